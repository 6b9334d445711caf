/*
 * Holds one single-line EditText with the given hint and reports the keyboard's search action,
 * with the current text, to the listener's onSearchBtnClicked; this class never calls
 * onGoBackImgBtnClicked.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 放在标题栏中间的搜索输入框：按键盘上的搜索键回调 onSearchBtnClicked。
 */
public class SearchTitleBar extends LinearLayout {

    public interface TitleBarListener {
        void onGoBackImgBtnClicked();

        void onSearchBtnClicked(String content);
    }

    private final EditText inputView;

    public SearchTitleBar(Context context, String hint, TitleBarListener listener) {
        super(context);
        inputView = new EditText(context);
        inputView.setHint(hint);
        inputView.setSingleLine(true);
        inputView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        inputView.setOnEditorActionListener((v, actionId, event) -> {
            // The action is consumed only when a listener exists; otherwise false lets the
            // editor's default handling run.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && listener != null) {
                listener.onSearchBtnClicked(getInputText());
                return true;
            }
            return false;
        });
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getInputText() {
        return inputView.getText().toString();
    }

    /**
     * Uses the input field's window token; before the view is attached that token is null and the
     * keyboard is not hidden.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }
}
