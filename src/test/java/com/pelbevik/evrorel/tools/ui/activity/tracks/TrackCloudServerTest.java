/*
 * Runs the app's network calls against the local server that ServerUsers sets up. Before each test
 * it registers "walker" and "hiker" and stores two of walker's tracks straight into the server's
 * store, each a one-entry zip of KML. "Ridge walk" has privacy 0 and "Lake loop" has privacy 1.
 * The My tracks tests open the cloud tab and draw frames until both rows load. They then check the
 * name order, a delete answered after the screen is destroyed, and a selection that outlives a
 * removal. The other tests sign in as hiker and cover search by key and by region, synchronous
 * downloads, the detail screen's download, reload and 3D buttons, and field edits that only the
 * owner may make.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;


import com.pelbevik.android.entity.input.SearckTrackInfo;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.TrackDownResult;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.fragment.trackdetail.TrackDownDetailFragment;
import com.pelbevik.evrorel.tools.utils.kml.NewKmlUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.pelbevik.evrorel.tools.ui.fragment.mytracks.MyTrackClaudFragment;
import com.pelbevik.evrorel.tools.ui.widget.TrackClaudListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Tracks backed up to the server (put there as the upload leaves them: the app's own upload
 * cannot send its file, see README) show in My tracks' cloud tab; another account finds the
 * public one by name and downloads its file, never the private one.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackCloudServerTest {

    /**
     * The download test compares the fetched file with this exact string. The file therefore
     * reaches the cache as the KML text itself, not as the zip it was stored in.
     */
    private static final String KML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><kml><Document><name>Ridge walk</name></Document></kml>";
    private ServerUsers users;
    /**
     * Walker's account id, as register returns it. The server-side list requests use it to ask for
     * this user's tracks.
     */
    private long walker;
    /**
     * Track ids returned by uploadTrack. The tests use them to search, download, remove and edit
     * these exact tracks.
     */
    private long ridge;
    private long lake;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        walker = users.register("walker", "13800138000");
        // Hiker's id is not kept, because the tests only sign in or post as hiker by name.
        users.register("hiker", "13800138001");
        // "Ridge walk" is stored as privacy 0 and "Lake loop" as privacy 1. The tests show that
        // another account finds and downloads only the privacy 0 one.
        ridge = users.server.store.uploadTrack(walker, zip(KML), "{\"name\":\"Ridge walk\",\"totalMileage\":2360,\"privacy\":0,\"trackTypeId\":8}");
        lake = users.server.store.uploadTrack(walker, zip(KML), "{\"name\":\"Lake loop\",\"totalMileage\":5100,\"privacy\":1,\"trackTypeId\":8}");
    }

    @After
    public void stop() {
        users.stop();
    }

    /** The zip an upload sends: one entry, the KML. */
    private static byte[] zip(String kml) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Try-with-resources closes the ZipOutputStream before toByteArray. Closing writes the
        // archive's central directory, and bytes taken earlier would not form a complete zip.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("track_upload_1.kml"));
            zip.write(kml.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    @Test
    public void theCloudTabListsMyBackedUpTracks() throws Exception {
        // Signing in first means the screen's requests are made as walker.
        users.signIn("walker");
        BaseActivity.launchActivity(RuntimeEnvironment.getApplication(), MyTracksActivity.class);
        // The screen is built from the Intent that launchActivity started, so it gets the same
        // extras a real launch would.
        MyTracksActivity screen = Robolectric.buildActivity(MyTracksActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ServerUsers.idle(500);
        // swiped to the cloud tab
        screen.viewPager.setCurrentItem(1);
        // the list the tab shows (the layout gives its rows no height yet)
        TrackClaudListView cloud = ((MyTrackClaudFragment) screen.createTab(1).getFragment()).trackListView;
        // the frames a device draws while the pager scrolls to the tab and the list comes
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // Each frame sleeps 10 ms, moves the main looper's clock on 16 ms and draws the whole
        // window into a 320×470 bitmap, so work driven by layout and drawing runs. The loop ends
        // once the list holds both tracks, or after 300 frames.
        for (int frames = 0; frames < 300 && cloud.getAllListNum() < 2; frames++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.getWindow().getDecorView().draw(frame);
        }
        // By default "Lake loop", the second one uploaded, comes first.
        assertEquals("Lake loop", cloud.listAdapter.getData().get(0).name);
        assertEquals("Ridge walk", cloud.listAdapter.getData().get(1).name);
        // the order menu: by name backwards
        screen.findViewById(R.id.vOrder).performClick();
        // The menu row is found by its visible label after scrolling the dialog's list to it.
        View row = ServerUsers.scrollTo(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "按名称（倒序）");
        // The label itself may not carry the click listener, so the walk goes up through the
        // parents until one does. If no ancestor has one, the walk runs off the top of the tree
        // and throws.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The same frame loop runs again, this time until the reordered data puts "Ridge walk"
        // first.
        for (int frames = 0; frames < 300 && !"Ridge walk".equals(cloud.listAdapter.getData().get(0).name); frames++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.getWindow().getDecorView().draw(frame);
        }
        // In descending name order "Ridge walk" comes before "Lake loop", because R sorts after L.
        assertEquals("Ridge walk", cloud.listAdapter.getData().get(0).name);
        assertEquals("Lake loop", cloud.listAdapter.getData().get(1).name);
    }

    @Test
    public void aCloudDeleteAnsweredAfterMyTracksIsLeftStillDeletes() throws Exception {
        users.signIn("walker");
        BaseActivity.launchActivity(RuntimeEnvironment.getApplication(), MyTracksActivity.class);
        // The controller is kept so the screen can be taken through pause, stop and destroy later.
        ActivityController<MyTracksActivity> controller = Robolectric.buildActivity(MyTracksActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        MyTracksActivity screen = controller.get();
        ServerUsers.idle(500);
        screen.viewPager.setCurrentItem(1);
        MyTrackClaudFragment tab = (MyTrackClaudFragment) screen.createTab(1).getFragment();
        TrackClaudListView cloud = tab.trackListView;
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int frames = 0; frames < 300 && cloud.getAllListNum() < 2; frames++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.getWindow().getDecorView().draw(frame);
        }
        // both tracks picked, 删除, confirmed, and the screen left before the server answers
        cloud.setMultipleSelect(true);
        // With multi-select on, select-all picks both loaded rows.
        cloud.toggleSelectAll();
        tab.getView().findViewById(R.id.vDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // The activity is destroyed while the delete request is still in flight. The result must
        // still be reported and carried out.
        controller.pause().stop().destroy();
        // The success toast is still expected, even though it arrives after the screen is gone.
        ServerUsers.poll(() -> screen.getString(R.string.claud_track_delete_succeed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(screen.getString(R.string.claud_track_delete_succeed), ShadowToast.getTextOfLatestToast());
        // Asks the server directly, as walker, for the track list with type 2 for walker's id. An
        // empty array shows that both tracks were deleted on the server.
        assertTrue(users.postAs("walker", "trackList", "type", "2", "id", String.valueOf(walker)).getJSONArray("TrackSimpleInfo").isEmpty());
    }

    @Test
    public void aTrackRemovedFromThePickedCloudListLeavesThePick() throws Exception {
        users.signIn("walker");
        BaseActivity.launchActivity(RuntimeEnvironment.getApplication(), MyTracksActivity.class);
        MyTracksActivity screen = Robolectric.buildActivity(MyTracksActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ServerUsers.idle(500);
        screen.viewPager.setCurrentItem(1);
        TrackClaudListView cloud = ((MyTrackClaudFragment) screen.createTab(1).getFragment()).trackListView;
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int frames = 0; frames < 300 && cloud.getAllListNum() < 2; frames++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.getWindow().getDecorView().draw(frame);
        }
        // both tracks picked, then the ridge walk removed from the list (as a delete elsewhere reports it)
        cloud.setMultipleSelect(true);
        cloud.toggleSelectAll();
        // Only ridge's id is removed, in the same way a delete made elsewhere reports it to the
        // list.
        cloud.removeTracks(Collections.singletonList(ridge));
        ServerUsers.idle(100);
        assertEquals(1, cloud.getAllListNum());
        // The remaining pick, "Lake loop", survives the removal. The selected count falls with the
        // list rather than staying at two.
        assertEquals(1, cloud.getSelectedNum());
    }

    /** The tracks the search screen lists for the region picked (its region picker's id), by name. */
    private static String searched(long regionId) throws InterruptedException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.pelbevik.evrorel.tools.ui.activity.search.SearchActivity search = Robolectric.buildActivity(com.pelbevik.evrorel.tools.ui.activity.search.SearchActivity.class,
                new android.content.Intent(app, com.pelbevik.evrorel.tools.ui.activity.search.SearchActivity.class)
                        .putExtra(com.pelbevik.evrorel.tools.ui.activity.search.SearchActivity.EXTRA_REGION_ID, regionId)).setup().get();
        // The recycler view is private to the track view, so reflection reads it.
        com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView<?> list = ReflectionHelpers.getField(search.getTrackView(), "recyclerView");
        StringBuilder names = new StringBuilder();
        // Polls up to 20 times at 100 ms each until any name appears. When the region has no
        // tracks, the loop runs all 20 polls and returns "".
        for (int polls = 0; polls < 20 && names.length() == 0; polls++) {
            ServerUsers.idle(100);
            for (Object t : (List<?>) list.getMvcHelper().getAdapter().getData()) {
                // Each name is followed by ';', so one track gives "name;" and two give "a;b;".
                names.append(((TrackSimpleInfo) t).name).append(';');
            }
        }
        return names.toString();
    }

    @Test
    public void theTrackSearchKeepsToTheRegionPicked() throws Exception {
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open("regions.txt")) {
            // Before any search by region, the server's store is given the app's own regions.txt
            // asset.
            users.server.store.addRegionFile(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Unlike the tracks stored in @Before, these two carry start coordinates, and they lie far
        // apart.
        users.server.store.uploadTrack(walker, zip(KML), "{\"name\":\"Wutong climb\",\"privacy\":0,\"trackTypeId\":8,\"latStart\":22.58,\"lonStart\":114.2}");
        users.server.store.uploadTrack(walker, zip(KML), "{\"name\":\"Bund walk\",\"privacy\":0,\"trackTypeId\":8,\"latStart\":31.23,\"lonStart\":121.47}");
        users.signIn("hiker");
        // Each region id returns only the track that starts in it. Public "Ridge walk", which has
        // no start point, appears in no region's result.
        assertEquals("Wutong climb;", searched(18160));
        assertEquals("Bund walk;", searched(4985));
        assertEquals("", searched(50));
    }

    @Test
    public void anotherAccountFindsAndDownloadsOnlyThePublicTrack() throws Exception {
        users.signIn("hiker");
        List<TrackSimpleInfo> ridges = search("Ridge");
        assertEquals(1, ridges.size());
        // The one result is the public ridge track, matched by its server id.
        assertEquals(ridge, ridges.get(0).trackid);
        // The private track is not found by its name.
        assertTrue(search("Lake").isEmpty());

        // Downloads synchronously into the cache, with no context passed. errCode 0 is the success
        // result.
        TrackDownResult down = OkHttpUtil.downTrackToCachePathSync(null, ridge);
        assertEquals(0, down.errCode);
        assertEquals(KML, new String(Files.readAllBytes(Paths.get(down.filePath)), StandardCharsets.UTF_8));
        TrackDownResult refused = OkHttpUtil.downTrackToCachePathSync(null, lake);
        // The private track is refused with this code and message, and its detail request returns
        // null, as for a track that does not exist.
        assertEquals(601, refused.errCode);
        assertEquals("轨迹不存在", refused.errMsg);
        assertEquals(null, UserAPI.reqTrackSimpleInfoSync(null, lake));
    }

    /** The walker's public track of three fixes, written as the app writes a track's KML and uploaded; its id. */
    private long passCrossing() throws Exception {
        List<LineLatlng> line = new ArrayList<>();
        // The points start ten minutes in the past and are one minute apart.
        long begin = System.currentTimeMillis() - 600_000;
        for (int i = 0; i < 3; i++) {
            // The heights are 100, 101 and 102, and the latitudes run from 30.250 to 30.252.
            line.add(new LineLatlng(30.25 + i * 0.001, 120.15, 100 + i, 1f, begin + i * 60_000));
        }
        Track pass = new Track();
        pass.name = "Pass crossing";
        File kml = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pass.kml");
        // generateNewKml reports success as a boolean. The file it writes in the cache is read
        // back, zipped and uploaded as public.
        assertTrue(NewKmlUtil.generateNewKml(pass, kml.getPath(), new SegmentedTrackPoints(null, Collections.singletonList(line)), null, false, true));
        return users.server.store.uploadTrack(walker, zip(new String(Files.readAllBytes(kml.toPath()), StandardCharsets.UTF_8)), "{\"name\":\"Pass crossing\",\"privacy\":0,\"trackTypeId\":8}");
    }

    /** The track's detail, as a list's row opens it for the signed-in account. */
    private static TrackDownDetailMapActivity detail(long trackId) {
        TrackDownDetailMapActivity.start(RuntimeEnvironment.getApplication(), trackId, false);
        // The detail screen is built from the Intent that start recorded, just as a row tap would
        // start it.
        return Robolectric.buildActivity(TrackDownDetailMapActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void anotherAccountDownloadsATrackFromItsDetailWithItsPoints() throws Exception {
        long id = passCrossing();
        users.signIn("hiker");
        TrackDownDetailMapActivity screen = detail(id);
        // This is a one-element array so the polling lambda can store the fragment it finds.
        TrackDownDetailFragment[] detail = {null};
        // The test waits until the fragment exists and its bottom view holds trackInfo, meaning
        // the detail has loaded, before it taps download.
        ServerUsers.poll(() -> (detail[0] = ReflectionHelpers.getField(screen, "detailFragment")) != null
                && ReflectionHelpers.getField(detail[0].mapBottomView, "trackInfo") != null);
        // the download button under the map
        detail[0].mapBottomView.findViewById(R.id.lyDown).performClick();
        ServerUsers.poll(() -> {
            try {
                // A lookup that throws while the download is still being written counts as not yet
                // stored.
                return TrackDB.getInstace().getTrackByServerId(id) != null;
            } catch (Exception e) {
                return false;
            }
        });
        Track stored = TrackDB.getInstace().getTrackByServerId(id);
        assertEquals("Pass crossing", stored.name);
        // The points are read back by the stored track's local id and its points file path.
        List<LineLatlng> points = TrackPointDB.getInstace().getTrackPointsByLocalId(stored.id, stored.getLinePointsFilePath());
        assertEquals(3, points.size());
        // The third point's latitude is 30.25 + 2 × 0.001 = 30.252.
        assertEquals(30.252, points.get(2).gpsLatlng.latitude, 1e-6);
    }

    @Test
    public void aTrackDetailOpenedOfflineStaysOpenAndItsReloadLoadsTheTrack() throws Exception {
        long id = passCrossing();
        users.signIn("hiker");
        Application app = RuntimeEnvironment.getApplication();
        // The current active network is kept so it can be restored afterwards.
        NetworkInfo wifi = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network is reported, so the detail screen opens while offline.
        setNetwork(null);
        TrackDownDetailMapActivity screen;
        try {
            screen = detail(id);
            ServerUsers.idle(500);
            assertFalse(screen.isFinishing());
            // When offline, the screen stays open and shows its reload control instead of the
            // detail.
            assertTrue(screen.findViewById(R.id.tvTrackReload).isShown());
        } finally {
            setNetwork(wifi);
        }
        screen.findViewById(R.id.tvTrackReload).performClick();
        // Once back online, reload creates the detail fragment and the screen stays open.
        ServerUsers.poll(() -> ReflectionHelpers.getField(screen, "detailFragment") != null);
        assertFalse(screen.isFinishing());
    }

    /**
     * The network as the phone reports it: the active one changes and the change is broadcast.
     * NetworkUtil listens on the application it first saw in this process, so it is made to
     * listen on this one again first.
     */
    private static void setNetwork(NetworkInfo network) {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(NetworkUtil.class, "isRergist", false);
        // Called only for the registration it makes while the flag is false. Its return value is
        // dropped.
        NetworkUtil.isNetworkUseable();
        // The shadow's active network is changed and CONNECTIVITY_ACTION is broadcast. Idling the
        // looper delivers the broadcast before the method returns.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDetails3DButtonGreysAndItsTapSaysNoVideoIsMade() throws Exception {
        long id = passCrossing();
        users.signIn("hiker");
        View root = detail(id).getWindow().getDecorView();
        int grey = ContextCompat.getColor(RuntimeEnvironment.getApplication(), com.pelbevik.globallib.R.color.d1d1d1);
        // The button may not exist yet, so it is looked up anew on each poll until it is present
        // and grey.
        ServerUsers.poll(() -> ServerUsers.find(root, "3D") != null && ((TextView) ServerUsers.find(root, "3D")).getCurrentTextColor() == grey);
        TextView video = (TextView) ServerUsers.find(root, "3D");
        assertEquals(grey, video.getCurrentTextColor());
        video.performClick();
        // The tap opens a dialog. The poll waits until that dialog shows the no-3D-video title.
        ServerUsers.poll(() -> ShadowDialog.getLatestDialog() != null
                && ServerUsers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂无3D视频") != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(ServerUsers.find(dialog, "暂无3D视频"));
        assertNotNull(ServerUsers.find(dialog, "这条轨迹的3D视频暂时无法生成"));
    }

    @Test
    public void onlyTheOwnerEditsATrackAndItsPrivacyHoldsInTheUsersList() throws Exception {
        users.signIn("walker");
        // As owner, walker renames the ridge track and sets privacy to "1", passed as a string
        // inside the fields JSON. The call reports success as true.
        assertTrue(UserAPI.modifyTrackFields(null, ridge, "{\"name\":\"Ridge loop\",\"privacy\":\"1\"}"));
        // Walker's own key search still finds the renamed track, even though it is now private.
        assertEquals("Ridge loop", search("Ridge").get(0).name);
        // Hiker's attempt to edit the same track is refused with errCode 601. Hiker's list of
        // walker's tracks is also empty now, because the lake track was private from the start and
        // the ridge track has just been made private.
        assertEquals(601, users.postAs("hiker", "modifyTrackFields", "trackId", String.valueOf(ridge), "fields", "{\"name\":\"Mine\"}").getIntValue("errCode"));
        // the other user's view of the owner's tracks: none public now
        assertTrue(users.postAs("hiker", "trackList", "type", "2", "id", String.valueOf(walker)).getJSONArray("TrackSimpleInfo").isEmpty());
    }

    private static List<TrackSimpleInfo> search(String key) throws InterruptedException {
        // This is a one-element array so the callback can hand back the page it receives.
        Object[] found = {null};
        UserAPI.searchTrackByKey(null, new PageInfo(), new SearckTrackInfo(key, null, null, 0), new HttpCallback<PageData<TrackSimpleInfo>>() {
            @Override
            public void onAfterUIThread(PageData<TrackSimpleInfo> data, int errorCode, String message, Exception e) {
                found[0] = data;
            }
        });
        // The search is asynchronous. The poll waits until the callback has run before the page's
        // data is read.
        ServerUsers.poll(() -> found[0] != null);
        return ((PageData<TrackSimpleInfo>) found[0]).getPageDatas();
    }
}
