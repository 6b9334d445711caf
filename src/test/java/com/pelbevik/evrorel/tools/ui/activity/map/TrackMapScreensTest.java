/*
 * Robolectric tests for the recording flow and the track detail map, using the location manager
 * shadow from HostApp. Before each test, every permission the package requests is granted, and the
 * test waits until App reports its startup background work finished. Recording state is read from
 * the TrackRecorder singleton. follow opens whatever screen a host started, and recordedWalkDetail
 * records a five-fix walk through LocationManager2 and opens its detail screen. Many checks read
 * private fields by reflection, so renaming those fields in the screens breaks these tests.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelbevik.evrorel.tools.HostApp;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.TrackRecordManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.sport.SportTrackRecordingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * The map screens' recording jobs: the track tab records a walk from its start button (the sport
 * dialog's start), pauses it, and ends it when the stop button is held; a recorded track's detail
 * map shows its altitude chart when 分析图 is tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostApp.GpsStatusLocationManager.class})
public class TrackMapScreensTest {

    @Before
    public void grantAndAwaitStart() throws Exception {
        // Grants exactly the permissions listed as requested in the package info, as a user who
        // accepted them all would have.
        Application app = RuntimeEnvironment.getApplication();
        // the permissions a user has granted, and the start's background work the welcome screen waits for
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ServerUsers.poll(() -> App.app.isBgTaskFinished);
    }

    /** The screen the host started, opened as the system opens it. */
    private static Activity follow(Activity host) throws Exception {
        // Takes the next intent the host started, loads the target class by name and builds it
        // with that intent. ServerUsers.idle(500) then lets the new screen's follow-up work run
        // before the caller looks at it.
        Intent next = shadowOf(host).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ServerUsers.idle(500);
        return screen;
    }

    @Test
    public void theTrackTabStartsPausesAndStopsARecording() throws Exception {
        // Recording needs GPS reported as enabled.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService("location"))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the screen MainActivity starts on its own at startup, so follow(main) below gets
        // the track tab.
        shadowOf(main).getNextStartedActivity();
        main.switchTab(MainActivity.TAB_TRACK);
        Activity tab = follow(main);
        TrackRecorder recorder = TrackRecorder.getInstance();

        tab.findViewById(R.id.btnStartRecord).performClick();
        ServerUsers.idle(200);
        // The tab's start button only opens the sport dialog, and the dialog's own btnStartRecord
        // starts the recording.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnStartRecord).performClick();
        ServerUsers.poll(recorder::hasCurrentTrack);
        ServerUsers.idle(500);
        assertEquals(TrackStatus.RECODING, recorder.getTrackStatus());
        View pause = tab.findViewById(R.id.btnPauseTrack);
        assertTrue(pause.isShown());

        pause.performClick();
        ServerUsers.idle(500);
        assertEquals(TrackStatus.PAUSE, recorder.getTrackStatus());

        View stop = tab.findViewById(R.id.btnStopTrack);
        // A hold: the down event, 1500 ms of main-looper time, then the up event with the same
        // down time. The other test shows a 300 ms press does not stop the recording.
        long down = SystemClock.uptimeMillis();
        stop.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        stop.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        ServerUsers.idle(500);
        assertEquals(TrackStatus.FINISH, recorder.getTrackStatus());
        assertFalse(recorder.hasCurrentTrack());
        // After the stop the tab shows its "Start record" view again.
        assertTrue(ServerUsers.find(tab.getWindow().getDecorView(), "Start record").isShown());
    }

    /** A finger landing on, or lifting from, the view: the event goes through the screen's window. */
    private static void touch(Activity screen, View view, int action, long down) {
        // Aims at the view's centre in window coordinates, so the event hits the view through the
        // window's normal touch handling.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
    }

    @Test
    public void theRecordingScreensStopButtonEndsTheRecordingOnlyWhenHeld() throws Exception {
        // Starts a walk through the manager, without any screen, so the recording screen opens on
        // a live track.
        TrackRecordManager.getInstance().startTrack(TrackType.WALK);
        TrackRecorder recorder = TrackRecorder.getInstance();
        Activity screen = Robolectric.buildActivity(SportTrackRecordingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View stop = screen.findViewById(R.id.tvTrackStop);

        // A short press of 300 ms, then 6 s later the recording is still RECODING: a tap must not
        // stop it.
        long down = SystemClock.uptimeMillis();
        touch(screen, stop, MotionEvent.ACTION_DOWN, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        touch(screen, stop, MotionEvent.ACTION_UP, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ServerUsers.idle(500);
        assertEquals(TrackStatus.RECODING, recorder.getTrackStatus());

        // A down event with no up. Sixty steps of 100 ms give 6 s of held time, and the small
        // steps let work posted during the hold run in order.
        touch(screen, stop, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis());
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ServerUsers.poll(() -> !recorder.hasCurrentTrack());
        assertEquals(TrackStatus.FINISH, recorder.getTrackStatus());
        assertTrue(screen.isFinishing());
    }

    /** The detail screen of a walk of 5 fixes recorded northwards, opened as its list row opens it. */
    private static Activity recordedWalkDetail() throws Exception {
        // Five fixes 0.001 degrees of latitude apart, climbing 10 m each from 500 m, stamped 100
        // ms apart from the track's begin time.
        Track started = TrackRecordManager.getInstance().startTrack(TrackType.WALK);
        for (int i = 0; i < 5; i++) {
            Location fix = new Location("gps");
            fix.setLatitude(30.0 + i * 0.001);
            fix.setLongitude(104.0);
            fix.setAltitude(500 + i * 10);
            fix.setAccuracy(5f);
            fix.setTime(started.beginTime + 100 + i * 100L);
            LocationManager2.getInstance().setRecordLocation(fix);
        }
        // Waits until all 5 points are counted in the database before stopping, so the stored
        // track has every fix.
        ServerUsers.poll(() -> TrackPointDB.getInstace().totolTrackPointNums == 5);
        int id = TrackRecordManager.getInstance().stopTrack(false, false).id;
        // A plain Activity acts as the list screen that starts the detail.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TrackLocalDetailMapActivity.start(host, id);
        return follow(host);
    }

    @Test
    public void anEditedMarkKeepsItsPlaceAmongTheDetailsMarks() throws Exception {
        Track walk = ReflectionHelpers.getField(recordedWalkDetail(), "track");
        // two marks on the walk, the detail opened again to show them
        for (String name : new String[]{"Bridge", "Summit"}) {
            // Two history marks at the same spot with no attachment. The detail is then opened
            // again so it loads them.
            TrackPoint mark = new TrackPoint(30.001, 104.0, 510);
            mark.isHistory = true;
            mark.attachType = PointAttachType.NONE;
            mark.name = name;
            TrackPointDB.getInstace().recordAHisPoint(mark, walk, false, true);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TrackLocalDetailMapActivity.start(host, walk.id);
        Activity detail = follow(host);
        // The list captured here is the one the screen holds. The checks after the update read
        // this same object, so the screen must change it in place rather than swap in a new list.
        List<TrackPoint> marks = ReflectionHelpers.getField(detail, "hisPoints");
        assertEquals(2, marks.size());
        String first = marks.get(0).name;
        // the second mark renamed, as its edit screen saves it
        TrackPoint second = TrackPointDB.getInstace().getATrackPoint(marks.get(1).id);
        second.name = "Top";
        TrackPointDB.getInstace().updateATrackPoint(second);
        ServerUsers.idle(300);
        assertEquals(first, marks.get(0).name);
        assertEquals("Top", marks.get(1).name);
    }

    @Test
    public void theDetailMapChartsTheTracksAltitudes() throws Exception {
        Activity detail = recordedWalkDetail();

        // The chart opens from the view whose text is the label 分析图.
        ServerUsers.find(detail.getWindow().getDecorView(), "分析图").performClick();
        ServerUsers.idle(500);
        View chart = ReflectionHelpers.getField(ReflectionHelpers.getField(detail, "trackLocalFragment"), "chartPreviewShell");
        assertTrue(chart.isShown());
        // The altitude-by-distance series must hold one point per recorded fix, which is 5.
        List<?> altitudes = ReflectionHelpers.getField(ReflectionHelpers.getField(
                ReflectionHelpers.getField(chart, "contentView"), "altitudeByDistanceSeries"), "points");
        assertEquals(5, altitudes.size());
    }

    @Test
    public void theDetailsMoreMenuOpensEditExportMergeAndAltitudeCorrection() throws Exception {
        Activity detail = recordedWalkDetail();
        // The last icon in the title bar's right container opens the more menu.
        ViewGroup titleIcons = ReflectionHelpers.getField(ReflectionHelpers.getField(detail, "titleBar"), "rightContainer");
        PopupWindow menu = ReflectionHelpers.getField(detail, "titleMorePopup");
        // Each entry pairs a menu label with the short class name of the screen it must start.
        String[][] entries = {{"Editor", "SaveOrEditTrackActivity"}, {"Export", "ExportInterestActivity"},
                {"Track merger", "TrackSearchActivity"}, {"Altitude correct", "TrackAltitudeCorrectActivity"}};
        for (String[] entry : entries) {
            titleIcons.getChildAt(titleIcons.getChildCount() - 1).performClick();
            ServerUsers.idle(200);
            assertTrue(menu.isShowing());
            ((View) ServerUsers.find(menu.getContentView(), entry[0]).getParent()).performClick();
            ServerUsers.idle(200);
            // Export first shows a dialog. Choosing llTypeTwo starts the export screen later, so
            // the test polls until a start is queued.
            if (entry[0].equals("Export")) {
                ShadowDialog.getLatestDialog().findViewById(R.id.llTypeTwo).performClick();
                ServerUsers.poll(() -> shadowOf(detail).peekNextStartedActivity() != null);
            }
            // The regex strips everything up to the last dot, leaving the bare class name.
            assertEquals(entry[1], shadowOf(detail).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
    }
}
