/*
 * Shows the position pictures of one map tile as thumbnail markers, keyed by position id.
 * onMapReady splits the list with ListUtil.split and calls loadBitmaps once for each non-empty
 * chunk. loadBitmaps downloads the thumbnails synchronously through Picasso in a background task,
 * and its continuation then builds one marker per position. updateMarker and addMarker attach
 * markers to mapView and record them in the markers map; they hold lock while doing so, and
 * remove() holds it while clearing mapView. remove() cancels the tagged downloads, clears mapView
 * so that pending work stops early, and removes the markers in the background. A marker whose num
 * is above 1 opens a dialog when clicked, and any other marker shows its info window.
 */
package app.map.cluster;

import app.bitmap.BitmapHelper;
import app.config.AppConfig;
import app.util.BitmapCache;
import app.util.DensityUtils;
import app.util.ViewDrawUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import androidx.annotation.NonNull;

import bolts.Continuation;
import bolts.Task;

import cn.jzvd.R;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.pelbevik.android.entity.input.PositionFile;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.map.util.ScaleAnimationUtil;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.LocationPictureMoreDialog;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ListUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.overlay.TileCoord;
import com.evrorel.map.path.TileMath;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Shows the position pictures of one map tile as thumbnail markers.
 */
public class PositionPictureLargeMarkers extends BaseSpanLayer {
    /**
     * Maps a position id to its marker; updateMarker removes the previous marker for an id before
     * storing a new one.
     */
    private final HashMap<Long, AbstractMarkerItem> markers = new HashMap<>();
    /**
     * Held by addMarker, updateMarker and remove; the background clearing that remove() schedules
     * runs outside it.
     */
    private final Object lock = new Object();
    /**
     * Tile x, y and zoom level from which getSpan derives the geographic span.
     */
    private TileCoord mapPosition;
    private List<PositionFile> positions;
    private GeoSpan span;
    private int level;
    /**
     * White, anti-aliased text at 11 dp used by composeMarkerIcon to draw the count badge.
     */
    private Paint textPaint = new Paint();
    /**
     * Every Picasso request in loadBitmaps carries this tag, so remove() can cancel all of them
     * with one call.
     */
    private Object picassoTag = new Object();

