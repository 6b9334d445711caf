/*
 * Runs a flashlight screen. On the first resume, a callable handed to BoltsUtil checks for a
 * camera-flash feature, builds an ILight, starts and toggles it, then redraws the switch and bulb
 * images on the UI thread. Once the light exists, the activity forwards pause, resume and destroy
 * to it, and the light's status callbacks also trigger a redraw. The light and the destroyed flag,
 * shared between that callable and onDestroy, are guarded by the activity's monitor.
 */
package com.pelbevik.evrorel.tools.ui.activity.tool;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.toast.ToastManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.light.ILight;
import com.pelbevik.evrorel.tools.utils.light.LightOther;
import com.pelbevik.evrorel.tools.utils.light.LightStatusListener;

import java.util.concurrent.Callable;

@Deprecated
public class LightActivity extends BaseActivity {

    /**
     * Starts this screen from another activity through IntentUtil.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LightActivity.class);
        IntentUtil.startActivity(activity, intent);
    }

    private TitleBar titleBarView;
    private ImageView lightImage;
    private ImageView switchImage;
    /**
     * Stays null when the device reports no camera flash; each use checks for null first.
     */
    private ILight light = null;
    /** Set in onDestroy; guarded by the activity lock together with the background init. */
    private boolean destroyed = false;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private TextView addDesktopView;
    private String flashlightTitle;

    /**
     * Scans the system feature list for FEATURE_CAMERA_FLASH and returns early without one,
     * leaving light null; it is called under the activity lock from the first-resume callable.
     */
    private void initLight() {
        PackageManager pm = getPackageManager();
        FeatureInfo[] fs = pm.getSystemAvailableFeatures();
        boolean hasCameraFlash = false;
        for (FeatureInfo f : fs) {
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                hasCameraFlash = true;
                break;
            }
        }

        if (!hasCameraFlash)
            return;

        // Samsung builds also prepare the preview surface before creating the light; both branches
        // build a LightOther bound to statusListener.
        if (Build.MANUFACTURER.contains("samsung") || Build.PRODUCT.contains("samsung")) {
            initSurface();
            light = new LightOther(statusListener);
        } else {
            light = new LightOther(statusListener);
        }
    }

    /**
     * Sets up the layout's SurfaceView holder with no-op callbacks and the push-buffer type.
     */
    private void initSurface() {
        surfaceView = (SurfaceView) findViewById(R.id.surface);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void updateShortcutVisibility() {
        if (DesktopShortcut.hasShortcut(this, flashlightTitle)) {
            addDesktopView.setVisibility(View.GONE);
        } else {
            addDesktopView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null light or status 2 or 4 deselects the switch and shows the off image; any other status
     * selects it and shows the on image.
     */
    private void updateLightUi() {
        if (light == null || light.getLightStatus() == 2 || light.getLightStatus() == 4) {
            switchImage.setSelected(false);
            if (light == null) {// 未初始化
                lightImage.setImageResource(R.mipmap.activity_light_off);
            } else if (light.getLightStatus() == 4) {
                lightImage.setImageResource(R.mipmap.activity_light_off);
            } else {
                lightImage.setImageResource(R.mipmap.activity_light_off);
            }
        } else {
            switchImage.setSelected(true);
            if (light.getLightStatus() == 3) {
                lightImage.setImageResource(R.mipmap.activity_light_on);
            } else {
                lightImage.setImageResource(R.mipmap.activity_light_on);
            }
        }
    }

    /**
     * Taps on the switch show a notice when no light exists, do nothing while the status is 3 or
     * 4, and otherwise toggle the light and redraw at once.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSwitch:
                if (light == null) {
                    ToastManager.showResource(R.string.light_text, false);
                } else if (light.getLightStatus() != 4 && light.getLightStatus() != 3) {
                    light.toggleLight();
                    updateLightUi();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light);

        titleBarView = getViewById(R.id.titleBarView);
        lightImage = (ImageView) getViewById(R.id.ivLight);
        switchImage = (ImageView) getViewById(R.id.ivSwitch);

        titleBarView.addBackButton(this);
        titleBarView.setTitle(R.string.flashlight);

        titleBarView.setBackgroundDrawable(null);

        flashlightTitle = getString(R.string.flashlight);
        // Same add-to-desktop flow as the compass screen, keyed by the flashlight title.
        addDesktopView = titleBarView.addRightText(getString(R.string.add_to_desktop), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DesktopShortcut.createShortcut(LightActivity.this, flashlightTitle, R.drawable.ic_flashlight_desktop);
                updateShortcutVisibility();
            }
        });
    }

    /**
     * Assigned at construction, before initLight reads it; redraws go through runOnUiThread, so
     * callbacks from any thread touch views only on the main thread.
     */
    private LightStatusListener statusListener = new LightStatusListener() {

        @Override
        public void lightChanged(int status) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateLightUi();
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lock and flag keep the background init from creating the light after destroy; the
        // null check covers devices without a flash.
        synchronized (this) {
            destroyed = true;
            if (light != null)
                light.onActivityDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (light != null)
            light.onActivityPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null on the first resume, since the callable creates the light later; later resumes
        // forward to it.
        if (light != null)
            light.onActivityResume();
        // Initialization runs once, and the destroyed check inside the lock makes it skip entirely
        // if onDestroy already ran.
        if (isFirstResume()) {
            BoltsUtil.excuteInBackground(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    synchronized (LightActivity.this) {
                        if (destroyed)
                            return null;
                        initLight();
                        if (light != null) {
                            light.onActivityCreate();
                            // After onActivityCreate the light is toggled once, so the screen
                            // opens by switching it from its initial state.
                            light.toggleLight();
                        }
                    }
                    // Runs after the lock is released whenever initialization was not skipped; if
                    // no light was made, the off state is drawn.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateLightUi();
                        }
                    });
                    return null;
                }
            });
        }
        // Rechecked on every resume, as on the compass screen.
        updateShortcutVisibility();
    }
}
