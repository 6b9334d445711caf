/*
 * Shows the user's contacts with an A–Z side index, live search and an add/import menu, and sends
 * taps to chat, detail, edit and import screens through intent actions. On every resume,
 * showContents reloads contacts from ContactDao, adds the system contact and sorts by pinyin. It
 * then reruns the search with the text already in the box. searchList filters on a worker thread
 * and publishes to filterDateList and the adapter on the UI thread, where the static counter
 * lastest lets only the newest search win. Long-pressing a non-system row opens a menu whose
 * delete path clears recent chat, messages and the contact record, in that order.
 */
package com.dradebex.hailiaosdk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradebex.hailiaosdk.MResource;
import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.adapter.MainContactAdapter;
import com.dradebex.hailiaosdk.constant.ActionParams;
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
import com.dradebex.hailiaosdk.sortlistview.ClearEditText;
import com.dradebex.hailiaosdk.sortlistview.SideBar;
import com.dradebex.hailiaosdk.util.CharacterParser;
import com.dradebex.hailiaosdk.util.PhoneUtil;
import com.dradebex.hailiaosdk.util.PinyinComparator;
import com.dradebex.hailiaosdk.view.ConfigDialog;
import com.dradebex.hailiaosdk.view.MenuDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Full sorted list, including the system contact; replaced on each load and after a delete,
	 * and used as the source for searches and for the import id array.
	 */
	private List<Contact> contacts;

	private MainContactAdapter adapter;
	private ClearEditText mClearContactEditText;

	/**
	 * 上一次查询id
	 */
	private static int lastest;

	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * Rows currently shown after filtering; item clicks index into it by position, so it must stay
	 * in the adapter's order. It stays empty until the first search publishes.
	 */
	private List<Contact> filterDateList = new ArrayList<Contact>();

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;

	private Button btnAddFriend, btnAdd, btnImport;
	private ViewGroup layMenu, layOutside;
	private SideBar sidebar;
	private TextView blockTextDlg;

	private ListView contactListView;

	private static final int CONTACT_REDACT = 1;
	private static final int CONTACT_DELETE = 2;
	private static final int CONTACT_MSG = 3;

	/**
	 * Wires the sidebar, list and search box and creates the adapter; it reads the widgets found
	 * in viewsInit, so that method must have run first. Later data reaches the adapter through
	 * refreshList.
	 */
	@Override
	protected void datasInit() {
		sidebar.setTextView(blockTextDlg);
		characterParser = CharacterParser.getInstance();// 汉字转换成拼音
		sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// A -1 from getPositionForSection means no row starts with the touched letter, and
				// the list is then left where it is.
				if (position != -1) {
					contactListView.setSelection(position);

				}
			}
		});

		contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// The system contact is recognised by id and opens its chat directly with
				// MSG_TOSYSTEM; every other row opens the detail screen for a result, passing the
				// adapter's row id as contactId.
				if (filterDateList.get(position).getId() == MainApp.getInstance().sysContact
						.getId()) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("contact",
							MainApp.getInstance().sysContact);
					bundle.putSerializable("msgType", MsgType.MSG_TOSYSTEM);

					Intent intent = new Intent();
					intent.setAction(ActionParams.CHATFRAGMENT);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setAction(ActionParams.CONTACTDETAILFRAGMENT);
					intent.putExtra("contactId", id);
					startActivityForResult(intent, 0);
				}
			}

		});
		contactListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				showMenuDialog(position);//显示菜单
				// Returning true consumes the long press, so the normal item click does not also
				// fire.
				return true;
			}
		});
		//listview滚动时使输入框消失，显示内容更完整
		contactListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change of scroll state, going idle included, hides the keyboard.
				hideKeyboard();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

			}
		});
		adapter = new MainContactAdapter(getActivity(), contacts);
		contactListView.setAdapter(adapter);
		mClearContactEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				// 根据输入框输入值的改变来过滤搜索
				if (!TextUtils.isEmpty(s)) {
					adapter.setSearchingString(s.toString());
					searchList(s.toString());
				} else {
					adapter.setSearchingString("");
					searchList("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return MResource.getIdByName(getActivity(), "layout",
				"hi_fragment_contact");
	}

	@Override
	public void onClick(View v) {

		// The checks are separate ifs rather than else-if, so each view id is tested in turn. The
		// menu toggles only when MainApp holds a non-empty user phone; otherwise a prompt to
		// connect Bluetooth and log in is shown.
		if (v.getId() == btnAddFriend.getId()) {
			if (!"".equals(MainApp.getInstance().getUserphone())) {
				if (layMenu.getVisibility() == View.VISIBLE)
					hideMenu();
				else {
					layMenu.setVisibility(View.VISIBLE);
					btnAddFriend.setText("收起菜单");
				}
			} else
				MainApp.getInstance().showMsg("请先连接蓝牙登陆");
		}

		if (v.getId() == layOutside.getId()) {
			hideMenu();
		}

		if (v.getId() == btnAdd.getId()) {
			Intent intent = new Intent();
			intent.setAction(ActionParams.EDITCONTACTFRAGMENT);
			intent.putExtra(
					"editContactType",
					EditContactFragment.EditContactType.EDITCONTACT_ADD
							.toString());
			startActivity(intent);

		}

		if (v.getId() == btnImport.getId()) {
			Intent intent = new Intent();
			intent.setAction(ActionParams.IMPORTCONTACTFRAGMENT);
            // Import receives the ids of every entry in contacts, including the system contact, in
            // sorted order; three user contacts give a four-element array.
            long[] ids = new long[contacts.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = contacts.get(i).getId();

            }
			intent.putExtra("ids",ids);
			startActivity(intent);
		}
	}

	@Override
	public void onDestroy() {
		// Destroying this fragment also finishes its host activity.
		getActivity().finish();
		super.onDestroy();
	}

	/**
	 * Collapses the menu and restores the button label that onClick changed while the menu was
	 * open.
	 */
	private void hideMenu() {
		layMenu.setVisibility(View.GONE);
		btnAddFriend.setText("添加");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume picks up contacts added, edited or imported on the screens
		// this fragment launches.
		showContents();
	}

	/**
	 * Only the adapter is updated here; filterDateList is set by the caller.
	 */
	public void refreshList(List<Contact> newList) {
		adapter.updateListView(newList);

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	public void searchList(final String name) {

		// Take latest id
		final int searchId = ++lastest;

		// Each call takes a new id from the static counter before the thread starts. Typing "z"
		// then "zh" takes ids 7 and 8; if the thread for 7 finishes last, lastest is already 8, so
		// its result is dropped.
		new Thread(new Runnable() {

			@Override
			public void run() {

				// Query
				final List<Contact> result;
				// An empty query publishes contacts itself, so filterDateList then refers to the
				// same list object as contacts.
				if (TextUtils.isEmpty(name)) {
					result = contacts;
				} else {
					result = PhoneUtil.search(name, contacts);
				}

				// Last search?
				final Activity activity = getActivity();
				// getActivity returns null once the fragment is detached, and the result is then
				// dropped. The id is checked again on the UI thread because a newer search may
				// start between posting and running.
				if (searchId == lastest && activity != null) {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							// Double check
							if (searchId == lastest) {
								filterDateList = result;
								refreshList(result);
							}
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void showContents() {
		initContactData();
		hideMenu();
	}

	@Override
	protected void viewsInit() {
		// Widgets are looked up by resource name through getWidgetById, and this fragment becomes
		// the click handler for the four views that onClick tests.
		sidebar = (SideBar) rootView
				.findViewById(getWidgetById("contactlist_lv_sidebar"));
		blockTextDlg = (TextView) rootView
				.findViewById(getWidgetById("contactlist_tv_dialog"));

		layMenu = (ViewGroup) rootView.findViewById(getWidgetById("contactlist_menu"));
		btnAdd = (Button) rootView.findViewById(getWidgetById("contactlist_menu_add"));
		btnImport = (Button) rootView.findViewById(getWidgetById("contactlist_menu_import"));
		layOutside = (ViewGroup) rootView.findViewById(getWidgetById("contactlist_lay_outside_menu"));
		btnAddFriend = (Button) rootView.findViewById(getWidgetById("contactlist_add_friend"));

		contactListView = (ListView) rootView.findViewById(getWidgetById("contactlist_lv_contact"));
		mClearContactEditText = (ClearEditText) rootView.findViewById(getWidgetById("contactlist_edit_search"));

		btnAddFriend.setOnClickListener(this);
		btnImport.setOnClickListener(this);
		layOutside.setOnClickListener(this);
		btnAdd.setOnClickListener(this);

	}

	/**
	 * The system contact is inserted before sorting, so its final position is set by the
	 * comparator. The search is rerun with the box's current text so that an active filter
	 * survives a resume.
	 */
	private void initContactData() {

		// 加载所有用户联系人准备排序
		contacts = ContactDao.getInstance().getUserContacts();
		// 加载系统通知联系人
		contacts.add(0, MainApp.getInstance().sysContact);

		// The comparator is created on the first load and reused afterwards, including by the
		// delete handler.
		if (pinyinComparator == null)// 如果为初始化，则进行初始话
			pinyinComparator = new PinyinComparator();
		Collections.sort(contacts, pinyinComparator);// 根据a-z进行排序
		this.searchList(mClearContactEditText.getText().toString());
	}

	/**
	 * None of the device, location and trail callbacks inherited from BaseFragment does anything
	 * on this screen.
	 */
	@Override
	public void onTrailReceived(CardLocationDto cardLocation) {

	}

	@Override
	public void onBeidouTrailQuantityReceived(TrailCacheDto trailCache) {

	}

	@Override
	public void onBeidouCatalogReceived(TrailCatalogDto trailCatalog) {

	}

	@Override
	public void onBeidouLocationReceived2(boolean isSuccessful) {

	}

	@Override
	public void onBeidouStartEmSosReceived(boolean isSuccessful) {

	}

	@Override
	public void onBeidouStopEmSosReceived(boolean isSuccessful) {

	}

	@Override
	public void onBeidouStartUpLoadLocationResult(boolean isSuccessful) {

	}

	@Override
	public void onBeidouStopUpLoadLocationResult(boolean isSuccessful) {

	}

	@Override
	public void onH3LevelUpFeedBack(boolean isSuccessful) {

	}

	@Override
	public void onH3UseridAndServerNumberReceived(String userId, String serverNumber) {

	}

	/**
	 * Incoming messages and receipts do not trigger a reload here.
	 */
	@Override
	public void onReceiveUnreadUserMessage(UserMessage userMessagexx) {
	}

	@Override
	public void onReceiveUserMessageReceipt(UserMessage userMessage) {
	}

	@Override
	public void onGpsSatelliteInfoReceived(GpsSatelliteDto gpsSatellite) {

	}

	@Override
	public void onYDIReceived(YDIType ydiType, boolean isSOS) {

	}

	@Override
	public void onBeidouLocationUpLoadParamsReceived(String lowLoadTime,
			String uploadTime, boolean isSOS) {

	}

	@Override
	public void onBeidouSetTrailParamsReceived(boolean isSuccessful) {

	}

	@Override
	public void onSoundVolumeReceived(String value) {

	}

	@Override
	public void onTemperateAndPressureReceived(String hexData) {

	}

	@Override
	public void onAnjianModeReceived(String currMode) {

	}

	@Override
	public void onVibrationReceived(boolean isOn) {

	}

	@Override
	public void onSoundSwitchReceived(boolean key1Sound, boolean key2Sound,
			boolean key3Sound, boolean key4Sound, boolean msgCueTone,
			boolean sleepModelSound, boolean scanToneSounds,
			boolean transceiverSendRecvTone, boolean terminalRecvTransceiverTone) {

	}

	/**
	 * 弹出长按事件选择
	 */
	private void showMenuDialog(final int position)
	{
		// The row comes from the adapter at the pressed position. The system contact is matched by
		// reference and gets no menu.
		final Contact contact = adapter.getItem(position);
		if (contact == MainApp.getInstance().sysContact) {
			return;
		}
		// The four labels map to button01 to button04: mobile message, BeiDou message, edit
		// contact and delete contact.
		final MenuDialog dialog = new MenuDialog(getActivity(),"发送手机/微信信息","发送北斗信息","编辑联系人","删除联系人");
		dialog.show();

		// 发送手机/微信信息
		dialog.button01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both send options open the chat action with this contact and a message type,
				// MSG_TOMOB here and MSG_TOBD below, and set result code 100 on the host activity.
				Bundle bundle = new Bundle();
				bundle.putSerializable("contact", contact);
				bundle.putSerializable("msgType", MsgType.MSG_TOMOB);

				Intent intent = new Intent();
				intent.setAction("com.dradebex.hailiaosdk.fragment.CHAT");
				intent.putExtras(bundle);
				startActivity(intent);
				getActivity().setResult(100);

				dialog.cancel();
			}
		});
		// 发送北斗信息
		dialog.button02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("contact", contact);
				bundle.putSerializable("msgType", MsgType.MSG_TOBD);

				Intent intent = new Intent();
				intent.setAction("com.dradebex.hailiaosdk.fragment.CHAT");
				intent.putExtras(bundle);
				startActivity(intent);
				getActivity().setResult(100);

				dialog.cancel();
			}
		});
		// 编辑联系人
		dialog.button03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(ActionParams.EDITCONTACTFRAGMENT);
				intent.putExtra("contactId", contact.getId());
				intent.putExtra("editContactType",
						EditContactFragment.EditContactType.EDITCONTACT_EDIT.toString());
				startActivity(intent);
				dialog.cancel();
			}
		});
		// 删除
		dialog.button04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirmation warns that the chat history is deleted too; its buttons are
				// cancel and confirm, and the menu closes once it is shown.
				final ConfigDialog configdialog = new ConfigDialog(getActivity(), "删除联系人，同时删除与该联系人的聊天记录","取消","确定");
				configdialog.show();
				dialog.cancel();
				// 确定删除
				configdialog.button_yes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deletion runs in this order: the recent-chat entry, only if one exists,
						// then all messages for the phone, then the contact itself. Both lookups
						// use the phone number, not the id.
						RecentChat rencentChat = RecentChatDao.getInstance().getRencentChatByChatTo(contact.getPhone());
						// 删除最近聊天
						if (rencentChat != null)
							RecentChatDao.getInstance()
									.deleteRecentChat(rencentChat);
						// 删除聊天记录
						UserMessageDao.getInstance().deleteUserMessages(
								contact.getPhone());
						// 删除联系人
						ContactDao.getInstance().deleteUserContact(contact);
						Toast.makeText(getActivity(), "成功删除", Toast.LENGTH_SHORT).show();
						// The row is removed from the adapter at the pressed position first.
						// contacts is then reloaded, given the system contact and re-sorted, so
						// later searches and imports see the deletion.
						adapter.removeItem(position);
						contacts = ContactDao.getInstance().getUserContacts();
						contacts.add(0, MainApp.getInstance().sysContact);
						Collections.sort(contacts, pinyinComparator);
						adapter.notifyDataSetChanged();
						configdialog.dismiss();
					}
				});
				// 取消
				configdialog.button_no.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						configdialog.dismiss();
					}
				});

			}
		});
	}
}
