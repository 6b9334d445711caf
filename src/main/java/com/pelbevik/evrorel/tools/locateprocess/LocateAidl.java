/*
 * The Java an AIDL compiler makes from LocateAidl.aidl: the interface of the locate service,
 * which runs in its own process (":locate"), with its Stub and Proxy.
 */
package com.pelbevik.evrorel.tools.locateprocess;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Every method can throw RemoteException, because a call through Proxy crosses into the service's
 * process.
 */
public interface LocateAidl extends IInterface {

    /**
     * A null location is sent as a 0 flag with no parcel after it.
     */
    void setLocation(Location location) throws RemoteException;

    Location getCurrentLocation() throws RemoteException;

    void startLocation() throws RemoteException;

    void reset() throws RemoteException;

    int getLocateStatus() throws RemoteException;

    void release() throws RemoteException;

    void pause() throws RemoteException;

    boolean isRecording() throws RemoteException;

    int getLocateCount() throws RemoteException;

    Location getAccurateLocation() throws RemoteException;

    Location getLastKnownLocation() throws RemoteException;

    Location getRecordLocation() throws RemoteException;

    void stopLocation() throws RemoteException;

    boolean isLocating() throws RemoteException;

    /**
     * Sent as three ints in this order, with the boolean written as 1 or 0.
     */
    void setLocateParams(int type, int secondTime, boolean showNotification) throws RemoteException;

    void setAutoLocate(boolean allowNetProvider) throws RemoteException;

    abstract class Stub extends Binder implements LocateAidl {
        /**
         * Proxy writes this as the interface token, onTransact checks it, and it is the answer to
         * INTERFACE_TRANSACTION, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.pelbevik.evrorel.tools.locateprocess.LocateAidl";

        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION, and Stub and Proxy must agree on
         * every value. The range check in onTransact depends on setLocation being first and
         * setAutoLocate last, so a new call goes after 15 and moves that bound.
         */
        static final int TRANSACTION_setLocation = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getCurrentLocation = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_startLocation = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getLocateStatus = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_release = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_isRecording = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getLocateCount = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getAccurateLocation = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getLastKnownLocation = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getRecordLocation = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_stopLocation = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_isLocating = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_setLocateParams = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_setAutoLocate = IBinder.FIRST_CALL_TRANSACTION + 15;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns the Stub itself.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The Stub itself in the service's own process, else a Proxy over the binder.
         */
        public static LocateAidl asInterface(IBinder obj) {
            // A null binder gives a null interface rather than a Proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof LocateAidl) {
                return (LocateAidl) iin;
            }
            // Each call wraps the binder in a new Proxy.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answered before enforceInterface, since this transaction carries no interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Unknown codes go to Binder's default handling.
            if (code < TRANSACTION_setLocation || code > TRANSACTION_setAutoLocate) {
                return super.onTransact(code, data, reply, flags);
            }
            // Rejects a parcel whose token differs from DESCRIPTOR, with a SecurityException.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_setLocation:
                    // Reads the 1 or 0 flag written by Proxy.setLocation and then the Location
                    // only when the flag is 1.
                    setLocation(data.readInt() != 0 ? Location.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCurrentLocation:
                    // writeLocation writes the no-exception header itself, so these cases return
                    // early and do not reach the shared writeNoException at the end.
                    writeLocation(reply, getCurrentLocation());
                    return true;
                case TRANSACTION_startLocation:
                    startLocation();
                    // Calls with no result break out to the single writeNoException below.
                    break;
                case TRANSACTION_reset:
                    reset();
                    break;
                case TRANSACTION_getLocateStatus:
                    int status = getLocateStatus();
                    reply.writeNoException();
                    reply.writeInt(status);
                    return true;
                case TRANSACTION_release:
                    release();
                    break;
                case TRANSACTION_pause:
                    pause();
                    break;
                case TRANSACTION_isRecording:
                    boolean recording = isRecording();
                    reply.writeNoException();
                    // Booleans travel as an int, and Proxy.callBoolean treats any non-zero value
                    // as true.
                    reply.writeInt(recording ? 1 : 0);
                    return true;
                case TRANSACTION_getLocateCount:
                    int count = getLocateCount();
                    reply.writeNoException();
                    reply.writeInt(count);
                    return true;
                case TRANSACTION_getAccurateLocation:
                    writeLocation(reply, getAccurateLocation());
                    return true;
                case TRANSACTION_getLastKnownLocation:
                    writeLocation(reply, getLastKnownLocation());
                    return true;
                case TRANSACTION_getRecordLocation:
                    writeLocation(reply, getRecordLocation());
                    return true;
                case TRANSACTION_stopLocation:
                    stopLocation();
                    break;
                case TRANSACTION_isLocating:
                    boolean locating = isLocating();
                    reply.writeNoException();
                    reply.writeInt(locating ? 1 : 0);
                    return true;
                case TRANSACTION_setLocateParams:
                    // Java evaluates arguments left to right, so the reads match the order the
                    // proxy writes: type, then secondTime, then the flag.
                    setLocateParams(data.readInt(), data.readInt(), data.readInt() != 0);
                    break;
                // Only TRANSACTION_setAutoLocate reaches this branch, because the range check
                // allows 16 codes and the other 15 have their own case. A new code without a case
                // would also land here.
                default:
                    setAutoLocate(data.readInt() != 0);
                    break;
            }
            reply.writeNoException();
            return true;
        }

