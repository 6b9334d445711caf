/*
 * Copies the bundled SQLite asset into the app's SQLite cache directory on first use and opens it
 * read-only, keeping one shared handle in the companion object. Callers get the helper through the
 * lazily created instance, call getDatabase before querying and closeDatabase afterwards, which
 * clears the handle so the next getDatabase reopens the file.
 */
package com.pelbevik.evrorel.domain

import android.database.sqlite.SQLiteDatabase
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.common.AppPaths
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * @description 地址数据库帮助类
 */
class AddressDatabaseHelper private constructor() {
    /**
     * Creates missing parent directories, then streams the asset in 1 KB chunks; any exception
     * reaches getDatabase, which deletes the partly written file.
     */
    private fun copyDatabase(dbFile: File) {
        dbFile.parentFile?.mkdirs()
        val inputStream: InputStream
        inputStream = App.app.assets.open(DATABASE_NAME)
        val fos = FileOutputStream(dbFile)
        val buf = ByteArray(1024)
        var size: Int
        // read returns -1 at end of stream, so the loop stops once size is not positive.
        while (inputStream.read(buf).also { size = it } > 0) {
            fos.write(buf, 0, size)
        }
        fos.flush()
        fos.close()
        inputStream.close()
    }

    /**
     * Returns null instead of throwing when the file is absent or cannot be opened.
     */
    private fun openDatabase(dbPath: String): SQLiteDatabase? {
        var db: SQLiteDatabase? = null
        try {
            if (File(dbPath).exists()) {
                db = SQLiteDatabase.
                openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return db
    }

    fun closeDatabase() {
        try {
            if (database != null) {
                database!!.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Cleared even when close throws, so the next getDatabase opens a fresh handle.
            database = null
        }
    }

    fun getDatabase(): SQLiteDatabase? {
        val dbPath = AppPaths.getSqliteCachePath() + "/" + DATABASE_NAME
        val dbFile = File(dbPath)
        // An existing file is reused without comparing it to the asset.
        if (!dbFile.exists()) {
            try {
                copyDatabase(dbFile)
            } catch (e: Exception) {
                e.printStackTrace()
                dbFile.delete()
                return null
            }
        }
        // Reopens when there is no handle or the shared one was closed.
        if (database != null) {
            if (!database!!.isOpen) {
                database = openDatabase(dbPath)
            }
        } else {
            database = openDatabase(dbPath)
        }
        return database
    }

    companion object {
        private const val DATABASE_NAME = "datatest.sqlite"
        private var database: SQLiteDatabase? = null

        private var helperInstance: AddressDatabaseHelper? = null

        /**
         * The getter is synchronized so concurrent first calls create only one helper.
         */
        @get:Synchronized
        val instance: AddressDatabaseHelper
            get() {
                if (helperInstance == null) {
                    helperInstance = AddressDatabaseHelper()
                }
                return helperInstance!!
            }
    }
}
