/*
 * Estimates consumption as distance in kilometres times a coefficient. The coefficient depends on
 * the sport type and, for running and riding, on the average speed in km/h.
 */
package com.pelbevik.evrorel.tools.utils;

import com.pelbevik.evrorel.tools.business.models.SportType;

/**
 * 运动消耗计算工具类
 *
 * 消耗 = 系数 × 里程(公里)，系数按运动类型和速度确定
 */

public class CalsUtil {

    /**
     * 根据运动类型、运动距离和速度计算消耗
     *
     * @param sportType 运动模式
     * @param distanceM 运动距离，单位：米
     * @param speedMps  运动平均速度，单位：米/s
     * @return 消耗值
     */
    public static float getSportCalConsume(SportType sportType, long distanceM, float speedMps) {
        float calsConsume = 0;
        // Converts m/s to km/h. For example, running at 2 m/s gives 7.2 km/h, which lands in the
        // 7–10 band, so 5000 m gives 5000×0.182/1000 = 0.91. Exactly 7 km/h matches the 5–7 band
        // first.
        float speedKms = speedMps * 3.6f;
        if (sportType.getValue() == SportType.RUN.getValue()) {
            float coefficient;
            if (speedKms >= 2 && speedKms < 5) {
                coefficient = 0.071f;
            } else if ((speedKms >= 5 && speedKms <= 7)) {
                coefficient = 0.154f;
            } else if (speedKms >= 7 && speedKms <= 10) {
                coefficient = 0.182f;
            } else if (speedKms > 10) {
                coefficient = 0.194f;
            } else {
                // Running slower than 2 km/h returns 0, whatever the distance.
                return calsConsume;
            }
            calsConsume += distanceM * coefficient / 1000;
        } else if (sportType.getValue() == SportType.RIDE.getValue()) {
            float coefficient;
            if (speedKms >= 2 && speedKms < 12) {
                coefficient = 0.068f;
            } else if (speedKms >= 12 && speedKms <= 18) {
                coefficient = 0.115f;
            } else if (speedKms > 18) {
                coefficient = 0.182f;
            } else {
                // Riding slower than 2 km/h also returns 0.
                return calsConsume;
            }
            calsConsume += distanceM * coefficient / 1000;
        } else {
            // Any other sport type uses 0.15 and ignores speed.
            calsConsume += distanceM * 0.15f / 1000;
        }


        return calsConsume;
    }
}
