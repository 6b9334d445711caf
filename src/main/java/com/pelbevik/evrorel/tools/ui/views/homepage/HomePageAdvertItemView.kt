/*
 * Inflates the home-page advert layout into itself and fills it from a FoundNewListInfo. The
 * advert's display description is styled by TextSpanUtil into mTextView, and its file list is
 * copied into a fresh list for dtivContent. A null info leaves the view showing whatever it had
 * before.
 */
package com.pelbevik.evrorel.tools.ui.views.homepage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import kotlinx.android.synthetic.main.itemview_home_page_advert.view.*

class HomePageAdvertItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.itemview_home_page_advert, this, true)
        // Only top and bottom padding of dp_15 are set; the horizontal padding is zero.
        setPadding(0,resources.getDimensionPixelSize(R.dimen.dp_15),0,resources.getDimensionPixelSize(R.dimen.dp_15))
    }

    fun setData(info: FoundNewListInfo?){
        if (info!=null){
            val dtos = arrayListOf<FileDto>()
            TextSpanUtil.spanText(mTextView, info.discoryAdvsVo?.displayDescribe)
            // When fileDtos is null, dtivContent keeps its previous content even though the text
            // above has already been replaced.
            info.discoryAdvsVo?.fileDtos?.let {
                dtos.addAll(it)
                dtivContent.setData(dtos, 0L, "", "", true, false)
            }
        }
    }
}
