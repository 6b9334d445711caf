/*
 * Exposes the TodayTotalStep SQLite table through a ContentProvider with two URI forms: the table
 * path, and the table path plus a numeric segment read as the date primary key. Each operation
 * classifies the URI with sURIMatcher, works on StepOpenHelper's writable database, and throws
 * IllegalArgumentException for any other URI. Delete, insert and update call notifyChange on the
 * given URI, and query cursors register for that URI. The companion builds the authority from the
 * app package name, so AppContextHolder must already hold a context when the class is first
 * loaded.
 */
package com.pelbevik.totalstepcounter.db.total

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import android.text.TextUtils
import app.util.AppContextHolder
import com.pelbevik.stepcounter.db.StepOpenHelper

open class TodayTotalStepProvider: ContentProvider() {
    /**
     * Code 0 marks the table URI and 1 the single-row URI, while UriMatcher returns NO_MATCH for
     * anything else.
     */
    private var TOTALSTEP_DIR: Int = 0
    private val TABLENAME = "TodayTotalStep"
    private val PK = "date"
    private val TOTALSTEP_ID: Int = 1

    /**
     * Built on first use from the companion's AUTHORITY and BASE_PATH.
     */
    private val sURIMatcher: UriMatcher by lazy {
        UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(AUTHORITY, BASE_PATH, TOTALSTEP_DIR)
            addURI(AUTHORITY, "$BASE_PATH/#", TOTALSTEP_ID)
        }
    }

    /**
     * The helper is fetched on the first operation, because onCreate returns true without opening
     * anything.
     */
    private val mOpenHelper: StepOpenHelper by lazy {
        return@lazy StepOpenHelper.getHelper(AppContextHolder.getContext())
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val uriType = sURIMatcher.match(uri)
        val sqlDB = database
        val rowsDeleted: Int
        when (uriType) {
            TOTALSTEP_DIR -> rowsDeleted = sqlDB.delete(TABLENAME, selection, selectionArgs)
            TOTALSTEP_ID -> {
                // The numeric segment is the date key; a caller's selection is joined with "and",
                // and selectionArgs apply only to that part.
                val id = uri.lastPathSegment ?: ""
                rowsDeleted = if (TextUtils.isEmpty(selection)) {
                    sqlDB.delete(TABLENAME,
                            "${PK}=" + id,
                            null)
                } else {
                    sqlDB.delete(TABLENAME,
                            "${PK}=" + id
                                    + " and " + selection,
                            selectionArgs)
                }
            }
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
        // Notifies even when no rows were deleted.
        context?.contentResolver?.notifyChange(uri, null)

        return rowsDeleted
    }

    /**
     * Every operation takes the writable database from this getter, including reads.
     */
    protected val database: SQLiteDatabase get() = mOpenHelper.writableDatabase

    override fun getType(uri: Uri): String {
        val uriType = sURIMatcher.match(uri)
        return when (uriType) {
            TOTALSTEP_DIR -> CONTENT_TYPE
            TOTALSTEP_ID -> CONTENT_ITEM_TYPE
            else-> throw IllegalArgumentException("Unsupported URI: $uri")
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val uriType = sURIMatcher.match(uri)
        val id: Long
        when (uriType) {
            TOTALSTEP_DIR -> {
                id = database.insert(TABLENAME,null, values)
                // SQLiteDatabase.insert returns -1 on failure, which is reported as null.
                if (id == -1L) return null
                // The returned Uri is the relative path plus the new row id, and callers here only
                // test it for null.
                val baseUri = "$BASE_PATH/$id"
                context?.contentResolver?.notifyChange(uri, null)

                return Uri.parse(baseUri)
            }
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val queryBuilder = SQLiteQueryBuilder()

        val uriType = sURIMatcher.match(uri)
        val cursor: Cursor?
        when (uriType) {
            TOTALSTEP_DIR -> {
                // Set the table
                queryBuilder.tables = TABLENAME
            }
            TOTALSTEP_ID -> {
                queryBuilder.tables = TABLENAME
                // Adding the ID to the original query
                queryBuilder.appendWhere("${PK}=" + uri.lastPathSegment)
            }
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
        val db = database
        // SQLite errors propagate to the caller, and TodayTotalStepDB catches them around each
        // query.
        cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder)
        // Make sure that potential listeners are getting notified
        cursor.setNotificationUri(context!!.contentResolver, uri)

        return cursor
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val uriType = sURIMatcher.match(uri)
        val sqlDB = database
        val rowsUpdated: Int
        when (uriType) {
            TOTALSTEP_DIR -> rowsUpdated = sqlDB.update(TABLENAME, values, selection, selectionArgs)

            TOTALSTEP_ID -> {
                // Same rule as delete: the date key from the path, with any selection joined by
                // "and".
                val id = uri.lastPathSegment ?: ""

                rowsUpdated =
                        if (TextUtils.isEmpty(selection)) {
                            sqlDB.update(TABLENAME, values,
                                    "${PK}=" + id,
                                    null)
                        } else {
                            sqlDB.update(TABLENAME, values,
                                    "${PK}=" + id
                                            + " and " + selection,
                                    selectionArgs)
                        }
            }
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
        // Notifies even when no rows changed.
        context?.contentResolver?.notifyChange(uri, null)

        return rowsUpdated
    }

    companion object {
        // used for the UriMatcher
        val AUTHORITY = AppContextHolder.getContext().packageName + ".provider.stepcounter.todaytotalstep"
        var BASE_PATH = "todaytotalstep"

        /**
         * The full URI that TodayTotalStepDB uses for all calls: content scheme, the package-based
         * authority, then BASE_PATH.
         */
        val CONTENT_URI = Uri.parse("content://$AUTHORITY/$BASE_PATH")

        var CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/todaytotalstep"
        var CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/todaytotalstep"

        /**
         * Runs after the declarations above and rebuilds both MIME types from BASE_PATH; these are
         * the values getType returns.
         */
        init {
            BASE_PATH = "todaytotalstep"
            CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/$BASE_PATH"
            CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/$BASE_PATH"
        }
    }
}
