/*
 * Drives the flashlight through the android.hardware.Camera torch flash mode and reports each
 * status change to an optional listener. toggleLight hands the work to a background task that
 * locks this object and calls turnLightOn or turnLightOff depending on the stable status. Toasts
 * are posted to the UI thread with runOnUiThread. The activity calls onActivityCreate to keep the
 * screen on and onActivityDestroy to free the camera.
 */
package com.pelbevik.evrorel.tools.utils.light;

import static com.pelbevik.evrorel.tools.utils.light.LightStatusListener.LIGHT_STATUS_OFF;
import static com.pelbevik.evrorel.tools.utils.light.LightStatusListener.LIGHT_STATUS_OFF_CHANGING;
import static com.pelbevik.evrorel.tools.utils.light.LightStatusListener.LIGHT_STATUS_ON;
import static com.pelbevik.evrorel.tools.utils.light.LightStatusListener.LIGHT_STATUS_ON_CHANGING;

import app.toast.ToastManager;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.pelbevik.evrorel.tools.utils.BoltsUtil;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

public class LightCamera implements ILight {

	/**
	 * Open camera while the light is on or switching; null once released.
	 */
	private Camera mCamera;
	private SurfaceHolder surfaceHolder;

	private Activity mContext;
	private LightStatusListener statusListener;
	/**
	 * volatile because the background task writes it while other threads read it through
	 * getLightStatus.
	 */
	private volatile int status = LIGHT_STATUS_OFF;

	public LightCamera(Activity context, SurfaceHolder surfaceHolder,
			LightStatusListener statusListener) {
		super();
		this.mContext = context;
		this.surfaceHolder = surfaceHolder;
		this.statusListener = statusListener;
		// The listener learns the initial OFF status at construction.
		if (statusListener != null) {
			statusListener.lightChanged(status);
		}
	}

	// 改变状态
	private void changStatus(int status) {
		// Listener callbacks run on the calling thread, which for toggles is the background thread
		// rather than the UI thread.
		this.status = status;
		if (statusListener != null) {
			statusListener.lightChanged(status);
		}
	}

