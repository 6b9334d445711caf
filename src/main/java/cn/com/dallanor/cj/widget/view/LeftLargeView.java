/*
 * Builds a weather card view and fills it from network data. The constructor lays out a stroked,
 * rounded frame holding a horizontal row made of a left block and a right column, which is split
 * into a top and a bottom row. Callers fetch those rows through the getters and pass them to the
 * add* methods, and each of those methods creates its view at most once. show() resolves a
 * location, either configured or from device coordinates, and hands it to searchCity, which picks
 * a display name and city id and calls show(String). show(String) fetches weather JSON, parses it
 * with Gson, and updates only the views that were added. Style setters are read when views are
 * created or when show() runs, so they must be called before those steps.
 */
package cn.com.dallanor.cj.widget.view;

import weather.sdk.plugin.widget.core.common.SdkGlobals;
import weather.sdk.plugin.widget.core.common.LocationHelper;
import weather.sdk.plugin.widget.core.common.DensityUtil;
import weather.sdk.plugin.widget.core.common.ListResultCallback;
import weather.sdk.plugin.widget.core.common.HttpClient;
import weather.sdk.plugin.widget.core.common.StringResultCallback;
import weather.sdk.plugin.widget.core.common.HourUtil;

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
 * The card is a MyRelativeLayout. It also acts as its own click listener, and as the
 * ChangeBackInterface target that receives background bitmaps.
 */
public class LeftLargeView extends MyRelativeLayout implements View.OnClickListener, ChangeBackInterface {

    private final String TAG = "pluginDemo";

    /**
     * Resource ids handed to getTextView and getImage when each child view is created.
     */
    private final int IV_WEATHER_ICON_ID = R.id.iv_weather_icon_img;
    private final int TV_TEMP_ID = R.id.tv_temp_id;
    private final int TV_LOCATION_ID = R.id.tv_location_id;
    private final int TV_AQI_NUM_ID = R.id.tv_aqi_num_id;
    private final int TV_COND_TXT_ID = R.id.tv_cond_txt_id;
    private final int TV_AIR_QUR_ID = R.id.tv_air_qur_id;
    private final int TV_WIND_ID = R.id.tv_wind_id;
    private final int TV_HUM_ID = R.id.tv_hum_id;
    private final int TV_ALARM_ID = R.id.tv_alarm_id;

    private final int IV_ALARM_ID = R.id.iv_alarm_id;
    private final int IV_WIND_ID = R.layout.activity_interphone;
    private final int IV_RAIN_ID = R.layout.dialog_add_tile_source;

    /**
     * Id set on the outer horizontal row. The right-side rows get no ids in this file.
     */
    private final int LEFT_ID = R.id.left_layout_id;
    private final int RT_ID = R.id.right_top_layout;
    private final int RB_ID = R.id.right_bottom_layout;
    /**
     * Updated on every global layout pass by the listener registered in the constructor. Both stay
     * 0 until the first layout has run.
     */
    private float mWidth = 0;
    private float mHeight = 0;
    private RelativeLayout rvParent;
    private MyImageView backImage;
    /**
     * The constructor casts the incoming Context to Activity, so the view must be created with an
     * Activity context or construction fails with ClassCastException. The Activity is also used to
     * start the web page in onClick.
     */
    private Activity context;
    private int gravity = Gravity.CENTER;

    private int viewPadding = 0;
    private int viewPaddingLeft = 0;
    private int viewPaddingTop = 0;
    private int viewPaddingRight = 0;
    private int viewPaddingBottom = 0;

    private TextView tvTemp;
    private TextView tvLoc;
    private TextView tvAqiNum;
    private TextView tvCondTxt;
    private TextView tvAqiQlty;
    private TextView tvWindSc;
    private TextView tvHum;
    private TextView tvAlarm;
    private TextView tvAqi;
    private MyImageView ivWeather;
    private MyImageView ivAlarm;
    private TextView tvRainTxt;

    private LinearLayout linearLayout;
    private LinearLayout leftLayout;
    private LinearLayout rightTopLayout;
    private LinearLayout rightBottomLayout;
    private MyImageView ivRain;

    private int textColor = Color.WHITE;
    private String viewType = "horizontal";
    private String iconType = "b-";
    /**
     * Alias of this, used in the constructor and setters so calls read the same inside anonymous
     * listeners.
     */
    private LeftLargeView customView;

