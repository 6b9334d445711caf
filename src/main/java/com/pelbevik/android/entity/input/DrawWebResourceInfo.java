/*
 * Holds a raffle image resource set by one constructor. Both ids are boxed Long and may be null;
 * toString prints them as "null".
 */
package com.pelbevik.android.entity.input;

public class DrawWebResourceInfo {
    // 资源id
    public Long imageId;
    // 抽奖id
    public Long raffleId;
    // 图片url
    public String url;

    public DrawWebResourceInfo(Long imageId, Long raffleId, String url) {
        super();
        this.imageId = imageId;
        this.raffleId = raffleId;
        this.url = url;
    }

    @Override
    public String toString() {
        return "DrawWebResourceInfo{" +
                "imageId=" + imageId +
                ", raffleId=" + raffleId +
                ", url='" + url + '\'' +
                '}';
    }
}
