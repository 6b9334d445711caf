/*
 * Shows a dialog listing the users who liked a target, choosing the endpoint from type (0 uses
 * DynamicApi, 1 uses PositionHttpApi) and loading ten users per page into a recycler list. The
 * constructor stores targetId and type and builds the views, and show() asks the list adapter to
 * refresh. Rows come in through ZanUserDataSource.fetchPage, which also writes the total like
 * count into the title bar. Scrolling down near the end loads the next page, and tapping a row
 * opens that user's profile. While the dialog is attached to a window it listens for follow-state
 * events and shows or hides each row's add-friend button.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbevik.android.entity.input.SimpleUserInfoExt;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.domain.events.EventFollowStateChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource;
import com.pelbevik.evrorel.tools.list.itemview.ZanUserItemView;
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;
import com.pelbevik.evrorel.tools.utils.HandlerUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.evrorel.utils.ResourceUtil;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态点赞用户列表弹窗
 */
public class DynamicZanUserDialog extends BaseDialog2 {
    private EvrorelRecyclerView listView;
    private ZanUserDataSource dataSource;
    /**
     * 标题
     */
    private TitleBar titleBar;
    /**
     * 目标id
     */
    private long targetId;
    /**
     * 点赞类型 0动态，1点位
     */
    private int type;

    /**
     * 动态点赞用户列表弹窗
     *
     * @param targetId 目标id
     * @param type     点赞类型 0动态，1点位
     */
    public DynamicZanUserDialog(Context context, long targetId, int type) {
        super(context);
        this.targetId = targetId;
        this.type = type;
        // initView runs inside the constructor, so the list and the data source exist before
        // show() or any scroll callback can reach them.
        initView(context);
    }

    /**
     * 注册
     */
    private void register() {
        EventUtil.register(this);
    }

