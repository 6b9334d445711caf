package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;

import com.pelbevik.evrorel.tools.R;

/**
 * 定位相关的提示对话框
 */
public class ConfirmDialogs {

    /**
     * 还没有定位时的提示（type 0：继续记录轨迹时尚无位置）
     */
    public static ConfirmDialog2 showLocationDialog(Context context, int type) {
        return ConfirmDialog2.showKnownButton(context, context.getString(R.string.prompt), context.getString(R.string.no_location_info), null);
    }
}
