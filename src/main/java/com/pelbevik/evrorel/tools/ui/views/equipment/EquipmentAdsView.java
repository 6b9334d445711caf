/*
 * Shows one advertising image inside a frame inflated from the ad item layout. setData reads the
 * "icon" entry of the module's data map into an Icon, then calls loadImage. It adds a click
 * listener only when the icon has a url. loadImage either hands the icon's file url to the scaled
 * bitmap loader, with imageTarget as receiver, or sizes the image to full screen width by half
 * that width and shows a placeholder. ratio is a standalone helper that no code here calls.
 */
package com.pelbevik.evrorel.tools.ui.views.equipment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelbevik.android.entity.input.equipment.EquipModule;
import com.pelbevik.android.entity.input.equipment.Icon;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.squareup.picasso.Target;

import java.math.BigDecimal;

public class EquipmentAdsView extends FrameLayout{
    Context context;
    ImageView iconView;
    Icon icon;
    int screenWidth = 0;
    int placeholderHeight = 0;

    /**
     * Held in a field so the load target stays strongly referenced while a load runs, since
     * Picasso keeps targets only weakly.
     */
    private Target imageTarget = new ImageTarget(this);

    public EquipmentAdsView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }
    public EquipmentAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.itemview_ads_view, this);
        iconView=(ImageView)findViewById(R.id.equip_ads_img);
        screenWidth = App.app.getScreenWidth();
        // A 2:1 placeholder box: on a 1080 px wide screen this gives 540 px.
        placeholderHeight = (int) (screenWidth / 2.0F);
    }

    public void setData(EquipModule module) {
        if (module != null) {
            // The map entry is serialized back to a JSON string and then read as an Icon. A null
            // module leaves the previous image and listener in place.
            String iconStr = JsonUtil.getJsonString(module.data.get("icon"));
            icon = JsonUtil.readClass(iconStr, com.pelbevik.android.entity.input.equipment.Icon.class);
            if (icon!=null){
                loadImage();
                // An icon without a url clears the listener, so a listener left from an earlier
                // setData call cannot fire for this icon.
                if (!TextUtils.isEmpty(icon.url))
                    iconView.setOnClickListener(new IconClickListener(this));
                else
                    iconView.setOnClickListener(null);
            }
        }
    }

    private void loadImage(){
        if (icon==null)
            return;
        String url = icon.fileDto.fileLoadUrl((byte) 92);
        // An empty url takes the placeholder branch instead of starting a load.
        if (!TextUtils.isEmpty(url))
            ImageLoadUtil.loadBitmapScale(context, url, 1000, 1000, imageTarget);
        else {
            // The cast holds because the image comes from a layout inflated into this FrameLayout.
            FrameLayout.LayoutParams layoutParams = (LayoutParams) iconView.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = placeholderHeight;
            iconView.setLayoutParams(layoutParams);
            iconView.setImageResource(R.drawable.icon_loading_trans_medium);
        }

    }

    public  float ratio(int x, int y) {
        BigDecimal a = new BigDecimal(x);
        BigDecimal b = new BigDecimal(y);
        // Divides x by y and rounds half up to two decimals: ratio(2, 3) gives 0.67 and ratio(1,
        // 3) gives 0.33. A y of zero throws ArithmeticException.
        BigDecimal c = a.divide(b, 2, BigDecimal.ROUND_HALF_UP);
        return c.floatValue();
    }
}
