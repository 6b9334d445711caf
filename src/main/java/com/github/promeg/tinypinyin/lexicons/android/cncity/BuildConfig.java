package com.github.promeg.tinypinyin.lexicons.android.cncity;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.github.promeg.tinypinyin.lexicons.android.cncity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "2.0.3";
}
