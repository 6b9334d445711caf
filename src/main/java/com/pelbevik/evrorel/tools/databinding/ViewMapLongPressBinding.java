/*
 * Collects the thirteen child views of the long-press layout into final public fields: three
 * ShapeButtons, a navigation TextView, two layout containers, six text fields and a
 * MinWeatherView. inflate creates the layout without attaching it unless asked, then calls bind.
 * bind resolves each id in the same order as the fields and throws on the first one not found, so
 * it never returns a partly filled binding. Callers read the fields after construction; nothing in
 * an instance changes after bind returns.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.weather.MinWeatherView;

/**
 * 地图长按某个位置，出现的信息自定义View的ViewBinding类
 */
public final class ViewMapLongPressBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ShapeButton btnAddInterestPoint;

    /**
     * It is declared as TextView, unlike the other btn fields, which are ShapeButton; bind casts
     * the found view to TextView.
     */
    @NonNull
    public final TextView btnNavigation;

    @NonNull
    public final ShapeButton btnSearchPeripheralTrack;

    @NonNull
    public final ShapeButton btnSharePosition;

    @NonNull
    public final LinearLayout llSearch;

    /**
     * This is a RelativeLayout child, held separately from rootView, which is also a
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rlPositionInfo;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvContourInfo;

    @NonNull
    public final TextView tvLatLonAltitudeDistance;

    @NonNull
    public final TextView tvPosition;

    @NonNull
    public final TextView tvSunriseSunset;

    @NonNull
    public final TextView tvTrackNetWorkInfo;

    /**
     * bind casts the view at this id to MinWeatherView, so the layout must place that class here.
     */
    @NonNull
    public final MinWeatherView wvWeather;

    /**
     * The parameters come in the same order that bind passes them; swapping two arguments of the
     * same type, such as tvAddress and tvPosition, would still compile but fill the wrong fields.
     */
    private ViewMapLongPressBinding(@NonNull RelativeLayout rootView,
            @NonNull ShapeButton btnAddInterestPoint, @NonNull TextView btnNavigation,
            @NonNull ShapeButton btnSearchPeripheralTrack, @NonNull ShapeButton btnSharePosition,
            @NonNull LinearLayout llSearch, @NonNull RelativeLayout rlPositionInfo,
            @NonNull TextView tvAddress, @NonNull TextView tvContourInfo,
            @NonNull TextView tvLatLonAltitudeDistance, @NonNull TextView tvPosition,
            @NonNull TextView tvSunriseSunset, @NonNull TextView tvTrackNetWorkInfo,
            @NonNull MinWeatherView wvWeather) {
        this.rootView = rootView;
        this.btnAddInterestPoint = btnAddInterestPoint;
        this.btnNavigation = btnNavigation;
        this.btnSearchPeripheralTrack = btnSearchPeripheralTrack;
        this.btnSharePosition = btnSharePosition;
        this.llSearch = llSearch;
        this.rlPositionInfo = rlPositionInfo;
        this.tvAddress = tvAddress;
        this.tvContourInfo = tvContourInfo;
        this.tvLatLonAltitudeDistance = tvLatLonAltitudeDistance;
        this.tvPosition = tvPosition;
        this.tvSunriseSunset = tvSunriseSunset;
        this.tvTrackNetWorkInfo = tvTrackNetWorkInfo;
        this.wvWeather = wvWeather;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMapLongPressBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the same as passing a null parent and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMapLongPressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the new layout root; parent, if any, only supplies
        // layout params.
        View root = inflater.inflate(R.layout.view_map_long_press, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMapLongPressBinding bind(@NonNull View rootView) {
        // id always holds the current lookup's id, so the message after the block names the
        // failing view.
        int id;
        missingId: {
            // The lookups run in field order; for example, if both tvAddress and wvWeather are
            // missing, only tvAddress is reported, because the block exits at its check.
            id = R.id.btnAddInterestPoint;
            ShapeButton btnAddInterestPoint = ViewBindings.findChildViewById(rootView, id);
            if (btnAddInterestPoint == null) {
                break missingId;
            }

            id = R.id.btnNavigation;
            TextView btnNavigation = ViewBindings.findChildViewById(rootView, id);
            if (btnNavigation == null) {
                break missingId;
            }

            id = R.id.btnSearchPeripheralTrack;
            ShapeButton btnSearchPeripheralTrack = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchPeripheralTrack == null) {
                break missingId;
            }

            id = R.id.btnSharePosition;
            ShapeButton btnSharePosition = ViewBindings.findChildViewById(rootView, id);
            if (btnSharePosition == null) {
                break missingId;
            }

            id = R.id.llSearch;
            LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.rlPositionInfo;
            RelativeLayout rlPositionInfo = ViewBindings.findChildViewById(rootView, id);
            if (rlPositionInfo == null) {
                break missingId;
            }

            id = R.id.tvAddress;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tvContourInfo;
            TextView tvContourInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvContourInfo == null) {
                break missingId;
            }

            id = R.id.tvLatLonAltitudeDistance;
            TextView tvLatLonAltitudeDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvLatLonAltitudeDistance == null) {
                break missingId;
            }

            id = R.id.tvPosition;
            TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
            if (tvPosition == null) {
                break missingId;
            }

            id = R.id.tvSunriseSunset;
            TextView tvSunriseSunset = ViewBindings.findChildViewById(rootView, id);
            if (tvSunriseSunset == null) {
                break missingId;
            }

            id = R.id.tvTrackNetWorkInfo;
            TextView tvTrackNetWorkInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvTrackNetWorkInfo == null) {
                break missingId;
            }

            id = R.id.wvWeather;
            MinWeatherView wvWeather = ViewBindings.findChildViewById(rootView, id);
            if (wvWeather == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all thirteen lookups succeed; another
            // root type throws a ClassCastException here.
            return new ViewMapLongPressBinding((RelativeLayout) rootView, btnAddInterestPoint,
                                               btnNavigation, btnSearchPeripheralTrack,
                                               btnSharePosition, llSearch, rlPositionInfo,
                                               tvAddress, tvContourInfo, tvLatLonAltitudeDistance,
                                               tvPosition, tvSunriseSunset, tvTrackNetWorkInfo,
                                               wvWeather);
        }
        // The failing id is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
