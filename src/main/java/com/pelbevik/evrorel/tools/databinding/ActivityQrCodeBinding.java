/*
 * Binds the QR code layout to typed references for its RelativeLayout root, a CameraX PreviewView,
 * a title bar and a ViewfinderView. inflate creates the tree and always passes it through bind.
 * bind looks up the three children in order and returns a binding only when all exist, otherwise
 * it throws naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.king.view.viewfinderview.ViewfinderView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityQrCodeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final ViewfinderView viewfinderView;

    /**
     * Private; only bind calls it, after all three views were found.
     */
    private ActivityQrCodeBinding(@NonNull RelativeLayout rootView, @NonNull PreviewView previewView,
            @NonNull TitleBar titleBar, @NonNull ViewfinderView viewfinderView) {
        this.rootView = rootView;
        this.previewView = previewView;
        this.titleBar = titleBar;
        this.viewfinderView = viewfinderView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached so the returned root is the layout itself; the parent gives only
        // layout parameters.
        View root = inflater.inflate(R.layout.activity_qr_code, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQrCodeBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        // id is updated before each search, so a break leaves the id that was not found.
        missingId: {
            id = R.id.previewView;
            PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.viewfinderView;
            ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
            if (viewfinderView == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here.
            return new ActivityQrCodeBinding((RelativeLayout) rootView, previewView, titleBar, viewfinderView);
        }
        // Example: if previewView is missing, the search stops at once and the message names the
        // previewView id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
