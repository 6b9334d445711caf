/*
 * Covers GPX import and export in GpxUtil. The parse helper wraps a body in a GPX 1.1 document and
 * parses it as "walk". The import tests check that a waypoint next to a track is counted once and
 * that an escaped name is decoded. The export tests check the bounds for negative coordinates and
 * that exports with a null point list or a null track info still return true.
 */
package com.pelbevik.evrorel.tools.utils.kml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo;
import com.pelbevik.evrorel.tools.model.LineLatlng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** GPX files imported into a track with its waypoints, and sport records exported as GPX. */
@RunWith(RobolectricTestRunner.class)
public class GpxUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static KmlTrackInfo parse(String body) {
        String gpx = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><gpx version=\"1.1\">" + body + "</gpx>";
        // getBytes() uses the platform charset while the header declares UTF-8; every body passed
        // here is ASCII, so the two agree.
        return GpxUtil.parseGpx(new ByteArrayInputStream(gpx.getBytes()), "walk");
    }

    @Test
    public void aWaypointBesideATrackIsImportedOnce() {
        // One waypoint, plus a track of two points one minute apart whose first point sits at the
        // waypoint's spot.
        KmlTrackInfo info = parse("<wpt lat=\"30\" lon=\"120\"><name>Spring</name></wpt>"
                + "<trk><trkseg><trkpt lat=\"30\" lon=\"120\"><time>2023-05-01T08:00:00Z</time></trkpt>"
                + "<trkpt lat=\"30.001\" lon=\"120\"><time>2023-05-01T08:01:00Z</time></trkpt></trkseg></trk>");
        // Both the parsed waypoint list and the track's stored waypoint count must be 1.
        assertEquals(1, info.hisPoints.size());
        assertEquals(1, info.track.hisPointNums);
    }

    @Test
    public void anEscapedAmpersandInAWaypointNameIsKept() {
        KmlTrackInfo info = parse("<wpt lat=\"30\" lon=\"120\"><name>Tea &amp; cake</name></wpt>");
        // The parser must turn the entity &amp; into a single "&".
        assertEquals("Tea & cake", info.hisPoints.get(0).name);
    }

    @Test
    public void boundsOfASouthernWesternRecordSpanItsPoints() throws Exception {
        File out = folder.newFile("run.gpx");
        // Latitudes -33.9 and -34.0 give min -34.0 and max -33.9; longitudes -70.6 and -70.5 give
        // min -70.6 and max -70.5, which is the attribute order asserted below.
        assertTrue(GpxUtil.sportExportGpxMySelf(new SportRecord(), out.getPath(),
                Arrays.asList(new LineLatlng(-33.9, -70.6, true), new LineLatlng(-34.0, -70.5, true)), null));
        String gpx = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        // Passing the file text as the message prints the whole GPX when the check fails.
        assertTrue(gpx, gpx.contains("minlat=\"-34.0\" minlon=\"-70.6\" maxlat=\"-33.9\" maxlon=\"-70.5\""));
    }

    @Test
    public void aRecordWithoutPointsIsStillExported() throws Exception {
        File out = folder.newFile("empty.gpx");
        // The point list and the last argument are both null here.
        assertTrue(GpxUtil.sportExportGpxMySelf(new SportRecord(), out.getPath(), null, null));
    }

    @Test
    public void anExportWithoutTrackInfoSucceeds() throws Exception {
        File out = folder.newFile("none.gpx");
        // The cast selects the overload that takes a TtkTrackInfo and a path.
        assertTrue(GpxUtil.sportExportGpxMySelf((TtkTrackInfo) null, out.getPath()));
    }
}
