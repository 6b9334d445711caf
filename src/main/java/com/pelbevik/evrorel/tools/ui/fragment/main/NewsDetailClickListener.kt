/*
 * Opens a followed item's news detail page in the common web view, passing an empty string as the
 * third argument.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import android.view.View
import AppUrls.AdvancedAnalysisUrl
import com.pelbevik.evrorel.domain.HomePageFollowInfo
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils

class NewsDetailClickListener(val info: HomePageFollowInfo?, val fragment: HpmePageFollowFragment): (View?) -> Unit {
    override fun invoke(p1: View?) {
        ButtonUtils.avoidClickRepeatly(p1)
        // The URL is the base constant followed by the news id as text, so an id of 42 gives the
        // constant plus "42".
        val url = AdvancedAnalysisUrl.NEWS_DETAIL + info?.newsInfo?.id
        CommonWebviewActivity.launch(fragment.context, url, "")
    }

}
