/*
 * Binds one goods item to a row inflated from itemview_subject_good: a tag label, an image, the
 * name and a "¥" price. When the goods has a URL, a tap opens it in CommonWebviewActivity. Each
 * branch resets what a reused row may still show: tag visibility, image scale type and the click
 * listener.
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
 * 用途:专题商品条目
 */

public class SubjectItemView extends LinearLayout {
    //标签
    private TextView tagView;
    //图片
    private ListImageView imageView;
    //名称
    private TextView nameView;
    //优惠价
    private TextView priceView;

    public SubjectItemView(Context context) {
        this(context, null);
    }

    public SubjectItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubjectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.itemview_subject_good, this, true);
        tagView =  findViewById(R.id.ivGoodType);
        imageView =  findViewById(R.id.ivGoodImg);
        nameView =  findViewById(R.id.tvGoodName);
        priceView =  findViewById(R.id.tvGoodPrice);
    }

    /**
     * A null goods changes nothing, so the row keeps whatever it showed before.
     */
    public void setData(final Goods data) {
        if (data != null) {

            bindTag(tagView, data);

            // A picture URL is loaded at FIT_CENTER with a transparent logo placeholder; without
            // one, the plain logo is shown centred.
            if (!TextUtils.isEmpty(data.getPicUrl())) {
                imageView.loadImage(data.getPicUrl(), (int) (DensityUtils.dpToPx(200) * DensityUtils.dpToPx(200)), R.drawable.icon_bg_trans_logo, ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(R.drawable.icon_bg_logo);
            }
            nameView.setText(data.name);
            // Shows "¥" followed by the price exactly as stored, with no formatting applied.
            priceView.setText("¥" + data.price);

            if (!TextUtils.isEmpty(data.url)) {
                // Without a URL the listener is cleared, so a reused row does not open the
                // previous goods.
                setOnClickListener(new SubjectClickListener(this,data));
            } else {
                setOnClickListener(null);
            }
        }
    }

    private void bindTag(TextView tagTextView, Goods goods) {
        // Visibility is reset first because a reused row may have been hidden by an earlier goods
        // with an unknown tag.
        tagTextView.setVisibility(VISIBLE);
        // Tags 1, 2 and 3 each have their own label; any other value hides the tag view.
        if (goods.tag == 1) {
            tagTextView.setText("热卖");
        } else if (goods.tag == 2) {
            tagTextView.setText("实惠");
        } else if (goods.tag == 3) {
            tagTextView.setText("新品");
        } else {
            tagTextView.setVisibility(GONE);
        }
    }

    /** Opens the goods' url in the app's web page. */
    static class SubjectClickListener implements View.OnClickListener {
        final SubjectItemView itemView;
        final Goods goods;

        SubjectClickListener(SubjectItemView itemView, Goods goods) {
            this.itemView = itemView;
            this.goods = goods;
        }

        @Override
        public void onClick(View v) {
            CommonWebviewActivity.launch(itemView.getContext(), goods.url, "", false);
        }
    }
}
