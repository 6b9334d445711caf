/*
 * Shows a dialog along the bottom of the screen with three linked wheels for province, city and
 * district, filled from a city.json asset. The constructor parses the asset into a province array
 * and two maps, one from province name to its cities and one from city name to its districts. The
 * wheels are filled only after that, so the data must exist by the time setupWheels runs. Turning
 * the province wheel refills the city wheel and, through onCitySelected, the district wheel;
 * currentCities holds the city array the city wheel is showing. Confirm reads the three wheel
 * positions back through the same maps and passes the names to the listener, and any click closes
 * the dialog.
 */
package com.telvovex.pickerlib;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvovex.pickerlib.utils.AssetFileReader;
import com.telvovex.pickerlib.wheelview.OnItemSelectedListener;
import com.telvovex.pickerlib.wheelview.WheelView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressPickerDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private View contentView;
    private WheelView cityWheel;
    private TextView confirmView;
    private WheelView districtWheel;
    private OnAddressSelectedListener listener;
    private String[] provinces;
    private WheelView provinceWheel;
    /**
     * Keyed by province name; a province whose entry has no "cities" array gets no key here.
     */
    private Map<String, String[]> cityMap = new HashMap();
    /**
     * Keyed by city name only, so two cities with the same name in different provinces share one
     * entry, and the one parsed later replaces the earlier list.
     */
    private Map<String, String[]> districtMap = new HashMap();
    /**
     * The city array now on the city wheel; onCitySelected indexes it with the city wheel
     * position, so it has to be swapped together with the wheel items.
     */
    String[] currentCities;
    private TextView cancelView = null;

    public interface OnAddressSelectedListener {
        void onAddressSelected(String str, String str2, String str3);
    }

    public AddressPickerDialog(Context context) {
        super(context, R.style.transparentWindowStyle);
        this.context = context;
        this.contentView = View.inflate(context, R.layout.layout_address_picker, null);
        // Order matters: setupWheels reads provinces and both maps, and it and bindListeners use
        // the views that findViews looks up.
        loadCityData();
        findViews();
        setupWheels();
        bindListeners();
        setContentView(this.contentView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // 80 is Gravity.BOTTOM; with width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT) below,
        // the dialog spans the screen width along the bottom edge.
        window.setGravity(80);
        window.setWindowAnimations(R.style.windowAnimationStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        window.setAttributes(attributes);
    }

    private void bindListeners() {
        this.provinceWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                AddressPickerDialog.this.onProvinceSelected(i);
            }
        });
        this.cityWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                AddressPickerDialog.this.onCitySelected(i);
            }
        });
        this.confirmView.setOnClickListener(this);
        this.cancelView.setOnClickListener(this);
    }

    private void findViews() {
        this.provinceWheel = (WheelView) this.contentView.findViewById(R.id.wv_province);
        this.cityWheel = (WheelView) this.contentView.findViewById(R.id.wv_city);
        this.districtWheel = (WheelView) this.contentView.findViewById(R.id.wv_district);
        this.confirmView = (TextView) this.contentView.findViewById(R.id.tv_confirm);
        this.cancelView = (TextView) this.contentView.findViewById(R.id.tv_cancel);
        this.provinceWheel.setVisibleItemCount(9);
        this.cityWheel.setVisibleItemCount(9);
        this.districtWheel.setVisibleItemCount(9);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            OnAddressSelectedListener onAddressSelectedListener = this.listener;
            if (onAddressSelectedListener != null) {
                String str = this.provinces[this.provinceWheel.getCurrentItem()];
                int currentItem = this.cityWheel.getCurrentItem();
                // Clamps the wheel position to the last index of the province's city array, e.g. a
                // position of 7 with 5 cities gives index 4, so a position left over from a longer
                // list still names an existing city.
                int length = currentItem >= this.cityMap.get(str).length - 1 ? this.cityMap.get(str).length - 1 : currentItem;
                String str2 = this.cityMap.get(str)[length];
                int currentItem2 = this.districtWheel.getCurrentItem();
                // Same clamp for the district wheel, whose list is looked up by the chosen city's
                // name.
                int length2 = currentItem2 >= this.districtMap.get(str2).length - 1 ? this.districtMap.get(str2).length - 1 : currentItem2;
                onAddressSelectedListener.onAddressSelected(str, str2, this.districtMap.get(str2)[length2]);
            }
        }
        // Reached for both buttons: cancel only closes, while confirm reports first and then
        // closes.
        cancel();
    }

    private void setupWheels() {
        this.provinceWheel.setItems(this.provinces);
        this.provinceWheel.setCurrentItem(0);
        // Starts on the first province, its first city and that city's districts, matching the
        // three positions set to 0.
        this.currentCities = this.cityMap.get(this.provinces[0]);
        this.cityWheel.setItems(this.currentCities);
        this.cityWheel.setCurrentItem(0);
        this.districtWheel.setItems(this.districtMap.get(this.cityMap.get(this.provinces[0])[0]));
        this.districtWheel.setCurrentItem(0);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener onAddressSelectedListener) {
        this.listener = onAddressSelectedListener;
    }

    private void onCitySelected(int i) {
        this.districtWheel.setItems(this.districtMap.get(this.currentCities[i]));
        this.districtWheel.setCurrentItem(0);
    }

    private void onProvinceSelected(int i) {
        String str = this.provinces[i];
        // Replacing currentCities before the city wheel's items keeps onCitySelected reading the
        // same array the wheel shows.
        this.currentCities = this.cityMap.get(str);
        this.cityWheel.setItems(this.currentCities);
        this.cityWheel.setCurrentItem(0);
        // Resets the districts to the first city of the new province, since the city wheel was
        // just moved to position 0.
        onCitySelected(0);
    }

    private void loadCityData() {
        try {
            String read = AssetFileReader.read(this.context, "city.json");
            // An empty or null result returns before provinces is assigned, leaving both maps
            // empty.
            if (TextUtils.isEmpty(read)) {
                return;
            }
            // Expects {"citylist":[{"areaName", "cities":[{"areaName",
            // "counties":[{"areaName"}]}]}]}; only areaName is read at each level.
            JSONArray jSONArray = new JSONObject(read).getJSONArray("citylist");
            this.provinces = new String[jSONArray.length()];
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                String string = jSONObject.getString("areaName");
                this.provinces[i] = string;
                JSONArray jSONArray2;
                try {
                    jSONArray2 = jSONObject.getJSONArray("cities");
                } catch (Exception unused) {
                    // a province without a city list gets no cities
                    continue;
                }
                String[] strArr = new String[jSONArray2.length()];
                for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                    JSONObject jSONObject2 = jSONArray2.getJSONObject(i2);
                    String string2 = jSONObject2.getString("areaName");
                    strArr[i2] = string2;
                    JSONArray jSONArray3;
                    try {
                        jSONArray3 = jSONObject2.getJSONArray("counties");
                    } catch (Exception unused) {
                        // a city without a county list gets no districts
                        continue;
                    }
                    String[] strArr2 = new String[jSONArray3.length()];
                    for (int i3 = 0; i3 < jSONArray3.length(); i3++) {
                        strArr2[i3] = jSONArray3.getJSONObject(i3).getString("areaName");
                    }
                    this.districtMap.put(string2, strArr2);
                }
                this.cityMap.put(string, strArr);
            }
        } catch (JSONException e2) {
            // A malformed document stops parsing at that point; names already stored in provinces
            // and the maps stay as they are.
            e2.printStackTrace();
        }
    }
}
