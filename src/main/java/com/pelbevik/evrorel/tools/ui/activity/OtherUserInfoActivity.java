/*
 * Shows another user's profile screen: a header and a paged list of that user's dynamics, a
 * follow/message bar along the bottom, and a title-bar menu for friend actions. onCreate refreshes
 * the list, and each page fetch requests the dynamics and also reloads the profile through
 * loadUserInfo. A successful profile load fills the header, rebuilds the title buttons and menu,
 * then requests the extended info that enables the follow button. The loading dialog closes only
 * once both the profile and the dynamics requests have answered. Touches reach handleSlide through
 * a static listener list, which slides the bottom bar away or back.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import app.util.MainHandler;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.pelbevik.android.entity.input.UserInfoExt;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.entity.output.OtherUserInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.domain.events.EvenAchieveListUpdate;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventDynamicDelete;
import com.pelbevik.evrorel.domain.events.EventFollowStateChanged;
import com.pelbevik.evrorel.domain.events.EventFriendsInfoDb;
import com.pelbevik.evrorel.domain.events.EventNeedRefreshUserInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.BlackFriendInfoApp;
import com.pelbevik.evrorel.tools.business.models.chat.Chat;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.io.db.access.BlackFriendInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.ChatDB;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.friends.AddFriendDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MoreChoiceDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem;
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow;
import com.pelbevik.evrorel.tools.ui.views.OtherUserDataView;
import com.pelbevik.evrorel.tools.ui.views.OtherUserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.UserDynamicListView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.StatusBarUtil;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the animator listener for the bottom-bar slide and as the click listener for the follow
 * and send-message views.
 */
public class OtherUserInfoActivity extends BaseActivity implements Animator.AnimatorListener, View.OnClickListener {

    /**
     * Intent key for the viewed user's id, read as a long with 0 as the default.
     */
    public static final String EXTRA_USER_ID = "extra_user_id";

    /**
     * Intent key under which start() stores a true flag.
     */
    public static final String EXTRA_IS_SHOW = "extra_is_show";

    /**
     * 触摸事件监听器列表
     */
    private static ArrayList<OtherUserInfoActivity.TouchDispatchListener> touchListeners = new ArrayList(
            10);
    /**
     * 用户id
     */
    public long userId;

    /**
     * Header of the dynamics list, taken from dynamicListView; it shows the profile, the counters
     * and the fan count.
     */
    private OtherUserInfoHeadView headView;
    /**
     * Pinned copy of the user data block, made visible only once the header's user info area has
     * scrolled under the title bar.
     */
    private OtherUserDataView userDataView;

    /**
     * Bottom bar with follow and send-message; handleSlide moves it through translationY, and it
     * is hidden on the viewer's own profile or when logged out.
     */
    private LinearLayout bottomLayout;

    /**
     * Last profile loaded by loadUserInfo; stays null until the first successful response, and the
     * follow and message handlers change its fansType and beMaskMsg in place after server calls.
     */
    public OtherUserInfo userInfo;

    /**
     * 用户信息扩展
     */
    private UserInfoExt userInfoExt;

    /**
     * 关注按钮
     */
    private View followButton;

    /**
     * Label inside the follow button; updateFollowText switches it between follow and unfollow
     * according to fansType.
     */
    private TextView followText;

    /**
     * <pre>Activity 标题</pre>
     */
    private TitleBar titleBar;

    /**
     * Right-hand title text, created once by setupMoreButton; what it does on click depends on
     * whether it reads "更多" or "编辑".
     */
    private TextView moreButtonText;

    /**
     * Login snapshot taken once in setupViews; updateActionViews compares its userId with the
     * profile's to tell the viewer's own page from someone else's.
     */
    private AuthInfo authInfo;

    private UserDynamicListView dynamicListView;

    /**
     * Popup menu under the title button; its items are rebuilt by setFriendMenu or setStrangerMenu
     * whenever the friendship or mask state changes.
     */
    private TitlePopupWindow titleMenu;

    /**
     * This activity's entry in the static touchListeners list, added when views are set up and on
     * resume, and removed on pause, finish and destroy.
     */
    private TouchDispatchListener touchListener;


