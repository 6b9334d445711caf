/*
 * Exposes the STEP_FRAGMENT table through a ContentProvider with a collection path "stepfragment"
 * and an item path "stepfragment/#" whose number is a start time. insert, delete, update and query
 * each open the writable database from the shared StepDatabaseHelper and branch on the uriMatcher
 * code. For item URIs the row filter comes from StepFragment.buildSelectionFromKey. Writes notify
 * observers of the request URI, and query registers its cursor on that URI so readers see those
 * changes.
 */
package com.pelbevik.evrorel.tools.stepcounter.db.stepfragment;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.stepcounter.db.StepDatabaseHelper;

public class StepFragmentContentProvider extends ContentProvider {
    private StepDatabaseHelper dbHelper = null;
    private static final String TABLE = "STEP_FRAGMENT";
    public static final String AUTHORITY = "com.pelbevik.evrorel.provider.stepcounter.fragment";
    public static final String PATH = "stepfragment";
    /**
     * Item URIs are this base plus "/" and a number.
     */
    public static final Uri CONTENT_URI = Uri.parse((new StringBuilder()).append("content://").append(AUTHORITY).append("/").append(PATH).toString());
    public static final String MIME_TYPE_DIR = (new StringBuilder()).append("vnd.android.cursor.dir/").append(PATH).toString();
    public static final String MIME_TYPE_ITEM = (new StringBuilder()).append("vnd.android.cursor.item/").append(PATH).toString();
    private static final int MATCH_FRAGMENTS = 0;
    private static final int MATCH_FRAGMENT_ID = 1;
    private static final String START_TIME_COLUMN = "START_TIME";
    private static final UriMatcher uriMatcher;

    static
    {
        // -1 is the code for URIs that match no pattern, which fall to each method's default
        // branch and throw; the switches use the literal codes 0 and 1 added here.
        uriMatcher = new UriMatcher(-1);
        uriMatcher.addURI(AUTHORITY, "stepfragment", 0);
        // "#" matches only digits, so a matched item URI always ends in a numeric segment.
        uriMatcher.addURI(AUTHORITY, "stepfragment/#", 1);
    }

    @Override
    public boolean onCreate() {
        // Only takes the helper singleton; no database is opened until the first operation.
        dbHelper = StepDatabaseHelper.getInstance();
        return true;
    }

    protected SQLiteDatabase getDatabase()
    {
        // Queries also use this writable handle.
        return dbHelper.getWritableDatabase();
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentvalues) {
        Uri newUri;
        switch(uriMatcher.match(uri))
        {
            case 0: // '\0'
                // Because START_TIME is the INTEGER PRIMARY KEY, the returned row id is the
                // inserted start time, so newUri is an item URI that query, update and delete can
                // resolve.
                long id = getDatabase().insert(TABLE, null, contentvalues);
                newUri = Uri.parse((new StringBuilder()).append(CONTENT_URI).append('/').append(id).toString());
                getContext().getContentResolver().notifyChange(uri, null);
                return newUri;
        }
        // Item URIs are rejected here; inserts go only to the collection URI.
        throw new IllegalArgumentException((new StringBuilder()).append("Unknown URI: ").append(uri).toString());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        int match = uriMatcher.match(uri);
        SQLiteDatabase db = getDatabase();
        switch(match)
        {
            case 0: // '\0'
                count = db.delete(TABLE, selection, selectionArgs);
                break;

            case 1: // '\001'
                String key = uri.getLastPathSegment();
                // With no caller selection, only the time window filters rows and selectionArgs is
                // ignored. Otherwise the window is put before the caller's clause with "and", and
                // the clause's ? placeholders take selectionArgs.
                if(TextUtils.isEmpty(selection))
                    count = db.delete(TABLE, StepFragment.buildSelectionFromKey(key), null);
                else
                    count = db.delete(TABLE, (new StringBuilder()).append(StepFragment.buildSelectionFromKey(key)).append(" and ").append(selection).toString(), selectionArgs);
                break;

            default:
                throw new IllegalArgumentException((new StringBuilder()).append("Unknown URI: ").append(uri).toString());
        }
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues contentvalues, String selection, String[] selectionArgs) {
        int count;
        int match = uriMatcher.match(uri);
        SQLiteDatabase db = getDatabase();
        switch(match)
        {
            case 0: // '\0'
                count = db.update(TABLE, contentvalues, selection, selectionArgs);
                break;

            case 1: // '\001'
                String key = uri.getLastPathSegment();
                // Uses the same filtering rules as delete.
                if(TextUtils.isEmpty(selection))
                    count = db.update(TABLE, contentvalues, StepFragment.buildSelectionFromKey(key), null);
                else
                    count = db.update(TABLE, contentvalues, (new StringBuilder()).append(StepFragment.buildSelectionFromKey(key)).append(" and ").append(selection).toString(), selectionArgs);
                break;

            default:
                throw new IllegalArgumentException((new StringBuilder()).append("Unknown URI: ").append(uri).toString());
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch(uriMatcher.match(uri))
        {
            case 0: // '\0'
                builder.setTables(TABLE);
                break;

            case 1: // '\001'
                builder.setTables(TABLE);
                String key = uri.getLastPathSegment();
                // appendWhere adds the key filter, which SQLiteQueryBuilder joins with the
                // caller's selection.
                builder.appendWhere(StepFragment.buildSelectionFromKey(key));
                break;

            default:
                throw new IllegalArgumentException((new StringBuilder()).append("Unknown URI: ").append(uri).toString());
        }
        Cursor cursor = builder.query(getDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
        // Watches the request URI, so the notifyChange calls in insert, update and delete reach
        // this cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public final String getType(Uri uri) {
        // Collection URIs get the dir type and item URIs the item type; any other URI throws.
        switch(uriMatcher.match(uri))
        {
            case 0: // '\0'
                return MIME_TYPE_DIR;

            case 1: // '\001'
                return MIME_TYPE_ITEM;
        }
        throw new IllegalArgumentException((new StringBuilder()).append("Unsupported URI: ").append(uri).toString());
    }
}
