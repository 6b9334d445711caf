/*
 * Wraps the video-extend comment layout, rooted at a RelativeLayout, and exposes ten child views
 * as typed final fields. inflate creates the tree and forwards it to bind, and bind can also wrap
 * a tree inflated elsewhere. bind finds every required child before construction and throws on the
 * first absent one, so a caller never sees a partly filled binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.CommentInputView;

public final class FragmentDynamicVideoExtendCommentInfoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    /**
     * ShapeButton and CommentInputView are looked up by the exact field type. A different class
     * under the same id fails in bind with ClassCastException, not with the missing-view message.
     */
    @NonNull
    public final ShapeButton btnCommentNow;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final ImageView ivNoDataTip;

    @NonNull
    public final RelativeLayout rlEmpty;

    @NonNull
    public final RelativeLayout rlNotComment;

    @NonNull
    public final RecyclerView rvComment;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvNoDataTip;

    @NonNull
    public final TextView tvReaload;

    @NonNull
    public final CommentInputView vCommentInput;

    /**
     * Reached only from bind, after every argument has been checked non-null.
     */
    private FragmentDynamicVideoExtendCommentInfoBinding(@NonNull RelativeLayout rootView,
            @NonNull ShapeButton btnCommentNow, @NonNull ImageView ivEmpty,
            @NonNull ImageView ivNoDataTip, @NonNull RelativeLayout rlEmpty,
            @NonNull RelativeLayout rlNotComment, @NonNull RecyclerView rvComment,
            @NonNull TextView tvEmpty, @NonNull TextView tvNoDataTip, @NonNull TextView tvReaload,
            @NonNull CommentInputView vCommentInput) {
        this.root = rootView;
        this.btnCommentNow = btnCommentNow;
        this.ivEmpty = ivEmpty;
        this.ivNoDataTip = ivNoDataTip;
        this.rlEmpty = rlEmpty;
        this.rlNotComment = rlNotComment;
        this.rvComment = rvComment;
        this.tvEmpty = tvEmpty;
        this.tvNoDataTip = tvNoDataTip;
        this.tvReaload = tvReaload;
        this.vCommentInput = vCommentInput;
    }

    /**
     * Returns the root passed at construction, typed as RelativeLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no container, so the root is neither given parent layout params nor attached.
     */
    @NonNull
    public static FragmentDynamicVideoExtendCommentInfoBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDynamicVideoExtendCommentInfoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to derive layout params here, and attaching is decided
        // separately below.
        View root = inflater.inflate(R.layout.fragment_dynamic_video_extend_comment_info, parent, false);
        // Setting attachToParent true with a null parent fails in addView, so a parent is required
        // in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks ten ids in a set order, and the first lookup that returns null stops the search.
     */
    @NonNull
    public static FragmentDynamicVideoExtendCommentInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Because id is assigned right before each search, a break carries the failing id out of
        // the block. Success returns directly, so the statements after the block handle only
        // failure.
        missingId: {
            id = R.id.btnCommentNow;
            ShapeButton btnCommentNow = ViewBindings.findChildViewById(rootView, id);
            if (btnCommentNow == null) {
                break missingId;
            }

            id = R.id.ivEmpty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.ivNoDataTip;
            ImageView ivNoDataTip = ViewBindings.findChildViewById(rootView, id);
            if (ivNoDataTip == null) {
                break missingId;
            }

            id = R.id.rlEmpty;
            RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
            if (rlEmpty == null) {
                break missingId;
            }

            id = R.id.rlNotComment;
            RelativeLayout rlNotComment = ViewBindings.findChildViewById(rootView, id);
            if (rlNotComment == null) {
                break missingId;
            }

            id = R.id.rvComment;
            RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
            if (rvComment == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tvNoDataTip;
            TextView tvNoDataTip = ViewBindings.findChildViewById(rootView, id);
            if (tvNoDataTip == null) {
                break missingId;
            }

            id = R.id.tvReaload;
            TextView tvReaload = ViewBindings.findChildViewById(rootView, id);
            if (tvReaload == null) {
                break missingId;
            }

            id = R.id.vCommentInput;
            CommentInputView vCommentInput = ViewBindings.findChildViewById(rootView, id);
            if (vCommentInput == null) {
                break missingId;
            }

            // Casting rootView here assumes the layout root is a RelativeLayout. Any other type
            // throws ClassCastException after all children were found.
            return new FragmentDynamicVideoExtendCommentInfoBinding((RelativeLayout) rootView,
                    btnCommentNow, ivEmpty, ivNoDataTip, rlEmpty, rlNotComment, rvComment, tvEmpty,
                    tvNoDataTip, tvReaload, vCommentInput);
        }
        // Maps the int id to its package-qualified resource name. A missing tvReaload, for
        // instance, gives a message ending in "id/tvReaload".
        String missingId = rootView.getResources().getResourceName(id);
        // Failure throws instead of yielding null, so all fields of a returned binding are set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
