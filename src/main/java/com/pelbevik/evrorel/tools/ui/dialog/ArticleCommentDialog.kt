/*
 * Shows a bottom dialog where the user writes a comment on an article, optionally as a reply to
 * another comment and with one attached picture. The input row switches among the soft keyboard,
 * an emoticon panel and a "more" panel with gallery and camera entries, and each switch hides the
 * other two and swaps the toggle icons. Pictures are picked in another activity, and the chosen
 * ImageBean reaches the dialog only through ImageSelectedEvent, which it receives between show()
 * and dismiss() because those register and unregister it on the event bus. Sending checks the
 * text, network and login, uploads any picture, then posts the content with reply and image
 * markup; on success it broadcasts CommentPostedEvent and closes.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.model.FileUploadCallback
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.CommunityReplayInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.CommunityComment
import com.pelbevik.evrorel.tools.business.models.Emoticon
import com.pelbevik.evrorel.tools.databinding.DialogArticleCommentBinding
import com.pelbevik.evrorel.tools.extensions.bottomIn
import com.pelbevik.evrorel.tools.extensions.bottomOut
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.ArticleProxy
import com.pelbevik.evrorel.tools.ui.activity.forum.CommentPostedEvent
import com.pelbevik.evrorel.tools.ui.activity.forum.ForumArticleDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.forum.ImageSelectedEvent
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog
import com.pelbevik.evrorel.tools.ui.views.EmoticonItemView
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean
import com.evrorel.utils.AppContextHolder
import com.evrorel.utils.DensityUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import com.evrorel.utils.delay
import com.pelbevik.evrorel.tools.utils.ToastUtil
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * hintText replaces the default hint and also becomes the comment text when the box is left empty.
 * comment is the comment being replied to: its id is sent as the parent id and its user id goes
 * into the reply tag. quoteId is only passed on to createMyArticleComment.
 */
