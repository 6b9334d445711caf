package com.pelbevik.evrorel.tools;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.pelbevik.evrorel.tools.application.EvrorelApp;
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The manifest's EvrorelApp as Robolectric starts it for every test (robolectric.properties),
 * with what a device gives each process and Robolectric does not: a fresh Picasso and activity
 * lifecycle listener, without the earlier tests' activities (one JVM runs every test's
 * application), a Wi-Fi network with its type name, a phone's Bluetooth, bound services that
 * are created and hand on their binder, the GpsStatus listener of an app that targets 30, and a
 * SAX parser that gives local names as Android's does (DeviceSaxParserFactory).
 */
public class HostApp extends EvrorelApp {

    static {
        System.setProperty("javax.xml.parsers.SAXParserFactory", DeviceSaxParserFactory.class.getName());
    }

    @Override
    protected void attachBaseContext(Context base) {
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        ActivityLifecycleListener.INSTANCE.closeAllActivitys();
        ActivityLifecycleListener.INSTANCE.unRegister(this);
        super.attachBaseContext(base);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) base.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        shadowOf(base.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        shadowOf(base.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    @Override
    public boolean bindService(final Intent service, final ServiceConnection conn, int flags) {
        if (service.getComponent() == null) {
            return super.bindService(service, conn, flags);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                    conn.onServiceConnected(service.getComponent(), Robolectric.buildService(cls, service).create().get().onBind(service));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return true;
    }

    /** Robolectric refuses GpsStatus listeners from SDK 31 on whatever the target; a device takes them (and takes them back) from an app that targets 30. */
    @Implements(LocationManager.class)
    public static class GpsStatusLocationManager extends ShadowLocationManager {
        @Implementation
        protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
            return true;
        }

        @Implementation
        protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        }
    }
}
