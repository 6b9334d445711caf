/*
 * Serves the TotalStep table, whose rows hold date fields, step time, step, distance, calorie and
 * total time, through the ContentProvider interface. A static UriMatcher maps the table URI to
 * code 1 and a table URI plus a numeric id to code 2. query, getType, delete and update branch on
 * that code, and insert accepts only code 1; unmatched URIs throw IllegalArgumentException. Each
 * write notifies observers of the URI it changed, and query registers its cursor for the same URI.
 * All calls share the StepDbHelper built in onCreate.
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
 * 每日总运动数据提供者
 * 
 *
 */
public class TotalStepProvider extends ContentProvider{
	
	public static final String CONTENT_TYPE_DIR = 
			"vnd.android.cursor.dir/vnd.google.stepcounter.totalstep";
	
	public static final String CONTENT_TYPE_ITEM = 
			"vnd.android.cursor.item/vnd.google.stepcounter.totalstep";
	
	public static final Uri CONTENT_URI = Uri.parse("content://com.pelbevik.evrorel.provider.stepcounter.totalstep/totalstep");
	
	private static final UriMatcher uriMatcher;
	
	private static HashMap<String, String> projectionMap;
	
	static {
	    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	    // '#' matches digits only, so .../totalstep/3 gives code 2 and .../totalstep/abc matches
	    // nothing.
	    uriMatcher.addURI("com.pelbevik.evrorel.provider.stepcounter.totalstep", "totalstep", 1);
	    uriMatcher.addURI("com.pelbevik.evrorel.provider.stepcounter.totalstep", "totalstep/#", 2);
	    
	    // SQLiteQueryBuilder uses this map to translate requested column names; each listed column
	    // maps to itself.
	    projectionMap = new HashMap<String, String>();
	    projectionMap.put("id", "id");
	    projectionMap.put("year", "year");
	    projectionMap.put("month", "month");
	    projectionMap.put("day", "day");
	    projectionMap.put("stepTime", "stepTime");
	    projectionMap.put("step", "step");
	    projectionMap.put("distance", "distance");
	    projectionMap.put("calorie", "calorie");
	    projectionMap.put("totalTime", "totalTime");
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
			sqliteQueryBuilder.setTables("TotalStep");
			sqliteQueryBuilder.setProjectionMap(projectionMap);
			break;
		case 2:
			sqliteQueryBuilder.setTables("TotalStep");
			sqliteQueryBuilder.setProjectionMap(projectionMap);
			// Segment 1 is the row id; for example, 3 adds id=3, which the builder ANDs with the
			// caller's selection.
			String totalstepId = uri.getPathSegments().get(1);
			sqliteQueryBuilder.appendWhere("id=" + totalstepId);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		String orderBy = null;
		// Without a caller sort order, results are sorted by ascending id.
		if (sortOrder == null) {
			orderBy = "id asc";
		} else {
			orderBy = sortOrder;
		}
		
	    Cursor cursor = sqliteQueryBuilder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, orderBy);
	    // Lets the cursor's observers hear the notifyChange calls that the write methods send for
	    // this URI.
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
		// Only the whole-table URI accepts inserts; a row URI throws instead of inserting.
		if (uriMatcher.match(uri) != 1) {
		    throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		ContentValues values;
		if (initialValues != null) {
		    // Works on a copy so adding defaults does not alter the caller's ContentValues.
		    values = new ContentValues(initialValues);
		} else {
		    values = new ContentValues();
		}
		
		// Every column except id gets "0" when missing; for example, inserting only step=100
		// stores zeros for the date, stepTime, distance, calorie and totalTime.
		if (values.containsKey("year") == false) {
		    values.put("year", "0");
		}
		
		if (values.containsKey("month") == false) {
		    values.put("month", "0");
		}
		
		if (values.containsKey("day") == false) {
		    values.put("day", "0");
		}
		
		if (values.containsKey("stepTime") == false) {
		    values.put("stepTime", "0");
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
		// Only consulted for an empty values set, which cannot occur after the defaults above.
		String nullColumnHack = "id";
		
		long rowId = db.insert("TotalStep", nullColumnHack,values);
		
		Uri insertUri = null;
		// insert returns -1 on failure, so a failed insert returns null without notifying.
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
				deleteStep = db.delete("TotalStep", selection, selectionArgs);
				break;
			case 2:
				rowId = uri.getPathSegments().get(1);
				String segmentsWhere = "id=" + rowId;
				// Parenthesizing the caller's selection keeps any OR inside it bound to this id,
				// e.g. id=3 AND (day=1).
				if (selection != null && selection.isEmpty() == false) {
					segmentsWhere += " AND (" + selection + ")";
				}
				deleteStep = db.delete("TotalStep", segmentsWhere, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		// Sent even when no rows were deleted.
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
				updateStep = db.update("TotalStep", values, selection, selectionArgs);
				break;
			case 2:
				rowId = uri.getPathSegments().get(1);
				String segmentsWhere = "id=" + rowId;
				// Same wrapping as in delete, so the update never reaches rows with other ids.
				if (selection != null && selection.isEmpty() == false) {
					segmentsWhere += " AND (" + selection + ")";
				}
				updateStep = db.update("TotalStep", values, segmentsWhere, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Notifies on the URI as given, regardless of how many rows changed.
		getContext().getContentResolver().notifyChange(uri, null);		
		return updateStep;
	}

}
