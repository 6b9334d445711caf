/*
 * Opens ImagePreviewActivity when a grid image is tapped, after first recording where each cell
 * sits on screen. For each FileIdPath it stores the cell size and the cell's screen position. That
 * position comes from the grid's column count, spacing, padding and screen location, minus the
 * status bar height read once in the constructor.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import android.content.Context;

import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity;
import com.pelbevik.evrorel.tools.ui.views.NineGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 点击图片后打开预览
 */
public class NineGridViewClickAdapter extends NineGridViewAdapter {

    private int statusBarHeight;
    /**
     * Passed unchanged to startPreview next to the tapped index; it is fixed when the adapter is
     * built.
     */
    private int index;

    public NineGridViewClickAdapter(Context context, List<FileIdPath> fileIdPaths, int index) {
        super(context, fileIdPaths);
        statusBarHeight=getStatusBarHeight(context);
        this.index=index;
    }

    @Override
    public void onItemClick(Context context, NineGridView ngvAll, int index, List<FileIdPath> fileIdPathList) {
        ArrayList<FileIdPath> imageInfo = new ArrayList<>();
        for (int i = 0, size = fileIdPathList.size(); i < size; i++) {
            // The FileIdPath objects are updated in place, so the caller's list gains the same
            // sizes and coordinates.
            FileIdPath imageView = fileIdPathList.get(i);
            imageView.imageViewWidth=ngvAll.itemWidth;
            imageView.imageViewHeight=ngvAll.itemHeight;
            int columnIndex = i % ngvAll.columnCount;
            int rowIndex = i / ngvAll.columnCount;
            // Example: with columnCount 3, item 4 sits at column 1, row 1; with itemWidth 100,
            // gridSpacing 10 and paddingLeft 5, imageViewX is 1*110+5 = 115 pixels from the grid's
            // left edge.
            int imageViewX = columnIndex * (ngvAll.itemWidth + ngvAll.gridSpacing)+ngvAll.getPaddingLeft();
            int imageViewY = rowIndex * (ngvAll.itemHeight + ngvAll.gridSpacing)+ngvAll.getPaddingTop();
            int[] location = new int[2];
            ngvAll.getLocationOnScreen(location);
            imageView.imageViewX=location[0] + imageViewX;
            // The status bar height is subtracted so y is measured from the bottom of the status
            // bar; if the lookup failed the height is -1, which shifts the value down one pixel.
            imageView.imageViewY=location[1] + imageViewY-statusBarHeight;
            imageInfo.add(imageView);
        }
        ImagePreviewActivity.startPreview(BaseActivity.fromContext(context), imageInfo,  index,this.index);
    }

    /**
     * 获取状态栏高度
     * 通过反射 com.android.internal.R$dimen 中的 status_bar_height 得到资源 id，失败时返回 -1
     */
    public int getStatusBarHeight(Context context) {
        int resultHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object obj = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            // The field holds an int resource id, which is read through toString and parsed back.
            String temp = field.get(obj).toString();
            int resId = Integer.parseInt(temp);
            resultHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultHeight;
    }
}
