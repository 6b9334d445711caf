/*
 * Shows a preview of a post made from the images, title and text carried in the launching intent,
 * and signals confirmation back to the caller. Callers use launch, which packs the three extras
 * and starts this screen for a result. onCreate inflates the layout and builds the title-bar
 * header from the signed-in user's auth info. The extras are bound only on first resume. The
 * release button returns RESULT_OK and closes the screen.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityDynamicPreviewBinding
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean

/**
 * 分享预览
 */
class DynamicPreviewActivity : TemplateActivity() {

    private lateinit var binding: ActivityDynamicPreviewBinding

    companion object {
        const val EXTRA_FILE_LIST = "EXTRA_FILE_LIST"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_TEXT = "EXTRA_TEXT"

        /**
         * fileList, title and text may each be null. The result comes back to the calling activity
         * under requestCode.
         */
        fun launch(activity: Activity, fileList: ArrayList<ImageBean>?, title: String?, text: String?, requestCode: Int) {
            val intent = Intent()
            intent.setClass(activity, DynamicPreviewActivity::class.java)
            intent.putExtra(EXTRA_FILE_LIST, fileList)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_TEXT, text)
            IntentUtil.startActivityForResult(activity, intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the keyboard hidden on entry and lets the window resize if it appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding = ActivityDynamicPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // Runs after onCreate's setupViews, so binding is already initialised here.
        setData()
    }

    private fun setData() {
        // The safe cast yields null when the extra is missing or of another type, and that null is
        // passed on to the preview list.
        val fileList = intent.getSerializableExtra(EXTRA_FILE_LIST) as? ArrayList<ImageBean>
        binding.rvImages.setPreviewData(fileList)
        val title = intent.getStringExtra(EXTRA_TITLE)
        // isEmpty is true for both null and "", so either one hides the title view.
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = title
        } else {
            binding.tvTitle.visibility = View.GONE
        }

        val text = intent.getStringExtra(EXTRA_TEXT)
        if (!TextUtils.isEmpty(text)) {
            binding.tvTextView.visibility = View.VISIBLE
            binding.tvTextView.setMaxLines(1000)
            binding.tvTextView.spanTitle(text, true, "")
        } else {
            binding.tvTextView.visibility = View.GONE
        }
    }
    private var headView: UserInfoHeadView? = null
    private fun setupViews() {
        titleBar.addBackButton(mActivity)
        headView = UserInfoHeadView(mActivity)
        val padding = resources.getDimensionPixelSize(R.dimen.dp_3)
        headView?.setPadding(0, padding,0,padding)
        headView?.showAddFriendView(false)
        titleBar.setMidContainView(headView)
        AuthManager.getInstance().authInfo?.run {
            // vipLevel falls back to 0 when absent. No header data is set if authInfo is null.
            headView?.setData(userId, picId, nikeName, userName, (AuthManager.getInstance().authInfo?.vipLevel ?: 0), sex.toByte(), System.currentTimeMillis(), 1, headWidgetPicId)
        }

        binding.btnRelease.setOnClickListener {
            val intent = Intent()
            // The result intent carries no extras, so the caller learns only that the user
            // confirmed.
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
    }
}
