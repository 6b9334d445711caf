/*
 * Great-circle distance between two latitude/longitude points, using the haversine formula on a
 * sphere of radius 6378.137 km, with the result in metres. main times one sample call and prints
 * it, then prints two fixed millisecond instants as Dates.
 */
package com.pelbevik.android.util;

import java.util.Date;

public class DistanceUtil {
   private static final double EARTH_RADIUS = 6378.137;
   private static double rad(double d)
   {
      return d * Math.PI / 180.0;
   }

   /**
    * 根据两个位置的经纬度，来计算两地的距离（单位为米）
    * @param lat1 第一个位置的纬度
    * @param lng1 第一个位置的经度
    * @param lat2 第二个位置的纬度
    * @param lng2 第二个位置的经度
    * @return 两地距离（米）
    */
   public static double getDistance(double lat1, double lng1, double lat2,
           double lng2) {
       double radLat1 = rad(lat1);
       double radLat2 = rad(lat2);
       double a = radLat1 - radLat2;
       double b = rad(lng1) - rad(lng2);
       // a and b are the latitude and longitude differences in radians, and s is the central angle
       // in radians.
       double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
               + Math.cos(radLat1) * Math.cos(radLat2)
               * Math.pow(Math.sin(b / 2), 2)));
       s = s * EARTH_RADIUS;
       // The km result is scaled to metres. One degree of longitude on the equator gives 6378.137
       // × π / 180 ≈ 111.32 km, or about 111319 m.
       s = s * 1000;
       return s;
   }
   
   public static void main(String[] args)
   {
       long M = (new Date()).getTime();
       double distance = DistanceUtil.getDistance(22.551607131958008,113.93041229248047,22.543197631835938,114.05923461914062);
       long N = (new Date()).getTime();
       System.out.println(N - M);
       System.out.println(distance);
       
       Date dat = new Date(1434007215090L);
       System.out.println(dat);
       dat = new Date(1434088418545L);
       System.out.println(dat);
   }
}
