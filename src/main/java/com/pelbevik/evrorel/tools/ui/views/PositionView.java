/*
 * A RelativeLayout compound view that inflates a place label and a shooting-time line, and fills
 * the label from a city id, a SiteInfo, or a reverse-geocoded position. For a SiteInfo, the label
 * is tried in this order: site name plus city name, site name plus a region looked up by cityId,
 * then an asynchronous geocode of pos. The siteInfo field is shared by the click handler, which
 * opens AddressPolmerizationActivity with it, and by the geocode callbacks, which ignore results
 * once a different SiteInfo has been set.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.Pos;
import com.pelbevik.android.entity.input.SiteInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.ui.activity.AddressPolmerizationActivity;
import com.pelbevik.evrorel.tools.utils.ColorUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.RegionUtil;
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;
import com.evrorel.common.region.Region;
import com.evrorel.common.region.RegionManager;
import app.util.DateUtil;
import app.util.GeoUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PositionView extends RelativeLayout {

    private TextView nameView;
    private TextView timeView;

    /**
     * Last value passed to updateSiteInfo; it stays null until then, so a click before that passes
     * null to the activity.
     */
    private SiteInfo siteInfo;
    private Context context;

    public PositionView(Context context) {
        this(context, null);
    }

    public PositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();

    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.item_position, this);
        nameView = (TextView) findViewById(R.id.position_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        // The time line stays hidden until setShootingTime gets a positive date whose formatted
        // text is non-empty.
        timeView.setVisibility(GONE);
        nameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressPolmerizationActivity.start(context, siteInfo, 0);
            }
        });

        // Calling mutate lets the tint apply to this copy without changing other drawables loaded
        // from the same resource.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_dynamic_location).mutate();
        drawable = TintDrawableUtil.tintDrawable(drawable, ColorUtil.getColorStateList(context, R.color.gray_444444));
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its intrinsic
        // size; without this it could draw with empty bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        nameView.setCompoundDrawables(drawable, null, null, null);
        nameView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp_5));
    }

    /**
     * Type 5 removes the background and disables clicks; any other value restores the rounded
     * background and enables them. setData(long) always passes 5.
     */
    private void setSiteInfoViewBg(int type) {
        //类型为5时不可点击，其它类型可以点击
        if (type == 5) {
            nameView.setBackgroundResource(0);
            nameView.setEnabled(false);
        } else {
            nameView.setBackgroundResource(R.drawable.bg_gray_fillet);
            nameView.setEnabled(true);
        }
    }

    /**
     * 设置拍摄时间
     *
     * @param date
     */
    public void setShootingTime(long date) {
        setVisibility(VISIBLE);
        // A date of 0 or less, or a date that formats to empty text, hides only the time line, not
        // the whole view.
        if (date > 0) {
            String dataStr = DateUtil.formatDate(date);
            if (!TextUtils.isEmpty(dataStr)) {
                timeView.setVisibility(VISIBLE);
                timeView.setText("拍摄于"+ dataStr);
            } else {
                timeView.setVisibility(GONE);
            }
        } else {
            timeView.setVisibility(GONE);
        }
    }

    /**
     * 设置地址名称
     *
     * @param cityId
     */
    public void setData(long cityId) {
        setVisibility(VISIBLE);
        setSiteInfoViewBg(5);
        if (cityId > 0) {
            nameView.setVisibility(VISIBLE);
            nameView.setText(RegionUtil.INSTANCE.getRegionNames((int) cityId, 2));
        } else {
            nameView.setVisibility(GONE);
        }
    }

    /**
     * 设置地址名称
     *
     * @param siteInfo
     */
    public void setData(SiteInfo siteInfo) {
        updateSiteInfo(siteInfo, 0);
    }
    /**
     * Example: siteName "X", empty cityName and cityId 0 shows "X" first, then resolveAddress may
     * replace it with "X·" plus the geocoded region. With an empty siteName, setSiteInfoViewBg is
     * skipped, so the clickable state stays as a previous call left it.
     */
    public void updateSiteInfo(SiteInfo siteInfo, int type) {
        setVisibility(VISIBLE);
        this.siteInfo = siteInfo;
        if (siteInfo != null) {
            nameView.setVisibility(VISIBLE);
            if (!TextUtil.isEmpty(siteInfo.siteName)) {
                setSiteInfoViewBg(type);
                if (!TextUtil.isEmpty(siteInfo.cityName)) {
                    nameView.setText(siteInfo.siteName + "·" + siteInfo.cityName);
                } else {
                    if (siteInfo.cityId > 0) {
                        Region region = RegionManager.getInstance().queryRegion(siteInfo.cityId);
                        nameView.setText(siteInfo.siteName + "·" + region.getName());
                    } else {
                        nameView.setText(siteInfo.siteName);
                        resolveAddress(siteInfo.siteName, siteInfo.pos);
                    }
                }
            } else {
                resolveAddress(null, siteInfo.pos);
            }
        } else {
            nameView.setVisibility(GONE);
        }
    }


    private void resolveAddress(@Nullable String address, Pos pos) {
        // A missing or invalid position hides the label, even the bare site name that was just
        // shown.
        if (pos == null || !GeoUtils.isValidCoordinate(pos.latitude, pos.longitude)) {
            nameView.setVisibility(GONE);
            return;
        }
        // A reference to the SiteInfo current at request time; the callbacks compare identity with
        // it to drop stale replies.
        final SiteInfo requested = siteInfo;
        ReverseGeocodeManager.INSTANCE.requestAddress(new LatLng(pos.latitude, pos.longitude, false), new GeocodeCallback() {
            @Override
            public void onError() {
                if (siteInfo != requested) {
                    return;
                }
                nameView.setVisibility(GONE);
            }

            @Override
            public void onSuccess(@NotNull QuaryLocationDetail.AddressInfo addressInfo) {
                // The region is looked up from the callback's province and city. The label is only
                // changed when that region has a name, and the change is posted to the view.
                final Region cityRegion = RegionManager.getInstance().queryRegion(addressInfo.province, addressInfo.city, "");
                if (cityRegion != null && !TextUtil.isEmpty(cityRegion.getName())) {
                    nameView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The SiteInfo is checked again inside the posted task, because it can
                            // change between posting and running.
                            if (siteInfo != requested) {
                                return;
                            }
                            // For a region in China, its id is written back into siteInfo.cityId,
                            // so a later updateSiteInfo with the same object takes the cityId
                            // lookup path instead of geocoding. Other regions show their country's
                            // name.
                            if (RegionUtil.isInChina(cityRegion)) {
                                if (siteInfo != null) {
                                    siteInfo.cityId = cityRegion.getId();
                                }
                                // When no site name was passed in, the geocoded landmarks text is
                                // used as the first part of the label.
                                nameView.setText((TextUtils.isEmpty(address) ? addressInfo.landmarks : address) + "·" + cityRegion.getName());
                            } else {
                                Region country = RegionUtil.queryCountry(cityRegion);
                                nameView.setText((TextUtils.isEmpty(address) ? addressInfo.landmarks : address) + "·" + country.getName());
                            }
                        }
                    });
                }
            }
        });
    }


}
