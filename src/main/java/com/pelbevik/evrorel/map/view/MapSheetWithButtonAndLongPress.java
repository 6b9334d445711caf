/*
 * A map widget that inflates a layout around a ParentTouchableMapView and reacts to EventBus
 * events that carry that same map. A long press, or a tap on the center point view, marks the
 * point, opens or updates a MapLongPressBottomSheet and, when an accurate fix exists, draws a red
 * line from it to the point plus a marker showing the bearing as an arc. Viewing interest or
 * history points stores the event data and switches the map to status 8 or 9; the status listener
 * then clears the long-press graphics and opens a SeeMapPointInfoBottomSheet. Events are only
 * received while the view is attached to a window.
 */
package com.pelbevik.evrorel.map.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventHideMapLongView;
import com.pelbevik.evrorel.domain.events.EventInterestOrHisPointChanged;
import com.pelbevik.evrorel.domain.events.EventMainMapCloseLongPressView;
import com.pelbevik.evrorel.domain.events.EventMapClick;
import com.pelbevik.evrorel.domain.events.EventMapLongClick;
import com.pelbevik.evrorel.domain.events.EventMapMove;
import com.pelbevik.evrorel.domain.events.EventMapSeeInterestOrHisPoint;
import app.map.location.overlay.PointMarker;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.competition.ui.views.SeeMapPointInfoView;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.drawable.BaseDrawable;
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.MapLongPressBottomSheet;
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.SeeMapPointInfoBottomSheet;
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.evrorel.map.graphic.line.GraphicLine;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;
import com.evrorel.utils.DensityUtil;
import com.pelbevik.evrorel.tools.utils.LocationUtils;
import com.pelbevik.evrorel.tools.utils.HandlerUtil;
import com.evrorel.utils.ResourceUtil;
import app.util.OutingProxy;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import com.evrorel.map.overlay.MarkerIconInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 带有bottomsheet和底部按钮和操长按功能的地图
 */

public class MapSheetWithButtonAndLongPress  extends FrameLayout {
    /**
     * Every event handler compares the event's map against this reference, so events raised for
     * other map instances are ignored.
     */
    public ParentTouchableMapView bmapView;
    //主地图
    private boolean mainMap = false;

    /**
     * Boxed so it can be null; showMatchPointInfo resets it to null, and it is only handed on to
     * the info sheet.
     */
    private Double totalDistance;
    /**
     * Chooses between map status pairs: 6 instead of 2 after a long press, and 4 instead of 0 when
     * views close on the main map.
     */
    private boolean crossScreen = false;

    public MapSheetWithButtonAndLongPress(Context context) {
        this(context, null);
    }

    public MapSheetWithButtonAndLongPress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so initView runs exactly once per instance.
     */
    public MapSheetWithButtonAndLongPress(final Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        initView(mContext);
    }

