/*
 * A dialog pinned full-width at the bottom lets the user choose which data type one panel slot,
 * currentIndex, shows. The grid offers the types from buildDataPanelTypes, filtered by sportType.
 * The dataPanelTypes field, passed in by the caller, holds the type for each slot, and the cell
 * matching the entry at currentIndex gets the highlighted icon. Tapping a cell writes that type
 * into the list at currentIndex, saves the list under the sport type (or, when sportType is null,
 * under the recorder's track type), posts EventSportShowDataUp, and dismisses 200 ms later.
 * Tapping the outer layout closes without changes.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.evrorel.domain.events.EventSportShowDataUp;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.DataPanelType;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.io.file.SportRecordPrefs;
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：数据切换窗口 
 */
public class SportDataSelectDialog extends PositionedDialog {

    public DataTypeAdapter adapter;
    private GridView gridView;
    /**
     * This is the slot being edited; it indexes the dataPanelTypes field both when highlighting
     * and when saving.
     */
    private int currentIndex = 0;//面板的当前位置
    private SportType sportType = SportType.OTHER;
    private List<DataPanelType> dataPanelTypes;


    public SportDataSelectDialog(Context context, List<DataPanelType> dataPanelTypes, SportType sportType, int currentIndex) {
        super(context);
        this.currentIndex = currentIndex;
        this.dataPanelTypes = dataPanelTypes;
        this.sportType = sportType;
        // The fields are assigned before initView because buildDataPanelTypes reads sportType and
        // the cell binding reads currentIndex and dataPanelTypes.
        initView(context);
        getWindow().setWindowAnimations(R.style.dialog_enter_and_exit);
    }

    /**
     * Starts from a full list of 15 types and drops some by sport. For example, FLIGHT loses
     * calories, sport time, both paces and steps, leaving 10. RUN passes every test and keeps all
     * 15. A null sportType also keeps all 15, because every != comparison is true.
     */
    private List<DataPanelType> buildDataPanelTypes() {
        List<DataPanelType> dataPanelTypes = new ArrayList<>();
        dataPanelTypes.add(DataPanelType.WholeMileage);//总里程
        dataPanelTypes.add(DataPanelType.Altitude);//海拔
        dataPanelTypes.add(DataPanelType.MaxHeight);//最大海拔
        if (sportType != SportType.DRIVE && sportType != SportType.MOTORCYCLE && sportType != SportType.BOAT && sportType != SportType.FLIGHT)
        dataPanelTypes.add(DataPanelType.CalsConsumption);//卡路里
        dataPanelTypes.add(DataPanelType.WholeTime);//总时间
        if (sportType != SportType.FLIGHT)
        dataPanelTypes.add(DataPanelType.SportTime);//运动时间
        dataPanelTypes.add(DataPanelType.CurrentSpeed);//当前速度
        dataPanelTypes.add(DataPanelType.WholeAverageSpeed);//总平均速度
        dataPanelTypes.add(DataPanelType.SportAverageSpeed);//运动平均速度
        dataPanelTypes.add(DataPanelType.MaxSpeed);//最大速度
        dataPanelTypes.add(DataPanelType.TotalUp);//总上升
        dataPanelTypes.add(DataPanelType.TotalDown);//总下降
        // Current pace and average pace are added or skipped together.
        if (sportType != SportType.DRIVE &&  sportType != SportType.CLIMB && sportType != SportType.SWIMMING && sportType != SportType.MOTORCYCLE && sportType != SportType.BOAT && sportType != SportType.FLIGHT) {
            dataPanelTypes.add(DataPanelType.CurrentPace);//当前配速
            dataPanelTypes.add(DataPanelType.SportAveragePace);//平均配速
        }
        if (sportType != SportType.DRIVE && sportType != SportType.SWIMMING && sportType != SportType.SKATING && sportType != SportType.SKI&& sportType != SportType.MOTORCYCLE && sportType != SportType.BOAT && sportType != SportType.FLIGHT) {
            dataPanelTypes.add(DataPanelType.StepNum);//步数
        }
        return dataPanelTypes;
    }
    

