/*
 * Holds a track split into segments of LineLatlng points, computes TrackStatistics over all of
 * them, and keeps a copy reduced so that its total stays near a point cap. The constructor sorts
 * the navigation segments, then refreshDatas feeds every point into per-segment
 * TrackFragmentStatistics and runs the one-time thinning. That thinning fills thinningPoints and,
 * when reduction was needed, fullPoints, both with navigation segments first and time segments
 * after. setNeedThinCounts can later lower the cap and reduce the current thinned lists again. The
 * query methods read trackStatisticInfo and these two lists.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.GeoUtils;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.evrorel.common.TrackFragmentStatistics;
import com.evrorel.common.TrackStatistics;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 分段的轨迹点数据(GPS坐标系）
 * 点数超过抽稀上限（默认80000）时在初始化的时候做好点抽稀
 */
public class SegmentedTrackPoints implements Serializable {

    /**
     * Point limit used by isNeedRender and getRenderInfo: a track is drawn only if its unthinned
     * total is at most 6000 points.
     */
    public static final int MAX_RENDER_COUNTS = 6000;

    /** 全量的轨迹点 */
    private ArrayList<List<LineLatlng>> fullPoints;
    /** 抽稀后的轨迹点 */
    private ArrayList<List<LineLatlng>> thinningPoints;
    /** 抽稀上限限制 */
    private int MaxThinCounts = 80000;
    /** 基本信息 */
    public TrackStatistics trackStatisticInfo = new TrackStatistics();

    /**
     * 构建分段的轨迹点数据(结构完全按外部定义)<br/>
     * 目前支持轨迹段、导航段
     * @param mutiNavPoints 路线的导航段路径点
     * @param mutiTimePoints 时间段轨迹点
     */
    public SegmentedTrackPoints(List<List<LineLatlng>> mutiNavPoints, List<List<LineLatlng>> mutiTimePoints) {
        // Delegates with the default cap of 80000 points.
        this(mutiNavPoints, mutiTimePoints, 80000);
    }

    /**
     * 构建分段的轨迹点数据(结构完全按外部定义)<br/>
     * 目前支持轨迹段、导航段
     * @param mutiNavPoints 路线的导航段路径点
     * @param mutiTimePoints 时间段轨迹点
     * @param maxThinCounts 抽稀上限限制
     */
    public SegmentedTrackPoints(List<List<LineLatlng>> mutiNavPoints, List<List<LineLatlng>> mutiTimePoints, int maxThinCounts) {
        // The cap is stored before refreshDatas runs, because isNeedThinning and the ratio in
        // thinning both read it.
        MaxThinCounts = maxThinCounts;

        // Null inputs become empty lists, so the statistics loops and thinning can iterate them
        // without null checks.
        if (mutiNavPoints == null) {
            mutiNavPoints =  new LinkedList<>();
        }

        if (mutiTimePoints == null) {
            mutiTimePoints =  new LinkedList<>();
        }

        // 按每段首点时间倒序排列
        if (mutiNavPoints != null && mutiNavPoints.size() > 1) {
            // Sorts the caller's list in place by each segment's first-point time, latest first:
            // segments starting at 5, 9 and 7 end up in the order 9, 7, 5. Each segment needs at
            // least one point here, because get(0) is read.
            Collections.sort(mutiNavPoints, new Comparator<List<LineLatlng>>() {
                @Override
                public int compare(List<LineLatlng> o1, List<LineLatlng> o2) {
                    return o2.get(0).time == o1.get(0).time ? 0 : (o2.get(0).time - o1.get(0).time > 0 ? 1 : -1);
                }
            });
        }

        refreshDatas(mutiNavPoints, mutiTimePoints);
    }

