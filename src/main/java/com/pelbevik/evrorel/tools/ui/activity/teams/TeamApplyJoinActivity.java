/*
 * Shows a team's public profile and lets the user apply to join it, view its QR code or open the
 * captain's profile. setupViews picks one of two sources. With a positive team id from the intent
 * it fetches the team through ZTeamProxy.queryTeamInfos, or shows a reload panel when offline.
 * Otherwise it takes a ZTeamInfo passed in the intent. Both sources reach showTeamInfo, the only
 * place that enables the apply button, and the isShow flag decides whether the button is shown at
 * all. The click handlers and the event handler share teamInfo; the event handler opens the team's
 * detail screen once that team appears in the local team table.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import app.util.MainHandler;
import app.util.NetworkUtils;
import app.util.AppContext;
import app.config.AppWebUrls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventZTeamInfoDb;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.GradeDialog;
import com.pelbevik.evrorel.tools.ui.dialog.QRCodeDialog;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks itself for the QR code, the apply button and the captain row.
 */
public class TeamApplyJoinActivity extends TemplateActivity implements View.OnClickListener {

    private CircleAvatarImageView avatarView;
    private ImageView qrCodeView;
    private TextView captainNameView;
    private TextView memberCountText;
    private TextView descriptionView;
    private TextView nameView;
    private TextView idView;
    private Button applyButton;
    private View descriptionLayout;
    private View captainLayout;
    private RelativeLayout infoContainer;
    private RelativeLayout notFoundLayout;
    private TextView reloadView;
    private TextView failText;

    /**
     * Team id extra, read as a long; 0 or an absent value switches setupViews to the
     * EXTRA_TEAM_INFO path.
     */
    public static final String EXTRA_TEAM_ID = "extra_team_id";
    public static final String EXTRA_IS_SHOW = "extra_is_show";
    /**
     * Serializable ZTeamInfo used when no team id is given; it is shown as passed, with no server
     * query.
     */
    public static final String EXTRA_TEAM_INFO = "extra_team_info";

    /**
     * Positive only when a team is to be fetched; loadTeamInfo does nothing while it is 0 or
     * negative.
     */
    private long teamId = 0;

    /**
     * Set from the server response or from the intent, and read by the QR, apply, captain and
     * event handlers; it stays null until one of these sources supplies a team.
     */
    private ZTeamInfo teamInfo;
    private ShareUtil shareUtil;
    /**
     * 是否显示申请加入按钮(默认为显示)
     */
    private boolean isShow=true;

