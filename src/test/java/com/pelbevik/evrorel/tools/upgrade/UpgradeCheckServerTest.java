package com.pelbevik.evrorel.tools.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.ui.activity.setup.SetUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The upgrade check the about screen's update row makes (the about screen itself does not open
 * yet, see the report): the server knows no release newer than the installed one, so it says there
 * is no update and offers nothing to download.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckServerTest {

    private ServerUsers users;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
    }

    @After
    public void stop() {
        users.stop();
    }

    @Test
    public void theUpgradeCheckSaysNoUpdate() throws Exception {
        SetUpActivity settings = Robolectric.buildActivity(SetUpActivity.class, new Intent()).setup().get();
        UpgradeManager.getInstance().checkUpgrade(settings, true);
        ServerUsers.poll(() -> ShadowToast.getLatestToast() != null);

        assertEquals("已是最新版本！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
