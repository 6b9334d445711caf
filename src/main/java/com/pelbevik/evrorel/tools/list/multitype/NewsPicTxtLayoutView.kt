/*
 * Builds a news card in code: a column with a title and brief text, plus a row of up to three
 * images. The card then rearranges itself from a NewsInfo. Assigning data hides the card on null.
 * Otherwise it sets picIds, which shows one or three images, then sets title, whose pre-draw
 * callback decides after layout whether the brief text stays visible. Last, it picks a vertical
 * layout for three or more pictures and a horizontal one for one or two.
 */
package com.pelbevik.evrorel.tools.list.multitype

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelbevik.android.entity.input.NewsInfo
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import org.jetbrains.anko.textColorResource

class NewsPicTxtLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The child views are created in init and stay nullable, so every setter reaches them through
     * safe calls.
     */
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var imageLayout: LinearLayout? = null
    private var imageView1: AutoLoadImageView? = null
    private var imageView2: AutoLoadImageView? = null
    private var imageView3: AutoLoadImageView? = null

    /**
     * Any non-empty list shows the image row. Three or more ids load the first three into all
     * slots. One or two ids load only the first, into imageView1, and hide the other two, so with
     * two ids the second is never shown. A null or empty list hides the whole row.
     */
    var picIds: List<String>? = null
        set(value) {
            field = value
            if ((value?.size ?: 0) >= 3) {
                imageLayout?.visibility = View.VISIBLE
                imageView2?.visibility = View.VISIBLE
                imageView3?.visibility = View.VISIBLE
                imageView1?.loadImage(HttpUrlUtil.getUrlFromIdOrUrl(value!![0], 91))
                imageView2?.loadImage(HttpUrlUtil.getUrlFromIdOrUrl(value!![1], 91))
                imageView3?.loadImage(HttpUrlUtil.getUrlFromIdOrUrl(value!![2], 91))
            } else if ((value?.size ?: 0) > 0) {
                imageLayout?.visibility = View.VISIBLE
                imageView2?.visibility = View.GONE
                imageView3?.visibility = View.GONE
                imageView1?.loadImage(HttpUrlUtil.getUrlFromIdOrUrl(value!![0], 91))
            } else {
                imageLayout?.visibility = View.GONE
            }
        }

    /**
     * picIds is set before title because the title's pre-draw check reads picIds. Three or more
     * pictures stack the text above the images. One or two place the text beside them and fill in
     * the brief text. With no pictures, neither the orientation nor the content text is touched,
     * so both keep whatever an earlier value left.
     */
    var data: NewsInfo? = null
        set(value) {
            field = value
            if (value == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                picIds = value.pics
                title = value.title
                if ((value.pics?.size ?: 0) >= 3) {
                    orientation = LinearLayout.VERTICAL
                } else if ((value.pics?.size ?: 0) > 0) {
                    orientation = LinearLayout.HORIZONTAL
                    contentView?.text = value.brief_content
                }
            }
        }

    var title: String? = null
        set(value) {
            field = value
            titleView?.text = value
            // The line count is known only after layout, so the visibility decision waits for the
            // next pre-draw pass. The listener removes itself, so each title assignment runs the
            // check once.
            titleView?.viewTreeObserver?.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        titleView?.viewTreeObserver?.removeOnPreDrawListener(this)
                        // The brief content is only shown beside a single picture row when the title fits on one line
                        if ((picIds?.size ?: 0) >= 3) {
                            contentView?.visibility = View.GONE
                        } else if ((picIds?.size ?: 0) > 0) {
                            // maxLines is 2, so a wrapped title reports 2 here. For example, two
                            // pictures and a wrapped title hide the brief text.
                            if ((titleView?.lineCount ?: 0) >= 2) {
                                contentView?.visibility = View.GONE
                            } else {
                                contentView?.visibility = View.VISIBLE
                            }
                        } else {
                            contentView?.visibility = View.GONE
                        }
                        // Returning false cancels this draw pass, so the frame is redrawn with the
                        // new content visibility.
                        return false
                    }
                }
            )
        }

    /**
     * This only sets the text; whether it shows is decided by the title's pre-draw check.
     */
    var content: String? = null
        set(value) {
            field = value
            contentView?.text = value
        }

    init {
        orientation = LinearLayout.VERTICAL

        val leftLL = LinearLayout(context)
        leftLL.orientation = LinearLayout.VERTICAL
        // Weight 1 lets the text column take the width left over by the image row when the root is
        // horizontal. In vertical mode the column simply sits above the row.
        leftLL.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f
        )

        titleView = TextView(context)
        val leftLP = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        leftLP.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp_5)
        titleView?.layoutParams = leftLP
        titleView?.textSize = 16f.toPx()
        titleView?.textColorResource = R.color.black_44
        titleView?.typeface = Typeface.DEFAULT_BOLD
        titleView?.maxLines = 2
        titleView?.ellipsize = TextUtils.TruncateAt.END

        contentView = TextView(context)
        contentView?.setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.dp_8), 0)
        contentView?.textSize = 12f.toPx()
        contentView?.textColorResource = R.color.gray_a4a4a4
        contentView?.maxLines = 2
        contentView?.ellipsize = TextUtils.TruncateAt.END
        leftLL.addView(titleView)
        leftLL.addView(contentView)

        imageLayout = LinearLayout(context)
        imageLayout?.orientation = LinearLayout.HORIZONTAL
        imageLayout?.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        imageView1 = AutoLoadImageView(context)
        imageView2 = AutoLoadImageView(context)
        imageView3 = AutoLoadImageView(context)
        // imageView1 and imageView3 share this one LayoutParams object, while imageView2 gets its
        // own with dp_7 side margins that space the three images apart.
        val imageLP = LinearLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.dp_96),
            resources.getDimensionPixelSize(R.dimen.dp_65)
        )
        imageView1?.layoutParams = imageLP
        imageView1?.scaleType = ImageView.ScaleType.CENTER_CROP

        imageView2?.layoutParams = LinearLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.dp_96),
            resources.getDimensionPixelSize(R.dimen.dp_65)
        ).apply {
            leftMargin = resources.getDimensionPixelSize(R.dimen.dp_7)
            rightMargin = resources.getDimensionPixelSize(R.dimen.dp_7)
        }
        imageView2?.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView3?.layoutParams = imageLP
        imageView3?.scaleType = ImageView.ScaleType.CENTER_CROP
        imageLayout?.addView(imageView1)
        imageLayout?.addView(imageView2)
        imageLayout?.addView(imageView3)

        addView(leftLL)
        addView(imageLayout)
        // The content stays hidden until a title is set and its pre-draw check runs.
        contentView?.visibility = View.GONE
    }

    /**
     * COMPLEX_UNIT_PX scales by 1, so this returns its input unchanged. The TextView textSize
     * property then reads the value as sp, making the title 16sp and the content 12sp.
     */
    private fun Float.toPx(): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_PX,
        this,
        resources.displayMetrics
    )
}
