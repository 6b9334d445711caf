/*
 * Shows the detail screen for one buddy activity and handles the viewer's actions on it. The id
 * arrives as an intent extra; on first resume the detail is fetched, `setData` fills the header,
 * images, tags, counts, member avatars and action button, and only then `loadComments` pulls the
 * first comment page. Clicks on commenting, favoriting and signing up go through `onClick`, and an
 * EventBus subscriber reloads comments from page one after a matching comment event. The state
 * shared across these paths is `buddyActivity`, `commentPage` and `loadedCommentCount`. Every
 * network callback checks `isActive()` before touching views.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.livinglifetechway.k4kotlin.core.orFalse
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.entity.input.dynamic.TagInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.entity.output.RealNameInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.BuddyActivityCommentDto
import com.pelbevik.evrorel.domain.BuddyActivityDto
import com.pelbevik.evrorel.domain.events.EventBuddyCommentSuccess
import com.pelbevik.evrorel.domain.events.EventCollectionChange
import com.pelbevik.evrorel.domain.events.EventDeleteCollection
import com.pelbevik.evrorel.domain.events.EventLineCommentImage
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityFindABuddyDetailBinding
import com.pelbevik.evrorel.tools.databinding.ViewHeadBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.login.business.proxy.FollowAPI
import com.pelbevik.evrorel.tools.login.business.proxy.FavoriteProxy as FavoriteApi
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.TagSubjectActivity
import com.pelbevik.evrorel.tools.ui.activity.leader.CertificationDialog
import com.pelbevik.evrorel.tools.ui.dialog.CommentDialog
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.ListUtil
import com.pelbevik.evrorel.tools.utils.WindowBottomView
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColor

/**
 * 找搭子详情
 */
class FindABuddyDetailActivity : TemplateActivity(), View.OnClickListener {

    companion object {
        private const val EXTRA_BUDDY_ID = "EXTRA_BUDDY_ID"
        /**
         * Stores the id under `EXTRA_BUDDY_ID`, the same key `onFirstResume` reads it back with,
         * falling back to 0.
         */
        fun launch(context: Context, buddyId: Long) {
            val intent = Intent()
            intent.setClass(context, FindABuddyDetailActivity::class.java)
            intent.putExtra(EXTRA_BUDDY_ID, buddyId)
            IntentUtil.startActivity(context, intent)
        }
    }

    /**
     * Assigned in `onCreate`, so every view access below assumes `onCreate` has already run.
     */
    private lateinit var binding: ActivityFindABuddyDetailBinding
    private var headView: HeadView? = null
    /**
     * Stays 0 until `onFirstResume` reads the extra. The comment event handler and every request
     * compare against or send this value.
     */
    private var buddyId: Long = 0L
    /**
     * Null until the detail request succeeds. Favorite, sign-up and comment-count updates all
     * quietly do nothing while it is null.
     */
    private var buddyActivity: BuddyActivityDto? = null
    /**
     * One-based page of the next comment request. It is raised by "more comments", lowered again
     * when a later page comes back empty, and reset to 1 after a new comment.
     */
    private var commentPage = 1
    /**
     * Compared with `commentNum` to decide whether "more comments" stays visible. It is reset to 0
     * together with `commentPage`.
     */
    private var loadedCommentCount = 0 //已加载的评论

