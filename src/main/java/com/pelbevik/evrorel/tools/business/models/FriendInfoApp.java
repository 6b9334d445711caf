/*
 * Stores one friend authorization row between an authorizer (`authId`) and an authorized user
 * (`friendId`) as an item of the friends sort list. The primary key `id` is not stored
 * independently but derived from both user ids by `setId`. `equals` and `hashCode` compare the
 * same set of fields, so equal objects hash alike, and `getShowName` chooses which stored name to
 * display.
 */
package com.pelbevik.evrorel.tools.business.models;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.evrorel.tools.ui.activity.friends.sortlist.SortListItem;

@DatabaseTable
public class FriendInfoApp extends SortListItem {

    /**
     * Set by `setId` as friendId + (authId << 15); for example friendId 5 and authId 2 give 5 +
     * 65536 = 65541.
     */
    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public int sex;
    @DatabaseField
    public long authId;// 授权人id
    @DatabaseField
    public long friendId;// 被授权人id
    @DatabaseField
    public String nickname;
    @DatabaseField
    public int level;
    @DatabaseField
    public long pic_id;
    @DatabaseField
    public String firstword;
    @DatabaseField
    public String remarks;
    @DatabaseField
    public int groupLevel;
    @DatabaseField
    public String name;

    /**
     * The no-argument constructor leaves every field at its default, which lets ORMLite create the
     * object before filling in its columns.
     */
    public FriendInfoApp() {
    }

    public FriendInfoApp(long authId, long friendId, String nickname, int level, long pic_id, String firstword,
                         String remarks, int groupLevel) {
        this.authId = authId;
        this.friendId = friendId;
        this.nickname = nickname;
        this.level = level;
        this.pic_id = pic_id;
        this.firstword = firstword;
        this.remarks = remarks;
        this.groupLevel = groupLevel;

        // Must run after `authId` and `friendId` are assigned, although it takes them as
        // arguments.
        setId(friendId, authId);
    }

    /**
     * Recomputes `id` from the current `friendId` and `authId` with the same formula that `setId`
     * uses.
     */
    private void getId() {
        this.id = this.friendId + (this.authId << 15);
    }

    public void setId(long thisId, long authorId) {
        this.id = thisId + (authorId << 15);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never equals a `FriendInfoApp`.
        if (o == null || FriendInfoApp.class != o.getClass()) {
            return false;
        }

        FriendInfoApp that = (FriendInfoApp) o;

        // `sex`, `level` and `groupLevel` are not compared, so rows that differ only in these
        // fields are equal.
        if (id != that.id) {
            return false;
        }
        if (authId != that.authId) {
            return false;
        }
        if (friendId != that.friendId) {
            return false;
        }
        if (pic_id != that.pic_id) {
            return false;
        }
        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        if (nickname != null ? !nickname.equals(that.nickname) : that.nickname != null) {
            return false;
        }
        if (remarks != null ? !remarks.equals(that.remarks) : that.remarks != null) {
            return false;
        }
        return !(firstword != null ? !firstword.equals(that.firstword) : that.firstword != null);

    }

    @Override
    public int hashCode() {
        // Each long is folded to an int as x ^ (x >>> 32) and combined with the multiplier 31,
        // using exactly the fields that `equals` checks.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (authId ^ (authId >>> 32));
        result = 31 * result + (int) (friendId ^ (friendId >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        result = 31 * result + (remarks != null ? remarks.hashCode() : 0);
        result = 31 * result + (int) (pic_id ^ (pic_id >>> 32));
        result = 31 * result + (firstword != null ? firstword.hashCode() : 0);
        return result;
    }

    public String getShowName(String toChatSysType) {
        String s = null;
        // Remarks win only when non-empty and containing the given text; otherwise nickname is
        // tried the same way, and `name`, possibly null, is the fallback. With "x", remarks "" and
        // nickname "ax", the result is "ax".
        if (!TextUtils.isEmpty(remarks) && remarks.contains(toChatSysType)) {
            s = remarks;
        } else if (!TextUtils.isEmpty(nickname) && nickname.contains(toChatSysType)) {
            s = nickname;
        } else {
            s = name;
        }
        return s;
    }
}
