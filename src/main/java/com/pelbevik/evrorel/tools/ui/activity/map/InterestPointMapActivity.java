/*
 * Shows one interest point, passed in the launching intent, as a marker on the map and centers the
 * map on it. onCreate reads the point and finishes the activity when it is absent; otherwise it
 * sets the title and draws the marker through showInterestPoint, then adds the map controls. A
 * back press and a tap on this map both hide a visible long-press view first. onDestroy removes
 * the marker.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.map.view.MapViewWithFloatView;
import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.domain.events.EventMapClick;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.PxUtil;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 兴趣点地图显示页面
 */
public class InterestPointMapActivity extends BaseMapActivity {
    /**
     * start() stores the point under this key, and onCreate reads it back with
     * getSerializableExtra.
     */
    public static final String EXTRA_INTEREST_POINT = "EXTRA_INTEREST_POINT";
    public static final String EXTRA_LAT = "EXTRA_LAT";
    public static final String EXTRA_LNG = "EXTRA_LNG";
    /**
     * Its long-press view is what onBackPressed and the map-click handler hide.
     */
    MapViewWithButtonAndLongPress mapViewWithLongPress;
    private MapViewWithButton mapViewWithButton;
    protected TitleBar titleBar;

    /*当前的兴趣点*/
    private InterestPoint interestPoint;
    /**
     * Created at most once by showInterestPoint and removed and nulled in onDestroy; it stays null
     * when no point was given.
     */
    private AbstractMarkerItem interestPointLayer;

    public static void start(Context context, InterestPoint interestPoint) {
        Intent it = new Intent(context, InterestPointMapActivity.class);
        it.putExtra(EXTRA_INTEREST_POINT, interestPoint);
        IntentUtil.startActivity(context, it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_interest_point);
        mapViewWithLongPress = (MapViewWithButtonAndLongPress) findViewById(R.id.vMapViewWithBottonAndLongPress);
        titleBar = (TitleBar) getViewById(R.id.titleBar);

        // A missing extra gives null here, which takes the finish() branch below.
        interestPoint = (InterestPoint) getIntent().getSerializableExtra(EXTRA_INTEREST_POINT);
        // <editor-fold defaultstate="collapsed" desc="检测数据和初始化数据">
        if (interestPoint == null) {
            // finish() does not return from onCreate, so the back button and map controls below
            // are still set up.
            finish();
        } else {
            titleBar.setTitle(interestPoint.name);
            showInterestPoint();
        }
        // </editor-fold>

        titleBar.addBackButton(this);

        // The cast requires the view returned by getMapView to be a MapViewWithButton.
        mapViewWithButton = (MapViewWithButton) getMapView();
        {
            mapViewWithButton.addMyLocationButton(MapViewWithFloatView.BOTTOM_LEFT);
            mapViewWithButton.createButtonGroup(1);
            mapViewWithButton.addCompassView();
            mapViewWithButton.addZoomButtons(true);
            mapViewWithButton.addScaleView();
        }
    }

    @Override
    protected ArcgisMapView createMapView() {
        // The view comes from the layout set in onCreate, so it can only be found after
        // setContentView has run.
        return (ArcgisMapView) findViewById(R.id.bmapView);
    }

    @Override
    protected void onResume() {
        // The location icon is refreshed each time the activity comes back to the foreground.
        super.onResume();
        ((MapViewWithButton) getMapView()).refreshMyLocationIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity that finished without a point and so never built a
        // marker.
        if (interestPointLayer != null) {
            interestPointLayer.remove();
            interestPointLayer = null;
        }
    }

    /**
     * 显示兴趣点
     */
    private void showInterestPoint() {
        LatLng latLng = interestPoint.getLatLng();
        // This guard keeps a second call from adding a second marker, while the recentering below
        // still runs.
        if (interestPointLayer == null) {
            // 名称过长时截断显示
            String content = interestPoint.name;
            // A null or empty name gives an empty snippet instead of failing on length().
            if (TextUtils.isEmpty(content)) {
                content = "";
            } else if (content.length() > 9) {
                content = content.substring(0, 9) + "...";
            }
            // The icon is sized 30 dp converted to pixels, the title is empty and the trimmed name
            // goes in the snippet.
            interestPointLayer = new InterestPointMarkerLayer(this,
                    latLng, new MarkerIconInfo(R.drawable.point_interest, (int) PxUtil.dip2px(30), 0), "", content);
            interestPointLayer.attachToMapView(getMapView());
        }

        // Recentering runs whether or not the marker already existed.
        getMapView().setCenter(interestPoint.getLatLng());
    }

    @Override
    public void onBackPressed() {
        // With no point there is no long-press state to handle, so back simply finishes.
        if (interestPoint == null) {
            finish();
        } else {
            // A first back press only closes a visible long-press view; the next one finishes the
            // activity.
            if (mapViewWithLongPress.getMapLongPress().getVisibility() == View.VISIBLE) {
                mapViewWithLongPress.hideLongPressView();
            } else {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapClick event) {
        // Only clicks whose mapView is this activity's own map, compared by identity, hide the
        // long-press view; events from other map views are ignored.
        if (event.mapView == getMapView()) {//点击地图事件
            mapViewWithLongPress.hideLongPressView();
        }
    }

    /**
     * The marker of the shown interest point; tapping it opens no info window.
     */
    private static class InterestPointMarkerLayer extends AbstractMarkerItem {
        InterestPointMarkerLayer(Context context, LatLng position, MarkerIconInfo style, String title, String snippet) {
            super(position, style, title, snippet);
        }

        @Override
        public MarkerClickListener createInfoAdapter() {
            return null;
        }
    }
}
