/*
 * Copies text to and reads text from the system clipboard through the app-wide context App.app. It
 * uses android.content.ClipboardManager when SDK_INT is above 11, and the older
 * android.text.ClipboardManager otherwise.
 */
package com.pelbevik.evrorel.tools.utils;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.pelbevik.evrorel.tools.application.App;

public class ClipboardUtil {
    private static void copyLowVersion(String txt) {
        android.text.ClipboardManager cmb = (android.text.ClipboardManager) App.app.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(txt);
    }

    private static String pasteLowVersion() {
        android.text.ClipboardManager cmb = (android.text.ClipboardManager) App.app.getSystemService(Context.CLIPBOARD_SERVICE);
        return cmb.getText().toString();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void copyHighVersion(String txt) {
        ClipboardManager cmb = (ClipboardManager) App.app.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(txt);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static String pasteHighVersion() {
        ClipboardManager cmb = (ClipboardManager) App.app.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = cmb.getText();
        // Returns an empty string instead of null when the clipboard holds no text.
        return text == null ? "" : text.toString();
    }

    public static void copy(String txt) {
        // The check is strictly greater than 11, so API level 11 itself takes the older path even
        // though the newer methods are targeted at it.
        if (Build.VERSION.SDK_INT > 11) {
            copyHighVersion(txt);
        } else {
            copyLowVersion(txt);
        }
    }

    public static String paste() {
        if (Build.VERSION.SDK_INT > 11) {
            return pasteHighVersion();
        } else {
            return pasteLowVersion();
        }
    }
}
