/*
 * Lays floating controls over the map that comes from ArcgisMapView. There are fixed slots (top,
 * bottom, top-bottom and bottom scale) that each hold one caller view, nine anchored position
 * columns that stack added views, and a zoom control wired to the map camera. All containers come
 * from the layout inflated into floatContent at construction and are found by id through a lazy
 * id-to-view cache. Each position column is a vertical LinearLayout that is created on first use,
 * attached to the lyMiddle RelativeLayout and kept by position in a sparse array. Nested builders
 * make image buttons, text buttons and divided item lists sized from companion defaults, and the
 * add methods insert them with caller margins.
 */
package com.pelbevik.evrorel.map.view

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.amap.api.maps.CameraUpdateFactory
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.MapviewWithFloatViewBinding
import com.pelbevik.evrorel.tools.ui.views.DefaultTextView

import java.util.HashMap
import java.util.LinkedList

import app.util.DensityUtils

/**
 * Every slot and position method reaches its container through findCachedView, so a subclass that
 * overrides it changes where all of them put views.
 */
open class MapViewWithFloatView(context: Context, attrs: AttributeSet?) : ArcgisMapView(context, attrs) {

    constructor(context: Context) : this(context, null) {}

    /**
     * Created on the first lookup and maps a view id to the findViewById result; a null entry is
     * looked up again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Caller-supplied zoom button, hidden while the zoom control shows and made visible again when
     * it hides; null until setZoomButton runs.
     */
    var btnZoom: View? = null
    /**
     * Read only in the zoom control's hide callback, as the fallback map status when the top map
     * status is neither 2 nor 6.
     */
    private var crossScreen: Boolean = false

    /** The float views (lyTop, lyMiddle, lyBottom, lyBottomScale, ...). */
    val binding: MapviewWithFloatViewBinding

    init {
        // Inflation must come first: attaching the binding to floatContent puts lyZoomCtrl and the
        // slot containers under this view, so findCachedView can resolve them by id.
        binding = MapviewWithFloatViewBinding.inflate(LayoutInflater.from(context), floatContent, true)
        (findCachedView(R.id.lyZoomCtrl) as ZoomCtrlView).setZoomListener(object : ZoomCtrlView.ZoomListener {
            override fun getZoom(): Float {
                // Reads the live camera zoom, or zero when aMap is null.
                return aMap?.cameraPosition?.zoom.orZero()
            }

            // moveCamera jumps without animation; nothing happens while aMap is null.
            override fun setZoom(zoom: Float) {
                aMap?.moveCamera(CameraUpdateFactory.zoomTo(zoom))
            }

            // Marks the map as continuously changing for as long as the zoom control is up and
            // hides the caller's zoom button.
            override fun show() {
                this@MapViewWithFloatView.setContinuousChanging(true)
                btnZoom?.visibility = View.GONE
            }

            override fun hide() {
                this@MapViewWithFloatView.setContinuousChanging(false)
                val mapZoomLy = btnZoom
                mapZoomLy?.visibility = View.VISIBLE
                // Picks the status to dispatch: the top status itself when it is 2 or 6, otherwise
                // 4 in cross-screen mode, otherwise 0; for example top status 6 with crossScreen
                // true still gives 6, and top status 3 with crossScreen false gives 0.
                var mapStatus = 0
                if (getmTopMapStatus() == 2) {
                    mapStatus = 2
                } else if (getmTopMapStatus() == 6) {
                    mapStatus = 6
                } else if (crossScreen) {
                    mapStatus = 4
                }
                // After dispatch, the position picture overlay is refreshed first and the overlays
                // are cleared second.
                this@MapViewWithFloatView.dispatchMapStatus(mapStatus)
                refreshPositionPicOverlay()
                this@MapViewWithFloatView.clearOverlays()
            }

            // Min and max zoom both fall back to zero without a map, so the control then sees the
            // range 0..0.
            override fun getMaxZoom(): Float {
                return aMap?.maxZoomLevel.orZero()
            }

            override fun getMinZoom(): Float {
                return aMap?.minZoomLevel.orZero()
            }

        })
    }

