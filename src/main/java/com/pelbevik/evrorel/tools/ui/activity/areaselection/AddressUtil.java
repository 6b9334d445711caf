/*
 * Loads a province/city/district tree once from a bundled JSON asset and answers lookups on it.
 * The singleton's constructor parses the asset into City objects linked by parent. It fills a
 * province list, two maps from a parent id to its child list, and a flat id map covering all three
 * levels. The name, path and selection helpers walk either these maps downward or the parent links
 * upward, so they only find entries the load actually added. A failed read or parse leaves the
 * structures empty or partly filled, and lookups then return null, empty strings or empty lists.
 */
package com.pelbevik.evrorel.tools.ui.activity.areaselection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.android.entity.input.PositionFileGroup;
import com.pelbevik.android.util.StringUtils;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省/市/县地址管理类
 *
 */
public class AddressUtil {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static AddressUtil instance;

    private static final int OVERSEAS_CODE = 0x6c8c;

    private static final String OVERSEAS_NAME = "国外";

    /**
     * A root-level entry with no parent that this class never puts into its lookup maps, so
     * getCity and the other lookups never return this object.
     */
    public static final City OVERSEAS_CITY = new City(null, OVERSEAS_CODE, OVERSEAS_NAME);

    /**
     * 省级列表
     */
    private List<City> provinces = new LinkedList<>();

    /**
     * 市级列表
     */
    private HashMap<Integer, List<City>> citiesByProvince = new HashMap<>();

    /**
     * 县级列表
     */
    private HashMap<Integer, List<City>> districtsByCity = new HashMap<>();

    /**
     * Holds every loaded province, city and district keyed by id; when an id repeats, the last
     * entry parsed replaces the earlier one.
     */
    private HashMap<Integer, City> cityById = new HashMap<>();
    /**
     * 省加市的数据List
     */
    public List<City> getSortedProvinces(){
        // Builds a new list in two parts: first every city of every province except seven listed
        // province ids, in the HashMap's iteration order, then those seven ids appended in a fixed
        // order. It returns null when no cities were loaded.
        LinkedList<City> arr = new LinkedList<>();
        if(citiesByProvince == null || citiesByProvince.isEmpty()){
            return null;
        }
        Iterator<Integer> iterator = citiesByProvince.keySet().iterator();
        while(iterator.hasNext()){
            Integer integer = iterator.next();
            int in = integer;
            // These keys are skipped so their cities are not expanded here; each of them is added
            // once below instead.
            if(in == 50 || in == 223 || in == 4985 || in == 20823 || in == 26919 || in == 27390 || in == 27621)
                continue;

            List<City> cityList = citiesByProvince.get(integer);
            if (cityList == null || cityList.size() <= 0) {
                continue;
            }
            arr.addAll(citiesByProvince.get(integer));
        }

        // A province has no parent, so getSelectableCity returns the province itself; an id
        // missing from the data adds null to the list.
        arr.add(getSelectableCity(27390));
        arr.add(getSelectableCity(27621));
        arr.add(getSelectableCity(20823));

        arr.add(getSelectableCity(50));
        arr.add(getSelectableCity(223));
        arr.add(getSelectableCity(4985));
        arr.add(getSelectableCity(26919));
        return arr;
    }

