/*
 * Shows one track album: it loads the album record and its track list from the server, fills a
 * header view and the track list, and lets the user load the album onto the map, edit, delete or
 * share it, or queue its tracks for download. onActivityCreated reads the album id and an optional
 * album object from the arguments and builds the list. The first onResume then fetches the album
 * detail and refreshes the list. trackAlbum is shared state read by the title bar, header,
 * adapter, map button and download flow, and both the detail callback and EventTrackAlbumUpdated
 * replace it. The downloading flag stops a second download request from starting while one is in
 * flight.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackalbum

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.TrackAlbum
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventAlbumNumChanged
import com.pelbevik.evrorel.domain.events.EventTrackAlbumUpdated
import com.pelbevik.evrorel.domain.events.EventTrackPraiseNumChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent
import com.pelbevik.evrorel.tools.databinding.FragmentTrackAlbumDetailBinding
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.db.access.FolderDB
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.file.LoadedTrackFiles
import com.pelbevik.evrorel.tools.list.adapter.TrackAlbumDetailTrackListAdapter
import com.pelbevik.evrorel.tools.list.datasource.CollectedTrackDataSource2
import com.pelbevik.evrorel.tools.listview.adapter.MVCHeaderAndFooterWrapper
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.share.ShareItem as SharePlatform
import com.pelbevik.evrorel.tools.share.ShareUtil
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.DownTrackConfirmDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow as TitleMenu
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.widget.TrackAlbumDetailHeadView
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicLong

/**
 * 轨迹专辑详情
 */
class TrackAlbumDetailFragment : BaseFragment() {
    /**
     * Set in onCreateView. Every later method reads views through it, so none of them may run
     * before the view is created.
     */
    private lateinit var binding: FragmentTrackAlbumDetailBinding
    /**
     * Added as a list header through listWrapper, so it scrolls with the rows. It shows the album
     * info and the empty and loading states.
     */
    private var headView: TrackAlbumDetailHeadView? = null
    private var listWrapper: MVCHeaderAndFooterWrapper<TrackSimpleInfo>? = null
    private var trackListAdapter: TrackAlbumDetailTrackListAdapter? = null
    /**
     * 专辑id
     */
    private var albumId: Long = 0
    /**
     * 专辑实体
     */
    var trackAlbum: TrackAlbum? = null
    /**
     * 返回图片
     */
    private var backImage: ImageView? = null
    /**
     * 是否从Activity进入
     */
    var isActivity = false
    /**
     * Title右边控件
     */
    private var rightView: View? = null

    /**
     * 是否正在下载轨迹
     */
    var downloading = false
    /**
     * 顶部标题菜单
     */
    private var titleMenu: TitleMenu? = null

    /**
     * Holds the track list from the most recent successful fetch in downloadAllTracks. Each fetch
     * replaces it rather than appending to it.
     */
    private var trackSimpleInfos: MutableList<TrackSimpleInfo>? = LinkedList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTrackAlbumDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Arguments are optional. A missing bundle gives false, 0 and null, which leads to the
        // albumId check below.
        isActivity = arguments?.getBoolean("isActivity") ?: false
        albumId = arguments?.getLong("EXTRA_TRACK_ALBUM_ID") ?: 0L
        trackAlbum = arguments?.getSerializable("EXTRA_TRACK_ALBUM") as? TrackAlbum?
        if (!NetworkUtil.isNetworkUseable()) {
            if (isActivity) {
                ToastUtil.showToastInfo(ResourceUtil.getString(
                    R.string.network_text_1), false)
                activity?.finish()
            }
        }
        // An id below 1 means there is no album to show. When the screen is activity-hosted it
        // closes and skips the setup. When embedded, the setup goes on with that id.
        if (albumId < 1 && isActivity) {
            activity?.finish()
            return
        }
        headView = TrackAlbumDetailHeadView(activity)

