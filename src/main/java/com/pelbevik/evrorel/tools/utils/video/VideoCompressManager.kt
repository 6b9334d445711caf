/*
 * Queues video compression jobs keyed by their config, runs at most one at a time on a cached
 * thread pool, and fans results out to every listener registered for that config. compressAsync
 * either attaches a listener to the running job or merges it into the waiting map, then next()
 * pops a waiting entry, marks it as starting and hands it to excute. excute registers a
 * Compressor, loads the binary and runs compressVideo, which picks one ffmpeg pass or returns the
 * input path. Each pass ends in taskSuccess or taskFailed, which clear the job's state before
 * calling next(). All maps are shared across threads and are touched under listLock.
 */
package com.pelbevik.evrorel.tools.utils.video

import android.media.MediaMetadataRetriever
import android.text.TextUtils
import app.util.AppContext
import com.pelbevik.evrorel.domain.events.EventVideoCompressListener
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.regex.Pattern

/**
 * 视频压缩管理类
 **/
object VideoCompressManager
{
    /** 视频压缩任务队列  */
    private val waitingTasks = HashMap<VideoCompressConfig, HashSet<VideoCompressListener>>()

    // The Compressor of each running job, also used to tell whether a config is running.
    private val compressingVideos = HashMap<VideoCompressConfig, Compressor>()
    // The last progress stored for a running job; excute sets it to 0 and taskFinishedRemoveList
    // removes it.
    private val compressingProgress = HashMap<VideoCompressConfig, Int>()
    // Listeners of running jobs, taken from the waiting set in excute and cleared when the job
    // finishes.
    private val compressingListeners = HashMap<VideoCompressConfig, HashSet<VideoCompressListener>>()
    // Configs that next() has popped but excute has not yet registered, counted against MaxTaskNum
    // so a second next() cannot start another job in that gap.
    private val startingConfigs = HashSet<VideoCompressConfig>()

    // Runs both excute and the compression body started from onLoadSuccess.
    private val mExecutor: Executor = Executors.newCachedThreadPool()
    // Only one compression runs at a time, because next() starts a waiting task only while
    // no task is running or starting.
    private const val MaxTaskNum = 1
    // Guards all five collections above; the listener helpers taking an explicit map expect the
    // caller to hold it.
    private val listLock = Any()
    //缓存文件后缀
    private val VideoCacheSuffix = ".cache.mp4"
    /**
     * 将一个任务添加到执行队列，如果任务数已经满，则添加到等待队列，否则立即执行
     */
    fun compress(config: VideoCompressConfig): String?
    {
        // Blocks the calling thread until the job succeeds or fails, with no caller listener.
        return compress(config, null)
    }


    /** 压缩完成后的监听会在子线程中*/
    fun compressAsync(config: VideoCompressConfig, compressListener: VideoCompressListener)
    {
        // The running check and the listener registration share one lock hold, so the listener
        // cannot be added between the check and the task's removal.
        val compressor = synchronized(listLock) {
            compressingVideos[config]?.also { addListener(config, compressListener) }
        }
        if (compressor != null)
        {
            val integer = compressingProgress[config]
            // A listener joining a running task is also given the stored progress (0 if none)
            // with the None type.
            compressListener.onExecProgress(integer ?: 0, VideoCompressTypeNone)
            debug("add task 已存在")
        } else
        {
            // The config is a HashMap key, so a second request for an equal config merges its
            // listener into the same waiting set and shares one job.
            synchronized(listLock) {
                addListener(config, compressListener, waitingTasks)
            }
            debug("add task 先等待")
            // It may start nothing if a job is already running or starting; the entry then waits
            // until a finish calls next() again.
            next()
        }
    }

