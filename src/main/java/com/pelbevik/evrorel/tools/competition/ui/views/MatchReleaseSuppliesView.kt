/*
 * Fills an inflated layout from one supplies-details record: finish and issue status, issuer and
 * recipient lines, disclaimer and signature links, then three lists of form entries. bindDetails
 * is the entry point. It stores the record and sets the header views, then calls the three adapter
 * setters. Each setter hides its title and list when given null or empty; otherwise it installs a
 * BaseListAdapter whose rows all go through bindFormItem. bindFormItem first resets every row view
 * and then applies per-type behaviour, because a reused row keeps the state of the item it showed
 * before.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.showViews
import com.livinglifetechway.k4kotlin.hideViews
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.competition.model.MatchJoinForm
import com.pelbevik.evrorel.tools.competition.model.MatchSuppliesDetailsInfo
import com.pelbevik.evrorel.tools.competition.ui.GetSuppliesStatementDialog
import com.pelbevik.evrorel.tools.competition.ui.ImageGridActivity
import com.pelbevik.evrorel.tools.competition.ui.MultipleLinesTxtActivity
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.dialog.SignatureDialog
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.util.DateUtil
import app.toast.ToastManager

import kotlinx.android.synthetic.main.view_match_release_supplies.view.*

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

/***
 * 赛事物资领取详情界面
 */
class MatchReleaseSuppliesView(context: Context, attrs: AttributeSet? = null):RelativeLayout(context, attrs) {
    /**
     * Built on first use and used only to tint the expand arrow of type 13 rows.
     */
    private val colorsGray by lazy { ColorUtil.getColorStateList(context, R.color.gray_a4a4a4) }
    /**
     * Set to whatever bindDetails receives, including null, before the null check runs.
     */
    private var suppliesDetails: MatchSuppliesDetailsInfo? = null
    init {
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // the synthetic references such as tvFeeInfo and rvFeeList look up; they must exist before
        // bindDetails is called.
        LayoutInflater.from(context).inflate(R.layout.view_match_release_supplies, this, true)
    }

    /***
     * 费用信息
     */
    private fun setFeeAdapter(list: List<MatchJoinForm>?) {
        // Null and empty lists are treated the same: title and list are both hidden.
        if (list.isNullOrEmpty()) {
            hideViews(tvFeeInfo, rvFeeList)
            return
        }
        showViews(tvFeeInfo, rvFeeList)
        // Each call installs a new adapter, replacing the one from any earlier bind.
        rvFeeList.adapter = object : BaseListAdapter<MatchJoinForm>(context, R.layout.item_match_apply_form_info, list) {
            override fun convert(holder: ViewHolder, item: MatchJoinForm?, position: Int) {
                bindFormItem(holder, item)
            }
        }
    }

    /***
     * 分组群报名信息
     */
    private fun setGroupAdapter(list: List<MatchJoinForm>?) {
        if (list.isNullOrEmpty()) {
            hideViews(tvGroupInfo, rvGroupInfoList)
            return
        }
        showViews(tvGroupInfo, rvGroupInfoList)
        rvGroupInfoList.adapter = object : BaseListAdapter<MatchJoinForm>(context, R.layout.item_match_apply_form_info, list) {
            override fun convert(holder: ViewHolder, item: MatchJoinForm?, position: Int) {
                bindFormItem(holder, item)
            }
        }
    }

    /***
     * 赛事报名信息
     */
    private fun setSignUpAdapter(list: List<MatchJoinForm>?) {
        if (list.isNullOrEmpty()) {
            hideViews(tvSignUpInfo, rvSignUpInfoList)
            return
        }
        showViews(tvSignUpInfo, rvSignUpInfoList)
        // The list is not bound as given; a copy is built in which each type 5 entry is expanded
        // into two rows.
        val formList = arrayListOf<MatchJoinForm>()
        for (form in list) {
            if (form.type != 5) {
                formList.add(form)
            } else {
                // 证件信息 is stored as "type,number"
                val split = form.value?.split(",")
                // A value with no comma, such as "0", splits into one piece and adds no rows, and
                // a null value also drops the entry. For "1,E123" the first row takes the label
                // from the second when branch and the second row shows "E123"; pieces after the
                // second are ignored.
                if (split != null && split.size > 1) {
                    formList.add(MatchJoinForm(5, "证件类型", when (split[0]) {
                        "0" -> "身份证"
                        "1" -> "护照"
                        else -> "其它"
                    }))
                    // Both derived rows keep type 5, which has no branch in bindFormItem, so they
                    // render as plain label and value rows.
                    formList.add(MatchJoinForm(5, "证件号码", split[1]))
                }
            }
        }
        rvSignUpInfoList.adapter = object : BaseListAdapter<MatchJoinForm>(context, R.layout.item_match_apply_form_info, formList) {
            override fun convert(holder: ViewHolder, item: MatchJoinForm?, position: Int) {
                bindFormItem(holder, item)
            }
        }
    }
    /**
     * Returns the inflated NestedScrollView so callers can work with the view's scrolling.
     */
    fun getScrollView(): NestedScrollView = svDatas