    /**
     * 反注册
     */
    private void unregister() {
        EventUtil.unregister(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The adapter is released on every dismiss, after the base class has closed the dialog;
        // the null check only skips this when the list view was never found.
        if (listView != null) {
            listView.adapter.destory();
        }
    }

    public void initView(Context context) {
        setContentView(R.layout.view_zan_listview);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.addBackButton(this);
        // 初始化列表
        listView = findViewById(R.id.rvListView);
        listView.setLinearLayout(true);
        listView.recyclerView.addItemDecoration(new DividerItemDecoration(context));
        // The data source is attached before the row adapter, and both go through the list view's
        // own adapter wrapper, which show() and the scroll listener use later.
        dataSource = new ZanUserDataSource();
        listView.adapter.setDataSource(dataSource);
        ZanUserListAdapter adapter = new ZanUserListAdapter();
        listView.adapter.setAdapter(adapter);
        listView.recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(getContext()) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Prefetch rule: with 20 items loaded and item 15 the last one visible, 15 >= 20 -
                // 5 holds, so the next page is requested.
                int lastItemViewPosition = listView.linearLayoutManager.findLastVisibleItemPosition();
                int itemCount = listView.linearLayoutManager.getItemCount();
                // dy > 0 limits loading to downward scrolls, and hasMore() stops requests once the
                // last page has arrived.
                if (dataSource != null && dataSource.hasMore() && lastItemViewPosition >= itemCount - 5 && dy > 0) {
                    // When the network is unusable the load is skipped and not retried; only a
                    // later downward scroll near the end tries again.
                    if (NetworkUtil.isNetworkUseable()) {
                        listView.adapter.loadMore();
                    }
                }
            }
        });
    }

    public class ZanUserDataSource extends PagedDataSource<SimpleUserInfoExt> {

        @Override
        protected short getPageSize() {
            // Page size is ten users per request.
            return 10;
        }

        @Override
        protected List<SimpleUserInfoExt> loadFromCache() {
            // Nothing is cached: this returns null and saveToCache discards its input, so every
            // refresh goes to the network.
            return null;
        }

        @Override
        protected void saveToCache(List<SimpleUserInfoExt> data) {

        }

        @Override
        protected void fetchPage(PageInfo pageInfo, final OnResultTListener<PageData<SimpleUserInfoExt>> resultListener) {
            // Any type other than 0 or 1 sends no request, and resultListener is never called.
            if (type == 0) {//动态点赞
                DynamicApi.getDynamicZanUsers(DynamicZanUserDialog.this.getContext(), targetId, pageInfo, (byte) 1, new HttpCallback<PageData<SimpleUserInfoExt>>() {
                    @Override
                    public void onAfterUIThread(@Nullable PageData<SimpleUserInfoExt> pageData, int errorCode, @Nullable String message, @Nullable Exception e) {
                        // A page counts as a success only when errorCode is 0 and the page is
                        // non-null. Otherwise the listener gets the code and message with null
                        // data, and the exception is not passed on.
                        if (errorCode == 0 && pageData != null) {
                            if (resultListener != null) {
                                resultListener.onResponse((short) 0, errorCode, message, pageData);
                            }
                            // The title is rewritten after every successful page with the latest
                            // total followed by the string resource. For example, a total of 37
                            // gives "37" plus that text.
                            int totalCount = pageData.getTotalCount();
                            titleBar.setTitle(totalCount + ResourceUtil.getString(R.string.dynamiczanuserdialog_1701866221394_0));
                        } else {
                            if (resultListener != null) {
                                resultListener.onResponse((short) 0, errorCode, message, null);
                            }
                        }
                    }
                });
            } else if (type == 1) {//点位点赞
                // Handles the position endpoint exactly like the type 0 branch, including the
                // title update.
                PositionHttpApi.requestPositionZanUsers(DynamicZanUserDialog.this.getContext(), targetId, pageInfo, new HttpCallback<PageData<SimpleUserInfoExt>>() {
                    @Override
                    public void onAfterUIThread(@Nullable PageData<SimpleUserInfoExt> pageData, int errorCode, @Nullable String message, @Nullable Exception e) {
                        if (errorCode == 0 && pageData != null) {
                            if (resultListener != null) {
                                resultListener.onResponse((short) 0, errorCode, message, pageData);
                            }
                            int totalCount = pageData.getTotalCount();
                            titleBar.setTitle(totalCount + ResourceUtil.getString(R.string.dynamiczanuserdialog_1701866221394_0));
                        } else {
                            if (resultListener != null) {
                                resultListener.onResponse((short) 0, errorCode, message, null);
                            }
                        }
                    }
                });
            }
        }
    }

    public class ZanUserListAdapter extends MVCCommonAdapter<SimpleUserInfoExt> {

        public ZanUserListAdapter() {
            // The adapter starts with an empty list, and rows are filled in as pages arrive.
            super(DynamicZanUserDialog.this.getContext(), R.layout.itemview_zan_user, new LinkedList<SimpleUserInfoExt>());
        }

        @Override
        protected void convert(ViewHolder holder, final SimpleUserInfoExt user, int position) {
            // The row layout must contain a ZanUserItemView with id vZanUser, or this cast fails.
            final ZanUserItemView zanUserView = (ZanUserItemView) holder.getView(R.id.vZanUser);
            zanUserView.setData(user);
            // A new listener is set on each bind and captures the user bound at that moment, so a
            // recycled row opens the profile of the user it now shows.
            zanUserView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows whose user or simpleUserInfo is null stay clickable but do nothing.
                    if (user != null && user.simpleUserInfo != null) {
                        OtherUserInfoActivity.start(zanUserView.getContext(), user.simpleUserInfo.userId);
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Event registration follows window attach and detach, so follow changes are handled only
        // while the dialog is on screen.
        register();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregister();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventFollowStateChanged event) {
        // Events without a positive userId are ignored.
        if (event != null && event.userId > 0) {
            // The update is posted to run later through HandlerUtil rather than run inside the
            // subscriber call.
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    // Looks up the row's button by tag; for userId 42 the tag is "addFriend_42".
                    // If no row for that user is currently in the list's view tree, nothing
                    // changes.
                    TextView addFriend = (TextView) listView.findViewWithTag("addFriend_" + event.userId);
                    if (addFriend != null) {
                        // 类型1和3时隐藏加好友按钮
                        if (event.type == 1 || event.type == 3) {
                            addFriend.setVisibility(View.GONE);
                        } else {
                            addFriend.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        if (listView != null) {
            // Every show reloads the list from the first page rather than keeping rows loaded
            // earlier.
            listView.adapter.refresh();
        }
    }
}
