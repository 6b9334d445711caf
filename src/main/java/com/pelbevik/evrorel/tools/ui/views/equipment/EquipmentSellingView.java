/*
 * Shows two tappable banner images, one for a best-selling entry and one for a newest entry, each
 * parsed from the module's data map into an Icon. For each icon, setData builds an image URL from
 * its fileDto and loads it scaled through ImageLoadUtil into a Target that writes the bitmap into
 * the matching ImageView. It also sets or clears a click listener that opens the icon's url in
 * CommonWebviewActivity. The newest icon is handled only when the best-selling icon parsed, so a
 * module without a usable "sellbestIcon" leaves both images unchanged.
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

import com.pelbevik.android.entity.input.equipment.EquipModule;
import com.pelbevik.android.entity.input.equipment.Icon;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * 装备商城——热销最新
 */

public class EquipmentSellingView extends LinearLayout {

    private Context context;
    private ImageView hotImage;
    private ImageView latestImage;
    public EquipmentSellingView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public EquipmentSellingView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * A null module changes nothing. Each call reparses both icons, and each slot's image and
     * listener are reset from the icon actually present rather than merged with earlier state.
     */
    public void setData(EquipModule module){
        if (module != null){
            String typeJson = JsonUtil.getJsonString(module.data.get("sellbestIcon"));
            final Icon img = JsonUtil.readClass(typeJson, Icon.class);
            if (img != null){
                // Stays null when fileDto is missing, so the empty check below clears the image
                // instead of loading.
                String style1 = null;
                if (img.fileDto != null){
                    // Asks fileDto for its load URL with the byte style 92; the newest icon uses
                    // the same style.
                    style1 = img.fileDto.fileLoadUrl((byte) 92);
                }
                if (!TextUtils.isEmpty(style1)){
                    // Both dimensions of the load use ImageLoadUtil.ImageSize2ofScreen. A new
                    // anonymous Target is made on each call, and a null bitmap or a failed load
                    // leaves hotImage showing its earlier content.
                    ImageLoadUtil.loadBitmapScale(getContext(),style1, ImageLoadUtil.ImageSize2ofScreen, ImageLoadUtil.ImageSize2ofScreen,new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            if (bitmap != null){
                                hotImage.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
                }else {
                    hotImage.setImageResource(0);
                }

                // An icon without a url clears any earlier listener.
                if (!TextUtils.isEmpty(img.url)){
                    hotImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonWebviewActivity.launch(context, img.url, "", false);
                        }
                    });
                } else {
                    hotImage.setOnClickListener(null);
                }

                // Read inside the hot-icon branch, so this part runs only when sellbestIcon parsed
                // to a non-null Icon.
                String newestJson = JsonUtil.getJsonString(module.data.get("newestIcon"));
                final Icon latestImg = JsonUtil.readClass(newestJson, Icon.class);
                // A missing newest icon leaves latestImage and its listener as an earlier call set
                // them.
                if (latestImg != null){
                    String style = null;
                    if (latestImg.fileDto != null){
                        style = latestImg.fileDto.fileLoadUrl((byte) 92);
                    }
                    if (!TextUtils.isEmpty(style)){
                        ImageLoadUtil.loadBitmapScale(getContext(),style, ImageLoadUtil.ImageSize2ofScreen, ImageLoadUtil.ImageSize2ofScreen,new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                if (bitmap != null){
                                    latestImage.setImageBitmap(bitmap);
                                }
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });
                    }else {
                        latestImage.setImageResource(0);
                    }

                    // Follows the same rule as the hot image. A non-empty url installs a listener
                    // capturing latestImg, and an empty one removes any earlier listener.
                    if (!TextUtils.isEmpty(latestImg.url)){
                        latestImage.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CommonWebviewActivity.launch(context, latestImg.url, "", false);
                            }
                        });
                    } else {
                        latestImage.setOnClickListener(null);
                    }
                }
            }
        }
    }

    /**
     * Called from both constructors before any setData, so hotImage and latestImage are bound when
     * the load callbacks fire.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.itemview_selling_view, this);
        hotImage = (ImageView)findViewById(R.id.iv_hot_selling_img);
        latestImage = (ImageView)findViewById(R.id.iv_latest_selling_img);

    }
}
