/*
 * Models one location fix and maps it to and from the MY_LOCATION table. Objects come from an
 * Android Location or from the field constructor. They are written either as ContentValues or as
 * an insert operation for a content provider batch, and read back from a Cursor by column name.
 * createTable and dropTable supply LocateDbHelper with the table's SQL; TIME is the row key, so
 * each timestamp can be stored only once.
 */
package com.pelbevik.evrorel.tools.locateprocess.db;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.Uri;

import java.io.Serializable;

public class MyLocation implements Serializable{
	
	/**
	 * MyLocationProvider keeps its own copy of this string, so both must spell the table name the
	 * same way.
	 */
	public static final String TABLE_NAME = "MY_LOCATION";
	public static final String COLUMN_TIME = "TIME";
	public static final String COLUMN_PROVIDER = "PROVIDER";
	public static final String COLUMN_LATITUDE = "LATITUDE";
	public static final String COLUMN_LONGITUDE = "LONGITUDE";
	public static final String COLUMN_ALTITUDE = "ALTITUDE";
	public static final String COLUMN_ACCURACY = "ACCURACY";
	public static final String COLUMN_SPEED = "SPEED";
	public static final String COLUMN_BEARING = "BEARING";
	
	/**
	 * Projection used by LocationStore.queryRange; fromCursor finds columns by name, so the order
	 * here does not matter, but a column left out would make getColumnIndex return -1.
	 */
	public static final String[] COLUMNS = { COLUMN_TIME, COLUMN_PROVIDER, COLUMN_LATITUDE, COLUMN_LONGITUDE,
			COLUMN_ALTITUDE, COLUMN_SPEED, COLUMN_ACCURACY, COLUMN_BEARING };

	/**
	 * Fix time in milliseconds, as Location.getTime gives it; boxed, and stored as the table key.
	 */
	public Long time;
	
	public String provider;
	
	public double latitude;
	
	public double longitude;
	
	public double altitude;
	
	public float speed;
	
	public float accuracy;
	
	public float bearing;
	
	private MyLocation() {}
	
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
	    // INTEGER PRIMARY KEY makes TIME the SQLite rowid, so the provider's insert returns the
	    // time itself as the row id and a repeated time makes the insert fail; every other column
	    // rejects null. Without ifNotExists, the statement throws if the table already exists.
	    String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
	                + TABLE_NAME + " (" 
					+ COLUMN_TIME + " INTEGER PRIMARY KEY ," 
					+ COLUMN_PROVIDER + " TEXT NOT NULL ," 
					+ COLUMN_LATITUDE + " REAL NOT NULL ," 
					+ COLUMN_LONGITUDE + " REAL NOT NULL ," 
					+ COLUMN_ALTITUDE + " REAL NOT NULL ," 
					+ COLUMN_SPEED + " REAL NOT NULL ," 
					+ COLUMN_ACCURACY + " REAL NOT NULL ," 
					+ COLUMN_BEARING + " REAL NOT NULL " + ");";
	    db.execSQL(sql);
	}
	
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
	    // Without ifExists, execSQL throws when the table is missing.
	    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLE_NAME;
	    db.execSQL(sql);
	}
	
	public MyLocation(Long time, String provider, double latitude, double longitude, double altitude, float speed,
			float accuracy, float bearing) {
		this.time = time;
		this.provider = provider;
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.speed = speed;
		this.accuracy = accuracy;
		this.bearing = bearing;
	}
	
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// A null time leaves TIME empty, and SQLite then assigns the next rowid in its place.
		values.put(COLUMN_TIME, time);
		values.put(COLUMN_PROVIDER, provider);
		values.put(COLUMN_LATITUDE, latitude);
		values.put(COLUMN_LONGITUDE, longitude);
		values.put(COLUMN_ALTITUDE, altitude);
		values.put(COLUMN_SPEED, speed);
		values.put(COLUMN_ACCURACY, accuracy);
		values.put(COLUMN_BEARING, bearing);
		return values;
	}

	/**
	 * location must not be null; each of its getters is read once and copied into the matching
	 * field.
	 */
	public MyLocation(Location location) {
		this.time = location.getTime();
		this.provider = location.getProvider();
		this.latitude = location.getLatitude();
		this.longitude = location.getLongitude();
		this.altitude = location.getAltitude();
		this.speed = location.getSpeed();
		this.accuracy = location.getAccuracy();
		this.bearing = location.getBearing();
	}

	/**
	 * 返回批量插入时使用的内容操作器
	 */
	public ContentProviderOperation toContentProviderOperation(Uri insertUri) {
		// Carries the same eight values as toContentValues; LocationStore.insertAll builds one of
		// these per fix and applies them all in a single batch.
		return ContentProviderOperation.newInsert(insertUri)
				.withValue(COLUMN_TIME, time)
				.withValue(COLUMN_PROVIDER, provider)
				.withValue(COLUMN_LATITUDE, latitude)
				.withValue(COLUMN_LONGITUDE, longitude)
				.withValue(COLUMN_ALTITUDE, altitude)
				.withValue(COLUMN_SPEED, speed)
				.withValue(COLUMN_ACCURACY, accuracy)
				.withValue(COLUMN_BEARING, bearing)
				.build();
	}
	
	/**
	 * 从读取到的 Cursor 返回对应数据对象
	 */
	public static MyLocation fromCursor(Cursor cursor) {
		// Each column is looked up by name, so this works with any projection that includes all
		// eight columns, in any order.
		return new MyLocation(
				cursor.getLong(cursor.getColumnIndex(COLUMN_TIME)), 
				cursor.getString(cursor.getColumnIndex(COLUMN_PROVIDER)),
				cursor.getDouble(cursor.getColumnIndex(COLUMN_LATITUDE)), 
				cursor.getDouble(cursor.getColumnIndex(COLUMN_LONGITUDE)),
				cursor.getDouble(cursor.getColumnIndex(COLUMN_ALTITUDE)), 
				cursor.getFloat(cursor.getColumnIndex(COLUMN_SPEED)),
				cursor.getFloat(cursor.getColumnIndex(COLUMN_ACCURACY)),
				cursor.getFloat(cursor.getColumnIndex(COLUMN_BEARING)));
	}
}
