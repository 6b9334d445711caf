/*
 * Collects the views of a business outing item: a rounded cover container with its image, a mini
 * program icon, several texts such as name, brief info and minimum price, and a nested
 * ViewCutOffBinding for an included sub-layout. There is no parent-free inflate. The layout is
 * inflated straight into a required parent, and that parent becomes the binding's root, so the
 * item's views are merged into the caller's container. bind checks the ten children in a fixed
 * order and stops at the first one missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class BusinessOutingItemViewBinding implements ViewBinding {
    @NonNull
    public final RoundAngleFrameLayout cvCover;
    @NonNull
    public final ViewCutOffBinding inCutOff;
    @NonNull
    public final AutoLoadImageView ivCover;
    @NonNull
    public final ImageView ivMiniProgram;
    /**
     * Typed as plain View, so bind accepts any container without a cast. Through inflate, this is
     * the parent that received the layout's views.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvBriefInfo;
    @NonNull
    public final TextView tvFarious;
    @NonNull
    public final TextView tvMember;
    @NonNull
    public final TextView tvMinPrice;
    @NonNull
    public final TextView tvMustBeSetOut;
    @NonNull
    public final TextView tvOutingName;

    private BusinessOutingItemViewBinding(@NonNull View rootView, @NonNull RoundAngleFrameLayout cvCover, @NonNull ViewCutOffBinding inCutOff, @NonNull AutoLoadImageView ivCover, @NonNull ImageView ivMiniProgram, @NonNull TextView tvBriefInfo, @NonNull TextView tvFarious, @NonNull TextView tvMember, @NonNull TextView tvMinPrice, @NonNull TextView tvMustBeSetOut, @NonNull TextView tvOutingName) {
        this.rootView = rootView;
        this.cvCover = cvCover;
        this.inCutOff = inCutOff;
        this.ivCover = ivCover;
        this.ivMiniProgram = ivMiniProgram;
        this.tvBriefInfo = tvBriefInfo;
        this.tvFarious = tvFarious;
        this.tvMember = tvMember;
        this.tvMinPrice = tvMinPrice;
        this.tvMustBeSetOut = tvMustBeSetOut;
        this.tvOutingName = tvOutingName;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BusinessOutingItemViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A parent is required because the views are merged into it and it becomes the root. A
        // null parent fails here with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent. Its return value is
        // therefore unused, and parent is what bind searches.
        inflater.inflate(R.layout.business_outing_item_view, parent);
        return bind(parent);
    }

    @NonNull
    public static BusinessOutingItemViewBinding bind(@NonNull View rootView) {
        int id = R.id.cvCover;
        RoundAngleFrameLayout cvCover = (RoundAngleFrameLayout) ViewBindings.findChildViewById(rootView, R.id.cvCover);
        if (cvCover != null) {
            id = R.id.inCutOff;
            // inCutOff is held as a plain View only to check that it exists. It is then wrapped by
            // ViewCutOffBinding.bind, so callers reach its contents through the nested binding.
            View inCutOff = ViewBindings.findChildViewById(rootView, R.id.inCutOff);
            if (inCutOff != null) {
                ViewCutOffBinding bind = ViewCutOffBinding.bind(inCutOff);
                id = R.id.ivCover;
                AutoLoadImageView ivCover = (AutoLoadImageView) ViewBindings.findChildViewById(rootView, R.id.ivCover);
                if (ivCover != null) {
                    id = R.id.ivMiniProgram;
                    ImageView ivMiniProgram = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivMiniProgram);
                    if (ivMiniProgram != null) {
                        id = R.id.tvBriefInfo;
                        TextView tvBriefInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvBriefInfo);
                        if (tvBriefInfo != null) {
                            id = R.id.tvFarious;
                            TextView tvFarious = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvFarious);
                            if (tvFarious != null) {
                                id = R.id.tvMember;
                                TextView tvMember = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMember);
                                if (tvMember != null) {
                                    id = R.id.tvMinPrice;
                                    TextView tvMinPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMinPrice);
                                    if (tvMinPrice != null) {
                                        id = R.id.tvMustBeSetOut;
                                        TextView tvMustBeSetOut = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMustBeSetOut);
                                        if (tvMustBeSetOut != null) {
                                            id = R.id.tvOutingName;
                                            TextView tvOutingName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvOutingName);
                                            if (tvOutingName != null) {
                                                // The local named bind is the nested
                                                // ViewCutOffBinding, passed in the inCutOff slot.
                                                return new BusinessOutingItemViewBinding(rootView, cvCover, bind, ivCover, ivMiniProgram, tvBriefInfo, tvFarious, tvMember, tvMinPrice, tvMustBeSetOut, tvOutingName);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here with id still set to that lookup's ID. For example, if
        // cvCover through tvMember (seven views) are found and tvMinPrice is not, the message
        // names tvMinPrice.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
