/*
 * Creates and upgrades the team, member position, invite and chat tables. Upgrade steps are keyed
 * by version in a switch with no break until the last case. A start at version 2 therefore runs
 * steps 2, 3 and 4 in order, while a start at 4 runs only the last step. Downgrade and failure
 * both drop every table this class owns and then recreate it empty. Each table statement has its
 * own catch, so one failing table does not stop the rest.
 */
package com.pelbevik.evrorel.tools.io.db.migrations;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.evrorel.tools.business.models.InviteRecord;
import com.pelbevik.evrorel.tools.business.models.MemberPosInfo;
import com.pelbevik.evrorel.tools.business.models.chat.Chat;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.utils.LogUtils;

import java.sql.SQLException;

/**
 * 新增组队表
 * 新增聊天消息表
 * 
 *
 */
public class Migration_Init_Comm extends MigrationBase{

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource cs,int newVersion) throws SQLException {
		// Versions other than 2 to 4 match no case and change nothing.
		switch (newVersion) {
		case 2:
			try {
				TableUtils.createTableIfNotExists(cs, ChatMessage.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		case 3://本地会话列表Chat新增表
			try {
				TableUtils.createTableIfNotExists(cs, Chat.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			//重新导表
			try {
				// Dropping ChatMessage discards its stored rows before the table is created again.
				// An error here, such as a missing table, is printed and the recreate still runs.
				db.execSQL("DROP TABLE ChatMessage");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				TableUtils.createTableIfNotExists(cs, ChatMessage.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		case 4://新增属性
			try {
				// ALTER TABLE fails if extraInfo already exists, for example in a table just
				// recreated by step 3. The error is only logged.
				db.execSQL("ALTER TABLE ChatMessage ADD COLUMN extraInfo VARCHAR");
			} catch (Exception e) {
				LogUtils.log(getClass(), e.toString());
			}
			break;
		}
	}
	
	@Override
	public void onDowngrade(SQLiteDatabase db, ConnectionSource cs,int oldVersion) {
		dropTables(db, cs);
		createTables(db, cs);
	}
		
	@Override
	public void onUpdateException(SQLiteDatabase db, ConnectionSource cs) {
		dropTables(db, cs);
		createTables(db, cs);
	}

	/**
	 * createTableIfNotExists leaves existing tables and their rows untouched.
	 */
	public static void createTables(SQLiteDatabase db,ConnectionSource cs){
		try {
			TableUtils.createTableIfNotExists(cs, ZTeamMemberSimpleInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			TableUtils.createTableIfNotExists(cs, MemberPosInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			TableUtils.createTableIfNotExists(cs, ZTeamInfoApp.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			TableUtils.createTableIfNotExists(cs, InviteRecord.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			TableUtils.createTableIfNotExists(cs, ChatMessage.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			TableUtils.createTableIfNotExists(cs, Chat.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * DROP TABLE without IF EXISTS throws for a missing table. Each drop is caught on its own, so
	 * the later drops still run.
	 */
	public static void dropTables(SQLiteDatabase db,ConnectionSource cs) {
		try {
			db.execSQL("DROP TABLE ZTeamMemberSimpleInfo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			db.execSQL("DROP TABLE MemberPosInfo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			db.execSQL("DROP TABLE ZTeamInfoApp");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			db.execSQL("DROP TABLE InviteRecord");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			db.execSQL("DROP TABLE ChatMessage");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			db.execSQL("DROP TABLE Chat");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