    /**
     * Page index 1 and page size 10. Each comment request uses this page size with the current commentPage.
     */
    private val pageInfo by lazy { PageInfo(1.toShort(), 10.toShort()) }
    /**
     * Used as both the width and the height argument of each signed-member avatar.
     */
    private val pixelSize by lazy { resources.getDimensionPixelSize(R.dimen.dp_17) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFindABuddyDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        // Builds the title bar with a back icon and a `HeadView` in the middle. All five clickable
        // views share `onClick` as their listener.
        titleBar.addLeftIcon(R.mipmap.title_back, R.color.text_color_black) { finish() }
        headView = HeadView(mActivity)
        titleBar.setMidContainView(headView)
        titleBar.setUpdateViewWidth(false)
        binding.tvMoreComment.setOnClickListener(this)
        binding.ctvComment.setOnClickListener(this)
        binding.btnCommentNow.setOnClickListener(this)
        binding.ctvCollect.setOnClickListener(this)
        binding.btnSignUp.setOnClickListener(this)
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // The loading shown here is dismissed on every exit of the callback: screen inactive,
        // success or failure.
        showLoading("")
        buddyId = getIntentLong(EXTRA_BUDDY_ID, 0L)
        BuddyActivityProxy.getBuddyActivityDetail(mActivity, buddyId, object : HttpCallback<BuddyActivityDto>() {
            override fun onAfterUIThread(result: BuddyActivityDto?, resultCode: Int, errorInfo: String?, exception: Exception?) {
                // If the screen is finishing or destroyed, it only clears the loading indicator
                // and leaves the views untouched.
                if (!isActive()) {
                    dismissLoading()
                    return
                }
                if (resultCode == 0 && result != null) {
                    buddyActivity = result
                    setData()
                    // Must follow `setData`, because `loadComments` reads `commentNum` and the
                    // publisher's user id from `buddyActivity`.
                    loadComments()
                } else {
                    // Uses the server's error text when present, otherwise a fixed string
                    // resource.
                    ToastUtil.showToastInfo(errorInfo.orDefault(ResourceUtil.getString(R.string.bankcardaccoutlistactivity_1701866223263_1)), true)
                }
                dismissLoading()
            }

        })
    }


    private fun setData() {
        // Fills every part of the detail screen from the cached DTO, and does nothing while no
        // detail has loaded.
        buddyActivity ?: return
        buddyActivity?.let {
            headView?.setData(it.simpleUserInfo)
            binding.rvImages.setClaudData(it)
            binding.tvTitle.text = it.name
            binding.tvTextView.text = it.intro
            showTags(it.tags)
            //添加位置
            var timeAndLocation = DateFormatUtil.getFormatedDateYMD(it.createTime.orZero())
            if (it.cityName().isNotEmpty()) {
                timeAndLocation += " | " + it.cityName()
            }
            binding.tvTimeLocation.text = timeAndLocation
            binding.tvBrowseCount.text = ResourceUtil.format(R.string.companion_outing_25, it.browseCount.orZero())
            // Each member becomes its avatar picture id, with a missing user or picture giving 0.
            // A null `memberList` leaves the avatar row as it was.
            it.memberList?.let { members -> showSignedMembers(members.map { user -> return@map user.simpleUserInfo?.picId.orZero() }) }
            binding.tvSignedCounts.text = ResourceUtil.format(R.string.companion_outing_26, it.signUpNum.orZero())
            binding.tvCommentCount.text = ResourceUtil.format(R.string.companion_outing_27, it.commentNum.orZero())
            binding.ctvComment.text = it.commentNum.orZero().toString()
            updateCollectState()
            updateActionButtons(it)
        }
    }

    /**
     * A `collectId` above 0 means the viewer has favorited this activity. That picks the
     * highlighted icon and yellow tint, and any other value gives the plain icon and gray tint.
     */
    private fun updateCollectState() {
        binding.ctvCollect.text = buddyActivity?.collectNum.orZero().toString()
        if (buddyActivity?.collectId.orZero() > 0) {
            //已收藏时
            binding.ctvCollect.setVectorDrawableTop(R.drawable.icon_collection_pre)
            binding.ctvCollect.setIconColor(
                    ContextCompat.getColor(mActivity, R.color.yellow_f3ae00))
        } else {
            //未收藏时
            binding.ctvCollect.setVectorDrawableTop(R.mipmap.ic_list_collection)
            binding.ctvCollect.setIconColor(
                    ContextCompat.getColor(mActivity, R.color.text_color_gray_nor))

        }
        binding.ctvCollect.text = buddyActivity?.collectNum.orZero().toString()
    }

