/*
 * Shows a swipeable full-screen viewer for location pictures, with overlay panels that depend on
 * the image type passed in the intent. The items come either from a list parked in ObjectCache
 * under a data flag or, when only a position id and coordinates are given, from paged "around this
 * point" requests. Every page change goes through showPage, which binds the user or address,
 * source and lock panels, fetches the item's source extension, may prefetch the next page and
 * batch-loads counts. curIndex indexes both positionList and the pager, so appends and removals
 * must keep the two in step. Praise, comment, privacy and delete results are written into the
 * current item and broadcast as bus events, and the subscribers below merge matching events from
 * other screens.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import app.util.GeoUtils;
import app.util.MainHandler;
import app.util.NetworkUtils;
import app.util.TimeUtils;
import app.toast.ToastManager;
import app.bitmap.PublishHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.ArticleFoundInfo;
import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.input.PositionFileBase;
import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.domain.events.EventFollowStateChanged;
import com.pelbevik.evrorel.domain.events.EventLocationPicPraiseCommentChanged;
import com.pelbevik.evrorel.domain.events.EventPosPicDetailUpdate;
import com.pelbevik.evrorel.domain.events.EventPositionPicUpdate;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.io.db.access.LocationFileBaseDraftDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.adapter.HackyViewPager;
import com.pelbevik.evrorel.tools.ui.activity.adapter.PhotoPagerAdapter;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.CloudInterestPointDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.tool.ObjectCache;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.PicViewTipDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import com.pelbevik.evrorel.tools.utils.ListUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The pager, the overlay panels and every click handler work off the shared positionList and
 * curIndex. Views that belong to panels which were never inflated stay null, so the binding code
 * null-checks or avoids them according to imageType.
 */
public class PositionPicViewActivity extends BaseActivity implements View.OnClickListener {
    private HackyViewPager photoPager;
    private PhotoPagerAdapter pagerAdapter;

    private TitleBar titleBar;
    private LinearLayout extraLayout;

    /**
     * curIndex is the selected pager page and also the index of its item in positionList.
     * initIndex only keeps the starting index read from the intent.
     */
    private int initIndex = 0;
    private int curIndex = 0;

    /**
     * initData replaces this list with the one cached under dataFlag. Network responses and bus
     * events change its elements in place, so they must not be copied when they are updated.
     */
    private List<PositionFileDetail> positionList = new ArrayList<>();

    public static final String EXTRA_IMAGE_TYPE = "EXTRA_IMAGE_TYPE";
    /**
     * 图片列表类型，取值0、1、2
     */
    private int imageType = 0;
    private ImageView praiseButton;                            //赞按钮
    private ImageView commentButton;                        //评论按钮
    public static final String EXTRA_DATA_FLAG = "EXTRA_DATA_FLAG";
    public static final String EXTRA_CUR_PAGE_INDEX = "EXTRA_CUR_PAGE_INDEX";
    public static final String EXTRA_POSITION_ID = "EXTRA_POSITION_ID";
    public static final String EXTRA_LONGTITUDE = "EXTRA_LONGTITUDE";
    public static final String EXTRA_LATITUDE = "EXTRA_LATITUDE";

    public static final String EXTRA_CAN_OPERATE = "EXTRA_CAN_OPERATE";
    /**
     * 是否可以操作，如公开到地图
     */
    private boolean canOperate;

    private String dataFlag;

    private TextView timeText;                //时间
    private TextView praiseCountText;    //赞数量
    private TextView commentCountText;    //评论数量
    private TextView lockStateText;     //锁定状态

    private UserPictureView avatarView;              //头像
    private UserNameView userNameView;            //用户名
    private View userDataView;
    private View typeDataView;
    private View sourceDataView;
    private View locSiteView;
    private RelativeLayout typePartLayout;
    private TextView positionTimeText;
    private TextView locSiteNameText;
    private TextView locSiteLatLonText;

    private Animation praiseAnimation;

    /**
     * True while the title bar and extra layout are visible. A single tap flips it through
     * animateViewsSlide, which returns the new state.
     */
    private boolean tipShown = true;
    private TextView sourceText;
    private TextView contentText;
    private AutoLoadImageView moreImageView;
    private TextView moreImageNumText;
    /**
     * Comes from the intent in onCreate. loadPositionPage later replaces it with the id of the
     * first list item. A positive value enables paged loading and the nearby button.
     */
    private long positionId;
    private TextView deletedText;
    private double latitude;
    private double longitude;
    /**
     * Null until the first around-request. It is then created for page 1 with size 10 and advanced
     * by one page on each later call.
     */
    private PageInfo pageInfo;
    /**
     * Set while a batch detail request is in flight, so that loadDetailExt does not start an
     * overlapping one.
     */
    private boolean loading = false;
    /**
     * Only set to true when a page returns at least 10 items. An empty page sets it back to false,
     * and a short non-empty page leaves it unchanged.
     */
    private boolean hasMore = false;
    private TextView viewLocationButton;
    private static String SCHEME_URI = "evrorel://com.pelbevik.evrorel.tools/PositionPicViewActivity";

