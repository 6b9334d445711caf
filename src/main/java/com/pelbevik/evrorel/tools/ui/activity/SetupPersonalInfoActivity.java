/*
 * Walks the user through setting height, then weight, for the AuthInfo passed in the intent. Sex
 * icons are also present. One ScaleView and valueText serve both steps: inHeightStep tracks the
 * current step, and the button handlers parse valueText into selectedHeight or selectedWeight.
 * saveInfo sends an update only when height or weight differ from authInfo. On success it updates
 * AuthManager, AuthInfoDB and SpUtils, then finishes. Both the title back button and the system
 * back key go through confirmExit, which offers to save changed values.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import app.toast.ToastManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.models.SexType;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.ScaleView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import mehdi.sakout.fancybuttons.FancyButton;

public class SetupPersonalInfoActivity extends TemplateActivity {

    /**
     * Key for the Serializable AuthInfo that start() puts and setupViews reads.
     */
    public static String KEY_USER_INFO = "EXTRA_USER_INFO";

    /**
     * Baseline for change detection in confirmExit and saveInfo, and the first fallback for the
     * scale's starting values.
     */
    private AuthInfo authInfo;

    private ImageView maleIcon;
    private ImageView womanIcon;
    private ImageView sexIcon;
    private TextView valueText;
    private TextView unitText;
    private ScaleView scaleView;
    private FancyButton backButton;
    private FancyButton nextButton;

    private View sexLayout;
    private View heightWeightLayout;

    private boolean isMale=false;
    /**
     * True while the scale edits height; nextButton sets it to false, and backButton's weight
     * branch sets it back to true.
     */
    private boolean inHeightStep=true;

    /**用户性别**/
    @SexType.Sex
    private int sex = 2;

    /**
     * 0 means no value chosen yet; showHeightStep and showWeightStep replace a 0 with a stored
     * value.
     */
    private int selectedHeight=0;
    private int selectedWeight=0;

    public static void start(Context context,AuthInfo authInfo){
        Intent intent=new Intent();
        intent.setClass(context, SetupPersonalInfoActivity.class);
        intent.putExtra(SetupPersonalInfoActivity.KEY_USER_INFO, authInfo);
        IntentUtil.startActivity(context,intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_up_personal_info);
        setupViews();
    }

    private void setupViews() {
        titleBar.setTitle(getString(R.string.set_personal_data));
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmExit();
            }
        });

        authInfo= (AuthInfo) getIntent().getSerializableExtra(KEY_USER_INFO);

        maleIcon= (ImageView) findViewById(R.id.maleIv);
        womanIcon= (ImageView) findViewById(R.id.womanIv);
        valueText= (TextView) findViewById(R.id.valueText);
        unitText = (TextView) findViewById(R.id.unitText);
        sexIcon= (ImageView) findViewById(R.id.sexIv);
        scaleView= (ScaleView) findViewById(R.id.mScaleView);
        backButton= (FancyButton) findViewById(R.id.backButton);
        nextButton= (FancyButton) findViewById(R.id.nominateButton);

        sexLayout=findViewById(R.id.lySetSex);
        heightWeightLayout=findViewById(R.id.lySetHeightWeight);

        // The screen opens on the height/weight panel, with the sex panel hidden.
        sexLayout.setVisibility(View.GONE);
        heightWeightLayout.setVisibility(View.VISIBLE);

        // valueText is the only source the buttons parse, so it holds the truncated int; for
        // example, 172.6 is shown as "172".
        scaleView.setValueChangeListener(new ScaleView.ValueChangeListener() {
            @Override
            public void onValueChanged(float value) {
                  valueText.setText(((int)value)+"");
            }
        });

        // Records male (sex=1), persists it to SpUtils, and returns to the height step.
        maleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                isMale=true;
                sex=1;
                SpUtils.setMale(isMale);
                sexLayout.setVisibility(View.GONE);
                heightWeightLayout.setVisibility(View.VISIBLE);
                showHeightStep();
                updateNextButtonText();
            }
        });

        womanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                isMale=false;
                sex=2;
                SpUtils.setMale(isMale);
                sexLayout.setVisibility(View.GONE);
                heightWeightLayout.setVisibility(View.VISIBLE);
                showHeightStep();
                updateNextButtonText();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                // In the height step this only re-records the height and stays put. In the weight
                // step it keeps the current weight, then switches the scale back to height.
                if(inHeightStep) {
                    sexLayout.setVisibility(View.GONE);
                    heightWeightLayout.setVisibility(View.VISIBLE);
                    selectedHeight = Integer.parseInt(valueText.getText().toString());
                } else{
                    inHeightStep=true;
                    selectedWeight = Integer.parseInt(valueText.getText().toString());
                    showHeightStep();
                    updateNextButtonText();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                // First press stores the height and switches the scale to weight. Second press
                // stores the weight and calls saveInfo.
                if(inHeightStep) {
                    inHeightStep = false;
                    selectedHeight = Integer.parseInt(valueText.getText().toString());
                    showWeightStep();
                    updateNextButtonText();
                } else{
                    selectedWeight = Integer.parseInt(valueText.getText().toString());
                    saveInfo();
                }
            }
        });

        // With an AuthInfo, the icon and both selections come from it before the scale is set up
        // for height. Without one, the male icon is shown.
        if(authInfo != null){
            updateSexIcon(authInfo.sex);
            selectedHeight = authInfo.height;
            selectedWeight = authInfo.weight;
            showHeightStep();
            updateNextButtonText();
        } else updateSexIcon(1);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private void confirmExit(){
        // The dialog appears only when height or weight changed; for example, stored 170/60 and
        // selected 172/60 asks, while 170/60 finishes at once.
        if(authInfo != null && !(selectedHeight == authInfo.height && selectedWeight == authInfo.weight)) {
            MessageDialog.showTwoButtonDialog(this, getString(R.string.prompt), "是否保存当前设置？", getString(R.string.ok), getString(R.string.cancel), new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
    //                完成并保存设置
                    saveInfo();
                }

                @Override
                public void cancel() {
    //                直接退出
                    finish();
                }
            });
        } else finish();
    }

    private void saveInfo(){
        // Unchanged values skip the request and just close the screen.
        if(!(selectedHeight == authInfo.height && selectedWeight == authInfo.weight)) {
            final int gender = authInfo.sex;
            // Produces, for example, "gender=2||height=165||weight=50".
            String values = "gender=" + gender + "||height=" + selectedHeight + "||weight=" + selectedWeight;
            UserAPI.updateUserInfo(this, values, new HttpCallback<HttpResult>() {
                @Override
                public void onBeforeUIThread() {
                    // Shown before the request; onAfterUIThread dismisses it first, whatever the
                    // result.
                    showLoading(getString(R.string.location_alarm_clock_save));
                }

                @Override
                public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String msg, @Nullable Exception e) {
                    dismissLoading();
                    // 0 is success, 1 shows the login_text_4 message, and any other code shows
                    // save_failure. Non-zero codes leave the screen open.
                    if (errorCode == 0) {
                        ToastManager.showText(App.app.getString(R.string.save_succeed), false);
                        authInfo.sex = gender;
                        authInfo.height = selectedHeight;
                        authInfo.weight = selectedWeight;
                        // The session, database and preferences are all updated. A database
                        // exception is only printed, so the preferences are still written and
                        // finish still runs.
                        AuthManager.getInstance().setAuthInfo(authInfo);
                        try {
                            AuthInfoDB.getInstance().add(authInfo);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        SpUtils.setMale(gender == 1);
                        SpUtils.setHeight(selectedHeight);
                        SpUtils.setWeight(selectedWeight);
                        finish();
                    } else if (errorCode == 1) {
                        ToastManager.showText(getString(R.string.login_text_4), false);
                    } else {
                        ToastManager.showText(getString(R.string.save_failure), false);
                    }
                }
            });
        } else finish();
    }

    private void updateNextButtonText(){
        if(inHeightStep)
            nextButton.setText(getString(R.string.next2));
        else nextButton.setText(getString(R.string.accomplish));
    }

    public void showHeightStep(){
        // Fallback order: the current selection, then authInfo.height when non-zero, then
        // SpUtils.getHeight().
        if(selectedHeight == 0)
            selectedHeight = authInfo.height!=0?authInfo.height:SpUtils.getHeight();
        unitText.setText("CM");
        scaleView.setScale(selectedHeight,250,10);
    }

    /**
     * Mirrors showHeightStep for weight, with the "KG" unit and its own fallback to
     * SpUtils.getWeight().
     */
    public void showWeightStep(){
        if(selectedWeight == 0)
            selectedWeight = authInfo.weight!=0?authInfo.weight:SpUtils.getWeight();
        unitText.setText("KG");
        scaleView.setScale(selectedWeight, 200, 10);
    }

    /**
     * 更新用户性别显示图标
     * @param sex   2：女，其余显示男性图标
     */
    private void updateSexIcon(@SexType.Sex int sex){
        // Only 2 selects the woman icon; 1 and any other value show the man icon.
        if (sex == 2) {
            sexIcon.setBackgroundResource(R.mipmap.personal_data_woman);
        } else {
            sexIcon.setBackgroundResource(R.mipmap.personal_data_man);
        }
    }
}
