/*
 * Lets the user add, edit or delete one emergency contact inside a semicolon-separated list of
 * "name,phone,verified" entries, and optionally verify the phone by SMS code before saving.
 * launchFull stores the request code in the static requestMode, and onCreate reads the extras into
 * fields. validateInput copies the trimmed name and phone into contactName and contactPhone, which
 * every later save path reads. The save path runs saveContactInfo, then buildContactsInfo splices
 * the entry into linkMan by slot, then saveContacts uploads the list, posts EventContactsChanged,
 * rewrites the local UserCallInfo file and finishes. On a successful code request, the
 * verification path shows a second panel with a countdown, and its title-bar item checks the code
 * before saving with verified set to 1.
 */
package com.pelbevik.evrorel.tools.ui.activity.call;

import app.toast.ToastManager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventContactsChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.UserCallInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

/**
 * 添加、编辑联系人信息界面
 */
public class AddOrEditContactsInfoActivity extends TemplateActivity {
	
	/**
	 * Intent keys shared by launch, launchFull and onCreate; EXTRA_VERIFICATION is read with
	 * getIntentLong, so it must be put as a long, as launchFull does.
	 */
	public static final String EXTRA_CONTACT_WAY = "EXTRA_CONTACTWAY";
	public static final String EXTRA_LINKMAN = "EXTRA_LINKMAN";
	public static final String EXTRA_NAME = "EXTRA_NAME";
	public static final String EXTRA_VERIFICATION = "EXTRA_VERIFICATION";
	public static final String EXTRA_FULLNAME = "EXTRA_FULLNAME";

	/**
	 * Static, so it outlives the instance and is set only by launchFull; buildContactsInfo uses it
	 * to pick which slot of linkMan is replaced, and launch leaves any earlier value in place.
	 */
	private static int requestMode = 0;

	private EditText etName, etContactWay, etVerificationCode;
	private Button btnVerifyPhone, btnDelete, btnSendCode;
	private View lyVerification,lyContacts;
	private View accomplishItem;

