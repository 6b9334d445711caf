/*
 * Exposes the StepFragment table of the step database through the ContentProvider interface; its
 * rows hold date fields, start and end time, step, distance, calorie, total time and a fragment
 * type. A static UriMatcher sorts each URI into either the whole table (code 1) or one row by
 * numeric id (code 2). Every operation switches on that code and throws IllegalArgumentException
 * for anything else. Each write notifies observers of its URI, and query registers its cursor for
 * those notifications. All calls share the StepDbHelper created in onCreate.
 */
package com.pelbevik.evrorel.tools.stepcounter.io.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;

/**
 * 分段计步数据
 *
 */
public class StepFragmentProvider extends ContentProvider {
	
	public static final String CONTENT_TYPE_DIR = 
			"vnd.android.cursor.dir/vnd.google.stepcounter.stepfragment";
	
	public static final String CONTENT_TYPE_ITEM = 
			"vnd.android.cursor.item/vnd.google.stepcounter.stepfragment";
	
	public static final Uri CONTENT_URI = Uri.parse("content://com.pelbevik.evrorel.provider.stepcounter.fragment/stepfragment");
	
	private static final UriMatcher uriMatcher;
	
	private static HashMap<String, String> projectionMap;
	
	static {
	    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	    // '#' matches only a numeric segment, so .../stepfragment/42 gives code 2 with segment 1
	    // equal to "42".
	    uriMatcher.addURI("com.pelbevik.evrorel.provider.stepcounter.fragment", "stepfragment", 1);
	    uriMatcher.addURI("com.pelbevik.evrorel.provider.stepcounter.fragment", "stepfragment/#", 2);
	    
	    // SQLiteQueryBuilder uses this map to translate requested column names; each listed column
	    // maps to itself.
	    projectionMap = new HashMap<String, String>();
	    projectionMap.put("id", "id");
	    projectionMap.put("year", "year");
	    projectionMap.put("month", "month");
	    projectionMap.put("day", "day");
	    projectionMap.put("startTime", "startTime");
	    projectionMap.put("endTime", "endTime");
	    projectionMap.put("step", "step");
	    projectionMap.put("distance", "distance");
	    projectionMap.put("calorie", "calorie");
	    projectionMap.put("totalTime", "totalTime");
	    projectionMap.put("fragmentType", "fragmentType");
	  }
	
	private StepDbHelper dbHelper = null;
	@Override
	public boolean onCreate() {
		dbHelper = new StepDbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder sqliteQueryBuilder = new SQLiteQueryBuilder();
		
		switch(uriMatcher.match(uri)) {
			case 1:
				sqliteQueryBuilder.setTables("StepFragment");
				sqliteQueryBuilder.setProjectionMap(projectionMap);
				break;
			case 2:
				sqliteQueryBuilder.setTables("StepFragment");
				sqliteQueryBuilder.setProjectionMap(projectionMap);
				// Segment 0 is "stepfragment" and segment 1 is the row id; for example, 42 gives
				// id=42, which the builder ANDs with any caller selection.
				String stepfragmentId = uri.getPathSegments().get(1);
				sqliteQueryBuilder.appendWhere("id=" + stepfragmentId);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		String orderBy = null;
		// With no sort order given, rows come back in ascending id order.
		if (sortOrder == null) {
			orderBy = "id asc";
		} else {
			orderBy = sortOrder;
		}
		
	    Cursor cursor = sqliteQueryBuilder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, orderBy);
	    // Ties the cursor to this URI, so notifyChange calls from the write methods below reach
	    // the cursor's observers.
	    cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
        String contentType;
		
		switch(uriMatcher.match(uri)) {
			case 1:
				contentType = CONTENT_TYPE_DIR;
				break;
			case 2:
				contentType = CONTENT_TYPE_ITEM;
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		return contentType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		// Inserts are accepted only on the whole-table URI; a row URI such as .../stepfragment/7
		// throws.
		if (uriMatcher.match(uri) != 1) {
		    throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		ContentValues values;
		if (initialValues != null) {
		    // Copies the caller's values so the defaults added below leave the caller's object
		    // unchanged.
		    values = new ContentValues(initialValues);
		} else {
		    values = new ContentValues();
		}
		
		// Every column except id and fragmentType gets "0" when missing, so even a null input
		// inserts a row of zeros.
		if (values.containsKey("year") == false) {
		    values.put("year", "0");
		}
		
		if (values.containsKey("month") == false) {
		    values.put("month", "0");
		}
		
		if (values.containsKey("day") == false) {
		    values.put("day", "0");
		}
		
		if (values.containsKey("startTime") == false) {
		    values.put("startTime", "0");
		}
		
		if (values.containsKey("endTime") == false) {
		    values.put("endTime", "0");
		}
		
		if (values.containsKey("step") == false) {
		    values.put("step", "0");
		}
		
		if (values.containsKey("distance") == false) {
		    values.put("distance", "0");
		}
		
		if (values.containsKey("calorie") == false) {
		    values.put("calorie", "0");
		}
		
		if (values.containsKey("totalTime") == false) {
		    values.put("totalTime", "0");
		}
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The null-column hack matters only for an empty values set, which the defaults above rule
		// out.
		String nullColumnHack = "id";
		
		long rowId = db.insert("StepFragment", nullColumnHack,values);
		
		Uri insertUri = null;
		// SQLiteDatabase.insert returns -1 on failure; in that case this returns null and sends no
		// notification.
		if (rowId > 0) {
			insertUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(insertUri, null);
		}
		
		return insertUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String rowId;
		int deleteStep;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		switch(uriMatcher.match(uri)) {
			case 1:
				deleteStep = db.delete("StepFragment", selection, selectionArgs);
				break;
			case 2:
				rowId = uri.getPathSegments().get(1);
				String segmentsWhere = "id=" + rowId;
				// The caller's selection is wrapped in parentheses so an OR inside it cannot reach
				// other ids; for example, id 5 with "step>0" gives id=5 AND (step>0).
				if (selection != null && selection.isEmpty() == false) {
					segmentsWhere += " AND (" + selection + ")";
				}
				deleteStep = db.delete("StepFragment", segmentsWhere, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		// Observers are notified even when no row matched.
		getContext().getContentResolver().notifyChange(uri, null);
		return deleteStep;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		
		int updateStep;
		String rowId;
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		switch(uriMatcher.match(uri)) {
			case 1:
				updateStep = db.update("StepFragment", values, selection, selectionArgs);
				break;
			case 2:
				rowId = uri.getPathSegments().get(1);
				String segmentsWhere = "id=" + rowId;
				// Same wrapping as in delete, so the update stays limited to this id.
				if (selection != null && selection.isEmpty() == false) {
					segmentsWhere += " AND (" + selection + ")";
				}
				updateStep = db.update("StepFragment", values, segmentsWhere, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Notifies on the URI as given, whatever the count of updated rows.
		getContext().getContentResolver().notifyChange(uri, null);		
		return updateStep;
	}

}