    /**
     * Sets the sign-up button's text, enabled state and colors. For the publisher the button is
     * always enabled: state 1 shows the ended text on gray, anything else shows member management
     * on green. For others with `hasJoin` 0, it is enabled only when state is 0. With `hasJoin` 1
     * it is disabled and gray. Any other `hasJoin` value leaves the button's text, colors and
     * enabled state as they were.
     */
    private fun updateActionButtons(it: BuddyActivityDto?) {
        it ?: return
        if (it.isPublisher()) {
            //state 1:活动已结束
            binding.btnSignUp.text = ResourceUtil.getString(if (it.state == 1) R.string.o_stop_end else R.string.o_member_manage)
            binding.btnSignUp.isEnabled = true
            binding.btnSignUp.setMFillColor(if (it.state == 1) ContextCompat.getColor(mActivity, R.color.gray_f4f4f4) else ContextCompat.getColor(mActivity, R.color.g_50c57c))
            binding.btnSignUp.textColor = if (it.state == 1) ContextCompat.getColor(mActivity, R.color.text_color_gray) else ContextCompat.getColor(mActivity, R.color.white)
        } else {
            when (it.hasJoin) {
                0 -> {
                    binding.btnSignUp.text = ResourceUtil.getString(if (it.state == 1) R.string.o_stop_end else R.string.companion_outing_24)
                    // A state other than 0 or 1 still gets the sign-up text and green fill, but
                    // the button stays disabled.
                    binding.btnSignUp.isEnabled = it.state == 0
                    binding.btnSignUp.setMFillColor(if (it.state == 1) ContextCompat.getColor(mActivity, R.color.gray_f4f4f4) else ContextCompat.getColor(mActivity, R.color.g_50c57c))
                    binding.btnSignUp.textColor = if (it.state == 1) ContextCompat.getColor(mActivity, R.color.text_color_gray) else ContextCompat.getColor(mActivity, R.color.white)
                }
                1 -> {
                    binding.btnSignUp.text = ResourceUtil.getString(R.string.calendarview_1701866226788_5)
                    binding.btnSignUp.isEnabled = false
                    binding.btnSignUp.setMFillColor(ContextCompat.getColor(mActivity, R.color.gray_f4f4f4))
                    binding.btnSignUp.textColor = ContextCompat.getColor(mActivity, R.color.text_color_gray)
                }
            }
        }
        binding.btnSignUp.refreshShape()
    }

    /**
     * Holds the result of the latest real-name query made from this screen.
     */
    private var realNameInfo: RealNameInfo? = null

    /**
     * Checks the viewer's real-name status before joining. When the status is 1 the loading
     * indicator stays up, because `joinBuddyActivity` is the one that dismisses it. Any other
     * status opens a certification dialog whose dismissal finishes this screen.
     */
    private fun checkRealNameAndJoin() {
        showLoading("")
        UserAPI.queryRealName(mActivity, object : HttpCallback<RealNameInfo>() {
            override fun onAfterUIThread(result: RealNameInfo?, resultCode: Int, errorInfo: String?, exception: Exception?) {
                if (!isActive()) {
                    dismissLoading()
                    return
                }
                if (resultCode == 0) {
                    realNameInfo = result
                    if (realNameInfo?.identityAuthStatus == 1) {
                        joinBuddyActivity()
                    } else {
                        CertificationDialog(mActivity, 0, realNameInfo?.identityAuthStatus, desc = ResourceUtil.getString(R.string.companion_outing_28)).let {
                            it.setOnDismissListener { finish() }
                            it.show()
                        }
                        dismissLoading()
                    }
                } else {
                    dismissLoading()
                    ToastUtil.showToastInfo("认证信息获取失败：$errorInfo", true)
                }
            }
        })
    }

    /**
     * 展示参与人员
     */
    private fun showSignedMembers(members: List<Long>?) {
        // Clears old avatars first so repeated calls do not stack them. The row is cleared even
        // when `members` is null.
        binding.allSigned.removeAllViews()
        members ?: return
        members.apply {
            for (i in this.indices) {
                // With seven members, indices 0 to 3 are added and the loop stops at index 4.
                if (i > 3) {
                    //最多显示4个头像
                    break
                }
                addSignedAvatar(i, this[i])
            }
        }
    }

