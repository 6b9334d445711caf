/*
 * Lets the user pick a point by moving the map under a fixed center marker, showing its
 * coordinates, its distance from the current position fix and a reverse-geocoded name before
 * handing the choice back. The static start methods fill the intent extras that initViews and
 * onFirstStart read. Each time the map settles on a new center, updateAddress tags the coordinate
 * text and starts a lookup whose AddressLookupCallback fills currentAddressInfo and clears
 * isResolving; the confirm button reads those fields. The choice leaves as an
 * EventLocationSelected event, an activity result from returnResult, a newly created scenic spot,
 * or a jump to route start setup in polyline mode.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import app.util.DensityUtils;
import app.util.GeoUtils;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.DestinationScenicSpotSimple;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.MapCenterAndZoom;
import com.pelbevik.evrorel.domain.events.EventAddLineAttractions;
import com.pelbevik.evrorel.domain.events.EventHideMapLongView;
import com.pelbevik.evrorel.domain.events.EventInterestOrHisPointChanged;
import com.pelbevik.evrorel.domain.events.EventLocationSelected;
import com.pelbevik.evrorel.domain.events.EventMapClick;
import com.pelbevik.evrorel.domain.events.EventMapLongClick;
import com.pelbevik.evrorel.domain.events.EventMapSeeInterestOrHisPoint;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi;
import com.pelbevik.evrorel.tools.ui.activity.LineAttractionsSelectActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.InterestPointSearchActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.InputJinweiduActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.NavigationStartSetActivity;
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog;
import com.pelbevik.evrorel.tools.ui.dialog.LocationSearchDialog;
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem;
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.map.MapTopDataView;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import com.pelbevik.evrorel.tools.utils.LocationSearchResult;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.RegionUtil;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import com.evrorel.common.region.Region;
import com.evrorel.common.region.RegionManager;
import com.evrorel.map.model.interfaces.MapGestureListener;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 位置选择
 */
public class LocationSelectMapActivity extends BaseMapActivity implements View.OnClickListener {
    /**
     * Intent keys read by initViews, onCreate and onFirstStart; the stored strings are what
     * senders must match, so change them only together with every sender.
     */
    public static final String EXTRA_MIDDLE_PIC_RES_ID = "EXTRE_MIDDLE_PIC_RES_ID";
    public static final String EXTRA_DOUBLE_LON = "EXTRE_DOUBLE_LON";
    public static final String EXTRA_TITLE = "EXTRE_TITLE";
    public static final String EXTRA_CONFIRM_BUTTON_TEXT = "EXTRE_CONFIM_BUTTON_TEXT";
    public static final String EXTRA_HELP = "EXTRE_HELP";

    /**
     * Keys of the result intent built in returnResult and read back by parseResult.
     */
    public static final String RESULT_LAT = "result_lat";
    /**
     * The request code also travels as an extra because several start methods launch without
     * startActivityForResult; onClick uses it to choose the confirm path, and the events echo it
     * so senders can match their own replies.
     */
    public static final String EXTRA_REQUEST_CODE = "EXTRE_REQUEST_CODE";

    public static final String RESULT_LON = "result_lon";
    public static final String RESULT_SELECTED_INTEREST_POINT = "result_selected_interset_point";
    public static final String EXTRA_WHETHER_RETURN_INTEREST_POINT = "EXTRE_WHETHER_RETURN_INTEREST_POINT";
    public static final String RESULT_LATLNG_ADDRESS_NAME = "result_lating_address_name";
    public static final String RESULT_LATLNG_ADDRESS = "result_lating_address";
    public static final String EXTRA_IS_POLYLINE = "EXTRE_IS_POLYLINE";
    public static final String EXTRA_DOUBLE_LAT = "EXTRE_DOUBLE_LAT";
    /**
     * These codes come from RequestCodeGenerator when the class loads, so compare against the
     * constants and never against literal numbers.
     */
    public static final int REQUEST_CODE_LOCATION_SELECT = RequestCodeGenerator.generate();
    public static final int REQUEST_CODE_INTEREST_POINT = RequestCodeGenerator.generate();
    public static final int REQUEST_CODE_INPUT_LATLNG = RequestCodeGenerator.generate();
    public static String EXTRA_IS_ANALYTICAL = "EXTRE_IS_ANALYTICAL";
    private MapViewWithButtonAndLongPress mapView9;
    private LinearLayout bottomLayout;
    private View addressNameLayout;
    /**
     * Package-private because AddressLookupCallback and AddressUpdateTask write to it;
     * coordinateText's tag holds the key of the latest lookup, and the callbacks compare against
     * it to drop stale replies.
     */
    TextView addressNameText;
    TextView coordinateText;
    private TextView distanceText;
    private View lineLayout;
    private FancyButton confirmButton;
    public static String EXTRA_RETURN_ADDRESS_NAME = "EXTRE_RETURN_ADDRESS_NAME";//是否返回地址名
    public static String EXTRA_ADDRESS_NAME = "EXTRE_ADDRESS_NAME";
    private TitleBar titleBar;
    private String title;
    private String confirmButtonText;

