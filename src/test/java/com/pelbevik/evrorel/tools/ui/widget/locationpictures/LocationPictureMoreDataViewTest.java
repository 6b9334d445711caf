/*
 * Checks that LocationPictureMoreDataView drops a recommendation response that arrives after the
 * view has been rebound to another picture. The picture helper builds the minimal detail that bind
 * and the callback need.
 */
package com.pelbevik.evrorel.tools.ui.widget.locationpictures;

import static org.junit.Assert.assertEquals;

import com.pelbevik.android.entity.input.PositionFileBase;
import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.evrorel.domain.QueryCalendarFileRes;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The recommendations under a location picture.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPictureMoreDataViewTest {

    /**
     * Only base.id is filled; every other field of the detail keeps its default.
     */
    private static PositionFileDetail picture(long id) {
        PositionFileDetail detail = new PositionFileDetail();
        detail.base = new PositionFileBase();
        detail.base.id = id;
        return detail;
    }

    @Test
    public void recommendationsOfAPictureLeftBeforeTheyArriveAreNotShown() {
        LocationPictureMoreDataView view = new LocationPictureMoreDataView(RuntimeEnvironment.getApplication());
        PositionFileDetail first = picture(1), second = picture(2);
        view.bind(first, false);
        // The callback is tied to the first picture when it is created, as a request made while
        // that picture was bound would be.
        LocationPictureMoreDataView.RecommendCallback request = new LocationPictureMoreDataView.RecommendCallback(first, view);
        // Rebinding to the second picture before the response arrives is what makes that request
        // stale.
        view.bind(second, false);
        QueryCalendarFileRes res = new QueryCalendarFileRes();
        res.setList1(Collections.singletonList(picture(3)));
        request.onAfterUIThread(res, 0, null, null);
        // The response carried one picture, so a count of zero shows it was discarded rather than
        // shown under the second picture.
        assertEquals(0, view.getMAdapter().getItemCount());
    }
}
