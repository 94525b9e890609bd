/*
 * Holds the app's build identity in final fields, built by HitmanApplication at startup. forApp
 * combines compile-time BuildConfig constants with PackageVersionInfo read from the installed
 * package, which supplies the build time and the version stamp, and it sets debugEnabled to false.
 * toString formats the fields for logging, rendering buildTime with a shared minute-precision
 * formatter.
 */
package com.quanenia.hitmancompanion.diagnostics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.quanenia.hitmancompanion.BuildConfig;
import com.quanenia.hitmancompanion.net.OnlineEnvironment;
import com.quanenia.hitmancompanion.util.PackageVersionInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BuildVersion {

  /**
   * Produces year-month-day then hours:minutes in 24-hour form; Locale.ENGLISH keeps the output
   * independent of the device locale.
   */
  private final static SimpleDateFormat buildTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);

  private final String appId;
  private final int versionCode;
  private final String versionName;
  private final Date buildTime;
  private final String versionStamp;
  private final boolean debugEnabled;
  private final BuildType buildType;
  private final Optional<OnlineEnvironment> onlineEnvironment;

  public BuildVersion(@NonNull String appId,
                      int versionCode,
                      @NonNull String versionName,
                      @NonNull Date buildTime,
                      @NonNull String versionStamp,
                      boolean debugEnabled,
                      @NonNull BuildType buildType,
                      @NonNull Optional<OnlineEnvironment> onlineEnvironment) {
    this.appId = appId;
    this.versionCode = versionCode;
    this.versionName = versionName;
    this.buildTime = buildTime;
    this.versionStamp = versionStamp;
    this.debugEnabled = debugEnabled;
    this.buildType = buildType;
    this.onlineEnvironment = onlineEnvironment;
  }

  public static BuildVersion forApp(@NonNull Context context) {
    PackageVersionInfo pvi = PackageVersionInfo.forApp(context);
    AppLog.d(BuildVersion.class, pvi.toString());
    // BuildType.fromString throws for an unrecognised BUILD_TYPE, so startup fails rather than
    // holding an unknown type; here "release" maps to RELEASE. The debug flag is passed as a
    // literal false.
    return new BuildVersion(
        BuildConfig.APPLICATION_ID,
        BuildConfig.VERSION_CODE,
        BuildConfig.VERSION_NAME,
        pvi.buildTime(),
        pvi.toString(),
        false,
        BuildType.fromString(BuildConfig.BUILD_TYPE),
        OnlineEnvironment.fromID(BuildConfig.CONFIG_ENVIRONMENT)
    );
  }

  public String appId() {
    return appId;
  }

  public int versionCode() {
    return versionCode;
  }

  public String versionName() {
    return versionName;
  }

  public Date buildTime() {
    return buildTime;
  }

  public String versionStamp() {
    return versionStamp;
  }

  public boolean debugEnabled() {
    return debugEnabled;
  }

  public BuildType buildType() {
    return buildType;
  }

  public Optional<OnlineEnvironment> onlineEnvironment() {
    return onlineEnvironment;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("appId", appId)
        .add("versionCode", versionCode)
        .add("versionName", versionName)
        .add("buildTime", buildTimeFormat.format(buildTime))
        .add("debugEnabled", debugEnabled)
        .add("buildType", buildType)
        .add("onlineEnvironment", onlineEnvironment)
        .toString();
  }

  /**
   * Returns debugEnabled, so a version built by forApp reports false, which keeps Picasso's debug
   * indicators off in HitmanApplication.
   */
  public boolean devBuild() {
    return debugEnabled;
  }

}
