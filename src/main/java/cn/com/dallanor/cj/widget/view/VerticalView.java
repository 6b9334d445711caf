/*
 * A weather widget that stacks optional icon and text rows vertically inside an inner
 * LinearLayout, then fills them from a remote weather reply. Callers first choose rows with the
 * add* methods. Each method creates its row at most once and appends it in call order. They then
 * call show() or refreshData(). show() resolves a keyword, either the configured location or
 * trimmed device coordinates, and searchCity turns it into a city id that it passes to
 * show(String). show(String) fetches conditions, alarms, air quality and rain text and updates
 * only the rows that exist. The place name in nowLocation and the last id in SdkGlobals.location
 * are shared between these two request callbacks.
 */
package cn.com.dallanor.cj.widget.view;

import sdk.weather.plugin.core.common.util.SdkGlobals;
import sdk.weather.plugin.core.common.util.LocationHelper;
import sdk.weather.plugin.core.common.util.DensityUtil;
import sdk.weather.plugin.core.common.util.ListResultCallback;
import sdk.weather.plugin.core.common.util.HttpClient;
import sdk.weather.plugin.core.common.util.StringResultCallback;
import sdk.weather.plugin.core.common.util.HourUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

public class VerticalView extends MyRelativeLayout implements View.OnClickListener, ChangeBackInterface {
    private final String TAG = "pluginDemo";

    private final int IV_WEATHER_ICON_ID = R.id.iv_best_weather_icon;//天气类型icon
    private final int TV_TEMP_ID = R.id.tv_best_temp;//温度
    private final int TV_LOCATION_ID = R.id.tv_best_location;//地区名称
    private final int TV_AQI_NUM_ID = R.id.tv_best_aqi_num;//AQI 数字
    private final int TV_COND_TXT_ID = R.id.tv_best_cond_txt;//天气描述
    private final int TV_AIR_QUR_ID = R.id.tv_best_air_qur;//空气质量
    private final int TV_AIR_QURNUM_ID = R.id.tv_best_air_qur;//空气质量指数
    private final int TV_WIND_ID = R.id.tv_best_wind;//风向风速
    private final int TV_HUM_ID = R.id.tv_best_hum;//湿度
    private final int TV_ALARM_ID = R.id.tv_best_alarm;//预警描述
    private final int IV_ALARM_ID = R.id.iv_best_alarm;//预警图标

    private final int IV_WIND_ID = R.layout.activity_interphone;//风向
    private final int IV_RAIN_ID = R.layout.dialog_add_tile_source;//降雨信息

    /**
     * Refreshed on every global layout pass by the listener registered in the constructor, so both
     * stay 0 until the first layout.
     */
    private float mWidth = 0;
    private float mHeight = 0;

    private MyImageView backImage;
    private Activity context;
    private RelativeLayout rvParent;
    private LinearLayout linearLayout;
    /**
     * Always the same object as this, assigned in the constructor before setStroke needs it.
     */
    private VerticalView customView;

    /**
     * 17 is the value of Gravity.CENTER. This field is only stored by setViewGravity and reaches
     * rvParent when show() runs.
     */
    private int gravity = 17;
    private int viewPadding = 0;
    private int viewPaddingLeft = 0;
    private int viewPaddingTop = 0;
    private int viewPaddingRight = 0;
    private int viewPaddingBottom = 0;
    /**
     * Colour for the rows built without a colour argument (alarm text, AQI number, air quality);
     * the other add methods take their own colour.
     */
    private int textColor = Color.WHITE;
    private String viewType = "horizontal";
    private String iconType = "b-";
    /**
     * Starts as the fixed default name, is replaced by searchCity before it calls show(String),
     * and is written into the location row on each successful reply.
     */
    private String nowLocation = "北京";//当前地区名
    private final int TV_RAIN_TXT_ID = 2131532051;//降雨信息简述
    /**
     * When true, show(String) requests a background image chosen by condition code and time of
     * day; when false, backImage is only made transparent.
     */
    private boolean defaultBack = true;
    private MyImageView ivWind;
    private TextView tvWindSc;
    private TextView tvHum;

