/*
 * Process-wide scanner camera, created once by init and fetched with get. The expected order is
 * openDriver, startPreview, then requestPreviewFrame and requestAutoFocus as needed, then
 * stopPreview and closeDriver; each step does nothing when the camera or preview state does not
 * fit. Frame and focus results reach the caller's Handler through the two dispatchers. The framing
 * rectangle is built from the static sizes, cached, then scaled into preview coordinates for
 * buildLuminanceSource.
 */
package com.pelbevik.evrorel.tools.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码相机：打开/关闭相机、预览、对焦、取预览帧，以及扫描框位置
 */
public final class CameraManager {

    /** 扫描框宽度（像素），由ViewfinderView按布局属性设置 */
    public static int framingRectWidth;
    /** 扫描框高度（像素），由ViewfinderView按布局属性设置 */
    public static int framingRectHeight;
    /** 扫描框距顶部的距离（像素），-1时扫描框上下居中 */
    public static int framingRectSize = -1;

    private static CameraManager cameraManager;

    private final CameraConfigManager configManager;
    private final boolean previewCallbackEnabled;
    private final PreviewFrameDispatcher previewCallback;
    private final AutoFocusDispatcher autoFocus;
    private Camera camera;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean initialized;
    private boolean previewing;

    /**
     * Only the first call creates the manager; later contexts are ignored, and get returns null
     * until then.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        configManager = new CameraConfigManager(context);
        // 单次预览回调（setOneShotPreviewCallback）在所有支持的系统版本上都可用
        previewCallbackEnabled = true;
        previewCallback = new PreviewFrameDispatcher(configManager, previewCallbackEnabled);
        autoFocus = new AutoFocusDispatcher();
    }

    /**
     * 打开相机并把预览输出到holder
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open opens the first back-facing camera and returns null when there is none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("Camera.open() failed");
            }
            camera.setPreviewDisplay(holder);
            // Screen and preview sizes are computed on the first open only; later opens reuse
            // them.
            if (!initialized) {
                initialized = true;
                configManager.initFromCameraParameters(camera);
            }
            // Parameters are applied on every open, because each open returns a new Camera object.
            configManager.setDesiredCameraParameters(camera);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Releasing also ends any preview, so the flag is reset with it.
            previewing = false;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    /** 是否正在预览 */
    public boolean isOpen() {
        // Reports the preview flag, not whether a camera is open.
        return previewing;
    }

    /** 是否使用单次预览回调（否则收到一帧后需自行取消回调） */
    public boolean isPreviewCallbackEnabled() {
        return previewCallbackEnabled;
    }

    public PreviewFrameDispatcher getPreviewCallback() {
        return previewCallback;
    }

    public AutoFocusDispatcher getAutoFocus() {
        return autoFocus;
    }

    /** 打开或关闭闪光灯常亮 */
    public void setTorch(boolean on) {
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Only a repeating callback needs removing; a one-shot callback clears itself after
            // one frame.
            if (!previewCallbackEnabled) {
                camera.setPreviewCallback(null);
            }
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            // With its target cleared, a focus result that arrives after the stop sends no
            // message.
            autoFocus.requestFocus(null, 0);
            previewing = false;
        }
    }

    /** 请求一帧预览数据，数据以message发给handler */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            if (previewCallbackEnabled) {
                // Each request yields at most one frame, so the caller asks again for the next.
                camera.setOneShotPreviewCallback(previewCallback);
            } else {
                camera.setPreviewCallback(previewCallback);
            }
        }
    }

    /** 请求对焦，完成后以message通知handler */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocus.requestFocus(handler, message);
            try {
                camera.autoFocus(autoFocus);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 屏幕上的扫描框：水平居中，framingRectSize为-1时垂直居中，否则距顶部framingRectSize
     */
    public Rect getFramingRect() {
        Point screenResolution = configManager.getScreenResolution();
        if (screenResolution == null) {
            return null;
        }
        if (framingRect == null) {
            // For example, a 1080x1920 screen with a 600x600 frame and framingRectSize -1 gives
            // left 240, top 660 and Rect(240, 660, 840, 1260). The result is cached, so later
            // changes to the static sizes are not seen.
            int leftOffset = (screenResolution.x - framingRectWidth) / 2;
            int topOffset = framingRectSize != -1 ? framingRectSize : (screenResolution.y - framingRectHeight) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + framingRectWidth, topOffset + framingRectHeight);
        }
        return framingRect;
    }

    /** 扫描框换算到预览帧（竖屏，帧已旋转90度）中的位置 */
    private Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            if (frame == null) {
                return null;
            }
            Rect rect = new Rect(frame);
            Point cameraResolution = configManager.getCameraResolution();
            Point screenResolution = configManager.getScreenResolution();
            // Screen x maps to preview height and screen y to preview width. With a 1280x720
            // preview on a 1080x1920 screen, integer division turns Rect(240, 660, 840, 1260) into
            // (160, 440, 560, 840).
            rect.left = rect.left * cameraResolution.y / screenResolution.x;
            rect.right = rect.right * cameraResolution.y / screenResolution.x;
            rect.top = rect.top * cameraResolution.x / screenResolution.y;
            rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * 取预览帧中扫描框部分的亮度数据（data已旋转为竖屏，width/height为旋转后的尺寸）
     */
    public CroppedYuvLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        // Clamping keeps the crop inside the frame: a negative left becomes 0, and the width is
        // cut to what remains right of left. For example, left 160 with width 400 in a 480-wide
        // frame gives 320.
        int left = Math.max(0, rect.left);
        int top = Math.max(0, rect.top);
        int cropWidth = Math.min(rect.width(), width - left);
        int cropHeight = Math.min(rect.height(), height - top);
        return new CroppedYuvLuminanceSource(data, width, height, left, top, cropWidth, cropHeight);
    }
}
