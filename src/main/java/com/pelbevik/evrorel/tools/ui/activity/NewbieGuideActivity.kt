/*
 * Runs a four-page onboarding flow that gathers a user's profile and preferences into one
 * RecommendInterestedInfo and submits it. The pages are custom views held in a list and shown by a
 * pager with swiping turned off, so the page only changes through each page's completion listener
 * or the back button. Each listener copies its page's fields into the shared info object before
 * moving on. The last page sends the save request; on success the activity finishes and records
 * that the guide was saved. Camera and gallery results come back through onActivityResult, go
 * through cropping, and the cropped picture is uploaded in the background, with the returned id
 * handed back to the first page.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.RecommendInterestedInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityNewbieGuideBinding
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.views.NewbieGuideFourView
import com.pelbevik.evrorel.tools.ui.views.NewbieGuideOneView
import com.pelbevik.evrorel.tools.ui.views.NewbieGuideThreeView
import com.pelbevik.evrorel.tools.ui.views.NewbieGuideTwoView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File

/**
 * 新手引导页
 */
class NewbieGuideActivity : BaseActivity() {

    /**
     * The three request codes are produced by RequestCodeGenerator when the companion is first
     * used, not fixed literals, and onActivityResult tells returns apart only by comparing against
     * them.
     */
    companion object {
        const val EXTRA_IS_NEW_USER = "EXTRA_IS_NEW_USER"

        /** 拍照录像 */
        val REQUEST_CODE_TACK_PICTURE = RequestCodeGenerator.generate()

        /** 本地相册 */
        val REQUEST_CODE_APP_GALLERY = RequestCodeGenerator.generate()

        /** 拍照编辑 */
        val REQUEST_CODE_CROP = RequestCodeGenerator.generate()

        fun launch(context: Context, isNewUser: Boolean) {
            val starter = Intent()
            starter.setClass(context, NewbieGuideActivity::class.java)
            starter.putExtra(EXTRA_IS_NEW_USER, isNewUser)
            IntentUtil.startActivity(context, starter)
        }
    }

    /**
     * Read lazily from the launch intent; an intent without the extra counts as not a new user.
     */
    private val isNewUser by lazy { intent.getBooleanExtra(EXTRA_IS_NEW_USER, false) }
    private val pages = ArrayList<View>()
    /**
     * Shared accumulator: each page writes only its own fields, so going back and completing a
     * page again overwrites what it wrote before.
     */
    private val interestedInfo = RecommendInterestedInfo()

    private var authInfo: AuthInfo? = null


    private var cropPath: String? = null
    /**
     * An empty path is ignored; a non-empty one is stored and the upload starts at once, and
     * uploadPic reads the path stored here.
     */
    private fun setCropPath(cropPath: String) {
        if (!TextUtils.isEmpty(cropPath)) {
            this.cropPath = cropPath
            uploadPic()
        }
    }

    private var adapter: GuideViewPagerAdapter? = null