    fun bindDetails(details: MatchSuppliesDetailsInfo?) {
        this.suppliesDetails = details
        // On null, only a toast appears; views keep whatever an earlier bind put in them.
        if (details == null) {
            ToastManager.showText("数据异常", false)
            return
        }
        tvContestantsName.text = details.userName
        // joinStatus 1 picks the green background and any other value, null included, the gray
        // one. The background is set inside each branch before its text is returned.
        tvFinishStatus.text = when(details.joinStatus){
            1 -> {
                tvFinishStatus.setBackgroundResource(R.drawable.bg_green_rounded_rectangle)
                "已完赛"
            }
            else -> {
                tvFinishStatus.setBackgroundResource(R.drawable.bg_gray_fillet)
                "未完赛"
            }
        }
        // sendStatus 1 hides this label and shows the issue-time block below; 2 and every other
        // value show the label, with 2 getting its own text.
        if (details.sendStatus == 1) {
            tvIssueStatus.visibility = View.GONE
        } else {
            tvIssueStatus.visibility = View.VISIBLE
            tvIssueStatus.text = when(details.sendStatus){
                2 -> "无可发放物资"
                else -> "物资未发放"
            }
        }
        if(details.sendStatus == 1){
            showViews(tvIssueTime, tvIssuerTitle, tvIssuerName)
            // A null sendTime becomes 0 through orZero before formatting.
            tvIssueTime.text = "发放时间：${DateUtil.formatTime(details.sendTime.orZero())}"
            tvIssuerName.text = "${details.sendName}(${details.sendPhone})"
        }else {
            hideViews(tvIssueTime, tvIssuerTitle, tvIssuerName)
        }
        tvRecipientsName.text = "${details.receiveName}(${details.receivePhone})"
        // Shown only when isDisclaimer is 1 and the text is not blank; the !! in the click
        // listener relies on this same check.
        val tvDisclaimerIsVisble = if(details.isDisclaimer == 1 && !details.disclaimer.isNullOrBlank()){
            tvDisclaimer.highlightText("已同意《免责声明》", "《免责声明》",ContextCompat.getColor(context, R.color.green_19ba1d))
            tvDisclaimer.setOnClickListener {
                GetSuppliesStatementDialog(context).setContent(details.disclaimer!!).show()
            }
            View.VISIBLE
        }else{
            View.GONE
        }
        tvDisclaimer.visibility = tvDisclaimerIsVisble
        //查看签名
        tvSeeSignature.visibility = if(details.isSign == 1){
            if(details.signFileId.orZero() > 0 || !details.signaturePath.isNullOrBlank()){
                tvSeeSignature.setOnClickListener {
                    // A non-blank signaturePath is used directly; otherwise a download URL is
                    // built from signFileId. For example, a blank path with id 42 loads the URL
                    // for file 42.
                    val imgUrl = if(details.signaturePath.isNullOrBlank()){
                        HttpUrlUtil.getDownloadFileUrl(details.signFileId.orZero(), 0.toByte())
                    }else{
                        details.signaturePath
                    }
                    SignatureDialog(context, imgUrl).show()
                }
                // INVISIBLE still hides the disclaimer but keeps its space in the layout. This
                // must run after tvDisclaimer's visibility is assigned above, or that assignment
                // would overwrite it.
                if(tvDisclaimer.visibility == View.GONE){
                    tvDisclaimer.visibility = View.INVISIBLE
                }
                View.VISIBLE
            }else{
                View.GONE
            }
        }else{
            View.GONE
        }
        // groupType 1 selects the team wording for the group section title; any other value
        // selects the individual one.
        tvGroupInfo.text = if (details.groupType == 1) "队伍个人组别信息" else "个人组别信息"
        // The three sections are bound independently, each showing or hiding itself.
        setGroupAdapter(details.groupInfo)
        setSignUpAdapter(details.joinInfo)
        setFeeAdapter(details.extraInfo)
    }

