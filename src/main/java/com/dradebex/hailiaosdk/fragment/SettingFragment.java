/*
 * Shows the settings screen: on each resume it fills its labels from the MainApp singleton (SOS
 * contact, name, phone, balance, card number and kind, signal icons, power, message-sync and
 * location-report intervals). While bleOnline is set, a background AsyncTask rewrites the
 * busy/idle status once per second. Device callbacks for card info, time and Zdxx data post label
 * updates to the UI thread, and the last power value is kept in a field so later refreshes reuse
 * it. Two static volatile fields shared by all instances govern the loop: isRefreshing starts and
 * stops it, and refreshGeneration ends an older loop once a newer one starts.
 */
package com.dradebex.hailiaosdk.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradebex.hailiaosdk.MResource;
import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.beidou.DradebexHandler;
import com.dradebex.hailiaosdk.constant.ActionParams;
import com.dradebex.hailiaosdk.constant.YDIType;
import com.dradebex.hailiaosdk.dto.CardInfoDto;
import com.dradebex.hailiaosdk.dto.CardLocationDto;
import com.dradebex.hailiaosdk.dto.CardZdxxDto;
import com.dradebex.hailiaosdk.dto.GpsSatelliteDto;
import com.dradebex.hailiaosdk.dto.TrailCacheDto;
import com.dradebex.hailiaosdk.dto.TrailCatalogDto;
import com.dradebex.hailiaosdk.entity.UserMessage;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    ViewGroup laymessageSYNC,layLocationCommit;
    ImageView ivSignal1,ivSignal2, ivSignal3;
    TextView tvBalance, tvUserName, tvName,tvTime, tvCardKind, tvMessageSYNC, tvLocationCommit, tvStatus, tvPower, tvid, tvSos;
    /**
     * Power label text, which shows the "reading" placeholder until the first Zdxx callback
     * replaces it with a percentage such as "85%".
     */
    private String powerPercent = "正在读取";
    /**
     * Static, so it is shared by every instance: clearing it in any instance's onDestroy or in the
     * logout OK handler stops the running loop, and refreshStatus starts no second loop while it
     * is true.
     */
    private static volatile boolean isRefreshing = false;
    /** Bumped each time a loop starts, so an older loop ends once a newer one is running. */
    private static volatile int refreshGeneration = 0;
    /**
     * Power label text used instead of powerPercent while bleOnline is false.
     */
    private String bleOfffline="无";

    private ScrollView scrollView;

    @Override
    protected void datasInit() {
        MResource.getIdByName(getActivity(), "drawable", "signal_bad0");
        MResource.getIdByName(getActivity(), "drawable", "signal_good0");
        laymessageSYNC.setOnClickListener(this);
        layLocationCommit.setOnClickListener(this);
        // Dragging the scroll view hides the keyboard; returning false leaves the event
        // unconsumed, so the ScrollView still scrolls.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    hideKeyboard();
                }
                return false;
            }
        });
        // The name and SOS rows share this fragment as their click listener, but onClick acts only
        // on the SOS row.
        rootView.findViewById(getWidgetById("setting_layout_name")).setOnClickListener(this);
        rootView.findViewById(getWidgetById("setting_layout_sos")).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return MResource.getIdByName(getActivity(), "layout", "hi_fragment_setting");
    }

    /**
     * 初始化view
     */
    @Override
    protected void viewsInit() {
        // Every view field stays null until this runs, so datasInit, which attaches listeners to
        // them, and showContents, which writes to them, depend on it having run first.
        laymessageSYNC = (ViewGroup) rootView.findViewById(getWidgetById("setting_lay_messageSYNC"));
        layLocationCommit = (ViewGroup) rootView.findViewById(getWidgetById("setting_lay_locationCommit"));
        tvUserName = (TextView) rootView.findViewById(getWidgetById("setting_tv_username"));
        tvTime = (TextView) rootView.findViewById(getWidgetById("setting_tv_time"));
        tvid = (TextView) rootView.findViewById(getWidgetById("setting_tv_id"));
        tvCardKind = (TextView) rootView.findViewById(getWidgetById("setting_tv_cardkind"));
        tvStatus = (TextView) rootView.findViewById(getWidgetById("setting_tv_state"));
        tvBalance = (TextView) rootView.findViewById(getWidgetById("setting_tv_balance"));
        tvPower = (TextView) rootView.findViewById(getWidgetById("setting_textview_power"));
        ivSignal1 = (ImageView) rootView.findViewById(getWidgetById("setting_imageview_signal1"));
        ivSignal2 = (ImageView) rootView.findViewById(getWidgetById("setting_imageview_signal2"));
        ivSignal3 = (ImageView) rootView.findViewById(getWidgetById("setting_imageview_signal3"));
        tvName = (TextView) rootView.findViewById(getWidgetById("setting_textview_name"));
        tvMessageSYNC = (TextView) rootView.findViewById(getWidgetById("setting_textview_messageSYNC"));
        tvLocationCommit = (TextView) rootView.findViewById(getWidgetById("setting_textview_locationCommit"));
        tvSos = (TextView) rootView.findViewById(getWidgetById("setting_textview_sos"));
        scrollView = (ScrollView) rootView.findViewById(getWidgetById("setting_scrollview"));

    }

    @Override
    public void onClick(View v) {
        // Opens the SOS editing screen by sending an intent with the EDITSOSFRAGMENT action rather
        // than naming a class.
        if(v.getId() == getWidgetById("setting_layout_sos")) {
            Intent intent = new Intent();
            intent.setAction(ActionParams.EDITSOSFRAGMENT);
            startActivity(intent);
        }
    }

    /**
     * 退出登录
     */
    private void loginOutDialog() {

        // The dialog is shown first so that its window exists, then its content is replaced with
        // the dialog_exit layout; the buttons can only be found after that replacement.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).show();
        dialog.getWindow().setContentView(MResource.getIdByName(getActivity(), "layout", "dialog_exit"));

        Button btnOK = (Button) dialog.findViewById(MResource.getIdByName(getActivity(), "id", "exitdialog_exit"));
        Button btnCancel = (Button) dialog.findViewById(MResource.getIdByName(getActivity(), "id", "exitdialog_close"));

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRefreshing is cleared before the activity finishes, so the status loop ends on
                // its next check instead of posting to views that are going away.
                isRefreshing = false;
                MainApp.getInstance().isRepeatConnecting = false;
                DradebexHandler.getInstance().checksjsc(0);
                DradebexHandler.getInstance().disConnectBle();
                DradebexHandler.getInstance().onDisConnectBleSuccess();
                MainApp.getInstance().bleOnline=false;
                dialog.dismiss();
                getActivity().finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DradebexHandler.getInstance().checksjsc(0);
                DradebexHandler.getInstance().disConnectBle();
                dialog.dismiss();
                MainApp.getInstance().exit();

            }
        });

    }

    @Override
    public void showContents() {
        // The SOS name and the user name fall back to "not set" when null; the phone, balance and
        // card number are shown as they are.
        tvSos.setText(MainApp.getInstance().getSosName() == null ? "未设置" : MainApp.getInstance().getSosName());
        tvName.setText(MainApp.getInstance().getName() != null ? MainApp.getInstance().getName() : "未设置");
        tvUserName.setText(MainApp.getInstance().getUserphone());
        tvBalance.setText("¥" + MainApp.getInstance().getBalance());
        tvid.setText(MainApp.getInstance().userCardNumber);
        // Offline sets the status to "offline" here; when online the status is left to the refresh
        // loop started at the end of this method.
        if(!MainApp.getInstance().bleOnline){
            tvStatus.setTextColor(getResources().getColor(MResource.getIdByName(this.getActivity(), "color", "spinner_text_color")));
            tvStatus.setText("离线");
            tvPower.setText(bleOfffline);
        } else {
            tvPower.setText(powerPercent);
        }
        // Card kind shows the type's str() with sendFreq in seconds appended, for example a
        // sendFreq of 60 gives "...(60s)"; a null cardType gives an empty label.
        tvCardKind.setText(MainApp.getInstance().cardType == null ? "" : MainApp.getInstance().cardType.str() + "(" + MainApp.getInstance().sendFreq + "s)");

        // The "bad" icon set is used only when all three gl values are below 4; otherwise all
        // three icons come from the "good" set. Each icon id is the base drawable id plus the
        // value, so gl1 = 2 gives the id of signal_bad0 plus 2, which requires those drawables to
        // have consecutive ids.
        if (MainApp.getInstance().gl1 < 4 && MainApp.getInstance().gl2 < 4 && MainApp.getInstance().gl3 < 4) {
            ivSignal1.setImageResource(MResource.getIdByName(this.getActivity(), "drawable", "signal_bad0") + MainApp.getInstance().gl1);
            ivSignal2.setImageResource(MResource.getIdByName(this.getActivity(), "drawable", "signal_bad0") + MainApp.getInstance().gl2);
            ivSignal3.setImageResource(MResource.getIdByName(this.getActivity(), "drawable", "signal_bad0") + MainApp.getInstance().gl3);
        } else {
            ivSignal1.setImageResource(MResource.getIdByName(this.getActivity(), "drawable", "signal_good0") + MainApp.getInstance().gl1);
            ivSignal2.setImageResource(MResource.getIdByName(this.getActivity(), "drawable", "signal_good0") + MainApp.getInstance().gl2);
            ivSignal3.setImageResource(MResource.getIdByName(this.getActivity(), "drawable", "signal_good0") + MainApp.getInstance().gl3);
        }


        // The interval is in seconds: 300, 600, 900 and 1800 map to 5, 10, 15 and 30 minutes, 0
        // means automatic sync is disabled, and any other value shows "not chosen".
        if (MainApp.getInstance().getGetUnreadMsgFreq() == 300) {
            tvMessageSYNC.setText("5分钟");
        } else if (MainApp.getInstance().getGetUnreadMsgFreq() == 600) {
            tvMessageSYNC.setText("10分钟");
        } else if (MainApp.getInstance().getGetUnreadMsgFreq() == 900) {
            tvMessageSYNC.setText("15分钟");
        } else if (MainApp.getInstance().getGetUnreadMsgFreq() == 1800) {
            tvMessageSYNC.setText("30分钟");
        } else if(MainApp.getInstance().getGetUnreadMsgFreq() == 0){
            tvMessageSYNC.setText("禁止自动同步消息");
        } else {
            tvMessageSYNC.setText("未选择");
        }


        // Same mapping for the location report interval, where 0 means automatic reporting is off.
        if (MainApp.getInstance().getLocationCommitFreq() == 300) {
            tvLocationCommit.setText("5分钟");
        } else if (MainApp.getInstance().getLocationCommitFreq() == 600) {
            tvLocationCommit.setText("10分钟");
        } else if (MainApp.getInstance().getLocationCommitFreq() == 900) {
            tvLocationCommit.setText("15分钟");
        } else if (MainApp.getInstance().getLocationCommitFreq() == 1800) {
            tvLocationCommit.setText("30分钟");
        } else if(MainApp.getInstance().getLocationCommitFreq() == 0){
            tvLocationCommit.setText("关闭自动上报");
        } else {
            tvLocationCommit.setText("未选择");
        }

        // Restarts the status loop if onDestroy or logout stopped it and the device is online
        // again.
        refreshStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here makes the labels follow any change to the MainApp state made while
        // another screen was in front.
        this.showContents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the status loop; because the flag is static, this also stops a loop started by
        // another instance, and the loop ends after its current one-second sleep.
        isRefreshing = false;
    }

    /**
     * 每秒更新忙碌/空闲状态
     */
    private void refreshStatus() {
        // Starts a loop only if none is running and the device is online; when offline nothing
        // starts, and the next showContents call while online will start one.
        if(!isRefreshing) {
            if(MainApp.getInstance().bleOnline) {
                isRefreshing = true;
                // The loop keeps its own generation number; if a newer loop starts before this one
                // has seen the cleared flag, the mismatch still ends this one.
                final int generation = ++refreshGeneration;
                // executeOnExecutor puts this endless loop on the shared thread pool instead of
                // the default serial executor, so it does not block other AsyncTasks started with
                // execute().
                new AsyncTask<String, Integer, String>() {

                    @Override
                    protected String doInBackground(String... params) {
                        while (isRefreshing && generation == refreshGeneration) {
                            try {
                                // Busy uses the fixed red color, idle the "free" color resource;
                                // both branches set the same text.
                                if (MainApp.getInstance().sentWaitSec > 0) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            int textColor = Color.parseColor("#a63131");
                                            tvStatus.setTextColor(textColor);
                                            // sentWaitSec is read again when the runnable runs on
                                            // the UI thread, so if it fell to 0 in between the
                                            // label reads "idle" while keeping the busy color.
                                            tvStatus.setText(MainApp.getInstance().sentWaitSec == 0 ? "空闲" : "忙碌(" + String.valueOf(MainApp.getInstance().sentWaitSec) + ")");
                                        }
                                    });
                                } else {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Exceptions from the resource lookup are swallowed,
                                            // leaving the label unchanged for this tick.
                                            try {
                                                tvStatus.setTextColor(getResources().getColor(MResource.getIdByName(getActivity(), "color", "free")));
                                                tvStatus.setText(MainApp.getInstance().sentWaitSec == 0 ? "空闲" : "忙碌(" + String.valueOf(MainApp.getInstance().sentWaitSec) + ")");
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // If the fragment is detached, getActivity() returns null and the
                                // resulting exception lands here; the loop keeps ticking until the
                                // flag or the generation stops it.
                                e.printStackTrace();
                            }
                            try {
                                // One-second tick; an interrupt is only printed and the loop goes
                                // on.
                                Thread.sleep(1000);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                        }
                        return null;
                    }

                    protected void onPostExecute(String string) {


                    }


                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * The callbacks with empty bodies here and below are events this screen does not display.
     */
    @Override
    public void onVibrationReceived(boolean flag) {

    }

    @Override
    public void onYDIReceived(YDIType type, boolean flag) {

    }

    @Override
    public void onAnjianModeReceived(String passageway) {

    }

    @Override
    public void onSoundVolumeReceived(String volume) {

    }

    @Override
    public void onSoundSwitchReceived(boolean sos, boolean jingyin, boolean tonghua, boolean duanxin, boolean diguang, boolean dinghun, boolean tozjdh, boolean turuzdh, boolean keepAlive) {

    }

    @Override
    public void onReceiveUserMessageReceipt(UserMessage message) {

    }

    @Override
    public void onReceiveUnreadUserMessage(UserMessage message) {

    }

    @Override
    public void onReceiveBeidouCardInfo(CardInfoDto cardInfoDto) {
        // Updates are posted to the UI thread, so they work whichever thread delivers the
        // callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvid.setText(MainApp.getInstance().userCardNumber);
                tvCardKind.setText(MainApp.getInstance().cardType == null ? "" : MainApp.getInstance().cardType.str() + "(" + MainApp.getInstance().sendFreq + "s)");
            }
        });
    }

    @Override
    public void onReceiveBeidouSjxx(String data) {
        super.onReceiveBeidouSjxx(data);
        // The first 16 characters are shown as the device time and its first four as the year, so
        // data shorter than 16 characters throws StringIndexOutOfBoundsException.
        final String time=data.substring(0,16);

        // 年份为2000表示设备时间尚未同步
        if(time.substring(0,4).equals("2000")){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTime.setText("读取中");
                }
            });
        }
        else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTime.setText(time);
                }
            });
        }
    }

    @Override
    public void onReceiveBeidouZdxx(CardZdxxDto beidouZdxx) {
        // Stored in the field before posting, so a later showContents while online shows the same
        // value, for example "85%" from a reading of 85.
        powerPercent = beidouZdxx.getkWh() + "%";
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Redraws the signal icons with the same rule as showContents, because the gl
                // values may have changed with this report.
                if (MainApp.getInstance().gl1 < 4 && MainApp.getInstance().gl2 < 4 && MainApp.getInstance().gl3 < 4) {
                    ivSignal1.setImageResource(MResource.getIdByName(getActivity(), "drawable", "signal_bad0") + MainApp.getInstance().gl1);
                    ivSignal2.setImageResource(MResource.getIdByName(getActivity(), "drawable", "signal_bad0") + MainApp.getInstance().gl2);
                    ivSignal3.setImageResource(MResource.getIdByName(getActivity(), "drawable", "signal_bad0") + MainApp.getInstance().gl3);
                } else {
                    ivSignal1.setImageResource(MResource.getIdByName(getActivity(), "drawable", "signal_good0") + MainApp.getInstance().gl1);
                    ivSignal2.setImageResource(MResource.getIdByName(getActivity(), "drawable", "signal_good0") + MainApp.getInstance().gl2);
                    ivSignal3.setImageResource(MResource.getIdByName(getActivity(), "drawable", "signal_good0") + MainApp.getInstance().gl3);
                }
                tvPower.setText(powerPercent);
            }
        });
    }

    /**
     * Satellite, trail, sensor, SOS, location-upload and H3 callbacks from here to the end also
     * leave this screen unchanged.
     */
    @Override
    public void onGpsSatelliteInfoReceived(GpsSatelliteDto gpsSatelliteDto) {

    }

    @Override
    public void onBeidouCatalogReceived(TrailCatalogDto catalog) {

    }

    @Override
    public void onBeidouTrailQuantityReceived(TrailCacheDto cache) {

    }

    @Override
    public void onBeidouSetTrailParamsReceived(boolean flag) {

    }

    @Override
    public void onTrailReceived(CardLocationDto dot) {

    }

    @Override
    public void onTemperateAndPressureReceived(String data) {

    }

    @Override
    public void onBeidouLocationReceived2(boolean flag) {

    }

    @Override
    public void onBeidouStartEmSosReceived(boolean flag) {

    }

    @Override
    public void onBeidouStopEmSosReceived(boolean flag) {

    }

    @Override
    public void onBeidouStartUpLoadLocationResult(boolean flag) {

    }

    @Override
    public void onBeidouStopUpLoadLocationResult(boolean flag) {

    }

    @Override
    public void onBeidouLocationUpLoadParamsReceived(String second, String sentNumber, boolean flag) {

    }

    @Override
    public void onH3UseridAndServerNumberReceived(String userid, String serverNumber) {

    }

    @Override
    public void onH3LevelUpFeedBack(boolean flag) {

    }
}
