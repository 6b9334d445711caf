/*
 * Cluster overlay for mileposts whose icon is a number badge for the milepost that MaxIndexFinder
 * picks from the cluster. Its markers have no title or snippet and ignore clicks.
 */
package app.map.cluster;

import com.pelbevik.evrorel.tools.business.models.Milepost;
import com.pelbevik.evrorel.tools.drawable.shape.NumberBadgeDrawable;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.evrorel.map.marker.cluster.ClusterOverlay;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.path.MaxIndexFinder;
import com.evrorel.map.path.cluster.Cluster;

public class MilepostMarkerProvider extends ClusterOverlay<Milepost> {
    public MilepostMarkerProvider(){
        super(0.5f,0.5f);
    }
    @Override
    protected MarkerIconInfo getIcon(Cluster<Milepost> cluster) {
        Milepost maxIndex = MaxIndexFinder.findMaxIndex(cluster);
        // Integer division shows whole thousands: milepostNum 12345 gives 12, and 999 gives 0.
        NumberBadgeDrawable numberBadgeDrawable = new NumberBadgeDrawable(maxIndex.milepostNum/1000);
        return new MarkerIconInfo(BitmapUtils.getFromDrawable(numberBadgeDrawable),0);
    }

    @Override
    protected String getTitle(Cluster<Milepost> cluster) {
        return null;
    }

    @Override
    protected String getSnippet(Cluster<Milepost> cluster) {
        return null;
    }

    @Override
    protected void onItemClick(Cluster<Milepost> cluster) {

    }
}
