package com.pelbevik.evrorel.tools.locateprocess.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Exposes MY_LOCATION through content URIs. PATH addresses the whole table, and PATH/<number>
 * addresses the row whose TIME equals that number.
 */
public class MyLocationProvider extends ContentProvider {

	/**
	 * Must match MyLocation.TABLE_NAME.
	 */
	private static final String TABLE_NAME = "MY_LOCATION";

	public static final String MIME_TYPE_DIR = "vnd.android.cursor.dir/mylocation";

	public static final String MIME_TYPE_ITEM = "vnd.android.cursor.item/mylocation";

	private static final String COLUMN_TIME = "TIME";

	private static final int URI_ITEMS = 0;

	private static final int URI_ITEM = 1;

	/**
	 * -1 is the code for an unmatched URI, which reaches the default branches and throws.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(
			-1);

	private LocateDbHelper dbHelper = null;
	
	static {

		// 匹配 mylocation 表示匹配表操作
		URI_MATCHER.addURI(LocationStore.AUTHORITY,
				LocationStore.PATH, URI_ITEMS);

		// 匹配 mylocation/+数字 表示匹配单条数据操作
		URI_MATCHER.addURI(LocationStore.AUTHORITY,
				LocationStore.PATH + "/#", URI_ITEM);

	}

	/**
	 * Every operation, including query, goes through the writable handle. LocateDbHelper's
	 * override deletes and recreates the file if opening fails.
	 */
	protected SQLiteDatabase getWritableDb() {
		return dbHelper.getWritableDatabase();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		final int match = URI_MATCHER.match(uri);

		int n;

		SQLiteDatabase db = this.getWritableDb();

		String mTableName = TABLE_NAME;

		switch (match) {

		case URI_ITEMS:
			// 匹配到表操作，直接执行
			n = db.delete(mTableName, selection, selectionArgs);
			break;
		case URI_ITEM:
			// URI_ITEM only matches a digit-only last segment, so whereValue is a number that is
			// put straight into the WHERE clause.
			String whereValue = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection))
				// 给单行指定 TIME 删除条件
				n = db.delete(mTableName, MyLocation.COLUMN_TIME + "="
						+ whereValue, null);
			else
				// TIME 条件 and selection
				n = db.delete(mTableName, MyLocation.COLUMN_TIME + "="
						+ whereValue + " and " + selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		// Sends the notification even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);

		return n;
	}

	@Override
	public final String getType(final Uri uri) {
		final int match = URI_MATCHER.match(uri);

		switch (match) {
		case URI_ITEMS:
			return MIME_TYPE_DIR; // 多行dir
		case URI_ITEM:
			return MIME_TYPE_ITEM; // 单行item
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		final int match = URI_MATCHER.match(uri);

		// Inserts are accepted only on the table URI. An item URI throws.
		if (match != URI_ITEMS) {
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		// The returned rowId equals the TIME value. It is -1 when the insert fails, for example on
		// a duplicate TIME.
		long rowId = this.getWritableDb().insert(TABLE_NAME, null, values);

		Uri insertUri = ContentUris.withAppendedId(uri, rowId);

		this.getContext().getContentResolver().notifyChange(uri, null);

		// Returns the item URI of the new row, built on the request URI. A failed insert still
		// returns a URI (ending in -1): a null would make applyBatch throw and drop the rest of the
		// batch.
		return insertUri;
	}

	@Override
	public boolean onCreate() {
		// Uses the shared helper. The database itself is opened on the first query or write.
		dbHelper = LocateDbHelper.getInstance();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		// create query builder
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		// match the table

		final int match = URI_MATCHER.match(uri);

		switch (match) {
		case URI_ITEMS:
			// set the table to query
			qb.setTables(TABLE_NAME);

			break;
		case URI_ITEM:
			// set the table to query
			qb.setTables(TABLE_NAME);
			// match the column and value
			qb.appendWhere(MyLocation.COLUMN_TIME + "="
					+ uri.getLastPathSegment());

			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		// query database
		SQLiteDatabase db = this.getWritableDb();

		// execute database query , no group , no having

		Cursor cursor = qb.query(db, projection, selection, selectionArgs,
				null, null, sortOrder);
		// set notification uri

		cursor.setNotificationUri(getContext().getContentResolver(), uri);

		// The cursor is registered on the request uri, so the notifyChange calls in insert, update
		// and delete reach observers of that uri.
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		// match uri
		final int match = URI_MATCHER.match(uri);

		int n;

		SQLiteDatabase db = this.getWritableDb();

		String mTableName = TABLE_NAME;

		switch (match) {
		case URI_ITEMS:
			// match table

			n = db.update(mTableName, values, selection, selectionArgs);
			break;
		case URI_ITEM:
			String whereValue = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection))
				// no selection
				n = db.update(mTableName, values, MyLocation.COLUMN_TIME + "="
						+ whereValue, null);
			else
				// match column and value
				n = db.update(mTableName, values, MyLocation.COLUMN_TIME + "="
						+ whereValue + " and " + selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);

		return n;
	}

}
