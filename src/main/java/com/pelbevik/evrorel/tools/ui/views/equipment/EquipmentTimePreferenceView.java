/*
 * Shows a two-column grid of goods taken from the "goods" entry of an EquipModule's data map.
 * setData turns that entry into a JSON string and parses it into Goods objects inside a background
 * Callable. The Continuation that BoltsUtil chains after it installs a fresh GoodsAdapter on the
 * RecyclerView that initView created. Each bound row shows the picture, name and price, plus a
 * struck-through reference price when that price is higher. Tapping the picture opens the item's
 * url in a web view.
 */
package com.pelbevik.evrorel.tools.ui.views.equipment;

import android.content.Context;
import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.equipment.EquipModule;
import com.pelbevik.android.entity.input.equipment.Goods;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.ColorDividerDecoration;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

import app.analytics.keys.UmengReporter;

public class EquipmentTimePreferenceView extends LinearLayout {

    /**
     * Created once in initView, and setData only swaps its adapter, so initView must run before
     * any data arrives; both constructors call it.
     */
    private RecyclerView recyclerView;

    public EquipmentTimePreferenceView(Context context) {
        super(context);
        this.initView(context);
    }

    public EquipmentTimePreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public void setData(EquipModule equipModule) {
        if (equipModule != null) {
            final Map data = equipModule.data;
            // Parsing runs in a background Callable, and the adapter is attached in the
            // continuation from the task's result.
            BoltsUtil.excuteInBackground(new Callable<List<Goods>>() {
                @Override
                public List<Goods> call() throws Exception {

                    // The map value is serialised again with getJsonString and then read back as a
                    // list of Goods, so it must have a shape that JsonUtil can map onto Goods.
                    return JsonUtil.readList(JsonUtil.getJsonString(data.get("goods")), Goods.class);
                }
            }, new Continuation<List<Goods>, Object>() {
                @Override
                public Object then(Task<List<Goods>> task) throws Exception {
                    List<Goods> goodsList = task.getResult();
                    // A null or empty result leaves the adapter that was set before in place, so
                    // an empty module does not clear earlier rows.
                    if (goodsList != null && !goodsList.isEmpty()) {
                        GoodsAdapter adapter = new GoodsAdapter(goodsList);
                        recyclerView.setAdapter(adapter);
                    }

                    return null;
                }
            });
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.itemview_time_preference_view, this);
        recyclerView = findViewById(R.id.rvTimePreference);
        // Span count 2 lays the goods out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The decoration is given the dp_5 dimension and a transparent colour, so any divider it
        // paints cannot be seen.
        recyclerView.addItemDecoration(new ColorDividerDecoration(context,
                context.getResources().getDimensionPixelSize(R.dimen.dp_5), ContextCompat.getColor(context,
                R.color.transparent)));
    }

    /**
     * Holds the list it was built with; setData replaces the whole adapter instead of changing
     * this list.
     */
    public class GoodsAdapter extends RecyclerView.Adapter {


        private List<Goods> goods;

        GoodsAdapter(List<Goods> goods) {
            this.goods = goods;
        }

        @Override
        public int getItemCount() {
            return this.goods != null ? this.goods.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder holder, int position) {
            // Rows are recycled, so each branch below sets or resets every view; otherwise a
            // reused row would keep the previous item's picture, reference price or click target.
            // The casts hold because onCreateViewHolder only returns GoodsViewHolder.
            final Goods item = goods.get(position);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getPicUrl())) {
                    ((GoodsViewHolder) holder).image.loadScaledImage(item.getPicUrl(), ImageLoadUtil.ImageSize4ofScreen,
                            ImageLoadUtil.ImageSize4ofScreen);
                } else {
                    ((GoodsViewHolder) holder).image.setImageResource(0);
                }
                ((GoodsViewHolder) holder).name.setText(item.name);
                ((GoodsViewHolder) holder).price.setText("¥" + item.getRealPrice());
                // The reference price appears only when originPrice exceeds the real price. For an
                // originPrice of 99 and a real price of 79 the row shows a struck-through label
                // ending in ¥99. Equal prices hide it with GONE, so it takes no space.
                if (item.originPrice > item.getRealPrice()) {
                    ((GoodsViewHolder) holder).referPrice.setVisibility(View.VISIBLE);
                    ((GoodsViewHolder) holder).referPrice.setText("市场价：¥" + item.originPrice);
                    ((GoodsViewHolder) holder).referPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |
                            Paint.ANTI_ALIAS_FLAG);
                } else {
                    ((GoodsViewHolder) holder).referPrice.setVisibility(View.GONE);
                }
                // Only the picture is clickable. Each tap is counted through UmengReporter before
                // CommonWebviewActivity opens item.url.
                if (!TextUtils.isEmpty(item.url)) {
                    ((GoodsViewHolder) holder).image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UmengReporter.onEventNumAdd("TabMallTimePreferenceItemClick");
                            CommonWebviewActivity.launch(getContext(), item.url, "", false);
                        }
                    });
                } else {
                    ((GoodsViewHolder) holder).image.setOnClickListener(null);
                }
            }

        }

        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_equip_good, null);
            return new GoodsViewHolder(convertView);
        }


        /**
         * Looks its four views up once when it is created, so binding only sets values on them.
         */
        public class GoodsViewHolder extends RecyclerView.ViewHolder {

            AutoLoadImageView image;
            TextView name;
            TextView price;
            TextView referPrice;

            public GoodsViewHolder(View itemView) {
                super(itemView);

                image = (AutoLoadImageView) itemView.findViewById(R.id.ivGoodImg);
                name = (TextView) itemView.findViewById(R.id.tvGoodName);
                price = (TextView) itemView.findViewById(R.id.tvGoodPrice);
                referPrice = (TextView) itemView.findViewById(R.id.tvGoodReferPrice);
            }
        }
    }
}
