/*
 * Shows one advertisement as a cover image, title and subtitle, and makes the whole view open that
 * advertisement when tapped. setData fills the views only for non-null data, but it installs the
 * click listener in every case. On a tap, the handler picks a mini program or a web target from
 * the same data object.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.AdvertisementInfo
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.HomePageGeneralRecommendItemViewBinding
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.IntentUtil
import org.jetbrains.anko.doAsync

class HomePageGneeralRecommendItemView(context: Context, attrs: AttributeSet?=null) : RelativeLayout(context, attrs) {
    private val binding = HomePageGeneralRecommendItemViewBinding.inflate(LayoutInflater.from(context), this)

    fun setData(data: AdvertisementInfo?, index: Int) {
        data?.let {
            // When the picture or its id is null, orZero turns the id into 0. The default resource
            // is set before the load starts.
            binding.ivCover.setDefaultResId(R.drawable.icon_loading_small).loadImageById(data.pic?.picId().orZero())
            binding.tvTitle.text = data.name
            binding.tvDescribe.text = data.subtitle
        }

        setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            // With null data the listener is still attached, but a tap only runs the repeat-click
            // guard.
            data?.let { info ->
                info.doAsync {
                    // A non-empty miniSourceId takes priority over target_url. If both are
                    // missing, the tap opens nothing.
                    if (!info.miniSourceId.isNullOrEmpty()) {
                        TrackMapLoader.openWeixinMiniProgram(BaseActivity.fromContext(context), info.miniSourceId, info.miniPath)
                    } else if (info.target_url != null) {
                        IntentUtil.launchWebBrowserOrOtherActivity(context, info.target_url, "")
                    }
                }
            }
        }
    }
}
