/*
 * Shows a grid of images taken from the intent extra "data". Tapping a cell opens
 * ImageBrowerActivity with the same list, positioned at the tapped cell. A scroll listener pauses
 * image requests while the grid is flinging and resumes them when it is idle or being dragged by
 * touch. This cuts load work during fast scrolls.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.XListView
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import kotlinx.android.synthetic.main.activity_image_grid.*

class ImageGridActivity : TemplateActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_grid)
        val files = intent.getSerializableExtra("data") as ArrayList<FileIdPath>
        setTitle(getIntentString("title", "图片"))
        titleBar.addBackButton(this)
        gvImageGrid.adapter = ImageGridAdapter(this, files)
        // The grid position is passed as the browser's start index, so tapping cell 4 opens the
        // pager on the fifth image.
        gvImageGrid.setOnItemClickListener { parent, view, position, id ->
            ImageBrowerActivity.start(this, "", position, files)
        }
        gvImageGrid.setOnScrollListener(object : XListView.OnScrollListener {
            override fun onScrollView(view: View?) {

            }

            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                // Only the fling state reaches the pause branch; idle and touch-scroll both resume
                // loading.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    ImageLoadUtil.pauseRequest(this@ImageGridActivity)
                } else {
                    ImageLoadUtil.resumeRequest(this@ImageGridActivity)
                }
            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

            }
        })
    }

    companion object {
        /**
         * The keys "title" and "data" must match the ones onCreate reads, or the grid opens with a
         * default title or no list.
         */
        fun start(context: Context, title: String?, data: ArrayList<FileIdPath>) {
            val intent = Intent(context, ImageGridActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("data", data)
            IntentUtil.startActivity(context, intent)
        }
    }
}
