/*
 * Extends the Beidou contact row with an in-memory int index, which has no DatabaseField
 * annotation and so is not a column. The copy constructor takes each column value from a
 * BeidouFriendBean, and index stays 0 until a caller sets it.
 */
package com.pelbevik.evrorel.bluetooth.entity;

import com.pelbevik.evrorel.tools.utils.LogUtil;
import app.toast.ToastManager;

/**
 * Description: 基本功能不变，添加 index 属性{@link #index}
 */
public class BeidouFriendCopy extends BeidouFriendBean {
    public int index;

    /**
     * Copies the twelve column fields one by one, so a field added to BeidouFriendBean keeps its
     * default here until a line for it is added.
     */
    public BeidouFriendCopy(BeidouFriendBean beidouFriendBean) {
        this.avatarId = beidouFriendBean.avatarId;
        this.beidouId = beidouFriendBean.beidouId;
        this.initial = beidouFriendBean.initial;
        this.lastMsgContent = beidouFriendBean.lastMsgContent;
        this.lastMsgTime = beidouFriendBean.lastMsgTime;
        this.name = beidouFriendBean.name;
        this.nickName = beidouFriendBean.nickName;
        this.phoneCall = beidouFriendBean.phoneCall;
        this.remarks = beidouFriendBean.remarks;
        this.userId = beidouFriendBean.userId;
        this.type = beidouFriendBean.type;
        this.category = beidouFriendBean.category;
    }

    public BeidouFriendCopy() {
    }

    private void d(String msg) {
        LogUtil.d(BeidouFriendCopy.class.getSimpleName() + ":" + msg);
    }

    private void toast(String tip) {
        ToastManager.showText(tip, false);
    }

    private void toast(int tipResource) {
        ToastManager.showResource(tipResource, false);
    }
}
