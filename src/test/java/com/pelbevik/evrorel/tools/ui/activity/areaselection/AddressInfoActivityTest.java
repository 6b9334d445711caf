/*
 * Exercises the region pickers with the region data the app loads at startup, waiting for that
 * load first. The first test opens AddressInfoActivity as a caller would at city level, taps a
 * province and builds CityActivity from the intent that tap started. It then taps a city and
 * passes the city list's result back by hand. The second test opens the city list directly for a
 * city id and taps its whole-province row. findText and tap find views by their shown text or
 * region name.
 */
package com.pelbevik.evrorel.tools.ui.activity.areaselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorel.common.region.Region;
import com.evrorel.common.region.RegionManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The region choice, opened for a city as the profile screen opens it: it lists 中国's provinces
 * from the region data loaded at start, and a city chosen under a province is handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressInfoActivityTest {

    /**
     * Searches depth-first and the first match wins. It returns null when no TextView shows
     * exactly this text, which the assertNotNull calls turn into failures.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row of the region with the name. */
    private static void tap(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            // Every adapter item is cast to Region, so the list must hold only regions.
            if (name.equals(((Region) list.getItemAtPosition(i)).getName())) {
                // getChildAt counts only the rows on screen, so the adapter position is shifted by
                // the first visible one. A row scrolled out of view yields a null view.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                // Idling the main looper runs whatever the click posted, such as starting the next
                // screen or finishing.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A name missing from the adapter fails the test here instead of tapping nothing.
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void aCityChosenUnderAProvinceIsHandedBack() throws Exception {
        // the start's background work (the region data), which the welcome screen waits for
        for (int polls = 0; !App.app.isBgTaskFinished && polls < 200; polls++) {
            // Waits up to 200 polls of 50 ms, about ten seconds. If the flag is still false the
            // test goes on anyway.
            Thread.sleep(50);
        }
        Activity caller = Robolectric.setupActivity(Activity.class);
        // start is given a plain activity so the intent it builds can be taken back as a
        // started-for-result intent and used to build the real screen.
        AddressInfoActivity.start(caller, AddressInfoActivity.LEVEL_CITY, 11);
        AddressInfoActivity regions = Robolectric.buildActivity(AddressInfoActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        View list = regions.getWindow().getDecorView();
        assertNotNull(findText(list, "中国  ▼"));
        assertNotNull(findText(list, "北京"));
        assertNotNull(findText(list, "广东"));
        assertNotNull(findText(list, "四川"));

        tap(regions.findViewById(R.id.listView), "广东");
        // The province tap starts the city list for a result. Its request intent is kept so the
        // result can be delivered back with it.
        ShadowActivity.IntentForResult province = shadowOf(regions).getNextStartedActivityForResult();
        CityActivity cities = Robolectric.buildActivity(CityActivity.class, province.intent).setup().get();
        assertNotNull(findText(cities.getWindow().getDecorView(), "广州"));
        tap(cities.findViewById(R.id.listView), "深圳");
        assertTrue(cities.isFinishing());

        // the city list's answer goes back through the region choice to its caller
        shadowOf(regions).receiveResult(province.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertTrue(regions.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(regions).getResultCode());
        Intent chosen = shadowOf(regions).getResultIntent();
        // 18160 is the id the second test's comment gives for 深圳, so this checks that the chosen
        // city came back.
        assertEquals(18160, chosen.getIntExtra(AddressInfoActivity.RESULT_REGION_ID_KEY, 0));
    }

    @Test
    public void theWholeProvinceRowOfAListOpenedForACityHandsBackTheProvince() throws Exception {
        for (int polls = 0; !App.app.isBgTaskFinished && polls < 200; polls++) {
            Thread.sleep(50);
        }
        // 深圳 (18160) is a city, so the list shows 广东's cities under a first 'whole province' row
        Region guangdong = RegionManager.getInstance().queryRegion(18160).getParent();
        Intent open = new Intent()
                .putExtra(CityActivity.EXTRA_PROVINCE_ID, 18160)
                .putExtra(CityActivity.EXTRA_LIMIT_LEVEL, AddressInfoActivity.LEVEL_PROVINCE_CITY);
        CityActivity cities = Robolectric.buildActivity(CityActivity.class, open).setup().get();
        assertNotNull(findText(cities.getWindow().getDecorView(), "广州"));

        // The whole-province row is found by the text of R.string.search_text21, so changing that
        // string changes which row is tapped.
        tap(cities.findViewById(R.id.listView), cities.getString(R.string.search_text21));
        assertTrue(cities.isFinishing());
        // The result is read with CityActivity's own key, RESULT_REGION_ID, not the key the region
        // choice returns.
        assertEquals(guangdong.getId(), shadowOf(cities).getResultIntent().getIntExtra(CityActivity.RESULT_REGION_ID, 0));
    }
}
