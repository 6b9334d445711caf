/*
 * Shows recommended commodities in a RecyclerView, one row per CommodityInfo, with a cover image,
 * a name, a price and an optional struck-through original price. setCommodities replaces the
 * adapter's own list and refreshes it. onBindViewHolder passes each item to its holder's bind,
 * which fills the row and sets up the cover tap. A tap on a cover that has a URL records a
 * monitoring event and opens that URL in the common web view under the shopping-mall title.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import app.util.DensityUtils;

import android.content.Context;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevik.android.entity.input.CommodityInfo;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

import java.util.ArrayList;
import java.util.List;

public class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.CommodityViewHolder> {

    private final Context context;
    /**
     * The adapter owns this list and copies callers' lists into it, so later changes to a caller's
     * list do not show until setCommodities is called again.
     */
    private List<CommodityInfo> commodities=new ArrayList<>();

    public CommodityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return commodities.size();
    }

    public void setCommodities(List<CommodityInfo> commodities) {
        // Clearing before addAll makes this a full replace; a null argument throws from addAll
        // after the old items are already gone.
        this.commodities.clear();
        this.commodities.addAll(commodities);
        notifyDataSetChanged();
    }

    @Override
    public CommodityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_commodity_recommend, parent, false);
        return new CommodityViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(CommodityViewHolder holder, int position) {
        holder.bind(commodities.get(position));
    }

    public class CommodityViewHolder extends RecyclerView.ViewHolder{
        private AutoLoadImageView coverImage;
        private TextView nameText;
        private TextView priceText;
        private TextView originalPriceText;

        public CommodityViewHolder(View itemView) {
            super(itemView);
            coverImage = (AutoLoadImageView) itemView.findViewById(R.id.img_cover);
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
            priceText = (TextView) itemView.findViewById(R.id.txt_price);
            originalPriceText = (TextView)itemView.findViewById(R.id.txt_original_price);
        }

        /**
         * Rows are recycled, so each branch here must set both the text and the visibility of the
         * original-price view left over from the previous item.
         */
        public void bind(final CommodityInfo commodity) {
            nameText.setText(commodity.name);
            priceText.setText("¥"+commodity.price);
            float origPrice = commodity.originalPrice;
            // The original price shows only when it is positive and differs from the price:
            // originalPrice 80 with price 50 shows it struck through, while originalPrice 0, or
            // one equal to the price, hides it.
            if(origPrice>0&&commodity.price!=origPrice){
                if(!originalPriceText.isShown()){
                    originalPriceText.setVisibility(View.VISIBLE);
                }
                originalPriceText.setText("¥"+commodity.originalPrice);
                // OR-ing keeps the paint's other flags; the strike-through bit stays set on a
                // recycled view, which only matters while that view is visible.
                originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                originalPriceText.setVisibility(View.GONE);
            }
            // Both dimensions passed are 100dp converted to pixels for the current screen density.
            coverImage.loadScaledImage(HttpUrlUtil.getDownloadFileUrl(commodity.pic, (byte) 121), (int) DensityUtils.dpToPx(100.0F), (int) DensityUtils.dpToPx(100.0F));

            coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items without a URL ignore the tap, so no monitoring event is sent for them.
                    if (TextUtils.isEmpty(commodity.url)){
                        return;
                    }
                    PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Me.Me.Store","Me.Me"));
                    CommonWebviewActivity.start(context, commodity.url, App.app.getString(R.string.outdoor_shopping_mall), false);
                }
            });
        }
    }

}