    /**
     * Initialized after the init block, because Kotlin runs property initializers and init blocks
     * in declaration order; code in init must not reach getPositionLayout.
     */
    private val layoutCache = SparseArray<LinearLayout>(9)

    /**
     * Cast to a nullable FrameLayout, so this is null only when lyBottom cannot be found.
     */
    val bottomView: ViewGroup?
        get() = findCachedView(R.id.lyBottom) as FrameLayout?

    fun setBottomView(view: View?, lp: FrameLayout.LayoutParams) {
        (findCachedView(R.id.lyBottom) as FrameLayout).removeAllViews()
        // The slot is always emptied first, so a null view just clears it and a non-null one
        // replaces what was there.
        if (null != view) {
            (findCachedView(R.id.lyBottom) as FrameLayout).addView(view, lp)
        }
    }

    /**
     * Same replace-or-clear behaviour as setBottomView, for the lyTop slot.
     */
    fun setTopView(view: View?, lp: FrameLayout.LayoutParams) {
        (findCachedView(R.id.lyTop) as FrameLayout).removeAllViews()
        if (null != view) {
            (findCachedView(R.id.lyTop) as FrameLayout).addView(view, lp)
        }
    }

    /**
     * Same replace-or-clear behaviour, for the lyTopBottom slot.
     */
    fun setTopBottomView(view: View?, lp: FrameLayout.LayoutParams) {
        (findCachedView(R.id.lyTopBottom) as FrameLayout).removeAllViews()
        if (null != view) {
            (findCachedView(R.id.lyTopBottom) as FrameLayout).addView(view, lp)
        }
    }

    /**
     * Returns the column for a position and creates and attaches it to lyMiddle on the first
     * request; later calls get the same LinearLayout.
     */
    fun getPositionLayout(@MapPosition position: Int): LinearLayout {
        var layout: LinearLayout? = layoutCache.get(position)
        if (layout == null) {
            layout = createPositionLayout(context, position)
            // TOP_CENTER goes in at child index 0 of lyMiddle, so it is drawn beneath the other
            // children; the other columns are appended and drawn above.
            if (position == TOP_CENTER) {
                (findCachedView(R.id.lyMiddle) as RelativeLayout).addView(layout, 0)
            } else {
                (findCachedView(R.id.lyMiddle) as RelativeLayout).addView(layout)
            }
            // Caching here gives each position exactly one column and one attachment to lyMiddle.
            layoutCache.put(position, layout)
        }
        return layout
    }

    /**
     * Keeps the button for the show and hide callbacks and also passes it to the zoom control.
     */
    fun setZoomButton(btnZoom: View) {
        this.btnZoom = btnZoom
        (findCachedView(R.id.lyZoomCtrl) as ZoomCtrlView).setZoomButton(btnZoom)
    }

    /**
     * Only read later, when the zoom control hides, so a change takes effect at the next hide.
     */
    fun setCrossScreen(crossScreen: Boolean) {
        this.crossScreen = crossScreen
    }

    /**
     * Same replace-or-clear behaviour, for the lyBottomScale slot.
     */
    fun setBottomScaleView(view: View?, lp: FrameLayout.LayoutParams) {
        (findCachedView(R.id.lyBottomScale) as FrameLayout).removeAllViews()
        if (null != view) {
            (findCachedView(R.id.lyBottomScale) as FrameLayout).addView(view, lp)
        }
    }

