package com.pelbevik.evrorel.tools.ui.activity.trackalbum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.tracks.MyTracksActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;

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

/**
 * A track album made on the album editor (opened from My tracks' album tab) is listed among the
 * user's albums; without a name nothing is sent. Another account sees only public albums.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackAlbumServerTest {

    private ServerUsers users;
    private long walker;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        walker = users.register("walker", "13800138000");
        users.register("hiker", "13800138001");
        users.signIn("walker");
    }

    @After
    public void stop() {
        users.stop();
    }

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
        assertEquals(editor.getString(R.string.track_album_name), ShadowToast.getTextOfLatestToast());

        // the row's tap, as the layout's onClick hands it to the screen (not set in the layout yet)
        editor.onClick(editor.findViewById(R.id.lyAlbumName));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.etContent)).setText("Ridge walks");
        name.findViewById(R.id.btnOk).performClick();
        ServerUsers.find(editor.getWindow().getDecorView(), save).performClick();
        ServerUsers.poll(editor::isFinishing);
        assertEquals(editor.getString(R.string.album_add_text_5), ShadowToast.getTextOfLatestToast());

        // My tracks' album tab, where the editor was opened from
        MyTracksActivity.launchToPage(RuntimeEnvironment.getApplication(), 2);
        MyTracksActivity tracks = Robolectric.buildActivity(MyTracksActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        BaseListAdapter<TrackAlbum> albums = ReflectionHelpers.getField(tracks.createTab(2).getFragment(), "albumAdapter");
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int frames = 0; frames < 300 && albums.getData().isEmpty(); frames++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            tracks.getWindow().getDecorView().draw(frame);
        }
        assertEquals("Ridge walks", albums.getData().get(0).name);
    }

    @Test
    public void privateAlbumsAreListedToTheirOwnerOnly() throws Exception {
        long album = users.postAs("walker", "updateTrackAlbum", "name", "Secret spots", "privacy", "1").getLongValue("albumId");
        assertEquals(1, albumsOf("walker").size());
        assertEquals(0, albumsOf("hiker").size());
        assertEquals(1, users.postAs("hiker", "updateTrackAlbum", "albumId", String.valueOf(album), "name", "Mine").getIntValue("errCode"));
    }
}
