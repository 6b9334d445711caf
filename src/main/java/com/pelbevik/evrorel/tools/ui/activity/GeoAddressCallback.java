package com.pelbevik.evrorel.tools.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;

import java.lang.ref.WeakReference;

/**
 * Shows the address found for the point of a GeoActivity in the point's name row. Holds the
 * activity weakly, since the answer may come after the screen is closed.
 */
public class GeoAddressCallback implements GeocodeCallback {
	private final WeakReference<GeoActivity> activityRef;

	public GeoAddressCallback(GeoActivity activity) {
		activityRef = new WeakReference<>(activity);
	}

	@Override
	public void onSuccess(QuaryLocationDetail.AddressInfo info) {
		GeoActivity activity = activityRef.get();
		// Without an address the name row stays hidden.
		if (activity == null || activity.isFinishing() || TextUtils.isEmpty(info.addressDetail)) {
			return;
		}
		activity.pointNameText.setText(info.addressDetail);
		activity.pointNameLayout.setVisibility(View.VISIBLE);
		activity.updateViewMarker();
	}

	@Override
	public void onError() {
	}
}
