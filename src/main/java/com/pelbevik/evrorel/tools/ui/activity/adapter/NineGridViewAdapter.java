/*
 * Base adapter for a nine-grid image view. It holds the list of FileIdPath images and a context,
 * builds each cell as a center-cropped NineGridViewWrapper on the gray_dynamic background, and
 * offers a click hook that does nothing until a subclass overrides it.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.ui.views.NineGridView;

import java.io.Serializable;
import java.util.List;

public abstract class NineGridViewAdapter implements Serializable {
    /**
     * Held by reference: getFileIdPaths returns this same list, and setFileIdPaths swaps it
     * without copying.
     */
    private List<FileIdPath> fileIdPaths;//文件路径的集合
    protected Context context;
    
    public NineGridViewAdapter(Context context, List<FileIdPath> fileIdPaths) {
        this.context = context;
        this.fileIdPaths = fileIdPaths;
    }
    
    /**
     * 根据context创建一个新的ImageView
     */

    public ImageView createImageView(Context context) {
        //创建一个ImageView
        NineGridViewWrapper imageView = new NineGridViewWrapper(context);
        // Center crop fills the cell and clips whichever side of the image is longer.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(context.getResources().getColor(R.color.gray_dynamic));
        return imageView;
    }
    
    /**
     * 图片的点击事件
     */
    public void onItemClick(Context context, NineGridView ngvAll, int index, List<FileIdPath> fileIdPathList){
        
    }

    public List<FileIdPath> getFileIdPaths() {
        return fileIdPaths;
    }

    public void setFileIdPaths(List<FileIdPath> fileIdPaths) {
        this.fileIdPaths = fileIdPaths;
    }

}
