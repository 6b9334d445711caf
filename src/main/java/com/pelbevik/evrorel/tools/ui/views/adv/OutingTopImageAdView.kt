/*
 * Shows one banner ad in a detail screen. Each time the view is attached to a window it requests
 * the banner list and shows the first entry, or hides itself when the request fails or returns
 * nothing. setData stores the ad and fills the image, title and optional description. A tap on the
 * container routes by the ad's linkType to a web page, tag subject, mini program, or, for
 * all-digit link content, a track, album, team, user or business outing screen, then reports a
 * click event. The close icon only forwards to adListener; hiding the view is left to the
 * listener.
 */
package com.pelbevik.evrorel.tools.ui.views.adv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.dynamic.TagInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.business.models.ad.OutingDetailAdInfo
import com.pelbevik.evrorel.tools.databinding.ViewOutingTopImageAdBinding
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.TagSubjectActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamApplyJoinActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsDataActivity
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.RegexpUtil

import org.apache.commons.httpclient.NameValuePair

import app.analytics.keys.UmengReporter as EventStatistics

class OutingTopImageAdView : RelativeLayout {
    private val binding: ViewOutingTopImageAdBinding
    /**
     * Stays null until setData runs, so taps on the container before then do nothing.
     */
    private var adInfo: OutingDetailAdInfo? = null

    /**
     * adId and adTitle mirror the stored ad, falling back to 0 and an empty string when those
     * fields are null.
     */
    var adId: Long = 0
    var adTitle: String = ""

    var adListener: AdCloseListener? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        binding = ViewOutingTopImageAdBinding.inflate(LayoutInflater.from(context), this, true)

        binding.ivClose.setOnClickListener {
            adListener?.onADClose()
        }
        binding.rlAdContainer.setOnClickListener {
            adInfo?.let { info ->
                when (info.linkType) {
                    1 -> {
                        IntentUtil.launchWebBrowserOrOtherActivity(getContext(), info.linkContent, info.adTitle)
                    }
                    7 -> {
                        // Null or non-numeric link content gives a tag id of 0.
                        TagSubjectActivity.start(getContext(), TagInfo(info.linkContent?.toLongOrNull().orZero(), ""))
                    }
                    8 -> {//小程序
                        info.linkContent?.let {
                            // Link content must hold a semicolon; the text before the first one is
                            // the app id and the text after it, up to any second semicolon, is the
                            // path, so "a;b" opens path b of app a.
                            if (it.contains(";")) {
                                val array = it.split(";")
                                val appId = array[0]
                                val path = array[1]
                                TrackMapLoader.openWeixinMiniProgram(BaseActivity.fromContext(getContext()), appId, path)
                            }
                        }
                    }
                    //数字ID跳转 2 track 3 album 4 team 5 user 6 business
                    else -> {
                        // Types 2 to 6 need all-digit link content; any other type, or non-numeric
                        // content, opens nothing.
                        if (RegexpUtil.isAllNumber(info.linkContent)) {
                            val id = info.linkContent?.toLong().orZero()
                            when (info.linkType) {
                                2 -> {
                                    TrackDownDetailMapActivity.start(getContext(), id, false)
                                }
                                3 -> {
                                    TrackAlbumDetailActivity.startById(getContext(), id)
                                }
                                4 -> {
                                    // A team already in the local team database opens its data
                                    // screen; otherwise the join-request screen opens.
                                    if (ZTeamInfoAppDB.getInstance().query(id) != null)
                                        TeamsDataActivity.start(getContext(), id)
                                    else
                                        TeamApplyJoinActivity.start(getContext(), id)
                                }
                                5 -> {
                                    OtherUserInfoActivity.start(getContext(), id)
                                }
                                6 -> {
                                    BusinessOutingDetailActivity.start(getContext(), id)
                                }
                            }
                        }
                    }
                }
                // Sent after every branch, including when no screen was opened.
                EventStatistics.onEvent("OutingAdClick", NameValuePair("title+code", "${info.adTitle}+${info.id}"))
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so detaching and re-attaching the view fetches and applies the
        // banner again.
        BuddyActivityProxy.getDetailBanner(this, 0, object : HttpCallback<ArrayList<OutingDetailAdInfo>>() {
            override fun onAfterUIThread(t: ArrayList<OutingDetailAdInfo>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // Only result code 0 with a non-empty list counts as success; only the first ad is
                // used.
                if (resultCode == 0 && t != null && !t.isEmpty()) {
                    visibility = View.VISIBLE
                    setData(t[0])
                } else {
                    visibility = View.GONE
                }
            }
        })
    }

    fun setData(data: OutingDetailAdInfo) {
        this.adInfo = data
        adId = data.id.orZero()
        adTitle = data.adTitle ?: ""
        // A missing file id loads image id 0.
        binding.ivImage.loadImageById(data.fileId.orZero())
        binding.tvTitle.text = data.adTitle
        // The description is hidden when null or empty; the title is set as given, even when null.
        if (data.adDesc.isNullOrEmpty()) {
            binding.tvDesc.visibility = View.GONE
        } else {
            binding.tvDesc.visibility = View.VISIBLE
            binding.tvDesc.text = data.adDesc
        }
    }

    interface AdCloseListener {
        fun onADClose()
    }
}
