/*
 * Receives whether the last update check found an update.
 */
package com.pelbevik.evrorel.tools.utils;

/**
 * 百度SDK升级回调
 *
 */
public interface BaiDuUpdateCallback {

    void onCheckUpdateCallback(boolean haveUpdate);

}