    private TextView tvAlarm;
    private MyImageView ivAlarm;

    private TextView tvRainTxt;
    private MyImageView ivRain;

    private RelativeLayout rvAlarm;
    private RelativeLayout rvAlarmIcon;
    private TextView tvTemp;
    private MyImageView ivWeather;
    private TextView tvLoc;
    private TextView tvAqiNum;
    private TextView tvAqi;
    private TextView tvAqiQlty;
    private TextView tvCondTxt;

    /**
     * Icon rows default to 1 dp padding left and right and 3 dp top and bottom; addRainIcon and
     * addWindIcon use the same default.
     */
    public void addAlarmIcon(int iconSize) {
        addAlarmIcon(iconSize, 1, 3, 1, 3);
    }

    /**
     * Text row overloads all default to 3 dp padding on every side before delegating to the full
     * version.
     */
    public void addAlarmTxt(int textSize) {
        addAlarmTxt(textSize, 3, 3, 3, 3);
    }


    public void addAqiNum(int textSize) {
        addAqiNum(textSize, 3, 3, 3, 3);
    }

    public void addAqiQlty(int textSize) {
        addAqiQlty(textSize, 3, 3, 3, 3);
    }

    public void addAqiText(int textSize, int textColor) {
        addAqiText(textSize, textColor, 3, 3, 3, 3);
    }

    public void addCond(int textSize, int textColor) {
        addCond(textSize, textColor, 3, 3, 3, 3);
    }

    public void addLocation(int textSize, int textColor) {
        addLocation(textSize, textColor, 3, 3, 3, 3);
    }

    public void addRainIcon(int iconSize) {
        addRainIcon(iconSize, 1, 3, 1, 3);
    }

    public void addTemp(int textSize, int textColor) {
        addTemp(textSize, textColor, 3, 3, 3, 3);
    }

    public void addWeatherIcon(int iconSize) {
        this.addWeatherIcon(iconSize, 3, 3, 3, 3);
    }

    public void addWind(int textSize, int textColor) {
        this.addWind(textSize, textColor, 3, 3, 3, 3);
    }

    public void addWindIcon(int iconSize) {
        addWindIcon(iconSize, 1, 3, 1, 3);
    }

    /**
     * Opens the web activity only while SdkGlobals.webOpened is false and sets the flag right
     * after starting it, so repeated taps do not stack activities until something clears the flag.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (!SdkGlobals.webOpened) {
            context.startActivity(new Intent(context, SdkWebViewActivity.class));
            SdkGlobals.webOpened = true;
        }
    }

    /**
     * A non-empty location goes through the city search; an empty one skips the search and repeats
     * the request for the id last stored by show(String).
     */
    public void refreshData(String location) {
        if (!TextUtils.isEmpty(location)) {
            searchCity(location);
        } else {
            show(SdkGlobals.location);
        }
    }

    /**
     * Colours only the inner container; the stroke drawable from setStroke stays on the outer view
     * around it.
     */
    public void setBackColor(int color) {
        rvParent.setBackgroundColor(color);
    }

