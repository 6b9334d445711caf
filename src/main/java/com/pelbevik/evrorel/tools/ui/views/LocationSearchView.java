/*
 * Shows a picked map position as a panel with three parts: coordinates plus an altitude fetched
 * over the network, the distance from the user plus a reverse-geocoded address, and four actions.
 * setLocation is the entry point. It stores the position, then updateLatLonText and
 * refreshDistanceView fill the two text lines, and each line finishes later when its network
 * callback arrives. onClick runs the actions, and three of them post an EventHideMapLongView for
 * the attached mapView one second later. Sharing first downloads a static map image, moves it to a
 * screenshot path and only then opens the share list through sharePosition. The host context must
 * be an Activity, because several action paths cast it to one.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.model.FileDownloadCallback;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.events.EventHideMapLongView;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.extensions.FuntionsKt;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.share.ShareItem;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.share.SharePopupWindow;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.EditInterestPointActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.mapsearch.TrackMapUpToEndActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.DestRouteGuideSetActivity;
import com.pelbevik.evrorel.tools.ui.widget.MapLongPressView;
import com.pelbevik.evrorel.tools.utils.ClipboardUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import app.config.AppWebUrls;
import app.util.AppContext;
import app.util.GeoUtils;
import app.util.NetworkUtils;
import app.util.StringFormatUtil;
import app.toast.ToastManager;

import java.io.File;
import java.util.LinkedList;

/**
 * 此类用于搜索附近
 */
public class LocationSearchView extends RelativeLayout implements View.OnClickListener {

    /**
     * Shows the coordinate text, or the my-position string. The altitude callback later replaces
     * it with a styled version that appends the altitude.
     */
    private TextView latLonAltitudeView;
    /**两地直接的距离*/
    private TextView distanceAddressView;
    private View goHereLayout;
    private View addInterestView;
    private View searchPeripheralView;
    private TextView sharePositionView;
    private LinearLayout addressLayout;
    private TextView addressView;
    /**
     * Passed unchanged as the keyword when opening the nearby search. It is private and never
     * reassigned here, so it stays empty.
     */
    private String searchKeyword = "";
    /**
     * When set, the add-interest action hands the coordinates to this listener instead of opening
     * the edit screen.
     */
    private MapLongPressView.AddInterestListener addInterestListener;
    /**
     * Landmark name from the last successful reverse geocode. It is cleared on each new location.
     * When non-empty it is used as the share title and inside the share text, in place of the
     * coordinate line.
     */
    private String landmarks = "";
    private boolean attachedToWindow = false;
    /**
     * Null until setLocation runs. The click and share paths read its latitude and longitude
     * directly, so they assume it has been set.
     */
    private LatLng position;
    /**海拔*/
    private String altitude ;
    /**
     * When null, no hide event is posted after an action.
     */
    private ArcgisMapView mapView;
    /**
     * distancePrefix and distanceText start as null. They become non-null only in updateDistance,
     * and refreshAddressText relies on that.
     */
    private String distancePrefix = null; //"距离我"
    private String distanceText = null;
    /**
     * Address part of the second line. It holds a placeholder while a lookup runs, then the
     * geocoded detail. Without network it keeps its previous value.
     */
    private String addressDetail = "";
    private Context  context;
    public LocationSearchView(Context context) {
        this(context, null);
    }

