/*
 * Lets the user pick a record navigation skin and keeps the choice in memory until back is
 * pressed. Only then is it saved to RecordSkinStore, and only if it differs from the stored value.
 * The skin list comes from RecordSkinStore when it is not empty. Otherwise it is fetched through
 * UserAPI, cached, and then shown. showSkinList always puts an entry with id 0 first. SkinAdapter
 * reads and writes selectedSkinId directly to draw and change the selected row.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackdisplay

import android.os.Bundle
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.SkinInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityRecordSkinSetUpBinding
import com.pelbevik.evrorel.tools.io.file.RecordSkinStore
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.evrorel.utils.ResourceUtil

class RecordSkinSetUpActivity : TemplateActivity() {

    /**
     * Starts as the stored value when the activity is constructed, so the stored skin shows as
     * selected. SkinAdapter changes it on every row tap.
     */
    var selectedSkinId = RecordSkinStore.getRecordNavigationSkinValue()
    private val mDatas = ArrayList<SkinInfo>()
    private lateinit var binding: ActivityRecordSkinSetUpBinding

    /**
     * Shares the mDatas list itself, so the clear and add calls in showSkinList reach the adapter
     * once it is notified.
     */
    private val mAdapter : SkinAdapter by lazy {
        SkinAdapter(this, mDatas)
    }

    override fun onBackPressed() {
        // Writes only on a real change. For example, stored 3, then tap 5, then tap 3 again:
        // nothing is saved.
        if (selectedSkinId != RecordSkinStore.getRecordNavigationSkinValue()) {
            RecordSkinStore.saveRecordNavigationSkinValue(selectedSkinId)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecordSkinSetUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loadSkinData()
    }

    private fun loadSkinData() {
        titleBar.setTitle(ResourceUtil.getString(R.string.recordskinsetupactivity_1701866224290_0))
        titleBar.addBackButton(this)
        binding.rvSkinList.adapter = mAdapter
        val recordNavigationSkinDatas = RecordSkinStore.getRecordNavigationSkinDatas()
        // An empty cache is the only case that goes to the network.
        if (recordNavigationSkinDatas.isEmpty()) {
            showLoading("")
            UserAPI.getAppRecordNavigateSkin(object : HttpCallback<List<SkinInfo>>() {
                override fun onAfterUIThread(
                    t: List<SkinInfo>?,
                    resultCode: Int,
                    errorInfo: String?,
                    e: Exception?
                ) {
                    dismissLoading()
                    // On any non-zero result code the loading view is dismissed and no rows are
                    // added, not even the id-0 entry.
                    if (resultCode == 0) {
                        // Caching here means later visits take the else branch and skip the
                        // request.
                        RecordSkinStore.saveRecordNavigationSkinDatas(t)
                        showSkinList(t)
                    }
                }
            })
        } else {
            showSkinList(recordNavigationSkinDatas)
        }
    }

    private fun showSkinList(skinInfoList: List<SkinInfo>?) {
        mDatas.clear()
        mDatas.add(SkinInfo(0, ResourceUtil.getString(R.string.recordskinsetupactivity_1701866224290_1)))
        // A null list leaves only the id-0 entry.
        skinInfoList?.forEach {
            mDatas.add(it)
        }
        mAdapter.notifyDataSetChanged()
    }
}
