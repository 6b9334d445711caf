/*
 * Names the kinds of message list; as with every Java enum, a value serializes by its constant
 * name.
 */
package com.pelbevik.evrorel.tools.ui.activity.message;

import java.io.Serializable;

/**
 * 消息列表类型
 */
public enum MyMessageType implements Serializable {
    System,
    PrivateLetter,
    Backstage,
    Park,
    EmergencyCall,
    MsgZTeamInvite, //组队邀请消息
    MsgZTeamRequest, //申请加入组队消息
    MsgActivity; //活动

}
