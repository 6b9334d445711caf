/*
 * Fills two fixed prize slots from the first two entries of a module's peaDraws list, and shows a
 * more-prizes button only when there are more than two entries. Views are looked up in
 * onFinishInflate, so setData needs an inflated layout. Tapping a slot opens that prize's url in
 * CommonWebviewActivity, and the more button opens GreenPeaGoodsActivity with the whole list.
 */
package com.pelbevik.evrorel.tools.ui.views.platformwelfare;

import app.bitmap.BitmapHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.platformwelfare.GreenPeaGoods;
import com.pelbevik.android.entity.input.platformwelfare.PlatformWelfareModule;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.platformwelfare.GreenPeaGoodsActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台福利_绿豆奖品控件
 */
public class PlatformWelfareCoinAwardView extends LinearLayout {

    private Context context;

    private AutoLoadImageView logoView1;

    private TextView nameView1;

    private TextView detailView1;

    private TextView coinNumView1;

    private AutoLoadImageView logoView2;

    private TextView nameView2;

    private TextView detailView2;

    private TextView coinNumView2;

    private TextView moreAwardView;

    /**
     * Clickable container of the first slot; its listener is replaced on every setData that
     * reaches it.
     */
    private View part1View;

    /**
     * Container of the second slot, hidden when the list has a single entry.
     */
    private View part2View;

    public PlatformWelfareCoinAwardView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 按宽高比例缩放图片
     */
    private void setScaledBitmap(Bitmap bitmap, ImageView imageView) {
        float ratio = BitmapHelper.divideToFloat(bitmap.getWidth(), bitmap.getHeight());
        int w = App.app.getScreenWidth();
        w = (int) (0.33 * w);
        float h = w / ratio;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = w;
        params.height = (int) h;
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        logoView1 = (AutoLoadImageView) findViewById(R.id.ivCoinAwardLogo1);
        nameView1 = (TextView) findViewById(R.id.tvAwaredName1);
        detailView1 = (TextView) findViewById(R.id.tvAwardDetail1);
        coinNumView1 = (TextView) findViewById(R.id.tvCoinNum1);
        logoView2 = (AutoLoadImageView) findViewById(R.id.ivCoinAwardLogo2);
        nameView2 = (TextView) findViewById(R.id.tvAwaredName2);
        detailView2 = (TextView) findViewById(R.id.tvAwardDetail2);
        coinNumView2 = (TextView) findViewById(R.id.tvCoinNum2);
        moreAwardView = (TextView) findViewById(R.id.tvMoreAward);
        part1View = findViewById(R.id.coinAwardPart1);
        part2View = findViewById(R.id.coinAwardPart2);
    }

    /**
     * 视图和数据绑定
     */
    public void setData(final PlatformWelfareModule platformWelfareModule) {
        if (platformWelfareModule == null)
            return;
        final List<GreenPeaGoods> peaDraws = platformWelfareModule.peaDraws;
        // A null or empty list returns before any view changes, so both slots and the button keep
        // their previous state.
        if (peaDraws == null || peaDraws.size() < 1) {
            return;
        }
        // 第一个有效
        final GreenPeaGoods greenPeaGoods1 = platformWelfareModule.peaDraws.get(0);
        logoView1.loadFileImage(greenPeaGoods1.picId);
        // The listener captures this entry, so a later setData rebinds the click to the new first
        // item.
        part1View.setOnClickListener(new OnClickListener() {// 加入跳转网页链接

            @Override
            public void onClick(View v) {
                CommonWebviewActivity.start(getContext(), greenPeaGoods1.url, "", false);
            }
        });
        // A null or empty name clears the text instead of leaving the previous prize's name in
        // place.
        if (!TextUtils.isEmpty(greenPeaGoods1.name)) {
            nameView1.setText(greenPeaGoods1.name);
        } else {
            nameView1.setText("");
        }
        if (!TextUtils.isEmpty(greenPeaGoods1.text)) {
            // The HTML is reduced to plain text. Then each non-overlapping pair of newlines,
            // scanned left to right, becomes one newline: three newlines in a row become two, and
            // four also become two.
            String strDetail = Html.fromHtml(greenPeaGoods1.text).toString();
            if (!TextUtils.isEmpty(strDetail)) {
                strDetail = strDetail.replace("\n\n", "\n");
            }
            detailView1.setText(strDetail);
        } else {
            detailView1.setText("");
        }
        // Appending an empty string turns the amount into its string form before it is set as
        // text.
        coinNumView1.setText(greenPeaGoods1.amount + "");
        // 第二个是否有效
        if (platformWelfareModule.peaDraws.size() < 2) {
            part2View.setVisibility(GONE);
            moreAwardView.setVisibility(GONE);
            return;
        } else {
            // Made visible again, because an earlier call with a single entry may have hidden it.
            part2View.setVisibility(VISIBLE);
            // Filled the same way as the first slot, with its own captured entry for the click.
            final GreenPeaGoods greenPeaGoods2 = platformWelfareModule.peaDraws.get(1);
            logoView2.loadFileImage(greenPeaGoods2.picId);
            part2View.setOnClickListener(new OnClickListener() {// 加入跳转网页链接

                @Override
                public void onClick(View v) {
                    CommonWebviewActivity.start(getContext(), greenPeaGoods2.url, "", false);
                }
            });
            if (!TextUtils.isEmpty(greenPeaGoods2.name)) {
                nameView2.setText(greenPeaGoods2.name);
            } else {
                nameView2.setText("");
            }
            if (!TextUtils.isEmpty(greenPeaGoods2.text)) {
                String strDetail = Html.fromHtml(greenPeaGoods2.text).toString();
                if (!TextUtils.isEmpty(strDetail)) {
                    strDetail = strDetail.replace("\n\n", "\n");
                }
                detailView2.setText(strDetail);
            } else {
                detailView2.setText("");
            }
            coinNumView2.setText(greenPeaGoods2.amount + "");
        }
        // 是否超过两个
        if (platformWelfareModule.peaDraws.size() > 2) {// 超过两个，则显示所有奖品按钮
            moreAwardView.setVisibility(VISIBLE);
            moreAwardView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    GreenPeaGoodsActivity.start(getContext(), (ArrayList<GreenPeaGoods>) platformWelfareModule.peaDraws,
                            1);
                }
            });
        } else {
            moreAwardView.setVisibility(GONE);
        }
    }

    /**
     * XML inflation path; onFinishInflate then resolves all eleven view references.
     */
    public PlatformWelfareCoinAwardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

}
