/*
 * Shows two Bluetooth device entry points (a hand microphone and an interphone) and two
 * temporary-team settings kept in preferences. Connection state is read from the Bluetooth
 * connection manager and drawn either as the two connect entries or as one connected-device panel.
 * It is redrawn on resume and on each BluetoothStatus event. Two check boxes mirror stored values:
 * one writes the share-location flag directly, and the other sets the watched team through
 * TeamNoticeManager, asking for confirmation when no hand mic is connected. Every view lookup goes
 * through a per-fragment cache that is emptied when the view is destroyed.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import app.toast.ToastManager
import com.livinglifetechway.k4kotlin.toast
import com.pelbevik.evrorel.bluetooth.BtConnectionManager as BtManager
import com.pelbevik.evrorel.bluetooth.entity.BluetoothStatus
import com.pelbevik.evrorel.bluetooth.ui.HandMicActivity
import com.pelbevik.evrorel.bluetooth.ui.InterPhoneActivity
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager
import com.pelbevik.evrorel.tools.io.file.ShareLocationPrefs
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.shape.ShapeLinearLayout
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 临时组队：外设连接入口与临时组队设置
 */
class TempTeamsFragment : BaseFragment(), View.OnClickListener {

    /**
     * Only the two device entries get this fragment as click listener, so onClick is reached from
     * these views alone.
     */
    private fun bindClickListeners() {
        (findViewCached(R.id.llRuyingInterphone) as ShapeLinearLayout).setOnClickListener(this)
        (findViewCached(R.id.llXingyingHandMic) as ShapeLinearLayout).setOnClickListener(this)
    }

    /**
     * 手麦是否连接上
     */
    private fun isHandMicConnected(): Boolean {
        return BtManager.getInstance().isBleConnected
    }

    /**
     * 对讲机是否连接上
     */
    private fun isInterphoneConnected(): Boolean {
        return BtManager.getInstance().isInterPhoneConnected
    }


