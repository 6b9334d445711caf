/*
 * Shows one outing track as a single text label; the constructors inflate the label layout, and
 * setData writes the track name into it.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.OutingTrackInfo;
import com.pelbevik.evrorel.tools.R;

/**
 * Function：外出轨迹item
 */

public class OutingTrackItemView extends LinearLayout{
    private TextView nameView;

    public OutingTrackItemView(Context context) {
        this(context,null);
    }
    
    /**
     * A null outingTrackInfo or an empty name leaves the label unchanged, so a reused row keeps
     * the text from its previous bind.
     */
    public void setData(OutingTrackInfo outingTrackInfo){
        if(outingTrackInfo!=null){
            if(!TextUtils.isEmpty(outingTrackInfo.trackName)){
                nameView.setText(outingTrackInfo.trackName);
            }
        }
    }



    public OutingTrackItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutingTrackItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is attached to this view, so tvLabel can be found as a child right after
        // inflation.
        LayoutInflater.from(context).inflate(
                R.layout.view_dest_textview, this, true);
        nameView=(TextView)findViewById(R.id.tvLabel);
    }
}
