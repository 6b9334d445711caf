/*
 * Static helpers for lists: a deep copy by Java serialization, null-tolerant size, emptiness and
 * index lookups, and splitting into fixed-size pages. Others convert track points, line points or
 * a stack into LatLng lists in a chosen coordinate system. No method keeps state between calls.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.GeoUtils;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

/**
 * 列表（List,ArrayList,Vector...)基本操作工具类
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ListUtil {

    // Throws so the class cannot be instantiated, even through reflection.
    private ListUtil() {
        throw new AssertionError();
    }

    /**
     * List深度克隆
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException,
            ClassNotFoundException {
        // Writes the whole list to bytes and reads it back, giving new copies of every reachable
        // object; the list and its elements must be Serializable or writeObject throws
        // NotSerializableException.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(
                byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        return (List<T>) in.readObject();
    }

    /**
     * 安全获取List中的item条目
     */
    public static <V> V getItem(List<V> list, int pos) {
        // A negative or out-of-range position and a null list give null, the same as a stored null
        // item.
        if (list == null || pos < 0 || pos >= list.size()) {
            return null;
        }
        return list.get(pos);
    }

    /**
     * 获取列表大小
     */
    public static int getSize(List list) {
        return list == null ? 0 : list.size();
    }

    /**
     * 判断是否为空
     */
    public static boolean isEmpty(List list) {
        return getSize(list) == 0;
    }
    /**
     * 拆分list
     */
    public static <V> List<List<V>> split(List<V> myList, int pageSize) {
        if(myList==null||myList.isEmpty()){
            return null;
        }
        int listSize = myList.size();
        // The page count rounds up, and pageSize must be positive because zero makes this integer
        // division throw ArithmeticException. Example: 7 items with pageSize 3 give 3 pages,
        // covering 0..2, 3..5 and 6..6.
        int page = listSize/pageSize;
        if(listSize%pageSize!=0){
            page=page+1;
        }
        List<List<V>> listArray = new ArrayList<>(page);
        for (int i = 0; i < page; i++) {
            int from = i*pageSize;
            int to =from+pageSize-1;
            List<V> subList = new LinkedList<>();
            // The from < listSize bound keeps the last page short instead of reading past the end.
            while(from<=to&&from< listSize){
                subList.add(myList.get(from));
                from++;
            }
            listArray.add(subList);
        }
        return listArray;
    }

    public static List<LatLng> toBaiduLatLngs(List<TrackPoint> trackPoints) {
        // trackPoints must be non-null; the result has one LatLng per point, in the same order.
        List<LatLng> latLngs = new ArrayList<>(trackPoints.size());
        for (TrackPoint trackPoint : trackPoints) {
            latLngs.add(trackPoint.getBaiduLatLng());
        }
        return latLngs;
    }


    public static List<LatLng> toGpsLatLngs(List<LineLatlng> latlngs) {
        List<LatLng> latLngs = new ArrayList<>(latlngs.size());
        for (LineLatlng latlng : latlngs) {
            latLngs.add(latlng.gpsLatlng);
        }
        return latLngs;
    }


    public static List<LatLng> toLatLngFromLatLngAltSpeed(List<LineLatlng> list, CoordinateCorrectType coord) {
        List<LatLng> latLngs = new ArrayList<>(list.size());
        for (LineLatlng point : list) {
            if (coord == CoordinateCorrectType.gps) {
                latLngs.add(point.gpsLatlng);
            } else if (coord == CoordinateCorrectType.gcj) {
                latLngs.add(point.gcjLatlng);
            } else {
                // Systems other than gps and gcj are converted from the stored gps point each
                // time, through GeoUtils.
                latLngs.add(GeoUtils.convertCoord(point.gpsLatlng, CoordinateCorrectType.gps, coord));
            }
        }
        return latLngs;
    }

    public static String toString(Collection<? extends Object> list) {
        if (list == null || list.isEmpty()) {
            // Null or empty collections give " empty "; otherwise each element's toString is
            // followed by ", ", so two items print as "[a, b, ]", and a null element throws.
            return " empty ";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<? extends Object> iterator = list.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            sb.append(next.toString() + ", ");
        }
        sb.append("]");
        return sb.toString();
    }

    public static TrackPoint[] toTrackPointArray(Collection<TrackPoint> points) {
        return points.toArray(new TrackPoint[points.size()]);
    }

    // Copies the stack in its iteration order, from the bottom (first pushed) to the top.
    public static List<LatLng> toGpsLatLngs(Stack<LatLng> gpsLatLngs) {
        List<LatLng> latLngs = new ArrayList<>(gpsLatLngs.size());
        latLngs.addAll(gpsLatLngs);
        return latLngs;
    }
}
