/*
 * Process-wide singleton, created once by configure and read through instance(), that serves the
 * current elusive target. Reads go through a CachedObject whose loader fetches the manifest JSON
 * over HTTP and parses it. The loader then schedules change broadcasts on a background handler
 * thread for the start and end of the validity window, and converts the manifest into an
 * ElusiveTarget. Listeners hear of a change either when invalidate is called or when a scheduled
 * instant is reached, and can then read elusiveTarget() again.
 */
package com.quanenia.hitmancompanion.repository;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;

import com.google.common.base.Optional;
import com.quanenia.hitmancompanion.diagnostics.AppLog;
import com.quanenia.hitmancompanion.net.ElusiveTargetRequest;
import com.quanenia.hitmancompanion.net.HttpClient;
import com.quanenia.hitmancompanion.net.OnlineEnvironment;
import com.quanenia.hitmancompanion.net.RequestBase;
import com.quanenia.hitmancompanion.net.target.ElusiveTargetManifest;
import com.quanenia.hitmancompanion.net.target.ElusiveTargetParser;
import com.quanenia.hitmancompanion.util.CachedObject;
import com.quanenia.hitmancompanion.util.Func;

import java.io.IOException;

import okhttp3.Response;

import org.threeten.bp.Duration;
import org.threeten.bp.ZonedDateTime;

/**
 * Repository which retrieves information about the Elusive Target from the
 * Hitman Companion API. The response is parsed and stored in an
 * ElusiveTarget instance, which is cached for an amount of time determined by
 * {@code CACHE_DURATION_MINUTES}.
 */
public class OnlineElusiveTargetRepository implements ElusiveTargetRepository {
    public static final int CACHE_DURATION_MINUTES = 5;

    /**
     * Set once by configure; instance() throws IllegalStateException until then.
     */
    private static OnlineElusiveTargetRepository instance = null;

    private final Context context;
    /**
     * The TimerThread constructor starts the thread, so it is running as soon as the repository
     * exists.
     */
    private final TimerThread timerThread = new TimerThread("ElusiveTargetTimer");

    private CachedObject<Optional<ElusiveTarget>> cachedTarget =
            new CachedObject<>(new Func<Optional<ElusiveTarget>>() {
                @Override
                public Optional<ElusiveTarget> invoke() {
                    Optional<ElusiveTargetManifest> manifest = loadAndParseElusiveTargetManifest();
                    if (manifest.isPresent()) {
                        // The posts of an earlier load are dropped, so each instant is posted once.
                        timerThread.handler.removeCallbacksAndMessages(null);
                        // Now is taken once so both delays are measured from the same instant.
                        ZonedDateTime now = ZonedDateTime.now();
                        // If validFrom is 90 seconds ahead, the delay is 90000 ms and a broadcast
                        // is posted; a start already passed gives zero or less and is skipped.
                        final long millisToActive = Duration.between(now, manifest.get().validFrom()).toMillis();
                        if (millisToActive > 0) {
                            timerThread.scheduleElusiveTargetChangedBroadcast(millisToActive);
                        }
                        // The end of the window works the same way, so a target not yet started
                        // gets two posts and a running one gets only the end post.
                        final long millisToInactive = Duration.between(now, manifest.get().validTo()).toMillis();
                        if (millisToInactive > 0) {
                            timerThread.scheduleElusiveTargetChangedBroadcast(millisToInactive);
                        }
                    }
                    // This also runs for an absent manifest, which maps to absent.
                    return elusiveTargetFromManifest(manifest);
                }
            }, Duration.ofMinutes(CACHE_DURATION_MINUTES));

    public OnlineElusiveTargetRepository(@NonNull Context context) {
        // configure passes the application context, so keeping it here does not hold an Activity
        // alive.
        this.context = context;
    }

    public static void configure(@NonNull Context context) {
        // A second call logs and throws rather than replacing the existing instance.
        if (instance != null) {
            AppLog.wtf(OnlineElusiveTargetRepository.class, "Repository instance has already been initialized!");
            throw new IllegalStateException("Repository instance has already been initialized!");
        }
        AppLog.d(OnlineElusiveTargetRepository.class, "Repository configured");
        instance = new OnlineElusiveTargetRepository(context.getApplicationContext());
    }

