/*
 * Lets the user pick photos and videos from the device's albums and returns the checked ones to
 * the calling activity as a serializable list. Callers start it with a launchForResult overload.
 * onCreate reads those extras in initData and then builds the title bar, grid, album popup and
 * auto-select button in iniView. Media loads in the background only on first resume, after which
 * the first album is shown and the album popup is built. Check changes from the grid, the video
 * dialog, auto-select and EventImageStatusUpdate all pass through addSelectItemNotNotify into
 * mSelectedImageBean, which keeps unchecked entries, so counts and results filter on isChecked.
 * With location filtering on, items without a location are refused when checked and, on Android Q
 * and later, dropped again when returning.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime;

import app.util.DateUtil;
import app.util.GeoUtils;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventImageStatusUpdate;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.AlbumPreviewActivity;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicVideoPlayDialog;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.SystemUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.AlbumBean;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.tools.AlbumHelper;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.tools.CommonUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.view.MyImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部 图片
 */
public class SelectImagesByAllTimeActivity extends TemplateActivity {

    /**
     * Extra key for the Track whose first and last point times drive the auto-select button; when
     * absent, that button is hidden.
     */
    public static final String EXTRA_TRACK = "EXTRA_TRACK";

    /**
     * Bundle key under which returnResult stores the ArrayList of checked ImageBeans, read back by
     * getReturnImages.
     */
    public static final String RESULT_MEDIA_DATA = "RESULT_MEDIA_DATA";

    /**
     * 必选 或最大媒体个数
     */
    public static String EXTRA_SELECT_COUNT = "EXTRA_SELECT_COUNT";

    /**
     * 请求
     */
    public static String EXTRA_REQUEST_CODE = "EXTRA_REQUEST_CODE";
    /**
     * 可选
     */
    public static String EXTRA_POSITION = "EXTRA_POSITION";

    /**
     * Bundle key that echoes the EXTRA_POSITION value (or -1) back to the caller next to the media
     * list.
     */
    public static String RESUL_POSITION = "RESUL_POSITION";

    /**
     * Accumulates every bean that was ever checked, including ones later unchecked, because
     * unchecking only flips isChecked on the stored entry; the real selection is the subset with
     * isChecked true.
     */
    private final ArrayList<ImageBean> mSelectedImageBean = new ArrayList<>();
    public static String EXTRA_CHECK_VIDEO = "EXTRA_CHECK_VIDEO";

    /**
     * When true, items must carry a location to be selected or returned; read into
     * filterLocationFlag.
     */
    public static String EXTRA_FILTER_LOCATION = "EXTRA_FILTER_LOCATION";
    /**
     * 是否只显示视频
     */
    public static String EXTRA_IS_ONLY_SHOW_VIDEO = "EXTRA_IS_ONLY_SHOW_VIDEO";
    public static String EXTRA_CHECK_TAGINFO = "EXTRA_CHECK_TAGINFO";
    /**
     * Grid adapter; it asks onImageSelectedCountListener for the live count and reports toggles
     * through onImageSelectedListener.
     */
    private PicSelectAdapter adapter;
    private TextView btnConfirm;
    private GridView gridView;
    private List<AlbumBean> mAlbumBean;
    /**
     * Same instance that showPopWindow returns into popWindow; album clicks dismiss it through
     * this field.
     */
    private PopupWindow mPopupWindow;
    private TextView tvImagePre;
    private TextView album_name_bottom;
    private AlbumAdapter albumAdapter;
    private PopupWindow popWindow;
    private RelativeLayout buttombanner;
    /**
     * Decor view height sampled when the popup opens, used to place the popup 448dp above the
     * bottom.
     */
    private int height = 0;
    /**
     * Opaque caller value from EXTRA_POSITION, -1 by default, returned unchanged in
     * RESUL_POSITION.
     */
    private int mPosition;
    /**
     * Album currently shown in the grid; auto-select scans only this album's sets.
     */
    private AlbumBean curAlbunBean;
    static boolean isOpened;

    /**
     * 是否只显示视频
     */
    private boolean isOnlyShowVideo;

    /**
     * 必选 或最大媒体个数
     */
    private int mediaCount;

    /**
     * Lets the adapter read the number of checked entries in mSelectedImageBean instead of keeping
     * its own count.
     */
    private OnImageSelectedCountListener onImageSelectedCountListener = new OnImageSelectedCountListener() {
        @Override
        public int getImageSelectedCount() {
            return SelectImagesByAllTimeActivity.this.getImageSelectedCount();
        }
    };
    private boolean isCheckVideo = false;

