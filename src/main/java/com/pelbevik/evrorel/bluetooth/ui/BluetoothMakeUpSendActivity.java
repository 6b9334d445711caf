/*
 * Lets the user ask the connected Bluetooth device to resend track data for one of four 15-second
 * windows in the last minute. A tapped row becomes a start and end time, BluetoothPacketBuilder
 * turns them into a packet, BtConnectionManager sends it, and the screen closes.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import android.os.Bundle;
import android.view.View;

import com.pelbevik.evrorel.bluetooth.BluetoothPacketBuilder;
import com.pelbevik.evrorel.bluetooth.BtConnectionManager;
import com.pelbevik.evrorel.bluetooth.entity.BleSendDataBean;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;

public class BluetoothMakeUpSendActivity extends BtBaseActivity implements View.OnClickListener {

    private static final String TAG = "BluetoothMakeUpSendActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bluetooth_make_up_send;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        rootView.findViewById(R.id.ly1).setOnClickListener(this);
        rootView.findViewById(R.id.ly2).setOnClickListener(this);
        rootView.findViewById(R.id.ly3).setOnClickListener(this);
        rootView.findViewById(R.id.ly4).setOnClickListener(this);
    }

    /**
     * Each row covers 15 seconds, counted back from now. For example, with current = 100000 ms,
     * ly3 gives start 55000 and end 70000, which is 30 to 45 seconds ago. Only these four rows are
     * registered in initView, so the zero defaults are not reached through them.
     */
    @Override
    public void onClick(View v) {

        BehaviorLogManager.getInstance().trackActivityClick(getActivity(), v);
        ButtonUtils.avoidClickRepeatly(v);
        long endTime = 0;
        long startTime = 0;
        long current = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.ly1:
                startTime = current - 15 * 1000;
                endTime = current;
                break;
            case R.id.ly2:
                startTime = current - 30 * 1000;
                endTime = current - 15 * 1000;
                break;
            case R.id.ly3:
                startTime = current - 45 * 1000;
                endTime = current - 30 * 1000;
                break;
            case R.id.ly4:
                startTime = current - 60 * 1000;
                endTime = current - 45 * 1000;
                break;
        }

        sendMakeUpData(startTime, endTime);
        // The screen closes after every tap, whether or not a packet was built and sent.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(getString(com.pelbevik.globallib.R.string.make_up_send_data));
    }

    /**
     * When the builder returns null, nothing is sent and the user gets no message.
     */
    public void sendMakeUpData(long startTime, long endTime) {
        BleSendDataBean builder = BluetoothPacketBuilder.buildTrackPacket(startTime, endTime);
        if (builder != null) {
            BtConnectionManager.getInstance().sendBleData(builder);

        }
    }


}
