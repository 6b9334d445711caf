/*
 * Shows one location picture's details above its comment list, with a bottom bar for liking,
 * commenting, replying and picking emoticons. The picture head view and the like/comment title
 * view are list headers over a paged comment source. onFirstResume reads the launch extras, binds
 * any passed detail at once, then reloads it by id; each successful load rebinds the header, like
 * state, comment source and menu. Likes and comments both go through submitAction, and
 * PraiseCommentCallback updates the screen and posts change events. Event bus handlers refresh the
 * list after a comment deletion and start a reply when a comment is tapped.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import cn.jzvd.JZVideoPlayer
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.CommentInfo
import com.pelbevik.android.entity.input.PositionFileDetail
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventCommentDelete
import com.pelbevik.evrorel.domain.events.EventFoundViewHairComment
import com.pelbevik.evrorel.domain.events.EventLocationPicPraiseCommentChanged
import com.pelbevik.evrorel.domain.events.EventPosPicDetailUpdate
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.models.Emoticon
import com.pelbevik.evrorel.tools.io.db.access.InputDraftDao
import com.pelbevik.evrorel.tools.io.db.access.LocationFileBaseDraftDB
import com.pelbevik.evrorel.tools.io.db.entity.InputDraft
import com.pelbevik.evrorel.tools.list.datasource.DynamicCommentDataSource
import com.pelbevik.evrorel.tools.list.itemview.DynamicCommentItemView
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.listview.adapter.DelegatingListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow as TitlePopup
import com.pelbevik.evrorel.tools.ui.views.EmoticonItemView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicZanTitleView
import com.pelbevik.evrorel.tools.ui.views.positionpic.PositionPicHeadView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import com.pelbevik.evrorel.tools.extensions.bottomIn
import com.pelbevik.evrorel.tools.extensions.bottomOut
import app.util.DelayedRunner
import app.util.MainHandler
import app.util.NetworkUtils
import app.toast.ToastManager
import kotlinx.android.synthetic.main.activity_location_pic_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * @description 找图片详情页
 */
class PositionPicDetailActivity : TemplateActivity(), View.OnClickListener {

    companion object {
        // 照片详情
        private const val EXTRA_PIC_DETAIL = "POS_PIC_DETAIL"

        // 照片Id
        private const val EXTRA_PIC_FILE_ID = "POS_PIC_FILE_ID"

        /**
         * Both extras are always written, even when positionDetail is null. onFirstResume then
         * falls back to the id, and with no detail and an id of zero or less nothing is loaded.
         */
        @JvmStatic
        fun start(context: Context, positionDetail: PositionFileDetail?, positionPicFileId: Long) {
            val intent = Intent()
            intent.setClass(context, PositionPicDetailActivity::class.java)
            intent.putExtra(EXTRA_PIC_DETAIL, positionDetail)
            intent.putExtra(EXTRA_PIC_FILE_ID, positionPicFileId)
            IntentUtil.startActivity(context, intent)
        }

    }

    /**
     * Loaded on first use, which only happens when bindPraise is asked to animate after a
     * successful like.
     */
    private val animation by lazy { AnimationUtils.loadAnimation(this, R.anim.anim_praise) }

    /** 照片详情 */
    private var positionDetail: PositionFileDetail? = null

    /**
     * Read in onFirstResume. It is used as the load id, and as the comment data id only while no
     * detail with a base is present.
     */
    private var picFileId: Long = 0

    /** 评论列表适配器 */
    private var commentAdapter: CommentAdapter? = null

    /** 图片title信息View */
    private val mPositionPicHeadView by lazy {
        // Created once and added as the first list header in initCommentList. bindDetail refills
        // it on every load.
        PositionPicHeadView(this@PositionPicDetailActivity)
    }

    /**
     * Added as a header after the adapter is handed to the list helper. It shows the like users
     * and the comment count, which is updated from the data source's total.
     */
    private val vDynamicZanView by lazy {
        DynamicZanTitleView(this)
    }


    /** 弹出式菜单*/
    private val titlePopup by lazy { TitlePopup(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) }

