/*
 * Shows a detail panel for a point picked on the map, with the coordinate line, the altitude and
 * the distance from the user, a reverse-geocoded address and status lines for contour and
 * track-network overlay data. setLocation is the entry point: for a new point it resets the
 * per-point state and starts the address, distance, altitude and overlay refreshes. Asynchronous
 * replies are dropped if the point has changed since the request. The event-bus subscription is
 * held only while the view is attached and shown, so overlay status events refresh the panel only
 * then. Buttons start the route-guide, interest-point, surrounding-search and share flows, and
 * three of the four then ask the map to hide the panel.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventContourLoadChanged;
import com.pelbevik.evrorel.domain.events.EventHideMapLongView;
import com.pelbevik.evrorel.domain.events.EventMapNetStatusChanged;
import com.pelbevik.evrorel.domain.events.EventMapTifStatusChanged;
import com.pelbevik.evrorel.domain.events.EventTrackNetworkLoadChanged;
import com.pelbevik.evrorel.map.model.TrackNetInfo;
import com.pelbevik.evrorel.map.util.MapNetManager;
import com.pelbevik.evrorel.map.util.MapTifManager;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.business.models.TifInfo;
import com.pelbevik.evrorel.tools.extensions.FuntionsKt;
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.EditInterestPointActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.SearchSurroundingActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.DestRouteGuideSetActivity;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import com.pelbevik.evrorel.tools.utils.tif.TifUtil;
import app.util.AppContext;
import app.util.GeoUtils;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * The view is its own click listener, so a single onClick handles every panel button by switching
 * on the view id.
 */
