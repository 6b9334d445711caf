/*
 * Tests MainHandler timeouts, which are keyed by id and run on the Robolectric main looper. record
 * builds a callback that appends named entries to a log, so the order of timeouts and cancels can
 * be asserted. idleFor moves the paused looper's clock forward.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Bluetooth GPS connection keeps its locate and connect timeouts this way. */
@RunWith(RobolectricTestRunner.class)
public class MainHandlerTest {

    private static MainHandler.TimeoutCallback record(final List<String> log, final String name) {
        return new MainHandler.TimeoutCallback() {
            @Override
            public void onTimeout() {
                log.add(name + " timeout");
            }

            @Override
            public void onCancel() {
                log.add(name + " cancel");
            }
        };
    }

    @Test
    public void aNewTimeoutReplacesThePendingOneOfTheSameId() {
        List<String> log = new ArrayList<>();
        int id = MainHandler.generateId();
        // Replacing the 15 s timeout with a 35 s one under the same id must cancel the first.
        MainHandler.schedule(id, 15000L, record(log, "first"));
        MainHandler.schedule(id, 35000L, record(log, "second"));
        // At 20 s the first deadline has passed, yet the log holds only first's cancel, so the
        // replaced timeout never fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(List.of("first cancel"), log);
        // At 40 s the second's 35 s deadline has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(List.of("first cancel", "second timeout"), log);
        // Cancelling after the timeout has fired logs nothing more, so a fired entry is no longer
        // pending.
        MainHandler.cancel(id);
        assertEquals(2, log.size());
    }

    @Test
    public void cancelStopsTheTimeout() {
        List<String> log = new ArrayList<>();
        int id = MainHandler.generateId();
        MainHandler.schedule(id, 1000L, record(log, "t"));
        // Cancelling before the 1 s deadline logs the cancel, and the 2 s wait shows no timeout
        // follows.
        MainHandler.cancel(id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("t cancel"), log);
    }
}
