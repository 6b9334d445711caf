/*
 * Writes one fully populated TrackEvent to an NDJSON file with NdjsonWriter and checks that
 * reading the file back yields a list equal to the one written.
 */
package com.pelbevik.evrorel.tools.utils.tracking;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackEventTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void eventsWrittenToAFileReadBack() throws Exception {
        // Several fields are null, so the round trip also covers absent values.
        TrackEvent event = new TrackEvent("home_click", EventType.CLICK, 1700000000000L, "/home", null,
                "dev1", "Pixel", "42", OsType.ANDROID, "Android 14", "5.0", NetworkType.WIFI,
                "abcdef0123456789", null, "30.5", "114.3", "7", "official", null);
        File file = new File(tmp.getRoot(), "events.ndjson");
        // writeToFile returns the number of events written, which is 1 here.
        assertEquals(1, NdjsonWriter.writeToFile(file, Collections.singletonList(event)));

        List<TrackEvent> read = NdjsonWriter.readFromFile(file);
        // List equality compares the elements with TrackEvent's equals.
        assertEquals(Collections.singletonList(event), read);
    }
}
