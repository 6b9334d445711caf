/*
 * Binds layout_tabouting_theme, whose LinearLayout root must contain one RecyclerView, to a final
 * field. inflate builds the tree and hands the root to bind. bind either finds the RecyclerView by
 * ID and builds the binding, or throws a NullPointerException naming that ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class LayoutTaboutingThemeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvThemeOutingList;

    private LayoutTaboutingThemeBinding(@NonNull LinearLayout rootView,
                                        @NonNull RecyclerView rvThemeOutingList) {
        this.rootView = rootView;
        this.rvThemeOutingList = rvThemeOutingList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTaboutingThemeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout attributes produce no LayoutParams until
        // it is placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTaboutingThemeBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the check below, so bind always receives the inflated root rather
        // than the parent.
        View root = inflater.inflate(R.layout.layout_tabouting_theme, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTaboutingThemeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single lookup, id can only ever name rvThemeOutingList when the error path is
            // taken.
            id = R.id.rvThemeOutingList;
            RecyclerView rvThemeOutingList = ViewBindings.findChildViewById(rootView, id);
            if (rvThemeOutingList == null) {
                break missingId;
            }

            // The root must be a LinearLayout; otherwise this cast throws ClassCastException even
            // though the RecyclerView was found.
            return new LayoutTaboutingThemeBinding((LinearLayout) rootView, rvThemeOutingList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
