/*
 * Shows the invite-gift row for platform welfare modules of type 7 and makes its image open the
 * invite-friends web page. convert attaches a listener that keeps the image view and starts the
 * web activity from that view's context.
 */
package com.pelbevik.evrorel.tools.list.multitype.items

import android.view.View
import android.widget.ImageView
import app.config.AppWebUrls
import com.pelbevik.android.entity.input.platformwelfare.PlatformWelfareModule
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 邀请有礼
 */
class InviteGiftItemBinder : ItemViewDelegate<PlatformWelfareModule> {
    /**
     * A null item compares null with 7, which yields false.
     */
    override fun isForViewType(item: PlatformWelfareModule?, position: Int) = item?.type == 7

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_invite_gift
    }

    override fun convert(holder: ViewHolder?, module: PlatformWelfareModule?, position: Int) {
        (holder?.getView(R.id.ivInviteGift) as ImageView?)?.run {
            setOnClickListener(InviteGiftClickListener(this))
        }
    }

    private class InviteGiftClickListener(private val view: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            CommonWebviewActivity.start(view.context, AppWebUrls.INVITE_FRIENDS_URL, "", false)
        }
    }
}
