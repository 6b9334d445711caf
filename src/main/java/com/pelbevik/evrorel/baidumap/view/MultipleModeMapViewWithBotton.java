/*
 * Extends the multi-mode map view with stacks of image buttons pinned to its four corners, and
 * keeps their icons in step with map and preference state. Each corner gets one vertical
 * LinearLayout: getCornerLayout creates it on first request, caches it in cornerLayouts and adds
 * it as a child of this view. addButton builds an ImageView through createButton and inserts it at
 * the head of that stack. The create*Button methods set a fixed icon and a click listener that
 * receives this view, and keep references to the locate, track and footprint buttons so the update
 * methods can swap their images later. The overridden locate-mode, centering and location setters,
 * and two EventBus handlers that run on the main thread, call those update methods after the
 * superclass has applied the change.
 */
package com.pelbevik.evrorel.baidumap.view;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelbevik.evrorel.baidumap.common.BottomCorner;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager;
import com.pelbevik.evrorel.tools.business.models.HisPointMarkerStatus;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.domain.events.EventMapRotateEnableChanded;
import com.pelbevik.evrorel.domain.events.EventTrackLoadInMapChanged;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.io.file.TrackLoadManager;

import java.util.HashMap;

public class MultipleModeMapViewWithBotton extends MultipleModeMapView {
	
	/**
	 * Holds one lazily built stack per corner, keyed by corner; the capacity of 4 matches the four
	 * BottomCorner values handled below. Only getCornerLayout fills this map, so each corner's
	 * layout is added to the view at most once.
	 */
	private HashMap<BottomCorner, LinearLayout> cornerLayouts = new HashMap<BottomCorner, LinearLayout>(4);
	
	public MultipleModeMapViewWithBotton(Context context, TileSource type) {
		super(context, type);
	}

	public MultipleModeMapViewWithBotton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MultipleModeMapViewWithBotton(Context context) {
		super(context);
	}

