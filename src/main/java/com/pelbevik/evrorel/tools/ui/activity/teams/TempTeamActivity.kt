/*
 * Shows the teammates whose Bluetooth positions are stored locally, plus two toggles: one for
 * sharing location and one for watching this temporary team on the map. loadTeammates reads the
 * latest entry per teammate from BluetoothPosDao in the background and passes the list to
 * MemberAdapter. The adapter's notifyDataSetChanged also refreshes the member count label, and
 * setData and removeData then resize the list. The list reloads on resume and on each
 * non-emergency position event. The hand-mic tip is re-evaluated on resume and on every
 * BluetoothStatus event.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.TextView
import bolts.Continuation
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.bluetooth.BtConnectionManager as BtManager
import com.pelbevik.evrorel.bluetooth.db.BluetoothPosDao
import com.pelbevik.evrorel.bluetooth.entity.BluetoothStatus
import com.pelbevik.evrorel.bluetooth.model.TeammatesInfo
import com.pelbevik.evrorel.bluetooth.ui.HandMicActivity
import com.pelbevik.evrorel.domain.events.EventBlueToothPosChanged
import com.pelbevik.evrorel.domain.events.EventShowBlueToothMemberTrack
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.launchOnUiThread
import com.pelbevik.evrorel.tools.extensions.showConfirm
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.file.ShareLocationPrefs
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.TimeUtilExt
import com.zhy.adapter.recyclerview.base.ViewHolder as CommonViewHolder
import app.bitmap.ListViewHelper
import app.toast.ToastManager
import app.util.DateUtil
import kotlinx.android.synthetic.main.activity_temp_team.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import java.util.LinkedList
import java.util.concurrent.Callable

/**
 * 暂时队伍界面
 */
class TempTeamActivity : TemplateActivity(){

    /**
     * Lazy, so the inner adapter is first built when onCreate attaches it to lvMembers, which it
     * later resizes.
     */
    private val adapter by lazy {
        MemberAdapter()
    }

    /**
     * True when any device is connected; this decides the hand-mic tip and whether watching the
     * team needs a confirmation.
     */
    private fun isBluetoothEnabled() = BtManager.getInstance().isAnyConnected

    /**
     * The DAO's map keys are dropped and only the values become rows. A null or empty map gives an
     * empty list, which hides the count label through notifyDataSetChanged.
     */
    private fun loadTeammates(){
        BoltsUtil.excuteInBackground(Callable<LinkedList<TeammatesInfo>> {
            val map = BluetoothPosDao.getInstance().getTeammatesLatest()
            val list = LinkedList<TeammatesInfo>()
            if (map != null && !map.isEmpty()){
                for ((_, value) in map) {
                    list.add(value)
                }
            }
            return@Callable list
        }, Continuation<LinkedList<TeammatesInfo>, Void>{ task ->
            adapter.setData(task.result)
            return@Continuation null
        })
    }

    /**
     * The tip is visible only while nothing is connected, so it works as a prompt to open
     * HandMicActivity.
     */
    private fun updateShoumaiTip() {
        if (isBluetoothEnabled()){
            tvShoumaiTip.visibility = View.GONE
        }else{
            tvShoumaiTip.visibility = View.VISIBLE
        }
    }

