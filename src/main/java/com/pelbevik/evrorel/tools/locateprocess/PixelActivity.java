/*
 * Shows a small activity over the lock screen while the screen is off. It closes when the device
 * is interactive on resume, on any restart, and on a tap. When it stops without finishing and
 * another activity is on top, it relaunches itself. isNeedShowPixelActivity tells callers whether
 * the current ROM needs it, and a stored locate type of 0 closes it at creation.
 */
package com.pelbevik.evrorel.tools.locateprocess;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.RomUtil;
import com.pelbevik.evrorel.tools.utils.SpGpsUtil;

/**
 * 像素Activity
 */
public class PixelActivity extends Activity {

    /**
     * Set in finish and read in onStop, so a deliberate close does not relaunch the activity.
     */
    private boolean finished = false;

    /**
     * 是否需要显示像素Activity
     */
    public static boolean isNeedShowPixelActivity(){
        // True only for the two ROM families that RomUtil checks here.
        return RomUtil.INSTANCE.isHuaweiRom() || RomUtil.INSTANCE.isXiaoMiRom();
    }

    @Override
    public void finish() {
        super.finish();
        finished = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("PixelActivity","onCreate");
        // Closes before any window flag or layout is set.
        if (SpGpsUtil.getLocateType() == 0){
            finish();
            return;
        }
        try {
            // setShowWhenLocked exists from API 27; older releases use the window flag. A failure
            // is only logged, and the layout is still set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                this.setShowWhenLocked(true);
            } else {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
        }catch (Exception e){
            LogUtil.e(this.getClass(),e.toString());
        }

        setContentView(R.layout.activity_pixel);
        // 用户点击任意区域则关闭像素Activity
        findViewById(R.id.lyRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("PixelActivity","onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("PixelActivity","onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("PixelActivity","onRestart");
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("PixelActivity","onResume");
        finishIfScreenOn();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("PixelActivity","onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("PixelActivity","onStop");
        // If the top-task check fails, isPixelOnTop(true) returns true, so no relaunch happens.
        if (!finished && !isPixelOnTop(true)) {
            try {
                Intent intent = new Intent(this, PixelActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                LogUtil.e(getClass(), e.toString());
            }
        }
    }

    // 在Resume中检查屏幕是否亮
    private void finishIfScreenOn(){
        PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
        if (pm.isInteractive()) {
            finish();
        }
    }

    /**
     * 判断像素进程是否在最顶层
     */
    private boolean isPixelOnTop(boolean accurate) {
        try {
            ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            // An empty task list or a null top activity throws, which leads to the catch.
            ComponentName topActivity = am.getRunningTasks(1).get(0).topActivity;
            String className = topActivity.getClassName();
            // Uses contains rather than equals, so any class name that includes either string
            // counts as on top.
            boolean onTop = className.contains(PixelActivity.class.getName())||className.contains("TrackScreenLockActivity");
            return onTop;
        } catch (Exception e) {
            LogUtil.e(getClass(), e.toString());
        }
        // Reached only on failure; the caller's argument becomes the answer.
        return accurate;
    }
}
