/*
 * Binds a camera layout whose RelativeLayout root contains the FrameLayout fl_zxing_container, the
 * only child this holder exposes. The inflate overloads build the layout and pass its root to
 * bind, which requires that child to exist.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class CameraBinding implements ViewBinding {
    @NonNull
    public final FrameLayout flZxingContainer;
    @NonNull
    private final RelativeLayout rootView;

    private CameraBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flZxingContainer) {
        this.rootView = rootView;
        this.flZxingContainer = flZxingContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters here. With attachToParent true it must be
        // non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraBinding bind(@NonNull View rootView) {
        String missingId;
        // With a single required child there is no running id variable. The lookup ID goes
        // straight to getResourceName when the child is missing.
        FrameLayout flZxingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_zxing_container);
        if (flZxingContainer == null) {
            missingId = rootView.getResources().getResourceName(R.id.fl_zxing_container);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a RelativeLayout, or this cast throws ClassCastException.
        return new CameraBinding((RelativeLayout) rootView, flZxingContainer);
    }
}
