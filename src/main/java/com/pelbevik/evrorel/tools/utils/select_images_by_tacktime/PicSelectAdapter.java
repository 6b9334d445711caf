/*
 * Fills a three-column grid of square cells from the media items of an AlbumBean handed in through
 * setData. getView binds each item either as a video cell (thumbnail, duration, tap opens a select
 * dialog) or as an image cell (checkbox selection, shooting time loaded in the background, tap
 * opens a preview). Selection state lives on each ImageBean's isChecked flag. Changes are reported
 * through onImageSelectedListener, which has to be set before any image checkbox can be tapped.
 * The running total of selected images comes from onImageSelectedCountListener and is checked
 * against count.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.GeoUtils;
import app.toast.ToastManager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Continuation;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.AlbumPreviewActivity;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicVideoPlayDialog;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.AlbumBean;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class PicSelectAdapter extends BaseAdapter {

    private Context context;
    private AlbumBean bean;
    private boolean isTrackGallery = false;
    private SelectImagesByAllTimeActivity.OnImageSelectedListener onImageSelectedListener;
    private SelectImagesByAllTimeActivity.OnImageSelectedCountListener onImageSelectedCountListener;
    /**
     * Used here only as the position argument handed to the video select dialog.
     */
    private int mPosition;
    /**
     * 最多能选择对少数量
     */
    private int count = 1;
    private boolean isFilterLocation = false;
    /**
     * Side length in pixels of every square grid cell, fixed once in the constructor.
     */
    private int perWidth;
    private DynamicVideoPlayDialog.OnSelectListener videoSelectListener;


    public PicSelectAdapter(Context context, SelectImagesByAllTimeActivity.OnImageSelectedCountListener onImageSelectedCountListener,
                            boolean isTrackGallery, int pictureSelectCount
            , int position
            , boolean isFilterLocation, DynamicVideoPlayDialog.OnSelectListener videoSelectListener) {
        this.context = context;
        this.isTrackGallery = isTrackGallery;
        this.onImageSelectedCountListener = onImageSelectedCountListener;
        count = pictureSelectCount;
        mPosition = position;
        this.videoSelectListener = videoSelectListener;
        this.isFilterLocation = isFilterLocation;
        // Screen width minus 10dp of spacing, split into three columns; e.g. a 1080px screen at
        // density 3 gives (1080 - 30) / 3 = 350px.
        perWidth = (App.app.getScreenWidth() - DensityUtils.dpToPxInt(10.0f)) / 3;
    }

    /**
     * Pops the view from half size up to 1.3 and settles back at 1.0 on both axes over 150ms; it
     * is played only when a box becomes checked.
     */
    private void addAnimation(View view) {
        float[] vaules = new float[]{0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f};
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", vaules),
                ObjectAnimator.ofFloat(view, "scaleY", vaules));
        set.setDuration(150L);
        set.start();
    }

    @Override
    public int getCount() {
        if (bean != null) {
            // Reports bean.count, not bean.sets.size(), so getItem only stays in range while that
            // count does not exceed the list size.
            return bean.count == 0 ? 0 : bean.count;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return bean == null ? null : bean.sets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolderGrid holder;
        final ImageBean imageBean = (ImageBean) getItem(position);
        // A recycled view keeps its old holder, listeners and visibility, so both branches below
        // reset the checkbox, play icon, video logo, info text and click listener.
        if (view == null) {
            view = View.inflate(context, R.layout.the_picture_selection_item, null);
            holder = new ViewHolderGrid(view);
            view.setTag(holder);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(perWidth, perWidth);
            view.setLayoutParams(params);
        } else {
            holder = (ViewHolderGrid) view.getTag();
        }

        // fileType 2: video
        if (imageBean.fileType == 2) {
            // Prefers the stored thumbnail path and falls back to the media URI when the thumbnail
            // is empty.
            if (!TextUtils.isEmpty(imageBean.thumb)) {
                holder.ivImage.loadScaledImage(imageBean.thumb, 300, 300);
            }else{
                Uri uri = imageBean.getUri();
                if(uri != null){
                    holder.ivImage.loadScaledImage(uri.toString(), 300, 300);
                }
            }
            // Video cells have no checkbox; a video is chosen through the dialog instead.
            holder.mCheckBox.setVisibility(View.GONE);
            holder.ivVideoPlay.setVisibility(View.VISIBLE);
            holder.icVideoLogo.setVisibility(View.VISIBLE);

            holder.tvInfo.setText(imageBean.duration);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Images and videos cannot be mixed, so a video cannot be opened once any
                    // image is counted as selected.
                    if (onImageSelectedCountListener.getImageSelectedCount() > 0) {
                        ToastManager.showText("选择图片时不能选择视频", false);
                        return;
                    }
                    if (!TextUtils.isEmpty(imageBean.path)) {
                        // The dialog is opened with type 2 and reports the choice back through
                        // videoSelectListener.
                        DynamicVideoPlayDialog videoPlayDialog = DynamicVideoPlayDialog.createSelectDialog(context, imageBean, 2,
                                mPosition, videoSelectListener);
                        videoPlayDialog.show();
                    } else {
                        ToastManager.showText("播放地址错误", false);
                    }
                }
            });
        } else {

            Uri uri = imageBean.getUri();
            if(uri != null){
                holder.ivImage.loadScaledImage(uri.toString(), 300, 300);
            }

            holder.mCheckBox.setVisibility(View.VISIBLE);
            holder.mCheckBox.setChecked(imageBean.isChecked);


            // CheckBox flips its checked state before onClick runs, so isChecked() below already
            // holds the new state.
            holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isTrackGallery) {
                        // The limit only blocks a new check. For example, with count 9 and nine
                        // selected, tapping a tenth box unchecks it again and leaves
                        // imageBean.isChecked false, while unchecking is always let through.
                        if (onImageSelectedCountListener.getImageSelectedCount() == count && holder.mCheckBox.isChecked()) {
                            ToastManager.showText("最多只能选择" + count + "张", false);
                            holder.mCheckBox.setChecked(false);
                        } else {
                            if (holder.mCheckBox.isChecked()) {
                                addAnimation(holder.mCheckBox);
                            }
                            imageBean.isChecked = holder.mCheckBox.isChecked();
                            onImageSelectedListener.itemCheckedChanged(imageBean);
                        }
                    } else {
                        // Track gallery mode applies no upper limit to the selection.
                        if (holder.mCheckBox.isChecked()) {
                            addAnimation(holder.mCheckBox);
                        }
                        imageBean.isChecked = holder.mCheckBox.isChecked();
                        onImageSelectedListener.itemCheckedChanged(imageBean);
                    }

                }
            });

            holder.ivVideoPlay.setVisibility(View.GONE);
            holder.icVideoLogo.setVisibility(View.GONE);
            holder.tvInfo.setText("");
            // The shooting time may need a database lookup or an EXIF read, so it runs off the
            // calling thread, and the continuation writes the formatted result.
            BoltsUtil.excuteInBackground(new Callable<Long>() {
                @Override
                public Long call() throws Exception {
                    return imageBean.getExifShootingTime();
                }
            }, new Continuation<Long, Object>() {

                @Override
                public Object then(bolts.Task<Long> task) throws Exception {
                    // the view may have been recycled for another item meanwhile
                    if (getGridImageCheckBoxTag(imageBean).equals(holder.mCheckBox.getTag())) {
                        holder.tvInfo.setText(DateUtil.formatTime(task.getResult().longValue()));
                    }
                    return null;
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(imageBean.path)) {
                        imagePreview(imageBean);
                    }
                }
            });
        }
        // Records which item's path this holder currently shows; the shooting-time continuation
        // checks it.
        holder.mCheckBox.setTag(getGridImageCheckBoxTag(imageBean));
        // Reads the raw coordinate fields rather than getLatitude/getLongitude, so binding never
        // triggers a stream read of the file.
        holder.icHaveLocation.setVisibility(GeoUtils.isValidCoordinate(imageBean.latitude, imageBean.longitude) ? View.VISIBLE : View.GONE);
        return view;
    }

    public static final String getGridImageCheckBoxTag(ImageBean imageBean) {
        // String concatenation turns a null path into "GridCheckBox_null" instead of throwing.
        return "GridCheckBox_" + imageBean.path;
    }

    /**
     * Caches the cell's child views so findViewById runs once per inflated cell.
     */
    public static class ViewHolderGrid {
        public AutoLoadImageView ivImage;
        public CheckBox mCheckBox;
        public TextView tvInfo;
        public ImageView ivVideoPlay;
        public ImageView icVideoLogo;
        public ImageView icHaveLocation;

        public ViewHolderGrid(View view) {
            ivImage = (AutoLoadImageView) view.findViewById(R.id.child_image);
            mCheckBox = (CheckBox) view.findViewById(R.id.child_checkbox);
            tvInfo = (TextView) view.findViewById(R.id.tvDurationOraddTime);
            ivVideoPlay = (ImageView) view.findViewById(R.id.ivVideoPlay);
            icVideoLogo = (ImageView) view.findViewById(R.id.ic_video_logo);
            icHaveLocation = (ImageView) view.findViewById(R.id.icHaveLocation);
        }
    }

    public void setData(AlbumBean data) {
        // Passing null empties the grid, because getCount then returns 0.
        bean = data;
        notifyDataSetChanged();
    }

    public void setOnImageSelectedListener(SelectImagesByAllTimeActivity.OnImageSelectedListener onImageSelectedListener) {
        this.onImageSelectedListener = onImageSelectedListener;
    }

    /**
     * 图片预览
     */
    private void imagePreview(ImageBean imageBean) {
        // The preview gets only items of fileType 0, so the start index is the clicked item's
        // place in that filtered list. For example, [image A, video B, image C] with C clicked
        // gives items [A, C] and prePosition 1. If no path matches, the index stays 0.
        if (bean == null || bean.sets.isEmpty()) {
            return;
        }
        int prePosition = 0;
        ArrayList<ImageBean> items = new ArrayList<>();
        for (int i = 0; i < bean.sets.size(); i++) {
            if (bean.sets.get(i).fileType == 0) {
                items.add(bean.sets.get(i));
                if (bean.sets.get(i).path.equals(imageBean.path)) {
                    prePosition = items.size() - 1;
                }
            }
        }
        AlbumPreviewActivity.start(context, items, count, prePosition, isFilterLocation);
    }
}
