/*
 * Builds its whole view tree in the constructor, so the fields can be used right after
 * construction, before show. Subclasses fill contentContainer, set listener and switch buttons on
 * or off through the protected fields. One click handler serves all three buttons, and a separate
 * cancel listener covers Back.
 */
package com.pelbevik.evrorel.tools.ui.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

/**
 * Confirm dialog on dialog_template: a title, a centre content area and a button bar with either
 * an ok/cancel pair or a single "known" button. Every button closes the dialog, then reports:
 * ok and known call ok(), cancel and Back call cancel().
 */
public class ConfirmDialog extends Dialog {

    /**
     * Protected so subclasses can retitle, recolour or show and hide parts of the template.
     */
    protected TextView titleView, okButton, cancelButton, knownButton;
    protected CheckBox checkBox;
    protected FrameLayout contentContainer;
    protected View buttonBar, buttonMidLine, buttonTopLine;
    /**
     * Null until a subclass sets it; the click and cancel paths then only close the dialog.
     */
    protected ConfirmListener listener;

    /**
     * The handler tests only for cancelButton by identity, so okButton, knownButton and any other
     * view given this handler all report ok.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // dismiss() does not trigger the OnCancelListener, so the cancel button reports cancel
            // once, not twice.
            dismiss();
            if (listener == null) {
                return;
            }
            if (v == cancelButton) {
                listener.cancel();
            } else {
                listener.ok();
            }
        }
    };

    public ConfirmDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_template);
        titleView = findViewById(R.id.tvTitle);
        contentContainer = findViewById(R.id.lyContent);
        okButton = findViewById(R.id.btnOk);
        cancelButton = findViewById(R.id.btnCancel);
        knownButton = findViewById(R.id.btnKnown);
        checkBox = findViewById(R.id.cb);
        buttonBar = findViewById(R.id.lyButtons);
        buttonMidLine = findViewById(R.id.vButtonMidLine);
        buttonTopLine = findViewById(R.id.vButtonTopLine);
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        knownButton.setOnClickListener(clickListener);
        // The default is the ok/cancel pair; the known button and the checkbox start hidden.
        checkBox.setVisibility(View.GONE);
        knownButton.setVisibility(View.GONE);
        // Back (or a tap outside, when cancelable) counts as cancel.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
    }

    /**
     * 设置中间内容区域的布局
     */
    public void setCenterContentView(int layoutId) {
        // Clearing first means a second call replaces the content instead of stacking a second
        // layout.
        contentContainer.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, contentContainer, true);
    }

    /**
     * 隐藏底部确认按钮栏
     */
    public void hideConfimButtons() {
        // With the bar gone the dialog can close only through Back, which reports cancel, or
        // through dismiss from code.
        buttonBar.setVisibility(View.GONE);
        buttonTopLine.setVisibility(View.GONE);
    }

    /**
     * 确认对话框的按钮回调
     */
    public interface ConfirmListener {
        void ok();

        void cancel();
    }
}
