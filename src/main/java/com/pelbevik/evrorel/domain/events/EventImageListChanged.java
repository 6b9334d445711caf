/*
 * Describes one edit to an image list: either deleting the entry at index, or replacing it with an
 * element built from a local file path. Each of the three update methods checks that the list is
 * non-null and that index lies below its size. It then removes the entry, or swaps a new element
 * into the same position so the order of the rest is kept. It returns true only when the list was
 * changed.
 */
package com.pelbevik.evrorel.domain.events;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * Description:(列表图片改变事件)
 */
public class EventImageListChanged {
    // 要更改的对象位置
    public int index;
    // 图片本地文件路径，用于替换该位置的图片
    public String newImageFilePath;
    // 是否删除此项
    public boolean isDelete = false;


    /**
     * Replacement event; isDelete keeps its default of false.
     */
    public EventImageListChanged(int index, String newImageFilePath) {
        this.index = index;
        this.newImageFilePath = newImageFilePath;
    }

    /**
     * The path stays null here, so an event built with isDelete false changes nothing, and every
     * update method returns false for it.
     */
    public EventImageListChanged(int index, boolean isDelete) {
        this.index = index;
        this.isDelete = isDelete;
    }

    /**
     * 更新图片路径
     */
    public boolean updateFileIdPaths(List<FileIdPath> ts) {
        // With a list of size 3, any index of 3 or more returns false here and leaves the list
        // untouched.
        if (ts == null || ts.isEmpty() || ts.size() <= index)
            return false;
        if (isDelete) {
            ts.remove(index);
        } else if (!TextUtils.isEmpty(newImageFilePath)) {
            // Unlike the other two methods, this one does not check that the file exists; it only
            // needs a non-empty path.
            FileIdPath f = new FileIdPath(newImageFilePath);
            // Removing and then adding at the same index swaps the element in place and keeps the
            // list size.
            ts.remove(index);
            ts.add(index, f);
        } else {
            return false;
        }
        return true;
    }

    /**
     * 更新图片实体ImageBean
     */
    public boolean updateImageBeans(List<ImageBean> ts) {
        if (ts == null || ts.isEmpty() || ts.size() <= index)
            return false;
        if (isDelete) {
            ts.remove(index);
        } else if (!TextUtils.isEmpty(newImageFilePath) && new File(newImageFilePath).exists()) {
            try {
                BitmapFactory.Options options = BitmapDecodeUtil.decodeImageBounds(new FileInputStream(newImageFilePath), true);
                // Width and height stay 0 when no bounds options come back.
                int imageWidth = 0;
                int imageHeight = 0;
                if (options != null) {
                    options.inJustDecodeBounds = true;

                    imageWidth = options.outWidth;
                    imageHeight = options.outHeight;
                }
                // The old entry is removed only after the bounds read has succeeded, so a failure
                // while opening or decoding the file returns false with the list unchanged.
                ts.remove(index);
                ts.add(index, new ImageBean(newImageFilePath, imageWidth, imageHeight, new File(newImageFilePath).lastModified()));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 更新图片实体Object
     */
    public boolean updateObjects(List<Object> ts) {
        if (ts == null || ts.isEmpty() || ts.size() <= index)
            return false;
        if (isDelete) {
            ts.remove(index);
        } else if (!TextUtils.isEmpty(newImageFilePath) && new File(newImageFilePath).exists()) {
            Object o = ts.get(index);
            // The new element takes the same type as the one it replaces; an element of any other
            // type returns false.
            if (o instanceof ImageBean) {
                try {
                    BitmapFactory.Options options = BitmapDecodeUtil.decodeImageBounds(new FileInputStream(newImageFilePath), true);
                    int imageWidth = 0;
                    int imageHeight = 0;
                    if (options != null) {
                        options.inJustDecodeBounds = true;

                        imageWidth = options.outWidth;
                        imageHeight = options.outHeight;
                    }
                    ts.remove(index);
                    ts.add(index, new ImageBean(newImageFilePath, imageWidth, imageHeight, new File(newImageFilePath).lastModified()));
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else if (o instanceof FileIdPath) {
                // Here, unlike in updateFileIdPaths, the file must exist before a FileIdPath
                // replaces the entry.
                FileIdPath f = new FileIdPath(newImageFilePath);
                ts.remove(index);
                ts.add(index, f);
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

}
