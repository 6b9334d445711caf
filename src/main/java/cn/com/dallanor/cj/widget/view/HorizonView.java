/*
 * Builds a horizontal weather strip whose pieces (temperature, place name, condition text, AQI,
 * alarm, wind, rain and weather icons) are created on demand by the add methods and placed left to
 * right in an inner row, in the order they are called. show() then finds a city id, either from
 * the configured location or from a device location fix sent through a city search, and fetches
 * current weather for that id. The fetch callback writes values only into the pieces that exist,
 * because every field it touches is null-checked. When dynamic backgrounds are on, a
 * condition-specific image is requested and later arrives through setBitmap, which rounds it and
 * puts it behind the row. Padding and gravity must be set before show(), and the text color before
 * the add calls that read it.
 */
package cn.com.dallanor.cj.widget.view;

import weather.plugin.sdk.core.common.util.SdkGlobals;
import weather.plugin.sdk.core.common.util.LocationHelper;
import weather.plugin.sdk.core.common.util.DensityUtil;
import weather.plugin.sdk.core.common.util.ListResultCallback;
import weather.plugin.sdk.core.common.util.HttpClient;
import weather.plugin.sdk.core.common.util.StringResultCallback;
import weather.plugin.sdk.core.common.util.HourUtil;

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
 * Acts as its own click listener and as the ChangeBackInterface receiver, so the background bitmap
 * requested in show() comes back to setBitmap on this same instance.
 */
public class HorizonView extends MyRelativeLayout implements View.OnClickListener, ChangeBackInterface
{
    /**
     * Must be an Activity: the constructor casts the given Context, so any other Context throws
     * ClassCastException there, and onClick starts an activity from it.
     */
    private Activity context;
    /**
     * Row that every add method appends to, so the order of add calls is the on-screen order from
     * left to right.
     */
    private LinearLayout linearLayout;
    /**
     * Full-size container that holds the row. show() gives it the configured gravity and padding,
     * and setBitmap or setBackColor set its background, drawn above this view's stroked
     * background.
     */
    private RelativeLayout rvParent;
    /*当前天气背景*/
    private MyImageView backImage;
    /*天气ICON*/
    private final int IV_WEATHER_ICON_ID = 2131532177;
    /**
     * Stays null until addWeatherIcon runs; show's callback skips the icon while it is null, which
     * is how pieces a caller never added are left out.
     */
    private MyImageView ivWeather;

    /*天气实况温度*/
    private final String TAG = "pluginDemo";
    private final int TV_TEMP_ID = 2131532178;
    /**
     * Gets the fetched temperature with a "℃" suffix; it is empty until the first successful
     * response.
     */
    private TextView tvTemp;

    /*天气实况定位*/
    private final int TV_LOCATION_ID = 2131532048;
    private TextView tvLoc;

    /*天气实况AQI 指数*/
    private final int TV_AQI_NUM_ID = 2131532049;
    private TextView tvAqi;

    /*天气实况状况描述*/
    private final int TV_COND_TXT_ID = 2131532050;
    private TextView tvCondTxt;

    /*天气实况AQI 质量*/
    private final int TV_AIR_QUR_ID = 2131532179;
    private TextView tvAqiQlty;
    /*天气实况AQI 指数*/
    private final int TV_AIR_QURNUM_ID = 2131532179;
    /**
     * Shows the numeric AQI, colored by the quality text rather than by the number itself.
     */
    private TextView tvAqiNum;

    /*天气实况风速*/
    private final int TV_WIND_ID = 2131532182;
    private TextView tvWindSc;
    /*天气实况湿度*/
    private final int TV_HUM_ID = 2131532183;
    private TextView tvHum;
    /*天气实况预警*/
    private final int TV_ALARM_ID = 2131532184;
    /**
     * Wrapper created together with tvAlarm in addAlarmTxt, so both are null or both are set;
     * show() relies on this when it checks only tvAlarm before changing rvAlarm.
     */
    private RelativeLayout rvAlarm;
    private TextView tvAlarm;

