/*
 * Describes one cloud album group and reads its cover through small accessors. picId and shiVideo
 * read from the cover file and fall back to -1 or false when there is none. parserSource maps the
 * source byte to its display name.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

/**
 * 云相册分组(按地区或按来源),file为分组封面
 */
public class PositionFileGroup implements Serializable {
    /**
     * 相册所属用户,请求返回后由调用方填入
     */
    public long userId;
    /**
     * 分组内文件数
     */
    public int num;
    /**
     * 按来源分组时的来源 0 位置图片 1 动态 2 兴趣点 3 轨迹 4 文章
     */
    public byte source;
    /**
     * 按地区分组时的地区id
     */
    public long areaId;
    /**
     * 封面文件
     */
    public FileDto file;

    /**
     * Returns the area id under the location name; the class has no separate location field.
     */
    public long locationId() {
        return areaId;
    }

    /**
     * Returns -1 when the group has no cover file.
     */
    public long picId() {
        return file != null ? file.picId() : -1;
    }

    public boolean shiVideo() {
        return file != null && file.shiVideo();
    }

    /**
     * 来源的显示名称
     */
    public String parserSource() {
        switch (source) {
            case 0:
                return "位置图片";
            case 1:
                return "动态";
            case 2:
                return "兴趣点";
            case 3:
                return "轨迹";
            case 4:
                return "文章";
            default:
                // Any source outside 0 to 4 shows as an empty name.
                return "";
        }
    }
}
