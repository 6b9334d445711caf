/*
 * Shows a paged feed of posts in a RecyclerView driven by an MVCHelper (recyclerView.adapter),
 * with a DynamicListDataSource fetching the pages and a DynamicListAdapter holding the rows.
 * onCreateView must run first, because it builds every view field. Then setDynamicType or loadTag
 * chooses the search type and creates the data source and adapter, and loadLastStatus starts the
 * first refresh a single time. Main-thread EventBus handlers edit the adapter's post objects and
 * the on-screen row views, which they find by tag strings built from the post id. Upload and
 * compress events drive a progress panel, and scroll callbacks toggle two floating buttons and
 * preload the next page.
 */
package com.pelbevik.evrorel.tools.ui.fragment.dynamic;

import app.bitmap.PublishHelper;
import com.shizhefei.mvc.ILoadViewFactory;
import com.shizhefei.mvc.MVCHelper;
import app.util.DensityUtils;
import app.util.MainHandler;
import app.util.NetworkUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.entity.input.dynamic.TagInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.domain.events.EventCollectionChange;
import com.pelbevik.evrorel.domain.events.EventCommentDelete;
import com.pelbevik.evrorel.domain.events.EventDynamicDraftCreateOrUpdate;
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged;
import com.pelbevik.evrorel.domain.events.EventFollowStateChanged;
import com.pelbevik.evrorel.domain.events.EventTagsubjectOrderChange;
import com.pelbevik.evrorel.domain.events.EventVideoCompressListener;
import com.pelbevik.evrorel.domain.events.EventVideoUploadListner;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.DynamicListData;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicSearchType;
import com.pelbevik.evrorel.tools.list.datasource.DynamicListDataSource;
import com.pelbevik.evrorel.tools.listview.adapter.DelegatingListAdapter;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.login.activity.LoginActivity640;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.adapter.DynamicListAdapter;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.views.CommentView;
import com.pelbevik.evrorel.tools.ui.views.DefaultTextView;
import com.pelbevik.evrorel.tools.ui.views.PraiseLabelView;
import com.pelbevik.evrorel.tools.ui.views.SlideHideImageView;
import com.pelbevik.evrorel.tools.ui.views.video.VideoAutoPlayView;
import com.pelbevik.evrorel.tools.ui.widget.doubleseekbar.MySeekBar;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;
import com.pelbevik.evrorel.tools.utils.TopToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicBaseFragment extends BaseFragment {
    /**
     * Wrapper view. Its adapter field is the MVCHelper that owns refresh, loadMore and the data
     * source, and its recyclerView field is the inner RecyclerView.
     */
    private EvrorelRecyclerView recyclerView;
    /**
     * Inner list adapter whose items the event handlers edit. It stays null until setDynamicType
     * (logged-in or non-friend path) or loadTag has run.
     */
    private DynamicListAdapter adapter;
    /**
     * Created again on every setDynamicType or loadTag call. The footer and the scroll preload
     * read hasMore from it, and the tag-order event writes its tagMode.
     */
    private DynamicListDataSource dataSource;
    /**
     * When set, takes over the publish button: the button calls it instead of checking login and
     * opening the recorder.
     */
    private DialogInterface.OnClickListener clickListener;
    /**
     * Starts true and is cleared after the first refreshList, so loadLastStatus loads the list
     * only once.
     */
    private boolean loadPending = true;

    private TextView uploadTipView;
    private MySeekBar uploadProgress;
    private RelativeLayout uploadLayout;
    private LinearLayout emptyLayout;
    private TextView emptyTextView;
    private TextView reloginView;
    private ImageView backToTopView;
    private SlideHideImageView slideHideView;

    /**
     * Read by the footer to choose the tag-specific end-of-list text.
     */
    private DynamicSearchType searchType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_list, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MVCHelper's destory runs after the base teardown, when the fragment itself is
        // destroyed rather than only its view.
        recyclerView.adapter.destory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCommentDelete event) {
        // Only events with viewType 0 and dataType 0 are handled. All others are ignored.
        if (event.viewType == 0 && event.dataType == 0) {
            // Row views are found by tag, so they exist only while that post's row is attached. If
            // either view is missing, the method returns before the stored post is changed.
            final TextView commentCountIv = (TextView) recyclerView.findViewWithTag("dynamic_comment_tv" + event.dataId);
            final CommentView commentLl = (CommentView) recyclerView.findViewWithTag("dynamic_comment_ll" + event.dataId);
            if (commentCountIv == null || commentLl == null) {
                return;
            }
            final List<DynamicListData> dataList = adapter.getData();
            if (dataList == null || dataList.isEmpty()) {
                return;
            }
            // The edit is posted to the main handler, so it runs after the current dispatch and
            // walks the list as it is at that later moment.
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    int count = dataList.size();
                    for (int i = 0; i < count; i++) {
                        if (dataList.get(i) != null && ((DynamicListData) dataList.get(i)).data instanceof DynamicInfo) {
                            DynamicInfo dynamicInfo = (DynamicInfo) ((DynamicListData) dataList.get(i)).data;
                            if (event.dataId == dynamicInfo.baseInfo.dynamicId) {
                                // The count drops by one per event, whether or not the deleted
                                // comment is in the preview array below.
                                dynamicInfo.extInfo.commentNum--;
                                // The preview array is copied into a list so one entry can be
                                // removed. For example, with preview comments [c1, c2, c3] and an
                                // event commentId equal to c2's, pos becomes 1 and the result is
                                // [c1, c3]. With no match, pos stays -1 and the list is unchanged.
                                DynamicCommentInfo[] commentInfos = dynamicInfo.comments;
                                List<DynamicCommentInfo> comments = new ArrayList<>();
                                if (commentInfos != null && commentInfos.length > 0) {
                                    Collections.addAll(comments, commentInfos);
                                }
                                int pos = -1;
                                int size = comments.size();
                                for (int j = 0; j < size; j++) {
                                    DynamicCommentInfo item = comments.get(j);
                                    if (event.commentId == item.commentInfo.commentId) {
                                        pos = j;
                                        break;
                                    }
                                }
                                if (pos >= 0) {
                                    comments.remove(pos);
                                }
                                // Writes a fresh array back onto the post before the adapter is
                                // told about it.
                                dynamicInfo.comments = comments.toArray(new DynamicCommentInfo[comments.size()]);
                                adapter.updateDynamic(dynamicInfo);
                                // Visibility follows the preview comments that remain, not
                                // commentNum. The count text shows commentNum either way.
                                if (comments.size() > 0){
                                    commentLl.setVisibility(View.VISIBLE);
                                    commentCountIv.setText("" + dynamicInfo.extInfo.commentNum);
                                } else{
                                    commentCountIv.setText("" + dynamicInfo.extInfo.commentNum);
                                    commentLl.setVisibility(View.GONE);
                                }
                                // Stops at the first post with this id, so a post that is listed
                                // twice is updated only once.
                                return;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the list to a linear layout with the shared load view and a custom load-more footer. It
     * also wires the floating buttons, the empty-state views and the upload panel. Every view
     * field is assigned here.
     */
    public void initViews(View view) {
        recyclerView = (EvrorelRecyclerView) view.findViewById(R.id.rvDynamicList);
        recyclerView.setLinearLayout(true, MVCHelper.loadViewFactory.madeLoadView(), new ILoadViewFactory.ILoadMoreView() {
            // A text-only footer created in init. Every show method below writes to it, so init
            // must run before any of them.
            TextView footView;
            // Keeps the very first showNormal silent. It also keeps showNomore from showing
            // anything until that first call, except for the tag-search case.
            private boolean isFirst = true;

            @Override
            public void init(ILoadViewFactory.FootViewAdder footViewAdder, View.OnClickListener listener) {
                Context context = footViewAdder.getContentView().getContext();
                TextView textView = new DefaultTextView(context);
                // Text size is given in pixels, so 15 dp is converted with the screen density
                // first.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) DensityUtils.dpToPx(context, 15.0F));
                textView.setTextColor(Color.DKGRAY);
                textView.setPadding(0, (int) DensityUtils.dpToPx(context, 16.0F), 0, (int) DensityUtils.dpToPx(context, 16.0F));
                textView.setGravity(Gravity.CENTER);
                footView = textView;
                footViewAdder.addFootView(footView);
            }

            @Override
            public void showNormal() {
                // On the first showNormal the footer text is blanked. On later calls the text
                // depends on the network: if it is usable, a tappable "content fetch failed, tap
                // to refetch" message is shown. If not, a network-settings message is shown.
                if (isFirst) {
                    footView.setText("");
                    isFirst = false;
                } else if (NetworkUtils.isUseable()) {
                    footView.setText("内容获取失败，点此重新获取");
                    footView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retrying goes through the MVCHelper, so paging state stays in one
                            // place.
                            recyclerView.adapter.loadMore();
                        }
                    });
                } else {
                    footView.setText("网络请求失败，请检查你的网络设置");
                }
                footView.setVisibility(View.VISIBLE);
            }

            @Override
            public void showNomore() {
                // In tag search with no more pages, the "no more public posts" text wins and is
                // set even before the first showNormal. This branch leaves visibility and the
                // click listener untouched.
                if (!dataSource.hasMore() && searchType == DynamicSearchType.Tag) {
                    footView.setText("没有更多公开的动态啦！");
                } else if (!isFirst) {
                    if (NetworkUtils.isUseable()) {
                        footView.setText("没有更多了!");
                    } else {
                        footView.setText("网络请求失败，请检查你的网络设置");
                    }
                    footView.setVisibility(View.VISIBLE);
                    footView.setOnClickListener(null);
                }
            }

            @Override
            public void showLoading() {
                // While loading, the click listener is cleared so a tap cannot start a second
                // load.
                footView.setText("正在加载中...");
                footView.setVisibility(View.VISIBLE);
                footView.setOnClickListener(null);
            }

            @Override
            public void showFail(Exception e) {
                // Same text and retry wiring as the later showNormal calls, chosen by whether the
                // network is usable at failure time.
                if (NetworkUtils.isUseable()) {
                    footView.setText("内容获取失败，点此重新获取");
                    footView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recyclerView.adapter.loadMore();
                        }
                    });
                } else {
                    footView.setText("网络请求失败，请检查你的网络设置");
                }
                footView.setVisibility(View.VISIBLE);
            }
        });
        // The floating publish button, looked up by a raw resource id.
        slideHideView = (SlideHideImageView) view.findViewById(2131297609);
        slideHideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fast-click guard drops quick repeat taps before anything opens.
                if (AppUtil.isFastClick()) {
                    return;
                }
                // An injected listener gets the tap with a null dialog and which = 0. Returning
                // here skips the login check and the recorder.
                if (clickListener != null) {
                    clickListener.onClick(null, 0);
                    return;
                }
                if (AuthManager.getInstance().checkLogin(getContext())) {
                    // Opens the video recorder with request code 200. A result for this call is
                    // matched by that code.
                    PublishHelper.openRecordVideo(getActivity(), 200);
                }
            }
        });
        // Extends the image-pausing scroll listener. Each override calls super first so image
        // loading keeps pausing and resuming with scroll state.
        recyclerView.recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(getContext()) {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // Auto-play starts only when scrolling stops and the device is on Wi-Fi.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && NetworkUtils.isWifi()) {
                    VideoAutoPlayView.Companion.postAutoPlay(view);
                }
                // When idle, the publish button is shown again, and back-to-top appears only if
                // the first visible item is past position 0. While dragging or settling, both are
                // hidden. backToTopView is assigned later in initViews, but these callbacks only
                // fire after initViews returns.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    slideHideView.setVisibility(View.VISIBLE);
                    if (recyclerView.getFirstVisibleItemPosition() > 0) {
                        if (!backToTopView.isShown()) {
                            backToTopView.setVisibility(View.VISIBLE);
                        }
                    } else if (backToTopView.isShown()) {
                        backToTopView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    slideHideView.setVisibility(View.GONE);
                    backToTopView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // The preload fires near the end of the list. For example, with 20 items and the
                // last visible position at 16, 16 >= 20 - 4 is true, so with dy > 0 and a usable
                // network the next page is requested. It is skipped when the data source is null
                // or reports no more pages.
                int lastVisiblePosition = recyclerView.linearLayoutManager.findLastVisibleItemPosition();
                int itemCount = recyclerView.linearLayoutManager.getItemCount();
                if (dataSource != null && dataSource.hasMore()) {
                    // 距底部不足4项且向上滑动时预加载下一页
                    if (lastVisiblePosition >= itemCount - 4 && dy > 0 && NetworkUtils.isUseable()) {
                        recyclerView.adapter.loadMore();
                    }
                }
            }
        });
        // Offline at setup, the publish button starts invisible. The next idle scroll state makes
        // it visible again.
        if (!NetworkUtils.isUseable()) {
            slideHideView.setVisibility(View.INVISIBLE);
        }
        // The back-to-top button, looked up by a raw resource id. It starts without being shown by
        // this code and is toggled by the scroll listener.
        backToTopView = (ImageView) view.findViewById(2131297814);
        backToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isFastClick()) {
                    return;
                }
                //回到顶部
                recyclerView.scrollToPosition(recyclerView.recyclerView, 0);
                slideHideView.show();
                backToTopView.setVisibility(View.INVISIBLE);
            }
        });
        // Empty-state views. The friend feed shows them when logged out, and the tag feed shows
        // them on errors.
        emptyLayout = (LinearLayout) view.findViewById(R.id.lyDynamicEmpty);
        reloginView = (TextView) view.findViewById(R.id.tvReLogin);
        // Looked up by a raw resource id.
        emptyTextView = (TextView) view.findViewById(2131300462);
        reloginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isFastClick()) {
                    return;
                }
                // The default tap opens the login screen with false as its second argument.
                // loadTag replaces this listener with a list refresh.
                LoginActivity640.launch(attachedActivity, false);
            }
        });
        uploadLayout = (RelativeLayout) view.findViewById(R.id.rlVideoUploadPart);
        // 拦截点击，避免传到下方列表
        uploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        });
        // A single progress bar and tip line shared by the upload and compress events.
        uploadProgress = (MySeekBar) view.findViewById(R.id.sbVideoUpload);
        uploadTipView = (TextView) view.findViewById(R.id.tvVideoUploadTip);
    }

    /**
     * Maps 1 to Friend, 2 to Near, 3 to Hot and 4 to Recommend; 0 and any other value give Latest.
     * It must run after initViews.
     */
    public void setDynamicType(int type) {
        if (type == 0) {
            searchType = DynamicSearchType.Latest;
        } else if (type == 1) {
            searchType = DynamicSearchType.Friend;
            // A logged-out friend feed shows the empty state, hides the list and returns before
            // any data source or adapter is created. The adapter and dataSource fields keep their
            // earlier values, which are null on a first call.
            if (!AuthManager.getInstance().isLoggedIn()) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                return;
            }
            emptyLayout.setVisibility(View.GONE);
        } else if (type == 2) {
            searchType = DynamicSearchType.Near;
        } else if (type == 3) {
            searchType = DynamicSearchType.Hot;
        } else if (type == 4) {
            searchType = DynamicSearchType.Recommend;
        } else {
            searchType = DynamicSearchType.Latest;
        }
        // The data source is attached before the adapter. Each call builds a new adapter, so any
        // earlier rows are dropped.
        dataSource = new DynamicListDataSource(searchType);
        recyclerView.adapter.setDataSource(dataSource);
        adapter = new DynamicListAdapter(getContext());
        recyclerView.adapter.setAdapter(adapter);
    }

    /**
     * Takes effect on the next publish-button tap. Passing null restores the login-and-record
     * path.
     */
    public void setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 按标签加载动态，abView 作为列表头部
     */
    public void loadTag(View abView, TagInfo tagSubjectId) {
        searchType = DynamicSearchType.Tag;
        dataSource = new DynamicListDataSource(searchType, tagSubjectId, (byte) 1, new OnResultTListener<Integer>() {
            @Override
            public void onResponse(short StateCode, int OKStateId, String error, Integer actionData) {
                // Code 1 hides the empty layout and its reload button but sets "no data" text.
                // Code 2 shows the empty layout with the error text, and turns the button into a
                // reload that refreshes through the MVCHelper. Other codes change nothing.
                if (actionData == 0){//正常
                    emptyLayout.setVisibility(View.GONE);
                }else if (actionData == 1){
                    emptyLayout.setVisibility(View.GONE);
                    reloginView.setVisibility(View.GONE);
                    emptyTextView.setText("暂无数据");
                }else if (actionData == 2){
                    emptyLayout.setVisibility(View.VISIBLE);
                    reloginView.setText("点击重新加载");
                    reloginView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (AppUtil.isFastClick()) {
                                return;
                            }
                            recyclerView.adapter.refresh();
                        }
                    });
                    emptyTextView.setText(error);
                }
            }
        });
        recyclerView.adapter.setDataSource(dataSource);
        adapter = new DynamicListAdapter(getContext());
        // The inner list adapter is wrapped so abView sits above the posts as a header. The
        // adapter field still points at the inner adapter, which the event handlers edit.
        DelegatingListAdapter adapters = new DelegatingListAdapter<>(adapter);
        adapters.addHeaderView(abView);
        recyclerView.adapter.setAdapter(adapters);
        // searchType was set to Tag above, so this branch runs whenever the network is unusable at
        // setup. It shows the empty layout with a network message and a reload tap.
        if (!NetworkUtils.isUseable() && searchType == DynamicSearchType.Tag){
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTextView.setText("网络连接失败，请检查您的网络");
            reloginView.setText("点击重新加载");
            reloginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtil.isFastClick()) {
                        return;
                    }
                    recyclerView.adapter.refresh();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDynamicPraiseCommentChanged event) {
        if (event.viewType != 0) return;
        final AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo == null) return;
        if (event.type == 0) {
            final PraiseLabelView praiseIv = (PraiseLabelView) recyclerView.findViewWithTag("dynamic_praise_iv" + event.dynamicId);
            // The like path needs the like view on screen and a non-zero num. Otherwise it leaves
            // the stored post unchanged.
            if (praiseIv == null || event.num == 0) return;
            final List<DynamicListData> dataList = adapter.getData();
            if (dataList == null || dataList.isEmpty()) return;
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    int count = dataList.size();
                    for (int i = 0; i < count; i++) {
                        if (dataList.get(i) != null && ((DynamicListData) dataList.get(i)).data instanceof DynamicInfo) {
                            DynamicInfo dynamicInfo = (DynamicInfo) ((DynamicListData) dataList.get(i)).data;
                            // Posts are matched by id, and isUpdateView must also be true.
                            // Otherwise the loop finds nothing to change.
                            if (event.dynamicId == dynamicInfo.baseInfo.dynamicId && event.isUpdateView) {
                                // zanNum is overwritten with the event's number rather than
                                // increased, and isZan is set to 1.
                                dynamicInfo.extInfo.zanNum = event.num;
                                dynamicInfo.extInfo.isZan = 1;
                                SimpleUserInfo[] zanUsers = dynamicInfo.zanUsers;
                                SimpleUserInfo item = new SimpleUserInfo(authInfo.userId, authInfo.getNikeName(), authInfo.picId);
                                List<SimpleUserInfo> users = new ArrayList<>();
                                if (zanUsers != null && zanUsers.length > 0) {
                                    Collections.addAll(users, zanUsers);
                                }
                                // The current user is put first. For example, zanUsers [A, B]
                                // becomes [me, A, B]. A null or empty array gives [me].
                                users.add(0, item);
                                dynamicInfo.zanUsers = users.toArray(new SimpleUserInfo[users.size()]);
                                adapter.updateDynamic(dynamicInfo);
                                praiseIv.setMTextContent("" + event.num);
                                // The label text and the animated check are set only after the
                                // stored post has been updated.
                                praiseIv.setCheckedAnimated(true, false);
                                return;
                            }
                        }
                    }
                }
            });
        } else if (event.type == 1) {
            // Unlike the like path, these row views may be missing. The stored post is still
            // updated, and only the view refresh is skipped.
            final TextView commentCountIv = (TextView) recyclerView.findViewWithTag("dynamic_comment_tv" + event.dynamicId);
            final CommentView commentLl = (CommentView) recyclerView.findViewWithTag("dynamic_comment_ll" + event.dynamicId);
            final List<DynamicListData> dataList = adapter.getData();
            if (dataList == null || dataList.isEmpty()) return;
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    int count = dataList.size();
                    for (int i = 0; i < count; i++) {
                        if (dataList.get(i) != null && ((DynamicListData) dataList.get(i)).data instanceof DynamicInfo) {
                            DynamicInfo dynamicInfo = (DynamicInfo) ((DynamicListData) dataList.get(i)).data;
                            if (event.dynamicId == dynamicInfo.baseInfo.dynamicId && event.isUpdateView) {
                                // commentNum takes the event's number as an absolute value.
                                dynamicInfo.extInfo.commentNum = event.num;
                                DynamicCommentInfo[] commentInfos = dynamicInfo.comments;
                                DynamicCommentInfo item = new DynamicCommentInfo();
                                item.commentUser = new SimpleUserInfo(authInfo.userId, authInfo.getNikeName(), authInfo.picId);
                                item.commentInfo = event.commentInfo;
                                List<DynamicCommentInfo> comments = new ArrayList<>();
                                if (commentInfos != null && commentInfos.length > 0)
                                    Collections.addAll(comments, commentInfos);
                                // The new comment, built from event.commentInfo and the current
                                // user, goes to the front of the preview list.
                                comments.add(0, item);
                                dynamicInfo.comments = comments.toArray(new DynamicCommentInfo[comments.size()]);
                                adapter.updateDynamic(dynamicInfo);
                                if (commentCountIv == null || commentLl == null) return;
                                commentLl.setVisibility(View.VISIBLE);
                                // refreshComments posts once more, so the comment view is rebound
                                // after this runnable finishes. The count text is set right away.
                                refreshComments(commentLl, event.dynamicId, comments, event.num);
                                commentCountIv.setText("" + event.num);
                                return;
                            }
                        }
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFollowStateChanged event) {
        if (adapter == null) return;
        List<DynamicListData> data = adapter.getData();
        int count = data.size();
        for (int i = 0; i < count; i++) {
            if (data.get(i).data instanceof DynamicInfo) {
                DynamicInfo dynamicInfo = (DynamicInfo) data.get(i).data;
                if (event.userId == dynamicInfo.extInfo.creater.userId) {
                    dynamicInfo.extInfo.fansType = event.type;
                    adapter.getData().remove(i);
                    adapter.getData().add(i, new DynamicListData(dynamicInfo));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventVideoUploadListner event) {
        if (event == null) return;
        if (event.uploadType == 0) {
            if (uploadLayout.getVisibility() == View.GONE) uploadLayout.setVisibility(View.VISIBLE);
            uploadProgress.setProgress(event.progress);
            uploadTipView.setText("视频上传中...");
            // Resets the tip color on each progress event, so the gray color always shows while
            // uploading.
            uploadTipView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
        } else if (event.uploadType == 1) {
            if (uploadLayout.getVisibility() == View.VISIBLE) uploadLayout.setVisibility(View.GONE);
            TopToastUtils.showToastInfo("动态视频上传成功", -1, -1L);
        } else if (event.uploadType == 2) {
            if (uploadLayout.getVisibility() == View.VISIBLE) uploadLayout.setVisibility(View.GONE);
            TopToastUtils.showToastInfo("动态视频上传失败", -1, -1L);
        }
    }

    /**
     * Binding is posted to the main handler, so it runs after the caller's current work. Callers
     * pass the list already edited on the post, together with the total count.
     */
    public void refreshComments(final CommentView commentView, final long dynamicId, final List<DynamicCommentInfo> commentList, final int commentCount) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                commentView.bindComments(commentList, 0, dynamicId, commentCount);
            }
        });
    }

    @Override
    public void loadLastStatus() {
        super.loadLastStatus();
        if (loadPending) {
            refreshList(); //刷新视图
            loadPending = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventVideoCompressListener event) {
        // Only compressType 1 with compressStatus 0 is shown. Everything else, including a missing
        // config, is ignored.
        if (event == null || event.compressConfig == null || event.compressConfig.getCompressType() != 1 || event.compressStatus != 0)
            return;
        // For example, progress 42 gives "视频压缩中42%...". progressType 1 switches to the
        // background-music text with the same percentage.
        String text = "视频压缩中" + event.progress + "%...";
        if (event.progressType == 1) {
            text = "视频添加背景音乐中" + event.progress + "%...";
        }
        // Reuses the upload panel, so compress and upload progress take turns on the same bar and
        // tip.
        if (uploadLayout.getVisibility() == View.GONE) uploadLayout.setVisibility(View.VISIBLE);
        uploadProgress.setProgress(event.progress);
        uploadTipView.setText(text);
        uploadTipView.setTextColor(ContextCompat.getColor(attachedActivity, R.color.text_color_gray_nor));
    }

    /**
     * 标签动态排序变化后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTagsubjectOrderChange event) {
        // tagMode is set before refresh so the reload fetches in the new order. Each step is
        // skipped if its target is not set up yet.
        if (dataSource != null)
            dataSource.tagMode = event.order;
        if (recyclerView != null && recyclerView.adapter != null)
            recyclerView.adapter.refresh();
    }

    /**
     * 草稿箱更新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDynamicDraftCreateOrUpdate event) {
        // Only newly created drafts are handled, and only in instances that are
        // DynamicLatestFragment or DynamicFriendFragment. The two blocks below do the same work,
        // one for each type.
        if(event.isCreate) {
            if (this instanceof DynamicLatestFragment) {
                if (adapter != null && event.dynamicDraft != null) {
                    //回到顶部
                    recyclerView.scrollToPosition(recyclerView.recyclerView, 0);
                    // The copy is taken on the calling thread, so the background callable never
                    // reads the adapter's live list.
                    final List<DynamicListData> snapshot = new ArrayList<>(adapter.getData());
                    BoltsUtil.excuteInBackground(new Callable<List<DynamicListData>>() {

                        @Override
                        public List<DynamicListData> call() throws Exception {
                            // Builds [draft, ...snapshot]. For example, 3 existing rows give 4
                            // rows with the draft first.
                            List<DynamicListData> resData = snapshot;
                            List<DynamicListData> resDatas = new ArrayList<>();
                            resDatas.add(new DynamicListData(event.dynamicDraft));
                            resDatas.addAll(resData);
                            return resDatas;
                        }
                    }, new Continuation<List<DynamicListData>, Object>() {
                        @Override
                        public Object then(Task<List<DynamicListData>> task) throws Exception {
                            List<DynamicListData> resDatas = task.getResult();
                            if (resDatas != null && resDatas.size() > 0) {
                                // The combined list goes to notifyDataChanged with true. An empty
                                // or null result leaves the adapter as it was.
                                adapter.notifyDataChanged(resDatas, true);
                            }
                            return null;
                        }
                    });
                }
            }
            if (this instanceof DynamicFriendFragment) {
                if (adapter != null && event.dynamicDraft != null) {
                    //回到顶部
                    recyclerView.scrollToPosition(recyclerView.recyclerView, 0);
                    final List<DynamicListData> snapshot = new ArrayList<>(adapter.getData());
                    BoltsUtil.excuteInBackground(new Callable<List<DynamicListData>>() {

                        @Override
                        public List<DynamicListData> call() throws Exception {
                            List<DynamicListData> resData = snapshot;
                            List<DynamicListData> resDatas = new ArrayList<>();
                            resDatas.add(new DynamicListData(event.dynamicDraft));
                            resDatas.addAll(resData);
                            return resDatas;
                        }
                    }, new Continuation<List<DynamicListData>, Object>() {
                        @Override
                        public Object then(Task<List<DynamicListData>> task) throws Exception {
                            List<DynamicListData> resDatas = task.getResult();
                            if (resDatas != null && resDatas.size() > 0) {
                                adapter.notifyDataChanged(resDatas, true);
                            }
                            return null;
                        }
                    });
                }
            }
        }
    }


    public DynamicListAdapter getAdapter() {
        // Returns null until setDynamicType or loadTag has created an adapter.
        return adapter == null ? null : adapter;
    }

    public RecyclerView getRecyclerView() {
        // Returns the inner RecyclerView, not the wrapper, and needs initViews to have run.
        return recyclerView.recyclerView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCollectionChange event) {
        if(adapter == null){
            return;
        }
        List<DynamicListData> resData = adapter.getData();
        if(resData != null && resData.size() > 0){
            for(DynamicListData listData : resData){
                if(listData == null){
                    continue;
                }

                Object data = listData.data;
                if(data == null || !(data instanceof DynamicInfo)){
                    continue;
                }
                DynamicInfo dynamicInfo = (DynamicInfo)data;
                if(dynamicInfo.baseInfo == null || dynamicInfo.extInfo == null){
                    continue;
                }
                if(event.getTagId() == null){
                    continue;
                }
                if(dynamicInfo.baseInfo.dynamicId != event.getTagId()){
                    continue;
                }
                if(event.getResult() != null){
                    dynamicInfo.extInfo.favoriteId = event.getResult();
                }else{
                    dynamicInfo.extInfo.favoriteId = 0L;
                }
                // Stops after the first matching post.
                break;
            }
            // Runs whenever the list is non-empty, even if no post matched. It passes null and
            // false to notifyDataChanged.
            adapter.notifyDataChanged(null, false);
        }
    }

    /**
     * Asks the MVCHelper to reload from the first page. Null checks let it be called before the
     * views or the helper exist.
     */
    public void refreshList(){
        if(recyclerView != null){
            MVCHelper helper = recyclerView.adapter;
            if(helper != null){
                helper.refresh();
            }
        }
    }
}
