/*
 * Accumulates statistics over GPS track points fed one at a time through nextPoint: cumulative
 * distance, total and pause time, bounding box, climb and descent, elapsed time to reach fixed
 * distances (400 m up to 200 km, half and full marathon), and kilometre pace segments. Every call
 * reads the previous point kept in the thisPointTemp fields before overwriting them, so points
 * must arrive in track order. If explicit pause/resume markers exist, pass them to
 * setAllPauseOrResumeTimes before feeding points, because nextPoint uses them both for total and
 * pause time and to drop legs from pace segments. getTimePerKms later merges the finished segments
 * into display splits.
 */
package com.evrorel.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TrackFragmentStatistics extends TrackBaseInfo implements Serializable {
    /**
     * Point index (the value of trackPointNum before it is incremented) mapped to totalDistance
     * after that point, altitude-derived distance included.
     */
    private HashMap<Integer, Double> distanceToFirstPoint = new HashMap<Integer, Double>();
    /**
     * Snapshot of the first point; each later call compares against it to decide which point is
     * the start and which is the end.
     */
    private double firstPointTempLat;
    private double firstPointTempLon;
    private double firstPointTempAlt;
    private float firstPointTempSpeed;
    private long firstPointTempTime;
    /**
     * Reference point for AltitudeUtil; it moves only when a climb or descent is counted, and on a
     * -1 result only its altitude is reset.
     */
    private double lastChangePointLat;
    private double lastChangePointLon;
    private double lastChangePointAlt;
    private float lastChangePointSpeed;
    private long lastChangePointTime;
    /**
     * Most recent point; at the top of nextPoint these values are copied out as the previous point
     * before being overwritten.
     */
    private double thisPointTempLat;
    private double thisPointTempLon;
    private double thisPointTempAlt;
    private float thisPointTempSpeed;
    private long thisPointTempTime;
    /**
     * Time span between the earliest and latest of the first and current points; it is recomputed
     * on each call rather than summed.
     */
    private long pointTotalTime;
    /**
     * Sum of pauses inferred by caculatePauseTime; used when marker-based times are not available.
     */
    private long pointPauseTime;
    /**
     * Metres gained toward each milestone. All entries start at 0 and grow by the same amount, and
     * an entry is removed once its milestone is reached.
     */
    private HashMap<Double, Double> mDurationOfFirstXMDistance = new HashMap<Double, Double>();
    /**
     * Milliseconds elapsed toward each milestone, using the same keys as the distance map so both
     * entries can be removed together.
     */
    private HashMap<Double, Long> mDurationOfFirstXMTimeMs;
    /**
     * 暂停继续标记
     */
    private List<PauseOrResumeTime> mPauseOrResumeTimes;
    /**
     * 每公里用时合计，以此计算配速
     */
    private ArrayList<TimePerKm> mTimePerKms;
    /**
     * Open kilometre segment; null until the second point and again after pace tracking is
     * abandoned.
     */
    private TimePerKm mCurTimePerKm;
    /**
     * Once set, pace tracking is skipped for the rest of the track; only the constructor clears
     * it.
     */
    private boolean isPaceUnusual;
    /**
     * 配速统计时相邻两点间的最大距离（米）
     */
    public static final int PacePointMaxDistance = 50;
    /**
     * In milliseconds; a leg at least this long and slower than TrackPauseSpeedThreshold (m/s)
     * counts as a pause, minus this allowance.
     */
    public static final int TrackPauseTimeThreshold = 20 * 1000;
    public static final float TrackPauseSpeedThreshold = 0.3f;
    /**
     * Minimum counted metres a segment needs before it can be closed.
     */
    public static final int PaceCaculateMinDistance = 500;

    /**
     * The keys must match those of mDurationOfFirstXMTimeMs exactly, because nextPoint removes the
     * time entry using the distance key.
     */
    public TrackFragmentStatistics() {
        mDurationOfFirstXMDistance.put(400d, 0d);
        mDurationOfFirstXMDistance.put(800d, 0d);
        mDurationOfFirstXMDistance.put(1000d, 0d);
        mDurationOfFirstXMDistance.put(1500d, 0d);
        mDurationOfFirstXMDistance.put(2000d, 0d);
        mDurationOfFirstXMDistance.put(5000d, 0d);
        mDurationOfFirstXMDistance.put(10000d, 0d);
        mDurationOfFirstXMDistance.put(20000d, 0d);
        mDurationOfFirstXMDistance.put(30000d, 0d);
        mDurationOfFirstXMDistance.put(50000d, 0d);
        mDurationOfFirstXMDistance.put(100000d, 0d);
        mDurationOfFirstXMDistance.put(200000d, 0d);
        mDurationOfFirstXMDistance.put(21097.5d, 0d);
        mDurationOfFirstXMDistance.put(42195d, 0d);

        mDurationOfFirstXMTimeMs = new HashMap<Double, Long>();
        mDurationOfFirstXMTimeMs.put(400d, 0L);
        mDurationOfFirstXMTimeMs.put(800d, 0L);
        mDurationOfFirstXMTimeMs.put(1000d, 0L);
        mDurationOfFirstXMTimeMs.put(1500d, 0L);
        mDurationOfFirstXMTimeMs.put(2000d, 0L);
        mDurationOfFirstXMTimeMs.put(5000d, 0L);
        mDurationOfFirstXMTimeMs.put(10000d, 0L);
        mDurationOfFirstXMTimeMs.put(20000d, 0L);
        mDurationOfFirstXMTimeMs.put(30000d, 0L);
        mDurationOfFirstXMTimeMs.put(50000d, 0L);
        mDurationOfFirstXMTimeMs.put(100000d, 0L);
        mDurationOfFirstXMTimeMs.put(200000d, 0L);
        mDurationOfFirstXMTimeMs.put(21097.5d, 0L);
        mDurationOfFirstXMTimeMs.put(42195d, 0L);

        // Pace tracking starts with no closed segments and is enabled.
        mTimePerKms = new ArrayList<TimePerKm>();
        mCurTimePerKm = null;
        isPaceUnusual = false;
    }

    /**
     * Metres per second when time is in milliseconds: for example 5000 m over 1,500,000 ms gives
     * 3.33. Returns 0 until a second point gives a positive total time.
     */
    public float getAvgSpeed() {
        if (totalTime > 0) {
            return (float) (totalDistance * 1000 / totalTime);
        }
        return 0;
    }

    /**
     * Returns 0 for any index not yet recorded.
     */
    public double getDistanceToFirstPoint(int trackPointNum) {
        Double di = this.distanceToFirstPoint.get(trackPointNum);
        if (di == null) {
            return 0d;
        }
        return di.doubleValue();
    }

    /**
     * Before any segment closes, minPace is 0 and the open segment's pace is used instead. This
     * fallback is stored, so later closed segments replace it only when their pace is lower.
     */
    public float getMinPace() {
        if (minPace == 0 && mCurTimePerKm != null) {
            minPace = (float) (mCurTimePerKm.getPaceMinPerKm());
        }
        return minPace;
    }

    /**
     * Returns an empty list while no segment has closed, even if a segment is open.
     */
    public List<TimePerKm> getTimePerKms() {
        List<TimePerKm> result = new LinkedList<TimePerKm>();
        if (!mTimePerKms.isEmpty()) {
            // Split length grows with track length. For example, a 60 km track uses 2000, so the
            // sums below close after every 2000 of accumulated segment baseDistance.
            int pacePerKm = 1000;
            if (totalDistance >= 50000d && totalDistance < 100000d) {
                pacePerKm = 2000;
            } else if (totalDistance >= 100000d && totalDistance < 200000d) {
                pacePerKm = 4000;
            } else if (totalDistance >= 200000d) {
                pacePerKm = 8000;
            }

            // distance sums the segments' nominal baseDistance, not the measured distance, so a
            // split closes after a fixed count of segments.
            double distance = 0;
            TimePerKm timePerKmSum = null;
            for (TimePerKm tmp : mTimePerKms) {
                if (timePerKmSum == null) {
                    timePerKmSum = new TimePerKm(pacePerKm);
                }
                timePerKmSum.realDistance += tmp.realDistance;
                timePerKmSum.distance += tmp.distance;
                timePerKmSum.time += tmp.time;
                distance += tmp.baseDistance;

                // After a split closes, an empty sum starts at once. It is added only if the open
                // segment contributes distance to it.
                if (distance >= timePerKmSum.baseDistance) {
                    result.add(timePerKmSum);
                    timePerKmSum = new TimePerKm(pacePerKm);
                    distance = 0;
                }
            }

            // The open segment's partial figures are added to the trailing partial split.
            if (mCurTimePerKm != null) {
                if (timePerKmSum == null) {
                    timePerKmSum = new TimePerKm(pacePerKm);
                }
                timePerKmSum.realDistance += mCurTimePerKm.realDistance;
                timePerKmSum.distance += mCurTimePerKm.distance;
                timePerKmSum.time += mCurTimePerKm.time;
            }

            if (timePerKmSum != null && timePerKmSum.distance > 0) {
                result.add(timePerKmSum);
            }
        }
        return result;
    }

    /**
     * True once both the first and the latest point carry a positive timestamp.
     */
    public boolean isHaveTime() {
        return firstPointTempTime > 0 && thisPointTempTime > 0;
    }

    /**
     * Needs at least two markers. The range is half-open: a pause marker exactly at endPointTime
     * does not count.
     */
    public boolean isPausedBtween(long startPointTime, long endPointTime) {
        if (mPauseOrResumeTimes != null && mPauseOrResumeTimes.size() > 1) {
            for (PauseOrResumeTime pr : mPauseOrResumeTimes) {
                if (pr.isPaused() && pr.time >= startPointTime && pr.time < endPointTime) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public TrackFragmentStatistics nextPoint(double lat, double lon, double alt, float speed, long time) {
        boolean isFirstPoint = (trackPointNum == 0);

        // Values of the previous point; on the first call they are still zero.
        double lastLat = thisPointTempLat;
        double lastLon = thisPointTempLon;
        double lastAlt = thisPointTempAlt;
        long lastTime = thisPointTempTime;
        // Absolute gap to the previous point, or 0 when there is no previous timestamp.
        long lastDTime = Math.abs(lastTime > 0 ? time - lastTime : 0);

        // The gap is added to every pending milestone before the distance check, so the leg that
        // reaches a milestone counts in full.
        Iterator<Map.Entry<Double, Long>> iterator1 = mDurationOfFirstXMTimeMs.entrySet().iterator();
        while (iterator1.hasNext()) {
            Map.Entry<Double, Long> entry = iterator1.next();
            entry.setValue(entry.getValue() + lastDTime);
        }

        thisPointTempLat = lat;
        thisPointTempLon = lon;
        thisPointTempAlt = alt;
        thisPointTempSpeed = speed;
        thisPointTempTime = time;

        double pointTotalDistance = 0;
        // The first point seeds the start, end, reference and bounds values and adds no distance.
        if (isFirstPoint) {
            firstPointTempLat = lat;
            firstPointTempLon = lon;
            firstPointTempAlt = alt;
            firstPointTempSpeed = speed;
            firstPointTempTime = time;

            startPointLat = lat;
            startPointLon = lon;
            startPointAlt = alt;
            startPointSpeed = speed;
            startPointTime = time;
            endPointLat = lat;
            endPointLon = lon;
            endPointAlt = alt;
            endPointSpeed = speed;
            endPointTime = time;

            lastChangePointLat = lat;
            lastChangePointLon = lon;
            lastChangePointAlt = alt;
            lastChangePointSpeed = speed;
            lastChangePointTime = time;

            maxLat = lat;
            minLat = lat;
            maxLon = lon;
            minLon = lon;
            maxAltitude = alt;
            minAltitude = alt;
            maxSpeed = speed;
            minSpeed = speed;
        } else {
            // A point timestamped before the first point becomes the start, so the span below is
            // never negative.
            if (thisPointTempTime >= firstPointTempTime) {
                startPointLat = firstPointTempLat;
                startPointLon = firstPointTempLon;
                startPointAlt = firstPointTempAlt;
                startPointSpeed = firstPointTempSpeed;
                startPointTime = firstPointTempTime;
                endPointLat = thisPointTempLat;
                endPointLon = thisPointTempLon;
                endPointAlt = thisPointTempAlt;
                endPointSpeed = thisPointTempSpeed;
                endPointTime = thisPointTempTime;
            } else {
                startPointLat = thisPointTempLat;
                startPointLon = thisPointTempLon;
                startPointAlt = thisPointTempAlt;
                startPointSpeed = thisPointTempSpeed;
                startPointTime = thisPointTempTime;
                endPointLat = firstPointTempLat;
                endPointLon = firstPointTempLon;
                endPointAlt = firstPointTempAlt;
                endPointSpeed = firstPointTempSpeed;
                endPointTime = firstPointTempTime;
            }
            pointTotalTime = endPointTime - startPointTime;

            // Leg distance from the previous coordinates to the current ones, as returned by
            // LatLonUtil.caculateDistance.
            pointTotalDistance = LatLonUtil.caculateDistance(thisPointTempLat, thisPointTempLon, lastLat, lastLon);
            totalDistance += pointTotalDistance;

            // For example, a 30,000 ms gap covering 3 m is 0.1 m/s, below 0.3, so 10,000 ms is
            // added as pause.
            if (pointTotalTime > 0) {
                long p = Math.abs(thisPointTempTime - lastTime);
                pointPauseTime += caculatePauseTime(p, pointTotalDistance);
            }

            // Marker-based times are used when at least two markers exist and the helper returns
            // non-null; otherwise the span and the inferred pause are used.
            if (!isFirstPoint && mPauseOrResumeTimes != null && mPauseOrResumeTimes.size() > 1) {
                long[] times = PauseOrResumeTime.getTotalAndPauseTime(mPauseOrResumeTimes, startPointTime, endPointTime);
                if (times != null) {
                    totalTime = times[0];
                    pauseTime = times[1];
                } else {
                    totalTime = pointTotalTime;
                    pauseTime = pointPauseTime;
                }
            } else {
                totalTime = pointTotalTime;
                pauseTime = pointPauseTime;
            }

            // dis[0] > 0 is extra distance added to both the leg and the total, so it also feeds
            // the milestones and pace below. The sign of dis[1] decides whether it counts as climb
            // or descent.
            double[] dis = AltitudeUtil.countAltitude(lastAlt, lastTime, thisPointTempLat, thisPointTempLon, thisPointTempAlt, thisPointTempTime, lastChangePointLat, lastChangePointLon, lastChangePointAlt);
            if (dis[0] > 0) {
                pointTotalDistance += dis[0];
                totalDistance += dis[0];
                lastChangePointLat = thisPointTempLat;
                lastChangePointLon = thisPointTempLon;
                lastChangePointAlt = thisPointTempAlt;
                lastChangePointSpeed = thisPointTempSpeed;
                lastChangePointTime = thisPointTempTime;
                if (dis[1] > 0) {
                    totalUp += dis[1];
                    // On the second point the segment does not exist yet, so that leg's climb is
                    // not assigned to any segment.
                    if (mCurTimePerKm != null) mCurTimePerKm.totalUp += dis[1];
                } else {
                    totalDown += -dis[1];
                    if (mCurTimePerKm != null) mCurTimePerKm.totalDown += -dis[1];
                }
            } else if (dis[0] == -1) {
                lastChangePointAlt = thisPointTempAlt;
            }

            maxLat = Math.max(maxLat, thisPointTempLat);
            minLat = Math.min(minLat, thisPointTempLat);
            maxLon = Math.max(maxLon, thisPointTempLon);
            minLon = Math.min(minLon, thisPointTempLon);
            maxAltitude = Math.max(maxAltitude, thisPointTempAlt);
            minAltitude = Math.min(minAltitude, thisPointTempAlt);
            maxSpeed = Math.max(maxSpeed, thisPointTempSpeed);
            minSpeed = Math.min(minSpeed, thisPointTempSpeed);
        }
        // The first point is stored under index 0 with the distance at that time.
        distanceToFirstPoint.put(trackPointNum, totalDistance);
        trackPointNum++;

        // When a milestone is reached, its elapsed time is scaled back to the exact distance. For
        // example, a 400 m entry at 420 m and 126,000 ms gives 126000 × 400 / 420 = 120,000 ms.
        // Both map entries are then removed, so each milestone fires only once.
        Iterator<Map.Entry<Double, Double>> iterator = mDurationOfFirstXMDistance.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Double, Double> entry = iterator.next();
            entry.setValue(entry.getValue() + pointTotalDistance);
            if (entry.getKey() == 400d && entry.getValue() >= 400) {
                Long val = mDurationOfFirstXMTimeMs.remove(entry.getKey());
                if (val != null) {
                    durationOfFirst400M = (long) (val * entry.getKey() / entry.getValue());
                }
                iterator.remove();
            } else if (entry.getKey() == 800d && entry.getValue() >= 800) {
                Long val = mDurationOfFirstXMTimeMs.remove(entry.getKey());
                if (val != null) {
                    durationOfFirst800M = (long) (val * entry.getKey() / entry.getValue());
                }
                iterator.remove();
            } else if (entry.getKey() == 1000d && entry.getValue() >= 1000) {
                Long val = mDurationOfFirstXMTimeMs.remove(entry.getKey());
                if (val != null) {
                    durationOfFirst1000M = (long) (val * entry.getKey() / entry.getValue());
                }
                iterator.remove();
            } else if (entry.getKey() == 1500d && entry.getValue() >= 1500) {
                Long val = mDurationOfFirstXMTimeMs.remove(entry.getKey());
                if (val != null) {
                    durationOfFirst1500M = (long) (val * entry.getKey() / entry.getValue());
                }
                iterator.remove();
            } else if (entry.getKey() == 2000d && entry.getValue() >= 2000) {
                Long val = mDurationOfFirstXMTimeMs.remove(entry.getKey());
                if (val != null) {
                    durationOfFirst2000M = (long) (val * entry.getKey() / entry.getValue());
                }
                iterator.remove();
            } else if (entry.getKey() == 5000d && entry.getValue() >= 5000) {
                Long val = mDurationOfFirstXMTimeMs.remove(entry.getKey());
                if (val != null) {
                    durationOfFirst5000M = (long) (val * entry.getKey() / entry.getValue());
                }
                iterator.remove();
            } else if (entry.getKey() == 10000d && entry.getValue() >= 10000) {
                Long val = mDurationOfFirstXMTimeMs.remove(entry.getKey());
                if (val != null) {
                    durationOfFirst10KM = (long) (val * entry.getKey() / entry.getValue());
                }
                iterator.remove();
            } else if (entry.getKey() == 20000d && entry.getValue() >= 20000) {
                Long val = mDurationOfFirstXMTimeMs.remove(entry.getKey());
                if (val != null) {
                    durationOfFirst20KM = (long) (val * entry.getKey() / entry.getValue());
                }
                iterator.remove();
            } else if (entry.getKey() == 30000d && entry.getValue() >= 30000) {
                Long val = mDurationOfFirstXMTimeMs.remove(entry.getKey());
                if (val != null) {
                    durationOfFirst30KM = (long) (val * entry.getKey() / entry.getValue());
                }
                iterator.remove();
            } else if (entry.getKey() == 50000d && entry.getValue() >= 50000) {
                Long val = mDurationOfFirstXMTimeMs.remove(entry.getKey());
                if (val != null) {
                    durationOfFirst50KM = (long) (val * entry.getKey() / entry.getValue());
                }
                iterator.remove();
            } else if (entry.getKey() == 100000d && entry.getValue() >= 100000) {
                Long val = mDurationOfFirstXMTimeMs.remove(entry.getKey());
                if (val != null) {
                    durationOfFirst100KM = (long) (val * entry.getKey() / entry.getValue());
                }
                iterator.remove();
            } else if (entry.getKey() == 200000d && entry.getValue() >= 200000) {
                Long val = mDurationOfFirstXMTimeMs.remove(entry.getKey());
                if (val != null) {
                    durationOfFirst200KM = (long) (val * entry.getKey() / entry.getValue());
                }
                iterator.remove();
            } else if (entry.getKey() == 21097.5d && entry.getValue() >= 21097.5) {
                Long val = mDurationOfFirstXMTimeMs.remove(entry.getKey());
                if (val != null) {
                    durationOfFirstHalfMarathon = (long) (val * entry.getKey() / entry.getValue());
                }
                iterator.remove();
            } else if (entry.getKey() == 42195d && entry.getValue() >= 42195) {
                Long val = mDurationOfFirstXMTimeMs.remove(entry.getKey());
                if (val != null) {
                    durationOfFirstMarathon = (long) (val * entry.getKey() / entry.getValue());
                }
                iterator.remove();
            }
        }

        // Pace starts from the second point, since the first point has no leg.
        if (!isPaceUnusual && !isFirstPoint) {// 本次跑步记录是否适合统计配速
            if (mCurTimePerKm == null) {
                mCurTimePerKm = new TimePerKm(1000d);
            }
            // The segment closes once total distance passes the next whole kilometre. With 2
            // closed segments, that means more than 3000 m.
            if (totalDistance > (mTimePerKms.size() + 1) * 1000) {
                // If one step jumps past a whole kilometre, or the segment fails the check below,
                // all pace segments are discarded and tracking stops for this track.
                if (totalDistance < (mTimePerKms.size() + 2) * 1000) {
                    // >50M Or 暂停 Or 时距>3分钟 舍弃
                    boolean isPaused = isPausedBtween(lastTime, thisPointTempTime);
                    // Legs that contain a pause marker, are longer than 50 m, or take more than
                    // 180 s add nothing to the segment. A segment can therefore close with less
                    // than 1000 counted metres.
                    if (isPaused || pointTotalDistance > PacePointMaxDistance || lastDTime > 180 * 1000) {
                    } else {// 单段
                        // realDistance is the total minus the kilometres already closed.
                        mCurTimePerKm.realDistance = totalDistance - mCurTimePerKm.baseDistance * mTimePerKms.size();
                        mCurTimePerKm.distance += pointTotalDistance;
                        mCurTimePerKm.time += lastDTime;
                    }

                    // The crossing leg counts entirely toward the closing segment. The early
                    // return keeps the new segment from being cleared below.
                    if (mCurTimePerKm.distance >= PaceCaculateMinDistance && mCurTimePerKm.time > 60 * 1000 && mCurTimePerKm.time < 3600 * 1000) {// 满足单段不低于500米且用时在1分钟到1小时之间的条件
                        mCurTimePerKm.realDistance = mCurTimePerKm.baseDistance;
                        mTimePerKms.add(mCurTimePerKm);
                        double paceMinPerKm = mCurTimePerKm.getPaceMinPerKm();
                        // A minPace of 0 means no pace yet, so the first closed segment always
                        // sets it.
                        if (minPace == 0 || minPace > paceMinPerKm) {
                            minPace = (float) paceMinPerKm;
                        }
                        mCurTimePerKm = new TimePerKm(1000d);
                        return this;
                    }
                }
                mCurTimePerKm = null;
                mTimePerKms.clear();
                isPaceUnusual = true;
            } else {
                // >50M Or 暂停 Or 时距>3分钟 舍弃
                boolean isPaused = isPausedBtween(lastTime, thisPointTempTime);
                // Same leg filter as above, for legs that stay inside the current kilometre.
                if (isPaused || pointTotalDistance > PacePointMaxDistance || lastDTime > 180 * 1000) {
                } else {// 单段
                    mCurTimePerKm.realDistance = totalDistance - mCurTimePerKm.baseDistance * mTimePerKms.size();
                    mCurTimePerKm.distance += pointTotalDistance;
                    mCurTimePerKm.time += lastDTime;
                }
            }
        }

        return this;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list affect later calls.
     */
    public void setAllPauseOrResumeTimes(List<PauseOrResumeTime> pauseOrResumeTimes) {
        mPauseOrResumeTimes = pauseOrResumeTimes;
    }

    /**
     * A gap shorter than 20,000 ms never counts, which also keeps the divisor away from zero.
     */
    public static final long caculatePauseTime(long dtime, double dis) {
        if (dtime >= TrackPauseTimeThreshold && (((float) dis / (dtime / 1000.0f))) < TrackPauseSpeedThreshold) {// 暂停
            return dtime - TrackPauseTimeThreshold;
        }

        return 0;
    }

    /**
     * Pause or resume marker; status 1 means paused and anything else means resumed.
     */
    public static class PauseOrResumeTime {
        public long time;
        public byte status; // 1：暂停 0：恢复

        public PauseOrResumeTime(long time, byte status) {
            this.time = time;
            this.status = status;
        }

        public static PauseOrResumeTime newPauseData(long time){
            return new PauseOrResumeTime(time, (byte)1);
        }

        public static PauseOrResumeTime newResumeData(long time){
            return new PauseOrResumeTime(time, (byte)0);
        }

        public boolean isPaused() {
            return status == 1;
        }

        /**
         * Walks consecutive marker pairs in list order and returns {total, pause} in milliseconds,
         * or null.
         */
        public static long[] getTotalAndPauseTime(List<PauseOrResumeTime> allPauseTime, long startTime, long endTime) {
            long maxPartTime = 0, minPartTime = 0;
            long pauseTime = 0;
            // A null or empty list, a start of 0 or less, or an end not after the start leaves
            // both bounds at 0, so the result is null.
            if (allPauseTime != null && !allPauseTime.isEmpty() && startTime > 0 && endTime > startTime) {
                PauseOrResumeTime lastPauseOrResumeTime = null;
                for (PauseOrResumeTime pr : allPauseTime) {
                    if (lastPauseOrResumeTime == null) {
                        lastPauseOrResumeTime = pr;
                        continue;
                    }

                    // A pair counts if its later time is greater and the interval overlaps
                    // [startTime, endTime]. Its whole length is counted even when part of it falls
                    // outside that range, and the window widens to cover it.
                    if (pr.time > lastPauseOrResumeTime.time && pr.time >= startTime && lastPauseOrResumeTime.time <= endTime) {
                        if (lastPauseOrResumeTime.isPaused()) {
                            pauseTime += pr.time - lastPauseOrResumeTime.time;
                        }

                        // 0 serves as the unset value for the window's lower bound.
                        if (minPartTime == 0) {
                            minPartTime = lastPauseOrResumeTime.time;
                        }

                        maxPartTime = pr.time;
                    }

                    lastPauseOrResumeTime = pr;
                }
                // The window always covers the requested range. For example, start 1000, end
                // 10000, pause at 3000 and resume at 5000 gives a window of 1000 to 10000 and
                // returns {9000, 2000}.
                if (minPartTime == 0 || minPartTime > startTime) {
                    minPartTime = startTime;
                }
                if (maxPartTime < endTime) {
                    maxPartTime = endTime;
                }
            }

            // The result is null unless the total is positive and greater than the pause time.
            long totalTime = maxPartTime - minPartTime;
            if (totalTime > 0 && totalTime > pauseTime) {
                long[] result = new long[2];
                result[0] = totalTime;
                result[1] = pauseTime;
                return result;
            }

            return null;
        }
    }
}
