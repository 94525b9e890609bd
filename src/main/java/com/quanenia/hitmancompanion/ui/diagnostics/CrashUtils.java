/*
 * On dev builds only, installs a process-wide uncaught-exception handler that logs the error,
 * opens CrashActivity from the given activity and then ends the process.
 */
package com.quanenia.hitmancompanion.ui.diagnostics;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.quanenia.hitmancompanion.app.HitmanApplication;
import com.quanenia.hitmancompanion.diagnostics.AppLog;

public final class CrashUtils
{
    /*
        Static
     */

    public static void wireUnhandledExceptionHandlerToCrashActivityIfEnabled(
            @NonNull final Activity activity)
    {
        // On other builds nothing is installed, so whatever default handler already exists stays
        // in place.
        if (HitmanApplication.instance().version().devBuild()) {
            wireUnhandledExceptionHandlerToCrashActivity(activity);
        }
    }

    private static void wireUnhandledExceptionHandlerToCrashActivity(
            @NonNull final Activity activity)
    {
        AppLog.d(CrashUtils.class, "Wiring Activity to Unhandled Exception Handler: " + activity);
        // Replaces the default handler for every thread; each call overwrites the previous one, so
        // the activity captured last is the one that starts the crash screen.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
        {
            @Override
            public void uncaughtException(final Thread t, final Throwable x)
            {
                AppLog.e(CrashUtils.class, "Unhandled exception from thread " + t + " fell through!", x);

                CrashActivity.start(activity, x);

                // Ends the crashed process once the crash screen has been requested, instead of
                // letting the failing state keep running.
                System.exit(0);
            }
        });
    }
}
