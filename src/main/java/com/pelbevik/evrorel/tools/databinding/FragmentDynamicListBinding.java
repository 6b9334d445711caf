/*
 * Wraps the dynamic-list layout, rooted at a RelativeLayout, and exposes ten views as typed final
 * fields. One of those fields, lyRoot, is the root itself. inflate builds the tree and then
 * delegates to bind, and bind may also be called directly on an existing tree. bind resolves each
 * view before the private constructor stores them, so a binding is either complete or not created
 * at all.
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
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.views.SlideHideImageView;
import com.pelbevik.evrorel.tools.ui.widget.doubleseekbar.MySeekBar;

public final class FragmentDynamicListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final SlideHideImageView ivCreateDynamic;

    @NonNull
    public final ImageView ivReturnTop;

    @NonNull
    public final LinearLayout lyDynamicEmpty;

    /**
     * Points at the same object as root, not at a separate child view.
     */
    @NonNull
    public final RelativeLayout lyRoot;

    @NonNull
    public final RelativeLayout rlVideoUploadPart;

    @NonNull
    public final EvrorelRecyclerView rvDynamicList;

    @NonNull
    public final MySeekBar sbVideoUpload;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvReLogin;

    @NonNull
    public final TextView tvVideoUploadTip;

    /**
     * Only bind calls this, passing rootView twice: once as root and once as lyRoot.
     */
    private FragmentDynamicListBinding(@NonNull RelativeLayout rootView,
            @NonNull SlideHideImageView ivCreateDynamic, @NonNull ImageView ivReturnTop,
            @NonNull LinearLayout lyDynamicEmpty, @NonNull RelativeLayout lyRoot,
            @NonNull RelativeLayout rlVideoUploadPart, @NonNull EvrorelRecyclerView rvDynamicList,
            @NonNull MySeekBar sbVideoUpload, @NonNull TextView tvEmpty,
            @NonNull TextView tvReLogin, @NonNull TextView tvVideoUploadTip) {
        this.root = rootView;
        this.ivCreateDynamic = ivCreateDynamic;
        this.ivReturnTop = ivReturnTop;
        this.lyDynamicEmpty = lyDynamicEmpty;
        this.lyRoot = lyRoot;
        this.rlVideoUploadPart = rlVideoUploadPart;
        this.rvDynamicList = rvDynamicList;
        this.sbVideoUpload = sbVideoUpload;
        this.tvEmpty = tvEmpty;
        this.tvReLogin = tvReLogin;
        this.tvVideoUploadTip = tvVideoUploadTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentDynamicListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDynamicListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent lets the root's layout attributes become params for that container,
        // while still leaving the attach to the check below.
        View root = inflater.inflate(R.layout.fragment_dynamic_list, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches for the required ids in declaration order and stops at the first one absent from
     * the tree.
     */
    @NonNull
    public static FragmentDynamicListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The id variable is updated before every search, so after a break it names exactly the
        // view that was missing.
        missingId: {
            id = R.id.ivCreateDynamic;
            SlideHideImageView ivCreateDynamic = ViewBindings.findChildViewById(rootView, id);
            if (ivCreateDynamic == null) {
                break missingId;
            }

            id = R.id.ivReturnTop;
            ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
            if (ivReturnTop == null) {
                break missingId;
            }

            id = R.id.lyDynamicEmpty;
            LinearLayout lyDynamicEmpty = ViewBindings.findChildViewById(rootView, id);
            if (lyDynamicEmpty == null) {
                break missingId;
            }

            // ViewBindings.findChildViewById skips the view it is given, so the root's own id
            // could never be found by search and is taken by cast instead. If the root is not a
            // RelativeLayout, this throws ClassCastException before the remaining lookups run.
            RelativeLayout lyRoot = (RelativeLayout) rootView;

            id = R.id.rlVideoUploadPart;
            RelativeLayout rlVideoUploadPart = ViewBindings.findChildViewById(rootView, id);
            if (rlVideoUploadPart == null) {
                break missingId;
            }

            id = R.id.rvDynamicList;
            EvrorelRecyclerView rvDynamicList = ViewBindings.findChildViewById(rootView, id);
            if (rvDynamicList == null) {
                break missingId;
            }

            id = R.id.sbVideoUpload;
            MySeekBar sbVideoUpload = ViewBindings.findChildViewById(rootView, id);
            if (sbVideoUpload == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tvReLogin;
            TextView tvReLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvReLogin == null) {
                break missingId;
            }

            id = R.id.tvVideoUploadTip;
            TextView tvVideoUploadTip = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoUploadTip == null) {
                break missingId;
            }

            // rootView is cast again for root, giving the same reference as lyRoot.
            return new FragmentDynamicListBinding((RelativeLayout) rootView, ivCreateDynamic,
                    ivReturnTop, lyDynamicEmpty, lyRoot, rlVideoUploadPart, rvDynamicList,
                    sbVideoUpload, tvEmpty, tvReLogin, tvVideoUploadTip);
        }
        // Only reached by a break. The numeric id is converted to its resource name so the message
        // reads, for example, "...id/tvReLogin".
        String missingId = rootView.getResources().getResourceName(id);
        // An exception rather than null keeps the rule that every returned binding has all fields
        // set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
