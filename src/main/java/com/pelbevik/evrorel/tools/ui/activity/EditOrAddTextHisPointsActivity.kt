/*
 * A screen for entering a name and a description for a marked point, working in one of two modes
 * picked by intent extras. In add mode the finish button fills a track point with the typed text
 * and the current track id, then records it to the database. In edit mode it only hands the typed
 * text back to the caller as an activity result. The companion launchers write the extras that
 * onCreate reads. onResume focuses the name field, then shows the keyboard after a short delay.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.util.MainHandler
import app.toast.ToastManager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder
import com.pelbevik.evrorel.tools.business.models.HisPointMarkerStatus
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.business.models.SynchStatus
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.extensions.bottomIn
import com.pelbevik.evrorel.tools.extensions.bottomOut
import com.pelbevik.evrorel.tools.extensions.setTextSafely
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.storage.LocationCache
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.views.CommonHisPointNameCreateView
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import kotlinx.android.synthetic.main.activity_edit_or_add_text_his_point.*
import java.sql.SQLException

class EditOrAddTextHisPointsActivity : BaseActivity() {
    /**
     * Stays -1 when the launcher passed no type; it is only interpreted through
     * PointAttachType.getAttachType.
     */
    private var pointType = -1    //标注点类型
    /**
     * Chooses between saving a new point and returning edited text to the caller; it defaults to
     * add when the extra is absent.
     */
    private var addMode: Boolean = true    //是否是增加模式，否则未编辑模式
    private var pointName: String = "" //初始化时的名字
    private var pointDesc: String = ""  //初始化时的描述

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_or_add_text_his_point)

        pointType = getIntentInteger(EXTRA_POINT_TYPE, -1)
        pointName = getIntentString(EXTRA_POINT_NAME, "")
        pointDesc = getIntentString(EXTRA_POINT_DESC, "")
        addMode = getIntentBoolean(EXTRA_IS_ADD, true)

        etName.setTextSafely(pointName)
        // Only the edit mode gets the negating prefix, so the hint marks the name as optional
        // there and as required when adding.
        etName.hint = "${if (!addMode) "非" else ""}必填，请输入标注点名称"
        etDesc.setTextSafely(pointDesc)

        // Choosing one of the common names replaces whatever is in the name field.
        lyCommonHisPointName.setSelectNameListener(object : CommonHisPointNameCreateView.NameSelectListener {
            override fun onNameSelected(name: String) {
                etName.setTextSafely(name)
            }
        })

        //标注点名称限制
        etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    // The counter shows the value returned by EditTextUtil.limitLength against the
                    // 50-character cap; an empty field skips that call and shows 0/50.
                    val editCount = EditTextUtil.limitLength(s, 50)
                    tvNameNum.text = "${editCount}/50"
                } else {
                    tvNameNum.text = "0/50"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        //标注点名监听
        etName.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                //自定义动画，从底部显示出来
                lyCommonHisPointName.bottomIn()
            } else {
                lyCommonHisPointName.bottomOut()
            }
        }

        //标注点描述限制
        etDesc.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    // The same counter scheme as the name field, with a 5000-character cap.
                    val editCount = EditTextUtil.limitLength(s, 5000)
                    tvDescNum.text = "${editCount}/5000"
                } else {
                    tvDescNum.text = "0/5000"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        btnAccomplish.setOnClickListener {
            // Add mode closes the screen after the attempt whether or not the save worked. Edit
            // mode closes it only after setting the result.
            if (addMode) {
                //保存操作
                if (PointAttachType.getAttachType(pointType) == PointAttachType.NONE && etName.text.isEmpty()) {
                    ToastManager.showText(App.app.getString(R.string.his_points_add_name), false)
                    return@setOnClickListener
                }
                //优先使用缓存的点，用后清空
                var p: TrackPoint? = LocationCache.lastTrackPoint
                if (p == null) {
                    p = LocationManager2.getInstance().getLatestTrackPoint()
                } else {
                    LocationCache.lastTrackPoint = null
                }
                if (p != null) {
                    // The point is marked as a local, unsynced history point on the track that is
                    // recording now.
                    p!!.attachType = PointAttachType.getAttachType(pointType)
                    p!!.name = etName.text.toString()
                    p!!.description = etDesc.text.toString()
                    p!!.trackId = TrackRecorder.getInstance().getCurrentTrackId()
                    p!!.isHistory = true
                    p!!.isLocal = true
                    p!!.synchStatus = SynchStatus.UNSync
                    // The marker status is written before the insert, so it is kept even if the
                    // insert fails. Only SQLException is caught here.
                    try {
                        SpUtils.saveHisPointMarkerStatus(HisPointMarkerStatus.WithTitle)
                        TrackPointDB.getInstace().recordAHisPointToCurTrack(p)
                    } catch (e: SQLException) {
                        e.printStackTrace()
                        ToastManager.showText(App.app.getString(R.string.save_failure), false)
                    }
                } else {
                    // No point was available from either source, so nothing is saved.
                    ToastManager.showText(App.app.getString(R.string.save_failure), false)
                }
                //处理完毕后直接返回
                onBackPressed()
            } else {
                //设置结果，返回给调用者
                val intent = Intent()
                // The text is returned as typed, with no empty check; the caller reads it under
                // the RESULT_ keys.
                intent.putExtra(RESULT_POINT_NAME, etName.text.toString())
                intent.putExtra(RESULT_POINT_DESC, etDesc.text.toString())
                setResult(Activity.RESULT_OK, intent)
                onBackPressed()
            }
        }

        btnCancel.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()

        // Focus goes to the name field, which also brings up the common-name panel through the
        // focus listener.
        etName.requestFocus()
        // The 500 ms delay gives the layout time to settle before the keyboard is requested.
        MainHandler.postDelayed({
            InputMethodUtil.showSoftInput(this, etName)
        }, 500)
        // The common-name list is refreshed only on later resumes, for example when coming back
        // from another screen, and not on the first one.
        if (!isFirstResume) {
            MainHandler.postDelayed({
                lyCommonHisPointName.refresh()
            }, 500)
        }
    }

    companion object {
        /**
         * Keys for the launching intent, read in onCreate.
         */
        const val EXTRA_POINT_TYPE = "EXTRA_HIS_POINT_TYPE"
        const val EXTRA_POINT_NAME = "EXTRA_HIS_POINT_NAME"
        const val EXTRA_IS_ADD = "EXTRA_IS_ADD_HIS_POINT"
        const val EXTRA_POINT_DESC = "EXTRA_HIS_POINT_DESC"

        /**
         * Keys for the result intent, written in edit mode.
         */
        const val RESULT_POINT_NAME = "RESULT_HIS_POINT_NAME"
        const val RESULT_POINT_DESC = "RESULT_HIS_POINT_DESC"

        /**
         * 用于增加标注点,@param name 为初始时点名
         */
        fun start(context: Context, pointType: Int, name: String? = "", desc: String? = "") {
            val intent = Intent()
            intent.setClass(context, EditOrAddTextHisPointsActivity::class.java)
            intent.putExtra(EXTRA_POINT_TYPE, pointType)
            // This launcher always opens add mode and gets no result back.
            intent.putExtra(EXTRA_IS_ADD, true)
            intent.putExtra(EXTRA_POINT_NAME, name)
            intent.putExtra(EXTRA_POINT_DESC, desc)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * @param isAdd，true表示增加模式，否则是修改标注点。
         * @param resultCode 用于界面返回时执行相应的结果操作
         */
        fun startForResult(context: Activity, pointType: Int, isAdd: Boolean = true, name: String? = "", desc: String? = "", resultCode: Int) {
            val intent = Intent()
            intent.setClass(context, EditOrAddTextHisPointsActivity::class.java)
            intent.putExtra(EXTRA_POINT_TYPE, pointType)
            intent.putExtra(EXTRA_IS_ADD, isAdd)
            intent.putExtra(EXTRA_POINT_NAME, name)
            intent.putExtra(EXTRA_POINT_DESC, desc)
            // The value called resultCode is passed as the request code, which the caller matches
            // in onActivityResult.
            context.startActivityForResult(intent, resultCode)
        }
    }
}
