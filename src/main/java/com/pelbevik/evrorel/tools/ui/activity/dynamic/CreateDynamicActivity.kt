/*
 * Runs the screen for writing a post ("dynamic") and saves it as a draft. A post combines text, up
 * to nine images or one video, an optional attached item (track, outing, team, album, interest
 * point or shared link), a location and a shooting date. The companion launchers put a type code
 * and a payload into the intent. onCreate then runs initView, which builds the views and the image
 * grid adapter, and readIntentType, which sets draft.type and lets applyDynamicType render the
 * attachment or load the images or video. selectedImages holds the image order, and the grid is
 * rebuilt from it each time. Location and shooting date fill in from the first image or the video
 * unless the user picked them, which sets positionFixed or cameraTimeSet. The title-bar send
 * action checks the input, writes the draft through DynamicDraftDB and navigates when the result
 * is positive.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.DateUtil
import app.util.GeoUtils
import app.util.MainHandler
import app.toast.ToastManager
import bolts.Continuation
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.SiteInfo
import com.pelbevik.android.entity.input.SportInfo
import com.pelbevik.android.entity.input.dynamic.TagInfo
import com.pelbevik.android.entity.output.ShareUrlInfo
import com.pelbevik.evrorel.domain.events.EventWaterMarkPath
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager
import com.pelbevik.evrorel.tools.business.models.Emoticon
import com.pelbevik.evrorel.tools.business.models.UserLevelScore
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicAlbumInfo
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraftFile
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicInterestPointInfo
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicOutingInfo
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTeamInfo
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTrackInfo
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.io.db.access.DynamicDraftDB
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.RecordPictureOrVideoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.MyTracksActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.SearchPosDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.views.EmoticonItemView
import com.pelbevik.evrorel.tools.ui.views.EmoticonView
import com.pelbevik.evrorel.tools.ui.views.InterestPointItemView
import com.pelbevik.evrorel.tools.ui.views.OutingItemView
import com.pelbevik.evrorel.tools.ui.views.TrackAlbumItemView
import com.pelbevik.evrorel.tools.ui.views.TrackItemView
import com.pelbevik.evrorel.tools.ui.views.UrlItemView
import com.pelbevik.evrorel.tools.ui.views.ZTeamItemView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicVideoPlayDialog
import com.pelbevik.evrorel.tools.ui.views.dynamic.VideoMusicChoiceActivity
import com.pelbevik.evrorel.tools.ui.widget.ColorItemDecoration
import com.pelbevik.evrorel.tools.ui.widget.DraggableBaseAdapter
import com.pelbevik.evrorel.tools.ui.widget.DraggableView
import com.pelbevik.evrorel.tools.ui.widget.ItemSelectionListener
import com.pelbevik.evrorel.tools.ui.widget.DraggableItem
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.pelbevik.evrorel.tools.utils.VideoLocationUtil
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil
import com.pelbevik.evrorel.tools.utils.picture.ExifUtils
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.Callable

/**
 * The activity is its own click and touch listener: onClick serves the share toggles, location,
 * date, image, emoticon, tag, track and video controls, and onTouch is attached only to the text
 * field.
 */
class CreateDynamicActivity : TemplateActivity(), View.OnClickListener, View.OnTouchListener {

    /**
     * Set only by readTagInfoFromIntent; after a successful send with tagMode 0 it chooses the tag
     * screen to open.
     */
    private var selectedTag: TagInfo? = null

    /**
     * Type code read from the intent: 0 plain, 1 track, 2 sport, 3 outing, 4 team, 5 album, 6
     * interest point, 9 shared link. Picking or clearing a track in onActivityResult can switch it
     * between 0 and 1, and send promotes 0 to 1 when draft.typeExtraInfo is non-empty.
     */
    private var dynamicType: Int = 0
    /**
     * For type 0 and 1 posts, 0 means images and 1 means video. It becomes 1 when a video comes
     * back from the music screen, and returns to 0 when images are added or the video is deleted.
     */
    private var generalType: Int = 0
    /**
     * Assigned in initView. onCreate calls initView before readIntentType, because readIntentType
     * can reach dragAdapter.update through initFromIntent and would fail on an unset lateinit.
     */
    private lateinit var dragAdapter: DragAdapter

    /**
     * -1 means the intent had no tag, 0 means a TagInfo parsed from JSON, 1 means the raw string
     * was used as the tag name. After send, 0 and -1 open a follow-up screen and 1 only finishes.
     */
    private var tagMode: Int = -1
    /**
     * Holds one of the SEND_STATUS_BOARDPAD_* values and is changed only through setExpandMode.
     */
    @SendStatus
    private var expandState: Int = 0 // 0 收起， 1 相册， 2 表情
    /**
     * The ordered images of the post. addImages and the image button enforce maxImages, and
     * buildDraftFiles saves at most maxImages entries from the front.
     */
    private val selectedImages = ArrayList<ImageBean>()

    /**
     * Backing list shared with DragAdapter. rebuildDragItems replaces its contents, so it must not
     * be replaced by a new list instance.
     */
    private val dragItems = mutableListOf<DragItem>()

    /**
     * The one draft object the whole screen edits. On send it is passed to DynamicDraftDB. Its
     * time field is stamped in applyDynamicType and reused as dynamicDraftId of every draft file.
     */
    private val draft = DynamicDraft()

    /**
     * An empty or null value means no video. finishAndCleanup deletes this file only when it lies
     * in the media copy directory.
     */
    private var videoPath: String? = null
    private var musicPath: String? = null
    /**
     * Copied from the music choice result into the video draft file; true unless that screen
     * returns otherwise.
     */
    private var originalSound: Boolean = true

    /**
     * Coordinates handed in with the video; 0.0 when none came. updateLocationFromVideo tries them
     * before falling back to the file's own metadata.
     */
    private var videoLat: Double = 0.0
    private var videoLng: Double = 0.0

    /**
     * Taken from the thumbnail bitmap in loadVideoThumbnail. They stay 0 if no thumbnail is
     * produced or the post is sent before the background task sets them.
     */
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0

    /**
     * Created lazily by getEmoticonView from a ViewStub, so it is null until the first call.
     */
    private var emoticonView: EmoticonView? = null

    private val maxImages: Int = 9
    /**
     * True once the user picks a site in SearchPosDialog; updateLocation then ignores coordinates
     * taken from media. clearCameraInfo resets it.
     */
    private var positionFixed: Boolean = false

    /**
     * Tint for the location and date icons while their field is empty. filledTextTint applies once
     * text is present. Both are loaded in initView.
     */
    private var emptyHintTint: ColorStateList? = null

    private var filledTextTint: ColorStateList? = null

    /**
     * The last site found by reverse geocoding. SearchPosDialog gets its name as the starting
     * query, and its values are restored when the dialog returns no selection.
     */
    private var selectedSite: RecommendInfo? = null

    /**
     * True once the user chooses a date in the picker. updateCameraTime and
     * updateLocationFromVideo then leave the date alone until clearCameraInfo resets it.
     */
    private var cameraTimeSet: Boolean = false

    /**
     * Stored 1-based (January is 1). showDatePicker subtracts 1 when it seeds DatePickerDialog and
     * adds 1 to what comes back.
     */
    private var cameraMonth: Int = 0

    private var cameraYear: Int = 0

    private var cameraDay: Int = 0

    /**
     * Marks ints meant to hold a SEND_STATUS_BOARDPAD_* value. As a plain annotation it does not
     * limit which ints the compiler accepts.
     */
    @Retention(AnnotationRetention.RUNTIME)
    private annotation class SendStatus

    /**
     * Marks the image type argument of startWithDraftFile, meant to be IMAGE_TYPE_SINGLE or
     * IMAGE_TYPE_MULTI; like SendStatus it checks nothing.
     */
    @Retention(AnnotationRetention.RUNTIME)
    private annotation class DynamicImageType

    /**
     * Emoticon type -3 shows the emoticon's name as a toast, -1 works as a delete key on the text
     * field, and any other type inserts its resource at the cursor.
     */
    private val emoticonListener = object : EmoticonItemView.OnEmoticonClickListener {
        override fun onEmoticonClick(emoticon: Emoticon) {
            when (emoticon.type) {
                -3 ->
                    ToastManager.showText(emoticon.emoticonName, false)
                -1 ->
                    TextSpanUtil.animDelDown(findCachedView<EditText>(R.id.etDynamicText))
                else ->
                    TextSpanUtil.insertSystemEmoticon(findCachedView<EditText>(R.id.etDynamicText), emoticon.resId)
            }
        }
    }

    /**
     * Grid gestures. A long press starts a drag only when the adapter reports the item draggable,
     * which excludes the trailing add tile.
     */
    private val dragListener = object : ItemSelectionListener {
        override fun onItemLongClick(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, i: Int) {
            val dgvDragAdapter = recyclerView.adapter as DraggableBaseAdapter<*, *>
            if (dgvDragAdapter.isItemDraggable(i)) {
                (recyclerView as DraggableView).startDragAt(i)
            }
        }

        override fun onItemClick(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, i: Int) {
            val dgvDragAdapter = recyclerView.adapter as DraggableBaseAdapter<*, *>
            val dragItem = dgvDragAdapter.getItem(i)
            // The add tile built by rebuildDragItems is the only item with dragEnable false, so a
            // tap on it opens the picker. A tap on any image opens the preview at that index. The
            // index matches selectedImages because images come before the add tile.
            if (!dragItem!!.dragEnable) {
                openMediaPicker()
            } else {
                openImagePreview(i, "IMAGE_LOCAL_INFO")
            }
        }

    }

