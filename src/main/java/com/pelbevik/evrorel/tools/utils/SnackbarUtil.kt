/*
 * Shows snackbars one at a time from a first-in, first-out queue. showInQueue appends an entry and
 * tries to show the next one, and each dismissal clears the showing marker and pulls the following
 * entry. The list is guarded by its own lock, while the showing marker is a volatile field read
 * without that lock. An entry leaves the queue before it is displayed, so if no activity is found,
 * the activity is finishing or creation throws, that entry is dropped and the queue waits for the
 * next showInQueue.
 */
package com.pelbevik.evrorel.tools.utils

import android.app.Activity
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.evrorel.utils.AppContextHolder
import java.util.LinkedList

object SnackbarUtil {
    /**
     * 显示中的snackbar
     */
    @Volatile
    internal var showingSnakebar: SnackbarInfo? = null

    /**
     * 等待队列
     */
    private val queueList = LinkedList<SnackbarInfo>()

    /**
     * 显示下一个队列snackbar
     */
    internal fun showNextQueue(activity: Activity?) {
        // While a snackbar is on screen, queued entries wait for its dismiss callback.
        if (showingSnakebar != null)
            return
        val snackbarInfo: SnackbarInfo? = synchronized(queueList) {
            if (queueList.isNotEmpty()) queueList.removeFirst() else null
        }
        snackbarInfo?.let { showQueue(activity, it) }
    }

    private fun showQueue(activity: Activity?, snackbarInfo: SnackbarInfo) {
        // When no activity is passed, AppContextHolder supplies one; if neither exists, the entry
        // is discarded.
        val act = activity ?: AppContextHolder.getActivity(null) ?: return
        if (act.isFinishing)
            return
        try {
            val snackbar = Snackbar.make(
                    act.findViewById(android.R.id.content),
                    snackbarInfo.text, snackbarInfo.duration
            )
            snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    showingSnakebar = null
                    // Resumes the queue with the activity this snackbar was shown in.
                    showNextQueue(act)
                }

                override fun onShown(transientBottomBar: Snackbar?) {
                    super.onShown(transientBottomBar)
                }
            })
            if (!snackbarInfo.action.isNullOrBlank()) {
                snackbar.setAction(snackbarInfo.action) { snackbarInfo.actionListener?.run() }
            }
            snackbar.show()
            // The marker is set only after show() returns, so an exception from make or show
            // leaves it null.
            showingSnakebar = snackbarInfo
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 等待队列显示
     */
    fun showInQueue(activity: Activity?, snackbarInfo: SnackbarInfo) {
        synchronized(queueList) {
            queueList.add(snackbarInfo)
        }
        showNextQueue(activity)
    }

}
