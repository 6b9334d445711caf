/*
 * Shows interest points as clustered markers, loading them by id from the database asynchronously.
 * A generation counter lets only the newest load's result reach the map. Icons come from the
 * interest type of the point MaxIndexFinder picks, and a click posts an event for that single
 * point.
 */
package app.map.cluster.marker;

import android.graphics.Color;

import com.pelbevik.evrorel.domain.events.EventMapSeeInterestOrHisPoint;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.evrorel.map.marker.cluster.ClusterOverlay;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.path.MaxIndexFinder;
import com.evrorel.map.path.cluster.Cluster;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class InterestPointLayer extends ClusterOverlay<InterestPoint> {
    /**
     * Increased on each loadPoints call. A callback drops its result when the value it captured no
     * longer matches.
     */
    private volatile int loadGeneration;

    @Override
    protected MarkerIconInfo getIcon(Cluster<InterestPoint> cluster) {
        InterestPoint pointBase = MaxIndexFinder.findMaxIndex(cluster);
        // The icon comes from the chosen point's interest type, given the cluster size.
        return pointBase.interestType.generateMarkIconInfo(cluster.getSize());
    }

    @Override
    protected String getTitle(Cluster<InterestPoint> cluster) {
        return null;
    }

    @Override
    protected void onItemClick(Cluster<InterestPoint> cluster) {
        InterestPoint interestPoint = MaxIndexFinder.findMaxIndex(cluster);
         // Only points with a positive id post an event, as a one-element list at index 0.
         if (mapView != null && interestPoint.id > 0) {
            List<InterestPoint> list = new ArrayList<>();
            list.add(interestPoint);
            EventUtil.post(new EventMapSeeInterestOrHisPoint(0, list, 0,
                    (ArcgisMapView) mapView,"",false,0));
        }
    }

    @Override
    protected int getTextColor() {
        return Color.BLUE;
    }

    @Override
    protected String getSnippet(Cluster<InterestPoint> cluster) {
        return MaxIndexFinder.findMaxIndex(cluster).name;
    }

    /**
     * 按 id 集合异步加载兴趣点并显示，集合为空时清空
     */
    public void loadPoints(final HashSet<Long> pointIds) {
        // The counter also moves for an empty request, so an earlier pending query is dropped. For
        // example, load A gets 1, an empty call makes it 2, and A's callback sees 1 ≠ 2 and
        // returns.
        final int generation = ++loadGeneration;
        if (pointIds == null || pointIds.isEmpty()) {
            setItems(new LinkedList<InterestPoint>());
            return;
        }
        InterestPointDB.getInstace().getSelectedListAsync(pointIds, new TNotifyListener<List<InterestPoint>>(false) {
            @Override
            public void onSucceed(List<InterestPoint> result) {
                super.onSucceed(result);
                if (generation != loadGeneration) {
                    return;
                }
                // Items are cleared first, and the result is shown only while the layer is still
                // attached. A detached layer is left empty.
                setItems((List<InterestPoint>) null);
                if (mapView != null) {
                    setItems(result);
                }
            }
        });
    }
}
