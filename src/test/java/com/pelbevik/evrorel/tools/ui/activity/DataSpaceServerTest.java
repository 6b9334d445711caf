package com.pelbevik.evrorel.tools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The data space screen shows how much of the account's space its files on the server take: the
 * track file the account backed up, of the basic space.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSpaceServerTest {

    private ServerUsers users;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        long walker = users.register("walker", "13800138000");
        users.server.store.uploadTrack(walker, new byte[2048], "{\"name\":\"Ridge walk\"}");
        users.signIn("walker");
    }

    @After
    public void stop() {
        users.stop();
    }

    @Test
    public void theSpaceShowsTheBytesOfMyFiles() throws Exception {
        MySpaceManageActivity screen = Robolectric.buildActivity(MySpaceManageActivity.class).setup().get();
        TextView used = screen.findViewById(R.id.tvUsedSpace);
        ServerUsers.poll(() -> used.getText().length() > 0);
        assertFalse(screen.isFinishing());
        assertEquals("Used space 2.0 KB 100.0 MB", used.getText().toString());
    }
}
