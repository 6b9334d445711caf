/*
 * Wraps the competition-info layout, whose root is a NestedScrollView, and exposes fourteen of its
 * descendant views as typed final fields so callers skip repeated lookups. Callers either inflate
 * the layout with inflate or wrap a tree they already hold with bind. Both paths end in bind,
 * which resolves every required view before the private constructor runs. The object only holds
 * references; the views belong to whatever hierarchy contains the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CountDownTimerTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class FragmentCompetitionInfoBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot, whose return type narrows the View of the
     * ViewBinding interface to NestedScrollView.
     */
    @NonNull
    private final NestedScrollView root;

    @NonNull
    public final CircleAvatarImageView civUserPic;

    @NonNull
    public final GridLayout glItems;

    @NonNull
    public final ImageView ivGender;

    @NonNull
    public final RelativeLayout rlMatchStart;

    @NonNull
    public final RelativeLayout rlRoot;

    @NonNull
    public final RelativeLayout rlUsrHead;

    /**
     * Typed as CountDownTimerTextView rather than TextView, so if the layout puts another class
     * under this id, the assignment in bind fails with a ClassCastException instead of a
     * missing-view error.
     */
    @NonNull
    public final CountDownTimerTextView tvBranch;

    @NonNull
    public final TextView tvBranchTitle;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvDayTitle;

    @NonNull
    public final TextView tvMatchStart;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTimeTitle;

    @NonNull
    public final TextView tvUsrNumAndName;

    /**
     * Private, so bind is the only way in, and every field is therefore non-null once an instance
     * exists.
     */
    private FragmentCompetitionInfoBinding(@NonNull NestedScrollView rootView,
            @NonNull CircleAvatarImageView civUserPic, @NonNull GridLayout glItems,
            @NonNull ImageView ivGender, @NonNull RelativeLayout rlMatchStart,
            @NonNull RelativeLayout rlRoot, @NonNull RelativeLayout rlUsrHead,
            @NonNull CountDownTimerTextView tvBranch, @NonNull TextView tvBranchTitle,
            @NonNull TextView tvDay, @NonNull TextView tvDayTitle, @NonNull TextView tvMatchStart,
            @NonNull TextView tvTime, @NonNull TextView tvTimeTitle,
            @NonNull TextView tvUsrNumAndName) {
        this.root = rootView;
        this.civUserPic = civUserPic;
        this.glItems = glItems;
        this.ivGender = ivGender;
        this.rlMatchStart = rlMatchStart;
        this.rlRoot = rlRoot;
        this.rlUsrHead = rlUsrHead;
        this.tvBranch = tvBranch;
        this.tvBranchTitle = tvBranchTitle;
        this.tvDay = tvDay;
        this.tvDayTitle = tvDayTitle;
        this.tvMatchStart = tvMatchStart;
        this.tvTime = tvTime;
        this.tvTimeTitle = tvTimeTitle;
        this.tvUsrNumAndName = tvUsrNumAndName;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    /**
     * With no parent, the root gets no container layout params and is not attached, so the caller
     * must place the returned getRoot() itself.
     */
    @NonNull
    public static FragmentCompetitionInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCompetitionInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attaching is false lets the inflater build layout params for that
        // parent type from the root's layout attributes, and leaves attaching to the next step.
        View root = inflater.inflate(R.layout.fragment_competition_info, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so the returned binding wraps the same root view in both
        // cases.
        return bind(root);
    }

    /**
     * Resolves the required ids below rootView in a fixed order, and the first one not found ends
     * the search.
     */
    @NonNull
    public static FragmentCompetitionInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup stores its id before searching, so a break leaves id holding the view that
        // was absent. A full match returns from inside the block, so the code after it runs only
        // on failure.
        missingId: {
            id = R.id.civUserPic;
            CircleAvatarImageView civUserPic = ViewBindings.findChildViewById(rootView, id);
            if (civUserPic == null) {
                break missingId;
            }

            id = R.id.glItems;
            GridLayout glItems = ViewBindings.findChildViewById(rootView, id);
            if (glItems == null) {
                break missingId;
            }

            id = R.id.ivGender;
            ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
            if (ivGender == null) {
                break missingId;
            }

            id = R.id.rlMatchStart;
            RelativeLayout rlMatchStart = ViewBindings.findChildViewById(rootView, id);
            if (rlMatchStart == null) {
                break missingId;
            }

            id = R.id.rlRoot;
            RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
            if (rlRoot == null) {
                break missingId;
            }

            id = R.id.rlUsrHead;
            RelativeLayout rlUsrHead = ViewBindings.findChildViewById(rootView, id);
            if (rlUsrHead == null) {
                break missingId;
            }

            id = R.id.tvBranch;
            CountDownTimerTextView tvBranch = ViewBindings.findChildViewById(rootView, id);
            if (tvBranch == null) {
                break missingId;
            }

            id = R.id.tvBranchTitle;
            TextView tvBranchTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBranchTitle == null) {
                break missingId;
            }

            id = R.id.tvDay;
            TextView tvDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tvDayTitle;
            TextView tvDayTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDayTitle == null) {
                break missingId;
            }

            id = R.id.tvMatchStart;
            TextView tvMatchStart = ViewBindings.findChildViewById(rootView, id);
            if (tvMatchStart == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTimeTitle;
            TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeTitle == null) {
                break missingId;
            }

            id = R.id.tvUsrNumAndName;
            TextView tvUsrNumAndName = ViewBindings.findChildViewById(rootView, id);
            if (tvUsrNumAndName == null) {
                break missingId;
            }

            // This is the only point where rootView must be a NestedScrollView. Any other root
            // type throws ClassCastException here, even though every child was found.
            return new FragmentCompetitionInfoBinding((NestedScrollView) rootView, civUserPic,
                    glItems, ivGender, rlMatchStart, rlRoot, rlUsrHead, tvBranch, tvBranchTitle,
                    tvDay, tvDayTitle, tvMatchStart, tvTime, tvTimeTitle, tvUsrNumAndName);
        }
        // getResourceName turns the numeric id into its package-qualified name. For example, a
        // missing glItems yields a message ending in "id/glItems" rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning null, means callers never receive a binding with
        // some fields unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
