/*
 * Runs on the address text's message queue to show an accepted lookup. The landmark becomes the
 * name when names are returned and it is non-empty; otherwise only the hint is reset and any
 * existing text stays. The distance line is then redrawn with the full address detail.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import android.text.TextUtils;

import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;

class AddressUpdateTask implements Runnable {

    final AddressLookupCallback callback;
    final QuaryLocationDetail.AddressInfo info;

    AddressUpdateTask(AddressLookupCallback callback, QuaryLocationDetail.AddressInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        if (callback.activity.returnAddressName && (!TextUtils.isEmpty(info.landmarks))) {
            callback.activity.addressNameText.setText(info.landmarks);
        } else {
            callback.activity.resetAddressHint();
        }
        callback.activity.showDistanceInfo(callback.latitude, callback.longitude, info.getAddressDetail());
    }
}
