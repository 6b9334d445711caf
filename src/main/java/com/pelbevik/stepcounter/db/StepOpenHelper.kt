/*
 * Opens the ORMLite SQLite database holding the step history and total tables. It is placed on
 * external storage when mounted, otherwise in the app's database directory. getHelper serves one
 * lazily created instance. onCreate makes both tables if missing, and the create, upgrade and
 * downgrade callbacks all record the database they receive. getWritableDatabase returns that
 * recorded database, or opens one and, on failure, deletes the file and opens again. The history
 * DAO is looked up once and cached.
 */
package com.pelbevik.stepcounter.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Environment
import app.util.AppContext
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.totalstepcounter.db.history.TodayStepHistory
import com.pelbevik.totalstepcounter.db.total.TodayTotalStep

class StepOpenHelper(context: Context, dbPath: String) : OrmLiteSqliteOpenHelper(context, dbPath, null, 1) {
    private constructor(context: Context) : this(context, getDbPath(context))

    companion object {
        private var instance: StepOpenHelper? = null

        // The external path is FilePaths.getDbDir() followed by "/TodaySteps.db"; otherwise it is
        // the internal database path for the same name.
        fun getDbPath(context: Context): String = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) FilePaths.getDbDir() + "/TodaySteps.db" else context.getDatabasePath("TodaySteps.db").absolutePath

        // Only the context of the first call is used; later contexts are ignored once the instance
        // exists.
        fun getHelper(context: Context): StepOpenHelper {
            if (instance == null) {
                instance = StepOpenHelper(context)
            }
            return instance!!
        }
    }

    /**
     * Filled by the lifecycle callbacks below, so later calls skip reopening.
     */
    private var writableDb: SQLiteDatabase? = null

    override fun getWritableDatabase(): SQLiteDatabase {
        // On a failed open the database file is deleted and the open retried once; a second
        // failure propagates to the caller.
        return writableDb ?: try {
            super.getWritableDatabase()
        } catch (ex: Exception) {
            ex.printStackTrace()
            FileUtil.deleteFile(getDbPath(AppContext.getContext()))
            super.getWritableDatabase()
        }
    }

    override fun onCreate(db: SQLiteDatabase?, connectionSource: ConnectionSource?) {
        writableDb = db
        TableUtils.createTableIfNotExists(this.connectionSource, TodayStepHistory::class.java)
        TableUtils.createTableIfNotExists(this.connectionSource, TodayTotalStep::class.java)
    }

    override fun onUpgrade(db: SQLiteDatabase?, connectionSource: ConnectionSource?, oldVersion: Int, newVersion: Int) {
        writableDb = db
    }

    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        writableDb = db
    }

    private var todayStepDao: Dao<TodayStepHistory, Int>? = null

    fun getTodayStepDao(): Dao<TodayStepHistory, Int> {
        todayStepDao?.let { return it }
        // Cached after the first lookup, so later calls return the same DAO.
        return (getDao<Dao<TodayStepHistory, Int>, TodayStepHistory>(TodayStepHistory::class.java)).also { todayStepDao = it }
    }
}
