/*
 * Server side of the binder interface: asInterface turns a binder into a local object or a proxy,
 * and onTransact unpacks each incoming call into the subclass's call method.
 */
package app.aidl.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class McsSdkServiceStub extends Binder implements
	McsSdkService {
	private static final String DESCRIPTOR = "com.mcs.aidl.IMcsSdkService";

	/** Construct the stub and attach it to the interface. */
	public McsSdkServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into an McsSdkService interface, generating a
	 * proxy if needed.
	 */
	public static McsSdkService asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		// Same-process binders return the object attached in the constructor, so calls on it skip
		// parceling.
		IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof McsSdkService))) {
			return ((McsSdkService) iin);
		}
		return new McsSdkServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	static final int TRANSACTION_call = (IBinder.FIRST_CALL_TRANSACTION);

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_call: {
				// The caller must write the same descriptor first, or enforceInterface throws and
				// the call is rejected.
				data.enforceInterface(DESCRIPTOR);
				Bundle bundleData;
				// A leading int of 0 marks a null Bundle; any other value means a parceled Bundle
				// follows.
				if (0 != data.readInt()) {
					bundleData = Bundle.CREATOR.createFromParcel(data);
				} else {
					bundleData = null;
				}
				this.call(bundleData);
				reply.writeNoException();
				return true;
			}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
