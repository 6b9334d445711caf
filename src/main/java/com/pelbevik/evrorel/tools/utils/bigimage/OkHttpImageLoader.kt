/*
 * Loads images for the viewer through UriUtil.requestUriFile, tagging each request with its id as
 * a string so OkGo can cancel it by that tag. A cached file is reported as a cache hit and a
 * fetched one as a miss, each followed by onSuccess.
 */
package com.pelbevik.evrorel.tools.utils.bigimage

import android.net.Uri
import com.github.piasy.biv.loader.ImageLoader
import com.github.piasy.biv.metadata.ImageInfoExtractor
import com.pelbevik.evrorel.tools.utils.UriRequestFileResult
import com.pelbevik.evrorel.tools.utils.UriUtil
import com.lzy.okgo.OkGo
import java.io.File

class OkHttpImageLoader : ImageLoader {

    /**
     * Ids are added when a request starts and removed when it finishes; cancelAll walks this set.
     */
    private val requestingIds = HashSet<Int>()


    override fun cancel(requestId: Int) {
        OkGo.getInstance().cancelTag(requestId.toString())
    }

    override fun cancelAll() {
        requestingIds.forEach {
            cancel(it)
        }
    }

    override fun loadImage(requestId: Int, uri: Uri, callback: ImageLoader.Callback?) {
        // Stops any earlier request that carries the same id before a new one starts.
        cancel(requestId)
        UriUtil.requestUriFile(uri,object :UriRequestFileResult{
            override fun onRequestSuccess(file: File) {
                callback?.onCacheMiss(ImageInfoExtractor.getImageType(file), file)
                callback?.onSuccess(file)
            }

            override fun onRequestProgress(progress: Int) {
                callback?.onProgress(progress)

            }

            override fun onRequestStart() {
                requestingIds.add(requestId)
                callback?.onStart()
            }

            override fun onFail(info: String?) {
                // A null message becomes an empty string.
                callback?.onFail(Exception(info ?: ""))
            }

            override fun onFinish() {
                requestingIds.remove(requestId)
                callback?.onFinish()
            }

            override fun onCacheResult(file: File) {
                callback?.onCacheHit(ImageInfoExtractor.getImageType(file), file)
                callback?.onSuccess(file)
            }
        },requestId.toString())
    }


    override fun prefetch(uri: Uri) {
        // Prefetch passes no callback, so nothing is reported. Ids count down from Int.MAX_VALUE:
        // the first prefetch uses 2147483647 and the next 2147483646.
        loadImage(mRequestId--, uri, null)
    }

    companion object {
        /**
         * Lives in the companion, so every loader instance shares one countdown.
         */
        private var mRequestId = Int.MAX_VALUE
    }
}
