/*
 * Shows one prize picture. When the prize carries a URL, tapping the picture opens that URL in the
 * in-app web view. The constructors inflate the item layout and find the logo view, and setData
 * loads the picture by its file id, then sets or clears the click listener.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.bitmap.BitmapHelper;

import com.pelbevik.android.entity.input.platformwelfare.DrawWelfare;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

/**
 * Function: 奖品ItemView
 */
public class PrizeItemView extends RelativeLayout {
    private AutoLoadImageView logoView;

    public PrizeItemView(Context context) {
        this(context,null);
    }

    private void fitImageToScreen(Bitmap bmpLocal, ImageView bmpImageView) {
        float radioLocal = BitmapHelper.divideToFloat(bmpLocal.getWidth(), bmpLocal.getHeight());
        int newWidth = (int) (App.app.getScreenWidth()*0.25);
        LayoutParams vlp = (LayoutParams) bmpImageView.getLayoutParams();
        vlp.width = newWidth;
        vlp.height = (int) (newWidth / radioLocal);
        bmpImageView.setLayoutParams(vlp);
        bmpImageView.setImageBitmap(bmpLocal);
    }

    /**
     * A null welfare leaves the previous picture and listener in place.
     */
    public void setData(final DrawWelfare welfare){
        if(welfare!= null){
            // The picture is loaded from picId through AutoLoadImageView rather than from a URL.
            logoView.loadFileImage(welfare.picId);
            // The click listener is set only when a URL exists and is cleared otherwise, so a
            // reused row does not keep an earlier listener.
            if(!TextUtils.isEmpty(welfare.url)){
                logoView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads welfare.url from the final parameter captured at bind
                        // time, so it opens the URL of the prize bound when it was set.
                        CommonWebviewActivity.start(getContext(),welfare.url,"",false);
                    }
                });
            }else{
                logoView.setOnClickListener(null);
            }
        }
    }

    public PrizeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrizeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is inflated as children of this RelativeLayout, so ivPrizeLogo can be found
        // right afterwards.
        LayoutInflater.from(context).inflate(R.layout.itemview_prize_list, this, true);
        logoView = (AutoLoadImageView) findViewById(R.id.ivPrizeLogo);
    }

}
