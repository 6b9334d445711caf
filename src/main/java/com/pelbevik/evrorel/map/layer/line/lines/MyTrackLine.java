/*
 * Draws a recorded track on the map as one polyline per thinned segment, with optional start and
 * end markers, speed or altitude coloring and a dimming circle. Callers pass SegmentedTrackPoints
 * to updateTrack, which stores them, may fit the camera, and calls rebuildSegments to replace
 * every line and marker. After that, setRenderType, setDashed, setMarkPoint, setIcons and
 * setVisible adjust the objects already on the map. trackPoints, segments, the two markers and
 * boundsCircle are state shared across these methods. Most drawing needs mapView, which remove()
 * clears.
 */
package com.pelbevik.evrorel.map.layer.line.lines;

import app.config.AppConfig;
import app.filter.smoothing.ExponentialSmoothing;
import app.util.DensityUtils;
import app.util.MainHandler;
import app.toast.ToastManager;

import android.graphics.Color;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.io.file.DebugPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.ColorUtil;
import com.pelbevik.evrorel.tools.utils.ListUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.evrorel.common.TrackBaseInfo;
import com.evrorel.map.graphic.line.GraphicLine;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 我的轨迹的折线实现
 */
public class MyTrackLine extends MapOverlay {

    /**
     * 不着色
     */
    public static final int RENDER_NONE = 0;
    /**
     * 按照速度顺序渲染颜色
     */
    public static final int RENDER_SPEED = 1;
    /**
     * 按照海拔高度渲染颜色
     */
    public static final int RENDER_ALTITUDE = 2;

    /**
     * Marker annotation with no members; it only tags int values meant to be RENDER_NONE,
     * RENDER_SPEED or RENDER_ALTITUDE, and nothing checks the value at runtime.
     */
    public @interface RenderType {
    }

    /**
     * Stroke color and width for each new segment line; the no-argument constructor loads both
     * from SpUtils, and the other constructors overwrite them after calling it.
     */
    private int lineColor;

    private int lineWidth;

    /**
     * 折线图层优先级
     */
    private int zIndex = 40;

    /**
     * 当前的渲染模式
     */
    private @RenderType
    int renderType = RENDER_NONE;
    /**
     * 是否已经自适应缩放过一次
     */
    private boolean needFitBounds;
    /**
     * 标志点类型
     */
    private int markPoint;

    /**
     * 轨迹点
     */
    private SegmentedTrackPoints trackPoints;
    /**
     * 轨迹段线段 数量不定
     */
    private final List<GraphicLine> segments = new ArrayList<>(8);

    /**
     * 轨迹起点图标
     */
    private AbstractMarkerItem startMarker;
    /**
     * 轨迹终点图标
     */
    private AbstractMarkerItem endMarker;

    /**
     * Icon resources for markers created later; setIcons replaces these and also changes the icons
     * of markers that already exist.
     */
    private int startIconRes = R.drawable.point_his_start;
    private int endIconRes = R.drawable.point_his_dest;

    /**
     * dashed is applied to lines only while no coloring is active; visible is copied to every new
     * line and marker.
     */
    private boolean dashed;
    private boolean visible;

    /**
     * 轨迹段外围填充的大圆
     */
    private Circle boundsCircle = null;

    //是否已经显示过渲染的信息
    private boolean renderInfoShown = false;


    /**
     * 初始化
     */
    public MyTrackLine() {
        lineColor = SpUtils.getLineColor();
        lineWidth = SpUtils.getLineStrokeWidth();
        dashed = false;
        visible = true;
        // Starting true makes fitToTrack return at once. The camera is fitted only after
        // updateTrack is called with updateNewLine true, which clears the flag, and the next
        // successful fit sets it back, so each such call fits at most once.
        needFitBounds = true;
        // 1 marks start and end in track order and 2 swaps them; any other value makes
        // getStartLatLng and getEndLatLng return null, so rebuildSegments draws no markers.
        markPoint = 1;
    }

    /**
     * Convenience constructors run the default one first, so fields they do not set keep their
     * SpUtils or default values.
     */
    public MyTrackLine(int lineColor) {
        this();
        this.lineColor = lineColor;
    }

    public MyTrackLine(int lineColor, int lineWidth) {
        this();
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
    }

