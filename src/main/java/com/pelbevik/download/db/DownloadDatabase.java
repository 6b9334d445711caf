/*
 * Stores download records in one SQLite table keyed by file key and hands them out as DownloadInfo
 * objects. Every read and write goes through the single instance and its synchronized methods, so
 * calls are serialized. Writes are built by toValues, which skips fields still at -1 or null. An
 * add replaces the whole row of its key, while an update touches only the fields that are set.
 */
package com.pelbevik.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelbevik.download.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The download records, one row per file key.
 */
public class DownloadDatabase extends SQLiteOpenHelper {
	private static final String DB_NAME = "download.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "download_info";
	private static final String COL_KEY = "file_key";
	private static final String COL_FILE_NAME = "file_name";
	private static final String COL_SAVE_DIR = "save_dir";
	private static final String COL_STATE = "state";
	private static final String COL_PROGRESS = "progress";
	private static final String COL_DOWNLOADED = "downloaded_size";
	private static final String COL_TOTAL = "total_size";

	private static DownloadDatabase instance;

	/**
	 * Holds the application context, so the long-lived instance does not keep an activity alive.
	 */
	public static synchronized DownloadDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadDatabase(context.getApplicationContext());
		}
		return instance;
	}

	private DownloadDatabase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// file_key is the primary key, so two rows can never share a key; the add method relies on
		// this to replace a record.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COL_KEY + " TEXT PRIMARY KEY, "
				+ COL_FILE_NAME + " TEXT, " + COL_SAVE_DIR + " TEXT, " + COL_STATE + " INTEGER, "
				+ COL_PROGRESS + " INTEGER, " + COL_DOWNLOADED + " INTEGER, " + COL_TOTAL + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized DownloadInfo getDownloadInfo(String key) {
		Cursor cursor = getReadableDatabase().query(TABLE, null, COL_KEY + "=?", new String[]{key}, null, null, null);
		try {
			// Returns null when no record has the key.
			return cursor.moveToFirst() ? read(cursor) : null;
		} finally {
			cursor.close();
		}
	}

	/** The records in the given states. */
	public synchronized List<DownloadInfo> getDownloadInfos(int... states) {
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		StringBuilder where = new StringBuilder();
		String[] args = new String[states.length];
		for (int i = 0; i < states.length; i++) {
			where.append(i == 0 ? "" : ",").append('?');
			args[i] = String.valueOf(states[i]);
		}
		Cursor cursor = getReadableDatabase().query(TABLE, null, COL_STATE + " IN (" + where + ")", args, null, null, null);
		try {
			while (cursor.moveToNext()) {
				list.add(read(cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** Adds the record; an info without a state is added as waiting. */
	public synchronized void addDownloadInfo(DownloadInfo info) {
		ContentValues values = toValues(info);
		values.put(COL_KEY, info.getKey());
		if (info.getState() < 0) {
			// toValues drops a state of -1, so waiting (1) is put in its place.
			values.put(COL_STATE, 1);
		}
		// Replace deletes the old row of the key, so columns the info leaves unset end up NULL
		// rather than keeping their old values.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** Writes the fields the info has set onto the record of its key. */
	public synchronized void updateDownloadInfo(DownloadInfo info) {
		ContentValues values = toValues(info);
		// An info with nothing set would give an empty update, so it is skipped.
		if (values.size() > 0) {
			getWritableDatabase().update(TABLE, values, COL_KEY + "=?", new String[]{info.getKey()});
		}
	}

	public synchronized void deleteDownloadInfo(String key) {
		getWritableDatabase().delete(TABLE, COL_KEY + "=?", new String[]{key});
	}

	private static ContentValues toValues(DownloadInfo info) {
		ContentValues values = new ContentValues();
		if (info.getFileName() != null) values.put(COL_FILE_NAME, info.getFileName());
		if (info.getSaveDir() != null) values.put(COL_SAVE_DIR, info.getSaveDir());
		// Negative numbers mean not set; 0 is a real value and is written.
		if (info.getState() >= 0) values.put(COL_STATE, info.getState());
		if (info.getProgress() >= 0) values.put(COL_PROGRESS, info.getProgress());
		if (info.getDownloadedSize() >= 0) values.put(COL_DOWNLOADED, info.getDownloadedSize());
		if (info.getTotalSize() >= 0) values.put(COL_TOTAL, info.getTotalSize());
		return values;
	}

	private static DownloadInfo read(Cursor cursor) {
		DownloadInfo info = new DownloadInfo();
		info.setKey(cursor.getString(cursor.getColumnIndexOrThrow(COL_KEY)));
		info.setFileName(cursor.getString(cursor.getColumnIndexOrThrow(COL_FILE_NAME)));
		info.setSaveDir(cursor.getString(cursor.getColumnIndexOrThrow(COL_SAVE_DIR)));
		info.setState(cursor.getInt(cursor.getColumnIndexOrThrow(COL_STATE)));
		// NULL progress and size columns, as a replace can leave them, read back as 0.
		info.setProgress(cursor.isNull(cursor.getColumnIndexOrThrow(COL_PROGRESS)) ? 0 : cursor.getInt(cursor.getColumnIndexOrThrow(COL_PROGRESS)));
		info.setDownloadedSize(cursor.isNull(cursor.getColumnIndexOrThrow(COL_DOWNLOADED)) ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow(COL_DOWNLOADED)));
		info.setTotalSize(cursor.isNull(cursor.getColumnIndexOrThrow(COL_TOTAL)) ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow(COL_TOTAL)));
		return info;
	}
}
