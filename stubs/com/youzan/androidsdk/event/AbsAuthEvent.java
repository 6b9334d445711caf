// Stand-in for the Youzan shop SDK (com.youzan.androidsdk.event.AbsAuthEvent): the shop page asks the app to sign the user in.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent implements Event {
    public abstract void call(Context context, boolean isTest);
}
