/*
 * Binds one route to a card view: cover image, difficulty badge tinted by difficulty, walk-through
 * and collect counts, name, time, suitable months, distance, climb and type labels. There are two
 * entry points: `setData(Any?)` for `LineInfo` items and `setData(RouteItemDto)`. Both fill the
 * views through the same binding, set a selection stroke and install a row click listener. The
 * click listeners delegate to file-level private functions. These either hand the item to a
 * `MapLineSelectCallback` or call `ButtonUtils.avoidClickRepeatly` and then open
 * `LineDetailActivity`.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.livinglifetechway.k4kotlin.core.orFalse
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.MapLineSelectCallback
import com.pelbevik.evrorel.tools.ImageLoader2
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfo
import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.evrorel.tools.business.models.lineinfo.RouteItemDto
import com.pelbevik.evrorel.tools.databinding.ItemviewMapLineListBinding
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.evrorel.utils.ResourceUtil
import app.util.TimeUtils as TimeFormatUtil

class MapLineListItemView(
    context: Context,
    attributeSet: AttributeSet?
) : RelativeLayout(context, attributeSet) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * RelativeLayout at construction and every method reaches them through this binding.
     */
    private val binding =
        ItemviewMapLineListBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Selected draws a 2dp stroke, green for type 0 and gray_e9e9e9 for type 1. Unselected sets a
     * transparent color with zero width. `updateShape` runs at the end of both branches, after the
     * color and width have been assigned.
     */
    private fun updateSelectionStroke(isSelected: Boolean, type: Int = 0) {
        if (isSelected) {
            binding.srlData.mStrokeColor = (
                ContextCompat.getColor(
                    context,
                    if (type == 1) R.color.gray_e9e9e9 else R.color.base_green
                )
            )
            binding.srlData.mStrokeWidth = (resources.getDimensionPixelOffset(R.dimen.dp_2))
        } else {
            binding.srlData.mStrokeColor = (
                ContextCompat.getColor(
                    context,
                    R.color.transparent
                )
            )
            binding.srlData.mStrokeWidth = (0)
        }
        binding.srlData.updateShape()
    }

    /**
     * A null list becomes an empty list, so `setLabels` always receives a non-null list. The label
     * layout, max lines and "..." ellipsis are configured before the labels are set. Every caller
     * in this file passes maxLines 1.
     */
    private fun setTypeLabels(datas: ArrayList<String>?, maxLines: Int) {
        binding.llType.apply {
            setLabelLayout(R.layout.view_map_line_type, R.id.tvLabel)
            setMaxLines(maxLines)
            setEllipsisText("...")
            setLabels(datas ?: emptyList())
        }
    }

    /**
     * `radius` is a dimension resource id, not a pixel value. It is resolved to pixels and passed
     * as a float, so R.dimen.dp_2 would give the pixel size of that resource.
     */
    fun setRadius(radius: Int) {
        binding.ivCover.setRound(context.resources.getDimensionPixelSize(radius).toFloat())
    }

    /**
     * @param item：LineInfo 或 com.pelbevik.android.entity.input.LineInfo，其它类型不处理
     * @param mode：仅对 LineInfo 生效：
     * 1：显示创建者信息，隐藏详情按钮，
     * 2：隐藏详情按钮和创建者信息，
     * 其它：显示详情按钮，隐藏创建者信息和分隔线
     */
    fun setData(
        item: Any?,
        onCallback: MapLineSelectCallback? = null,
        mode: Int = 0,
        isLast: Boolean = false
    ) {
        // Only the listed types are handled. Any other item, including null, leaves every view and
        // the previous click listener as they were.
        when (item) {
            is LineInfo -> {
                // The stroke appears only when a callback exists and its `isSingleChoice` returns
                // true for the id. A null id is checked as 0. A null callback yields null, which
                // `orFalse` turns into false, so no stroke is drawn.
                updateSelectionStroke(onCallback?.isSingleChoice(item.id.orZero()).orFalse())
                // The cover is passed as text to `getUrlFromIdOrUrl` together with the same byte
                // argument used for every cover in this file.
                val url = HttpUrlUtil.getUrlFromIdOrUrl(
                    item.cover.toString(),
                    125.toByte(),
                )
                // If loading fails, the grey placeholder drawable is shown in the cover view.
                ImageLoader2.with(context)
                    .load(url)
                    .error(R.drawable.bg_loading_grey_image_padding)
                    .into(binding.ivCover)
                binding.tvDifficulty.text = item.difficultyName
                // A null difficulty name is looked up as "", so the lookup always receives a
                // string. The resulting color tints the same badge that shows the name.
                val color = LineExtInfo.getColorByDifficulty(item.difficultyName.orEmpty())
                binding.tvDifficulty.backgroundTintList = ColorStateList.valueOf(color)
                binding.tvWalkThroughAndCollect.text = ResourceUtil.format(
                    R.string.line_list_activity_95,
                    item.completedCount.orZero(), item.collectNum.orZero(),
                )
                binding.tvLineName.text = item.name
                // `timeUsed` is multiplied by 1000L, so the product is a Long. For example, 5400
                // becomes 5400000 before formatting.
                binding.tvTimeUsed.text = TimeFormatUtil.getFormatedTimeHM(item.timeUsed.orZero() * 1000L)
                binding.tvSuitableMonth.text = ResourceUtil.format(
                    R.string.line_list_activity_10,
                    item.suitableMonthContent(",")
                )
                // `toInt` drops any fractional part before formatting.
                binding.tvTotalMileage.text = StringUtils.getFormatDistanceCH(item.totalMileage.toInt())
                // A null climb is shown as "--". A value of 356.8 is truncated and shown as "356".
                binding.tvCumulativeClimb.text = ResourceUtil.format(
                    R.string.line_list_activity_11,
                    item.cumulativeClimb?.toInt()?.toString() ?: "--"
                )
                setTypeLabels(item.typeNameList, 1)
                // Mode 1 shows the creator row, useful count and premium badge. Mode 2 hides both
                // the detail button and the creator row. In both modes the divider shows unless
                // this is the last item. Any other mode shows the detail button and never shows
                // the divider.
                when(mode){
                    1 ->{
                        binding.btnDetail.isVisible = false
                        binding.rlUserInfo.isVisible = true
                        binding.tvUseful.text = ResourceUtil.format(
                            R.string.line_list_activity_93,
                            item.usefulNum
                        )
                        // Picture and name are set only when `userInfo` is present. Otherwise
                        // these two views keep whatever they showed before.
                        if (item.userInfo != null) {
                            binding.ivCreatorPic.loadByPicId(item.userInfo?.picId)
                            binding.tvCreatorName.text = item.userInfo?.nickName.orEmpty()
                        }
                        binding.ivPremiumRoute.isVisible = item.isPremiumRoute
                        binding.vLine.isVisible = !isLast
                    }
                    2 ->{
                        binding.btnDetail.isVisible = false
                        binding.rlUserInfo.isVisible = false
                        binding.vLine.isVisible = !isLast
                    }
                    else ->{
                        binding.btnDetail.isVisible = true
                        binding.rlUserInfo.isVisible = false
                        binding.vLine.isVisible = false
                    }
                }
                // This listener is installed in every mode, even when the button is hidden. It
                // guards against repeated clicks, then opens the detail screen with the whole
                // item.
                binding.btnDetail.setOnClickListener {
                    ButtonUtils.avoidClickRepeatly(it)
                    LineDetailActivity.launch(context, item)
                }
                // 有回调且为模式 0 时选中线路，否则跳转线路详情
                setOnClickListener {
                    // The view itself is passed as owner so the handler can take its context. The
                    // handler's choice depends on mode and on whether a callback is present.
                    onLineInfoClick(onCallback, mode, item, this, it)
                }
            }

            is com.pelbevik.android.entity.input.LineInfo -> {
                updateSelectionStroke(true, 1)
                val url = HttpUrlUtil.getUrlFromIdOrUrl(
                    item.cover.toString(),
                    125.toByte(),
                )
                ImageLoader2.with(context)
                    .load(url)
                    .error(R.drawable.bg_loading_grey_image_padding)
                    .into(binding.ivCover)
                binding.tvDifficulty.text = item.difficultyName
                val color = LineExtInfo.getColorByDifficulty(item.difficultyName.orEmpty())
                binding.tvDifficulty.backgroundTintList = ColorStateList.valueOf(color)
                binding.tvWalkThroughAndCollect.text = ResourceUtil.format(
                    R.string.line_list_activity_95,
                    item.completedCount.orZero(),
                    item.collectNum.orZero()
                )
                binding.tvLineName.text = item.name
                binding.tvTimeUsed.text = TimeFormatUtil.getFormatedTimeHM(item.timeUsed.orZero() * 1000L)
                binding.tvSuitableMonth.text = ResourceUtil.format(
                    R.string.line_list_activity_10,
                    item.suitableMonthContent(",")
                )
                binding.tvTotalMileage.text = StringUtils.getFormatDistanceCH(item.totalMileage.toInt())
                binding.tvCumulativeClimb.text = ResourceUtil.format(
                    R.string.line_list_activity_11,
                    item.cumulativeClimb?.toInt()?.toString() ?: "--"
                )
                setTypeLabels(item.typeNameList, 1)

                binding.btnDetail.isVisible = false
                binding.rlUserInfo.isVisible = false
                binding.vLine.isVisible = false
                // 列表项目也可点击，点击后可跳转线路详情
                setOnClickListener {
                    onAndroidLineInfoClick(this, item, it)
                }
            }
        }
    }

    /**
     * For route DTOs the card is never drawn as selected, and the detail button, creator row and
     * divider are always hidden. `typeName` is a comma-joined string, so "a,b" becomes two labels
     * and null becomes no labels.
     */
    fun setData(data: RouteItemDto) {
        updateSelectionStroke(false)
        val url = HttpUrlUtil.getUrlFromIdOrUrl(
            data.cover.toString(),
            125.toByte(),
        )
        ImageLoader2.with(context)
            .load(url)
            .error(R.drawable.bg_loading_grey_image_padding)
            .into(binding.ivCover)
        binding.tvDifficulty.text = data.difficultyName
        val color = LineExtInfo.getColorByDifficulty(data.difficultyName.orEmpty())
        binding.tvDifficulty.backgroundTintList = ColorStateList.valueOf(color)
        binding.tvWalkThroughAndCollect.text = ResourceUtil.format(
            R.string.line_list_activity_95,
            data.completedCount.orZero(), data.collectNum.orZero()
        )
        binding.tvLineName.text = data.name
        // `timeUsed` is scaled here without a null fallback, unlike the `LineInfo` branch.
        binding.tvTimeUsed.text = TimeFormatUtil.getFormatedTimeHM(data.timeUsed * 1000L)
        // `suitableMonth` is already text, so it is used directly, and null becomes "".
        binding.tvSuitableMonth.text = ResourceUtil.format(
            R.string.line_list_activity_10,
            data.suitableMonth.orEmpty()
        )
        binding.tvTotalMileage.text = StringUtils.getFormatDistanceCH(data.totalMileage.toInt())
        binding.tvCumulativeClimb.text = ResourceUtil.format(
            R.string.line_list_activity_11,
            data.cumulativeClimb?.toInt()?.toString() ?: "--"
        )
        // 类型是拼接的，有些是多类型需要列表展示
        setTypeLabels(data.typeName?.split(",")?.run { ArrayList(this) }, 1)

        binding.btnDetail.isVisible = false
        binding.rlUserInfo.isVisible = false
        binding.vLine.isVisible = false
        // A row click opens the detail screen by route id.
        setOnClickListener {
            onRouteItemClick(this, data, it)
        }
    }
}

