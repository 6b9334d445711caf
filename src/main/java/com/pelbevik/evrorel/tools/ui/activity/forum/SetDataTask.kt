/*
 * Runs in the background and cleans a loaded article's contents in place before binding. First it
 * drops repeated images. If any were dropped, it also drops repeated texts. Finally it splits the
 * text fields of type 2 and 3 items into separate text entries. BindArticleCallback is always
 * posted, even after an exception.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class SetDataTask(internal val activity: PostEditActivity, internal val info: TravelArticleInfo) : (AnkoAsyncContext<PostEditActivity>) -> Unit {

    override fun invoke(receiver: AnkoAsyncContext<PostEditActivity>) {
        try {
            if (info.contents != null && !info.contents.isEmpty()) {
                var deleteLastText = false
                var aLastImg: TravelContent? = null
                // 删除多余的图片
                for (i in info.contents.indices.reversed()) {
                    val tmpItem = info.contents[i]
                    if (tmpItem.fileInfo != null) {
                        if (aLastImg != null && aLastImg.fileInfo != null && tmpItem.fileInfo.fileId > 0 && tmpItem.fileInfo.fileId == aLastImg.fileInfo.fileId) {
                            info.contents.removeAt(i)
                            deleteLastText = true
                        } else {
                            aLastImg = tmpItem
                        }
                    }
                }
                // Each non-empty text is compared with the nearest later non-empty text; images in
                // between are ignored. For [text "a", img, text "a"], index 0 is removed.
                if (deleteLastText) {
                    var aLastText: TravelContent? = null
                    // 相邻两条文本相同时，删除前一条
                    for (i in info.contents.indices.reversed()) {
                        val tmpItem = info.contents[i]
                        if (tmpItem.fileInfo == null && !tmpItem.text.isNullOrEmpty()) {
                            if (aLastText != null && aLastText.text != null && tmpItem.text == aLastText.text) {
                                info.contents.removeAt(i)
                            }
                            aLastText = tmpItem
                        }
                    }
                }

                // 富文本兼容
                var i = 0
                // i skips the inserted entries. An item at k with paragraph P, text T and
                // description D becomes [P, T, item, D]. Whitespace-only fields stay on the item,
                // and the loop resumes at k+4.
                while (i < info.contents.size) {
                    val tmpItem = info.contents[i]
                    when (tmpItem.type) {
                        2, 3 -> {
                            if (tmpItem.paragraph != null && tmpItem.paragraph.trim().length > 0) {
                                info.contents.add(i, TravelContent(tmpItem.paragraph))
                                i++
                                tmpItem.paragraph = null
                            }
                            if (tmpItem.text != null && tmpItem.text.trim().length > 0) {
                                info.contents.add(i, TravelContent(tmpItem.text))
                                i++
                                tmpItem.text = null
                            }
                            if (tmpItem.descriptStr != null && tmpItem.descriptStr.trim().length > 0) {
                                info.contents.add(++i, TravelContent(tmpItem.descriptStr))
                                tmpItem.descriptStr = null
                            }
                        }
                    }
                    i++
                }
            }
        } catch (e: Exception) {
            // The error is only logged, so a partly cleaned list is still bound.
            e.printStackTrace()
        }
        receiver.uiThread(BindArticleCallback(this@SetDataTask))
    }
}