    /**
     * Replaces trackStatisticInfo with a new instance, then turns each segment into one
     * TrackFragmentStatistics fed point by point, navigation segments before time segments.
     * Thinning must run after this, since isNeedThinning and the ratio both use trackPointNum.
     */
    private void refreshDatas(List<List<LineLatlng>> mutiNavPoints, List<List<LineLatlng>> mutiTimePoints) {
        // 重新计算统计信息
        trackStatisticInfo = new TrackStatistics();
        if (mutiNavPoints != null) {
            for (int i = 0; i < mutiNavPoints.size(); i++) {
                TrackFragmentStatistics fragmentStatistics = new TrackFragmentStatistics();
                for(LineLatlng lineLatlng : mutiNavPoints.get(i)) {
                    fragmentStatistics.nextPoint(lineLatlng.gpsLatlng.latitude, lineLatlng.gpsLatlng.longitude, lineLatlng.altitude, lineLatlng.speed, lineLatlng.time);
                }
                trackStatisticInfo.nextFragment(fragmentStatistics);
            }
        }
        if (mutiTimePoints != null) {
            for (int i = 0; i < mutiTimePoints.size(); i++) {
                TrackFragmentStatistics fragmentStatistics = new TrackFragmentStatistics();
                for(LineLatlng lineLatlng : mutiTimePoints.get(i)) {
                    fragmentStatistics.nextPoint(lineLatlng.gpsLatlng.latitude, lineLatlng.gpsLatlng.longitude, lineLatlng.altitude, lineLatlng.speed, lineLatlng.time);
                }
                trackStatisticInfo.nextFragment(fragmentStatistics);
            }
        }

        // 数据处理
        thinning(mutiNavPoints, mutiTimePoints);
    }

    /**
     * 点集抽稀到MaxThinCounts个以下
     */
    private synchronized List<List<LineLatlng>> thinning(List<List<LineLatlng>> mutiNavPoints, List<List<LineLatlng>> mutiTimePoints) {
        // Lists are built only while thinningPoints is null, which is only the case on the single
        // call made from the constructor; any later call just returns the existing lists.
        if (thinningPoints == null) {
            thinningPoints =  new ArrayList<>(getFragmentNum());
            fullPoints =  new ArrayList<>(getFragmentNum());

            // 数据需要抽稀
            if (isNeedThinning()) {
                int allPointNum = trackStatisticInfo.trackPointNum;

                // One ratio is applied to every segment. For example, 200000 points with a cap of
                // 80000 gives 0.4, so a 1000-point segment targets 400 points and the total lands
                // near the cap.
                float ratio = (float) MaxThinCounts / allPointNum;

                for (List<LineLatlng> sublist : mutiNavPoints) {
                    // 抽稀
                    thinningPoints.add(thinning(sublist, ratio));
                    // fullPoints gets a new list per segment holding the same LineLatlng objects,
                    // so later changes to the caller's lists do not reach it.
                    List<LineLatlng> tmpLatlngs =  new ArrayList<>(sublist.size());
                    for (LineLatlng lineLatlng : sublist) {
                        tmpLatlngs.add(lineLatlng);
                    }
                    fullPoints.add(tmpLatlngs);
                }
                for (List<LineLatlng> sublist : mutiTimePoints) {
                    // 抽稀
                    thinningPoints.add(thinning(sublist, ratio));

                    List<LineLatlng> tmpLatlngs =  new ArrayList<>(sublist.size());
                    for (LineLatlng lineLatlng : sublist) {
                        tmpLatlngs.add(lineLatlng);
                    }
                    fullPoints.add(tmpLatlngs);
                }
            }
            // 不需要抽稀
            else {
                // Within the cap, only thinningPoints receives copies and fullPoints stays empty;
                // getPoints(true) and getAllLinePoints then fall back to thinningPoints.
                for (List<LineLatlng> sublist : mutiNavPoints) {
                    List<LineLatlng> tmpLatlngs = new ArrayList<>(sublist.size());
                    for (LineLatlng lineLatlng : sublist) {
                        tmpLatlngs.add(lineLatlng);
                    }
                    thinningPoints.add(tmpLatlngs);
                }
                for (List<LineLatlng> sublist : mutiTimePoints) {
                    List<LineLatlng> tmpLatlngs = new ArrayList<>(sublist.size());
                    for (LineLatlng lineLatlng : sublist) {
                        tmpLatlngs.add(lineLatlng);
                    }
                    thinningPoints.add(tmpLatlngs);
                }
            }
        }
        return thinningPoints;
    }

