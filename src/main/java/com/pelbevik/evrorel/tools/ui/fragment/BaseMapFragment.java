/*
 * Base for fragments that use a map: after the base setup it looks up bmapView in the activity's
 * layout and exposes it through getMapView. Tasks run by the base's onActivityCreated see mapView
 * still null.
 */
package com.pelbevik.evrorel.tools.ui.fragment;

import android.os.Bundle;

import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.R;

public class BaseMapFragment extends BaseFragment{
	
	/**
	 * 地图组件
	 */
	protected ArcgisMapView mapView = null;
	
	
	public ArcgisMapView getMapView()
	{
		return mapView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mapView = (ArcgisMapView) getActivity().findViewById(R.id.bmapView);		
	}
	
}
