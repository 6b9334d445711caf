/*
 * Shows the users who recently checked in at one site. launch packs the site, area id and address
 * type into the intent, and onCreate reads them back, fills the header and sends one visitor
 * request. The reply replaces the contents of visitors, which the inner adapter reads directly, so
 * every refresh has to go through notifyDataSetChanged. The map button opens the site as a single
 * search result.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.SiteInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.AroundVisitorData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityCheckInRecentlyListBinding
import com.pelbevik.evrorel.tools.databinding.ItemviewCheckInRecentlyBinding
import com.pelbevik.evrorel.tools.extensions.formatDateYMDHM
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.model.LatLng
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSearchMapActivity
import com.pelbevik.evrorel.tools.utils.LocationSearchResult
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.evrorel.utils.ResourceUtil

/**
 * 最近打卡：在一个位置留下过足迹的用户列表
 */
class CheckInRecentlyListActivity : BaseActivity() {
    private lateinit var binding: ActivityCheckInRecentlyListBinding
    /**
     * Null when the extra is missing or is not a SiteInfo (the as? cast); it is then read only
     * through safe calls, so a null site sends zero coordinates and a zero city id.
     */
    private var siteInfo: SiteInfo? = null
    /**
     * Defaults to 0 when the intent has no area id, and likewise showAddressType below.
     */
    private var areaId = 0L
    private var showAddressType = 0
    /**
     * Shared between loadVisitors, which refills it, and VisitorAdapter, which binds from it; the
     * reference never changes, only its contents.
     */
    private val visitors = ArrayList<AroundVisitorData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckInRecentlyListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        siteInfo = intent.getSerializableExtra(EXTRA_SITE_INFO) as? SiteInfo
        areaId = intent.getLongExtra(EXTRA_AREA_ID, 0L)
        showAddressType = intent.getIntExtra(EXTRA_SHOW_ADDRESS_TYPE, 0)

        binding.toolbar.setNavigationIcon(R.mipmap.title_back)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.tvAdderss.text = siteInfo?.siteName
        binding.tvTitleAdderss.text = siteInfo?.siteName
        binding.tvPositionName.text = siteInfo?.cityName
        binding.btnToMap.setOnClickListener {
            // A site without a position gives a result at latitude 0.0, longitude 0.0, and a
            // missing name gives an empty result name.
            LocationSearchMapActivity.start(
                this, arrayListOf(
                    LocationSearchResult(
                        siteInfo?.siteName.orEmpty(), "",
                        LatLng(siteInfo?.pos?.latitude.orZero(), siteInfo?.pos?.longitude.orZero())
                    )
                ), siteInfo?.siteName, 0
            )
        }
        binding.rvCheckInRecently.layoutManager = LinearLayoutManager(this)
        binding.rvCheckInRecently.adapter = VisitorAdapter()
        // Called after the adapter is set, so the reply's notifyDataSetChanged reaches it rather
        // than being skipped by the safe call.
        loadVisitors()
    }

    private fun loadVisitors() {
        DynamicApi.reqAroundVisitorList(
            this,
            siteInfo?.pos?.longitude.orZero(),
            siteInfo?.pos?.latitude.orZero(),
            siteInfo?.cityId.orZero(),
            areaId, siteInfo?.siteName, showAddressType,
            object : HttpCallback<List<AroundVisitorData>>() {
                override fun onAfterUIThread(t: List<AroundVisitorData>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    // A reply that arrives while the screen is closing touches no views.
                    if (isFinishing) return
                    // A failed request or a null list keeps the previous visitors; a successful
                    // empty list clears them.
                    if (resultCode == 0 && t != null) {
                        visitors.clear()
                        visitors.addAll(t)
                        // The "recently" heading is shown only while there is at least one
                        // visitor.
                        binding.tvCheckInRecently.visibility = if (visitors.isEmpty()) View.GONE else View.VISIBLE
                        binding.rvCheckInRecently.adapter?.notifyDataSetChanged()
                    } else {
                        // Uses the server's message, or the resource string through orDefault when
                        // the server sent none.
                        ToastUtil.showToastInfo(errorInfo.orDefault(ResourceUtil.getString(R.string.locationpicturesingleview_1701866221948_2)), true)
                    }
                }
            })
    }

    private inner class VisitorHolder(val itemBinding: ItemviewCheckInRecentlyBinding) : RecyclerView.ViewHolder(itemBinding.root)

    private inner class VisitorAdapter : RecyclerView.Adapter<VisitorHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitorHolder =
            VisitorHolder(ItemviewCheckInRecentlyBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = visitors.size

        override fun onBindViewHolder(holder: VisitorHolder, position: Int) {
            val visitor = visitors[position]
            val user = visitor.userInfo
            holder.itemBinding.ivUserPic.loadAvatar(user?.picId)
            holder.itemBinding.tvUserName.text = user?.nickName
            holder.itemBinding.tvTime.text = visitor.visitTime.formatDateYMDHM()
            // Every row hides the follow state.
            holder.itemBinding.tvFollowState.visibility = View.GONE
            holder.itemBinding.rlData.setOnClickListener {
                // The visitor's own userId comes first, then the nested user's id, then 0; for
                // example a null visitor.userId and a user id of 42 opens profile 42, and if both
                // are null nothing opens.
                val userId = visitor.userId ?: user?.userId ?: 0L
                if (userId > 0) {
                    OtherUserInfoActivity.start(this@CheckInRecentlyListActivity, userId)
                }
            }
        }
    }

    companion object {
        private const val EXTRA_SITE_INFO = "EXTRA_SITE_INFO"
        private const val EXTRA_AREA_ID = "EXTRA_AREA_ID"
        private const val EXTRA_SHOW_ADDRESS_TYPE = "EXTRA_SHOW_ADDRESS_TYPE"

        /**
         * Writes the same keys that onCreate reads, so a change to a key must be made in both
         * places.
         */
        @JvmStatic
        fun launch(activity: Activity, siteInfo: SiteInfo?, areaId: Long, showAddressType: Int) {
            val intent = Intent(activity, CheckInRecentlyListActivity::class.java)
            intent.putExtra(EXTRA_SITE_INFO, siteInfo)
            intent.putExtra(EXTRA_AREA_ID, areaId)
            intent.putExtra(EXTRA_SHOW_ADDRESS_TYPE, showAddressType)
            activity.startActivity(intent)
        }
    }
}
