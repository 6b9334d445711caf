/*
 * Search box that inflates its layout, focuses the text field and opens the soft keyboard after a
 * one-second delay. It then forwards keyboard search actions and text edits to a SearchListener.
 * The listener field is read when each callback fires, so replacing it affects only later events.
 * getInputText and setEditText read and write the same EditText that getEtSearch exposes.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil;
import app.util.MainHandler;

/**
 * 搜索框view
 */
public class SearchBarView extends RelativeLayout {

	private EditText etSearch;
	private ImageView searchButton;

	private Context context;
	private SearchListener searchListener;

	/**
	 * Search and text-change callbacks go to the current listener, set here or via setSearchListener.
	 */
	public SearchBarView(Context context, String hint, final SearchListener listener) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_new_search, this, true);
		this.context = context;
		this.searchListener = listener;

		searchButton = (ImageView) findViewById(R.id.btnSearch);
		etSearch = (EditText) findViewById(R.id.etSearch);
		etSearch.setHint(hint);
		etSearch.setFocusable(true);
		etSearch.setFocusableInTouchMode(true);
		etSearch.requestFocus();
		// The keyboard is shown from a runnable posted 1000 ms later, which keeps references to
		// context and etSearch until it runs.
		MainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodUtil.showSoftInput(context, etSearch);
			}
		}, 1000L);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (searchListener != null) {
						searchListener.onSearch(getInputText());
					}
				}
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs after onSearch.
				return false;
			}
		});

		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (searchListener != null) {
					searchListener.afterTextChanged(s);
				}
			}
		});

		searchButton.setImageDrawable(TintDrawableUtil.tintDrawable(searchButton.getDrawable(), ColorStateList.valueOf(getResources().getColor(R.color.text_green))));
	}

	public EditText getEtSearch() {
		return etSearch;
	}

	public String getInputText() {
		return EditTextUtil.isHaveContent(etSearch);
	}

	public void setEditText(String text) {
		etSearch.setText(text);
		// Null text leaves the cursor where it is; otherwise the cursor moves to the end so typing
		// continues after the set text.
		if (text != null) {
			etSearch.setSelection(text.length());
		}
	}

	/**
	 * Only the text field is enabled or disabled; super.setEnabled is not called, so the layout
	 * itself and the search icon keep their state.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		etSearch.setEnabled(enabled);
	}

	public void setSearchListener(SearchListener searchListener) {
		this.searchListener = searchListener;
	}

	public void hideKeyboard() {
		InputMethodUtil.hideSoftInput(context, etSearch.getWindowToken());
	}

	public interface SearchListener {

		void onSearch(String key);

		void afterTextChanged(Editable s);
	}
}