    /**
     * Centers the query on the first listed item when there is one, and otherwise on the
     * coordinates from the intent. For example, the first call requests page 1 of size 10, the
     * second page 2, and so on.
     */
    private void loadPositionPage() {
        if (positionList != null && !positionList.isEmpty() && positionList.get(0).base != null) {
            longitude = positionList.get(0).base.file.longtitude;
            latitude = positionList.get(0).base.file.latitude;
            positionId = positionList.get(0).base.id;
        }
        if (pageInfo == null) {
            pageInfo = new PageInfo((short) 1, (short) 10);
        } else {
            pageInfo.CurrPageIndex++;
        }
        PositionHttpApi.requestAroundPositionFileInfos(this, longitude, latitude, (byte) 1, pageInfo, 0, positionId, new HttpCallback<PageData<PositionFileDetail>>() {
            @Override
            public void onAfterUIThread(@Nullable PageData<PositionFileDetail> pageDataPageData, int errorCode, @Nullable String msg, @Nullable Exception e) {
                // Runs for every response, including errors, so the spinner that refreshPager
                // shows before the first load is always cleared.
                dismissLoading();
                if (errorCode == 0 && pageDataPageData != null && pageDataPageData.getPageDatas() != null) {
                    if (pageDataPageData.getPageDatas().isEmpty()) {
                        hasMore = false;
                    }
                    short resultSize = pageDataPageData == null ? 0 : (short) pageDataPageData.getPageDatas().size();
                    if (resultSize >= 10) {
                        hasMore = true;
                    }
                    int curSize = positionList.size();
                    PositionFileDetail oldFile = null;
                    // When the list holds only the seed picture, the around-results can include it
                    // again. Items with the same base.id are dropped so the seed does not appear
                    // twice; with any other list size nothing is filtered.
                    if (curSize == 1) {
                        oldFile = positionList.get(0); //去掉与第一个重复的条目
                    }
                    List<PositionFileDetail> temp = new ArrayList<>();
                    for (PositionFileDetail resultItem : pageDataPageData.getPageDatas()) {
                        if (oldFile != null && oldFile.base != null && resultItem.base != null && oldFile.base.id == resultItem.base.id) {
                            continue;
                        } else {
                            temp.add(resultItem);
                        }
                    }
                    // The adapter and the list receive the same filtered items in the same order,
                    // which keeps page index equal to list index.
                    List<PhotoPagerAdapter.MediaItem> temPhotoList = PhotoPagerAdapter.MediaItem.fromFileDetails(temp);
                    pagerAdapter.appendItems(temPhotoList);
                    positionList.addAll(temp);
                    // Rebinds the current page now that data exists. This matters when the viewer
                    // opened with only an id and an empty pager.
                    showPage(curIndex);
                    // The usage tip dialog is shown only once, because the SpUtils flag is set
                    // right after it is shown.
                    if (!SpUtils.isLocPicViewTip()) {
                        new PicViewTipDialog(PositionPicViewActivity.this).show();
                        SpUtils.setLocPicViewTip(true);
                    }
                }
            }
        });
    }

