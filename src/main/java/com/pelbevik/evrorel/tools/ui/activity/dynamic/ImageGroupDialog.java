/*
 * Shows a list of FileIdPath images as a fullscreen grid dialog and reports which one the user
 * tapped. The constructor copies the given list into its own images list, wires the title bar's
 * back button, and installs an ImageAdapter that reads that list for every cell. A tap forwards
 * the grid's click details to the ItemEventListener and then closes the dialog. While the grid
 * flings, image requests are paused through ImageLoadUtil, and they resume once the grid is
 * dragged or settles.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.pelbevik.evrorel.bluetooth.ui.ItemEventListener;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.XListView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageGroupDialog extends FullscreenBaseDialog {

    private Context context;

    private TitleBar titleBar;
    /**
     * The dialog's own list, filled once in the constructor. The adapter reads only this list, so
     * later changes to the caller's list never reach the grid.
     */
    private ArrayList<FileIdPath> images = new ArrayList<>();
    private ItemEventListener itemListener;

    private GridView gridView;

    public ImageGroupDialog(Context context, List<FileIdPath> imageGroupDatas, final ItemEventListener listener) {
        super(context);
        setContentView(R.layout.dialog_dynamic_image_group);

        this.context = context;
        itemListener = listener;
        // A null or empty input leaves images empty, so getCount returns zero and the grid shows
        // no cells.
        if (imageGroupDatas != null && imageGroupDatas.size() > 0) {
            this.images.addAll(imageGroupDatas);
        }

        titleBar = (TitleBar) findViewById(R.id.title_bar_imggrup);
        titleBar.addBackButton(this);
        titleBar.setTitle("图片");

        gridView = (GridView) findViewById(R.id.gvDynamicImages);
        gridView.setAdapter(new ImageAdapter(context));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(parent, view, id, position);
                }
                // The dialog closes after every tap, whether or not a listener was given.
                dismiss();
            }
        });
        gridView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollStr) {
                // Of the three scroll states, only SCROLL_STATE_FLING reaches the else branch.
                // Loading is therefore paused only during a fling and resumes as soon as the
                // finger drags or the grid stops.
                if (scrollStr == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        || scrollStr == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    ImageLoadUtil.resumeRequest(ImageGroupDialog.this.context);
                } else {
                    ImageLoadUtil.pauseRequest(ImageGroupDialog.this.context);
                }
            }

            @Override
            public void onXScrolling(View view) {
            }

            @Override
            public void onScroll(AbsListView view, int scrollStr, int firstVisibleItem, int visibleItemCount) {
            }

        });
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    /**
     * Keeps the cell's image view on the recycled row, so getView can skip findViewById when a row
     * is reused.
     */
    static class ImageViewHolder {
        AutoLoadImageView imageView;
    }

    private class ImageAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageViewHolder holder;
            // A row is inflated only when the grid has none to recycle. Recycled rows carry the
            // holder stored in their tag here.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.itemview_dialog_dynamic_group, parent, false);
                holder = new ImageViewHolder();
                holder.imageView = (AutoLoadImageView) convertView.findViewById(R.id.avDynamicImage);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }
            // Each cell, new or recycled, loads the URL for its own position, scaled to
            // ImageSize3ofScreen on both sides. This way a reused view never keeps the previous
            // image's request.
            String url = images.get(position).fileLoadUrl((byte) 121);
            holder.imageView.loadScaledImage(url, ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen);

            return convertView;
        }
    }

}
