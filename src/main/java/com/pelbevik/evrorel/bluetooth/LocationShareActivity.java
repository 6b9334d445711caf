/*
 * Lets the user manage Bluetooth position sharing: it shows and changes the link to a device, sets
 * the auto-send and relay options, and starts resend jobs. Connection work goes through the
 * BluetoothConnector singleton. The screen follows the connector's progress by reacting to
 * EventBluetoothState codes on the main thread, and onCreate restores its views from the static
 * BluetoothConstants.isDeviceConnecting flag and from connector.isConnected(). Device picking and
 * resend-time picking run as child activities with request codes 385 and 386; onActivityResult
 * turns their results into connector.connect or a MakeUpSendThread. The two spinners and two check
 * boxes take their starting values from BluetoothPrefs and pass changes to listener classes that
 * receive this activity.
 */
package com.pelbevik.evrorel.bluetooth;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbevik.evrorel.bluetooth.hcble.HC_DeviceActivity;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.events.EventBluetoothState;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 位置共享界面
 */
public class LocationShareActivity extends TemplateActivity implements View.OnClickListener {	

	private TextView connectNameText;
	private TextView disconnectText;
	private TextView connectText;
	/** 关闭连接 */
	private Button offConnectButton;
	/** 连接蓝牙 */
	private View connectLayout;
	/** 自动发送位置信息 */
	CheckBox autoSendCheckBox;
	/** 自动转发队友位置信息 */
	private CheckBox transmitPosCheckBox;
	
