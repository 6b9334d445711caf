/*
 * Turns coordinates into AddressInfo records in one of two ways: by copying a Baidu
 * reverse-geocode result through the AddressInfo constructor, or by querying Google's geocoding
 * JSON service. queryAddress formats the coordinates into the request URL. request performs a
 * blocking HTTP GET and returns the body, which is empty on failure or a non-200 reply.
 * parseSingleAddr then maps each result's address components onto AddressInfo fields. Only entries
 * with both a province and a city are kept, and failures produce an empty list rather than an
 * exception. Because request does network I/O on the calling thread, queryAddress must not run on
 * Android's main thread.
 */
package com.pelbevik.evrorel.tools.utils;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuaryLocationDetail {

	/**
	 * The two %s slots take latitude, then longitude; replies are requested in Chinese.
	 */
	private static String QUERY_ADDRESS = "http://maps.google.com/maps/api/geocode/json?latlng=%s,%s&language=zh_CN&sensor=false";

	/**
	 * Text fields default to empty strings so callers need no null checks unless a source writes
	 * null into them.
	 */
	public static class AddressInfo {
		public double lat = 31.9777;
		public double lon = 118.767481;
		// 地址描述
		public String addressDetail = "";
		// 位置的语义描述
		public String pointInfo = "";
		// 国家
		public String country = "";
		//省、直辖市
		public String province = "";
		//城市
		public String city = "";
		//区县
		public String area = "";
		// 街路
		public String route = "";
		/**
		 * 门楼牌号
		 */
		public String streetNumber = "";

		public String landmarks = "";

		public @Nullable List<PoiInfo> poiItems;
		
		public AddressInfo() {
		}

		/**
		 * Coordinates come from latLng, not from the result.
		 */
		public AddressInfo(LatLng latLng, ReverseGeoCodeResult result){
			addressDetail = result.getAddress();
			pointInfo = result.getSematicDescription();
			lat = latLng.latitude;
			lon = latLng.longitude;
			country = result.getAddressDetail().countryName;
			province = result.getAddressDetail().province;
			city = result.getAddressDetail().city;
			area = result.getAddressDetail().district;
			route = result.getAddressDetail().street;
			streetNumber = result.getAddressDetail().streetNumber;
			// landmarks is still empty at this point, so the first POI's name is used whenever the
			// POI list is non-empty.
			if (TextUtils.isEmpty(landmarks)&&result.getPoiList()!=null&&!result.getPoiList().isEmpty()) {
				landmarks = result.getPoiList().get(0).name;
			}
			// Fallback when there is no POI or its name is empty. It joins city, district and
			// street with no separator, so "A", "B", "C" becomes "ABC".
			if(TextUtils.isEmpty(landmarks)){
				landmarks = city + area + route;
			}
			// Holds the result's own list reference, which may be null.
			poiItems = result.getPoiList();
		}

		public String getAddressDetail() {
			// Joined with a single space, so an empty pointInfo leaves a trailing space.
			return addressDetail +" "+ pointInfo;
		}

		@Override
		public String toString() {
			return "AddressInfo{" +
					"lat=" + lat +
					", lon=" + lon +
					", addressDetail='" + addressDetail + '\'' +
					", country='" + country + '\'' +
					", province='" + province + '\'' +
					", city='" + city + '\'' +
					", area='" + area + '\'' +
					", route='" + route + '\'' +
					", streetNumber='" + streetNumber + '\'' +
					'}';
		}
	}

	/**
	 * Returns null if address_components, geometry.location, lat or lng is missing; queryAddress
	 * then skips the entry.
	 */
	private static AddressInfo parseSingleAddr(JSONObject addrJsonObj) {
		try {
			AddressInfo addressInfo = new AddressInfo();
			addressInfo.addressDetail = JsonUtil.getValue(addrJsonObj, "formatted_address");
			JSONArray addressComponent = addrJsonObj.getJSONArray("address_components");
			for (int i = 0; i < addressComponent.length(); ++i) {
				JSONObject subAddrObj = addressComponent.getJSONObject(i);
				// Only the first type of each component picks its field. A later match overwrites
				// an earlier one, so a second administrative_area_level entry replaces province.
				String type = subAddrObj.getJSONArray("types").optString(0);
				if (!TextUtils.isEmpty(type)) {
					// Order matters here. "locality" uses equals because sublocality types contain
					// "locality" as a substring; this lets sublocality fall through to area.
					if (type.contains("country")) {
						addressInfo.country = JsonUtil.getValue(subAddrObj, "long_name");
					} else if (type.contains("administrative_area_level")) {
						addressInfo.province = JsonUtil.getValue(subAddrObj, "long_name");
					} else if ("locality".equals(type)){
						addressInfo.city = JsonUtil.getValue(subAddrObj, "long_name");
					} else if (type.contains("sublocality")) {
						addressInfo.area = JsonUtil.getValue(subAddrObj, "long_name");
					} else if (type.contains("route")) {
						addressInfo.route = JsonUtil.getValue(subAddrObj, "long_name");
					} else if (type.contains("street_number")) {
						addressInfo.streetNumber = JsonUtil.getValue(subAddrObj, "long_name");
					}
				}
			}
			JSONObject location = addrJsonObj.getJSONObject("geometry").getJSONObject("location");
			addressInfo.lat = location.getDouble("lat");
			addressInfo.lon = location.getDouble("lng");
			// Unlike the Baidu path, landmarks here is always city + area + route.
			addressInfo.landmarks = addressInfo.city + addressInfo.area + addressInfo.route;
			return addressInfo;
		} catch (Exception e) {
			LogUtil.w("parseSingleAddr"+e.toString());
		}
		return null;
	}

	public static List<AddressInfo> queryAddress(LatLng latLng){
		// %s formats the doubles with Double.toString, so 31.9777 and 118.767481 are inserted
		// unchanged.
		String url = String.format(QUERY_ADDRESS, latLng.latitude, latLng.longitude);
		List<AddressInfo> addressInfos = new ArrayList<>();
		try {
			String json = request(url);
			if (!TextUtils.isEmpty(json)) {
				JSONObject result = new JSONObject(json);
				String status = JsonUtil.getValue(result, "status");
				// Any status other than "OK" yields an empty list.
				if ("OK".equals(status)) {
					JSONArray addressArray = result.getJSONArray("results");
					for (int i = 0; i < addressArray.length(); ++i) {
						AddressInfo ai = parseSingleAddr(addressArray.getJSONObject(i));
						if (ai != null && !TextUtils.isEmpty(ai.province) && !TextUtils.isEmpty(ai.city))
							addressInfos.add(ai);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return addressInfos;
	}


	private static String request(String url){
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		StringBuilder stringBuilder = new StringBuilder();
		try {
			URL u = new URL(url);
			urlConnection = (HttpURLConnection) u.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(false);
			urlConnection.setRequestMethod("GET");
			// A non-200 response leaves the builder empty, which queryAddress treats as no result.
			if (urlConnection.getResponseCode() == 200) {
				in = urlConnection.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));
				String line = null;
				// readLine drops line breaks, so the lines are concatenated; this does not change
				// how the JSON parses.
				while ((line = reader.readLine()) != null) {
					stringBuilder.append(line);
				}
				IOUtil.closeQuietly(reader);
				urlConnection.disconnect();
			}
		} catch (Exception e) {
			// Network and I/O errors are printed and swallowed, which can return an empty or
			// partially read body.
			e.printStackTrace();
		}finally {
			IOUtil.closeQuietly(in);
			if (urlConnection!=null) {
				urlConnection.disconnect();
			}
		}

		return stringBuilder.toString();
	}
}
