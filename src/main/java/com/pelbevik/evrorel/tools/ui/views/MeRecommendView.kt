/*
 * Shows a titled card whose items are laid out in a four-column grid, where each cell shows a name
 * and an image and opens a destination when tapped. setData sets the header text and picks the
 * header and background icons by comparing that text with localized strings. It then refills the
 * one shared item list in place and attaches a new adapter over that list. The adapter accepts
 * several item types. It reduces each item to a name and an image id, then routes taps by type to
 * a mini program, a web page, a prefecture page or a tool screen that needs a login.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.util.HttpUrlUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.pelbevik.evrorel.domain.MiniInfo
import com.pelbevik.evrorel.domain.ModuleData
import com.pelbevik.evrorel.domain.ModuleInfo
import com.pelbevik.evrorel.domain.OutdoorToolsInfo
import com.pelbevik.evrorel.domain.PromoteInfo
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.prefecture.PrefectureData
import com.pelbevik.evrorel.tools.databinding.ViewMeRecommendBinding
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.activity.BodyDataActivity
import com.pelbevik.evrorel.tools.ui.activity.CommonRegistrantsActivity
import com.pelbevik.evrorel.tools.ui.activity.call.SetCallInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.listing.MyOutdoorListingActivity
import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureHomePageActivity
import com.pelbevik.evrorel.tools.ui.activity.settings.InputJinweiduActivity
import com.pelbevik.evrorel.tools.ui.activity.settings.SpeedConversionActivity
import com.pelbevik.evrorel.tools.utils.setHttpImageURI
import com.evrorel.utils.ResourceUtil
import pl.droidsonroids.gif.GifImageView

class MeRecommendView constructor(
    context: Context,
    atts: AttributeSet? = null,
) : RelativeLayout(context, atts) {
    /**
     * Inflates the layout and attaches it to this view in one step, so the child views exist as
     * soon as construction finishes.
     */
    private val binding = ViewMeRecommendBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until the first non-null setData call, then is replaced on every later call.
     */
    private var adapter: RecommendAdapter? = null
    /**
     * One list instance holds items of mixed types, and the adapter reads it directly, so clearing
     * and refilling it changes what the grid shows.
     */
    private val datasLazy by lazy {
        ArrayList<Any>()
    }


    init {
        // Four cells per row, scrolling vertically.
        binding.rvRecommend.layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
    }

    /**
     * 刷新适配器
     */
    private fun refreshAdapter() {
        // Each new adapter is built over the same list from getDatas, so attaching it makes the
        // grid rebind every cell from the current list contents.
        adapter = RecommendAdapter()
        binding.rvRecommend.adapter = adapter
        adapter?.notifyDataSetChanged()
    }


    /**
     * 配置数据
     */
    fun setData(data: ModuleData?) {
        // Null data leaves the current title, icons and items as they were.
        data ?: return
        binding.tvRecommend.text = data.name
        // Matching uses the localized strings of the current resources, so the icon pair follows
        // the displayed name. A name that matches none of the three strings gets ic_set_up_27 with
        // ic_set_up_32.
        when (data.name) {
            ResourceUtil.getString(R.string.setupfragment_1701866224759_9) -> {
                binding.tvRecommend.setCompoundDrawables(
                    ContextCompat.getDrawable(context, R.mipmap.ic_set_up_19)?.mutate()?.also {
                        // setCompoundDrawables draws with the bounds already set on the drawable,
                        // so they are set to the intrinsic size here.
                        it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                    },
                    null, null, null
                )
                binding.ivRecommend.setImageResource(R.mipmap.ic_set_up_26)
            }

            ResourceUtil.getString(R.string.setupfragment_1701866224759_10) -> {
                binding.tvRecommend.setCompoundDrawables(
                    ContextCompat.getDrawable(context, R.mipmap.ic_set_up_29)?.mutate()?.also {
                        it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                    },
                    null, null, null
                )
                binding.ivRecommend.setImageResource(R.mipmap.ic_set_up_32)
            }

            ResourceUtil.getString(R.string.my_mini_program) -> {
                binding.tvRecommend.setCompoundDrawables(
                    ContextCompat.getDrawable(context, R.mipmap.ic_set_up_28)?.mutate()?.also {
                        it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                    },
                    null, null, null
                )
                binding.ivRecommend.setImageResource(R.mipmap.ic_set_up_26)
            }

            else -> {
                binding.tvRecommend.setCompoundDrawables(
                    ContextCompat.getDrawable(context, R.mipmap.ic_set_up_27)?.mutate()?.also {
                        it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                    },
                    null, null, null
                )
                binding.ivRecommend.setImageResource(R.mipmap.ic_set_up_32)
            }
        }

        // Clearing first keeps items from an earlier call out of the grid; a null items list
        // leaves the grid empty.
        getDatas().clear()
        data.items?.let { getDatas().addAll(it) }
        refreshAdapter()
    }

    private fun getDatas(): ArrayList<Any> {
        return datasLazy
    }

    /**
     * Binds itemview_promote cells straight from the shared list.
     */
    private inner class RecommendAdapter : CommonAdapter<Any>(context, R.layout.itemview_promote, getDatas()) {
        override fun convert(holder: ViewHolder, info: Any, position: Int) {
            val tvData: TextView = holder.getView(R.id.tvData)
            val ivData: GifImageView = holder.getView(R.id.ivData)
            // Each known type becomes a display name and an image id, with null ids turned into 0.
            // An unknown type gives an empty name and 0. OutdoorToolsInfo always gets 0 here
            // because its picture is set from a local resource below.
            val (dataName, dataId: Long) = when (info) {
                is MiniInfo -> {
                    Pair(info.name ?: "", info.picId.orZero())
                }

                is PromoteInfo -> {
                    Pair(info.name ?: "", info.picId.orZero())
                }

                is PrefectureData -> {
                    Pair(info.name, info.cover.orZero())
                }

                is OutdoorToolsInfo -> {
                    Pair(info.name, 0L)
                }

                is ModuleInfo -> {
                    Pair(info.name ?: "", info.icon.orZero())
                }

                else -> {
                    Pair("", 0L)
                }
            }
            tvData.text = dataName
            when (info) {
                is OutdoorToolsInfo -> {
                    ivData.setImageResource(info.picId)
                }

                is ModuleInfo -> {
                    // Type 2 modules keep a local drawable resource id in icon, so it is converted
                    // to Int and set directly instead of loaded over the network.
                    if (info.moduleType == 2) {
                        ivData.setImageResource(info.icon.orZero().toInt())
                    } else {
                        if (dataId > 0) {
                            // A positive id is turned into an image address by HttpUrlUtil, and
                            // zero or below shows the grey placeholder. For example, a ModuleInfo
                            // with a null icon gives 0, so it shows the placeholder.
                            ivData.setHttpImageURI(HttpUrlUtil.getUrlFromIdOrUrl("" + dataId, 91.toByte()))
                        } else {
                            ivData.setImageResource(R.drawable.bg_loading_grey_image_padding)
                        }
                    }
                }

                else -> {
                    if (dataId > 0) {
                        ivData.setHttpImageURI(HttpUrlUtil.getUrlFromIdOrUrl("" + dataId, 91.toByte()))
                    } else {
                        ivData.setImageResource(R.drawable.bg_loading_grey_image_padding)
                    }
                }
            }
            // The click listener is on the whole cell and captures this position's item.
            holder.getView<View>(R.id.rlDatas).setOnClickListener {
                if (info is MiniInfo) {
                    // A MiniInfo with an empty miniSourceId matches none of the later branches, so
                    // tapping it does nothing.
                    if (!TextUtils.isEmpty(info.miniSourceId)) {
                        TrackMapLoader.openWeixinMiniProgram(
                            BaseActivity.fromContext(context),
                            info.miniSourceId,
                            info.miniPath
                        )
                        return@setOnClickListener
                    }
                }
                if (info is ModuleInfo) {
                    val type = info.moduleType
                    val content = info.value
                    // The first matching case wins. Type 1 with ';' in its value opens a mini
                    // program using the first two elements of getMiniInfo(). Type 0 with a value
                    // opens that value as a web page. Type 3 with a positive dataId opens a
                    // prefecture page. Type 2 with a tool type other than -1 opens a tool screen.
                    // Any other combination does nothing.
                    when {
                        // The emptiness check comes before the assertion, so content is non-null
                        // when the assertion runs.
                        type == 1 && !TextUtils.isEmpty(content) && content!!.contains(";") -> {
                            val value = info.getMiniInfo()
                            TrackMapLoader.openWeixinMiniProgram(BaseActivity.fromContext(context), value[0], value[1])
                        }
                        info.moduleType == 0 && !info.value.isNullOrEmpty() -> {
                            CommonWebviewActivity.launch(context, info.value, "")
                        }
                        info.moduleType == 3 && info.dataId.orZero() > 0L -> {
                            PrefectureHomePageActivity.launch(
                                context,
                                info.dataType.orZero().toInt(),
                                info.dataId.orZero(),
                                2
                            )
                        }
                        info.moduleType == 2 && info.type != -1 -> {
                            // Every tool screen sits behind checkLogin, and when it returns false
                            // this code launches nothing.
                            if (AuthManager.getInstance().checkLogin(context)) {
                                when (info.type) {
                                    1 -> {
                                        BaseActivity.launchActivity(context, CommonRegistrantsActivity::class.java)
                                    }
                                    2 -> {
                                        BaseActivity.launchActivity(context, SetCallInfoActivity::class.java)
                                    }
                                    3 -> {
                                        BaseActivity.launchActivity(context, BodyDataActivity::class.java)
                                    }
                                    4 -> {//经纬度转换
                                        // fromContext can return null, and in that case no screen
                                        // opens.
                                        BaseActivity.fromContext(context)?.let { InputJinweiduActivity.launch(it) }
                                    }
                                    5 -> {//距离速度转换
                                        BaseActivity.launchActivity(context, SpeedConversionActivity::class.java)
                                    }
                                    else -> {
                                        // Any other tool type, such as 0 or anything above 5,
                                        // opens the outdoor listing screen.
                                        BaseActivity.launchActivity(context, MyOutdoorListingActivity::class.java)
                                    }
                                }
                            }
                        }
                    }
                } else if (info is PromoteInfo) {
                    // The promote url is passed on as it is, with an empty second argument.
                    CommonWebviewActivity.launch(context, info.url, "")
                } else if (info is PrefectureData) {
                    // Unlike the ModuleInfo branch, this one has no positive-dataId check before
                    // launching.
                    PrefectureHomePageActivity.launch(
                        context,
                        info.dataType,
                        info.dataId,
                        2
                    )
                } else if (info is OutdoorToolsInfo) {
                    if (AuthManager.getInstance().checkLogin(context)) {
                        // This follows the same mapping as the ModuleInfo tool branch, but it has
                        // no case 5, so type 5 falls through to the outdoor listing screen.
                        when (info.type) {
                            1 -> {
                                BaseActivity.launchActivity(context, CommonRegistrantsActivity::class.java)
                            }
                            2 -> {
                                BaseActivity.launchActivity(context, SetCallInfoActivity::class.java)
                            }
                            3 -> {
                                BaseActivity.launchActivity(context, BodyDataActivity::class.java)
                            }
                            4 -> {
                                BaseActivity.fromContext(context)?.let { InputJinweiduActivity.launch(it) }
                            }
                            else -> {
                                BaseActivity.launchActivity(context, MyOutdoorListingActivity::class.java)
                            }
                        }
                    }
                }
            }
        }
    }

}
