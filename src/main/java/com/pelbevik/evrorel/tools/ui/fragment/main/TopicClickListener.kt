/*
 * Routes a tap on a topic card: an article with a positive data id opens an outing detail screen,
 * and any other article opens its URL in the common web view.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import android.view.View
import com.pelbevik.evrorel.domain.HomePageFollowInfo
import com.pelbevik.evrorel.tools.list.multitype.FoundTopicView
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity

class TopicClickListener(private val info: HomePageFollowInfo?, val topicView: FoundTopicView) : (View?) -> Unit {
    override fun invoke(p1: View?) {
        // A null info, extension or article ends the tap without any navigation.
        val articleInfo = info?.articleInfoExt?.articleInfo ?: return
        if (articleInfo.dataId > 0) {
            // Sub types 0 and 1 go to the outing screen with the sub type converted to a byte; any
            // other value, such as 2, goes to the business outing screen.
            when (articleInfo.subType) {
                1, 0 -> OutingDetailActivity.startFromView(topicView, articleInfo.dataId, articleInfo.subType.toByte())
                else -> BusinessOutingDetailActivity.start(topicView, articleInfo.dataId)
            }
        } else {
            CommonWebviewActivity.launch(topicView.context, articleInfo.url, "", false)
        }
    }
}
