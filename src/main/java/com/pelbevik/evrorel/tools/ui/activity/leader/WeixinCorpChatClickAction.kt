/*
 * Click handler that opens a corp chat through TrackMapLoader.openWeixinCorpChat with fixed
 * identifiers, using the activity's mActivity as context.
 */
package com.pelbevik.evrorel.tools.ui.activity.leader

import android.view.View

import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader

class WeixinCorpChatClickAction (private val leaderActivity: LeaderCertificationSpaceActivity):(View?)->Unit{
    override fun invoke(p1: View?) {
        TrackMapLoader.openWeixinCorpChat(leaderActivity.mActivity, "YOUR_CORP_ID", "https://work.weixin.qq.com/kfid/YOUR_KF_ID")
    }

}
