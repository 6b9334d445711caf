/*
 * Outing summary on the payment screen. The constructors chain to the three-argument one, which
 * inflates view_pays_item_outing_view and caches its child views. bindData fills those views, and
 * setBtnView toggles the rlTotal section.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.StringUtils;

/**
 * 活动支付页面活动信息View
 */
public class PaysItemOutingView extends RelativeLayout {

    private AutoLoadImageView coverImage;
    private TextView nameView;
    private TextView feeView;
    private TextView descView;
    private TextView joinNumView;

    public PaysItemOutingView(Context context) {
        this(context, null);
    }

    public PaysItemOutingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaysItemOutingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_pays_item_outing_view, this);
        coverImage = findViewById(R.id.ivOutingCover);
        nameView = findViewById(R.id.tvName);
        feeView = findViewById(R.id.tvTotalFee);
        descView = findViewById(R.id.tvDesc);
        joinNumView = findViewById(R.id.tvJoinNum);

    }


    /**
     * The cover loads at 320 by 320 with bg_outing_cover as the default. The fee gets a "¥"
     * prefix, with 2 passed to getFormatDecimal as the decimal count. The join count follows
     * "成人x", so 2 shows "成人x2".
     */
    public void bindData(String iconUrl, String name, float outingFee, String desc, int joinNum) {
        coverImage.loadImageWithDefault(iconUrl, R.mipmap.bg_outing_cover, 320, 320);
        nameView.setText(name);
        feeView.setText("¥" + StringUtils.getFormatDecimal(outingFee, 2));
        joinNumView.setText("成人x" + joinNum);
        descView.setText(desc);
    }

    /**
     * 设置按钮部分是否需要隐藏
     */
    public void setBtnView(boolean needGone) {
        // true uses GONE, so the section takes no space; false shows it again.
        findViewById(R.id.rlTotal).setVisibility(needGone ? GONE : VISIBLE);
    }

}
