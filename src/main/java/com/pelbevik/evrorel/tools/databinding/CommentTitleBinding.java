/*
 * Holds a comment section title and the MaterialDivider beneath it. The layout is merged into a
 * required parent, which becomes the root. bind then requires both children and reports the first
 * one missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.pelbevik.evrorel.tools.R;

public final class CommentTitleBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvCommentTitle;
    @NonNull
    public final MaterialDivider vDivider;

    private CommentTitleBinding(@NonNull View rootView, @NonNull TextView tvCommentTitle, @NonNull MaterialDivider vDivider) {
        this.rootView = rootView;
        this.tvCommentTitle = tvCommentTitle;
        this.vDivider = vDivider;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommentTitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails with the message "parent", because the parent must both hold and
        // root the inflated views.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.comment_title, parent);
        // bind searches parent because the two-argument inflate attached the views there.
        return bind(parent);
    }

    @NonNull
    public static CommentTitleBinding bind(@NonNull View rootView) {
        // id is updated before each lookup. If tvCommentTitle is present but vDivider is not, the
        // exception names vDivider.
        int id = R.id.tvCommentTitle;
        TextView tvCommentTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCommentTitle);
        if (tvCommentTitle != null) {
            id = R.id.vDivider;
            MaterialDivider vDivider = (MaterialDivider) ViewBindings.findChildViewById(rootView, R.id.vDivider);
            if (vDivider != null) {
                // The root is not cast, so any View containing both children works.
                return new CommentTitleBinding(rootView, tvCommentTitle, vDivider);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
