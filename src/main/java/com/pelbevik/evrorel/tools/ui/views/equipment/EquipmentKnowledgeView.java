/*
 * Shows one knowledge article in the equipment mall. setData pulls the "knowledge" entry from a
 * module's data map and turns it into an ArticleInfo through JsonUtil. It then fills a picture,
 * title, content and two click targets that initView inflated and bound. Both constructors run
 * initView before any setData, so the view fields are set when setData uses them. Image loads
 * report back through the shared picTarget, and the click listeners open CommonWebviewActivity
 * with either the module's moreUrl or the article's url.
 */
package com.pelbevik.evrorel.tools.ui.views.equipment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.equipment.ArticleInfo;
import com.pelbevik.android.entity.input.equipment.EquipModule;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * 装备商城——装备知识
 */

public class EquipmentKnowledgeView extends LinearLayout {

    private Context context;
    private ImageView picView;
    private TextView titleView;
    private TextView contentView;
    private TextView moreView;
    private LinearLayout partLayout;

    /**
     * One Target instance is reused by every setData call. A loaded bitmap replaces the picture,
     * while a null bitmap or a failed load leaves whatever picView already shows.
     */
    private Target picTarget  = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (bitmap != null){
                picView.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };
    public EquipmentKnowledgeView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public EquipmentKnowledgeView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * Returns without changes for a null module, a null data map or an entry that parses to null.
     * An empty title or content leaves the text from an earlier call in place, unlike the picture
     * and both listeners, which are reset on every call.
     */
    public void setData(final EquipModule module){
        if (module != null && module.data != null){
            String json = JsonUtil.getJsonString(module.data.get("knowledge"));
            final ArticleInfo info = JsonUtil.readClass(json, ArticleInfo.class);
            if (info != null){
                // A picId of zero or less clears the picture with resource 0 instead of loading.
                // Otherwise the article's picture URL is requested scaled to 400 by 400.
                if (info.picId > 0){
                    ImageLoadUtil.loadBitmapScale(context,info.getPicUrl(), 400, 400,picTarget);
                }else {
                    picView.setImageResource(0);
                }
                if (!TextUtils.isEmpty(info.title)){
                    titleView.setText(info.title);
                }
                // A later module or article with no URL clears the earlier listener.
                if (!TextUtils.isEmpty(module.moreUrl)){
                    moreView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonWebviewActivity.launch(context, module.moreUrl, "", false);
                        }
                    });
                } else {
                    moreView.setOnClickListener(null);
                }
                if (!TextUtils.isEmpty(info.content)){
                    contentView.setText(info.content);
                }
                // Tapping the whole part layout opens the article's own url, while moreView opens
                // the module-level moreUrl. The listeners capture the final module and info, so
                // each tap uses the values from the latest setData that installed it.
                if (!TextUtils.isEmpty(info.url)){
                    partLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonWebviewActivity.launch(context, info.url, "", false);
                        }
                    });
                } else {
                    partLayout.setOnClickListener(null);
                }
            }
        }
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.itemview_equipment_knowledge, this);
        partLayout = (LinearLayout)findViewById(R.id.knowledge_part);
        picView = (ImageView)findViewById(R.id.equip_knowledge_img);
        titleView = (TextView)findViewById(R.id.equip_knowledge_title);
        contentView = (TextView)findViewById(R.id.equip_knowledge_content);
        moreView = (TextView)findViewById(R.id.equip_knowledge_more);
    }
}
