/*
 * Shows a user-feed entry for newly added location pictures by placing one UserDynamicImageText
 * inside the inherited content container and feeding it each bound item. Before handing the item
 * over, bindItem overwrites the item's text with a fixed label. For published entries it also
 * rebuilds the file list from the position files with videos left out, so the image text view only
 * receives pictures.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 用户动态列表项（添加位置照片）
 */
public class UserDynamicLocPicItemView extends UserDynamicBaseItemView {
    private UserDynamicImageText imageText;

    public UserDynamicLocPicItemView(Context context) {
        this(context, null);
    }

    public UserDynamicLocPicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageText = new UserDynamicImageText(context);
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentContainer.addView(imageText, layoutParams);
    }

    @Override
    public void bindItem(Object item, boolean showTime, boolean showTopSpace) {
        super.bindItem(item, showTime, showTopSpace);
        // The label is written into the model object itself, so anything else holding the same
        // item sees the changed text too.
        if (item instanceof DynamicDraft) {
            ((DynamicDraft) item).text = "新增位置图片";
        } else if (item instanceof DynamicInfo) {
            DynamicBaseInfo baseInfo = ((DynamicInfo) item).baseInfo;
            baseInfo.text = "新增位置图片";
            //过滤掉视频
            ArrayList<PositionFileDetail> positionFileDetails = baseInfo.positionFiles;
            // With no position files, the existing files array is left as it was.
            if (positionFileDetails != null) {
                // The array is sized for the case of no videos, and index counts the kept files.
                // For example, three details with the second a video fill slots 0 and 1, and
                // copyOf trims the array to length 2. Because the array is rebuilt from
                // positionFiles each time, binding the same item again gives the same result.
                FileDto[] fileInfos = new FileDto[positionFileDetails.size()];
                int index = 0;
                for (PositionFileDetail fileDetail: positionFileDetails) {
                    if(!fileDetail.shiVideo()){
                        fileInfos[index++] = fileDetail.base.file;
                    }
                }
                baseInfo.files = Arrays.copyOf(fileInfos, index);
            }
        }

        imageText.setData(item);
    }

    @Override
    protected void refreshStatus() {

    }
}
