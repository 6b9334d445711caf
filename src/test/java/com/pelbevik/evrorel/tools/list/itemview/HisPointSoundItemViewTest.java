/*
 * Binds a voice point to its row inside a real activity, with Robolectric's media player told the
 * clip's duration. It then waits for the row to show that duration as minutes and seconds.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/**
 * A track's voice point row in the track's point list.
 */
@RunWith(RobolectricTestRunner.class)
public class HisPointSoundItemViewTest {

    @Test
    public void aClipsLengthReadAfterBindingIsShown() throws Exception {
        // Every data source the shadow MediaPlayer opens reports 65,000 ms, whatever the file
        // holds.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(65_000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HisPointSoundItemView row = new HisPointSoundItemView(host);
        host.setContentView(row);
        TrackPoint point = new TrackPoint();
        // An empty temp file gives the point an existing path; its length comes from the provider
        // above.
        point.attachPath = File.createTempFile("voice", ".amr").getAbsolutePath();

        row.setData(point, null, null, null, 0, true);
        TextView total = row.findViewById(R.id.grossTime);
        // The length may be set after setData returns. The loop sleeps 50 ms and runs the main
        // looper's queued work up to 40 times, about two seconds, and stops once text appears.
        for (int polls = 0; total.getText().length() == 0 && polls < 40; polls++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // 65,000 ms is 65 s, one minute and five seconds, shown as 01:05.
        assertEquals("01:05", total.getText().toString());
    }
}
