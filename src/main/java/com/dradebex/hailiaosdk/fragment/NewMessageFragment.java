/*
 * Lets the user compose one outgoing message, checks it, and hands it to DradebexHandler. The user
 * types a recipient number and text and can attach the phone's best location fix. Two
 * LocationListeners are registered in onResume and removed in onPause; each fix that
 * isBetterLocation accepts replaces lastestLocation and posts LOCATION_GET so the checkbox label
 * shows the coordinates. refreshCdStatus starts a background loop that reads the app-wide signal
 * state and the sentWaitSec countdown once a second and enables or disables the send button.
 * onReceiveBeidouFkxx shows the wait dialog, onReceiveUserMessageReceipt closes it, and a
 * 20-second task in sendUserMessage reports a timeout if it is still open; datasInit uses the
 * widgets and dialogs that viewsInit creates, so viewsInit has to run first.
 */
package com.dradebex.hailiaosdk.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradebex.hailiaosdk.MResource;
import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.adapter.ChatAdapter;
import com.dradebex.hailiaosdk.beidou.DradebexHandler;
import com.dradebex.hailiaosdk.constant.ActionParams;
import com.dradebex.hailiaosdk.constant.BdSignalType;
import com.dradebex.hailiaosdk.constant.DataStatusType;
import com.dradebex.hailiaosdk.constant.IOType;
import com.dradebex.hailiaosdk.constant.MsgType;
import com.dradebex.hailiaosdk.constant.YDIType;
import com.dradebex.hailiaosdk.dao.ContactDao;
import com.dradebex.hailiaosdk.dao.UserMessageDao;
import com.dradebex.hailiaosdk.dto.CardFkxxDto;
import com.dradebex.hailiaosdk.dto.CardLocationDto;
import com.dradebex.hailiaosdk.dto.CardZdxxDto;
import com.dradebex.hailiaosdk.dto.GpsSatelliteDto;
import com.dradebex.hailiaosdk.dto.TrailCacheDto;
import com.dradebex.hailiaosdk.dto.TrailCatalogDto;
import com.dradebex.hailiaosdk.entity.Contact;
import com.dradebex.hailiaosdk.entity.UserMessage;
import com.dradebex.hailiaosdk.util.CalculateUtil;
import com.dradebex.hailiaosdk.util.CommonMethod;
import com.dradebex.hailiaosdk.view.ConfigDialog;
import com.dradebex.hailiaosdk.view.TextProgressDialog;

