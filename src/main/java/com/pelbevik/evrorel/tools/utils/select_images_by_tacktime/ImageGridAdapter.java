/*
 * Feeds a three-column GridView of square cells, each showing a photo thumbnail and its formatted
 * capture time. The constructor fixes the column count and cell size, setData swaps in a list and
 * refreshes, and getView reuses recycled cells through the ViewHolderGrid stored as each view's
 * tag.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片网格：每格显示照片缩略图和拍摄时间，三列正方形
 */
public class ImageGridAdapter extends BaseAdapter {
    private static final int COLUMNS = 3;
    private final Context context;
    private final int perWidth;
    private List<ImageBean> data = new ArrayList<ImageBean>();

    public ImageGridAdapter(Context context, GridView gridView, List<ImageBean> data) {
        this.context = context;
        gridView.setNumColumns(COLUMNS);
        // The cell side comes from the full screen width, not the grid's own width: on a
        // 1080-pixel-wide screen each cell is 1080 / 3 = 360 pixels square.
        this.perWidth = context.getResources().getDisplayMetrics().widthPixels / COLUMNS;
        setData(data);
    }

    public void setData(List<ImageBean> data) {
        // A null list becomes an empty one, so getCount and getView never touch null.
        this.data = data == null ? new ArrayList<ImageBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PicSelectAdapter.ViewHolderGrid holder;
        // Layout params are set only when a view is first inflated; a recycled view already
        // carries the square size.
        if (view == null) {
            view = View.inflate(context, R.layout.the_picture_selection_item, null);
            holder = new PicSelectAdapter.ViewHolderGrid(view);
            view.setTag(holder);
            view.setLayoutParams(new AbsListView.LayoutParams(perWidth, perWidth));
        } else {
            holder = (PicSelectAdapter.ViewHolderGrid) view.getTag();
        }
        ImageBean imageBean = data.get(position);
        // Falls back to the full image path when no thumbnail path is set, and asks for a 300 by
        // 300 scaled load.
        holder.ivImage.loadScaledImage(TextUtils.isEmpty(imageBean.thumb) ? imageBean.path : imageBean.thumb, 300, 300);
        // The shared item layout has a checkbox and video markers, and this grid hides them in
        // every cell.
        holder.mCheckBox.setVisibility(View.GONE);
        holder.ivVideoPlay.setVisibility(View.GONE);
        holder.icVideoLogo.setVisibility(View.GONE);
        holder.tvInfo.setText(DateUtils.getFormatedDateYMDHMS(imageBean.time));
        return view;
    }
}
