/*
 * Common parent activity that logs each lifecycle step, installs the dev-build crash handler
 * during creation, and meets the AppActivity contract by delegating view lookups to ViewUtils.
 */
package com.quanenia.hitmancompanion.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.quanenia.hitmancompanion.app.ScreenId;
import com.quanenia.hitmancompanion.diagnostics.AppLog;
import com.quanenia.hitmancompanion.ui.diagnostics.CrashUtils;
import com.quanenia.hitmancompanion.ui.util.ViewUtils;

public abstract class BaseActivity
        extends AppCompatActivity
        implements AppActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppLog.d(getClass(), "onCreate");

        // Runs on every creation, so on dev builds each newly created activity re-points the
        // process-wide uncaught-exception handler at itself; the most recently created one is the
        // activity used.
        CrashUtils.wireUnhandledExceptionHandlerToCrashActivityIfEnabled(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AppLog.d(getClass(), "onResume");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        AppLog.d(getClass(), "onPause");
    }

    /*
        AppActivity
     */

    @Override
    public ScreenId supplyScreenId()
    {
        // Default for activities that do not override it: every such screen reports UNKNOWN.
        return ScreenId.UNKNOWN;
    }

    @Override
    public <TView extends View> TView tryFindTypedViewById(int idToFind)
    {
        return ViewUtils.tryFindTypedViewById(this, idToFind);
    }

    @Override
    public <TView extends View> TView findTypedViewById(int idToFind)
    {
        return ViewUtils.findTypedViewById(this, idToFind);
    }
}
