/*
 * Static SQLite helpers for Android code that also uses ORMLite. They add columns, check whether a
 * column exists, recreate tables, choose where the database file lives (copying it to external
 * storage when possible), throttle memory release, run a callable in a transaction and build
 * approximate equality conditions on floating-point columns. checkColumnExists2 relies on
 * checkColumnExist1, and the only shared state is the time of the last memory release. Several
 * methods catch failures and only print or log them, returning false, null or nothing.
 */
package com.j256.ormlite;


import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.SdcardUtils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * 数据库帮助类
 */
public class SqliteUtil {
	/**
	 * Time in milliseconds of the last release; because it starts at zero, the first call to
	 * releaseMemory always releases.
	 */
	private static long lastReleaseMemoryTime;
	
	/**
	 * Type names meant for addColumn's typeName; they are copied into the ALTER TABLE text exactly
	 * as given.
	 */
	public static final String ColumnValueTypeInterger="INTERGER";
	public static final String ColumnValueTypeVarchar="VARCHAR";
	public static final String ColumnValueTypeLong="Long";
	public static final String ColumnValueTypeDouble="DOUBLE";
	public static final String ColumnValueTypeFloat="FLOAT";
	public static final String ColumnValueTypeBoolean="BOOLEAN";
	
   public @interface ColumnValueType {

   }
	
	public static void addColumn(SQLiteDatabase db,String tableName,String columnName,@ColumnValueType String typeName,String defaultValue){
  	try {
  		// A default is wrapped in single quotes with each quote doubled, so "it's" becomes default
  		// 'it''s'; a null default adds no clause. Failures such as an already existing column are
  		// only printed.
  		String sql="ALTER TABLE "+tableName+" ADD COLUMN "+columnName+" "+typeName+(defaultValue==null?"":" default '"+defaultValue.replace("'", "''")+"'");
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}  
  }
	
	public static boolean checkColumnExist1(SQLiteDatabase db, String tableName,  
	      String columnName) {  
	  boolean result = false ;  
	  Cursor cursor = null ;  
	  try{  
	    // LIMIT 0 returns no rows, but the cursor still carries the table's column names, so -1
	    // from getColumnIndex means the column is absent; any error, such as a missing table,
	    // yields false.
	    String sql = "SELECT * FROM " + tableName + " LIMIT 0" ;   
	    cursor = db.rawQuery( sql , null );  
	    if ( cursor != null && cursor.getColumnIndex(columnName) != -1){
	    	result = true ;  
	    }
	  }catch (Exception e){  
	  	LogUtil.e("checkColumnExists1..." + e.getMessage());   
	  }finally{  
	    IOUtil.closeQuietly(cursor);
	  }  
	   
	  return result ;  
	}
	
	public static boolean checkColumnExists2(SQLiteDatabase db, String tableName , String columnName){  
	  boolean result = false ;  
	  Cursor cursor = null ;  
	  try{    
	    String sql = "select * from sqlite_master where name = ? and sql like ?" ;  
	    cursor = db.rawQuery( sql , new String[]{tableName , "%" + columnName + "%"} );  
	    // The stored CREATE text also matches when columnName is only part of another name, so the
	    // table's own column list decides.
	    if ( null != cursor && cursor.moveToFirst() && checkColumnExist1(db, tableName, columnName) ){  
	      result = true ;  
	    }  
	      
	  }catch (Exception e) {   
	  	LogUtil.e("checkColumnExists2..." + e.getMessage());   
	  }finally{  
	    IOUtil.closeQuietly(cursor);  
	  }  
	   
	  return result ;  
	}  
	
	public static <T> void createTables(SQLiteDatabase db,ConnectionSource cs,Class<T> tableClz,String tableName) throws SQLException{
		try {
			// Dropping first discards all existing rows; a failed drop is only printed and
			// creation still runs.
			db.execSQL("DROP TABLE IF EXISTS "+tableName);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		TableUtils.createTableIfNotExists(cs, tableClz);
	}
	
   
	
	
	public static String getDBPath(Context context,String dbName,String savePath){
		// Below API 8 only the bare name is returned.
		if(Build.VERSION.SDK_INT<8){
			return dbName;
		}
		String dbDefaultPath= context.getDatabasePath(dbName).getAbsolutePath();
		if(SdcardUtils.isSdcardExist()){
			File fileSavePath=new File(savePath);
			if(!fileSavePath.exists()){
				if(!fileSavePath.isFile()){
					fileSavePath.mkdirs();
				}else{
					fileSavePath.getParentFile().mkdirs();
				}
			}
			String dbPath=savePath+"/"+dbName;
			File fileDB = new File(dbPath);
			// The default database is copied only when the target file is missing, so an existing
			// copy is never overwritten; a failed copy is printed and dbPath is still returned.
			if(!fileDB.exists()){//先判断目标地址是否已经有了该数据库
				if(new File(dbDefaultPath).exists()){
					try {
						FileUtil.saveFile(dbDefaultPath, dbPath, false);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			return dbPath;
		}else{
			return dbDefaultPath;
		}
	}
	
	public static void releaseMemory(){//释放数据库占用的内存
		long currentTime=System.currentTimeMillis();
		// Calls made within 10 seconds of the last release do nothing.
		if(currentTime-lastReleaseMemoryTime>1000*10){//大于10秒以后才重新释放内存
			SQLiteDatabase.releaseMemory();
			lastReleaseMemoryTime=currentTime;
		}
	}
	
	
	public static <R> R transaction(SQLiteDatabase db,Callable<R> callable){
		db.beginTransaction();
		R v=null;
		try {
			// If the callable throws, the transaction ends without being marked successful and
			// null is returned, so callers cannot tell a failure from a callable that returned
			// null.
			v=callable.call();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			//出错时不提交，事务回滚
			e.printStackTrace();
		} finally{
			db.endTransaction();
		}
		return v;
	}
	
	  /** 
     * 去掉值中的单引号
     */  
	  public static String filterSqliteValue(String word){  
	  	if(word==null){
	  		return word;
	  	}
	  	// Quotes are removed rather than escaped: "O'Neil" becomes "ONeil".
	  	return word.replaceAll("\'", "");
	  }
	  
	  
    /**按精度取值的区间作为相等条件*/
    public static void equal(Where<? extends Object,Integer> where, String columnName, double c, int scale) throws SQLException{
    	// Rounded down, not toward zero, so that a negative c stays inside the range
    	c=java.math.BigDecimal.valueOf(c).setScale(scale, java.math.RoundingMode.FLOOR).doubleValue();
    	double min=c;
    	// With c=2.347 and scale 2, c becomes 2.34 and max about 2.35; BETWEEN includes both ends,
    	// so a stored 2.35 also matches.
    	double max=c+Math.pow(0.1, scale);
    	where.between(columnName, min, max);
    }
    
    /**按精度取值的区间作为相等条件*/
    public static void equal(Where<? extends Object,Integer> where, String columnName, float c, int scale) throws SQLException{
    	// Same floor-and-range rule as the double version, with the rounded float passed as the
    	// lower bound.
    	c=java.math.BigDecimal.valueOf(c).setScale(scale, java.math.RoundingMode.FLOOR).floatValue();
    	double max=c+Math.pow(0.1, scale);
    	where.between(columnName, c, max);
    }
}
