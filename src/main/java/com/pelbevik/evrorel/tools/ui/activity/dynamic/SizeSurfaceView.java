/*
 * A camera preview surface that can size itself to the camera preview's aspect ratio and turns a
 * tap into a focus request with a short pulsing marker. When userSize is on, onMeasure scales one
 * side of the parent's size so the view keeps the ratio given to setPreviewSize; otherwise normal
 * SurfaceView measuring applies. A tap stores its point in touchX/touchY and, when the camera set
 * by setCamera supports auto focus, focusAt maps it to camera focus coordinates for setFocusArea,
 * then showFocusIndicator animates a marker at the same point.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelbevik.evrorel.tools.R;

import java.util.ArrayList;
import java.util.List;

public class SizeSurfaceView extends SurfaceView {

    /**
     * Non-null while the marker animation runs; showFocusIndicator adds no second marker until the
     * end listener clears it.
     */
    private ValueAnimator focusAnimator = null;
    private Camera camera;
    private ImageView focusImage;
    /**
     * Set on ACTION_DOWN and read by showFocusIndicator to centre the marker on the tap.
     */
    float touchX;
    float touchY;
    private boolean userSize = false;
    /**
     * Stored by setPreviewSize, which does not request a layout, so new values take effect at the
     * next measure pass; zero for either disables aspect-ratio sizing.
     */
    private int previewWidth;
    private int previewHeight;
    private int measuredWidth;
    private int measuredHeight;

    public SizeSurfaceView(Context context) {
        super(context);
    }

    public SizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @SuppressLint("NewApi")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (userSize) {
            updateMeasuredSize(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(measuredWidth, measuredHeight);
            setCameraDistance(0.5f);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action keeps this view receiving the rest of each gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //记录点击位置
            touchX = event.getX();
            touchY = event.getY();
            if (camera != null) {
                List<String> supportedFocusModes = camera.getParameters().getSupportedFocusModes();
                if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    focusAt((int) event.getX(), (int) event.getY(), camera);
                    //显示对焦的指示器
                    showFocusIndicator();
                }
            }
        }
        return true;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void setUserSize(boolean userSize) {
        this.userSize = userSize;
    }

    private void updateMeasuredSize(int widthMeasureSpec, int heightMeasureSpec) {
        // Fallback when no preview size is set: getDefaultSize returns the spec size for EXACTLY
        // and AT_MOST, and the preview value (zero here) for UNSPECIFIED.
        int width = View.getDefaultSize(previewWidth, widthMeasureSpec);
        int height = View.getDefaultSize(previewHeight, heightMeasureSpec);
        if (previewWidth > 0 && previewHeight > 0) {
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            float widthRatio = (float) width / (float) height;
            float previewRatio = (float) previewWidth / (float) previewHeight;
            // The side that would fall short is lengthened so the preview covers the area.
            // Example: spec 1080x1920 and preview 1920x1080 give widthRatio 0.5625 and
            // previewRatio 1.777, so width becomes 1920*1.777 = 3413 and height stays 1920.
            boolean landscape = previewRatio > widthRatio;
            if (landscape) {
                width = (int) (height * previewRatio);
            } else {
                // Example: preview 720x1280 in a 1080x1920 spec gives equal ratios, so height =
                // 1080/0.5625 = 1920.
                height = (int) (width / previewRatio);
            }
        }
        measuredWidth = width;
        measuredHeight = height;
    }

    public SizeSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isUserSize() {
        return userSize;
    }

    public void setPreviewSize(int previewWidth, int previewHeight) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    /**
     * 开始对焦
     */
    private void focusAt(int x, int y, Camera camera) {
        Rect focusRect = new Rect(x - 100, y - 100, x + 100, y + 100);
        // Maps a 200-pixel square around the tap from view pixels to the camera's -1000..1000 area
        // space. Example: width 1080 and x 540 give left 440*2000/1080-1000 = -186 and right
        // 640*2000/1080-1000 = 185.
        int left = focusRect.left * 2000 / this.getWidth() - 1000;
        int top = focusRect.top * 2000 / this.getHeight() - 1000;
        int right = focusRect.right * 2000 / this.getWidth() - 1000;
        int bottom = focusRect.bottom * 2000 / this.getHeight() - 1000;
        try {
            //限制在对焦坐标范围 [-1000, 1000] 内
            Rect arearect1 = new Rect(left < -1000 ? -1000 : left,
                    top < -1000 ? -1000 : top,
                    right > 1000 ? 1000 : right,
                    bottom > 1000 ? 1000 : bottom);
            setFocusArea(arearect1, camera);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示对焦动画
     */
    private void showFocusIndicator() {
        if (focusAnimator == null) {
            //创建指示器图像
            focusImage = new ImageView(getContext());
            focusImage.setImageResource(R.mipmap.video_focus);
            focusImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Measuring with both specs 0 (UNSPECIFIED) yields the image's natural size, needed
            // before it can be centred on the tap.
            focusImage.measure(0, 0);
            focusImage.setX(touchX - focusImage.getMeasuredWidth() / 2);
            focusImage.setY(touchY - focusImage.getMeasuredHeight() / 2);

            //添加到视图
            final ViewGroup parent = (ViewGroup) getParent();
            parent.addView(focusImage);
            //启动对焦动画
            focusAnimator = ValueAnimator.ofFloat(0, 1).setDuration(500);
            focusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (focusImage != null) {
                        float value = (Float) animation.getAnimatedValue();
                        // Over 500 ms the scale grows from 1 to 1.5 during the first half and
                        // shrinks back to 1 in the second.
                        if (value <= 0.5f) {
                            focusImage.setScaleX(1 + value);
                            focusImage.setScaleY(1 + value);
                        } else {
                            focusImage.setScaleX(2 - value);
                            focusImage.setScaleY(2 - value);
                        }
                    }
                }
            });
            focusAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (focusImage != null) {
                        // Removing the marker and clearing focusAnimator allows the next tap to
                        // show a new marker.
                        parent.removeView(focusImage);
                        focusAnimator = null;
                    }
                }
            });
            focusAnimator.start();
        }
    }

    private String originalFocusMode;

    /**
     * 设置焦点区域
     */
    protected void setFocusArea(Rect touchRect, Camera camera) {
        // Captured only on the first tap so later taps, made while the tap focus mode is set, do not overwrite
        // the mode to restore.
        if (TextUtils.isEmpty(originalFocusMode)) {
            originalFocusMode = camera.getParameters().getFocusMode();
        }
        Camera.Parameters params = camera.getParameters();
        List<String> supportedModes = params.getSupportedFocusModes();
        // Macro focus is used when the camera lists it; otherwise auto focus.
        params.setFocusMode(supportedModes != null && supportedModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)
                ? Camera.Parameters.FOCUS_MODE_MACRO : Camera.Parameters.FOCUS_MODE_AUTO);
        if (params.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
            // The single area gets weight 1000, the top of the Camera.Area weight range.
            focusAreas.add(new Camera.Area(touchRect, 1000));
            params.setFocusAreas(focusAreas);
        }
        // Any focus in progress is cancelled before the new parameters and focus request.
        camera.cancelAutoFocus();
        camera.setParameters(params);
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                // The saved focus mode is restored when focusing finishes, whether it succeeded or
                // not.
                Camera.Parameters params = camera.getParameters();
                params.setFocusMode(originalFocusMode);
                camera.setParameters(params);
            }
        });
    }
}
