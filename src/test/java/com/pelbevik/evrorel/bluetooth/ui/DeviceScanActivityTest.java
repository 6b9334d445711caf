package com.pelbevik.evrorel.bluetooth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbevik.evrorel.bluetooth.BluetoothScanner;
import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The external GPS scan screen, opened from the external GPS screen's status row with Bluetooth
 * on: it starts a scan at once and lists a device the scan finds, under its name and address.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanActivityTest {

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aDeviceTheScanFindsIsListed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // the external GPS screen's status row, tapped while no receiver is connected
        BluetoothGpsActivity gpsScreen = Robolectric.buildActivity(BluetoothGpsActivity.class).setup().get();
        gpsScreen.findViewById(R.id.status_view1).performClick();
        DeviceScanActivity screen = Robolectric.buildActivity(DeviceScanActivity.class,
                shadowOf(gpsScreen).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the scan the screen started reports a GPS receiver
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
        BluetoothDevice gps = adapter.getRemoteDevice("00:1B:DC:0F:2A:31");
        shadowOf(gps).setName("GPS Mouse");
        shadowOf(adapter).getLeScanCallbacks().iterator().next().onLeScan(gps, -60, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();

        // the user scrolls down the list to it
        RecyclerView list = screen.findViewById(R.id.lv);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(list, "GPS Mouse"));
        assertNotNull(findText(list, "00:1B:DC:0F:2A:31"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void cancellingTheScanStopsIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DeviceScanActivity screen = Robolectric.buildActivity(DeviceScanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BluetoothScanner.getInstance().isLeScanning());

        // the user taps "cancel" in the title bar
        findText(screen.getWindow().getDecorView(), screen.getString(com.pelbevik.globallib.R.string.cancel)).performClick();
        assertFalse(BluetoothScanner.getInstance().isLeScanning());
    }
}
