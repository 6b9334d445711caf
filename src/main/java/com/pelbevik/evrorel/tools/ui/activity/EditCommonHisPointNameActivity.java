/*
 * Lets the user edit a list of common names. Names are typed into a box checked by
 * EditTextUtil.limitLength against 8, added to an editable CommonHisPointNameView up to 12
 * entries, and written to HisPointPrefs on back press. onCreate sets the layout and calls
 * initView, which binds the views and installs the counter and add-button listeners.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.utils.ToastUtil;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.HisPointPrefs;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.CommonHisPointNameView;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

public class EditCommonHisPointNameActivity extends TemplateActivity {
    private EditText nameEdit;
    private CommonHisPointNameView nameListView;
    private ShapeButton addButton;
    private TextView countView;

    private void initView() {
        titleBar.setTitle("自定义常用名称");
        titleBar.addBackButton(this);
        nameEdit = (EditText) getViewById(R.id.etHisPointName);
        nameListView = (CommonHisPointNameView) getViewById(R.id.vCommonHisPointNameView);
        addButton = (ShapeButton) getViewById(R.id.btnAddName);
        countView = (TextView) getViewById(R.id.tvInputRest);
        nameListView.setIsEdit(true);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows how many of 8 characters remain, using the length that
                // limitLength returns. For example, a length of 3 shows 5, and an empty box shows
                // 8.
                if (!TextUtils.isEmpty(s)) {
                    int len = EditTextUtil.limitLength(s, 8);
                    countView.setText("" + (8 - len));
                } else {
                    countView.setText("8");
                }
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The input is trimmed both for the empty check and for adding, so whitespace-only
                // input shows the no-name toast.
                if (!TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    // A name is added only while fewer than 12 exist, so the list can grow from 11
                    // to 12 but a 13th is refused with a toast.
                    if (nameListView.getThisHisPointNames().size() < 12) {
                        nameListView.addNameItem(nameEdit.getText().toString().trim(), true);
                        // Clearing the box resets the counter to 8 through the watcher.
                        nameEdit.setText("");
                    } else {
                        ToastUtil.showToastInfo("最多只允许有12个常用名称，请删除部分名称后重试。", false);
                    }
                } else {
                    ToastUtil.showToastInfo("您还没输入名称", false);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The current names are persisted here, after the base back handling has run.
        HisPointPrefs.saveCommonNames(nameListView.getThisHisPointNames());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_common_his_point_name);
        initView();
    }

    public static void start (Context context) {
        IntentUtil.startActivity(context, new Intent(context, EditCommonHisPointNameActivity.class));
    }
}
