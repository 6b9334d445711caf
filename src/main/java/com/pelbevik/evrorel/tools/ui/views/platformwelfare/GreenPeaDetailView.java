/*
 * Renders one green-pea ledger row: a formatted time, a label chosen from the record type, and a
 * signed, coloured amount. The three text views are looked up in onFinishInflate, so the view must
 * be inflated from a layout holding those ids before setData is called.
 */
package com.pelbevik.evrorel.tools.ui.views.platformwelfare;

import app.util.DateUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.platformwelfare.GreenPeaDetail;
import com.pelbevik.evrorel.tools.R;

/**
 * 绿豆明细项控件
 */
public class GreenPeaDetailView extends RelativeLayout {

    private Context context;

    private TextView nameView;

    private TextView timeView;

    private TextView amountView;

    public GreenPeaDetailView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = (TextView) findViewById(R.id.tvDetailName);
        timeView = (TextView) findViewById(R.id.tvDetailTime);
        amountView = (TextView) findViewById(R.id.tvDetailNum);
    }

    /**
     * 绑定数据
     */
    public void setData(GreenPeaDetail greenPeaDetail) {
        // A null record returns with every text left as it was, which a reused row would go on
        // showing.
        if (greenPeaDetail != null) {
            timeView.setText(DateUtil.formatTime(greenPeaDetail.time));
            // Codes 1 to 12 and 21 to 23 have labels. Any other code, such as 13 or 20, falls to
            // default, and the name is set to the empty string.
            String name = "";
            switch (greenPeaDetail.type) {
                case 1:// 每日签到
                    name = "每日签到";
                    break;
                case 2:// 计步任务
                    name = "计步任务";
                    break;
                case 3:// 帖子被加精
                    name = "帖子被加精";
                    break;
                case 4:// 动态被加精
                    name = "动态被加精";
                    break;
                case 5:// 等级提升
                    name = "等级提升";
                    break;
                case 6:// 获得成就
                    name = "获得成就";
                    break;
                case 7:// 抽奖获得
                    name = "抽奖获得";
                    break;
                case 8:// 入选一图一世界
                    name = "入选一图一世界";
                    break;
                case 9:// 购买保险
                    name = "购买保险";
                    break;
                case 10:// 购买商品
                    name = "购买商品";
                    break;
                case 11:// 参加活动
                    name = "参加活动";
                    break;
                case 12:// 参加赛事
                    name = "参加赛事";
                    break;
                case 21:// 豆换好货
                    name = "豆换好货";
                    break;
                case 22:// 豆来抽奖
                    name = "豆来抽奖";
                    break;
                case 23:// 消费抵现
                    name = "消费抵现";
                    break;
                default:
                    break;

            }
            nameView.setText(name);
            // Action 1 is income and action 2 is spending. Amount 30 with action 2 shows "-30" in
            // black, and with action 1 shows "+30" in green. Any other action leaves the amount
            // text and its colour unchanged.
            if (greenPeaDetail.action == 1) {// 收入
                amountView.setText("+" + greenPeaDetail.amount);
                amountView.setTextColor(getResources().getColor(R.color.btn_green_normal));
            } else if (greenPeaDetail.action == 2) {// 支出
                amountView.setText("-" + greenPeaDetail.amount);
                amountView.setTextColor(getResources().getColor(R.color.text_color_black));
            }
        }
    }

    /**
     * Used when the view is inflated from XML; onFinishInflate then runs and fills the view
     * fields.
     */
    public GreenPeaDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

}