    private lateinit var binding: ActivityNewbieGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewbieGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setLightMode(mActivity, true)
        // Fetched before initViews because the first page is given this value there.
        authInfo = AuthManager.getInstance().authInfo
        // initViews fills the pages list before setupPager hands that list to the adapter; in the
        // other order the pager would start with no pages.
        initViews()
        setupPager()
    }

    private fun setupPager() {
        adapter = GuideViewPagerAdapter(pages)
        binding.vpGuide.adapter = adapter
        // With user input off, page changes come only from nextPage and previousPage.
        binding.vpGuide.isUserInputEnabled = false
    }

    private fun nextPage() {
        val currentItem = binding.vpGuide.currentItem
        // Index 3 is the last of the four pages, so on the last page this does nothing; completing
        // that page submits instead.
        if (currentItem < 3) {
            binding.vpGuide.currentItem = currentItem + 1
        }
    }

    private fun previousPage() {
        val currentItem = binding.vpGuide.currentItem
        // On the first page back does nothing, and since onBackPressed never calls super, the back
        // button never closes this screen.
        if (currentItem > 0) {
            binding.vpGuide.currentItem = currentItem - 1
        }
    }

    override fun onBackPressed() {
        previousPage()
    }

    private fun initViews() {
        val oneView = NewbieGuideOneView(this, null)
        val twoView = NewbieGuideTwoView(this, null)
        val threeView = NewbieGuideThreeView(this, null)
        val fourView = NewbieGuideFourView(this, null)
        // -1 for width and height is MATCH_PARENT, so every page fills the pager; the one params
        // object is shared by all four views.
        val lp = RelativeLayout.LayoutParams(
            -1, -1
        )
        oneView.layoutParams = lp
        twoView.layoutParams = lp
        threeView.layoutParams = lp
        fourView.layoutParams = lp

        pages.clear()
        pages.add(oneView)
        pages.add(twoView)
        pages.add(threeView)
        pages.add(fourView)

        // Only the first page gets its data here; the fourth page gets its data later, once page
        // three completes.
        oneView.setData(authInfo, isNewUser)

        oneView.setOnPageCompleteListener {
            interestedInfo.picId = it.picId
            interestedInfo.nickName = it.nickName
            interestedInfo.gender = it.gender
            nextPage()
        }
        twoView.setOnPageCompleteListener { d, isNext ->
            interestedInfo.ageStart = d.ageStart
            interestedInfo.ageEnd = d.ageEnd
            interestedInfo.sportTypes = d.sportTypes
            if (isNext) {
                nextPage()
            } else {
                previousPage()
            }
        }
        threeView.setOnPageCompleteListener { d, isNext ->
            interestedInfo.experienceGoal = d.experienceGoal
            if (isNext) {
                nextPage()
                // The fourth page is filled after advancing, using the sport types chosen on page
                // two; a null list is passed as an empty one.
                fourView.setData(interestedInfo.sportTypes ?: ArrayList())
            } else {
                previousPage()
            }
        }
        fourView.setOnPageCompleteListener { d, isNext ->
            interestedInfo.focksUserIds = d.focksUserIds
            if (isNext) {
                submitPreferences()
            } else {
                previousPage()
            }
        }
    }

    private fun submitPreferences() {
        showLoading("")
        UserAPI.savePreferences(mActivity, interestedInfo, object : HttpCallback<Boolean>() {
            override fun onAfterUIThread(
                t: Boolean?, resultCode: Int, errorInfo: String?, e: Exception?
            ) {
                dismissLoading()
                // Success needs both a true body and result code 0; any other outcome shows the
                // error text and keeps the user on the last page.
                if (t == true && resultCode == 0) {
                    finish()
                    SpUtils.saveNewbieGuideSaved(true)
                } else {
                    ToastUtil.showToastInfo(errorInfo, true)
                }
            }
        })
    }

    private fun uploadPic() {
        doAsync {
            // The upload runs off the main thread; a returned id above 0 is treated as success.
            val picId = AppUtil.commitTeamIcon(mActivity, cropPath)
            uiThread {
                if (picId > 0) {
                    // The cropped file is deleted only after a successful upload; on failure it
                    // stays on disk.
                    FileUtil.deleteFile(cropPath)
                    val v = pages[0] as? NewbieGuideOneView
                    // post queues the avatar update on the page's own message queue instead of
                    // running it right away.
                    v?.post {
                        v.updateAvatar(picId)
                    }
                } else {
                    ToastUtil.showToastInfo(R.string.articlecommentdialog_1701866222140_1, true)
                }
            }
        }
    }

    inner class GuideViewPagerAdapter(private val views: List<Any>) :
        RecyclerView.Adapter<GuideViewPagerAdapter.ViewHolder>() {
        override fun getItemCount(): Int {
            return views.size
        }

        /**
         * Using the position as view type makes onCreateViewHolder pick the matching page, e.g.
         * type 2 yields the third page's view.
         */
        override fun getItemViewType(position: Int): Int {
            return position
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Each page is a fixed view; nothing to bind
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The holder wraps the existing page view instead of inflating a new one, so each view
            // type must map to exactly one page.
            return ViewHolder(views[viewType])
        }

        /**
         * The stored views are cast to View here, so every entry in the list must be a View.
         */
        inner class ViewHolder(val view: Any) : RecyclerView.ViewHolder(view as View)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A camera result with a non-empty path is sent on to cropping, which returns with
        // REQUEST_CODE_CROP.
        if (requestCode == REQUEST_CODE_TACK_PICTURE) {
            //拍照或录像回来
            val filePaths =
                PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data)
            if (!TextUtils.isEmpty(filePaths)) {
                AppUtil.gotFullImage(mActivity, filePaths, REQUEST_CODE_CROP)
            }
        } else if (requestCode == REQUEST_CODE_APP_GALLERY) {
            //本地相册回来
            val filePaths = PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data)
            // Only the first picked item is sent to cropping; any others are ignored.
            if (filePaths.isNotEmpty()) {
                //裁剪
                AppUtil.gotFullImage(
                    mActivity,
                    filePaths[0].localFilePath,
                    REQUEST_CODE_CROP
                )
            }
        } else if (requestCode == REQUEST_CODE_CROP) {
            //裁剪完成回来
            val pathNameArray = PhotoPickUtil.onCropPhotoResult(data)
            // The path is taken from index 1, so the array needs at least two entries, and the
            // file must exist before the upload starts.
            if (pathNameArray != null && pathNameArray.size > 1) {
                val localPhotoFile = File(pathNameArray[1])
                if (localPhotoFile.exists()) {
                    setCropPath(pathNameArray[1])
                }
            }
        }
    }
}
