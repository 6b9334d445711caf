/*
 * Drives the app's screens under Robolectric against the server that ServerUsers holds. Each test
 * seeds that server's store, signs a user in, and starts screens through their own start methods
 * or from the intent the last click queued. It then polls until the server's replies are drawn.
 * The start method registers walker and runner before every test, and stop shuts the server down
 * after it. The next helper consumes the application's next started intent, so a click that opens
 * a screen is followed by next (or by peek, then next) to build that screen. The local caches
 * MatchInfoDB and MatchTrackInfoDB are read directly where the screens fill them.
 */
package com.pelbevik.evrorel.tools.competition.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.activitysign.ui.ActivitySignInActivity;
import com.pelbevik.evrorel.activitysign.ui.ActivitySignInDetail;
import com.pelbevik.evrorel.activitysign.ui.MyActivityListActivity;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.competition.model.MatchInfo;
import com.pelbevik.evrorel.tools.io.db.access.match.MatchInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.match.MatchTrackInfoDB;
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.MatchListActivity;
import com.pelbevik.evrorel.tools.ui.activity.platformwelfare.PlatformWelfareActivity;
import com.pelbevik.evrorel.tools.ui.dialog.DailySignInfoDialog;
import com.pelbevik.evrorel.tools.ui.views.FoundHeadView;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.utils.ActivityUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

