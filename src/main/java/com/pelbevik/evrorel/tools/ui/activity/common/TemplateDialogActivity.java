/*
 * Base for dialog-styled screens. onCreate sets a fixed dialog layout, adds the view from
 * createContent, sets the title from getTitleText and picks the button row from getButtonMode. All
 * three buttons share one listener. It logs the click, calls the matching hook, which is empty by
 * default, and then always finishes the activity. Subclasses supply content, title and mode, and
 * override the hooks only for the work to do before closing.
 */
package com.pelbevik.evrorel.tools.ui.activity.common;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;

/**
 * 对话框样式的界面模版，带有标题、内容区和底部按钮
 */

public abstract class TemplateDialogActivity extends BaseActivity {

    protected TextView titleText;
    protected FrameLayout contentContainer;
    protected TextView okButton, cancelButton, neutralButton;
    protected CheckBox checkBox;
    protected View buttonLayout, buttonDivider;

    protected void onOkClicked() {

    }

    protected void onCancelClicked() {

    }

    protected void onNeutralClicked() {

    }

    protected abstract View createContent();


    /**
     * 0 hides every button, 1 shows only the neutral button, and any other value shows OK and
     * cancel.
     */
    protected abstract int getButtonMode();

    protected abstract String getTitleText();

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click is logged before the hook runs.
            BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
            switch (v.getId()) {
                case R.id.btnOk:
                    onOkClicked();
                    break;
                case R.id.btnCancel:
                    onCancelClicked();
                    break;
                case R.id.btnNeutralButton:
                    onNeutralClicked();
                    break;
            }
            // Runs after every click, whichever hook ran, so the dialog always closes.
            finish();
        }
    };

    /**
     * 设置标题文本
     */
    private void setTitleText(String title) {
        titleText.setText(title);
    }

    /**
     * 设置双按钮文字
     */
    private void setButtonTexts(@Nullable String ok, @Nullable String cancel) {
        // A null or empty text keeps the layout's own label. onCreate passes null, so the layout
        // defaults always apply.
        if (!TextUtils.isEmpty(ok)) {
            okButton.setText(ok);
        }
        if (!TextUtils.isEmpty(cancel)) {
            cancelButton.setText(cancel);
        }
        buttonLayout.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        buttonDivider.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the neutral button keeps its space in the row.
        neutralButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示单按钮
     */
    private void showSingleButton(@Nullable String btnText) {
        // A null or empty text keeps the layout's default neutral label.
        if (!TextUtils.isEmpty(btnText)) {
            neutralButton.setText(btnText);
        }
        buttonLayout.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);
        neutralButton.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭全部按钮
     */
    private void hideButtons() {
        // Only the container is hidden; each button's own visibility is left unchanged.
        buttonLayout.setVisibility(View.GONE);
    }

    private void addContent(View contentView) {
        contentContainer.addView(contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, or findViewById returns null.
        setContentView(R.layout.activity_template_dialog);

        //控件初始化
        titleText = (TextView) findViewById(R.id.txtTitle);
        contentContainer = (FrameLayout) findViewById(R.id.lyContent);
        okButton = (TextView) findViewById(R.id.btnOk);
        cancelButton = (TextView) findViewById(R.id.btnCancel);
        neutralButton = (TextView) findViewById(R.id.btnNeutralButton);
        // Only looked up here and never configured.
        checkBox = (CheckBox) findViewById(R.id.cb);
        buttonLayout = findViewById(R.id.lyButtons);
        buttonDivider = findViewById(R.id.vButtonMidLine);

        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        neutralButton.setOnClickListener(clickListener);

        // Called after the lookups, so createContent may use the fields. The title and buttons are
        // set after it.
        addContent(createContent());


        setTitleText(getTitleText());//设置标题文本

        int btnMode = getButtonMode();
        if (btnMode == 0) {//隐藏所有按钮
            hideButtons();
        } else if (btnMode == 1) {//显示单个按钮
            showSingleButton(null);
        } else {//默认显示双按钮
            setButtonTexts(null, null);
        }
    }
}
