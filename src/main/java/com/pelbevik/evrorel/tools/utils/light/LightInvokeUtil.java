package com.pelbevik.evrorel.tools.utils.light;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import app.util.AppContext;

/**
 * Turns the torch of the first camera that has a flash on or off through the system camera
 * service. Without such a camera the constructor throws.
 */
public class LightInvokeUtil {

    private final CameraManager cameraManager;
    private final String cameraId;

    public LightInvokeUtil() throws CameraAccessException {
        cameraManager = (CameraManager) AppContext.getContext().getSystemService(Context.CAMERA_SERVICE);
        String found = null;
        for (String id : cameraManager.getCameraIdList()) {
            Boolean hasFlash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            if (Boolean.TRUE.equals(hasFlash)) {
                found = id;
                break;
            }
        }
        if (found == null) {
            throw new IllegalStateException("no camera with a flash");
        }
        cameraId = found;
    }

    public void enable(boolean on) throws CameraAccessException {
        cameraManager.setTorchMode(cameraId, on);
    }
}
