/*
 * Limits how many reverse-geocoding requests run at once through a shared queue, and also offers
 * direct calls that bypass it. The Queue methods wrap a coordinate and callback in a BaseParseTask
 * or DetailParseTask and push it onto waitingTasks. They then call checkParseNext, which moves
 * tasks into requestingTasks while fewer than MaxParsingRequest are in flight. Each finished
 * request removes its task and posts another checkParseNext, so the queue drains as requests
 * complete. Coordinates of the com.amap LatLng type are converted to the app's LatLng before any
 * call.
 */
package com.pelbevik.evrorel.tools.utils.regeo

import androidx.annotation.UiThread
import com.pelbevik.evrorel.tools.business.models.Result
import com.pelbevik.evrorel.tools.business.models.geo.RegeoAddress
import com.pelbevik.evrorel.tools.business.models.geo.RegeoBaseAddress
import com.pelbevik.evrorel.tools.model.LatLng
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import java.util.LinkedList

object RegeoUtil {
    /**
     * Cap on in-flight queued requests, checked only in checkParseNext.
     */
    private val MaxParsingRequest = 5
    /**
     * Cap on waiting tasks. Adding one more than this fails the oldest waiting task.
     */
    private val MaxWaitingRequest = 10
    /**
     * Queued tasks always go through regeo. gaodeRegeo is reached only through the ByGaoDe
     * methods.
     */
    private val regeo: IRegeo = EvrorelRegeo()
    private val gaodeRegeo: IRegeo = GaodeRegeo()
    /**
     * Tasks whose request has started but not yet answered. Its size is what MaxParsingRequest
     * limits.
     */
    internal val requestingTasks = LinkedList<Any>()
    private val waitingTasks = LinkedList<Any>()

    @Synchronized
    internal fun checkParseNext() {
        // Example: with 3 requests in flight and waitingTasks holding [A, B, C], C and then B
        // start. The count reaches 5, and A waits until a request finishes.
        while (requestingTasks.size < MaxParsingRequest && waitingTasks.isNotEmpty()) {
            // The most recently queued request is handled first
            val task = synchronized(waitingTasks){
                if (waitingTasks.isNotEmpty()){
                    waitingTasks.removeLast()
                }else{
                    null
                }
            }
            if (task is BaseParseTask) {
                executeBaseParseTask(task)
            } else if (task is DetailParseTask){
                executeDetailParseTask(task)
            }
        }
    }

    @UiThread
    private fun executeBaseParseTask(task: BaseParseTask) {
        // The task counts as in flight before its request starts, so any later checkParseNext sees
        // the slot as taken.
        requestingTasks.add(task)
        regeo.getBaseAddress(task.gpsPoint, object : Result<RegeoBaseAddress> {
            override fun onSuccess(data: RegeoBaseAddress) {
                // The slot is freed before the next check is posted and before the caller's
                // callback runs. The failure path below keeps the same order.
                requestingTasks.remove(task)
                HandlerUtil.post {
                    checkParseNext()
                }
                task.callback.onSuccess(data)
            }

            override fun onFailed(exception: Throwable?, msg: String?) {
                requestingTasks.remove(task)
                HandlerUtil.post {
                    checkParseNext()
                }
                task.callback.onFailed(exception, msg)
            }
        })
    }


    @UiThread
    private fun executeDetailParseTask(task: DetailParseTask) {
        // Same in-flight bookkeeping as executeBaseParseTask, applied to the detailed lookup.
        requestingTasks.add(task)
        regeo.getAddressDetail(task.gpsPoint, object : Result<RegeoAddress> {
            override fun onSuccess(data: RegeoAddress) {
                requestingTasks.remove(task)
                HandlerUtil.post {
                    checkParseNext()
                }
                task.callback.onSuccess(data)
            }

            override fun onFailed(exception: Throwable?, msg: String?) {
                requestingTasks.remove(task)
                HandlerUtil.post {
                    checkParseNext()
                }
                task.callback.onFailed(exception, msg)
            }
        })
    }

    /**
     * Direct call that skips the waiting list and the in-flight cap.
     */
    fun getAddressDetail(latLng: LatLng, callback: Result<RegeoAddress>) {
        regeo.getAddressDetail(latLng, callback)
    }

    fun getAddressDetailByGaoDe(latLng: com.amap.api.maps.model.LatLng, callback: Result<RegeoAddress>) {
        gaodeRegeo.getAddressDetail(LatLng(latLng.latitude, latLng.longitude), callback)
    }

    @UiThread
    fun getAddressDetailQueue(latLng: com.amap.api.maps.model.LatLng, callback: Result<RegeoAddress>) {
        getAddressDetailQueue(LatLng(latLng.latitude, latLng.longitude), callback)
    }

    @UiThread
    fun getAddressDetailQueue(latLng: LatLng, callback: Result<RegeoAddress>) {
        val task = DetailParseTask(latLng, callback)
        synchronized(waitingTasks){
            waitingTasks.add(task)
            // When the queue is full the oldest waiting request is dropped
            if (waitingTasks.size > MaxWaitingRequest) {
                val lastTask = waitingTasks.removeFirst()
                if (lastTask is BaseParseTask){
                    lastTask.callback.onFailed(null, "Queue overflow")
                } else if (lastTask is DetailParseTask){
                    lastTask.callback.onFailed(null, "Queue overflow")
                }
            }
        }
        // Starts work at once if a slot is free. Otherwise the task waits for a completion to post
        // the next check.
        checkParseNext()
    }


    /**
     * Direct call like getAddressDetail, with no queueing.
     */
    fun getBaseAddress(latLng: LatLng, callback: Result<RegeoBaseAddress>) {
        regeo.getBaseAddress(latLng, callback)
    }

    fun getBaseAddressByGaoDe(latLng: com.amap.api.maps.model.LatLng, callback: Result<RegeoBaseAddress>) {
        gaodeRegeo.getBaseAddress(LatLng(latLng.latitude, latLng.longitude), callback)
    }

    @UiThread
    fun getBaseAddressQueue(latLng: com.amap.api.maps.model.LatLng, callback: Result<RegeoBaseAddress>) {
        getBaseAddressQueue(LatLng(latLng.latitude, latLng.longitude), callback)
    }

    @UiThread
    fun getBaseAddressQueue(latLng: LatLng, callback: Result<RegeoBaseAddress>) {
        val task = BaseParseTask(latLng, callback)
        synchronized(waitingTasks){
            // Base and detail tasks share one waiting list, so either kind can push out the other
            // on overflow.
            waitingTasks.add(task)
            // When the queue is full the oldest waiting request is dropped
            if (waitingTasks.size > MaxWaitingRequest) {
                val lastTask = waitingTasks.removeFirst()
                if (lastTask is BaseParseTask){
                    lastTask.callback.onFailed(null, "Queue overflow")
                } else if (lastTask is DetailParseTask){
                    lastTask.callback.onFailed(null, "Queue overflow")
                }
            }
        }
        checkParseNext()
    }

}
