/*
 * Opens the link of an article ad in the shared web view page when its image is tapped, using the
 * image's context to start it.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal

import android.view.View

import com.pelbevik.evrorel.domain.ArticleADInfo
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView

class ArticleClickListener(private val target: View, private val info: ArticleADInfo?)
  : View.OnClickListener {
  override fun onClick(view: View) {
    val target = target as AutoLoadImageView
    // Taps on ads whose link is null, empty or blank do nothing.
    if (info?.link_content.isNullOrBlank()) return
    CommonWebviewActivity.launch(target.context, info?.link_content, "")
  }
}