    public PositionPictureLargeMarkers(List<PositionFile> positions, int level, TileCoord mapPosition) {
        super();
        this.positions = positions;
        this.level = level;
        this.mapPosition = mapPosition;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtils.dpToPxInt(11));
        textPaint.setAntiAlias(true);
    }


    @Override
    public GeoSpan getSpan() {
        // The span is computed from the tile on the first call and cached for later calls.
        if (span == null) {
            span = TileMath.tileToSpan(mapPosition.x, mapPosition.y, mapPosition.zoomLevel);
        }
        return span;
    }

    @Override
    public void remove() {
        synchronized (lock) {
            if (mapView != null) {
                // Cancelling is posted through mapView because the reference is cleared on the
                // next line.
                mapView.post(new Runnable() {
                    @Override
                    public void run() {
                        Picasso.get().cancelTag(picassoTag);
                    }
                });
            }
            // loadBitmaps and the click handler check mapView, so clearing it makes them stop
            // early.
            mapView = null;
            BoltsUtil.excuteInBackground(new Runnable() {
                @Override
                public void run() {
                    if (!markers.isEmpty()) {
                        for (Iterator<Map.Entry<Long, AbstractMarkerItem>> iterator = markers.entrySet()
                            .iterator(); iterator.hasNext(); ) {
                            Map.Entry<Long, AbstractMarkerItem> entry = iterator.next();
                            entry.getValue().remove();
                        }
                        markers.clear();
                    }
                }
            });
        }

    }

    @Override
    public int getSpanLevel() {
        return level;
    }

    @Override
    protected void onMapReady() {
        // Each non-empty chunk from ListUtil.split(positions, 2) gets its own loadBitmaps call and
        // therefore its own background task.
        if (mapView != null && positions != null) {
            LogUtil.e("PositionPictureLargeMarkers  all : " + positions.size() + "   " + positions.hashCode());
            List<List<PositionFile>> allList = ListUtil.split(positions, 2);
            if (allList != null) {
                for (List<PositionFile> position : allList) {
                    if (position == null || position.isEmpty()) {
                        continue;
                    }
                    loadBitmaps(position);
                    LogUtil.e("PositionPictureLargeMarkers  split : " + position.size() + "   " + positions.hashCode());
                }
            }
        }
    }

    private void loadBitmaps(final List<PositionFile> positions) {
        if (positions == null || positions.isEmpty()) return;
        BoltsUtil.excuteInBackground(new Callable<HashMap<Long, Bitmap>>() {
            @Override
            public HashMap<Long, Bitmap> call() throws Exception {
                HashMap<Long, Bitmap> allBitmap = new HashMap<>();
                // If remove() ran before this task started, an empty map is returned and no
                // downloads are made.
                if (mapView == null) {
                    return allBitmap;
                }
                for (PositionFile pictureObj : positions) {
                    Bitmap bitmap;
                    if (pictureObj.fileType == 2) {
                        // video: draw the play icon over the thumbnail
                        bitmap = Picasso.get().load(HttpUrlUtil.getDownloadFileUrl(pictureObj.picId(),
                            (byte) 32)).resize(AppConfig.TITLE_WIDTH,
                            AppConfig.TITLE_WIDTH).centerCrop().tag(picassoTag).get();
                        bitmap = BitmapUtils.spliceBitmapCenter(bitmap, ((BitmapDrawable) mapView.getResources()
                            .getDrawable(R.drawable.src_video_play)).getBitmap());
                        allBitmap.put(pictureObj.id, bitmap);
                    } else {
                        // Non-video pictures use the same request: the picture id with (byte) 32,
                        // center-cropped to a TITLE_WIDTH square and tagged. Picasso's get()
                        // blocks until the image is loaded, so downloads run one after another on
                        // this background thread.
                        bitmap = Picasso.get().load(HttpUrlUtil.getDownloadFileUrl(pictureObj.picId(), (byte) 32))
                            .resize(AppConfig.TITLE_WIDTH, AppConfig.TITLE_WIDTH).centerCrop().tag(picassoTag).get();
                        allBitmap.put(pictureObj.id, bitmap);
                    }
                }

                return allBitmap;
            }
        }, new Continuation<HashMap<Long, Bitmap>, Object>() {
            @Override
            public Object then(Task<HashMap<Long, Bitmap>> task) throws Exception {
                // If a download throws, the task faults and this result is null, so every position
                // in the chunk falls through to the fallback branches below.
                HashMap<Long, Bitmap> result = task.getResult();
                if (mapView == null) {
                    return null;
                }
                // Three cases: a downloaded bitmap becomes a composed icon; with no bitmap and num
                // above 1, updateMarker is called with a null image; otherwise the plain thumb
                // mipmap is shown at TITLE_WIDTH. For example, a single picture whose download
                // failed gets the placeholder marker.
                for (PositionFile position : positions) {
                    Bitmap bitmap = result == null ? null : result.get(position.id);
                    if (bitmap != null) {
                        updateMarker(position, composeMarkerIcon(bitmap, position.num));
                    } else if (position.num > 1) {
                        updateMarker(position, null);
                    } else {
                        addMarker(position, com.pelbevik.evrorel.tools.R.mipmap.marker_position_thumb,
                            AppConfig.TITLE_WIDTH);
                    }
                }
                return null;
            }
        });

    }

    private Bitmap composeMarkerIcon(@NonNull Bitmap bitmap, int num) {

        // The corners of the thumbnail are rounded with a 3 dp radius.
        bitmap = BitmapHelper.roundCorners(bitmap, DensityUtils.dpToPx(3));
        // A mutable ARGB_8888 copy is made because the canvas draws onto it, which keeps the
        // cached frame bitmap unchanged.
        Bitmap clusterIcon = BitmapCache.getBitmap(com.pelbevik.evrorel.tools.R.mipmap.marker_position_thumb)
            .copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(clusterIcon);
        int width = clusterIcon.getWidth();
        int height = clusterIcon.getHeight();
        // Half the side of the square that the thumbnail fills, measured from the frame's centre.
        // For example, a 120 px tall frame with 3 dp equal to 6 px gives 38 − 6 = 32, so the
        // thumbnail fills a 64×64 square centred on the frame.
        int halfWidth = (int) (height * 38f / 120) - DensityUtils.dpToPxInt(3);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
            new Rect(width / 2 - halfWidth, height / 2 - halfWidth, width / 2 + halfWidth, height
                / 2 + halfWidth), paint);
        if (num > 1) {
            // Counts above 99 are capped: num 150 shows "99+", and num 5 shows "5".
            String numText = num > 99 ? 99 + "+" : num + "";
            // The badge is centred on the top-right corner of the thumbnail square and drawn on an
            // orange rounded background.
            ViewDrawUtils.drawTextAlignCenterWithRoundBackground(canvas, textPaint, numText, width / 2 + halfWidth,
                height / 2 - halfWidth, 0xFFF46D20);
        }
        return clusterIcon;
    }


    private void addMarker(PositionFile position, int icon, int size) {
        synchronized (lock) {
            final PositionFile pictureObj = position;
            AbstractMarkerItem marker = new AbstractMarkerItem(new LatLng(position.latitude, position.longtitude,
                false), new MarkerIconInfo(icon, size, 1, Color.RED),
                "标题", "描述", getZIndex()) {
                @Override
                public MarkerClickListener createInfoAdapter() {
                    return new PositionPictureLargeMarkers.PositionMarkerClickHandler(pictureObj);
                }
            };
            marker.setAnchor(0.5F, 1F);
            marker.setVisible(true);
            marker.setClickable(false);
            // Grouped positions (num above 1) get no tag object; single positions carry their
            // PositionFile.
            marker.setTag(pictureObj.num > 1 ? null : pictureObj);
            // After remove() has cleared mapView, the new marker is neither attached to the map
            // nor tracked in markers.
            if (mapView != null) {
                marker.attachToMapView(mapView);
                ScaleAnimationUtil.playScaleAnimation(marker);
                markers.put(position.id, marker);
            }
        }
    }

    private void updateMarker(PositionFile position, Bitmap image) {
        synchronized (lock) {
            final PositionFile pictureObj = position;
            // The image is scaled to TITLE_WIDTH before it becomes the marker icon.
            image = BitmapUtils.resize(image, AppConfig.TITLE_WIDTH);
            // Removing the old marker for this id first means reloading a position replaces its
            // marker instead of adding a second one on top.
            AbstractMarkerItem tempMarker = markers.remove(position.id);
            if (tempMarker != null) {
                tempMarker.remove();
            }
            AbstractMarkerItem marker = new AbstractMarkerItem(new LatLng(position.latitude, position.longtitude,
                false), new MarkerIconInfo(image, 1, Color.RED),
                "标题", "描述", getZIndex()) {
                @Override
                public MarkerClickListener createInfoAdapter() {
                    return new PositionPictureLargeMarkers.PositionMarkerClickHandler(pictureObj);
                }
            };
            marker.setAnchor(0.5F, 1F);
            marker.setVisible(true);
            marker.setClickable(false);
            marker.setTag(pictureObj.num > 1 ? null : pictureObj);
            if (mapView != null) {
                marker.attachToMapView(mapView);
                ScaleAnimationUtil.playScaleAnimation(marker);
                markers.put(position.id, marker);
            }
        }
    }

    @Override
    public MapOverlay setZIndex(int zIndex) {
        return null;
    }

    @Override
    public MapOverlay setVisible(boolean visible) {
        return null;
    }

    @Override
    public int getZIndex() {
        // Uses the same z-index value as the one passed to each marker through getZIndex().
        return 63;
    }

    /**
     * One handler is created per marker and holds the position that marker was built for.
     */
    private class PositionMarkerClickHandler implements MarkerClickListener {

        private PositionFile pictureObj;

        public PositionMarkerClickHandler(PositionFile pictureObj) {
            this.pictureObj = pictureObj;
        }

        @Override
        public void onMarkerClick(Marker marker) {
            if (mapView == null) {
                return;
            }
            // A grouped marker opens the "more pictures" dialog with the current zoom cut down to
            // an int, so zoom 15.7 passes 15.
            if (pictureObj.num > 1) {
                int zoom = (int) mapView.getZoomLevel();
                new LocationPictureMoreDialog(BaseActivity.fromContext(mapView.getContext()),
                    pictureObj, zoom).show();
            } else if (marker.getObject() != null) {
                marker.showInfoWindow();
            }
        }
    }


}
