// Stand-in for the HeyTap (OPPO) push SDK (com.heytap.mcssdk.PushServiceConnection): once the push service
// is bound, hands it the command intent's extras and unbinds. (No push service exists here, so in practice
// the binding never connects.)
package com.heytap.mcssdk;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.heytap.mcssdk.utils.PushLog;

class PushServiceConnection implements ServiceConnection {
    private final PushManager manager;
    private final Intent intent;

    PushServiceConnection(PushManager manager, Intent intent) {
        this.manager = manager;
        this.intent = intent;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Bundle bundle = new Bundle();
        if (intent.getExtras() != null) {
            bundle.putAll(intent.getExtras());
        }
        Parcel data = Parcel.obtain();
        try {
            // the service's single "call(Bundle)" transaction
            data.writeInterfaceToken("com.mcs.aidl.IMcsSdkService");
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } catch (Exception e) {
            PushLog.logException("mcssdk---", e);
        } finally {
            data.recycle();
        }
        manager.context.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
