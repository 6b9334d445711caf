/*
 * Exercises the LocateAidl binder contract within one process. A Stub records each call and its
 * arguments in a StringBuilder. asInterface on the stub returns the stub itself, while asInterface
 * on a Binder with no local interface yields a proxy. That proxy writes each call into Parcels,
 * runs it through the stub's transact and reads the result back from the reply. The recorded
 * string then shows which calls arrived, in order, with their arguments intact.
 */
package com.pelbevik.evrorel.tools.locateprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocateAidlTest {

    /** A locate service that records the calls it gets. */
    private static LocateAidl.Stub service(final StringBuilder calls, final Location accurate) {
        // Only some methods append to calls, so the getters that return null leave no trace in the
        // final string.
        return new LocateAidl.Stub() {
            public void setLocation(Location l) { calls.append("setLocation;"); }
            public Location getCurrentLocation() { return null; }
            public void startLocation() { calls.append("startLocation;"); }
            public void reset() { calls.append("reset;"); }
            public int getLocateStatus() { return 0; }
            public void release() { calls.append("release;"); }
            public void pause() { calls.append("pause;"); }
            public boolean isRecording() { return false; }
            // The fixed count 7 has to come back through the reply parcel.
            public int getLocateCount() { calls.append("getLocateCount;"); return 7; }
            // Returns the Location given to service(), so its latitude can be checked after
            // parcelling.
            public Location getAccurateLocation() { calls.append("getAccurateLocation;"); return accurate; }
            public Location getLastKnownLocation() { return null; }
            public Location getRecordLocation() { return null; }
            public void stopLocation() { calls.append("stopLocation;"); }
            public boolean isLocating() { calls.append("isLocating;"); return true; }
            public void setLocateParams(int t, int s, boolean n) { calls.append("setLocateParams " + t + " " + s + " " + n + ";"); }
            public void setAutoLocate(boolean a) { calls.append("setAutoLocate " + a + ";"); }
        };
    }

    /** The app process reaches the ":locate" process's service through the parcelled proxy. */
    @Test
    public void callsCrossTheBinderToTheService() throws Exception {
        StringBuilder calls = new StringBuilder();
        Location fix = new Location("gps");
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        final LocateAidl.Stub stub = service(calls, fix);
        // In one process asInterface finds the local interface and returns the stub itself, with
        // no parcels.
        assertSame(stub, LocateAidl.Stub.asInterface(stub));

        // A binder of another process: no local interface, transactions go through parcels.
        Binder remote = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                // Returning null makes asInterface build a proxy instead of returning a local
                // object.
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Hands each transaction code and its parcels to the stub, which unpacks the
                // arguments and calls the matching method.
                return stub.transact(code, data, reply, flags);
            }
        };
        LocateAidl client = LocateAidl.Stub.asInterface(remote);
        client.setLocateParams(2, 5, true);
        client.setAutoLocate(false);
        // The int travels in the reply parcel: 7 from the stub.
        assertEquals(7, client.getLocateCount());
        assertTrue(client.isLocating());
        Location got = client.getAccurateLocation();
        // The latitude 30.5 set above survives writing and reading the Location, within 1e-9.
        assertEquals(30.5, got.getLatitude(), 1e-9);
        // A null Location also crosses the parcel as null.
        assertNull(client.getLastKnownLocation());
        // Arguments appear as written: setLocateParams(2, 5, true) becomes "2 5 true".
        // getLastKnownLocation records nothing, so it is absent from the string.
        assertEquals("setLocateParams 2 5 true;setAutoLocate false;getLocateCount;isLocating;getAccurateLocation;", calls.toString());
    }
}
