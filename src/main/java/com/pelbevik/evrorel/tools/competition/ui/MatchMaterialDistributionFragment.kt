/*
 * Shows the supplies of one match as ViewPager pages, one MatchSuppliesChildFragment per
 * MatchSuppliesInfo, with tabs or a single label above them depending on the count. MatchInfo
 * arrives from the "MatchInfo" argument or through refreshMatchInfo, and both paths derive
 * suppliesList from it and rebuild the pages with updateTabs. A scanned QR code comes in as a
 * sticky EventMatchMaterialDistribution. It is checked against the match and the visible page's
 * supplies, and on success a distribution request is sent and MatchReleaseSuppliesActivity opens.
 * updateTabs uses requireView, so the view must exist when it runs.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventMatchMaterialDistribution
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.MatchGroupUserQRInfo
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.model.MatchSuppliesInfo
import com.pelbevik.evrorel.tools.competition.model.QueryMatchSuppliesDetailsInfo
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.extensions.textOrDefault
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MatchMaterialDistributionFragment : BaseFragment() {

    companion object {
        val matchRequestCode = RequestCodeGenerator.generate()

        /**
         * 派发物资请求码
         */
        val supplyRequestCode = RequestCodeGenerator.generate()
    }



    /**
     * Supplies the event id, pic id and group id given to each page and to the distribution
     * request.
     */
    private var matchInfo: MatchInfo?=null

    /**
     * Index i of this list is the supplies shown on page i, which onEvent relies on when it reads
     * the current page.
     */
    private var suppliesList:List<MatchSuppliesInfo>?=null

    private var pagerAdapter:SuppliesPagerAdapter?=null


    /**
     * Kept in the same order as suppliesList, because the adapter reads pages from this list by
     * position.
     */
    private val suppliesFragments = ArrayList<MatchSuppliesChildFragment>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_match_material_distribution, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The as? cast leaves matchInfo null when the argument is missing or of another type, and
        // then updateTabs does nothing.
        matchInfo = arguments?.getSerializable("MatchInfo") as? MatchInfo
        suppliesList = matchInfo?.getMatchSuppliesInfo()
        updateTabs()
    }

    private fun updateTabs() {
        suppliesList?.let {
            requireView().apply {
                // With one item only tvSingleTab shows. Five items make the tabs scrollable and
                // centred, with ivCallout shown. Two, three or zero items fall to the last branch
                // with fixed, filling tabs. INVISIBLE keeps the tab bar's space in the layout.
                if(it.size==1){
                    findViewById<TabLayout>(R.id.tabView).visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.ivCallout).visibility = View.GONE
                    findViewById<TextView>(R.id.tvSingleTab).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvSingleTab).text = it[0].suppliesName
                    findViewById<TextView>(R.id.tvSingleTab).isSelected = true
                }else if(it.size>3){
                    findViewById<TextView>(R.id.tvSingleTab).visibility = View.GONE
                    findViewById<TabLayout>(R.id.tabView).visibility = View.VISIBLE
                    findViewById<TabLayout>(R.id.tabView).tabMode = TabLayout.MODE_SCROLLABLE
                    findViewById<TabLayout>(R.id.tabView).tabGravity = TabLayout.GRAVITY_CENTER
                    findViewById<ImageView>(R.id.ivCallout).visibility = View.VISIBLE
                } else{
                    findViewById<TextView>(R.id.tvSingleTab).visibility = View.GONE
                    findViewById<TabLayout>(R.id.tabView).visibility = View.VISIBLE
                    findViewById<TabLayout>(R.id.tabView).tabMode = TabLayout.MODE_FIXED
                    findViewById<TabLayout>(R.id.tabView).tabGravity = TabLayout.GRAVITY_FILL
                    findViewById<ImageView>(R.id.ivCallout).visibility = View.GONE
                }
                // pages are rebuilt from the current list, so drop those of an earlier build
                suppliesFragments.clear()
                it.forEach { suppliesInfo->
                    val suppliesFragment = MatchSuppliesChildFragment()
                     val  bundle = Bundle()
                     bundle.putSerializable("KEY_SUPPLIES_INFO",suppliesInfo)
                     // A null match gives an empty event id and a pic id of 0, while the group id
                     // is stored as is, possibly null.
                     bundle.putString("KEY_EVENT_ID",matchInfo?.eventId ?: "")
                     bundle.putLong("KEY_PIC_ID",matchInfo?.picId ?: 0)
                     bundle.putString("KEY_GROUP_ID",matchInfo?.groupId)
                    suppliesFragment.arguments = bundle
                    suppliesFragments.add(suppliesFragment)
                }
                // Both lists come from the same it, so the title at a position names the supplies
                // whose page sits there.
                pagerAdapter = SuppliesPagerAdapter(childFragmentManager,it,suppliesFragments)
                findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
                // setupWithViewPager creates one tab per adapter page, titled by getPageTitle.
                findViewById<TabLayout>(R.id.tabView).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
                findViewById<TabLayout>(R.id.tabView).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabSelected(tab: TabLayout.Tab?) {


                    }

                })


            }

        }
    }


    /**
     * Because the subscription is sticky, an event posted before registration is still delivered
     * once this subscriber registers. Delivery happens on the main thread, where the view lookups
     * and dialogs run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: EventMatchMaterialDistribution) {
        //判断是否是有效的二维码
        if (event.scanInfo?.contains("eventGroupUserInfo") == true) {
            // If parsing yields null or the payload has no group user, the handler ends without a
            // dialog.
            val groupUserInfo = JsonUtil.readClass<MatchGroupUserQRInfo>(event.scanInfo, MatchGroupUserQRInfo::class.java)
            groupUserInfo?.eventGroupUserInfo?.let { groupUser->
                if(suppliesList.isNullOrEmpty()){
                    return
                }
                // The visible page decides which supplies are given out; on page 2,
                // suppliesList[2] and its groupId are used.
                val index = requireView().findViewById<ViewPager>(R.id.viewPager).currentItem
                val suppliesInfo = suppliesList!![index]
                // The checks run in order: the QR must belong to this match, then to the selected
                // supplies' group, then carry a positive user id. The first check that fails picks
                // the dialog.
                if (matchInfo?.eventId != groupUser.eventId) {
                    MessageDialog.showTextDialogWithoutNeutral(context, getString(R.string.non_participants), getString(R.string.non_participants_tip), null)
                } else if (suppliesInfo.groupId != groupUser.groupId) {
                    MessageDialog.showTextDialogWithoutNeutral(context, getString(R.string.group_error), getString(R.string.group_error_tip), null)
                }else {
                    if(groupUser.userId>0) {
                        showLoading(mActivity)
                        // The loading shown above is dismissed in the callback whatever the
                        // outcome.
                        MatchRequestProxy.distributeSupplies(textOrDefault(matchInfo?.eventId), textOrDefault(suppliesInfo.suppliesId), "", groupUser.userId, object : HttpCallback<QueryMatchSuppliesDetailsInfo>() {
                            override fun onAfterUIThread(info: QueryMatchSuppliesDetailsInfo?, errorCode: Int, error: String?, e: Exception?) {
                                dismissLoading(mActivity)
                                // Once the fragment is detached, getString needs a context it no
                                // longer has, so the result is dropped.
                                if (!isAdded) return
                                if (errorCode == 0 && info != null) {
                                    // supplyRequestCode lets the result of
                                    // MatchReleaseSuppliesActivity be told apart from other
                                    // requests.
                                    MatchReleaseSuppliesActivity.start(mActivity, matchInfo?.eventId
                                            ?: "", matchInfo?.picId ?: 0, null, suppliesInfo.suppliesId ?: "", suppliesInfo?.suppliesName
                                            ?: "", groupUser.userId, supplyRequestCode)
                                } else {
                                    // The server's error text goes to textOrDefault with
                                    // error_tip_3 as the fallback.
                                    MessageDialog.showTextDialogWithoutNeutral(context, getString(R.string.error), textOrDefault(error, getString(R.string.error_tip_3)), null)
                                }

                            }
                        })
                    }else {
                        MessageDialog.showTextDialogWithoutNeutral(context, getString(R.string.error), getString(R.string.error_tip_1), null)
                    }
                }
            }
        } else {
            // Reached when the scan text is null or lacks "eventGroupUserInfo".
            MessageDialog.showTextDialogWithoutNeutral(context, getString(R.string.non_match_qr_code), getString(R.string.error_tip_2), null)
        }
    }

    /**
     * The new match is stored at once, and its supplies list is built on a background thread.
     * uiThread then replaces suppliesList and rebuilds the pages, so the view must still exist at
     * that point.
     */
    fun refreshMatchInfo(matchInfo: MatchInfo) {
        this.matchInfo =matchInfo
        doAsync {
            val list = this@MatchMaterialDistributionFragment.matchInfo?.getMatchSuppliesInfo()
            uiThread {
                this@MatchMaterialDistributionFragment.suppliesList = list
                updateTabs()
            }
        }
    }


    /**
     * The manager must not be null, since it is asserted with !! before reaching
     * FragmentStatePagerAdapter.
     */
    class SuppliesPagerAdapter(manager: FragmentManager?, private val suppliesInfos: List<MatchSuppliesInfo>?, private val fragments: List<Fragment>?) : FragmentStatePagerAdapter(manager!!) {
        override fun getCount() = fragments?.size ?: 0

        /**
         * An out-of-range position makes getOrNull return null and !! throw.
         */
        override fun getItem(position: Int): Fragment =fragments?.getOrNull(position)!!

        override fun getPageTitle(position: Int): CharSequence? = suppliesInfos?.getOrNull(position)?.suppliesName
    }

}
