/*
 * Shows the user's storage quota and lets them enlarge it, either by paying or by completing and
 * claiming tasks. Each onResume calls loadData, which fetches a UserDataSpaceInfo, keeps it in
 * spaceInfo and calls setData. setData fills two segmented bars: one splits used space into
 * interest-point and track parts, the other splits capacity into basic, vip and term parts. It
 * also fills the labels and two lists, both driven by the inner SpaceExpansionAdapter. In the paid
 * list (type 1), a button leads through an optional order-confirmation request to
 * startExpansionPay. In the task list (type 0), a button opens a page or claims capacity. A
 * successful payment or claim calls loadData again and starts both backup managers, while a failed
 * load shows a toast and closes the screen.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.ConfirmOrderInfo
import com.pelbevik.evrorel.domain.ExpansionSpaceConfigInfo
import com.pelbevik.evrorel.domain.UserDataSpaceInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.TrackBackupManager
import com.pelbevik.evrorel.tools.business.managers.InterestPointBackupManager
import com.pelbevik.evrorel.tools.databinding.ActivityMySpaceManageBinding
import com.pelbevik.evrorel.tools.extensions.toStrWithoutZeroDecimal
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.money.IdentityAuthenticationActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.PayMungBeanSelectDialog
import com.pelbevik.evrorel.tools.ui.dialog.PayDialog
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.TextViewUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class MySpaceManageActivity : TemplateActivity() {

    /**
     * Holds the last successful response. It stays null until loadData succeeds, and setData reads
     * only this field, doing nothing while it is null.
     */
    private var spaceInfo: UserDataSpaceInfo? = null
    /**
     * Assigned in onCreate before any view access. setData and the adapter reach every view
     * through it, so neither may run before onCreate.
     */
    private lateinit var binding: ActivityMySpaceManageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMySpaceManageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        titleBar.addBackButton(this)
        titleBar.setLineVisible(true)
        titleBar.setTitle(ResourceUtil.getString(R.string.storage_space_management))
        // The first right-hand icon opens the expansion record list and the second opens the space
        // notice page in the web view.
        titleBar.addRightIcon(R.mipmap.ic_expansion_record, 0) {
            openExpansionRecord(it)
        }
        titleBar.addRightIcon(R.drawable.ic_pw_notice, 0) {
            openSpaceNotice(it)
        }

        binding.sbOpenVip.setOnClickListener {
            CommonWebviewActivity.launch(mActivity, AppUrls.AdvancedAnalysisUrl.getVipBuyUrl(), "")
        }

    }

    /**
     * Loading here rather than in onCreate means that returning from a task page, the VIP page or
     * a web page refreshes quotas and task states.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    /**
     * 空间扩容支付
     */
     fun startExpansionPay(price: Float, id: Long, mungBean: Long) {
        PayDialog(
            mActivity,
            1,
            price,
            id,
            mungBean,
            object : PayDialog.PaySuccessListener {
                override fun paySuccess() {
                    // The reload shows the new total first; then both backup managers are
                    // restarted so they can use the added space.
                    loadData()
                    //通知空间发生了改变
                    InterestPointBackupManager.getInstance().startBackup()
                    TrackBackupManager.getInstance().startBackup()
                    ToastUtil.showToastInfo(R.string.expansion_success, true)
                }
            }).show()
    }

    /**
     * 扩容记录页面
     */
    private fun openExpansionRecord(view: View) {
        BaseActivity.launchActivity(mActivity, ExpansionRecordActivity::class.java)
    }


    /**
     * 空间公告详情
     */
    private fun openSpaceNotice(view: View) {
        CommonWebviewActivity.launch(
            mActivity,
            "https://www.outdoor-app.example/community/gotohuatinfo.htm?id=75878434",
            ""
        )
    }

    /**
     * 获取数据
     */
    fun loadData() {
        // The loading indicator is dismissed in the callback on both success and failure, so every
        // call is paired.
        showLoading("")
        UserAPI.getStorageSpace(mActivity, object : HttpCallback<UserDataSpaceInfo>() {
            override fun onAfterUIThread(
                t: UserDataSpaceInfo?,
                resultCode: Int,
                errorInfo: String?,
                e: Exception?
            ) {
                dismissLoading()
                // Only a zero resultCode with a non-null body counts as success. Anything else
                // shows the server's errorInfo (or a default message when it is null) and finishes
                // the activity, because the page has nothing to show without data.
                if (resultCode == 0 && t != null) {
                    spaceInfo = t
                    setData()
                } else {
                    ToastUtil.showToastInfo(
                        errorInfo ?: ResourceUtil.getString(R.string.failed_to_obtain_spatial_information),
                        true
                    )
                    finish()
                }
            }
        })
    }

    /**
     * 设置数据
     */
    private fun setData() {
        spaceInfo?.run {
            // The used-space segments are ordered larger first, and each keeps its own color: blue
            // for interest, green for track. For example, interest 300 and track 500 give values
            // [500, 300] with colors [green, blue]. Equal sizes put interest first. If both are 0,
            // the arrays stay empty.
            val totalCapacity = sumCapacity
            val interestSpace = interestPointCapacity
            val trackSpace = trackMarkCapacity
            var hisOrInterestRelColorArray = arrayListOf<Int>()
            var hisOrInterestRelValueArray = arrayListOf<Long>()
            if (interestSpace > 0 && trackSpace > 0) {
                //当兴趣点空间 不小于历史轨迹空间
                if (interestSpace >= trackSpace) {
                    hisOrInterestRelColorArray = arrayListOf(
                        R.color.btn_blue_nor,
                        R.color.g_19ba1d
                    )
                    hisOrInterestRelValueArray = arrayListOf(
                        interestSpace,
                        trackSpace
                    )
                } else {
                    hisOrInterestRelColorArray = arrayListOf(
                        R.color.g_19ba1d,
                        R.color.btn_blue_nor
                    )
                    hisOrInterestRelValueArray = arrayListOf(
                        trackSpace,
                        interestSpace
                    )
                }
            } else if (interestSpace > 0 && trackSpace == 0L) {
                //只有兴趣点空间
                hisOrInterestRelColorArray = arrayListOf(R.color.btn_blue_nor)
                hisOrInterestRelValueArray = arrayListOf(interestSpace)
            } else if (interestSpace == 0L && trackSpace > 0) {
                //只有轨迹空间
                hisOrInterestRelColorArray = arrayListOf(R.color.g_19ba1d)
                hisOrInterestRelValueArray = arrayListOf(trackSpace)
            }


            // Red highlighting of the used size inside the "used / total" text is requested only
            // when useCapacity exceeds totalCapacity.
            val usedSpaceStr = FileUtil.getSizeStr(useCapacity, null)
            //存储空间：已使用/总空间
            val storageSpaceStr =
                ResourceUtil.format(R.string.used_space, usedSpaceStr, FileUtil.getSizeStr(totalCapacity, null))
            TextViewUtil.setTextHighlightKeyWord(
                binding.tvUsedSpace,
                storageSpaceStr,
                setOf(if (useCapacity <= totalCapacity) "" else usedSpaceStr),
                ContextCompat.getColor(mActivity, R.color.red)
            )

            val interestPointSpaceStr = "${ResourceUtil.getString(R.string.interest)} ${FileUtil.getSizeStr(interestSpace, null)}"

            val hisPointSpaceStr = "${ResourceUtil.getString(R.string.point)} ${FileUtil.getSizeStr(trackSpace, null)}"

            // The two legend slots follow the same larger-first order as the bar. The first slot
            // shows interest with the blue icon when interestSpace >= trackSpace, otherwise track
            // with the green icon, and the second slot shows the other one. The click handlers at
            // the end use the same comparison.
            binding.ivInterestPointSpace.setImageResource(
                if (interestSpace >= trackSpace) R.drawable.bg_blue_circle_radiu
                else R.drawable.bg_green_radius_30
            )
            binding.tvInterestPointSpace.text =
                if (interestSpace >= trackSpace) interestPointSpaceStr
                else hisPointSpaceStr
            binding.ivHisPointSpace.setImageResource(
                if (interestSpace >= trackSpace) R.drawable.bg_green_radius_30
                else R.drawable.bg_blue_circle_radiu
            )
            binding.tvHisPointSpace.text =
                if (interestSpace >= trackSpace) hisPointSpaceStr
                else interestPointSpaceStr

            //兴趣点空间占比和历史轨迹空间占比：使用进度条展示。兴趣点存储空间：蓝色部分；历史轨迹存储空间：绿色部分；剩余存储空间：灰色部分
            if (useCapacity > totalCapacity) {
                binding.vSpaceSchedule.apply {
                    setTotalProgress(useCapacity.toFloat())
                }
            } else {
                binding.vSpaceSchedule.apply {
                    setTotalProgress(totalCapacity.toFloat())
                }
            }
            binding.vSpaceSchedule.apply {
                setProgressBackgroundColor(
                    ContextCompat.getColor(mActivity, R.color.gray_f4f4f4)
                )
                setProgressValues(hisOrInterestRelValueArray)
                setProgressColors(hisOrInterestRelColorArray)
            }
            // Capacity segments keep the fixed order basic (blue), vip (green), term (red), and
            // any part that is zero or less is dropped. Segments appear only when basicCapacity is
            // positive; otherwise the arrays stay empty. For example, basic 1, vip 0 and term 2
            // give values [1, 2] with colors [blue, red].
            val basicCapacity = basicCapacity
            val vipCapacity = vipCapacity
            val termCapacity = termCapacity
            var capacityColorArray = arrayListOf<Int>()
            var capacityValueArray = arrayListOf<Long>()
            if (basicCapacity > 0 && vipCapacity > 0 && termCapacity > 0) {
                capacityColorArray = arrayListOf(
                    R.color.btn_blue_nor,
                    R.color.g_19ba1d,
                    R.color.red_c42a2a
                )
                capacityValueArray = arrayListOf(
                    basicCapacity,
                    vipCapacity,
                    termCapacity
                )
            } else if (basicCapacity > 0 && vipCapacity > 0 && termCapacity <= 0) {
                capacityColorArray = arrayListOf(
                    R.color.btn_blue_nor,
                    R.color.g_19ba1d
                )
                capacityValueArray = arrayListOf(
                    basicCapacity,
                    vipCapacity
                )
            } else if (basicCapacity > 0 && vipCapacity <= 0 && termCapacity > 0) {
                capacityColorArray = arrayListOf(
                    R.color.btn_blue_nor,
                    R.color.red_c42a2a
                )
                capacityValueArray = arrayListOf(
                    basicCapacity,
                    termCapacity
                )
            } else if (basicCapacity > 0 && vipCapacity <= 0 && termCapacity <= 0) {
                capacityColorArray = arrayListOf(
                    R.color.btn_blue_nor
                )
                capacityValueArray = arrayListOf(
                    basicCapacity
                )
            }

            //永久空间、会员空间、期限空间
            binding.tvPermanentCapacity.text = "${ResourceUtil.getString(R.string.permanent_capacity)} ${FileUtil.getSizeStr(basicCapacity, null)}"
            // The vip legend icon and text are shown only when vip capacity exists, while the term
            // legend is always shown, even at 0.
            if (vipCapacity > 0) {
                showViews(binding.ivVipCapacity, binding.tvVipCapacity)
                binding.tvVipCapacity.text = "${ResourceUtil.getString(R.string.vip_capacity)} ${FileUtil.getSizeStr(vipCapacity, null)}"
            } else {
                hideViews(binding.ivVipCapacity, binding.tvVipCapacity)
            }
            binding.tvTermCapacity.text = "${ResourceUtil.getString(R.string.term_capacity)} ${FileUtil.getSizeStr(termCapacity, null)}"

            //等级空间进度条，由三部分组成，基础空间、会员空间和期限空间，三个部分均用不同颜色加以区分，展示三个部分占比。
            binding.vCapacitySchedule.apply {
                // The scale is the plain sum of the three parts. With basic 1, vip 0 and term 2
                // the scale is 3, so basic fills a third of the bar.
                setTotalProgress((basicCapacity + vipCapacity + termCapacity).toFloat())
                setProgressBackgroundColor(
                    ContextCompat.getColor(mActivity, R.color.gray_f4f4f4)
                )
                setProgressColors(capacityColorArray)
                setProgressValues(capacityValueArray)
            }

            if (vipCapacity > 0) {
                //已有会员空间时隐藏会员权益介绍
                binding.rlVipEquity.visibility = View.GONE
            } else {
                binding.rlVipEquity.visibility = View.VISIBLE
                binding.tvVipEquityTip.text = vipContent
            }

            binding.tvSpaceOverdue.text = termExpireContent ?: ""

            // The task section appears only when the response carries a task list; null hides the
            // whole block.
            if (dataSpaceTaskInfos != null) {
                binding.rlExpansionTask.visibility = View.VISIBLE
                // A new adapter is built on every setData call, so each reload rebinds all rows
                // and buttons with the latest status.
                binding.rvExpansionTask.adapter = SpaceExpansionAdapter(mActivity,0, dataSpaceTaskInfos)
            } else {
                binding.rlExpansionTask.visibility = View.GONE
            }

            //空间扩容
            binding.rlSpaceExpansion.adapter = SpaceExpansionAdapter(mActivity,1, expansionSpaceConfigInfos)

            binding.tvInterestPointSpace.setOnClickListener {
                // Passes 1 when this label shows interest space and 0 when it shows track space,
                // so the flag always matches the text the user tapped.
                HisOrInterestPointManagerActivity.launch(mActivity, if (interestSpace >= trackSpace) 1 else 0)
            }

            binding.tvHisPointSpace.setOnClickListener {
                HisOrInterestPointManagerActivity.launch(mActivity, if (interestSpace >= trackSpace) 0 else 1)
            }
        }
    }


    /**
     * 空间扩容及扩容任务适配器
     */
    inner class SpaceExpansionAdapter(context: Context?,var type: Int,datas: List<ExpansionSpaceConfigInfo>?) :
        CommonAdapter<ExpansionSpaceConfigInfo>(context, R.layout.itemview_space_expansion, datas) {
        override fun convert(
            holder: ViewHolder,
            info: ExpansionSpaceConfigInfo,
            position: Int
        ) {
            // Rows are recycled, so every view property set in one branch (gravity, color, text)
            // is also set in the other branch to avoid leftovers from a previous row.
            val tvSize = holder.getView<TextView>(R.id.tvSize)
            val tvPrice = holder.getView<TextView>(R.id.tvPrice)
            val sbExpandImmediately = holder.getView<ShapeButton>(R.id.sbExpandImmediately)

            //容量
            val size = FileUtil.getSizeStr(info.capacity, null)
            //同时展示M和G
            tvSize.text = "${size}${if (size.contains("M")) "" else "(${FileUtil.getSizeStr(info.capacity, "M")})"}"

            //分转元
            val price = info.price / 100f
            //type 1空间扩容(金额/年) 0扩容任务(名称)
            if (type == 1){
                tvPrice.gravity = Gravity.CENTER
                tvPrice.text = "￥${price.toStrWithoutZeroDecimal()}/年"
                tvPrice.setTextColor(ContextCompat.getColor(mActivity, R.color.red_fb6666))
            }else{
                tvPrice.gravity = Gravity.CENTER_VERTICAL
                tvPrice.text = info.name
                tvPrice.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_black))
            }


            //空间扩容按钮
            if (type == 1){
                sbExpandImmediately.setOnClickListener {
                    // When supportGreen is 1, the confirmation request supplies the total, the
                    // mungBean balance, the deduction amount and its text, with prices converted
                    // from fen. The dialog returns the final price and the number of mungBean to
                    // use. A failed request only shows a toast, and no dialog opens.
                    if (info.supportGreen == 1) {
                        //支持绿豆抵扣，请求订单确认信息
                        showLoading("")
                        UserAPI.getConfirmOrderInfo(mActivity, info.id, object :
                            HttpCallback<ConfirmOrderInfo>() {
                            override fun onAfterUIThread(
                                t: ConfirmOrderInfo?,
                                resultCode: Int,
                                errorInfo: String?,
                                e: Exception?
                            ) {
                                dismissLoading()
                                if (resultCode == 0 && t != null) {
                                    PayMungBeanSelectDialog(mActivity, ResourceUtil.getString(R.string.acknowledgement_of_order), t.totalPrice / 100f, t.green,
                                        t.deductionPrice / 100f,  t.deductionContent,
                                        object : PayMungBeanSelectDialog.ConfirmListener {
                                            override fun confirmText(price: Float, mungBean: Long) {
                                                startExpansionPay(price, info.id, mungBean)
                                            }
                                        }).show()
                                } else {
                                    ToastUtil.showToastInfo(errorInfo, true)
                                }
                            }
                        })
                    } else {
                        //不支持绿豆抵扣
                        startExpansionPay(price, info.id, 0)
                    }
                }
            }else{
                // claimName supplies the button text. updateExpandButton sets the colors and the
                // enabled state before the listener is attached, so a disabled button never
                // reaches the when below.
                sbExpandImmediately.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
                sbExpandImmediately.text = info.claimName
                updateExpandButton(info,sbExpandImmediately)
                sbExpandImmediately.setOnClickListener {
                    // Status 0 opens the page where the task is done, chosen by type: 2 activity
                    // record, 4 match list, 7 authentication. Status 1 claims the capacity. Status
                    // 3 with type 7 reopens authentication with false. Any other status or type
                    // does nothing.
                    when(info.status){
                        0 -> {
                            when(info.type){
                                2 -> TabTrackActivity.startWithRecordState(mActivity, 1)  //活动记录
                                4 -> BaseActivity.launchActivity(mActivity, MatchListActivity::class.java) //赛事
                                7 -> BaseActivity.launchActivity(mActivity, IdentityAuthenticationActivity::class.java) //认证
                            }
                        }
                        1 -> {
                            showLoading("")
                            // A successful claim is handled like a payment: reload, restart both
                            // backups, then toast. Success is judged by resultCode alone.
                            UserAPI.claimCapacity(this@MySpaceManageActivity,info.id,object : HttpCallback<HttpResult>() {
                                override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
                                    dismissLoading()
                                    if (resultCode == 0){
                                        loadData()
                                        InterestPointBackupManager.getInstance().startBackup()
                                        TrackBackupManager.getInstance().startBackup()
                                        ToastUtil.showToastInfo( R.string.successfully_claimed, true)
                                    }else{
                                        ToastUtil.showToastInfo(errorInfo,true)
                                    }
                                }
                            })
                        }
                        3 -> {
                            when(info.type){
                                7 -> IdentityAuthenticationActivity.start(mActivity,false)
                            }
                        }
                    }
                }
            }

        }

        /**
         * The button is enabled exactly for status 1 with any type, status 0 with type 2, 4 or 7,
         * and status 3 with type 7, which are the same cases the click listener acts on. Since &&
         * binds tighter than ||, each line is one case. Status 0 gets a green fill and statuses 1
         * and 3 get orange; everything else gets a white fill with a grey 1dp stroke and is
         * disabled, for example status 3 with type 2.
         */
        private fun updateExpandButton(info: ExpansionSpaceConfigInfo, sbExpandImmediately: ShapeButton) {
            if (info.status == 1 ||
                info.status == 0 && (info.type == 2 || info.type == 4) ||
                (info.status == 0 || info.status == 3) && info.type == 7){
                //可点击：去完成、领取或重新认证
                if(info.status == 0){
                    sbExpandImmediately.setMFillColor(ContextCompat.getColor(mActivity,R.color.g_19ba1d))
                }else{
                    sbExpandImmediately.setMFillColor(ContextCompat.getColor(mActivity,R.color.holo_orange_light))
                }
                sbExpandImmediately.apply {
                    setMStrokeColor(ContextCompat.getColor(mActivity, R.color.transparent))
                    setMStrokeWidth(0)
                    setTextColor(ContextCompat.getColor(mActivity, R.color.white))
                    isEnabled = true
                }
            }else {
                //不可点击
                sbExpandImmediately.apply {
                    setMFillColor(ContextCompat.getColor(mActivity, R.color.white))
                    setMStrokeColor(ContextCompat.getColor(mActivity, R.color.d1d1d1))
                    setMStrokeWidth(
                        this@MySpaceManageActivity.resources.getDimensionPixelOffset(R.dimen.dp_1))
                    setTextColor(ContextCompat.getColor(mActivity, R.color.d1d1d1))
                    isEnabled = false
                }
            }

        }


    }
}
