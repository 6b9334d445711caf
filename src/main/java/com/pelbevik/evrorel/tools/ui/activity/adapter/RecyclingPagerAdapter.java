/*
 * Base PagerAdapter that reuses page views. Subclasses supply pages through getView, which
 * receives a convertView of the same type that may be recycled. instantiateItem asks the
 * ViewRecycler for a scrapped view, builds the page and puts it in the container. destroyItem
 * clears focus, removes the page and returns it to the recycler by type. notifyDataSetChanged
 * scraps the recycler's active views before the pager refreshes.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 描述：A {@link androidx.viewpager.widget.PagerAdapter} which recycles views,
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ViewRecycler recycler;
    static final int NO_TYPE = -1;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    /**
     * getViewTypeCount is called here, during construction, so an override must not rely on fields
     * that its subclass sets in its own constructor.
     */
    RecyclingPagerAdapter(ViewRecycler recycler) {
        this.recycler = recycler;
        recycler.setViewTypeCount(getViewTypeCount());
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Types must fall within 0 to getViewTypeCount()-1; NO_TYPE keeps a page out of the recycler.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Focus is cleared from the page, and also from the container if the container's focused
        // child is this page, so no removed view keeps focus.
        View focusedChild = view.findFocus();

        if (focusedChild != null) {
            focusedChild.clearFocus();
        }

        focusedChild = container.findFocus();

        if ((focusedChild != null) && (view == focusedChild)) {
            container.clearChildFocus(view);
        }

        view.clearFocus();
        container.removeView(view);

        int typeId = this.getItemViewType(position);

        if (typeId != NO_TYPE) {
            recycler.addScrapView(view, position, typeId);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        int convertViewTypeId = getItemViewType(position);

        // Obtain "convert" view from recycler cache
        View convertView = null;

        if (convertViewTypeId != NO_TYPE) {
            // This may return a view from another position of the same type, so getView must
            // rebind it fully.
            convertView = recycler.obtainView(position, convertViewTypeId);
        }

        // Generate the currently active view
        View view = getView(position, convertView, container);

        // view 已有其他父容器时，先从原父容器移除再加入
        ViewParent viewParent = view.getParent();
        if (viewParent != null) {
            try {
                // A view already in this container is not added again.
                if (viewParent != container) {
                    ((ViewGroup) viewParent).removeView(view);
                    container.addView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            container.addView(view);
        }
        // Return generated view for view pager
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        recycler.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
