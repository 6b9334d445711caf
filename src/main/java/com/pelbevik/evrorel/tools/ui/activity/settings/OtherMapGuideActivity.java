/*
 * Lets the user continue a route in one of three installed map apps. start packs the start and
 * destination coordinates into intent extras. onCreate reads them, asks ReverseGeocodeManager for
 * both addresses, and probes which of the three packages are installed, enabling their rows and
 * setting flags. A tap on a row checks those flags, converts the coordinates with GeoUtils, and
 * builds an app-specific URI carrying the address names, and for one app the destination city,
 * that the geocoding callbacks wrote. The URI is handed off as an intent for that app's package,
 * or a toast explains why the route cannot be opened.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings;

import app.util.AppContext;
import app.util.GeoUtils;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 其它地图
 *
 */
public class OtherMapGuideActivity extends TemplateActivity implements View.OnClickListener {
    public static final String KEY_START_LAT = "EXTRE_DOUBLE_SLAT";
    public static final String KEY_START_LON = "EXTRE_DOUBLE_SLON";
    public static final String KEY_DEST_LAT = "EXTRE_DOUBLE_DLAT";
    public static final String KEY_DEST_LON = "EXTRE_DOUBLE_DLON";

    /**
     * Raw coordinates from the intent extras, 0 when an extra is missing. They feed startLatLng
     * and destLatLng, which are the values actually converted and used.
     */
    private double startLat; //起点坐标
    private double startLon;
    private double destLat; //终点坐标
    private double destLon;

    /**
     * Written by the reverse geocoding callbacks and read when a route URI is built. Each stays
     * null until its callback runs, and encodeParam turns null into an empty name.
     */
    private String startAddress; //起点坐标对应的详细路名地址
    private String destAddress;
    private String destCity; //终点坐标对应的所在城市

    private LatLng startLatLng;
    private LatLng destLatLng;

    private LinearLayout autonaviLayout; //高德地图
    private LinearLayout baiduLayout; //百度地图
    private LinearLayout tencentLayout; //腾讯地图

    private ImageView autonaviIcon;
    private ImageView baiduIcon;
    private ImageView tencentIcon;

    private TextView autonaviText;
    private TextView baiduText;
    private TextView tencentText;

    /**
     * Set only in onCreate from the installed-package probe, and checked in onClick before any
     * route intent is built.
     */
    private boolean tencentInstalled = false;
    private boolean autonaviInstalled = false;
    private boolean baiduInstalled = false;
    /**
     * Also false when the package is reported as installed but its PackageInfo lookup fails.
     */
    private boolean autonaviSupportsRoute = false; //高德导航版本号大于161时支持导航

    private void initViews() {
        titleBar.setTitle("其它软件导航");
        titleBar.addBackButton((Activity) this);

        autonaviLayout = (LinearLayout) findViewById(R.id.ll_autonavi);
        baiduLayout = (LinearLayout) findViewById(R.id.ll_baidu);
        tencentLayout = (LinearLayout) findViewById(R.id.ll_tencent);

        autonaviLayout.setOnClickListener(this);
        baiduLayout.setOnClickListener(this);
        tencentLayout.setOnClickListener(this);

        autonaviIcon = (ImageView) findViewById(R.id.ivAutonavi);
        baiduIcon = (ImageView) findViewById(R.id.ivBaidu);
        tencentIcon = (ImageView) findViewById(R.id.ivTencent);

        autonaviText = (TextView) findViewById(R.id.tvAutonavi);
        baiduText = (TextView) findViewById(R.id.tvBaidu);
        tencentText = (TextView) findViewById(R.id.tvTencent);
    }

