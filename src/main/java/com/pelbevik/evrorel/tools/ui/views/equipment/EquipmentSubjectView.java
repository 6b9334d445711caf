/*
 * Shows one equipment mall section: a title, either text or a picture, above a two-column grid of
 * goods. setFavoriteData and setSubjectData differ only in the data key they read, "favorite" or
 * "goods". Each one sets the title, parses the goods list on a background task through BoltsUtil,
 * and installs a new GoodsAdapter from the continuation. GoodsAdapter binds each Goods into a card
 * with an image, a tag label, the name and the current price. It adds a struck-through reference
 * price when that price is higher, and a tap on the image opens the goods url in
 * CommonWebviewActivity.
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
import android.widget.ImageView;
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
import java.util.concurrent.Callable;

/**
 * 装备商城——模块
 */

public class EquipmentSubjectView extends LinearLayout {

    private ImageView titleImage;
    private TextView titleText;
    private RecyclerView goodsList;

    public EquipmentSubjectView(Context context) {
        super(context);
        initView(context);
    }

    public EquipmentSubjectView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * A non-empty module name shows the text title and hides the picture. An empty name hides the
     * text and lets loadTitlePic decide whether the picture shows. A null module changes nothing.
     * When the parsed list is null or empty, the continuation returns without setting an adapter,
     * so goods from an earlier call stay on screen.
     */
    public void setFavoriteData(final EquipModule module){
        if (module != null){
            if (TextUtils.isEmpty(module.name)){
                titleText.setVisibility(View.GONE);
                loadTitlePic(module);
            }else {
                titleImage.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(module.name);
            }
            BoltsUtil.excuteInBackground(new Callable<List<Goods>>() {
                @Override
                public List<Goods> call() {
                    String typeJson = JsonUtil.getJsonString(module.data.get("favorite"));
                    return JsonUtil.readList(typeJson, Goods.class);
                }
            }, new Continuation<List<Goods>, Object>(){
                @Override
                public  Object then(Task<List<Goods>> task){
                    // getResult is the list returned by call above. A new adapter is built on each
                    // call rather than updated in place.
                    List<Goods> goods = task.getResult();
                    if (goods == null || goods.isEmpty()) return null;
                    GoodsAdapter adapter = new GoodsAdapter(goods);
                    goodsList.setAdapter(adapter);
                    return null;
                }
            });
        }
    }

