package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import com.amap.api.maps.model.LatLng;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;

/**
 * Marks the point the search is made around on the map search page. It has no info window.
 */
class InterestMarker extends AbstractMarkerItem {
	private final MapSearchMapFragment fragment;

	InterestMarker(MapSearchMapFragment fragment, LatLng position, MarkerIconInfo style, String title, String snippet) {
		super(position, style, title, snippet);
		this.fragment = fragment;
	}

	@Override
	public MarkerClickListener createInfoAdapter() {
		return null;
	}
}
