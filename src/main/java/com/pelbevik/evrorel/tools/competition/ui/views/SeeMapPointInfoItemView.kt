package com.pelbevik.evrorel.tools.competition.ui.views

import app.util.DateUtil
import app.util.GeoUtils
import app.util.NetworkUtils
import app.util.TimeUtils
import app.toast.ToastManager
import bolts.Continuation
import cn.jzvd.JZUtils
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.models.InterestPoint
import com.pelbevik.evrorel.tools.business.models.InterestPointFile
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.business.models.SportPoint
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.competition.model.ServerPointInfo
import com.pelbevik.evrorel.tools.competition.model.ServerPointType
import com.pelbevik.evrorel.tools.competition.model.SignInPointInfo
import com.pelbevik.evrorel.tools.extensions.textOrDefault
import com.pelbevik.evrorel.tools.extensions.uriToPath
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.ShowTextDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.InterestPointDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.settings.DestRouteGuideSetActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.TrackHisPointViewActivity
import com.pelbevik.evrorel.tools.ui.widget.WrapHeightViewPager
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.MediaUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.UriUtil
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.itemview_match_point_info.view.*
import java.io.File
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * A LinearLayout that inflates itemview_match_point_info into itself and fills it from one point
 * object through bind. The fields below keep values copied from that object, so the navigation
 * click, the distance line and the async altitude callback can still read them after bind has
 * returned.
 */
