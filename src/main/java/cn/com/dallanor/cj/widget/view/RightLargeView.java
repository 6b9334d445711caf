/*
 * Builds a weather widget out of nested layouts, lets callers place individual items such as
 * icons, temperature, wind, air quality, alarm, rain text and location into three exposed slots,
 * then fetches data and fills those items in. The constructor builds the fixed skeleton. Each add
 * method creates its view at most once and keeps it in a field. show() finds a location from
 * configuration or from a device fix, searchCity() turns it into a city id, and show(String)
 * downloads the weather and updates only the item fields that are non-null. These steps share
 * nowLocation and the global location and url values, and a click opens a web activity only while
 * a global flag says none has been opened.
 */
package cn.com.dallanor.cj.widget.view;

import weather.sdk.widget.plugin.core.util.SdkGlobals;
import weather.sdk.widget.plugin.core.util.LocationHelper;
import weather.sdk.widget.plugin.core.util.DensityUtil;
import weather.sdk.widget.plugin.core.util.ListResultCallback;
import weather.sdk.widget.plugin.core.util.HttpClient;
import weather.sdk.widget.plugin.core.util.StringResultCallback;
import weather.sdk.widget.plugin.core.util.HourUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dallanor.cj.widget.bean.weather.Data;
import cn.com.dallanor.cj.widget.bean.weather.Search;
import cn.com.dallanor.cj.widget.bean.weather.SearchBasic;

import com.google.gson.Gson;
import com.pelbevik.evrorel.tools.R;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener, and implements ChangeBackInterface so a fetched background
 * bitmap can be handed to setBitmap; show(String) registers this instance with ChangeBackUtil just
 * before requesting that image.
 */
public class RightLargeView extends MyRelativeLayout implements View.OnClickListener, ChangeBackInterface {

    private final String TAG = "pluginDemo";
    private final int IV_WEATHER_ICON_ID = R.id.ivWeatherIcon;
    private final int TV_TEMP_ID = R.id.tvTemp;
    private final int TV_LOCATION_ID = R.id.tvLocation;
    private final int TV_AQI_NUM_ID = R.id.tv_AQI_NUM;
    private final int TV_COND_TXT_ID = R.id.tvCondTxt;
    private final int TV_AIR_QUR_ID = R.id.tvAirQur;
    private final int TV_WIND_ID = R.id.tvWind;
    private final int TV_HUM_ID = R.id.tvHum;
    private final int TV_ALARM_ID = R.id.tvAlarm;
    private final int IV_ALARM_ID = R.id.ivAlarm;
    private final int IV_WIND_ID = R.layout.activity_interphone;
    private final int IV_RAIN_ID = R.layout.dialog_add_tile_source;
    private final int TV_RAIN_TXT_ID = 2131532051;

    private MyImageView ivAlarm;
    private MyImageView ivRain;
    private MyImageView ivWeather;
    private MyImageView ivWind;
    private RelativeLayout rvAlarm;
    private RelativeLayout rvAlarmIcon;
    private RelativeLayout rvParent;

    /**
     * Given to the top-level horizontal container built in the constructor, which holds the left
     * column and the right slot.
     */
    private final int LEFT_ID = R.id.button_cancel;
    private final int RT_ID = R.id.button_ok;
    private final int RB_ID = R.id.button_clear;
    /**
     * Filled by casting the constructor's Context, so the view must be inflated or created with an
     * Activity, otherwise the cast throws ClassCastException; startActivity in onClick relies on
     * it.
     */
    private Activity context;
    private RightLargeView customView;
    private MyImageView backImage;
    private LinearLayout linearLayout;
    private LinearLayout rightLayout;
    private LinearLayout leftTopLayout;
    private LinearLayout leftBottomLayout;

    private TextView tvAlarm;
    private TextView tvAqi;
    private TextView tvAqiNum;
    private TextView tvAqiQlty;
    private TextView tvCondTxt;
    private TextView tvHum;
    private TextView tvLoc;
    private TextView tvTemp;
    private TextView tvWindSc;
    private TextView tvRainTxt;

