package com.quanenia.hitmancompanion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanenia.hitmancompanion.ui.home.vm.TileType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Drives the app as the system and a user would: starts activities from intents and lets the main looper run. */
public final class AppDriver {

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Starts the activity that an intent names, through its whole start-up. */
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        return activity;
    }

    /** The intent that an activity has started, once it has started one. */
    public static Intent nextStarted(final Activity activity) throws Exception {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Launches the app from its manifest and follows the splash to the home screen, loaded. */
    public static <T extends Activity> T launchHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        return waitForLoad(AppDriver.<T>start(nextStarted(splash)));
    }

    /** Lets the home screen's loader deliver its data. */
    public static <T extends Activity> T waitForLoad(final T home) throws Exception {
        waitUntil(() -> !((FragmentActivity) home).getSupportLoaderManager().hasRunningLoaders());
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Each tile's kind and texts, one line a tile, then the title of each dialog shown. */
    public static String describeHome(Activity home) {
        StringBuilder out = new StringBuilder();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.home_recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                holder = adapter.createViewHolder(list, type);
                adapter.bindViewHolder(holder, i);
            }
            out.append(TileType.fromNumericalId(type)).append(texts(holder.itemView)).append('\n');
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("DIALOG").append(texts(dialog.getWindow().getDecorView())).append('\n');
            }
        }
        return out.toString();
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() > 0 ? " | " + text : "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
