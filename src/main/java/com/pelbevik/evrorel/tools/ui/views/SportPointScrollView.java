/*
 * Pages through a list of sport points inside a ViewPager, one TrackHisPointItemView per page.
 * setPoints installs the adapter, a PageChangeListener and the starting page. Each page is bound
 * with the full list, its point, its position, canEdit and the single AttachFileManager created
 * here. Detached page views are kept through weak references and reused for later pages.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.AttachFileManager;
import com.pelbevik.evrorel.tools.business.models.SportPoint;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class SportPointScrollView extends LinearLayout {

    /**
     * 点列表
     */
    List<SportPoint> points;

    PointPagerAdapter adapter;

    /**
     * 下载点相关附属文件管理类
     */
    public AttachFileManager attachManager;

    private Context context;

    public ViewPager pager;
    private boolean canEdit;

    public interface PageScrollListener{
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    }

    PageScrollListener pageScrollListener;
    public void setOnPageScrolledListener(PageScrollListener listener){
        pageScrollListener = listener;
    }

    public SportPointScrollView(Context context) {
        this(context, null);
    }

    public SportPointScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_track_hispoint, this, true);
        pager = (ViewPager) findViewById(R.id.viewPager);
        // Three pages on each side of the current one stay attached.
        pager.setOffscreenPageLimit(3);
        attachManager = new AttachFileManager();
    }

    /**
     * A null or empty list keeps the previous points; setting the adapter again with POSITION_NONE
     * rebuilds every page, and the new PageChangeListener replaces the old one.
     */
    public void setPoints(final List<SportPoint> points, int position,boolean canEdit) {
        this.canEdit = canEdit;
        if(adapter==null){
            adapter = new PointPagerAdapter();
        }
        if (points != null && points.size() > 0) {
            this.points = points;
        }
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        pager.setOnPageChangeListener(new PageChangeListener(this));
        pager.setCurrentItem(position);
    }


    public void setCurrentPageItem(int position){
        pager.setCurrentItem(position);
    }

    public class PointPagerAdapter extends PagerAdapter {
        /**
         * Live pages by position, so destroyItem can find the view for a position.
         */
        private HashMap<Integer, TrackHisPointItemView> viewsByPosition = new HashMap<>();
        /**
         * Weak references let unused page views be collected instead of being held.
         */
        private List<WeakReference<TrackHisPointItemView>> recycledViews = new LinkedList<>();


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final SportPoint point = points.get(position);
            TrackHisPointItemView pointView = null;
            // Entries are removed from the tail until a live view turns up and cleared ones are
            // dropped, so [A cleared, B live] yields B and keeps A in the list.
            for (int i = recycledViews.size(); i > 0; i--){
                WeakReference<TrackHisPointItemView> itemReference = recycledViews.remove(i - 1);
                pointView = itemReference.get();
                if (pointView != null) {
                    break;
                }
            }
            if (pointView == null){
                pointView = new TrackHisPointItemView(context);
            }
            // A new click listener for this point is set before binding and is cleared again in
            // destroyItem.
            pointView.setTrackHisPointListener(new PointClickListener(this,point));
            container.addView(pointView);
            pointView.bindSportPoint(points, point, position, canEdit, attachManager);
            viewsByPosition.put(position, pointView);
            return pointView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page.
            return POSITION_NONE;
        }


        @Override
        public int getCount() {
            return points != null && points.size() > 0 ? points.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page object returned by instantiateItem is the view itself.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is looked up by position, not by the passed object, then detached, unhooked
            // and offered for reuse.
            TrackHisPointItemView pointView = viewsByPosition.get(position);
            if (pointView != null) {
                container.removeView(pointView);
                viewsByPosition.remove(position);
                pointView.setTrackHisPointListener(null);
                recycledViews.add(new WeakReference<>(pointView));
            }
        }
    }
}