    /**
     * Last measured size in pixels, refreshed by the global layout listener; both stay 0 until the
     * first layout pass.
     */
    private float mWidth = 0, mHeight = 0;

    /**
     * Stored by setViewGravity but applied to rvParent only inside show(), so it must be set
     * before show() runs to take effect.
     */
    private int gravity = Gravity.CENTER;
    /**
     * The four side paddings below are pixel values from setViewPadding and, like gravity, reach
     * the view only when show() applies them.
     */
    private int viewPadding;
    private int viewPaddingLeft;
    private int viewPaddingTop;
    private int viewPaddingRight;
    private int viewPaddingBottom;
    private int textColor = Color.WHITE;
    private String viewType = "horizontal";
    private String iconType = "b-";
    /**
     * Fallback place name shown by a location item created before any search succeeds; searchCity
     * overwrites it, and show(String) copies it into tvLoc.
     */
    private String nowLocation = "北京";
    /**
     * When true, show(String) requests a condition-specific background image; when false it only
     * sets backImage transparent.
     */
    private boolean defaultBack = true;

    public RightLargeView(Context context) {
        this(context, null);
    }

    public RightLargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("RtlHardcoded")
    public RightLargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast must happen before setStroke below, because setStroke uses context to convert
        // its corner radius from dp.
        this.context = (Activity) context;
        customView = this;

