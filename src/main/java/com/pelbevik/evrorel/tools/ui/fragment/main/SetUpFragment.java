/*
 * Drives the profile ("me") tab: a lazily loaded fragment that shows the current user's header,
 * cover picture, counts and entry rows that open other screens. onActivityCreated binds views
 * through initViews, and onLazyLoad fills them once. onResume and onVisibilityChanged then refresh
 * from the server, while EventBus subscribers reload single counts when other parts of the app
 * change data. The field authInfo is the shared state: most methods read it to choose between
 * logged-in and guest display, and network callbacks replace it from AuthManager. Local database
 * counts run through BoltsUtil in the background, and their continuations write the views. Most
 * subscribers return early until isDataLoaded() is true, so they touch views only after the lazy
 * load.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main;

import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.NetworkUtils;
import app.util.StringFormatUtil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import app.toast.ToastManager;
import app.config.AppConfig;
import app.config.AppWebUrls;
import app.analytics.keys.UmengReporter;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.GuideAuthentications;
import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.entity.input.UserInfoExt;
import com.pelbevik.android.entity.input.upgrade.VersionCheckedInfo;
import com.pelbevik.android.inf.impl.HttpUpgradeImpl;
import com.pelbevik.android.model.FileUploadCallback;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.bluetooth.ui.ExtraDevicesActivity;
import com.pelbevik.evrorel.domain.events.EvenAchieveListUpdate;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventAppEntranceConfigUpdated;
import com.pelbevik.evrorel.domain.events.EventAuthApplyResult;
import com.pelbevik.evrorel.domain.events.EventBusinessOutingPayStatus;
import com.pelbevik.evrorel.domain.events.EventChatMessageAdded;
import com.pelbevik.evrorel.domain.events.EventChatMessageDelete;
import com.pelbevik.evrorel.domain.events.EventChatMessageUpdate;
import com.pelbevik.evrorel.domain.events.EventClearUnreadMessage;
import com.pelbevik.evrorel.domain.events.EventDynamicDraftCreateOrUpdate;
import com.pelbevik.evrorel.domain.events.EventDynamicDraftDeleted;
import com.pelbevik.evrorel.domain.events.EventGuideAuthentications;
import com.pelbevik.evrorel.domain.events.EventInterestPointNumChanged;
import com.pelbevik.evrorel.domain.events.EventInterestPointSyncChanged;
import com.pelbevik.evrorel.domain.events.EventLocPicChanged;
import com.pelbevik.evrorel.domain.events.EventLocationPictureUploadProgress;
import com.pelbevik.evrorel.domain.events.EventMessageUpdate;
import com.pelbevik.evrorel.domain.events.EventMyTheneCoverChanged;
import com.pelbevik.evrorel.domain.events.EventNetworkUseableChanged;
import com.pelbevik.evrorel.domain.events.EventPositionPicUpdate;
import com.pelbevik.evrorel.domain.events.EventRedDotAlertChanged;
import com.pelbevik.evrorel.domain.events.EventSportRecordDb;
import com.pelbevik.evrorel.domain.events.EventTeamLiveComments;
import com.pelbevik.evrorel.domain.events.EventTrackNumChanged;
import com.pelbevik.evrorel.domain.events.EventU27Received;
import com.pelbevik.evrorel.domain.events.EventU31Received;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.NewCommentTeamManager;
import com.pelbevik.evrorel.tools.business.managers.SportBestRecordManager;
import com.pelbevik.evrorel.tools.business.models.EntranceConfigManager;
import com.pelbevik.evrorel.tools.business.models.UserHasNewInfo;
import com.pelbevik.evrorel.tools.business.models.UserUpLevelInfo;
import com.pelbevik.evrorel.tools.storage.LocationCallback.ResultCallback;
import com.pelbevik.evrorel.tools.competition.ui.MatchListActivity;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.DynamicDraftDB;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.file.RedDotAlertPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.ChangeThemeCoverActivity;
import com.pelbevik.evrorel.tools.ui.activity.MyCollectionsActivity;
import com.pelbevik.evrorel.tools.ui.activity.MyOrderActivity;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.UserAchieveActivity;
import com.pelbevik.evrorel.tools.ui.activity.UserLevelActivity;
import com.pelbevik.evrorel.tools.ui.activity.classroom.ClassroomActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.UserDynamicActivity;
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.GuideAuthenticationDialog;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.MyInterestPointActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.CloudPicActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.OfflineEntranceActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.gaode.GaodeOfflineMapManager;
import com.pelbevik.evrorel.tools.ui.activity.message.MyMessageListActivity;
import com.pelbevik.evrorel.tools.ui.activity.money.MyWalletActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingListActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.ClubModeActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.LeaderModeActivity;
import com.pelbevik.evrorel.tools.ui.activity.rankinglist.RankingListActivity;
import com.pelbevik.evrorel.tools.ui.activity.setup.SetUpActivity;
import com.pelbevik.evrorel.tools.ui.activity.sport.SportRecordListActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.MyTracksActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.UserLevelDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ListSelectDialog;
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment;
import com.pelbevik.evrorel.tools.ui.views.MyScrollView;
import com.pelbevik.evrorel.tools.ui.views.UserDataView;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.widget.LeftImgTextRightArrowView;
import com.pelbevik.evrorel.tools.ui.widget.RedDotBadgeView;
import com.pelbevik.evrorel.tools.ui.widget.SetUpView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.upgrade.UpgradeManager;
import com.pelbevik.evrorel.tools.upgrade.UpdateTipsDialog;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.FeedbackUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.NoticeMessageUtil;
import com.pelbevik.evrorel.tools.utils.PopAdvUtil;
import com.pelbevik.evrorel.tools.utils.RegexpUtil;
import com.pelbevik.evrorel.tools.utils.StatusBarUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;
import com.pelbevik.evrorel.unittest.TestActivity;
import com.pelbevik.totalstepcounter.db.total.TodayTotalStepDB;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.httpclient.NameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import kotlin.Unit;

/**
 * 我的页面
 *
 */
public class SetUpFragment extends LazyLoadFragment implements View.OnClickListener {

    /**
     * 用户名显示等级控件
     */
    private UserNameView userNameView;
    /**
     * Rows that show per-user counts. refreshUserStats writes the server figures. For the track
     * and interest point rows, loadTrackNum and loadInterestPointNum also write local database
     * counts into the bottom-left text, while the server count goes bottom-right.
     */
    private SetUpView trackView, interestPointView, tribeView, outingView, collectionView, matchView, dynamicView;
    /**
     * 测试入口
     */
    private View testButton;
    /**
     * 我的消息数目
     */
    private TextView messageNumView;
    /**
     * 滚动视图，根据滚动位置，显示或隐藏吸顶的用户数据视图
     */
    private MyScrollView scrollView;
    /**
     * 用户开始滚动
     **/
    private boolean isScrolling;
    /**
     * 登录完成用户数据展示视图
     */
    private UserDataView userDataView;
    /**
     * 滚动吸顶用户数据展示视图
     */
    private UserDataView newUserDataView;
    /**
     * 个人数据展示
     */
    private RelativeLayout accountPartLayout;
    /**
     * 关闭系统更新提示按钮
     **/
    private ImageButton closeUpdateTipsButton;
    /**
     * Anchor view for the achievement red dot that initAchieveRedDot creates during onLazyLoad.
     */
    private LinearLayout medalNumLayout;
    /**
     * 头像显示
     */
    private CircleAvatarImageView avatarView;
    /**
     * 性别图标
     */
    private ImageView avatarImageView;
    /**
     * Hidden in initViews and shown only by refreshAuthInfo when a user is logged in. Its click
     * leads to the same profile page as the avatar.
     */
    private ImageView modifyAvatarView;
    /**
     * 系统设置文字显示
     */
    private TextView setUpTextView;
    /**
     * 个人中心顶部消息
     */
    private RelativeLayout messagesLayout;
    /**
     * 勋章数目
     */
    private TextView medalNumView;
    /**
     * 主页封面
     */
    private AutoLoadImageView coverImageView;
    /**
     * 当前登录用户信息
     */
    private AuthInfo authInfo;
    /**
     * 金额个数
     */
    private TextView changeNumsView;
    /**
     * 金额数目修饰
     */
    private TextView changeInUseView;
    /**
     * Visible only when at least one of the leader or club mode entries is visible and the
     * entrance config holds a non-empty alliance URL; see updateAllianceVisibility.
     */
    private RelativeLayout allianceLayout;
    /**
     * 云图片展示
     */
    private SetUpView cloudPicView;
    /**
     * Title view of the tribe row, used as the target of the lazily created tribe red dot, so it
     * must be set before getTribeRedDot is first called.
     */
    private TextView tribeTitleView;
    /**
     * 升级提示对话框
     */
    private UserLevelDialog levelUpDialog;
    /**
     * Shows the local sport record count on its right side, or empty text when the count is zero.
     */
    private LeftImgTextRightArrowView motionRecordView;
    /**
     * achieveRedDot is built in onLazyLoad through initAchieveRedDot. tribeRedDot stays null until
     * getTribeRedDot first needs it.
     */
    private RedDotBadgeView achieveRedDot, tribeRedDot;
    /**
     * 设置小红点
     */
    private RedDotBadgeView setUpRedDot;
    /**
     * 广告流程标记
     **/
    private boolean advPendingPop;
    /**
     * Set once the sticky data view's top margin has been grown by the status bar height. Because
     * onScrolled fires many times, this flag keeps the margin from growing again on each callback.
     */
    private boolean statusBarAdjusted;

