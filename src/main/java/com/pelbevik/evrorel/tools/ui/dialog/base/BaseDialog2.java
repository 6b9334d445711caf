package com.pelbevik.evrorel.tools.ui.dialog.base;

import android.app.Dialog;
import android.content.Context;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.AppUtil;

/**
 * Plain custom dialog (no title, transparent window) that can also show a loading overlay.
 */
public class BaseDialog2 extends Dialog {

    public BaseDialog2(Context context) {
        super(context, R.style.CustomDialog);
    }

    public void showLoading(String text) {
        AppUtil.showLoading(text, this);
    }

    public void dismissLoading() {
        AppUtil.dismissLoading(this);
    }
}
