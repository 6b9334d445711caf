/*
 * Shows one line entry in a list. setData copies a LineInfo into the bound layout's images, texts
 * and favourite icon, and sets a click that opens LineDetailActivity with that entry. The entry's
 * type names become chip views in the llType container, rebuilt later through the view's message
 * queue. setRadius and updateHeight only reshape the cover image and do not depend on setData.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.ImageLoader2
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfo
import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.evrorel.tools.databinding.ItemviewLineListBinding
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.evrorel.utils.ResourceUtil

import org.jetbrains.anko.dimen

class LineListItemView(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {

    /**
     * Inflated with attach set to true, so the layout's views become children of this
     * RelativeLayout as soon as the object is built.
     */
    private val binding:ItemviewLineListBinding = ItemviewLineListBinding.inflate(LayoutInflater.from(context),this,true)
    private fun addTypeView(data: String) {
        // With a null root, the chip layout's own root layout attributes are not applied; addView
        // into llType gives it default params instead.
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_auto_line_text, null)
        val tvName = view.findViewById<TextView>(R.id.tvDataName)
        val ivDelete = view.findViewById<View>(R.id.ivDelete)
        // Chips here are display-only, so the delete icon from the shared layout is hidden.
        ivDelete.visibility = View.GONE
        tvName.backgroundTintList = ColorStateList.valueOf(0xffEDFFF0.toInt())
        tvName.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
        // The dimension is already in pixels, so it is set with COMPLEX_UNIT_PX to avoid being
        // scaled a second time.
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dimen(R.dimen.dp_10).toFloat())
        tvName.text = data
        binding.llType.addView(view)
    }


    private fun refreshTypeViews(datas: ArrayList<String>?) {
        // Clearing first keeps chips from piling up when the same view is bound again for another
        // entry; a null or empty list leaves the container empty.
        binding.llType.removeAllViews()
        datas?.let {
            it.forEach {
                addTypeView(it)
            }
        }
    }

    private fun setLineType(datas: ArrayList<String>?) {
        // Deferred with post; if setData runs twice before the queue drains, both refreshes run in
        // order and each clears first, so the last list wins.
        binding.llType.post {
            refreshTypeViews(datas)
        }
    }

    /**
     * A null lineInfo changes nothing, so the previous entry's content and click listener stay in
     * place.
     */
    fun setData(lineInfo: LineInfo?) {
        lineInfo?.let {
            var imgUrl = HttpUrlUtil.getUrlFromIdOrUrl(it.cover.toString(), 125.toByte())
            ImageLoader2.with(context).load(imgUrl)
                .error(R.drawable.bg_loading_grey_image_padding)
                .into(binding.ivCover)
            imgUrl = HttpUrlUtil.getUrlFromIdOrUrl(it.trackPicId.toString(), 125.toByte())
            ImageLoader2.with(context).load(imgUrl)
                .error(R.drawable.bg_loading_grey_image_padding)
                .into(binding.ivTrackLinePicId)
            binding.tvDifficulty.text = it.difficultyName
            // A null difficulty name is looked up as an empty string; the one colour fills both
            // the track picture background and the difficulty label tint.
            val color = LineExtInfo.getColorByDifficulty(it.difficultyName?:"")
            binding.bgTrackLinePic.setBackgroundColor(color)
            binding.tvDifficulty.backgroundTintList = ColorStateList.valueOf(color)
            binding.tvCollect.text = it.collectNum.orZero().toString()
            // mutate gives this drawable its own state, so the white tint below does not change
            // other users of the same resource.
            var drawable: Drawable? = ContextCompat.getDrawable(context,if(it.collectId.orZero()>0L)R.mipmap.ic_scenic_spot_list_3 else R.mipmap.ic_scenic_spot_list_4)?.mutate()

            // Only a null or zero collectId gets the white tint, applied to the second icon; a
            // positive id keeps the first icon untinted.
            if (it.collectId == null || it.collectId == 0L) {
                drawable = TintDrawableUtil.tintDrawable(drawable, ColorUtil.getColorStateList(context, R.color.white))
            }
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its intrinsic size.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            binding.tvCollect.setCompoundDrawables(drawable, null, null, null)
            binding.tvLineName.text = it.name
            // A null or empty duration shows "--" alone; otherwise the value is formatted into the
            // string resource.
            binding.tvDuration.text = if (it.durationName.isNullOrEmpty())"--" else ResourceUtil.format(R.string.line_list_activity_9, it.durationName)
            binding.tvSuitableMonth.text = ResourceUtil.format(R.string.line_list_activity_10, it.suitableMonthContent(","))
            binding.tvTotalMileage.text = StringUtils.getFormatDistanceCH(it.totalMileage.toInt())
            // Unlike duration, a null climb puts "--" inside the formatted string rather than
            // replacing the whole text.
            binding.tvCumulativeClimb.text = ResourceUtil.format(R.string.line_list_activity_11, it.cumulativeClimb?.toInt()?.toString()?:"--")
            setLineType(it.typeNameList)
            // The listener captures this lineInfo, so each rebind replaces it with one for the new
            // entry; avoidClickRepeatly gets the clicked view before the launch.
            setOnClickListener { view ->
                ButtonUtils.avoidClickRepeatly(view)
                LineDetailActivity.launch(context,it)
            }
        }
    }

    /**
     * radius is a dimension resource id, resolved to pixels before rounding the cover.
     */
    fun setRadius(radius:Int){
        binding.ivCover.setRound(context.resources.getDimensionPixelSize(radius).toFloat())
    }

    fun updateHeight(height:Int){
        // The cast assumes the cover's params are RelativeLayout.LayoutParams; any other kind
        // throws ClassCastException. height is a dimension resource id, not pixels.
        val layoutParams = binding.ivCover.layoutParams as LayoutParams
        layoutParams.height = context.resources.getDimensionPixelSize(height)
        // Assigning the params back requests a new layout, so the height takes effect.
        binding.ivCover.layoutParams = layoutParams
    }

}
