/*
 * Lists the notice kinds. The message list walks them in declared order through values(), so each
 * constant can yield at most one row.
 */
package com.pelbevik.evrorel.tools.ui.activity.message;

/**
 * 消息列表中通知的类型
 */
public enum MessageListType {
    SystemNotification,
    ValidationMessage,
    EmergencyCall,
    OutingNotification,
    BOutingNotification,
    DynamicNotification,
    RecommendNotification,
    PushSetUpPhone,
    MatchNotification,
    WelfareNotification,
    Track3DVideoNotification,
    OrderNotification,
    LineReviewNotification,
    EvrorelAllianceNotification,
    VipNotification,
    PureSystemNotification,
    SportsGroupNotification
}
