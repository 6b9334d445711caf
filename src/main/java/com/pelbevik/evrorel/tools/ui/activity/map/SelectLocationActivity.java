/*
 * Lets the user pick a location by panning a map under a fixed center pin. Whenever the map
 * settles at a new center, the center is reverse-geocoded and a list is filled with a leading
 * marker entry for that address, followed by nearby points of interest. Tapping a list item
 * selects it and recenters the map. The title-bar send button returns the selected item's title,
 * address and coordinates to the caller. The list, its adapter and the selected index are shared
 * by the geocode callbacks, list clicks and the send button; the map gesture listener is attached
 * in onResume and detached in onPause.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import app.util.DensityUtils;
import app.util.GeoUtils;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;
import com.evrorel.map.model.interfaces.MapGestureListener;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class SelectLocationActivity extends BaseMapActivity {
    /**
     * Intent extra keys read by onCreate, initViews and onFirstStart; start and startWithMap write
     * them, so the key strings must stay identical on both sides.
     */
    public static final String EXTRA_DOUBLE_LAT = "EXTRE_DOUBLE_LAT";
    public static final String EXTRA_DOUBLE_LON = "EXTRE_DOUBLE_LON";
    public static final String EXTRA_MIDDLE_PIC_RES_ID = "EXTRE_MIDDLE_PIC_RES_ID";
    public static final String EXTRA_TITLE = "EXTRE_TITLE";
    public static final String EXTRA_HELP = "EXTRE_HELP";
    public static final String EXTRA_CONFIRM_BUTTON_TEXT = "EXTRE_CONFIM_BUTTON_TEXT";
    public static final String EXTRA_WHETHER_RETURN_INTEREST_POINT = "EXTRE_WHETHER_RETURN_INTEREST_POINT";
    public static String EXTRA_IS_ANALYTICAL = "EXTRE_IS_ANALYTICAL";
    /**
     * Result extra keys written by the send button and read back by parseResult and by
     * onActivityResult for REQUEST_CODE_MAP.
     */
    public static final String RESULT_LAT = "result_lat";
    public static final String RESULT_LON = "result_lon";
    public static final String RESULT_LATING_ADDRESS = "result_lating_address";
    public static final String RESULT_LATING_ADDRESS_NAME = "result_lating_address_name";
    public static final String RESULT_SELECTED_INTEREST_POINT = "result_selected_interset_point";

    /**
     * Computed once when the class is initialized, while REQUEST_CODE_MAP is the fixed value 667;
     * onActivityResult tells the two apart only by these values.
     */
    public static final int REQUEST_CODE_INTEREST_POINT = RequestCodeGenerator.generate();
    public static final int REQUEST_CODE_MAP = 667;
    private TitleBar titleBar;
    private FancyButton confirmButton;
    private ListView listView;
    /**
     * Wraps the same list object as locationItems, so removals done inside the adapter are seen by
     * the send button.
     */
    PoiAdapter poiAdapter;
    private String confirmButtonText;
    /**
     * Index 0 holds the marker entry for the map center until a point of interest is picked; the
     * remaining entries are points of interest in geocoder order.
     */
    List<LocationItem> locationItems;
    QuaryLocationDetail.AddressInfo addressInfo;
    /**
     * Center used by the latest address request; the send button refuses to return a result while
     * it is null.
     */
    LatLng currentLatLng;

    /**
     * The callback consumes no messages; the handler is only used to post the delayed refresh
     * after locating the user.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });
    // Map-stable events are ignored until this time, so centering on a tapped item does not reload the list
    private long ignoreMapStableUntil = 0;

    private MapGestureListener mapStateListener = new MapGestureListener() {
        // Center seen at the last accepted stable event; the first event after creation always
        // triggers a reload because this starts null.
        private LatLng lastCenter = null;

        @Override
        public void onDown(float x, float y) {

        }

        @Override
        public void onUp(float x, float y) {

        }

        @Override
        public void onScroll(float dx, float dy) {

        }

        @Override
        public void onFling(float velocityX, float velocityY) {

        }

        @Override
        public void onMapStable() {
            // Suppression window set by a list tap; stable events up to and including that
            // millisecond are dropped entirely, without updating lastCenter.
            if (System.currentTimeMillis() - ignoreMapStableUntil > 0) {
                LatLng mapCenter = getMapView().getCenterGpsPoint();
                // Reloads only when the center moved more than 2dp worth of ground at the current
                // scale, e.g. 2dp = 6px with a scale of 0.5 per pixel gives a threshold of 3;
                // smaller jitter is ignored.
                if (lastCenter == null || GeoUtils.distanceBetween(lastCenter, mapCenter) > DensityUtils.dpToPx(2.0F) * getMapView().getScalePerPixel()) {
                    updateCenterAddress();
                }
                // Updated even when no reload happened, so slow drifts of under 2dp per event
                // never accumulate into a reload.
                lastCenter = mapCenter;
            }

        }
    };
    /**
     * Position of the checked row in locationItems; the send button reads it and the adapter draws
     * the check mark from it.
     */
    private int selectedIndex = 0;
    /**
     * Sequence number of the newest address request; callbacks whose captured id no longer matches
     * it are discarded.
     */
    private int addressRequestId = 0;

    /**
     * Reverse-geocodes the current map center and rebuilds the list from the answer. On success
     * the list is the marker entry plus the points of interest; on error it is a single marker
     * entry showing formatted coordinates.
     */
    private void updateCenterAddress() {
        currentLatLng = getMapView().getCenterGpsPoint();
        // Incremented before the null check, so even a failed call invalidates any request still
        // in flight.
        final int requestId = ++addressRequestId;
        if (currentLatLng == null) {
            ToastManager.showText("GPS位置信息获取失败，请您重新定位", false);
            return;
        }
        if (GeoUtils.isValidLatLng(currentLatLng)) {
            showLoading("信息加载中......");
            // Passes a fresh LatLng copy of the center, so the request does not share the field's
            // object.
            ReverseGeocodeManager.requestAddress(new LatLng(currentLatLng.latitude, currentLatLng.longitude, false), new GeocodeCallback() {
                @Override
                public void onSuccess(QuaryLocationDetail.AddressInfo _addressInfo) {
                    // A stale answer returns before dismissing loading; the newer request that
                    // superseded it still owns the loading dialog and will dismiss it.
                    if (requestId != addressRequestId) {
                        return;
                    }
                    addressInfo = _addressInfo;
                    dismissLoading();

                    locationItems.clear();
                    // Concatenated without separators; any part the geocoder leaves null appears
                    // as the text "null".
                    String address = addressInfo.city + addressInfo.area + addressInfo.route + addressInfo.streetNumber;
                    // The marker entry uses the exact map center; the point-of-interest entries
                    // below share this same address text but carry their own coordinates.
                    LocationItem locationPoi = new LocationItem("[位置]", address, currentLatLng);
                    locationItems.add(locationPoi);

                    selectedIndex = 0;
                    List<PoiInfo> datas = addressInfo.poiItems;
                    if (datas != null && !datas.isEmpty()) {
                        for (PoiInfo poiInfo : addressInfo.poiItems) {
                            // Point-of-interest locations come in Baidu coordinates and are
                            // converted with GeoUtils.baiduToGps, so every list entry is in the
                            // same GPS frame as the map center.
                            locationItems.add(new LocationItem(poiInfo.name, address,
                                    GeoUtils.baiduToGps(new LatLng(poiInfo.location.latitude, poiInfo.location.longitude, false))));
                        }
                    }
                    poiAdapter.setItems(locationItems);
                }

                @Override
                public void onError() {
                    if (requestId != addressRequestId) {
                        return;
                    }
                    dismissLoading();
                    locationItems.clear();
                    // Without an address, the marker entry shows the center formatted by
                    // LatlonUtil.transToEWNS with ", " between latitude and longitude.
                    LocationItem locationPoi = new LocationItem("[位置]", LatlonUtil.transToEWNS(currentLatLng.latitude, currentLatLng.longitude, false, ", "), currentLatLng);
                    locationItems.add(locationPoi);
                    selectedIndex = 0;
                    poiAdapter.setItems(locationItems);
                    showToastInfo("加载地点信息失败", false);
                }
            });

        } else {
            // An invalid center produces no list change; the old entries and selection remain and
            // can still be sent.
            dismissLoading();
            showToastInfo("没有相关的地点信息", false);
        }
    }

    /**
     * Wires the title bar, list and texts; it must run before any address request because the
     * callbacks and the send button use locationItems and poiAdapter.
     */
    private void initViews() {
        confirmButton = getViewById(R.id.btnSubmit);
        titleBar = getViewById(R.id.mTitleBar);
        titleBar.addBackButton(this);
        titleBar.addRightText("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks are needed: the list can be non-empty from an earlier answer while
                // currentLatLng is null after a failed center read.
                if (locationItems.isEmpty() || currentLatLng == null) {
                    showToastInfo("没有相关的地点信息", false);
                    return;
                }
                // selectedIndex is kept in range because every list rebuild resets it to 0 and
                // marker removal decrements it along with the shift.
                LocationItem selectedItem = locationItems.get(selectedIndex);
                Intent intent = new Intent();
                intent.putExtra(RESULT_LATING_ADDRESS, selectedItem.address);
                intent.putExtra(RESULT_LATING_ADDRESS_NAME, selectedItem.title);
                intent.putExtra(RESULT_LAT, selectedItem.latLng.latitude);
                intent.putExtra(RESULT_LON, selectedItem.latLng.longitude);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The adapter receives this list object itself, and later setItems calls pass the same
        // object back.
        locationItems = new ArrayList<>();
        listView = getViewById(R.id.mListView);
        poiAdapter = new PoiAdapter(this, locationItems);
        listView.setAdapter(poiAdapter);
        TextView locationText = getViewById(R.id.tv_top);
        // Each optional text falls back to a string resource when the extra is missing or empty.
        String title = getIntentString(EXTRA_TITLE, null);
        if (TextUtils.isEmpty(title)) {
            titleBar.setTitle(getString(R.string.location_select));
        } else {
            titleBar.setTitle(title);
        }
        String help = getIntentString(EXTRA_HELP, null);
        if (TextUtils.isEmpty(help)) {
            locationText.setText(getString(R.string.location_set_text));
        } else {
            locationText.setText(help);
        }

        // Kept in a field as well as applied to the button; a missing extra falls back to
        // R.string.location_present_select.
        confirmButtonText = getIntentString(EXTRA_CONFIRM_BUTTON_TEXT, null);
        if (TextUtils.isEmpty(confirmButtonText)) {
            confirmButton.setText(getString(R.string.location_present_select));
        } else {
            confirmButton.setText(confirmButtonText);
        }
    }

    @Override
    protected ArcgisMapView createMapView() {
        // The layout must contain an ArcgisMapView with id mMap, otherwise this cast fails.
        return (ArcgisMapView) findViewById(R.id.mMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled sub-activities usually return no intent, so nothing is recentered.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_INTEREST_POINT) {
            // Recentering only moves the map; the list follows through the gesture listener once
            // the map settles.
            InterestPoint interestPoint = (InterestPoint) data.getSerializableExtra("result_return_interest_point");
            if (GeoUtils.isValidCoordinate(interestPoint.latitude, interestPoint.longitude)) {
                getMapView().setCenter(new LatLng(interestPoint.latitude, interestPoint.longitude, false));
            }
        } else if (requestCode == REQUEST_CODE_MAP) {
            // Missing extras default to 0 and are then filtered by GeoUtils.isValidCoordinate.
            double lat = data.getDoubleExtra(RESULT_LAT, 0);
            double lon = data.getDoubleExtra(RESULT_LON, 0);
            if (GeoUtils.isValidCoordinate(lat, lon)) {
                getMapView().setCenter(new LatLng(lat, lon, false));
            }
        }
    }

    /**
     * Logs every click before dispatching on the view id; ids other than the two below are only
     * logged.
     */
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.ivCenter:
                LatLng mapCenterGPS = getMapView().getCenterGpsPoint();
                if (mapCenterGPS != null) {
                    // Shows the center latitude and longitude, each formatted by
                    // LatlonUtil.transToMS, in a toast.
                    ToastManager.showText(getString(R.string.location_select_text) + "\n" + getString(R.string.weidu) + "：" + LatlonUtil.transToMS(mapCenterGPS.latitude) + "\n" + getString(R.string.jindu) + "：" + LatlonUtil.transToMS(mapCenterGPS.longitude), true);
                }
                break;
            case R.id.tvMyLocation:
                // Skipped only when auto-centering on the user's location and the saved rotation
                // setting are both on.
                if (!getMapView().isMyLocationAutoCenter() || !SpUtils.getBoolean("KEY_MAP_ROTATE_ENABLE", false)) {
                    int maxZoom = (int) getMapView().getMaxZoomLevel();
                    getMapView().setZoomLevel(maxZoom);
                    ((MapViewWithButton) getMapView()).locateToMyLocation();
                    // The 500 ms delay gives locateToMyLocation time to move the map before the
                    // center is geocoded.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateCenterAddress();
                        }
                    }, 500);
                }

                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        // A resource id of 0 or below keeps the layout's default pin image.
        int pinRedId = getIntentInteger(EXTRA_MIDDLE_PIC_RES_ID, 0);
        if (pinRedId > 0) {
            ((ImageView) findViewById(R.id.ivCenter)).setImageResource(pinRedId);
        }

        initViews();
    }


    @Override
    protected void onFirstStart() {
        // Centers on the caller's coordinates only when both are nonzero, e.g. lat 0 and lon 30
        // leaves the map where it is.
        double lat = getIntentDouble(EXTRA_DOUBLE_LAT, 0);
        double lon = getIntentDouble(EXTRA_DOUBLE_LON, 0);
        if (lat != 0 && lon != 0) {
            getMapView().setCenter(new com.amap.api.maps.model.LatLng(lat, lon, false));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching while paused stops stable events from starting address requests in the
        // background.
        if (getMapView() != null) {
            getMapView().removeGestureListener(this.mapStateListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getMapView() != null) {
            getMapView().addGestureListener(this.mapStateListener);
        }

        ((MapViewWithButton) getMapView()).refreshHisPointIcon();

        // Reloads the list one second after every resume, independent of the distance check in the
        // gesture listener.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateCenterAddress();
            }
        }, 1000);
    }

    /**
     * Launches this activity for a result; EXTRA_IS_ANALYTICAL is always set to true here.
     */
    public static final void start(Activity context, double currentLat, double currentLon, int pinResId, String title, String help, String confirmText, boolean returnInterestPoint, int requestCode) {
        Intent localIntent = new Intent();
        localIntent.setClass(context, SelectLocationActivity.class);
        localIntent.putExtra(EXTRA_DOUBLE_LAT, currentLat);
        localIntent.putExtra(EXTRA_DOUBLE_LON, currentLon);
        localIntent.putExtra(EXTRA_MIDDLE_PIC_RES_ID, pinResId);
        localIntent.putExtra(EXTRA_TITLE, title);
        localIntent.putExtra(EXTRA_HELP, help);
        localIntent.putExtra(EXTRA_CONFIRM_BUTTON_TEXT, confirmText);
        localIntent.putExtra(EXTRA_WHETHER_RETURN_INTEREST_POINT, returnInterestPoint);
        localIntent.putExtra(EXTRA_IS_ANALYTICAL, true);
        context.startActivityForResult(localIntent, requestCode);
    }

    /**
     * Builds the same extras as start but targets LocationSelectMapActivity, and lets the caller
     * choose EXTRA_IS_ANALYTICAL.
     */
    public static final void startWithMap(Activity context, double currentLat, double currentLon, int pinResId, String title, String help, String confirmText, boolean returnInterestPoint,boolean isAnalytical, int requestCode) {
        Intent localIntent = new Intent();
        localIntent.setClass(context, LocationSelectMapActivity.class);
        localIntent.putExtra(EXTRA_DOUBLE_LAT, currentLat);
        localIntent.putExtra(EXTRA_DOUBLE_LON, currentLon);
        localIntent.putExtra(EXTRA_MIDDLE_PIC_RES_ID, pinResId);
        localIntent.putExtra(EXTRA_TITLE, title);
        localIntent.putExtra(EXTRA_HELP, help);
        localIntent.putExtra(EXTRA_CONFIRM_BUTTON_TEXT, confirmText);
        localIntent.putExtra(EXTRA_WHETHER_RETURN_INTEREST_POINT, returnInterestPoint);
        localIntent.putExtra(EXTRA_IS_ANALYTICAL, isAnalytical);
        context.startActivityForResult(localIntent, requestCode);
    }

    /**
     * 在onActivityResult 方法中处理结果
     *
     * @return {@link InterestPoint}或{@link LatLng}类型
     */
    public static Object parseResult(int resultCode, Intent data) {
        // A cancelled result or a missing intent yields null.
        if (data == null || resultCode != RESULT_OK) {
            return null;
        }
        // An interest point takes priority; coordinates are used only when it is absent, and a
        // pair failing GeoUtils.isValidCoordinate also yields null.
        InterestPoint interestPoint = (InterestPoint) data.getSerializableExtra(RESULT_SELECTED_INTEREST_POINT);
        if (interestPoint != null) {
            return interestPoint;
        }
        double lat = data.getDoubleExtra(RESULT_LAT, 0);
        double lon = data.getDoubleExtra(RESULT_LON, 0);
        if (GeoUtils.isValidCoordinate(lat, lon)) {
            return new LatLng(lat, lon, false);
        }
        return null;
    }

    /**
     * One list row: its display title, address text and GPS position; the marker entry is
     * recognised by its fixed title text.
     */
    private class LocationItem {
        public String title;
        public String address;
        public LatLng latLng;

        public LocationItem(String title, String address, LatLng latLng) {
            this.title = title;
            this.address = address;
            this.latLng = latLng;
        }


    }

    /**
     * Renders locationItems and turns row taps into selection changes that also recenter the map
     * and edit the shared list.
     */
    private class PoiAdapter extends BaseAdapter {
        private Context context;
        private List<LocationItem> items;

        public PoiAdapter(Context context, List<LocationItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they shift when the marker entry is removed.
            return position;
        }

        class ViewHolder {
            private TextView nameView;
            private TextView addressView;
            private ImageView checkView;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses rows through a ViewHolder stored as the view tag, so the three views are
            // looked up only when a row is inflated.
            ViewHolder holder = null;
            final LocationItem item = items.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.itemview_poiinfo_item, null);
                holder = new ViewHolder();

                holder.nameView = (TextView) convertView.findViewById(R.id.tvPoiName);
                holder.addressView = (TextView) convertView.findViewById(R.id.tvPoiAddress);
                holder.checkView = (ImageView) convertView.findViewById(R.id.ivCheck);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(item.title);
            holder.addressView.setText(item.address);
            // Only the row at selectedIndex shows the check mark; INVISIBLE keeps the row layout
            // width the same for the others.
            if (selectedIndex == position) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.INVISIBLE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the marker entry shifts every later item up by one, so the index is
                    // decremented to keep pointing at the tapped item, e.g. tapping position 3
                    // removes entry 0 and leaves selectedIndex 2 on the same point of interest.
                    selectedIndex = position;
                    if (position != 0 && "[位置]".equals(items.get(0).title)) {
                        items.remove(0);
                        selectedIndex--;
                    }
                    // Recentering would otherwise fire a stable event and rebuild the list,
                    // dropping this selection; two seconds of events are suppressed instead.
                    ignoreMapStableUntil = System.currentTimeMillis() + 2 * 1000;
                    getMapView().setCenter(item.latLng);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Replaces the list reference and redraws; callers pass locationItems itself, so this
         * mostly serves as a refresh.
         */
        public void setItems(List<LocationItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

    }
}
