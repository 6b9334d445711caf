/*
 * Template dialog with a title, a custom content area and a button bar of ok, cancel and extra
 * buttons, all looked up from dialog_template in the constructor. One shared click listener sends
 * ok to the callback's ok and both cancel and extra to its cancel, then dismisses. The button
 * setters switch between the ok-and-cancel pair and the extra button alone by toggling visibility.
 */
package com.pelbevik.evrorel.tools.ui.dialog.base;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

public class ThreeButtonDialog extends PositionedDialog {
    protected ViewGroup contentView;
    protected ButtonDialog.ButtonListener callback;

    protected TextView titleView, okButton, cancelButton, extraButton;
    protected View buttonBar;
    protected FrameLayout customContainer;
    protected CheckBox checkBox;
    protected View buttonDivider;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btnOk:{
                    if(callback != null)
                        callback.ok();
                }break;
                case R.id.btnCancel:
                case R.id.btnExtra:{
                    if(callback != null)
                        callback.cancel();
                }break;
            }
            // Dismiss runs after the callback and also when no callback is set, so the callback
            // still sees the dialog showing.
            dismiss();
        }
    };
    /**默认构造函数*/
    public ThreeButtonDialog(Context context) {
        super(context);
        contentView = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_template, null);
        setContentView(contentView);
        titleView = (TextView) contentView.findViewById(R.id.tvTitle);
        customContainer = (FrameLayout) contentView.findViewById(R.id.ly_container);
        okButton = (TextView) contentView.findViewById(R.id.btnOk);
        cancelButton = (TextView) contentView.findViewById(R.id.btnCancel);
        extraButton = (TextView) contentView.findViewById(R.id.btnExtra);
        checkBox= (CheckBox) contentView.findViewById(R.id.cb);
        buttonBar = contentView.findViewById(R.id.lyButtons);
        buttonDivider = contentView.findViewById(R.id.vButtonMidLine);
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        extraButton.setOnClickListener(clickListener);
        // Passing nulls keeps the labels as inflated and only puts the visibilities into the
        // two-button state.
        setButtonTexts(null,null);
    }
    /**设置标题内容*/
    public void setTitleText(String title){titleView.setText(title);}

    /**显示额外的按钮*/
    public void showExtraButtonOnly(@Nullable String extraText){
        // A null or empty text keeps the button's current label.
        if(!TextUtils.isEmpty(extraText))
            extraButton.setText(extraText);
        buttonBar.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        // The divider between ok and cancel is hidden too, since only one button remains.
        buttonDivider.setVisibility(View.GONE);
        extraButton.setVisibility(View.VISIBLE);
    }
    /**设置标题内容*/
    @Override
    public void setTitle(int resId){titleView.setText(resId);}
    /**设置按钮内容*/
    public void setButtonTexts(@Nullable String okText, @Nullable String cancelText){
        if(!TextUtils.isEmpty(okText))
            okButton.setText(okText);
        if(!TextUtils.isEmpty(cancelText))
            cancelButton.setText(cancelText);
        buttonBar.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the extra button's space in the bar.
        extraButton.setVisibility(View.INVISIBLE);
        buttonDivider.setVisibility(View.VISIBLE);
    }
    /**添加内容布局*/
    public void addContentLayout(int layoutId){
        View view = LayoutInflater.from(getContext()).inflate(layoutId,null);
        // Each view is appended, so repeated calls stack content in the FrameLayout. Because it is
        // inflated without a parent, the root layout attributes in the file are ignored.
        customContainer.addView(view);
    }
    /**隐藏按钮条*/
    public void hideButtonBar(){ buttonBar.setVisibility(View.GONE);}
    /**添加内容视图*/
    public void addContentView(View view){ customContainer.addView(view);}
    /**设置回调*/
    public void setCallback(ButtonDialog.ButtonListener callback) { this.callback = callback; }


    /**标题内容、按钮点击事件回调*/
    public ThreeButtonDialog(Context context, String text, ButtonDialog.ButtonListener callback) {
        // Chains to the callback constructor, and the title is then applied on top of the default
        // setup.
        this(context,callback);
        setTitleText(text);
        setCallback(callback);
    }

    /**按钮点击事件回调*/
    public ThreeButtonDialog(Context context, ButtonDialog.ButtonListener callback) {
        this(context);
        setCallback(callback);
    }

    public interface OkCancelListener {
        void ok();

        void cancel();
    }
}
