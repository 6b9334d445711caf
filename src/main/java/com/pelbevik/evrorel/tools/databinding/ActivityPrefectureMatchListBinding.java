/*
 * Binds the prefecture match-list layout to an object with typed references to its RelativeLayout
 * root, a return-to-top image, the match list and the filter title view. The inflate overloads
 * inflate the layout and hand the result to bind. bind finds the three children by id and throws
 * with the first missing id's name, so a returned binding has no null fields.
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
import com.pelbevik.evrorel.tools.ui.activity.prefecture.MatchFilterTitleView;

public final class ActivityPrefectureMatchListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivReturnTop;

    @NonNull
    public final EvrorelRecyclerView rvMatchList;

    @NonNull
    public final MatchFilterTitleView vMatchFilterTitle;

    /**
     * Private, so instances come only from bind after all three lookups succeed.
     */
    private ActivityPrefectureMatchListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivReturnTop,
            @NonNull EvrorelRecyclerView rvMatchList, @NonNull MatchFilterTitleView vMatchFilterTitle) {
        this.rootView = rootView;
        this.ivReturnTop = ivReturnTop;
        this.rvMatchList = rvMatchList;
        this.vMatchFilterTitle = vMatchFilterTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrefectureMatchListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrefectureMatchListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root; the parent, if any,
        // only provides layout parameters until addView.
        View root = inflater.inflate(R.layout.activity_prefecture_match_list, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrefectureMatchListBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        // id is set before each lookup, so a break leaves the failing id in place. Order is
        // ivReturnTop, rvMatchList, vMatchFilterTitle.
        missingId: {
            id = R.id.ivReturnTop;
            ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
            if (ivReturnTop == null) {
                break missingId;
            }

            id = R.id.rvMatchList;
            EvrorelRecyclerView rvMatchList = ViewBindings.findChildViewById(rootView, id);
            if (rvMatchList == null) {
                break missingId;
            }

            id = R.id.vMatchFilterTitle;
            MatchFilterTitleView vMatchFilterTitle = ViewBindings.findChildViewById(rootView, id);
            if (vMatchFilterTitle == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails this cast with ClassCastException.
            return new ActivityPrefectureMatchListBinding((RelativeLayout) rootView, ivReturnTop, rvMatchList,
                    vMatchFilterTitle);
        }
        // Example: if only vMatchFilterTitle is absent, the first two lookups pass and the message
        // names the vMatchFilterTitle id resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
