/*
 * Binds the outing item layout: a ConstraintLayout root, two text views and an included sub-layout
 * exposed as its own ViewCutOffBinding. bind finds the include's root by id and binds it through
 * ViewCutOffBinding.bind before looking up tvBriefInfo and tvMoney. A failure inside the include
 * therefore surfaces before the text views are checked.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewRecentlyViewedOutingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding rather than a view; the included layout's views are reached through this
     * object.
     */
    @NonNull
    public final ViewCutOffBinding inCutOff;

    @NonNull
    public final TextView tvBriefInfo;

    @NonNull
    public final TextView tvMoney;

    private ItemviewRecentlyViewedOutingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewCutOffBinding inCutOff, @NonNull TextView tvBriefInfo,
            @NonNull TextView tvMoney) {
        this.rootView = rootView;
        this.inCutOff = inCutOff;
        this.tvBriefInfo = tvBriefInfo;
        this.tvMoney = tvMoney;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemviewRecentlyViewedOutingBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemviewRecentlyViewedOutingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
      // Parent supplies layout parameters only; a true attachToParent with a null parent makes
      // addView throw.
      View root = inflater.inflate(R.layout.itemview_recently_viewed_outing, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemviewRecentlyViewedOutingBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the shared error below.
        int id;
        missingId: {
            id = R.id.inCutOff;
            // Looked up as a plain View because the nested binding does the typing of the views
            // inside it.
            View inCutOff = ViewBindings.findChildViewById(rootView, id);
            if (inCutOff == null) {
                break missingId;
            }
            // Any exception from the nested bind passes out of this method uncaught, so the
            // message below only covers ids missing at this level.
            ViewCutOffBinding binding_inCutOff = ViewCutOffBinding.bind(inCutOff);

            id = R.id.tvBriefInfo;
            TextView tvBriefInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvBriefInfo == null) {
                break missingId;
            }

            id = R.id.tvMoney;
            TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvMoney == null) {
                break missingId;
            }

            // Reached only after the include and both text views are found; the cast requires a
            // ConstraintLayout root.
            return new ItemviewRecentlyViewedOutingBinding((ConstraintLayout) rootView,
                    binding_inCutOff, tvBriefInfo, tvMoney);
        }
        // id is whichever of R.id.inCutOff, R.id.tvBriefInfo or R.id.tvMoney was looked up last
        // and came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
