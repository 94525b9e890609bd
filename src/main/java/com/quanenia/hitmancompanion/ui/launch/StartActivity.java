/*
 * Shows the launch layout, reveals a version stamp on dev builds, then waits for the app bootstrap
 * to finish before moving on to the next screen. Once bootstrap is done, the callback asks
 * nextActivity for the target, starts it and finishes this activity, so back navigation does not
 * return here.
 */
package com.quanenia.hitmancompanion.ui.launch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.app.BootStrapSync;
import com.quanenia.hitmancompanion.app.HitmanApplication;
import com.quanenia.hitmancompanion.app.ScreenId;
import com.quanenia.hitmancompanion.ui.BaseActivity;
import com.quanenia.hitmancompanion.ui.home.HomeActivity;
import com.quanenia.hitmancompanion.util.Action;

public final class StartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Held in a final local so the anonymous callback can still pass it to nextActivity when
		// bootstrap finishes later.
		final Intent launchIntent = getIntent();

		setContentView(R.layout.activity_start);

		final HitmanApplication app = HitmanApplication.instance();
		if (app.version().devBuild()) {
			final TextView versionStamp = tryFindTypedViewById(R.id.versionStamp);
			// The lookup returns null when the layout has no such view, so the stamp is optional.
			if (versionStamp != null) {
				versionStamp.setVisibility(View.VISIBLE);
				versionStamp.setText(app.version().versionStamp());
			}
		}

		BootStrapSync.asyncWaitForCompletedBootStrap(new Action() {
			@Override public void invoke() {
				// Protected hook for choosing the next screen; this default ignores the intent and
				// always returns HomeActivity, and a subclass can override it to route on the
				// intent.
				final Class nextActivity = nextActivity(launchIntent);
				startActivity(new Intent(StartActivity.this, nextActivity));
				// Finishing removes the splash from the back stack.
				finish();
			}
		});
	}

	@Override public ScreenId supplyScreenId() {
		return ScreenId.SPLASH;
	}

	protected Class nextActivity(final Intent launchIntent) {
		return HomeActivity.class;
	}
}
