package com.pelbevik.evrorel.tools.utils.toast;

import static org.junit.Assert.assertNotNull;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EToastTest {

    @Test
    public void makeTextWorksWhenTheTextToastHasNoView() {
        // Text toasts of an app targeting 30 or later carry no view on the platform.
        assertNotNull(EToast.makeText(RuntimeEnvironment.getApplication(), "已保存", Toast.LENGTH_SHORT));
    }
}
