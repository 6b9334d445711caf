/*
 * Binds up to three calendar file entries into three equal-sized tiles, each a rounded frame with
 * a picture and a day label. Both constructors run initView, which inflates the layout, collects
 * the tiles in matching order and computes the tile size; setData then resizes, fills or hides
 * each tile. Tapping a picture opens LocationPictureListActivity with a shared-element transition
 * when the entry's positionFileStatus is 0, and otherwise shows a toast.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.CalendarFileBaseInfo;
import com.pelbevik.android.entity.input.CalendarFileModule;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.LocationPictureListActivity;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import app.toast.ToastManager;
import app.util.DateUtil;

import java.util.ArrayList;

public class CalendarFileModuleSimpleView extends RelativeLayout {

    private Context context;
    private float itemWidth;
    private float itemHeight;
    /**
     * Index i in all three lists refers to the same tile, because initView adds the views for
     * slots 1, 2 and 3 in that order to each list.
     */
    private ArrayList<RoundAngleFrameLayout> frameLayouts = new ArrayList<>(3);
    public ArrayList<AutoLoadImageView> pictureViews = new ArrayList<>(3);
    private ArrayList<TextView> dayViews = new ArrayList<>(3);

    public CalendarFileModuleSimpleView(Context context) {
        super(context);
        initView(context);
    }

    public CalendarFileModuleSimpleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Null data or a null list hides the whole view. Otherwise each of three slots is filled from
     * the entry at the same position, and a slot beyond the list's size, or one holding a null
     * entry, has its picture and day label set to GONE.
     */
    public void setData(CalendarFileModule data) {
        if (data != null && data.data != null) {
            setVisibility(VISIBLE);
            int size = data.data.size();
            int maxShowCount = 3;
            for (int i = 0; i < maxShowCount; i++) {
                if (i < size) {
                    CalendarFileBaseInfo foo = data.data.get(i);
                    if (foo != null) {
                        pictureViews.get(i).setVisibility(VISIBLE);
                        dayViews.get(i).setVisibility(VISIBLE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameLayouts.get(i).getLayoutParams();
                        // Unlike the complex variant, every tile gets the same column width and
                        // height computed in initView.
                        params.width = (int) itemWidth;
                        params.height = (int) itemHeight;
                        frameLayouts.get(i).setLayoutParams(params);
                        if (foo.file != null) {
                            // The image URL is always requested with the argument 91, whatever the
                            // entry's isTody value.
                            pictureViews.get(i).loadScaledImage(foo.file.fileLoadUrl((byte) 91), ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
                            final int finalI = i;
                            final CalendarFileBaseInfo info = foo;
                            // For entry index 2 this gives "share_tag2", used both as the view's
                            // tag and as the shared-element name for the transition.
                            final String tag = "share_tag" + foo.index;
                            pictureViews.get(i).setTag(tag);
                            pictureViews.get(i).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 跳入图片浏览页面
                                    int status = info.positionFileStatus;
                                    // Status 0 opens the picture list with the entry's index, the
                                    // entry and its year. Status 1 shows a toast saying the
                                    // uploader has kept the picture, and any other status shows a
                                    // toast saying it was deleted.
                                    if (status==0) {
                                        Intent intent = new Intent(context, LocationPictureListActivity.class);
                                        intent.putExtra("EXTRA_CUR_PAGE_INDEX", info.index);
                                        intent.putExtra("EXTRA_CUR_INFO", info);
                                        intent.putExtra("EXTRA_CUR_YEAR", DateUtil.getYear(info.time));
                                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                                BaseActivity.fromContext(context), pictureViews.get(finalI), tag);
                                        ContextCompat.startActivity(context, intent, options.toBundle());
                                    } else if (status == 1) {
                                        ToastManager.showText("该图片已被上传者珍藏，无法查看啦！", false);
                                    } else {
                                        ToastManager.showText("该位置图片已删除！", false);
                                    }
                                }
                            });
                        } else {
                            // With no file, the picture, tag and click listener are all cleared so
                            // that a tile reused across setData calls drops the previous entry's
                            // state.
                            pictureViews.get(i).setImageResource(0);
                            pictureViews.get(i).setTag(null);
                            pictureViews.get(i).setOnClickListener(null);
                        }
                        // The day label is filled whether or not the entry has a file.
                        dayViews.get(i).setText("" + foo.getDay());
                    } else {
                        pictureViews.get(i).setVisibility(GONE);
                        dayViews.get(i).setVisibility(GONE);
                    }
                } else {
                    pictureViews.get(i).setVisibility(GONE);
                    dayViews.get(i).setVisibility(GONE);
                }
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Called from both constructors, so the lists and sizes are ready before any setData call.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_calendar_file_module_simple, this, true);
        frameLayouts.add((RoundAngleFrameLayout) findViewById(R.id.flCalendarFilePic1));
        frameLayouts.add((RoundAngleFrameLayout) findViewById(R.id.flCalendarFilePic2));
        frameLayouts.add((RoundAngleFrameLayout) findViewById(R.id.flCalendarFilePic3));
        pictureViews.add((AutoLoadImageView) findViewById(R.id.ivCalendarFilePic1));
        pictureViews.add((AutoLoadImageView) findViewById(R.id.ivCalendarFilePic2));
        pictureViews.add((AutoLoadImageView) findViewById(R.id.ivCalendarFilePic3));
        dayViews.add((TextView) findViewById(R.id.tvDay1));
        dayViews.add((TextView) findViewById(R.id.tvDay2));
        dayViews.add((TextView) findViewById(R.id.tvDay3));

        // Column width is the screen width minus the R.dimen.dp_46 pixel size, divided by three;
        // for example, 1080 px and 138 px give 314 px per tile.
        itemWidth = (App.app.getScreenWidth() - getContext().getResources().getDimensionPixelSize(R.dimen.dp_46)) / 3;
        itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_73);
    }
}
