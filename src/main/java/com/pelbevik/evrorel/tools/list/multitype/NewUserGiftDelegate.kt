package com.pelbevik.evrorel.tools.list.multitype

import android.view.View
import android.widget.ImageView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.config.AppWebUrls
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.orZeroByte
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity

/**
 * 新用户大礼包
 */
class NewUserGiftDelegate : ItemViewDelegate<FoundNewListInfo> {

    /**
     * A null info never matches, because null == 31 is false.
     */
    override fun isForViewType(info: FoundNewListInfo?, position: Int): Boolean = info?.displayType == 31

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_new_user_gift
    }

    override fun convert(holder: ViewHolder?, info: FoundNewListInfo?, position: Int) {
        // 领取
        val view: ImageView? = holder?.getView(R.id.ivNewUsrGift) as ImageView?
        view?.setOnClickListener {
            // 跳转到H5领取礼包界面
            CommonWebviewActivity.start(view.context, AppWebUrls.NEW_PEOPLE_URL, "", false)
        }
        // orZeroByte turns a missing info, newUserInfo or isNew into 0, so the gift image shows
        // only when isNew is exactly 1.
        if (info?.newUserInfo?.isNew.orZeroByte() == 1.toByte()) {
            // 是新人
            view?.visibility = View.VISIBLE
        } else {
            // 不是新人
            view?.visibility = View.GONE
        }
    }
}
