/*
 * Offline Chinese text-to-speech engine: text goes through a text frontend, an acoustic model and
 * a vocoder built from model files on local storage, and the resulting waveform is played. initTts
 * must succeed before ttsPlay produces audio, and it downloads and unzips the model archive if
 * needed. Until then, synthesize returns null and callers get onError. ttsPlay normalizes and
 * synthesizes on a background thread, then creates a player on the UI thread and records it in a
 * shared map, so stop can release every active player. The companion locates, downloads and
 * unpacks the archive and drives the UI flow that switches engines afterwards.
 */
package com.pelbevik.evrorel.tts

import android.content.Context
import android.text.TextUtils
import bolts.Task
import com.pelbevik.android.model.ProgressCallback
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.common.AppPaths
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.ZipUtil
import com.pelbevik.evrorel.tts.paddle.AcousticModel
import com.pelbevik.evrorel.tts.paddle.AudioPlayer2
import com.pelbevik.evrorel.tts.paddle.PlayerListener
import com.pelbevik.evrorel.tts.paddle.TextFrontend
import com.pelbevik.evrorel.tts.paddle.TtsRequest
import com.pelbevik.evrorel.tts.paddle.TtsResult
import com.pelbevik.evrorel.tts.paddle.VocabTextFrontend
import com.pelbevik.evrorel.tts.paddle.Vocoder
import com.pelbevik.evrorel.tools.utils.ToastUtil
import java.io.File
import java.util.WeakHashMap
import java.util.regex.Pattern
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class PaddleTts : TtsEngine {
    /**
     * Set only after all three components are built and the frontend init returns; this is what
     * isInited reports.
     */
    private var initialized = false
    /**
     * Guards against re-entering initTts while an attempt is running.
     */
    private var initializing = false

    /**
     * These stay null before initTts and after shutdown; synthesize returns null if any is
     * missing.
     */
    private var textFrontend: TextFrontend? = null
    private var acousticModel: AcousticModel? = null
    private var vocoder: Vocoder? = null

    /**
     * Active players keyed by the text they speak; ttsPlay, its completion listener and stop all
     * synchronize on this map.
     */
    private val players = WeakHashMap<String, AudioPlayer2>()

    /**
     * Replaces each number, optionally negative and with decimals, by the spoken form from
     * VideoPlayer.translateNumber; e.g. "-3.5" matches as one token and is parsed as a double.
     * appendReplacement and appendTail keep the text between matches.
     */
    private fun normalizeNumbers(textContent: String): String {
        val pattern = Pattern.compile("-?\\d+(?:\\.\\d+)?")
        val matcher = pattern.matcher(textContent)
        val result = StringBuffer()
        while (matcher.find()) {
            val numStr = matcher.group()
            val numStrSafe = VideoPlayer.translateNumber(numStr.toDouble(), true)
            matcher.appendReplacement(result, numStrSafe)
        }
        matcher.appendTail(result)
        return result.toString()
    }

    /**
     * Runs on the caller's thread: each piece from the frontend's split is encoded to token ids
     * and passed through the acoustic model and then the vocoder; a null from either model aborts
     * the whole request.
     */
    private fun synthesize(text: TtsRequest?, speed: Float): TtsResult? {
        if (text == null) return null
        val input = text.text ?: return null
        // check if input content is empty
        if (input.isBlank()) return null
        if (textFrontend == null) return null
        if (acousticModel == null) return null
        if (vocoder == null) return null

        var totalWav: FloatArray? = null
        val contents = textFrontend!!.split(input)
        for (content in contents) {
            val encodeText = textFrontend!!.encode(content)
            val tokenIds = textFrontend!!.toLong(encodeText)
            val mel = acousticModel!!.forward(tokenIds, speed) ?: return null
            val wav = vocoder!!.forward(mel) ?: return null
            // FloatArray plus concatenates, so the first chunk is taken as is and later chunks are
            // appended in order.
            totalWav = if (totalWav == null) {
                wav
            } else {
                totalWav + wav
            }
        }
        // The request's uuid is carried through unchanged; ttsPlay passes an empty one.
        return TtsResult(text.uuid, input, totalWav)
    }

    override fun initTts(context: Context) {
        if (initializing) return
        initializing = true
        try {
            // downloadModule may download synchronously and unzip, so this call blocks until that
            // finishes; components are built only when it reports the files present.
            if (downloadModule(null)) {
                try {
                    val acousticModelPath = pandleUnzipFolder + "/acoustic_model.ort"
                    val vocoderPath = pandleUnzipFolder + "/vocoder.ort"
                    val vocabPath = pandleUnzipFolder + "/vocab.txt"
                    val pinyinPath = pandleUnzipFolder + "/pinyin.txt"
                    val symbolPath = pandleUnzipFolder + "/symbol.txt"
                    textFrontend = VocabTextFrontend(vocabPath, pinyinPath, symbolPath)
                    acousticModel = AcousticModel(acousticModelPath)
                    vocoder = Vocoder(vocoderPath)
                    textFrontend!!.init()
                    initialized = true
                } catch (e: Exception) {
                    initialized = false
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Clearing the guard here lets a failed attempt be retried.
            initializing = false
        }
    }

    override fun isInited(): Boolean {
        return initialized
    }

    /**
     * Components are released and cleared in order; an exception stops the remaining releases, but
     * both flags are still reset.
     */
    override fun shutdown() {
        try {
            textFrontend?.destory()
            textFrontend = null
            acousticModel?.destory()
            acousticModel = null
            vocoder?.destory()
            vocoder = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        initialized = false
        initializing = false
    }

    override fun stop() {
        // Releases every tracked player under the lock and then empties the map, so later
        // completion listeners find no entry to remove.
        synchronized(players) {
            for (item in players) {
                item.value.release()
            }
            players.clear()
        }
    }

    override fun ttsPlay(textContent: String, callback: TtsPlayCallback?) {
        // only text containing CJK characters is synthesized
        if (TextUtils.isEmpty(textContent) || !textContent.any { '\u4e00' <= it && it < '\ua000' }) {
            callback?.onError("textContent is empty or no chinese: $textContent")
            return
        }
        // The rewritten text is also the key under which the player is tracked.
        val content = textContent.replace("目的地", "目的第")
        doAsync {
            // Letters are converted first, then numbers, and synthesis runs at speed 1.
            val numContent = normalizeNumbers(TextNormalizer.replaceLettersWithChinese(content))
            LogUtil.w("PaddleTts  ttsPlay : $content -> $numContent")
            val result = synthesize(TtsRequest("", numContent), 1f)
            uiThread {
                if (result == null) {
                    callback?.onError("convertText error")
                } else {
                    // lateinit lets the listener refer to the player it is passed to; the identity
                    // check keeps an earlier player with the same text from removing a newer
                    // player's entry.
                    lateinit var player: AudioPlayer2
                    player = AudioPlayer2(object : PlayerListener {
                        override fun onCompleted() {
                            synchronized(players) {
                                if (players[content] === player) {
                                    players.remove(content)
                                }
                            }
                            LogUtil.w("PaddleTts  ttsPlay  onCompleted  ($content)  playerSize=" + players.size)
                            player.release()
                            callback?.onCompleted()
                        }
                    })
                    synchronized(players) {
                        // Playing the same text again overwrites the entry, so the map holds at
                        // most one player per text.
                        players[content] = player
                    }
                    player.play(result)
                }
            }
        }
    }


    companion object {
        val pandleZipFilePath: String
            get() = AppPaths.getToolPath() + "/paddle/paddle-tts-ort-model.zip"

        val pandleUnzipFolder: String
            get() = AppPaths.getToolPath() + "/paddle/paddle-tts-ort-model"

        /**
         * True only when the zip exists and the unzip folder has at least five entries, matching
         * the five files initTts loads.
         */
        val isModuleDownloaded: Boolean
            get() {
                val downloaded = File(pandleZipFilePath).exists()
                return if (downloaded) {
                    val unZipFolder = File(pandleUnzipFolder).listFiles() ?: emptyArray()
                    unZipFolder.size >= 5
                } else {
                    false
                }
            }


        // Downloads the model zip if missing and unzips it; returns whether the model files are present
        fun downloadModule(progressCallback: ((Int) -> Unit)?): Boolean {
            val unZipFolderPath = pandleUnzipFolder
            val zipFile = File(pandleZipFilePath)
            if (!zipFile.exists()) {
                LogUtil.w("PaddleTts download model start")
                // Synchronous download by id into the zip path; each progress percentage is
                // forwarded to the optional callback.
                OkHttpUtil.downloadFileByIdSync(
                    null, 1475774081L, 0,
                    zipFile, object : ProgressCallback {
                        override fun progress(
                            currentSize: Long,
                            totalSize: Long,
                            progress: Int,
                            networkSpeed: Long
                        ) {
                            progressCallback?.invoke(progress)
                        }
                    }
                )
            }
            LogUtil.w("PaddleTts download model success=" + zipFile.exists())
            // A folder that already has five or more entries is reused without unzipping;
            // otherwise the zip is extracted and the count of extracted entries decides the
            // result. Returns false if no zip exists after the download attempt.
            return if (zipFile.exists()) {
                val originList = File(unZipFolderPath).listFiles()?.toMutableList() ?: mutableListOf()
                val unZipList = if (originList.isEmpty() || originList.size < 5) {
                    ZipUtil.unZipFolder(zipFile.absolutePath, unZipFolderPath)
                } else {
                    originList
                }
                LogUtil.w("PaddleTts download model unZipSize=" + unZipList.size)
                unZipList.size >= 5
            } else {
                false
            }
        }

        /**
         * Each progress percentage is written into the activity's loading text.
         */
        private fun downloadModuleInBackground(activity: BaseActivity): Boolean {
            return downloadModule {
                activity.showLoading(
                    activity.getString(R.string.tts_set_paddle_module_downing_progress, it)
                )
            }
        }

        /**
         * Switches TtsManager to the current engine and announces success by speech and by toast.
         */
        private fun onModuleReady(activity: BaseActivity) {
            TtsManager.updateTtsEngine()
            val text = activity.getString(R.string.tts_set_tts_engine_switch_success)
            TtsManager.ttsPlay(text)
            ToastUtil.showToastInfo(activity.getString(R.string.tts_set_tts_engine_switch_success), true)
        }

        /**
         * Bolts continuation that requires a non-null task with a result. On success it stores the
         * inner-TTS setting and switches engines on a background thread; on failure it shows a
         * toast. Either way the caller gets the flag and the loading dialog is dismissed.
         */
        private fun onDownloadTaskDone(
            activity: BaseActivity,
            successCallback: ((Boolean) -> Unit),
            task: Task<Boolean>?
        ): Any? {
            val success = task!!.result!!
            if (success) {
                SpUtils.setUseInnerTts(true)
                BoltsUtil.excuteInBackground {
                    onModuleReady(activity)
                }
            } else {
                ToastUtil.showToastInfo(activity.getString(R.string.tts_set_paddle_module_down_failed), true)
            }
            successCallback.invoke(success)
            activity.dismissLoading()
            return null
        }

        /**
         * UI entry point: shows loading at 0%, runs the download in the background and hands the
         * result to onDownloadTaskDone.
         */
        fun downloadModule(activity: BaseActivity, successCallback: ((Boolean) -> Unit)) {
            activity.showLoading(activity.getString(R.string.tts_set_paddle_module_downing_progress, 0))
            BoltsUtil.excuteInBackground(
                { downloadModuleInBackground(activity) },
                { task -> onDownloadTaskDone(activity, successCallback, task) }
            )
        }
    }
}
