/*
 * Shows a saved draft as a rounded tile with its cover picture and text. Tapping the tile opens
 * the upload manager screen.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.location.pictures.LocationFileBaseDraft;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.LocationPicturesUploadManagerActivity;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;

import java.io.File;

import app.util.DensityUtils;

/**
 * 草稿View
 */
public class LocationDraftView extends RoundAngleFrameLayout {

    private AutoLoadImageView coverImage;
    private TextView nameText;
    private LocationFileBaseDraft draft;

    public LocationDraftView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Corners are rounded by 5 dp, converted to pixels for the current screen density.
        setAngleRadius(DensityUtils.dpToPxInt(5.0F));
        setBackgroundResource(R.drawable.bg_location_picture_single);
        LayoutInflater.from(context).inflate(R.layout.view_location_file_base_draft, this, true);
        coverImage = (AutoLoadImageView) findViewById(R.id.ivLocationPic);
        nameText = (TextView) findViewById(R.id.tvLocationPicName);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationPicturesUploadManagerActivity.start(BaseActivity.fromContext(getContext()),0);
            }
        });
    }

    public void setData(LocationFileBaseDraft draft) {
        this.draft = draft;
        File file = new File(draft.picturePath);
        // When the picture file is missing, resource 0 clears the image instead of leaving a
        // previous cover in place.
        if(file.exists()){
            // The picture is loaded scaled to the ImageSize6ofScreen bounds in both directions,
            // not at full resolution.
            coverImage.loadScaledImage(draft.picturePath, ImageLoadUtil.ImageSize6ofScreen, ImageLoadUtil.ImageSize6ofScreen);
        }else{
            coverImage.setImageResource(0);
        }

        nameText.setText(draft.text);
    }
}