    /**
     * Inserting a single '#' (ASCII or full width) opens the topic picker in non-tag mode. The
     * chosen name is then appended as "name#", closing the hash the user typed.
     */
    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // count == 1 limits this to a one-character insert, so pasting text that contains '#'
            // does not open the picker.
            if (count == 1 && ("#" == s[start].toString() || "＃" == s[start].toString())) {
                showTagPicker(false)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            if (!TextUtils.isEmpty(s)) {
                TextSpanUtil.getTextTag(s)
            }
        }
    }

    /**
     * Styles the location row by whether tvPos has text. When empty, it shows the hint, tints the
     * icon with emptyHintTint and hides the edit icon. When filled, it uses filledTextTint and
     * shows the edit icon. setLocationText calls it after every text change.
     */
    private fun refreshLocationHint() {
        // mutate() gives this view its own drawable state, so tinting does not change other users
        // of the same resource.
        val locationDrawable = ContextCompat.getDrawable(mActivity, R.drawable.ic_dynamic_location)?.mutate()
        val tintedDrawable: Drawable?
        val ivEdit: ImageView
        if (TextUtils.isEmpty(findCachedView<TextView>(R.id.tvPos).text)) {
            findCachedView<TextView>(R.id.tvPos).hint = "所在位置（越详细越容易被推荐）"
            tintedDrawable = TintDrawableUtil.tintDrawable(locationDrawable, emptyHintTint)
            ivEdit = findCachedView<ImageView>(R.id.ivEditPos)
            ivEdit.visibility = View.INVISIBLE
        } else {
            findCachedView<TextView>(R.id.tvPos).hint = ""
            tintedDrawable = TintDrawableUtil.tintDrawable(locationDrawable, filledTextTint)
            ivEdit = findCachedView<ImageView>(R.id.ivEditPos)
            ivEdit.visibility = View.VISIBLE
        }
        // setCompoundDrawables draws a drawable at its bounds, so the bounds must be set to the
        // intrinsic size or the icon would not show.
        if (tintedDrawable != null) {
            tintedDrawable.setBounds(0, 0, tintedDrawable.intrinsicWidth, tintedDrawable.intrinsicHeight)
        }
        findCachedView<TextView>(R.id.tvPos).setCompoundDrawables(tintedDrawable, null, null, null)
        findCachedView<TextView>(R.id.tvPos).compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.dp_5)
    }

    /**
     * Same styling as refreshLocationHint for the shooting date row. It also makes the row
     * visible, so any call reveals the row that initView and clearCameraInfo hide.
     */
    private fun refreshShootingTimeHint() {
        findCachedView<LinearLayout>(R.id.llShootingTime).visibility = View.VISIBLE
        val imageTimeIcon = ContextCompat.getDrawable(mActivity, R.drawable.ic_dynamic_time)?.mutate()
        val tintedIcon: Drawable?
        val ivEdit: ImageView
        if (TextUtils.isEmpty(findCachedView<TextView>(R.id.tvShootingTime).text)) {
            findCachedView<TextView>(R.id.tvShootingTime).hint = "请输入拍摄时间"
            tintedIcon = TintDrawableUtil.tintDrawable(imageTimeIcon, emptyHintTint)
            ivEdit = findCachedView<ImageView>(R.id.ivEditShootingTime)
            ivEdit.visibility = View.INVISIBLE
        } else {
            findCachedView<TextView>(R.id.tvShootingTime).hint = ""
            tintedIcon = TintDrawableUtil.tintDrawable(imageTimeIcon, filledTextTint)
            ivEdit = findCachedView<ImageView>(R.id.ivEditShootingTime)
            ivEdit.visibility = View.VISIBLE
        }

        if (tintedIcon != null) {
            tintedIcon.setBounds(0, 0, tintedIcon.intrinsicWidth, tintedIcon.intrinsicHeight)
        }
        findCachedView<TextView>(R.id.tvShootingTime).setCompoundDrawables(tintedIcon, null, null, null)
        findCachedView<TextView>(R.id.tvShootingTime).compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.dp_5)
    }

    /**
     * Writes the label only when year, month and day are all positive. If any part is still 0 the
     * old text stays and the row keeps its hint. Parts are not zero-padded, so month 5 prints as
     * "5".
     */
    private fun refreshCameraTime() {
        if (cameraYear > 0 && cameraMonth > 0 && cameraDay > 0) {
            findCachedView<TextView>(R.id.tvShootingTime).text = "拍摄于 $cameraYear" + "." + cameraMonth + "." + cameraDay
        }
        refreshShootingTimeHint()
    }

    /**
     * Handles three results: the media picker (REQUEST_CODE_MEDIA), the music choice screen
     * (REQUEST_VIDEO_MUSIC) and the track picker (10008).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first item's fileType is checked: 0 sends the batch to addImages as images, 2
        // sends it down the video path. Items whose toImageBean gives null are skipped.
        if (requestCode == REQUEST_CODE_MEDIA) {
            val medias = RecordPictureOrVideoActivity.parseResult(resultCode, data)
            if (!medias.isEmpty()) {
                val info = medias[0]
                if (info.fileType == 0) {
                    val list = LinkedList<ImageBean>()
                    for (media in medias)
                        media.toImageBean()?.let {
                            list.add(it)
                        }
                    if (!list.isEmpty())
                        addImages(list)
                } else if (info.fileType == 2) {
                    videoPath = info.filePath
                    if (!TextUtil.isEmpty(videoPath)) {
                        // A missing latlng gives 0.0 through orZero.
                        videoLat = info.latlng?.latitude.orZero()
                        videoLng = info.latlng?.longitude.orZero()
                        VideoMusicChoiceActivity.launchForResultWithLocation(this, videoPath, videoLat, videoLng, true, REQUEST_VIDEO_MUSIC)
                    }
                }
            }
        } else if (requestCode == REQUEST_VIDEO_MUSIC) {
            // With no data, nothing changes here. Only a returned intent switches the post to
            // video mode.
            if (data != null) {
                videoPath = data.getStringExtra("SELECT_VIDEO_PATH")
                musicPath = data.getStringExtra("SELECT_MUSIC_PATH")
                originalSound = data.getBooleanExtra("SELECT_ORIGINAL_SOUND", true)
                videoLat = data.getDoubleExtra("VIDEO_LAT", 0.0)
                videoLng = data.getDoubleExtra("VIDEO_LNG", 0.0)
                // Marks the post as a video post before the thumbnail loads. The thumbnail loads
                // in the background and the location lookup starts right away.
                generalType = 1
                loadVideoThumbnail(videoPath)
                updateLocationFromVideo()
            }
        } else if (requestCode == 10008 && data != null) {
            val track = data.getSerializableExtra("result_return_track") as DynamicTrackInfo
            // A trackId of zero or below means the track was removed, so any track card is taken
            // down and the track fields on the draft are cleared.
            if (track.trackId <= 0) {
                if (findCachedView<LinearLayout>(R.id.llTrack).visibility == View.VISIBLE) {
                    findCachedView<LinearLayout>(R.id.llTrack).visibility = View.GONE
                    findCachedView<LinearLayout>(R.id.llTrack).removeAllViews()
                }
                // For a track-type post the track card had replaced the image area. Here the grid
                // and the video part are put back into llImage and the post returns to type 0.
                if (dynamicType == 1) {
                    draft.typeExtraInfo = ""
                    draft.targetId = 0
                    dynamicType = 0
                    findCachedView<LinearLayout>(R.id.llImage).removeAllViews()
                    findCachedView<DraggableView>(R.id.mDgvDragView).visibility = View.VISIBLE
                    findCachedView<ImageView>(R.id.ivImage).visibility = View.VISIBLE
                    findCachedView<LinearLayout>(R.id.llImage).addView(findCachedView<DraggableView>(R.id.mDgvDragView))
                    findCachedView<LinearLayout>(R.id.llImage).addView(findCachedView<RelativeLayout>(R.id.rlVideoPart))
                } else if (dynamicType == 0) {
                    draft.typeExtraInfo = ""
                    draft.targetId = 0
                }
            } else {
                // For a non-plain post the track card replaces llImage and the post becomes type
                // 1. For a plain post the card goes into llTrack below the images and draft.type
                // stays 0; send later promotes it to 1 because typeExtraInfo is set.
                if (dynamicType != 0) {
                    if (findCachedView<LinearLayout>(R.id.llTrack).visibility == View.VISIBLE) {
                        findCachedView<LinearLayout>(R.id.llTrack).visibility = View.GONE
                    }
                    findCachedView<LinearLayout>(R.id.llImage).removeAllViews()
                    val itemView = TrackItemView(this)
                    itemView.bind(track, 0, false)
                    draft.typeExtraInfo = JsonUtil.getJsonString(track)
                    draft.targetId = track.trackId
                    findCachedView<LinearLayout>(R.id.llImage).addView(itemView)
                    dynamicType = 1
                    draft.type = 1
                } else {
                    findCachedView<LinearLayout>(R.id.llTrack).removeAllViews()
                    findCachedView<LinearLayout>(R.id.llTrack).visibility = View.VISIBLE
                    val itemView = TrackItemView(this)
                    itemView.bind(track, 0, false)
                    draft.typeExtraInfo = JsonUtil.getJsonString(track)
                    draft.targetId = track.trackId
                    findCachedView<LinearLayout>(R.id.llTrack).addView(itemView)
                }
            }
        }
    }

    /**
     * Back first closes the emoticon panel. A plain post with no text and no images closes
     * straight away through finishAndCleanup. Any other state, including every non-plain type,
     * asks for confirmation first.
     */
    override fun onBackPressed() {
        if (getEmoticonView().visibility == View.VISIBLE) {
            getEmoticonView().visibility = View.GONE
            return
        }
        if (dynamicType == 0) {
            if (TextUtils.isEmpty(findCachedView<EditText>(R.id.etDynamicText).text.toString()) && selectedImages.size <= 0) {
                finishAndCleanup()
            } else {
                confirmDiscard()
            }
        } else {
            confirmDiscard()
        }
    }

    /**
     * Every click is logged first. The QQ and WeChat icons toggle and exclude each other:
     * selecting one clears the other, and send reads isSelected to set draft.shareType.
     */
    override fun onClick(v: View) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v)
        when (v.id) {
            R.id.ivQQ -> {
                if (findCachedView<ImageView>(R.id.ivQQ).isSelected) {
                    findCachedView<ImageView>(R.id.ivQQ).setImageResource(R.drawable.icon_qq_space)
                    findCachedView<ImageView>(R.id.ivQQ).isSelected = false
                } else {
                    findCachedView<ImageView>(R.id.ivQQ).setImageResource(R.drawable.icon_qq_space_pre)
                    findCachedView<ImageView>(R.id.ivQQ).isSelected = true
                }
                findCachedView<ImageView>(R.id.ivWechat).isSelected = false
                findCachedView<ImageView>(R.id.ivWechat).setImageResource(R.drawable.icon_wechat)
            }
            R.id.ivWechat -> {
                if (findCachedView<ImageView>(R.id.ivWechat).isSelected) {
                    findCachedView<ImageView>(R.id.ivWechat).isSelected = false
                    findCachedView<ImageView>(R.id.ivWechat).setImageResource(R.drawable.icon_wechat)
                } else {
                    findCachedView<ImageView>(R.id.ivWechat).isSelected = true
                    findCachedView<ImageView>(R.id.ivWechat).setImageResource(R.drawable.icon_wechat_pre)
                }

                findCachedView<ImageView>(R.id.ivQQ).setImageResource(R.drawable.icon_qq_space)
                findCachedView<ImageView>(R.id.ivQQ).isSelected = false
            }
            R.id.tvPos, R.id.ivEditPos -> {
                // isFastClick drops rapid repeat taps, so the dialog or screen is not opened
                // twice.
                if (AppUtil.isFastClick()){
                    return
                }
                showSitePicker()
            }
            R.id.tvShootingTime, R.id.ivEditShootingTime -> {
                showDatePicker()
            }
            R.id.ivImage -> {
                if (AppUtil.isFastClick()){
                    return
                }
                // The count is checked before the picker opens, and the picker is asked only for
                // the remaining slots.
                if (selectedImages.size < maxImages) {
                    openMediaPicker()
                    setExpandMode(SEND_STATUS_BOARDPAD_PHOTO, false)
                } else {
                    ToastManager.showText("只能选择9张照片", false)
                }
            }
            R.id.ivExpression -> {
                // Toggles the emoticon panel. Closing it clears focus and hides the keyboard;
                // opening it focuses the text field but keeps the keyboard hidden, since
                // setEditFocus shows the keyboard only with no panel open.
                if (expandState == 2) {
                    setExpandMode(SEND_STATUS_BOARDPAD_NONE, false)
                } else {
                    setExpandMode(SEND_STATUS_BOARDPAD_EXPRESSION, true)
                }
            }
            R.id.ivTagInfo, R.id.tvTagMore -> {
                showTagPicker(true)
            }
            R.id.ivTrack -> {
                if (AppUtil.isFastClick()){
                    return
                }
                val intent = Intent(mActivity, MyTracksActivity::class.java)
                intent.putExtra("EXTRA_OUTING_SELECT", 3)
                // The current track JSON goes to the picker when one is set; the result returns
                // under 10008.
                if (!TextUtils.isEmpty(draft.typeExtraInfo)) {
                    intent.putExtra("EXTRA_OUTING_TRACK", draft.typeExtraInfo)
                }
                startActivityForResult(intent, 10008)
            }
            R.id.rlVideoPart -> {
                if (AppUtil.isFastClick()){
                    return
                }
                // The video dialog offers deletion. Deleting clears videoPath, returns to image
                // mode and clears location and date through clearCameraInfo. The file itself is
                // left on disk.
                if (!TextUtils.isEmpty(videoPath)) {
                    DynamicVideoPlayDialog.createDeleteDialog(mActivity, videoPath, musicPath, originalSound, object : DynamicVideoPlayDialog.OnDeleteListener {
                        override fun onDelete(localVideoPath: String?) {
                            videoPath = ""
                            generalType = 0
                            findCachedView<ImageView>(R.id.ivImage).visibility = View.VISIBLE
                            findCachedView<DraggableView>(R.id.mDgvDragView).visibility = View.VISIBLE
                            findCachedView<RelativeLayout>(R.id.rlVideoPart).visibility = View.GONE
                            clearCameraInfo()
                        }
                    }).show()
                } else {
                    ToastManager.showText("播放地址错误", false)
                    return
                }
            }
        }
    }

    /**
     * Order matters: initView must create dragAdapter and listeners before readIntentType loads
     * intent data into them, and showKeyboard runs before any attachment is rendered.
     */
    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_RESIZE shrinks the layout above the keyboard, and STATE_HIDDEN keeps the keyboard
        // closed when the window first appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        setContentView(R.layout.activity_create_dynamic)
        initView()
        showKeyboard()
        readIntentType()
    }

    /**
     * Handles an EventBus event on the main thread. A non-empty WaterMarkPath replaces the image
     * at event.index with that file; otherwise isDelete removes the image at event.index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventWaterMarkPath?) {
        if (event != null && !TextUtil.isEmpty(event.WaterMarkPath)) {
            if (selectedImages.isEmpty()) {
                return
            }
            if (File(event.WaterMarkPath).exists()) {
                try {
                    var opts1: BitmapFactory.Options? = null
                    // Only bounds are decoded. If decoding gives null, the new bean has width and
                    // height 0 and buildDraftFiles measures it again later.
                    opts1 = BitmapDecodeUtil.decodeImageBounds(FileInputStream(event.WaterMarkPath), true)
                    var width = 0
                    var height = 0
                    if (opts1 != null) {
                        opts1.inJustDecodeBounds = true
                        width = opts1.outWidth
                        height = opts1.outHeight
                    }
                    // Removing and inserting at the same index keeps the order. An index out of
                    // range throws and is caught below, leaving the list as it was.
                    selectedImages.removeAt(event.index)
                    selectedImages.add(event.index, ImageBean(event.WaterMarkPath, width, height, File(event.WaterMarkPath).lastModified()))
                    dragAdapter.update()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } else if (event != null && event.isDelete) {
            if (selectedImages.isEmpty()) {
                return
            }
            try {
                selectedImages.removeAt(event.index)
                dragAdapter.update()
                // The whole window is redrawn once, one second after the removal.
                MainHandler.postDelayed({ window.decorView.invalidate() }, 1000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // If the last image is gone, location and date are cleared. If the first image was
            // removed, the new first image supplies them, unless the user fixed them.
            if (selectedImages.isEmpty()) {
                clearCameraInfo()
            } else {
                if (event.index == 0) {
                    selectedImages.first().let { first ->
                        updateLocation(first.getLatitude(), first.getLongitude())
                        updateCameraTime(first.exifShootingTime)
                    }
                }
            }
        }
    }

    /**
     * Lets the text field scroll inside a scrolling parent. While the text can scroll, the parent
     * is told not to intercept, and that is released on ACTION_UP. Returning false leaves normal
     * EditText touch handling in place.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == R.id.etDynamicText) {
            if (isTextScrollable(findCachedView<EditText>(R.id.etDynamicText))) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return false
    }

    /**
     * Resets the date and the location together, including the user-fixed flags, so the next media
     * added can fill both in again; the date row is hidden.
     */
    private fun clearCameraInfo() {
        findCachedView<LinearLayout>(R.id.llShootingTime).visibility = View.GONE
        cameraTimeSet = false
        positionFixed = false
        cameraYear = 0
        cameraMonth = 0
        cameraDay = 0
        draft.cameraTime = 0

        draft.altitude = 0.0
        draft.latitude = 0.0
        draft.longitude = 0.0
        draft.siteName = ""
        draft.cityName = ""
        selectedSite = null
        // With selectedSite now null, setLocationText gets orDefault of a null name and refreshes
        // the location styling.
        setLocationText(selectedSite?.siteName.orDefault())
    }

    /**
     * A ViewStub can be inflated only once, so the result is kept in emoticonView. It starts
     * hidden with the emoticon listener attached.
     */
    @SuppressLint("WrongConstant")
    private fun getEmoticonView(): EmoticonView {
        if (emoticonView == null) {
            emoticonView = (findViewById<View>(R.id.vsExpression) as ViewStub).inflate() as EmoticonView
            emoticonView!!.visibility = View.GONE
            emoticonView!!.setItemListener(emoticonListener)
        }
        return emoticonView!!
    }

    /**
     * Builds one image draft file (fileType 0) per image, in grid order, for at most maxImages
     * images; 11 images would give 9 files. Each file is linked to the draft through draft.time.
     */
    private fun buildDraftFiles(): ArrayList<DynamicDraftFile> {
        val draftFiles = ArrayList<DynamicDraftFile>(9)
        if (selectedImages.size > 0) {
            val count = if (selectedImages.size > maxImages) maxImages else selectedImages.size
            for (i in 0 until count) {
                val draftFile = DynamicDraftFile()
                val imageBean = selectedImages.get(i)
                var width: Int = imageBean.width
                var height: Int = imageBean.height
                // A bean without a positive size is measured by decoding bounds from its stream.
                // If that fails, the file is saved with 0 x 0.
                if (width <= 0 || height <= 0) {
                    var opts1: BitmapFactory.Options? = null
                    try {
                        opts1 = BitmapDecodeUtil.decodeImageBounds(imageBean.inputSteam, true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (opts1 != null) {
                        opts1.inJustDecodeBounds = true
                        width = opts1.outWidth
                        height = opts1.outHeight
                    } else {
                        width = 0
                        height = 0
                    }
                }
                draftFile.fileType = 0
                draftFile.filePath = imageBean.localFilePath
                draftFile.fileWidth = width
                draftFile.fileHeight = height
                draftFile.dynamicDraftId = draft.time
                draftFile.latitude = imageBean.getLatitude()
                draftFile.longtitude = imageBean.getLongitude()
                draftFiles.add(draftFile)
            }
        }
        return draftFiles
    }

    private fun hideKeyboard() {
        InputMethodUtil.hideSoftInput(mActivity, findCachedView<EditText>(R.id.etDynamicText).windowToken)
    }

    /**
     * Loads a plain image post. The payload is either one DynamicDraftFile or the ImageBean list
     * from startWithImages. The tag goes into the text first.
     */
    @SuppressLint("WrongConstant")
    private fun initFromIntent() {
        readTagInfoFromIntent()
        val data = intent.getSerializableExtra(EXTRA_DYNAMIC_DATA)
        if (data != null) {
            // For one file, an unreadable path leaves opts1 null and adds nothing. The
            // modification time is used only when the file exists.
            if (data is DynamicDraftFile) {
                if (!TextUtils.isEmpty(data.filePath)) {
                    var opts1: BitmapFactory.Options? = null
                    try {
                        opts1 = BitmapDecodeUtil.decodeImageBounds(FileInputStream(data.filePath), true)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }

                    if (opts1 != null) {
                        val imageBean = ImageBean()
                        imageBean.path = data.filePath
                        imageBean.width = opts1.outWidth
                        imageBean.height = opts1.outHeight
                        imageBean.latitude = data.latitude
                        imageBean.longitude = data.longtitude
                        if (File(imageBean.path).exists()) {
                            imageBean.time = File(data.filePath).lastModified()
                        }
                        opts1.inJustDecodeBounds = true
                        data.fileWidth = opts1.outWidth
                        data.fileHeight = opts1.outHeight
                        selectedImages.add(imageBean)
                        updateLocation(data.latitude, data.longtitude)
                        updateCameraTime(imageBean.exifShootingTime)
                    }
                }
            } else {
                // Any other payload is taken as the ImageBean list that startWithImages puts in
                // the intent. Its first image supplies location and date.
                val list = data as ArrayList<ImageBean>
                selectedImages.addAll(list)
                if (!list.isEmpty()) {
                    updateLocation(list.first().getLatitude(), list.first().getLongitude())
                    updateCameraTime(list.first().exifShootingTime)
                }
            }
        }
        // Shows the grid and the add button whatever was loaded; update builds the image tiles
        // plus the add tile.
        findCachedView<DraggableView>(R.id.mDgvDragView).visibility = View.VISIBLE
        dragAdapter.update()
        findCachedView<ImageView>(R.id.ivImage).visibility = View.VISIBLE
    }

    /**
     * A selected site fixes the location and writes it to the draft. A null selection restores the
     * last geocoded site, or zeros when there is none, and leaves positionFixed unchanged.
     */
    private fun showSitePicker() {
        SearchPosDialog(this, selectedSite?.siteName, positionFixed, object : SearchPosDialog.OnPoiSelectListener {
            override fun onSiteSelected(info: SiteInfo?) {
                if (info != null) {
                    positionFixed = true
                    draft.altitude = info.pos.altitude.toDouble()
                    draft.latitude = info.pos.latitude
                    draft.longitude = info.pos.longitude
                    draft.siteName = info.siteName
                    draft.cityName = info.cityName
                    setLocationText(info.siteName)
                } else {
                    draft.altitude = selectedSite?.altitude.orZero()
                    draft.latitude = selectedSite?.latitude.orZero()
                    draft.longitude = selectedSite?.longitude.orZero()
                    draft.siteName = selectedSite?.siteName
                    draft.cityName = selectedSite?.cityName
                    setLocationText(selectedSite?.siteName.orDefault())
                }
            }

        }).show()
    }

    /**
     * Snapshot of a reverse-geocoded site. updateLocation always fills altitude with 0.0.
     */
    data class RecommendInfo(val altitude: Double, val latitude: Double, val longitude: Double, val siteName: String, val cityName: String)

    /**
     * The tag string is JSON for a TagInfo or a plain tag name. A non-empty name is put into the
     * text as "#name#" with the cursor at the end, and its id is set to 0.
     */
    @SuppressLint("WrongConstant")
    private fun readTagInfoFromIntent() {
        val tagInfoDataStr = getIntentString(EXTRA_DYNAMIC_TAG_INFO, "")
        if (!TextUtils.isEmpty(tagInfoDataStr)) {
            tagMode = 0
            var tagInfo: TagInfo? = JsonUtil.readClass(tagInfoDataStr, TagInfo::class.java)
            // When JSON parsing gives null, the whole string becomes the tag name and tagMode
            // becomes 1.
            if (tagInfo == null) {
                tagInfo = TagInfo(0, tagInfoDataStr)
                tagMode = 1
            }
            if (!TextUtils.isEmpty(tagInfo.tagName)) {
                tagInfo.id = 0
                selectedTag = tagInfo
                val text = "#${tagInfo.tagName}#"
                findCachedView<EditText>(R.id.etDynamicText).setText(text)
                findCachedView<EditText>(R.id.etDynamicText).setSelection(text.length)
            }

        } else {
            tagMode = -1
        }
    }

    /**
     * The type defaults to 0 when the intent has none. setDraftType copies it to the draft, and
     * applyDynamicType builds the screen for it.
     */
    private fun readIntentType() {
        dynamicType = getIntentInteger(EXTRA_DYNAMIC_TYPE, 0)
        setDraftType(dynamicType)
        applyDynamicType(dynamicType)
    }

    /**
     * Called after a drag move. It rebuilds selectedImages in the order of dragItems and skips the
     * add tile, whose bean is null.
     */
    private fun syncImagesFromDragItems() {
        selectedImages.clear()
        for (item in dragItems) {
            item.bean?.let {
                selectedImages.add(it)
            }
        }
    }

    /**
     * Confirming discards through finishAndCleanup, which also removes a copied temporary video;
     * cancelling does nothing.
     */
    private fun confirmDiscard() {
        MessageDialog.showTwoButtonDialog(this, getString(R.string.prompt), "取消动态发布？", "取消发布", "再想想", object : ButtonDialog.ButtonListener {
            override fun ok() {
                finishAndCleanup()
            }

            override fun cancel() {

            }
        })
    }

    /**
     * With no date yet, the picker is seeded with the current time through updateCameraTime. This
     * also writes draft.cameraTime and shows the date row even if the picker is then dismissed.
     */
    private fun showDatePicker() {
        if (cameraYear <= 0 || cameraDay <= 0) {
            updateCameraTime(System.currentTimeMillis())
        }
        val datePickerDialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            cameraTimeSet = true
            cameraYear = year
            // The picker's month is 0-based and is stored 1-based: 0 becomes 1. DateUtil.toMillis
            // gets the 1-based month.
            cameraMonth = monthOfYear + 1
            cameraDay = dayOfMonth

            draft.cameraTime = DateUtil.toMillis(cameraYear, cameraMonth, cameraDay)
            refreshCameraTime()
        }, cameraYear, cameraMonth - 1, cameraDay)
        // maxDate set to now keeps future dates out of the picker.
        datePickerDialog.datePicker.maxDate = Date().time
        datePickerDialog.show()
    }

    /**
     * With no images yet, the picker may also offer video. Otherwise the photo launcher is used.
     * Both ask for the free slots: 4 images give a limit of 5.
     */
    private fun openMediaPicker() {
        if (selectedImages.isEmpty()) {
            RecordPictureOrVideoActivity.launchRecordPicOrVideo(this, 2, false, maxImages - selectedImages.size, REQUEST_CODE_MEDIA)
        } else {
            RecordPictureOrVideoActivity.launchTackPhoto(this, false, maxImages - selectedImages.size, REQUEST_CODE_MEDIA)
        }
    }

    /**
     * One enabled, draggable item per image, then one add tile that is neither, while fewer than
     * maxImages images exist. With 9 images there is no add tile.
     */
    private fun rebuildDragItems() {
        dragItems.clear()
        for (item in selectedImages) {
            dragItems.add(DragItem(null, item, true, true))
        }
        if (dragItems.size < maxImages) {
            dragItems.add(DragItem(null, null, false, false))
        }
    }

    /**
     * Fills date and location from a video. It is skipped once the user chose a date or when the
     * file is missing. The file's modification time becomes the shooting time. Coordinates come
     * from videoLat and videoLng when valid, otherwise from ExifUtils on the file.
     */
    private fun updateLocationFromVideo() {
        if (cameraTimeSet) {
            return
        }
        if (TextUtils.isEmpty(videoPath)) {
            return
        }
        val videoFile = File(videoPath)
        if (!videoFile.exists()) {
            return
        }
        updateCameraTime(videoFile.lastModified())
        if (GeoUtils.isValidCoordinate(videoLat, videoLng)) {
            updateLocation(videoLat, videoLng)
            return
        }
        val latLng = ExifUtils.getLagLng(videoPath)
        if (latLng != null) {
            updateLocation(latLng.latitude, latLng.longitude)
        }
    }

    /**
     * Every location text change goes through here so that the icon tint and edit icon stay in
     * step with the text.
     */
    private fun setLocationText(text: String) {
        findCachedView<TextView>(R.id.tvPos).text = text
        refreshLocationHint()
    }

    /**
     * When focusing, the keyboard opens only with no panel expanded. With a panel open it is
     * hidden so the panel takes its place. Unfocusing always hides it.
     */
    private fun setEditFocus(isFocusable: Boolean) {
        if (isFocusable) {
            findCachedView<EditText>(R.id.etDynamicText).requestFocus()
            if (expandState == SEND_STATUS_BOARDPAD_NONE) {
                showKeyboard()
            } else {
                hideKeyboard()
            }
        } else {
            findCachedView<EditText>(R.id.etDynamicText).clearFocus()
            hideKeyboard()
        }
    }

    /**
     * Codes 0 to 6 and 9 are copied to draft.type, and any other value becomes 0; for example 7
     * gives 0.
     */
    private fun setDraftType(dynamicType: Int) {
        when (dynamicType) {
            0 -> draft.type = 0
            1 -> draft.type = 1
            2 -> draft.type = 2
            3 -> draft.type = 3
            4 -> draft.type = 4
            5 -> draft.type = 5
            6 -> draft.type = 6
            9 ->
                draft.type = 9
            else -> draft.type = 0
        }
    }

    /**
     * Adds one image file while there is room. It reads bounds and EXIF coordinates, stamps the
     * file's modification time, switches the post back to image mode, fills location and date, and
     * refreshes the grid. Errors are printed and leave the list unchanged.
     */
    private fun addImageFromPath(path: String?) {
        if (!TextUtils.isEmpty(path) && File(path).exists() && selectedImages.size < maxImages) {
            if (TextUtils.isEmpty(path) || !File(path).exists()) {
                return
            }
            try {
                val opts1 = BitmapDecodeUtil.decodeImageBounds(FileInputStream(path), true)
                val width: Int
                val height: Int
                if (opts1 != null) {
                    opts1.inJustDecodeBounds = true
                    width = opts1.outWidth
                    height = opts1.outHeight
                } else {
                    width = 0
                    height = 0
                }
                val latLng = ExifUtils.getLagLng(path)
                val imageBean = ImageBean(path, width, height, latLng?.latitude ?: 0.0, latLng?.longitude ?: 0.0, File(path).lastModified())
                selectedImages.add(imageBean)
                generalType = 0
                updateLocation(imageBean.getLatitude(), imageBean.getLongitude())
                updateCameraTime(imageBean.exifShootingTime)
                dragAdapter.update()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Shows the video area at once and extracts the thumbnail through BoltsUtil with a Callable.
     * On success the continuation shows the bitmap and file size, records the video size and hides
     * the image controls. Without a bitmap it restores the image controls and hides the video
     * area.
     */
    private fun loadVideoThumbnail(path: String?) {
        if (path == null) return
        findCachedView<RelativeLayout>(R.id.rlVideoPart).visibility = View.VISIBLE
        BoltsUtil.excuteInBackground(Callable<VideoThumbnailUtil.VideoThumbnail> { VideoThumbnailUtil.getVideoThumbnail(path) },
                Continuation<VideoThumbnailUtil.VideoThumbnail, Any?> { task ->
                    val thumbnail = task.result
                    if (thumbnail?.thumbnail != null) {
                        videoHeight = thumbnail.thumbnail!!.height
                        videoWidth = thumbnail.thumbnail!!.width
                        findCachedView<AutoLoadImageView>(R.id.ivVideoImage).setImageBitmap(thumbnail.thumbnail)
                        findCachedView<TextView>(R.id.tvVideoSize).text = FileUtil.getSizeStr(File(path).length())
                        findCachedView<ImageView>(R.id.ivImage).visibility = View.GONE
                        findCachedView<DraggableView>(R.id.mDgvDragView).visibility = View.GONE
                        findCachedView<RelativeLayout>(R.id.rlVideoPart).visibility = View.VISIBLE
                    } else {
                        findCachedView<ImageView>(R.id.ivImage).visibility = View.VISIBLE
                        findCachedView<DraggableView>(R.id.mDgvDragView).visibility = View.VISIBLE
                        findCachedView<RelativeLayout>(R.id.rlVideoPart).visibility = View.GONE
                    }
                    // The continuation's result type is Any?, and nothing uses the value, so it
                    // returns null.
                    null
                })
    }

    /**
     * Stamps draft.time before any draft file is built. For non-zero types the grid and image
     * button are hidden, and the intent payload is drawn as a card in llImage, with its JSON and
     * id stored on the draft. Types without a branch, such as 2, get no card.
     */
    private fun applyDynamicType(dynamicType: Int) {
        draft.time = System.currentTimeMillis()
        if (dynamicType != 0) {
            findCachedView<DraggableView>(R.id.mDgvDragView).visibility = View.GONE
            findCachedView<ImageView>(R.id.ivImage).visibility = View.GONE
            when (dynamicType) {
                1 -> {
                    val dynamicTrackInfo = intent.getSerializableExtra(EXTRA_DYNAMIC_DATA) as DynamicTrackInfo
                    val trackItemView = TrackItemView(this)
                    trackItemView.bind(dynamicTrackInfo, 0, false)
                    draft.typeExtraInfo = JsonUtil.getJsonString(dynamicTrackInfo)
                    draft.targetId = dynamicTrackInfo.trackId
                    findCachedView<LinearLayout>(R.id.llImage).addView(trackItemView)
                }
                3 -> {
                    val outingDetailInfo = intent.getSerializableExtra(EXTRA_DYNAMIC_DATA) as DynamicOutingInfo
                    val outingItemView = OutingItemView(this)
                    outingItemView.bindData(outingDetailInfo, 0)
                    draft.typeExtraInfo = JsonUtil.getJsonString(outingDetailInfo)
                    draft.targetId = outingDetailInfo.outingId
                    findCachedView<LinearLayout>(R.id.llImage).addView(outingItemView)
                }
                4 -> {
                    val teamCreateInfo = intent.getSerializableExtra(EXTRA_DYNAMIC_DATA) as DynamicTeamInfo
                    val zTeamItemView = ZTeamItemView(this)
                    zTeamItemView.bindTeam(teamCreateInfo, 0)
                    draft.typeExtraInfo = JsonUtil.getJsonString(teamCreateInfo)
                    draft.targetId = teamCreateInfo.teamId
                    findCachedView<LinearLayout>(R.id.llImage).addView(zTeamItemView)
                }
                5 -> {
                    val trackAlbum = intent.getSerializableExtra(EXTRA_DYNAMIC_DATA) as DynamicAlbumInfo
                    val trackAlbumItemView = TrackAlbumItemView(this)
                    trackAlbumItemView.bindAlbum(trackAlbum, 0)
                    draft.typeExtraInfo = JsonUtil.getJsonString(trackAlbum)
                    draft.targetId = trackAlbum.albumId
                    findCachedView<LinearLayout>(R.id.llImage).addView(trackAlbumItemView)
                }
                6 -> {
                    val interestPoint = intent.getSerializableExtra(EXTRA_DYNAMIC_DATA) as DynamicInterestPointInfo
                    val interestPointItemView = InterestPointItemView(this)
                    interestPointItemView.bind(interestPoint, 0)
                    draft.typeExtraInfo = JsonUtil.getJsonString(interestPoint)
                    draft.targetId = interestPoint.interestPointId
                    // An interest point also supplies the draft location, with its address as the
                    // site name and an empty city.
                    draft.latitude = interestPoint.latitude
                    draft.longitude = interestPoint.longitude
                    draft.siteName = interestPoint.address
                    draft.cityName = ""
                    findCachedView<LinearLayout>(R.id.llImage).addView(interestPointItemView)
                }
                9 -> {
                    val shareInfo = intent.getSerializableExtra(EXTRA_DYNAMIC_DATA) as ShareUrlInfo
                    val shareUrlItemView = UrlItemView(this)
                    shareUrlItemView.setData(shareInfo, 0)
                    draft.typeExtraInfo = JsonUtil.getJsonString(shareInfo)
                    findCachedView<LinearLayout>(R.id.llImage).addView(shareUrlItemView)
                }
            }
        } else {
            // For plain posts, general type 0 loads images from the intent, 1 loads a video with
            // its music settings and tag, and any other value shows an empty picker.
            generalType = getIntentInteger(EXTRA_DYNAMIC_GENERAL_TYPE, 0)
            if (generalType == 0) {
                initFromIntent()
            } else if (generalType == 1) {
                videoPath = getIntentString(EXTRA_DYNAMIC_DATA, "")
                musicPath = getIntentString(EXTRA_VIDEO_MUSIC_PATH, "")
                originalSound = getIntentBoolean(EXTRA_VIDEO_ORIGINAL_SOUND, true)
                videoLat = getIntentDouble(EXTRA_VIDEO_LAT, 0.0)
                videoLng = getIntentDouble(EXTRA_VIDEO_LNG, 0.0)
                readTagInfoFromIntent()
                loadVideoThumbnail(videoPath)
                updateLocationFromVideo()
            } else {
                findCachedView<DraggableView>(R.id.mDgvDragView).visibility = View.VISIBLE
                dragAdapter.update()
                findCachedView<ImageView>(R.id.ivImage).visibility = View.VISIBLE
            }
        }
        // The location row starts empty. A reverse-geocode result from updateLocation fills it in
        // later, when it arrives.
        setLocationText("")
    }

    /**
     * NONE and PHOTO both hide the emoticon panel and its container; only EXPRESSION shows them.
     * The focus and keyboard are then set through setEditFocus.
     */
    fun setExpandMode(@SendStatus expandState: Int, isFocusable: Boolean) {
        this.expandState = expandState
        when (this.expandState) {
            SEND_STATUS_BOARDPAD_NONE -> {
                getEmoticonView().visibility = View.GONE
                findCachedView<LinearLayout>(R.id.mExpandViewContainer).visibility = View.GONE
            }
            SEND_STATUS_BOARDPAD_PHOTO -> {
                getEmoticonView().visibility = View.GONE
                findCachedView<LinearLayout>(R.id.mExpandViewContainer).visibility = View.GONE
            }
            SEND_STATUS_BOARDPAD_EXPRESSION -> {
                findCachedView<LinearLayout>(R.id.mExpandViewContainer).visibility = View.VISIBLE
                getEmoticonView().visibility = View.VISIBLE
            }
        }
        setEditFocus(isFocusable)
    }

    /**
     * Previews the local images starting at the clicked index of selectedImages.
     */
    private fun openImagePreview(clickIndex: Int, source: String) {
        ImagePreviewActivity.startLocalPreview(this, selectedImages, clickIndex)
    }

    /**
     * canScrollHeight is the text layout height minus the visible content height. Layout 600, view
     * 400 and paddings 20 and 20 give 600 - 360 = 240, so any scrollY other than 239 counts as
     * scrollable. Short text gives a negative value, such as -100: scrollY 0 is then neither > 0
     * nor < -101, so the method returns false.
     */
    private fun isTextScrollable(text: EditText): Boolean {
        val offset = text.scrollY
        val textHeight = text.layout.height
        val canScrollHeight = textHeight - (text.height - text.compoundPaddingTop - text.compoundPaddingBottom)
        if (canScrollHeight == 0) return false
        return offset > 0 || offset < canScrollHeight - 1
    }

    /**
     * Empty text gets a type-specific stock text. Types 0, 5 and 9, and any unlisted type, stay
     * empty, so only they can fail the empty-content check on send.
     */
    private fun getDefaultContent(content: String?): String {
        var content = content
        if (TextUtils.isEmpty(content)) {
            content = when (dynamicType) {
                0 -> ""
                1 -> "这条轨迹太赞了，超级实用，拿来跟大家分享，必须收藏啊！"
                2 -> "晒晒我的成绩单"
                3 -> "快来人参加这个活动啊，领队好，美女多！"
                4 -> "这个队伍太给力了，牛人汇聚！"
                6 -> "发现了一个超有意思的地方，大家来围观！"
                else -> ""
            }
        }
        return content!!
    }

    /**
     * isTag true comes from the tag buttons and appends "#name#". false comes from a typed '#' and
     * appends "name#".
     */
    private fun showTagPicker(isTag: Boolean) {
        TopicSelectDialog(this, 0, object : TopicSelectDialog.TagSelectListener {
            override fun onTagSelected(searchType: Int, tag: TagInfo, isTag: Boolean) {
                appendTag(tag, isTag)
            }
        }, isTag).show()
    }

    private fun appendTag(tag: TagInfo, isTag: Boolean) {
        var text: String? = null
        text = if (isTag) {
            "#${tag.tagName}#"
        } else {
            "${tag.tagName}#"
        }
        findCachedView<EditText>(R.id.etDynamicText).append(text)
        findCachedView<EditText>(R.id.etDynamicText).setSelection(findCachedView<EditText>(R.id.etDynamicText).text.length)
    }

    /**
     * All or nothing: if the batch would pass maxImages, nothing is added and a toast shows; 7
     * chosen plus 3 new gives 10 and is rejected.
     */
    private fun addImages(list: List<ImageBean>) {
        if (selectedImages.size + list.size <= maxImages) {
            selectedImages.addAll(list)
            runOnUiThread {
                generalType = 0
                dragAdapter.update()
                // Equal sizes mean the list was empty before this batch, so its first image sets
                // location and date. Later batches leave them alone.
                if (selectedImages.size == list.size) {
                    selectedImages.first().let { first ->
                        updateLocation(first.getLatitude(), first.getLongitude())
                        updateCameraTime(first.exifShootingTime)
                    }
                }
            }
        } else {
            ToastManager.showText("只能选择9张照片", false)
        }
    }

    /**
     * Skipped when the user fixed the location or the coordinates are invalid. Otherwise the
     * address is looked up asynchronously. The first POI sets the draft location, selectedSite and
     * the label; an empty POI list or an error changes nothing.
     */
    private fun updateLocation(lat: Double, lng: Double) {
        if (positionFixed) {
            return
        }
        if (GeoUtils.isValidCoordinate(lat, lng)) {
            ReverseGeocodeManager.requestAddress(LatLng(lat, lng, false), object : GeocodeCallback {
                override fun onSuccess(address: QuaryLocationDetail.AddressInfo) {
                    // Compared with == true because poiItems is nullable. A null list passes this
                    // check and the safe call below then does nothing.
                    if (address.poiItems?.isEmpty() == true) {
                        return
                    }
                    address.poiItems?.first()?.let { poi ->
                        draft.altitude = 0.0
                        draft.latitude = lat
                        draft.longitude = lng
                        // a POI without a name falls back to its city
                        val siteName = if (poi.name.isNullOrBlank()) poi.city else poi.name
                        draft.siteName = siteName
                        draft.cityName = poi.city
                        val info = RecommendInfo(0.0, lat, lng, siteName, poi.city)
                        selectedSite = info
                        setLocationText(siteName)
                    }
                }

                override fun onError() {
                }
            })
        }
    }

    /**
     * finish() only schedules the close, so the file cleanup after it still runs.
     */
    private fun finishAndCleanup() {
        finish()
        if (!TextUtils.isEmpty(videoPath) && File(videoPath).exists()) {
            // only a video inside the local media copy cache is removed
            if (videoPath?.contains(FilePaths.getMediasCopyDir()).orFalse()) {
                File(videoPath).delete()
            }
        }
    }

    fun showKeyboard() {
        InputMethodUtil.showSoftInput(mActivity, findCachedView<EditText>(R.id.etDynamicText))
    }

    /**
     * Ignored once the user chose a date, and for timestamps of zero or below. Otherwise
     * DateUtil.getParts splits the time into parts that are stored as given, and the draft time
     * and label are updated.
     */
    private fun updateCameraTime(cameraTime: Long) {
        if (cameraTimeSet) {
            return
        }
        if (cameraTime <= 0) {
            return
        }
        val date = DateUtil.getParts(cameraTime)
        this.cameraYear = date.year
        this.cameraMonth = date.month
        this.cameraDay = date.day
        draft.cameraTime = cameraTime
        refreshCameraTime()
    }

    /**
     * Sets up the title bar actions, the text field listeners, the initial hidden state of the
     * optional rows and the three-column image grid.
     */
    private fun initView() {
        emptyHintTint = ColorUtil.getColorStateList(this, R.color.green_19ba1d)
        filledTextTint = ColorUtil.getColorStateList(this, R.color.gray_444444)
        // Same discard rule as back, but any text or image asks for confirmation whatever the
        // type, and the emoticon panel is not checked first.
        titleBar.addLeftText(getString(R.string.cancel)) {
            val textContent = findCachedView<EditText>(R.id.etDynamicText).text.toString()
            if (!TextUtils.isEmpty(textContent) || selectedImages.size > 0) {
                MessageDialog.showTwoButtonDialog(this@CreateDynamicActivity, this@CreateDynamicActivity.getString(R.string.prompt), "取消动态发布？", "取消发布", "再想想", object : ButtonDialog.ButtonListener {
                    override fun ok() {
                        finishAndCleanup()
                    }

                    override fun cancel() {

                    }
                })
            } else {
                finishAndCleanup()
            }
        }
        titleBar.setTextCenter(getString(R.string.create_dynamic))
        // Send: stops rapid repeats and sensitive words, checks that a video post has a location,
        // fills default text and share type, builds draft files by type, saves through
        // DynamicDraftDB and acts on the result.
        titleBar.addRightText(getString(R.string.string_send)) {
            if (AppUtil.isFastClick()) {
                return@addRightText
            }
            // 0 Normal; 1 Track; 2 Sport; 3 Outing; 4 Team; 5 Album; 6 InterestPoint

            val content = findCachedView<EditText>(R.id.etDynamicText).text.toString()
            draft.isAuto = 0
            if (StringUtils.hasSensitiveWords(content)) {
                ToastManager.showText("发布的内容包含敏感词汇，发布失败", true)
                return@addRightText
            }
            // A type 0 or 1 video post cannot be sent while the location label is blank.
            if (dynamicType == 0 || dynamicType == 1) {
                if (generalType == 1 && findCachedView<TextView>(R.id.tvPos).text.isNullOrBlank()) {
                    showToastInfo("地点不能为空哦！", false)
                    return@addRightText
                }
            }

            val defaultContent = getDefaultContent(content)
            var result: Int
            draft.text = defaultContent
            // 若选择微信或者QQ分享，在draft中标记
            if (findCachedView<ImageView>(R.id.ivWechat).isSelected) {
                draft.shareType = 2
            }
            if (findCachedView<ImageView>(R.id.ivQQ).isSelected) {
                draft.shareType = 1
            }
            // A plain post with a track attached in llTrack is promoted to track type here, so the
            // type 1 branch below saves it.
            if (!TextUtils.isEmpty(draft.typeExtraInfo)) {
                if (draft.type == 0) {
                    draft.type = 1
                    dynamicType = 1
                }
            }

            // Types 0 and 1 share the same logic: images become files through buildDraftFiles, and
            // a video becomes one fileType 2 file with size, music and sound settings. Coordinates
            // are added only when VideoLocationUtil returns a valid pair. Other types save the
            // text and draft fields only.
            when (draft.type) {
                0 -> {
                    // 0 Images; 1 Video
                    if (generalType == 0) {
                        // A post with no images needs text. For type 1 the stock text from
                        // getDefaultContent is never empty, so this check passes.
                        if (selectedImages.size <= 0) {
                            if (TextUtils.isEmpty(defaultContent)) {
                                ToastManager.showText("你还未输入任何内容哦~", false)
                                return@addRightText
                            }
                            result = DynamicDraftDB.getInstace().create(draft, null)
                        } else {
                            val draftFiles = ArrayList<DynamicDraftFile>()
                            draftFiles.addAll(buildDraftFiles())
                            result = DynamicDraftDB.getInstace().create(draft, draftFiles)
                        }
                    } else if (generalType == 1) {
                        val draftFiles = ArrayList<DynamicDraftFile>()
                        try {
                            val draftFile = DynamicDraftFile()
                            draftFile.fileType = 2
                            draftFile.filePath = videoPath
                            val latLng = VideoLocationUtil.queryVideoLatlng(videoPath.orDefault())
                            if (latLng != null && GeoUtils.isValidLatLng(latLng)) {
                                draftFile.latitude = latLng.latitude
                                draftFile.longtitude = latLng.longitude
                            }
                            draftFile.fileWidth = videoWidth
                            draftFile.fileHeight = videoHeight
                            draftFile.dynamicDraftId = draft.time
                            if (!TextUtils.isEmpty(musicPath)) {
                                draftFile.videoMusicPath = musicPath
                            }
                            draftFile.videoOriginalSound = originalSound
                            draftFiles.add(draftFile)
                            result = DynamicDraftDB.getInstace().create(draft, draftFiles)
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                            result = 0
                        }

                    } else {
                        result = 0
                    }
                }
                1 -> if (generalType == 0) {
                    if (selectedImages.size <= 0) {
                        if (TextUtils.isEmpty(defaultContent)) {
                            ToastManager.showText("你还未输入任何内容哦~", false)
                            return@addRightText
                        }
                        result = DynamicDraftDB.getInstace().create(draft, null)
                    } else {
                        val draftFiles = ArrayList<DynamicDraftFile>()
                        draftFiles.addAll(buildDraftFiles())
                        result = DynamicDraftDB.getInstace().create(draft, draftFiles)
                    }
                } else if (generalType == 1) {
                    // A track post in video mode without a path is saved as text only.
                    if (TextUtils.isEmpty(videoPath)) {
                        result = DynamicDraftDB.getInstace().create(draft, null)
                    } else {
                        val draftFiles = ArrayList<DynamicDraftFile>()
                        try {
                            val draftFile = DynamicDraftFile()
                            draftFile.fileType = 2
                            draftFile.filePath = videoPath
                            val latLng = VideoLocationUtil.queryVideoLatlng(videoPath.orDefault())
                            if (latLng != null && GeoUtils.isValidLatLng(latLng)) {
                                draftFile.latitude = latLng.latitude
                                draftFile.longtitude = latLng.longitude
                            }
                            draftFile.fileWidth = videoWidth
                            draftFile.fileHeight = videoHeight
                            draftFile.dynamicDraftId = draft.time
                            if (!TextUtils.isEmpty(musicPath)) {
                                draftFile.videoMusicPath = musicPath
                            }
                            draftFile.videoOriginalSound = originalSound
                            draftFiles.add(draftFile)
                            result = DynamicDraftDB.getInstace().create(draft, draftFiles)
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                            result = 0
                        }

                    }
                } else {
                    result = 0
                }
                else -> result = DynamicDraftDB.getInstace().create(draft, null)
            }

            // A result of zero or below shows a failure toast and keeps the screen open. 209
            // leaves the screen open with no message. Any other positive value records the level
            // score, navigates by tagMode and finishes; with tagMode 1 it only finishes.
            if (result <= 0) {
                ToastManager.showText("网络连接失败，请检查您的网络~", false)
            } else if (result != 209) {
                UserLevelScore.saveUserLevelScore(3001, 0)
                if (tagMode == 0) {
                    if (selectedTag != null) {
                        TagSubjectActivity.start(mActivity, selectedTag!!)
                    } else {
                        DynamicListActivity.launch(mActivity, 1)
                    }
                } else if (tagMode == -1) {
                    DynamicListActivity.launch(mActivity, 1)
                }
                finish()
            }
        }
        val etText = findCachedView<EditText>(R.id.etDynamicText)
        // Gaining focus collapses any expanded panel and, through setExpandMode, opens the
        // keyboard.
        etText.setOnFocusChangeListener(View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (expandState != SEND_STATUS_BOARDPAD_NONE) {
                    setExpandMode(SEND_STATUS_BOARDPAD_NONE, true)
                } else if (expandState == SEND_STATUS_BOARDPAD_EXPRESSION) {
                    getEmoticonView().visibility = View.VISIBLE
                }
            }
        })
        findCachedView<EditText>(R.id.etDynamicText).addTextChangedListener(textWatcher)
        findCachedView<EditText>(R.id.etDynamicText).setOnTouchListener(this)
        // A tap on an already focused field fires no focus change, so the click listener also
        // collapses the panel.
        findCachedView<EditText>(R.id.etDynamicText).setOnClickListener { setExpandMode(SEND_STATUS_BOARDPAD_NONE, true) }
        findCachedView<LinearLayout>(R.id.mExpandViewContainer).visibility = View.GONE
        findCachedView<ImageView>(R.id.ivEditPos).visibility = View.INVISIBLE
        findCachedView<ImageView>(R.id.ivEditShootingTime).visibility = View.INVISIBLE
        findCachedView<LinearLayout>(R.id.llShootingTime).visibility = View.GONE
        findCachedView<DraggableView>(R.id.mDgvDragView).addItemDecoration(ColorItemDecoration(ContextCompat.getColor(this, R.color.transparent)))
        findCachedView<DraggableView>(R.id.mDgvDragView).setHasFixedSize(false)
        // Three columns, so nine images fill a 3 x 3 grid.
        findCachedView<DraggableView>(R.id.mDgvDragView).layoutManager = GridLayoutManager(this, 3)
        findCachedView<DraggableView>(R.id.mDgvDragView).dragEnable = true //启动拖拽
        findCachedView<DraggableView>(R.id.mDgvDragView).showDragAnimation = true //显示拖拽动画
        // The adapter is given the same dragItems list that rebuildDragItems changes, so every
        // update is visible to it.
        dragAdapter = DragAdapter(this, dragItems)
        findCachedView<DraggableView>(R.id.mDgvDragView).bindItemChangeListener(dragAdapter)
        findCachedView<DraggableView>(R.id.mDgvDragView).bindTouchEventListener(dragListener)
        // The first update runs with no images and shows just the add tile.
        dragAdapter.update()
        findCachedView<RelativeLayout>(R.id.rlVideoPart).setOnClickListener(this)
        findCachedView<RelativeLayout>(R.id.rlVideoPart).visibility = View.GONE
    }

    /**
     * Caches findViewById results by id in a map that is created on first use. A null result is
     * stored but looked up again on each later call. The cast is unchecked, so asking for the
     * wrong view type fails where the value is used.
     */
    fun <T : View> findCachedView(index: Int): T {
        if (viewCache == null) viewCache = hashMapOf()
        var view = viewCache!![index]
        if (view == null) {
            view = findViewById(index)
            viewCache!![index] = view
        }
        @Suppress("UNCHECKED_CAST")
        return view as T
    }

    /**
     * Needed if the content view is replaced, because cached entries would still point at the old
     * views.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Each launcher builds an explicit intent with a type code, and for plain posts a general
     * type, plus the payload under EXTRA_DYNAMIC_DATA. The payload is a Serializable for
     * attachments and image lists, and a String path for videos.
     */
    companion object Launcher {
        const val EXTRA_DYNAMIC_TYPE = "DYNAMIC_TYPE"
        const val EXTRA_DYNAMIC_GENERAL_TYPE = "DYNAMIC_GENERAL_TYPE"
        const val EXTRA_DYNAMIC_DATA = "DYNAMIC_DATA"
        const val EXTRA_DYNAMIC_TAG_INFO = "DYNAMIC_DATA_TAGINFO"
        const val EXTRA_VIDEO_ORIGINAL_SOUND = "VIDEO_ORIGINAL_SOUND"
        const val EXTRA_VIDEO_MUSIC_PATH = "VIDEO_MUSIC_PATH"
        const val REQUEST_VIDEO_MUSIC = 300
        private const val EXTRA_VIDEO_LNG = "VIDEO_LNG"
        private const val EXTRA_VIDEO_LAT = "VIDEO_LAT"
        /**
         * Generated once when the companion is initialised, and then matched in onActivityResult.
         */
        private val REQUEST_CODE_MEDIA = RequestCodeGenerator.generate()

        const val SEND_STATUS_BOARDPAD_NONE = 0
        const val SEND_STATUS_BOARDPAD_PHOTO = 1
        const val SEND_STATUS_BOARDPAD_EXPRESSION = 2
        private const val IMAGE_TYPE_KEY = "IMAGETYPE"
        const val IMAGE_TYPE_SINGLE = 1
        const val IMAGE_TYPE_MULTI = 0
        /**
         * Type 0 with an ImageBean list; initFromIntent takes the list branch, since general type
         * defaults to 0.
         */
        fun startWithImages(context: Context, imageList: ArrayList<ImageBean>) {
            val intent = Intent()
            intent.setClass(context, CreateDynamicActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_TYPE, 0)
            intent.putExtra(EXTRA_DYNAMIC_DATA, imageList)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * No type extra is set, so readIntentType uses 0 and initFromIntent takes the single-file
         * branch.
         */
        fun startWithDraftFile(context: Context, dynamicDraftFile: DynamicDraftFile, @DynamicImageType type: Int) {
            val intent = Intent()
            intent.setClass(context, CreateDynamicActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_DATA, dynamicDraftFile)
            intent.putExtra(IMAGE_TYPE_KEY, type)
            IntentUtil.startActivity(context, intent)
        }

        fun startWithTrack(context: Context, track: DynamicTrackInfo) {
            val intent = Intent()
            intent.setClass(context, CreateDynamicActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_TYPE, 1)
            intent.putExtra(EXTRA_DYNAMIC_DATA, track)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * Type 2 has no branch in applyDynamicType, so no card is drawn; the picker is hidden and
         * the sport payload is not read.
         */
        fun startWithSport(context: Context, sportInfo: SportInfo) {
            val intent = Intent()
            intent.setClass(context, CreateDynamicActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_TYPE, 2)
            intent.putExtra(EXTRA_DYNAMIC_DATA, sportInfo)
            IntentUtil.startActivity(context, intent)
        }

        fun startWithOuting(context: Context, outingDetailInfo: DynamicOutingInfo) {
            val intent = Intent()
            intent.setClass(context, CreateDynamicActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_TYPE, 3)
            intent.putExtra(EXTRA_DYNAMIC_DATA, outingDetailInfo)
            IntentUtil.startActivity(context, intent)
        }

        fun startWithTeam(context: Context, teamCreateInfo: DynamicTeamInfo) {
            val intent = Intent()
            intent.setClass(context, CreateDynamicActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_TYPE, 4)
            intent.putExtra(EXTRA_DYNAMIC_DATA, teamCreateInfo)
            IntentUtil.startActivity(context, intent)
        }

        fun startWithAlbum(context: Context, trackAlbum: DynamicAlbumInfo) {
            val intent = Intent()
            intent.setClass(context, CreateDynamicActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_TYPE, 5)
            intent.putExtra(EXTRA_DYNAMIC_DATA, trackAlbum)
            IntentUtil.startActivity(context, intent)
        }

        fun startWithInterestPoint(context: Context, interestPoint: DynamicInterestPointInfo) {
            val intent = Intent()
            intent.setClass(context, CreateDynamicActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_TYPE, 6)
            intent.putExtra(EXTRA_DYNAMIC_DATA, interestPoint)
            IntentUtil.startActivity(context, intent)
        }

        fun startWithImagesAndTag(context: Context, imageList: ArrayList<ImageBean>, tagInfo: String) {
            val intent = Intent()
            intent.setClass(context, CreateDynamicActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_TYPE, 0)
            intent.putExtra(EXTRA_DYNAMIC_DATA, imageList)
            // TagInfo String
            intent.putExtra(EXTRA_DYNAMIC_TAG_INFO, tagInfo)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * generalType 1 makes applyDynamicType read the payload as a video path. The location
         * variants below also pass coordinates that updateLocationFromVideo prefers.
         */
        fun startWithVideo(context: Context, generalType: Int, videoPath: String) {
            val intent = Intent()
            intent.setClass(context, CreateDynamicActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_TYPE, 0)
            intent.putExtra(EXTRA_DYNAMIC_GENERAL_TYPE, generalType)
            intent.putExtra(EXTRA_DYNAMIC_DATA, videoPath)
            IntentUtil.startActivity(context, intent)
        }

        fun startWithVideoLocation(context: Context, generalType: Int, videoPath: String, videoLat: Double, videoLng: Double) {
            val intent = Intent()
            intent.setClass(context, CreateDynamicActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_TYPE, 0)
            intent.putExtra(EXTRA_DYNAMIC_GENERAL_TYPE, generalType)
            intent.putExtra(EXTRA_DYNAMIC_DATA, videoPath)
            intent.putExtra(EXTRA_VIDEO_LAT, videoLat)
            intent.putExtra(EXTRA_VIDEO_LNG, videoLng)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * Carries music path, original-sound flag and tag string. Without the location extras, the
         * video's coordinates default to 0.0 and updateLocationFromVideo falls back to the file's
         * metadata.
         */
        fun startWithVideoMusic(context: Context, generalType: Int, videoPath: String, musicPath: String, originalSound: Boolean, tagInfo: String) {
            val intent = Intent()
            intent.setClass(context, CreateDynamicActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_TYPE, 0)
            intent.putExtra(EXTRA_DYNAMIC_GENERAL_TYPE, generalType)
            intent.putExtra(EXTRA_DYNAMIC_DATA, videoPath)
            intent.putExtra(EXTRA_VIDEO_MUSIC_PATH, musicPath)
            intent.putExtra(EXTRA_VIDEO_ORIGINAL_SOUND, originalSound)
            // TagInfo String
            intent.putExtra(EXTRA_DYNAMIC_TAG_INFO, tagInfo)
            IntentUtil.startActivity(context, intent)
        }

        fun startWithVideoMusicLocation(context: Context, generalType: Int, videoPath: String, musicPath: String, videoLat: Double, videoLng: Double, originalSound: Boolean, tagInfo: String) {
            val intent = Intent()
            intent.setClass(context, CreateDynamicActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_TYPE, 0)
            intent.putExtra(EXTRA_DYNAMIC_GENERAL_TYPE, generalType)
            intent.putExtra(EXTRA_DYNAMIC_DATA, videoPath)
            intent.putExtra(EXTRA_VIDEO_MUSIC_PATH, musicPath)
            intent.putExtra(EXTRA_VIDEO_LAT, videoLat)
            intent.putExtra(EXTRA_VIDEO_LNG, videoLng)
            intent.putExtra(EXTRA_VIDEO_ORIGINAL_SOUND, originalSound)
            // TagInfo String
            intent.putExtra(EXTRA_DYNAMIC_TAG_INFO, tagInfo)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * Type 9 draws a link card. Its JSON is stored but no targetId is set, so the draft keeps
         * its default.
         */
        fun startWithShareUrl(context: Context, shareInfo: ShareUrlInfo) {
            val intent = Intent()
            intent.setClass(context, CreateDynamicActivity::class.java)
            intent.putExtra(EXTRA_DYNAMIC_TYPE, 9)
            intent.putExtra(EXTRA_DYNAMIC_DATA, shareInfo)
            IntentUtil.startActivity(context, intent)
        }
    }

    /**
     * Grid item. A null bean marks the add tile. rebuildDragItems creates images as enabled and
     * draggable, and the add tile as neither.
     */
    class DragItem(text: String? = null, var bean: ImageBean? = null, isEnabled: Boolean = true, isDraggable: Boolean = false) : DraggableItem(text, isEnabled, isDraggable)

    /**
     * Inner class, so update and onItemMoved can call rebuildDragItems and syncImagesFromDragItems
     * on the activity.
     */
    inner class DragAdapter(val context: Context, data: List<DragItem>) : DraggableBaseAdapter<DragAdapter.ImageViewHolder, DragItem>(data) {

        inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView: ImageView

            init {
                this.imageView = itemView.findViewById(R.id.imageview) as ImageView
            }
        }

        /**
         * Rebuilds dragItems from selectedImages and redraws the whole grid. Every change to the
         * images goes through here.
         */
        fun update() {
            rebuildDragItems()
            notifyDataSetChanged()
        }

        /**
         * The add tile shows the add icon, and images load from their path at a third-of-screen
         * size.
         */
        override fun onBindViewHolder(imageViewHolder: ImageViewHolder, position: Int) {
            val imageBean = getItem(position)?.bean
            if (imageBean == null) {
                imageViewHolder.imageView.setImageResource(R.drawable.icon_add_images)
            } else {
                ImageLoadUtil.loadImageIntoView(context, imageViewHolder.imageView, imageBean.path, 0, 0, ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen)
            }
        }

        public override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ImageViewHolder {
            val inflater = LayoutInflater.from(context)
            return ImageViewHolder(inflater.inflate(R.layout.itemview_one_imageview, viewGroup, false))
        }

        /**
         * After the base class handles the move, selectedImages is rebuilt from dragItems, so the
         * saved order follows the grid.
         */
        override fun onItemMoved(fromPosition: Int, dropPosition: Int) {
            super.onItemMoved(fromPosition, dropPosition)
            syncImagesFromDragItems()
        }
    }
}
