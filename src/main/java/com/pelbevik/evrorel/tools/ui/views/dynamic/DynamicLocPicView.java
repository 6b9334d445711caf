/*
 * Shows one feed post as a card: a creator header above a horizontal ViewPager of location
 * pictures, plus a praise icon, praise count and comment count for the page currently scrolled to.
 * setData copies the creator fields into the header, takes the post's file list and builds a new
 * adapter over it; when exactly 10 files arrive it asks the server for the list again and refills
 * the same list in place. The file list and currentDetail are shared by the adapter, the scroll
 * listener, the click handlers, the praise callback and the event-bus handler. Praising goes
 * through a socket request whose reply updates the matching file and redraws the row. Event-bus
 * registration follows window attach and detach, so change events reach the view only while it is
 * on screen.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic;

import app.util.NetworkUtils;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicExtInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.domain.events.EventLocationPicPraiseCommentChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import app.bitmap.PublishHelper;
import app.toast.ToastManager;
import app.util.AppContext;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.CloudPicActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.PositionPicDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.PositionPicViewActivity;
import com.pelbevik.evrorel.tools.ui.activity.tool.ObjectCache;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicBaseView;
import com.pelbevik.evrorel.tools.ui.views.viewpager.RotatePageTransformer;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.HorizontalIntercepter;
import com.pelbevik.evrorel.tools.utils.ListUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：动态视图
 */
public class DynamicLocPicView extends DynamicBaseView implements View.OnClickListener {
    /**
     * Creator fields are copied from the post's extInfo in setData and only passed on to the
     * header view; each is reset to 0 or "" when the creator is missing.
     */
    private byte creatorGender;
    private int creatorLevel;
    private String creatorNickName;
    private long creatorPicId;
    private long creatorUserId;
    private String creatorUserName;
    /**
     * File whose praise and comment counts the row shows; in this class it is set only by the
     * pager's scroll callback, so it stays null until the pager first reports a scroll.
     */
    private PositionFileDetail currentDetail;
    private long issueTime;
    private PagerAdapter pagerAdapter;
    /**
     * The post model's own list object, not a copy, so the refill in setData and the counter
     * updates below also change the model.
     */
    private ArrayList<PositionFileDetail> positionFiles;
    private Animation praiseAnimation;
    private TextView appraiseNumView;
    private TextView commentNumView;
    private ImageView zanIconView;
    private TextView zanNumView;
    private UserInfoHeadView headView;
    private LinearLayout praiseLayout;
    private ViewPager viewPager;

    /**
     * Read only when setData binds the header, so a setViewType call after setData takes effect at
     * the next setData.
     */
    private int viewType = 0;


    private HorizontalIntercepter intercepter = null;
    private Context context;

    public DynamicLocPicView(Context context) {
        this(context, null);
    }