    public MyTrackLine(int lineColor, int lineWidth, int markPoint) {
        this();
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        this.markPoint = markPoint;
    }

    @Override
    protected void onMapReady() {
        // Only the camera fit is retried here; if updateTrack ran before the map was attached, its
        // lines appear only on the next rebuildSegments call.
        fitToTrack();
    }

    @Override
    public void remove() {
        if (!segments.isEmpty()) {
            for (int i = 0; i < segments.size(); i++) {
                GraphicLine line = segments.get(i);
                line.remove();
            }
            segments.clear();
        }
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        if (boundsCircle != null) {
            boundsCircle.remove();
            boundsCircle = null;
        }
        // With mapView gone, later rebuildSegments and fitToTrack calls return early until the
        // overlay is attached again.
        mapView = null;
    }

    @Override
    public MapOverlay setZIndex(int zIndex) {
        // Only stored: lines and markers already on the map keep their old z-index until the next
        // rebuild.
        this.zIndex = zIndex;
        return this;
    }

    @Override
    public int getZIndex() {
        return this.zIndex;
    }

    /**
     * 仅设置轨迹点数据，不刷新地图
     */
    public void setTrackPoints(SegmentedTrackPoints trackPoints) {
        // Stores data without drawing; setRenderType and setMarkPoint can use it, but lines appear
        // only after updateTrack.
        this.trackPoints = trackPoints;
    }


    /**
     * 更新轨迹点数据
     *
     * @param tps 轨迹数据
     */
    public void updateTrack(SegmentedTrackPoints tps) {
        // Redraws with coloring off and without clearing needFitBounds, so the camera does not
        // move unless a fit is already pending.
        updateTrack(tps, false, RENDER_NONE);
    }

    /**
     * 更新轨迹点数据
     *
     * @param tps           轨迹数据
     * @param updateNewLine 是否重新缩放地图到轨迹范围
     */
    public void updateTrack(SegmentedTrackPoints tps, boolean updateNewLine, @RenderType int renderType) {
        this.trackPoints = tps;
        this.renderType = renderType;
        // Clearing the flag lets the fitToTrack call below, the one at the end of rebuildSegments,
        // or onMapReady move the camera once.
        if (updateNewLine) {
            needFitBounds = false;
        }
        fitToTrack();
        rebuildSegments();
    }

