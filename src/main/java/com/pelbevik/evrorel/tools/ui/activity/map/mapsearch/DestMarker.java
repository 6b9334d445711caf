package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import com.amap.api.maps.model.LatLng;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;

/**
 * Marks the end of the selected track on the map search page. It has no info window.
 */
class DestMarker extends AbstractMarkerItem {
	private final MapSearchMapFragment fragment;

	DestMarker(MapSearchMapFragment fragment, LatLng position, MarkerIconInfo style, String title, String snippet, float ax, float ay) {
		super(position, style, title, snippet, ax, ay);
		this.fragment = fragment;
	}

	@Override
	public MarkerClickListener createInfoAdapter() {
		return null;
	}
}
