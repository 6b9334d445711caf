/*
 * Status callback with the four light codes: stable ON and OFF plus the switching-in-progress
 * states.
 */
package com.pelbevik.evrorel.tools.utils.light;

public interface LightStatusListener {
    static final int LIGHT_STATUS_ON=1;
    static final int LIGHT_STATUS_OFF =2;
    static final int LIGHT_STATUS_ON_CHANGING=3;
    static final int LIGHT_STATUS_OFF_CHANGING=4;
	public void lightChanged(int currentStatus);
}
