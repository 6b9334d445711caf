package com.pelbevik.evrorel.tools.config;

/**
 * 网页地址相关配置
 */
public class UrlConfig {

    /**
     * 本地网页（应用内 assets 页面）地址的标记：带此标记的地址不补 https 前缀，无网络时也加载
     */
    public static final String LOCAL_URL_FLAG = "android_asset";
}
