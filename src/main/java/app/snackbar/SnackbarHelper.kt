/*
 * Keeps a single Material Snackbar in a shared singleton and styles it through chained setters
 * before showing it. create must run first: it builds the Snackbar, sets white background and
 * black text, and swaps the background for a GradientDrawable so later corner, stroke and colour
 * calls can edit one shape. Each setter returns the same object for chaining and does nothing
 * while no Snackbar exists. attachToView places the bar just below a target view by switching it
 * to bottom gravity and computing a bottom margin from screen height, and show displays the
 * result.
 */
package app.snackbar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import androidx.annotation.ColorInt
import com.google.android.material.snackbar.Snackbar
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import lrq.com.addpopmenu.R
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

object SnackbarHelper
{
    // The one Snackbar every setter and show act on; each create call replaces it.
    private var snackbar: Snackbar? = null
    // Cached status bar height in pixels; -1 means it has not been read yet.
    private var statusBarHeight = -1
    fun create(dependView:View, msg:String): SnackbarHelper
    {
        // Starts with the short duration; setDuration can change it before show.
        snackbar = Snackbar.make(dependView, msg, Snackbar.LENGTH_SHORT)
        snackbar?.view?.backgroundColor = Color.WHITE
        snackbar?.view?.findViewById<TextView>(R.id.snackbar_text)?.textColor = Color.BLACK
        // Copies the just-set white colour into a GradientDrawable, which can also carry a corner
        // radius and stroke.
        var backgroundDrawable = GradientDrawable()
        backgroundDrawable.setColor((snackbar?.view?.background as ColorDrawable).color)
        snackbar?.view?.background = backgroundDrawable
        return SnackbarHelper
    }
    fun setTextColor(@ColorInt color:Int): SnackbarHelper
    {
        snackbar?.let {
            val textView = it.view.findViewById<TextView>(R.id.snackbar_text)!!
            textView.textColor = color
        }
        return SnackbarHelper
    }

    fun setTextSize2(size:Float): SnackbarHelper
    {
        snackbar?.let {
            val textView = it.view.findViewById<TextView>(R.id.snackbar_text)!!
            textView.textSize = size
        }
        return SnackbarHelper
    }

