/*
 * Receives camera preview frames and forwards each one to the Handler set by setHandler. The
 * message carries the stored message code, the camera resolution as arg1 and arg2, and the frame
 * bytes as obj. The handler is cleared after each delivery, so setHandler must be called again
 * before the next frame is forwarded.
 */
package com.pelbevik.evrorel.tools.qrcode.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

import com.pelbevik.evrorel.tools.utils.LogUtil;

public final class PreviewFrameDispatcher
  implements Camera.PreviewCallback
{
  private final CameraConfigManager configManager;
  private Handler handler;
  private int message;
  private final boolean oneShot;
  
  PreviewFrameDispatcher(CameraConfigManager configManager, boolean oneShot)
  {
    this.configManager = configManager;
    this.oneShot = oneShot;
  }
  
  public void setHandler(Handler handler, int message)
  {
    this.handler = handler;
    this.message = message;
  }
  
  @Override
  public void onPreviewFrame(byte[] data, Camera camera)
  {
    Point resolution = this.configManager.getCameraResolution();
    // When oneShot is false, the preview callback is removed from the camera each time a frame
    // arrives.
    if (!this.oneShot) {
      camera.setPreviewCallback(null);
    }
    Handler target = this.handler;
    if (target != null) {
      // arg1 holds the resolution's x and arg2 its y; the receiver needs them to read the raw
      // bytes.
      target.obtainMessage(this.message, resolution.x, resolution.y, data).sendToTarget();
      // Each handler receives a single frame
      this.handler = null;
    } else {
      // A frame that arrives with no handler set is only logged and then dropped.
      LogUtil.d("Got preview callback, but no handler for it");
    }
  }
}
