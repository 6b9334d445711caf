/*
 * A fragment that runs a Bluetooth Low Energy scan and lists each named device it finds, once per
 * hardware address, in a swipe-refreshable ListView. The view tree is built once and cached in
 * rootView. Building it also fetches the Bluetooth adapter, asks for Bluetooth to be turned on
 * when it is off, and starts the first scan after 100 ms. Scanning stops in onPause and restarts
 * in onResume and after the enable request returns RESULT_OK. Scan results arrive off the UI
 * thread and are moved onto it before the shared devices list and its adapter are touched.
 */
package com.dradebex.hailiaosdk.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradebex.hailiaosdk.MResource;
import com.dradebex.hailiaosdk.adapter.ConnectAdapter;

import java.util.ArrayList;
import java.util.List;

public class ATestFragment extends Fragment implements
        OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private BluetoothAdapter mBluetoothAdapter;

    private ListView listViewContent;
    private ConnectAdapter connectAdapter;
    private SwipeRefreshLayout swipeLayout;

    private TextView textViewTitle;
    private RelativeLayout layoutNofound;
    private Button offlineLogin;

    protected View rootView;
    /**
     * The backing list shared with connectAdapter. Each change to it is followed by setDatas and
     * notifyDataSetChanged on the UI thread.
     */
    private List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();

    Button btnFragment;
    protected Handler delayHandler = new Handler();

    protected Toast toast = null;

    /**
     * Stopping before starting means a repeated call restarts the scan with the same callback
     * instead of registering it a second time.
     */
    private void scanBLeDevice() {
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }

    public void finish() {
        getActivity().finish();
    }

    protected int getWidgetId(String idName) {
        return MResource.getIdByName(getActivity(), "id", idName);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null before onCreateView sets it, or when the device has no Bluetooth,
        // and in that case scanning is skipped.
        if (mBluetoothAdapter != null) {
            scanBLeDevice();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the pending delayed first scan, so it cannot run after the fragment is destroyed.
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the enable-Bluetooth request made in onCreateView. The scan restarts
        // only when that request comes back with RESULT_OK.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && mBluetoothAdapter != null) {
            scanBLeDevice();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The views, the adapter and the first scan are set up only on the first call. Later calls
        // reuse rootView, while the click listeners below are set on every call.
        if (rootView == null) {
            rootView = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "activity_connect_box2"), null);
            layoutNofound = (RelativeLayout) rootView.findViewById(MResource.getIdByName(getActivity(), "id", "connect_layout_nofound"));
            listViewContent = (ListView) rootView.findViewById(MResource.getIdByName(getActivity(), "id", "connect_listView_connect"));
            swipeLayout = (SwipeRefreshLayout) rootView.findViewById(getWidgetId("connect_swipe_refresh"));
            swipeLayout.setOnRefreshListener(this);
            swipeLayout.setColorSchemeResources(android.R.color.holo_red_light);

            textViewTitle = (TextView) rootView.findViewById(getWidgetId("connect_textview_title"));
            offlineLogin = (Button) rootView.findViewById(getWidgetId("connect_button_offline"));

            devices.clear();
            connectAdapter = new ConnectAdapter(getActivity());
            connectAdapter.setDatas(devices);
            listViewContent.setAdapter(connectAdapter);
            final BluetoothManager mBluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = mBluetoothManager.getAdapter();
            // With no Bluetooth hardware, the fragment shows a toast, finishes the host activity
            // and returns the view early.
            if (mBluetoothAdapter == null) {
                showMsg("本机没有找到蓝牙硬件或驱动！");
                finish();
                return rootView;
            }

            // When Bluetooth is off, the system enable dialog is started with request code 1,
            // which onActivityResult checks. enable() is also called directly.
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 1);
                BluetoothAdapter.getDefaultAdapter().enable();
            }


            // The first scan is posted on delayHandler, whose queue onDestroy clears.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                     scanBLeDevice();
                    textViewTitle.setText("请选择海聊盒子");
                }
            }, 100);

        }

        listViewContent
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                    }
                });

        offlineLogin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });

        return rootView;
    }


    BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi,
                             byte[] scanRecord) {
            // getActivity() returns null once the fragment is detached, and results that arrive
            // then are dropped.
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // The scan callback does not run on the UI thread, so list and view changes are posted
            // there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Devices that report no name are never listed.
                    if (device.getName() == null) {
                        return;
                    }

                    layoutNofound.setVisibility(View.GONE);
                    // For the first result there is nothing to compare against, so it is added
                    // directly.
                    if (devices.size() == 0) {
                        devices.add(device);
                        connectAdapter.setDatas(devices);
                        connectAdapter.notifyDataSetChanged();
                        return;
                    }

                    // 按地址去重
                    boolean isFind = false;
                    // Example: two reports from the same address. For the second one, the loop
                    // finds a match, so it is not added again and each address appears once.
                    for (int i = 0; i < devices.size(); i++) {
                        if (device.getAddress().equals(
                                devices.get(i).getAddress())) {
                            isFind = true;
                        }
                    }
                    if (!isFind) {
                        devices.add(device);
                        connectAdapter.setDatas(devices);
                        connectAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    @Override
    public void onRefresh() {
        // Shows the spinner, then after 500 ms hides it, empties the list, shows the not-found
        // layout and rescans. The next named device the scan reports hides that layout again.
        swipeLayout.setRefreshing(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                swipeLayout.setRefreshing(false);
                devices.clear();
                connectAdapter.setDatas(devices);
                connectAdapter.notifyDataSetChanged();
                layoutNofound.setVisibility(View.VISIBLE);
                scanBLeDevice();
            }
        }, 500);

    }

    /**
     * Reuses one Toast and replaces its text. Creation and setText run on the calling thread, and
     * only show() is posted to the UI thread.
     */
    protected void showMsg(String msg) {
        if (toast == null) {
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast.show();
            }
        });
    }

}
