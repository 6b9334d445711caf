package com.pelbevik.evrorel.tools.ui.activity.tracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.ui.dialog.MapLayerSetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drawing a track by hand: the point added at the map's centre is marked on the map and taken
 * back by the revoke button; the map's layer button lists the tile sources to draw on. (The host's
 * map keeps its centre where it is, so a second point cannot be placed apart from the first here.)
 */
@RunWith(RobolectricTestRunner.class)
public class DrawTrackActivityTest {

    /** The markers the screen's point layer shows on the map. */
    private static int markers(DrawTrackActivity screen) {
        return ReflectionHelpers.<java.util.List<?>>getField(ReflectionHelpers.getField(screen, "markerLayer"), "markers").size();
    }

    @Test
    public void theAddedPointIsMarkedAndCanBeTakenBack() {
        DrawTrackActivity screen = Robolectric.buildActivity(DrawTrackActivity.class).setup().get();
        View revoke = screen.findViewById(R.id.ivRevoke);
        assertFalse(revoke.isEnabled());

        screen.findViewById(R.id.ivAdd).performClick();
        assertEquals(1, markers(screen));
        assertTrue(revoke.isEnabled());

        revoke.performClick();
        assertEquals(0, markers(screen));
        assertFalse(revoke.isEnabled());
    }

    @Test
    public void theLayerButtonListsTheTileSources() throws Exception {
        DrawTrackActivity screen = Robolectric.buildActivity(DrawTrackActivity.class).setup().get();
        ServerUsers.find(screen.getWindow().getDecorView(), "图层").performClick();
        ServerUsers.idle(500);

        MapLayerSetDialog dialog = (MapLayerSetDialog) ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.llBaseMap).findViewById(R.id.gv_base_maps);
        assertNotNull(ServerUsers.find(grid, screen.getString(R.string.tile_source_gaode_standard)));
    }
}
