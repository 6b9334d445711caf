/*
 * Full-screen dialog for choosing a place. On show it reverse-geocodes the current location and
 * lists nearby points of interest. The user can pick a listed point, open a text search dialog, or
 * choose the recommended "no position" row. Each choice is reported to OnPoiSelectListener as a
 * SiteInfo, or as null for the no-position row, and then closes the dialog. poiList, selectedIndex
 * and the latest addressInfo are shared between the geocode callback and PoiAdapter, which renders
 * the rows and handles row clicks.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.pelbevik.android.entity.input.Pos;
import com.pelbevik.android.entity.input.SiteInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.LocationSearchResult;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import app.util.GeoUtils;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置查询对话框。默认加载时，定位到当前位置，并以当前位置为中心搜索附近点。
 * 用户可手动搜索其他位置。
 */
public class SearchPosDialog extends FullscreenBaseDialog implements View.OnClickListener{

    private Context context;
    private ImageView checkIcon;
    private PoiAdapter poiAdapter;
    private List<PoiInfo> poiList;
    /**
     * Index of the row that shows a check mark, where -1 means no row. It starts at 0, so the
     * first row would be checked until a reload resets it to -1.
     */
    private int selectedIndex =0;
    private OnPoiSelectListener listener;
    /**
     * When this is empty, the no-position row is hidden.
     */
    private String recommendPos;
    /**
     * Sets the initial state of the no-position check icon, which is selected when this is false.
     */
    private boolean noShowMyPos;
    /**
     * Holds the latest reverse-geocode result. Every row's address line is built from its
     * province, city and area, not from the POI's own data.
     */
    private QuaryLocationDetail.AddressInfo addressInfo;

