/*
 * Checks that looking up a layout by type and name at runtime gives the same id as the generated R
 * constant, and that the id inflates.
 */
package com.dradebex.hailiaosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;

import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MResourceTest {

    @Test
    public void findsTheSdkLayoutByNameAndItInflates() {
        Context context = RuntimeEnvironment.getApplication();
        int id = MResource.getIdByName(context, "layout", "hi_fragment_contact_detail");
        // The layout lives in the tools module's resources, which are merged into the test
        // application.
        assertEquals(R.layout.hi_fragment_contact_detail, id);
        assertNotNull(LayoutInflater.from(context).inflate(id, null));
        // An unknown name yields 0 rather than an exception.
        assertEquals(0, MResource.getIdByName(context, "layout", "no_such_layout"));
    }
}
