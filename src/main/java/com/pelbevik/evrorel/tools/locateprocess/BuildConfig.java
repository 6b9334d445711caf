package com.pelbevik.evrorel.tools.locateprocess;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.pelbevik.evrorel.tools.locateprocess";
  public static final String BUILD_TYPE = "release";
  // Fields from default config.
  @Deprecated
  public static final String APPLICATION_ID = "com.pelbevik.evrorel.tools.locateprocess";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1061;
  public static final String VERSION_NAME = "9.9.9";
}
