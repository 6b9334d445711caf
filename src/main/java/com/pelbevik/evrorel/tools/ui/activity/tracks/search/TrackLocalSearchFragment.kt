/*
 * Shows locally stored folders and finished tracks, filtered by track type, and lets the user
 * search them by a key or step into folders. loadData reads the folders, their child counts and
 * the tracks, then calls setFilterKey, which resets the folder stack to a virtual root.
 * loadContent then builds the list of folders followed by tracks, either for the search key or for
 * the folder on top of the stack. searchFolders is the shared breadcrumb stack: the path view,
 * navigateUp, folder clicks and the path labels in both row holders all read it. Progress
 * broadcasts find row progress bars by the tag that TrackViewHolder.bind gives them, and
 * track-update events swap a changed track into place.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.toast.ToastManager
import app.util.TimeUtils
import bolts.Continuation
import com.pelbevik.evrorel.domain.TrackSelectCallback
import com.pelbevik.evrorel.domain.events.EventTrackUpdated
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager
import com.pelbevik.evrorel.tools.business.models.Folder
import com.pelbevik.evrorel.tools.business.models.SynchStatus
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TrackSource
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.io.db.access.FolderDB
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.file.TrackLoadManager
import com.pelbevik.evrorel.tools.ui.activity.map.TrackLocalDetailMapActivity
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.views.SearchEditView
import com.pelbevik.evrorel.tools.ui.widget.FolderNameView
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TextViewUtil
import com.pelbevik.evrorel.tools.utils.TrackSyncUtils
import mehdi.sakout.fancybuttons.FancyButton
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.Callable

class TrackLocalSearchFragment : BaseFragment() {

    // 轨迹选择回调
    private var selectCallback: TrackSelectCallback? = null

    /**
     * A null trackType or TrackType.ALL keeps every finished track in loadData; any other value
     * keeps only tracks of that type.
     */
    private var trackType: TrackType? = null
    /**
     * A track row whose id equals this value, compared after toInt, is drawn disabled on a gray
     * background; the default 0 marks no row.
     */
    private var currentTrackId: Long = 0
    //轨迹列表适配器

    private var adapter: TrackListAdapter? = null
    /**
     * Virtual root folder with id 0, built in onActivityCreated. setFilterKey puts it at the
     * bottom of searchFolders, and folderSelectListener recognises it by identity, not by id.
     */
    private var currentFolder: Folder? = null
    /**
     * Full lists from the last finished loadData; both stay null until then, and loadContent only
     * filters them.
     */
    private var folders: List<Folder>? = null
    private var tracks: MutableList<Track>? = null

    // true：根目录名为“我的轨迹”，点击轨迹时回调选择；false：打开轨迹详情
    private var isMyTracks = true

    /**
     * Breadcrumb stack: index 0 is the root and the last entry is the folder being shown. A size
     * below 2 means the root level, where the filter key or the top-level rule applies.
     */
    private val searchFolders = ArrayList<Folder>()
    /**
     * Child folder and track counts keyed by folder id and taken from each Folder when loaded;
     * FolderViewHolder shows 0 for an id that is missing.
     */
    private val childFolderNums = hashMapOf<Int, Int>()
    private val childTrackNums = hashMapOf<Int, Int>()
    /**
     * An empty key means browse mode: only top-level items are shown at the root, and path labels
     * are hidden in my-tracks mode.
     */
    private var filterKey = ""

    /**
     * The adapter must be attached before loadData, because the load's continuation ends in
     * setItems. The root name is fixed here from isMyTracks, so setMyTracks only renames the root
     * if it is called before this point.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 初始虚拟文件夹对象
        currentFolder = if (isMyTracks) {
            Folder("Track", 0, getString(R.string.mytrack))
        } else {
            Folder("Track", 0, getString(R.string.search_result))
        }

        adapter = TrackListAdapter(context!!)
        requireView().findViewById<ListView>(R.id.lvSearch).adapter = adapter

        requireView().findViewById<FolderNameView>(R.id.vFolderPath).setFolderSelectListener(folderSelectListener)
        requireView().findViewById<FolderNameView>(R.id.vFolderPath).visibility = View.GONE
        // The search bar state is replayed at the end, because setSearchVisible only touches views
        // once rlSearch can be found, so a value set before the view existed is applied here.
        loadData()
        registerDownReceiver()
        setSearchVisible(searchVisible)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_track_local_search, container, false)
    }

    /**
     * The receiver was registered on the activity in onActivityCreated; if no activity is attached
     * by now, it is not unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterDownReceiver()
    }

    /* 轨迹发生变化通知处理 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackUpdated) {
        // Replaces only the first track with a matching id, at the same index, so the row keeps
        // its place. For example, with [A(1), B(2)] and an update for id 2, index 1 becomes the
        // new B. The replacement is not checked against trackType or filterKey.
        if (event.updatedTrack == null || this.tracks == null) {
            return
        }
        val tracks = this.tracks ?: return
        val size = tracks.size
        for (i in 0 until size) {
            if (tracks[i].id == event.updatedTrack.id) {
                tracks.removeAt(i)
                tracks.add(i, event.updatedTrack)
                adapter?.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Results go into locals and are copied to the fields only in the continuation, so folders,
     * counts and tracks change together. putAll merges into the count maps: ids in the new result
     * overwrite old entries, and other ids keep their old counts.
     */
    private fun loadData() {
        var loadedFolders: List<Folder>? = null
        var loadedTracks: MutableList<Track>? = null
        val folderNums = HashMap<Int, Int>()
        val trackNums = HashMap<Int, Int>()
        BoltsUtil.excuteInBackground(Callable {
            //查询本地数据文件夹列表
            loadedFolders = FolderDB.getInstace().queryAllFolder("Track")
            loadedFolders?.forEach {
                folderNums[it.id] = it.childFolderNum
                trackNums[it.id] = it.childTrackNum
            }

            //查询本地已录制完成的轨迹，并按轨迹类型过滤
            loadedTracks = TrackDB.getInstace().allRecordFinishedTracks
            // Filters in place with an iterator. For example, with trackType X and tracks of types
            // X, Y, X, two tracks remain.
            if (trackType != null && loadedTracks != null && trackType != TrackType.ALL) {
                val iterator = loadedTracks!!.iterator()
                while (iterator.hasNext()) {
                    val track = iterator.next()
                    if (track.trackType != trackType) {
                        iterator.remove()
                    }
                }
            }
            // Callable<Void> has to return null, and the continuation reads the captured locals
            // rather than the task result.
            null
        }, Continuation<Void, Void> { task ->
            folders = loadedFolders
            childFolderNums.putAll(folderNums)
            childTrackNums.putAll(trackNums)
            tracks = loadedTracks
            // Reapplies the current key and resets the stack to the root, so every reload,
            // including one from setTrackType, returns to the root level.
            setFilterKey(filterKey)
            null
        })
    }

    /**
     * The adapter is cleared first, so old rows disappear while the new list is built; folders are
     * always listed before tracks.
     */
    private fun loadContent() {
        adapter?.setItems(null)
        // At the root, a non-empty key matches folders by name at any depth, and tracks by name,
        // label or description, using case-sensitive contains. For example, the key "run" lists a
        // folder "morning run" nested three levels down. An empty key lists only items with
        // parentId or folderId 0.
        if (searchFolders.size < 2) {
            BoltsUtil.excuteInBackground(Callable<Array<Any?>> {
                val returnFolders = ArrayList<Folder>()
                val returnTracks = ArrayList<Track>()
                folders?.forEach {
                    if (!TextUtils.isEmpty(filterKey)) {
                        if (it.name.contains(filterKey)) {
                            returnFolders.add(it)
                        }
                    } else if (it.parentId == 0) {
                        returnFolders.add(it)
                    }
                }

                tracks?.forEach {
                    if (!TextUtils.isEmpty(filterKey)) {
                        if (it.name.contains(filterKey) || it.label?.contains(filterKey) == true || it.description?.contains(filterKey) == true) {
                            returnTracks.add(it)
                        }
                    } else if (it.folderId == 0) {
                        returnTracks.add(it)
                    }
                }
                arrayOf<Any?>(returnFolders, returnTracks)
            }, Continuation<Array<Any?>, Void> { task ->
                activity?.dismissLoading()
                val result = task.result
                if (result != null) {
                    val folders = result!![0] as List<Folder>
                    val tracks = result!![1] as List<Track>
                    val list = ArrayList<Any>(folders.size + tracks.size)
                    list.addAll(folders)
                    list.addAll(tracks)
                    // An empty result leaves the list that setItems(null) cleared and shows a
                    // toast instead.
                    if (list.size > 0) {
                        adapter?.setItems(list)
                    } else {
                        ToastManager.showText(getString(R.string.no_data_text), false)
                    }
                }
                null
            })
        } else {
            // Below the root, only the direct children of the top folder are listed, matched by
            // parentId and folderId, and filterKey is not applied.
            val lastFolder = searchFolders[searchFolders.size - 1]
            BoltsUtil.excuteInBackground(Callable<Array<Any?>> {
                val returnFolders = ArrayList<Folder>()
                val returnTracks = ArrayList<Track>()
                folders?.forEach {
                    if (it.parentId == lastFolder.id) {
                        returnFolders.add(it)
                    }
                }
                tracks?.forEach {
                    if (it.folderId == lastFolder.id) {
                        returnTracks.add(it)
                    }
                }
                arrayOf<Any?>(returnFolders, returnTracks)
            }, Continuation<Array<Any?>, Void> { task ->
                activity?.dismissLoading()
                val result = task.result
                if (result != null) {
                    val folders = result!![0] as List<Folder>
                    val tracks = result!![1] as List<Track>
                    val list = ArrayList<Any>(folders.size + tracks.size)
                    list.addAll(folders)
                    list.addAll(tracks)
                    if (list.size > 0) {
                        adapter?.setItems(list)
                    } else {
                        ToastManager.showText(getString(R.string.no_data_text), false)
                    }
                }
                null
            })
        }
    }

    /**
     * The path view gets a new list holding the stack's entries and is shown only once at least
     * one real folder is on the stack.
     */
    private fun updateFolderPath() {
        val folders = ArrayList<Folder>()
        folders.addAll(searchFolders)
        if (folders.size > 1) {
            requireView().findViewById<FolderNameView>(R.id.vFolderPath).visibility = View.VISIBLE
            requireView().findViewById<FolderNameView>(R.id.vFolderPath).setFolders(folders)
        } else {
            requireView().findViewById<FolderNameView>(R.id.vFolderPath).visibility = View.GONE
        }
    }

    /**
     * If the pick is not the root object, entries are popped until the top has the picked id or
     * only the root is left. For example, [root, A, B, C] with A picked pops C and B, leaving
     * [root, A]. An id not on the stack pops back to the root, and picking the root resets the
     * stack to [root].
     */
    private val folderSelectListener = object : FolderNameView.FolderSelectListener {
        override fun onFolderSelected(select: Folder) {
            if (select !== currentFolder) {
                while (searchFolders.size > 1) {
                    if (searchFolders[searchFolders.size - 1].id == select.id) {
                        break
                    }
                    searchFolders.removeAt(searchFolders.size - 1)
                }
            } else {
                searchFolders.clear()
                currentFolder?.let {
                    searchFolders.add(it)
                }
            }
            updateFolderPath()
            loadContent()
        }
    }

    /**
     * Stored so that onActivityCreated can apply a value set before the view existed.
     */
    private var searchVisible = true

    /**
     * Each search reports its key through setFilterKey, which resets the stack to the root. Hiding
     * the bar removes the callback, so the key last set stays in force.
     */
    fun setSearchVisible(visible: Boolean) {
        searchVisible = visible
        if (view?.findViewById<RelativeLayout>(R.id.rlSearch) != null) {
            if (visible) {
                requireView().findViewById<RelativeLayout>(R.id.rlSearch).visibility = View.VISIBLE
                requireView().findViewById<SearchEditView>(R.id.lySearch).setInputHintText(getString(R.string.enter_name_tag_search))
                requireView().findViewById<SearchEditView>(R.id.lySearch).setSearchCallback(object : SearchEditView.SearchCallback {
                    override fun onSearch(key: String, byUser: Boolean) {
                        setFilterKey(key)
                    }
                })
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rlSearch).visibility = View.GONE
                requireView().findViewById<SearchEditView>(R.id.lySearch).setSearchCallback(null)
            }
        }
    }

    /**
     * Items mix Folder and Track objects; anything that is not a Folder is cast to Track in
     * getItemId and getView.
     */
    inner class TrackListAdapter(context: Context) : BaseAdapter() {

        private var items: List<Any>? = null
        val items2: List<Any>?
            get() = items

        private var folderViewType = 0
        private val trackViewType = 1

        private val inflater: LayoutInflater = LayoutInflater.from(context)

        init {
            // Makes items non-null from the start, so getItem's !! only fails for an index out of
            // range.
            setItems(null)
        }

        override fun getViewTypeCount(): Int {
            return 2
        }

        override fun getCount(): Int {
            return items?.size ?: 0
        }

        override fun getItem(i: Int): Any {
            return items!![i]
        }

        override fun getItemId(i: Int): Long {
            val `object` = getItem(i)
            val id = if (`object` is Folder) {
                `object`.id
            } else (`object` as Track).id

            return id.toLong()
        }

        /**
         * Type 0 is a folder and type 1 a track; with getViewTypeCount at 2, a recycled view
         * matches the row's type, so the tag casts in getView hold.
         */
        override fun getItemViewType(i: Int): Int {
            return if (getItem(i) is Folder) {
                folderViewType
            } else trackViewType
        }

        /**
         * Reuses the holder stored in the view's tag, or inflates a new row and tags it. Both
         * branches of the currentTrackId check set isEnabled and the background, so a recycled row
         * never keeps the disabled look.
         */
        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
            val item = getItem(i)
            var holder: Any?
            val rootView: View
            if (item is Folder) {
                if (view != null) {
                    rootView = view
                    holder = rootView.tag as FolderViewHolder
                } else {
                    rootView = inflater.inflate(R.layout.listitem_folder, null)
                    holder = FolderViewHolder(rootView)
                    rootView.tag = holder
                }
                holder.bind(item)
            } else {
                val track = item as Track
                if (view != null) {
                    rootView = view
                    holder = rootView.tag as TrackViewHolder
                } else {
                    rootView = inflater.inflate(R.layout.listitem_local_track, null)
                    holder = TrackViewHolder(rootView)
                    rootView.tag = holder
                }

                if (currentTrackId.toInt() == track.id) {
                    rootView.isEnabled = false
                    rootView.setBackgroundColor(ContextCompat.getColor(attachedActivity, R.color.gray_s))
                } else {
                    rootView.isEnabled = true
                    rootView.setBackgroundColor(ContextCompat.getColor(attachedActivity, R.color.white_gray))
                }
                holder.bind(track)
            }

            return rootView
        }

        /**
         * A null list is stored as an empty list before the redraw is requested.
         */
        @Synchronized
        fun setItems(items: List<Any>?) {
            this.items = items ?: ArrayList<Any>()
            notifyDataSetChanged()
        }
    }

    /**
     * Binds one track row; the track set by bind decides what a tap on the row or on the cancel
     * button does.
     */
    private inner class TrackViewHolder(convertView: View) : View.OnClickListener {

        var trackIcon: ImageView
        var nameView: TextView
        var subtitleView: TextView
        private var track: Track? = null
        private val checkBox: CheckBox
        private val distanceView: TextView
        private val loadOnMapView: TextView
        private val unSyncView: TextView
        private val progressLayout: View
        var progressBar: ProgressBar
        private val progressText: TextView
        private val cancelButton: FancyButton
        private var inTransfer: Boolean = false
        private val folderPathView: TextView   // 搜索结果路径显示

        init {
            val lyAll = convertView.findViewById<View>(R.id.lyAll)
            trackIcon = convertView.findViewById(R.id.ivIcon)
            checkBox = convertView.findViewById(R.id.cbSelect)
            nameView = convertView.findViewById(R.id.tvLine1)
            subtitleView = convertView.findViewById(R.id.tvLine2)
            distanceView = convertView.findViewById(R.id.tvDistanceTimeHisNum)
            loadOnMapView = convertView.findViewById(R.id.tvLoadOnMap)
            unSyncView = convertView.findViewById(R.id.tvUnSync)
            progressLayout = convertView.findViewById(R.id.rlProgress)
            progressBar = convertView.findViewById(R.id.progressBar)
            progressText = convertView.findViewById(R.id.tvProgress)
            cancelButton = convertView.findViewById(R.id.btnSyncCancel)
            folderPathView = convertView.findViewById(R.id.tvFolderPath)
            convertView.findViewById<View>(R.id.ivInNavigation).visibility = View.GONE

            lyAll.setOnClickListener(this)
            cancelButton.setOnClickListener(this)
        }

        /**
         * Clicks before any bind do nothing. A row tap opens the detail map when isMyTracks is
         * false and otherwise passes the track to selectCallback. Cancel stops a download by
         * server id for downloaded tracks, and otherwise cancels an upload by local id.
         */
        override fun onClick(v: View) {
            val track = track ?: return
            when (v.id) {
                R.id.lyAll -> {
                    if (!isMyTracks) {
                        TrackLocalDetailMapActivity.start(context, track.id)
                    } else {
                        //回调选择的轨迹
                        selectCallback?.select(track)
                    }
                }

                R.id.btnSyncCancel -> // 取消下载或同步
                    if (track.getTrackSource() !== TrackSource.Downlod) {
                        TrackTransferManager.getInstance().cancelUpload(track.id, track.name)
                    } else {
                        TrackTransferManager.getInstance().stopDownload(track.serverTrackid, track.name)
                    }
            }

        }

        fun bind(track: Track) {
            this.track = track
            val trackType = track.trackType
            trackIcon.setImageBitmap(BitmapDecodeUtil.decodeBitmapFromResource(context, trackType.getTrackTypeRoundBitmapResource(), 14400))
            nameView.text = track.name
            subtitleView.text = track.getStartEndName()

            // A negative record time counts as 0, and at 0 only the distance is shown, without a
            // time part.
            val recordTime = if (track.getRealRecordTime() < 0) 0 else track.getRealRecordTime()
            //轨迹距离、用时、轨迹点数量显示
            var distanceTimeString: String
            if (recordTime > 0) {
                val distanceAndTime = StringUtils.getFormatDistance(track.totalDistance.toInt()) + "，" + TimeUtils.getFormatedTimeHM(recordTime.toLong())
                distanceTimeString = distanceAndTime
            } else {
                distanceTimeString = StringUtils.getFormatDistance(track.totalDistance.toInt())
            }
            val hisPointStr = getString(R.string.his_point)
            // The span covers just the point-count digits. For example, a text of length 10 that
            // ends in "12" plus a 2-character suffix is colored from index 6 to 8. The count is
            // appended even when it is 0, but it is only colored when above 0.
            distanceTimeString += "，" + track.hisPointNums + hisPointStr
            if (track.hisPointNums > 0) {
                distanceView.text = TextViewUtil.getForegroundColorSpan(distanceTimeString, distanceTimeString.length - hisPointStr.length - track.hisPointNums.toString().length, distanceTimeString.length - hisPointStr.length, ContextCompat.getColor(attachedActivity, R.color.btn_orange_normal))
            } else {
                distanceView.text = distanceTimeString
            }

            //已在地图上加载显示
            if (TrackLoadManager.containsTrackId(track.id)) {
                loadOnMapView.visibility = View.VISIBLE
            } else {
                loadOnMapView.visibility = View.GONE
            }

            // 未同步显示
            if (track.getTrackSource() === TrackSource.Downlod) {
                if (track.synchStatus === SynchStatus.UNSync) {
                    unSyncView.visibility = View.VISIBLE
                } else {
                    unSyncView.visibility = View.GONE
                }
            } else {
                if (AuthManager.getInstance().isLoggedIn() && (track.synchStatus !== SynchStatus.SyncFinish || !AuthManager.getInstance().isCurrentUser(track.uploaderId))) {
                    unSyncView.visibility = View.VISIBLE
                } else {
                    unSyncView.visibility = View.GONE
                }
            }

            //传输显示
            if (track.getTrackSource() !== TrackSource.Downlod) {
                inTransfer = TrackTransferManager.getInstance().isUploadQueued(track.id)
                progressBar.tag = "u" + track.id
                progressBar.progress = TrackSyncUtils.getProgress(track.id, true)
            } else {
                inTransfer = TrackTransferManager.getInstance().isDownloadQueued(track.serverTrackid)
                progressBar.tag = "d" + track.serverTrackid
                progressBar.progress = TrackSyncUtils.getProgress(track.serverTrackid, false)
            }

            // Only the progress layout follows the transfer state; the checkbox is hidden in both
            // branches.
            if (inTransfer) {
                progressLayout.visibility = View.VISIBLE
                checkBox.visibility = View.GONE
            } else {
                progressLayout.visibility = View.GONE
                checkBox.visibility = View.GONE
            }

            // In my-tracks mode the folder path shows only while a search key is set; otherwise it
            // shows only at the root level, where results can come from any folder.
            if (isMyTracks) {
                if (TextUtils.isEmpty(filterKey)) {
                    folderPathView.visibility = View.GONE
                } else {
                    folderPathView.text = track.getFolderPath()
                    folderPathView.visibility = View.VISIBLE
                }
            } else {
                if (searchFolders.size > 1) {
                    folderPathView.visibility = View.GONE
                } else {
                    folderPathView.text = track.getFolderPath()
                    folderPathView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Tapping anywhere on the row pushes its folder onto the stack through enterFolder.
     */
    private inner class FolderViewHolder(convertView: View) : View.OnClickListener {

        var nameView: TextView
        var countView: TextView
        var pathView: TextView   // 搜索结果路径显示
        var checkBox: CheckBox
        private var folder: Folder? = null

        init {
            val iconView = convertView.findViewById<ImageView>(R.id.ivFolder)
            iconView.setImageResource(R.mipmap.ic_folder_nor)
            nameView = convertView.findViewById(R.id.tvName)
            countView = convertView.findViewById(R.id.tvFolderChildCount)
            pathView = convertView.findViewById(R.id.tvFolderPath)
            checkBox = convertView.findViewById(R.id.cbSelect)

            convertView.setOnClickListener(this)

        }

        override fun onClick(v: View) {
            folder?.let {
                enterFolder(it)
            }
        }

        fun bind(folder: Folder) {
            this@FolderViewHolder.folder = folder
            nameView.text = folder.name
            // Counts come from the maps loaded with the folders, and {a} in each string resource
            // is replaced by the number.
            val children = childFolderNums[folder.id] ?: 0
            val tracks = childTrackNums[folder.id] ?: 0
            countView.text = getString(R.string.interest_text_0).replace("{a}", children.toString()) + "，" +
                    getString(R.string.track_num).replace("{a}", tracks.toString())
            checkBox.visibility = View.GONE

            if (isMyTracks) {
                if (TextUtils.isEmpty(filterKey)) {
                    pathView.visibility = View.GONE
                } else {
                    pathView.text = folder.getPathString()
                    pathView.visibility = View.VISIBLE
                }
            } else {
                if (searchFolders.size > 1) {
                    pathView.visibility = View.GONE
                } else {
                    pathView.text = folder.getPathString()
                    pathView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Row taps and path labels read this live, but the root folder's name is chosen only in
     * onActivityCreated.
     */
    fun setMyTracks(myTracks: Boolean) {
        isMyTracks = myTracks
    }

    fun getTrackType(): TrackType? {
        return trackType
    }

    /**
     * Pops one level and reloads, returning true; at the root it returns false and leaves the
     * state unchanged, so the caller can handle back itself.
     */
    fun navigateUp(): Boolean {
        if (searchFolders.size > 1) {
            searchFolders.removeAt(searchFolders.size - 1)
            updateFolderPath()
            loadContent()
            return true
        }
        return false
    }

    // 轨迹选择回调
    fun setSelectCallback(selectCallback: TrackSelectCallback) {
        this.selectCallback = selectCallback
    }

    // 当前选择的轨迹
    fun setCurrentTrackId(currentTrackId: Long) {
        this.currentTrackId = currentTrackId
    }

    /**
     * Re-runs the full load, which also resets the view to the root through setFilterKey.
     */
    fun setTrackType(trackType: TrackType) {
        this.trackType = trackType
        loadData()
    }

    /**
     * Every new key, empty or not, restarts from the root with only the virtual folder on the
     * stack.
     */
    fun setFilterKey(filterKey: String) {
        this.filterKey = filterKey
        searchFolders.clear()
        currentFolder?.let {
            searchFolders.add(it)
        }
        updateFolderPath()
        loadContent()
    }

    /**
     * Pushing makes the folder the top of the stack, so loadContent lists its children and the
     * path view shows it.
     */
    private fun enterFolder(folder: Folder) {
        searchFolders.add(folder)
        updateFolderPath()
        loadContent()
    }


    /***************************轨迹上传下载进度通知*************************** */

    private val downReceiver = object : BroadcastReceiver() {
        // Track ids below 1 are ignored. Upload and download broadcasts share one handler, which
        // tells them apart through the local-id extra.
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getIntExtra("EXTRA_TRACK_ID", 0) < 1) {
                return
            }
            if (intent.action == "ACTION_TRACK_DOWN_PROGRESS") {
                updateDownloadProgress(intent)
            } else if (intent.action == "ACTION_TRACK_UPLOAD_PROGRESS") {
                updateDownloadProgress(intent)
            }
        }
    }

    private fun unregisterDownReceiver() {
        activity?.unregisterReceiver(downReceiver)
    }

    /**
     * Registered on the host activity, not the fragment's context, matching
     * unregisterDownReceiver.
     */
    private fun registerDownReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("ACTION_TRACK_DOWN_PROGRESS")
        intentFilter.addAction("ACTION_TRACK_UPLOAD_PROGRESS")
        activity?.registerReceiver(downReceiver, intentFilter)
    }

    /**
     * 处理轨迹上传下载进度通知
     */
    private fun updateDownloadProgress(intent: Intent) {
        val trackId = intent.getIntExtra("EXTRA_TRACK_ID", 0)
        val isLocalId = intent.getBooleanExtra("EXTRA_IS_LOCAL_TRACK_ID", true)

        var tag = "u$trackId"// 标签
        if (!isLocalId) {
            tag = "d$trackId"
        }
        val progress = intent.getIntExtra("EXTRA_TRACK_PROGRESS", 0)
        if (trackId > 0 && progress > 0) {
            val propressBar = view?.findViewById<ListView>(R.id.lvSearch)?.findViewWithTag<ProgressBar>(tag)
            propressBar?.progress = progress
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
