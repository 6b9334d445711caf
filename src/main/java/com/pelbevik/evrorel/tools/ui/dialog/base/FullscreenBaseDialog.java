/*
 * Base dialog that defaults to the Dialog_Fullscreen style. On creation it clears the window
 * background to fully transparent and stops taps outside the dialog from cancelling it. Subclasses
 * get a casting view lookup and loading helpers that pass this dialog to AppUtil.
 */
package com.pelbevik.evrorel.tools.ui.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.AppUtil;

public class FullscreenBaseDialog extends Dialog {
    public FullscreenBaseDialog(Context context) {
        this(context, R.style.Dialog_Fullscreen);
    }

    /**
     * 带Dialog样式的构造函数
     */
    public FullscreenBaseDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 带监听器的构造函数
     */
    protected FullscreenBaseDialog(Context context, boolean cancelable,
                                   OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Unchecked cast of findViewById's result to the caller's target type. An unknown id yields
     * null, and a wrong type fails with ClassCastException where the result is assigned.
     */
    protected <T extends View> T findView(int id) {
        View view = findViewById(id);
        return (T) view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        if (window != null) {
            //消除window的背景边框
            window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        }
        setCanceledOnTouchOutside(false);
    }

    public void showLoading4(String text) {
        AppUtil.showLoading(text,this);
    }

    public void dismissLoading3(){
        AppUtil.dismissLoading(this);
    }

}
