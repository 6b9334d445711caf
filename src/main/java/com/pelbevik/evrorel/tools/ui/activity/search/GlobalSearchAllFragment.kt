/*
 * Runs a combined search over the network and shows the results in a list, with an empty-state
 * view when nothing usable comes back. search records the hot key id, and for changed, non-empty
 * text stores the text and auto flag, calls loadData and scrolls the list to the top. loadData
 * shows a loading indicator only for non-auto searches and calls BuddyActivityProxy.searchAll. Its
 * callback either replaces the adapter data or clears it and shows a toast. The adapter is
 * attached in onActivityCreated.
 */
package com.pelbevik.evrorel.tools.ui.activity.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelbevik.android.entity.input.GlobalSearchModule
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.databinding.FragmentGlobalSearchAllBinding
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.list.adapter.GlobalSearchAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.ToastUtil

class GlobalSearchAllFragment : LazyLoadFragment() {

    private var hotKeyId: Long = 0

    private var binding: FragmentGlobalSearchAllBinding? = null

    private var autoSearch = false

    private var searchContent: String? = ""

    /**
     * Built on first use. The activity comes from mActivity, then from the top activity given by
     * ActivityLifecycleListener, then from requireActivity, which throws if the fragment is
     * detached. The lambda reads searchContent at call time, so the adapter gets the latest text,
     * or "" when it is null.
     */
    private val dataAdapter by lazy {
        val act = mActivity
                ?: ActivityLifecycleListener.getTopActivity()
                ?: requireActivity()
        GlobalSearchAdapter(act) {
            searchContent ?: ""
        }
    }

    private fun initView() {
        binding?.rlList?.adapter = dataAdapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentGlobalSearchAllBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onLazyLoad() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun loadData() {
        // Copied into a local so the callback dismisses loading under the same flag that showed
        // it, even if a newer search changes autoSearch before the response arrives.
        val isAuto = autoSearch
        if (!isAuto) {
            context?.showLoading("")
        }
        BuddyActivityProxy.searchAll(mActivity, searchContent ?: "", hotKeyId, object : HttpCallback<List<GlobalSearchModule>>() {

            override fun onAfterUIThread(globalSearchModules: List<GlobalSearchModule>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                if (!isAuto) {
                    context?.dismissLoading()
                }
                // Success needs code 0 and a non-empty list; a code-0 empty list also takes the
                // else branch and toasts errorInfo.
                if (resultCode == 0 && globalSearchModules != null && globalSearchModules.isNotEmpty()) {
                    binding?.rlEmpty?.visibility = View.GONE
                    dataAdapter.data.clear()
                    dataAdapter.data.addAll(globalSearchModules)
                    dataAdapter.notifyDataSetChanged()
                } else {
                    binding?.rlEmpty?.visibility = View.VISIBLE
                    dataAdapter.data.clear()
                    ToastUtil.showToastInfo(errorInfo, true)
                    dataAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    fun search(isAuto: Boolean, hotKeyId: Long = 0, searchContent: String? = "") {
        excuteAfterOnCreateViewTask {
            // Stored even when the text repeats, so the next loadData call sends this id.
            this.hotKeyId = hotKeyId
            if (this.searchContent != searchContent) {
                this.autoSearch = isAuto
                this.searchContent = searchContent
                if (!searchContent.isNullOrEmpty()) {
                    loadData()
                    // Runs right after the request is sent, not after its results arrive.
                    binding?.rlList?.scrollToPosition(0)
                }
            }
        }
    }

}