    /**
     * Paged source for the dynamics list. Nothing is cached, so every refresh goes to the server.
     */
    private HttpPagedDataSource<DynamicInfo> dynamicDataSource = new HttpPagedDataSource<DynamicInfo>() {

        // Does nothing, so loaded pages are never stored.
        @Override
        protected void saveToCache(List<DynamicInfo> datas) {

        }

        // Returning null leaves the list to wait for the network page.
        @Override
        protected List<DynamicInfo> loadFromCache() {
            return null;
        }

        // Ten dynamics are requested per page.
        @Override
        protected short getPageSize() {
            return (short) 10;
        }

        // Runs for every page, including later ones, so each page load also reloads the profile.
        @Override
        protected void fetchPage(PageInfo pageInfo, final HttpCallback<PageData<DynamicInfo>> callback) {
            // The callback marks the dynamics request done before handing the page to the list, so
            // dismissLoadingIfReady sees the flag already set.
            DynamicApi.getCustomerDynamics(null, userId, pageInfo, 5, (byte) 3, new HttpCallback<PageData<DynamicInfo>>() {
                @Override
                public void onAfterUIThread(@Nullable PageData<DynamicInfo> data, int errorCode, @Nullable String msg, @Nullable Exception e) {
                    dynamicRequestDone = true;
                    callback.onAfterUIThread(data, errorCode, msg, e);
                    dismissLoadingIfReady();
                }
            });
            // Fires the profile request in parallel with the dynamics request. Together with
            // infoRequestDone this decides when the initial loading dialog can close.
            refreshUserInfoSilently(true);
        }

    };

