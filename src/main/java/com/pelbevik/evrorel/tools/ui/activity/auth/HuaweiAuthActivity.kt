/*
 * Lets the user grant or revoke two separate groups of Huawei authorization scopes: the keep-alive
 * group and the wearable-device group, each with its own button. Tapping a button revokes the
 * group if it is authorized and starts sign-in if it is not. Revoking is refused while
 * HuaweiKeepAliveManager is keeping or HuaweiSportManager is recording. Each button's color and
 * label come from HuaweiMergeAuthManager.isAuthed; they are set once in onCreate and again
 * whenever a HuaweiAuthEvent arrives, which also hides the loading indicator shown for sign-in.
 */
package com.pelbevik.evrorel.tools.ui.activity.auth

import android.os.Bundle

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.huawei.HuaweiMergeAuthManager
import com.pelbevik.evrorel.tools.business.managers.huawei.HuaweiAuthEvent
import com.pelbevik.evrorel.tools.business.managers.huawei.HuaweiSportManager
import com.pelbevik.evrorel.tools.business.managers.huawei.HuaweiKeepAliveManager
import com.pelbevik.evrorel.tools.databinding.ActivityHuaweiAuthBinding
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HuaweiAuthActivity : TemplateActivity() {

    private lateinit var binding: ActivityHuaweiAuthBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHuaweiAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTitle(ResourceUtil.getString(R.string.tracksharepic_1701866221575_0))
        titleBar.addBackButton(this)

        binding.btnAuthGroup1.setOnClickListener {
            val activity = this
            // Example: if the group is authorized and keeping is active, the tap only shows a
            // toast. If it is authorized and not keeping, the tap shows loading and revokes. If it
            // is not authorized, the tap shows loading and starts sign-in.
            if (HuaweiMergeAuthManager.isAuthed(HuaweiMergeAuthManager.getScopeListKeepAlive())) {
                if (HuaweiKeepAliveManager.isKeeping()) {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.huaweiauthactivity_1701866223113_0), true)
                } else {
                    showLoading("")
                    HuaweiMergeAuthManager.removeAuths(activity, HuaweiMergeAuthManager.getScopeListKeepAlive()) {
                        // This callback only hides the loading indicator and does not refresh the
                        // button. The button's look changes only when updateGroup1Button runs
                        // again.
                        dismissLoading()
                    }
                }
            } else {
                showLoading("")
                // No callback is passed here, so the loading indicator stays until
                // onEventMainThread dismisses it.
                HuaweiMergeAuthManager.signIn(activity, HuaweiMergeAuthManager.getScopeListKeepAlive(), true)
            }
        }

        binding.btnAuthGroup2.setOnClickListener {
            val activity = this
            if (HuaweiMergeAuthManager.isAuthed(HuaweiMergeAuthManager.getScopeListWearableDevice())) {
                // Same flow as the first button, except that the guard is an active recording
                // rather than keep-alive.
                if (HuaweiSportManager.isRecording()) {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.huaweiauthactivity_1701866223113_1), true)
                } else {
                    showLoading("")
                    HuaweiMergeAuthManager.removeAuths(activity, HuaweiMergeAuthManager.getScopeListWearableDevice()) {
                        dismissLoading()
                    }
                }
            } else {
                showLoading("")
                HuaweiMergeAuthManager.signIn(activity, HuaweiMergeAuthManager.getScopeListWearableDevice(), true)
            }
        }

        // Runs after binding is assigned, because both methods read it, so the buttons show the
        // current state when the screen opens.
        updateGroup1Button()
        updateGroup2Button()

    }

    private fun updateGroup1Button() {
        val group1 = HuaweiMergeAuthManager.isAuthed(HuaweiMergeAuthManager.getScopeListKeepAlive())
        // The button is red when the group is authorized and green otherwise. Both groups use the
        // same two colors and labels, so only a button's position tells the groups apart.
        if (group1) {
            binding.btnAuthGroup1.setBackgroundColor(getColor(R.color.btn_red_normal))
            binding.btnAuthGroup1.setFocusBackgroundColor(getColor(R.color.btn_red_normal))
            binding.btnAuthGroup1.text = ResourceUtil.getString(R.string.huaweiauthactivity_1701866223113_2)
        } else {
            binding.btnAuthGroup1.setBackgroundColor(getColor(R.color.btn_green_normal))
            binding.btnAuthGroup1.setFocusBackgroundColor(getColor(R.color.btn_green_normal))
            binding.btnAuthGroup1.text = ResourceUtil.getString(R.string.huaweiauthactivity_1701866223113_3)
        }
    }

    private fun updateGroup2Button() {
        val group2 = HuaweiMergeAuthManager.isAuthed(HuaweiMergeAuthManager.getScopeListWearableDevice())
        if (group2) {
            binding.btnAuthGroup2.setBackgroundColor(getColor(R.color.btn_red_normal))
            binding.btnAuthGroup2.setFocusBackgroundColor(getColor(R.color.btn_red_normal))
            binding.btnAuthGroup2.text = ResourceUtil.getString(R.string.huaweiauthactivity_1701866223113_2)
        } else {
            binding.btnAuthGroup2.setBackgroundColor(getColor(R.color.btn_green_normal))
            binding.btnAuthGroup2.setFocusBackgroundColor(getColor(R.color.btn_green_normal))
            binding.btnAuthGroup2.text = ResourceUtil.getString(R.string.huaweiauthactivity_1701866223113_3)
        }
    }

    /**
     * ThreadMode.MAIN lets this method touch views even if the event is posted from a background
     * thread. It refreshes both buttons whichever group the sign-in was for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: HuaweiAuthEvent) {
        dismissLoading()
        updateGroup1Button()
        updateGroup2Button()
    }

}
