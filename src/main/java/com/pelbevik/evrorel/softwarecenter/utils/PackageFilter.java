/*
 * Decides whether a recommended package is filtered out, by delegating entirely to
 * AppUtil.checkPackage.
 */
package com.pelbevik.evrorel.softwarecenter.utils;

import com.pelbevik.evrorel.tools.utils.AppUtil;

/**
 * 推荐应用过滤
 */
public class PackageFilter {

    /**
     * 已安装在本机的应用不再推荐
     */
    public static boolean isFiltered(String pkg) {
        return AppUtil.checkPackage(pkg);
    }
}
