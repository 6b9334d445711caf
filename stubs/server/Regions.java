/*
 * The regions area of the server replacement (see Store): the region files the platform publishes
 * (the JSON list of countries with their provinces and cities, {id, name, coordinate "lat,lng",
 * children}, that RegionUtil loads), of which area/file names the newest, and what the server
 * knows of a place from the newest one: which region holds another (the areas' region filters)
 * and the address of a point (geo/getAddress, geo/getAddressDetail). There is no geocoder here:
 * a point's address is the city whose centre is nearest to it (within MAX_DISTANCE), with its
 * province and country; no street, no district. Without a region file nothing is known of a place.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Regions {

    /** The farthest a point may lie from its city's centre, in metres. */
    static final double MAX_DISTANCE = 150_000;
    /** The region id the app sends for "the whole country, no region" (LineFragment's and LineListFragment's 49). */
    static final long ALL = 49;

    private final Store store;
    /** The file ids of the region files, oldest first. */
    private final List<Long> files = new ArrayList<>();
    /** The regions of the newest file, by id: id, name, parentId (0 for a country), lat, lon, leaf. */
    private final Map<Long, JSONObject> regions = new LinkedHashMap<>();

    Regions(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("area/file", this::newestFile);
        r.put("geo/getAddress", p -> address(p, false));
        r.put("geo/getAddressDetail", p -> address(p, true));
    }

    /** A region file the platform publishes (its JSON text), kept as a file of the file server; its file id. */
    synchronized long add(String json) {
        JSONArray countries = JSON.parseArray(json);
        long fileId = store.putFile(0, json.getBytes(StandardCharsets.UTF_8));
        files.add(fileId);
        regions.clear();
        for (int i = 0; i < countries.size(); i++) {
            read(countries.getJSONObject(i), 0);
        }
        return fileId;
    }

    private void read(JSONObject node, long parentId) {
        JSONArray children = node.getJSONArray("children");
        String[] latLng = String.valueOf(node.getString("coordinate")).split(",");
        JSONObject region = new JSONObject();
        region.put("id", node.getLongValue("id"));
        region.put("name", node.getString("name"));
        region.put("parentId", parentId);
        region.put("lat", latLng.length == 2 ? Double.parseDouble(latLng[0]) : null);
        region.put("lon", latLng.length == 2 ? Double.parseDouble(latLng[1]) : null);
        region.put("leaf", children == null || children.isEmpty());
        regions.put(node.getLongValue("id"), region);
        for (int i = 0; children != null && i < children.size(); i++) {
            read(children.getJSONObject(i), node.getLongValue("id"));
        }
    }

    /** The region of the newest file (id, name, parentId, lat, lon, leaf), or null. */
    synchronized JSONObject region(long regionId) {
        return regions.get(regionId);
    }

    /** Whether region regionId lies in area areaId (itself, or under it in the newest file); any region lies in ALL and in 0. */
    synchronized boolean within(long regionId, long areaId) {
        if (areaId <= 0 || areaId == ALL) {
            return true;
        }
        for (JSONObject r = regions.get(regionId); r != null; r = regions.get(r.getLongValue("parentId"))) {
            if (r.getLongValue("id") == areaId) {
                return true;
            }
        }
        return regionId == areaId;
    }

    /** The distance in metres between two points (an equirectangular approximation, close enough within a city). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dy = (lat1 - lat2) * 111_000;
        double dx = (lon1 - lon2) * 111_000 * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return Math.hypot(dx, dy);
    }

    /** The city (a region without children) whose centre is nearest to the point within MAX_DISTANCE, or null. */
    synchronized JSONObject city(double lat, double lon) {
        JSONObject nearest = null;
        double best = MAX_DISTANCE;
        for (JSONObject r : regions.values()) {
            if (r.getBooleanValue("leaf") && r.get("lat") != null && r.getLongValue("parentId") != 0) {
                double d = distance(lat, lon, r.getDoubleValue("lat"), r.getDoubleValue("lon"));
                if (d <= best) {
                    best = d;
                    nearest = r;
                }
            }
        }
        return nearest;
    }

    /** area/file: {code, file_id} with the newest region file's id (0: none published, the app keeps its own). */
    private synchronized JSONObject newestFile(AppServer.Params p) {
        JSONObject reply = new JSONObject();
        reply.put("code", 0);
        reply.put("file_id", files.isEmpty() ? 0 : files.get(files.size() - 1));
        return reply;
    }

    /**
     * geo/getAddress, geo/getAddressDetail: "data" is the GeoRegionDto of the point "lat", "lon":
     * its country, province and city with the region ids (innerProvinceId, innerCityId), and for
     * the detail the formatted address (province and city); a point no city is near is refused.
     */
    private synchronized JSONObject address(AppServer.Params p, boolean detail) {
        JSONObject city;
        try {
            city = city(Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lon")));
        } catch (RuntimeException e) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "lat and lon required");
        }
        if (city == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "地址解析失败");
        }
        JSONObject parent = regions.get(city.getLongValue("parentId"));
        JSONObject province = parent.getLongValue("parentId") == 0 ? city : parent;
        JSONObject country = regions.get(province == city ? parent.getLongValue("id") : parent.getLongValue("parentId"));
        JSONObject geo = new JSONObject();
        geo.put("country", country.getString("name"));
        geo.put("province", province.getString("name"));
        geo.put("city", city.getString("name"));
        geo.put("inChina", "中国".equals(country.getString("name")));
        geo.put("innerProvinceId", province.getLongValue("id"));
        geo.put("innerCityId", city.getLongValue("id"));
        if (detail) {
            JSONObject component = new JSONObject();
            component.put("formattedAddress", province == city ? city.getString("name") : province.getString("name") + city.getString("name"));
            geo.put("addressComponent", component);
        }
        return Outings.list("data", geo);
    }
}
