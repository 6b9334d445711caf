/*
 * Turns the fragment_tag_subject_base layout into a typed holder: inflate builds the view tree and
 * routes its root through bind, which finds the single required EvrorelRecyclerView and stores it
 * with the root. A missing list makes bind throw before construction, so rvDataList is never null
 * on an instance.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

public final class FragmentTagSubjectBaseBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EvrorelRecyclerView rvDataList;

    private FragmentTagSubjectBaseBinding(@NonNull RelativeLayout rootView,
            @NonNull EvrorelRecyclerView rvDataList) {
        this.rootView = rootView;
        this.rvDataList = rvDataList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTagSubjectBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTagSubjectBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation. Attaching is done by addView
        // below, which throws NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.fragment_tag_subject_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTagSubjectBaseBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rvDataList;
            EvrorelRecyclerView rvDataList = ViewBindings.findChildViewById(rootView, id);
            if (rvDataList == null) {
                break missingId;
            }

            return new FragmentTagSubjectBaseBinding((RelativeLayout) rootView, rvDataList);
        }
        // Only the break path gets here, with id still R.id.rvDataList. getResourceName turns it
        // into the full resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
