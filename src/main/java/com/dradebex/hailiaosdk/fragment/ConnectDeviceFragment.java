/*
 * Lists nearby Bluetooth LE devices that have a name and connects to the one the user taps, then
 * marks the Beidou box online once a login receipt or user id check passes. datasInit checks that
 * BLE is supported, asks for Bluetooth to be enabled if it is off, sets up the list and dialog
 * listeners, and starts a scan 100 ms later. mLeScanCallback fills the shared devices list, and a
 * tap on a row hands that address to DradebexManager.connectBle while waitProgressDlg is shown.
 * onReceiveLoginreceipt and onReceiveBeidouUserId close the dialog, stop scanning, set
 * MainApp.bleOnline and schedule checkBeidouTime. The many other listener callbacks are empty
 * apart from two that show a toast.
 */
package com.dradebex.hailiaosdk.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradebex.hailiaosdk.AgentListener;
import com.dradebex.hailiaosdk.MResource;
import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.adapter.ConnectAdapter;
import com.dradebex.hailiaosdk.beidou.DradebexHandler;
import com.dradebex.hailiaosdk.beidou.DradebexManager;
import com.dradebex.hailiaosdk.constant.YDIType;
import com.dradebex.hailiaosdk.dto.CardLocationDto;
import com.dradebex.hailiaosdk.dto.GpsSatelliteDto;
import com.dradebex.hailiaosdk.dto.LoginReceiptDto;
import com.dradebex.hailiaosdk.dto.TobuluLogicDto;
import com.dradebex.hailiaosdk.dto.TrailCacheDto;
import com.dradebex.hailiaosdk.dto.TrailCatalogDto;
import com.dradebex.hailiaosdk.entity.UserMessage;
import com.dradebex.hailiaosdk.dradebexListner.HlConnectCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlGetVersionCallBack;
import com.dradebex.hailiaosdk.util.DradebexMethod;
import com.dradebex.hailiaosdk.view.TextProgressDialog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.core.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectDeviceFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, DradebexHandler.OnBeidouMessageReceiveListner {

	/**
	 * Shown while the list is empty; hidden by the first named scan result and shown again by
	 * onRefresh.
	 */
	private RelativeLayout layoutNofound;// 未发现
	/**
	 * Modal wait dialog kept open from a row tap until connect failure, connect success, a login
	 * or user id result, or cancelLink.
	 */
	private TextProgressDialog waitProgressDlg;// 等待
	private BluetoothAdapter mBluetoothAdapter;
	private ListView listViewContent;
	private SwipeRefreshLayout swipeLayout;
	private TextView textViewTitle;// 标题
	private ConnectAdapter connectAdapter;
	/**
	 * The list given to connectAdapter: the scan callback appends to it, onRefresh clears it, and
	 * row clicks index it by position, so adapter order and list order must stay the same.
	 */
	private List<BluetoothDevice> devices = new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return MResource.getIdByName(getActivity(), "layout",
				"activity_connect_box2");
	}

	@Override
	protected void viewsInit() {
		layoutNofound = (RelativeLayout) rootView.findViewById(MResource
				.getIdByName(getActivity(), "id", "connect_layout_nofound"));
		listViewContent = (ListView) rootView.findViewById(MResource
				.getIdByName(getActivity(), "id", "connect_listView_connect"));
		swipeLayout = (SwipeRefreshLayout) rootView
				.findViewById(getWidgetById("connect_swipe_refresh"));
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(android.R.color.holo_red_light);
		waitProgressDlg = new TextProgressDialog(getActivity());
		textViewTitle = (TextView) rootView
				.findViewById(getWidgetById("connect_textview_title"));
	}

	@Override
	protected void datasInit() {
		// Cleared before it is bound so a re-run of datasInit starts with an empty list.
		devices.clear();
		connectAdapter = new ConnectAdapter(getActivity());
		connectAdapter.setDatas(devices);
		listViewContent.setAdapter(connectAdapter);
		// 如果该系统不支持蓝牙4.0，提示并结束
		if (!getActivity().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			unsupportDialog();
			finish();
			return;
		}
		mBluetoothAdapter = ((BluetoothManager) getActivity()
				.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		// Returning true consumes every key, so Back never closes the dialog by itself; releasing
		// Back calls cancelLink instead.
		waitProgressDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP) {
					cancelLink();
				}
				return true;
			}
		});
		listViewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The address is stored in MainApp before the busy check, so it is updated even
				// when the connect attempt is refused.
				MainApp.getInstance().bleaddress = devices.get(position)
						.getAddress();
				// While MainApp reports a connect already in progress, the tap only shows a wait
				// message and no second connectBle starts.
				if (MainApp.getInstance().isConnecting) {
					showMsg("北斗设备繁忙，请等待5秒后再试。");
					return;
				}
				// Shown before connectBle, which may report a failure before it returns. The
				// callbacks, onReceiveLoginreceipt, onReceiveBeidouUserId or cancelLink close it.
				ConnectDeviceFragment.this.waitProgressDlg.show();
				DradebexManager.getDradebexManager().connectBle(
						MainApp.getInstance().bleaddress,
						new HlConnectCallBack() {

							@Override
							public void onFailed(String message) {
								ConnectDeviceFragment.this.waitProgressDlg
										.dismiss();
								showMsg(message);

							}

							// Left empty, so a drop reported through this callback does not change
							// this screen.
							@Override
							public void onDisconnect(String message) {

							}

							@Override
							public void onConnectSuccess(String message) {
								ConnectDeviceFragment.this.waitProgressDlg
										.dismiss();
								// After a successful link the firmware version is queried, and its
								// result or error is shown as a toast.
								DradebexManager.getDradebexManager()
										.checkVersion(new HlGetVersionCallBack() {

											@Override
											public void onSuccess(String version) {
												showMsg(version);
											}

											@Override
											public void onFailed(String error) {
												showMsg(error);
											}
										});
								showMsg(message);

							}
						});
			}
		});
		// Reached only on devices with the BLE feature; a missing adapter closes the screen before
		// any scan is scheduled.
		if (mBluetoothAdapter == null) {
			showMsg("本机没有找到蓝牙硬件或驱动！");
			finish();
			return;
		}
		if (!mBluetoothAdapter.isEnabled()) {
			// Request code 1 is matched in onActivityResult, which starts a scan once the user
			// agrees; enable() is also called directly on the default adapter.
			Intent enableBtIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBtIntent, 1);
			BluetoothAdapter.getDefaultAdapter().enable();
		}
		// The 100 ms delay lets the enable request above start before the first scan.
		delayHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				scanBLeDevice();
				textViewTitle.setText("请选择海聊盒子");
			}
		}, 100);
	}

	@Override
	public void showContents() {
		// Clears the repeat-connect flag before dropping the BLE link, so the disconnect is not
		// followed by an automatic reconnect.
		MainApp.getInstance().isRepeatConnecting = false;
		DradebexHandler.getInstance().disConnectBle();
	}

	private void unsupportDialog() {
		new AlertDialog.Builder(getActivity())
				.setMessage("对不起，您的Android系统版本过低，请确保Android系统在4.3版本以上。")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Ends the whole process, not just this screen.
						System.exit(0);
					}
				}).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				showMsg("蓝牙已经开启");
				scanBLeDevice();
			} else if (resultCode == Activity.RESULT_CANCELED) {
				showMsg("不允许蓝牙开启");
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Null when BLE is unsupported or there is no adapter, because datasInit returns before or
		// right after assigning it.
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}

	private void scanBLeDevice() {
		// Stopping first means a repeated call restarts the scan with the same callback instead of
		// starting a second one.
		mBluetoothAdapter.stopLeScan(mLeScanCallback);
		mBluetoothAdapter.startLeScan(mLeScanCallback);
	}

	public void cancelLink() {

		// Posted to the UI thread because the dialog and toast must be touched there.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (ConnectDeviceFragment.this.waitProgressDlg.isShowing()) {
					ConnectDeviceFragment.this.waitProgressDlg.cancel();
				}
				showMsg("连接已取消");
				// The disconnect waits one second after the dialog closes; clearing
				// isRepeatConnecting first keeps the link from being set up again.
				delayHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						MainApp.getInstance().isRepeatConnecting = false;
						DradebexHandler.getInstance().disConnectBle();
					}
				}, 1000);
			}
		});
	}

	/**
	 * Scan results come in off the UI thread, so each one is posted to the UI thread before the
	 * shared list is touched.
	 */
	BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, int rssi,
				byte[] scanRecord) {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					// Devices with no advertised name are never listed.
					if (device.getName() == null) {
						return;
					}
					layoutNofound.setVisibility(View.GONE);
					if (devices.size() == 0) {
						devices.add(device);
						connectAdapter.setDatas(devices);
						connectAdapter.notifyDataSetChanged();
					} else {
						// Duplicates are found by MAC address: if the list holds A and B and A is
						// reported again, isfound becomes true and the list stays at two entries.
						boolean isfound = false;
						for (int i = 0; i < devices.size(); i++) {
							if (device.getAddress().equals(
									devices.get(i).getAddress())) {
								isfound = true;
							}
						}
						if (!isfound) {
							devices.add(device);
							connectAdapter.setDatas(devices);
							connectAdapter.notifyDataSetChanged();
						}
					}
				}
			});
		}
	};

	@Override
	public void onReceiveLoginreceipt(LoginReceiptDto obj) {
		super.onReceiveLoginreceipt(obj);
		// A failed receipt is ignored here, so the dialog stays open until the user cancels.
		if (obj.isSuccess()) {
			if (waitProgressDlg.isShowing()) {
				waitProgressDlg.cancel();
			}
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			// Records the current card number as the last one, which onReceiveBeidouUserId later
			// compares against.
			MainApp.getInstance().setLastCardNumber(
					MainApp.getInstance().userCardNumber);
			MainApp.getInstance().bleOnline = true;
			showMsg("已连接");
			checkBeidouTime();
		}
	}

	/**
	 * Sends checksjsc twice, with argument 1 after 1 s and with 60 after 4 s; both go through
	 * delayHandler.
	 */
	private void checkBeidouTime() {
		delayHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				DradebexHandler.getInstance().checksjsc(1);
			}
		}, 1 * 1000);
		delayHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				DradebexHandler.getInstance().checksjsc(60);
			}
		}, 4 * 1000);
	}

	@Override
	public void onReceiveBeidouUserId(String beidouid) {
		// Takes the fresh-login path when the id is not the user's phone, when it is "0", or when
		// the card differs from the last one that logged in.
		if (!MainApp.getInstance().getUserphone().equals(beidouid)
				|| beidouid.equals("0")
				|| !MainApp.getInstance().userCardNumber
						.equals(MainApp.getInstance().getLastCardNumber())) {
			if (DradebexMethod.getInstance().isOpenNetwork(getActivity())) {
				new AsyncTask<Void, Void, String>() {

					@Override
					protected String doInBackground(Void... params) {
						return "";
					}

					@Override
					protected void onPostExecute(String result) {
						if (result == null) {
							showMsg("系统异常");
							return;
						}
						try {
							LoginReceiptDto obj = new LoginReceiptDto();
							JSONObject mjs = new JSONObject(result);
							// A "status" of "OK" becomes a successful LoginReceiptDto; any other
							// status becomes a failed one with the server's "message", and both
							// are sent to every registered AgentListener.
							if (mjs.getString("status").equals("OK")) {
								obj.setSuccess(true);
								obj.setMessage(mjs.getString("message"));
								for (AgentListener listener : DradebexHandler.agentListeners) {
									listener.onReceiveLoginreceipt(obj);
								}
							} else {
								obj.setSuccess(false);
								obj.setMessage(mjs.getString("message"));
								for (AgentListener listener : DradebexHandler.agentListeners) {
									listener.onReceiveLoginreceipt(obj);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (waitProgressDlg.isShowing()) {
								waitProgressDlg.cancel();
							}
							showMsg("系统异常");
						}
					}
				}.execute(new Void[]{null});
			} else {
				// With no network available the login is not attempted; MainApp starts its send
				// wait timer instead.
				MainApp.getInstance().startNewSentWaitSecTimer();
			}
		} else {
			// The id matches and the card has not changed, so the box is marked online without a
			// new login and lastCardNumber is left as it was.
			if (waitProgressDlg.isShowing()) {
				waitProgressDlg.cancel();
			}
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			MainApp.getInstance().bleOnline = true;
			showMsg("已连接");
			checkBeidouTime();
		}
	}

	@Override
	public void onRefresh() {
		// The spinner shows for 500 ms, then the list is emptied and a new scan starts, so devices
		// that have gone away drop off.
		swipeLayout.setRefreshing(true);
		new Handler().postDelayed(new Runnable() {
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

	@Override
	public void onMsgReceive(UserMessage message) {
		showMsg("收到短报文");
	}

	@Override
	public void onReceiveUnreadUserMessage(UserMessage message) {

	}

	@Override
	public void onTobuluLogicReceived(TobuluLogicDto obj) {
		// Shows the logic payload as hex and logs its message type.
		showMsg(obj.getContentHexStr());
		Log.e("收到logic", obj.getMsgType().toString());
	}

	/**
	 * This and the later callbacks have empty bodies, so those device events are ignored on this
	 * screen.
	 */
	@Override
	public void onTrailReceived(CardLocationDto obj) {

	}

	@Override
	public void onSoundVolumeReceived(String volume) {

	}

	@Override
	public void onSoundSwitchReceived(boolean call, boolean sendMsg,
			boolean receiveMsg, boolean net, boolean sos, boolean autoon,
			boolean shutdown, boolean shutdownWarn, boolean lowbattery) {

	}

	@Override
	public void onH3LevelUpFeedBack(boolean isH3) {

	}

	@Override
	public void onBeidouTrailQuantityReceived(TrailCacheDto dto) {

	}

	@Override
	public void onGpsSatelliteInfoReceived(GpsSatelliteDto dto) {

	}

	@Override
	public void onBeidouStartUpLoadLocationResult(boolean isSuccess) {

	}

	@Override
	public void onBeidouStopUpLoadLocationResult(boolean isSuccess) {

	}

	@Override
	public void onBeidouLocationReceived2(boolean isSuccess) {

	}

	@Override
	public void onH3UseridAndServerNumberReceived(String userId, String serverNumber) {

	}

	@Override
	public void onVibrationReceived(boolean isContrlMute) {

	}

	@Override
	public void onAnjianModeReceived(String mode) {

	}

	@Override
	public void onBeidouLocationUpLoadParamsReceived(String landStableTime, String walkingStableTime,
			boolean isAutoWhilesave) {

	}

	@Override
	public void onTemperateAndPressureReceived(String data) {

	}

	@Override
	public void onBeidouSetTrailParamsReceived(boolean isSuccess) {

	}

	@Override
	public void onBeidouCatalogReceived(TrailCatalogDto dto) {

	}

	/**
	 * YDI events are received but not acted on here.
	 */
	@Override
	public void onYDIReceived(YDIType type, boolean action) {

	}

	@Override
	public void onBeidouStartEmSosReceived(boolean isSuccess) {

	}

	@Override
	public void onBeidouStopEmSosReceived(boolean isSuccess) {

	}
}
