package com.quanenia.hitmancompanion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanenia.hitmancompanion.ui.home.vm.TileType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

/** Drives the app as the system and a user would: starts activities from intents and lets the main looper run. */
public final class AppDriver {

    public static final String MANIFEST = "storage.app-content.example/companion/elusive-target/manifest.json";
    public static final String FEED = "news.game-site.example/en-us/feed/news";

    /** Puts a file where the content-server stand-in serves it: ROOT/HOST/PATH. */
    public static void write(File root, String hostAndPath, String body) throws IOException {
        File file = new File(root, hostAndPath);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** A target manifest as the content server gives it. */
    public static String manifest(int version, String name, OffsetDateTime from, OffsetDateTime to) {
        return "{\"manifest-version\": " + version + ", \"elusive-target\": {\"id\": \"t1\","
                + " \"valid-from\": \"" + from + "\", \"valid-to\": \"" + to + "\","
                + " \"name\": {\"en\": \"" + name + "\"},"
                + " \"images\": {\"actor\": \"images/actor.png\", \"contract\": \"images/contract.png\"},"
                + " \"briefing\": {\"narrative\": {\"en\": \"Intel on " + name + "\"}, \"video\": {\"en\": \"videos/briefing.mp4\"}}}}";
    }

    /** An RSS feed holding the given items. */
    public static String feed(String... items) {
        return "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>News</title>"
                + String.join("", items) + "</channel></rss>";
    }

    /** A feed item with everything the home screen reads; pubDate in RFC 1123 form. */
    public static String item(String title, String pubDate, String link) {
        return "<item><title>" + title + "</title><link>" + link + "</link><pubDate>" + pubDate + "</pubDate>"
                + "<media:content url=\"https://news.game-site.example/images/" + title.hashCode() + ".png\"/></item>";
    }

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

    /**
     * Like waitUntil, but lets delayed posts (timers, ticks, image batches) run: the simulated clock
     * follows real time at nine tenths of its pace, so nothing runs before it is due in real time.
     * Frames meanwhile wait for the clock instead of pushing it on (Choreographer paused).
     */
    public static void waitUntilInRealTime(Callable<Boolean> condition) throws Exception {
        ShadowChoreographer.setPaused(true);
        try {
            long start = System.currentTimeMillis();
            long clockAtStart = SystemClock.uptimeMillis();
            while (!condition.call()) {
                if (System.currentTimeMillis() > start + 20000) {
                    throw new AssertionError("Timed out waiting");
                }
                Thread.sleep(20);
                long behind = clockAtStart + (System.currentTimeMillis() - start) * 9 / 10 - SystemClock.uptimeMillis();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, behind)));
            }
        } finally {
            ShadowChoreographer.setPaused(false);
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
