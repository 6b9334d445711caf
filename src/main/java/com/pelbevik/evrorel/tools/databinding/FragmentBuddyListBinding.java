/*
 * Connects fragment_buddy_list to code. inflate creates the layout without attaching it, adds it
 * to the parent only when attachToParent is true, then calls bind. bind finds vBuddyList by id and
 * wraps it together with the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

/**
 * Binding for fragment_buddy_list: a FrameLayout root holding one required EvrorelRecyclerView.
 */
public final class FragmentBuddyListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EvrorelRecyclerView vBuddyList;

    private FragmentBuddyListBinding(@NonNull FrameLayout rootView,
            @NonNull EvrorelRecyclerView vBuddyList) {
        this.rootView = rootView;
        this.vBuddyList = vBuddyList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBuddyListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is called on it. Passing false
     * returns the root unattached, leaving its placement to the caller.
     */
    @NonNull
    public static FragmentBuddyListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_buddy_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBuddyListBinding bind(@NonNull View rootView) {
        // Keeps the id of the view being looked up so a missing one can be reported by name.
        int id;
        // With a single lookup, vBuddyList is the only id that can reach the error path, and the
        // FrameLayout cast of the root runs only after it is found.
        missingId: {
            id = R.id.vBuddyList;
            EvrorelRecyclerView vBuddyList = ViewBindings.findChildViewById(rootView, id);
            if (vBuddyList == null) {
                break missingId;
            }

            return new FragmentBuddyListBinding((FrameLayout) rootView, vBuddyList);
        }
        // getResourceName turns the int id back into a name of the form package:type/entry so the
        // exception text is readable rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
