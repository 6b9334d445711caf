/*
 * Shows the insurance choice for an outing signup as two exclusive check boxes, one-key purchase
 * and self purchase, and mirrors the choice into an OutingApplyOption value. bindInsuranceOption
 * restores a missing value from a per-user cache, sets the initial checks and then installs
 * listeners that write "1", "2" or "" back. While the view is attached, sticky
 * EventInsuranceOpStatus events can force self purchase off.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.android.entity.input.OutingApplyOption
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.events.EventInsuranceOpStatus
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import kotlinx.android.synthetic.main.view_insurance_op.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 活动的保险的相关逻辑
 */
class OutingInsuranceOpView:RelativeLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    init {
        LayoutInflater.from(context).inflate(R.layout.view_insurance_op, this)

    }

    /**
     * 绑定保险选项
     */
    fun bindInsuranceOption(detailInfo: OutingDetailInfo,option: OutingApplyOption){
        val key=option.key
        if(TextUtils.isEmpty(option.value)){
            // The cache key joins the current user id, a fixed label and the option key, so each
            // user keeps separate cached answers; on a miss the value becomes empty.
            option.value= SpUtils.getString("${BusinessConst.getUserId()}KEY_CACHE_OUTING_APPLY_INFO${key}", "")
        }
        if (detailInfo.insuranceAutoBuy == 1) {
            cbOneKeyBuy.visibility=View.VISIBLE
        } else {
            cbOneKeyBuy.visibility=View.GONE
        }
        // The initial checks are set before the listeners below exist, so they do not write back
        // into option; any value other than "1" or "2" leaves both boxes unchecked.
        if(option.value=="1"){
            cbOneKeyBuy.isChecked=true
        }else if(option.value=="2"){
            cbSelfBuy.isChecked=true
        }
        // Trace: checking one-key unchecks self buy, whose listener sees one-key already checked
        // and so keeps the value, then this sets "1"; unchecking clears the value only while self
        // buy is also off.
        cbOneKeyBuy.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked&&cbSelfBuy.isEnabled&&cbSelfBuy.isChecked){
                cbSelfBuy.isChecked=false;
            }
            if(isChecked){
                option.value="1"
            }else{
                if(!cbSelfBuy.isChecked){
                    option.value=""
                }
            }
        }
        cbSelfBuy.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                cbOneKeyBuy.isChecked=false;
                option.value="2"
            }else{
                if(!cbOneKeyBuy.isChecked){
                    option.value=""
                }
            }
        }

    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering delivers the latest sticky EventInsuranceOpStatus at once, so the self-buy
        // state applies as soon as the view attaches.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    //保险购买状态变化响应
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: EventInsuranceOpStatus) {
        if(!event.hasInsuranceNum){
            cbSelfBuy.isEnabled=true
        }else{
            cbSelfBuy.isChecked=false
            cbSelfBuy.isEnabled=false
        }
    }
}
