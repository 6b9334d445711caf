/*
 * Shows a horizontal strip of nearby pictures, with one image cell for each PositionFileDetail.
 * Each cell loads a square scaled image from its file's load URL. Tapping a cell stores the
 * adapter's whole current list in ObjectCache under a random key. It then opens
 * PositionPicViewActivity with that key, the tapped position and a flag saying whether the current
 * user created that picture.
 */
package com.pelbevik.evrorel.tools.ui.widget.locationpictures

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import app.bitmap.PublishHelper
import com.zhy.adapter.recyclerview.CommonAdapter as BaseAdapter2
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.util.AppContext
import com.pelbevik.android.entity.input.PositionFileDetail
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.PositionPicViewActivity
import com.pelbevik.evrorel.tools.ui.activity.tool.ObjectCache
import com.pelbevik.evrorel.tools.ui.views.horizontal.MyHorizontalRecyclerView
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import org.jetbrains.anko.backgroundColor
import java.util.LinkedList

class LocationPictureNearbyPicView(context: Context, attributeSet: AttributeSet) : MyHorizontalRecyclerView<PositionFileDetail>(context, attributeSet) {

    init {
        // The strip is given a white background as soon as it is constructed, before any data is
        // bound.
        backgroundColor = ContextCompat.getColor(context, R.color.white)
    }

    /**
     * The base class gets its adapter from here, and each call returns a new NearbyPicAdapter.
     */
    override fun getAdapter(): BaseAdapter2<PositionFileDetail> {
        return NearbyPicAdapter()
    }

    /**
     * The adapter is built with the application context from AppContext, not the view's context,
     * and starts with an empty LinkedList.
     */
    inner class NearbyPicAdapter : BaseAdapter2<PositionFileDetail>(AppContext.getContext(), R.layout.view_location_picture_nearby_pic, LinkedList()) {
        override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder, item: PositionFileDetail?, position: Int) {
            val view = holder.convertView
            val ivNearbyPic = view.findViewById<AutoLoadImageView>(R.id.ivNearbyPic)
            // The file is null when the item or its base is null, so the URL is also null and a
            // tap does nothing.
            val file = if (item != null && item!!.base != null) item!!.base.file else null;
            val url = if (file != null) file.fileLoadUrl(122.toByte()) else null;
            val size = ImageLoadUtil.ImageSize4ofScreen
            // The same size is passed for width and height, so each cell requests a square image.
            ivNearbyPic.loadScaledImage(url, size, size)
            ivNearbyPic.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (file != null) {
                        val datas = datas
                        // Nothing opens when the adapter's list is null or empty, even if this
                        // cell has a file.
                        if (datas != null && !datas.isEmpty()) {
                            // isOwn is false when the position is past the end of the list or the
                            // creator is null. Otherwise it compares the creator's userId with
                            // BusinessConst.getUserId().
                            val isOwn = datas.size > position && datas[position].creater != null && datas[position].creater.userId == BusinessConst.getUserId()

                            // The viewer picks the list up from the cache under a random key
                            val flag = PublishHelper.generateRandomCode(false, 5)
                            ObjectCache.getInstance().put(flag, datas)
                            // The viewer opens at the tapped position and is started from the
                            // application context.
                            PositionPicViewActivity.startByDataFlag(AppContext.getContext(), flag, position, 0, isOwn)
                        }
                    }
                }
            })
        }
    }
}
