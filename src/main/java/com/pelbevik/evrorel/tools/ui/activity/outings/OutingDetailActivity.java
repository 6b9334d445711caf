/*
 * Displays one outing, identified by an id taken from the launching Intent, and lets the user
 * favorite it, praise it, comment on it, chat about it, join or quit it, or manage it. onCreate
 * binds views and parses extras in initViews; on the first resume, loadLocalOuting draws any
 * cached copy and loadOutingDetail then fetches fresh data. Both loads end in refreshViews, which
 * sets the bottom button's text and the buttonMode that onClick later acts on. The shared
 * outingInfo field is replaced by each load and changed in place by the favorite, praise and
 * EventBus handlers. Scroll callbacks switch between two tab indicators and between a transparent
 * and an opaque title bar.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import app.analytics.keys.UmengReporter;
import app.util.DateUtil;
import app.util.MainHandler;
import app.util.NetworkUtils;
import app.util.StringFormatUtil;
import app.util.TimeUtils;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.connect.SocketManager;
import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.entity.input.OutingFeeInfo;
import com.pelbevik.android.entity.input.OutingMemberBriefInfo;
import com.pelbevik.android.entity.input.OutingMemberInfo;
import com.pelbevik.android.entity.input.OutingSourceType;
import com.pelbevik.android.entity.input.OutingTrackInfo;
import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.CompanionTypeNameMapping;
import com.pelbevik.evrorel.domain.events.EventGenerateTravelsChanged;
import com.pelbevik.evrorel.domain.events.EventOutingChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.Statistics;
import com.pelbevik.evrorel.tools.business.models.behaviorlog.StatisticsBean;
import com.pelbevik.evrorel.tools.business.models.chat.Chat;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.listview.ScrollViewTabIndicator;
import com.pelbevik.evrorel.tools.login.activity.BindingPhoneActivity;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.FavoriteProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.ui.activity.ChatActivity;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.forum.PostEditActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem;
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow;
import com.pelbevik.evrorel.tools.ui.views.CommodityRecommendView;
import com.pelbevik.evrorel.tools.ui.views.CompanionAddressInfoView;
import com.pelbevik.evrorel.tools.ui.views.OutingCommentListView;
import com.pelbevik.evrorel.tools.ui.views.OutingWorkInfoView;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.SelfAdaptionWebView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.ColorUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.ListUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.RegexpUtil;
import com.pelbevik.evrorel.tools.utils.StatusBarUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动详情
 */
public class OutingDetailActivity extends BaseActivity implements View.OnClickListener, NestedScrollView.OnScrollChangeListener {

    /**
     * Intent key for the outing id; initViews reads it as a long first and, when that yields 0,
     * parses it from a string extra.
     */
    public static final String outingIdExtra = "EXTRA_OUTING_ID";
    /**
     * Intent key for the source type; initViews reads it as a byte, falls back to a string extra,
     * and maps the result through OutingSourceType.getItem.
     */
    public static final String outingSourceExtra = "EXTRA_OUTING_SOURCE";
    /**
     * Intent key for a boolean; when it is true, onBackPressed launches the main screen before the
     * normal back handling runs.
     */
    public static String backToMainExtra = "EXTRE_BACK_TO_MAIN_ACTIVITY";

    /**
     * modeCancelSelf and modeCancelOther both lead to confirmCancelGathering from onClick; the
     * only difference is the dialog message (o_tip_text_8 or o_tip_text_9).
     */
    public static final int modeCancelSelf = 100;
    public static final int modeCancelOther = 101;
    /**
     * onClick has no branch that checks modeJoin; it reaches the join path through the final else,
     * as does buttonMode 0.
     */
    public static final int modeJoin = 102;
    public static final int modeManage = 103;
    /**
     * Set only after a failed detail request; the next tap on tvMemberManage retries
     * loadOutingDetail before any other check.
     */
    public static final int modeReload = 104;

    /**
     * Stays 0 until initViews parses the extras; any value below 1 makes the activity toast and
     * finish.
     */
    private long outingId = 0;
    private OutingSourceType sourceType;
    /**
     * One of the mode constants or 0; reset to 0 on every successful load before refreshViews
     * chooses a new value.
     */
    private int buttonMode = 0;
    /**
     * Null until a cached or downloaded copy exists; loadLocalOuting can set it back to null on a
     * cache miss. Several click paths read it without a null check, so they assume data has been
     * loaded.
     */
    private OutingDetailInfo outingInfo;
    private NestedScrollView scrollView;
    private ScrollViewTabIndicator floatingTabIndicator;
    private ScrollViewTabIndicator tabIndicator;
    private View floatingTabLine;
    private View tabLine;
    /**
     * Reused buffers for getLocationOnScreen; updateTabIndicators writes the inline tabIndicator's
     * position into floatingTabLocation and the floating indicator's position into tabLocation.
     */
    private int[] floatingTabLocation = new int[2];
    private int[] tabLocation = new int[2];
    /**
     * tabTitles and tabViews are parallel lists: index i of one belongs to index i of the other,
     * and both are passed as-is to the two indicators.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<View> tabViews = new ArrayList<>();

    private CompanionAddressInfoView addressInfoView;
    private TitleBar titleBar;
    private ImageView backButton;
    private TextView praiseButton;
    private ImageView moreButton;

    private SelfAdaptionWebView synopsisWebView;

    private TextView commentCountView;
    private TextView favoriteButton;

    /**
     * Tint used for title icons and praise text while the title bar is transparent;
     * titleIconColors is used while it is opaque.
     */
    private ColorStateList normalColorStateList;
    private ColorStateList titleIconColors;
    /**
     * True while the title bar is opaque and the cover image is shown; updateTitleBar reads it to
     * pick the styling.
     */
    private boolean titleVisible;
    /**
     * Last value passed to updatePraiseButton, kept so updateTitleBar can re-tint the praise
     * button when the title style changes.
     */
    private boolean praised;

    private AutoLoadImageView outingTrackImage;
    private UserPictureView authorPicView;
    private UserNameView authorNameView;
    private TextView sponsorNumView;
    private TextView outingNameView;
    private LinearLayout applyProgressLayout;
    private TextView maxJoinView;
    private TextView outingTimeView;
    private TextView costView;
    private TextView signUpNumView;
    private TextView okNumView;
    private AutoLineLayout memberDisplayLayout;
    private LinearLayout allOutingTrackLayout;
    private LinearLayout trackDataLayout;
    private LinearLayout costPartLayout;
    private CommodityRecommendView commodityView;
    private TextView costContentView;
    private OutingWorkInfoView workInfoView;
    private OutingCommentListView commentListView;
    private TextView typeView;

    private ImageView titleCoverImage;
    private LinearLayout bottomBtnLayout;
    private LinearLayout operationLayout;
    private TextView memberManageButton;
    private TextView editButton;

