/*
 * A "see more" footer that logs the button tap and then posts EventHomePageRefresh(2, searchType),
 * taking searchType from the last list passed to setData.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.domain.events.EventHomePageRefresh
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.utils.EventUtil
import kotlinx.android.synthetic.main.view_found_see_more.view.*

class FoundSeeMoreView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_found_see_more, this, true)
        // Adds dp_10 padding above and below the inflated content.
        setPadding(0, resources.getDimensionPixelSize(R.dimen.dp_10), 0, resources.getDimensionPixelSize(R.dimen.dp_10))
        btnSeeMore.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View) {
                BehaviorLogManager.getInstance().trackViewClick(this@FoundSeeMoreView, v)
                // If setData has not yet stored a list, the tap is only logged and no event is
                // posted.
                listInfo?.let {
                    EventUtil.post(EventHomePageRefresh(2, it.searchType))
                }
            }
        })
    }

    fun setData(foundListInfo: FoundNewListInfo?) {
        // A null argument is ignored, so the list stored earlier stays in use.
        foundListInfo?.let {
            this.listInfo = it
        }
    }

    private var listInfo: FoundNewListInfo?= null

}
