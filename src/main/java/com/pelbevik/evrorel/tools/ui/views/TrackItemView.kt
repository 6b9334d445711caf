/*
 * Shows one track summary card inside a rounded frame. bind either fills in the name, type icon
 * and label, distance, duration, track count and thumbnail from a DynamicTrackInfo, or hides that
 * content and shows an empty-state text. Only non-null info together with state 0 shows the track;
 * any other case takes the empty path. Tapping the bound row opens the detail map for that track's
 * id.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.NetworkUtils
import com.dradebex.hailiaosdk.MainApp
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTrackInfo
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TimeUtilExt

class TrackItemView : RoundAngleFrameLayout {
    @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.layout_track_item_view2, this, true)
        // The corner radius comes from the dp_3 dimension, and orZero turns a null context or null
        // resources into a radius of 0.
        setAngleRadius(context?.resources?.let { context.resources.getDimension(R.dimen.dp_3) }.orZero())
    }

    /**
     * This is the info from the last successful bind; loadThumbnail reads it, so bind stores it
     * before loading the picture.
     */
    private var trackInfo: DynamicTrackInfo? = null
    /**
     * One holder is reused in turn for the type, mileage and duration icons.
     */
    private var drawable: Drawable? = null
    private var state: Byte? = null

    //默认缩略图大小
    private var thumbnailSize = 140

    /**
     * 设置缩略图
     */
    private fun loadThumbnail() {
        // Setting resource 0 clears the image, so a card bound to new data does not keep an
        // earlier picture when there is no info or no usable network.
        if (trackInfo == null || !NetworkUtils.isUseable()) {
            findViewById<AutoLoadImageView>(R.id.ivItemPic).setImageResource(0)
            return
        }
        // A null id becomes 0, so it takes the clear branch just as any non-positive id does.
        val thumbnailId = trackInfo?.thumbnailId.orZero()
        if (thumbnailId > 0L) {
            val downloadFileUrl = HttpUrlUtil.getDownloadFileUrl(thumbnailId, 34)
            findViewById<AutoLoadImageView>(R.id.ivItemPic).loadScaledImage(downloadFileUrl, thumbnailSize, thumbnailSize)
        } else {
            findViewById<AutoLoadImageView>(R.id.ivItemPic).setImageResource(0)
        }
    }

    @JvmOverloads
    fun bind(info: DynamicTrackInfo?, state: Byte, loadThumbnail: Boolean = true): Boolean {
        // Only this branch returns true, which lets callers tell whether a track is actually
        // shown.
        if (info != null && state == 0.toByte()) {
            trackInfo = info
            this.state = state
            findViewById<RelativeLayout>(R.id.rlTrackContainer).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTrackEmpty).visibility = View.GONE
            //设置缩略图
            loadThumbnail()

            findViewById<TextView>(R.id.tvItemName).text = info.name

            val context = context
            //轨迹类型
            drawable = ContextCompat.getDrawable(context, TrackType.netToLocalType(info.trackTypeId.toInt()).trackTypeSmallBitmapResource)
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first; without this the icon would have empty bounds.
            drawable.apply {
                this?.setBounds(0, 0, drawable!!.intrinsicWidth, drawable!!.intrinsicHeight)
            }
            findViewById<TextView>(R.id.tvType1).setCompoundDrawables(this.drawable, null, null, null)
            findViewById<TextView>(R.id.tvType1).text = TrackType.netToLocalType(info.trackTypeId.toInt()).trackTypeName
            //里程
            var mileage = info.mileage
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_sport_mileage)
            drawable.apply {
                this?.setBounds(0, 0, drawable!!.intrinsicWidth, drawable!!.intrinsicHeight)
            }
            findViewById<TextView>(R.id.tvType2).setCompoundDrawables(drawable, null, null, null)
            findViewById<TextView>(R.id.tvType2).text = StringUtils.getFormatDistance(mileage)
            // 用时
            if (info.timeUsed > 0) {
                findViewById<TextView>(R.id.tvType3).visibility = View.VISIBLE
                //时间
                drawable = MainApp.mContext.resources.getDrawable(R.drawable.ic_sport_duration)
                drawable.apply {
                    this?.setBounds(0, 0, drawable!!.intrinsicWidth, drawable!!.intrinsicHeight)
                }
                findViewById<TextView>(R.id.tvType3).setCompoundDrawables(drawable, null, null, null)
                if (loadThumbnail) {
                    findViewById<TextView>(R.id.tvType3).text = TimeUtilExt.getFormatTimeHMChinese(info.timeUsed * 1000L)
                } else {
                    findViewById<TextView>(R.id.tvType3).text = TimeUtilExt.getFormatTimeHMChinese(info.timeUsed * 1000L)
                }
            } else {
                findViewById<TextView>(R.id.tvType3).visibility = View.GONE
            }

            // 轨迹数量
            if (info.trackCount <= 1) {
                findViewById<FrameLayout>(R.id.flTrackCount).visibility = View.GONE
            } else {
                findViewById<FrameLayout>(R.id.flTrackCount).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTrackCount).text = info.trackCount.toString()
            }
            //轨迹详情
            findViewById<RelativeLayout>(R.id.rlTrackItemView).setOnClickListener(TrackDetailClickListener(info))
            return true
        } else {
            // This is reached for null info or any nonzero state: state 1 shows the deleted text,
            // state 2 shows the private text, and other values keep whatever text the empty view
            // already had.
            findViewById<RelativeLayout>(R.id.rlTrackContainer).visibility = View.GONE
            findViewById<TextView>(R.id.tvTrackEmpty).visibility = View.VISIBLE
            if (state == 1.toByte()) {
                findViewById<TextView>(R.id.tvTrackEmpty).text = "该轨迹已被删除"
            } else if (state == 2.toByte()) {
                findViewById<TextView>(R.id.tvTrackEmpty).text = "该轨迹已被设为私有"
            }
        }
        return false
    }

    /**
     * Only turning clicking off is applied here, and it goes to the inner row that holds the
     * detail listener set in bind.
     */
    override fun setClickable(isClickable: Boolean) {
        if (!isClickable && findViewById<RelativeLayout>(R.id.rlTrackItemView) != null) {
            findViewById<RelativeLayout>(R.id.rlTrackItemView).isClickable = false
        }
    }

    private class TrackDetailClickListener(private val info: DynamicTrackInfo) : View.OnClickListener {
        override fun onClick(view: View) {
            // The activity is started with the app-wide context rather than the view's own
            // context.
            TrackDownDetailMapActivity.start(MainApp.mContext, info.trackId, false)
        }
    }
}