    /**
     * 刷新内容区域布局
     */
    private fun refreshConnectState() {
        // The hand mic is tested first, so when both devices report connected, the panel names the
        // hand mic and the interphone name is not shown.
        if (isHandMicConnected()) { //已连接手麦
            (findViewCached(R.id.llRuyingInterphone) as ShapeLinearLayout).visibility = View.GONE
            (findViewCached(R.id.llXingyingHandMic) as ShapeLinearLayout).visibility = View.GONE
            (findViewCached(R.id.rlConnectContent) as RelativeLayout).visibility = View.VISIBLE
            (findViewCached(R.id.tvConnectedDev) as TextView).setText("已连接行影手麦")
            (findViewCached(R.id.tvConnectedDevName) as TextView).setText(BtManager.getInstance().getBleDeviceName())

        } else if (isInterphoneConnected()) { //已连接对讲机
            (findViewCached(R.id.llRuyingInterphone) as ShapeLinearLayout).visibility = View.GONE
            (findViewCached(R.id.llXingyingHandMic) as ShapeLinearLayout).visibility = View.GONE
            (findViewCached(R.id.rlConnectContent) as RelativeLayout).visibility = View.VISIBLE
            (findViewCached(R.id.tvConnectedDev) as TextView).setText("已连接如影对讲机")
            (findViewCached(R.id.tvConnectedDevName) as TextView).setText(BtManager.getInstance().getInterPhoneDeviceName())

        } else { //设备均未连接上
            (findViewCached(R.id.llRuyingInterphone) as ShapeLinearLayout).visibility = View.VISIBLE
            (findViewCached(R.id.llXingyingHandMic) as ShapeLinearLayout).visibility = View.VISIBLE
            (findViewCached(R.id.rlConnectContent) as RelativeLayout).visibility = View.GONE
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    /**
     * Each click is first logged and passed to the repeat-click guard, then routed by view id.
     */
    override fun onClick(v: View) {
        BehaviorLogManager.getInstance().trackFragmentClick(this, v)
        ButtonUtils.avoidClickRepeatly(v)
        when (v.id) {
            R.id.llXingyingHandMic -> BaseActivity.launchActivity(attachedActivity, HandMicActivity::class.java)
            R.id.llRuyingInterphone -> {
                // The interphone screen opens only when both the platform check and the login
                // check pass; a failed platform check shows a toast instead.
                if (PermissionUtil.isOverMarshmallow()) {
                    if (AuthManager.getInstance().checkLogin(context)) {
                        BaseActivity.launchActivity(context, InterPhoneActivity::class.java)
                    }
                } else {
                    ToastManager.showText("只支持安卓6.0以上设备连接使用如影对讲!", true)
                }
            }
            R.id.tvSwitchDev -> toast("外设切换，啥都没干，按优先级，后面再看")
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_temp_teams, container, false)


    /**
     * Any delivered BluetoothStatus event triggers a full redraw; the event's own fields are not
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BluetoothStatus) {
        refreshConnectState()
    }

    override fun onResume() {
        super.onResume()
        refreshConnectState()
    }

    /**
     * Listeners are attached after the boxes are set from stored values, so the initial state does
     * not write anything back.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindClickListeners()

        //允许参与临时组队
        (findViewCached(R.id.cbAllowTempTeam) as CheckBox).isChecked = ShareLocationPrefs.isShareLocation()
        (findViewCached(R.id.cbAllowTempTeam) as CheckBox).setOnCheckedChangeListener(AllowTempTeamListener)

        (findViewCached(R.id.cbLoadToMap) as CheckBox).isChecked = SpUtils.getWatchTeamId() == Long.MAX_VALUE
        (findViewCached(R.id.cbLoadToMap) as CheckBox).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The box is treated as on when the stored watch team id equals Long.MAX_VALUE.
                // The first branch runs only when the box turns on while that id is something
                // else. Every other case, including turning the box off, takes the else branch.
                if (SpUtils.getWatchTeamId() != Long.MAX_VALUE && isChecked) {
                    // 未连接手麦时需用户确认后才加载到地图
                    if (isHandMicConnected()) {
                        TeamNoticeManager.setWatchedTeam(Long.MAX_VALUE, true)
                    } else {
                        // Inside the dialog callback, this refers to the ButtonListener, so the
                        // outer check-box listener is captured here to be reattached in cancel().
                        val loadToMapListener = this
                        // The box stays checked while the dialog is open, and nothing is written
                        // until ok() is chosen.
                        MessageDialog.showTextDialog(attachedActivity, getString(R.string.prompt), getString(R.string.temp_team_load_tip), object : ButtonDialog.ButtonListener {
                            override fun ok() {
                                TeamNoticeManager.setWatchedTeam(Long.MAX_VALUE, true)
                            }

                            // The box is unchecked with this listener detached, so the else branch
                            // does not run and the team watched before stays watched.
                            override fun cancel() {
                                (findViewCached(R.id.cbLoadToMap) as CheckBox).setOnCheckedChangeListener(null)
                                (findViewCached(R.id.cbLoadToMap) as CheckBox).isChecked = false
                                (findViewCached(R.id.cbLoadToMap) as CheckBox).setOnCheckedChangeListener(loadToMapListener)
                            }
                        })
                    }
                } else {
                    // Writing 0 clears the watched team, and the box is forced off. Because
                    // CompoundButton only notifies on a real change, setting false on an already
                    // unchecked box does not call this listener again.
                    TeamNoticeManager.setWatchedTeam(0, true)
                    (findViewCached(R.id.cbLoadToMap) as CheckBox).isChecked = false
                }
            }
        })
    }

    /**
     * A stateless singleton is enough because the listener only forwards the checked value to
     * ShareLocationPrefs.
     */
    private object AllowTempTeamListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            ShareLocationPrefs.setShareLocation(isChecked)
        }
    }
/**
 * 从当前view下查找指定的view
 */
fun findViewCached(id: Int): View? {
    // The map is created on first use, so clearViewCache before any lookup is a no-op.
    if (viewCache == null) {
        viewCache = HashMap()
    }
    var v = viewCache!![id]
    // A cached null counts as a miss, so an id that was not found is searched again on the next
    // call rather than staying null.
    if (v == null) {
        // Returns null without caching while the fragment has no view, for example before
        // onCreateView or after onDestroyView.
        val root = view ?: return null
        v = root.findViewById<View>(id)
        viewCache!![id] = v
    }
    return v
}
/**
 * 清除viwe缓存
 */
fun clearViewCache() {
    viewCache?.clear()
}
private var viewCache: HashMap<Int, View?>? = null // view缓存

/**
 * Emptying the cache here stops views of a destroyed layout from being returned once a new view is
 * created for the same fragment.
 */
override fun onDestroyView() {
    super.onDestroyView()
    clearViewCache()
}
}
