/*
 * Appends tracking events to a file as newline-delimited JSON, one object per line, and reads or
 * checks such files back. The constructor opens the file in append mode and creates missing parent
 * folders, so existing lines are kept. Each write rejects text holding CR or LF, then writes one
 * line and flushes right away. eventCount counts only lines written through this instance, while
 * fileSize reads the whole file on disk. The companion helpers open a fresh writer per call and
 * close it through use.
 */
package com.pelbevik.evrorel.tools.utils.tracking

import com.pelbevik.evrorel.tools.utils.LogUtil
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException

/**
 * NDJSON格式文件写入器。
 *
 * 使用流式写入，每次写入一个JSON对象并换行，不需要保存整个数组到内存。
 * 文件格式：每行一个 JSON 对象，以 LF (\n) 结尾。
 */
class NdjsonWriter @Throws(IOException::class) constructor(private val file: File) : AutoCloseable {

    private val TAG = "NdjsonWriter"

    /**
     * Set in init and kept until close, which nulls it; every write goes through this one buffered
     * stream.
     */
    private var writer: BufferedWriter? = null

    /**
     * 获取写入的事件数量
     */
    var eventCount: Int = 0
        private set

    /**
     * 获取文件大小
     */
    val fileSize: Long
        get() = try {
            // Includes lines written before this writer opened the file; any exception here yields
            // 0 instead of failing.
            file.length()
        } catch (e: Exception) {
            0L
        }

    /**
     * 初始化写入器
     */
    init {
        try {
            // A false result from mkdirs is ignored, so a failure only shows when FileWriter
            // throws below.
            file.parentFile?.mkdirs()
            // The true flag opens in append mode, so repeated appendEvent or writeToFile calls on
            // one file add lines instead of overwriting.
            writer = BufferedWriter(FileWriter(file, true))
            LogUtil.d(TAG, "NdjsonWriter initialized: ${file.absolutePath}")
        } catch (e: IOException) {
            LogUtil.e(TAG, "Failed to initialize NdjsonWriter", e)
            // Rethrown so the caller never gets a writer without an open stream.
            throw e
        }
    }

    /**
     * 写入单个事件
     *
     * @param event 轨迹事件
     * @return 是否写入成功
     */
    fun writeEvent(event: TrackEvent): Boolean {
        return try {
            val json = event.toJsonString()

            // 验证 JSON 不包含换行符
            if (json.contains('\n') || json.contains('\r')) {
                // A raw line break would split one object across two lines, so the event is
                // refused, nothing is written and eventCount is unchanged.
                LogUtil.e(TAG, "JSON contains newline characters, invalid for NDJSON format")
                return false
            }

            writer?.apply {
                write(json)
                newLine()  // LF (\n)
                flush()    // 每次刷新，确保数据写入
            }

            // Counted only after the line is written and flushed without an IOException.
            eventCount++
            LogUtil.d(TAG, "Event written: ${event.eventId}, total: $eventCount")
            true
        } catch (e: IOException) {
            LogUtil.e(TAG, "Failed to write event: ${event.eventId}", e)
            false
        }
    }

    /**
     * 批量写入事件
     *
     * @param events 事件列表
     * @return 成功写入的数量
     */
    fun writeEvents(events: List<TrackEvent>): Int {
        // Events are written one by one, and a rejected or failed event does not stop later ones:
        // for 5 events where one holds a newline, 4 is returned.
        var successCount = 0
        for (event in events) {
            if (writeEvent(event)) {
                successCount++
            }
        }
        return successCount
    }

    /**
     * 直接写入原始 JSON 字符串
     * 用于已有 JSON 字符串的情况
     *
     * @param jsonString JSON 字符串
     * @return 是否写入成功
     */
    fun writeRawJson(jsonString: String): Boolean {
        // Same line rules as writeEvent, but the string is not parsed, so any newline-free text is
        // accepted and counted.
        return try {
            // 验证不包含换行符
            if (jsonString.contains('\n') || jsonString.contains('\r')) {
                LogUtil.e(TAG, "JSON contains newline characters, invalid for NDJSON format")
                return false
            }

            writer?.apply {
                write(jsonString)
                newLine()
                flush()
            }
            eventCount++
            true
        } catch (e: IOException) {
            LogUtil.e(TAG, "Failed to write raw JSON", e)
            false
        }
    }

