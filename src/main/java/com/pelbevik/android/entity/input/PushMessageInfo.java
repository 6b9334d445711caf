/*
 * Carries one pushed message; toString prints every field on one line, with the texts in single
 * quotes.
 */
package com.pelbevik.android.entity.input;

/**
 * 推送消息
 */
public class PushMessageInfo {
    /**
     * 消息id,递增
     */
    public long msgId;
    /**
     * 消息类型 1 网页通知(extraInfo中的url)
     */
    public int messageType;
    public String title;
    public String content;
    /**
     * 扩展信息(JSON)
     */
    public String extraInfo;
    /**
     * 图标图片id
     */
    public long iconId;
    /**
     * 推送时间
     */
    public long time;

    @Override
    public String toString() {
        // extraInfo is printed as it stands, so a JSON payload appears in full in the output.
        return "PushMessageInfo{msgId=" + msgId + ", messageType=" + messageType + ", title='" + title + "', content='"
                + content + "', extraInfo='" + extraInfo + "', iconId=" + iconId + ", time=" + time + "}";
    }
}
