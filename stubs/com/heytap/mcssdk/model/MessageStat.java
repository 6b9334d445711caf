// Stand-in for the HeyTap (OPPO) push SDK (com.heytap.mcssdk.model.MessageStat): a statistics event about a message.
package com.heytap.mcssdk.model;

public class MessageStat {
    private final String appPackage;
    private final String eventId;
    private final String property;

    public MessageStat(String appPackage, String eventId, String property) {
        this.appPackage = appPackage;
        this.eventId = eventId;
        this.property = property;
    }
}
