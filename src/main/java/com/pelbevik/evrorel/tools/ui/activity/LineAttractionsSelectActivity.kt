/*
 * Lets the user pick attractions for a line by moving from a country to a province, then to a
 * city, then to one region's attractions, and returns the chosen list to the caller. A caller
 * opens it with start, passing a city id and any attractions already chosen. onCreate resolves the
 * city into currentRegion, then initView wires the three lists and initData fills them through
 * refreshRegions. currentRegion is the shared state: refreshRegions and both column click handlers
 * move it, loadAttractions fetches for it, and refreshAttractionList places it as a row among the
 * attractions. selectedAttractions is shown to row views through selectedItemCallback, changed by
 * two EventBus subscriptions, and returned by the save button.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.util.DensityUtils
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventAddLineAttractions
import com.pelbevik.evrorel.domain.events.EventLineAttractionsChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo
import com.pelbevik.evrorel.tools.extensions.orDef
import com.pelbevik.evrorel.tools.list.itemview.LineAttractionsSelectedItemView
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.DestinationApi
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.views.RegionListener
import com.pelbevik.evrorel.tools.ui.views.SearchEditView
import com.pelbevik.evrorel.tools.utils.RegionUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.evrorel.common.region.Region
import com.evrorel.common.region.RegionManager
import kotlinx.android.synthetic.main.activity_line_attractions_select.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dimen

class LineAttractionsSelectActivity : TemplateActivity() {

    companion object {
        private val REQUEST_CODE = RequestCodeGenerator.generate()

        /** Request code of the map picker that adds a new attraction (LineAttractionsSelectedItemView). */
        val REQUEST_EDIRT_ATTRACTION = RequestCodeGenerator.generate()

        /**
         * These two values also act as ProvinceCityAdapter's type flag: VIEW_TYPE_REGION marks the
         * province column and VIEW_TYPE_ATTRACTION marks the city column.
         */
        const val VIEW_TYPE_REGION = 1
        const val VIEW_TYPE_ATTRACTION = 2

        private const val SELECT_DATA_EXTRA_KEY = "EXTRA_SELECT_DATA"
        private const val CITY_ID_EXTRA_KEY = "EXTRA_CITY_ID"
        /**
         * The save button puts selectedAttractions under this key as a Serializable extra of the
         * result intent.
         */
        const val RESULT_DATA_KEY = "RESULT_SELECT_DATA"

        /**
         * Returns the code generated for this class; start takes its request code as a parameter
         * and does not read this value.
         */
        fun getRequestCode() = REQUEST_CODE

        /**
         * 开启界面
         */
        @JvmStatic
        fun start(activity: Activity, cityId: Long, data: ArrayList<LineAttractionsInfo>?, requestCode: Int) {
            // onCreate reads the list back with getSerializableExtra, and a null list becomes an
            // empty selection.
            val intent = Intent()
            intent.setClass(activity, LineAttractionsSelectActivity::class.java)
            intent.putExtra(CITY_ID_EXTRA_KEY, cityId)
            intent.putExtra(SELECT_DATA_EXTRA_KEY, data)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * 当前地区
     */
    private var currentRegion: Region? = null
    /**
     * 国家
     */
    private var countryRegion: Region? = null
    /**
     * 已选择的数据
     */
    private var selectedAttractions: ArrayList<LineAttractionsInfo> = arrayListOf()
    /**
     * Holds the attractions of the region currently shown, taken from the cache or from the last
     * load; search filters this list and EventAddLineAttractions appends to it.
     */
    private var allAttractions = arrayListOf<LineAttractionsInfo>()
    /**
     * Reused buffer for search hits, cleared on each non-empty query.
     */
    private var filteredAttractions = arrayListOf<LineAttractionsInfo>()

    private val provinceRegions = arrayListOf<Region>()
    private val cityRegions = arrayListOf<Region>()
    /**
     * Holds the last successful response of loadAttractions per region id, so a click can show a
     * list at once while a fresh request runs.
     */
    private val attractionsCache = hashMapOf<Long, ArrayList<LineAttractionsInfo>>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_line_attractions_select)

        // A cityId of 0 or below leaves currentRegion null, so initData takes the country from
        // csvCountry and refreshRegions then picks the first province.
        val cityId = getIntentLong(CITY_ID_EXTRA_KEY, 0L)
        if (cityId > 0) currentRegion = RegionManager.getInstance().queryRegion(cityId)
        // The cast is unchecked; a missing extra, or one that is not an ArrayList, gives an empty
        // selection.
        selectedAttractions = intent.getSerializableExtra(SELECT_DATA_EXTRA_KEY) as? ArrayList<LineAttractionsInfo> ?: arrayListOf()

        // initView must run first, because refreshRegions notifies the adapters through safe calls
        // and would silently do nothing while they are still null.
        initView()
        initData()

    }

    private fun initData() {
        // initData then calls refreshRegions with this same country, so the ids match there and a
        // city passed to start is kept.
        countryRegion = if (currentRegion != null) RegionUtil.queryCountry(currentRegion!!) else csvCountry.country
        refreshRegions(countryRegion)

    }

    private var attractionsAdapter: AttractionsAdapter? = null
    private var provinceAdapter: ProvinceCityAdapter? = null
    private var cityAdapter: ProvinceCityAdapter? = null

    private fun initView() {

        titleBar.addBackButton(this)
        titleBar.setTitle("景点选择")
        // setResult is called before onBackPressed so the result is attached when the screen
        // closes; leaving through the back button sets no result, which Android reports as
        // RESULT_CANCELED.
        titleBar.addRightText(getString(R.string.save), View.OnClickListener {
            val intent = Intent()
            intent.putExtra(RESULT_DATA_KEY, selectedAttractions)
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        })

        searchEditView.setInputHintText("景点搜索")
        searchEditView.setSearchCallback(object : SearchEditView.SearchCallback {
            // Every search callback filters the loaded list locally, whatever isStartSearch is,
            // and sends no request.
            override fun onSearch(value: String, isStartSearch: Boolean) {
                filterAttractions(value)
            }

        })

        rvProvince.layoutManager = LinearLayoutManager(mActivity)
        provinceAdapter = ProvinceCityAdapter(this, VIEW_TYPE_REGION)
        rvProvince.adapter = provinceAdapter

        rvCity.layoutManager = LinearLayoutManager(mActivity)
        // Because the city column is built with VIEW_TYPE_ATTRACTION, convert takes its
        // non-province branch for these rows.
        cityAdapter = ProvinceCityAdapter(this, VIEW_TYPE_ATTRACTION)
        rvCity.adapter = cityAdapter

        rvAttractions.layoutManager = LinearLayoutManager(mActivity)
        attractionsAdapter = AttractionsAdapter(this)
        rvAttractions.adapter = attractionsAdapter

        // Picking another country rebuilds the province, city and attraction lists.
        csvCountry.setCountryChangedListener(object : RegionListener {
            override fun onRegion(newCountry: Region) {
                refreshRegions(newCountry)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: EventAddLineAttractions) {
        // The new attraction is appended straight to the adapter's rows rather than through
        // refreshAttractionList, so the region row keeps its place and the item lands at the end,
        // already selected.
        event.selectData?.let {
            allAttractions.add(it)
            selectedAttractions.add(it)
            attractionsAdapter?.data?.add(it)
            attractionsAdapter?.notifyDataSetChanged()
            updateSelectedText()
            rvAttractions.scrollToPosition(attractionsAdapter?.data?.size.orZero())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventLineAttractionsChanged?) {
        // When isNew is set, the contains check keeps selectedAttractions free of duplicate
        // entries under the class's equals; otherwise the first equal entry is removed. The whole
        // list is then redrawn so each row rereads its state through selectedItemCallback.
        event?.run {
            if (isNew) {
                if (!selectedAttractions.contains(selectData)) {
                    selectedAttractions.add(selectData)

                }
            } else {
                selectedAttractions.remove(selectData)
            }
            updateSelectedText()
            attractionsAdapter?.notifyDataSetChanged()
        }

    }

    private fun updateSelectedText() {
        // Joins names with a full-width comma, so [A, B, C] becomes "已选择：A，B，C"; an empty
        // selection leaves the buffer blank and hides the label.
        val stringBuffer = StringBuffer()
        for (i in 0 until selectedAttractions.size) {
            stringBuffer.append(selectedAttractions[i].name)
            if (i < selectedAttractions.size - 1) {
                stringBuffer.append("，")
            }
        }
        if (stringBuffer.isBlank()) {
            tvSelectedAttractionsName.visibility = View.GONE
        } else {
            tvSelectedAttractionsName.visibility = View.VISIBLE
            tvSelectedAttractionsName.text = "已选择：$stringBuffer"
        }
    }

    /**
     * Holds a mix of Region and LineAttractionsInfo rows, and both delegates share
     * selectedItemCallback. The adapter is created in initView, after the property initializers
     * have run, so the callback is already set by then.
     */
    inner class AttractionsAdapter(context: Context) : MultiItemTypeAdapter<Any>(context, arrayListOf()) {
        init {
            addItemViewDelegate(VIEW_TYPE_REGION, LineAttractionsSelectedItemView(VIEW_TYPE_REGION, selectedItemCallback))
            addItemViewDelegate(VIEW_TYPE_ATTRACTION, LineAttractionsSelectedItemView(VIEW_TYPE_ATTRACTION, selectedItemCallback))
        }

        override fun getViewType(item: Any?, position: Int): Int {
            // A null or unknown item maps to Int.MAX_VALUE, and no delegate is registered for that
            // type.
            if (item == null) return Integer.MAX_VALUE
            return when (item) {
                is Region -> VIEW_TYPE_REGION
                is LineAttractionsInfo -> VIEW_TYPE_ATTRACTION
                else -> Int.MAX_VALUE
            }
        }
    }

    /**
     * The getter reads the field on each call, so row views always see the activity's current
     * list, including the one replaced in onCreate.
     */
    var selectedItemCallback: LineAttractionsSelectedItemView.SelectedAttractionsProvider = object : LineAttractionsSelectedItemView.SelectedAttractionsProvider {
        override val selectedAttractions: ArrayList<LineAttractionsInfo> get() {
            return this@LineAttractionsSelectActivity.selectedAttractions
        }

    }


    /**
     * An empty query restores the full list. Otherwise the match is a case-sensitive substring
     * test on name, and entries whose name is null are skipped. Either path goes through
     * refreshAttractionList, so the region row is inserted again.
     */
    private fun filterAttractions(text: String) {
        if (text.isEmpty()) {
            refreshAttractionList(allAttractions)
        } else {
            filteredAttractions.clear()
            for (i in 0 until allAttractions.size) {
                if (allAttractions[i].name?.contains(text) == true) filteredAttractions.add(allAttractions[i])
            }
            refreshAttractionList(filteredAttractions)
        }
    }

    /**
     * 刷新省
     */
    private fun refreshRegions(region: Region?) {
        // On a real country change, currentRegion is dropped, so no region from the old country
        // stays current.
        provinceRegions.clear()
        cityRegions.clear()
        allAttractions.clear()
        if (countryRegion?.id != region?.id) {
            currentRegion = null
        }
        countryRegion = region
        val provinceList = RegionManager.getInstance().queryChildens(region)
        provinceRegions.addAll(provinceList)
        provinceAdapter?.notifyDataChanged(provinceRegions, true)

        // With no current region, the first province becomes current.
        if (currentRegion == null) {
            currentRegion = provinceRegions[0]
        }
        updateSelectedText()
        val citys = arrayListOf<Region>()
        currentRegion?.let {
            // The length of the link decides the branch. With one link, the region's own children
            // form the city column and the region is highlighted in the province column. With two
            // links, its parent's children form the city column. With three links, its
            // grandparent's children form the city column.
            val links = it.getFullRegionLink(false)

            // 当前region下面没有省和市,维为国家
            if (links.size == 1) {
                val listTemp = it.queryChildens()
                citys.addAll(listTemp)
                rvProvince.scrollToPosition(provinceRegions.indexOf(it).orZero())
                // Unless the region's id is 26919, a first child marked city == 1 becomes current,
                // so that city's attractions load instead of the province's.
                if (currentRegion == null || currentRegion?.id?.compareTo(26919) != 0) {
                    if (citys[0].city == 1.toByte()) {
                        currentRegion = citys[0]
                    }
                }
            } else if (links.size == 2) { // 当前region下面只有省,维为省
                val listTemp = it.parent.queryChildens()
                citys.addAll(listTemp)

                rvProvince.scrollToPosition(provinceRegions.indexOf(it.parent).orZero()) // 左侧列表当前选中省份
                // If the parent is 26919, currentRegion always moves up to the parent. Otherwise
                // it moves up only when the first sibling is not a city.
                if (currentRegion == null || currentRegion?.parent == null || currentRegion?.parent?.id?.compareTo(26919) != 0) {
                    if (citys[0].city != 1.toByte()) {
                        currentRegion = it.parent
                    }
                } else {
                    currentRegion = it.parent
                }
            } else if (links.size == 3) { // 当前region是市
                val listTemp = it.parent.parent.queryChildens()
                citys.addAll(listTemp)
                rvProvince.scrollToPosition(provinceRegions.indexOf(it.parent.parent).orZero())
                // A third-level region is replaced by its parent, which is one of the listed
                // cities.
                currentRegion = it.parent
            }
            // These are the same column rules the province click uses: all children when the first
            // child is a city, otherwise only the current region.
            if (citys.isNotEmpty()) {
                // 地区26919只显示自身,不显示下级区域
                if (currentRegion?.id?.compareTo(26919) == 0) {
                    cityRegions.add(currentRegion!!)
                } else {
                    if (citys[0].city == 1.toByte()) {// city:1 市
                        cityRegions.addAll(citys)
                    } else {
                        cityRegions.add(currentRegion!!)
                    }
                }
            } else {
                cityRegions.add(currentRegion!!)
            }
            cityAdapter?.notifyDataChanged(cityRegions, true)
            rvCity.scrollToPosition(cityRegions.indexOf(currentRegion!!).orZero())

            // Loads attractions for currentRegion as it stands after the branches above.
            loadAttractions(null)
        }

    }

    /**
     * 获取景点列表
     */
    private fun loadAttractions(content: String?) {
        // requestRegionId is captured so that a reply for a region the user has already left is
        // dropped after the loading indicator is dismissed. On success the list is cached and
        // replaces allAttractions. On failure a toast shows the message or a default text, and the
        // list is cleared, leaving only the region row.
        showLoading("")
        val requestRegionId = currentRegion?.id
        DestinationApi.queryScenicSpots(this, currentRegion?.id.orZero(), content, object : HttpCallback<ArrayList<LineAttractionsInfo>?>() {
            override fun onAfterUIThread(t: ArrayList<LineAttractionsInfo>?, errorCode: Int, message: String?, e: Exception?) {
                dismissLoading()
                if (requestRegionId != currentRegion?.id) return
                allAttractions.clear()
                if (errorCode == 0 && t != null) {
                    currentRegion?.let {
                        attractionsCache.put(it.id, t)
                    }
                    allAttractions.addAll(t)
                } else {
                    showToast(message.orDef("景点信息获取失败！"), false)
                }
                refreshAttractionList(allAttractions)
            }
        })
    }

    /**
     * 更新景点列表
     */
    private fun refreshAttractionList(allAttractions: ArrayList<LineAttractionsInfo>) {

        // Copies the list so that inserting the region row does not change allAttractions or
        // filteredAttractions.
        val temps = arrayListOf<Any?>()
        temps.addAll(allAttractions)
        val list = buildAttractionRows(allAttractions, temps)
        attractionsAdapter?.notifyDataChanged(list, true)

    }

    // 在最后一个开放景点之后插入当前地区,没有开放景点时插在最前
    private fun buildAttractionRows(allAttractions: ArrayList<LineAttractionsInfo>, temps: ArrayList<Any?>): ArrayList<Any?> {
        if (allAttractions.isEmpty()) {
            temps.add(0, currentRegion)
            return temps
        }
        var isAdd = false
        for (i in allAttractions.size - 1 downTo 0) {
            if (allAttractions[i].open == 1.toByte()) {
                temps.add(i + 1, currentRegion)
                isAdd = true
                break
            }
        }
        if (!isAdd) {
            temps.add(0, currentRegion)
        }
        return temps
    }

    /**
     * 省市列表
     */
    private inner class ProvinceCityAdapter(context: Context, private val type: Int) : BaseListAdapter<Region>(context, R.layout.search_text, arrayListOf()) {
        override fun convert(viewHolder: ViewHolder?, item: Region?, position: Int) {
            if (item == null) return

            viewHolder?.let { holder ->
                val textView = holder.getView(R.id.tvSearchText) as TextView
                textView.text = item.name
                textView.setCompoundDrawables(null, null, null, null)
                textView.gravity = Gravity.CENTER

                // Province rows get 4dp horizontal and 12dp vertical padding, and city rows get
                // 4dp and 8dp.
                val margin = DensityUtils.dpToPxInt(8f)
                if (type == VIEW_TYPE_REGION) {
                    textView.setPadding(margin / 2, margin / 2 + margin, margin / 2, margin / 2 + margin)
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this@LineAttractionsSelectActivity.dimen(R.dimen.dp_14).toFloat())

                    var selectedId: Long? = null
                    // The highlighted province is derived from currentRegion's level: the region
                    // itself at level 1, its parent at level 2, otherwise its grandparent.
                    if (currentRegion?.level == 1) { // 国家
                        selectedId = currentRegion?.id
                    } else if (currentRegion?.level == 2) { // 省
                        selectedId = currentRegion?.parent?.id
                    } else { // 市
                        selectedId = currentRegion?.parent?.parent?.id
                    }
                    if (selectedId == null || item.id != selectedId) {
                        textView.setBackgroundColor(ContextCompat.getColor(this@LineAttractionsSelectActivity, R.color.bg_light_grey))
                        textView.setTextColor(ContextCompat.getColor(this@LineAttractionsSelectActivity, R.color.black_44))
                        textView.isSelected = false
                    } else {
                        textView.setBackgroundColor(ContextCompat.getColor(this@LineAttractionsSelectActivity, R.color.white))
                        textView.setTextColor(ContextCompat.getColor(this@LineAttractionsSelectActivity, R.color.base_green))
                        textView.isSelected = true
                    }

                    textView.setOnClickListener {
                        // Selecting a province makes it current and moves its highlight, then
                        // rebuilds the city column. With one city row, the province stays current,
                        // cached attractions show at once and a fresh load follows.
                        currentRegion = item
                        provinceAdapter?.notifyDataSetChanged()

                        cityRegions.clear()
                        val cities = item.queryChildens()
                        if (cities.isNotEmpty()) {
                            // 地区26919只显示自身,不显示下级区域
                            if (currentRegion?.id?.compareTo(26919) == 0) {
                                cityRegions.add(item)
                            } else {
                                if (cities[0].city == 1.toByte()) {// city:1 市
                                    cityRegions.addAll(cities)
                                } else {
                                    cityRegions.add(item)
                                }
                            }
                        } else {
                            cityRegions.add(item)
                        }
                        if (cityRegions.size == 1) {
                            allAttractions.clear()
                            allAttractions.addAll(attractionsCache[item.id] ?: arrayListOf())
                            refreshAttractionList(allAttractions)

                            loadAttractions(null)
                        }
                        cityAdapter?.notifyDataChanged(cityRegions, true)
                        // With several city rows the attraction list is emptied until a city is
                        // tapped.
                        if (cityRegions.size != 1) {
                            allAttractions.clear()
                            attractionsAdapter?.notifyDataChanged(arrayListOf(), true)
                        }

                        // The city column is reset to its top after each province change.
                        findViewById<RecyclerView>(R.id.rvCity).scrollToPosition(0)
                    }
                } else { // 市
                    textView.setPadding(margin / 2, margin, margin / 2, margin)
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this@LineAttractionsSelectActivity.dimen(R.dimen.dp_12).toFloat())
                    textView.setBackgroundColor(ContextCompat.getColor(this@LineAttractionsSelectActivity, R.color.white))

                    var selectedId: Long? = null
                    // The highlighted city is the parent of a third-level region, otherwise the
                    // current region itself. A lone city row is always highlighted because of the
                    // size check below.
                    if (currentRegion?.level == 3) { // 三级地区
                        selectedId = currentRegion?.parent?.id
                    } else { // 其他
                        selectedId = currentRegion?.id
                    }
                    if ((selectedId == null || item.id != selectedId) && cityRegions.size != 1) {
                        textView.isSelected = false
                        textView.setTextColor(ContextCompat.getColor(this@LineAttractionsSelectActivity, R.color.black_44))
                    } else {
                        textView.isSelected = true
                        textView.setTextColor(ContextCompat.getColor(this@LineAttractionsSelectActivity, R.color.base_green))
                    }
                    textView.setOnClickListener {
                        // Makes the city current and moves the highlight, shows any cached
                        // attractions at once, then reloads them from the server.
                        currentRegion = item
                        cityAdapter?.notifyDataSetChanged()
                        allAttractions.clear()
                        allAttractions.addAll(attractionsCache[item.id] ?: arrayListOf())
                        refreshAttractionList(allAttractions)

                        loadAttractions(null)
                    }
                }
            }
        }

        fun getType(): Int {
            return type
        }
    }
}
