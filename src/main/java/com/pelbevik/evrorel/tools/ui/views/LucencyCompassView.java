/*
 * A transparent compass overlay with a rotating dial and a heading label such as "N 5°". It
 * listens to CompassSensorManager only while it is attached, shown, and the stored compass overlay
 * state is 0. That condition is re-checked on attach, detach and every visibility change. Sensor
 * readings are posted to the view's queue, where the dial is rotated and the label rebuilt.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.widget.CompassView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.CompassSensorManager;

import java.util.Locale;

/**
 * 透明指南针视图
 */

public class LucencyCompassView extends RelativeLayout {

    /**
     * Set once at construction from the default locale; a later locale change doesn't update the
     * labels.
     */
    private boolean isChineseLocale;

    private CompassView compassView;
    private TextView angleText;

    /**
     * Tracks attachment from the attach and detach callbacks, since updateCompassListening also
     * needs it alongside isShown().
     */
    private boolean attached = false;

    public LucencyCompassView(Context context) {

        this(context, null);
    }

    public LucencyCompassView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initView();
    }

    private void initView() {

        // Inflated without attaching, then added explicitly at the end of initView.
        View compassView = LayoutInflater.from(getContext()).inflate(R.layout.view_lucency_compass, this, false);

        this.compassView = compassView.findViewById(R.id.vCompass);
        angleText = compassView.findViewById(R.id.tvAngle);

        String languageLocale = Locale.getDefault().getLanguage();
        isChineseLocale = TextUtils.equals(languageLocale, "zh");

        addView(compassView);
    }

    /**
     * 指南针监听器
     */
    private CompassSensorManager.CompassListener compassListener = new CompassSensorManager.CompassListener() {
        @Override
        public void changed(final float degrees) {
            // Posting moves the update from the sensor callback onto the view's UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    // The heading plus the activity's rotation is negated, so the dial turns
                    // against the heading.
                    compassView.setAngle(-(degrees + AppUtil.getActivitysRotation(getContext())));
                    updateAngleText();
                }
            });
        }
    };

    /**
     * 更新指南针角度文本
     */
    private void updateAngleText() {
        // Reads the manager's last stored degree rather than the callback value, then adds the
        // activity rotation.
        float degrees =  CompassSensorManager.getInstace().getLastDegree() + AppUtil.getActivitysRotation(getContext());
        // Normalises to [0, 360): -30 gives 330 and 725 gives 5.
        degrees = ((degrees % 360f) + 360f) % 360f;
        String directionText = "";
        if (degrees > 22.5f && degrees < 157.5f) {
            directionText = isChineseLocale ? "东" : "E";
        } else if (degrees > 202.5f && degrees < 337.5f) {
            directionText = isChineseLocale ? "西" : "W";
        }
        // This block overrides the east/west one where they overlap, so each heading gets exactly
        // one letter: 45 gives N, 90 gives E and 300 gives N.
        if (degrees > 112.5f && degrees < 247.5f) {
            directionText = isChineseLocale ? "南" : "S";
        } else if (degrees < 67.5 || degrees > 292.5f) {
            directionText = isChineseLocale ? "北" : "N";
        }

        directionText += " ";
        int degree = (int) degrees;
        // hasPre keeps a middle zero: 305 gives "3", "0", "5°"; without it the 0 would be dropped.
        // 7 gives "7°", and the int cast turns 359.9 into 359.
        boolean hasPre = false;
        if (degree >= 100) {
            directionText += degree / 100;
            degree = degree % 100;
            hasPre = true;
        }
        if (degree >= 10 || hasPre) {
            directionText += degree / 10;
            degree = degree % 10;
        }
        directionText += degree + "°";
        angleText.setText(directionText);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        updateCompassListening();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        updateCompassListening();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateCompassListening();
    }

    /**
     * 根据是否开启指南针，决定view监听指南针数据
     */
    private void updateCompassListening() {
        // The stored state is read with SpUtils.compassIndex as the default, and only 0 enables
        // listening. Every other case calls stopListen.
        if (isShown() && attached && SpUtils.getInt("KEY_COMPASS_OVERLAY_STATE", SpUtils.compassIndex) == 0) {
            CompassSensorManager.getInstace().startListen(compassListener);
        } else {
            CompassSensorManager.getInstace().stopListen(compassListener);
        }
    }
}