    /**
     * Adds a view to a position column with the given pixel margins; a null view is ignored and
     * does not create the column.
     */
    fun addViewWithMargins(@MapPosition position: Int, view: View?, leftMargin: Int,
                           topMargin: Int,
                           rightMargin: Int,
                           bottomMargin: Int) {
        if (view != null) {
            val lp: ViewGroup.LayoutParams? = view.layoutParams
            // Keeps the view's own width and height when it already has layout params and wraps
            // content otherwise; an ImageViewBuilder view with default settings keeps its
            // defaultSize square, and the margins sit outside it.
            val sLp = LinearLayout.LayoutParams(lp?.width ?: LinearLayout.LayoutParams.WRAP_CONTENT,
                    lp?.height ?: LinearLayout.LayoutParams.WRAP_CONTENT)
            sLp.leftMargin = leftMargin
            sLp.topMargin = topMargin
            sLp.rightMargin = rightMargin
            sLp.bottomMargin = bottomMargin
            // Index 0 puts the newest view at the top of the vertical column, so views added to
            // one position appear in reverse call order.
            getPositionLayout(position).addView(view, 0, sLp)
        }
    }

    /**
     * Builds the ImageView, places it through addViewWithMargins and returns it so the caller can
     * change it later.
     */
    fun addImageView(@MapPosition position: Int, viewBuilder: ImageViewBuilder, leftMargin: Int,
                     topMargin: Int,
                     rightMargin: Int,
                     bottomMargin: Int): ImageView {
        val imageView = viewBuilder.build()
        addViewWithMargins(position, imageView, leftMargin, topMargin, rightMargin, bottomMargin)
        return imageView
    }


    /**
     * Same build-place-return flow as addImageView, for a TextViewBuilder.
     */
    fun addTextView(@MapPosition position: Int, viewBuilder: TextViewBuilder, leftMargin: Int,
                    topMargin: Int,
                    rightMargin: Int,
                    bottomMargin: Int): TextView {
        val textView = viewBuilder.build()
        addViewWithMargins(position, textView, leftMargin, topMargin, rightMargin, bottomMargin)
        return textView
    }

    /**
     * Same flow for a LayoutBuilder list, which keeps its itemWidth width inside the column.
     */
    fun addLayout(@MapPosition position: Int, viewBuilder: LayoutBuilder, leftMargin: Int,
                  topMargin: Int,
                  rightMargin: Int,
                  bottomMargin: Int): LinearLayout {
        val layout = viewBuilder.build()
        addViewWithMargins(position, layout, leftMargin, topMargin, rightMargin, bottomMargin)
        return layout
    }

