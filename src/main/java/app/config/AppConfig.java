package app.config;

import android.content.res.Resources;

import com.pelbevik.evrorel.BuildConfig;
import com.pelbevik.evrorel.tools.business.models.LatLonFormat;
import com.pelbevik.evrorel.tools.utils.MainfestUtil;

import java.util.HashMap;

/**
 * 应用全局配置
 * <p>
 * The debug switches all follow the developer mode: they start as the build's DEBUG value and
 * setDebugMode changes them together for the running process.
 */
public class AppConfig {

    /**
     * 发布版本（非调试构建）
     */
    public static final boolean releaseFlag = !BuildConfig.DEBUG;

    public static volatile boolean debugFlag = BuildConfig.DEBUG;

    public static volatile boolean DEBUG = BuildConfig.DEBUG;

    public static volatile boolean DEVELOPER_MODE = BuildConfig.DEBUG;

    public static volatile boolean isTestMode = BuildConfig.DEBUG;

    public static volatile boolean debugEnabled = BuildConfig.DEBUG;

    /**
     * 打开或关闭开发者模式
     */
    public static void setDebugMode(boolean debugMode) {
        debugFlag = debugMode;
        DEBUG = debugMode;
        DEVELOPER_MODE = debugMode;
        isTestMode = debugMode;
        debugEnabled = debugMode;
    }

    /**
     * 地图瓦片边长（像素）
     */
    public static final int MAP_TILE_SIZE = 256;

    /**
     * 默认瓦片来源：没有记录的来源也回落到这个 id
     */
    public static final int DEFAULT_TILE_SOURCE_ID = Integer.MAX_VALUE;

    /**
     * 默认经纬度显示格式；只有保存过的 度 或 度分 会替换它
     */
    public static final LatLonFormat COORD_FORMAT = LatLonFormat.SECONDS;

    /**
     * 地图标注图标尺寸（像素）
     */
    public static final int ICON_SIZE = dpToPx(36);

    public static final int ICON_SIZE_SMALL = dpToPx(24);

    /**
     * 地图上图片缩略图的边长（像素）
     */
    public static final int TITLE_WIDTH = dpToPx(60);

    private static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 特殊渠道（baidu7）的包
     */
    public static boolean isSpecialChannel() {
        return "baidu7".equals(MainfestUtil.getAppChannel());
    }

    /**
     * 渠道号对应的启动页渠道标志图，没有对应图的渠道不显示
     */
    public static HashMap<String, Integer> newStringIntMap() {
        return new HashMap<>();
    }

    /**
     * 能处理的聊天消息类型：0 文本 1 位置 2 兴趣点 3 名片 4 文件 5 外出请求 6 集合号令
     */
    public static boolean isSupportedType(int msgType) {
        return msgType >= 0 && msgType <= 6;
    }

    /**
     * 能处理的文件消息类型：0 图片 1 音频 2 视频 3 轨迹 4 涂鸦 5 动画表情
     */
    public static boolean isAllowedCode(int fileType) {
        return fileType >= 0 && fileType <= 5;
    }
}
