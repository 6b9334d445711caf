/*
 * Tests for the outdoor packing list screen, run under Robolectric. Each screen is opened through
 * the screen's own launch method, so the intent carries a status and a list as the app sends them.
 * Tests that store a list first set a user id (31, 32 or 33), then read the stored lists back
 * through OutdoorListingInfoDB.INSTANCE.queryListing. The last test calls removeOptionsInfo on the
 * list model directly, without a screen.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.domain.ListingClassifyInfo;
import com.pelbevik.evrorel.domain.OptionsInfo;
import com.pelbevik.evrorel.domain.OutdoorListingInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.db.access.listing.OutdoorListingInfoDB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The outdoor packing list: a list opened from the user's lists shows its name and how many of
 * its items are packed; an edited list is stored for the user and handed back; a list without a
 * name is not stored.
 */
@RunWith(RobolectricTestRunner.class)
public class OutdoorListingActivityTest {

    /**
     * BusinessConst holds the user id in static state that outlives a test, so it is put back to 0
     * after every test.
     */
    @After
    public void logOut() {
        BusinessConst.setUserId(0);
    }

    /** A list with one category, "Water" packed and "Stove" not. */
    private static OutdoorListingInfo hikeList(String name) {
        // The counts are set by hand rather than worked out from the options, so they must agree
        // with the options: one of the two options is marked 1, giving 1 of 2, which the screen
        // shows as "1/2".
        ListingClassifyInfo kitchen = new ListingClassifyInfo();
        kitchen.setName("Kitchen");
        kitchen.getOptionsList().add(new OptionsInfo("Water", 1));
        kitchen.getOptionsList().add(new OptionsInfo("Stove", 0));
        kitchen.setSelectedNum(1);
        kitchen.setTotalNum(2);
        OutdoorListingInfo list = new OutdoorListingInfo();
        list.setName(name);
        list.setSelectedNum(1);
        list.setTotalNum(2);
        list.getClassifyList().add(kitchen);
        return list;
    }

    /**
     * launch only starts an activity. getNextStartedActivity takes that intent off the
     * application's queue, and building the screen from it hands the screen the same extras,
     * including the status and the serialized list.
     */
    private static OutdoorListingActivity open(int status, OutdoorListingInfo list) {
        Application app = RuntimeEnvironment.getApplication();
        OutdoorListingActivity.launch(app, status, list);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(OutdoorListingActivity.class, started).setup().get();
    }

    @Test
    public void anOpenedListShowsItsNameAndPackedCount() {
        OutdoorListingActivity screen = open(OutdoorListingActivity.TYPE_LISTING_DETAILS, hikeList("Weekend hike"));
        assertEquals("Weekend hike", ((EditText) screen.findViewById(R.id.etListingName)).getText().toString());
        assertEquals("1/2", ((TextView) screen.findViewById(R.id.tvNumber)).getText().toString());
    }

    @Test
    public void anEditedListIsStoredAndHandedBack() {
        BusinessConst.setUserId(31);
        OutdoorListingActivity screen = open(OutdoorListingActivity.TYPE_LISTING_EDIT, hikeList("Ridge walk"));
        // Saving in edit mode must finish the screen with RESULT_OK, return the list under
        // RESULT_NEW_OUTDOOR_LISTING_INFO, and store it.
        screen.findViewById(R.id.btnCompleteSaveModify).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        OutdoorListingInfo returned = (OutdoorListingInfo) shadowOf(screen).getResultIntent()
                .getSerializableExtra(OutdoorListingActivity.RESULT_NEW_OUTDOOR_LISTING_INFO);
        assertEquals("Ridge walk", returned.getName());
        List<OutdoorListingInfo> stored = OutdoorListingInfoDB.INSTANCE.queryListing();
        assertEquals(1, stored.size());
        assertEquals("Ridge walk", stored.get(0).getName());
        // The options are stored in their original order: index 1 of the first category is still
        // "Stove".
        assertEquals("Stove", stored.get(0).classifyListInfos().get(0).getOptionsList().get(1).getName());
    }

    @Test
    public void aListWithoutANameIsNotStored() {
        BusinessConst.setUserId(32);
        OutdoorListingActivity screen = open(OutdoorListingActivity.TYPE_LISTING_EDIT, hikeList(""));
        screen.findViewById(R.id.btnCompleteSaveModify).performClick();
        // Runs the work queued on the main looper so that the toast is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // With an empty name the screen stays open, shows the string resource as a toast, and
        // stores nothing.
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.outdoorlistingactivity_1701866223890_16), ShadowToast.getTextOfLatestToast());
        assertTrue(OutdoorListingInfoDB.INSTANCE.queryListing().isEmpty());
    }

    /** A list renamed in its details is stored under the new name once the name field is left. */
    @Test
    public void aListRenamedInItsDetailsIsStoredUnderTheNewName() {
        BusinessConst.setUserId(33);
        OutdoorListingActivity screen = open(OutdoorListingActivity.TYPE_LISTING_DETAILS, hikeList("Weekend hike"));
        EditText name = screen.findViewById(R.id.etListingName);
        // The rename is stored when the field loses focus, so focus is taken before the text
        // changes and dropped after. Idling then lets any posted save run.
        name.requestFocus();
        name.setText("Summit day");
        name.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();

        List<OutdoorListingInfo> stored = OutdoorListingInfoDB.INSTANCE.queryListing();
        assertEquals(1, stored.size());
        assertEquals("Summit day", stored.get(0).getName());
    }

    /** While a new list is made a packed item is marked 2; removing it takes it off the count. */
    @Test
    public void removingAPackedItemOfANewListLowersThePackedCount() {
        // A one-item list with that item marked 2. The counts start at 1 packed of 1 total in both
        // the list and its category.
        ListingClassifyInfo kitchen = new ListingClassifyInfo();
        kitchen.setName("Kitchen");
        kitchen.getOptionsList().add(new OptionsInfo("Water", 2));
        kitchen.setSelectedNum(1);
        kitchen.setTotalNum(1);
        OutdoorListingInfo list = new OutdoorListingInfo();
        list.setSelectedNum(1);
        list.setTotalNum(1);
        list.getClassifyList().add(kitchen);

        // Removes category 0, option 0 in create mode. The expected result drops the list from 1/1
        // to 0/0 and the category's packed count from 1 to 0.
        list.removeOptionsInfo(OutdoorListingActivity.TYPE_LISTING_CREATE, 0, 0);

        assertEquals(0, list.getSelectedNum());
        assertEquals(0, list.getTotalNum());
        assertEquals(0, kitchen.getSelectedNum());
    }
}