        // The listener is never removed, so mWidth and mHeight follow every layout pass rather
        // than only the first one.
        customView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWidth = customView.getWidth();
                mHeight = customView.getHeight();
            }
        });

        // Wrap-content width with full height, shared by the top-level container and both of its
        // children so they size to their items and span the full height.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        rvParent = new RelativeLayout(context);
        rvParent.setLayoutParams(layoutParams2);

        // Rounds the view's own background with a 5 dp radius, no fill and a 1 px white border;
        // rvParent is a child, so any background set on rvParent draws on top of this.
        setStroke(5, Color.TRANSPARENT, 1, Color.WHITE);

        backImage = new MyImageView(context);
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setId(LEFT_ID);

        rvParent.addView(linearLayout, layoutParams);
        rvParent.setGravity(Gravity.CENTER);

        rightLayout = new LinearLayout(context);
        // Zero height with weight 1 makes the top and bottom rows split the left column's height
        // equally, whatever the items inside them measure.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1);

        LinearLayout leftLayout = new LinearLayout(context);
        leftLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(leftLayout, layoutParams);

        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(rightLayout, layoutParams);

        leftTopLayout = new LinearLayout(context);
        leftTopLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.addView(leftTopLayout, layoutParams1);

        leftBottomLayout = new LinearLayout(context);
        leftBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.addView(leftBottomLayout, layoutParams1);

        // Only rvParent is attached to this view; backImage is created above but is not added to
        // any layout here.
        customView.addView(rvParent);
    }

    /**
     * The short overloads supply default paddings in dp: 3 on every side for text items and the
     * weather icon, and 1 left and right with 3 top and bottom for the alarm, rain and wind icons.
     */
    private void addRainDetail(LinearLayout linearLayout, int textSize, int color) {
        addRainDetail(linearLayout, textSize, color, 3, 3, 3, 3);
    }

    public void addAlarmIcon(LinearLayout linearLayout, int width) {
        addAlarmIcon(linearLayout, width, 1, 3, 1, 3);
    }

    public void addAlarmTxt(LinearLayout linearLayout, int textSize) {
        addAlarmTxt(linearLayout, textSize, 3, 3, 3, 3);
    }

    public void addAqiNum(LinearLayout linearLayout, int textSize) {
        addAqiNum(linearLayout, textSize, 3, 3, 3, 3);
    }

    public void addAqiQlty(LinearLayout linearLayout, int textSize) {
        addAqiQlty(linearLayout, textSize, 3, 3, 3, 3);
    }

    public void addAqiText(LinearLayout linearLayout, int textSize) {
        addAqiText(linearLayout, textSize, 3, 3, 3, 3);
    }

    public void addCond(LinearLayout linearLayout, int textSize, int color) {
        addCond(linearLayout, textSize, color, 3, 3, 3, 3);
    }

    public void addLocation(LinearLayout linearLayout, int textSize, int color) {
        addLocation(linearLayout, textSize, color, 3, 3, 3, 3);
    }

    public void addRainIcon(LinearLayout linearLayout, int width) {
        addRainIcon(linearLayout, width, 1, 3, 1, 3);
    }

    public void addTemp(LinearLayout linearLayout, int textSize, int color) {
        addTemp(linearLayout, textSize, color, 3, 3, 3, 3);
    }

    public void addWeatherIcon(LinearLayout linearLayout, int width) {
        addWeatherIcon(linearLayout, width, 3, 3, 3, 3);
    }

    public void addWind(LinearLayout linearLayout, int textSize, int color) {
        addWind(linearLayout, textSize, color, 3, 3, 3, 3);
    }

    public void addWindIcon(LinearLayout linearLayout, int width) {
        addWindIcon(linearLayout, width, 1, 3, 1, 3);
    }

    /**
     * The three slot getters hand out the containers that callers pass to the add methods, so the
     * caller decides where each item appears.
     */
    public LinearLayout getLeftBottomLayout() {
        return leftBottomLayout;
    }

    public LinearLayout getLeftTopLayout() {
        return leftTopLayout;
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    @Override
    public void onClick(View v) {
        if (!SdkGlobals.webOpened) {
            context.startActivity(new Intent(context, SdkWebViewActivity.class));
            SdkGlobals.webOpened = true;
        }

        v.getId();
    }

    /**
     * A non-empty argument goes through the search, which accepts a name or an "lng,lat" string;
     * an empty or null argument skips the search and reuses the city id that show(String) last
     * stored in the global location.
     */
    public void refreshData(String location) {
        if (!TextUtils.isEmpty(location))
            searchCity(location);
        else
            show(SdkGlobals.location);
    }

    /**
     * Colors rvParent, not the outer view, so it covers the stroked background from setStroke; a
     * later setBitmap call replaces this color.
     */
    public void setBackColor(int color) {
        rvParent.setBackgroundColor(color);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), getRoundCornerImage(bitmap, 10));
        rvParent.setBackground(drawable);
    }

    public void setDefaultBack(boolean defaultBack) {
        this.defaultBack = defaultBack;
    }

    /**
     * Padding values here are used as raw pixels, unlike the add methods, which convert their
     * padding arguments from dp.
     */
    public void setLayoutPadding(LinearLayout linearLayout, int left, int top, int right, int bottom) {
        linearLayout.setPadding(left, top, right, bottom);
    }

    /**
     * Only corners is converted from dp; strokeWidth is passed to setStroke as pixels. The
     * drawable goes on this outer view, so it sits beneath rvParent.
     */
    public void setStroke(int corners, int solidColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solidColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(DensityUtil.dpToPx(context, corners));
        drawable.setShape(GradientDrawable.RECTANGLE);
        customView.setBackground(drawable);
    }

    @SuppressLint("RtlHardcoded")
    public void setViewGravity(String gravity) {
        switch (gravity) {
            case "center":
                this.gravity = Gravity.CENTER;
                break;

            case "left":
                this.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;

            case "right":
                this.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;

            default:
                this.gravity = Gravity.CENTER;
                break;
        }
    }

    /**
     * The values are pixels and are applied only when show() runs; the separate viewPadding field
     * is not written here.
     */
    public void setViewPadding(int left, int top, int right, int bottom) {
        viewPaddingLeft = left;
        viewPaddingTop = top;
        viewPaddingRight = right;
        viewPaddingBottom = bottom;
    }

    /**
     * Read only when the alarm and air quality items are created, so the color must be set before
     * those add calls; items that take a color argument ignore it.
     */
    public void setViewTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Entry point after the items are added: it attaches the click listener and applies the stored
     * gravity and padding, then starts the lookup from the configured location, or from a device
     * location if none is configured.
     */
    public void show() {
        String location = WeatherConfig.getLocation();
        customView.setOnClickListener(customView);
        rvParent.setGravity(gravity);
        customView.setPadding(viewPaddingLeft, viewPaddingTop, viewPaddingRight, viewPaddingBottom);

        if (TextUtils.isEmpty(location)) {
            LocationHelper.requestLocation(context, new LocationHelper.LocationListener() {
                @Override
                public void onLocation(double lng, double lat) {
                    String text = "getLocationXY: " + lng + "," + lat;
                    // Keeps at most the first six characters of each coordinate's decimal text, e.g.
                    // 116.397428 becomes 116.39 and 39.909251 becomes 39.909.
                    String lngText = String.valueOf(lng);
                    String latText = String.valueOf(lat);
                    String lng2 = lngText.substring(0, Math.min(6, lngText.length()));
                    String lat2 = latText.substring(0, Math.min(6, latText.length()));
                    searchCity(lng2 + "," + lat2);
                }

                @Override
                public void onError(String msg) {
                    String text = "getLocationError: " + msg;
                }
            });
        } else {
            searchCity(location);
        }
    }

    /**
     * Each full add method follows the same pattern: convert paddings from dp to pixels, return
     * early if its field is already set so repeated calls never add a second copy, build the view,
     * wrap it in a parent with getViewParent and add the parent to the given container.
     */
    private void addRainDetail(LinearLayout linearLayout, int textSize, int color, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);

        if (tvRainTxt != null) return;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The placeholder rain text stays visible until show(String) replaces it with the
        // response's rain text, or with an empty string when the response has none.
        tvRainTxt = getTextView(context, TV_RAIN_TXT_ID, "最近两小时无降水", color);
        tvRainTxt.setTextSize(textSize);
        tvRainTxt.setPadding(left, top, right, bottom);

        linearLayout.addView(getViewParent(context, tvRainTxt), layoutParams);
    }

    public void addAlarmIcon(LinearLayout linearLayout, int width, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);

        if (ivAlarm != null) return;
        width = DensityUtil.dpToPx(context, width);
        // The slot width is the icon width plus both horizontal paddings, so the padding does not
        // shrink the icon; for example 20 dp with 1 dp sides at density 2 gives 40 + 2 + 2 = 44
        // px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width + left + right, LinearLayout.LayoutParams.MATCH_PARENT);
        // Starts with a fixed alarm image; show(String) swaps it for one chosen by getAlarmColor
        // from the alarm level, or hides it when there is no alarm.
        ivAlarm = getImage(context, IV_ALARM_ID, "https://apip.weatherdt.com/20200701/icon/a/blue.png");
        rvAlarmIcon = getViewParent(context, ivAlarm);
        rvAlarmIcon.setPadding(left, top, right, bottom);

        linearLayout.addView(rvAlarmIcon, layoutParams);
    }

    public void addAlarmTxt(LinearLayout linearLayout, int textSize, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);

        if (tvAlarm != null) return;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvAlarm = getTextView(context, TV_ALARM_ID, "", textColor);
        tvAlarm.setTextSize(textSize);
        tvAlarm.setPadding(left, top, right, bottom);

        // rvAlarm is kept, unlike most wrappers, because show(String) must hide or show the
        // wrapper together with the text so no padded empty box remains.
        rvAlarm = getViewParent(context, tvAlarm);
        linearLayout.addView(rvAlarm, layoutParams);
    }

    public void addAqiNum(LinearLayout linearLayout, int textSize, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);

        if (tvAqiNum != null) return;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Starts empty and is filled only when the response contains a non-empty AQI value.
        tvAqiNum = getTextView(context, TV_AIR_QUR_ID, "", textColor);
        tvAqiNum.setTextSize(textSize);
        tvAqiNum.setPadding(left, top, right, bottom);

        linearLayout.addView(getViewParent(context, tvAqiNum), layoutParams);
    }

    public void addAqiQlty(LinearLayout linearLayout, int textSize, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);

        if (tvAqiQlty != null) return;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvAqiQlty = getTextView(context, TV_AIR_QUR_ID, "", textColor);
        tvAqiQlty.setTextSize(textSize);
        tvAqiQlty.setPadding(left, top, right, bottom);

        linearLayout.addView(getViewParent(context, tvAqiQlty), layoutParams);
    }

    public void addAqiText(LinearLayout linearLayout, int textSize, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);

        if (tvAqi != null) return;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Fixed label text; show(String) never changes it, so it stays visible even when the AQI
        // values are absent.
        tvAqi = getTextView(context, TV_AIR_QUR_ID, "AQI", textColor);
        tvAqi.setTextSize(textSize);
        tvAqi.setPadding(left, top, right, bottom);

        linearLayout.addView(getViewParent(context, tvAqi), layoutParams);
    }

    public void addCond(LinearLayout linearLayout, int textSize, int color, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);

        if (tvCondTxt != null) return;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvCondTxt = getTextView(context, TV_COND_TXT_ID, "", color);
        tvCondTxt.setTextSize(textSize);
        tvCondTxt.setPadding(left, top, right, bottom);

        linearLayout.addView(getViewParent(context, tvCondTxt), layoutParams);
    }

    public void addLocation(LinearLayout linearLayout, int textSize, int color, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);

        if (tvLoc != null) return;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Seeded with nowLocation, which is the fallback name unless a search has already finished
        // before this call.
        tvLoc = getTextView(context, TV_LOCATION_ID, nowLocation, color);
        tvLoc.setTextSize(textSize);
        tvLoc.setPadding(left, top, right, bottom);

        linearLayout.addView(getViewParent(context, tvLoc), layoutParams);
    }

    public void addRainIcon(LinearLayout linearLayout, int width, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);

        // Here the width is converted before the duplicate check, which changes nothing in the
        // result, since the early return discards it.
        width = DensityUtil.dpToPx(context, width);
        if (ivRain != null) return;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width + left + right, LinearLayout.LayoutParams.MATCH_PARENT);
        ivRain = getImage(context, IV_RAIN_ID, "https://apip.weatherdt.com/20200701/app/hum.png");
        RelativeLayout rlHum = getViewParent(context, ivRain);
        rlHum.setPadding(left, top, right, bottom);

        linearLayout.addView(rlHum, layoutParams);
    }

    public void addTemp(LinearLayout linearLayout, int textSize, int color, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);

        if (tvTemp != null) return;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvTemp = getTextView(context, TV_TEMP_ID, "", color);
        tvTemp.setTextSize(textSize);
        tvTemp.setPadding(left, top, right, bottom);

        linearLayout.addView(getViewParent(context, tvTemp), layoutParams);
    }

    public void addWeatherIcon(LinearLayout linearLayout, int width, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);

        width = DensityUtil.dpToPx(context, width);
        if (ivWeather != null) return;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width + left + right, LinearLayout.LayoutParams.MATCH_PARENT);
        // Hours 6 through 18 inclusive pick the day suffix "d" and all other hours "n"; for
        // example 18:45 gives day and 19:00 gives night. The first image uses a fixed condition
        // code until data arrives.
        long hour = HourUtil.getHour();
        String icon;
        if (hour >= 6 && hour <= 18) {
            icon = "d";
        } else {
            icon = "n";
        }
        ivWeather = getImage(context, IV_WEATHER_ICON_ID, "https://apip.weatherdt.com/20200701/icon/c/100" + icon + ".png");
        RelativeLayout rlWeatherIcon = getViewParent(context, ivWeather);
        rlWeatherIcon.setPadding(left, top, right, bottom);

        linearLayout.addView(rlWeatherIcon, layoutParams);
    }

    public void addWind(LinearLayout linearLayout, int textSize, int color, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);

        if (tvWindSc != null) return;
        // Placeholder wind level text, replaced by the response's wind scale followed by the same
        // suffix.
        tvWindSc = getTextView(context, TV_WIND_ID, "2级", color);
        tvWindSc.setTextSize(textSize);
        tvWindSc.setPadding(left, top, right, bottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.addView(getViewParent(context, tvWindSc), layoutParams);
    }

    public void addWindIcon(LinearLayout linearLayout, int width, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);

        if (ivWind != null) return;
        width = DensityUtil.dpToPx(context, width);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width + left + right, LinearLayout.LayoutParams.MATCH_PARENT);
        ivWind = (getImage(context, R.layout.activity_interphone, "https://apip.weatherdt.com/20200701/icon/w/wind.png"));
        RelativeLayout rlWind = getViewParent(context, ivWind);
        rlWind.setPadding(left, top, right, bottom);

        linearLayout.addView(rlWind, layoutParams);
    }

    private void searchCity(String location) {
        // Search parameters use a separate search key from the data request in show(String); only
        // the first basic entry of the first result is used below.
        HashMap<String, String> searchMap = new HashMap<>();
        searchMap.put("location", location);
        searchMap.put("lang", "zh");
        searchMap.put("group", "cn");
        searchMap.put("number", "3");
        searchMap.put("key", WeatherConfig.getSearchKey());
        HttpClient.getInstance().request("https://search.heweather.net/sdk/find", searchMap, Search.class, new ListResultCallback<Search>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess(List<Search> data) {
                // The result list must hold at least one element; an empty list makes get(0) throw
                // IndexOutOfBoundsException before the fallback branch is reached.
                List<SearchBasic> basic = data.get(0).getBasic();
                if (basic != null && basic.size() > 0) {
                    SearchBasic searchBasic = basic.get(0);
                    // Picks the display name in order of preference: the location, then the parent
                    // city, then the administrative area, which is used even if empty.
                    if (!TextUtils.isEmpty(searchBasic.getLocation())) {
                        nowLocation = searchBasic.getLocation();
                    } else if (!TextUtils.isEmpty(searchBasic.getParent_city())) {
                        nowLocation = searchBasic.getParent_city();
                    } else {
                        nowLocation = searchBasic.getAdmin_area();
                    }

                    // Every "CN" in the id is removed, for example "CN123456789" becomes
                    // "123456789", and the remaining id drives both the data request and the
                    // global page address.
                    String cid = searchBasic.getCid().replace("CN", "");
                    show(cid);
                    SdkGlobals.url = "https://apip.weatherdt.com/sdk/weather.html?location=" + cid;
                    String text = "getSearchSuccess : " + cid;
                } else {
                    // With no match the fixed fallback name and fixed id are used, so the widget
                    // still shows data.
                    nowLocation = "北京";
                    show("101010100");
                    SdkGlobals.url = "https://apip.weatherdt.com/sdk/weather.html?location=" + "101010100";
                }
            }
        });
    }

    public void show(String location) {
        // Stored before the request, so refreshData with an empty argument can repeat the same id
        // even if this request fails.
        SdkGlobals.location = location;
        LocationHelper.reset();
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("location", location);
        stringStringHashMap.put("key", WeatherConfig.getKey());
        HttpClient.getInstance().request("https://apip.weatherdt.com/v2/plugin/data/sdk",
                stringStringHashMap,
                new StringResultCallback() {
                    @Override
                    public void onError(Throwable e) {
                        String text = "onError: " + e;
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(String s) {
                        String text = "onSuccess: " + s;

                        Gson gson = new Gson();
                        // Nothing is updated unless the parsed status equals "ok" ignoring case;
                        // the air quality block may be missing, but now is read without a null
                        // check and must be present.
                        Data data = gson.fromJson(s, Data.class);
                        if ("ok".equalsIgnoreCase(data.getStatus())) {
                            Data.AirNowCityBean air_now_city = data.getAir_now_city();
                            Data.NowBean now = data.getNow();
                            List<Data.AlarmBean> alarm = data.getAlarm();

                            String aqi = air_now_city != null ? air_now_city.getAqi() : null;
                            String qlty = air_now_city != null ? air_now_city.getQlty() : null;
                            String cond_code = now.getCond_code();
                            String cond_txt = now.getCond_txt();
                            String pcpn = now.getPcpn();
                            String temp = now.getTmp();
                            String windDir = now.getWind_dir();
                            String windSc = now.getWind_sc();
                            Data.RainBean rain = data.getRain();
                            String rainTxt = "";
                            if (rain != null)
                                rainTxt = rain.getTxt();

                            // Only the first alarm is shown, as its level plus the warning suffix
                            // and in a level-dependent color; wrappers and views are toggled
                            // together so a hidden alarm leaves no empty padded space.
                            if (alarm != null && alarm.size() > 0) {
                                Data.AlarmBean alarmBean = alarm.get(0);
                                String alarmLevel = alarmBean.getLevel();
                                String alarmType = alarmBean.getType();
                                if (tvAlarm != null) {
                                    tvAlarm.setText(alarmLevel + "预警");
                                    tvAlarm.setTextColor(getAlarmTextColor(alarmLevel));
                                    rvAlarm.setVisibility(View.VISIBLE);
                                    tvAlarm.setVisibility(View.VISIBLE);
                                }

                                if (ivAlarm != null) {
                                    ivAlarm.setImageURL("https://apip.weatherdt.com/20200701/icon/a/" + getAlarmColor(alarmLevel) + ".png");
                                    rvAlarmIcon.setVisibility(View.VISIBLE);
                                    ivAlarm.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (tvAlarm != null) {
                                    rvAlarm.setVisibility(View.GONE);
                                    tvAlarm.setVisibility(View.GONE);
                                }

                                if (ivAlarm != null) {
                                    rvAlarmIcon.setVisibility(View.GONE);
                                    ivAlarm.setVisibility(View.GONE);
                                }
                            }

                            if (ivWind != null) {
                                // The two listed direction texts get fixed non-directional images;
                                // every other text uses the arrow image rotated by getWindAngle. A
                                // null direction throws NullPointerException at this switch.
                                switch (windDir) {
                                    case "无持续风向":
                                        ivWind.setImageURL("https://apip.weatherdt.com/20200701/icon/w/no-direction.png");
                                        break;

                                    case "旋转风":
                                        ivWind.setImageURL("https://apip.weatherdt.com/20200701/icon/w/rotate.png");
                                        break;

                                    default:
                                        ivWind.setImageURL("https://apip.weatherdt.com/20200701/icon/w/wind.png", getWindAngle(windDir));
                                        break;
                                }
                            }

                            if (tvRainTxt != null)
                                tvRainTxt.setText(rainTxt);

                            String icon;
                            // Recomputed when the response arrives, with the same 6 to 18 rule as
                            // addWeatherIcon, so the suffix matches the time of the update.
                            long hour = HourUtil.getHour();
                            if (hour >= 6 && hour <= 18) {
                                icon = "d";
                            } else {
                                icon = "n";
                            }
                            if (ivWeather != null)
                                if (WeatherConfig.DEFAULT_ICON) {
                                    ivWeather.setImageURL("https://apip.weatherdt.com/20200701/icon/c/" + cond_code + icon + ".png");
                                } else {
                                    ivWeather.setImageBitmap(getImageFromAssetsFile(context, cond_code + icon + ".png"));
                                }

                            if (backImage != null)
                                if (defaultBack) {
                                    ChangeBackUtil.setRLBackInterface(RightLargeView.this);
                                    backImage.getBitmap("https://apip.weatherdt.com/20200701/bg/app/" + cond_code + icon + ".png");
                                } else {
                                    backImage.setBackgroundColor(Color.TRANSPARENT);
                                }

                            // The temperature text gets a degrees Celsius suffix, for example "23"
                            // becomes "23℃".
                            if (tvTemp != null)
                                tvTemp.setText(temp + "℃");

                            // The quality text and the AQI number are both colored by
                            // getAirAqiBack from the quality text; when either value is empty its
                            // view keeps its previous text and color.
                            if (tvAqiQlty != null && !TextUtils.isEmpty(qlty)) {
                                tvAqiQlty.setText(qlty);
                                tvAqiQlty.setTextColor(getAirAqiBack(qlty));
                            }

                            if (tvAqiNum != null && !TextUtils.isEmpty(aqi)) {
                                tvAqiNum.setText(aqi);
                                tvAqiNum.setTextColor(getAirAqiBack(qlty));
                            }

                            if (tvWindSc != null)
                                tvWindSc.setText(windSc + "级");

                            if (tvCondTxt != null)
                                tvCondTxt.setText(cond_txt);

                            // Uses nowLocation as last set by searchCity; when refreshData skips
                            // the search, the name from the previous search remains.
                            if (tvLoc != null)
                                tvLoc.setText(nowLocation);
                        }
                    }
                });
    }
}
