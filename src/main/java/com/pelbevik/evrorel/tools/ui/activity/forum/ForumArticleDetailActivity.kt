/*
 * Shows one forum post by hosting a ForumArticleDetailFragment in lyContainer, passing it the post
 * id, the shop flag and a flag saying it sits inside this activity. The comment image picker's
 * result comes back here and is posted as an ImageSelectedEvent. Statistics are sent on create and
 * on first resume, and pending BigImageViewer loads are cancelled on destroy.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.github.piasy.biv.BigImageViewer
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityForumArticleDetailBinding
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.ui.activity.RecordPictureOrVideoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity
import app.analytics.keys.UmengReporter as EventStatistics

class ForumArticleDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityForumArticleDetailBinding

    private var fragment: ForumArticleDetailFragment? = null
    private var postId: Long = 0
    private var showShop: Boolean = false

    companion object {
        const val EXTRA_POST_ID = "EXTRA_POST_ID"               // Long  帖子ID
        const val EXTRA_SHOW_SHOP = "EXTRA_SHOW_SHOP"           // Boolean  是否显示商店

        @JvmField
        val RequestCodeComment = RequestCodeGenerator.generate() // 评论时选图请求
        /**
         * Starts this screen; onCreate reads the two extras back and hands them to the fragment.
         */
        fun launch(context: Context, postId: Long, showShop: Boolean? = false) {
            IntentUtil.startActivity(context, Intent().also {
                it.setClass(context, ForumArticleDetailActivity::class.java)
                it.putExtra(EXTRA_POST_ID, postId)
                it.putExtra(EXTRA_SHOW_SHOP, showShop)
            })
        }

        const val EXTRA_IS_ACTIVITY = "isActivity"      //是否是activity页面显示引用
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Gallery selection wins: its first image is used if the list is non-empty. Otherwise
            // the first camera result with fileType 0 is converted. If neither exists, no event is
            // posted.
            RequestCodeComment -> {
                // 相册或相机
                val bean = SelectImagesByAllTimeActivity.getReturnImages(data).takeIf { it.isNotEmpty() }?.firstOrNull()
                ?: RecordPictureOrVideoActivity.parseResult(resultCode, data).find { it.fileType == 0 }?.toImageBean()
                bean?.let {
                    EventUtil.post(ImageSelectedEvent(it))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventStatistics.onEventNumAdd("ToPostDetail")
        binding = ActivityForumArticleDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra leaves postId at 0, and that 0 is passed to the fragment and to the
        // statistics call.
        postId = getIntentLong(EXTRA_POST_ID, 0L)
        showShop = getIntentBoolean(EXTRA_SHOW_SHOP, false)
        val bundle = Bundle().apply {
            putLong(EXTRA_POST_ID, postId)
            putBoolean(EXTRA_SHOW_SHOP, showShop)
            putBoolean(ForumArticleDetailActivity.EXTRA_IS_ACTIVITY, true)
        }
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // rather than added twice. Only a newly created fragment receives the bundle.
        fragment = supportFragmentManager.findFragmentById(R.id.lyContainer) as? ForumArticleDetailFragment
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment == null) {
            fragment = ForumArticleDetailFragment().apply { arguments = bundle }
            transaction.add(R.id.lyContainer, fragment!!)
        }
        transaction.show(fragment!!)
        transaction.commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        BigImageViewer.imageLoader().cancelAll()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // Runs once per activity instance, after onCreate has set postId.
        DynamicApi.saveEventStatistics(this, 0, 0, postId)
    }
}
