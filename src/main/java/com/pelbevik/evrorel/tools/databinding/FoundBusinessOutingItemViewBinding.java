/*
 * Wraps the views of the found_business_outing_item_view layout so callers reach the cover frame,
 * the cover image and five text views through typed fields instead of repeated lookups. Unlike a
 * normal inflate, inflate adds the layout's contents directly into a caller-supplied parent and
 * then hands that parent to bind, so the parent itself becomes the binding's root. bind looks up
 * every required child by id in a fixed order. It either returns a fully populated binding or
 * throws naming the first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

/**
 * The constructor is private, so instances come only from bind, and every public field is non-null
 * once a binding exists.
 */
public final class FoundBusinessOutingItemViewBinding implements ViewBinding {
    /**
     * Kept as a plain View rather than a layout type because inflate passes in the caller's parent
     * group, not a view inflated from the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final RoundAngleFrameLayout flCover;

    @NonNull
    public final AutoLoadImageView ivCover;

    @NonNull
    public final TextView tvBriefInfo;

    @NonNull
    public final TextView tvFarious;

    @NonNull
    public final TextView tvMinPrice;

    @NonNull
    public final TextView tvMustBeSetOut;

    @NonNull
    public final TextView tvOutingName;

    private FoundBusinessOutingItemViewBinding(@NonNull View rootView,
            @NonNull RoundAngleFrameLayout flCover, @NonNull AutoLoadImageView ivCover,
            @NonNull TextView tvBriefInfo, @NonNull TextView tvFarious,
            @NonNull TextView tvMinPrice, @NonNull TextView tvMustBeSetOut,
            @NonNull TextView tvOutingName) {
        this.rootView = rootView;
        this.flCover = flCover;
        this.ivCover = ivCover;
        this.tvBriefInfo = tvBriefInfo;
        this.tvFarious = tvFarious;
        this.tvMinPrice = tvMinPrice;
        this.tvMustBeSetOut = tvMustBeSetOut;
        this.tvOutingName = tvOutingName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent must be non-null; the explicit check throws a NullPointerException with the
     * message "parent" before anything is inflated. The two-argument LayoutInflater call attaches
     * the inflated contents to parent, so the layout's views become children of parent and
     * bind(parent) finds them there. Calling this twice on the same parent adds a second set of
     * children.
     */
    @NonNull
    public static FoundBusinessOutingItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.found_business_outing_item_view, parent);
        return bind(parent);
    }

    @NonNull
    public static FoundBusinessOutingItemViewBinding bind(@NonNull View rootView) {
        // Keeps the id of the view being looked up so a missing one can be reported by name.
        int id;
        // Any failed lookup breaks out of this labeled block straight to the error path below,
        // with id still holding the id that failed. The return inside the block is reached only
        // when all seven lookups succeed.
        missingId: {
            id = R.id.flCover;
            RoundAngleFrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
            if (flCover == null) {
                break missingId;
            }

            id = R.id.ivCover;
            AutoLoadImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tvBriefInfo;
            TextView tvBriefInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvBriefInfo == null) {
                break missingId;
            }

            id = R.id.tvFarious;
            TextView tvFarious = ViewBindings.findChildViewById(rootView, id);
            if (tvFarious == null) {
                break missingId;
            }

            id = R.id.tvMinPrice;
            TextView tvMinPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvMinPrice == null) {
                break missingId;
            }

            id = R.id.tvMustBeSetOut;
            TextView tvMustBeSetOut = ViewBindings.findChildViewById(rootView, id);
            if (tvMustBeSetOut == null) {
                break missingId;
            }

            id = R.id.tvOutingName;
            TextView tvOutingName = ViewBindings.findChildViewById(rootView, id);
            if (tvOutingName == null) {
                break missingId;
            }

            return new FoundBusinessOutingItemViewBinding(rootView, flCover, ivCover, tvBriefInfo,
                    tvFarious, tvMinPrice, tvMustBeSetOut, tvOutingName);
        }
        // Example: if tvMinPrice is absent, the block exits with id = R.id.tvMinPrice and the
        // message becomes "Missing required view with ID: " plus a name of the form
        // package:id/tvMinPrice. Lookups after the first miss are never tried, so only one id is
        // reported per failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
