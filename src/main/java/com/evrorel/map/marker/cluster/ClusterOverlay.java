/*
 * Keeps a list of items, groups them into clusters through a ClusterManager index and shows one
 * map marker per cluster, but only for clusters whose chosen item lies inside the visible map
 * bounds. Each item mutator rewrites the list, rebuilds the whole index from it and calls
 * requestRefresh. Once the map is loaded, that computes clusters for the current whole zoom level
 * through BackgroundExecutor and then diffs the markers against them. Zoom slides swap the
 * clustering radius and recluster, while map-stable events only match the existing clusters
 * against the new bounds. Markers are keyed by cluster, title and snippet and guarded by this
 * object's monitor; subclasses supply icon, title, snippet and click handling.
 */
package com.evrorel.map.marker.cluster;

import android.graphics.Paint;

import com.amap.api.maps.model.LatLng;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.HasIndex;
import com.evrorel.map.model.interfaces.HasLatLng;
import com.evrorel.map.model.interfaces.MapGestureListener;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.model.interfaces.SlideListener;
import com.evrorel.map.overlay.CircleStyle;
import com.evrorel.map.overlay.ClusterKey;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.path.BackgroundExecutor;
import com.evrorel.map.path.MapLog;
import com.evrorel.map.path.MaxIndexFinder;
import com.evrorel.map.path.cluster.Cluster;
import com.evrorel.map.path.cluster.manager.ClusterManager;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.GeoSpan;
import app.util.AppContext;
import app.util.DensityUtils;
import app.util.GeoUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ClusterOverlay<E extends HasIndex> extends MapOverlay
{
	/**
	 * Rebuilt from items after every change rather than updated in place; zoomListener switches
	 * its radius between the far and near values.
	 */
	protected final ClusterManager<E> index = new ClusterManager<>(100);
	protected final List<E> items = new LinkedList<>();
	/**
	 * Markers now on the map, keyed so that a cluster whose title or snippet changes gets a fresh
	 * marker; it is iterated and changed while this object's monitor is held.
	 */
	protected final HashMap<ClusterKey<E>, AbstractMarkerItem> markers = new HashMap<>();

	private int textSize;
	private Paint textPaint = new Paint();

	private int zIndex = 60;
	private boolean visible = true;
	private boolean clickable = true;
	protected float anchorU = 0.5f;
	protected float anchorV = 1;
	private Object tag;

	@Override
	public MapOverlay setZIndex(int zIndex)
	{
		this.zIndex = zIndex;
		synchronized( this )
		{
			for( Map.Entry<ClusterKey<E>, AbstractMarkerItem> j : markers.entrySet() )
			{
				j.getValue().setZIndex(zIndex);
			}
		}

		return this;
	}

	public MapOverlay setTag(Object tag)
	{
		this.tag = tag;
		synchronized( this )
		{
			Cluster<E>[] current = clusters;
			if( current != null )
			{
				for( Cluster<E> c : current )
				{
					AbstractMarkerItem m = markers.get(toClusterKey(c));
					// Only single-item clusters carry the tag, as in rebuildMarkers; the key is
					// rebuilt from the current title and snippet, so a marker whose text has since
					// changed is not found.
					if( m != null && c.getSize() <= 1 )
					{
						m.setTag(tag);
					}
				}
			}
		}

		return this;
	}

	public boolean isVisible()
	{
		return visible;
	}

	@Override
	public MapOverlay setVisible(boolean visible)
	{
		this.visible = visible;
		synchronized( this )
		{
			for( Map.Entry<ClusterKey<E>, AbstractMarkerItem> j : markers.entrySet() )
			{
				j.getValue().setVisible(visible);
			}
		}
		return this;
	}

	protected abstract String getSnippet(Cluster<E> cluster);

	/**
	 * Latest clustering result, replaced as a whole by scheduleRefresh and remove; null means
	 * there is nothing to show.
	 */
	private Cluster<E>[] clusters = null;
	private CircleStyle clickListener;

	public ClusterOverlay()
	{
		this(0.5f, 1);
	}

	public ClusterOverlay(float u, float v)
	{
		this.anchorU = u;
		this.anchorV = v;
		// Field initializers, including the radii declared further down, run before this body, so
		// init already sees farClusterRadius.
		init();
	}

	@Override
	protected void onMapReady()
	{
		// Calls made before the map reports loaded are dropped, not queued.
		if( mapView != null && mapView.isMapLoaded2() )
		{
			scheduleRefresh();
		}
	}

	public void setClickListener(CircleStyle listener)
	{
		this.clickListener = listener;
	}

	public void updateItem(E e)
	{
		// Replaces the first item with the same id and moves it to the end of the list; if no id
		// matches, e is not added, but the index is rebuilt either way.
		for( int i = 0; i < items.size(); i++ )
		{
			if( e.getId() == items.get(i).getId() )
			{
				items.remove(i);
				items.add(e);
				break;
			}
		}
		index.clear();
		index.addItems(items);
		requestRefresh();
	}

	@Override
	public void attachToMapView(BaseMapView mapView)
	{
		super.attachToMapView(mapView);
		mapView.addSlideListener(zoomListener);
		mapView.addGestureListener(mapStateListener);
	}

	public void removeItems(Collection<Long> ids)
	{
		for( int i = 0; i < items.size(); i++ )
		{
			if( ids.contains(items.get(i).getId()) )
			{
				items.remove(i);
				// Step back so the element that slid into slot i is checked too.
				i--;
			}
		}
		index.clear();
		index.addItems(items);
		requestRefresh();
	}

	public void updateItems(List<E> es)
	{
		List<Long> ids = new LinkedList<>();
		for( E e : es )
		{
			ids.add(e.getId());
		}
		// Every item sharing an id with es is dropped and then all of es is appended, so unknown
		// ids become new items and duplicates inside es stay duplicated.
		for( int i = 0; i < items.size(); i++ )
		{
			if( ids.contains(items.get(i).getId()) )
			{
				items.remove(i);
				i--;
			}
		}
		items.addAll(es);

		index.clear();
		index.addItems(items);

		requestRefresh();
	}

	@Override
	public int getZIndex()
	{
		return zIndex;
	}

	private ClusterKey<E> toClusterKey(Cluster<E> cluster)
	{
		return new ClusterKey<>(cluster, getTitle(cluster), getSnippet(cluster));
	}

	private void init()
	{
		index.setRadius(farClusterRadius);
		textSize = (int) DensityUtils.dpToPx(11);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
	}

	private void scheduleRefresh()
	{
		if( !items.isEmpty() )
		{
			// Clustering and the following rebuildMarkers run together on the background task;
			// with no items the markers are cleared at once on the caller's thread.
			BackgroundExecutor.execute(new Runnable()
			{
				@Override
				public void run()
				{
					MapLog.logError(ClusterOverlay.this.getClass().getSimpleName() + "  cluster");
					ClusterOverlay.this.clusters = ClusterOverlay.this.findClusters();
					rebuildMarkers();
				}
			});
		}
		else
		{
			this.clusters = null;
			rebuildMarkers();
		}
	}

	protected abstract MarkerIconInfo getIcon(Cluster<E> cluster);

	public void setItems(List<E> items)
	{
		// A null or empty list leaves the overlay empty; markers are dropped before the refresh so
		// none from the old items remain.
		clearItems();
		if( items != null && !items.isEmpty() )
		{
			this.items.addAll(items);
			index.addItems(items);
		}
		removeAllMarkers();
		requestRefresh();
	}

	public void setClickable(boolean clickable)
	{
		this.clickable = clickable;
		synchronized( this )
		{
			for( Map.Entry<ClusterKey<E>, AbstractMarkerItem> j : markers.entrySet() )
			{
				j.getValue().setClickable(clickable);
			}
		}
	}

	public List<E> getItems()
	{
		// Returns the backing list itself, so editing it directly skips the index rebuild that the
		// mutators perform.
		return items;
	}

	protected abstract void onItemClick(Cluster<E> cluster);

	@Override
	public void remove()
	{
		// Uses mapView directly, so this must follow attachToMapView; rebuildMarkers with null
		// clusters then takes every marker off the map.
		mapView.removeSlideListener(zoomListener);
		mapView.removeGestureListener(mapStateListener);

		clearItems();
		clusters = null;
		rebuildMarkers();
		mapView = null;
	}

	private void clearItems()
	{
		items.clear();
		index.clear();
	}

	protected abstract String getTitle(Cluster<E> c);

	private Cluster<E>[] findClusters()
	{
		if( mapView == null || items.isEmpty() )
		{
			return null;
		}
		// The zoom is truncated, so 15.2 and 15.9 both query level 15.
		int zoom = (int) mapView.getZoomLevel();
		Set<? extends Cluster<E>> result = index.getClusters(zoom, 512);
		if( result == null || result.isEmpty() )
		{
			return null;
		}
		Cluster<E>[] out = new Cluster[result.size()];
		int i = 0;
		for( Cluster<E> e : result )
		{
			out[i] = e;
			i++;
		}
		return out;
	}

	private int farClusterRadius = (int) DensityUtils.dpToPx(AppContext.getContext(), 55);
	private int nearClusterRadius = (int) DensityUtils.dpToPx(AppContext.getContext(), 20);

	private SlideListener zoomListener = new SlideListener()
	{
		@Override
		public void onSlide(float fromLevel, float toLevel)
		{
			if( mapView != null )
			{
				// The smaller radius applies within one level of the maximum zoom: with a maximum
				// of 20, sliding to 19.5 uses nearClusterRadius and 19 keeps farClusterRadius.
				if( toLevel > mapView.getMaxZoomLevel() - 1 )
				{
					index.setRadius(nearClusterRadius);
				}
				else
				{
					index.setRadius(farClusterRadius);
				}
			}
			// Reclusters after every slide, even when the radius did not change.
			ClusterOverlay.this.onMapReady();
		}
	};

	private synchronized void removeAllMarkers()
	{
		for( Map.Entry<ClusterKey<E>, AbstractMarkerItem> j : markers.entrySet() )
		{
			j.getValue().remove();
		}
		markers.clear();
	}

	private MapGestureListener mapStateListener = new MapGestureListener()
	{
		private LatLng lastCenter = null;

		@Override
		public void onDown(float x, float y)
		{
		}

		@Override
		public void onUp(float x, float y)
		{
		}

		@Override
		public void onScroll(float x, float y)
		{
		}

		@Override
		public void onFling(float x, float y)
		{
		}

		@Override
		public void onMapStable()
		{
			LatLng newCenter = mapView.getCenterGpsPoint();
			// Rebuilds only after the center has moved more than 5 dp of ground: at a scale of 2
			// per pixel with 5 dp equal to 15 px, the distance must exceed 30. Clusters are not
			// recomputed here; they are only filtered again against the new bounds.
			if( lastCenter == null || GeoUtils.distanceBetween(lastCenter, newCenter) > mapView.getScalePerPixel() * DensityUtils.dpToPx(5) )
			{
				rebuildMarkers();
				lastCenter = newCenter;
			}
		}
	};

	protected int getTextColor()
	{
		// Written into the icon of every new marker; override to change it.
		return 0xFFF9203F;
	}

	public void requestRefresh()
	{
		onMapReady();
	}

	protected synchronized void rebuildMarkers()
	{
		// Null or empty clusters clear every marker.
		if( clusters == null || clusters.length < 1 )
		{
			removeAllMarkers();
		}
		else
		{
			int newMarkersCount = 0;
			int deletedCount = 0;
			MapLog.logWarn("ClusterMarkers  refreshMarkers  >>>>>>>>>>  " + markers.size());
			if( MapLog.enabled )
			{
				for( Map.Entry<ClusterKey<E>, AbstractMarkerItem> j : markers.entrySet() )
				{
					MapLog.logWarn("ClusterMarkers  旧数据  " + j.getKey().toString());
				}
			}

			Set<ClusterKey<E>> newClusterKey = new HashSet<>();
			Map<ClusterKey<E>, Cluster<E>> addNewMarkers = new HashMap<>();
			// With no map view or bounds nothing is selected, so the pass below removes every
			// existing marker.
			if( mapView != null )
			{
				GeoSpan mapBound = mapView.getGpsGeoSpan();
				if( mapBound != null )
				{
					for( Cluster<E> c : clusters )
					{
						// A cluster is placed at, and filtered by, the location of the item that
						// MaxIndexFinder picks.
						HasLatLng lastItem = MaxIndexFinder.findMaxIndex(c);
						if( lastItem != null )
						{
							LatLng ll = lastItem.getLatLng();
							if( mapBound.contains(ll.longitude, ll.latitude) )
							{
								ClusterKey<E> ck = toClusterKey(c);
								newClusterKey.add(ck);
								addNewMarkers.put(ck, c);
								newMarkersCount++;
								// The count rises before this check, so the loop stops after the
								// 21st visible cluster has been added.
								if( newMarkersCount > 20 )
								{
									MapLog.logWarn("ClusterMarkers  数量超过20");
									break;
								}
							}
						}
					}
				}
			}

			MapLog.logWarn("ClusterMarkers  新的总数量 = " + newMarkersCount + "   ，需要 " + (newMarkersCount - markers.size()));

			Iterator<Map.Entry<ClusterKey<E>, AbstractMarkerItem>> existMarkers = markers.entrySet().iterator();
			while( existMarkers.hasNext() )
			{
				Map.Entry<ClusterKey<E>, AbstractMarkerItem> e = existMarkers.next();
				// Markers whose key is still wanted stay on the map untouched and are struck from
				// the add list; all others leave both the map and markers.
				if( !newClusterKey.contains(e.getKey()) )
				{
					e.getValue().remove();//移除旧的元素
					existMarkers.remove();
					deletedCount++;
				}
				else
				{
					addNewMarkers.remove(e.getKey());
				}
			}

			MapLog.logWarn("ClusterMarkers  移除旧的 = " + deletedCount);
			MapLog.logWarn("ClusterMarkers  添加新的 = " + addNewMarkers.size());

			if( mapView != null )
			{
				for( Map.Entry<ClusterKey<E>, Cluster<E>> j : addNewMarkers.entrySet() )
				{
					//添加新的
					ClusterKey<E> key = j.getKey();
					Cluster<E> cluster = j.getValue();
					HasLatLng firstItem = MaxIndexFinder.findMaxIndex(cluster);
					if( firstItem != null )
					{
						MarkerIconInfo icon = getIcon(cluster);
						icon.textColor = getTextColor();
						ClusterMarker marker = new ClusterMarker(this, //
								firstItem.getLatLng(), //
								icon, //
								getTitle(cluster), //
								getSnippet(cluster), //
								zIndex, //
								anchorU, //
								anchorV, //
								cluster);
						if( clickListener != null )
						{
							marker.setCircleStyle(clickListener);
						}
						// Multi-item clusters get no tag and single-item ones get the overlay's
						// tag, which is the same rule setTag relies on.
						if( cluster.getSize() > 1 )
						{
							marker.setTag(null);
						}
						else
						{
							marker.setTag(tag);
						}
						// New markers take the last values set through setVisible and setClickable
						// before they are attached.
						marker.setVisible(visible);
						marker.setClickable(clickable);
						marker.attachToMapView(mapView);
						markers.put(key, marker);
					}
				}
			}
			if( MapLog.enabled )
			{
				for( Map.Entry<ClusterKey<E>, AbstractMarkerItem> j : markers.entrySet() )
				{
					MapLog.logWarn("ClusterMarkers  新数据  " + j.getKey().toString());
				}
			}
			MapLog.logWarn("ClusterMarkers  refreshMarkers  <<<<<<<<<<  " + markers.size());
		}
	}
}
