/*
 * Shows the signed-in user's friends from the local database as a list with a letter index bar,
 * and can refresh that database once from the server. Lifecycle order drives it: onAttach stores
 * the host MyFriendsActivity, onCreateView reads the arguments and then builds the views, and each
 * onResume wires the side bar and reloads. Loading queries the database in the background, then
 * fills the adapter and sizes the side bar from the distinct first letters. On the first load with
 * a usable network it also fetches from the server and writes the results to the database.
 * Database-change events delivered through EventBus reload the list with isShowToast set, so an
 * empty result then shows the empty view.
 */
package com.pelbevik.evrorel.tools.ui.activity.friends;

import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.FriendSimpleInfo;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.domain.events.EventFriendsInfoDb;
import com.pelbevik.evrorel.domain.events.EventMyFriendInfoDb;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.FriendInfoApp;
import com.pelbevik.evrorel.tools.business.models.ShareData;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamMemberSimpleInfoDB;
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy;
import com.pelbevik.evrorel.tools.ui.activity.friends.sortlist.SideBar;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.SpellingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 内容：我的好友界面
 * 描述：显示好友列表及字母索引
 */
public class MyFriendsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 加载好友列表ListView
     */
    private ListView friendListView;

    /**
     * 加载好友列表适配器
     */
    private FriendsListAdapter adapter;

    /**
     * 加载字母排序器
     */
    private SideBar sideBar;

    /**
     * 加载字母显示TextView
     */
    private TextView sideBarDialog;

    /**
     * 如果没有好友显示的layout
     */
    private LinearLayout notFoundContainer;

    /**
     * 查找好友按钮
     */
    private TextView searchTip;

    /**
     * 所属Activity
     */
    private MyFriendsActivity friendsActivity;

    /**
     * 分享相片信息
     */
    private ShareData shareData;

    /**
     * 从聊天窗口传入的消息
     */
    private ChatMessage chatMessage;
    /**
     * 是否第一次显示,(用于控制是否从网络加载数据)
     */
    private boolean firstShow = true;
    /**
     * Greater than zero when the screen is opened in a team context. It then causes team member
     * ids to be loaded, and outingDetailInfo is not read.
     */
    private long teamId;

    /**
     * Read from the arguments only when teamId is not positive.
     */
    private OutingDetailInfo outingDetailInfo = null;

    /**
     * Written by the background query only when the team has members, and otherwise left at its
     * earlier value. The continuation then passes it to the adapter.
     */
    private List<Long> teamMemberIds = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        friendsActivity = (MyFriendsActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        readArguments(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupSideBar();
    }

    /**
     * Must run after readArguments, because the title-bar decision and the adapter both depend on
     * the argument fields. The adapter starts with no friend data until loadLocalFriends fills it.
     */
    private void initViews(View view) {
        //初始化TitleBar
        friendsActivity.titleBar.setTitle(getString(R.string.myfriend_title));
        //从队伍邀请来的 不显示右边
        if (teamId <= 0 && outingDetailInfo == null && shareData == null && chatMessage == null) {
            // The add icon replaces any right-side views only in plain mode, meaning no team id
            // and no outing, share or chat context.
            friendsActivity.titleBar.clearRightViews();
            friendsActivity.titleBar.addRightIcon(R.drawable.btn_add_teams, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AuthManager.getInstance().checkLogin(friendsActivity))
                        SearchFriendsActivity.start(friendsActivity);
                }

            });
        }
        //加载好友列表ListView
        friendListView = (ListView) view.findViewById(R.id.lvFriends);
        //分割线高度设置为0
        friendListView.setDividerHeight(0);
        //加载字母排序器
        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        //加载字母显示TextView
        sideBarDialog = (TextView) view.findViewById(R.id.sidebar_dialog);
        //如果没有好友显示的layout
        notFoundContainer = (LinearLayout) view.findViewById(R.id.friend_not_found_container);
        //查找好友按钮
        searchTip = (TextView) view.findViewById(R.id.tip2);
        //设置搜索按钮点击事件
        searchTip.setOnClickListener(this);

        adapter = new FriendsListAdapter(friendsActivity, null, teamMemberIds, teamId,
                outingDetailInfo, shareData, chatMessage);
        friendListView.setAdapter(adapter);
    }

    /**
     * 初始化字母排序器
     */
    private void setupSideBar() {
        //设置字母栏的TextView(放大效果显示的View)
        sideBar.setTextView(sideBarDialog);
        //设置触摸某个字母事件
        sideBar.setOnTouchingLetterChangedListener(new SideBar.LetterChangeListener() {

            // The side bar passes letter strings, and only the first character is used to find the
            // first matching list position.
            @SuppressLint("NewApi")
            @Override
            public void onTouchingLetterChanged(String s) {
                char letter = s.charAt(0);
                //得到第一个字母在列表中的位置,如果有返回的值不是-1，滚动到该位置
                int position = adapter.getPositionForSection(letter);
                // A result of -1 means no friend has that letter, so the list is left where it is.
                if (position != -1) {
                    friendListView.setSelection(position);
                }

            }

        });
        //根据登录状态加载好友列表
        refreshFriendList();
    }

    /**
     * 已登录时加载本地好友，未登录时显示空列表
     */
    private void refreshFriendList() {
        // Signed out, no query runs: the empty view is shown, the side bar hidden, and clearing
        // the adapter is posted to the list view's queue.
        if (AuthManager.getInstance().isLoggedIn()) {
            loadLocalFriends(false);
        } else {
            notFoundContainer.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.GONE);
            friendListView.post(new Runnable() {

                @Override
                public void run() {
                    adapter.setData(null, null);
                }

            });
        }
    }

    /**
     * 加载本地我们所有的好友信息
     */
    private void loadLocalFriends(final boolean isShowToast) {
        // The loading indicator shown here is dismissed in the continuation, and may be shown
        // again there if a server fetch follows.
        friendsActivity.showLoading(getResources().getString(R.string.xlistview_header_hint_loading));
        BoltsUtil.excuteInBackground(new Callable<List<FriendInfoApp>>() {
            @Override
            public List<FriendInfoApp> call() throws Exception {
                // Team member ids are collected in the background alongside the friend query, so
                // the continuation can pass both to the adapter together.
                if (teamId > 0) {
                    List<ZTeamMemberSimpleInfo> members = ZTeamMemberSimpleInfoDB.getInstance().queryZTeamMembers(teamId);
                    if (members != null && members.size() > 0) {
                        List<Long> ids = new ArrayList<>();
                        for (ZTeamMemberSimpleInfo memberSimpleInfoApp : members) {
                            ids.add(memberSimpleInfoApp.userId);
                        }
                        teamMemberIds = ids;
                    }
                }

                // The query is keyed by the current user id from BusinessConst. A null result is
                // treated below as a load failure, and an empty list as having no friends.
                return FriendInfoDB.getInstance().queryAll(BusinessConst.getUserId());
            }

        }, new Continuation<List<FriendInfoApp>, Object>() {
            @Override
            public Object then(Task<List<FriendInfoApp>> task) throws Exception {
                // Null and empty results both take the else branch, but only null raises the
                // failure toast.
                List<FriendInfoApp> data = task.getResult();
                if (data != null && !data.isEmpty()) {
                    adapter.setData(data, teamMemberIds);
                    List<String> letters = new ArrayList<String>();
                    for (FriendInfoApp item : data) {
                        // Letters are kept distinct and in data order, and every "|" first word
                        // becomes one "#" entry. For example, first words A, B, |, A, | give [A,
                        // B, #].
                        if (!letters.contains(item.firstword)) {
                            if ("|".equals(item.firstword) && !letters.contains("#"))
                                letters.add("#");
                            else if ("|".equals(item.firstword) && letters.contains("#"))
                                continue;
                            else
                                letters.add(item.firstword);
                        }
                    }
                    //重新设置高度
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sideBar.getLayoutParams();
                    // The side-bar height comes from the bounds of "A" at text size 35: (glyph
                    // height + 8) per letter plus 10. For example, a 25 px glyph with three
                    // letters gives (25 + 8) × 3 + 10 = 109.
                    Paint paint = new Paint();
                    paint.setTextSize(35);
                    Rect bounds = new Rect();
                    paint.getTextBounds("A", 0, 1, bounds);
                    // 按字母数量计算侧边栏高度
                    params.height = (bounds.height() + 8) * letters.size() + 10;
                    sideBar.setLayoutParams(params);
                    sideBar.setSideBarString(letters);
                    notFoundContainer.setVisibility(View.GONE);
                    sideBar.setVisibility(View.VISIBLE);

                } else {
                    if (data == null)
                        ToastManager.showText("好友信息加载失败", false);
                    // On the first load (isShowToast false) the adapter and the empty view are
                    // left unchanged. Event-driven reloads pass true and show the empty state.
                    if (isShowToast) {
                        // 没有好友
                        adapter.setData(null, teamMemberIds);
                        notFoundContainer.setVisibility(View.VISIBLE);
                    }
                    sideBar.setVisibility(View.GONE);
                }
                friendsActivity.dismissLoading();
                // firstShow is cleared before the fetch, so each fragment instance requests from
                // the server at most once, and only when the network is usable. If the local list
                // was empty, loading is shown again until the server callback dismisses it.
                if (NetworkUtils.isUseable() && firstShow) {
                    if (data != null && data.isEmpty()) {
                        friendsActivity.showLoading(getResources().getString(R.string.xlistview_header_hint_loading));
                    }
                    firstShow = false;
                    loadFriendsFromServer();
                }
                return null;
            }

        });
    }

    @Override
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackFragmentClick(this, v);
        switch (v.getId()) {
            case R.id.tip2://查找好友
                if (AuthManager.getInstance().checkLogin(friendsActivity))
                    SearchFriendsActivity.start(friendsActivity);
                break;
        }
    }

    protected void readArguments(View v) {
        Bundle arguments = getArguments();
        // getArguments must return a bundle here, because it is used without a null check. A
        // missing TEAM_ID reads as 0, which means no team context.
        teamId = arguments.getLong("TEAM_ID");
        if (teamId <= 0)
            outingDetailInfo = (OutingDetailInfo) arguments.getSerializable("EXTRA_OUTING_DETAIL_INFO");
        shareData = (ShareData) arguments.getSerializable("EXTRA_PICTURE");
        chatMessage = (ChatMessage) arguments.getSerializable("EXTRA_CHAT_MESSAGE");
        initViews(v);
    }

    /**
     * 从好友服务器请求好友列表
     */
    private void loadFriendsFromServer() {
        LogUtil.d("好友列表", "从网络加载数据");
        // A successful, non-empty result only rewrites the database and does not touch the
        // adapter. An empty result clears both the database and the list. Any non-zero error code
        // just raises the toast.
        FriendProxy.queryFriendInfos(getContext(), null, new HttpCallback<List<FriendSimpleInfo>>() {

            @Override
            public void onAfterUIThread(@Nullable List<FriendSimpleInfo> t, int errorCode, @Nullable String message, @Nullable Exception ex) {
                if (t != null)
                    LogUtil.d("好友列表", "从网络加载数据结果：" + t.size());
                switch (errorCode) {
                    case 0:
                        if (t != null && t.size() > 0) {
                            List<FriendInfoApp> friends = new ArrayList<FriendInfoApp>();
                            for (FriendSimpleInfo friendInfo : t) {
                                FriendInfoApp friendInfoApp = new FriendInfoApp();
                                friendInfoApp.friendId = friendInfo.friendId;
                                friendInfoApp.name = friendInfo.userName;
                                friendInfoApp.nickname = friendInfo.nickName;
                                friendInfoApp.pic_id = friendInfo.picId;
                                friendInfoApp.remarks = friendInfo.remarkName;
                                friendInfoApp.sex = friendInfo.gender;
                                friendInfoApp.level = friendInfo.level;
                                if (friendInfo.userSettingInfo != null && friendInfo.userSettingInfo.authentication != null)
                                    friendInfoApp.groupLevel = friendInfo.userSettingInfo.authentication.level;
                                // The sort letter comes from the remark name when it is non-empty,
                                // otherwise from the nickname. This matches what a user sees first
                                // for a friend.
                                if (friendInfo.remarkName != null && !friendInfo.remarkName.isEmpty())
                                    friendInfoApp.firstword = SpellingUtils.getSortLetterData(friendInfo.remarkName);
                                else
                                    friendInfoApp.firstword = SpellingUtils.getSortLetterData(friendInfo.nickName);
                                friends.add(friendInfoApp);
                            }
                            LogUtil.d("好友列表", "更新本地数据库：" + friends.size());
                            FriendInfoDB.getInstance().updateAllMyFriends(friends);
                        } else {
                            FriendInfoDB.getInstance().deleteAll();
                            notFoundContainer.setVisibility(View.VISIBLE);
                            sideBar.setVisibility(View.GONE);
                            adapter.setData(null, null);
                        }

                        break;
                    default:
                        ToastManager.showText("好友信息加载失败", false);
                }
                // Runs for every outcome, so the loading shown before the fetch is always closed.
                friendsActivity.dismissLoading();
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.activity_my_friends;
    }

    /**
     * Delivered on the main thread while the fragment is registered, between onCreate and
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFriendsInfoDb event) {
        //数据库有更新，重新加载
        loadLocalFriends(true);
    }

    /**
     * Handled the same way as the friends-info event: a full local reload with the empty state
     * enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMyFriendInfoDb event) {
        //数据库有更新，重新加载
        loadLocalFriends(true);
    }
}
