/*
 * Plain holder of six byte flags about new or unread items and account state, set all at once
 * through the constructor. Nothing here checks the documented ranges.
 */
package com.pelbevik.evrorel.tools.business.models;

public class UserHasNewInfo {
    /**
     * 是否有新动态，0=没有，1=有
     */
    public byte hasUnreadDynamic;
    /**
     * 是否有新成就等级，0=没有，1=有
     */
    public byte hasNewAchieve;
    /**
     * 是否有新文章，0=没有，1=有
     */
    public byte hasNewArticle;
    /**
     * 是否设置了密码，0=否，1=是
     */
    public byte hasPassword;
    /**
     * 是否有新推送消息，0=否，1=是
     */
    public byte hasNewPushMessage;
    /**
     * 是否有绿豆任务，0=否，1=是，2=已领取
     */
    public byte hasGreenPeaTask;

    /**
     * Arguments follow the order the fields are declared in. Because all six are bytes, arguments
     * passed in the wrong order are not detected.
     */
    public UserHasNewInfo(byte hasUnreadDynamic, byte hasNewAchieve, byte hasNewArticle, byte hasPassword, byte hasNewPushMessage, byte hasGreenPeaTask) {
        this.hasUnreadDynamic = hasUnreadDynamic;
        this.hasNewAchieve = hasNewAchieve;
        this.hasNewArticle = hasNewArticle;
        this.hasPassword = hasPassword;
        this.hasNewPushMessage = hasNewPushMessage;
        this.hasGreenPeaTask = hasGreenPeaTask;
    }
}
