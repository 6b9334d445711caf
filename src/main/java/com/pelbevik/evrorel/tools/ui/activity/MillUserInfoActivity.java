/*
 * Displays a user's profile for an id handed over through the launching intent. start packs the id
 * into the intent. onCreate inflates the layout, and setupViews reads the id and binds the views.
 * onResume reports a monitoring event each time, but requests the profile only on the first
 * resume. The request's callback hides the loading indicator, then either renders the profile
 * through showUserInfo or shows an error toast.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.outing.MoFangUserInfo;
import com.pelbevik.android.inf.impl.HttpOutingImpl;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;


public class MillUserInfoActivity extends BaseActivity {
    public static final String EXTRA_USER_ID = "extra_user_id";
    /**
     * Filled in by setupViews from the intent extra and read by loadUserInfo, so setupViews must
     * run first.
     */
    public String userId;



    /**
     * Latest profile received, kept by both the request callback and showUserInfo.
     */
    private MoFangUserInfo userInfo;

    private TitleBar titleBar;

    private CircleAvatarImageView avatarView;
    private ImageView sexIcon;
    private TextView nickNameView;
    private TextView descView;


    /**
     * Builds an explicit intent carrying the user id under EXTRA_USER_ID, which setupViews later
     * reads back.
     */
    public static void start(Context from, String userId) {
        Intent intent = new Intent();
        intent.setClass(from, MillUserInfoActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        IntentUtil.startActivity(from, intent);
    }

    private void loadUserInfo() {
        // The loading indicator stays up until the callback's dismissLoading runs, whether the
        // request succeeds or fails.
        showLoading(getString(R.string.user_info_loading));
        HttpOutingImpl.reqMoFangUserInfo("", "", this.userId,  new HttpCallback<MoFangUserInfo>() {

            @Override
            public void onAfterUIThread(@Nullable MoFangUserInfo result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                dismissLoading();
                // Success needs both a zero error code and a non-null result. Anything else
                // becomes a toast that appends the code and description to the failure message.
                if (errorCode == 0 && result != null) {
                    userInfo = result;
                    showUserInfo(userInfo);
                } else {
                    showToastInfo(getString(R.string.error_msg_get_user_info_faild) + "\r\n错误信息(" + errorCode + ")：" + errorDesc, false);
                }
            }
        });
    }

    private void setupViews() {
        // Falls back to null when the extra is absent, and the request is still sent with that
        // value.
        userId = getIntentString(EXTRA_USER_ID, null);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleBackgroundDrawable(getResources().getDrawable(R.mipmap.bg_title));
        titleBar.addBackButton(this);


        avatarView = (CircleAvatarImageView) findViewById(R.id.avatarView);
        sexIcon = (ImageView) this.findViewById(R.id.sexIcon);
        nickNameView = (TextView) this.findViewById(R.id.tvMoFangUserName);
        descView = (TextView) this.findViewById(R.id.tvUserDesc);

        // The location field in the shared layout is always hidden on this screen.
        this.findViewById(R.id.tvLocation).setVisibility(View.GONE);
    }

    public void onClick(View v) {
        // Every click is logged before dispatch, including ids that the switch ignores.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.ivAddFollow:
                // Follow is never performed here; the button only shows a fixed toast.
                ToastUtil.showToastInfo("暂时无法添加磨房用户为好友", true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mill_user_info);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Me.UserHomePage.UserHomePageInterface", "Me.UserHomePage"));
        // Limits the network load to the first resume, so coming back to the screen does not fetch
        // again.
        if (isFirstResume()) {
            loadUserInfo();
        }
    }


    public void showUserInfo(MoFangUserInfo userInfo) {
        this.userInfo = userInfo;
        // A null profile leaves the views as they were.
        if (userInfo != null) {
            avatarView.setAvatar(userInfo.getAvatar());
            nickNameView.setText("磨房昵称："+userInfo.getNick_name());
            BeansExtensionsKt.setSexIcon(sexIcon, Long.valueOf(userInfo.getSex()));
            // A description that is null, empty or only whitespace shows a placeholder string.
            // Otherwise the untrimmed text is shown.
            if (userInfo.getUser_desc() != null && !TextUtils.isEmpty(userInfo.getUser_desc().trim())) {
                descView.setText(userInfo.getUser_desc());
            } else {
                descView.setText(mActivity.getString(R.string.user_data_text_0));
            }

        }

    }
}
