/*
 * Binds the view_order_brief_info layout, which contributes an AutoLoadImageView, a
 * RoundAngleFrameLayout and four TextViews. inflate puts these views directly into the caller's
 * parent and binds that parent, so the binding's root is the parent and inflate has no detached
 * form. bind looks up the six children in declaration order and constructs the binding only when
 * each was found. The first absent child is reported by resource name in a NullPointerException.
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

public final class ViewOrderBriefInfoBinding implements ViewBinding {
    /**
     * Holds the parent or other view given to bind; it is stored without a cast, so any View type
     * works.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final AutoLoadImageView aivPic;

    @NonNull
    public final RoundAngleFrameLayout rafPic;

    @NonNull
    public final TextView tvBriefInfo;

    @NonNull
    public final TextView tvMemberCount;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView tvTitle;

    private ViewOrderBriefInfoBinding(@NonNull View rootView, @NonNull AutoLoadImageView aivPic,
            @NonNull RoundAngleFrameLayout rafPic, @NonNull TextView tvBriefInfo,
            @NonNull TextView tvMemberCount, @NonNull TextView tvMoney, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.aivPic = aivPic;
        this.rafPic = rafPic;
        this.tvBriefInfo = tvBriefInfo;
        this.tvMemberCount = tvMemberCount;
        this.tvMoney = tvMoney;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewOrderBriefInfoBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails early with a NullPointerException named "parent", since this layout is always
        // inflated into an existing group.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, LayoutInflater adds the inflated views to
        // parent; the returned view is ignored.
        inflater.inflate(R.layout.view_order_brief_info, parent);
        // Because bind receives parent, the lookups search everything under parent, and getRoot
        // later returns parent.
        return bind(parent);
    }

    @NonNull
    public static ViewOrderBriefInfoBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child that is missing.
        int id;
        missingId: {
            // If both aivPic and tvMoney were missing, only aivPic is reported, because the block
            // exits on the first failure.
            id = R.id.aivPic;
            AutoLoadImageView aivPic = ViewBindings.findChildViewById(rootView, id);
            if (aivPic == null) {
                break missingId;
            }

            id = R.id.rafPic;
            RoundAngleFrameLayout rafPic = ViewBindings.findChildViewById(rootView, id);
            if (rafPic == null) {
                break missingId;
            }

            id = R.id.tvBriefInfo;
            TextView tvBriefInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvBriefInfo == null) {
                break missingId;
            }

            id = R.id.tvMemberCount;
            TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
            if (tvMemberCount == null) {
                break missingId;
            }

            id = R.id.tvMoney;
            TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvMoney == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ViewOrderBriefInfoBinding(rootView, aivPic, rafPic, tvBriefInfo,
                    tvMemberCount, tvMoney, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