    /** 压缩完成后的监听会在子线程中*/
    fun compress(config: VideoCompressConfig, listener: VideoCompressListener?): String?
    {
        val lock = Object()
        var destPath: String? = null
        // done is set under lock and the wait loops on it, so a result delivered before the caller
        // reaches wait() is not missed.
        var done = false
        compressAsync(config, object : VideoCompressListener
        {
            override fun onExecFail()
            {
                synchronized(lock) { done = true; lock.notifyAll() }
                listener?.onExecFail()
            }

            override fun onExecSuccess(destVideoPath: String)
            {
                // Written before done is set, so the waiting thread reads it after waking; it
                // stays null on failure.
                destPath = destVideoPath
                synchronized(lock) { done = true; lock.notifyAll() }
                listener?.onExecSuccess(destVideoPath)
            }

            override fun onExecProgress(message: Int, progressType: Int)
            {
                listener?.onExecProgress(message, progressType)
            }
        })
        synchronized(lock) {
            try
            {
                // An interrupt ends the wait early, and the method then returns whatever destPath
                // holds, possibly null.
                while (!done) lock.wait()
            } catch (e: InterruptedException)
            {
                e.printStackTrace()
            }
        }
        return destPath
    }

    private fun addListener(config: VideoCompressConfig, listener: VideoCompressListener)
    {
        synchronized(listLock) {
            addListener(config, listener, compressingListeners)
        }
    }

    private fun removeListener(config: VideoCompressConfig, listener: VideoCompressListener)
    {
        synchronized(listLock) {
            removeListener(config, listener, compressingListeners)
        }
    }

    private fun addListener(config: VideoCompressConfig, listener: VideoCompressListener, compressingListeners: HashMap<VideoCompressConfig, HashSet<VideoCompressListener>>)
    {
        var set = compressingListeners[config]
        if (set == null)
        {
            set = hashSetOf()
            compressingListeners[config] = set
        }

        set.add(listener)

        debug("addListener  当前视频监听个数：${set.size}  所有压缩文件个数：${compressingListeners.size}")
    }

    // Drops the config's entry once its set is empty, so the map holds no empty sets.
    private fun removeListener(config: VideoCompressConfig, listener: VideoCompressListener, compressingListeners: HashMap<VideoCompressConfig, HashSet<VideoCompressListener>>)
    {
        val set = compressingListeners[config]
        if (set != null)
        {
            set.remove(listener);
            if (set.isEmpty())
                compressingListeners.remove(config)

            debug("removeListener  当前视频监听个数：${set.size}  所有压缩文件个数：${compressingListeners.size}")
        }
    }

    private fun addListener(config: VideoCompressConfig, compressListeners: Collection<VideoCompressListener>, compressingListeners: HashMap<VideoCompressConfig, HashSet<VideoCompressListener>>)
    {
        var set = compressingListeners[config]
        if (set == null)
        {
            set = hashSetOf()
            compressingListeners[config] = set
        }

        set.addAll(compressListeners)

        debug("addListener  当前视频监听个数：${set.size}  所有压缩文件个数：${compressingListeners.size}")
    }

    // HashMap iteration is unordered, so the entry taken is whichever the iterator yields first,
    // not the oldest request.
    private fun popWaiting(): MutableMap.MutableEntry<VideoCompressConfig, HashSet<VideoCompressListener>>?
    {
        synchronized(listLock) {
            val iterator = waitingTasks.entries.iterator()
            if (!iterator.hasNext()) return null
            val entry = iterator.next()
            iterator.remove()
            return entry
        }
    }


    private fun next()
    {
        debug("next  compressingSize=${compressingVideos.size}  waitingSize = ${waitingTasks.size}")
        val entry = synchronized(listLock) {
            // Example: with one job running and none starting, 1 + 0 < 1 is false and nothing is
            // popped; the popped key enters startingConfigs inside the same lock hold.
            if (compressingVideos.size + startingConfigs.size < MaxTaskNum) popWaiting()?.also { startingConfigs.add(it.key) } else null
        }
        entry?.let {
            debug("next 取等待队列 ${it.key}")
            mExecutor.execute {
                excute(it.key, it.value)
            }
        }
    }

