/*
 * Stateless helper whose show call displays a fixed warning text through ToastManager.
 */
package com.pelbevik.evrorel.tools.ui.views;

import app.toast.ToastManager;

/**
 * 网络切换提示：WIFI断开而仍有依赖网络的任务在运行时，提示用户接下来将使用移动数据
 */
public class NetworkHintView {

    public NetworkHintView() {
    }

    public void show() {
        ToastManager.showText("WIFI已断开，正在进行的任务将使用移动数据流量", true);
    }
}
