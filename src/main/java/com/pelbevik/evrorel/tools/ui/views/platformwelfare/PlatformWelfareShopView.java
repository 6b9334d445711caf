/*
 * Shows up to two goods from the module's exchanges list as cards. Each card has an image, a name,
 * a plain-text description and a green pea price, and a tap opens that item's URL in the in-app
 * web view. A "more" link to the full goods list appears only when more than two items exist.
 * onFinishInflate binds the card views once, and setData rewrites them on each call.
 * scaleImageView sizes a bitmap into an ImageView whose parent must be a RelativeLayout.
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

/**
 * 系统福利项（绿豆兑换商品）
 *
 */
public class PlatformWelfareShopView extends LinearLayout {
    private Context context;
    private TextView tvMoreShopping;
    private AutoLoadImageView ivShopLogo1;
    private TextView tvShopName1;
    private TextView tvShopDetail1;
    private TextView tvCoinNum1;

    private AutoLoadImageView ivShopLogo2;
    private TextView tvShopName2;
    private TextView tvShopDetail2;
    private TextView tvCoinNum2;

    private View coinShopPart1;
    private View coinShopPart2;

    public PlatformWelfareShopView(Context context) {
        super(context);
        this.context = context;
    }

    public PlatformWelfareShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 等比缩放图片到合适的大小
     */
    private void scaleImageView(Bitmap bitmap, ImageView imageView) {
        // The ratio is width over height, and the width is fixed at a third of the screen. For
        // example, a 400x200 bitmap has a ratio of 2, so on a 1080-pixel screen the width is 356
        // and the height is 356 / 2 = 178.
        float imgwh = BitmapHelper.divideToFloat(bitmap.getWidth(), bitmap.getHeight());
        int maxWidth = (int) (App.app.getScreenWidth() * 0.33);
        // The cast requires the ImageView to sit directly inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParters = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParters.width = maxWidth;
        layoutParters.height = (int) (maxWidth / imgwh);//计算图片放大缩小后的高度
        imageView.setLayoutParams(layoutParters);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every field read by setData is bound here, so setData must not run before inflation
        // finishes.
        tvMoreShopping = (TextView) findViewById(R.id.tvMoreShopping);
        ivShopLogo1 = (AutoLoadImageView) findViewById(R.id.ivShopLogo1);
        tvShopName1 = (TextView) findViewById(R.id.tvShopName1);
        tvShopDetail1 = (TextView) findViewById(R.id.tvShopDetail1);
        tvCoinNum1 = (TextView) findViewById(R.id.tvCoinNum1);
        ivShopLogo2 = (AutoLoadImageView) findViewById(R.id.ivShopLogo2);
        tvShopName2 = (TextView) findViewById(R.id.tvShopName2);
        tvShopDetail2 = (TextView) findViewById(R.id.tvShopDetail2);
        tvCoinNum2 = (TextView) findViewById(R.id.tvCoinNum2);
        coinShopPart1 = findViewById(R.id.coinShopPart1);
        coinShopPart2 = findViewById(R.id.coinShopPart2);
    }

    /**
     * A null module, or a null or empty exchanges list, leaves all cards exactly as the layout or
     * an earlier call left them.
     */
    public void setData(final PlatformWelfareModule platformWelfareModule) {
        if (platformWelfareModule != null) {
            if (platformWelfareModule.exchanges == null || platformWelfareModule.exchanges.size() < 1) {

            } else {

                // Whenever the list is non-empty, the first item fills card one. Its click reads
                // the URL captured from that item.
                final GreenPeaGoods greenPeaGoods1 = platformWelfareModule.exchanges.get(0);
                ivShopLogo1.loadFileImage(greenPeaGoods1.picId);
                coinShopPart1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonWebviewActivity.start(getContext(), greenPeaGoods1.url, "", false);
                    }
                });

                // A missing name sets "" so text from an earlier setData call does not linger.
                if (!TextUtils.isEmpty(greenPeaGoods1.name)) {
                    tvShopName1.setText(greenPeaGoods1.name);
                } else {
                    tvShopName1.setText("");
                }
                if (!TextUtils.isEmpty(greenPeaGoods1.text)) {
                    // Html.fromHtml removes the markup, then each pair of newlines collapses to
                    // one. The replace works left to right without overlap, so three newlines
                    // become two, not one.
                    String tempString = Html.fromHtml(greenPeaGoods1.text).toString();
                    if (!TextUtils.isEmpty(tempString)) {
                        tempString = tempString.replace("\n\n", "\n");
                    }
                    tvShopDetail1.setText(tempString);
                } else {
                    tvShopDetail1.setText("");
                }
                // The price is the item's amount turned into text by string concatenation.
                tvCoinNum1.setText(greenPeaGoods1.amount + "");

                // With exactly one item, both the second card and the "more" link are hidden.
                if (platformWelfareModule.exchanges.size() < 2) {
                    coinShopPart2.setVisibility(GONE);
                    tvMoreShopping.setVisibility(GONE);
                } else {
                    // The second card is made visible again here because an earlier call with one
                    // item may have hidden it.
                    coinShopPart2.setVisibility(VISIBLE);
                    final GreenPeaGoods greenPeaGoods2 = platformWelfareModule.exchanges.get(1);
                    ivShopLogo2.loadFileImage(greenPeaGoods2.picId);
                    coinShopPart2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonWebviewActivity.start(getContext(), greenPeaGoods2.url, "", false);
                        }
                    });
                    if (!TextUtils.isEmpty(greenPeaGoods2.name)) {
                        tvShopName2.setText(greenPeaGoods2.name);
                    } else {
                        tvShopName2.setText("");
                    }
                    if (!TextUtils.isEmpty(greenPeaGoods2.text)) {
                        String tempString = Html.fromHtml(greenPeaGoods2.text).toString();
                        if (!TextUtils.isEmpty(tempString)) {
                            tempString = tempString.replace("\n\n", "\n");
                        }
                        tvShopDetail2.setText(tempString);
                    } else {
                        tvShopDetail2.setText("");
                    }
                    tvCoinNum2.setText(greenPeaGoods2.amount + "");

                    // Only a list larger than two shows the link. For example, three items show it
                    // and two items hide it.
                    if(platformWelfareModule.exchanges.size() > 2) {
                        tvMoreShopping.setVisibility(VISIBLE);
                        tvMoreShopping.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The full exchanges list is passed along, cast to ArrayList, so
                                // the module must hold an ArrayList at runtime.
                                GreenPeaGoodsActivity.start(getContext(), (ArrayList<GreenPeaGoods>)platformWelfareModule.exchanges, 0);
                            }
                        });
                    }else{
                        tvMoreShopping.setVisibility(GONE);
                    }
                }
            }
        }
    }
}
