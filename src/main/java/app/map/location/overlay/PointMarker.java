/*
 * Shows the current recorded point as a marker whose icon depends on the point's attachment type
 * (picture, sound, video or other), then recenters the map on it. setPoint stores the data, moves
 * the marker, picks the icon and replays a 600 ms scale animation. The overloads for TrackPoint
 * and SportPoint feed their fields into the same path.
 */
package app.map.location.overlay;

import app.util.DensityUtils;
import app.config.AppConfig;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.util.ScaleAnimationUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SportPoint;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;

public class PointMarker extends AbstractMarkerItem {

    private String name;
    private LatLng position2;
    private PointAttachType attachType;

    public PointMarker() {
        super(null, null, "", "", 63, 0.5f, 0.8375f);
    }

    public void setPoint(String name, LatLng position, PointAttachType type) {
        this.name = name;
        // position2 is overwritten even with null, which stops later recentering. The marker
        // position itself is only changed for a non-null value, so the old location stays.
        this.position2 = position;
        this.attachType = type;
        if (position != null) {
            setPosition(position);
        }
        updateIcon();

        // Any running animation is cleared before the new scale animation starts.
        clearAnimations();
        ScaleAnimationUtil.playScaleAnimation(this, 600L);
    }

    @Override
    public void bringToFront() {
        // The underlying map marker may not exist yet, so nothing happens until it does.
        if (marker != null) {
            marker.setToTop();
        }
    }

    public void updateIcon() {
        // With no attachment type, neither the icon nor the map centre changes.
        if (attachType != null) {

            int cur_dadian_text;

            if (attachType == PointAttachType.PICTURE) {
                cur_dadian_text = R.drawable.point_cur_dadian_pic_focus;
            } else if (attachType == PointAttachType.SOUND) {
                cur_dadian_text = R.drawable.point_cur_dadian_sound_focus;
            } else if (attachType == PointAttachType.VIDEO) {
                cur_dadian_text = R.drawable.point_cur_dadian_video_focus;
            } else {
                cur_dadian_text = R.drawable.point_cur_dadian_text_focus;
            }
            MarkerIconInfo break_iconInfo =
                    new MarkerIconInfo(cur_dadian_text,
                            AppConfig.ICON_SIZE_SMALL + DensityUtils.dpToPxInt(18f),
                            0);
            setIconInfo(break_iconInfo);
            // Recentering needs both a stored position and an attached map view. Every icon update
            // therefore pans the map to the point.
            if (position2 != null && mapView != null) {
                mapView.moveToLatLng(position2);
            }
        }
    }

    public void setPoint(TrackPoint point) {
        setPoint(point.name, point.getLatLng(), point.attachType);
    }

    public void setPoint(SportPoint point) {
        setPoint(point.name, point.getLatLng(), point.attachType);
    }


    @Override
    public MarkerClickListener createInfoAdapter() {
        return null;
    }
}