    private fun addSignedAvatar(index: Int, picId: Long?) {
        val avatarImage = CircleAvatarImageView(mActivity)
        // The first avatar passes 0 in the offset slot, and every later one passes -20.
        avatarImage.setMargin(pixelSize, pixelSize, ImageView.ScaleType.CENTER_CROP, if (index == 0) 0 else -20, 0, 0, 0)
        avatarImage.loadByPicId(picId)
        binding.allSigned.addView(avatarImage)
    }

    private fun showTags(tags: List<TagInfo>?) {
        tags ?: return
        binding.allTags.visibility = View.VISIBLE
        // Visibility is set right away, but building the tag views is posted to run later on the
        // UI thread.
        binding.allTags.post { renderTags(tags) }
    }

    private fun renderTags(labels: List<TagInfo>?) {
        binding.allTags.removeAllViews()
        // An empty list hides the tag area with INVISIBLE, so it keeps its space, while a null
        // list returns early in `showTags`.
        if (ListUtil.getSize(labels) > 0) {
            // A size above 0 from `ListUtil.getSize` means `labels` is non-null at this point.
            for (i in 0 until labels!!.size) {
                addTagView(labels[i])
            }
        } else {
            binding.allTags.visibility = View.INVISIBLE
        }
    }

    private fun addTagView(tag: TagInfo) {
        val layoutInflater = LayoutInflater.from(mActivity)
        // Inflated without a parent, then added to `allTags` below.
        val tagView = layoutInflater.inflate(R.layout.view_buddy_tags_textview, null)
        val textView = tagView.findViewById<TextView>(R.id.tvLabel)
        // Shows each tag name with a leading "#". Tapping the tag opens its subject screen.
        textView.text = "#${tag.tagName}"
        tagView.setOnClickListener { onTagClicked(tag) }
        binding.allTags.addView(tagView)
    }

    /**
     * 标签点击事件
     */
    private fun onTagClicked(tag: TagInfo) {
        TagSubjectActivity.start(mActivity, tag)
    }

