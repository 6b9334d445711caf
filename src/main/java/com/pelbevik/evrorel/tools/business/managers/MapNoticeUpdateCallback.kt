/*
 * Reconciles a server notice list with the local database and reports the result. On success it
 * works off the UI thread. It deletes rows whose ids the server no longer lists and inserts each
 * received notice. If anything changed, it also prunes invalid rows, reloads the manager's cache
 * and posts a change event. In every branch the caller's callback receives
 * MapNoticeManager.notices.
 */
package com.pelbevik.evrorel.tools.business.managers

import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventMapNoticeListChanged
import com.pelbevik.evrorel.tools.business.models.MapNotice
import com.pelbevik.evrorel.tools.io.db.access.MapNoticeDB
import com.evrorel.model.ResultCallback
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MapNoticeUpdateCallback(private val callback: ResultCallback<List<MapNotice>>?) : HttpCallback<List<MapNotice>>() {
    override fun onAfterUIThread(list: List<MapNotice>?, resultCode: Int, errorInfo: String?, e: Exception?) {
        if (resultCode == 0) {
            doAsync {
                try {
                    try {
                        val serverIds = HashSet<Long>()
                        list?.forEach {
                            serverIds.add(it.id)
                        }
                        val deleteCount = MapNoticeDB.deleteNotIn(serverIds)

                        var createCount = 0
                        list?.forEach {
                            createCount += MapNoticeDB.create(it)
                        }


                        // Skips the reload and the event when the server list matched local data
                        // and nothing was created or deleted.
                        if (createCount > 0 || deleteCount > 0) {
                            MapNoticeDB.deleteNotValid()
                            MapNoticeManager.loadFromDatabase()
                            uiThread {
                                //接口数据更新，同步到本地，变更通知
                                EventBus.getDefault().post(EventMapNoticeListChanged(MapNoticeManager.notices))
                            }
                        }

                    } catch (e: Exception) {
                        //捕获，保证回调能调用
                        e.printStackTrace()
                    }
                } finally {
                    // Placed in finally, the callback still fires when the sync throws.
                    uiThread {
                        callback?.onResult(MapNoticeManager.notices)
                    }
                }
            }

        } else {
            // A failed request leaves the database untouched and hands back the cached list.
            callback?.onResult(MapNoticeManager.notices)
        }
    }
}
