/*
 * Binds the fragment_prefecture_search_line layout: a scroll-to-top image, a list, and a
 * LineFilterTitleView header. Callers obtain an instance from inflate, which inflates the layout
 * and forwards the tree to bind, or from bind on a tree they already hold. bind resolves the three
 * children in a fixed order and throws on the first one it cannot find, so no instance is built
 * with a missing field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.LineFilterTitleView;

public final class FragmentPrefectureSearchLineBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView ivReturnTop;
    @NonNull
    public final EvrorelRecyclerView rlList;
    @NonNull
    public final LineFilterTitleView vLineFilterTitle;

    private FragmentPrefectureSearchLineBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView ivReturnTop, @NonNull EvrorelRecyclerView rlList, @NonNull LineFilterTitleView vLineFilterTitle) {
        this.rootLayout = rootLayout;
        this.ivReturnTop = ivReturnTop;
        this.rlList = rlList;
        this.vLineFilterTitle = vLineFilterTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentPrefectureSearchLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPrefectureSearchLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that attachment happens in one place; with attachToParent
        // set, parent must not be null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_prefecture_search_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPrefectureSearchLineBinding bind(@NonNull View rootView) {
        int id;
        // The last ID written to id before a break is the one reported; if rlList is absent, the
        // error names rlList and vLineFilterTitle is not looked up.
        missingId: {
            id = R.id.ivReturnTop;
            ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
            if (ivReturnTop == null) {
                break missingId;
            }

            id = R.id.rlList;
            EvrorelRecyclerView rlList = ViewBindings.findChildViewById(rootView, id);
            if (rlList == null) {
                break missingId;
            }

            id = R.id.vLineFilterTitle;
            LineFilterTitleView vLineFilterTitle = ViewBindings.findChildViewById(rootView, id);
            if (vLineFilterTitle == null) {
                break missingId;
            }

            // The root passed to bind must itself be a RelativeLayout; otherwise this cast throws
            // ClassCastException.
            return new FragmentPrefectureSearchLineBinding((RelativeLayout) rootView, ivReturnTop,
                    rlList, vLineFilterTitle);
        }
        // Runs only when a lookup failed and converts that view's ID to its resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
