/*
 * Hosts a user's dynamic feed in an EvrorelRecyclerView: a MultiItemTypeAdapter picks an item
 * delegate by the dynamic's type, and a DelegatingListAdapter wraps it to put
 * OtherUserInfoHeadView above the rows. onFinishInflate binds the recycler view and installs the
 * wrapper, so trv and the lazy members that read it must not be used before inflation ends. Each
 * delegate binds its row view and decides whether to show a date by comparing the row's day with
 * the previous row's. It also routes clicks to a detail screen or a picture screen.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.DelegatingListAdapter
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.CloudPicActivity
import com.pelbevik.evrorel.tools.ui.views.OtherUserInfoHeadView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.Calendar

class UserDynamicListView constructor(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Assigned only in onFinishInflate; reading it earlier, including through mvcHelper or
     * recyclerView, throws UninitializedPropertyAccessException.
     */
    private lateinit var trv: EvrorelRecyclerView<DynamicInfo>

    val headView: OtherUserInfoHeadView by lazy { OtherUserInfoHeadView(context) }

    val mvcHelper by lazy { trv.adapter }

    val recyclerView by lazy { trv.recyclerView }

    /**
     * Keys registered here must equal the values getViewType returns and each delegate's
     * getItemViewType; the registered keys are 0 to 7 and 9.
     */
    val adapter = object : MultiItemTypeAdapter<DynamicInfo>(context, ArrayList()) {
        init {
            //通记
            addItemViewDelegate(0, GeneralItemDelegate())
            //路线
            addItemViewDelegate(1, TrackItemDelegate())
            //小队
            addItemViewDelegate(4, TeamItemDelegate())
            //相册
            addItemViewDelegate(5, AlbumItemDelegate())
            //位置照片
            addItemViewDelegate(7, LocPicItemDelegate())
            //共享外出
            addItemViewDelegate(3, OutingItemDelegate())
            //兴趣点
            addItemViewDelegate(6, InterestPointItemDelegate())
            //运动
            addItemViewDelegate(2, SportItemDelegate())
            //链接
            addItemViewDelegate(9, UrlItemDelegate())
        }

        // Drafts carry their type on the object itself, other items on baseInfo. A null item gets
        // Int.MAX_VALUE, for which no delegate is registered.
        override fun getViewType(info: DynamicInfo?, position: Int): Int {
            if (info == null) {
                return Int.MAX_VALUE
            }
            return if (info is DynamicDraft) {
                info.type
            } else {
                info.baseInfo.type
            }
        }
    }

    /**
     * With the header added, adapter position 0 is the header, so a row's data index equals its
     * position minus 1.
     */
    val wrapper = DelegatingListAdapter<DynamicInfo>(adapter).apply { addHeaderView(headView) }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Must run before mvcHelper is first read, since its lazy initializer takes trv.adapter.
        trv = findViewById(R.id.evrorelRecyclerView)
        trv.setLinearLayout(true)
        mvcHelper.setAdapter(wrapper)
    }

    abstract inner class DynamicItemDelegate<T : UserDynamicBaseItemView> : ItemViewDelegate<DynamicInfo> {
        abstract fun getItemViewType(): Int

        override fun isForViewType(item: DynamicInfo?, position: Int): Boolean {
            return false
        }

        /**
         * showTime is true when the previous row's issue time is not on the same day as this
         * row's. At position 1, the first data row, the previous time is 0, so the date shows
         * unless the item's own time falls on that same day. At position 3 the item is data[2] and
         * is compared with data[1].
         */
        override fun convert(holder: ViewHolder?, info: DynamicInfo?, position: Int) {
            if (holder == null) return
            val calendar = Calendar.getInstance()
            // A null item or a null issue time becomes 0.
            calendar.timeInMillis = info?.baseInfo?.issueTime.orZero()
            val calendarPre = Calendar.getInstance()
            // 列表首位是头部视图，上一条数据的下标为 position - 2
            calendarPre.timeInMillis = if (position == 1) 0 else adapter.data[position - 2].baseInfo.issueTime
            val showTime = calendarPre.isSameDay(calendar).not()

            // The layout root must be a UserDynamicBaseItemView; the cast to T is unchecked.
            @Suppress("UNCHECKED_CAST")
            val view = holder.convertView as T
            view.bindItem(info, showTime, true)
            // Type 7 items open CloudPicActivity for the creator's user id, and all other types
            // open DynamicDetailActivity with the clicked view and item. avoidClickRepeatly is
            // called first on every click.
            view.setOnClickListener { v ->
                ButtonUtils.avoidClickRepeatly(v)
                info?.let {
                    if (it.baseInfo.type == 7) {
                        CloudPicActivity.start(view.context, it.extInfo.creater.userId)
                    } else {
                        DynamicDetailActivity.startFromViewWithInfo(v, it)
                    }
                }
            }
        }
    }

    /**
     * Each subclass pairs one type key with one row layout; the key must match the one its
     * instance is registered under in adapter.
     */
    inner class GeneralItemDelegate : DynamicItemDelegate<UserDynamicGeneralItemView>() {
        override fun getItemViewType(): Int {
            return 0
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.item_dynamic_general
        }
    }

    inner class TrackItemDelegate : DynamicItemDelegate<UserDynamicTrackItemView>() {
        override fun getItemViewType(): Int {
            return 1
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.item_dynamic_track
        }
    }

    inner class SportItemDelegate : DynamicItemDelegate<UserDynamicSportItemView>() {
        override fun getItemViewType(): Int {
            return 2
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.item_dynamic_sport
        }
    }

    inner class OutingItemDelegate : DynamicItemDelegate<UserDynamicOutingItemView>() {
        override fun getItemViewType(): Int {
            return 3
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.item_dynamic_outing
        }
    }

    inner class TeamItemDelegate : DynamicItemDelegate<UserDynamicTeamItemView>() {
        override fun getItemViewType(): Int {
            return 4
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.item_dynamic_team
        }
    }

    inner class AlbumItemDelegate : DynamicItemDelegate<UserDynamicAlbumItemView>() {
        override fun getItemViewType(): Int {
            return 5
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.item_dynamic_album
        }
    }

    inner class LocPicItemDelegate : DynamicItemDelegate<UserDynamicLocPicItemView>() {
        override fun getItemViewType(): Int {
            return 7
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.item_dynamic_loc_pic
        }
    }

    inner class UrlItemDelegate : DynamicItemDelegate<UserDynamicUrlItemView>() {
        override fun getItemViewType(): Int {
            return 9
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.item_dynamic_url
        }
    }

    /**
     * Points of interest use key 6 and the item_dynamic_poi layout.
     */
    inner class InterestPointItemDelegate : DynamicItemDelegate<UserDynamicInterestPointItemView>() {
        override fun getItemViewType(): Int {
            return 6
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.item_dynamic_poi
        }
    }
}