    public SearchPosDialog(Context context, @Nullable String recommendPos, boolean noShowMyPos, OnPoiSelectListener onSelectListener){
        super(context);
        this.listener = onSelectListener;
        this.context = context;
        this.recommendPos = recommendPos;
        this.noShowMyPos = noShowMyPos;
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The no-position row reports null, selects its icon and closes the dialog, but only
            // when a listener is set; otherwise the click does nothing.
            case R.id.llNoShowMyPos:
                if(listener!=null){
                    listener.onSiteSelected(null);
                    selectedIndex = -1;
                    checkIcon.setSelected(true);
                    dismiss();
                }
                break;
            case R.id.llSearch:
                // The search dialog gets the city from getCity(). A chosen result is turned into a
                // SiteInfo using its GPS location, and the dialog closes even when no listener is
                // set.
                LocationSearchDialog searchDialog = new LocationSearchDialog(context, getCity(), null);
                searchDialog.setResultListener(new LocationSearchDialog.OnLocationSelectedListener() {
                    @Override
                    public void onLocationSelected(LocationSearchResult result) {
                        if(listener!=null){
                            SiteInfo siteInfo = new SiteInfo();
                            siteInfo.siteName = result.getName();
                            siteInfo.cityName = result.getCityName();
                            Pos pos = new Pos();
                            pos.longitude = result.getGpsLocation().longitude;
                            pos.latitude = result.getGpsLocation().latitude;
                            siteInfo.pos = pos;
                            selectedIndex = -1;
                            listener.onSiteSelected(siteInfo);
                            checkIcon.setSelected(false);
                        }
                        dismiss();
                    }
                });
                searchDialog.show();
                break;
        }
    }

    @Override
    public void show() {
        // Locating runs on every show, so reopening refreshes the nearby list.
        super.show();
        locateCurrent();
    }

    /**
     * Returns the first non-empty city among the listed POIs, or a fixed fallback string when the
     * list is empty or has no city. For example, POIs with cities "", null and "X" give "X".
     */
    private String getCity(){
        String city = null;
        if(poiList!=null){
            for(PoiInfo info:poiList){
                city = info.city;
                if(!TextUtils.isEmpty(city)){
                    break;
                }
            }
        }
        if(TextUtils.isEmpty(city)){
            return "中国";
        }else{
            return city;
        }
    }

    private void initView() {
        // Runs from the constructor, so the adapter is bound to an empty poiList before any
        // search; searchNearby later fills that same list object.
        setContentView(R.layout.dialog_search_pos_view);
        TitleBar title = (TitleBar) findViewById(R.id.title);
        title.addBackButton((Dialog) this);
        title.setTitle("搜索地址");
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llSearch);
        linearLayout.setOnClickListener(this);
        LinearLayout llNoShowMyPos = (LinearLayout) findViewById(R.id.llNoShowMyPos);
        llNoShowMyPos.setOnClickListener(this);
        checkIcon = (ImageView)findViewById(R.id.ivCheck);
        ListView mListView = (ListView) findViewById(R.id.mListView);
        TextView tvPoiName = (TextView) findViewById(R.id.tvPoiName);
        poiList = new ArrayList<>();
        poiAdapter = new PoiAdapter(context,poiList);
        mListView.setAdapter(poiAdapter);

        if(TextUtils.isEmpty(recommendPos)){
            llNoShowMyPos.setVisibility(View.GONE);
        }else {
            llNoShowMyPos.setVisibility(View.VISIBLE);
            tvPoiName.setText("推荐位置："+ recommendPos);
        }
        checkIcon.setSelected(!noShowMyPos);
    }


    private void locateCurrent() {
        // Without a location fix, the message depends on the GPS switch: when it is on, the fix
        // simply failed; when it is off, the user is asked to enable location in system settings.
        LatLng currentLatLng = LocationManager2.getInstance().getAccurateLatLng();
        if(currentLatLng!=null){
            searchNearby(currentLatLng);
        }else{
            if(EvrorelApplication.getInstance().isGPSOpen()){
                ToastManager.showText("无法定位当前位置", false);
            }else{
                ToastManager.showText("搜索附近的位置需要打开定位，请进入系统设置打开定位开关，并允许山行助手使用定位服务", true);
            }
        }
    }


    private void searchNearby(LatLng latLng) {
        // Needs both a valid coordinate and a usable network. Otherwise it closes the loading
        // indicator and shows a no-results message, leaving the current list as it is.
        if(GeoUtils.isValidLatLng(latLng)&& NetworkUtils.isUseable()){
            BeansExtensionsKt.showLoading(context,"信息加载中......");
            ReverseGeocodeManager.INSTANCE.requestAddress(new LatLng(latLng.latitude,latLng.longitude, false), new GeocodeCallback() {
                @Override
                public void onError() {
                        // On failure, the list and the selection are cleared before the user is
                        // told.
                        BeansExtensionsKt.dismissLoading(context);
                        poiList.clear();
                        selectedIndex = -1;
                        poiAdapter.updateData(poiList);
                        ToastManager.showText("加载地点信息失败", false);
                }

                @Override
                public void onSuccess(QuaryLocationDetail.AddressInfo addressI) {
                    // addressInfo is stored before the list is rebuilt, so getView sees the new
                    // address. The list is replaced by the result's POIs and stays empty when
                    // there are none.
                    addressInfo = addressI;
                    BeansExtensionsKt.dismissLoading(context);
                    poiList.clear();
                    selectedIndex = -1;
                    if (addressInfo.poiItems!=null&&!addressInfo.poiItems.isEmpty()){
                        poiList.addAll(addressInfo.poiItems);
                    }
                    poiAdapter.updateData(poiList);
                }
            });
        }else{
            BeansExtensionsKt.dismissLoading(context);
            ToastManager.showText("没有相关的地点信息", false);
        }
    }

    private class PoiAdapter extends BaseAdapter{

        private Context context;
        private List<PoiInfo> pois;

        /**
         * Within this dialog it is always given poiList itself, so the effect is a redraw of the
         * edited contents.
         */
        public void updateData(List<PoiInfo> pois){
            this.pois = pois;
            notifyDataSetChanged();
        }

        private PoiAdapter(Context context, List<PoiInfo> pois){
            this.context = context;
            this.pois = pois;
        }
        @Override
        public int getCount() {
            return pois.size();
        }

        @Override
        public Object getItem(int position) {
            return pois.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PoiViewHolder viewHolder;
            // Reuses a recycled row through the view holder kept in its tag, and inflates only
            // when there is nothing to reuse.
            if(convertView==null){
                viewHolder = new PoiViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.itemview_poiinfo_item,null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvPoiName);
                viewHolder.addressView = (TextView)convertView.findViewById(R.id.tvPoiAddress);
                viewHolder.checkView= (ImageView) convertView.findViewById(R.id.ivCheck);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (PoiViewHolder) convertView.getTag();
            }
            final PoiInfo poiInfo = pois.get(position);
            viewHolder.nameView.setText(poiInfo.name);
            // Every row shows the same address text, taken from addressInfo.
            if(addressInfo!=null){
                viewHolder.addressView.setText(addressInfo.province + addressInfo.city + addressInfo.area);
            }
            if(selectedIndex ==position){
                viewHolder.checkView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.checkView.setVisibility(View.INVISIBLE);
            }
            // A new listener is set on each bind and captures this row's position and POI, so a
            // recycled view reports its current item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        SiteInfo siteInfo = new SiteInfo();
                        siteInfo.siteName = poiInfo.name;
                        Pos pos = new Pos();
                        // POI coordinates pass through GeoUtils.baiduToGps, so the reported
                        // position uses GPS coordinates, as search results do.
                        LatLng gpsLatLng = GeoUtils.baiduToGps(new LatLng(poiInfo.location.latitude, poiInfo.location.longitude, false));
                        pos.longitude = gpsLatLng.longitude;
                        pos.latitude = gpsLatLng.latitude;
                        siteInfo.pos = pos;
                        siteInfo.cityName = poiInfo.city;
                        listener.onSiteSelected(siteInfo);
                        // Choosing a row clears the no-position icon and records the index before
                        // closing. With no listener, a row click does nothing.
                        checkIcon.setSelected(false);
                        selectedIndex = position;
                        dismiss();
                    }
                }
            });
            return convertView;
        }

        class PoiViewHolder {
            private TextView nameView;
            private TextView addressView;
            private ImageView checkView;
        }
    }

    /**
     * The argument is the whole SiteInfo, or null for the no-position choice.
     */
    public interface OnPoiSelectListener{
        void onSiteSelected(SiteInfo siteName);
    }
}
