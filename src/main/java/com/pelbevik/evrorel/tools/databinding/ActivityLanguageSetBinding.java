/*
 * Wraps the activity_language_set layout, whose root is a LinearLayout holding one ListView, and
 * keeps both views as final fields. Both inflate overloads end in bind, and bind can also take a
 * root inflated elsewhere. The list is looked up once there, so reading lvLanguage later does no
 * view search.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityLanguageSetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ListView lvLanguage;

    private ActivityLanguageSetBinding(@NonNull LinearLayout rootView, @NonNull ListView lvLanguage) {
        this.rootView = rootView;
        this.lvLanguage = lvLanguage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLanguageSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater only so the root gets layout params that fit it; attaching is
     * always off at that point. The root is added by hand afterwards, so parent must be non-null
     * whenever attachToParent is true.
     */
    @NonNull
    public static ActivityLanguageSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_language_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLanguageSetBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its ID for the error message.
        int id;
        missingId: {
            id = R.id.lvLanguage;
            ListView lvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (lvLanguage == null) {
                break missingId;
            }

            // The cast demands a LinearLayout root; any other root type fails here with
            // ClassCastException rather than the NullPointerException below.
            return new ActivityLanguageSetBinding((LinearLayout) rootView, lvLanguage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
