/*
 * Shows one ad picture inside a frame whose corners can be rounded. A tap both records a
 * statistics event and runs the ad's own click listener. The adapter calls setData on each bind.
 * The click lambda reads the adInfo field only at tap time, so it acts on the ad that was last
 * stored.
 */
package com.pelbevik.evrorel.tools.ui.views.adv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import kotlinx.android.synthetic.main.itemview_activity_scroll.view.*
import org.jetbrains.anko.dimen

class ItemViewAdvScroll(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var adInfo: AdInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.itemview_activity_scroll, this, true)
        // A fixed event tag, paired with the target id tag set in setData, is what the statistics
        // code can read from this view.
        setTag(R.id.statistics_event, "view")
        setOnClickListener(FunctionClickListener {
            Statistics.saveViewBehavior(it, targetId = adInfo?.targetId)
            adInfo?.clickListener?.onClick(it)
        })
    }

    fun setData(data: AdInfo?) {
        // The target tag is updated even for null data. adInfo keeps the previous ad, because the
        // early return comes before the assignment.
        setTag(R.id.statistics_target_id, data?.targetId)
        if (data == null) {
            return
        }
        this.adInfo = data
        // A remote picture id takes priority over a local resource id. The remote picture is
        // loaded at the dp_320 by dp_160 size.
        if (data.picId > 0L) {
            ImageLoadUtil.loadImageIntoView(context, ivScroll, HttpUrlUtil.getDownloadFileUrl(data.picId, 121),
                    0, 0, dimen(R.dimen.dp_320), dimen(R.dimen.dp_160))
        } else if ((data?.resId ?: 0) > 0) {
            ivScroll.setImageResource(data!!.resId!!)
        }
    }

    /** Rounds the picture frame's corners by radius pixels. */
    fun setAngleRadius(radius: Float) {
        flScroll.setAngleRadius(radius)
    }
}
