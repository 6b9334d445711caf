/*
 * Shows one paged, location-based feed whose content is picked by the integer `type`: hot or new
 * dynamics, nearby outings, hot outings, or tracks. `setParams` must run before
 * `onActivityCreated`, because `initListeners` reads `type` there to decide whether the create
 * button gets a click handler. `onLazyLoad` builds a fresh data source and adapter, installs them
 * into `rvDataList.mvcHelper` and refreshes. The data source's `fetchPage` calls one API per type
 * and turns each reply into `PageData<Any>`, and the adapter maps each item to a view delegate.
 * Scroll events drive load-more, video autoplay on Wi-Fi and the visibility of the create and
 * return-to-top buttons.
 */
package com.pelbevik.evrorel.tools.ui.fragment.polymerization

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import app.bitmap.PublishHelper
import app.util.NetworkUtils
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventDynamicPolymerizationTopping
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource
import com.pelbevik.evrorel.tools.list.itemview.DynamicItemDelegate
import com.pelbevik.evrorel.tools.list.itemview.outingtype.OutingTypeDelegate
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.AddressPolmerizationActivity
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.ui.views.video.VideoAutoPlayView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import kotlinx.android.synthetic.main.fragment_polymerization_base.*

class PolymerizationBaseFragment : LazyLoadFragment (){

    // `TYPE_*` values 0–4 pick the feed; `ITEM_TYPE_*` values 20–22 are adapter view types for
    // non-dynamic items, kept apart from the dynamic view types 0–9 registered in the adapter.
    companion object {
        //动态-热点
        const val TYPE_DYNAMIC_HOT = 0
        //动态-最新
        const val TYPE_DYNAMIC_NEW = 1
        //约伴-附近
        const val TYPE_OUTING_AROUND = 2
        //约伴-热点
        const val TYPE_OUTING_HOT = 3
        /**
         * This is an adapter view type, not a feed type, even though it sits among the feed
         * constants.
         */
        const val ITEM_TYPE_OUTING = 20
        //动态-轨迹
        const val TYPE_TRACK = 4
        const val ITEM_TYPE_OUTING_HOT = 21
        const val ITEM_TYPE_TRACK = 22
    }

    // Defaults (type 0 = hot dynamics, coordinates 0.0) are used as they are if `setParams` is
    // never called.
    private var type : Int = 0
    private var lng: Double = 0.0
    private var lat: Double = 0.0

    // Stays null until `onLazyLoad`; the safe call in `onScrolled` means no load-more fires before
    // then.
    private var dataSource: PolymerizationDataSource? = null;
    private var adapter: PolymerizationAdapter? = null

