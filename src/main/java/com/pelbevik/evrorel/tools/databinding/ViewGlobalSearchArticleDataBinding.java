/*
 * Binds the view_global_search_article_data layout by inflating it straight into a parent the
 * caller supplies and treating that parent as the root. There is no detached path: inflate always
 * attaches the layout and then calls bind on the parent. bind searches for the cover image and the
 * two spannable text views and throws with the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewGlobalSearchArticleDataBinding implements ViewBinding {
    /**
     * Typed View rather than a layout class because it is whatever view bind receives; after
     * inflate it is the parent that was passed in.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final AutoLoadImageView ivArticleCover;

    @NonNull
    public final SpannableStringTextView tvArticleContent;

    @NonNull
    public final SpannableStringTextView tvArticleTitle;

    private ViewGlobalSearchArticleDataBinding(@NonNull View rootView,
            @NonNull AutoLoadImageView ivArticleCover,
            @NonNull SpannableStringTextView tvArticleContent,
            @NonNull SpannableStringTextView tvArticleTitle) {
        this.rootView = rootView;
        this.ivArticleCover = ivArticleCover;
        this.tvArticleContent = tvArticleContent;
        this.tvArticleTitle = tvArticleTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Only one inflate form exists, and it needs a parent, because the layout's views are placed
     * into parent rather than under a root of their own.
     */
    @NonNull
    public static ViewGlobalSearchArticleDataBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not checked at run time; this test turns a null parent into a
        // NullPointerException with the message parent before the inflater is used.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this two-argument inflate attaches the inflated views to parent
        // and returns parent, so the return value is not needed and parent is passed to bind.
        inflater.inflate(R.layout.view_global_search_article_data, parent);
        // The lookups cover every child of parent, including any views it already held before this
        // call.
        return bind(parent);
    }

    @NonNull
    public static ViewGlobalSearchArticleDataBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be reported by name.
        int id;
        // As in the other bind methods, the first null lookup leaves id on that view. With
        // tvArticleContent missing, ivArticleCover is found and the error names tvArticleContent.
        missingId: {
            id = R.id.ivArticleCover;
            AutoLoadImageView ivArticleCover = ViewBindings.findChildViewById(rootView, id);
            if (ivArticleCover == null) {
                break missingId;
            }

            id = R.id.tvArticleContent;
            SpannableStringTextView tvArticleContent = ViewBindings.findChildViewById(rootView, id);
            if (tvArticleContent == null) {
                break missingId;
            }

            id = R.id.tvArticleTitle;
            SpannableStringTextView tvArticleTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvArticleTitle == null) {
                break missingId;
            }

            // rootView is passed without a cast, so any view type can serve as the root here.
            return new ViewGlobalSearchArticleDataBinding(rootView, ivArticleCover, tvArticleContent,
                    tvArticleTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
