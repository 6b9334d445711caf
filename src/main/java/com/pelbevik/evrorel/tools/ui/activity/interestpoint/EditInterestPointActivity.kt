/*
 * Creates a new interest point, or edits the name and description of an existing one, and stores
 * it in the local interest point database. Callers use one of the launch helpers: they put a
 * position, name, folder and return flag into the intent, or launchEdit puts a whole point.
 * onCreate reads the point extra to choose edit or create mode. save writes the point and, if
 * asked, hands it back as RESULT_POINT before finishing. Companion accessors and the attachment,
 * type and icon setters give outside click handlers access to this activity's state.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.AttachFile
import com.pelbevik.evrorel.tools.business.models.InterestPoint
import com.pelbevik.evrorel.tools.business.models.InterestType
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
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
        /**
         * Writers and readers must use the same key. A key mismatch makes the read fall back to
         * its default, such as 0.0 latitude.
         */
        private const val EXTRA_POINT = "EXTRA_POINT"
        private const val EXTRA_LATITUDE = "EXTRA_LATITUDE"
        private const val EXTRA_LONGITUDE = "EXTRA_LONGITUDE"
        private const val EXTRA_ALTITUDE = "EXTRA_ALTITUDE"
        private const val EXTRA_NAME = "EXTRA_NAME"
        private const val EXTRA_FOLDER_ID = "EXTRA_FOLDER_ID"
        private const val EXTRA_RETURN_RESULT = "EXTRA_RETURN_RESULT"
        /** 保存后返回给调用者的兴趣点 */
        const val RESULT_POINT = "RESULT_POINT"
        private const val EXTRA_ATTACH_TYPE = "EXTRA_ATTACH_TYPE"
        private const val EXTRA_ATTACH_PATH = "EXTRA_ATTACH_PATH"

        /** 附件选择器各项的请求码 */
        val selectImages = RequestCodeGenerator.generate()
        /**
         * Each code is fixed once the companion object initialises, and it keeps that value for
         * the rest of the process.
         */
        val recordVideo = RequestCodeGenerator.generate()
        val takePhoto = RequestCodeGenerator.generate()
        /**
         * Private, so callers get it only through editRequestCode(). It is the same value the
         * returnResult launch passes to startActivityForResult.
         */
        private val editRequestCode = RequestCodeGenerator.generate()

        /** 编辑附属信息时重新选点的请求码 */
        @JvmStatic
        fun editRequestCode() = editRequestCode

        /** 附件列表末尾“添加附件”一项 */
        val attachPlaceholder = Any()

        /** 由轨迹点新建兴趣点，带上轨迹点的附件 */
        @JvmStatic
        fun launch(activity: Activity, latitude: Double, longitude: Double, name: String, attachType: PointAttachType?,
                   attachPath: String?, altitude: Float) {
            // Uses plain startActivity and sets neither EXTRA_FOLDER_ID nor EXTRA_RETURN_RESULT,
            // so save stores folder 0 and sets no result.
            val intent = Intent(activity, EditInterestPointActivity::class.java)
            intent.putExtra(EXTRA_LATITUDE, latitude)
            intent.putExtra(EXTRA_LONGITUDE, longitude)
            intent.putExtra(EXTRA_ALTITUDE, altitude)
            intent.putExtra(EXTRA_NAME, name)
            intent.putExtra(EXTRA_ATTACH_TYPE, attachType)
            intent.putExtra(EXTRA_ATTACH_PATH, attachPath)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun getMActivity(activity: EditInterestPointActivity): Activity = activity.mActivity

        @JvmStatic
        fun getAttachFiles(activity: EditInterestPointActivity): ArrayList<AttachFile> = activity.attachFiles

        @JvmStatic
        fun setLoading(activity: EditInterestPointActivity, loading: Boolean) {
            // runOnUiThread lets background code toggle the loading view; when called on the main
            // thread it runs at once.
            activity.runOnUiThread { if (loading) activity.showLoading() else activity.dismissLoading() }
        }

        /** 点选标签作为兴趣点名称 */
        @JvmStatic
        fun onTagClicked(activity: EditInterestPointActivity, tag: String?) {
            // A null tag clears the name field instead of keeping the old name.
            activity.etName.content = tag.orEmpty()
        }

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
            // Only with returnResult is the caller waiting, under editRequestCode, for the
            // RESULT_POINT that save sets.
            if (returnResult) activity.startActivityForResult(intent, editRequestCode) else activity.startActivity(intent)
        }

        @JvmStatic
        fun launch(activity: Activity, latitude: Double, longitude: Double, altitude: Float, returnResult: Boolean) {
            // Delegates with an empty name and folder 0, which save stores as the point's
            // folderId.
            launch(activity, latitude, longitude, altitude, "", 0, returnResult)
        }

        @JvmStatic
        fun launch(activity: Activity, latitude: Double, longitude: Double, returnResult: Boolean) {
            // Also fixes the altitude at 0f, so the new point's elevation is 0.
            launch(activity, latitude, longitude, 0f, "", 0, returnResult)
        }

        /** 编辑已有兴趣点 */
        @JvmStatic
        fun launchEdit(activity: Activity, point: InterestPoint) {
            val intent = Intent(activity, EditInterestPointActivity::class.java)
            // Whether this extra is present is what switches onCreate into edit mode.
            intent.putExtra(EXTRA_POINT, point)
            activity.startActivity(intent)
        }
    }

    /**
     * Non-null means edit mode. It selects the title, prefills both fields, and makes save update
     * instead of insert.
     */
    private var editingPoint: InterestPoint? = null
    /** 已添加的附件 */
    internal val attachFiles = ArrayList<AttachFile>()
    /** 选中的兴趣点类型 */
    private var interestType: InterestType? = null
    /** 自定义类型图标的编号，0为未自定义 */
    var customIconCount = 0
    private lateinit var etName: CommonEditLine
    private lateinit var etDesc: CommonEditLine

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_interest_point)
        etName = findViewById(R.id.interestName)
        etDesc = findViewById(R.id.interestDesc)
        // The launch helpers don't set EXTRA_POINT, so this returns null for them and the screen
        // stays in create mode.
        editingPoint = intent.getSerializableExtra(EXTRA_POINT) as InterestPoint?
        titleBar.addBackButton(this)
        titleBar.setTitle(getString(if (editingPoint == null) R.string.interest_add else R.string.interest_alter))
        titleBar.addRightText(getString(R.string.save)) { save() }
        val point = editingPoint
        if (point != null) {
            etName.content = point.name
            etDesc.content = point.desc
        } else {
            // New points start from EXTRA_NAME. The shorter launch variants pass an empty string,
            // and a missing extra also gives an empty field.
            etName.content = intent.getStringExtra(EXTRA_NAME).orEmpty()
        }
    }

    private fun save() {
        // Trimmed before the check, so a name like "  " becomes empty, shows the toast, and
        // nothing is saved.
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
                // The field map names only the name and description, the two values this screen
                // edits.
                InterestPointDB.getInstace().updateInterestPoint(point, hashMapOf<String, Any>(
                        InterestPoint.FIELD_NAME to name, InterestPoint.FIELD_DESCRIPTION to desc))
            } else {
                point = InterestPoint()
                point.name = name
                point.desc = desc
                // Missing extras give 0.0 coordinates, elevation 0 and folder 0. The time is the
                // save moment in epoch milliseconds.
                point.latitude = intent.getDoubleExtra(EXTRA_LATITUDE, 0.0)
                point.longitude = intent.getDoubleExtra(EXTRA_LONGITUDE, 0.0)
                point.elevation = intent.getFloatExtra(EXTRA_ALTITUDE, 0f)
                point.folderId = intent.getIntExtra(EXTRA_FOLDER_ID, 0)
                point.time = System.currentTimeMillis()
                // point is replaced by what add returns, and that object is the one handed back as
                // the result.
                point = InterestPointDB.getInstace().add(point)
            }
            // launchEdit never sets this flag, so only new points from a returnResult launch are
            // handed back.
            if (intent.getBooleanExtra(EXTRA_RETURN_RESULT, false)) {
                setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_POINT, point))
            }
            // Reached only after a successful write. On SQLException the activity stays open with
            // the input kept, so the user can save again.
            finish()
        } catch (e: SQLException) {
            e.printStackTrace()
            ToastManager.showText(getString(R.string.interest_save_failure), false)
        }
    }

    /** 添加一个附件 */
    fun addPointAttach(type: PointAttachType, path: String) {
        // Duplicates are kept: adding the same picture path twice gives two entries, and
        // showAttachSelector counts both.
        attachFiles.add(AttachFile(type, path))
    }

    /** 选定类型后关闭选择框 */
    fun onTypeSelected(dialog: BottomSheetDialog, type: InterestType) {
        // Overwrites any earlier choice and leaves customIconCount as it was.
        interestType = type
        dialog.dismiss()
    }

    /** 设置自定义图标编号 */
    fun applyCustomIconCount(type: InterestType, count: Int) {
        // Sets the type and the icon number in one call, whereas onTypeSelected changes only the
        // type.
        interestType = type
        customIconCount = count
    }

    /** 标签分页，每页一组标签按钮（页面由调用方建好） */
    class MyVPAdapter(val activity: EditInterestPointActivity, private val pages: List<View>) : PagerAdapter() {
        /**
         * The page list is fixed at construction; its size is read on each call.
         */
        override fun getCount() = pages.size

        /**
         * Each page is its own key, because instantiateItem returns the view itself.
         */
        override fun isViewFromObject(view: View, any: Any) = view == any

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Adds the prebuilt page instead of inflating one. destroyItem removes it, and the
            // same view object is added again when the page returns.
            container.addView(pages[position])
            return pages[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }
    }
}
