/*
 * Builds addresses by plain string concatenation. Numbers go into the query as Java prints them,
 * and string values pass through encode, except goodsId. Fixed pages are public constants and
 * pages that take parameters are methods. The class also builds a third-party timezone service
 * address, and isUtilityServer reports whether the chosen environment is the production one.
 */
package app.config;

import com.pelbevik.android.entity.input.OutingSourceType;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.CommConst;

/**
 * 应用内打开的网页地址
 * <p>
 * Pages are on the web host of the current server environment (CommConst.WEB_PRE_FIX), event
 * pages on the event host (CommConst.MATCH_URL) and the two data files on the API host
 * (CommConst.TOOL_SVR_ADDRESS). The constants are taken when the class loads, after the
 * environment is chosen at start-up; the methods read the hosts on each call.
 */
public class AppWebUrls {

    /**
     * Used as given, with no trailing-slash trim, unlike event().
     */
    private static String web() {
        return CommConst.WEB_PRE_FIX;
    }

    private static String event() {
        String url = CommConst.MATCH_URL;
        // Drops one trailing slash so that event() + "/app/..." has a single slash between them:
        // "h/" becomes "h", while a value ending in "//" still keeps one slash.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    // ---------------------------------------------------------------- fixed pages

    public static final String COURSE_CATEGORY_URL = web() + "/app/help/course";
    public static final String QUESTION_CATEGORY_URL = web() + "/app/help/question";
    public static final String UPDATE_LOG_URL = web() + "/app/help/updateLog";
    public static final String PERMISSION_SETTING_URL = web() + "/app/help/permission";
    public static final String TERMS_USE_PATH_URL = web() + "/app/agreement/terms";
    public static final String WITHDRAW_POLICY_URL = web() + "/app/agreement/withdraw";
    public static final String INVITE_FRIENDS_URL = web() + "/app/invite";
    public static final String NEW_PEOPLE_URL = web() + "/app/newUser";
    public static final String INSURANCE_URL = web() + "/app/insurance/mine";
    public static final String TOPIC_URL = web() + "/app/topic";
    /** 后接话题名 */
    public static final String HOT_TOPIC_URL = web() + "/app/topic/detail?name=";
    /** 后接资讯 id */
    public static final String HUATI_INFO_TYPED_URL = web() + "/app/news/detail?id=";
    public static final String ART_SEARCH_URL = web() + "/app/art/search";
    /** 社区文章详情，后接文章 id */
    public static final String DETAIL_URL = web() + "/app/community/detail?id=";
    /** 后接 lng=..&lat=.. */
    public static final String SHARE_STATION_URL = web() + "/app/share/location?";
    /** {a} 经度，{b} 纬度 */
    public static final String SHARE_STATION_LOCATION_URL = web() + "/app/share/location?lng={a}&lat={b}";

    public static final String EVENT_AGREEMENT_URL = event() + "/app/agreement";
    public static final String EVENT_INTRO_URL = event() + "/app/intro";
    public static final String EVENT_ENTRANCE_URL = event() + "/app/index";
    public static final String EVENT_ASSETS_URL = event() + "/app/assets";

    // ---------------------------------------------------------------- pages with parameters

    public static String insuranceIndexUrl() {
        return web() + "/app/insurance/index";
    }

    public static String insuranceOutingUrl(long outingId) {
        return web() + "/app/insurance/outing?outingId=" + outingId;
    }

    /** 队伍直播：成员的实时位置 */
    public static String teamLiveUrl(long teamId) {
        return web() + "/app/team/live?teamId=" + teamId;
    }

    public static String communityHomeUrl() {
        return web() + "/app/community";
    }

    /**
     * 用户的社区主页
     *
     * @param type 打开的分页
     */
    public static String myCommunityUrl(long userId, int type) {
        // userId 5 and type 2 give .../app/community/user?userId=5&type=2.
        return web() + "/app/community/user?userId=" + userId + "&type=" + type;
    }

    public static String personalDynamicUrl(long userId, long dynamicId) {
        return web() + "/app/dynamic/detail?userId=" + userId + "&dynamicId=" + dynamicId;
    }

    public static String personalCardUrl(long userId, long picId, String nickName) {
        // Only nickName is encoded, and a null nickName yields an empty nickName= value.
        return web() + "/app/user/card?userId=" + userId + "&picId=" + picId + "&nickName=" + encode(nickName);
    }

    public static String artUrl(String key) {
        return web() + "/app/art?key=" + encode(key);
    }

    public static String newsUrl() {
        return web() + "/app/news";
    }

    public static String travelUrl() {
        return web() + "/app/travel";
    }

    public static String goodsDetailUrl(String goodsId) {
        // goodsId is appended without encode, so it must already be safe inside a query.
        return web() + "/app/goods/detail?id=" + goodsId;
    }

    public static String teamUrlType1(long id) {
        // The two team share links differ only in type=1 or type=2 on the same page.
        return web() + "/app/team/share?type=1&id=" + id;
    }

    public static String teamUrlType2(long zTeamId) {
        return web() + "/app/team/share?type=2&id=" + zTeamId;
    }

    public static String outingDetailUrl(OutingSourceType sourceType, long outingId) {
        // sourceType is dereferenced for getType(), so it must not be null.
        return web() + "/app/outing/detail?sourceType=" + sourceType.getType() + "&outingId=" + outingId;
    }

    public static String eventDescriptionUrl(long outingId) {
        // The outing id is sent as eventId on the event host.
        return event() + "/app/event/detail?eventId=" + outingId;
    }

    public static String rankUrl(String eventId, String groupId) {
        return event() + "/app/rank?eventId=" + encode(eventId) + "&groupId=" + encode(groupId);
    }

    public static String shareInterestUrl(long id, byte type) {
        // A byte type prints as a decimal number, so (byte) 3 gives type=3; the String overload
        // that follows encodes its value instead.
        return web() + "/app/interest/share?id=" + id + "&type=" + type;
    }

    public static String shareInterestUrl(long id, String type) {
        return web() + "/app/interest/share?id=" + id + "&type=" + encode(type);
    }

    /**
     * 兴趣点分享用的地图页
     */
    public static String baiduTimezoneUrl(long id, byte type) {
        // Same query as shareInterestUrl(long, byte), but on the /app/interest/map page of the web
        // host.
        return web() + "/app/interest/map?id=" + id + "&type=" + type;
    }

    /** 百度时区服务：location 为 "纬度,经度"，timestamp 为秒 */
    public static String baiduTimezoneUrl(String location, int timestamp) {
        // Goes over plain http to a fixed public Baidu map host rather than to an environment
        // host; encode turns the comma in location into %2C.
        return "http://api.map.baidu.com/timezone/v1?coord_type=wgs84ll&location=" + encode(location)
                + "&timestamp=" + timestamp + "&ak=YOUR_BAIDU_AK";
    }

    // ---------------------------------------------------------------- data on the API host

    public static String timezoneUrl(double latitude, double longitude) {
        // Doubles print through Double.toString, so 30.5 gives lat=30.5, but a magnitude below
        // 0.001 prints in E notation, such as 1.0E-4.
        return CommConst.TOOL_SVR_ADDRESS + "/timezone?lat=" + latitude + "&lng=" + longitude;
    }

    public static String sendMemberListEmailUrl(long trackId, String pwd) {
        // pwd is encoded, so characters such as & or = in it cannot break the query.
        return CommConst.TOOL_SVR_ADDRESS + "/track/memberListEmail?trackId=" + trackId + "&pwd=" + encode(pwd);
    }

    public static String areaFileUrl() {
        return CommConst.TOOL_SVR_ADDRESS + "/area/file";
    }

    /**
     * 当前是否连接正式（生产）服务器
     */
    public static boolean isUtilityServer() {
        // A null environment counts as production, as does the environment whose index is 0.
        return BusinessConst.getEnvir() == null || BusinessConst.getEnvir().getIndex() == 0;
    }

    private static String encode(String value) {
        // Null becomes an empty value rather than the text "null".
        if (value == null) {
            return "";
        }
        try {
            // Uses form encoding: a space becomes + and a comma becomes %2C, so "a b,c" becomes
            // "a+b%2Cc".
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported in Java, so this fallback to the raw value is practically
            // never reached.
            return value;
        }
    }
}
