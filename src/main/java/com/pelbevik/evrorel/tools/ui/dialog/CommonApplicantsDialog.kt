/*
 * A dialog that loads the user's saved applicants from the server and shows them in a searchable
 * list. In that list one applicant can be picked, added, edited, deleted or flagged as default.
 * datas holds the full result of the last successful load, and mDatas is the adapter's backing
 * list, refilled from datas by refreshList or with a filtered subset by filterDatas. The current
 * pick lives in curCommonUserInfo, which the adapter reads on every bind and changes on row
 * clicks, each time followed by updateSelectButton and notifyDataSetChanged. Adds and edits reload
 * from the server, deletes only change datas locally, and the select button hands the pick to
 * OnApplicantSelectListener.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.CommonUserInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogCommonApplicantsBinding
import com.pelbevik.evrorel.tools.extensions.maskPhoneOrIdCardCode
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.CommonUserProxy
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * curCommonUserInfo may arrive already set, so an applicant can be preselected before the list
 * loads; selectListener receives both the final pick and default-flag changes.
 */
class CommonApplicantsDialog(context: Context, var curCommonUserInfo: CommonUserInfo? = null, private var selectListener: OnApplicantSelectListener? = null)
    : BaseDialog2(context) {

    /**
     * Full list from the last successful load; filtering and the title count read from it, never
     * from mDatas.
     */
    val datas = ArrayList<CommonUserInfo>()
    // Id of the applicant marked as default; 0 while none is known
    private var defaultUserId = 0L
    /**
     * The adapter keeps this exact list instance, so it is only ever mutated in place with clear
     * and addAll, never reassigned.
     */
    private val mDatas: ArrayList<CommonUserInfo> by lazy { ArrayList<CommonUserInfo>() }
    /**
     * Lazy, and given the dialog itself, so row clicks can read and change the dialog's selection
     * and default state.
     */
    val mAdapter: MVCCommonAdapter<CommonUserInfo> by lazy {  CommonApplicantsAdapter(context, this, mDatas) }
    private val binding = DialogCommonApplicantsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.titleBar.addBackButton { dismiss(); }
        binding.titleBar.setTextCenter(ResourceUtil.getString(R.string.commonapplicantsdialog_1701866222166_0))
        binding.titleBar.addRightText("   ", null)
        binding.etSearch.setInputHintText(ResourceUtil.getString(R.string.commonapplicantsdialog_1701866222166_1))
        // Runs the filter on every callback regardless of inputTyping, so results follow each
        // keystroke.
        binding.etSearch.setSearchCallback { searchContent, inputTyping -> filterDatas(searchContent); }

        binding.btnSelected.setOnClickListener {
            // The button is disabled while nothing is selected, so the listener normally gets a
            // non-null applicant here.
            selectListener?.selectCommonApplicantsListener(curCommonUserInfo)
            dismiss()
        }

        binding.btnAdd.setOnClickListener {
            CreateOrEditCommonApplicantsDialog(context, true, null, object : CreateOrEditCommonApplicantsDialog.OnCommonUserListener{
                override fun createOrEditCommonUser(commonUserInfo: CommonUserInfo) {
                    // The new applicant is not inserted locally; the list and title only change
                    // once the reload succeeds.
                    loadCommonUsers()
                }
            }).apply {
                show()
            }
        }

        // Called before loading so an applicant passed to the constructor enables the button
        // straight away.
        updateSelectButton()
        binding.rvListView.adapter = mAdapter
        loadCommonUsers()
    }

    /**
     * Keeps the button's enabled state and colour in step with whether any applicant is selected;
     * call it after every change to curCommonUserInfo.
     */
    fun updateSelectButton() {
        if (curCommonUserInfo == null) {
            binding.btnSelected.isEnabled = false
            binding.btnSelected.setBackgroundColor(ContextCompat.getColor(context, R.color.d1d1d1))
        } else {
            binding.btnSelected.isEnabled = true
            binding.btnSelected.setBackgroundColor(ContextCompat.getColor(context, R.color.green_19ba1d))
        }
    }

    fun loadCommonUsers() {
        CommonUserProxy.reqCommonUserInfos(null, object : HttpCallback<PageData<CommonUserInfo>>() {
            override fun onAfterUIThread(t: PageData<CommonUserInfo>?, resultCode: Int, errorInfo: String?, e: java.lang.Exception?) {
                // A result code of 0 means success; any other code shows the server's error text
                // (or a fallback) and closes the whole dialog.
                if (resultCode == 0) {
                    datas.clear()
                    // A null page or a null or empty pageDatas leaves datas empty, so refreshList
                    // then shows the no-data state.
                    if (!t?.pageDatas.isNullOrEmpty()) {
                        datas.addAll(t!!.pageDatas!!)
                    }
                    refreshList()
                } else {
                    val string = ResourceUtil.getString(R.string.commonapplicantsdialog_1701866222167_5)
                    ToastUtil.showToastInfo(errorInfo.orDefault(string), true)
                    dismiss()
                }
            }
        })
    }

    /**
     * Matches by case-sensitive substring, first on name, then on contactPhone, with a null field
     * counting as no match. For example, a search for 138 keeps an applicant whose phone is
     * 13800001111 even if the name lacks it, while an empty search restores every applicant.
     */
    private fun filterDatas(searchContent: String) {
        mDatas.clear()
        if (searchContent.isEmpty()){
            mDatas.addAll(datas)
        } else {
            datas.forEach {
                var isContainThis = it.name?.contains(searchContent) ?: false
                if (!isContainThis) {
                    isContainThis = it.contactPhone?.contains(searchContent) ?: false
                }
                if (isContainThis) {
                    mDatas.add(it)
                }
            }
        }

        if (mDatas.size > 0) {
            binding.tvNoData.visibility = View.GONE
        } else {
            binding.tvNoData.visibility = View.VISIBLE
            binding.tvNoData.text= ResourceUtil.getString(R.string.commonapplicantsdialog_1701866222167_4)
        }
        mAdapter.notifyDataSetChanged()
    }

    fun refreshList() {
        // The title shows how many applicants were loaded against a fixed limit of 20, so it
        // ignores any active search.
        binding.titleBar.setTextCenter("常用报名人员(${datas.size}/20)")
        if (datas.isNotEmpty()) {
            binding.tvNoData.visibility = View.GONE
            binding.btnSelected.visibility = View.VISIBLE
            // Resets the visible list to every applicant, which drops any filter the search box
            // still shows.
            mDatas.clear()
            mDatas.addAll(datas)
            mAdapter.notifyDataSetChanged()
        } else {
            mDatas.clear()
            binding.tvNoData.visibility = View.VISIBLE
            binding.tvNoData.text= context.getString(R.string.no_data)
            binding.btnSelected.visibility = View.GONE
            mAdapter.notifyDataSetChanged()
        }
    }

    interface OnApplicantSelectListener {
        fun selectCommonApplicantsListener(commonUsers: CommonUserInfo?)
        fun updateDefaultCommonUser(commonUsers: CommonUserInfo?)
    }

    private class CommonApplicantsAdapter(private val context: Context, private val dialog: CommonApplicantsDialog, list: ArrayList<CommonUserInfo>)
        : MVCCommonAdapter<CommonUserInfo>(context, R.layout.itemview_common_applicants, list) {
        /**
         * Runs for every bind, so all listeners are set again each time and always refer to this
         * row's info.
         */
        override fun convert(holder: ViewHolder?, info: CommonUserInfo?, position: Int) {
            if (info == null) {
                return
            }
            holder?.apply {
                getView<TextView>(R.id.tvName).text = info.name
                // A sex value of 1 shows the man string; anything else, null included, shows the
                // woman string.
                getView<TextView>(R.id.tvSex).text = if (info.sex?.toInt() == 1) ResourceUtil.getString(R.string.man) else ResourceUtil.getString(R.string.woman)
                getView<TextView>(R.id.tvPhone).text = "手机号 ${info.contactPhone.maskPhoneOrIdCardCode()}"
                val ivSelect = getView<ImageView>(R.id.ivSelect)
                // Compares by id rather than by object, so after a reload replaces the objects the
                // same applicant stays ticked.
                ivSelect.isSelected = dialog.curCommonUserInfo?.id == info.id
                setOnClickListener(R.id.rlDatas) {
                    // Only one applicant can be selected. With A selected, tapping B shows a toast
                    // and changes nothing, tapping A clears the pick, and only then does tapping B
                    // select it.
                    if (dialog.curCommonUserInfo != null && dialog.curCommonUserInfo?.id != info.id) {
                        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.commonapplicantsdialog_1701866222167_2), false)
                        return@setOnClickListener
                    }

                    if (dialog.curCommonUserInfo?.id == info.id) {
                        dialog.curCommonUserInfo = null
                    } else if (dialog.curCommonUserInfo == null) {
                        dialog.curCommonUserInfo = info
                    }
                    dialog.updateSelectButton()
                    dialog.mAdapter.notifyDataSetChanged()
                }
                setOnClickListener(R.id.btnEdit) {
                    CreateOrEditCommonApplicantsDialog(context, false, info, object : CreateOrEditCommonApplicantsDialog.OnCommonUserListener{
                        override fun createOrEditCommonUser(commonUserInfo: CommonUserInfo) {
                            // The edited applicant becomes the selection even if a different one
                            // was selected before.
                            dialog.curCommonUserInfo = commonUserInfo
                            dialog.updateSelectButton()
                            dialog.loadCommonUsers()
                        }
                    }).apply {
                        show()
                    }
                }
                setOnClickListener(R.id.btnDelete) {
                    val name = info.name
                    val uname = if (name.isNullOrBlank()) "" else ("“" + name + "”")
                    ConfirmDialog2.show(context, ResourceUtil.getString(R.string.commonapplicantsdialog_1701866222167_3), "确认删除报名人${uname}的信息？", object : ConfirmDialog.ConfirmListener {
                        override fun ok() {
                            // A null id is sent as 0.
                            CommonUserProxy.deleteCommonUserInfo(info.id.orZero(), object : HttpCallback<HttpResult>() {
                                override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, e: java.lang.Exception?) {
                                    if (resultCode == 0) {
                                        // Deletion changes only the local list, with no reload;
                                        // the row object is removed by equality and the title
                                        // count drops by one.
                                        dialog.datas.remove(info)
                                        dialog.refreshList()
                                        if (dialog.curCommonUserInfo?.id == info.id) {
                                            dialog.curCommonUserInfo = null
                                            dialog.updateSelectButton()
                                        }
                                        ToastUtil.showToastInfo(context.getString(R.string.delete_succeed), false)
                                    } else {
                                        val string = context.getString(R.string.delete_failure)
                                        ToastUtil.showToastInfo(errorInfo.orDefault(string), true)
                                    }
                                }
                            })
                        }

                        override fun cancel() {
                        }
                    }).setOkButtonWarnColor()
                }

                // The default id is learned lazily from the first bound row flagged isDefault ==
                // 1, and only while no default is known.
                if (dialog.defaultUserId <= 0 && info.isDefault == 1) {
                    dialog.defaultUserId = info.id.orZero()
                }
                val cbDefaultView = getView<TextView>(R.id.cbSetDefault)
                cbDefaultView.isSelected = dialog.defaultUserId == info.id.orZero()
                cbDefaultView.setTextColor(ContextCompat.getColor(context, if (cbDefaultView.isSelected)  R.color.green_19ba1d else R.color.little_gray1))
                cbDefaultView.setOnClickListener {
                    // Sends 1 to make this applicant the default when its label is not selected,
                    // and 0 to clear it when it is.
                    CommonUserProxy.updateDefaultCommonUser(info.id.orZero(), if (!cbDefaultView.isSelected) 1 else 0, object : HttpCallback<HttpResult>() {
                        override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, e: java.lang.Exception?) {
                            if (resultCode == 0) {
                                // Toggles locally to match the request: a row that was default
                                // leaves defaultUserId at 0, otherwise it takes this row's id.
                                // Every isDefault flag in datas is cleared before this row's flag
                                // is set, so at most one stays set.
                                dialog.defaultUserId = if (cbDefaultView.isSelected) 0L else info.id.orZero()
                                dialog.datas.forEach { it.isDefault = 0 }
                                info.isDefault = if (cbDefaultView.isSelected) 0 else 1
                                dialog.selectListener?.updateDefaultCommonUser(info)
                                dialog.mAdapter.notifyDataSetChanged()
                            } else {
                                // On failure errorInfo is shown as given, with no fallback text,
                                // and no local state changes.
                                ToastUtil.showToastInfo(errorInfo, true)
                            }
                        }
                    })
                }
            }
        }
    }
}
