/*
 * Shows a fixed-size white card with a gray panel, a centred image and a caption below it, used as
 * the empty state for results, medals or certificates. The init block builds the three children in
 * code and starts them on the not-published image and text; setting type afterwards swaps both
 * through its setter. When the context is null nothing is built, the child fields stay null and
 * type only records the value.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.content.Context
import androidx.annotation.IntDef
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.DefaultTextView
import kotlin.annotation.AnnotationRetention
import kotlin.jvm.JvmOverloads
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource

/**
 * 显示默认无内容的View  (成绩没发布, 奖牌, 证书)
 */
class GradeCertifcateNullView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {
    private var iconView:ImageView? = null
    private var titleView:TextView? = null
    companion object {
        const val TYPE_NOT_PUBLISHED = 0 //成绩没发布
        const val TYPE_NO_MEDAL = 1 //无奖牌
        const val TYPE_NO_CERTIFICATE = 2 //无证书
        const val TYPE_PENDING = 3 //待发布
        const val TYPE_NO_GRADE = 4 //无成绩
    }
    /**
     * Retention is SOURCE, so the allowed values are checked by lint only; any other Int still
     * reaches the setter and lands in its else branch.
     */
    @IntDef(TYPE_NOT_PUBLISHED,TYPE_NO_MEDAL,TYPE_NO_CERTIFICATE,TYPE_PENDING,TYPE_NO_GRADE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ContentType

    /**
     * The initializer writes the backing field directly without running the setter, so the first
     * image and text come from init, not from this assignment.
     */
    @ContentType
    var type: Int = TYPE_NOT_PUBLISHED//类型
    set(value) {
        field = value
        // Several types share a look: TYPE_NO_MEDAL and TYPE_PENDING use the not-published image,
        // and TYPE_PENDING also repeats its caption. For example, type = 5 is outside the
        // constants and shows the default certificate image with the certificate text.
        when(value){
            TYPE_NOT_PUBLISHED -> {
                iconView?.imageResource = R.mipmap.pic_not_publish
                titleView?.textResource = R.string.grade_not_published
            }
            TYPE_NO_MEDAL -> {
                iconView?.imageResource = R.mipmap.pic_not_publish
                titleView?.textResource = R.string.no_medal
            }
            TYPE_NO_CERTIFICATE -> {
                iconView?.imageResource = R.mipmap.pic_no_certificate
                titleView?.textResource = R.string.no_certificate
            }
            TYPE_PENDING -> {
                iconView?.imageResource = R.mipmap.pic_not_publish
                titleView?.textResource = R.string.grade_not_published
            }
            TYPE_NO_GRADE -> {
                iconView?.imageResource = R.mipmap.pic_no_certificate
                titleView?.textResource = R.string.no_grade
            }
            else ->{
                iconView?.imageResource = R.mipmap.pic_default_certificate
                titleView?.textResource = R.string.certificate
            }
        }
    }

    init{
        if(context != null){
            //宽高 dp_207 dp_299    ,离上方的距离  dp_85 ,离 icon距离dp_19 ,padding 四边dp_6
             layoutParams = RelativeLayout.LayoutParams(context.resources.getDimensionPixelSize(R.dimen.dp_207),
                     context.resources.getDimensionPixelSize(R.dimen.dp_299))
            backgroundColorResource = R.color.white
             val padding = context.resources.getDimensionPixelSize(R.dimen.dp_6)
            setPadding(padding,padding,padding,padding)
            // The gray panel fills the area inside the 6dp padding, so a 6dp white border shows
            // around it.
            val imgBgItView = ImageView(context)
            imgBgItView.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            imgBgItView.backgroundColorResource = R.color.gray_f4f4f4
            iconView = ImageView(context)
            val iconViewParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                // The id is set here so the title's BELOW rule can refer to the icon; without it
                // the title would not be placed under the image.
                iconView?.id = R.id.no_publish_ic_view
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_85)

            }
            iconView?.layoutParams = iconViewParams
            iconView?.imageResource = R.mipmap.pic_not_publish

            titleView = DefaultTextView(context)
            val titleViewParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                addRule(RelativeLayout.BELOW,R.id.no_publish_ic_view)
                topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_19)
            }
            titleView?.let { it.layoutParams = titleViewParams }
            // The dimension is read in pixels and applied with COMPLEX_UNIT_PX, so no second
            // scaling happens.
            titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.dp_15))
            titleView?.textColorResource = R.color.gray_d8d8d8
            titleView?.textResource = R.string.grade_not_published
          // Children are added in this order so the gray panel is drawn first and the icon and
          // title draw on top of it.
          this.addView(imgBgItView)
          this.addView(iconView)
          this.addView(titleView)
        }
    }
}