    // Alignment follows gravity only from API 17 (JELLY_BEAN_MR1) on; on older versions the call
    // leaves the text as it was.
    fun setTextGravity(gravity: Int): SnackbarHelper
    {
        snackbar?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                val textView = it.view.findViewById<TextView>(R.id.snackbar_text)!!
                textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
                textView.gravity = gravity
            }
        }
        return SnackbarHelper
    }

    // The drawable is edited in place when it is already a GradientDrawable, so radius, colour and
    // stroke calls add up in any order.
    fun setCornerRadius(radius:Float): SnackbarHelper
    {
        snackbar?.let {
            val drawable = it.view.background
            val gradientDrawable = toGradientDrawable(drawable)
            gradientDrawable?.cornerRadius = radius
            it.view?.background = gradientDrawable
        }
        return SnackbarHelper
    }

    fun setBackgroundColor(@ColorInt color: Int): SnackbarHelper
    {
        snackbar?.let {
            val drawable = it.view.background
            val gradientDrawable = toGradientDrawable(drawable)
            gradientDrawable?.setColor(color)

            it.view?.background = gradientDrawable
        }
        return SnackbarHelper
    }

    fun setStroke(width: Int, @ColorInt color: Int): SnackbarHelper
    {
        snackbar?.let {
            val drawable = it.view.background
            val gradientDrawable = toGradientDrawable(drawable)
            gradientDrawable?.setStroke(width, color)

            it.view?.background = gradientDrawable
        }
        return SnackbarHelper
    }

    fun setDuration(duration: Int): SnackbarHelper
    {
        snackbar?.let {
            it.duration = duration
        }
        return SnackbarHelper
    }

    // Negative margins are clamped to 0, and the bar is moved only when it fits between the bottom
    // of targetView and the bottom of the screen; otherwise it keeps its default position.
    fun attachToView(targetView: View, marginLeft: Int, marginRight: Int): SnackbarHelper
    {
        val containerSize = IntArray(2)
        targetView.getLocationOnScreen(containerSize)
        val containerTop = containerSize[1]
        var marLeft = marginLeft
        var marRight = marginRight
        snackbar?.let {
            if (marLeft < 0) {
                marLeft = 0
            }

            if (marRight < 0) {
                marRight = 0
            }

            val location = IntArray(2)
            targetView.getLocationOnScreen(location)

            val barHeight = calculateBarHeight(it)
            val screenHeight = getScreenHeight(it.view.context)

            // Below Lollipop the fit test and margin use the plain bar height; from Lollipop on
            // they add 2 extra pixels.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (location[1] + targetView.height >= containerTop && location[1] + targetView.height + barHeight <= screenHeight) {
                    applyGravity(Gravity.BOTTOM)
                    val params = it.view.layoutParams
                    (params as ViewGroup.MarginLayoutParams).setMargins(marLeft, 0, marRight, screenHeight - (location[1] + targetView.height + barHeight))
                    it.view.layoutParams = params
                }
            } else {
                if (location[1] + targetView.height >= containerTop && location[1] + targetView.height + barHeight + 2 <= screenHeight) {
                    // applyGravity replaces the layout params and drops old margins, so it must
                    // run before the margins are set. Example: screen 1920, target top 300, height
                    // 100, bar 126 gives 300+100+126+2 = 528, so the bottom margin is 1920-528 =
                    // 1392.
                    applyGravity(Gravity.BOTTOM)
                    val params = it.view.layoutParams
                    (params as ViewGroup.MarginLayoutParams).setMargins(marLeft, 0, marRight, screenHeight - (location[1] + targetView.height + barHeight + 2))
                    it.view.layoutParams = params
                }
            }
        }
        return SnackbarHelper
    }

    // Estimates the bar height as 14dp padding above and below plus one 14sp text line; at density
    // 3 this is 84 + 42 = 126 px.
    private fun calculateBarHeight(snackbar: Snackbar): Int
    {
        val padding = dpToPx(snackbar.view.context, 14f * 2)
        val textHeight = spToPx(snackbar.view.context, 14f)

        return padding + textHeight
    }

    fun show()
    {
        snackbar?.let {
            it.show()
        }
    }

    // Builds new params of the same kind as the current ones, CoordinatorLayout or else
    // FrameLayout, keeping only width and height and setting the gravity.
    private fun applyGravity(gravity: Int)
    {
        snackbar?.let {
            val originWidth = it.view.layoutParams.width
            val originHeight = it.view.layoutParams.height
            val params: ViewGroup.MarginLayoutParams = if (it.view.layoutParams is CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.LayoutParams(originWidth, originHeight).also { p -> p.gravity = gravity }
            } else {
                FrameLayout.LayoutParams(originWidth, originHeight).also { p -> p.gravity = gravity }
            }
            it.view.layoutParams = params
        }
    }

    /**
     * 获取该Drawable的GradientDrawable对象
     *
     * @param drawable 背景Drawable
     * @return GradientDrawable对象
     */
    private fun toGradientDrawable(drawable: Drawable): GradientDrawable?
    {
        // A ColorDrawable is turned into a new GradientDrawable with the same colour, a
        // GradientDrawable is returned as the same instance, and any other type gives null.
        var gradientDrawable: GradientDrawable?
        when (drawable) {
            is ColorDrawable -> {
                val colorDrawable = drawable as ColorDrawable
                gradientDrawable = GradientDrawable()
                gradientDrawable.setColor(colorDrawable.color)
            }
            is GradientDrawable -> gradientDrawable = drawable
            else -> gradientDrawable = null
        }
        return gradientDrawable
    }

    private fun getStatusBarHeight(context: Context): Int
    {
        // The value is read from the system only once and cached in statusBarHeight after that.
        if (statusBarHeight != -1) {
            return statusBarHeight
        }

        try {
            // Looks up the platform dimension by name; an id of 0 means it was not found, and then
            // -1 is returned.
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
                return statusBarHeight
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return statusBarHeight
    }

    // Uses the full height of the default display in pixels as the bottom edge for attachToView.
    private fun getScreenHeight(context: Context): Int
    {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return wm.defaultDisplay.height
    }

    // Rounds to the nearest pixel by adding 0.5 before truncating, for example 28dp at density
    // 2.625 gives 73.5 + 0.5 = 74.
    private fun dpToPx(context: Context, dpValue: Float): Int
    {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    // Same rounding as dpToPx but uses scaledDensity, so the result follows the user's font scale.
    private fun spToPx(context: Context, spValue: Float): Int {
        val scaleDensity = context.resources.displayMetrics.scaledDensity
        return (spValue * scaleDensity + 0.5f).toInt()
    }
}
