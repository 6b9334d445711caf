/*
 * Carries a chosen photo's path and capture time between components as a Parcelable: writeToParcel
 * writes the path and then the time, and CREATOR rebuilds the object through the Parcel
 * constructor, which must read the fields in that same order.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中的照片：路径和拍摄时间，可放入 Intent 返回
 */
public class GridItem implements Parcelable {
    public final String path;
    public final long time;

    public GridItem(String path, long time) {
        this.path = path;
        this.time = time;
    }

    /**
     * Reads path before time to match writeToParcel; changing the order on only one side would
     * misread the stream.
     */
    protected GridItem(Parcel in) {
        path = in.readString();
        time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<GridItem> CREATOR = new Creator<GridItem>() {
        @Override
        public GridItem createFromParcel(Parcel in) {
            return new GridItem(in);
        }

        @Override
        public GridItem[] newArray(int size) {
            return new GridItem[size];
        }
    };
}
