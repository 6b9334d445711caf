/*
 * A vertical header for a post editor that inflates its own layout, routes every tappable child
 * through the single onClick switch, and holds the post's cover, title, plate, tags, city, reward
 * switch and related tracks, posts and outing. Pickers are opened as dialogs or as activities
 * started for a result with request codes from PostEditActivity.PostDraftStore; activity results
 * reach the host activity, and the public setters here then update the stored values and their
 * labels. The tags list is shared with TagAdapter, so every change to it locks the list, notifies
 * the adapter, then refreshes the empty-list hint.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.toast.ToastManager
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.dynamic.TagInfo
import com.pelbevik.android.entity.input.travelarticl.TravelPlate
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.TopicSelectDialog
import com.pelbevik.evrorel.tools.ui.activity.tracks.MyTracksActivity
import com.pelbevik.evrorel.tools.ui.dialog.ArticlePlatesSelectDialog
import com.pelbevik.evrorel.tools.ui.dialog.PicSourceSelectDialog
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity
import com.evrorel.common.region.Region
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.post_edit_head_view.view.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageBitmap
import org.jetbrains.anko.uiThread

class PostEditHeadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), View.OnClickListener {
    /**
     * Current track selection, sent to the track picker as a JSON string; its size drives the
     * track label count.
     */
    private val trackIds = ArrayList<Long>()
    private val postIds = ArrayList<Long>()
    /**
     * Handed to TagAdapter as its data list; addTag, removeTag and setTags lock on it before
     * changing it and notify the adapter inside the same lock.
     */
    val tags = ArrayList<TagInfo>()
    private var city : Region? = null
    private lateinit var tagAdapter: TagAdapter
    var outingId:Long = 0L
        get() = field
        set(value) {
            field = value
            // The label is set through post, so it runs on the UI thread; any value above 0 shows
            // the "(1)" form, and 0 or a negative value shows the plain label.
            post {
                tvRelationOuting.text = if (value>0) "活动(1)" else "活动"
            }
        }

    var travelType:Int = 1
        set(value) {
            field = value
            // The plate button is visible only for type 1; any other value, such as 2, removes it
            // from the layout.
            btnSelectPlate.visibility = if (value == 1) View.VISIBLE else View.GONE
        }

    var title:String
        get() = etTitle.getEditText()
        set(value) {
            etTitle.setEditText(value)
        }

    private var travelPlateBacking:TravelPlate? = null
    var travelPlate:TravelPlate?
        get() = travelPlateBacking
        set(value) {
            travelPlateBacking = value
            // A null plate puts back the default prompt text.
            btnSelectPlate.text = value?.name ?: "选择板块"
        }

    /**是否已开启打赏功能*/
    var isOpenReward: Boolean
        get() {
            // Reward state lives only in the lsSponsor switch; both the getter and the setter go
            // straight to it.
            return  lsSponsor.isOn
        }
        set(openReward) {
            lsSponsor.setStatus(openReward)
        }


    init {
        // Inflated with attachToRoot true, so the layout's children become children of this view;
        // it must run before the synthetic view references below are used.
        LayoutInflater.from(context).inflate(R.layout.post_edit_head_view, this, true)
        orientation = VERTICAL

        lyCover.setOnClickListener(this)
        btnChangeCover.setOnClickListener(this)
        btnSelectPlate.setOnClickListener(this)
        btnAddTag.setOnClickListener(this)
        tvTagHint.setOnClickListener(this)
        tvWhere.setOnClickListener(this)
        tvRelationTrack.setOnClickListener(this)
        tvRelationOuting.setOnClickListener(this)
        tvRelationPost.setOnClickListener(this)

        // Created here because rvTags only exists after inflation; the tag methods rely on this
        // lateinit field being set.
        tagAdapter = TagAdapter(context)
        rvTags.adapter = tagAdapter
    }

    fun setCity(city: Region) {
        this.city = city
        tvWhere.text = city.name
    }

    private fun addTag(tagInfo:TagInfo) {
        synchronized(tags){
            tags.add(tagInfo)
            tagAdapter.notifyDataSetChanged()
        }
        // Called after the lock is released; the hint shows only while the list is empty.
        updateTagHint()
    }

    private fun updateTagHint() {
        synchronized(tags){
            if (tags.isEmpty()) {
                tvTagHint.visibility = View.VISIBLE
            }else{
                tvTagHint.visibility = View.GONE
            }
        }
    }

    override fun onClick(view: View) {
        when(view.id){
            //选择活动
            R.id.tvRelationOuting ->{
                // Passes the current outingId and the request code to the outing picker.
                SelectOutingListActivity.start(BaseActivity.fromContext(context), outingId, PostEditActivity.PostDraftStore.REQUEST_SELECT_OUTING)
            }
            // 关联的帖子
            R.id.tvRelationPost ->{
                val intent = Intent(context, MyPostActivity::class.java)
                // Sends the current post id and the current related ids as extras.
                intent.putExtra("EXTRA_CUR_ID", postId)
                intent.putExtra("EXTRA_POST_SELECT", postIds)
                BaseActivity.fromContext(context).startActivityForResult(intent, PostEditActivity.PostDraftStore.REQUEST_SELECT_POST)
            }
            // 相关轨迹
            R.id.tvRelationTrack ->{
                val intent = Intent(context, MyTracksActivity::class.java)
                intent.putExtra("EXTRA_OUTING_SELECT", 4)
                // Sends the current track ids as JSON.
                intent.putExtra("EXTRA_OUTING_TRACK", JsonUtil.getJsonString(trackIds))
                BaseActivity.fromContext(context).startActivityForResult(intent, PostEditActivity.PostDraftStore.REQUEST_SELECT_TRACK)
            }
            //选择所在地
            R.id.tvWhere ->{
                AddressInfoActivity.start(BaseActivity.fromContext(context), 2, PostEditActivity.PostDraftStore.REQUEST_SELECT_CITY)
            }
            //选择封面
            R.id.lyCover,R.id.btnChangeCover -> {
                val activity = BaseActivity.fromContext(context)
                // Cover picking only works when the host is a PostEditActivity; in any other
                // activity the tap does nothing.
                if (activity is PostEditActivity) {
                    PicSourceSelectDialog(activity, "选择照片", PhotoSourceHandler(activity))
                            .show()
                }
            }
            // 选择板块
            R.id.btnSelectPlate ->{
                // Passes the current plate id, or 0 when none is set; the choice goes through the
                // travelPlate setter, which also updates the button text.
                ArticlePlatesSelectDialog(context, travelType, travelPlate?.id ?: 0, object : ArticlePlatesSelectDialog.OnPlateSelectedListener {
                    override fun onPlateSelected(plate: TravelPlate) {
                        travelPlate = plate
                    }
                }).show()
            }

            //选择标签
            R.id.btnAddTag, R.id.tvTagHint->{
                // The size is read under the lock. With 10 tags a toast is shown and no dialog
                // opens; with 9, the dialog opens and one more tag can be added.
                val tagsSyc  = synchronized(tags){
                    tags.size
                }
                if (tagsSyc >= 10) {
                    ToastManager.showText("最多添加10个标签", false)
                }else{
                    TopicSelectDialog(
                        context,
                        0,
                        object : TopicSelectDialog.TagSelectListener {
                            override fun onTagSelected(type: Int, tagInfo: TagInfo, isDel: Boolean) {
                                addTag(tagInfo)
                            }
                        },
                        true
                    ).show()
                }
            }
        }
    }

    inner class TagAdapter(context: Context) : BaseListAdapter<TagInfo>(context,R.layout.itemview_taginfos,tags){
        override fun convert(holder: ViewHolder?, item: TagInfo, position: Int) {
            // Each tag name is wrapped in # marks, so a tag named travel shows as #travel#.
            holder?.getView<TextView>(R.id.tvTagName)?.text = "#${item.tagName}#"
            holder?.getView<ImageView>(R.id.btnDeleteTag)?.setOnClickListener {
                // The delete button removes this item through removeTag.
                removeTag(item)
            }
        }
    }

    /**
     * Removes the first element equal to tagInfo; if none matches, the list stays the same but the
     * adapter is still notified.
     */
    fun removeTag(tagInfo: TagInfo) {
        synchronized(tags){
            tags.remove(tagInfo)
            tagAdapter.notifyDataSetChanged()
        }
        updateTagHint()
    }

    private var postId = 0L

    fun setPostSelection(curId:Long?, id:List<Long>?) {
        // A null curId becomes 0 through orZero.
        postId = curId.orZero()
        // Replaces the whole list; a null list leaves it empty and the label shows no count.
        postIds.clear()
        if (id != null)
            postIds.addAll(id)
        updatePostCount()
    }

    private fun updatePostCount() {
        // For example, 3 ids show the label with "(3)" after it.
        tvRelationPost.text = if (postIds.isEmpty()) "帖子" else "帖子(${postIds.size})"
    }

    /**
     * Replaces all tags under the lock, with null meaning none.
     */
    fun setTags(tagInfos: List<TagInfo>?){
        synchronized(tags){
            tags.clear()
            if (tagInfos != null)
                tags.addAll(tagInfos)
            tagAdapter.notifyDataSetChanged()
        }
        updateTagHint()
    }

    fun setCover(uri: Uri?) {
        if (uri != null){
            // The uri string is stored on the view before the load starts, so only the most recent
            // request is applied when the bitmap arrives.
            ivCover.tag = uri.toString()
            doAsync {
                val bitmap = ImageLoadUtil.loadBitmapScale(context, uri.toString(), 0, 0)
                // If the load fails, the image already shown stays in place.
                if (bitmap != null)
                    uiThread {
                        // the cover may have changed while the bitmap was loading
                        if (uri.toString() == ivCover.tag) {
                            ivCover.imageBitmap = bitmap
                        }
                    }
            }
        }else{
            // Clearing the tag also makes any load still in progress skip its result.
            ivCover.tag = null
            ivCover.imageBitmap = null
        }
    }
    /**
     * 设置轨迹
     */
    fun setTrackIds(trackDbIds: List<Long>?) {
        trackIds.clear()
        if (trackDbIds != null)
            trackIds.addAll(trackDbIds)
        // The label shows the count in parentheses, or the plain label when the list is empty.
        tvRelationTrack.text = if (trackIds.isEmpty()) "轨迹" else "轨迹(${trackIds.size})"
    }

    /**
     * Receives the choice made in the cover dialog and starts either the local image picker or the
     * cloud image picker, each with its own request code, from the activity given to the
     * constructor.
     */
    class PhotoSourceHandler: PicSourceSelectDialog.PicSourceListener {

        private val activity:BaseActivity
        constructor(activity: BaseActivity){
            this.activity = activity
        }
        override fun onPhonePicture() {
            SelectImagesByAllTimeActivity.launchForResult(activity, PostEditActivity.PostDraftStore.REQUEST_SELECT_LOCAL_IMAGE)
        }

        override  fun onCloudPicture() {
            SelectCloudImageActivity.start(activity,true,1, 0, PostEditActivity.PostDraftStore.REQUEST_SELECT_CLOUD_IMAGE)
        }


    }
}
