/*
 * Turns a Baidu walking, biking or driving route search result, or a plain point list, into three
 * lists: every route point in order, the markers to draw, and the steps to announce by speech.
 * Each route constructor returns early with empty lists on a null or failed result, and otherwise
 * reads only the first route line. It converts each way point from Baidu coordinates into the
 * requested correction type, unless that type is null or baidu, and sets an average speed from
 * distance over duration. Instruction text is cut at " - " by filterEndMetre, and the driving
 * constructor tests it for digits with isHaveNum. The nested step type converts its point to GPS
 * on first read and caches the result.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.GeoUtils;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.pelbevik.evrorel.map.model.RouteType;
import com.pelbevik.evrorel.tools.utils.HtmlUtil;
import com.evrorel.map.model.interfaces.HasIndex;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description: 规划路线的结果数据
 */

public class RoutePlanResult {

    /**
    * description: 规划后的路线点集合
    */
    public final List<LatLng> allPoints = new LinkedList<>();

    /**
    * description: 需要显示在地图上的marker
    */
    public final List<RoutePlanStep> showMarkers = new LinkedList<>();

    /**
    * description: tts播报的点集合
    */
    public final List<RoutePlanStep> ttsSteps = new LinkedList<>();

    /**
    * description: 速度（米/秒）
    */
    public float speed = 0f;
    /**
     * description:ALL 点的坐标纠偏方式
     */
    public CoordinateCorrectType resultCoordinateCorrectType=CoordinateCorrectType.gps;

    /**
     * 过滤 米
     */
    private String filterEndMetre(String origin){
        // Keeps only the text before the first " - ", so "Turn left - 50m" becomes "Turn left";
        // text without that separator is returned unchanged.
        if(origin.contains(" - ")){
            return origin.substring(0,origin.indexOf(" - "));
        }
        return origin;
    }

    /**
     * 是否包含数字
     */
    private boolean isHaveNum(String content) {
        // find() succeeds on the first run of digits anywhere in the text, so "Go 200 m" gives
        // true and "" gives false; the pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher matcher = pattern.matcher(content);
        boolean result = matcher.find();
        return result;
    }

    /**
     * A null or empty list leaves allPoints empty; the correction type is stored as given, even
     * when it is null.
     */
    public RoutePlanResult(List<LatLng> original, CoordinateCorrectType coordinateCorrectType) {
        if (original != null && original.size() > 0) {
            allPoints.addAll(original);
        }
        resultCoordinateCorrectType=coordinateCorrectType;
    }

