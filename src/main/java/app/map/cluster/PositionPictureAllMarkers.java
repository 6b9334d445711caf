/*
 * Draws every position in the list as one point of a single AMap multi-point overlay and, when one
 * of those points is clicked, shows one pop-up marker with its info window at that position.
 * onMapReady chains Bolts tasks that alternate between a background executor and the UI thread:
 * fetch the shared icon, create the overlay, build the items, then hand them to the overlay. Each
 * continuation checks mapView, so calling remove() part-way through stops the rest of the chain.
 * The click listener is registered in onMapReady and unregistered in remove(). The pop-up marker
 * is created on the first click and moved on later clicks.
 */
package app.map.cluster;

import app.util.GeoUtils;

import android.graphics.Bitmap;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.pelbevik.android.entity.input.PositionFile;
import com.pelbevik.evrorel.map.util.PositionPictureMarkerCache;
import com.pelbevik.evrorel.map.util.ScaleAnimationUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class PositionPictureAllMarkers extends MapOverlay {

    /**
     * Set as the customer id of every item this class creates, so the click listener reacts only
     * to points from this overlay.
     */
    public static final String CUSTOMER_ID = "PositionPictureAllMarkers";

    /**
     * Created on the UI thread in the second step of onMapReady and read in the last step; it is
     * null before then and after remove().
     */
    private MultiPointOverlay overlay;
    /**
     * Single pop-up marker shared by all clicks; it stays null until the first matching point is
     * clicked.
     */
    private AbstractMarkerItem marker;
    /**
     * Holds the caller's list by reference, so removePosition changes the same list the caller
     * passed in.
     */
    private final List<PositionFile> positions;

    public PositionPictureAllMarkers(List<PositionFile> list) {
        positions = list;
    }

    public List<PositionFile> getPositions() {
        return positions;
    }

    @Override
    public MapOverlay setVisible(boolean visible) {
        return null;
    }

    @Override
    public void remove() {
        // Once mapView is set to null at the end, any onMapReady continuations still pending
        // return early instead of touching the map.
        if (overlay != null) {
            overlay.remove();
            overlay = null;
        }
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        if (mapView != null) {
            mapView.removeMultiPointClickListener(clickListener);
        }
        mapView = null;
    }

    @Override
    public int getZIndex() {
        return 63;
    }

    @Override
    public MapOverlay setZIndex(int zIndex) {
        return null;
    }

    @Override
    protected void onMapReady() {
        // There is nothing to draw without a map or positions, so neither the overlay nor the
        // click listener is set up.
        if (mapView==null ||  positions ==null || positions.isEmpty()){
            return;
        }
        // Four steps: build the icon in the background, create the overlay on Task.UI_THREAD_EXECUTOR, build
        // the items in the background, then hand them to the overlay on Task.UI_THREAD_EXECUTOR.
        Task.call(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // Icon type 0 is used for every point because the overlay takes one icon for all
                // of its items.
                Bitmap bitmap = PositionPictureMarkerCache.getMarkerIcon(0);
                return bitmap;
            }
        },BoltsUtil.ExecutorBackgroundLocal).continueWith(new Continuation<Bitmap, Object>() {
            @Override
            public Object then(Task<Bitmap> task) throws Exception {
                // remove() may have run while the bitmap was loading; in that case no overlay is
                // created and overlay stays null.
                if (mapView==null){
                    return null;
                }
                BitmapDescriptor descriptor =  BitmapDescriptorFactory.fromBitmap(task.getResult());
                MultiPointOverlayOptions options = new MultiPointOverlayOptions();
                options.icon(descriptor);
                // Anchor (0.5, 1) places the bottom centre of the icon on the coordinate.
                options.anchor(0.5F,1F);
                overlay = mapView.getAMap().addMultiPointOverlay(options);
                return null;
            }
        },Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Object, List<MultiPointItem>>() {
            @Override
            public List<MultiPointItem> then(Task<Object> task) throws Exception {
                if (mapView==null){
                    return null;
                }
                List<MultiPointItem> items = new ArrayList<MultiPointItem>();
                for (PositionFile position : positions){
                    LatLng latLng = position.latLng();
                    // The correction type is looked up for each point, and the stored GPS
                    // coordinate is converted to that type before it replaces the item's initial
                    // position.
                    CoordinateCorrectType correctType = mapView.getCorrectType(latLng, CoordinateCorrectType.gps);
                    MultiPointItem item =new MultiPointItem(latLng);
                    item.setCustomerId(CUSTOMER_ID);
                    item.setLatLng(GeoUtils.convertCoord(latLng,CoordinateCorrectType.gps,correctType));
                    // The PositionFile is stored on the item so the click listener can cast it
                    // back.
                    item.setObject(position);
                    items.add(item);
                }
                return items;
            }
        },BoltsUtil.ExecutorBackgroundLocal).continueWith(new Continuation<List<MultiPointItem>, Object>() {
            @Override
            public Object then(Task<List<MultiPointItem>> task) throws Exception {
                final List<MultiPointItem> result = task.getResult();
                // The result is null when the previous step stopped because mapView was cleared,
                // and overlay is null when the second step stopped the same way.
                if (result!=null&& !result.isEmpty()){
                    if (overlay!=null){
                        overlay.setItems(result);
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
        // Registered right away, before the asynchronous chain has created the overlay.
        mapView.addMultiPointClickListener(clickListener);
    }

    public void removePosition(PositionFile positionFile){
        if (positions==null || positions.isEmpty()){
            return;
        }
        // Only the first entry with a matching id is removed, and the method returns immediately
        // so the iterator is not advanced after the list has changed. Items already given to the
        // overlay are not touched.
        for (Iterator<PositionFile>iterator=positions.iterator(); iterator.hasNext();){
            PositionFile file=iterator.next();
            if (file.id == positionFile.id){
                positions.remove(file);
                return;
            }
        }
    }

    private AMap.OnMultiPointClickListener clickListener = new AMap.OnMultiPointClickListener() {
        @Override
        public boolean onPointClick(MultiPointItem multiPointItem) {
            // Points from other overlays, or points with no customer id, are ignored.
            if (multiPointItem.getCustomerId()!=null && multiPointItem.getCustomerId().equals(CUSTOMER_ID)){
                PositionFile file= (PositionFile) multiPointItem.getObject();
                if (marker==null) {
                    // The pop-up uses the clicked file's own iconType, while the overlay uses icon
                    // 0 for all points.
                    marker = new AbstractMarkerItem(file.latLng(),
                            new MarkerIconInfo(PositionPictureMarkerCache.getMarkerIcon(file.iconType), 1),
                            "标题", "描述", 63) {
                        @Override
                        public MarkerClickListener createInfoAdapter() {
                            return new MarkerClickListener() {
                                @Override
                                public void onMarkerClick(Marker marker) {
                                    // This parameter shadows the marker field and refers to the
                                    // AMap marker that was clicked.
                                    marker.showInfoWindow();
                                }
                            };
                        }
                    };

                    marker.setAnchor(0.5F, 1F);
                    marker.setVisible(true);
                    marker.setClickable(false);
                    marker.setTag(multiPointItem.getObject());
                    // If mapView was cleared, the marker is still built and kept in the field but
                    // is not attached to any map.
                    if (mapView!=null) {
                        marker.attachToMapView(mapView);
                        ScaleAnimationUtil.playScaleAnimation(marker);
                        if (marker.getMarker()!=null) {
                            marker.getMarker().showInfoWindow();
                        }
                    }
                }else{
                    // Later clicks reuse the marker by moving it and replacing its tag, so there
                    // is never more than one pop-up.
                    marker.setPosition( file.latLng());
                    marker.setTag(multiPointItem.getObject());
                    if (marker.getMarker()!=null) {
                        marker.getMarker().showInfoWindow();
                    }
                }

            }
            return false;
        }
    };

}