    public DynamicLocPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Loaded once and reused; it is played on the praise icon only after a successful praise
        // of the shown file.
        praiseAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_praise);
        inflate(context, R.layout.itemview_dynamic_loc_pic, this);
        appraiseNumView = (TextView) findViewById(R.id.tvAppraiseNum);
        commentNumView = (TextView) findViewById(R.id.tvComment);
        zanIconView = (ImageView) findViewById(R.id.ivZanNum);
        zanNumView = (TextView) findViewById(R.id.tvZanNum);
        headView = (UserInfoHeadView) findViewById(R.id.head_view);

        praiseLayout = (LinearLayout) findViewById(R.id.llPraiseAndComment);
        viewPager = (ViewPager) findViewById(R.id.view_pager);// 轮播图控件
        viewPager.setPageMargin((int) getResources().getDimension(R.dimen.dp_m_47));
        // Keeps up to three pages on each side of the current one instantiated, so nearby cards
        // are not rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(3);
        // The true argument makes the pager draw child pages in reverse order, which the rotating
        // transformer relies on for overlap.
        viewPager.setPageTransformer(true, new RotatePageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int position) {

            }

            // Fires repeatedly while dragging with the index of the leftmost visible page, so the
            // counters follow the card the user is moving. getDetailAt wraps the index with a
            // modulo and returns null on an empty list.
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                PositionFileDetail detail = getDetailAt(position);
                setZanAppraise(detail);
                LogUtil.e(String.valueOf(detail));
            }

            public void onPageSelected(int position) {
            }
        });
        findViewById(R.id.llRoot).setOnClickListener(this);
        // Returning true consumes long presses so they go no further.
        findViewById(R.id.llRoot).setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        findViewById(R.id.vLeft).setOnClickListener(this);
        findViewById(R.id.vRight).setOnClickListener(this);
        appraiseNumView.setOnClickListener(this);
        zanIconView.setOnClickListener(this);
        zanNumView.setOnClickListener(this);
    }

    private void setZanAppraise(PositionFileDetail detail) {
        currentDetail = detail;
        setZanAppraise(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventUtil.register(this);
    }

    /**
     * The root and its two side strips are registered here, along with the comment count and both
     * praise views; the root opens the creator's cloud picture screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivIn:
            case R.id.llRoot:
                ButtonUtils.avoidClickRepeatly(v);
                CloudPicActivity.start(getContext(), creatorUserId);
                return;
            case R.id.ivZanNum:
            case R.id.tvZanNum:
                ButtonUtils.avoidClickRepeatly(v);
                // Praise runs only when the user is logged in, the network is usable and a file is
                // shown. A file already marked isZan == 1 gets a toast instead of a second
                // request.
                if (AuthManager.getInstance().checkLogin(this.getContext())) {
                    if (NetworkUtils.isUseable()) {
                        if (currentDetail != null) {
                            if (currentDetail.isZan != 1) {
                                praiseDetail(currentDetail.base.id);
                                return;
                            } else {
                                ToastManager.showResource(R.string.msg_pic_zaned_already, false);
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        ToastManager.showResource(R.string.network_connection_failure, false);
                        return;
                    }
                } else {
                    return;
                }
            case R.id.tvAppraiseNum:
                ButtonUtils.avoidClickRepeatly(v);
                // Opens the detail screen for the shown file; currentDetail may still be null here
                // if no scroll has been reported.
                PositionPicDetailActivity.start(getContext(), currentDetail, 0L);
                return;
            case R.id.vLeft:
                switchPage(-1);
                return;
            case R.id.vRight:
                switchPage(1);
                return;
            default:
                return;
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    /**
     * Runs on the main thread, so it can touch views directly. It copies the new comment count
     * into every file whose id matches; the row is redrawn only when that file is the one shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLocationPicPraiseCommentChanged event) {
        if (positionFiles == null) {
            return;
        }
        for (PositionFileDetail temp : positionFiles) {
            if (temp.base.id == event.id) {
                temp.commentNum = event.num;
                if (currentDetail.base.id == event.id) {
                    setZanAppraise(false);
                }
            }
        }
    }

    /**
     * Moves by a relative step. Stepping past either end opens the creator's cloud picture screen
     * instead: with 4 pages, step -1 from page 0 gives -1 and step +1 from page 3 gives 4, and
     * both leave the pager where it is.
     */
    private void switchPage(int position) {
        int tempPosition = viewPager.getCurrentItem() + position;
        if (tempPosition < 0 || tempPosition >= pagerAdapter.getCount()) {
            CloudPicActivity.start(getContext(), creatorUserId);
            return;
        }
        viewPager.setCurrentItem(tempPosition);
    }

    /**
     * Posting defers the redraw to the view's message queue, and currentDetail is read when the
     * runnable runs, not when it is posted. The icon switches to the praised image only for isZan
     * == 1.
     */
    private void setZanAppraise(final boolean showAnimation) {
        post(new Runnable() {

            @Override
            public void run() {
                if (showAnimation) {
                    zanIconView.startAnimation(praiseAnimation);
                }
                if (currentDetail != null) {
                    zanNumView.setText(String.valueOf(currentDetail.zanNum));
                    if (currentDetail.isZan == 1) {
                        zanIconView.setImageResource(R.mipmap.ic_has_praised_pre);
                    } else {
                        zanIconView.setImageResource(R.drawable.ic_found_praise);
                    }
                    appraiseNumView.setText(String.valueOf(currentDetail.commentNum));
                }
            }
        });
    }

    public void hidePraiseLayout() {
        // GONE also removes the row from layout, so the card shrinks rather than leaving a blank
        // gap.
        praiseLayout.setVisibility(GONE);
    }

    /**
     * Shows the praise and comment row (the counterpart of hidePraiseLayout).
     */
    public void setBtnPraiseAndComment() {
        praiseLayout.setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The intercepter is created on the first touch and sees every event passed to intercept.
        // Its result is ignored, so the interception decision always comes from the parent class.
        if (intercepter == null) {
            intercepter = new HorizontalIntercepter(this);
        }
        intercepter.onInterceptTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setData(DynamicInfo dynamicInfo) {
        // Every branch leaves positionFiles non-null, so the adapter and getDetailAt never see a
        // null list after setData.
        if (dynamicInfo != null && dynamicInfo.baseInfo != null) {
            issueTime = dynamicInfo.baseInfo.issueTime;
            if (dynamicInfo.baseInfo.positionFiles != null) {
                positionFiles = dynamicInfo.baseInfo.positionFiles;
                // A list of exactly 10 files starts a second request for the post's files with
                // PageInfo(1, 1000). Any other size, including 11 or 9, is shown as given.
                if (ListUtil.getSize(positionFiles) == 10) {
                    // Keeps the identity of the list this request was made for; if the view is
                    // rebound before the reply, positionFiles points at another list, the check
                    // below fails and the stale reply is dropped.
                    final ArrayList<PositionFileDetail> requestedFiles = positionFiles;
                    DynamicApi.getDynamicPositionFiles(context, dynamicInfo.baseInfo.dynamicId, new PageInfo((short) 1, (short) 1000), new HttpCallback<List<PositionFileDetail>>() {
                        @Override
                        public void onAfterUIThread(@Nullable List<PositionFileDetail> list, int errorCode, @Nullable String errorMsg, @Nullable Exception exception) {
                            // An empty or null reply leaves the current list untouched. A
                            // non-empty one replaces the contents in place and tells the adapter
                            // to recount its pages.
                            if (ListUtil.getSize(list) > 0 && requestedFiles == positionFiles) {
                                positionFiles.clear();
                                positionFiles.addAll(list);
                                pagerAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            } else {
                positionFiles = new ArrayList<>();
            }
        } else {
            positionFiles = new ArrayList<>();
            issueTime = 0;
        }

        // Creator fields are reset to defaults when there is no extInfo or no creator, so a reused
        // card never keeps the previous post's creator.
        if (dynamicInfo == null || dynamicInfo.extInfo == null) {
            creatorUserId = 0;
            creatorPicId = 0;
            creatorLevel = 0;
            creatorGender = 0;
            creatorNickName = "";
            creatorUserName = "";
        } else {
            if (dynamicInfo.extInfo.creater != null) {
                SimpleUserInfo userInfo = dynamicInfo.extInfo.creater;
                creatorUserId = userInfo.userId;
                creatorPicId = userInfo.picId;
                creatorNickName = userInfo.getNickName();
                creatorUserName = userInfo.userName;
                creatorLevel = userInfo.level;
                creatorGender = userInfo.gender;
            } else {
                creatorUserId = 0;
                creatorPicId = 0;
                creatorLevel = 0;
                creatorGender = 0;
                creatorNickName = "";
                creatorUserName = "";
            }
        }

        headView.bindData(creatorUserId, creatorPicId, creatorNickName, creatorUserName, creatorLevel, creatorGender, issueTime, viewType);

        // A new adapter is built on every setData. getCount reads positionFiles each time, so
        // in-place changes to the list change the page count after notifyDataSetChanged.
        pagerAdapter = new PagerAdapter() {

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page view returned by instantiateItem is itself the key object, so it can be
                // removed directly.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return ListUtil.getSize(positionFiles);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                PositionFileDetail detail = getDetailAt(position);
                Context context = getContext();
                // Inflated with no parent, then added to the container below; the same view is
                // returned as the key that isViewFromObject compares by identity.
                View layout = inflate(context, R.layout.view_cardview_wrap_imageview, null);
                AutoLoadImageView picView = (AutoLoadImageView) layout.findViewById(R.id.ivImg);
                TextView zanText = (TextView) layout.findViewById(R.id.tvPraiseNum);
                ImageView video = (ImageView) layout.findViewById(R.id.iv_video);
                zanText.setText("" + detail.zanNum);
                picView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ButtonUtils.avoidClickRepeatly(v);
                        // Checks the bounds again before indexing, because the list may have been
                        // cleared and refilled since this page was built; the flag is true only
                        // when that file's creator is the logged-in user.
                        boolean belong2ThisUser = positionFiles!=null && positionFiles.size()>position && positionFiles.get(position).creater!=null && positionFiles.get(position).creater.userId == BusinessConst.getUserId();
                        // The file list travels to the viewer through the object cache under a
                        // random five-character key; only the key, the tapped position and the
                        // flags go into the launch call.
                        String dataFlag = PublishHelper.generateRandomCode(false, 5);
                        ObjectCache.getInstance().put(dataFlag, positionFiles);
                        PositionPicViewActivity.startByDataFlag(DynamicLocPicView.this.context, dataFlag, position, 2, belong2ThisUser);
                    }
                });
                picView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                // The video badge is shown only for files whose shiVideo() is true.
                if (detail.shiVideo()) {
                    video.setVisibility(VISIBLE);
                } else {
                    video.setVisibility(GONE);
                }
                // getPicIdOf turns a null detail into picture id 0, so loading can proceed even
                // without a file.
                picView.loadFileImageScaled(getPicIdOf(detail), (int) context.getResources().getDimension(R.dimen.dp_235), (int) context.getResources().getDimension(R.dimen.dp_130), (byte) 92);
                container.addView(layout);
                return layout;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Wraps the index into the list, e.g. size 4 and position 6 give index 2, so any position
     * reported by the pager maps to a file.
     */
    private PositionFileDetail getDetailAt(int position) {
        PositionFileDetail detail = null;
        if (positionFiles.size() > 0) {
            detail = positionFiles.get(position % positionFiles.size());
        }
        return detail;
    }

    private long getPicIdOf(PositionFileDetail detail) {
        if (detail != null) {
            return detail.fetchPicId();
        }
        return 0;
    }

    /**
     * Shows the host activity's loading dialog, then sends the praise over the socket. The loading
     * dialog is dismissed on every reply, success or error.
     */
    private void praiseDetail(final long positionId) {
        final Activity loadingActivity = AppContext.getActivity(getContext());
        if (loadingActivity != null)
            ((BaseActivity) loadingActivity).showLoading("");
        DynamicApi.sendCommentBySocket(positionId, new CommentInfo((byte) 1, "", (byte) 2), new OnResultTListener() {
            @Override
            public void onResponse(short opCode, int errorCode, String errorDesc, Object obj) {
                if (loadingActivity != null)
                    ((BaseActivity) loadingActivity).dismissLoading();
                switch (errorCode) {
                    case 0:
                        if (positionFiles == null) {
                            return;
                        }
                        // On success the reply object is an array whose first element is the new
                        // praise count.
                        Object[] objects = (Object[]) obj;
                        // Marks every file with this id as praised and stores the returned count;
                        // the animation and redraw happen only when that file is the one shown.
                        for (PositionFileDetail temp : positionFiles) {
                            if (temp.base.id == positionId) {
                                temp.isZan = 1;
                                temp.zanNum = (int) objects[0];
                                if (positionId == currentDetail.base.id) {
                                    setZanAppraise(true);
                                }
                            }
                        }
                        return;
                    // Known server error codes each map to a fixed short toast; any other code
                    // shows a longer toast with the server's description appended.
                    case 12001:
                        ToastManager.showText("动态不存在!", false);
                        return;
                    case 12002:
                        ToastManager.showText("用户不存在!", false);
                        return;
                    case 12003:
                        ToastManager.showText("已经赞过了!", false);
                        return;
                    case 12004:
                        ToastManager.showText("您要回复的评论不存在!", false);
                        return;
                    default:
                        ToastManager.showText("点赞失败：" + errorDesc, true);
                        return;
                }
            }
        });
    }

    @Override
    public void bindInfo(@Nullable DynamicInfo dynamicInfo, @Nullable String s) {

    }

    @Override
    public void bindDraft(@Nullable DynamicDraft dynamicDraft, @Nullable ArrayList<FileIdPath> arrayList) {

    }

    @Override
    public void setViewType(int type){
        // Stores the type for the next header binding in setData; it does not redraw the current
        // header.
        viewType = type;
    }
}
