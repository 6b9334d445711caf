/*
 * Shows up to two goods cards from an EquipModule's "favorite" entry. The constructor inflates the
 * layout and fills six parallel two-element lists, where index 0 holds the first card's views and
 * index 1 the second's. setData parses the entry through BoltsUtil's background call. Its
 * continuation then binds each card's name, price, struck-through reference price, tag label,
 * image and click-through URL, and hides any card without a matching good.
 */
package com.pelbevik.evrorel.tools.ui.views.equipment;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.equipment.EquipModule;
import com.pelbevik.android.entity.input.equipment.Goods;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class EquipmentFavoriteGoodsView extends LinearLayout {
    /**
     * The list from the most recent parse, replaced on every setData.
     */
    private List<Goods> goods;
    /**
     * Each list has one entry per card, and position i in every list belongs to card i.
     */
    private ArrayList<View> itemViews = new ArrayList<>(2);
    private ArrayList<AutoLoadImageView> images = new ArrayList<>(2);
    private ArrayList<TextView> hotSellLabels = new ArrayList<>(2);
    private ArrayList<TextView> nameViews = new ArrayList<>(2);
    private ArrayList<TextView> priceViews = new ArrayList<>(2);
    private ArrayList<TextView> referPriceViews = new ArrayList<>(2);

    public EquipmentFavoriteGoodsView(Context context) {
        this(context, null);
    }

    public EquipmentFavoriteGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.equipment_all_goods_view, this, true);
        itemViews.add(findViewById(R.id.view1));
        itemViews.add(findViewById(R.id.view2));
        images.add((AutoLoadImageView) findViewById(R.id.ivGoodImg1));
        images.add((AutoLoadImageView) findViewById(R.id.ivGoodImg2));
        hotSellLabels.add((TextView) findViewById(R.id.tvHotSell1));
        hotSellLabels.add((TextView) findViewById(R.id.tvHotSell2));
        nameViews.add((TextView) findViewById(R.id.tvGoodName1));
        nameViews.add((TextView) findViewById(R.id.tvGoodName2));
        priceViews.add((TextView) findViewById(R.id.tvPrice1));
        priceViews.add((TextView) findViewById(R.id.tvPrice2));
        referPriceViews.add((TextView) findViewById(R.id.tvGoodReferPrice1));
        referPriceViews.add((TextView) findViewById(R.id.tvGoodReferPrice2));
    }

    public void setData(final EquipModule module) {
        // A null module hides both cards with INVISIBLE, which keeps their space in the layout.
        if (module == null) {
            for (View view : itemViews) {
                view.setVisibility(View.INVISIBLE);
            }
            return;
        }
        BoltsUtil.excuteInBackground(new Callable<List<Goods>>() {
            @Override
            public List<Goods> call() throws Exception {
                // The JSON conversion and parsing run inside the Callable handed to
                // BoltsUtil.excuteInBackground.
                String json = JsonUtil.getJsonString(module.data.get("favorite"));
                return JsonUtil.readList(json, Goods.class);
            }
        }, new Continuation<List<Goods>, Object>() {
            @Override
            public Object then(Task<List<Goods>> task) throws Exception {
                // A null parse result hides both cards, just as a null module does.
                goods = task.getResult();
                if (goods == null) {
                    for (View view : itemViews) {
                        view.setVisibility(View.INVISIBLE);
                    }
                    return null;
                }
                int size = goods.size();
                // The loop is fixed at two cards. Extra goods are ignored, and with 1 good card 0
                // is filled while card 1 is made invisible.
                for (int i = 0; i < 2; i++) {
                    if (i < size) {
                        final Goods good = goods.get(i);
                        itemViews.get(i).setVisibility(VISIBLE);
                        nameViews.get(i).setText(good.name);
                        priceViews.get(i).setText("¥" + good.getRealPrice());

                        // The reference price appears only when the original price is above the
                        // real price; for example, origin 199 and real 149 shows "市场价：¥199" struck
                        // through. setFlags replaces the paint flags with strike-through plus
                        // anti-alias.
                        if (good.originPrice > good.getRealPrice()) {
                            referPriceViews.get(i).setVisibility(VISIBLE);
                            referPriceViews.get(i).setText("市场价：¥" + good.originPrice);
                            referPriceViews.get(i).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        } else {
                            referPriceViews.get(i).setVisibility(GONE);
                        }

                        bindTagLabel(hotSellLabels.get(i), good);
                        // The loading placeholder is set before the load call so it shows while
                        // the picture is fetched.
                        images.get(i).setLoadingDrawable(R.drawable.bg_loading_transparent_grey_image);
                        images.get(i).loadImageWithDefault(good.getPicUrl(), 0, ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);

                        // Each listener captures its own final good, so each card opens its own
                        // URL.
                        itemViews.get(i).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonWebviewActivity.start(getContext(), good.url, "", false);
                            }
                        });
                    } else {
                        itemViews.get(i).setVisibility(INVISIBLE);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Tags 1, 2 and 3 map to fixed labels, and any other value hides the label. The label is made
     * visible first so one hidden by an earlier bind shows again.
     */
    private void bindTagLabel(TextView labelTextView, Goods goods) {
        labelTextView.setVisibility(VISIBLE);
        if (goods.tag == 1) {
            labelTextView.setText("热卖");
        } else if (goods.tag == 2) {
            labelTextView.setText("实惠");
        } else if (goods.tag == 3) {
            labelTextView.setText("新品");
        } else {
            labelTextView.setVisibility(GONE);
        }
    }
}