    /**
     * 当前活动轨迹
     */
    private Track track;

    /**
     * Entry point for every toggle from the grid and from EventImageStatusUpdate; unchecking and
     * unfiltered checking go straight to addSelectItem.
     */
    private OnImageSelectedListener onImageSelectedListener = new OnImageSelectedListener() {
        @Override
        public void itemCheckedChanged(final ImageBean imageBean) {


            // When location filtering is on, a check is only kept after the bean's location is
            // resolved in the background, because getLatlng is called off the UI thread here.
            if (imageBean.isChecked) {

                // 选中
                if (isRealFilterLocation()) {

                    showLoading("");

                    BoltsUtil.excuteInBackground(new Callable<LatLng>() {
                        @Override
                        public LatLng call() throws Exception {
                            return imageBean.getLatlng();
                        }
                    }, new Continuation<LatLng, Object>() {
                        @Override
                        public Object then(Task<LatLng> task) throws Exception {
                            // The loading dialog shown before the background call is closed first,
                            // whichever branch follows.
                            dismissLoading();
                            LatLng latLng = task.getResult();
                            // A null location undoes the check on the bean itself and redraws the
                            // grid, so the bean never enters mSelectedImageBean as checked.
                            if (latLng != null) {
                                addSelectItem(imageBean);
                            } else {
                                // 无位置信息
                                imageBean.isChecked = false;
                                //刷新
                                adapter.notifyDataSetChanged();
                                // fileType 0 is worded as a photo and every other value as a
                                // video.
                                ToastManager.showText("此" + (imageBean.fileType == 0 ? "图片" : "视频") + "没有位置信息", false);
                            }
                            return null;
                        }
                    });

                } else {
                    addSelectItem(imageBean);
                }

            } else {
                addSelectItem(imageBean);
            }


        }
    };
    /**
     * Folder name of the album marked as current in the popup list; replaced by the first loaded
     * album's name in searchMedia.
     */
    private String curSelectedAlbum = "Camera";