    /**
     * Wrappers around the alarm text and the alarm icon. show(String) toggles the wrappers as well
     * as the inner views; otherwise the fixed-width padded slot would stay visible when there is
     * no alarm.
     */
    private RelativeLayout rvAlarm;
    private RelativeLayout rvAlarmIcon;

    private MyImageView ivWind;
    /**
     * Initial display name, used by addLocation as placeholder text. searchCity overwrites it, and
     * show(String) copies whatever value it holds into tvLoc.
     */
    private String nowLocation = "北京";
    private final int TV_RAIN_TXT_ID = R.id.tv_rain_text_id;


    /**
     * Puts the given bitmap as the background of the inner container rvParent, so it sits inside
     * the stroked outer frame set on the card itself. show(String) registers this view with
     * ChangeBackUtil before requesting a condition background.
     */
    @Override
    public void setBitmap(Bitmap resource) {
        Bitmap roundCornerImage = getRoundCornerImage(resource, 10);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);
        rvParent.setBackground(drawable);
    }


    /**
     * Code-created instances take the same path as XML inflation, with null attributes and no
     * default style.
     */
    public LeftLargeView(Context context) {
        this(context, null);
    }

    public LeftLargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the fixed container tree. Every content view is added later by the add* methods into
     * the rows exposed by the getters.
     */
    @SuppressLint("RtlHardcoded")
    public LeftLargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = (Activity) context;
        customView = this;
        // The listener fires on every layout change, not just once, so the cached size tracks
        // resizes.
        customView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWidth = customView.getWidth();
                mHeight = customView.getHeight();
            }
        });

        // A height of -1 equals MATCH_PARENT. Every row spans the full height while widths wrap
        // their content.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, -1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, -1);
        rvParent = new RelativeLayout(context);
        rvParent.setLayoutParams(params);
        // Default frame: 5 dp corners, transparent fill, and a 1-pixel white border.
        // GradientDrawable stroke widths are in pixels. A later setViewStyle call replaces this
        // background with a flat color, dropping the border.
        setStroke(5,Color.TRANSPARENT, 1,Color.WHITE);

        // backImage is never added to the view tree. It is only used in show(String) to request
        // the condition background.
        backImage = new MyImageView(context);

        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setId(LEFT_ID);
        rvParent.addView(linearLayout, params1);

        leftLayout = new LinearLayout(context);
        // Zero height with weight 1 makes the top and bottom rows share the right column's height
        // equally. leftLayout uses params1 instead, so it spans the full height.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(leftLayout, params1);

        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(rightLayout, params1);

        rightTopLayout = new LinearLayout(context);
        rightTopLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.addView(rightTopLayout, params2);

        rightBottomLayout = new LinearLayout(context);
        rightBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.addView(rightBottomLayout, params2);
        // Centered by default. show() reapplies whatever setViewGravity stored.
        rvParent.setGravity(Gravity.CENTER);
        customView.addView(rvParent);
    }

    /**
     * The three row getters are the intended targets for the mLayout argument of the add* methods.
     */
    public LinearLayout getRightBottomLayout() {
        return rightBottomLayout;
    }

    public LinearLayout getRightTopLayout() {
        return rightTopLayout;
    }

    public LinearLayout getLeftLayout() {
        return leftLayout;
    }


    /**
     * Adds the rain summary text with 3 dp padding on every side. Its placeholder text stays until
     * show(String) replaces it with the response's rain text, or with an empty string when the
     * rain block is absent.
     */
    private void addRainDetail(LinearLayout mLayout, int textSize, int color) {
        addRainDetail(mLayout, textSize, color, 3, 3, 3, 3);
    }

    private void addRainDetail(LinearLayout mLayout, int textSize, int color, int left, int top, int right, int bottom) {
        if (tvRainTxt != null) {
            return;
        }
        int left_padding = DensityUtil.dp2px(context, left);
        int top_padding = DensityUtil.dp2px(context, top);
        int right_padding = DensityUtil.dp2px(context, right);
        int bottom_padding = DensityUtil.dp2px(context, bottom);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvRainTxt = getTextView(context, TV_RAIN_TXT_ID, "最近两小时无降水", color);
        tvRainTxt.setTextSize(textSize);
        tvRainTxt.setPadding(left_padding, top_padding, right_padding, bottom_padding);
        mLayout.addView(getViewParent(context, tvRainTxt), params);
    }

    /**
     * When set to false, show(String) skips loading the condition background and sets backImage's
     * background to transparent. Call this before show(String) runs.
     */
    public void setDefaultBack(boolean defaultBack) {
        this.defaultBack = defaultBack;
    }

    private boolean defaultBack = true;

    /**
     * Defaults give 1 dp horizontal and 3 dp vertical padding, tighter sideways than the text
     * views' 3 dp.
     */
    public void addAlarmIcon(LinearLayout mLayout, int size) {
        addAlarmIcon(mLayout, size, 1, 3, 1, 3);
    }

    /**
     * The slot width is the icon size plus left and right padding, all in pixels after conversion.
     * For example, if dp2px maps 20 dp to 40 px and 1 dp to 2 px, the slot is 44 px wide. A second
     * call returns early and leaves the first icon in place. The placeholder image is replaced or
     * hidden by show(String).
     */
    public void addAlarmIcon(LinearLayout mLayout, int size, int left, int top, int right, int bottom) {

        int left_padding = DensityUtil.dp2px(context, left);
        int top_padding = DensityUtil.dp2px(context, top);
        int right_padding = DensityUtil.dp2px(context, right);
        int bottom_padding = DensityUtil.dp2px(context, bottom);
        if (ivAlarm != null) {
            return;
        }
        size = DensityUtil.dp2px(context, size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size + left_padding + right_padding, LinearLayout.LayoutParams.MATCH_PARENT);
        ivAlarm = getImage(context, IV_ALARM_ID, "https://apip.weatherdt.com/20200701/icon/a/blue.png");

        rvAlarmIcon = getViewParent(context, ivAlarm);
        rvAlarmIcon.setPadding(left_padding, top_padding, right_padding, bottom_padding);

        mLayout.addView(rvAlarmIcon, params);
    }

    public void addAlarmTxt(LinearLayout mLayout, int textSize) {
        addAlarmTxt(mLayout, textSize, 3, 3, 3, 3);
    }

    /**
     * The text starts empty, in the current textColor. show(String) overrides both the text and
     * the color from the first alarm's level.
     */
    public void addAlarmTxt(LinearLayout mLayout, int textSize, int left, int top, int right, int bottom) {

        int left_padding = DensityUtil.dp2px(context, left);
        int top_padding = DensityUtil.dp2px(context, top);
        int right_padding = DensityUtil.dp2px(context, right);
        int bottom_padding = DensityUtil.dp2px(context, bottom);

        if (tvAlarm != null) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvAlarm = getTextView(context, TV_ALARM_ID, "", textColor);
        tvAlarm.setTextSize(textSize);
        tvAlarm.setPadding(left_padding, top_padding, right_padding, bottom_padding);
        rvAlarm = getViewParent(context, tvAlarm);
        mLayout.addView(rvAlarm, params);
    }

    public void addAqiNum(LinearLayout mLayout, int textSize) {
        addAqiNum(mLayout, textSize, 3, 3, 3, 3);
    }

    /**
     * Text starts empty. show(String) fills it only when the AQI value is non-empty, and colors it
     * from the quality text.
     */
    public void addAqiNum(LinearLayout mLayout, int textSize, int left, int top, int right, int bottom) {
        if (tvAqiNum != null) {
            return;
        }
        int left_padding = DensityUtil.dp2px(context, left);
        int top_padding = DensityUtil.dp2px(context, top);
        int right_padding = DensityUtil.dp2px(context, right);
        int bottom_padding = DensityUtil.dp2px(context, bottom);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvAqiNum = getTextView(context, TV_AIR_QUR_ID, "", textColor);
        tvAqiNum.setTextSize(textSize);
        tvAqiNum.setPadding(left_padding, top_padding, right_padding, bottom_padding);

        mLayout.addView(getViewParent(context, tvAqiNum), params);
    }

    public void addAqiQlty(LinearLayout mLayout, int textSize) {
        addAqiQlty(mLayout, textSize, 3, 3, 3, 3);
    }

    /**
     * Text starts empty. It is updated only when the response's quality text is non-empty, so an
     * empty value leaves the previous text.
     */
    public void addAqiQlty(LinearLayout mLayout, int textSize, int left, int top, int right, int bottom) {

        if (tvAqiQlty != null) {
            return;
        }
        int left_padding = DensityUtil.dp2px(context, left);
        int top_padding = DensityUtil.dp2px(context, top);
        int right_padding = DensityUtil.dp2px(context, right);
        int bottom_padding = DensityUtil.dp2px(context, bottom);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvAqiQlty = getTextView(context, TV_AIR_QUR_ID, "", textColor);
        tvAqiQlty.setTextSize(textSize);
        tvAqiQlty.setPadding(left_padding, top_padding, right_padding, bottom_padding);

        mLayout.addView(getViewParent(context, tvAqiQlty), params);
    }

    public void addAqiText(LinearLayout mLayout, int textSize) {
        addAqiText(mLayout, textSize, 3, 3, 3, 3);
    }

    /**
     * A static label. show(String) never changes it, and it keeps the textColor in effect when it
     * was added.
     */
    public void addAqiText(LinearLayout mLayout, int textSize, int left, int top, int right, int bottom) {
        if (tvAqi != null) {
            return;
        }
        int left_padding = DensityUtil.dp2px(context, left);
        int top_padding = DensityUtil.dp2px(context, top);
        int right_padding = DensityUtil.dp2px(context, right);
        int bottom_padding = DensityUtil.dp2px(context, bottom);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvAqi = getTextView(context, TV_AIR_QUR_ID, "AQI", textColor);
        tvAqi.setTextSize(textSize);
        tvAqi.setPadding(left_padding, top_padding, right_padding, bottom_padding);

        mLayout.addView(getViewParent(context, tvAqi), params);
    }

    public void addCond(LinearLayout mLayout, int textSize, int color) {
        addCond(mLayout, textSize, color, 3, 3, 3, 3);
    }

    /**
     * The color is taken from the argument, not from textColor, so setViewTextColor does not
     * affect this view.
     */
    public void addCond(LinearLayout mLayout, int textSize, int color, int left, int top, int right, int bottom) {

        if (tvCondTxt != null) {
            return;
        }
        int left_padding = DensityUtil.dp2px(context, left);
        int top_padding = DensityUtil.dp2px(context, top);
        int right_padding = DensityUtil.dp2px(context, right);
        int bottom_padding = DensityUtil.dp2px(context, bottom);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvCondTxt = getTextView(context, TV_COND_TXT_ID, "", color);
        tvCondTxt.setTextSize(textSize);
        tvCondTxt.setPadding(left_padding, top_padding, right_padding, bottom_padding);
        mLayout.addView(getViewParent(context, tvCondTxt), params);
    }

    public void addLocation(LinearLayout mLayout, int textSize, int color) {
        addLocation(mLayout, textSize, color, 3, 3, 3, 3);
    }

    /**
     * The initial text is nowLocation at the moment of the call, normally the default name, until
     * a search succeeds.
     */
    public void addLocation(LinearLayout mLayout, int textSize, int color, int left, int top, int right, int bottom) {
        if (tvLoc != null) {
            return;
        }
        int left_padding = DensityUtil.dp2px(context, left);
        int top_padding = DensityUtil.dp2px(context, top);
        int right_padding = DensityUtil.dp2px(context, right);
        int bottom_padding = DensityUtil.dp2px(context, bottom);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvLoc = getTextView(context, TV_LOCATION_ID, nowLocation, color);
        tvLoc.setTextSize(textSize);
        tvLoc.setPadding(left_padding, top_padding, right_padding, bottom_padding);

        mLayout.addView(getViewParent(context, tvLoc), params);
    }

    public void addRainIcon(LinearLayout mLayout, int size) {
        addRainIcon(mLayout, size, 1, 3, 1, 3);
    }

    /**
     * A fixed image that show(String) never updates.
     */
    public void addRainIcon(LinearLayout mLayout, int size, int left, int top, int right, int bottom) {

        if (ivRain != null) {
            return;
        }

        int left_padding = DensityUtil.dp2px(context, left);
        int top_padding = DensityUtil.dp2px(context, top);
        int right_padding = DensityUtil.dp2px(context, right);
        int bottom_padding = DensityUtil.dp2px(context, bottom);
        size = DensityUtil.dp2px(context, size);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size + left_padding + right_padding, LinearLayout.LayoutParams.MATCH_PARENT);

        ivRain = getImage(context, IV_RAIN_ID, "https://apip.weatherdt.com/20200701/app/hum.png");
        RelativeLayout viewParent = getViewParent(context, ivRain);
        viewParent.setPadding(left_padding, top_padding, right_padding, bottom_padding);
        mLayout.addView(viewParent, params);
    }

    public void addTemp(LinearLayout mLayout, int textSize, int color) {
        addTemp(mLayout, textSize, color, 3, 3, 3, 3);
    }

    /**
     * show(String) sets the text to the response temperature followed by the degree sign.
     */
    public void addTemp(LinearLayout mLayout, int textSize, int color, int left, int top, int right, int bottom) {
        int left_padding = DensityUtil.dp2px(context, left);
        int top_padding = DensityUtil.dp2px(context, top);
        int right_padding = DensityUtil.dp2px(context, right);
        int bottom_padding = DensityUtil.dp2px(context, bottom);
        if (tvTemp != null) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvTemp = getTextView(context, TV_TEMP_ID, "", color);
        tvTemp.setTextSize(textSize);
        tvTemp.setPadding(left_padding, top_padding, right_padding, bottom_padding);
        mLayout.addView(getViewParent(context, tvTemp), params);

    }

    public void addWeatherIcon(LinearLayout mLayout, int size) {
        addWeatherIcon(mLayout, size, 3, 3, 3, 3);
    }

    /**
     * Starts with the icon for the placeholder condition code 100. show(String) swaps in the real
     * condition code.
     */
    public void addWeatherIcon(LinearLayout mLayout, int size, int left, int top, int right, int bottom) {
        int left_padding = DensityUtil.dp2px(context, left);
        int top_padding = DensityUtil.dp2px(context, top);
        int right_padding = DensityUtil.dp2px(context, right);
        int bottom_padding = DensityUtil.dp2px(context, bottom);
        if (ivWeather != null) {
            return;
        }
        size = DensityUtil.dp2px(context, size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size + left_padding + right_padding, LinearLayout.LayoutParams.MATCH_PARENT);
        String dn = "n";


        // day icon between 6 and 18 o'clock, night icon otherwise
        long hour = HourUtil.getHour();
        // The bounds are inclusive. Hour 18 still counts as day and gives "d", while 19 or 5 gives
        // "n".
        if (hour >= 6 && hour <= 18) {
            dn = "d";
        }

        ivWeather = getImage(context, IV_WEATHER_ICON_ID, "https://apip.weatherdt.com/20200701/icon/c/" + "100" + dn + ".png");

        RelativeLayout viewParent = getViewParent(context, ivWeather);
        viewParent.setPadding(left_padding, top_padding, right_padding, bottom_padding);
        mLayout.addView(viewParent, params);

    }

    public void addWind(LinearLayout mLayout, int textSize, int color) {
        addWind(mLayout, textSize, color, 3, 3, 3, 3);
    }

    /**
     * The placeholder text shows a fixed wind level. show(String) replaces it with the response
     * level and the same suffix.
     */
    public void addWind(LinearLayout mLayout, int textSize, int color, int left, int top, int right, int bottom) {

        if (tvWindSc != null) {
            return;
        }
        int left_padding = DensityUtil.dp2px(context, left);
        int top_padding = DensityUtil.dp2px(context, top);
        int right_padding = DensityUtil.dp2px(context, right);
        int bottom_padding = DensityUtil.dp2px(context, bottom);

        tvWindSc = getTextView(context, TV_WIND_ID, "2级", color);
        tvWindSc.setTextSize(textSize);
        tvWindSc.setPadding(left_padding, top_padding, right_padding, bottom_padding);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout.addView(getViewParent(context, tvWindSc), params);
    }

    public void addWindIcon(LinearLayout mLayout, int size) {
        addWindIcon(mLayout, size, 1, 3, 1, 3);
    }

    /**
     * show(String) either rotates this image by the angle for the wind direction, or swaps it for
     * dedicated images for two special direction texts.
     */
    public void addWindIcon(LinearLayout mLayout, int size, int left, int top, int right, int bottom) {
        if (ivWind != null) {
            return;
        }

        int left_padding = DensityUtil.dp2px(context, left);
        int top_padding = DensityUtil.dp2px(context, top);
        int right_padding = DensityUtil.dp2px(context, right);
        int bottom_padding = DensityUtil.dp2px(context, bottom);
        size = DensityUtil.dp2px(context, size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size + left_padding + right_padding, LinearLayout.LayoutParams.MATCH_PARENT);
        ivWind = getImage(context, IV_WIND_ID, "https://apip.weatherdt.com/20200701/icon/w/wind.png");
        RelativeLayout viewParent = getViewParent(context, ivWind);
        viewParent.setPadding(left_padding, top_padding, right_padding, bottom_padding);
        mLayout.addView(viewParent, params);

    }

    /**
     * Padding is applied in raw pixels, unlike the add* methods, which convert dp.
     */
    public void setLayoutPadding(LinearLayout mLayout, int left, int top, int right, int bottom) {
        mLayout.setPadding(left, top, right, bottom);
    }

    /**
     * Attached to the whole card in show(). The web activity starts only while
     * SdkGlobals.webOpened is false. The flag is then set to true, so further clicks do nothing
     * until something clears it.
     */
    @Override
    public void onClick(View v) {
        if (!SdkGlobals.webOpened) {
            context.startActivity(new Intent(context, SdkWebViewActivity.class));
            SdkGlobals.webOpened = true;

        }
        v.getId();
    }


    /**
     * The location may be a city name or a "lat,lng" string from show(). The request asks for
     * Chinese results from the cn group, with up to 3 matches. Only the first Search result's
     * first match is used.
     */
    private void searchCity(String cityName) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("location", cityName);
        params.put("lang", "zh");
        params.put("group", "cn");
        params.put("number", "3");
        params.put("key", WeatherConfig.getSearchKey());
        HttpClient.getInstance().request("https://search.heweather.net/sdk/find", params, Search.class, new ListResultCallback<Search>() {
            @Override
            public void onSuccess(List<Search> resultBean) {
                final List<SearchBasic> basic = resultBean.get(0).getBasic();

                if (basic != null && basic.size() > 0) {
                    String locResult;
                    final SearchBasic searchBasic = basic.get(0);
                    // Display name fallback order: location, then parent city, then admin area.
                    // The admin area is taken even when it is empty.
                    if (!TextUtils.isEmpty(searchBasic.getLocation())) {
                        nowLocation = searchBasic.getLocation();
                    } else if (!TextUtils.isEmpty(searchBasic.getParent_city())) {
                        nowLocation = searchBasic.getParent_city();
                    } else {
                        nowLocation = searchBasic.getAdmin_area();
                    }

                    // Strips "CN" from the city id before using it as the weather location. For
                    // example, "CN101" becomes "101". The same id also builds SdkGlobals.shareUrl.
                    locResult = searchBasic.getCid().replace("CN", "");

                    show(locResult);
                    SdkGlobals.shareUrl="https://apip.weatherdt.com/sdk/weather.html?location="+locResult;
                    String message = "getSearchSuccess :" + locResult;
                } else {
                    nowLocation = "北京";
                    show("101010100");
                    SdkGlobals.shareUrl="https://apip.weatherdt.com/sdk/weather.html?location=101010100";
                }

            }

            // Search failures are ignored, so the card keeps its placeholders or its last data.
            @Override
            public void onError(Throwable e) {

            }
        });

    }


    /**
     * Only affects views created afterwards that read textColor: alarm text, AQI number, AQI
     * quality and AQI label. Views that take a color argument ignore it.
     */
    public void setViewTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * "black" gives a white background with black text. Any other value, including null, gives the
     * blue background with white text. Either branch replaces the constructor's stroked frame
     * background.
     */
    public void setViewStyle(String style) {
        if ("black".equals(style)) {
            iconType = "a-";
            customView.setBackgroundColor(Color.WHITE);
            textColor = Color.BLACK;
        } else {
            iconType = "b-";
            customView.setBackgroundColor(Color.parseColor("#064FAB"));
            textColor = Color.WHITE;
        }
    }

    /**
     * The value must not be null, because switching on a null String throws. Unknown strings fall
     * back to centered. The result is only applied when show() runs.
     */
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
     * Stored in pixels and applied to the card in show(). Calling this after show() has no effect
     * until show() runs again.
     */
    public void setViewPadding(int left, int top, int right, int bottom) {
        viewPaddingLeft = left;
        viewPaddingTop = top;
        viewPaddingRight = right;
        viewPaddingBottom = bottom;
    }

    /**
     * Colors the inner container. A later setBitmap call replaces it with the background image.
     */
    public void setBackColor(int color) {
        rvParent.setBackgroundColor(color);

    }

    /**
     * The corner radius is given in dp and converted; the stroke width stays in pixels. This
     * replaces the card's background, so whichever of this and setViewStyle runs last wins.
     */
    public void setStroke(int corner, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(DensityUtil.dp2px(context, corner));
        drawable.setShape(GradientDrawable.RECTANGLE);
        customView.setBackground(drawable);
    }

    /**
     * A non-empty name triggers a full search, which updates the display name and the share URL.
     * An empty or null name reloads the last id stored in SdkGlobals.location and keeps the
     * current name.
     */
    public void refreshData(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            searchCity(cityName);
        } else {
            show(SdkGlobals.location);
        }

    }

    /**
     * Applies the click listener, gravity and padding, then prefers the configured location. It
     * falls back to a device position only when that setting is empty.
     */
    public void show() {
        String location = WeatherConfig.getLocation();
        customView.setOnClickListener(customView);
        rvParent.setGravity(gravity);
        customView.setPadding(viewPaddingLeft, viewPaddingTop, viewPaddingRight, viewPaddingBottom);

        if (TextUtils.isEmpty(location)) {
            LocationHelper.getLocation(context, new LocationHelper.LocationListener() {
                @Override
                public void onLocation(double locLat, double locLng) {
                    String message = "getLocationXY: " + locLat + "," + locLng;
                    String lat = String.valueOf(locLat);
                    String lng = String.valueOf(locLng);
                    // Truncates the decimal text to at most 6 characters. For example, 39.904211
                    // becomes "39.904" but 116.407396 becomes "116.40", so precision depends on
                    // the number of integer digits. Math.min keeps short strings such as "0.0"
                    // intact.
                    lat = lat.substring(0, Math.min(6, lat.length()));
                    lng = lng.substring(0, Math.min(6, lng.length()));
                    String xy = lat + "," + lng;
                    searchCity(xy);
                }

                @Override
                public void onLocationError(String error) {
                    String message = "getLocationError: " + error;
                }
            });

        } else {
            searchCity(location);
        }

    }


    /**
     * Stores the id in SdkGlobals.location, which refreshData reuses, and resets LocationHelper
     * before requesting data. Every view update below is guarded by a null check, so views that
     * were never added are skipped.
     */
    public void show(String location) {
        SdkGlobals.location = location;
        LocationHelper.reset();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("location", location);
        params.put("key", WeatherConfig.getKey());
        HttpClient.getInstance().request("https://apip.weatherdt.com/v2/plugin/data/sdk", params, new StringResultCallback() {

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String s) {
                String json = s;
                String message = "onSuccess: " + json;
                Data airBean = new Gson().fromJson(json, Data.class);
                // Only a status of "ok", compared case-insensitively, updates the views. Any other
                // status leaves them unchanged.
                if ("ok".equalsIgnoreCase(airBean.getStatus())) {
                    Data.AirNowCityBean airNowCity = airBean.getAir_now_city();
                    Data.NowBean now = airBean.getNow();
                    List<Data.AlarmBean> alarm = airBean.getAlarm();
                    // Both values are null when the air block is missing, which skips the AQI
                    // updates below.
                    String aqi = airNowCity != null ? airNowCity.getAqi() : null;
                    String qlty = airNowCity != null ? airNowCity.getQlty() : null;


                    String cond_code = now.getCond_code();
                    String cond_txt = now.getCond_txt();
                    String pcpn = now.getPcpn();
                    String tmp = now.getTmp();
                    String windDir = now.getWind_dir();
                    String windSc = now.getWind_sc();

                    String rainText = "";
                    Data.RainBean rain = airBean.getRain();
                    if (rain != null) {
                        rainText = rain.getTxt();
                    }

                    // Only the first alarm is shown. Its level chooses the text color through
                    // getAlarmTextColor and the icon file through getAlarmColor. With no alarms,
                    // both wrappers are hidden.
                    if (alarm != null && alarm.size() > 0) {
                        Data.AlarmBean alarmBean = alarm.get(0);

                        String level = alarmBean.getLevel();

                        String alarmType = alarmBean.getType();
                        if (tvAlarm != null) {
                            tvAlarm.setText(level + "预警");
                            tvAlarm.setTextColor(getAlarmTextColor(level));
                            rvAlarm.setVisibility(VISIBLE);
                            tvAlarm.setVisibility(VISIBLE);
                        }
                        if (ivAlarm != null) {
                            ivAlarm.setImageURL("https://apip.weatherdt.com/20200701/icon/a/" + getAlarmColor(level) + ".png");
                            rvAlarmIcon.setVisibility(VISIBLE);
                            ivAlarm.setVisibility(VISIBLE);
                        }
                    } else {
                        if (tvAlarm != null) {
                            rvAlarm.setVisibility(GONE);
                            tvAlarm.setVisibility(GONE);
                        }
                        if (ivAlarm != null) {
                            rvAlarmIcon.setVisibility(GONE);
                            ivAlarm.setVisibility(GONE);
                        }
                    }

                    if (ivWind != null) {
                        // Two special direction texts get their own images. Any other direction
                        // reuses the arrow image with the angle from getWindAngle.
                        switch (windDir) {
                            case "旋转风":
                                ivWind.setImageURL("https://apip.weatherdt.com/20200701/icon/w/rotate.png");
                                break;
                            case "无持续风向":
                                ivWind.setImageURL("https://apip.weatherdt.com/20200701/icon/w/no-direction.png");
                                break;
                            default:
                                int windAngle = getWindAngle(windDir);
                                ivWind.setImageURL("https://apip.weatherdt.com/20200701/icon/w/wind.png", windAngle);
                                break;
                        }
                    }

                    if (tvRainTxt != null) {
                        tvRainTxt.setText(rainText);
                    }

                    // The hour is read again at response time, so the icon and background match
                    // the current day or night even if the placeholder was created earlier.
                    long hour = HourUtil.getHour();
                    String dn = "n";

                    if (hour >= 6 && hour <= 18) {
                        dn = "d";
                    }
                    if (ivWeather != null) {
                        // When DEFAULT_ICON is true, the icon is loaded from the remote icon set.
                        // Otherwise it is read from assets by the same file name, for example
                        // "100d.png" for code 100 during the day.
                        if (WeatherConfig.DEFAULT_ICON) {
                            ivWeather.setImageURL("https://apip.weatherdt.com/20200701/icon/c/" + cond_code + dn + ".png");
                        } else {
                            ivWeather.setImageBitmap(getImageFromAssetsFile(context, cond_code + dn + ".png"));
                        }
                    }
                    if (backImage != null) {
                        // Registers this view with ChangeBackUtil first, then asks backImage for
                        // the background of the current condition and day or night.
                        if (defaultBack) {
                            ChangeBackUtil.setLLBackInterface(LeftLargeView.this);
                            backImage.getBitmap("https://apip.weatherdt.com/20200701/bg/app/" + cond_code + dn + ".png");
                        } else {
                            backImage.setBackgroundColor(Color.TRANSPARENT);
                        }

                    }


                    if (tvTemp != null) {
                        tvTemp.setText(tmp + "℃");
                    }
                    if (tvAqiQlty != null && !TextUtils.isEmpty(qlty)) {
                        tvAqiQlty.setText(qlty);
                        tvAqiQlty.setTextColor(getAirAqiBack(qlty));

                    }

                    if (tvAqiNum != null && !TextUtils.isEmpty(aqi)) {
                        tvAqiNum.setText(aqi);
                        // The AQI number is colored from the quality text, not the numeric value,
                        // so both AQI views share one color.
                        tvAqiNum.setTextColor(getAirAqiBack(qlty));
                    }

                    if (tvWindSc != null) {
                        tvWindSc.setText(windSc + "级");
                    }

                    if (tvCondTxt != null) {
                        tvCondTxt.setText(cond_txt);
                    }
                    if (tvLoc != null) {
                        // nowLocation is set by searchCity before it calls this method. A direct
                        // call to show(String) keeps the previously shown name.
                        tvLoc.setText(nowLocation);
                    }


                }
            }

            @Override
            public void onError(Throwable e) {
                String message = "onError: " + e;
            }
        });

    }

}
