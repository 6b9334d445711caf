/*
 * A searchable, paged list of follow or fan records built on EvrorelRecyclerView. setup must run
 * first: it creates the row adapter, a FansListDataSource that reads the current search keyword
 * through keywordProvider, a divider, and a scroll listener that pages in more data near the end.
 * Both search and follow-state events reload the list through the inherited adapter. Each row
 * opens the user's profile, or, when share data is set, a chat holding a new share message.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import com.pelbevik.android.entity.input.FansInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicShareInfo;
import com.pelbevik.android.entity.output.ShareUrlInfo;
import com.pelbevik.evrorel.domain.events.EventFollowStateChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.ShareData;
import com.pelbevik.evrorel.tools.business.models.chat.Chat;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.list.datasource.FansListDataSource;
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.ChatActivity;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注列表View
 */
public class FollowListView extends EvrorelRecyclerView {

    private FansListDataSource dataSource;
    private FollowAdapter adapter2;

    private String searchKeyword;

    /**
     * When set, tapping a row sends this content to that user instead of opening their profile.
     */
    private ShareData shareData;

    public FollowListView(Context context) {
        super(context);
        setClickable(false);
    }

    public FollowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, so events reach the list only while it is
        // attached.
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    /**
     * Reloads the whole list whenever any follow state changes, provided setup has already created
     * the row adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFollowStateChanged event) {
        if (adapter2 != null) {
            adapter.refresh();
        }
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    /**
     * An empty keyword or a missing network only shows a toast and leaves the list as it is.
     * Otherwise the stored keyword is what keywordProvider hands to the data source on refresh.
     */
    public void search(String keyword) {
        this.searchKeyword = keyword;
        if (TextUtils.isEmpty(keyword)) {
            ToastManager.showText(getContext().getString(R.string.search_prompt), false);
        } else {
            if (NetworkUtils.isUseable()) {
                adapter.refresh();
            } else {
                ToastManager.showText(getContext().getString(R.string.network_text_1), false);
            }
        }
    }

    /**
     * Lets the data source read searchKeyword at load time, so a later search changes the query
     * without rebuilding the source.
     */
    private FansListDataSource.UserIdProvider keywordProvider = new FansListDataSource.UserIdProvider() {
        @Override
        public String getUserId() {
            return searchKeyword;
        }
    };

    public void setup(final byte type, final byte relation, long otherUserId) {
        // Each call adds another divider and another scroll listener to the recycler view, so
        // calling setup again stacks them.
        this.adapter2 = new FollowAdapter(getContext(), type, relation);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        this.dataSource = new FansListDataSource(keywordProvider, relation, otherUserId);
        adapter.setDataSource(dataSource);
        adapter.setAdapter(adapter2);
        recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(getContext()) {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                //判断是否滚动到底部，并且是向下滚动
                if (dataSource != null && dataSource.hasMore() && lastVisibleItem >= totalItemCount - 5 && dy > 0
                        ) {
                    if
                            (NetworkUtils.isUseable()) {
                        adapter.loadMore();
                    }
                }
            }
        });
    }

    private class FollowAdapter extends BaseListAdapter<FansInfo> {
        private byte type;
        private byte relation;

        public FollowAdapter(Context context, byte followType, byte relation) {
            // The row adapter starts with an empty LinkedList.
            super(context, R.layout.itemview_follow_info, new LinkedList<FansInfo>());
            this.relation = relation;
            this.type = followType;
        }

        @Override
        public List<FansInfo> getData() {
            return super.getData();
        }

        @Override
        protected void convert(ViewHolder helper, final FansInfo fansInfo, int position) {
            FollowInfoItemView itemView = (FollowInfoItemView) helper.getView(R.id.vFollowInfo);
            itemView.bind(fansInfo, type, relation, position);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without a user, or with a non-positive user id, ignore the click.
                    if (fansInfo != null && fansInfo.simpleUserInfo != null && fansInfo.simpleUserInfo.userId > 0) {
                        if (shareData != null) {
                            ChatMessage chatMessage;
                            // Share type 1005 sends a dynamic share message; every other type
                            // sends a link share built from the target URL, image, title and
                            // content.
                            if (shareData.shareType == 1005) { //动态
                                DynamicShareInfo dynamicShareInfo = new DynamicShareInfo(shareData.dynamicInfo);
                                chatMessage = ChatMessage.createSendShareDynamicMessage(dynamicShareInfo, fansInfo
                                        .simpleUserInfo.userId, 0);
                                // The message is stored with the recipient's nickname and picture
                                // before the chat opens, so it is already in the chat database
                                // when ChatActivity starts.
                                ChatMessageDB.getInstance().create(chatMessage, fansInfo.simpleUserInfo.getNickName(),
                                        fansInfo.simpleUserInfo.picId);
                            } else {//其他形式分享
                                ShareUrlInfo shareUrlInfo = new ShareUrlInfo(shareData.shareTargetUrl, shareData
                                        .imgUrlOrPath, shareData.title, shareData.content);
                                chatMessage = ChatMessage.createSendShareUriMessage(shareUrlInfo, fansInfo
                                        .simpleUserInfo.userId, 0);
                                ChatMessageDB.getInstance().create(chatMessage, fansInfo.simpleUserInfo.getNickName(),
                                        fansInfo.simpleUserInfo.picId);
                            }
                            ChatActivity.start(FollowAdapter.this.mContext, new Chat(0, fansInfo.simpleUserInfo.userId, fansInfo
                                    .simpleUserInfo.getNickName(), fansInfo.simpleUserInfo.picId));
                        } else {
                            OtherUserInfoActivity.start(getContext(), fansInfo.simpleUserInfo.userId);
                        }
                    }
                }
            });
        }
    }
}
