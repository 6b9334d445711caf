/*
 * Extends the library's big image viewer with app defaults: tap-to-retry, a failure drawable, and
 * a progress indicator that shows a centred LoadingView. After each cache hit or miss, the
 * subsampling view is set to follow EXIF orientation. While display optimisation is on, the class
 * keeps its own optimise listener on ssiv, so later setInitScaleType calls reach it too. Turning
 * optimisation off drops that listener.
 */
package com.pelbevik.evrorel.tools.utils.bigimage

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.piasy.biv.indicator.ProgressIndicator
import com.github.piasy.biv.utils.DisplayOptimizeListener as MyDisplayOptimizeListener
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.widget.loadingview.LoadingView
import java.io.File

open class BigImageView : com.github.piasy.biv.view.BigImageView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        setTapToRetry(true)
        setFailureImage(resources.getDrawable(R.mipmap.image_load_failed))
        setProgressIndicator(object : ProgressIndicator {

            // Built once when the indicator is created, so every getView call returns this same
            // FrameLayout holding an 88dp centred LoadingView.
            private val view: FrameLayout = FrameLayout(context).apply {
                val imageWidthHeight = resources.getDimension(R.dimen.dp_88).toInt()
                addView(LoadingView(context), FrameLayout.LayoutParams(imageWidthHeight, imageWidthHeight).apply {
                    gravity = Gravity.CENTER
                })
            }

            override fun getView(parent: com.github.piasy.biv.view.BigImageView?): View {
                return view
            }

            override fun onStart() {

            }

            override fun onProgress(progress: Int) {

            }

            override fun onFinish() {

            }

        })
    }

    override fun onCacheHit(imageType: Int, image: File?) {
        super.onCacheHit(imageType, image)
        // Runs after super has handled the result; the ?. skips it when ssiv is null.
        ssiv?.orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
    }

    override fun onCacheMiss(imageType: Int, image: File?) {
        super.onCacheMiss(imageType, image)
        ssiv?.orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
    }

    override fun setInitScaleType(initScaleType: Int) {
        super.setInitScaleType(initScaleType)
        // Forwarded only while optimisation is on, because otherwise the field is null.
        myDisplayOptimizeListener?.apply {
            setInitScaleType(initScaleType)
        }
    }

    private var myDisplayOptimizeListener: MyDisplayOptimizeListener? = null

    override fun setOptimizeDisplay(optimizeDisplay: Boolean) {
        super.setOptimizeDisplay(optimizeDisplay)
        if (optimizeDisplay) {
            myDisplayOptimizeListener = MyDisplayOptimizeListener(ssiv)
            // Replaces whatever image event listener ssiv had, so this listener is the one that
            // gets the scale type.
            ssiv.setOnImageEventListener(myDisplayOptimizeListener)
        } else {
            myDisplayOptimizeListener = null
            ssiv.setOnImageEventListener(null)
        }
    }
}
