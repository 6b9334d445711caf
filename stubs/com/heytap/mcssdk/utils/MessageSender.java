// Stand-in for the HeyTap (OPPO) push SDK (com.heytap.mcssdk.utils.MessageSender): sends statistics to the push service. There is no
// push service here, so nothing is sent.
package com.heytap.mcssdk.utils;

import android.content.Context;

import com.heytap.mcssdk.model.MessageStat;

import java.util.List;

public final class MessageSender {
    private MessageSender() {
    }

    public static void sendMessage(Context context, MessageStat messageStat) {
    }

    public static void sendMessages(Context context, List<MessageStat> list) {
    }
}
