/*
 * Gives BtBaseActivity its layout and, on every resume, sets the window title and then calls
 * loadData. Both initView and loadData have empty bodies, so the screen shows only its static
 * layout.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import app.toast.ToastManager;

import android.os.Bundle;
import android.view.View;

import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.tools.utils.LogUtil;

/**
 * 导入北斗足迹、数据
 *
 */
public class BeidouTrackImportActivity extends BtBaseActivity {


    @Override
    protected int getLayoutId() {
        return com.pelbevik.evrorel.tools.R.layout.activity_beidou_track_import;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
    }

    private void showToast(String msg) {
        ToastManager.showText(msg, false);
    }

    private void showToast(int resId) {
        ToastManager.showResource(resId, false);
    }

    private static final String EXTRA_MSG = "EXTRA_MSG";

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set in onResume rather than initView, so it is set again each time the
        // screen returns to the foreground.
        getActivity().setTitle(getString(R.string.import_dradebex_track_data));
        loadData();
    }

    private void logDebug(String msg) {
        // Prefixes the message with the simple class name and a colon, e.g.
        // "BeidouTrackImportActivity:msg".
        LogUtil.d(BeidouTrackImportActivity.class.getSimpleName() + ":" + msg);
    }

    private void loadData() {
    }
}
