/*
 * Wraps an inflated header_companion_search tree, whose root is a CompanionSearchHeader, in a
 * ViewBinding that exposes only that root. Both inflate overloads build the view and pass it to
 * bind, which does the cast and creates the instance.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.outing.CompanionSearchHeader;

public final class HeaderCompanionSearchBinding implements ViewBinding {
    @NonNull
    private final CompanionSearchHeader rootView;

    private HeaderCompanionSearchBinding(@NonNull CompanionSearchHeader rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public CompanionSearchHeader getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderCompanionSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderCompanionSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. A non-null parent only supplies layout params, and
        // attaching is done just below, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.header_companion_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderCompanionSearchBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class fails this cast with ClassCastException.
        return new HeaderCompanionSearchBinding((CompanionSearchHeader) rootView);
    }
}
