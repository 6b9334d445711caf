/*
 * Fixed build constants; DEBUG is false because Boolean.parseBoolean(null) returns false, and the
 * build type is release with version 1.0.0.
 */
package com.pelbevik.evrorel.aar.shp;

public final class ShpBuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.pelbevik.evrorel.aar.shp";
    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
}
