/*
 * Sets up process-wide services when the Android application is created and exposes them through a
 * static instance. onCreate stores the instance and reads build version data, then init configures
 * feature toggles, logging, toasts, date-time support, fonts, the HTTP client, Picasso and the two
 * online repositories in that order. Last, it starts a BootStrapTask whose completion releases
 * BootStrapSync waiters. Other code reaches the version, toaster and log writer through
 * instance(), which throws until onCreate has run.
 */
package com.quanenia.hitmancompanion.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.quanenia.hitmancompanion.diagnostics.AppLog;
import com.quanenia.hitmancompanion.diagnostics.BuildVersion;
import com.quanenia.hitmancompanion.diagnostics.logging.AndroidLogWriter;
import com.quanenia.hitmancompanion.diagnostics.logging.CompositeLogWriter;
import com.quanenia.hitmancompanion.diagnostics.logging.FileSystemLogWriter;
import com.quanenia.hitmancompanion.diagnostics.logging.LogWriter;
import com.quanenia.hitmancompanion.diagnostics.logging.NoOpLogWriter;
import com.quanenia.hitmancompanion.features.FeatureToggles;
import com.quanenia.hitmancompanion.net.HttpClient;
import com.quanenia.hitmancompanion.repository.OnlineElusiveTargetRepository;
import com.quanenia.hitmancompanion.repository.OnlineNewsFeedRepository;
import com.quanenia.hitmancompanion.ui.CustomFonts;
import com.quanenia.hitmancompanion.ui.util.NoOpToaster;
import com.quanenia.hitmancompanion.ui.util.ToastHandler;
import com.quanenia.hitmancompanion.ui.util.Toaster;
import com.quanenia.hitmancompanion.util.Action;
import com.squareup.picasso.Picasso;

public class HitmanApplication extends Application {

  private static final String TAG = "HitmanApplication";
  private static final String APP_LOG_FILENAME = "HitmanCompanion.log";

  /**
   * Fails fast with IllegalStateException when called before onCreate assigns the static field,
   * instead of returning null.
   */
  public static HitmanApplication instance() {
    if (instance == null) {
      Log.wtf(TAG, "Application instance has not yet been initialized!");
      throw new IllegalStateException("Application instance has not yet been initialized!");
    } else {
      return instance;
    }
  }

  private static HitmanApplication instance;
  private static final int manifestVersion = 1;

  private BuildVersion version;
  private Toaster toaster = new NoOpToaster();
  /**
   * Stays null when the logging toggle is off, because only the enabled branch of initLogger
   * assigns it.
   */
  private LogWriter appLogWriter;

  public HitmanApplication() {
  }

  @Override
  public void onCreate() {
    Log.d(TAG, "Application instantiated");
    super.onCreate();

    instance = this;

    // forApp logs through AppLog before initLogger runs, so that message goes to AppLog's initial
    // NoOpLogWriter.
    version = BuildVersion.forApp(this);
    init(getApplicationContext());

    performAsyncBootStrap();
  }

  /**
   * Reads version, so it must run after version is set; RGB_565 bitmaps take two bytes per pixel,
   * against four for ARGB_8888.
   */
  private void initPicasso() {
    HttpClient client = HttpClient.instance();
    OkHttp3Downloader downloader = client.picassoDownloader(getApplicationContext());

    Picasso.Builder builder = new Picasso.Builder(getApplicationContext())
        .downloader(downloader)
        .indicatorsEnabled(version().devBuild())
        .defaultBitmapConfig(Bitmap.Config.RGB_565);
    Picasso.setSingletonInstance(builder.build());
  }

  public BuildVersion version() {
    return version;
  }

  public Toaster toaster() {
    return toaster;
  }

  public LogWriter appLogWriter() {
    return appLogWriter;
  }

  public int manifestVersion() {
    return manifestVersion;
  }

  private void init(Context applicationContext) {
    // Feature toggles come first because initLogger reads the logging toggle, and logging is
    // configured before the AppLog calls that follow so they reach the chosen writer.
    initFeatureToggles(applicationContext, version);
    initLogger();
    AppLog.i(HitmanApplication.class, version.appId() + " " + version.versionStamp());
    AppLog.d(HitmanApplication.class, version.toString());
    AppLog.d(HitmanApplication.class, "Configuring app");
    initToaster(applicationContext);
    initThreeTenABP(applicationContext);
    CustomFonts.init(getAssets());
    HttpClient.configure();
    initPicasso();
    OnlineElusiveTargetRepository.configure(this);
    OnlineNewsFeedRepository.configure(this);
  }

  private void initFeatureToggles(Context applicationContext, BuildVersion version) {
    FeatureToggles.configure(applicationContext, version);
  }

  private void initLogger() {
    // When active, AppLog gets a composite of the Android writer and a file writer, and the file
    // writer is also kept for appLogWriter().
    if (FeatureToggles.instance().loggingFeature.active()) {
      Log.d(TAG, "Logging Enabled");
      appLogWriter = new FileSystemLogWriter(this, APP_LOG_FILENAME);
      AppLog.configure(new CompositeLogWriter(new AndroidLogWriter(), appLogWriter));
    } else {
      Log.d(TAG, "Logging Disabled");
      AppLog.configure(new NoOpLogWriter());
    }
  }

  private void initToaster(Context applicationContext) {
    toaster = ToastHandler.create(applicationContext);
    AppLog.d(HitmanApplication.class, "Toaster initialized");
  }

  private void initThreeTenABP(Context applicationContext) {
    AndroidThreeTen.init(this);
    AppLog.d(HitmanApplication.class, "ThreeTenABP initialized");
  }

  private void performAsyncBootStrap() {
    Action onAppBootstrapped = new Action() {
      @Override
      public void invoke() {
      }
    };
    BootStrapTask.run(onAppBootstrapped, new Action() {
      @Override
      public void invoke() {
      }
    });
  }

}
