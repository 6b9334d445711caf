/*
 * Binds the fragment_prefecture_search_match layout, which has a scroll-to-top image, a list, and
 * a MatchFilterTitleView header. inflate creates the view tree, optionally attaches it to a
 * parent, and passes it to bind. bind checks the three IDs in order and either returns a binding
 * holding all of them or throws naming the first absent one.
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

public final class FragmentPrefectureSearchMatchBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView ivReturnTop;
    @NonNull
    public final EvrorelRecyclerView rlList;
    @NonNull
    public final MatchFilterTitleView vMatchFilterTitle;

    private FragmentPrefectureSearchMatchBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView ivReturnTop, @NonNull EvrorelRecyclerView rlList, @NonNull MatchFilterTitleView vMatchFilterTitle) {
        this.rootLayout = rootLayout;
        this.ivReturnTop = ivReturnTop;
        this.rlList = rlList;
        this.vMatchFilterTitle = vMatchFilterTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentPrefectureSearchMatchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPrefectureSearchMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to addView below rather than done by the inflater; a true
        // attachToParent with a null parent fails there.
        View root = inflater.inflate(R.layout.fragment_prefecture_search_match, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPrefectureSearchMatchBinding bind(@NonNull View rootView) {
        int id;
        // Setting id before each search makes the break carry the failing ID out of the block;
        // when vMatchFilterTitle is the only one missing, the first two lookups succeed and the
        // error names vMatchFilterTitle.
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

            id = R.id.vMatchFilterTitle;
            MatchFilterTitleView vMatchFilterTitle = ViewBindings.findChildViewById(rootView, id);
            if (vMatchFilterTitle == null) {
                break missingId;
            }

            // All three children were found, but the root must also be a RelativeLayout, or this
            // cast throws ClassCastException.
            return new FragmentPrefectureSearchMatchBinding((RelativeLayout) rootView, ivReturnTop,
                    rlList, vMatchFilterTitle);
        }
        // Reached only through a break; the resource name of the missing ID goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
