/*
 * Queues video compression jobs keyed by VideoCompressConfig and runs at most one at a time on a
 * cached thread pool, reporting each result to every listener registered for that config.
 * compressAsync puts a job into waitingTasks or attaches to the job already running; next pops a
 * waiting entry, and excute moves it into the running sets and starts compressVideo on a worker
 * thread. compressVideo blocks its worker on a monitor while CompressorUtils re-encodes, mixes
 * music or mutes, then taskSuccess or taskFailed notifies listeners, posts an
 * EventVideoCompressListener, clears the running state and calls next. All shared maps and sets
 * are guarded by listLock; compress wraps the async path in a blocking call.
 */
package com.pelbevik.evrorel.tools.utils.ffmpeg

import android.text.TextUtils
import android.util.Log
import com.arthenica.mobileffmpeg.FFmpeg
import com.pelbevik.evrorel.domain.events.EventVideoCompressListener
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.UriUtil
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil
import com.evrorel.utils.ResourceUtil
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * 视频压缩管理器
 */
object VideoCompressManager {

    /**
     * Appended after "_<type>" to the output path to name intermediate files; see
     * getVideoCachePath.
     */
    private const val VideoCacheSuffix = ".cache.mp4"
    /**
     * next starts a waiting task only while fewer than this many are running, so with 1 jobs run
     * strictly one after another.
     */
    private val MaxTaskNum = 1
    /**
     * Queued configs with their listeners; configs equal by equals/hashCode share one entry, and
     * popWaiting takes entries in HashMap order, not arrival order.
     */
    private val waitingTasks = HashMap<VideoCompressConfig, HashSet<VideoCompressListener>>()
    private val compressingVideos = HashSet<VideoCompressConfig>()
    /**
     * Last known progress per running config, replayed to a listener that joins mid-run; within
     * this file only excute sets it, to 0.
     */
    private val compressingProgress = HashMap<VideoCompressConfig, Int>()
    private val compressingListeners = HashMap<VideoCompressConfig, HashSet<VideoCompressListener>>()
    private val mExecutor: Executor = Executors.newCachedThreadPool()
    /**
     * Guards all four collections above; it is re-entered, since next runs inside compressAsync's
     * lock and excute locks again.
     */
    private val listLock = Any()

    //取消压缩
    fun cancel(config: VideoCompressConfig) {
        // A running job stops the FFmpeg execution and fails at once through taskFailed, which
        // also frees the slot and starts the next waiting task.
        if (synchronized(listLock) { compressingVideos.contains(config) }) {
            FFmpeg.cancel()
            taskFailed(config)
        } else {
            var compressListeners: Collection<VideoCompressListener>? = null
            //处在等待队列中
            synchronized(listLock) {
                //从等待列表移除任务
                val remove = waitingTasks.remove(config)
                if (remove != null) {
                    compressListeners = remove
                }
            }
            // A queued job is only removed; its listeners get onExecFail, but no failure event is
            // posted, unlike taskFailed.
            if (compressListeners != null) {
                for (compressListener in compressListeners) {
                    compressListener.onExecFail()
                }
            }
        }
    }

    //结束时需要处理的事情：从压缩列表移除并执行下一个任务
    private fun taskFinishedRemoveList(config: VideoCompressConfig) {
        debug("taskFinishedRemoveList $config")
        // Clearing the running entry first drops compressingVideos.size below MaxTaskNum, which
        // next needs before it can start another job.
        synchronized(listLock) {
            //更新列表，任务完成，从列表移除
            compressingVideos.remove(config)
            compressingProgress.remove(config)
            compressingListeners.remove(config)
        }
        //准备下一个任务
        next()
    }

    //任务失败，会调用onExecFail 和  EventVideoCompressListener
    private fun taskFailed(config: VideoCompressConfig) {
        debug("taskFailed $config")
        // The set is read before taskFinishedRemoveList deletes it; if none exists, e.g. the job
        // already failed through cancel, nobody is notified and no event is posted.
        var compressListeners: Collection<VideoCompressListener>? = null
        synchronized(listLock) {
            val hashSet = compressingListeners[config]
            if (hashSet != null)
                compressListeners = hashSet
        }
        taskFinishedRemoveList(config)
        compressListeners?.let {
            for (compressListener in it) {
                compressListener.onExecFail()
            }
            // 2 is the code this file posts for failure; success posts 1, and start and progress
            // post 0.
            EventUtil.post(EventVideoCompressListener(config, 2))
        }
    }


