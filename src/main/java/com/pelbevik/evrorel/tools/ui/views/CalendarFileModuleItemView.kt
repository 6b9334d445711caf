/*
 * Shows one calendar cell for a CalendarFileBaseInfo: a picture and the day number, or nothing
 * when the info is null. A separate "today" label shows only when the caller passes isToday and
 * the day matches the current date's day. Each setData call also replaces the click handler. On
 * click, positionFileStatus picks the action: status 0 opens LocationPictureListActivity with a
 * shared-element transition from the picture, and any other status shows one of two toasts.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import com.pelbevik.android.entity.input.CalendarFileBaseInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ItemviewCalendarFileModuleBinding
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.LocationPictureListActivity
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

class CalendarFileModuleItemView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Inflating with this as parent attaches the layout's views directly to this ConstraintLayout.
     */
    private val binding = ItemviewCalendarFileModuleBinding.inflate(LayoutInflater.from(context), this)

    fun setData(calendarFileBaseInfo: CalendarFileBaseInfo?, isToday: Boolean = false) {
        val ivCalendarFilePic = binding.ivCalendarFilePic
        val tvDay = binding.tvDay
        val tvToday = binding.tvToday
        // Built from the info's index so each cell has its own name; the same string is reused as
        // the image tag and as the transition name when opening the list.
        val transitionName = "share_tag" + calendarFileBaseInfo?.index
        calendarFileBaseInfo?.let {
            ivCalendarFilePic.visibility = View.VISIBLE
            tvDay.visibility = View.VISIBLE
            val file = it.file
            if (file != null) {
                val pathClipType = if (calendarFileBaseInfo.isTody.toInt() == 1) { //今天与其他日期使用不同的图片类型
                    122.toByte()
                } else {
                    91.toByte()
                }
                ivCalendarFilePic.loadScaledImage(
                    file.fileLoadUrl(pathClipType),
                    ImageLoadUtil.ImageSize4ofScreen,
                    ImageLoadUtil.ImageSize4ofScreen
                )
            } else {
                // Clears any picture left over from earlier data, since the file may be absent.
                ivCalendarFilePic.setImageResource(0)
            }
            // The tag lets the opened activity match the shared element by name.
            ivCalendarFilePic.tag = transitionName
            tvDay.text = it.day.toString()
        } ?: kotlin.run {
            ivCalendarFilePic.visibility = View.GONE
            tvDay.visibility = View.GONE
        }

        //判断是否是今天
        if (isToday && calendarFileBaseInfo != null && DateFormatUtil.getDateDetail(System.currentTimeMillis()).day == calendarFileBaseInfo.day) {
            // Needs both the isToday flag and a match on the day of the month only, so month and
            // year are not compared.
            tvToday.visibility = View.VISIBLE
        } else {
            tvToday.visibility = View.GONE
        }

        // The listener captures this call's info and transitionName, and a click on a cell whose
        // info is null does nothing.
        setOnClickListener {
            calendarFileBaseInfo?.let {
                when (it.positionFileStatus) {
                    0 -> {
                        val intent = Intent(context, LocationPictureListActivity::class.java)
                        intent.putExtra("EXTRA_CUR_PAGE_INDEX", it.index)
                        intent.putExtra("EXTRA_CUR_INFO", it)
                        intent.putExtra("EXTRA_CUR_YEAR", DateFormatUtil.getYear(it.time))
                        val activity = BaseActivity.fromContext(context)
                        // The context must resolve to an activity through
                        // BaseActivity.fromContext, or the non-null assertion throws when the cell
                        // is clicked.
                        val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, ivCalendarFilePic, transitionName)
                        ContextCompat.startActivity(context, intent, optionsCompat.toBundle())
                    }
                    1 -> {
                        // Status 1 and all other non-zero values show different messages, and
                        // neither one navigates.
                        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.calendarfilemodulesimpleview_1701866221981_0), false)
                    }
                    else -> {
                        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.calendarfilemodulesimpleview_1701866221981_1), false)
                    }
                }

            }
        }
    }
}
