/*
 * Shows one list of tracks found near a latitude and longitude passed in the fragment's arguments.
 * onCreateView only inflates the page and keeps the list widget. onActivityCreated then builds a
 * nearby search condition from the arguments, gives it to the list and asks the list to load. A
 * main-thread handler also receives track deletion events.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.evrorel.domain.events.EventClaudTrackDelete;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.tracksearch.MyTrackSearchCondition;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.widget.TrackMyClaudListView;

import java.util.Collection;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapSearchListFragment extends BaseFragment {
    public static final String EXTRA_LAT = "extra_lat";
    public static final String EXTRA_LON = "extra_lon";
    private TrackMyClaudListView claudList;

    private Location location;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.track_search_page_view1, null);
        claudList = (TrackMyClaudListView) view.findViewById(R.id.lvClaud);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView so that the list widget already exists when the
        // condition is set and loaded.
        loadNearbyTracks();
    }

    private void refreshList() {
        claudList.loadData();
    }
    private void loadNearbyTracks() {
        // The condition must be set before refreshList, because loadData searches with whatever
        // condition the list holds at that moment.
        searchNearby();
        refreshList();
    }

    public void searchNearby() {
        location = new Location("gps");
        //  获取传入的经纬度，来进行周边搜索
        location.setLatitude(getArguments().getDouble(EXTRA_LAT, 0));
        // Needs fragment arguments to be present; a missing key falls back to 0.0, so a bundle
        // without coordinates searches around latitude 0, longitude 0.
        location.setLongitude(getArguments().getDouble(EXTRA_LON, 0));
        // Passes null as the track type, unlike TrackClaudActivity, which passes the type chosen
        // in its panel.
        MyTrackSearchCondition condition = MyTrackSearchCondition.createNearbySearchCondition(location, null);
        claudList.setSearchCondition(condition);
    }
    /** 云轨迹删除事件 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventClaudTrackDelete event) {
        Collection<Long> serverTrackids = event.serverTrackids;
        if (serverTrackids != null && !serverTrackids.isEmpty()) {
        }
    }

}
