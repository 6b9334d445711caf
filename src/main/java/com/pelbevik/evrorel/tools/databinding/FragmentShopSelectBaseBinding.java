/*
 * Turns the fragment_shop_select_base layout into a typed holder: inflate builds the view tree and
 * passes its root to bind, which finds the one required list view and stores it beside the root.
 * bind throws before construction if the list is absent, so an instance never holds a null view.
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

public final class FragmentShopSelectBaseBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EvrorelRecyclerView rlList;

    private FragmentShopSelectBaseBinding(@NonNull RelativeLayout rootView,
            @NonNull EvrorelRecyclerView rlList) {
        this.rootView = rootView;
        this.rlList = rlList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShopSelectBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShopSelectBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lets the inflater build layout params for the root. Attaching is left to
        // addView below, so bind sees the same root either way. attachToParent true with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_shop_select_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShopSelectBaseBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rlList;
            EvrorelRecyclerView rlList = ViewBindings.findChildViewById(rootView, id);
            if (rlList == null) {
                break missingId;
            }

            return new FragmentShopSelectBaseBinding((RelativeLayout) rootView, rlList);
        }
        // Reached only through the break, with id still R.id.rlList, so the message carries that
        // view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
