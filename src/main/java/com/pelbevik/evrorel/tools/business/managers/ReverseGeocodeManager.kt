/*
 * Turns coordinates into address or place names in two ways. Single points go through
 * requestAddress into a bounded pending queue. drainQueue takes the newest pending request and
 * hands it to startGeocode, which runs a Baidu GeoCoder while the number of running requests stays
 * under the concurrency cap. When a reverse result arrives, ReverseGeoListener frees the request's
 * slot and posts drainQueue back onto the main handler, so queued work continues. The batch
 * methods make blocking HTTP calls and return collections, so they must run on a worker thread;
 * they do not touch either queue.
 */
package com.pelbevik.evrorel.tools.business.managers

import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import android.text.TextUtils
import app.util.GeoUtils
import app.util.MainHandler
import app.util.NetworkUtils
import com.amap.api.maps.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.RegeoAddress
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.evrorel.common.region.RegionManager
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedList

/**
 * 逆向地址解析管理器（限制并发请求数与待处理请求数）
 */
object ReverseGeocodeManager {

    /**
     * 正在执行的任务队列
     */
    private val runningQueue = LinkedList<GeoRequest>()

    /**
     * 待处理定位队列
     */
    private val pendingQueue = LinkedList<GeoRequest>()

    /** 最大待处理请求 */
    private var maxQueueSize = 10

    /** 最大并发请求 */
    private var maxConcurrent = 5

    /**
     * 请求逆向地址解析
     */
    @JvmStatic
    @UiThread
    fun requestAddress(gpsPoint: LatLng, callback: GeocodeCallback?) {
        // Locking pendingQueue keeps this add-and-evict step atomic against the removeLast in
        // drainQueue.
        synchronized(pendingQueue) {
            pendingQueue.add(GeoRequest(gpsPoint, callback))
            // 通知最早（10次前）请求定位失败
            if (pendingQueue.size > maxQueueSize) {
                // With the limit of 10, the 11th queued request evicts the oldest one. Because
                // drainQueue serves from the tail, the newest requests survive and are served
                // first.
                val item = pendingQueue.removeFirst()
                item.callback?.onError()
            }
        }
        // 处理队列
        drainQueue()
    }

