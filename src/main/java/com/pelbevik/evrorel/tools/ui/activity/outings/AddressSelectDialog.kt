/*
 * Runs a four-level address picker in a dialog: tabs stand for the province, city, district and
 * town levels, and a list shows that level's entries from AddressQueryHelper. Tapping an entry
 * stores it for its level, clears every deeper selection, moves to the next tab and reloads the
 * list with that entry's children. Tapping a tab directly reloads the list from the selection one
 * level up. Choosing a town passes the four names, joined by spaces, to onCallback and closes the
 * dialog.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.pelbevik.evrorel.domain.AddressInfo
import com.pelbevik.evrorel.domain.AddressQueryHelper
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogAddressSelectBinding
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 地址选择
 */
class AddressSelectDialog(context: Context, val onCallback:((add:String)->Unit)?):BaseDialog2(context) {

    /**
     * Assigned in onCreate, so initTabs and updateTabText only work after that.
     */
    lateinit var binding: DialogAddressSelectBinding

    /**
     * One selection per level. Tab indexes 0 to 3 map to province, city, district and town, and a
     * level is reset to null whenever a shallower level changes.
     */
    var selectedProvince:AddressInfo?=null
    var selectedDistrict:AddressInfo?=null
    var selectedCity:AddressInfo?=null
    var selectedTown:AddressInfo?=null


    /**
     * The layout must be inflated and set before initTabs reads the tab layout and the list view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAddressSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTabs()
    }

    //地点名
    private val tabTitles = arrayOf(ResourceUtil.getString(R.string.address_select_1),
        ResourceUtil.getString(R.string.address_select_2),
        ResourceUtil.getString(R.string.address_select_3),
        ResourceUtil.getString(R.string.address_select_4)
    )

    //选择的地址标签
    var selectedTab = 0

    /**
     * Tabs are added before the listener is attached, and loadItems is called at the end so the
     * first list is filled without relying on the listener.
     */
    private fun initTabs() {
        for (i in tabTitles.indices) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabTitles[i]))
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Switching tabs keeps the stored selections. Only the label and the list change.
                selectedTab = tab.position
                updateTabText(selectedTab)
                loadItems()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        binding.tabLayout.getTabAt(selectedTab)?.select()
        // Created after the tab is selected, so an earlier load can only fill addressList, because
        // loadItems notifies through adapter?.
        adapter = AddressAdapter(context)
        binding.rvAddress.adapter = adapter

        binding.btnClose.setOnClickListener{
            this.dismiss()
        }
        loadItems()
    }

    /**
     * Cleared and refilled in place, never reassigned, because it is the same instance handed to
     * AddressAdapter.
     */
    val addressList = ArrayList<AddressInfo>()
    private var adapter: AddressAdapter?=null

    /**
     * Each level is queried with the code of the selection one level up, and tab 0 uses a null
     * parent. For example, on tab 2 with city code C selected, the list holds
     * queryChildAddressList(C, 2). An unchosen parent passes a null code.
     */
    private fun loadItems() {
        addressList.clear()
        when (selectedTab) {
            0 -> {
                addressList.addAll(AddressQueryHelper.queryChildAddressList(null, 0))
            }
            1 -> {
                addressList.addAll(AddressQueryHelper.queryChildAddressList(selectedProvince?.code, 1))
            }
            2 -> {
                addressList.addAll(AddressQueryHelper.queryChildAddressList(selectedCity?.code, 2))
            }
            3 -> {
                addressList.addAll(AddressQueryHelper.queryChildAddressList(selectedDistrict?.code, 3))
            }
        }
        adapter?.notifyDataSetChanged()
    }

    inner class AddressAdapter(context: Context) : MVCCommonAdapter<AddressInfo>(
        context, R.layout.search_text, addressList) {
        override fun convert(holder: ViewHolder?, record: AddressInfo?, position: Int) {
            if(record==null){
                return
            }
            holder?.let {
                val tvDescText = it.getView<TextView>(R.id.tvSearchText)
                tvDescText.text = record.name
                tvDescText.setCompoundDrawables(null, null, null, null)
                tvDescText.gravity = Gravity.START
                // The stored selection for the level on screen. On tab 1, only the row whose code
                // equals selectedCity's code gets the selected color.
                val lastRecord = when (selectedTab) {
                    0 -> {
                        selectedProvince
                    }
                    1 -> {
                        selectedCity
                    }
                    2 -> {
                        selectedDistrict
                    }
                    3 -> {
                        selectedTown
                    }
                    else -> {null}
                }
                val isEquals = lastRecord != null && lastRecord.code == record.code
                if (selectedTab in 0..3) {
                    setTextColorByState(tvDescText, isEquals)
                }
                // This reads selectedTab at tap time, not at bind time.
                tvDescText.setOnClickListener {
                    // Each branch stores the pick, blanks every deeper level, restores those
                    // levels' default titles and advances one tab. The town branch reports the
                    // result and dismisses instead.
                    when (selectedTab) {
                        0 -> {
                            selectedProvince = record
                            updateTabText(selectedTab)
                            selectedCity = null
                            updateTabText(1)
                            selectedDistrict = null
                            updateTabText(2)
                            selectedTown = null
                            updateTabText(3)
                            selectedTab = 1
                        }
                        1 -> {
                            selectedCity = record
                            updateTabText(selectedTab)
                            selectedDistrict = null
                            updateTabText(2)
                            selectedTown = null
                            updateTabText(3)
                            selectedTab = 2
                        }
                        2 -> {
                            selectedDistrict = record
                            updateTabText(selectedTab)
                            selectedTown = null
                            updateTabText(3)
                            selectedTab = 3
                        }
                        3 -> {
                            selectedTown = record
                            updateTabText(selectedTab)
                            // A level still null appears as the text null in the string template.
                            onCallback?.invoke("${selectedProvince?.name} ${selectedCity?.name} ${selectedDistrict?.name} ${selectedTown?.name}")
                            dismiss()
                        }
                    }
                    // Selecting the tab may also fire onTabSelected. The list is then rebuilt from
                    // the tapped record's code at the new level and scrolled to the top.
                    binding.tabLayout.getTabAt(selectedTab)?.select()
                    addressList.clear()
                    addressList.addAll(AddressQueryHelper.queryChildAddressList(record.code, selectedTab))
                    binding.rvAddress.scrollToPosition(0)
                    notifyDataSetChanged()
                }
            }
        }

        private fun setTextColorByState(tvDesc: TextView, isEquals: Boolean) {
            tvDesc.setTextColor(ContextCompat.getColor(this@AddressSelectDialog.context, if (isEquals) R.color.g_00b06d else R.color.gray_444444))
        }
    }

    /**
     * Shows the chosen name on the tab, or its default title when that level is empty. For
     * example, after a new province is picked, selectedCity is null, so tab 1 reverts to
     * tabTitles[1]. Callers pass 0 to 3 to match tabTitles.
     */
    fun updateTabText(curPosition: Int) {
        val record =
            when (curPosition) {
                0 -> {selectedProvince}
                1 -> {selectedCity}
                2 -> {selectedDistrict}
                3 -> {selectedTown}
                else -> {null}
            }
        var text = record?.name
        if (text == null) {
            text = tabTitles[curPosition]
        }
        binding.tabLayout.getTabAt(curPosition)?.text = text
    }


}
