package com.pelbevik.evrorel.tools.ui.activity.forum

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelbevik.android.entity.input.TrackInfo
import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.evrorel.domain.events.EventCatchExceptionAndWillExistSoon
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.adapter.DelegatingListAdapter
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.service.PostEditService
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.VideoMusicSelectActivity
import com.pelbevik.evrorel.tools.ui.dialog.ParagraphEditDialog
import com.pelbevik.evrorel.tools.ui.dialog.ParagraphListDialog
import com.pelbevik.evrorel.tools.ui.dialog.PicSourceSelectDialog
import com.pelbevik.evrorel.tools.ui.dialog.SortParagraphDialog
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity
import kotlinx.android.synthetic.main.activity_post_edit.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import melvenix.O00000Oo_2
import melvenix.api.RTApi
import melvenix.api.RTProxyImpl
import melvenix.toolbar.HorizontalRTToolbar
import java.util.LinkedList

class PostEditActivity : TemplateActivity() {

    private var richEditor: O00000Oo_2? = null

    private var contentAdapter: DelegatingListAdapter<TravelContent>? = null

    private lateinit var mPostEditHeadView: PostEditHeadView

    private var trackInfos: Array<TrackInfo>? = null

    private var sendButton: TextView? = null

    private var layoutManager: LinearLayoutManager? = null

    //历史游记的对象，继续编辑时使用
    private var articleInfo: TravelArticleInfo? = null