    /**
     * Creates the tribe badge on first use, bound to the "KEY_RED_DOT_ALERT_TRIBE_UPDATE" key and
     * anchored to tribeTitleView, then returns that same instance on every later call. setOffsetX
     * is called twice in the chain; the 30dp value is the last one applied.
     */
    private RedDotBadgeView getTribeRedDot() {
        if (tribeRedDot == null) {
            tribeRedDot = new RedDotBadgeView(getContext(), "all", "KEY_RED_DOT_ALERT_TRIBE_UPDATE");
            tribeRedDot.setTargetView(tribeTitleView);
            tribeRedDot.setOffsetX(0).setDotSize((int) DensityUtils.dpToPx(7.0F)).setOffsetX((int) DensityUtils.dpToPx(30.0F));
        }
        return tribeRedDot;
    }

    /**
     * Cached from getActivity() in onCreate. It is the context for launching screens, building
     * dialogs and sending requests from this fragment.
     */
    private Activity activity;
    /**
     * 版本更新信息
     */
    private VersionCheckedInfo versionInfo;
    /**
     * 功能按钮显示
     */
    private View clubModeView, leaderModeView, authApplyView, notifyView;
    /**
     * Holds either the server's low-version message or the no-network tip; checkVersion decides
     * which.
     */
    private TextView importantTipsView;
    /**
     * Last known guide authentication status, set by refreshGuideAuth or by the
     * EventGuideAuthentications event. updateGuideModeViews reads it, and the apply dialog
     * receives it.
     */
    private GuideAuthentications guideAuthentications;
    /**
     * Non-null while the apply dialog is open. Its dismiss listener clears it, which is what lets
     * the next tap open a new dialog.
     */
    private GuideAuthenticationDialog guideAuthDialog;
    /**
     * True after a successful status fetch for the current user. refreshGuideAuth skips the
     * network while it is true. refreshAuthInfo, account changes and the U27/U31 events reset it
     * to make the next call fetch again.
     */
    private boolean guideAuthLoaded = false;

    /**
     * Hides the whole tips banner. checkVersion shows it again on its next run if the version is
     * still low or the network is down.
     */
    private void hideUpdateTips() {
        notifyView.setVisibility(View.GONE);
    }

