/*
 * Holds typed references to the four views of the GPS status layout, found by id under one root
 * view. A caller either uses inflate, which puts the layout's views straight into a given parent
 * and binds against that parent, or calls bind on a view that already contains them. bind checks
 * the ids in a fixed order and throws on the first one it cannot find, so a binding exists only
 * when all four views were found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * 地图GPS状态自定义View的ViewBinding类
 */
public final class ViewMapGpsStatusBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivBluetoothLocation;

    @NonNull
    public final ImageView ivGpsState;

    @NonNull
    public final LinearLayout rlGpsState;

    @NonNull
    public final TextView tvSatellitesNum;

    private ViewMapGpsStatusBinding(@NonNull View rootView, @NonNull ImageView ivBluetoothLocation,
            @NonNull ImageView ivGpsState, @NonNull LinearLayout rlGpsState,
            @NonNull TextView tvSatellitesNum) {
        this.rootView = rootView;
        this.ivBluetoothLocation = ivBluetoothLocation;
        this.ivGpsState = ivGpsState;
        this.rlGpsState = rlGpsState;
        this.tvSatellitesNum = tvSatellitesNum;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMapGpsStatusBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // This check runs despite the annotation: a null parent is rejected before anything is
        // inflated, with a NullPointerException whose message is "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument call attaches the inflated views to parent, so the lookups in bind
        // search inside parent.
        inflater.inflate(R.layout.view_map_gps_status, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewMapGpsStatusBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.ivBluetoothLocation;
            ImageView ivBluetoothLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivBluetoothLocation == null) {
                break missingId;
            }

            id = R.id.ivGpsState;
            ImageView ivGpsState = ViewBindings.findChildViewById(rootView, id);
            if (ivGpsState == null) {
                break missingId;
            }

            id = R.id.rlGpsState;
            LinearLayout rlGpsState = ViewBindings.findChildViewById(rootView, id);
            if (rlGpsState == null) {
                break missingId;
            }

            id = R.id.tvSatellitesNum;
            TextView tvSatellitesNum = ViewBindings.findChildViewById(rootView, id);
            if (tvSatellitesNum == null) {
                break missingId;
            }

            return new ViewMapGpsStatusBinding(rootView, ivBluetoothLocation, ivGpsState,
                                               rlGpsState, tvSatellitesNum);
        }
        // For example, if ivGpsState is absent, id is still R.id.ivGpsState and the message ends
        // with its resource name, in the form package:id/ivGpsState.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
