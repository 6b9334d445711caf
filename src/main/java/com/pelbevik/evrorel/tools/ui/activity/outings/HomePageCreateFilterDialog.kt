/*
 * Shows a dialog of ItemData cards for picking what to create, plus close and drafts buttons.
 * onCreate inflates the binding and then calls setupViews, which wires the listeners, slides
 * rlData in and builds the RecyclerView adapter. Every view access goes through binding, so
 * inflation must come first. Each card dispatches on its type to a publishing flow and dismisses
 * the dialog once that flow starts. Type 4 goes through startCreate, which checks login, then
 * queries real-name status over the network, and then opens a creation screen or a certification
 * prompt.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import AppUrls.AdvancedAnalysisUrl
import app.bitmap.PublishHelper
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.pelbevik.android.entity.output.RealNameInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.ItemData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.ClosureManager
import com.pelbevik.evrorel.tools.databinding.DialogHomePageCreateFilterBinding
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.forum.PostEditActivity
import com.pelbevik.evrorel.tools.ui.activity.leader.CertificationDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 描述：首页创建筛选弹窗
 **/
class HomePageCreateFilterDialog(context: Context, val dataList: List<ItemData>?, private val isShowDrafts: Boolean = true) : BaseDialog2(context) {

    /**
     * Assigned in onCreate. Reading it before that throws, because it is lateinit.
     */
    private lateinit var binding: DialogHomePageCreateFilterBinding

    /**
     * Creation requires a login and an identityAuthStatus of 1 from queryRealName. The parameter
     * shadows the constructor property of the same name, so the caller's argument, not the
     * dialog's setting, chooses between CreateFindABuddyActivity and CreateOutingActivity. When
     * checkLogin fails, it returns before any loading indicator is shown.
     */
    fun startCreate(isShowDrafts: Boolean = true) {
        if (!AuthManager.getInstance().checkLogin(context)) return
        // The callback clears this indicator first, on both the success and the failure path.
        showLoading("")
        UserAPI.queryRealName(BaseActivity.fromContext(context), object : HttpCallback<RealNameInfo>() {
            override fun onAfterUIThread(result: RealNameInfo?, resultCode: Int, errorInfo: String?, e: java.lang.Exception?) {
                dismissLoading()
                // Only resultCode 0 counts as an answer. Any other code toasts the error text and
                // leaves the dialog open.
                if (resultCode == 0) {
                    if (result != null && result.identityAuthStatus == 1) {
                        if (isShowDrafts){
                            CreateFindABuddyActivity.launch(context)
                        }else{
                            CreateOutingActivity.start(context)
                        }
                    } else {
                        // A status other than 1, or a null result, shows the certification dialog.
                        // Its description matches the requested flow, and the status, which may be
                        // null, is passed through unchanged.
                        val string = ResourceUtil.getString(if (isShowDrafts) R.string.companion_outing_30 else R.string.companion_outing_65)
                        CertificationDialog(context, 0, result?.identityAuthStatus, desc = string).show()
                    }
                    // Reached after either launching a screen or showing the certification dialog.
                    // A failed query never dismisses.
                    dismiss()
                } else {
                    ToastUtil.showToastInfo("认证信息获取失败：$errorInfo", true)
                }

            }
        })
    }
    /**
     * Reads binding, so it is only called from onCreate after inflation.
     */
    private fun setupViews() {
        // btnDrafts is only touched when isShowDrafts is true. Otherwise it keeps the visibility
        // set in the layout.
        if (isShowDrafts){
            binding.btnDrafts.visibility = if (isShowDrafts) View.VISIBLE else View.GONE
        }
        startFilterAnimation()
        // Tapping the outer container or the close button only dismisses the dialog.
        binding.rlButton.setOnClickListener { dismiss() }
        binding.btnClose.setOnClickListener { dismiss() }

        binding.btnDrafts.setOnClickListener {
            // Opens the current user's personal community page in a web view. The 4 is passed to
            // getPersonalCommunityUrl as it stands.
            CommonWebviewActivity.launch(context, AdvancedAnalysisUrl.getPersonalCommunityUrl(AuthManager.getInstance().getUserId(), 4), "", false)
            dismiss()
        }

        // dataList may be null and is handed to the adapter unchanged.
        binding.rvSelect.adapter = object : MVCCommonAdapter<ItemData>(context, R.layout.itemview_home_page_create_filter, dataList) {
            override fun convert(holder: ViewHolder?, t: ItemData?, position: Int) {
                // A null holder or a null item leaves that row unbound.
                holder ?: return
                t ?: return
                holder.setText(R.id.tvTitle, t.title)
                holder.setText(R.id.tvDesc, t.desc)
                (holder.itemView as RelativeLayout).apply {
                    // The item root is cast to RelativeLayout, so the item layout's root must be
                    // one. bgPic is applied as a background resource id.
                    setBackgroundResource(t.bgPic)
                    setOnClickListener {
                        // Any type outside 1 to 4 makes the tap do nothing. Types 1 and 3 dismiss
                        // only when the context resolves to a BaseActivity.
                        when (t.type) {
                            1 -> {
                                BaseActivity.fromContext(this@HomePageCreateFilterDialog.context)?.let {
                                    PublishHelper.openRecordVideo(it, 0)
                                    dismiss()
                                }
                            }
                            2 -> {
                                // When checkBanned(2) returns true, the editor does not open and
                                // the dialog stays up.
                                if (!ClosureManager.getInstance().checkBanned(2.toByte())) {
                                    PostEditActivity.startWithType(this@HomePageCreateFilterDialog.context, 2)
                                    dismiss()
                                }
                            }
                            3 -> {
                                BaseActivity.fromContext(this@HomePageCreateFilterDialog.context)?.let {
                                    PublishHelper.startCreateOuting(it)
                                    dismiss()
                                }
                            }
                            4 -> {
                                // This always passes true, so this card leads to
                                // CreateFindABuddyActivity whatever the dialog's isShowDrafts is.
                                // Dismissal happens later, inside startCreate's callback.
                                startCreate(true)

                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * The slide-in animation runs on rlData only.
     */
    private fun startFilterAnimation() {
        AnimationUtils.loadAnimation(context, R.anim.home_page_filter_slide_in).let { animation ->
            binding.rlData.startAnimation(animation)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates with the dialog's layoutInflater and sets the root as content before setupViews
        // reads any view.
        binding = DialogHomePageCreateFilterBinding.inflate(layoutInflater).also { setContentView(it.root) }
        setupViews()
    }

}