public class NewMessageFragment extends BaseFragment implements View.OnClickListener, ChatAdapter.ResendListener{
	/**
	 * Time window in milliseconds (30 s) that isBetterLocation uses to decide whether a fix is
	 * much newer or much older than the current best one.
	 */
	private final static int CHECK_INTERVAL = 30000;
	private ChatAdapter adapter;
	private Button buttonSend;
	private ImageButton buttonEditType;
	private LinearLayout chatLayout;
	private RelativeLayout choiceLayout;
	private TextView 	textViewCount;
	private UserMessage userMessage;
	private     Contact contact;
	private EditText editTextMsg,toCardNumberEditText;
	private TextProgressDialog waitLocation;
	private TextProgressDialog waitSendDialog;
	private String toCardNumber; 
	private String toContent; 
	/**
	 * Read by the background loop and cleared on the UI thread in onDestroy, hence volatile; it
	 * also stops refreshCdStatus from starting a second loop while one is running.
	 */
	private volatile boolean isRefreshing=false;
	boolean fromContactActivity=false;
	private CalculateUtil calculateUtil;
	private CheckBox checkBoxLocation=null;
	/**
	 * Limit counted in GBK bytes, where a Chinese character takes 2 bytes, so 62 bytes allow 31
	 * Chinese characters; the limit drops to 48 bytes while a location is attached.
	 */
	private final int limitContentLenth=62;
	private LocationManager locationManager;
	/**
	 * Best fix accepted so far; null until the first listener callback. It is read when the
	 * location checkbox is ticked at send time.
	 */
	private Location lastestLocation = null;
	private MsgType msgType;
	private PowerManager.WakeLock myWakeLock;
	private static final int ONE_MINUTE = 1000 * 60;
	/**
	 * Bound to the looper of the thread that constructs the fragment, so the label update runs on
	 * that thread whichever thread posts LOCATION_GET.
	 */
	Handler getLocationSuccessHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			// LOCATION_GET is the only message handled: the label is built as E longitude, N
			// latitude in sexagesimal form, and any open location-wait dialog is closed.
			if(msg.what==LOCATION_GET){
				checkBoxLocation.setText(
						"位置(E"+CommonMethod.convertToSexagesimal(lastestLocation.getLongitude())
						+",N"+CommonMethod.convertToSexagesimal(lastestLocation.getLatitude())+")");
				if(waitLocation.isShowing()){
					waitLocation.dismiss();
				}
			}
		}
	};
	public static final int LOCATION_GET=0;
	/**
	 * Creates fresh listener instances on every onResume; onPause removes whatever instances these
	 * fields hold, so they must not be replaced in between.
	 */
	private void initLocation()
	{
		gpsListner=new MyLocationListner();
		networkListner=new MyLocationListner();
	}
	/**
	 * Providers match when both are null or when they are equal strings.
	 */
	private boolean isSameProvider(String provider1, String provider2) {
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}
	/**
	 * Example with a 30 s window: a fix 40 s newer returns true, and one 40 s older returns false.
	 * Within the window, a smaller accuracy radius wins, a newer fix that is not less accurate
	 * wins, and a newer fix from the same provider that is at most 200 m less accurate also wins.
	 * So accuracy 50 against 30, 10 s newer, same provider gives delta 20 and returns true.
	 */
	protected boolean isBetterLocation(Location location, Location currentBestLocation) {
		if (currentBestLocation == null) {
		// A new location is always better than no location
		return true;
		}
		// Check whether the new location fix is newer or older
		long timeDelta = location.getTime() - currentBestLocation.getTime();
		boolean isSignificantlyNewer = timeDelta > CHECK_INTERVAL;
		boolean isSignificantlyOlder = timeDelta < -CHECK_INTERVAL;
		boolean isNewer = timeDelta > 0;

		// If it's been more than CHECK_INTERVAL since the current location, use the new
		// location
		// because the user has likely moved
		if (isSignificantlyNewer) {
			return true;
			// If the new location is more than CHECK_INTERVAL older, it must be worse
			} else {
				if (isSignificantlyOlder) {
					return false;
				}
			}
			// Check whether the new location fix is more or less accurate
			int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
			.getAccuracy());
			boolean isLessAccurate = accuracyDelta > 0;
			boolean isMoreAccurate = accuracyDelta < 0;
			boolean isSignificantlyLessAccurate = accuracyDelta > 200;
			// Check if the old and new location are from the same provider
			boolean isFromSameProvider = isSameProvider(location.getProvider(),
			currentBestLocation.getProvider());
		
			// Determine location quality using a combination of timeliness and
		// accuracy
		if (isMoreAccurate) {
			return true;
		}else if (isNewer && !isLessAccurate) {
			return true;
		}else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
			return true;
		}
		return false;
	}
	/**
	 * An empty number or one that CommonMethod.isMobile rejects shows a message and returns false.
	 * Any exception, such as a null number failing on equals, returns false with no message.
	 */
	private boolean phoneValid(String phone)
	{
		try{
			if(phone.equals("")){
				showMsg("手机号不能为空");
				return false;
			}else if(!CommonMethod.isMobile(phone)){
				showMsg("请正确填写手机号码");
				return false;
			}
			return true;
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * Returns at once if a loop is already running. While offline it only labels the button and
	 * starts no loop, so a later call (from showContents or onReceiveBeidouZdxx) is needed to
	 * start polling.
	 */
	private void refreshCdStatus(){
		if(isRefreshing)return ;

		if(!MainApp.getInstance().bleOnline)
		{
			 buttonSend.setText("离线");
			 buttonSend.setEnabled(false);
			return ;
		}
		
		// Shows the remaining countdown right away instead of waiting for the first tick of the
		// loop.
		if(MainApp.getInstance().sentWaitSec>0){
			buttonSend.setEnabled(false);
			buttonSend.setText(String.valueOf(MainApp.getInstance().sentWaitSec));
		}	
		
		isRefreshing=true;
		new AsyncTask<String, Integer, String>(){
			protected void onPostExecute(String result) {};
			@Override
			protected String doInBackground(String... arg0) {
				// Each pass posts one UI update and then sleeps 1 s. A bad signal takes priority
				// and disables the button; otherwise a positive sentWaitSec shows the countdown,
				// and zero restores the send label. Any exception thrown inside the posted
				// Runnable is swallowed.
				while(isRefreshing){
					getActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							try{
							
						if (MainApp.getInstance().isBeidouSignCanSend() == BdSignalType.BDSIGNAL_BAD ) 
						{
							buttonSend.setText("信号弱");
							buttonSend.setTextColor(getResources().getColor(MResource.getIdByName(getActivity(), "color", "black")));
							buttonSend.setEnabled(false);
							return;
						}
						
						buttonSend.setTextColor(getResources().getColor(MResource.getIdByName(getActivity(), "color", "title_color")));
							
					if(MainApp.getInstance().sentWaitSec>0){
							buttonSend.setTextColor(getResources().getColor(MResource.getIdByName(getActivity(), "color", "black")));
							buttonSend.setEnabled(false);
							buttonSend.setText(String.valueOf(MainApp.getInstance().sentWaitSec));
					}else{
						buttonSend.setTextColor(getResources().getColor(MResource.getIdByName(getActivity(), "color", "title_color")));
						buttonSend.setText("发送");
						buttonSend.setEnabled(true);
					}	
					
					
		
				
					}catch(Exception e)
					{
						
					}		
				}
			});
				try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
						return null;
						}
					}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);		
}


	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Ends the polling loop once its current sleep finishes.
		isRefreshing=false;
	}
	

	/**
	 * Returns the stored contact for this number if there is one. Otherwise it saves a new one
	 * with an empty name, the current user as admin and the app's country code, and returns
	 * whatever saveUserContact gives back.
	 */
	public Contact getNewContact(String cardNum){
		Contact contact=ContactDao.getInstance().getContactByPhone(cardNum);
		if(contact!=null)
			return contact;
		
		contact=new Contact();
		contact.setAdmin(MainApp.getInstance().getUserphone());
		contact.setName("");
		contact.setPhone(cardNum);
		contact.setCountryCode(MainApp.getInstance().countryCodeType.toString());

		contact=ContactDao.getInstance().saveUserContact(contact);
		return contact;
	}
	
	/**
	 * Checks run in this order: number, GBK byte length, empty text, then signal. A bad signal
	 * aborts; a weak one only warns and the send continues.
	 */
	private void sendTextMessage()
	{
		toCardNumber=toCardNumberEditText.getText().toString().trim();
		if(!this.phoneValid(this.toCardNumber))return;
		try {
			String content=editTextMsg.getText().toString();

			// Example: "hello" is 5 bytes and passes; 31 Chinese characters are 62 bytes and pass,
			// while 32 are 64 bytes and are rejected.
			if(content.getBytes("GBK").length>limitContentLenth)
			{
				Toast.makeText(getActivity(),"内容不能超过"+limitContentLenth+"个字符（"+limitContentLenth/2+"个汉字）哦", Toast.LENGTH_SHORT).show();
				return;
			}
			if(content.equals("")){
				Toast.makeText(getActivity(),"说点什么呢?", Toast.LENGTH_SHORT).show();
				return;
			}

			if(MainApp.getInstance().isBeidouSignCanSend() == BdSignalType.BDSIGNAL_BAD)
			{
				Toast.makeText(getActivity(),"当前北斗网络信号太弱，无法发送消息，建议将海聊终端移动到空旷向南的地方。", Toast.LENGTH_SHORT).show();
				return ;
			}

			if(MainApp.getInstance().isBeidouSignCanSend() == BdSignalType.BDSIGNAL_WEAK)
			{
				Toast.makeText(getActivity(),"当前北斗网络信号较弱，建议将海聊终端移动到空旷向南的地方。", Toast.LENGTH_SHORT).show();
			}

			
			if(content==null||content.equals(""))
				throw new Exception("消息不能为空");
			
			contact=getNewContact(toCardNumber);
			
			UserMessage userMessage =new UserMessage();
			userMessage.setContent(content);
			userMessage.setChatTo(contact.getPhone());
			userMessage.setMsgType(this.msgType);
			userMessage.setCountryCode( contact.getCountryCode());
			// The id comes from an app-wide counter, so each message gets its own value.
			userMessage.setMsgId(MainApp.getAutoIncreaseMsgID());
			
			// With the location attached, the text limit tightens to 48 GBK bytes (24 Chinese
			// characters), and position, altitude, bearing and speed are copied from
			// lastestLocation.
			if(checkBoxLocation.isChecked()){
				if(content.getBytes("GBK").length>48)
				{
					Toast.makeText(getActivity(),"您选择了发送位置，短信内容不能超过48个字符（24个汉字）", Toast.LENGTH_SHORT).show();
					return;
				}
				userMessage.setLatitude(lastestLocation.getLatitude());
				userMessage.setLongitude(lastestLocation.getLongitude());
				userMessage.setAltitude(lastestLocation.getAltitude());
				userMessage.setDirection(lastestLocation.getBearing());
				userMessage.setSpeed(lastestLocation.getSpeed());
				userMessage.setSendLocation("true");
			}else
				userMessage.setSendLocation("false");
			this.sendUserMessage(userMessage);
		} catch (Exception e) {
			e.printStackTrace();
			this.showMsg("出现异常");
		}
	}
	/**
	 * Stamps both times, the admin, the OUT direction and the QUEUE status, hands the message to
	 * DradebexHandler, then stores it. After 20 s, if the wait dialog (opened by
	 * onReceiveBeidouFkxx and closed by a receipt) is still showing, it is cancelled and a
	 * send-timeout message is shown.
	 */
	private void sendUserMessage(UserMessage msg){
		
		
		msg.setSendTime(CommonMethod.CalendarToString(null, null));
		msg.setCreatedTime(CommonMethod.CalendarToString(null, null));
		msg.setAdmin(MainApp.getInstance().getUserphone());
		msg.setIoType(IOType.OUT);
		msg.setDataStatusType(DataStatusType.QUEUE);

		DradebexHandler.getInstance().sendUserMessage(msg);
		
		UserMessageDao.getInstance().saveUserMessage(msg);
		
		this.delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(waitSendDialog.isShowing()){
					waitSendDialog.cancel();
					getActivity().runOnUiThread(new Runnable(){
						@Override
						public void run() {
							showMsg("发送超时");
							
						}
					});
				
				}
			}
		}, 20*1000);
	}
	

	private LocationListener gpsListner=null;
	private LocationListener networkListner=null;
	@Override
	public void onResume()
	{
		super.onResume();

		initLocation();
		// The network provider is registered with gpsListner and GPS with networkListner; both are
		// MyLocationListner, so the behaviour is the same. Updates come at most once a minute and
		// after at least 5 m of movement.
		if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, ONE_MINUTE, 5, gpsListner);
		
		if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, ONE_MINUTE, 5,networkListner);

		// Prefills the recipient with the app-wide newChatTo, which onReceiveUserMessageReceipt
		// sets to the last number sent to.
		toCardNumberEditText.setText(MainApp.getInstance().newChatTo);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Null checks cover a pause before any onResume has created the listeners.
		if(gpsListner!=null)
			locationManager.removeUpdates(gpsListner);
		if(networkListner!=null)
			locationManager.removeUpdates(networkListner);
	}
	
	/**
	 * The first fix is always taken. Later fixes replace it only when isBetterLocation accepts
	 * them, and a rejected fix returns before the wait dialog is touched.
	 */
	private class MyLocationListner implements LocationListener
	{
		@Override
		public void onLocationChanged(Location location) {
			if(lastestLocation!=null){
				if(!isBetterLocation(location, lastestLocation))
					return ;
				lastestLocation=location;
				getLocationSuccessHandler.sendEmptyMessage(LOCATION_GET);
				
				String str = "Current altitude = " +location.getAltitude();
				str = "Current latitude = " +location.getLatitude();
				str = "Current longtitude = " +location.getLongitude();
			}else
			{
				lastestLocation=location;
				getLocationSuccessHandler.sendEmptyMessage(LOCATION_GET);
			}
			if(waitLocation.isShowing()){
				waitLocation.dismiss();
			}
		}

		@Override
		public void onProviderDisabled(String provider) {			
		}
		@Override
		public void onProviderEnabled(String provider) {}
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {}
	}
	@Override
	protected int getLayoutId() {
		// The layout id is looked up by resource name through MResource, not through a generated
		// constant.
		return MResource.getIdByName(getActivity(), "layout", "hi_fragment_newmessage");
	}

	@Override
	protected void datasInit() {
		this.msgType=MsgType.MSG_TOBD;
		this.calculateUtil=new CalculateUtil();
		// The counter starts at the 62-byte limit for plain text.
		calculateUtil.updateParams(this.textViewCount, limitContentLenth, this.editTextMsg);//短信字数统计
		this.toCardNumberEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		adapter.setResendListener(this);
		buttonEditType.setOnClickListener(this);
		buttonSend.setOnClickListener(this);
		rootView.findViewById(getWidgetById("layout_contact")).setOnClickListener(this);


		locationManager= (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
	
		// Show the option bar only while the soft keyboard is open
		chatLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// A gap of more than 100 px between the root view height and the chat layout
				// height is taken to mean the soft keyboard is open.
				if (chatLayout.getRootView().getHeight() - chatLayout.getHeight() > 100) 
					choiceLayout.setVisibility(View.VISIBLE);
				else 
					choiceLayout.setVisibility(View.GONE);	
			}
		});
		
		checkBoxLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// With GPS off, the box is unticked if there is no fix, or the counter switches to
				// 48 if there is one; either way a dialog offers to open the location settings.
				// With GPS on and no fix, the wait dialog shows and the counter drops to 48; after
				// 20 s, if the dialog is still open, the box is unticked, the limit goes back to
				// 62 and a positioning-timeout message appears. Unticking restores 62.
				if(checkBoxLocation.isChecked()){
					if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
						if(lastestLocation==null){
							checkBoxLocation.setChecked(false);
						}else{
							calculateUtil.updateParams(textViewCount, 48, editTextMsg);//短信字数统计
						}
					final	ConfigDialog configDialog=new ConfigDialog(getActivity(), "是否开启GPS精准定位", "取消","确定");
						configDialog.show();
						configDialog.button_yes.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivityForResult(intent, 0);
								configDialog.dismiss();
							}
						});
						configDialog.button_no.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								configDialog.dismiss();
							}
						});
						
					}else{
						if(lastestLocation==null){
							waitLocation.show();
							calculateUtil.updateParams(textViewCount, 48, editTextMsg);//短信字数统计
							delayHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if(waitLocation.isShowing()){
										
										checkBoxLocation.setChecked(false);
										waitLocation.cancel();
										calculateUtil.updateParams(textViewCount, 62, editTextMsg);
										getActivity().runOnUiThread(new Runnable() {
											public void run() {
													showMsg("定位超时");
											}
										});
									}
								}
							}, 20000);
						}	//开始定位
						else 
							calculateUtil.updateParams(textViewCount, 48, editTextMsg);//短信字数统计
					}
				}else
					calculateUtil.updateParams(textViewCount, 62, editTextMsg);//短信字数统计
			}
		});
		waitLocation.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back on key release unticks the location box and closes the dialog. Returning
				// true consumes every key, so the dialog's default back handling never runs.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP) {
					checkBoxLocation.setChecked(false);
					waitLocation.dismiss();
				}
				return true;
			}
		});
		// Back only closes this dialog; the message has already been queued and stored by then.
		waitSendDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP) {
				
					waitSendDialog.dismiss();
				}
				return true;
			}
		});
		
	}

	@Override
	protected void viewsInit() {
		
		// Finds every widget and creates both progress dialogs, which datasInit and the callbacks
		// use later.
		this.toCardNumberEditText=(EditText)rootView.findViewById(getWidgetById("rdmessage_edittext_toCardNumber"));
		rootView.findViewById(getWidgetById("layout_contact")).setOnClickListener(this);

		this.editTextMsg = (EditText) rootView.findViewById(getWidgetById("chat_edittext_msg"));
		this.chatLayout = (LinearLayout) rootView.findViewById(getWidgetById("chat_lay_root"));
		waitLocation=new TextProgressDialog(getActivity());
		waitSendDialog=new TextProgressDialog(getActivity());
		waitSendDialog.setTextView("等待送达...");
		waitLocation.setTextView("正在获取手机位置...");
		adapter = new ChatAdapter(getActivity());
		this.buttonSend = (Button) rootView.findViewById(getWidgetById("chat_button_send"));
		this.buttonEditType = (ImageButton) rootView.findViewById(getWidgetById("chat_imagebutton_edittype"));
		this.choiceLayout = (RelativeLayout) rootView.findViewById(getWidgetById("chat_lay_Send"));
		this.textViewCount=(TextView) rootView.findViewById(getWidgetById("chat_textview_count"));
		this.checkBoxLocation=(CheckBox) rootView.findViewById(getWidgetById("chat_button_location"));
		
	}
	
	@Override
	public void onClick(View v) {
		// Three independent checks on the view id; each click matches at most one of them.
		if(v.getId()==this.buttonSend.getId())
			this.sendTextMessage();

		if (v.getId() == getWidgetById("layout_contact")) {
			Intent intent = new Intent();   
			intent.setAction(ActionParams.IMPORTCONTACTFRAGMENT);
			startActivity(intent);
		}

		if(v.getId()==this.buttonEditType.getId())
		{
			// Each tap cycles the mode TOBD to TOSMS to TOMOB and back to TOBD, updating the hint
			// and the icon; datasInit starts it at TOBD.
			if(msgType==MsgType.MSG_TOMOB){
				this.msgType=MsgType.MSG_TOBD;
				MainApp.getInstance().showMsg("当前模式为发送信息至对方海聊盒子");
				editTextMsg.setHint("发送信息至对方海聊盒子");
				buttonEditType.setBackgroundResource(MResource.getIdByName(getActivity(), "drawable", "icon_beidou"));
			}
			else if(msgType==MsgType.MSG_TOBD){
				this.msgType=MsgType.MSG_TOSMS;
				MainApp.getInstance().showMsg("当前模式为发送信息至对方手机短信");
				editTextMsg.setHint("发送信息至对方手机短信");
				buttonEditType.setBackgroundResource(MResource.getIdByName(getActivity(), "drawable", "icon_sms"));
			}
			else if(msgType==MsgType.MSG_TOSMS){
				this.msgType=MsgType.MSG_TOMOB;
				MainApp.getInstance().showMsg("当前模式为发送信息至对方微信");
				editTextMsg.setHint("发送信息至对方微信");
				buttonEditType.setBackgroundResource(MResource.getIdByName(getActivity(), "drawable", "icon_wechat"));
			}
		}
	}
	
	@Override
	public void showContents() {
		// Starting point for the once-a-second status loop when the screen is shown.
		this.refreshCdStatus();
	}

	
	/**
	 * Resend requests from the adapter are ignored here.
	 */
	@Override
	public void resend(long id,int position) {
		
	}
	@Override
	public void onReceiveUserMessageReceipt(UserMessage msg) {
		// Remembers the recipient for the next onResume, updates the recent-chat table, clears the
		// input and closes the wait dialog, so the 20-second timeout finds it closed.
		MainApp.getInstance().newChatTo = this.toCardNumber;
		MainApp.getInstance().updateRecentChatTable(msg);
		editTextMsg.setText("");
		waitSendDialog.cancel();
	}
	
	@Override
	public void onReceiveUnreadUserMessage(UserMessage msg) {
	}

	@Override
	public void onReceiveBeidouFkxx(CardFkxxDto msg) {
		// Starts the app-wide countdown that the polling loop shows on the button, and opens the
		// dialog that the send timeout checks.
		MainApp.getInstance().startNewSentWaitSecTimer();
		waitSendDialog.show();
	}
	
	@Override
	public void onReceiveBeidouZdxx(CardZdxxDto cardZdxxDto) {
		// Re-runs the status check; the isRefreshing guard keeps it from starting a second loop.
		this.refreshCdStatus();	
	}
	
	/**
	 * This handler and those below it ignore their events on this screen.
	 */
	@Override
	public void onTrailReceived(CardLocationDto cardLocationDto){
	}
	
	@Override
	public void onBeidouLocationUpLoadParamsReceived(String enable, String upLoadTimes, boolean isSaveConfig){
		
	}
	
	@Override
	public void onGpsSatelliteInfoReceived(GpsSatelliteDto gpsSatelliteDto){
		
	}
	
	@Override
	public void onBeidouTrailQuantityReceived(TrailCacheDto trailCacheDto){
		
	}
	
	@Override
	public void onBeidouCatalogReceived(TrailCatalogDto trailCatalogDto){
		
	}
	
	@Override
	public void onBeidouSetTrailParamsReceived(boolean isSaveConfig){
		
	}
	
	//开启发送定位的反馈
	@Override
	public void onBeidouStartUpLoadLocationResult(boolean isSuccess){
		
	}
	
	//关闭发送定位的反馈
	@Override
	public void onBeidouStopUpLoadLocationResult(boolean isSuccess){
		
	}
	
	@Override
	public void onBeidouStartEmSosReceived(boolean isSuccess){
		
	}
	
	@Override
	public void onBeidouStopEmSosReceived(boolean isSuccess){
		
	}
	
	@Override
	public void onVibrationReceived(boolean enable){
		
	}
	
	@Override
	public void onSoundSwitchReceived(boolean system, boolean call, boolean chatNotify, boolean message, boolean trailTime, boolean trailWaring, boolean emSOS, boolean network, boolean low){
		
	}
	
	@Override
	public void onAnjianModeReceived(String mode){
		
	}
	
	@Override
	public void onSoundVolumeReceived(String volume){
		
	}
	
	@Override
	public void onYDIReceived(YDIType type, boolean success){
		
	}
	
	@Override
	public void onH3UseridAndServerNumberReceived(String userid, String serverNumber){
		
	}
	
	@Override
	public void onTemperateAndPressureReceived(String temperateAndPressure){
		
	}
	
	
	@Override
	public void onH3LevelUpFeedBack(boolean isSuccess){
		
	}
	
	@Override
	public void onBeidouLocationReceived2(boolean isSuccess){
		
	}
}
