/*
 * Fixed build constants: debug and crash-report switches, build type, version code and name,
 * package name, file provider authority and channel; ProviderConfig builds its permission names
 * from PACKAGE_NAME.
 */
package com.pelbevik.evrorel.tools;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.pelbevik.evrorel.tools";
  public static final String FLAVOR = "";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1061;
  public static final String VERSION_NAME = "9.9.9";
  public static final boolean CRASH_REPORT_ENABLED = false;
  public static final String BUILD_ID = "0618155117";
  public static final String FILE_PROVIDER_AUTHORITY = "com.pelbevik.evrorel.tools.fileprovider";
  public static final String CHANNEL = "yyb13";
}