    public static String EXTRA_TRACK_ID = "EXTRA_TRACK_ID";//轨迹id
    /**
     * Read only in polyline mode; a value of 0 or less finishes the screen in initViews.
     */
    private int trackId;

    public static String EXTRA_INPUT_LATLNG_STAY = "EXTRA_INPUT_LATLNG_STAY";//根据经纬度输入时是否停留在本界面
    public static String EXTRA_CITY_ID = "EXTRA_CITY_ID";//城市id
    /**
     * 0 when no city was passed; on the scenic-spot path it is compared with the resolved region
     * and used as the fallback city id.
     */
    private long cityId = 0L;

    private ImageView centerImage;

    private MapViewWithButton buttonMapView;
    /**
     * Created in onCreate before initViews runs, because initViews writes the help text into it.
     */
    private MapTopDataView topDataView = null;

    /**
     * Read from the extra, 0 when absent; it decides which confirm path onClick takes.
     */
    private int requestCode;
    /**
     * When false, resolveAddress returns the raw coordinates without a lookup; initViews defaults
     * it to true when the extra is missing.
     */
    private boolean isAnalytical = false;

    /**
     * Last accepted reverse-geocode result; null before the first reply and after an offline
     * update. The confirm path refuses to proceed while it is null.
     */
    QuaryLocationDetail.AddressInfo currentAddressInfo;
    /**
     * When true, the editable name row is shown and its text becomes the returned name; when
     * false, names come only from the landmark of a lookup.
     */
    boolean returnAddressName = false;

    /**
     * Set by updateAddress before a lookup and cleared by AddressLookupCallback; confirm is
     * refused while it is set.
     */
    boolean isResolving;

    /**
     * Always marks the screen analytical, unlike startForResultAnalytical, which takes the flag;
     * no name row is requested, so returnAddressName stays false.
     */
    public static final void startForResult(Activity activity, double latitude, double longitude, int middlePicResId, String title, String help, String confirmButtonText, boolean whetherReturnInterestPoint, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, LocationSelectMapActivity.class);
        intent.putExtra(EXTRA_DOUBLE_LAT, latitude);
        intent.putExtra(EXTRA_DOUBLE_LON, longitude);
        intent.putExtra(EXTRA_MIDDLE_PIC_RES_ID, middlePicResId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_HELP, help);
        intent.putExtra(EXTRA_CONFIRM_BUTTON_TEXT, confirmButtonText);
        intent.putExtra(EXTRA_WHETHER_RETURN_INTEREST_POINT, whetherReturnInterestPoint);
        intent.putExtra(EXTRA_IS_ANALYTICAL, true);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static final void startForResultAnalytical(Activity activity, double latitude, double longitude, int middlePicResId, String title, String help, String confirmButtonText, boolean whetherReturnInterestPoint, boolean isAnalytical, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, LocationSelectMapActivity.class);
        intent.putExtra(EXTRA_DOUBLE_LAT, latitude);
        intent.putExtra(EXTRA_DOUBLE_LON, longitude);
        intent.putExtra(EXTRA_MIDDLE_PIC_RES_ID, middlePicResId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_HELP, help);
        intent.putExtra(EXTRA_CONFIRM_BUTTON_TEXT, confirmButtonText);
        intent.putExtra(EXTRA_WHETHER_RETURN_INTEREST_POINT, whetherReturnInterestPoint);
        intent.putExtra(EXTRA_IS_ANALYTICAL, isAnalytical);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static final void startFromContext(Context context, boolean isAnalytical, double latitude, double longitude, String address, int middlePicResId, String title, String help, String confirmButtonText, int requestCode) {
        // Same as startWithCityId with no city, passed as 0.
        startWithCityId(context, isAnalytical, latitude, longitude, address, middlePicResId, title, help, confirmButtonText, 0L, requestCode);
    }

