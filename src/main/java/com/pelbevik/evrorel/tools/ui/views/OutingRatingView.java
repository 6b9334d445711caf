/*
 * Rating bar with a tip line. It inflates view_outing_rating into itself and replaces the tip text
 * with one matching the whole-star count whenever the rating changes. The bar's height is matched
 * to the staron_big bitmap. getRating, setRating and setIsIndicator delegate to the inner bar, so
 * a setRating call also refreshes the tip.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.appcompat.widget.AppCompatRatingBar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

/**
 * @描述 用于活动评价的ratingbar
 */
public class OutingRatingView extends LinearLayout {

    private AppCompatRatingBar ratingBar;
    private TextView tipsView;

    public OutingRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_outing_rating, this, true);
        tipsView = (TextView) findViewById(R.id.tvStarTips);
        ratingBar = (AppCompatRatingBar) findViewById(R.id.rbStar);
        // fromUser is ignored, so programmatic setRating calls update the tip text as well as user
        // touches.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates. 3.5 becomes 3 and shows the three-star tip; 0 or 0.5 becomes
                // 0 and shows the default waiting-for-appraisal text.
                int res = getStarTipsRes((int) rating);
                tipsView.setText(res);
            }
        });
        // 评分条高度与星星图片高度保持一致
        try {
            // The bitmap is decoded only to read its height. A null bitmap, or a parent that is
            // not a LinearLayout, throws here and is caught, leaving the height from the layout
            // file.
            Bitmap temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.staron_big);
            int height = temp.getHeight();
            if (height != 0) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ratingBar.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = height;
                ratingBar.setLayoutParams(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getRating() {
        return ratingBar.getRating();
    }

    public void setIsIndicator(boolean indicator) {
        ratingBar.setIsIndicator(indicator);
    }

    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }

    /**
     * 根据星数返回提示文字
     *
     * @param num 星数
     */
    private int getStarTipsRes(int num) {
        // Only 1 to 5 have their own tips; every other count falls to the default.
        switch (num) {
            case 1:
                return R.string.msg_tips_star_one;
            case 2:
                return R.string.msg_tips_star_two;
            case 3:
                return R.string.msg_tips_star_three;
            case 4:
                return R.string.msg_tips_star_four;
            case 5:
                return R.string.msg_tips_star_five;
            default:
                return R.string.waite_appraise;
        }
    }
}
