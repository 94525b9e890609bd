/*
 * Shows one of several about pages, chosen by the AboutScreen passed to start. The intent carries
 * only the page's string resource ids; onCreate reads them back and shows empty text for any id
 * that is missing. The layout gets the branded fonts, the back arrow closes the screen, the
 * licenses row opens LicensesActivity, and the app info block is visible only on the HITMAN page.
 */
package com.quanenia.hitmancompanion.ui.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.app.HitmanApplication;
import com.quanenia.hitmancompanion.ui.BaseActivity;
import com.quanenia.hitmancompanion.ui.CustomFonts;
import com.quanenia.hitmancompanion.ui.licenses.LicensesActivity;
import com.quanenia.hitmancompanion.ui.util.ViewUtils;

public class AboutActivity
        extends BaseActivity
{
    /**
     * Extra keys under which startIntent stores the AboutScreen's description and title ids;
     * onCreate reads them back with 0 as the missing value.
     */
    public static final String DESCRIPTION_INTENT_KEY = "descriptionId";
    public static final String TITLE_INTENT_KEY = "titleId";

    /**
     * Builds the intent without launching it; start wraps this. aboutScreen must be non-null
     * because its ids are read directly.
     */
    public static Intent startIntent(@NonNull Context context, AboutScreen aboutScreen) {
        Intent intent = new Intent(context, AboutActivity.class);
        intent.putExtra(DESCRIPTION_INTENT_KEY, aboutScreen.descriptionId);
        intent.putExtra(TITLE_INTENT_KEY, aboutScreen.titleId);

        return intent;
    }

    public static void start(@NonNull Context context, AboutScreen aboutScreen)
    {
        context.startActivity(startIntent(context, aboutScreen));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        {
            RelativeLayout rl = findTypedViewById(R.id.activity_about_rl);
            // Order matters: the regular face is applied across the whole layout before the bold
            // call on the inner layout, so the bold call's changes come last.
            CustomFonts.instance().brandedRegular.trySetTypefaceRecursively(rl);
            CustomFonts.instance().brandedBold.trySetTypefaceRecursively(
                    findViewById(R.id.activity_about_ll),
                    R.id.activity_about_about_text_view,
                    R.id.activity_about_licenses_text_view,
                    R.id.activity_about_app_version_text_view);

            {
                // The tryFind lookups may return null, so each optional view is checked before
                // use.
                TextView versionTextView = tryFindTypedViewById(R.id.version_text_view);
                if (versionTextView != null) {
                    versionTextView.setText(HitmanApplication.instance().version().versionName());
                }

                ImageView navBackImageView = tryFindTypedViewById(R.id.activity_about_nav_back_image_view);
                if (navBackImageView != null)
                {
                    // Enlarges the back arrow's touch area within rl by 50 before wiring the
                    // click, which finishes this activity and returns to whatever started it.
                    ViewUtils.expandTouchArea(rl, navBackImageView, 50);
                    navBackImageView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            finish();
                        }
                    });
                }
            }

            {
                RelativeLayout licensesLayout = tryFindTypedViewById(R.id.activity_about_licenses_layout);
                if (licensesLayout != null)
                {
                    licensesLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            LicensesActivity.start(AboutActivity.this);
                        }
                    });
                }
            }

        }

        {
            // Both texts start empty so the views show nothing when the intent lacks an id.
            String descriptionText = "";
            String titleText = "";

            Intent startIntent = getIntent();
            int descriptionTextId = 0, titleId = 0;
            if (startIntent != null) {
                descriptionTextId = startIntent.getIntExtra(DESCRIPTION_INTENT_KEY, 0);
                // Zero is getIntExtra's default for an absent extra and is skipped, since
                // getString(0) would throw Resources.NotFoundException.
                if (descriptionTextId != 0) {
                    descriptionText = getString(descriptionTextId);
                }

                titleId = startIntent.getIntExtra(TITLE_INTENT_KEY, 0);
                if ( titleId != 0) {
                    titleText = getString(titleId);
                }
            }

            // Unlike the views above, these three lookups are used without a null check, so the
            // layout must contain all of their ids.
            TextView description = tryFindTypedViewById(R.id.about_description);

            description.setText(descriptionText);

            TextView title = tryFindTypedViewById(R.id.activity_about_about_text_view);

            title.setText(titleText);

            LinearLayout appInfoLayout = tryFindTypedViewById(R.id.app_info_layout);
            // Shown only when the title id equals HITMAN's; e.g. a page opened with ESCALATION
            // carries about_escalation_title, so the block is GONE, and a missing title id (still
            // 0) hides it as well.
            appInfoLayout.setVisibility(titleId == AboutScreen.HITMAN.titleId ? View.VISIBLE : View.GONE);
        }
    }
}
