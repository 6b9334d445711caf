/*
 * Shows one stored contact's name and phone number and sends the user on to edit it or to chat
 * with it. onResume loads the contact by the "contactId" extra of the host activity's intent and
 * closes the screen if no contact is found. Tapping the edit or detail area opens the edit screen
 * for that id. Tapping the SMS, WeChat or Beidou row opens the chat screen with the contact and a
 * matching MsgType, sets result 100 and closes this screen. The device listener callbacks have
 * empty bodies.
 */
package com.dradebex.hailiaosdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dradebex.hailiaosdk.MResource;
import com.dradebex.hailiaosdk.constant.ActionParams;
import com.dradebex.hailiaosdk.constant.MsgType;
import com.dradebex.hailiaosdk.constant.YDIType;
import com.dradebex.hailiaosdk.dao.ContactDao;
import com.dradebex.hailiaosdk.dto.CardLocationDto;
import com.dradebex.hailiaosdk.dto.GpsSatelliteDto;
import com.dradebex.hailiaosdk.dto.TrailCacheDto;
import com.dradebex.hailiaosdk.dto.TrailCatalogDto;
import com.dradebex.hailiaosdk.entity.Contact;
import com.dradebex.hailiaosdk.entity.UserMessage;

/**
 * 联系人详情
 *
 */
public class ContactDetailFragment extends BaseFragment implements View.OnClickListener {
	private TextView textViewName, textViewMob;
	/**
	 * Null until the first onResume; the click handlers read it, so they rely on onResume having
	 * loaded it.
	 */
	private Contact contact;

	@Override
	protected void viewsInit() {
		textViewName = (TextView) rootView.findViewById(getWidgetById("contact_textview_name"));
		textViewMob = (TextView) rootView.findViewById(getWidgetById("contact_textview_mob"));
		rootView.findViewById(getWidgetById("contact_layout_sms")).setOnClickListener(this);
		rootView.findViewById(getWidgetById("contact_layout_wechat")).setOnClickListener(this);
		rootView.findViewById(getWidgetById("contact_lay_detail_info")).setOnClickListener(this);
		rootView.findViewById(getWidgetById("contact_edit")).setOnClickListener(this);
		rootView.findViewById(getWidgetById("contact_layout_beidou")).setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return MResource.getIdByName(getActivity(), "layout", "hi_fragment_contact_detail");
	}

	/**
	 * Empty because the contact is loaded in onResume, so a contact changed on the edit screen is
	 * read again when this screen comes back.
	 */
	@Override
	protected void datasInit() {
	}

	/**
	 * Opens the edit screen in edit mode, passing the mode as the enum's toString() form and the
	 * contact's id as "contactId".
	 */
	private void edit_contact() {
		Intent intent = new Intent();
		intent.putExtra("editContactType", EditContactFragment.EditContactType.EDITCONTACT_EDIT.toString());
		intent.setAction(ActionParams.EDITCONTACTFRAGMENT);
		intent.putExtra("contactId", contact.getId());
		startActivity(intent);
	}

	/**
	 * Plain ifs rather than else-if, so each branch tests the view id on its own; both the edit
	 * button and the detail area go to edit_contact.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == getWidgetById("contact_edit")) {
			edit_contact();
		}
		if (v.getId() == getWidgetById("contact_lay_detail_info")) {
			edit_contact();
		}
		// The three chat rows build the same intent and differ only in the MsgType: MSG_TOSMS
		// here, MSG_TOMOB for WeChat and MSG_TOBD for Beidou.
		if (v.getId() == getWidgetById("contact_layout_sms")) {
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("contact", contact);
			mBundle.putSerializable("msgType",MsgType.MSG_TOSMS);
			Intent intent = new Intent();
			intent.setAction(ActionParams.CHATFRAGMENT);
			intent.putExtras(mBundle);
			startActivity(intent);
			// Result code 100 is set before finish so the calling screen can tell that a chat was
			// opened from here.
			getActivity().setResult(100);
			finish();
		}
		if (v.getId() == getWidgetById("contact_layout_wechat")) {
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("contact", contact);
			mBundle.putSerializable("msgType",MsgType.MSG_TOMOB);
			Intent intent = new Intent();
			intent.setAction(ActionParams.CHATFRAGMENT);
			intent.putExtras(mBundle);
			startActivity(intent);
			getActivity().setResult(100);
			finish();
		}
		if (v.getId() == getWidgetById("contact_layout_beidou")){
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("contact", contact);
			mBundle.putSerializable("msgType",MsgType.MSG_TOBD);
			Intent intent = new Intent();
			intent.setAction(ActionParams.CHATFRAGMENT);
			intent.putExtras(mBundle);
			startActivity(intent);
			getActivity().setResult(100);
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A missing extra gives 0, which is looked up like any other id; no match closes the
		// screen.
		long contactId = getActivity().getIntent().getLongExtra("contactId", 0);
		contact = ContactDao.getInstance().getContactById(contactId);
		if (contact == null) {
			finish();
		} else {
			textViewMob.setText(contact.getPhone());
			textViewName.setText(contact.getName());
		}
	}

	/**
	 * Empty, like every listener callback below, so this screen does not react to device events.
	 */
	@Override
	public void showContents() {
		
	}

	@Override
	public void onReceiveUnreadUserMessage(UserMessage obj) {
		
	}

	@Override
	public void onTemperateAndPressureReceived(String data) {
		
	}

	@Override
	public void onH3UseridAndServerNumberReceived(String userID,
			String serverNumber) {
		
	}

	@Override
	public void onH3LevelUpFeedBack(boolean isH3) {
		
	}

	@Override
	public void onBeidouTrailQuantityReceived(TrailCacheDto dto) {
		
	}

	@Override
	public void onBeidouCatalogReceived(TrailCatalogDto dto) {
		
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
	public void onBeidouLocationUpLoadParamsReceived(String landStableTime,
			String walkingStableTime, boolean isAutoWhilesave) {
		
	}

	@Override
	public void onVibrationReceived(boolean isContrlMute) {
		
	}

	@Override
	public void onAnjianModeReceived(String Mode) {
		
	}

	@Override
	public void onSoundVolumeReceived(String volume) {
		
	}

	@Override
	public void onSoundSwitchReceived(boolean call, boolean sendMsg,
			boolean receiveMsg, boolean net, boolean SOS, boolean autoon,
			boolean shutdown, boolean shutdownWarn, boolean lowbattery) {
		
	}

	@Override
	public void onTrailReceived(CardLocationDto obj) {
		
	}

	@Override
	public void onBeidouSetTrailParamsReceived(boolean isSuccess) {
		
	}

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
