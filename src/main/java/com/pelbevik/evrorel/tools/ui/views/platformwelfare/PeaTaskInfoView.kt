/*
 * Shows one green-pea task as a row with an icon, title, text, reward line and one action button,
 * and runs the reward claim for it. setData first adjusts task.state in some cases and then reads
 * it (0 to do, 1 claimable, 2 claimed) to pick the button text, colours and one of three click
 * listeners. The claim listener calls claimReward, which sends the request and, on success, marks
 * the task claimed and calls setData again so the button takes its claimed look. The task field is
 * shared by setData and the claim callback.
 */
package com.pelbevik.evrorel.tools.ui.views.platformwelfare

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.platformwelfare.GreenPeaTask
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.messageOrDefault
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.file.RedDotAlertPrefs
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.shape.ShapeConstraintLayout
import com.pelbevik.evrorel.tools.utils.shortToast
import com.pelbevik.totalstepcounter.db.total.TodayTotalStepDB
import kotlinx.android.synthetic.main.view_pea_task_info.view.*
import org.jetbrains.anko.textColorResource

/**
 * 任务信息视图
 */
class PeaTaskInfoView(val mContext: Context, attrs: AttributeSet? = null) : ShapeConstraintLayout(mContext, attrs) {

    /**
     * Task currently shown; when it is null the button is hidden, and claimReward compares against
     * it before redrawing.
     */
    private var task: GreenPeaTask? = null

    init {
        // Inflates the row layout into this view, so btnFetch and the other synthetic views exist
        // before setData runs.
        View.inflate(mContext, R.layout.view_pea_task_info, this)
    }

    fun setData(task: GreenPeaTask?) {
        this.task = task
        // getIconResId accepts a null task and falls back to a default icon; a null picId becomes
        // 0 through orZero.
        ivType.setDefaultResId(task.getIconResId()).loadFileImage(this.task?.picId.orZero())
        tvType.text = task?.title
        tvContent.text = task?.text

        /**
         * 步数任务：今日步数达到条件即可领取
         */
        if (task != null && task.type == 2 && task.state == 0) {
            // For an unfinished step task (type 2), reaching the condition raises state to 1 on
            // the passed task object itself, e.g. 8000 steps against a condition of 6000 shows the
            // claim button.
            val todayTotalSteps = TodayTotalStepDB.queryTodaySteps()
            if (todayTotalSteps >= task.condition) task.state = 1
        } else if (task != null && task.state == 2 && listOf<Int>(3, 9, 10, 11, 12).contains(task.type)) {
            // 这些任务类型已领取后仍按未完成显示
            task.state = 0
        }

        when {
            // The branches test state after the adjustments above, so a claimed task of type 3, 9,
            // 10, 11 or 12 lands in this to-do branch again.
            task != null && task.state == 0 ->//前往完成
            {
                val buttonText = task.getButtonText()
                with(btnFetch) {
                    text = buttonText
                    visibility = View.VISIBLE
                    setOnClickListener(TaskClickListener(btnFetch, this@PeaTaskInfoView,task))
                }
                // Types without their own action get the label 未完成 and a disabled grey button, so
                // the listener just set is never reached.
                updateButton(buttonText != "未完成")
            }
            task != null && task.state == 1 -> {//领取
                with(btnFetch) {
                    text = "领取绿豆"
                    visibility = View.VISIBLE
                    setOnClickListener(ClaimClickListener(btnFetch, this@PeaTaskInfoView,task))
                }
                updateButton(true)
            }
            task != null && task.state == 2 -> {//已领取
                with(btnFetch) {
                    text = "已领取"
                    visibility = View.VISIBLE
                    setOnClickListener(NoOpClickListener(btnFetch))
                }
                updateButton(false)
            }
            else -> btnFetch.visibility = View.GONE
        }
        // Runs after every branch, so it follows the colour and enable changes made by
        // updateButton.
        btnFetch.refreshShape()

        // Set after the state adjustments, so a step task raised to state 1 also gets the
        // claimable suffix.
        tvReward.text = task?.getRewardText()
    }

    /**
     * Enabled gives a green stroke and text; disabled gives grey and also turns off clicks, so the
     * current listener does not fire.
     */
    private fun updateButton(enable: Boolean) {
        if (enable) {
            btnFetch.mStrokeColor = resources.getColor(R.color.base_green)
            btnFetch.textColorResource = R.color.base_green
        } else {
            btnFetch.mStrokeColor = Color.parseColor("#E5E5E5")
            btnFetch.textColorResource = R.color.gray_a4a4a4
        }
        btnFetch.mActiveEnable = enable
        btnFetch.isEnabled = enable
        btnFetch.isClickable = enable
    }

    /**
     * The reward is for the id the listener captured. On success the task held when the claim
     * started is updated, and the view redraws only if it still holds that task.
     */
    internal fun claimReward(taskId: Long) {
        mContext.showLoading("正在领取")
        val claimedTask = task
        UserAPI.finishGreenPeaTask(null, taskId, object : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(response: HttpResult?, errorCode: Int, errorInfo: String?, e: Exception?) {
                // Loading is dismissed first on both the success and the failure path.
                dismissLoading(mContext)
                if (response != null && response.isSuccess) {
                    claimedTask?.let {
                        it.state = 2
                        if (it === task) setData(it)
                        // A successful claim on a step task also calls
                        // RedDotAlertPrefs.updateStepTime.
                        if (it.type == 2) RedDotAlertPrefs.updateStepTime()
                    }
                    shortToast("奖励领取成功")
                } else {
                    // Shows errorInfo through messageOrDefault, with the fixed retry text as its
                    // default.
                    shortToast(errorInfo.messageOrDefault("奖励领取失败，请重试！"))
                }
            }
        })
    }

}