    /**
     * 按当前抽稀上限对已抽稀的点重新抽稀
     */
    private synchronized List<List<LineLatlng>> reThinning() {
        // Acts only when the thinned total exceeds the new cap, so raising the cap never brings
        // dropped points back. Example: 80000 thinned points and a new cap of 20000 give a ratio
        // of 0.25.
        if (thinningPoints != null && getThinPointNum() > MaxThinCounts) {
            int allPointNum = getThinPointNum();
            ArrayList<List<LineLatlng>> tempSourcePoints = thinningPoints;
            // When no first thinning happened, fullPoints is empty; the current lists are kept as
            // fullPoints before being replaced, so getPoints(true) still returns the unreduced
            // points.
            if (fullPoints == null || fullPoints.isEmpty()) {
                fullPoints = tempSourcePoints;
            }
            thinningPoints = new ArrayList<>(tempSourcePoints.size());
            float ratio = (float) MaxThinCounts / allPointNum;

            // Reduces the already-thinned segments again, not the lists in fullPoints.
            for (List<LineLatlng> sublist : tempSourcePoints) {
                // 抽稀
                thinningPoints.add(thinning(sublist, ratio));
            }
        }
        return this.thinningPoints;
    }

    /**
     * 抽稀
     * @param latlngs 需要抽稀的点集
     * @param ratio 抽稀比例
     */
    private List<LineLatlng> thinning(List<LineLatlng> latlngs, float ratio) {
        List<LineLatlng> thinningLatlngs;
        // Segments of 10 points or fewer are copied unchanged and never shortened, whatever the
        // ratio.
        if (latlngs.size() > 10) {
            // 目标点数，至少保留2个
            int thinningPointNum = (int)(latlngs.size() * ratio);
            if (thinningPointNum < 2) {
                thinningPointNum = 2;
            }

            // 计算当前抽稀参数
            LineLatlng centerPoint =  latlngs.get(latlngs.size() /2);
            double latInterval = GeoUtils.latDegreePerMeter(centerPoint.gpsLatlng.latitude, centerPoint.gpsLatlng.longitude);
            double lngInterval = GeoUtils.lngDegreePerMeter(centerPoint.gpsLatlng.latitude, centerPoint.gpsLatlng.longitude);
            // The first pass uses 10 times the values returned by GeoUtils.latDegreePerMeter and
            // lngDegreePerMeter.
            double defaultLatInterval = 10 * latInterval;
            double defaultLngInterval = 10 * lngInterval;

            // 点数仍超出目标时，每次将间隔加倍继续抽稀
            int circles = 10;
            // A point is kept only when its latitude or its longitude differs from the last
            // kept point by at least the interval. The first point is always kept.
            thinningLatlngs = thinning(latlngs, defaultLatInterval, defaultLngInterval);
            // Each further pass doubles circles (20, 40, 80, …) and thins the previous result
            // rather than the original. Because one doubling can drop many points at once, the
            // final size can end up well below the target.
            while (thinningLatlngs.size() > thinningPointNum) {
                circles = circles * 2;
                defaultLatInterval = circles * latInterval;
                defaultLngInterval = circles * lngInterval;
                thinningLatlngs = thinning(thinningLatlngs, defaultLatInterval, defaultLngInterval);
            }
            LogUtil.e("轨迹抽稀： " + "原始数量" + latlngs.size() + ", " + " 抽稀比例" + ratio+ ", " + " 抽稀后数量" + thinningLatlngs.size());
        } else {
            thinningLatlngs =  new ArrayList<>(latlngs.size());
            for (LineLatlng lineLatlng : latlngs) {
                thinningLatlngs.add(lineLatlng);
            }
        }
        return  thinningLatlngs;
    }

