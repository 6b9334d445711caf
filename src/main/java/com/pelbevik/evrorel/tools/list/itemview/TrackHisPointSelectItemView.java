/*
 * Shows one track point as a selectable list row. setData stores the point and the caller's shared
 * selection list, and refreshView draws the name, an attachment icon and the checkbox image. For a
 * picture attachment it loads the local file through a Picasso Target. If the file is not there,
 * it attaches a callback to a running download or starts a new one through this view's own
 * MarkerPicDownloadManager. When the download succeeds, refreshView is posted to the main thread,
 * finds the file and loads it. Callers handle checkbox clicks through getCbHisPointSelect, since
 * this view only sets the checkbox image.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.MarkerPicDownloadManager;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.List;

import app.util.MainHandler;

public class TrackHisPointSelectItemView extends FrameLayout {

    private MarkerPicDownloadManager downloadManager;

    private AutoLoadImageView pictureImage;

    private TextView nameText;

    private ImageView checkBox;

    private TrackPoint point;

    private List<TrackPoint> selectedPoints;

    private Context context;

    public TrackHisPointSelectItemView(Context context) {
        super(context);
        this.context=context;
        initView(context);
    }

    /**
     * PICTURE, VIDEO and SOUND each map to their own drawable, and every other type, NONE
     * included, falls back to the text icon. The cast requires each of these drawables to be a
     * BitmapDrawable.
     */
    public Bitmap getAttachBitmap(PointAttachType attachType) {
        Bitmap bitmap=null;
        Drawable drawable=null;
        if(attachType==PointAttachType.PICTURE){
            drawable=getResources().getDrawable(R.drawable.his_point_index_pic);
        }else if(attachType==PointAttachType.VIDEO){
            drawable=getResources().getDrawable(R.drawable.icon_his_video);
        }else if(attachType==PointAttachType.SOUND){
            drawable=getResources().getDrawable(R.drawable.icon_his_sound);
        }else{
            drawable=getResources().getDrawable(R.drawable.his_point_index_text);
        }
        bitmap=((BitmapDrawable)drawable).getBitmap();
        return bitmap;
    }

    public ImageView getCbHisPointSelect() {
        return checkBox;
    }

    /**
     * Must be called before refreshView can run, because refreshView reads both fields;
     * selectedPoints must be non-null since its contains is called.
     */
    public void setData(TrackPoint point, int position, List<TrackPoint> selectedPoints) {
        this.point = point;
        this.selectedPoints = selectedPoints;
        refreshView();
    }

    private void refreshView(){
        nameText.setText(point.name);
        if(point.attachType== PointAttachType.PICTURE){
            // The generic picture icon goes in first as a placeholder until the real bitmap
            // arrives or a load fails.
            pictureImage.setImageBitmap(getAttachBitmap(PointAttachType.PICTURE));
            if(point.attachPath != null && !point.attachPath.isEmpty()) {
                if (new File(point.attachPath).exists()) {
                    // Loads the file scaled to 140 by 140 into bitmapTarget, whose callbacks put
                    // the bitmap or the fallback icon into pictureImage.
                    ImageLoadUtil.loadBitmapScale(context, point.attachPath,140,140,bitmapTarget);
                } else {
                    // If a download for the same serverFileId is already running, only its
                    // listener is replaced, so no second download starts and the finished one
                    // redraws this row.
                    if (downloadManager.isDownloading(point.serverFileId)){
                        MarkerPicDownloadManager.DownloadTask task=downloadManager.getTask(point.serverFileId);
                        if(task!=null)
                            task.setListener(createDownloadListener());
                    }else{
                        MarkerPicDownloadManager.DownloadTask task=new MarkerPicDownloadManager.DownloadTask(point.trackId,point.serverFileId,point.attachType.ordinal(),0L,point.attachPath);
                        // The task writes to its file path, so the parent folder is created before
                        // the download starts.
                        FilePaths.ensureFolderExists(new File(task.getFilePath()).getParent());
                        task.setListener(createDownloadListener());
                        downloadManager.startDownload(task,0L);
                    }
                }
            }
        }else if(point.attachType== PointAttachType.VIDEO){
            pictureImage.setImageBitmap(getAttachBitmap(point.attachType));
        }else if(point.attachType== PointAttachType.SOUND){
            pictureImage.setImageBitmap(getAttachBitmap(point.attachType));
        }else{
            pictureImage.setImageBitmap(getAttachBitmap(PointAttachType.NONE));
        }
        // Selection is tested with contains, which uses TrackPoint.equals, and the checkbox image
        // is set on every refresh so a recycled row shows the right state.
        if (selectedPoints.contains(point)) {
            checkBox.setImageResource(R.mipmap.checkbox_selected_bg);
        }else{
            checkBox.setImageResource(R.mipmap.checkbox_not_selected_bg);
        }
    }

    /**
     * Kept in a field so the Target stays reachable for the whole load; all three callbacks act on
     * pictureImage.
     */
    private Target bitmapTarget = new Target() {

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            pictureImage.setImageBitmap(getAttachBitmap(PointAttachType.PICTURE));
        };

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // A null bitmap is treated like a failure and shows the picture icon.
            if(bitmap!=null) {
                pictureImage.setImageBitmap(bitmap);
            }else{
                pictureImage.setImageBitmap(getAttachBitmap(PointAttachType.PICTURE));
            }
        };
    };

    public TrackHisPointSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_his_point_list, this, true);
        pictureImage = findViewById(R.id.ivHisPointListImg);
        nameText = findViewById(R.id.tvHisPointName);
        checkBox = findViewById(R.id.cbHisPointSelect);
        downloadManager=new MarkerPicDownloadManager();
    }

    /**
     * 创建图片下载的监听器
     */
    private MarkerPicDownloadManager.DownloadCallback createDownloadListener() {
        // Captures the point bound when the listener is created, so onFailed can tell whether the
        // row has since been rebound to another point.
        final TrackPoint listenedPoint = point;
        return new MarkerPicDownloadManager.DownloadCallback() {

            @Override
            public void onSuccess() {
                // Runs on the main handler because the view is touched; refreshView redraws
                // whichever point the row holds at that moment.
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshView();
                    }
                });
            }

            @Override
            public void onProgress(int progress, long size) {

            }

            @Override
            public void onFailed() {
                // After a failure the row keeps the generic picture icon if it still shows the
                // same point.
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (point == listenedPoint) {
                            pictureImage.setImageBitmap(getAttachBitmap(PointAttachType.PICTURE));
                        }
                    }
                });
            }
        };
    }

}
