package com.pelbevik.evrorel.tools.list.multitype

import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.config.AppWebUrls
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils

/**
 * 新消息内容代理
 */
class HomePageNewsGeneralDelegate : ItemViewDelegate<FoundNewListInfo> {
    override fun isForViewType(info: FoundNewListInfo?, position: Int): Boolean = info?.displayType == 32

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_home_page_news_general
    }

    override fun convert(holder: ViewHolder?, info: FoundNewListInfo?, position: Int) {
        (holder?.itemView as HomePageNewsView).apply {
            data = info
            // Each bind replaces the listener on the recycled view, so a tap opens the page for
            // the item bound last.
            this.setOnClickListener {
                ButtonUtils.avoidClickRepeatly(this)
                CommonWebviewActivity.start(
                    context,
                    "${AppWebUrls.HUATI_INFO_TYPED_URL}${info?.newsInfos?.id}",
                    ""
                )
            }
        }
    }
}
