/*
 * Wraps one map polygon whose vertices are kept in a known coordinate type and re-projected into
 * the type the attached map uses. Points come in through setPoints, which appends, or
 * updatePoints, which replaces. Both run updateConvertedPoints to refill the PolygonOptions before
 * onMapReady, which creates the polygon only once those options hold at least two points.
 * Afterwards, changes go straight to the existing polygon. A listener registered on the map
 * re-projects the points whenever the map's correction type changes.
 */
package com.evrorel.map.polygon;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.evrorel.map.model.interfaces.CoordinateTypeListener;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.model.interfaces.MapShape;
import com.evrorel.map.path.BackgroundExecutor;
import com.evrorel.map.path.CoordinateCorrector;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

public class PolygonOverlay extends MapShape {
	private PolygonOptions options = new PolygonOptions();
	private Polygon polygon;
	/**
	 * Volatile because the background callback in setPoints appends to and reads these fields.
	 */
	private volatile List<LatLng> points;
	private volatile CoordinateCorrectType coordinateType;
	private CoordinateTypeListener listener = new CoordinateTypeListener() {
		@Override
		public void onCoordinateTypeChanged(CoordinateCorrectType oldType, CoordinateCorrectType newType) {
			setCoordinateType(newType);
		}
	};

	public PolygonOverlay(int fillColor,int strokeColor,int strokeWidth){
		setColor(fillColor).setSize(strokeColor,strokeWidth).setZIndex(40);
	}
	
	/**
	 * Builds the display list point by point, passing the map's correction type (gps when no map
	 * is attached) and whether its tiles come from a Google source.
	 */
	private List<LatLng> getConvertedPoints(){
		return CoordinateCorrector.correctPointsPerPoint(points, coordinateType, 
				mapView != null ? mapView.getCorrectType(null, null): CoordinateCorrectType.gps, 
						mapView != null && mapView.getTileAttribute().isGoogleSource());
	}	

	/**
	 * Converts the stored points into the map's type in place and records that type, so later
	 * calls skip the conversion. It then refills the options that createion and updates read.
	 */
	private void updateConvertedPoints(){
		if(mapView == null || coordinateType == null || points == null){
			return ;
		}
		
		CoordinateCorrectType mapType = mapView.getCorrectType(null, null);
		if(coordinateType.ordinal() != mapType.ordinal()){
			points = CoordinateCorrector.correctPoints(points, coordinateType, mapType);
			coordinateType = mapType;
		}
		
		options.getPoints().clear();
		options.addAll(getConvertedPoints());		
	}
	
	@Override
	public MapOverlay setZIndex(int zIndex) {
		options.zIndex(zIndex);
		if(polygon != null){
			polygon.setZIndex(zIndex);
		}
		
		return this;
	}

	@Override
	public MapOverlay setVisible(boolean visible) {
		options.visible(visible);
		if(polygon != null){
			polygon.setVisible(visible);
		}
		
		return this;
	}

	@Override
	protected void onMapReady() {			
		// Needs options already holding two or more points, which is why callers run
		// updateConvertedPoints first. The polygon == null check makes creation happen only once.
		if(mapView != null && mapView.isMapLoaded2() && options.getPoints() != null && options.getPoints().size() > 1 && polygon == null){
			updateConvertedPoints();
			BaseMapView currentMapView = mapView;
			if(currentMapView != null && polygon == null){
				polygon = currentMapView.addPolygon2(options);
			}
			mapView.addCoordinateTypeListener(listener);
		}
	}
	
	@Override
	public int getZIndex() {
		return (int)options.getZIndex();
	}

	@Override
	public MapShape setColor(int fillColor) {
		options.fillColor(fillColor);
		if(polygon != null){
			polygon.setFillColor(fillColor);
		}
		
		return this;
	}

	@Override
	public MapShape setPoints(final List<LatLng> addPoints,final CoordinateCorrectType oriType) {
		// A null or empty list, or a null type, leaves the shape unchanged.
		if(addPoints == null || addPoints.size() < 1 || oriType == null){
			return this;
		}
		
		// The first call copies the input and adopts its type as the stored type.
		if(this.points == null){
			this.points = new LinkedList<LatLng>(addPoints);
			this.coordinateType = oriType;
			if(mapView == null){
				return this;
			}
			
			updateConvertedPoints();
			if(polygon != null){				
				polygon.setPoints(getConvertedPoints());
			}else{
				onMapReady();
			}
		}else{
			// Input in a different type is converted on a background thread to the type stored at
			// call time. The method returns before the points are appended.
			if(oriType.ordinal() != this.coordinateType.ordinal()){
				final CoordinateCorrectType targetType = this.coordinateType;
				final List<LatLng> source = new LinkedList<LatLng>(addPoints);
				BackgroundExecutor.executeWithCallback(new Callable<Object>() {
					@Override
					public Object call() {
						return CoordinateCorrector.correctPoints(source, 
								oriType, targetType);
					}
				}, new BackgroundExecutor.Callback2<Object>() {
					@SuppressWarnings("unchecked")
					@Override
					public void onResult(Object result) {
						List<LatLng> corrected = (List<LatLng>) result;
						// If the stored type changed while the conversion ran, the result is
						// converted again so it matches the current list.
						if(coordinateType != null && coordinateType.ordinal() != targetType.ordinal()){
							corrected = CoordinateCorrector.correctPoints(corrected, targetType, coordinateType);
						}
						points.addAll(corrected);
						if(mapView != null){
							updateConvertedPoints();
						
							if(polygon != null){				
								polygon.setPoints(getConvertedPoints());
							}else{
								onMapReady();
							}
						}
					}
				});
				return this;
			}
			
			this.points.addAll(addPoints);
			if(mapView == null){
				return this;
			}
			
			updateConvertedPoints();			
			if(polygon != null){
				polygon.setPoints(getConvertedPoints());
			}else{
				onMapReady();
			}
		}
		
		return this;
	}

	@Override
	public MapShape updatePoints(List<LatLng> points,CoordinateCorrectType coordinateType) {
		this.points = points;
		this.coordinateType = coordinateType;
		if(points != null && points.size() >= 2 && coordinateType != null){
			if(mapView != null){
				updateConvertedPoints();
			
				if(polygon != null){				
					polygon.setPoints(getConvertedPoints());
				}else{
					onMapReady();
				}
			}
		}else{
			options.getPoints().clear();
			if(polygon != null){
				polygon.setPoints(new LinkedList<LatLng>());
			}
		}
		
		return this;
	}

	@Override
	public MapShape setCoordinateType(CoordinateCorrectType coordinateType) {
		// Re-projects only once a polygon exists. The target type is read from mapView, not from
		// the argument.
		if(polygon!= null){
			updateConvertedPoints();
			if(polygon!= null){				
				polygon.setPoints(getConvertedPoints());
			}else{
				onMapReady();
			}
		}
		
		return this;
	}

	@Override
	public MapShape setSize(int strokeColor, int strokeWidth) {
		options.strokeColor(strokeColor);
		options.strokeWidth(strokeWidth);
		if(polygon != null){
			polygon.setStrokeColor(strokeColor);
			polygon.setStrokeWidth(strokeWidth);
		}
		
		return this;
	}

	@Override
	public void remove() {
		mapView.removeCoordinateTypeListener(listener);
		if(polygon != null){
			polygon .remove();
			polygon = null;			
			options.getPoints().clear();
		}
		
		mapView = null;		
	}	
}