    /**
     * Records the bean's new state, then refreshes the confirm and preview buttons; the refresh is
     * posted with runOnUiThread because this is also called from background-task continuations and
     * updateSelectCount is UI-thread only.
     */
    private void addSelectItem(ImageBean imageBean) {

        addSelectItemNotNotify(imageBean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateSelectCount();
            }
        });

    }

    /**
     * Merges one bean into mSelectedImageBean without touching the UI. The same object already in
     * the list needs nothing, since its isChecked was changed in place. A different object with an
     * existing mediaDbId copies its isChecked onto the stored entry. An unknown bean is added only
     * if checked, so unchecking something never selected leaves the list unchanged.
     */
    private void addSelectItemNotNotify(ImageBean imageBean) {
        boolean flag = false;
        ImageBean selected = null;

        // mSelectedImageBean内如果有传进来的对象，则是原对象去更新，如果没有，则进行判断，是对象更新还是增加原对象
        ImageBean imageBeanHas;
        // Scans all entries; the identity match stops the loop, while a mediaDbId match only
        // remembers the entry, so with several matches the last one seen before any identity hit
        // wins.
        for (Iterator<ImageBean> iterator = mSelectedImageBean.iterator(); iterator.hasNext(); ) {
            imageBeanHas = iterator.next();
            if (imageBean == imageBeanHas) {
                flag = true;
                break;
            } else {
                // 对象不一致
                if (imageBeanHas.mediaDbId == imageBean.mediaDbId) {
                    // 对象不一致 但数据库id 相同
                    selected = imageBeanHas;
                }
            }
        }

        if (!flag) {
            // The empty-list branch behaves like the unknown-bean case below, because selected can
            // only be non-null when the list has entries.
            if (mSelectedImageBean.isEmpty()) {
                // 首次
                if (imageBean.isChecked) {
                    // 首次 且选中 才能添加
                    mSelectedImageBean.add(imageBean);
                }
            } else {

                // 非首次，判断之前有没有当前数据库
                if (selected != null) {
                    // 非首次 之前之前库中已存在 此条
                    selected.isChecked = imageBean.isChecked;
                } else {
                    // 非首次 之前之前库中 没有存在 此条
                    if (imageBean.isChecked) {
                        // 非首次 之前之前库中 没有存在 此条 要增加 必须保证 当条件选中的情况 去增加它
                        mSelectedImageBean.add(imageBean);
                    }
                }
            }
        }
    }

    /**
     * Batch form used by auto-select: merges each bean, then refreshes the counters once on the UI
     * thread.
     */
    private void addSelectItems(List<ImageBean> imageBeans) {


        for (ImageBean imageBean : imageBeans) {
            addSelectItemNotNotify(imageBean);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateSelectCount();
            }
        });

    }

    /**
     * Lets the grid adapter query the checked count held by this activity.
     */
    public interface OnImageSelectedCountListener {
        int getImageSelectedCount();
    }

    public interface OnImageSelectedListener {
        void itemCheckedChanged(ImageBean imageBean);
    }

    /**
     * 获取真实已选图片数量
     */
    private int getImageSelectedCount() {

        // Counts only entries whose isChecked is true; unchecked leftovers in mSelectedImageBean
        // are ignored, so the result can be smaller than the list size.
        int count = 0;
        for (ImageBean mImageBean : mSelectedImageBean) {
            if (mImageBean.isChecked) {

                count++;
            }
        }
        return count;
    }

    /**
     * 获取真实已选数据
     */
    private ArrayList<ImageBean> getRealSelectedItem() {

        // Returns a new list holding the checked entries in the order they were first added; it is
        // never null, and it is empty when nothing is checked.
        ArrayList<ImageBean> mImageBeans = new ArrayList<>(mSelectedImageBean.size());

        for (ImageBean mImageBean : mSelectedImageBean) {
            if (mImageBean.isChecked) {
                mImageBeans.add(mImageBean);
            }
        }
        return mImageBeans;
    }


    /**
     * The media data returned to the caller
     *
     * @param data return Intent
     * @return ResultImages
     */
    @NonNull
    public static List<ImageBean> getReturnImages(Intent data) {
        // sanity check
        if (data != null) {

            // Accepts any List stored under RESULT_MEDIA_DATA; a missing extra, a non-list value
            // or an empty list all fall through to the empty result.
            Serializable itemsObj = data.getSerializableExtra(RESULT_MEDIA_DATA);

            if (itemsObj != null) {

                if (itemsObj instanceof List) {

                    // The cast is unchecked, so elements are assumed to be ImageBeans as written
                    // by returnResult.
                    @SuppressWarnings("unchecked")
                    List<ImageBean> beans = (ArrayList<ImageBean>) itemsObj;
                    if (!beans.isEmpty()) {
                        // Only a non-empty list is returned as is; otherwise callers get a new
                        // empty LinkedList, never null.
                        return beans;
                    }
                }
            }
        }

        // or return an empty set
        return new LinkedList<>();
    }

    /**
     * 图片预览
     */
    private void imagePreview() {

        // Preview opens only with at least one checked item; it receives the checked list, the
        // limit and the location-filter flag, and starts at index 0.
        ArrayList<ImageBean> realSelectedItem = getRealSelectedItem();
        if (realSelectedItem == null || realSelectedItem.isEmpty()) {
            return;
        }

        AlbumPreviewActivity.start(SelectImagesByAllTimeActivity.this, realSelectedItem, mediaCount, 0, isRealFilterLocation());
    }

    private void iniView() {
        // titleBar is inherited from TemplateActivity; the confirm text added here is rewritten
        // with counts by updateSelectCount.
        titleBar.addBackButton(this);
        titleBar.setTitle(getString(R.string.photo_select));
        btnConfirm = titleBar.addRightText(getString(R.string.confirm),
                ContextCompat.getColor(this, R.color.white),
                0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnResult();
                    }
                });

        // Auto-select shows only when a Track was passed, since its time window is the match rule.
        tvAutoSelect = (TextView) findViewById(R.id.tvAutoSelect);
        if (track != null) {
            tvAutoSelect.setVisibility(View.VISIBLE);
            tvAutoSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                    // Guards against a tap before searchMedia has set a current album, and against
                    // a missing track.
                    if (track == null || curAlbunBean == null) {// 以防没有点击到
                        return;
                    }

                    // Two minutes of slack on each side of the track form a coarse window on the
                    // bean's time field; the EXIF check below is strict.
                    long timeTolerance = DateUtil.oneMinuteMillis() * 2L;

                    final long beginTime = track.getFirstPointTime() - timeTolerance;
                    final long endTime = track.getLastPointTime() + timeTolerance;


                    // Slots left under the limit; a negative mediaCount means no limit. Example:
                    // mediaCount 9 with 4 already checked gives 5, and with -1 it is
                    // Integer.MAX_VALUE.
                    final int remaining = mediaCount >= 0 ? mediaCount - getImageSelectedCount() : Integer.MAX_VALUE;

                    showLoading("正在匹配时间");

                    // Scans the current album in the background and returns an Object array of the
                    // matched beans and the index of the first match (-1 if none).
                    BoltsUtil.excuteInBackground(new Callable<Object[]>() {
                        @Override
                        public Object[] call() throws Exception {


                            // 所有选择项
                            List<ImageBean> addBeans = new ArrayList<>();
                            // 第一个匹配项的位置
                            int pos = -1;
                            // 剩余可选个数
                            int left = remaining;

                            ArrayList<ImageBean> imageBeans = curAlbunBean.sets;

                            ImageBean imageBean;
                            int size = imageBeans.size();
                            for (int i = 0; i < size; i++) {
                                imageBean = imageBeans.get(i);

                                // Coarse filter with exclusive bounds. Example: a track from
                                // 10:00:00 to 10:30:00 keeps bean times strictly between 09:58:00
                                // and 10:32:00.
                                if (beginTime >= imageBean.time || endTime <= imageBean.time) {
                                    // 时间不匹配
                                    continue;
                                }

                                // The final test uses the EXIF shooting time with inclusive bounds
                                // on the exact track times, so a bean inside the padded window but
                                // shot at 09:59 is still skipped.
                                long shootingTime = imageBean.getExifShootingTime();

                                // 取照片拍摄时间去匹配
                                if (track.getFirstPointTime() > shootingTime || track.getLastPointTime() < shootingTime
                                        ) {
                                    // 时间不匹配，直接跳过。
                                    continue;
                                } else {


                                    // With location filtering on, matches without a resolvable
                                    // location are skipped rather than checked.
                                    if (isRealFilterLocation() && imageBean.getLatlng() == null) {
                                        continue;
                                    }

                                    // Beans that are already checked are collected again without
                                    // using a slot; each newly checked bean uses one, and once
                                    // none are left further new matches are skipped.
                                    if (!imageBean.isChecked) {
                                        if (left <= 0) {
                                            continue;
                                        }
                                        left--;
                                    }

                                    // 列表勾选
                                    imageBean.isChecked = true;
                                    // 选择加入
                                    addBeans.add(imageBean);

                                    // Remembers the index of the first match so the grid can
                                    // scroll to it afterwards.
                                    if (pos < 0) {
                                        // 得到第一个在对的时间的了
                                        pos = i;
                                    }


                                }

                            }

                            return new Object[]{addBeans, pos};
                        }
                    }, new Continuation<Object[], Object>() {
                        @Override
                        public Object then(Task<Object[]> task) throws Exception {

                            dismissLoading();
                            Object[] result = task.getResult();
                            // Any matched bean, even one that was already checked, counts as
                            // success here.
                            if (result != null && result[0] != null && ((List) result[0]).size() > 0) {

                                // result[0] holds the matched beans and result[1] the boxed first
                                // index, as built in the background call.
                                addSelectItems((List<ImageBean>) result[0]);
                                // The grid scrolls to the first match; setData then redraws the
                                // album so the new check marks appear.
                                gridView.setSelection((Integer) result[1]);
                                // 重新刷新
                                adapter.setData(curAlbunBean);
                                ToastManager.showText("已选择该轨迹时间范围内的所有照片", false);
                            } else {
                                ToastManager.showText("没有找到该轨迹时间范围内的照片，请手动选择", false);
                            }

                            return null;
                        }
                    });

                }
            });

        } else {
            // 隐藏掉自动匹配功能
            tvAutoSelect.setVisibility(View.GONE);
        }

        // Footer label showing the current album name; tapping the banner toggles the album popup.
        album_name_bottom = (TextView) this.findViewById(R.id.album_name);
        // 绑定数据
        buttombanner = (RelativeLayout) this.findViewById(R.id.buttombanner);
        buttombanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                // popWindow stays null until albums finish loading, so taps before that do
                // nothing.
                if (!isOpened && popWindow != null) {
                    // The window is dimmed to half alpha while the popup is open; the popup's
                    // dismiss listener restores full alpha.
                    height = getWindow().getDecorView().getHeight();
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.5f;
                    getWindow().setAttributes(params);
                    // Places the popup's top 448dp above the bottom of the decor view, measured
                    // when the popup is opened.
                    popWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, height - CommonUtil.dip2px(SelectImagesByAllTimeActivity.this, 448));
                } else if (popWindow != null) {
                    popWindow.dismiss();
                }

            }
        });
        gridView = (GridView) findViewById(R.id.child_grid);

        // The adapter gets whether a track exists, the limit, the caller's position and the
        // location flag; the callback handles a video confirmed in the video dialog.
        adapter = new PicSelectAdapter(this, onImageSelectedCountListener, track != null, mediaCount, mPosition, isRealFilterLocation(), new DynamicVideoPlayDialog.OnSelectListener() {
            @Override
            public void onSelect(DynamicVideoPlayDialog.VideoSelectInfo videoSelectInfo) {

                // Under location filtering, a video whose coordinates fail
                // GeoUtils.isValidCoordinate is refused with a toast and never added.
                if (isRealFilterLocation()) {
                    // 需要 视频位置数据 判断 是否有位置
                    if (!GeoUtils.isValidCoordinate(videoSelectInfo.latitude, videoSelectInfo.longitude)) {
                        ToastManager.showText("视频没有位置信息", false);
                        return;
                    }
                }
                // 执行视频选择的回传
                ImageBean videoData = new ImageBean(videoSelectInfo.videoPath, 2, videoSelectInfo.latitude, videoSelectInfo.longitude);

                // A video confirmed in the dialog is always added as checked and then returned at
                // once with the rest of the selection.
                videoData.isChecked = true;// 该图片点击必定选中
                addSelectItem(videoData);

                returnResult();

            }
        });
        gridView.setAdapter(adapter);

        adapter.setOnImageSelectedListener(onImageSelectedListener);

        // Preview starts disabled; updateSelectCount enables it once at least one item is checked.
        tvImagePre = (TextView) this.findViewById(R.id.tvImagePre);

        // 预览
        tvImagePre.setClickable(false);

        tvImagePre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePreview();
            }
        });

    }

    private void initData() {
        // -1 by default, which means unlimited everywhere this value is read: the confirm label
        // then shows only the count, and auto-select has no cap.
        mediaCount = getIntentInteger(EXTRA_SELECT_COUNT, -1);

        // Defaults to -1 when the launching overload did not supply a position.
        mPosition = getIntentInteger(EXTRA_POSITION, -1);

        isCheckVideo = getIntentBoolean(EXTRA_CHECK_VIDEO, false);

        filterLocationFlag = getIntentBoolean(EXTRA_FILTER_LOCATION, false);

        // Passed from the nine-argument launchForResult only; the other overloads leave it false.
        isOnlyShowVideo = getIntentBoolean(EXTRA_IS_ONLY_SHOW_VIDEO, false);

        // May be null, which hides auto-select and tells the adapter that no track is present.
        track = (Track) getIntent().getSerializableExtra(EXTRA_TRACK);


    }

    /**
     * Location filtering applied while loading albums, active only below Android Q; on Q and later
     * it is applied in returnResult instead.
     */
    private boolean isFilterLocationData() {
        return filterLocationFlag && !SystemUtil.isAtLeastQ();
    }

    /**
     * The raw caller flag, used for every location check made at selection time and for the
     * return-time filter.
     */
    private boolean isRealFilterLocation() {
        return filterLocationFlag;
    }

    private boolean filterLocationFlag;

    /**
     * 刷新已选数量及预览按钮状态
     */
    @UiThread
    private void updateSelectCount() {
        // The label shows "checked/limit" when a limit exists. Example: 3 checked with mediaCount
        // 9 reads "(3/9)", and with -1 it reads "(3)".
        int count = getImageSelectedCount();
        if (mediaCount >= 0) {
            btnConfirm.setText(getString(R.string.confirm) + "(" + count + "/" + mediaCount + ")");
        } else {
            btnConfirm.setText(getString(R.string.confirm) + "(" + count + ")");
        }

        // Preview is clickable and green only while something is checked; otherwise it is disabled
        // and gray.
        if (count > 0) {
            tvImagePre.setClickable(true);
            tvImagePre.setTextColor(getResources().getColor(R.color.btn_green_normal));
        } else {
            tvImagePre.setClickable(false);
            tvImagePre.setTextColor(getResources().getColor(R.color.text_color_gray));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_image_selection);

        // Extras must be read before iniView, because the adapter and the auto-select button are
        // built from mediaCount, mPosition, track and filterLocationFlag.
        initData();
        iniView();
    }

    /**
     * @param activity    Activity
     * @param requestCode 请求码
     */
    public static void launchForResult(Activity activity, int requestCode) {

        // Single-item picking: forwards to the seven-argument overload with a limit of 1, no
        // video, no track, no tag info and no location filter.
        launchForResult(activity, requestCode, 1, false, null, null, false);
    }

    /**
     * 带轨迹去选择 ，可以直接选择属于此轨迹时间的照片
     *
     * @param currentTrack
     */
    public static void launchForResult(Activity activity, int selectCount, int position, boolean isOnlyShowVideo, int requestCode, boolean isCheckVideo, Track currentTrack, String tagInfo, boolean isFilterVideo) {


        // The only launcher that also sets EXTRA_POSITION and EXTRA_IS_ONLY_SHOW_VIDEO; the other
        // overloads leave them at -1 and false.
        Intent intent = new Intent();
        intent.setClass(activity, SelectImagesByAllTimeActivity.class);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_IS_ONLY_SHOW_VIDEO, isOnlyShowVideo);
        intent.putExtra(EXTRA_SELECT_COUNT, selectCount);
        // 传递
        intent.putExtra(EXTRA_TRACK, currentTrack);
        // 是否只选视频，支持选视频
        intent.putExtra(EXTRA_CHECK_VIDEO, isCheckVideo);
        // 标签相关 打开时，需要显示此轨迹的时间
        intent.putExtra(EXTRA_CHECK_TAGINFO, tagInfo);

        // The isFilterVideo argument is stored under EXTRA_FILTER_LOCATION and controls location
        // filtering for photos as well as videos.
        intent.putExtra(EXTRA_FILTER_LOCATION, isFilterVideo);
        activity.startActivityForResult(intent, requestCode);

    }

    public static void launchForResult(Activity activity, int requestCode, int selectImageCount, boolean isCheckVideo, Track currentTrack, String tagInfo) {

        // Same as the full overload without location filtering.
        launchForResult(activity, requestCode, selectImageCount, isCheckVideo, currentTrack, tagInfo, false);

    }

    /**
     * Launcher without position or video-only options; requestCode is both stored as an extra and
     * used for startActivityForResult.
     */
    public static void launchForResult(Activity activity, int requestCode, int selectImageCount, boolean isCheckVideo, Track currentTrack, String tagInfo, boolean isFilterVideo) {

        Intent intent = new Intent();
        intent.setClass(activity, SelectImagesByAllTimeActivity.class);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        intent.putExtra(EXTRA_SELECT_COUNT, selectImageCount);
        // 传递
        intent.putExtra(EXTRA_TRACK, currentTrack);
        // 是否只选视频，支持选视频
        intent.putExtra(EXTRA_CHECK_VIDEO, isCheckVideo);

        intent.putExtra(EXTRA_FILTER_LOCATION, isFilterVideo);

        // 标签相关 打开时，需要显示此轨迹的时间
        intent.putExtra(EXTRA_CHECK_TAGINFO, tagInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 执行返回
     */
    private void returnResult() {

        // Only checked items are returned; an empty selection, or a first item with an empty path,
        // produces the "empty selection" toast.
        final ArrayList<ImageBean> resultData = getRealSelectedItem();
        if (!resultData.isEmpty()
                && !TextUtils.isEmpty(resultData.get(0).path)
                ) {

            showLoading("");

            // Location work runs in the background because getLatlng may resolve coordinates from
            // the media itself.
            BoltsUtil.excuteInBackground(new Callable<ArrayList<ImageBean>>() {
                @Override
                public ArrayList<ImageBean> call() throws Exception {

                    ArrayList<ImageBean> mImageBeans = new ArrayList<>(resultData.size());


                    // On Android Q and later, with location filtering on, items whose location
                    // resolves to null are dropped here, since album loading did not filter them.
                    if (isRealFilterLocation() && SystemUtil.isAtLeastQ() ) {
                        for (ImageBean mImageBean : resultData) {

                            if (mImageBean.getLatlng() != null) {
                                // 不要无位置信息的数据 ，提交
                                mImageBeans.add(mImageBean);
                            }
                        }


                    } else {
                        // Otherwise getLatlng is called on every bean, its return value is not
                        // used, and all checked items are kept.
                        for (ImageBean mImageBean : resultData) {
                            mImageBean.getLatlng();
                        }
                        mImageBeans.addAll(resultData);
                    }

                    return mImageBeans;
                }
            }, new Continuation<ArrayList<ImageBean>, Object>() {
                @Override
                public Object then(Task<ArrayList<ImageBean>> task) throws Exception {
                    dismissLoading();

                    ArrayList<ImageBean> filteredData = task.getResult();

                    // Returns only when something survives the filter; if every item was dropped,
                    // the activity stays open and shows a toast.
                    if (filteredData != null && !filteredData.isEmpty()) {

                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        // The filtered list is stored as Serializable under RESULT_MEDIA_DATA, and
                        // the caller's position under RESUL_POSITION.
                        b.putSerializable(RESULT_MEDIA_DATA, filteredData);
                        b.putInt(RESUL_POSITION, mPosition);
                        intent.putExtras(b);
                        setResult(RESULT_OK, intent);
                        finish();

                        // Reports how many items were dropped. Example: 5 checked with 3 located
                        // returns 3 and reports 2 without location.
                        if (filteredData.size() != resultData.size()) {
                            ToastManager.showText("您选择的照片有" + (resultData.size() - filteredData.size()) + "张没有位置信息", true);
                        }
                    } else {
                        ToastManager.showText("您选择的照片/视频没有位置信息", true);
                    }

                    return null;
                } // 返回


            });

        } else {
            ToastManager.showText("选择照片为空，请重新选择", false);
            dismissLoading();
        }


    }

    /**
     * 去获取本地图片
     */
    private void searchMedia() {
        // Queries albums off the UI thread; when at least one album comes back, the first becomes
        // current and the popup is built.
        showLoading("数据加载中");

        // The first argument asks AlbumHelper for load-time location filtering only when photos
        // are shown and isFilterLocationData holds; the second is false in video-only mode; the
        // third passes the video flag.
        BoltsUtil.excuteInBackground(new Callable<List<AlbumBean>>() {
            @Override
            public List<AlbumBean> call() throws Exception {
                // 只拍视频，且后面无需选择图片时，不用加载图片数据  处理视频，挑选位置数据，所以只有允许图片时，才看是否需要 过滤位置数据
                return AlbumHelper.getInstance().getFolders(isOnlyShowVideo ? false : isFilterLocationData(), !isOnlyShowVideo, isCheckVideo);
            }
        }, new Continuation<List<AlbumBean>, Object>() {
            @Override
            public Object then(Task<List<AlbumBean>> task) throws Exception {
                dismissLoading();
                mAlbumBean = task.getResult();
                // With null or no albums, nothing is shown and popWindow stays null, which leaves
                // the album banner inactive.
                if (mAlbumBean != null && mAlbumBean.size() != 0) {
                    curAlbunBean = mAlbumBean.get(0);
                    curSelectedAlbum = curAlbunBean.folderName;
                    adapter.setData(curAlbunBean);

                    if (album_name_bottom != null) {
                        album_name_bottom.setText(curAlbunBean.folderName);
                    }

                    // 设置pop
                    popWindow = showPopWindow();
                }
                return null;
            }
        });

    }

    /**
     * Builds the 400dp album picker list bound to mAlbumBean; it is called once after loading and
     * its result is kept in popWindow.
     */
    private PopupWindow showPopWindow() {

        // 一个自定义的布局，作为显示的内容
        View image_file = LayoutInflater.from(this).inflate(R.layout.the_picture_selection_pop, null);
        mPopupWindow = new PopupWindow(image_file, ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(this, 400), true);
        mPopupWindow.setOutsideTouchable(true);

        // 设置背景，使点击外部区域或Back键可以关闭弹框
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        ListView listV = (ListView) image_file.findViewById(R.id.list);
        albumAdapter = new AlbumAdapter(this, listV);
        listV.setAdapter(albumAdapter);
        albumAdapter.setData(mAlbumBean);

        // Restores full window alpha whenever the popup closes, undoing the dimming applied when
        // the banner opened it.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {//条目点击事件，选择相册
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Switching albums only replaces the grid data; selections already in
                // mSelectedImageBean are kept.
                curAlbunBean = (AlbumBean) adapterView.getItemAtPosition(i);
                adapter.setData(curAlbunBean);
                album_name_bottom.setText(curAlbunBean.folderName);
                mPopupWindow.dismiss();
            }
        });

        return mPopupWindow;

    }

    /**
     * Lists albums in the popup with a cover, name and count, and marks the album whose folder
     * name equals curSelectedAlbum.
     */
    class AlbumAdapter extends BaseAdapter {
        LayoutInflater inflater;
        ListView mListView;
        List<AlbumBean> albums;
        /**
         * 记录原始大小
         */
        private Point mPoint = new Point(0, 0);

        public void setData(List<AlbumBean> albums) {
            this.albums = albums;
        }

        @Override
        public int getCount() {
            // A null or empty album list shows no rows.
            return (albums != null && albums.size() != 0) ? albums.size() : 0;
        }

        @Override
        public long getItemId(int i) {
            return i;

        }

        @Override
        public Object getItem(int i) {
            return albums.get(i);
        }

        public AlbumAdapter(Context context, ListView listV) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.mListView = listV;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // New rows create a ViewHolder and hook the measure callback; recycled rows reuse
            // their holder and get the placeholder first, so a stale cover is not shown while the
            // new one loads.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.the_picture_selection_pop_item, null);
                holder.album_count = (TextView) view.findViewById(R.id.album_count);
                holder.album_name = (TextView) view.findViewById(R.id.album_name);
                holder.mCheckBox = (CheckBox) view.findViewById(R.id.album_ck);
                holder.mImageView = (MyImageView) view.findViewById(R.id.album_image);
                holder.mImageView.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                    @Override
                    public void onMeasureSize(int width, int height) {
                        mPoint.set(width, height);
                    }
                });


                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                holder.mImageView.setImageResource(R.drawable.friends_sends_pictures_no);

                view = convertView;
            }

            final AlbumBean b = (AlbumBean) getItem(position);
            holder.album_name.setText(b.folderName);
            holder.album_count.setText(b.count + "");
            // Falls back to the select_image dimension while no positive size has been measured.
            if (mPoint.x <= 0 || mPoint.y <= 0) {
                mPoint.x = getResources().getDimensionPixelSize(R.dimen.select_image);
                mPoint.y = getResources().getDimensionPixelSize(R.dimen.select_image);
            }


            // Albums without a cover Uri keep the placeholder image.
            Uri path = b.getUri();
            if (path != null)
                ImageLoadUtil.loadImageIntoView(mActivity, holder.mImageView, path.toString(), R.drawable.friends_sends_pictures_no, R.drawable.friends_sends_pictures_no, 600, 600);
            // A row tap updates the current album on both sides: it sets the mark name, redraws
            // the list, reloads the grid, renames the footer and closes the popup.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    curSelectedAlbum = b.folderName;
                    curAlbunBean = b;
                    notifyDataSetChanged();
                    adapter.setData(b);
                    album_name_bottom.setText(b.folderName);

                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });

            // Marking compares folder names, so two albums with the same name would both show as
            // selected.
            if (b.folderName.equals(curSelectedAlbum)) {
                holder.mCheckBox.setSelected(true);
            } else {
                holder.mCheckBox.setSelected(false);
            }

            return view;
        }

    }

    /**
     * Auto-select trigger, shown only when a track was passed in.
     */
    private TextView tvAutoSelect;

    /**
     * Caches the views of one popup row between getView calls.
     */
    public static class ViewHolder {
        public TextView album_count;
        public TextView album_name;
        public MyImageView mImageView;
        public CheckBox mCheckBox;

    }

    /**
     * Receives selection changes and confirm requests on the main thread, such as those posted
     * from the preview screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventImageStatusUpdate event) {

        // Events that arrive before albums load are ignored.
        if (mAlbumBean != null && event != null) {
            // Status 0 syncs a check state: each album's beans are matched by path and given the
            // event's isChecked, and any visible checkbox is updated through its tag.
            if (event.status == 0) {

                // 图库数据匹配，更改数据选中情况

                for (AlbumBean albumBean : mAlbumBean) {
                    for (ImageBean imageBean : albumBean.sets) {

                        if (imageBean.path.equals(event.imageBean.path)) {
                            imageBean.isChecked = event.imageBean.isChecked;
                            View tag = gridView.findViewWithTag(PicSelectAdapter.getGridImageCheckBoxTag(imageBean));
                            if (tag != null && tag instanceof CheckBox) {
                                ((CheckBox) tag).setChecked(imageBean.isChecked);
                            }
                            // Stops at the first path match within one album, but the outer loop
                            // goes on, so the same file listed in several albums is updated in
                            // each.
                            break;
                        }

                    }

                }

                // 处理已选择
                onImageSelectedListener.itemCheckedChanged(event.imageBean);

            } else if (event.status == 1) {
                // 确定
                returnResult();
            }

        }

    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // Reports the screen to the monitoring uploader before media loading starts.
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7,
                "Me.SelectPhoto.SelectPhotoInterface", "Me.SelectPhoto"));

        // Media loads on first resume rather than in onCreate, so the grid and the loading dialog
        // already exist when the results arrive.
        searchMedia();
    }
}
