/*
 * Shows a grid of share targets: friends, teammates, WeChat, WeChat Moments, QQ, QZone, Weibo,
 * followers, posting a dynamic, copy link and more. It fills them from one of three sources picked
 * at launch: a team id and name, an outing detail, or a ShareData object. onCreate reads the
 * launch extras and sets shareMode, which is forced to -1 whenever ShareData is present. initView
 * then picks the title and the visible buttons from shareMode and the share type. onClick sends
 * each button to a platform share, a picker screen or the dynamic editor. An optional background
 * job writes a watermarked copy of a shared picture, and onClick swaps that copy in for every
 * target except posting a dynamic.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import app.config.AppWebUrls;
import app.toast.ToastManager;
import app.util.AppContext;
import app.util.DateUtil;
import app.util.GeoUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.entity.output.ShareUrlInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.InterestType;
import com.pelbevik.evrorel.tools.business.models.ShareData;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraftFile;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicInterestPointInfo;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicOutingInfo;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTeamInfo;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTrackInfo;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamMemberSimpleInfoDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.qrcode.activity.QrCodeUtil;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.share.SharePopupWindow;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.CreateDynamicActivity;
import com.pelbevik.evrorel.tools.ui.activity.friends.FollowListActivity;
import com.pelbevik.evrorel.tools.ui.activity.friends.MyFriendsActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingListActivity;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ClipboardUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.picture.ExifUtils;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 邀请好友、队友、微信、QQ、微信朋友圈等
 */
public class InviterFriendActivity extends TemplateActivity implements View.OnClickListener {
    /**模式：小队模式*/
    public static final int MODE_TEAM = 0;
    /**模式：小队模式，备用*/
    public static final int MODE_TEAM_ALT = 1;
    /**模式：活动模式*/
    public static final int MODE_OUTING = 2;
    /**模式：活动模式，附加*/
    public static final int MODE_OUTING_EXTRA = 3;
    /**模式ID*/
    public static final String EXTRA_MODE_KEY = "extra_value";
    /**分享的图片*/
    public static final String EXTRA_PICTURE_KEY = "EXTRA_PICTURE";
    /** 小队Id */
    private static final String EXTRA_TEAM_ID_KEY = "EXTRA_TEAM_ID";
    /** 活动详情对象 */
    private static final String EXTRA_OUTING_DETAIL_KEY = "EXTRA_OUTING_DETAIL_INFO";
    /** 小队名称 */
    private static final String EXTRA_TEAM_NAME_KEY = "EXTRA_TEAM_NAME";
    /**是否添加水印*/
    public static final String EXTRA_IS_WATERMARKING_KEY = "EXTRA_IS_WATERMARKING";

    /** 分享数据对象 */
    public static final String EXTRA_SHARE_DATA_KEY = "EXTRA_SHARE_DATA";
    /** key:返回结果类型 **/
    public static final String EXTRA_TYPE_KEY = "EXTRA_TYPE";
    /**返回结果类型 **/
    public int resultType = -1;
    /**
     * 小队id
     */
    private long teamId;
    /**
     * 分享模式
     */
    private int shareMode;
    /**
     * 小队名称
     */
    private String teamName;
    /**邀请信息分享页面-邀请小伙伴*/
    private LinearLayout llInviter;
    /**邀请信息分享页面-邀请队友*/
    private LinearLayout llTeammate;

    /**邀请信息分享页面-微信*/
    private LinearLayout llWeixin;
    /**邀请信息分享页面-Qzone*/
    private LinearLayout llQzone;
    /**邀请信息分享页面-微信朋友圈*/
    private LinearLayout llWechatCircle;
    /**邀请信息分享页面-QQ*/
    private LinearLayout llQq;
    /**邀请信息分享页面-sina weibo*/
    private LinearLayout llSinaWeibo;
    /**邀请信息分享页面-更多*/
    private LinearLayout llMore;
    /**复制链接*/
    private LinearLayout llCopyUrl;
    /**邀请信息分享页面-关注我的人*/
    private LinearLayout llFollow;
    /**发表动态*/
    private LinearLayout llDynamic;
    /**分享*/
    private LinearLayout llExternalShare;

    private Context activityContext;
    /**
     * Created in onCreate before anything reads it. Its score type is set there from the mode, or
     * from ShareData when one is present.
     */
    private ShareUtil shareUtil;
    /**活动对象*/
    @Nullable
    private OutingDetailInfo outingDetailInfo;
    /**
     * 是否已经分享"赛事封面"
     */
    private boolean outingCoverShared = false;

    /**是否设置水印*/
    private boolean isWatermarking = false;

    /** 本地图片路径*/
    private String localPicturePath;
    /**添加水印图片路径*/
    private String watermarkedPicturePath = "";
    /**分享数据*/
    private ShareData shareData;

