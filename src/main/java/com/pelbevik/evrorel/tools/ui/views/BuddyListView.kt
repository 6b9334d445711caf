/*
 * Shows a paged list of buddy outings, either ones a user created or ones they signed up for,
 * fetched through BuddyActivityProxy 20 items per page. initData must run before the list loads:
 * it stores the owner id and list type, then builds the data source and adapter and hands both to
 * mvcHelper. BuddyAdapter binds each row, and its status button opens a confirm dialog whose OK
 * calls closeActivity or cancelSignUp. Those calls patch the adapter in place when they succeed.
 * While attached to a window, the view listens for outing-changed and appraisal-success events and
 * reloads the whole list on either.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.BuddyActivityDto
import com.pelbevik.evrorel.domain.events.EventAppraiseOutingSuccess
import com.pelbevik.evrorel.domain.events.EventOutingChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.gotoFindABuddyDetailActivity
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.ui.activity.outings.FindABuddyMemberListActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.setImageId
import com.evrorel.common.region.RegionManager
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.DensityUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColor
import java.util.LinkedList

class BuddyListView(context: Context?, attrs: AttributeSet?) :
    EvrorelRecyclerView<BuddyActivityDto>(context, attrs) {
    /**
     * Read on every bind and page load, so it affects the request type, the dialog text and
     * whether OK closes the activity or quits it.
     */
    var activityType: Int = 0 // 0：我发起的活动，其他：我报名的活动
    /**
     * Id of the user whose outings are listed, compared with the logged-in id by isOwner; it stays
     * 0 until initData sets it.
     */
    private var ownerUserId: Long = 0
    private var dataSource: BuddyPageDataSource? = null
    /**
     * Null until initData, so cancelSignUp and closeActivity update nothing in the list before
     * then, because each access is null-safe.
     */
    var adapter: BuddyAdapter? = null

    /**
     * Evaluated on each call against the current login rather than cached.
     */
    fun isOwner(): Boolean = ownerUserId == BusinessConst.getUserId()

    init {
        isClickable = false
        autoLoadMore()
    }

    /**
     * Asks the server to quit the activity, then removes the row only when resultCode is 0. The
     * range count is taken before the item is removed: with 5 rows and position 2, rows 2 through
     * 4 (3 items) are marked changed, so later rows rebind with their new positions.
     */
    fun cancelSignUp(activityId: Long, position: Int) {
        BuddyActivityProxy.buddyActivityQuit(null, activityId, object :
            HttpCallback<HttpResult>() {
            override fun onAfterUIThread(
                result: HttpResult?,
                resultCode: Int,
                resultMsg: String?,
                e: Exception?
            ) {
                if (resultCode == 0) {
                    adapter?.notifyItemRemoved(position)
                    adapter?.notifyItemRangeChanged(
                        position,
                        adapter?.datas?.size.orZero() - position
                    )
                    adapter?.datas?.removeAt(position)
                    // Once the last row is gone, a refresh reloads from the server instead of
                    // leaving an empty adapter.
                    if (adapter?.datas?.size.orZero() == 0) {
                        mvcHelper.refresh()
                    }
                } else {
                    // Any non-zero result code shows the server's message as a toast and leaves
                    // the list untouched.
                    ToastUtil.showToastInfo(resultMsg, true)
                }
            }
        })
    }

    /**
     * Closes the activity on the server. On success it only sets the local state to 1 and rebinds
     * that row, so the label switches to the ended text, the status button hides and the owner's
     * member link greys out without a reload.
     */
    fun closeActivity(info: BuddyActivityDto, position: Int) {
        BuddyActivityProxy.buddyActivityClose(
            null, info.id.orZero(),
            object : HttpCallback<HttpResult>() {
                override fun onAfterUIThread(
                    t: HttpResult?,
                    resultCode: Int,
                    resultMsg: String?,
                    e: Exception?
                ) {
                    if (resultCode == 0) {
                        info.state = 1
                        adapter?.notifyItemChanged(position)
                    } else {
                        ToastUtil.showToastInfo(resultMsg, true)
                    }
                }
            })
    }

    /**
     * Each call replaces the data source and adapter, so earlier rows and their pending state are
     * dropped.
     */
    fun initData(type: Int, userId: Long) {
        ownerUserId = userId
        activityType = type
        dataSource = BuddyPageDataSource()
        adapter = BuddyAdapter(context)
        mvcHelper.setDataSource(dataSource)
        mvcHelper.setAdapter(adapter)
    }

    /**
     * Registration follows attach and detach, so events only reach the view while it is on screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    /**
     * Any outing change reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventOutingChanged?) {
        refreshDataList()
    }

    fun refreshDataList() {
        mvcHelper.refresh()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAppraiseOutingSuccess?) {
        refreshDataList()
    }

    inner class BuddyAdapter(context: Context?) :
        MVCCommonAdapter<BuddyActivityDto>(
            context,
            R.layout.view_buddy_brief_info, LinkedList()
        ) {

        /**
         * Resolved once per adapter and passed as the first two arguments of every avatar's
         * setMargin.
         */
        private val avatarMargin: Int =
            resources.getDimensionPixelSize(R.dimen.dp_17)

        /**
         * Guards against repeated taps before opening the detail screen.
         */
        private fun openDetail(dto: BuddyActivityDto, listView: BuddyListView, view: View) {
            ButtonUtils.avoidClickRepeatly(view)
            dto.gotoFindABuddyDetailActivity(listView)
        }


        /**
         * Rebinds every view of a recycled holder. For that reason, each branch below sets text,
         * colour and visibility explicitly instead of relying on defaults.
         */
        override fun convert(holder: ViewHolder?, info: BuddyActivityDto?, position: Int) {
            if (info == null || holder == null) {
                return
            }
            val listView = this@BuddyListView
            val ivCover: ImageFilterView = holder.getView(R.id.ivCover)
            val tvTime: TextView = holder.getView(R.id.tvTime)
            val tvState: TextView = holder.getView(R.id.tvState)
            val tvAddress: TextView = holder.getView(R.id.tvAddress)
            val tvTitle: TextView = holder.getView(R.id.tvTitle)
            val tvBriefInfo: TextView =
                holder.getView(R.id.tvBriefInfo)
            val allSigned: LinearLayout = holder.getView(R.id.allSigned)
            val tvSingedCounts: TextView = holder.getView(R.id.tvSignedCounts)
            val sbStatue: ShapeButton = holder.getView(R.id.sbStatus)
            //封面
            val coverFile = info.files?.firstOrNull()
            // Uses the first attached file as the cover and falls back to the placeholder when
            // files is null or empty.
            if (coverFile != null) {
                ivCover.setImageId(
                    coverFile.picId(), 121, R.mipmap.bg_outing_cover_small
                )
            } else {
                ivCover.setImageResource(R.mipmap.bg_outing_cover_small)
            }

            tvTitle.text = info.name
            // State 0 means open and gets the yellow tint with black text. Every other state gets
            // the ended label, a grey tint and white text.
            tvState.text = ResourceUtil.getString(
                if (info.state == 0) {
                    R.string.calendarview_1701866226787_2
                } else {
                    R.string.o_stop_end
                }
            )
            tvState.backgroundTintList = ContextCompat.getColorStateList(
                context,
                if (info.state == 0) R.color.y_ffe345 else R.color.text_color_gray
            )
            tvState.textColor =
                ContextCompat.getColor(
                    context,
                    if (info.state == 0) R.color.text_color_black else R.color.white
                )

            // The destination row appears only for a positive city id.
            if (info.destinationCityId.orZero() > 0) {
                tvAddress.visibility = View.VISIBLE
                val drawable = ContextCompat.getDrawable(context, R.mipmap.ic_companion_outing_4)
                drawable?.setBounds(
                    0,
                    0,
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight
                )
                tvAddress.setCompoundDrawables(drawable, null, null, null)
                tvAddress.compoundDrawablePadding = DensityUtil.dip2pxInt(3f)

                //设置目的地
                tvAddress.text = ""
                RegionManager.getInstance().queryRegion(info.destinationCityId.orZero())?.let {
                    tvAddress.text = it.name
                }
            } else {
                tvAddress.visibility = View.GONE
            }


            tvBriefInfo.text = info.intro

            // Only the owner viewing their own created list sees the member-list text. It is green
            // and enabled unless state is 1. Everyone else sees the creation date, greyed and
            // disabled.
            if (isOwner() && listView.activityType == 0) {
                tvTime.text =
                    ResourceUtil.getString(R.string.companion_outing_31)
                //活动状态
                //正常，开启 0
                //关闭 1
                if (info.state != 1) {
                    tvTime.textColor = ContextCompat.getColor(context, R.color.g_00b06d)
                    tvTime.isEnabled = true
                } else {
                    tvTime.textColor =
                        ContextCompat.getColor(context, R.color.btn_light_grey_normal)
                    tvTime.isEnabled = false
                }

            } else {
                tvTime.text =
                    DateFormatUtil.getFormatedDateYMD1(info.createTime.orZero())
                tvTime.textColor = ContextCompat.getColor(context, R.color.text_color_gray)
                tvTime.isEnabled = false
            }

            // Set on every row, but the disabled rows never fire it, because a disabled view does
            // not deliver clicks.
            tvTime.setOnClickListener {
                FindABuddyMemberListActivity.launch(context, info.getId().orZero())
            }

            tvSingedCounts.text =
                ResourceUtil.format(
                    R.string.companion_outing_26,
                    info.signUpNum.orZero()
                )
            // The button is shown only for open activities viewed by the owner. Type 0 shows the
            // green close action; other types show the black quit action.
            if (info.state != 0) {
                sbStatue.visibility = View.GONE
            } else {
                if (isOwner()) {
                    sbStatue.visibility = View.VISIBLE
                    if (listView.activityType == 0) {
                        sbStatue.text =
                            ResourceUtil.getString(R.string.companion_outing_32)
                        sbStatue.setMStrokeColor(
                            ContextCompat.getColor(
                                context,
                                R.color.g_00b06d
                            )
                        )
                        sbStatue.textColor =
                            ContextCompat.getColor(
                                context,
                                R.color.g_00b06d
                            )
                    } else {
                        sbStatue.text = ResourceUtil.getString(R.string.companion_outing_33)
                        sbStatue.setMStrokeColor(
                            ContextCompat.getColor(
                                context,
                                R.color.text_color_black_c1
                            )
                        )
                        sbStatue.textColor =
                            ContextCompat.getColor(
                                context,
                                R.color.text_color_black
                            )
                    }
                } else {

                    sbStatue.visibility = View.GONE
                }
            }

            // Called after the stroke colour may have changed so the shape redraws with it.
            sbStatue.refreshShape()
            sbStatue.setOnClickListener {
                // Taps do nothing for non-owners. For the owner, the dialog message is chosen by
                // type 1 versus anything else, while OK closes for type 0 and cancels the sign-up
                // otherwise.
                if (isOwner()) {
                    ConfirmDialog2.show(
                        context,
                        R.string.prompt,
                        if (listView.activityType == 1)
                            R.string.companion_outing_63
                        else R.string.companion_outing_64,
                        object : ConfirmDialog.ConfirmListener {
                            override fun cancel() {}

                            override fun ok() = if (listView.activityType == 0) {
                                closeActivity(info, position)
                            } else {
                                cancelSignUp(info.id.orZero(), position)
                            }

                        })
                }
            }


            //头像列表
            val avatars: List<Long?>? = info.memberList?.map { it.simpleUserInfo?.picId }

            // Recycled holders still contain the previous row's avatars, so the avatars must be
            // cleared first or they would pile up.
            allSigned.removeAllViews()
            if (avatars != null) {
                val len = avatars.size

                for (i in 0 until len) {
                    // Only the first four members get an avatar. Every avatar after the first is
                    // offset by -20 so they overlap.
                    if (i >= 4) {
                        continue
                    }
                    val imageView = CircleAvatarImageView(listView.context)
                    imageView.setMargin(
                        avatarMargin, avatarMargin, ImageView.ScaleType.CENTER_CROP,
                        (if (i == 0) 0 else -20), 0, 0, 0
                    )
                    imageView.loadByPicId(avatars[i])
                    allSigned.addView(imageView)
                }

            }

            // The whole row opens the outing's detail screen.
            holder.setOnClickListener(R.id.rlData) { v ->
                openDetail(info, listView, v)
            }


        }
    }

    /**
     * No local cache is used and new pages need no extra handling, so only the remote load does
     * any work.
     */
    private inner class BuddyPageDataSource : PagedDataSource() {


        override fun getPageSize(): Short = 20

        override fun getLocalDatas(): Nothing? = null

        override fun onNewDatas(newDatas: MutableList<BuddyActivityDto>?) {
        }

        /**
         * Sends 0 as the user id when the list belongs to the logged-in user; otherwise it sends
         * ownerUserId, always with the current activityType.
         */
        override fun loadRemoteDatas(pageInfo: PageInfo?, listener: HttpCallback<*>) {
            BuddyActivityProxy.getBuddyActivityMy(
                null, activityType,
                if (isOwner()) 0L else ownerUserId, pageInfo, listener
            )
        }
    }


}
