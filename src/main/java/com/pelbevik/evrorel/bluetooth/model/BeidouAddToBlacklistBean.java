/*
 * Blacklist row for a Beidou friend. It carries the friend fields plus a message count, and its
 * copying constructor takes each of the twelve friend fields one by one, so a field added to
 * BeidouFriendBean has to be copied here as well.
 */
package com.pelbevik.evrorel.bluetooth.model;

import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

/**
 * 北斗好友黑名单项
 */
public class BeidouAddToBlacklistBean extends BeidouFriendBean{

    /**
     * 消息总数
     */
    public int msgCount;

    public BeidouAddToBlacklistBean(){
    }

    /**
     * msgCount is not taken from the source and stays 0 until it is set.
     */
    public BeidouAddToBlacklistBean(BeidouFriendBean beidouFriendBean){
        avatarId = beidouFriendBean.avatarId;
        beidouId = beidouFriendBean.beidouId;
        initial = beidouFriendBean.initial;
        lastMsgContent = beidouFriendBean.lastMsgContent;
        lastMsgTime = beidouFriendBean.lastMsgTime;
        name = beidouFriendBean.name;
        nickName = beidouFriendBean.nickName;
        phoneCall = beidouFriendBean.phoneCall;
        remarks = beidouFriendBean.remarks;
        userId = beidouFriendBean.userId;
        type = beidouFriendBean.type;
        category = beidouFriendBean.category;
    }

    private void toast(int strRes) {
        ToastUtil.showToastInfo(strRes, false);
    }

    private void toast(String strRes) {
        ToastUtil.showToastInfo(strRes, false);
    }

    /**
     * Prefixes the log line with the runtime class name.
     */
    private void d(String msg) {
        LogUtil.d(getClass().getSimpleName() + ":" + msg);
    }
}