    /**
     * 初始化view
     */
    private void setupViews() {
        // Loading is dismissed by showTeamInfo, by the loadTeamInfo callback or on the offline path.
        showLoading("正在加载队伍信息");
        titleBar.addBackButton((Activity) this);
        titleBar.setTitle("队伍信息");
        teamId = getIntentLong(EXTRA_TEAM_ID, 0L);
        isShow=getIntentBoolean(EXTRA_IS_SHOW,true);
        avatarView = (CircleAvatarImageView) findViewById(R.id.ivTeamIcon);
        qrCodeView = (ImageView) findViewById(R.id.ivGRCode);
        captainNameView = (TextView) findViewById(R.id.tvTeamCaptainName);
        memberCountText = (TextView) findViewById(R.id.tvTeamMemberCount);
        descriptionView = (TextView) findViewById(R.id.tvTeamDescribe);
        nameView = (TextView) findViewById(R.id.tvTeamName);
        idView = (TextView) findViewById(R.id.tvTeamId);
        applyButton = (Button) findViewById(R.id.btnApplyJoin);
        // Stays disabled until showTeamInfo runs, so an apply click cannot reach teamInfo.id
        // before a team is loaded.
        applyButton.setEnabled(false);
        descriptionLayout = findViewById(R.id.rlDescribe);
        captainLayout = findViewById(R.id.rlTeamCaptain);
        infoContainer = (RelativeLayout) findViewById(R.id.rlTeamInfoComtainer);

        qrCodeView.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        captainLayout.setOnClickListener(this);

        notFoundLayout = (RelativeLayout) findViewById(R.id.rlTeamNotFound);
        reloadView = (TextView) findViewById(R.id.tvTeamReload);
        failText = (TextView) findViewById(R.id.tvTeamLoadFail);
        // A positive id selects the network path; anything else falls back to the team passed in
        // the intent.
        if (teamId > 0) {
            if (NetworkUtils.isUseable()) {
                loadTeamInfo();
            } else {
                // Offline: hides the info area, shows the not-found panel with its reload link,
                // and drops the loading indicator because no request is pending.
                infoContainer.setVisibility(View.GONE);
                notFoundLayout.setVisibility(View.VISIBLE);
                dismissLoading();
                reloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // A reload tap while still offline does nothing and leaves the panel in
                        // place.
                        if (NetworkUtils.isUseable()) {
                            Animation exitAnimation = AnimationUtils.loadAnimation(
                                    TeamApplyJoinActivity.this, R.anim.track_out);
                            exitAnimation.setInterpolator(new AccelerateInterpolator());
                            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation arg0) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation arg0) {
                                }

                                @Override
                                public void onAnimationEnd(Animation arg0) {
                                    // The panel is hidden only after the exit animation ends,
                                    // while the info area and the request start at once.
                                    notFoundLayout.setVisibility(View.GONE);
                                }
                            });
                            notFoundLayout.startAnimation(exitAnimation);
                            infoContainer.setVisibility(View.VISIBLE);
                            loadTeamInfo();
                        }
                    }
                });
            }
        } else {
            teamInfo = (ZTeamInfo) getIntent().getSerializableExtra(EXTRA_TEAM_INFO);
            // showTeamInfo accepts null; it then only dismisses the loading indicator and the
            // button stays disabled.
            showTeamInfo(teamInfo);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Every click is logged before it is dispatched.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.ivGRCode:
                new QRCodeDialog(mActivity, teamInfo, null, new QRCodeDialog.Callback2() {

                    @Override
                    public void onSave(Bitmap bitmap) {
                        // Saves the QR bitmap as a JPEG at quality 60 to the export path.
                        BitmapUtils.saveJpgBitmapToExportPath(bitmap, 60);
                    }

                    @Override
                    public void onShare(Bitmap bitmap) {
                        // The share uses the team's web URL from AppWebUrls and the team name;
                        // getShareText returns the same string resource for any platform name.
                        String picPath=AppWebUrls.teamUrlType1(teamInfo.id);
                        String text=getString(R.string.team_share_text1);
                        BitmapUtils.saveJpgBitmapToCachePathAndShare(TeamApplyJoinActivity.this, shareUtil, bitmap, 60, picPath,teamInfo.name,getShareText("SinaWeibo"),text);
                    }

                    @Override
                    public void cancel() {

                    }
                }).show();
                break;
            case R.id.btnApplyJoin://申请加入
                // Stops before any dialog opens when checkLogin reports no logged-in user, or when
                // the network is unusable.
                if (!AuthManager.getInstance().checkLogin(mActivity)) {
                    return;
                }
                if (!NetworkUtils.isUseable()) {
                    showToastInfo(getResources().getString(R.string.network_abnormal_text), true);
                    return;
                }

                // TeamVerifyDialog returns its result through this listener; the result is moved
                // to the main thread before any view changes.
                new TeamVerifyDialog(this, teamInfo.id, new TeamVerifyDialog.VerifyResultListener() {
                    @Override
                    public void onResult(int errorCode, String desc, ZTeamInfo teamInfo) {
                        MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 60021 turns the button into a greyed, disabled
                                // waiting-for-captain state and may show the rating dialog. 60003
                                // shows the team-deleted panel. Other codes change nothing here.
                                if (errorCode == 60021) {
                                    applyButton.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            applyButton.setText("等待队长同意");
                                            applyButton.setEnabled(false);
                                            applyButton.setBackgroundColor(Color.parseColor("#ffaaaaaa"));
                                            GradeDialog.showIfNeeded(mActivity);
                                        }
                                    });
                                } else if (errorCode == 60003) {
                                    //队伍已被删除
                                    MainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            notFoundLayout.setVisibility(View.VISIBLE);
                                            reloadView.setVisibility(View.GONE);
                                            failText.setText(getResources().getString(R.string.team_deleted));
                                            infoContainer.setVisibility(View.GONE);
                                            applyButton.setEnabled(true);
                                        }
                                    });
                                }
                            }
                        });
                    }
                }).show();
                break;
            case R.id.rlTeamCaptain:
                // Guarded because the captain row is clickable before any team is loaded.
                if(teamInfo!=null){
                    OtherUserInfoActivity.start(mActivity, teamInfo.creater.userId);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_apply_join);
        // setupViews calls showLoading again right after with its own text.
        showLoading(getString(R.string.track_file_2));
        setupViews();
        // Created after setupViews; the share action can only be reached from the QR dialog, which
        // the user opens later.
        shareUtil = new ShareUtil(this);
        shareUtil.setScoreType(2006);
    }

    /**
     * Delivered on the main thread. For a dbType 0 change that includes the shown team's id, it
     * opens the team's detail screen and closes this one. Only one id in the set can match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventZTeamInfoDb event) {
        if (event.changedDbIds != null && event.changedDbIds.size() > 0) {
            for (long dbTeamId : (java.util.Set<Long>) event.changedDbIds) {
                if (event.dbType == 0 && teamInfo != null && dbTeamId == teamInfo.id) {
                    // 进入队伍详情
                    TeamsDataActivity.start(this, teamInfo.id);
                    finish();
                }
            }
        }
    }

    /**
     * 加载队伍信息
     */
    private void loadTeamInfo() {
        // Sends the single team id as a one-element list.
        if (teamId > 0) {
            List<Long> ids = new ArrayList<Long>();
            ids.add(teamId);
            ZTeamProxy.queryTeamInfos(mActivity, ids, new HttpCallback<List<ZTeamInfo>>() {
                @Override
                public void onAfterUIThread(@Nullable List<ZTeamInfo> teamInfos, int errorCode, @Nullable String errorDesc, @Nullable Exception error) {
                    // A successful response with no team and a failed request both show the
                    // team-deleted message with the reload link hidden, so the user cannot retry
                    // from this panel.
                    if (errorCode == 0) {
                        if (teamInfos != null && teamInfos.size() > 0) {
                            // Only the first returned team is used, since exactly one id was
                            // requested.
                            teamInfo = teamInfos.get(0);
                            showTeamInfo(teamInfo);
                        } else {
                            notFoundLayout.setVisibility(View.VISIBLE);
                            reloadView.setVisibility(View.GONE);
                            failText.setText(getResources().getString(R.string.team_deleted));
                            infoContainer.setVisibility(View.GONE);
                        }
                    } else {
                        notFoundLayout.setVisibility(View.VISIBLE);
                        reloadView.setVisibility(View.GONE);
                        failText.setText(getResources().getString(R.string.team_deleted));
                        infoContainer.setVisibility(View.GONE);
                    }
                    // Runs on every outcome and closes the indicator opened in setupViews.
                    dismissLoading();
                }
            });
        }
    }

    /**
     * 入口
     */
    public static void start(Context context, long teamId) {
        // Opens by id with the apply button shown.
        Intent intent = new Intent();
        intent.setClass(context, TeamApplyJoinActivity.class);
        intent.putExtra(EXTRA_TEAM_ID, teamId);
        intent.putExtra(EXTRA_IS_SHOW,true);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Opens with a ready ZTeamInfo and no team id, so nothing is fetched.
     */
    public static void start(Context context, ZTeamInfo zTeamInfo) {
        Intent intent = new Intent();
        intent.setClass(context, TeamApplyJoinActivity.class);
        intent.putExtra(EXTRA_TEAM_INFO, zTeamInfo);
        intent.putExtra(EXTRA_IS_SHOW,true);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Same as the id overload, but the caller can hide the apply button by passing false.
     */
    public static void start(Context context, long teamId,boolean isShow) {
        Intent intent = new Intent();
        intent.setClass(context, TeamApplyJoinActivity.class);
        intent.putExtra(EXTRA_TEAM_ID, teamId);
        intent.putExtra(EXTRA_IS_SHOW,isShow);
        IntentUtil.startActivity(context, intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示队伍信息
     */
    private void showTeamInfo(ZTeamInfo teamInfo) {
        // A null team leaves the views as they are; the loading indicator is still dismissed
        // below.
        if (teamInfo != null) {
            long picId = teamInfo.pic_id;

            avatarView.setDefaultResId(R.mipmap.ic_team_head);
            avatarView.loadAvatar(picId);

            nameView.setText(teamInfo.name);
            // Example: id 42 shows as 队伍ID：42.
            idView.setText("队伍ID：" + teamInfo.id);
            captainNameView.setText(teamInfo.creater.nickName);
            // Concatenating with an empty string passes the count to setText as text rather than
            // as a number.
            memberCountText.setText("" + teamInfo.memberCount);
            // The description row is hidden when desc is null or empty.
            if (TextUtils.isEmpty(teamInfo.desc)) {
                descriptionLayout.setVisibility(View.GONE);
            } else {
                descriptionLayout.setVisibility(View.VISIBLE);
                descriptionView.setText(teamInfo.desc);
            }
            // Only this branch enables the button; with isShow false it is removed from the layout
            // and stays disabled.
            if(isShow){
                applyButton.setVisibility(View.VISIBLE);
                applyButton.setEnabled(true);
                applyButton.setText("申请加入");
            }else{
                applyButton.setVisibility(View.GONE);
            }
        }
        dismissLoading();
    }

    /**
     * 获取分享文字
     */
    public String getShareText(String typeName) {
        // typeName is not used; every platform gets the team_share_text1 string.
        return AppContext.getContext().getString(R.string.team_share_text1);
    }
}
