/*
 * Inflates a fixed layout with a small bottom padding and fills it from a FoundNewListInfo: a user
 * header and a media block. The header is bound only when a user is present, and its description
 * line is picked from discoryType. The media block is bound only when file entries exist;
 * otherwise both parts keep their previous content.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicTextImageVideo
import java.util.ArrayList

class HomePageSpecialContentItemView : RelativeLayout {

    /**
     * Delegates to the two-argument constructor with null attributes, so both paths inflate and
     * pad the view.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.itemview_home_page_special_content, this, true)
        // The padding is added once at construction, below the inflated content.
        setPadding(0,0,0,resources.getDimensionPixelSize(R.dimen.dp_5))
    }

    /**
     * A null info changes nothing, so a reused view keeps its old content.
     */
    fun setData(info: FoundNewListInfo?) {
        info?.let {
            //发布时间
            val userInfo = info.user
            userInfo?.let {
                findViewById<UserInfoHeadView>(R.id.userInfoPart).bindData(
                        userInfo.userId, userInfo.picId, userInfo.nickName, userInfo.userName,
                        userInfo.level, userInfo.gender, info.time, 2)
                // A discoryType of 2, any unlisted value, or a null vo or type gives an empty
                // description.
                val des = when(info.discoryAdvsVo?.discoryType) {
                    0 -> "我在两步路发现了一个活动！"
                    1 -> "我在两步路发现了一个约伴活动！"
                    3 -> "我在两步路商城发现了一个优惠活动！"
                    4 -> "随订随用，安全户外旅行！"
                    else -> ""
                }
                findViewById<UserInfoHeadView>(R.id.userInfoPart).setDesc(des)
                // The description is set before the user info and after bindData, all on the same
                // header view.
                findViewById<UserInfoHeadView>(R.id.userInfoPart).setUserInfo(userInfo)
            }
            val selectedList = ArrayList<FileDto>()
            // A null vo or null fileDtos skips the media block entirely.
            info.discoryAdvsVo?.fileDtos?.let {
                selectedList.addAll(it)
                findViewById<DynamicTextImageVideo>(R.id.dtivContent).setData(
                        it,
                        0,
                        info.discoryAdvsVo?.displayDescribe,
                        "",
                        true,
                        false)
            }
        }
    }

}
