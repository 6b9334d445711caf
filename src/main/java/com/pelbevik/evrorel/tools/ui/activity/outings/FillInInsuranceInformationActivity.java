/*
 * Shows the insurance-information form for an outing application. start() puts an OutingApplyInfo
 * into the intent under EXTRA_INFO_KEY, and onCreate reads it back with getSerializableExtra. When
 * the extra is missing, onCreate shows an error toast and calls finish(), then inflates the
 * layout.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.toast.ToastManager;

import com.pelbevik.android.entity.input.OutingApplyInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

public class FillInInsuranceInformationActivity extends TemplateActivity implements View.OnClickListener {

    private static final String EXTRA_INFO_KEY = "EXTRA_OUTING_APPLY_INFO";

    private OutingApplyInfo applyInfo;

    /**
     * The extra is read back with getSerializableExtra and cast, so the same key must be used on
     * both sides, and the object must go in as a Serializable.
     */
    public static void start(Context context,OutingApplyInfo applyInfo){
        Intent intent = new Intent();
        intent.putExtra(EXTRA_INFO_KEY,applyInfo);
        intent.setClass(context,FillInInsuranceInformationActivity.class);
        IntentUtil.startActivity(context,intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //活动报名信息
        applyInfo = (OutingApplyInfo) getIntent().getSerializableExtra(EXTRA_INFO_KEY);
        //如果报名信息为空，提示并结束当前界面
        if (applyInfo == null) {
            ToastManager.showResource(R.string.error_msg_outing_detail_info_null, false);
            finish();
        }


        setContentView(R.layout.activity_fill_in_insurance_info);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * The override has an empty body and does not call super, so the back key has no effect on
     * this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
