/*
 * Release build constants for the globallib package: debugging off, no flavor, version code 1061
 * and version name 9.9.9.
 */
package com.pelbevik.globallib;

public final class GlobalLibBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.pelbevik.globallib";

  public static final String BUILD_TYPE = "release";
  @Deprecated
  public static final String APPLICATION_ID = "com.pelbevik.globallib";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1061;
  public static final String VERSION_NAME = "9.9.9";
}