    private fun bindFormItem(holder: ViewHolder, item: MatchJoinForm?) {
        // Every row is inflated from item_match_apply_form_info, which provides these five views.
        val llItem = holder.getView(R.id.llItem) as LinearLayout
        val tvName = holder.getView(R.id.tvName) as TextView
        val tvItem = holder.getView(R.id.tvItem) as TextView
        val ivRight = holder.getView(R.id.ivRight) as ImageView
        val tvInfoContent = holder.getView(R.id.tvInfoContent) as TextView
        // Everything up to the when resets the row to a plain label and value look. A reused row
        // may still carry an arrow, rotation, listener or expanded text from its previous type.
        llItem.setPadding(0, resources.getDimensionPixelOffset(R.dimen.dp_5), 0, resources.getDimensionPixelOffset(R.dimen.dp_5))
        tvName.textColor = 0xff666666.toInt()
        tvItem.textColor =  ContextCompat.getColor(context, R.color.text_color_black)
        tvItem.text = item?.value
        tvInfoContent.text = item?.value
        tvName.text = item?.name
        tvItem.visibility = View.VISIBLE
        tvInfoContent.visibility = View.GONE
        llItem.setOnClickListener(null)
        ivRight.visibility = View.GONE
        ivRight.rotation = 0f
        // Unmatched types, a null item and type 5 keep the plain row. Types 1, 9, 15, 13 and 11
        // hide the value with INVISIBLE, so its column keeps its width while the arrow shows.
        when (item?.type) {
            1 -> {
                ivRight.visibility = View.VISIBLE
                ivRight.imageResource = R.mipmap.commom_arrow_right_grey_light
                tvItem.visibility = View.INVISIBLE
                llItem.setOnClickListener {
                    // Opens the text screen only when both name and value are non-empty; the !!
                    // below relies on this.
                    if(!TextUtils.isEmpty(item?.name) && !TextUtils.isEmpty(item?.value)){
                        MultipleLinesTxtActivity.start(context, item?.name!!, item?.value!!)
                    }

                }
            }
            9, 15 -> {
                ivRight.visibility = View.VISIBLE
                ivRight.imageResource = R.mipmap.commom_arrow_right_grey_light
                tvItem.visibility = View.INVISIBLE
                // value holds comma separated file ids
                val split = item?.value?.split(",")
                // A null value gives a null split and no listener. An empty value splits into one
                // empty piece, so the listener is set with an empty id list.
                if(!split.isNullOrEmpty()){
                    val fileIdPaths = arrayListOf<FileIdPath>()
                    split.forEach {
                        // Each comma-separated number becomes an id. For example, "12,34" gives
                        // ids 12 and 34; an empty or non-numeric piece is skipped.
                        it.toLongOrNull()?.let { id -> fileIdPaths.add(FileIdPath(id, 0, 0, 0)) }
                    }
                    llItem.setOnClickListener {
                        ImageGridActivity.start(context, item?.name, fileIdPaths)
                    }
                }
            }
            7 -> {
                // The value stays visible; a tap only writes it to the error log.
                llItem.setOnClickListener { LogUtil.e("电话号码:"+item?.value) }
            }
            13 -> {
                val addressIvDown = ContextCompat.getDrawable(context, R.mipmap.commom_arrow_down_grey)
                ivRight.setImageDrawable(TintDrawableUtil.tintDrawable(addressIvDown?.mutate(), colorsGray))
                ivRight.visibility = View.VISIBLE
                tvItem.visibility = View.INVISIBLE
                llItem.setOnClickListener {
                    // Each tap adds 180 degrees, flipping the arrow as the full text is shown or
                    // hidden. The reset to 0 above makes reused rows start collapsed.
                    ivRight.rotation += 180
                    tvInfoContent.visibility = if(tvInfoContent.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
            }
            11 -> {
                ivRight.visibility = View.VISIBLE
                ivRight.imageResource = R.mipmap.commom_arrow_right_grey_light
                tvItem.visibility = View.INVISIBLE
                // Passes the value and then the name to the web view screen.
                llItem.setOnClickListener { CommonWebviewActivity.start(context, item?.value, item?.name) }
            }
        }


    }
}
