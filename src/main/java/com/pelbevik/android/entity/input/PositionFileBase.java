/*
 * Base record of a position file: its id, file info, the content it came from, privacy, text and
 * capture time. It is passed between components as a Parcelable, so the Parcel constructor and
 * writeToParcel must keep the same field order. fetchSourceStr turns the numeric source into a
 * display label.
 */
package com.pelbevik.android.entity.input;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 位置文件的基本信息
 */
public class PositionFileBase implements Serializable, Parcelable {
    /**
     * 位置文件id
     */
    public long id;
    /**
     * 文件信息
     */
    public FileDto file;
    /**
     * 数据来源 0 位置图片 1 动态 2 兴趣点 3 轨迹 4 文章
     */
    public byte source;
    /**
     * 来源内容的id
     */
    public long targetId;
    /**
     * 隐私 0 公开 1 私密
     */
    public byte privacy;
    /**
     * 描述文字
     */
    public String text;
    /**
     * 拍摄时间
     */
    public long time;

    public PositionFileBase() {
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected PositionFileBase(Parcel in) {
        this.id = in.readLong();
        // The nested FileDto is read with its own class loader, so FileDto must itself be
        // Parcelable, and a null file written by writeParcelable comes back as null.
        this.file = in.readParcelable(FileDto.class.getClassLoader());
        this.source = in.readByte();
        this.targetId = in.readLong();
        this.privacy = in.readByte();
        // readString returns null when null was written, so text may still be null after
        // unparceling.
        this.text = in.readString();
        this.time = in.readLong();
    }

    /**
     * 来源内容的名称，按 source：1 动态 2 兴趣点 3 轨迹 4 文章，其余为位置图片
     */
    public String fetchSourceStr() {
        // Only 1 to 4 have their own labels; 0 and any other value, including a negative byte,
        // fall through to the default label.
        switch (source) {
            case 1:
                return "动态";
            case 2:
                return "兴趣点";
            case 3:
                return "轨迹";
            case 4:
                return "文章";
            default:
                return "位置图片";
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeParcelable(this.file, flags);
        dest.writeByte(this.source);
        dest.writeLong(this.targetId);
        dest.writeByte(this.privacy);
        dest.writeString(this.text);
        dest.writeLong(this.time);
    }

    /**
     * Android looks up this static CREATOR by name to rebuild the object from a Parcel; newArray
     * only allocates the array.
     */
    public static final Creator<PositionFileBase> CREATOR = new Creator<PositionFileBase>() {
        public PositionFileBase createFromParcel(Parcel source) {
            return new PositionFileBase(source);
        }

        public PositionFileBase[] newArray(int size) {
            return new PositionFileBase[size];
        }
    };

    @Override
    public String toString() {
        return "PositionFileBase{id=" + id + ", file=" + file + ", source=" + source + ", targetId=" + targetId
                + ", privacy=" + privacy + ", text='" + text + "', time=" + time + "}";
    }
}
