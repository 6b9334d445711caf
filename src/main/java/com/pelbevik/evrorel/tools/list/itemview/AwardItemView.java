/*
 * Renders one award as a coloured card and chooses its background, coupon section, text and colour
 * from the award type. Types 1, 3, 4 and 6 are drawn, and any other type hides the whole view.
 * bindAward also decides the tap behaviour from the clickable flag, the presence of a URL and a
 * status value.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.toast.ToastManager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.AwardInfo;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;

public class AwardItemView extends LinearLayout {

    private RelativeLayout backgroundLayout;
    private LinearLayout couponLayout;
    private TextView moneyView;
    private TextView contentView;

    public AwardItemView(Context context) {
        this(context, null);
    }

    /**
     * A null award leaves the view untouched. statuse is compared only against 2.
     */
    public void bindAward(final AwardInfo award, boolean clickable, int statuse) {
        if (award != null) {
            // A reused view may have been hidden by an earlier award of another type.
            this.setVisibility(View.VISIBLE);
            // Coupon: the amount is cut to an int for both the large figure and the label, so 5.8
            // shows as 5.
            if (award.type == 1) {//优惠劵
                backgroundLayout.setBackgroundResource(R.drawable.bg_award1);
                couponLayout.setVisibility(View.VISIBLE);
                moneyView.setText("" + (int) award.amount);
                contentView.setText((int) award.amount + "元抵用劵");
                contentView.setTextColor(getResources().getColor(R.color.textAwardCoupon));

            }else if (award.type == 3) {
                backgroundLayout.setBackgroundResource(R.drawable.bg_award3);
                couponLayout.setVisibility(View.GONE);
                contentView.setText(award.num + "次抽奖机会");
                contentView.setTextColor(getResources().getColor(R.color.textAward));

            }else if (award.type == 4) {//零钱
                backgroundLayout.setBackgroundResource(R.drawable.bg_award2);
                couponLayout.setVisibility(View.GONE);
                // Unlike the coupon branch, the amount is printed without truncation here.
                contentView.setText(award.amount + "元零钱");
                contentView.setTextColor(getResources().getColor(R.color.textAwardChange));

            }else if (award.type == 6) {//绿豆
                backgroundLayout.setBackgroundResource(R.drawable.bg_award_green_pea);
                couponLayout.setVisibility(View.GONE);
                contentView.setText("绿豆+"+award.num);
                contentView.setTextColor(getResources().getColor(R.color.textAwardCoupon));
            } else {
                // A hidden award still goes through the click setup below, which has no visible
                // effect.
                this.setVisibility(View.GONE);
            }
            // A listener is set only when clickable and the award has a URL; with an empty URL no
            // listener is attached, and one left from a reused row's earlier award is dropped.
            this.setOnClickListener(null);
            if (clickable) {
                // With status 2 a tap opens the award URL in the in-app web page. With a URL and
                // any other status, a tap only shows a toast telling the user the award is claimed
                // once the medal is lit.
                if (!TextUtils.isEmpty(award.url) && statuse == 2) {
                    this.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonWebviewActivity.start(getContext(), award.url, "", false);
                        }
                    });
                } else if (!TextUtils.isEmpty(award.url) && statuse != 2) {
                    this.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastManager.showText("点亮勋章时领取", false);
                        }
                    });
                }
            }
        }
    }

    public AwardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AwardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.itemview_award_list, this, true);
        backgroundLayout = (RelativeLayout) findViewById(R.id.rlAwardBg);
        couponLayout = (LinearLayout) findViewById(R.id.llCouponPart);
        moneyView = (TextView) findViewById(R.id.tvAwardMoney);
        contentView = (TextView) findViewById(R.id.tvAwardContent);
    }
}
