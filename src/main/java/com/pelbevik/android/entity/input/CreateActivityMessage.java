/*
 * Pairs an activity id and theme with a MessageHeader.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.MessageHeader;

public class CreateActivityMessage {
    public MessageHeader messageHeader;
    public Long activityId;
    public String theme;

    /**
     * Creates an empty header so a new message never has a null header; activityId and theme stay
     * null until set.
     */
    public CreateActivityMessage() {
        this.messageHeader = new MessageHeader();
    }

    @Override
    public String toString() {
        return "CreateActivityMessage [messageHeader=" + messageHeader
                + ", activityId=" + activityId + ", theme=" + theme + "]";
    }
}
