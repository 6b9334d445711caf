package com.pelbevik.evrorel.tools.ui.activity.forum

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.TrackInfo
import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo
import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.android.model.MusicInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.adapter.DelegatingListAdapter
import com.pelbevik.evrorel.tools.service.PostEditService
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.guide.GuideUtil
import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.HashMap
import android.content.ServiceConnection
import android.graphics.Bitmap
import melvenix.toolbar.HorizontalRTToolbar

/**
 * 创建帖子
 *
 */
class PostEditActivity : TemplateActivity() {

    private var postId: Long = 0//帖子id

    private var articleInfo: TravelArticleInfo? = null
    private var articleBaseInfo: TravelArticleBaseInfo? = null
    private var contentAdapter: DelegatingListAdapter<TravelContent>? = null
    private val contents = ArrayList<TravelContent>()//文章内容
    private val postIds = ArrayList<Long>()
    private var articleTitle: String = "游记"
    private var articleIds: ArrayList<Long> = ArrayList()
    private var bgMusic: MusicInfo? = null//背景音乐
    private lateinit var mPostEditHeadView: PostEditHeadView//头部view
    private var haveParagraph = false
    private var isContentChanged = false
    private var isServiceBound = false

    private val hisPoints: ArrayList<Any> by lazy { ArrayList<Any>() }

    private var articleType = 2//游记类型
    private var cityId: Long? = null//所属城市id
    private var trackInfos: Array<TrackInfo>? = null//所属轨迹
    private var outingInfo: OutingBriefInfo? = null//行迹info
    private var isOuting = true//是否为行迹

    private var draftOnly = false
    private val draftSaveFailedTip = "保存到云端草稿失败，已保存到本地，下次发布或编辑会自动恢复"

    private var rtManager: melvenix.O00000Oo_2? = null
    //当前正在编辑的段落及其输入框
    private var editingContent: TravelContent? = null
    private var editingText: EditText? = null
    private var tvTitle: TextView? = null
    private var tvTip: TextView? = null
    private var tvCount: TextView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var postEditService: PostEditService? = null
    private var serviceConnection: ServiceConnection? = null
    private val sortGuide = GuideUtil("GuidePostEditSort", R.layout.guide_view_post_edit_sort, Gravity.BOTTOM)
    private val paragraphGuide = GuideUtil("GuidePostEditParagraph",
            R.layout.guide_view_post_edit_paragraph, Gravity.TOP)
    /**
     * SoftReference lets the garbage collector free cached bitmaps under memory pressure, so get()
     * on a cached entry may return null.
     */
    private val bitmapCache = HashMap<String, SoftReference<Bitmap>>()

    companion object {
        const val PLATE_ID = "plateId"
        const val EXTRA_POST_ID = "EXTRA_POST_ID"
        const val PLATE_NAME = "plateName"
        const val EXTRA_TRAVEL_TYPE = "EXTRA_TRAVEL_TYPE"//游记类型
        const val EXTRA_CITY_ID = "EXTRA_CITY_ID"//所属城市id
        const val EXTRA_OUTING_ID = "EXTRA_OUTIONG_ID"//行迹id
        const val EXTRA_COVER_ID = "EXTRA_COVER_ID"//封面id
        const val EXTRA_TRACK_ID = "EXTRA_TRACK_ID"//轨迹id
        const val EXTRA_TRACK_NAME = "EXTRA_TRACK_NAME"//轨迹名字
        const val EXTRA_RELATION_POSTS = "EXTRA_RELATION_POSTS"//关联帖子
        const val EXTRA_TRACK_POINTS = "EXTRA_TRACK_POINTS"//轨迹点
        const val BUNDLE_KEY_ARTICLEINFO = "BUNDLE_KEY_ARTICLEINFO"

        //加载游记参数
        const val MODE_1 = 1
        const val MODE_0 = 0
        const val MODE_2 = 2
        const val MODE_3 = 3
        const val BUNDLE_KEY_POST_ID = "BUNDLE_KEY_POST_ID"

        // Each code is produced by RequestCodeGenerator when the class initializes. Results must
        // be matched against these fields, never against number literals.
        private val REQUEST_CODE_1 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_2 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_3 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_4 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_5 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_6 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_7 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_8 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_9 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_10 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_11 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_12 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_13 = RequestCodeGenerator.generate()
        private val REQUEST_CODE_14 = RequestCodeGenerator.generate()
    }

    /**
     * 将输入框中的内容写回当前编辑的段落
     */
    private fun saveEditingText() {
        // Nothing is written when no input field is being edited. If editingText is set but
        // editingContent is null, the text is read and dropped.
        editingText?.let {
            editingContent?.text = readEditText(it)
        }
    }

    /**
     * Hides the formatting toolbar when a press lands outside both the toolbar and btnFormat.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val rteToolbar = findViewById(R.id.rte_toolbar) as HorizontalRTToolbar
        val btnFormat = findViewById(R.id.btnFormat) as ImageView
        val rect = getViewRect(rteToolbar)
        val rect1 = getViewRect(btnFormat)
        // Only ACTION_DOWN is checked, so a gesture can hide the toolbar at most once, at its
        // start.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            // rawX and rawY are screen coordinates, so they are tested against the screen rects
            // from getViewRect. A press on btnFormat is left alone here, so only presses outside
            // both views hide the toolbar.
            if ((!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) && !rect1.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                if (rteToolbar.visibility == View.VISIBLE) {
                    rteToolbar.visibility = View.GONE
                    btnFormat.isSelected = false
                }
            }
        }
        // The event is always passed on, so hiding the toolbar does not consume the tap. The
        // touched view still receives it.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 获取view在屏幕中的位置
     */
    private fun getViewRect(v: View): Rect {
        val loc = IntArray(2)
        v.getLocationOnScreen(loc)
        // A 100x40 view at screen (20, 300) gives Rect(20, 300, 120, 340). Rect.contains treats
        // right and bottom as exclusive.
        val r = Rect(loc[0], loc[1], loc[0] + v.width, loc[1] + v.height)
        return r
    }

}
