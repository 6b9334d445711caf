/*
 * Adds, edits or deletes one address-book contact, with the mode and the contact taken from the
 * host activity's intent extras "editContactType", "contactId" and "phone". viewsInit binds the
 * widgets and routes button taps to onClick, and datasInit then fills the form. In edit mode
 * datasInit also copies the contact's country into MainApp's shared country, zoneNumber and
 * countryCodeType; onResume shows these again and the edit save reads them back. Saving validates
 * the form, refuses a phone held by another contact, writes through ContactDao and renames the
 * matching RecentChat. Deleting removes the chat entry, then the messages, then the contact.
 */
package com.dradebex.hailiaosdk.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dradebex.hailiaosdk.MResource;
import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.constant.CountryCodeType;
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
import com.dradebex.hailiaosdk.view.ConfigDialog;

public class EditContactFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Selects the form mode. getFromString matches the exact constant name and returns null for
	 * anything else; a null name throws NullPointerException, so an intent without
	 * "editContactType" fails in datasInit.
	 */
	public enum EditContactType {
		EDITCONTACT_ADD, EDITCONTACT_EDIT;
		public static EditContactType getFromString(String name) {
			if(name.equals(EditContactType.EDITCONTACT_ADD.toString())){
				return EditContactType.EDITCONTACT_ADD;
			}
			if(name.equals(EditContactType.EDITCONTACT_EDIT.toString())){
				return EditContactType.EDITCONTACT_EDIT;
			}
			return null;
		}
	}
	/**
	 * Set once in datasInit and read by onClick to pick the save path; if it is null, datasInit
	 * configures neither mode.
	 */
	private EditContactType editContactType;
	private TextView textViewTitle;
	private TextView tvCountry;
	private EditText editTextName,editTextMob;
	private TextView textViewPhone;
	private Button buttonDelete, buttonSave, buttonCountry;

	/**
	 * Checks run in order and stop at the first failure, each showing its own message. Only the
	 * name has a length limit, counted as GB2312 bytes of the untrimmed text: an ASCII character
	 * costs one byte and a Chinese character two, so six Chinese characters (12 bytes) pass and
	 * seven (14) fail.
	 */
	private boolean inputValid() {
		try {
			if (TextUtils.isEmpty(editTextName.getText().toString().trim())) {
				showMsg("请输入名称");
				return false;
			}
			
			if (editTextName.getText().toString().getBytes("gb2312").length > 12) {
				showMsg("名称长度不能超过12个字符");
				return false;
			}
			
			if (TextUtils.isEmpty(editTextMob.getText().toString().trim())) {
				showMsg("请输入手机号码");
				return false;
			} 
			return true;
		} catch (Exception e) {
		}
		// Reached only when an exception, such as an unsupported GB2312 charset, skips the checks
		// above.
		showMsg("未知错误");
		return false;

	}

	@Override
	protected void datasInit() {
		editContactType = EditContactType.getFromString(getActivity().getIntent().getStringExtra("editContactType"));
		if (editContactType == EditContactType.EDITCONTACT_ADD) {
			buttonDelete.setVisibility(View.GONE);
			textViewTitle.setText("新增联系人");
			String phone = getActivity().getIntent().getStringExtra("phone");
			if (!TextUtils.isEmpty(phone)) {
				editTextMob.setText(phone);
				editTextMob.setEnabled(false);
			}
			editTextMob.setVisibility(View.VISIBLE);
			textViewPhone.setVisibility(View.VISIBLE);
			
		}else if(editContactType == EditContactType.EDITCONTACT_EDIT) {
			// contactId defaults to 0 when the extra is absent; the contact is looked up again in
			// each click handler rather than kept in a field.
			long contactId = getActivity().getIntent().getLongExtra("contactId", 0);
			Contact contact = ContactDao.getInstance().getContactById(contactId);
			// The stored code is a CountryCodeType constant name, and valueOf throws
			// IllegalArgumentException for an unknown name. When the code is null, only country
			// and zoneNumber are cleared and countryCodeType keeps its earlier value; the empty
			// zoneNumber then makes the edit save keep the contact's own code.
			String country_code = contact.getCountryCode();
			if(country_code != null){
				MainApp.getInstance().country = CountryCodeType.valueOf(country_code).nameValue();
				MainApp.getInstance().zoneNumber = CountryCodeType.valueOf(country_code).codeValue();
				MainApp.getInstance().countryCodeType = CountryCodeType.valueOf(country_code);
			}else {
				MainApp.getInstance().country = "";
				MainApp.getInstance().zoneNumber = "";
			}
			
			tvCountry.setText(MainApp.getInstance().country);
			buttonCountry.setText(MainApp.getInstance().zoneNumber);
			editTextName.setText(contact.getName());
			editTextMob.setText(contact.getPhone());
			buttonDelete.setVisibility(View.VISIBLE);
			textViewTitle.setText("编辑联系人");
			// The hidden phone field still holds the stored number, and onClick reads it back as
			// the phone to save.
			editTextMob.setVisibility(View.GONE);
			textViewPhone.setVisibility(View.GONE);
			
		}
	}

	@Override
	protected int getLayoutId() {
		return MResource.getIdByName(getActivity(), "layout",
				"hi_fragment_editcontact");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == buttonSave.getId()) {
			if (inputValid()) {
				Contact contact = null;
				// On the add path the contact belongs to the current user and takes
				// MainApp.countryCodeType. It is refused if any contact already has the same
				// trimmed phone.
				if (editContactType == EditContactType.EDITCONTACT_ADD) {
					contact = new Contact();
					contact.setName(editTextName.getText().toString().trim());
					contact.setAdmin(MainApp.getInstance().getUserphone());
					contact.setCountryCode(MainApp.getInstance().countryCodeType.toString());

					contact.setPhone(editTextMob.getText().toString().trim());
					String phoneForCheck = contact.getPhone();
					Contact checkContact = ContactDao.getInstance()
							.getContactByPhone(phoneForCheck);
					if (checkContact != null) {
						showMsg("通讯录已存在手机号码为" + phoneForCheck + "的联系人" + checkContact.getName());
						return;
					}
					contact = ContactDao.getInstance().saveUserContact(contact);
				} else if (editContactType == EditContactType.EDITCONTACT_EDIT) {
					long contactId = getActivity().getIntent().getLongExtra("contactId", 0);
	
					contact = ContactDao.getInstance().getContactById(contactId);
					
					// The save goes ahead only when the contact found under this phone has the id
					// contactId; a different id means another contact already owns the number.
					String phoneForCheck = editTextMob.getText().toString().trim();
					Contact checkContact = ContactDao.getInstance()
							.getContactByPhone(phoneForCheck);
					if (checkContact.getId() != contactId) {
						showMsg("通讯录已存在手机号码为" + phoneForCheck + "的联系人" + checkContact.getName());
						return;
					} else {
						contact.setPhone(phoneForCheck);	
					}
					contact.setName(editTextName.getText().toString().trim());
					// An empty zoneNumber means no country is known, so the stored code is kept;
					// otherwise the code shared in MainApp is written.
					contact.setCountryCode(TextUtils.isEmpty(MainApp.getInstance().zoneNumber)
							? contact.getCountryCode() : MainApp.getInstance().countryCodeType.toString());

					ContactDao.getInstance().updateUserContact(contact);
				}

				// Both paths end here: the recent-chat entry keyed by the contact's phone is
				// renamed so that it shows the new name.
				RecentChat rencentChat = RecentChatDao.getInstance().getRencentChatByChatTo(contact.getPhone());
				if(rencentChat != null){
					rencentChat.setName(contact.getName());
					RecentChatDao.getInstance().updateRecentChat(rencentChat);
				}
				showMsg("保存成功");
				finish();

			}
		}
		if (v.getId() == buttonDelete.getId()) {
			// Deletion runs only from the dialog's confirm button; the cancel button just closes
			// the dialog.
			final ConfigDialog dialog = new ConfigDialog(getActivity(),"删除联系人，同时删除与该联系人的聊天记录","取消", "确定");
            dialog.show();
            dialog.button_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	long contactId = getActivity().getIntent().getLongExtra("contactId", 0);
                	// The contact is read first because its phone keys both the recent-chat entry
                	// and the messages, which are removed before the contact row.
                	Contact contact = ContactDao.getInstance().getContactById(contactId);
                	RecentChat rencentChat = RecentChatDao.getInstance().getRencentChatByChatTo(contact.getPhone());
                	if(rencentChat != null){
                		RecentChatDao.getInstance().deleteRecentChat(rencentChat);
                	}
                	UserMessageDao.getInstance().deleteUserMessages(contact.getPhone());
                	ContactDao.getInstance().deleteUserContact(contact);
                	showMsg("成功删除");
                	finish();
                	dialog.dismiss();
                }
           });

            dialog.button_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
			
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the country shared through MainApp, so a value changed while this screen was in
		// the background shows on return.
		tvCountry.setText(MainApp.getInstance().country);
		buttonCountry.setText(MainApp.getInstance().zoneNumber);
	}

	@Override
	protected void viewsInit() {
		textViewTitle = (TextView) rootView
				.findViewById(getWidgetById("editcontact_textview_title"));
		tvCountry = (TextView) rootView
				.findViewById(getWidgetById("editcontact_text_country"));
		editTextName = (EditText) rootView
				.findViewById(getWidgetById("editcontact_edittext_name"));
		editTextMob = (EditText) rootView
				.findViewById(getWidgetById("editcontact_edittext_phone"));
		textViewPhone = (TextView) rootView
				.findViewById(getWidgetById("editcontact_textview_phone"));
		buttonDelete = (Button) rootView
				.findViewById(getWidgetById("editcontact_button_delete"));
		buttonSave = (Button) rootView
				.findViewById(getWidgetById("editcontact_button_save"));
		buttonCountry = (Button) rootView
				.findViewById(getWidgetById("editcontact_btn_choosecountry"));
		buttonCountry.setOnClickListener(this);
		buttonDelete.setOnClickListener(this);
		buttonSave.setOnClickListener(this);

	}

	/**
	 * The device callbacks from here down have empty bodies; this screen acts on none of them.
	 */
	@Override
	public void onTemperateAndPressureReceived(String version) {
	}

	@Override
	public void onBeidouCatalogReceived(TrailCatalogDto dto) {
	}

	@Override
	public void onTrailReceived(CardLocationDto dto) {
	}

	@Override
	public void onVibrationReceived(boolean enabled) {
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
	public void onAnjianModeReceived(String anjianMode) {
	}

	@Override
	public void onBeidouLocationReceived2(boolean success) {
	}

	@Override
	public void showContents() {
	}

	@Override
	public void onGpsSatelliteInfoReceived(GpsSatelliteDto dto) {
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

}
