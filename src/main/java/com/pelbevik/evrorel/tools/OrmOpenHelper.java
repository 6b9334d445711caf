/*
 * Abstract ORMLite SQLite helper that subclasses complete with table creation, table dropping and
 * one-step upgrade logic. Opening the database runs the create or version-change hooks, which
 * cache the writable handle that getWritableDatabase and transaction reuse. A version change is
 * either walked one version at a time or answered by dropping and rebuilding the tables. A rebuild
 * that fails deletes the file and kills the process.
 */
package com.pelbevik.evrorel.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;

public abstract class OrmOpenHelper extends OrmLiteSqliteOpenHelper {
	private SQLiteDatabase mDefaultWritableDatabase=null;
	private final String dbPath;
	public abstract void onUpgradeOneVersion(final SQLiteDatabase database, final ConnectionSource connectionSource, final int newVersion) throws SQLException;//每调用一次都是升级一个版本
	public abstract void createTables(final SQLiteDatabase database, final ConnectionSource connectionSource) throws SQLException; ;
	public abstract void dropTables(SQLiteDatabase database) throws SQLException; ;
	public OrmOpenHelper(Context context, final String databaseName, final int databaseVersion) {
		super(context, databaseName,  null,  databaseVersion);
		this.dbPath= databaseName;
		// Opening here fires onCreate, onUpgrade or onDowngrade from inside the constructor, so
		// subclass hooks run before subclass fields are set.
		getWritableDatabase();
	}
	private void reCreateDb(final SQLiteDatabase database){
		// 重建失败时删除数据库文件并结束进程
		try{
			try{
				dropTables(database);
				createTables(database,connectionSource);
				return;
			}catch(Exception e){
				LogUtil.e(getClass(), e.toString());
			}
		}catch(Throwable t){
			FileUtil.deleteFile(dbPath);
			android.os.Process.killProcess(android.os.Process.myPid());
			throw t;
		}
		FileUtil.deleteFile(dbPath);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	/**
	 * Callers pass the versions reversed. For an upgrade from 3 to 5, oldVersion is 5, so the loop
	 * runs steps 4 and 5. The first failing step skips the rest and rebuilds.
	 */
	private void versionChanged(final SQLiteDatabase database, final ConnectionSource connectionSource, final int oldVersion, final int newVersion){
		if(oldVersion>newVersion){
			for(int i=newVersion+1;i<=oldVersion;i++){
				try{
					try{
						onUpgradeOneVersion(database,connectionSource,i);
						continue;
					}catch(Exception e){
						LogUtil.e(getClass(), e.toString());
					}
				}catch(Throwable t){
					reCreateDb(database);
					throw t;
				}
				reCreateDb(database);
				return;
			}
		}else if((newVersion-oldVersion)>=2){
			try {
				FileUtils.copyFile(new File(dbPath),new File(FilePaths.getDbBackupDir()+"/"+new File(dbPath).getName()+"_"+newVersion));
			} catch (IOException e) {
				e.printStackTrace();
			}
      reCreateDb(database);
		}
	}

	@Override
  public SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase database=mDefaultWritableDatabase;
		// The handle is cached only after a create or version hook has run; until then, each call
		// opens through super.
		if(database==null){
			try{
				database=super.getWritableDatabase();
			}catch (Exception e){
				e.printStackTrace();
				final File tmpFile=new File(dbPath);
				// An unreadable existing file is deleted and opened once more. With no file, the
				// database is created directly and the create hook runs. Null is returned if this
				// fails too.
				if(tmpFile.exists()){
					FileUtil.deleteFile(tmpFile);
					try{
						database=	super.getWritableDatabase();
					}catch (Exception e2){
						e2.printStackTrace();
						database=null;
					}
				}else{
					try{
						database=SQLiteDatabase.openOrCreateDatabase(tmpFile,null);
					}catch (Exception e2){
						e2.printStackTrace();
						database=null;
					}
					if(database !=null){
						onCreate(database);
					}
				}
			}
		}
		return database;
	}
	/**
	 * 创建表
	 */
	@Override
	public void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource) {
	  mDefaultWritableDatabase = database;
		try {
			createTables(database, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
			reCreateDb(database);
		}
	}

	@Override
	public void onDowngrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
		mDefaultWritableDatabase = database;
		versionChanged(database,connectionSource,newVersion, oldVersion);
	}
	
	@Override
	public void onUpgrade(final SQLiteDatabase database, final ConnectionSource connectionSource, final int oldVersion, final int newVersion) {
		mDefaultWritableDatabase = database;
		versionChanged(database,connectionSource, newVersion, oldVersion);
	}
	
	
	/**
	 * 在可写数据库的事务中执行给定的操作
	 */
	public synchronized <R> R transaction(Callable<R> callable) {
	  return SqliteUtil.transaction(getWritableDatabase(), callable);
	}
	
}
