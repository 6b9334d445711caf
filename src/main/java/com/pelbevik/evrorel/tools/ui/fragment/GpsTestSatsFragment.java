/*
 * Lists the satellites of a GNSS status in a grid with six cells per satellite: number, system
 * flag, SNR, elevation, azimuth and an E/A/U status string. onCreateView loads the flag drawables
 * and attaches an initially empty SatelliteAdapter. updateStatus swaps the adapter's list and the
 * tracked-satellite list, from the last saved status on the first resume and from
 * EventGnssStatusChanged while the fragment is user-visible. The adapter flattens the list so each
 * grid position maps to one satellite and one column.
 */
package com.pelbevik.evrorel.tools.ui.fragment;

import app.util.StringFormatUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.evrorel.bluetooth.entity.EventGnssStatusChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.DefaultTextView;
import com.pelbevik.evrorel.tools.utils.CustomGnssStatus;
import com.pelbevik.evrorel.tools.utils.GnssSatellite;
import com.pelbevik.evrorel.tools.utils.GnssType;
import com.pelbevik.evrorel.tools.utils.GpsTestUtil;
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GpsTestSatsFragment extends BaseFragment {

    /**
     * Each satellite takes COLUMN_COUNT consecutive cells in these column indices, so rows line up
     * only when the grid shows COLUMN_COUNT columns.
     */
    private static final int COLUMN_PRN = 0;
    private static final int COLUMN_FLAG = 1;
    private static final int COLUMN_SNR = 2;
    private static final int COLUMN_ELEVATION = 3;
    private static final int COLUMN_AZIMUTH = 4;
    private static final int COLUMN_STATUS = 5;
    private static final int COLUMN_COUNT = 6;

    private Drawable usaFlag;
    private Drawable russiaFlag;
    private Drawable japanFlag;
    private Drawable chinaFlag;
    private Drawable galileoFlag;

    private SatelliteAdapter satelliteAdapter;

    private View rootView;

    private CustomGnssStatus gnssStatus = null;

    /**
     * Replaced on each update; marks a satellite as used ('U') when the status type is not 1.
     */
    private ArrayList<Integer> trackedSatellites = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Resources res = getResources();
        rootView = inflater.inflate(R.layout.fragment_gps_test_sats, container, false);
        usaFlag = res.getDrawable(R.drawable.ic_flag_usa);
        russiaFlag = res.getDrawable(R.drawable.ic_flag_russia);
        japanFlag = res.getDrawable(R.drawable.ic_flag_japan);
        chinaFlag = res.getDrawable(R.drawable.ic_flag_china);
        galileoFlag = res.getDrawable(R.drawable.ic_flag_galileo);
        GridView satsGrid = (GridView) rootView.findViewById(R.id.sv_grid);
        // The adapter starts with no satellites, so the grid is empty until the first update.
        satsGrid.setAdapter(satelliteAdapter = new SatelliteAdapter(null));
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGnssStatusChanged eventGnssStatusChanged) {
        // Updates arriving while the fragment is not visible are skipped.
        if (isUserVisible()) {
            updateStatus(eventGnssStatusChanged.getCustomGnssStatus());
        }
    }

    private void updateStatus(@Nullable CustomGnssStatus status) {
        this.gnssStatus = status;
        List<GnssSatellite> list;
        // A null status leaves both lists empty, so the adapter never holds satellites while
        // gnssStatus is null.
        if(status!=null) {
            list = status.getSatellitesList();
            trackedSatellites = status.getTrackedSatellites();
        }else{
            trackedSatellites = new ArrayList<>();
            list = new ArrayList<>();
        }
        satelliteAdapter.setSatellites(list);
    }

    @Override
    protected void loadLastStatus() {
        super.loadLastStatus();
        updateStatus(LocateBroadcastUtil.getLastCustomGnssStatus());
    }

    private class SatelliteAdapter extends BaseAdapter {

        /**
         * The adapter's own list: setSatellites copies the given elements into it, so the caller's
         * list can change without affecting the grid.
         */
        private final List<GnssSatellite> satellites = new ArrayList<>();

        public SatelliteAdapter(List<GnssSatellite> satellites) {
            setSatellites(satellites);
        }

        public void setSatellites(List<GnssSatellite> satellites) {
            this.satellites.clear();
            if (satellites != null)
                this.satellites.addAll(satellites);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Six cells per satellite: 4 satellites give 24 positions.
            return satellites == null ? 0 : satellites.size() * COLUMN_COUNT;
        }

        @Override
        public GnssSatellite getItem(int position) {
            // Position 14 maps to satellite 14 / 6 = 2; the column is chosen in getView.
            return satellites == null || satellites.isEmpty() ? null : satellites.get(position / COLUMN_COUNT);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Position 14 gives column 14 % 6 = 2, the SNR cell.
            int column = position % COLUMN_COUNT;
            TextView v = null;
            ImageView v2img = null;
            // A recycled view is reused only if it is the right kind; an ImageView handed to a
            // text column is ignored and a new text view is made.
            if (convertView != null) {
                if (convertView instanceof ImageView)
                    v2img = (ImageView) convertView;
                else if (convertView instanceof TextView)
                    v = (TextView) convertView;
            }
            if (v == null)
                v = new DefaultTextView(getActivity());
            GnssSatellite sat = getItem(position);
            // If the list is empty a blank text cell is returned.
            if (sat == null)
                return v;
            String str = null;
            switch (column) {
                case COLUMN_PRN:
                    str = Integer.toString(sat.getRpn());
                    break;
                case COLUMN_FLAG:
                    // The flag column returns an ImageView instead of the text view.
                    if (v2img == null) {
                        v2img = new ImageView(getActivity());
                        v2img.setScaleType(ImageView.ScaleType.FIT_START);
                    }
                    GnssType type = sat.getSystem();
                    // If the satellite has no system set, it is derived from its number.
                    if (type == null) {
                        type = GpsTestUtil.getGnssType(sat.getRpn());
                    }
                    switch (type) {
                        case GPS:
                        case NAVSTAR:
                            v2img.setImageDrawable(usaFlag);
                            break;
                        case GLONASS:
                            v2img.setImageDrawable(russiaFlag);
                            break;
                        case QZSS:
                            v2img.setImageDrawable(japanFlag);
                            break;
                        case BEIDOU:
                            v2img.setImageDrawable(chinaFlag);
                            break;
                        case GALILEO:
                            v2img.setImageDrawable(galileoFlag);
                            break;
                        default:
                            break;
                    }
                    return v2img;
                case COLUMN_SNR:
                    // SNR, elevation and azimuth show blank when exactly 0.
                    str = (sat.getSnr() == 0 ? "" : StringUtils.getFormatDecimal(sat.getSnr(), 1));
                    break;
                case COLUMN_ELEVATION:
                    str = sat.getElevation() == 0 ? "" : getString(R.string.gps_elevation_column_value,
                            StringUtils.getFormatDecimal(sat.getElevation(), 1));
                    break;
                case COLUMN_AZIMUTH:
                    str = sat.getAzimuth() == 0 ? "" : getString(R.string.gps_azimuth_column_value,
                            StringUtils.getFormatDecimal(sat.getAzimuth(), 1));
                    break;
                case COLUMN_STATUS:
                    // Status is three fixed-width characters: E for ephemeris, A for almanac, U
                    // for used, each a space when absent.
                    char[] chars = new char[3];
                    chars[0] = sat.hasEphemeris() ? 'E' : ' ';
                    chars[1] = sat.hasAlmanac() ? 'A' : ' ';
                    // gnssStatus is non-null here, because the list has satellites only after a
                    // non-null status. Type 1 uses the satellite's own used-in-fix flag.
                    if(gnssStatus.getType() == 1){
                    	chars[2] = sat.isUsedInFix() ? 'U' : ' ';
                    }else{
                    	// The number is boxed to Integer, so contains compares by value.
                    	chars[2] = trackedSatellites.contains(sat.getRpn()) ? 'U' : ' ';
                    }
                    str = new String(chars);
                    break;
                default:
                    break;
            }
            v.setText(str);
            return v;
        }
    }

}
