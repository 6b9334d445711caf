/*
 * Dialog built from dialog_two_btn with a content container and ok and cancel buttons. A shared
 * click listener forwards each button to the matching TwoButtonListener method and then dismisses.
 * Content is added by inflating a layout or by passing a view, and the callback can be given at
 * construction or later.
 */
package com.pelbevik.evrorel.tools.ui.dialog.base;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

public class TwoButtonDialog extends PositionedDialog {
    protected ViewGroup contentView;
    protected TextView  okButton, cancelButton;
    protected FrameLayout contentContainer;
    protected TwoButtonListener callback;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btnOk:{
                    if(callback != null)
                        callback.ok();
                }break;
                case R.id.btnCancel:{
                    if(callback != null)
                        callback.cancel();
                }break;
            }
            // Dismissal follows every click, including when no callback is set.
            dismiss();
        }
    };
    /**默认构造函数*/
    public TwoButtonDialog(Context context) {
        super(context);
        contentView = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_two_btn, null);
        setContentView(contentView);
        contentContainer = (FrameLayout) contentView.findViewById(R.id.ly_container);
        okButton = (TextView) contentView.findViewById(R.id.btnOk);
        cancelButton = (TextView) contentView.findViewById(R.id.btnCancel);
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        // Nulls keep the inflated labels, so the call only makes both buttons visible.
        setButtonTexts(null,null);
    }
    /**设置按钮内容*/
    public void setButtonTexts(@Nullable String okText, @Nullable String cancelText){
        if(!TextUtils.isEmpty(okText))
            okButton.setText(okText);
        if(!TextUtils.isEmpty(cancelText))
            cancelButton.setText(cancelText);
        okButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
    }
    /**添加内容布局*/
    public void addContentLayout(int layoutId){
        // Inflated without a parent, so root layout attributes in the file are ignored, then
        // appended to the container like addContentView.
        View view = LayoutInflater.from(getContext()).inflate(layoutId,null);
        addContentView(view);
    }
    /**添加内容视图*/
    public void addContentView(View view){ contentContainer.addView(view);}
    /**设置回调*/
    public void setCallback(TwoButtonListener callback) { this.callback = callback; }

    /**按钮点击事件回调*/
    public TwoButtonDialog(Context context, TwoButtonListener callback) {
        // The base constructor wires both buttons first, and the callback is stored before the
        // dialog can be shown.
        this(context);
        setCallback(callback);
    }

    /**回调接口*/
    public interface TwoButtonListener {
        void ok();

        void cancel();
    }
}
