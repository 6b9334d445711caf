package com.pelbevik.evrorel.tools.utils.light;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LightOtherTest {

    @Test
    public void aCameraWithoutTorchLeavesTheLightOff() {
        // The emulated camera offers no flash modes, so switching on fails.
        LightOther light = new LightOther(null);
        light.toggleLight();
        assertEquals(LightStatusListener.LIGHT_STATUS_OFF, light.getLightStatus());
    }
}
