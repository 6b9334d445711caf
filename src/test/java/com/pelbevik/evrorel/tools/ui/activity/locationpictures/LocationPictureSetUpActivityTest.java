package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.CheckBox;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.AutoBackupPrefs;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The location picture settings: the upload-on-mobile-data switch is stored on the phone; a
 * switch kept on the server is put back with a notice when there is no network to send it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPictureSetUpActivityTest {

    @Test
    public void theMobileDataUploadSwitchIsStored() {
        LocationPictureSetUpActivity screen = Robolectric.buildActivity(LocationPictureSetUpActivity.class).setup().get();
        CheckBox mobileData = screen.findViewById(R.id.cbNotWifiUploadLocationPic);
        boolean before = mobileData.isChecked();
        mobileData.performClick();

        assertEquals(!before, AutoBackupPrefs.isNotWifiUploadLocationPic());
        LocationPictureSetUpActivity again = Robolectric.buildActivity(LocationPictureSetUpActivity.class).setup().get();
        assertEquals(!before, ((CheckBox) again.findViewById(R.id.cbNotWifiUploadLocationPic)).isChecked());
    }

    @Test
    public void aServerSwitchIsPutBackWithoutNetwork() {
        LocationPictureSetUpActivity screen = Robolectric.buildActivity(LocationPictureSetUpActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        setNetwork(null);
        try {
            CheckBox dynamic = screen.findViewById(R.id.cbDynamicCreateAfterToPic);
            assertFalse(dynamic.isChecked());
            dynamic.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertFalse(dynamic.isChecked());
            assertEquals(screen.getString(R.string.network_abnormal_text), ShadowToast.getTextOfLatestToast());
        } finally {
            setNetwork(wifi);
        }
    }

    /**
     * The network as the phone reports it: the active one changes and the change is broadcast.
     * NetworkUtil listens on the application it first saw in this process (one JVM runs every
     * test's application), so it is made to listen on this one again first.
     */
    private static void setNetwork(NetworkInfo network) {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(NetworkUtil.class, "isRergist", false);
        NetworkUtil.isNetworkUseable();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
