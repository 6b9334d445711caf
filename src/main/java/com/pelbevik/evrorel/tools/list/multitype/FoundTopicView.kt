/*
 * Binds one topic entry to an inflated layout: author row, tags, city, title, text, first picture
 * and a praise-and-comment bar. Parts whose source data are missing keep their old values, except
 * the picture, which is hidden.
 */
package com.pelbevik.evrorel.tools.list.multitype

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import kotlinx.android.synthetic.main.itemview_found_type_topic.view.*

/**
 * @description: 话题UI
 */
class FoundTopicView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private var currentData: FoundNewListInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.itemview_found_type_topic, this, true)
    }

    fun setData(data: FoundNewListInfo?) {
        // A null argument is stored but changes no view, so the previous contents stay visible.
        currentData = data
        if (data != null) {
            val user = data.user
            // Without a user the author row keeps its old values.
            if (user != null) {
                userInfoPart.bindData(user.userId, user.picId, user.nickName, user.userName, user.level, user.gender, data.time, 2)
                userInfoPart.setUserInfo(user)
            }
            val articleInfoExt = data.articleInfoExt
            val articleInfo = articleInfoExt?.articleInfo
            // Without articleInfo only the picture is hidden; tags, city, title and text keep
            // their old values.
            if (articleInfo == null) {
                //相关字段不全
                ivPic.visibility = View.INVISIBLE
            } else {
                userInfoPart.setLabel(articleInfo.tagNames)
                tvPosition.setData(articleInfo.cityId)
                TextSpanUtil.spanText(tvName,data.articleInfoExt?.title, true)
                tvDescribe.text = articleInfo.content
                // Only the first picture URL is used; an empty list gives null and hides the
                // picture, which as INVISIBLE still keeps its space.
                val imgUrl = articleInfo.picUrls.firstOrNull()
                if (imgUrl.isNullOrEmpty()) {
                    //隐藏图片
                    ivPic.visibility = View.INVISIBLE
                } else {
                    //显示图片
                    ivPic.visibility = View.VISIBLE
                    ivPic.loadScaledImage(imgUrl,500,500);
                }
            }
            // Runs even when articleInfo is null; a missing isWonderful flag is passed as 0.
            vPraiseAndComment.setDisplayModeEx(2, data.type, data.displayType, data.articleInfoExt?.articleInfo?.isWonderful.orZero(), true)
            vPraiseAndComment.setArticleInfo(articleInfo, data.isPraised, 3)
        }
    }
}
