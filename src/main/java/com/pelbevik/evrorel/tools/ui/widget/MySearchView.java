/*
 * Wraps one single-line EditText created in code and forwards its events to a SearchListener. Each
 * finished text change goes to onTextChange with the full text, and the keyboard's search action
 * goes to onSubmit with the current text. Before a listener is set, changes are dropped and the
 * search action falls through to the editor's default handling.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 搜索框：输入变化回调 onTextChange，按键盘上的搜索键回调 onSubmit。
 */
public class MySearchView extends LinearLayout {

    public interface SearchListener {
        void onTextChange(String txt);

        void onSubmit(String txt);
    }

    private final EditText inputView;
    /**
     * Null until setSearchListener is called; both callbacks check it, so events before that are
     * ignored.
     */
    private SearchListener searchListener;

    public MySearchView(Context context) {
        this(context, null);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        inputView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Fires after every change, including changes made from code with setText.
        inputView.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (searchListener != null) {
                    searchListener.onTextChange(s.toString());
                }
            }
        });
        inputView.setOnEditorActionListener((v, actionId, event) -> {
            // True consumes the search action; any other action, or no listener, returns false so
            // the default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && searchListener != null) {
                searchListener.onSubmit(getInputText());
                return true;
            }
            return false;
        });
    }

    public void setSearchListener(SearchListener listener) {
        searchListener = listener;
    }

    public String getInputText() {
        return inputView.getText().toString();
    }
}
