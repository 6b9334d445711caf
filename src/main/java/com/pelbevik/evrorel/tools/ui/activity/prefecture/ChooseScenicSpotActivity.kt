/*
 * Lets the user pick a region under the region given by dataId, then browse and open the scenic
 * spots returned for it. On first resume, loadCityList builds the region list and requests spots
 * for dataId itself. A tap on a region in CityAdapter fills DistrictAdapter with that region's
 * children and reloads spots; a tap on a district reloads spots for that district. loadScenicSpots
 * shows any cached list at once, then always queries EventSearchProxy and refreshes the list, the
 * cache and the cover from the answer. The three inner adapters read the activity's currentRegion,
 * selectedDistrictId and isCurrentCity to decide highlights, selection and badges.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.orZero
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo
import com.pelbevik.evrorel.tools.business.models.prefecture.ScenicSpotCityInfo
import com.pelbevik.evrorel.tools.business.models.prefecture.ScenicSpotListInfo
import com.pelbevik.evrorel.tools.databinding.ActivityChooseScenicSpotBinding
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.EventSearchProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.evrorel.common.region.Region
import com.evrorel.common.region.RegionManager
import com.evrorel.utils.DensityUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.jetbrains.anko.doAsync

class ChooseScenicSpotActivity : TemplateActivity() {

    /**
     * Region highlighted in CityAdapter. loadCityList sets it to an entry whose id is dataId; it
     * stays null if the region lookup finds nothing.
     */
    private var currentRegion: Region? = null
    /**
     * Id of the highlighted district. 0 means none, and every region tap resets it to 0.
     */
    private var selectedDistrictId = 0L
    private var cityAdapter: CityAdapter? = null
    private var districtAdapter: DistrictAdapter? = null
    private var scenicSpotAdapter: ScenicSpotAdapter? = null

    /**
     * Starting label texts, replaced through the set…Name helpers below.
     */
    private var cityName: String? = ResourceUtil.getString(R.string.interestpointtypechoose_1701866221858_2)
    private var scenicSpotName: String? = ResourceUtil.getString(R.string.choosescenicspotactivity_1701866224183_2)
    private var districtName: String? = ResourceUtil.getString(R.string.choosescenicspotactivity_1701866224183_3)

    /**
     * Stores the name and shows it with a fixed suffix appended.
     */
    private fun setDistrictName(value: String?) {
        districtName = value
        binding.tvDistrict.text = "${districtName}区县"
    }

    /**
     * isCurrentCity is true when the latest request was for dataId itself. It is set before the
     * request is sent and hides boutique badges. isCityLevel comes from the region's city flag
     * being 1 and changes which request argument carries the id.
     */
    private var isCurrentCity = false
    private var isCityLevel = false
    private lateinit var binding: ActivityChooseScenicSpotBinding

    /**
     * Spot cache keyed by district id, region id or dataId, depending on which branch stored it.
     * It lets a revisited selection show its list without the loading dialog.
     */
    private val scenicSpotMap = HashMap<Long, ArrayList<LineAttractionsInfo>>()
    /**
     * City cover cache, keyed by cityId or by 0 when no cityId was passed.
     */
    private val scenicSpotCityMap = HashMap<Long, ScenicSpotCityInfo>()

    /**
     * Missing extras default to 0. Both launch and the evrorel URL supply dataId and dataType.
     */
    private val dataId by lazy { getIntentLong("dataId", 0L) }
    private val dataType by lazy { getIntentInteger("dataType", 0) }

    /**
     * A null id never equals dataId, so district loads, which pass a null cityId, always count as
     * not current.
     */
    private fun isDataId(id: Long?): Boolean {
        return id == dataId
    }

    /**
     * Scrolls to the top and shows cached data first. It then always fetches and replaces the
     * list, so a cached answer is only a placeholder until the server answers.
     */
    private fun loadScenicSpots(cityId: Long? = null, areaId: Long? = null) {
        binding.nsvDatas.scrollTo(0, 0)
        //获取缓存中的数据
        var hasData = false
        val spots = ArrayList<LineAttractionsInfo>()
        // cityId is checked before areaId. District taps pass a null cityId, so they fall through
        // to the areaId branch.
        if (scenicSpotMap.keys.contains(cityId)) {
            spots.addAll(scenicSpotMap[cityId].orEmpty())
            scenicSpotAdapter?.notifyDataSetChanged(spots)
            hasData = true
        } else if (scenicSpotMap.keys.contains(areaId)) {
            spots.addAll(scenicSpotMap[areaId].orEmpty())
            scenicSpotAdapter?.notifyDataSetChanged(spots)
            hasData = true
        }
        //显示城市封面
        if (scenicSpotCityMap.keys.contains(cityId)) {
            showCityCover(scenicSpotCityMap[cityId])
        }
        // The dialog is shown only without cached data, so a cached list stays visible during the
        // refresh.
        if (!hasData) {
            showLoading("")
        }
        isCurrentCity = isDataId(cityId)
        // Example with dataId 100. The first load, with cityId 100, sends (null, null, 1). A tap
        // on region 205 sends (205, null, null), or (null, 205, null) when isCityLevel is set.
        EventSearchProxy.searchScenicSpotList(this, dataId, dataType,
                if (isCurrentCity || isCityLevel) null else cityId,
                if (isCurrentCity) null else if (isCityLevel) cityId else areaId,
                if (isCurrentCity) 1 else null,
                null,
                null,
                object : HttpCallback<ScenicSpotListInfo>() {
                    override fun onAfterUIThread(t: ScenicSpotListInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
                        dismissLoading()
                        if (resultCode == 0) {
                            // The cache is filled on the UI thread, and the adapter below is
                            // updated from t directly.
                            // Only non-empty lists are stored, so an empty result shows the
                            // loading dialog again next time.
                            run {
                                val spots = t?.spots
                                if (spots != null && spots.isNotEmpty()) {
                                    //判断是否选中了区县，如果选中，则保存区县景点列表
                                    if (areaId != null && areaId > 0) {
                                        scenicSpotMap[areaId] = spots as ArrayList<LineAttractionsInfo>
                                    } else if (!isDataId(cityId) && cityId != null && cityId > 0) {
                                        //如果选中的是城市，则保存城市景点列表
                                        scenicSpotMap[cityId] = spots as ArrayList<LineAttractionsInfo>
                                    } else if (isDataId(cityId)) {
                                        scenicSpotMap[dataId] = spots as ArrayList<LineAttractionsInfo>
                                    }
                                }
                                val cityInfo = t?.cityInfo
                                if (cityInfo != null) {
                                    // District answers carry a null cityId, so their cover is
                                    // stored under key 0.
                                    scenicSpotCityMap[cityId.orZero()] = cityInfo
                                }
                            }
                            // The adapter copies the elements into its own list, so later clears
                            // there leave the cached list intact.
                            scenicSpotAdapter?.notifyDataSetChanged(t?.spots ?: arrayListOf())
                            if (t?.spots == null) {
                                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.no_data), false)
                            } else if (t.spots!!.isEmpty()) {
                                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.no_data), false)
                            }
                            // A null cityInfo hides the cover frame.
                            showCityCover(t?.cityInfo)
                        } else {
                            ToastUtil.showToastInfo(errorInfo, true)
                        }
                    }
                })
    }

    /**
     * Builds the region list. Its first entry always uses dataId as id, so selecting that entry
     * requests spots for dataId itself.
     */
    private fun loadCityList() {
        val citys = ArrayList<Region>()
        var mAdapterList: List<Region>? = null
        // With dataType 2 no region lookup is made, so isCityLevel stays false and the list has
        // exactly two entries.
        if (dataType != 2) {
            RegionManager.getInstance().queryRegion(dataId)?.let {
                isCityLevel = it.city.toInt() == 1
                mAdapterList = it.queryChildens()
                currentRegion = Region(dataId, ResourceUtil.getString(R.string.choosescenicspotactivity_1701866224183_0), 0)
                citys.add(currentRegion!!)
                citys.addAll(mAdapterList!!)
            }
        } else {
            currentRegion = Region(dataId, ResourceUtil.getString(R.string.choosescenicspotactivity_1701866224183_0), 0)
            citys.add(currentRegion!!)
            // Uses dataId + 1 so this entry is neither highlighted with the first entry nor
            // treated as current by isDataId.
            citys.add(Region(dataId + 1, ResourceUtil.getString(R.string.choosescenicspotactivity_1701866224183_1), 0))
        }
        cityAdapter?.notifyDataChanged(citys, true)
        binding.tvCityScrnicSpot.visibility = View.GONE
        // Normally currentRegion.id is dataId, so this load runs as the current city. If the
        // lookup found nothing, currentRegion is null and the id sent is 0.
        loadScenicSpots(currentRegion?.id.orZero())
    }

    private fun setCityName(value: String?) {
        cityName = value
        binding.tvCityName.text = cityName
    }

    private fun setScenicSpotName(value: String?) {
        scenicSpotName = value
        binding.tvCityScrnicSpot.text = "${scenicSpotName}景点"
    }

    /**
     * Loads the cover image and overwrites the city name label with the server's name. Without
     * info, it hides the whole cover frame.
     */
    private fun showCityCover(t: ScenicSpotCityInfo?) {
        if (t != null) {
            binding.flCover.visibility = View.VISIBLE
            binding.ivCover.loadFileImage(t.cover.orZero())
            binding.tvCityName.text = t.name.orEmpty()
        } else {
            binding.flCover.visibility = View.GONE
        }
    }

    /**
     * Adapters start empty and are filled by loadCityList and the tap handlers. binding must
     * already be inflated.
     */
    private fun initView() {
        titleBar.addBackButton(this)
        titleBar.setTitle(getString(R.string.choose_scenic_spot))

        val layoutManager = LinearLayoutManager(this)
        binding.rvCitys.layoutManager = layoutManager
        cityAdapter = CityAdapter(this)
        binding.rvCitys.adapter = cityAdapter
        districtAdapter = DistrictAdapter(this, arrayListOf())
        binding.cgvDistrict.adapter = districtAdapter
        scenicSpotAdapter = ScenicSpotAdapter(this, arrayListOf())
        binding.cgvScrnicSpot.adapter = scenicSpotAdapter
    }

    /**
     * onCreate inflates the binding and builds the adapters before onFirstResume loads any data,
     * which keeps the binding usable there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChooseScenicSpotBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    /**
     * Only the spot cache is cleared here.
     */
    override fun onDestroy() {
        super.onDestroy()
        scenicSpotMap.clear()
    }

    /**
     * Loading starts on the first resume, after initView has attached the adapters.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        loadCityList()
    }

    /**
     * Renders each Region as a centred text row and handles region selection.
     */
    inner class CityAdapter(context: Context) : MVCCommonAdapter<Region>(context, R.layout.search_text, arrayListOf()) {

        override fun convert(holder: ViewHolder?, record: Region?, position: Int) {
            record ?: return
            holder?.apply {
                val textView = getView<TextView>(R.id.tvSearchText)
                textView.text = record.name
                textView.setCompoundDrawables(null, null, null, null)
                textView.gravity = Gravity.CENTER
                // Example: if dip2pxInt gives 16 px, the padding is 8 px left and right and 24 px
                // top and bottom.
                val padding = DensityUtil.dip2pxInt(8f)
                textView.setPadding(padding / 2, (padding * 1.5f).toInt(), padding / 2, (padding * 1.5f).toInt())
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.dp_14).toFloat())
                // The row whose id matches currentRegion gets the white background and green text,
                // and every other row the grey style.
                if (currentRegion != null && record.id == currentRegion!!.id) {
                    textView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white))
                    textView.setTextColor(ContextCompat.getColor(mActivity, R.color.base_green))
                    textView.isSelected = true
                } else {
                    textView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray_f4f4f4))
                    textView.setTextColor(ContextCompat.getColor(mActivity, R.color.black_44))
                    textView.isSelected = false
                }

                // In order, the tap selects the region, rebinds the rows to move the highlight,
                // resets the district state, fills the district grid, then loads spots for the
                // region with no district.
                textView.setOnClickListener {
                    currentRegion = record
                    if (currentRegion?.city?.toInt() == 1) {
                        // Only regions whose city flag is 1 replace the city name label.
                        setCityName(currentRegion?.name)
                    }
                    notifyDataSetChanged()
                    setDistrictName(currentRegion?.name)
                    selectedDistrictId = 0L
                    // The dataId entry has no district grid and no spot header. Other regions show
                    // their child regions as districts.
                    if (isDataId(currentRegion?.id)) {
                        binding.tvCityScrnicSpot.visibility = View.GONE
                        districtAdapter?.notifyDataSetChanged(arrayListOf())
                    } else {
                        binding.tvCityScrnicSpot.visibility = View.VISIBLE
                        setScenicSpotName(currentRegion?.name)
                        districtAdapter?.notifyDataSetChanged(record.queryChildens())
                    }
                    // With dataType 2 the spot header stays hidden for every entry.
                    if (dataType == 2) {
                        binding.tvCityScrnicSpot.visibility = View.GONE
                    }
                    loadScenicSpots(currentRegion?.id.orZero(), null)
                }
            }
        }
    }

    /**
     * Grid adapter for the districts of the selected region. getItem returns the position, not the
     * Region, so rows read districts directly.
     */
    inner class DistrictAdapter(context: Context, private var districts: ArrayList<Region>?) : BaseAdapter() {

        private val inflater = LayoutInflater.from(context)

        override fun getCount(): Int {
            return districts?.size.orZero()
        }

        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Recycled views keep their DistrictViewHolder in the tag; only new views are
            // inflated.
            var view = convertView ?: run {
                val view = inflater.inflate(R.layout.itemview_city, null)
                view.tag = DistrictViewHolder(view)
                view
            }
            val viewHolder = view.tag as DistrictViewHolder
            val data = districts?.getOrNull(position)
            viewHolder.setData(data)
            // The tap stores the district id and loads spots by area id only, with cityId null.
            view.setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                notifyDataSetChanged()
                selectedDistrictId = data?.id.orZero()
                setScenicSpotName(data?.name)
                loadScenicSpots(null, data?.id.orZero())
            }
            return view
        }

        /**
         * Replaces the contents and shows the label and grid only when at least one district
         * exists.
         */
        fun notifyDataSetChanged(citys: List<Region>) {
            districts?.clear()
            districts?.addAll(citys)
            notifyDataSetChanged()
            if (citys.isNotEmpty()) {
                showViews(binding.tvDistrict, binding.cgvDistrict)
            } else {
                hideViews(binding.tvDistrict, binding.cgvDistrict)
            }
        }

        inner class DistrictViewHolder(view: View) {
            val textView: AutofitTextView = view.findViewById(R.id.atvKey)
            fun setData(district: Region?) {
                val layoutParams = (textView.layoutParams as LinearLayout.LayoutParams)
                // Margins are zeroed on every bind, whatever the layout file sets.
                layoutParams.setMargins(0, 0, 0, 0)
                textView.layoutParams = layoutParams
                textView.text = district?.name
                // A row is selected only when its id equals selectedDistrictId, so after a region
                // tap no row is selected unless a district has id 0.
                textView.isSelected = district != null && selectedDistrictId == district.id
            }
        }
    }

    /**
     * Grid adapter for the scenic spot results. It keeps its own list, refilled by the overload
     * below.
     */
    inner class ScenicSpotAdapter(context: Context, private var spots: ArrayList<LineAttractionsInfo>?) : BaseAdapter() {

        private val inflater = LayoutInflater.from(context)

        override fun getCount(): Int {
            return spots?.size.orZero()
        }

        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView ?: run {
                val view = inflater.inflate(R.layout.itemview_scenic_spot, null)
                view.tag = ScenicSpotViewHolder(view)
                view
            }
            val viewHolder = view.tag as ScenicSpotViewHolder
            val data = spots?.getOrNull(position)
            viewHolder.setData(data)
            view.setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                if (data != null) {
                    // indexType 0 opens the spot detail screen; any other value opens
                    // PrefectureHomePageActivity with the spot id.
                    if (data.indexType == 0) {
                        ScenicSpotDetailActivity.launch(mActivity, data)
                    } else {
                        PrefectureHomePageActivity.launch(mActivity, 2, data.id.orZero(), 3)
                    }
                }
            }
            return view
        }

        fun notifyDataSetChanged(citys: List<LineAttractionsInfo>) {
            spots?.clear()
            spots?.addAll(citys)
            notifyDataSetChanged()
        }

        inner class ScenicSpotViewHolder(view: View) {
            val ivCover: AutoLoadImageView = view.findViewById(R.id.ivCover)
            val tvName: TextView = view.findViewById(R.id.tvName)
            val ivBoutique: ImageView = view.findViewById(R.id.ivBoutique)
            fun setData(district: LineAttractionsInfo?) {
                tvName.text = district?.name
                ivCover.loadFileImage(district?.cover.orZero())
                val isBoutique = district?.boutique?.toInt() == 1
                // The badge needs boutique equal to 1 and a last request that was not for dataId
                // itself.
                ivBoutique.visibility = if (isBoutique && isCurrentCity == false) View.VISIBLE else View.GONE
            }
        }
    }

    companion object {
        /**
         * Builds an evrorel link carrying the same two values that launch puts into the extras.
         */
        fun generateUrlWithParms(dataId: Long, dataType: Int): String {
            return "evrorel://com.pelbevik.evrorel.tools/ChooseScenicSpotActivity?dataId=$dataId&dataType=$dataType"
        }

        /**
         * Uses the extra keys that the lazy dataId and dataType fields read.
         */
        fun launch(context: Context, dataId: Long, dataType: Int) {
            val intent = Intent(context, ChooseScenicSpotActivity::class.java)
            intent.putExtra("dataId", dataId)
            intent.putExtra("dataType", dataType)
            IntentUtil.startActivity(context, intent)
        }
    }
}