    @Override
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.ll_autonavi:
                // There are three outcomes. If the app is not installed, one toast appears. If it
                // is installed with version code 161 or lower, another toast appears. Only version
                // code 162 or higher launches the route, after both points are converted by
                // wgsToGcj.
                if (autonaviInstalled) {
                    if (autonaviSupportsRoute) {
                        openAutonaviRoute(GeoUtils.wgsToGcj(startLatLng), GeoUtils.wgsToGcj(destLatLng));
                    } else {
                        ToastManager.showText("您安装的高德地图版本过低，暂不支持线路规划导航，请升级", true);
                    }

                } else {
                    ToastManager.showText("您尚未安装高德地图，请使用其它软件导航", false);
                }
                break;
            case R.id.ll_baidu:
                if (baiduInstalled) {
                    // Each point becomes a "lat,lon" string built from the converted values; for
                    // example, latitude 30.5 and longitude 114.3 give "30.5,114.3". This row
                    // requests walking mode.
                    LatLng startBdPos = GeoUtils.gpsToBaidu(startLatLng);
                    LatLng endBdPos = GeoUtils.gpsToBaidu(destLatLng);
                    String origin = (startBdPos.latitude + "," + startBdPos.longitude);
                    String destination = endBdPos.latitude + "," + endBdPos.longitude;
                    openBaiduMap(origin, destination, "walking");
                } else {
                    ToastManager.showText("您尚未安装百度地图，请使用其它软件导航", false);
                }
                break;
            case R.id.ll_tencent:
                if (tencentInstalled) {
                    // Uses the same wgsToGcj conversion as the first row and the same "lat,lon"
                    // string form. The route type itself is fixed inside openTencentRoute.
                    LatLng startTencentPos = GeoUtils.wgsToGcj(startLatLng);
                    LatLng endTencentPos = GeoUtils.wgsToGcj(destLatLng);
                    String start = startTencentPos.latitude + "," + startTencentPos.longitude;
                    String dest = endTencentPos.latitude + "," + endTencentPos.longitude;
                    openTencentRoute(start, dest);
                } else {
                    ToastManager.showText("您尚未安装腾讯地图，请使用其它软件导航", false);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_map_guide);

        startLat = getIntentDouble(KEY_START_LAT, 0d);
        startLon = getIntentDouble(KEY_START_LON, 0d);
        destLat = getIntentDouble(KEY_DEST_LAT, 0d);
        destLon = getIntentDouble(KEY_DEST_LON, 0d);
        startLatLng = new LatLng(startLat, startLon, false);
        destLatLng = new LatLng(destLat, destLon, false);
        // Reverse geocoding replies asynchronously. Until onSuccess runs, and for good after
        // onError, the address and city fields stay null, and the route URIs then carry empty
        // names and region.
        ReverseGeocodeManager.INSTANCE.requestAddress(startLatLng, new GeocodeCallback() {
            @Override
            public void onSuccess(final QuaryLocationDetail.AddressInfo addressInfo) {
                startAddress = addressInfo.getAddressDetail();
            }

            @Override
            public void onError() {
            }
        });

        ReverseGeocodeManager.INSTANCE.requestAddress(destLatLng, new GeocodeCallback() {
            @Override
            public void onSuccess(final QuaryLocationDetail.AddressInfo addressInfo) {
                destAddress = addressInfo.getAddressDetail();
                // Only this callback sets destCity, and only openBaiduMap uses it, as the region
                // parameter.
                destCity = addressInfo.city;
            }

            @Override
            public void onError() {
            }
        });

        // initViews must run before the package probe below, because the probe writes to the rows,
        // icons and labels that initViews looks up.
        initViews();

