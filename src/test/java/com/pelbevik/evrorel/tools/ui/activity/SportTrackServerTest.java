package com.pelbevik.evrorel.tools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.sport.SportBestRecord;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.ui.activity.sport.SportRecordDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.sport.SportRecordSegmentationDataActivity;
import com.pelbevik.evrorel.tools.ui.dialog.SportSummaryDialog;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.map.mapsearch.TrackMapUpToEndActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.CreateOutingServerTest;
import com.pelbevik.evrorel.tools.ui.activity.outings.ForwardToMailboxActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.SaveHisPointActivity;
import androidx.viewpager.widget.ViewPager;
import com.pelbevik.evrorel.tools.ui.activity.tracks.SelectTrackActivity;
import com.pelbevik.evrorel.tools.ui.widget.CommonEditLine;
import com.pelbevik.evrorel.tools.ui.views.SportRecordMoreDataView;
import com.pelbevik.evrorel.tools.list.adapter.SearchTrackAdapter;
import com.pelbevik.evrorel.tools.utils.kml.NewKmlUtil;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import android.content.Context;
import app.util.DateUtil;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.fragment.heatmap.HeatMapOverlayAllFragment;
import com.pelbevik.evrorel.tools.ui.fragment.sportfragment.SportTrendActivity2;
import com.pelbevik.evrorel.tools.ui.fragment.heatmap.HeatMapOverlayMeFragment;
import com.pelbevik.evrorel.tools.ui.activity.settings.TrackRecordSetActivity;
import com.pelbevik.stepcounter.StepDateUtils;
import com.pelbevik.totalstepcounter.db.total.TodayTotalStep;
import com.pelbevik.totalstepcounter.db.total.TodayTotalStepDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

import server.Store;

/**
 * The sport and track data the server works out or keeps beside the tracks: a day's steps synced
 * up and read back on another device of the account, ...
 */
@RunWith(RobolectricTestRunner.class)
public class SportTrackServerTest {

    private static final long DAY = 86_400_000L;
    private ServerUsers users;
    private long walker;

