/*
 * Edits the SOS contact's name, mobile and email, with the form prefilled from MainApp. A save tap
 * needs Bluetooth online or an open network. It validates the form, snapshots the three values and
 * shows a progress dialog with a 30-second timeout. It then submits over the network when one is
 * open and otherwise takes the Beidou route, which is gated by signal strength and
 * MainApp.sentWaitSec. The outcome arrives through onReceiveChangeSOSResult, which closes the
 * dialog and, on success, stores the snapshot in MainApp and finishes.
 */
package com.dradebex.hailiaosdk.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dradebex.hailiaosdk.AgentListener;
import com.dradebex.hailiaosdk.MResource;
import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.beidou.DradebexHandler;
import com.dradebex.hailiaosdk.constant.BdSignalType;
import com.dradebex.hailiaosdk.constant.YDIType;
import com.dradebex.hailiaosdk.dto.CardLocationDto;
import com.dradebex.hailiaosdk.dto.GpsSatelliteDto;
import com.dradebex.hailiaosdk.dto.TrailCacheDto;
import com.dradebex.hailiaosdk.dto.TrailCatalogDto;
import com.dradebex.hailiaosdk.entity.UserMessage;
import com.dradebex.hailiaosdk.util.CommonMethod;
import com.dradebex.hailiaosdk.util.DradebexMethod;
import com.dradebex.hailiaosdk.view.TextProgressDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.core.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class EditSosFragment extends BaseFragment implements View.OnClickListener {
	private EditText editTextName, editTextMob, editTextMail;
	private TextProgressDialog dlg;
	/**
	 * Snapshot of the form taken at save time; onReceiveChangeSOSResult stores these values, not
	 * the live field text, so edits typed while waiting are not saved.
	 */
	private String sosName;
	private String sosMob;
	private String sosMail;

	private boolean emailCheck(String email) {
		try {
			String eMailRex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
			Pattern pat = Pattern.compile(eMailRex);
			Matcher mat = pat.matcher(email);
			if (mat.matches()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Checks stop at the first failure, each with its own message. The name limit counts GB2312
	 * bytes of the untrimmed text: one per ASCII character, two per Chinese character. The mobile
	 * rule is CommonMethod.isMobile applied to the untrimmed text, while the email is trimmed
	 * before both of its checks.
	 */
	private boolean inputValid() {
		try {
			if (TextUtils.isEmpty(editTextName.getText().toString().trim())) {
				showMsg("请输入紧急联系人名称");
				return false;
			}
			
			if (editTextName.getText().toString().getBytes("gb2312").length > 12) {
				showMsg("名称长度不能超过10个字符（5个中文）");
				return false;
			}
			if (!CommonMethod.isMobile(editTextMob.getText().toString())) {
				showMsg("请输入正确的紧急联系人手机号码");
				return false;
			} 
			if (TextUtils.isEmpty(editTextMail.getText().toString().trim())) {
				showMsg("请输入紧急联系人邮箱");
				return false;
			}
			if(!emailCheck(editTextMail.getText().toString().trim())){
				showMsg("请输入正确的紧急联系人邮箱");
				return false;
			}

			return true;
		} catch (Exception e) {
		}
		showMsg("未知错误");
		return false;
	}

	@Override
	protected void datasInit() {
		// Relies on viewsInit having already bound the three fields.
		editTextName.setText(MainApp.getInstance().getSosName());
		editTextMail.setText(MainApp.getInstance().getSosMail());
		editTextMob.setText(MainApp.getInstance().getSosMob());
	}

	@Override
	protected int getLayoutId() {
		return MResource.getIdByName(getActivity(), "layout",
				"hi_fragment_editsos");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == getWidgetById("editsos_button_save")) {
			// Either link is enough here. The network check is repeated below to choose the route,
			// so when both links are available the network is used.
			if(!MainApp.getInstance().bleOnline && !DradebexMethod.getInstance().isOpenNetwork(getActivity())){
				MainApp.getInstance().showMsg("请先连接蓝牙登陆或开启网络");
				return;
			}
			if(!inputValid()){
				return;
			}
			sosName = editTextName.getText().toString();
			sosMob = editTextMob.getText().toString();
			sosMail = editTextMail.getText().toString();
			dlg.show();
			// cancel the dialog if no result arrives within 30 seconds
			this.delayHandler.postDelayed(new Runnable() {
				public void run() {
					// Does nothing if a result or an early abort has already closed the dialog.
					if(dlg.isShowing()){
						dlg.cancel();
						getActivity().runOnUiThread(new Runnable(){
							@Override
							public void run() {
								showMsg("请求超时，请重试");
							}
						});
					}
					
				}
			}, 30*1000);
			if(DradebexMethod.getInstance().isOpenNetwork(getActivity())){
				new AsyncTask<Void, Void, String>(){

					@Override
					protected void onPostExecute(String result) {
						// A null result is reported here directly, not through the listeners, and
						// the dialog is closed here too.
						if(result == null){
							showMsg("修改失败，系统异常");
							dlg.cancel();
							return;
						}
						try {
							JSONObject obj = new JSONObject(result);
							// The outcome is broadcast to every listener in
							// DradebexHandler.agentListeners rather than handled here. Malformed
							// JSON or a missing status is reported to them as a failure.
							String status = obj.getString("status");
							if(status.equals("OK")){
								for(AgentListener listener:DradebexHandler.agentListeners){
									listener.onReceiveChangeSOSResult(true);
								}
							}else {
								for(AgentListener listener:DradebexHandler.agentListeners){
									listener.onReceiveChangeSOSResult(false);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							for(AgentListener listener:DradebexHandler.agentListeners){
								listener.onReceiveChangeSOSResult(false);
							}
						}
					}

					@Override
					protected String doInBackground(Void... params) {
						return "";
					}
				}.execute((Void)null);
				
				
			}else {
				// A sentWaitSec of 0 means the send interval has elapsed; otherwise the remaining
				// seconds are shown and the dialog is closed. A bad signal aborts, while a weak
				// signal closes the dialog but still goes on to start the timer.
				if(MainApp.getInstance().sentWaitSec == 0){
					if(MainApp.getInstance().isBeidouSignCanSend() == BdSignalType.BDSIGNAL_BAD){
						showMsg("当前北斗网络信号太弱，无法发送请求，建议将海聊终端移动到空旷向南的地方。");
						dlg.cancel();
						return;
					}else if(MainApp.getInstance().isBeidouSignCanSend() == BdSignalType.BDSIGNAL_WEAK){
						showMsg("正在通过北斗发送请求，当前北斗网络信号较弱，建议将海聊终端移动到空旷向南的地方。");
						dlg.cancel();
					}else {
						showMsg("正在通过北斗发送请求,请稍等");
					}
					
					// Starts MainApp's send-interval countdown; this runs for good and weak
					// signals alike.
					MainApp.getInstance().startNewSentWaitSecTimer();
				}else {
					showMsg("发送频度未到，请等待"+MainApp.getInstance().sentWaitSec+"秒");
					dlg.cancel();
				}
			}
		}
	}

	@Override
	public void onAnjianModeReceived(String anjianMode) {
	}

	@Override
	public void onTemperateAndPressureReceived(String temperateAndPressureMode) {
	}

	@Override
	public void onBeidouCatalogReceived(TrailCatalogDto trailCatalogDto) {
	}

	@Override
	public void onTrailReceived(CardLocationDto trailLocationDto) {
	}

	@Override
	public void onVibrationReceived(boolean vibrationOpen) {
	}

	@Override
	public void onSoundSwitchReceived(boolean keyLMute, boolean keyMMute,
			boolean keyRMute, boolean msgToneOn, boolean headerToneMute,
			boolean alarmMute, boolean do_action_sound_mute,
			boolean trail_sound_mute, boolean beidou_mute) {
	}

	@Override
	public void onSoundVolumeReceived(String volumn) {
	}

	@Override
	public void onBeidouLocationUpLoadParamsReceived(String time, String distance,
			boolean interval) {
	}

	@Override
	public void onBeidouStartUpLoadLocationResult(boolean success) {
	}

	@Override
	public void onBeidouStopUpLoadLocationResult(boolean success) {
	}

	@Override
	public void onReceiveUnreadUserMessage(UserMessage userMessage) {
	}

	@Override
	public void onH3UseridAndServerNumberReceived(String userId, String serverNumber) {
	}

	@Override
	public void onYDIReceived(YDIType ydiType, boolean mute) {
	}

	@Override
	public void onBeidouLocationReceived2(boolean success) {
	}

	@Override
	public void showContents() {
	}

	@Override
	public void onReceiveChangeSOSResult(boolean success) {
		// Both outcomes close the dialog; only success writes the snapshot to MainApp and leaves
		// the screen.
		if(success){
			dlg.cancel();
			showMsg("修改成功");
			MainApp.getInstance().setSosMail(sosMail);
			MainApp.getInstance().setSosName(sosName);
			MainApp.getInstance().setSosMob(sosMob);
			finish();
		}else {
			dlg.cancel();
			showMsg("系统出错，修改失败");
		}
	}

	@Override
	public void onGpsSatelliteInfoReceived(GpsSatelliteDto gpsSatelliteDto) {
	}

	@Override
	public void onBeidouTrailQuantityReceived(TrailCacheDto trailCacheDto) {
	}

	@Override
	public void onBeidouStartEmSosReceived(boolean success) {
	}

	@Override
	public void onBeidouStopEmSosReceived(boolean success) {
	}

	@Override
	public void onBeidouSetTrailParamsReceived(boolean success) {
	}

	@Override
	public void onH3LevelUpFeedBack(boolean success) {
	}

	@Override
	protected void viewsInit() {
		rootView.findViewById(getWidgetById("editsos_button_save"))
				.setOnClickListener(this);
		editTextName = (EditText) rootView
				.findViewById(getWidgetById("editsos_editText_name"));
		editTextMob = (EditText) rootView
				.findViewById(getWidgetById("editsos_editText_mob"));
		editTextMail = (EditText) rootView
				.findViewById(getWidgetById("editsos_editText_mail"));
		
		// Created here because onClick, the timeout runnable and the result callback all use it,
		// so viewsInit must run before any tap.
		dlg = new TextProgressDialog(getActivity());
		dlg.setTextView("正在设置...");
		
	}
}
