/*
 * Caches child-view lookups on each row view, so adapters avoid repeated findViewById calls.
 */
package com.pelbevik.evrorel.tools.ui.dialog.titlemenu;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView和GridView的ViewHolder
 */
public class ViewHolder {
    public static <T extends View> T findViewCached(View view, int viewId){
        // The row's tag holds the cache and must not be set to anything else. A lookup that finds
        // nothing is stored as null and retried on the next call.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if(null == viewHolder){
            viewHolder = new SparseArray();
            view.setTag(viewHolder);
        }
        View componentView = viewHolder.get(viewId);
        if(null == componentView){
            componentView = view.findViewById(viewId);
            viewHolder.put(viewId, componentView);
        }
        return (T) componentView;
    }
}
