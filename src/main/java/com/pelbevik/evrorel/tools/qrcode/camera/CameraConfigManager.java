/*
 * initFromCameraParameters must run first: it records the screen size and picks the preview size.
 * setDesiredCameraParameters then applies that size, with auto focus and a 90 degree display
 * rotation for portrait.
 */
package com.pelbevik.evrorel.tools.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * 读取屏幕尺寸，选出与屏幕最接近的预览尺寸并设置相机参数（竖屏）
 */
final class CameraConfigManager {

    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;

    CameraConfigManager(Context context) {
        this.context = context;
    }

    /** 读取屏幕尺寸并选出预览尺寸 */
    void initFromCameraParameters(Camera camera) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        // 竖屏时预览画面旋转90度，按横向的屏幕尺寸比较
        Point screenForCamera = new Point(Math.max(screenResolution.x, screenResolution.y), Math.min(screenResolution.x, screenResolution.y));
        cameraResolution = findBestPreviewSize(camera.getParameters(), screenForCamera);
    }

    void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Auto focus is set only when the camera supports it; otherwise the camera keeps its
        // default mode.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    Point getScreenResolution() {
        return screenResolution;
    }

    private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // With no list, the camera's current preview size is used as it is.
        if (sizes == null || sizes.isEmpty()) {
            Camera.Size size = parameters.getPreviewSize();
            return new Point(size.width, size.height);
        }
        Camera.Size best = sizes.get(0);
        // The score is the summed width and height gap. Against 1920x1080, a 1280x720 size scores
        // 640 + 360 = 1000 and 1920x1080 scores 0. On a tie, the earlier size in the list wins.
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long diff = Math.abs(size.width - screen.x) + Math.abs(size.height - screen.y);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return new Point(best.width, best.height);
    }
}
