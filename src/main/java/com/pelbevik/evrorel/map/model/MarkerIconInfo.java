/*
 * Describes a marker icon given either as a ready Bitmap or as a resource id plus size, together
 * with the colors of the cluster count text. getIcon returns the stored Bitmap when present;
 * otherwise it asks BitmapLoader for one from the resource id and size, and does so on every call.
 * Bitmap constructors leave the resource id and size at 0, and resource constructors leave the
 * bitmap null.
 */
package com.pelbevik.evrorel.map.model;

import android.graphics.Bitmap;
import android.util.Log;

import com.evrorel.map.path.BitmapLoader;
import com.pelbevik.evrorel.tools.utils.PxUtil;

/**
 * Marker点图标文件信息，可能是直接传入bitmap请求，也可能是传入res里的id号 请求
 */

public class MarkerIconInfo {

    private  Bitmap icon;
    private  int iconResId;//可能是资源里的id号 请求
    private  int iconSize;//上面传id请求时有效,指请求回来图标的大小
   /**
    * 0, the default, marks a marker that is not a cluster.
    */
   public int iconOverlapCounts = 0;//聚合点用到这个参数，默认不聚合
    public int overlapCountColor = 0xFFF9203F;//聚合点显示文字颜色
    public int overlapCountBgColor = 0xCCFFFFFF;//聚合点显示文字背景颜色

    /**
     * Bitmap variant: both colors keep their field defaults, and getIcon returns this bitmap as
     * given.
     */
    public MarkerIconInfo(final Bitmap icon, final int iconOverlapCounts) {
        this.icon = icon;
        this.iconOverlapCounts = iconOverlapCounts;
    }

    public Bitmap getIcon(){
        if (icon != null) {
            return icon;
        }
        // Reached for resource-built instances; for a bitmap constructor given a null bitmap, the
        // id and size are both 0 here.
        return BitmapLoader.loadBitmap(iconResId, iconSize);
    }

    /**
     * @param icon                传入已缩放好的bitmap
     */
    public MarkerIconInfo(final Bitmap icon, final int iconOverlapCounts, final int overlapCountColor) {
        this.icon = icon;
        this.iconOverlapCounts = iconOverlapCounts;
        this.overlapCountColor = overlapCountColor;
    }

    /**
     * @param icon                传入已缩放好的bitmap
     * @param overlapCountColor   聚合点显示文字颜色
     * @param overlapCountBgColor 聚合点显示文字背景颜色
     */
    public MarkerIconInfo(final Bitmap icon, final int iconOverlapCounts, final int overlapCountColor, final int overlapCountBgColor) {
        this.icon = icon;
        this.iconOverlapCounts = iconOverlapCounts;
        this.overlapCountColor = overlapCountColor;
        this.overlapCountBgColor = overlapCountBgColor;
    }

    public MarkerIconInfo(final int iconResId, final int iconSize, final int iconOverlapCounts) {
        this.iconResId = iconResId;
        // Only logs when the size exceeds 150 dp in pixels; the value is still stored, so an
        // oversized request goes through.
        if (iconSize > PxUtil.dip2px(150)) {
            Log.e("MarkerIconInfo", "MarkerIconInfo  iconSize=" + iconSize + "太大，注意检测是否只是边长值");
        }
        this.iconSize = iconSize;
        this.iconOverlapCounts = iconOverlapCounts;
    }

    /**
     * @param iconResId         图标资源id
     * @param iconSize          请求回来图标的大小
     * @param overlapCountColor 聚合点显示文字颜色
     */
    public MarkerIconInfo(final int iconResId, final int iconSize, final int iconOverlapCounts, final int overlapCountColor) {
        this.iconResId = iconResId;
        // Same 150 dp warning as the three-argument resource constructor; it only logs.
        if (iconSize > PxUtil.dip2px(150)) {
            Log.e("MarkerIconInfo", "MarkerIconInfo  iconSize=" + iconSize + "太大，注意检测是否只是边长值");
        }
        this.iconSize = iconSize;
        this.iconOverlapCounts = iconOverlapCounts;
        this.overlapCountColor = overlapCountColor;
    }

    /**
     * @param iconResId         图标资源id
     * @param iconSize          请求回来图标的大小
     * @param overlapCountColor 聚合点显示文字颜色
     * @param overlapCountBgColor 聚合点显示文字背景颜色
     */
    public MarkerIconInfo(final int iconResId, final int iconSize, final int iconOverlapCounts, final int overlapCountColor, final int overlapCountBgColor) {
        this.iconResId = iconResId;
        if (iconSize > PxUtil.dip2px(150)) {
            Log.e("MarkerIconInfo", "MarkerIconInfo  iconSize=" + iconSize + "太大，注意检测是否只是边长值");
        }
        this.iconSize = iconSize;
        this.iconOverlapCounts = iconOverlapCounts;
        this.overlapCountColor = overlapCountColor;
        this.overlapCountBgColor = overlapCountBgColor;
    }
}