    /**
     * Runs on the main thread for travel-article changes. It acts only when the article's
     * articleId equals this outingId. It stores the article URL as the write URL, and on status 1
     * it rebuilds the work article list, sets workArticleState to 2 and disables the button with
     * the ended text. With state 2, onClick no longer takes the article-writing branch, which
     * requires state 1. Because outingInfo is dereferenced directly, an outing must already be
     * loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGenerateTravelsChanged 事件) {
        TravelArticleBaseInfo 基本信息 = 事件.travelArticleBaseInfo;
        if (基本信息 != null && 基本信息.articleId == outingId) {
            String url = 基本信息.url;
            outingInfo.workArticleWriteUrl = url;
            if (基本信息.status == 1) {
                outingInfo.workArticleList = outingInfo.getWorkArticleArrayList(基本信息.articleId, 基本信息.title, url);
                outingInfo.workArticleState = 2;
                memberManageButton.setText(getString(R.string.o_stop_end));
                memberManageButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed still runs afterwards, so this screen closes in both cases.
        if (getIntentBoolean(backToMainExtra, false)) {
            MainActivity.launchMain(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Every click is logged to the behavior tracker before the switch below acts on it.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, view);
        switch (view.getId()) {
            case R.id.btnComment: // 评论
                openComment();
                break;
            case R.id.btn_favorite: // 收藏点击事件
                // Fast-click guard against repeated taps; toggleFavorite checks login again
                // itself, so both checks run.
                if (AppUtil.isFastClick()) {
                    return;
                }
                if (AuthManager.getInstance().checkLogin(mActivity)) {
                    toggleFavorite();
                }
                break;
            case R.id.btnConsult: // 我要咨询
                // States 1, 4, 5 and 6 block consulting with a matching toast; every other state
                // opens a chat.
                switch (outingInfo.state) {
                    case 1:// 活动已开始
                        ToastManager.showText("活动已开始,不能再咨询了！", false);
                        break;
                    case 4:// 活动已经结束
                        ToastManager.showText("活动已结束,不能再咨询了！", false);
                        break;
                    case 5:// 活动已取消
                        ToastManager.showText("活动已取消,不能再咨询了！", false);
                        break;
                    case 6:// 活动已关闭
                        ToastManager.showText("活动已关闭,不能再咨询了！", false);
                        break;
                    default:
                        ZTeamInfoApp teamInfo = ZTeamInfoAppDB.getInstance().query(outingInfo.zteamId);
                        // With a locally stored team, the chat opens with its name and picture.
                        // Without one, a user id of 0 or less only gets a login toast; otherwise
                        // the chat is opened by type 1 and zteamId alone.
                        if (teamInfo != null) {// 跟群聊一样的聊天
                            Chat chatObjectSet = new Chat(1, outingInfo.zteamId, teamInfo.name, teamInfo.pic_id);
                            ChatActivity.start(OutingDetailActivity.this, chatObjectSet);
                        } else if (AuthManager.getInstance().getUserId() <= 0) {
                            ToastManager.showText("请先登录！", false);
                        } else {// 跟我们普通的聊天一样的聊天
                            ChatActivity.startByIds(OutingDetailActivity.this, 1, outingInfo.zteamId);
                        }
                        break;
                }
                break;
            case R.id.tvOutingEdit: //编辑活动
                int type;
                // A null sourceType falls back to EVROREL_GATHING; otherwise the type value is
                // cast to int for the editor.
                if (outingInfo.sourceType == null) {
                    type = OutingSourceType.EVROREL_GATHING.getTypeInt();
                } else {
                    type = (int) outingInfo.sourceType.getType();
                }
                CreateOutingActivity.startWithId(mActivity, outingInfo.outingId, type);
                break;
            case R.id.tvMemberManage:
                // Checked first so a failed reload turns the button into a retry no matter what
                // else is set. loadOutingDetail finishes the activity when nothing was cached, so
                // this mode only remains with a cached outingInfo.
                if (buttonMode == modeReload) { // 重新加载数据
                    loadOutingDetail();
                    return;
                }
                // workArticleState 1 is the state refreshViews shows as the work-article button
                // for ended outings. This branch takes precedence over every buttonMode except
                // modeReload.
                if (outingInfo.workArticleState == 1) {
                    if (AppUtil.isFastClick()) {// 防止重复点击
                        return;
                    }
                    // 编写协作文章
                    if (!TextUtils.isEmpty(outingInfo.workArticleWriteUrl)) {
                        // 链接中带有草稿id时直接编辑草稿
                        long draftId = StringUtils.getDataId(outingInfo.workArticleWriteUrl, "id");
                        // The "id" parameter of the write URL is taken as a draft id; a positive
                        // value opens that draft in the post editor, and anything else opens the
                        // URL in a web view.
                        if (draftId > 0) {
                            PostEditActivity.Companion.startWithRelatedPosts(this, draftId, null);
                        } else {
                            CommonWebviewActivity.start(this, outingInfo.workArticleWriteUrl, "");
                        }
                    } else {
                        // Stops when the ban check for category 2 returns true.
                        if (ClosureManager.getInstance().checkBanned((byte) 2)) {
                            return;
                        }
                        // The province id is the last "-"-separated segment of startAddressId, for
                        // example "1-23-456" gives 456. Integer.parseInt throws if that segment is
                        // not numeric.
                        String[] str = StringUtils.split(outingInfo.startAddressId, "-");
                        int len = str.length;
                        int provinceId = len > 0 ? Integer.parseInt(str[len - 1]) : 0;
                        PostEditActivity.Companion.startForOuting(this, outingInfo.outingId, provinceId);
                    }
                    return;
                }
                if (buttonMode == modeManage) { //管理按钮
                    int mode = 1;
                    // Manager mode 1 is the default; an initiator (myRole 5) whose outing still
                    // canJoin() gets mode 0. This call passes the sourceType parsed from the
                    // Intent, not outingInfo.sourceType.
                    if (outingInfo.myRole == 5
                            && outingInfo.canJoin()) {
                        mode = 0;
                    }
                    OutingMemberManagerActivity.startWithId(mActivity, outingInfo.outingId,
                            sourceType.getType(),
                            mode, 0);
                } else if (buttonMode == modeCancelSelf || buttonMode == modeCancelOther) { // 退出按钮
                    confirmCancelGathering();
                } else { // 我要报名按钮
                    // isInsurance == 1 blocks joining with a toast before the analytics counter is
                    // bumped or login is checked.
                    if (outingInfo.isInsurance == 1) {
                        ToastManager.showText("活动正在审核中，暂时不能参加", false);
                        return;
                    }
                    UmengReporter.onEventNumAdd("TabOutingFreeJoinNow");
                    if (AuthManager.getInstance().checkLogin(mActivity)) {
                        joinOuting();
                    }
                }
                break;
            case R.id.ivOutingTrack: //查看到活动轨迹界面
                // Opens the map only when the first track has a positive cover id; a missing
                // outing or an empty track list does nothing.
                if (null == outingInfo || ListUtil.getSize(outingInfo.outingTrackInfos) <= 0 || outingInfo.outingTrackInfos.get(0).trackCoverId <= 0) {
                    return;
                }
                TrackDownDetailMapActivity.start(this, outingInfo.outingTrackInfos.get(0).trackId, false);
                break;
            case R.id.ivAuthorPic: //发起人信息
                if (null == outingInfo || outingInfo.initiatorInfo == null) {
                    return;
                }
                // Only an initiator with sourceType 0 opens a profile; other initiators ignore the
                // tap.
                if (outingInfo.initiatorInfo.sourceType == 0) {
                    OtherUserInfoActivity.start(mActivity, StringFormatUtil.stringToLong(outingInfo.initiatorInfo.userId));
                }
                break;
            case R.id.head_cover_layout:
                // Tapping the opaque cover jumps to the top and forces the transparent title style
                // at once.
                scrollView.scrollTo(0, 0);
                titleVisible = false;
                updateTitleBar();
                break;
            case R.id.llApplyProgress:// 进入报名进度
                if (outingInfo != null) {
                    // Uses EVROREL_GATHING when the loaded outing has no source type.
                    SignProgressListActivity.start(mActivity, outingId, (outingInfo.sourceType == null ? OutingSourceType.EVROREL_GATHING : outingInfo.sourceType).getType());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outing_detail);
        // Both color lists must exist before initViews, because initViews calls updateTitleBar,
        // which tints with normalColorStateList.
        normalColorStateList = ColorUtil.getColorStateList(this, R.color.white_gray);
        titleIconColors = ColorUtil.getColorStateList(this, R.color.titlebar_button_icon_color);
        // Content stays hidden until refreshViews calls showContentView.
        hideContentView();
        // initViews has already called finish() when it returns false, so the status-bar margin is
        // skipped for a screen that is closing.
        if (!initViews()) {
            return;
        }

        StatusBarUtil.setViewTopMargin(this, titleBar);  // 适配全面屏
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view belongs to this activity (initViews creates it), so it is destroyed here
        // after the base teardown.
        if (null != synopsisWebView) {
            synopsisWebView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != synopsisWebView) {
            synopsisWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != synopsisWebView) {
            synopsisWebView.onResume();
        }
        // Loads run only on the first resume and not on returns from child screens. The cached
        // copy is drawn first and the network request follows, so both loads can call
        // refreshViews.
        if (isFirstResume()) {
            loadLocalOuting();
            loadOutingDetail();
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Tabs are updated on every scroll step; the title bar changes only when the track image
        // crosses the edge of the viewport.
        updateTabIndicators();

        Rect hitRect = new Rect();
        // getLocalVisibleRect overwrites the rect with the image's visible area, so the scroll
        // view's hit rect only serves as a buffer; only the returned boolean is used.
        scrollView.getHitRect(hitRect);
        if (outingTrackImage.getLocalVisibleRect(hitRect)) {
            //图片显示在屏幕内
            if (titleCoverImage.getVisibility() == View.VISIBLE) { // 标题栏是显示状态的
                titleVisible = false;
                updateTitleBar();
            }
        } else {
            //图片移出到屏幕外
            if (titleCoverImage.getVisibility() == View.GONE) { // 标题栏隐藏的
                titleVisible = true;
                updateTitleBar();
            }
        }
    }

    @Override
    protected void setStatusBar() {
        // A transparent status bar lets the header image sit under it; onCreate offsets the title
        // bar by the status-bar height to match.
        StatusBarUtil.setTransparentForWindow(this);
    }

    /**
     * 收藏或取消收藏
     */
    private void toggleFavorite() {
        // Requires loaded data, a usable network and a login. A positive favoriteId means the
        // outing is already favorited, so the tap deletes that id; otherwise it adds a favorite of
        // type 1 and stores the id the server returns.
        if (null == outingInfo) {
            return;
        }
        if (!NetworkUtils.isUseable()) {
            ToastManager.showText(getString(R.string.network_text_0), false);
            return;
        }
        // 未登录检查登录
        if (!AuthManager.getInstance().checkLogin(this)) {
            return;
        }
        if (outingInfo.favoriteId > 0) {// 取消收藏
            ArrayList<Long> favoriteId = new ArrayList<>();
            favoriteId.add(outingInfo.favoriteId);
            showLoading("正在删除收藏数据，请稍后");
            FavoriteProxy.INSTANCE.deleteFavoriteByIds(favoriteId, new HttpCallback<HttpResult>() {
                @Override
                public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                    dismissLoading();
                    // Deletion counts as failed when the result is null or not successful;
                    // favoriteId is cleared only on success.
                    if (result == null || !result.isSuccess()) {
                        ToastManager.showText("收藏删除失败", false);
                        return;
                    }
                    ToastManager.showText("收藏删除成功", false);
                    outingInfo.favoriteId = 0;
                    updateFavoriteButton(false);
                }
            });
        } else {// 添加收藏
            showLoading("正在添加收藏数据，请稍后");
            FavoriteProxy.INSTANCE.addFavorite(1, outingInfo.outingId, new HttpCallback<Long>() {
                @Override
                public void onAfterUIThread(@Nullable Long favoriteId, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                    dismissLoading();
                    // Adding fails on a nonzero error code or on a null or non-positive id; the
                    // server's description is shown when present, otherwise a default message.
                    if (errorCode != 0) {
                        ToastManager.showText(TextUtils.isEmpty(errorDesc) ? "收藏失败，请重新点击收藏" : errorDesc, true);
                        return;
                    }
                    if (null == favoriteId || favoriteId <= 0) {
                        ToastManager.showText(TextUtils.isEmpty(errorDesc) ? "收藏失败，请重新点击收藏" : errorDesc, true);
                        return;
                    }
                    ToastManager.showText("收藏成功，可在我的收藏中查看！", false);
                    // Storing the new id is what turns the next tap into a delete.
                    outingInfo.favoriteId = favoriteId;
                    updateFavoriteButton(true);
                }
            });
        }
    }

    /**
     * 初始化 更多菜单
     */
    private void initMoreMenu() {
        // Builds a new popup on every call, holding only the share item at position 0.
        // refreshViews calls this before adding position 1, so repeated refreshes never stack
        // duplicate items.
        moreMenu = new TitlePopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreMenu.setOnItemSelectedListener(moreMenuListener);
        moreMenu.setMaxLineText(getResources().getString(R.string.more_share_text));
        moreMenu.addItem(new TitleMenuItem(0, this, R.string.more_share_text, R.drawable.btn_more_share));
    }

    private TitlePopupWindow moreMenu;
    private MessageDialog confirmDialog = null;
    /**
     * Position 0 opens the invite screen with outingInfo and 3. Position 1 exists only when
     * refreshViews added it: an initiator who can edit gets a cancel dialog, and anyone else gets
     * the report dialog.
     */
    private TitlePopupWindow.ItemSelectedListener moreMenuListener = new TitlePopupWindow.ItemSelectedListener() {
        @Override
        public void onItemSelected(TitleMenuItem item, int position) {
            if (position == 0) {
                InviterFriendActivity.startForOuting(OutingDetailActivity.this, outingInfo, 3);
            } else if (position == 1 && outingInfo != null) { // 取消活动
                if (outingInfo.myRole == 5) {
                    if (!outingInfo.canEdit()) { // 修改权限
                        return;
                    }
                    // The dialog is built once and reused; its ok callback reads outingInfo when
                    // pressed, so it uses the latest loaded data.
                    if (confirmDialog == null) {
                        confirmDialog = new MessageDialog(mActivity, getString(R.string.cancel_outing), "确定取消该活动？", new ButtonDialog.ButtonListener() {
                            @Override
                            public void ok() {
                                showLoading("正在取消活动，请稍候...");
                                // Cancels with flag 1. On success it broadcasts EventOutingChanged
                                // for this id and closes the screen; on failure it shows the
                                // server message or the default cancel-failure text.
                                OutingProxy.cancelOuting(outingInfo.outingId, (byte) 1, new OnResultTListener() {
                                    @Override
                                    public void onResponse(short i, int errorCode, String errorMsg, Object o) {
                                        dismissLoading();
                                        if (errorCode == 0) {
                                            ToastManager.showText("活动已经成功取消", true);
                                            // 发送修改
                                            EventUtil.post(new EventOutingChanged(outingInfo.outingId));
                                            finish();
                                        } else {
                                            ToastManager.showText(TextUtils.isEmpty(errorMsg) ? getString(R.string.o_cancel_fail) : errorMsg, true);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                    confirmDialog.show();
                } else {// 举报
                    // Long.parseLong is safe here only because refreshViews adds item 1 when the
                    // initiator's userId is all digits.
                    MessageDialog.showReportDialog(OutingDetailActivity.this, outingId, outingInfo.initiatorInfo != null ? Long.parseLong(outingInfo.initiatorInfo.userId) : 0, 20);
                }
            }
        }
    };

    /**
     * 立即报名
     */
    private void joinOuting() {
        // Joining requires phoneVerification == 2 on the current auth info; otherwise a dialog
        // offers to open phone binding with argument 1, and cancel does nothing.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null && authInfo.phoneVerification == 2) {
            FillInApplyInformationActivity.start(mActivity, outingInfo);
        } else {
            MessageDialog.showTextDialog(mActivity, getString(R.string.cellphone_number_binding), "参加活动必须绑定手机号，现在去绑定？", new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
                    BindingPhoneActivity.start(mActivity, 1);
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * 获取详情数据
     */
    private void loadOutingDetail() {
        // Puts the UI into a loading state first: edit hidden, bottom bar shown and placeholder
        // text. The request uses the Intent's sourceType, not the cached one.
        showLoading(getString(R.string.data_down_text));
        editButton.setVisibility(View.GONE);
        bottomBtnLayout.setVisibility(View.VISIBLE);
        memberManageButton.setText("报名/约伴状态获取中...");
        OutingApi.getOutingDetail(Statistics.getCurrentParams(), outingId, sourceType, 0, new HttpCallback<OutingDetailInfo>() { // 获取详情数据
            @Override
            public void onAfterUIThread(@Nullable OutingDetailInfo entity, int code, @Nullable String info, @Nullable Exception e) {
                // A finished activity ignores late responses, so no views are touched after close.
                if (isFinished()) {
                    return;
                }
                dismissLoading();
                if (code != 0 || entity == null) {
                    ToastManager.showText(TextUtils.isEmpty(info) ? getString(R.string.outing_info_obtain_fail) : info, true);
                    memberManageButton.setText("报名/约伴状态获取失败，请重试...");
                    buttonMode = modeReload;
                    // Finishes only when no cached copy exists; with a cache, the stale data stays
                    // on screen and the button switches to retry.
                    if (outingInfo == null) {
                        finish();
                    }
                } else {
                    outingInfo = entity;
                    buttonMode = 0;
                    // The fresh data is cached so the next open of the same outing can draw at
                    // once through loadLocalOuting.
                    SpUtils.saveOutingDetailInfo(outingInfo);
                    // Both buttons are re-enabled before refreshViews because the initiator's
                    // manage branch never enables memberManageButton, so a disabled state from the
                    // cached copy would otherwise remain.
                    memberManageButton.setEnabled(true);
                    editButton.setEnabled(true);
                    bottomBtnLayout.setVisibility(View.VISIBLE);
                    refreshViews();
                }
            }
        });
    }

    /**
     * 加载本地对应ID的活动数据
     */
    public void loadLocalOuting() {
        // Replaces outingInfo even on a cache miss, leaving it null. With no cache and no usable
        // network, nothing can be shown, so the screen closes.
        outingInfo = SpUtils.getOutingDetailInfo(outingId);
        if (outingInfo != null) { // 从本地获取数据
            refreshViews(); // 刷新界面
        } else if (!NetworkUtils.isUseable()) { // 网络不可用
            finish();
        }
    }

    /***
     * 打开评论数据
     */
    private void openComment() {
        // Needs a fast-click pass, loaded data and a login; a null source type falls back to
        // EVROREL_GATHING.
        if (AppUtil.isFastClick()) {
            return;
        }
        if (null != outingInfo && AuthManager.getInstance().checkLogin(mActivity)) {
            OutingCommentActivity.launch(mActivity, outingId, (outingInfo.sourceType == null ? OutingSourceType.EVROREL_GATHING : outingInfo.sourceType).getType());
        }
    }

    /**
     * 赞
     */
    private void praiseOuting() {
        // A praise is sent as a comment of type 1. The response is posted to the main thread
        // because it updates views.
        CommentInfo comment = new CommentInfo();
        comment.type = 1;
        OutingProxy.publishOutingComment(outingId, comment, new OnResultTListener() {
            public void onResponse(short responseToCommand, final int errorCode, String errorMsg, final Object result) {
                MainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (errorCode == 0) { // 点赞成功
                            // On success the result is used as the new praise count (0 or less
                            // shows blank) and isZan is set. Code 11018 only updates the button
                            // and leaves isZan unchanged.
                            updatePraiseButton(true);
                            outingInfo.isZan = true;
                            int num = (int) result;
                            praiseButton.setText("" + (num > 0 ? num : ""));
                            ToastManager.showText(getString(R.string.outing_praise_success), false);
                        } else if (errorCode == 11018) { // 已经赞
                            ToastManager.showText(getString(R.string.outing_praise_pass), false);
                            updatePraiseButton(true);
                        } else { // 失败
                            ToastManager.showText(TextUtils.isEmpty(errorMsg) ? getString(R.string.outing_praise_fail) : ("" + errorMsg), true);
                        }
                    }
                });
            }
        });
    }

    /**
     * 刷新界面
     */
    private void refreshViews() {
        // Reads outingInfo without a null check; both callers call it only after setting a
        // non-null value.
        showContentView();
        // Initiator branch (myRole 5). States 5, 6 and 4 disable the button or offer the work
        // article, and leave buttonMode as it was. Any other state shows member management in
        // modeManage.
        if (outingInfo.myRole == 5) {// 自己是发起人
            operationLayout.setVisibility(View.GONE);

            if (outingInfo.state == 5) { // 已取消
                memberManageButton.setText(getString(R.string.o_stop_cancel));
                memberManageButton.setEnabled(false);
                editButton.setVisibility(View.GONE);
            } else if (outingInfo.state == 6) { // 已经关闭
                memberManageButton.setText(getString(R.string.o_stop_close));
                memberManageButton.setEnabled(false);
                editButton.setVisibility(View.GONE);
            } else if (outingInfo.state == 4) { // 已经结束
                if (outingInfo.workArticleState == 1) {// 协作文章
                    memberManageButton.setText(getString(R.string.work_article));
                    memberManageButton.setEnabled(true);
                } else {
                    memberManageButton.setText(getString(R.string.o_stop_end));
                    memberManageButton.setEnabled(false);
                }
                editButton.setVisibility(View.GONE);
            } else {
                String originalText = getString(R.string.o_member_manage);
                // When both insurance flags are 1, a second line is added at 60% size. For a first
                // line of length 4, the span runs from index 4 to the end, so it covers the line
                // break and the added text.
                if (outingInfo.insuranceAutoBuy == 1 && outingInfo.insuranceAutoBuyByMember == 1) {
                    String ext = getString(R.string.one_key_buy_insurance);
                    String newText = originalText + "\n" + ext;
                    SpannableString sp = new SpannableString(newText);
                    sp.setSpan(new RelativeSizeSpan(0.6f), originalText.length(), newText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    memberManageButton.setText(sp);
                } else {
                    memberManageButton.setText(originalText);
                }

                buttonMode = modeManage;
                // 发起人在可编辑的情况下才显示编辑按钮
                if (outingInfo.canEdit()) {
                    // The edit button is shown only when canEdit() allows it.
                    editButton.setVisibility(View.VISIBLE);
                } else {
                    editButton.setVisibility(View.GONE);
                }
            }
        } else {
            // Non-initiator branch. Unlike the initiator branch, state 1 (started) is blocked here
            // too.
            operationLayout.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
            if (outingInfo.state == 1) { // 活动已开始
                memberManageButton.setText(getString(R.string.o_stop_start));
                memberManageButton.setEnabled(false);
            } else if (outingInfo.state == 4) { // 活动已经结束
                if (outingInfo.workArticleState == 1) {// 协作文章
                    memberManageButton.setText(getString(R.string.work_article));
                    memberManageButton.setEnabled(true);
                } else {
                    memberManageButton.setText(getString(R.string.o_stop_end));
                    memberManageButton.setEnabled(false);
                }
            } else if (outingInfo.state == 5) { // 活动已取消
                memberManageButton.setText(getString(R.string.o_stop_cancel));
                memberManageButton.setEnabled(false);
            } else if (outingInfo.state == 6) { // 活动已关闭
                memberManageButton.setText(getString(R.string.o_stop_close));
                memberManageButton.setEnabled(false);
            } else {
                memberManageButton.setEnabled(true);
                // Roles map to modes: 1 is cancel-self, 0 or -1 is join, 4 is manage, and any
                // other role is cancel-other.
                if (outingInfo.myRole == 1) {
                    memberManageButton.setText(R.string.cancel_gathering);
                    buttonMode = modeCancelSelf;
                } else if (outingInfo.myRole == 0
                        || outingInfo.myRole == -1) {
                    //未报名
                    memberManageButton.setText(getString(R.string.o_attend_immediately));
                    buttonMode = modeJoin;
                } else if (outingInfo.myRole == 4) {
                    memberManageButton.setText(getString(R.string.o_member_manage));
                    buttonMode = modeManage;
                } else {
                    memberManageButton.setText(R.string.cancel_gathering);
                    buttonMode = modeCancelOther;
                }
            }
        }
        // A praise count of 0 shows an empty label; more than 999 comments show "999+", so 1234
        // gives "999+".
        updatePraiseButton(outingInfo.isZan);
        praiseButton.setText("" + (outingInfo.zanNum > 0 ? outingInfo.zanNum : ""));
        if (outingInfo.commentNum > 999) {
            commentCountView.setText("999+");
        } else {
            commentCountView.setText("" + outingInfo.commentNum);
        }
        commentListView.setComment(outingInfo.commentNum);
        // With tracks, the first track's cover image is loaded; without tracks, the outing's own
        // cover URL is loaded, each with its own default image.
        if (ListUtil.getSize(outingInfo.outingTrackInfos) > 0) { //轨迹封面
            outingTrackImage.setDefaultResId(R.mipmap.bg_outing_detail)
                    .loadFileImageScaled(outingInfo.outingTrackInfos.get(0).trackCoverId,
                            ImageLoadUtil.ImageSizeFullScreen, ImageLoadUtil.ImageSize2ofScreen,
                            (byte) 92);
        } else {
            outingTrackImage.setDefaultResId(R.mipmap.bg_outing_cover).loadScaledImage(outingInfo.outingCoverUrl((byte) 122),
                    ImageLoadUtil.ImageSizeFullScreen, ImageLoadUtil.ImageSize2ofScreen);
        }
        /** 设置 发起人头像 个人信息 */
        initMoreMenu();
        OutingMemberBriefInfo memInfo = outingInfo.initiatorInfo;
        long memId = 0;
        if (memInfo != null) {
            String avatarUrl = memInfo.outingAvatarUrl();
            authorPicView.setPicUrl(avatarUrl);
            // 发起人为本平台用户时设置性别
            if (memInfo.sourceType == 0) {
                authorPicView.setUserSex(memInfo.gender);
            }
            // Item 1 and memId are set only for an all-digit userId; otherwise memId stays 0 and
            // the menu keeps only share.
            if (RegexpUtil.isAllNumber(memInfo.userId)) {// 数字
                memId = Long.parseLong(memInfo.userId);
                if (outingInfo.myRole == 5) {
                    if (outingInfo.canEdit()) {// 可编辑
                        moreMenu.addItem(new TitleMenuItem(1, this, R.string.cancel, R.mipmap.ic_cancel_outing));
                    }
                } else {
                    moreMenu.addItem(new TitleMenuItem(1, this, R.string.report, R.drawable.btn_report));
                }
            }
        }
        String memberName;
        int level;
        if (memInfo == null) {
            memberName = "";
            level = 0;
        } else { // 如果好友存在，则显示好友备注（优先）
            // A friend's remark name is preferred when FriendInfoDB.ids contains memId and the
            // remark is not blank; this assumes remarksNames has an entry for every id in ids.
            // Otherwise outingAuthor() is used.
            memberName = FriendInfoDB.ids.contains(memId) && !TextUtils.isEmpty(FriendInfoDB.remarksNames.get(memId).trim()) ? FriendInfoDB.remarksNames.get(memId) : memInfo.outingAuthor();
            level = memInfo.level;
            authorNameView.loadAuthentication(memInfo.userId, true);// 加载认证
        }
        authorNameView.setNameAndLevel(memberName, level);
        // The release count replaces the {a} placeholder, so 3 yields the string with "3" in
        // place; a count of 0 hides the view.
        if (outingInfo.sponsorOutingNum > 0) {
            sponsorNumView.setVisibility(View.VISIBLE);
            sponsorNumView.setText(getResources().getString(R.string.o_released_num_outing).replace("{a}", outingInfo.sponsorOutingNum + ""));
        } else {
            sponsorNumView.setVisibility(View.GONE);
        }
        outingNameView.setText("" + outingInfo.outingName);
        if (outingInfo.feiShangYe()) { // 如果不为商业活动，才显示报名进度
            // Shown when feiShangYe() is true: up to five members plus the signed-up and confirmed
            // counts, each put into the {a} placeholder.
            applyProgressLayout.setVisibility(View.VISIBLE);
            if (ListUtil.getSize(outingInfo.outingMemberList) > 0) {
                showMembers(outingInfo.outingMemberList);
            }
            signUpNumView.setText(getResources().getString(R.string.o_sign_up_num).replace("{a}", outingInfo.signUpNum + ""));
            okNumView.setText(getResources().getString(R.string.o_sign_up_ok_num).replace("{a}", outingInfo.currentJoinNum + ""));
        } else {
            applyProgressLayout.setVisibility(View.GONE);
        }

        maxJoinView.setText(outingInfo.maxJoinNum + "人");
        // 计算时间
        int dayNum = (int) Math.ceil((double) ((double) (outingInfo.endTime - outingInfo.startTime) / (double) DateUtil.getMillisPerDay()));
        // dayNum rounds the span up to whole days: 36 hours gives 1.5 and then 2, exactly 24 hours
        // gives 1, and equal start and end give 0. Both times are formatted in the outing's own
        // time zone.
        outingTimeView.setText(DateUtil.formatTime(outingInfo.startTime, outingInfo.outingTimeZone) + " - " + DateUtil.formatTime(outingInfo.endTime, outingInfo.outingTimeZone) + "\t" + getResources().getString(R.string.o_outing_day).replace("{a}", dayNum + ""));
        String costStr = "";
        // Cost is formatted only when non-empty; otherwise the label is set to an empty string.
        if (!TextUtils.isEmpty(outingInfo.cost)) {
            costStr = StringUtils.outingCost(outingInfo.cost);
        }
        costView.setText("" + costStr);
        addressInfoView.bindDetail(outingInfo, outingInfo.startTime);
        // 类型
        if (ListUtil.getSize(outingInfo.type) > 0) {
            // An empty type list makes the view INVISIBLE, so it keeps its layout space.
            typeView.setText(formatTypes(outingInfo.type));
        } else {
            typeView.setVisibility(View.INVISIBLE);
        }

        if (ListUtil.getSize(outingInfo.outingTrackInfos) > 0) {// 添加轨迹上传轨迹
            // Track rows are rebuilt on every refresh; addTrackViews clears the old ones first.
            trackDataLayout.setVisibility(View.VISIBLE);
            addTrackViews(outingInfo.outingTrackInfos);
        } else {
            trackDataLayout.setVisibility(View.GONE);
        }
        // 费用明细
        updateFeeInfo(outingInfo.feeInfo);
        // 外部网页 简介
        synopsisWebView.initWebView(outingInfo.outingLines);
        workInfoView.setDatas(outingInfo);
        commodityView.bindData(outingId, outingInfo.commodityInfos);
    }

    /**
     * 初始化控件
     */
    private boolean initViews() {
        // 活动id
        outingId = getIntentLong(outingIdExtra, 0);
        // Fallback to a string extra: "123" gives 123, an empty or missing string gives 0, and an
        // unparseable one is logged and leaves 0, which leads to the early finish below.
        if (outingId == 0) {
            try {
                String id = getIntent().getStringExtra(outingIdExtra);
                outingId = Long.parseLong(TextUtils.isEmpty(id) ? "0" : id);
            } catch (Exception e) {
                LogUtil.e(OutingDetailActivity.class, e.toString());
            }
        }
        if (outingId < 1) {
            ToastManager.showText(getString(R.string.outing_info_obtain_fail), false);
            finish();
            return false;
        }

        byte source = getIntentByte(outingSourceExtra, (byte) -1);
        // The byte default of -1 marks a missing extra; the string fallback turns a missing or
        // empty string into 0, and a parse error also gives 0.
        if (source < 0) {
            try {
                String s = getIntent().getStringExtra(outingSourceExtra);
                source = Byte.parseByte(TextUtils.isEmpty(s) ? "0" : s);
            } catch (Exception e) {
                LogUtil.e(OutingDetailActivity.class, e.toString());
                source = 0;
            }
        }
        sourceType = OutingSourceType.EVROREL_GATHING.getItem(source);
        View rootView = findViewById(R.id.vRoot);
        scrollView = findViewById(R.id.scrollView);
        floatingTabIndicator = findViewById(R.id.floatingTabIndicator);
        tabIndicator = findViewById(R.id.tabIndicator);
        // This id comes from the R class of the htmledit package, not this module's R.
        floatingTabLine = findViewById(com.pelbevik.evrorel.tools.htmledit.R.id.vLine);
        tabLine = findViewById(R.id.vLineTab);
        FrameLayout frlWebView = findViewById(R.id.flWebViewSynopsis);
        FrameLayout frlWorkInfo = findViewById(R.id.flWork);
        RelativeLayout frlComment = findViewById(R.id.flComment);
        commodityView = findViewById(R.id.commodityView);

        addressInfoView = findViewById(R.id.add_view);
        typeView = findViewById(R.id.tvType);
        // The head cover is cast to AutoLoadImageView; onScrollChange uses its visibility as the
        // title-state flag.
        titleCoverImage = (AutoLoadImageView) findViewById(R.id.head_cover_layout);
        TextView consultButton = (TextView) getViewById(R.id.btnConsult);
        memberManageButton = findViewById(R.id.tvMemberManage);
        editButton = findViewById(R.id.tvOutingEdit);
        bottomBtnLayout = findViewById(R.id.lyBottomBtn);
        titleBar = findViewById(R.id.titlebar);
        operationLayout = findViewById(R.id.llOperationBtn);
        commentCountView = findViewById(R.id.btnComment);
        favoriteButton = findViewById(R.id.btn_favorite);
        commentCountView.setOnClickListener(this);
        outingTrackImage = findViewById(R.id.ivOutingTrack);
        outingTrackImage.setOnClickListener(this);
        authorPicView = findViewById(R.id.ivAuthorPic);
        authorPicView.setAvatarSize(
                (int) getResources().getDimension(R.dimen.com_list_img_size_medium_large),
                (int) getResources().getDimension(R.dimen.com_list_img_size_medium_large)
        );
        authorNameView = findViewById(R.id.tvAuthorName);
        sponsorNumView = findViewById(R.id.tvSponsorOutingNum);
        outingNameView = findViewById(R.id.tvOutingName);
        applyProgressLayout = findViewById(R.id.llApplyProgress);
        maxJoinView = findViewById(R.id.tvMaxJoinNum);
        outingTimeView = findViewById(R.id.tvOutingTime);
        costView = findViewById(R.id.tvCost);
        signUpNumView = findViewById(R.id.tvSignUpNum);
        okNumView = findViewById(R.id.tvOkNum);
        memberDisplayLayout = findViewById(R.id.allMemberDisplay);
        allOutingTrackLayout = findViewById(R.id.allOutingTrack);
        trackDataLayout = findViewById(R.id.lyTrackData);
        costPartLayout = findViewById(R.id.llCostPart);
        costContentView = findViewById(R.id.tvCostContent);

        commentCountView.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        rootView.setTag(R.id.statistics_page, "AppointmentDetailsPage");

        // The title starts transparent. The menu is built before updateTitleBar so the more button
        // has a popup even before data arrives.
        titleVisible = false;
        initMoreMenu();
        updateTitleBar();

        consultButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        memberManageButton.setOnClickListener(this);
        titleCoverImage.setOnClickListener(this);
        applyProgressLayout.setOnClickListener(this);

        // Hidden to match titleVisible false, so onScrollChange's first transition check starts
        // from the right state.
        titleCoverImage.setVisibility(View.GONE);

        // The synopsis web view, work info and comment list are created in code and added to their
        // containers; the comment list gets outingId before any outing data loads.
        synopsisWebView = new SelfAdaptionWebView(this);
        frlWebView.addView(synopsisWebView);
        workInfoView = new OutingWorkInfoView(this);
        frlWorkInfo.addView(workInfoView);
        commentListView = new OutingCommentListView(this);
        commentListView.setDatas(outingId);
        frlComment.addView(commentListView);

        // Four titles and four views in the same order: synopsis, travel notes, comments,
        // equipment.
        tabTitles.add("简介");
        tabTitles.add("游记");
        tabTitles.add("评论");
        tabTitles.add("装备");

        tabViews.add(frlWebView);
        tabViews.add(frlWorkInfo);
        tabViews.add(frlComment);
        tabViews.add(commodityView);

        // The same scroll view and lists go to both indicators; in the second argument the
        // floating one receives this activity, and the inline one receives the floating indicator.
        floatingTabIndicator.setupWithScrollView(scrollView, this, tabTitles, tabViews);
        tabIndicator.setupWithScrollView(scrollView, floatingTabIndicator, tabTitles, tabViews);

        Statistics.saveViewBehavior(rootView);
        return true;
    }

    /**
     * 更新TabIndicator显示
     */
    private void updateTabIndicators() {
        // Compares screen Y values. When the inline indicator reaches or passes the floating one's
        // position (for example, inline at 180 and floating at 200), the floating indicator and
        // its line are shown and the inline pair is hidden; otherwise the reverse.
        tabIndicator.getLocationOnScreen(floatingTabLocation);
        floatingTabIndicator.getLocationOnScreen(tabLocation);
        if (floatingTabLocation[1] <= tabLocation[1]) {
            floatingTabIndicator.setVisibility(View.VISIBLE);
            floatingTabLine.setVisibility(View.VISIBLE);
            tabIndicator.setVisibility(View.INVISIBLE);
            tabLine.setVisibility(View.INVISIBLE);
        } else {
            floatingTabIndicator.setVisibility(View.INVISIBLE);
            floatingTabLine.setVisibility(View.INVISIBLE);
            tabIndicator.setVisibility(View.VISIBLE);
            tabLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 确认取消活动
     */
    private void confirmCancelGathering() {
        // The message depends on whether the mode is modeCancelSelf or modeCancelOther; the same
        // quitOther request is sent in both cases.
        String title = buttonMode == modeCancelSelf ? getResources().getString(R.string.o_tip_text_8) : getResources().getString(R.string.o_tip_text_9);
        MessageDialog.showTextDialog(mActivity, getResources().getString(R.string.cancel_gathering), title, new ButtonDialog.ButtonListener() {
            @Override
            public void ok() {
                OutingProxy.quitOther(outingInfo.outingId, new OnResultTListener() {
                    @Override
                    public void onResponse(short command, final int errorCode, final String errorMsg, Object club) {
                        // On success the button goes back to join mode on the main thread, and
                        // EventOutingChanged is broadcast for this id.
                        if (errorCode == 0) {
                            MainHandler.post(new Runnable() { // 回到主线程操作

                                @Override
                                public void run() {
                                    ToastManager.showResource(R.string.o_cancel_success, false);
                                    memberManageButton.setText(getString(R.string.o_attend_immediately));
                                    buttonMode = modeJoin;
                                    // 发送修改
                                    EventUtil.post(new EventOutingChanged(outingInfo.outingId));
                                }
                            });

                        } else if (errorCode == 11012) {
                            // Code 11012 gets the same button reset and broadcast as success, with
                            // the server message shown as a toast.
                            ToastManager.showText(errorMsg, true);
                            MainHandler.post(new Runnable() { // 回到主线程操作
                                @Override
                                public void run() {
                                    memberManageButton.setText(getString(R.string.o_attend_immediately));
                                    buttonMode = modeJoin;
                                }
                            });
                            // 发送修改
                            EventUtil.post(new EventOutingChanged(outingInfo.outingId));
                        } else {
                            ToastManager.showText(TextUtils.isEmpty(errorMsg) ? getString(R.string.o_cancel_fail) : errorMsg, true);
                        }
                    }
                });
            }

            @Override
            public void cancel() {
            }
        });

    }

    /**
     * 更新标题栏
     */
    private void updateTitleBar() {
        // The three title buttons are created only on the first call; later calls only restyle
        // them.
        if (backButton == null) {
            backButton = titleBar.addBackButton((Activity) this);
        }
        if (praiseButton == null) {
            praiseButton = titleBar.addRightText2("", R.drawable.ic_outing_praise, R.color.white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Praising needs a login and a ready socket connection; an outing already
                    // marked isZan only gets a toast.
                    if (AuthManager.getInstance().checkLogin(mActivity)) {
                        if (SocketManager.getInstance().isReady()) {
                            if (outingInfo.isZan) {// 已经赞
                                ToastManager.showResource(R.string.outing_praise_pass, false);
                            } else {
                                praiseOuting();
                            }
                        } else {
                            ToastManager.showText(getResources().getString(R.string.network_abnormal_text), false);
                        }
                    }
                }
            });
        }
        if (moreButton == null) {
            moreButton = titleBar.addRightIcon(R.drawable.btn_other_more, R.color.white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows whatever menu the latest initMoreMenu call built.
                    moreMenu.show(titleBar, true);
                }
            });
        }
        // mutate() gives these drawables their own state, so tinting them does not change other
        // users of the same resources.
        Drawable drawableBack = getResources().getDrawable(R.mipmap.title_back).mutate();
        Drawable drawableMore = getResources().getDrawable(R.drawable.btn_other_more).mutate();
        // Re-applies praise styling so its colors follow the new title mode.
        updatePraiseButton(praised);

        // Opaque mode uses a light status bar, a solid background, a divider, the cover and a
        // title text; transparent mode undoes each of these and uses the white-gray tint.
        if (titleVisible) {
            StatusBarUtil.setColor(this, 0xFFFFFF, 1);
            StatusBarUtil.setLightMode(this, true);
            titleBar.setTitleBackgroundResource(R.color.titlebar_background_color);
            titleBar.vTitleLine.setVisibility(View.VISIBLE);
            titleCoverImage.setVisibility(View.VISIBLE);
            titleBar.setTitle("活动详情");
            backButton.setImageDrawable(TintDrawableUtil.tintDrawable(drawableBack, titleIconColors));
            moreButton.setImageDrawable(TintDrawableUtil.tintDrawable(drawableMore, titleIconColors));
        } else {
            StatusBarUtil.setTransparentForWindow(this);
            titleBar.setTransparentStyle();
            titleBar.vTitleLine.setVisibility(View.GONE);
            titleCoverImage.setVisibility(View.GONE);
            titleBar.setTitle("");
            backButton.setImageDrawable(TintDrawableUtil.tintDrawable(drawableBack, normalColorStateList));
            moreButton.setImageDrawable(TintDrawableUtil.tintDrawable(drawableMore, normalColorStateList));
        }
    }

    /**
     * 更新赞 按钮
     *
     * @param praised 是否已点赞
     */
    private void updatePraiseButton(boolean praised) {
        // With an opaque title, the text is dark and the icon red whether praised or not. With a
        // transparent title, the text uses the normal tint and only a praised icon turns red.
        this.praised = praised;
        Drawable leftDrawable;
        if (praised) {
            leftDrawable = getResources().getDrawable(R.mipmap.ic_outing_has_praise_nor);
        } else {
            leftDrawable = getResources().getDrawable(R.mipmap.ic_outing_praise_nor);
        }

        if (titleVisible) {
            praiseButton.setTextColor(ColorUtil.getColorStateList(this, R.color.gray_444444));
            leftDrawable = TintDrawableUtil.tintDrawable(leftDrawable, ColorUtil.getColorStateList(this, R.color.red_fb6666));
        } else {
            praiseButton.setTextColor(normalColorStateList);
            if (praised) {
                leftDrawable = TintDrawableUtil.tintDrawable(leftDrawable, ColorUtil.getColorStateList(this, R.color.red_fb6666));
            } else {
                leftDrawable = TintDrawableUtil.tintDrawable(leftDrawable, normalColorStateList);
            }
        }

        // setCompoundDrawables uses the drawable's bounds, so they are set to its intrinsic size
        // first.
        leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        praiseButton.setCompoundDrawables(leftDrawable, null, null, null);
        praiseButton.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.track_float_left_padding_small));
    }

    /**
     * 启动方式
     */
    public static void start(Context context, long outingId, byte outingSource) {
        // Launches without statistics and with backToMain false.
        startWithStats(context, outingId, outingSource, null);
    }

    /**
     * 启动方式
     */
    public static void startFromView(
            View source,
            long outingId,
            byte outingSource
    ) {
        // The statistics bean is built from the view that was tapped, so the opened page records
        // its source.
        Context context = source.getContext();
        StatisticsBean statisticsBean = StatisticsBean.Companion.fromView(source);
        startWithStats(context, outingId, outingSource, statisticsBean);
    }


    /**
     * 启动方式
     */
    private static void startWithStats(
            Context context,
            long outingId,
            byte outingSource,
            StatisticsBean statisticsSource
    ) {
        // All launch helpers except startDetail go through here, with backToMain fixed to false.
        startDetail(
                context,
                outingId,
                outingSource,
                false,
                statisticsSource
        );
    }


    /**
     * 启动方式
     */
    public static void startDetail(
            Context context,
            long outingId,
            byte outingSource,
            boolean backToMain,
            StatisticsBean statisticsSource
    ) {
        // The id is stored as a long and the source as a byte, matching the getIntentLong and
        // getIntentByte reads in initViews; the statistics bean may be null.
        Intent intent = new Intent();
        intent.setClass(context, OutingDetailActivity.class);
        intent.putExtra(outingIdExtra, outingId);
        intent.putExtra(outingSourceExtra, outingSource);
        intent.putExtra(backToMainExtra, backToMain);
        intent.putExtra("EXTRA_STATISTICS_SOURCE", statisticsSource);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * 事件机制-主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOutingChanged event) {
        // Only events for this outing count. Type 1 opens the success screen when a result is
        // present and switches to cancel-self; any other type redraws from cache. Both cases then
        // fetch fresh details.
        if (event.outingId == outingId) {
            if (event.type == 1) {// 报名成功
                if (event.result != null) {
                    BusinessOutingApplySuccessActivity.startWithOrderResult(this, outingInfo, event.result);
                }
                memberManageButton.setText(R.string.cancel_gathering);
                buttonMode = modeCancelSelf;
            } else {// 活动更新
                loadLocalOuting();
            }
            loadOutingDetail();
        }
    }

    /**
     * 展示活动成员
     */
    private void showMembers(final List<OutingMemberInfo> members) {
        // Runs on the layout's message queue; it clears old avatars and walks only the first five
        // indices. With eight members, indices 0 to 4 are used, and a null entry among them is
        // skipped without pulling in a sixth.
        memberDisplayLayout.post(new Runnable() {
            @Override
            public void run() {
                memberDisplayLayout.removeAllViews();
                int mSize = ListUtil.getSize(members);
                if (mSize > 0) {
                    if (mSize > 5) {// 大于5显示前5个
                        mSize = 5;
                    }
                    for (int i = 0; i < mSize; i++) {
                        OutingMemberInfo outingMemberInfo = members.get(i);
                        if (outingMemberInfo == null) {
                            continue;
                        }
                        addMemberView(outingMemberInfo);
                    }
                }
            }
        });
    }

    /**
     * 更新收藏状态
     */
    private void updateFavoriteButton(boolean favorited) {
        // The state icon is drawn above the text, with bounds set to its intrinsic size.
        Drawable drawable;
        String text;
        if (favorited) {
            drawable = getResources().getDrawable(R.drawable.icon_collection_green_pre);
            text = "已收藏";
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_collection_green_nor);
            text = "收藏";
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        favoriteButton.setCompoundDrawables(null, drawable, null, null);
        favoriteButton.setText(text);
    }

    /**
     * 更新费用明细信息
     */
    private void updateFeeInfo(OutingFeeInfo feeInfo) {
        // The fee section is shown only when feeInfo is present and feeDetail is non-empty;
        // otherwise it is hidden.
        if (feeInfo != null) {
            String content = feeInfo.feeDetail;
            if (!TextUtils.isEmpty(content)) {
                costContentView.setText(content);
                costPartLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
        costPartLayout.setVisibility(View.GONE);
    }

    /**
     * 格式化类型
     */
    private String formatTypes(ArrayList<Integer> types) {
        // Each type's mapped name is followed by two spaces, so [1, 2] gives "name1  name2  " with
        // trailing spaces; null or empty gives "".
        StringBuilder builder = new StringBuilder();
        if (types != null && types.size() > 0) {
            for (Integer type : types) {
                builder.append(CompanionTypeNameMapping.INSTANCE.parserType(type));
                builder.append("  ");
            }
        }
        return builder.toString();
    }

    /**
     * 动态添加轨迹信息
     */
    public void addTrackViews(final List<OutingTrackInfo> trackInfos) {
        // Posted to the layout's queue; old rows are cleared before each track is added in list
        // order.
        allOutingTrackLayout.post(new Runnable() {
            @Override
            public void run() {
                allOutingTrackLayout.removeAllViews();
                if (ListUtil.getSize(trackInfos) > 0) {
                    for (OutingTrackInfo trackInfo : trackInfos) { // 轨迹
                        addTrackView(trackInfo);
                    }
                }
            }
        });
    }

    /**
     * 添加轨迹视图
     */
    private void addTrackView(final OutingTrackInfo trackInfo) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.listitem_outing_track, null);
        TextView tvName = (TextView) view.findViewById(R.id.tvOutingTrackName);
        TextView textView = (TextView) view.findViewById(R.id.tvDistanceTimeHisNum);
        tvName.setText(trackInfo.trackName);
        // Negative elapsed times count as 0, and the time part is left out when it is 0.
        int elapsedTime = trackInfo.elapsedTime < 0 ? 0 : (int) trackInfo.elapsedTime;
        String time = "";
        if (elapsedTime > 0) {
            time = "，" + TimeUtils.getFormatedTimeTwoValueEngCH(elapsedTime);
        }
        String contentStr1 = StringUtils.getFormatDistanceCH((int) trackInfo.totalDistance) + time;
        String hisPoint = getString(R.string.his_point);
        String contentStr2 = trackInfo.hisPointNum + hisPoint;
        String content = contentStr1 + "，" + contentStr2;
        // Only the point count is colored: the span starts after contentStr1 and its comma and
        // ends before the his_point suffix. With contentStr1 of length 8, count "12" and a suffix
        // of length 3, the span runs from 9 to 11.
        if (trackInfo.hisPointNum > 0) {
            textView.setText(TextViewUtil.getForegroundColorSpan(content, contentStr1.length() + 1, content.length() - hisPoint.length(), getResources().getColor(R.color.btn_orange_normal)));
        } else {
            textView.setText(content);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row opens the map for its own trackId.
                TrackDownDetailMapActivity.start(OutingDetailActivity.this, trackInfo.trackId, false);
            }
        });
        allOutingTrackLayout.addView(view);
    }

    /**
     * 添加成员视图
     */
    private void addMemberView(final OutingMemberInfo outingMemberInfo) {
        // Role 5 gets the main badge, roles 3 or 4 the manager badge, and any other role an
        // INVISIBLE badge that keeps its space; avatars open a profile only for sourceType 0.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_member_info, null);
        CircleAvatarImageView avatarIv = view.findViewById(R.id.ivUserPic);
        ImageView serviceTypeTv = view.findViewById(R.id.tvServiceType);
        if (outingMemberInfo != null) {
            loadAvatar(outingMemberInfo.outingAvatarUrl(), avatarIv);
            serviceTypeTv.setVisibility(View.VISIBLE);
            if (outingMemberInfo.role == 5) {// 发起人
                serviceTypeTv.setImageResource(R.mipmap.ic_group_main);
            } else if (outingMemberInfo.role == 3
                    || outingMemberInfo.role == 4) {
                serviceTypeTv.setImageResource(R.mipmap.ic_manager);
            } else {
                serviceTypeTv.setVisibility(View.INVISIBLE);
            }
            avatarIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (outingMemberInfo.sourceType == 0) {
                        OtherUserInfoActivity.start(mActivity, StringFormatUtil.stringToLong(outingMemberInfo.userId));
                    }
                }
            });
            memberDisplayLayout.addView(view);
        }
    }

    /**
     * 加载用户头像
     */
    public void loadAvatar(String avatarUrl, CircleAvatarImageView avatarIv) {
        // Delegates to the image view's own loader.
        avatarIv.loadImage(avatarUrl);
    }


}