    /** 右方按钮按钮图片 */
    private val rightImageView by lazy {
        // The icon is added to the title bar only on first access, which happens in loadDetail's
        // callback. Until the first response arrives there is no more-button; after it, the button
        // is shown on success and hidden on failure.
        titleBar.addRightIcon(R.drawable.btn_other_more, View.OnClickListener {
            titlePopup.show(titleBar, true)
        })
    }


    /** 显示点赞数 */
    private fun setPraiseNum(praiseNum: Int) {
        tvPicPraiseNum.text = "$praiseNum"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_pic_detail)
        // iniView switches the list to a linear layout and wires the views before initCommentList
        // installs the adapter and headers.
        iniView()
        initCommentList()
    }

    /** 初始化评论列表 */
    private fun initCommentList() {
        commentAdapter = CommentAdapter(mActivity)
        // Wrapping the comment adapter in DelegatingListAdapter is what allows the header views to
        // be placed above the comments.
        val adapter = DelegatingListAdapter(commentAdapter!!)

        // 添加头部view
        adapter.addHeaderView(mPositionPicHeadView)
        rvPosPicList.recyclerView.addItemDecoration(DividerItemDecoration(mActivity))
        // 设置适配器
        (rvPosPicList as EvrorelRecyclerView<List<DynamicCommentInfo>>).mvcHelper.setAdapter(adapter)
        adapter.addHeaderView(vDynamicZanView)

    }

    /**
     * Holds this activity and reads positionDetail at tap time, so a menu choice always acts on
     * the most recently loaded detail.
     */
    private val titleMenuListener = TitleMenuClickListener(this)

    /** 判断当前照片是否被当前用户创建*/
    private fun isDetailOwner(): Boolean {
        // Returns false when there is no detail or no creator. Otherwise it compares the creator's
        // userId with the logged-in user's id.
        val isSelf = positionDetail?.creater != null && positionDetail?.creater?.userId == AuthManager.getInstance().userId
        return isSelf
    }

    /** 更新弹出菜单*/
    private fun setupMenu() {
        // Runs on every bindDetail. clearItems keeps reloads from stacking entries, so the menu
        // holds exactly one item: delete for the owner, report for anyone else.
        titlePopup.setOnItemSelectedListener(titleMenuListener)
        titlePopup.setMaxLineText(resources.getString(R.string.report))
        titlePopup.clearItems()
        if (isDetailOwner()) {
            titlePopup.addItem(TitleMenuItem(0, this@PositionPicDetailActivity, R.string.delete, R.drawable.btn_more_delete))
        } else {
            titlePopup.addItem(TitleMenuItem(0, this@PositionPicDetailActivity, R.string.report, R.drawable.btn_report))
        }
    }

    /** 菜单点击*/
    class TitleMenuClickListener(private val activity: PositionPicDetailActivity) : TitlePopup.ItemSelectedListener {

        override fun onItemSelected(item: TitleMenuItem, position: Int) {
            // Taps before any detail is known are ignored. The branch is chosen by the item's tag
            // text, which separates the delete entry from the report entry.
            val positionDetail = this.activity.positionDetail ?: return
            val tag = item.tag.toString()
            when (tag) {
                "删除" -> {
                    // A tap that AppUtil.isFastClick reports as too quick opens no dialog, so
                    // rapid taps cannot stack several confirmations.
                    if (AppUtil.isFastClick()) return
                    // A source of 1 to 4 picks a message saying that deleting here leaves the
                    // photo visible in its related dynamic, point of interest, mark point or post.
                    // Null or any other value keeps the plain confirmation.
                    val source = positionDetail.base?.source?.toInt()
                    var message = "确定删除该照片？"
                    when (source) {
                        1 -> message = "确定删除该照片？此处删除不会影响其在相关动态中的显示"
                        2 -> message = "确定删除该照片？此处删除不会影响其在相关兴趣点中的显示"
                        3 -> message = "确定删除该照片？此处删除不会影响其在相关标注点中的显示"
                        4 -> message = "确定删除该照片？此处删除不会影响其在相关帖子中的显示"
                    }
                    MessageDialog.showTwoButtonDialog(this.activity.mActivity,
                            "删除照片",
                            message,
                            "确定",
                            this.activity.getString(R.string.cancel),
                            object : ButtonDialog.ButtonListener {
                                override fun ok() {
                                    if (this@TitleMenuClickListener.activity.positionDetail != null) {
                                        // On confirm, the detail captured when the menu item was
                                        // chosen supplies the base id. It is sent as a one-element
                                        // list, and nothing happens when the base is null.
                                        val baseInfo = positionDetail.base
                                        if (baseInfo != null) {
                                            val list = ArrayList<Long>()
                                            list.add(baseInfo.id)
                                            this@TitleMenuClickListener.activity.deleteComments(list)
                                        }
                                    }
                                }

                                override fun cancel() {
                                }
                            })
                }
                "举报" -> {
                    val creater = positionDetail.creater
                    // Passes the picture's base id, the creator's userId or 0 when there is no
                    // creator, and the fixed value 56.
                    MessageDialog.showReportDialog(this.activity,
                            positionDetail.base.id, creater?.userId
                            ?: 0L, 56)
                }
            }
        }

    }

    private fun iniView() {
        ivReturnTop.setOnClickListener(this)
        btnSendComment.setOnClickListener(this)
        rvPosPicList.setLinearLayout(true)
        // The return-to-top button is visible only while the first visible position is above 0. It
        // hides again once the list is back at its top item.
        rvPosPicList.recyclerView.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(mActivity) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (this@PositionPicDetailActivity.rvPosPicList.firstVisibleItemPosition > 0) {
                    this@PositionPicDetailActivity.ivReturnTop.visibility = View.VISIBLE
                } else {
                    this@PositionPicDetailActivity.ivReturnTop.visibility = View.INVISIBLE
                }
            }
        })

        // 显示标题
        titleBar.setTitle("照片详情")
        titleBar.addBackButton(this@PositionPicDetailActivity as android.app.Activity)

        // 输入变化时保存草稿
        etPicCommentContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Runs on every edit, including text set in code. Before onFirstResume assigns
                // draft, saveDraft does nothing.
                saveDraft(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // The send key or Enter only hides the keyboard and consumes the event. A comment is sent
        // only through btnSendComment.
        etPicCommentContent.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                InputMethodUtil.hideSoftInput(mActivity, etPicCommentContent.windowToken)
                return@setOnEditorActionListener true
            }
            false
        }
        llPicPraisePart.setOnClickListener(this)
        send_emotion.setOnClickListener {
            if (lyEmoticon.visibility == View.VISIBLE) {
                // When the panel is open it slides out after 10 ms. Otherwise the keyboard is told
                // to hide first, and the panel slides in 100 ms later.
                DelayedRunner.runDelayed(10, true) {
                    lyEmoticon.bottomOut()
                }
            } else {
                InputMethodUtil.hideSoftInput(mActivity, etPicCommentContent.windowToken)
                DelayedRunner.runDelayed(100, true) {
                    lyEmoticon.bottomIn()
                }
            }
        }
        etPicCommentContent.setOnClickListener {
            // Tapping the text field closes the emoticon panel so the keyboard and the panel are
            // not both open.
            lyEmoticon.bottomOut()
        }
        // The panel starts gone, so the first tap on send_emotion takes the slide-in branch.
        lyEmoticon.visibility = View.GONE
        lyEmoticon.setItemListener(object : EmoticonItemView.OnEmoticonClickListener {
            // An emoticon of type -1 deletes backward through TextSpanUtil.animDelDown. Every
            // other type inserts its image resource at the cursor.
            @SuppressLint("SwitchIntDef")
            override fun onEmoticonClick(emoticon: Emoticon) {
                // -1 表示删除键
                when (emoticon.type) {
                    -1 -> TextSpanUtil.animDelDown(etPicCommentContent)
                    else -> TextSpanUtil.insertSystemEmoticon(etPicCommentContent, emoticon.resId)
                }
            }
        })
    }

    /**
     * Back closes the emoticon panel first. Otherwise the video player may handle the press, and
     * only when it does not does the activity finish.
     */
    override fun onBackPressed() {
        if (lyEmoticon.visibility == View.VISIBLE) {
            DelayedRunner.runDelayed(10, true) {
                lyEmoticon.bottomOut()
            }
        } else {
            if (JZVideoPlayer.backPress()) {
                return
            }
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        // Every click is logged before it is dispatched, including clicks the login check then
        // stops.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v)
        when (v.id) {
        // 发送评论内容
            R.id.btnSendComment -> {
                if (AuthManager.getInstance().checkLogin(this@PositionPicDetailActivity)) {
                    sendComment()
                }
            }
        // 回到顶部
            R.id.ivReturnTop -> {
                // Jumps to position 0, the picture head view.
                rvPosPicList.scrollToPosition(rvPosPicList.recyclerView, 0)
            }


        // 点赞
            R.id.llPicPraisePart -> {
                if (AuthManager.getInstance().checkLogin(this@PositionPicDetailActivity)) {
                    // A like is sent only when the network is usable, a detail is loaded and isZan
                    // is not 1. Liking an already liked picture does nothing, and this screen has
                    // no unlike path.
                    if (!NetworkUtils.isUseable()) {
                        ToastManager.showText(getString(R.string.network_connection_failure), false)
                        return
                    } else if (positionDetail != null && positionDetail!!.isZan != 1.toByte()) {
                        // The loading dialog shown here is dismissed by PraiseCommentCallback, or
                        // at once by submitAction when no detail is present.
                        showLoading(getString(R.string.track_select_text_1))
                        submitAction(1)
                    }

                }
            }
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // The as? cast yields null when the extra is missing or of another type, which sends
        // control to the id branch.
        positionDetail = intent.getSerializableExtra(EXTRA_PIC_DETAIL) as? PositionFileDetail
        picFileId = getIntentLong(EXTRA_PIC_FILE_ID, 0L)
        // 草稿ID
        var fileId = -1L

        // 如果编辑界面带过来查询详细信息
        if (positionDetail != null) {
            // 一进来就显示数据
            fileId = positionDetail!!.fetchPicId()
            // The passed detail is shown immediately, then refreshed from the server. The second
            // bindDetail installs a new data source and refreshes the list again.
            bindDetail(positionDetail!!)
            loadDetail(positionDetail!!.base.id)
        } else if (picFileId > 0) {
            // With only an id, the screen stays empty until the request returns.
            fileId = picFileId
            loadDetail(fileId)
        }

        // 读取评论草稿
        var draft = InputDraftDao.instance.queryById(6, fileId)
        // fileId stays -1 when there is neither a detail nor a positive id. The restored text is
        // set before this.draft is assigned, so the text watcher's saveDraft sees null and does
        // not write the same text straight back.
        TextSpanUtil.spanText(etPicCommentContent, draft.content)
        this.draft = draft
    }

    /**
     * Null until onFirstResume loads it. While it is null, edits are not persisted.
     */
    private var draft: InputDraft? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventCommentDelete) {
        // Only deletions with viewType 4 and dataType 1 refresh the list. 4 is the view type
        // CommentAdapter passes to each comment item.
        if (event.viewType == 4 && event.dataType == 1) {
            rvPosPicList.mvcHelper.refresh()
        }
    }

    /** 保存草稿 */
    private fun saveDraft(content: String) {
        // Writes only when a draft is loaded and the text actually changed, stamping it with the
        // current time. Clearing the field after a sent comment stores an empty draft this way.
        if (draft != null && draft!!.content != content) {
            draft!!.content = content
            draft!!.time = System.currentTimeMillis()
            InputDraftDao.instance.createOrUpdate(draft!!)
        }
    }

    /**
     * Playback stops whenever the activity pauses, not only when it is destroyed.
     */
    override fun onPause() {
        super.onPause()
        //停止播放
        mPositionPicHeadView.stopVideo()
        JZVideoPlayer.releaseAllVideos()
    }

    /** 释放列表与视频 */
    override fun onDestroy() {
        // The list helper is released before super.onDestroy, and all players are released again
        // in case onPause did not run first.
        rvPosPicList.mvcHelper.destory()
        JZVideoPlayer.releaseAllVideos()
        super.onDestroy()
    }


    /**
     * 绑定数据
     */
    private fun bindDetail(detail: PositionFileDetail) {
        // 设置头部数据
        mPositionPicHeadView.setData(detail)
        // 点赞与评论
        bindPraise(detail, false)

        // Starts from the detail's commentNum. The data source's callback then overwrites it with
        // the total it reports.
        vDynamicZanView.setCommentNum(detail.commentNum)
        // 加载评论数据
        (rvPosPicList as EvrorelRecyclerView<List<DynamicCommentInfo>>).mvcHelper.setDataSource(DynamicCommentDataSource(mActivity, detail.base.id, object : DynamicCommentDataSource.TotalCountCallback {
            override fun onTotalCount(totalCount: Int) {
                vDynamicZanView.setCommentNum(totalCount)
            }
        }))
        // Each bind installs a fresh data source, rebuilds the menu for the current owner and
        // reloads the first page of comments.
        setupMenu()
        rvPosPicList.mvcHelper.refresh()
    }

    /**
     * 请求数据
     */
    private fun loadDetail(fileId: Long) {
        // The request passes the fixed byte 2. On errorCode 0 with a detail, it becomes the
        // current detail and is rebound; otherwise the more-button is hidden and the server's
        // text, or a default retry message when it is empty, is shown.
        PositionHttpApi.requestPositionFileInfo(mActivity, fileId, 2.toByte(), object : HttpCallback<PositionFileDetail>() {
            override fun onAfterUIThread(detail: PositionFileDetail?, errorCode: Int, errorDesc: String?, t: Exception?) {
                if (errorCode == 0 && detail != null) {
                    rightImageView.visibility = View.VISIBLE
                    this@PositionPicDetailActivity.positionDetail = detail
                    bindDetail(detail)
                }else {
                    rightImageView.visibility = View.GONE
                    ToastManager.showText(if (errorDesc.isNullOrEmpty()) "数据请求失败，请返回重试!" else errorDesc, true)
                }
            }
        })

    }

    /**
     * 显示点赞效果
     */
    private fun bindPraise(positionFileDetail: PositionFileDetail?, showAnim: Boolean) {
        // A null detail shows 0 likes with the not-liked icon, and it does not touch the
        // like-title view or animate.
        if (positionFileDetail == null) {
            setPraiseNum(0)
            ivPiclPraise.setImageResource(R.drawable.ic_found_praise)
            return
        }
        vDynamicZanView.bindPositionDetail(positionFileDetail)

        // 显示具体的点赞数量
        setPraiseNum(positionFileDetail.zanNum.toInt())
        // isZan equal to 1 selects the liked icon; any other value shows the plain praise icon.
        if (positionFileDetail.isZan == 1.toByte()) {
            ivPiclPraise.setImageResource(R.mipmap.ic_has_praised_pre)
        } else {
            ivPiclPraise.setImageResource(R.drawable.ic_found_praise)
        }
        // 点赞动画
        if (showAnim) {
            ivPiclPraise.startAnimation(animation)
        }
    }

    /**
     * 删除图片
     */
    private fun deleteComments(list: List<Long>) {
        // Despite the name, this removes the picture itself through updateCloudFileStatus with the
        // byte 2. The list always has one element here, from the delete confirmation.
        showLoading("请稍候...")
        PositionHttpApi.updateCloudFileStatus(mActivity, list, 2.toByte(), object : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(t: HttpResult?, errorCode: Int, errorDesc: String?, e: Exception?) {
                if (errorCode == 0) {
                    dismissLoading()
                    val list1 = list
                    var mPos = list1[0]
                    // On success the local draft row for that service id is removed, an update
                    // event carrying the id and 2 is posted, and the screen closes. On failure it
                    // stays open with a retry toast.
                    LocationFileBaseDraftDB.getInstace().removeForServiceId(mPos)
                    EventUtil.post(EventPosPicDetailUpdate(mPos, 2))
                    finish()
                } else {
                    ToastManager.showText("请求失败，请重试！", false)
                    dismissLoading()
                }
            }
        })
    }

    /**
     * 评论适配器
     */
    inner class CommentAdapter(context: Context) : BaseListAdapter<DynamicCommentInfo>(context, R.layout.itemview_dynamic_comment, LinkedList<DynamicCommentInfo>()) {

        /**
         * Each comment row gets the base id, or picFileId when no base is present, together with
         * view type 4, which matches the filter in the EventCommentDelete handler.
         */
        override fun convert(holder: ViewHolder, item: DynamicCommentInfo, pos: Int) {
            val dynamicCommentItemView = holder.getView<DynamicCommentItemView>(R.id.vDynamicComment)
            val dataId = when (true) {
                positionDetail?.base != null -> positionDetail!!.base.id
                else -> picFileId
            }
            dynamicCommentItemView.setData(item, 4, dataId)
        }
    }


    /**
     * 记录回复内容，并将光标移到末尾
     */
    private fun EditText.setEditTextCursor() {
        // Records the trimmed field text as commentText. buildCommentInfo later checks that the
        // field still contains this text to decide whether the comment is a reply.
        commentText = text.toString().trim { it <= ' ' }
        setSelection(length())
        requestFocus()
        InputMethodUtil.showSoftInput(mActivity, this)
    }


    //@用户
    private var atUserText = ""
    private var commentText = ""

    /**
     * 点击回复
     */
    private fun replyToComment(dynamicCommentInfo: DynamicCommentInfo) {
        if (etPicCommentContent != null) {
            // Existing at-user spans are deleted first, so replying to a second comment replaces
            // the earlier mention instead of adding another. The trailing space is part of
            // atUserText, which sendComment compares against the whole field.
            removeAtUserSpans(etPicCommentContent)
            atUserText = "${TextSpanUtil.getAtUserString(dynamicCommentInfo.commentUser.userId, dynamicCommentInfo.commentUser.nickName)} "
            TextSpanUtil.spanText(etPicCommentContent, atUserText)
            etPicCommentContent.setEditTextCursor()
        }
    }

    /**
     * 回复评论事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventFoundViewHairComment) {
        // Only events with currentViewType 1 start a reply. replyCommentId is stored after the
        // field is prepared.
        if (event.currentViewType == 1) {
            val dynamicCommentInfo = event.info
            replyToComment(dynamicCommentInfo)
            replyCommentId = event.info.commentInfo.commentId
        }
    }

    /**
     * Keeps the last replied comment's id. It is attached only while the field still contains
     * commentText.
     */
    private var replyCommentId = 0L

    private fun removeAtUserSpans(editText: EditText) {
        // Every AtUserSpan over the whole text is found, and each one's current start and end are
        // read again before its range is deleted.
        val editable = editText!!.getEditableText()
        val editTextLength = editText!!.length()
        val spans = editable.getSpans(0, editTextLength, TextSpanUtil.AtUserSpan::class.java)
        if (spans != null && spans.isNotEmpty()) {
            for (span in spans) {
                val start = editText!!.getEditableText().getSpanStart(span)
                val end = editText!!.getEditableText().getSpanEnd(span)
                editText!!.getEditableText().delete(start, end)
            }
        }
    }

    /** 发送评论 */
    private fun sendComment() {
        // A field holding only the @user prefix counts as empty. For example, if the field holds
        // only the "@Name " text put there when the reply started, the comment is rejected.
        if (TextUtils.isEmpty(EditTextUtil.getText(etPicCommentContent)) || (!TextUtils.isEmpty(atUserText)
                        && etPicCommentContent.text.toString() == atUserText)) {
            // 提示用户输入内容
            ToastManager.showText(getString(R.string.app_comment_0), false)
        } else if (!NetworkUtils.isUseable()) {
            // 提示网路异常，稍后重试
            ToastManager.showText(getString(R.string.network_connection_failure), false)
        } else {
            // Once the text and network checks pass, the panel slides out, loading is shown and a
            // type 0 comment is submitted.
            DelayedRunner.runDelayed(10, true) {
                lyEmoticon.bottomOut()
            }
            showLoading(getString(R.string.message_send_text_1))
            submitAction(0)
        }
    }

    /**
     * Type 0 is a comment and type 1 a like, as the callers pass them. Without a detail nothing is
     * sent and the loading dialog is dismissed at once. The target is the detail's base id.
     */
    private fun submitAction(type: Byte) {
        if (positionDetail != null) {
            val info = buildCommentInfo(type)
            DynamicApi.sendCommentBySocket(positionDetail!!.base.id, info,
                    PraiseCommentCallback(positionDetail!!, info, this@PositionPicDetailActivity, type))
        } else {
            dismissLoading()
        }
    }

    private fun buildCommentInfo(type: Byte): CommentInfo {
        val info = CommentInfo()
        info.type = type
        info.businessType = 2
        // A like carries only the type and businessType 2, with no data id, content or reply id.
        if (type == 1.toByte()) {
            return info
        }
        info.dataId = when (true) {
            positionDetail?.base != null -> positionDetail!!.base.id
            else -> picFileId
        }
        // Example: a reply to a comment fills the field with the mention text and stores it in
        // commentText. If the user adds words after it, the field still contains commentText and
        // replyCommentId is attached; if the mention is deleted, the comment is sent as a plain
        // comment.
        if (!TextUtils.isEmpty(commentText) && etPicCommentContent.text.toString().contains(commentText)) {
            info.commentId = replyCommentId
        }
        info.commentContent = EditTextUtil.getText(etPicCommentContent)
        return info
    }


    /**
     * Holds the detail and info captured at send time, along with the activity that is updated
     * when the response arrives.
     */
    class PraiseCommentCallback(var detail: PositionFileDetail, val info: CommentInfo,
                                var activity: PositionPicDetailActivity,
                                val type: Byte) : OnResultTListener<Any> {

        override fun onResponse(responseCode: Short, errorCode: Int, errorDesc: String?, t: Any?) {
            // Errors 0 and 12003 both take the success path, and the UI work is posted to the main
            // handler. For a comment, result[0] is the new count and result[1] the new comment id;
            // for a like, result[0] is the new like count.
            if (errorCode == 0 || errorCode == 12003) {
                MainHandler.post( {
                    val result = t as Array<Any>
                    if (type == 0.toByte()) {// 只有当评论内容评论，才需要清空数据
                        // Clearing the field also fires the text watcher, which saves an empty
                        // draft.
                        activity!!.etPicCommentContent.setText("")
                        activity!!.rvPosPicList.mvcHelper.refresh()
                        info!!.commentId = result[1] as Long
                        val count = (result[0] as Int)
                        EventUtil.post(EventLocationPicPraiseCommentChanged(0, count, detail.base.id))
                    } else { //  点赞返回
                        val authInfo = AuthManager.getInstance().authInfo
                        if (authInfo != null && activity!!.positionDetail != null) {
                            var ext = detail.ext
                            if (ext != null) {
                                // The like state changes only when ext is non-null. The current
                                // user is put first in zanUsers, ahead of any existing users,
                                // before the view is rebound with the animation.
                                detail.zanNum = result[0] as Int
                                detail.isZan = 1

                                val zanUsers = ext!!.zanUsers
                                val info = SimpleUserInfo(authInfo.userId, authInfo.nikeName, authInfo.picId)
                                val list = ArrayList<SimpleUserInfo>()
                                if (zanUsers != null) {
                                    Collections.addAll(list, *zanUsers)

                                }
                                list.add(0, info)
                                ext!!.zanUsers = list.toTypedArray()

                                // bindPraise reads the activity's current positionDetail, and the
                                // posted event uses the count just stored on detail.
                                activity!!.bindPraise(activity!!.positionDetail, true)

                                val count = detail.zanNum
                                EventUtil.post(EventLocationPicPraiseCommentChanged(1, count, detail.base.id))
                            }
                        }
                    }
                })

            } else if (type == 0.toByte()) {
                // Failures show a toast for the request type with the server's error text
                // appended.
                ToastManager.showText("评论失败:" + errorDesc, true)
            } else if (type == 1.toByte()) {
                ToastManager.showText("点赞失败:" + errorDesc, true)
            }
            // Loading is dismissed for every response, whether it succeeded or failed.
            activity!!.dismissLoading()
        }
    }
}
