package com.pelbevik.evrorel.tools.libs;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelbevik.evrorel.tools.libs";
  public static final String BUILD_TYPE = "release";
  /**
   * @deprecated
   * Please use {@link #APPLICATION_ID} instead.
   */
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.pelbevik.evrorel.tools.libs";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1061;
  public static final String VERSION_NAME = "9.9.9";
}