    /**
     * 重新构建轨迹地图上显示的折线段
     */
    private void rebuildSegments() {
        // Without a map nothing is drawn, but the stored trackPoints and renderType are kept for a
        // later call.
        if (mapView == null) {
            return;
        }
        // Every rebuild starts from an empty list, so line i is the i-th thinned segment that had
        // at least two points.
        if (!segments.isEmpty()) {
            for (int i = 0; i < segments.size(); i++) {
                GraphicLine line = segments.get(i);
                line.remove();
            }
            segments.clear();
        }
        if (trackPoints == null) {
            return;
        }
        List<List<LineLatlng>> tpspl = trackPoints.getThinningPoints();
        boolean withColor = isRenderable();
        if (tpspl != null) {
            for (List<LineLatlng> tps : tpspl) {
                // Lists with fewer than two points are skipped, so segments can hold fewer lines
                // than getThinningPoints returns lists.
                if (tps.size() >= 2) {
                    GraphicLine line = new GraphicLine(lineColor, lineWidth, zIndex);
                    LogUtil.e("line.getZIndex():" + line.getZIndex());
                    line.attachToMapView(mapView);
                    segments.add(line);
                    line.setVisible(visible);
                    line.setArrowType(markPoint);
                    // Colored lines are always drawn solid; otherwise the dashed setting is passed
                    // through.
                    line.setVisible2(withColor ? false : dashed);

                    // Points are converted for gps and gcj and drawn in that system; any other
                    // correction type falls back to GPS coordinates.
                    CoordinateCorrectType correctType = this.mapView.getCorrectType(null, null);
                    if (correctType == CoordinateCorrectType.gps || correctType == CoordinateCorrectType.gcj) {
                        line.updatePoints(ListUtil.toLatLngFromLatLngAltSpeed(tps, correctType), correctType);
                    } else {
                        //其他坐标系按GPS坐标绘制
                        line.updatePoints(ListUtil.toLatLngFromLatLngAltSpeed(tps, CoordinateCorrectType.gps), CoordinateCorrectType.gps);
                    }
                    // One color per point, in point order, so the color list length equals the
                    // point count that setRenderType later compares with getPointCount.
                    if (withColor) {
                        List<Integer> colors = new ArrayList<>(tps.size());
                        for (LineLatlng p : tps) {
                            colors.add(getRenderColor(p, renderType));
                        }
                        line.setColors(colors);
                    }
                }
            }
        }
        // Runs only on the first rebuild of this instance. The runnable reads trackPoints and
        // renderType when it fires 1500 ms later, so it reports the latest data, and it shows no
        // toast if the track was cleared or the text is empty.
        if (!renderInfoShown) {
            renderInfoShown = true;
            MainHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    SegmentedTrackPoints current = trackPoints;
                    if (current == null) {
                        return;
                    }
                    String renderInfo = current.getRenderInfo(renderType);
                    if (!TextUtils.isEmpty(renderInfo)) {
                        ToastManager.showText(renderInfo, true);
                    }
                }
            }, 1500);
        }

        // Passes withColor rather than the render type, so the dimming circle appears only when
        // isRenderable found a non-zero value range.
        updateBoundsCircle(withColor);

        // Start and end markers are drawn only when the thinned track has exactly one segment;
        // with several segments or none, existing markers are removed.
        if (tpspl != null && tpspl.size() == 1) {
            LatLng need = getStartLatLng();
            if (need != null) {
                if (startMarker == null) {
                    // Icon size is the small icon size minus 5 dp; the marker is anchored at its
                    // center and shares the line z-index.
                    MarkerIconInfo icon = new MarkerIconInfo(startIconRes, AppConfig.ICON_SIZE_SMALL - DensityUtils.dpToPxInt(5), 0);
                    startMarker = new AbstractMarkerItem(null, icon, "", "", zIndex, 0.5F, 0.5F) {
                        @Override
                        public MarkerClickListener createInfoAdapter() {
                            return null;
                        }
                    };
                    startMarker.attachToMapView(mapView);
                    startMarker.setVisible(visible);
                }
                // An existing marker is reused and only moved.
                startMarker.setPosition(need);
            } else if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            LatLng end = getEndLatLng();
            if (end != null) {
                if (endMarker == null) {
                    MarkerIconInfo icon = new MarkerIconInfo(endIconRes, AppConfig.ICON_SIZE_SMALL - DensityUtils.dpToPxInt(5), 0);
                    endMarker = new AbstractMarkerItem(null, icon, "", "", zIndex, 0.5F, 0.5F) {
                        @Override
                        public MarkerClickListener createInfoAdapter() {
                            return null;
                        }
                    };
                    endMarker.attachToMapView(mapView);
                    endMarker.setVisible(visible);
                }
                endMarker.setPosition(end);
            } else if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
        } else {
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
        }

        // Second fit attempt, for when the call in updateTrack ran before the map finished
        // loading.
        fitToTrack();
    }

    private void updateBoundsCircle(boolean withColor) {
        // The circle is created once and not re-centered while it exists; it is removed when
        // coloring stops or trackPoints is null.
        if (withColor && trackPoints != null) {
            if (this.boundsCircle == null) {
                TileSource curTS = TileSourceDB.getInstace().getCurrentTileSource();
                // No circle is drawn over tile sources whose name contains satellite, ignoring
                // case; returning without creating one means the check runs again on the next
                // call.
                if (curTS != null && curTS.name.toLowerCase().contains("satellite")) {
                    return;//卫星地图下不画大圆形
                }

                GeoSpan span = new GeoSpan();
                span.add(new LatLng(trackPoints.trackStatisticInfo.minLat, trackPoints.trackStatisticInfo.minLon, false));
                span.add(new LatLng(trackPoints.trackStatisticInfo.maxLat, trackPoints.trackStatisticInfo.maxLon, false));

                CircleOptions options = new CircleOptions();
                // Centered on the middle of the track's bounding box, with a radius of 100,000,000
                // meters so it covers the whole visible map. A fill alpha of 50 out of 255 darkens
                // the base map, and z-index 22 keeps it under lines at the default 40.
                options.zIndex(22.0F).center(span.getCenterLatLng()).radius(100000000).fillColor(Color.argb(50, 1, 1, 1)).strokeWidth(0);
                this.boundsCircle = mapView.addCircle2(options);
            }
        } else {
            if (this.boundsCircle != null) {
                this.boundsCircle.remove();
                this.boundsCircle = null;
            }
        }
    }

    /**
     * 获取轨迹段对应的颜色值
     *
     * @param renderType 0.不着色 1.按照速度着色 2.按照海拔着色
     */
    private int getRenderColor(LineLatlng p, @RenderType int renderType) {
        // Maps the value linearly into 0..1 between the track's min and max. For example, with min
        // speed 2, max 10 and a point at 6, tt = (6-2)/(10-2) = 0.5. A value at or below the
        // minimum, or a zero range, falls through to Color.GREEN.
        if (trackPoints != null) {
            //按速度着色
            if (renderType == RENDER_SPEED
                    && p.speed - trackPoints.trackStatisticInfo.minSpeed > 0
                    && trackPoints.trackStatisticInfo.maxSpeed - trackPoints.trackStatisticInfo.minSpeed > 0) {
                float tt = (p.speed - trackPoints.trackStatisticInfo.minSpeed) / (trackPoints.trackStatisticInfo.maxSpeed - trackPoints.trackStatisticInfo.minSpeed);
                return ColorUtil.getColorRenderColor(tt);
            }
            //按海拔着色
            if (renderType == RENDER_ALTITUDE
                    && p.altitude - trackPoints.trackStatisticInfo.minAltitude > 0
                    && trackPoints.trackStatisticInfo.maxAltitude - trackPoints.trackStatisticInfo.minAltitude > 0) {
                // Same normalization as speed; only the finished ratio is cast to float.
                float tt = (float) ((p.altitude - trackPoints.trackStatisticInfo.minAltitude) / (trackPoints.trackStatisticInfo.maxAltitude - trackPoints.trackStatisticInfo.minAltitude));
                return ColorUtil.getColorRenderColor(tt);
            }
        }
        return Color.GREEN;
    }

    /**
     * 缩放地图以完整显示轨迹范围（只执行一次）
     */
    public void fitToTrack() {
        // Returns early while needFitBounds is true, so the camera moves only after updateTrack
        // with updateNewLine true has cleared the flag, and the flag is set again once done.
        if (mapView == null || !mapView.isMapLoaded2() || needFitBounds || trackPoints == null) {
            return;
        }
        GeoSpan span = new GeoSpan();
        // Bounds come from the statistics' min and max latitude and longitude, not from the drawn
        // points.
        span.add(new LatLng(trackPoints.trackStatisticInfo.minLat, trackPoints.trackStatisticInfo.minLon, false));
        span.add(new LatLng(trackPoints.trackStatisticInfo.maxLat, trackPoints.trackStatisticInfo.maxLon, false));
        mapView.setSpan(span);

        needFitBounds = true;
    }

    @Override
    public MapOverlay setVisible(boolean visible) {
        // The flag is stored so that lines and markers created later by rebuildSegments get the
        // same visibility.
        this.visible = visible;
        if (!segments.isEmpty()) {
            for (int i = 0; i < segments.size(); i++) {
                GraphicLine line = segments.get(i);
                line.setVisible(visible);
            }
        }
        if (startMarker != null) {
            startMarker.setVisible(visible);
        }
        if (endMarker != null) {
            endMarker.setVisible(visible);
        }
        return this;
    }

    /**
     * 设置轨迹的渲染模式
     */
    public void setRenderType(@RenderType int renderType) {
        // Recolors existing lines in place without rebuilding them, so dashing, markers and point
        // data stay as they are.
        this.renderType = renderType;
        boolean refreshed = false;
        if (trackPoints != null) {
            boolean visibleRender = isRenderable();
            //当前线段有分段，找到对应的线段
            List<List<LineLatlng>> segsPoints = trackPoints.getThinningPoints();
            int ssize = segsPoints != null ? segsPoints.size() : 0;
            int ssize2 = segments.size();
            for (int i = 0; i < ssize && i < ssize2; i++) {
                List<LineLatlng> points = segsPoints.get(i);
                GraphicLine line = segments.get(i);
                // Pairs lines with thinned lists by index and only touches a line whose point
                // count matches, because lists skipped in rebuildSegments can shift the indices.
                if (points.size() >= 2 && points.size() == line.getPointCount()) {
                    if (visibleRender) {
                        List<Integer> colors = new ArrayList<>(points.size());
                        for (LineLatlng p : points) {
                            colors.add(getRenderColor(p, renderType));
                        }
                        line.setColors(colors);
                        refreshed = true;
                    } else {
                        line.setColors(null);
                    }
                }
            }
        }
        // The dimming circle is kept only if at least one line actually received colors.
        updateBoundsCircle(refreshed);
    }

    /**
     * @param dashed 是否为虚线
     */
    public void setDashed(boolean dashed) {
        // Applies to every existing line, including colored ones, whereas rebuildSegments forces
        // colored lines solid.
        this.dashed = dashed;
        if (!segments.isEmpty()) {
            for (int i = 0; i < segments.size(); i++) {
                GraphicLine line = segments.get(i);
                line.setVisible2(dashed);
            }
        }
    }


    /**
     * 更新起点终点标尺点
     *
     * @param startIcon 起点图标id
     * @param endIcon   终点图标id
     */
    public void setIcons(int startIcon, int endIcon) {
        this.startIconRes = startIcon;
        this.endIconRes = endIcon;
        // Only markers that already exist get the new icon; otherwise rebuildSegments uses the
        // stored resources when it creates them.
        if (mapView != null) {
            if (this.startMarker != null) {
                this.startMarker.setIconInfo(new MarkerIconInfo(startIcon, AppConfig.ICON_SIZE_SMALL - DensityUtils.dpToPxInt(5), 0));
            }
            if (this.endMarker != null) {
                this.endMarker.setIconInfo(new MarkerIconInfo(endIcon, AppConfig.ICON_SIZE_SMALL - DensityUtils.dpToPxInt(5), 0));
            }
        }
    }

    @Nullable
    private LatLng getStartLatLng() {
        if (this.trackPoints != null) {
            // A zero latitude counts as missing; with markPoint 2 the start marker sits on the
            // track's end point.
            if (this.markPoint == 1 && this.trackPoints.trackStatisticInfo.startPointLat != 0) {
                return new LatLng(this.trackPoints.trackStatisticInfo.startPointLat, this.trackPoints.trackStatisticInfo.startPointLon, false);
            }
            if (this.markPoint == 2 && this.trackPoints.trackStatisticInfo.endPointLat != 0) {
                return new LatLng(this.trackPoints.trackStatisticInfo.endPointLat, this.trackPoints.trackStatisticInfo.endPointLon, false);
            }
        }
        return null;
    }


    @Nullable
    private LatLng getEndLatLng() {
        if (this.trackPoints != null) {
            // Mirror of getStartLatLng: markPoint 1 uses the end point and 2 uses the start point.
            if (this.markPoint == 1 && this.trackPoints.trackStatisticInfo.endPointLat != 0) {
                return new LatLng(this.trackPoints.trackStatisticInfo.endPointLat, this.trackPoints.trackStatisticInfo.endPointLon, false);
            }
            if (this.markPoint == 2 && this.trackPoints.trackStatisticInfo.startPointLat != 0) {
                return new LatLng(this.trackPoints.trackStatisticInfo.startPointLat, this.trackPoints.trackStatisticInfo.startPointLon, false);
            }
        }
        return null;
    }


    /**
     * 设置起点终点标志类型
     *
     * @param markPoint 标志点类型，1 按轨迹方向标记起终点，2 起终点互换
     */
    public void setMarkPoint(int markPoint) {
        this.markPoint = markPoint;
        if (!segments.isEmpty()) {
            for (int i = 0; i < segments.size(); i++) {
                GraphicLine line = segments.get(i);
                // The lines' arrow type follows the same value as the marker order.
                line.setArrowType(markPoint);
            }
        }
        // Existing markers are moved in place; markers that do not exist yet are not created here.
        if (this.trackPoints != null) {
            if (this.startMarker != null) {
                this.startMarker.setPosition(getStartLatLng());
            }
            if (this.endMarker != null) {
                this.endMarker.setPosition(getEndLatLng());
            }
        }
    }

    /**
     * 判断当前是否符合渲染要求
     *
     * @return 是否可以渲染
     */
    private boolean isRenderable() {
        // Needs the track's own isNeedRender check and a positive value range for the chosen mode;
        // RENDER_NONE always yields false.
        if (trackPoints != null && trackPoints.isNeedRender(renderType)) {
            if (renderType == RENDER_SPEED && trackPoints.trackStatisticInfo.maxSpeed > trackPoints.trackStatisticInfo.minSpeed) {
                return true;
            }
            if (renderType == RENDER_ALTITUDE && trackPoints.trackStatisticInfo.minAltitude < trackPoints.trackStatisticInfo.maxAltitude) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据起终点，自动展开选中效果
     *
     * @param listener 选中效果展开进度回调
     * @return 是否允许高亮显示
     */
    public boolean selectSegment(GraphicLine.ProgressListener2 listener) {
        // Only a single-line track is animated; several lines or none return false without
        // touching the markers.
        if (segments.size() > 0) {
            if (segments.size() == 1) {
                GraphicLine line = segments.get(0);
                if (endMarker != null) {
                    // The end marker is hidden while the line draws itself and shown again when
                    // progress reports finished == total.
                    endMarker.setVisible(false);
                }
                return line.animatePoints(new GraphicLine.ProgressListener2() {
                    @Override
                    public void onProgress(int finished, int total) {
                        if (listener != null) {
                            listener.onProgress(finished, total);
                        }
                        //展开结束后重新显示终点标志
                        if (finished == total && endMarker != null) {
                            endMarker.setVisible(true);
                        }
                    }
                });
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 画平滑处理后的轨迹
     */
    public static void drawTrackOnMap(BaseMapView mapView, SegmentedTrackPoints tracks) {
        // Debug-only overlay, drawn only when AppConfig.DEBUG is set and the smoothing preference
        // is off. Its lines are not kept in any instance's segments, so remove() does not clear
        // them.
        if (AppConfig.DEBUG && !DebugPrefs.isTrackSmoothEnabled() && tracks != null) {
            List<List<LineLatlng>> listListLineLatlng = tracks.getThinningPoints();
            if (listListLineLatlng != null) {
                for (List<LineLatlng> tps : listListLineLatlng) {
                    if (tps.size() >= 2) {
                        List<LatLng> answer = new LinkedList<>();
                        ExponentialSmoothing exponentialSmoothing = new ExponentialSmoothing();
                        LineLatlng lastLL = null;
                        for (LineLatlng ll : tps) {
                            if (lastLL != null) {
                                long dt = ll.time - lastLL.time;
                                // A time gap above 60000 between consecutive points restarts the
                                // smoother, so points after a long pause are not pulled toward
                                // earlier positions.
                                if (dt > 60000L) {
                                    exponentialSmoothing = new ExponentialSmoothing();
                                }
                            }
                            lastLL = ll;
                            // Each point is fed with weight 1.0, and the current smoothed value is
                            // read back as latitude then longitude.
                            exponentialSmoothing.update(ll.gpsLatlng.latitude, ll.gpsLatlng.longitude, 1.0d);
                            double[] lonlatNew = exponentialSmoothing.getSmoothed();
                            answer.add(new LatLng(lonlatNew[0], lonlatNew[1], false));
                        }

                            // Semi-transparent blue (ARGB 0xAA0000FF), 2 dp wide, z-index 40, with
                            // arrow type 0 and dashing off.
                            GraphicLine line = new GraphicLine(0xAA0000FF, DensityUtils.dpToPxInt(2), 40);
                            line.attachToMapView(mapView);
                            line.setVisible(true);
                            line.updatePoints(answer, CoordinateCorrectType.gps);
                            line.setArrowType(0);
                            line.setVisible2(false);
                    }

                }
            }
        }
    }


    public List<GraphicLine> getSegments() {
        // Returns the live list, so callers see lines added or cleared by later rebuilds.
        return segments;
    }

    public SegmentedTrackPoints getTrackPoints() {
        return trackPoints;
    }

    public boolean isVisible() {
        return visible;
    }
}