        binding.rvListView.setLinearLayout(true)
        // The data source loads tracks for albumId and reports the size of each load. The callback
        // refreshes the header and map button. The empty view appears only when the load returned
        // nothing and the adapter also has no rows. For example, size 0 while earlier rows are
        // still shown leaves those rows in place.
        binding.rvListView.mvcHelper.dataSource = CollectedTrackDataSource2(albumId) { size ->
            headView?.setTrackAlbum(trackAlbum)
            refreshShowInMap()
            if (size > 0) {
                headView?.hideEmptyAndLoadingView()
            } else {
                if (trackListAdapter?.datas?.isEmpty() == true) {
                    headView?.showEmptyView()
                }
            }
        }
        // The adapter starts with the album from the arguments, which may be null. loadAlbumDetail
        // later passes it the fetched album through setTrackAlbum.
        trackListAdapter = TrackAlbumDetailTrackListAdapter(activity, trackAlbum)
        listWrapper = MVCHeaderAndFooterWrapper(trackListAdapter!!)
        listWrapper!!.addHeaderView(headView)
        binding.rvListView.mvcHelper.adapter = listWrapper
        // A reload from the header reruns the data source, which fires the size callback above
        // again.
        headView?.setReloadListener {
            binding.rvListView.mvcHelper.refresh()
        }

