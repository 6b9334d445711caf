package com.pelbevik.evrorel.tools.ui.activity.interestpoint;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.RestApiEnvir;
import com.pelbevik.evrorel.tools.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import kotlin.Unit;
import server.AppServer;

/**
 * A shared interest point opened by its id (as a message or a picture opens someone else's point)
 * is fetched from the server: an id the server does not know closes the screen with a notice.
 * (That a known point is shown waits for the map view's layout, see the report.)
 */
@RunWith(RobolectricTestRunner.class)
public class CloudInterestPointDetailActivityTest {

    private AppServer server;

    @Before
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new AppServer().start();
        File envirFile = ReflectionHelpers.getStaticField(RestApiEnvir.class, "apiEnvirFile");
        server.writeEnvirConfig(envirFile.getParentFile());
        BusinessConst.initEnvir();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the screen the way the app opens another user's point: by id, not own, to be kept locally. */
    private static Activity openById(long pointId) throws InterruptedException {
        Intent intent = CloudInterestPointDetailActivity.Companion.intent(RuntimeEnvironment.getApplication(), (o, i) -> {
            o.setPointId(i, pointId);
            o.setSelf(i, false);
            o.setSaveToLocal(i, true);
            return Unit.INSTANCE;
        });
        Activity screen = Robolectric.buildActivity(CloudInterestPointDetailActivity.class, intent).setup().get();
        for (int polls = 0; screen.findViewById(R.id.tv_interest_name) == null && !screen.isFinishing() && polls < 200; polls++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void anUnknownPointClosesTheScreen() throws Exception {
        Activity screen = openById(424242);
        assertTrue(screen.isFinishing());
        assertTrue(ShadowToast.showedToast("没有获取到兴趣点数据"));
    }
}
