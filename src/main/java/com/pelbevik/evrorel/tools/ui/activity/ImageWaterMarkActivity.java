/*
 * Lets the user place stickers on a picture and saves the combined image as a JPEG. onCreate fills
 * the sticker strip from PositionConverter.stickers and decodes the picture named by the intent on
 * a background task. When decoding finishes, a resized preview bitmap is built and added to
 * drawingView, with a MyImageViewDrawableOverlay of the same size stacked on top. Tapping a
 * sticker hands it to PositionConverter.applySticker with that overlay. Confirm draws the preview
 * and the overlay into one bitmap, SaveBitmapTask writes it to disk, and an EventWaterMarkPath
 * carrying the saved path and the caller's picture index is posted before the activity closes.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import app.toast.ToastManager;
import app.util.DateUtil;
import app.util.StringFormatUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.domain.events.EventWaterMarkPath;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.list.itemview.StickerItemView;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.views.watermark.MyImageViewDrawableOverlay;
import com.pelbevik.evrorel.tools.ui.views.watermark.helper.PositionConverter;
import com.pelbevik.evrorel.tools.ui.views.watermark.model.IntHolder;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

public class ImageWaterMarkActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys shared by start and onCreate; the string values are read as written and
     * must stay unchanged for both sides to match.
     */
    public static final String EXTRA_PIC_URI = "EXTRE_PIC_URI";
    public static final String EXTRA_PIC_INDEX = "EXTRE_PIC_INDEX";
    private MyImageViewDrawableOverlay drawableOverlay;
    private RelativeLayout drawingView;
    private ImageView previewImage;
    private RecyclerView stickerList;
    private StickerAdapter stickerAdapter;
    private TextView cancelView;
    private TextView confirmView;
    /**
     * Full decoded picture; saveWaterMarkImage draws it instead when the preview drawable cannot
     * be read as a bitmap.
     */
    private Bitmap sourceBitmap;
    /**
     * Index supplied by the caller, returned unchanged in EventWaterMarkPath so the receiver can
     * tell which picture was marked.
     */
    private int picIndex;


    /**
     * 初使化布局控件
     */
    private void initView() {
        // Built in code rather than taken from the layout; it is only added to drawingView once
        // the picture has been decoded.
        previewImage = new ImageView(mActivity);
        drawingView = findViewById(R.id.drawing_view);
        stickerList = findViewById(R.id.rvStickerList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerList.setLayoutManager(linearLayoutManager);
        cancelView = findViewById(R.id.tv_cancle);
        cancelView.setOnClickListener(this);
        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_confirm:
                saveWaterMarkImage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_water_marker);
        // Runs before initStickerList, which reads PositionConverter.stickers to fill the list.
        PositionConverter.init();
        initView();
        initStickerList();
        final String picUri = getIntentString(EXTRA_PIC_URI, null);
        picIndex = getIntentInteger(EXTRA_PIC_INDEX, 0);
        // Without a URI there is nothing to decode, so the user sees a failure toast and the
        // screen closes.
        if (!TextUtils.isEmpty(picUri)) {
            BoltsUtil.excuteInBackground(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws Exception {
                    Bitmap bmp = BitmapDecodeUtil.decodeBitmapFromUri(mActivity, picUri,
                            1040000);
                    return bmp;
                }
            }, new Continuation<Bitmap, Object>() {
                @Override
                public Object then(Task<Bitmap> task) throws Exception {
                    // If decoding returns null, neither preview nor overlay is created, so
                    // drawableOverlay stays null and confirm does nothing.
                    if (task.getResult() == null) {
                        return null;
                    }
                    try {
                        sourceBitmap = task.getResult();
                        //设置显示图片的空间初始显示大小
                        float scale = computeScale(sourceBitmap.getWidth(), sourceBitmap.getHeight());
                        // Landscape or square pictures take the full screen width and derive the
                        // height, e.g. screen width 1080 with scale 1.78 gives 1080 / 1.78 =
                        // 606.7, cast to 606.
                        if (sourceBitmap.getWidth() >= sourceBitmap.getHeight()) {
                            RelativeLayout.LayoutParams LayoutParams =
                                    new RelativeLayout.LayoutParams(
                                            App.app.getScreenWidth(),
                                            (int) (App.app.getScreenWidth() / scale));
                            LayoutParams.alignWithParent = true;
                            LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            previewImage.setLayoutParams(LayoutParams);
                        } else {
                            // Portrait pictures take 70% of the screen height and derive the
                            // width, e.g. screen height 2000 and a 1080x1920 picture (scale 0.56)
                            // give height 1400 and width 784.
                            RelativeLayout.LayoutParams LayoutParams =
                                    new RelativeLayout.LayoutParams(
                                            (int) (App.app.getScreenHeight() * 0.7 * scale),
                                            (int) (App.app.getScreenHeight() * 0.7));
                            LayoutParams.alignWithParent = true;
                            LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            previewImage.setLayoutParams(LayoutParams);
                        }

                        // Redraws the source into a bitmap exactly the size of the layout params,
                        // so the preview's pixels line up one-to-one with the overlay sized from
                        // the same values below.
                        Bitmap bitmap = Bitmap.createBitmap(previewImage.getLayoutParams().width, previewImage.getLayoutParams().height, Bitmap.Config.ARGB_4444);
                        Canvas canvas = new Canvas(bitmap);
                        RectF rectF = new RectF(0, 0, previewImage.getLayoutParams().width, previewImage.getLayoutParams().height);
                        try {
                            canvas.drawBitmap(sourceBitmap, null, rectF, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        previewImage.setImageBitmap(bitmap);
                        drawingView.addView(previewImage);
                        // Overlay and its wrapper get the preview's width and height so sticker
                        // positions on the overlay match the picture beneath; it is added after
                        // the preview so it sits on top.
                        View overlay = LayoutInflater.from(ImageWaterMarkActivity.this).inflate(R.layout.view_drawable_overlay, null);
                        drawableOverlay = (MyImageViewDrawableOverlay) overlay.findViewById(R.id.drawable_overlay);
                        int Width = previewImage.getLayoutParams().width;
                        int Height = previewImage.getLayoutParams().height;
                        RelativeLayout.LayoutParams head = new RelativeLayout.LayoutParams(Width, Height);
                        drawableOverlay.setLayoutParams(head);
                        overlay.setLayoutParams(head);
                        drawingView.addView(overlay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return null;
                }
            });

        } else {
            ToastManager.showText(getString(R.string.picture_get_failed), true);
            finish();
        }
    }

    private void initStickerList() {
        stickerList.setVisibility(View.VISIBLE);
        stickerAdapter = new StickerAdapter();
        stickerList.setAdapter(stickerAdapter);
        showStickers(PositionConverter.stickers);
    }

    /**
     * Composes the saved image at the overlay's on-screen size: picture first, stickers on top,
     * then hands the result to SaveBitmapTask.
     */
    private void saveWaterMarkImage() {
        // the overlay only exists once the picture has been loaded
        if (drawableOverlay == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawableOverlay.getWidth(), drawableOverlay.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        RectF rectF = new RectF(0, 0, drawableOverlay.getWidth(), drawableOverlay.getHeight());
        Bitmap bmp=null;
        // Uses the preview bitmap already scaled to the overlay size; a null or non-BitmapDrawable
        // drawable throws here and the handler scales the full sourceBitmap into the same
        // rectangle.
        try {
            bmp=((BitmapDrawable) previewImage.getDrawable()).getBitmap();
            canvas.drawBitmap(bmp, null, rectF, null);
        } catch (Exception e) {
            e.printStackTrace();
            canvas.drawBitmap(sourceBitmap, null, rectF, null);
        }
        // Drawn after the picture so the stickers end up above it in the output.
        PositionConverter.drawOverlay(canvas, drawableOverlay);
        new SaveBitmapTask().execute(bitmap);
    }

    /**
     * Launches this screen with the picture URI and the index that will come back in
     * EventWaterMarkPath.
     */
    public static void start(Context context, int index, String stringExtra) {
        Intent intent = new Intent();
        intent.setClass(context, ImageWaterMarkActivity.class);
        intent.putExtra(EXTRA_PIC_URI, stringExtra);
        intent.putExtra(EXTRA_PIC_INDEX, index);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Sticker strip adapter; it starts empty and is filled through showStickers.
     */
    private class StickerAdapter extends CommonAdapter<IntHolder> {

        public StickerAdapter() {
            super(mActivity, R.layout.itemview_sticker, new LinkedList<IntHolder>());
        }

        @Override
        protected void convert(ViewHolder holder, final IntHolder sticker, final int position) {
            StickerItemView itemView = (StickerItemView) holder.getView(R.id.vStickerItem);
            itemView.bindSticker(sticker, position);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first item acts as a "none" entry that only clears the overlay's current
                    // selection.
                    if (position == 0) {
                        if (drawableOverlay != null) {
                            drawableOverlay.clearSelection();
                        }
                    } else {
                        // Any other item is passed with the overlay to
                        // PositionConverter.applySticker; drawableOverlay is null until the
                        // picture has loaded.
                        PositionConverter.applySticker(drawableOverlay, mActivity, sticker, new PositionConverter.Callback() {
                            @Override
                            public void onResult(IntHolder result) {

                            }
                        });
                    }
                }
            });
        }
    }


    private void showStickers(List<IntHolder> stickers) {
        // Replaces the whole list each time; a null argument leaves the strip empty.
        stickerAdapter.getDatas().clear();
        if (stickers != null) {
            stickerAdapter.getDatas().addAll(stickers);
        }
        stickerAdapter.notifyDataSetChanged();
    }

    /**
     * Uses BigDecimal with two decimals and half-up rounding, e.g. 1080 / 1920 = 0.5625 becomes
     * 0.56.
     */
    public float computeScale(int width, int heigth) {
        return new BigDecimal(width).divide(new BigDecimal(heigth), 2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Writes the composed bitmap off the main thread while a loading indicator is shown, and
     * returns the saved path, or an empty string on any failure.
     */
    private class SaveBitmapTask extends AsyncTask<Bitmap, Void, String> {
        Bitmap bitmap;

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            try {
                bitmap = bitmaps[0];
                // File name is the current time formatted by DateUtil, placed in the watermark
                // directory.
                String path = FilePaths.getWaterMarkDir()
                        + "/" + DateUtil.formatFileTimestamp(System.currentTimeMillis());
                // JPEG quality 60; a false result or an exception falls through to the
                // empty-string return.
                if (BitmapUtils.saveJpgBitmap(bitmap, path, 60)) {
                    return path;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading("图片处理中...");
        }

        @Override
        protected void onPostExecute(String bmp) {
            super.onPostExecute(bmp);
            dismissLoading();
            // An empty path means saving failed: the user is asked to retry and the screen stays
            // open so confirm can be pressed again.
            if (StringFormatUtil.isEmpty(bmp)) {
                ToastManager.showText("图片处理错误，请重试", false);
                return;
            }
            // Sends the saved path with the original index, then closes the screen.
            EventUtil.post(new EventWaterMarkPath(picIndex, bmp, false));
            finish();
        }
    }
}
