/*
 * Handles callbacks from the one-push library: the notification, click and message callbacks log a
 * text built by formatMessage, and onCommandResult acts only on command type 2021. A 400 result
 * goes to the floating log. Within the retry limit it then either shows a toast (Huawei ROM with
 * extra message "2") or registers again and binds the alias. A 200 result stores the token, sets
 * the shared registered flag, adds the "all" tag on non-Huawei ROMs and binds the alias.
 */
package com.pelbevik.evrorel.tools.push;

import android.content.Context;
import android.text.TextUtils;

import com.pelbevik.evrorel.BuildConfig;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.RomUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.peng.one.push.entity.OnePushCommand;
import com.peng.one.push.entity.OnePushMsg;
import com.peng.one.push.receiver.BaseOnePushReceiver;

public class PushReceiver extends BaseOnePushReceiver {
    public static final String EMPTY = "";
    /**
     * Static, so every receiver instance shares it; this class sets it only to true, after a 200
     * result.
     */
    public static boolean registered = false;

    @Override
    public void onReceiveNotification(Context context, OnePushMsg onePushMsg) {
        // Only this callback also runs the base implementation before logging.
        super.onReceiveNotification(context, onePushMsg);
        LogUtil.e(formatMessage(EMPTY, onePushMsg));
    }

    @Override
    public void onReceiveNotificationClick(Context context, OnePushMsg onePushMsg) {
        LogUtil.e(formatMessage(EMPTY, onePushMsg));
    }

    @Override
    public void onReceiveMessage(Context context, OnePushMsg onePushMsg) {
        LogUtil.e(formatMessage(EMPTY, onePushMsg));
    }

    /**
     * Counts 400 results for the whole process and is never reset here, so once past the limit,
     * later failures are only logged.
     */
    private static  int retryCount = 0;

    @Override
    public void onCommandResult(Context context, OnePushCommand onePushCommand) {
        if (onePushCommand.getType() == 2021) {
            if (onePushCommand.getResultCode() == 400) {
                FloatLogUtil.e(context, onePushCommand.getError() + "");
                // The post-increment compares the old value, so counts 0 through 5 pass: six
                // retries at most.
                if(retryCount++ <= 5 ){
                    if(RomUtil.INSTANCE.isHuaweiRom() && "2".equals(onePushCommand.getExtraMsg())){
                        ToastUtil.showToastInfo("您尚未安装“华为移动服务”，请到华为应用市场搜索并下载安装，否则无法接收到一些重要的消息推送", true);
                    } else {
                        com.peng.one.push.OnePush.register();
                        com.peng.one.push.OnePush.bindAlias(BuildConfig.PUSH_KEY);
                    }
                }
            } else if (onePushCommand.getResultCode() == 200) {
                SpUtils.savePushToken(onePushCommand.getToken());
                FloatLogUtil.e(context, "推送注册成功");
                LogUtil.e("推送注册成功 = " + onePushCommand.toString());
                registered = true;
                // The "all" topic is subscribed here only on non-Huawei ROMs
                if (!RomUtil.INSTANCE.isHuaweiRom()) {
                    com.peng.one.push.OnePush.addTag("all");
                }
                com.peng.one.push.OnePush.bindAlias(BuildConfig.PUSH_KEY);
            }
        }
    }

    /**
     * Joins lines for logging: the raw message if getMsg() is set, otherwise title and content,
     * then the extra message and key-value map when non-empty. Concatenating with "" turns a null
     * title or content into "null" rather than throwing.
     */
    public String formatMessage(String title, OnePushMsg message) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("", title)).append("\n");
        if (message.getMsg() != null) {
            sb.append("" + message.getMsg()).append("\n");
        } else {
            sb.append("" + message.getTitle()).append("\n");
            sb.append("" + message.getContent()).append("\n");
        }
        if (!TextUtils.isEmpty(message.getExtraMsg())) {
            sb.append("" + message.getExtraMsg()).append("\n");
        }
        if (message.getKeyValue() != null && !message.getKeyValue().isEmpty()) {
            sb.append("").append(message.getKeyValue().toString()).append("\n");
        }
        return sb.toString();
    }
}
