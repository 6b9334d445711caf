/*
 * Shows one dynamic entry as a row: its text, a thumbnail from its first file and that file's
 * duration. setData fills the views and attaches a new click listener, built from the same data,
 * on every call.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.ListImageView;
import app.util.TimeUtils;

public class SelectDynamicView extends LinearLayout {
    private ListImageView picView;
    private TextView timeView;
    private TextView nameView;
    private LinearLayout container;

    public SelectDynamicView(Context context) {
        super(context);
        initViews(context);
    }

    public SelectDynamicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.listitem_select_dynamic, this, true);

        container = (LinearLayout) findViewById(R.id.llSelectDynamic);

        picView = (ListImageView) findViewById(R.id.ivDynamicPic);
        timeView = (TextView) findViewById(R.id.tvTime);
        nameView = (TextView) findViewById(R.id.tvDynamicName);
    }

    public void setData(DynamicBaseInfo data) {
        nameView.setText(data.text);
        // With at least one file, the first file supplies both the image and the time. Its
        // duration is multiplied by 1000 before formatting, so it is taken as seconds. Without
        // files, the logo placeholder is shown and the time text is left as it was.
        if (data.files != null && data.files.length > 0) {
            String imgUrl = data.files[0].firstPicUrl((byte) 34);
            if (!TextUtils.isEmpty(imgUrl)) {
                picView.loadImage(imgUrl, 153600, 0, ImageView.ScaleType.CENTER_CROP);
            } else {
                // An empty URL only changes the scale type; whatever image the view already shows
                // stays.
                picView.setScaleType(ImageView.ScaleType.CENTER);
            }
            timeView.setText(TimeUtils.getFormatedTimeMS(data.files[0].duration * 1000));
        } else {
            picView.setScaleType(ImageView.ScaleType.CENTER);
            picView.setImageResource(R.drawable.icon_bg_logo);
        }

        container.setOnClickListener(new SelectDynamicClickListener(this, data));
    }
}
