/*
 * Binds the line type layout: a RelativeLayout root holding one required TextView, tvLabel.
 * inflate creates the view and attaches it if asked; bind finds tvLabel or throws, naming its id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * 地图线路类型自定义View对应的ViewBinding类
 */
public final class ViewMapLineTypeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvLabel;

    private ViewMapLineTypeBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMapLineTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the same as passing a null parent and false: no layout params come from a
        // container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMapLineTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout params; attaching is done by hand on the next
        // lines.
        View root = inflater.inflate(R.layout.view_map_line_type, parent, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent ends in a NullPointerException
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMapLineTypeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Only one id is checked, so if the error after the block is reached, it always names
            // tvLabel.
            id = R.id.tvLabel;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            // The root is cast, not looked up; a root that is not a RelativeLayout throws a
            // ClassCastException here.
            return new ViewMapLineTypeBinding((RelativeLayout) rootView, tvLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
