/*
 * Shows the list of recent conversations and a title bar that tracks the Bluetooth and Beidou link
 * while the screen is in front. viewsInit looks up the widgets by name and routes their clicks to
 * onClick. datasInit creates the list adapter and the tap and long-press handlers. onResume
 * reloads the list and starts a background loop that polls MainApp flags once a second and posts
 * title changes to the UI thread. The static isRefreshing and refreshGeneration fields keep a
 * single loop alive across fragment instances, and onDestroy ends it. Incoming user messages
 * reload the list, and a Beidou user id that differs from the configured phone is re-registered.
 */
package com.dradebex.hailiaosdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dradebex.hailiaosdk.MResource;
import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.adapter.RecentChatAdapter;
import com.dradebex.hailiaosdk.beidou.DradebexHandler;
import com.dradebex.hailiaosdk.constant.ActionParams;
import com.dradebex.hailiaosdk.constant.BdSignalType;
import com.dradebex.hailiaosdk.constant.MsgType;
import com.dradebex.hailiaosdk.constant.YDIType;
import com.dradebex.hailiaosdk.dao.ContactDao;
import com.dradebex.hailiaosdk.dao.RecentChatDao;
import com.dradebex.hailiaosdk.dao.UserMessageDao;
import com.dradebex.hailiaosdk.dto.CardLocationDto;
import com.dradebex.hailiaosdk.dto.GpsSatelliteDto;
import com.dradebex.hailiaosdk.dto.TrailCacheDto;
import com.dradebex.hailiaosdk.dto.TrailCatalogDto;
import com.dradebex.hailiaosdk.entity.Contact;
import com.dradebex.hailiaosdk.entity.RecentChat;
import com.dradebex.hailiaosdk.entity.UserMessage;
import com.dradebex.hailiaosdk.util.CommonMethod;
import com.dradebex.hailiaosdk.view.ConfigDialog;
import com.dradebex.hailiaosdk.view.MenuDialog;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements OnClickListener {
    private static final String SHAREDPREFERENCES_GUIDESTEP = "guide_step";
    private static final String SHAREDPREFERENCES_LINK="first_link";
    protected TextView msgTitleView;
    private ListView lvRecentChat;
    private TextView sunriseTextView, altitudeTextView, longitudeTextView;
    private TextView latitudeTextView, sunsetTextView;
    private ImageView arrowsImageView;
    private Button btnBleoffline;
    private RadioButton rbChat, rbSetting, rbUser;
    private ConfigDialog configDialog;
    /**
     * Static, so it is shared by every instance: it stops refreshStatus from starting a second
     * loop while one runs. onDestroy clears it, and the loop's catch block clears it when that
     * loop is still the newest.
     */
    private static boolean isRefreshing;
    /**
     * Bumped each time a loop starts; each loop keeps its own copy and stops once the two differ,
     * so an older loop exits even if the flag is true again.
     */
    private static volatile int refreshGeneration;
    private RecentChatAdapter recentChatAdapter;
    /**
     * True while the title is shown instead of the offline button; the background loop reads and
     * writes it to decide when to post that swap.
     */
    private boolean msgTitleVisible = false;
    boolean waitForBlutooth = false;
    private static View guideStepView;
    private boolean isFirstLink = false;
    private boolean isFirstInStep = false;

    // 旋转动画
    private void arrows() {
        // Two full turns (0 to 720 degrees) about the image centre in 1000 ms, played once as
        // feedback for the unread-message request.
        Animation animation = new RotateAnimation(0f, 720f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(1000);
        arrowsImageView.startAnimation(animation);
    }

    private void initGPSViews() {
    }

    private void refreshGPSState() {
        // Picks the best enabled provider that meets the criteria below and registers an anonymous
        // listener on it.
        LocationManager locationManager = (LocationManager) getActivity()
                .getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);// 设置为最大精度
        criteria.setAltitudeRequired(true);// 设置是否需要返回海拔信息
        criteria.setBearingRequired(true);// 设置是否需要返回方位信息
        criteria.setCostAllowed(true);// 设置是否允许产生资费
        criteria.setPowerRequirement(Criteria.POWER_MEDIUM);// 设置耗电量要求
        // 从可用位置提供器中，匹配以上标准的最佳提供器
        String provider = locationManager.getBestProvider(criteria, true);
        // 设置监听，每60秒或每5米更新一次位置
        locationManager.requestLocationUpdates(provider, 60000, 5,
                new LocationListener() {

                    @Override
                    public void onStatusChanged(String provider, int status,
                                                Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }

                    @Override
                    public void onLocationChanged(Location location) {
                        // A null fix only shows a short toast; a real fix is turned into
                        // sexagesimal longitude and latitude strings and a rounded altitude.
                        if (location == null) {
                            Toast.makeText(getActivity(), "没有位置", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            String l = CommonMethod.convertToSexagesimal(location
                                    .getLongitude());
                            String lt = CommonMethod.convertToSexagesimal(location
                                    .getLatitude());
                            double al = location.getAltitude();
                            String a = String.valueOf(CommonMethod.myRound(al,
                                    1));
                        }
                    }
                });
    }

    /**
     * Called on every resume; if a loop is already running it returns at once, so repeated resumes
     * never stack loops.
     */
    private void refreshStatus() {
        if (isRefreshing)
            return;
        isRefreshing = true;
        // Example: generation is 3; if onDestroy clears the flag and a new instance resumes during
        // this loop's sleep, refreshGeneration becomes 4, so this loop sees 3 != 4 and ends while
        // the new one runs.
        final int generation = ++refreshGeneration;
        AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {
                try {
                    // Waits two seconds before the first check, then polls once a second.
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // Runs until onDestroy clears the flag or a newer loop takes over; each pass
                // checks Bluetooth, then the Beidou link, then the send signal.
                while (isRefreshing && generation == refreshGeneration) {
                    try {
                        Thread.sleep(1000);
                        // Bluetooth offline: shows the offline button instead of the title and
                        // resets msgTitleVisible so the title comes back once the link is normal
                        // again; continue skips the signal checks.
                        if (!MainApp.getInstance().bleOnline) {
                            msgTitleVisible = false;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    msgTitleView.setVisibility(View.GONE);
                                    btnBleoffline.setVisibility(View.VISIBLE);
                                }
                            });
                            continue;
                        }
                        if (MainApp.getInstance().isBeidouConnectNormal) {
                            // This flag is set here and cleared while Bluetooth is offline, so the
                            // swap from the offline button to the title is posted only the first
                            // time a normal connection is seen after being online.
                            if (!msgTitleVisible) {
                                msgTitleVisible = true;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        msgTitleView.setVisibility(View.VISIBLE);
                                        btnBleoffline.setVisibility(View.GONE);
                                    }

                                });
                            }
                            if (MainApp.getInstance().isBeidouSignCanSend() == BdSignalType.BDSIGNAL_GOOD) {
                                // While a send countdown is running the title gets a seconds
                                // suffix, e.g. sentWaitSec 12 gives the base title plus "(12秒)".
                                // The UI thread reads the value again, so if it has reached 0 by
                                // then the plain title is shown; continue skips the plain-title
                                // post below.
                                if (MainApp.getInstance().sentWaitSec > 0) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            msgTitleView.setText(MainApp
                                                    .getInstance().sentWaitSec == 0 ? "北斗海聊"
                                                    : "北斗海聊("
                                                    + String.valueOf(MainApp
                                                    .getInstance().sentWaitSec)
                                                    + "秒)");
                                        }

                                    });
                                    continue;
                                }
                                // Good signal with no countdown restores the plain title.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        msgTitleView.setText("北斗海聊");
                                    }
                                });
                            } else if (MainApp.getInstance().isBeidouSignCanSend() == BdSignalType.BDSIGNAL_WEAK) {
                                // Weak signal adds a suffix to the title; a signal value that
                                // matches none of the three branches leaves the title unchanged.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        msgTitleView.setText("北斗海聊(信号弱)");
                                    }

                                });
                            } else if (MainApp.getInstance().isBeidouSignCanSend() == BdSignalType.BDSIGNAL_BAD) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        msgTitleView.setText("北斗海聊(无信号)");
                                    }

                                });
                            }
                        } else {
                            // No normal Beidou connection: shows a connecting message and asks
                            // MainApp to connect again, repeated every pass until the connection
                            // is normal.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    msgTitleView.setText("正在连接设备...");
                                }

                            });
                            MainApp.getInstance().startConnectBle();
                        }
                    } catch (Exception e) {
                        // Any exception, such as getActivity() returning null after the fragment
                        // detaches, ends the loop, clearing the shared flag only if no newer loop
                        // has started.
                        if (generation == refreshGeneration) {
                            isRefreshing = false;
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
            }
        };
        // Uses the thread pool executor because this task loops until stopped, and the default
        // serial executor would hold back other AsyncTasks queued behind it.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onStart() {
        super.onStart();
    }

    public void onDestroy() {
        super.onDestroy();
        // Clearing the static flag ends the loop within about a second, whichever instance started
        // it.
        isRefreshing = false;
    }

    public void onClick(View view) {
        // The checks are separate ifs, not else-ifs, and compare view ids. The refresh arrow asks
        // MainApp for unread messages and spins; the other buttons start screens by action string.
        if (view.getId() == arrowsImageView.getId()) {
            MainApp.getInstance().getUnReadMessage();
            arrows();
        }
        if (view.getId() == btnBleoffline.getId()) {
            Intent intent = new Intent();
            intent.setAction(ActionParams.CONNECTFRAGMENT);
            startActivity(intent);
        }
        if (view.getId() == rbChat.getId()) {
            Intent intent = new Intent();
            intent.setAction(ActionParams.NEWMESSAGEFRAGENT);
            startActivity(intent);
        }
        if (view.getId() == rbSetting.getId()) {
            Intent intent = new Intent();
            intent.setAction(ActionParams.SETTINGFRAGMENT);
            startActivity(intent);
        }
        if (view.getId() == rbUser.getId()) {
            Intent intent = new Intent();
            intent.setAction(ActionParams.LOGINFRAGMENT);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新最近会话
        loadRecentMsg();
        // The list is reloaded before polling starts; refreshStatus does nothing if a loop from an
        // earlier resume is still running.
        refreshStatus();
    }

    @Override
    public void onReceiveUnreadUserMessage(UserMessage message) {

    }

    @Override
    public void onReceiveUserMessage(UserMessage message) {
        // A new incoming message reloads the list so that conversation's entry is refreshed.
        loadRecentMsg();
    }

    @Override
    public void onReceiveUserMessageReceipt(UserMessage message) {

    }

    /**
     * 刷新recentchat
     */
    public void loadRecentMsg() {
        // A null or empty result becomes a new empty list, so the adapter is never given null.
        List<RecentChat> data = RecentChatDao.getInstance().getRecentChats();
        if (data == null || data.isEmpty()) {
            data = new ArrayList<RecentChat>();
        }

        // Requires the adapter created in datasInit. The data is set on the calling thread and
        // only the change notice is posted; runOnUiThread runs it at once when already on the UI
        // thread.
        recentChatAdapter.setDatas(data);
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                recentChatAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout is resolved by name at runtime through MResource, not through a generated R
        // constant.
        return MResource.getIdByName(getActivity(), "layout", "hi_fragment_message");
    }

    @Override
    protected void viewsInit() {
        // Widget ids are also resolved by name through getWidgetById.
        lvRecentChat = (ListView) rootView
                .findViewById(getWidgetById("msglist_listview_recent_chat"));

        msgTitleView = (TextView) rootView
                .findViewById(getWidgetById("msglist_title_text"));

        arrowsImageView = (ImageView) rootView
                .findViewById(getWidgetById("msglist_img_getUnreadMessage"));

        btnBleoffline = (Button) rootView
                .findViewById(getWidgetById("msglist_title_btn"));

        rbChat = (RadioButton) rootView
                .findViewById(getWidgetById("maintab_ridio_chat"));

        rbSetting = (RadioButton) rootView
                .findViewById(getWidgetById("maintab_ridio_setting"));

        rbUser = (RadioButton) rootView
                .findViewById(getWidgetById("maintab_ridio_user"));
        // All five clickable views share this fragment as listener, and onClick tells them apart
        // by id.
        rbUser.setOnClickListener(this);
        rbSetting.setOnClickListener(this);
        rbChat.setOnClickListener(this);
        btnBleoffline.setOnClickListener(this);
        arrowsImageView.setOnClickListener(this);

    }

    @Override
    public void showContents() {
    }

    @Override
    protected void datasInit() {
        // Long press asks twice, first in a menu and then in a confirm dialog, before deleting
        // anything; the confirmed path removes the recent-chat row and every stored message for
        // that chat partner, then reloads the list.
        lvRecentChat.setOnItemLongClickListener(new OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                final MenuDialog menuDialog = new MenuDialog(getActivity(),
                        "清空该对话", "取消", null, null);
                menuDialog.show();
                menuDialog.button01.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        menuDialog.cancel();
                        configDialog = new ConfigDialog(
                                getActivity(),
                                "将清空与该联系人的所有聊天记录，确定吗？",
                                "取消", "确定");
                        configDialog.show();
                        configDialog.button_yes
                                .setOnClickListener(new OnClickListener() {
                                    public void onClick(View view) {
                                        // The position captured at long-press time is used to read
                                        // the item only when the user confirms.
                                        RecentChat rc = recentChatAdapter
                                                .getItem(position);
                                        RecentChatDao.getInstance()
                                                .deleteRecentChat(rc);
                                        UserMessageDao.getInstance()
                                                .deleteUserMessages(
                                                        rc.getChatTo());
                                        loadRecentMsg();
                                        configDialog.dismiss();
                                    }
                                });
                        configDialog.button_no
                                .setOnClickListener(new OnClickListener() {
                                    public void onClick(View view) {
                                        configDialog.dismiss();
                                    }
                                });

                    }
                });
                menuDialog.button02.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        menuDialog.cancel();
                    }
                });
                // Returning true consumes the long press so an item click is not also fired.
                return true;
            }
        });

        // loadRecentMsg depends on this adapter, so it cannot run before datasInit.
        recentChatAdapter = new RecentChatAdapter(getActivity());
        lvRecentChat.setAdapter(recentChatAdapter);
        lvRecentChat.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // 隐藏软键盘
                hideKeyboard();
                // Returning false lets the touch go on to the list for scrolling and clicks; only
                // the keyboard is hidden.
                return false;
            }
        });
        lvRecentChat.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                RecentChat rc = recentChatAdapter.getItem(position);
                Contact friend = null;
                // System conversations use MainApp's system contact. Others look up the contact by
                // phone, and a missing one is replaced by an in-memory stranger contact built from
                // the recent-chat name and number, owned by the current user and not saved here.
                if (rc.getMsgType() == MsgType.MSG_TOSYSTEM) {
                    friend = MainApp.getInstance().sysContact;
                    bundle.putSerializable("msgType", MsgType.MSG_TOSYSTEM);
                } else {
                    friend = ContactDao.getInstance().getContactByPhone(
                            rc.getChatTo());
                    if (friend == null) {
                        friend = new Contact();
                        friend.setAdmin(MainApp.getInstance().getUserphone());
                        friend.setName(rc.getName());
                        friend.setPhone(rc.getChatTo());
                        friend.setStrange(true);
                    }
                    bundle.putSerializable("msgType", rc.getMsgType());
                }
                // The chat screen receives the contact under "contact" and the message type under
                // "msgType".
                bundle.putSerializable("contact", friend);
                Intent intent = new Intent();
                intent.setAction(ActionParams.CHATFRAGMENT);
                intent.putExtras(bundle);
                startActivity(intent);
                // The unread count is reset and saved after the chat screen is launched, so the
                // list shows zero on the next reload.
                rc.setUnReadCount(0);
                RecentChatDao.getInstance().updateRecentChat(rc);
            }
        });
    }

    @Override
    public void onReceiveBeidouUserId(String phone) {
        // 如果配置上的号码和手机内的作比较，不一致则重新注册到配置号码
        if (!MainApp.getInstance().getUserphone().equals(phone)) {
            // Sends the configured phone to the device as its user id whenever the reported id
            // differs.
            DradebexHandler.getInstance().setUserId(
                    MainApp.getInstance().getUserphone());
        }
    }

    /**
     * This and the remaining Beidou trail, upload, SOS, device-setting, key-mode and satellite
     * callbacks do nothing here; this screen reacts only to user messages and the device user id.
     */
    @Override
    public void onBeidouTrailQuantityReceived(TrailCacheDto data) {

    }

    @Override
    public void onBeidouCatalogReceived(TrailCatalogDto data) {

    }

    @Override
    public void onBeidouSetTrailParamsReceived(boolean isReset) {

    }

    @Override
    public void onBeidouStartUpLoadLocationResult(boolean b) {

    }

    @Override
    public void onBeidouStopUpLoadLocationResult(boolean b) {

    }

    @Override
    public void onBeidouLocationUpLoadParamsReceived(String trailid,
                                                     String location, boolean isReset) {

    }

    @Override
    public void onBeidouLocationReceived2(boolean isReset) {

    }

    @Override
    public void onTrailReceived(CardLocationDto o) {

    }

    @Override
    public void onH3UseridAndServerNumberReceived(String userId,
                                                  String serverNumber) {

    }

    @Override
    public void onBeidouStartEmSosReceived(boolean right) {

    }

    @Override
    public void onBeidouStopEmSosReceived(boolean b) {

    }

    @Override
    public void onAnjianModeReceived(String str) {

    }

    @Override
    public void onTemperateAndPressureReceived(String str) {

    }

    @Override
    public void onSoundVolumeReceived(String str) {

    }

    @Override
    public void onVibrationReceived(boolean data) {

    }

    @Override
    public void onSoundSwitchReceived(boolean ydiSound, boolean frontSound,
                                      boolean sosSound, boolean batteryLow, boolean yellowTime,
                                      boolean sosTime, boolean emSos, boolean retransmit,
                                      boolean devMoveAlarm) {

    }

    @Override
    public void onYDIReceived(YDIType ydiType, boolean isSuccess) {

    }

    @Override
    public void onGpsSatelliteInfoReceived(GpsSatelliteDto gpsSatelliteDto) {
    }

    @Override
    public void onH3LevelUpFeedBack(boolean isOk) {

    }

}