        /**
         * Same layout that Proxy.callLocation reads: the header, then 1 followed by the Location,
         * or just 0.
         */
        private static void writeLocation(Parcel reply, Location location) {
            reply.writeNoException();
            if (location != null) {
                reply.writeInt(1);
                // PARCELABLE_WRITE_RETURN_VALUE marks the Location as a return value, unlike the 0
                // flag used when the proxy sends an argument.
                location.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
        }

        /**
         * Used when the binder belongs to another process; each method packs its arguments, sends
         * a transaction and unpacks the reply.
         */
        private static class Proxy implements LocateAidl {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends one call; the reply is read by the given reader (null for a void call).
             */
            private <T> T call(int code, ParcelWriter writer, ParcelReader<T> reader) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (writer != null) {
                        writer.write(data);
                    }
                    // Flags 0 make a blocking call that waits for the reply, rather than a oneway
                    // one.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception sent by the service side. Otherwise it consumes the
                    // no-exception header, leaving the payload for the reader.
                    reply.readException();
                    // Calls with no result pass a null reader and get null back.
                    return reader == null ? null : reader.read(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private Location callLocation(int code) throws RemoteException {
                // Reads the flag and then the Location only when the flag is non-zero, mirroring
                // writeLocation.
                return call(code, null, p -> p.readInt() != 0 ? Location.CREATOR.createFromParcel(p) : null);
            }

            private int callInt(int code) throws RemoteException {
                // The int is boxed by the reader and unboxed by callInt.
                return call(code, null, Parcel::readInt);
            }

            private boolean callBoolean(int code) throws RemoteException {
                return callInt(code) != 0;
            }

            @Override
            public void setLocation(Location location) throws RemoteException {
                call(TRANSACTION_setLocation, p -> {
                    if (location != null) {
                        p.writeInt(1);
                        location.writeToParcel(p, 0);
                    } else {
                        p.writeInt(0);
                    }
                }, null);
            }

            @Override
            public Location getCurrentLocation() throws RemoteException {
                return callLocation(TRANSACTION_getCurrentLocation);
            }

            @Override
            public void startLocation() throws RemoteException {
                call(TRANSACTION_startLocation, null, null);
            }

            @Override
            public void reset() throws RemoteException {
                call(TRANSACTION_reset, null, null);
            }

            @Override
            public int getLocateStatus() throws RemoteException {
                return callInt(TRANSACTION_getLocateStatus);
            }

            @Override
            public void release() throws RemoteException {
                call(TRANSACTION_release, null, null);
            }

            @Override
            public void pause() throws RemoteException {
                call(TRANSACTION_pause, null, null);
            }

            @Override
            public boolean isRecording() throws RemoteException {
                return callBoolean(TRANSACTION_isRecording);
            }

            @Override
            public int getLocateCount() throws RemoteException {
                return callInt(TRANSACTION_getLocateCount);
            }

            @Override
            public Location getAccurateLocation() throws RemoteException {
                return callLocation(TRANSACTION_getAccurateLocation);
            }

            @Override
            public Location getLastKnownLocation() throws RemoteException {
                return callLocation(TRANSACTION_getLastKnownLocation);
            }

            @Override
            public Location getRecordLocation() throws RemoteException {
                return callLocation(TRANSACTION_getRecordLocation);
            }

            @Override
            public void stopLocation() throws RemoteException {
                call(TRANSACTION_stopLocation, null, null);
            }

            @Override
            public boolean isLocating() throws RemoteException {
                return callBoolean(TRANSACTION_isLocating);
            }

            @Override
            public void setLocateParams(int type, int secondTime, boolean showNotification) throws RemoteException {
                call(TRANSACTION_setLocateParams, p -> {
                    p.writeInt(type);
                    p.writeInt(secondTime);
                    p.writeInt(showNotification ? 1 : 0);
                }, null);
            }

            @Override
            public void setAutoLocate(boolean allowNetProvider) throws RemoteException {
                call(TRANSACTION_setAutoLocate, p -> p.writeInt(allowNetProvider ? 1 : 0), null);
            }
        }

        /**
         * Single-method interfaces, so call() can take lambdas and method references for writing
         * arguments and reading results.
         */
        private interface ParcelWriter {
            void write(Parcel p);
        }

        private interface ParcelReader<T> {
            T read(Parcel p);
        }
    }
}
