/*
 * Shows one found-list card from the first CalendarFileInfo of a FoundNewListInfo: cover, title,
 * nearby-photo count, uploader and address. setData stores that entry in calendarFileInfo and
 * fills the child views, and onClick later reads the same field to decide where each tap goes, so
 * taps before any setData only log or show a toast. Each click first passes the
 * AppUtil.isFastClick gate and Statistics.saveViewBehavior, then branches on the clicked child's
 * id. loadedFileId lets a rebind of the same file skip reloading the cover.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.toast.ToastManager
import app.util.DateUtil
import app.util.NetworkUtils
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.CalendarFileInfo
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.LocationPicLargeInMapActivity
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.LocationPictureListActivity
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.NearbyPicturesDialog
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import kotlinx.android.synthetic.main.view_found_calendar_file.view.*

class FoundCalendarFileView(context: Context, attrs: AttributeSet?= null) : RelativeLayout(context, attrs), View.OnClickListener  {
    private var calendarFileInfo: CalendarFileInfo?= null
    init {
        // Must run before the lines below, which reach the children through the inflated
        // hierarchy.
        View.inflate(context, R.layout.view_found_calendar_file, this)
        this.tvTitle.setOnClickListener(this)
        this.ivCover.setOnClickListener(this)
        this.tvPicNum.setOnClickListener(this)
        this.tvAddress.setOnClickListener(this)
        this.ivUserInfoPic.setOnClickListener(this)
        this.tvName.setOnClickListener(this)
        //封面
        findViewById<TextView>(R.id.tvTitle).setTag(R.id.statistics_event, "view");
        // Only the title and the cover get the "view" tag under R.id.statistics_event; the other
        // clickable children are left untagged.
        ivCover.setTag(R.id.statistics_event, "view");
    }

    override fun onClick(view: View) {
        if (AppUtil.isFastClick())
            return
        Statistics.saveViewBehavior(view);
        when (view.id) {
            // Opens the picture list for baseInfo with the year that DateUtil.getYear derives from
            // baseInfo.time; if baseInfo is null the tap does nothing.
            R.id.tvTitle, R.id.ivCover -> {
                //封面
                var baseInfo = calendarFileInfo?.baseInfo
                if (baseInfo != null) {
                    LocationPictureListActivity.start(
                        context,
                        0,
                        null,
                        baseInfo,
                        DateUtil.getYear(baseInfo.time)
                    )
                }
            }
            // Needs a usable network and bound data, or else the login_text_4 string is shown as a
            // toast; with both present but no baseInfo or file, the tap is ignored without any
            // message.
            R.id.tvPicNum -> {
                //查看附近更多照片
                if (NetworkUtils.isUseable() && calendarFileInfo != null) {
                    var baseInfo = calendarFileInfo?.baseInfo
                    var file = baseInfo?.file
                    if (baseInfo != null && file!= null) {
                        NearbyPicturesDialog(context,
                            baseInfo?.text,
                            file.positionId,
                            file.longtitude,
                            file.latitude).show()
                    }
                } else {
                    ToastManager.showText(resources.getString(R.string.login_text_4), false)
                }
            }
            // Uses the same gate and toast as tvPicNum; the map opens with the file's positionId
            // and coordinates only when both file and baseInfo exist.
            R.id.tvAddress -> {
                //在地图上查看
                if (NetworkUtils.isUseable() && calendarFileInfo != null) {
                    var baseInfo = calendarFileInfo?.baseInfo
                    var file = baseInfo?.file
                    file?.let {
                        if (baseInfo != null) {
                            LocationPicLargeInMapActivity.start(
                                context,
                                it.positionId,
                                it.longtitude,
                                it.latitude
                            )
                        }
                    }
                } else {
                    ToastManager.showText(resources.getString(R.string.login_text_4), false)
                }
            }
            R.id.ivUserInfoPic, R.id.tvName -> {
                calendarFileInfo?.let {
                    // The profile opens only for a present userInfo with a positive userId.
                    if (it.userInfo != null && it.userInfo.userId > 0) {
                        OtherUserInfoActivity.start(context, it.userInfo.userId)
                    }
                }
            }
        }
    }

    fun setData(data: FoundNewListInfo?) {
        if(data != null) {
            // Only the first entry is shown; any further entries in calendarFileInfos are ignored.
            this.calendarFileInfo = data.calendarFileInfos[0]
            if (calendarFileInfo != null) {
                visibility = View.VISIBLE
                //更新图片
                if (calendarFileInfo?.baseInfo?.file != null) {
                    // Example: binding fileId 7 twice loads the cover once, while a bind without a
                    // file leaves loadedFileId as it was.
                    if (loadedFileId != calendarFileInfo?.baseInfo?.file?.fileId) {
                        loadedFileId = calendarFileInfo?.baseInfo?.file?.fileId
                        ivCover?.let {
                            it.loadScaledImage(
                                calendarFileInfo?.baseInfo?.file?.fileLoadUrl(122),
                                ImageLoadUtil.ImageSizeFullScreen,
                                ImageLoadUtil.ImageSizeFullScreen
                            )
                        }
                    }
                }
                //更新标题
                tvTitle?.text = calendarFileInfo?.baseInfo?.text
                //更新附近图片
                if (calendarFileInfo?.num.orZero()  > 0) {
                    // orZero maps a null num to 0, so a missing count hides the label just as a
                    // zero count does.
                    tvPicNum?.visibility = View.VISIBLE
                    tvPicNum?.text = "附近" + StringUtils.getFormatValueUnitWanRoundUp(calendarFileInfo?.num.orZero()) + "张照片"
                } else {
                    tvPicNum?.visibility = View.GONE
                }
                //更新用户头像、名字
                if(calendarFileInfo?.userInfo != null) {
                    // When userInfo is null, neither the avatar nor the name is touched, so both
                    // keep the values from the previous bind.
                    ivUserInfoPic?.picId = calendarFileInfo?.userInfo?.picId.orZero()
                    tvName?.text = calendarFileInfo?.userInfo?.nickName
                }
                //更新地址
                tvAddress?.text = calendarFileInfo?.address
            } else {
                // A view hidden here is set back to VISIBLE when later data has an entry.
                visibility = View.GONE
            }
        } else {
            this.visibility = View.GONE
        }
    }

    // Starts as null, so the first bind that has a file always loads the cover.
    private var loadedFileId :Long ?= null

}
