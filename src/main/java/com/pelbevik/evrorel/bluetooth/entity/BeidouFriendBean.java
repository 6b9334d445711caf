/*
 * Maps one Beidou contact row of the table BeidouFriendBean through ORMLite annotations, with each
 * column name kept in a public constant so queries can refer to it. The persisted fields are
 * public and are read or written directly, and category holds one of three int constants marked by
 * CategoryType. toString lists all twelve fields for logging, and private helpers forward text to
 * LogUtil and ToastManager.
 */
package com.pelbevik.evrorel.bluetooth.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import app.toast.ToastManager;

/**
 * Description: 北斗好友 数据库
 */
@DatabaseTable(tableName = "BeidouFriendBean")
public class BeidouFriendBean
{
    /**
     * Marker annotation for the category field, whose value is one of the three constants below:
     * friend 0, team 1, Beidou contact 2.
     */
    @interface CategoryType {}
    public final static int CATEGORY_FRIEND = 0;
    public final static int CATEGORY_TEAM = 1;
    public final static int CATEGORY_BEIDOU_CONTACT = 2;
    public final static String TABLE_NAME = "BeidouFriendBean";

    /**
     * Column names for queries; AVATAR_ID maps the avatarId field to the column "pickId", so
     * queries must use the constant and not the field name.
     */
    public final static String AVATAR_ID = "pickId";
    public final static String BEIDOU_ID = "beidouId";
    public final static String PHONE_CALL = "phoneCall";
    public final static String NAME = "name";
    public final static String NICK_NAME = "nickName";
    public final static String REMARKS = "remarks";
    public final static String INITIAL = "initial";
    public final static String LAST_MSG_CONTENT = "lastMsgContent";
    public final static String LAST_MSG_TIME = "lastMsgTime";
    public final static String FEILD_USERID = "userId";
    public final static String TYPE = "type";
    public final static String CATEGORY = "category";


    /**头像的id*/
    @DatabaseField(columnName = AVATAR_ID)
    public long avatarId;
    /**
     * beidouId is the ORMLite id column, and together with phoneCall and userId it forms one
     * composite unique constraint over those three columns.
     */
    @DatabaseField(columnName = BeidouFriendBean.BEIDOU_ID, id = true, uniqueCombo =true)
    public long beidouId;
    /**用户电话*/
    @DatabaseField(columnName = BeidouFriendBean.PHONE_CALL, uniqueCombo =true)
    public long phoneCall;

    @DatabaseField(columnName = BeidouFriendBean.NAME)
    public String name;
    @DatabaseField(columnName = BeidouFriendBean.NICK_NAME)
    public String nickName;
    @DatabaseField(columnName = BeidouFriendBean.REMARKS)
    public String remarks;
    @DatabaseField(columnName = BeidouFriendBean.INITIAL)
    public String initial;
    @DatabaseField(columnName = LAST_MSG_CONTENT)
    public String lastMsgContent;
    @DatabaseField(columnName = LAST_MSG_TIME)
    public long lastMsgTime;
    @DatabaseField(columnName = FEILD_USERID, uniqueCombo = true)
    public long userId;
    @DatabaseField(columnName = BeidouFriendBean.TYPE)
    public int type;
    @CategoryType
    @DatabaseField(columnName = CATEGORY)
    public int category = CATEGORY_FRIEND;

    /**
     * ORMLite builds rows read from the table through this no-arg constructor.
     */
    public BeidouFriendBean() {
    }

    @Override
    public String toString() {
        return "BeidouFriendBean{" +
                "avatarId=" + avatarId +
                ", userId=" + userId +
                ", beidouId=" + beidouId +
                ", phoneCall=" + phoneCall +
                ", name='" + name + '\'' +
                ", nickName='" + nickName + '\'' +
                ", remarks='" + remarks + '\'' +
                ", initial='" + initial + '\'' +
                ", lastMsgContent='" + lastMsgContent + '\'' +
                ", lastMsgTime=" + lastMsgTime +
                ", type=" + type +
                ", category=" + category +
                '}';
    }

    /**
     * Prefixes each log line with the runtime class's simple name, so a subclass instance logs
     * under its own name.
     */
    private void d(String msg) {
        LogUtil.d(getClass().getSimpleName() + ":" + msg);
    }

    private void toast(String tip) {
        ToastManager.showText(tip, false);
    }

    private void toast(int tipResource) {
        ToastManager.showResource(tipResource, false);
    }
}