    public static ElusiveTargetRepository instance() {
        if (instance == null) {
            AppLog.wtf(OnlineElusiveTargetRepository.class, "Repository instance has not yet been initialized!");
            throw new IllegalStateException("Repository instance has not yet been initialized!");
        }
        return instance;
    }

    @Override
    public void invalidate() {
        // The cache is cleared before broadcasting, so a receiver that reads again in response
        // triggers a fresh load instead of getting the old value.
        cachedTarget.invalidate();
        ElusiveTargetChangedBroadcast.broadcast(context);
    }

    @Override
    public Optional<ElusiveTarget> elusiveTarget() {
        // Returns what the cache holds; a failed load or parse shows up here as absent.
        Optional<ElusiveTarget> target = cachedTarget.get();
        if (target.isPresent()) {
            return target;
        } else {
            return Optional.absent();
        }
    }

    /**
     * Builds the app-facing target. The actor image, contract image and video paths are each
     * passed to the current environment's elusiveTargetManifestEndpoint, and the resulting URL is
     * stored as a string via toExternalForm. Name, id, intel and the window bounds are copied as
     * they are.
     */
    private static Optional<ElusiveTarget> elusiveTargetFromManifest(@NonNull Optional<ElusiveTargetManifest> elusiveTargetManifest) {
        Optional<ElusiveTarget> result;

        if (elusiveTargetManifest.isPresent()) {
            final OnlineEnvironment environment = OnlineEnvironment.CURRENT;
            final ElusiveTargetManifest manifest = elusiveTargetManifest.get();

            result = Optional.of(new ElusiveTarget(
                    manifest.version(),
                    manifest.name(),
                    manifest.id(),
                    environment.elusiveTargetManifestEndpoint(manifest.images().actor()).toExternalForm(),
                    environment.elusiveTargetManifestEndpoint(manifest.images().contract()).toExternalForm(),
                    environment.elusiveTargetManifestEndpoint(manifest.video()).toExternalForm(),
                    manifest.intel(),
                    manifest.validFrom(),
                    manifest.validTo()));
        } else {
            result = Optional.absent();
        }

        return result;
    }

    /**
     * Load and parse the Hitman Companion API's JSON response of an Elusive Target
     * manifest.
     *
     * @return a parsed {@code ElusiveTargetManifest} instance, or Optional.absent()
     * if the manifest could not be loaded or parsed.
     */
    private Optional<ElusiveTargetManifest> loadAndParseElusiveTargetManifest() {
        Optional<ElusiveTargetManifest> result;

        Optional<String> json = loadElusiveTargetManifest();
        if (json.isPresent()) {
            // Parsing runs only when the download produced text, and a new parser is used for each
            // load.
            result = new ElusiveTargetParser().parse(json.get());
        } else {
            result = Optional.absent();
        }

        return result;
    }

    /**
     * Loads the JSON response of an Elusive Target manifest from the Hitman Companion API.
     *
     * @return the loaded JSON content, or Optional.absent() if unable to load.
     */
    private Optional<String> loadElusiveTargetManifest() {
        Optional<String> result;
        AppLog.d(ElusiveTargetRepository.class, "Loading Elusive Target manifest");
        HttpClient client = HttpClient.instance();
        RequestBase request = new ElusiveTargetRequest();
        try {
            Response response = client.execute(request);
            // string() reads the whole body into memory and closes it.
            String json = response.body().string();
            AppLog.d(ElusiveTargetRepository.class, "Elusive Target manifest successfully loaded");
            result = Optional.fromNullable(json);
        } catch (IOException x) {
            AppLog.d(ElusiveTargetRepository.class, "Failed to load Elusive Target manifest", x);
            result = Optional.absent();
        }

        return result;
    }

    /**
     * This is an inner class rather than a static one, so posted runnables can reach the
     * repository's context.
     */
    private class TimerThread extends HandlerThread {
        private final Handler handler;

        public TimerThread(@NonNull String name) {
            super(name);
            // start() must come before getLooper(), which returns null for a thread that is not
            // running.
            start();
            handler = new Handler(getLooper());
        }

        /**
         * postDelayed counts uptime, so time the device spends in deep sleep does not count toward
         * the delay.
         */
        public void scheduleElusiveTargetChangedBroadcast(long delay) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLog.d(OnlineElusiveTargetRepository.class, "ElusiveTargetChanged");
                    if (context != null) {
                        ElusiveTargetChangedBroadcast.broadcast(context);
                    }
                }
            }, delay);
        }
    }
}