    private fun initListeners(){
        rvDataList.setLinearLayout(true)
        rvDataList.recyclerView.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(context){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Autoplay is requested only once scrolling has stopped and the device is on
                // Wi-Fi.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && NetworkUtils.isWifi()) {
                    VideoAutoPlayView.postAutoPlay(recyclerView)
                }

                // At rest, the create button shows only for dynamic feeds and return-to-top shows
                // once the list is past its first item; during any scroll both are hidden.
                val currentScrollState = recyclerView.scrollState
                if (currentScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (type == TYPE_DYNAMIC_HOT || type == TYPE_DYNAMIC_NEW) {
                        showViews(ivCreateDynamic)
                    } else {
                        hideViews(ivCreateDynamic)
                    }
                    // For example, a first visible position of 3 makes return-to-top visible and 0
                    // hides it; the `isShown` checks skip visibility writes that would change
                    // nothing.
                    if (rvDataList.getFirstVisibleItemPosition() > 0){
                        if(!ivReturnTop.isShown){
                            ivReturnTop.visibility = View.VISIBLE
                        }
                    }else{
                        if(ivReturnTop.isShown){
                            ivReturnTop.visibility = View.INVISIBLE
                        }
                    }
                } else {
                    hideViews(ivCreateDynamic)
                    // `INVISIBLE` keeps the button's layout space, unlike the `GONE` used for
                    // non-dynamic feeds.
                    ivReturnTop.visibility = View.INVISIBLE
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Prefetches within five items of the end. With 40 items loaded, a last visible
                // index of 35 (≥ 40 − 5) triggers it, but only while scrolling down, while more
                // pages exist and while the network is usable.
                val lastItem = rvDataList.linearLayoutManager.findLastVisibleItemPosition()
                val totalItemCount = rvDataList.linearLayoutManager.itemCount
                if (dataSource?.hasMore() == true) {
                    if (lastItem >= totalItemCount - 5 && dy > 0) {
                        if (NetworkUtils.isUseable()) {
                            rvDataList.mvcHelper.loadMore()
                        }
                    }
                }
            }
        })
        // Only dynamic feeds can publish; other feeds remove the button with `GONE` and attach no
        // handler.
        if (type == TYPE_DYNAMIC_HOT || type == TYPE_DYNAMIC_NEW) {
            ivCreateDynamic.setOnClickListener {
                // Double taps are ignored and a login check runs before the recorder opens, with
                // `AddressPolmerizationActivity.REQUEST_CODE` as the result code.
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                if (!AuthManager.getInstance().checkLogin(context)) {
                    return@setOnClickListener
                }
                PublishHelper.openRecordVideo(activity, AddressPolmerizationActivity.REQUEST_CODE)

            }
        } else {
            ivCreateDynamic.visibility = View.GONE
        }
        // Jumps back to position 0, restores the create button for dynamic feeds, hides itself and
        // posts a topping event to other listeners.
        ivReturnTop.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            rvDataList.scrollToPosition(rvDataList.recyclerView,0)
            if (type == TYPE_DYNAMIC_HOT || type == TYPE_DYNAMIC_NEW) {
                ivCreateDynamic.show()
            }
            ivReturnTop.visibility = View.INVISIBLE
            EventUtil.post(EventDynamicPolymerizationTopping())
        }
    }

    // Each call replaces both objects, so the list starts empty and loads again through `refresh`
    // in `onLazyLoad`.
    private fun initAdapters() {
        dataSource = PolymerizationDataSource();
        rvDataList.mvcHelper.dataSource = dataSource;
        adapter = PolymerizationAdapter(context)
        rvDataList.mvcHelper.setAdapter(adapter);
    }

    override fun onLazyLoad() {
        initAdapters()
        rvDataList.mvcHelper.refresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initListeners()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_polymerization_base
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 设置参数
     */
    public fun setParams(type: Int, lat: Double, lng: Double) {
        // These values are read later by `fetchPage` and the scroll and click handlers, so they
        // must be set before the view is set up.
        this.type = type
        this.lat = lat
        this.lng = lng
    }


    // Registers delegates for dynamic types 0–7 and 9 under the same numbers, two outing delegates
    // under 20 and 21, and a track delegate under 22.
    inner class PolymerizationAdapter(context: Context?) : MultiItemTypeAdapter<Any>(context, ArrayList<Any>()) {
        init {
            this.addItemViewDelegate(0, DynamicItemDelegate(0));
            this.addItemViewDelegate(1, DynamicItemDelegate(1));
            this.addItemViewDelegate(2, DynamicItemDelegate(2));
            this.addItemViewDelegate(3, DynamicItemDelegate(3));
            this.addItemViewDelegate(4, DynamicItemDelegate(4));
            this.addItemViewDelegate(5, DynamicItemDelegate(5));
            this.addItemViewDelegate(6, DynamicItemDelegate(6));
            this.addItemViewDelegate(7, DynamicItemDelegate(7));
            this.addItemViewDelegate(9, DynamicItemDelegate(9));
            addItemViewDelegate(ITEM_TYPE_OUTING,OutingTypeDelegate());
            addItemViewDelegate(ITEM_TYPE_OUTING_HOT,OutingTypeDelegate());
            this.addItemViewDelegate(ITEM_TYPE_TRACK, DynamicItemDelegate(ITEM_TYPE_TRACK));
        }

        /**
         * A `DynamicInfo` uses its own `baseInfo.type`; for example, type 3 selects
         * `DynamicItemDelegate(3)`. Any other item takes its view type from the fragment's feed
         * type. Null items and unmatched feed types get `Integer.MAX_VALUE`, which has no
         * registered delegate.
         */
        override fun getViewType(item: Any?, position: Int): Int {
            if(item == null) return Integer.MAX_VALUE;
            return if (item is DynamicInfo) {
                item.baseInfo.type.toInt();
            } else if (type == TYPE_OUTING_AROUND) {
                ITEM_TYPE_OUTING;
            } else if (type == TYPE_OUTING_HOT){
                ITEM_TYPE_OUTING_HOT;
            } else if (type == TYPE_TRACK){
                ITEM_TYPE_TRACK;
            } else {
                Integer.MAX_VALUE;
            }
        }
    }

    /**
     * 数据源
     */
    inner class PolymerizationDataSource : PagedDataSource<Any>() {
        /**
         * Each request asks for 20 items.
         */
        override fun getPageSize(): Short {
            return 20
        }

        /**
         * Nothing is cached: this returns null and `saveToCache` does nothing, so every load goes
         * to the network.
         */
        override fun loadFromCache(): MutableList<Any>? {
            return null
        }

        /**
         * Dynamic feeds pass `type` itself (0 or 1) to the API; nearby outings pass 2 and hot
         * outings pass 0 to the same search; tracks use the fixed arguments shown. Any other type
         * sends no request and never calls the listener.
         */
        override fun fetchPage(pageInfo: PageInfo?, listener: OnResultTListener<PageData<Any>>?) {
            when (type) {
                TYPE_DYNAMIC_HOT, TYPE_DYNAMIC_NEW -> {
                    DynamicApi.getAroundDynamics(null, lat, lng, 0.toByte(), type, pageInfo, DynamicPageCallback(listener))
                }
                else -> {
                    when (type) {
                        TYPE_OUTING_AROUND -> {
                            OutingApi.searchAroundOutings(activity, lat, lng, TYPE_OUTING_AROUND, pageInfo, OutingBriefListCallback(listener))
                        }
                        TYPE_OUTING_HOT ->{
                            OutingApi.searchAroundOutings(activity, lat, lng, 0, pageInfo, OutingBriefPageCallback(listener))
                        }
                        TYPE_TRACK -> {
                            UserAPI.searchTrackByStartAndEndPosition(null, lat, lng, 999.0, 999.0, 1, 0, pageInfo, TrackPageCallback(listener));
                        }
                    }

                }
            }
        }


        override fun saveToCache(list: MutableList<Any>?) {
        }

        /**
         * Re-wraps the typed page as `PageData<Any>`; null data gives a null list and, through
         * `orZero`, a total of 0. The first argument is always 0 and the throwable is not passed
         * on.
         */
        private inner class DynamicPageCallback(val listener: OnResultTListener<PageData<Any>>?) : HttpCallback<PageData<DynamicInfo>>() {
            override fun onAfterUIThread(data: PageData<DynamicInfo>?, httpCode: Int, msg: String?, throwable: Exception?) {
                listener?.onResponse(0, httpCode, msg, PageData(data?.pageDatas, data?.totalCount.orZero()))
            }

        }

        /**
         * Outing replies are plain lists, so they are wrapped with the single-argument `PageData`
         * constructor and carry no total count.
         */
        private inner class OutingBriefListCallback(val listener: OnResultTListener<PageData<Any>>?) : HttpCallback<ArrayList<OutingBriefInfo>?>(){
            override fun onAfterUIThread(data: ArrayList<OutingBriefInfo>?, httpCode: Int, msg: String?, throwable: Exception?) {
                listener?.onResponse(0,httpCode,msg,PageData(data))
            }

        }

        /**
         * Its body is the same as `OutingBriefListCallback`; it is used only for the hot-outings
         * feed.
         */
        private inner class OutingBriefPageCallback(val listener: OnResultTListener<PageData<Any>>?) : HttpCallback<ArrayList<OutingBriefInfo>?>(){
            override fun onAfterUIThread(data: ArrayList<OutingBriefInfo>?, httpCode: Int, msg: String?, throwable: Exception?) {
                listener?.onResponse(0,httpCode,msg,PageData(data))
            }

        }

        /**
         * Converts the track page the same way as `DynamicPageCallback`, with null data also
         * giving a total of 0.
         */
        private inner class TrackPageCallback(val listener: OnResultTListener<PageData<Any>>?) : HttpCallback<PageData<TrackSimpleInfo>>() {
            override fun onAfterUIThread(data: PageData<TrackSimpleInfo>?, httpCode: Int, msg: String?, throwable: Exception?) {
                listener?.onResponse(0, httpCode, msg, PageData(data?.pageDatas, data?.totalCount.orZero()))
            }

        }
    }
}