    //任务成功，会调用onExecSuccess 和  EventVideoCompressListener
    private fun taskSuccess(config: VideoCompressConfig, destPath: String?) {
        debug("taskSuccess $config $destPath")
        var compressListeners: Collection<VideoCompressListener>? = null
        synchronized(listLock) {
            val hashSet = compressingListeners[config]
            if (hashSet != null)
                compressListeners = hashSet
        }
        taskFinishedRemoveList(config)

        compressListeners?.let {
            // Success needs a non-empty path to an existing file; otherwise, e.g. when
            // compressVideo returned null, listeners get onExecFail and the failure event.
            if (destPath != null && !TextUtils.isEmpty(destPath) && File(destPath).exists()) {
                for (compressListener in it) {
                    compressListener.onExecSuccess(destPath)
                }
                EventUtil.post(EventVideoCompressListener(config, 1))
            } else {
                for (compressListener in it) {
                    compressListener.onExecFail()
                }
                EventUtil.post(EventVideoCompressListener(config, 2))
            }
        }
    }

    private fun addListener(
        config: VideoCompressConfig,
        compressListener: VideoCompressListener,
        compressingListener: HashMap<VideoCompressConfig, HashSet<VideoCompressListener>>
    ) {
        // Caller must hold listLock; serves both waitingTasks and compressingListeners, and a
        // listener already in the HashSet is not added twice.
        var set: HashSet<VideoCompressListener>? = compressingListener[config]
        if (set == null) {
            set = HashSet()
            compressingListener[config] = set
        }
        set.add(compressListener)
        debug("addListener  当前视频监听个数：" + set.size + "  所有压缩文件个数：" + compressingListener.size)
    }

    private fun removeListener(
        config: VideoCompressConfig,
        compressListener: VideoCompressListener,
        compressingListener: HashMap<VideoCompressConfig, HashSet<VideoCompressListener>>
    ) {
        val hashSet = compressingListener[config]
        if (hashSet != null) {
            hashSet.remove(compressListener)
            // An emptied set is dropped so the map holds only configs that still have listeners.
            if (hashSet.isEmpty()) {
                compressingListener.remove(config)
            }
            debug("removeListener  当前视频监听个数：" + hashSet.size + "  所有压缩文件个数：" + compressingListener.size)
        }
    }

    private fun addListener(
        config: VideoCompressConfig,
        compressListeners: Collection<VideoCompressListener>,
        compressingListener: HashMap<VideoCompressConfig, HashSet<VideoCompressListener>>
    ) {
        var set: HashSet<VideoCompressListener>? = compressingListener[config]
        if (set == null) {
            set = HashSet()
            compressingListener[config] = set
        }
        // Used when a queued entry becomes running: all its waiting listeners join any set already
        // there.
        set.addAll(compressListeners)
        debug("addListener  当前视频监听个数：" + set.size + "  所有压缩文件个数：" + compressingListener.size)
    }

    private fun addListener(config: VideoCompressConfig, compressListener: VideoCompressListener) {
        synchronized(listLock) { addListener(config, compressListener, compressingListeners) }
    }

    private fun removeListener(config: VideoCompressConfig, compressListener: VideoCompressListener) {
        synchronized(listLock) { removeListener(config, compressListener, compressingListeners) }
    }

    //执行下一个压缩任务
    private fun next() {
        synchronized(listLock) {
            val size = compressingVideos.size
            debug("next  compressingSize=" + size + "  waitingSize = " + waitingTasks.size)
            // With MaxTaskNum 1, a call while a job runs does nothing; the queued job starts later
            // from taskFinishedRemoveList.
            if (size < MaxTaskNum) {
                //取队列等待任务
                val entry = popWaiting()
                if (entry != null) {
                    debug("next 取等待队列 " + entry.key)
                    excute(entry.key, entry.value)
                }
            }
        }
    }

    //从等待队列中取一个任务
    private fun popWaiting(): Map.Entry<VideoCompressConfig, HashSet<VideoCompressListener>>? {
        synchronized(listLock) {
            // The entry is removed before it is returned, so the same task cannot be started
            // twice.
            val iterator = waitingTasks.entries.iterator()
            if (iterator.hasNext()) {
                val next = iterator.next()
                iterator.remove()
                return next
            }
        }
        return null
    }

