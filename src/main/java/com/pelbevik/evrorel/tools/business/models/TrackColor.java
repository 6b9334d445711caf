/*
 * Pairs a track color value with the id of its track.
 */
package com.pelbevik.evrorel.tools.business.models;

/**
 * 轨迹颜色
 */
public class TrackColor {

	/**轨迹颜色*/
	public int color;
	
	/**轨迹编号*/
	public int trackId;
	
	public TrackColor(){
		
	}
	
	public TrackColor(int color, int trackId){
		this.color = color;
		this.trackId = trackId;
	}
	
}
