/*
 * Computes kilometre markers (mileposts) along a line of track points and hands them to the map
 * view under a session key. getMileposts walks the points and tracks the distance covered, either
 * from a TrackFragmentStatistics it builds itself or from one passed in. Each time that distance
 * crosses a whole kilometre, getLastMilepostKm adds a marker by linear interpolation. Routes are
 * measured from the first point, recorded tracks from the last point backwards. The static
 * addTrackMilepost overloads load points from the track database or convert a route plan result,
 * then call loadMileposts; removeTrackMilepost releases the same key.
 */
package com.pelbevik.evrorel.tools.utils;

import androidx.annotation.Nullable;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.business.models.Milepost;
import com.pelbevik.evrorel.tools.business.models.RoutePlanResult;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.evrorel.common.TrackFragmentStatistics;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MilepostUtils {

	/**
	 * Lazily created singleton; volatile plus the second null check inside the lock keeps two
	 * threads from each building an instance.
	 */
	private volatile static MilepostUtils mInstance;

	public static MilepostUtils getInstance() {
		if (mInstance == null) {
			synchronized (MilepostUtils.class) {
				if (mInstance == null) {
					mInstance = new MilepostUtils();
				}
			}
		}
		return mInstance;
	}

	public static void updateMilepostMarkers(ArcgisMapView arcgisMapView,String trackKey,boolean visible){
		arcgisMapView.setMilepostsVisible(trackKey,visible);
	}

	public List<Milepost> getMileposts(List<LineLatlng> lineLatlngs,boolean isRoute){
		return getMileposts(lineLatlngs,null,isRoute);
	}

	/**
	 * Returns an empty list for null or empty input. trackStatistics is used only when it is
	 * non-null and reports a positive distance for the last index; otherwise distances are
	 * accumulated by feeding each point, in walk order, into a fresh TrackFragmentStatistics.
	 */
	public List<Milepost> getMileposts(List<LineLatlng> lineLatlngs,@Nullable TrackFragmentStatistics trackStatistics,boolean isRoute){
		ArrayList<Milepost> mileposts = new ArrayList<>();
		if (lineLatlngs != null && lineLatlngs.size() > 0) {
			int lastMilepostKm = 0;
			double lastDistance = 0;
			LineLatlng preLineLatLng = null;
			if (isRoute) {
				// Route: walk forward, so each marker's distance counts from the first point.
				if (trackStatistics == null || trackStatistics.getDistanceToFirstPoint(lineLatlngs.size() - 1) <= 0) {
					TrackFragmentStatistics fragmentStatistics = new TrackFragmentStatistics();
					for (LineLatlng lineLatlng : lineLatlngs) {
						boolean canCalc = false;
						fragmentStatistics.nextPoint(lineLatlng.gpsLatlng.latitude, lineLatlng.gpsLatlng.longitude, lineLatlng.altitude, lineLatlng.speed, lineLatlng.time);
						canCalc = preLineLatLng != null;
						lastMilepostKm = getLastMilepostKm(mileposts, lastMilepostKm, preLineLatLng, lastDistance, fragmentStatistics.totalDistance, canCalc, lineLatlng);
						lastDistance = fragmentStatistics.totalDistance;
						preLineLatLng = lineLatlng;
					}
				} else {
					int len = lineLatlngs.size();
					for (int i = 0; i < len; i++) {
						LineLatlng lineLatlng = lineLatlngs.get(i);
						boolean canCalc = false;
						double distance = trackStatistics.getDistanceToFirstPoint(i);
						canCalc = distance > 0 && preLineLatLng != null;
						lastMilepostKm = getLastMilepostKm(mileposts, lastMilepostKm, preLineLatLng, lastDistance, distance, canCalc, lineLatlng);
						preLineLatLng = lineLatlng;
						lastDistance = distance;
					}

				}
			} else {
				// Track: walk from the last point to the first, so markers count kilometres from
				// the end of the track.
				if (trackStatistics == null || trackStatistics.getDistanceToFirstPoint(lineLatlngs.size() - 1) <= 0) {
					TrackFragmentStatistics fragmentStatistics = new TrackFragmentStatistics();
					for (int i = lineLatlngs.size() - 1; i >= 0; i--) {
						LineLatlng lineLatlng = lineLatlngs.get(i);
						boolean canCalc = false;
						fragmentStatistics.nextPoint(lineLatlng.gpsLatlng.latitude, lineLatlng.gpsLatlng.longitude, lineLatlng.altitude, lineLatlng.speed, lineLatlng.time);
						canCalc = fragmentStatistics.totalDistance > 0 && preLineLatLng != null;
						lastMilepostKm = getLastMilepostKm(mileposts, lastMilepostKm, preLineLatLng, lastDistance, fragmentStatistics.totalDistance, canCalc, lineLatlngs.get(i));
						lastDistance = fragmentStatistics.totalDistance;
						preLineLatLng = lineLatlngs.get(i);
					}
				} else {
					double lastAllDistance = trackStatistics.getDistanceToFirstPoint(lineLatlngs.size() - 1);
					for (int i = lineLatlngs.size() - 1; i >= 0; i--) {
						// Turns distance-from-first into distance-from-last: with a total of 5200
						// m and point i at 1200 m from the start, distance is 4000 m.
						double distance = lastAllDistance - trackStatistics.getDistanceToFirstPoint(i);
						boolean canCalc = false;
						canCalc = distance > 0 && preLineLatLng != null;
						lastMilepostKm = getLastMilepostKm(mileposts, lastMilepostKm, preLineLatLng, lastDistance, distance, canCalc, lineLatlngs.get(i));
						preLineLatLng = lineLatlngs.get(i);
						lastDistance = distance;
					}

				}
			}
		}
		return mileposts;
	}

	/**
	 * Adds one Milepost for every whole kilometre between lastMilepostKm and the current point's
	 * kilometre, and returns the new last kilometre for the caller to pass into the next call.
	 * Each marker is placed on the straight lat/lng line from the previous point, at the fraction
	 * of the segment distance where that kilometre falls.
	 */
	private int getLastMilepostKm(List<Milepost> mileposts,int lastMilepostKm,LineLatlng preLineLatLng,double lastDistance,double distance,boolean canCalc,LineLatlng lineLatlng){
		if (canCalc) {
			// The cast applies to distance before the integer division, so 2300.7 m gives
			// kilometre 2.
			int curMilepostKm = (int)distance / 1000;
			if (curMilepostKm > lastMilepostKm) {
				double deltaLat = lineLatlng.gpsLatlng.latitude - preLineLatLng.gpsLatlng.latitude;
				double deltaLng = lineLatlng.gpsLatlng.longitude - preLineLatLng.gpsLatlng.longitude;
				// One long segment can cross several kilometres, and each gets its own marker.
				int detlaSize = curMilepostKm - lastMilepostKm;
				for (int d = 1; d <= detlaSize; d++) {
					int milepostKmDistance = (lastMilepostKm + d) * 1000;
					// Example: lastDistance 1800, distance 2300 and target 2000 give rate 0.4, so
					// the marker sits 40% of the way from the previous point.
					double rate = (milepostKmDistance - lastDistance) / (distance - lastDistance);
					double lat = preLineLatLng.gpsLatlng.latitude + deltaLat * rate;
					double lng = preLineLatLng.gpsLatlng.longitude + deltaLng * rate;
					mileposts.add(new Milepost(new LatLng(lat, lng), milepostKmDistance));
				}
				lastMilepostKm = curMilepostKm;
			}

		}
		return lastMilepostKm;
	}

	/**
	 * Key shared by the id-based add and remove calls, e.g. id 7 gives "track7".
	 */
	public static String getTrackMilepostLoadKey(int id){
		return "track"+id;
	}

	public static void removeTrackMilepost(ArcgisMapView mapView, int id) {
		removeTrackMilepost(mapView,getTrackMilepostLoadKey(id));
	}

	public static void removeTrackMilepost(ArcgisMapView mapView, String sessionKey) {
		mapView.releaseMilepostLoader(sessionKey);
	}

	/**
	 * Loads the track row and its segmented points through BoltsUtil.excuteInBackground, then
	 * draws mileposts for them with visibility on.
	 */
	public static void addTrackMilepost(final ArcgisMapView mapView, final int id, final boolean isTrackRoute) {
		BoltsUtil.excuteInBackground(new Callable<SegmentedTrackPoints>(){

			@Override
			public SegmentedTrackPoints call() throws Exception {
				// Any exception thrown while loading faults the task, so the continuation draws
				// nothing.
				Track track = TrackDB.getInstace().getTrack(id);
				SegmentedTrackPoints points = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(id, track.getLinePointsFilePath());
				return points;
			}
		}, new Continuation<SegmentedTrackPoints, Object>() {
			@Override
			public Object then(Task<SegmentedTrackPoints> task) throws Exception {
				// Mileposts are added only when task.isFaulted() is false.
				if(!task.isFaulted()){
					addTrackMilepost(mapView,id,task.getResult(),isTrackRoute);
				}

				return null;
			}
		});
	}

	public static void addTrackMilepost(ArcgisMapView mapView, int id, SegmentedTrackPoints trackPoints, boolean isTrackRoute) {
		addTrackMilepost( mapView, getTrackMilepostLoadKey(id), trackPoints, isTrackRoute);
	}

	public static void addTrackMilepost(ArcgisMapView mapView, String sessionKey, SegmentedTrackPoints trackPoints, boolean isTrackRoute) {
		addTrackMilepost(mapView, sessionKey, trackPoints, isTrackRoute,true);
	}

	/**
	 * Only tracks with exactly one fragment get markers; null input and multi-fragment tracks
	 * return without touching the map. Points are measured here without precomputed statistics.
	 */
	public static void addTrackMilepost(ArcgisMapView mapView, String sessionKey, SegmentedTrackPoints trackPoints, boolean isTrackRoute,boolean visible) {
		if (trackPoints == null || trackPoints.getFragmentNum() != 1) {
			return;
		}
		List<LineLatlng> lineLatlngs = trackPoints.getPoints();
		if (lineLatlngs != null && lineLatlngs.size() > 0) {
			mapView.loadMileposts(sessionKey, getInstance().getMileposts(lineLatlngs, isTrackRoute), visible);
		}
	}

	public static void addTrackMilepost(ArcgisMapView mapView, String sessionKey, RoutePlanResult routePlanResult, boolean visible) {
		if (routePlanResult == null || routePlanResult.allPoints == null || routePlanResult.allPoints.size() <= 0) {
			return;
		}
		List<LineLatlng> lineLatlngs = new ArrayList<>();
		for (LatLng latLng : routePlanResult.allPoints) {
			// Each route point becomes a LineLatlng whose flag records whether the route result's
			// coordinates are of GPS type.
			LineLatlng lineLatlng = new LineLatlng(latLng.latitude, latLng.longitude, routePlanResult.resultCoordinateCorrectType == CoordinateCorrectType.gps);
			lineLatlngs.add(lineLatlng);
		}
		if (lineLatlngs != null && lineLatlngs.size() > 0) {
			// Route plans are always measured forward from their start.
			mapView.loadMileposts(sessionKey, getInstance().getMileposts(lineLatlngs, true), visible);
		}
	}
}
