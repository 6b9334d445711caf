/*
 * Binds the outing_search_item_view layout, rooted in a RelativeLayout, to fourteen typed child
 * views: images, text views, a UserNameView, a plain View and two VerticalShadowView instances.
 * The two inflate overloads inflate the layout and pass the result to bind; bind is also the entry
 * point for a tree that already exists. bind resolves the children one at a time in a fixed order.
 * The first null result breaks out with that id and throws a NullPointerException naming it. Only
 * when all fourteen are present does bind cast the root and call the private constructor, so every
 * field of an instance is non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.VerticalShadowView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class OutingSearchItemViewBinding implements ViewBinding {
    /**
     * Tree root returned by getRoot; it is cast from the View passed to bind rather than found by
     * id.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AutoLoadImageView ivCover;

    @NonNull
    public final ImageView ivInsurance;

    @NonNull
    public final ImageView ivMofang;

    @NonNull
    public final ImageView ivPicture;

    @NonNull
    public final ImageView ivSex;

    @NonNull
    public final TextView tvCost;

    @NonNull
    public final TextView tvDestination;

    @NonNull
    public final TextView tvOutingName;

    @NonNull
    public final TextView tvState;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final UserNameView unvUserName;

    /**
     * Typed as plain View, so any view class carrying this id satisfies the lookup, and callers
     * get only View methods without a cast.
     */
    @NonNull
    public final View vLine;

    @NonNull
    public final VerticalShadowView vShadowBottomView;

    @NonNull
    public final VerticalShadowView vShadowTopView;

    /**
     * Private, so bind is the only way to create an instance, and it passes a view only after
     * finding it.
     */
    private OutingSearchItemViewBinding(@NonNull RelativeLayout rootView,
            @NonNull AutoLoadImageView ivCover, @NonNull ImageView ivInsurance,
            @NonNull ImageView ivMofang, @NonNull ImageView ivPicture, @NonNull ImageView ivSex,
            @NonNull TextView tvCost, @NonNull TextView tvDestination,
            @NonNull TextView tvOutingName, @NonNull TextView tvState, @NonNull TextView tvTime,
            @NonNull UserNameView unvUserName, @NonNull View vLine,
            @NonNull VerticalShadowView vShadowBottomView,
            @NonNull VerticalShadowView vShadowTopView) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivInsurance = ivInsurance;
        this.ivMofang = ivMofang;
        this.ivPicture = ivPicture;
        this.ivSex = ivSex;
        this.tvCost = tvCost;
        this.tvDestination = tvDestination;
        this.tvOutingName = tvOutingName;
        this.tvState = tvState;
        this.tvTime = tvTime;
        this.unvUserName = unvUserName;
        this.vLine = vLine;
        this.vShadowBottomView = vShadowBottomView;
        this.vShadowTopView = vShadowTopView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {

        return this.rootView;
    }

    @NonNull
    public static OutingSearchItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the returned root is unattached and its layout params are not resolved
        // against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OutingSearchItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns this layout's root; a non-null parent
        // contributes only layout params.
        View view = inflater.inflate(R.layout.outing_search_item_view, parent, false);
        // If attachToParent is true with a null parent, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Fourteen lookups run before the cast, so a root that is not a RelativeLayout throws
     * ClassCastException only once every child has been found.
     */
    @NonNull
    public static OutingSearchItemViewBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block with its id still set.
        int id;
        missingId: {
            // The search stops at the first miss, so if ivCover and vShadowTopView are both
            // absent, only ivCover appears in the message.
            id = R.id.ivCover;
            AutoLoadImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivInsurance;
            ImageView ivInsurance = ViewBindings.findChildViewById(rootView, id);
            if (ivInsurance == null) {
                break missingId;
            }

            id = R.id.ivMofang;
            ImageView ivMofang = ViewBindings.findChildViewById(rootView, id);
            if (ivMofang == null) {
                break missingId;
            }

            id = R.id.ivPicture;
            ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
            if (ivPicture == null) {
                break missingId;
            }

            id = R.id.ivSex;
            ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
            if (ivSex == null) {
                break missingId;
            }

            id = R.id.tvCost;
            TextView tvCost = ViewBindings.findChildViewById(rootView, id);
            if (tvCost == null) {
                break missingId;
            }

            id = R.id.tvDestination;
            TextView tvDestination = ViewBindings.findChildViewById(rootView, id);
            if (tvDestination == null) {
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

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.unvUserName;
            UserNameView unvUserName = ViewBindings.findChildViewById(rootView, id);
            if (unvUserName == null) {
                break missingId;
            }

            id = R.id.vLine;
            // Succeeds for any view with this id, because the target type is View.
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.vShadowBottomView;
            // The two shadow views are looked up by separate ids, so each must exist on its own;
            // one cannot stand in for the other.
            VerticalShadowView vShadowBottomView = ViewBindings.findChildViewById(rootView, id);
            if (vShadowBottomView == null) {
                break missingId;
            }

            id = R.id.vShadowTopView;
            VerticalShadowView vShadowTopView = ViewBindings.findChildViewById(rootView, id);
            if (vShadowTopView == null) {
                break missingId;
            }

            // At this point all fourteen locals are non-null, so the constructor's @NonNull
            // contract holds for every field.
            return new OutingSearchItemViewBinding((RelativeLayout) rootView, ivCover, ivInsurance,
                    ivMofang, ivPicture, ivSex, tvCost, tvDestination, tvOutingName, tvState,
                    tvTime, unvUserName, vLine, vShadowBottomView, vShadowTopView);
        }
        // Only a break reaches this line, so id holds the id of the lookup that returned null;
        // getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
