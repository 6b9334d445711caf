/*
 * Fills an album card from one DynamicInfo: a creator header, album details, an optional
 * description and a praise and comment bar. The album details come from parsing extInfo.data as
 * JSON into a TrackAlbum. bindInfo rewrites each part on every call, but some parts change only
 * when their data is present. Parts whose data is missing keep whatever an earlier bind left in
 * them. setViewType must come before bindInfo, because the type is handed to the praise bar during
 * the bind. Views are looked up through findCachedView's map, which clearCache empties.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelbevik.android.entity.input.TrackAlbum
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft
import com.pelbevik.evrorel.tools.ui.views.NineGridView
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicBaseView
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.TextSpanUtil

/**
 * 功能：主页轨迹相册动态信息
 */
class HomeDynamicTrackAlbumView : DynamicBaseView {
    /**
     * Holds the last non-null item bound. A null bind leaves this field and every view unchanged.
     */
    private var dynamicInfo: DynamicInfo? = null
    /**
     * Starts at 0. A change reaches the praise bar only on the next bindInfo.
     */
    private var viewType = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.itemview_home_dynamic_type_trackalbum, this)
    }

    override fun bindInfo(info: DynamicInfo?, currentLoginUserId: String?) {
        // Returning here keeps the previous item's content on screen.
        if (info == null) return
        this.dynamicInfo = info

        // The header is rewritten only when baseInfo, extInfo and creater are all present.
        // Otherwise it keeps its earlier content.
        if (info.baseInfo != null && info.extInfo != null && info.extInfo.creater != null) {
            (findCachedView(R.id.userInfoPart) as UserInfoHeadView).bindData(info.extInfo.creater.userId,
                    info.extInfo.creater.picId,
                    info.extInfo.creater.nickName,
                    info.extInfo.creater.userName,
                    info.extInfo.creater.level,
                    info.extInfo.creater.gender,
                    info.baseInfo.issueTime, 2)
            (findCachedView(R.id.userInfoPart) as UserInfoHeadView).setDesc("创建了一张专辑")
        }

        //相册详情
        val album = if (info.extInfo != null) JsonUtil.readClass(info.extInfo.data, TrackAlbum::class.java) else null
        // album is null when extInfo is absent or the JSON reader yields null, and then the whole
        // album block is hidden.
        if (album != null) {
            (findCachedView(R.id.rlAlbumInfo) as RelativeLayout).visibility = View.VISIBLE
            (findCachedView(R.id.tvAlbumName) as TextView).text = album.name
            // The count label shows only for a positive count. For example, 7 appends "(7)", while
            // 0 hides the label.
            if (album.trackCount > 0) {
                (findCachedView(R.id.tvAlbumTrackNum) as TextView).visibility = View.VISIBLE
                (findCachedView(R.id.tvAlbumTrackNum) as TextView).text = "轨迹(${album.trackCount})"
            } else {
                (findCachedView(R.id.tvAlbumTrackNum) as TextView).visibility = View.GONE
            }
            // cover holds a file id, and only a positive one shows the grid. The id is wrapped in
            // a one-item FileIdPath list, so the grid gets exactly one image.
            if (album.cover > 0) {
                (findCachedView(R.id.vNineGrid) as NineGridView).visibility = View.VISIBLE
                val picFileIdPath = FileIdPath()
                picFileIdPath.fileId = album.cover
                val picFileIdPaths = ArrayList<FileIdPath>()
                picFileIdPaths.add(picFileIdPath)
                (findCachedView(R.id.vNineGrid) as NineGridView).setData(picFileIdPaths)
            } else {
                (findCachedView(R.id.vNineGrid) as NineGridView).visibility = View.GONE

            }
        } else {
            (findCachedView(R.id.rlAlbumInfo) as RelativeLayout).visibility = View.GONE
        }

        //相册描述
        if (info.baseInfo?.text != null && info.baseInfo.text.isNotEmpty()) {
            (findCachedView(R.id.tvDynamicContent) as AutoLinkTextView).visibility = View.VISIBLE
            (findCachedView(R.id.tvDynamicContent) as AutoLinkTextView).maxLines = 3
            // maxLines is reset to 3 on every bind, and the login id is passed on for span
            // formatting. setData passes an empty string here.
            TextSpanUtil.spanText((findCachedView(R.id.tvDynamicContent) as AutoLinkTextView), info.baseInfo.text, true,
                    currentLoginUserId)
        } else {
            (findCachedView(R.id.tvDynamicContent) as AutoLinkTextView).visibility = View.GONE
        }

        //点赞和评论
        (findCachedView(R.id.praiseCommentPart) as PraiseAndCommentView).setDataWithSourceType(info, viewType)
        (findCachedView(R.id.praiseCommentPart) as PraiseAndCommentView).visibility = View.VISIBLE
        // The display flags are set only when baseInfo and extInfo both exist. Otherwise the bar
        // keeps the mode from an earlier bind, although it is still made visible.
        if (info.baseInfo != null && info.extInfo != null) {
            (findCachedView(R.id.praiseCommentPart) as PraiseAndCommentView).setDisplayModeWithFlags(2, 3, 5, info.extInfo.wonderfulState.toInt())
        }
    }

    /**
     * Drafts are not shown by this view, so this does nothing.
     */
    override fun bindDraft(draft: DynamicDraft?, uploading: ArrayList<FileIdPath>?) {}

    /**
     * Binds with an empty login user id.
     */
    override fun setData(dynamicInfo: DynamicInfo?) {
        bindInfo(dynamicInfo, "")
    }

    override fun setViewType(viewType: Int) {
        this.viewType = viewType
    }

    private var viewCache11: HashMap<Int, View?>? = null

    /**
     * A missing id is stored as null, which counts as a miss, so that id is searched for again on
     * every call.
     */
    override fun findCachedView(id: Int): View? {
        if (viewCache11 == null)
            viewCache11 = HashMap()
        var rlt = viewCache11!![id]
        if (rlt == null) {
            rlt = findViewById(id)
            viewCache11!![id] = rlt
        }
        return rlt
    }

    /**
     * Later lookups search the view tree again. The map stays allocated.
     */
    override fun clearCache() {
        viewCache11?.clear()
    }

}
