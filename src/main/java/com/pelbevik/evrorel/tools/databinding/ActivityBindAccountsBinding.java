/*
 * Binds the root LinearLayout and twenty-four child views of the activity_bind_accounts layout to
 * public final fields: eight ImageViews, four RelativeLayout rows and twelve TextViews. inflate
 * creates the tree and hands it to bind. bind resolves each id in declaration order and stops at
 * the first absent one with a NullPointerException. Otherwise it passes all twenty-four references
 * to the private constructor. The binding holds nothing beyond these references and the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * Instances are immutable because every field is final and assigned once in the constructor.
 * Inflating the layout again therefore needs a new binding rather than an update to this one.
 */
public final class ActivityBindAccountsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBindFacebook;

    @NonNull
    public final ImageView ivBindFacebookArrow;

    @NonNull
    public final ImageView ivBindQQ;

    @NonNull
    public final ImageView ivBindQQArrow;

    @NonNull
    public final ImageView ivBindSina;

    @NonNull
    public final ImageView ivBindSinaArrow;

    @NonNull
    public final ImageView ivBindWechat;

    @NonNull
    public final ImageView ivBindWechatArrow;

    @NonNull
    public final RelativeLayout lyBindFacebook;

    @NonNull
    public final RelativeLayout lyBindQQ;

    @NonNull
    public final RelativeLayout lyBindSina;

    @NonNull
    public final RelativeLayout lyBindWechat;

    /**
     * tv2, tv3, tv5 and tv7 are bound by bare numeric ids. If an id occurred twice under the root,
     * the lookup would bind whichever view the search reached first, so these ids need to stay
     * unique in the layout.
     */
    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv3;

    @NonNull
    public final TextView tv5;

    @NonNull
    public final TextView tv7;

    @NonNull
    public final TextView tvFacebook;

    @NonNull
    public final TextView tvFacebook1;

    @NonNull
    public final TextView tvQQ;

    @NonNull
    public final TextView tvQQ1;

    @NonNull
    public final TextView tvSina;

    @NonNull
    public final TextView tvSina1;

    @NonNull
    public final TextView tvWeChat;

    @NonNull
    public final TextView tvWechat1;

    /**
     * Takes the root plus twenty-four child references in field order. bind is its only caller, so
     * every argument has already passed a null check before it is stored.
     */
    private ActivityBindAccountsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBindFacebook,
            @NonNull ImageView ivBindFacebookArrow, @NonNull ImageView ivBindQQ,
            @NonNull ImageView ivBindQQArrow, @NonNull ImageView ivBindSina,
            @NonNull ImageView ivBindSinaArrow, @NonNull ImageView ivBindWechat,
            @NonNull ImageView ivBindWechatArrow, @NonNull RelativeLayout lyBindFacebook,
            @NonNull RelativeLayout lyBindQQ, @NonNull RelativeLayout lyBindSina,
            @NonNull RelativeLayout lyBindWechat, @NonNull TextView tv2, @NonNull TextView tv3,
            @NonNull TextView tv5, @NonNull TextView tv7, @NonNull TextView tvFacebook,
            @NonNull TextView tvFacebook1, @NonNull TextView tvQQ, @NonNull TextView tvQQ1,
            @NonNull TextView tvSina, @NonNull TextView tvSina1, @NonNull TextView tvWeChat,
            @NonNull TextView tvWechat1) {
        this.rootView = rootView;
        this.ivBindFacebook = ivBindFacebook;
        this.ivBindFacebookArrow = ivBindFacebookArrow;
        this.ivBindQQ = ivBindQQ;
        this.ivBindQQArrow = ivBindQQArrow;
        this.ivBindSina = ivBindSina;
        this.ivBindSinaArrow = ivBindSinaArrow;
        this.ivBindWechat = ivBindWechat;
        this.ivBindWechatArrow = ivBindWechatArrow;
        this.lyBindFacebook = lyBindFacebook;
        this.lyBindQQ = lyBindQQ;
        this.lyBindSina = lyBindSina;
        this.lyBindWechat = lyBindWechat;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv5 = tv5;
        this.tv7 = tv7;
        this.tvFacebook = tvFacebook;
        this.tvFacebook1 = tvFacebook1;
        this.tvQQ = tvQQ;
        this.tvQQ1 = tvQQ1;
        this.tvSina = tvSina;
        this.tvSina1 = tvSina1;
        this.tvWeChat = tvWeChat;
        this.tvWechat1 = tvWechat1;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers get the concrete root
     * without a cast. It is the same object that bind received.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater has no container from which to build layout params, so the
     * root's layout attributes are not applied until the caller adds getRoot() to some parent.
     */
    @NonNull
    public static ActivityBindAccountsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindAccountsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, and attaching happens through the addView below. If
        // attachToParent is true with a null parent, that addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_bind_accounts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindAccountsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Each step assigns id before searching, so at any break, id holds exactly the failing id.
        // For example, if tv5 is absent, the fourteen lookups before it have succeeded, the nine
        // after it never run, and the message names tv5.
        missingId: {
            id = R.id.ivBindFacebook;
            // Returns null when no view under rootView carries this id. The generic result is cast
            // to ImageView at this assignment, so a different widget type with the same id throws
            // ClassCastException rather than reporting a missing id.
            ImageView ivBindFacebook = ViewBindings.findChildViewById(rootView, id);
            if (ivBindFacebook == null) {
                break missingId;
            }

            id = R.id.ivBindFacebookArrow;
            ImageView ivBindFacebookArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivBindFacebookArrow == null) {
                break missingId;
            }

            id = R.id.ivBindQQ;
            ImageView ivBindQQ = ViewBindings.findChildViewById(rootView, id);
            if (ivBindQQ == null) {
                break missingId;
            }

            id = R.id.ivBindQQArrow;
            ImageView ivBindQQArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivBindQQArrow == null) {
                break missingId;
            }

            id = R.id.ivBindSina;
            ImageView ivBindSina = ViewBindings.findChildViewById(rootView, id);
            if (ivBindSina == null) {
                break missingId;
            }

            id = R.id.ivBindSinaArrow;
            ImageView ivBindSinaArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivBindSinaArrow == null) {
                break missingId;
            }

            id = R.id.ivBindWechat;
            ImageView ivBindWechat = ViewBindings.findChildViewById(rootView, id);
            if (ivBindWechat == null) {
                break missingId;
            }

            id = R.id.ivBindWechatArrow;
            ImageView ivBindWechatArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivBindWechatArrow == null) {
                break missingId;
            }

            // The row containers are looked up only after all eight images, so a layout missing
            // both an image and a row reports the image.
            id = R.id.lyBindFacebook;
            RelativeLayout lyBindFacebook = ViewBindings.findChildViewById(rootView, id);
            if (lyBindFacebook == null) {
                break missingId;
            }

            id = R.id.lyBindQQ;
            RelativeLayout lyBindQQ = ViewBindings.findChildViewById(rootView, id);
            if (lyBindQQ == null) {
                break missingId;
            }

            id = R.id.lyBindSina;
            RelativeLayout lyBindSina = ViewBindings.findChildViewById(rootView, id);
            if (lyBindSina == null) {
                break missingId;
            }

            id = R.id.lyBindWechat;
            RelativeLayout lyBindWechat = ViewBindings.findChildViewById(rootView, id);
            if (lyBindWechat == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv3;
            TextView tv3 = ViewBindings.findChildViewById(rootView, id);
            if (tv3 == null) {
                break missingId;
            }

            id = R.id.tv5;
            TextView tv5 = ViewBindings.findChildViewById(rootView, id);
            if (tv5 == null) {
                break missingId;
            }

            id = R.id.tv7;
            TextView tv7 = ViewBindings.findChildViewById(rootView, id);
            if (tv7 == null) {
                break missingId;
            }

            id = R.id.tvFacebook;
            TextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
            if (tvFacebook == null) {
                break missingId;
            }

            id = R.id.tvFacebook1;
            TextView tvFacebook1 = ViewBindings.findChildViewById(rootView, id);
            if (tvFacebook1 == null) {
                break missingId;
            }

            id = R.id.tvQQ;
            TextView tvQQ = ViewBindings.findChildViewById(rootView, id);
            if (tvQQ == null) {
                break missingId;
            }

            id = R.id.tvQQ1;
            TextView tvQQ1 = ViewBindings.findChildViewById(rootView, id);
            if (tvQQ1 == null) {
                break missingId;
            }

            id = R.id.tvSina;
            TextView tvSina = ViewBindings.findChildViewById(rootView, id);
            if (tvSina == null) {
                break missingId;
            }

            id = R.id.tvSina1;
            TextView tvSina1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSina1 == null) {
                break missingId;
            }

            id = R.id.tvWeChat;
            TextView tvWeChat = ViewBindings.findChildViewById(rootView, id);
            if (tvWeChat == null) {
                break missingId;
            }

            id = R.id.tvWechat1;
            TextView tvWechat1 = ViewBindings.findChildViewById(rootView, id);
            if (tvWechat1 == null) {
                break missingId;
            }

            // Reached only when all twenty-four lookups returned non-null. The root is cast last,
            // so a non-LinearLayout root throws ClassCastException even though every child was
            // found.
            return new ActivityBindAccountsBinding((LinearLayout) rootView, ivBindFacebook,
                    ivBindFacebookArrow, ivBindQQ, ivBindQQArrow, ivBindSina, ivBindSinaArrow,
                    ivBindWechat, ivBindWechatArrow, lyBindFacebook, lyBindQQ, lyBindSina,
                    lyBindWechat, tv2, tv3, tv5, tv7, tvFacebook, tvFacebook1, tvQQ, tvQQ1, tvSina,
                    tvSina1, tvWeChat, tvWechat1);
        }
        // getResourceName yields a package:type/entry string for the failing id, turning the int
        // into a readable name for the message. The resulting NullPointerException escapes bind
        // and any inflate call that reached it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
