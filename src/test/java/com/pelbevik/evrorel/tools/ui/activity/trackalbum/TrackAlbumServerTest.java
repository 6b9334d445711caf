/*
 * Runs the album flows against the server held by ServerUsers, with two registered accounts and
 * walker signed in at the start. Setup data is mostly made by posting to the server as one
 * account, and screens are built with Robolectric from the intents their start methods put out.
 * Lists that load after a screen opens are awaited either with ServerUsers.poll or with a loop
 * that advances the main looper a frame at a time and draws the window. Long-connection calls go
 * through TrackProxy with a callback, and send wraps them so a test gets the result code. Notices
 * for an album owner are read from NoticeMessageDB after that owner signs in.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.login.business.proxy.TrackProxy;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.tracks.MyTracksActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * A track album made on the album editor (opened from My tracks' album tab) is listed among the
 * user's albums; without a name nothing is sent. Another account sees only public albums. An
 * album liked and a track put in an album over the long connection tell their owners.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackAlbumServerTest {

    /**
     * Account ids from register; walker's id is the uid whose album lists the tests query.
     */
    private ServerUsers users;
    private long walker;
    private long hiker;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        walker = users.register("walker", "13800138000");
        hiker = users.register("hiker", "13800138001");
        // Every test starts with walker signed in on the device.
        users.signIn("walker");
    }

    @After
    public void stop() {
        users.stop();
    }

    /**
     * Lists walker's type "1" albums as seen by asUser, so the same query shows what the owner and
     * another account are each given.
     */
    private JSONArray albumsOf(String asUser) throws Exception {
        return users.postAs(asUser, "trackAlbumList", "uid", String.valueOf(walker), "type", "1").getJSONArray("albums");
    }

    @Test
    public void anAlbumMadeInTheEditorIsListed() throws Exception {
        BaseActivity.launchActivity(RuntimeEnvironment.getApplication(), AlbumAddOrEditActivity.class);
        AlbumAddOrEditActivity editor = Robolectric.buildActivity(AlbumAddOrEditActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        String save = editor.getString(R.string.save1);
        ServerUsers.find(editor.getWindow().getDecorView(), save).performClick();
        // Saving with no name shows the track_album_name notice and does not finish the editor.
        assertEquals(editor.getString(R.string.track_album_name), ShadowToast.getTextOfLatestToast());

        // the row's tap, as the layout's onClick hands it to the screen (not set in the layout yet)
        editor.onClick(editor.findViewById(R.id.lyAlbumName));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.etContent)).setText("Ridge walks");
        name.findViewById(R.id.btnOk).performClick();
        // With a name set, save goes through: the editor finishes and album_add_text_5 is the
        // toast left behind.
        ServerUsers.find(editor.getWindow().getDecorView(), save).performClick();
        ServerUsers.poll(editor::isFinishing);
        assertEquals(editor.getString(R.string.album_add_text_5), ShadowToast.getTextOfLatestToast());

        // My tracks' album tab, where the editor was opened from
        MyTracksActivity.launchToPage(RuntimeEnvironment.getApplication(), 2);
        MyTracksActivity tracks = Robolectric.buildActivity(MyTracksActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The album tab's adapter is read from its fragment by reflection, and its data is what
        // the check below inspects.
        BaseListAdapter<TrackAlbum> albums = ReflectionHelpers.getField(tracks.createTab(2).getFragment(), "albumAdapter");
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // Each round sleeps 10 ms, advances the main looper by one 16 ms frame and draws the
        // window into an off-screen 320×470 bitmap, so work that waits on a frame or a draw gets
        // its turn. The loop stops when the adapter has data or after 300 rounds.
        for (int frames = 0; frames < 300 && albums.getData().isEmpty(); frames++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            tracks.getWindow().getDecorView().draw(frame);
        }
        assertEquals("Ridge walks", albums.getData().get(0).name);
    }

    @Test
    public void myTracksOpenedAtTheAlbumTabOffersToCreateAnAlbum() throws Exception {
        MyTracksActivity.launchToPage(RuntimeEnvironment.getApplication(), 2);
        MyTracksActivity tracks = Robolectric.buildActivity(MyTracksActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // launchToPage with 2 opens the pager on its third page, the album tab.
        assertEquals(2, tracks.viewPager.getCurrentItem());
        assertEquals("创建专辑", ((TextView) tracks.findViewById(R.id.vAddFolderWord)).getText().toString());
    }

    @Test
    public void anEmptyAlbumsDownloadWorksAgainAfterItsNoticeIsCancelled() throws Exception {
        // hiker's Lakes album holds no tracks, and walker opens its page by the id the server
        // returned for it.
        long lakes = users.postAs("hiker", "updateTrackAlbum", "name", "Lakes").getLongValue("albumId");
        TrackAlbumDetailActivity.startById(RuntimeEnvironment.getApplication(), lakes);
        TrackAlbumDetailActivity album = Robolectric.buildActivity(TrackAlbumDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        String down = album.getString(R.string.down);
        ServerUsers.poll(() -> ServerUsers.find(album.getWindow().getDecorView(), down) != null);
        ServerUsers.find(album.getWindow().getDecorView(), down).performClick();
        // The dialog may appear only after a server answer, so the poll waits until the latest
        // dialog is a MessageDialog.
        ServerUsers.poll(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.btnCancle).performClick();
        ServerUsers.find(album.getWindow().getDecorView(), down).performClick();
        // The second tap must bring a new MessageDialog, told apart from the cancelled one by
        // identity, and that dialog must be showing.
        ServerUsers.poll(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog() != notice);
        assertTrue(ShadowDialog.getLatestDialog() != notice && ShadowDialog.getLatestDialog().isShowing());
    }

    /** A long press on an album row of My tracks' album tab asks to delete it and opens no album page. */
    @Test
    public void aLongPressOnAnAlbumAsksToDeleteItOnly() throws Exception {
        users.postAs("walker", "updateTrackAlbum", "name", "Ridge walks");
        MyTracksActivity.launchToPage(RuntimeEnvironment.getApplication(), 2);
        MyTracksActivity tracks = Robolectric.buildActivity(MyTracksActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // Found by its label after the same frame-by-frame loop as above, since the row appears
        // only once the tab's list has loaded.
        View row = null;
        for (int frames = 0; frames < 300 && row == null; frames++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            tracks.getWindow().getDecorView().draw(frame);
            row = ServerUsers.find(tracks.getWindow().getDecorView(), "Ridge walks");
        }
        // The label found is a TextView inside the row, so the walk climbs to the nearest ancestor
        // that takes long clicks.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        // a finger held on the row past the long-press time, then lifted
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // A showing dialog and no started activity: the long press asks its question, and lifting
        // the finger does not also open the album page.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(tracks).getNextStartedActivity());
    }

    /** A long-connection request as the album screens send it; its result code. */
    private static int send(Function<OnResultTListener, Short> request) throws InterruptedException {
        int[] code = {Integer.MIN_VALUE};
        request.apply((sequence, errorCode, message, data) -> code[0] = errorCode);
        ServerUsers.poll(() -> code[0] != Integer.MIN_VALUE);
        return code[0];
    }

    @Test
    public void anAlbumLikedAndATrackCollectedTellTheirOwners() throws Exception {
        // Notices timed before this moment are left out when the owner's notices are counted
        // below.
        long since = System.currentTimeMillis();
        long hikers = users.postAs("hiker", "updateTrackAlbum", "name", "Lakes").getLongValue("albumId");
        // A track stored for hiker directly in the server's store, with a one-byte body and its
        // name in the info JSON.
        long lake = users.server.store.uploadTrack(hiker, new byte[]{1}, "{\"name\":\"Lake loop\"}");
        long walkers = users.postAs("walker", "updateTrackAlbum", "name", "Ridge walks").getLongValue("albumId");
        users.signIn("walker");
        // the track and album search screen: "Lake" typed, searched in its track tab and its album tab
        AlbumAndTrackSearchActivity search = Robolectric.buildActivity(AlbumAndTrackSearchActivity.class).setup().get();
        ((EditText) search.searchBar.getChildAt(0)).setText("Lake");
        // Both tabs are started by hand; the check is only that each finds something for "Lake".
        search.trackFragment.search();
        search.albumFragment.refresh();
        ServerUsers.poll(() -> search.trackFragment.hasTrackList() && search.albumFragment.hasAlbums());
        assertTrue(search.trackFragment.hasTrackList() && search.albumFragment.hasAlbums());
        // the album header's like, taken back and given again; the album choice screen's collect
        assertEquals(0, send(l -> TrackProxy.likeAlbum(hikers, (byte) 1, l)));
        assertEquals(0, send(l -> TrackProxy.likeAlbum(hikers, (byte) 2, l)));
        // Liking with 1 and then 2 leaves the count at 0, so 2 takes the like back; the next call
        // with 1 brings it back to 1.
        assertEquals(0, users.post("trackAlbumDetail", "albumId", String.valueOf(hikers)).getIntValue("likeCount"));
        assertEquals(0, send(l -> TrackProxy.likeAlbum(hikers, (byte) 1, l)));
        // Type "2" lists the albums walker liked: hiker's album, now with one like.
        JSONArray liked = users.post("trackAlbumList", "uid", String.valueOf(walker), "type", "2").getJSONArray("albums");
        assertEquals(hikers, liked.getJSONObject(0).getLongValue("albumId"));
        assertEquals(1, liked.getJSONObject(0).getIntValue("likeCount"));
        // Collecting hiker's track into walker's album makes it the first track listed for that
        // album.
        assertEquals(0, send(l -> TrackProxy.trackCollection(walkers, Collections.singletonList(lake), l)));
        assertEquals(lake, users.post("trackList", "type", "1", "id", String.valueOf(walkers)).getJSONArray("TrackSimpleInfo")
                .getJSONObject(0).getLongValue("trackid"));
        users.signOut();

        users.signIn("hiker");
        Set<Integer> types = new TreeSet<>();
        // Notice types since the start are gathered into a set, so repeated notices count once;
        // the poll ends when two distinct types are present.
        ServerUsers.poll(() -> {
            for (NoticeMessage n : NoticeMessageDB.getInstace().getAllNoticeMessages()) {
                if (n.time >= since) {
                    types.add(ReflectionHelpers.getField(n, "msgType"));
                }
            }
            return types.size() == 2;
        });
        // 1003 collected your track, 2001 liked your album
        assertEquals(new TreeSet<>(Arrays.asList(1003, 2001)), types);
    }

    /** On the album tab, a second tap of the search button searches the query typed since. */
    @Test
    public void theAlbumTabSearchesAChangedQueryAgain() throws Exception {
        users.postAs("hiker", "updateTrackAlbum", "name", "Lakes");
        users.postAs("hiker", "updateTrackAlbum", "name", "Ridge walks");
        AlbumAndTrackSearchActivity search = Robolectric.buildActivity(AlbumAndTrackSearchActivity.class).setup().get();
        // Tab 1 is the album tab, so the search button's taps go to albumFragment.
        search.tabView.setCurTab(1);
        EditText input = (EditText) search.searchBar.getChildAt(0);
        View button = ServerUsers.find(search.getWindow().getDecorView(), search.getString(R.string.search));
        input.setText("Lake");
        button.performClick();
        ServerUsers.poll(() -> search.albumFragment.hasAlbums());
        assertEquals("Lakes", search.albumFragment.loader.getAlbums().get(0).name);
        input.setText("Ridge");
        button.performClick();
        // The first result changes only if the second tap searches the new text rather than the
        // earlier "Lake".
        ServerUsers.poll(() -> "Ridge walks".equals(search.albumFragment.loader.getAlbums().get(0).name));
        assertEquals("Ridge walks", search.albumFragment.loader.getAlbums().get(0).name);
    }

    @Test
    public void privateAlbumsAreListedToTheirOwnerOnly() throws Exception {
        long album = users.postAs("walker", "updateTrackAlbum", "name", "Secret spots", "privacy", "1").getLongValue("albumId");
        // The album made with privacy "1" is listed to walker but not to hiker. hiker's attempt to
        // rename it is answered with errCode 1.
        assertEquals(1, albumsOf("walker").size());
        assertEquals(0, albumsOf("hiker").size());
        assertEquals(1, users.postAs("hiker", "updateTrackAlbum", "albumId", String.valueOf(album), "name", "Mine").getIntValue("errCode"));
    }
}