    public void initView(final Context mContext) {
        // Attaches the inflated layout to this FrameLayout, which is what lets findViewById on the
        // next line locate the map.
        LayoutInflater.from(mContext).inflate(R.layout.view_map_view_with_botton_and_long_press, this, true);
        bmapView= (ParentTouchableMapView) findViewById(R.id.bmapView);
        bmapView.setShowLongPressIcon(true);

        // The center view can be absent. A click on it posts the same EventMapLongClick a real
        // long press would, using the map's center GPS point, and posts nothing when that point is
        // null.
        View centerPointView = bmapView.getCenterPointView();
        if (null != centerPointView){
            centerPointView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LatLng gpsPoint = getMapView().getCenterGpsPoint();
                    if (null != gpsPoint){
                        EventUtil.post(new EventMapLongClick(getMapView(), gpsPoint));
                    }
                }
            });
        }

        //地图状态监听
        bmapView.addMapStatusListener(new ArcgisMapView.MapStatusListener() {
            @Override
            public void onMapStatusChanged(int status) {
                // Status 2 and 6 are set by the long-press handler; status 8 comes from
                // EventMapSeeInterestOrHisPoint and 9 from showMatchPointInfo. Any other status is
                // ignored.
                switch (status){
                    case 2:
                    case 6:
                        hidePointInfoView();
                        break;
                    // Both point-viewing statuses first tear down the long-press sheet and
                    // graphics, so only one kind of sheet is open at a time.
                    case 8:
                    case 9:
                        //图形的消失
                        hideViewAndGraphics();
                        //bottomSheet的显示
                        if (status == 9){
                            // Status 9 uses the infoType that showMatchPointInfo saved just before
                            // it changed the status.
                            showPointInfoSheet(infoType);
                        }else {
                            // Maps dataType to a sheet type. For example, dataType 0 gives 2, 1
                            // gives 3, 3 gives 5, and any other value, such as 2, gives 4.
                            int type = 2;
                            if (dataType == 0){
                                type = 2;
                            }else if (dataType == 1){
                                type = 3;
                            }else if(dataType == 3){
                                type = 5;
                            }else {
                                type = 4;
                            }
                            showPointInfoSheet(type);
                        }
                        //如果是瞄兴趣点等消失他们原本的显示
                        if (dataType == 0){
                            // For interest points (dataType 0), a previously shown point marker is
                            // removed.
                            if (pointInfoView != null){
                                pointInfoView.remove();
                                pointInfoView = null;
                            }
                        }
                        break;
                }
            }
        });
    }

    public ParentTouchableMapView getMapView() {
        return bmapView;
    }

    /**
     * Rebuilt from scratch on every showMyLocationMarker call, so it always shows the latest fix
     * and bearing.
     */
    private AbstractMarkerItem myLocationMarker;

    /**
     * Being non-null also signals to locationChanged that a long-press line is currently drawn.
     */
    private GraphicLine locationLine;
    //显示直线
    private void drawLineToPoint(LatLng point) {
        // If there is no accurate fix, there is no start point, so any old line is removed instead
        // of being left in a stale position.
        LatLng evrorelAccurateLatLng = LocationManager2.getInstance().getAccurateLatLng();
        if (evrorelAccurateLatLng == null){
            removeLocationLine();
            return;
        }
        // The line is created and attached once, then reused; later calls only replace its two
        // points.
        if (locationLine == null){
            locationLine = new GraphicLine(0x88ff0000, SpUtils.getLineStrokeWidth());
            locationLine.attachToMapView(getMapView());
            locationLine.setArrowType(0);
        }
        // Always exactly two points: the current accurate location, then the target, both given as
        // GPS coordinates.
        List<LatLng> latLngs = new ArrayList<LatLng>(2);
        latLngs.add(evrorelAccurateLatLng);
        latLngs.add(point);
        locationLine.setPoints(latLngs, CoordinateCorrectType.gps);
    }

    /**
     * Both callbacks call setMyLocationNeedCenter(false) before moving the camera or placing a
     * marker.
     */
    private SeeMapPointInfoView.CenterListener createPointInfoListener() {
        return new SeeMapPointInfoView.CenterListener() {
            @Override
            public void onCenterChanged(@NotNull LatLng point) {
                getMapView().setMyLocationNeedCenter(false);
                bmapView.moveToLatLng(point);
            }

            @Override
            public void onCenterChangedWithType(@NotNull String id, @NotNull LatLng latlng, @NotNull PointAttachType type) {
                getMapView().setMyLocationNeedCenter(false);
                // Created lazily and reused until hidePointInfoView or the close event removes it
                // and sets it to null.
                if(pointInfoView == null){
                    pointInfoView = new PointMarker();
                    pointInfoView.attachToMapView(bmapView);
                }
                pointInfoView.setPoint(id, latlng, type);
                // bringToFront is posted for later, so the runnable checks for null in case the
                // marker was removed before it runs.
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pointInfoView != null){
                            pointInfoView.bringToFront();
                        }
                    }
                });
            }
        };
    }

    private AbstractMarkerItem longPressMarker;

    /**长按的地图中心点*/
    private LatLng longPressLatLng;

    /**
     * The first call creates a 30dp marker centered on the point (anchor 0.5, 0.5); later calls
     * only move it.
     */
    private void showLongPressMarker(LatLng gpsLatLng) {
        if (longPressMarker == null) {
            longPressMarker = new AbstractMarkerItem(gpsLatLng,
                    new MarkerIconInfo(R.drawable.point_longpress, (int) DensityUtil.dip2px(30), 0), "", "", 0.5f, 0.5f) {
                @Override
                public MarkerClickListener createInfoAdapter() {
                    return null;
                }
            };
            longPressMarker.attachToMapView(getMapView());
        }else{
            longPressMarker.setPosition(gpsLatLng);
        }
    }


    /**
     * Each remove helper sets its field to null after removing it, so the next show call creates a
     * fresh object.
     */
    private void removeLongPressMarker() {
        if (longPressMarker != null) {
            longPressMarker.remove();
            longPressMarker = null;
        }
    }

    //移除自己的位置图标
    private void removeMyLocationMarker(){
        if (myLocationMarker != null) {
            myLocationMarker.remove();
            myLocationMarker = null;
        }
    }

    //移除连接线
    private void removeLocationLine() {
        if (locationLine != null) {
            locationLine.remove();
            locationLine = null;
        }
    }


    /**
     * Told true when the long-press sheet is shown or updated, and false when it is hidden.
     */
    public interface LongPressVisibleListener{
        void visibleChanged(boolean isVisible);
    }
    /**长按提示布局显示监听*/
    private LongPressVisibleListener longPressViewVisibleListener;

    public void setLongPressViewVisibleListener(LongPressVisibleListener longPressViewVisibleListener) {
        this.longPressViewVisibleListener = longPressViewVisibleListener;
    }
    /**
     * If the top sheet is already a long-press sheet, it is updated in place. Otherwise a new one
     * is shown with the point, name and an isNotMyLocation flag in a Bundle. The listener is
     * notified even when there is no top activity.
     */
    public void showLongClickView(LatLng point,String poiName){
        BaseActivity currentActivity = ActivityLifecycleListener.INSTANCE.getTopBaseActivity();
        if (null != currentActivity){
            if (currentActivity.getCurrentBottomSheet() instanceof MapLongPressBottomSheet){
                ((MapLongPressBottomSheet) currentActivity.getCurrentBottomSheet()).updateGpsLocation(point,poiName,true);
            }else {
                Bundle arg = new Bundle();
                arg.putParcelable("gpsPoint",point);
                arg.putString("poiName",poiName);
                arg.putBoolean("isNotMyLocation",true);
                MapLongPressBottomSheet bottomSheet = new MapLongPressBottomSheet(getContext(),bmapView);
                currentActivity.showBottomSheet(bottomSheet, arg);
            }
        }

        if (null != longPressViewVisibleListener){
            longPressViewVisibleListener.visibleChanged(true);
        }
    }

    /**
     * These flags stop a second dismissal from starting while one is running; each is cleared in
     * its dismissal's completion runnable.
     */
    private boolean longClickDismissing = false;
    private boolean pointInfoDismissing = false;

    /**隐藏长按引导
     * 底部bottomSheet消失
     */
    public void hideLongClickView(){
        BaseActivity currentActivity = ActivityLifecycleListener.INSTANCE.getTopBaseActivity();
        // While any sheet is dismissing, the method returns at once and the listener is not told
        // false.
        if (null != currentActivity && currentActivity.isBottomSheetDismissing()){
            return;
        }
        if (null != currentActivity && currentActivity.getCurrentBottomSheet() instanceof MapLongPressBottomSheet){
            if (longClickDismissing)return;
            longClickDismissing = true;
            currentActivity.dismissCurrentBottomSheet(null, new Runnable() {
                @Override
                public void run() {
                    longClickDismissing = false;
                }
            });
        }else {
            // When no long-press sheet is on top, a leftover flag is cleared so later dismissals
            // are not blocked.
            longClickDismissing = false;
        }

        if (null != longPressViewVisibleListener){
            longPressViewVisibleListener.visibleChanged(false);
        }
    }
    private PointMarker pointInfoView;
    private boolean server;
    private int serverTrackId;
    private String trackName;
    private List<LineLatlng> allPoints;
    /**
     * Set from EventMapSeeInterestOrHisPoint; 0 means matchPoints holds InterestPoint items, as
     * read by getInterestPointId.
     */
    private int dataType;
    private int position;
    /**
     * Written only by showMatchPointInfo, and read when status 9 is handled.
     */
    private int infoType;
    private List<Object> matchPoints;
    /**隐藏瞄点地形*/
    public void hidePointInfoView() {
        // Works like hideLongClickView, but for the point-info sheet. The early return also skips
        // removing the point marker.
        BaseActivity currentActivity = ActivityLifecycleListener.INSTANCE.getTopBaseActivity();
        if (null != currentActivity && currentActivity.isBottomSheetDismissing()){
            return;
        }
        if (null != currentActivity && currentActivity.getCurrentBottomSheet() instanceof SeeMapPointInfoBottomSheet){
            if (pointInfoDismissing)return;
            pointInfoDismissing = true;
            currentActivity.dismissCurrentBottomSheet(null, new Runnable() {
                @Override
                public void run() {
                    pointInfoDismissing = false;
                }
            });
        }else {
            pointInfoDismissing = false;
        }

        if(pointInfoView != null){
            pointInfoView.remove();
            pointInfoView = null;
        }
    }

    /**返回兴趣点id
     * <p>0：非兴趣点</p>*/
    public int getInterestPointId() {
        // When dataType is 0, the id comes from the first element of matchPoints if that element
        // is an InterestPoint; otherwise 0 is returned.
        if(dataType == 0){
            if (matchPoints != null && !matchPoints.isEmpty() && matchPoints.get(0) instanceof InterestPoint) {
                return ((InterestPoint) matchPoints.get(0)).id;
            }
        }
        return 0;
    }

    //响应长按事件，显示图形和长按弹窗
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapLongClick event) {
        if(event.mapView == bmapView){
            // When the map is in status 8 (viewing points), the point-info sheet is closed before
            // the long-press views are shown.
            if (bmapView.getmTopMapStatus() == 8){
                hidePointInfoView();
            }
            showOrUpdateViewAndGraphics(event.clickPoint,event.poiName);
            //显示bottomSheet的状态
            if (crossScreen){
                // The resulting status change reaches the listener's 2/6 branch, which runs
                // hidePointInfoView.
                bmapView.changeMapStatus(6);
            }else {
                bmapView.changeMapStatus(2);
            }
        }
    }

    /**显示或更新界面和静态图形*/
    public void showOrUpdateViewAndGraphics(LatLng clickPoint){
        showOrUpdateViewAndGraphics(clickPoint, null);
    }

    /**显示或更新界面和静态图形*/
    public void showOrUpdateViewAndGraphics(LatLng clickPoint,String poiName) {
        // Saved for locationChanged and for the bearing drawable, which both work from the latest
        // pressed point.
        longPressLatLng = clickPoint;
        showLongClickView(clickPoint,poiName);
        showLongPressMarker(clickPoint);
        LatLng evrorelAccurateLatLng = LocationManager2.getInstance().getAccurateLatLng();
        // When the fix is less than 5 from the point, no line or bearing marker is drawn. For
        // example, a distance of 3 removes both, while 12 draws them.
        if (evrorelAccurateLatLng != null && LocationUtils.getDistanceData(clickPoint, evrorelAccurateLatLng) < 5){
            removeLocationLine();
            removeMyLocationMarker();
            return;
        }
        drawLineToPoint(clickPoint);
        showMyLocationMarker();
    }

    /**
     * Shows a toast and returns when there is no fix. Otherwise it replaces the marker with a
     * bitmap of SweepAngleDrawable drawn at this moment, so the arc stays fixed until the next
     * call.
     */
    private void showMyLocationMarker() {
        LatLng evrorelAccurateLatLng = LocationManager2.getInstance().getAccurateLatLng();
        if (evrorelAccurateLatLng == null){
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.mapviewwithbuttonandlongpress_1701866220568_0), false);
            return;
        }
        if (myLocationMarker != null) {
            myLocationMarker.remove();
            myLocationMarker = null;
        }
        myLocationMarker = new AbstractMarkerItem(evrorelAccurateLatLng, new MarkerIconInfo(BitmapUtils.getFromDrawable(new SweepAngleDrawable()), 0), "", "", 0.5f, 0.5f) {
            @Override
            public MarkerClickListener createInfoAdapter() {
                return null;
            }
        };

        myLocationMarker.attachToMapView(getMapView());

    }
    //隐藏图形
    public void hideGraphics(){
        removeLongPressMarker();
        removeMyLocationMarker();
        removeLocationLine();
    }

    //隐藏图形和布局显示
    public void hideViewAndGraphics(){
        hideLongClickView();
        hideGraphics();
    }

    //隐藏图形和布局显示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHideMapLongView event) {
        // On the main map, the status returns to 4 or 0 before the long-press sheet and graphics
        // are hidden.
        if(event.mapView == bmapView){
            if (mainMap){
                if (crossScreen){
                    bmapView.changeMapStatus(4);
                }else {
                    bmapView.changeMapStatus(0);
                }
            }
            hideViewAndGraphics();
        }
    }

    //点击地图时关闭所有bottomSheet
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapClick event) {
        // Only a map that is not the main map dismisses every bottom sheet of the top activity on
        // a plain tap.
        if(event.mapView == getMapView() && !mainMap){
            BaseActivity currentActivity = ActivityLifecycleListener.INSTANCE.getTopBaseActivity();
            if (null!= currentActivity){
                currentActivity.dismissAllBottomSheets();
            }
        }
    }

    /**
     * Set by the host; it is read only when a handler picks a status.
     */
    public void setCrossScreen(boolean crossScreen) {
        this.crossScreen = crossScreen;
    }

    public void setMainMap(boolean mainMap) {
        this.mainMap = mainMap;
    }

    //隐藏图形和布局显示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMainMapCloseLongPressView event) {
        // The status reset is skipped while either sheet is still dismissing. Graphics and the
        // point marker are always cleared, but no sheet is dismissed here.
        if(event.getMapView() == bmapView){
            if (mainMap){
                if (!longClickDismissing && !pointInfoDismissing){
                    if (crossScreen){
                        bmapView.changeMapStatus(4);
                    }else {
                        bmapView.changeMapStatus(0);
                    }
                }
            }
            hideGraphics();
            if(pointInfoView != null){
                pointInfoView.remove();
                pointInfoView = null;
            }
        }
    }

    //查看兴趣点或历史点
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapSeeInterestOrHisPoint event) {
        // All fields are stored before status 8 is set, because the status listener reads them
        // straight away to build the sheet.
        if(event.getMapView() == bmapView){
            this.matchPoints = event.getData();
            this.dataType = event.getDataType();
            this.position = event.getPosition();
            this.trackName = event.getTrackName();
            this.server = event.isServer();
            this.serverTrackId= event.getServerTrackId();
            this.allPoints = event.getAllPoint();
            this.totalDistance = event.getTotalDistance();
            bmapView.changeMapStatus(8);
        }
    }

    /**
     * Clears the server and track fields left by a previous event, so the sheet gets no stale
     * values. Status 9 then opens the sheet with this infoType.
     */
    public void showMatchPointInfo(final int infoType,List<?> dataInfo,int position){
        this.infoType = infoType;
        matchPoints = (List<Object>) dataInfo;
        this.position = position;
        this.trackName = null;
        this.server = false;
        this.serverTrackId = 0;
        this.allPoints = null;
        this.totalDistance = null;
        bmapView.changeMapStatus(9);
    }

    /**显示兴趣点和历史点信息窗口*/
    private void showPointInfoSheet(int infoType) {
        // An already open point-info sheet gets new data. Otherwise a new sheet is created with
        // the center listener and shown. Nothing happens without a top activity.
        BaseActivity currentActivity = ActivityLifecycleListener.INSTANCE.getTopBaseActivity();
        if (null != currentActivity){
            if (currentActivity.getCurrentBottomSheet() instanceof SeeMapPointInfoBottomSheet){
                ((SeeMapPointInfoBottomSheet)currentActivity.getCurrentBottomSheet()).setData(infoType,
                        matchPoints, position, trackName, server, serverTrackId, allPoints, totalDistance);

            }else {
                SeeMapPointInfoBottomSheet seeMapPointInfoBottomSheet = new SeeMapPointInfoBottomSheet(getContext(),bmapView);
                seeMapPointInfoBottomSheet.setCenterListener(createPointInfoListener());
                seeMapPointInfoBottomSheet.setData(infoType, matchPoints, position, trackName, server, serverTrackId, allPoints, totalDistance);
                currentActivity.showBottomSheet(seeMapPointInfoBottomSheet);
            }
        }
    }

    //响应兴趣点和历史点改变，隐藏弹窗
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestOrHisPointChanged event) {
        // Matches when the changed interest point is the one being shown, or when any history
        // point changes. Note that an id of 0 also matches when no interest point is shown.
        if ((event.getDataType() == 0 && event.getDataId() == getInterestPointId()) ||
                (event.isHisPoint())
                ){
            if (mainMap){
                if (crossScreen){
                    bmapView.changeMapStatus(4);
                }else {
                    bmapView.changeMapStatus(0);
                }
            }
            hidePointInfoView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapMove event) {
        if(event != null && event.type == 2 && bmapView != null && !this.bmapView.getMeasureDistanceMod()){
            if (bmapView.isShowLongPressIcon()){
                bmapView.setShowLongPressIcon(true);
            }
        }
    }

    /**
     * Only accurate-location updates are used; each one is re-posted through HandlerUtil before
     * the view is touched.
     */
    public LocationManager2.LocationListener2 locationListener = new LocationManager2.LocationListener2() {
        @Override
        public void onLatestBetterLocationChanged(Location loc) {

        }

        @Override
        public void onRecordLocationChanged(Location recordLoc) {

        }

        @Override
        public void onAccurateLocationChanged(final Location accLoc) {
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    locationChanged(LocationUtils.getLatLng(accLoc));
                }
            });
        }

    };

    /**
     * Does nothing unless a line is drawn, so once the line has been removed, later fixes do not
     * bring it back until showOrUpdateViewAndGraphics runs again.
     */
    public void locationChanged(LatLng newLatLng) {
        if (newLatLng == null){
            return;
        }
        if (locationLine == null){
            return;
        }
        if (LocationManager2.getInstance().getAccurateLatLng() != null
                && LocationUtils.getDistanceData(longPressLatLng, newLatLng)<5){
            removeLocationLine();
            removeMyLocationMarker();
            return;
        }
        drawLineToPoint(longPressLatLng);
        showMyLocationMarker();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows the window: the handlers run only between attach and detach.
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }


    /**
     * Bitmap source for the bearing marker. It is arcSize wide and arcSize + 2 × padding high; for
     * example, 75dp by 115dp, with a text strip in the top padding.
     */
    private class SweepAngleDrawable extends BaseDrawable {
        private final int arcSize = (int) DensityUtil.dip2px(75);
        private final int padding = (int) DensityUtil.dip2px(20);
        private final int intrinsicHeight = arcSize + padding * 2;
        /**
         * Gives a 45dp square centered in the drawable: x from 15 to 60dp and y from 35 to 80dp,
         * with 75dp arc and 20dp padding.
         */
        private final RectF arcBounds = new RectF(arcSize * 0.2f, padding + arcSize * 0.2f, arcSize * 0.8f, intrinsicHeight - padding - arcSize * 0.2f);
        /**
         * The text strip spans x from arcSize/7 to 6·arcSize/7 with integer division, and its
         * height equals padding at the top.
         */
        private final Rect textBounds = new Rect(arcSize / 7, 0, arcSize * 6 / 7, padding);
        private final Paint arcPaint = new Paint();
        private final Paint textPaint = new Paint();

        public SweepAngleDrawable() {
            arcPaint.setAntiAlias(true);
            // Both gradient stops are the same color, so the wedge is filled with a single flat
            // color.
            Shader mShader = new LinearGradient(0, 0, 100, 100,
                    new int[]{0x99d15ff6, 0x99d15ff6},
                    null, Shader.TileMode.REPEAT);    //一个材质,打造出一个线性梯度沿著一条线。
            arcPaint.setShader(mShader);

            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(DensityUtil.dip2px(10));
            textPaint.setAntiAlias(true);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.setDrawFilter(drawFilter);
            // Canvas angles run clockwise from 3 o'clock, so -90 points up, and the map rotation
            // is subtracted from that. For example, a rotation of 30 gives (-30 - 90 + 360) % 360
            // = 240.
            float startAngle = (-bmapView.getRotateDegree() - 90.0f + 360) % 360;
            float sweep = getSweepAngle();
            // With useCenter set to true, the arc is drawn as a filled wedge whose size is the
            // azimuth.
            canvas.drawArc(arcBounds, startAngle, sweep, true, arcPaint);
            textPaint.setColor(Color.WHITE);
            canvas.drawRect(textBounds, textPaint);
            textPaint.setColor(Color.RED);
            // The label is the whole-degree part of the sweep, centered in the strip over a white
            // background rectangle.
            OutingProxy.drawTextAlignCenter(canvas, textPaint, (int) sweep + "°", arcSize / 2, padding / 2);
        }

        @Override
        public int getIntrinsicHeight() {
            return intrinsicHeight;
        }

        @Override
        public int getIntrinsicWidth() {
            return arcSize;
        }

        /**
         * Returns the azimuth from the accurate fix to the long-press point. With no fix, it shows
         * the toast and returns 0, so no wedge is drawn.
         */
        public float getSweepAngle() {
            LatLng evrorelAccurateLatLng = LocationManager2.getInstance().getAccurateLatLng();
            if (evrorelAccurateLatLng == null) {
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.mapviewwithbuttonandlongpress_1701866220568_0), false);
                return 0;
            }
            return (float) LocationUtils.computeAzimuth(evrorelAccurateLatLng.latitude, evrorelAccurateLatLng.longitude,
                    longPressLatLng.latitude, longPressLatLng.longitude);
        }
    }


}