    /**
     * 初始化相关控件和事件处理
     *
     */
    private void initViews() {
        // Binding only happens once the fragment's layout view exists. It is called from
        // onActivityCreated, after the view is created, and every later method relies on these
        // fields being bound.
        View view = getView();
        if (view == null) return;
        // Tags the root view with the page name "MePage" for statistics. The same name is passed
        // to the ad popup in popAdvIfAllowed.
        view.setTag(R.id.statistics_page, "MePage");
        userNameView = (UserNameView) view.findViewById(R.id.unvUserName);
        tribeView = (SetUpView) view.findViewById(R.id.lyTribe);
        importantTipsView = (TextView) view.findViewById(R.id.tvImportantTips);
        closeUpdateTipsButton = (ImageButton) view.findViewById(R.id.ibCloseUpdateTips);
        notifyView = view.findViewById(R.id.lyMyNotify);
        // Read from tribeView right after that row is found, because getTribeRedDot anchors its
        // badge to this view.
        tribeTitleView = tribeView.getTitleView();
        userDataView = (UserDataView) view.findViewById(R.id.vUserData);
        newUserDataView = (UserDataView) view.findViewById(R.id.vNewUserData);
        accountPartLayout = (RelativeLayout) view.findViewById(R.id.account_part);
        medalNumLayout = (LinearLayout) view.findViewById(R.id.llMyMedalNum);
        coverImageView = (AutoLoadImageView) view.findViewById(R.id.aivCover);
        coverImageView.setOnClickListener(this);

        // Every entry row routes its click to this fragment's onClick, which switches on the view
        // id to pick the target screen.
        view.findViewById(R.id.lyOfflineMap).setOnClickListener(this);//离线地图
        view.findViewById(R.id.lyOutdoorClassroom).setOnClickListener(this);//户外课堂
		//使用教程
		view.findViewById(R.id.lyUseTutorial).setOnClickListener(this);

        trackView = (SetUpView) view.findViewById(R.id.lyMyTrack);
        trackView.setOnClickListener(this);

        //运动记录
        motionRecordView = (LeftImgTextRightArrowView) view.findViewById(R.id.lyMotionRecord);
        motionRecordView.setOnClickListener(this);
        //设置
        LeftImgTextRightArrowView mSetUpView = (LeftImgTextRightArrowView) view.findViewById(R.id.lySetUp);
        mSetUpView.setOnClickListener(this);

        //兴趣点
        interestPointView = (SetUpView) view.findViewById(R.id.lyMyInterestPoint);
        interestPointView.setOnClickListener(this);
        //领队模式
        view.findViewById(R.id.lyLeaderModeSwitch).setOnClickListener(this);
        //我的收藏
        collectionView = (SetUpView) view.findViewById(R.id.lyMyCollection);
        collectionView.setOnClickListener(this);

        //切换俱乐部模式
        clubModeView = view.findViewById(R.id.lyClubModeSwitch);
        clubModeView.setOnClickListener(this);
        //切换户外领队模式
        leaderModeView = view.findViewById(R.id.lyLeaderModeSwitch);
        // The same lyLeaderModeSwitch view already got this listener a few lines up. Keeping a
        // reference here lets updateGuideModeViews toggle its visibility.
        leaderModeView.setOnClickListener(this);
        //导师申请
        authApplyView = view.findViewById(R.id.lyAuthApply);
        authApplyView.setOnClickListener(this);
        //排行榜
        view.findViewById(R.id.lyRankingList).setOnClickListener(this);
        //邀请有礼
        view.findViewById(R.id.lyInviteGift).setOnClickListener(this);
        closeUpdateTipsButton.setOnClickListener(this);

        allianceLayout = (RelativeLayout) view.findViewById(R.id.rlTblAlliance);
        allianceLayout.setOnClickListener(this);

        //云图片
        cloudPicView = (SetUpView) view.findViewById(R.id.lyMyCloudPic);
        cloudPicView.setOnClickListener(this);

        medalNumView = (TextView) view.findViewById(R.id.btnMyMedalNum);
        medalNumView.setOnClickListener(this);
        messageNumView = (TextView) view.findViewById(R.id.tvMessageNum);
        // The left text of the settings row is stored because getSetUpRedDot anchors the settings
        // badge to it.
        setUpTextView = (TextView) mSetUpView.getLeftTextView();
        tribeView.setOnClickListener(this);

        //手机外设
        view.findViewById(R.id.lyExtraDevices).setOnClickListener(this);
        //户友交易
        view.findViewById(R.id.lyOutdoorShoppingMall).setOnClickListener(this);
        //户友钱包（我的钱包）
        view.findViewById(R.id.lyMyWallet).setOnClickListener(this);

        outingView = (SetUpView) view.findViewById(R.id.lyMyOuting);
        outingView.setOnClickListener(this);
        matchView = (SetUpView) view.findViewById(R.id.lyMyMatch);
        matchView.setOnClickListener(this);
        modifyAvatarView = (ImageView) view.findViewById(R.id.ivModifyAvatar);
        // Stays hidden for guests. refreshAuthInfo shows it once a logged-in user is loaded.
        modifyAvatarView.setVisibility(View.GONE);
        modifyAvatarView.setOnClickListener(this);
        dynamicView = (SetUpView) view.findViewById(R.id.lyMyDynamic);
        dynamicView.setOnClickListener(this);
        //我的消息
        messagesLayout = (RelativeLayout) view.findViewById(R.id.llMyMessages);
        messagesLayout.setOnClickListener(this);
        //一些测试配置
        testButton = view.findViewById(R.id.btnTest);
        testButton.setOnClickListener(this);

        avatarView = (CircleAvatarImageView) view.findViewById(R.id.civAvatar);
        avatarImageView = (ImageView) view.findViewById(R.id.ivGender);
        avatarView.setOnClickListener(this);
        avatarImageView.setOnClickListener(this);

        //账户中心相关
        changeNumsView = (TextView) view.findViewById(R.id.tvChangeNums);
        // Both balance views start hidden. refreshUserStats shows them only for a logged-in user
        // whose balance is above zero.
        changeNumsView.setVisibility(View.GONE);

        changeInUseView = (TextView) view.findViewById(R.id.tvChangeInUse);
        changeInUseView.setVisibility(View.GONE);
        //滚动视图
        scrollView = (MyScrollView) view.findViewById(R.id.svAll);
        // A tap on the level badge opens the level screen. AppUtil.isFastClick drops a tap that
        // comes too soon after the previous one.
        userNameView.setLevelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isFastClick()) {
                    return;
                }
                UserLevelActivity.launch(getContext());
            }
        });
        userNameView.setUserNameOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isFastClick()) {
                    return;
                }
                // A guest is sent through the login check. A logged-in user opens their own
                // profile using BusinessConst.getUserId().
                if (authInfo == null) {
                    AppUtil.checkHistoryLogin(activity, true);
                } else {
                    OtherUserInfoActivity.start(activity, BusinessConst.getUserId());
                }
            }
        });
        // The scroll listener does two jobs. It tracks touch state in isScrolling so the ad popup
        // can wait until the finger lifts, and it shows or hides the sticky data view as the
        // header scrolls out.
        scrollView.addScrollListener(new MyScrollView.ScrollListener() {

            @Override
            public void onTouchUp() {
                isScrolling = false;
                // If an ad was deferred while the user was touching, it pops now. The flag is
                // cleared first, and isScrolling is already false, so popAdvIfAllowed shows it
                // instead of deferring again.
                if (advPendingPop) {
                    advPendingPop = false;
                    popAdvIfAllowed();
                }
            }

            @Override
            public void onTouchMove() {
                isScrolling = true;
            }

            @Override
            public void onTouchDown() {
                isScrolling = true;
            }

            @Override
            public void onScrolled(int x, int y) {
                // The sticky view appears once the offset x passes the header height minus the
                // data view height, minus the status bar height on Marshmallow and later. Example:
                // header 600px, data view 120px, status bar 72px gives a threshold of 408, so x =
                // 409 shows it and x = 400 hides it.
                if (x > accountPartLayout.getHeight() - userDataView.getHeight() - (PermissionUtil.isOverMarshmallow() ? StatusBarUtil.getStatusBarHeight(getActivity()) : 0)) {
                    newUserDataView.setVisibility(View.VISIBLE);
                    // The first time the sticky view shows on Marshmallow or later, it is pushed
                    // down by the status bar height. statusBarAdjusted keeps this shift from
                    // stacking on later scrolls.
                    if (PermissionUtil.isOverMarshmallow() && !statusBarAdjusted) {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) newUserDataView.getLayoutParams();
                        lp.setMargins(lp.leftMargin, lp.topMargin + StatusBarUtil.getStatusBarHeight(getActivity()), lp.rightMargin, lp.bottomMargin);
                        statusBarAdjusted = true;
                    }
                } else {
                    newUserDataView.setVisibility(View.GONE);
                }
                // Runs on every scroll callback so the status bar color always follows the sticky
                // view's visibility.
                updateStatusBar();
            }

            @Override
            public void onReachTop() {
                // When the list reaches the top, a visible sticky view is hidden and the status
                // bar goes back to transparent. A view that is already hidden is left alone.
                if (newUserDataView.getVisibility() == View.VISIBLE) {
                    newUserDataView.setVisibility(View.GONE);
                    StatusBarUtil.setTransparentForWindow(getActivity());
                }
            }

            @Override
            public void onReachBottom() {

            }

            @Override
            public void onScrollStopped() {

            }
        });
        // The sticky view starts hidden; onScrolled decides when it first appears.
        newUserDataView.setVisibility(View.GONE);
    }

    /**
     * For a guest, authInfo is null and a fresh UserInfoExt is used, so every row shows that
     * object's default values. Both data views and all count rows are written from the same
     * object, so they stay consistent with each other.
     */
    private void refreshUserStats() {
        UserInfoExt userInfo = authInfo != null ? authInfo.getUserInfoExt() : new UserInfoExt();
        userDataView.setDatas(userInfo);
        newUserDataView.setDatas(userInfo);

        trackView.setBottomRightText(userInfo.trackCount + getString(R.string.claud));
        interestPointView.setBottomRightText(userInfo.ipointCount + getString(R.string.claud));

        // Combines two counts into one line. The participated count comes from
        // getPartakeOutingCompanionCount, and the released count is formatted through the
        // placeholder_release string.
        outingView.setBottomLeftText(userInfo.getPartakeOutingCompanionCount() + getString(R.string.participate_in) + " " + StringFormatUtil.format(R.string.placeholder_release, userInfo.releaseOutingCount));
        matchView.setBottomLeftText(userInfo.partInEventCount + getString(R.string.participate_in) + " " + userInfo.joinEventAsWorkerCount + "服务");
        collectionView.setBottomLeftText(userInfo.collectCount + "收藏");
        dynamicView.setBottomLeftText(userInfo.dynamicCount + "动态");
        tribeView.setBottomLeftText(StringFormatUtil.format(R.string.placeholder_release, userInfo.communityCount) + " " + userInfo.communityCommentCount + "参与");

        medalNumView.setText(userInfo.illumineAchieveCount + "枚");
        cloudPicView.setBottomLeftText(StringFormatUtil.format(R.string.placeholder_pieces, userInfo.cloudFileCount));
        // The balance shows only for a logged-in user with money above zero. It is formatted to
        // two decimals by StringUtils.getFormatDecimal and prefixed with "¥". Zero, a negative
        // value or a guest hides both balance views.
        double money = userInfo.money;
        if (authInfo != null && money > 0) {
            changeNumsView.setText("¥" + StringUtils.getFormatDecimal(money, 2));
            changeNumsView.setVisibility(View.VISIBLE);
            changeInUseView.setVisibility(View.VISIBLE);
        } else {
            changeNumsView.setVisibility(View.GONE);
            changeInUseView.setVisibility(View.GONE);
        }
    }

    /**
     * 拉取用户扩展信息后刷新统计数据
     */
    private void fetchUserInfo() {
        // Asks AuthManager for the extended user info. On success, authInfo is re-read from
        // AuthManager; the userInfoExt argument itself is only checked for null. The stats are
        // then redrawn from authInfo either way, so a failure redraws the old values.
        AuthManager.getInstance().queryUserInfoExt(new ResultCallback<UserInfoExt>() {
            @Override
            public void onResult(int errorCode, String desc, UserInfoExt userInfoExt) {
                // After the fragment is detached, the callback stops before touching any view or
                // the dialog.
                if (isDetached()) {
                    return;
                }
                // Closes any progress dialog opened through showProgressMessage, since this reply
                // ends that wait.
                dismissProgressDialog();
                if (errorCode == 0 && userInfoExt != null) {
                    authInfo = AuthManager.getInstance().getAuthInfo();
                }
                refreshUserStats();
            }
        });
    }

    /**
     * 提示对话框
     */
    private void showUpdateTipsDialog() {
        // No dialog without version text. versionInfo is set only when checkVersion reports a low
        // version.
        if (null == versionInfo || TextUtils.isEmpty(versionInfo.getInfo())) {
            return;
        }
        final UpdateTipsDialog dialog = new UpdateTipsDialog(attachedActivity, versionInfo.getInfo());
        // onConfirm just closes the dialog. onCancel runs the upgrade check through
        // UpgradeManager; without a usable network it shows a toast and leaves the dialog open.
        dialog.setListener(new UpdateTipsDialog.OnUpdateTipsListener() {
            @Override
            public void onConfirm() {
                dialog.cancel();
            }

            @Override
            public void onCancel() {
                if (!NetworkUtils.isUseable()) {
                    ToastManager.showResource(R.string.network_connection_failure, false);
                    return;
                }
                UpgradeManager.getInstance().checkUpgrade((BaseActivity) getActivity(), false);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 认证用户
     */
    private void refreshAuthInfo() {
        // Loads the current account from AuthManager. The guest branch scrolls back to the top,
        // shows the placeholder name with level 0, the default avatar and gender icon 0, and hides
        // the avatar edit icon.
        authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null) {
            userNameView.setNameAndLevel(authInfo.getNikeName(), authInfo.level);
            avatarView.loadAvatar(authInfo.picId);
            setSexIcon(authInfo.sex);
            modifyAvatarView.setVisibility(View.VISIBLE);
            userNameView.setAuthStyle(authInfo.shiAuthedLeader(), authInfo.shiAuthedClub(), false);
        } else {
            scrollView.scrollTo(0, 0);
            userNameView.setNameAndLevel(getString(R.string.user_data_null), 0);
            userNameView.setAuthStyle(false, false, false);
            modifyAvatarView.setVisibility(View.GONE);
            avatarView.setDefaultImage();
            setSexIcon(0);
        }
        // The loaded flag is cleared so refreshGuideAuth fetches the status again for whichever
        // account is now current. For a guest, it just redraws the mode entries from cached data.
        guideAuthLoaded = false;
        refreshGuideAuth(false);
    }

    /**
     * 更新联盟图标
     */
    private void updateAllianceVisibility() {
        // The alliance row depends on the mode entries, so this must run after
        // updateGuideModeViews has set their visibility; refreshConfigAndAlliance keeps that
        // order.
        boolean show = leaderModeView.getVisibility() == View.VISIBLE || clubModeView.getVisibility() == View.VISIBLE;
        if (show && !TextUtils.isEmpty(EntranceConfigManager.INSTANCE.getAllianceUrl())) {
            allianceLayout.setVisibility(View.VISIBLE);
        } else {
            allianceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views are bound here, after the view exists. onLazyLoad and the event handlers assume
        // these fields are already set.
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Every click is logged to behavior tracking and to analytics under its resource entry
        // name before dispatch. ButtonUtils.avoidClickRepeatly then guards against repeated taps.
        BehaviorLogManager.getInstance().trackFragmentClick(this, v);
        UmengReporter.onEvent("TabMeClickEvents", new NameValuePair("name", getResources().getResourceEntryName(v.getId())));
        ButtonUtils.avoidClickRepeatly(v);
        switch (v.getId()) {
            //用户头像
            case R.id.civAvatar:
            case R.id.ivGender:
            case R.id.ivModifyAvatar: {
                // Reads the account fresh from AuthManager here instead of using the field, so the
                // target user id matches the current login.
                AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                if (authInfo == null) {
                    AppUtil.checkHistoryLogin(activity, true);
                } else {
                    OtherUserInfoActivity.start(activity, authInfo.userId);
                }
                break;
            }
            //导师申请
            case R.id.lyAuthApply: {
                // Opens the apply dialog only for a logged-in user and only while no dialog is
                // already open. It is handed the currently cached guideAuthentications, which may
                // still be null.
                if (AuthManager.getInstance().checkLogin(activity) && null == guideAuthDialog) {
                    guideAuthDialog = new GuideAuthenticationDialog(attachedActivity, guideAuthentications);
                    guideAuthDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            guideAuthDialog = null;
                        }
                    });
                    guideAuthDialog.show();
                }
            }
            break;
            //手机外设
            case R.id.lyExtraDevices:
                BaseActivity.launchActivity(activity, ExtraDevicesActivity.class);
                break;
            //切换俱乐部
            case R.id.lyClubModeSwitch:
                if (AuthManager.getInstance().checkLogin(activity)) {
                    // The Kotlin start function takes a callback lambda. This one does nothing and
                    // returns Unit.INSTANCE.
                    ClubModeActivity.Companion.start(activity, (receiver, intent) -> Unit.INSTANCE);
                }
                break;
            //切换领队模式
            case R.id.lyLeaderModeSwitch:
                if (AuthManager.getInstance().checkLogin(activity)) {
                    LeaderModeActivity.start(activity);
                }
                break;
            //离线地图
            case R.id.lyOfflineMap:
                GaodeOfflineMapManager.getInstance();
                BaseActivity.launchActivity(activity, OfflineEntranceActivity.class);
                break;
            //户外课堂
            case R.id.lyOutdoorClassroom:
                BaseActivity.launchActivity(activity, ClassroomActivity.class);
                break;
            //使用教程
			case R.id.lyUseTutorial:
				//打开使用教程url
				CommonWebviewActivity.start(attachedActivity,AppWebUrls.COURSE_CATEGORY_URL,attachedActivity.getString(R.string.use_tutorial),false);
				break;
            //户友钱包
            case R.id.lyMyWallet:
                if (AuthManager.getInstance().checkLogin(activity)) {
                    BaseActivity.launchActivity(activity, MyWalletActivity.class);
                }
                break;
            //户友交易
            case R.id.lyOutdoorShoppingMall:
                if (AuthManager.getInstance().checkLogin(activity)) {
                    BaseActivity.launchActivity(activity, MyOrderActivity.class);
                }
                break;
            //运动记录
            case R.id.lyMotionRecord:
                BaseActivity.launchActivity(activity, SportRecordListActivity.class);
                break;
            //云图片
            case R.id.lyMyCloudPic:
                if (AuthManager.getInstance().checkLogin(activity)) {
                    CloudPicActivity.start(activity, AuthManager.getInstance().getUserId());
                }
                break;
            //我的轨迹
            case R.id.lyMyTrack:
                MyTracksActivity.launch(activity);
                break;
            //兴趣点
            case R.id.lyMyInterestPoint:
                BaseActivity.launchActivity(activity, MyInterestPointActivity.class);
                break;
            //我的收藏
            case R.id.lyMyCollection:
                if (AppUtil.isFastClick()) {
                    return;
                }
                if (AuthManager.getInstance().checkLogin(activity)) {
                    BaseActivity.launchActivity(activity, MyCollectionsActivity.class);
                }
                break;
            //我的部落
            case R.id.lyTribe:
                if (AuthManager.getInstance().checkLogin(activity)) {
                    // Opens the user's community web page and dismisses the tribe red dot, so the
                    // badge clears once the user has visited.
                    String url = AppWebUrls.myCommunityUrl(authInfo.userId, 1);
                    CommonWebviewActivity.start(getContext(), url, "", false);
                    getTribeRedDot().dismiss();
                }
                break;
            //我的动态
            case R.id.lyMyDynamic:
                if (AuthManager.getInstance().checkLogin(activity)) {
                    UserDynamicActivity.start(activity, authInfo.userId);
                }
                break;
            //设置
            case R.id.lySetUp:
                BaseActivity.launchActivity(activity, SetUpActivity.class);
                break;
            case R.id.btnMyMedalNum:
                if (AuthManager.getInstance().checkLogin(activity)) {
                    UserAchieveActivity.start(getContext(), 0L);
                }
                break;
            //我的消息
            case R.id.llMyMessages:
                BaseActivity.launchActivity(activity, MyMessageListActivity.class);
                break;
            //测试按钮
            case R.id.btnTest:
                BaseActivity.launchActivity(activity, TestActivity.class);
                break;
            case R.id.lyMyOuting://我的活动
                if (AuthManager.getInstance().checkLogin(activity)) {
                    OutingListActivity.launch(activity);
                }
                break;
            case R.id.ibCloseUpdateTips://隐藏提示
                hideUpdateTips();
                break;
            case R.id.lyMyMatch:
                if (AuthManager.getInstance().checkLogin(activity)) {
                    MatchListActivity.start(activity);
                }
                break;
            case R.id.lyMyNotify://更新提示
                showUpdateTipsDialog();
                break;
            case R.id.aivCover://封面点击
                if (AppUtil.isFastClick()) {
                    return;
                }
                if (AuthManager.getInstance().checkLogin(activity)) {
                    // A single-item menu: picking any entry opens the cover change screen, and the
                    // index is not used.
                    List<String> itemList = new ArrayList<>(1);
                    itemList.add("更换主页封面");
                    new ListSelectDialog(activity, itemList, new ListSelectDialog.ItemSelectListener() {
                        @Override
                        public void itemSelected(int which) {
                            BaseActivity.launchActivity(activity, ChangeThemeCoverActivity.class);
                        }
                    }).show();
                }
                break;
            case R.id.lyInviteGift:
                CommonWebviewActivity.start(getContext(), AppWebUrls.INVITE_FRIENDS_URL, "", false);
                break;
            case R.id.lyRankingList://排行榜
                // Opens the ranking list with fixed analytics source strings.
                RankingListActivity.launch(attachedActivity, "Discovery.Discovery.EnterRankingListInterface", "Discovery.Discovery");
                break;
            case R.id.rlTblAlliance://联盟
                // The alliance URL is checked again at click time because the entrance config can
                // change after the row was shown.
                String allianceUrl = EntranceConfigManager.INSTANCE.getAllianceUrl();
                if (!TextUtils.isEmpty(allianceUrl)) {
                    CommonWebviewActivity.start(attachedActivity, allianceUrl, "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the hosting activity early; the click handlers and dialogs use this field rather
        // than calling getActivity() each time.
        activity = getActivity();
    }

    @Subscribe
    public void onEvent(EventGuideAuthentications e) {
        guideAuthentications = e.getInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMyTheneCoverChanged event) {
        //更换了封面
        refreshCover();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cover loads on the first resume only. Later changes arrive through
        // EventMyTheneCoverChanged or an account change.
        if (isFirstResume()) {
            refreshCover();
        }
        // Server refreshes run only after the lazy load has bound data. refreshGuideAuth(true)
        // also writes any new status back into AuthManager.
        if (isDataLoaded()) {
            refreshGuideAuth(true);
            //同步下回复数目
            FeedbackUtil.sync();
            //查询我的队伍
            ZTeamProxy.queryMyTeams(null);
            fetchUserInfo();
            updateSetUpRedDot();
            updateTestButton();
        }
    }

    /**
     * While the user is touching the scroll view, the popup is deferred by setting advPendingPop,
     * and onTouchUp replays it. Otherwise the popup is tried right away for the "MePage" page.
     */
    private void popAdvIfAllowed() {
        if (isScrolling) {
            advPendingPop = true;
            return;
        }
        PopAdvUtil.tryPopupAdvDialog(attachedActivity, 5, "MePage");
    }

    @Override
    protected void onLazyLoad() {
        // Lazy load order matters. The achievement dot is built before anything can update it, and
        // refreshAuthInfo sets authInfo before the counts and stats read it.
        initAchieveRedDot(medalNumLayout);
        checkVersion();
        refreshAuthInfo();
        // This runs after refreshAuthInfo above. Its background count therefore reads authInfo as
        // it stands after that assignment.
        loadUnreadMessageNum();
        // Draws the stats from whatever ext info authInfo already holds. fetchUserInfo in onResume
        // later replaces them with server figures.
        refreshUserStats();
        loadTrackNum();
        loadInterestPointNum();
        loadSportRecordNum();
        loadDynamicNum();
        refreshTribeRedDot();
        //获取通知消息
        NoticeMessageUtil.getMessage(activity);
        refreshAccountViews();
        updateGuideModeViews();
        // StatusBarUtil adjusts the top margin of messagesLayout based on the hosting activity.
        StatusBarUtil.setViewTopMargin(getActivity(), messagesLayout);

        SportBestRecordManager.INSTANCE.startDownload();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_setup;
    }

    /**
     * 运动记录数目显示
     *
     */
    public void loadSportRecordNum() {
        // Counts local sport records in the background. Example: 3 records show as "3", a tab,
        // then the ci string.
        BoltsUtil.excuteInBackground(new Callable<Integer>() {
            @Override
            public Integer call() {
                return SportRecordDB.getInstace().getAllSportRecordNum();
            }
        }, new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) {
                // The result is used only when task.isFaulted() is false. A count of 0 clears the
                // text instead of showing "0".
                if (!task.isFaulted()) {
                    if (task.getResult() > 0)
                        motionRecordView.setRightText(task.getResult() + "\t" + getString(R.string.ci));
                    else
                        motionRecordView.setRightText("");
                }
                return null;
            }
        });
    }

    /**
     * 加载存在数据库的未读消息的条数
     *
     */
    public void loadUnreadMessageNum() {
        // A logged-in user's badge sums three sources: notice messages, unread chat messages and
        // unread backstage messages. A guest counts only backstage messages. authInfo is read on
        // the background side at the moment the task runs.
        BoltsUtil.excuteInBackground(new Callable<Integer>() {
            @Override
            public Integer call() {
                if (authInfo != null) {
                    return NoticeMessageUtil.getMessageNum() +
                            ChatMessageDB.getInstance().getUnreadMessageNum() + NoticeMessageDB.getInstace().getUnreadBackstageMessages();
                } else {
                    return NoticeMessageDB.getInstace().getUnreadBackstageMessages();
                }
            }
        }, new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) {
                // There is no fault check here: a null result, like a count of zero, hides the
                // badge. Counts above 99 show as "99+", so 120 shows "99+" and 7 shows "7".
                Integer unreadMessageNum = task.getResult();
                if (unreadMessageNum != null && unreadMessageNum > 0) {
                    messageNumView.setVisibility(View.VISIBLE);
                    if (unreadMessageNum > 99)
                        messageNumView.setText("99+");
                    else
                        messageNumView.setText(unreadMessageNum + "");
                } else {
                    messageNumView.setVisibility(View.GONE);
                }
                return null;
            }
        });
    }

    /**
     * Clears the field after dismissing so the next showProgressMessage builds a fresh dialog. Any
     * exception from dismiss is printed and swallowed.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts drafts in the local database. The result is written only for a logged-in user, and it
     * replaces the dynamicCount text that refreshUserStats wrote into the same row.
     */
    public void loadDynamicNum() {
        BoltsUtil.excuteInBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return DynamicDraftDB.getInstace().getDynamicNum();
            }
        }, new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) {
                if (!task.isFaulted() && authInfo != null) {
                    dynamicView.setBottomLeftText(task.getResult() + "动态");
                }
                return null;
            }
        });
    }

    /**
     * Writes the local interest point count, followed by the local label and a space, into the
     * bottom-left text. A faulted query leaves the old text.
     */
    public void loadInterestPointNum() {
        BoltsUtil.excuteInBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return InterestPointDB.getInstace().getAllInterestPointNum();
            }
        }, new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) {
                if (!task.isFaulted())
                    interestPointView.setBottomLeftText(task.getResult() + getString(R.string.local) + " ");
                return null;
            }
        });
    }

    /**
     * Same pattern as loadInterestPointNum, for the local track count.
     */
    public void loadTrackNum() {
        BoltsUtil.excuteInBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return TrackDB.getInstace().getAllTrackNum();
            }
        }, new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) {
                if (!task.isFaulted())
                    trackView.setBottomLeftText(task.getResult() + getString(R.string.local) + " ");
                return null;
            }
        });
    }

    /**
     * The team live dot shows on both data views only when a user id above zero is present and
     * NewCommentTeamManager reports new comments.
     */
    public void refreshAccountViews() {
        long userId = AuthManager.getInstance().getUserId();
        boolean hasNew = userId > 0 && NewCommentTeamManager.getInstance().hasNewComments();
        userDataView.setTeamLiveRedDotShown(hasNew);
        newUserDataView.setTeamLiveRedDotShown(hasNew);
    }

    /**
     * The tribe badge shows only when the saved flag for its key is true and a user is logged in.
     * Otherwise it is hidden, with false passed to hide.
     */
    public void refreshTribeRedDot() {
        if (SpUtils.getBoolean("KEY_RED_DOT_ALERT_TRIBE_UPDATE", false) && authInfo != null) {
            getTribeRedDot().showIfNeeded();
        } else {
            getTribeRedDot().hide(false);
        }
    }

    /**
     * 处理账号事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        // Account events that arrive before the lazy load are ignored; onLazyLoad reads the
        // current account anyway.
        if (!isDataLoaded()) {
            return;
        }
        //帐号发送变化，修改用户相关信息
        loadUnreadMessageNum();
        //更行用户显示信息
        refreshAuthInfo();
        refreshAccountViews();
        // If isChanged is false, only the unread count, the header and the team dot are refreshed.
        // A real account change goes on to clear guide data and reload the rest.
        if (!event.isChanged) {
            return;
        }
        // Both fields are reset after refreshAuthInfo above has already started a status fetch. On
        // success, that request's callback sets them again.
        guideAuthentications = null;
        guideAuthLoaded = false;
        newUserDataView.setVisibility(View.GONE);
        refreshUserStats();
        //获取通知消息
        NoticeMessageUtil.getMessage(activity);
        fetchUserInfo();
        loadSportRecordNum();
        refreshTribeRedDot();
        refreshCover();
    }

    /**
     * The settings badge is created on the first call. targetView matters only then; later calls
     * return the same instance.
     */
    private RedDotBadgeView getSetUpRedDot(View targetView) {
        if (setUpRedDot == null) {
            setUpRedDot = new RedDotBadgeView(activity, "all", "KEY_RED_DOT_ALERT_SET_UP");
            setUpRedDot.setTargetView(targetView);
            setUpRedDot.setOffsetX(0).setDotSize((int) DensityUtils.dpToPx(7.0F));
        }
        return setUpRedDot;
    }


    private void refreshGuideAuth(final boolean force) {
        // Fetches only when logged in, not yet loaded and online. Otherwise it just redraws the
        // mode entries from cached data.
        if (authInfo != null && !guideAuthLoaded && NetworkUtils.isUseable()) {
            LeaderProxy.fetchAuthenticationStatus(authInfo.userId, new HttpCallback<GuideAuthentications>() {
                @Override
                public void onAfterUIThread(@Nullable GuideAuthentications infos, int errorCode, @Nullable String desc, @Nullable Exception e) {
                    // A non-zero error code leaves the fields and views unchanged, and
                    // guideAuthLoaded stays false, so the next call tries again.
                    if (errorCode == 0) {
                        guideAuthentications = infos;
                        guideAuthLoaded = true;
                        // With force set, the new status is also pushed into AuthManager, and
                        // authInfo is re-read so it carries the updated authentication flags.
                        if (force) {
                            AuthManager.getInstance().updateGuideAuthentications(infos);
                            authInfo = AuthManager.getInstance().getAuthInfo();
                        }
                        updateGuideModeViews();
                    }
                }
            });
        } else {
            updateGuideModeViews();
        }
    }

    /**
     * Saves the flag through RedDotAlertPrefs in the background, then shows or hides the badge.
     * achieveRedDot must already exist; it is created in onLazyLoad, and the callers run only
     * after the data is loaded.
     */
    private void updateNewAchieveDot(final boolean hasNewAchieve) {
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                RedDotAlertPrefs.setNewAchieveAlert(hasNewAchieve);
                return null;
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                if (hasNewAchieve) {
                    achieveRedDot.showIfNeeded();
                } else {
                    achieveRedDot.hide(false);
                }
                return null;
            }
        });
    }

    /**
     * Resolves the string resource and shows it through showProgressMessage.
     */
    public void showProgressRes(@StringRes int messageResId) {
        showProgressMessage(getString(messageResId));
    }

    /**
     * Builds a new badge on every call, keyed "KEY_RED_DOT_ALERT_NEW_ACHIEVE", and calls
     * showIfNeeded at once, before refreshNewInfo has heard from the server.
     */
    private void initAchieveRedDot(View view) {
        achieveRedDot = new RedDotBadgeView(getContext(), "all", "KEY_RED_DOT_ALERT_NEW_ACHIEVE");
        achieveRedDot.setTargetView(view);
        achieveRedDot.setOffsetX(0);
        achieveRedDot.showIfNeeded();
    }


    /**
     * Shared by showProgressMessage, which creates it, and dismissProgressDialog, which closes it
     * and clears it; fetchUserInfo dismisses it when its reply arrives.
     */
    protected ProgressDialog progressDialog = null;

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // Visibility changes before the lazy load are ignored because the views hold no data yet.
        if (!isDataLoaded()) {
            return;
        }
        if (isVisibleToUser) {
            // When shown again, the sticky view is hidden if the scroll position is above the
            // header height minus the data view height. This check has no status bar term, unlike
            // onScrolled.
            if (scrollView.getScrollTop() < accountPartLayout.getHeight() - userDataView.getHeight()) {
                newUserDataView.setVisibility(View.GONE);
            }
            updateStatusBar();
            // A successful update writes the server level into the shared authInfo before the
            // callback runs, so the cached level is read before the request.
            final AuthInfo cachedAuthInfo = authInfo;
            final int cachedLevel = cachedAuthInfo != null ? cachedAuthInfo.level : 0;
            // Refreshes the user info from the server. A level rise is detected against the level
            // cached above. Example: cached 4 and server 5 fetch the level-up details and show the
            // dialog; cached 5 and server 5 do nothing; a guest never triggers it.
            AuthManager.getInstance().updateUserInfo(activity, new HttpCallback<UserInfo>() {
                @Override
                public void onAfterUIThread(@Nullable final UserInfo userInfo, int errorCode, @Nullable String desc, @Nullable Exception e) {
                    if (errorCode == 0 && userInfo != null) {
                        BoltsUtil.excuteInBackground(new Runnable() {
                            @Override
                            public void run() {
                                if (cachedAuthInfo != null && userInfo.level > cachedLevel) {
                                    UserAPI.getUpLevelInfo(activity, new HttpCallback<UserUpLevelInfo>() {
                                        @Override
                                        public void onAfterUIThread(@Nullable UserUpLevelInfo data, int errorCode, @Nullable String desc, @Nullable Exception e) {
                                            if (errorCode == 0 && data != null) {
                                                // A single dialog instance is reused. If it is
                                                // already showing, it is not rebound or shown again.
                                                if (levelUpDialog == null) {
                                                    levelUpDialog = new UserLevelDialog(activity);
                                                }
                                                if (!levelUpDialog.isShowing()) {
                                                    levelUpDialog.bindUserLevel(data);
                                                    levelUpDialog.show();
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                    // authInfo is re-read whether or not the request succeeded.
                    authInfo = AuthManager.getInstance().getAuthInfo();
                }
            });
        }
        // New-info flags refresh on both show and hide. The ad popup is tried only while the page
        // is actually visible to the user.
        refreshNewInfo();
        if (isUserVisible()) {
            popAdvIfAllowed();
        }
    }

    /**
     * 显示带提示的进度框，点击空白处不取消
     *
     */
    public void showProgressMessage(String msg) {
        // Reuses one dialog and only swaps its message, so repeated calls do not stack dialogs. A
        // tap outside does not cancel it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessageUpdate event) {
        if (!isDataLoaded()) {
            return;
        }
        loadUnreadMessageNum();
    }

    /**
     * 我的轨迹总数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackNumChanged event) {
        if (!isDataLoaded()) {
            return;
        }
        loadTrackNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestPointNumChanged event) {
        if (!isDataLoaded()) {
            return;
        }
        loadInterestPointNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestPointSyncChanged event) {
        if (!isDataLoaded()) {
            return;
        }
        loadInterestPointNum();
    }

    private void setCoverFromSource(String source, final boolean isDailyPicture) {
        // Chooses how to set the cover from the source. An all-digit string is taken as a picture
        // id, for example "12345" becomes id 12345. An existing file path is uploaded first, and
        // anything else sends id 0.
        if (RegexpUtil.isAllNumber(source)) {
            long backPicId = Long.parseLong(source);
            updateBackPicture(backPicId, isDailyPicture);
        } else if (!TextUtils.isEmpty(source) && new File(source).exists()) {
            OkHttpUtil.uploadFileToEvrorel(null, new File(source), 0, new FileUploadCallback() {
                @Override
                public void onBeforeUIThread() {

                }

                @Override
                public void uploadProgressUIThread(long currentSize, long totalSize, float percent, long speed) {

                }

                @Override
                public void onAfterUIThread(long id, int errorCode, @Nullable String desc, @Nullable Exception e) {
                    // A failed upload gives an id of 0 or less, which leaves the server cover
                    // setting untouched.
                    if (id > 0) {
                        updateBackPicture(id, isDailyPicture);
                    }
                }
            });
        } else {
            updateBackPicture(0, isDailyPicture);
        }
    }

    //更新运动记录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSportRecordDb event) {
        if (!isDataLoaded()) {
            return;
        }
        int dbType = event.dbType;
        // Only dbType values 0 and 1 reload the sport count; other values are ignored.
        if (dbType == 0 || dbType == 1) {
            loadSportRecordNum();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDynamicDraftCreateOrUpdate event) {
        if (!isDataLoaded()) {
            return;
        }
        loadDynamicNum();
    }

    private void updateBackPicture(final long backId, final boolean isDailyPicture) {
        // Sends both fields in one string. For example, id 88 with the daily picture on becomes
        // "backPicId=88||isUseDailyPicture=1".
        UserAPI.updateUserInfo(this, "backPicId=" + backId + "||isUseDailyPicture=" + (isDailyPicture ? 1 : 0), new HttpCallback<HttpResult>() {
            @Override
            public void onAfterUIThread(@Nullable HttpResult infos, int errNo, @Nullable String desc, @Nullable Exception e) {
                // On success with a logged-in user, the cover settings are written into authInfo
                // and saved through AuthManager. The pending daily picture path and flag are then
                // cleared so refreshCover does not send them again. The cover view itself is not
                // redrawn here.
                if (errNo == 0) {
                    if (authInfo != null) {
                        authInfo.backPicId = backId;
                        authInfo.isUseDailyPicture = isDailyPicture ? 1 : 0;
                        AuthManager.getInstance().setAuthInfo(authInfo);
                        SpUtils.setDailyPicturePath("");
                        SpUtils.setBoolean("KEY_DAILY_A_PICTURE", false);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDynamicDraftDeleted event) {
        if (!isDataLoaded()) {
            return;
        }
        loadDynamicNum();
    }

    /**
     * Sets the green pea flag in the background. A null input or a day with no change gives false,
     * and true gives true. When the input is false but the step day changed, today's step total
     * decides. Example: 6200 steps gives true and 4999 gives false, with 5000 as the threshold.
     */
    private void syncDailyPictureByStep(final Boolean hasGreenPeaTask) {
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                if (hasGreenPeaTask == null) {
                    RedDotAlertPrefs.setNewGreenPeaAlert(false);
                } else if (hasGreenPeaTask) {
                    RedDotAlertPrefs.setNewGreenPeaAlert(true);
                } else if (RedDotAlertPrefs.isStepDayChanged()) {
                    // Today's start time is split into year, month and day for the step query,
                    // which is filtered by the current user id.
                    long dayStart = DateUtil.getDayStart(System.currentTimeMillis());
                    DateUtil.DateParts dp = DateUtil.toDateParts(dayStart);
                    int steps = TodayTotalStepDB.INSTANCE.queryOneDaySteps(dp.year, dp.month, dp.day, AuthManager.getInstance().getUserId());
                    if (steps >= 5000) {
                        RedDotAlertPrefs.setNewGreenPeaAlert(true);
                    } else {
                        RedDotAlertPrefs.setNewGreenPeaAlert(false);
                    }
                } else {
                    RedDotAlertPrefs.setNewGreenPeaAlert(false);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChatMessageAdded event) {//有新消息
        if (!isDataLoaded()) {
            return;
        }
        loadUnreadMessageNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChatMessageUpdate event) {
        if (!isDataLoaded()) {
            return;
        }
        loadUnreadMessageNum();//更新
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChatMessageDelete event) {
        if (!isDataLoaded()) {
            return;
        }
        loadUnreadMessageNum();//删除
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventClearUnreadMessage event) {
        if (!isDataLoaded()) {
            return;
        }
        loadUnreadMessageNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNetworkUseableChanged event) {
        if (!isDataLoaded()) {
            return;
        }
        checkVersion();
        //网络恢复可用
        if (!event.lastNetworkUseable && event.currentNetworkUseable) {
            fetchUserInfo();
            refreshGuideAuth(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventU27Received event) {
        if (!isDataLoaded()) {
            return;
        }
        guideAuthLoaded = false;
        refreshGuideAuth(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventU31Received event) {
        if (!isDataLoaded()) {
            return;
        }
        guideAuthLoaded = false;
        refreshGuideAuth(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRedDotAlertChanged event) {
        if (!isDataLoaded()) {
            return;
        }
        // Only tribe alert changes are handled; other keys are ignored.
        if (event.keyName.equals("KEY_RED_DOT_ALERT_TRIBE_UPDATE")) {
            refreshTribeRedDot();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPositionPicUpdate event) {//更新照片位置
        if (!isDataLoaded()) {
            return;
        }
        // Only updateType 0 triggers a user info refresh.
        if (event.updateType == 0) {
            fetchUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLocationPictureUploadProgress event) {
        if (!isDataLoaded()) {
            return;
        }
        // Only uploadType 1 triggers a user info refresh.
        if (event.uploadType == 1) {
            fetchUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLocPicChanged event) {
        if (!isDataLoaded()) {
            return;
        }
        fetchUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenAchieveListUpdate event) {
        if (!isDataLoaded()) {
            return;
        }
        //1代表有抽奖机会
        if ((event != null) && (!TextUtil.isEmpty(event.rewardUrl))) {
            if (event.type == 1) {
                MessageDialog.showSingleButtonDialog(getContext(), "幸运大抽奖",
                        "恭喜你获得" + event.rewardNum + "次抽奖机会，超值大礼等你来拿",
                        "立刻前往抽奖", new ButtonDialog.ButtonListener() {
                            @Override
                            public void cancel() {
                                CommonWebviewActivity.start(getContext(), event.rewardUrl, "", false);
                            }

                            @Override
                            public void ok() {
                                CommonWebviewActivity.start(getContext(), event.rewardUrl, "", false);
                            }
                        });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTeamLiveComments event) {
        if (!isDataLoaded()) {
            return;
        }
        refreshAccountViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusinessOutingPayStatus event) {
        // A true payment status refreshes the user info so the counts and balance update.
        if (event.getStatus()) {
            fetchUserInfo();
        }
    }

    /**
     * 认证活动提交成功时 修改个人主页的用户昵称。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventAuthApplyResult event) {
        // Acts only for a logged-in user whose stored nickname differs from the submitted one. The
        // header shows the new name, and setAuthInfo saves authInfo, as it currently stands, in
        // the background.
        if (authInfo != null && !authInfo.getNikeName().equals(event.getNickName())) {
            userNameView.setNameAndLevel(event.getNickName(), authInfo.level);
            BoltsUtil.excuteInBackground(new Runnable() {
                @Override
                public void run() {
                    AuthManager.getInstance().setAuthInfo(authInfo);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAppEntranceConfigUpdated event) {
        // Runs without a lazy-load check and re-evaluates the alliance row against the new config.
        updateAllianceVisibility();
    }

    /**
     * 检测版本
     *
     */
    private void checkVersion() {
        // When online, a reply with appIsLowVer equal to 1 shows the banner with the server
        // message, a close button and a click that opens the update dialog; any other reply or
        // error hides it. When offline, the banner shows the no-network tip with no close button
        // and no click action.
        if (NetworkUtils.isUseable()) {
            HttpUpgradeImpl.getVersionInfo(getContext(), new HttpCallback<VersionCheckedInfo>() {
                @Override
                public void onAfterUIThread(@Nullable VersionCheckedInfo info, int errorCode, @Nullable String desc, @Nullable Exception e) {
                    if (errorCode == 0) {
                        if (info != null && info.getAppIsLowVer() != null && info.getAppIsLowVer() == 1) {
                            versionInfo = info;
                            notifyView.setVisibility(View.VISIBLE);
                            importantTipsView.setText(info.getMsg());
                            closeUpdateTipsButton.setVisibility(View.VISIBLE);
                            notifyView.setOnClickListener(SetUpFragment.this);
                            LogUtil.e("getVerionInfo:" + info.toString());
                        } else {
                            notifyView.setVisibility(View.GONE);
                        }
                    } else {
                        LogUtil.e(TextUtil.isEmpty(desc) ? "版本更新检测异常" : desc);
                        notifyView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            notifyView.setVisibility(View.VISIBLE);
            importantTipsView.setText(R.string.setup_no_net_tip);
            closeUpdateTipsButton.setVisibility(View.GONE);
            notifyView.setOnClickListener(null);
        }
    }


    private void updateSetUpRedDot() {
        // The settings dot shows when a new version is detected or when there is unread feedback.
        if (AppUtil.detectionNewVersion() || FeedbackUtil.getUnreadCount() > 0) {
            getSetUpRedDot(setUpTextView).showIfNeeded();
        } else {
            getSetUpRedDot(setUpTextView).hide(false);
        }
    }

    private void updateStatusBar() {
        // With the sticky view showing, the status bar takes the dark shape color in dark mode;
        // otherwise it goes transparent so the cover shows through.
        if (newUserDataView.getVisibility() == View.VISIBLE) {
            StatusBarUtil.setColor(getActivity(), ContextCompat.getColor(attachedActivity, R.color.shape_color_dark), 1);
            StatusBarUtil.setDarkMode(getActivity());
        } else {
            StatusBarUtil.setTransparentForWindow(getActivity());
        }
    }

    /**
     * 测试入口
     */
    private void updateTestButton() {
        // The test entry is visible only when AppConfig.debugFlag is set.
        testButton.setVisibility(AppConfig.debugFlag ? View.VISIBLE : View.GONE);
    }

    /**
     * 户外领队和俱乐部模式入口
     */
    private void updateGuideModeViews() {
        int visibleViewsCount = 0;
        // Each mode entry needs a logged-in user, loaded status data and the matching permission.
        // The apply entry shows only when neither mode entry is visible. Example: leader allowed
        // and club not gives a count of 1, so the apply entry is hidden.
        if (AuthManager.getInstance().isLoggedIn() && guideAuthentications != null && guideAuthentications.isCanGotoLearMode()) {
            leaderModeView.setVisibility(View.VISIBLE);
            visibleViewsCount++;
        } else {
            leaderModeView.setVisibility(View.GONE);
        }
        if (AuthManager.getInstance().isLoggedIn() && guideAuthentications != null && guideAuthentications.isCanGotoClubMode()) {
            clubModeView.setVisibility(View.VISIBLE);
            visibleViewsCount++;
        } else {
            clubModeView.setVisibility(View.GONE);
        }
        if (visibleViewsCount > 0) {
            authApplyView.setVisibility(View.GONE);
        } else {
            authApplyView.setVisibility(View.VISIBLE);
        }
        // Runs after the mode entries are set, because the alliance row depends on their
        // visibility.
        refreshConfigAndAlliance();
    }

    private void refreshConfigAndAlliance() {
        // Asks EntranceConfigManager to update, then sets the alliance row from the URL it
        // currently holds. EventAppEntranceConfigUpdated also re-runs the check.
        EntranceConfigManager.INSTANCE.updateConfig();
        updateAllianceVisibility();
    }

    //刷新封面
    private void refreshCover() {
        String localPicPath = "";
        if (authInfo != null) {
            // The placeholder is set first so a guest, or a slow load, shows the default cover.
            coverImageView.setImageResource(R.mipmap.bg_me_thene_cover);
            //如果当前的用户使用每日一图
            if (authInfo.isUseDailyPicture == 1) {
                localPicPath = SpUtils.getTodayPictureUrl();
            } else if (authInfo.backPicId > 0) {
                localPicPath = HttpUrlUtil.getUrlFromIdOrUrl(authInfo.backPicId + "", (byte) 122);
            } else {
                localPicPath = SpUtils.getLocalCoverPath();
                if (!TextUtils.isEmpty(localPicPath)) {
                    // When a local cover path exists, the pending daily picture path and flag are
                    // also sent to the server through setCoverFromSource. That is a separate value
                    // from the path loaded into the view.
                    setCoverFromSource(SpUtils.getDailyPicturePath(), SpUtils.getBoolean("KEY_DAILY_A_PICTURE", false));
                }
            }
            coverImageView.setLoadingDrawable(R.mipmap.bg_me_thene_cover);
            coverImageView.setDefaultResId(R.mipmap.bg_me_thene_cover).loadScaledImage(localPicPath, ImageLoadUtil.ImageSizeFullScreen, ImageLoadUtil.ImageSizeFullScreen);
        } else {
            coverImageView.setImageResource(R.mipmap.bg_me_thene_cover);
        }
    }

    private void refreshNewInfo() {
        // For a guest, the achievement dot is simply cleared. A logged-in user gets both flags
        // from the server, and a null reply clears the achievement dot and sets the green pea flag
        // to false.
        if (!AuthManager.getInstance().isLoggedIn()) {
            updateNewAchieveDot(false);
        } else {
            UserAPI.reqHasNewInfo(activity, "", new HttpCallback<UserHasNewInfo>() {
                @Override
                public void onAfterUIThread(@Nullable UserHasNewInfo data, int errorCode, @Nullable String desc, @Nullable Exception e) {
                    if (data != null) {
                        updateNewAchieveDot(data.hasNewAchieve == 1);
                        syncDailyPictureByStep(data.hasGreenPeaTask == 1);
                    } else {
                        updateNewAchieveDot(false);
                        syncDailyPictureByStep(null);
                    }
                }
            });
        }
    }

    /**
     * Delegates to a Kotlin extension that picks the gender icon; refreshAuthInfo passes 0 for a
     * guest.
     */
    private void setSexIcon(int gender) {
        BeansExtensionsKt.setGenderImage(avatarImageView, gender);
    }
}