    /**
     * The order matters here: extras are read, the score type is set, and shareMode may be
     * overridden to -1 before initView runs, because initView branches on the final shareMode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviter_friend);
        // Only takes effect further down, and only when ShareData of share type 1000 (the picture
        // share) is present.
        isWatermarking = getIntentBoolean(EXTRA_IS_WATERMARKING_KEY, false);
        activityContext = this;
        shareUtil = new ShareUtil(this);
        // Falls back to MODE_TEAM when the extra is missing, so a bare intent is treated as a team
        // invite.
        shareMode = getIntentInteger(EXTRA_MODE_KEY,MODE_TEAM);
        // Only startForOutingResult puts this extra; every other launch leaves it at -1, which
        // sends the outing skip and back actions to the outing list instead of returning a result.
        resultType = getIntentInteger(EXTRA_TYPE_KEY, -1);

        // The team modes use score type 2006 and all other modes use 4010. ShareData below can
        // override either.
        if(shareMode==MODE_TEAM || shareMode==MODE_TEAM_ALT){
            shareUtil.setScoreType(2006);
        }else{
            shareUtil.setScoreType(4010);
        }

        //获得活动分享数据对象
        shareData = (ShareData) getIntent().getSerializableExtra(EXTRA_SHARE_DATA_KEY);
        // With ShareData present, its own user type wins, and shareMode becomes -1 so none of the
        // team or outing branches in initView, onClick or the getShare helpers apply.
        if (null != shareData) {
            // 计算分享后加积分时使用的用户类型
            shareUtil.setScoreType(shareData.shareUserType);
            // 设置为不是小队不是活动才能使用活动数据
            shareMode = -1;
            if (isWatermarking && shareData.shareType == 1000) {
                // Keeps the original picture path apart from shareData.imgUrlOrPath, which onClick
                // later rewrites to point at either the original or the watermarked file.
                localPicturePath = new String(shareData.imgUrlOrPath);
                // Starts the background watermark job; until it finishes, watermarkedPicturePath
                // stays empty and shares use the original picture.
                loadWatermarkPicture();
            }
        }
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets the title bar action, finds the buttons, then picks the title and visible buttons per
     * source. It ends by attaching this activity as the click listener.
     */
    private void initView() {
        // Only MODE_TEAM and MODE_OUTING get a skip action; MODE_TEAM_ALT, MODE_OUTING_EXTRA and
        // ShareData launches (mode -1) get a plain back button instead.
        if (shareMode == MODE_TEAM) {
            titleBar.addRightText(getString(R.string.skip), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // teamId is still 0 when this listener is created, but it is read at click
                    // time, after the team branch below has filled it from the intent.
                    TeamsDataActivity.start(mActivity, teamId);
                    finish();
                }
            });
        } else if (shareMode == MODE_OUTING) {
            titleBar.addRightText(getString(R.string.skip), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-negative resultType means the caller used startForOutingResult, so the
                    // same value goes back as RESULT_OK. Otherwise the outing list is opened.
                    if(resultType >= 0){
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_TYPE_KEY, resultType);
                        setResult(RESULT_OK, intent);
                    }else{
                        navigateToOutingList();
                    }
                    finish();
                }
            });
        } else {
            titleBar.addBackButton((Activity) this);
        }
        llInviter = (LinearLayout) findViewById(R.id.ll_inviter);
        llTeammate = (LinearLayout) findViewById(R.id.ll_teammate);
        llWeixin = (LinearLayout) findViewById(R.id.ll_weixin);
        llQq = (LinearLayout) findViewById(R.id.ll_qq);
        llWechatCircle = (LinearLayout) findViewById(R.id.ll_wechat_circle);
        llQzone = (LinearLayout) findViewById(R.id.ll_qzone);
        llSinaWeibo = (LinearLayout) findViewById(R.id.ll_sinaweibo);
        llMore = (LinearLayout) findViewById(R.id.ll_more);
        llCopyUrl = (LinearLayout)getViewById(R.id.ll_cpoy_url);
        llFollow = (LinearLayout)getViewById(R.id.llFollow);


        llDynamic = (LinearLayout)findViewById(R.id.ll_dynamic);
        llExternalShare = (LinearLayout)findViewById(R.id.llExternalShare);
        // These are the only modes in which outingDetailInfo is read from the intent, so it stays
        // null for team and ShareData launches.
        if (shareMode == MODE_OUTING || shareMode == MODE_OUTING_EXTRA) {
            titleBar.setTitle("活动分享");
            outingDetailInfo = (OutingDetailInfo) getIntent().getSerializableExtra(EXTRA_OUTING_DETAIL_KEY);
            llCopyUrl.setVisibility(View.VISIBLE);
            llMore.setVisibility(View.GONE);
            llTeammate.setVisibility(View.VISIBLE);
            llFollow.setVisibility(View.GONE);//活动分享不需要分享关注我的人
        } else if (shareData != null) {
            // Share types not named below keep the layout's default visibility for every button.
            int shareType = shareData.shareType;
            // Type 1000 shares a local picture, so copy link and more are hidden.
            if (shareType == 1000) {
                titleBar.setTitle("分享图片");
                llTeammate.setVisibility(View.VISIBLE);
                llCopyUrl.setVisibility(View.GONE);
                llMore.setVisibility(View.GONE);
                llFollow.setVisibility(View.GONE);
            } else if (shareType == 1004) {
                titleBar.setTitle("分享兴趣点");
                llTeammate.setVisibility(View.VISIBLE);
                llCopyUrl.setVisibility(View.VISIBLE);
                llFollow.setVisibility(View.GONE);
            } else if (shareType == 1001) {
                titleBar.setTitle("分享轨迹");
                llMore.setVisibility(View.GONE);
                llTeammate.setVisibility(View.VISIBLE);
                llCopyUrl.setVisibility(View.VISIBLE);
                llFollow.setVisibility(View.GONE);
            } else if (shareType == 1005) {
                titleBar.setTitle("分享动态");
                llMore.setVisibility(View.GONE);
                llTeammate.setVisibility(View.VISIBLE);
                llCopyUrl.setVisibility(View.VISIBLE);
                llFollow.setVisibility(View.VISIBLE);
                llDynamic.setVisibility(View.GONE);//动态分享不需要分享到动态

            } else if (shareType == 1007) {
                // Type 1007 takes its title from the data and shows only the buttons listed in
                // shareData.platforms.
                titleBar.setTitle(shareData.title);
                AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                if(authInfo != null) {
                    // Replaces the text after the last '=' with the signed-in user's id. For
                    // example, "a?u=5" becomes "a?u=123" for user 123. Without a login, or with no
                    // '=' in it, the URL is left unchanged.
                    int valueStart = shareData.shareTargetUrl.lastIndexOf("=") + 1;
                    // lastIndexOf returns -1 when there is no '=', which makes valueStart 0 and
                    // skips the rewrite.
                    if (valueStart > 0) {
                        shareData.shareTargetUrl = shareData.shareTargetUrl.substring(0, valueStart) + authInfo.userId;
                    }
                }
                // Runs after the generic setup above, so for 1007 it overrides every visibility
                // set by the layout.
                updateShareVisibility(shareData.platforms);
            } else if (shareType == 1006) {
                titleBar.setTitle("分享链接");
                llTeammate.setVisibility(View.VISIBLE);
                llMore.setVisibility(View.GONE);
                llFollow.setVisibility(View.GONE);
            }
        } else {
            titleBar.setTitle(getString(R.string.inviter_team_friends));
            // A missing id gives -1, and a missing name gives a null title in getShareTitle.
            teamId = getIntent().getLongExtra(EXTRA_TEAM_ID_KEY, -1);
            teamName = getIntentString(EXTRA_TEAM_NAME_KEY, null);
            // Team invites hide teammates, copy link, more and followers; only friends, the
            // platforms and the dynamic button remain.
            llTeammate.setVisibility(View.GONE);
            llCopyUrl.setVisibility(View.GONE);
            llMore.setVisibility(View.GONE);
            llFollow.setVisibility(View.GONE);//小队分享没有这项
        }
        // Listeners are attached to every button whatever its visibility; hidden (GONE) buttons
        // cannot be clicked, so visibility alone decides what is reachable.
        llDynamic.setOnClickListener(this);
        llQq.setOnClickListener(this);
        llWeixin.setOnClickListener(this);
        llInviter.setOnClickListener(this);
        llTeammate.setOnClickListener(this);
        llWechatCircle.setOnClickListener(this);
        llQzone.setOnClickListener(this);
        llSinaWeibo.setOnClickListener(this);
        llMore.setOnClickListener(this);
        llCopyUrl.setOnClickListener(this);
        llFollow.setOnClickListener(this);
    }

    /**
     * Mirrors the skip action from initView, so back and skip leave the same way in MODE_TEAM and
     * MODE_OUTING; every other mode simply finishes.
     */
    @Override
    public void onBackPressed() {
        if (shareMode == MODE_TEAM) {
            TeamsDataActivity.start(mActivity, teamId);
            finish();
        } else if (shareMode == MODE_OUTING) {
            if(resultType >= 0){
                Intent intent = new Intent();
                intent.putExtra(EXTRA_TYPE_KEY, resultType);
                setResult(RESULT_OK, intent);
            }else{
                navigateToOutingList();
            }
            finish();
        } else {
            finish();
        }
    }

    /**
     * Each case either starts another screen or hands a share off to ShareUtil. Most cases return
     * early on a fast repeat click, though the follow and copy link cases do not check for one.
     */
    @Override
    public void onClick(final View v) {
        // Logged before the fast-click guard, so even ignored repeat clicks are tracked.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        // Both paths are set only after a successful watermark job. For example, if the original
        // is a.jpg and the watermarked copy is b.jpg, posting a dynamic uses a.jpg and every other
        // target uses b.jpg. If the job saved nothing, its null result keeps the check false and
        // the original stays in place.
        if (!TextUtils.isEmpty(watermarkedPicturePath)&&!TextUtils.isEmpty(localPicturePath)) {
            if (v.getId() == R.id.ll_dynamic) {
                shareData.imgUrlOrPath = localPicturePath;
            } else {
                shareData.imgUrlOrPath = watermarkedPicturePath;
            }
        }
        switch (v.getId()) {
            case R.id.ll_inviter:
                if (AppUtil.isFastClick()) {
                    return;
                }
                // Nothing further happens unless the login check passes.
                if (AuthManager.getInstance().checkLogin(this)) {
                    //邀请好友方式，传递分享数据对象
                    if (shareMode == MODE_OUTING || shareMode == MODE_OUTING_EXTRA) {
                        MyFriendsActivity.start(this, outingDetailInfo);
                    } else if (shareData != null) {
                        // The suffix number matches the platform id that updateShareVisibility
                        // uses for this same button (9 for friends). It is appended to the shared
                        // object itself, so it stays in the URL for later actions on this screen,
                        // including copy link.
                        shareData.shareTargetUrl += "&type=9";
                        MyFriendsActivity.start(this, shareData);
                    } else {
                        MyFriendsActivity.start(this, teamId);
                    }
                }
                break;
            case R.id.ll_teammate:
                if (AppUtil.isFastClick()) {
                    return;
                }

                // The teammate button is hidden in team mode, so only ShareData or outing launches
                // reach a real branch here.
                if (AuthManager.getInstance().checkLogin(this)) {
                    if (shareData != null) {
                        // 10 is the teammate id in updateShareVisibility.
                        shareData.shareTargetUrl += "&type=10";
                        MyTeamsActivity.startWithShareData(this, shareData);
                    } else if(outingDetailInfo!=null){
                        MyTeamsActivity.startWithOutingDetail(this, outingDetailInfo);
                    }
                }
                break;

            case R.id.ll_weixin:
                if (AppUtil.isFastClick()) {
                    return;
                }
                // In the outing modes shareData is always null, because a ShareData launch forces
                // shareMode to -1. So the only difference between this early path and the final
                // else is that outingCoverShared is set when a cover exists.
                if (shareMode == MODE_OUTING || shareMode == MODE_OUTING_EXTRA) {
                    if (outingDetailInfo != null && !TextUtils.isEmpty(outingDetailInfo.coverUrl)) {
                        outingCoverShared = true;
                        shareUtil.shareWebPage(getShareUrl(), getShareTitle(), getShareText(), getShareImagePath(), "Wechat");
                        return;
                    }
                }

                if (shareData != null) {
                    // A picture share (type 1000) sends only the image, with empty title and text,
                    // and no link.
                    if (shareData.shareType == 1000) {
                        shareUtil.shareImageToPlatform(shareData.imgUrlOrPath, "", "", "Wechat");
                    } else {
                        // 2 is the WeChat id in updateShareVisibility; the same id pattern holds
                        // for Moments (1), QQ (7), QZone (3) and Weibo (5) below.
                        shareData.shareTargetUrl += "&type=2";
                        shareUtil.shareWebPage(shareData.shareTargetUrl, shareData.title, shareData.content, shareData.imgUrlOrPath, "Wechat");
                    }

                } else {
                    // Reached for team modes and for outings without a cover. The helpers then
                    // build the link, title, text and image from teamId or outingDetailInfo.
                    shareUtil.shareWebPage(getShareUrl(), getShareTitle(), getShareText(), getShareImagePath(), "Wechat");
                }
                break;
            case R.id.ll_wechat_circle:

                if (AppUtil.isFastClick()) {
                    return;
                }
                // Same structure as the WeChat case, with the WechatMoments platform and the id 1.
                if (shareMode == MODE_OUTING || shareMode == MODE_OUTING_EXTRA) {
                    if (outingDetailInfo != null && !TextUtils.isEmpty(outingDetailInfo.coverUrl)) {
                        outingCoverShared = true;
                        shareUtil.shareWebPage(getShareUrl(), getShareTitle(), getShareText(), getShareImagePath(), "WechatMoments");
                        return;
                    }
                }

                if (shareData != null) {
                    if (shareData.shareType == 1000) {
                        shareUtil.shareImageToPlatform(shareData.imgUrlOrPath, "", "", "WechatMoments");
                    } else {
                        // Moments uses id 1, matching updateShareVisibility.
                        shareData.shareTargetUrl += "&type=1";
                        shareUtil.shareWebPage(shareData.shareTargetUrl, shareData.title, shareData.content, shareData.imgUrlOrPath, "WechatMoments");
                    }

                } else {
                    shareUtil.shareWebPage(getShareUrl(), getShareTitle(), getShareText(), getShareImagePath(), "WechatMoments");
                }
                break;
            case R.id.ll_qq:
                if (AppUtil.isFastClick()) {
                    return;
                }

                // Same structure as the WeChat case, with the QQ platform and the id 7.
                if (shareMode == MODE_OUTING || shareMode == MODE_OUTING_EXTRA) {
                    if (outingDetailInfo != null && !TextUtils.isEmpty(outingDetailInfo.coverUrl)) {
                        outingCoverShared = true;
                        shareUtil.shareWebPage(getShareUrl(), getShareTitle(), getShareText(), getShareImagePath(), "QQ");
                        return;
                    }
                }
                if (shareData != null) {
                    if (shareData.shareType == 1000) {
                        shareUtil.shareImageToPlatform(shareData.imgUrlOrPath, "", "", "QQ");
                    } else {
                        shareData.shareTargetUrl += "&type=7";
                        shareUtil.shareWebPage(shareData.shareTargetUrl, shareData.title, shareData.content, shareData.imgUrlOrPath, "QQ");
                    }
                } else {
                    shareUtil.shareWebPage(getShareUrl(), getShareTitle(), getShareText(), getShareImagePath(), "QQ");
                }

                break;

            case R.id.ll_qzone:
                if (AppUtil.isFastClick()) {
                    return;
                }
                // Same structure as the WeChat case, with the QZone platform and the id 3.
                if (shareMode == MODE_OUTING || shareMode == MODE_OUTING_EXTRA) {
                    if (outingDetailInfo != null && !TextUtils.isEmpty(outingDetailInfo.coverUrl)) {
                        outingCoverShared = true;
                        shareUtil.shareWebPage(getShareUrl(), getShareTitle(), getShareText(), getShareImagePath(), "QZone");
                        return;
                    }
                }
                if (shareData != null) {
                    if (shareData.shareType == 1000) {
                        shareUtil.shareImageToPlatform(shareData.imgUrlOrPath, "", "", "QZone");
                    } else {
                        shareData.shareTargetUrl += "&type=3";
                        shareUtil.shareWebPage(shareData.shareTargetUrl, shareData.title, shareData.content, shareData.imgUrlOrPath, "QZone");
                    }

                } else {
                    shareUtil.shareWebPage(getShareUrl(), getShareTitle(), getShareText(), getShareImagePath(), "QZone");
                }

                break;
            case R.id.ll_sinaweibo:
                if (AppUtil.isFastClick()) {
                    return;
                }
                // Same structure as the WeChat case, with the SinaWeibo platform and the id 5.
                if (shareMode == MODE_OUTING || shareMode == MODE_OUTING_EXTRA) {
                    if (outingDetailInfo != null && !TextUtils.isEmpty(outingDetailInfo.coverUrl)) {
                        outingCoverShared = true;
                        shareUtil.shareWebPage(getShareUrl(), getShareTitle(), getShareText(), getShareImagePath(), "SinaWeibo");
                        return;
                    }
                }
                if (shareData != null) {
                    if (shareData.shareType == 1000) {
                        shareUtil.shareImageToPlatform(shareData.imgUrlOrPath, "", "", "SinaWeibo");
                    } else {
                        shareData.shareTargetUrl += "&type=5";
                        shareUtil.shareWebPage(shareData.shareTargetUrl, shareData.title, shareData.content, shareData.imgUrlOrPath, "SinaWeibo");
                    }
                } else {
                    shareUtil.shareWebPage(getShareUrl(), getShareTitle(), getShareText(), getShareImagePath(), "SinaWeibo");
                }
                break;
            case R.id.llFollow:
                // The follower list opens only for the dynamic share type 1005. For any other
                // type, including a 1007 whose platforms show this button, the click does nothing.
                if (null != shareData && shareData.shareType == 1005) {
                    //查看关注我的人列表
                    FollowListActivity.start(this, AuthManager.getInstance().getUserId(), (byte) 1,shareData);
                }
                break;
            case R.id.ll_dynamic:
                if (AppUtil.isFastClick()) {
                    return;
                }
                if (!AuthManager.getInstance().checkLogin(this)) {
                    return;
                }
                // The database queries, EXIF reading and launches of the dynamic editor all run
                // inside this Callable rather than directly in the click handler.
                BoltsUtil.excuteInBackground(new Callable<Object>() {
                                                 @Override
                                                 public Object call() throws Exception {
                                                     // Team modes build the card from the locally stored
                                                     // team row and its stored member list. A missing
                                                     // team row shows a failure toast instead.
                                                     if (shareMode == MODE_TEAM || shareMode == MODE_TEAM_ALT) {
                                                         ZTeamInfoApp zTeamInfoApp = ZTeamInfoAppDB.getInstance().query(teamId);
                                                         int memberCount = ZTeamMemberSimpleInfoDB.getInstance().queryZTeamMembers(teamId).size();
                                                         if (zTeamInfoApp != null) {
                                                             DynamicTeamInfo dynamicTeamInfo = new DynamicTeamInfo(zTeamInfoApp.zTeamId, zTeamInfoApp.name, zTeamInfoApp.pic_id, zTeamInfoApp.createTime, memberCount);
                                                             CreateDynamicActivity.Launcher.startWithTeam(InviterFriendActivity.this, dynamicTeamInfo);
                                                         } else {
                                                             ToastManager.showText("队伍信息获取失败", false);
                                                         }
                                                     } else {
                                                         // The checks run in order: picture, track, interest
                                                         // point, link, then the outing detail. ShareData of
                                                         // any other type, or with its payload missing,
                                                         // launches nothing.
                                                         if (null != shareData && shareData.shareType == 1000) {
                                                             // Reads the picture's location from its EXIF data;
                                                             // when none is found, the draft below gets latitude
                                                             // and longitude 0.0.
                                                             LatLng latLng = ExifUtils.getLagLng(shareData.imgUrlOrPath);
                                                             DynamicDraftFile file = new DynamicDraftFile(0L,shareData.imgUrlOrPath,0,latLng!=null?latLng.latitude:0.0,latLng!=null?latLng.longitude:0.0);
                                                             CreateDynamicActivity.Launcher.startWithDraftFile(InviterFriendActivity.this,file,1);
                                                         } else if (null != shareData && shareData.shareType == 1001 && shareData.track != null) {
                                                             // The total distance is truncated to an int, and
                                                             // getTotalTime is divided by 1000 and truncated, so
                                                             // 125999 becomes 125.
                                                             DynamicTrackInfo trackInfo = new DynamicTrackInfo(shareData.track.serverTrackid, shareData.track.name, shareData.track.trackType.getValue(), (int)shareData.track.totalDistance, (int) (shareData.track.getTotalTime() / 1000L), shareData.track.getRealRecordTime(), shareData.track.hisPointNums, shareData.track.beginTime, shareData.track.getEndTime(), shareData.track.thumbnailId);
                                                             CreateDynamicActivity.Launcher.startWithTrack(InviterFriendActivity.this, trackInfo);
                                                         } else if (null != shareData && shareData.shareType == 1004 && shareData.interestPoint != null) {
                                                             // The preview image is a static map URL built from
                                                             // the point's coordinates. The point's type is
                                                             // turned into a display name through InterestType.
                                                             String mapUrl = GeoUtils.staticMapUrl(new LatLng(shareData.interestPoint.latitude, shareData.interestPoint.longitude, false));
                                                             DynamicInterestPointInfo pointInfo = new DynamicInterestPointInfo(shareData.interestPoint.id, shareData.interestPoint.name, InterestType.getName(shareData.interestPoint.getType()), shareData.interestPoint.address, shareData.interestPoint.longitude, shareData.interestPoint.latitude, mapUrl);
                                                             CreateDynamicActivity.Launcher.startWithInterestPoint(InviterFriendActivity.this, pointInfo);
                                                         } else if (null != shareData && shareData.shareType == 1006 && shareData.dynamicOutingInfo != null) {
                                                                // Passes the target URL, image, title and content;
                                                                // the dynamicOutingInfo checked above only gates
                                                                // this branch and is not passed on.
                                                                CreateDynamicActivity.Launcher.startWithShareUrl(InviterFriendActivity.this, new ShareUrlInfo(shareData.shareTargetUrl, shareData.imgUrlOrPath, shareData.title, shareData.content));
                                                         } else if (outingDetailInfo != null) {
                                                             // Reached only in outing modes, since only they fill
                                                             // outingDetailInfo. The empty string fills one slot
                                                             // of DynamicOutingInfo.
                                                             DynamicOutingInfo dynamicOutingInfo = new DynamicOutingInfo(outingDetailInfo.outingId,
                                                                     outingDetailInfo.outingName,
                                                                     outingDetailInfo.startAddress,
                                                                     outingDetailInfo.destination,
                                                                     outingDetailInfo.cost,
                                                                     outingDetailInfo.startTime,
                                                                     outingDetailInfo.endTime, outingDetailInfo.coverUrl, "",outingDetailInfo.sourceType,outingDetailInfo.outingTimeZone);
                                                             CreateDynamicActivity.Launcher.startWithOuting(InviterFriendActivity.this, dynamicOutingInfo);
                                                         }
                                                     }
                                                     // The result is not used; the task exists only for
                                                     // its side effects.
                                                     return null;
                                                 }
                                             }
                );
                break;
            case  R.id.ll_cpoy_url:
                // For ShareData this copies the URL with any type suffixes that earlier clicks
                // appended. Outing modes copy the freshly built outing link.
                if(null != shareData){
                    ClipboardUtil.copy(shareData.shareTargetUrl);
                }else{
                    if(outingDetailInfo != null)
                        ClipboardUtil.copy(getShareUrl());
                }
                // Shown after either branch.
                ToastManager.showText("已复制，长按粘贴发送给好友",false);
                break;
            case R.id.ll_more:
                if (AppUtil.isFastClick()) {
                    return;
                }
                // A fresh popup is built on each click and toggled against the more button. The
                // item listener is attached right after toggling.
                final SharePopupWindow popupWindow = new SharePopupWindow(this);
                popupWindow.toggle(llMore);
                popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Each popup row holds the ResolveInfo of an app that can receive the
                        // text.
                        ResolveInfo info = (ResolveInfo) parent.getItemAtPosition(position);
                        // Stays empty except for an interest point share (type 1004) that has its
                        // point data, which gets a map link appended.
                        String baiduMapUrl = "";

                        if (shareData != null && shareData.shareType == 1004 && shareData.interestPoint != null) {
                            baiduMapUrl = AppWebUrls.baiduTimezoneUrl(shareData.interestPoint.id, shareData.interestPoint.getType());
                        }
                        // With ShareData, shareMode is -1 and outingDetailInfo is null, so this
                        // returns the default slogan text.
                        String text = getShareText();
                        SpannableString spannableString = new SpannableString(text + baiduMapUrl);
                        // The span covers exactly the appended link. For example, a 10-character
                        // text plus a 20-character link spans positions 10 to 30; with no link it
                        // has zero length at the end.
                        spannableString.setSpan(new URLSpan(baiduMapUrl), text.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Only the plain string is passed to the chosen app, and the popup is
                        // closed after sending.
                        ShareUtil.sendTextIntent(InviterFriendActivity.this, spannableString.toString(), info);
                        popupWindow.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears ShareUtil's loading indicator whenever this screen is resumed.
        shareUtil.dismissLoading2();
    }

    /**
     * 加载添加水印图片
     */
    private void loadWatermarkPicture() {
        // The caller only starts this with localPicturePath copied from ShareData, so an empty
        // path just skips watermarking.
        if (TextUtils.isEmpty(localPicturePath)) {
            return;
        }
        // Stays up until the continuation below runs, whether or not the save worked.
        showLoading("");
        BoltsUtil.excuteInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Loads the original picture through ImageLoadUtil, passing 0 for both size
                // arguments.
                Bitmap sourceBitmap = ImageLoadUtil.loadBitmapScale(mActivity, localPicturePath, 0, 0);
                // The logo comes from a bundled drawable resource and is combined with the picture
                // in the next step.
                Bitmap logoBitmap = ((BitmapDrawable)mActivity.getResources().getDrawable(R.mipmap.share_logo_watermarking_white)).getBitmap();
                Bitmap bitmap = BitmapUtils.spliceBitmapUpperRight(sourceBitmap, logoBitmap);
                // Names the new file after the formatted current time with a .jpg extension, in
                // the other-pictures directory.
                String newFilePath = FilePaths.getOtherPictureDir()+File.separator +DateUtil.formatDate(System.currentTimeMillis())+".jpg";
                // Saves at quality 100. A failed save returns null, which leaves
                // watermarkedPicturePath empty for onClick's check.
                if (BitmapUtils.saveJpgBitmap(bitmap, newFilePath, 100)) {
                    return newFilePath;
                }
                return null;
            }
        }, new Continuation<String, Object>() {
            @Override
            public Object then(Task<String> task) throws Exception {
                dismissLoading();
                // Until this runs, onClick keeps sharing the original picture.
                watermarkedPicturePath = task.getResult();
                return null;
            }
        });
    }

    /**
     * 邀请文字
     */
    private String getShareText() {
        // Team modes use a string resource, business outings use the outing's own share text, and
        // everything else, ShareData launches included, falls back to the fixed slogan.
        if (shareMode == MODE_TEAM || shareMode == MODE_TEAM_ALT) {
            return AppContext.getInstance().getString(R.string.team_share_text1);
        } else {
            if(outingDetailInfo != null && outingDetailInfo.isBusinessOuting()) {
                return outingDetailInfo.shareConnent();
            }
            return "约靠谱队友，上「两步路」";
        }
    }

    /**
     * 获取分享图片路径，小队模式下为分享链接的二维码图片
     */
    private String getShareImagePath() {
        // Team modes share a QR code of the team link instead of a photo. Each call writes a new
        // 240-pixel QR image at JPEG quality 60 to a fresh path in the screenshot directory.
        if (shareMode == MODE_TEAM || shareMode == MODE_TEAM_ALT) {
            Bitmap bitmap = null;
            String shareUrl = getShareUrl();
            try {
                bitmap = QrCodeUtil.createQrCode(shareUrl, 240);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String qrCodePath = FilePaths.getNewBuluFilePath(FilePaths.getScreenShotDir());
            BitmapUtils.saveJpgBitmap(bitmap, qrCodePath, 60);
            return qrCodePath;
        } else {
            String imagePath;
            // An outing without a cover gets the bundled default cover written to a new file. The
            // platform buttons reach this case through their final else branch.
            if (TextUtils.isEmpty(outingDetailInfo.coverUrl)) {
                Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_outing_cover)).getBitmap();
                imagePath = FilePaths.getNewBuluFilePath(FilePaths.getScreenShotDir());
                BitmapUtils.saveJpgBitmap(bitmap, imagePath, 60);
            } else {
                // With a cover, the remote cover URL is returned as is and nothing is written.
                imagePath = outingDetailInfo.outingCoverUrl();
            }
            return imagePath;
        }
    }

    /**
     * 获取分享的超链接url
     */
    private String getShareUrl() {
        // Team links are built from teamId. Business outings use sourceType and id, other outings
        // use the event description page, and the result is an empty string when there is no
        // outing.
        if (shareMode == MODE_TEAM || shareMode == MODE_TEAM_ALT) {
            return AppWebUrls.teamUrlType1(teamId);
        } else {
            if(outingDetailInfo != null) {
                String outingUrl;

                if(outingDetailInfo.isBusinessOuting()) {
                    outingUrl = AppWebUrls.outingDetailUrl(outingDetailInfo.sourceType, outingDetailInfo.outingId);
                } else {
                    outingUrl = AppWebUrls.eventDescriptionUrl(outingDetailInfo.outingId);
                }
                return outingUrl;
            }
            return "";
        }
    }

    /**
     * 跳转活动首页
     */
    private void navigateToOutingList(){
        //加载活动列表
        OutingListActivity.launch(mActivity, 1, outingDetailInfo.outingId);
    }

    /**
     * 获取分享标题
     */
    private String getShareTitle() {
        // The team title is just the team name, which is null when the launcher passed none.
        if (shareMode == MODE_TEAM || shareMode == MODE_TEAM_ALT) {
            return teamName;
        } else {
            if(outingDetailInfo != null && outingDetailInfo.isBusinessOuting()) {
                return "活动 | " + outingDetailInfo.outingName;
            }
            // A non-business outing gets a prefix and, when an initiator is known, the author plus
            // a colon. For example, author A and name Hike give 约伴 | A：Hike.
            return "约伴 | " + (outingDetailInfo.initiatorInfo == null ? "" : outingDetailInfo.initiatorInfo.outingAuthor() +"：")  + outingDetailInfo.outingName;
        }
    }

    /**
     * 启动方式：开启小队邀请分享标签
     */
    public static void startForTeam(Context context, long teamId, String teamName,int shareMode) {
        // shareMode is passed through unchanged, so the caller decides between MODE_TEAM, which
        // gets the skip action, and MODE_TEAM_ALT, which gets a back button.
        Intent intent = new Intent();
        intent.setClass(context, InviterFriendActivity.class);
        intent.putExtra(InviterFriendActivity.EXTRA_TEAM_ID_KEY, teamId);
        intent.putExtra(InviterFriendActivity.EXTRA_TEAM_NAME_KEY, teamName);
        intent.putExtra(EXTRA_MODE_KEY,shareMode);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * 启动方式：开启活动邀请分享标签
     */
    public static void startForOuting(Context context, OutingDetailInfo outingDetailInfo,int shareMode) {
        // No result type is put, so resultType stays -1, and in MODE_OUTING both skip and back
        // open the outing list.
        Intent intent = new Intent();
        intent.setClass(context, InviterFriendActivity.class);
        intent.putExtra(EXTRA_OUTING_DETAIL_KEY, outingDetailInfo);
        intent.putExtra(EXTRA_MODE_KEY,shareMode);
        IntentUtil.startActivity(context, intent);
    }

    /***
     * 启动方式：开启活动邀请分享标签 带有活动结果启动码
     */
    public static void startForOutingResult(Activity activity, OutingDetailInfo outingDetailInfo,int shareMode,int resultType,int requestCode){
        // The caller's resultType comes back in the RESULT_OK intent when the user skips or goes
        // back in MODE_OUTING; the requestCode goes straight to startActivityForResult.
        Intent intent = new Intent();
        intent.setClass(activity, InviterFriendActivity.class);
        intent.putExtra(EXTRA_OUTING_DETAIL_KEY, outingDetailInfo);
        intent.putExtra(EXTRA_TYPE_KEY,resultType);
        intent.putExtra(EXTRA_MODE_KEY,shareMode);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * 启动方式：根据分享数据开启分享标签
     */
    public static void startShare(Activity context, ShareData shareData) {
        // Same as the watermark launcher with watermarking turned off.
        startShareWithWatermark(context,shareData,false);
    }

    /**
     * 启动方式：根据分享数据开启分享标签
     *
     * @param isWatermarking 是否添加水印
     */
    public static void startShareWithWatermark(Activity context, ShareData shareData, boolean isWatermarking) {
        // The flag only has an effect when shareData.shareType is 1000; every other type ignores
        // it.
        Intent intent = new Intent();
        intent.setClass(context, InviterFriendActivity.class);
        intent.putExtra(InviterFriendActivity.EXTRA_SHARE_DATA_KEY, shareData);
        intent.putExtra(EXTRA_IS_WATERMARKING_KEY, isWatermarking);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * 显示指定的图标
     */
    private void updateShareVisibility(int[] platforms) {
        // Hides every button first, then shows only the listed ids. For example, platforms {2, 7}
        // leave just WeChat and QQ visible.
        llFollow.setVisibility(View.GONE);
        llInviter.setVisibility(View.GONE);
        llDynamic.setVisibility(View.GONE);
        llCopyUrl.setVisibility(View.GONE);
        llMore.setVisibility(View.GONE);
        llQq.setVisibility(View.GONE);
        llQzone.setVisibility(View.GONE);
        llSinaWeibo.setVisibility(View.GONE);
        llTeammate.setVisibility(View.GONE);
        llWeixin.setVisibility(View.GONE);
        llWechatCircle.setVisibility(View.GONE);
        // Ids with no case, such as 4 or 6, are ignored, and repeated ids simply show the same
        // button again.
        for (int shareId : platforms) {
            switch (shareId) {
                case 0:
                    llDynamic.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    llWechatCircle.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    llWeixin.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    llQzone.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    llSinaWeibo.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    llQq.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    llFollow.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    llInviter.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    llTeammate.setVisibility(View.VISIBLE);
                    break;
            }

        }

    }
}
