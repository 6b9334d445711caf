/*
 * Reads pause markers from text and merges them into a recorded track. parseListNode splits a
 * ";"-separated string into entries. fromPauseString turns each "time:label" entry into a
 * PauseTime: status 2 when the label contains "pause", 3 otherwise. addPauseTimesToTrackPoints
 * then writes those statuses onto a list of LineLatlng points in ascending time order, either by
 * retagging a point with a matching time or by inserting a copied point. The points list is
 * changed in place, so callers see the inserted points afterwards.
 */
package com.pelbevik.evrorel.tools.business.models;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.model.TrackPointRecordStatus;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PauseTime{
    /**
     * Marker time, compared with LineLatlng.time both as is and truncated down to a multiple of
     * 1000.
     */
    public long time;
    /**
     * fromPauseString sets 2 for labels containing "pause" and 3 for any other label; the value is
     * copied onto matching or inserted points.
     */
    @TrackPointRecordStatus
    public int recordStatus;

    public PauseTime(long time, @TrackPointRecordStatus int recordStatus) {
        this.time = time;
        this.recordStatus = recordStatus;
    }


    /**
     * 添加暂停的时间到轨迹点
     * */
    public static void addPauseTimesToTrackPoints(List<PauseTime> pauseTimes,List<LineLatlng> points){

        // Nothing to merge when either list is empty; this also guards the get(0) and get(size -
        // 1) calls below.
        if(pauseTimes.isEmpty() || points.isEmpty()){
            return;
        }

        long trackStartTime = points.get(0).time;
        long trackEndTime = points.get(points.size() - 1).time;

        for (PauseTime pauseTime : pauseTimes) {
            long time = pauseTime.time;
            // Truncates down to a multiple of 1000, so a marker at 12345 can still match a point
            // stamped 12000.
            long time1 = (time / 1000) * 1000;
            // Drops markers before the first point, or whose truncated time is past the last; with
            // points from 10000 to 12000, a marker at 12345 passes because 12000 is not past the
            // end.
            if(time < trackStartTime || time1 > trackEndTime){
                continue;
            }



            //添加到合适的位置
            LineLatlng preParent = null;
            // index is the position of point, so an insert lands just before it; preParent is the
            // point before it.
            int index = 0;
            // Walks forward to the first point that either matches the marker time (exact or
            // truncated), which gets retagged, or is later than it, which gets a copy inserted
            // before it.
            for (LineLatlng point : points) {
                //准确推算

                if(pauseTime.time == point.time || time1 == point.time){
                    //更新状态
                    point.recordStatus = pauseTime.recordStatus;
                    // A match only retags, so the same marker is never also inserted.
                    break;
                }

                if( pauseTime.time < point.time){
                    // A status-2 marker takes the previous point's position; preParent is null
                    // only at the first point, and the range check above already stops a marker
                    // from being earlier than that point.
                    if(pauseTime.recordStatus == 2){
                        if(null != preParent){
                            //需要添加info
                            LineLatlng latlng = new LineLatlng(preParent);
                            latlng.recordStatus = pauseTime.recordStatus;
                            latlng.time = pauseTime.time;
                            // The loop breaks right after this insert, so the for-each never
                            // continues over the changed list.
                            points.add(index,latlng);
                        }
                    }else {
                        //添加到这个地点
                        LineLatlng latlng = new LineLatlng(point);
                        // Any other status copies the later point's position; the copy gets the
                        // marker's own time and status.
                        latlng.recordStatus = pauseTime.recordStatus;
                        latlng.time = pauseTime.time;
                        points.add(index,latlng);
                    }

                    break;
                }
                // index and preParent advance together, so both always refer to the point just
                // passed.
                index++;
                preParent = point;

            }
        }
    }

    /**
     * Parses one entry. " 12345 : pause " gives time 12345 with status 2, and "12345:resume" gives
     * status 3. Text with no colon, nothing after the colon, or a non-numeric time gives null.
     */
    @Nullable
    public static PauseTime fromPauseString(String node){
        if(node.contains(":")){
            String[] nodes = node.trim().split(":");
            if(nodes.length > 1){
                try {
                    long newTime = Long.valueOf(nodes[0].trim());
                    if(nodes[1].trim().contains("pause")){
                        return new PauseTime(newTime,2);
                    }else {
                        return new PauseTime(newTime,3);
                    }
                }catch ( Exception e){
                    // A bad number is logged and falls through to return null.
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Keeps only the entries that parse. A null or empty string gives an empty list, never null.
     */
    public static @NonNull
    List<PauseTime> parseListNode(String pauseTime){
        if(!TextUtils.isEmpty(pauseTime)){
            String[] nodes = StringUtils.split(pauseTime,";");
            if(nodes.length > 0){
                List<PauseTime > list = new ArrayList<>(nodes.length);
                for (String node : nodes) {
                    PauseTime pauseTimeNode = PauseTime.fromPauseString(node);
                    if(null != pauseTimeNode){
                        list.add(pauseTimeNode);
                    }
                }

                return list;
            }
        }

        return new LinkedList<>();
    }


}
