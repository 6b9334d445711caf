// Stand-in for the HeyTap (OPPO) push SDK (com.heytap.mcssdk.model.PushMessage): a notification message from the push service.
package com.heytap.mcssdk.model;

public class PushMessage {
    private String taskID;
    private String appPackage;
    private int messageID;
    private int messageType;

    public String getTaskID() {
        return taskID;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public int getMessageID() {
        return messageID;
    }

    public int getMessageType() {
        return messageType;
    }
}
