/*
 * Exercises EvrorelAppWidgetProvider end to end. The test reads the receiver's appwidget-provider
 * metadata, places a widget with ShadowAppWidgetManager and sends it an update broadcast. It then
 * clicks the start button and polls the main looper until TrackRecorder reports recording and the
 * widget shows its controls. HostApp.GpsStatusLocationManager is installed as a shadow, and GPS is
 * enabled before the click. The track recorder and LocationManager2 are singletons, so every test
 * ends by stopping the track and calling destory.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.pelbevik.evrorel.tools.HostApp;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.TrackRecordManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.xmlpull.v1.XmlPullParser;

/**
 * The home-screen widget as a launcher places it: the receiver offers its provider info (the
 * widget_app layout), a placed widget is drawn by APPWIDGET_UPDATE, and its start button sends the
 * broadcast that starts recording a track, after which the recorder's START_RECORD shows the
 * record type on the widget.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostApp.GpsStatusLocationManager.class})
public class EvrorelAppWidgetProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // The recorder and the location manager outlive the test; stopping here keeps a running track
    // from carrying over into later tests.
    @After
    public void stopRecording() {
        TrackRecordManager.getInstance().stopTrack(false, false);
        LocationManager2.getInstance().destory();
    }

    // Polls up to 300 times, 10 ms apart (about 3 s), idling the main looper each time, and
    // returns when done is true or the polls run out. Callers assert afterwards, so a timeout
    // shows up as a failed assertion.
    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void aPlacedWidgetIsDrawnAndItsStartButtonRecordsATrack() throws Exception {
        ComponentName provider = new ComponentName(app, EvrorelAppWidgetProvider.class);
        ActivityInfo receiver = app.getPackageManager().getReceiverInfo(provider, PackageManager.GET_META_DATA);
        XmlResourceParser info = receiver.loadXmlMetaData(app.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        assertNotNull(info);
        // Skips to the first start tag, the root element of the metadata XML.
        while (info.next() != XmlPullParser.START_TAG) { }
        assertEquals("appwidget-provider", info.getName());
        // initialLayout is read from the android namespace and must point at widget_app.
        assertEquals(R.layout.widget_app, info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0));

        // Enables the GPS provider in the shadow location manager before the widget starts
        // recording.
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager shadow = shadowOf(manager);
        // Places a widget inflated from widget_app; getViewFor returns the view the test reads and
        // clicks.
        int id = shadow.createWidget(EvrorelAppWidgetProvider.class, R.layout.widget_app);
        View widget = shadow.getViewFor(id);

        // The update names this widget's id and targets the provider directly.
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id});
        app.sendBroadcast(update);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Drawn with a speed of 0 and the control row hidden while no track is recording.
        assertEquals("0", text(widget, R.id.tv_speed));
        assertEquals(View.GONE, widget.findViewById(R.id.ll_control).getVisibility());

        // Recording may start only after posted work runs, so the test polls for the recording
        // status.
        widget.findViewById(R.id.btn_start_record).performClick();
        await(() -> TrackRecorder.getInstance().getTrackStatus() == TrackStatus.RECODING);
        assertEquals(TrackStatus.RECODING, TrackRecorder.getInstance().getTrackStatus());
        assertTrue(TrackRecorder.getInstance().hasCurrentTrack());

        // The control row can appear after the status has changed, so it is awaited separately.
        await(() -> widget.findViewById(R.id.ll_control).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.ll_control).getVisibility());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.iv_btn_pause).getVisibility());
    }
}
