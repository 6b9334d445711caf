/*
 * Holds one feed entry, serializable so it can be passed whole, and acts on a tap on its link.
 * handleLinkJump does nothing without a link or url. For link type 3 it gets appId and page from
 * getAppId and hands them to TrackMapLoader with an activity found for the context. Any other type
 * opens the url through IntentUtil.
 */
package com.pelbevik.evrorel.domain

import android.content.Context
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import java.io.Serializable

data class Feed(
    var id: String? = null,
    var type: Int? = null,
    var bizId: String? = null,
    var cover: Cover? = null,
    var title: String? = null,
    var subTitle: String? = null,
    var author: SimpleUser? = null,
    var liked: Boolean? = null,
    var likeCount: Int? = null,
    var link: Link? = null,
    var location: Location? = null,
    var time: Long? = null,
) : Serializable {
    /**
     * Reads the appId and page parameters from the link url.
     *
     * @return appId and page, empty where missing
     */
    fun getAppId(): Array<String> {
        // With no link or url this returns two empty strings, so callers can always read index 0
        // and 1.
        val split = link?.url?.split("&") ?: return arrayOf("", "")
        var outAppId = ""
        var outPage = ""
        split.forEach {
            // Trailing empty parts are dropped, so "appId=" leaves one element and the value falls
            // back to "". For "appId=a1&page=home" the result is ["a1", "home"], and a repeated
            // key overwrites the earlier value.
            val split1 = it.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (split1.getOrNull(0) == "appId") {
                outAppId = split1.getOrElse(1) { "" }
            } else if (split1.getOrNull(0) == "page") {
                outPage = split1.getOrElse(1) { "" }
            }
        }
        return arrayOf(outAppId, outPage)
    }

    fun handleLinkJump(context: Context) {
        link?.let { olink ->
            olink.url?.let { url ->
                if (olink.type == 3) {
                    val infoValues = getAppId()
                    if (infoValues.isNotEmpty()) {
                        val appId = infoValues[0]
                        val page = infoValues[1]
                        // Only a non-empty appId opens anything; an empty page is still passed on.
                        if (appId.isNotEmpty() && appId.length > 0) {
                            val activity = BaseActivity.fromContext(context)
                            TrackMapLoader.openWeixinMiniProgram(activity, appId, page)
                        }
                    }
                } else {
                    IntentUtil.launchWebBrowserOrOtherActivity(context, url, "")
                }
            }
        }
    }
}
