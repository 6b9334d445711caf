/*
 * Converts LatLng lists from one coordinate type to another with GeoUtils.convertCoord.
 * correctPoints converts every point of lists up to 100 long; for longer lists it converts a point
 * only after the line has moved far enough and shifts the others by the last measured offset.
 * correctPointsPerPoint either delegates to correctPoints or converts each point to a target type
 * chosen for that point.
 */
package com.evrorel.map.path;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import app.util.GeoUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CoordinateCorrector {
    public static List<LatLng> correctPoints(List<LatLng> latLngs, CoordinateCorrectType from, CoordinateCorrectType to) {
        // Null input gives a new empty list, never null.
        if(latLngs == null) return new LinkedList<>();
        List<LatLng> pointList = new ArrayList<LatLng>(latLngs.size());
        // Missing types or equal types return the input list itself, not a copy.
        if(from == null || to == null || from.ordinal() == to.ordinal()){
            return latLngs;
        }

        if(latLngs.isEmpty()) return pointList;

        LatLng first = latLngs.get(0);
        LatLng lastFirst = first;
        LatLng firstTo = GeoUtils.convertCoord(first, from,to);


        double latDiff = firstTo.latitude - first.latitude;
        double lngDiff = firstTo.longitude - first.longitude;

        // Lists of up to 100 points are converted point by point at full precision.
        if(latLngs.size() <= 100){
            pointList.add(firstTo);
            for (int aI = 1, aSize = latLngs.size(); aI < aSize; aI++) {
                LatLng curPos = latLngs.get(aI);
                LatLng needCorrectPos = GeoUtils.convertCoord(curPos, from,to);
                pointList.add(needCorrectPos);
            }
        }else{
            // for long lines only re-convert when the point has moved far enough, otherwise reuse the last offset
            pointList.add(firstTo);
            for (int aI = 1, aSize = latLngs.size(); aI < aSize; aI++) {
                LatLng curPos = latLngs.get(aI);

                // Distance in degrees, latitude plus longitude, from the last fully converted
                // point, e.g. 0.006 + 0.005 = 0.011 exceeds 0.01 and triggers a new conversion.
                double needCalcDiff = Math.abs(curPos.latitude - lastFirst.latitude) + Math.abs(curPos.longitude - lastFirst.longitude);

                if (needCalcDiff >0.01) {
                    LatLng needCorrectPos = GeoUtils.convertCoord(curPos, from,to);

                    latDiff = needCorrectPos.latitude - curPos.latitude;
                    lngDiff = needCorrectPos.longitude - curPos.longitude;
                    pointList.add(new LatLng(curPos.latitude + latDiff, curPos.longitude + lngDiff, false));
                    lastFirst = curPos;
                } else {
                    // Nearby points reuse the last offset, which starts as the offset measured at
                    // the first point.
                    pointList.add(new LatLng(curPos.latitude + latDiff, curPos.longitude + lngDiff, false));
                }
            }
        }



        return pointList;
    }


    public static List<LatLng> correctPointsPerPoint(List<LatLng> latLngs, CoordinateCorrectType from, CoordinateCorrectType to,boolean isCorrectPerPoint) {
        if (!isCorrectPerPoint) {
            return correctPoints(latLngs, from, to);
        } else {
            if(latLngs == null) return new LinkedList<>();
            List<LatLng> pointList = new ArrayList<LatLng>(latLngs.size());
            // Unlike correctPoints, equal types still go through the loop below.
            if(from == null || to == null){
                return latLngs;
            }

            for (int aI = 0,  aSize =latLngs.size(); aI < aSize; aI++) {
                LatLng gpsLocation = latLngs.get(aI);
                // The target type is asked again for every point, so neighbouring points can end
                // in different types.
                CoordinateCorrectType nextTo = to.getRealTileCorrectType(gpsLocation,from,isCorrectPerPoint);
                LatLng needCorrectPos = GeoUtils.convertCoord(gpsLocation, from,nextTo);
                pointList.add(needCorrectPos);
            }
            return pointList;
        }
    }
}
