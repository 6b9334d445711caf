/*
 * Draws satellites in a GnssStatusView. The view is looked up in onActivityCreated and fed the
 * last saved satellite list on the first resume, then each event's list while the fragment is
 * user-visible. A null list is ignored and keeps the current drawing; with no saved status an
 * empty list is set.
 */
package com.pelbevik.evrorel.tools.ui.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.evrorel.bluetooth.entity.EventGnssStatusChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.GnssStatusView;
import com.pelbevik.evrorel.tools.utils.CustomGnssStatus;
import com.pelbevik.evrorel.tools.utils.GnssSatellite;
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**放置卫星的Fragment
 */
public class GpsTestStatusFragment extends BaseFragment {

    private View rootView;
    private GnssStatusView statusView;

    private void updateSatellites(@Nullable ArrayList<GnssSatellite> satellites) {
        if (satellites != null)
            statusView.setSatelliteList(satellites);
    }

    @Override
    protected void loadLastStatus() {
        super.loadLastStatus();
        CustomGnssStatus status = LocateBroadcastUtil.getLastCustomGnssStatus();
        updateSatellites(status != null ? status.getSatellitesList() : new ArrayList<GnssSatellite>());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Assigned before super.onActivityCreated, so statusView exists before the base runs
        // queued tasks and registers for events.
        statusView = (GnssStatusView) rootView.findViewById(R.id.GnssStatusView);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gps_status, container, false);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGnssStatusChanged eventGnssStatusChanged) {
        if (isUserVisible()) {
            // Events are dropped while the fragment is not visible; the drawing stays as it was
            // until the next event arrives while it is visible.
            updateSatellites(eventGnssStatusChanged.getSatellites());
        }
    }


}
