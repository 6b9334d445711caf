/*
 * Describes one advertisement picture: its file id, a target id, pixel size, an optional link, a
 * click handler and an optional local drawable resource. The two factories build it from an Icon
 * or an AdvertisementInfo, filling 0 for a missing file record. For advertisements the target id
 * is parsed from the target URL. The default click handler records statistics for the clicked view
 * and then opens the link.
 */
package com.pelbevik.evrorel.tools.ui.views.adv

import android.text.TextUtils
import android.view.View
import com.pelbevik.android.entity.input.AdvertisementInfo
import com.pelbevik.android.entity.input.equipment.Icon
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.login.business.proxy.appendStatisticsSourceView
import com.pelbevik.evrorel.tools.utils.IntentUtil
import org.jetbrains.anko.doAsync
import java.util.regex.Pattern

/**
 * The default listener runs on a background thread through doAsync: it always records the view for
 * statistics, and opens the link with the view's source appended only when url is not null.
 */
data class AdInfo(val picId: Long, val targetId: String, val picWidth: Int, val picHeight: Int, val url: String?,
                  val clickListener: View.OnClickListener = View.OnClickListener { view ->
                      doAsync {
                          Statistics.trackView(view)
                          if (url != null) {
                              IntentUtil.launchWebBrowserOrOtherActivity(view.context, url.appendStatisticsSourceView(view), "")
                          }
                      }
                  },
                  val resId: Int? = null) {

    // Height divided by width; for example, 750x300 gives 0.4. It is null when either side is zero
    // or negative, and setDatas skips such pictures when sizing the banner.
    val aspectRatio get() = if (picWidth > 0 && picHeight > 0) picHeight.toFloat() / picWidth else null

    // Used for a local drawable: ids and sizes are zero, so aspectRatio is null.
    constructor(resId: Int, url: String) : this(0, "", 0, 0, url, resId = resId)

    companion object {

        fun fromIcon(icon: Icon): AdInfo {
            val fileDto = icon.fileDto
            return AdInfo(fileDto?.fileId ?: 0, icon.id.toString(), fileDto?.width ?: 0, fileDto?.height ?: 0, icon.url)
        }

        fun fromAdvertisement(info: AdvertisementInfo): AdInfo {
            val pic = info.pic
            return AdInfo(pic?.fileId ?: 0, parseTargetId(info.target_url), pic?.width ?: 0, pic?.height ?: 0, info.target_url)
        }

        // Prefers the id taken from the URL path, then falls back to the query parameters. Without
        // a '?', indexOf gives -1, so the whole string is scanned. A later matching parameter
        // overrides an earlier one. For example, "x?a=1&user_id=42" gives "42". It returns "" when
        // nothing matches.
        private fun parseTargetId(s: String): String {
            val idFromUrl = extractIdFromUrl(s)
            if (!TextUtils.isEmpty(idFromUrl)) {
                return idFromUrl!!
            }
            val findIndex = s.indexOf("?") + 1
            val params = s.substring(findIndex).split("&")
            var targetId = ""
            params.forEach {
                // Pattern.matches must match the whole parameter. A value that contains another
                // '=' splits into more than two parts and is ignored.
                if (Pattern.matches("(id=.*)|(.*_id=.*)|(.*Id=.*)", it)) {
                    val list = it.split("=")
                    if (list.size == 2) {
                        targetId = list.get(1)
                    }
                }
            }
            return targetId
        }

        //在线活动 如：/d-abcd.htm?password=aaa&source=bbb
        private fun extractIdFromUrl(url: String): String? {
            // Group 2 is the lowercase alphanumeric segment between the fixed prefix and ".htm".
            // The id is returned only when the whole URL fits the pattern.
            val p = Pattern.compile("(http://event.outdoor.example/d-)([0-9a-z]+)(\\.htm.*)")
            val m = p.matcher(url)
            if (m.matches() && m.groupCount() >= 3) {
                return m.group(2)
            }
            return null
        }
    }

}