        initTitleMenu()
        // Toggles the album on the map. If it is loaded, it is removed by id and the button is
        // redrawn at once. Otherwise a one-element set is handed to the loader, and the button is
        // redrawn when loading finishes. The tap does nothing while trackAlbum is null.
        binding.btnToMap.setOnClickListener {
            if (trackAlbum != null) {
                AtomicLong(0L)
                if (LoadedTrackFiles.isTrackAlbumInMap(albumId)) {
                    LoadedTrackFiles.removeLoadTrack(albumId.toInt())
                    refreshShowInMap()
                } else {
                    val trackAlbumList = HashSet<TrackAlbum>()
                    trackAlbumList.add(trackAlbum!!)
                    TrackMapLoader.loadTrackToMap(activity, trackAlbumList, false) { refreshShowInMap() }
                }
            }
        }
    }

    /**
     * Item ids and insertion order give positions 0 edit, 1 delete and 2 download, which
     * menuItemListener relies on. Reordering these calls changes which action runs.
     */
    private fun initTitleMenu() {
        titleMenu = TitleMenu(activity, -2, -2)
        // menuItemListener is a property initialised at construction, so it is already set when
        // this runs from onActivityCreated.
        titleMenu?.setOnItemSelectedListener(menuItemListener)
        titleMenu?.setMaxLineText(ResourceUtil.getString(R.string.editor))
        titleMenu?.addItem(TitleMenuItem(0, activity, R.string.editor,
            R.drawable.btn_track_edit))
        titleMenu?.addItem(TitleMenuItem(1, activity, R.string.delete,
            R.drawable.btn_more_delete))
        titleMenu?.addItem(TitleMenuItem(2, activity, R.string.down,
            R.drawable.btn_more_album_down))
    }

    /**
     * 标题菜单项点击事件
     */
    private val menuItemListener = TitleMenu.ItemSelectedListener { item, position ->
        if (position == 0) {
            // Opens the editor with the current album. The editor's result comes back through
            // EventTrackAlbumUpdated.
            trackAlbum?.run {
                AlbumAddOrEditActivity.start(activity, this)
            }

        } else if (position == 1) {
            trackAlbum?.run {
                // Deletion happens only after the user confirms. cancel does nothing.
                ConfirmDialog2(activity,
                    ResourceUtil.getString(R.string.prompt),
                    ResourceUtil.getString(R.string.album_delete_text_0), object : ConfirmDialog.ConfirmListener {
                        override fun ok() {
                            context?.showLoading(
                                ResourceUtil.getString(R.string.location_alarm_clock_delete)
                            )
                            // Deletes by the albumId from the arguments, not by trackAlbum's own
                            // id.
                            UserAPI.deleteTrackAlbum(activity, albumId, object : HttpCallback<HttpResult>() {
                                override fun onAfterUIThread(httpResult: HttpResult?,
                                                             resultCode: Int,
                                                             errorInfo: String?,
                                                             e: Exception?
                                ) {
                                    // A result code of 0 means success, the same convention as the
                                    // other server callbacks here.
                                    if (resultCode == 0) {
                                        ToastUtil.showToastInfo(ResourceUtil.getString(
                                            R.string.delete_succeed), false)
                                        // Other screens are told the album count changed. The
                                        // album is also unloaded from the map so its tracks no
                                        // longer stay displayed.
                                        EventUtil.post(EventAlbumNumChanged())
                                        if (LoadedTrackFiles.isTrackAlbumInMap(albumId)) {
                                            LoadedTrackFiles.removeLoadTrack(albumId.toInt())
                                        }
                                        if (isActivity) {
                                            activity?.finish()
                                        }
                                    } else {
                                        ToastUtil.showToastInfo(ResourceUtil.getString(
                                            R.string.delete_failure), false)
                                    }
                                    // Runs on both branches, so the loading indicator closes
                                    // whether the delete succeeds or fails.
                                    context?.dismissLoading()
                                }

                            })
                        }

                        override fun cancel() {

                        }
                    }).setOkButtonWarnColor().show()
            }


        } else if (position == 2) {
            // The usage event is recorded before the download flow starts, even if that flow then
            // does nothing.
            PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(
                8,
                "Me.AlbumsDetails.DownloadAllTrack",
                "Me.AlbumsDetails"))
            downloadAllTracks()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the list helper together with the fragment.
        binding.rvListView.mvcHelper.destory()
    }


    /**
     * 轨迹被点赞后，更新轨迹点赞数事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackPraiseNumChanged?) {
        // Another track's like count changed. The list is reloaded when there is a network;
        // otherwise only a toast is shown.
        if (NetworkUtil.isNetworkUseable()) {
            binding.rvListView.mvcHelper.refresh()
        } else {
            ToastUtil.showToastInfo(ResourceUtil.getString(
                R.string.network_text_1), false)
        }
    }

    override fun onResume() {
        super.onResume()
        PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(
            7,
            "Me.AlbumsDetails.AlbumsDetailsInterface", "Me.AlbumsDetails"))
        // Only the first resume loads data. Later resumes rely on the event handlers to keep the
        // screen current.
        if (isFirstResume) {
            if (NetworkUtil.isNetworkUseable()) {
                loadAlbumDetail()
                binding.rvListView.mvcHelper.refresh()
            } else {
                ToastUtil.showToastInfo(ResourceUtil.getString(
                    R.string.network_text_1), false)
            }
        }
    }

    private fun loadAlbumDetail() {
        // The loading indicator stays up until the callback dismisses it.
        context?.showLoading(ResourceUtil.getString(R.string.data_down_text))
        UserAPI.getTrackAlbumDetail(activity, albumId, object : HttpCallback<TrackAlbum>() {
            override fun onAfterUIThread(result: TrackAlbum?, resultCode: Int,
                                         errorInfo: String?, e: Exception?) {
                // Success needs both code 0 and a non-null body. Only then is trackAlbum replaced
                // and everything that reads it redrawn.
                if (resultCode == 0 && result != null) {
                    trackAlbum = result
                    trackListAdapter?.setTrackAlbum(trackAlbum)
                    updateTitleBar()
                    listWrapper?.notifyDataChanged(null, false)
                    refreshShowInMap()
                } else {
                    ToastUtil.showToastInfo(ResourceUtil.getString(
                        R.string.album_down_text_0), false)
                    // On failure an activity-hosted screen closes, while an embedded one only
                    // shows the toast.
                    if (isActivity) {
                        activity?.finish()
                    }
                }
                context?.dismissLoading()
            }
        })
        // This runs right after the request is sent, before any response. An album passed in the
        // arguments therefore shows its name and map button at once, and the callback overwrites
        // them later.
        if (trackAlbum != null) {
            binding.titleBar.setTitle(trackAlbum?.name)
            refreshShowInMap()
        }

    }

    private fun updateTitleBar() {
        // The back icon is created once and then reused. Later calls only change its visibility.
        if (backImage == null) {
            backImage = binding.titleBar.addLeftIcon(R.mipmap.title_back) { activity?.finish() }
        }
        if (isActivity) {
            backImage?.visibility = View.VISIBLE
        } else {
            backImage?.visibility = View.INVISIBLE
        }

        binding.titleBar.setTitle(trackAlbum?.name)
        headView?.setTrackAlbum(trackAlbum)
        // A null album gives userId 0 for this check. The owner on an activity-hosted screen gets
        // share and more icons; everyone else gets a download text. Right views are cleared first
        // on rebuilds, so repeated calls from events do not stack icons.
        if (AuthManager.getInstance().isCurrentUser(trackAlbum?.userId ?: 0) && isActivity) {
            if (rightView != null) {
                binding.titleBar.clearRightViews()
            }
            binding.titleBar.addRightIcon(R.mipmap.title_share) { shareAlbum() }
            rightView = binding.titleBar.addRightIcon(R.mipmap.title_more
            ) { titleMenu?.show(binding.titleBar, true) }
        } else {
            if (rightView != null) {
                binding.titleBar.clearRightViews()
            }
            rightView = binding.titleBar.addRightText(ResourceUtil.getString(
                R.string.down
            )
            ) { this@TrackAlbumDetailFragment.downloadAllTracks() }
        }
    }

    /**
     * 分享专辑
     */
    private fun shareAlbum() {
        // Does nothing while trackAlbum is null.
        trackAlbum?.let { album ->
            val imageUrl = if (album.cover > 0L) {
                // A cover id above 0 becomes an image URL through HttpUrlUtil. Otherwise a fixed
                // app image is used.
                HttpUrlUtil.getUrlFromIdOrUrl("" + album.cover, 34)
            } else {
                "https://www.trackshare.example/share_image/app-logo2.png"
            }
            // The share link is built by appending album.id to a fixed page address.
            val shareLink = "https://www.trackshare.example/espace/track_special_detail.htm?specialId=" + album.id
            val title = album.name
            // An empty or null description is replaced by a default string resource.
            val description = if (TextUtils.isEmpty(album.desc)) {
                ResourceUtil.getString(R.string.trackalbumdetailfragment_1701866224260_0)
            } else {
                album.desc
            }
            val shareUtil = ShareUtil(activity)
            // The default platforms are copied so that three in-app targets can be added without
            // changing shareUtil's own list. Copy-link is passed separately as an extra item.
            val platforms = LinkedList(shareUtil.defaultPlatforms)
            platforms.add(ShareUtil.FRIEND_ITEM)
            platforms.add(ShareUtil.TEAM_ITEM)
            platforms.add(ShareUtil.DYNAMIC_ITEM)
            val extraPlatforms = LinkedList<SharePlatform>()
            extraPlatforms.add(ShareUtil.COPY_LINK_ITEM)
            shareUtil.shareWithExtraList(shareLink, title, description, imageUrl, platforms, extraPlatforms,
                object : ShareUtil.ShareItemClickListener<SharePlatform> {
                    // Share clicks and dismissal need no follow-up on this screen.
                    override fun itemClicked(item: SharePlatform?) {

                    }

                    override fun onDismiss() {

                    }
                })
        }
    }


    /**
     * 显示在地图上
     */
    fun refreshShowInMap() {
        // The button shows only when the album has at least one track id. For example, null or
        // empty trackIds hide it with GONE. Otherwise it is red with the unload text when the
        // album is on the map, and green with the load text when it is not.
        if (trackAlbum?.trackIds != null && trackAlbum?.trackIds!!.size > 0) {
            binding.btnToMap.visibility = View.VISIBLE
            // The map check uses the album object's albumId, falling back to 0, while the toggle
            // uses the fragment's albumId.
            if (LoadedTrackFiles.isTrackAlbumInMap(trackAlbum?.albumId ?: 0)) {
                binding.btnToMap.backgroundTintList = ColorUtil.getColorStateList(activity, R.color.red_fb6666)
                binding.btnToMap.text = ResourceUtil.getString(R.string.unloads)
            } else {
                binding.btnToMap.backgroundTintList = ColorUtil.getColorStateList(activity, R.color.green_19ba1d)
                binding.btnToMap.text = ResourceUtil.getString(R.string.loaded_into_the_map)
            }
        } else {
            binding.btnToMap.visibility = View.GONE
        }
    }


    /**
     * 轨迹专辑更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackAlbumUpdated) {
        val newTrackAlbum = event.trackAlbum
        // The event is acted on only for this album. It replaces trackAlbum and rebuilds the title
        // bar. A positive trackId then drops that row locally, without a server call.
        if (newTrackAlbum != null && albumId == newTrackAlbum.albumId) {
            trackAlbum = newTrackAlbum
            updateTitleBar()
            if (event.trackId > 0) {// trackId > 0 说明删除了轨迹
                val list = trackListAdapter?.getData()
                if (list != null) {
                    // The loop stops right after remove. That avoids iterating on after the list
                    // has changed and removes at most the first matching row.
                    for (trackSimpleInfo in list) {
                        if (trackSimpleInfo.trackid == event.trackId) {
                            list.remove(trackSimpleInfo)
                            break
                        }
                    }
                }
                // Once the last row is gone, the header switches to its empty view.
                if (trackListAdapter != null && trackListAdapter?.isEmpty() == true) {
                    headView?.showEmptyView()
                }
                listWrapper?.notifyDataSetChanged()
            }
        } else {
            // For a null album or a different album, only a deleted track triggers a reload of
            // this album's detail and list from the server.
            if (event.trackId > 0) {// trackId > 0 说明删除了轨迹
                if (NetworkUtil.isNetworkUseable()) {
                    loadAlbumDetail()
                    binding.rvListView.mvcHelper.refresh()
                } else {
                    ToastUtil.showToastInfo(ResourceUtil.getString(
                        R.string.network_text_1), false)
                }
            }
        }
    }

    /**
     * 提示下载轨迹
     */
    private fun promptDownloadTracks(trackSimpleInfos: List<TrackSimpleInfo>) {
        // Resetting the flag here lets a new download start once a dialog is up. Nothing is shown
        // at all when the album name is empty, because that name also picks the target folder
        // below.
        downloading = false
        if (!trackAlbum?.name.isNullOrEmpty()) {
            // Tracks are keyed by trackid, so a duplicate id keeps only the last entry.
            val trackIdTrackSimple = HashMap<Long, TrackSimpleInfo>()
            for (trackSimpleInfo in trackSimpleInfos) {
                // Only tracks with privacy 0 and isdeleted 0 are kept. For example, a track with
                // privacy 1 is never offered for download.
                if (trackSimpleInfo.privacy == 0.toByte() && trackSimpleInfo.isdeleted == 0) {// 轨迹公开才下载
                    trackIdTrackSimple[trackSimpleInfo.trackid] = trackSimpleInfo
                }
            }
            //轨迹是否有航迹点
            var hasMarkPoint = false
            downloading = false
            if (trackIdTrackSimple.size > 0) {
                // The local database returns which of these ids to offer. An empty result shows a
                // notice and ends the flow.
                val notDownloadIds = TrackDB.getInstace().getNotDownloadTracks(trackIdTrackSimple.keys)
                if (notDownloadIds.isEmpty()) {
                    if (activity?.isFinishing == false) {
                        ConfirmDialog2.showKnownButton(activity, ResourceUtil.getString(
                            R.string.down_track
                        ),
                            ResourceUtil.getString(R.string.album_down_tip_text2),
                            object : ConfirmDialog.ConfirmListener {
                                override fun ok() {
                                    downloading = false
                                }

                                override fun cancel() {
                                    downloading = false
                                }
                            })
                    }
                    return
                }
                // The dialog is told whether any pending track has mark points. For example,
                // pending tracks with markPoints 0, 2 and 0 set it to true at the second track.
                for (trackId in notDownloadIds) {
                    if ((trackIdTrackSimple[trackId]?.markPoints ?: 0) > 0) {
                        hasMarkPoint = true
                        break
                    }
                }
                // Dialogs are shown only while the activity is not finishing.
                if (activity?.isFinishing == false) {
                    DownTrackConfirmDialog.showDialogWithCount(activity, notDownloadIds.size, hasMarkPoint, object : DownTrackConfirmDialog.DownTrackCallback {
                        override fun ok(loadMarkPoint: Boolean) {
                            // Queues each pending track that is not already queued, into the
                            // folder found by the album name. Each newly queued track also bumps
                            // its download count on the server.
                            for (trackId in notDownloadIds) {
                                if (!TrackTransferManager.getInstance().isDownloadQueued(trackId.toInt())) {
                                    TrackTransferManager.getInstance().addDownloadTask(
                                        trackId.toInt(),
                                        trackIdTrackSimple[trackId]?.name ?: "",
                                        true,
                                        FolderDB.getInstace().getFolderId(trackAlbum?.name, 0),
                                    )
                                    UserAPI.enlargeTrackDownloadTimes(activity, trackId)
                                }
                            }
                            // The toast puts the full pending count in place of {a}. For example,
                            // 5 pending with 2 already queued reports 5, though only 3 tasks are
                            // added.
                            val prompt = ResourceUtil.getString(R.string.track_down_text_2).replace(
                                "{a}",
                                notDownloadIds.size.toString() + ""
                            )
                            ToastUtil.showToastInfo(prompt, false)
                        }

                        override fun cancel() {

                        }
                    })
                }

            } else {
                // None of the tracks is public and undeleted, so only a notice is shown.
                if (activity?.isFinishing == false) {
                    ConfirmDialog2.showKnownButton(activity, ResourceUtil.getString(
                        R.string.down_track
                    ),
                        ResourceUtil.getString(R.string.album_down_tip_text2),
                        object : ConfirmDialog.ConfirmListener {
                            override fun ok() {

                            }

                            override fun cancel() {

                            }
                        })
                }
            }
        }
    }


    /**
     * 下载轨迹
     */
    private fun downloadAllTracks() {
        // While a request is in flight, another tap from the menu or the title text is ignored.
        if (!downloading) {
            context?.showLoading(ResourceUtil.getString(R.string.please_wait))
            downloading = true
            // Fetches the album's tracks by trackAlbum.albumId, or by 0 when the album is null.
            UserAPI.getCollectedTracksOfTrackAlbum(activity, trackAlbum?.albumId ?: 0L, null, object : HttpCallback<PageData<TrackSimpleInfo>>() {
                override fun onAfterUIThread(result: PageData<TrackSimpleInfo>?, resultCode: Int, errorInfo: String?, exception: Exception?) {
                    context?.dismissLoading()
                    if (resultCode == 0) {
                        // A null page or a null list becomes an empty list, which leads to the
                        // notice branch.
                        trackSimpleInfos = (result?.pageDatas?.toMutableList() ?: ArrayList(0))
                        // An empty list shows a notice. The flag is reset when that notice is
                        // closed either way.
                        if (trackSimpleInfos.isNullOrEmpty()) {
                            if (activity?.isFinishing == false) {
                                ConfirmDialog2.showKnownButton(activity,ResourceUtil.getString(R.string.down_track), ResourceUtil.getString(R.string.album_down_tip_text2),
                                    object : ConfirmDialog.ConfirmListener {
                                        override fun ok() {
                                            downloading = false
                                        }

                                        override fun cancel() {
                                            downloading = false
                                        }
                                    })
                            }
                        } else {
                            promptDownloadTracks(trackSimpleInfos!!)
                        }
                    } else {
                        // A failed request shows an error toast and clears the flag, so the user
                        // can try again.
                        ToastUtil.showToastInfo(ResourceUtil.getString(
                            R.string.login_text_4), false)
                        downloading = false
                    }
                }

            })
        }
    }

}
