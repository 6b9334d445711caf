package com.pelbevik.evrorel.tools.ui.views.watermark.util;

/**
 * 标签位置换算：像素位置与容器宽度的比例
 */
public class PositionConverter {

    /**
     * @param position 像素位置
     * @param size     容器宽度
     * @return position 占 size 的比例
     */
    public static double toRatio(int position, float size) {
        return position / size;
    }
}
