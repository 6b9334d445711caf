package com.pelbevik.evrorel.map.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;

/**
 * 自定义内容:<br/>
 * 地图在被父控件禁止事件拦截时使用
 */
public class ParentTouchableMapView extends MapViewWithButton {

    private ViewGroup parentGroup = null;
    /** The slope shading the page asked for (0 none); no slope layer is drawn by this map yet. */
    private int slopeViewType = 0;

    public ParentTouchableMapView(Context context) {
        super(context);
    }

    public ParentTouchableMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A map that only shows places: no offline-data prompts and no long-press marker. */
    public void initSimpleMode() {
        setRemindDownloadTif(false);
        setShowLongPressIcon(false);
    }

    /** Shows the tile source with the id; an unknown id leaves the map as it is. */
    public void setMapSource(int tileSourceId) {
        TileSource tileSource = TileSourceDB.getInstace().queryById(tileSourceId);
        if (tileSource != null) {
            setTileAttribute(tileSource.getTileAttribute());
        }
    }

    /** Fixes this map to the tile source with the id instead of the user's choice. */
    public void setDefaultMapSource(int tileSourceId) {
        setStaticTileSource(TileSourceDB.getInstace().queryById(tileSourceId));
    }

    /** Hidden contours are neither drawn nor count for the overlay button on this map. */
    public void setContourHidden(boolean hidden) {
        contourEnabled = !hidden;
        if (hidden) {
            getShpLoader().clear();
        }
    }

    public void setSlopeViewType(int type) {
        slopeViewType = type;
    }

    /**
     * With null, nothing is requested from a parent and the map uses normal interception.
     */
    public void setParentGroup(ViewGroup group) {
        parentGroup = group;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (parentGroup != null) {
                    parentGroup.requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (parentGroup != null) {
                    parentGroup.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
