package com.pelbevik.evrorel.tools.ui.activity.interestpoint

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.InterestPoint
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.widget.CommonEditLine
import app.toast.ToastManager
import java.sql.SQLException

/**
 * 新建或编辑兴趣点：名称和描述，保存到本地兴趣点库
 */
class EditInterestPointActivity : TemplateActivity() {

    companion object RequestCodes {
        private const val EXTRA_POINT = "EXTRA_POINT"
        private const val EXTRA_LATITUDE = "EXTRA_LATITUDE"
        private const val EXTRA_LONGITUDE = "EXTRA_LONGITUDE"
        private const val EXTRA_ALTITUDE = "EXTRA_ALTITUDE"
        private const val EXTRA_NAME = "EXTRA_NAME"
        private const val EXTRA_FOLDER_ID = "EXTRA_FOLDER_ID"
        private const val EXTRA_RETURN_RESULT = "EXTRA_RETURN_RESULT"
        /** 保存后返回给调用者的兴趣点 */
        const val RESULT_POINT = "RESULT_POINT"

        /** 在给定位置新建兴趣点；returnResult为true时保存后把兴趣点交还调用者 */
        @JvmStatic
        fun launch(activity: Activity, latitude: Double, longitude: Double, altitude: Float, name: String,
                   folderId: Int, returnResult: Boolean) {
            val intent = Intent(activity, EditInterestPointActivity::class.java)
            intent.putExtra(EXTRA_LATITUDE, latitude)
            intent.putExtra(EXTRA_LONGITUDE, longitude)
            intent.putExtra(EXTRA_ALTITUDE, altitude)
            intent.putExtra(EXTRA_NAME, name)
            intent.putExtra(EXTRA_FOLDER_ID, folderId)
            intent.putExtra(EXTRA_RETURN_RESULT, returnResult)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun launch(activity: Activity, latitude: Double, longitude: Double, altitude: Float, returnResult: Boolean) {
            launch(activity, latitude, longitude, altitude, "", 0, returnResult)
        }

        @JvmStatic
        fun launch(activity: Activity, latitude: Double, longitude: Double, returnResult: Boolean) {
            launch(activity, latitude, longitude, 0f, "", 0, returnResult)
        }

        /** 编辑已有兴趣点 */
        @JvmStatic
        fun launchEdit(activity: Activity, point: InterestPoint) {
            val intent = Intent(activity, EditInterestPointActivity::class.java)
            intent.putExtra(EXTRA_POINT, point)
            activity.startActivity(intent)
        }
    }

    private var editingPoint: InterestPoint? = null
    private lateinit var etName: CommonEditLine
    private lateinit var etDesc: CommonEditLine

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_interest_point)
        etName = findViewById(R.id.interestName)
        etDesc = findViewById(R.id.interestDesc)
        editingPoint = intent.getSerializableExtra(EXTRA_POINT) as InterestPoint?
        titleBar.addBackButton(this)
        titleBar.setTitle(getString(if (editingPoint == null) R.string.interest_add else R.string.interest_alter))
        titleBar.addRightText(getString(R.string.save)) { save() }
        val point = editingPoint
        if (point != null) {
            etName.content = point.name
            etDesc.content = point.desc
        } else {
            etName.content = intent.getStringExtra(EXTRA_NAME).orEmpty()
        }
    }

    private fun save() {
        val name = etName.content.orEmpty().trim()
        if (TextUtils.isEmpty(name)) {
            ToastManager.showText("请输入兴趣点名称", false)
            return
        }
        val desc = etDesc.content.orEmpty()
        try {
            var point = editingPoint
            if (point != null) {
                point.name = name
                point.desc = desc
                InterestPointDB.getInstace().updateInterestPoint(point, hashMapOf<String, Any>(
                        InterestPoint.FIELD_NAME to name, InterestPoint.FIELD_DESCRIPTION to desc))
            } else {
                point = InterestPoint()
                point.name = name
                point.desc = desc
                point.latitude = intent.getDoubleExtra(EXTRA_LATITUDE, 0.0)
                point.longitude = intent.getDoubleExtra(EXTRA_LONGITUDE, 0.0)
                point.elevation = intent.getFloatExtra(EXTRA_ALTITUDE, 0f)
                point.folderId = intent.getIntExtra(EXTRA_FOLDER_ID, 0)
                point.time = System.currentTimeMillis()
                point = InterestPointDB.getInstace().add(point)
            }
            if (intent.getBooleanExtra(EXTRA_RETURN_RESULT, false)) {
                setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_POINT, point))
            }
            finish()
        } catch (e: SQLException) {
            e.printStackTrace()
            ToastManager.showText(getString(R.string.interest_save_failure), false)
        }
    }
}
