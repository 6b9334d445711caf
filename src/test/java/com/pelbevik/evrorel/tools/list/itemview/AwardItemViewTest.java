/*
 * Checks that an award row reused by a list drops the state of its previous award. Each test binds
 * two awards to one AwardItemView in turn, then asserts only on what the second bind left behind:
 * visibility in one test, the click listener in the other.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.pelbevik.evrorel.tools.business.models.AwardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An achievement's award row, as a list reuses it for one award after another.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardItemViewTest {

    @Test
    public void aRowHiddenForAnUnknownAwardShowsTheNextKnownOne() {
        AwardItemView row = new AwardItemView(RuntimeEnvironment.getApplication());
        AwardInfo unknown = new AwardInfo(), change = new AwardInfo();
        unknown.type = 9;
        change.type = 4;
        change.amount = 2.5f;

        // The type-9 award is bound first, so any hiding it causes is still on the row when the
        // type-4 award is bound.
        row.bindAward(unknown, false, 2);
        row.bindAward(change, false, 2);

        assertEquals(View.VISIBLE, row.getVisibility());
    }

    @Test
    public void aRowReusedForAnAwardWithoutAPageOpensNoOtherPage() {
        AwardItemView row = new AwardItemView(RuntimeEnvironment.getApplication());
        AwardInfo linked = new AwardInfo(), plain = new AwardInfo();
        linked.type = plain.type = 3;
        linked.url = "https://example.com/award";

        // The award with a url is bound first. hasOnClickListeners is false below only if binding
        // the url-less award removes that listener.
        row.bindAward(linked, true, 2);
        row.bindAward(plain, true, 2);

        assertFalse(row.hasOnClickListeners());
    }
}
