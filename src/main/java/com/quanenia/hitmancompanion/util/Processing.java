package com.quanenia.hitmancompanion.util;

import com.quanenia.hitmancompanion.diagnostics.AppLog;

/** Contains common utility methods for device managed computing conditions. */
public final class Processing {

    /**
     * Sleeps the current thread. Suppresses the standard interrupted exception event, but indicates
     * if the sleep was not completed as scheduled (due to interruption).
     */
    public static boolean threadSleep(long milliseconds) {
        try {
            Thread.sleep(milliseconds);
            return true;
        } catch (InterruptedException e) {
            // The exception clears the thread's interrupt status and it is not set again, so
            // callers learn of it only from the false result.
            AppLog.d(Processing.class, "Sleeping thread was interrupted.");
            return false;
        }
    }
}
