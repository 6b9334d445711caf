/*
 * Header row for the cloud picture list that inflates its own layout and has setters for a picture
 * count label, a sort-type label and a manager button. The constructor starts the count at 0 and
 * the sort label at the value read from SpUtils, so callers only update them when the data
 * changes.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;

public class CloudPicSubTitleView extends LinearLayout {
    private TextView cloudPicNumsText;
    private TextView sortTypeText;
    private TextView managerButton;
    private ImageView sortTypeIcon;

    public CloudPicSubTitleView(Context context) {
        this(context, null);
    }

    public CloudPicSubTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates straight into this LinearLayout, so the four child lookups below only find
        // their views after this call.
        View.inflate(context, R.layout.view_cloud_pic_sub_title, this);
        cloudPicNumsText = findViewById(R.id.tvCloudPicNums);
        sortTypeText = findViewById(R.id.tvSortType);
        managerButton = findViewById(R.id.tvManager);
        sortTypeIcon = findViewById(R.id.ivSortType);

        setCloudPicNums(0);
        setSortType(SpUtils.getLocationPicturesSortType());
    }

    /**
     * 设置云端图片数量
     */
    public void setCloudPicNums(int num) {
        // The number is formatted into the placeholder_cloud_pic_with_num string resource; 0 is
        // shown until the caller gives a real count.
        cloudPicNumsText.setText(getContext().getString(R.string.placeholder_cloud_pic_with_num, num));
    }

    /**
     * 显示或者隐藏管理按钮
     */
    public void setManagerButtonVisible(int visibility) {
        managerButton.setVisibility(visibility);
    }

    /**
     * 设置管理监听
     */
    public void setManagerClickListener(OnClickListener listener) {
        managerButton.setOnClickListener(listener);
    }

    /**
     * 设置排序类型
     */
    public void setSortType(String type) {
        sortTypeText.setText(type);
    }

    /**
     * The text and the icon get the same listener, so tapping either part of the sort control runs
     * the same action.
     */
    public void setSortTypeOnclickListener(View.OnClickListener listener) {
        sortTypeText.setOnClickListener(listener);
        sortTypeIcon.setOnClickListener(listener);
    }
}
