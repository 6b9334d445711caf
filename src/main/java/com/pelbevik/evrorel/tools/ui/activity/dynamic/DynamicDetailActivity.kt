package com.pelbevik.evrorel.tools.ui.activity.dynamic

import android.view.View
import android.widget.FrameLayout
import app.util.MainHandler
import com.pelbevik.android.entity.input.CommentInfo
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.entity.input.dynamic.RelativeInfo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.list.adapter.RelativeRecommendAdapter
import com.pelbevik.evrorel.tools.listview.adapter.DelegatingListAdapter
import com.pelbevik.evrorel.tools.ui.views.adv.feed.BaseAdView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.activity_dynamic_detail.*

class DynamicDetailActivity {

    private val headerAndFooterWrapper by lazy {
        DelegatingListAdapter<RelativeInfo>(RelativeRecommendAdapter())
    }

    /**
     * 评论、点赞回调
     */
    private inner class CommentResponseListener<T> internal constructor(
            private val commentType: Byte, private val commentInfo: CommentInfo
    ) : OnResultTListener<Any> {

        /**
         * 处理主线程的操作
         */
        private inner class ResponseRunnable(private val responseData: Any?) : Runnable {
            override fun run() {
                // Assumes an array. For a comment, index 0 is an Int count and index 1 the new
                // comment id. For a praise, index 0 is the new praise count.
                val os = responseData as Array<Any>
                // Type 0 is a comment; any other value is handled as a praise here.
                if (commentType == 0.toByte()) {//评论
                    etCommentContent.setText("");
                    commentInfo.commentId = os[1] as Long
                    EventUtil.post(EventDynamicPraiseCommentChanged(1, dynamicInfo.baseInfo.dynamicId, os[0] as Int, scrollY, commentInfo, true));
                } else {//点赞
                    val authManager = AuthManager.getInstance()
                    authManager.getAuthInfo()?.let { authInfo ->
                        if (dynamicInfo.extInfo != null) {//如果动态详情已经加载完成才可以更改
                            dynamicInfo.extInfo.zanNum = os[0] as Int
                            dynamicInfo.extInfo.isZan = 1

                            val simpleUserInfo = SimpleUserInfo(authInfo.userId, authInfo.nikeName, authInfo.picId)
                            val simpleUserInfos = dynamicInfo.zanUsers
                            // Copies into a new list and puts the current user at index 0. A null
                            // zanUsers gives a one-element array.
                            val simpleUserInfosList = mutableListOf<SimpleUserInfo>()
                            simpleUserInfos?.let { simpleUserInfosList.addAll(it) }
                            simpleUserInfosList.add(0, simpleUserInfo)
                            dynamicInfo.zanUsers = simpleUserInfosList.toTypedArray()
                            updatePraiseView(dynamicInfo, false)
                            EventUtil.post(EventDynamicPraiseCommentChanged(0, dynamicInfo.baseInfo.dynamicId, dynamicInfo.extInfo.zanNum, scrollY, true));
                        }
                    }
                }
            }
        }

        override fun onResponse(code: Short, response: Int, responseMsg: String?, responseData: Any?) {
            // Code 12003 is handled the same as success.
            if (response == 0 || response == 12003) {
                // Posted to the main thread because the runnable changes views.
                MainHandler.post(ResponseRunnable(responseData))
            } else {
                if (commentType == 0.toByte()) {//评论
                    shortToast("评论失败:$responseMsg")
                } else if (commentType == 1.toByte()) {//点赞
                    shortToast("点赞失败:$responseMsg")
                    if (commentType == 1.toByte()) {

                        //当点赞动作失败时，用户需要看到点赞按钮的状态是未点赞的
                        tvDynamicDetailPraiseNum?.text = dynamicInfo.extInfo.zanNum.toString()
                        ivDynamicDetailPraise?.setImageResource(R.drawable.ic_found_praise)
                    }
                }
            }
            // Runs for every outcome, before the posted success runnable has executed.
            dismissLoading()
        }
    }

    class AdCloseListener(private val layout: FrameLayout) : BaseAdView.AdListener{
        override fun onADClose() {
            // Hides the ad container once the ad is closed.
            layout.visibility = View.GONE
        }
    }

}
