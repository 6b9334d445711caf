/*
 * Checks that parserAddressForBaidu calls its listener exactly once, with a null SiteInfo, when
 * given a 0,0 coordinate. Because the assertions follow the call directly, the answer must arrive
 * before the method returns.
 */
package com.pelbevik.evrorel.tools.utils.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.SiteInfo;
import com.pelbevik.android.listener.OnResultTListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SiteInfoUtilsTest {

    @Test
    public void anInvalidCoordinateStillAnswersTheListener() {
        // Collects every callback, so a second call or a missing call changes the size checked
        // below.
        final List<SiteInfo> answers = new ArrayList<>();
        SiteInfoUtils.parserAddressForBaidu(new LatLng(0, 0, false), new OnResultTListener<SiteInfo>() {
            @Override
            public void onResponse(short status, int code, String msg, SiteInfo obj) {
                answers.add(obj);
            }
        });
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
