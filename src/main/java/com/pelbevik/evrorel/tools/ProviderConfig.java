/*
 * Groups provider authorities and permission names as constants inside the nested Authorities
 * class. The two provider authorities are fixed strings. The three permission names append a
 * suffix to BuildInfo.PACKAGE_NAME, so they change whenever that constant does and remain
 * compile-time constants.
 */
package com.pelbevik.evrorel.tools;

public final class ProviderConfig {

    /**
     * 权限相关
     */
    public static final class Authorities {

        /**
         * 计步服务的权限
         */
        public static final String STEP_COUNTER_PROVIDER = "com.pelbevik.stepcounterprovider";
        /**
         * GPS定位service
         */
        public static final String LOCATE_PROVIDER = "com.pelbevik.evrorel.tools.locateprovider";
        /**
         * Push_MESSAGE_PERMISSION
         */
        public static final String PUSH_MESSAGE_PERMISSION = BuildInfo.PACKAGE_NAME + ".push.permission.MESSAGE";

        /**
         * MIPUSH_RECEIVE
         */
        public static final String MIPUSH_RECEIVE_PERMISSION = BuildInfo.PACKAGE_NAME + ".permission.MIPUSH_RECEIVE";


        /**
         * Resolves to "com.pelbevik.evrorel.tools.permission.C2D_MESSAGE".
         */
        public static final String C2D_MESSAGE_PERMISSION = BuildInfo.PACKAGE_NAME + ".permission.C2D_MESSAGE";

    }
}