    /*天气实况预警ICON*/
    private final int IV_ALARM_ID = 2131532185;
    /**
     * Wrapper created together with ivAlarm in addAlarmIcon; its visibility follows the alarm list
     * in show().
     */
    private RelativeLayout rvAlarmIcon;
    private MyImageView ivAlarm;
    /*天气实况风*/
    private final int IV_WIND_ID = R.layout.activity_interphone;
    private MyImageView ivWind;
    /*天气实况雨*/
    private final int IV_RAIN_ID = R.layout.dialog_add_tile_source;
    private MyImageView ivRain;
    //组件的宽高 默认0
    private float mWidth = 0;
    private float mHeight = 0;
    /**
     * Applied to rvParent only in show(); setViewGravity changes it, and any change made after
     * show() has no effect until show() runs again.
     */
    private int gravity = Gravity.CENTER;
    private int viewPadding = 0; //默认内边距  0
    /**
     * These side paddings are applied to rvParent in show() as raw pixels, unlike the add methods,
     * which convert their padding from dp.
     */
    private int viewPaddingLeft = 0; //默认内边距  0
    private int viewPaddingTop = 0; //默认内边距  0
    private int viewPaddingRight = 0; //默认内边距  0
    private int viewPaddingBottom = 0; //默认内边距  0
    /**
     * Read only when addAqiQlty, addAqiNum and addAlarmTxt create their views, so changing it
     * later does not recolor views that already exist.
     */
    private int textColor = Color.WHITE;// 默认字体颜色 白色
    private String viewType = "horizontal";
    private String iconType = "b-";// 默认图片风格
    /**
     * Same object as this; the constructor and show() call methods through it.
     */
    private HorizonView customView;
    //默认城市
    private String nowLocation = "北京";
    private final int TV_RAIN_TXT_ID = 2131532051;
    /**
     * Null unless addRainDetail has run; when it is set, show() replaces its placeholder with the
     * rain text, or with an empty string when the response has no rain entry.
     */
    private TextView tvRainTxt;
    //背景是通过天气动态的 ，还是自设 ：true 动态  false 自设
    private boolean defaultBack = true;

    /**
     * Chains to the three-argument constructor with no attributes and default style 0.
     */
    public HorizonView(Context context) {
        this(context,null);
    }

    public HorizonView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Builds only the empty frame: rvParent fills this view and holds a row that wraps its
     * content; no weather pieces are created here.
     */
    @SuppressLint("RtlHardcoded")
    public HorizonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Keep this cast first, because setStroke below converts its corner radius through this
        // context.
        this.context = (Activity) context;
        this.customView = this;