    /**
     * Always reveals the address row, whatever addressName holds.
     */
    private void setAddressName(String addressName) {
        addressLayout.setVisibility(View.VISIBLE);
        addressView.setText(addressName);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    public void onClick(View v) {
        // Every click is logged first. The coordinate and distance lines are also registered in
        // initView but have no case below, so for them logging is all that happens.
        BehaviorLogManager.getInstance().trackActivityClick(AppContext.getActivity(getContext()), v);
        switch (v.getId()) {
            case R.id.rlGoHere:
                // If the latest known fix is under 50 by GeoUtils.distanceBetween from the target,
                // route guidance is skipped and a toast is shown. With no fix at all, the guide
                // screen always opens.
                LatLng latestLatLng = LocationManager2.getInstance().getLatestBetterLatLng();
                if(latestLatLng!=null&& GeoUtils.distanceBetween(latestLatLng,position)<50){
                    String string =getResources().getString(R.string.navigation_text_0);
                    ToastManager.showText(string,false);
                }else{
                    DestRouteGuideSetActivity.launch((Activity) getContext(), position.latitude, position.longitude);
                }
                // The long-press view is hidden one second after the action starts. The same
                // delayed post follows the add-interest and nearby-search actions.
                if(mapView != null){
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventUtil.post(new EventHideMapLongView(mapView));
                        }
                    }, 1000);
                }
                break;
            case R.id.rlAddInterest:
                if (addInterestListener != null) {
                    addInterestListener.onPickPosition(position.latitude, position.longitude);
                } else {
                    // altitude is passed as currently stored: a looked-up value with an m suffix,
                    // or null while the lookup is pending, when it failed, or when there is no
                    // network.
                    EditInterestPointActivity.RequestCodes.launch((Activity) getContext(), position.latitude, position.longitude, FuntionsKt.parseAltitude(altitude), false);
                }
                if(mapView != null){
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventUtil.post(new EventHideMapLongView(mapView));
                        }
                    }, 1000);
                }
                break;
            case R.id.rlSearchPeripheral:
                TrackMapUpToEndActivity.startTrackMapLong(getContext(), 999, 999, position.latitude, position.longitude, searchKeyword,"",true);
                if(mapView != null){
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventUtil.post(new EventHideMapLongView(mapView));
                        }
                    }, 1000);
                }
                break;
            case R.id.tvSharePosition:
                // The loading indicator is dismissed in the download callback on both success and
                // failure.
                BaseActivity.fromContext(context).showLoading(context.getString(R.string.track_select_text_1));
                // The image is downloaded under a timestamped name in the other-picture directory
                // and then renamed to this screenshot path. Only a successful rename leads to
                // sharing. A missing file and a failed rename both show the same error toast.
                final String path = FilePaths.getNewBuluFilePath(FilePaths.getScreenShotDir());
                // The static map URL is built from the position after converting it with
                // GeoUtils.gpsToBaidu.
                OkHttpUtil.downloadFile(getContext(), GeoUtils.staticMapUrl(GeoUtils.gpsToBaidu(position)), new File(FilePaths.getOtherPictureDir() + "/" + System.currentTimeMillis() + ".jpg"),
                        new FileDownloadCallback() {
                            @Override
                            public void onAfterUIThread(@Nullable File response, @Nullable Exception e) {
                                //下载结束回调
                                BaseActivity.fromContext(context).dismissLoading();
                                if (response!=null&&response.exists()){
                                    //重命名
                                    if(response.renameTo(new File(path))){
                                        sharePosition(path);
                                    }else{
                                        ToastManager.showText(context.getString(R.string.login_text_4),false);
                                    }
                                }else{
                                    ToastManager.showText(context.getString(R.string.login_text_4),false);
                                }
                            }

                            @Override
                            public void onBeforeUIThread() {
                                //下载前调用
                            }
                            @Override
                            public void downloadProgressUIThread(long currentSize, long totalSize, float progress, long networkSpeed) {
                                //下载进度回调（进度）
                            }
                        });
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    public void setAddInterestListener(MapLongPressView.AddInterestListener addInterestListener) {
        this.addInterestListener = addInterestListener;
    }

    public void setMapView(ArcgisMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }


    public LocationSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * @param checkAddress 为true时显示经纬度，否则显示“我的位置”
     */
    private void updateLatLonText(boolean checkAddress) {
        // With no position the line is cleared and no altitude lookup is made.
        if (position == null) {
            this.latLonAltitudeView.setText("");
        } else {
            // text is captured final so the callback can rebuild the line from it.
            final String text = checkAddress ? LatlonUtil.transToEWNS(position.latitude, position.longitude, false,"，") : getContext().getString(R.string.my_position);
            this.latLonAltitudeView.setText(text);
            // Altitude is requested only when the network is usable. Otherwise the text stays
            // without altitude and the altitude field stays empty.
            altitude = null;
            if(NetworkUtils.isUseable()){
                UserAPI.searchAltitudeByLatitudeAndLongitude(context, position.latitude, position.longitude, new HttpCallback<Integer>() {
                    @Override
                    public void onAfterUIThread(@Nullable Integer response, int errorCode, @Nullable String msg, @Nullable Exception e) {
                        if (errorCode == 0) {
                            // Example: a 10-character text and the value 120 give altitude 120m
                            // and a 17-character string. The span starts at 13, past the three
                            // characters of ，海拔, so only 120m is coloured.
                            altitude = response+"m";
                            //更新界面
                            SpannableString spannableString = new SpannableString(text+"，海拔"+altitude);
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_important_reminders)), text.length()+3, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            latLonAltitudeView.setText(spannableString);
                        }
                        else {
                            // On any non-zero errorCode the line ends with 海拔未知. The span starts
                            // one past text, skipping only the comma, so 海拔未知 is coloured.
                            SpannableString spannableString = new SpannableString(text+"，海拔未知");
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_important_reminders)), text.length()+1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            latLonAltitudeView.setText(spannableString);
                        }
                    }
                });
            }
        }
    }

    /**
     * Inflates the layout into this view and wires click handling. It is called from the
     * constructor, so every view field is set before any other method runs.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_search_location, this, true);
        latLonAltitudeView = (TextView) findViewById(R.id.tvLatLonAltitude);
        distanceAddressView = (TextView) findViewById(R.id.tvDistanceAddress);
        goHereLayout = findViewById(R.id.rlGoHere);
        addInterestView = findViewById(R.id.rlAddInterest);
        searchPeripheralView = findViewById(R.id.rlSearchPeripheral);
        sharePositionView = (TextView) findViewById(R.id.tvSharePosition);
        addressLayout = (LinearLayout) findViewById(R.id.llAddress);
        addressView = (TextView) findViewById(R.id.tvAddress);
        goHereLayout.setOnClickListener(this);
        this.addInterestView.setOnClickListener(this);
        this.searchPeripheralView.setOnClickListener(this);
        this.sharePositionView.setOnClickListener(this);
        this.distanceAddressView.setOnClickListener(this);
        this.latLonAltitudeView.setOnClickListener(this);
    }

    /**
     * Builds the share payload: the text from getShareText("SinaWeibo") followed by a station URL
     * carrying lng and lat. A URLSpan with flag 33, which is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
     * covers the URL part. The share list offers only the coordinate-copy and More items.
     */
    private void sharePosition(final String screenShotPath){
        final String shareContent = getShareText("SinaWeibo");
        final String shareUrl = AppWebUrls.SHARE_STATION_URL + "lng=" + position.longitude + "&lat=" + position.latitude;
        final SpannableString spannable = new SpannableString(shareContent + shareUrl);
        spannable.setSpan(new URLSpan(shareUrl), shareContent.length(), spannable.length(), 33);
        ShareUtil shareUtil = new ShareUtil((Activity) context);
        final LinkedList<ShareItem> items = new LinkedList<>();
        items.add(ShareUtil.LAT_LON_ITEM);
        items.add(ShareUtil.MORE_ITEM);
        // The title is the landmark name when known, else the current coordinate line, which may
        // already include the altitude.
        shareUtil.shareWithPlatformList(shareUrl.trim(),
                TextUtils.isEmpty(landmarks)?latLonAltitudeView.getText().toString():landmarks,
                spannable.toString(),
               screenShotPath,
                items,
                new ShareUtil.ShareItemClickListener<ShareItem>() {
                    @Override
                    public void itemClicked(final ShareItem shareItem) {
                        // 更多处理
                        if ("More".equals(shareItem.shareKey)){
                            final SharePopupWindow popupWindow = new SharePopupWindow(context);
                            popupWindow.toggle(findViewById(R.id.tvSharePosition));
                            popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    ResolveInfo resolveInfo = (ResolveInfo) parent.getItemAtPosition(position);
                                    ShareUtil.sendTextIntent(context, spannable.toString(), resolveInfo);
                                    popupWindow.dismiss();
                                }
                            });
                        }else if(shareItem.shareKey.equals("LatLon")){
                            ClipboardUtil.copy(LatlonUtil.transToEWNS(position.latitude,position.longitude, false,"，"));
                            ToastManager.showText(StringFormatUtil.getString(R.string.copy_text_lat_lon),true);
                        }
                    }
                    @Override
                    public void onDismiss() {
                        if(mapView != null){
                            // When the share list closes, the hide event runs on this view's next
                            // message instead of after a delay.
                            LocationSearchView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    EventUtil.post(new EventHideMapLongView(mapView));
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 设置位置
     *
     * @param position
     * @param checkAddress 为true时显示经纬度及与我的距离，否则显示“我的位置”
     * @param addressName
     */
    public void setLocation(LatLng position, boolean checkAddress, String addressName) {
        // Identical latitude and longitude return early, so a repeat call neither changes the
        // address name nor switches checkAddress mode.
        if(this.position !=null && this.position.latitude == position.latitude && this.position.longitude ==position.longitude){
            return ;
        }
        this.position = position;
        // Cleared so that sharing falls back to the coordinate line until the new geocode answers.
        landmarks = "";
        setAddressName(addressName);
        updateLatLonText(checkAddress);
        refreshDistanceView(checkAddress);
    }

    /**
     * The second line is shown when checkAddress is true or the network is usable, and hidden
     * otherwise. The distance comes from LocationManager2's accurate fix only with checkAddress;
     * otherwise null is passed and updateDistance clears it. With network, the placeholder is
     * drawn first, then the geocode callback stores landmarks and detail and redraws. onError
     * redraws with addressDetail still holding the placeholder.
     */
    private void refreshDistanceView(final boolean checkAddress) {
        if(checkAddress || NetworkUtils.isUseable()){
            distanceAddressView.setVisibility(View.VISIBLE);
             updateDistance(checkAddress, checkAddress ?
                    LocationManager2.getInstance().getAccurateLatLng() : null);

            //如果网络可用，则再次刷新下地址解析显示
            boolean isNetInUse = NetworkUtils.isUseable();
            if(isNetInUse){
                addressDetail = "地址解析中";
            }
            refreshAddressText();
            if (isNetInUse) {
                ReverseGeocodeManager.INSTANCE.requestAddress(this.position, new GeocodeCallback() {
                    @Override
                    public void onError() {
                        refreshAddressText();
                    }

                    @Override
                    public void onSuccess(QuaryLocationDetail.AddressInfo addressInfo) {
                        landmarks = addressInfo.landmarks;
                        addressDetail = addressInfo.getAddressDetail();
                        refreshAddressText();

                    }
                });
            }
        }else{
            distanceAddressView.setVisibility(View.GONE);
        }
    }

    public void refreshAddressText(){
        // Joins prefix, distance, a comma and addressDetail. When prefix and distance are both
        // empty, only addressDetail is shown. updateDistance must run first, since both fields are
        // read for their lengths. Example: prefix 距离我 (3 chars) and a 5-character distance colour
        // characters 3 to 8.
        SpannableString spannableString = new SpannableString(TextUtils.isEmpty(distancePrefix+distanceText)?addressDetail:distancePrefix+distanceText+"，"+addressDetail);
        if(distanceText.length() >0) { // 处理距离的显示
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_important_reminders)),
                    distancePrefix.length(), distancePrefix.length() + distanceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        distanceAddressView.setText(spannableString);
    }

    /**
     * A distance is set only with checkAddress and a non-null latLng, and it is cast to int before
     * formatting. Otherwise both parts become empty strings, which refreshAddressText turns into
     * an address-only line.
     */
    public void updateDistance(boolean checkAddress,LatLng latLng){
        if (checkAddress && latLng !=null) {
            distancePrefix = "距离我";
            distanceText = StringUtils.getFormatDistance((int) GeoUtils.distanceBetween(position, latLng));
        }else{
            distancePrefix = "";
            distanceText = "";

        }
    }

    public String getShareText(String shareKey) {
        // The keys SinaWeibo, TencentWeibo and More give a message that includes the position: the
        // landmark name, else the coordinate line. Any other key, including null, gives a message
        // without it. Both messages end with a lead-in for the URL that the caller appends.
        if ("SinaWeibo".equals(shareKey) || "TencentWeibo".equals(shareKey) || "More".equals(shareKey)) {
            final String pos = TextUtils.isEmpty(landmarks)?latLonAltitudeView.getText().toString():landmarks;
            return "您的朋友通过【" + AppContext.getAppContext().getString(R.string.app_names) + "】给您分享了一个位置：" + pos + "，快来看看吧！地址为：";
        } else {
            return "我通过【" + AppContext.getAppContext().getString(R.string.app_names) + "】给你分享了一个位置，快来看看吧！地址为：";
        }
    }
}
