/*
 * Maps an intercom device serial number to a user id, nickname and team id string through an
 * ORMLite table. Each row also records which server environment it belongs to. The serial is the
 * id column. dropTable removes the table with raw SQL on a SQLiteDatabase, and createTable
 * rebuilds it through ORMLite only if it is absent, so calling them in that order leaves an empty
 * table.
 */
package com.pelbevik.evrorel.tools.io.db.entity;

import app.config.AppWebUrls;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * IP设备编号与用户ID的映射 表
 */
@DatabaseTable(tableName = InterPhoneIdUserMap.TABLE_NAME)
public class InterPhoneIdUserMap implements Serializable{
	/**
	 * Column names are reused by the annotations and by the raw DROP statement built from
	 * TABLE_NAME.
	 */
	public static final String TABLE_NAME = "InterPhoneIdUserMap";
	public static final String FIELD_IP_SERI_NO  = "ip_seri_no";//string类型，互联对讲设备的序列号
	public static final String FIELD_ENVIR = "envir";//integer类型，服务器环境标识
	public static final String FIELD_USER_ID = "user_id";//bigint类型，该用户的ID。
	public static final String FIELD_NICK_NAME = "nick_name";// String类型，当前设备用户的昵称。
	public static final String FIELD_SHARED_TEAM_IDS = "team_ids";

	
	/**
	 * Marked as the id column, so ORMLite looks rows up and updates them by serial number; it is
	 * also part of a unique combination with envir.
	 */
	@DatabaseField(columnName = FIELD_IP_SERI_NO,uniqueCombo=true,id = true)
	public String ip_seri_no;
	
	@DatabaseField(columnName = FIELD_USER_ID)
	public long user_id;
	
	@DatabaseField(columnName = FIELD_NICK_NAME)
	public String nick_name;

	/**
	 * Computed when the object is constructed: 0 when AppWebUrls.isUtilityServer() returns true,
	 * otherwise 1.
	 */
	@DatabaseField(columnName = FIELD_ENVIR,uniqueCombo=true)
	public int envir = AppWebUrls.isUtilityServer()? 0:1; //按服务器环境区分
	@DatabaseField(columnName = FIELD_SHARED_TEAM_IDS)
	public String teamIds;

	public InterPhoneIdUserMap() {
	}
	
	/**
	 * IF EXISTS lets this run even when the table was never created.
	 */
	public static void dropTable(SQLiteDatabase db) {
		String sql = "DROP TABLE IF EXISTS " + InterPhoneIdUserMap.TABLE_NAME;
		db.execSQL(sql);
	}

	public static void createTable(ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, InterPhoneIdUserMap.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * nick_name and teamIds are wrapped in single quotes while the serial and numeric fields are
	 * not.
	 */
	@Override
	public String toString() {
		return "InterPhoneIdUserMap{" +
				"ip_seri_no=" + ip_seri_no +
				", envir=" + envir +
				", user_id=" + user_id +
				", nick_name='" + nick_name + '\'' +
				", teamIds='" + teamIds + '\'' +
				'}';
	}
}