	/**
	 * Full list as passed in; saveContactInfo compares it with the rebuilt contactsInfo to skip
	 * the upload when nothing changed.
	 */
	private String linkMan = "";
	private String contactName = "";
	private String contactPhone = "";
	/**
	 * Written as the third field of the entry; 1 marks a verified phone and disables the verify
	 * button in edit mode.
	 */
	private long verified = 0;
	private String fullName = "";
	/**
	 * Loaded in saveContactInfo; saveContacts reads its other fields to rewrite the local file
	 * with only the contacts string replaced.
	 */
	private UserCallInfo callInfo = null;
	private String contactsInfo = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Fills the form from a picked contact: reads the display name and row id, then queries
		// every phone row with that contact id.
		if (resultCode == RESULT_OK) {
			Cursor cursor = null;
			ContentResolver reContentResolverol = getContentResolver();
			Uri contactData = data.getData();
			// managedQuery leaves the cursor to the Activity, so only the phone cursor is closed
			// in the finally block.
			cursor = managedQuery(contactData, null, null, null, null);
			Cursor phone = null;
			try {
				if (cursor != null && cursor.moveToFirst()) {
					
					contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
					String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
					phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
					if (phone != null) {
						while (phone.moveToNext()) {
							contactPhone = phone.getString(phone
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							// Spaces are removed before validation, e.g. "138 1234 5678" becomes
							// "13812345678"; each valid number overwrites the fields, so the last
							// valid one wins.
							contactPhone = contactPhone.trim().replace(" ", "");
							if(StringUtils.isPhoneNumber(contactPhone)){
								etName.setText(contactName);
								etContactWay.setText(contactPhone);
							}
						} 
					}
				}
			} finally {
				if(phone!=null)
					IOUtil.closeQuietly(phone);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back from the verification panel returns to the contact form instead of leaving,
		// stopping the pending countdown tick and restoring the send button label.
		if (lyVerification.getVisibility() == View.VISIBLE) {//当前在验证码页面
			lyVerification.setVisibility(View.GONE);
			lyContacts.setVisibility(View.VISIBLE);
			countdownHandler.removeMessages(0);
			btnSendCode.setEnabled(true);
			btnSendCode.setText(getString(R.string.security_code_text_7));
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the pending tick so handleMessage does not touch views after the Activity is gone.
		countdownHandler.removeMessages(0);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_edit_contacts_info);
		// Missing extras give null here; TextUtils.isEmpty treats null as empty in the checks
		// below.
		linkMan = getIntentString(EXTRA_LINKMAN, null);
		contactName = getIntentString(EXTRA_NAME, null);
		contactPhone = getIntentString(EXTRA_CONTACT_WAY, null);
		verified = getIntentLong(EXTRA_VERIFICATION, 0);
		fullName = getIntentString(EXTRA_FULLNAME, null);
		etName = (EditText) findViewById(R.id.etName);
		etContactWay = (EditText) findViewById(R.id.etContactWay);
		etVerificationCode = (EditText) findViewById(R.id.etVerificationCode);
		btnVerifyPhone = (Button) findViewById(R.id.btnVerificationPhone);
		btnDelete = (Button) findViewById(R.id.btnDelete);
		btnSendCode = (Button) findViewById(R.id.btnSendCode);
		lyVerification = findViewById(R.id.lyVerification);
		lyContacts = findViewById(R.id.lyContacts);

		titleBar.addBackButton(this);
		// Add mode when either name or phone is missing: delete is hidden and the fields start
		// empty; otherwise edit mode fills them in.
		if (TextUtils.isEmpty(contactName) || TextUtils.isEmpty(contactPhone)) {
			titleBar.setTitle(mActivity.getString(R.string.add_contacts_info));
			btnDelete.setVisibility(View.GONE);
		} else {
			etName.setText(contactName);
			etContactWay.setText(contactPhone);
			titleBar.setTitle(mActivity.getString(R.string.edit_contacts_info));
			if (verified == 1) {
				btnVerifyPhone.setEnabled(false);
			}
			// Editing the phone enables verification; typing the original number back disables it
			// again only if that number was already verified.
			etContactWay.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String input = s.toString();
					if (input.equals(getIntentString(EXTRA_CONTACT_WAY, null))) {
						if (verified == 1) {
							btnVerifyPhone.setEnabled(false);
						}
					} else {
						btnVerifyPhone.setEnabled(true);
					}
				}
			});
			btnDelete.setVisibility(View.VISIBLE);
		}
		btnVerifyPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
				// validateInput returns true on failure; on success the contact is saved directly
				// with its current verified value.
				if (validateInput()) {//输入内容校验
					return;
				} else {
					saveContactInfo(true);
				}
			}
		});

		btnSendCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
				requestValidateCode();
			}
		});

		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
				MessageDialog.showTextDialog(AddOrEditContactsInfoActivity.this, getString(R.string.prompt),
						getString(R.string.verification_top8), new ButtonDialog.ButtonListener() {

							@Override
							public void ok() {
								// Delete skips validateInput, so saveContactInfo uses the name and
								// phone from the extras or the contact picker; false removes the
								// entry.
								saveContactInfo(false);
							}

							@Override
							public void cancel() {
							}

						});
			}
		});
	}

	private void saveContacts(final boolean save) {
		// The whole list is sent as one field value; the loading text depends on whether this is a
		// save or a delete.
		UserAPI.updateUserInfo(this, "emergencyContactsNew=" + contactsInfo, new HttpCallback<HttpResult>() {
			@Override
			public void onBeforeUIThread() {
				if (save) {
					showLoading(getString(R.string.emergency_contact_complete));
				} else {
					showLoading(getString(R.string.verification_top7));
				}
			}

			@Override
			public void onAfterUIThread(@Nullable HttpResult result, int action, @Nullable String errStr, @Nullable Exception e) {
				dismissLoading();
				// On success callInfo is non-null, since saveContactInfo calls this method only in
				// that case; action 1 shows the same re-login message as the code request.
				if (action == 0) {
					if (save) {
						ToastManager.showText(App.app.getString(R.string.save_succeed), false);
					} else {
						ToastManager.showText(App.app.getString(R.string.delete_succeed), false);
					}
					EventUtil.post(new EventContactsChanged(contactsInfo));
					//更新保存到本地的文件
					UserCallInfo.save(callInfo.birthday, callInfo.fullName, callInfo.bloodType, contactsInfo,
							callInfo.phone);
					finish();
				} else if (action == 1) {
					ToastManager.showText(getString(R.string.login_text_4), false);
				} else {
					if (save) {
						ToastManager.showText(getString(R.string.save_failure), false);
					} else {
						ToastManager.showText(getString(R.string.delete_failure), false);
					}
				}
			}
		});
	}

	private void saveContactInfo(boolean save) {

		// Both values must be present; for delete these are the launch values, not the edit boxes.
		if (TextUtils.isEmpty(contactName) || TextUtils.isEmpty(contactPhone)) {
			ToastManager.showText(App.app.getString(R.string.emergency_call_text9), false);
			return;
		}
		if(TextUtils.isEmpty(contactName+contactPhone)){//如果姓名和电话同时都没填，则不让添加
			return;
		}

		// With no stored user info nothing is uploaded: the event is still posted and the screen
		// closes; dismissLoading covers the verify path, which leaves its loading shown.
		callInfo = UserCallInfo.get();
		buildContactsInfo(save);
		if (callInfo != null) {
			// An unchanged list closes the screen without a request.
			if (TextUtils.equals(linkMan, contactsInfo)) {
				finish();
			} else {
				saveContacts(save);
			}
		} else {
			this.dismissLoading();
			EventUtil.post(new EventContactsChanged(contactsInfo));
			finish();
		}
	}

	/**
	 * 输入内容检验
	 * @return 未通过校验为真, 通过为否
	 */
	private boolean validateInput() {
		// Stores trimmed input into the fields the save and code-request paths read.
		contactName = etName.getEditableText().toString().trim();
		contactPhone = etContactWay.getEditableText().toString().trim();
		if (TextUtils.isEmpty(contactName)) {// 联系人姓名
			ToastManager.showText(getString(R.string.contact_name_not_null), false);
			return true;
		}
		// Rejects a name that is exactly one ASCII or full-width comma; commas inside longer names
		// are stripped later in buildContactsInfo.
		if(!TextUtils.isEmpty(contactName) && ",".equals(contactName) || "，".equals(contactName)){
			ToastManager.showText("联系人姓名不能包含逗号", false);
			return true;
		}
		if (TextUtils.isEmpty(contactPhone)) {// 联系方式
			ToastManager.showText(getString(R.string.contact_phone_not_null), false);
			return true;
		} else if (!StringUtils.isPhoneNumber(contactPhone)) {// 联系方式是否是手机号码
			ToastManager.showText(getString(R.string.contact_phone_not_correct), false);
			return true;
		}
		return false;
	}

	private void requestValidateCode() {
		if (validateInput()) {//输入内容校验
			return;
		}else{
			// Sends the code to the validated phone, with fullName passed as the name shown in the
			// SMS.
			UserAPI.reqSendValidateCodeSimple(mActivity, contactPhone, fullName, "", new HttpCallback<HttpResult>() {
				@Override
				public void onBeforeUIThread() {
					super.onBeforeUIThread();
					showLoading(getString(R.string.security_code_text_5));
				}

				@Override
				public void onAfterUIThread(@Nullable HttpResult result, int action, @Nullable String errStr, @Nullable Exception e) {
					dismissLoading();
					// Success switches to the code panel and starts the resend countdown; for 304
					// and 305 the server's errStr is shown as a long toast.
					if (action == 0) {//成功
						showVerificationStep();
						startCountdown();
					} else if (action == 304) {
						ToastManager.showText(errStr, true);
					} else if (action == 305) {
						ToastManager.showText(errStr, true);
					} else if (action == 1) {//需要重新登录
						ToastManager.showText(getString(R.string.login_text_4), true);
					} else {
						ToastManager.showText(getString(R.string.message_send_text_3), false);
					}
				}
			});
		}
	}
	
	/**
	 * 显示验证码步骤 
	 */
	private void showVerificationStep(){
		//1、页面组件切换
		lyContacts.setVisibility(View.GONE);
		// Hides the contact form; onBackPressed reverses this swap.
		lyVerification.setVisibility(View.VISIBLE);
		//2、标题栏变化
        if (accomplishItem != null) {
            titleBar.clearRightViews();
        }
        accomplishItem = titleBar.addRightText(App.app.getString(R.string.accomplish), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String vcStr = EditTextUtil.getText(etVerificationCode);
                if (TextUtils.isEmpty(vcStr)) {
                    ToastManager.showText(getString(R.string.security_code_text_0), false);
                } else {
                    // Checks the typed code against the same phone that received it.
                    UserAPI.reqCheckValidateCodeSimple(mActivity, vcStr, contactPhone, "", new HttpCallback<HttpResult>() {
                        @Override
                        public void onBeforeUIThread() {
                            super.onBeforeUIThread();
                            showLoading(getString(R.string.security_code_text_1));
                        }

                        @Override
                        public void onAfterUIThread(@Nullable HttpResult result, int action, @Nullable String errStr, @Nullable Exception e) {
                            // verified is set before saving so the new entry ends in ",1"; loading
                            // stays shown here and is dismissed by the save path.
                            if (action == 0) {//成功
                                verified = 1;
                                saveContactInfo(true);
                            } else if (action == -13) {
                                dismissLoading();
                                ToastManager.showText(getString(R.string.security_code_text_2), false);
                            } else if (action == -14) {
                                dismissLoading();
                                ToastManager.showText(getString(R.string.security_code_text_3), false);
                            } else {
                                dismissLoading();
                                ToastManager.showText(getString(R.string.security_code_text_4) + errStr, false);
                            }
                        }
                    });
                }
            }
        });
	}
	
	/**
	 * Created on the main thread, so ticks run there once per second. The check uses
	 * post-decrement, so from 60 the labels show 59 down to 0. The button is re-enabled on the
	 * tick after that, about 61 seconds in, or at once when Back hides the verification panel.
	 */
	private Handler countdownHandler = new Handler() {

		public void handleMessage(Message msg) {
			if (countdown-- > 0 && lyVerification.getVisibility() == View.VISIBLE) {
				btnSendCode.post(new Runnable() {

					@Override
					public void run() {
						btnSendCode.setText(getString(R.string.security_code_text_7) + "(" + countdown + ")");
					}
				});
				// Each tick schedules the next, so one chain runs; the send button stays disabled
				// while it runs, and Back removes the pending message before re-enabling it.
				countdownHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				btnSendCode.post(new Runnable() {

					@Override
					public void run() {
						btnSendCode.setEnabled(true);
						btnSendCode.setText(getString(R.string.security_code_text_7));
					}
				});
			}
		};
	};
	
	/**
	 * Disables resend and starts from 60; the first tick comes one second later.
	 */
	private void startCountdown(){
		btnSendCode.setEnabled(false);
		countdown = 60L ;
		countdownHandler.sendEmptyMessageDelayed(0, 1000);
	}
	
	/**
	 * Declared after the handler, but it is read only in handleMessage, after startCountdown has
	 * set it.
	 */
	private long countdown = 0;
	
	/**
	 * Passes only name and phone; linkMan stays empty, so a save builds a single entry, and
	 * requestMode keeps its old value.
	 */
	public static void launch(Activity activity, String con, String num, int request) {
		Intent intent = new Intent();
		intent.setClass(activity, AddOrEditContactsInfoActivity.class);
		intent.putExtra(EXTRA_NAME, con);
		intent.putExtra(EXTRA_CONTACT_WAY, num);
		activity.startActivityForResult(intent, request);
	}

	/**
	 * 
	 * @param linkMan
	 *            所有紧急联系人的数据，格式：xx,13812345678,1;xx,13812345678,1;xx,13812345678,1
	 * @param con
	 *            此次编辑或添加的联系人的姓名
	 * @param num
	 *            此次编辑或添加的联系人的联系方式
	 * @param verified
	 *            此次编辑或添加的联系人的验证状态
	 * @param fullName 被发送短信时显示的姓名
	 * @param request
	 */
	public static void launchFull(Activity activity, String linkMan, String con, String num, long verified,
			String fullName, int request) {
		Intent intent = new Intent();
		intent.setClass(activity, AddOrEditContactsInfoActivity.class);
		intent.putExtra(EXTRA_LINKMAN, linkMan);
		intent.putExtra(EXTRA_NAME, con);
		intent.putExtra(EXTRA_CONTACT_WAY, num);
		intent.putExtra(EXTRA_VERIFICATION, verified);
		intent.putExtra(EXTRA_FULLNAME, fullName);
		// The request code doubles as the slot selector, stored statically so buildContactsInfo in
		// the new instance can read it.
		requestMode = request;
		activity.startActivityForResult(intent, request);
	}

	/**
	 * 构造要保存的联系人信息
	 * @param flag
	 *            此联系人是否有效
	 */
	private void buildContactsInfo(boolean flag) {
		// Separators are stripped so the entry keeps exactly three fields, e.g. "Li,Wei;" becomes
		// "LiWei".
		if (contactName.contains(",")) {//姓名中不能包含逗号
			contactName = contactName.replace(",", "");
		}
		if (contactName.contains(";")) {//姓名中不能包含分号
			contactName = contactName.replace(";", "");
		}
		// With no list, a save yields one entry; a delete leaves contactsInfo as it was, "" for a
		// fresh instance.
		if (TextUtils.isEmpty(linkMan)) {
			if (flag) {
				contactsInfo = contactName + "," + contactPhone + "," + verified;
			}
		} else {
			// Example: linkMan "A,1,0;B,2,1;C,3,0" with mode 111 gives "current;B,2,1;C,3,0" on
			// save and "B,2,1;C,3,0" on delete.
			String[] links = linkMan.split(";");
			String current = contactName + "," + contactPhone + "," + verified;
			// Mode 111 replaces slot 0 and keeps whatever of slots 1 and 2 exist.
			if (requestMode == 111) {//需要将当前编辑的对象置位第一
				if (links.length >= 3) {
					if (flag) {
						contactsInfo = current + ";" + links[1] + ";" + links[2];
					} else {
						contactsInfo = links[1] + ";" + links[2];
					}
				} else if (links.length >= 2) {
					if (flag) {
						contactsInfo = current + ";" + links[1];
					} else {
						contactsInfo = links[1];
					}
				} else {
					if (flag) {
						contactsInfo = current;
					} else {
						contactsInfo = "";
					}
				}
			} else if (requestMode == 112) {
				if (links.length >= 3) {
					if (flag) {
						contactsInfo = links[0] + ";" + current + ";" + links[2];
					} else {
						contactsInfo = links[0] + ";" + links[2];
					}
				} else {
					if (flag) {
						contactsInfo = links[0] + ";" + current;
					} else {
						contactsInfo = links[0];
					}
				}
			} else if (requestMode == 113) {
				if (flag) {
					contactsInfo = links[0] + ";" + links[1] + ";" + current;
				} else {
					contactsInfo = links[0] + ";" + links[1];
				}
			}
		}
	}
}
