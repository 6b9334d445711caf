package com.evrorel.appcore;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String EMPTY_STRING = "";
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "com.evrorel.appcore";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
