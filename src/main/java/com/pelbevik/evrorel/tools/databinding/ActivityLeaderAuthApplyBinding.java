/*
 * Binds the activity_leader_auth_apply layout: a LinearLayout root with a DecoratorViewPager named
 * container and three TextViews, tvIndicator1 to tvIndicator3. bind resolves these four children
 * in that order and returns a binding only when every one is found. Otherwise it throws a
 * NullPointerException carrying the resource name of the first absent id. Both inflate overloads
 * produce the root and then defer to bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager;

public final class ActivityLeaderAuthApplyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Typed as DecoratorViewPager, so the layout entry with id container must be that class or a
     * subclass, or the assignment from findChildViewById fails with ClassCastException.
     */
    @NonNull
    public final DecoratorViewPager container;
    @NonNull
    public final TextView tvIndicator1;
    @NonNull
    public final TextView tvIndicator2;
    @NonNull
    public final TextView tvIndicator3;

    private ActivityLeaderAuthApplyBinding(@NonNull LinearLayout rootView,
            @NonNull DecoratorViewPager container, @NonNull TextView tvIndicator1,
            @NonNull TextView tvIndicator2, @NonNull TextView tvIndicator3) {
        this.rootView = rootView;
        this.container = container;
        this.tvIndicator1 = tvIndicator1;
        this.tvIndicator2 = tvIndicator2;
        this.tvIndicator3 = tvIndicator3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLeaderAuthApplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the inflater size the root for it while attach stays false;
     * attachToParent true with a null parent throws at addView.
     */
    @NonNull
    public static ActivityLeaderAuthApplyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_leader_auth_apply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLeaderAuthApplyBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its ID for the error message.
        int id;
        missingId: {
            id = R.id.container;
            DecoratorViewPager container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The three indicator lookups repeat the same pattern, and id is reassigned before
            // each. A break therefore reports the view just searched, for example tvIndicator2 if
            // only that one is absent.
            id = R.id.tvIndicator1;
            TextView tvIndicator1 = ViewBindings.findChildViewById(rootView, id);
            if (tvIndicator1 == null) {
                break missingId;
            }

            id = R.id.tvIndicator2;
            TextView tvIndicator2 = ViewBindings.findChildViewById(rootView, id);
            if (tvIndicator2 == null) {
                break missingId;
            }

            id = R.id.tvIndicator3;
            TextView tvIndicator3 = ViewBindings.findChildViewById(rootView, id);
            if (tvIndicator3 == null) {
                break missingId;
            }

            // Requires a LinearLayout root; the views are passed in field order.
            return new ActivityLeaderAuthApplyBinding((LinearLayout) rootView, container,
                    tvIndicator1, tvIndicator2, tvIndicator3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
