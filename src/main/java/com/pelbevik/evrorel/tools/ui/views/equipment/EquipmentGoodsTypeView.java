/*
 * Shows goods categories as a five-column grid of images in a RecyclerView. One setData overload
 * reads the "goodsTypes" entry from an EquipModule; the other takes a list directly. Both hide the
 * whole view when there is nothing to show and otherwise install a new GoodsTypeAdapter. The
 * adapter binds each category's picture, and a tap logs a Umeng event and opens the category URL
 * in CommonWebviewActivity.
 */
package com.pelbevik.evrorel.tools.ui.views.equipment;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.analytics.keys.UmengReporter;

import com.pelbevik.android.entity.input.equipment.EquipModule;
import com.pelbevik.android.entity.input.equipment.GoodsType;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品 分类列表
 */
public class EquipmentGoodsTypeView extends LinearLayout {



    private RecyclerView recyclerView;

    public EquipmentGoodsTypeView(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.itemview_goods_type, this);
        recyclerView= (RecyclerView) findViewById(R.id.rvGoodsTypeList);
        // Despite the variable name this is a 5-span grid, so 12 categories fill rows of 5, 5 and
        // 2.
        GridLayoutManager linearLayoutManager=new GridLayoutManager(this.getContext(),5);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public EquipmentGoodsTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The view goes GONE if the module, its data map or the parsed list is null. An empty parsed
     * list still leaves it VISIBLE with zero cells.
     */
    public void setData(final EquipModule module) {
        if (module == null) {
            this.setVisibility(GONE);
        } else {
            if(module.data==null) {
                this.setVisibility(GONE);
            }else {
                this.setVisibility(VISIBLE);
                String json = JsonUtil.getJsonString(module.data.get("goodsTypes"));
                ArrayList<GoodsType> goodsTypes = JsonUtil.readList(json, GoodsType.class);
                if (goodsTypes != null) {
                    GoodsTypeAdapter goodsTypeAdapter = new GoodsTypeAdapter(goodsTypes);
                    recyclerView.setAdapter(goodsTypeAdapter);
                } else {
                    this.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Uses the caller's list directly in a new adapter. Only null hides the view; an empty list
     * shows an empty grid.
     */
    public void setData(List<GoodsType> goodsTypes) {
        if(goodsTypes==null){
            this.setVisibility(GONE);
        }else{
            this.setVisibility(VISIBLE);
            GoodsTypeAdapter goodsTypeAdapter = new GoodsTypeAdapter(goodsTypes);
            recyclerView.setAdapter(goodsTypeAdapter);
        }

    }


    public class GoodsTypeAdapter extends RecyclerView.Adapter {
        private List<GoodsType> goodsTypes;
        public GoodsTypeAdapter(List<GoodsType> goodsTypes){
            this.goodsTypes=goodsTypes;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items rather than failing.
            if (goodsTypes != null) {
                return goodsTypes.size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final GoodsType goodsType=goodsTypes.get(position);
            AutoLoadImageView image=((GoodsTypeViewHolder)holder).getImage();
            // The default resource is set before each load, since holders are reused across
            // positions.
            image.setDefaultResId(R.drawable.bg_loading_white_image);
            if(!TextUtil.isEmpty(goodsType.getPicUrl())){
                // The request size is a fixed 400x400 here, unlike the screen-based sizes used
                // elsewhere.
                image.loadScaledImage(goodsType.getPicUrl(),400,400);
            }else{
                // Clearing the image stops a recycled holder from showing the previous category's
                // picture.
                image.setImageResource(0);
            }
            // A new listener on every bind captures this position's category, so a recycled holder
            // opens the right URL.
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengReporter.onEventNumAdd("TabMallGoodsTypeItemClick");
                    CommonWebviewActivity.start(EquipmentGoodsTypeView.this.getContext(),goodsType.url,"",false);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so layout_ attributes on the item root are not applied
            // as RecyclerView layout params.
            return new GoodsTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_goodtype_list_body,null));
        }

        /**
         * Caches the image lookup once per holder so binding does not search the item view again.
         */
        public class GoodsTypeViewHolder extends RecyclerView.ViewHolder{
            private AutoLoadImageView image;
            public GoodsTypeViewHolder(View itemView) {
                super(itemView);
                image= (AutoLoadImageView) itemView.findViewById(R.id.ivGoodTypeImage);
            }
            public AutoLoadImageView getImage(){
                return image;
            }
        }

    }

}
