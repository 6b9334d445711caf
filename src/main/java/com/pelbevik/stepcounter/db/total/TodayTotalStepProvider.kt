/*
 * Exposes the TodayTotalStep SQLite table through a ContentProvider, with single rows addressed by
 * the date column. The authority is built from the app package name when the companion object
 * first initializes, so ContextHolder must already hold a context by then. A UriMatcher sends the
 * base path to whole-table operations and the base path plus a numeric segment to the one row
 * whose date equals that segment. Query, insert, update and delete all go through the helper's
 * writable database. Writes notify observers of the request URI, and query cursors register for
 * that same URI, so observers refresh after each change.
 */
package com.pelbevik.stepcounter.db.total

import com.pelbevik.evrorel.tools.utils.ContextHolder
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.content.UriMatcher
import android.net.Uri
import android.text.TextUtils
import com.pelbevik.stepcounter.db.StepOpenHelper

/**
 * 当天总步数内容提供器
 */
open class TodayTotalStepProvider : ContentProvider() {
    companion object {
        private val AUTHORITY: String
        private var BASE_PATH = ""
        private val CONTENT_URI: Uri
        private var CONTENT_TYPE = ""
        private var CONTENT_ITEM_TYPE = ""

        init {
            // For package a.b the authority is a.b.provider.stepcounter.todaytotalstep.
            AUTHORITY = ContextHolder.getContext().packageName + ".provider.stepcounter.todaytotalstep"
            BASE_PATH = "todaytotalstep"
            CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH)
            // These are the MIME strings getType returns for the table URI and for a single-row
            // URI.
            CONTENT_TYPE = "vnd.android.cursor.dir/" + BASE_PATH
            CONTENT_ITEM_TYPE = "vnd.android.cursor.item/" + BASE_PATH
        }

        /**
         * These accessors expose the values fixed in init; BASE_PATH and the type strings are vars
         * but are assigned only there.
         */
        fun getAUTHORITY(): String {
            return AUTHORITY
        }

        fun getBASE_PATH(): String {
            return BASE_PATH
        }

        fun getCONTENT_URI(): Uri {
            return CONTENT_URI
        }

        fun getCONTENT_TYPE(): String {
            return CONTENT_TYPE
        }

        fun getCONTENT_ITEM_TYPE(): String {
            return CONTENT_ITEM_TYPE
        }
    }

    private val TABLENAME = "TodayTotalStep"
    private val PK = "date"
    /**
     * These match codes must differ from each other and from UriMatcher.NO_MATCH, which is -1.
     */
    private var TOTALSTEP_DIR = 0
    private val TOTALSTEP_ID = 1

    /**
     * The "#" pattern matches only a numeric segment, so /todaytotalstep/5 gives TOTALSTEP_ID,
     * while a non-numeric segment gives NO_MATCH and the callers throw.
     */
    private val sURIMatcher by lazy {
        val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        uriMatcher.addURI(AUTHORITY, BASE_PATH, TOTALSTEP_DIR)
        uriMatcher.addURI(AUTHORITY, BASE_PATH + "/#", TOTALSTEP_ID)
        uriMatcher
    }

    private val mOpenHelper by lazy { StepOpenHelper.getHelper(ContextHolder.getContext()) }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {

        val uriType = sURIMatcher.match(uri)
        val sqlDB = database
        var rowsAffected: Int
        when (uriType) {
            // The caller's selection passes through unchanged, and a null selection deletes every
            // row.
            TOTALSTEP_DIR -> rowsAffected = sqlDB.delete(TABLENAME, selection, selectionArgs)
            TOTALSTEP_ID -> {
                val id = uri.lastPathSegment ?: ""

                // On the item path, /5 becomes "date=5", and any caller selection is ANDed on with
                // its own args.
                if (TextUtils.isEmpty(selection)) {
                    rowsAffected = sqlDB.delete(TABLENAME, PK + "=" + id, null)
                } else {
                    rowsAffected = sqlDB.delete(TABLENAME, PK + "=" + id + " and " + selection,
                            selectionArgs)
                }
            }
            else -> throw IllegalArgumentException("Unknown URI: " + uri)
        }

        // Observers are notified even when no rows were affected.
        context?.contentResolver?.notifyChange(uri, null)
        return rowsAffected
    }

    override fun getType(uri: Uri): String {
        when (sURIMatcher.match(uri)) {
            TOTALSTEP_DIR -> return CONTENT_TYPE
            TOTALSTEP_ID -> return CONTENT_ITEM_TYPE
            else -> throw IllegalArgumentException("Unsupported URI: " + uri)
        }
    }

    /**
     * Each access asks the helper for a writable database, and reads use it as well.
     */
    protected val database: SQLiteDatabase
        get() = mOpenHelper.getWritableDatabase()

    override fun insert(uri: Uri, values: ContentValues?): Uri {

        val uriType = sURIMatcher.match(uri)
        var id = 0L
        // Only the table URI accepts inserts; an item URI throws.
        when (uriType) {
            // SQLiteDatabase.insert returns -1 on failure, so the returned path then ends in -1.
            TOTALSTEP_DIR -> id = database.insert(TABLENAME, null, values)
            else -> throw IllegalArgumentException("Unknown URI: " + uri)
        }
        // The result holds only the base path and row id, such as todaytotalstep/7, with no scheme
        // or authority.
        val itemPath = BASE_PATH + '/'.toString() + id

        context?.contentResolver?.notifyChange(uri, null)
        return Uri.parse(itemPath)
    }

    /**
     * No setup is done here; the helper is obtained lazily on the first database access.
     */
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {

        val queryBuilder = SQLiteQueryBuilder()
        val uriType = sURIMatcher.match(uri)
        when (uriType) {
            TOTALSTEP_DIR -> queryBuilder.tables = TABLENAME
            TOTALSTEP_ID -> {
                queryBuilder.tables = TABLENAME
                // SQLiteQueryBuilder ANDs this date clause with the caller's selection.
                queryBuilder.appendWhere(PK + "=" + uri.lastPathSegment)
            }
            else -> throw IllegalArgumentException("Unknown URI: " + uri)
        }

        val db = database
        val cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder)
        // The cursor is registered on the request URI, so notifyChange calls from writes reach its
        // observers.
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {

        val uriType = sURIMatcher.match(uri)
        val sqlDB = database
        var rowsAffected: Int
        when (uriType) {
            TOTALSTEP_DIR -> rowsAffected = sqlDB.update(TABLENAME, values, selection, selectionArgs)
            TOTALSTEP_ID -> {
                val id = uri.lastPathSegment ?: ""

                // This mirrors delete: the item path restricts the update to date=<segment>, plus
                // any caller selection.
                if (TextUtils.isEmpty(selection)) {
                    rowsAffected = sqlDB.update(TABLENAME, values, PK + "=" + id, null)
                } else {
                    rowsAffected = sqlDB.update(TABLENAME, values, PK + "=" + id + " and " + selection,
                            selectionArgs)
                }
            }
            else -> throw IllegalArgumentException("Unknown URI: " + uri)
        }

        context?.contentResolver?.notifyChange(uri, null)
        return rowsAffected
    }

}