    // Example: "/a/out.mp4" with type 1 gives "/a/out.mp4_1.cache.mp4".
    private fun getVideoCachePath(destVideoPath: String, @EventVideoCompressListener.ProgressType compressType: Int): String
    {
        return "${destVideoPath}_${compressType}$VideoCacheSuffix"
    }


    /**
     * 删除执行过程中可能的缓存文件
     */
    internal fun deleteMaybeCacheFile(config: VideoCompressConfig)
    {
        // Types 0, 1 and 2 match the cache names used by the compress, music and mute passes in
        // compressVideo.
        FileUtil.deleteFile(getVideoCachePath(config.outputVideoPath, 0))
        FileUtil.deleteFile(getVideoCachePath(config.outputVideoPath, 1))
        FileUtil.deleteFile(getVideoCachePath(config.outputVideoPath, 2))
    }

    /**
     * 开始执行压缩任务
     */
    internal fun excute(config: VideoCompressConfig, set: HashSet<VideoCompressListener>)
    {
        // Status 0 is posted before any work starts.
        EventUtil.post(EventVideoCompressListener(config, 0))

        val compressor = Compressor(AppContext.getContext())

        // Moving the config from starting to running in one lock hold keeps next()'s running plus
        // starting count steady.
        synchronized(listLock) {
            compressingVideos[config] = compressor
            startingConfigs.remove(config)
            compressingProgress[config] = 0
            //同步等待时添加的监听
            addListener(config, set, compressingListeners)
        }
        debug("compressor.loadBinary   -------- >>>>>>>>")
        //初始化ffmpeg
        compressor.loadBinary(object : InitListener
        {
            override fun onLoadSuccess()
            {
                //在线程池中执行压缩
                debug("loadBinary onLoadSuccess")
                // Runs as a further pool task; the finally block removes cache files whether the
                // pass succeeded or threw.
                mExecutor.execute {
                    try
                    {
                        val destPath = compressVideo(config)
                        taskSuccess(config, destPath)
                    } catch (e: Exception)
                    {
                        e.printStackTrace()
                        taskFailed(config)
                    }finally {
                        deleteMaybeCacheFile(config)
                    }
                }
            }

            override fun onLoadFail(reason: String)
            {
                debug("loadBinary onLoadFail $reason")
                taskFailed(config)
            }
        })
    }

    internal fun taskSuccess(config: VideoCompressConfig, destPath: String?)
    {
        debug("taskSuccess $config $destPath")
        //压缩成功，通知监听
        val set = synchronized(listLock) { compressingListeners[config] }
        // The listener set is captured before the state is cleared, so callbacks run after next()
        // has already had a chance to start the following job.
        taskFinishedRemoveList(config)
        if (set != null)
        {
            // A null, empty or missing result path is reported to listeners as a failure with
            // event status 2; status 1 means success.
            if (TextUtils.isEmpty(destPath) ||!File(destPath).exists())
            {
                for (listener in set)
                {
                    listener.onExecFail()
                }
                EventUtil.post(EventVideoCompressListener(config, 2))
            } else
            {
                for (listener in set) listener.onExecSuccess(destPath!!)
                EventUtil.post(EventVideoCompressListener(config, 1))
            }
        }
    }


    private fun taskFinishedRemoveList(config: VideoCompressConfig)
    {
        debug("taskFinishedRemoveList $config")
        //完成后 在移除队列前 清除执行队列
        synchronized(listLock) {
            // cancleFFmpegCommand is called on the removed compressor on every finish path,
            // success included.
            compressingVideos.remove(config)?.cancleFFmpegCommand()
            compressingProgress.remove(config)
            compressingListeners.remove(config)
        }

        next()
    }

