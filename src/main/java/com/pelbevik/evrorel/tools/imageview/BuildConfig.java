package com.pelbevik.evrorel.tools.imageview;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.pelbevik.evrorel.tools.imageview";
  @Deprecated
  public static final String APPLICATION_ID = "com.pelbevik.evrorel.tools.imageview";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1061;
  public static final String VERSION_NAME = "9.9.9";
}