class ArticleCommentDialog(
    context: Context,
    val articleId:Long,
    private val hintText: String? = "",
    val comment: CommunityComment? = null,
    val quoteId: Long? = null,
    val replyToNickname:String?=null
) : BaseDialog(context) {
    private val binding = DialogArticleCommentBinding.inflate(layoutInflater)

    /**
     * The single attached picture; null means none. It is set by ImageSelectedEvent, cleared by
     * the delete button and read when sending.
     */
    private var selectedImage: ImageBean? = null

    /**
     * These views are looked up by id from the root rather than through binding fields. The
     * getters below resolve each lookup on first use, which happens in init.
     */
    private val morePanelLazy = lazy { binding.root.findViewById<View>(R.id.lyMore) }
    private val moreSelectImageLazy = lazy { binding.root.findViewById<View>(R.id.lyMoreSelectImage) }
    private val moreCameraLazy = lazy { binding.root.findViewById<View>(R.id.lyMoreCamera) }

    private val morePanel: View get() = morePanelLazy.value
    private val moreSelectImageView: View get() = moreSelectImageLazy.value
    private val moreCameraView: View get() = moreCameraLazy.value

    /**
     * An emoticon whose type is -1 acts as the delete key on the input; any other emoticon inserts
     * its resId.
     */
    private val emoticonListener: EmoticonItemView.OnEmoticonClickListener = object : EmoticonItemView.OnEmoticonClickListener {
        @SuppressLint("SwitchIntDef")
        override fun onEmoticonClick(emoticon: Emoticon) {
            if (emoticon.type == -1) {
                TextSpanUtil.animDelDown(binding.etInput)
            } else {
                TextSpanUtil.insertSystemEmoticon(binding.etInput, emoticon.resId)
            }
        }
    }

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        // The IME send action goes through the same sendComment path as the send button; returning
        // true consumes the action.
        binding.etInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendComment()
                return@setOnEditorActionListener true
            }
            false
        }

        // If the emoticon panel is open, it closes and the keyboard returns after 10 ms. Otherwise
        // the keyboard and more panel are hidden, the add icon is reset, and the emoticon panel
        // slides in 100 ms later, separate from the keyboard hiding.
        binding.ivSendEmotion.setOnClickListener {
            if (binding.lyEmoticon.visibility == View.VISIBLE) {
                binding.ivSendEmotion.setImageResource(R.mipmap.icon_select_expression)
                // 显示键盘
                10L.delay(true) {
                    showKeyboard(context)
                    binding.lyEmoticon.bottomOut()
                }
            } else {
                binding.ivSendEmotion.setImageResource(R.mipmap.icon_keyboard_line)
                // 显示选择表情
                hideKeyboard()
                hideMorePanel()
                binding.ivAdd.setImageResource(R.mipmap.icon_comment_add)
                100L.delay(true) {
                    binding.lyEmoticon.bottomIn()
                }
            }
        }

        // Mirrors the emoticon toggle: it closes the more panel back to the keyboard, or hides the
        // keyboard and emoticon panel before sliding the more panel in 100 ms later.
        binding.ivAdd.setOnClickListener {
            if (morePanel.visibility == View.VISIBLE) {
                binding.ivAdd.setImageResource(R.mipmap.icon_comment_add)
                hideMorePanel()
                // 显示键盘
                10L.delay(true) {
                    showKeyboard(context)
                }
            } else {
                // 显示更多面板
                hideKeyboard()
                binding.lyEmoticon.bottomOut()
                binding.ivSendEmotion.setImageResource(R.mipmap.icon_select_expression)
                binding.ivAdd.setImageResource(R.mipmap.icon_keyboard_line)
                100L.delay(true) {
                    morePanel.bottomIn()
                }
            }
        }

        binding.btnSend.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            sendComment()
        }

        // Tapping the input returns to keyboard mode by closing both panels and restoring both
        // toggle icons.
        binding.etInput.setOnClickListener {
            binding.lyEmoticon.bottomOut()
            hideMorePanel()
            binding.ivSendEmotion.setImageResource(R.mipmap.icon_select_expression)
            binding.ivAdd.setImageResource(R.mipmap.icon_comment_add)
        }

        binding.lyEmoticon.apply {
            hide()
            setItemListener(emoticonListener)
        }

        // The more panel starts hidden. Each entry closes it before leaving for the picker or the
        // camera.
        morePanel.visibility = View.GONE
        moreSelectImageView.setOnClickListener {
            hideMorePanel()
            openImagePicker()
        }
        moreCameraView.setOnClickListener {
            hideMorePanel()
            takePhoto()
        }

        // Clearing selectedImage and refreshing hides the whole preview, so the next send posts no
        // picture.
        binding.ivDeletePicture.setOnClickListener {
            selectedImage = null
            refreshPicturePreview()
        }

        // Enlarge the touch area of the delete button by 16dp on each side
        binding.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val target = binding.ivDeletePicture
            val hitRect = Rect()
            target.getHitRect(hitRect)
            val windowOffset = intArrayOf(0, 0)
            binding.root.getLocationOnScreen(windowOffset)
            val targetOffset = intArrayOf(0, 0)
            target.getLocationOnScreen(targetOffset)
            // getHitRect is relative to the parent, but TouchDelegate needs a rectangle in the
            // root's coordinates, so the rectangle is rebuilt from screen positions. Example: root
            // at (0,800), button at (600,850) and 48 px square gives (600,50,648,98); at 3x
            // density, 16 dp is 48 px, giving (552,2,696,146). This runs on every layout change,
            // so the rectangle follows the button.
            hitRect.left = targetOffset[0] - windowOffset[0]
            hitRect.top = targetOffset[1] - windowOffset[1]
            hitRect.right = hitRect.left + target.width
            hitRect.bottom = hitRect.top + target.height
            hitRect.inset(-DensityUtil.dip2px(16f).toInt(), -DensityUtil.dip2px(16f).toInt())
            binding.root.touchDelegate = TouchDelegate(hitRect, target)
        }

        // Hint priority: explicit hintText, then a reply prompt naming replyToNickname, then the
        // default string.
        if (!hintText.isNullOrEmpty()) {
            binding.etInput.hint = hintText
        } else {
            if (!replyToNickname.isNullOrEmpty()) {
                binding.etInput.hint = "回复 @$replyToNickname"
            } else {
                binding.etInput.hint = ResourceUtil.getString(R.string.fragment_forum_article_detail_1701866381549_0)
            }
        }

        // Focus and the keyboard are requested 100 ms after construction.
        100L.delay(true) {
            binding.etInput.requestFocus()
            showKeyboard(context)
        }

        refreshPicturePreview()
    }

    private fun hideMorePanel() {
        morePanel.bottomOut()
    }

    private fun hideKeyboard() {
        InputMethodUtil.hideSoftInput(context, binding.etInput.windowToken)
    }

    private fun openImagePicker() {
        val activity = ActivityLifecycleListener.getTopActivity()
        if (activity != null) {
            // The picker is started from the topmost activity with RequestCodeComment, and nothing
            // happens if there is none. The dialog learns the choice only through
            // ImageSelectedEvent.
            SelectImagesByAllTimeActivity.launchForResult(
                activity,
                1,
                -1,
                false,
                ForumArticleDetailActivity.RequestCodeComment,
                false,
                null,
                null,
                false
            )
        }
    }

    private fun showKeyboard(context: Context) {
        InputMethodUtil.showSoftInput(context, binding.etInput)
    }

    /**
     * Empty text with no hint shows a toast and stops. Text that is non-empty but whose
     * EditTextUtil version is empty also stops with the same toast. Empty text with a hint posts
     * the hint; e.g. hint "Great post!" and an empty box sends "Great post!". If there is no
     * network, a toast is shown; if checkLogin returns false, nothing more happens here.
     */
    private fun sendComment() {
        val commentTrim = EditTextUtil.getText(binding.etInput)
        var comment = binding.etInput.text.toString()
        if (TextUtils.isEmpty(comment)) {
            if (hintText.isNullOrEmpty()) {
                return AppContextHolder.context.getString(R.string.app_comment_0).shortToast()
            }
        }
        if (!TextUtils.isEmpty(comment) && TextUtils.isEmpty(commentTrim)) {
            return AppContextHolder.context.getString(R.string.app_comment_0).shortToast()
        }
        if (TextUtils.isEmpty(comment)) {
            if (!hintText.isNullOrEmpty()) {
                comment = hintText
            }
        }
        if (NetworkUtil.isNetworkUseable()) {
            if (AuthManager.getInstance().checkLogin(context)) {
                uploadPictureAndComment(comment)
            }
        } else {
            AppContextHolder.context.getString(R.string.network_connection_failure).shortToast()
        }
    }

    /**
     * Example: replying to a comment by user 42 with nickname "Bob", text "hi" and fileId 7 gives
     * "<@>42_Bob</@>hi<br/><img src=\"…\"/>". A null comment makes the id 0. A null or
     * non-positive fileId adds no image.
     */
    private fun postComment(commentContent: String, fileId: Long?) {
        showLoading(ResourceUtil.getString(R.string.articlecommentdialog_1701866222140_2))
        var content = commentContent
        if (!replyToNickname.isNullOrEmpty()) {
            content = "<@>${comment?.user?.id.orZero()}_${replyToNickname}</@>$commentContent"
        }
        if (fileId.orZero() > 0) {
            content += "<br/><img src=\"${HttpUrlUtil.getDownloadFileUrl(fileId.orZero(), 93.toByte())}\"/>"
        }
        ArticleProxy.addArticleComment(context, articleId, content, comment?.id,
            object : HttpCallback<CommunityReplayInfo>() {
                // On success the toast depends on rewardNum. A local comment is built from the
                // returned commentId (0 if null) and broadcast to subscribers before the dialog
                // closes. On failure the dialog stays open with its text, and errorInfo or a
                // default message is shown.
                override fun onAfterUIThread(t: CommunityReplayInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    dismissLoading()
                    if (resultCode == 0 && t != null) {
                        if (t.rewardNum > 0) {
                            ToastUtil.showToastInfo("完成一次评论：奖励${t.rewardNum}绿豆",true)
                        } else {
                            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.articlecommentdialog_1701866222140_3), true)
                        }
                        val newComment = CommunityComment.createMyArticleComment(comment, content, t.commentId.orZero(),quoteId)
                        EventUtil.post(CommentPostedEvent(articleId, newComment))
                        dismiss()
                    } else {
                        ToastUtil.showToastInfo(errorInfo.orDefault(ResourceUtil.getString(R.string.articlecommentdialog_1701866222140_4)), true)
                    }
                }
            })
    }

    /**
     * With a picture, the file is uploaded first and only a positive fileId leads to postComment.
     * Upload loading ends in the callback and postComment then shows its own loading. A failed
     * upload posts nothing. Without a picture, the comment is posted directly.
     */
    private fun uploadPictureAndComment(commentContent: String) {
        val image = selectedImage
        if (image != null) {
            OkHttpUtil.uploadFileToEvrorel(context, File(image.localFilePath), 0, object : FileUploadCallback {
                override fun onAfterUIThread(fileId: Long, resultCode: Int, errorInfo: String?, e: Exception?) {
                    dismissLoading()
                    if (resultCode == 0 && fileId > 0) {
                        postComment(commentContent, fileId)
                    } else {
                        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.articlecommentdialog_1701866222140_1), true)
                    }
                }

                override fun onBeforeUIThread() {
                    showLoading(ResourceUtil.getString(R.string.articlecommentdialog_1701866222140_0))
                }

                override fun uploadProgressUIThread(currentSize: Long, totalSize: Long, progress: Float, networkSpeed: Long) {
                    // progress is treated as a fraction, e.g. 0.42 shows 42%.
                    showLoading("图片上传中 ${(progress * 100).toInt()}%")
                }
            })
        } else {
            postComment(commentContent, null)
        }
    }

    /**
     * The camera result uses the same RequestCodeComment as the gallery picker.
     */
    private fun takePhoto() {
        val activity = ActivityLifecycleListener.getTopActivity()
        if (activity != null) {
            PhotoPickUtil.doTakePhotoFromCamera(activity, ForumArticleDetailActivity.RequestCodeComment)
        }
    }

    /**
     * The preview frame, image and delete button are always shown or hidden together.
     */
    private fun refreshPicturePreview() {
        val image = selectedImage
        if (image != null) {
            binding.flPicturePreview.visibility = View.VISIBLE
            binding.ivPicture.visibility = View.VISIBLE
            binding.ivDeletePicture.visibility = View.VISIBLE
            binding.ivPicture.setImageURI(image.uri)
        } else {
            binding.ivDeletePicture.visibility = View.GONE
            binding.ivPicture.visibility = View.GONE
            binding.flPicturePreview.visibility = View.GONE
        }
    }

    /**
     * This unregisters the event-bus subscription made in show(). It also runs after a successful
     * post.
     */
    override fun dismiss() {
        super.dismiss()
        EventUtil.unregister(this)
    }

    /**
     * Delivered on the main thread so the preview views can be updated directly. A new image
     * replaces any earlier one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ImageSelectedEvent) {
        selectedImage = event.image
        refreshPicturePreview()
    }

    /**
     * showBottom runs before super.show(), and registration follows it. Clipping is then turned
     * off on the window outline and the decor view's children, letting content draw outside their
     * bounds.
     */
    override fun show() {
        showBottom()
        super.show()
        EventUtil.register(this)
        window?.let {
            it.setClipToOutline(false)
            val decorView = it.decorView
            if (decorView is ViewGroup) {
                decorView.clipChildren = false
            }
        }
    }
}