    /**
     * 批量逆向解析坐标的地址信息
     */
    @WorkerThread
    fun queryRegeoAddresses(gpsPoint: ArrayList<LatLng>, resultRule: Int = 0, resultAccuracy: Int = 3): List<RegeoAddress> {
        // The caller always gets a list back; it is empty when there is no input, the response is
        // empty, or anything throws.
        val result = ArrayList<RegeoAddress>()
        try {
            // An empty input skips the network call altogether.
            if (gpsPoint.isEmpty()) {
                return result
            }

            val params = HttpParams()
            params.put("resultRule", resultRule)
            params.put("resultAccuracy", resultAccuracy)
            val buffer = StringBuffer()
            for (latLng in gpsPoint) {
                // Longitude comes first. For example, two points build "lng1,lat1|lng2,lat2|", and
                // the trailing pipe is removed on the next line.
                buffer.append("" + latLng.longitude + "," + latLng.latitude + "|")
            }
            buffer.deleteCharAt(buffer.length - 1)
            params.put("location", buffer.toString())
            // This is a synchronous POST that blocks the calling thread, which is why the method
            // is marked @WorkerThread.
            val resultJson = OkHttpUtil.postParamsToUrlStringSync(null, "https://tiles.example/geocode/regeo", params, false)
            if (resultJson.isNullOrBlank()) {
                return result
            }
            // Only the "data" field is read, and it is parsed as a JSON list of RegeoAddress.
            val data = JSONObject(resultJson).optString("data")
            if (data.isNullOrBlank()) {
                return result
            }
            val addresss = JsonUtil.readList(data, RegeoAddress::class.java)
            if (addresss == null || addresss.isEmpty()) {
                return result
            }
            // Results are added only after every step succeeds, so an exception leaves the
            // returned list empty rather than partly filled.
            result.addAll(addresss)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 请求坐标所在的城市名称集合（无城市时取省份，再无时取国家）
     */
    @JvmStatic
    @WorkerThread
    fun collectCityNames(gpsPoint: ArrayList<LatLng>): HashSet<String> {
        val result = HashSet<String>()
        val addresses = queryRegeoAddresses(gpsPoint, resultRule = 1, resultAccuracy = 2)
        if (addresses.isEmpty()) {
            return result
        }
        // Each address contributes its city, else its province, else its country, or nothing if
        // all three are blank. The HashSet merges points that share a name.
        for (address in addresses) {
            if (!address.city.isNullOrBlank()) {
                result.add(address.city!!)
            } else if (!address.province.isNullOrBlank()) {
                result.add(address.province!!)
            } else if (!address.country.isNullOrBlank()) {
                result.add(address.country!!)
            }
        }
        return result
    }

    /**
     * Empties the caller's list while working through it, in batches of at most 20 points per AMap
     * batch regeo call. For example, 45 points become batches of 20, 20 and 5, each taken from the
     * end of the list. Only names that RegionManager resolves are returned, with "市" removed.
     */
    @WorkerThread
    fun collectRegionNamesAmap(gpsPoint: ArrayList<LatLng>): HashSet<String> {
        val result = HashSet<String>()
        while (gpsPoint.isNotEmpty()) {
            val currents = ArrayList<LatLng>(20)
            while (gpsPoint.isNotEmpty() && currents.size < 20) {
                // Points are removed from the end, so the first batch is the last 20 points in
                // reverse order.
                currents.add(gpsPoint.removeAt(gpsPoint.size - 1))
            }
            val buffer = StringBuffer()
            for (latLng in currents) {
                buffer.append("${latLng.longitude},${latLng.latitude}|")
            }
            buffer.deleteCharAt(buffer.length - 1)

            val url = "https://restapi.amap.com/v3/geocode/regeo?output=JSON&key=YOUR_AMAP_KEY&extensions=base&batch=true&roadlevel=1" +
                    "&location=$buffer"
            try {
                // This is a blocking execute, made once per batch.
                val resp = OkGo.get<Any>(url)
                        .tag(null)
                        .execute()
                if (resp?.isSuccessful == true) {
                    resp.body()?.string()?.also { body ->
                        val respJson = JSONObject(body)
                        // Any status other than "1" means the batch adds nothing.
                        if ("1" == respJson.optString("status")) {
                            val regeocodes = respJson.optString("regeocodes")
                            if (!regeocodes.isNullOrBlank()) {
                                val array = JSONArray(regeocodes)
                                val length = array.length()
                                for (i in 0 until length) {
                                    // Each array element is reparsed, and only its
                                    // addressComponent object is used.
                                    val addrJson = JSONObject(array.optString(i))
                                            .let { JSONObject(it.optString("addressComponent")) }
                                    val city = addrJson.optString("city")
                                    // A blank city, or the literal text "[]", falls back to the
                                    // province name.
                                    if (city.isNullOrBlank() || city == "[]") {
                                        val prov = addrJson.optString("province")
                                        if (prov.isNotBlank()) {
                                            RegionManager.getInstance().queryRegion(prov, 2)?.also {
                                                // replace removes every "市" in the name, so "北京市"
                                                // becomes "北京". A region that RegionManager does not
                                                // resolve is skipped.
                                                result.add(it.name.replace("市", ""))
                                            }
                                        }
                                    } else {
                                        RegionManager.getInstance().queryRegion(city, 2)?.also {
                                            result.add(it.name.replace("市", ""))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                // A failure abandons the rest of the current batch only; the outer loop goes on to
                // the next batch.
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * 开始处理队列
     */
    @Synchronized
    private fun drainQueue() {
        // 少于并发上限时继续处理
        val isContinue = { runningQueue.size < maxConcurrent && pendingQueue.isNotEmpty() }
        // The loop stops once running requests reach maxConcurrent or nothing is pending. A
        // request that fails early in startGeocode never takes a slot, so the loop moves straight
        // on to the next one.
        while (isContinue()) {
            // 插队
            val queue = synchronized(pendingQueue) {
                // Requests are taken from the tail, newest first. The null check is needed because
                // the lock is released between the isContinue test and this removal.
                if (pendingQueue.isNotEmpty()) pendingQueue.removeLast() else null
            }
            queue?.let { geoReq ->
                startGeocode(geoReq)
            }
        }
    }

    /**
     * 开始调用百度地址解析
     */
    @UiThread
    private fun startGeocode(request: GeoRequest) {
        // Early failures return before runningQueue.add, so they never hold a concurrency slot.
        if (!NetworkUtils.isUseable()) {
            request.callback?.onError()
            return
        }
        // If the Baidu SDK is not ready, initialization is posted to the main handler and this
        // request fails at once; only later requests can benefit from the initialization.
        if (!LocateBroadcastUtil.BaiDuSDKInitializerState) {
            //通知百度SDK初始化
            MainHandler.post(BaiduSdkInitTask)
            request.callback?.onError()
            return
        }
        // The request is registered before the call so that the listener's remove has an entry to
        // match.
        runningQueue.add(request)
        // 百度地址解析
        val geoCoder = GeoCoder.newInstance()
        geoCoder.setOnGetGeoCodeResultListener(ReverseGeoListener(request, geoCoder))
        // The request's point is converted into Baidu coordinates. A null conversion undoes the
        // registration in the else branch.
        val bdLatLng = GeoUtils.gpsToBaidu(request.point)
        if (bdLatLng != null) {
            val option = ReverseGeoCodeOption().location(com.baidu.mapapi.model.LatLng(bdLatLng.latitude, bdLatLng.longitude))
            geoCoder.reverseGeoCode(option)
        } else {
            // The slot is freed and the coder released before the failure is reported, so the
            // request does not stay counted as running.
            runningQueue.remove(request)
            geoCoder.destroy()
            request.callback?.onError()
        }
    }

    /**
     * 百度地址解析任务
     */
    class ReverseGeoListener internal constructor(private val request: GeoRequest, private val coder: GeoCoder) : OnGetGeoCoderResultListener {

        override fun onGetGeoCodeResult(result: GeoCodeResult) {
            // This forward-geocode callback only frees the slot and destroys the coder; it neither
            // posts drainQueue nor calls the request's callback.
            runningQueue.remove(request)
            coder.destroy()
        }

        override fun onGetReverseGeoCodeResult(geoResult: ReverseGeoCodeResult?) {
            // The slot is freed first, so the drainQueue posted on the next line sees the lower
            // running count and can start the next pending request.
            runningQueue.remove(request)
            MainHandler.post(ProcessQueueTask)
            coder.destroy()
            // Success needs a non-null result with a non-empty address; anything else is reported
            // through onError.
            if (geoResult != null && !TextUtils.isEmpty(geoResult.address)) {
                request.callback?.onSuccess(QuaryLocationDetail.AddressInfo(request.point, geoResult))
            } else {
                request.callback?.onError()
            }
        }

        /**
         * One shared Runnable is reused for every post, so the listener does not allocate a new
         * task each time.
         */
        private object ProcessQueueTask : Runnable {
            override fun run() {
                drainQueue()
            }
        }

    }

    private object BaiduSdkInitTask : Runnable {
        override fun run() {
            EvrorelApplication.getInstance().initBaiDuSdk()
        }
    }

    /**
     * 请求当前位置的地址信息
     */
    @UiThread
    fun requestCurrentAddress(parserListener: GeocodeCallback) {
        // Without an accurate current location, the callback fails at once and nothing is queued.
        val current = LocationManager2.getInstance().accurateLocation
        if (current != null) {
            val result = GeoUtils.toLatLng(current)
            // This goes through the bounded queue, so the request can still be evicted with
            // onError.
            requestAddress(result, parserListener)
        } else {
            parserListener.onError()
        }
    }
}