    @Override
    public void show(){
        // The bottom full-width placement is applied before super.show so the window already has
        // that placement when it appears.
        setBottomFullWidth();
        super.show();
    }

    private void initView(Context context) {
        setContentView(R.layout.view_sport_set_data_select);
        // A monitoring event is sent each time the dialog is built, whether or not a type is then
        // picked.
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Track.SportData.SwitchData", "Track.SportData"));
        gridView = (GridView)findViewById(R.id.gvSportDataType);
        View parentView = findViewById(R.id.lySportDataSelect);
        // This local list holds the choices shown in the grid and hides the dataPanelTypes field
        // of the same name. The field, not this list, is what bind compares against and what the
        // click handler updates.
        List<DataPanelType> dataPanelTypes  = buildDataPanelTypes();
        adapter = new DataTypeAdapter(dataPanelTypes,context);
        gridView.setAdapter(adapter);
        parentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

    }

    class DataTypeAdapter extends BaseAdapter {

        private Context context;
        private List<DataPanelType> dataTypes;

        DataTypeAdapter(List<DataPanelType> dataTypes, Context context) {
            this.dataTypes = dataTypes;
            this.context = context;
        }

        /**
         * notifyDataSetChanged makes the grid rebind its cells, so every cell runs the highlight
         * test in bind again.
         */
        void refreshData(DataPanelType dataType) {
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return dataTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return dataTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            DataTypeHolder holder;
            // The holder pattern inflates and looks up views only for new rows; recycled rows get
            // their holder from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.listitem_sport_set_data_type_select, null);
                holder = new DataTypeHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DataTypeHolder) convertView.getTag();
            }
            final DataPanelType dataPanelType = (DataPanelType)getItem(position);
            holder.bind(convertView, dataPanelType);
            return convertView;
        }

        public class DataTypeHolder {
            ImageView iconView;
            TextView nameView;

            DataTypeHolder(View convertView) {
                iconView = (ImageView)convertView.findViewById(R.id.ivDataType);
                nameView = (TextView)convertView.findViewById(R.id.tvDataType);
            }

            public void bind(View convertView, final DataPanelType dataPanelType) {
                nameView.setText(dataPanelType.getName());
                // A cell is highlighted when its type is the same enum constant as the slot's
                // current entry; with a null slot list, no cell is highlighted.
                if (dataPanelTypes != null && dataPanelTypes.get(currentIndex) == dataPanelType) {
                    iconView.setImageResource(dataPanelType.getDataPanelTypeRoundBitmapResource(true));
                } else {
                    iconView.setImageResource(dataPanelType.getDataPanelTypeRoundBitmapResource(false));
                }
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The tapped cell is highlighted at once, without waiting for the grid to
                        // rebind.
                        iconView.setImageResource(dataPanelType.getDataPanelTypeRoundBitmapResource(true));
                        refreshData(dataPanelType);
                        // The caller's list is changed in place, so the caller sees the new slot
                        // type without reading it back.
                        dataPanelTypes.set(currentIndex,dataPanelType);
                        // If both sportType and the recorder's track type are null, nothing is
                        // saved, but the event below is still posted.
                        if (sportType != null){
                            SportRecordPrefs.saveDataPanelTypes(sportType,dataPanelTypes);
                        }else {
                            TrackType trackType = TrackRecorder.getInstance().getTrackType();
                            if (trackType != null){
                                SportRecordPrefs.saveDataPanelTypes(trackType,dataPanelTypes);
                            }
                        }
                        // The event carries the slot index and its new type so listeners can
                        // update just that panel.
                        EventUtil.post(new EventSportShowDataUp(currentIndex, dataPanelType));
                        // The 200 ms delay keeps the highlighted choice visible briefly before the
                        // dialog closes.
                        iconView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, 200);
                    }
                });
            }
        }

    }

}
