/*
 * Event-name constants for analytics clicks and page opens, grouped by screen; each value is an
 * event ID string of the kind UmengReporter.onEvent takes as eventKey, and the three name keys fit
 * as attribute names for extra NameValuePair data. Values are compile-time constants, so they are
 * copied into calling classes and a changed value takes effect there only after those classes are
 * recompiled.
 */
package app.analytics.keys;

/**
 * 描述：友盟事件名称配置
 */
public class ClickEventKeys {
    //首页4个tab
    /**
     * 首页运动页面
     */
    public static final String mainTabTrack="MainTabTrack";//运动tab页面
    /**
     * 首页活动页面
     */
    public static final String mainTabOuting="MainTabOuting";//活动tab页面
    /**
     * 首页器材页面
     */
    public static final String mainTabEquipment="MainTabEquipment";//器材tab页面
    /**
     * 首页发现页面
     */
    public static final String mainTabFound="MainTabFound";//发现tab页面
    /**
     * 首页我的页面
     */
    public static final String mainTabMe="MainTabMe";//我的tab页面

    //录制页面
    public static final String buttonSetDestination="ButtonSetDestination";//设置目的地按钮
    /**
     * Each value is the field name with a capital first letter; analytics matches event IDs as
     * exact strings, so changing a value starts a new event instead of adding to the old count.
     */
    public static final String buttonToolsAlarm="ButtonToolsAlarm";//闹钟按钮
    public static final String buttonToolsCompass="ButtonToolsCompass";//指南针按钮
    public static final String buttonToolsLatLonTrans="ButtonToolsLatLonTrans";//经纬度转换按钮
    public static final String buttonToolsMeasureDistance="ButtonToolsMeasureDistance";//测距按钮
    public static final String buttonToolsDrawTrack="ButtonToolsDrawTrack";//划线按钮
    public static final String buttonToolsCall="ButtonToolsCall";//呼叫按钮

    //高级精灵，更多精灵
    public static final String hisPointText="HisPointText";//文字记录精灵
    public static final String eventImportTrack="EventImportTrack";//导入轨迹精灵
    public static final String activityClassDetail="ActivityClassDetail";//我录制的土布列表精灵
    public static final String eventExportTrack="EventExportTrack";//导出轨迹精灵

    //更多精灵
    public static final String hisPointPicture="HisPointPicture";//图片记录精灵
    public static final String hisPointVideo="HisPointVideo";//视频记录精灵
    public static final String hisPointSound="HisPointSound";//语音记录精灵

    //录制页面点击量
    public static final String trackRecordingViewOpen="TrackRecordingViewOpen";//录制页面打开次数

    //统计首页头部view的总点击量数
    public static final String tabHomeHeadView="TabHomeHeadView";//统计首页头部view的总点击量数

    /**
     * nameKeyA, nameKeyB and nameKeyC all hold the same attribute name, so attributes built with
     * any of them land under one key in the reported map, and a second pair using that name
     * replaces the first.
     */
    public static final String nameKeyA="name";

    /**
     * 我的页面
     */
    public static final String tabMeClickEvents="TabMeClickEvents";//统计我的装备等click事件总数(一级页面)

    /**
     * 装备页面总数
     */
    public static final String setupActivityEvents="SetupActivityEvents";//统计在装备页面展示三级页面（装备列表＋鞋子＋背包）的click事件总数
    public static final String nameKeyB="name";

    /**
     * 活动页面
     */
    public static final String taboutingMoreNearbyOuting="TaboutingMoreNearbyOuting";//统计更多里的附近活动click量。
    /**
     * This single key covers several outing categories together; the separate free and business
     * outing keys near the end of the class count those buttons on their own.
     */
    public static final String taboutingMoreEvents="TaboutingMoreEvents";//更多里自由活动、官网约活动、商务活动的点击总数
    public static final String taboutingAdvertisementEvents="TaboutingAdvertisementEvents";//统计首页跳转点击总数,比如banner点击。
    public static final String nameKeyC="name";
    /**
     * 活动详情
     */
    public static final String myOrderActivityClickEvents="MyOrderActivityClickEvents";//统计活动详情click事件总数(二级页面)
    /**
     * 点击报名item跳转
     */
    public static final String orderListActivityClickEvents="OrderListActivityClickEvents";//统计活动点击报名item跳转，点击开团啦,共两个入口的总点击量(三级页面)
    /**
     * 点击查看活动详情跳转
     */
    public static final String outingDetailClickEvents="OutingDetailClickEvents";//点击查看活动详情跳转到此页面总点击次数(四级页面)

    /**
     * 运动记录点击分享后的页面
     */
    public static final String sportRecordShareTrailPicture="SportRecordShareTrailPicture";//统计运动记录分享编辑照片的轨迹图＋点击量。

    public static final String busiOutingSearchActivityEvents="BusiOutingSearchActivityEvents";//活动-搜索按钮的点击量.
    public static final String shareSportRecord="ShareSportRecord";//运动记录分享
    public static final String sportRecordShareClockIn="SportRecordShareClockIn";//分享的打卡点图片;
    /**
     * The three SportRecordShareKml values keep an underscore before the type that the field names
     * drop, so a value copied from a field name would be a different event ID.
     */
    public static final String sportRecordShareKmlTrailType="SportRecordShareKml_TrailType";//统计分享的历史轨迹kml;
    public static final String sportRecordShareCumulativeMotion="SportRecordShareCumulativeMotion";//分享运动生成的总运动图片。
    public static final String sportRecordShareKmlRouteType="SportRecordShareKml_RouteType";//统计分享的自由活动kml。
    public static final String sportRecordShareKmlGpxType="SportRecordShareKml_GpxType";//统计分享的活动kml。

    /**
     * 历史轨迹分享，获取一个link
     */
    public static final String trailRecordShareTrailPicture="TrailRecordShareTrailPicture";//历史轨迹分享编辑照片的轨迹图的点击量。
    /**
     * History-track sharing mirrors the sport-record share keys with a TrailRecord prefix,
     * including the same three Kml_ suffixes; the two sets are counted apart because their strings
     * differ.
     */
    public static final String shareTrailRecord="ShareTrailRecord";//包括轨迹图＋打卡点图片＋新的图片1＋新的图片2
    public static final String trailRecordShareTrailUrl="TrailRecordShareTrailUrl";//新增的link
    public static final String trailRecordShareKmlTrailType="TrailRecordShareKml_TrailType";//历史轨迹分享kml的次数。
    /**
     * Keys are not strictly grouped by screen; this one and CompanionHomeHeadView sit among the
     * trail-share keys, and a key's place in the class has no effect on what is reported.
     */
    public static final String dynamicAddressButton="DynamicAddressButton";//点击动态中的地址进入地图页面的总点击量
    public static final String trailRecordShareKmlRouteType="TrailRecordShareKml_RouteType";//历史轨迹分享kml的次数。
    public static final String companionHomeHeadView="CompanionHomeHeadView";//用动态页面的名字来命名tablayout的顶部。
    public static final String trailRecordShareKmlGpxType="TrailRecordShareKml_GpxType";//历史轨迹分享kml的次数。

    /**
     * 同城
     */
    public static final String taboutingCityChangeEvents="TaboutingCityChangeEvents";//切换城市的总点击量
    public static final String taboutingMoreFreeOuting="TaboutingMoreFreeOuting";//自由活动点击量（上方的自由活动按钮的点击量）
    public static final String taboutingMoreBusinessOuting="TaboutingMoreBusinessOuting";//商务活动点击量（上方的商务活动按钮的点击量）

}
