/*
 * Lets the user edit an outing's fee detail text, loading the current text from the server and
 * sending the edited text back through OutingProxy. onCreate binds the views and then reads the
 * outing id from the launching intent. The first resume fetches the current detail, which fills
 * the editor and records it as the baseline. Back presses compare the editor against that baseline
 * and, when it differs, ask whether to save or discard. Saving closes the screen only when the
 * server reports success.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.OutingFeeInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import app.toast.ToastManager;
import app.util.DateUtil;

/**
 * 活动费用明细
 */
public class OutingEditCostActivity extends TemplateActivity {

    /**
     * Key shared by start, which writes the id, and initData, which reads it.
     */
    private static final String EXTRA_OUTING_ID = "OUTING_ID";
    public long outingId;

    private TextView editTimeView;
    private TextView costNameView;
    private RelativeLayout costUpdaterLayout;
    private EditText costEdit;
    private int initialLength = 0;
    private String initialText = "";

    /**
     * Blank text is rejected before any request is sent. On failure the screen stays open and
     * shows the server message. The loading indicator is dismissed on both outcomes.
     */
    private void saveCost() {
        String content = costEdit.getText().toString();
        if (TextUtils.isEmpty(content)){
            ToastManager.showText("请输入活动费用明细", false);
            return;
        }
        showLoading(getString(R.string.data_down_text_1));
        OutingProxy.reqEditFeeDetail(outingId, content, new HttpCallback<String>() {
            @Override
            public void onAfterUIThread(@Nullable String url, int errorCode, @Nullable String msg, @Nullable Exception e) {
                // Only error code zero counts as success, and only then does the activity finish.
                if (errorCode == 0){
                    ToastManager.showText("活动费用明细更新成功", false);
                    finish();
                } else {
                    ToastManager.showText(msg, true);
                }
                dismissLoading();
            }
        });
    }

    private void initData() {
        // A missing extra gives 0. A non-positive id only triggers a toast; the screen stays open
        // and still loads and saves with that id.
        outingId = this.getIntentLong(EXTRA_OUTING_ID, 0L);
        if (outingId <= 0){
            ToastManager.showText("活动信息传输错误", true);
        }
    }

    private void initView() {
        titleBar.addBackButton(this);
        titleBar.setTitle("编辑活动费用明细");
        // The save action sits in the title bar rather than in the layout.
        titleBar.addRightText(getString(R.string.save1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCost();
            }
        });
        costEdit = findViewById(R.id.etCostContent);
        costUpdaterLayout = findViewById(R.id.rlCostUpdater);
        editTimeView = findViewById(R.id.tvEditTime);
        costNameView = findViewById(R.id.tvCostName);
    }

    @Override
    public void onBackPressed() {
        // Compares the current text with the loaded text (empty if none was loaded), so the
        // prompt appears whenever the content has changed.
        if (!initialText.contentEquals(costEdit.getText())) {
            MessageDialog confirmDialog = new MessageDialog(OutingEditCostActivity.this, "保存费用明细",
                    "是否保存当前编辑的内容？", new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
                    // Choosing save in the dialog still goes through the blank-text check, so an
                    // emptied editor stays on screen with a toast instead of closing.
                    saveCost();
                }

                @Override
                public void cancel() {
                    // Discarding closes the screen without saving.
                    finish();
                }
            });
            confirmDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_edit_cost);
        // initView runs before initData so the views exist first. Loading waits for onFirstResume,
        // after the id has been read.
        initView();
        initData();
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        loadCost();
    }

    private void loadCost() {
        showLoading(getString(R.string.data_down_text_1));
        OutingProxy.reqOutingFeeDetail(outingId, new HttpCallback<OutingFeeInfo>() {
            @Override
            public void onAfterUIThread(@Nullable OutingFeeInfo outingFeeInfo, int errorCode, @Nullable String msg, @Nullable Exception e) {
                // On an error or a null result, the editor and the updater row keep their layout
                // defaults.
                if (errorCode == 0 && outingFeeInfo != null){
                    if (!TextUtils.isEmpty(outingFeeInfo.feeDetail)){
                        costEdit.setText(outingFeeInfo.feeDetail);
                        initialLength = costEdit.getText().length();
                        // The baseline for onBackPressed is taken from the editor's own text, so
                        // leaving without edits does not prompt. If feeDetail is empty, the
                        // baseline stays the empty string.
                        initialText = costEdit.getText().toString();
                        // Places the cursor after the loaded text.
                        costEdit.setSelection(costEdit.getText().length());
                    }
                    // The updater row is shown only when the server names an editor, and it
                    // displays that editor's nickname and the formatted update time.
                    if (outingFeeInfo.updateUser != null){
                        costUpdaterLayout.setVisibility(View.VISIBLE);
                        costNameView.setText(outingFeeInfo.updateUser.getNickName());
                        editTimeView.setText("编辑于"+ DateUtil.formatTime(outingFeeInfo.updateTime.longValue()));
                    } else {
                        costUpdaterLayout.setVisibility(View.GONE);
                    }
                }
                dismissLoading();
            }
        });
    }

    /**
     * Entry point for other screens. It packs the outing id under EXTRA_OUTING_ID before
     * launching.
     */
    public static void start(Context context, long outingId) {
        Intent intent = new Intent(context, OutingEditCostActivity.class);
        intent.putExtra(EXTRA_OUTING_ID, outingId);
        IntentUtil.startActivity(context, intent);
    }
}
