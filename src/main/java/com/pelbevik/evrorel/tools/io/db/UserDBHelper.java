/*
 * Keeps the AuthInfo login table of user.db behind a shared helper with a lazily cached DAO. When
 * user.db is first created, onCreate also checks the evrorel_tools database for an old t_auth_info
 * table. It replays the newest saved login there through AuthManager.authenticate, using the
 * account field that fits the mapped type, and then empties that table. Later schema changes are
 * delegated per version to AuthInfo's upgrade methods.
 */
package com.pelbevik.evrorel.tools.io.db;

import app.util.AppContext;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.OrmOpenHelper;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.sql.SQLException;

/**
 * 用户信息DB
 */
public class UserDBHelper extends OrmOpenHelper {

	private static final String DATABASE_NAME = "user.db";// 用户数据库

	private static final int DATABASE_VERSION = 5;

	private static volatile UserDBHelper instance;
	/**
	 * Null until getAuthInfoDao first succeeds, and left null after a failed getDao so the next
	 * call retries.
	 */
	protected Dao<AuthInfo, Long> authInfoDao;

	/**
	 * Private, so instances come only from getInstace.
	 */
	private UserDBHelper() {
		super(AppContext.getContext(), SqliteUtil.getDBPath(AppContext.getContext(), DATABASE_NAME, FilePaths.getDbDir()), DATABASE_VERSION);
	}

	public static UserDBHelper getInstace() {
		if (instance == null) {
			synchronized (UserDBHelper.class) {
				if (instance == null) {
					instance = new UserDBHelper();
				}
			}
		}
		return instance;
	}

	@Override
	public void createTables(SQLiteDatabase database, ConnectionSource connectionSource) throws SQLException {
		TableUtils.createTableIfNotExists(connectionSource, AuthInfo.class);
	}

	@Override
	public void dropTables(SQLiteDatabase database) throws SQLException {
		database.execSQL("DROP TABLE IF EXISTS AuthInfo");
	}

	public Dao<AuthInfo, Long> getAuthInfoDao() {
		if (authInfoDao == null) {
			try {
				authInfoDao = getDao(AuthInfo.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return authInfoDao;
	}

	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource) {
		// The migration below is part of creation, so it runs only when user.db is being created,
		// not on upgrades.
		super.onCreate(sqliteDatabase, connectionSource);
		// 从旧库的 t_auth_info 表迁移最近一次的登录信息，然后清空该表
		SQLiteDatabase db = EvrorelToolsDBHelper.getInstace().getWritableDatabase();
		// Only a database from before user.db holds t_auth_info: evrorel_tools.db no longer creates it
		// (its dropTables removes it), so a new install has nothing to migrate or delete.
		if (db != null && DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' and name = ?",
				new String[] { AuthInfo.TableNameOld }) > 0) {
			// Declared outside the try so the finally block can close it.
			Cursor cursor = null;
			try {
				// Ordered by id descending so moveToFirst lands on the newest row. The column list
				// fixes the indexes 0 to 7 read below.
				cursor = db.query("t_auth_info", new String[] { "accountType", "passWord", "sinaBlogAccount", "qqAccount",
						"wechatAccount", "userName", "phone", "areaCode" }, null, null, null, null, "id desc");
				if(null!=cursor && cursor.getCount()>0){
					cursor.moveToFirst();
					// Example: a stored type 5 becomes 6 and takes the branch that signs in with
					// qqAccount. Types not listed keep their stored value.
					int authType = cursor.getInt(0);
					// 旧的账号类型映射到新的类型
					if (authType == 3) {
						authType = 4;
					} else if (authType == 5) {
						authType = 6;
					} else if (authType == 7) {
						authType = 8;
					}
					String password = cursor.getString(1);
					String sinaBlogAccount = cursor.getString(2);
					String qqAccount = cursor.getString(3);
					String wechatAccount = cursor.getString(4);
					String userName = cursor.getString(5);
					String phone = cursor.getString(6);
					String areaCode = cursor.getString(7);
					LogUtil.e("old account = "+authType+", ******, "+sinaBlogAccount+", "+qqAccount+", "+wechatAccount+
							", "+userName+", "+phone+", "+areaCode);
					// Types 2, 6 and 8 sign in with their own account field even when the password
					// is null. Every other type needs a non-null password, or nothing is replayed.
					if (authType == 2) {
						AuthManager.getInstance().authenticate(null, sinaBlogAccount, password, null, authType, "", "", null);
					} else if (authType == 6) {
						AuthManager.getInstance().authenticate(null, qqAccount, password, null, authType, "", "", null);
					} else if (authType == 8) {
						// The stored WeChat union id is passed along, or an empty string when none
						// is saved.
						String wechatUnionID = SpUtils.getString("KEY_WECHAT_UNIONID", "");
						AuthManager.getInstance().authenticate(null, wechatAccount, password, null, authType, wechatUnionID, "", null);
					} else if(password!=null) {
						// Type 4 signs in by phone with the stored area code, or 86 when that is
						// empty. Any other type, for example 1, signs in with userName and is
						// passed to authenticate as type 0.
						if (authType == 4) {
							String areaCd = "86";//兼容处理，如果为空，默认给86
							if (!TextUtils.isEmpty(areaCode)) {
								areaCd = areaCode;
							}
							AuthManager.getInstance().authenticate(null, phone, password, null, authType, "", areaCd, null);
						} else {
							AuthManager.getInstance().authenticate(null, userName, password, null, 0, "", "", null);
						}
					}
				}
			} catch (Exception e) {
				LogUtil.e(e);
			} finally{
				// The delete is in finally, so the old rows are cleared even when reading or
				// authenticating threw. A failed delete is only printed, and the cursor is still
				// closed afterwards.
				try {
					db.execSQL("delete from t_auth_info where id >= 0");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(cursor!=null){
					cursor.close();
				}
			}
		}
	}

	@Override
	public void onUpgradeOneVersion(SQLiteDatabase database, ConnectionSource connectionSource, int version) throws SQLException {
		// Each version from 2 to 5 calls the matching AuthInfo upgrade method on the raw database.
		// Any other number is ignored.
		switch (version) {
		case 2:
			AuthInfo.upgrade2(database);
			break;
		case 3:
			AuthInfo.upgrade3(database);
			break;
		case 4:
			AuthInfo.upgrade4(database);
			break;
		case 5:
			AuthInfo.upgrade5(database);
			break;
		default:
			break;
		}
		
	}
}
