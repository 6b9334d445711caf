/*
 * Binds the outing_event_item_view layout, rooted in a ConstraintLayout, to typed fields for a
 * cover image, its frame and five text views. Both inflate overloads inflate the layout and
 * delegate to bind, which is the only caller of the private constructor. bind looks up the seven
 * children in a fixed order. The first id without a view ends the search with a
 * NullPointerException naming that id; if all are found, the root is cast and every view is stored
 * in a final field.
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
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class OutingEventItemViewBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the tree root, not one of the searched children.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AutoLoadImageView ivCover;

    @NonNull
    public final RoundAngleFrameLayout raflCover;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvEarlyBirdPrice;

    @NonNull
    public final TextView tvOutingCity;

    @NonNull
    public final TextView tvOutingName;

    @NonNull
    public final TextView tvState;

    /**
     * Private, so every instance comes from bind with all seven views already resolved.
     */
    private OutingEventItemViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AutoLoadImageView ivCover, @NonNull RoundAngleFrameLayout raflCover,
            @NonNull TextView tvDate, @NonNull TextView tvEarlyBirdPrice,
            @NonNull TextView tvOutingCity, @NonNull TextView tvOutingName,
            @NonNull TextView tvState) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.raflCover = raflCover;
        this.tvDate = tvDate;
        this.tvEarlyBirdPrice = tvEarlyBirdPrice;
        this.tvOutingCity = tvOutingCity;
        this.tvOutingName = tvOutingName;
        this.tvState = tvState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {

        return this.rootView;
    }

    @NonNull
    public static OutingEventItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attach; the caller must add the returned
        // root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OutingEventItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the item root; a non-null parent
        // only supplies layout params.
        View view = inflater.inflate(R.layout.outing_event_item_view, parent, false);
        // If attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Works on any tree whose children carry these ids, such as one inflated elsewhere; the root
     * must be a ConstraintLayout or the final cast fails with ClassCastException.
     */
    @NonNull
    public static OutingEventItemViewBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block with its id still set.
        int id;
        missingId: {
            // The order of these lookups fixes which id is reported: with ivCover and tvState both
            // absent, the message names ivCover.
            id = R.id.ivCover;
            AutoLoadImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.raflCover;
            RoundAngleFrameLayout raflCover = ViewBindings.findChildViewById(rootView, id);
            if (raflCover == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvEarlyBirdPrice;
            TextView tvEarlyBirdPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvEarlyBirdPrice == null) {
                break missingId;
            }

            id = R.id.tvOutingCity;
            TextView tvOutingCity = ViewBindings.findChildViewById(rootView, id);
            if (tvOutingCity == null) {
                break missingId;
            }

            id = R.id.tvOutingName;
            TextView tvOutingName = ViewBindings.findChildViewById(rootView, id);
            if (tvOutingName == null) {
                break missingId;
            }

            id = R.id.tvState;
            TextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            // Reached only after all seven lookups returned non-null, so the constructor never
            // receives null.
            return new OutingEventItemViewBinding((ConstraintLayout) rootView, ivCover, raflCover,
                    tvDate, tvEarlyBirdPrice, tvOutingCity, tvOutingName, tvState);
        }
        // id still holds the value set just before the failing lookup, because the break skips
        // every later assignment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