    /**
     * 带城市id启动
     */
    public static final void startWithCityId(Context context, boolean isAnalytical, double latitude, double longitude, String address, int middlePicResId, String title, String help, String confirmButtonText, long cityId, int requestCode) {
        // Starts through IntentUtil rather than startActivityForResult, so the caller receives the
        // pick through EventLocationSelected tagged with requestCode; the name row is always
        // enabled.
        Intent intent = new Intent();
        intent.setClass(context, LocationSelectMapActivity.class);
        intent.putExtra(EXTRA_DOUBLE_LAT, latitude);
        intent.putExtra(EXTRA_DOUBLE_LON, longitude);
        intent.putExtra(EXTRA_MIDDLE_PIC_RES_ID, middlePicResId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_HELP, help);
        intent.putExtra(EXTRA_CONFIRM_BUTTON_TEXT, confirmButtonText);
        intent.putExtra(EXTRA_IS_ANALYTICAL, true);
        intent.putExtra(EXTRA_ADDRESS_NAME, address);
        intent.putExtra(EXTRA_RETURN_ADDRESS_NAME, true);
        intent.putExtra(EXTRA_CITY_ID, cityId);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * 启动
     */
    public static final void startWithInputStay(Context context, double latitude, double longitude, String address, int middlePicResId, String title, String help, String confirmButtonText, long cityId, boolean inputLatLngStay, int requestCode) {
        // Like startWithCityId, but also sets EXTRA_INPUT_LATLNG_STAY, which makes a typed
        // coordinate only recenter the map instead of returning at once.
        Intent intent = new Intent();
        intent.setClass(context, LocationSelectMapActivity.class);
        intent.putExtra(EXTRA_DOUBLE_LAT, latitude);
        intent.putExtra(EXTRA_DOUBLE_LON, longitude);
        intent.putExtra(EXTRA_MIDDLE_PIC_RES_ID, middlePicResId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_HELP, help);
        intent.putExtra(EXTRA_CONFIRM_BUTTON_TEXT, confirmButtonText);
        intent.putExtra(EXTRA_IS_ANALYTICAL, true);
        intent.putExtra(EXTRA_ADDRESS_NAME, address);
        intent.putExtra(EXTRA_RETURN_ADDRESS_NAME, true);
        intent.putExtra(EXTRA_CITY_ID, cityId);
        intent.putExtra(EXTRA_INPUT_LATLNG_STAY, inputLatLngStay);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * 路段选择
     */
    public static final void startPolylineSelect(Activity activity, int middlePicResId, String title, String help, String confirmButtonText, boolean isPolyline, int trackId) {
        // No coordinates are passed, so onFirstStart falls back to the map's default center;
        // confirm later hands the point to NavigationStartSetActivity instead of returning it.
        Intent intent = new Intent();
        intent.setClass(activity, LocationSelectMapActivity.class);
        intent.putExtra(EXTRA_MIDDLE_PIC_RES_ID, middlePicResId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_HELP, help);
        intent.putExtra(EXTRA_CONFIRM_BUTTON_TEXT, confirmButtonText);
        intent.putExtra(EXTRA_IS_POLYLINE, isPolyline);
        intent.putExtra(EXTRA_TRACK_ID, trackId);
        activity.startActivity(intent);
    }

    /**
     * Prefers a serialized InterestPoint, then a valid lat/lon pair as a LatLng; a cancelled
     * result or missing data gives null, so callers must check the returned type with instanceof.
     * Missing coordinates read as 0 before the validity check.
     */
    public static Object parseResult(int resultCode, Intent data) {
        if (data != null && resultCode == Activity.RESULT_OK) {
            InterestPoint interestPoint = (InterestPoint) data.getSerializableExtra(RESULT_SELECTED_INTEREST_POINT);
            if (interestPoint != null) {
                return interestPoint;
            }
            double lat = data.getDoubleExtra(RESULT_LAT, 0);
            double lon = data.getDoubleExtra(RESULT_LON, 0);
            if (GeoUtils.isValidCoordinate(lat, lon)) {
                return new LatLng(lat, lon, false);
            }
        }
        return null;
    }

    private TitlePopupWindow titleMenu;
    /**
     * Positions follow the order in which initTitleMenu adds the items: 0 opens coordinate entry
     * and 1 opens interest point search, and both reply through onActivityResult.
     */
    private TitlePopupWindow.ItemSelectedListener titleMenuListener = new TitlePopupWindow.ItemSelectedListener() {

        @Override
        public void onItemSelected(TitleMenuItem item, int position) {
            switch (position) {
                case 0://坐标输入
                    // Prefill the coordinate entry with the current center when it is valid;
                    // otherwise open it empty.
                    LatLng latLng = getMapView().getCenterGpsPoint();
                    if (GeoUtils.isValidLatLng(latLng)) {
                        InputJinweiduActivity.launchWithCoordsForResult(LocationSelectMapActivity.this, latLng.latitude, latLng.longitude, true, REQUEST_CODE_INPUT_LATLNG);
                    } else {
                        InputJinweiduActivity.launchForResult(LocationSelectMapActivity.this, true, REQUEST_CODE_INPUT_LATLNG);
                    }
                    break;
                case 1://兴趣点选择
                    InterestPointSearchActivity.launch(LocationSelectMapActivity.this, true, REQUEST_CODE_INTEREST_POINT);
                    break;
            }
        }
    };

    private void initTitleMenu() {
        // Item order here must match the positions handled in titleMenuListener.
        titleMenu = new TitlePopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleMenu.setOnItemSelectedListener(titleMenuListener);
        titleMenu.setMaxLineText(getResources().getString(R.string.des_select_mode2));
        titleMenu.addItem(new TitleMenuItem(0, this, getResources().getString(R.string.des_select_mode2)));
        titleMenu.addItem(new TitleMenuItem(1, this, getResources().getString(R.string.interest_select)));
    }

    /**
     * Only the hint changes; any text already in the field stays, so a passed-in or edited name
     * survives a failed lookup.
     */
    final void resetAddressHint() {
        addressNameText.setHint("点击输入位置名称");
    }

    private void initViews() {
        // mapView9 is used for clearing overlays and for the shown interest point id, while most
        // map work goes through getMapView.
        mapView9 = (MapViewWithButtonAndLongPress) findViewById(R.id.mapView9);
        bottomLayout = (LinearLayout) getViewById(R.id.llBottom);
        addressNameLayout = getViewById(R.id.lyAddressName);
        addressNameLayout.setOnClickListener(this);
        lineLayout = getViewById(R.id.lyLine);
        addressNameText = (TextView) getViewById(R.id.tvAddressName);
        coordinateText = (TextView) getViewById(R.id.tvCoordinate);
        distanceText = (TextView) getViewById(R.id.tvDistance);
        Intent intent = getIntent();
        // Missing flags default to analytical and to not returning a name.
        isAnalytical = intent.getBooleanExtra(EXTRA_IS_ANALYTICAL, true);
        returnAddressName = intent.getBooleanExtra(EXTRA_RETURN_ADDRESS_NAME, false);
        requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, 0);
        cityId = intent.getLongExtra(EXTRA_CITY_ID, 0);
        // The name row and its divider are shown only when a name will be returned.
        addressNameLayout.setVisibility(returnAddressName?View.VISIBLE:View.GONE);
        lineLayout.setVisibility(returnAddressName?View.VISIBLE:View.GONE);
        isPolyline = intent.getBooleanExtra(EXTRA_IS_POLYLINE, false);
        // Polyline mode needs a positive track id; finish() only schedules closing, so the setup
        // below still runs.
        if (isPolyline) {
            trackId = intent.getIntExtra(EXTRA_TRACK_ID, 0);
            if (trackId <= 0) {
                finish();
            }
        }

        confirmButton = (FancyButton) getViewById(R.id.confirmButton);
        titleBar = (TitleBar) getViewById(R.id.titleBar);
        titleBar.addBackButton((Activity) this);
        titleBar.addRightIcon(R.mipmap.title_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen search result only recenters the map, posted to the map view's queue;
                // nothing here starts a lookup directly.
                new LocationSearchDialog(mActivity, null).setResultListener(new LocationSearchDialog.OnLocationSelectedListener() {
                    @Override
                    public void onLocationSelected(final LocationSearchResult result) {
                        getMapView().post(new Runnable() {
                            @Override
                            public void run() {
                                getMapView().setCenter(new LatLng(result.getGpsLocation().latitude, result.getGpsLocation().longitude, false));
                            }
                        });
                    }
                }).show();
            }
        });
        titleBar.addRightIcon(R.mipmap.title_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMenu.show(titleBar, true);
            }
        });
        // Kept in a field because confirm compares it with the record-destination title string.
        title = intent.getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            titleBar.setTitle(getString(R.string.location_select));
        } else {
            titleBar.setTitle(title);
        }
        String help = intent.getStringExtra(EXTRA_HELP);
        if (TextUtils.isEmpty(help)) {
            topDataView.setHelp(getString(R.string.location_set_text));
        } else {
            topDataView.setHelp(help);
        }
        confirmButtonText = intent.getStringExtra(EXTRA_CONFIRM_BUTTON_TEXT);
        if (TextUtils.isEmpty(confirmButtonText)) {
            confirmButton.setText(getString(R.string.location_present_select));
        } else {
            confirmButton.setText(confirmButtonText);
        }
        // The center marker plays the scale animation once setup is done.
        centerImage = (ImageView) getViewById(R.id.ivAddressName);
        animateView(centerImage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child screens that return no data, such as cancelled ones, are ignored.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_INTEREST_POINT) {
            // The interest point screen replies under its own key, not
            // RESULT_SELECTED_INTEREST_POINT.
            InterestPoint point = (InterestPoint) data.getSerializableExtra("result_return_interest_point");
            if (GeoUtils.isValidCoordinate(point.latitude, point.longitude)) {
                getMapView().setCenter(new LatLng(point.latitude, point.longitude, false));
            }
        } else if (requestCode == REQUEST_CODE_INPUT_LATLNG) {
            // The coordinate entry replies with the same key strings as RESULT_LAT and RESULT_LON.
            final double latitude = data.getDoubleExtra("result_lat", 0);
            final double longtude = data.getDoubleExtra("result_lon", 0);
            if (GeoUtils.isValidCoordinate(latitude, longtude)) {
                // The stay flag comes from this screen's launching intent. When it is set, the
                // typed point only recenters the map for further adjustment; otherwise the point
                // is resolved and returned immediately.
                boolean inputLatLngStay = getIntentBoolean(LocationSelectMapActivity.EXTRA_INPUT_LATLNG_STAY, false);
                if (inputLatLngStay) {
                    getMapView().setCenter(new LatLng(latitude, longtude, false));
                } else {
                    resolveAddress(new LatLng(latitude, longtude, false));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In either of the two top map states checked here, back closes the overlay and restores
        // the bottom bar instead of leaving the screen.
        if (buttonMapView.getmTopMapStatus() == 2 || buttonMapView.getmTopMapStatus() == 8) {
            mapView9.clearAll();
            mapView9.hidePointInfo();
            bottomLayout.setVisibility(View.VISIBLE);
            buttonMapView.changeMapStatus(0);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is logged before it is dispatched.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity,v);
        switch (v.getId()) {
            case R.id.confirmButton:
                // These two request codes use the name and geocode result already on screen; any
                // other code resolves the map center afresh.
                if (requestCode == REQUEST_CODE_LOCATION_SELECT || requestCode ==LineAttractionsSelectActivity.Companion.getRequestCode()) {
                    // Three guards run in order: a lookup still running, an empty name, and no
                    // accepted geocode result. Each shows a toast and leaves the screen open.
                    if (isResolving){
                        ToastManager.showText("正在解析中,请稍候...",false);
                        return;
                    }
                    if (TextViewUtil.isEmpty(addressNameText)){
                        ToastManager.showText("还没有位置名称",false);
                        return;
                    }
                    if (currentAddressInfo == null){
                        ToastManager.showText("当前位置无法解析,请移动屏幕...", false);
                        return;
                    }
                    String address = TextViewUtil.getContent(addressNameText);
                    // When creating a scenic spot, creation is refused if the point's region
                    // differs from the passed city and that city's region is known but does not
                    // contain the point. A point in a district inside the city passes isContain; a
                    // point in another city is rejected.
                    if (requestCode ==LineAttractionsSelectActivity.Companion.getRequestCode()){
                        Region regionCurrent = getRegion();
                        if (regionCurrent!=null && cityId!=regionCurrent.getId()){
                            Region regionCity = RegionManager.getInstance().queryRegion(cityId);
                            if (null != regionCity && !RegionUtil.INSTANCE.isContain(regionCity, regionCurrent)) {
                                ToastManager.showText("创建的景点不属于" + regionCity.getName(), false);
                                return;
                            }
                        }
                        // The city id falls back to the passed cityId when no region matches the
                        // point; the coordinates are narrowed to float for both the local info and
                        // the request.
                        final LineAttractionsInfo lineAttractionsInfo = new LineAttractionsInfo();
                        lineAttractionsInfo.setCityId(regionCurrent==null?cityId:regionCurrent.getId());
                        lineAttractionsInfo.setName(address);
                        lineAttractionsInfo.setLon((float)currentAddressInfo.lon);
                        lineAttractionsInfo.setLat((float)currentAddressInfo.lat);
                        lineAttractionsInfo.setParentId(0L);
                        lineAttractionsInfo.setOpen((byte)0);
                        // The loading dialog stays until the server replies. On errno 0 the new id
                        // is filled in, the info is broadcast as EventAddLineAttractions and the
                        // screen closes; otherwise the server message or a default text is shown
                        // and the user can retry.
                        showLoading("");
                        DestinationScenicSpotSimple destinationScenicSpotSimple = new DestinationScenicSpotSimple(
                                address,
                                regionCurrent==null?cityId:regionCurrent.getId(),
                                AuthManager.getInstance().getUserId(),
                                (float)currentAddressInfo.lon,
                                (float)currentAddressInfo.lat);
                        OutingApi.createDestinationScenicSpot(destinationScenicSpotSimple, new HttpCallback<Long>() {
                            @Override
                            public void onAfterUIThread(@Nullable Long result, int errno, @Nullable String message, @Nullable Exception ex) {
                                dismissLoading();
                                if (errno==0){
                                    lineAttractionsInfo.setId(result);
                                    EventUtil.post(new EventAddLineAttractions(lineAttractionsInfo));
                                    finish();
                                }else {
                                    ToastManager.showText(TextUtils.isEmpty(message)?"景点提交失败！":message, true);
                                }
                            }
                        });
                    }else {
                        // The city name is prefixed unless the name already starts with it: city
                        // "City" and name "Park" give "CityPark", while "City Park" stays
                        // unchanged.
                        if (!address.startsWith(currentAddressInfo.city)) {
                            address = currentAddressInfo.city + address;
                        }
                        // On this path the result goes out only as an event carrying requestCode;
                        // no activity result is set.
                        EventUtil.post(new EventLocationSelected(requestCode, currentAddressInfo.lat, currentAddressInfo.lon, address,getRegionId()));
                        finish();
                    }
                } else {
                    // Other request codes take the current center, not currentAddressInfo, and
                    // return through resolveAddress.
                    LatLng latLng = getMapView().getCenterGpsPoint();
                    // When the screen was opened with the record-destination title, a point less
                    // than 50 from the latest fix, in GeoUtils.distanceBetween's units, is
                    // refused; with no fix the check is skipped.
                    if (getString(R.string.record_set_destination).equals(title)) {//记录设置终点
                        LatLng myLatLng = LocationManager2.getInstance().getLatestBetterLatLng();
                        if (myLatLng != null) {
                            if (GeoUtils.distanceBetween(myLatLng, latLng) < 50) {
                                ToastManager.showText(getString(R.string.navigation_text_0), false);
                                return;
                            }
                        }
                    }
                    resolveAddress(latLng);
                }
                break;
            case R.id.lyAddressName:
                // An empty entry is rejected and the previous name is kept; cancel does nothing.
                new InputDialog(mActivity, 20, "编辑位置名称", TextViewUtil.getContent(addressNameText), new InputDialog.InputCallback() {
                    @Override
                    public void onInputConfirmed(String content) {
                        if (TextUtils.isEmpty(content)) {
                            ToastManager.showText("编辑的地址不能为空", false);
                        } else {
                            addressNameText.setText(content);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                }).show();
                break;
            case R.id.ivCenter:
                // Tapping the center marker shows the center's latitude and longitude as formatted
                // by LatlonUtil.transToMS.
                LatLng latLng = getMapView().getCenterGpsPoint();
                if (latLng != null) {
                    String info = getString(R.string.location_select_text) + "\n" +
                            getString(R.string.weidu) + "：" + LatlonUtil.transToMS(latLng.latitude)+"\n" +
                            getString(R.string.jindu) + "：" +LatlonUtil.transToMS(latLng.longitude);
                    ToastManager.showText(info, true);
                }
                break;
        }
    }

    /**
     * Set from EXTRA_IS_POLYLINE in initViews; when true, returnResult hands the point to route
     * start setup instead of returning it.
     */
    private boolean isPolyline = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_set_dest);
        // A passed resource id replaces the center marker image; 0 keeps the image from the
        // layout.
        int middlePicId = getIntentInteger(EXTRA_MIDDLE_PIC_RES_ID, 0);
        if (middlePicId != 0) {
            ImageView centerView = (ImageView) findViewById(R.id.ivCenter);
            centerView.setImageResource(middlePicId);
        }
        // topDataView must exist before initViews, which writes the help text into it.
        buttonMapView = (MapViewWithButton) getMapView();
        buttonMapView.addCompassView();
        topDataView = buttonMapView.addTopDataView(false);
        initViews();
        buttonMapView.addScaleView();
        buttonMapView.addMyLocationButton(6);
        buttonMapView.addHisPointButton(6);
        buttonMapView.addZoomButtons(true);
        buttonMapView.createButtonGroup(1);
        buttonMapView.addTopTipView(false);
        buttonMapView.addGestureListener(new MapGestureListener() {

            // The first settle is skipped, leaving the initial position to onFirstStart;
            // lastCenter holds the center of the previous settle.
            private boolean skipFirst = true;
            private LatLng lastCenter = null;

            @Override
            public void onMapStable() {
                if (skipFirst) {
                    skipFirst = false;
                } else {
                    final LatLng center = buttonMapView.getCenterGpsPoint();
                    // A lookup starts only when the center moved farther than the map distance
                    // covered by 2 dp. With a scale of 3 per pixel and 2 dp equal to 6 px, a move
                    // of 18 or less is ignored. lastCenter advances on every settle, so a series
                    // of moves, each under the threshold, never triggers a lookup.
                    if (lastCenter == null || GeoUtils.distanceBetween(lastCenter, center) > buttonMapView.getScalePerPixel() * DensityUtils.dpToPx(2.0F)) {
                        updateAddress(center.latitude, center.longitude, "");
                    }
                    lastCenter = center;
                }
                confirmButton.setEnabled(true);
            }

            @Override
            public void onUp(float x, float y) {
            }

            @Override
            public void onDown(float x, float y) {

            }

            @Override
            public void onScroll(float distanceX, float distanceY) {
            }

            @Override
            public void onFling(float velocityX, float velocityY) {
                // A fling disables confirm until the map settles again, so a point can't be
                // confirmed while the map is still moving.
                confirmButton.setEnabled(false);
            }
        });
        initTitleMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapClick event) {
        // Bus events reach every subscriber, so each handler first checks that the event came from
        // this screen's map.
        if (event.mapView == getMapView())
            bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFirstStart() {
        // A zero latitude or longitude counts as no position: the default camera center is used
        // without moving the map, or the values as read are kept if there is no camera. The first
        // lookup carries the passed address name, which fills the name field when names are
        // returned.
        double latitude = getIntentDouble(EXTRA_DOUBLE_LAT, 0);
        double longtude = getIntentDouble(EXTRA_DOUBLE_LON, 0);
        if (latitude == 0 || longtude == 0) {
            MapCenterAndZoom camera = ((MapViewWithButton) getMapView()).getDefaultMapCenterAndZoom();
            if (camera != null) {
                latitude = camera.getCenter().latitude;
                longtude = camera.getCenter().longitude;
            }
        } else {
            getMapView().setCenter(new LatLng(latitude, longtude, false));
        }
        updateAddress(latitude, longtude, getIntent().getStringExtra(EXTRA_ADDRESS_NAME));
    }

    @Override
    protected void onResume() {
        // The history point icon is refreshed on every resume.
        super.onResume();
        ((MapViewWithButton) getMapView()).refreshHisPointIcon();
    }

    private int getRegionId() {
        // Looks up the region from the accepted result's province, city and area; falls back to
        // 9999 when there is no result or no match. The long id is narrowed to int.
        if (currentAddressInfo != null) {
            Region region = RegionManager.getInstance().queryRegion(currentAddressInfo.province, currentAddressInfo.city, currentAddressInfo.area);
            if (region != null) {
                return (int) region.getId();
            }
        }
        return 9999;
    }

    @Nullable
    private Region getRegion() {
        // Same lookup as getRegionId, but returns null instead of a fallback.
        if (currentAddressInfo != null) {
            return RegionManager.getInstance().queryRegion(currentAddressInfo.province, currentAddressInfo.city, currentAddressInfo.area);
        }
        return null;
    }

    @Override
    protected ArcgisMapView createMapView() {
        return (ArcgisMapView) findViewById(R.id.bmapView);
    }

    private void updateAddress(final double latitude, final double longitude, String address) {
        boolean netOk = NetworkUtils.isUseable();
        // The tag joins the two doubles as text, so 30.5 and 120.25 give "30.5120.25".
        // AddressLookupCallback drops any reply whose captured tag no longer equals the coordinate
        // text's tag, so only the newest request updates the screen.
        final String tag = "" + latitude + longitude;
        // With name return on, the field is overwritten with the given address; the empty string
        // passed after a map move clears the previous name.
        if (returnAddressName){
            addressNameText.setText(address);
        }
        coordinateText.setText(LatlonUtil.transToEWNS(latitude, longitude, false, ", "));
        coordinateText.setTag(tag);
        // The distance line is drawn now without an address; AddressUpdateTask redraws it with the
        // address detail when the reply arrives.
        showDistanceInfo(latitude, longitude, "");
        // When offline there is no lookup: isResolving stays unchanged and currentAddressInfo
        // is cleared.
        if (netOk) {
            isResolving = true;
            addressNameText.setHint("解析中");
            ReverseGeocodeManager.requestAddress(new LatLng(latitude, longitude, false), new AddressLookupCallback(this, tag, latitude, longitude));
        } else {
            currentAddressInfo = null;
            resetAddressHint();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapLongClick event) {
        if (event.mapView == getMapView())
            bottomLayout.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapSeeInterestOrHisPoint event) {
        if (event.getMapView() == getMapView())
            bottomLayout.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHideMapLongView event) {
        if (event.mapView == getMapView()) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestOrHisPointChanged event) {
        // Shows the bar when the changed item is the interest point mapView9 is showing (data type
        // 0 with a matching id) or any history point.
        if ((event.getDataType() == 0 && event.getDataId() == mapView9.getInterestPointId())
                || event.isHisPoint()) {//兴趣点或历史点
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 距离信息
     */
    final void showDistanceInfo(double latitude, double longtude, String addressName) {
        // With a position fix, the text is the label, then the distance, then a separator if
        // addressName is non-empty, then addressName; without a fix it is addressName alone. Only
        // the distance part gets text_color_green1: with a label of length 3 and a distance of
        // "1.2km", the span covers 3 to 8. The haversine result is truncated to int before
        // formatting.
        Location location = LocationManager2.getInstance().getAccurateLocation();
        String distanceText1 = location == null ? "" : "距离我";
        String distanceText2 = location == null ? "" : StringUtils.getFormatDistance((int) GeoUtils.haversineDistance(latitude, longtude, location.getLatitude(), location.getLongitude()));
        String distanceText3 = (location != null && !TextUtils.isEmpty(addressName)) ? "，" : "";
        SpannableString spannableString = new SpannableString(distanceText1 + distanceText2 + distanceText3 + addressName);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_green1)), distanceText1.length(), distanceText1.length() + distanceText2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        distanceText.setText(spannableString);
    }

    /**
     * 解析地址
     */
    private void resolveAddress(final LatLng latLng) {
        // Invalid points only show a toast. Non-analytical mode returns the raw point at once;
        // analytical mode shows loading, reverse-geocodes, and returns the point with an address
        // and a landmark. A failed lookup or no network still returns the point, just without
        // names.
        if (GeoUtils.isValidLatLng(latLng)) {
            if (!isAnalytical) {
                returnResult(latLng.latitude, latLng.longitude, null, null);
            } else {
                if (NetworkUtils.isUseable()) {
                    showLoading(getString(R.string.track_file_2));
                    ReverseGeocodeManager.requestAddress(new LatLng(latLng.latitude, latLng.longitude, false), new GeocodeCallback() {

                        @Override
                        public void onSuccess(QuaryLocationDetail.AddressInfo info) {
                            dismissLoading();
                            // The pieces are joined without separators: city "A", area "B", route
                            // "C" and number "5" give "ABC5".
                            String address = info.city + info.area + info.route + info.streetNumber;
                            returnResult(latLng.latitude, latLng.longitude, address, info.landmarks);
                        }

                        @Override
                        public void onError() {
                            dismissLoading();
                            returnResult(latLng.latitude, latLng.longitude, null, null);
                        }
                    });
                } else {
                    returnResult(latLng.latitude, latLng.longitude, null, null);
                }
            }
        } else {
            showToastInfo("没有相关的地点信息", false);
        }
    }

    /**
     * view 动画
     */
    private void animateView(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale));
    }

    /**
     * 返回结果
     */
    private void returnResult(double latitude, double longtude, String address, String landmark) {
        // Polyline mode passes the point to route start setup and returns nothing to the caller.
        // Otherwise the name is the field text when names are returned, else the landmark; empty
        // names and addresses are left out of the intent.
        if (isPolyline) {
            NavigationStartSetActivity.Companion.start(this, trackId, latitude, longtude);
        } else {
            final Intent intent = new Intent();
            intent.putExtra(RESULT_LAT, latitude);
            intent.putExtra(RESULT_LON, longtude);

            String name = null;
            if (returnAddressName) {
                name = TextViewUtil.getContent(addressNameText);
            } else {
                if(!TextUtils.isEmpty(landmark)){
                    name = landmark;
                }
            }
            if (!TextUtils.isEmpty(name)) {
                intent.putExtra(RESULT_LATLNG_ADDRESS_NAME, name);
            }
            if (!TextUtils.isEmpty(address)) {
                intent.putExtra(RESULT_LATLNG_ADDRESS, address);
            }

            // The event is posted in addition to the activity result, so callers started without
            // startActivityForResult still receive the point; its name may be null.
            EventUtil.post(new EventLocationSelected(requestCode,latitude, longtude, name, getRegionId()));

            setResult(Activity.RESULT_OK, intent);
        }
        // Both branches close this screen.
        finish();
    }

}
