/*
 * Renders picture and video cells for the same cloud-picture item type. The adapter picks it for
 * items whose isPic() is true, and convert fills a recycled holder. Convert shows or hides the
 * duration and play icon for videos and loads a 320 by 320 thumbnail. It shows a private badge on
 * items that are not public and gives the whole cell and its child views one click listener that
 * posts an event carrying the bean.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.view.View;
import android.widget.ImageView;

import com.pelbevik.android.entity.input.CloudPicItemBean;
import com.pelbevik.evrorel.domain.events.EventGoToPositionPicViewActivity;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class LocationPicDelegate implements ItemViewDelegate<CloudPicItemBean> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.itemview_location_pic;
    }

    @Override
    public boolean isForViewType(CloudPicItemBean item, int position) {
        return item.isPic();
    }

    @Override
    public void convert(ViewHolder holder, final CloudPicItemBean bean, int position) {
        AutoLoadImageView ivLocationPic = (AutoLoadImageView) holder.getView(R.id.ivLocationPic);
        ImageView ivPrivate = (ImageView) holder.getView(R.id.ivPrivate);
        // A null bean clears the play icon, the duration and the image, then returns before
        // listeners or the badge are set, so those keep whatever an earlier bind left on this
        // reused cell.
        if (bean == null) {
            holder.setVisible(R.id.ivPlayIcon, false);
            holder.setVisible(R.id.tvDurationTime, false);
            ivLocationPic.setImageResource(0);
            return;
        }
        // Both branches set every visibility because holders are reused; otherwise a video's
        // duration and play icon would stay on a later picture.
        if (bean.shiVideo()) {
            //是否是视频
            holder.setVisible(R.id.tvDurationTime, true);
            holder.setText(R.id.tvDurationTime, bean.durationTimeStr());
            holder.setVisible(R.id.ivPlayIcon, true);
        } else {
            holder.setVisible(R.id.tvDurationTime, false);
            holder.setVisible(R.id.ivPlayIcon, false);
        }
        ivLocationPic.loadFileImageScaled(bean.picId(), 320, 320, (byte) 34);

        // One listener serves the cell and all three child views, so a tap anywhere posts the same
        // event for this bean; avoidClickRepeatly is called on the tapped view first.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                EventUtil.post(new EventGoToPositionPicViewActivity(bean));
            }
        };
        holder.getConvertView().setOnClickListener(onClickListener);
        holder.setOnClickListener(R.id.ivPlayIcon, onClickListener);
        holder.setOnClickListener(R.id.ivLocationPic, onClickListener);
        holder.setOnClickListener(R.id.ivPrivate, onClickListener);

        //是否是公开的图片
        if (bean.isPublic()) {
            ivPrivate.setVisibility(View.GONE);
        } else {
            ivPrivate.setVisibility(View.VISIBLE);
        }
    }
}
