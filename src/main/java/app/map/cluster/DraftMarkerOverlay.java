/*
 * Shows location-file drafts (photos and videos) as pins on the map, keyed by draft id in two maps
 * that every mutation updates under one lock. When the map is ready, the overlay loads the
 * unsuccessful drafts from the database, and later calls add, refresh or remove single drafts or
 * reload everything. Each draft goes through loadDraftThumbnail. At the tile's maximum zoom (16 or
 * more) the thumbnail is fetched asynchronously through a ThumbnailTarget, whose callbacks build
 * the icon in the background and then call createMarker. At other zooms a cached icon is attached
 * at once.
 */
package app.map.cluster;

import app.util.AppContext;
import app.util.BitmapCache;
import app.util.DensityUtils;
import app.util.GeoUtils;
import app.util.MainHandler;
import app.util.ViewDrawUtils;
import app.config.AppConfig;
import app.bitmap.BitmapHelper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.map.util.PositionPictureMarkerCache;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.location.pictures.LocationFileBaseDraft;
import com.pelbevik.evrorel.tools.io.db.access.LocationFileBaseDraftDB;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.view.BaseMapView;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public class DraftMarkerOverlay extends MapOverlay {
    /**
     * Pins currently on the map, by draft id. At most one per id, because createMarker removes any
     * pin it replaces.
     */
    private HashMap<Long, AbstractMarkerItem> markers = new HashMap<Long, AbstractMarkerItem>();
    /**
     * Drafts known to the overlay, by id. An entry can exist before its pin does while a thumbnail
     * is still loading.
     */
    private HashMap<Long, LocationFileBaseDraft> drafts = new HashMap<Long, LocationFileBaseDraft>();
    /**
     * Guards both maps, since they are changed from background tasks and from the image callbacks.
     */
    private Object lock = new Object();
    /**
     * White 11dp anti-aliased text, used only for the count badge drawn in composeMarkerIcon.
     */
    private Paint textPaint = new Paint();

    public DraftMarkerOverlay() {
        super();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtils.dpToPxInt(11));
        textPaint.setAntiAlias(true);
    }

    /**
     * Pin shrinks from 1.5x to normal size over one second, used to highlight an updated video
     * draft.
     */
    private Animation createPulseAnimation() {
        final Animation pulse = new ScaleAnimation(1.5f, 1f, 1.5f, 1f);
        pulse.setInterpolator(new LinearInterpolator());
        pulse.setDuration(1000);
        return pulse;
    }

    /**
     * Two one-second linear steps: grow from 0.8x to 1.2x, then shrink back.
     */
    private List<Animation> createBounceAnimations() {
        List<Animation> lst = new LinkedList<Animation>();

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setDuration(1000);
        lst.add(scaleAnimation);

        scaleAnimation = new ScaleAnimation(1.2f, 0.8f, 1.2f, 0.8f);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setDuration(1000);
        lst.add(scaleAnimation);

        return lst;
    }

    /**
     * Does nothing until a map view is attached. Otherwise it queries the unsuccessful drafts off
     * the calling thread and replaces all pins with them.
     */
    private void loadUnsuccessfulDrafts() {
        if(this.mapView == null) {
            return;
        }
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                List<LocationFileBaseDraft> lst = LocationFileBaseDraftDB.getInstace().queryUnSuccess();
                replaceDrafts(lst);
            }
        });
    }

    /**
     * Only drafts that already have a pin are updated. For an unknown id nothing is stored and no
     * pin is created.
     */
    public void updateDraft(final LocationFileBaseDraft d) {
        synchronized (lock) {
            AbstractMarkerItem marker = markers.get(d.id);
            if (marker != null) {
                marker.setTag(d);
                // fileType 2 is treated as a video throughout this class.
                if(d.fileType == 2) {
                    marker.playAnimation(createPulseAnimation());
                }
                drafts.put(d.id, d);
            }
        }
    }

    /**
     * Clears every pin and draft, then rebuilds them from all stored drafts without drop
     * animation. The whole rebuild runs in the background while holding the lock.
     */
    public void reloadAll() {
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    for(Map.Entry<Long, AbstractMarkerItem> marker : markers.entrySet()) {
                        marker.getValue().remove();
                    }
                    markers.clear();
                    drafts.clear();

                    // loadDraftThumbnail below puts to drafts again with the same key while drafts
                    // is being iterated. That only replaces a value and does not resize the map.
                    List<LocationFileBaseDraft> lst = LocationFileBaseDraftDB.getInstace().queryAll();
                    if(lst != null && lst.size() > 0) {
                        for(LocationFileBaseDraft d : lst) {
                            drafts.put(d.id, d);
                        }
                    }

                    // 将草稿点添加到地图中
                    if (null != mapView && null != drafts && !drafts.isEmpty()) {
                        for(Map.Entry<Long, LocationFileBaseDraft> it : drafts.entrySet()) {
                            DraftMarkerOverlay.this.loadDraftThumbnail(it.getValue(), false);
                        }
                    }
                }

            }
        });
    }

    /**
     * Clearing mapView first makes every later load or createMarker return false, so no new pins
     * appear while the existing ones are removed in the background.
     */
    @Override
    public void remove() {
        ImageLoadUtil.cancelRequest(AppContext.getContext());
        this.mapView = null;

        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                DraftMarkerOverlay.this.replaceDrafts(null);
            }
        });
    }

    @Override
    protected void onMapReady() {
        loadUnsuccessfulDrafts();
    }

    /**
     * Passing null or an empty list just clears the overlay. A draft is recorded here only when
     * loadDraftThumbnail reports a pin attached immediately.
     */
    private void replaceDrafts(List<LocationFileBaseDraft> data) {
        synchronized (lock) {
            for(Map.Entry<Long, AbstractMarkerItem> marker : markers.entrySet()) {
                marker.getValue().remove();
            }
            markers.clear();
            drafts.clear();
            if(data == null || data.isEmpty()) {
                return;
            }

            // 将草稿点添加到地图中
            for(LocationFileBaseDraft dft : data) {
                boolean load = loadDraftThumbnail(dft, false);
                if(load) {
                    drafts.put(dft.id, dft);
                }
            }
        }
    }

    public void onDraftDeleted(long draftId) {

    }

    /**
     * An existing pin is removed and redrawn silently. A draft with no pin is treated as new and
     * dropped in with animation. Either way the draft is forgotten if loadDraftThumbnail returns
     * false.
     */
    public void refreshDraft(final LocationFileBaseDraft d) {
        synchronized (lock) {
            if(d != null) {
                AbstractMarkerItem marker = markers.remove(d.id);
                if(marker != null) {
                    marker.remove();
                    drafts.remove(d.id);
                    drafts.put(d.id, d);
                    boolean load = loadDraftThumbnail(d, false);
                    if(!load) {
                        drafts.remove(d.id);
                    }
                } else {
                    drafts.put(d.id, d);
                    boolean load = loadDraftThumbnail(d, true);
                    if(!load) {
                        drafts.remove(d.id);
                    }
                }
            }
        }
    }

    /**
     * Unknown ids are ignored. A draft entry without a pin stays in drafts.
     */
    public void removeDraft(long draftId) {
        synchronized (lock) {
            AbstractMarkerItem marker = markers.remove(draftId);
            if(marker != null) {
                marker.remove();
                drafts.remove(draftId);
            }
        }
    }

    /**
     * Returns false for a null draft or when no map view is attached. In that case the marker is
     * built but never attached or stored.
     */
    private boolean createMarker(final LocationFileBaseDraft d, MarkerIconInfo icon, boolean withAnimation) {
        if(d == null) {
            return false;
        }

        final LatLng position = new LatLng(d.latitude, d.longtitude, false);
        final AbstractMarkerItem marker = new AbstractMarkerItem(position, icon, "标题", "描述", getZIndex()) {
            @Override
            public MarkerClickListener createInfoAdapter() {
                return new DraftInfoWindowListener(d);
            }
        };
        // Anchors the bottom centre of the icon at the draft position, so the pin's tip marks the
        // spot.
        marker.setAnchor(0.5f, 1.0f);
        marker.setVisible(true);

        marker.setClickable(false);
        marker.setTag(d);

        // mapView is read once into a local, because remove() may null the field from another
        // thread.
        BaseMapView view = mapView;
        if(view != null) {
            marker.attachToMapView(view);

            if(withAnimation) {
                Animation dropAnim = createDropAnimation(view, position);

                marker.playAnimation(dropAnim);
            }
            synchronized (lock) {
                AbstractMarkerItem old = markers.put(d.id, marker);
                // Two asynchronous loads for the same draft can both finish. The later pin wins
                // and the earlier one is taken off the map, so duplicates do not pile up.
                if (old != null && old != marker) {
                    old.remove();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Image-load callback for one draft. It keeps the draft and the animate flag until the bitmap
     * arrives, then creates the pin.
     */
    class ThumbnailTarget implements Target {
        private LocationFileBaseDraft draft;
        boolean animate;
        public ThumbnailTarget(LocationFileBaseDraft f, boolean _animate) {
            super();
            draft = f;
            animate = _animate;
        }

        @Override
        public boolean equals(Object o) {
            return super.equals(o);
        }

        /**
         * Hashes on the draft and the flag, while equals stays identity-based. Each target is
         * therefore a distinct entry in pendingTargets.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 17;
            result = prime * result + this.draft.hashCode();
            result = prime * result + (animate?1:0);
            return result;
        }

        /**
         * On failure the default pin image is used, with the video play icon centred on it for
         * videos.
         */
        @Override
        public void onBitmapFailed(Exception e, Drawable placeHolderDrawable) {
            BoltsUtil.excuteInBackground(new Callable<MarkerIconInfo>() {
                @Override
                public MarkerIconInfo call() throws Exception {
                    Bitmap bitmap = ((BitmapDrawable)mapView.getResources().getDrawable(R.mipmap.marker_position_thumb)).getBitmap();
                    if (draft.fileType == 2) {
                        Bitmap videoIcon = ((BitmapDrawable)mapView.getResources().getDrawable(cn.jzvd.R.drawable.src_video_play)).getBitmap();
                        bitmap = BitmapUtils.spliceBitmapCenter(bitmap, videoIcon);
                    }
                    MarkerIconInfo newIcon = new MarkerIconInfo(bitmap, 1, Color.RED);
                    return newIcon;
                }
            }, new Continuation<MarkerIconInfo, Object>() {
                @Override
                public Object then(Task<MarkerIconInfo> task) throws Exception {
                    MarkerIconInfo newIcon = task.getResult();
                    if(newIcon != null) {
                        createMarker(draft, newIcon, animate);
                    }
                    return null;
                }
            });
            // Drops the strong reference once the result is handed off. The icon work continues in
            // the background task.
            pendingTargets.remove(this);

        }

        /**
         * A loaded photo is rounded and framed inside the pin by composeMarkerIcon. A null bitmap
         * falls back to the same plain pin as onBitmapFailed.
         */
        @Override
        public void onBitmapLoaded(final Bitmap val, Picasso.LoadedFrom from) {
            BoltsUtil.excuteInBackground(new Callable<MarkerIconInfo>() {
                @Override
                public MarkerIconInfo call() throws Exception {
                    Bitmap bitmap;
                    Bitmap bitmap2;
                    MarkerIconInfo newIcon;
                    if (val != null) {
                        if (draft.fileType == 2) {
                            bitmap2 = ((BitmapDrawable)mapView.getResources().getDrawable(cn.jzvd.R.drawable.src_video_play)).getBitmap();
                            bitmap2 = BitmapUtils.spliceBitmapCenter(val, bitmap2);
                        } else {
                            bitmap2 = val;
                        }

                        bitmap = composeMarkerIcon(bitmap2, 1);
                        newIcon = new MarkerIconInfo(bitmap, 1, Color.RED);
                        return newIcon;
                    } else {
                        bitmap2 = ((BitmapDrawable)mapView.getResources().getDrawable(R.mipmap.marker_position_thumb)).getBitmap();
                        if (draft.fileType == 2) {
                            bitmap = ((BitmapDrawable)mapView.getResources().getDrawable(cn.jzvd.R.drawable.src_video_play)).getBitmap();
                            bitmap2 = BitmapUtils.spliceBitmapCenter(bitmap2, bitmap);
                        }
                        newIcon = new MarkerIconInfo(bitmap2, 1, Color.RED);
                        return newIcon;
                    }
                }
            }, new Continuation<MarkerIconInfo, Object>() {
                @Override
                public Object then(Task<MarkerIconInfo> task) throws Exception {
                    MarkerIconInfo newIcon = task.getResult();
                    if(newIcon != null) {
                        createMarker(draft, newIcon, animate);
                    }
                    return null;
                }
            });
            pendingTargets.remove(this);
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {
        }

    }
    /**
     * Keeps targets strongly reachable while a load is in flight, because Picasso holds Target
     * instances only weakly. Entries are added on the main thread and removed by the callbacks.
     */
    final Set<Target> pendingTargets = new HashSet<>();
    /**
     * Returns true only when a pin was attached synchronously. It returns false when no view is
     * attached and also on the thumbnail path, where the pin appears later through
     * ThumbnailTarget.
     */
    private boolean loadDraftThumbnail(final LocationFileBaseDraft d, boolean withAnimation) {
        BaseMapView view = mapView;
        if (view == null) {
            return false;
        }
        // The zoom is truncated. With a tile maximum of 19, zoom 19.4 becomes 19 and takes the
        // thumbnail path, while 18.7 becomes 18 and gets the cached icon.
        int zoomLevel = (int)view.getZoomLevel();
        if (zoomLevel >= 16 && zoomLevel == view.getTileMaxZoomLevel()) {
            drafts.put(d.id, d);
            String imageUrl;
            imageUrl = "";
            switch (d.fileType) {
                case 0:
                    if(!TextUtils.isEmpty(d.picturePath)) {
                        File f = new File(d.picturePath);
                        // A local picture file is used only if it exists and holds more than one
                        // byte. Otherwise the server copy is used when the draft has a picId.
                        if(f.exists() && f.length() > 1) {
                            imageUrl = d.picturePath;
                        } else if(d.picId > 0) {
                            imageUrl = HttpUrlUtil.getDownloadFileUrl(d.picId, (byte) 32);
                        }
                    }
                    break;
                case 2:
                    imageUrl = d.videoThumbnailPath;
                    break;
            }
            // Other file types, or a missing path, leave the URL empty, so nothing is loaded and
            // no pin appears.
            if(!TextUtils.isEmpty(imageUrl)) {
                final String url = imageUrl;
                // The target is created, registered and handed to the loader on the main thread.
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        final ThumbnailTarget target = new ThumbnailTarget(d, withAnimation);
                        pendingTargets.add(target);
                        ImageLoadUtil.loadBitmapExact(AppContext.getContext(), url, AppConfig.TITLE_WIDTH, AppConfig.TITLE_WIDTH, target, d.fileType == 2);
                    }
                });
            }
        } else if(createMarker(d, new MarkerIconInfo(PositionPictureMarkerCache.getMarkerIcon((d.fileType == 2) ? 3 : 1), 1), withAnimation)) {
            // Below maximum zoom the pin uses cached icon 3 for videos and 1 otherwise.
            return true;
        }
        return false;
    }
    /**
     * The second argument acts as a count: above 1 it draws a badge, showing "99+" above 99. Both
     * shown calls pass 1, so no badge is drawn.
     */
    private Bitmap composeMarkerIcon(Bitmap photo, int zoomLevel) {
        if (null != photo) {
            photo = BitmapHelper.roundCorners(photo, DensityUtils.dpToPx(3));
        }

        Bitmap marker = BitmapCache.getBitmap(R.mipmap.marker_position_thumb);

        // The cached pin bitmap is copied into a mutable ARGB_8888 bitmap so drawing does not
        // alter the cached one.
        marker = marker.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(marker);
        int w = marker.getWidth();
        int h = marker.getHeight();

        int margin = DensityUtils.dpToPxInt(3);
        // The photo square takes 38/120 of the pin height minus a 3dp margin. For a 120px pin and
        // a 9px margin, radius = 38 - 9 = 29, so the photo fills a 58px square centred on the
        // pin's midpoint.
        int radius = (int) (38f * h / 120f) - margin;
        int centerX = w / 2;
        int centerY = h / 2;

        Paint canvasPaint = new Paint();
        canvasPaint.setAntiAlias(true);
        canvas.drawBitmap(photo, new Rect(0, 0, photo.getWidth(), photo.getHeight())
                , new Rect(centerX - radius, centerY - radius,centerX + radius, centerY + radius), canvasPaint);
        if (zoomLevel > 1) {
            // Count badge at the top right corner of the photo
            String count = "";
            count = zoomLevel>99 ? "99+" : ("" + zoomLevel);

            ViewDrawUtils.drawTextAlignCenterWithRoundBackground(canvas, textPaint, count, centerX + radius, centerY - radius, 0xFFF46D20);
        }
        return marker;
    }

    /***
     *
     * @param view map view used to project the position
     * @param dest final position of the marker
     * @return animator dropping the pin from the top of the screen
     */
    private Animation createDropAnimation(final BaseMapView view, final LatLng dest) {
        // The destination is converted from GPS to the view's coordinate type before projecting,
        // so its screen x matches where the pin is drawn.
        Projection projection = view.getAMap().getProjection();
        Point currentPos = projection.toScreenLocation(GeoUtils.convertCoord(dest
                , CoordinateCorrectType.gps, view.getCorrectType(dest, CoordinateCorrectType.gps)));
        // Moving the point to screen row 0 and projecting back gives a start position straight
        // above the destination at the top edge.
        currentPos.y = 0;
        final LatLng startPos = view.getAMap().getProjection().fromScreenLocation(currentPos);
        final TranslateAnimation animation = new TranslateAnimation(startPos);
        animation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Maps 0 to 0, rises to 0.5 at input 0.5, then falls back to 0 at input 1. For
                // example, 0.25 gives 0.375 and 0.75 gives about 0.067.
                double result = 0.5;
                if (input <= 0.5f) {
                    result = (0.5 - 2.0 * (0.5 - input) * (0.5 - input));
                } else {
                    result = 0.5 - Math.sqrt((input - 0.5f) * (1.5f - input));
                }
                return (float) result;
            }
        });
        animation.setDuration(800);

        return animation;
    }

    /**
     * Holds the draft the pin was built for, separate from the marker's own tag.
     */
    private static class DraftInfoWindowListener implements MarkerClickListener {
        private LocationFileBaseDraft draft;
        public DraftInfoWindowListener(LocationFileBaseDraft draft) {
            super();
            this.draft = draft;
        }

        @Override
        public void onMarkerClick(Marker marker) {
            if(marker.getObject() != null) {
                // The info window opens only for a draft that has a server id, or whose local
                // picture file still exists.
                if(draft.locationFileBaseId > 0 || new File(draft.picturePath).exists()) {
                    marker.showInfoWindow();
                }
            }
        }
    }


    /**
     * Both setters leave the overlay unchanged and return null rather than this overlay.
     */
    @Override
    public MapOverlay setZIndex(int zIndex) {
        return null;
    }

    @Override
    public MapOverlay setVisible(boolean visible) {
        return null;
    }

    /**
     * Fixed z-order, passed to every pin created in createMarker.
     */
    @Override
    public int getZIndex() {
        return 64;
    }

}