class SeeMapPointInfoItemView(context: Context, attrs: AttributeSet?=null):
        LinearLayout(context, attrs){

    /**
     * This prefix goes before altitudeValue in the combined line. Its length is where the coloured
     * span starts, so an empty label colours the text from the first character.
     */
    private var altitudeLabel:String? = null
    /**
     * The raw object passed to bind. Its concrete class must match the type code, because each
     * branch of bind casts it and then dereferences it with !!.
     */
    private var pointData: Any? = null
    private var longitude: Double? = null
    private var latitude: Double? = null
    private var name: String? = null
    private var description: String? = null
    private var fileInfo: FileDto? = null
    private var serverTypes: ArrayList<ServerPointType>? = null
    private var attachFiles: ArrayList<InterestPointFile>? = null
    private var localPath: String? = null
    /**
     * This is the point's time value. Zero or below hides tvTime at the end of bind.
     */
    private var time: Long = 0
    /**
     * Stored for types 3 and 4 only. When it is not positive, the video branch tries to read the
     * size from the local file.
     */
    private var fileSize: Long = 0
    private var attachType: PointAttachType? = null
    /**
     * Whole-number altitude, truncated by toInt(). A value of 0 or below makes bind ask the server
     * instead.
     */
    private var altitude = 0
    private var pointType: Int? = 0
    private var extraList: List<Any>? = ArrayList()
    /**
     * Empty means no altitude part. updateAltitudeText then shows only the distance.
     */
    private var altitudeValue=""
    private var distanceLabel=""
    private var distanceValue=""
    /**
     * The side length in pixels of each square service icon added by addPointPic. It is read
     * lazily, on first use.
     */
    private val mPraisePicHeight by lazy {
        resources.getDimensionPixelSize(R.dimen.com_padding_medium)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.itemview_match_point_info, this, true)
        // Opens route guidance when there is no current location, or when the point is 50 or more
        // away in the units that GeoUtils.distanceBetween returns. Closer than that, it only shows
        // a toast. A null latitude or longitude is treated as 0.
        btnNavigation.setOnClickListener {
            val location = LocationManager2.getInstance().latestBetterLatLng
            if (location == null ||
                    GeoUtils.distanceBetween(location, com.amap.api.maps.model.LatLng(latitude.orZero(), longitude.orZero(), false)) >= 50) {
                DestRouteGuideSetActivity.launch(btnNavigation.context as Activity, latitude.orZero(), longitude.orZero())
            } else {
                ToastManager.showText(btnNavigation.resources.getString(R.string.navigation_text_0), false)
            }
        }
    }

    // 后台加载视频缩略图并显示
    private fun setVideoPic(filePath: String) {
        // Runs the thumbnail extraction off the calling thread. The continuation then receives
        // that task's result.
        BoltsUtil.excuteInBackground(Callable {
            VideoThumbnailUtil.getVideoThumbnail(filePath)
        }, Continuation<VideoThumbnailUtil.VideoThumbnail, Void?> { task ->
            val videoThumbnail = task.result
            // If there is no thumbnail or no bitmap, ivPic keeps whatever image it already had.
            if (videoThumbnail != null && videoThumbnail.thumbnail != null) {
                ivPic.setImageBitmap(videoThumbnail.thumbnail)
            }
            // Void continuation, so there is nothing to return.
            null
        })
    }

    fun setWrapContentHeightViewPager(viewPager: WrapHeightViewPager) {
        // Registers this view with the pager as page view 0.
        viewPager.addPageView(this,0)
    }
    /**
     * Fills the view from data. Type codes: 0 is a ServerPointInfo, 1 a SignInPointInfo, 2 an
     * InterestPoint, 3 a TrackPoint, 4 a SportPoint. For a type outside 0–4, no branch runs and
     * the fields keep their earlier values. The rest of bind reads only the fields set here, plus
     * pointType through type.
     */
    fun bind(type: Int?, data: Any, list: List<Any>?, key: String?, isClassicMatch: Boolean, matchId:Long) {
        this.pointData = data
        extraList = list
        this.pointType = type
        when (type) {
            0 -> {
                val serverPointInfo = pointData as ServerPointInfo?
                name = serverPointInfo!!.name
                description = serverPointInfo.des
                latitude = serverPointInfo.latitude
                longitude = serverPointInfo.longitude
                fileInfo = serverPointInfo.fileInfoVo
                serverTypes = serverPointInfo.serverTypesVo
                ivPointPic.visibility = View.GONE
                // Each service type adds one icon to llPointPic, so a list of three types shows
                // three icons. The old icons are removed first.
                if (serverTypes != null) {
                    llPointPic.removeAllViews()
                    llPointPic.visibility = View.VISIBLE
                    for (serverType in serverTypes!!) {
                        addPointPic(serverType.fileId, R.mipmap.ic_match_server_point)
                    }
                }
            }
            // Sign-in points show the single static ivPointPic. llPointPic is made INVISIBLE
            // rather than GONE, so it still takes up its space.
            1 -> {
                val signPointInfo = pointData as SignInPointInfo?
                name = signPointInfo!!.name
                description = signPointInfo.des
                latitude = signPointInfo.latitude
                longitude = signPointInfo.longitude
                fileInfo = signPointInfo.fileInfoVo
                llPointPic.visibility = View.INVISIBLE
                ivPointPic.visibility = View.VISIBLE
            }
            2 -> {
                val interestPoint = pointData as InterestPoint?
                name = interestPoint!!.name
                description = interestPoint.desc
                latitude = interestPoint.latitude
                longitude = interestPoint.longitude
                attachFiles = interestPoint.queryAttachFilesList() as ArrayList<InterestPointFile>?
                time = interestPoint.time
                altitude = interestPoint.elevation.toInt()
                llPointPic.visibility = View.GONE
                ivPointPic.visibility = View.GONE
                // Tapping the item opens the detail screen, which receives the InterestPoint
                // object.
                setOnClickListener {
                    val intent = Intent(context, InterestPointDetailActivity::class.java)
                    with(InterestPointDetailActivity.IntentOptions) { intent.point = interestPoint }
                    context.startActivity(intent)
                }
            }
            3 -> {
                val trackPoint = pointData as TrackPoint?
                name = trackPoint!!.name
                description = trackPoint.description
                latitude = trackPoint.latitude
                longitude = trackPoint.longitude
                altitude = trackPoint.altitude.toInt()
                localPath = trackPoint.fileLocalPathOrUrl?.toString()
                fileSize = trackPoint.serverFileSize
                attachType = trackPoint.attachType
                time = trackPoint.time
                llPointPic.visibility = View.GONE
                ivPointPic.visibility = View.GONE
                // Hands the whole list to the track viewer, along with this point's position in
                // it. indexOf returns -1 if the point is not in the list. The list is cast to
                // ArrayList<TrackPoint>, so it must really be one.
                setOnClickListener { TrackHisPointViewActivity.start(context, key, list as ArrayList<TrackPoint>, null, list.indexOf(trackPoint), isClassicMatch, matchId) }
            }
            4 -> {
                val sportPoint = pointData as SportPoint?
                name = sportPoint!!.name
                description = ""
                latitude = sportPoint.latitude
                longitude = sportPoint.longitude
                altitude = sportPoint.altitude.toInt()
                localPath = sportPoint.fileLocalPathOrUrl?.toString()
                fileSize = sportPoint.serverFileSize
                attachType = sportPoint.attachType
                time = sportPoint.time
                llPointPic.visibility = View.GONE
                ivPointPic.visibility = View.GONE
            }
        }
        // Types 1, 3 and 4 fix rlDatas to a height of dp_120 at full width. Types 0 and 2 keep
        // their current layout params.
        if (type == 1 || type == 3 || type == 4) {
            val dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.dp_120)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dimensionPixelSize)
            rlDatas.layoutParams = params
        }
        tvPointName.text = name.textOrDefault("未命名")
        //位置信息
        if (altitude > 0) {
            altitudeLabel = "海拔"
            altitudeValue="${altitude}m"
            updateAltitudeText()
        } else {
            loadAltitude(latitude, longitude)
        }
        // Runs after the altitude step, so the distance is added to any altitude text already set.
        // A later async altitude result redraws the line using these distance fields.
        updateDistance(LocationManager2.getInstance().latestBetterLatLng, latitude, longitude)

        // Expand view
        tvArrow.visibility = View.GONE
        if (!description.isNullOrEmpty()) {
            tvDescription.visibility = View.VISIBLE
            tvDescription.text = description
            // The TextView layout only exists after a layout pass, so the check for truncation
            // waits until then. The listener removes itself on the first call, so it runs only
            // once per bind.
            tvDescription.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    tvDescription.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val layout = tvDescription.layout
                    // The arrow shows only when the text fills maxLines and the last allowed line
                    // has characters cut off by ellipsis.
                    if (layout != null && layout.lineCount == tvDescription.maxLines && layout.getEllipsisCount(tvDescription.maxLines - 1) > 0) {
                        tvArrow.visibility = View.VISIBLE
                    } else {
                        tvArrow.visibility = View.GONE
                    }
                }
            })
            // Both the text and the arrow open the full description. This branch has already
            // checked that description is not empty, so the !! holds.
            tvDescription.setOnClickListener { ShowTextDetailActivity.start(context,"描述", description!!) }
            tvArrow.setOnClickListener { ShowTextDetailActivity.start(context,"描述", description!!) }
        } else {
            tvDescription.visibility = View.GONE
        }
        // pic / video / voice
        ivPic.visibility = View.VISIBLE
        ivPicType.visibility = View.VISIBLE
        tvPicSize.visibility = View.VISIBLE
        flFileNum.visibility = View.GONE
        // Server and sign-in points show media only if fileInfo has a positive fileId. Byte
        // fileType codes: 0 is an image, 1 is voice, 2 is video, and anything else hides the
        // preview.
        if ((type == 0 || type == 1) && fileInfo != null && fileInfo!!.fileId.orZero() > 0) {
            val fileInfo = fileInfo
            var url: String? = ""
            when (fileInfo!!.fileType) {
                1.toByte() -> {
                    ivPic.setImageResource(R.mipmap.ic_match_point_voice)
                    ivPicType.setImageResource(R.mipmap.ic_match_point_type_voice)
                    // duration is multiplied by 1000 before it reaches stringForTime. For example,
                    // 75 becomes 75000. A null duration gives 0.
                    tvPicSize.text = JZUtils.stringForTime((fileInfo.duration?.times(1000) ?: 0).toLong())
                }
                0.toByte() -> {
                    ivPicType.visibility = View.GONE
                    tvPicSize.visibility = View.GONE
                    url = fileInfo.fileLoadUrl(120.toByte())
                }
                2.toByte() -> {
                    ivPicType.setImageResource(R.mipmap.ic_match_point_type_video)
                    tvPicSize.text = FileUtil.getSizeStr((fileInfo.fileSize ?: 0).toLong())
                    url = fileInfo.firstPicUrl(120.toByte())
                }
                else -> {
                    ivPic.visibility = View.GONE
                    ivPicType.visibility = View.GONE
                    tvPicSize.visibility = View.GONE
                }
            }
            // A voice file leaves url empty, so its icon resource is not replaced by a loaded
            // image.
            if (!url.isNullOrEmpty()) {
                ivPic.loadScaledImage(url, ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen)
            }
        } else if (type == 2 && attachFiles != null && attachFiles!!.size > 0) {
            val files = attachFiles!!
            // When there are several attachments, a count badge appears. For example, 3 files
            // shows "3". Only files[0] is previewed.
            if (files.size > 1) {
                flFileNum.visibility = View.VISIBLE
                tvFileNum.text = files.size.toString()
            } else {
                flFileNum.visibility = View.GONE
            }
            val file = files[0]
            when (file.attachType) {
                PointAttachType.PICTURE -> {
                    ivPicType.visibility = View.GONE
                    tvPicSize.visibility = View.GONE
                    val uri = file.fileLocalPathOrUrl
                    ivPic.loadScaledImage(uri?.toString().uriToPath(), ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen)
                }
                PointAttachType.SOUND -> {
                    ivPic.setImageResource(R.mipmap.ic_match_point_voice)
                    ivPicType.setImageResource(R.mipmap.ic_match_point_type_voice)
                    // The duration is read from the attachment's path by MediaUtil, then
                    // formatted.
                    tvPicSize.text = TimeUtils.getFormatedTimeMS(MediaUtil.getMediaDuration(file.attachPath).toLong())
                }
                PointAttachType.VIDEO -> {
                    ivPicType.setImageResource(R.mipmap.ic_match_point_type_video)
                    tvPicSize.text = FileUtil.getSizeStr(file.fileSize.orZero())
                    val path = file.attachPath
                    // A video thumbnail is only attempted when the attachment path exists on disk.
                    // Otherwise ivPic keeps its current image.
                    if (!path.isNullOrEmpty() && File(path).exists()) {
                        setVideoPic(path)
                    }
                }
                else -> {
                    ivPic.visibility = View.GONE
                    ivPicType.visibility = View.GONE
                    tvPicSize.visibility = View.GONE
                }
            }
        } else if (type == 3 || type == 4) {
            when (attachType) {
                PointAttachType.PICTURE -> {
                    ivPicType.visibility = View.GONE
                    tvPicSize.visibility = View.GONE
                    if (!localPath.isNullOrEmpty()) {
                        ivPic.loadScaledImage(localPath!!, ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen)
                    }
                }
                PointAttachType.SOUND -> {
                    ivPic.setImageResource(R.mipmap.ic_match_point_voice)
                    ivPicType.setImageResource(R.mipmap.ic_match_point_type_voice)
                    if (!localPath.isNullOrEmpty()) {
                        tvPicSize.visibility = View.VISIBLE
                        tvPicSize.text = TimeUtils.getFormatedTimeMS(MediaUtil.getMediaDuration(localPath!!).toLong())
                    } else {
                        tvPicSize.visibility = View.GONE
                    }
                }
                PointAttachType.VIDEO -> {
                    ivPicType.setImageResource(R.mipmap.ic_match_point_type_video)
                    var uri: Uri? = null
                    if (!localPath.isNullOrEmpty()) {
                        // localPath may hold a local path or a URL string. It is parsed into a Uri
                        // so that its scheme can be checked.
                        uri = UriUtil.parseDataUri(localPath!!)
                    }
                    var fileSize = fileSize
                    if (fileSize <= 0 && uri != null && uri.scheme == ContentResolver.SCHEME_FILE) {
                        fileSize = FileUtil.getFileSize(uri.path).toLong()
                    }
                    tvPicSize.text = FileUtil.getSizeStr(fileSize)
                    if (uri != null) setVideoPic(uri.toString())
                }
                else -> {
                    ivPic.visibility = View.GONE
                    ivPicType.visibility = View.GONE
                    tvPicSize.visibility = View.GONE
                }
            }
        } else {
            ivPic.visibility = View.GONE
            ivPicType.visibility = View.GONE
            tvPicSize.visibility = View.GONE
        }
        // DateUtil.formatTime formats the time field. The label is hidden when time is 0 or below.
        if (time > 0) {
            tvTime.visibility = View.VISIBLE
            tvTime.text = DateUtil.formatTime(time)
        } else {
            tvTime.visibility = View.GONE
        }
    }

    /**
     * Builds altitudeLabel + altitudeValue + comma + distanceLabel + distanceValue, and colours
     * the two values. Example: a 2-character label, a value of "120m", a 3-character distance
     * label and a 5-character distance value give 15 characters. The first span then runs from 2
     * to 15−3−5−1 = 6, which covers exactly "120m"; the −1 leaves out the comma. The second span
     * runs from 10 to 15.
     */
    fun updateAltitudeText() {
        val spannableString= if(altitudeValue.isNotEmpty()){
            SpannableString(altitudeLabel + altitudeValue+ "，" + distanceLabel + distanceValue)
                    .apply { setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.yellow_ff9600)), altitudeLabel?.length.orZero(), length - distanceLabel.length - distanceValue.length - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }
        } else{
            // With no altitude value, only the distance text remains. If that is empty too, the
            // span below has zero length.
            SpannableString(distanceLabel+ distanceValue)
        }
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.yellow_ff9600)), spannableString.length - distanceValue.length, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvAltitude.setText(spannableString)
    }

    private fun addPointPic(pointPic: Long?, defaultImg: Int) {
        val aiv = AutoLoadImageView(context)
        val lp = LinearLayout.LayoutParams(mPraisePicHeight, mPraisePicHeight)
        // setMargins takes pixels, so this is a 6 px gap after each icon.
        lp.setMargins(0, 0, 6, 0)
        aiv.layoutParams = lp
        aiv.scaleType = ImageView.ScaleType.CENTER_CROP
        // A null file id becomes 0 before loadFileImage is called. The default resource is set
        // first.
        aiv.setDefaultResId(defaultImg).loadFileImage(pointPic.orZero())
        llPointPic.addView(aiv)
    }

    /**
     * 更新海拔和距离
     */
    private fun updateDistance(curPoint: com.amap.api.maps.model.LatLng?, lat: Double?, lon: Double?) {
        // The distance text is only built when the current location and both coordinates are
        // known. Otherwise both distance fields are cleared, so the line shows only altitude, or
        // nothing.
        if (lat != null && lon != null && curPoint != null) {
            this.distanceLabel="距离我"
            distanceValue = StringUtils.getFormatDistance(GeoUtils.distanceBetween(com.amap.api.maps.model.LatLng(lat.orZero(), lon.orZero(), false), curPoint).toInt())
        } else {
            this.distanceLabel=""
            this.distanceValue = ""
        }
        //刷新海拔和距离文字
        updateAltitudeText()
    }

    /**
     * 加载海拔高度
     */
    private fun loadAltitude(lat: Double?, lon: Double?) {
        // Without a usable network, no request is made. The text then stays as updateDistance
        // leaves it.
        if (NetworkUtils.isUseable()) {
            UserAPI.searchAltitudeByLatitudeAndLongitude(context, lat.orZero(), lon.orZero(), object : HttpCallback<Int>() {
                override fun onAfterUIThread(result: Int?, code: Int, error: String?, e: Exception?) {
                    // A code of 0 counts as success and shows the result in metres. Any other code
                    // shows the unknown-altitude text with an empty label, so the span colours it
                    // from index 0.
                    if (code == 0) {
                        this@SeeMapPointInfoItemView.altitudeLabel="海拔"
                        this@SeeMapPointInfoItemView.altitudeValue="${result}m"
                    } else {
                        altitudeLabel=""
                        altitudeValue="海拔未知"
                    }
                    // The callback can run after updateDistance, so the redraw joins this result
                    // with the distance already stored.
                    updateAltitudeText()
                }
            })
        }
    }
}
