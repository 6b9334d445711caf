/*
 * Shows a stored track on a map for preview. When launched for a result with the OK flag, it lets
 * the user return that track to the caller. onCreate builds the views, reads the track from the
 * intent and starts an asynchronous point load. TrackLineListener then draws the line and chains
 * HisPointsListener, which adds the point layer. Both listeners write into the package-visible
 * fields trackLine and trackLayer and read topDataView, which onCreate assigns after the load has
 * been started.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import app.map.cluster.marker.HisPointLayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.map.MapTopDataView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import mehdi.sakout.fancybuttons.FancyButton;

public class TrackLocalPreviewActivity extends BaseMapActivity {

    // 预览本地轨迹 点击ok 返回选中轨迹 key
    public static final String RESULT_TRACK_KEY = "result_return_track";
    // 是否显示OK按钮, 默认不显示
    public static final String SELECT_TRACK_EXTRA_KEY = "extra_weather_select_track";

    /**
     * Intent extra holding the serialized Track to preview; both start methods put it.
     */
    public static final String EXTRA_TRACK_KEY = "EXTRA_TRACK";

    private Track track;

    /**
     * These fields are package-visible so the listeners can set and read them. trackLayer stays
     * null until the first history point result arrives.
     */
    MyTrackLine trackLine = null;
    HisPointLayer trackLayer = null;
    MapTopDataView topDataView = null;

    private FancyButton okButton;

    /**
     * With no track extra nothing is loaded and the map shows no track.
     */
    private void loadTrack() {
        track = (Track) getIntent().getSerializableExtra(EXTRA_TRACK_KEY);
        if (track != null)
            loadTrackPoints(track);
    }

    private void setupViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle(getString(R.string.preview));
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only callers that asked for selection get an explicit canceled result.
                if (getIntentBoolean(SELECT_TRACK_EXTRA_KEY, false)) {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });

        okButton = (FancyButton) findViewById(R.id.btnOk);
        if (getIntentBoolean(SELECT_TRACK_EXTRA_KEY, false)) {
            okButton.setVisibility(View.VISIBLE);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a track no result is set, so the caller receives Android's default
                    // canceled result.
                    if (track != null) {
                        Intent intent = new Intent();
                        intent.putExtra(RESULT_TRACK_KEY, track);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the button's layout space.
            okButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected ArcgisMapView createMapView() {
        return (ArcgisMapView) findViewById(R.id.mapView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_preview);
        setupViews();
        // The views are set up first, so the OK handler exists before the track is read.
        loadTrack();

        // This cast requires the layout's mapView to be a MapViewWithButton.
        MapViewWithButton mapview = (MapViewWithButton) getMapView();
        mapview.addCompassView();
        mapview.addScaleView();
        mapview.addMyLocationButton(6);
        mapview.addHisPointButton(6);
        mapview.setZoomVisible(true);
        mapview.createButtonGroup(1);
        topDataView = mapview.addTopDataView(false);
        mapview.addTopTipView(false);
    }

    /**
     * Plain preview start with no OK flag: the button stays hidden and no result is expected.
     */
    public static void start(Context context, Track track) {
        Intent intent = new Intent();
        intent.setClass(context, TrackLocalPreviewActivity.class);
        intent.putExtra(EXTRA_TRACK_KEY, track);
        IntentUtil.startActivity(context, intent);
    }
    /**
     * isShowOk sets the selection flag. That flag shows OK, makes back send RESULT_CANCELED, and
     * lets the chosen track come back under RESULT_TRACK_KEY.
     */
    public static void startForResult(Activity activity, Track track, boolean isShowOk, int requestCode) {
        Intent intent = new Intent(activity, TrackLocalPreviewActivity.class);
        intent.putExtra(EXTRA_TRACK_KEY, track);
        intent.putExtra(SELECT_TRACK_EXTRA_KEY, isShowOk);
        activity.startActivityForResult(intent, requestCode);
    }

    private void loadTrackPoints(Track track) {
        // Passes the track id and its line points file path. The listener keeps the track for the
        // later history point load.
        TrackPointDB.getInstace().getTrackPointsByLocalIdAsync(track.id, track.getLinePointsFilePath(), new TrackLineListener(this, true, track));
    }
}
