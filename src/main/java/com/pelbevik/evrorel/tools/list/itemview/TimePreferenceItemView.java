/*
 * Binds one limited-time goods item to a row inflated from itemview_equip_good: image, name, "¥"
 * price and a reference-price line. When the goods has a URL, a tap opens it in
 * CommonWebviewActivity. The image scale type and the click listener are set in both branches, so
 * a reused row does not keep the previous goods' state.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.equipment.Goods;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.widget.ListImageView;
import app.util.DensityUtils;

/**
 * 用途:限时特惠商品条目
 */

public class TimePreferenceItemView extends LinearLayout {
    //图片
    private ListImageView imageView;
    //名称
    private TextView nameView;
    //优惠价
    private TextView priceView;
    //参考价
    private TextView referPriceView;

    public TimePreferenceItemView(Context context) {
        this(context, null);
    }

    public TimePreferenceItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePreferenceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.itemview_equip_good, this, true);
        imageView = (ListImageView) findViewById(R.id.ivGoodImg);
        nameView = (TextView) findViewById(R.id.tvGoodName);
        priceView = (TextView) findViewById(R.id.tvGoodPrice);
        referPriceView = (TextView) findViewById(R.id.tvGoodReferPrice);
    }

    /**
     * A null goods leaves the row unchanged.
     */
    public void setData(final Goods data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getPicUrl())) {
                imageView.loadImage(data.getPicUrl(), (int) (DensityUtils.dpToPx(200) * DensityUtils.dpToPx(200)), R.drawable.icon_bg_logo, ImageView.ScaleType.FIT_CENTER);
                // The scale type is set explicitly after loadImage, undoing the CENTER that the
                // no-URL branch may have left on a reused row.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(R.drawable.icon_bg_logo);
            }
            nameView.setText(data.name);
            priceView.setText("¥" + data.price);
            // originPrice is shown as stored, after the "参考价：¥" label.
            referPriceView.setText("参考价：¥" + data.originPrice);

            if (!TextUtils.isEmpty(data.url)) {
                // Without a URL the listener is cleared, so a reused row does not open the
                // previous goods.
                setOnClickListener(new TimePreferenceClickListener(this,data));
            } else {
                setOnClickListener(null);
            }
        }
    }

    /** Opens the goods' url in the app's web page. */
    static class TimePreferenceClickListener implements View.OnClickListener {
        final TimePreferenceItemView itemView;
        final Goods goods;

        TimePreferenceClickListener(TimePreferenceItemView itemView, Goods goods) {
            this.itemView = itemView;
            this.goods = goods;
        }

        @Override
        public void onClick(View v) {
            CommonWebviewActivity.launch(itemView.getContext(), goods.url, "", false);
        }
    }
}
