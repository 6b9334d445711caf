/*
 * Draws an editable polygon from an ordered list of vertices as four kinds of map parts: a filled
 * polygon, a solid outline, a dotted closing segment and one marker per vertex. Each change to the
 * points (adding, clearing or removing the last one) calls onMapReady, which redraws every part
 * from the current list. Z-index and visibility are stored in fields, so parts created later pick
 * up the values set earlier. Subclasses supply only the icon for each vertex marker.
 */
package com.evrorel.map.polygon;

import app.util.DensityUtils;

import com.amap.api.maps.model.LatLng;
import com.evrorel.map.graphic.line.GraphicLine;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public abstract class BasePolygonOverlay extends MapOverlay {
	/**
	 * Insertion order matters: the last element is the newest vertex, which removeLastPoint drops
	 * and the closing segment starts from.
	 */
	protected final List<LatLng> points = new Stack<LatLng>();
	protected PolygonOverlay fillPolygon = null;
	protected GraphicLine strokeLine = null;
	protected GraphicLine closingLine = null;	
	protected final List<AbstractMarkerItem> markers = new LinkedList<>();
	private int fillColor = 0;
	private int strokeColor = 0xffff0000;
	private int zIndex = 40;
	private boolean visible = true;
		
	public BasePolygonOverlay(int fillColor,int strokeColor) {
		super();
		this.fillColor = fillColor;
		this.strokeColor = strokeColor;
	}
	
	/**
	 * Stacks the parts in layers. With zIndex 40 the fill sits at 40, both lines at 41 and the
	 * vertex markers at 42, so markers stay above the lines and the lines above the fill.
	 */
	@Override
	public MapOverlay setZIndex(int zIndex) {
		this.zIndex = zIndex;
		
		if(fillPolygon != null){
			fillPolygon.setZIndex(zIndex);	
		}
		
		if(strokeLine != null){
			strokeLine.setZIndex(zIndex+1);
		}
		
		if(closingLine != null){
			closingLine.setZIndex(zIndex+1);
		}
		
		for(AbstractMarkerItem marker : markers){
			marker.setZIndex(zIndex+2);
		}
		
		return this;
	}

	@Override
	public MapOverlay setVisible(boolean visible) {
		this.visible = visible;
		
		if(fillPolygon != null){
			fillPolygon.setVisible(visible);
		}
		
		if(strokeLine != null){
			strokeLine.setVisible(visible);
		}
		
		if(closingLine != null){
			closingLine.setVisible(visible);
		}
		
		for(AbstractMarkerItem marker : markers){
			marker.setVisible(visible);
		}
		
		return this;
	}

	/**
	 * Does nothing until mapView is set. On the first call it creates the three shape parts; every
	 * call after that pushes the whole point list to them again.
	 */
	@Override
	protected void onMapReady() {
		if(mapView != null){
			if(fillPolygon == null){
				// The fill gets stroke color 0 and width 1 because strokeLine draws the visible
				// outline.
				fillPolygon = new PolygonOverlay(fillColor, 0, 1);
				fillPolygon.setZIndex(zIndex);
				fillPolygon.setVisible(visible);
				fillPolygon.attachToMapView(mapView);
			}
			if(strokeLine == null){
				strokeLine = new GraphicLine(strokeColor, (int)DensityUtils.dpToPx(2.0f));
				strokeLine.setDottedLine(false);
				strokeLine.setVisible(visible);
				strokeLine.setZIndex(zIndex + 1);
				strokeLine.attachToMapView(mapView);
			}
			if(closingLine == null){
				closingLine = new GraphicLine(strokeColor, (int)DensityUtils.dpToPx(2.0f));
				closingLine.setDottedLine(true);
				closingLine.setVisible(visible);
				closingLine.attachToMapView(mapView);
				closingLine.setZIndex(zIndex + 1);
			}
			
			fillPolygon.updatePoints(points, CoordinateCorrectType.gps);
			strokeLine.updatePoints(points, CoordinateCorrectType.gps);
			
			// 闭合线：从最后一个点连回第一个点
			if(points.size() > 1){
				List<LatLng> closureLinePoints = new ArrayList<>(2);
				closureLinePoints.add(points.get(points.size()-1));
				closureLinePoints.add(points.get(0));
				closingLine.updatePoints(closureLinePoints, CoordinateCorrectType.gps);
			}else{
				closingLine.updatePoints(points, CoordinateCorrectType.gps);
			}
						
			//重建顶点marker
			if(!markers.isEmpty()){
				for(AbstractMarkerItem marker : markers){
					marker.remove();
				}
				markers.clear();
			}			
			
			int index = 0,size = points.size();
			for(LatLng point : points){				
				// The index and the total count let a subclass style particular vertices, such as
				// the first or the last. The 0.5/0.5 anchor centers the icon on the vertex.
				AbstractMarkerItem marker = new AbstractMarkerItem(point, createVertexMarker(index, size, point),
						 "", "", 0.5f, 0.5f) {
					@Override
					public MarkerClickListener createInfoAdapter() {
						return null;
					}
				};				
				
				//多边形的顶点marker
				marker.setZIndex(zIndex+2);
				marker.setVisible(visible);
				marker.attachToMapView(mapView);
				markers.add(marker);
				index ++;
			}
		}
	}
	
	public abstract MarkerIconInfo createVertexMarker(int selectIndex, int totalMarkerCount, LatLng point);

	/**
	 * 增加点
	 * @param point
	 */
	public void addPoint(LatLng point){
		points.add(point);
		// Redraws at once; with no map attached this only stores the point.
		onMapReady();
	}
	
	/**
	 * 增加点
	 * @param points
	 */
	public void addPoints(List<LatLng> points){
		this.points.addAll(points);
		onMapReady();
	}	
	
	@Override
	public int getZIndex() {
		return zIndex;
	}

	/**
	 * 清除点
	 */
	public void clearPoints(){
		points.clear();
		onMapReady();
	}
	
	@Override
	public void remove() {
		if(fillPolygon != null){
			fillPolygon.remove();
			fillPolygon = null;
		}
		
		if(strokeLine != null){
			strokeLine.remove();
			strokeLine = null;
		}
		
		if(closingLine != null){
			closingLine.remove();
			closingLine = null;
		}
		
		for(AbstractMarkerItem marker : markers){
			marker.remove();
		}
		markers.clear();
		mapView = null;
	}	
	
	public void removeLastPoint(){
		if(!points.isEmpty()){
			points.remove(points.size()-1);	
			onMapReady();
		}		
	}
	
	/**
	 * Returns the live list, so changes made through it appear only at the next redraw.
	 */
	public List<LatLng> getPoints(){
		return points;
	}
}
