/*
 * Keeps scrapped page views in SparseArrays keyed by position, one array per view type, so
 * RecyclingPagerAdapter can hand them back to getView. setViewTypeCount must run first to create
 * the arrays. addScrapView then stores views, and obtainView returns the view scrapped at the same
 * position, or else the one with the highest remaining position key. scrapActiveViews moves any
 * views held in the active arrays into scrap and trims each type down to the active count.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 描述：Classes that inherit from Adapter can use this to recycle the views obtained from
 * getView().
 *
 */
public class ViewRecycler {

    /**
     * Parallel arrays: activeViewTypes[i] is the type of activeViews[i]. Both start empty.
     */
    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];

    /**
     * The same array as typedViews[0]; it is used alone when there is only one view type.
     */
    private SparseArray<View> defaultViews;
    private SparseArray<View>[] typedViews;
    private int viewTypeCount;

    /**
     * 每种类型的回收视图数量超过活动视图数量时，移除多出的部分
     */
    private void trimToSize(){
        int count = this.activeViews.length;
        int typeCount = this.viewTypeCount;
        SparseArray<View>[] scraps = this.typedViews;

        for(int i = 0; i < typeCount; i++) {
            final SparseArray<View> scrap = scraps[i];
            final int scrapCount = scrap.size();
            // Entries are removed from the end until only count remain: with 5 scrapped and count
            // 2, indices 4, 3 and 2 go. When count is zero every scrapped view is dropped, and
            // when scrap already holds at most count views nothing goes.
            final int usableScrapCount = scrapCount - count;
            for(int j = scrapCount - 1, n = j - usableScrapCount; j > n; j--) {
                scrap.remove(scrap.keyAt(j));
            }
        }
    }

    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        //noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        // Replacing the arrays discards every view scrapped so far.
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<>();
        }
        this.viewTypeCount = viewTypeCount;
        defaultViews = scrapViews[0];
        typedViews = scrapViews;
    }

    View obtainView(int position, int viewType) {
        View view = null;
        // With one type the requested type is ignored; with several, an out-of-range type yields
        // null, and so does an empty scrap array.
        if (viewTypeCount == 1) {
            view = retrieveFromScrap(defaultViews, position);
        } else if (viewType >= 0 && viewType < typedViews.length) {
            view = retrieveFromScrap(typedViews[viewType], position);
        }
        return view;
    }

    void addScrapView(View scrap, int position, int viewType) {

        // With several types, viewType must be in range or the array access throws.
        if (viewTypeCount == 1) {
            defaultViews.put(position, scrap);
        } else {
            typedViews[viewType].put(position, scrap);
        }

        // Cleared so a recycled view does not carry accessibility behavior over from its previous
        // page.
        scrap.setAccessibilityDelegate(null);
    }

    void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        final boolean multipleScraps = viewTypeCount > 1;

        SparseArray<View> scrapViews = defaultViews;

        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                final int whichScrap = activeViewTypes[i];
                activeViews[i] = null;
                // Slots are emptied first, so a view whose type is not recycled is still dropped
                // from the active list.
                activeViewTypes[i] = -1;
                if (!shouldRecycleViewType(whichScrap)) {
                    continue;
                }
                if (multipleScraps) {
                    scrapViews = typedViews[whichScrap];
                }
                // Keyed by the active slot index.
                scrapViews.put(i, victim);
                victim.setAccessibilityDelegate(null);
            }
        }

        trimToSize();
    }

    /**
     * Example: with scrap keys 1, 3 and 6, asking for 3 returns that view, while asking for 4
     * returns the view at 6, the largest key, since SparseArray keeps keys sorted. Either way the
     * view leaves scrap.
     */
    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            // See if we still have a view for this position or ID.

            for (int i = 0; i < size; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }

            // Otherwise just pick the last one
            int index = size - 1;
            View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        } else {
            return null;
        }
    }

    /**
     * Negative types, such as NO_TYPE, are never recycled.
     */
    protected boolean shouldRecycleViewType(int viewType) {
        return viewType >= 0;
    }
}
