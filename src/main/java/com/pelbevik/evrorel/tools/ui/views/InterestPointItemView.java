/*
 * Shows one interest point as a card with a photo, name, address and coordinates, or shows a
 * message in their place. bind records the point and its type, fills the card only for type 0 with
 * data, and otherwise shows the message area. onClick later reads the same recorded point and
 * type, and either opens the point's detail screen for type 0 or shows a toast for other types.
 * Clicks are taken only on the type part of the card.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicInterestPointInfo;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.CloudInterestPointDetailActivity;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import app.toast.ToastManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class InterestPointItemView extends RoundAngleFrameLayout implements View.OnClickListener {
    private Context context;
    private AutoLoadImageView imageView;
    private TextView nameView;
    private TextView addressView;
    private TextView coordinateView;
    private TextView extraView;
    private TextView messageView;
    private Drawable drawable;

    private LinearLayout trackContainer;
    private LinearLayout itemTypeLayout;


    /**
     * Written by every bind call, even one that returns false, and read by onClick.
     */
    private DynamicInterestPointInfo pointInfo;
    private byte pointType;
    /**
     * Width and height requested when the photo is loaded.
     */
    private int imageSize = 140;

    public InterestPointItemView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public InterestPointItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_interesting_item_view, this);
        itemTypeLayout = findViewById(R.id.ll_item_type_part);
        itemTypeLayout.setOnClickListener(this);
        imageView = findViewById(R.id.iv_photo);
        nameView = findViewById(R.id.tv_name);
        addressView = findViewById(R.id.tv_address);
        coordinateView = findViewById(R.id.tv_coordinate);
		extraView = findViewById(R.id.tv_extra_info);
		// The extra info line starts hidden, and no method here shows it.
		extraView.setVisibility(View.GONE);
        messageView = findViewById(R.id.tvNoData);

        trackContainer = findViewById(R.id.llTrackContainer);
    }


    /**
     * Only type 0 with non-null info fills the card and returns true. Type 1 shows the deleted
     * message and keeps the type part visible. Any other case hides the type part and leaves the
     * message text as it was. On false, pointInfo and pointType still take the given values, and
     * onClick reads those.
     */
    public boolean bind(DynamicInterestPointInfo info, byte type) {
        itemTypeLayout.setVisibility(VISIBLE);
        if (info == null || type != 0) {
            pointInfo = info;
            pointType = type;
            trackContainer.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            if (type == 1) {
                messageView.setText("该兴趣点已被删除");
            } else {
                itemTypeLayout.setVisibility(GONE);
            }
            return false;
        }

        pointInfo = info;
        pointType = type;

        trackContainer.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);

        imageView.loadScaledImage(info.url, imageSize, imageSize);
        nameView.setText(""+info.name);

        //地址前面的图标
        drawable = context.getResources().getDrawable(R.mipmap.ic_local_logo);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        addressView.setCompoundDrawables(drawable, null, null, null);

        //地址
        if (info.address != null) {
            addressView.setText(""+info.address);
        } else if (info.address == null) {
            addressView.setText(""+info.name);
        }
        //经纬度前面的图标
        drawable = context.getResources().getDrawable(R.mipmap.ic_interest_local);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        coordinateView.setCompoundDrawables(drawable, null, null, null);

        //经纬度
        coordinateView.setText(LatlonUtil.transToEWNS(info.latitude, info.longitude, true, "   "));
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_item_type_part: {
                // Nothing happens until bind has been given a point.
                if (pointInfo == null) {
                    return;
                }
                // Type 0 opens the detail activity for this point's id with self set to false. The
                // callback fills the start intent and returns null.
                if (pointType == 0) {
                    CloudInterestPointDetailActivity.Companion.start(context, new Function2<CloudInterestPointDetailActivity.IntentOptions, Intent, Unit>() {
                        @Override
                        public Unit invoke(CloudInterestPointDetailActivity.IntentOptions setter, Intent intent) {
                            setter.setPointId(intent, pointInfo.interestPointId);
                            setter.setSelf(intent, false);
                            return null;
                        }
                    });
                } else if (pointType == 1) {
                    // Type 1 repeats the deleted message as a toast, and any other type reports
                    // 数据异常.
                    ToastManager.showText("该兴趣点已被删除", false);
                } else {
                    ToastManager.showText("数据异常", false);
                }

            }
            break;
            default:
                break;
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        if (!clickable) {
            if (itemTypeLayout != null) {
                itemTypeLayout.setClickable(false);
            }

        }
    }
}
