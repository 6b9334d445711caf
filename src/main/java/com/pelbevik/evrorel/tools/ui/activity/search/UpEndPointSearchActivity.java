/*
 * Lets the user pick a start point and an end point, then opens a track query between them. Each
 * point can come from three places: the current location, reverse-geocoded at startup; a map
 * picker, returned through onActivityResult; or a tap on a history row. All three write the same
 * up/end coordinate and name fields and show the same start or end panel. A coordinate of 999
 * means a point is not set, and the delete icons restore that value. Picked points are saved as
 * history records of type 2, the adapter shows up to ten of them, and a history change event
 * reloads the list.
 */
package com.pelbevik.evrorel.tools.ui.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventHistoryRecordChange;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.HistoryRecord;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.UpEndSearchHistoryRecord;
import com.pelbevik.evrorel.tools.io.db.access.HistoryRecordDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSelectMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.mapsearch.TrackMapUpToEndActivity;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;

import app.bitmap.ListViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description : 选择起点和终点进行轨迹查询界面
 */
public class UpEndPointSearchActivity extends TemplateActivity implements View.OnClickListener {
    /**
     * Request codes passed to the map picker; onActivityResult uses them to tell whether the
     * returned point is the start or the end.
     */
    private static final int REQUEST_UP_POINT = 0x01;
    private static final int REQUEST_END_POINT = 0x02;

    /**
     * Each point has two visual states: the prompt view (upPointPart/endPointPart) while unset,
     * and the area panel with name and address text once chosen. Every path that sets or clears a
     * point swaps these.
     */
    private TextView startAddressText;
    private TextView upPointPart;
    private TextView endPointPart;
    private TextView startAreaText;
    private TextView endAreaText;
    private TextView endAddressText;
    private LinearLayout startAreaPart;
    private LinearLayout endAreaPart;
    private TextView clearHistoryText;
    private LinearLayout clearHistoryPart;
    private RelativeLayout historyTitlePart;

    private ListView historyListView;// 历史记录listview
    private HistoryAdapter historyAdapter;

    // 起点经纬度
    private double upLatitude = 999;
    /**
     * 999 lies outside any valid latitude or longitude, so it marks a point as not set. The search
     * button, the picker launch and the delete icons all test or restore this value.
     */
    private double upLongitude = 999;
    // 终点经纬度
    private double endLatitude = 999;
    private double endLongitude = 999;
    //地址位置名称
    private String upAddressName = "";
    /**
     * Names handed to the track screen. They hold the landmark name, or a coordinate label built
     * in onActivityResult when the picker returns no names.
     */
    private String endAddressName = "";

