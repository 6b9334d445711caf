package com.pelbevik.evrorel.tools.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * BASE64 工具类(服务器在响应头里放的 BASE64 文本)
 */
public class Base64Util {

    /**
     * Decodes BASE64 text back to the UTF-8 string it holds.
     */
    public static String decode(String str) {
        return new String(Base64.decode(str, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
