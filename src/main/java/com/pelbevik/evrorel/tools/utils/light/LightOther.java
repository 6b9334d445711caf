/*
 * Switches the light synchronously on the caller's thread, with no camera preview, and reports
 * each resulting status to the optional listener.
 */
package com.pelbevik.evrorel.tools.utils.light;

import static com.pelbevik.evrorel.tools.utils.light.LightStatusListener.LIGHT_STATUS_OFF;
import static com.pelbevik.evrorel.tools.utils.light.LightStatusListener.LIGHT_STATUS_ON;

/**
 * A flashlight that drives both LightInvokeUtil and the LightUtil singleton. Failures are
 * printed; a failed switch-on leaves the status off.
 */
public class LightOther implements ILight {

	/**
	 * Only ON and OFF are ever assigned here; the changing states are not used.
	 */
	private int status = LIGHT_STATUS_OFF;
	private LightStatusListener statusListener;
	private LightInvokeUtil mLightInvokeUtil=null;

	public LightOther(LightStatusListener statusListener) {
		super();
		this.statusListener = statusListener;
		// If LightInvokeUtil cannot be created it stays null and only LightUtil is used.
		try {
			mLightInvokeUtil=new LightInvokeUtil();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (statusListener != null) {
			statusListener.lightChanged(status);
		}

	}

	// 改变状态
	private void changStatus(int status) {
		this.status = status;
		if (statusListener != null) {
			statusListener.lightChanged(status);
		}
	}

	private synchronized void turnLightOn() {
		boolean lit = false;
		try {
			if (mLightInvokeUtil!=null) {
				mLightInvokeUtil.enable(true);
				lit = true;
			}
			// LightUtil is tried even after the torch call succeeded; either success counts.
			lit = LightUtil.getInstace().lightOn() || lit;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The status becomes ON only if the torch call or LightUtil switched the light on.
		changStatus(lit ? LIGHT_STATUS_ON : LIGHT_STATUS_OFF);

	}

	private synchronized void turnLightOff() {
		try {
			if (mLightInvokeUtil!=null) {
				mLightInvokeUtil.enable(false);
			}
			LightUtil.getInstace().lightOff();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// OFF is reported even when a switch-off call threw.
		changStatus(LIGHT_STATUS_OFF);

	}

	@Override
	public void toggleLight() {

		if (status == LIGHT_STATUS_OFF) {
			turnLightOn();
		} else if (status == LIGHT_STATUS_ON) {
			turnLightOff();
		}
	}

	@Override
	public int getLightStatus() {
		return this.status;
	}

	@Override
	public void onActivityCreate() {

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
	public void releaseCamera() {
		// Only an ON light is switched off; OFF leaves both backends untouched.
		if (status == LIGHT_STATUS_ON) {
			turnLightOff();
		}
	}

}
