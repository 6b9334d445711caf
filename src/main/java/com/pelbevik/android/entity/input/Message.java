/*
 * A plain holder for a message entry; toString falls back to Object's default, so it prints the
 * class name and hash, not the fields.
 */
package com.pelbevik.android.entity.input;

public class Message {
    public long dataId;
    public long userId;
    //头像
    public long icon;
    public Integer dataType;
    public String nickname;
    //消息类型
    public Integer msgType;
    public String title;
    public String content;
    public long time;

    @Override
    public String toString() {
        return super.toString();
    }
}
