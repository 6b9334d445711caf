/*
 * Checks whether the hand mic's PTT key triggers position forwarding by labelling each
 * EventHandmicData message it receives. The screen closes itself at start unless the mic is
 * connected or connecting. Each message with data is classified and appended to a log. The verdict
 * reports success once any PTT command has arrived since the screen opened or since the last
 * retry. While resumed, a check timestamp is kept in BluetoothPrefs, and it is reset to 0 on stop.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.bluetooth.BtConnectionManager;
import com.pelbevik.evrorel.bluetooth.entity.EventHandmicData;
import com.pelbevik.evrorel.tools.config.State;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs;
import com.pelbevik.evrorel.tools.mockgps.NmeaParser;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import app.util.AppContext;
import app.toast.ToastManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手麦检测
 */
public class HandmicCheckActitivy extends BtBaseActivity {

    TextView receivedDataText;
    TextView resultView;
    TextView retryView;

    //首次收到数据
    private boolean firstDataPending = true;
    //是否收到过PTT命令
    private boolean pttCommandSeen = false;

    /**
     * Uses the application context, so it can be called without an Activity.
     */
    public static void launch() {
        launch(AppContext.getContext());
    }

    public static void launch(Context context) {
        // A null context does nothing.
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, HandmicCheckActitivy.class);
            IntentUtil.startActivity(context, intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.pelbevik.evrorel.tools.R.layout.activity_handmic_check;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // finish() only requests closing, so the rest of initView still runs and sets up the
        // views.
        if (!isHandMicConnected() && BtConnectionManager.getInstance().getBleConnectState() != State.Bluetooth.STATE_CONNECTING) {
            ToastManager.showResource(R.string.handmic_not_connected, false);
            finish();
        }

        receivedDataText = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tvBluetoothData);
        resultView = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tvResult);
        retryView = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.btnRetryCheckHandMic);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(getActivity(), v);
                receivedDataText.setText("等待接收手麦命令...");
                // Retry clears both flags. The next message then rewrites the log header, and the
                // PTT verdict starts over as a failure.
                firstDataPending = true;
                pttCommandSeen = false;
                resultView.setVisibility(View.GONE);
                retryView.setVisibility(View.GONE);
            }
        });

        setTitle(R.string.handmic_check);
        receivedDataText.setText("等待接收手麦命令...");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHandmicData event) {
        // The verdict defaults to failure and is replaced only once a PTT command has been seen.
        String text = "PTT键触发转发位置功能异常！\r\n可以尝试：" + getString(R.string.msg_tips_repair_ptt_method_shutdown);

        // Messages with null data leave the log and the verdict untouched.
        if (event.getMData() != null) {
            if (firstDataPending) {
                firstDataPending = false;
                receivedDataText.setText("接收到手麦数据：\r\n\r\n");
            }

            String requestType = "";
            // The checks run in order and the first match wins. An exact "PTT" or "*PTT" is
            // labelled before the GPS, $GPWPL and "TEXT LM1S" checks are tried.
            if ("*PTT".equals(event.getMData()) || "PTT".equals(event.getMData())) {
                pttCommandSeen = true;
                requestType = "PTT转发命令";
            } else if (NmeaParser.isGpsSentence(event.getMData())) {
                requestType = "定位数据";
            } else if (event.getMData().contains("$GPWPL")) {
                requestType = "Aprs数据(正常)";
            } else if (event.getMData().contains("TEXT LM1S")) {
                requestType = "Aprs数据(乱码)";
            } else {
                requestType = "其他数据";
            }

            // The flag stays set, so later non-PTT messages keep reporting success until retry.
            if (pttCommandSeen) {
                text = "PTT键触发转发位置功能正常！";
            }

            receivedDataText.append(requestType + "\r\n");
            resultView.setVisibility(View.VISIBLE);
            retryView.setVisibility(View.VISIBLE);
            resultView.setText(formatStr(R.string.msg_tips_check_handmic_ptt_method, new Object[]{text}));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timestamp is set on every resume and cleared on every stop, so it is non-zero only
        // while this screen has been shown.
        BluetoothPrefs.setHandMicCheckTime(System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        BluetoothPrefs.setHandMicCheckTime(0);
    }

}
