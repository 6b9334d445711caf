// Stand-in for the Youzan shop SDK (com.youzan.androidsdkx5.YouzanBrowser): an X5 web view for shop pages. Without the shop's
// page bridge no page raises events here: subscribed events are kept, sharePage() does nothing and
// no file chooser result is awaited.
package com.youzan.androidsdkx5;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.Event;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView {
    private final List<Event> events = new ArrayList<>();

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void subscribe(Event event) {
        events.add(event);
    }

    public void sync(YouzanToken token) {
        if (token != null && token.getCookieKey() != null) {
            com.tencent.smtt.sdk.CookieManager.getInstance().setCookie(".youzan.com", token.getCookieKey() + "=" + token.getCookieValue());
        }
    }

    public void sharePage() {
    }

    public boolean receiveFile(int requestCode, Intent data) {
        return false;
    }

    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }
}
