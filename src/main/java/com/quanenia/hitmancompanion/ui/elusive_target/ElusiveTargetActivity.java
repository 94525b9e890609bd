/*
 * Shows one elusive target passed in as a serializable intent extra. start() stores the target
 * under the "elusivetarget" key, and onCreate reads it back through getElusiveTargetFromIntent
 * into a field. onCreate then applies the branded fonts and fills in the name, intel text and
 * Picasso-loaded image. It also wires the cross to finish the screen and the video row to open
 * VideoActivity with the briefing video URL.
 */
package com.quanenia.hitmancompanion.ui.elusive_target;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.repository.ElusiveTarget;
import com.quanenia.hitmancompanion.ui.BaseActivity;
import com.quanenia.hitmancompanion.ui.CustomFonts;
import com.quanenia.hitmancompanion.ui.util.ViewUtils;
import com.quanenia.hitmancompanion.ui.video.VideoActivity;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

public class ElusiveTargetActivity extends BaseActivity {

    /**
     * Set once in onCreate and kept here because the video click listener reads it later, at click
     * time.
     */
    private Optional<ElusiveTarget> elusiveTarget;

    /**
     * Adds no extra; only start() puts the target under "elusivetarget", the same key
     * getElusiveTargetFromIntent reads.
     */
    public static Intent startIntent(@NonNull final Context context) {
        return new Intent(context, ElusiveTargetActivity.class);
    }

    public static void start(@NonNull final Context context, @NonNull final ElusiveTarget elusiveTarget) {
        final Intent startIntent = startIntent(context).putExtra("elusivetarget", elusiveTarget);
        context.startActivity(startIntent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elusive_target);

        CustomFonts.instance().brandedRegular.trySetTypefaceRecursively(findViewById(android.R.id.content));
        // Runs after the recursive regular pass so the name, watch-video and intel labels end with
        // the bold face.
        CustomFonts.instance().brandedBold.trySetTypefaceRecursively(findViewById(android.R.id.content),
                R.id.activity_elusive_target_name,
                R.id.activity_elusive_target_watch_video_text_view,
                R.id.activity_elusive_target_intel_text_view);

        // Read before the listeners and text fields below, since all of them take their values
        // from this field.
        elusiveTarget = getElusiveTargetFromIntent();

        final RelativeLayout watchVideoLayout =
                (RelativeLayout) findViewById(R.id.activity_elusive_target_watch_video_layout);
        if (watchVideoLayout != null) {
            watchVideoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final Intent intent = new Intent(ElusiveTargetActivity.this, VideoActivity.class);
                    // The URL is taken from the field when the row is tapped, not when the
                    // listener is created.
                    intent.putExtra("video", elusiveTarget.get().briefingVideoUrl());
                    startActivity(intent);
                }
            });
        }

        final ImageView navBack = (ImageView) findViewById(R.id.activity_elusive_target_cross_image_view);
        if (navBack != null) {
            navBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    finish();
                }
            });
        }

        // Enlarges the cross's touch area by 50 inside the R.id.rl layout, so taps just outside
        // the small icon still close the screen.
        ViewUtils.expandTouchArea((RelativeLayout) findViewById(R.id.rl), navBack, 50);

        final TextView nameTextView = (TextView) findViewById(R.id.activity_elusive_target_name);
        if (nameTextView != null) {
            nameTextView.setText(elusiveTarget.get().name());
        }

        final TextView intelDescriptionTextView =
                (TextView) findViewById(R.id.activity_elusive_target_intel_description_text_view);
        if (intelDescriptionTextView != null) {
            intelDescriptionTextView.setText(elusiveTarget.get().intel());
        }

        final ImageView targetImageView = (ImageView) findViewById(R.id.activity_elusive_target_image_view);
        // fit() scales the image to the ImageView's measured bounds, and centerCrop() fills them,
        // trimming the overflow.
        Picasso.with(this)
                .load(elusiveTarget.get().actorImageUrl())
                .fit()
                .centerCrop()
                .into(targetImageView);
    }

    /**
     * Returns absent when the intent has no "elusivetarget" extra, for example when it was built
     * by startIntent alone. Otherwise the extra is cast to the repository's ElusiveTarget.
     */
    public Optional<ElusiveTarget> getElusiveTargetFromIntent() {
        final Intent intent = getIntent();
        final Serializable serializable = intent.getSerializableExtra("elusivetarget");
        final Optional<ElusiveTarget> elusiveTarget;
        if (serializable != null) {
            elusiveTarget = Optional.of((ElusiveTarget) serializable);
        } else {
            elusiveTarget = Optional.absent();
        }

        return elusiveTarget;
    }
}
