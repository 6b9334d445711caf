/*
 * Opens the location database through one shared SQLiteOpenHelper and maintains its schema, a
 * single table defined by MyLocation. getInstance builds the helper once, using the file path from
 * getDbPath. The content provider calls getWritableDatabase, and the SQLiteOpenHelper callbacks
 * keep the handle they receive and then either create the table or pass a version change to
 * migrate. If opening fails, the database file is deleted and opened again, so stored locations
 * are lost rather than left unreadable.
 */
package com.pelbevik.evrorel.tools.locateprocess.db;

import app.util.AppContext;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;

import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.FileUtil;

import java.io.File;
import java.sql.SQLException;

public class LocateDbHelper extends SQLiteOpenHelper {
	
	/**
	 * One helper per process, created by the first getInstance call.
	 */
	private static volatile LocateDbHelper instance;
	
	/**
	 * Schema version given to SQLiteOpenHelper: raising it makes the next open call onUpgrade,
	 * lowering it calls onDowngrade, and both go to migrate.
	 */
	public static final int DATABASE_VERSION = 1;
	
	/**
	 * Handle saved by onCreate, onUpgrade or onDowngrade; it stays null when an existing file
	 * already has DATABASE_VERSION, and then every call asks the superclass.
	 */
	private SQLiteDatabase database = null;
	
	private LocateDbHelper() {
		// The path from getDbPath may be absolute, so the file can sit outside the app's private
		// database folder.
		super(AppContext.getContext(), getDbPath(AppContext.getContext()), null, DATABASE_VERSION); 
	}
	
	public static LocateDbHelper getInstance() {
		// The whole check-and-create runs under the class lock, so concurrent first callers all
		// get the same helper.
		synchronized (LocateDbHelper.class) {
			if (instance == null) {
				instance = new LocateDbHelper();
			} 
		}
		return instance;
	}
	
	private void createTables(SQLiteDatabase db) {
		MyLocation.createTable(db, false);
	}

	private void dropTables(SQLiteDatabase db) {
		MyLocation.dropTable(db, false);
	}
	
	/**
	 * 优先使用已保存的数据库实例，打开失败时删除数据库文件后重试
	 */
	@Override
	public SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = this.database;
		if (null == db) {
			try {
				db = super.getWritableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
				// Deleting the file makes the retry build an empty database through onCreate; an
				// exception from the retry is not caught and reaches the caller.
				FileUtil.deleteFile(getDbPath(AppContext.getContext()));
				db = super.getWritableDatabase();
			}
		}
		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		this.database = sqLiteDatabase;
		createTables(sqLiteDatabase);
	}

	@Override
	public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
							int newVersion) {
		this.database = sqLiteDatabase;
		// Arguments go new before old to match migrate's parameter order.
		migrate(sqLiteDatabase, newVersion, oldVersion);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
						  int newVersion) {
		this.database = sqLiteDatabase;
		migrate(sqLiteDatabase, newVersion, oldVersion);
	}
	
	/**
	 * 获取数据库地址
	 */
	public static String getDbPath(Context ctx){
		if(Build.VERSION.SDK_INT < 8){
			return "locate.db";
		} else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			// With external storage mounted, the file goes in a db folder under the app directory,
			// which is created first because SQLite does not create missing folders.
			String path = FilePaths.getAppDir() + "/db";

			File dirFile = new File(path);
			if (!dirFile.isFile() && !dirFile.exists()) {
				dirFile.mkdirs();
			}

			return path + "/" +  "locate.db";

		} else {
			return ctx.getDatabasePath("locate.db").getAbsolutePath();
		}
	}
	
	/**
	 * 根据数据库版本进行升级处理
	 * @param db			数据库实例
	 * @param newVersion	新数据库版本
	 * @param oldVersion	旧数据库版本
	 */
	public void migrate(SQLiteDatabase db, int newVersion,
			int oldVersion) {
		try {
			// Only one step is taken: an upgrade from 1 to 3 calls stepUpgrade once, with 2, while
			// any downgrade drops and recreates the table and loses its rows.
			if (newVersion > oldVersion) {
				stepUpgrade(db, oldVersion + 1);
			} else if (newVersion < oldVersion) {
				recreateTables(db, oldVersion - 1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// An SQLException thrown by stepUpgrade falls back to wiping and recreating the table.
			recreateTables(db);
		}
	}
	
	/**
	 * 升级处理，当前版本无需执行任何操作
	 * @param db
	 *            数据库实例
	 * @param oldVersion
	 *            当前要升级到的数据库版本
	 * @throws SQLException
	 *             抛出异常时会清空并重建表
	 */
	public void stepUpgrade(SQLiteDatabase db, int oldVersion)
			throws SQLException {
	}
	
	/**
	 * 执行此函数会清空数据库里面的数据 即：执行 DROP TABLE 然后再创建新表
	 * @param db
	 *           数据库实例
	 * @param oldVersion
	 *           目标数据库版本，当前未使用
	 */
	public void recreateTables(SQLiteDatabase db, int oldVersion) {
		// Dropping first lets createTables, which has no IF NOT EXISTS, succeed; dropTables has no
		// IF EXISTS, so it throws when the table is missing.
		dropTables(db);
		createTables(db);
	}
	
	/**
	 * 执行此函数会清空数据库里面的数据 即：执行 DROP TABLE 然后再创建新表
	 * @param db
	 *           数据库实例
	 */
	public void recreateTables(SQLiteDatabase db) {
		dropTables(db);
		createTables(db);
	}

}