        List<String> packageLst = new ArrayList<>();
        packageLst.add("com.autonavi.minimap");
        packageLst.add("com.baidu.BaiduMap");
        packageLst.add("com.tencent.map");
        // Only the three listed packages are probed. Rows whose package is not returned keep their
        // layout state, and tapping them only shows the not-installed toast.
        List<String> installPkgs = IntentUtil.getInstallPkgs(this, packageLst);
        if (!installPkgs.isEmpty()) {
            for (String pkg : installPkgs) {
                if ("com.autonavi.minimap".equals(pkg)) {
                    PackageInfo pkgInfo = null;
                    try {
                        // A lookup failure is printed and leaves pkgInfo null, so the app still
                        // counts as installed but without route support. Otherwise versionCode 161
                        // gives false and 162 gives true.
                        pkgInfo = mActivity.getPackageManager().getPackageInfo(pkg, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    autonaviSupportsRoute = pkgInfo != null && pkgInfo.versionCode > 161;
                    autonaviInstalled = true;
                    autonaviLayout.setEnabled(true);
                    autonaviIcon.setImageResource(R.mipmap.icon_gao_nor);
                    autonaviText.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                } else if ("com.baidu.BaiduMap".equals(pkg)) {
                    baiduInstalled = true;
                    baiduLayout.setEnabled(true);
                    baiduIcon.setImageResource(R.mipmap.icon_baidu_nor);
                    baiduText.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                } else if ("com.tencent.map".equals(pkg)) {
                    tencentInstalled = true;
                    tencentLayout.setEnabled(true);
                    tencentIcon.setImageResource(R.mipmap.icon_tencent_nor);
                    tencentText.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                }
            }
        }
    }

    /**
     * 打开本页面
     *
     * @param activity 当前页面
     * @param sLat     起点坐标纬度
     * @param sLon     起点坐标经度
     * @param dLat     终点坐标纬度
     * @param dLon     终点坐标经度
     */
    public static void start(Activity activity, final double sLat, final double sLon, final double dLat, final double dLon) {
        // Each coordinate goes into its own double extra under the public KEY_ constants, which
        // onCreate reads back with 0 as the default.
        Intent intent = new Intent();
        intent.setClass(activity, OtherMapGuideActivity.class);
        intent.putExtra(KEY_START_LAT, sLat);
        intent.putExtra(KEY_START_LON, sLon);
        intent.putExtra(KEY_DEST_LAT, dLat);
        intent.putExtra(KEY_DEST_LON, dLon);
        IntentUtil.startActivity(activity, intent);
    }

    /**
     * 打开百度地图
     *
     * @param origin      起点坐标
     * @param destination 终点坐标
     * @param mode        出行方式
     */
    private void openBaiduMap(String origin, String destination, String mode) {
        try {
            // Builds an intent: URI whose fragment names the scheme and the target package, so
            // Intent.getIntent parses it into an intent aimed at that package. The URI carries the
            // encoded start and destination names, the mode argument and the encoded destination
            // city as region.
            String uriString = "intent://map/direction?origin=latlng:" + origin + "|name:" + encodeParam(startAddress) +
                    "&destination=latlng:" + destination + "|name:" + encodeParam(destAddress) +
                    "&mode=" + mode + "&region=" + encodeParam(destCity) + "&src=" + "示例出行" + "|" + "com.pelbevik.evrorel.tools" +

                    "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            Intent intent = Intent.getIntent(uriString);
            IntentUtil.startActivity(mActivity, intent);
        } catch (URISyntaxException e)

        {
            // A malformed URI is only printed, so nothing is launched and the user sees no
            // message.
            e.printStackTrace();
        }
    }

    /**
     * Null becomes an empty string, so a pending or failed geocode never puts "null" into a URI.
     * Other values are percent-encoded, so "A&B" becomes "A%26B" and separators inside an address
     * cannot split the query parameters.
     */
    private static String encodeParam(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    /**
     * 打开高德地图
     *
     * @param grs80Start 起点坐标
     * @param grs80End   终点坐标
     */
    private void openAutonaviRoute(LatLng grs80Start, LatLng grs80End) {
        try {
            // Coordinates are appended as plain, unencoded doubles, while both names pass through
            // encodeParam. The trailing dev, m and t parameters are fixed.
            String uriString =
                    "androidamap://route?sourceApplication=" + AppContext.getContext().getString(R.string.app_names) +
                            "&slat=" + grs80Start.latitude +
                            "&slon=" + grs80Start.longitude +
                            "&sname=" + encodeParam(startAddress) +
                            "&dlat=" + grs80End.latitude +
                            "&dlon=" + grs80End.longitude +
                            "&dname=" + encodeParam(destAddress) +
                            "&dev=0&m=0&t=4";
            Intent intent = Intent.getIntent(uriString);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setAction("android.intent.action.VIEW");
            // setPackage limits resolution to this one app, so no other handler of the scheme can
            // take the URI.
            intent.setPackage("com.autonavi.minimap");
            IntentUtil.startActivity(mActivity, intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开腾讯地图
     *
     * @param from 起点坐标
     * @param to   终点坐标
     */
    private void openTencentRoute(String from, String to) {
        try {
            // This route type is fixed to drive, unlike the walking mode passed to openBaiduMap.
            // The names are encoded, but the coordinate strings are used exactly as onClick built
            // them.
            String uriString =
                    "qqmap://map/routeplan?type=drive&from=" + encodeParam(startAddress) + "&fromcoord=" + from +
                            "&to=" + encodeParam(destAddress) + "&tocoord=" + to;

            Intent intent = Intent.getIntent(uriString);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setAction("android.intent.action.VIEW");
            intent.setPackage("com.tencent.map");
            IntentUtil.startActivity(mActivity, intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }


}
