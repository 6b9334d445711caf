/*
 * Binder interface whose single call method carries one Bundle to a service.
 */
package app.aidl.sdk;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface McsSdkService extends IInterface {
	public void call(Bundle bundle) throws RemoteException;
}
