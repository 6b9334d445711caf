/*
 * Holds one scrolling activity poster. Identity is the pair of id and type, so two entries with
 * the same id but different types count as distinct in sets and maps. getPicUrl derives the image
 * URL from pic_id with the fixed type byte 122. loadBitmapScale passes that URL to the image
 * loader together with 1200, 1200, the given Picasso Target and false.
 */
package com.pelbevik.android.entity.input;

import android.content.Context;

import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.squareup.picasso.Target;

/**
 * 功能：  活动滚动海报信息
 */
public class ActivityScrollSimpleInfo {

    public long        id;
    public String      name = "";
    public int         sequence; //排序
    public byte        type;//类型
    public long        pic_id;// 活动小图片ID
    public String      target_url;//目标地址
    public long        target_id;//目标id
    public long start_time;
    public long end_time;
    public String android_content;
    public int weight;
    public byte source;
    public byte pic_type;

    public String getPicUrl() {
        return  HttpUrlUtil.getDownloadFileUrl(pic_id, (byte) 122);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ActivityScrollSimpleInfo)) {
            return false;
        }
        ActivityScrollSimpleInfo activityScrollSimpleInfo = (ActivityScrollSimpleInfo) o;
        // Only id and type are compared; name, times, weight and every other field are ignored.
        return activityScrollSimpleInfo.id == id && activityScrollSimpleInfo.type == type;
    }

    @Override
    public int hashCode() {
        // This stays consistent with equals. It folds the 64-bit id into 32 bits by XOR-ing its
        // two halves, then adds type. Example: id 5 and type 2 give 31 * 5 + 2 = 157.
        return 31 * (int) (id ^ (id >>> 32)) + type;
    }

    @Override
    public String toString() {
        // Leaves out the time, content, weight, source and pic_type fields.
        return "ActivityScrollSimpleInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", sequence=" + sequence +
                ", type=" + type +
                ", pic_id=" + pic_id +
                ", target_url='" + target_url + '\'' +
                ", target_id=" + target_id +
                '}';
    }

    public void loadBitmapScale(Context context, Target target) {
        ImageLoadUtil.loadBitmapScale(context, getPicUrl(), 1200, 1200, target, false);
    }
}
