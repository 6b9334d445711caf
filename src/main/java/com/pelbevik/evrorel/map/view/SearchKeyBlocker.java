/*
 * Returning true consumes only the search key. Every other key, back included, returns false and
 * gets the dialog's default handling.
 */
package com.pelbevik.evrorel.map.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Description: 屏蔽搜索键
 */
class SearchKeyBlocker implements DialogInterface.OnKeyListener {

    final OfflineDownloadPrompt prompt;

    SearchKeyBlocker(OfflineDownloadPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
