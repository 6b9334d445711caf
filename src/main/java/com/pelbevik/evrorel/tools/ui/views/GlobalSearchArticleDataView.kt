/*
 * Binds one ArticleInfo as a global-search result card: cover, title and a plain-text content
 * preview, with the title and preview highlighted in green against the search text. The preview is
 * built by splitting the content with HtmlUtil.splitUrl, joining the text of the parts whose type
 * is 0, and converting that HTML to plain text before highlighting. Tapping the card opens the
 * article's url in CommonWebviewActivity.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.pelbevik.android.entity.input.equipment.ArticleInfo
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.shape.ShapeConstraintLayout
import com.pelbevik.evrorel.tools.utils.HtmlUtil
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import kotlinx.android.synthetic.main.view_global_search_article_data.view.*

class GlobalSearchArticleDataView(context: Context, attrs: AttributeSet?) : ShapeConstraintLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_global_search_article_data, this, true)
    }

    //文章信息
    fun bindArticle(articleInfo: ArticleInfo?, searchText: String) {
        if (articleInfo != null) {
            this.visibility = View.VISIBLE
            //封面
            val coverUrl = HttpUrlUtil.getUrlFromIdOrUrl("${articleInfo.picId}", 91)
            ivArticleCover.loadScaledImage(
                coverUrl,
                ImageLoadUtil.ImageSize3ofScreen,
                ImageLoadUtil.ImageSize3ofScreen
            )
            //标题
            tvArticleTitle.highlightText(articleInfo.title, searchText, ContextCompat.getColor(context, R.color.green_19ba1d))
            //内容
            if (!TextUtils.isEmpty(articleInfo.content)) {
                // Example: parts [type 0 "A<b>B</b>", type 1, type 0 "C"] keep only the two type-0
                // texts, giving "A<b>B</b>C", which Html.fromHtml turns into "ABC" for the
                // highlight.
                val textAndPics = HtmlUtil.splitUrl(articleInfo.content)
                val htmlText = StringBuilder()
                // A null result from splitUrl leaves htmlText empty, so the preview is cleared
                // below.
                textAndPics?.let {
                    if (it.size > 0) {
                        val sourceArray = ArrayList<HtmlUtil.TextAndPic>()
                        for (i in it.indices) {
                            if(it[i].type == 0) {
                                sourceArray.add(it[i])
                            }
                        }
                        for (i in sourceArray.indices) {
                            htmlText.append(sourceArray[i].text)
                        }
                    }
                }
                val cotentText = htmlText.toString()
                if (!TextUtils.isEmpty(cotentText)) {
                    // FROM_HTML_MODE_COMPACT needs API 24 (N); older devices use the
                    // single-argument form.
                    val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(cotentText, Html.FROM_HTML_MODE_COMPACT)
                    } else {
                        Html.fromHtml(cotentText)
                    }
                    tvArticleContent.highlightText(text.toString(), searchText, ContextCompat.getColor(context, R.color.green_19ba1d))
                } else {
                    // Cleared explicitly so that preview text from an earlier bind does not
                    // remain.
                    tvArticleContent.text = ""
                }
            } else {
                tvArticleContent.text = ""
            }
            // The listener is replaced on every non-null bind and captures this articleInfo, so a
            // tap opens the latest article's url with an empty second argument; a null bind hides
            // the card but leaves the old listener set.
            setOnClickListener(object : OnClickListener{
                override fun onClick(v: View) {
                    CommonWebviewActivity.start(context, articleInfo.url, "")
                }
            })
        } else {
            // Hidden on null; shown again when a later bind has an article.
            this.visibility = View.GONE
        }
    }
}
