/*
 * A horizontal row of two BusinessOutingItemView cards from the tabouting_nearby layout. setData
 * fills the left and right slots from a TabOutingNearbyInfo.
 */
package com.pelbevik.evrorel.tools.list.itemview.tabouting;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.tabouting.TabOutingNearbyInfo;
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.BusinessOutingItemView;

/**
 * 附近的活动
 */
public class TabOutingItemViewNearby extends LinearLayout{

    private BusinessOutingItemView leftView;
    private BusinessOutingItemView rightView;

    public TabOutingItemViewNearby(Context context) {
        this(context, null);
    }

    public TabOutingItemViewNearby(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tabouting_nearby, this, true);
        setOrientation(HORIZONTAL);

        leftView = (BusinessOutingItemView) findViewById(R.id.lyLeft);
        rightView = (BusinessOutingItemView) findViewById(R.id.lyRight);
    }

    /**
     * Each side is set visible or invisible on every call, so a reused row never shows stale
     * cards. INVISIBLE, unlike GONE, keeps an empty slot's space, so the other card does not
     * shift. info itself must be non-null, since its fields are read directly.
     */
    public void setData(TabOutingNearbyInfo info){
        if(null != info.left){
            leftView.setVisibility(VISIBLE);
            leftView.setData(info.left);
        } else {
            leftView.setVisibility(INVISIBLE);
        }
        if(null != info.right){
            rightView.setVisibility(VISIBLE);
            rightView.setData(info.right);
        } else {
            rightView.setVisibility(INVISIBLE);
        }
    }

}