    /**
     * 刷新缓冲区
     */
    fun flush() {
        // Errors are logged and swallowed, never thrown.
        try {
            writer?.flush()
        } catch (e: IOException) {
            LogUtil.e(TAG, "Failed to flush", e)
        }
    }

    /**
     * 关闭写入器
     */
    override fun close() {
        try {
            // Closing the BufferedWriter also closes the FileWriter it wraps, so the size read
            // next reflects all data written.
            writer?.close()
            val fileSize = fileSize
            LogUtil.d(TAG, "NdjsonWriter closed, total events: $eventCount, file size: $fileSize bytes")
        } catch (e: IOException) {
            LogUtil.e(TAG, "Failed to close writer", e)
        } finally {
            // Cleared even if close throws, so a second close does nothing.
            writer = null
        }
    }

    companion object {

        /**
         * 创建写入器的便捷方法
         *
         * @param file 目标文件
         * @param events 要写入的事件列表
         * @return 成功写入的事件数量
         */
        @JvmStatic
        @Throws(Exception::class)
        fun writeToFile(file: File, events: List<TrackEvent>): Int {
            // use closes the writer even if writeEvents throws. Despite the name, lines are
            // appended after any existing content.
            NdjsonWriter(file).use { writer ->
                return writer.writeEvents(events)
            }
        }

        /**
         * 追加事件到现有文件
         *
         * @param file 目标文件
         * @param event 要追加的事件
         * @return 是否成功
         */
        @JvmStatic
        @Throws(Exception::class)
        fun appendEvent(file: File, event: TrackEvent): Boolean {
            // Each call opens and closes the file. A constructor IOException reaches the caller.
            NdjsonWriter(file).use { writer ->
                return writer.writeEvent(event)
            }
        }

        /**
         * 从 NDJSON 文件读取事件列表
         *
         * @param file NDJSON 文件
         * @return 事件列表
         */
        @JvmStatic
        fun readFromFile(file: File): List<TrackEvent> {
            val events = mutableListOf<TrackEvent>()
            // A missing file gives an empty list rather than an error.
            if (!file.exists()) {
                return events
            }

            try {
                // Blank lines are skipped. A line that fails to parse is logged and dropped, so
                // the list can be shorter than the file's line count.
                file.bufferedReader(Charsets.UTF_8).useLines { lines ->
                    lines.forEach { line ->
                        if (line.isNotBlank()) {
                            try {
                                val event = TrackEvent.fromJsonString(line)
                                events.add(event)
                            } catch (e: Exception) {
                                LogUtil.e("NdjsonWriter", "Failed to parse line: $line", e)
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                // On a read error, the events parsed before it are still returned.
                LogUtil.e("NdjsonWriter", "Failed to read file: ${file.absolutePath}", e)
            }

            return events
        }

        /**
         * 验证 NDJSON 文件格式是否正确
         *
         * @param file NDJSON 文件
         * @return 验证结果，Pair(有效行数, 无效行数)
         */
        @JvmStatic
        fun validateFile(file: File): Pair<Int, Int> {
            // Only checks that each non-blank line parses as a JSON object, not that it forms a
            // TrackEvent: the lines "{}", blank, "x" give Pair(1, 1).
            var validCount = 0
            var invalidCount = 0

            // A missing file gives the same result as an empty one.
            if (!file.exists()) {
                return Pair(0, 0)
            }

            try {
                file.bufferedReader(Charsets.UTF_8).useLines { lines ->
                    lines.forEachIndexed { index, line ->
                        if (line.isNotBlank()) {
                            try {
                                // 尝试解析为 JSONObject 验证格式
                                org.json.JSONObject(line)
                                validCount++
                            } catch (e: Exception) {
                                // index also counts blank lines, so the logged number is the
                                // file's 1-based line number.
                                invalidCount++
                                LogUtil.e("NdjsonWriter", "Invalid JSON at line ${index + 1}: $line", e)
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                LogUtil.e("NdjsonWriter", "Failed to validate file: ${file.absolutePath}", e)
            }

            return Pair(validCount, invalidCount)
        }
    }
}
