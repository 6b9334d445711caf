/*
 * ORMLite-mapped Beidou friend record stored in table BeidouFriendBean. Each public field is a
 * column named by one of the string constants, and category tells friends, team members and Beidou
 * contacts apart. Queries and the annotations can share the same column strings through these
 * constants.
 */
package com.pelbevik.evrorel.bluetooth.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

/**
 * 北斗好友
 */
@DatabaseTable(tableName = BeidouFriendBean.TABLE_NAME)
public class BeidouFriendBean {

    public static final String FEILD_USERID = "userId";
    /**
     * Values for the category column; a new object starts with CATEGORY_FRIEND.
     */
    public static final int CATEGORY_FRIEND = 0;
    public static final int CATEGORY_TEAM = 1;
    public static final int CATEGORY_BEIDOU_CONTACT = 2;
    public static final String TABLE_NAME = "BeidouFriendBean";
    /**
     * The avatar column is named pickId, not avatarId, so queries must use this constant rather
     * than the field name.
     */
    public static final String AVATAR_ID = "pickId";
    public static final String BEIDOU_ID = "beidouId";
    public static final String PHONE_CALL = "phoneCall";
    public static final String NAME = "name";
    public static final String NICK_NAME = "nickName";
    public static final String REMARKS = "remarks";
    public static final String INITIAL = "initial";
    public static final String LAST_MSG_CONTENT = "lastMsgContent";
    public static final String LAST_MSG_TIME = "lastMsgTime";
    public static final String TYPE = "type";
    public static final String CATEGORY = "category";

    /**
     * beidouId is the primary key, so no two rows share a beidouId. uniqueCombo also joins it with
     * phoneCall and userId into one unique constraint over the three columns.
     */
    @DatabaseField(columnName = BEIDOU_ID, id = true, uniqueCombo = true)
    public long beidouId;
    @DatabaseField(columnName =  PHONE_CALL, uniqueCombo = true)
    public long phoneCall;


    @DatabaseField(columnName = AVATAR_ID)
    public long avatarId;
    @DatabaseField(columnName = FEILD_USERID, uniqueCombo = true)
    public long userId;

    @DatabaseField(columnName = NAME)
    public String name;
    @DatabaseField(columnName = NICK_NAME)
    public String nickName;
    @DatabaseField(columnName = REMARKS)
    public String remarks;
    @DatabaseField(columnName = INITIAL)
    public String initial;
    @DatabaseField(columnName = LAST_MSG_CONTENT)
    public String lastMsgContent;
    @DatabaseField(columnName = LAST_MSG_TIME)
    public long lastMsgTime;
    @DatabaseField(columnName = TYPE)
    public int type;

    /**
     * 类别
     */
    @DatabaseField(columnName = CATEGORY)
    public
    @CategoryType
    int category = CATEGORY_FRIEND;

    /**
     * Lists every stored field for logs; string fields are wrapped in quotes, so a null prints as
     * 'null'.
     */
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

    private void toast(int strRes) {
        ToastUtil.showToastInfo(strRes, false);
    }

    private void toast(String strRes) {
        ToastUtil.showToastInfo(strRes, false);
    }

    private void d(String msg) {
        LogUtil.d(getClass().getSimpleName() + ":" + msg);
    }

    /**
     * Marker annotation with no members, retention or target, so the compiler does not limit
     * category to the three CATEGORY_ values.
     */
    @interface CategoryType {
    }
}
