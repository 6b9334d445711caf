/*
 * Describes one set of backend endpoints (HTTP, event, file upload and download, TCP host and
 * port, web prefix) and lets the app keep a chosen set across launches. The presets come from
 * buildAll, and envirProduct is the fallback. fromLocal reads the saved set from a file in the
 * app's files directory, and save writes it back in the background. getOrCreate maps explicit
 * addresses to a preset or to a custom set, and next steps through the presets in list order.
 */
package com.pelbevik.android.sysconst

import app.util.AppContext
import com.pelbevik.evrorel.tools.extensions.getItem
import com.pelbevik.evrorel.tools.extensions.parseIntSafe
import com.pelbevik.evrorel.tools.utils.FileUtil
import org.jetbrains.anko.doAsync
import java.io.File

data class RestApiEnvir(val index: Int, val name: String, val matchUrl: String, val httpIp: String, val matchIp: String, val fileUpIp: String, val fileDownIp: String,
                        val tcpIp: String, val tcpPort: Int, val webPre: String, val mofangApiUrl: String) {

    companion object {

        /**
         * These prefixes must stay declared above envirProduct and buildAll, because companion
         * properties initialize in declaration order and the presets read them.
         */
        private var HTTP_API_PRE = "https://helper.outdoor-app.example"
        private var MATCH_API_PRE = "https://event-service.outdoor-app.example"
        private var WEB_PRE = "https://www.outdoor-app.example"
        private var MATCH_URL = "https://event.outdoor-app.example/"
        private var FILE_SER = "https://files.outdoor-app.example"
        private var FILE_DOWN_SER = "https://down-files.outdoor-app.example"
        private var TCP_API_PRE = "helper-comm.outdoor-app.example"
        private var MO_FANG_API = "http://openapi.zaitu.cn/"

        /**
         * This is resolved on first access to the companion, so AppContext must already hold a
         * context by then.
         */
        private val apiEnvirFile: File = run {
            val filesDir = AppContext.getContext().filesDir
            File(filesDir, "apiEnvir.config")
        }

        private val envirProduct: RestApiEnvir =
            RestApiEnvir(0, "\u751f\u4ea7", MATCH_URL, HTTP_API_PRE, MATCH_API_PRE, FILE_SER, FILE_DOWN_SER, TCP_API_PRE, 7900, WEB_PRE, MO_FANG_API)

        /**
         * A fresh list is built on each call, and its order is what next walks. Presets 0 and 1
         * differ only in the web prefix.
         */
        private fun buildAll(): ArrayList<RestApiEnvir> = arrayListOf(
                envirProduct,
                RestApiEnvir(1, "\u4eff\u771f", MATCH_URL, HTTP_API_PRE, MATCH_API_PRE, FILE_SER, FILE_DOWN_SER, TCP_API_PRE, 7900, "https://fz.outdoor-app.example/tbl", MO_FANG_API),
                RestApiEnvir(2, "\u5c11\u6797", "http://shaolin.event.outdoor-app.example", "https://shaolin.outdoor-app.example:7200", "http://shaolin.eventsvr.outdoor-app.example:7400", "https://shaolin.outdoor-app.example:38180/FileSvr", "https://shaolin.outdoor-app.example:38180/FileSvr", "shaolin.tcp.outdoor-app.example", 37900, "https://shaolin.outdoor-app.example", "http://openapi.test.zaitu.cn/"),
                RestApiEnvir(3, "\u6b66\u5f53", "http://wudang.event.outdoor-app.example", "https://wudang.outdoor-app.example:7200", "http://wudang.eventsvr.outdoor-app.example:7400", "https://wudang.outdoor-app.example:38180/FileSvr", "https://wudang.outdoor-app.example:38180/FileSvr", "wudang.tcp.outdoor-app.example", 57900, "https://wudang.outdoor-app.example", "http://openapi.test.zaitu.cn/"),
                RestApiEnvir(4, "\u5ce8\u7709", "http://emei.event.outdoor-app.example", "https://emei.outdoor-app.example:7200", "http://emei.eventsvr.outdoor-app.example:7400", "https://emei.outdoor-app.example:38180/FileSvr", "https://emei.outdoor-app.example:38180/FileSvr", "emei.tcp.outdoor-app.example", 47900, "https://emei.outdoor-app.example", "http://openapi.test.zaitu.cn/")
        )

        /**
         * The file is created if absent, so a first run reads zero lines and falls back to the
         * production preset. Any file with fewer than 11 lines does the same.
         */
        fun fromLocal(): RestApiEnvir {
            FileUtil.createNewFile(apiEnvirFile)
            val strings = apiEnvirFile.useLines { it.toList() }
            // one line per field, as written by toFileString()
            return if (strings.size >= 11)
                RestApiEnvir(strings[0].parseIntSafe(), strings[1], strings[2], strings[3], strings[4], strings[5], strings[6], strings[7], strings[8].parseIntSafe(), strings[9], strings[10])
            else
                envirProduct
        }

        fun getOrCreate(matchUrl: String,
                        interfaceIp: String, fileAddr: String, fileDownAddr: String,
                        socketIp: String, socketPort: Int, webUrl: String, matchIp: String, mofangApiUrl: String): RestApiEnvir {
            // Seven fields are compared, but matchUrl and mofangApiUrl are not, so a match returns
            // the preset's own values for those two rather than the ones passed in.
            return buildAll().firstOrNull {
                it.httpIp == interfaceIp && it.fileUpIp == fileAddr && it.fileDownIp == fileDownAddr && it.tcpIp == socketIp && it.tcpPort == socketPort && it.webPre == webUrl && it.matchIp == matchIp
            } ?: RestApiEnvir(-1, "", matchUrl, interfaceIp, matchIp, fileAddr, fileDownAddr, socketIp, socketPort, webUrl, mofangApiUrl)
        }
    }

    /**
     * Fields are joined by CRLF in constructor order, and useLines in fromLocal splits on it,
     * giving 11 lines.
     */
    private fun toFileString(): String = "$index\r\n$name\r\n$matchUrl\r\n$httpIp\r\n$matchIp\r\n$fileUpIp\r\n$fileDownIp\r\n$tcpIp\r\n$tcpPort\r\n$webPre\r\n$mofangApiUrl"

    operator fun next(): RestApiEnvir {
        val list = RestApiEnvir.run { buildAll() }
        // The name locates the current preset: from preset 1 this gives 2. A name not in the list,
        // such as the custom one from getOrCreate, gives -1 + 1 = 0, the production preset.
        val i = list.indexOfFirst { it.name == name } + 1
        return getItem(list, i)!!
    }

    fun save() {
        // The write runs on a background thread, so a fromLocal right after save may still read
        // the previous contents. writeText replaces the whole file.
        doAsync {
            FileUtil.createNewFile(apiEnvirFile)
            apiEnvirFile.writeText(toFileString())
        }
    }
}