    /**
     * Implements ChangeBackInterface: show(String) registers this view with ChangeBackUtil before
     * asking backImage for the condition background, and the bitmap received here is wrapped and
     * set as rvParent's background.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        getRoundCornerImage(bitmap, 10);
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        this.rvParent.setBackground(drawable);
    }

    public void setDefaultBack(boolean defaultBack) {
        this.defaultBack = defaultBack;
    }

    /**
     * The corner radius is given in dp and converted to px, but the stroke width is passed through
     * as raw px. The drawable replaces any earlier background of the whole view; the constructor
     * calls this with a 5 dp radius, transparent fill and 1 px white stroke.
     */
    public void setStroke(final int radius, final int fillColor,
                          final int strokeSize, final int strockColor) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(fillColor);
        gd.setStroke(strokeSize, strockColor);
        gd.setCornerRadius(DensityUtil.dp2px(context, radius));
        gd.setShape(GradientDrawable.RECTANGLE);
        customView.setBackground(gd);
    }

    /**
     * Any string other than "left" or "right" falls back to centre, including "center" itself. The
     * choice is only stored and takes effect at the next show().
     */
    @SuppressLint("RtlHardcoded")
    public void setViewGravity(String gravity) {
        switch (gravity) {
            case "center":
                this.gravity = Gravity.CENTER;
                break;
            case "left":
                this.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            case "right":
                this.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
            default:
                this.gravity = Gravity.CENTER;
                break;
        }
    }

    /**
     * Stored only; show() applies these values to the outer view, so a change made after show()
     * needs another show() call to appear.
     */
    public void setViewPadding(int left, int top, int right, int bottom) {
        this.viewPaddingLeft = left;
        this.viewPaddingTop = top;
        this.viewPaddingRight = right;
        this.viewPaddingBottom = bottom;
    }

    public void setViewTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Applies the stored gravity, padding and click handling before any network work, then picks
     * the search keyword: the configured location if there is one, otherwise device coordinates. A
     * location error is ignored, leaving every row with its placeholder content.
     */
    public void show() {
        String myLocation = WeatherConfig.getLocation();
        // The view handles its own clicks through onClick, which opens the web activity.
        this.customView.setOnClickListener(this.customView);
        this.rvParent.setGravity(gravity);
        this.customView.setPadding(viewPaddingLeft, viewPaddingTop, viewPaddingRight, viewPaddingBottom);
        if (TextUtils.isEmpty(myLocation)) {
            LocationHelper.getLocation(this.context, new LocationHelper.LocationListener() {
                @Override
                public void onLocation(double x, double y) {
                    // Each coordinate is cut to at most its first six characters, sign and dot included.
                    // For example, 116.40739 becomes "116.40" and 39.90421 becomes "39.904".
                    String valuesOfX = String.valueOf(x).substring(0, Math.min(6, String.valueOf(x).length()));
                    String valuesOfY = String.valueOf(y).substring(0, Math.min(6, String.valueOf(y).length()));
                    // The trimmed coordinate pair is joined as "x,y" and sent to the same city
                    // search as a typed name, so both paths end in searchCity.
                    searchCity(valuesOfX + "," + valuesOfY);
                }

                @Override
                public void onError(String message) {
                }
            });
        } else {
            searchCity(myLocation);
        }
    }

    /**
     * Every constructor ends in the three-argument one, which casts the Context to Activity, so
     * creating this view from a non-Activity context throws ClassCastException.
     */
    public VerticalView(Context context) {
        this(context, null);
    }

    public VerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void addRainDetail(int textSize, int textColor) {
        addRainDetail(textSize, textColor, 3, 3, 3, 3);
    }

    private void addRainDetail(int textSize, int textColor, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(this.context, l);
        int top = DensityUtil.dp2px(this.context, t);
        int right = DensityUtil.dp2px(this.context, r);
        int bottom = DensityUtil.dp2px(this.context, b);

        if (this.tvRainTxt != null) {
            return;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        this.tvRainTxt = getTextView(this.context, this.TV_RAIN_TXT_ID, "最近两小时无降水", textColor);
        this.tvRainTxt.setTextSize((float) textSize);
        this.tvRainTxt.setPadding(left, top, right, bottom);
        this.tvRainTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        RelativeLayout rvLayout = getViewParent(this.context, this.tvRainTxt);

        this.tvRainTxt.setLines(3);

        this.linearLayout.addView(rvLayout, layoutParams);
    }

    /**
     * The row height is the icon size plus the top and bottom padding. For example, at density 2
     * with iconSize 20 and 3 dp padding, this gives 40 + 6 + 6 = 52 px. The blue icon is a
     * placeholder that show(String) replaces according to the alarm level.
     */
    public void addAlarmIcon(int iconSize, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(this.context, l);
        int top = DensityUtil.dp2px(this.context, t);
        int right = DensityUtil.dp2px(this.context, r);
        int bottom = DensityUtil.dp2px(this.context, b);
        int size = DensityUtil.dp2px(this.context, iconSize);

        // A second call is a no-op, so its size and padding arguments are ignored; each row exists
        // at most once.
        if (this.ivAlarm != null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, size + top + bottom);
        this.ivAlarm = getImage(this.context, this.IV_ALARM_ID, "https://apip.weatherdt.com/20200701/icon/a/blue.png");
        this.rvAlarmIcon = getViewParent(this.context, this.ivAlarm);
        this.rvAlarmIcon.setPadding(left, top, right, bottom);
        this.linearLayout.addView(this.rvAlarmIcon, layoutParams);
    }

    /**
     * The text is wrapped in rvAlarm and kept in a field so that show(String) can hide or reveal
     * the whole row depending on whether alarms exist.
     */
    public void addAlarmTxt(int textSize, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(this.context, l);
        int top = DensityUtil.dp2px(this.context, t);
        int right = DensityUtil.dp2px(this.context, r);
        int bottom = DensityUtil.dp2px(this.context, b);

        if (this.tvAlarm != null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        this.tvAlarm = getTextView(this.context, this.TV_ALARM_ID, "", this.textColor);
        this.tvAlarm.setTextSize((float) textSize);
        this.tvAlarm.setPadding(left, top, right, bottom);
        this.rvAlarm = getViewParent(this.context, this.tvAlarm);
        this.linearLayout.addView(rvAlarm, layoutParams);
    }

    /**
     * Starts empty and is filled only when the reply carries a non-empty AQI value.
     */
    public void addAqiNum(int textSize, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(this.context, l);
        int top = DensityUtil.dp2px(this.context, t);
        int right = DensityUtil.dp2px(this.context, r);
        int bottom = DensityUtil.dp2px(this.context, b);

        if (this.tvAqiNum != null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        this.tvAqiNum = getTextView(this.context, this.TV_AIR_QURNUM_ID, "", this.textColor);
        this.tvAqiNum.setTextSize((float) textSize);
        this.tvAqiNum.setPadding(left, top, right, bottom);
        RelativeLayout rvAqi = getViewParent(this.context, this.tvAqiNum);
        this.linearLayout.addView(rvAqi, layoutParams);
    }

    /**
     * Starts empty; the marquee ellipsis applies when the quality text is too long for the row.
     */
    public void addAqiQlty(int textSize, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(this.context, l);
        int top = DensityUtil.dp2px(this.context, t);
        int right = DensityUtil.dp2px(this.context, r);
        int bottom = DensityUtil.dp2px(this.context, b);

        if (this.tvAqiQlty != null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        this.tvAqiQlty = getTextView(this.context, this.TV_AIR_QUR_ID, "", this.textColor);
        this.tvAqiQlty.setTextSize((float) textSize);
        this.tvAqiQlty.setPadding(left, top, right, bottom);
        this.tvAqiQlty.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        RelativeLayout rvAqi = getViewParent(this.context, this.tvAqiQlty);
        this.linearLayout.addView(rvAqi, layoutParams);
    }

    /**
     * A static "AQI" label row; show(String) never changes it.
     */
    public void addAqiText(int textSize, int textColor, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(this.context, l);
        int top = DensityUtil.dp2px(this.context, t);
        int right = DensityUtil.dp2px(this.context, r);
        int bottom = DensityUtil.dp2px(this.context, b);

        if (this.tvAqi != null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        this.tvAqi = getTextView(this.context, this.TV_AIR_QUR_ID, "AQI", textColor);
        this.tvAqi.setTextSize((float) textSize);
        this.tvAqi.setPadding(left, top, right, bottom);
        RelativeLayout rvAqi = getViewParent(this.context, this.tvAqi);
        this.linearLayout.addView(rvAqi, layoutParams);
    }

    /**
     * Starts empty and receives the condition description from each successful reply.
     */
    public void addCond(int textSize, int textColor, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(this.context, l);
        int top = DensityUtil.dp2px(this.context, t);
        int right = DensityUtil.dp2px(this.context, r);
        int bottom = DensityUtil.dp2px(this.context, b);

        if (this.tvCondTxt != null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        this.tvCondTxt = getTextView(this.context, this.TV_COND_TXT_ID, "", textColor);
        this.tvCondTxt.setTextSize((float) textSize);
        this.tvCondTxt.setPadding(left, top, right, bottom);
        RelativeLayout rvLayout = getViewParent(this.context, this.tvCondTxt);
        this.linearLayout.addView(rvLayout, layoutParams);
    }

    /**
     * Shows whatever nowLocation holds at the moment of the call, which is the default name unless
     * a search has already finished.
     */
    public void addLocation(int textSize, int textColor, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(this.context, l);
        int top = DensityUtil.dp2px(this.context, t);
        int right = DensityUtil.dp2px(this.context, r);
        int bottom = DensityUtil.dp2px(this.context, b);

        if (this.tvLoc != null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        this.tvLoc = getTextView(this.context, this.TV_LOCATION_ID, this.nowLocation, textColor);
        this.tvLoc.setTextSize((float) textSize);
        this.tvLoc.setPadding(left, top, right, bottom);
        RelativeLayout locationLayout = getViewParent(this.context, this.tvLoc);
        this.linearLayout.addView(locationLayout, layoutParams);
    }

    /**
     * The rain icon stays static; show(String) never updates ivRain. The local rvParent here is
     * the icon's own wrapper and shadows the field, which keeps pointing to the outer container.
     */
    public void addRainIcon(int iconSize, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(this.context, l);
        int top = DensityUtil.dp2px(this.context, t);
        int right = DensityUtil.dp2px(this.context, r);
        int bottom = DensityUtil.dp2px(this.context, b);
        int size = DensityUtil.dp2px(this.context, iconSize);

        if (this.ivRain != null) {
            return;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, size + top + bottom);
        this.ivRain = getImage(this.context, this.IV_RAIN_ID, "https://apip.weatherdt.com/20200701/app/hum.png");
        RelativeLayout rvParent = getViewParent(this.context, this.ivRain);
        rvParent.setPadding(left, top, right, bottom);
        this.linearLayout.addView(rvParent, layoutParams);
    }

    public void addTemp(int textSize, int textColor, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(this.context, l);
        int top = DensityUtil.dp2px(this.context, t);
        int right = DensityUtil.dp2px(this.context, r);
        int bottom = DensityUtil.dp2px(this.context, b);

        if (this.tvTemp != null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        this.tvTemp = getTextView(this.context, this.TV_TEMP_ID, "", textColor);
        this.tvTemp.setTextSize((float) textSize);
        this.tvTemp.setPadding(left, top, right, bottom);
        RelativeLayout tempLayout = getViewParent(this.context, this.tvTemp);
        this.linearLayout.addView(tempLayout, layoutParams);
    }

    /**
     * The placeholder uses the fixed code 100 plus a day/night suffix. Hours 6 through 18
     * inclusive give "d" and all others give "n", so 18 gives "d", while 19 and 5 give "n".
     */
    public void addWeatherIcon(int iconSize, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(this.context, l);
        int top = DensityUtil.dp2px(this.context, t);
        int right = DensityUtil.dp2px(this.context, r);
        int bottom = DensityUtil.dp2px(this.context, b);
        int size = DensityUtil.dp2px(this.context, iconSize);

        if (this.ivWeather != null) {
            return;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, size + top + bottom);
        String timeBack = "n";
        long hour = HourUtil.getHour();
        if (hour >= 6 && hour <= 18) {
            timeBack = "d";
        }
        this.ivWeather = getImage(context, this.IV_WEATHER_ICON_ID,
                "https://apip.weatherdt.com/20200701/icon/c/100" + timeBack + ".png");
        RelativeLayout ivParent = getViewParent(this.context, this.ivWeather);
        ivParent.setPadding(left, top, right, bottom);
        this.linearLayout.addView(ivParent, layoutParams);
    }


    /**
     * The "2级" placeholder is overwritten with the reply's wind scale followed by the same 级
     * suffix.
     */
    public void addWind(int textSize, int textColor, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(this.context, l);
        int top = DensityUtil.dp2px(this.context, t);
        int right = DensityUtil.dp2px(this.context, r);
        int bottom = DensityUtil.dp2px(this.context, b);

        if (this.tvWindSc != null) {
            return;
        }

        this.tvWindSc = getTextView(this.context, this.TV_WIND_ID, "2级", textColor);
        this.tvWindSc.setTextSize((float) textSize);
        this.tvWindSc.setPadding(left, top, right, bottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        RelativeLayout rvLayout = getViewParent(this.context, this.tvWindSc);
        this.linearLayout.addView(rvLayout, layoutParams);
    }

    /**
     * Unlike the other icon methods, this one converts the icon size only after the duplicate
     * check; the row height still comes out as size plus top and bottom padding.
     */
    public void addWindIcon(int iconSize, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(this.context, l);
        int top = DensityUtil.dp2px(this.context, t);
        int right = DensityUtil.dp2px(this.context, r);
        int bottom = DensityUtil.dp2px(this.context, b);

        if (this.ivWind != null) {
            return;
        }

        int size = DensityUtil.dp2px(this.context, iconSize);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, size + top + bottom);
        this.ivWind = getImage(this.context, this.IV_WIND_ID, "https://apip.weatherdt.com/20200701/icon/w/wind.png");
        RelativeLayout rvParent = getViewParent(this.context, this.ivWind);
        rvParent.setPadding(left, top, right, bottom);
        this.linearLayout.addView(rvParent, layoutParams);
    }

    /**
     * Builds this hierarchy: the view itself holds rvParent (full width, wrap height), and
     * rvParent holds the vertical linearLayout that receives every add* row.
     */
    @SuppressLint("RtlHardcoded")
    public VerticalView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Activity) context;
        this.customView = this;
        // The listener is never removed, so mWidth and mHeight follow the view through every later
        // layout pass.
        this.customView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWidth = customView.getWidth();
                mHeight = customView.getHeight();
            }
        });

        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(-1, -2);//父
        RelativeLayout.LayoutParams parentParams2 = new RelativeLayout.LayoutParams(-1, -1);//父

        rvParent = new RelativeLayout(context);
        rvParent.setLayoutParams(parentParams);

        // Must run after context and customView are assigned above, because setStroke reads both.
        this.setStroke(5, Color.TRANSPARENT, 1, Color.WHITE);
        this.backImage = new MyImageView(context);

        this.linearLayout = new LinearLayout(context);
        this.linearLayout.setId(2131529728);
        // 1 is LinearLayout.VERTICAL, so rows appear top to bottom in the order their add methods
        // were called.
        this.linearLayout.setOrientation(1);
        this.rvParent.addView(this.linearLayout, parentParams);
        this.rvParent.setGravity(17);

        this.customView.addView(this.rvParent);
    }

    /**
     * Stores the id in SdkGlobals.location first, so that refreshData with an empty string can
     * repeat this request later. Request errors are ignored and leave the current contents in
     * place.
     */
    public void show(String location) {
        SdkGlobals.location = location;
        HashMap<String, String> params = new HashMap<>();
        params.put("location", location);
        params.put("key", WeatherConfig.getKey());
        HttpClient.getInstance().get("https://apip.weatherdt.com/v2/plugin/data/sdk", params, new StringResultCallback() {
            @Override
            public void onError(Throwable e) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String result) {
                // Any status other than a case-insensitive "ok" skips every update below and
                // leaves the rows as they were.
                Data data = new Gson().fromJson(result, Data.class);

                if ("ok".equalsIgnoreCase(data.getStatus())) {
                    Data.AirNowCityBean airNowCity = data.getAir_now_city();
                    Data.NowBean now = data.getNow();
                    List<Data.AlarmBean> alarmList = data.getAlarm();

                    // The air block may be missing, which leaves aqi and qlty null; the AQI rows
                    // below check for empty values before writing.
                    String aqi = airNowCity != null ? airNowCity.getAqi() : null;//空气质量指数
                    String qlty = airNowCity != null ? airNowCity.getQlty() : null;//空气质量
                    String condCode = now.getCond_code();//天气代码
                    String condTxt = now.getCond_txt();//天气描述
                    String pcpn = now.getPcpn();//降雨量
                    String tmp = now.getTmp();//温度
                    String windDir = now.getWind_dir();//风向
                    String windSc = now.getWind_sc();//风速
                    Data.RainBean rainBean = data.getRain();//降雨信息
                    String rainDetail = "";
                    if (rainBean != null) {
                        rainDetail = rainBean.getTxt();//获取降雨简述
                    }
                    // Only the first alarm is shown. Its level becomes the text followed by 预警,
                    // and getAlarmTextColor and getAlarmColor pick the text colour and the icon
                    // name from that level.
                    if (alarmList != null && alarmList.size() > 0) {
                        Data.AlarmBean alarmBean = alarmList.get(0);
                        String level = alarmBean.getLevel();
                        String type = alarmBean.getType();
                        if (tvAlarm != null) {
                            rvAlarm.setVisibility(View.VISIBLE);
                            tvAlarm.setVisibility(View.VISIBLE);
                            tvAlarm.setText(level + "预警");
                            tvAlarm.setTextColor(getAlarmTextColor(level));
                        }
                        if (ivAlarm != null) {
                            rvAlarmIcon.setVisibility(View.VISIBLE);
                            ivAlarm.setVisibility(View.VISIBLE);
                            ivAlarm.setImageURL("https://apip.weatherdt.com/20200701/icon/a/" +
                                    getAlarmColor(level) + ".png");
                        }
                    } else {
                        // With no alarms, both the wrapper and the inner view become GONE so the
                        // row takes no space; a later reply with alarms makes them visible again.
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
                        // Two special direction strings get fixed icons. Any other direction
                        // reuses the arrow icon, rotated by the angle getWindAngle returns for
                        // that direction.
                        switch (windDir) {
                            case "旋转风":
                                ivWind.setImageURL("https://apip.weatherdt.com/20200701/icon/w/rotate.png");
                                break;
                            case "无持续风向"://暂不旋转
                                ivWind.setImageURL("https://apip.weatherdt.com/20200701/icon/w/no-direction.png");
                                break;
                            default://其余展示风向标
                                ivWind.setImageURL("https://apip.weatherdt.com/20200701/icon/w/wind.png",
                                        getWindAngle(windDir));
                                break;
                        }
                    }

                    // rainDetail stays an empty string when the rain block is missing, so an
                    // earlier rain message is cleared.
                    if (tvRainTxt != null) {
                        tvRainTxt.setText(rainDetail);
                    }

                    // Same day/night rule as addWeatherIcon: hours 6 through 18 inclusive give
                    // "d".
                    String timeBack = "n";
                    long hour = HourUtil.getHour();
                    if (hour >= 6 && hour <= 18) {
                        timeBack = "d";
                    }

                    if (ivWeather != null) {
                        // WeatherConfig.DEFAULT_ICON chooses between a remote icon and a bundled
                        // asset with the same name. For example, a code "305" at 14:00 yields
                        // "305d.png" either way.
                        if (WeatherConfig.DEFAULT_ICON) {
                            ivWeather.setImageURL("https://apip.weatherdt.com/20200701/icon/c/" + condCode + timeBack + ".png");
                        } else {
                            ivWeather.setImageBitmap(getImageFromAssetsFile(context, condCode + timeBack + ".png"));
                        }
                    }
                    // The background file is named by the same code and suffix as the weather
                    // icon. The bitmap comes back later through setBitmap.
                    if (backImage != null) {
                        if (defaultBack) {
                            ChangeBackUtil.setVBackInterface(VerticalView.this);
                            backImage.getBitmap("https://apip.weatherdt.com/20200701/bg/app/" + condCode + timeBack + ".png");
                        } else {
                            backImage.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                    if (tvTemp != null) {
                        tvTemp.setText(tmp + "℃");
                    }
                    // Quality text and AQI number are both coloured from the quality text through
                    // getAirAqiBack, so the two rows always share a colour.
                    if (tvAqiQlty != null) {
                        if (!TextUtils.isEmpty(qlty)) {
                            tvAqiQlty.setText(qlty);
                            tvAqiQlty.setTextColor(getAirAqiBack(qlty));
                        }
                    }
                    if (tvAqiNum != null) {
                        if (!TextUtils.isEmpty(aqi)) {
                            tvAqiNum.setText(aqi);
                            tvAqiNum.setTextColor(getAirAqiBack(qlty));
                        }
                    }
                    if (tvWindSc != null) {
                        // The scale is shown with a 级 suffix, e.g. "3" becomes "3级".
                        tvWindSc.setText(windSc + "级");
                    }
                    if (tvCondTxt != null) {
                        tvCondTxt.setText(condTxt);
                    }
                    // nowLocation was set by searchCity just before it called show(String), so the
                    // name matches the id that was requested.
                    if (tvLoc != null) {
                        tvLoc.setText(nowLocation);
                    }
                }
            }
        });

        // Runs as soon as the request is queued, not when the reply arrives, so location updates
        // stop even if the weather request later fails.
        LocationHelper.stopLocation();
    }

    /**
     * Looks up a city from a place name or an "x,y" coordinate keyword, asking for Chinese results
     * in the cn group, at most 3 of them, and using a search key separate from the weather key.
     * Errors are ignored.
     */
    private void searchCity(String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("location", keyword);
        params.put("lang", "zh");
        params.put("group", "cn");
        params.put("number", "3");
        params.put("key", WeatherConfig.getSearchKey());

        HttpClient.getInstance().get("https://search.heweather.net/sdk/find", params, Search.class, new ListResultCallback<Search>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(List<Search> results) {
                // Only the first result's first basic entry is used; any other matches are
                // ignored.
                List<SearchBasic> basic = results.get(0).getBasic();
                if (basic != null && basic.size() > 0) {
                    SearchBasic search = basic.get(0);
                    // The display name prefers the location name, then the parent city, then the
                    // admin area, taking the first that is non-empty.
                    if (!TextUtils.isEmpty(search.getLocation())) {
                        nowLocation = search.getLocation();
                    } else if (!TextUtils.isEmpty(search.getParent_city())) {
                        nowLocation = search.getParent_city();
                    } else {
                        nowLocation = search.getAdmin_area();
                    }
                    String myLocations = search.getCid();
                    // Every "CN" is removed from the city id, e.g. "CN12345" becomes "12345". The
                    // result is both requested by show(String) and recorded in SdkGlobals.sdkUrl.
                    myLocations = myLocations.replace("CN", "");
                    show(myLocations);
                    SdkGlobals.sdkUrl = "https://apip.weatherdt.com/sdk/weather.html?location=" + myLocations;
                } else {
                    nowLocation = "北京";
                    show("101010100");
                    SdkGlobals.sdkUrl = "https://apip.weatherdt.com/sdk/weather.html?location=" + "101010100";
                }
            }
        });
    }


}
