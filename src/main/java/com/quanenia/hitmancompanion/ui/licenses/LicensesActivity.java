/*
 * Builds the licenses screen. It applies the branded fonts, wires a back arrow with an enlarged
 * touch target, and fills two text views from resources: the Apache license body rendered as HTML
 * and the library names joined one per line. The static start and startIntent helpers let callers
 * open the screen.
 */
package com.quanenia.hitmancompanion.ui.licenses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.ui.BaseActivity;
import com.quanenia.hitmancompanion.ui.CustomFonts;
import com.quanenia.hitmancompanion.ui.util.ViewUtils;

import java.util.Arrays;
import java.util.List;

public class LicensesActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_licenses);

		final LinearLayout ll = findTypedViewById(R.id.ll);

		CustomFonts.instance().brandedRegular.trySetTypefaceRecursively(ll);

		// This runs after the regular face is applied, so the heading ends up bold even if it also
		// sits under ll.
		CustomFonts.instance().brandedBold.trySetTypefaceRecursively(
				findViewById(R.id.activity_licenses_rl),
				new int[]{R.id.activity_licenses_heading_text_view});

		final ImageView navBackImageView = tryFindTypedViewById(R.id.activity_licenses_nav_back_image_view);
		if (navBackImageView != null) {
			// The padding is added straight to the arrow's hit rectangle, so it is 50 pixels on
			// each side, not dp. The delegate is installed on ll in a posted runnable, which runs
			// once layout has given the arrow its bounds.
			ViewUtils.expandTouchArea(ll, navBackImageView, 50);
			navBackImageView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					finish();
				}
			});
		}

		final List<String> libraries = Arrays.asList(getResources().getStringArray(R.array.license_apache_libraries));
		final String license = getResources().getString(R.string.license_apache_body);

		final TextView apacheTextView = findTypedViewById(R.id.activity_licenses_license_text_view);
		if (apacheTextView != null) {
			// Html.fromHtml turns markup in the license string into styled text.
			apacheTextView.setText(Html.fromHtml(license));
		}

		final TextView librariesTextView = tryFindTypedViewById(R.id.activity_licenses_libraries_text_view);
		if (librariesTextView != null) {
			// For example, an array of "A" and "B" becomes "A\nB", and an empty array gives an
			// empty string.
			final String formattedLibraries = TextUtils.join("\n", libraries);
			librariesTextView.setText(formattedLibraries);
		}
	}

	/**
	 * Convenience wrapper; startIntent can be used on its own when the caller needs the Intent,
	 * for example to add flags.
	 */
	public static void start(@NonNull final Context context) {
		context.startActivity(startIntent(context));
	}

	public static Intent startIntent(@NonNull final Context context) {
		return new Intent(context, LicensesActivity.class);
	}

}
