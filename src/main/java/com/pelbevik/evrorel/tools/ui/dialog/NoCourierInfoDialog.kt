/*
 * Prompt dialog shown when guide information is missing; its wording depends on how many times it
 * has already been closed. Each dismiss raises a counter stored per user. On the first showing, a
 * button leads to the guide certification screen. Later showings hide that button and show a
 * different tip. The second button opens SelectOtherGuideDialog either to fill in or to pick a
 * fellow guide, depending on whether mDatas is empty. While attached to a window, it listens on
 * the event bus and closes itself when an EventCourierInfoSelected arrives.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.app.Activity
import android.view.View
import app.util.StringFormatUtil
import com.pelbevik.android.entity.input.guideauthentication.CourierInfo
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.events.EventCourierInfoSelected
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.LeaderAuthApplyActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.preference
import kotlinx.android.synthetic.main.dialog_no_courier_info_prompt.*
import org.greenrobot.eventbus.Subscribe

/**
 * <pre>
 *     desc   : 未设置导游信息时提示
 * </pre>
 */
class NoCourierInfoDialog(val activity: Activity,
                          val mDatas: ArrayList<CourierInfo> = arrayListOf()) : ButtonDialog(activity) {

    /** 弹出次数 */
    private var popTimes: Int by preference(activity, SpUtils.NO_COURIER_PROMPT_TIMES + BusinessConst.getUserId(), 0)

    init {
        setContentView(R.layout.dialog_no_courier_info_prompt)
    }

    /**
     * The close icon, the pick button and the selection event all come through here, so each of
     * them raises the stored count.
     */
    override fun dismiss() {
        popTimes++
        super.dismiss()
    }

    /**
     * Registering here and unregistering on detach limits event delivery to the time the dialog is
     * attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventUtil.register(this)
        // A count above zero means the dialog was closed before. The certification button and its
        // gap are then hidden, and only the follow-up tip is shown.
        tvContent.text = if (popTimes > 0) {
            gap1.visibility = View.GONE
            tvBtn1.visibility = View.GONE
            StringFormatUtil.getString(R.string.tips_no_courier_prompt_other);
        } else {
            tvBtn1.text = "完善导游证信息"
            tvBtn1.setOnClickListener(View.OnClickListener {
                ButtonUtils.avoidClickRepeatly(tvBtn1)
                LeaderAuthApplyActivity.start(activity, 2)})

            StringFormatUtil.getString(R.string.tips_no_courier_prompt_first);
        }
        ivClose.setOnClickListener(View.OnClickListener {
            ButtonUtils.avoidClickRepeatly(ivClose)
            dismiss()})
        // An empty list means there is no fellow guide to pick, so the button offers to enter one
        // instead.
        if (mDatas.isEmpty()) {
            tvBtn2.text = "填写同行导游信息"
            tvBtn2.setOnClickListener(View.OnClickListener {
                ButtonUtils.avoidClickRepeatly(tvBtn2)
                // This dialog stays open here, unlike the pick branch below. It can still close
                // through the icon or a selection event.
                SelectOtherGuideDialog(activity, mDatas, true).show()})
        } else {
            tvBtn2.text = "选择同行导游"
            tvBtn2.setOnClickListener(View.OnClickListener {
                ButtonUtils.avoidClickRepeatly(tvBtn2)
                SelectOtherGuideDialog(activity, mDatas).show()
                dismiss()
            })
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    @Subscribe
    fun onEventCourierInfoSelected(event: EventCourierInfoSelected) {
        dismiss()
    }
}