    /**
     * <pre>标题按钮监听</pre>
     */
    private TitlePopupWindow.ItemSelectedListener titleMenuCallback = new TitlePopupWindow.ItemSelectedListener() {
        // Dispatches on the item's displayed title text, so every label that setFriendMenu and
        // setStrangerMenu put in the menu has to render exactly as one of these literals to do
        // anything.
        @Override
        public void onItemSelected(TitleMenuItem item, int offset) {
            switch (item.title.toString()) {
                case "设置备注名":
                    // The remark screen is opened only for a positive id; the intent default of 0
                    // leads to an error toast instead.
                    if (userId > 0) {
                        RemarkActivity.start(OtherUserInfoActivity.this, userId);
                    } else {
                        ToastManager.showText(getString(R.string.error_msg_get_user_info_faild), false);
                    }
                    break;
                case "加好友":
                    // Does nothing until the profile has loaded, and stops early without a usable
                    // network.
                    if (userInfo != null) {
                        if (!NetworkUtils.isUseable()) {
                            ToastManager.showText("无法连接到网络，请重试！", false);
                            return;
                        }
                        // An isCheck of 0 sends the request straight away; any other value opens
                        // AddFriendDialog for the user to fill in.
                        if (userInfo.isCheck == 0) {
                            addFriend();
                        } else {
                            AddFriendDialog dialog = new AddFriendDialog(OtherUserInfoActivity.this, userInfo.userId, new AddFriendDialog.RequestErrorListener() {
                                @Override
                                public void onRequestFailed(final int errorCode, String msg) {
                                    MainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The failure callback may run off the main thread,
                                            // hence the post. Error 707 only shows a toast; any
                                            // other error rebuilds the menu as for a friend.
                                            if (errorCode == 707) {
                                                ToastManager.showText("等待对方同意", false);
                                            } else {
                                                setFriendMenu();
                                            }
                                        }
                                    });
                                }
                            });
                            dialog.show();
                        }
                    }
                    break;
                case "删除":
                    // The dialog mode is 0 while the viewer does not follow the user (fansType 0
                    // or 2) and 1 otherwise; the chosen byte becomes deleteFriend2's fansType
                    // argument. userInfo is non-null here because menu items exist only after a
                    // profile load.
                    new MoreChoiceDialog(OtherUserInfoActivity.this, userInfo.fansType == 0 || userInfo.fansType == 2 ? 0 : 1, new MoreChoiceDialog.ChoiceListener() {
                        @Override
                        public void onChoiceSelected(byte choice) {
                            deleteFriend2(choice);
                        }
                    }).show();
                    break;
                case "屏蔽消息":
                // Both labels toggle the mask; toggleMessageMask reads beMaskMsg to decide which
                // way.
                case "取消屏蔽":
                    toggleMessageMask();
                    break;
                case "举报":
                    // Passes the same user id for both id arguments together with the fixed type
                    // 13.
                    if (userId > 0) {
                        MessageDialog.showReportDialog(OtherUserInfoActivity.this, userId, userId, 13);
                    } else {
                        ToastManager.showText(getResources().getString(R.string.user_report_fail), false);
                    }
                    break;
            }
        }
    };

    /**
     * 用户信息是否已加载
     */
    private boolean userInfoLoaded = false;

    /**
     * Set by the profile, extended info and dynamics callbacks respectively; dismissLoadingIfReady
     * reads only the profile and dynamics flags.
     */
    private boolean infoRequestDone = false;
    private boolean extRequestDone = false;
    private boolean dynamicRequestDone = false;

    /**
     * Must run after setContentView and before the list is refreshed, since it wires the data
     * source and the fields that the callbacks use.
     */
    private void setupViews() {

        // userId has to be set before the data source fetches, because fetchPage and loadUserInfo
        // both send it.
        userId = getIntentLong(EXTRA_USER_ID, 0);

        titleBar = getViewById(R.id.titleBar);
        titleBar.setTitleBackgroundResource(R.color.shape_color_dark);
        titleBar.setTitleTextColorResId(R.color.white);
        titleBar.hideLine();
        titleBar.addLeftIcon(R.mipmap.title_back, R.color.white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dynamicListView = findViewById(R.id.lvUserDynamicView);

        followText = findViewById(R.id.tvFollow);

        followButton = findViewById(R.id.btnFollow);
        followButton.setOnClickListener(this);
        // Stays disabled until loadUserInfoExt succeeds. Since that runs only after a profile
        // load, onClick can rely on userInfo being set.
        followButton.setEnabled(false);

        findViewById(R.id.tvSendMsg).setOnClickListener(this);

        bottomLayout = findViewById(R.id.llBottom);

        userDataView = getViewById(R.id.vOtherUserData2);

        authInfo = AuthManager.getInstance().getAuthInfo();

        headView = dynamicListView.getHeadView();
        // Attaching the source here lets the refresh in onCreate start the first fetchPage.
        dynamicListView.getMvcHelper().setDataSource(dynamicDataSource);

        dynamicListView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Both thresholds measure how far a header section's bottom edge lies below the
                // title bar, after removing the status bar height on Marshmallow and later, where
                // the window draws under it. Example: header top -300, topLayout 400, title bar
                // 120, status bar 60 gives -80, so the title turns opaque.
                int extTop = headView.getTop();
                int extTopFade = extTop + headView.topLayout.getHeight() - titleBar.getHeight()-(PermissionUtil.isOverMarshmallow() ? StatusBarUtil.getStatusBarHeight(mActivity) : 0);
                int dataTopFade = extTop + headView.userInfoLayout.getHeight() - titleBar.getHeight()-(PermissionUtil.isOverMarshmallow() ? StatusBarUtil.getStatusBarHeight(mActivity) : 0);

                // Once the top section has passed under the title bar, the bar becomes opaque and
                // shows the remark name followed by the user name in parentheses; before that it
                // is transparent and untitled.
                if (extTopFade <= 0) {
                    if (userInfo != null) {
                        String userName = userInfo.findRemarkName() + "(" + userInfo.userName + ")";
                        titleBar.setTitle(userName);
                    }
                    StatusBarUtil.setColor(mActivity, ContextCompat.getColor(mActivity, R.color.shape_color_dark), 1);
                    titleBar.setTitleBackgroundResource(R.color.shape_color_dark);
                } else {
                    titleBar.setTitle("");

                    StatusBarUtil.setTransparentForWindow(mActivity);
                    titleBar.setTransparentStyle();
                }
                // The pinned data view appears only after the header's user info area has scrolled
                // fully under the title bar.
                if (dataTopFade > 0) {
                    userDataView.setVisibility(View.GONE);
                } else {
                    userDataView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The popup is created here with no items. Items are added only after a profile load, and
        // the button that opens it is added then too.
        setupTitleMenu();

        registerTouchListener();

    }

    /**
     * Direction flags recalculated on every move event in handleSlide.
     */
    private boolean bottomSlideUp = false;

    private boolean bottomSlideDown = false;

    /**
     * Makes handleSlide ignore every event while true.
     */
    private boolean touchDisabled = false;

    /**
     * Starts false with the bar in place. A hide animation sets it true and a show animation sets
     * it back, so it records which slide can run next.
     */
    private boolean bottomVisible = false;


    /**
     * Position from the previous down or move event. handleSlide replaces it on every move, so
     * each delta is measured against the last event and not against the start of the gesture.
     */
    private float lastX = 0;

    private float lastY = 0;


    /**
     * Only watches the gesture and never consumes it: it returns false in every case, so scrolling
     * and clicks still reach the views.
     */
    private boolean handleSlide(MotionEvent ev) {
        // No new slide starts while the previous 200 ms animation runs; onAnimationEnd clears
        // animating.
        if (touchDisabled) {
            return false;
        }
        if (animating) {
            return false;
        }

        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();


        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A slide needs a mostly vertical step in a single event: less than 5 px sideways
                // and more than 5 px vertically. A slow drag that moves 5 px or less per event
                // never triggers it.
                float yDelta = Math.abs(y - lastY);
                float xDelta = Math.abs(x - lastX);
                // True when the finger moves down the screen, which is the direction that brings
                // the bar back.
                boolean isVerticle = y > lastY;
                lastX = x;
                lastY = y;

                // Example: y goes from 400 to 380 with x changing by 2 while bottomVisible is
                // false. yDelta is 20, xDelta is 2 and isVerticle is false, so the bar slides down
                // by its own height and bottomVisible becomes true.
                bottomSlideDown = !(xDelta >= 5) && !(yDelta <= 5) && !bottomVisible && !isVerticle;
                bottomSlideUp = !(xDelta >= 5) && !(yDelta <= 5) && bottomVisible && isVerticle;
                ObjectAnimator animator;
                if (bottomSlideDown) {

                    animator = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0, bottomLayout.getHeight());
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.setDuration(200).start();
                    animator.addListener(this);

                    // Flipping the flag here means the next slide has to go the other way.
                    bottomVisible = !bottomVisible;

                } else if (bottomSlideUp) {

                    animator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getHeight(), 0);

                    animator.setDuration(200);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.start();
                    animator.addListener(this);

                    bottomVisible = !bottomVisible;
                } else
                    return false;

                // Set only when an animation has actually started, so moves that do not qualify
                // leave touch handling open.
                animating = true;
                break;
        }
        return false;
    }


    /**
     * Guards handleSlide during a running slide and is cleared only by onAnimationEnd.
     */
    private boolean animating = false;

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Re-enables sliding once the bottom bar has settled.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        animating = false;

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every registered listener sees the event first, and their return values are ignored. The
        // list is static; this activity's listener is registered only while it is resumed.
        for (TouchDispatchListener l : touchListeners) {
            l.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Removes this activity's touch listener as soon as it finishes, so it stops reacting to
     * touches before onDestroy runs; removing a listener that is not in the list has no effect.
     */
    @Override
    public void finish() {
        super.finish();
        if (touchListener != null) {
            this.removeTouchListener(touchListener);
        }
    }

    /**
     * Lets the video player handle the back press first, and closes the activity only if the
     * player did not use it.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        finish();
    }

    /**
     * Every click is logged before it is handled.
     */
    @Override
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.btnFollow:
                // Not following (fansType 0 or 2) follows at once. Otherwise a choice dialog
                // opens, in mode 3 for a friend and 2 for anyone else, and the choice goes to
                // changeFollowState.
                if (userInfo.fansType == 0 || userInfo.fansType == 2) {
                    follow();
                } else {

                    new MoreChoiceDialog(this, isFriend() ? 3 : 2, new MoreChoiceDialog.ChoiceListener() {
                        @Override
                        public void onChoiceSelected(byte choice) {
                            changeFollowState(choice);
                        }
                    }).show();
                }
                break;
            case R.id.tvSendMsg:
                if (userInfo != null) {
                    if (AuthManager.getInstance().checkLogin(mActivity)) {
                        // Chat opens straight away for friends and for fansType 3; otherwise it
                        // opens only when there is no auth info or the account level is at least
                        // 4.
                        if (isFriend() || userInfo.fansType == 3) {
                            ChatActivity.start(mActivity, new Chat(0, userInfo.userId, userInfo.findNickName(), userInfo.picId));
                            return;
                        }
                        AuthInfo info = AuthManager.getInstance().getAuthInfo();
                        if (info == null || info.level >= 4) {
                            ChatActivity.start(mActivity, new Chat(0, userInfo.userId, userInfo.findNickName(), userInfo.picId));
                            return;
                        }
                        ToastManager.showText("您需要加对方为好友才能发送消息", true);
                    }
                    break;
                }
        }

    }


    /**
     * 接收页面分发的触摸事件
     */
    public interface TouchDispatchListener {
        boolean dispatchTouchEvent(MotionEvent e);
    }

    /**
     * The window starts transparent behind the status bar; the scroll listener switches it to a
     * solid colour later.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForWindow(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_info);
        setupViews();
        // Moves the title bar below the status bar, since the window now draws underneath it.
        StatusBarUtil.setViewTopMargin(this, titleBar);
        titleBar.setTransparentStyle();

        showLoading("数据加载中...");
        // This refresh triggers fetchPage, which starts both the dynamics request and the profile
        // request behind the loading dialog shown just before.
        dynamicListView.getMvcHelper().refresh();
    }

    /**
     * The static list is shared by every open instance, so the listener is added again only if it
     * is missing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (touchListener != null && !touchListeners.contains(touchListener)) {
            addTouchListener(touchListener);
        }
    }

    /**
     * Dropping the listener while paused keeps a backgrounded instance from animating its bar on
     * touches meant for the activity in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (touchListener != null) {
            removeTouchListener(touchListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (touchListener != null) {
            removeTouchListener(touchListener);
        }

        // Releases the list helper that owns the data source.
        dynamicListView.getMvcHelper().destory();
    }

    /**
     * <pre>监听好友的资料的变化</pre>
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFriendsInfoDb friendsInfoDb) {
        if (friendsInfoDb.changedDbIds.contains(userId)) {//数据发生改变，设置界面数据
            refreshUserInfo();
        }
    }

    /**
     * 用户资料尚未加载时重新请求
     */
    @Subscribe()
    public void onEventNeedRefrehUserInfo(EventNeedRefreshUserInfo event) {
        // Runs on the posting thread, as no thread mode is set, and only retries when no profile
        // has loaded yet and the id is valid.
        if (!userInfoLoaded && userId > 0)
            refreshUserInfo();
    }

    /**
     * Menu for non-friends: add friend, mask or unmask, and report, with ids 0 to 2. The labels
     * must match the title strings in onItemSelected.
     */
    private void setStrangerMenu() {
        titleMenu.clearItems();
        titleMenu.addItem(new TitleMenuItem(0, this, R.string.add_friend, R.mipmap.ic_add_friend));
        if (userInfo.beMaskMsg == 0) {
            titleMenu.addItem(new TitleMenuItem(1, this, R.string.add_black_list, R.drawable.btn_add_black_list));
        } else {
            titleMenu.addItem(new TitleMenuItem(1, this, "取消屏蔽", R.drawable.btn_add_black_list));
        }
        titleMenu.addItem(new TitleMenuItem(2, this, R.string.report, R.drawable.btn_report));
    }


    /**
     * Called only while not following (fansType 0 or 2).
     */
    private void follow() {
        showLoading("");
        FriendProxy.requestAddFollow(userInfo.userId, new OnResultTListener() {
            @Override
            public void onResponse(short requestID, final int errorCode, String msg, Object data) {
                dismissLoading();
                // Both 0 and 721 count as success. The state change is posted to the main handler
                // because this listener's thread is not guaranteed.
                if (errorCode == 0 || errorCode == 721) {
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Following moves 0 to 1 and 2 to 3, so 1 and 3 are the following
                            // states that updateFollowText labels as unfollow.
                            if (userInfo.fansType == 0) {
                                userInfo.fansType = 1;
                            } else {
                                userInfo.fansType = 3;
                            }
                            updateFollowText();
                            ToastManager.showText("关注成功", false);
                            // The fan count is changed locally without a reload; it stays
                            // untouched if the extended info never loaded.
                            if (userInfoExt != null) {
                                userInfoExt.fansNum++;
                                headView.setFansNum(userInfoExt.fansNum);
                            }
                            // Tells other screens the new fansType for this user.
                            EventUtil.post(new EventFollowStateChanged(userInfo.fansType, userInfo.userId));
                        }
                    });
                } else
                    ToastManager.showText(msg, true);
            }
        });
    }

    /**
     * The toast appears before the request is sent, and the response is handled on the UI thread.
     */
    private void addFriend() {
        ToastManager.showText("请求发送成功，请稍等。", false);
        FriendProxy.requestAddFriend(userInfo.userId, (byte) 1, "", new OnResultTListener() {
            @Override
            public void onResponse(short requestID, final int errorCode, final String msg, Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode == 0) {
                            // 修改菜单状态
                            setFriendMenu();
                            ToastManager.showText("添加好友成功", false);
                            // 删除之前的聊天消息
                            if (ChatDB.getInstance().query(0, userInfo.userId) != null) {
                                // Deletes at most one earlier tip with the same greeting from this
                                // chat before adding a new one, so adding the same friend again
                                // does not pile up tips. The lookup runs only if a chat with the
                                // user already exists.
                                for (ChatMessage m : ChatMessageDB.getInstance().query(userInfo.userId, 0)) {
                                    if (m.bodyJsonString.equals("您已添加" + userInfo.findNickName() + "为好友，打个招呼吧！")) {
                                        ChatMessageDB.getInstance().deleteById(m.id, false, false);
                                        break;
                                    }
                                }
                            }
                            //展示提示语
                            String msg = "您已添加" + userInfo.findNickName() + "为好友，打个招呼吧！";
                            // Stores the greeting as a local tip message with readStatus 0, using
                            // the user's nickname and picture for the chat entry.
                            ChatMessage message = ChatMessage.createLocalTextTipMessage(msg, userInfo.userId, 0);
                            message.readStatus = 0;
                            ChatMessageDB.getInstance().create(message, userInfo.findNickName(), userInfo.picId);
                        } else if (errorCode == 705) {
                            setFriendMenu();
                        } else {
                            ToastManager.showText(TextUtils.isEmpty(msg) ? "添加失败，请重试！" : msg, true);
                        }
                    }
                });
            }
        });
    }

    /**
     * 监听触摸事件
     * */
    private void registerTouchListener() {
        // The wrapper is kept in touchListener so that the lifecycle methods can remove the same
        // instance they added.
        touchListener = new TouchDispatchListener() {

            @Override
            public boolean dispatchTouchEvent(MotionEvent e) {
                return handleSlide(e);
            }
        };
        addTouchListener(touchListener);
    }

    /**
     * Closes the dialog only after both the profile and the dynamics requests have answered,
     * whatever their result; the extended info request is not waited for.
     */
    private void dismissLoadingIfReady() {
        if (infoRequestDone && dynamicRequestDone)
            dismissLoading();
    }

    /**
     * updateActionViews runs after every profile load, so the null check keeps the button from
     * being added twice.
     */
    private void setupMoreButton() {
        if (moreButtonText == null) {
            moreButtonText = titleBar.addRightText("编辑", Color.WHITE, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The displayed text decides the action: "更多" opens the popup menu, anything
                    // else opens the viewer's own edit screen.
                    if ("更多".equals(TextViewUtil.getContent(moreButtonText))) {
                        titleMenu.show(moreButtonText, true);
                    } else {
                        UserInfoActivity.start(OtherUserInfoActivity.this);//跳转到个人中心编辑页面
                    }
                }
            });
        }
    }

    /**
     * The longest label is passed so the popup is sized for it.
     */
    private void setupTitleMenu() {
        titleMenu = new TitlePopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleMenu.setOnItemSelectedListener(titleMenuCallback);
        //设置菜单显示最多的文字个数
        titleMenu.setMaxLineText(getResources().getString(R.string.set_up_remark_name));
    }

    /**
     * 更新操作按钮 {@link #followText}
     */
    private void updateActionViews() {
        // Requires userInfo to be set; only the profile-load callback calls this.
        setupMoreButton();

        // Three outcomes: logged out hides both the button and the bottom bar; the viewer's own
        // page shows "编辑" without the bar; any other user gets "更多", the bar, the follow label and
        // the friend or stranger menu.
        if (authInfo != null) {
            moreButtonText.setVisibility(View.VISIBLE);
            //自己的页面右上角显示的是“编辑”，点击跳转到个人中心编辑资料，不能发消息，需要隐藏底部编辑按钮
            if (authInfo.userId != userInfo.userId) {
                moreButtonText.setText("更多");
                bottomLayout.setVisibility(View.VISIBLE);
                updateFollowText();

                if (isFriend()) {
                    setFriendMenu();
                } else {
                    setStrangerMenu();
                }
            } else {
                moreButtonText.setText("编辑");
                bottomLayout.setVisibility(View.GONE);
            }
        } else {//没有登录页面右上角的"更多隐藏"
            moreButtonText.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only runs once a profile exists. Success stores the counters, fills the header and data
     * views, and enables the follow button.
     */
    private void loadUserInfoExt() {
        if (userInfo != null) {
            UserAPI.userInfoExt(mActivity, userInfo.userId, new HttpCallback<UserInfoExt>() {


                @Override
                public void onAfterUIThread(@Nullable UserInfoExt extInfo, int errorCode, @Nullable String errorMsg, @Nullable Exception e) {
                    // The flag is set before the result is checked, so a failed request still
                    // counts as answered.
                    extRequestDone = true;
                    dismissLoadingIfReady();
                    if (errorCode == 0 && extInfo != null) {
                        userInfoExt = extInfo;
                        headView.setNumData(userInfoExt);
                        userDataView.setData(userInfoExt, userInfo.userId);
                        followButton.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Friendship depends only on friendType equalling 1; with no profile loaded the result is
     * false.
     */
    private boolean isFriend() {
        return userInfo != null && userInfo.friendType == 1;
    }

    /**
     * Reloads without closing the activity on failure.
     */
    private void refreshUserInfo() {
        loadUserInfo(false);
    }

    /**
     * Masking asks for confirmation first; unmasking is sent straight away.
     */
    private void toggleMessageMask() {
        if (!NetworkUtils.isUseable()) {
            ToastManager.showText("无法连接到网络，请重试！", false);
            return;
        }
        // The target state is the opposite of the current beMaskMsg: 0 becomes 1, and any non-zero
        // value becomes 0.
        final int mask = userInfo.beMaskMsg == 0 ? 1 : 0;
        if (userInfo.beMaskMsg == 0) {
            new MessageDialog(this, getString(R.string.add_black_list) ,"屏蔽消息后，你将不再收到对方的消息，确定将Ta的消息屏蔽？", new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
                    setMessageMask(mask);
                }

                @Override
                public void cancel() {

                }
            }).show();
        } else {
            setMessageMask(mask);
        }
    }

    /**
     * fansType 0 and 2 read as follow, every other value as unfollow.
     */
    private void updateFollowText() {
        if (userInfo.fansType == 0 || userInfo.fansType == 2) {
            followText.setText(getString(R.string.follow));
        } else {
            followText.setText("取消关注");
        }
    }

    /**
     * Menu for friends: remark, mask or unmask, report and delete, with ids 0 to 3. Their labels
     * are the ones matched in onItemSelected.
     */
    private void setFriendMenu() {
        titleMenu.clearItems();
        titleMenu.addItem(new TitleMenuItem(0, this, R.string.set_up_remark_name, R.drawable.btn_track_edit));
        if (userInfo.beMaskMsg == 0) {
            titleMenu.addItem(new TitleMenuItem(1, this, R.string.add_black_list, R.drawable.btn_add_black_list));
        } else {
            titleMenu.addItem(new TitleMenuItem(1, this, R.string.user_cancel_mask, R.drawable.btn_add_black_list));
        }
        titleMenu.addItem(new TitleMenuItem(2, this, R.string.report, R.drawable.btn_report));
        titleMenu.addItem(new TitleMenuItem(3, this, R.string.delete, R.drawable.btn_more_delete));
    }

    /**
     * <pre>成就更新时重新加载扩展信息</pre>
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenAchieveListUpdate acu) {
        // Reloads only the counters and extended data, not the profile.
        if (acu != null) {
            loadUserInfoExt();
        }
    }

    /**
     * With suitIfFailed true, a failed load shows the server message and closes the screen; with
     * false, it leaves the current screen as it is.
     */
    private void loadUserInfo(final boolean suitIfFailed) {
        UserAPI.reqOtherUserInfos(null, userId, new HttpCallback<OtherUserInfo>() {
            @Override
            public void onAfterUIThread(@Nullable OtherUserInfo userInfo, int errorCode, @Nullable String msg, @Nullable Exception e) {
                // The flag is set before the result is checked, so a failed profile request does
                // not keep the loading dialog open.
                infoRequestDone = true;
                dismissLoadingIfReady();

                // Only a successful response replaces userInfo; afterwards the header, action
                // views and extended info are all refreshed from the new object.
                if (errorCode == 0 && userInfo != null) {
                    userInfoLoaded = true;
                    OtherUserInfoActivity.this.userInfo = userInfo;
                    headView.setData(OtherUserInfoActivity.this.userInfo);
                    updateActionViews();
                    loadUserInfoExt();
                } else if (suitIfFailed) {
                    ToastManager.showText(msg, true);
                    finish();
                }
            }
        });
    }

    /**
     * <pre>处理动态的删除</pre>
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDynamicDelete acu) {
        // A deleted dynamic changes the profile counters, so the profile is reloaded without any
        // failure handling.
        if (acu != null) {
            refreshUserInfoSilently(false);
        }
    }

    /**
     * fansType is the byte chosen in the delete dialog; only the value 2 also clears the follow
     * state.
     */
    private void deleteFriend2(final byte fansType) {
        showLoading(getResources().getString(R.string.friend_is_delete));
        FriendProxy.deleteFriend(this, userInfo.userId, fansType, new HttpCallback<Long>() {
            @Override
            public void onAfterUIThread(@Nullable Long aLong, int errorCode, @Nullable String msg, @Nullable Exception e) {

                if (errorCode == 0) {
                    try {
                        // A failure to remove the local friend record is only printed; the screen
                        // still switches to stranger mode.
                        FriendInfoDB.getInstance().deleteFriend(userInfo.userId);
                    } catch (SQLException e1) {
                        e1.printStackTrace();
                    }
                    // Cancelling the follow as part of the delete moves 1 to 0 and any other value
                    // to 2, then notifies other screens and updates the label.
                    if (fansType == 2) {
                        if (userInfo.fansType == 1) {
                            userInfo.fansType = 0;
                        } else {
                            userInfo.fansType = 2;
                        }
                        EventUtil.post(new EventFollowStateChanged(userInfo.fansType, userInfo.userId));
                        updateFollowText();
                    }
                    // Shows two success toasts one after the other, then rebuilds the menu for a
                    // stranger.
                    ToastManager.showText("删除好友成功", false);
                    setStrangerMenu();
                    ToastManager.showText(getResources().getString(R.string.friend_delete_success), false);
                } else {
                    ToastManager.showText("删除好友失败", false);
                }
                dismissLoading();
            }
        });
    }

    /**
     * <pre>监听用户登录成功的时候重新加载数据</pre>
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged accountChanged) {

        // Only matters when the viewed profile is the viewer's own: logging out closes it, and
        // logging in again refreshes the header.
        if (userId == BusinessConst.getUserId()) {//查看自己的个人信息,判断是否登陆
            if (!AuthManager.getInstance().isLoggedIn()) {
                finish();
            } else {
                if (headView != null) {//刷新个人信息
                    headView.showSelfInfo();
                }
            }
        }
    }

    /**
     * Starts this screen for a user id and also sets the EXTRA_IS_SHOW flag to true.
     */
    public static void start(Context c, long userId) {
        Intent intent = new Intent();
        intent.setClass(c, OtherUserInfoActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_IS_SHOW, true);
        IntentUtil.startActivity(c, intent);
    }

    /**
     * Static because the list it fills is shared by all instances.
     */
    public static void addTouchListener(OtherUserInfoActivity.TouchDispatchListener listener) {
        touchListeners.add(listener);
    }

    public void removeTouchListener(TouchDispatchListener listener) {
        touchListeners.remove(listener);
    }

    /**
     * The local state and the blocked-user table change only after the server confirms the new
     * mask.
     */
    private void setMessageMask(final int mask) {
        ToastManager.showText("请求发送成功，请稍等。", false);
        FriendProxy.editCustomerMaskState(this, userInfo.userId, mask, new HttpCallback<Long>() {
            @Override
            public void onAfterUIThread(@Nullable Long code, int errorCode, @Nullable String msg, @Nullable Exception e) {
                if (errorCode == 0) {
                    // Unmasking removes the local blocked entry, whose id is built from the viewed
                    // user's id and the logged-in user's id.
                    if (mask == 0) {
                        ToastManager.showText("成功取消屏蔽", false);
                        userInfo.beMaskMsg = 0;
                        if (isFriend()) {
                            setFriendMenu();
                        } else {
                            setStrangerMenu();
                        }

                        BlackFriendInfoApp blackFriendInfo = new BlackFriendInfoApp();
                        blackFriendInfo.setId(userInfo.userId, AuthManager.getInstance().getUserId());
                        try {
                            BlackFriendInfoDB.getInstance().deleteBlackFriend(blackFriendInfo.id);
                        } catch (SQLException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        ToastManager.showText("成功屏蔽消息", false);
                        userInfo.beMaskMsg = 1;
                        if (isFriend()) {
                            setFriendMenu();
                        } else {
                            setStrangerMenu();
                        }
                        // Masking stores a blocked entry built from the current profile.
                        BlackFriendInfoApp blackFriendInfo = BlackFriendInfoApp.from(userInfo);
                        BlackFriendInfoDB.getInstance().add(blackFriendInfo);
                    }
                } else {
                    if (mask == 0) {
                        ToastManager.showText("取消屏蔽失败", false);
                    } else {
                        ToastManager.showText("屏蔽消息失败", false);
                    }
                }
            }
        });
    }

    /**
     * Always calls loadUserInfo with false, so a failed request neither toasts nor closes the
     * screen.
     */
    private void refreshUserInfoSilently(boolean suitIfFailed) {
        loadUserInfo(false);
    }

    /**
     * state is the byte chosen in the unfollow dialog. A value of 2 also removes the friendship
     * locally, deleting the chat and the friend record.
     */
    private void changeFollowState(final byte state) {
        showLoading("");
        FriendProxy.deleteFocus(null, userInfo.userId, state, new HttpCallback<Long>() {
            @Override
            public void onAfterUIThread(@Nullable Long aLong, int errorCode, @Nullable String msg, @Nullable Exception e) {
                dismissLoading();
                if (errorCode == 0) {
                    // Unfollowing moves 1 to 0 and any other value, such as 3, to 2, keeping 0 and
                    // 2 as the not-following states.
                    if (userInfo.fansType == 1) {
                        userInfo.fansType = 0;
                    } else {
                        userInfo.fansType = 2;
                    }
                    //从好友里面删除了
                    if (state == 2) {
                        // Database errors are only printed, and the menu still switches to
                        // stranger mode.
                        try {
                            ChatDB.getInstance().delete(0, userInfo.userId);
                            FriendInfoDB.getInstance().deleteFriend(userInfo.userId);
                        } catch (SQLException e1) {
                            e1.printStackTrace();
                        }
                        setStrangerMenu();
                    }
                    updateFollowText();
                    // The fan count drops locally and is shown at once, but only if the extended
                    // info was loaded.
                    if (userInfoExt != null) {
                        userInfoExt.fansNum--;
                        headView.setFansNum(userInfoExt.fansNum);
                    }
                    ToastManager.showText("已取消关注", false);
                    EventUtil.post(new EventFollowStateChanged(userInfo.fansType, userInfo.userId));
                } else {
                    ToastManager.showText(msg, true);
                }
            }
        });
    }
}
