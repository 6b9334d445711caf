package com.pelbevik.evrorel.tools.ui.activity.message;

/**
 * 消息列表的一行：object 为 NoticeItem（系统通知）或 ChatItem（聊天），MessageAdapter 按其类型选择行样式。
 */
public class ListItem {
    public final Object object;

    public ListItem(Object object) {
        this.object = object;
    }
}
