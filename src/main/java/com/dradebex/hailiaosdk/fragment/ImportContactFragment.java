/*
 * Lets the user pick a phone contact to start a chat with, then closes the hosting activity. It
 * reads every phone-number row from the system contacts provider, skips rows with blank names and
 * sorts the rest with a pinyin comparator. It then shows them in a list with a letter side bar and
 * a search box. The letters in the search box start a background search; only the newest request
 * may replace the shown list, guarded by a shared counter. Tapping a row stores the adapter's
 * formatted number in MainApp.newChatTo and finishes the activity. The device callbacks at the end
 * are empty, so the screen ignores device events.
 */
package com.dradebex.hailiaosdk.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradebex.hailiaosdk.MResource;
import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.adapter.AddContactAdapter;
import com.dradebex.hailiaosdk.constant.YDIType;
import com.dradebex.hailiaosdk.dao.ContactDao;
import com.dradebex.hailiaosdk.dto.CardLocationDto;
import com.dradebex.hailiaosdk.dto.GpsSatelliteDto;
import com.dradebex.hailiaosdk.dto.TrailCacheDto;
import com.dradebex.hailiaosdk.dto.TrailCatalogDto;
import com.dradebex.hailiaosdk.entity.Contact;
import com.dradebex.hailiaosdk.entity.UserMessage;
import com.dradebex.hailiaosdk.sortlistview.ClearEditText;
import com.dradebex.hailiaosdk.sortlistview.SideBar;
import com.dradebex.hailiaosdk.util.CharacterParser;
import com.dradebex.hailiaosdk.util.PhoneUtil;
import com.dradebex.hailiaosdk.util.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImportContactFragment extends BaseFragment {
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private AddContactAdapter adapter;
	private ClearEditText mClearEditText;
	/** 根据拼音来排列ListView里面的数据类 */
	private PinyinComparator pinyinComparator;

	@Override
	protected int getLayoutId() {
		return MResource.getIdByName(getActivity(), "layout",
				"hi_fragment_add_contact");
	}

	@Override
	protected void viewsInit() {

		// The comparator must exist before initPhoneContacts runs, because that method sorts with
		// it.
		pinyinComparator = new PinyinComparator();

		characterParser = CharacterParser.getInstance();

		// Contacts must be loaded first: initSortListview builds the adapter from the contacts
		// field, and the click and search handlers read it.
		initPhoneContacts();
		initSortListview();

	}

	@Override
	protected void datasInit() {

	}

	public void initSortListview() {
		sideBar = (SideBar) this.rootView.findViewById(getWidgetById("addcontact_lv_sidebar"));
		dialog = (TextView) this.rootView.findViewById(getWidgetById("addcontact_tv_dialog"));
		sideBar.setTextView(dialog);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		sortListView = (ListView) this.rootView.findViewById(getWidgetById("addcontact_lv_contact"));

		sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
				// Any change of scroll state, such as starting a fling, hides the soft keyboard so
				// that more rows are visible.
				hideKeyboard();
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {

			}
		});

		// The app's own saved contacts go to the adapter together with the phone contacts.
		List<Contact> userList = ContactDao.getInstance().getUserContacts();
		adapter = new AddContactAdapter(getActivity(), contacts, userList);
		sortListView.setAdapter(adapter);

		mClearEditText = (ClearEditText) this.rootView
				.findViewById(getWidgetById("addcontact_et_search"));

		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The tapped position must be looked up in the list the adapter is showing: the
				// full contacts list while the search box is empty, otherwise the last applied
				// search result in filterDateList.
				Contact contact;
				if(TextUtils.isEmpty(mClearEditText.getText().toString()) || mClearEditText.getText().toString().equals("")){
					contact = contacts.get(position);
				}else{
					contact = filterDateList.get(position);
				}

				// The number is handed on through a field on the application object, and the
				// activity is closed right after, so this screen ends once a row is tapped.
				String form = adapter.phoneNumberUtil(contact, "phone");
				MainApp.getInstance().newChatTo = form;
				getActivity().finish();

			}
		});

		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// An empty box resets both the adapter's search string and the list;
				// searchList("") hands back the full contacts list.
				if(!TextUtils.isEmpty(s)){
					adapter.setSearchingString(s.toString());
					searchList(s.toString());
				}else{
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


	private List<Contact> contacts;

	/**
	 * Four columns are requested, but only the name, number and contact id are read below.
	 */
	private static final String[] PHONES_PROJECTION = new String[]{
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
			ContactsContract.CommonDataKinds.Phone.NUMBER,
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
			ContactsContract.CommonDataKinds.Phone.LABEL };


	private void initPhoneContacts() {

		ContentResolver resolver = this.getActivity().getContentResolver();
		// 获取手机联系人
		Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);

		// With a null cursor, contacts is never assigned.
		if (phoneCursor != null) {
			contacts = new ArrayList<Contact>();
			while (phoneCursor.moveToNext()) {
				// "contact_id" is the value of Phone.CONTACT_ID, the column requested in the
				// projection.
				Long contactId = phoneCursor.getLong(phoneCursor.getColumnIndex("contact_id"));
				String name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				// Rows with a null or whitespace-only display name are dropped; a person with
				// several numbers yields one Contact per number row, all sharing the same id.
				if(name == null || name.trim().equals("")){
					continue;
				}
				String phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				Contact contact = new Contact();
				contact.setId(contactId);
				contact.setName(name);
				contact.setPhone(phone);
				contacts.add(contact);

			}
			Collections.sort(contacts, pinyinComparator);
		}
		// The cursor is closed once reading ends, whether or not any rows were read.
		if (phoneCursor != null && !phoneCursor.isClosed()) {
			phoneCursor.close();
		}

	}


	/**
	 * Static, so the counter is shared by every instance of this fragment; each search increments
	 * it, and only a result tagged with its current value is applied.
	 */
	private static int lastest = 0;
	/**
	 * Starts empty and is replaced only on the UI thread with the most recent applied search
	 * result; the click handler indexes into it.
	 */
	List<Contact> filterDateList = new ArrayList<Contact>();


	public void refreshList(List<Contact> filterDateList){
		adapter.updateListView(filterDateList);
	}


	/**
	 * Example: typing "a" then "ab" issues requests 1 and 2. If request 1 finishes after request 2
	 * was issued, 1 no longer equals lastest, so its result is dropped. The check is repeated on
	 * the UI thread because a newer search may start while the update is queued.
	 */
	public void searchList(final String keyword) {

		// 只刷新最近一次搜索的结果
		final int requestId = ++lastest;

		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Contact> result;
				if (TextUtils.isEmpty(keyword)) {
					// An empty keyword yields the contacts list itself, so the adapter then shows
					// the full sorted list.
					result = contacts;
				} else {
					result = PhoneUtil.search(keyword, contacts);
				}

				// getActivity returns null once the fragment is detached; the result is then
				// discarded rather than posted.
				final Activity activity = getActivity();
				if (requestId == lastest && activity != null) {
					final List<Contact> finalFilterDateList = result;
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (requestId == lastest) {
								filterDateList = finalFilterDateList;
								refreshList(finalFilterDateList);
							}
						}
					});
				}

			}
		}).start();
	}

	/**
	 * The device-event overrides from here to the end do nothing on this contact-picker screen.
	 */
	@Override
	public void showContents() {

	}

	@Override
	public void onReceiveUnreadUserMessage(UserMessage unreadUserMessage) {

	}

	@Override
	public void onVibrationReceived(boolean result) {

	}

	@Override
	public void onSoundVolumeReceived(String volume) {

	}

	@Override
	public void onSoundSwitchReceived(boolean appealSound, boolean confirmSound, boolean socSound, boolean trailingSound, boolean doorSound, boolean lowpowerSound, boolean messageSound, boolean locationSound, boolean sendMessageFeedbackSound) {

	}

	@Override
	public void onTrailReceived(CardLocationDto cardLocationDto) {

	}

	@Override
	public void onAnjianModeReceived(String mode) {

	}

	@Override
	public void onTemperateAndPressureReceived(String temperate) {

	}

	@Override
	public void onGpsSatelliteInfoReceived(GpsSatelliteDto gpsSatelliteRequest) {

	}

	@Override
	public void onYDIReceived(YDIType ydiType, boolean isYdi) {

	}

	@Override
	public void onH3UseridAndServerNumberReceived(String userid, String serverNumber) {

	}

	@Override
	public void onBeidouTrailQuantityReceived(TrailCacheDto trailCacheDto) {

	}

	@Override
	public void onBeidouCatalogReceived(TrailCatalogDto trailCatalogDto) {

	}

	@Override
	public void onBeidouSetTrailParamsReceived(boolean result) {

	}

	@Override
	public void onBeidouLocationReceived2(boolean result) {

	}

	@Override
	public void onH3LevelUpFeedBack(boolean result) {

	}

	@Override
	public void onBeidouStartEmSosReceived(boolean result) {

	}

	@Override
	public void onBeidouStopEmSosReceived(boolean result) {

	}

	@Override
	public void onBeidouStartUpLoadLocationResult(boolean result) {

	}

	@Override
	public void onBeidouStopUpLoadLocationResult(boolean result) {

	}

	@Override
	public void onBeidouLocationUpLoadParamsReceived(String timeSpace, String timeJianGe, boolean result) {

	}
}
