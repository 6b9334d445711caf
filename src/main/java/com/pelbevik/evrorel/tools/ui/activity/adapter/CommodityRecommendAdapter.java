/*
 * Shows recommended commodities in a RecyclerView. setDatas replaces the adapter's list and
 * refreshes every row. Each created holder inflates one item layout, and each bind hands one
 * CommodityInfo to the holder's setData. setData fills in the name, the price, an optional
 * struck-through original price and a scaled image. A tap on the image opens the item's url in a
 * web view after logging a monitoring event.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbevik.android.entity.input.CommodityInfo;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.evrorel.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CommodityRecommendAdapter extends RecyclerView.Adapter<CommodityRecommendAdapter.CommodityRecommendViewHolder> {

    private final Context context;
    /**
     * The adapter keeps its own list; setDatas copies the elements in, so later edits to the
     * caller's list change nothing until setDatas is called again.
     */
    private List<CommodityInfo> commodities;

    public CommodityRecommendAdapter(Context context) {
        commodities = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return commodities.size();
    }

    /**
     * The old items are cleared first, so a null argument makes addAll throw after the list is
     * already empty.
     */
    public void setDatas(List<CommodityInfo> commoditys) {
        commodities.clear();
        commodities.addAll(commoditys);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CommodityRecommendViewHolder holder, int position) {
        CommodityInfo info = commodities.get(position);
        holder.setData(info);
    }

    @Override
    public CommodityRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_commodity_recommend, parent, false);
        CommodityRecommendViewHolder viewHolder = new CommodityRecommendViewHolder(view);
        return viewHolder;
    }

    public class CommodityRecommendViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private AutoLoadImageView picView;
        private TextView priceView;
        private TextView originalPriceView;

        public CommodityRecommendViewHolder(View view) {
            super(view);
            picView = view.findViewById(R.id.ivPic);
            nameView = view.findViewById(R.id.tvName);
            priceView = view.findViewById(R.id.tvPrice);
            originalPriceView = view.findViewById(R.id.tvOriginalPrice);
        }

        public void setData(CommodityInfo commodity) {
            nameView.setText(commodity.name);
            priceView.setText("¥" + commodity.price);
            // Example: price 59 with original 99 shows "¥99" struck through, while an original of
            // 0 or 59 hides the view.
            if (commodity.originalPrice > 0 && commodity.price!=commodity.originalPrice) {
                if (!originalPriceView.isShown()) {
                    originalPriceView.setVisibility(View.VISIBLE);
                }
                originalPriceView.setText("¥" + commodity.originalPrice);
                // setFlags replaces the paint's whole flag set, so strike-through is added to the
                // existing flags.
                originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // Holders are recycled, so the view must be hidden explicitly or a previous item's
                // original price would stay visible.
                originalPriceView.setVisibility(View.GONE);
            }

            // The image is requested scaled to a 100dp square, converted to pixels for the current
            // density.
            picView.loadScaledImage(HttpUrlUtil.getDownloadFileUrl(commodity.pic, (byte) 121), (int) DensityUtil.dip2px(100), (int) DensityUtil.dip2px(100));
            // A new listener is set on every bind so the click uses this bind's commodity rather
            // than a recycled one.
            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a url the tap does nothing, and no event is logged.
                    if(TextUtils.isEmpty(commodity.url))
                        return;
                    PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Me.Me.Store", "Me.Me"));
                    CommonWebviewActivity.launch(context, commodity.url, App.app.getString(R.string.outdoor_shopping_mall), false);
                }
            });
        }
    }
}
