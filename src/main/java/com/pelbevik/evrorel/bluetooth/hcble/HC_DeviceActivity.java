/*
 * Screen that scans for BLE devices with the shared BluetoothScanner and lists them for the user
 * to pick one. The scanner reports through the ScanListener callbacks. Found devices are posted to
 * the UI thread via DeviceFoundRunnable, and DeviceAdapter keeps devices and their RSSI in two
 * index-aligned lists. The scanning flag is changed only by onScanStarted/onScanStopped, so the
 * button label and the toggle follow what the scanner reports, not what was requested.
 */
package com.pelbevik.evrorel.bluetooth.hcble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;

import java.util.ArrayList;

/** 蓝牙连接页面
 * 1、显示搜索到的蓝牙模块
 *  2、点击连接
 *  
 */
public class HC_DeviceActivity extends TemplateActivity implements BluetoothScanner.ScanListener{
	private BluetoothScanner scanner;
	private Button scanButton;
	private ListView listView;
	/**
	 * Parallel to DeviceAdapter.devices: entry i is the RSSI of device i. It is created in the
	 * adapter constructor and must be added to and cleared together with the device list.
	 */
	private ArrayList<Integer> rssiList;
	
	DeviceAdapter adapter;
	//是否扫描
	boolean scanning = false;
	//请求蓝牙请求
	int requestCode = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hc_ble_device);
        
        titleBar.addBackButton(this);
        titleBar.setTitle("设备连接");

		scanner = BluetoothScanner.getInstance();
		// The listener is cleared again in onDestroy, so the singleton scanner does not keep
		// calling a destroyed activity.
		scanner.setScanListener(this);
        initViews();  //界面控件初始化
        // Must run after the scanner is assigned, since it queries scanner.isBluetoothEnabled().
        checkBluetoothSupport();   //监测蓝牙模块是否支持

	
         // 初始化listView 
		adapter = new DeviceAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));

    }

    private void initViews(){
    	scanButton = (Button)findViewById(R.id.scan_dev_btn);
    	listView = (ListView)findViewById(R.id.lv);
    }
    /**
     *    检测蓝牙模块是否支持，不支持就关闭界面 
     */
    private void checkBluetoothSupport(){
    	//判断设备是否支持BLE
    	if(!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)){
    		Toast.makeText(this, "不支持BLE", Toast.LENGTH_SHORT).show();
    		finish();
    	}
    	//判断蓝牙是否开启，开启界面提示，未开启系统弹出提示
		if(!scanner.isBluetoothEnabled()){   //若蓝牙未开启
			Intent intent=new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);		//弹出系统提示蓝牙开启的提示框
			// Shows the system dialog asking to turn Bluetooth on; the result comes back with
			// request code 1.
			startActivityForResult(intent, requestCode );
		}
    }
    
    //处理不同按钮的事件
    public void onClick(View view){
        // Toggles on the callback-driven flag: while a scan is reported as running the click stops
        // it, otherwise it starts one.
        if(scanning){   // 是否正在搜索
            stopScan();
        }else{
            startScan();
        }
    }

    /** 开始扫描蓝牙设备 */
    private void startScan(){
        scanner.startScan();
    }

    // 找到设备
    @Override
    public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
    	// Scan results may arrive off the main thread, and the adapter and views may only be
    	// touched on the UI thread.
    	runOnUiThread(new DeviceFoundRunnable(this, device, rssi));
    }
    
    // 开始扫描
    @Override
	public void onScanStarted() {
    	scanButton.setText("正在扫描...");
		scanning = true;
		}
    
	// 停止扫描
    @Override
	public void onScanStopped() {
    	scanButton.setText("扫描设备");
		scanning = false;
	}
    
    //外部需要停止搜索蓝牙，则调用该函数
    final void stopScan(){
        scanner.stopScan();
    }

    @Override
    protected void onDestroy() {
        // A running scan is stopped and the listener detached before teardown, so no callbacks
        // reach this activity afterwards.
        if(scanning){
            stopScan();
        }
        scanner.setScanListener(null);
        super.onDestroy();
    }
    

	//listView分配器，绑定视图
	class DeviceAdapter extends BaseAdapter{
		private ArrayList<BluetoothDevice> devices;
		private LayoutInflater inflater;
		
		public DeviceAdapter() {
			super();
			// Creating an adapter replaces the activity's rssiList, keeping it aligned with this
			// adapter's empty device list.
			rssiList = new ArrayList<Integer>();
			devices = new ArrayList<BluetoothDevice>();			//BluetoothDevice 该类用于load 连接设备
			inflater = HC_DeviceActivity.this.getLayoutInflater();
		}

		public void addDevice(BluetoothDevice device, int rssi){
			// Duplicates are detected with BluetoothDevice equality, so a device keeps the RSSI of
			// its first sighting; seen at -60 and then at -50, it still shows -60.
			if(!devices.contains(device)){
				devices.add(device);
				rssiList.add(rssi);
			}
		}

		public BluetoothDevice getDevice(int position){
			return devices.get(position);
		}
		
		/**
		 * Both lists are cleared together so positions stay aligned.
		 */
		public void clearDevices(){
			devices.clear();
			rssiList.clear();
		}

		@Override
		public int getCount() {
			return devices.size();
		}

		@Override
		public Object getItem(int position){
			return devices.get(position);
		}

		@Override
		public long getItemId(int position){
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent){
			view = inflater.inflate(R.layout.listitem_hc_ble_device, null);
			TextView tv_addr = (TextView)view.findViewById(R.id.tv_deviceAddr);
			TextView tv_name = (TextView)view.findViewById(R.id.tv_deviceName);
			TextView tv_rssi = (TextView)view.findViewById(R.id.tv_rssi);
			//get BluetoothDevice
			BluetoothDevice device = devices.get(position);
			tv_addr.setText(device.getAddress());
			tv_name.setText(device.getName());
			// Appending "" turns the int into text; setText(int) would treat the number as a
			// string resource id.
			tv_rssi.setText(rssiList.get(position)+"");
			return view;
		}
		
	}
}
