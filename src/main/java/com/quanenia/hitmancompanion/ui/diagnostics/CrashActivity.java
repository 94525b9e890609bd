/*
 * Crash report screen: started with a Throwable stored in its intent, it shows the formatted
 * message and stack trace and lets the user mail the log file together with that exception. It
 * extends plain Activity rather than BaseActivity, so it calls CrashUtils itself to re-point the
 * uncaught-exception handler at this screen on dev builds.
 */
package com.quanenia.hitmancompanion.ui.diagnostics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.diagnostics.environment.ExceptionFormatter;
import com.quanenia.hitmancompanion.diagnostics.logging.LogFileMailAttachmentSender;
import com.quanenia.hitmancompanion.ui.util.ViewUtils;

public class CrashActivity extends Activity {

    /**
     * Intent extra key under which start stores the Throwable as a Serializable.
     */
    private static final String EXTRA_EXCEPTION = "EXCEPTION";

    /**
     * Kept from onCreate so the mail action can attach the same exception later.
     */
    private Throwable exception;

    public static void start(@NonNull Context context, @NonNull Throwable exception) {
        Intent intent = new Intent(context, CrashActivity.class);

        // CLEAR_TOP makes an existing CrashActivity in the task come forward with everything above
        // it finished, instead of stacking another copy on top.
        intent
                .putExtra(EXTRA_EXCEPTION, exception)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CrashUtils.wireUnhandledExceptionHandlerToCrashActivityIfEnabled(this);

        // requestWindowFeature must be called before content is set; the left icon is only applied
        // when the feature was granted.
        boolean couldGetTitleBarIcon = requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.activity_crash);
        if (couldGetTitleBarIcon) {
            setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.crash);
        }

        setContentView(R.layout.activity_crash);

        // Reads back the Throwable that start stored, then formats it for the two text views.
        this.exception = (Throwable) getIntent().getSerializableExtra(EXTRA_EXCEPTION);
        ExceptionFormatter formatter = new ExceptionFormatter(exception);

        TextView tvSummary = ViewUtils.findTypedViewById(this, R.id.crash_summary);
        tvSummary.setText(formatter.message());

        TextView tvDetails = ViewUtils.findTypedViewById(this, R.id.crash_details);
        tvDetails.setText(formatter.trace());
    }

    /**
     * Has the public void (View) shape that a layout onClick attribute requires; sends the log
     * file with the exception read in onCreate.
     */
    public void onMailCrashLogSelected(View view) {
        new LogFileMailAttachmentSender(this, exception).send();
    }
}
