/*
 * Receives the reverse-geocode reply for one map center and applies it only if that center is
 * still the current one. The tag captured when the request was made is compared with the tag that
 * updateAddress last put on the coordinate text, so an older reply that arrives after a newer map
 * move is ignored. Accepted results are stored and their display is posted to the UI through
 * AddressUpdateTask.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;

class AddressLookupCallback implements GeocodeCallback {

    final LocationSelectMapActivity activity;
    final String expectedTag;
    final double latitude;
    final double longitude;

    AddressLookupCallback(LocationSelectMapActivity activity, String expectedTag, double latitude, double longitude) {
        this.activity = activity;
        this.expectedTag = expectedTag;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onSuccess(QuaryLocationDetail.AddressInfo info) {
        // currentAddressInfo is taken only from a successful reply whose tag still
        // matches.
        Object tagSet = activity.coordinateText.getTag();
        if (tagSet instanceof String && (tagSet.equals(expectedTag))) {
            activity.currentAddressInfo = info;
            activity.addressNameText.post(new AddressUpdateTask(this, info));
        }
        // Cleared whether or not the tag matched, which lifts the confirm button's wait check
        // after any reply.
        activity.isResolving = false;
    }

    @Override
    public void onError() {
        Object tagSet = activity.coordinateText.getTag();
        if (tagSet instanceof String && (tagSet.equals(expectedTag))) {
            activity.resetAddressHint();
        }
        activity.isResolving = false;
    }
}