    private fun loadComments() {
        // Requests page `commentPage` with 10 comments per page for this buddy id, passing the two
        // zero ids as they stand.
        BuddyActivityProxy.getBuddyActivityCommentList(mActivity, buddyId, 0L, 0L, PageInfo(commentPage.toShort(), 10.toShort()), object : HttpCallback<ArrayList<BuddyActivityCommentDto>>() {
            override fun onAfterUIThread(result: ArrayList<BuddyActivityCommentDto>?, resultCode: Int, errorInfo: String?, exception: java.lang.Exception?) {
                // There is no loading indicator to clear here, so an inactive screen simply
                // returns.
                if (!isActive()) {
                    return
                }
                if (resultCode == 0 && result != null && result.isNotEmpty()) {
                    binding.rlNotComment.visibility = View.GONE
                    // The page number goes to the list along with the data, so the list can tell
                    // page 1 from later pages.
                    binding.rvCommentList.setData(buddyId, result, buddyActivity?.simpleUserInfo?.userId, commentPage)
                    loadedCommentCount += result.size
                    // Example with `commentNum` 23: after page 1 the loaded count is 10 and the
                    // button shows, after page 2 it is 20 and still shows, and after page 3 it is
                    // 23 and the button hides.
                    binding.tvMoreComment.visibility = if (loadedCommentCount >= buddyActivity?.commentNum.orZero()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                } else {
                    // An empty or failed first page shows the no-comment view. On a later page,
                    // `commentPage` is rolled back so the next "more" tap asks for the same page
                    // again.
                    if (commentPage == 1) {
                        binding.rlNotComment.visibility = View.VISIBLE
                    } else {
                        commentPage--
                        binding.rlNotComment.visibility = View.GONE
                    }
                    ToastUtil.showToastInfo(errorInfo, true)
                }
            }

        })
    }


    override fun onDestroy() {
        // Cancels outstanding requests tied to this activity before the superclass tears it down.
        OkHttpUtil.cancelRequest(this)
        super.onDestroy()
    }

    /**
     * 评论成功
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventBuddyCommentSuccess) {
        // Reacts only to events for the buddy activity shown here.
        if (event.buddyId == buddyId) {
            // The local comment count goes up by one only when the event's `commentId` is null or
            // not positive. The reload below happens either way.
            if (event.commentId.orZero() <= 0) {
                buddyActivity?.let {
                    it.commentNum = it.commentNum.orZero() + 1
                }
                binding.tvCommentCount.text = ResourceUtil.format(R.string.companion_outing_27, buddyActivity?.commentNum.orZero())
                binding.ctvComment.text = buddyActivity?.commentNum.orZero().toString()
            }
            // Resets paging so the reload starts again from page 1 with an empty loaded count.
            commentPage = 1
            loadedCommentCount = 0
            loadComments()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvMoreComment -> {
                //加载更多评论
                commentPage++
                loadComments()
            }
            R.id.ctvComment, R.id.btnCommentNow -> {
                // Stops here when the login check fails, without opening the comment dialog.
                if (!AuthManager.getInstance().checkLogin(mActivity)) {
                    return
                }
                //评论
                CommentDialog(mActivity, 1, buddyId).show()
            }
            R.id.ctvCollect -> {
                //收藏
                val buddyActivity = this.buddyActivity
                // This unbraced `if` guards the whole if/else below, so nothing happens without a
                // loaded detail and a successful login check.
                if (buddyActivity != null && AuthManager.getInstance().checkLogin(mActivity))
                    // The button toggles: an existing `collectId` removes the favorite, and
                    // otherwise a new one is added.
                    if (buddyActivity.collectId.orZero() > 0) {
                        showLoading("")
                        // The delete request takes a list containing just this activity's id. The
                        // same list is then posted in the delete event.
                        val deleteId: ArrayList<Long> = arrayListOf(buddyActivity.id.orZero())
                        FavoriteApi.deleteFavorite(9, deleteId, object : HttpCallback<HttpResult?>() {
                            override fun onAfterUIThread(result: HttpResult?, resultCode: Int, errorInfo: String?, exception: Exception?) {
                                if (!isActive()) {
                                    dismissLoading()
                                    return
                                }
                                dismissLoading()
                                if (resultCode == 0) {
                                    // Updates the captured local DTO, the same object the field
                                    // points to unless the field was replaced meanwhile. Then it
                                    // broadcasts the removal and redraws the favorite state.
                                    buddyActivity.collectId = 0L
                                    buddyActivity.collectNum = buddyActivity.collectNum.orZero() - 1
                                    EventUtil.post(EventDeleteCollection(deleteId, 0))
                                    updateCollectState()
                                } else {
                                    ToastUtil.showToastInfo("取消收藏失败  ${errorInfo ?: ""}", false)
                                }
                            }
                        })

                    } else {
                        showLoading("")
                        FavoriteApi.addFavorite(9, buddyActivity.id.orZero(), object : HttpCallback<Long?>() {
                            override fun onAfterUIThread(result: Long?, resultCode: Int, errorInfo: String?, exception: Exception?) {
                                if (!isActive()) {
                                    dismissLoading()
                                    return
                                }
                                dismissLoading()
                                if (resultCode == 0) {
                                    // The returned id becomes the new `collectId`, which marks the
                                    // activity as favorited in `updateCollectState`.
                                    buddyActivity.collectId = result
                                    buddyActivity.collectNum = buddyActivity.collectNum.orZero() + 1
                                    // Shows a custom toast on whichever activity is currently on
                                    // top.
                                    WindowBottomView(ActivityLifecycleListener.getTopActivity()).showCustomToast(null, 9, null)
                                    updateCollectState()
                                    EventUtil.post(EventCollectionChange(buddyActivity.collectId.orZero(), buddyActivity.id))
                                } else {
                                    ToastUtil.showToastInfo("收藏失败  ${errorInfo ?: ""}", false)
                                }
                            }
                        })
                    }
            }
            R.id.btnSignUp -> {
                //报名
                if (!AuthManager.getInstance().checkLogin(mActivity)) {
                    return
                }
                // The publisher goes to member management, while everyone else goes through the
                // real-name check before joining.
                if (buddyActivity?.isPublisher().orFalse()) {
                    //管理页面
                    FindABuddyMemberListActivity.launch(mActivity, buddyId)
                } else {
                    checkRealNameAndJoin()
                }

            }
        }
    }

    /**
     * 报名
     */
    private fun joinBuddyActivity() {
        // Sends the join request. The loading indicator shown by `checkRealNameAndJoin` is cleared
        // here in every outcome.
        BuddyActivityProxy.buddyActivityJoin(mActivity, buddyId, object : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(result: HttpResult?, resultCode: Int, errorInfo: String?, exception: Exception?) {
                if (!isActive()) {
                    dismissLoading()
                    return
                }
                dismissLoading()
                if (resultCode == 0) {
                    ToastUtil.showToastInfo(R.string.orderlistactivity_1701866223977_0, true)
                    buddyActivity?.let {
                        // Marks the viewer as joined locally, which turns the button into the
                        // disabled, gray joined state.
                        it.hasJoin = 1
                        updateActionButtons(it)
                    }
                } else {
                    ToastUtil.showToastInfo(errorInfo.orDefault(ResourceUtil.getString(R.string.companion_outing_29)), true)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the image picker started for a comment. Only the first returned image is
        // forwarded by event, and an empty result posts nothing.
        if (requestCode == CommentDialog.REQUEST_CODE_COMMENT) {
            //评论时选择了图片
            val mImages = SelectImagesByAllTimeActivity.getReturnImages(data)
            if (mImages.isNotEmpty()) {
                EventUtil.post(EventLineCommentImage(mImages.first()))
            }
        }
    }

    private fun isActive(): Boolean {
        // True only while the activity is neither finishing nor destroyed. Every callback checks
        // it before touching views.
        return !isFinishing && !isDestroyed
    }


    /**
     * Title bar header showing the publisher's avatar, name and follow button.
     */
    class HeadView(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
        private var bindingView = ViewHeadBinding.inflate(LayoutInflater.from(context), this)

        init {
            gravity = Gravity.CENTER_VERTICAL
        }

        /**
         * Binds the header to the given user. A null user leaves it unchanged. Avatar and name
         * taps open the profile only for a positive user id.
         */
        fun setData(userInfo: SimpleUserInfo?) {
            userInfo ?: return
            bindingView.ivUserPic.loadByPicId(userInfo.picId)
            bindingView.tvUserName.text = userInfo.nickName
            updateFollowState(userInfo)
            bindingView.ivUserPic.setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                if (userInfo.userId > 0) {
                    OtherUserInfoActivity.start(context, userInfo.userId)
                }
            }
            bindingView.tvUserName.setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                if (userInfo.userId > 0) {
                    OtherUserInfoActivity.start(context, userInfo.userId)
                }
            }
            bindingView.sbAddFriend.setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                // Sends the current `fansType` with the follow request. A non-null result replaces
                // `fansType` and redraws the button, while a null result leaves it unchanged.
                FollowAPI.requestAddFollow(context, userInfo.userId, userInfo.fansType, true) {
                    if (it != null) {
                        userInfo.fansType = it
                        updateFollowState(userInfo)
                    }
                }
            }
        }

        /**
         * Hides the follow button when the user is the logged-in viewer. Otherwise `fansType` 0 or
         * 2 gives an enabled follow button, and every other value, or a null user, shows the
         * already-followed text disabled.
         */
        fun updateFollowState(userInfo: SimpleUserInfo?) {
            if (userInfo != null && userInfo.userId == AuthManager.getInstance().userId) {
                bindingView.sbAddFriend.visibility = View.GONE
            } else {
                bindingView.sbAddFriend.visibility = View.VISIBLE
                if (userInfo != null && (userInfo.fansType.toInt() == 0 || userInfo.fansType.toInt() == 2)) {
                    bindingView.sbAddFriend.text = ResourceUtil.getString(R.string.follow)
                    bindingView.sbAddFriend.isEnabled = true
                } else {
                    bindingView.sbAddFriend.text = ResourceUtil.getString(R.string.already_follow)
                    bindingView.sbAddFriend.isEnabled = false
                }
            }
        }
    }
}
