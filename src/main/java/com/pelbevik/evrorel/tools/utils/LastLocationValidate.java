/*
 * Decides whether a new location fix should replace the last kept one. A missing old fix always
 * lets the new one in; otherwise the new fix must pass validity and accuracy limits (under 88 for
 * gps, under 150 for other providers), then wins if it is much later, more accurate, not far worse
 * in accuracy, or close by.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.GeoUtils;

import android.location.Location;

/**
 * des:用于最后定位点的校验
 */
public class LastLocationValidate {

    /**
     * 是否是准确的定位点
     */
    private boolean isAccurateLocation(Location location) {
        //1.无效坐标过滤
        return GeoUtils.isValidLocation(location)
                //2.准确性过滤
                && (("gps".equals(location.getProvider()) && location.getAccuracy() < 88)
                || (!"gps".equals(location.getProvider()) && location.getAccuracy() < 150));
    }

    /**
     * 是否是更新的定位点
     *
     * @param newLocation 新定位点
     * @param oldLocation 老定位点
     */
    public boolean isBetterLocation(Location newLocation, Location oldLocation) {
        if (newLocation == null) {
            return false;
        }
        if (oldLocation == null) {//关键处，直接添加
            return true;
        }
        //1.准确性过滤
        if (!isAccurateLocation(newLocation)) {
            return false;
        }
        //2.1时间轴管理（同一定位源时，新Location时间戳要大于旧Location时间戳才添加），避免添加两个相同的点
        boolean isNewer = newLocation.getProvider().equals(oldLocation.getProvider());
        long timeDelta = newLocation.getTime() - oldLocation.getTime();
        // isNewer is true when both fixes share a provider; only then must the new time be later,
        // so a fix from another provider with an older time still goes on.
        if (isNewer && timeDelta <= 0) {
            return false;
        }
        //3.1.新坐标大于30秒时，一定添加
        if (timeDelta > 1000 * 30) {
            return true;
        }
        //3.2.新坐标精度值小于老坐标精度值时，一定添加
        int delActuracy = (int) (newLocation.getAccuracy() - oldLocation.getAccuracy());
        // The difference is truncated to int. Example: new 120 and old 40 give 80, which passes at
        // the next check; new 140 and old 30 give 110 and fall through to the distance test.
        if (delActuracy < 0) {
            return true;
        }
        //3.3.精度差小于88时，一定添加
        if (delActuracy < 88) {
            return true;
        }
        //4.2.新坐标和老坐标位移距离不超过20米
        int delDistance = (int) GeoUtils.distanceBetween(newLocation, oldLocation);
        return delDistance <= 20;
    }

}
