/*
 * Stores a blocked user as an ORMLite row for the sort list, keyed by a local id combined from the
 * owner's account id and the blocked user's id. from builds one from an OtherUserInfo, taking the
 * account id from AuthManager and the sort letter from the nickname.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.entity.output.OtherUserInfo;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.ui.activity.friends.sortlist.SortListItem;
import com.pelbevik.evrorel.tools.utils.SpellingUtils;

/**
 * 黑名单实体
 */
@DatabaseTable
public class BlackFriendInfoApp extends SortListItem{
	/**
	 * The database does not generate this key; the full constructor sets it through setId, and the
	 * no-argument constructor leaves it 0.
	 */
	@DatabaseField(id = true)
    public long id;
    @DatabaseField
    public long authId;
	@DatabaseField
	public long friendId;
	@DatabaseField
    public String name;
	@DatabaseField
    public String nickname;
	@DatabaseField
    public String firstword;
	@DatabaseField
    public long pic_id;
	@DatabaseField
	public String remarks;
	
	public BlackFriendInfoApp() {
		super();
	}
	
	/**
	 * Example: authId 2 and friendId 5 give 2 << 15 = 65536, plus 5, so id 65541.
	 */
	public void setId(long friendId, long authId){
		// 由好友ID与账号ID组合出本地主键
		this.id = friendId + (authId<<15); 
	}
	
	public BlackFriendInfoApp(long authId, long friendId, String name, String nickname, String remarks, long pic_id, String firstword) {
		super();
		this.authId = authId;
		this.friendId = friendId;
		this.name = name;
		this.nickname = nickname;
		this.pic_id = pic_id;
		this.firstword = firstword;
		this.remarks = remarks;
		setId(friendId, authId);
	}

	public static BlackFriendInfoApp from(final OtherUserInfo otherUserInfo){
		return new BlackFriendInfoApp(AuthManager.getInstance().getUserId(), otherUserInfo.userId,
				otherUserInfo.userName, otherUserInfo.nickName, otherUserInfo.remarkName, otherUserInfo.picId,
				SpellingUtils.getSortLetterData(otherUserInfo.nickName));
	}

}
