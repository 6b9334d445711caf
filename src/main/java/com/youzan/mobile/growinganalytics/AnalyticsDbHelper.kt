/*
 * Stores analytics rows in a version-4 SQLite database that has three identically shaped tables:
 * events, crash and prof. Each row has an autoincrement id, text content, an integer timestamp and
 * three integer fields that default to 0. The helper can also check whether there is disk room for
 * the file and delete it.
 */
package com.youzan.mobile.growinganalytics

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import java.io.File

import org.jetbrains.anko.db.*

/**
 * 存储本地事件数据的DB Helper
 */
internal class AnalyticsDbHelper(ctx: Context, dbName: String):ManagedSQLiteOpenHelper(ctx, dbName, null, 4) {

    // Path that Android resolves for dbName; the space check and deleteDatabase both use it.
    val dbFile: File = ctx.getDatabasePath(dbName)

    private val lock = java.lang.Object()
    private val appContextHolder: AppContextHolder = AppContextHolder.getInstance(ctx)

    fun hasEnoughSpace():Boolean{
        // A missing file always passes. Otherwise the larger of the two free-space figures must
        // cover the current file size, e.g. file 5 MB, usable 3 MB, holder 8 MB gives 8 >= 5, so
        // true.
        return !dbFile.exists() || Math.max(dbFile.usableSpace, appContextHolder.availableSpace()) >= dbFile.length()
    }

    fun deleteDatabase(){
        // Closes the helper's connection before the file is removed from disk.
        this.close()
        dbFile.delete()
    }

    override fun onCreate(database: SQLiteDatabase?) {
        // With a null database no tables are created.
        if (database == null) return
        fun createTable(tableName:String){
            AnalyticsLogger.debug("create table " + tableName)
            // The ifNotExists flag is true, so an existing table with this name is left untouched.
            database?.createTable(tableName, true,
                    Columns.ID to INTEGER.plus(PRIMARY_KEY).plus(AUTOINCREMENT),
                    Columns.CONTENT to TEXT.plus(NOT_NULL),
                    Columns.TIMESTAMP to INTEGER.plus(NOT_NULL),
                    Columns.FIELD_A to INTEGER.plus(NOT_NULL).plus(DEFAULT("0")),
                    Columns.FIELD_B to INTEGER.plus(NOT_NULL).plus(DEFAULT("0")),
                    Columns.FIELD_C to INTEGER.plus(NOT_NULL).plus(DEFAULT("0")))
        }
        createTable(Table.EVENTS.tableName)
        createTable(Table.CRASH.tableName)
        createTable(Table.PROF.tableName)
    }

    // Any version change drops and recreates the three tables, so every stored row is discarded.
    override fun onUpgrade(database: SQLiteDatabase?, i1: Int, i2: Int) {
        fun dropTable(tableName:String){
            database?.dropTable(tableName,true)
        }
        dropTable(Table.EVENTS.tableName)
        dropTable(Table.CRASH.tableName)
        dropTable(Table.PROF.tableName)
        onCreate(database)
    }
}
