/*
 * Lets the user toggle notification settings: a master news switch with follow and
 * comment-and-praise sub-switches, plus ring and shake switches. Ring and shake are kept only in
 * SpUtils, while the master and sub-switches are sent through UserAPI.updateUserInfo and, on
 * success, written back into the shared AuthInfo through AuthManager. Boxes flip as soon as they
 * are clicked, and syncSetting reverts them through restoreCheckBox when the network is unusable
 * or the request fails. The two sub-switches are shown only while the master switch is checked.
 */
package com.pelbevik.evrorel.tools.ui.activity.message;

import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;

/**
 * 离线设置
 */
public class OfflineMessageSetActivity extends TemplateActivity {

    private CheckBox commentAndPraiseCheckBox;
    private CheckBox ringCheckBox;
    private CheckBox shakeCheckBox;
    private CheckBox newsCheckBox;
    private CheckBox followCheckBox;
    /**
     * Taken from AuthManager in onCreate; when it is null the master switch works without the
     * server and the sub-switches start unchecked.
     */
    private AuthInfo authInfo;

    @Override
    protected void onCreate(Bundle sis) {
        super.onCreate(sis);
        setContentView(R.layout.activity_offline_message_set);
        newsCheckBox = (CheckBox) getViewById(R.id.cbNews);
        ringCheckBox = (CheckBox) getViewById(R.id.cbRing);
        shakeCheckBox = (CheckBox) getViewById(R.id.cbshake);

        followCheckBox = (CheckBox) getViewById(R.id.cbFollowNotice);
        commentAndPraiseCheckBox = (CheckBox) getViewById(R.id.cbCommentAndPraiseNotice);
        titleBar.setTitle(R.string.message_notice_title);
        titleBar.addBackButton(this);
        authInfo = AuthManager.getInstance().getAuthInfo();
        // When auth info exists, the account's value replaces the stored one, so the box below
        // shows the server setting; otherwise the stored value is used, with true as the default.
        if (authInfo != null) {
            SpUtils.setBoolean("KEY_NEWS_SWITCH", authInfo.receiveMsgNotification == 1);
        }

        newsCheckBox.setChecked(SpUtils.getBoolean("KEY_NEWS_SWITCH", true));
        newsCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                boolean isChecked = ((CheckBox) v).isChecked();
                // Without auth info no request is made; unchecking instead clears both sub-boxes
                // on this screen only.
                if (authInfo != null) {
                    syncSetting(isChecked, 1);
                } else {
                    newsCheckBox.setChecked(isChecked);
                    if (!isChecked) {
                        restoreCheckBox(1, isChecked);
                    }
                }
                // Runs after syncSetting returns; when the network is unusable, syncSetting has
                // already reverted the box synchronously, so visibility and the stored flag follow
                // the reverted state.
                updateSubSwitchVisibility();
                // Stored at once with the box's current state, before any server reply arrives.
                SpUtils.setBoolean("KEY_NEWS_SWITCH", newsCheckBox.isChecked());
            }
        });
        // Ring and shake are preferences on this device only: they are read from and written to
        // SpUtils and never sent in a request.
        ringCheckBox.setChecked(SpUtils.getBoolean("KEY_RING_SWITCH", true));
        ringCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                ringCheckBox.setChecked(arg1);
                SpUtils.setBoolean("KEY_RING_SWITCH", arg1);
            }
        });
        shakeCheckBox.setChecked(SpUtils.getBoolean("KEY_SHAKE_SWITCH", true));
        shakeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                shakeCheckBox.setChecked(arg1);
                SpUtils.setBoolean("KEY_SHAKE_SWITCH", arg1);
            }
        });

        // Sub-switch states come only from auth info, with no stored fallback.
        followCheckBox.setChecked(authInfo != null && authInfo.receiveMsgByFocus == 1);
        followCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                boolean isChecked = ((CheckBox) v).isChecked();
                syncSetting(isChecked, 2);
            }
        });

        commentAndPraiseCheckBox.setChecked(authInfo != null && authInfo.receiveMsgByZan == 1);
        commentAndPraiseCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                boolean isChecked = ((CheckBox) v).isChecked();
                syncSetting(isChecked, 3);
            }
        });
        // Applied once after the initial states are set, so the sub-switches are hidden when the
        // master switch starts unchecked.
        updateSubSwitchVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 更新子开关的显示
     */
    private void updateSubSwitchVisibility() {
        if (!newsCheckBox.isChecked()) {
            commentAndPraiseCheckBox.setVisibility(View.GONE);
            followCheckBox.setVisibility(View.GONE);
        } else {
            commentAndPraiseCheckBox.setVisibility(View.VISIBLE);
            followCheckBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 与服务器同步接口
     */
    private void syncSetting(final boolean isChecked, final int type) {
        // isChecked is the box's new state, and type selects the setting: 1 for the master switch,
        // 2 for follow, 3 for comment-and-praise; any other type sends an empty string.
        if (NetworkUtils.isUseable()) {
            String str = "";
            showLoading("");
            switch (type) {
                case 1:
                    // Turning the master switch off also turns both sub-settings off, sending
                    // "receiveMsgNotification=0||receiveMsgByFocus=0||receiveMsgByZan=0"; turning
                    // it on sends only "receiveMsgNotification=1" and leaves the sub-settings as
                    // they were.
                    if (!isChecked) {
                        str = "receiveMsgNotification=" + (isChecked ? 1 : 0) + "||receiveMsgByFocus="
                                + (isChecked ? 1 : 0) + "||receiveMsgByZan=" + (isChecked ? 1 : 0);
                    } else {
                        str = "receiveMsgNotification=" + (isChecked ? 1 : 0);
                    }
                    break;
                case 2:
                    str = "receiveMsgByFocus=" + (isChecked ? 1 : 0);
                    break;
                case 3:
                    str = "receiveMsgByZan=" + (isChecked ? 1 : 0);
                    break;
            }
            UserAPI.updateUserInfo(this, str, new HttpCallback<HttpResult>() {
                @Override
                public void onAfterUIThread(@Nullable HttpResult result, int flag, @Nullable String message, @Nullable Exception err) {
                    // Clears the indicator shown before the request, on success and on failure
                    // alike.
                    dismissLoading();
                    // A flag of 0 counts as success; the cached AuthInfo is then changed to match
                    // what was sent and stored again through AuthManager.
                    if (flag==0){
                        switch (type) {
                            case 1:
                                // Mirrors the request: switching the master off zeroes all three
                                // fields and unchecks both sub-boxes, while switching it on sets
                                // only the master field.
                                if ((isChecked ? 1 : 0) == 0) {
                                    authInfo.receiveMsgNotification = isChecked ? 1 : 0;
                                    authInfo.receiveMsgByFocus = isChecked ? 1 : 0;
                                    authInfo.receiveMsgByZan = isChecked ? 1 : 0;
                                    restoreCheckBox(type, isChecked);
                                } else {
                                    authInfo.receiveMsgNotification = isChecked ? 1 : 0;
                                }
                                break;
                            case 2:
                                authInfo.receiveMsgByFocus = isChecked ? 1 : 0;
                                break;
                            case 3:
                                authInfo.receiveMsgByZan = isChecked ? 1 : 0;
                                break;
                        }
                        ToastManager.showText(getResources().getString(R.string.update_succeed),false);
                        AuthManager.getInstance().setAuthInfo(authInfo);
                    }else {
                        // On failure the click is undone: for the master switch the box, the
                        // stored KEY_NEWS_SWITCH flag and the sub-switch visibility go back to the
                        // earlier state; for a sub-switch only its box does.
                        if (type == 1) {
                            newsCheckBox.setChecked(!isChecked);
                            SpUtils.setBoolean("KEY_NEWS_SWITCH", !isChecked);
                            updateSubSwitchVisibility();
                        } else {
                            restoreCheckBox(type, !isChecked);
                        }
                        ToastManager.showText(getResources().getString(R.string.update_failure)+":"+message,true);
                    }

                }
            });
        } else {
            // No request is sent; the box returns to its state before the click and a network
            // error toast is shown.
            restoreCheckBox(type, !isChecked);
            ToastManager.showText(getResources().getString(R.string.network_abnormal_text),false);
        }
    }

    /**
     * 恢复复选框
     */
    private void restoreCheckBox(int type, boolean isChecked) {

        // For type 1, true re-checks only the master box, while false unchecks the master and both
        // sub-boxes; types 2 and 3 each set only their own box.
        switch (type) {

            case 1:
                if (isChecked) {
                    newsCheckBox.setChecked(isChecked);
                } else {
                    newsCheckBox.setChecked(isChecked);
                    commentAndPraiseCheckBox.setChecked(isChecked);
                    followCheckBox.setChecked(isChecked);
                }
                break;
            case 2:
                followCheckBox.setChecked(isChecked);
                break;
            case 3:
                commentAndPraiseCheckBox.setChecked(isChecked);
                break;
        }

    }
}