/**
 * The row selects the line only when a callback exists and mode is 0. Mode 0 without a callback,
 * and modes 1 and 2 with or without one, open the detail screen instead. `item` is cast back to
 * `LineInfo`, and the only caller passes the item from the `LineInfo` branch.
 */
private fun onLineInfoClick(
    callback: MapLineSelectCallback?,
    mode: Int,
    item: Any?,
    owner: MapLineListItemView,
    view: View
) {
    if (callback != null && mode == 0) {
        callback.select(item as LineInfo)
    } else {
        // 点击跳转线路详情
        ButtonUtils.avoidClickRepeatly(view)
        LineDetailActivity.launch(owner.context, item as LineInfo)
    }
}

/**
 * The click is guarded first. A null route id is launched as 0.
 */
private fun onRouteItemClick(owner: MapLineListItemView, routeItem: RouteItemDto, view: View) {
    ButtonUtils.avoidClickRepeatly(view)
    LineDetailActivity.launch(owner.context, routeItem.id.orZero())
}

private fun onAndroidLineInfoClick(
    owner: MapLineListItemView,
    item: Any?,
    view: View
) {
    ButtonUtils.avoidClickRepeatly(view)
    LineDetailActivity.launch(owner.context, (item as com.pelbevik.android.entity.input.LineInfo).id.orZero())
}
