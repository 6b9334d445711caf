/*
 * Value object for one emoticon, tagged with a negative type code and identified by name,
 * identifier, resource id, picture id or file name; equals and hashCode cover all six fields, so
 * instances work as set and map keys.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.fasterxml.jackson.annotation.JsonAlias;

public class Emoticon {

    /**
     * 删除
     */
    public static final int EmoticonTypeDelete = -1;
    /**
     * 系统表情
     */
    public static final int EmoticonTypeSystem = -2;
    public static final int EmoticonTypeAnim = -3;
    /**
     * 吉祥物
     */
    public static final int EmoticonTypeMascot = -4;
    public static final int EmoticonTypeActivity = -5;
    public static final int EmoticonTypeEquipment = -6;

    public @interface EmoticonType{}

    @EmoticonType
    public int type;
    /**
     * Jackson also accepts "identifier" for this field when deserializing, and "name" for
     * emoticonName below.
     */
    @JsonAlias("identifier")
    public String identification;//identifier
    public int resId;
    @JsonAlias("name")
    public String emoticonName;
    public long picId;
    //表情文件名
    public String fileName;

    /**
     * picId and fileName are not set here and stay 0 and null until assigned.
     */
    public Emoticon(int type, String identification, int resId, String emoticonName) {
        this.type = type;
        this.identification = identification;
        this.resId = resId;
        this.emoticonName = emoticonName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals an Emoticon.
        if (o == null || Emoticon.class != o.getClass()) return false;

        Emoticon emoticon = (Emoticon) o;

        if (type != emoticon.type) return false;
        if (resId != emoticon.resId) return false;
        if (picId != emoticon.picId) return false;
        // Null-safe comparisons: two null strings count as equal, while a null and a non-null do
        // not.
        if (identification != null ? !identification.equals(emoticon.identification) : emoticon.identification != null)
            return false;
        if (emoticonName != null ? !emoticonName.equals(emoticon.emoticonName) : emoticon.emoticonName != null)
            return false;
        return fileName != null ? fileName.equals(emoticon.fileName) : emoticon.fileName == null;

    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (identification != null ? identification.hashCode() : 0);
        result = 31 * result + resId;
        result = 31 * result + (emoticonName != null ? emoticonName.hashCode() : 0);
        // Folds the 64-bit picId into an int by XORing its high and low halves, the usual long
        // hash.
        result = 31 * result + (int) (picId ^ (picId >>> 32));
        result = 31 * result + (fileName != null ? fileName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Emoticon{" +
                "type=" + type +
                ", identification='" + identification + '\'' +
                ", resId=" + resId +
                ", emoticonName='" + emoticonName + '\'' +
                ", picId=" + picId +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
