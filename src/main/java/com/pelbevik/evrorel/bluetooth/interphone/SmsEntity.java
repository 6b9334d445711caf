/*
 * ORMLite table of the radio's short messages, with one row per message sent or received. The
 * static helpers drop the table with raw SQL and create it only when it is missing.
 */
package com.pelbevik.evrorel.bluetooth.interphone;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * 对讲机短信 表
 */
@DatabaseTable(tableName = SmsEntity.TABLE_NAME)
public class SmsEntity implements Serializable {
	public static final String TABLE_NAME = "SmsEntity";

	@DatabaseField(generatedId = true)
	public int id;

	/** 短信内容 */
	@DatabaseField
	public String content;

	/** 收信的设备用户ID */
	@DatabaseField
	public String receiverId;

	/** true-发送的短信 false-收到的短信 */
	@DatabaseField
	public boolean isSend;

	/** 短信类型 */
	@DatabaseField
	public int type;

	/** 短信时间 */
	@DatabaseField
	public String dataTime;

	public SmsEntity() {
	}

	public static void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
	}

	public static void createTable(ConnectionSource connectionSource) {
		try {
			// A failure here is only printed, so callers get no sign that the table is missing.
			TableUtils.createTableIfNotExists(connectionSource, SmsEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
