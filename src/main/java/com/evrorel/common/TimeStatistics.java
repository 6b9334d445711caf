/*
 * Accumulates total and paused time from a stream of timestamped points fed through statistic in
 * order; each call measures the gap from the previous point's time and, depending on record
 * status, adds none, part or all of it to pauseTime.
 */
package com.evrorel.common;

public class TimeStatistics {
    public long totalTime;  //总时间
    public long pauseTime;  //暂停时间

    private Long startPointTime = null;
    private Long thisPointTempTime = null;
    private int thisPointTempRecordStatus = -1;

    public static final float TrackPauseSpeedThreshold = 0.3f;
    public static final int TrackPauseTimeThreshold = 20000;

    /**
     * 返回暂停时间
     * @param frameTime 轨迹点时间间隔，单位毫秒
     * @param distance  距离，单位米
     */
    public static long caculatePauseTime(long frameTime, double distance) {
        if(frameTime >= TrackPauseTimeThreshold){
            float avg = (float)distance / (frameTime / 1000f);
            if (avg < TrackPauseSpeedThreshold) {
                // Only the part beyond the 20 s threshold counts as paused: a 50000 ms gap
                // covering 5 m averages 0.1 m/s, so 30000 ms is returned.
                return frameTime - TrackPauseTimeThreshold;
            }
        }
        return 0;
    }

    public long getLatestPointTime() {
        return thisPointTempTime == null ? 0 : thisPointTempTime;
    }

    public boolean isHaveTime(){
        if((startPointTime!=null&&startPointTime>0)&&(thisPointTempTime!=null&&thisPointTempTime>0)){
            return true;
        }else{
            return false;
        }
    }

    public void statistic(long time, int recordStatus, double disFromStart) {
        boolean isFirstPoint = (startPointTime==null)?true: false;
        if (isFirstPoint) {
            startPointTime = time;
        }
        // The first call only records its time as start and latest; no gap is counted until a
        // second point arrives.
        long lasttime = thisPointTempTime == null ? time : thisPointTempTime;
        thisPointTempTime = time;
        long lastRecordStatus = thisPointTempRecordStatus;
        thisPointTempRecordStatus = recordStatus;

        boolean isNewTrack = recordStatus == TrackPointRecordStatus.NEWTRACK;
        if (!isFirstPoint) {
            // New-track points contribute only when TrackFragmentStatistics.NewTrackCountTime is
            // set.
            if (!isNewTrack || TrackFragmentStatistics.NewTrackCountTime) {
                //不是新航段，或者统计新航段时间
                long frameTime = Math.abs(thisPointTempTime - lasttime);

                // A status of -1 applies the speed heuristic with disFromStart as the gap's
                // distance, while a point following a PAUSED one counts its whole gap as pause.
                if(recordStatus == -1){
                    //停留20秒以上，且平均速度<0.3米/秒，则认为是暂停住
                    long pauseTime = caculatePauseTime(frameTime, disFromStart);
                    this.pauseTime+=pauseTime;
                }else if(lastRecordStatus == TrackPointRecordStatus.PAUSED){
                    //应该是暂停后恢复的航段
                    pauseTime+=frameTime;
                }else if (isNewTrack
                        && TrackFragmentStatistics.NewTrackCountTime) {
                    //新航段时统计到暂停时间
                    pauseTime+=frameTime;
                }
                totalTime +=frameTime;
            }
        }
    }
}
