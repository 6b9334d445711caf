/*
 * Serves a ViewPager of full-screen image pages built from a list of ImageBean items, one page per
 * item. Each page inflates item_photoview, shows its status view, and passes the item's Uri string
 * to a LargeImageView. Tapping the image finishes the hosting AlbumPreviewActivity. Pages are
 * added to and removed from the pager container directly, and the page view itself is the key
 * object that ViewPager tracks.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.imageview.LargeImageView;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.AlbumPreviewActivity;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.util.List;

/**
 * 描述：图片预览适配器
 */
public class AlbumPreviewAdapter extends PagerAdapter {

    /**
     * Points at the LargeImageView of the page instantiated most recently, which need not be the
     * page on screen; each instantiateItem call overwrites it.
     */
    public LargeImageView photoView;
    private List<ImageBean> images;
    private Context context;


    public AlbumPreviewAdapter(Context context,@NonNull  List<ImageBean> images) {
        this.images = images;
        this.context=context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return (images!=null)?images.size():0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photoview,container,false);
        photoView = (LargeImageView)view.findViewById(R.id.photoView);
        photoView.setBackgroundColor(0);
        // The cast assumes the adapter's context is an AlbumPreviewActivity; any other context
        // throws ClassCastException when the image is tapped.
        photoView.getSketchImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AlbumPreviewActivity)context).finish();
            }
        });

        ImageBean urlOrPath = images.get(position);
        container.addView(view);
        photoView.getStatusView().setVisibility(View.VISIBLE);
        Uri uri = urlOrPath.getUri();

        // An item without a Uri still gets a page, but that page shows only its status view.
        if (null!=uri) {
            photoView.setUrlOrPath(uri.toString());
        }
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager destroy and rebuild every page on each
        // notifyDataSetChanged, so list changes always show.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
