/*
 * Strips every match of a regular expression from an EditText as the user types. afterTextChanged
 * runs the text through String.replaceAll and writes the result back into the Editable. When
 * anything was removed, it posts a toast to the main handler. The toast uses the text from
 * setTipMessage, or a default message if none was set.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import app.util.MainHandler;
import app.toast.ToastManager;

/**
 * 过滤TextView输入文字：避免输入非法文字
 */
public class FilterTextWatcher implements TextWatcher {

    private EditText editText = null;
    private String forbiddenPattern;
    private String tipMessage;

    public FilterTextWatcher(EditText editText,String forbiddenPattern) {
        this.editText = editText;
        this.forbiddenPattern = forbiddenPattern;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        // forbiddenPattern is a regex, not a literal. For example, the pattern "[0-9]" turns
        // "ab12" into "ab"; that differs from the input, so the toast is posted.
        String filter = removeForbidden(forbiddenPattern,str);
        if(!filter.equals(str)){
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(TextUtils.isEmpty(tipMessage)){
                        // The default is stored in the field only when no message was given, so
                        // later toasts reuse it.
                        tipMessage = "输入了不符合要求的字符，自动删除了，请注意！";
                    }
                    ToastManager.showText(tipMessage,true);
                }
            });
        }
        // The watcher detaches itself before the write-back and reattaches afterwards, so its own
        // replace does not call afterTextChanged again.
        editText.removeTextChangedListener(this);
        // The filtered text is written back on every edit, and spaces are kept. Only
        // regex removals show the toast.
        s.replace(0, s.length(), filter);
        editText.addTextChangedListener(this);
    }

    /**
     * 将指定字符串中的符合正则表达式的位置删除掉
     * @param forbiddenPattern
     * @param s
     */
    private String removeForbidden(String forbiddenPattern,String s){
        return s.replaceAll(forbiddenPattern,"");
    }

    /**
     * Returns this so the call can be chained onto the constructor when the watcher is added.
     */
    public FilterTextWatcher setTipMessage(String text){
        this.tipMessage = text;
        return this;
    }
}
