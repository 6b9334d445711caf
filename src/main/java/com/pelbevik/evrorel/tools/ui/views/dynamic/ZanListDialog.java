/*
 * Shows a full-screen dialog that lists, page by page, the users who liked one item. The item is
 * picked by an id and listType, which chooses between two HTTP APIs. A paged data source fetches
 * 10 users per page and retitles the dialog with the server's total count. The adapter draws each
 * user as a ZanUserItemView that opens the user's profile. A scroll listener asks for the next
 * page near the end of the list. Each show() reloads, dismiss() destroys the adapter, and while
 * attached to a window the dialog follows follow-state events to show or hide each row's
 * add-friend view.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic;

import app.util.MainHandler;
import app.util.NetworkUtils;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZanListDialog extends FullscreenBaseDialog {
    /**
     * Only 0 and 1 lead to a request in fetchPage.
     */
    private int listType = 0;
    private TitleBar titleBar;
    private long dynamicId;
    private EvrorelRecyclerView recyclerView;
    private ZanUserDataSource dataSource;

    /**
     * @param dynamicId   动态id;位迹id
     * @param listType    列表类型，0（动态），1（位迹）
     */
    public ZanListDialog(Context context, long dynamicId, int listType) {
        super(context);
        this.dynamicId = dynamicId;
        this.listType = listType;
        // Views and the data source are built in the constructor, so show() can refresh the
        // adapter right away.
        initView(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (recyclerView != null) {
            // Destroys the adapter each time the dialog closes, while show() refreshes it each
            // time it opens. Reopening the same dialog therefore fetches the list again.
            recyclerView.adapter.destory();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here and unregistration on detach are paired, so events reach the dialog
        // only while it is on screen.
        registerEventBus();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventFollowStateChanged event) {
        // Ignores null events and user ids of 0 or less.
        if (event != null && event.userId > 0) {
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Finds the row's view by its tag; for userId 42 the tag is "addFriend_42". A
                    // row that is not bound right now is not found, and nothing changes.
                    TextView textView = (TextView) recyclerView.findViewWithTag("addFriend_" + event.userId);
                    if (textView != null) {
                        // Types 1 and 3 hide the add-friend view, and any other type shows it
                        // again.
                        if (event.type == (byte) 1 || event.type == (byte) 3) {
                            textView.setVisibility(View.GONE);
                        } else {
                            textView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        if (recyclerView != null) {
            recyclerView.adapter.refresh();
        }
    }

    private void registerEventBus() {
        EventUtil.register(this);
    }

    private void unregisterEventBus() {
        EventUtil.unregister(this);
    }

    public void initView(Context context) {
        setContentView(R.layout.view_zan_listview);

        titleBar = (TitleBar) findView(R.id.vTitlebar);
        titleBar.addBackButton(this);

        recyclerView = (EvrorelRecyclerView) findViewById(R.id.content_rv);
        recyclerView.setLinearLayout(true);
        // The data source is attached before the adapter, and the scroll listener below reads
        // both.
        recyclerView.recyclerView.addItemDecoration(new DividerItemDecoration(context));
        dataSource = new ZanUserDataSource();
        recyclerView.adapter.setDataSource(dataSource);
        recyclerView.adapter.setAdapter(new ZanUserAdapter());

        recyclerView.recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(getContext()){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads more only while scrolling down, when more pages exist, the network is
                // usable and the last visible position is within 5 of the end. For example, with
                // 10 items, position 5 triggers a load and position 4 does not.
                int last = ZanListDialog.this.recyclerView.linearLayoutManager.findLastVisibleItemPosition();
                int itemCount = ZanListDialog.this.recyclerView.linearLayoutManager.getItemCount();
                if(dataSource!=null&&dataSource.hasMore()){
                    if (last >= itemCount - 5&&dy>0) {
                        if(NetworkUtils.isUseable()){
                            ZanListDialog.this.recyclerView.adapter.loadMore();
                        }
                    }
                }
            }
        });

    }

    public class ZanUserAdapter extends BaseListAdapter<SimpleUserInfoExt> {

        public ZanUserAdapter() {
            // Starts with an empty list that the data source fills page by page.
            super(ZanListDialog.this.getContext(), R.layout.itemview_zan_user, new LinkedList<SimpleUserInfoExt>());
        }

        @Override
        protected void convert(final ViewHolder holder, final SimpleUserInfoExt item, final int position) {
            final ZanUserItemView userItemView = (ZanUserItemView) holder.getView(R.id.vZanUser);
            userItemView.setData(item);
            userItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row without simpleUserInfo ignores taps instead of opening a profile.
                    if (item != null && item.simpleUserInfo != null) {
                        OtherUserInfoActivity.start(userItemView.getContext(), item.simpleUserInfo.userId);
                    }
                }
            });
        }
    }

    public class ZanUserDataSource extends PagedDataSource<SimpleUserInfoExt> {

        @Override
        protected void fetchPage(PageInfo pageInfo, final OnResultTListener<PageData<SimpleUserInfoExt>> callback) {
            if (listType == 0) {
                DynamicApi.getDynamicZanUsers(ZanListDialog.this.getContext(), dynamicId, pageInfo, (byte) 1, new HttpCallback<PageData<SimpleUserInfoExt>>() {
                    @Override
                    public void onAfterUIThread(@Nullable PageData<SimpleUserInfoExt> data, int errorCode, @Nullable String errorMsg, @Nullable Exception exception) {
                        if(errorCode == 0&&data != null){
                            if (callback != null) {
                                callback.onResponse((short) 0, errorCode, errorMsg, data);
                            }
                            int totalCount = data.getTotalCount();
                            titleBar.setTitle(totalCount + "人赞了");
                        }else {
                            if (callback != null) {
                                callback.onResponse((short) 0, errorCode, errorMsg, null);
                            }
                        }
                    }
                });
            } else if (listType == 1) {
                PositionHttpApi.requestPositionZanUsers(ZanListDialog.this.getContext(), dynamicId, pageInfo, new HttpCallback<PageData<SimpleUserInfoExt>>() {
                    @Override
                    public void onAfterUIThread(@Nullable PageData<SimpleUserInfoExt> data, int errorCode, @Nullable String errorMsg, @Nullable Exception exception) {
                        if(errorCode == 0&&data != null){
                            if (callback != null) {
                                callback.onResponse((short) 0, errorCode, errorMsg, data);
                            }
                            int totalCount = data.getTotalCount();
                            titleBar.setTitle(totalCount + "人赞了");
                        }else {
                            if (callback != null) {
                                callback.onResponse((short) 0, errorCode, errorMsg, null);
                            }
                        }
                    }
                });
            }
        }

        @Override
        protected short getPageSize() {
            // Page size sent with each request. It also matches the page that the five-item
            // threshold in onScrolled moves through.
            return 10;
        }

        @Override
        protected List<SimpleUserInfoExt> loadFromCache() {
            // No cache: nothing is loaded and saveToCache keeps nothing, so each refresh goes to
            // the network.
            return null;
        }

        @Override
        protected void saveToCache(List<SimpleUserInfoExt> list) {
        }
    }
}