	/**
	 * Shared singleton, taken in onCreate; every click and event branch reads the connection state
	 * from it.
	 */
	BluetoothConnector connector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_location_share);
		connectText = (TextView) findViewById(R.id.tvConnect);
		offConnectButton = (Button) findViewById(R.id.btOffConnect);
		connectLayout = findViewById(R.id.lyConnect);
		connectNameText = (TextView) findViewById(R.id.tvConnectName);
		disconnectText = (TextView) findViewById(R.id.tvDisconnectConnect);
		offConnectButton.setOnClickListener(this);
		titleBar.setTitle(getString(R.string.xingying));
		titleBar.addBackButton((Activity) this);
		connectLayout.setOnClickListener(this);
		findViewById(R.id.lyMakeUpTrackPoi).setOnClickListener(this);
		findViewById(R.id.lyMakeUpTeamPoi).setOnClickListener(this);
		findViewById(R.id.lyApply).setOnClickListener(this);
		findViewById(R.id.lyModifyBluetoothName).setOnClickListener(this);
		
		setupAutoSendSpinner();
		setupTransmitPosSpinner();
		
		// 自动发送位置信息 
		autoSendCheckBox = (CheckBox) findViewById(R.id.swbAutoSend);
		autoSendCheckBox.setChecked(BluetoothPrefs.isAutoSendPos());
		autoSendCheckBox.setOnCheckedChangeListener(new AutoSendCheckedListener(this));
		
		connector = BluetoothConnector.getInstance();
		// Both checks can pass; the connected branch then replaces the connecting text with the
		// device name, or with an empty name if none is known.
		if (BluetoothConstants.isDeviceConnecting) {
			offConnectButton.setVisibility(View.VISIBLE);
			connectNameText.setVisibility(View.VISIBLE);
			disconnectText.setVisibility(View.GONE);
			connectNameText.setText(getString(R.string.bluetooth_connecteding));
		}
		if (connector.isConnected()) {	
			disconnectText.setText(getString(R.string.disconnect));
			connectNameText.setVisibility(View.VISIBLE);
			connectNameText.setText(getString(R.string.connect_bluetooth_name).replace("{a}", connector.getDeviceName() != null ? connector.getDeviceName() : ""));
		}
		
		// 自动转发其他队友的位置信息
		transmitPosCheckBox = (CheckBox) findViewById(R.id.swbTransmitPos);
		transmitPosCheckBox.setChecked(BluetoothPrefs.isTransmitPos());
		transmitPosCheckBox.setOnCheckedChangeListener(new TransmitPosCheckedListener(this));
	}

	/**
	 * Seven labels built from the n_minute template; their order must match the interval check
	 * below, which maps the stored gap in milliseconds to a spinner position.
	 */
	private void setupAutoSendSpinner(){
		Spinner spinner = (Spinner) findViewById(R.id.spAutoSend);
		String[] strings = new String[]{
			getString(R.string.n_minute).replace("{a}", "1") ,
			getString(R.string.n_minute).replace("{a}", "3"), 
			getString(R.string.n_minute).replace("{a}", "5"), 
			getString(R.string.n_minute).replace("{a}", "8"), 
			getString(R.string.n_minute).replace("{a}", "10"), 
			getString(R.string.n_minute).replace("{a}", "20"), 
			getString(R.string.n_minute).replace("{a}", "30")};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.view_device_name, strings);
		adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
		AutoSendAdapter sendAdapter = new AutoSendAdapter(this, this, R.layout.spinner, strings);
		spinner.setAdapter(sendAdapter);
		// Example: a stored gap of 480,000 ms (8 minutes) selects position 3. A value that is not
		// in the list leaves the spinner's default selection.
		int interval = BluetoothPrefs.getAutoSendPosTimeGap();
		if(interval==60*1000){
			spinner.setSelection(0, true);
		}else if(interval==180*1000){
			spinner.setSelection(1, true);
		}else if(interval==300*1000){
			spinner.setSelection(2, true);
		}else if(interval==480*1000){
			spinner.setSelection(3, true);
		}else if(interval==600*1000){
			spinner.setSelection(4, true);
		}else if(interval==1200*1000){
			spinner.setSelection(5, true);
		}else if(interval==1800*1000){
			spinner.setSelection(6, true);
		}
		// The listener is attached only after the stored position has been applied.
		spinner.setOnItemSelectedListener(new AutoSendItemSelectedListener(this));
	}
	
	/**
	 * Uses the same scheme with five choices (1, 5, 10, 20 and 30 minutes); for example, 600,000
	 * ms selects position 2.
	 */
	private void setupTransmitPosSpinner(){
		Spinner spinner = (Spinner) findViewById(R.id.spTransmitPos);
		String[] strings = new String[]{
			getString(R.string.n_minute).replace("{a}", "1") ,
			getString(R.string.n_minute).replace("{a}", "5"), 
			getString(R.string.n_minute).replace("{a}", "10"), 
			getString(R.string.n_minute).replace("{a}", "20"), 
			getString(R.string.n_minute).replace("{a}", "30")};
		TransmitPosAdapter posAdapter = new TransmitPosAdapter(this, this, R.layout.spinner, strings);
		spinner.setAdapter(posAdapter);
		int interval = BluetoothPrefs.getTransmitPosTimeGap();
		if(interval==60*1000){
			spinner.setSelection(0, true);
		}else if(interval==300*1000){
			spinner.setSelection(1, true);
		}else if(interval==600*1000){
			spinner.setSelection(2, true);
		}else if(interval==1200*1000){
			spinner.setSelection(3, true);
		}else if(interval==1800*1000){
			spinner.setSelection(4, true);
		}
		spinner.setOnItemSelectedListener(new TransmitPosItemSelectedListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lyConnect:// 连接蓝牙设备
			// Tapping while connected starts a disconnect: it unchecks auto-send, clears the saved
			// device MAC and posts state 6. The connector.disconnect() call itself happens in the
			// state-6 branch of onEventMainThread when this activity receives that event.
			if (connector.isConnected()) {
				autoSendCheckBox.setChecked(false);
				SpUtils.setString("KEY_BLE_DEVICE_MAC", "");
				Toast.makeText(this, getString(R.string.bluetooth_disconnected), Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post(new EventBluetoothState(6));	
			} else {
				//连接设备
				if (!connector.isBluetoothOpen()) {
					Toast.makeText(context, getString(R.string.connect_bluetooth_text_1), Toast.LENGTH_SHORT).show();
				} else {
					// With Bluetooth on, paired devices open the picker directly under request
					// 385; otherwise a dialog asks the user first.
					if (connector.isPaired()) {
						startActivityForResult(new Intent(LocationShareActivity.this, HC_DeviceActivity.class), 385);
					} else {
						new AlertDialog.Builder(this).setIcon(android.R.drawable.btn_star)
		        		.setTitle(getString(R.string.prompt)).setMessage(getString(R.string.connect_bluetooth_text_2))
		        		.setPositiveButton(getString(R.string.confirm), new ConnectConfirmClickListener(LocationShareActivity.this) ).setNegativeButton(getString(R.string.cancel), new DisconnectClickListener(LocationShareActivity.this)).create().show();
					}
				}
			}
			break;
		case R.id.btOffConnect:// 关闭连接
			// Clears the static connecting flag so that onCreate does not restore the connecting
			// views the next time the screen opens.
			BluetoothConstants.isDeviceConnecting = false;
			connectText.setText(getString(R.string.connect_bluetooth));
			connector.disconnect();
			offConnectButton.setVisibility(View.GONE);
			connectNameText.setVisibility(View.GONE);
			break;
		case R.id.lyMakeUpTrackPoi:// 补发轨迹点
			startActivityForResult(new Intent(LocationShareActivity.this, BluetoothMakeUpSend.class), 386);
			break;
		case R.id.lyMakeUpTeamPoi:// 补发队友位置
			// Relaying team positions and renaming the device both need connector state 2;
			// otherwise the user is told to connect and nothing else happens.
			if(connector.getState()!=2){
				Toast.makeText(context, getString(R.string.please_connect_bluetooth), Toast.LENGTH_SHORT).show();
				return;
			}
			List positionInfos = BluetoothPacketBuilder.getSharedMemberPositions();
			if(positionInfos.isEmpty()){
				ToastUtils.showToast("未查询到要发送的队友位置", false);
				return;
			}
			
			if (BluetoothConnector.getInstance().getState() == 2) {
				// A null packet sends nothing and shows no toast.
				byte[] sendByte = BluetoothPacketBuilder.buildSharedPositionsPacket(positionInfos);
				if (sendByte != null) {
					BluetoothConnector.getInstance().sendData(sendByte);
					ToastUtils.showToast("已转发"+positionInfos.size()+"个队友位置", false);
				}
			}			
			break;
		case R.id.lyModifyBluetoothName:
			if(connector.getState()!=2){
				Toast.makeText(context, getString(R.string.please_connect_bluetooth), Toast.LENGTH_SHORT).show();
				return;
			}
			// The entered name is handled by BluetoothNameInputListener, which receives this
			// activity.
			new InputDialog(this, 4, getString(R.string.new_bluetooth_name), "", new BluetoothNameInputListener(LocationShareActivity.this)).show();
			break;
		case R.id.lyApply:// 打开户外商城
			CommonWebviewActivity.start(this, "http://www.outdoor-store.example/store/mall.htm?newVersionFlag=1", "户外商城", false);
			break;
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	     switch (requestCode) {
	        case 7:// 请求打开蓝牙
	            // On success, this continues to the device picker under 385, the same way a click
	            // with paired devices does.
	            if (resultCode == Activity.RESULT_OK) {
	            	startActivityForResult(new Intent(LocationShareActivity.this, HC_DeviceActivity.class), 385);
	            } else {// Bluetooth not enabled
	                Toast.makeText(this, getString(R.string.bluetooth_open_failed), Toast.LENGTH_SHORT).show();
	            }
	            break;
	        case 385://  准备连接设备
	            if (resultCode == Activity.RESULT_OK) {
	                BluetoothDevice device;
				    // The picker returns the chosen device under BluetoothDevice.EXTRA_DEVICE;
				    // connection progress then arrives as EventBluetoothState events.
				    device = data.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				    connector.connect(device);
	            }
	            break;
	        case 386:// 补发数据
	        	if(resultCode == Activity.RESULT_OK){
	        		// If the extra is missing, the time falls back to 0.
	        		startMakeUpSend(data.getLongExtra(BluetoothConstants.EXTRA_MAKE_UP_TIME, 0));
	        	}
	        	break;
	     }
	}
	
	/**
	 * time is the cutoff timestamp returned by BluetoothMakeUpSend. The resend runs on its own
	 * MakeUpSendThread, and only when the connector is connected and isConnecting is false; each
	 * refusal is shown to the user as a toast.
	 */
	public void startMakeUpSend(long time){
		if(connector.isConnected()){
			if(!connector.isConnecting){// 正在连接设备时不发送补发命令
				MakeUpSendThread makeUpSendThread = new MakeUpSendThread(this, time);
				makeUpSendThread.start();
			}else{
				Toast.makeText(LocationShareActivity.this, this.getString(R.string.connect_bluetooth_text_3), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(LocationShareActivity.this, this.getString(R.string.please_connect_bluetooth), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 蓝牙连接状态改变事件
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBluetoothState event) {
		switch (event.bluetoothState) {
		case 1:// 开始连接
			connectNameText.setVisibility(View.VISIBLE);
			connectNameText.setText(getString(R.string.bluetooth_connecteding));
			// The connect row stays unclickable while connecting and is re-enabled by success (2)
			// or failure (3).
			connectLayout.setClickable(false);
			break;
		case 2:// 连接成功
			Toast.makeText(this, getString(R.string.connect_succeed).replace("{a}", connector.getDeviceName()), Toast.LENGTH_SHORT).show();
			connectNameText.setVisibility(View.VISIBLE);
			disconnectText.setVisibility(View.VISIBLE);
			disconnectText.setText(getString(R.string.disconnect));
			connectNameText.setText(getString(R.string.connect_bluetooth_name).replace("{a}", connector.getDeviceName()));
			connectLayout.setClickable(true);
			// Success switches auto-send on and failure switches it off; when the checked state
			// changes, setChecked fires AutoSendCheckedListener just as a user toggle would.
			autoSendCheckBox.setChecked(true);
			if(offConnectButton.isShown()){
				offConnectButton.setVisibility(View.GONE);
			}
			break;
		case 3:// 连接失败
			Toast.makeText(this, getString(R.string.connect_failed).replace("{a}", connector.getDeviceName()), Toast.LENGTH_SHORT).show();
			connectNameText.setVisibility(View.GONE);
			connectLayout.setClickable(true);
			autoSendCheckBox.setChecked(false);
			break;
		case 5:// 连接中
			connectNameText.setVisibility(View.VISIBLE);
			connectNameText.setText(getString(R.string.bluetooth_connecteding));
			// Swaps the disconnect text for the off button only once, even if state 5 arrives
			// repeatedly.
			if(!offConnectButton.isShown()){
				offConnectButton.setVisibility(View.VISIBLE);
				disconnectText.setVisibility(View.GONE);
			}
			break;
		case 6:// 断开连接
			// Performs the same reset as the off button (flag cleared, connector disconnected),
			// then restores the views and unchecks auto-send.
			BluetoothConstants.isDeviceConnecting = false;
			disconnectText.setText("未连接");
			connector.disconnect();
			if(offConnectButton.isShown()){
				disconnectText.setVisibility(View.VISIBLE);
				offConnectButton.setVisibility(View.GONE);
			}
			if(connectNameText.isShown()){
				connectNameText.setVisibility(View.GONE);
			}
			autoSendCheckBox.setChecked(false);
			break;
		}
	}


	
}
