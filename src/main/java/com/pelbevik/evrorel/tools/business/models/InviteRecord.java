/*
 * Maps one team invitation, with inviter, invitee, team id, time and a joined flag, to a row of
 * the InviteRecord table.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 邀请记录
 */
@DatabaseTable(tableName = InviteRecord.TABLE_NAME)
public class InviteRecord {
	public static final String TABLE_NAME = "InviteRecord";
	/**
	 * 本地id
	 */
	@DatabaseField(columnName = FIELD_ID, generatedId = true)
	public long id;
	/**
	 * Each column name constant follows its field. The annotations can use it before its
	 * declaration because it is a compile-time constant, and queries should use these constants
	 * rather than literal names.
	 */
	public static final String FIELD_ID = "id";

	/**
	 * 邀请人id
	 */
	@DatabaseField(columnName = FIELD_INVITER_USER_ID)
	public long inviterUserId;
	public static final String FIELD_INVITER_USER_ID = "inviterUserId";

	/**
	 * 受邀人id
	 */
	@DatabaseField(columnName = FIELD_INVITEE_USER_ID)
	public long inviteeUserId;
	public static final String FIELD_INVITEE_USER_ID = "inviteeUserId";

	/**
	 * 邀请团队id
	 */
	@DatabaseField(columnName = FIELD_INVITE_TEAM_ID)
	public long inviteTeamId;
	public static final String FIELD_INVITE_TEAM_ID = "inviteTeamId";

	/**
	 * 邀请时间
	 */
	@DatabaseField(columnName = FIELD_TIME)
	public long time;
	public static final String FIELD_TIME = "time";

	/**
	 * 是否已经加入
	 */
	@DatabaseField(columnName = FIELD_IS_JOINED)
	public boolean isJoined = false;
	public static final String FIELD_IS_JOINED = "isJoined";


}
