// Stand-in for growing-analytics (com.youzan.mobile.growinganalytics), which cannot be had here:
// the SDK's entry point, with only the members the SDK's other classes call. Crash reports are kept
// in the SDK's database and sent to the endpoint given to init() when flushed.
package com.youzan.mobile.growinganalytics

import android.content.ContentValues
import android.content.Context
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.Executors

class AnalyticsAPI private constructor(context: Context, private val endpoint: String?) {

    class DebugConfig {
        @Volatile
        var isDebug = false
    }

    /** Runs the queued tasks one after another on a background thread, on the API instance. */
    internal class TaskQueue {
        private val executor = Executors.newSingleThreadExecutor()

        fun enqueue(task: AnalyticsTask) {
            executor.execute {
                val api = instance ?: return@execute
                try {
                    task.apply(api)
                } catch (e: Exception) {
                    AnalyticsLogger.error(e.toString())
                }
            }
        }
    }

    private val dbHelper = AnalyticsDbHelper(context.applicationContext, DB_NAME)

    @Throws(JSONException::class)
    fun reportException(throwable: Throwable?) {
        if (throwable == null || !dbHelper.hasEnoughSpace()) return
        val content = JSONObject()
                .put("type", "crash")
                .put("message", throwable.toString())
                .put("stack", android.util.Log.getStackTraceString(throwable))
        val values = ContentValues()
        values.put(Columns.CONTENT, content.toString())
        values.put(Columns.TIMESTAMP, System.currentTimeMillis())
        dbHelper.writableDatabase.insert(Table.CRASH.tableName, null, values)
    }

    /** Sends the stored events and crashes, and deletes those the endpoint accepted. */
    fun flush() {
        if (endpoint == null || !OkHttpTransport.getInstance().tryInit(appContext, null)) return
        val db = dbHelper.writableDatabase
        for (table in arrayOf(Table.EVENTS, Table.CRASH)) {
            val ids = ArrayList<Long>()
            val items = JSONArray()
            db.query(table.tableName, arrayOf(Columns.ID, Columns.CONTENT, Columns.TIMESTAMP), null, null, null, null, Columns.ID).use { c ->
                while (c.moveToNext()) {
                    ids.add(c.getLong(0))
                    items.put(JSONObject(c.getString(1)).put("ts", c.getLong(2)))
                }
            }
            if (ids.isEmpty()) continue
            val response = OkHttpTransport.getInstance().send(endpoint, JSONObject().put(table.tableName, items), null)
            if (response != null && response.isSuccessful) {
                db.delete(table.tableName, Columns.ID + " <= ?", arrayOf(ids.last().toString()))
            }
            response?.close()
        }
    }

    private val appContext: Context = context.applicationContext

    companion object {
        const val TAG = "GrowingAnalytics"
        private const val DB_NAME = "growing_analytics.db"

        @JvmField
        val debugConfig = DebugConfig()

        internal val taskQueue = TaskQueue()

        @Volatile
        private var instance: AnalyticsAPI? = null

        /** Creates the API once, installs the crash handler and returns the API. */
        @JvmStatic
        @Synchronized
        fun init(context: Context, endpoint: String?): AnalyticsAPI {
            val api = instance ?: AnalyticsAPI(context, endpoint).also { instance = it }
            CrashHandler.init()
            return api
        }
    }
}
