/*
 * Shows the user's saved registrants in a searchable list that is capped at 20 entries. onCreate
 * inflates the binding and calls initView, which sets up the title bar, the search box and the
 * adapter, then calls loadData. loadData fetches the whole list into registrants, which stays the
 * master copy. refreshList and filterDatas copy entries from it into mDatas, the list handed to
 * the adapter, and then notify the adapter. After a create, edit or default change, the dialogs
 * and the adapter's callbacks call loadData again, so the server's list replaces the local one.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.os.Bundle
import android.view.View
import com.livinglifetechway.k4kotlin.core.orFalse
import com.pelbevik.android.entity.input.CommonUserInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityCommonRegistrantsBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.CommonUserProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.CreateOrEditCommonApplicantsDialog
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

class CommonRegistrantsActivity : TemplateActivity() {
    /**
     * Master copy of the fetched registrants. It is public so that the adapter's delete callback
     * can remove an entry directly and then call refreshList.
     */
    val registrants = ArrayList<CommonUserInfo>()
    /**
     * Backing list for mDatas, the currently shown (possibly filtered) subset. It is created on
     * first access.
     */
    private val datasLazy = lazy { arrayListOf<CommonUserInfo>() }
    private lateinit var viewBinding: ActivityCommonRegistrantsBinding
    /**
     * Created the first time mAdapter is read, in initView. The adapter gets this activity for its
     * callbacks and the same mDatas list instance.
     */
    private val adapterLazy = lazy {
        CommonRegistrantsAdapter(this, mActivity, mDatas)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityCommonRegistrantsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initView()
    }

    private fun initView() {
        titleBar.addBackButton(this)
        titleBar.setTitle(ResourceUtil.getString(R.string.commonregistrantsactivity_1701866224662_0))
        titleBar.addRightText(ResourceUtil.getString(R.string.commonregistrantsactivity_1701866224662_1)) {
            // The cap counts registrants, not the filtered list, so a search does not change
            // whether adding is allowed. With 20 entries a toast is shown instead of the dialog.
            if (registrants.size < 20) {
                // On success, EditDialogCallback reloads the list from the server rather than
                // inserting the result locally.
                CreateOrEditCommonApplicantsDialog(mActivity, true,  null,EditDialogCallback(this)).show()
            } else {
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.commonregistrantsactivity_1703847502259_0), true)
            }
        }
        viewBinding.etSearch.setInputHintText(ResourceUtil.getString(R.string.commonregistrantsactivity_1701866224662_2))
        // Each search callback filters again from registrants. The clickSearch flag is ignored.
        viewBinding.etSearch.setSearchCallback { str, clickSearch -> filterDatas(str) }
        viewBinding.rvListView.adapter = mAdapter
        loadData()
    }

    /**
     * 加载数据
     */
    fun loadData() {
        // On result code 0 the list is replaced. On any other code a toast is shown and the
        // activity finishes, even when this call is a reload after an edit.
        CommonUserProxy.reqCommonUserInfos(null, object : HttpCallback<PageData<CommonUserInfo>?>() {
            override fun onAfterUIThread(data: PageData<CommonUserInfo>?, resultCode: Int, errorMsg: String?, e: Exception?) {
                if (resultCode == 0) {
                    registrants.clear()
                    // Null data or an empty page leaves registrants empty, so refreshList shows
                    // the no-data text.
                    val pageDatas = data?.pageDatas
                    if (!pageDatas.isNullOrEmpty()) {
                        registrants.addAll(pageDatas)
                    }
                    refreshList()
                } else {
                    ToastUtil.showToastInfo(errorMsg.orDefault(ResourceUtil.getString(R.string.commonapplicantsdialog_1701866222167_5)), true)
                    finish()
                }
            }
        })
    }

    internal fun refreshList() {
        // Shows the count against the cap, e.g. 3 entries gives (3/20).
        titleBar.setTitle("常用报名人(" + registrants.size + "/20)")
        if (registrants.isNotEmpty()) {
            viewBinding.tvNoData.visibility = View.GONE
            mDatas.clear()
            // Refills mDatas with every registrant regardless of the search box text, so any
            // active filter is dropped after a reload or delete.
            mDatas.addAll(registrants)
            mAdapter.notifyDataSetChanged()
        } else {
            mDatas.clear()
            viewBinding.tvNoData.visibility = View.VISIBLE
            viewBinding.tvNoData.text = getString(R.string.no_data)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 根据姓名和手机号过滤
     */
    private fun filterDatas(searchKey: String) {
        // Matching is a case-sensitive substring test on name or contactPhone, and a null field
        // counts as no match. For example, key 138 matches phone 13800001111.
        mDatas.clear()
        if (searchKey.isEmpty()) {
            mDatas.addAll(registrants)
        } else {
            //过滤姓名和手机号
            registrants.forEach {
                if (it.name?.contains(searchKey).orFalse() || it.contactPhone?.contains(searchKey).orFalse()) {
                    mDatas.add(it)
                }
            }
        }
        if (mDatas.isNotEmpty()) {
            viewBinding.tvNoData.visibility = View.GONE
        } else {
            // An empty result shows its own message, not the no_data text that refreshList uses.
            viewBinding.tvNoData.visibility = View.VISIBLE
            viewBinding.tvNoData.text = ResourceUtil.getString(R.string.commonapplicantsdialog_1701866222167_4)
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Reading mAdapter for the first time builds the adapter around mDatas.
     */
    private val mDatas get() = datasLazy.value
    val mAdapter: MVCCommonAdapter<CommonUserInfo> get() = adapterLazy.value


    class EditDialogCallback(val activity: CommonRegistrantsActivity) : CreateOrEditCommonApplicantsDialog.OnCommonUserListener {
        override fun createOrEditCommonUser(result: CommonUserInfo) {
            activity.loadData()
        }
    }
}
