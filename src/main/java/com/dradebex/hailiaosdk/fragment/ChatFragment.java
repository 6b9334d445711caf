/*
 * Shows one conversation with a contact, saves outgoing text messages and hands them to the BeiDou
 * sender, and keeps the list, the send button and the draft in step with device events. viewsInit
 * builds the views and reads the contact and message mode from the activity's intent extras, then
 * datasInit wires the list, the location checkbox and the draft; both must run before showContents
 * or any callback, since those use adapter, contact and the views. Incoming messages, receipts and
 * feedback all go through loadData, which refills the adapter from UserMessageDao, and then a list
 * refresh is posted to the UI thread. Sending saves the message as QUEUE, and two delayed checks
 * mark it FAIL_TIMEOUT if the store shows no progress. Location listeners are registered in
 * onResume and removed in onPause, and the latest accepted reading is what a location-tagged
 * message carries.
 */
package com.dradebex.hailiaosdk.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradebex.hailiaosdk.MResource;
import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.adapter.ChatAdapter;
import com.dradebex.hailiaosdk.beidou.DradebexHandler;
import com.dradebex.hailiaosdk.constant.BdSignalType;
import com.dradebex.hailiaosdk.constant.DataStatusType;
import com.dradebex.hailiaosdk.constant.IOType;
import com.dradebex.hailiaosdk.constant.MsgType;
import com.dradebex.hailiaosdk.constant.YDIType;
import com.dradebex.hailiaosdk.dao.RecentChatDao;
import com.dradebex.hailiaosdk.dao.UserMessageDao;
import com.dradebex.hailiaosdk.dto.CardFkxxDto;
import com.dradebex.hailiaosdk.dto.CardLocationDto;
import com.dradebex.hailiaosdk.dto.CardZdxxDto;
import com.dradebex.hailiaosdk.dto.GpsSatelliteDto;
import com.dradebex.hailiaosdk.dto.TrailCacheDto;
import com.dradebex.hailiaosdk.dto.TrailCatalogDto;
import com.dradebex.hailiaosdk.entity.Contact;
import com.dradebex.hailiaosdk.entity.RecentChat;
import com.dradebex.hailiaosdk.entity.UserMessage;
import com.dradebex.hailiaosdk.util.CalculateUtil;
import com.dradebex.hailiaosdk.util.CommonMethod;
import com.dradebex.hailiaosdk.view.ConfigDialog;
import com.dradebex.hailiaosdk.view.MenuDialog;
import com.dradebex.hailiaosdk.view.PullRefreshListView;
import com.dradebex.hailiaosdk.view.TextProgressDialog;

import java.util.List;

/**
 * Implements ResendListener so the adapter can call resend for a failed row, and OnClickListener
 * for the send, mode and unread-fetch buttons.
 */
public class ChatFragment extends BaseFragment implements View.OnClickListener, ChatAdapter.ResendListener
{

	/**
	 * 用户信息对象
	 */
	private UserMessage userMessage;
	/**
	 * 联系人对象
	 */
	private Contact contact;
	/**
	 * 用户信息适配器
	 */
	private ChatAdapter adapter;
	/**
	 * 用来显示标题的TextView
	 */
	private TextView textViewTitle;
	/**
	 * 输入框
	 */
	private EditText editTextMsg;
	/**
	 * 用于显示所有聊天记录的布局
	 */
	private PullRefreshListView listViewChat;
	/**
	 * 发送按钮
	 */
	private Button buttonSend;
	/**
	 * 是否发送位置
	 */
	private CheckBox checkBoxLocation = null;

	/**
	 * 获取未读消息
	 */
	private ImageView getUnreadMsgImageView;

	/**
	 * 改变编辑框类型
	 */
	private ImageButton buttonEditType;

	/**
	 * 每次显示总行的数量
	 */
	private int showRowNumber;

	/**
	 * 当前顶部的用户信息id
	 */
	private long currentFirstPosId;

	/**
	 * 记录当前聊天窗口在干什么
	 */
	private MsgType msgType;

	/**
	 * 文字发送框布局
	 */
	private LinearLayout sendLayout;

	/**
	 * 短信、微信、海聊切换布局
	 */
	private RelativeLayout choiceLayout;

	/**
	 * 聊天框布局
	 */
	private LinearLayout chatLayout;

	private WindowManager.LayoutParams mWindowNanagerParams;

	/**
	 * 文字统计
	 */
	private TextView textViewCount;

	/**
	 * 统计类
	 */
	private CalculateUtil calculateUtil;

	/**
	 * 限制的内容长度
	 */
	private final int limitContentLenth = 62;

	/**
	 * 剪切板管理
	 */
	private ClipboardManager clipboardManager;


	/**
	 * Width in milliseconds of the window inside which isBetterLocation compares accuracy rather
	 * than age; a reading more than 30000 ms newer always wins and one more than 30000 ms older
	 * always loses.
	 */
	private static final int CHECK_INTERVAL = 30 * 1000;

	/**
	 * Minimum time between updates, 60000 ms, passed to requestLocationUpdates in onResume.
	 */
	private static final int ONE_MINUTE = 60 * 1000;

	private static final int STEP = 50;
	
	/**
	 * The only message code getLocationSuccessHandler acts on; onLocationChanged sends it each
	 * time it accepts a reading.
	 */
	public static final int LOCATION_GET = 0;
	
	private LocationManager locationManager;
	
