// Stand-in for the Youzan shop SDK (com.youzan.androidsdk.event.AbsChooserEvent): the shop page asks the app to pick a file.
package com.youzan.androidsdk.event;

import android.content.Context;
import android.content.Intent;

public abstract class AbsChooserEvent implements Event {
    public abstract void call(Context context, Intent intent, int requestCode);
}
