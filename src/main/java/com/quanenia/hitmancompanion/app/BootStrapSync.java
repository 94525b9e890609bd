/*
 * Lets callers block, or be called back, until the app's startup work is reported done. A lazily
 * created shared instance guards a completion flag with a private lock. markBootStrapComplete sets
 * the flag and wakes every thread waiting in waitForCompletedBootStrap.
 * asyncWaitForCompletedBootStrap runs that wait on an AsyncTask background thread and invokes the
 * given action from onPostExecute once the wait returns.
 */
package com.quanenia.hitmancompanion.app;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.quanenia.hitmancompanion.diagnostics.AppLog;
import com.quanenia.hitmancompanion.util.Action;

public final class BootStrapSync {

  public static synchronized BootStrapSync instance() {
    if (instance == null) {
      instance = new BootStrapSync();
    }
    return instance;
  }

  public static void asyncWaitForCompletedBootStrap(@NonNull Action onBootstrapCompleted) {
    new BootStrapCompletedWaitTask(onBootstrapCompleted).execute();
  }

  private static BootStrapSync instance = null;

  private final Object lock = new Object();
  private boolean bootstrapComplete = false;

  @SuppressWarnings("WeakerAccess")
  public BootStrapSync() {
    AppLog.d(BootStrapSync.class, "BootStrapSync instantiated");
  }

  @SuppressWarnings("WeakerAccess")
  public void waitForCompletedBootStrap() {
    synchronized (lock) {
      // The flag is rechecked in a loop to cover spurious wakeups; if marking already happened, no
      // wait occurs at all. An interrupt is only logged, and the loop goes back to waiting.
      while (!bootstrapComplete) {
        AppLog.d(BootStrapSync.class, "Awaiting BootStrap completion");
        try {
          lock.wait();
        } catch (InterruptedException e) {
          AppLog.d(BootStrapSync.class, "BootStrap wait interrupted");
        }
      }
      AppLog.d(BootStrapSync.class, "BootStrap completed");
    }
  }

  @SuppressWarnings("WeakerAccess")
  public void markBootStrapComplete() {
    synchronized (lock) {
      AppLog.d(BootStrapSync.class, "Marking BootStrap complete");
      bootstrapComplete = true;
      // notifyAll rather than notify, so every blocked waiter wakes and sees the flag, not just
      // one of them.
      lock.notifyAll();
    }
  }

  // === Sub-Tasks === //

  public static final class BootStrapCompletedWaitTask extends AsyncTask<Void, Void, Void> {

    private final Action onBootstrapCompleted;

    public BootStrapCompletedWaitTask(@NonNull Action onBootstrapCompleted) {
      this.onBootstrapCompleted = onBootstrapCompleted;
    }

    @Override
    protected Void doInBackground(Void... params) {
      AppLog.d(BootStrapCompletedWaitTask.class, "Asynchronously waiting for BootStrap completion");
      BootStrapSync.instance().waitForCompletedBootStrap();
      return null;
    }

    @Override
    protected void onPostExecute(Void result) {
      AppLog.d(BootStrapCompletedWaitTask.class, "BootStrap completed");
      onBootstrapCompleted.invoke();
    }
  }
}
