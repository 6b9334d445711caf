/*
 * Helper service that, when created, only passes the step service's notification id to
 * ServiceForegroundUtil.innerServiceCreate. It offers no binding.
 */
package com.pelbevik.evrorel.tools.stepcounter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.pelbevik.evrorel.tools.utils.ServiceForegroundUtil;

/**
 * 配合 ServiceForegroundUtil 设置计步服务前台状态的辅助服务
 */
public class InnerService extends Service {
    public InnerService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceForegroundUtil.innerServiceCreate(this, StepCountService.NOTIFICATION_ID);
    }
}
