// Stand-in for Anko's async helpers (org.jetbrains.anko): doAsync runs a task on a background
// thread; uiThread posts back to the main thread while the receiver is still alive.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** What a doAsync task sees: a weak reference to the object it was started on. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

internal object AnkoAsync {
    val executor: ExecutorService = Executors.newCachedThreadPool()
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    fun onMain(f: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) f() else mainHandler.post(f)
    }
}

/**
 * Runs [task] on a background thread. A throwable from the task goes to [exceptionHandler], or
 * is printed when there is none.
 */
fun <T> T.doAsync(exceptionHandler: ((Throwable) -> Unit)? = null, task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return AnkoAsync.executor.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            if (exceptionHandler != null) exceptionHandler(t) else t.printStackTrace()
        }
    }
}

/**
 * Runs [f] with the receiver on the main thread (at once when already there). Returns false,
 * running nothing, when the receiver has been collected.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    AnkoAsync.onMain { f(ref) }
    return true
}

/** Runs [f] on the main thread, at once when already there. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    AnkoAsync.onMain { f() }
}