	// 设置常亮
	private void disablePhoneSleep() {
		mContext.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void cloaseCamera() {
		// Nulling the field lets getCamera open a fresh camera on the next switch-on.
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}

	// 获取摄像头
	private void getCamera() {
		if (mCamera == null) {
			try {
				// Camera.open throws RuntimeException when the camera cannot be opened; mCamera
				// then stays null, which turnLightOn checks.
				mCamera = Camera.open();
			} catch (RuntimeException ex) {

				mContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ToastManager.showText("连接手电筒失败！", false);
					}
				});

			}
		}
	}

	// 打开摄像头
	private void startPreview() {
		if (mCamera != null) {
			try {
				mCamera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 停止预览
	private void stopPreview() {
		try {
			if (mCamera != null) {
				mCamera.stopPreview();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 开灯
	private synchronized void turnLightOn() {
		// ON_CHANGING is published before any camera work, so status readers see the switch in
		// progress.
		changStatus(LIGHT_STATUS_ON_CHANGING);
		mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastManager.showText("正在启动手电筒", false);
			}
		});

		// Preview starts before the torch mode is set; a camera still held from an earlier run is
		// reused without reopening.
		if (mCamera == null) {
			getCamera();
			startPreview();
			if (mCamera == null) {
				changStatus(LIGHT_STATUS_OFF);
				return;
			}
		}

		Parameters parameters = null;
		try {
			parameters = mCamera.getParameters();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each failure path below stops the preview, releases the camera and returns to OFF, so no
		// camera stays held while the status is OFF.
		if (parameters == null) {
			stopPreview();
			cloaseCamera();
			changStatus(LIGHT_STATUS_OFF);
			return;
		}
		List<String> flashModes = parameters.getSupportedFlashModes();
		if (flashModes == null) {
			stopPreview();
			cloaseCamera();
			changStatus(LIGHT_STATUS_OFF);
			return;
		}
		String flashMode = parameters.getFlashMode();
		// Skip if the flash is already in torch mode

		if (!Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
			// Turn on the flash
			if (flashModes.contains(Parameters.FLASH_MODE_TORCH)) {
				parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
				mCamera.setParameters(parameters);
				try {
					// The preview is attached to the constructor's SurfaceHolder; an IOException
					// is only printed and the status still becomes ON.
					mCamera.setPreviewDisplay(surfaceHolder);
				} catch (IOException e) {
					e.printStackTrace();
				}
				changStatus(LIGHT_STATUS_ON);
			} else {
				stopPreview();
				cloaseCamera();
				changStatus(LIGHT_STATUS_OFF);
				mContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ToastManager.showText("抱歉，您的设备不支持手电筒模式！", false);
					}
				});
			}
		} else {
			changStatus(LIGHT_STATUS_ON);
		}
	}

	// 关灯
	private synchronized void turnLightOff() {
		// 检测是否正在操作闪光灯 退出
		if (!(status==LIGHT_STATUS_OFF||status==LIGHT_STATUS_OFF_CHANGING)) {
			// Proceeds only when status is ON or ON_CHANGING; from OFF or OFF_CHANGING nothing
			// happens.
			changStatus(LIGHT_STATUS_OFF_CHANGING);
			mContext.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ToastManager.showText("正在关闭手电筒，请稍等", false);
				}
			});

			// Failures before the flash mode changes restore ON and keep the camera open.
			if (mCamera == null) {
				changStatus(LIGHT_STATUS_ON);
				return;
			}
			Parameters parameters = mCamera.getParameters();
			if (parameters == null) {
				changStatus(LIGHT_STATUS_ON);
				return;
			}
			List<String> flashModes = parameters.getSupportedFlashModes();
			String flashMode = parameters.getFlashMode();
			if (flashModes == null) {
				changStatus(LIGHT_STATUS_ON);
				return;
			}

			// Skip if the flash is already off
			if (!Parameters.FLASH_MODE_OFF.equals(flashMode)) {
				// Turn off the flash
				if (flashModes.contains(Parameters.FLASH_MODE_OFF)) {
					parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
					mCamera.setParameters(parameters);
					try {
						// The preview display is detached before the preview stops and the camera
						// is released.
						mCamera.setPreviewDisplay(null);
					} catch (IOException e) {
						e.printStackTrace();
					}
					stopPreview();
					cloaseCamera();
					changStatus(LIGHT_STATUS_OFF);
				} else {
					changStatus(LIGHT_STATUS_ON);
					mContext.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							ToastManager
									.showText("抱歉，您的设备不支持手电筒模式！", false);
						}
					});
				}
			}
		}
	}

	@Override
	public void toggleLight() {
		// The synchronized block uses the same monitor as the synchronized turnLightOn and
		// turnLightOff, so toggles run one at a time.
		BoltsUtil.excuteInBackground(new Callable<Object>() {

			@Override
			public Object call() throws Exception {
				synchronized (LightCamera.this) {
					// A toggle while status is ON_CHANGING or OFF_CHANGING does nothing.
					if (status == LIGHT_STATUS_OFF) {
						turnLightOn();
					} else if (status == LIGHT_STATUS_ON) {

						turnLightOff();
					}
				}
				return null;
			}
		});
	}

	@Override
	public int getLightStatus() {
		return this.status;
	}

	@Override
	public void onActivityCreate() {
		disablePhoneSleep();
	}

	@Override
	public void onActivityResume() {

	}

	@Override
	public void onActivityPause() {

	}

	@Override
	public void onActivityDestroy() {
		releaseCamera();
	}

	@Override
	public synchronized void releaseCamera() {
		// Turns off a fully ON light on the calling thread, then releases any camera still open.
		if (status == LIGHT_STATUS_ON) {
			turnLightOff();
		}
		// After a turnLightOff that failed and restored ON, this branch still releases the camera
		// and forces the status to OFF.
		if (mCamera != null) {
			stopPreview();
			cloaseCamera();
			changStatus(LIGHT_STATUS_OFF);
		}
	}

}
