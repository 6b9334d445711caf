/*
 * Ends the picture save started by SaveMediaListener. Whatever the Boolean result, it dismisses
 * the loading indicator on the topmost BaseActivity.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener;
import com.evrorel.model.ResultCallback;

class SaveImageCallback implements ResultCallback<Boolean> {
    final SaveMediaListener saveMediaListener;

    SaveImageCallback(SaveMediaListener saveMediaListener) {
        this.saveMediaListener = saveMediaListener;
    }

    @Override
    public void onResult(Boolean result) {
        ActivityLifecycleListener.INSTANCE.getTopBaseActivity().dismissLoading();
    }
}
