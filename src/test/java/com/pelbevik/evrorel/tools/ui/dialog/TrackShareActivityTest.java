/*
 * A Robolectric test of the tab icons on the track share screen. Native graphics mode keeps real
 * bitmap pixels. Each check compares the bitmap an ImageView shows with a fresh decode of the
 * expected mipmap.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The track share screen's tabs: the chosen tab shows its pressed icon, the others their normal one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackShareActivityTest {

    /**
     * sameAs compares pixels, so two separately decoded copies of one icon match. The casts assume
     * the ImageView holds a BitmapDrawable.
     */
    private static boolean shows(TrackShareActivity screen, int view, int icon) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(view)).getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(screen.getResources(), icon));
    }

    @Test
    public void theChosenTabShowsItsPressedIcon() {
        TrackShareActivity screen = Robolectric.buildActivity(TrackShareActivity.class).setup().get();
        // On opening, the link tab is the chosen one.
        assertTrue(shows(screen, R.id.ivTrackUrl, R.mipmap.ic_track_share_url_pre));
        screen.findViewById(R.id.lyTrackFile).performClick();
        assertTrue(shows(screen, R.id.ivTrackFile, R.mipmap.ic_track_share_file_pre));
        // Choosing the file tab puts the link tab back on its normal icon.
        assertTrue(shows(screen, R.id.ivTrackUrl, R.mipmap.ic_track_share_url_nor));
    }
}
