/*
 * Hosts the discovery feed: a pull-to-refresh list whose items come from FoundDataSource through
 * the list view's MVC helper and are drawn by FoundListAdapter. Scrolling shows or hides a search
 * bar, alongside the bottom-tab handling inherited from OptionScrollListener. Each time the page
 * becomes visible it marks the page visited, asks the server about new information for the
 * logged-in user and for the current city, and may pop up an advert. The lazy-load hook does the
 * first data refresh. Main-thread EventBus handlers edit the adapter's loaded items in place when
 * comments, praises, downloads, login or network state change, then redraw the list or the
 * affected on-screen views.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.ArticleFoundInfo;
import com.pelbevik.android.entity.input.FoundListInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventCommentDelete;
import com.pelbevik.evrorel.domain.events.EventDownTrackUpdate;
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged;
import com.pelbevik.evrorel.domain.events.EventFoundUpdate;
import com.pelbevik.evrorel.domain.events.EventNetworkUseableChanged;
import com.pelbevik.evrorel.domain.events.EventTrackPraiseNumChanged;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.list.adapter.FoundListAdapter;
import com.pelbevik.evrorel.tools.list.datasource.FoundDataSource;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.views.CircleImageView;
import com.pelbevik.evrorel.tools.ui.views.CommentView;
import com.pelbevik.evrorel.tools.ui.views.homepage.HomePageSearchView;
import com.pelbevik.evrorel.tools.ui.widget.maintab.TabView;
import com.pelbevik.evrorel.tools.utils.HandlerUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.PopAdvUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现
 *
 */
public class FoundFragment extends BaseFragment {
    FoundListAdapter listAdapter;
    ImageView searchIcon;
    HomePageSearchView searchView;
    EvrorelRecyclerView recyclerView;
    FoundDataSource dataSource;
    private int itemPadding;

    /**
     * requestNewInfo skips its city request while this is true.
     */
    AtomicBoolean requesting = new AtomicBoolean(false);//用于控制最新信息请求

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("执行了FoundFragment的onCreate()");
        // Stored for the advert popup in onVisibilityChanged.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_found, container, false);
        // Without a live MainActivity, or when its tabs are hidden, the root gets no bottom
        // padding; otherwise it gets tabHeight so the last items are not drawn under the tab bar.
        if (MainActivity.currentInstance!=null&&!MainActivity.currentInstance.tabHidden) {
            //底部标签显示时留出标签高度的下边距
            rootView.setPadding(0, 0, 0, TabView.tabHeight);
        }else{
            rootView.setPadding(0, 0, 0, 0);
        }

