/*
 * Holds the views of the activity_lat_lon_format layout: a ScrollView root, two RadioGroups and
 * six RadioButtons, each kept as a final field after a single lookup. inflate builds the layout
 * and hands it to bind. bind resolves the eight views in a fixed order and either returns a full
 * binding or throws, so a caller never gets a binding with a null field. getRoot returns the same
 * ScrollView that bind received.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityLatLonFormatBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final RadioButton rbBaidu;
    @NonNull
    public final RadioButton rbDegree;
    @NonNull
    public final RadioButton rbDegreeBranch;
    @NonNull
    public final RadioButton rbDegreeBranchSeconds;
    @NonNull
    public final RadioButton rbGcj;
    @NonNull
    public final RadioButton rbWgs84;
    @NonNull
    public final RadioGroup rgDegreeBranchSeconds;
    @NonNull
    public final RadioGroup rgLatLngSystem;

    private ActivityLatLonFormatBinding(@NonNull ScrollView rootView, @NonNull RadioButton rbBaidu,
            @NonNull RadioButton rbDegree, @NonNull RadioButton rbDegreeBranch,
            @NonNull RadioButton rbDegreeBranchSeconds, @NonNull RadioButton rbGcj,
            @NonNull RadioButton rbWgs84, @NonNull RadioGroup rgDegreeBranchSeconds,
            @NonNull RadioGroup rgLatLngSystem) {
        this.rootView = rootView;
        this.rbBaidu = rbBaidu;
        this.rbDegree = rbDegree;
        this.rbDegreeBranch = rbDegreeBranch;
        this.rbDegreeBranchSeconds = rbDegreeBranchSeconds;
        this.rbGcj = rbGcj;
        this.rbWgs84 = rbWgs84;
        this.rgDegreeBranchSeconds = rgDegreeBranchSeconds;
        this.rgLatLngSystem = rgLatLngSystem;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attach, so the root gets no layout params from
     * a parent.
     */
    @NonNull
    public static ActivityLatLonFormatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, the
     * addView call throws NullPointerException.
     */
    @NonNull
    public static ActivityLatLonFormatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_lat_lon_format, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Views are found in the order of the constructor arguments, and id always holds the id being
     * searched at the moment of a break. For example, if both rbDegree and rbGcj are absent, the
     * search stops at rbDegree and only that name reaches the message.
     */
    @NonNull
    public static ActivityLatLonFormatBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its ID for the error message.
        int id;
        missingId: {
            id = R.id.rbBaidu;
            RadioButton rbBaidu = ViewBindings.findChildViewById(rootView, id);
            if (rbBaidu == null) {
                break missingId;
            }

            id = R.id.rbDegree;
            RadioButton rbDegree = ViewBindings.findChildViewById(rootView, id);
            if (rbDegree == null) {
                break missingId;
            }

            id = R.id.rbDegreeBranch;
            RadioButton rbDegreeBranch = ViewBindings.findChildViewById(rootView, id);
            if (rbDegreeBranch == null) {
                break missingId;
            }

            id = R.id.rbDegreeBranchSeconds;
            RadioButton rbDegreeBranchSeconds = ViewBindings.findChildViewById(rootView, id);
            if (rbDegreeBranchSeconds == null) {
                break missingId;
            }

            id = R.id.rbGcj;
            RadioButton rbGcj = ViewBindings.findChildViewById(rootView, id);
            if (rbGcj == null) {
                break missingId;
            }

            id = R.id.rbWgs84;
            RadioButton rbWgs84 = ViewBindings.findChildViewById(rootView, id);
            if (rbWgs84 == null) {
                break missingId;
            }

            id = R.id.rgDegreeBranchSeconds;
            RadioGroup rgDegreeBranchSeconds = ViewBindings.findChildViewById(rootView, id);
            if (rgDegreeBranchSeconds == null) {
                break missingId;
            }

            id = R.id.rgLatLngSystem;
            RadioGroup rgLatLngSystem = ViewBindings.findChildViewById(rootView, id);
            if (rgLatLngSystem == null) {
                break missingId;
            }

            // rootView must be a ScrollView for this cast; the eight found views are passed in
            // field order.
            return new ActivityLatLonFormatBinding((ScrollView) rootView, rbBaidu, rbDegree,
                    rbDegreeBranch, rbDegreeBranchSeconds, rbGcj, rbWgs84, rgDegreeBranchSeconds,
                    rgLatLngSystem);
        }
        // getResourceName maps the numeric id back to its resource name, in the form
        // package:id/entry, so the message names the missing view rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