    /**
     * Reads the intent extras; canOperate defaults to true and the page index defaults to 0. When
     * dataFlag is non-empty, the cached list replaces the empty default list.
     */
    private void initData() {
        curIndex = getIntentInteger(EXTRA_CUR_PAGE_INDEX, 0);
        initIndex = curIndex;
        imageType = getIntentInteger(EXTRA_IMAGE_TYPE, 0);
        canOperate = getIntentBoolean(EXTRA_CAN_OPERATE, true);
        dataFlag = getIntentString(EXTRA_DATA_FLAG, "");
        if (!TextUtils.isEmpty(dataFlag)) {
            positionList = (List<PositionFileDetail>) ObjectCache.getInstance().get(dataFlag);
        }
        praiseAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_praise);
    }

    private void initView() {
        titleBar = (TitleBar) getViewById(R.id.title_bar);
        titleBar.setTransparentStyle();
        titleBar.addBackButton((Activity) this);
        // positionId is only positive here if onCreate read it from the intent before this call,
        // so the nearby button exists only for viewers started by id.
        if (positionId > 0) {
            titleBar.addRightText2("附近", R.drawable.ic_see_enclosure_pic, 0, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppUtil.isFastClick()) {
                        return;
                    }
                    // Opens the nearby dialog centered on the current item's id and coordinates.
                    // The toast appears when the network check or the index check fails.
                    if (NetworkUtils.isUseable() && positionList != null && positionList.size() > curIndex) {
                        PositionFileDetail position = positionList.get(curIndex);
                        if (position != null && position.base != null && position.base.file != null) {
                            new NearbyPicturesDialog(PositionPicViewActivity.this, "附近", position.base.id, position.base.file.longtitude, position.base.file.latitude).show();
                        }
                    } else {
                        ToastManager.showText(getResources().getString(R.string.login_text_4), false);
                    }
                }
            });
        }
        // The location button is kept in a field so that showAddress can hide it for items without
        // valid coordinates.
        viewLocationButton = titleBar.addRightText2("看位置", R.drawable.icon_load_to_map_small, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtil.isFastClick()) {
                    return;
                }
                if (NetworkUtils.isUseable()) {
                    PositionFileDetail data = ListUtil.getItem(positionList, curIndex);
                    if (data != null && data.base != null && data.base.file != null) {
                        LocationPicLargeInMapActivity.start(PositionPicViewActivity.this, data.base.id, data.base.file.longtitude, data.base.file.latitude);
                    }
                } else {
                    ToastManager.showText(getResources().getString(R.string.login_text_4), false);
                }
            }
        });
        extraLayout = (LinearLayout) findViewById(R.id.extraLayout);
        photoPager = (HackyViewPager) findViewById(R.id.photoPager);
        // This can be empty when the viewer was started by id. refreshPager or loadPositionPage
        // fills the adapter later through appendItems.
        List<PhotoPagerAdapter.MediaItem> photoList = PhotoPagerAdapter.MediaItem.fromFileDetails(positionList);

        pagerAdapter = new PhotoPagerAdapter(this, photoList, canOperate);
        pagerAdapter.setSingleTapListener(new PhotoPagerAdapter.OnSingleTapListener() {
            @Override
            public void onTap() {
                tipShown = PublishHelper.animateViewsSlide(tipShown, extraLayout, titleBar);
            }
        });
        photoPager.setAdapter(pagerAdapter);

        // Image types 1 and 2 inflate the location, source, lock and type views. Type 0 inflates
        // only the type and user views. Any other value inflates no panel, and later binding then
        // has no views to fill.
        if (imageType == 0) {
            inflateTypeView();
            inflateUserView();
        } else if (imageType == 1 || imageType == 2) {
            addLocSiteView();
            inflateSourceView();
            inflateLockStateView();
            inflateTypeView();
        }
        photoPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curIndex = position;
                showPage(position);
            }
        });
    }

    /**
     * Drops the cached list so ObjectCache does not keep it after the viewer closes. deleteCurrent
     * also reaches this when the last item is removed.
     */
    @Override
    public void finish() {
        ObjectCache.getInstance().remove(dataFlag);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Every click is logged before it is dispatched by view id, including clicks that are
        // later ignored by the fast-click guard.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.tvPosLockState:
                // For privacy 0, a two-button dialog is shown and its cancel callback requests
                // privacy 1. For privacy 1, privacy 0 is requested right away with no dialog.
                if (positionList != null && !positionList.isEmpty()
                        && curIndex < positionList.size() ) {
                    final List<Long> ids = new ArrayList<>();
                    ids.add(positionList.get(curIndex).base.id);

                    if (positionList.get(curIndex).base.privacy == 0) {

                        MessageDialog.showTwoButtonDialog(mActivity, "确定取消吗?", "照片取消公开后，将不在地图位置图片（视频）上展示", "我再想想",
                                "确定", new ButtonDialog.ButtonListener() {
                                    @Override
                                    public void cancel() {
                                        changePrivacy(ids, (byte) 1);
                                    }

                                    @Override
                                    public void ok() {

                                    }
                                });
                    } else if (positionList.get(curIndex).base.privacy == 1) {
                        changePrivacy(ids, (byte) 0);
                    }
                }
                break;
            // The comment button and the comment count both open the detail screen for the current
            // item.
            case R.id.btnPicComment:
            case R.id.tvPicCommentNum:
                if (positionList != null && curIndex < positionList.size()) {
                    PositionPicDetailActivity.start(this, positionList.get(curIndex), 0);
                }
                break;
            case R.id.btnPicPraise:
                if (AppUtil.isFastClick()) {
                    return;
                }
                if (positionList != null && positionList.size() > curIndex) {
                    PositionFileDetail praisePosition = positionList.get(curIndex);
                    if (praisePosition != null) {
                        praise(praisePosition);
                    }
                }
                break;
            // The type panel and the source label both open the content the picture came from, as
            // chosen in openSource.
            case R.id.rlPositonTypePart:
            case R.id.tvPicSource:
                openSource(v);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_pic_view);
        // The id and coordinates have to be read before initData and initView, because initView
        // uses positionId to decide whether to add the nearby button. Coordinates are only read
        // when the id is positive.
        positionId = getIntentLong(EXTRA_POSITION_ID, 0);
        if (positionId > 0) {
            latitude = getIntentDouble(EXTRA_LATITUDE, 0);
            longitude = getIntentDouble(EXTRA_LONGTITUDE, 0);
        }
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Ignores events for any item other than the current one. Type 1 is a praise: it sets isZan
     * and a praise count of at least 1. Any other type updates the comment count. For example, an
     * event with num 0 stores 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLocationPicPraiseCommentChanged e) {
        if (positionList == null || positionList.isEmpty() || curIndex >= positionList.size() || e.id != positionList.get(curIndex).base.id) {
            return;
        }
        if (e.type == 1) {
            positionList.get(curIndex).zanNum = e.num <= 0 ? 1 : e.num;
            positionList.get(curIndex).isZan = 1;
            refreshCounts(positionList.get(curIndex), false);
        } else {
            positionList.get(curIndex).commentNum = e.num <= 0 ? 1 : e.num;
            commentCountText.setText("" + positionList.get(curIndex).commentNum);
        }

    }

    /**
     * Binds the first page and starts the batch count request once the activity is first resumed
     * and the pager exists.
     */
    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        refreshPager();
        loadDetailExt();
    }

    /**
     * 更新数据来源条目，以及锁定状态
     */
    private void updateSourceAndLock(PositionFileDetail position) {
        if (position == null || position.base == null) return;
        if (position.base.source == 0) {
            Drawable draw = getResources().getDrawable(R.drawable.ic_pos_pic_logo);
            draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
            sourceText.setCompoundDrawables(draw, null, null, null);
        } else {
            Drawable draw = getResources().getDrawable(R.drawable.ic_pic_source);
            draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
            sourceText.setCompoundDrawables(draw, null, null, null);
        }
        //source 数据来源 0 位置图片 1 动态 2 兴趣点 3 轨迹 4 文章
        if (position.base.source == 0) {
            sourceText.setText(getString(R.string.location_pic));
        } else if (position.base.source == 1) {
            sourceText.setText("来自:" + getString(R.string.dynamic_tile));
        } else if (position.base.source == 2) {
            sourceText.setText("来自:" + getString(R.string.interest));
        } else if (position.base.source == 3) {
            sourceText.setText("来自:" + getString(R.string.point));
        } else if (position.base.source == 4) {
            sourceText.setText("来自:" + getString(R.string.title_posts));
        }
        lockStateText.setEnabled(false);
        if (canOperate) {
            lockStateText.setVisibility(View.VISIBLE);
            //无有效坐标时禁用按钮
            if (position.base.file == null || !GeoUtils.isValidCoordinate(position.base.file.latitude, position.base.file.longtitude)) {
                lockStateText.setCompoundDrawables(null, null, null, null);
                lockStateText.setText("无位置信息");
            } else {
                lockStateText.setEnabled(true);
                if (position.base.privacy == 0) {
                    Drawable draw = getResources().getDrawable(R.drawable.ic_pic_lock);
                    draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
                    lockStateText.setCompoundDrawables(draw, null, null, null);
                    lockStateText.setText("不在地图公开");
                } else {
                    Drawable draw = getResources().getDrawable(R.drawable.ic_pic_unlock);
                    draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
                    lockStateText.setCompoundDrawables(draw, null, null, null);
                    lockStateText.setText("公开到地图");
                }
            }
        } else {
            lockStateText.setVisibility(View.GONE);
        }
    }

    /**
     * Items are appended only when the adapter is still empty, so a list already passed to the
     * constructor is not added twice.
     */
    private void refreshPager() {
        if (positionList != null && !positionList.isEmpty()) {
            List<PhotoPagerAdapter.MediaItem> photoList = PhotoPagerAdapter.MediaItem.fromFileDetails(positionList);
            if (pagerAdapter.getCount() == 0) {
                pagerAdapter.appendItems(photoList);
            }
            // For a nonzero curIndex, moving the pager fires the page-change listener, which binds
            // the page. Page 0 is bound directly in the block below.
            photoPager.setCurrentItem(curIndex);
            if (curIndex == 0 && positionList != null && curIndex < positionList.size()) {
                PositionFileDetail position = positionList.get(curIndex);
                if (imageType == 0) {

                    bindUserInfo(position);
                    loadSourceExt(position);
                    // A type 0 viewer opened with a single picture loads the around-page, so that
                    // there are neighbours to swipe to.
                    if (positionList != null && positionList.size() == 1) {
                        loadPositionPage();
                    }

                } else if (imageType == 1 || imageType == 2) {
                    showAddress(position);
                    updateSourceAndLock(position);
                    loadSourceExt(position);
                    refreshCounts(position, false);
                }
            }
        } else {
            // If there is no list but an id was passed, the first page is loaded behind a spinner
            // that the response callback dismisses.
            if (positionId > 0) {
                showLoading("");
                loadPositionPage();
            }
        }
    }

    /**
     * Inflates the location view into the middle of the title bar once; later calls reuse it.
     * showAddress fills its two text views.
     */
    private void addLocSiteView() {
        if (locSiteView == null) {
            locSiteView = LayoutInflater.from(this).inflate(R.layout.view_loc_site, null);
            final int offset = getResources().getDimensionPixelSize(R.dimen.com_padding_small);
            titleBar.addMidView(locSiteView, offset, offset, 0, 0);
            locSiteNameText = locSiteView.findViewById(R.id.tvLocSiteName);
            locSiteLatLonText = locSiteView.findViewById(R.id.tvLocSiteLatLon);
        }
    }

    /**
     * Runs only for image type 1, and only when the current item has no ext yet and no batch is
     * loading. It requests the aligned group of 10 that contains curIndex. For example, curIndex
     * 13 in a list of 17 items gives start 10 and end 19, clamped to 16, so ids 10 to 16 are
     * requested.
     */
    private void loadDetailExt() {
        if (loading) return;
        if (imageType != 1) return;
        if (positionList == null || positionList.isEmpty() || curIndex >= positionList.size()) {
            return;
        }
        if (positionList.get(curIndex).ext != null) return;
        //按每10条一组批量请求当前所在组的详情
        List<Long> ids = new LinkedList<>();
        int start = (curIndex / 10) * 10;
        int end = start + 10 - 1;
        if (end >= positionList.size()) {
            end = positionList.size() - 1;
        }
        // last keeps the clamped end of the group, so the callback can tell whether the user is
        // still inside the requested group.
        int last = end;
        for (int i = start; i <= end; i++) {
            ids.add(positionList.get(i).base.id);
        }
        loading = true;
        showLoading("数据加载中");
        PositionHttpApi.requestPositionFileInfos(null, ids, (byte) 1, new HttpCallback<PageData<PositionFileDetail>>() {
            @Override
            public void onAfterUIThread(@Nullable PageData<PositionFileDetail> pageDataPageData, int errorCode, @Nullable String msg, @Nullable Exception e) {
                loading = false;
                dismissLoading();
                if (errorCode == 0 && pageDataPageData != null && pageDataPageData.getPageDatas() != null && pageDataPageData.getPageDatas().size() > 0) {
                    // Results are keyed by base.id and merged into every list item with a matching
                    // id. Counts, praise state, target status, creator and ext are copied, and all
                    // other fields are left unchanged.
                    Map<Long, PositionFileDetail> detailMap = new HashMap<>(pageDataPageData.getPageDatas().size());
                    for (PositionFileDetail d : pageDataPageData.getPageDatas()) {
                        detailMap.put(d.base.id, d);
                    }
                    synchronized (positionList) {
                        for (PositionFileDetail d : positionList) {
                            PositionFileDetail dd = detailMap.get(d.base.id);
                            if (dd != null) {
                                d.zanNum = dd.zanNum;
                                d.commentNum = dd.commentNum;
                                d.isZan = dd.isZan;
                                d.targetStatus = dd.targetStatus;
                                d.creater = dd.creater;
                                d.ext = dd.ext;
                            }
                        }
                    }
                    // The counts on screen are refreshed only if the current page is still inside
                    // the group that was requested.
                    if (curIndex >= start && curIndex <= last) {
                        refreshCounts(positionList.get(curIndex), false);
                    }
                }

            }
        });
    }

    /**
     * Removes the current item, deletes its local draft by its server id and broadcasts the
     * removal. If the list becomes empty the viewer closes. Otherwise it steps back one page; for
     * example, deleting index 3 of 5 leaves 4 items with curIndex 2.
     */
    private void deleteCurrent() {
        if (positionList != null && !positionList.isEmpty()  && curIndex < positionList.size()) {
            PositionFileDetail position = positionList.get(curIndex);
            LocationFileBaseDraftDB.getInstace().removeForServiceId(position.base.id);
            EventUtil.post(new EventPositionPicUpdate(position.base.id, position.base.privacy, 0));
            positionList.remove(curIndex);
            if (positionList.size() == 0) {
                finish();
                return;
            }
        }
        if (curIndex > 0) {
            curIndex--;
        }
        if (positionList.size() > 0) {
            pagerAdapter.notifyDataSetChanged();
            photoPager.setCurrentItem(curIndex);
        }
        // Loads counts for the group the pager now shows, because the removal shifted the item
        // indexes.
        loadDetailExt();
    }

    /**
     * The stub can only be inflated once, and the null check skips the work when the stub is not
     * found. In types 1 and 2, this row supplies the praise and comment views that the user panel
     * supplies in type 0.
     */
    public void inflateLockStateView() {
        ViewStub stub = (ViewStub) findViewById(R.id.vPosLockState);
        if (stub != null) {
            View inflated = stub.inflate();
            lockStateText = inflated.findViewById(R.id.tvPosLockState);
            praiseButton = inflated.findViewById(R.id.btnPicPraise);
            praiseCountText = inflated.findViewById(R.id.tvPraiseNum);
            commentButton = inflated.findViewById(R.id.btnPicComment);
            commentButton.setOnClickListener(this);
            commentCountText = inflated.findViewById(R.id.tvPicCommentNum);
            commentCountText.setOnClickListener(this);
            lockStateText.setOnClickListener(this);
            praiseButton.setOnClickListener(this);
        }
    }

    /**
     * Inflates the source row and routes clicks on its label to openSource through onClick.
     */
    public void inflateSourceView() {
        ViewStub stub = (ViewStub) findViewById(R.id.lyPicSourceData);
        if (stub != null) {
            sourceDataView = stub.inflate();
            sourceText = sourceDataView.findViewById(R.id.tvPicSource);
            sourceText.setOnClickListener(this);
        }
    }

    /**
     * Inflates the panel that bindContent fills: the content text, time, thumbnail, image count
     * and the deleted notice.
     */
    public void inflateTypeView() {
        ViewStub stub = (ViewStub) findViewById(R.id.lyPicTypeData);
        if (stub != null) {
            typeDataView = stub.inflate();
            typePartLayout = typeDataView.findViewById(R.id.rlPositonTypePart);
            deletedText = typeDataView.findViewById(R.id.tvDeleted);
            typePartLayout.setOnClickListener(this);
            contentText = typeDataView.findViewById(R.id.tvPositionContent);
            positionTimeText = typeDataView.findViewById(R.id.tvPositionTime);
            moreImageView = typeDataView.findViewById(R.id.ivMoreImage);
            moreImageNumText = typeDataView.findViewById(R.id.tvMoreImageNum);
        }
    }

    /**
     * Inflates the user panel used by image type 0. It binds the same praise and comment fields as
     * the lock row does, so only one of the two panels should be inflated.
     */
    public void inflateUserView() {
        ViewStub stub = (ViewStub) findViewById(R.id.lyPicUserData);
        if (stub != null) {
            userDataView = stub.inflate();
            avatarView = userDataView.findViewById(R.id.ivPicAvatar);
            userNameView = userDataView.findViewById(R.id.vPicUserName);
            userNameView.setUserNameColor(getResources().getColor(R.color.white));
            timeText = userDataView.findViewById(R.id.tvPicTime);
            praiseButton = userDataView.findViewById(R.id.btnPicPraise);
            praiseCountText = userDataView.findViewById(R.id.tvPraiseNum);
            commentButton = userDataView.findViewById(R.id.btnPicComment);
            commentButton.setOnClickListener(this);
            commentCountText = userDataView.findViewById(R.id.tvPicCommentNum);
            commentCountText.setOnClickListener(this);
            praiseButton.setOnClickListener(this);
        }
    }

    /**
     * Items with invalid coordinates hide the location button and skip the lookup. Otherwise the
     * reverse geocode result is posted to the main thread through MainHandler before any view is
     * touched. On error the location texts are cleared.
     */
    private void showAddress(PositionFileDetail position) {
        if (position == null || position.base == null || position.base.file == null) return;
        final LatLng latLng = new LatLng(position.base.file.latitude, position.base.file.longtitude);
        if (!GeoUtils.isValidLatLng(latLng)) {
            viewLocationButton.setVisibility(View.GONE);
            return;
        }
        viewLocationButton.setVisibility(View.VISIBLE);
        ReverseGeocodeManager.requestAddress(latLng, new GeocodeCallback() {
            @Override
            public void onError() {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        locSiteNameText.setText("");
                        locSiteLatLonText.setText("");
                    }
                });
            }

            @Override
            public void onSuccess(final QuaryLocationDetail.AddressInfo address) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        locSiteNameText.setText(address.city + "-" + address.area);
                        locSiteLatLonText.setText(LatlonUtil.transToEWNS(latLng.latitude, latLng.longitude, false, "   "));
                    }
                });
            }
        });
    }

    /**
     * Resolves the item by scanning for an equal fileId, where the last match wins, and falls back
     * to the item at that position. In type 0 it recomputes canOperate from the creator's id and
     * prefetches when exactly 3 items remain after the current one. For example, with 10 items and
     * curIndex 6, 10 - 7 = 3 triggers the next page.
     */
    private void showPage(int position) {
        PositionFileDetail chooseFile = ListUtil.getItem(positionList, position);
        if (chooseFile != null) {
            PositionFileDetail item = null;
            for (PositionFileDetail itemIn : positionList) {
                if (chooseFile.base.file.fileId == itemIn.base.file.fileId) {
                    item = itemIn;
                }
            }
            if (item == null) item = ListUtil.getItem(positionList, position);
            if (item != null) {
                if (imageType == 0) {
                    canOperate = item.creater != null && item.creater.userId == BusinessConst.getUserId();
                    bindUserInfo(item);
                    loadSourceExt(item);
                    if (hasMore) {
                        if (positionList.size() - (curIndex + 1) == 3) {
                            loadPositionPage();
                        }
                    }
                } else if (imageType == 1 || imageType == 2) {
                    showAddress(item);
                    updateSourceAndLock(item);
                    loadSourceExt(item);
                    refreshCounts(item, false);
                }
            }
        }
        loadDetailExt();
    }

    /**
     * Only acts for image type 0. The click listeners capture this item's creator, and a profile
     * opens only for a positive user id. Without a creator, the avatar and name are cleared.
     */
    private void bindUserInfo(final PositionFileDetail detail) {
        if (imageType == 0 && detail != null) {
            if (detail.creater != null) {
                avatarView.setPicId(detail.creater.picId);
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (detail.creater.userId > 0) {
                            OtherUserInfoActivity.start(mActivity, detail.creater.userId);
                        }
                    }
                });
                userNameView.setNameAndLevel(detail.creater.getNickName(), detail.creater.level);
                userNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (detail.creater.userId > 0) {
                            OtherUserInfoActivity.start(mActivity, detail.creater.userId);
                        }
                    }
                });
            } else {
                avatarView.setPicId(0);
                userNameView.setNameAndLevel("", 0);
            }
            if (detail.base != null) {
                timeText.setText(TimeUtils.getDynamicFormatTimeStyle(detail.base.time));
            } else {
                timeText.setText("");
            }
            refreshCounts(detail, false);
        }
    }

    /**
     * The caller must store the list in ObjectCache under dataFlag before starting. initData reads
     * it back, and finish removes it.
     */
    public static void startByDataFlag(Context context, String dataFlag, int curIndex, int type, boolean canOperate) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CUR_PAGE_INDEX, curIndex);
        intent.putExtra(EXTRA_DATA_FLAG, dataFlag);
        intent.putExtra(EXTRA_IMAGE_TYPE, type);
        intent.putExtra(EXTRA_CAN_OPERATE, canOperate);
        intent.setClass(context, PositionPicViewActivity.class);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Keeps the fan type in the current item's ext in step when the follow state of its creator
     * changes elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFollowStateChanged e) {
        if (positionList != null && !positionList.isEmpty() && curIndex < positionList.size() && positionList.get(curIndex).creater != null && e.userId == positionList.get(curIndex).creater.userId) {
            if (positionList.get(curIndex).ext != null) {
                positionList.get(curIndex).ext.fansType = e.type;
            }
        }
    }

    /**
     * Update type 2 on the current item removes it from the viewer through deleteCurrent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPosPicDetailUpdate e) {
        if (positionList != null && !positionList.isEmpty() && curIndex < positionList.size() && e.postionId == positionList.get(curIndex).base.id) {
            if (e.updateType == 2) {
                deleteCurrent();
            }
        }
    }

    /**
     * Source 0 needs no extension and binds at once. Other sources bind from a cached ext or fetch
     * the single item. The fetched ext is stored on the passed item so later visits skip the
     * request, and it is bound only if that item is still on screen. A failed fetch or no network
     * hides the type panel.
     */
    private void loadSourceExt(final PositionFileDetail position) {
        if (position == null || position.base == null) return;
        if (position.base.source == 0) {
            bindContent(position);
            return;
        }
        if (position.ext != null) {
            bindContent(position);
        } else {
            if (NetworkUtils.isUseable()) {
                PositionHttpApi.requestPositionFileInfo(mActivity, position.base.id, (byte) 1, new HttpCallback<PositionFileDetail>() {
                    @Override
                    public void onAfterUIThread(@Nullable PositionFileDetail positionFileDetail, int errorCode, @Nullable String msg, @Nullable Exception e) {
                        if (errorCode == 0 && positionFileDetail != null && positionFileDetail.ext != null) {
                            position.ext = positionFileDetail.ext;
                            position.targetStatus = positionFileDetail.targetStatus;
                            if (positionList != null && curIndex < positionList.size() && positionList.get(curIndex).base.id == positionFileDetail.base.id) {
                                bindContent(positionFileDetail);
                            }
                        } else {
                            typeDataView.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                typeDataView.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Starts the viewer by id and coordinates. With a positive id, refreshPager loads the
     * around-pages.
     */
    public static void start(Context context, long id, double longtitude, double latitude) {
        Intent intent = new Intent();
        intent.setClass(context, PositionPicViewActivity.class);
        intent.putExtra(EXTRA_POSITION_ID, id);
        intent.putExtra(EXTRA_LONGTITUDE, longtitude);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * The query keys use the same names as the intent extras, and the numbers are appended as Java
     * prints them.
     */
    public static String buildUri(long id, double longtitude, double latitude) {
        return SCHEME_URI + "?EXTRA_POSITION_ID=" + id + "&EXTRA_LONGTITUDE=" + longtitude + "&EXTRA_LATITUDE=" + latitude;
    }

    /**
     * Target status 1 shows only the deleted notice. Otherwise every sub-view is reset to hidden,
     * each source reveals what its data supports, and the whole panel is hidden when nothing ended
     * up visible. Sources 1 to 4 read ext.data as JSON, so ext must be loaded first.
     */
    private void bindContent(PositionFileDetail position) {
        if (position == null) {
            typeDataView.setVisibility(View.GONE);
            return;
        }
        if(position.targetStatus == 1){
            typePartLayout.setVisibility(View.GONE);
            deletedText.setVisibility(View.VISIBLE);
            typeDataView.setVisibility(View.VISIBLE);
            String source = position.base.fetchSourceStr();
            deletedText.setText(formatStr(R.string.placeholder_deleted_already, source));
            return;
        }
        typePartLayout.setVisibility(View.VISIBLE);
        deletedText.setVisibility(View.GONE);
        typeDataView.setVisibility(View.VISIBLE);
        typePartLayout.setBackgroundColor(getResources().getColor(R.color.white_50));
        contentText.setText(null);
        contentText.setVisibility(View.GONE);
        moreImageView.setVisibility(View.GONE);
        moreImageNumText.setVisibility(View.GONE);
        positionTimeText.setVisibility(View.GONE);
        // A picture's own text gets a transparent background. It is limited to one line in image
        // type 0 and 20 lines otherwise.
        if (position.base.source == 0) {
            if (!TextUtils.isEmpty(position.base.text)) {
                contentText.setVisibility(View.VISIBLE);
                typePartLayout.setBackgroundColor(Color.TRANSPARENT);
                if (imageType == 0) {
                    contentText.setMaxLines(1);
                } else {
                    contentText.setMaxLines(20);
                }
                contentText.setText(position.base.text);
            } else {
                contentText.setVisibility(View.GONE);
            }
        } else if (position.base.source == 1) {
            DynamicBaseInfo info = JsonUtil.readClass(position.ext.data, DynamicBaseInfo.class);
            if (info != null) {
                if (!TextUtils.isEmpty(info.text)) {
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setMaxLines(2);
                    TextSpanUtil.spanText(contentText, info.text);
                }
                if (info.issueTime > 0) {
                    positionTimeText.setVisibility(View.VISIBLE);
                    positionTimeText.setText(TimeUtils.getDynamicFormatTimeStyle(info.issueTime));
                }
                // The count shows how many files the dynamic has, while the thumbnail uses this
                // picture's own file.
                if (info.files != null && info.files.length > 0) {
                    moreImageNumText.setVisibility(View.VISIBLE);
                    moreImageNumText.setText("" + info.files.length);
                    String dynamicUrl = position.base.file.fileLoadUrl((byte) 121);
                    moreImageView.setVisibility(View.VISIBLE);
                    moreImageView.loadScaledImage(dynamicUrl, ImageLoadUtil.ImageSize6ofScreen, ImageLoadUtil.ImageSize6ofScreen);
                }

            }
        } else if (position.base.source == 2) {
            InterestPoint point = JsonUtil.readClass(position.ext.data, InterestPoint.class);
            if (point != null) {
                if (!TextUtils.isEmpty(point.name)) {
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setMaxLines(2);
                    contentText.setText(point.name);
                }
                moreImageView.setVisibility(View.VISIBLE);
                String interestUrl = position.base.file.fileLoadUrl((byte) 121);
                moreImageView.loadScaledImage(interestUrl, ImageLoadUtil.ImageSize6ofScreen, ImageLoadUtil.ImageSize6ofScreen);
            }
        } else if (position.base.source == 3) {
            TrackSimpleInfo track = JsonUtil.readClass(position.ext.data, TrackSimpleInfo.class);
            if (track != null) {
                if (!TextUtils.isEmpty(track.name)) {
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setMaxLines(2);
                    contentText.setText(track.name);
                }
                if (track.thumbnail > 0) {
                    moreImageView.setVisibility(View.VISIBLE);
                    String trackUrl = HttpUrlUtil.getUrlFromIdOrUrl(track.thumbnail + "", (byte) 121);
                    moreImageView.loadScaledImage(trackUrl, ImageLoadUtil.ImageSize6ofScreen, ImageLoadUtil.ImageSize6ofScreen);
                }
            }
        } else if (position.base.source == 4) {
            ArticleFoundInfo found = JsonUtil.readClass(position.ext.data, ArticleFoundInfo.class);
            if (found != null && !TextUtils.isEmpty(found.content)) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setMaxLines(2);
                contentText.setText(found.content);
            }
            String foundUrl = position.base.file.fileLoadUrl((byte) 121);
            if (!TextUtils.isEmpty(foundUrl)) {
                moreImageNumText.setVisibility(View.VISIBLE);
                // When the article or its picture URLs are missing, the count shows 0.
                moreImageNumText.setText("" + (found == null || found.picUrls == null ? 0 : found.picUrls.length));
                moreImageView.setVisibility(View.VISIBLE);
                moreImageView.loadScaledImage(foundUrl, ImageLoadUtil.ImageSize6ofScreen, ImageLoadUtil.ImageSize6ofScreen);
            }
        }
        if (contentText.getVisibility() == View.GONE && moreImageView.getVisibility() == View.GONE && moreImageNumText.getVisibility() == View.GONE && positionTimeText.getVisibility() == View.GONE) {
            typeDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Items that are already praised only get a toast. Otherwise, after the login check, a praise
     * is sent over the socket, and the listener holds this activity and the item to update.
     */
    private void praise(final PositionFileDetail position) {
        if (position == null) {
            return;
        }
        if (position.isZan == 1) {
            ToastManager.showText("您已经赞过啦！", false);
        } else {
            if (AuthManager.getInstance().checkLogin(mActivity)) {
                showLoading("");
                DynamicApi.sendCommentBySocket(position.base.id, new CommentInfo((byte) 1, "", (byte) 2), new PraiseResultListener(this, position));
            }
        }
    }

    /**
     * The count and button views are null-checked because only one panel supplies them. A null
     * item resets the praise display to 0 and the default icon. isPraise plays the animation only
     * for a fresh praise.
     */
    private void refreshCounts(final PositionFileDetail position, boolean isPraise) {
        if (position == null) {
            if (praiseCountText != null) {
                praiseCountText.setText("0");
            }
            if (praiseButton != null) {
                praiseButton.setImageResource(R.drawable.ic_found_praise);
            }
            return;
        }
        if (praiseCountText != null) {
            praiseCountText.setText("" + position.zanNum);
        }
        if (commentCountText != null) {
            commentCountText.setText("" + position.commentNum);
        }
        if (praiseButton != null) {
            if (position.isZan == 1) {
                praiseButton.setImageResource(R.mipmap.ic_has_praised_pre);
            } else {
                praiseButton.setImageResource(R.drawable.ic_found_praise);
            }
            if (isPraise) {
                praiseButton.startAnimation(praiseAnimation);
            }
        }
    }

    /**
     * On success, the current item's privacy is stored, the lock label is updated and an update
     * event is posted. Other screens receive the same three arguments that deleteCurrent posts,
     * except that the last one is 1. The spinner is dismissed on every outcome.
     */
    private void changePrivacy(final List<Long> ids, final byte  privacy) {
        showLoading("请稍候...");
        PositionHttpApi.updateCloudFileStatus(mActivity, ids, privacy, new HttpCallback<HttpResult>() {
            @Override
            public void onAfterUIThread(@Nullable HttpResult httpResult, int errorCode, @Nullable String msg, @Nullable Exception e) {
                if (errorCode == 0) {
                    if (privacy == 0) {
                        if (positionList != null && positionList.size() > curIndex) {
                            positionList.get(curIndex).base.privacy = privacy;
                        }
                        Drawable draw = getResources().getDrawable(R.drawable.ic_pic_lock);
                        draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
                        lockStateText.setCompoundDrawables(draw, null, null, null);
                        lockStateText.setText("不在地图公开");
                        EventUtil.post(new EventPositionPicUpdate(positionList.get(curIndex).base.id, privacy, 1));
                        ToastManager.showText("照片已公开到地图", false);
                    } else if (privacy == 1) {
                        if (positionList != null && positionList.size() > curIndex) {
                            positionList.get(curIndex).base.privacy = privacy;
                        }
                        Drawable draw = getResources().getDrawable(R.drawable.ic_pic_unlock);
                        draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
                        lockStateText.setCompoundDrawables(draw, null, null, null);
                        lockStateText.setText("公开到地图");
                        ToastManager.showText("照片已取消公开", false);
                        EventUtil.post(new EventPositionPicUpdate(positionList.get(curIndex).base.id, privacy, 1));
                    }
                } else {
                    ToastManager.showText("请求失败，请重试！", false);
                }
                dismissLoading();
            }
        });
    }

    /**
     * A static nested class that holds the activity and the praised item directly. The UI update
     * is moved to the main thread through PraiseResultRunnable.
     */
    static class PraiseResultListener implements OnResultTListener {

        final PositionPicViewActivity activity;
        final PositionFileDetail detail;

        PraiseResultListener(PositionPicViewActivity activity, PositionFileDetail detail) {
            this.activity = activity;
            this.detail = detail;
        }

        @Override
        public void onResponse(short requestCmd, int errorCode, final String errorDis, final Object data) {
            if (errorCode == 0 || errorCode == 12003) {//返回0或12003时按点赞成功处理
                MainHandler.post(new PraiseResultRunnable(this, data));
            } else {
                ToastManager.showText("点赞失败：" + errorDis, true);
            }
            activity.dismissLoading();
        }

        static class PraiseResultRunnable implements Runnable {
            final PraiseResultListener listener;

            final Object data;

            PraiseResultRunnable(PraiseResultListener listener, Object data) {
                this.listener = listener;
                this.data = data;
            }

            @Override
            public void run() {
                // The response data must be an Object array whose first element is the praise
                // count as an int. The stored count is floored at 1, while the event carries the
                // raw value; for example, 0 is stored as 1 but posted as 0.
                Object[] rspData = (Object[]) data;
                int praiseNum = (int) rspData[0];
                listener.detail.zanNum = praiseNum <= 0 ? 1 : praiseNum;
                listener.detail.isZan = 1;
                listener.activity.refreshCounts(listener.detail, true);
                EventUtil.post(new EventLocationPicPraiseCommentChanged(1, praiseNum, listener.detail.base.id));
            }
        }
    }

    /**
     * Dispatches on the current item's source. 0 opens the picture detail, 1 the dynamic, 2 the
     * interest point, 3 the track map and 4 the article web page.
     */
    private void openSource(View v) {
        if (positionList != null && curIndex < positionList.size()) {
            final PositionFileBase base = positionList.get(curIndex).base;
            if (base == null) {
                return;
            }
            byte source = base.source;
            if (source == 0) {
                PositionPicDetailActivity.start(this, positionList.get(curIndex), 0);
            } else if (source == 1) {
                DynamicDetailActivity.startFromView(v, base.targetId, false);
            } else if (source == 2) {

                CloudInterestPointDetailActivity.Companion.start(mActivity, new Function2<CloudInterestPointDetailActivity.IntentOptions, Intent, Unit>() {
                    @Override
                    public Unit invoke(CloudInterestPointDetailActivity.IntentOptions extraSetter, Intent intent) {
                        extraSetter.setPointId(intent, Long.valueOf(base.targetId));
                        extraSetter.setSelf(intent, Boolean.valueOf(false));
                        extraSetter.setSaveToLocal(intent, Boolean.valueOf(true));
                        return null;
                    }
                });

            } else if (source == 3) {
                Intent intentTrack = new Intent(mActivity, TrackDownDetailMapActivity.class);
                Bundle extraTrackBundle = new Bundle();
                // targetId is converted through its decimal string to an int, so it must fit
                // within the int range or parsing throws.
                extraTrackBundle.putInt("EXTRA_TRACK_SERVER_ID", Integer.parseInt("" + base.targetId));
                extraTrackBundle.putBoolean("EXTRA_IS_MY_TRACK", false);
                extraTrackBundle.putInt("EXTRA_GO_TO_INDEX", 0);
                intentTrack.putExtras(extraTrackBundle);
                mActivity.startActivity(intentTrack);
            } else if (source == 4) {
                // An article can only be opened after its ext has been loaded, because the URL
                // comes from the JSON in ext.data.
                if (positionList.get(curIndex).ext != null) {
                    ArticleFoundInfo foundInfo = JsonUtil.readClass(positionList.get(curIndex).ext.data, ArticleFoundInfo.class);
                    if (foundInfo != null) {
                        CommonWebviewActivity.start(mActivity, foundInfo.url, "", false);
                    }
                }
            }
        }
    }

}