    /**
     * 按经纬度差值抽稀点集（GPS坐标系）
     */
    private List<LineLatlng> thinning(List<LineLatlng> linePoints,  double minIntervalLat, double minIntervalLng) {
        // Returns an empty list for empty input; the last input point is kept only if it passes
        // the interval test like any other.
        List<LineLatlng> reducedPoints =  new ArrayList<>(linePoints.size());
        LineLatlng nextPoint = null;
        for (LineLatlng lineLatlng : linePoints) {
            if (nextPoint == null) {
                reducedPoints.add(lineLatlng);
                nextPoint = lineLatlng;
            } else {
                if (Math.abs(nextPoint.gpsLatlng.latitude - lineLatlng.gpsLatlng.latitude) >= minIntervalLat
                        || Math.abs(nextPoint.gpsLatlng.longitude - lineLatlng.gpsLatlng.longitude) >= minIntervalLng) {
                    reducedPoints.add(lineLatlng);
                    nextPoint = lineLatlng;
                }
            }
        }
        return reducedPoints;
    }

    /**
     * 获取轨迹点
     */
    public List<LineLatlng> getPoints() {
        // Returns the thinned points.
        return getPoints(false);
    }

    /**
     * 获取轨迹点
     * @param full true表示不抽稀的点，false表示抽稀过的点
     */
    public List<LineLatlng> getPoints(boolean full) {
        // Joins the segments into one flat list, navigation segments first. With full=true, the
        // unreduced points are returned only when fullPoints has content; otherwise the thinned
        // lists are used.
        List<LineLatlng> points = new ArrayList<>(trackStatisticInfo.trackPointNum);
        List<List<LineLatlng>> dataPoints;
        if (!full || fullPoints == null || fullPoints.isEmpty()) {
            dataPoints = thinningPoints;
        } else {
            dataPoints = fullPoints;
        }
        for (List<LineLatlng> listLineLatlng : dataPoints)
            points.addAll(listLineLatlng);
        return points;
    }


    /**
     * 判断轨迹点是否有数据(包含了全部段，而非单一段)
     */
    public boolean isHaveDatas() {
        // Counts points over all segments, not over the thinned lists.
        return trackStatisticInfo.trackPointNum > 0;
    }

    /**
     * 是否仅仅只有导航的轨迹段
     */
    public boolean isOnlyHaveGuideFragments() {
        // False when both fragment counters are zero.
        return trackStatisticInfo.haveTimeFragmentNum == 0 && trackStatisticInfo.noTimeFragmentNum > 0;
    }

    /**
     * 仅仅只有时间轨迹段
     */
    public boolean isOnlyHaveTrackFragments() {
        // False when both fragment counters are zero.
        return trackStatisticInfo.haveTimeFragmentNum > 0 && trackStatisticInfo.noTimeFragmentNum == 0;
    }

    /**
     * 是否是有时间轨迹点
     */
    public boolean isHaveTimePoints() {
        return trackStatisticInfo.haveTimeFragmentNum > 0;
    }

    /**
     * 指定当前结果是否需要绘制轨迹
     * @return true: 绘制 / false：不绘制
     */
    public boolean isNeedRender(@MyTrackLine.RenderType int renderType) {
        // Requires a non-zero render type, exactly one segment, and an unthinned total of at most
        // MAX_RENDER_COUNTS; the thinned count plays no part.
        return
            renderType != 0 && // 有绘制要求
            getFragmentNum() == 1 && // 只有一段时才绘制
            trackStatisticInfo.trackPointNum <= MAX_RENDER_COUNTS; // 支持绘制不能超过阈值
    }

