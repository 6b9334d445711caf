package com.dradebex.hailiaosdk.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.beidou.DradebexHandler;
import com.dradebex.hailiaosdk.dto.CardMessageDto;
import com.dradebex.hailiaosdk.fragment.BDBLEHandler;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Beidou location upload: fixes are buffered and sent to the server card in batches. */
@RunWith(RobolectricTestRunner.class)
public class LocationUploadServiceTest {
    /**
     * With a frequency of 4 a fix is taken every 1.3 s and the batch goes out at the fourth. The
     * link takes 3 s to send it, so the fifth fix is taken meanwhile: it must stay for the next
     * batch instead of being cleared with the sent ones.
     */
    @Test
    public void aFixTakenWhileABatchIsSentIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainApp.init(app, "code");
        MainApp.getInstance().gl1 = 4;
        MainApp.getInstance().gl2 = 4;
        final CountDownLatch sent = new CountDownLatch(1);
        DradebexHandler.bdbleHandler = new BDBLEHandler(app, DradebexHandler.getInstance()) {
            @Override
            public String sendCardMessage(CardMessageDto messageDto) throws Exception {
                Thread.sleep(3000);
                sent.countDown();
                return "";
            }
        };
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        LocationUploadService service = Robolectric.setupService(LocationUploadService.class);

        service.openBDUpload("0123456", 4);
        assertTrue(sent.await(20, TimeUnit.SECONDS));
        service.closeBDUpload();
        Thread.sleep(500);

        Field field = LocationUploadService.class.getDeclaredField("locationArrayList");
        field.setAccessible(true);
        List<?> buffered = (List<?>) field.get(service);
        synchronized (buffered) {
            assertTrue(buffered.size() >= 1);
        }
        DradebexHandler.bdbleHandler = null;
    }
}
