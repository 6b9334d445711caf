/*
 * Wraps the root LinearLayout of the activity_beidou_track_import layout, which exposes no child
 * views by id, so getRoot is the binding's only accessor. inflate builds the view tree and passes
 * it to bind, which only checks the root for null and casts it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ActivityBeidouTrackImportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityBeidouTrackImportBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBeidouTrackImportBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        
        // The cast throws ClassCastException if the given root is not a LinearLayout. No child
        // lookup happens here, so any content under that root is accepted.
        return new ActivityBeidouTrackImportBinding((LinearLayout) rootView);
    }

    @NonNull
    public static ActivityBeidouTrackImportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBeidouTrackImportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_beidou_track_import, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
