/*
 * Shows achievement medals in a horizontal list. Each row loads the medal picture into ivMedal.
 * Tapping a medal with a positive id opens the achievement detail screen for the current user id,
 * with true as the last argument.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal

import android.content.Context
import android.util.AttributeSet
import com.pelbevik.android.entity.input.AchievementInfo
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.loadPic
import com.pelbevik.evrorel.tools.ui.activity.achieve.AchieveDetailActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class MedalRecyclerView(context: Context, attributeSet: AttributeSet) :
        MyHorizontalRecyclerView<AchievementInfo>(context, attributeSet) {

    /**
     * The expression body builds a new adapter object, over a new empty ArrayList, on every call.
     */
    override fun getAdapter() = object : CommonAdapter<AchievementInfo>(context, R.layout.item_medal, ArrayList()) {
        override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder, info: AchievementInfo, position: Int) {
                holder.loadPic(R.id.ivMedal, info.picUrl)
            // The user id is read when the row is bound, so a tap uses the id current at binding
            // time, not at tap time.
            val userId = BusinessConst.getUserId()
                holder.convertView.setOnClickListener({ v ->
                    ButtonUtils.avoidClickRepeatly(v)
                    // Medals with id 0 or below still show their picture, but a tap only runs the
                    // repeat-click guard.
                    if (info.id > 0) {
                        AchieveDetailActivity.start(context, userId, info.id, true)
                    }
                })
        }
    }
}
