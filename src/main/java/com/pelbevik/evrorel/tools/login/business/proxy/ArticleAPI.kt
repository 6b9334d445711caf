/*
 * Turns one blocking post to article/createTravelArticle into a CreateArticleResult that callers
 * can test without touching HttpResult. The article JSON goes under the article key next to the
 * common params.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import android.content.Context
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil

/**
 * 游记的发布：同步请求，在后台线程调用
 */
object ArticleAPI {

    /** 发布的结果；只有错误信息时为未发布 */
    class CreateArticleResult(val errorMessage: String? = null) {
        /**
         * Only the success branch sets this to true, so a failed or missing reply always leaves it
         * false.
         */
        var isCreated = false
        var articleId: Long = 0
        var articleUrl: String? = null
    }

    /** 发布游记（json 为整篇游记），成功时带回游记 id 与地址 */
    @JvmStatic
    fun createTravelArticle(context: Context, json: String): CreateArticleResult {
        val params = HttpParamsUtil.getCommonParams()
        params.put("article", json)
        val result: HttpResult? = OkHttpUtil.postParamsToEvrorelSync(context, "article/createTravelArticle", params, true)
        // A null reply yields a null errorMessage with isCreated false, so callers must test
        // isCreated instead of relying on the message.
        if (result == null || !result.isSuccess()) {
            return CreateArticleResult(result?.errMsg)
        }
        return CreateArticleResult().apply {
            isCreated = true
            // A reply without articleId reads as 0 through the default, and a missing url leaves
            // articleUrl null.
            articleId = result.getLongValue("articleId", 0L)
            articleUrl = result.getValue("url")
        }
    }
}