    private AddressUtil() {
        loadCities();
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each parsing the asset.
     */
    public static AddressUtil getInstance() {
        if (instance == null) {
            synchronized (AddressUtil.class) {
                if (instance == null) {
                    instance = new AddressUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 加载省市县
     */
    private List<City> loadCities() {
        // 判断内存中是否已经有数据
        if (!provinces.isEmpty()) {
            return provinces;
        } else {
            // An unreadable asset yields an empty string, which JSONArray rejects with a
            // JSONException, so nothing is loaded.
            String str = readCityAssetFile().toString();
            try {
                JSONArray provinceJsonArray = new JSONArray(str);
                for(int i=0;i<provinceJsonArray.length();i++){
                    JSONObject provinceObj = provinceJsonArray.getJSONObject(i);
                    // Provinces are the roots of the tree, so their parent is null.
                    City province = new City(null, provinceObj.getInt("id"), JsonUtil.getValue(provinceObj,"name"));
                    provinces.add(province);
                    cityById.put(province.id, province);

                    if(!provinceObj.isNull("children")) {
                        // Province children are read through JsonUtil as a string and then parsed
                        // again into an array.
                        String childrenStr = JsonUtil.getValue(provinceObj,"children");
                        JSONArray cityJsonArray = new JSONArray(childrenStr);
                        List<City> cities = new ArrayList<>();
                        for (int j = 0; j < cityJsonArray.length(); j++) {
                            JSONObject cityObj = cityJsonArray.getJSONObject(j);
                            City city = new City(province, cityObj.getInt("id"), JsonUtil.getValue(cityObj,"name"));
                            cities.add(city);
                            cityById.put(city.id, city);
                            // The same list object is stored under the province id on every
                            // iteration, so the map entry always points at the list that is still
                            // being filled.
                            citiesByProvince.put(province.id, cities);

                            if (!cityObj.isNull("children")) {
                                JSONArray districtJsonArray = cityObj.getJSONArray("children");
                                List<City> districts = new ArrayList<>();
                                for (int k = 0; k < districtJsonArray.length(); k++) {
                                    JSONObject districtObj = districtJsonArray.getJSONObject(k);
                                    City district = new City(city, districtObj.getInt("id"), JsonUtil.getValue(districtObj,"name"));
                                    districts.add(district);
                                    cityById.put(district.id, district);
                                    districtsByCity.put(city.id, districts);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse error stops loading at that point; entries added before it stay in the
                // list and maps.
                e.printStackTrace();
            }
        }
        return provinces;
    }

    private StringBuffer readCityAssetFile(){
        StringBuffer str=new StringBuffer();
        InputStreamReader isr = null;
        BufferedReader br=null;
        try {
            // Reads the whole asset in 1024-character chunks, using the default charset because
            // none is passed to InputStreamReader.
            isr=new InputStreamReader(App.app.getResources().getAssets().open("city_0.0"));
            br=new BufferedReader(isr);
            char[] buff=new char[1024];
            int len;
            while ((len=br.read(buff))!=-1)str.append(buff,0,len);
        }catch (Exception e){
            // A read error is only printed; the caller receives whatever was appended before it,
            // which may be empty.
            e.printStackTrace();
        }finally {
            IOUtil.closeQuietly(br,isr);
        }
        return str;
    }

    /**
     * Returns the shared internal list, not a copy; loadCities is retried only while that list is
     * empty.
     */
    public List<City> getProvinces() {
        if (!provinces.isEmpty()) {
            return provinces;
        }
        return loadCities();
    }

    public List<City> getCities(City province) {
        // Looks up by the given entry's id, so province must not be null. Any entry without
        // children, including a city or a district, yields a new empty list, while a hit returns
        // the internal list itself.
        List<City> cities = citiesByProvince.get(province.id);
        return null == cities ? new LinkedList<AddressUtil.City>() : cities;
    }

    /**
     * 所有省份下的城市，按省份顺序排列；返回新列表
     */
    public List<City> getAllAreaCitys() {
        List<City> all = new ArrayList<>();
        for (City province : getProvinces()) {
            all.addAll(getCities(province));
        }
        return all;
    }

    /**
     * 反向获取城市短名称，仅显示制定级别的名称
     */
    public String getShortName(int cityCode) {
        // Builds the name from the entry upward and keeps at most two levels. For district C under
        // city B in province A, step 1 gives "C", step 2 gives "B-C", and the loop stops before A.
        // An unknown code gives "".
        City city = getCity(cityCode);
        int level = 2;// 定义了长度级别
        String shortName = "";
        int i = 0;
        while (city != null && ++i <= level) {
            shortName = city.name + (TextUtils.isEmpty(shortName) ? "" : "-") + shortName;
            city = city.parent;
        }
        return shortName;
    }

    public City getParent(City city) {
        return city.parent;
    }

    /**
     * 获取行政区域代码的地址层级路径
     */
    public String getCodePath(int cityCode) {
        // Walks upward like getFullName, but joins ids and has no level limit. For example,
        // province 1, city 2 and district 3 give "1-2-3". An unknown code gives "".
        City city = getCity(cityCode);
        String path = "";
        while (city != null) {
            path = city.id + (TextUtils.isEmpty(path) ? "" : "-") + path;
            city = city.parent;
        }
        return path;
    }

    public City getCity(int cityCode) {
        return cityById.get(cityCode);
    }

    public List<City> getDistricts(City city) {
        List<City> districts = districtsByCity.get(city.id);
        return null == districts ? new LinkedList<AddressUtil.City>() : districts;
    }

    @Nullable
    public City findCity(String province, String city, String district) {
        // Matches each level by checking whether the given text contains a stored name, so input
        // that has extra characters around the stored name still matches; the first match in list
        // order wins. The deepest level found is returned, or null when even the province is not
        // found.
        City currProvince = null;
        City currCity = null;
        City currDistrict = null;
        if (!TextUtils.isEmpty(province)) {
            for (City item : provinces) {
                if (province.contains(item.name)) {
                    currProvince = item;
                    break;
                }
            }
        }

        // Cities are only searched under a matched province, and districts only under a matched
        // city.
        if (currProvince != null && !TextUtils.isEmpty(city)) {
            List<City> items = getCities(currProvince);
            for (City item : items) {
                if (city.contains(item.name)) {
                    currCity = item;
                    break;
                }
            }
        }

        if (currCity != null && !TextUtils.isEmpty(district)) {
            List<City> items = getDistricts(currCity);
            for (City item : items) {
                if (district.contains(item.name)) {
                    currDistrict = item;
                    break;
                }
            }
        }

        if (currDistrict != null) {
            return currDistrict;
        }

        if (currCity != null) {
            return currCity;
        }

        return currProvince;
    }

    @Nullable
    public City findCityByName(String cityName) {
        // Matches in either direction, the stored name inside the input or the input inside the
        // stored name. It searches all three levels in the HashMap's iteration order and returns
        // the first hit.
        Set<Integer> ids = cityById.keySet();
        for (Integer id : ids) {
            City city = cityById.get(id);
            if (city != null && !TextUtils.isEmpty(city.name) && (city.name.contains(cityName) || cityName.contains(city.name))) {
                return city;
            }
        }
        return null;
    }

    /**
     * 获取完整地址名称
     */
    public String getFullName(int cityCode) {
        // Joins names from the root down with "-", giving for example "A-B-C" for a district; an
        // unknown code gives "".
        City city = getCity(cityCode);
        String fullName = "";
        while (city != null) {
            fullName = city.name + (TextUtils.isEmpty(fullName) ? "" : "-") + fullName;
            city = city.parent;
        }
        return fullName;
    }

    @NonNull
    public String getLocationName(PositionFileGroup positionFileGroup) {
        // The location id is cast to int before the lookup. Keeps the last one or two segments:
        // "A-B-C" becomes the ph_shi_qu string formatted with "B" and "C", a single segment is
        // returned as it is, and an unknown id gives "其他".
        String name = getFullName((int) positionFileGroup.locationId());
        if (TextUtils.isEmpty(name)) {
            name = "其他";
        }
        String[] names = name.split("-");
        if (names.length > 0) {
            name = names[names.length - 1];
            if (names.length > 1) {
                String regionName = names[names.length - 2];
                name = StringUtils.format(R.string.ph_shi_qu, regionName, name);
                LogUtil.e(name);
            }
        } else {
            name = "其他";
        }
        return name;
    }

    /**
     * Node of the address tree; parent is null for provinces and for OVERSEAS_CITY.
     */
    public static class City implements Serializable {

        public City parent;
        /**
         * 地址代码
         */
        public int id;

        /**
         * 当前地址名称
         */
        public String name;

        public City(City parent, int id, String name) {
            this.parent = parent;
            this.id = id;
            this.name = name;
        }

        public String getFullName() {
            // Prepends each ancestor's name followed by "-", which gives the same text as
            // AddressUtil.getFullName for the same entry.
            StringBuilder sb = new StringBuilder(name);
            City city = parent;
            while (null != city) {
                sb.insert(0, city.name + "-");
                city = city.parent;
            }
            return sb.toString();
        }

        public int getDepth() {
            // Counts ancestors: 0 for a province, 1 for a city and 2 for a district.
            City city = parent;
            int depth = 0;
            while (null != city) {
                ++depth;
                city = city.parent;
            }
            return depth;
        }
    }

    public City getParentCity(City curCity) {
        return curCity.parent;
    }

    /**
     * 获取可选择的地址，可选时返回自身，不可选时返回上级地址
     * @param cityCode 地址代码
     */
    public City getSelectableCity(int cityCode){
        // Returns the entry itself when it is a root or has children in either map, and otherwise
        // returns its parent. For example, a district with no children under city B gives B. An
        // unknown code gives null.
        City city = getCity(cityCode);
        if(city == null){
            return null;
        }else if(city.parent == null){
            return city;
        }else {
            // Both maps are checked because getCities looks in the province map and getDistricts
            // looks in the city map, each by the same id.
            if(getCities(city).isEmpty()&&getDistricts(city).isEmpty()){
                return city.parent;
            }else {
                return city;
            }
        }
    }
}
