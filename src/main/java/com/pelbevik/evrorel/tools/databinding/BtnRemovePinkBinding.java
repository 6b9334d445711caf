/*
 * Wraps a layout whose root view is itself the remove button, so the binding exposes that one
 * ShapeButton both as its root and as btnRemove. Callers either inflate the layout through an
 * inflate overload or pass an already inflated view to bind, which casts it and builds the holder.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class BtnRemovePinkBinding implements ViewBinding {
    @NonNull
    public final ShapeButton btnRemove;
    @NonNull
    private final ShapeButton rootView;

    private BtnRemovePinkBinding(@NonNull ShapeButton rootView, @NonNull ShapeButton btnRemove) {
        this.rootView = rootView;
        this.btnRemove = btnRemove;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ShapeButton getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BtnRemovePinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BtnRemovePinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.btn_remove_pink, parent, false);
        if (attachToParent) {
            // The layout is inflated with attachToRoot false, so it is added here instead. If
            // attachToParent is true and parent is null, this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BtnRemovePinkBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root and btnRemove are the same object. A root that is not a ShapeButton fails here
        // with ClassCastException.
        ShapeButton btnRemove = (ShapeButton) rootView;
        return new BtnRemovePinkBinding((ShapeButton) rootView, btnRemove);
    }
}