/**
 * Job 1: a runner's match shows its track, results, ranks and challenges, and a worker hands out
 * and takes back supplies, checks an entrant's NFC tag, finds the match in the public list and
 * gets the organisers' edit; a number that is no entrant's is refused. Job 6: the activity
 * sign-in pages show the organisers' changes and the places the server holds, and the daily
 * sign-in is made once a day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class MatchWorkAndSignInServerTest {

    /**
     * Holds the server and its registered accounts; each test's requests and signIn/signOut calls
     * go through it.
     */
    private ServerUsers users;
    /**
     * Server user ids returned by register, used as the userId in seeded records and in cache
     * lookups.
     */
    private long walker;
    private long runner;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        // Registered before each test, so every test can sign either user in or seed records for
        // them.
        walker = users.register("walker", "13800138000");
        runner = users.register("runner", "13800138001");
    }

    @After
    public void stop() {
        // Stops the server so the next test starts with a fresh store.
        users.stop();
    }

    @Test
    public void aMatchShowsResultsToItsRunnerAndSuppliesToItsWorker() throws Exception {
        // A third account that joins the trail with entry type 2, the worker side that myMatch
        // selects.
        long worker = users.register("worker", "13800138002");
        long now = System.currentTimeMillis();
        // The match runs from an hour ago (now - 3,600,000 ms) to a day ahead (now + 86,400,000
        // ms), so it is live while the test runs.
        String window = "\"beginTime\":" + (now - 3_600_000) + ",\"endTime\":" + (now + 86_400_000) + ",\"eventstate\":1,\"groupType\":1";
        String rule = "\"isUseApp\":1,\"upLoadScoreEndTime\":\"" + (now + 86_400_000) + "\",\"finishGameStandard\":{\"type\":2,\"value\":5}";
        // The trail has repeatChallenge on, which is what later gives its sign-in tab the
        // challenge bar.
        String lake = users.server.store.addMatch("{\"eventName\":\"Lake Trail\",\"sportType\":1,\"dataType\":3," + window
                + ",\"signInRule\":{" + rule + ",\"signInType\":6,\"repeatChallenge\":1,\"repeatChallengeRule\":3}}");
        // The online run carries the results and rankings checked on its tabs.
        String city = users.server.store.addMatch("{\"eventName\":\"City Run\",\"sportType\":1,\"dataType\":0,\"isOnline\":1," + window
                + ",\"personCertRule\":1,\"personMedalRule\":1,\"signInRule\":{" + rule + ",\"signInType\":1}}");
        // Walker (A17) and runner (A18) both enter group G1 as type 1 and form one team, which is
        // why handing out to A17 offers the whole team of 2.
        users.server.store.addMatchTeam("Lakers", "T100", users.server.store.joinMatch(walker, lake, "G1", "Full", 1, "A17"),
                users.server.store.joinMatch(runner, lake, "G1", "Full", 1, "A18"));
        // The worker joins with no group and the number W1.
        users.server.store.joinMatch(worker, lake, "", "", 2, "W1");
        String walkerRun = users.server.store.joinMatch(walker, city, "G2", "5K", 1, "B1");
        String runnerRun = users.server.store.joinMatch(runner, city, "G2", "5K", 1, "B2");
        // The team's id is kept so a team result can be attached to it.
        String team = users.server.store.addMatchTeam("Runners", "T200", walkerRun, runnerRun);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Each point is open all day, from yesterday to tomorrow, so sign-ins timed within the
        // last hour fall inside it.
        String open = ",\"isContinuousTime\":1,\"startDate\":\"" + day.format(new Date(now - 86_400_000)) + "\",\"endDate\":\""
                + day.format(new Date(now + 86_400_000)) + "\",\"startTime\":\"00:00:00\",\"endTime\":\"23:59:59\"}";
        // The returned point ids come back in the order given: index 0 is North Gate and index 1
        // is Summit.
        List<String> points = users.server.store.addMatchPoints(lake, "G1", "[{\"name\":\"North Gate\",\"latitude\":30.1,\"longitude\":120.1" + open
                + ",{\"name\":\"Summit\",\"latitude\":30.2,\"longitude\":120.2" + open + "]");
        users.server.store.addMatchTrack(lake, "{\"trackId\":77,\"trackName\":\"Lake loop\",\"totalMileage\":12000,\"groupIds\":[\"G1\"]}");
        // The single option of 5,100 m is what the detail record screen shows as 5.10.
        users.server.store.addMatchResult(walkerRun, "{\"status\":1,\"netResult\":1700000,\"miles\":5000,\"options\":[{\"mileage\":5100,\"beginTime\":"
                + (now - 3_000_000) + ",\"endTime\":" + (now - 1_300_000) + ",\"fileId\":9}]}");
        // Runner's 1,500,000 ms beats walker's 1,700,000 ms, so walker ranks second.
        users.server.store.addMatchResult(runnerRun, "{\"status\":1,\"netResult\":1500000,\"miles\":5000}");
        users.server.store.addMatchResult(team, "{\"status\":1,\"netResult\":1700000,\"miles\":10000}");
        users.server.store.addMatchSupplies(lake, "G1", "{\"suppliesName\":\"Water\"}");
        // Registration runs from yesterday to tomorrow, which is why the public list marks the
        // trail as open for sign-up.
        users.server.store.listMatch(lake, "{\"regBeginTime\":" + (now - 86_400_000) + ",\"regEndTime\":" + (now + 86_400_000) + ",\"regFee\":50}");
        // two runs of the points from the walker's watch, the second one whole
        users.postAs("walker", "uploadSignIn", "records", "[" + signIn(lake, points.get(0), 1, now - 3_000_000) + ","
                + signIn(lake, points.get(0), 2, now - 2_000_000) + "," + signIn(lake, points.get(1), 2, now - 1_000_000) + "]");
        // Signed in only after all seeding, so the screens opened next load the complete data.
        users.signIn("walker");
        Application app = RuntimeEnvironment.getApplication();

        // the trail's map keeps its track and its info tab opens it; the sign-in tab's challenge bar
        // opens the challenges: both runs, the second the best
        MatchInfoDetailsActivity trail = open(myMatch("Lake Trail", 1));
        // The details screen stores the track asynchronously, so the cache is polled before it is
        // read.
        ServerUsers.poll(() -> MatchTrackInfoDB.INSTANCE.query(lake, "G1") != null);
        assertEquals("Lake loop", MatchTrackInfoDB.INSTANCE.query(lake, "G1").getTrackName());
        ((ViewPager) trail.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // The third tab (index 2) holds the track view; poll waits until its text is drawn.
        View orbit = poll(trail, "Act orbit");
        orbit.performClick();
        // The track id 77 given to addMatchTrack reaches the started map screen as
        // EXTRA_TRACK_SERVER_ID.
        assertEquals("77", String.valueOf(shadowOf(app).getNextStartedActivity().getExtras().get("EXTRA_TRACK_SERVER_ID")));
        ((ViewPager) trail.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Lets the newly selected sign-in tab lay out before its fragment's view is reached by
        // reflection.
        ServerUsers.idle(200);
        ((MatchSignInFragment) ReflectionHelpers.getField(trail, "matchSignInFragment")).getView().findViewById(R.id.vRepeatChallenge).performClick();
        // Builds the challenge list from the intent that the challenge bar queued.
        ChallengeRecordListActivity challenges = next(ChallengeRecordListActivity.class);
        assertNotNull(poll(challenges, "第二次挑战"));
        assertNotNull(ServerUsers.find(challenges.getWindow().getDecorView(), "第一次挑战"));
        // The second run went from North Gate at now - 2,000,000 to Summit at now - 1,000,000,
        // which is 1,000,000 ms, or 1,000 s: 00:16:40.
        assertNotNull(ServerUsers.find(challenges.getWindow().getDecorView(), "00:16:40"));

        // the online run: its results tab ranks the walker's time second and the team first; the
        // progress tab opens the ranking, the team's members and the records counted
        MatchInfoDetailsActivity run = open(myMatch("City Run", 1));
        ((ViewPager) run.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // Walker's netResult of 1,700,000 ms is 1,700 s, or 28 min 20 s, so 00:28:20.
        assertNotNull(poll(run, "00:28:20"));
        assertNotNull(ServerUsers.find(run.getWindow().getDecorView(), "2"));
        ((ViewPager) run.findViewById(R.id.viewPager)).setCurrentItem(0, false);
        // The leaderboard button is on the first tab (index 0), selected just above.
        run.findViewById(R.id.ibLeaderboard).performClick();
        GradeListActivity ranking = next(GradeListActivity.class);
        assertNotNull(poll(ranking, "Runners"));
        ((ViewPager) ranking.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // The ranking's second page lists the team result, ranked first.
        assertNotNull(poll(ranking, "NO.1"));
        run.findViewById(R.id.teamScheduleView).performClick();
        MatchTeamDegreeActivity degrees = next(MatchTeamDegreeActivity.class);
        // The team schedule view opens the member progress, which lists runner by name.
        assertNotNull(poll(degrees, "runner"));
        run.findViewById(R.id.tvDetailRecord).performClick();
        MatchDetailRecordActivity records = next(MatchDetailRecordActivity.class);
        assertNotNull(poll(records, "5.10"));

        // the worker: a number no entrant has is refused; the runner's number finds the team, whose
        // supplies are handed out at once; one is taken back and handed out again; the tab lists
        // the latest three and its more button all four
        users.signOut();
        // From here every request is made as the worker, whose entry type is 2.
        users.signIn("worker");
        MatchInfoDetailsActivity work = open(myMatch("Lake Trail", 2));
        // Waits for the supplies tab to draw the one supply, Water, before its fragments are read.
        poll(work, "Water");
        MatchMaterialDistributionFragment materials = ReflectionHelpers.getField(work, "materialDistributionFragment");
        // Each supply gets its own child fragment; index 0 is Water, the only supply seeded.
        MatchSuppliesChildFragment water = ((List<MatchSuppliesChildFragment>) ReflectionHelpers.getField(materials, "suppliesFragments")).get(0);
        SearchEditView number = water.getView().findViewById(R.id.etNumber);
        number.getEtSearchEdit().setText("A99");
        water.getView().findViewById(R.id.sbConfirm).performClick();
        // A99 matches no entry, so a dialog refuses it instead of opening a screen.
        assertNotNull(pollDialog("未查询到该参赛人员"));
        // Dismissed so it no longer counts as showing and later dialog polls wait for the next
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        number.getEtSearchEdit().setText("A17");
        water.getView().findViewById(R.id.sbConfirm).performClick();
        // The lookup of A17 is asynchronous; the poll waits until a screen start is queued.
        ServerUsers.poll(() -> shadowOf(app).peekNextStartedActivity() != null);
        // peek leaves the intent queued, so next can still consume it; the copy is kept to deliver
        // the result back later.
        Intent handOut = shadowOf(app).peekNextStartedActivity();
        MatchReleaseSuppliesActivity supplies = next(MatchReleaseSuppliesActivity.class);
        poll(supplies, "发放物资").performClick();
        // A17 belongs to a team of two, so the dialog offers all unclaimed supplies for both
        // members.
        pollDialog("发放队伍所有未领取物资（共2人）").performClick();
        pollDialog("发放").performClick();
        // Takes back one of the two handed-out items.
        poll(supplies, "收回物资").performClick();
        pollDialog("收回").performClick();
        ServerUsers.poll(() -> "物资收回成功".equals(ShadowToast.getTextOfLatestToast()));
        poll(supplies, "发放物资").performClick();
        // With one item left unclaimed, the confirm dialog names only Water.
        pollDialog("确定发放Water？");
        pollDialog("发放").performClick();
        ServerUsers.poll(() -> "物资发放成功".equals(ShadowToast.getTextOfLatestToast()));
        // Finishing the supplies screen sets its result intent, which is then fed to the work
        // screen as the result of its request.
        supplies.onBackPressed();
        shadowOf(work).receiveResult(handOut, Activity.RESULT_OK, shadowOf(supplies).getResultIntent());
        // The fragment list is read again after the result rather than reusing the earlier
        // reference.
        View more = ((List<MatchSuppliesChildFragment>) ReflectionHelpers.getField(materials, "suppliesFragments")).get(0).getView().findViewById(R.id.tvMoreRecord);
        // The more button appears only once the tab holds more records than it lists.
        ServerUsers.poll(() -> more.getVisibility() == View.VISIBLE);
        more.performClick();
        MatchSuppliesReleaseRecordActivity history = next(MatchSuppliesReleaseRecordActivity.class);
        assertNotNull(poll(history, "物资收回"));
        java.util.ArrayList<View> handedOut = new java.util.ArrayList<>();
        history.findViewById(R.id.rvSuppliesRecord).findViewsWithText(handedOut, "发放成功", View.FIND_VIEWS_WITH_TEXT);
        // Three handed out (2 for the team, then 1 again) plus one take-back makes four records,
        // three of them successful hand-outs.
        assertEquals(3, handedOut.size());

        // the acting sign-in tab's NFC check: a tag with the runner's number, and one of nobody
        ((ViewPager) work.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Lets the acting sign-in tab lay out before its fragment is reached by reflection.
        ServerUsers.idle(200);
        ((MatchActingSignInFragment) ReflectionHelpers.getField(work, "matchActingSignInFragment")).getView().findViewById(R.id.sbNfcSignInTip).performClick();
        // The NFC screen is built from the intent that the tip's click queued, and kept as a
        // controller so that new intents can be delivered to it.
        ActivityController<MatchNfcVerifyActivity> nfc = Robolectric.buildActivity(MatchNfcVerifyActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Each pair is the tag's text and the text the screen should then show.
        String[][] tags = {{"A99", "该标签不是本赛事参赛人员的号码"}, {"A17", "walker A17 Full"}};
        for (String[] tag : tags) {
            // Delivers the tag as an NDEF_DISCOVERED intent whose message holds one text record.
            nfc.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
                    new Parcelable[] {new NdefMessage(NdefRecord.createTextRecord("en", tag[0]))}));
            assertNotNull(poll(nfc.get(), tag[1]));
        }

        // the public match list shows the trail open for sign-up; the organisers' edit reaches the worker's device
        MatchListActivity list = Robolectric.buildActivity(MatchListActivity.class).setup().get();
        // The public list comes from the server, not from "my matches", so it shows the listing
        // set by listMatch.
        assertNotNull(poll(list, "Lake Trail"));
        assertNotNull(ServerUsers.find(list.getWindow().getDecorView(), "报名中"));
        users.server.store.editMatch(lake, "{\"eventName\":\"Lake Trail 2026\"}");
        // The edit reaches the device only through a later sync, so the worker's cached row is
        // polled until it holds the new name.
        ServerUsers.poll(() -> MatchInfoDB.INSTANCE.query(lake, worker) != null && "Lake Trail 2026".equals(MatchInfoDB.INSTANCE.query(lake, worker).getEventName()));
        assertEquals("Lake Trail 2026", MatchInfoDB.INSTANCE.query(lake, worker).getEventName());
    }

    @Test
    public void activitySignInsShowTheirPlacesAndTheDailySignInIsMadeOnce() throws Exception {
        long now = System.currentTimeMillis();
        // Both points, 71 Start and 72 Bridge, belong to group 7, the activity's group.
        String points = ",\"points\":[{\"hisPointId\":71,\"name\":\"Start\",\"groupId\":7},{\"hisPointId\":72,\"name\":\"Bridge\",\"groupId\":7}]}";
        // The activity runs from an hour ago (now - 3,600,000 ms) to three hours ahead (now +
        // 10,800,000 ms).
        String times = ",\"startGmtTime\":" + (now - 3_600_000) + ",\"endGmtTime\":" + (now + 10_800_000);
        users.server.store.addActivity("{\"activityId\":5,\"activityName\":\"Lake marathon\",\"groupId\":7,\"activityUpdateTime\":1" + times + points, walker, runner);
        // Runner signs in at Start 600 s ago and walker 500 s ago, so walker is second at Start.
        users.postAs("runner", "activity/signIn", "groupId", "7", "signPointId", "71", "gmtTime", String.valueOf(now - 600_000));
        users.postAs("walker", "activity/signIn", "groupId", "7", "signPointId", "71", "gmtTime", String.valueOf(now - 500_000));
        users.server.store.setDailySignInAwards(5, 5, 5, 10, 10, 10, 20);
        users.signIn("walker");
        // Clears the activity sync time so the list below loads from the server.
        ActivityUtil.clearSyncTime();

        // my activities, then its detail, which shows the organisers' new name
        Robolectric.buildActivity(MyActivityListActivity.class).setup();
        ServerUsers.idle(1500);
        // The first screen starts loading and the idle gives it time; this second screen supplies
        // the list that is checked.
        MyActivityListActivity mine = Robolectric.buildActivity(MyActivityListActivity.class).setup().get();
        ListView rows = mine.findViewById(R.id.lvActivitys);
        ServerUsers.poll(() -> rows.getAdapter().getCount() > 0);
        // Re-added with update time 2 and a new name after the list loaded; the detail screen must
        // show this name.
        users.server.store.addActivity("{\"activityId\":5,\"activityName\":\"Lake marathon 2026\",\"groupId\":7,\"activityUpdateTime\":2" + times + points, walker, runner);
        // Clicks the view that the adapter builds for the first row, which queues the detail
        // screen's intent.
        rows.getAdapter().getView(0, null, rows).performClick();
        ActivitySignInDetail detail = Robolectric.buildActivity(ActivitySignInDetail.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        assertNotNull(poll(detail, "Lake marathon 2026"));

        // signed in at the bridge meanwhile: the sign-in page gets it, first there, from the server, beside the start (second)
        Integer[] place = {null};
        // Walker signs in at Bridge (72) now; nobody else has, so walker is first there.
        UserAPI.activitySignInAsync(null, null, null, 7, 72, System.currentTimeMillis(), new HttpCallback<Integer>() {
            @Override
            public void onAfterUIThread(Integer ranking, int errorCode, String message, Exception e) {
                place[0] = ranking;
            }
        });
        ServerUsers.poll(() -> place[0] != null);
        detail.findViewById(R.id.ivArrowAlbum).performClick();
        ActivitySignInActivity signIns = Robolectric.buildActivity(ActivitySignInActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertNotNull(poll(signIns, "Bridge"));
        // Walker is first at Bridge and second at Start, after runner.
        assertNotNull(ServerUsers.find(signIns.getWindow().getDecorView(), "第1名"));
        assertNotNull(ServerUsers.find(signIns.getWindow().getDecorView(), "第2名"));

        // the discovery header marks the day unsigned; the welfare page signs in (the week's dialog) and the mark goes;
        // opened again it signs in no second time
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The header checks the day's sign-in state in the background and sets signChecked when
        // done.
        FoundHeadView head = new FoundHeadView(host);
        ServerUsers.poll(() -> ReflectionHelpers.getField(head, "signChecked"));
        // A visible mark means the day is not yet signed in.
        assertEquals(View.VISIBLE, head.findViewById(R.id.ivSignState).getVisibility());
        // Two visits: the first makes the daily sign-in and the second must not make another.
        for (int visit = 0; visit < 2; visit++) {
            // The handler flags the intent so the welfare screen checks the daily sign-in when it
            // opens.
            PlatformWelfareActivity.Companion.start(host, (handler, intent) -> {
                handler.setNeedCheckSign(intent, true);
                return Unit.INSTANCE;
            });
            Robolectric.buildActivity(PlatformWelfareActivity.class, shadowOf(host).getNextStartedActivity()).setup();
            // On the second visit the latest dialog is still the first one, so this poll passes at
            // once; the idle gives the second visit time to show any further dialog.
            ServerUsers.poll(() -> ShadowDialog.getLatestDialog() instanceof DailySignInfoDialog);
            ServerUsers.idle(500);
        }
        // Exactly one dialog shown across both visits proves the sign-in was made once.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DailySignInfoDialog).count());
        FoundHeadView later = new FoundHeadView(host);
        ServerUsers.poll(() -> ReflectionHelpers.getField(later, "signChecked"));
        assertEquals(View.GONE, later.findViewById(R.id.ivSignState).getVisibility());
        // The balance of 5 equals the first value passed to setDailySignInAwards.
        assertEquals(5, users.post("greenPea/welfare", "userId", String.valueOf(walker), "authCode",
                com.pelbevik.android.sysconst.BusinessConst.getAuthCode()).getJSONObject("myGreenPea").getIntValue("greenPea"));
    }

    /**
     * Builds one sign-in record on the trail's group G1 for walker, with signType 2, at the given
     * point, challenge number and time.
     */
    private String signIn(String eventId, String pointId, int challengeNo, long time) {
        return "{\"eventId\":\"" + eventId + "\",\"groupId\":\"G1\",\"userId\":" + walker + ",\"signInPointId\":\"" + pointId
                + "\",\"signType\":2,\"challengeNo\":" + challengeNo + ",\"signTime\":" + time + "}";
    }

    @Test
    public void clearingTheMatchesRemovesThemFromTheDevice() {
        // A cached match that exists only on the device, for walker.
        MatchInfo cached = new MatchInfo();
        cached.setEventId("E9");
        cached.setUserId(walker);
        MatchInfoDB.INSTANCE.createOrUpdate(cached);
        MatchInfoDB.INSTANCE.deleteAll();
        // deleteAll must remove it, so the lookup by event and user returns null.
        assertNull(MatchInfoDB.INSTANCE.query("E9", walker));
    }

    @Test
    public void theRankingOfAnUnstoredMatchOpenedOfflineLeavesNoLoadingShown() {
        // The active network is saved so it can be put back afterwards.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager.getActiveNetworkInfo();
        // With no active network the device counts as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        ReflectionHelpers.setStaticField(NetworkUtil.class, "isRergist", false);
        try {
            // E9 was never stored, so the ranking screen has nothing cached to show.
            GradeListActivity.GradeListNavigator.start(RuntimeEnvironment.getApplication(), "E9", "G1", "", false, 2, 0);
            next(GradeListActivity.class);
            // Passes when no dialog was shown, or when the last one has already closed.
            assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restored in finally so later tests see a network even if an assertion fails.
            shadowOf(manager).setActiveNetworkInfo(wifi);
            ReflectionHelpers.setStaticField(NetworkUtil.class, "isRergist", false);
        }
    }

    /** The signed-in user's match of that name from "my matches" (as participant 1 or worker 2). */
    private static MatchInfo myMatch(String name, int entryType) throws InterruptedException {
        // A one-slot array lets the callback hand out the page; null means no reply yet.
        Object[] listed = {null};
        // Asks the server for the signed-in user's matches of the given entry type.
        MatchRequestProxy.fetchMatchList(null, com.pelbevik.android.sysconst.BusinessConst.getUserId(), 0, 0, entryType, null, new HttpCallback<PageData<MatchInfo>>() {
            @Override
            public void onAfterUIThread(PageData<MatchInfo> data, int errorCode, String message, Exception e) {
                listed[0] = data;
            }
        });
        ServerUsers.poll(() -> listed[0] != null);
        // The first match whose name equals the given one is returned; null if the page has none.
        for (MatchInfo match : ((PageData<MatchInfo>) listed[0]).getPageDatas()) {
            if (match.getEventName().equals(name)) {
                return match;
            }
        }
        return null;
    }

    /** The match's screen as "my matches" opens it. */
    private static MatchInfoDetailsActivity open(MatchInfo match) {
        // The match is passed as its JSON string, the form the screen's start method takes.
        MatchInfoDetailsActivity.start(RuntimeEnvironment.getApplication(), JsonUtil.getJsonString(match));
        return next(MatchInfoDetailsActivity.class);
    }

    /**
     * Consumes the application's next started intent and builds, creates and resumes that screen
     * with it.
     */
    private static <T extends Activity> T next(Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** The visible view of the screen showing this text, once it shows. */
    private static View poll(Activity screen, String text) throws InterruptedException {
        // The view is found again after the poll, since the poll only returns once it exists.
        ServerUsers.poll(() -> ServerUsers.find(screen.getWindow().getDecorView(), text) != null);
        return ServerUsers.find(screen.getWindow().getDecorView(), text);
    }

    private static View pollDialog(String text) throws InterruptedException {
        // The latest dialog must be showing and must hold the text, so a dismissed dialog never
        // matches.
        ServerUsers.poll(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ServerUsers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ServerUsers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }
}
