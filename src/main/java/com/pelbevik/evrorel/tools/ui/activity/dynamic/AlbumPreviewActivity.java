/*
 * Shows a swipeable preview of an image and video list and lets the user tick items up to a limit.
 * start() stores the list in ObjectCache under a random key and passes that key, the limit, the
 * starting page and a location-filter flag as extras; onCreate reads the list back, and finish()
 * removes the cache entry. Each tick or untick writes ImageBean.isChecked, posts an
 * EventImageStatusUpdate with code 0, and refreshes the selected count and the confirm bar. The
 * confirm bar posts a code 1 event and closes. With the filter flag on, an item is ticked only
 * once a location lookup for it returns a value.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventImageStatusUpdate;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.adapter.AlbumPreviewAdapter;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.tool.ObjectCache;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import app.bitmap.PublishHelper;
import app.toast.ToastManager;
import app.util.StringFormatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Describe:相册预览
 */
public class AlbumPreviewActivity extends BaseActivity {
    /**
     * These extra keys are shared by start() and onCreate.
     */
    public static final String IMAGE_FLAG = "IMAGE_FLAG";
    public static final String MEDIUM_COUNT = "MEDIUM_COUNT";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";
    public static final String EXTRA_FILTER_LOCATION = "EXTRA_FILTER_LOCATION";
    private ViewPager viewPager;
    private LinearLayout llConfirm;
    @Nullable
    private List<ImageBean> imageList;
    private AlbumPreviewAdapter adapter;
    private TextView tvSelectNum, tvPagerNum;
    private ImageView ivBack;
    private CheckBox cbSelect;
    private String imageFlag;
    /**允许选择媒体(图片、视频)最大数量*/
    private int mediumCount = 0;
    /**
     * Index of the page being shown; the checkbox handler acts on the item at this index.
     */
    private int currentPosition;

