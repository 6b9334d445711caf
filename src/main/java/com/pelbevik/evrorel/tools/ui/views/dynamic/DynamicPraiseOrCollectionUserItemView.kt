/*
 * A list row view that inflates its own layout once and fills the avatar, name, level,
 * authentication style and formatted time from one SimpleUserData.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.util.DateUtil
import com.livinglifetechway.k4kotlin.orFalse
import com.pelbevik.evrorel.domain.SimpleUserData
import com.pelbevik.evrorel.tools.R
import kotlinx.android.synthetic.main.listitem_dynamic_praise_user.view.*

class DynamicPraiseOrCollectionUserItemView constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {


    init {
        // Attaching to this (true) makes the inflated children direct subviews, so the synthetic
        // ids such as ivUserIcon resolve on this view.
        LayoutInflater.from(context).inflate(R.layout.listitem_dynamic_praise_user, this, true)
    }

    fun setData(data: SimpleUserData?) {
        // A null item leaves the previous contents shown.
        if (data == null) {
            return
        }
        // When the nested user info is missing, nothing is updated, not even the time.
        data.simpleUserInfoExt?.simpleUserInfo?.let {
            val picId = it.picId
            ivUserIcon.setPicId(picId)
            ivUserIcon.setUserSex(it.gender)
            vUserName.setNameAndLevel(it.nickName, it.level)
            // Missing authentication data counts as false for both flags through orFalse.
            vUserName.setAuthStyle(data.simpleUserInfoExt?.guideAuthentication?.shiAuthedLeader().orFalse(), data.simpleUserInfoExt?.guideAuthentication?.shiAuthedClub().orFalse(),true)
            tvPraiseTime.text = DateUtil.formatTime(data.time)
        }
    }
}
