/*
 * Search box view that inflates its own layout, focuses the text field and brings up the soft
 * keyboard, then reports to one optional SearchListener. The keyboard's search action sends the
 * current input to search, and every text edit is passed to afterTextChanged. Other methods let
 * the host set the hint or text, enable the field, hide the keyboard or reach the EditText
 * directly. They rely on initView having run, which both constructors do.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;
import com.pelbevik.evrorel.tools.utils.HandlerUtil;

public class SearchFrameView extends RelativeLayout {

    private EditText searchEditText;
    private Context context;
    private SearchListener searchListener;

    /**
     * 获取输入框内容
     */
    public String getInputText() {
        return EditTextUtil.isHaveContent(searchEditText);
    }

    /**
     * Callback for the owner. search receives the text obtained through getInputText, and
     * afterTextChanged receives the live Editable after each edit.
     */
    public interface SearchListener {
        public void search(String condition);

        public void afterTextChanged(Editable editable);
    }

    public void setTextHint(String t) {
        searchEditText.setHint(t);
    }


    public SearchFrameView(Context context) {
        super(context);
        initView(context);
    }

    public SearchFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        // attachToRoot is true, so the inflated children go inside this layout and findViewById on
        // this view can find etSearch.
        LayoutInflater.from(context).inflate(R.layout.view_search_frame, this, true);
        this.context = context;
        searchEditText = (EditText) findViewById(R.id.etSearch);
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        // Showing the keyboard is posted through HandlerUtil with 1000 passed alongside, rather
        // than done while the view is still being constructed.
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                InputMethodUtil.showSoftInput(context, searchEditText);
            }
        }, 1000);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                // Only the search action triggers a query. The listener is checked because the
                // owner may not have set it yet.
                if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchListener != null) {
                        searchListener.search(getInputText());
                    }
                }
                // Returning true consumes every editor action, including ones other than search,
                // so none falls through to default handling.
                return true;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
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
    }

    @Override
    public void setEnabled(boolean enable) {
        // Only the text field is toggled. super.setEnabled is not called, so this layout's own
        // enabled flag is unchanged.
        searchEditText.setEnabled(enable);
    }

    public void setEditText(String s) {
        searchEditText.setText(s);
        // Moves the cursor to the end of the new text. A null string skips this step, since there
        // is no length to use.
        if (s != null) {
            searchEditText.setSelection(s.length());
        }
    }

    /**
     * 关闭软键盘
     */
    public void close() {
        // Uses the field's window token to hide the keyboard that initView brought up.
        InputMethodUtil.hideSoftInput(context, searchEditText.getWindowToken());
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    /**
     * Exposes the field itself, so callers can attach listeners or change it beyond what these
     * methods cover.
     */
    public EditText getEtSearch() {
        return searchEditText;
    }
}
