/*
 * Shows a hot topic card built from a FoundNewListInfo item: author header, topic title and an
 * optional topic picture. setData stores the item and the topic URL, and onClick reads them when
 * the picture is tapped. A non-empty URL opens a web view. Without one, a tag name cut from the
 * title opens the tag subject screen.
 */
package com.pelbevik.evrorel.tools.ui.views.found

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.util.AppContext
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.android.entity.input.dynamic.TagInfo
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.TagSubjectActivity
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import kotlinx.android.synthetic.main.itemview_found_type_hot_tag_subject.view.*

/**
 * 描述：发现界面 热门话题
 */
class FoundHotTagSubjectView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivPic -> {
                if (!topicUrl.isNullOrEmpty()) {
                    CommonWebviewActivity.start(context, topicUrl, "", false)
                } else {
                    // A title without '#' leads nowhere, so with no URL and no '#' the tap does
                    // nothing.
                    if (data?.topic != null && (data?.topic?.title?.contains("#") == true)) {
                        val s = data?.topic?.title ?: ""
                        // The tag is the text between the first and second '#'. For example,
                        // "#Hiking#" splits to "", "Hiking", "", the trailing empty part is
                        // dropped, and "Hiking" is used. "a#" leaves only "a", so nothing opens.
                        val split = s.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (split.size > 1) TagSubjectActivity.start(AppContext.get(), TagInfo(0, split.get(1)));
                    }
                }
            }
        }
    }

    // Both stay null until setData runs, so a tap before then does nothing.
    private var data: FoundNewListInfo? = null
    private var topicUrl: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.itemview_found_type_hot_tag_subject, this, true)
        this.orientation = VERTICAL
        // This is the only view that gets this listener, and onClick acts on its id alone.
        ivPic.setOnClickListener(this)
    }


    fun setData(data: FoundNewListInfo) {
        this.data = data
        val userInfo = data.user
        if (userInfo != null) {
            findViewById<UserInfoHeadView>(R.id.userInfoPart)
                    .bindData(userInfo.userId,
                            userInfo.picId,
                            userInfo.nickName,
                            userInfo.userName,
                            userInfo.level,
                            userInfo.gender,
                            data.time,
                            2)
            findViewById<UserInfoHeadView>(R.id.userInfoPart).setUserInfo(userInfo)
        }

        TextSpanUtil.spanText(findViewById<AutoLinkTextView>(R.id.tvName), data?.topic?.title, true)

        // The width is 0 until the picture has been laid out, so on a first bind the layout's
        // height stays. Once it is measured, a width of 1000 px, for example, gives a height of
        // 600.
        if (ivPic.width!=0){
            val lp= ivPic.layoutParams as LinearLayout.LayoutParams
            lp.height=(ivPic.width*0.6).toInt()
            ivPic.layoutParams=lp
        }
        val fileId = data.topic?.fileId
        // A null or non-positive file id hides the picture.
        if (fileId != null && fileId > 0) {
        ivPic.visibility= View.VISIBLE
            val urlFromIdOrUrl = HttpUrlUtil.getUrlFromIdOrUrl(fileId.toString(), 92.toByte())
            ivPic.loadScaledImage(urlFromIdOrUrl, 500, 500)
        } else{
            ivPic.visibility= View.GONE
        }
        // Assigned on every bind, so a topic without a URL clears the URL of the previous item.
        topicUrl = data.topic?.url
    }


}
