/*
 * Lets the user preview an avatar pendant, then apply or remove it. launch passes the avatar and
 * current pendant ids through the intent, and onCreate draws the avatar from them. onFirstStart
 * fetches the pendant types, and setupTabs builds one PendantListFragment per type, which the
 * pager adapter serves by tab index. Picking an item records the selection, pushes the ids to
 * every fragment, previews it and sets the action button. Tapping that button saves through
 * updateUserInfo. pendantState drives the button: 0 hides it, 1 offers to apply and 2 offers to
 * remove.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.HeadWidget
import com.pelbevik.evrorel.domain.HeadWidgetType
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivitySetPendantBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

class SetPendantActivity : TemplateActivity(), View.OnClickListener {
    /**
     * Read lazily from the intent, falling back to 0 when the extra is absent; only initView uses
     * it, to draw the avatar.
     */
    private val userPicId: Long by lazy {
        getIntentLong(
            EXTRA_USER_PIC_ID,
            0L
        )
    }

    private lateinit var binding: ActivitySetPendantBinding

    /**
     * 标题
     */
    private val tabTitles: ArrayList<String> = ArrayList()

    /**
     * 头像挂件数据
     */
    private val widgetListsByType = HashMap<String, ArrayList<HeadWidget>>()

    /**
     * 头像挂件对应的fragment
     */
    private val pageFragments = HashMap<Int, PendantListFragment>()

    /**
     * 当前头像挂件
     */
    private var pendantPicId: Long = 0

    /**
     * 当前选中的
     */
    private var selectPendantPicId: Long = 0


    /**
     * Holds 0, 1 or 2 as set by setPendantState; onClick reads it to decide whether the button
     * saves the selection or clears it.
     */
    private var pendantState: Int = 0

    /**
     * resType of the last checked item; a value of 1 makes saving require vipLevel 1.
     */
    private var selectedPendantType: Int = 0

    override fun setStatusBar() {
        StatusBarUtil.setColorNoTranslucent(
            this,
            ContextCompat.getColor(this, R.color.light_black)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetPendantBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read before initView because initView draws the avatar with this id; savePendant
        // overwrites it after a successful save.
        pendantPicId = getIntentLong(EXTRA_PENDANT_PIC_ID, 0L)
        initView()
    }

    override fun onFirstStart() {
        super.onFirstStart()
        // The loading view stays up until setupTabs finishes or the request fails.
        showLoading("")
        loadData()
    }

    private fun initView() {
        titleBar.addBackButton(mActivity)
        titleBar.setTextCenter(ResourceUtil.getString(R.string.setpendantactivity_1701866224558_0))
        titleBar.setTitleTextColor(ContextCompat.getColor(mActivity, R.color.white))
        titleBar.addRightText(("   "), null)
        titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.light_black))
        titleBar.hideLine()
        setPendantState(0)
        binding.ivAvatar.loadAvatar(userPicId, pendantPicId)
    }

    private fun loadData() {
        UserAPI.getHeadWidgetData(this, object : HttpCallback<ArrayList<HeadWidgetType>>() {
            override fun onAfterUIThread(
                t: ArrayList<HeadWidgetType>?,
                resultCode: Int,
                errorInfo: String?,
                e: Exception?
            ) {
                // An empty list is handled like an error: a toast shows the server message or a
                // fallback string, and no pager adapter is ever set.
                if (resultCode == 0 && t != null && t.isNotEmpty()) {
                    setupTabs(t)
                } else {
                    dismissLoading()
                    ToastUtil.showToastInfo(
                        errorInfo.orDefault(
                            ResourceUtil.getString(R.string.dynamicdetailactivity_1701866223814_1)
                        ), true
                    )
                }
            }
        })
    }

    private fun setupTabs(datas: java.util.ArrayList<HeadWidgetType>) {
        datas.forEach { headWidgetType ->
            if (headWidgetType.headWidgetList != null) {
                tabTitles.add(headWidgetType.typeName)
                widgetListsByType[headWidgetType.typeName] = headWidgetType.headWidgetList!!
                val widgetListFragment = PendantListFragment()
                widgetListFragment.setData(
                    pendantPicId, widgetListsByType[headWidgetType.typeName]
                )
                widgetListFragment.setOnSelectedListener((object :
                    PendantListFragment.OnSelectedListener {
                    override fun itemChecked(headWidgetId: Long, resType: Int) {
                        selectPendantPicId = headWidgetId
                        selectedPendantType = resType
                        updateData()
                        showAvatarWidget(selectPendantPicId)
                        // Compares the pick with the saved pendant; for example, with 5 saved,
                        // picking 5 offers removal (state 2), while picking 7 offers to apply
                        // (state 1).
                        if (pendantPicId == selectPendantPicId) {
                            setPendantState(2)
                        } else {
                            setPendantState(1)
                        }
                    }
                }))
                // 以标签页的位置作为键，与tabTitles保持一致
                pageFragments[tabTitles.size - 1] = widgetListFragment
            }
        }
        // The tab strip shows only with two or more tabs, and it scrolls once there are more than
        // four.
        if (tabTitles.size > 1) {
            binding.tabLayout.visibility = View.VISIBLE
        } else {
            binding.tabLayout.visibility = View.GONE
        }
        if (tabTitles.size > 4) {
            binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        } else {
            binding.tabLayout.tabMode = TabLayout.MODE_FIXED
        }
        // Keeps every page alive so that updateData can refresh the adapters of all fragments, not
        // just the visible one.
        binding.viewPager.offscreenPageLimit = tabTitles.size
        binding.viewPager.adapter = PendantPagerAdapter()
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.adapter?.notifyDataSetChanged()
        dismissLoading()
    }

    /**
     * Pushes the saved and selected ids into every fragment so that check marks stay consistent
     * across tabs. A fragment whose mAdapter is still null is skipped by the safe call.
     */
    private fun updateData() {
        tabTitles.forEachIndexed { index, _ ->
            pageFragments[index]?.setPendantPicId(pendantPicId)
            pageFragments[index]?.setSelectPendantPicId(selectPendantPicId)
            pageFragments[index]?.mAdapter?.notifyDataSetChanged()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Tapping the outer area hides the action button without changing the preview.
            R.id.rlAvatar -> {
                setPendantState(0)
            }

            // Restores the saved pendant in the preview; removal is offered only when a pendant is
            // saved, meaning its id is above 0.
            R.id.ivAvatar -> {
                if (pendantPicId > 0) {
                    setPendantState(2)
                } else {
                    setPendantState(0)
                }
                showAvatarWidget(pendantPicId)
            }

            R.id.sbPendant -> {
                when (pendantState) {
                    1 -> {
                        // When the selected pendant has type 1 and the user's vipLevel is not 1,
                        // the VIP dialog opens instead of saving. Missing auth info counts as
                        // level 0.
                        if (selectedPendantType == 1 && (AuthManager.getInstance().authInfo?.vipLevel ?: 0) != 1) ConfirmDialog2.showNeedVip(
                            mActivity
                        )
                        else savePendant(true)
                    }

                    2 -> {
                        savePendant(false)
                    }
                }
            }
        }
    }

    /**
     * Sets the button for each state: 1 shows the apply text in green and 2 shows the remove text
     * in red. Any other value hides the button.
     */
    private fun setPendantState(type: Int) {
        pendantState = type
        when (pendantState) {
            1 -> {
                binding.sbPendant.visibility = View.VISIBLE
                binding.sbPendant.text = ResourceUtil.getString(R.string.setpendantactivity_1701866224558_1)
                binding.sbPendant.setMFillColor(ContextCompat.getColor(mActivity, R.color.green_19ba1d))
                binding.sbPendant.refreshShape()
            }

            2 -> {
                binding.sbPendant.visibility = View.VISIBLE
                binding.sbPendant.text = ResourceUtil.getString(R.string.setpendantactivity_1701866224558_2)
                binding.sbPendant.setMFillColor(ContextCompat.getColor(mActivity, R.color.red_fb6666))
                binding.sbPendant.refreshShape()
            }

            else -> binding.sbPendant.visibility = View.GONE
        }
    }

    private fun showAvatarWidget(headWidgetPicId: Long) {
        binding.ivAvatar.setWidget(headWidgetPicId)
    }

    private fun savePendant(isOn: Boolean) {
        // Returns without a request or a message when no auth info is cached. Passing false sends
        // 0, which clears the pendant.
        val authInfo = AuthManager.getInstance().authInfo ?: return
        val widgetSY = if (isOn) selectPendantPicId else 0L
        UserAPI.updateUserInfo(this, "headWidgetPicId=$widgetSY", object : HttpCallback<HttpResult>() {
            override fun onBeforeUIThread() {
                showLoading(getString(R.string.user_data_2))
            }

            override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
                dismissLoading()
                if (resultCode == 0) {
                    ToastUtil.showToastInfo(getString(R.string.update_succeed), false)
                    // Updates both the cached auth info and pendantPicId, so that later
                    // itemChecked comparisons see the newly saved id. selectPendantPicId is left
                    // as it was.
                    authInfo.headWidgetPicId = widgetSY
                    pendantPicId = widgetSY
                    // 放入缓存
                    AuthManager.getInstance().authInfo = authInfo
                    updateData()
                    // After a removal the preview is cleared and the button hidden; after
                    // applying, the preview stays and the button switches to remove.
                    if (!isOn) {
                        showAvatarWidget(0L)
                        setPendantState(0)
                    } else {
                        setPendantState(2)
                    }
                } else {
                    ToastUtil.showToastInfo(errorInfo.orDefault(getString(R.string.update_failure)), true)
                }
            }
        })
    }


    /**
     * Reads tabTitles and pageFragments directly. The !! in getItem holds because setupTabs adds a
     * title and its fragment together, so every index below the title count has an entry.
     */
    private inner class PendantPagerAdapter : FragmentPagerAdapter(supportFragmentManager) {
        override fun getCount(): Int {
            return tabTitles.size
        }

        override fun getItem(pos: Int): Fragment {
            return pageFragments[pos]!!
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }

    companion object {
        const val EXTRA_USER_PIC_ID = "EXTRA_USER_PIC_ID"
        const val EXTRA_PENDANT_PIC_ID = "EXTRA_PENDANT_PIC_ID"

        /**
         * 打开activity
         * @param context 界面上下文
         * @param userPicId     用户头像id
         * @param pendantPicId     头像框id
         */
        @JvmStatic
        fun launch(context: Context, userPicId: Long, pendantPicId: Long) {
            // Both ids travel as long extras, and onCreate reads them back with the same keys.
            val intent = Intent(context, SetPendantActivity::class.java)
            intent.putExtra(EXTRA_USER_PIC_ID, userPicId)
            intent.putExtra(EXTRA_PENDANT_PIC_ID, pendantPicId)
            IntentUtil.startActivity(context, intent)
        }
    }
}
