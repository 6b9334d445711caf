package com.pelbevik.evrorel.tools.push;

import android.content.Context;
import android.text.TextUtils;

import com.pelbevik.evrorel.BuildConfig;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.RomUtils;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.peng.one.push.entity.OnePushCommand;
import com.peng.one.push.entity.OnePushMsg;
import com.peng.one.push.receiver.BaseOnePushReceiver;

public class PushReceiver extends BaseOnePushReceiver {
    public static final String EMPTY = "";
    public static boolean registered = false;

    @Override
    public void a(Context context, OnePushMsg onePushMsg) {
        super.a(context, onePushMsg);
        LogUtil.e(formatMessage(EMPTY, onePushMsg));
    }

    @Override
    public void b(Context context, OnePushMsg onePushMsg) {
        LogUtil.e(formatMessage(EMPTY, onePushMsg));
    }

    @Override
    public void c(Context context, OnePushMsg onePushMsg) {
        LogUtil.e(formatMessage(EMPTY, onePushMsg));
    }

    private static  int retryCount = 0;

    @Override
    public void a(Context context, OnePushCommand onePushCommand) {
        if (onePushCommand.a() == 2021) {
            if (onePushCommand.b() == 400) {
                FloatLogUtil.e(context, onePushCommand.e() + "");
                if(retryCount++ <= 5 ){
                    if(RomUtils.isHuaweiRom() && "2".equals(onePushCommand.d())){
                        ToastUtil.showToastInfo("您尚未安装“华为移动服务”，请到华为应用市场搜索并下载安装，否则无法接收到一些重要的消息推送", true);
                    } else {
                        com.peng.one.push.a_2.a();
                        com.peng.one.push.a_2.a(BuildConfig.PUSH_KEY);
                    }
                }
            } else if (onePushCommand.b() == 200) {
                SpUtils.d(onePushCommand.c());
                FloatLogUtil.e(context, "推送注册成功");
                LogUtil.e("推送注册成功 = " + onePushCommand.toString());
                registered = true;
                // The "all" topic is subscribed here only on non-Huawei ROMs
                if (!RomUtils.isHuaweiRom()) {
                    com.peng.one.push.a_2.c("all");
                }
                com.peng.one.push.a_2.a("");
            }
        }
    }

    public String formatMessage(String title, OnePushMsg message) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("", title)).append("\n");
        if (message.d() != null) {
            sb.append("" + message.d()).append("\n");
        } else {
            sb.append("" + message.b()).append("\n");
            sb.append("" + message.c()).append("\n");
        }
        if (!TextUtils.isEmpty(message.e())) {
            sb.append("" + message.e()).append("\n");
        }
        if (message.f() != null && !message.f().isEmpty()) {
            sb.append("").append(message.f().toString()).append("\n");
        }
        return sb.toString();
    }
}
