/*
 * Uploads, on a background thread, the outdoor listings the database reports as unsaved, but only
 * when the user id is positive. Each listing the server accepts gets the returned server id
 * written into its row, and its upload status is set to 1. The syncing flag stops a second run
 * while one is going; it is cleared in finally, even when an exception ends the loop.
 */
package com.pelbevik.evrorel.tools.business.managers

import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.OutdoorListingInfo
import com.pelbevik.evrorel.tools.io.db.access.listing.OutdoorListingInfoDB
import com.pelbevik.evrorel.tools.login.business.proxy.InventoryProxy
import org.jetbrains.anko.doAsync

/**
 * 本地数据同步：把未上传（uploadStatus 为 0）的户外清单上传到服务端
 */
object DataSyncManager {

    @Volatile
    private var syncing = false

    /**
     * 在后台上传当前用户所有未上传的清单；上传成功的清单记下服务端 id 并标为已上传。已在同步时不重复启动
     */
    @JvmStatic
    fun startSync() {
        if (syncing || BusinessConst.getUserId() <= 0) return
        syncing = true
        doAsync {
            try {
                for (info in OutdoorListingInfoDB.queryUnsavedListing()) {
                    // A null server id leaves the row unchanged, so that listing is tried again on
                    // the next sync.
                    val serverId = InventoryProxy.saveUserInventorySync(info) ?: continue
                    OutdoorListingInfoDB.updateInfo(info.dbId, hashMapOf<String, Any>(
                        OutdoorListingInfo.FiledId to serverId,
                        OutdoorListingInfo.FiledUploadStatus to 1))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                syncing = false
            }
        }
    }
}
