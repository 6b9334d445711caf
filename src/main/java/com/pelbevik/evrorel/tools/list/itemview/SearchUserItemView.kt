/*
 * Row view for one user search result: it inflates its layout into itself once, and bindData fills
 * the name, signature, avatar and level from a SimpleUserInfo, highlighting the search text in the
 * name.
 */
package com.pelbevik.evrorel.tools.list.itemview

import android.content.Context
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.evrorel.tools.R
import kotlinx.android.synthetic.main.listitem_search_user.view.*

class SearchUserItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.listitem_search_user, this,true)
    }

    fun bindData(info: SimpleUserInfo?, searchText: String) {
        // A null info returns at once and leaves whatever the views showed before.
        info?:return
        // The label is the user name alone when nickName is empty, otherwise nickName(userName):
        // "Ann" and "a1" give "Ann(a1)". It goes to highlightText with searchText and a green
        // colour.
        tvUserName.highlightText(if (TextUtils.isEmpty(info.nickName)) info.userName else "${info.nickName}(${info.userName})",
            searchText,ContextCompat.getColor(context,R.color.green_19ba1d))
        ivUserGuide.visibility = View.GONE
        tvAutograph.text = if (!TextUtils.isEmpty(info.signature)) info.signature else resources.getString(R.string.user_data_text_0)
        ivUserIcon.setPicId(info.picId)
        ivUserIcon.setUserSex(info.gender)
        if (info.level > 0) {
            llUserLevel.visibility = View.VISIBLE
            tvUserLevel.text = "${info.level} "
        } else {
            llUserLevel.visibility = View.GONE
        }
    }
}