    @Before
    public void start() throws Exception {
        // the phone's clock near midday, whenever the test runs: the step sync waits after 23:00, and the
        // records of today and yesterday below stay on those days
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY))));
        users = new ServerUsers();
        walker = users.register("walker", "13800138000");
        users.register("runner", "13800138001");
    }

    @After
    public void stop() {
        users.stop();
    }

    @Test
    public void stepsSyncedUpComeBackOnAnotherPhone() throws Exception {
        users.signIn("walker");
        // the step counter's totals of the two days before (counted before the sign-in) and today's
        long now = System.currentTimeMillis();
        TodayTotalStepDB.INSTANCE.createOrUpdate(new TodayTotalStep(StepDateUtils.getDateKey(now - 2 * DAY), 5100, 0, 0));
        TodayTotalStepDB.INSTANCE.createOrUpdate(new TodayTotalStep(StepDateUtils.getDateKey(now - DAY), 8400, 0, 0));
        TodayTotalStepDB.INSTANCE.createOrUpdate(new TodayTotalStep(StepDateUtils.getDateKey(now), 1200, 0, 0));
        // a phone with a step counter: the record settings' background steps box ticked, and the screen left
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        ActivityController<TrackRecordSetActivity> settings = Robolectric.buildActivity(TrackRecordSetActivity.class).setup();
        settings.get().findViewById(R.id.cbBackstageStep).performClick();
        settings.pause().stop().destroy();
        ServerUsers.poll(() -> TodayTotalStepDB.INSTANCE.queryNeedUploads(60).isEmpty());
        // the days are the walker's alone
        assertEquals(0, users.postAs("runner", "step/reqStepIds", "startDay", "0", "endDay", "99999999").getJSONArray("ids").size());

        // another phone of the account: nothing counted there, the account signed in, the main screen opened
        RuntimeEnvironment.getApplication().getContentResolver().delete(TodayTotalStepDB.INSTANCE.getUri(), null, null);
        users.signOut();
        users.signIn("walker");
        Robolectric.buildActivity(MainActivity.class).setup();
        ServerUsers.poll(() -> TodayTotalStepDB.INSTANCE.queryOneDaySteps(year(now - DAY), month(now - DAY), day(now - DAY), walker) == 8400);
        assertEquals(8400, TodayTotalStepDB.INSTANCE.queryOneDaySteps(year(now - DAY), month(now - DAY), day(now - DAY), walker));
        assertEquals(5100, TodayTotalStepDB.INSTANCE.queryOneDaySteps(year(now - 2 * DAY), month(now - 2 * DAY), day(now - 2 * DAY), walker));
        // today's total, still growing, was not sent
        assertEquals(0, TodayTotalStepDB.INSTANCE.queryOneDaySteps(year(now), month(now), day(now), walker));
    }

    @Test
    public void theStepsTrendOpensOnTheDayShown() throws Exception {
        users.signIn("walker");
        StepActivity steps = Robolectric.buildActivity(StepActivity.class).setup().get();
        ServerUsers.idle(300);
        ViewGroup right = steps.findViewById(R.id.lyRightContainer);
        right.getChildAt(right.getChildCount() - 1).performClick();
        assertEquals(DateUtil.startOfDay(System.currentTimeMillis()), SportTrendActivity2.Companion.getSelectedTime());
    }

    @Test
    public void theStepsTrendByMonthListsEachMonthOnce() throws Exception {
        users.signIn("walker");
        SportTrendActivity2.Companion.setTabMode(SportTrendActivity2.MONTH_MODE);
        Robolectric.buildActivity(SportTrendActivity2.class).setup();
        // the months offered, oldest first: January 2015 up to this month, none twice, none left out
        List<Integer> expected = new ArrayList<>();
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(DateUtil.EPOCH_START);
        while (month.getTimeInMillis() <= System.currentTimeMillis()) {
            expected.add(month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH));
            month.add(Calendar.MONTH, 1);
        }
        List<Integer> shown = new ArrayList<>();
        for (long period : SportTrendActivity2.Companion.getPeriodData()) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(period);
            shown.add(c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH));
        }
        assertEquals(expected, shown);
    }

    @Test
    public void theGuideTrackPickerClosesOnBack() throws Exception {
        users.signIn("walker");
        SelectTrackActivity picker = Robolectric.buildActivity(SelectTrackActivity.class).setup().get();
        ServerUsers.idle(300);
        // back leaves the list's selection first, then the screen
        for (int presses = 0; presses < 3 && !picker.isFinishing(); presses++) {
            picker.onBackPressed();
            ServerUsers.idle(100);
        }
        assertTrue(picker.isFinishing());
    }

    @Test
    public void spaceIsClaimedForADoneTaskAndAnExpansionIsOrderedUnpaid() throws Exception {
        Store store = users.server.store;
        long recordTask = store.addSpaceOffer("{\"capacity\":52428800,\"name\":\"记录一次运动\",\"type\":2,\"claimName\":\"领取\"}", false);
        store.addSpaceOffer("{\"capacity\":104857600,\"name\":\"实名认证\",\"type\":7,\"claimName\":\"去认证\"}", false);
        store.addSpaceOffer("{\"capacity\":1073741824,\"price\":3000,\"supportGreen\":0,\"name\":\"1G\"}", true);
        store.addSpaceOffer("{\"capacity\":5368709120,\"price\":10000,\"supportGreen\":1,\"name\":\"5G\"}", true);
        // the walker backed up a walk last year: the record task is done
        store.uploadSportRecord(walker, new byte[0], "{\"name\":\"Old walk\",\"sportType\":0,\"totalDistance\":2360,\"startTime\":"
                + (System.currentTimeMillis() - 400 * DAY) + "}");
        // the runner has no record: its claim is refused
        assertEquals(1, users.postAs("runner", "claimCapacity", "id", String.valueOf(recordTask)).getIntValue("errCode"));
        users.signIn("walker");

        MySpaceManageActivity screen = Robolectric.buildActivity(MySpaceManageActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        ServerUsers.poll(() -> ServerUsers.find(root, "记录一次运动") != null);
        assertEquals("Used space 0 B 100.0 MB", ((TextView) screen.findViewById(R.id.tvUsedSpace)).getText().toString());
        row(ServerUsers.find(root, "记录一次运动")).findViewById(R.id.sbExpandImmediately).performClick();
        ServerUsers.poll(() -> "Successfully claimed".equals(ShadowToast.getTextOfLatestToast()));
        TextView used = screen.findViewById(R.id.tvUsedSpace);
        ServerUsers.poll(() -> used.getText().toString().endsWith("150.0 MB"));
        assertEquals("Used space 0 B 150.0 MB", used.getText().toString());
        // claimed once: its button is off now
        ServerUsers.poll(() -> !row(ServerUsers.find(root, "记录一次运动")).findViewById(R.id.sbExpandImmediately).isEnabled());

        // the 5 GB expansion (green peas accepted, none held): the order is confirmed, made and left unpaid
        row(ServerUsers.find(root, "￥100/年")).findViewById(R.id.sbExpandImmediately).performClick();
        ServerUsers.poll(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ServerUsers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "￥100") != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.btnOk).performClick();
        ServerUsers.poll(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // nothing was bought: the space is as claimed
        MySpaceManageActivity again = Robolectric.buildActivity(MySpaceManageActivity.class).setup().get();
        TextView usedAgain = again.findViewById(R.id.tvUsedSpace);
        ServerUsers.poll(() -> usedAgain.getText().length() > 0);
        assertEquals("Used space 0 B 150.0 MB", usedAgain.getText().toString());
    }

    @Test
    public void heatMapPacksAreFoundDownloadedAndRemovedFromMine() throws Exception {
        Store store = users.server.store;
        String pack = "{\"name\":\"%s\",\"size\":1048576,\"availableStatus\":1,\"parentRegionId\":0,\"regionId\":0,"
                + "\"maxLatitude\":30.3,\"minLatitude\":30.2,\"maxLongitude\":120.2,\"minLongitude\":120.1}";
        store.addOfflineAreaPack(String.format(pack, "西湖热力图"), new byte[64]);
        store.addOfflineAreaPack(String.format(pack, "西溪湿地热力图"), new byte[64]);
        store.addOfflineAreaPack(String.format(pack, "千岛湖热力图"), new byte[64]);
        users.signIn("walker");

        // the map layers' heat map list, everyone's tab: a search without words is refused, then 西 finds two packs
        HeatMapOverlayListActivity.launchActivity(RuntimeEnvironment.getApplication(), 1);
        HeatMapOverlayListActivity list = Robolectric.buildActivity(HeatMapOverlayListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ServerUsers.idle(500);
        View all = ((HeatMapOverlayAllFragment) list.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HeatMapOverlayAllFragment).findFirst().get()).getView();
        all.findViewById(R.id.sbSearch).performClick();
        ServerUsers.poll(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Heat map overlay 18", ShadowToast.getTextOfLatestToast());
        ((EditText) all.findViewById(R.id.etSearchEdit)).setText("西");
        all.findViewById(R.id.sbSearch).performClick();
        ServerUsers.poll(() -> ServerUsers.find(all, "西溪湿地热力图") != null && ServerUsers.find(all, "千岛湖热力图") == null);
        assertNotNull(ServerUsers.find(all, "西湖热力图"));
        assertEquals(null, ServerUsers.find(all, "千岛湖热力图"));
        // 下载 on both: the packs go to mine (their files stop at the app's DES step, see README)
        ((View) ServerUsers.find(all, "西湖热力图").getParent()).findViewById(R.id.sbToHandle).performClick();
        ((View) ServerUsers.find(all, "西溪湿地热力图").getParent()).findViewById(R.id.sbToHandle).performClick();
        ServerUsers.idle(300);

        // my tab lists them; 取消 takes one off, for good
        list.findViewById(R.id.btnMe).performClick();
        View me = ((HeatMapOverlayMeFragment) list.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HeatMapOverlayMeFragment).findFirst().get()).getView();
        ServerUsers.poll(() -> ServerUsers.find(me, "西湖热力图") != null && ServerUsers.find(me, "西溪湿地热力图") != null);
        assertEquals(null, ServerUsers.find(me, "千岛湖热力图"));
        ((View) ServerUsers.find(me, "西湖热力图").getParent()).findViewById(R.id.sbToHandle).performClick();
        ServerUsers.poll(() -> ServerUsers.find(me, "西湖热力图") == null);
        assertEquals("Watchconnectactivity 1701866224580 22", ShadowToast.getTextOfLatestToast());
        HeatMapOverlayListActivity again = Robolectric.buildActivity(HeatMapOverlayListActivity.class).setup().get();
        ServerUsers.poll(() -> ServerUsers.find(again.getWindow().getDecorView(), "西溪湿地热力图") != null);
        assertEquals(null, ServerUsers.find(again.getWindow().getDecorView(), "西湖热力图"));
    }

    @Test
    public void tracksAreFoundByStartAndEndLabelledGiveAltitudesAndMembersAreMailed() throws Exception {
        Store store = users.server.store;
        store.uploadTrack(walker, trackZip("Ridge walk", 30.25, 120.15, 120), "{\"name\":\"Ridge walk\",\"privacy\":0,\"trackTypeId\":8,"
                + "\"tags\":\"山脊;徒步\",\"latStart\":30.25,\"lonStart\":120.15,\"latEnd\":30.252,\"lonEnd\":120.15}");
        store.uploadTrack(walker, trackZip("Lake loop", 30.30, 120.20, 15), "{\"name\":\"Lake loop\",\"privacy\":0,\"trackTypeId\":8,"
                + "\"tags\":\"湖;徒步\",\"latStart\":30.30,\"lonStart\":120.20,\"latEnd\":30.302,\"lonEnd\":120.20}");
        store.uploadTrack(walker, trackZip("Far hill", 39.9, 116.4, 60), "{\"name\":\"Far hill\",\"privacy\":0,\"trackTypeId\":8,"
                + "\"latStart\":39.9,\"lonStart\":116.4,\"latEnd\":39.902,\"lonEnd\":116.4}");
        long outing = users.postAs("runner", "outing/createOuting", "outing", CreateOutingServerTest.outingJson("Lake Loop")).getLongValue("outingId");
        users.signIn("walker");
        Application app = RuntimeEnvironment.getApplication();

        // tracks from a start to an end: the two near ones, the nearest first
        TrackMapUpToEndActivity.startTrackMap(app, 30.25, 120.15, 30.252, 120.15, "北门", "南门");
        Activity search = Robolectric.buildActivity(TrackMapUpToEndActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SearchTrackAdapter found = ReflectionHelpers.getField(search, "adapter");
        ServerUsers.poll(() -> found.getData().size() >= 2);
        List<String> names = new ArrayList<>();
        for (TrackSimpleInfo t : found.getData()) {
            names.add(t.name);
        }
        assertEquals(List.of("Ridge walk", "Lake loop"), names);

        // labels of walks on the label screen: the most used first; a tap adds one, saving returns it
        HashSet<String> none = new HashSet<>();
        Intent labelling = new Intent(app, AddOrEditLabelActivity.class).putExtra(AddOrEditLabelActivity.EXTRA_LABELS_KEY, none)
                .putExtra(AddOrEditLabelActivity.EXTRA_TYPE_KEY, TrackType.WALK);
        AddOrEditLabelActivity labels = Robolectric.buildActivity(AddOrEditLabelActivity.class, labelling).setup().get();
        ViewGroup recommended = labels.findViewById(R.id.lyRecommends);
        ServerUsers.poll(() -> recommended.getChildCount() == 3);
        assertEquals("徒步", ((TextView) recommended.getChildAt(0).findViewById(R.id.tvLabel)).getText().toString());
        tap(ServerUsers.find(recommended, "湖"));
        ServerUsers.idle(100);
        tap(ServerUsers.find(labels.getWindow().getDecorView(), "Save"));
        assertEquals("湖", shadowOf(labels).getResultIntent().getStringExtra(AddOrEditLabelActivity.EXTRA_LABEL_KEY));

        // a marked point's altitude on its edit screen: none known far from any kept track, else from the track point beside it
        assertEquals("", altitudeOf(search, new TrackPoint(31.0, 121.0, 0)));
        assertEquals("此处海拔未知", ShadowToast.getTextOfLatestToast());
        assertEquals("120", altitudeOf(search, new TrackPoint(30.2501, 120.1501, 0)));

        // the member list of the runner's outing mailed: a wrong address is caught on the screen
        ForwardToMailboxActivity.Companion.start(app, outing, System.currentTimeMillis(), "GMT+08:00");
        Activity mail = Robolectric.buildActivity(ForwardToMailboxActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        EditText address = mail.findViewById(R.id.etMailboxName);
        address.setText("walker@mail");
        mail.findViewById(R.id.btnSend).performClick();
        ServerUsers.idle(200);
        assertTrue(store.mailsTo("walker@mail").isEmpty());
        address.setText("walker@mail.example");
        mail.findViewById(R.id.btnSend).performClick();
        ServerUsers.poll(mail::isFinishing);
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Lake Loop\nrunner 13800138001"), store.mailsTo("walker@mail.example"));
    }

    @Test
    public void sportFiguresBestRecordsAndShareScreensComeFromTheServer() throws Exception {
        Store store = users.server.store;
        long now = System.currentTimeMillis();
        long ridge = store.uploadTrack(walker, trackZip("Ridge walk", 30.25, 120.15, 120), "{\"name\":\"Ridge walk\",\"privacy\":0,\"trackTypeId\":8}");
        // this morning's and yesterday's walk, the first saved as the ridge track, the other as a track since deleted
        long morning = store.uploadSportRecord(walker, trackZip("Morning walk", 30.25, 120.15, 120), record("Morning walk", now - 3 * 3_600_000L, 4100, ridge));
        long yesterday = store.uploadSportRecord(walker, trackZip("Lake walk", 30.30, 120.20, 15), record("Lake walk", now - 27 * 3_600_000L, 2360, 9999));
        // best records of the walker's other phone and of the runner
        users.postAs("runner", "upSportBestRecord", "sportBestRecords", "[{\"sportType\":0,\"recordType\":1,\"recordValue\":1500,\"time\":" + now + "}]");
        users.postAs("walker", "upSportBestRecord", "sportBestRecords", "[{\"sportType\":0,\"recordType\":1,\"recordValue\":4100,\"time\":"
                + (now - 3 * 3_600_000L) + "},{\"sportType\":0,\"recordType\":2,\"recordValue\":2400000,\"time\":" + (now - 3 * 3_600_000L) + "}]");
        // the platform's share pictures and texts
        store.addShareBackground(1, new byte[16], null);
        store.addShareBackground(2, new byte[16], "{\"name\":\"西湖\",\"attribute\":\"周长\",\"value\":15000}");
        store.addShareBackground(3, new byte[16], null);
        store.addShareWatermark("走过的路都算数");
        store.addShareWatermark("每天一万步");
        users.signIn("walker");
        Application app = RuntimeEnvironment.getApplication();
        ServerUsers.poll(() -> SportRecordDB.getInstace().getFinishedRecordByYear(0, now).stream().filter(r -> r.serverId == morning || r.serverId == yesterday).count() == 2);

        // the statistics: this week's best records, then all the time's figures per sport type
        SportStatisticsActivity statistics = Robolectric.buildActivity(SportStatisticsActivity.class).setup().get();
        View figures = statistics.getWindow().getDecorView();
        ServerUsers.poll(() -> ServerUsers.find(figures, "单次最长时间") != null);
        assertNotNull(ServerUsers.find((View) ServerUsers.find(figures, "单次最长距离（km）").getParent(), "4.10"));
        assertNotNull(ServerUsers.find((View) ServerUsers.find(figures, "单次最长时间").getParent(), "00:40:00"));
        // on pages laid out with a size
        View pages = statistics.findViewById(R.id.viewPager);
        assertTrue(pages.getWidth() > 0 && pages.getHeight() > 0);
        View period = statistics.findViewById(R.id.periodTab);
        period.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, period.getWidth() - 2, 5, 0));
        ServerUsers.poll(() -> ServerUsers.find(figures, Calendar.getInstance().get(Calendar.YEAR) + "年") != null && ServerUsers.find(figures, "Walk6.46公里") != null);
        assertNotNull(ServerUsers.find((View) ServerUsers.find(figures, "Walk6.46公里").getParent(), "Sport recording 6 60 2"));

        SportRecord walk = null;
        SportRecord lake = null;
        for (SportRecord r : SportRecordDB.getInstace().getFinishedRecordByYear(0, now)) {
            if (r.serverId == yesterday) {
                lake = r;
            } else if (r.serverId == morning) {
                walk = r;
            }
        }

        // yesterday's walk: its detail downloads its track; the track it was saved as is gone, so the detail says so
        SportRecordDetailActivity.Companion.startWithRecord(app, lake);
        Activity gone = Robolectric.buildActivity(SportRecordDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ServerUsers.poll(() -> ServerUsers.find(gone.getWindow().getDecorView(), "0.22km") != null);
        gone.findViewById(R.id.sbSaveToTrack).performClick();
        ServerUsers.poll(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("轨迹已删除"));
        assertEquals("示例应用：轨迹已删除，请重新存为轨迹", ShadowToast.getTextOfLatestToast());

        // this morning's: its saved track is there, so it opens
        SportRecordDetailActivity.Companion.startWithRecord(app, walk);
        Activity detail = Robolectric.buildActivity(SportRecordDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ServerUsers.poll(() -> ServerUsers.find(detail.getWindow().getDecorView(), "0.22km") != null);
        detail.findViewById(R.id.sbSaveToTrack).performClick();
        ServerUsers.poll(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(TrackDownDetailMapActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ridge, opened.getIntExtra(TrackDownDetailMapActivity.KEY_TRACK_SERVER_ID, 0));

        // this phone loses its copy of yesterday's walk: the summaries below count it from the server alone
        SportRecordDB.getInstace().deleteSportRecord(lake.id, false);
        // the sport's summary before a new recording: the server's records (the phone's own, not backed up, would be added)
        SportSummaryDialog summary = new SportSummaryDialog(detail, SportType.WALK, null);
        summary.show();
        ServerUsers.poll(() -> "6.46".equals(((TextView) summary.findViewById(R.id.tvTotalMileage)).getText().toString()));
        assertEquals("2", ((TextView) summary.findViewById(R.id.tvSportNum)).getText().toString());
        assertEquals("58m0s", ((TextView) summary.findViewById(R.id.tvSportTimes)).getText().toString());
        summary.dismiss();

        // the record shared: the days in a row with the first watermark, a tap for the next; the running total against a reference
        Intent share = new Intent(app, TrackSportShareActivity.class)
                .putExtra(OPTIONS + "sportRecord", walk).putExtra(OPTIONS + "isLocals", true).putExtra(OPTIONS + "shareType", 1);
        Activity sharing = Robolectric.buildActivity(TrackSportShareActivity.class, share).setup().get();
        View shared = sharing.getWindow().getDecorView();
        ServerUsers.poll(() -> ServerUsers.find(shared, "打卡") != null);
        tap(ServerUsers.find(shared, "打卡"));
        ServerUsers.poll(() -> ServerUsers.find(shared, "走过的路都算数") != null && ServerUsers.find(shared, "坚持运动") != null);
        View punch = (View) ServerUsers.find(shared, "坚持运动").getParent();
        assertEquals("2", ((TextView) punch.findViewById(R.id.tvData)).getText().toString());
        ServerUsers.find(shared, "走过的路都算数").performClick();
        ServerUsers.poll(() -> ServerUsers.find(shared, "每天一万步") != null);
        tap(ServerUsers.find(shared, "累计"));
        ServerUsers.poll(() -> ServerUsers.find(shared, "累计约相当于0.43个西湖的周长") != null);
        assertEquals("6.46", ((TextView) ((View) ServerUsers.find(shared, "累计Walk").getParent()).findViewById(R.id.tvData)).getText().toString());

        // the best distance shared: it beats the runner's
        SportBestRecord longest = new SportBestRecord(1);
        longest.setSportType(0);
        longest.setRecordValue(4100);
        SportRecordOptimumShareActivity.Companion.startActivity(app, walk, new ArrayList<>(List.of(longest)));
        Activity best = Robolectric.buildActivity(SportRecordOptimumShareActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ServerUsers.poll(() -> ServerUsers.find(best.getWindow().getDecorView(), "哇！超越了100.0%的用户！") != null);

    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePointNamePagesTurnBackToTheFirst() throws Exception {
        // twelve long common names of one's own in place of the app's ten short ones: the manage screen's delete
        // marks tapped, the names typed and added, back
        Activity manage = Robolectric.buildActivity(EditCommonHisPointNameActivity.class).setup().get();
        ServerUsers.idle(100);
        View delete;
        while ((delete = visibleDeleteMark(manage.findViewById(R.id.vCommonHisPointNameView))) != null) {
            delete.performClick();
        }
        EditText name = manage.findViewById(R.id.etHisPointName);
        for (char c = 'A'; c < 'A' + 12; c++) {
            name.setText("第" + c + "个常用的名称");
            manage.findViewById(R.id.btnAddName).performClick();
        }
        manage.onBackPressed();

        // the point's edit screen lays them out over three pages or more; swiped to the third and back to the first (each
        // swipe settled)
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SaveHisPointActivity.Companion.startWithPoint(host, new TrackPoint(31.0, 121.0, 0));
        SaveHisPointActivity point = Robolectric.buildActivity(SaveHisPointActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ViewPager pages = point.findViewById(R.id.mViewPager);
        assertTrue(pages.getAdapter().getCount() >= 3);
        pages.setCurrentItem(2, false);
        ServerUsers.idle(100);
        pages.setCurrentItem(0, false);
        ServerUsers.idle(100);
        assertEquals(0, pages.getCurrentItem());
        assertNotNull(ServerUsers.find(pages, "第L个常用的名称"));
    }

    /** A delete mark the names list shows, or null. */
    private static View visibleDeleteMark(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == R.id.ivDeleteIcon) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = visibleDeleteMark(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aShortWalksSegmentsScreenDoesNotStayLoading() throws Exception {
        SportRecord walk = lakeWalk();
        // the walk's segments screen: 0.22 km make no segment, so the table stays hidden and the loading goes
        Application app = RuntimeEnvironment.getApplication();
        SportRecordSegmentationDataActivity.launch(app, walk, 0, 0);
        Activity segments = Robolectric.buildActivity(SportRecordSegmentationDataActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View table = segments.findViewById(R.id.svSegmentationShow);
        ServerUsers.poll(() -> table.getVisibility() == View.GONE);
        ServerUsers.idle(200);
        assertEquals(View.GONE, table.getVisibility());
        assertNull(segments.findViewById(R.id.view_loading_id));
    }

    @Test
    public void aSportRecordsAdSectionClosesWithItsCloseButton() throws Exception {
        SportRecord walk = lakeWalk();
        // the walk's detail shows its figures with the ad section; the section's close button closes it
        Application app = RuntimeEnvironment.getApplication();
        SportRecordDetailActivity.Companion.startWithRecord(app, walk);
        Activity detail = Robolectric.buildActivity(SportRecordDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ServerUsers.poll(() -> ServerUsers.find(detail.getWindow().getDecorView(), "0.22km") != null);
        View ad = ((SportRecordMoreDataView) detail.findViewById(R.id.vRecordDatas)).getMAdDataView();
        assertTrue(ad.isShown());
        ad.findViewById(R.id.tvClose).performClick();
        assertEquals(View.GONE, ad.getVisibility());
    }

    /** The walker's 0.22 km walk of an hour ago, backed up from another phone and listed on this one after the sign-in. */
    private SportRecord lakeWalk() throws Exception {
        long now = System.currentTimeMillis();
        long lake = users.server.store.uploadSportRecord(walker, trackZip("Lake walk", 30.30, 120.20, 15), record("Lake walk", now - 3_600_000L, 220, 0));
        users.signIn("walker");
        ServerUsers.poll(() -> SportRecordDB.getInstace().getFinishedRecordByYear(0, now).stream().anyMatch(r -> r.serverId == lake));
        return SportRecordDB.getInstace().getFinishedRecordByYear(0, now).stream().filter(r -> r.serverId == lake).findFirst().get();
    }

    /** A walk of the walker's saved as track trackId, SportRecordNew's fields as JSON. */
    private static String record(String name, long start, int metres, long trackId) {
        return "{\"name\":\"" + name + "\",\"sportType\":0,\"totalDistance\":" + metres + ",\"totalTime\":1800000,\"pauseTime\":60000,"
                + "\"startTime\":" + start + ",\"endTime\":" + (start + 1_800_000) + ",\"calorie\":120,\"totalUp\":30,\"source\":0,\"trackId\":" + trackId + "}";
    }

    private static final String OPTIONS = TrackSportShareActivity.IntentOptions.class.getCanonicalName() + "::";

    /** The altitude the point's edit screen (its altitude dialog's fetch button) fills in, or "" when it fills none. */
    private static String altitudeOf(Activity host, TrackPoint trackPoint) throws Exception {
        ShadowToast.reset();
        SaveHisPointActivity.Companion.startWithPoint(host, trackPoint);
        SaveHisPointActivity point = Robolectric.buildActivity(SaveHisPointActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        point.findViewById(R.id.ivEdit).performClick();
        CommonEditLine altitude = ShadowDialog.getLatestDialog().findViewById(R.id.ielAlt);
        altitude.findViewById(R.id.ivRight).performClick();
        ServerUsers.poll(() -> !"0".equals(altitude.getContent()) || ShadowToast.getTextOfLatestToast() != null);
        return "0".equals(altitude.getContent()) ? "" : altitude.getContent();
    }

    /** A track's zipped KML as its upload sends it: three points from lat/lon northwards at the altitude. */
    private static byte[] trackZip(String name, double lat, double lon, double altitude) throws Exception {
        List<LineLatlng> line = new ArrayList<>();
        long begin = System.currentTimeMillis() - 600_000;
        for (int i = 0; i < 3; i++) {
            line.add(new LineLatlng(lat + i * 0.001, lon, altitude, 1f, begin + i * 60_000));
        }
        Track track = new Track();
        track.name = name;
        File kml = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".kml");
        assertTrue(NewKmlUtil.generateNewKml(track, kml.getPath(), new SegmentedTrackPoints(null, Collections.singletonList(line)), null, false, true));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("track_upload_1.kml"));
            zip.write(Files.readAllBytes(kml.toPath()));
        }
        return out.toByteArray();
    }

    /** A tap on the view, as a finger lands on the nearest view that takes clicks. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners() && !(view instanceof TabLayout.TabView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The list row holding the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static int year(long time) {
        return StepDateUtils.getDateKey(time) / 10000;
    }

    private static int month(long time) {
        return StepDateUtils.getDateKey(time) / 100 % 100;
    }

    private static int day(long time) {
        return StepDateUtils.getDateKey(time) % 100;
    }
}
