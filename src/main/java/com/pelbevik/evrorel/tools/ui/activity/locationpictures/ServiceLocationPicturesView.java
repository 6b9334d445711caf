/*
 * Draws one picture or video draft as a list row, with a thumbnail, its text and two tap targets.
 * The constructors inflate the row layout into this view and cache its child views. setData then
 * fills those views from a draft and binds both click handlers to it again, so one view can be
 * reused for different drafts.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.location.pictures.LocationFileBaseDraft;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;

import java.io.File;

/**
 * 景点图片单条数据显示
 */
public class ServiceLocationPicturesView extends LinearLayout {
    private AutoLoadImageView pictureView;
    private TextView descriptionView;
    private TextView mapLabel;
    private ImageView playButton;
    public ServiceLocationPicturesView(Context context) {
        this(context, null);
    }

    public ServiceLocationPicturesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceLocationPicturesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_service_location_pictures, this, true);
        pictureView = (AutoLoadImageView) findViewById(R.id.ivPicutre);
        descriptionView = (TextView) findViewById(R.id.tvDescription);
        mapLabel = (TextView) findViewById(R.id.tvMap);
        playButton = (ImageView) findViewById(R.id.ivPlayBtn);
    }

    public void setData(final LocationFileBaseDraft draft) {
        String picpath = "";
        // fileType 2 is shown as a video: the play button appears and the stored thumbnail path is
        // used as it is.
        if (draft.fileType == 2) {
            playButton.setVisibility(VISIBLE);
            picpath = draft.videoThumbnailPath;
        } else {
            playButton.setVisibility(GONE);
            // For pictures the original file is tried first, then its compressed copy from
            // FilePaths. Only if neither file exists on disk is a download URL built from picId,
            // and with no local file and a picId of 0 the path stays empty.
            if (!TextUtils.isEmpty(draft.picturePath)) {
                if (new File(draft.picturePath).exists()) {
                    picpath = draft.picturePath;
                } else {
                    picpath = FilePaths.getPictureCompressPath(draft.picturePath);
                    if (TextUtils.isEmpty(picpath) || !new File(picpath).exists()) {
                        picpath = "";
                    }
                }
            }
            if (TextUtils.isEmpty(picpath) && draft.picId > 0) {
                picpath = HttpUrlUtil.getDownloadFileUrl(draft.picId, (byte) 121);
            }
        }
        pictureView.loadScaledImage(picpath, ImageLoadUtil.ImageSize6ofScreen, ImageLoadUtil.ImageSize6ofScreen);
        // Setting empty text explicitly matters because the view may be reused, and the previous
        // draft's text would otherwise stay visible.
        if (!TextUtils.isEmpty(draft.text)) {
            descriptionView.setText(draft.text);
        } else {
            descriptionView.setText("");
        }
        // Listeners are replaced on every setData call, so each tap refers to the draft bound
        // last.
        mapLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops repeated taps. Without a usable network a toast is shown
                // instead of opening the map or the detail screen.
                if (AppUtil.isFastClick()) return;
                if (NetworkUtils.isUseable()) {
                    Context context = getContext();
                    LocationPicLargeInMapActivity.start(context, draft.locationFileBaseId, draft.longtitude, draft.latitude);
                } else {
                    ToastManager.showText(getResources().getString(R.string.login_text_4), false);
                }
            }
        });
        // A tap anywhere else on the row opens the detail screen for the draft's
        // locationFileBaseId.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isFastClick()) return;
                if (NetworkUtils.isUseable()) {
                    PositionPicDetailActivity.start(getContext(),null, draft.locationFileBaseId);
                } else {
                    ToastManager.showText(getResources().getString(R.string.login_text_4), false);
                }
            }
        });
    }
}