    /**
     * 获取内部渲染的直观提示
     */
    public String getRenderInfo(@MyTrackLine.RenderType int renderType) {
        // Returns an empty string when renderType is 0 or when no blocking condition applies. The
        // multi-segment message takes precedence over the point-count one.
        String info = "";

        if (renderType != 0) {
            if (getFragmentNum() > 1) {
                info = "多段轨迹，不渲染";
            } else if(trackStatisticInfo.trackPointNum > MAX_RENDER_COUNTS) {
                info = "轨迹点数太多，不渲染";
            }
        }

        return info;
    }

    /**
     * 是否有需要抽稀
     */
    public boolean isNeedThinning() {
        // Uses a strict comparison, so a track of exactly the cap, such as 80000 points, is not
        // thinned.
        return trackStatisticInfo.trackPointNum > MaxThinCounts;
    }

    /**
     * 获取总共点数
     */
    public int getAllPointNum() {
        return trackStatisticInfo.trackPointNum;
    }

    /**
     * 获取抽稀后的总点数
     */
    public int getThinPointNum() {
        // Sums the current thinned lists; the result is 0 while thinningPoints is null.
        int count = 0;
        if (thinningPoints != null) {
            for (List<LineLatlng> sublist : thinningPoints) {
                count += sublist.size();
            }
        }
        return count;
    }

    /**
     * 是否显示起始点和终止点（起止点有效且只有一段时显示）
     */
    public boolean showStartAndEndMarker() {
        // A start or end latitude of exactly 0 counts as missing; markers are shown only for
        // single-segment tracks.
        return trackStatisticInfo.startPointLat != 0 && trackStatisticInfo.endPointLat != 0 && getFragmentNum() == 1;
    }

    /**
     * 设置抽稀上限并重新抽稀
     * @param max
     */
    public void setNeedThinCounts(int max) {
        // The cap must be set first, because reThinning reads MaxThinCounts for both its check and
        // its ratio.
        MaxThinCounts = max;
        reThinning();
    }

    /**
     * 获取总共的轨迹段数（时间段、导航段相加）
     */
    public int getFragmentNum() {
        int fragNum = 0;
        fragNum = trackStatisticInfo.haveTimeFragmentNum + trackStatisticInfo.noTimeFragmentNum;
        return fragNum;
    }

    /**
     * 按轨迹的四个边界范围设置地图显示区域
     * @param mapView 地图view
     */
    public void centerInMap(ArcgisMapView mapView) {
        // The bounds are passed to GeoSpan in the order minLon, maxLat, maxLon, minLat.
        GeoSpan span = new GeoSpan(trackStatisticInfo.minLon, trackStatisticInfo.maxLat, trackStatisticInfo.maxLon, trackStatisticInfo.minLat);
        mapView.setSpan(span);
    }

    /**
     * 按轨迹的四个边界范围设置地图显示区域
     * @param mapView 地图view
     * @param latLngArr 要求被囊括的点
     */
    public void centerInMap(ArcgisMapView mapView, LatLng... latLngArr) {
        GeoSpan span = new GeoSpan(trackStatisticInfo.minLon, trackStatisticInfo.maxLat, trackStatisticInfo.maxLon, trackStatisticInfo.minLat);
        // Each extra point is given to span.add; a null array is skipped, but a null element
        // inside it is still passed on.
        if(latLngArr != null){
            for (LatLng point:latLngArr) {
                span.add(point);
            }
        }
        mapView.setSpan(span);
    }

    /**
     * Returns the field itself, so changes made by the caller alter this object's thinned data.
     */
    public ArrayList<List<LineLatlng>> getThinningPoints() {
        return thinningPoints;
    }

    public List<List<LineLatlng>> getAllLinePoints() {
        // Prefers fullPoints whenever it has content, otherwise returns thinningPoints.
        return fullPoints != null && !fullPoints.isEmpty() ? fullPoints : thinningPoints;
    }
}