    /**
     * Follows the same flow as setFavoriteData, reading the "goods" entry instead of "favorite".
     */
    public void setSubjectData(final EquipModule module){
        if (module != null){
            if (TextUtils.isEmpty(module.name)){
                titleText.setVisibility(View.GONE);
                loadTitlePic(module);
            }else {
                titleImage.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(module.name);
            }
            BoltsUtil.excuteInBackground(new Callable<List<Goods>>() {
                @Override
                public List<Goods> call() {
                    String typeJson = JsonUtil.getJsonString(module.data.get("goods"));
                    return JsonUtil.readList(typeJson, Goods.class);
                }
            }, new Continuation<List<Goods>, Object>(){
                @Override
                public  Object then(Task<List<Goods>> task){
                    List<Goods> goods = task.getResult();
                    if (goods == null || goods.isEmpty()) return null;
                    GoodsAdapter adapter = new GoodsAdapter(goods);
                    goodsList.setAdapter(adapter);
                    return null;
                }
            });
        }
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.itemview_subject_view, this);
        titleImage = (ImageView)findViewById(R.id.iv_subject_title);
        titleText = (TextView)findViewById(R.id.tvSubjectTitle);
        goodsList = (RecyclerView)findViewById(R.id.rvSubjectGoodslist);
        // Places two items per row. The decoration adds a transparent divider of the dp_5
        // dimension, which spaces the cards apart, and because initView runs once per view it is
        // added only once.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        goodsList.setLayoutManager(manager);
        goodsList.addItemDecoration(new ColorDividerDecoration(context,  context.getResources().getDimensionPixelSize(R.dimen.dp_5),
                ContextCompat.getColor(context, R.color.transparent)));
    }

    /** 装备列表 **/
    public class GoodsAdapter extends RecyclerView.Adapter{

        private List<Goods> goods;
        public GoodsAdapter(List<Goods> goods){
            this.goods = goods;
        }
        @Override
        public int getItemCount() {
            // A null list reports zero items instead of throwing.
            return goods != null?goods.size():0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A null entry returns before binding, so the recycled holder keeps the previous
            // item's content.
            final Goods good = goods.get(position);
            if (good == null) return;
            GoodsViewHolder vd = (GoodsViewHolder)holder;
            setTagText(vd.typeText, good);

            // An empty picture URL clears the image with resource 0. Otherwise the image loads
            // with default 0 and ImageSize4ofScreen for both dimensions.
            if (!TextUtils.isEmpty(good.getPicUrl())){
                vd.goodImage.loadImageWithDefault(good.getPicUrl(), 0, ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
            }else {
                vd.goodImage.setImageResource(0);
            }
            vd.nameText.setText(good.name);
            vd.priceText.setText("¥" + good.getRealPrice());
            // The reference price shows only when it is strictly higher than the real price. For
            // example, originPrice 199 with real price 159 shows the struck-through market price
            // 199, while equal prices hide it. setFlags replaces the paint's flags with
            // strike-through plus anti-alias.
            if (good.originPrice > good.getRealPrice()){
                vd.referPriceText.setVisibility(View.VISIBLE);
                vd.referPriceText.setText("市场价："+"¥" + good.originPrice);
                vd.referPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            }else {
                vd.referPriceText.setVisibility(View.GONE);
            }
            // Only the image takes the tap. An empty url removes a listener left from an earlier
            // binding of this recycled holder.
            if (!TextUtils.isEmpty(good.url)){
                vd.goodImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonWebviewActivity.launch(getContext(), good.url, "", false);
                    }
                });
            }else {
                vd.goodImage.setOnClickListener(null);
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            GoodsViewHolder mHolder = new GoodsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itemview_subject_good, null));
            return mHolder;
        }

        public class GoodsViewHolder extends RecyclerView.ViewHolder {
            public AutoLoadImageView goodImage;
            public TextView typeText;
            public TextView nameText;
            public TextView priceText;
            public TextView referPriceText;
            public GoodsViewHolder(View itemView) {
                super(itemView);
                goodImage = (AutoLoadImageView) itemView.findViewById(R.id.ivGoodImg);
                typeText = (TextView) itemView.findViewById(R.id.ivGoodType);
                nameText = (TextView) itemView.findViewById(R.id.tvGoodName);
                priceText = (TextView) itemView.findViewById(R.id.tvGoodPrice);
                referPriceText = (TextView) itemView.findViewById(R.id.tvGoodReferPrice);
                // The loading drawable is set once per holder, when the holder is created, and
                // applies to every later load.
                goodImage.setLoadingDrawable(R.drawable.bg_loading_transparent_grey_image);
            }
        }

        /**
         * Tags 1, 2 and 3 each get their own label text, and any other value hides the label. The
         * label is made visible first, so a holder that was hidden for an earlier item shows
         * again.
         */
        private void setTagText(TextView typeText, Goods good){
            typeText.setVisibility(View.VISIBLE);
            if (good.tag == 1){
                typeText.setText("热卖");
            }else if (good.tag == 2){
                typeText.setText("实惠");
            }else if (good.tag == 3){
                typeText.setText("新品");
            }else {
                typeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The picture is shown only when titlePicId is positive and getTitlePicUrl returns a non-empty
     * string; in every other case it is hidden. For example, a titlePicId of 0 hides the picture
     * without asking for a URL.
     */
    private void loadTitlePic(EquipModule module){
        if (module.titlePicId > 0){
            String titlePicUrl = module.getTitlePicUrl();
            if (!TextUtils.isEmpty(titlePicUrl)){
                ImageLoadUtil.loadImageIntoView(getContext(), titleImage, titlePicUrl, 0, 0, 400, 400);
                titleImage.setVisibility(View.VISIBLE);
            }else {
                titleImage.setVisibility(View.GONE);
            }
        }else {
            titleImage.setVisibility(View.GONE);
        }
    }
}
