/*
 * Starts InputJinweiduActivity with a point and the return flag, then reads or types the fields of
 * its LatLonTransformView by id. The first test checks the given point in each form and the result
 * intent after the confirm button. The second types degrees, minutes and seconds and picks a
 * hemisphere. The third types a longitude over 180.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.settings.InputJinweiduActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The coordinate entry of InputJinweiduActivity: a point is shown in decimal degrees, degrees and
 * minutes, and degrees, minutes and seconds; an entry in any form fills the others; the
 * hemisphere choice gives the sign; the confirmed point goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class LatLonTransformViewTest {

    /**
     * EXTRA_RETURN_LATLON makes the screen hand the confirmed point back as its result, which the
     * first test reads.
     */
    private Activity start(double lat, double lon) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputJinweiduActivity.class)
                .putExtra(InputJinweiduActivity.EXTRA_LAT, lat)
                .putExtra(InputJinweiduActivity.EXTRA_LON, lon)
                .putExtra(InputJinweiduActivity.EXTRA_RETURN_LATLON, true);
        return Robolectric.buildActivity(InputJinweiduActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText runs the fields' text watchers, so typing one form updates the others just as typing
     * by hand would.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the first TextView in pre-order whose text equals text, or null; used to find the
     * confirm button by its label.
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

    @Test
    public void theGivenPointIsShownInEveryFormAndComesBackConfirmed() {
        Activity activity = start(-33.8688, 151.2093);

        // 151.2093 gives 151 degrees. 0.2093 × 60 = 12.558 minutes, so 12, and 0.558 × 60 = 33.48
        // seconds. Decimal degrees show six places.
        assertEquals("151.209300", text(activity, R.id.etJindu1));
        assertEquals("151", text(activity, R.id.etJindu31));
        assertEquals("12", text(activity, R.id.etJindu32));
        assertEquals("33.48", text(activity, R.id.etJindu33));
        // Latitude -33.8688 shows as 33 degrees and 0.8688 × 60 = 52.128 minutes with four places.
        // The fields carry no sign; the hemisphere choice holds it.
        assertEquals("33", text(activity, R.id.etWeidu21));
        assertEquals("52.1280", text(activity, R.id.etWeidu22));

        findText(activity.getWindow().getDecorView(), activity.getString(R.string.confirm)).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned latitude keeps its southern sign.
        assertEquals(-33.8688, result.getDoubleExtra(InputJinweiduActivity.RESULT_LAT, 0), 1e-6);
        assertEquals(151.2093, result.getDoubleExtra(InputJinweiduActivity.RESULT_LON, 0), 1e-6);
    }

    @Test
    public void degreesMinutesAndSecondsFillTheDecimalFormAndTheHemisphereGivesTheSign() {
        Activity activity = start(1, 1);
        LatLonTransformView view = activity.findViewById(R.id.vLatLonTransformView);

        type(activity, R.id.etWeidu31, "39");
        type(activity, R.id.etWeidu32, "54");
        type(activity, R.id.etWeidu33, "27");
        // Picking west makes the longitude negative, so the starting longitude 1 comes back as -1.
        activity.findViewById(R.id.ivLonW).performClick();

        // 39 + 54/60 + 27/3600 = 39.9075 degrees, and in degrees and minutes 54 + 27/60 = 54.45
        // minutes.
        assertEquals("39.907500", text(activity, R.id.etWeidu1));
        assertEquals("54.4500", text(activity, R.id.etWeidu22));
        assertEquals(39.9075, view.getLat(), 1e-9);
        assertEquals(-1, view.getLon(), 1e-9);
    }

    @Test
    public void aLongitudeOver180LosesTheDigitThatMadeIt() {
        Activity activity = start(1, 1);

        // 1805 exceeds 180, so the last digit typed is dropped and 180 is kept; the degree field
        // follows.
        type(activity, R.id.etJindu1, "1805");

        assertEquals("180", text(activity, R.id.etJindu1));
        assertEquals("180", text(activity, R.id.etJindu31));
    }
}
