/*
 * Creates a new scenic spot with a fixed name once the user has chosen a region for it. Tapping
 * the city row opens AddressInfoActivity, and the chosen city comes back as a
 * PostEditActivity.CityHolder event over EventBus, which the dialog receives only between show()
 * and dismiss(). showRegion stores the region and shows the confirm button only while one is set.
 * Confirm sends the name, region id and current user id to OutingApi; a positive returned id
 * completes the spot and hands it to the listener, and anything else shows a toast.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.toast.ToastManager
import com.pelbevik.android.entity.input.DestinationScenicSpotSimple
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.forum.PostEditActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import com.pelbevik.evrorel.tools.utils.RegionUtil
import com.evrorel.common.region.Region
import kotlinx.android.synthetic.main.dialog_scenic_spot_create.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScenicSpotCreateDialog(
        context: Context,
        name: String,
        listener: OnSpotCreatedListener
) : TemplateActivity2(context) {
    /**
     * 景点创建监听器
     */
    interface OnSpotCreatedListener {
        fun onSpotCreated(spot: DestinationScenicSpotSimple)
    }

    val spotName: String
    private val confirmButton: TextView
    private var region: Region? = null

    /**
     * Delivered on the main thread because showRegion changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PostEditActivity.CityHolder) {
        showRegion(event.city)
    }


    init {
        this.spotName = name
        setContentView(R.layout.dialog_scenic_spot_create)
        titleBar.addBackButton(this)
        titleBar.setTitle("新增拍摄地点")
        confirmButton = titleBar.addRightText("确定", View.OnClickListener {
            // Copied to a local so the null check holds for the rest of the handler; without a
            // region the tap does nothing.
            val r = region
            if (r != null) {
                val simple = DestinationScenicSpotSimple(spotName, r.id, AuthManager.getInstance().userId)
                showProgress()
                OutingApi.createDestinationScenicSpot(simple, object : HttpCallback<Long?>() {
                    override fun onAfterUIThread(result: Long?, netState: Int, message: String?, e: Exception?) {
                        dismissLoading3()
                        // Any nonzero netState, a null id or an id of 0 or less counts as failure;
                        // the server message is shown if present, otherwise a default text.
                        if ((netState != 0) || result == null || result <= 0) {
                            if (TextUtils.isEmpty(message)) {
                                ToastManager.showText("创建失败！", true)
                            } else {
                                ToastManager.showText(message, true)
                            }
                        } else {
                            // Puts the server-assigned id on the spot before passing it to the
                            // listener.
                            simple.id = result
                            listener.onSpotCreated(simple)
                            dismiss()
                        }

                    }
                })
            }
        })
        // Stays hidden until showRegion receives a non-null region.
        confirmButton.visibility = View.GONE

        tvName.text = spotName
        lyCity.setOnClickListener {
            AddressInfoActivity.start(BaseActivity.fromContext(context), 4, PostEditActivity.requestCode2)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Pairs with the registration in show() so the dialog stops receiving city events once
        // closed.
        EventBus.getDefault().unregister(this)
    }

    override fun show() {
        super.show()
        // Registered only while visible, so a city event posted before show() is not received.
        EventBus.getDefault().register(this)
    }

    private fun showRegion(region: Region?) {
        this.region = region
        if (region == null) {
            // A null region resets the label and hides confirm again, so a spot cannot be created
            // without a region.
            tvCity.text = "未设置"
            confirmButton.visibility = View.GONE
        } else {
            tvCity.text = RegionUtil.getRegionNames(region, 3)
            confirmButton.visibility = View.VISIBLE
        }
    }

}