    //执行压缩任务
    private fun excute(config: VideoCompressConfig, compressListeners: HashSet<VideoCompressListener>) {
        // Posts the start event before marking the config running; next already holds listLock
        // when it calls this.
        EventUtil.post(EventVideoCompressListener(config, 0))
        synchronized(listLock) {
            //添加到正在压缩队列
            compressingVideos.add(config)
            compressingProgress[config] = 0
            addListener(config, compressListeners, compressingListeners)
        }
        // The outcome is settled on a pool thread; the finally deletes intermediates for all three
        // cache types whatever happens, even if taskSuccess or taskFailed throws.
        mExecutor.execute {
            try {
                try {
                    val destVideoPath = compressVideo(config)
                    taskSuccess(config, destVideoPath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    taskFailed(config)
                }
            } finally {
                deleteMaybeCacheFile(config)
            }
        }
    }

    //执行压缩
    private fun compressVideo(config: VideoCompressConfig): String? {
        val compressConfig = config
        val outPutVideoPath = compressConfig.outputVideoPath
        val outputVideoFile = File(outPutVideoPath)
        // An existing output file is returned as the result without checking the input or
        // cancellation.
        if (outputVideoFile.exists()) {
            debug("compressVideo 压缩文件存在 $config $outPutVideoPath")
            return outPutVideoPath
        }

        synchronized(listLock) {
            // A config removed by cancel before the worker got here returns null and skips all
            // work.
            if (!compressingVideos.contains(config)) {
                return null
            }
        }
        val inputVideoFile = compressConfig.videoFile
        val videoInfo = VideoThumbnailUtil.getVideoInfo(UriUtil.parseDataUri(inputVideoFile.absolutePath))
        if (videoInfo == null) {
            return null
        }
        val videoTime = videoInfo[3] / 1000 //秒
        val fileSize = inputVideoFile.length()  //byte
        // Integer math, e.g. 6,000,000 bytes over 10 s: 6000000/1024 = 5859, then /10 = 585 KB/s.
        val videoRate = (fileSize / 1024 / videoTime) //KB/s
        //是否可以硬解码
        val canHardwareDecode =  videoInfo.size > 4 && videoInfo[4] == 1
        debug("videoRate = $videoRate, canHardwareDecode = $canHardwareDecode")
        //无需压缩时处理背景音乐或原声
        fun setVideoMusic(): String? {
            val videoMusicFile = compressConfig.videoMusicFile
            if (videoMusicFile != null && videoMusicFile.exists()) {
                //添加音乐并原始声音
                val lock = Object()
                val musicPath = videoMusicFile.absolutePath
                val videoPath = inputVideoFile.absolutePath
                // Holding lock while starting the job means any notify on the same monitor cannot
                // happen before wait() releases it; the result is judged only by whether the
                // output file exists afterwards.
                synchronized(lock) {
                    setVideoMusic(compressConfig, musicPath, videoPath, outPutVideoPath, compressConfig.videoOriginalSound, lock)
                    try {
                        lock.wait()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                }
                return if (outputVideoFile.exists()) {
                    outputVideoFile.absolutePath
                } else null
            } else if (!compressConfig.videoOriginalSound) {
                //去除原声
                val lock = Object()
                // Same start-then-wait pattern as the music branch; an interrupt ends the wait and
                // the output-file check decides.
                synchronized(lock) {
                    setVideoMute(compressConfig, inputVideoFile.absolutePath, outPutVideoPath, lock)
                    try {
                        lock.wait()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                }
                return if (outputVideoFile.exists()) {
                    outputVideoFile.absolutePath
                } else null
            }
            //默认直接使用原视频
            return inputVideoFile.absolutePath
        }

        //是否超过比特率
        if (videoRate > 300 || !canHardwareDecode) {
            val lock = Object()
            val firstCompressFile = File(getVideoCachePath(outPutVideoPath, 0))
            debug("压缩视频 ${inputVideoFile.absolutePath} --> ${firstCompressFile.absolutePath}")
            synchronized(lock) {
                // Writes to cache type 0; the callback gets the lock and the final output file,
                // and success is read from outputVideoFile existing after the wait.
                CompressorUtils.execCompress(inputVideoFile, firstCompressFile.absolutePath, CompressVideoCallback(compressConfig, firstCompressFile, outPutVideoPath, lock, outputVideoFile))
                try {
                    lock.wait()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            return if (outputVideoFile.exists()) {
                outputVideoFile.absolutePath
            } else {
                null
            }
        }
        return setVideoMusic()
    }

    private fun getVideoCachePath(destVideoPath: String, @EventVideoCompressListener.ProgressType compressType: Int): String {
        // E.g. "/v/out.mp4" with type 1 gives "/v/out.mp4_1.cache.mp4"; types 0, 1 and 2 serve the
        // compress, music and mute steps.
        return "${destVideoPath}_$compressType$VideoCacheSuffix"
    }

    //添加背景音乐并保留原声
    internal fun setVideoMusic(compressConfig: VideoCompressConfig, musicPath: String, videoPath: String, outPutVideoPath: String, originalSound: Boolean, lock: Any) {
        debug("添加音乐 开始  $compressConfig  $videoPath + $musicPath --> $outPutVideoPath")
        //添加背景音乐
        val firstCompressFile = File(getVideoCachePath(outPutVideoPath, 1))
        CompressorUtils.execMusic(musicPath, videoPath, firstCompressFile.absolutePath, originalSound, SetVideoMusicCallback(compressConfig, musicPath, firstCompressFile, outPutVideoPath, lock))
    }

    //去除原始的背景音
    internal fun setVideoMute(compressConfig: VideoCompressConfig, videoPath: String, outPutVideoPath: String, lock: Any) {
        debug("去除原声 开始  $compressConfig  $videoPath --> $outPutVideoPath")
        // The muted copy goes to cache type 2, with the same callback handoff as setVideoMusic.
        val firstCompressFile = File(getVideoCachePath(outPutVideoPath, 2))
        CompressorUtils.execVideoMute(videoPath, firstCompressFile.absolutePath, SetVideoMuteCallback(compressConfig, firstCompressFile, outPutVideoPath, lock))
    }

    private fun deleteMaybeCacheFile(config: VideoCompressConfig) {
        val outPutVideoPath = config.outputVideoPath
        FileUtil.deleteFile(getVideoCachePath(outPutVideoPath, 0))
        FileUtil.deleteFile(getVideoCachePath(outPutVideoPath, 1))
        FileUtil.deleteFile(getVideoCachePath(outPutVideoPath, 2))
    }

    fun compressAsync(config: VideoCompressConfig, compressListener: VideoCompressListener) {
        synchronized(listLock) {
            // A listener joining a running job first gets the stored progress with progress type
            // 0, while listLock is still held.
            if (compressingVideos.contains(config)) {
                //已经在执行过程中
                compressListener.onExecProgress(compressingProgress[config] ?: 0, 0)
                addListener(config, compressListener)
                debug(ResourceUtil.getString(R.string.videocompressmanager_1701866226596_0))
            } else {
                //列表中添加，并执行下个等待任务
                // An equal config already waiting just gains this listener, so there is no second
                // task.
                addListener(config, compressListener, waitingTasks)
                debug(ResourceUtil.getString(R.string.videocompressmanager_1701866226596_1))
                // If nothing is running, next starts this job immediately, still inside listLock.
                next()
            }
        }
    }

    fun compress(config: VideoCompressConfig): String? {
        return compress(config, null)
    }

    /**
     * Blocks the calling thread until the job succeeds or fails and returns its path or null,
     * forwarding every callback to the optional listener.
     */
    fun compress(config: VideoCompressConfig, listener: VideoCompressListener?): String? {
        val syncObj = Object()
        var destPath: String? = null
        var done = false
        compressAsync(config, object : VideoCompressListener {
            override fun onExecSuccess(destVideoPath: String) {
                destPath = destVideoPath
                synchronized(syncObj) { done = true; syncObj.notifyAll() }
                listener?.onExecSuccess(destVideoPath)
            }

            override fun onExecFail() {
                synchronized(syncObj) { done = true; syncObj.notifyAll() }
                listener?.onExecFail()
            }

            override fun onExecProgress(precent: Int, @EventVideoCompressListener.ProgressType progressType: Int) {
                listener?.onExecProgress(precent, progressType)
            }
        })

        synchronized(syncObj) {
            try {
                // done guards against the result arriving before this thread starts waiting;
                // looping on it under syncObj also covers spurious wakeups.
                while (!done) {
                    syncObj.wait()
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        // After an interrupt the wait stops early, so this can be null even if the job later
        // succeeds.
        return destPath
    }

    //通知进度
    internal fun notifyProgress(config: VideoCompressConfig, progress: Int, @EventVideoCompressListener.ProgressType progressStatus: Int) {
        // Only the set lookup is locked; listeners are called outside listLock, and the progress
        // event is posted even when no listener is registered.
        val hashSet = synchronized(listLock) {
            compressingListeners[config]
        }
        hashSet?.let {
            for (compressListener in it) {
                compressListener.onExecProgress(progress, progressStatus)
            }
        }
        EventUtil.post(EventVideoCompressListener(config, 0, progress, progressStatus))
    }

    internal fun debug(info: String) {
        Log.i("VideoCompress", info)
    }
}