    internal fun taskFailed(config: VideoCompressConfig)
    {
        debug("taskFailed $config")
        val set = synchronized(listLock) { compressingListeners[config] }

        taskFinishedRemoveList(config)

        //执行失败，回调Listener
        if (set != null)
        {
            for (listener in set) listener.onExecFail()
            EventUtil.post(EventVideoCompressListener(config, 2))
        }
    }

    // Forwards progress to the current listeners; the event is posted even when none are
    // registered.
    internal fun notifyProgress(config: VideoCompressConfig, progress: Int, @EventVideoCompressListener.ProgressType progressType: Int)
    {
        //执行进度
        val set = synchronized(listLock) { compressingListeners[config] }
        if (set != null)
        {
            for (listener in set)
            {
                listener.onExecProgress(progress, progressType)
            }
        }
        EventUtil.post(EventVideoCompressListener(config, 0, progress, progressType))
    }


    /** 获取当前处理的视频进度，[log]为视频压缩执行回调信息，[videoTime]为视频时长 */
    internal fun getVideoProgress(log: String, videoTime: Long): Int
    {
        // Example: "time=00:10:27.10" with videoTime 900 matches "00:10:27", giving 10*60+27 = 627
        // seconds and 627*100/900 = 69. Only times whose hour field is 00 match; a time past
        // videoTime, or videoTime 0, yields 0.
        if (log.contains("frame") && log.contains("time"))
        {
            //frame=0 fps=0.0 q=0.0 size=   29642kB time=00:10:27.10 bitrate= 387.1kbits/s speed="
            // matcher.group == 00:10:27
            val matcher = Pattern.compile("00:\\d{2}:\\d{2}").matcher(log)
            if (matcher.find())
            {
                val group = matcher.group(0)
                //数组== 00 10 27
                val array: Array<String> = group.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val timePass = array[1].toDouble() * 60 + array[2].toDouble()
                var progress = 0
                if (0L != videoTime && timePass <= videoTime)
                {
                    progress = (timePass * 100 / videoTime).toInt()
                }
                return progress
            }
        }
        return 0
    }


    // Has an empty body, so every debug message in this object is discarded.
    internal fun debug(info: String)
    {
    }


    /** 视频处理流程，输出压缩视频绝对路径  */
    internal fun compressVideo(config: VideoCompressConfig): String?
    {
        // An output file that already exists is returned at once, without checking the ffmpeg
        // binary or running any pass.
        val outPutVideoPath = config.outputVideoPath

        val destFile = File(outPutVideoPath)
        if (destFile.exists())
        {
            debug("compressVideo 压缩文件存在 $config $outPutVideoPath")
            return outPutVideoPath
        }
        //检查ffmegp是否加载上
        val ffmpegPath = App.app.filesDir.absolutePath + File.separator + "ffmpeg"
        // A null return here reaches taskSuccess, which reports it as a failure.
        if (!File(ffmpegPath).exists())
        {
            debug("compressVideo ffmpeg不存在")
            return null
        }

        // Null if the job has been removed from the running map, for example by cancel.
        val compressor = synchronized(listLock) {
            compressingVideos[config]
        } ?: return null

        val mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(config.videoFile.absolutePath)
        //获得秒
        val videoTime = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            .toLong() / 1000
        val videoLength = config.videoFile.length()//单位b
        mediaMetadataRetriever.release()

        val videoFile = config.videoFile
        // Bytes are divided by 1024 and then by the duration, giving KB per second;
        // coerceAtLeast(1) avoids dividing by zero for clips under one second. Example: 31457280
        // bytes over 60 s gives 30720 / 60 = 512, which is above 300.
        val videRate = videoLength / 1024/videoTime.coerceAtLeast(1)
        debug("videRate = $videRate")
        val lock = Object()
        // Only one pass runs, checked in this order: a rate above 300 compresses, else an existing
        // music file is mixed in, else sound is stripped if videoOriginalSound is false, else the
        // source path is returned.
        if (videRate > 300)
        {
            //1、调整压缩比例
            val destPath = getVideoCachePath(outPutVideoPath, 0)
            val cacheFile = File(destPath)
            debug("压缩视频 ${videoFile.absolutePath} --> ${cacheFile.absolutePath}")
            // lock is held while the command starts and is released only by wait(), so a callback
            // that notifies on lock cannot do so before this thread waits.
            synchronized(lock) {
                CompressorUtils.execCompress(compressor, videoFile, cacheFile.absolutePath,
                    CompressVideoCallback(config, compressor, cacheFile, outPutVideoPath, videoTime, lock, outputFile = destFile))
                try
                {
                    lock.wait()
                } catch (e: InterruptedException)
                {
                    e.printStackTrace()
                }
            }
            // Success is judged only by whether destFile now exists.
            return if (destFile.exists()) destFile.absolutePath else null
        } else if (config.videoMusicFile != null && config.videoMusicFile?.exists()==true)
        {
            //2、添加背景音乐
            val videoPath = videoFile.absolutePath
            synchronized(lock) {
                setVideoMusic(compressor, config, config.videoMusicFile!!.absolutePath, videoPath, outPutVideoPath, config.videoOriginalSound, videoTime, lock)
                try
                {
                    lock.wait()
                } catch (e: InterruptedException)
                {
                    e.printStackTrace()
                }
            }
            return if (destFile.exists()) destFile.absolutePath else null
        } else if (!config.videoOriginalSound)
        {
            //3、去除原声
            val videoPath = videoFile.absolutePath
            synchronized(lock) {
                setVideoMute(compressor, config, videoPath, outPutVideoPath, videoTime, lock)
                try
                {
                    lock.wait()
                } catch (e: InterruptedException)
                {
                    e.printStackTrace()
                }
            }
            return if (destFile.exists()) destFile.absolutePath else null
        } else
        {
            // No output file is written in this case; the caller receives the source video's own
            // path.
            return videoFile.absolutePath
        }
    }

