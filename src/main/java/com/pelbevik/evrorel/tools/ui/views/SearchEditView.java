/*
 * Builds a search row from an inflated text field, clear icon and search icon on a rounded grey
 * background. Each text change is trimmed and, unless button-only mode is on, passed to the
 * SearchCallback as a realtime search when it differs from the previous trimmed text. The
 * keyboard's search action instead sends the current input as a final search. The clear icon
 * empties the field, which runs the same watcher. setSearchClickListener turns the whole row into
 * a non-focusable click target.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;

/**
 * 搜索输入框
 * 
 */
public class SearchEditView extends LinearLayout {

	private EditText searchEditText;
	private ImageView clearButton;
	private ImageView searchButton;
	private boolean onlySearchByButton = false;
	private SearchCallback searchCallback;

	public SearchEditView(Context context) {
		this(context, null);
	}

	public EditText getEtSearchEdit() {
		return searchEditText;
	}

	public CharSequence getInputHintText() {
		return searchEditText.getHint();
	}

	public String getInputText() {
		return EditTextUtil.isHaveContentForSearch(searchEditText);
	}

	/**
	 * mutate gives this view its own drawable state, so the new radius does not change other users
	 * of the same background resource; the background must be a GradientDrawable.
	 */
	public void setCornerRadius(float r) {
		((GradientDrawable) getBackground().mutate()).setCornerRadius(r);
	}

	public void setInputHintText(CharSequence p) {
		searchEditText.setHint(p);
	}

	public void setInputText(String p) {
		searchEditText.setText(p);
		// Setting text runs the text watcher, so this can fire a realtime search; the cursor moves
		// to the end only for non-empty text.
		if (!TextUtils.isEmpty(p)) {
			searchEditText.setSelection(p.length());
		}
	}

	/**
	 * 设置成只有点击搜索按钮才进行搜索功能
	 * 
	 * @param only
	 */
	public void setOnlySearchByButtonClick(boolean only) {
		onlySearchByButton = only;
	}

	/**
	 * 显示搜索按钮
	 * 
	 * @param show
	 */
	public void setSearchBtn(boolean show) {
		searchButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setSearchCallback(SearchCallback searchCallback) {
		this.searchCallback = searchCallback;
	}

	public SearchEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.search_edit_view, this, true);
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundResource(R.drawable.bg_search_grey_roundrect);
		int paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.com_padding_small);
		setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
		setGravity(Gravity.CENTER_VERTICAL);

		searchEditText = (EditText) findViewById(R.id.etSearchContent);
		clearButton = (ImageView) findViewById(R.id.ivClear);
		searchButton = (ImageView) findViewById(R.id.ivSearch);
		clearButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchEditText.setText("");
			}
		});
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's search key sends a final search (realtime false) and hides the
				// keyboard, but only when a callback is set.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (searchCallback != null) {
						searchCallback.onSearch(getInputText(), false);
						hideKeyboard();
					}
					return false;
				}
				return false;
			}
		});
		this.searchEditText.addTextChangedListener(new TextWatcher() {
			// Starts null, so the first change fires even for empty text; it is not updated while
			// in button-only mode.
			private String lastkey;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String key = null;
				if (s == null)
					key = "";
				else
					key = s.toString().trim();
				if (!onlySearchByButton) {
					// Text that differs only by spaces at either end counts as repeated and is
					// skipped, because the key is trimmed.
					if (null != searchCallback && !key.equals(lastkey)) {
						searchCallback.onSearch(key, true);
					}
					lastkey = key;
				}
				// Runs in every mode, so the clear icon tracks the text even when searches are
				// button-only.
				clearButton.setVisibility(TextUtils.isEmpty(key) ? View.GONE : View.VISIBLE);
			}
		});
		setClickable(true);
	}

	/**
	 * 让editview拦截点击事件(disabled状态在外部这个View上设置OnClickListener会无效)
	 * 
	 * @param click
	 */
	public void setSearchClickListener(View.OnClickListener click) {
		// Makes the field unfocusable so taps reach the listener instead of opening the keyboard;
		// the same listener is set on the container for taps outside the field.
		searchEditText.setCursorVisible(false);
		searchEditText.setFocusable(false);
		searchEditText.setFocusableInTouchMode(false);
		searchEditText.setOnClickListener(click);
		setOnClickListener(click);
	}

	/**
	 * 设置焦点,显示输入法
	 */
	public void focusAndShowKeyboard() {
		searchEditText.requestFocus();
		InputMethodUtil.showSoftInput(getContext(), searchEditText);
	}

	/**
	 * 隐藏输入法
	 */
	public void hideKeyboard() {
		InputMethodUtil.hideSoftInput(getContext(), searchEditText.getWindowToken());
	}

	/**
	 * 搜索回调
	 */
	public interface SearchCallback {
		/**
		 * @param text 搜索内容
		 * @param realtime 是否即时搜索，如果为false表示最终搜索结果
		 */
		public void onSearch(String text, boolean realtime);
	}
}
