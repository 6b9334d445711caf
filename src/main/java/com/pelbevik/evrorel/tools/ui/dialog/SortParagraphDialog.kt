/*
 * Dialog that lets the user reorder or remove the parts of a travel article by dragging them in a
 * DragGridView. It copies the given contents into its own list. ParagraphAdapter rearranges that
 * list as the grid reports moves, removals and hover positions. The confirm icon hands the list to
 * SortResultListener.onSorted and closes the dialog. The grid's height is set only after layout,
 * from the screen height and the delete area's height.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.loadVideoThumb
import com.pelbevik.evrorel.tools.extensions.toPathString
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import com.pelbevik.evrorel.tools.ui.widget.DragGridView
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.evrorel.model.ResultCallback
import java.util.Collections

class SortParagraphDialog(context: Context, travelContents: List<TravelContent>, listener: SortResultListener) : TemplateActivity2(context) {

    /**
     * Working copy: moves and removals change this list, not the caller's travelContents. The 32
     * is only an initial capacity.
     */
    private val paragraphs = ArrayList<TravelContent>(32)
    private val adapter: ParagraphAdapter

    init {
        setContentView(R.layout.dialog_paragraph_sort)

        paragraphs.addAll(travelContents)

        titleBar.setTitle("排序")
        titleBar.addBackButton(this)
        // Passes the working list itself, not a snapshot, then closes the dialog.
        titleBar.addRightIcon(R.mipmap.title_ok, View.OnClickListener {
            listener.onSorted(paragraphs)
            dismiss()
        })

        adapter = ParagraphAdapter()
        val dgvDrag = findViewById<DragGridView>(R.id.dgvDrag)
        dgvDrag.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The height is read inside post because lyDelete has no measured height until layout has
        // run. For example, a 1920-pixel screen and a 100-pixel delete area give 1920 - 250 =
        // 1670.
        val dm = DisplayMetrics()
        window?.windowManager?.defaultDisplay?.getMetrics(dm)
        val screenHeight = dm.heightPixels
        findViewById<DragGridView>(R.id.dgvDrag).post(object : Runnable {
            override fun run() {
                val lyDelete = findViewById<LinearLayout>(R.id.lyDelete)
                findViewById<DragGridView>(R.id.dgvDrag).setViewHeight((screenHeight - 2.5 * lyDelete.height).toInt())
            }
        })
    }

    interface SortResultListener {
        fun onSorted(paragraphs: List<TravelContent>)
    }

    /**
     * Renders the working list and applies the grid's drag callbacks to it.
     */
    inner class ParagraphAdapter : BaseAdapter(), DragGridView.DragGridAdapter {

        override fun getCount() = paragraphs.size

        override fun getItem(position: Int) = paragraphs[position]

        override fun getItemId(position: Int) = position.toLong()

        /**
         * Moves the item one slot at a time with adjacent swaps, which keeps the order of the
         * others. For example, moving index 1 to 3 in [A,B,C,D] gives [A,C,B,D] and then
         * [A,C,D,B]. Equal positions leave the list unchanged. This method does not call
         * notifyDataSetChanged itself.
         */
        override fun onItemMoved(oldPosition: Int, newPosition: Int) {
            val paragraph = paragraphs[oldPosition]
            if (oldPosition < newPosition) {
                for (i in oldPosition until newPosition) {
                    Collections.swap(paragraphs, i, i + 1)
                }
            } else if (oldPosition > newPosition) {
                for (i in oldPosition downTo newPosition + 1) {
                    Collections.swap(paragraphs, i, i - 1)
                }
            }
            paragraphs[newPosition] = paragraph
        }

        override fun onItemRemoved(position: Int) {
            // Out-of-range positions are ignored rather than throwing.
            if (position < paragraphs.size) {
                paragraphs.removeAt(position)
                notifyDataSetChanged()
            }
        }

        /**
         * -1 means no position is hovered. The hovered item's cell is drawn invisible in getView.
         */
        private var selectedPosition = -1
        override fun onHoverPosition(position: Int) {
            selectedPosition = position
            notifyDataSetChanged()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var view = convertView
            if (view == null)
                view = LayoutInflater.from(context).inflate(R.layout.itemview_paragraph_sort, parent, false)
            val item = getItem(position)
            val type = item.type
            view?.apply {
                findViewById<ImageView>(R.id.ivCover)?.apply {
                    // Tagging the view with its position lets the asynchronous video-thumbnail
                    // callback notice when a recycled view now shows another item.
                    tag = position
                    // Type 2 loads an image, type 3 loads a video thumbnail, and any other type
                    // hides the cover.
                    when (type) {
                        2 -> {
                            visibility = View.VISIBLE
                            val fileInfo = item.fileInfo
                            val imagePath = fileInfo.fileLocalPathOrUrl
                            ImageLoadUtil.loadImageIntoView(this@SortParagraphDialog.context, this, imagePath?.toString().toPathString(), 0, 0, 0, 0)
                        }
                        3 -> {
                            visibility = View.VISIBLE
                            // Clearing the old bitmap and cancelling any pending load stops a
                            // recycled view from showing the previous item's picture.
                            setImageBitmap(null)
                            ImageLoadUtil.cancelRequest(this@SortParagraphDialog.context, this)
                            item.fileInfo.loadVideoThumb(this@SortParagraphDialog.context, object : ResultCallback<Bitmap> {
                                override fun onResult(t: Bitmap?) {
                                    // Drops the thumbnail if this view has since been rebound to
                                    // another position. post applies the bitmap through the view's
                                    // UI thread.
                                    if (tag as Int == position) {
                                        post { setImageBitmap(t) }
                                    }
                                }
                            })
                        }
                        else -> {
                            visibility = View.INVISIBLE
                            setImageBitmap(null)
                            ImageLoadUtil.cancelRequest(this@SortParagraphDialog.context, this)
                        }
                    }
                }
                findViewById<TextView>(R.id.tvBrief)?.apply {
                    // Only type 0 (text) and type 1 (paragraph) have a brief, parsed as HTML.
                    when (type) {
                        0 -> {
                            text = Html.fromHtml(item.text)
                        }
                        1 -> {
                            text = Html.fromHtml(item.paragraph)
                        }
                        else -> {
                            text = ""
                        }
                    }
                }
                findViewById<TextView>(R.id.tvTag)?.apply {
                    // Sets a label and colour per type. Unknown types get the body-text label.
                    when (type) {
                        2 -> {
                            setBackgroundResource(R.mipmap.bg_text_left_top_blue)
                            text = "图片"
                        }
                        3 -> {
                            setBackgroundResource(R.mipmap.bg_text_left_top_yellow)
                            text = "视频"
                        }
                        1 -> {
                            setBackgroundResource(R.mipmap.bg_text_left_top_red)
                            text = "段落"
                        }
                        else -> {
                            setBackgroundResource(R.mipmap.bg_text_left_top_purple)
                            text = "正文"
                        }
                    }
                }
            }
            // The view must also be reset to visible, because a recycled view may still be hidden
            // from an earlier hover.
            if (position == selectedPosition) {
                view?.visibility = View.INVISIBLE;
            } else {
                view?.visibility = View.VISIBLE
            }
            // Non-null here, because a view is inflated whenever none was recycled.
            return view!!
        }
    }
}
