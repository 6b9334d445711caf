/*
 * Beidou contact change event that is itself a BeidouFriendBean, adding an action code and an
 * optional PhoneInfo. It can be built from an action alone, by copying twelve fields from an
 * existing bean, or from those twelve values passed directly. The two field-based constructors
 * leave action at ACTION_OTHER, and no constructor sets mPhoneInfo.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import androidx.annotation.IntDef;

import com.pelbevik.evrorel.bluetooth.model.BeidouFriendBean;
import com.pelbevik.evrorel.tools.business.models.PhoneInfo;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 北斗设备联系人变化（添加/修改/删除）
 */
public class EventBeidouContactChange extends BeidouFriendBean {
    /**
     * Source-retained, so the annotation only guides lint checks on action values and is absent at
     * runtime.
     */
    @IntDef({ACTION_ADD,ACTION_DELETE,ACTION_OTHER,ACTION_UPDATE})
    @Retention(RetentionPolicy.SOURCE)
    @interface ActionType{}

    public static final int ACTION_OTHER=278;
    public static final int ACTION_ADD=983;
    public static final int ACTION_DELETE=936;
    public static final int ACTION_UPDATE=605;
    /** 被修改的手机联系人信息 */
    public PhoneInfo mPhoneInfo;
    @ActionType
    public int action=ACTION_OTHER;
    public EventBeidouContactChange(int action) {
        this.action=action;
    }
    /**
     * bean must be non-null, since each field is read from it.
     */
    public EventBeidouContactChange(BeidouFriendBean bean) {
    	this.avatarId = bean.avatarId;
    	this.beidouId = bean.beidouId;
    	this.initial = bean.initial;
    	this.lastMsgContent = bean.lastMsgContent ;
    	this.lastMsgTime = bean.lastMsgTime ;
    	this.name = bean.name ;
    	this.nickName = bean.nickName;
    	this.phoneCall = bean.phoneCall;
    	this.remarks = bean.remarks;
    	this.userId = bean.userId ;
    	this.type=bean.type;
    	this.category = bean.category;
    }
	public EventBeidouContactChange(long avatarId, long beidouId,
			String initial, String lastMsgContent, long lastMsgTime,
			String name, String nickName, long phoneCall,
			String remarks, long userId,int type,int category) {
		super();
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
		this.type=type;
		this.category = category;
	}

    /**
     * Logs with the class's simple name as a prefix, e.g. "EventBeidouContactChange:sent".
     */
    private void d(String s){
        LogUtil.d(getClass().getSimpleName()+":"+s);
    }
    /**
     * Both toast helpers pass false as the second argument to ToastUtil.showToastInfo.
     */
    private void toast(String s){
        ToastUtil.showToastInfo(s, false);
    }
    private void toast(int id){
        ToastUtil.showToastInfo(id, false);
    }
}
