/*
 * Forwards each call through the IBinder it was built with to the service object in another
 * process, and asBinder hands back that same remote binder.
 */
package app.aidl.sdk;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client side of McsSdkService in another process: parcels each call the way
 * McsSdkServiceStub.onTransact reads it.
 */
class McsSdkServiceProxy implements McsSdkService {

	private static final String DESCRIPTOR = "com.mcs.aidl.IMcsSdkService";

	private final IBinder remote;

	McsSdkServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void call(Bundle bundle) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// A leading 1 or 0 tells the reading side whether a Bundle follows, so a null bundle
			// crosses as the 0 alone.
			if (bundle != null) {
				data.writeInt(1);
				bundle.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(McsSdkServiceStub.TRANSACTION_call, data, reply, 0);
			// Rethrows here any exception the service side wrote into the reply.
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
