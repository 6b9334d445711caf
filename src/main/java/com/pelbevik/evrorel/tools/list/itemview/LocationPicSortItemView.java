/*
 * Binds one album group cell in a cloud picture list, grouped either by source or by location
 * depending on mode. convert shows the group's cover thumbnail, video badge and item count, and
 * picks a label and an id for the grouping. It puts one listener on the cell and its children that
 * opens CloudPicCategoryListActivity with the group's user id, that label, the mode and that id.
 * Groups with no items or a negative picture id are left to other delegates.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import androidx.annotation.NonNull;
import android.view.View;

import app.util.AppContext;
import com.pelbevik.android.entity.input.PositionFileGroup;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.CloudPicCategoryListActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.evrorel.common.region.Region;
import com.evrorel.common.region.RegionManager;

import java.util.List;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 云相册列表布局
 */
public class LocationPicSortItemView implements ItemViewDelegate<PositionFileGroup> {
    public static final int MODE_LOCATION = 1;
    public static final int MODE_SOURCE = 2;
    /**
     * convert treats any value other than MODE_LOCATION as source grouping.
     */
    private int mode = MODE_SOURCE;
    private int thumbnailSize;

    /**
     * getDimension returns pixels for the current density. The value is truncated to int and used
     * for both the thumbnail width and height.
     */
    public LocationPicSortItemView(int mode){
        this.mode = mode;
        //获取默认的缩略图大小
        thumbnailSize = (int) AppContext.getContext().getResources().getDimension(R.dimen.dp_150);
    }

    @Override
    public boolean isForViewType(PositionFileGroup item, int position) {
        // The null check here also keeps null groups away from convert, which dereferences the
        // group without checking.
        return item != null && item.num > 0 && item.picId() > -1;
    }

    @Override
    public void convert(ViewHolder holder, PositionFileGroup group, int position) {
        AutoLoadImageView ivIcon = (AutoLoadImageView) holder.getView(R.id.ivAlbumIcon);
        ivIcon.loadFileImageScaled(group.picId(), thumbnailSize, thumbnailSize, (byte)34);
        if (group.shiVideo()){
            holder.setVisible(R.id.ivVideo, true);
        }else{
            holder.setVisible(R.id.ivVideo, false);
        }
        holder.setText(R.id.tvLocPicNum, String.valueOf(group.num));
        // The id and label are chosen once here and captured by the click listener, so the opened
        // list receives the same text the cell shows.
        long capturedId;
        String capturedText;
        if (mode != MODE_LOCATION) {
            holder.setVisible(R.id.tvRegion, false);
            holder.setVisible(R.id.tvSource, true);
            capturedText = group.parserSource();
            capturedId = group.source;
            holder.setText(R.id.tvSource, capturedText);
        } else {
            holder.setVisible(R.id.tvSource, false);
            holder.setVisible(R.id.tvRegion, true);
            capturedId = group.locationId();
            capturedText = getRegionName(group.locationId());
            holder.setText(R.id.tvRegion, capturedText);
        }
        //点击事件
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                CloudPicCategoryListActivity.start(v.getContext(), group.userId, capturedText, mode, capturedId);
            }
        };

        holder.getConvertView().setOnClickListener(onClickListener);
        holder.setOnClickListener(R.id.ivAlbumIcon, onClickListener);
        holder.setOnClickListener(R.id.ivVideo, onClickListener);
        holder.setOnClickListener(R.id.tvLocPicNum, onClickListener);
        holder.setOnClickListener(R.id.tvRegion, onClickListener);
        holder.setOnClickListener(R.id.tvSource, onClickListener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.itemview_location_pic_sort;
    }

    @NonNull
    private String getRegionName(long regionId) {
        if (regionId != 0) {
            Region region = RegionManager.getInstance().queryRegion(regionId);
            if (region != null) {
                List<Region> regions = region.getFullRegionLink(false);
                String addressStr;
                if (regions.size() > 1) {
                    addressStr = regions.get(regions.size() - 2).getName() + "·" + regions.get(regions.size() - 1).getName();
                } else {
                    addressStr = regions.get(regions.size() - 1).getName();
                }
                return addressStr;
            }
        }
        return "其他";
    }
}
