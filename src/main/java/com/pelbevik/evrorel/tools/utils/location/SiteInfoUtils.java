/*
 * Turns a coordinate into place data by reverse geocoding it through ReverseGeocodeManager.
 * getAddressId takes the city name from the geocode result and passes it to
 * getAddressIdForCityName, which resolves a Region from RegionManager. parserAddressForBaidu
 * builds a SiteInfo from the first returned POI instead. Every outcome goes to an optional
 * OnResultTListener, and a null listener is skipped rather than dereferenced.
 */
package com.pelbevik.evrorel.tools.utils.location;

import app.util.GeoUtils;

import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.pelbevik.android.entity.input.Pos;
import com.pelbevik.android.entity.input.SiteInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.evrorel.common.region.Region;
import com.evrorel.common.region.RegionManager;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Describe:根据经纬度获取这个地点的相关信息
 */
public class SiteInfoUtils {

    /**
     * Resolves the Region of the city containing latLng. It reports -1 for an invalid coordinate
     * or a geocode error, and otherwise defers to getAddressIdForCityName.
     */
    public static void getAddressId(final LatLng latLng, final OnResultTListener<Region> listener) {
        if (GeoUtils.isValidLatLng(latLng)) {
            // A fresh LatLng is built from the input's latitude and longitude before it is handed
            // to the geocoder.
            ReverseGeocodeManager.INSTANCE.requestAddress(new LatLng(latLng.latitude, latLng.longitude, false), new GeocodeCallback() {
                @Override
                public void onSuccess(QuaryLocationDetail.AddressInfo addressInfo) {
                    String cityName = "";
                    // The first POI's city is preferred; addressInfo.city is used only when there
                    // are no POIs. If both are missing, cityName stays empty, which later falls
                    // back to the country region.
                    if (addressInfo != null && addressInfo.poiItems != null && !addressInfo.poiItems.isEmpty()) {
                        cityName = addressInfo.poiItems.get(0).city;
                    } else if (addressInfo != null && !TextUtils.isEmpty(addressInfo.city)) {
                        cityName = addressInfo.city;
                    }
                    // This is reached with an empty name too, so a successful geocode always ends
                    // in a Region result with code 0.
                    getAddressIdForCityName(cityName, listener);
                }

                @Override
                public void onError() {
                    if (listener != null) {
                        listener.onResponse((short) 0, -1, "网络连接异常", null);
                    }
                }
            });
        } else if (listener != null) {
            listener.onResponse((short) 0, -1, "经纬度异常", null);
        }
    }

    /**
     * Never reports an error. An empty name, or a name with no matching region, yields the
     * country-level Region for "中国".
     */
    public static void getAddressIdForCityName(final String cityName, final OnResultTListener<Region> listener) {
        if (TextUtils.isEmpty(cityName)) {
            if (listener != null) {
                listener.onResponse((short) 0, 0, "", RegionManager.getInstance().queryCountry("中国"));
            }
        } else {
            // The region lookup runs in the Callable, and its Region is delivered to the listener
            // by the Continuation.
            BoltsUtil.excuteInBackground(new Callable<Region>() {
                @Override
                public Region call() throws Exception {
                    // Every "市" character is removed before the lookup, so "北京市" is queried as
                    // "北京".
                    String keyword = cityName.replace("市", "");
                    Region cityRegion = RegionManager.getInstance().queryRegion(keyword, -1);
                    // An unknown city falls back to the country region, so the listener normally
                    // gets a non-null Region.
                    if (cityRegion == null) {
                        return RegionManager.getInstance().queryCountry("中国");
                    }
                    return cityRegion;
                }
            }, new Continuation<Region, Object>() {
                @Override
                public Object then(Task<Region> task) throws Exception {
                    if (listener != null) {
                        listener.onResponse((short) 0, 0, "", task.getResult());
                    }
                    return null;
                }
            });
        }
    }

    /**
     * 请求地址
     */
    public static void parserAddressForBaidu(LatLng latLng, final OnResultTListener<SiteInfo> listener) {
        // Reports only the first POI. Its coordinates are converted with GeoUtils.baiduToGps
        // before they are stored in the returned SiteInfo.
        if (GeoUtils.isValidLatLng(latLng)) {
            ReverseGeocodeManager.INSTANCE.requestAddress(new LatLng(latLng.latitude, latLng.longitude, false), new GeocodeCallback() {
                @Override
                public void onSuccess(QuaryLocationDetail.AddressInfo addressInfo) {
                    // poiItems is read without first checking addressInfo itself.
                    List<PoiInfo> addressList = addressInfo.poiItems;
                    if (addressList != null && !addressList.isEmpty()) {
                        PoiInfo poiInfo = addressList.get(0);
                        SiteInfo siteInfo = new SiteInfo();
                        siteInfo.siteName = poiInfo.name;
                        Pos pos = new Pos();
                        // The POI location is treated as Baidu coordinates and converted to GPS
                        // latitude and longitude for Pos.
                        LatLng gps = GeoUtils.baiduToGps(new LatLng(poiInfo.location.latitude, poiInfo.location.longitude, false));
                        pos.longitude = gps.longitude;
                        pos.latitude = gps.latitude;
                        siteInfo.pos = pos;
                        siteInfo.cityName = poiInfo.city;
                        if (listener != null) {
                            listener.onResponse((short) 0, 0, "", siteInfo);
                        }
                    } else if (listener != null) {
                        // An empty POI list is reported as code 0 with a null SiteInfo.
                        listener.onResponse((short) 0, 0, "", null);
                    }
                }

                @Override
                public void onError() {
                    // Unlike getAddressId, a geocode error here also reports code 0 with null, the
                    // same as an empty result. Callers must treat a null SiteInfo as "no address".
                    if (listener != null) {
                        listener.onResponse((short) 0, 0, "", null);
                    }
                }
            });
        } else if (listener != null) {
            // Only an invalid coordinate yields code -1 in this method.
            listener.onResponse((short) 0, -1, "经纬度异常", null);
        }
    }
}
