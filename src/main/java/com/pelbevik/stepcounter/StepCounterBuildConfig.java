/*
 * Fixed build constants for the step counter package; DEBUG is false because parseBoolean(null)
 * returns false, with a release build, version code 1061 and name 9.9.9.
 */
package com.pelbevik.stepcounter;

public final class StepCounterBuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.pelbevik.stepcounter";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1061;
    public static final String VERSION_NAME = "9.9.9";
    @Deprecated
    public static final String LEGACY_APPLICATION_ID = "com.pelbevik.stepcounter";
}
