package com.pelbevik.evrorel.tools.ui.activity.forum

import android.graphics.Bitmap
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.config.AppWebUrls
import app.util.MainHandler
import app.toast.ToastManager
import bolts.Continuation
import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.evrorel.domain.events.EventGenerateTravelsChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.ArticleAPI
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.PostCacheUtil
import com.evrorel.model.ResultCallback
import java.lang.ref.SoftReference
import java.util.concurrent.Callable
import melvenix.RTEditText

class PostEditActivity : TemplateActivity() {

    private var isEdited = false
    private val hisPoints: ArrayList<TrackPoint> by lazy { ArrayList<TrackPoint>() }
    private val bitmapCache = HashMap<String, SoftReference<Bitmap>>()

    inner class RichTextEditorHost : ItemViewDelegate<TravelContent> {
        override fun getItemViewLayoutId() = R.layout.itemview_post_content_text
        override fun isForViewType(item: TravelContent?, position: Int) = item != null && item.type == 0

        override fun convert(holder: ViewHolder?, item: TravelContent, pos: Int) {
            // The holder is kept out of recycling, so this editor and its watcher stay tied to
            // this one item.
            holder?.setIsRecyclable(false)
            val editor = holder?.getView<RTEditText>(R.id.etTextEdit) ?: return

            // Drop the watcher left over from a previous binding of this view
            if (editor.tag != null) {
                // The tag holds the watcher added below; removing it first stops one editor from
                // writing into the items of earlier bindings.
                editor.removeTextChangedListener(editor.tag as TextWatcher)
                editor.tag = null
            }
            setRichText(editor, item.text)
            editor.clearFocus()
            if (pos == contents.size) {
                editor.setMinLines(20)
            } else {
                editor.setMinLines(1)
            }
            editor.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    toggleAnchorIndicators()
                }
            })
            // The hint shows only when the content list has a single block.
            editor.hint = if (contents.size == 1) "请输入正文" else ""
            var textLength = item.text?.length ?: 0
            val newWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Only a change in length copies the text into item.text; the count starts
                    // from the bound text's length.
                    if (s == null || s.length == textLength) return
                    textLength = s.length
                    item.text = s.toString()
                }
            }
            editor.addTextChangedListener(newWatcher)
            editor.tag = newWatcher
        }
    }

    inner class ItemDelegateParagraph : ItemViewDelegate<TravelContent> {
        override fun getItemViewLayoutId() = R.layout.itemview_post_content_paragraph
        override fun isForViewType(item: TravelContent?, pos: Int) = item != null && item.type == 1

        override fun convert(holder: ViewHolder?, item: TravelContent, pos: Int) {
            val tv = holder?.getView<TextView>(R.id.tvParagraph) ?: return
            tv.text = item.paragraph
            tv.setOnClickListener { v ->
                showParagraphPopMenu(v) {
                    if (isContainerHolded) return@showParagraphPopMenu
                    item.paragraph = it
                }
            }
        }
    }

    private fun publishArticle(info: TravelArticleInfo, draft: Boolean, resultCallback: ResultCallback<Boolean>?) {
        val actionText = if (info.baseInfo.articleId > 0) {
            "更新"
        } else if (!draft) {
            "发布"
        } else {
            "保存"
        }
        showLoading("正在" + actionText + "...")
        // The loading text shows before this guard, but a call made while an upload is running
        // starts no second upload. The flag is cleared in the continuation.
        if (isEdited) return
        isEdited = true
        // Loading can't be cancelled during the upload; the continuation makes it cancelable
        // again.
        setProgressLoadingCancelable(false)
        BoltsUtil.excuteInBackground(Callable { uploadArticle(info) }, Continuation<ArticleAPI.CreateArticleResult, Void> { task ->
            setProgressLoadingCancelable(true)
            dismissLoading()
            isEdited = false
            val result = task?.result
            // A null task result, such as from a failed background call, counts as failure.
            val success = result != null && result.isCreated
            try {
                if (success) {
                    canEdit = false
                    PostCacheUtil.removeCache(sortMode)
                    editable = info.baseInfo.status == 0
                    ToastManager.showText("$actionText 成功", false)
                    // Success already requires a non-null result.
                    info.baseInfo.articleId = result!!.articleId
                    info.baseInfo.url = result.articleUrl
                    EventUtil.post(EventGenerateTravelsChanged(info.baseInfo))
                    if (!draft) {
                        // The editor closes before the community page opens, and only after a
                        // successful save.
                        finish()
                        CommonWebviewActivity.start(this@PostEditActivity, AppWebUrls.myCommunityUrl(AuthManager.getInstance().userId, 1), "", false)
                    } else {
                        finish()
                        CommonWebviewActivity.start(this@PostEditActivity, AppWebUrls.myCommunityUrl(AuthManager.getInstance().userId, 4), "", false)
                    }
                    MainHandler.post(Runnable {
                        SpUtils.setBoolean(if (sortMode == 1) SpUtils.KEY_OPEN_REWARD_MODE_ONE else SpUtils.KEY_OPEN_REWARD_OTHER_MODES, info.baseInfo.isopen_reward == 1)
                    })
                } else {
                    val msg = result?.errorMessage ?: actionText + " 失败，请重试！"
                    ToastManager.showText(msg, true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The callback runs on every outcome, including after an exception caught above.
            resultCallback?.onResult(success)
            null
        })
    }

    private fun uploadArticle(info: TravelArticleInfo): ArticleAPI.CreateArticleResult {
        var key = buildArticleKey(info)
        // A non-empty key skips the body upload, and the result is built from the key alone.
        if (!key.isNullOrEmpty()) return ArticleAPI.CreateArticleResult(key)
        showLoading("上传正文...")
        // With no usable cover, the first type-2 content whose fileId is above zero becomes the
        // cover. Type 2 is bound by ItemDelegateImage.
        if (info.baseInfo.cover == null || info.baseInfo.cover!!.fileId < 1) {
            val c = info.contents
            if (c != null && !c.isEmpty()) {
                for (content in info.contents!!) {
                    if (content.type == 2) {
                        val fileInfo = content.fileInfo
                        if (fileInfo.fileId > 0) {
                            info.baseInfo.cover = fileInfo
                            break
                        }
                    }
                }
            }
        }

        if (info.contents != null && !info.contents!!.isEmpty()) {
            for (content in info.contents!!) {
                // This edits the passed contents in place, so the caller's info holds the
                // converted text afterwards. For example, "a\nb" becomes "a<br>b". A second pass
                // changes nothing because no "\n" is left.
                if (content.text != null && content.text.length > 0) {
                    content.text = content.text.replace("\n", "<br>")
                }
            }
        }
        key = JsonUtil.getJsonString(info)
        return ArticleAPI.createTravelArticle(this@PostEditActivity, key)
    }

    private fun setRichText(editor: EditText, replay: String?) {
        if (editor is RTEditText) {
            editor.O000000o(true, replay ?: "")
        } else {
            // HTML parsing collapses raw newlines, so they become <br> first to keep the line
            // breaks.
            val content = Html.fromHtml(replay?.replace("\n", "<br>") ?: "")
            editor.setText(content)
        }
    }

    private fun splitTextAtSelection(editor: EditText): Array<String> {
        if (editor is RTEditText) {
            val selEnd = editor.getSelectionEnd()
            val left = editor.O000000o(0, selEnd) ?: ""
            val right = editor.O000000o(selEnd, editor.length()) ?: ""
            return arrayOf<String>(left, right)
        } else {

            // The split is at the selection end: left is [0, selEnd) and right is [selEnd,
            // length). With 10 characters and the cursor at 4, that gives 4 and 6 characters.
            val selEnd = editor.getSelectionEnd()
            val left = editor.getText()?.subSequence(0, selEnd)?.toString() ?: ""
            val right = editor.getText()?.subSequence(selEnd, editor.length())?.toString() ?: ""

            return arrayOf<String>(left, right)
        }
    }

    private fun cacheBitmap(path: String, bitmap: Bitmap?){
        // Null bitmaps are never stored.
        if (bitmap!=null){
            bitmapCache.put(path,SoftReference(bitmap))
        }
    }
    private fun getCachedBitmap(path: String): Bitmap?{
        // Returns null for an unknown path or for a bitmap the garbage collector has reclaimed.
        return  bitmapCache.get(path)?.get()
    }
    inner class ContentAdapter : MultiItemTypeAdapter<TravelContent>(activity, contents) {

        init {
            addItemViewDelegate(0, RichTextEditorHost())
            addItemViewDelegate(1, ItemDelegateParagraph())
            addItemViewDelegate(2, ItemDelegateImage())
            addItemViewDelegate(3, ItemDelegateVideo())
        }

        override fun getItemType(item: TravelContent?, pos: Int): Int {

            // Null items map to Int.MAX_VALUE, a type that no registered delegate uses.
            return if (item != null) item!!.type else Int.MAX_VALUE
        }
    }

}
