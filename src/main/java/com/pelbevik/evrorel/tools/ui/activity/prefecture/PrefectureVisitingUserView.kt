/*
 * Shows a row of circular avatars for a list of users. setData hands the work to HandlerUtil.post.
 * refreshAvatars then empties the container and adds one avatar for each of the first five users.
 * addAvatar builds each avatar image, sized by the dimension that is read lazily.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.entity.input.SimpleUserInfoExt
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewPrefectureVisitingUserBinding
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.ListUtil
import com.pelbevik.evrorel.tools.utils.HandlerUtil

class PrefectureVisitingUserView constructor(context: Context, attributeSet: AttributeSet? = null) :
    RelativeLayout(context, attributeSet) {

    private val binding = ViewPrefectureVisitingUserBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The dimension is read from resources once, on first use, and then reused for every avatar
     * this view creates.
     */
    private val widthHeightLazy = lazy {
        resources.getDimensionPixelSize(R.dimen.dp_23)
    }

    private fun addAvatar(info: SimpleUserInfo?) {
        // A null user adds nothing, so the row can hold fewer avatars than there are users.
        if (info != null) {
            val item = CircleAvatarImageView(context)
            item.setMargin(widthHeight, widthHeight, ImageView.ScaleType.CENTER_CROP, -15, 0, 0, 0)
            item.defaultResId = R.drawable.ic_default_avatar
            item.loadByPicId(info.picId)
            binding.allVisitingUser.addView(item)
        }
    }

    // Shows at most five visitor avatars.
    private fun refreshAvatars(view: PrefectureVisitingUserView, users: ArrayList<SimpleUserInfoExt>?) {
        // Clearing first means repeated setData calls replace the row instead of appending to it.
        view.binding.allVisitingUser.removeAllViews()
        if (users != null) {
            val size = ListUtil.getSize(users)
            if (size > 0) {
                // For example, 8 users give 5 avatars and 3 users give 3.
                val length = if (size > 5) 5 else size
                for (i in 0 until length) {
                    view.addAvatar(users[i].simpleUserInfo)
                }
            }
        }
    }

    private val widthHeight: Int
        get() = widthHeightLazy.value


    fun setData(users: ArrayList<SimpleUserInfoExt>?) {
        // The lambda holds the list reference, so any changes made to the list before the posted
        // block runs are what it renders.
        HandlerUtil.post { refreshAvatars(this, users) }
    }
}
