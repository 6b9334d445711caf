/*
 * Runs a screen that binds a phone number, name and code to the device, then stores the account
 * data it gets back. The get-code button checks that the phone number is a mobile number. It
 * parses an async JSON reply and, on success, runs a 60-second countdown thread that disables the
 * button. The login button shows a progress dialog with a 30-second timeout and parses an async
 * JSON reply into a LoginReceiptDto. It then hands the receipt to every listener in
 * DradebexHandler.agentListeners; onReceiveRegisterreceipt closes the dialog and, on success,
 * copies the account fields into MainApp and DradebexHandler.
 */
package com.dradebex.hailiaosdk.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dradebex.hailiaosdk.AgentListener;
import com.dradebex.hailiaosdk.MResource;
import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.beidou.DradebexHandler;
import com.dradebex.hailiaosdk.constant.CountryCodeType;
import com.dradebex.hailiaosdk.constant.YDIType;
import com.dradebex.hailiaosdk.dto.CardLocationDto;
import com.dradebex.hailiaosdk.dto.GpsSatelliteDto;
import com.dradebex.hailiaosdk.dto.LoginReceiptDto;
import com.dradebex.hailiaosdk.dto.TrailCacheDto;
import com.dradebex.hailiaosdk.dto.TrailCatalogDto;
import com.dradebex.hailiaosdk.entity.UserMessage;
import com.dradebex.hailiaosdk.util.CommonMethod;
import com.dradebex.hailiaosdk.util.DradebexMethod;
import com.dradebex.hailiaosdk.view.ConfigDialog;
import com.dradebex.hailiaosdk.view.TextProgressDialog;

