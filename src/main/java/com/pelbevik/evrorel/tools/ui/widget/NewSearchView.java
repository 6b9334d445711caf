/*
 * Inflates a search box made of an input field and a search icon, focuses the field and asks for
 * the soft keyboard on a delayed post. Editor actions and text edits are forwarded to a
 * SearchListener. Both forwards read the searchListener field when the event fires and check it
 * for null, so setSearchListener can swap or clear the listener at any time after construction.
 * close() hides the keyboard using the field's window token, so it only works once the field is
 * attached to a window.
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
import com.pelbevik.evrorel.tools.utils.HandlerUtil;

/**
 * 功能描述：新的搜索框
 */
public class NewSearchView extends RelativeLayout {

    /**
     * search gets the processed input when the keyboard's search action fires, while
     * afterTextChanged gets the raw Editable after every edit.
     */
    public interface SearchListener {
        void search(String key);

        void afterTextChanged(Editable s);
    }

    private Context context;
    private ImageView searchButton;
    private EditText editText;
    private SearchListener searchListener;

    public NewSearchView(final Context context, String hint, final SearchListener listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_new_search, this, true);
        // The context is kept because the delayed keyboard call and close() both need it after the
        // constructor has returned.
        this.context=context;
        this.searchListener = listener;
        searchButton = (ImageView) findViewById(R.id.btnSearch);
        editText = (EditText) findViewById(R.id.etSearch);
        editText.setHint(hint);
        //编辑框获取焦点，并显示软件盘
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The keyboard request goes to HandlerUtil with a delay of 1000 instead of running here,
        // because the view is not yet attached to a window during construction.
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                InputMethodUtil.showSoftInput(context, editText);
            }
        }, 1000);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search; for any other action id the listener
                // is not called.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchListener != null) {
                        searchListener.search(getInputText());
                    }
                }
                // True is returned for every action id, search or not, so the editor treats each
                // action as handled.
                return true;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchListener != null) {
                    searchListener.afterTextChanged(s);
                }
            }
        });
        // The current drawable of the search icon is tinted with the text_green color resource and
        // set back on the button.
        searchButton.setImageDrawable(TintDrawableUtil.tintDrawable(searchButton.getDrawable(), ColorStateList.valueOf(getResources().getColor(R.color.text_green))));
    }

    public void close() {
        InputMethodUtil.hideSoftInput(context, editText.getWindowToken());
    }

    public EditText getEtSearch() {
        return editText;
    }

    public String getInputText() {
        // The text passed to search() comes from EditTextUtil.isHaveContent, not from the raw
        // field contents.
        return EditTextUtil.isHaveContent(editText);
    }

    public void setEditText(String text) {
        editText.setText(text);
        // The null check only guards the cursor move; for non-null text the cursor is placed at
        // the end, so "abc" puts it at index 3.
        if (text != null) {
            editText.setSelection(text.length());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the edit field is toggled and super is not called, so the layout and the search
        // button keep their enabled state.
        editText.setEnabled(enabled);
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }
}
