/*
 * Runs the outing search screen, where a keyword box and an area picker drive an
 * OutingSearchSelectView list. The keyword reaches the list through the editor-action and
 * text-watcher listeners and the clear button. A city picked in AddressInfoActivity is saved
 * through SpUtils and the list is then refreshed. The city label changes only when an
 * EventOutingCityChanged event arrives.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.domain.events.EventOutingCityChanged;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressUtil;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.views.OutingSearchSelectView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OutingActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String ADDRESS = "ADDRESS";

	public static void start(Context context, String address) {
		Intent intent = new Intent();
		intent.setClass(context, OutingActivity.class);
		intent.putExtra(ADDRESS, address);
		IntentUtil.startActivity(context,intent);
	}

	private ImageView backButton;
	ImageView deleteSearchButton;
	private TextView addressText;
	EditText searchEdit;
	InputMethodManager imm;
	OutingSearchSelectView searchSelectView;
	public static final int REQUEST_ADDRESS = 111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resizing keeps the list above the keyboard, and the keyboard starts hidden even though
		// it is forced open further down once the search box has focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); 
		setContentView(R.layout.activity_outing_list);
		addressText = getViewById(R.id.tvAddress);
		searchEdit = getViewById(R.id.etSearch);
		backButton = (ImageView) getViewById(R.id.ivBack);
		deleteSearchButton = (ImageView) getViewById(R.id.ivDeleteSearch);
		backButton.setOnClickListener(this);
		addressText.setOnClickListener(this);
		deleteSearchButton.setOnClickListener(this);

		searchEdit.requestFocus();
		// 显示键盘
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
		
		//搜索底部处理
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		//搜索edittext变化
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		
		String address = getIntent().getStringExtra(ADDRESS);
		if (!TextUtils.isEmpty(address)) {
			addressText.setText(address);
		}
		searchSelectView = (OutingSearchSelectView) getViewById(R.id.vOutingCondition);
		// Type 0 is passed to the shared search view.
		searchSelectView.setType(0);
	}

	@Override
	protected void onFirstStart() {
		super.onFirstStart();
		// An empty keyword gives the list its first search on the first start.
		searchSelectView.setSearchKeyword("");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ivBack:
			this.onBackPressed();
			break;
			//选择地址
		case R.id.tvAddress:
			AddressInfoActivity.start(this, 2, REQUEST_ADDRESS);
			break;
		case R.id.ivDeleteSearch:
			searchEdit.setText("");
			// Clearing the text and then reading it back sends an empty keyword, which resets the
			// search.
			searchSelectView.setSearchKeyword(searchEdit.getText().toString().trim());
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code and a non-null result are checked; the result code is not. The
		// area code defaults to 0 when the extra is absent.
		if (requestCode == REQUEST_ADDRESS&&data!=null) {
			int code = data.getIntExtra("EXTRA_ADDRESS", 0);
			String address = AddressUtil.getInstance().getFullName(code);
			if (!TextUtils.isEmpty(address)) {
				// The full name is split on "-": "Province-City-District" gives the city at index
				// 1, and a name with one part is used whole.
				String[] addressArr = address.split("-");
				String city = null;
				if(addressArr.length < 2){
					city = addressArr[0];
				}else{
					city = addressArr[1];
				}
				
				//记录改变之前的城市信息
				if(city != null){
					// The label is not set here; it updates through onEventMainThread.
					SpUtils.setOutingCity(city);
					searchSelectView.searchList.refreshList();
				}
			}
		}
	}
	
	/**
	 * 处理城市改变的事件
	 * @param e
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventOutingCityChanged e){
		// Updates the shown city whenever the outing city changes.
		addressText.setText(e.city);
	}
}