public class MapLongPressView extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private AddInterestListener addInterestListener;
    private ArcgisMapView mapView;
    private LatLng latLng;
    private TextView addressView;
    private TextView pointInfoView;
    private TextView latLonView;
    public TextView contourInfoView;
    public TextView trackNetInfoView;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; it is combined with isShown to
     * decide the event-bus registration.
     */
    private boolean attached = false;
    /**
     * These stay null until setDistance runs, and updateLatLonText concatenates and measures them,
     * so setDistance must run before the first updateLatLonText call.
     */
    private String distancePrefix = null;
    private String distanceText = null;
    /**
     * An empty value means no address is known yet; sharing then falls back to the coordinate
     * line's text. It is reset for every new point.
     */
    private String addressText = "";
    /** 点选POI的名称，有值时代替逆地理编码的地址 */
    private String poiName;

    /**
     * Set together with altitudeText in loadAltitude's reply. An empty altitudeText means no reply
     * has arrived for this point, and updateLatLonText then leaves the altitude part out.
     */
    private String altitudePrefix;
    private String altitudeText = "";
    /**
     * Coordinates of the current point as formatted by LatlonUtil; rebuilt in setLocation.
     */
    private String latLonText = "";


    public MapLongPressView(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated in the constructor, so the child views exist before any setter or
     * update method is called.
     */
    public MapLongPressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // Re-evaluates the subscription, since the attached half of the condition has just
        // changed.
        updateEventRegistration();
    }

    @Override
    public void onClick(View v) {
        //行为埋点-页面内的某个元素的点击行为
        BehaviorLogManager.getInstance().trackActivityClick(AppContext.findActivity(getContext()), v);
        // Ids without a case, such as the address and coordinate texts, which are given this
        // listener in initViews, are only logged.
        switch (v.getId()) {
            case R.id.ivLocation: //设置到此位置的路线引导
                //判断两个位置的距离是不是相距50米以内.长按点距离当前位置小于50米，给一个提示
                LatLng l = LocationManager2.getInstance().getLatestLatLng();
                // When no latest fix exists, the distance check is skipped and the route-guide
                // screen always opens.
                if (l != null && GeoUtils.distanceBetween(l, latLng) < 50) {
                    ToastManager.showText(getResources().getString(R.string.navigation_text_0), false);
                } else {
                    // The cast requires this view to sit in an Activity context.
                    DestRouteGuideSetActivity.launch((Activity) getContext(), latLng.latitude, latLng.longitude);
                }

                // The hide event, carrying this panel's map view, is posted on this view's handler
                // 1000 ms later, and only when setMapView has supplied a map.
                if (mapView != null)
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventUtil.post(new EventHideMapLongView(MapLongPressView.this.mapView));
                        }
                    }, 1000);
                break;
            case R.id.btnAddInterestPoint:
                // A registered listener takes over the pick; otherwise the interest-point editor
                // opens with the altitude parsed from the displayed altitude text.
                if (addInterestListener != null) {
                    addInterestListener.onPickPosition(latLng.latitude, latLng.longitude);
                } else {
                    float altitude = FuntionsKt.parseFloat(altitudeText);
                    EditInterestPointActivity.RequestCodes.launch((Activity) getContext(), latLng.latitude, latLng.longitude, altitude, false);
                }

                if (mapView != null)
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventUtil.post(new EventHideMapLongView(MapLongPressView.this.mapView));
                        }
                    }, 1000);

                break;
            case R.id.btnSearchPeripheralTrack:
                // This call takes longitude first, then latitude, unlike the other launches here.
                SearchSurroundingActivity.start(context, latLng.longitude, latLng.latitude);

                if (mapView != null)
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventUtil.post(new EventHideMapLongView(MapLongPressView.this.mapView));
                        }
                    }, 1000);
                break;
            case R.id.btnSharePosition:
                // When no address has arrived, the full coordinate line is shared instead,
                // including any altitude and distance parts.
                String address = TextUtils.isEmpty(addressText) ? latLonView.getText().toString() : addressText;
                // Sharing posts no hide event, so the panel stays open.
                ShareUtil.shareMapPosition(context, latLng, address, mapView, this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        updateEventRegistration();
    }

    /**
     * The TIF status and contour load events refresh the contour line, and the two handlers below
     * refresh the track-network line. All of them run on the main thread and do nothing while the
     * view is not visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapTifStatusChanged event) {
        if (getVisibility() == VISIBLE)
            updateContourInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapNetStatusChanged event) {
        if (getVisibility() == VISIBLE)
            updateTrackNetInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventContourLoadChanged event) {
        if (getVisibility() == VISIBLE)
            updateContourInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackNetworkLoadChanged event) {
        if (getVisibility() == VISIBLE)
            updateTrackNetInfo();
    }

    public void setAddInterestListener(AddInterestListener addInterestListener) {
        this.addInterestListener = addInterestListener;
    }

    public void setMapView(ArcgisMapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Overridden so that hiding or showing the view also drops or restores the event-bus
     * subscription.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        updateEventRegistration();
    }

    /**
     * isShown also needs every ancestor to be visible and the view to be in a window, so a hidden
     * parent keeps the view unsubscribed even when its own visibility is VISIBLE.
     */
    private void updateEventRegistration() {
        if (attached && isShown())
            EventUtil.register(this);
        else
            EventUtil.unregister(this);
    }

    public void initViews(Context context) {
        // Passing this view as the root with attach set to true adds the panel as children, so the
        // findViewById calls below search the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.view_map_long_press, this, true);
        latLonView = (TextView) findViewById(R.id.tvLatLonAltitudeDistance);
        addressView = (TextView) findViewById(R.id.tvDetailAddress);
        pointInfoView = (TextView) findViewById(R.id.tvPointInfo);
        contourInfoView = (TextView) findViewById(R.id.tvContourInfo);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value from getTextSize, so
        // the text shrinks to 90%, for example from 40px to 36px.
        contourInfoView.setTextSize(0, contourInfoView.getTextSize() * 0.9f);
        trackNetInfoView = (TextView) findViewById(R.id.tvTrackNetWorkInfo);
        trackNetInfoView.setTextSize(0, trackNetInfoView.getTextSize() * 0.9f);
        ImageView ivLocation = (ImageView) findViewById(R.id.ivLocation);
        ivLocation.setOnClickListener(this);
        findViewById(R.id.btnAddInterestPoint).setOnClickListener(this);
        findViewById(R.id.btnSearchPeripheralTrack).setOnClickListener(this);
        findViewById(R.id.btnSharePosition).setOnClickListener(this);
        addressView.setOnClickListener(this);
        latLonView.setOnClickListener(this);
    }

    /**
     * The flag only passes through to updateLatLonText, where it chooses between the coordinates
     * and the my-position label.
     */
    private void loadAltitude(final boolean isReverseGeocoding) {
        // With no network the request is skipped and the altitude stays empty for this point.
        if (!NetworkUtils.isUseable()) return;
        // setLocation replaces latLng with a new object when the point moves, so the identity
        // check in the callback drops replies for an older point.
        final LatLng requested = latLng;
        //返回海拔
        UserAPI.searchAltitudeByLatitudeAndLongitude(context, latLng.latitude, latLng.longitude, new HttpCallback<Integer>() {

            @Override
            public void onAfterUIThread(@Nullable Integer data, int errorCode, @Nullable String errorDesc, @Nullable Exception ex) {
                if (requested != MapLongPressView.this.latLng) return;
                // An errorCode of 0 puts the number in altitudeText behind a three-character
                // prefix. Any error empties the prefix and puts a five-character message in
                // altitudeText, so the altitude part is shown in both cases.
                if (errorCode == 0) {
                    altitudePrefix = "\uff0c\u6d77\u62d4";
                    altitudeText = data + "m";
                } else {
                    altitudePrefix = "";
                    altitudeText = "\uff0c\u6d77\u62d4\u672a\u77e5";
                }
                updateLatLonText(isReverseGeocoding);
            }
        });
    }

    /**
     * Builds the line as base text, then the altitude part, then the distance part, and colours
     * the altitude and distance values.
     */
    public void updateLatLonText(boolean isRealLocation) {
        String str = isRealLocation ? latLonText : getContext().getString(R.string.my_position);
        SpannableString ss;
        if (altitudeText.length() > 0) {
            ss = new SpannableString(str + altitudePrefix + altitudeText + distancePrefix + distanceText);
            // Colouring starts three characters after the base text, which skips the success
            // prefix or the first three characters of the error message, and it ends before the
            // distance part. For example, with a base of 20, a prefix of 3, "850m", a distance
            // prefix of 4 and a distance of 5 characters, the total is 36 and the span 23–27
            // covers "850m".
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_ff9600)), str.length() + 3, ss.length() - distancePrefix.length() - distanceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            ss = new SpannableString(str + distancePrefix + distanceText);
        }
        // This span covers only distanceText; when no distance is shown it has zero length.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_ff9600)), ss.length() - distanceText.length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        latLonView.setText(ss);
    }

    /**
     * Without a network, a non-real location hides the address. A real location keeps the address
     * visible with placeholder text.
     */
    private void updateAddress(boolean isRealLocation) {
        if (!isRealLocation && !NetworkUtils.isUseable()) {
            addressView.setVisibility(GONE);
            return;
        } else {
            addressView.setVisibility(VISIBLE);
        }
        if (NetworkUtils.isUseable()) {
            addressView.setText("\u5730\u56fe\u4e0a\u7684\u70b9...");
            pointInfoView.setText("\u6b63\u5728\u83b7\u53d6\u6570\u636e\u2026");
            // Captured so that the replies below can be matched against the current point, as in
            // loadAltitude.
            final LatLng requested = latLng;
            ReverseGeocodeManager.INSTANCE.requestAddress(latLng, new GeocodeCallback() {
                @Override
                public void onError() {
                    if (requested != MapLongPressView.this.latLng) return;
                    addressView.setText("\u5730\u56fe\u4e0a\u7684\u70b9...");
                    pointInfoView.setText("");
                }

                @Override
                public void onSuccess(@NotNull QuaryLocationDetail.AddressInfo info) {
                    if (requested != MapLongPressView.this.latLng) return;
                    // A POI name set through updateGpsLocation takes precedence over the geocoded
                    // address, but pointInfo still comes from geocoding.
                    addressText = TextUtils.isEmpty(poiName) ? info.addressDetail : poiName;
                    addressView.setText(addressText);
                    pointInfoView.setText(info.pointInfo);
                }
            });
        } else {
            addressView.setText("\u5730\u56fe\u4e0a\u7684\u70b9...");
            pointInfoView.setText("");
        }
    }

    private void updateTrackNetInfo() {
        // The line is shown only when the track-network overlay is enabled in the preferences and
        // a point has been set.
        if (MapOverlayPrefs.isTrackNetworkLoadEnabled() && latLng != null) {
            trackNetInfoView.setVisibility(VISIBLE);
            // A message held by the manager takes priority over the computed block status. Its
            // label is coloured only when the message contains it.
            if (MapNetManager.getInstance().hasCurrentInfo()) {
                SpannableString ss = new SpannableString(MapNetManager.getInstance().getStatusMessage());
                if (MapNetManager.getInstance().getStatusMessage().contains("\u8f68\u8ff9\u8def\u7f51\u6570\u636e")) {
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_ff9600)), 0, "\u8f68\u8ff9\u8def\u7f51\u6570\u636e".length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                trackNetInfoView.setText(ss);
            } else {
                String toastStr = "";
                String contourStr = "";
                // Requires that mapView is set and is a MapViewWithButton, whose track-network
                // loader filters the status for this point.
                int status = MapNetManager.getInstance().statusWithFilter(((MapViewWithButton) mapView).getTrackNetworkLoader(), latLng);
                // Statuses 3 and 2 share a text that depends on the zoom, split at level 11.
                // Status 0 adds the block's file size when TifUtil finds the block, plus an action
                // word. Status 4 has no action, and any other status hides the line.
                if (status == 3 || status == 2) {
                    if (mapView.getZoomLevel() >= 11) {
                        contourStr = " \u5f53\u524d\u533a\u5757\u5df2\u52a0\u8f7d";
                    } else {
                        contourStr = " \u5f53\u524d\u533a\u5757\u5df2\u52a0\u8f7d\uff0c\u8bf7\u653e\u5927\u523011\u7ea7\u4ee5\u4e0a\u67e5\u770b";
                    }
                } else if (status == 0) {
                    TrackNetInfo siteTrack = TifUtil.getNetInfoByCenterPoint(latLng);
                    contourStr = " \u5f53\u524d\u533a\u5757\u672a\u4e0b\u8f7d" + (siteTrack != null ? "\uff08" + FileUtil.getSizeStr(siteTrack.fileSize) + "\uff09" : "") + "\uff0c";
                    toastStr = "\u5f00\u59cb\u4e0b\u8f7d";
                } else if (status == 4) {
                    contourStr = " \u5f53\u524d\u533a\u5757\u65e0\u8f68\u8ff9\u8def\u7f51\u6570\u636e";
                } else {
                    // Hiding the line here makes the visibility check below skip building text, so
                    // the strings set in this branch are not displayed.
                    trackNetInfoView.setVisibility(GONE);
                    contourStr = " \u5f53\u524d\u533a\u5757\u672a\u4e0b\u8f7d\uff0c";
                    toastStr = "";
                }
                if (trackNetInfoView.getVisibility() == VISIBLE) {
                    SpannableString ss = new SpannableString("\u8f68\u8ff9\u8def\u7f51\u6570\u636e" + contourStr + toastStr);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_ff9600)), 0, "\u8f68\u8ff9\u8def\u7f51\u6570\u636e".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // The clickable TrackNetSpan covers only toastStr, the characters after the
                    // label and the block text. When toastStr is empty, the span has zero length
                    // and nothing can be clicked.
                    ss.setSpan(new TrackNetSpan(), "\u8f68\u8ff9\u8def\u7f51\u6570\u636e".length() + contourStr.length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // LinkMovementMethod lets taps reach the ClickableSpan; web URLs in the text
                    // are autolinked as well.
                    trackNetInfoView.setAutoLinkMask(Linkify.WEB_URLS);
                    TextViewUtil.setMovementMethod(trackNetInfoView, LinkMovementMethod.getInstance());
                    trackNetInfoView.setText(ss);
                }
            }
        } else {
            trackNetInfoView.setVisibility(GONE);
        }
    }

    private void updateContourInfo() {
        // Mirrors updateTrackNetInfo for contour data, but also requires the TIF library to be
        // loaded.
        if (MapOverlayPrefs.isContourLoadEnabled() && TifUtil.isLibraryLoaded() && latLng != null) {
            contourInfoView.setVisibility(VISIBLE);
            if (MapTifManager.getInstance().hasCurrentInfo()) {
                SpannableString ss = new SpannableString(MapTifManager.getInstance().getStatusMessage());
                if (MapTifManager.getInstance().getStatusMessage().contains("\u7b49\u9ad8\u7ebf\u6570\u636e")) {
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_ff9600)), 0, "\u7b49\u9ad8\u7ebf\u6570\u636e".length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                contourInfoView.setText(ss);
            } else {
                String toastStr = "";
                String contourStr = "";
                int status = MapTifManager.getInstance().statusWithFilter(((MapViewWithButton) mapView).getShpLoader(), latLng);
                // Status 5 gives the text that depends on the zoom. Statuses 0, 2 and 4 each add a
                // clickable action word, status 6 adds none, and any other status hides the line.
                if (status == 5) {
                    if (mapView.getZoomLevel() >= 11) {
                        contourStr = " \u5f53\u524d\u533a\u5757\u5df2\u52a0\u8f7d";
                    } else {
                        contourStr = " \u5f53\u524d\u533a\u5757\u5df2\u52a0\u8f7d\uff0c\u8bf7\u653e\u5927\u523011\u7ea7\u4ee5\u4e0a\u67e5\u770b";
                    }
                } else if (status == 0) {
                    TifInfo tifInfo = TifUtil.getTifByCenterPoint(latLng);
                    contourStr = " \u5f53\u524d\u533a\u5757\u672a\u4e0b\u8f7d" + (tifInfo != null ? "\uff08" + FileUtil.getSizeStr(tifInfo.fileSize) + "\uff09" : "") + "\uff0c";
                    toastStr = "\u5f00\u59cb\u4e0b\u8f7d";
                } else if (status == 2) {
                    contourStr = " \u5f53\u524d\u533a\u5757\u672a\u89e3\u6790\uff0c";
                    toastStr = "\u5f00\u59cb\u89e3\u6790";
                } else if (status == 6) {
                    contourStr = " \u5f53\u524d\u533a\u5757\u65e0\u7b49\u9ad8\u7ebf\u6570\u636e";
                } else if (status == 4) {
                    contourStr = " \u5f53\u524d\u533a\u5757\u672a\u52a0\u8f7d\uff0c";
                    toastStr = "\u786e\u8ba4\u52a0\u8f7d";
                } else {
                    contourInfoView.setVisibility(GONE);
                    contourStr = " \u5f53\u524d\u533a\u5757\u672a\u4e0b\u8f7d\uff0c";
                    toastStr = "";
                }
                if (contourInfoView.getVisibility() == VISIBLE) {
                    SpannableString ss = new SpannableString("\u7b49\u9ad8\u7ebf\u6570\u636e" + contourStr + toastStr);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_ff9600)), 0, "\u7b49\u9ad8\u7ebf\u6570\u636e".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // As in the track-network line, only the action word after the label and the
                    // block text is clickable.
                    ss.setSpan(new ContourSpan(), "\u7b49\u9ad8\u7ebf\u6570\u636e".length() + contourStr.length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    contourInfoView.setAutoLinkMask(Linkify.WEB_URLS);
                    TextViewUtil.setMovementMethod(contourInfoView, LinkMovementMethod.getInstance());
                    contourInfoView.setText(ss);
                }
            }
        } else {
            contourInfoView.setVisibility(GONE);
        }
    }

    /**
     * 显示长按或点选的位置；有POI名称时作为地点名称显示
     *
     * @param isNotMyLocation true显示坐标，false显示“我的位置”
     */
    public void updateGpsLocation(LatLng gpsPoint, String poiName, boolean isNotMyLocation) {
        // setLocation runs first, because a changed point clears poiName and addressText. Setting
        // the name afterwards keeps it, and a pending geocode reply also prefers it. A null point
        // keeps the current point but can still set the name.
        if (gpsPoint != null) {
            setLocation(gpsPoint, isNotMyLocation);
        }
        if (!TextUtils.isEmpty(poiName)) {
            this.poiName = poiName;
            addressText = poiName;
            addressView.setVisibility(VISIBLE);
            addressView.setText(poiName);
        }
    }

    /**
     * 设置当前位置
     *
     * @param latLng 位置信息
     */
    public void setLocation(LatLng latLng, boolean isRealLocation) {
        // Coordinates are compared by value. The same point again does nothing and keeps the
        // address, altitude and overlay text. A new point resets every per-point field before the
        // refreshes.
        if (this.latLng == null || this.latLng.latitude != latLng.latitude
                || this.latLng.longitude != latLng.longitude) {
            this.latLng = latLng;
            this.poiName = null;
            this.addressText = "";
            this.altitudeText = "";
            this.latLonText = LatlonUtil.transToEWNS(latLng.latitude, latLng.longitude, false, "\uff0c");

            // updateDistance runs before loadAltitude is even called, so the distance fields are
            // set before the altitude reply rebuilds the line.
            updateAddress(isRealLocation);
            updateDistance(isRealLocation);
            loadAltitude(isRealLocation);

            // Both overlay lines read latLng, so they must follow its assignment above.
            updateContourInfo();
            updateTrackNetInfo();
        }
    }

    public void updateDistance(boolean reverseLoc) {
        // With no point, the line is cleared without touching the distance fields.
        if (latLng == null)
            latLonView.setText("");
        else {
            LatLng myLt = null;
            // Only a true flag asks LocationManager2 for a fix. When the flag is false, myLt stays
            // null and no distance is shown.
            if (reverseLoc) {
                myLt = LocationManager2.getInstance().getLatestBetterLatLng();
            }
            setDistance(reverseLoc, myLt);
        }
    }

    public void setDistance(boolean reverseLoc, LatLng myLt) {
        // A distance is shown only when the flag is true and a position is given. Otherwise both
        // distance fields become empty strings, never null.
        if (reverseLoc && myLt != null) {
            distancePrefix = "\uff0c\u8ddd\u79bb\u6211";
            // The distance is truncated to whole meters before formatting, for example 1234.7
            // becomes 1234.
            int distance = (int) GeoUtils.distanceBetween(latLng, myLt);
            distanceText = StringUtils.getFormatDistance(distance, true);
        } else {
            distancePrefix = "";
            distanceText = "";
        }
        // Rebuilds the whole line and keeps any altitude that has already loaded.
        updateLatLonText(reverseLoc);
    }

    public String buildShareText(String platform) {
        String shareCommon = "\u6211\u901a\u8fc7\u3010" + AppContext.getContext().getString(R.string.app_names) + "\u3011\u7ed9\u4f60\u5206\u4eab\u4e86\u4e00\u4e2a\u4f4d\u7f6e\uff0c\u5feb\u6765\u770b\u770b\u5427\uff01\u5730\u5740\u4e3a\uff1a";
        // The three listed platform names get a text that embeds the address, or the coordinate
        // line when no address is known. Any other name, including null, gets the generic text.
        if ("SinaWeibo".equals(platform) || "TencentWeibo".equals(platform) || "More".equals(platform)) {
            String addressName = TextUtils.isEmpty(addressText) ? latLonView.getText().toString() : addressText;
            shareCommon = "\u60a8\u7684\u670b\u53cb\u901a\u8fc7\u3010" + AppContext.getContext().getString(R.string.app_names) + "\u3011\u7ed9\u60a8\u5206\u4eab\u4e86\u4e00\u4e2a\u4f4d\u7f6e\uff1a" + addressName + "\uff0c\u5feb\u6765\u770b\u770b\u5427\uff01\u5730\u5740\u4e3a\uff1a";
        }
        return shareCommon;
    }

    /**
     * Lets a host take over the add-interest-point button; while a listener is set, the editor
     * activity is not launched.
     */
    public interface AddInterestListener {
        void onPickPosition(double lat, double lon);
    }

    /**
     * An inner class, so it reads this view's latLng, mapView and parent chain. It makes the
     * contour action word clickable.
     */
    class ContourSpan extends ClickableSpan {
        @Override
        public void onClick(@NotNull View widget) {
            if (NetworkUtils.isUseable()) {
                // Walks up the parents to the nearest MapViewWithButtonAndLongPress and clears it.
                // If no such ancestor exists, nothing is cleared.
                for (ViewParent viewParent = getParent(); viewParent != null; viewParent = viewParent.getParent()) {
                    if (viewParent instanceof MapViewWithButtonAndLongPress) {
                        ((MapViewWithButtonAndLongPress) viewParent).clearAll();
                        break;
                    }
                }
            } else {
                // Without a network only the toast is added; the loading step below still runs.
                ToastManager.showText(context.getResources().getString(R.string.network_abnormal_text), false);
            }
            // Contour loading starts only with both a map view and a point, and the hide event is
            // posted whenever a map view is set.
            if (mapView != null) {
                if (latLng != null)
                    ((MapViewWithButton) mapView).loadContourAt(latLng, true);
                EventUtil.post(new EventHideMapLongView(mapView));
            }
        }

        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            // Draws the action word in green, replacing the link colour that super sets.
            super.updateDrawState(ds);
            ds.setColor(getContext().getResources().getColor(R.color.green_19ba1d));
        }
    }

    /**
     * Same flow as ContourSpan, but it loads track-network data for the point.
     */
    class TrackNetSpan extends ClickableSpan {
        @Override
        public void onClick(@NotNull View widget) {
            if (NetworkUtils.isUseable()) {
                for (ViewParent viewParent = getParent(); viewParent != null; viewParent = viewParent.getParent()) {
                    if (viewParent instanceof MapViewWithButtonAndLongPress) {
                        ((MapViewWithButtonAndLongPress) viewParent).clearAll();
                        break;
                    }
                }
            } else {
                ToastManager.showText(context.getResources().getString(R.string.network_abnormal_text), false);
            }
            if (mapView != null) {
                // Reads the outer view's point explicitly, as ContourSpan does implicitly.
                if (MapLongPressView.this.latLng != null)
                    ((MapViewWithButton) mapView).loadTrackNetAt(MapLongPressView.this.latLng, true);
                EventUtil.post(new EventHideMapLongView(mapView));
            }
        }

        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getContext().getResources().getColor(R.color.green_19ba1d));
        }
    }
}