        // Runs after every layout pass, not just once, so the stored size tracks later resizes.
        customView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWidth = customView.getWidth();
                mHeight = customView.getHeight();
            }
        });

        // The row wraps its width and fills the height, so rvParent's gravity decides where the
        // row sits horizontally.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        rvParent  = new RelativeLayout(context);
        rvParent.setLayoutParams(params2);

        // Default frame: a 5 dp corner radius, fill 0 (fully transparent), a 1 px stroke and color
        // -1, which as an ARGB int is opaque white.
        setStroke(5,0,1,-1);

        backImage = new MyImageView(context);

        linearLayout = new LinearLayout(context);
        linearLayout.setId(2131529728);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        rvParent.addView(linearLayout,params1);

        // Provisional centering; show() overwrites it with the configured gravity.
        rvParent.setGravity(Gravity.CENTER);

        customView.addView(rvParent);
    }

    /**
     * Entry point after the add calls. It applies layout settings, then uses the configured
     * location if there is one; otherwise it waits for a device fix and searches by coordinates.
     * All results arrive asynchronously.
     */
    public void show()
    {
        String cityCode = WeatherConfig.getLocation();

        // Taps become active only once show() has run.
        customView.setOnClickListener(customView);

        //设置对齐方式
        rvParent.setGravity(gravity);
        rvParent.setPadding(viewPaddingLeft, viewPaddingTop,viewPaddingRight,viewPaddingBottom);


        // An empty or null configured location is the only case that requests a device location
        // fix.
        if (TextUtils.isEmpty(cityCode))
        {
            LocationHelper.requestLocation(context,
                    new LocationHelper.LocationListener()
                    {
                        @Override
                        public void onLocationChanged(double x, double y) {

                            String location = "getLocationXY: "+x+","+y;
                            // Each coordinate is cut to its first six characters, sign and dot
                            // included: 116.40739 becomes "116.40", -33.8688 becomes "-33.86", and
                            // 0.0 stays "0.0" because of Math.min. The query is then sent as x
                            // followed by y, joined by a comma.
                            String x_sub = String.valueOf(x).substring(0,Math.min(6,String.valueOf(x).length()));
                            String y_sub = String.valueOf(y).substring(0,Math.min(6,String.valueOf(y).length()));

                            //根据经纬度计算
                            searchCity(x_sub+","+y_sub);

                        }

                        @Override
                        public void onLocationError(String msg) {
                            String location = "getLocationError: "+msg;
                        }
                    });
        }
        else
        {
            searchCity(cityCode);
        }
    }

    /**
     * Puts a rounded rectangle on this view itself, not on rvParent. Only the corner radius is
     * converted from dp; the stroke width is used as raw pixels and both colors are ARGB ints.
     */
    public void setStroke(int cornerRadius, int drawableColor, int strokeWidth, int strokeColor)
    {
        //创建圆角背景
        GradientDrawable gradientDrawable = new GradientDrawable();
        //设置填充色
        gradientDrawable.setColor(drawableColor);
        //设置描边颜色和宽度
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        //设置圆角半径
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(context,cornerRadius));
        //图形样式：矩形
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        //加载背景
        customView.setBackground(gradientDrawable);
    }

    /**
     * Values are only stored here as pixels; they take effect on rvParent the next time show()
     * runs.
     */
    public void setViewPadding(int viewPaddingLeft, int viewPaddingTop, int viewPaddingRight, int viewPaddingBottom) {
        this.viewPaddingLeft = viewPaddingLeft;
        this.viewPaddingTop = viewPaddingTop;
        this.viewPaddingRight = viewPaddingRight;
        this.viewPaddingBottom = viewPaddingBottom;
    }

    /**
     * Affects only AQI quality, AQI number and alarm text views created after this call; show()
     * later overrides their colors from the data anyway.
     */
    public void setViewTextColor(int color) {
        //更改字体 颜色
        this.textColor = color;
    }

    @SuppressLint("RtlHardcoded")
    public void setViewGravity(String gravity) {
        switch (gravity)
        {
            case "center":
                this.gravity = Gravity.CENTER;
                break;
            case "right":
                this.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            case "left":
                this.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            default:
                this.gravity = Gravity.CENTER;
                break;
        }
    }

    /**
     * Resolves a free-text or coordinate location into a city id and display name, then calls
     * show(String) with that id. Up to three matches are requested, but only the first entry of
     * the first result is used.
     */
    private void searchCity(String location)
    {
        //根据位置查询城市ID
        HashMap<String,String> params = new HashMap<>();
        params.put("location",location);
        params.put("lang","zh");
        params.put("group","cn");
        params.put("number","3");
        params.put("key",WeatherConfig.getSearchKey());

        HttpClient.getInstance().requestList("https://search.heweather.net/sdk/find",params,
                Search.class,new ListResultCallback<Search>()
                {
                    @Override
                    public void onSuccess(List<Search> data)
                    {
                        // The display name falls back in this order: location, then parent city,
                        // then admin area. The admin area is taken even if it is empty.
                        List<SearchBasic> basic = data.get(0).getBasic();
                        if (basic!=null&&basic.size()>0)
                        {
                            SearchBasic basicData = basic.get(0);
                            String location = basicData.getLocation();
                            if (!TextUtils.isEmpty(location))
                            {
                                nowLocation = basicData.getLocation();
                            }
                            else
                            {
                                if (!TextUtils.isEmpty(basicData.getParent_city()))
                                {
                                    nowLocation = basicData.getParent_city();

                                }
                                else
                                {
                                    nowLocation = basicData.getAdmin_area();
                                }
                            }
                            // Removes every "CN" from the id, so "CN101010100" becomes
                            // "101010100", the form that show(String) and the share URL expect.
                            String cid = basicData.getCid().replace("CN", "");
                            show(cid);
                            // The share URL is set right after the weather request is started and
                            // does not depend on whether that request succeeds.
                            SdkGlobals.shareUrl = "https://apip.weatherdt.com/sdk/weather.html?location="+cid;
                            String msg = "getSearchSuccess :"+cid;
                        }
                        else
                        {
                            // With no match at all, the default city name and its fixed code are
                            // used, so the strip still shows data.
                            nowLocation = "北京";
                            show("101010100");
                            SdkGlobals.shareUrl = "https://apip.weatherdt.com/sdk/weather.html?location=101010100";
                        }
                    }

                    // Search failures are ignored: nothing is fetched and the pieces keep their
                    // current text.
                    @Override
                    public void onError(Throwable ex)
                    {
                    }
                });
    }

    /**
     * Fetches current weather for a city id and fills every existing piece in the success
     * callback. The id is stored in SdkGlobals.cityCode first, so refreshData can request the same
     * city again without a new search.
     */
    public void show(String location)
    {
        SdkGlobals.cityCode = location;
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("location",location);
        params.put("key", WeatherConfig.getKey());

        HttpClient.getInstance().request("https://apip.weatherdt.com/v2/plugin/data/sdk",params, new StringResultCallback()
        {
            @Override
            public void onError(Throwable ex) {
                // Request errors are only formatted into a local string; the views keep their
                // previous content.
                String msg = "onError: "+ex;
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String json)
            {
                // 获取数据成功
                String msg = "onSuccess: "+json;
                Gson gson = new Gson();
                Data data = gson.fromJson(json, Data.class);
                // The status check ignores case, and every view update sits inside it, so a
                // response with any other status leaves the strip unchanged.
                if ("ok".equalsIgnoreCase(data.getStatus()))
                {
                    Data.AirNowCityBean air_now_city = data.getAir_now_city();
                    Data.NowBean now = data.getNow();
                    List<Data.AlarmBean> alarm = data.getAlarm();

                    // A missing air block makes both values null, and the isEmpty checks further
                    // down then leave the AQI views untouched.
                    String aqi = air_now_city != null ? air_now_city.getAqi() : null;//AQI 指数
                    String qlty = air_now_city != null ? air_now_city.getQlty() : null;// AQI 质量

                    String cond_code = now.getCond_code(); //实况天气状况代码
                    String cond_txt = now.getCond_txt(); //实况天气状况描述
                    String pcpn = now.getPcpn();// 降水量
                    String tmp = now.getTmp();// 温度
                    String wind_dir = now.getWind_dir(); // 风向
                    String wind_sc=now.getWind_sc(); // 风力

                    Data.RainBean rain = data.getRain();
                    String rainTxt = "";
                    if (rain!=null)
                    {
                        rainTxt = rain.getTxt();
                    }

                    // Only the first alarm is shown. Its level sets the text, the text color and
                    // the icon color name, so for level "蓝色" the text reads "蓝色预警".
                    if(alarm!=null&&alarm.size()>0)
                    {
                        Data.AlarmBean alarmBean = alarm.get(0);
                        String level = alarmBean.getLevel(); //预警级别
                        String type = alarmBean.getType(); //预警类型
                        if (tvAlarm!=null)
                        {
                            rvAlarm.setVisibility(View.VISIBLE);
                            tvAlarm.setVisibility(View.VISIBLE);
                            tvAlarm.setText(level+"预警");
                            tvAlarm.setTextColor(getAlarmTextColor(level));// 预警颜色
                        }
                        if (ivAlarm!=null)
                        {
                            String color = getAlarmColor(level);
                            rvAlarmIcon.setVisibility(View.VISIBLE);
                            ivAlarm.setVisibility(View.VISIBLE);
                            ivAlarm.setImageURL("https://apip.weatherdt.com/20200701/icon/a/"+color+".png");
                        }
                    }
                    else
                    {
                        // GONE rather than INVISIBLE, so the alarm slots take no width in the row
                        // when there is no warning.
                        if (tvAlarm!=null)
                        {
                            rvAlarm.setVisibility(View.GONE);
                            tvAlarm.setVisibility(View.GONE);
                        }
                        if (ivAlarm!=null)
                        {
                            rvAlarmIcon.setVisibility(View.GONE);
                            ivAlarm.setVisibility(View.GONE);
                        }
                    }

                    if (ivWind!=null)
                    {
                        // The two Chinese values are exact string matches for "no steady
                        // direction" and "rotating wind". Any other direction reuses one arrow
                        // image, rotated by the angle getWindAngle returns.
                        switch (wind_dir)
                        {
                            case "无持续风向":
                                ivWind.setImageURL("https://apip.weatherdt.com/20200701/icon/w/no-direction.png");
                                break;
                            case "旋转风":
                                ivWind.setImageURL("https://apip.weatherdt.com/20200701/icon/w/rotate.png");
                                break;

                            default:
                                int rotate = getWindAngle(wind_dir);
                                ivWind.setImageURL("https://apip.weatherdt.com/20200701/icon/w/wind.png",rotate);
                                break;
                        }
                    }
                    if (tvRainTxt!=null)
                    {
                        tvRainTxt.setText(rainTxt);
                    }

                    //获取当前小时
                    //判断1~24小时
                    long hour = HourUtil.getHour();
                    String rh = "n";
                    // Hours 6 through 18 count as day ("d"), all others as night ("n"): at 18 the
                    // icons use "d", at 19 or at 5 they use "n". addWeatherIcon applies the same
                    // rule.
                    if (hour>=6&&hour<=18)
                    {
                        rh = "d";
                    }
                    if (ivWeather!=null)
                    {
                        // Chooses between the remote icon and a bundled asset with the same name.
                        // Code "100" at 10 o'clock gives "100d.png" either way.
                        if (WeatherConfig.DEFAULT_ICON)
                        {
                            ivWeather.setImageURL("https://apip.weatherdt.com/20200701/icon/c/"+cond_code+rh+".png");
                        }
                        else
                        {
                            ivWeather.setImageBitmap(getImageFromAssetsFile(context,cond_code+rh+".png"));
                        }
                    }
                    if (backImage!=null)
                    {
                        if (defaultBack)
                        {
                            // This view registers as the receiver before the download starts, so
                            // the bitmap it asks for can be delivered to setBitmap.
                            ChangeBackUtil.setHBackInterface(HorizonView.this);
                            backImage.getBitmap("https://apip.weatherdt.com/20200701/bg/app/"+cond_code+rh+".png");
                        }
                        else
                        {
                            // With custom backgrounds, only the loader image is made transparent;
                            // rvParent keeps whatever setBackColor gave it.
                            backImage.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                    if (tvTemp!=null)
                    {
                        tvTemp.setText(tmp+"℃");
                    }
                    if (tvAqiQlty!=null)
                    {
                        if (!TextUtils.isEmpty(qlty))
                        {
                            tvAqiQlty.setText(qlty);
                            // The color is looked up from the quality text, such as "优", not from
                            // the number.
                            tvAqiQlty.setTextColor(getAirAqiBack(qlty));// AQI 颜色
                        }
                    }

                    if (tvAqiNum!=null)
                    {
                        if (!TextUtils.isEmpty(aqi))
                        {
                            tvAqiNum.setText(aqi);
                            // The number is colored from qlty as well, so the number and quality
                            // pieces always match.
                            tvAqiNum.setTextColor(getAirAqiBack(qlty));// AQI 颜色
                        }
                    }
                    if (tvWindSc!=null)
                    {
                        tvWindSc.setText(wind_sc+"级");
                    }
                    if (tvCondTxt!=null)
                    {
                        tvCondTxt.setText(cond_txt);
                    }
                    if (tvLoc!=null)
                    {
                        // nowLocation comes from the last searchCity result. When refreshData
                        // calls show(String) directly, the previous name stays on screen.
                        tvLoc.setText(nowLocation);
                    }
                }
            }
        });
        // This runs as soon as the request is queued, before any response arrives, so location
        // updates stop whether or not the fetch succeeds.
        LocationHelper.stopLocation();
    }

    /**
     * Callback for the background requested in show(). The bitmap is rounded with radius 10 by
     * getRoundCornerImage and replaces any color set by setBackColor.
     */
    @Override
    public void setBitmap(Bitmap myBitmap)
    {
        myBitmap = getRoundCornerImage(myBitmap, 10);
        BitmapDrawable bd= new BitmapDrawable( context.getResources(), myBitmap);
        rvParent.setBackground(bd);
    }

    /**
     * Uses 3 dp padding on every side.
     */
    public void addTemp(int sizeDp,int color)
    {
        addTemp(sizeDp,color,3,3,3,3);
    }

    /**
     * Padding is converted from dp to pixels before the early return. A second call does nothing,
     * so the first call's size and color stay. The text size uses setTextSize(float), which reads
     * the value as sp and therefore follows the user's font scale.
     */
    public void addTemp(int sizeDp,int color,int viewPaddingLeft,int viewPaddingTop,int viewPaddingRight,int viewPaddingBottom)
    {
        int left = DensityUtil.dp2px(context,viewPaddingLeft);
        int top = DensityUtil.dp2px(context,viewPaddingTop);
        int right = DensityUtil.dp2px(context,viewPaddingRight);
        int bottom = DensityUtil.dp2px(context,viewPaddingBottom);
        if (tvTemp!=null)
        {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvTemp = getTextView(context,TV_TEMP_ID,"",color);
        tvTemp.setTextSize(sizeDp);
        tvTemp.setPadding(left,top,right,bottom);
        // Each piece sits in its own wrapper from getViewParent, and that wrapper is what enters
        // the row and what show() hides in the alarm case.
        RelativeLayout temp = getViewParent(context,tvTemp);
        linearLayout.addView(temp,params);
    }

    public void addLocation(int sizeDp,int color)
    {
        addLocation(sizeDp,color,3,3,3,3);
    }

    public void addLocation(int sizeDp,int color,int viewPaddingLeft,int viewPaddingTop,int viewPaddingRight,int viewPaddingBottom)
    {
        int left = DensityUtil.dp2px(context,viewPaddingLeft);
        int top = DensityUtil.dp2px(context,viewPaddingTop);
        int right = DensityUtil.dp2px(context,viewPaddingRight);
        int bottom = DensityUtil.dp2px(context,viewPaddingBottom);
        if (tvLoc!=null)
        {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Starts with the current nowLocation, which is the default city until a search has
        // finished.
        tvLoc = getTextView(context,TV_LOCATION_ID,nowLocation,color);
        tvLoc.setTextSize(sizeDp);
        tvLoc.setPadding(left,top,right,bottom);
        RelativeLayout loc = getViewParent(context,tvLoc);
        linearLayout.addView(loc,params);
    }

    public void addAqiText(int sizeDp,int color)
    {
        addAqiText(sizeDp,color,3,3,3,3);
    }

    public void addAqiText(int sizeDp,int color,int viewPaddingLeft,int viewPaddingTop,int viewPaddingRight,int viewPaddingBottom)
    {
        int left = DensityUtil.dp2px(context,viewPaddingLeft);
        int top = DensityUtil.dp2px(context,viewPaddingTop);
        int right = DensityUtil.dp2px(context,viewPaddingRight);
        int bottom = DensityUtil.dp2px(context,viewPaddingBottom);
        if (tvAqi!=null)
        {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A fixed "AQI" label; show() never writes to it, so it never changes.
        tvAqi = getTextView(context,TV_AIR_QUR_ID,"AQI",color);
        tvAqi.setTextSize(sizeDp);
        tvAqi.setPadding(left,top,right,bottom);
        RelativeLayout aqi = getViewParent(context,tvAqi);
        linearLayout.addView(aqi,params);
    }

    public void addCond(int sizeDp,int color)//文本
    {
        addCond(sizeDp,color,3,3,3,3);
    }

    public void addCond(int sizeDp, int color,int viewPaddingLeft,int viewPaddingTop,int viewPaddingRight,int viewPaddingBottom)//文本
    {
        int left = DensityUtil.dp2px(context,viewPaddingLeft);
        int top = DensityUtil.dp2px(context,viewPaddingTop);
        int right = DensityUtil.dp2px(context,viewPaddingRight);
        int bottom = DensityUtil.dp2px(context,viewPaddingBottom);
        if (tvCondTxt!=null)
        {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvCondTxt = getTextView(context,TV_COND_TXT_ID,"",color);
        tvCondTxt.setTextSize(sizeDp);
        tvCondTxt.setPadding(left,top,right,bottom);
        RelativeLayout cond = getViewParent(context,tvCondTxt);
        linearLayout.addView(cond,params);
    }

    public void addAqiQlty(int sizeDp)
    {
        addAqiQlty(sizeDp,3,3,3,3);
    }

    public void addAqiQlty(int sizeDp,int viewPaddingLeft,int viewPaddingTop,int viewPaddingRight,int viewPaddingBottom)//文本
    {
        int left = DensityUtil.dp2px(context,viewPaddingLeft);
        int top = DensityUtil.dp2px(context,viewPaddingTop);
        int right = DensityUtil.dp2px(context,viewPaddingRight);
        int bottom = DensityUtil.dp2px(context,viewPaddingBottom);
        if (tvAqiQlty!=null)
        {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Created with textColor; show() recolors it only when the response includes non-empty
        // quality text.
        tvAqiQlty = getTextView(context,TV_AIR_QURNUM_ID,"",textColor);
        tvAqiQlty.setTextSize(sizeDp);
        tvAqiQlty.setPadding(left,top,right,bottom);
        RelativeLayout air = getViewParent(context,tvAqiQlty);
        linearLayout.addView(air,params);
    }

    public void addAqiNum(int sizeDp)
    {
        addAqiNum(sizeDp,3,3,3,3);
    }

    public void addAqiNum(int sizeDp,int viewPaddingLeft,int viewPaddingTop,int viewPaddingRight,int viewPaddingBottom)//文本
    {
        int left = DensityUtil.dp2px(context,viewPaddingLeft);
        int top = DensityUtil.dp2px(context,viewPaddingTop);
        int right = DensityUtil.dp2px(context,viewPaddingRight);
        int bottom = DensityUtil.dp2px(context,viewPaddingBottom);
        if (tvAqiNum!=null)
        {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvAqiNum = getTextView(context,TV_AIR_QUR_ID,"",textColor);
        tvAqiNum.setTextSize(sizeDp);
        tvAqiNum.setPadding(left,top,right,bottom);
        RelativeLayout aqi = getViewParent(context,tvAqiNum);
        linearLayout.addView(aqi,params);
    }

    /**
     * Default padding of 3 dp on each side.
     */
    private void addRainDetail(int sizeDp,int color)
    {
        addRainDetail(sizeDp,color,3,3,3,3);
    }

    private void addRainDetail(int sizeDp,int color,int viewPaddingLeft,int viewPaddingTop,int viewPaddingRight,int viewPaddingBottom)//文本
    {
        int left = DensityUtil.dp2px(context,viewPaddingLeft);
        int top = DensityUtil.dp2px(context,viewPaddingTop);
        int right = DensityUtil.dp2px(context,viewPaddingRight);
        int bottom = DensityUtil.dp2px(context,viewPaddingBottom);
        if (tvRainTxt!=null)
        {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The placeholder lasts only until the first successful fetch, which writes the rain text
        // or an empty string.
        tvRainTxt = getTextView(context,TV_RAIN_TXT_ID,"最近两小时无降水",color);
        tvRainTxt.setTextSize(sizeDp);
        tvRainTxt.setPadding(left,top,right,bottom);
        RelativeLayout rainTxt = getViewParent(context,tvRainTxt);
        linearLayout.addView(rainTxt,params);
    }

    public void addWind(int sizeDp,int color)
    {
        addWind(sizeDp,color,3,3,3,3);
    }

    public void addWind(int sizeDp,int color,int viewPaddingLeft,int viewPaddingTop,int viewPaddingRight,int viewPaddingBottom)
    {
        int left = DensityUtil.dp2px(context,viewPaddingLeft);
        int top = DensityUtil.dp2px(context,viewPaddingTop);
        int right = DensityUtil.dp2px(context,viewPaddingRight);
        int bottom = DensityUtil.dp2px(context,viewPaddingBottom);
        if (tvWindSc!=null)
        {
            return;
        }
        // "2级" is a placeholder; show() replaces it with the fetched wind force plus "级".
        tvWindSc = getTextView(context,TV_WIND_ID,"2级",color);
        tvWindSc.setTextSize(sizeDp);
        tvWindSc.setPadding(left,top,right,bottom);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout wind = getViewParent(context,tvWindSc);
        linearLayout.addView(wind,params);
    }

    public void addAlarmTxt(int sizeDp)
    {
        addAlarmTxt(sizeDp,3,3,3,3);
    }

    public void addAlarmTxt(int sizeDp,int viewPaddingLeft,int viewPaddingTop,int viewPaddingRight,int viewPaddingBottom)
    {
        int left = DensityUtil.dp2px(context,viewPaddingLeft);
        int top = DensityUtil.dp2px(context,viewPaddingTop);
        int right = DensityUtil.dp2px(context,viewPaddingRight);
        int bottom = DensityUtil.dp2px(context,viewPaddingBottom);
        if (tvAlarm!=null)
        {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvAlarm = getTextView(context,TV_ALARM_ID,"",textColor);
        tvAlarm.setTextSize(sizeDp);
        tvAlarm.setPadding(left,top,right,bottom);
        // The wrapper is kept in rvAlarm so show() can hide or reveal it together with the text.
        rvAlarm = getViewParent(context,tvAlarm);
        linearLayout.addView(rvAlarm,params);
    }

    public void addAlarmIcon(int sizeDp)
    {
        // Icon adders default to 1 dp padding on the sides and 3 dp on top and bottom.
        addAlarmIcon(sizeDp,1,3,1,3);
    }

    public void addAlarmIcon(int sizeDpImage,int viewPaddingLeft,int viewPaddingTop,int viewPaddingRight,int viewPaddingBottom)
    {
        int left = DensityUtil.dp2px(context,viewPaddingLeft);
        int top = DensityUtil.dp2px(context,viewPaddingTop);
        int right = DensityUtil.dp2px(context,viewPaddingRight);
        int bottom = DensityUtil.dp2px(context,viewPaddingBottom);
        // The row slot is as wide as the icon plus its side padding: 2 px + 40 px + 2 px gives a
        // 44 px slot. Unlike the text adders, the padding goes on the wrapper, not on the image.
        int width = DensityUtil.dp2px(context, sizeDpImage);
        if (ivAlarm!=null)
        {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                left+width+right, LinearLayout.LayoutParams.MATCH_PARENT);
        // The blue alarm icon is a placeholder; show() swaps the image or hides the slot depending
        // on alarms.
        ivAlarm = getImage(context,IV_ALARM_ID,"https://apip.weatherdt.com/20200701/icon/a/blue.png");
        rvAlarmIcon = getViewParent(context,ivAlarm);
        rvAlarmIcon.setPadding(left,top,right,bottom);
        linearLayout.addView(rvAlarmIcon,params);
    }

    public void addWeatherIcon(int sizeDpImage)
    {
        addWeatherIcon(sizeDpImage,3,3,3,3);
    }

    public void addWeatherIcon(int sizeDpImage,int viewPaddingLeft,int viewPaddingTop,int viewPaddingRight,int viewPaddingBottom)
    {
        int left = DensityUtil.dp2px(context,viewPaddingLeft);
        int top = DensityUtil.dp2px(context,viewPaddingTop);
        int right = DensityUtil.dp2px(context,viewPaddingRight);
        int bottom = DensityUtil.dp2px(context,viewPaddingBottom);
        if (ivWeather!=null)
        {
            return;
        }
        // Only the width is sized from the argument; the height fills the row.
        int sizeRex = DensityUtil.dp2px(context, sizeDpImage);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                left+sizeRex+right, LinearLayout.LayoutParams.MATCH_PARENT);
        //判断1~24小时
        long nowTime = HourUtil.getHour();
        String rh = "n";
        if (nowTime>=6&&nowTime<=18)
        {
            rh = "d";
        }
        // Starts with the condition "100" icon in its day or night form until show() loads the
        // real condition code.
        ivWeather = getImage(context, IV_WEATHER_ICON_ID,"https://apip.weatherdt.com/20200701/icon/c/100"+rh+".png");
        RelativeLayout weather = getViewParent(context,ivWeather);
        weather.setPadding(left,top,right,bottom);
        linearLayout.addView(weather,params);
    }

    public void addWindIcon(int sizeDpImage)
    {
        addWindIcon(sizeDpImage,1,3,1,3);
    }

    public void addWindIcon(int sizeDpImage,int viewPaddingLeft,int viewPaddingTop,int viewPaddingRight,int viewPaddingBottom)
    {
        int left = DensityUtil.dp2px(context,viewPaddingLeft);
        int top = DensityUtil.dp2px(context,viewPaddingTop);
        int right = DensityUtil.dp2px(context,viewPaddingRight);
        int bottom = DensityUtil.dp2px(context,viewPaddingBottom);
        if (ivWind!=null)
        {
            return;
        }
        int width = DensityUtil.dp2px(context, sizeDpImage);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                left+width+right, LinearLayout.LayoutParams.MATCH_PARENT);
        // Shows a plain arrow until show() picks the image and rotation from the wind direction.
        ivWind = getImage(context,IV_WIND_ID,"https://apip.weatherdt.com/20200701/icon/w/wind.png");
        RelativeLayout wind = getViewParent(context,ivWind);
        wind.setPadding(left,top,right,bottom);
        linearLayout.addView(wind,params);
    }

    public void addRainIcon(int sizeDpImage)
    {
        addRainIcon(sizeDpImage,1,3,1,3);
    }

    public void addRainIcon(int sizeDpImage,int viewPaddingLeft,int viewPaddingTop,int viewPaddingRight,int viewPaddingBottom)
    {

        int left = DensityUtil.dp2px(context,viewPaddingLeft);
        int top = DensityUtil.dp2px(context,viewPaddingTop);
        int right = DensityUtil.dp2px(context,viewPaddingRight);
        int bottom = DensityUtil.dp2px(context,viewPaddingBottom);
        if (ivRain!=null)
        {
            return;
        }
        int width = DensityUtil.dp2px(context, sizeDpImage);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                left+width+right, LinearLayout.LayoutParams.MATCH_PARENT);
        // show() never updates this icon, so it keeps this image permanently.
        ivRain = getImage(context,IV_RAIN_ID,"https://apip.weatherdt.com/20200701/app/hum.png");
        RelativeLayout rain = getViewParent(context,ivRain);
        rain.setPadding(left,top,right,bottom);
        linearLayout.addView(rain,params);
    }

    /**
     * Read in show()'s success callback. Pass false before show() to skip downloading condition
     * backgrounds.
     */
    public void setDefaultBack(boolean defaultBack) {
        this.defaultBack = defaultBack;
    }

    /**
     * Opens the SDK web view at most once while SdkGlobals.webViewOpened stays true. The flag is
     * set after startActivity, and this method never clears it.
     */
    @Override
    public void onClick(View v) {

        if(!SdkGlobals.webViewOpened)
        {
            Intent intent = new Intent(context, SdkWebViewActivity.class);
            context.startActivity(intent);
            SdkGlobals.webViewOpened = true;
        }

        v.getId();
    }

    /**
     * Colors rvParent, not the stroked outer frame; a later setBitmap replaces this color.
     */
    public void setBackColor(int color)
    {
        rvParent.setBackgroundColor(color);
    }

    /**
     * A non-empty location triggers a full search, which also updates the place name. An empty or
     * null one reuses the last id stored by show(String).
     */
    public void refreshData(String location)
    {
        if (!TextUtils.isEmpty(location))
        {
            searchCity(location);
        }
        else
        {
            show(SdkGlobals.cityCode);
        }
    }
}