    /** 添加视频音乐"  */
    internal fun setVideoMusic(compressor: Compressor, config: VideoCompressConfig, videoMusicPath: String, videoPath: String, outPutVideoPath: String, videoOriginalSound: Boolean, videoTime: Long, lock: Object)
    {
        debug("添加音乐 开始  $config  $videoPath + $videoMusicPath --> $outPutVideoPath")
        // Writes to cache type 1, which deleteMaybeCacheFile removes after the job.
        val file = File(getVideoCachePath(outPutVideoPath, 1))
        CompressorUtils.execMusic(compressor, videoMusicPath, videoPath, file.absolutePath, videoOriginalSound,
            SetVideoMusicCallback(config, videoMusicPath, file, outPutVideoPath, lock, videoTime))
    }

    /**
     * 去除原声
     */
    internal fun setVideoMute(compressor: Compressor, config: VideoCompressConfig, videoPath: String, outPutVideoPath: String, videoTime: Long, lock: Object)
    {
        debug("去除原声 开始  $config  $videoPath --> $outPutVideoPath")
        // Writes to cache type 2, which deleteMaybeCacheFile removes after the job.
        val file = File(getVideoCachePath(outPutVideoPath, 2))
        CompressorUtils.execVideoMute(compressor, videoPath, file.absolutePath,
            SetVideoMuteCallback(config, file, outPutVideoPath, lock, videoTime))
    }


    // A running job is stopped and goes through taskFailed, which posts status 2 and starts the
    // next job. A waiting job is dropped, and its listeners get onExecFail with no event posted.
    fun cancel(config: VideoCompressConfig)
    {
        val compressor = synchronized(listLock) {
            compressingVideos.get(config)
        }
        if (compressor != null)
        {
            compressor.cancleFFmpegCommand()
            taskFailed(config)
        } else
        {
            val listeners = synchronized(listLock) {
                waitingTasks.remove(config)
            }
            if (listeners != null)
            {
                for (l in listeners)
                {
                    l.onExecFail()
                }
            }
        }
    }


}
