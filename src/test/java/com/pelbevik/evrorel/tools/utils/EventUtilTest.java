/*
 * Checks EventUtil's register, post and unregister on the EventBus from plain JUnit. Registering
 * the same subscriber twice still delivers each post once, and unregistering twice does not throw.
 */
package com.pelbevik.evrorel.tools.utils;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

public class EventUtilTest {

    public static class Listener {
        int received;

        @Subscribe
        public void onEvent(EventWifiStateChange event) {
            received++;
        }
    }

    @Test
    public void registeredSubscribersReceivePostsUntilUnregistered() {
        Listener listener = new Listener();
        EventUtil.register(listener);
        EventUtil.register(listener);
        EventUtil.post(new EventWifiStateChange(true, 0, 1));
        EventUtil.unregister(listener);
        EventUtil.post(new EventWifiStateChange(true, 0, 1));
        EventUtil.unregister(listener);
        // Only the post between registering and the first unregister is counted.
        assertEquals(1, listener.received);
    }
}