    @Override
    public void finish() {
        // The confirm bar and the back arrow both close through here, so the cached list is
        // dropped on either path; when no key arrived there is nothing to remove.
        if (!TextUtils.isEmpty(imageFlag)) {
            ObjectCache.getInstance().remove(imageFlag);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_preview);
        viewPager = (ViewPager) findViewById(R.id.vpPreview);
        cbSelect = (CheckBox) findViewById(R.id.cbImageSelect);
        llConfirm = (LinearLayout) findViewById(R.id.llConfirmPart);
        llConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a null image with code 1, distinct from the per-item code 0 events, before
                // closing.
                EventUtil.post(new EventImageStatusUpdate(null, 1));
                finish();
            }
        });

        tvSelectNum = (TextView) findViewById(R.id.tvSelectImageNum);
        tvPagerNum = (TextView) findViewById(R.id.tvPagerNum);
        ivBack = (ImageView) findViewById(R.id.ivPhotoBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageFlag = getIntent().getStringExtra(IMAGE_FLAG);
        // Without a cache key there is no list to show, so the screen closes at once and the
        // return stops the rest of setup.
        if (TextUtils.isEmpty(imageFlag)) {
            finish();
            return;
        }
        // The list may be null, so every later use of imageList checks for null and for size.
        imageList = (List<ImageBean>) ObjectCache.getInstance().get(imageFlag);
        // Both default to 0; with mediumCount 0 the limit check rejects the very first tick,
        // because countChecked() is then 0.
        currentPosition = getIntentInteger(CURRENT_ITEM,0);
        mediumCount =  getIntentInteger(MEDIUM_COUNT,0);
        adapter = new AlbumPreviewAdapter(this, imageList);
        viewPager.setAdapter(adapter);
        // This is set before the listener is added, so onPageSelected does not run for the start
        // page; the end of onCreate sets that page's counter and checkbox instead.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                tvPagerNum.setText(getPageText());
                if (imageList != null && !imageList.isEmpty()) {
                    // A position beyond the list leaves the checkbox in its last state.
                    if(position<imageList.size()){
                        ImageBean imageBean = imageList.get(position);
                        if (imageBean.isChecked) {
                            cbSelect.setChecked(true);
                        } else {
                            cbSelect.setChecked(false);
                        }
                    }

                }
            }
        });
        cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no list, an empty list or a position past the end there is nothing to
                // toggle.
                if (imageList == null || imageList.isEmpty() || currentPosition >= imageList.size()) {
                    return;
                }
                final ImageBean imageBean = imageList.get(currentPosition);
                // The box has already flipped when onClick runs, so isChecked() is the new state
                // the user asked for.
                if (cbSelect.isChecked()) {
                    // The count is taken before this item is marked, so it measures the earlier
                    // selection: with mediumCount 9 and 9 items already ticked, the tick is
                    // undone.
                    if (countChecked() == mediumCount) {
                        ToastManager.showText("最多只能选择" + mediumCount + "张", false);
                        cbSelect.setChecked(false);
                        imageBean.isChecked = cbSelect.isChecked();
                    } else {
                        //添加该图片(过濾位置信息)
                        final boolean filterLocation = getIntentBoolean(EXTRA_FILTER_LOCATION, false);
                        // The flag is read from the intent on every tick and is false when the
                        // extra is absent.
                        if (filterLocation) {
                            // The loading indicator stays up until the continuation calls
                            // dismissLoading.
                            showLoading("");
                            BoltsUtil.excuteInBackground(new Callable<LatLng>() {
                                @Override
                                public LatLng call() throws Exception {
                                    // The location lookup runs in the Callable handed to
                                    // BoltsUtil.excuteInBackground, and its result reaches then()
                                    // below.
                                    return imageBean.getLatlng();
                                }
                            }, new Continuation<LatLng, Object>() {
                                @Override
                                public Object then(Task<LatLng> task) throws Exception {
                                    dismissLoading();
                                    LatLng latLng = task.getResult();
                                    // Only a non-null location lets the item be ticked; otherwise
                                    // the box and isChecked are both reset to false.
                                    if (latLng != null) {
                                        // cbSelect is read when the lookup finishes, so isChecked
                                        // takes the box's state at that moment.
                                        imageBean.isChecked = cbSelect.isChecked();
                                        EventUtil.post(new EventImageStatusUpdate(imageBean, 0));
                                        int count = countChecked();
                                        if (count > 0) {
                                            llConfirm.setVisibility(View.VISIBLE);
                                            tvSelectNum.setText("" + count);
                                        } else {
                                            llConfirm.setVisibility(View.GONE);
                                        }
                                    } else {
                                        cbSelect.setChecked(false);
                                        imageBean.isChecked = cbSelect.isChecked();
                                        // A fileType of 0 makes the toast call the item an image,
                                        // and any other value makes it a video.
                                        ToastManager.showText("此" + (imageBean.fileType == 0 ? "图片" : "视频") + "没有位置信息", false);
                                    }
                                    return null;
                                }
                            });
                        } else {
                            // Without filtering, the tick takes effect immediately.
                            imageBean.isChecked = cbSelect.isChecked();
                            EventUtil.post(new EventImageStatusUpdate(imageBean, 0));
                            int count = countChecked();
                            if (count > 0) {
                                llConfirm.setVisibility(View.VISIBLE);
                                tvSelectNum.setText("" + count);
                            } else {
                                llConfirm.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    //删除该图片
                    imageBean.isChecked = cbSelect.isChecked();
                    // Unticking has no limit check and no location check.
                    EventUtil.post(new EventImageStatusUpdate(imageBean, 0));
                    int count = countChecked();
                    // The confirm bar and count show only while at least one item is ticked; at 0
                    // the bar is hidden.
                    if (count > 0) {
                        llConfirm.setVisibility(View.VISIBLE);
                        tvSelectNum.setText("" + count);
                    } else {
                        llConfirm.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Sets the initial counter, confirm bar and checkbox to what the listeners would set,
        // because the start page produced no onPageSelected call.
        tvPagerNum.setText(getPageText());
        int count = countChecked();
        if (count > 0) {
            llConfirm.setVisibility(View.VISIBLE);
            tvSelectNum.setText("" + count);
        } else {
            llConfirm.setVisibility(View.GONE);
        }
        if (imageList != null && !imageList.isEmpty()) {
            if(currentPosition<imageList.size()){
                ImageBean imageBean = imageList.get(currentPosition);
                if (imageBean.isChecked) {
                    cbSelect.setChecked(true);
                } else {
                    cbSelect.setChecked(false);
                }
            }
        }
    }

    /**
     * Counts ticks across the whole list, not just the pages viewed, so items already ticked when
     * the preview opens count toward the limit.
     */
    private int countChecked() {
        int count = 0;
        if (imageList != null) {
            for (ImageBean imageBean : imageList) {
                if (imageBean.isChecked) {
                    count++;
                }
            }
        }
        return count;
    }

    public String getPageText() {
        // Shows a 1-based page number: page index 2 of 5 items passes 3 and 5 to the pic_select
        // string.
        return StringFormatUtil.format(R.string.pic_select, (currentPosition + 1), imageList != null ? imageList.size() : 0);
    }

    /**
     * 启动预览界面
     */
    public static void start(Context context, ArrayList<ImageBean> imageList, int mediumCount,int current,boolean filterLocation) {
        // A random key from PublishHelper names this list in ObjectCache, so the Intent carries
        // only the key, not the list.
        String imageFlag = PublishHelper.generateRandomCode(false, 5);
        ObjectCache.getInstance().put(imageFlag, imageList);
        Intent intent = new Intent(context, AlbumPreviewActivity.class);
        Bundle bundle = new Bundle();
        // The key is a String stored with putSerializable, and onCreate reads it back with
        // getStringExtra.
        bundle.putSerializable(AlbumPreviewActivity.IMAGE_FLAG, imageFlag);
        bundle.putInt(AlbumPreviewActivity.MEDIUM_COUNT, mediumCount);
        bundle.putInt(AlbumPreviewActivity.CURRENT_ITEM, current);
        bundle.putBoolean(EXTRA_FILTER_LOCATION, filterLocation);
        intent.putExtras(bundle);
        IntentUtil.startActivity(context, intent);
    }
}
