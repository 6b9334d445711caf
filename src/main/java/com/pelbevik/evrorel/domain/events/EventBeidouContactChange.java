/*
 * Beidou contact record extended with an action code, so an add, delete, update or other contact
 * change can be posted as one object. It inherits every contact field from BeidouFriendBean. One
 * constructor sets only the action; the other two copy twelve contact fields, from arguments or
 * from an existing bean, and leave action at ACTION_OTHER. No constructor here sets mPhoneInfo, so
 * it stays null until assigned from outside.
 */
package com.pelbevik.evrorel.domain.events;

import app.toast.ToastManager;

import com.pelbevik.evrorel.bluetooth.entity.BeidouFriendBean;
import com.pelbevik.evrorel.bluetooth.entity.StringPair;
import com.pelbevik.evrorel.tools.utils.LogUtil;

public class EventBeidouContactChange extends BeidouFriendBean {

    @ActionType
    public int action = ACTION_OTHER;

    /**
     * Marker annotation with no members and default class retention, placed on ints meant to hold
     * one of the ACTION_ constants.
     */
    @interface ActionType {}

    /**
     * Compare action against these constants rather than their raw values.
     */
    public static final int ACTION_ADD = 0x3D7;
    public static final int ACTION_DELETE = 0x3A8;
    public static final int ACTION_UPDATE = 0x25D;
    public static final int ACTION_OTHER = 0x116;
    public StringPair mPhoneInfo;

    /**
     * Sets only the action; all inherited contact fields keep their defaults.
     */
    public EventBeidouContactChange(@ActionType int action) {
        this.action = action;
    }

    /**
     * Logs at debug level, prefixing the message with the simple class name and a colon.
     */
    private void logDebug(String msg) {
        LogUtil.d(EventBeidouContactChange.class.getSimpleName() + ":" + msg);
    }

    /**
     * The two toast helpers show either literal text or a string resource id, each passing false
     * to ToastManager.
     */
    private void toast(String toast) {
        ToastManager.showText(toast, false);
    }

    private void toast(int resId) {
        ToastManager.showResource(resId, false);
    }

    /**
     * Fills contact fields from explicit arguments in the same order as the copying constructor.
     */
    public EventBeidouContactChange(long avatarId, long beidouId, String initial, String lastMsgContent, long lastMsgTime,
                                    String name, String nickName, long phoneCall, String remarks, long userId, int type, int category) {
        this.avatarId = avatarId;
        this.beidouId = beidouId;
        this.initial = initial;
        this.lastMsgContent = lastMsgContent;
        this.lastMsgTime = lastMsgTime;
        this.name = name;
        this.nickName = nickName;
        this.phoneCall = phoneCall;
        this.remarks = remarks;
        this.userId = userId;
        this.type = type;
        this.category = category;
    }

    /**
     * Copies field by field from the given bean, which must be non-null; later changes to that
     * bean do not alter this event.
     */
    public EventBeidouContactChange(BeidouFriendBean beidouFriendBean) {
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

}
