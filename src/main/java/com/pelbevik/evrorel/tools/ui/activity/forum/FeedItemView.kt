/*
 * Renders one feed entry as a grid cell. setData sizes the cell from the screen width and span
 * count, then shows either a cover image or subtitle text, and fills in the location, title,
 * author and like state. Tapping the info area passes the feed to the listener if one is set,
 * otherwise to the feed's own link jump. Tapping the like icon or count sends a like or unlike
 * request, and its result updates the feed and, if still bound, the praise views. A companion
 * keeps one shared weak reference and adapter position for an active item, and each hide path that
 * finds that item clears both to null and -1.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.Cover
import com.pelbevik.evrorel.domain.Feed
import com.pelbevik.evrorel.domain.FeedActionReq
import com.pelbevik.evrorel.domain.FeedActionRes
import com.pelbevik.evrorel.tools.ImageLoader2
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.databinding.ItemviewFeedDataBinding
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.RegexpUtil
import com.pelbevik.evrorel.tools.utils.ScreenSizeUtil
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import com.pelbevik.evrorel.tools.utils.tracking.TrackingUtil
import com.pelbevik.evrorel.tools.utils.transformation.TopLeftCropTransformation
import com.evrorel.common.region.RegionManager
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import java.lang.ref.WeakReference

class FeedItemView : RelativeLayout {
    /**
     * Null until the first setData call; while it is null, the info-area tap does nothing.
     */
    private var feed: Feed? = null
    private val binding: ItemviewFeedDataBinding

    /**
     * When set, it receives info-area taps instead of the feed's own link handling.
     */
    private var feedClickListener: ((Feed) -> Unit)? = null
    private var adapterPosition: Int = -1

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Passing this view as the parent attaches the inflated layout inside this RelativeLayout,
        // so every binding view is a descendant of it.
        binding = ItemviewFeedDataBinding.inflate(LayoutInflater.from(context), this)

        //封面层统一点击逻辑
        binding.rlFeedInfoCover.setOnClickListener { hideCover() }
        binding.btnClose.setOnClickListener { hideCover() }
        binding.btnDislike.setOnClickListener { hideCover() }
        binding.btnReport.setOnClickListener { hideCover() }

        //点击跳到详情
        binding.rlFeedInfo.setOnClickListener {
            feed?.let {
                TrackingUtil.trackClick("home_feed_click", it.id, mapOf("id" to (it.id ?: "")))
                // invoke returns Unit, which is non-null, so the elvis falls back to
                // handleLinkJump only when no listener is set.
                feedClickListener?.invoke(it) ?: it.handleLinkJump(context)
            }
        }

        //点赞点击区域
        binding.ivPraise.setOnClickListener {
            likeFeed()
        }
        binding.tvPraise.setOnClickListener {
            likeFeed()
        }
    }

    /**
     * Resets the companion state only when this view is the active one, so hiding an inactive view
     * leaves another view's active state untouched.
     */
    private fun hideCover() {
        binding.rlFeedInfoCover.visibility = View.GONE
        if (activeView?.get() == this) {
            activeView = null
            activePosition = -1
        }
    }

    //点赞
    private fun likeFeed() {
        if (AuthManager.getInstance().checkLogin(context)) {
            // Captures the feed at tap time, so a response that arrives after the view is rebound
            // updates the original feed object, not the new one.
            val target = feed
            val liked = target?.liked == true
            // The tracking type is 1 when this tap likes and 0 when it unlikes, while the request
            // action code is 1 for like and 2 for unlike.
            val newState = if (liked) 0 else 1
            UserAPI.feedLike(
                null,
                FeedActionReq(feed?.id ?: "", if (liked) 2 else 1),
                object : HttpCallback<FeedActionRes>() {
                    override fun onAfterUIThread(t: FeedActionRes?, resultCode: Int, errorInfo: String?, e: Exception?) {
                        if (resultCode == 0 && t != null) {
                            target?.liked = t.liked
                            target?.likeCount = t.likeCount.orZero()
                            // This is an identity check: the praise views are redrawn only if this
                            // recycled view still shows the same feed object.
                            if (feed === target) updatePraiseView()
                            TrackingUtil.trackClick("home_feed_option", target?.id, mapOf("id" to (target?.id ?: ""), "type" to newState.toString()))
                        } else {
                            // On failure the feed is not changed, so the praise views keep their
                            // previous state.
                            ToastUtil.showToastInfo(errorInfo, true)
                        }
                    }
                })
        }
    }

    /**
     * Works out the cell sizes from the screen width. Example: a 1080 px screen with 2 spans and a
     * 20 px divider gives a width of (1080 - 3*20)/2 = 510 and a default height of 678. A
     * landscape cover gives 510/1.3333334 = 382, a portrait cover gives 510/0.75 = 680, and a
     * square cover gives 510.
     */
    private fun applyCoverSize(cover: Cover?) {
        //每个Item显示的个数
        val spanCount = getSpanCount()
        //item的间隔
        val dividerWidth = resources.getDimensionPixelSize(R.dimen.dp_7)
        //default宽度
        var itemWidth = (App.app.screenWidth - (spanCount + 1) * dividerWidth) / spanCount

        //高度封面原始高度
        val defaultPicHeight = (itemWidth * 1.33f).toInt()

        //封面尺寸
        val pictureWidth = cover?.width.orZero()
        val pictureHeight = cover?.height.orZero()

        var itemHeight = defaultPicHeight

        //封面宽高都不为0比例进行转换
        if (pictureWidth != 0 && pictureHeight != 0) {
            // Only the direction of the ratio is used, so the image height takes just three values
            // however extreme the cover's proportions are.
            val whRatio = pictureWidth.toFloat() / pictureHeight
            val maxRatio = when {
                whRatio > 1 -> 1.3333334f
                whRatio < 1 -> 0.75f
                else -> 1f
            }
            itemHeight = (itemWidth / maxRatio).toInt()
        }

        //根布局item
        val linearParams = binding.rlFeedInfo.layoutParams as? ViewGroup.MarginLayoutParams
        // Each casts to the expected params type, and the size is applied only when that cast
        // succeeds.
        if (linearParams != null) {
            linearParams.width = itemWidth
            binding.rlFeedInfo.layoutParams = linearParams
        }

        val coverImageParams = binding.ivFeedPic.layoutParams as? FrameLayout.LayoutParams
        if (coverImageParams != null) {
            coverImageParams.width = itemWidth
            coverImageParams.height = itemHeight
            binding.ivFeedPic.layoutParams = coverImageParams
        }

        val coverTextParams = binding.tvFeedInfo.layoutParams as? FrameLayout.LayoutParams
        if (coverTextParams != null) {
            coverTextParams.width = itemWidth
            // The text-only block always keeps the default 1.33 height, whatever the cover ratio
            // is.
            coverTextParams.height = defaultPicHeight
            binding.tvFeedInfo.layoutParams = coverTextParams
        }
    }

    private fun updatePraiseView() {
        feed?.run {
            if (liked == true) {
                binding.ivPraise.setImageResource(R.mipmap.ic_praise_red_48)
                binding.ivPraise.imageTintList = null
            } else {
                binding.ivPraise.setImageResource(R.mipmap.ic_praise_white_48)
                binding.ivPraise.imageTintList = ColorUtil.getColorStateList(context, R.color.setting_tx_color)
            }
            // A null or zero count shows the localized label instead of a number.
            binding.tvPraise.text = if (likeCount.orZero() > 0) likeCount.toString() else ResourceUtil.getString(R.string.zan)
        }
    }

    private fun getSpanCount(): Int {
        // Uses 4 columns on large screens and 2 otherwise, including when the context does not
        // resolve to a BaseActivity.
        BaseActivity.fromContext(context)?.run {
            return if (ScreenSizeUtil.isLargeScreen(this)) 4 else 2
        }
        return 2
    }

    fun setAdapterPosition(position: Int) {
        this.adapterPosition = position
    }

    fun setData(info: Feed) {
        //每次更新数据时都将封面层隐藏掉
        feed = info
        hideCover()

        //设置封面
        val cover = info.cover
        // Sizes are applied even when the cover is null; then both cover sides are 0 and the
        // default height is used.
        applyCoverSize(cover)

        if (cover != null) {
            //封面容器有图片，显示图片，不显示部分文字信息
            binding.tvFeedInfo.visibility = View.GONE
            binding.ivFeedPic.visibility = View.VISIBLE

            //加载封面
            val resultFileId = if (cover.firstPicId.orZero() > 0) cover.firstPicId.orZero() else cover.fileId.orZero()
            val feedCoverImageUrl = HttpUrlUtil.getDownloadFileUrl(resultFileId, 123.toByte())
            binding.ivFeedPic.setBackgroundResource(R.drawable.bg_loading_grey_image)
            ImageLoader2.with(context).load(feedCoverImageUrl).transform(TopLeftCropTransformation()).into(binding.ivFeedPic)

            // 有firstPicId时显示视频图标
            if (cover.firstPicId.orZero() > 0) {
                binding.ivVideo.visibility = View.VISIBLE
            } else {
                binding.ivVideo.visibility = View.GONE
            }
        } else {
            //封面容器没有图片，显示部分文字，不显示图片
            binding.tvFeedInfo.visibility = View.VISIBLE
            binding.ivFeedPic.visibility = View.GONE
            binding.ivVideo.visibility = View.GONE
            TextSpanUtil.spanText(binding.tvFeedInfo, info.subTitle)
        }

        //feed配图片下方区域 地点
        val location = info.location
        if (location != null) {
            binding.tvCity.visibility = View.VISIBLE
            val name = location.name
            val code = location.code
            if (!name.isNullOrEmpty() && !code.isNullOrEmpty() && RegexpUtil.isAllNumber(location.code)) {
                // Reached only when the code is all digits, so the Long parse has numeric input.
                // The result reads as the location name, a middle dot, then the region name.
                val queryRegion = RegionManager.getInstance().queryRegion(code.toString().toLong())
                val queryName = queryRegion?.name
                binding.tvCity.text = if (!queryName.isNullOrEmpty()) "${location.name}·${queryName}" else location.name
            } else if (name.isNullOrEmpty()) {
                binding.tvCity.visibility = View.GONE
            } else {
                binding.tvCity.text = location.name
            }
        } else {
            binding.tvCity.visibility = View.GONE
        }

        //feed 显示标题
        if (info.title.isNullOrEmpty()) {
            binding.tvTitle.visibility = View.GONE
        } else {
            binding.tvTitle.visibility = View.VISIBLE
            TextSpanUtil.spanText(binding.tvTitle, info.title)
        }

        //feed展示作者
        info.author?.run {
            binding.civUserPic.loadByPicId(avatarId.orZero())
            binding.tvUserName.text = nickname
        }

        // Runs last so the praise views match the newly bound feed.
        updatePraiseView()
    }

    fun setOnFeedClick(listener: ((Feed) -> Unit)?) {
        this.feedClickListener = listener
    }

    override fun onDetachedFromWindow() {
        //隐藏自己
        if (activeView?.get() == this) {
            activeView = null
            activePosition = -1
        }
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * The weak reference keeps this static field from holding the view, and its context,
         * alive.
         */
        private var activeView: WeakReference<FeedItemView>? = null
        private var activePosition = -1
        private fun hideOthers(except: FeedItemView) {
            val active = activeView?.get()
            if (active != null && active != except) {
                active.hideCover()
            }
        }

        /**
         * Hides the active item when it is not shown or has no visible height on screen, for
         * example when it is scrolled fully off or its parent is hidden.
         */
        fun hideAnyShownIfInvisible() {
            activeView?.get()?.run {
                val r = Rect()
                val visible = isShown && getGlobalVisibleRect(r) && r.height() > 0
                if (!visible) {
                    hideCover()
                    activeView = null
                    activePosition = -1
                }
            }
        }

        fun hideAnyShownIfOutOfRange(firstVisible: Int, lastVisible: Int) {
            activeView?.get()?.run {
                // A position of -1 means unknown, and such an item is never hidden by range.
                if (activePosition == -1) return
                // The range check is inclusive at both ends. Example: an active position of 7 with
                // visible range 0..5 hides the item, while 5 keeps it.
                if (activePosition < firstVisible || activePosition > lastVisible) {
                    hideCover()
                    activeView = null
                    activePosition = -1
                }
            }
        }

        /**
         * Ignores children that are not FeedItemView and items that are not the active one.
         */
        fun onChildDetached(view: View) {
            if (view is FeedItemView) {
                if (activeView?.get() == view) {
                    view.hideCover()
                    activeView = null
                    activePosition = -1
                }
            }
        }
    }
}
