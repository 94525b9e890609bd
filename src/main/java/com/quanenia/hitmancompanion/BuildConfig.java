package com.quanenia.hitmancompanion;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.quanenia.hitmancompanion";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 999010007;
  public static final String VERSION_NAME = "1.0.7";
  public static final String CONFIG_ENVIRONMENT = "PRODUCTION";
  public static final String CONFIG_CI_BUILD_NAME = "local";
  public static final int CONFIG_CI_BUILD_NUMBER = 0;
}
