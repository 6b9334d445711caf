/*
 * Shows one shared notice that the GPS signal is weak, rate-limited by showThrottled.
 * showThrottled first checks the interval, then asks PermissionUtil for the location permission
 * status. Depending on the result it either stays silent, shows a permission prompt limited to
 * once every three minutes, or calls showDialog. The static instance is created on demand and
 * cleared in dismiss. When a listener is supplied, the dialog closes itself after five seconds and
 * the listener's cancel is called.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil;

import app.util.AppContext;
import app.util.MainHandler;

/**
 * 提示当前GPS信号弱
 */
public class GpsWeakDialog extends ButtonDialog {
    /**
     * Shared by all callers; it is null whenever no dialog has been created since the last
     * dismiss.
     */
    private static GpsWeakDialog instance;
    private static long lastShowTime; // 上一次显示时间，避免频繁弹出对话框
    private static long lastPermissionPromptTime = 0; // 上次提示修改权限时间，避免频繁弹框

    private GpsWeakDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.gps_text_0));
        addLayout(R.layout.dialog_gps_weak);
        hideButtonBar();
    }

    static void showDialog(Context context, ButtonListener listener){
        // The instance is created even when the activity turns out to be finishing; in that case
        // it is kept but not shown.
        if(null == instance){
            instance = new GpsWeakDialog(context);
        }
        Activity activity = BaseActivity.fromContext(context);
        if(activity != null && !activity.isFinishing()) {
            instance.show();
            if (listener != null) {
                // After 5000 ms this closes whatever instance is current at that moment. It also
                // calls cancel even if the user already closed the dialog.
                MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(instance != null){
                            instance.dismiss();
                        }
                        listener.cancel();
                    }
                }, 5000);
            }
        }
    }

    public static void dismissIfShowing() {
        if (null != instance && instance.isShowing()) {
            instance.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the field lets the next showDialog build a new dialog, and makes the null
        // checks elsewhere skip a dialog that is already closed.
        instance = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static void showWithDefaultInterval(Context context) {
        // Uses a 10-second interval.
        showThrottled(context, 10);
    }

    public static void showThrottled(Context context, int interval) {
        showThrottled(context, interval, null);
    }

    public static void showThrottled(Context context, int interval, ButtonListener listener) {
        String permission = PermissionUtil.getLocationPermission();
        long now = System.currentTimeMillis();
        // The interval is in seconds. With 10, a call within 10000 ms of the last accepted call
        // closes any open dialog, cancels the listener and shows nothing.
        if ((now - lastShowTime) < (interval * 1000)) {
            if (null != instance) {
                instance.dismiss();
            }
            if (null != listener) {
                listener.cancel();
            }
            return;
        }
        // Recorded before the permission check, so silent returns and permission prompts also
        // restart the interval.
        lastShowTime = now;

        Activity activity = AppContext.getActivity(context);
        // Falls back to MainActivity.currentInstance when the context yields no activity. If both
        // are null, the permission check is skipped and the dialog is shown directly.
        if (activity == null) {
            activity = MainActivity.currentInstance;
        }
        if (activity != null) {
            int status = PermissionUtil.getPermissionStatus(activity, permission);
            // Status 1 ends the call with nothing shown, status 2 goes to the permission prompt,
            // and any other status falls through to the dialog.
            if(status == 1) {
                return;
            } else if(status == 2){
                showPermissionPrompt(activity, listener);
                return;
            }
        }
        showDialog(context, listener);
    }

    private static void showPermissionPrompt(Activity activity, ButtonListener listener) {
        long now = System.currentTimeMillis();
        // 180000 ms is three minutes. Within that window the prompt is skipped and the timestamp
        // is left unchanged, so the window counts from the last prompt actually shown.
        if (now - lastPermissionPromptTime > 180000) {
            MessageDialog.showTwoButtonDialog(activity, activity.getResources().getString(R.string.permission_apply),
                            activity.getResources().getString(R.string.tips_permission_request_location), "确定",
                            activity.getString(R.string.cancel), new PermissionCallback(activity,listener))
                    .setCanceledOnTouchOutside(false);
            lastPermissionPromptTime = now;
        }
    }
}
