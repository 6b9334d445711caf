/*
 * Keeps the notice list in memory, filling it from the database on first read, and starts
 * refreshes from the server. Without a usable network the caller gets the cached list at once.
 * Otherwise the transfer callback parses the response and the update callback reconciles it with
 * the database.
 */
package com.pelbevik.evrorel.tools.business.managers

import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.tools.business.models.MapNotice
import com.pelbevik.evrorel.tools.io.db.access.MapNoticeDB
import com.evrorel.model.ResultCallback
import app.util.NetworkUtils
import java.util.LinkedList

object MapNoticeManager{

    var notices:List<MapNotice>? = null
        private set
        get() {
            if(field == null)
                loadFromDatabase()
            return field
        }

    internal fun loadFromDatabase(){
        // The empty-list fallback keeps notices non-null after a load, so the getter does not
        // query the database again.
        notices = MapNoticeDB.queryValidNotice() ?: LinkedList<MapNotice>()
    }

    fun updateFromServer(callback:ResultCallback<List<MapNotice>>?){

        //无网络
        if (!NetworkUtils.isUseable()) {
            callback?.onResult(notices)
            return
        }
        //有网络
        val params = HttpParamsUtil.getCommonParams()
        val updateCallback = MapNoticeUpdateCallback(callback)
        OkHttpUtil.postParamsToEvrorel("getMapNotices", "getMapNotices", params,
                MapNoticeTransferCallback("mapNotices",updateCallback,updateCallback))
    }
}
