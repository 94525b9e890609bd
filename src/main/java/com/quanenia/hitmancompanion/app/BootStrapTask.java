/*
 * Runs a list of startup actions in order on an AsyncTask background thread, then marks the shared
 * BootStrapSync instance complete from onPostExecute, releasing anything waiting on it. run is the
 * entry point: it wraps the varargs in a task and executes it.
 */
package com.quanenia.hitmancompanion.app;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.quanenia.hitmancompanion.diagnostics.AppLog;
import com.quanenia.hitmancompanion.util.Action;

public final class BootStrapTask extends AsyncTask<Void, Void, Void> {

  public static void run(@NonNull Action... bootStrapActions) {
    AppLog.d(BootStrapTask.class, "Starting BootStrapTask - " + bootStrapActions.length + " bootstrap actions");
    new BootStrapTask(bootStrapActions).execute();
  }

  private final Action[] bootStrapActions;

  @SuppressWarnings("WeakerAccess")
  public BootStrapTask(@NonNull Action[] bootStrapActions) {
    AppLog.d(BootStrapTask.class, "BootStrapTask constructed");
    this.bootStrapActions = bootStrapActions;
  }

  @SuppressWarnings("WeakerAccess")
  @Override
  protected Void doInBackground(Void... params) {
    AppLog.d(BootStrapTask.class, "Executing " + bootStrapActions.length + " bootstrap actions asynchronously");
    for (Action bootStrapAction : bootStrapActions) {
      AppLog.d(BootStrapTask.class, "Executing BootStrap Action: " + bootStrapAction);
      // Actions run one after another; if one throws, the exception leaves doInBackground, so
      // later actions are skipped and onPostExecute is not reached.
      bootStrapAction.invoke();
    }
    AppLog.d(BootStrapTask.class, "All bootstrap actions executed");
    return null;
  }

  @SuppressWarnings("WeakerAccess")
  @Override
  protected void onPostExecute(Void result) {
    AppLog.d(BootStrapTask.class, "BootStrap Task completed");
    BootStrapSync.instance().markBootStrapComplete();
  }
}
