/*
 * Maps the kind of attachment on a point between an enum constant, an integer file-type code and a
 * text name ("image", "audio" or "video"). Lookups from either the code or the name fall back to
 * NONE, so each constant survives a round trip through both.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.pelbevik.evrorel.tools.model.FileType;

public enum PointAttachType {
    PICTURE(0),
    SOUND(1),
    VIDEO(2),
    /**
     * NONE's code is -1. getAttachType maps 3, -1 and any other unmatched value to NONE.
     */
    NONE(-1);
    private final @FileType
    int value;

    PointAttachType(@FileType int value) {
        this.value = value;
    }

    /**
     * 根据点的属性值 获取 点的枚举类
     *
     * @param value 点的属性值 图片是0 -录音 1 -视频2 -无 3
     * @return PointAttachType 点的枚举类
     */
    public static PointAttachType getAttachType(int value) {
        PointAttachType pointAttachType;
        switch (value) {
            case 0:
                pointAttachType = PICTURE;
                break;
            case 1:
                pointAttachType = SOUND;
                break;
            case 2:
                pointAttachType = VIDEO;
                break;
            case 3:
                pointAttachType = NONE;
                break;
            default:
                pointAttachType = NONE;
        }
        return pointAttachType;
    }
    /**
     * 根据点的ttk属性值 获取 点的枚举类
     * @param ttkName ttk属性值.
     * @return PointAttachType 点的枚举类
     */
    public static PointAttachType getAttachTypeFromTtkName(String ttkName) {
        PointAttachType attachType;
        if ("image".equals(ttkName))
            attachType = PointAttachType.PICTURE;
        else if ("audio".equals(ttkName))
            attachType = PointAttachType.SOUND;
        else if ("video".equals(ttkName))
            attachType = PointAttachType.VIDEO;
        else
            attachType = PointAttachType.NONE;
        return attachType;
    }

    /**
     * 获取点的ttk属性值
     * @return String 点的ttk属性值
     */
    public String getTtkName() {
        String name;
        if (value == 0)
            name = "image";
        else if (value == 1)
            name = "audio";
        else if (value == 2)
            name = "video";
        else
            name = "";
        return name;
    }

    /**
     * 获取点类型的枚举对应的属性的值
     */
    public @FileType
    int getValue() {
        return value;
    }
}
