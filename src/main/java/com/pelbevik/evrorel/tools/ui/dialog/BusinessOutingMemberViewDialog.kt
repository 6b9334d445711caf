/*
 * Shows a dialog that lists the orders of one business outing and the members in each order.
 * loadAndShow shows a loading indicator and requests the order list. MemberListCallback receives
 * the result on the UI thread, hides the indicator, and either builds and shows the dialog or
 * shows a toast with the error message. In the dialog, an outer adapter binds each order row, and
 * each row holds its own nested member list. The member list starts collapsed and is toggled by
 * tapping the member-count label.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.ActivityOrderInfo
import com.pelbevik.evrorel.domain.BusinessActivityApplyInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOrderDetailActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import com.pelbevik.evrorel.tools.ui.views.ApplyMemberInfoItemView
import com.pelbevik.evrorel.tools.ui.views.UserNameView
import com.pelbevik.evrorel.tools.ui.views.UserPictureView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.shortToast
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class BusinessOutingMemberViewDialog(val activity: Activity, val infos:List<ActivityOrderInfo> = ArrayList<ActivityOrderInfo>()): TemplateActivity2(activity){
    //订单信息的Adapter
    private val infoAdapter by lazy {
        // Created lazily, so it is first built when init assigns it to the RecyclerView; the infos
        // list passed to the constructor is handed straight to the adapter.
        object : CommonAdapter<ActivityOrderInfo>(activity, R.layout.item_business_outing_member_info, infos) {
            override fun convert(holder: ViewHolder?, info: ActivityOrderInfo?, position: Int) {
                // A null item or holder leaves the row unbound instead of failing.
                info?:return
                holder?:return
                val rlOrderNum = holder.getView<android.view.View>(R.id.rlOrderNum) as RelativeLayout
                val gradientDrawable = rlOrderNum.background as GradientDrawable
                // The order-number strip is coloured by applyStatus: 5 red, 2 green, 1 dark gray,
                // and any other value light gray.
                when(info.applyStatus){
                    5 -> {
                        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.red_fb6666))
                    }
                    2 -> {
                        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.green_19ba1d))
                    }
                    1 -> {
                        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.gray_444444))
                    }
                    else -> {
                        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.d1d1d1))
                    }
                }
                holder.setText(R.id.tvOrderNumber, "订单号："+info.orderNumber)
                holder.setText(R.id.tvStatus, info.curApplyStatusStr().toString())
                // Tapping the order-number strip opens the order detail screen for this row's
                // orderId.
                rlOrderNum.setOnClickListener {
                    BusiOrderDetailActivity.start(context, info.orderId)
                }
                //用户
                val applyUser = info.applyUser
                val uPicView = holder.getView<android.view.View>(R.id.upvUserPic) as UserPictureView
                uPicView.setUserSex(info.gender())
                // With no applyUser, the picture id falls back to 0 and the level passed below to
                // 0.
                uPicView.setPicId(applyUser?.picId ?: 0L)
                val unView = holder.getView<android.view.View>(R.id.unvUserName) as UserNameView
                unView.setNameAndLevel(applyUser?.nickName, applyUser?.level ?: 0)
                holder.setText(R.id.tvChannelSquare, info.orderChannel())
                //成员
                val rvMembers = holder.getView<android.view.View>(R.id.rvMembers) as RecyclerView
                val members = info.memberInfo ?: emptyList<BusinessActivityApplyInfo>()
                rvMembers.layoutManager =LinearLayoutManager(context)
                // A new nested adapter is built every time the outer row is bound. The member list
                // is null-safe through the emptyList fallback above.
                rvMembers.adapter = object : CommonAdapter<BusinessActivityApplyInfo>(context, R.layout.infalte_view_apply_member_info, members) {
                    override fun convert(holder: ViewHolder?, info2: BusinessActivityApplyInfo?, position2: Int) {
                        holder?.itemView?.let {
                            if (it is ApplyMemberInfoItemView){
                                // Members are numbered from 1 (position2 + 1), and the outer
                                // order's status is passed along with each member.
                                it.setDataWithPay(position2+1,info2,true, info.status, true)
                            }
                        }
                    }
                }
                val tvRemarks = holder.getView<android.view.View>(R.id.tvRemarks) as TextView
                val tvRemarksTitle = holder.getView<android.view.View>(R.id.tvRemarksTitle) as TextView
                val vRemarksLine: View = holder.getView<android.view.View>(R.id.vRemarksLine)
                // Every bind starts collapsed, so a recycled row never shows the expanded members
                // or remarks of the order it showed before.
                hideViews(rvMembers,tvRemarksTitle,tvRemarks,vRemarksLine)

                val tvApplyMember = holder.getView<android.view.View>(R.id.tvApplyMember) as TextView
                // A null memberInfo gives a null count, which orZero turns into 0. For example,
                // three members give "参团人（3）".
                val memberCount = info.memberInfo?.size
                tvApplyMember.text =
                    StringBuilder().append("参团人（").append(memberCount.orZero()).append('）').toString()
                tvApplyMember.setOnClickListener{
                    ButtonUtils.avoidClickRepeatly(it)//避免重复点击
                    // The expanded state is kept only in the list's visibility, so the remarks
                    // below follow whatever this toggle just set.
                    rvMembers.visibility = if (rvMembers.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    if (rvMembers.visibility == View.VISIBLE){
                        // Remarks appear only while the list is expanded and the remark is neither
                        // null nor blank.
                        if (info.remark.isNullOrBlank()){
                            hideViews(tvRemarksTitle,tvRemarks,vRemarksLine)
                        }else{
                            showViews(tvRemarksTitle,tvRemarks,vRemarksLine)
                            tvRemarks.text = info.remark
                        }
                    }else{
                        hideViews(tvRemarksTitle,tvRemarks,vRemarksLine)
                    }
                }

            }
        }
    }
    init {
        setContentView(R.layout.vertical_recycler_view)
        val recyclerView = findViewById<RecyclerView>(R.id.rv)
        // The padding is 10dp on the left, top and right and 0 at the bottom, so the last card
        // reaches the bottom edge.
        contentContainer.apply {
            val dp10 = resources.getDimensionPixelSize(R.dimen.dp_10)
            recyclerView.setPadding(dp10,dp10,dp10,0)
            recyclerView.setBackgroundResource(R.color.bg_activity)
        }
        recyclerView.isVerticalScrollBarEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = infoAdapter

        // An empty list still opens the dialog, but with a title saying nobody has signed up yet.
        if (infos.isNotEmpty()) {
            titleBar.setTitle(context.getString(R.string.o_member_manage))
        }else {
            titleBar.setTitle("暂时无人报名")
        }
        titleBar.addBackButton(this)
    }
    companion object {
        @JvmStatic
        fun loadAndShow(activity:Activity,activityId:Long){
            val pageInfo = PageInfo.MAX()
            // The loading indicator shown here is dismissed by MemberListCallback, whether the
            // request succeeds or fails.
            activity.showLoading("读取成员数据中...")
            OutingApi.getOutingOrderMembers(activityId,pageInfo,MemberListCallback(activity))

        }
        private class MemberListCallback(private val activity: Activity):HttpCallback<List<ActivityOrderInfo>?>(){
            /**
             * 在UI线程
             * @param t 成功时返回的结果
             * @param errorCode 0表示成功
             * @param message 错误信息
             * @param exception 异常对象，可能为null
             */
            override fun onAfterUIThread(t: List<ActivityOrderInfo>?, errorCode: Int, message: String?, exception: Exception?) {
                // The indicator is dismissed before the result is checked, so it never stays up
                // after a response.
                activity.dismissLoading()
                if (errorCode == 0){

                    // A null result on success becomes an empty list, which opens the dialog with
                    // the empty-state title.
                    BusinessOutingMemberViewDialog(activity,t.orEmpty()).show()
                }
                else{
                    // On any nonzero errorCode no dialog is created; only the server message is
                    // toasted.
                    shortToast(message)

                }
            }
        }
    }
}
