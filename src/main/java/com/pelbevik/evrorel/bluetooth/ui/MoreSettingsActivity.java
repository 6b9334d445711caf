/*
 * A settings screen for the Bluetooth features, with two spinners that read and write
 * position-sending intervals, stored in BluetoothPrefs in milliseconds, and three clickable rows.
 * initView wires the rows to onClick and fills both spinners. Each spinner first shows the stored
 * interval and then saves the user's choice. One row opens the track resend screen, one sends
 * teammate positions over Bluetooth when a GPS or hand-mic device is connected, and one opens the
 * hand-mic check.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import app.toast.ToastManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelbevik.android.entity.input.UserPosInfo;
import com.pelbevik.evrorel.bluetooth.BluetoothPacketBuilder;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;

import java.util.LinkedList;

public class MoreSettingsActivity extends BtBaseActivity implements View.OnClickListener {

    private static final String TAG = "MoreSettingsActivity";

    /**
     * 位置发送间隔选择
     */
    private void setupTransmitSpinner(View mainView) {
        Spinner spinner = (Spinner) mainView.findViewById(R.id.spTransmitPos);
        // There are five choices, in the same order as the millisecond values matched below. The
        // "{a}" placeholder in the minute string is replaced with the count.
        String[] values = new String[]{
                getString(com.pelbevik.globallib.R.string.n_minute).replace("{a}", "1"),
                getString(com.pelbevik.globallib.R.string.n_minute).replace("{a}", "5"),
                getString(com.pelbevik.globallib.R.string.n_minute).replace("{a}", "10"),
                getString(com.pelbevik.globallib.R.string.n_minute).replace("{a}", "20"),
                getString(com.pelbevik.globallib.R.string.n_minute).replace("{a}", "30")
        };
        spinner.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner, values) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // A recycled dropdown row is reused, and only its text and color are reset.
                if (convertView == null) {
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    convertView = inflater.inflate(R.layout.text_view, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.tvBloodType)).setTextColor(getResources().getColor(R.color.track_search_color));
                ((TextView) convertView.findViewById(R.id.tvBloodType)).setText(getItem(position));
                return convertView;
            }
        });
        // The stored gap is in milliseconds. For example, 5*60*1000 = 300000 selects the second
        // entry. A value matching none of the five leaves the spinner's selection unset.
        int time = BluetoothPrefs.getTransmitPosTimeGap();
        if(time == 1*60*1000){
            spinner.setSelection(0, true);
        }else if(time == 5*60*1000){
            spinner.setSelection(1, true);
        }else if(time == 10*60*1000){
            spinner.setSelection(2, true);
        }else if(time == 20*60*1000){
            spinner.setSelection(3, true);
        }else if(time == 30*60*1000){
            spinner.setSelection(4, true);
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // One minute is used for any position outside 0 to 4.
                int timeGap = 1*60*1000;
                switch (position){
                    case 0:
                        timeGap = 1*60*1000;
                        break;
                    case 1:
                        timeGap = 5*60*1000;
                        break;
                    case 2:
                        timeGap = 10*60*1000;
                        break;
                    case 3:
                        timeGap = 20*60*1000;
                        break;
                    case 4:
                        timeGap = 30*60*1000;
                        break;
                    default:
                        break;
                }
                BluetoothPrefs.setTransmitPosTimeGap(timeGap);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        // The click is logged before ButtonUtils handles repeated taps on the same view.
        BehaviorLogManager.getInstance().trackActivityClick(getActivity(), v);
        ButtonUtils.avoidClickRepeatly(v);
        switch (v.getId()) {
            case R.id.lyMakeUpTrackPoi:
                BaseActivity.launchActivity(getActivity(), BluetoothMakeUpSendActivity.class);
                break;
            case R.id.lyMakeUpTeamPoi:
                //检测到蓝牙设备没有连接
                if (!isExtraGpsConnected() && !isHandMicConnected()) {
                    ToastManager.showResource(com.pelbevik.globallib.R.string.please_connect_bluetooth, false);
                    return;
                }
                // If there are no shared teammate positions, a toast is shown and nothing is sent.
                LinkedList<UserPosInfo> list = BluetoothPacketBuilder.getSharedMemberPositions();
                if(list.isEmpty()){
                    ToastManager.showText("未查询到要发送的队友位置", false);
                }else{
                    BluetoothPacketBuilder.sendSharedPositions(list);
                }
                break;
            case R.id.tvHandmicCheck:
                // The activity itself serves as the Context for launching the check screen.
                HandmicCheckActitivy.launch((Context) this);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume, so it is restored after returning from the
        // launched screens.
        getActivity().setTitle(getString(com.pelbevik.globallib.R.string.more_setting));
    }

    @Override
    protected void initView(View mainView, Bundle savedInstanceState) {
        mainView.findViewById(R.id.lyMakeUpTrackPoi).setOnClickListener(this);
        mainView.findViewById(R.id.lyMakeUpTeamPoi).setOnClickListener(this);
        mainView.findViewById(R.id.tvHandmicCheck).setOnClickListener(this);
        // Both spinners are filled here, once the layout's views exist.
        setupAutoSendSpinner(mainView);
        setupTransmitSpinner(mainView);
    }

    private void setupAutoSendSpinner(View mainView) {
        Spinner spinner = (Spinner) mainView.findViewById(R.id.spAutoSend);
        String[] values = new String[]{
                getString(com.pelbevik.globallib.R.string.n_minute).replace("{a}", "1"),
                getString(com.pelbevik.globallib.R.string.n_minute).replace("{a}", "3"),
                getString(com.pelbevik.globallib.R.string.n_minute).replace("{a}", "5"),
                getString(com.pelbevik.globallib.R.string.n_minute).replace("{a}", "8"),
                getString(com.pelbevik.globallib.R.string.n_minute).replace("{a}", "10"),
                getString(com.pelbevik.globallib.R.string.n_minute).replace("{a}", "20"),
                getString(com.pelbevik.globallib.R.string.n_minute).replace("{a}", "30")
        };
        // The closed spinner view uses the application context. The dropdown rows are inflated
        // with the activity's inflater.
        spinner.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner, values) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    convertView = inflater.inflate(R.layout.text_view, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.tvBloodType)).setTextColor(getResources().getColor(R.color.track_search_color));
                ((TextView) convertView.findViewById(R.id.tvBloodType)).setText(getItem(position));
                return convertView;
            }
        });
        // The stored millisecond value is mapped to a list index. An unknown value shows the
        // 1-minute entry, and the preference only changes once the user selects an item.
        spinner.setSelection(intervalToIndex(BluetoothPrefs.getAutoSendPosTimeGap()), true);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                BluetoothPrefs.setAutoSendPosTimeGap(indexToInterval(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Converts a list position to milliseconds, in the same order as the seven labels above. For
     * example, index 3 gives 480000 ms, which is 8 minutes.
     */
    private int indexToInterval(int index) {
        switch (index) {
            case 0:
                return 60000;
            case 1:
                return 180000;
            case 2:
                return 300000;
            case 3:
                return 480000;
            case 4:
                return 600000;
            case 5:
                return 1200000;
            case 6:
                return 1800000;
        }
        // Any other index falls back to one minute.
        return 60000;
    }

    /**
     * The inverse of indexToInterval. Only the seven exact values match, so 240000, for example,
     * gives index 0.
     */
    private int intervalToIndex(int interval) {
        switch (interval) {
            case 60000:
                return 0;
            case 180000:
                return 1;
            case 300000:
                return 2;
            case 480000:
                return 3;
            case 600000:
                return 4;
            case 1200000:
                return 5;
            case 1800000:
                return 6;
        }
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_settings;
    }
}
