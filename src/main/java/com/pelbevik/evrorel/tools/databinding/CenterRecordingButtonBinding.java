/*
 * Gathers the three views of a center recording button: an abnormal-state image, a GifImageView
 * icon and a text label. The layout is inflated directly into a required parent, which then serves
 * as the binding root. bind checks the children in the order abnormalView, iconView, textView and
 * reports the first one missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.map.SportRecordAbnormalImageView;

import pl.droidsonroids.gif.GifImageView;

public final class CenterRecordingButtonBinding implements ViewBinding {
    @NonNull
    public final SportRecordAbnormalImageView abnormalView;
    @NonNull
    public final GifImageView iconView;
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView textView;

    private CenterRecordingButtonBinding(@NonNull View rootView, @NonNull SportRecordAbnormalImageView abnormalView, @NonNull GifImageView iconView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.abnormalView = abnormalView;
        this.iconView = iconView;
        this.textView = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CenterRecordingButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected up front because it must receive the merged views and also
        // become the root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the layout's views to parent. The returned view is ignored, and parent is
        // searched instead.
        inflater.inflate(R.layout.center_recording_button, parent);
        return bind(parent);
    }

    @NonNull
    public static CenterRecordingButtonBinding bind(@NonNull View rootView) {
        // id moves forward before each lookup. So if abnormalView and iconView are found but
        // textView is not, the exception names textView.
        int id = R.id.abnormalView;
        SportRecordAbnormalImageView abnormalView = (SportRecordAbnormalImageView) ViewBindings.findChildViewById(rootView, R.id.abnormalView);
        if (abnormalView != null) {
            id = R.id.iconView;
            GifImageView iconView = (GifImageView) ViewBindings.findChildViewById(rootView, R.id.iconView);
            if (iconView != null) {
                id = R.id.textView;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView);
                if (textView != null) {
                    // rootView is stored uncast, so any View holding the three children can be
                    // bound directly.
                    return new CenterRecordingButtonBinding(rootView, abnormalView, iconView, textView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