    /**
     * Every click is logged first. Only tvShoumaiTip has an action, so other ids are just
     * recorded.
     */
    fun onClick(v: View) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v)
        when(v.id) {
            R.id.tvShoumaiTip -> {
                BaseActivity.launchActivity(mActivity, HandMicActivity::class.java)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_temp_team)
        titleBar.setTitle(R.string.temp_zteam)
        titleBar.addBackButton(this)
        // Hides the count label until a load reports a non-zero size.
        updateMemberNum(0)
        lvMembers.adapter = adapter
        // The initial state is set before the listener is attached, so restoring the saved value
        // does not write it back.
        cbAllowTempTeam.isChecked = ShareLocationPrefs.isShareLocation()
        cbAllowTempTeam.setOnCheckedChangeListener { buttonView, isChecked ->
            ShareLocationPrefs.setShareLocation(isChecked)
        }
        // Checked only when the watched team id is Long.MAX_VALUE, the value this screen stores to
        // mean the temporary team is watched. The listener is attached afterwards so this restore
        // does not call setWatchedTeam.
        cbLoadToMap.isChecked = SpUtils.getWatchTeamId() == Long.MAX_VALUE
        cbLoadToMap.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Only the switch from "not watched" to checked reaches this branch. Any other
                // change clears the watched team to 0 and forces the box off. Calling
                // setChecked(false) here runs this listener again with isChecked false, which
                // lands in the else branch.
                if (SpUtils.getWatchTeamId() != Long.MAX_VALUE && isChecked) {
                    // Without a connected device, the user must confirm first. Declining unchecks
                    // the box with this listener detached, so the team watched before stays watched.
                    if (!isBluetoothEnabled()) {
                        // Keeps a reference to this listener so cancel can reattach it after
                        // unchecking the box silently.
                        val loadToMapListener = this
                        MessageDialog.showTextDialog(mActivity, getString(R.string.prompt), getString(R.string.temp_team_load_tip), object : ButtonDialog.ButtonListener {
                            override fun cancel() {
                                cbLoadToMap.setOnCheckedChangeListener(null)
                                cbLoadToMap.setChecked(false)
                                cbLoadToMap.setOnCheckedChangeListener(loadToMapListener)
                            }

                            override fun ok() {
                                TeamNoticeManager.setWatchedTeam(Long.MAX_VALUE, true)
                            }
                        })
                    } else {
                        TeamNoticeManager.setWatchedTeam(Long.MAX_VALUE, true)
                    }
                } else {
                    TeamNoticeManager.setWatchedTeam(0, true)
                    cbLoadToMap.setChecked(false)
                }
            }
        })
    }

    /**
     * Emergency-call position events are ignored here. Any other position change reloads the whole
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventBlueToothPosChanged){
        if (!event.isEmergencyCall){
            loadTeammates()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports this screen to the monitoring uploader each time it comes to the foreground.
        PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(7, "Me.MyTeam.TemporaryTeamInterface", "Me.MyTeam"))
        updateShoumaiTip()
        // Reloading on every resume picks up positions that arrived while the screen was hidden.
        loadTeammates()
    }

    /**
     * Zero hides the label. For example, 3 shows the team_member string followed by "（3）" with
     * full-width parentheses.
     */
    private fun updateMemberNum(i: Int){
        if (i == 0){
            tvMemberNum.visibility = View.GONE
        }else{
            tvMemberNum.visibility = View.VISIBLE
            tvMemberNum.text = getString(R.string.team_member) + "（$i）"
        }
    }

    /**
     * Connection changes only affect the hand-mic tip. The member list is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BluetoothStatus) {
        updateShoumaiTip()
    }

    /**
     * Backs lvMembers. Its data is replaced as a whole by setData or shrunk by removeData, and
     * both then notify and resize the list.
     */
    inner class MemberAdapter : BaseAdapter() {
        var data: MutableList<TeammatesInfo> = LinkedList()
            private set

        override fun getCount(): Int{
            return data.size
        }

        override fun getItem(position: Int): Any {
            return data[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * A recycled convertView keeps its holder in the tag, so only new rows are inflated and
         * tagged. Each row is rebound to its current item either way.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val holder:ViewHolder
            if (view == null){
                view = View.inflate(mActivity, R.layout.itemview_temp_team, null)
                holder = ViewHolder(view)
                view.tag = holder
            }else{
                holder = view.tag as ViewHolder
            }
            holder.bind(getItem(position) as TeammatesInfo)
            return view!!
        }

        /**
         * Overridden so every data change, from setData or removeData, also updates the member
         * count label.
         */
        override fun notifyDataSetChanged() {
            super.notifyDataSetChanged()
            updateMemberNum(getCount())
        }

        /**
         * A null list becomes an empty one. The height helper runs after the notify, so it sees
         * the new row count.
         */
        fun setData(data: MutableList<TeammatesInfo>?){
            this.data = data ?: LinkedList()
            notifyDataSetChanged()
            ListViewHelper.setListViewHeight(lvMembers)
        }

        /**
         * Removes the first element equal to the item, then refreshes the count and height the
         * same way setData does.
         */
        fun removeData(item: TeammatesInfo){
            this.data.remove(item)
            notifyDataSetChanged()
            ListViewHelper.setListViewHeight(lvMembers)
        }
    }

    /**
     * One holder per row view. It keeps the bound teammate in mData so the click, long-press and
     * dialog handlers act on the row currently shown.
     */
    inner class ViewHolder(val convertView: View) : View.OnClickListener, View.OnLongClickListener {
        var nameView : TextView = convertView.findViewById(R.id.tvName)
        var timeView: TextView = convertView.findViewById(R.id.tvTime)
        var pointNumView: TextView = convertView.findViewById(R.id.tvPointNum)
        private lateinit var mData: TeammatesInfo

        /**
         * Confirming deletes all stored positions for the teammate's userId, then drops the row
         * locally without reloading from the database.
         */
        private fun showDeleteDialog(){
            AlertDialog.Builder(mActivity).setIcon(android.R.drawable.btn_star)
                    .setTitle(getString(R.string.prompt))
                    .setMessage(getString(R.string.teammates_track_text_1))
                    .setPositiveButton(getString(R.string.confirm)) { dialog, which ->
                        BluetoothPosDao.getInstance().deleteUserPositions(mData.posInfo.userId)
                        adapter.removeData(mData)
                    }
                    .setNegativeButton(getString(R.string.cancel)) { dialog, which -> dialog.cancel() }
                    .create().show()
        }

        /**
         * Lists every other teammate, with the current one filtered out of adapter.data. Picking
         * one and confirming moves this teammate's positions onto the chosen user.
         */
        private fun showMergeDialog() {
            // Declared before the builder runs so the row click handler inside it can dismiss the
            // dialog it belongs to.
            var dialog: Dialog? = null
            dialog = alert {
                title = "位置点合并"
                val view = RecyclerView(mActivity)
                view.layoutManager = LinearLayoutManager(mActivity)
                view.adapter = object : BaseListAdapter<TeammatesInfo>(mActivity, R.layout.text_view2, adapter.data.filter { it != mData }) {
                    override fun convert(holder: CommonViewHolder?, info: TeammatesInfo?, pos: Int) {
                        holder?.setText(R.id.tvBloodType, info?.posInfo?.nickName)
                        holder?.convertView?.setOnClickListener {
                            launchOnUiThread {
                                val r = mActivity.showConfirm("", "与'${info?.posInfo?.nickName}'的位置点合并吗?")
                                if (r) {
                                    mActivity.showLoading("处理中")
                                    doAsync {
                                        // Runs inside doAsync so the read, rewrite and delete stay
                                        // off the main thread. Only the row removal is posted back
                                        // to the UI thread.
                                        val list = BluetoothPosDao.getInstance().getRecentPositions(mData.posInfo.userId, 0)
                                        list.forEach {
                                            // Each loaded position is reassigned to the chosen
                                            // teammate. A null user id becomes 0 through orZero.
                                            it.userId = info?.posInfo?.userId.orZero()
                                            it.nickName = info?.posInfo?.nickName
                                        }
                                        // The rewritten points are saved under the new user before
                                        // the old user's positions are deleted.
                                        BluetoothPosDao.getInstance().savePositions(list)
                                        BluetoothPosDao.getInstance().deleteUserPositions(mData.posInfo.userId)
                                        runOnUiThread {
                                            adapter.removeData(mData)
                                        }
                                        mActivity.dismissLoading()
                                    }
                                    // The chooser closes as soon as the background work starts,
                                    // not when it finishes.
                                    dialog?.dismiss()
                                }
                            }

                        }
                    }

                }
                customView = view
            }.show() as Dialog
        }

        /**
         * The track view opens only while the temporary team is watched. It is then told which
         * member to show through EventShowBlueToothMemberTrack; otherwise a toast explains why
         * nothing opens.
         */
        override fun onClick(v: View) {
            if (SpUtils.getWatchTeamId() == Long.MAX_VALUE){
                TabTrackActivity.start3(mActivity)
                EventUtil.post(EventShowBlueToothMemberTrack(mData.posInfo.userId))
            }else{
                ToastManager.showText(getString(R.string.teammates_track_text_2), false)
            }
        }

        /**
         * Returning true consumes the long press, so the row's plain click handler does not also
         * fire.
         */
        override fun onLongClick(v: View): Boolean {
            val dialog = BottomSheetDialog(mActivity)
            dialog.setContentView(R.layout.view_two_cancel)
            // The dialog's findViewById may return null. The ?.apply skips wiring any button
            // missing from view_two_cancel.
            dialog.findViewById<TextView>(R.id.btn1)?.apply {
                text = "合并"
                setOnClickListener {
                    showMergeDialog()
                    dialog.dismiss()
                }
            }
            dialog.findViewById<TextView>(R.id.btn2)?.apply {
                text = "删除"
                setOnClickListener {
                    showDeleteDialog()
                    dialog.dismiss()
                }
            }
            dialog.findViewById<TextView>(R.id.btnCancel)?.apply {
                text = getString(R.string.cancel)
                setOnClickListener {
                    dialog.dismiss()
                }
            }
            dialog.show()
            return true
        }

        /**
         * Listeners are set again on every bind because recycled rows move between teammates.
         * mData is updated first so the handlers see the current row.
         */
        fun bind(data: TeammatesInfo) {
            this.mData = data
            convertView.setOnClickListener(this)
            convertView.setOnLongClickListener(this)
            nameView.text = data.posInfo.nickName
            val time = data.posInfo.gmtTime
            // Timestamps that DateUtil reports as out of range show the time_abnormal text instead
            // of a formatted time.
            if (DateUtil.isOutOfRange(time))
                timeView.setText(R.string.time_abnormal)
            else
                timeView.text = TimeUtilExt.getFormatTimeStyle(time, false)
            // Shows data.size as the row's count of track points.
            pointNumView.text = "${data.size}个轨迹点"
        }

    }

}
