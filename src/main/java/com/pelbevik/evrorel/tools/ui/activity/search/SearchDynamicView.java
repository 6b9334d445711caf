/*
 * Shows a searchable list of dynamic posts, with three filter tabs (type, content, sort) and a
 * back-to-top button. The search keyword comes from an external NameProvider. searchParams reads
 * the keyword and the filter fields each time it is called, so DynamicSearchDataSource picks up
 * the current values whenever the list refreshes or loads more. Choosing a filter option updates
 * those fields and then calls search(). EventBus handlers registered while the view is attached
 * patch likes and comments into the adapter's data and into the matching row views, which they
 * find by tag.
 */
package com.pelbevik.evrorel.tools.ui.activity.search;

import app.util.MainHandler;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.domain.events.EventCommentDelete;
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.list.datasource.DynamicSearchDataSource;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.adapter.DynamicListAdapter2;
import com.pelbevik.evrorel.tools.ui.views.CommentView;
import com.pelbevik.evrorel.tools.ui.views.PraiseLabelView;
import com.pelbevik.evrorel.tools.ui.views.video.VideoAutoPlayView;
import com.pelbevik.evrorel.tools.ui.widget.ComprehensiveSortingView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class SearchDynamicView extends RelativeLayout {
    private Context context;
    private FrameLayout filterContainer;
    private TextView typeText;
    private TextView contentText;
    private TextView sortText;
    private ImageView backTopView;
    private EvrorelRecyclerView evrorelRecyclerView;
    private DynamicListAdapter2 mAdapter;
    private DynamicSearchDataSource dataSource;
    private ComprehensiveSortingView sortingView;
    /**
     * Must be set through setSerachTextListener before search(), searchParams or nameProvider is
     * used, because all three dereference it without a null check.
     */
    private DynamicListAdapter2.NameProvider searchTextProvider;
    /**
     * Pixel size of one like avatar, read from a dimension resource in initView. loadAvatars and
     * addAvatar use it for both the avatar size and the row width.
     */
    private int avatarSize = 0;
    /**
     * Value sent to the data source as the category. It starts at -1, and updateFilterValue sets
     * it back to -1 for any option number it does not map.
     */
    private int categoryId = -1;

    /**
     * Content filter and sort value, copied unchanged from the option number chosen in the content
     * tab (2) and the sort tab (3).
     */
    private int contentType = 0;
    private int typeId = 0;

    /**
     * Field initializers run after super() and before the constructor body, so this object already
     * exists when initView passes it to DynamicSearchDataSource. Each getter reads the current
     * field, so a later filter change takes effect on the next refresh without rebuilding the data
     * source.
     */
    public DynamicSearchDataSource.DynamicSearchParams searchParams = new DynamicSearchDataSource.DynamicSearchParams() {
        @Override
        public String getKeyword() {
            return searchTextProvider.getName();

        }

        @Override
        public int getTypeId() {
            return typeId;
        }

        @Override
        public int getCategoryId() {
            return categoryId;
        }

        @Override
        public int getContentType() {
            return contentType;
        }

    };

    /**
     * Passed to the adapter instead of searchTextProvider itself. The forwarding is lazy, so it
     * does not matter that searchTextProvider is still null when initView builds the adapter; it
     * only has to be set before getName() is called.
     */
    public DynamicListAdapter2.NameProvider nameProvider = new DynamicListAdapter2.NameProvider() {
        @Override
        public String getName() {
            return searchTextProvider.getName();
        }

    };

    public SearchDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * The view subscribes to events only while attached. The handlers below look up child views by
     * tag, and those views only exist in an attached layout.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    /**
     * Handles a deleted comment, but only for events with viewType and dataType both 0. If the
     * comment-count text or the CommentView tagged with this dynamic id is not currently in the
     * list's view tree, it returns before changing any data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventCommentDelete event) {
        if (event.viewType != 0) {
            return;
        }
        if (event.dataType != 0) {
            return;
        }
        final TextView viewTV = (TextView) evrorelRecyclerView.findViewWithTag("dynamic_comment_tv" + event.dataId);//评论数
        final CommentView viewLL = (CommentView) evrorelRecyclerView.findViewWithTag("dynamic_comment_ll" + event.dataId);
        if (viewTV == null || viewLL == null) {
            return;
        }
        final List<DynamicInfo> dynamicList = mAdapter.getData();
        if (dynamicList == null || dynamicList.isEmpty()) {
            return;
        }
        // The update is queued with MainHandler.post instead of running inline. The list and views
        // captured above are final, so they are still valid when the runnable runs.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                int size = dynamicList.size();
                for (int i = 0; i < size; i++) {
                    DynamicInfo info = dynamicList.get(i);
                    if (event.dataId == info.baseInfo.dynamicId) {
                        // The count is decremented whether or not the comment id is found among
                        // the preview comments, because the preview array may hold only some of
                        // the comments.
                        info.extInfo.commentNum--;
                        DynamicCommentInfo[] comments = info.comments;
                        List<DynamicCommentInfo> mList = new ArrayList<>();
                        if (comments != null && comments.length > 0) {
                            Collections.addAll(mList, comments);
                        }
                        int position = -1;
                        int length = mList.size();
                        for (int j = 0; j < length; j++) {
                            DynamicCommentInfo commentInfo = mList.get(j);
                            if (event.commentId == commentInfo.commentInfo.commentId) {
                                position = j;
                                break;
                            }
                        }
                        if (position >= 0) {
                            mList.remove(position);
                        }
                        // The array is rebuilt even when nothing was removed. replaceItem then
                        // stores the updated info in the adapter.
                        comments = mList.toArray(new DynamicCommentInfo[mList.size()]);
                        info.comments = comments;
                        mAdapter.replaceItem(info);
                        if (mList.size() > 0) {
                            viewLL.setVisibility(View.VISIBLE);
                            //刷新评论信息
                            bindComments(viewLL, event.dataId, mList, info.extInfo.commentNum);
                            // The number is shown only above 3. For example, after deleting from 5
                            // comments, commentNum is 4 and "4" is shown; from 4 it drops to 3 and
                            // the count text is hidden.
                            if (info.extInfo.commentNum > 3) {
                                viewTV.setVisibility(View.VISIBLE);
                                viewTV.setText("" + info.extInfo.commentNum);//评论数
                            } else {
                                viewTV.setVisibility(View.GONE);//评论数
                            }
                        } else {
                            viewLL.setVisibility(View.GONE);
                            viewTV.setVisibility(View.GONE);//评论数
                        }
                        return;
                    }
                }
            }
        });

    }

    /**
     * Stores the keyword source. searchParams and nameProvider call it on every read, so it must
     * be set before the first search or refresh.
     */
    public void setSerachTextListener(DynamicListAdapter2.NameProvider searchTextProvider) {
        this.searchTextProvider = searchTextProvider;

    }

    /**
     * 搜索数据
     */
    public void search() {
        // An empty keyword only shows a prompt and loads nothing. With a network, the list jumps
        // to the top before refresh so new results start in view.
        if (TextUtils.isEmpty(searchTextProvider.getName())) {
            ToastManager.showText(context.getString(R.string.search_prompt), false);
        } else {
            if (NetworkUtils.isUseable()) {
                evrorelRecyclerView.scrollToPosition(evrorelRecyclerView.recyclerView, 0);
                evrorelRecyclerView.adapter.refresh();
            } else {
                ToastManager.showText(context.getString(R.string.network_text_1), false);
            }
        }
    }

    /**
     * Called from the constructor. It inflates the layout into this view, connects the data source
     * and adapter to the custom recycler wrapper, and sets up scroll, tab and back-to-top
     * listeners.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_search_dynamic, this, true);
        filterContainer = (FrameLayout) findViewById(R.id.flFilterView);
        typeText = (TextView) findViewById(R.id.tvTypeSearch);
        contentText = (TextView) findViewById(R.id.tvContentSearch);
        sortText = (TextView) findViewById(R.id.tvSortSearch);
        backTopView = (ImageView) findViewById(R.id.ivBackTopState);
        evrorelRecyclerView = (EvrorelRecyclerView) findViewById(R.id.evrorelRecyclerView);
        evrorelRecyclerView.setLinearLayout(true);
        dataSource = new DynamicSearchDataSource(searchParams);
        evrorelRecyclerView.adapter.setDataSource(dataSource);
        mAdapter = new DynamicListAdapter2(getContext(), nameProvider);
        evrorelRecyclerView.adapter.setAdapter(mAdapter);
        // 滑动监听
        evrorelRecyclerView.recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(getContext()) {
            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Video autoplay runs only when scrolling stops and NetworkUtils reports Wi-Fi.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && NetworkUtils.isWifi()) {
                    VideoAutoPlayView.Companion.postAutoPlay(recyclerView);
                }

                // The back-to-top button shows only when scrolling stops and the first visible
                // position is past 0. Any other scroll state hides it, so it never shows while the
                // list is moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastItem = evrorelRecyclerView.getFirstVisibleItemPosition();
                    if (lastItem > 0) {
                        if (!backTopView.isShown()) {
                            backTopView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (backTopView.isShown())
                            backTopView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    backTopView.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Prefetch: loading more starts once the last visible item is within 5 of the end.
                // For example, with 20 items, reaching position 15 triggers it. It also needs a
                // downward scroll (dy > 0), hasMore() and a usable network. Repeated onScrolled
                // calls may fire loadMore again until the item count grows.
                int lastItem = evrorelRecyclerView.linearLayoutManager.findLastVisibleItemPosition();
                int count = evrorelRecyclerView.linearLayoutManager.getItemCount();
                if (dataSource != null && dataSource.hasMore() && lastItem >= (count - 5)) {
                    if (dy > 0 && NetworkUtils.isUseable()) {
                        evrorelRecyclerView.adapter.loadMore();
                    }
                }

            }

        });
        // Read once here. loadAvatars depends on it being set before it runs.
        avatarSize = getResources().getDimensionPixelSize(R.dimen.com_padding_medium_large);
        // Tab numbers 1, 2 and 3 are the filter ids used by toggleFilter, updateFilterText,
        // updateFilterValue and the filters map.
        typeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilter(1);
            }
        });
        contentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilter(2);
            }
        });
        sortText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilter(3);
            }
        });
        backTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick filters out rapid repeat taps before the list jumps to the top.
                if (AppUtil.isFastClick()) {
                    return;
                }
                evrorelRecyclerView.scrollToPosition(evrorelRecyclerView.recyclerView, 0);
                backTopView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Applies a like (type 0) or a new comment (type 1) by the signed-in user, for events with
     * viewType 0. Without AuthInfo there is no user to insert, so it returns. Only items whose
     * event has isUpdateView set are changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventDynamicPraiseCommentChanged event) {
        if (event.viewType != 0) {
            return;
        }
        final AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo == null) {
            return;
        }
        if (event.type == 0) {//点赞
            final PraiseLabelView tvPraise = (PraiseLabelView) evrorelRecyclerView.findViewWithTag("dynamic_praise_iv" + event.dynamicId);
            // A like is applied only when its PraiseLabelView is on screen and event.num is
            // non-zero.
            if (tvPraise == null || event.num == 0) {
                return;
            }
            final List<DynamicInfo> dynamicList = mAdapter.getData();
            if (dynamicList == null || dynamicList.isEmpty()) {
                return;
            }
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    int size = dynamicList.size();
                    for (int i = 0; i < size; i++) {
                        DynamicInfo info = dynamicList.get(i);
                        if (event.dynamicId == info.baseInfo.dynamicId && event.isUpdateView) {
                            // The like count is taken from the event rather than incremented. The
                            // current user is put first in zanUsers, so the liker list shows them
                            // at the front.
                            info.extInfo.zanNum = event.num;
                            info.extInfo.isZan = 1;
                            SimpleUserInfo[] zanUsers = info.zanUsers;
                            SimpleUserInfo temp = new SimpleUserInfo(authInfo.userId, authInfo.getNikeName(), authInfo.picId);
                            List<SimpleUserInfo> mList = new ArrayList<>();
                            if (zanUsers != null && zanUsers.length > 0) {
                                Collections.addAll(mList, zanUsers);
                            }
                            mList.add(0, temp);
                            zanUsers = mList.toArray(new SimpleUserInfo[mList.size()]);
                            info.zanUsers = zanUsers;
                            mAdapter.replaceItem(info);
                            List<Long> picIds = new LinkedList<>();
                            int zanCount = mList.size();
                            for (int j = 0; j < zanCount; j++) {
                                picIds.add(mList.get(j).picId);
                            }
                            // The label text and the checked state are set directly on the visible
                            // view, beside the adapter data replaced above.
                            tvPraise.setMTextContent("" + event.num);//点赞数量
                            tvPraise.setCheckedAnimated(true, false);
                            return;
                        }
                    }
                }
            });
        } else if (event.type == 1) {//评论
            // Unlike the delete handler, missing views do not stop the data update. The new
            // comment is always stored, and only the view refresh is skipped when viewTV or viewLL
            // is null.
            final TextView viewTV = (TextView) evrorelRecyclerView.findViewWithTag("dynamic_comment_tv" + event.dynamicId);//评论数
            final CommentView viewLL = (CommentView) evrorelRecyclerView.findViewWithTag("dynamic_comment_ll" + event.dynamicId);

            final List<DynamicInfo> dynamicList = mAdapter.getData();
            if (dynamicList == null || dynamicList.isEmpty()) {
                return;
            }

            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    int size = dynamicList.size();
                    for (int i = 0; i < size; i++) {
                        DynamicInfo info = dynamicList.get(i);
                        if (event.dynamicId != info.baseInfo.dynamicId || !event.isUpdateView) {
                            continue;
                        }
                        // The comment count comes from event.num. A preview comment is built from
                        // the signed-in user and event.commentInfo and put first in the comments
                        // array.
                        info.extInfo.commentNum = event.num;
                        DynamicCommentInfo[] comments = info.comments;
                        DynamicCommentInfo temp = new DynamicCommentInfo();
                        temp.commentUser = new SimpleUserInfo(authInfo.userId, authInfo.getNikeName(), authInfo.picId);
                        temp.commentInfo = event.commentInfo;
                        List<DynamicCommentInfo> mList = new ArrayList<>();
                        if (comments != null && comments.length > 0) {
                            Collections.addAll(mList, comments);
                        }
                        mList.add(0, temp);
                        comments = mList.toArray(new DynamicCommentInfo[mList.size()]);
                        info.comments = comments;
                        mAdapter.replaceItem(info);
                        if (viewTV == null || viewLL == null) break;
                        viewLL.setVisibility(View.VISIBLE);
                        bindComments(viewLL, event.dynamicId, mList, event.num);
                        // The same rule as for deletion: the count text is shown only when there
                        // are more than 3 comments. For example, num 4 shows "4" and num 2 hides
                        // it.
                        if (event.num > 3) {
                            viewTV.setVisibility(View.VISIBLE);
                            viewTV.setText("" + event.num);//评论数
                        } else {
                            viewTV.setVisibility(View.GONE);//评论数
                        }
                        break;
                    }
                }
            });
        }

    }

    /**
     * Maps a filter tab id to the option name last chosen in it. A tab with no entry keeps its
     * layout text. toggleFilter passes the stored name to ComprehensiveSortingView, or null if
     * none was chosen yet.
     */
    private HashMap<Integer, String> filters = new HashMap<>();
    /**
     * The tab whose option panel is open, or 0 when no panel is open. updateFilterText ignores 0,
     * so clearing "the previous tab" when none was open does nothing.
     */
    private int selectedFilter;

    /**
     * Tapping the open tab closes its panel. Tapping another tab moves the highlight and replaces
     * the panel content with a new ComprehensiveSortingView for that tab. Each close path resets
     * sortingView, empties and hides the container, clears the highlight and sets selectedFilter
     * to 0.
     */
    private void toggleFilter(int filter) {
        if (selectedFilter == filter) {//当前选中 则是收起
            sortingView = null;
            filterContainer.removeAllViews();
            filterContainer.setVisibility(View.GONE);
            updateFilterText(filter, false);
            selectedFilter = 0;
        } else {
            updateFilterText(selectedFilter, false);//取消上个
            selectedFilter = filter;
            updateFilterText(selectedFilter, true);
            sortingView = new ComprehensiveSortingView(context, filter, filters.get(filter));
            sortingView.setComprehensiveSortingChangeListener(new ComprehensiveSortingView.OnSortingChangeListener() {
                @Override
                public void onSortingChanged(int typeId, String name) {
                    sortingView = null;
                    filterContainer.removeAllViews();
                    filterContainer.setVisibility(View.GONE);
                    filters.put(filter, name);
                    updateFilterText(filter, false);
                    updateFilterValue(filter, typeId);
                    selectedFilter = 0;
                    search();
                }
            });
            // Tapping the panel outside an option closes it and leaves the filter values
            // unchanged.
            sortingView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortingView = null;
                    filterContainer.removeAllViews();
                    filterContainer.setVisibility(View.GONE);
                    updateFilterText(filter, false);
                    selectedFilter = 0;
                }
            });
            filterContainer.removeAllViews();
            filterContainer.addView(sortingView);
            filterContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type tab: option numbers map to these category ids, for example 2 gives 1 and 7 gives 9, and
     * any unlisted number gives -1. Content and sort tabs copy the option number directly. An
     * unknown filter id leaves all fields unchanged.
     */
    private void updateFilterValue(int filter, int type) {
        switch (filter) {
            case 1:
                switch (type) {
                    case 1:
                        categoryId = 0;
                        break;
                    case 2:
                        categoryId = 1;
                        break;
                    case 3:
                        categoryId = 3;
                        break;
                    case 4:
                        categoryId = 4;
                        break;
                    case 5:
                        categoryId = 5;
                        break;
                    case 6:
                        categoryId = 6;
                        break;
                    case 7:
                        categoryId = 9;
                        break;
                    default:
                        categoryId = -1;
                        break;
                }
                break;
            case 2:
                contentType = type;
                break;
            case 3:
                typeId = type;
                break;
        }
    }

    /**
     * Colors the tab header as selected or not and, once a name is stored for that tab, shows it.
     * For the type and content tabs, the fixed "all" option name is swapped for the tab's plain
     * heading, so choosing "all" restores the default label.
     */
    private void updateFilterText(int filter, boolean selected) {
        switch (filter) {
            case 1:
                typeText.setTextColor(getResources().getColor(selected ? R.color.found_green_nor : R.color.text_color_gray_nor));
                if (filters != null && !filters.isEmpty() && filters.containsKey(filter)) {//鉴空
                    String name = filters.get(filter);
                    if ("全部类型".equals(name)) {
                        name = "类型";
                    }
                    typeText.setText(name);
                }
                break;
            case 2:
                contentText.setTextColor(getResources().getColor(selected ? R.color.found_green_nor : R.color.text_color_gray_nor));
                if (filters != null && !filters.isEmpty() && filters.containsKey(filter)) {//鉴空
                    String name = filters.get(filter);
                    if ("全部".equals(name)) {
                        name = "内容";
                    }
                    contentText.setText(name);
                }
                break;
            case 3:
                sortText.setTextColor(getResources().getColor(selected ? R.color.found_green_nor : R.color.text_color_gray_nor));
                if (filters != null && !filters.isEmpty() && filters.containsKey(filter)) {//鉴空
                    sortText.setText(filters.get(filter));
                }
                break;
        }
    }

    /**
     * Reloads the list through the wrapper's adapter with the current parameters. Unlike search(),
     * it does not check the keyword or the network.
     */
    public void refresh() {
        if (evrorelRecyclerView != null) {
            evrorelRecyclerView.adapter.refresh();
        }
    }

    /**
     * 绑定点赞头像
     */
    public void loadAvatars(final LinearLayout layout, final List<Long> picIds) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                layout.removeAllViews();
                if (picIds != null && !picIds.isEmpty()) {
                    int count = picIds.size();
                    if (count > 5) {
                        count = 5;
                    }
                    ViewGroup.LayoutParams params = layout.getLayoutParams();
                    final int offset = -10;
                    if (params != null) {
                        params.width = avatarSize * count + (count - 1) * offset;
                    }
                    for (int i = 0; i < count; i++) {
                        addAvatar(layout, picIds.get(i));
                    }
                }
            }
        });
    }

    /**
     * Each call creates a new circular avatar view, sized square from avatarSize and cropped to
     * fill, then loads the image for picId.
     */
    private void addAvatar(LinearLayout layout, Long picId) {
        final CircleAvatarImageView image = new CircleAvatarImageView(getContext());
        image.applyLayout(avatarSize, avatarSize, ImageView.ScaleType.CENTER_CROP);
        image.loadAvatar(picId);
        layout.addView(image);
    }

    /**
     * 绑定评论信息
     */
    public void bindComments(final CommentView layout, final long dynamicId, final List<DynamicCommentInfo> comments, final int totalCount) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                layout.bindComments(comments, 0, dynamicId, totalCount);
            }
        });
    }
}
