/*
 * Function0 callback that, when invoked, calls GpsWeakDialog.showDialog directly with the
 * callback's activity and listener, which skips the interval and permission checks; it returns
 * null.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class RetryAction implements Function0<Unit> {
    final PermissionCallback callback;
    RetryAction(PermissionCallback callback){
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        GpsWeakDialog.showDialog(callback.activity, callback.listener);
        return null;
    }
}