    private var cityId: Long? = null
    private var autoCacheEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_edit)
        //创建RTEditor
        richEditor = O00000Oo_2(RTApi(this, RTProxyImpl(this)), savedInstanceState)
        //创建RTToolbar
        val toolbar = this.findViewById<HorizontalRTToolbar>(R.id.rte_toolbar)
        richEditor?.O000000o(toolbar)
        rte_toolbar.setEffectSelectedChangeListener(object : HorizontalRTToolbar.O00000Oo_2 {
            override fun O000000o() {
                val focusEdit = contentEdit
                // The text is reread only when a range is selected. With a bare cursor (start ==
                // end), the toolbar change leaves currentContent untouched.
                if (focusEdit != null && focusEdit.selectionStart != focusEdit.selectionEnd) {
                    currentContent?.text = readText(focusEdit)
                }
            }

        })
        // The format toolbar starts hidden. btnFormat toggles it, and the button's selected state
        // follows its visibility.
        rte_toolbar.visibility = View.GONE
        if (savedInstanceState != null) {
            val articleInfoStr = savedInstanceState.getString("BUNDLE_KEY_ARTICLEINFO")
            if (articleInfoStr != null && articleInfoStr.isNotEmpty()) {
                articleInfo = JsonUtil.readClass(articleInfoStr, TravelArticleInfo::class.java)
                // cityId is read only when an article was restored. It falls back to -1 if the key
                // is absent.
                cityId = savedInstanceState.getLong("BUNDLE_KEY_POST_ID", -1L)
            }
        }
        mPostEditHeadView = PostEditHeadView(this)
        mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).setListener(object : TravelNotesBgMusicView.PlayerListener {
            override fun onSelect(musicView: TravelNotesBgMusicView, selectionIndex: Int) {
                // An index of -1 opens the music picker, the same as onAdd.
                if (selectionIndex == -1) {
                    VideoMusicSelectActivity.start(this@PostEditActivity, musicInfo, TYPE_TRACK)
                }
            }

            override fun onAdd(musicView: TravelNotesBgMusicView) {
                VideoMusicSelectActivity.start(this@PostEditActivity, musicInfo, TYPE_TRACK)
            }

            override fun onRemove(musicView: TravelNotesBgMusicView) {
                applyMusic(null)
            }

        })
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Items are laid out from the bottom, so short content sits against the lower edge of the
        // list.
        layoutManager?.stackFromEnd = true
        rvContent.layoutManager = layoutManager
        contentAdapter = DelegatingListAdapter(ContentAdapter())
        contentAdapter?.O00000Oo(mPostEditHeadView)
        rvContent.adapter = contentAdapter
        titleBar.addBackButton(this)
        val imageSize = resources.getDimensionPixelSize(R.dimen.titlebar_height)
        sendButton = titleBar.addRightTextWithMargin("排序", R.mipmap.titlebar_post_sort, 0, {
            // The dialog gets only what nonEmptyContent returns. Since contents is then replaced
            // by the sorted result, any item outside that list is gone after sorting.
            val nonEmptyContents = nonEmptyContent
            SortParagraphDialog(mActivity, nonEmptyContents, object : SortParagraphDialog.SortResultListener {
                override fun onSorted(sortedContent: List<TravelContent>) {
                    // This is the same lock taken when the paragraph list is built, so clear and
                    // addAll run together and no reader sees the list emptied halfway.
                    synchronized(contents) {
                        contents.clear()
                        contents.addAll(sortedContent)
                        setContents(contents)
                        contentAdapter?.notifyDataSetChanged()
                    }
                }
            }).show()
        }, 0, (imageSize * 0.2).toInt())
        //图片
        btnAddImage.setOnClickListener {
            PicSourceSelectDialog(mActivity, "选择照片", object : PicSourceSelectDialog.PicSourceListener {
                override fun onPhonePicture() {
                    SelectImagesByAllTimeActivity.launchForResult(mActivity, 50, -1, false, TYPE_ARTICLE, false, null, null, false)
                }

                override fun onCloudPicture() {
                    SelectCloudImageActivity.start(mActivity, true, 50, -1, TYPE_OUTING)
                }

            }).show()
        }
        //视频
        btnAddVideo.setOnClickListener {
            PicSourceSelectDialog(mActivity, "选择视频", object : PicSourceSelectDialog.PicSourceListener {
                override fun onPhonePicture() {
                    SelectImagesByAllTimeActivity.launchForResult(mActivity, 1, -1, true, TYPE_ROUTE, true, null, null, false)
                }

                override fun onCloudPicture() {
                    SelectCloudImageActivity.start(mActivity, false, 1, -1, TYPE_OUTING)
                }
            }).show()
        }
        //添加段落
        btnAddParagraph.setOnClickListener {
            ParagraphEditDialog(mActivity, null, object : ParagraphEditDialog.ParagraphEditListener {
                override fun onDelete() {

                }

                override fun onSave(newContent: String) {
                    // Empty text from the dialog adds nothing.
                    if (newContent.isNotEmpty()) {
                        val radioContent = TravelContent()
                        radioContent.paragraph = newContent
                        addContent(radioContent)
                    }
                }

            }).show()
        }
        //段落列表
        btnHaveParagraph.setOnClickListener {
            val contentList = LinkedList<ParagraphListDialog.ParagraphInfo>()
            synchronized(contents) {
                for (index in 0 until contents.size) {
                    val content = contents[index]
                    // Only type 1 items are listed, but each keeps its index in the full contents
                    // list. For [text, image, paragraph], the paragraph is listed with index 2.
                    if (content.type == 1) {
                        val paragraphInfo = ParagraphListDialog.ParagraphInfo(content.paragraph, index)
                        contentList.add(paragraphInfo)
                    }
                }
            }
            ParagraphListDialog(mActivity,
                    contentList,
                    object : ParagraphListDialog.OnParagraphSelectListener {
                        override fun onParagraphSelected(selectionIndex: Int) {
                            // The selected index is the item's position in contents, passed on one
                            // higher. A paragraph at contents[3] is applied as 4.
                            applyEditMode(selectionIndex + 1)
                        }
                    }
            ).show()
        }
        //显示/隐藏格式工具栏
        btnFormat.setOnClickListener {
            findViewById<RelativeLayout>(R.id.rte_toolbar).apply {
                if (visibility == View.GONE) {
                    btnFormat.isSelected = true
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                    btnFormat.isSelected = false
                }
            }
        }
        hideContentView()
        //滚动时隐藏段落列表按钮，停止后按需显示
        rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // While the list moves, the paragraph button is hidden. Once idle, it shows
                    // again only if isTrackAttached is true.
                    RecyclerView.SCROLL_STATE_SETTLING ->
                        if (btnHaveParagraph.visibility == View.VISIBLE) btnHaveParagraph.visibility = View.GONE
                    RecyclerView.SCROLL_STATE_IDLE ->
                        btnHaveParagraph.visibility = if (isTrackAttached) View.VISIBLE else View.GONE
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // Dragging also pauses the background music in the head view.
                        mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).pause()
                        if (btnHaveParagraph.visibility == View.VISIBLE) btnHaveParagraph.visibility = View.GONE
                    }
                }
            }
        })
        PostEditService.start(this, serviceConnection, title)
    }

    override fun onDestroy() {
        // The music view is released before the activity's own teardown runs.
        mPostEditHeadView.findViewById<TravelNotesBgMusicView>(R.id.bgMusicView).release()
        super.onDestroy()
        richEditor?.O000000o()
        // The service is stopped with the same serviceConnection that was passed to start in
        // onCreate.
        PostEditService.stop(this, serviceConnection)
    }

    private var title = "游记"

    /**
     * 富文本  内容适配器
     */
    inner class ContentAdapter : MultiItemTypeAdapter<TravelContent>(mActivity, contents) {
        override fun getItemType(t: TravelContent?, position: Int): Int {
            // A null item maps to Integer.MAX_VALUE, which matches none of the four types
            // registered below (0 to 3).
            return t?.type ?: Integer.MAX_VALUE
        }

        init {
            // These keys match TravelContent.type. Type 1, the paragraph item, is also the type
            // the paragraph list filters on.
            addItemViewDelegate(0, RichTextEditorHost())
            addItemViewDelegate(1, ItemDelegateParagraph())
            addItemViewDelegate(2, ItemDelegateImage())
            addItemViewDelegate(3, ItemDelegateVideo())
        }


    }

    /**
     * Delivered on the main thread. The article is cached each time this event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventCatchExceptionAndWillExistSoon) {
        cacheArticle(true, false)
    }
}