    public RoutePlanResult(WalkingRouteResult walkingRouteResult, CoordinateCorrectType coordinateCorrectType) {
        // An early return leaves every list empty, speed at 0 and the correction type at its gps
        // default.
        if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR)
            return;
        resultCoordinateCorrectType = coordinateCorrectType;
        // Conversion happens only for a non-null, non-baidu target; for null or baidu, points keep
        // their raw Baidu coordinates.
        boolean isBaiduCorrect = resultCoordinateCorrectType == null || resultCoordinateCorrectType == CoordinateCorrectType.baidu ? false : true;
        if (walkingRouteResult != null && walkingRouteResult.getRouteLines() != null && !walkingRouteResult.getRouteLines().isEmpty()) {
            WalkingRouteLine walkingRouteLine = walkingRouteResult.getRouteLines().get(0);
            // Adding 1 to the duration avoids dividing by zero: 1200 over a duration of 599 gives
            // 2.0, and a duration of 0 gives the distance itself.
            speed = (float) walkingRouteLine.getDistance() / (walkingRouteLine.getDuration() + 1);
            List<WalkingRouteLine.WalkingStep> steps = walkingRouteLine.getAllStep();
            if (!steps.isEmpty()) {
                int stepsLength = steps.size();
                for (int i = 0; i < stepsLength; i++) {
                    WalkingRouteLine.WalkingStep step = steps.get(i);
                    String info = HtmlUtil.trimHtml2Txt(step.getInstructions(), null);
                    // A step without way points leaves firstLatLng and lastLatLng null, so its
                    // markers and speech steps carry a null position.
                    int wayLength = step.getWayPoints().size();
                    LatLng firstLatLng = null;
                    LatLng lastLatLng = null;
                    // Each way point is appended to allPoints in step order; the first and last
                    // converted points anchor this step's entrance and exit entries.
                    for (int j = 0; j < wayLength; j++) {
                        com.baidu.mapapi.model.LatLng way = step.getWayPoints().get(j);
                        LatLng tempLatLng = isBaiduCorrect ? GeoUtils.convertCoord(new LatLng(way.latitude, way.longitude, false), CoordinateCorrectType.baidu, resultCoordinateCorrectType)
                                : new LatLng(way.latitude, way.longitude, false);
                        allPoints.add(tempLatLng);
                        if (j == 0) {
                            firstLatLng = tempLatLng;
                        }
                        if (j == wayLength - 1) {
                            lastLatLng = tempLatLng;
                        }
                    }
                    String entranceInstructions = null;
                    String exitInstructions = null;
                    if (!TextUtils.isEmpty(step.getEntranceInstructions())) {
                        entranceInstructions = filterEndMetre(step.getEntranceInstructions());
                        // The entrance text is placed at the step's first point and the exit text
                        // at its last point.
                        showMarkers.add(new RoutePlanStep(resultCoordinateCorrectType, firstLatLng, entranceInstructions, RouteType.Walk));
                    }
                    if (!TextUtils.isEmpty(step.getExitInstructions())) {
                        exitInstructions =  filterEndMetre(step.getExitInstructions());
                        showMarkers.add(new RoutePlanStep(resultCoordinateCorrectType, lastLatLng, exitInstructions, RouteType.Walk));
                    }
                    // Only the first step announces its full HTML-stripped instruction, at its
                    // start, then its exit text at its end.
                    if (i == 0) {
                        ttsSteps.add(new RoutePlanStep(resultCoordinateCorrectType, firstLatLng, info, RouteType.Walk));
                    }
                    if (i == 0) {
                        if (!TextUtils.isEmpty(exitInstructions)) {
                            ttsSteps.add(new RoutePlanStep(resultCoordinateCorrectType, lastLatLng, exitInstructions, RouteType.Walk));
                        }
                    } else {
                        // For a later step, the announcement at its end joins its own exit text
                        // with a preview of the next step. The preview is added only when the next
                        // step has no entrance text and its instruction differs from its exit
                        // text. The exit part is removed from the preview: with exit "A", next
                        // instruction "B C" and next exit "C - 20", the result is "A        B ".
                        // The last step has no next step, so it announces only its exit text.
                        WalkingRouteLine.WalkingStep nextStep = i < stepsLength - 1 ? steps.get(i + 1) : null;
                        String nextAction = exitInstructions == null ? "" : exitInstructions;
                        if (nextStep != null && TextUtils.isEmpty(nextStep.getEntranceInstructions()) && !nextStep.getInstructions().equals(nextStep.getExitInstructions())) {
                            nextAction += "        "+(TextUtils.isEmpty(nextStep.getExitInstructions()) ? nextStep.getInstructions() : nextStep.getInstructions().replace(filterEndMetre(nextStep.getExitInstructions()), ""));
                        }
                        // When there is neither exit text nor a preview, this step adds no speech
                        // entry.
                        if (!TextUtils.isEmpty(nextAction)) {
                            ttsSteps.add(new RoutePlanStep(resultCoordinateCorrectType, lastLatLng, nextAction, RouteType.Walk));
                        }
                    }
                }
            }
        }
    }

    public RoutePlanResult(BikingRouteResult result, CoordinateCorrectType coordinateCorrectType) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
            return;
        resultCoordinateCorrectType = coordinateCorrectType;
        // Same rule as the walking case: convert only when the target type is non-null and not
        // baidu.
        boolean isBaiduCorrect = resultCoordinateCorrectType != null && resultCoordinateCorrectType != CoordinateCorrectType.baidu;
        if (result != null && result.getRouteLines() != null && !result.getRouteLines().isEmpty()) {
            BikingRouteLine routeLine = result.getRouteLines().get(0);
            speed = (float) routeLine.getDistance() / (routeLine.getDuration() + 1);
            List<BikingRouteLine.BikingStep> steps = routeLine.getAllStep();
            if (!steps.isEmpty()) {
                int stepsLength = steps.size();
                // Holds the turn type of the previous step; it is null before the first step, so
                // the first entry gets no prefix.
                String action = null;
                for (int i = 0; i < stepsLength; i++) {
                    BikingRouteLine.BikingStep step = steps.get(i);
                    String instructions = HtmlUtil.trimHtml2Txt(step.getInstructions(), null);
                    int wayLength = step.getWayPoints().size();
                    LatLng firstLatLng = null;
                    for (int j = 0; j < wayLength; j++) {
                        com.baidu.mapapi.model.LatLng way = step.getWayPoints().get(j);
                        LatLng tempLatLng = isBaiduCorrect ? GeoUtils.convertCoord(new LatLng(way.latitude, way.longitude, false), CoordinateCorrectType.baidu, resultCoordinateCorrectType)
                                : new LatLng(way.latitude, way.longitude, false);
                        allPoints.add(tempLatLng);
                        if (j == 0) {
                            firstLatLng = tempLatLng;
                        }
                    }
                    // With a previous turn type T and instruction I, the text is "T，I", joined by
                    // a full-width comma.
                    String info = (action == null ? "" : action + "，") + instructions;
                    // Unlike walking and driving, every riding step adds one marker and one speech
                    // entry, both at the step's first point.
                    showMarkers.add(new RoutePlanStep(resultCoordinateCorrectType, firstLatLng, info, RouteType.Ride));
                    ttsSteps.add(new RoutePlanStep(resultCoordinateCorrectType, firstLatLng, info, RouteType.Ride));
                    // Assigned after use, so each step's turn type prefixes the next step's text.
                    action = step.getTurnType();
                }
            }
        }
    }

    public RoutePlanResult(DrivingRouteResult result, CoordinateCorrectType coordinateCorrectType) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
            return;
        resultCoordinateCorrectType=coordinateCorrectType;
        // Convert only when the target type is non-null and not baidu.
        boolean isBaiduCorrect = resultCoordinateCorrectType != null && resultCoordinateCorrectType != CoordinateCorrectType.baidu;
        if (result != null && result.getRouteLines() != null && !result.getRouteLines().isEmpty()) {
            DrivingRouteLine routeLine = result.getRouteLines().get(0);
            speed = (float) routeLine.getDistance() / (routeLine.getDuration() + 1);
            List<DrivingRouteLine.DrivingStep> steps = routeLine.getAllStep();
            if (!steps.isEmpty()) {
                int stepsLength = steps.size();
                for (int i = 0; i < stepsLength; i++) {
                    DrivingRouteLine.DrivingStep step = steps.get(i);
                    String info = HtmlUtil.trimHtml2Txt(step.getInstructions(), null);
                    int wayLength = step.getWayPoints().size();
                    LatLng firstLatLng = null;
                    LatLng lastLatLng = null;
                    for (int j = 0; j < wayLength; j++) {
                        com.baidu.mapapi.model.LatLng way = step.getWayPoints().get(j);
                        LatLng tempLatLng = isBaiduCorrect ? GeoUtils.convertCoord(new LatLng(way.latitude, way.longitude, false), CoordinateCorrectType.baidu,resultCoordinateCorrectType)
                                : new LatLng(way.latitude, way.longitude, false);
                        allPoints.add(tempLatLng);
                        if (j == 0) {
                            firstLatLng = tempLatLng;
                        }
                        if (j == wayLength - 1) {
                            lastLatLng = tempLatLng;
                        }
                    }
                    String entranceInstructions = null;
                    String exitInstructions = null;
                    if (!TextUtils.isEmpty(step.getEntranceInstructions())) {
                        entranceInstructions = filterEndMetre(step.getEntranceInstructions());
                        showMarkers.add(new RoutePlanStep(resultCoordinateCorrectType, firstLatLng, entranceInstructions, RouteType.Drive));
                    }
                    if (!TextUtils.isEmpty(step.getExitInstructions())) {
                        exitInstructions = filterEndMetre(step.getExitInstructions());
                        showMarkers.add(new RoutePlanStep(resultCoordinateCorrectType, lastLatLng, exitInstructions, RouteType.Drive));
                    }
                    if (i == 0) {
                        // As in walking, the first step announces its whole instruction at its
                        // start, then its exit text at its end.
                        ttsSteps.add(new RoutePlanStep(resultCoordinateCorrectType, firstLatLng, info, RouteType.Drive));
                    }
                    if (i == 0) {
                        if (!TextUtils.isEmpty(exitInstructions)) {
                            ttsSteps.add(new RoutePlanStep(resultCoordinateCorrectType, lastLatLng, exitInstructions, RouteType.Drive));
                        }
                    } else {
                        // The last step has no next step, so no following instruction is appended
                        // to it.
                        DrivingRouteLine.DrivingStep nextStep = i < stepsLength - 1 ? steps.get(i + 1) : null;
                        // 指令中含数字时改用出口提示，否则沿用本段指令
                        String nextAction = info;
                        if (isHaveNum(info)) {
                            nextAction = exitInstructions == null ? "" : exitInstructions;
                        }
                        if (nextStep != null) {
                            // The next step's HTML-stripped instruction is appended after spaces
                            // only when it contains a digit. With info "Drive 300 m", exit "Keep
                            // right" and next "Turn left in 50 m", the result is "Keep right
                            // Turn left in 50 m".
                            String nextInfo = HtmlUtil.trimHtml2Txt(nextStep.getInstructions(), null);
                            if (isHaveNum(nextInfo)) {
                                nextAction += "        "+nextInfo;
                            }
                        }
                        // An empty result, such as a digit-bearing instruction with no exit text
                        // and no digit-bearing next step, adds no speech entry.
                        if (!TextUtils.isEmpty(nextAction)) {
                            ttsSteps.add(new RoutePlanStep(resultCoordinateCorrectType, lastLatLng, nextAction, RouteType.Drive));
                        }
                    }
                }
            }
        }
    }
    /**
     * 导航路线点 中间点
     */
    public static class RoutePlanStep implements HasIndex {
        //路口坐标
        public LatLng latLng;
        /**
         * Text shown on the marker or spoken for this point.
         */
        public String info;
        public RouteType routeType;
        /**
         * Coordinate system of latLng; it is used as the source when converting to GPS.
         */
        public CoordinateCorrectType resultCoordinateCorrectType=CoordinateCorrectType.gps;
        public RoutePlanStep(CoordinateCorrectType correctType,LatLng latLng, String info, RouteType routeType) {
            resultCoordinateCorrectType=correctType;
            this.latLng = latLng;
            this.info = info;
            this.routeType = routeType;
        }
        /**
         * Cache for the GPS form of latLng; null until getLatLng or setLatLng fills it.
         */
        private LatLng gpsPoint=null;
        @Override
        public LatLng getLatLng()
        {
            // Converted once; later changes to latLng or to the correction type do not refresh the
            // cached value.
            if(gpsPoint==null) {
                gpsPoint=GeoUtils.convertCoord(latLng,resultCoordinateCorrectType,CoordinateCorrectType.gps);
            }
            return gpsPoint;
        }

        @Override
        public void setLatLng(LatLng gps)
        {
            // Overrides the cached GPS point directly; latLng itself is left unchanged.
            gpsPoint=gps;
        }

        @Override
        public long getId() {
            // Every step reports id 0 and index 0, so neither can tell steps apart.
            return 0;
        }

        @Override
        public long getIndex() {
            return 0;
        }
    }
}
