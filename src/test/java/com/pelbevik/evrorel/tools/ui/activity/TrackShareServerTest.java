/*
 * Drives the share screen for a track kept on the test server and checks the link handed to the
 * invite screen. Before each test one account is registered and signed in, and its id is kept for
 * the upload. The test uploads a track under that account and builds a non-local Track pointing at
 * the returned server id. It opens TrackSportShareActivity with extras keyed by the options
 * prefix, clicks share and waits for the next started activity. The ServerUsers made before each
 * test is stopped after it.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.ShareData;
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * A backed-up track shared as a link from the share screen's link tab: its page address is built
 * from its server id and the server gives the track's picture for the share.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackShareServerTest {

    /**
     * Each extra name is put after this prefix: the canonical name of IntentOptions followed by
     * "::". For example, "track" becomes that prefix plus "track".
     */
    private static final String OPTIONS = TrackSportShareActivity.IntentOptions.class.getCanonicalName() + "::";
    private ServerUsers users;
    private long walker;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        walker = users.register("walker", "13800138000");
        users.signIn("walker");
    }

    @After
    public void stop() {
        users.stop();
    }

    @Test
    public void aCloudTrackIsSharedByItsLink() throws Exception {
        long id = users.server.store.uploadTrack(walker, new byte[]{1}, "{\"name\":\"Ridge walk\",\"latStart\":30.25,\"lonStart\":120.15,\"latEnd\":30.27,\"lonEnd\":120.18}");
        // the cloud track detail's share icon: the track, not a local one, on the link tab
        Track track = new Track();
        track.name = "Ridge walk";
        // The server returns a long id but Track keeps an int, so it is narrowed. The asserted
        // link ends with the long id, so the two agree only while the id fits in an int.
        track.serverTrackid = (int) id;
        track.isLocal = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackSportShareActivity.class)
                .putExtra(OPTIONS + "track", track).putExtra(OPTIONS + "isLocals", false).putExtra(OPTIONS + "shareType", 0);
        TrackSportShareActivity share = Robolectric.buildActivity(TrackSportShareActivity.class, intent).setup().get();
        ((View) ReflectionHelpers.getField(share, "shareButton")).performClick();
        // The invite screen is started only after the server round trip, so the test polls until
        // an activity is queued. peek leaves it in place for the get that follows.
        ServerUsers.poll(() -> shadowOf(share).peekNextStartedActivity() != null);

        Intent shared = shadowOf(share).getNextStartedActivity();
        assertEquals(InviterFriendActivity.class.getName(), shared.getComponent().getClassName());
        ShareData data = (ShareData) shared.getSerializableExtra(InviterFriendActivity.EXTRA_SHARE_DATA_KEY);
        // Only the tail of the link is checked, so whatever base address the app puts in front
        // does not matter.
        assertTrue(data.shareTargetUrl.endsWith("/app/team/share?type=1&id=" + id));
    }
}
