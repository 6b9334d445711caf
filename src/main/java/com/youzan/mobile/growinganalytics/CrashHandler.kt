/*
 * Installs a process-wide handler for uncaught exceptions. On a crash it queues a report task and
 * then a flush task on AnalyticsAPI.taskQueue. It then passes the exception to the default handler
 * that was in place before it, or ends the process itself after a short pause. CrashHandler.init
 * creates an instance only when none is stored, checking again inside a lock. Constructing the
 * instance is what installs it.
 */
package com.youzan.mobile.growinganalytics

import org.json.JSONException
import kotlin.system.exitProcess

internal class CrashHandler : Thread.UncaughtExceptionHandler {

    private val killDelayMs = 400

    /**
     * Property initializers run before the init block below, so this holds the handler that was
     * installed before this object replaced it.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    private var exceptionFilter : CrashFilter? = null

    companion object {
        private var instance: CrashHandler? = null

        private fun getInstance(): CrashHandler? {
            return instance
        }

        private fun setInstance(handler: CrashHandler?) {
            instance = handler
        }

        @JvmStatic
        fun init() {
            if (getInstance() == null) {
                synchronized(CrashHandler::class) {
                    if (getInstance() == null) {
                        val handler = CrashHandler()
                        setInstance(handler)

                    }
                }
            }
        }
    }
    init {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    /**
     * The 400 ms sleep leaves time for the queued report and flush tasks to run before the process
     * is killed and then exited with status 10.
     */
    private fun killApp() {
        try {
            Thread.sleep(killDelayMs.toLong())
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(10)
    }

    override fun uncaughtException(t: Thread?, e: Throwable?) {
        // 在这里处理异常，比如自动上报到当前应用的服务器
        val filter = exceptionFilter
        // With no filter every throwable is reported; with one, only the throwables it accepts are
        // reported, but the exception is still passed on below either way.
        if (filter != null) {
            if (filter.accept(e)) {
                reportException(e)
            }
        } else {
            reportException(e)
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e)
        }// 如果没有手动定义defaultHandler,那么需要自己来杀死进程
        else {
            killApp()
        }
    }

    private fun reportException(e: Throwable?) {
        // The report is enqueued ahead of the flush, so a queue that runs tasks in order sends the
        // report in that flush.
        AnalyticsAPI.taskQueue.enqueue(ExceptionReportTask(e))
        AnalyticsAPI.taskQueue.enqueue(FlushTask())
    }

    private class FlushTask : AnalyticsTask {
        override fun apply(analyticsAPI: AnalyticsAPI) {
            analyticsAPI.flush()
        }
    }

    private class ExceptionReportTask internal constructor(private val throwable: Throwable?) :
        AnalyticsTask {

        override fun apply(analyticsAPI: AnalyticsAPI) {
            try {
                analyticsAPI.reportException(throwable)
                AnalyticsLogger.debug("report exceptions.")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
