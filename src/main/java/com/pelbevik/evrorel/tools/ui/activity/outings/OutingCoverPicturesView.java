/*
 * Shows a three-column grid of cover images for file ids supplied by the caller, and reports the
 * file id of a tapped cell to a registered listener. Every constructor funnels into the
 * three-argument one, which stores the context and inflates the layout, so the grid and its
 * adapter exist before setData can be called. setData turns ids into FileIdPath entries in
 * pathList, which is the list the inner adapter reads for both count and cell content. A scroll
 * listener pauses image requests during flings and resumes them otherwise.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import app.util.DensityUtils;

import java.util.ArrayList;

public class OutingCoverPicturesView extends LinearLayout {


    private GridView gridView;
    /**
     * Shared by the outer view and the adapter. It only grows, because setData appends and nothing
     * here removes entries.
     */
    private ArrayList<FileIdPath> pathList = new ArrayList();
    private CoverPicturesAdapter coverAdapter;
    private Context context;
    private OnResultTListener itemClickListener;

    public OutingCoverPicturesView(Context context) {
        this(context,null);
    }

    /**
     * Appends rather than replaces, so calling it twice with the same ids shows each image twice.
     * A null or empty list changes nothing and skips the adapter refresh.
     */
    public void setData(ArrayList<Long> list){
        if(list != null && list.size() > 0){
            for (long fileId : list){
                FileIdPath fileIdPath = new FileIdPath();
                fileIdPath.fileId = fileId;
                fileIdPath.uri = HttpUrlUtil.getDownloadFileUrl(fileId, (byte) 121);
                pathList.add(fileIdPath);
            }
            // Refreshes once after the whole batch rather than once per id, so the grid redraws a
            // single time.
            coverAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The listener receives the clicked cell's file id as its last argument; the other arguments
     * are fixed values.
     */
    public void setOnItemClickListener(OnResultTListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OutingCoverPicturesView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Runs once from the constructor. The adapter is created here, so setData depends on this
     * having run.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_outing_cover_pictures,this);
        gridView = findViewById(R.id.gvImages);
        coverAdapter = new CoverPicturesAdapter(context);
        gridView.setAdapter(coverAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(itemClickListener != null){
                    // position indexes pathList directly, which holds because the adapter's
                    // getCount and getItem read the same list.
                    itemClickListener.onResponse((short) 0, 0, "", pathList.get(position).fileId);
                }
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            //滚动时不要加载图片，会卡
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Touch scrolling falls through to the resume branch, so only the remaining state,
                // a fling, pauses loading.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://静止
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://滚动中
                        ImageLoadUtil.resumeRequest(OutingCoverPicturesView.this.context);
                        break;
                    default:
                        ImageLoadUtil.pauseRequest(OutingCoverPicturesView.this.context);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    public  OutingCoverPicturesView (Context context, AttributeSet attrs , int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        // Stored before initView so that the scroll listener's calls have a context to pass.
        this.context = context;
        initView(context);
    }

    private class CoverPicturesAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int itemSize;

        CoverPicturesAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            // Screen width minus 10dp, split three ways with integer division. For example, a 1080
            // px screen at density 3 gives (1080 - 30) / 3 = 350 px per square cell.
            itemSize = (App.app.getScreenWidth() - DensityUtils.dpToPxInt(10.0F))/3;
        }

        @Override
        public int getCount() {
            return OutingCoverPicturesView.this.pathList.size();
        }

        @Override
        public Object getItem(int position) {
            return OutingCoverPicturesView.this.pathList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position itself as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // A fresh cell is inflated only when the grid offers no recycled view. The holder kept
            // in the tag avoids repeating findViewById when a view is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.itemview_dialog_dynamic_group, parent, false);
                holder = new ItemHolder();
                holder.imageView = convertView.findViewById(R.id.avDynamicImage);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            FileIdPath fileIdPath =OutingCoverPicturesView.this.pathList.get(position);
            // Set on every call, recycled or not, so each cell keeps the square size computed in
            // the adapter constructor.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            String url = fileIdPath.fileLoadUrl((byte) 121);
            holder.imageView.loadScaledImage(url, ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen);
            return convertView;
        }
    }

    /**
     * Caches the cell's image view across recycling passes.
     */
    static class ItemHolder {
        AutoLoadImageView imageView;
    }

}