        searchView = (HomePageSearchView) rootView.findViewById(R.id.vHomePageSearchView);
        // Starts hidden; updateSearchVisibility shows it once the list has moved away from its
        // top.
        searchView.setVisibility(View.GONE);
        searchView.setBackgroundColor(getResources().getColor(R.color.blue_252d4d));
        searchIcon = (ImageView) rootView.findViewById(R.id.ivFoundSearch);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.showSearchView();
            }
        });
        recyclerView = (EvrorelRecyclerView) rootView.findViewById(R.id.rvFoundList);
        recyclerView.setPullRefreshEnabled(true);
        dataSource = new FoundDataSource();
        recyclerView.getMvcHelper().setDataSource(dataSource);
        listAdapter = new FoundListAdapter(getActivity());
        recyclerView.getMvcHelper().setAdapter(listAdapter);
        //滑动隐藏搜索框
        recyclerView.recyclerView.addOnScrollListener(new OptionScrollListener(getActivity()) {
            @Override
            protected void updateUI() {
                updateSearchVisibility();//更新搜索框显示状态
                super.updateUI();//更新底部标签显示状态
            }
        });
        // Later used as both the width and the height of each praise avatar in addAvatar.
        itemPadding = getResources().getDimensionPixelSize(R.dimen.com_padding_medium_large);
        return rootView;
    }
    
    /**
     * 更新搜索框显示状态
     */
    final void updateSearchVisibility() {
        // Zero means the list is at its very top, where the search bar stays hidden.
        int scrollDistance = getScrollDistance();
        if (scrollDistance > 0) {
            if (!searchView.isShown())
                searchView.setVisibility(View.VISIBLE);
        } else {
            if (searchView.isShown())
                searchView.setVisibility(View.GONE);
        }
    }
    
    /**
     * 获取滑动距离
     * @return
     */
    private int getScrollDistance() {
        LinearLayoutManager linearLayoutManager = recyclerView.linearLayoutManager;
        // Assumes at least one child is laid out, since the first child's height and bottom are
        // read directly.
        View firstVisibleItem = linearLayoutManager.getChildAt(0);
        final int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int itemHeight = firstVisibleItem.getHeight();
        // Estimates the scrolled pixels by assuming every item is as tall as the first visible
        // one; e.g. position 2, height 300 and decorated bottom 100 give 3*300-100 = 800, while
        // position 0 with bottom 300 gives 0.
        return (firstItemPosition + 1) * itemHeight - linearLayoutManager.getDecoratedBottom(firstVisibleItem);
    }
    
    @Override
    protected void onVisibilityChanged(boolean visibleToUser) {
        super.onVisibilityChanged(visibleToUser);
        //判断是否显示
        if (visibleToUser) {
            // Every time the page turns visible: set the visited flag, send both new-info
            // requests, then try the advert popup with the value 3.
            SpUtils.setFoundPageVisited(true);
            requestNewInfoForLogin();
            requestNewInfo();
            PopAdvUtil.tryPopupAdvDialog(mActivity, 3);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The first load of feed data waits for this lazy-load call instead of running in
        // onCreateView.
        recyclerView.getMvcHelper().refresh();//刷新数据 
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the list helper together with the fragment.
        recyclerView.getMvcHelper().destory();
    }

    //获取发现列表一项里边的社区文章信息
    private ArticleFoundInfo getArticleInfo(FoundListInfo appBean) {
        // Returns null for a null item, so callers must check the result themselves.
        return appBean != null ? appBean.getCommunityInfo() : null;
    }
    
    /**
     * 按所在城市请求是否有新信息
     */
    private void requestNewInfo() {
        if (!requesting.get()) {
            // The request is sent only when a location with a non-empty city is known; replace
            // removes every "市" character from the name.
            QuaryLocationDetail.AddressInfo data = LocationManager.getInstance().getAddressInfo();
            //去掉城市名中的"市"字
            if (data != null && !TextUtils.isEmpty(data.city))
                UserAPI.reqHasNewInfo(getActivity(), data.city.replace("市", ""), new ICallback() {
                    @Override
                    public void onSuccess(String s) {
                        // foundUpdated is only ever set to true, by EventFoundUpdate, so after the
                        // first such event every successful reply refreshes the bottom progress
                        // bar.
                        if(foundUpdated){
                            recyclerView.getMvcHelper().updateBottomProgressBar();
                        }
                    }
                    @Override
                    public void onFailed(int errorCode, String msg) {
                    }
                });
        }
    }
    
    private boolean foundUpdated = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFoundUpdate evt){
        foundUpdated = true;
    }
    /**
     * 已登录时请求是否有新信息
     */
    private void requestNewInfoForLogin() {
        if (!AuthManager.getInstance().isLoggedIn()) {
            com.pelbevik.evrorel.tools.io.file.NewInfoSpUtil.setHasNewInfo(false);//未登录用户，隐藏-最新图标
        } else {
            // Logged-in users are asked with an empty city string instead of their location.
            UserAPI.reqHasNewInfo(getActivity(), "", new ICallback() {
                @Override
                public void onSuccess(String s) {
                    if(foundUpdated){
                        recyclerView.getMvcHelper().updateBottomProgressBar();
                    }
                }
                @Override
                public void onFailed(int errorCode, String msg) {
                }
            });
        }
    }
    
    /**
     * 删除评论后更新列表中对应动态的评论
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCommentDelete event) {
        // Only viewType 2 (dynamic posts) is handled; other view types leave the list unchanged.
        if (event.viewType == 2) {
            int sizes = listAdapter.getData().size();
            for (int i = 0; i < sizes; i++) {
                FoundListInfo foundListInfo = listAdapter.getData().get(i);
                DynamicInfo dynamicInfo = null;
                if (event.viewType == 2) {
                    dynamicInfo = foundListInfo.getDynamicInfo();
                }
                //遍历到要删除的评论
                if (event.viewType == 2 && dynamicInfo != null && event.dataId == dynamicInfo.baseInfo.dynamicId) {
                    DynamicCommentInfo[] oldTops = dynamicInfo.comments;
                    // The total is lowered even if the deleted comment is not among the cached
                    // preview comments, because commentNum counts every reply.
                    dynamicInfo.extInfo.commentNum--;
                    List<DynamicCommentInfo> comments = new ArrayList<>();
                    if (oldTops != null && oldTops.length > 0)
                        Collections.addAll(comments, oldTops);
                    // 判断要删除的评论所在的位置,如果不在已有评论中,则不用从列表中移除
                    int pos = -1;//初始化
                    // Finds the deleted comment in the cached previews by commentId; if it is not
                    // found, pos stays -1 and the list is kept as it is.
                    for (int j = 0, newsize = comments.size(); j < newsize; j++) {
                        DynamicCommentInfo comment = comments.get(j);
                        if (event.commentId == comment.commentInfo.commentId) {
                            pos = j;
                            break;
                        }
                    }
                    if (pos != -1)
                        comments.remove(pos);
                    // Writes the trimmed array back so a later rebind shows the same previews.
                    dynamicInfo.comments = comments.toArray(new DynamicCommentInfo[comments.size()]);
                    //有三个及以上评论,刷新第一个布局列表
                    TextView tvCommentNum = (TextView) recyclerView.findViewWithTag("dynamic_comment_tv" + event.dataId);
                    CommentView commentLl = (CommentView) recyclerView.findViewWithTag("dynamic_comment_ll" + event.dataId);
                    if (tvCommentNum == null || commentLl == null) {
                        // 对应条目不在屏幕上时只更新数据,显示时由适配器重新绑定
                    } else if (comments.size() > 0) {
                        commentLl.setVisibility(View.VISIBLE);
                        postCommentList(commentLl, event.dataId, comments, event.viewType);
                        // The "共N条回复" label is shown only when three or more preview comments
                        // remain, and it shows the full commentNum total rather than the preview
                        // count.
                        if (dynamicInfo.comments != null && dynamicInfo.comments.length >= 3) {
                            tvCommentNum.setVisibility(View.VISIBLE);
                            tvCommentNum.setText("共" + dynamicInfo.extInfo.commentNum + "条回复");
                        } else {
                            tvCommentNum.setVisibility(View.GONE);
                        }
                    } else {
                        //第一个评论布局列表和查看更多隐藏
                        commentLl.setVisibility(View.GONE);
                        tvCommentNum.setVisibility(View.GONE);
                    }

                    // Good-dynamic items get the updated DynamicInfo set back; all other items get
                    // the comments and new count through setExtendObjectInfos.
                    if (event.viewType == 2 && foundListInfo.getGoodDynamicInfo() != null) {
                        dynamicInfo.comments = comments.toArray(new DynamicCommentInfo[comments.size()]);
                        foundListInfo.setGoodDynamicInfo(dynamicInfo);
                    } else {
                        foundListInfo.setExtendObjectInfos(false, comments, dynamicInfo.extInfo.commentNum, null, event.viewType == 2
                                ? FoundListInfo.DYNAMIC_INFO : FoundListInfo.COMMUNITY_INFO);
                    }
                    break;
                }
            }
        }
    }

    /**
     * 评论数变化后更新列表数据
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDynamicPraiseCommentChanged event) {
        // Covers dynamics (2) and articles (3), and only increases (num > 0), so decreases are not
        // applied here.
        if (event.viewType == 2 || event.viewType == 3) {
            //评论数变化监听
            if (event.num > 0) {
                HandlerUtil.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // event.pos is used directly as the adapter index, so it must
                                // still point at the same item when the posted runnable runs.
                                FoundListInfo mFoundListInfo = listAdapter.getData().get(event.pos);
                                if (event.viewType == 2) {
                                    DynamicInfo dynamicInfo = mFoundListInfo.getDynamicInfo();
                                    // e.g. a count of 5 with num 2 becomes 7 on both the
                                    // DynamicInfo and the item's COMMENT_NUM extend info.
                                    int commentNum = dynamicInfo.extInfo.commentNum + event.num;
                                    dynamicInfo.extInfo.commentNum = commentNum;
                                    mFoundListInfo.setExtendInfo(FoundListInfo.COMMENT_NUM, commentNum);
                                } else if (event.viewType == 3) {
                                    ArticleFoundInfo info = getArticleInfo(mFoundListInfo);
                                    int commentNum = info.article.commentNum + event.num;
                                    info.article.commentNum = commentNum;
                                    mFoundListInfo.setExtendInfo(FoundListInfo.COMMENT_NUM, commentNum);
                                }
                                listAdapter.notifyDataSetChanged();
                            }
                        });
            }
        }
    }

    //添加评论列表
    public void postCommentList(final CommentView commentView, final long dataId, final List<DynamicCommentInfo> comments, final int viewType) {
        // Posted through HandlerUtil, so the comment view is filled after the current event
        // handler returns.
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                // 通知评论列表数据更新
                commentView.setData(comments, viewType, dataId);
            }
        });
    }

    //加载点赞头像
    public void loadAvatars(final LinearLayout llPraise, final List<Long> praiseUsers) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                // The loop stops once index reaches the list size, so each user id gets one
                // avatar, appended after any avatars already in llPraise.
                int size = praiseUsers.size();
                int index = 0;
                for (Long userId: praiseUsers) {
                    index++;
                    addAvatar(llPraise, userId);
                    if (index == size) {
                        break;
                    }
                }
            }
        });
    }

    private void addAvatar(LinearLayout llPraise, Long userId) {
        CircleImageView portrait = new CircleImageView(getActivity());
        // Each avatar is a square of itemPadding pixels, cropped to fill.
        portrait.setImageSize(itemPadding, itemPadding, ImageView.ScaleType.CENTER_CROP);
        portrait.loadAvatar(userId);
        llPraise.addView(portrait);
    }

    //轨迹点赞后状态更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackPraiseNumChanged event) {
        if (event.trackId > 0) {
            int sizes = listAdapter.getData().size();
            for (int i = 0; i < sizes; i++) {
                // Only items of type 1 carry TRACK_ID, PRAISE_NUM and DOWN_NUM extend info, so
                // other item types are skipped.
                if (listAdapter.getData().get(i).type == 1) {
                    //找出对应轨迹,更新列表数据
                    if (event.trackId == (long) listAdapter.getData().get(i).getExtendInfo(FoundListInfo.TRACK_ID)) {
                        int praise = (int) listAdapter.getData().get(i).getExtendInfo(FoundListInfo.PRAISE_NUM);
                        praise++;//点赞后数量加1
                        listAdapter.getData().get(i).setExtendInfo(FoundListInfo.PRAISE_NUM, praise);
                        listAdapter.getData().get(i).isPraised = 2;
                        break;
                    }
                }
            }

            //需要时刷新列表
            if (event.isUpdateView)
                listAdapter.notifyDataSetChanged();
        }
    }

    //离线轨迹更新后状态刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDownTrackUpdate event) {
        if (event != null && event.trackId > 0) {
            for (int i = 0; i < listAdapter.getData().size(); i++) {
                if (listAdapter.getData().get(i).type == 1) {
                    //找出对应轨迹,更新列表数据
                    if (event.trackId == (long) listAdapter.getData().get(i).getExtendInfo(FoundListInfo.TRACK_ID)) {
                        int down = (int) listAdapter.getData().get(i).getExtendInfo(FoundListInfo.DOWN_NUM);
                        down++;//下载后数量加1
                        listAdapter.getData().get(i).setExtendInfo(FoundListInfo.DOWN_NUM, down);
                        break;
                    }
                }
            }
            // Unlike the praise handler, this always redraws the list, even when no track matched.
            listAdapter.notifyDataSetChanged();
        }
    }

    //账户改变状态监听刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        if (event.isChanged) {
            // Any login change reloads the whole feed, because the feed's contents depend on the
            // account.
            recyclerView.getMvcHelper().refresh();//登录账户变化，刷新数据
        }
    }

    /**
     * 网络状态改变监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNetworkUseableChanged event) {
        if (event.currentNetworkUseable) {//有网络的情况下，页面无数据时刷新
            // When the network comes back, the list reloads only if nothing has loaded yet,
            // whether the adapter has no data or the data source reports that it has not loaded.
            if (listAdapter.getLoadedData() == null || (dataSource != null && !dataSource.hasLoaded()))
                recyclerView.getMvcHelper().refresh();
        }
    }
}
