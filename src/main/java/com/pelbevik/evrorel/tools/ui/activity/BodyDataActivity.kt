/*
 * Shows the signed-in user's body measurements and lets the user edit one at a time on a scrolling
 * scale ruler, then saves the whole record to the server. onCreate inflates the binding and wires
 * the listeners, and onFirstResume fetches the record into userBodyInfo and renders it into the
 * rows. Tapping a row calls showScaleRuler, which sets dataType and currentValue. Ruler movement
 * keeps currentValue up to date. Confirm writes currentValue into the matching field and calls
 * saveBodyInfo, whose success re-renders the rows from the local record. Clearing replaces the
 * record with a fresh UserBodyInfo and saves it the same way.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.UserBodyInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityBodyDataBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.views.ClickListenerWrapper
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.evrorel.utils.DensityUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

/**
 * Desction:身体数据
 */
class BodyDataActivity : TemplateActivity() {

    /**
     * Stays null until loadData succeeds with a non-null body. Every edit goes through safe calls,
     * so while it is null, edits and renders change nothing.
     */
    var userBodyInfo: UserBodyInfo? = null
    /**
     * Set by showScaleRuler. Values 1 to 6 pick weight, resting heart rate, max heart rate, bust,
     * waistline and hip; 0 or any other value means height, both here and in the confirm handler.
     */
    private var dataType = 0
    /**
     * The ruler value the confirm button will store. It is seeded by showScaleRuler and then
     * replaced on every ruler change.
     */
    private var currentValue = 0f
    private lateinit var binding: ActivityBodyDataBinding

    /**
     * 清空资料
     */
    private fun onClearClick(view: View) {
        ConfirmDialog2.show(
            mActivity,
            R.string.confirm_clear,
            R.string.clear_data_unrecoverable,
            ClearDataListener()
        )
            //标记"确定"按钮为危险点击操作
            .setOkButtonWarnColor()
    }

    /**
     * Inner so that ok() can replace the activity's userBodyInfo. ok() sends a fresh UserBodyInfo
     * through the normal save path, and cancel() leaves everything as it was.
     */
    inner class ClearDataListener : ConfirmDialog.ConfirmListener {

        override fun cancel() {}

        override fun ok() {
            userBodyInfo = UserBodyInfo()
            saveBodyInfo()
        }
    }

    fun saveBodyInfo() {
        UserAPI.saveUserBodyInfo(
            this@BodyDataActivity,
            userBodyInfo,
            object : HttpCallback<HttpResult>() {
                override fun onAfterUIThread(
                    t: HttpResult?,
                    resultCode: Int,
                    errorInfo: String?,
                    e: Exception?
                ) {
                    // A resultCode of 0 counts as success. Only then is the ruler hidden and the
                    // rows redrawn from the local record; the server's reply is not read back.
                    if (resultCode == 0) {
                        binding.flScaleRuler.visibility = View.GONE
                        initData()
                    } else {
                        // On failure the ruler stays open and the rows are not redrawn. The toast
                        // shows errorInfo, with the network-anomaly string passed to orDefault as
                        // the fallback.
                        ToastUtil.showToastInfo(errorInfo.orDefault(getString(R.string.network_anomaly)), true)
                    }
                }
            })
    }

    /**
     * 数据类型跟值发生变化
     */
    private fun onScaleValueChanged(type: Int, value: Float) {
        // Heart rates (types 2 and 3) are shown as whole numbers by truncation, so 65.7 shows as
        // "65". Other types show the Float text, such as "55.0".
        binding.tvValue.text = if(type == 2 || type == 3) value.toInt().toString() else value.toString()
        currentValue = value
    }