	/**
	 * Builds an empty vertical stack sized to its content and places it in the requested corner
	 * with FrameLayout gravity. It is pushed in from the two edges that meet at that corner by the
	 * medium-small padding dimension. A corner that matches none of the four branches gets no
	 * gravity and no margins. The layout is not attached here; getCornerLayout does that.
	 */
	public static LinearLayout createCornerLayout(Context context, BottomCorner corner) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		int margin = context.getResources().getDimensionPixelSize(R.dimen.com_padding_medium_small);
		if (corner == BottomCorner.LeftTop) {
			params.gravity = Gravity.LEFT|Gravity.TOP;
			params.leftMargin = margin;
			params.topMargin = margin;
		} else if (corner == BottomCorner.RightTop) {
			params.gravity = Gravity.RIGHT|Gravity.TOP;
			params.rightMargin = margin;
			params.topMargin = margin;
		} else if (corner == BottomCorner.RightBottom) {
			params.gravity = Gravity.RIGHT|Gravity.BOTTOM;
			params.rightMargin = margin;
			params.bottomMargin = margin;
		} else if (corner == BottomCorner.LeftBottom) {
			params.gravity = Gravity.LEFT|Gravity.BOTTOM;
			params.leftMargin = margin;
			params.bottomMargin = margin;
		}
		layout.setLayoutParams(params);
		return layout;
	}
	
	/**
	 * Pads the side that faces the screen edge (top padding for top corners, bottom padding for
	 * bottom corners) and clears the other three sides. Calling this for a corner that has no
	 * stack yet creates and attaches that stack.
	 */
	public void setCornerPadding(BottomCorner corner, int padding) {
		if (corner == BottomCorner.LeftTop || corner == BottomCorner.RightTop) {
			getCornerLayout(corner).setPadding(0, padding, 0, 0);
		} else if (corner == BottomCorner.RightBottom || corner == BottomCorner.LeftBottom) {
			getCornerLayout(corner).setPadding(0, 0, 0, padding);
		}
	}
	
	/**
	 * A button gets a margin only when it joins a stack that already has children, so the first
	 * button sits flush inside the corner layout's own margin. The margin goes on the top for top
	 * corners and on the bottom for bottom corners; cornerLayout is only read here, never changed.
	 */
	public static ImageView createButton(Context context, int normalImg, int bgImg, BottomCorner corner, ViewGroup cornerLayout) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(normalImg);
		imageView.setBackgroundResource(bgImg);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (cornerLayout.getChildCount() > 0) {
			int margin = context.getResources().getDimensionPixelSize(R.dimen.com_padding_medium_small);
			if (corner == BottomCorner.LeftTop || corner == BottomCorner.RightTop) {
				params.topMargin = margin;
			} else if (corner == BottomCorner.RightBottom || corner == BottomCorner.LeftBottom) {
				params.bottomMargin = margin;
			}
		}
		imageView.setLayoutParams(params);
		return imageView;
	}
	
	/**
	 * Returns the cached stack, or on first use creates it, attaches it to this view and caches
	 * it. Repeated calls for the same corner therefore share one layout.
	 */
	public LinearLayout getCornerLayout(BottomCorner corner) {
		LinearLayout layout;
		if (cornerLayouts.containsKey(corner)) {
			layout = cornerLayouts.get(corner);
		} else {
			layout = createCornerLayout(getContext(), corner);
			addView(layout);
			cornerLayouts.put(corner, layout);
		}
		return layout;
	}
	
	/**
	 * Creates the button using the stack's current child count, then inserts it at index 0, so the
	 * most recently added button comes first (topmost) in the vertical stack. Example: adding
	 * zoom-in and then zoom-out to one corner shows zoom-out above zoom-in.
	 */
	public ImageView addButton(BottomCorner corner, int normalImg, int bgImg) {
		ImageView imageView = createButton(getContext(), normalImg, bgImg, corner, getCornerLayout(corner));
		getCornerLayout(corner).addView(imageView, 0);
		return imageView;
	}	
	
	/**
	 * 创建“地图定位”按钮
	 */
	private ImageView locateButton;	
	/**
	 * Keeps the button so updateLocateButtonImage can restyle it; calling this again adds a second
	 * button, and the field then points to the newest one.
	 */
	public ImageView createLocateButton(BottomCorner corner) {
		locateButton = addButton(corner, R.drawable.map_to_my_loc, R.drawable.btn_bg_map_light);
		locateButton.setOnClickListener(new MyLocationClickListener(this));
		return locateButton;
	}
	
	/**
	 * 更新“地图定位”按钮的显示
	 */
	private void updateLocateButtonImage() {
		// The overridden setters and the rotate event may run before createLocateButton, so a
		// missing button just means there is nothing to restyle.
		if (locateButton == null) return;
		// The mode-specific icons are used only while the map is centered on the user and the
		// rotate preference (default false) is on; in every other case the plain locate icon is
		// restored.
		if (isLocationCentered() && SpUtils.getBoolean("KEY_MAP_ROTATE_ENABLE", false)) {
			// If the location layer is missing or has no fix, the current icon is left as it is
			// rather than reset.
			if (locationLayer != null && locationLayer.getLocation() != null) {
				Location loc = LocationManager.getInstance().getLastLocation();
				// A positive speed in the last known location picks the havespeed variant; a null
				// location or a speed of 0 picks nospeed. Any mode other than Normal uses the
				// follow icons.
				if (loc != null && loc.getSpeed() > 0) {
					if (getMapLocateMode() == MapLocateMode.Normal) {
						locateButton.setImageResource(R.drawable.btn_map_locate_mode_normal_havespeed);
					} else {
						locateButton.setImageResource(R.drawable.btn_map_locate_mode_follow_havespeed);
					}
				} else {
					if (getMapLocateMode() == MapLocateMode.Normal) {
						locateButton.setImageResource(R.drawable.btn_map_locate_mode_normal_nospeed);
					} else {
						locateButton.setImageResource(R.drawable.btn_map_locate_mode_follow_nospeed);
					}
				}
			}
		} else{
			locateButton.setImageResource(R.drawable.map_to_my_loc);
		}
	}
	
	@Override
	public void setMapLocateMode(MapLocateMode mode) {
		// The superclass applies the mode first, so the icon refresh sees the new mode; the same
		// order holds in the two overrides below.
		super.setMapLocateMode(mode);
		updateLocateButtonImage();
	}
	
	@Override
	public void setIsMyLocationCenter(boolean isCenter) {
		super.setIsMyLocationCenter(isCenter);
		updateLocateButtonImage();
	}
	
	@Override
	protected void updateLocation(Location location) {
		super.updateLocation(location);
		updateLocateButtonImage();
	}
	
	/**
	 * “卫星”切换
	 */
	public ImageView createSatelliteButton(BottomCorner corner) {
		ImageView titleMapButton = addButton(corner, R.drawable.btn_satellite_to_map, R.drawable.btn_bg_map_light);
		titleMapButton.setOnClickListener(new SatelliteClickListener(this));
		return titleMapButton;
	}
	
	/**
	 * 创建“显示/隐藏轨迹”按钮
	 */
	private ImageView loadTracksButton;
	public ImageView createLoadTracksButton(BottomCorner corner) {
		// The starting icon shows whether TrackLoadManager currently holds a track id.
		int resId = TrackLoadManager.containsTrackId()?R.drawable.btn_load_tracks_on:R.drawable.btn_load_tracks_off;
		loadTracksButton = addButton(corner, resId, R.drawable.btn_bg_map_light);
		loadTracksButton.setOnClickListener(new LoadTracksClickListener(this));
		return loadTracksButton;
	}
	
	/**
	 * 更新“显示/隐藏轨迹”按钮
	 */
	public void updateMapRotation() {	
		// Sets only the track button's on/off icon from TrackLoadManager.containsTrackId(); it
		// does nothing before createLoadTracksButton has run.
		if (loadTracksButton != null) {
			if (TrackLoadManager.containsTrackId()) {
				loadTracksButton.setImageResource(R.drawable.btn_load_tracks_on);
			} else {
				loadTracksButton.setImageResource(R.drawable.btn_load_tracks_off);
			}
		}
	}
	
	/**
	 * “放大”按钮
	 */
	public ImageView createZoomInButton(BottomCorner corner) {
		ImageView zoomInButton = addButton(corner, R.drawable.btn_map_zoom_in, R.drawable.btn_bg_map_light);
		zoomInButton.setOnClickListener(new ZoomInClickListener(this));
		return zoomInButton;
	}
	
	/**
	 * “缩小”按钮
	 */
	public ImageView createZoomOutButton(BottomCorner corner) {
		ImageView zoomOutButton = addButton(corner, R.drawable.btn_map_zoom_out, R.drawable.btn_bg_map_light);
		zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
		return zoomOutButton;
	}
	
	/**
	 * 足迹是否显示
	 */
	ImageView hisPointButton;	
	public ImageView createHisPointButton(BottomCorner corner) {
		// Calling this again returns the existing button and ignores the corner argument, so the
		// button and its count listener are registered only once.
		if (hisPointButton != null) return hisPointButton;		
		hisPointButton = addButton(corner, R.drawable.ic_map_hispoint_visible, R.drawable.btn_bg_map_light);
		hisPointButton.setOnClickListener(new HisPointClickListener(this));
		// Starts INVISIBLE rather than GONE, so the button already takes up its slot in the corner
		// stack while it is hidden.
		hisPointButton.setVisibility(View.INVISIBLE);
		setHisPointNumChangeListener(new HisPointNumChangeListener(this));
		return hisPointButton;
	}
	
	/**
	 * 更新“足迹显示”按钮
	 */
	public void updateHisPointButton() {
		if (hisPointButton != null) {
			// A status that matches none of the three branches, including null, leaves the current
			// icon unchanged.
			HisPointMarkerStatus status = SpUtils.getHisPointMarkerStatus();
			if (status == HisPointMarkerStatus.WithTitle) {
				hisPointButton.setImageResource(R.drawable.ic_map_hispoint_visible_with_title);
			} else if (status == HisPointMarkerStatus.NoTitle ) {
				hisPointButton.setImageResource(R.drawable.ic_map_hispoint_visible);
			} else if (status == HisPointMarkerStatus.Hide) {
				hisPointButton.setImageResource(R.drawable.ic_map_hispoint_invisble);
			}
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMapRotateEnableChanded event) {
		// Turning rotation off also leaves Follow mode, because setMapLocateMode goes through the
		// override above; the map is then reset to 0 degrees and touch rotation is disabled.
		if (!event.isRotate) {
			if (getMapLocateMode() == MapLocateMode.Follow) setMapLocateMode(MapLocateMode.Normal);
			getCurMapView().setRotateDegree(0);
			getCurMapView().setTouchRotateEnable(false);
		} else {
			getCurMapView().setTouchRotateEnable(true);
		}
		// Refreshed again because the rotate preference affects the icon choice even when the mode
		// did not change.
		updateLocateButtonImage();		
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventTrackLoadInMapChanged event) {
		// The superclass handles the track change first; then the track button icon is refreshed.
		super.onEventMainThread(event);
		updateMapRotation();
	}	
}
