/*
 * Shows the user's liked pictures in a three-column grid that pages through
 * FavoriteBriefDataSource via the list's mvcHelper, refreshed the first time onLazyLoad fires. An
 * EventCollectionModelChanged event switches select mode on or off. In select mode, tapping items
 * collects their ids in mSelectFavoriteBriefInfosIds, and the delete button sends those ids to
 * FavoriteApi.deleteFavorite. On success an EventDeleteCollection is posted, and this fragment
 * also handles it by removing the matching items from its adapter. initView, run from
 * onViewCreated, must wire the data source and adapter before loadData refreshes.
 */
package com.pelbevik.evrorel.tools.ui.fragment.collections

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.orFalse
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.FavoriteBriefInfo
import com.pelbevik.evrorel.domain.events.EventCollectionModelChanged
import com.pelbevik.evrorel.domain.events.EventDeleteCollection
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.FragmentMyCollectionsBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.list.datasource.FavoriteBriefDataSource
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.FavoriteProxy as FavoriteApi
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.PositionPicViewActivity
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.ListUtil
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.evrorel.utils.AppContextHolder
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class MyLikePicListFragment: LazyLoadFragment() {

    /** 编辑模式 */
    private var selectModel: Boolean = false
    /** 选中的记录 */
    var mSelectFavoriteBriefInfosIds = ArrayList<Long>()

    /**
     * This type code goes both to the data source and to the delete call, so listing and deleting
     * act on the same kind of favorite.
     */
    private val favoriteType = 7
    private val startPage = 1
    /**
     * Built once, on first access through listAdapter, with the context from AppContextHolder
     * rather than the fragment's own.
     */
    private val adapterLazy by lazy {
        CollectionsListAdapter(AppContextHolder.getContext())
    }

    /**
     * Assigned in initView and handed to mvcHelper before the adapter.
     */
    private lateinit var collectionsDataSource: FavoriteBriefDataSource

    /**
     * Set in onCreateView, and every other view access goes through it, so no handler may touch
     * views before that.
     */
    private lateinit var binding: FragmentMyCollectionsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentMyCollectionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onLazyLoad() {
        loadData()
    }

    fun initView() {
        binding.run {
            /**Grid配置*/
            rvMyCollections.setGridLayout(3)

            // The grid has 3 spans. An item whose favoritType is 7 takes 1 span, so three fit in a
            // row. Any other item, or a position ListUtil.getItem yields nothing for, fills the
            // whole row.
            rvMyCollections.gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    ListUtil.getItem(listAdapter.datas, position)?.run{
                        if (favoritType == 7) {
                            return 1
                        }
                    }
                    return 3
                }

            }

            /**是否自动加载更多*/
            rvMyCollections.autoLoadMore(pageCount = 10)

            // The back-to-top button shows only when the list holds more than 20 items and the
            // first visible position is past 0. With 25 items scrolled to position 3 it shows;
            // with 15 items it stays hidden wherever you scroll.
            rvMyCollections.recyclerView.addOnScrollListener(object: PauseImageLoaderRecycleViewScrollListener(context) {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val size = listAdapter.data.size
                    if (size> 20) {
                        if (rvMyCollections.firstVisibleItemPosition > 0) {
                            if (ivReturnTop.isShown == false) {
                                ivReturnTop.visibility = View.VISIBLE
                            }
                            return
                        }
                    }
                    if (ivReturnTop.isShown == true) {
                        ivReturnTop.visibility = View.INVISIBLE
                    }

                }
            })
            // Rapid repeat taps are dropped by AppUtil.isFastClick. Otherwise it jumps to the top
            // and hides the button.
            ivReturnTop.setOnClickListener{
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                rvMyCollections.scrollToPosition(rvMyCollections.recyclerView, 0)
                ivReturnTop.visibility = View.GONE
            }
            /**配置删除按钮*/
            btnDelete.visibility = View.GONE
            // With nothing selected it only shows a toast. Otherwise it shows a loading dialog,
            // which cancelLiking's callback dismisses whatever the result.
            btnDelete.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                if (mSelectFavoriteBriefInfosIds.isEmpty()) {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.mycollectionsbasefragment_1701866224950_5), false)
                } else {
                    context?.let {
                        BaseActivity.fromContext(context)?.showLoading(ResourceUtil.getString(R.string.mycollectionsbasefragment_1701866224950_6))
                    }
                    cancelLiking()
                }
            }

            collectionsDataSource = FavoriteBriefDataSource(favoriteType)

            rvMyCollections.mvcHelper.setDataSource(collectionsDataSource)
            rvMyCollections.mvcHelper.setAdapter(listAdapter)
        }
    }
    fun loadData() {
        binding.run {
            // Reloads from the first page through the helper wired in initView.
            rvMyCollections.mvcHelper?.refresh()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Releases the list helper when the fragment itself is destroyed.
        binding.rvMyCollections.mvcHelper?.destory()
    }

    /**
     * 事件订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventCollectionModelChanged) {
        // Entering select mode shows the delete button. Leaving it hides the button and drops the
        // whole selection.
        selectModel = event.isSelectModel
        if (selectModel) {
            binding.run {
                btnDelete.visibility = View.VISIBLE
                btnDelete.text = ResourceUtil.getString(R.string.mycollectionsbasefragment_1701866224951_5)
            }
        } else {
            binding.btnDelete.visibility = View.GONE
            mSelectFavoriteBriefInfosIds.clear()
        }
        // The count is shown only if ids remain, for example "(3)" with three selected; after
        // leaving select mode it is always the bare label.
        if(mSelectFavoriteBriefInfosIds.size>0) {
            binding.btnDelete.text = "${ResourceUtil.getString(R.string.mycollectionsbasefragment_1701866224951_5)} (" + mSelectFavoriteBriefInfosIds.size + ") "
        } else {
            binding.btnDelete.text = ResourceUtil.getString(R.string.mycollectionsbasefragment_1701866224951_5)
        }
        // Redraws every item so the selection overlays match the new mode.
        listAdapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding is ready for initView.
        initView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventDeleteCollection) {
        // Also receives the event this fragment posts after a successful delete. It removes every
        // loaded item whose id, with null read as 0, is in the result.
        val eventResult: ArrayList<Long>? = event.result
        if(eventResult?.size.orZero() > 0){
            val datas = listAdapter.data
            if(datas.isNotEmpty()){
                val itemRemoveList:MutableList<FavoriteBriefInfo?> = datas.filter{
                    event.result?.contains(it.id.orZero()).orFalse()
                }.toMutableList()
                listAdapter.data.removeAll(itemRemoveList)
            }
        }
        // Notifies the adapter even when the result was null or empty.
        listAdapter.notifyDataChanged(null, false)
    }

    private val listAdapter: CollectionsListAdapter
        get() = adapterLazy


    private fun cancelLiking() {
        // Sends the current selection list. The callback runs on the UI thread and dismisses the
        // loading dialog first, on both success and failure.
        FavoriteApi.deleteFavorite(favoriteType, mSelectFavoriteBriefInfosIds, object : HttpCallback<HttpResult?>() {
            override fun onAfterUIThread(datas: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
                context?.let {
                    BaseActivity.fromContext(context)?.dismissLoading()
                }
                if (datas?.isSuccess.orFalse()) {
                    // The event carries the same list instance, which is cleared right after
                    // posting.
                    EventUtil.post(EventDeleteCollection(mSelectFavoriteBriefInfosIds, 1))
                    mSelectFavoriteBriefInfosIds.clear()
                    binding.btnDelete.text = ResourceUtil.getString(R.string.mycollectionsbasefragment_1701866224951_5)
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.watchconnectactivity_1701866224580_22), false)
                }else {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.o_cancel_fail), false)
                }
            }
        })
    }

    /**
     * An inner class, so items read the fragment's selectModel and selected ids directly. The
     * default layout is itemview_my_like_pic.
     */
    inner class CollectionsListAdapter @JvmOverloads constructor(context: Context, layoutId: Int = R.layout.itemview_my_like_pic) :
            MVCCommonAdapter<FavoriteBriefInfo>(context, layoutId, ArrayList()) {
        var context : Context = context

        override fun convert(holder: ViewHolder?, favoriteBriefInfo: FavoriteBriefInfo?, position: Int) {
            holder?.run {
                if (convertView != null) {
                    val imageView = getView<AutoLoadImageView>(R.id.ivPic)
                    val llState = getView<View>(R.id.llState)

                    // The overlay shows only in select mode for an item whose id is in the
                    // selection.
                    if (selectModel) {
                        if (mSelectFavoriteBriefInfosIds.contains(favoriteBriefInfo?.id)) {
                            llState.visibility = View.VISIBLE
                        } else {
                            llState.visibility = View.GONE
                        }
                    } else {
                        llState.visibility = View.GONE
                    }

                    (convertView as View).setOnClickListener{
                        // In select mode a tap toggles the item's id. An id that is null or not
                        // above 0 is never added. The button label is then rebuilt with the new
                        // count.
                        if(selectModel){
                            if(mSelectFavoriteBriefInfosIds.contains(favoriteBriefInfo?.id)){
                                mSelectFavoriteBriefInfosIds.remove(favoriteBriefInfo?.id)
                                llState.visibility = View.GONE
                            }else if(favoriteBriefInfo?.id.orZero() > 0){
                                llState.visibility = View.VISIBLE
                                mSelectFavoriteBriefInfosIds.add(favoriteBriefInfo?.id.orZero())
                            }
                            binding.btnDelete.text = "取消喜欢" + " (" + mSelectFavoriteBriefInfosIds.size + ") "
                        }else {
                            // Outside select mode, a tap opens the picture viewer only when
                            // fileIsDelete is 0, with null counting as 0. It passes targetId and
                            // zero coordinates, or shows a toast when targetId is not above 0.
                            if (favoriteBriefInfo?.fileIsDelete.orZero() == 0) {
                                favoriteBriefInfo?.targetId.orZero().let {
                                    if (it > 0) {
                                        PositionPicViewActivity.start(mActivity, it, 0.0, 0.0)
                                    } else {
                                        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.mycollectionsbasefragment_1701866224952_14), false)
                                    }
                                }
                            }
                        }
                    }
                    favoriteBriefInfo?.run {
                        // The download URL comes from picId, with null read as 0, and the image is
                        // loaded scaled to ImageSize3ofScreen in both dimensions.
                        val url = HttpUrlUtil.getDownloadFileUrl(picId.orZero(), 121.toByte())
                        imageView.loadScaledImage(url, ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen)

                    }
                }
            }
        }
    }
}