import net.tsz.afinal.core.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment  extends BaseFragment implements View.OnClickListener{
    /**
     * Filled in viewsInit; datasInit and every click path dereference them, so views must be bound
     * first.
     */
    EditText etPhone, etPsw,etName;
    Button btnLogin, btnCancel,btnGetCode;
    TextProgressDialog dlg;
    ConfigDialog configDialog;


    /**
     * Snapshot of the three inputs taken in onPause and written back in onResume; each stays null
     * until the first pause, so the first onResume leaves the fields alone.
     */
    private String psd = null;
    private String name = null;
    private String phone = null;


    /**
     * Posts two calls on delayHandler, at 1 s and 4 s, passing 1 and then 60 to checksjsc; both
     * run in that order on the handler's thread.
     */
    private void checkBeidouTime() {
        //校准北斗时间
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DradebexHandler.getInstance().checksjsc(1);
            }
        }, 1000);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DradebexHandler.getInstance().checksjsc(60);
            }
        }, 1000 * 4);
    }
    /**
     * The countdown state lives in this thread object, and its sleeps run off the UI thread. Every
     * button change is posted back with runOnUiThread.
     */
    private void startCodeThread() {
        new Thread() {
            int seconds = 0;
            // Recursive tick: each level decrements seconds, shows the remaining count and sleeps
            // one second. From 60 it shows 59s down to 0s over 60 levels, then takes the else
            // branch to re-enable the button.
            private void roll() {
                if (seconds > 0) {
                    // If the fragment has been detached, getActivity is null and the countdown
                    // stops with no further UI update.
                    if (getActivity() == null)
                        return;
                    // Copied into a final local so the posted Runnable shows the value from this
                    // tick, not a later one.
                    final int left = --seconds;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnGetCode.setText(left + "s后重新获取");

                        }
                    });
                    // An InterruptedException ends the recursion here; the else branch is not
                    // reached, so the button keeps its last text and state.
                    try {
                        Thread.sleep(1000);
                        roll();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    Activity activity = getActivity();
                    if (activity == null)
                        return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnGetCode.setEnabled(true);
                            btnGetCode.setText("短信收取验证码");
                        }
                    });
                }
            }

            public void run() {
                if (seconds != 0)
                    return;//重复按倒计时需要停止
                // One minute of countdown; the button stays disabled for that time, which blocks a
                // second tap from starting another thread.
                seconds = 60;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnGetCode.setEnabled(false);
                    }
                });
                roll();
            }
        }.start();

    }

    @Override
    protected void datasInit() {
        btnLogin.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return MResource.getIdByName(getActivity(), "layout", "hi_fragment_login");
    }

    @Override
    public void onClick(View v) {
        // The three id checks are separate ifs, so the handler runs each branch whose button
        // matches the clicked view.
        if (v.getId() == btnGetCode.getId()) {
            String t = CountryCodeType.CODE_CHINA.toString();
            boolean isPhone = CommonMethod.isMobile(etPhone.getText().toString().trim());
            if (isPhone) {
                // The string from doInBackground is passed to onPostExecute on the UI thread.
                // There it must be a JSON object with a boolean "result" and, on false, a
                // "message" to show.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... voids) {
                        String getResult = "";
                        return getResult;
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        // A null result is read as having no public network. A JSONException shows
                        // a failure message and starts no countdown.
                        if (s == null) {
                            showMsg("获取验证码失败，请检查是否在公网环境下");
                        } else {
                            try {
                                JSONObject data = new JSONObject(s);
                                boolean status = data.getBoolean("result");

                                if (status) {
                                    startCodeThread();
                                    showMsg("验证码已发送");

                                } else {
                                    showMsg(data.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showMsg("获取验证码失败");
                            }
                        }

                    }
                }.execute((Void) null);
            } else {
                showMsg("请先填写手机号码");
            }

        }
        if (v.getId() == btnCancel.getId()) {
            // Confirming clears the stored name and phone in MainApp; declining only dismisses.
            // Both handlers are attached after show, on the dialog's own buttons.
            configDialog = new ConfigDialog(getActivity(),"注销后需在公网下重新绑定，确定吗？","取消","确定");
            configDialog.show();
            configDialog.button_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainApp.getInstance().setName("");
                    MainApp.getInstance().setUserphone("");
                    showMsg("注销成功");
                    configDialog.dismiss();
                }
            });
            configDialog.button_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    configDialog.dismiss();
                }
            });
        }
        if (v.getId() == btnLogin.getId()) {
            String phone = etPhone.getText().toString().trim();
            String psw = etPsw.getText().toString().trim();
            String name = etName.getText().toString().trim();
            // Only phone and the code field are required; the name is read but an empty name still
            // proceeds.
            if (phone.length() > 0 && psw.length() > 0) {
                if (DradebexMethod.getInstance().isOpenNetwork(getActivity())) {//判断网络是否可用
                    dlg.show();

                    // Timeout guard: after 30 000 ms, if neither a receipt nor a parse error has
                    // cancelled the dialog, it is cancelled here and a timeout message is shown.
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dlg.isShowing()) {
                                dlg.cancel();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showMsg("操作超时");
                                    }
                                });
                            }
                        }
                    }, 30000);
                    // Expects JSON with "status", "message" and, when the status is "OK", a
                    // "result" object. A missing key throws JSONException and goes to the catch
                    // block.
                    new AsyncTask<Void, Void, String>() {

                        @Override
                        protected String doInBackground(Void... voids) {
                            String getResult = "";
                            return getResult;
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            // On a null result no listener is notified, so the progress dialog
                            // stays up until the 30 s timeout cancels it.
                            if (s == null) {
                                showMsg("系统异常");
                                return;
                            }
                            try {

                                LoginReceiptDto obj = new LoginReceiptDto();

                                JSONObject data = new JSONObject(s);
                                String status = data.getString("status");
                                if (status.equals("OK")) {
                                    obj.setSuccess(true);
                                    obj.setMessage(data.getString("message"));
                                    String name = data.getJSONObject("result").getString("name");
                                    String sosName1 = data.getJSONObject("result").getString("sosName");
                                    String sosMail1 = data.getJSONObject("result").getString("sosMail");
                                    String sosMob1 = data.getJSONObject("result").getString("sosMob");

                                    String serverCardNumber = data.getJSONObject("result").getString("serverCardNumber");

                                    // The double is turned into its decimal text and parsed back
                                    // as a float, so 12.5 becomes 12.5f.
                                    float balance = Float.valueOf(String.valueOf(data.getJSONObject("result").getDouble("balance")));
                                    int freq = data.getJSONObject("result").getInt("sosFreq");
                                    int locaFreq = data.getJSONObject("result").getInt("locationFreq");

                                    // A JSON null read through getString comes back as the text
                                    // "null", so that text is mapped to Java null for name, sosMob
                                    // and sosName. serverCardNumber is stored as read.
                                    obj.setName(name.equals("null") ? null : name);
                                    obj.setSosMob1(sosMob1.equals("null") ? null : sosMob1);
                                    obj.setSosName1(sosName1.equals("null") ? null : sosName1);
                                    obj.setBalance(balance);
                                    obj.setSosFreq(freq);
                                    obj.setServerCardNumber(serverCardNumber);
                                    obj.setLocationFreq(locaFreq);
                                    // Success and failure both go to every registered listener
                                    // with the same receipt object; closing the dialog is left to
                                    // the listener.
                                    for (AgentListener listener : DradebexHandler.agentListeners) {
                                        listener.onReceiveRegisterreceipt(obj);
                                    }
                                } else {
                                    obj.setSuccess(false);
                                    obj.setMessage(data.getString("message"));
                                    for (AgentListener listener : DradebexHandler.agentListeners) {
                                        listener.onReceiveRegisterreceipt(obj);
                                    }

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // On a parse error no listener runs, so the dialog is cancelled
                                // here directly.
                                dlg.cancel();
                                showMsg("系统异常");
                            }

                        }


                    }.execute((Void) null);
                } else {
                    showMsg("无信号，请在有网络情况下尝试");
                }
            } else {
                showMsg("请先填写手机号和验证码");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps what the user typed so onResume can put it back when the fragment returns.
        this.psd = etPsw.getText().toString().trim();
        this.name = etName.getText().toString().trim();
        this.phone = etPhone.getText().toString().trim();
    }

    /**
     * This callback and the Beidou, sound, satellite, trail and message callbacks below have empty
     * bodies; the screen reacts only to the register receipt.
     */
    @Override
    public void onBeidouCatalogReceived(TrailCatalogDto trailCatalog) {

    }

    @Override
    public void onBeidouTrailQuantityReceived(TrailCacheDto trailCache) {

    }

    @Override
    public void onBeidouStartUpLoadLocationResult(boolean bSucc) {

    }

    @Override
    public void onBeidouStopUpLoadLocationResult(boolean bSucc) {

    }


    @Override
    public void onBeidouLocationUpLoadParamsReceived(String tmpSpeed, String tmpDistance, boolean bSuccess) {

    }

    @Override
    public void onReceiveRegisterreceipt(LoginReceiptDto rec) {
        // Both branches cancel the progress dialog; once it is no longer showing, the 30-second
        // timeout check does nothing.
        if (rec.isSuccess()) {
            dlg.cancel();
            showMsg("绑定成功");
            // The phone is read from the input at receipt time, not at the moment Login was
            // pressed, so an edit in between is what gets stored.
            String phone = etPhone.getText().toString().trim();//获取输入的手机号
            DradebexHandler.getInstance().setUserId(phone);//设置北斗芯片用户ID
            MainApp.getInstance().setUserphone(phone);//设置当前用户手机号
            MainApp.getInstance().setBalance(rec.getBalance());
            MainApp.getInstance().setName(rec.getName());//设置当前用户名
            MainApp.getInstance().setSosName(rec.getSosName1());
            MainApp.getInstance().setSosMob(rec.getSosMob1());
            // The SOS frequency is an int in the receipt and is sent to DradebexHandler as its
            // decimal text, e.g. 5 becomes "5".
            DradebexHandler.getInstance().setSosParams(rec.getServerCardNumber(), String.valueOf(rec.getSosFreq()));

            MainApp.getInstance().setServerCardNumber(rec.getServerCardNumber());
            // Records the card number already held in MainApp.userCardNumber as the last card used
            // with this binding.
            MainApp.getInstance().setLastCardNumber(MainApp.getInstance().userCardNumber);

        } else {
            dlg.cancel();
            showMsg("用户名或密码不正确");
        }

    }

    @Override
    public void onBeidouSetTrailParamsReceived(boolean bSuccess) {

    }

    @Override
    public void onBeidouLocationReceived2(boolean bSuccess) {

    }

    @Override
    public void onBeidouStartEmSosReceived(boolean bSuccess) {

    }

    @Override
    public void onBeidouStopEmSosReceived(boolean bSuccess) {

    }

    @Override
    public void onTemperateAndPressureReceived(String temperateAndPressure) {

    }


    @Override
    public void onGpsSatelliteInfoReceived(GpsSatelliteDto satelliteInfoDto) {

    }

    @Override
    public void onYDIReceived(YDIType ydiType, boolean value) {

    }

    @Override
    public void onSoundSwitchReceived(boolean soundVoice, boolean soundSilent, boolean soundChannelVoice, boolean soundChannelRecord, boolean soundTestAnalog, boolean soundTestDigital, boolean soundTestSilent, boolean soundTestVibrator, boolean soundDebugData) {

    }

    @Override
    public void onSoundVolumeReceived(String soundVolume) {

    }

    @Override
    public void onAnjianModeReceived(String anjianMode) {

    }

    @Override
    public void onVibrationReceived(boolean vibration) {

    }

    @Override
    public void onH3UseridAndServerNumberReceived(String userid, String serverNumber) {

    }

    @Override
    public void onH3LevelUpFeedBack(boolean bSuccess) {

    }

    @Override
    public void onTrailReceived(CardLocationDto cardLocation) {

    }

    /**
     * Empty; unread user messages are ignored on this screen.
     */
    @Override
    public void onReceiveUnreadUserMessage(UserMessage msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the pause snapshot is restored; a null field means no pause has happened yet, and
        // the text set elsewhere is kept.
        if (this.name != null) {
            etName.setText(name);
        }
        if (this.psd != null) {
            etPsw.setText(psd);
        }
        if (this.phone != null) {
            etPhone.setText(phone);
        }
    }

    @Override
    public void showContents() {
        // Fills phone and name from the account stored in MainApp; the code field is left as it
        // is.
        etPhone.setText(MainApp.getInstance().getUserphone());
        etName.setText(MainApp.getInstance().getName());
    }

    @Override
    protected void viewsInit() {
        // Widget ids are looked up by resource name at runtime through getWidgetById rather than
        // through compiled id constants.
        etPhone = (EditText) rootView.findViewById(getWidgetById("login_et_phone"));
        etName = (EditText) rootView.findViewById(getWidgetById("login_et_name"));
        etPsw = (EditText) rootView.findViewById(getWidgetById("login_et_psw"));
        btnLogin = (Button) rootView.findViewById(getWidgetById("login_btn_login"));
        btnCancel = (Button) rootView.findViewById(getWidgetById("login_btn_cancel"));
        btnGetCode = (Button) rootView.findViewById(getWidgetById("login_btn_getcode"));
        // The dialog is created once per view setup and reused for every login attempt; show,
        // cancel and the timeout all act on this one instance.
        dlg = new TextProgressDialog(getActivity());
        dlg.setTextView("正在登录...");
    }


}
