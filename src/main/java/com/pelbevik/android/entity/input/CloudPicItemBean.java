/*
 * Wraps a PositionFileBase as one row of a cloud picture list. A row is either a date header
 * (VIEW_TYPE_DATE) or a picture or video (VIEW_TYPE_PIC). Instances come from the copy
 * constructor, the no-arg constructor or a Parcel, and writeToParcel and the Parcel constructor
 * must keep the same field order after the superclass's data. The helpers read the wrapped file
 * and return 0, false or "" when it is null. equals and hashCode ignore the base fields and userId
 * for date rows, so two headers match by type and dateStr alone.
 */
package com.pelbevik.android.entity.input;

import app.util.GeoUtils;
import app.util.TimeUtils;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CloudPicItemBean extends PositionFileBase implements DataId, Parcelable, Serializable {
    /**
     * Rows start as pictures; a date header must set type to VIEW_TYPE_DATE itself.
     */
    public int type = VIEW_TYPE_PIC;
    public long userId;
    public String dateStr = "";
    public boolean selected;

    /**
     * Copies seven base fields from p, which must be non-null. type stays VIEW_TYPE_PIC, userId
     * stays 0, dateStr stays "" and selected stays false.
     */
    public CloudPicItemBean(PositionFileBase p) {
        this.file = p.file;
        this.id = p.id;
        this.privacy = p.privacy;
        this.source = p.source;
        this.targetId = p.targetId;
        this.text = p.text;
        this.time = p.time;
    }

    /**
     * The superclass reads its own data first, then the order must match writeToParcel exactly:
     * type, userId, dateStr, and selected as one byte.
     */
    protected CloudPicItemBean(Parcel in) {
        super(in);
        type = in.readInt();
        userId = in.readLong();
        dateStr = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeLong(userId);
        dest.writeString(dateStr);
        // The boolean travels as byte 1 or 0 and is read back as "not zero".
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Parcelable.Creator<CloudPicItemBean> CREATOR = new Parcelable.Creator<CloudPicItemBean>() {
        public CloudPicItemBean createFromParcel(Parcel source) {
            return new CloudPicItemBean(source);
        }

        public CloudPicItemBean[] newArray(int size) {
            return new CloudPicItemBean[size];
        }
    };

    /**
     * Returns 0 when there is no file, otherwise whatever the file reports as its picture id.
     */
    public long picId() {
        return file != null ? file.picId() : 0;
    }

    public static final int VIEW_TYPE_DATE = 1;
    public static final int VIEW_TYPE_PIC = 2;

    public CloudPicItemBean() {
    }

    public boolean isDate() {
        return type == VIEW_TYPE_DATE;
    }

    public boolean isPic() {
        return type == VIEW_TYPE_PIC;
    }

    public boolean shiVideo() {
        return file != null && file.shiVideo();
    }

    public String durationTimeStr() {
        // file.duration is multiplied by 1000 before formatting, so getTimeMS receives
        // milliseconds; it returns "" when there is no file.
        return file != null ? getTimeMS(file.duration * 1000) : "";
    }

    /**
     * Uses elements 1 and 2 of TimeUtils.getHMS and pads each to two digits, giving "mm:ss".
     * Element 0 is never shown.
     */
    public static String getTimeMS(long time) {
        int[] pa = TimeUtils.getHMS(time);
        int m = pa[1];
        int s = pa[2];
        return String.format("%02d", Integer.valueOf(m)) + ":" + String.format("%02d", Integer.valueOf(s));
    }

    public boolean locationCanUse(){
        // Only picture rows with a file whose latitude and longtitude pass
        // GeoUtils.isValidCoordinate qualify; date rows always fail.
        return isPic()&&file!=null&&GeoUtils.isValidCoordinate(file.latitude,file.longtitude);
    }

    public boolean isPublic() {
        // privacy 0 counts as public, and only for picture rows.
        return isPic()&&privacy==0;
    }

    @Override
    public boolean equals(Object o) {
        // For non-date rows, type, superclass equality and userId must all match. dateStr is
        // compared for every row, and a null dateStr equals only another null.
        if (this == o) return true;
        if (!(o instanceof CloudPicItemBean)) return false;

        CloudPicItemBean that = (CloudPicItemBean) o;

        if (type != that.type) return false;
        if (type != VIEW_TYPE_DATE) {
            if (!super.equals(o)) return false;
            if (userId != that.userId) return false;
        }
        return (dateStr != null) ? dateStr.equals(that.dateStr) : that.dateStr == null;

    }

    @Override
    public int hashCode() {
        // Mirrors equals by leaving out the superclass hash and userId for date rows, so equal
        // headers get equal hashes.
        int result = type != VIEW_TYPE_DATE ? super.hashCode() : 0;
        result = 31 * result + type;
        result = 31 * result + (type != VIEW_TYPE_DATE ? (int) (userId ^ (userId >>> 32)) : 0);
        result = 31 * result + (dateStr != null ? dateStr.hashCode() : 0);
        return result;
    }

    @Override
    public String getId() {
        // The id is the string form of the expression id + time, not the id alone.
        return String.valueOf(id + time);
    }
}
