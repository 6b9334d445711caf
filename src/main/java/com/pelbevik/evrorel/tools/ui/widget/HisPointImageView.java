/*
 * An ImageView that shows one attachment of a past comment. A picture already on disk is decoded
 * and shown; a picture still remote shows a placeholder while it downloads. Sound, video and other
 * types get fixed icons. On download success a refresh is posted to the view's thread, and that
 * refresh feeds the same attachment back into setAttachFile. onDetachedFromWindow cancels a
 * download that has not finished.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.interfaces.FileSyncListener;
import com.pelbevik.evrorel.tools.business.models.AttachFile;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;

import java.io.File;

/**
 * 扩展的ImageView，解决查看历史点评时，点评内容第一张图片，没有加载过就异步下载，图片下载完成后，回调成功加载，设置到ImageView。
 *
 */
public class HisPointImageView extends ImageView {

    private AttachFile attachFile;

    public HisPointImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HisPointImageView(Context context) {
        super(context);
    }

    /**
     * 设置点评附件并按附件类型显示图片
     * @param attachFile    点评附件
     */
    public void setAttachFile(AttachFile attachFile) {
        // Cancels only when a different object arrives; refresh passes the same object, so an
        // active download survives a refresh.
        if (this.attachFile != null && this.attachFile != attachFile) {
            //切换附件时取消上一个附件的下载
            this.attachFile.cancelDownloadFile();
        }
        this.attachFile = attachFile;
        // A null attachment clears the image and stops here.
        if (this.attachFile == null) {
            setImageBitmap(null);
            return;
        }
        // With a null attachType the method leaves whatever image was shown before.
        if (this.attachFile.attachType != null) {
            if (this.attachFile.attachType.equals(PointAttachType.PICTURE)) {
                if (!this.attachFile.isNeedDownload()) {
                    setImageBitmap(BitmapDecodeUtil.decodeBitmapFromFile(getContext(), new File(this.attachFile.filePath), 22500));
                } else {
                    setImageResource(R.drawable.his_point_index_pic);
                    FileSyncListener fileSyncListener = new FileSyncListener() {
                        @Override
                        public void progressChanged(int progress) {
                        }

                        @Override
                        public void syncFail() {
                            // The placeholder stays. A refresh here would start the failed
                            // download again, and again on each failure.
                        }

                        @Override
                        public void syncSuccess() {
                            //切回主线程刷新
                            HisPointImageView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs setAttachFile again with the same attachment, so the
                                    // picture branch is checked again once the download has
                                    // finished.
                                    refresh();
                                }
                            });
                        }
                    };
                    // If a download is already running, only the listener is attached, so no
                    // second download starts. Otherwise a new download starts with this listener.
                    if (this.attachFile.isDowning()) {
                        this.attachFile.setFileSyncListener(fileSyncListener);
                    } else {
                        this.attachFile.downloadFile(fileSyncListener);
                    }
                }
            } else if (this.attachFile.attachType.equals(PointAttachType.SOUND)) {
                setImageResource(R.drawable.his_point_index_sound);

            } else if (this.attachFile.attachType.equals(PointAttachType.VIDEO)) {
                setImageResource(R.drawable.his_point_index_video);

            } else {
                setImageResource(R.drawable.his_point_index_text);
            }
        }
    }

    /**
     * 重新加载当前附件的图片
     */
    public void refresh() {
        if (this.attachFile != null) {
            setAttachFile(this.attachFile);
        }
    }

    /**
     * 取消未完成的下载
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only an unfinished download is cancelled. The attachment stays set, so a later refresh
        // can start the download again.
        if (this.attachFile != null && this.attachFile.isDowning()) {
            //图片没有下载完成，则将其取消
            this.attachFile.cancelDownloadFile();
        }
    }
}
