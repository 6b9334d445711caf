/*
 * Shows a full-screen dialog for three account settings of the current user, each held in the
 * AuthInfo that AuthManager keeps: isCheck (limit row 1, allow row 0), receiverMsgScope (all
 * people 0, followed people 1) and searchByPhone (a checkbox), plus a row that opens the blacklist
 * screen. initView builds the views and loadSettings copies the stored values into them. Each user
 * change goes to UserAPI.updateUserInfo as one "name=value" parameter. Only a callback with code 0
 * writes the new value into authInfo and back to AuthManager, so the cached settings change only
 * when the server accepts them.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util.NetworkUtils;
import app.toast.ToastManager;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.friends.BlackFriendsListActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.lzy.okgo.OkGo;

public class PrivacySettingsDialog extends FullscreenBaseDialog implements View.OnClickListener {
    private RelativeLayout limitLayout;
    private RelativeLayout allowLayout;
    private RelativeLayout allPeopleLayout;
    private RelativeLayout myFollowLayout;

    private ImageView limitIcon;
    private ImageView allowIcon;
    private ImageView allPeopleIcon;
    private ImageView myFollowIcon;
    private CheckBox searchByPhoneCheck;

    private TitleBar titleBar;
    private Context context;
    private AuthInfo authInfo;

    /**
     * The layout is inflated and the stored settings are applied here in the constructor, so the
     * views are filled before show is called.
     */
    public PrivacySettingsDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels OkGo requests tagged with this dialog, the same object passed as the first
        // argument of every UserAPI.updateUserInfo call below.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        // Routing the back key through dismiss means the request cancellation above also runs.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps return here before logging, so a double tap on a row sends one
        // request, not two.
        if (AppUtil.isFastClick()) return;

        BehaviorLogManager.getInstance().trackDialogClick(this, v);

        switch (v.getId()) {
            case R.id.rlLimit:
                // The row icons are not changed here; each update method switches them only in its
                // success callback.
                updateIsCheck(1);
                break;
            case R.id.rlAllow:
                updateIsCheck(0);
                break;
            case R.id.rlAllPeople:
                updateReceiverScope(0);//接收所有人消息
                break;
            case R.id.rlMyFollowPeople:
                updateReceiverScope(1);//只接受我关注的人消息
                break;
            case R.id.rlBlacklist:
                // Opens the blacklist screen on top while this dialog stays open.
                BaseActivity.launchActivity(context, BlackFriendsListActivity.class);
                break;
            default:
                break;
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_privacy_settings);

        limitLayout = (RelativeLayout) findViewById(R.id.rlLimit);
        allowLayout = (RelativeLayout) findViewById(R.id.rlAllow);
        allPeopleLayout = (RelativeLayout) findViewById(R.id.rlAllPeople);
        myFollowLayout = (RelativeLayout) findViewById(R.id.rlMyFollowPeople);

        limitLayout.setOnClickListener(this);
        allowLayout.setOnClickListener(this);
        allPeopleLayout.setOnClickListener(this);
        myFollowLayout.setOnClickListener(this);
        findViewById(R.id.rlBlacklist).setOnClickListener(this);//点击进入黑名单列表

        limitIcon = (ImageView) findViewById(R.id.ivLimit);
        allowIcon = (ImageView) findViewById(R.id.ivAllow);
        allPeopleIcon = (ImageView) findViewById(R.id.ivAllPeople);
        myFollowIcon = (ImageView) findViewById(R.id.ivMyFollowPeople);
        searchByPhoneCheck = (CheckBox) findViewById(R.id.cbSearchByPhono);
        titleBar = (TitleBar) findViewById(R.id.title_bar);

        titleBar.setTitle(R.string.privacy_settings);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // loadSettings runs before the checkbox listener is attached, so setting the initial
        // checked state does not send an update to the server.
        loadSettings();
        searchByPhoneCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BehaviorLogManager.getInstance().trackDialogClick(PrivacySettingsDialog.this, buttonView);
                // This check stops a loop: when a failed or offline update restores the box with
                // setChecked(!isChecked), the listener fires again, but the restored state already
                // equals the stored value. Example: stored 0, user ticks, update fails, box is set
                // back to false, 0 == 0, so it returns. The tracking call above still logs that
                // restore.
                if ((isChecked ? 1 : 0) == authInfo.searchByPhone) return;
                updateSearchByPhone(isChecked);
            }
        });
    }

    /**
     * Any nonzero stored value counts as the second option: isCheck 2 selects the limit icon, and
     * receiverMsgScope 2 selects the followed-people icon.
     */
    private void loadSettings() {
        authInfo = AuthManager.getInstance().getAuthInfo();
        allowIcon.setSelected(authInfo.isCheck==0);
        limitIcon.setSelected(authInfo.isCheck!=0);
        allPeopleIcon.setSelected(authInfo.receiverMsgScope==0);
        myFollowIcon.setSelected(authInfo.receiverMsgScope!=0);
        searchByPhoneCheck.setChecked(authInfo.searchByPhone != 0);
    }

    private void updateSearchByPhone(final boolean isChecked) {
        // The checkbox already shows the user's new state before any request. So the offline
        // branch must set it back at once, just as the failure branch does.
        if (NetworkUtils.isUseable()) {
            String params = "searchByPhone=" + (isChecked ? 1 : 0);
            showLoading4("更新中");
            UserAPI.updateUserInfo(this, params, new HttpCallback<HttpResult>() {
                @Override
                public void onAfterUIThread(@Nullable HttpResult status, int code, @Nullable String desc, @Nullable Exception ex) {
                    // The loading indicator shown above is closed first in both outcomes.
                    dismissLoading3();
                    if (code == 0) {
                        ToastManager.showText(context.getResources().getString(R.string.update_succeed), false);
                        // authInfo is updated only on success; on failure it keeps the old value,
                        // which the listener guard compares against.
                        authInfo.searchByPhone = isChecked ? 1 : 0;
                        AuthManager.getInstance().setAuthInfo(authInfo);
                    } else {
                        ToastManager.showText(context.getResources().getString(R.string.update_failure) + ":" + desc, true);
                        //回显最初的状态
                        searchByPhoneCheck.setChecked(!isChecked);
                    }
                }
            });
        } else {
            searchByPhoneCheck.setChecked(!isChecked);
            ToastManager.showText(context.getResources().getString(R.string.network_abnormal_text), false);
        }
    }

    /**
     * Unlike the checkbox, the rows do not change their look on tap, so a failed or offline
     * attempt needs no revert; the icons switch only after code 0.
     */
    private void updateReceiverScope(final int scope) {
        if (NetworkUtils.isUseable()) {
            String params = "receiverMsgScope=" + scope;
            showLoading4("更新中");
            UserAPI.updateUserInfo(this, params, new HttpCallback<HttpResult>() {
                @Override
                public void onAfterUIThread(@Nullable HttpResult status, int code, @Nullable String desc, @Nullable Exception ex) {
                    dismissLoading3();
                    if (code == 0) {
                        ToastManager.showText(context.getResources().getString(R.string.update_succeed), false);
                        // Any scope other than 1 is stored as 0, matching the icon choice on the
                        // next two lines.
                        authInfo.receiverMsgScope = scope == 1 ? 1 : 0;
                        allPeopleIcon.setSelected(scope != 1);
                        myFollowIcon.setSelected(scope == 1);
                        AuthManager.getInstance().setAuthInfo(authInfo);
                    } else {
                        ToastManager.showText(context.getResources().getString(R.string.update_failure) + ":" + desc, true);
                    }

                }
            });
        } else {
            ToastManager.showText(context.getResources().getString(R.string.network_abnormal_text), false);
        }
    }

    private void updateIsCheck(final int isCheck) {
        if (NetworkUtils.isUseable()) {
            String params = "isCheck=" + isCheck;
            showLoading4("更新中");
            UserAPI.updateUserInfo(this, params, new HttpCallback<HttpResult>() {
                @Override
                public void onAfterUIThread(@Nullable HttpResult status, int code, @Nullable String desc, @Nullable Exception ex) {
                    dismissLoading3();
                    if (code == 0) {
                        // The same 0/1 normalization as the scope update, narrowed to a byte for
                        // the isCheck field.
                        authInfo.isCheck = (byte) ((isCheck == 1) ? 1 : 0);
                        allowIcon.setSelected(isCheck!=1);
                        limitIcon.setSelected(isCheck==1);
                        AuthManager.getInstance().setAuthInfo(authInfo);
                        ToastManager.showText(context.getResources().getString(R.string.update_succeed), false);
                    } else {
                        ToastManager.showText(context.getResources().getString(R.string.update_failure) + ":" + desc, true);
                    }
                }
            });
        } else {
            ToastManager.showText(context.getResources().getString(R.string.network_abnormal_text), false);
        }
    }
}