    /**
     * Wires the title bar, finds views, starts the reverse geocode of the current position and
     * loads history. It runs once from onCreate after setContentView, which is what lets
     * getViewById find these views.
     */
    private void setupViews() {
        titleBar.setTitle(getString(R.string.up_end_search_title));
        titleBar.addBackButton((Activity) this);
        titleBar.addRightText(getString(R.string.search), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Search is refused only when both points are unset. With one point set, the
                // search goes ahead while the other point's fields still hold 999; for example,
                // start (31.2, 121.5) with no end passes end coordinates of 999.
                if (upLatitude == 999 && upLongitude == 999 && endLatitude == 999 && endLongitude == 999) {
                    showToastInfo("请输入起点或者终点位置", false);
                } else {
                    LatLng upLatlng = new LatLng(upLatitude, upLongitude, false);
                    LatLng endLatlng = new LatLng(endLatitude, endLongitude, false);
                    //查询历史轨迹
                    TrackMapUpToEndActivity.startTrackMap(UpEndPointSearchActivity.this, upLatlng.latitude, upLatlng.longitude, endLatlng.latitude, endLatlng.longitude, upAddressName, endAddressName);
                }
            }
        });
        upPointPart = (TextView) getViewById(R.id.up_point_part);
        endPointPart = (TextView) getViewById(R.id.end_point_part);
        //起点
        startAreaText = (TextView) getViewById(R.id.tvStartedArea);//地址名称
        startAddressText = (TextView) getViewById(R.id.tvStartedAdderss);//地址
        startAreaPart = (LinearLayout) getViewById(R.id.StartedArea_part);
        //终点
        endAreaText = (TextView) getViewById(R.id.tvEndedArea);//地址名称
        endAddressText = (TextView) getViewById(R.id.tvEndedAdderss);//地址
        endAreaPart = (LinearLayout) getViewById(R.id.EndArea_part);

        // The footer holds the clear-history control. It is inflated without a parent and starts
        // hidden; setHistoryList shows it once records exist.
        View footView = LayoutInflater.from(this).inflate(R.layout.listview_search_bottom, null);
        clearHistoryPart = (LinearLayout) footView.findViewById(R.id.up_end_search_ClearHistory);
        clearHistoryPart.setVisibility(View.GONE);
        clearHistoryText = (TextView) footView.findViewById(R.id.up_end_search_tvClearHistory);

        historyListView = (ListView) getViewById(R.id.up_end_search_listview);
        historyListView.addFooterView(footView, null, true);
        historyTitlePart = (RelativeLayout) getViewById(R.id.up_end_point_history_title);

        //初始化起点位置为当前所在位置
        final LatLng latlng = LocationManager2.getInstance().getAccurateLatLng();
        // Without a location fix the start stays unset and its prompt stays visible.
        if (latlng != null) {
            ReverseGeocodeManager.INSTANCE.requestAddress(latlng, new GeocodeCallback() {

                @Override
                public void onSuccess(QuaryLocationDetail.AddressInfo addressInfo) {
                    // String concatenation never yields null, so the check below depends in
                    // practice on the landmark name and on whether the joined parts are empty.
                    String address_name = addressInfo.city + addressInfo.area + addressInfo.route + addressInfo.streetNumber;
                    String location_name = addressInfo.landmarks;
                    if ((address_name != null && !address_name.isEmpty()) && (location_name != null && !location_name.isEmpty())) {
                        upPointPart.setVisibility(View.INVISIBLE);
                        startAreaPart.setVisibility(View.VISIBLE);
                        startAreaText.setText(location_name);
                        startAddressText.setText(address_name);
                        // The start fields are set only here on success, so a search made before
                        // this callback arrives, or after onError, treats the start as unset.
                        // Unlike a picker result, this point is not written to history.
                        upAddressName = location_name;
                        upLatitude = latlng.latitude;
                        upLongitude = latlng.longitude;
                    }
                }

                @Override
                public void onError() {
                }
            });

        }

        // The adapter is created only after the list, footer and title views are found, because
        // setHistoryList toggles their visibility.
        historyAdapter = new HistoryAdapter(this);
        historyListView.setAdapter(historyAdapter);
        // Loads up to ten records of type 2, the type every saveHistory call on this screen
        // writes. A null or empty result leaves the list views as laid out.
        List<HistoryRecord> list = HistoryRecordDB.getInstace().queryByType(2L, 10);
        if (list != null && list.size() > 0) {
            historyAdapter.setHistoryList(list);
            ListViewHelper.setListViewHeight(historyListView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        String address_name;
        String location_name;
        switch (requestCode) {
            case REQUEST_UP_POINT:
                address_name = data.getStringExtra("result_lating_address");
                location_name = data.getStringExtra("result_lating_address_name");
                upAddressName = location_name;
                // Coordinates are stored before the name check, so even a pick without names
                // becomes a set point. A missing extra reads as 0.
                upLatitude = data.getDoubleExtra("result_lat", 0);
                upLongitude = data.getDoubleExtra("result_lon", 0);
                // With both an address and a landmark name, the panel shows both and history keeps
                // both. Otherwise the label falls back to coordinates with E and N suffixes and
                // the address line is hidden. History then stores that label with an empty
                // address, which later makes the history row hide its address line too.
                if ((address_name != null && !address_name.isEmpty()) && (location_name != null && !location_name.isEmpty())) {
                    upPointPart.setVisibility(View.INVISIBLE);
                    startAreaPart.setVisibility(View.VISIBLE);
                    startAreaText.setText(location_name);
                    startAddressText.setText(address_name);
                    startAddressText.setVisibility(View.VISIBLE);
                    //存入历史记录数据
                    saveHistory(upLatitude, upLongitude, location_name, address_name);
                } else {
                    upPointPart.setVisibility(View.INVISIBLE);
                    startAreaPart.setVisibility(View.VISIBLE);
                    // The fallback label puts longitude first, then latitude. upAddressName takes
                    // the same text so the track screen still receives a name.
                    startAreaText.setText(LatlonUtil.transToMSAbs(upLongitude) + "E" + ", " + LatlonUtil.transToMSAbs(upLatitude) + "N");
                    upAddressName = LatlonUtil.transToMSAbs(upLongitude) + "E" + ", " + LatlonUtil.transToMSAbs(upLatitude) + "N";
                    startAddressText.setText("");
                    startAddressText.setVisibility(View.GONE);
                    //存入历史记录数据
                    saveHistory(upLatitude, upLongitude, LatlonUtil.transToMSAbs(upLongitude) + "E" + "  " + LatlonUtil.transToMSAbs(upLatitude) + "N", "");
                }
                break;
            case REQUEST_END_POINT:
                address_name = data.getStringExtra("result_lating_address");
                location_name = data.getStringExtra("result_lating_address_name");
                // Mirrors the start case for the end point, with the same fallback to a coordinate
                // label when either name is empty.
                endAddressName = location_name;
                endLatitude = data.getDoubleExtra("result_lat", 0);
                endLongitude = data.getDoubleExtra("result_lon", 0);
                if ((address_name != null && !address_name.isEmpty()) && (location_name != null && !location_name.isEmpty())) {
                    endPointPart.setVisibility(View.INVISIBLE);
                    endAreaPart.setVisibility(View.VISIBLE);
                    endAreaText.setText(location_name);
                    endAddressText.setText(address_name);
                    endAddressText.setVisibility(View.VISIBLE);
                    //存入历史记录数据
                    saveHistory(endLatitude, endLongitude, location_name, address_name);
                } else {
                    endPointPart.setVisibility(View.INVISIBLE);
                    endAreaPart.setVisibility(View.VISIBLE);
                    endAreaText.setText(LatlonUtil.transToMSAbs(endLongitude) + "E" + "  " + LatlonUtil.transToMSAbs(endLatitude) + "N");
                    endAddressName = LatlonUtil.transToMSAbs(endLongitude) + "E" + "  " + LatlonUtil.transToMSAbs(endLatitude) + "N";
                    endAddressText.setText("");
                    endAddressText.setVisibility(View.GONE);
                    //存入历史记录数据
                    saveHistory(endLatitude, endLongitude, LatlonUtil.transToMSAbs(endLongitude) + "E" + "  " + LatlonUtil.transToMSAbs(endLatitude) + "N", "");
                }
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_start_search_part: {
                // 未设置起点时以 (0, 0) 打开选点地图
                double upLat = 0;
                double upLng = 0;
                // A start restored from history or from geocoding counts as set, so the picker
                // reopens at that point.
                if (upLatitude != 999 && upLongitude != 999) {
                    upLat = upLatitude;
                    upLng = upLongitude;
                }
                // REQUEST_UP_POINT comes back in onActivityResult and routes the picked point into
                // the start fields.
                LocationSelectMapActivity.startForResult(this,
                        upLat, upLng,
                        R.drawable.point_interest,
                        getString(R.string.up_end_search_choose),
                        getString(R.string.search_map_text_1),
                        getString(R.string.location_present_select),
                        true, REQUEST_UP_POINT);
                break;
            }
            case R.id.rl_end_search_part: {
                // 未设置终点时以 (0, 0) 打开选点地图
                double endLat = 0;
                double endLng = 0;
                if (endLatitude != 999 && endLongitude != 999) {
                    endLat = endLatitude;
                    endLng = endLongitude;
                }
                LocationSelectMapActivity.startForResult(this,
                        endLat, endLng,
                        R.drawable.point_interest,
                        getString(R.string.up_end_search_choose),
                        getString(R.string.search_map_text_1),
                        getString(R.string.location_present_select),
                        true, REQUEST_END_POINT);
                break;
            }
            // Clears both the shown list and every stored type 2 record. Only the footer is
            // hidden; the list view and its title keep their visibility.
            case R.id.up_end_search_ClearHistory:
                //清除历史记录
                historyAdapter.clearHistory();
                HistoryRecordDB.getInstace().deleteByType(2L);
                clearHistoryPart.setVisibility(View.GONE);
                break;
            // Restores the start to unset. The prompt reappears, the panel is hidden but keeps its
            // space (INVISIBLE), and the fields return to 999 and an empty name, so the next
            // picker opens at (0, 0).
            case R.id.ivDelete_up:
                upPointPart.setVisibility(View.VISIBLE);
                startAreaPart.setVisibility(View.INVISIBLE);
                startAreaText.setText("");
                startAddressText.setText("");

                upLatitude = 999;
                upLongitude = 999;
                upAddressName = "";
                break;
            // Same reset for the end point, so the next end pick also opens at (0, 0).
            case R.id.ivDelete_end:
                endPointPart.setVisibility(View.VISIBLE);
                endAreaPart.setVisibility(View.INVISIBLE);
                endAreaText.setText("");
                endAddressText.setText("");

                endLatitude = 999;
                endLongitude = 999;
                endAddressName = "";
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before setupViews, since every view lookup there reads this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_end_point_search);
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHistoryRecordChange event) {
        if (event.historyType == 2L) {
            historyAdapter.clearHistory();
            historyAdapter.setHistoryList(HistoryRecordDB.getInstace().queryByType(event.historyType, 10));
            ListViewHelper.setListViewHeight(historyListView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //上传进入上下行轨迹查询页面埋点事件
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Discovery.Search.EnterSearchForStartpointAndEndpointInterface", "Discovery.Search"));
    }

    /**
     * Plain launch through IntentUtil; startActivity below launches for a result under the
     * caller's request code instead.
     */
    public static void start(Context ctx) {
        IntentUtil.startActivity(ctx, new Intent(ctx, UpEndPointSearchActivity.class));
    }

    /**
     * Opens the start and end point search for a result under requestCode; nothing happens
     * without an activity.
     */
    public static void startActivity(Activity activity, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, UpEndPointSearchActivity.class), requestCode);
        }
    }

    /**
     * @description 保存查询历史记录数据
     * @param search__lat 纬度
     * @param search__lng 经度
     * @param search_address_name 地址名称
     * @param search_address 具体地址
     */
    private void saveHistory(double search__lat, double search__lng, String search_address_name, String search_address) {
        // The point is wrapped as the model data of a type 2 entry, with the display name as the
        // record name. getView reads it back through getModelData.
        UpEndSearchHistoryRecord historyRecord = new UpEndSearchHistoryRecord(search__lat, search__lng, search_address_name, search_address);
        HistoryRecordDB.getInstace().addNameNotRepeat(new HistoryRecord(2L, search_address_name, historyRecord));
    }

    /**
     * 历史数据适配器
     */
    public class HistoryAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        /**
         * Holds the list passed in, not a copy, so clearHistory empties that same list object.
         */
        private List<HistoryRecord> historyList;

        public HistoryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            // Starting with an empty list keeps getCount at zero before data arrives. Since the
            // argument is null, no views are shown or hidden here.
            setHistoryList(null);
        }

        /**
         * A null list becomes a fresh empty list and leaves visibility untouched. A non-null list
         * shows or hides the list, footer and title together by its size. Being synchronized with
         * clearHistory, a swap and a clear on the same adapter cannot interleave.
         */
        public synchronized void setHistoryList(List<HistoryRecord> historyList) {
            if (historyList == null) {
                this.historyList = new ArrayList<HistoryRecord>();
            } else {
                this.historyList = historyList;
                if (this.historyList.size() > 0) {
                    historyListView.setVisibility(View.VISIBLE);
                    clearHistoryPart.setVisibility(View.VISIBLE);
                    historyTitlePart.setVisibility(View.VISIBLE);
                } else {
                    historyListView.setVisibility(View.GONE);
                    clearHistoryPart.setVisibility(View.GONE);
                    historyTitlePart.setVisibility(View.GONE);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Empties the current list in place and hides only the footer; the list view and title
         * stay as they were.
         */
        public synchronized void clearHistory() {
            historyList.clear();
            clearHistoryPart.setVisibility(View.GONE);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.historyList.size();
        }

        @Override
        public Object getItem(int position) {
            return this.historyList.get(position);
        }

        public List<HistoryRecord> getHistoryList() {
            return historyList;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses row views through the ViewHolder tag. Both click listeners are set again on
            // every bind so they capture the record at this position, not the record a recycled
            // row showed before.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(UpEndPointSearchActivity.this).inflate(R.layout.up_end_search_history, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.tvHistoryAddresName);//地址名称
                holder.addressText = (TextView) convertView.findViewById(R.id.tvHistoryAddres);//地址
                holder.upSelectPart = (RelativeLayout) convertView.findViewById(R.id.up_select_part);
                holder.endSelectPart = (RelativeLayout) convertView.findViewById(R.id.end_select_part);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final UpEndSearchHistoryRecord record = historyList.get(position).getModelData(UpEndSearchHistoryRecord.class);
            holder.nameText.setText(record.search_address_name);
            holder.addressText.setText(record.search_address);
            // Records saved from a coordinate-only pick have an empty address, so their second
            // line is hidden. Visibility is set in both branches because a recycled row may carry
            // the other state.
            if (record.search_address.isEmpty()) {
                holder.addressText.setVisibility(View.GONE);
            } else {
                holder.addressText.setVisibility(View.VISIBLE);
            }
            //设置为起点
            holder.upSelectPart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Copies the record into the start fields and panel, leaving the same state a
                    // picker result would, but without writing history again.
                    upPointPart.setVisibility(View.INVISIBLE);
                    startAreaPart.setVisibility(View.VISIBLE);
                    startAreaText.setText(record.search_address_name);
                    startAddressText.setText(record.search_address);
                    if (record.search_address.isEmpty()) {
                        startAddressText.setVisibility(View.GONE);
                    } else {
                        startAddressText.setVisibility(View.VISIBLE);
                    }
                    upAddressName = record.search_address_name;
                    upLatitude = record.search__lat;
                    upLongitude = record.search__lng;
                }
            });
            //设置为终点
            holder.endSelectPart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same copy for the end point, replacing whatever end was set before.
                    endPointPart.setVisibility(View.INVISIBLE);
                    endAreaPart.setVisibility(View.VISIBLE);
                    endAreaText.setText(record.search_address_name);
                    endAddressText.setText(record.search_address);
                    if (record.search_address.isEmpty()) {
                        endAddressText.setVisibility(View.GONE);
                    } else {
                        endAddressText.setVisibility(View.VISIBLE);
                    }
                    endAddressName = record.search_address_name;
                    endLatitude = record.search__lat;
                    endLongitude = record.search__lng;
                }
            });

            return convertView;
        }

        /**
         * Caches a row's four views so recycled rows skip findViewById.
         */
        private class ViewHolder {
            private TextView nameText;
            private TextView addressText;
            private RelativeLayout upSelectPart;
            private RelativeLayout endSelectPart;
        }

    }
}
