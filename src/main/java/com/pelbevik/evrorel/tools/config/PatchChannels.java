package com.pelbevik.evrorel.tools.config;

/**
 * 补丁渠道配置
 */
public class PatchChannels {

    /**
     * 只安装整包apk、不打补丁的渠道
     */
    public static final String[] APK_CHANNELS = {};
}