	/**
	 * 最新位置
	 */
	private Location lastestLocation = null;
	
	/**
	 * Progress dialog shown while the location checkbox waits for a first reading;
	 * onLocationChanged, the 20 second timeout in datasInit and the Back key each close it.
	 */
	private TextProgressDialog waitLocation;
	
	private String provider;
	
	/**
	 * Rewrites the checkbox label with the latest accepted longitude and latitude, each passed
	 * through CommonMethod.convertToSexagesimal and prefixed E and N, then closes the wait dialog;
	 * it reads lastestLocation, so the message must only be sent after that field is set, as
	 * onLocationChanged does.
	 */
	Handler getLocationSuccessHandler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what == LOCATION_GET) {
				checkBoxLocation.setText("位置" + "(E" + CommonMethod.convertToSexagesimal(lastestLocation.getLongitude()) + "," + "N" + CommonMethod.convertToSexagesimal(lastestLocation.getLatitude()) + ")");
				if(waitLocation.isShowing()) {
					waitLocation.dismiss();
				}
			}
		};
	};
	

	@Override
	public void showContents() {
		// Records this contact in MainApp.currentChatTo, zeroes the stored unread count only when
		// it is above zero so no needless write is made, reloads and scrolls to the newest row,
		// then starts the send-button poll.
		MainApp.currentChatTo = contact.getPhone();

		RecentChat item = RecentChatDao.getInstance().getRencentChatByChatTo(contact.getPhone());
		if (item != null && item.getUnReadCount() > 0) {
			item.setUnReadCount(0);
			RecentChatDao.getInstance().updateRecentChat(item);
		}

		loadData();
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adapter.notifyDataSetChanged();
				// Selecting getCount() points at the end of the list, so it lands on the newest
				// message.
				listViewChat.setSelection(adapter.getCount());
			}
		});
		refreshCdStatus();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// onPause sets both listener fields to null, so fresh listeners are created here before
		// each registration; updates then come at most every 60000 ms and 5 metres.
		initLocation();
		
		//如果有可用的网络位置提供者，那么就向LocationManager注册
		if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			// 注册位置监听事件
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, ONE_MINUTE, 5.0f, gpsListner);		
		}
		//如果有可用的GPS位置提供者，那么就向LocationManager注册
		if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			// 注册位置监听事件
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, ONE_MINUTE, 5.0f, networkListner);		
		}
	}

	@Override
	public void onDestroy() {
		// Clearing the flag ends the background loop in refreshCdStatus within about a second, so
		// it stops updating buttonSend, and lets a later refreshCdStatus start a new loop.
		isRefreshing = false;
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Sets the input hint from msgType at start-up; onClick sets its own hints when the mode
	 * changes. A mode outside the four handled leaves the hint unchanged.
	 */
	private void initButtonChange() {
		if (msgType == MsgType.MSG_TOMOB) {
			editTextMsg.setHint("发送消息至对方微信");
		} else if (msgType == MsgType.MSG_TOBD) {
			editTextMsg.setHint("发送消息至对方海聊终端");
		} else if (msgType == MsgType.MSG_TOSMS) {
			editTextMsg.setHint("发送消息至对方手机短信");
		} else if (msgType == MsgType.MSG_TOSYSTEM) {
			editTextMsg.setHint("发送消息至海聊团队");
		}
	}
	
	/**
	 * Spins the unread-message icon two full turns, 720 degrees, about its centre over one second
	 * as feedback for the fetch started in onClick.
	 */
	private void arrows() {
		Animation animation = null;
		animation = new RotateAnimation(0, 360 * 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1000);
		getUnreadMsgImageView.startAnimation(animation);
	}

	@Override
	public void onReceiveUserMessage(UserMessage userMessage) {
		// Reloads from UserMessageDao on the calling thread; only the adapter notify and the
		// scroll to the bottom are posted to the UI thread.
		loadData();
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adapter.notifyDataSetChanged();
				listViewChat.setSelection(adapter.getCount());
			}
		});
	}

	@Override
	public void onReceiveUnreadUserMessage(UserMessage msg) {

	}

	@Override
	public void onReceiveUserMessageReceipt(UserMessage userMessage) {
		// Same reload as onReceiveUserMessage, so a receipt's status change in the store shows on
		// its row.
		loadData();
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adapter.notifyDataSetChanged();
				listViewChat.setSelection(adapter.getCount());
			}
		});
	}

	private void loadData() {
		// Asks the DAO for up to showRowNumber messages of this contact and replaces the adapter's
		// data. With no rows it sets currentFirstPosId to -1 and keeps the adapter's old data, so
		// an empty result never clears the list.
		List<UserMessage> newDatas = UserMessageDao.getInstance().getUserMessages(showRowNumber, contact.getPhone());
		if (newDatas == null || newDatas.isEmpty()) {
			currentFirstPosId = -1;
		} else {
			adapter.setDatas(newDatas);
		}
	}

	/**
	 * True while the polling task of refreshCdStatus runs, so repeated calls from showContents and
	 * onReceiveBeidouZdxx start at most one loop; onDestroy sets it false to end the loop.
	 */
	private boolean isRefreshing = false;

	@Override
	public void onReceiveBeidouFkxx(CardFkxxDto cardFkxxDto) {
		// Device feedback changes stored message status; the list is reloaded but not scrolled, so
		// the user's reading position is kept.
		loadData();
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onReceiveBeidouZdxx(CardZdxxDto cardZdxxDto) {
		// Each status report from the device re-runs refreshCdStatus, which is how the poll starts
		// again after an early offline return.
		refreshCdStatus();
	}

	private void refreshCdStatus() {
		// If a loop already runs it returns at once. Offline: shows the offline label, disables
		// the button and returns without a loop, so the button stays so until the next call.
		// Otherwise any countdown shows at once and a loop starts that, each second, posts an
		// update choosing in order: offline, bad signal, countdown seconds, or an enabled send
		// button.
		if (isRefreshing) {
			return;
		}

		if (MainApp.getInstance().bleOnline == false) {
			buttonSend.setText("离线");
			buttonSend.setEnabled(false);
			return;
		}

		if (MainApp.getInstance().sentWaitSec > 0) {
			buttonSend.setEnabled(false);
			buttonSend.setText(String.valueOf(MainApp.getInstance().sentWaitSec));
		}

		isRefreshing = true;
		// Run on THREAD_POOL_EXECUTOR so this long-running loop does not occupy AsyncTask's
		// default serial executor that other tasks queue on.
		@SuppressLint("StaticFieldLeak")
		AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {

			@Override
			protected String doInBackground(String... params) {
				while (isRefreshing) {
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Any exception while updating the button is swallowed, so one failed
							// tick does not stop the later ones.
							try {
								if (MainApp.getInstance().bleOnline == false) {
									buttonSend.setText("离线");
									buttonSend.setEnabled(false);
								} else if (MainApp.getInstance().isBeidouSignCanSend() == BdSignalType.BDSIGNAL_BAD) {
									buttonSend.setText("信号弱");
									buttonSend.setTextColor(getResources().getColor(MResource.getIdByName(getActivity(), "color", "black")));
									buttonSend.setEnabled(false);
								} else {
									buttonSend.setTextColor(getResources().getColor(MResource.getIdByName(getActivity(), "color", "title_color")));

									// Example: with sentWaitSec at 12 the button is disabled and
									// reads "12"; each tick shows whatever value the field holds
									// then, and at 0 the send label returns and the button is
									// enabled again.
									if (MainApp.getInstance().sentWaitSec > 0) {
										buttonSend.setTextColor(getResources().getColor(MResource.getIdByName(getActivity(), "color", "black")));
										buttonSend.setEnabled(false);
										buttonSend.setText(String.valueOf(MainApp.getInstance().sentWaitSec));
									} else {
										buttonSend.setTextColor(getResources().getColor(MResource.getIdByName(getActivity(), "color", "title_color")));
										buttonSend.setText("发送");
										buttonSend.setEnabled(true);
									}
								}
							} catch (Exception e) {
							}
						}
					});
					try {
						// One-second period between button updates; it is also the most the loop
						// can take to notice isRefreshing turned off.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				return null;
			}

			@Override
			protected void onPostExecute(String result) {
			}
		};
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
	}

	/**
	 * 显示菜单对话框
	 */
	private void showMenuDialog(final int index) {
		// index is the ListView position from the long-click listener, and the code treats it as
		// one past the adapter index; a long press at position 3 acts on adapter item 2.
		final UserMessage msg = adapter.getItem((index - 1));
		final MenuDialog menuDialog;
		// Successful messages get copy and delete, plus view-location as the third button when
		// sendLocation is "true"; other statuses also get resend as the third button and, with a
		// location, view-location as the fourth. button01 and button02 are wired below for every
		// case.
		if (msg.getDataStatusType() == DataStatusType.SUCCESS) {
			if (msg.getSendLocation().equals("true")) {
				menuDialog = new MenuDialog(getActivity(), "复制消息", "删除消息", "查看位置", null);
				menuDialog.show();
				menuDialog.button03.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						double longitude = msg.getLongitude();
						double latitude = msg.getLatitude();

						// Both coordinates exactly 0 is taken as no stored position; any other
						// pair opens a geo URI with latitude first, and a missing map app ends in
						// a toast instead of an uncaught exception.
						if (longitude == 0 && latitude == 0) {
							Toast.makeText(getActivity(), "当前位置不可用", Toast.LENGTH_SHORT).show();
							return;
						} else {
							String location = String.format("geo:%f,%f?q=定位中", adapter.getItem(index - 1).getLatitude(), longitude);
							System.out.println(location);
							Uri uri = Uri.parse(location);
							Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
							try {
								startActivity(mapIntent);
							} catch (Exception e) {
								Toast.makeText(getActivity(), "没有找到可用的地图应用", Toast.LENGTH_SHORT).show();
							}
						}

						menuDialog.cancel();
					}
				});
			} else {
				menuDialog = new MenuDialog(getActivity(), "复制消息", "删除消息", null, null);
				menuDialog.show();
			}
		} else {
			if (msg.getSendLocation().equals("true")) {
				menuDialog = new MenuDialog(getActivity(), "复制消息", "删除消息", "重新发送", "查看位置");
				menuDialog.show();
				menuDialog.button04.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						double longitude = msg.getLongitude();
						double latitude = msg.getLatitude();

						if (longitude == 0 && latitude == 0) {
							Toast.makeText(getActivity(), "当前位置不可用", Toast.LENGTH_SHORT).show();
							return;
						} else {
							String location = String.format("geo:%f,%f?q=定位中", adapter.getItem(index - 1).getLatitude(), longitude);
							System.out.println(location);
							Uri uri = Uri.parse(location);
							Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
							try {
								startActivity(mapIntent);
							} catch (Exception e) {
								Toast.makeText(getActivity(), "没有找到可用的地图应用", Toast.LENGTH_SHORT).show();
							}
						}

						menuDialog.cancel();
					}
				});
				menuDialog.button03.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Resend is allowed only when no send cooldown remains; otherwise the
						// toast tells how many seconds are left.
						if (MainApp.getInstance().sentWaitSec == 0) {
							adapter.reSendMessage(msg, index - 1);
						} else {
							showMsg("发送频度未到，请等待" + MainApp.getInstance().sentWaitSec + "秒");
						}
						menuDialog.cancel();
					}
				});
			} else {
				menuDialog = new MenuDialog(getActivity(), "复制消息", "删除消息", "重新发送", null);
				menuDialog.show();
				menuDialog.button03.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (MainApp.getInstance().sentWaitSec == 0) {
							adapter.reSendMessage(msg, index - 1);
						} else {
							showMsg("发送频度未到，请等待" + MainApp.getInstance().sentWaitSec + "秒");
						}
						menuDialog.cancel();
					}
				});
			}

		}

		menuDialog.button01.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Copies the row's content as plain text, labelled "copy", onto the system
				// clipboard.
				ClipData clip = ClipData.newPlainText("copy", adapter.getItem(index - 1).getContent());
				clipboardManager.setPrimaryClip(clip);
				menuDialog.cancel();
			}
		});

		menuDialog.button02.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 删除的是最后一条消息时，更新最近聊天的最后内容
				if (index == adapter.getCount()) {
					// Example: with 5 rows, a long press at position 5 deletes adapter item 4, the
					// last one, so the recent chat's last content becomes item 3 (index - 2); with
					// a single row it becomes empty.
					RecentChat recentChat = RecentChatDao.getInstance().getRencentChatByChatTo(contact.getPhone());
					if (adapter.getCount() == 1) {
						recentChat.setLastContent("");
					} else {
						recentChat.setLastContent(adapter.getItem(index - 2).getContent());
					}
					RecentChatDao.getInstance().updateRecentChat(recentChat);
				}
				// The stored row goes first, then the adapter row at the same index - 1 used by
				// getItem above.
				UserMessageDao.getInstance().deleteUserMessage(msg);
				adapter.removeItem(index - 1);
				adapter.notifyDataSetChanged();
				menuDialog.cancel();
			}
		});

	}

	/**
	 * 判断新位置是否比当前最佳位置更好
	 */
	protected boolean isBetterLocation(Location location, Location currentBestLocation) {

		// With no current best, any reading is accepted.
		if (currentBestLocation == null) {
			// 如果没有现在最佳位置的话这个位置是最佳位置
			return true;
		}

		// Check whether the new location fix is newer or older
		long timeDelta = location.getTime() - currentBestLocation.getTime();
		// Example: a reading 40000 ms newer returns true at once, one 40000 ms older returns
		// false; within 30000 ms either way, accuracy decides below.
		boolean isSignificantlyNewer = timeDelta > CHECK_INTERVAL;
		boolean isSignificantlyOlder = timeDelta < -CHECK_INTERVAL;
		boolean isNewer = timeDelta > 0;

		// check新建立的是否在CHECK_INTERVAL的时间间隔内建立的
		if (isSignificantlyNewer) {
			return true;
		} else if (isSignificantlyOlder) {
			return false;
		}

		// Accuracy is a radius in metres, so larger is worse, and the difference is cut to int, so
		// a gain under one metre counts as equal. Example: new 50 against best 30 gives 20, less
		// accurate, so it wins only if newer, no more than 200 worse and from the same provider.
		int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 200;

		boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

		// Determine location quality using a combination of timeliness and
		// accuracy
		if (isMoreAccurate) {
			return true;
		} else if (isNewer && !isLessAccurate) {
			return true;
		} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
			return true;
		}
		return false;
	}

	/**
	 * @return true if they are the same, false otherwise
	 */
	private boolean isSameProvider(String provider1, String provider2) {
		// Null-aware equality: two null providers match, a null and a non-null do not.
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}
	
	/**
	 * Called from onResume before registration; a new object for each field means removeUpdates in
	 * onPause always has the exact listener that was registered.
	 */
	private void initLocation() {
		gpsListner = new MyLocationListner();
		networkListner = new MyLocationListner();
	}
	
	private LocationListener gpsListner = null;
	private LocationListener networkListner = null;

	/**
	 * 定位监听
	 */
	private class MyLocationListner implements LocationListener {
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {}

		@Override
		public void onLocationChanged(Location location) {
			if(lastestLocation != null) {//如果 lastestLocation 不为空，则进行最新位置判断
				if (!isBetterLocation(location, lastestLocation)) {//如果获取到的位置不比上次获取的位置好，就不修改lastestLocation
					return;
				}
				//记录最新位置
				lastestLocation = location;
				getLocationSuccessHandler.sendEmptyMessage(LOCATION_GET);
				//位置信息
				String info = "Current altitude = " + location.getAltitude();
				String info2 = "Current latitude = " + location.getLatitude();
				String info3 = "Current longtitude = " + location.getLongitude();
			} else {//第一次赋值
				// The first reading is taken without comparison, matching isBetterLocation's
				// answer for a null best.
				lastestLocation = location;
				getLocationSuccessHandler.sendEmptyMessage(LOCATION_GET);
			}
			
			// Closing the wait dialog here stops the 20 second timeout in datasInit from unticking
			// the box, since that timeout acts only while the dialog still shows.
			if(waitLocation.isShowing()) {
				waitLocation.dismiss();
			}
		}

		@Override
		public void onProviderEnabled(String provider) {}

		@Override
		public void onProviderDisabled(String provider) {}
	}
	
	
	/**
	 * 发送普通文字消息
	 */
	private void sendTextMessage() {
		
		try {
			// Checks run in order: GBK byte length against 62, empty text, then BeiDou signal,
			// where a bad signal aborts and a weak one only warns. GBK uses one byte for an ASCII
			// character and two for a Chinese one, so 62 bytes is 62 Latin letters or 31 Chinese
			// characters, as the toast says.
			String content = editTextMsg.getText().toString();
			if (content.getBytes("GBK").length > limitContentLenth) {
				Toast.makeText(this.getActivity(), "内容不能超过" + limitContentLenth + "个字符（" + (limitContentLenth / 2) + "个汉字）哦", Toast.LENGTH_SHORT).show();
				return;
			}
			if (content.equals("")) {
				Toast.makeText(this.getActivity(), "说点什么呢?", Toast.LENGTH_SHORT).show();
				return;
			}

			/**
			 * 北斗信号控制
			 */
			if (MainApp.getInstance().isBeidouSignCanSend() == BdSignalType.BDSIGNAL_BAD) {
				Toast.makeText(this.getActivity(), "当前北斗网络信号太弱，无法发送消息，建议将海聊终端移动到空旷向南的地方。", Toast.LENGTH_SHORT).show();
				return;
			} else if (MainApp.getInstance().isBeidouSignCanSend() == BdSignalType.BDSIGNAL_WEAK) {
				Toast.makeText(this.getActivity(), "当前北斗网络信号较弱，建议将海聊终端移动到空旷向南的地方。", Toast.LENGTH_SHORT).show();
			}
			if (content == null || content.equals("")) {
				throw new Exception("消息不能为空");
			}

			UserMessage msg = new UserMessage();
			msg.setContent(content);
			msg.setChatTo(contact.getPhone());
			msg.setMsgType(msgType);
			msg.setCountryCode(contact.getCountryCode());
			// The timers later look the message up again by this msgId.
			msg.setMsgId(MainApp.getAutoIncreaseMsgID());

			if (checkBoxLocation.isChecked()) {// 附加位置信息
				// Attaching a location leaves 14 fewer bytes: 48 GBK bytes, or 24 Chinese
				// characters, the same 48 the counter switches to when the box is ticked.
				if (content.getBytes("GBK").length > (limitContentLenth - 14)) {
					Toast.makeText(this.getActivity(), "您选择了发送位置，短信内容不能超过" + (limitContentLenth - 14) + "个字符（" + ((limitContentLenth - 14) / 2) + "个汉字）", Toast.LENGTH_SHORT).show();
					return;
				}

				// Values come from lastestLocation, the last reading MyLocationListner accepted;
				// any exception in this method ends in the generic error toast from the catch
				// below.
				double latitude = lastestLocation.getLatitude();
				double longitude = lastestLocation.getLongitude();
				double altitude = lastestLocation.getAltitude();// 海拔
				float direction = lastestLocation.getBearing();// 方向
				float speed = lastestLocation.getSpeed();// 速度

				msg.setLatitude(latitude);
				msg.setLongitude(longitude);
				msg.setAltitude(altitude);
				msg.setDirection(direction);
				msg.setSpeed(speed);
				msg.setSendLocation("true");
			} else {
				msg.setSendLocation("false");
			}

			sendUserMessage(msg);
			// The input is cleared only after sendUserMessage returns; every earlier return keeps
			// the user's text.
			editTextMsg.setText(null);

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "出现异常", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 保存消息、刷新列表并交给北斗发送
	 */
	private void sendUserMessage(UserMessage msg) {
		// Stamps send and creation time, owner phone, OUT direction and QUEUE status, then saves;
		// the object returned by saveUserMessage is used from here on.
		msg.setSendTime(CommonMethod.CalendarToString(null, null));
		msg.setCreatedTime(CommonMethod.CalendarToString(null, null));
		msg.setAdmin(MainApp.getInstance().getUserphone());
		msg.setIoType(IOType.OUT);
		msg.setDataStatusType(DataStatusType.QUEUE);
		msg = UserMessageDao.getInstance().saveUserMessage(msg);
		adapter.addData(msg);
		adapter.notifyDataSetChanged();
		listViewChat.setSelection(adapter.getCount());
		// The feedback timer, keyed by msgId, is started before the message is passed to
		// DradebexHandler.
		startSentStatusWaitFkxxSecTimer(msg.getMsgId());

		MainApp.getInstance().updateRecentChatTable(msg);
		DradebexHandler.getInstance().sendUserMessage(msg);
	}

	@Override
	protected void datasInit() {
		// Must run after viewsInit, since it uses listViewChat, adapter, checkBoxLocation,
		// waitLocation and contact from there; it also sets locationManager, used by onResume and
		// onPause.
		locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		listViewChat.setAdapter(adapter);
		// Always-scroll keeps the list pinned to new rows; the touch listener switches to normal
		// mode once the user touches the list, so new rows no longer pull it away.
		listViewChat.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		listViewChat.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showMenuDialog(position);
				return true;
			}
		});
		listViewChat.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				listViewChat.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				return false;
			}
		});
		listViewChat.setonRefreshListener(new PullRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {

				if (adapter.getCount() > 0) {
					// Example: with 50 rows whose first id is 120, the next load asks for 100
					// rows; if id 120 is now at index 50, the loop below selects 50 and the same
					// message stays on top.
					currentFirstPosId = adapter.getItemId(0);
				} else {
					currentFirstPosId = -1;
				}

				showRowNumber += 50;
				loadData();
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adapter.notifyDataSetChanged();
					}
				});
				listViewChat.onRefreshComplete();

				if (currentFirstPosId > -1) {
					for (int i = 0; i < adapter.getCount(); i++) {
						if (adapter.getItemId(i) == currentFirstPosId) {
							listViewChat.setSelection(i);
							break;
						}
					}
				}

			}
		});

		/**
		 * 键盘弹出模式
		 */
		chatLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Pixel difference between the root view and this layout; above 100 is taken as
				// the soft keyboard being open, and only then is the choice layout shown.
				int heightDiff = chatLayout.getRootView().getHeight() - chatLayout.getHeight();
				if (heightDiff > 100) {
					choiceLayout.setVisibility(View.VISIBLE);
				} else {
					choiceLayout.setVisibility(View.GONE);
				}
			}
		});

		/**
		 * 位置
		 */
		checkBoxLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ticking sets the counter to 48 bytes and unticking restores 62. GPS off: the box
				// is unticked again if there is no reading yet, which re-enters this listener and
				// restores 62, and the settings screen is offered either way. GPS on, no reading:
				// wait dialog plus a 20000 ms timeout that unticks and reports if the dialog still
				// shows.
				if (checkBoxLocation.isChecked()) {
					if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
						if (lastestLocation == null) {
							checkBoxLocation.setChecked(false);
						} else {
							calculateUtil.updateParams(textViewCount, 48, editTextMsg);
						}
						final ConfigDialog configDialog = new ConfigDialog(getActivity(), "是否开启GPS精准定位", "取消", "确定");
						configDialog.show();
						configDialog.button_yes.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivityForResult(callGPSSettingIntent, 0);
								configDialog.dismiss();
							}
						});
						configDialog.button_no.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								configDialog.dismiss();
							}
						});
					} else {
						if (lastestLocation == null) {
							waitLocation.show();
							calculateUtil.updateParams(textViewCount, 48, editTextMsg);
							// If onLocationChanged or the Back key closed the dialog first, this
							// check finds it hidden and changes nothing.
							delayHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if(waitLocation.isShowing()) {
										checkBoxLocation.setChecked(false);
										waitLocation.cancel();
										calculateUtil.updateParams(textViewCount, limitContentLenth, editTextMsg);
										getActivity().runOnUiThread(new Runnable() {
											@Override
											public void run() {
												showMsg("定位超时");
											}
										});
									}
								}
							}, 1000 * 20);
						} else {
							calculateUtil.updateParams(textViewCount, 48, editTextMsg);
						}
					}
				} else {
					calculateUtil.updateParams(textViewCount, limitContentLenth, editTextMsg);
				}
			}
		});
		
		// 返回键关闭定位等待框并取消发送位置
		waitLocation.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the release of Back unticks the box and closes the dialog; returning true
				// consumes every key, so all other keys are ignored too.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					checkBoxLocation.setChecked(false);
					waitLocation.dismiss();
				}
				return true;
			}
		});

		// 默认显示草稿箱
		RecentChat chat = RecentChatDao.getInstance().getRencentChatByChatTo(contact.getPhone());
		// A draft saved on the recent-chat row fills the input, otherwise the input is cleared;
		// onPause writes the draft back.
		if (chat != null && chat.getScript() != null && !chat.getScript().equals("")) {
			editTextMsg.setText(chat.getScript());
		} else {
			editTextMsg.setText("");
		}
	}

	@Override
	public void onPause() {
		// removeUpdates must come before the fields are nulled, since it needs the registered
		// listener objects; onResume rebuilds them.
		locationManager.removeUpdates(gpsListner);
		locationManager.removeUpdates(networkListner);
		gpsListner = null;
		networkListner = null;
		
		// The draft is trimmed; a new recent-chat row is made only for a non-empty draft, but an
		// existing row is always updated, so an emptied input clears the stored draft; the current
		// msgType is saved with it.
		String script = editTextMsg.getText().toString().trim();
		RecentChat recentChat = RecentChatDao.getInstance().getRencentChatByChatTo(contact.getPhone());
		if (recentChat == null) {
			if (script != null && !script.isEmpty()) {

				RecentChat newRecentChat = new RecentChat();
				newRecentChat.setScript(script);
				newRecentChat.setAdmin(MainApp.getInstance().getUserphone());
				newRecentChat.setMsgType(msgType);
				newRecentChat.setChatTo(contact.getPhone());
				newRecentChat.setName(contact.getName());
				newRecentChat.setLastUpdateTime(CommonMethod.CalendarToString(null, null));
				newRecentChat.setUnReadCount(0);
				newRecentChat.setLastContent("");
				RecentChatDao.getInstance().saveRecentChat(newRecentChat);

			}
		} else {
			recentChat.setMsgType(msgType);
			recentChat.setScript(script);
			recentChat.setAdmin(MainApp.getInstance().getUserphone());
			RecentChatDao.getInstance().updateRecentChat(recentChat);
		}
		super.onPause();
	}

	@Override
	protected int getLayoutId() {
		// The layout id is looked up by name at run time through MResource.
		return MResource.getIdByName(getActivity(), "layout", "hi_fragment_chat");
	}

	@Override
	protected void viewsInit() {
		// The dialog and views built here are used by datasInit and the location callbacks.
		waitLocation = new TextProgressDialog(getActivity());
		waitLocation.setTextView("正在获取手机位置...");
		
		// Initial window of 50 rows for loadData; each pull in onRefresh adds 50.
		showRowNumber = 50;

		clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

		// The hosting activity's intent must carry "contact" and "msgType" extras; contact is used
		// throughout, and msgType picks the icon, hint and send mode.
		Bundle b = getActivity().getIntent().getExtras();
		contact = (Contact) b.getSerializable("contact");
		msgType = (MsgType) b.getSerializable("msgType");
		adapter = new ChatAdapter(getActivity());
		adapter.setResendListener(this);

		mWindowNanagerParams = getActivity().getWindow().getAttributes();

		// 获取未读消息
		getUnreadMsgImageView = (ImageView) rootView.findViewById(getWidgetById("chat_imageview_getUnreadMessage"));
		getUnreadMsgImageView.setOnClickListener(this);
		listViewChat = (PullRefreshListView) rootView.findViewById(getWidgetById("chat_listview_chat"));
		buttonSend = (Button) rootView.findViewById(getWidgetById("chat_button_send"));

		buttonEditType = (ImageButton) rootView.findViewById(getWidgetById("chat_imagebutton_edittype"));
		sendLayout = (LinearLayout) rootView.findViewById(getWidgetById("chat_lay_bottom"));
		choiceLayout = (RelativeLayout) rootView.findViewById(getWidgetById("chat_lay_Send"));
		chatLayout = (LinearLayout) rootView.findViewById(getWidgetById("chat_lay_root"));
		textViewCount = (TextView) rootView.findViewById(getWidgetById("chat_textview_count"));

		if (msgType == MsgType.MSG_TOBD) {
			buttonEditType.setBackgroundResource(MResource.getIdByName(getActivity(), "drawable", "icon_beidou"));
		} else if (msgType == MsgType.MSG_TOSMS) {
			buttonEditType.setBackgroundResource(MResource.getIdByName(getActivity(), "drawable", "icon_sms"));
		} else if (msgType == MsgType.MSG_TOMOB) {
			buttonEditType.setBackgroundResource(MResource.getIdByName(getActivity(), "drawable", "icon_wechat"));
		} else if (msgType == MsgType.MSG_TOSYSTEM) {
			buttonEditType.setBackgroundResource(MResource.getIdByName(getActivity(), "drawable", "icon_system"));
		}
		buttonEditType.setOnClickListener(this);
		// The system-team mode is fixed: its mode button is disabled, and the cycle in onClick has
		// no branch for it.
		if (msgType == MsgType.MSG_TOSYSTEM) {
			buttonEditType.setEnabled(false);
		} else {
			buttonEditType.setEnabled(true);
		}

		textViewTitle = (TextView) rootView.findViewById(getWidgetById("chat_textview_title"));

		textViewTitle.setText(contact.getName());

		editTextMsg = (EditText) rootView.findViewById(getWidgetById("chat_edittext_msg"));

		buttonSend.setOnClickListener(this);
		initButtonChange();

		checkBoxLocation = (CheckBox) rootView.findViewById(getWidgetById("chat_button_location"));

		// 统计文字
		calculateUtil = new CalculateUtil();
		// The counter starts at the 62-byte limit; the location checkbox switches it between 62
		// and 48.
		calculateUtil.updateParams(textViewCount, limitContentLenth, editTextMsg);

	}

	@Override
	public void onClick(View v) {

		// Separate ifs rather than else-if, so each click is checked against all three views by
		// id.
		if (v.getId() == getUnreadMsgImageView.getId()) {
			MainApp.getInstance().getUnReadMessage();
			arrows();
		}

		if (v.getId() == buttonSend.getId()) {
			sendTextMessage();
		}

		// Each tap moves to the next mode: WeChat, then Dradebex terminal, then SMS, then back to
		// WeChat.
		if (v.getId() == buttonEditType.getId()) {
			// The new mode takes effect on the next send through msgType and is stored with the
			// draft in onPause.
			if (msgType == MsgType.MSG_TOMOB) {
				msgType = MsgType.MSG_TOBD;
				MainApp.getInstance().showMsg("当前模式为发送信息至对方海聊盒子");
				editTextMsg.setHint("发送信息至对方海聊盒子");
				buttonEditType.setBackgroundResource(MResource.getIdByName(getActivity(), "drawable", "icon_beidou"));
			} else if (msgType == MsgType.MSG_TOBD) {
				msgType = MsgType.MSG_TOSMS;
				MainApp.getInstance().showMsg("当前模式为发送信息至对方手机短信");
				editTextMsg.setHint("发送信息至对方手机短信");
				buttonEditType.setBackgroundResource(MResource.getIdByName(getActivity(), "drawable", "icon_sms"));
			} else if (msgType == MsgType.MSG_TOSMS) {
				msgType = MsgType.MSG_TOMOB;
				MainApp.getInstance().showMsg("当前模式为发送信息至对方微信");
				editTextMsg.setHint("发送信息至对方微信");
				buttonEditType.setBackgroundResource(MResource.getIdByName(getActivity(), "drawable", "icon_wechat"));
			}
		}
	}

	/**
	 * This and the following empty callbacks up to onYDIReceived ignore device events this screen
	 * does not use.
	 */
	@Override
	public void onBeidouTrailQuantityReceived(TrailCacheDto dto) {

	}

	@Override
	public void onBeidouCatalogReceived(TrailCatalogDto dto) {

	}

	@Override
	public void onTrailReceived(CardLocationDto dto) {

	}

	@Override
	public void onBeidouStartEmSosReceived(boolean status) {

	}

	@Override
	public void onBeidouStopEmSosReceived(boolean status) {

	}

	@Override
	public void onBeidouStartUpLoadLocationResult(boolean status) {

	}

	@Override
	public void onBeidouStopUpLoadLocationResult(boolean status) {

	}

	@Override
	public void onBeidouSetTrailParamsReceived(boolean status) {

	}

	@Override
	public void onBeidouLocationReceived2(boolean status) {

	}

	@Override
	public void onBeidouLocationUpLoadParamsReceived(String uploadTimeSpan, String uploadDistance, boolean status) {

	}

	@Override
	public void onGpsSatelliteInfoReceived(GpsSatelliteDto dto) {

	}

	@Override
	public void onAnjianModeReceived(String mode) {

	}

	@Override
	public void onYDIReceived(YDIType type, boolean status) {

	}

	/**
	 * After 3800 ms the message is read again by msgId: a missing row is ignored, one still QUEUE
	 * becomes FAIL_TIMEOUT in store and list, one SENT starts MainApp's send cooldown and the 30 s
	 * receipt check, and any other status is left alone.
	 */
	public void startSentStatusWaitFkxxSecTimer(final int msgId) {
		/**
		 * 开始计算发送给反馈信息的最大时间
		 */
		delayHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 是否已经收到
				UserMessage userMessage = UserMessageDao.getInstance().getOutUserMessageByMsgId(msgId);
				if (userMessage == null) {
					return;
				}

				// 若仍是队列中的数据，超时判断为发送失败
				if (userMessage.getDataStatusType() == DataStatusType.QUEUE) {
					userMessage.setDataStatusType(DataStatusType.FAIL_TIMEOUT);
					UserMessageDao.getInstance().updateUserMessage(userMessage);

					// The adapter copy is changed directly because the list is not reloaded here.
					adapter.updateData(userMessage);

					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							adapter.notifyDataSetChanged();
						}
					});
				} else if (userMessage.getDataStatusType() == DataStatusType.SENT) {
					MainApp.getInstance().startNewSentWaitSecTimer();
					startSentStatusWaitMessageReceiptSecTimer(userMessage.getMsgId());
				}
			}
		}, 3800);
	}

	/**
	 * Second stage: a message still SENT after 30000 ms has no receipt recorded and becomes
	 * FAIL_TIMEOUT in store and list; any other status is kept.
	 */
	public void startSentStatusWaitMessageReceiptSecTimer(final int msgId) {
		/**
		 * 开始计算等待消息回执的最大时间
		 */
		delayHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 是否已经收到
				UserMessage userMessage = UserMessageDao.getInstance().getOutUserMessageByMsgId(msgId);
				if (userMessage == null) {
					return;
				}

				// 若仍是已发送未收到回执的数据，超时判断为失败
				if (userMessage.getDataStatusType() == DataStatusType.SENT) {
					userMessage.setDataStatusType(DataStatusType.FAIL_TIMEOUT);
					UserMessageDao.getInstance().updateUserMessage(userMessage);

					adapter.updateData(userMessage);

					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							adapter.notifyDataSetChanged();
						}
					});
				}
			}
		}, 30 * 1000);
	}

	@Override
	public void resend(long itemId, int position) {
		// Runs only with no cooldown left: the stored row and its adapter row are removed, and the
		// same object goes through sendUserMessage, which re-stamps times, resets status to QUEUE,
		// saves it again, appends it at the bottom and starts the feedback timer anew.
		if (MainApp.getInstance().sentWaitSec == 0) {
			UserMessage msg = UserMessageDao.getInstance().getUserMessageById(itemId);

			try {
				UserMessageDao.getInstance().deleteUserMessage(msg);
				adapter.removeItem(position);
				adapter.notifyDataSetChanged();
				sendUserMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			showMsg("发送频度未到，请等待" + MainApp.getInstance().sentWaitSec + "秒");
		}

	}

	/**
	 * Like the ones below, this callback has an empty body; these device settings are not shown on
	 * this screen.
	 */
	@Override
	public void onSoundVolumeReceived(String volume) {

	}

	@Override
	public void onVibrationReceived(boolean open) {

	}

	@Override
	public void onSoundSwitchReceived(boolean task1, boolean task2, boolean task3, boolean task4, boolean task5, boolean warning, boolean tooHot, boolean tooCold, boolean lowPower) {

	}

	@Override
	public void onH3UseridAndServerNumberReceived(String userId, String serverNumber) {

	}

	@Override
	public void onTemperateAndPressureReceived(String data) {

	}

	@Override
	public void onH3LevelUpFeedBack(boolean status) {

	}


}
