/*
 * Moves step data one time from an older SQLite file on external storage into TodayTotalStepDB. It
 * reads one user's step fragments, sums them for each day and writes one total for each day. It
 * then renames the file so that later runs find nothing to move. upgradeAsync runs the same work
 * on a background thread for the current user.
 */
package com.pelbevik.evrorel.tools.utils

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Environment

import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.totalstepcounter.db.total.TodayTotalStep
import com.pelbevik.totalstepcounter.db.total.TodayTotalStepDB

import java.io.File
import java.util.Calendar

import org.jetbrains.anko.doAsync

object StepUpgradeUtil {

    private data class StepKey(val date: Int, val userId: Long)


    /**
     * Turns epoch milliseconds into a yyyymmdd integer in the default time zone. Calendar months
     * start at 0, hence the +1.
     */
    private fun getStepDateInt(d: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.timeInMillis = d
        return getStepDateInt(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }

    private fun getStepDateInt(y: Int, m: Int, d: Int): Int {
        return y * 10000 + m * 100 + d
    }

    fun upgradeAsync() {
        doAsync {
            upgrade(AuthManager.getInstance().userId)
        }
    }

    /**
     * 迁移步数数据
     */
    fun upgrade(userId: Long) {
        val oldpath = Environment.getExternalStorageDirectory().absolutePath + "/pelbevik/EvrorelTools/.StepCounter/step.db"
        val oldFile = File(oldpath)
        if (!oldFile.exists()) {
            return
        }
        var clipCursor: Cursor? = null
        var db: SQLiteDatabase? = null
        try {
            db = SQLiteDatabase.openDatabase(oldFile.path, null, SQLiteDatabase.OPEN_READONLY)
            if (db != null) {
                // Only rows strictly after the fixed lower bound and strictly before today are
                // read, so today's unfinished count is left out. Rows of other users are left out
                // too.
                clipCursor = db.query("STEP_FRAGMENT", arrayOf("DATE", "STEP", "USER_ID"),
                        "DATE > 20180101 and DATE < ${getStepDateInt(System.currentTimeMillis())} and USER_ID = $userId", null,
                        null, null, "DATE ASC")
                val stepMapTmp: HashMap<StepKey, Int> = HashMap()
                clipCursor.moveToFirst()
                while (!clipCursor.isAfterLast) {
                    val date = clipCursor.getInt(0)
                    val uuserId = clipCursor.getLong(2)
                    // STEP is read as a float, but the running sum is stored as an int after each
                    // add, so fractions are lost step by step. For example, 1.5 then 1.5 stores 1,
                    // then 1 + 1.5 = 2.5, which is stored as 2.
                    val step = clipCursor.getFloat(1)
                    val key = StepKey(date, uuserId)
                    var stepResult = stepMapTmp[key]
                    val stepTotal = if (stepResult == null) step else stepResult + step
                    stepMapTmp[key] = stepTotal.toInt()
                    clipCursor.moveToNext()
                }
                for (item in stepMapTmp) {
                    // createOrUpdate is given the day's summed total, with 0 in the third field.
                    TodayTotalStepDB.createOrUpdate(TodayTotalStep(item.key.date, item.value, 0, item.key.userId))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            clipCursor?.close()
            db?.close()
            // The rename sits in finally, so the old file is set aside even when reading it threw.
            // A failed move is never tried again.
            oldFile.renameTo(File(oldFile.absolutePath + ".delete"))
        }
    }
}