    /**
     * 显示身体数据滚动刻度尺
     */
    private fun showScaleRuler(type: Int, value: Float) {
        dataType = type
        currentValue = value
        binding.flScaleRuler.visibility = View.VISIBLE
        // These defaults of 20..230 stay in effect only for types 2 and 3. Every other branch sets
        // its own range, and only types 2 and 3 change smallLinesPer to 10.
        var minValue = 20f
        var maxValue = 230f
        var smallLinesPer = 1
        val name: String
        val unit: String
        val iconId: Int
        // Example: type 1 with value 55 gives the weight label and a 30..200 range with
        // smallLinesPer 1. Type 0 falls to else and gives height with a 50..250 range.
        when (type) {
            1 -> {
                name = ResourceUtil.getString(R.string.user_weight)
                unit = ResourceUtil.getString(R.string.bodydataactivity_1701866224476_1)
                iconId = R.mipmap.ic_body_weight
                minValue = 30f
                maxValue = 200f
            }
            2 -> {
                name = ResourceUtil.getString(R.string.bodydataactivity_1701866224476_2)
                unit = ResourceUtil.getString(R.string.bodydataactivity_1701866224476_3)
                iconId = R.mipmap.ic_body_resting_heart_rate
                smallLinesPer = 10
            }
            3 -> {
                name = ResourceUtil.getString(R.string.bodydataactivity_1701866224476_4)
                unit = ResourceUtil.getString(R.string.bodydataactivity_1701866224476_3)
                iconId = R.mipmap.ic_body_max_heart_rate
                smallLinesPer = 10
            }
            4 -> {
                name = ResourceUtil.getString(R.string.bodydataactivity_1701866224477_5)
                unit = ResourceUtil.getString(R.string.bodydataactivity_1701866224477_6)
                iconId = R.mipmap.ic_body_chest
                minValue = 30f
                maxValue = 120f
            }
            5 -> {
                name = ResourceUtil.getString(R.string.bodydataactivity_1701866224477_7)
                unit = ResourceUtil.getString(R.string.bodydataactivity_1701866224477_6)
                iconId = R.mipmap.ic_body_waist_circumference
                minValue = 30f
                maxValue = 120f
            }
            6 -> {
                name = ResourceUtil.getString(R.string.bodydataactivity_1701866224477_8)
                unit = ResourceUtil.getString(R.string.bodydataactivity_1701866224477_6)
                iconId = R.mipmap.ic_body_hip_circumference
                minValue = 30f
                maxValue = 120f
            }
            else -> {
                name = ResourceUtil.getString(R.string.user_height)
                unit = ResourceUtil.getString(R.string.bodydataactivity_1701866224477_6)
                iconId = R.mipmap.ic_body_height
                minValue = 50f
                maxValue = 250f
            }
        }
        // If the drawable cannot be loaded, setBounds is skipped and the title gets no left icon.
        val drawable = ContextCompat.getDrawable(mActivity, iconId)
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)//必须设置图片大小，否则不显示
        binding.tvValueTitle.setCompoundDrawables(drawable, null, null, null)
        binding.tvValueTitle.text = name
        binding.tvValue.text = if(type == 2 || type == 3) value.toInt().toString() else value.toString()
        binding.tvValueUnit.text = unit
        // The ruler is re-initialised on each open, so the range and starting value always match
        // the row that was tapped.
        binding.vScaleRuler.initViewParam(value, minValue, maxValue, smallLinesPer)
        // Each open replaces the listener. The lambda captures this call's type, so the display
        // formatting follows the measure being edited.
        binding.vScaleRuler.setValueChangeListener { value ->
            onScaleValueChanged(type, value)
        }
    }

    private fun initData() {
        // Does nothing while userBodyInfo is null. A field that is null or not above zero shows as
        // an empty right text. Float fields keep their decimal, so a height of 170f shows
        // "170.0厘米", while the Int heart rates show like "65次/分".
        userBodyInfo?.apply {
            binding.lyHeight.setRightText(if(height.orZero() > 0) "${height}厘米" else "")
            binding.lyWeight.setRightText(if(weight.orZero() > 0) "${weight}公斤" else "")
            binding.lyRestingHeartRate.setRightText(if(restingHeartRate.orZero() > 0) "${restingHeartRate}次/分" else "")
            binding.lyMaxHeartRate.setRightText(if(maxHeartRate.orZero() > 0) "${maxHeartRate}次/分" else "")
            binding.lyChest.setRightText(if(bust.orZero() > 0) "${bust}厘米" else "")
            binding.lyWaistCircumference.setRightText(if(waistline.orZero() > 0) "${waistline}厘米" else "")
            binding.lyHipCircumference.setRightText(if(hip.orZero() > 0) "${hip}厘米" else "")
        }
    }

    private fun initView() {
        //头部开始
        titleBar.addBackButton(this)
        titleBar.setTitle(ResourceUtil.getString(R.string.body_date))
        titleBar.addRightIcon(R.mipmap.title_delete){
            onClearClick(it)
        }
        // Cancel only hides the ruler. userBodyInfo is left unchanged, and the next showScaleRuler
        // overwrites the stale currentValue and dataType.
        binding.tvCancel.setOnClickListener(ClickListenerWrapper {
            binding.flScaleRuler.visibility = View.GONE
        })

        binding.tvConfirm.setOnClickListener(ClickListenerWrapper {
            // Maps dataType back to its field, as set by the row that opened the ruler. The two
            // heart rates are Int fields, so currentValue is truncated, with 180.9 stored as 180.
            when (dataType) {
                1 -> userBodyInfo?.weight = currentValue
                2 -> userBodyInfo?.restingHeartRate = currentValue.toInt()
                3 -> userBodyInfo?.maxHeartRate = currentValue.toInt()
                4 -> userBodyInfo?.bust = currentValue
                5 -> userBodyInfo?.waistline = currentValue
                6 -> userBodyInfo?.hip = currentValue
                else -> userBodyInfo?.height = currentValue
            }
            // The whole record is saved, not only the edited field.
            saveBodyInfo()
        })

        //身高
        binding.lyHeight.setOnClickListener(ClickListenerWrapper {
            // An unset or non-positive height opens the ruler at 170. The rows below use 55, 65,
            // 180 and 80 as their starting values in the same way.
            val value = if (userBodyInfo?.height.orZero() > 0f) userBodyInfo?.height.orZero() else 170f
            showScaleRuler(0, value)
        })
        //体重
        binding.lyWeight.setOnClickListener(ClickListenerWrapper {
            val value = if (userBodyInfo?.weight.orZero() > 0f) userBodyInfo?.weight.orZero() else 55f
            showScaleRuler(1, value)
        })
        //静息心率
        binding.lyRestingHeartRate.setOnClickListener(ClickListenerWrapper {
            val value = if (userBodyInfo?.restingHeartRate.orZero() > 0) userBodyInfo?.restingHeartRate.orZero().toFloat() else 65f
            showScaleRuler(2, value)
        })
        //最大心率
        binding.lyMaxHeartRate.setOnClickListener(ClickListenerWrapper {
            val value = if (userBodyInfo?.maxHeartRate.orZero() > 0) userBodyInfo?.maxHeartRate.orZero().toFloat() else 180f
            showScaleRuler(3, value)
        })
        //胸围
        binding.lyChest.setOnClickListener(ClickListenerWrapper {
            val value = if (userBodyInfo?.bust.orZero() > 0f) userBodyInfo?.bust.orZero() else 80f
            showScaleRuler(4, value)
        })
        //腰围
        binding.lyWaistCircumference.setOnClickListener(ClickListenerWrapper {
            val value = if (userBodyInfo?.waistline.orZero() > 0f) userBodyInfo?.waistline.orZero() else 80f
            showScaleRuler(5, value)
        })
        //臀围
        binding.lyHipCircumference.setOnClickListener(ClickListenerWrapper {
            val value = if (userBodyInfo?.hip.orZero() > 0f) userBodyInfo?.hip.orZero() else 80f
            showScaleRuler(6, value)
        })

        //设置刻度尺参数
        binding.vScaleRuler.setParam(DensityUtil.dip2pxInt(10f), DensityUtil.dip2pxInt(32f), DensityUtil.dip2pxInt(24f)
            , DensityUtil.dip2pxInt(14f), DensityUtil.dip2pxInt(9f), DensityUtil.dip2pxInt(12f))
        // Only the large value text gets this typeface; the title and unit keep the layout's font.
        binding.tvValue.typeface = StringUtils.getTypeface(1)
    }

    private fun loadData() {
        // On success, t is stored even if it is null, and initData then leaves the rows untouched.
        UserAPI.getUserBodyInfo(this@BodyDataActivity, object : HttpCallback<UserBodyInfo>() {
            override fun onAfterUIThread(t: UserBodyInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
                if (resultCode == 0) {
                    userBodyInfo = t
                    initData()
                } else {
                    ToastUtil.showToastInfo(errorInfo.orDefault(ResourceUtil.getString(R.string.bodydataactivity_1701866224476_0)), true)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and initView reads it immediately, so inflation must come first.
        binding = ActivityBodyDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // The callback calls initData, which writes to the binding rows. This relies on onCreate
        // having already set binding.
        loadData()
    }
}
