// Stand-in for the HeyTap (OPPO) push SDK (com.heytap.mcssdk.model.DataMessage): a data message from the push service.
package com.heytap.mcssdk.model;

public class DataMessage {
    private String taskID;
    private String appPackage;
    private String messageID;
    private String globalID;
    private int messageType;

    public String getTaskID() {
        return taskID;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getMessageID() {
        return messageID;
    }

    public String getGlobalID() {
        return globalID;
    }

    public int getMessageType() {
        return messageType;
    }
}