    /**
     * Builds a wrap-content vertical column whose RelativeLayout rules anchor it to a corner, an
     * edge centre or the centre of lyMiddle; for left and right columns the gravity aligns their
     * children to that side.
     */
    private fun createPositionLayout(context: Context, @MapPosition position: Int): LinearLayout {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // Centre positions set no gravity, so their children keep LinearLayout's default
        // alignment; a value outside 0..8 matches no branch, and its column gets no rules.
        when (position) {
            TOP_LEFT -> {
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                layout.gravity = Gravity.LEFT
            }
            TOP_CENTER -> {
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
            TOP_RIGHT -> {
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                layout.gravity = Gravity.RIGHT
            }
            CENTER_LEFT -> {
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                lp.addRule(RelativeLayout.CENTER_VERTICAL)
                layout.gravity = Gravity.LEFT
            }
            CENTER -> lp.addRule(RelativeLayout.CENTER_IN_PARENT)
            CENTER_RIGHT -> {
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                lp.addRule(RelativeLayout.CENTER_VERTICAL)
                layout.gravity = Gravity.RIGHT
            }
            BOTTOM_LEFT -> {
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layout.gravity = Gravity.LEFT
            }
            BOTTOM_CENTER -> {
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
            BOTTOM_RIGHT -> {
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layout.gravity = Gravity.RIGHT
            }
        }
        layout.layoutParams = lp
        return layout
    }

    /**
     * Caches findViewById results by id until clearViewCache runs, so a view swapped in under the
     * same id is not seen until the cache is cleared.
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var view: View? = viewCache!![id]
        if (null == view) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Empties the cache so that the next findCachedView call for each id does a fresh
     * findViewById.
     */
    open fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * Holds the settings the view builders share; each with* method returns the base ViewBuilder
     * type, so keep the subclass reference to call build().
     */
    open class ViewBuilder(val context: Context) {
        /**
         * Desc：默认的宽和高
         */
        var width = MapViewWithFloatView.defaultSize
        var height = MapViewWithFloatView.defaultSize
        var image: Drawable? = null
        var background: Drawable? = null
        var clickListener: View.OnClickListener? = null

        /**
         * Resolves the drawable at once against the builder's context, not at build time.
         */
        fun withImageRes(res: Int): ViewBuilder {
            this.image = ContextCompat.getDrawable(context, res)
            return this
        }

        fun withImage(image: Drawable?): ViewBuilder {
            this.image = image
            return this
        }

        fun withWidth(w: Int): ViewBuilder {
            this.width = w
            return this
        }

        fun withHeight(h: Int): ViewBuilder {
            this.height = h
            return this
        }

        fun withBackgroundRes(res: Int): ViewBuilder {
            this.background = ContextCompat.getDrawable(context, res)
            return this
        }

        fun withBackground(res: Drawable?): ViewBuilder {
            this.background = res
            return this
        }

        /**
         * Only the listener is stored here; it is applied to the view in build().
         */
        fun withClickListener(listener: View.OnClickListener): ViewBuilder {
            this.clickListener = listener
            return this
        }
    }

    /**
     * Builds a padded ImageView that scales its image to fit and uses the shared builder settings.
     */
    class ImageViewBuilder(context: Context) : MapViewWithFloatView.ViewBuilder(context) {

        fun build(): ImageView {
            // The padding is read from the dp_7 dimension and applied on all four sides.
            val image_view_padding = context.resources.getDimensionPixelSize(com.pelbevik.globallib.R.dimen.dp_7)
            val imageView = ImageView(context)

            // A width or height of zero or less means wrap content; both default to defaultSize,
            // so the view is a fixed square unless they are changed.
            imageView.layoutParams = LinearLayout.LayoutParams(if (width > 0) width else LinearLayout.LayoutParams.WRAP_CONTENT, if (height > 0) height else LinearLayout.LayoutParams.WRAP_CONTENT)
            imageView.setPadding(image_view_padding, image_view_padding, image_view_padding, image_view_padding)
            if (null != image) {
                imageView.setImageDrawable(image)
            }

            if (null != background) {
                imageView.background = background
            }
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            imageView.setOnClickListener(clickListener)
            return imageView
        }
    }

    /**
     * Builds a DefaultTextView whose optional image is shown above the horizontally centred text.
     */
    class TextViewBuilder(context: Context) : MapViewWithFloatView.ViewBuilder(context) {
        var textSize = MapViewWithFloatView.textSize
        var iconSize = MapViewWithFloatView.iconSize
        var drawablePadding = MapViewWithFloatView.padding
        var text: String? = null
        /**
         * Read from the dp_5 dimension when the builder is constructed, using the context passed
         * in.
         */
        var padding = context.resources.getDimensionPixelSize(com.pelbevik.globallib.R.dimen.dp_5)

        fun build(): TextView {
            val textView = DefaultTextView(context)
            val lp = LinearLayout.LayoutParams(if (width > 0) width else LinearLayout.LayoutParams.WRAP_CONTENT, if (height > 0) height else LinearLayout.LayoutParams.WRAP_CONTENT)
            textView.setPadding(padding, padding, padding, padding)
            textView.layoutParams = lp
            // textSize already holds a pixel value, so it is applied with pixel units.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            textView.gravity = Gravity.CENTER_HORIZONTAL

            if (null != image) {
                // Bounds the icon to an iconSize square, which setCompoundDrawables needs because
                // it does not size the drawable itself.
                image?.setBounds(0, 0, iconSize, iconSize)
                textView.setCompoundDrawables(null, image, null, null)
                textView.compoundDrawablePadding = drawablePadding
            }

            if (null != background) {
                textView.background = background
            }
            textView.setOnClickListener(clickListener)
            textView.text = text
            return textView
        }
    }

    /**
     * One row for LayoutBuilder: its label, an optional top icon and an optional click listener.
     */
    class ListItem(val text: String, val drawable: Drawable?, val listener: View.OnClickListener?)

    /**
     * Builds a vertical list of square item rows with thin dividers between them; rows appear in
     * the order addItem was called.
     */
    class LayoutBuilder(val context: Context) {
        var itemWidth = MapViewWithFloatView.defaultSize
        var textSize = MapViewWithFloatView.textSize
        var iconSize = MapViewWithFloatView.iconSize
        var drawablePadding = MapViewWithFloatView.padding
        val items = LinkedList<ListItem>()
        var background: Drawable? = null

        fun withBackgroundRes(res: Int): LayoutBuilder {
            this.background = ContextCompat.getDrawable(context, res)
            return this
        }

        fun withBackground(res: Drawable?): LayoutBuilder {
            this.background = res
            return this
        }

        fun addItem(data: ListItem): LayoutBuilder {
            items.add(data)
            return this
        }

        fun build(): LinearLayout {
            val layout = LinearLayout(context)
            layout.gravity = Gravity.CENTER_HORIZONTAL
            layout.orientation = LinearLayout.VERTICAL
            // The list is itemWidth wide and wraps its height, so the rows decide its total
            // height.
            layout.layoutParams = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
            background?.let {
                layout.background = it
            }
            val size = items.size
            for ((index, item) in items.withIndex()) {
                val textView = DefaultTextView(context)
                // Rows match the list width and take itemWidth as their height, which makes each
                // row square.
                textView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemWidth)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                item.drawable?.let {
                    it.setBounds(0, 0, iconSize, iconSize)
                    textView.setCompoundDrawables(null, item.drawable, null, null)
                    textView.compoundDrawablePadding = drawablePadding
                }
                textView.setOnClickListener(item.listener)
                textView.gravity = Gravity.CENTER
                textView.text = item.text
                val padding = DensityUtils.dpToPxInt(3f)
                textView.setPadding(padding, padding, padding, padding)
                // Builds the tag from a fixed prefix plus the item text, so two items with the
                // same text share a tag.
                textView.tag = "map+${item.text}"
                layout.addView(textView)
                //添加分隔线
                if (index < size - 1) {
                    val divider = View(context)
                    // A divider is iconSize plus 6 dp wide and half a dp high, and the list's
                    // horizontal gravity centres it.
                    divider.layoutParams = LinearLayout.LayoutParams((iconSize + DensityUtils.dpToPxInt(6f)), DensityUtils.dpToPxInt(0.5f))
                    divider.setBackgroundColor(0x88888888.toInt())
                    layout.addView(divider)
                }

            }
            return layout
        }
    }

    /**
     * The position constants 0..8 are the keys of layoutCache; the default sizes are computed
     * once, when the companion initializes.
     */
    companion object {

        /**
         * 布局属性
         */
        /**
         * 在左上角
         */
        const val TOP_LEFT = 0
        /**
         * 在顶部中间
         */
        const val TOP_CENTER = 1
        /**
         * 在右上角
         */
        const val TOP_RIGHT = 2
        /**
         * 在中间左部
         */
        const val CENTER_LEFT = 3
        /**
         * 在中间
         */
        const val CENTER = 4
        /**
         * 在中间右部
         */
        const val CENTER_RIGHT = 5
        /**
         * 在底部左部
         */
        const val BOTTOM_LEFT = 6
        /**
         * 在底部中间
         */
        const val BOTTOM_CENTER = 7
        /**
         * 在底部右部
         */
        const val BOTTOM_RIGHT = 8

        /**
         * 默认控件占位大小
         */
        private val defaultSize = DensityUtils.dpToPxInt(45f)
        /**
         * Used for TextViewBuilder and LayoutBuilder icons, and also sets the divider width.
         */
        private val iconSize = DensityUtils.dpToPxInt(18f)
        private val textSize = DensityUtils.dpToPxInt(10f)
        private val padding = DensityUtils.dpToPxInt(1f)

        /**
         * 布局属性
         */
        @Retention(AnnotationRetention.RUNTIME)
        annotation class MapPosition
    }
}
