/*
 * Collects the views of a common edit line: a title, a text marked must, a left tag view, an
 * EditText and a TextView for content inside a RelativeLayout, a right image with right text, and
 * a content line view. The layout is inflated directly into a required parent, which then acts as
 * the binding's root, so the row's views are merged into the caller's container. bind looks up
 * nine children in a fixed order and throws at the first one missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.ui.widget.InterestTypeTagView;

public final class CommonEditLineBinding implements ViewBinding {
    @NonNull
    public final EditText edtContent;
    @NonNull
    public final RelativeLayout flContent;
    @NonNull
    public final InterestTypeTagView ivLeft;
    @NonNull
    public final ImageView ivRight;
    /**
     * When created through inflate, this is the caller's parent container, hence the plain View
     * type.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvMust;
    @NonNull
    public final TextView tvRightText;
    @NonNull
    public final AutoLinkTextView tvTitle;
    @NonNull
    public final View vContentRightLine;

    private CommonEditLineBinding(@NonNull View rootView, @NonNull EditText edtContent, @NonNull RelativeLayout flContent, @NonNull InterestTypeTagView ivLeft, @NonNull ImageView ivRight, @NonNull TextView tvContent, @NonNull TextView tvMust, @NonNull TextView tvRightText, @NonNull AutoLinkTextView tvTitle, @NonNull View vContentRightLine) {
        this.rootView = rootView;
        this.edtContent = edtContent;
        this.flContent = flContent;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.tvContent = tvContent;
        this.tvMust = tvMust;
        this.tvRightText = tvRightText;
        this.tvTitle = tvTitle;
        this.vContentRightLine = vContentRightLine;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommonEditLineBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent with the message "parent", since the layout cannot be merged
        // without one.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The returned view is ignored. With a non-null root, this inflate call attaches the views
        // to parent, which is then searched.
        inflater.inflate(R.layout.common_edit_line, parent);
        return bind(parent);
    }

    @NonNull
    public static CommonEditLineBinding bind(@NonNull View rootView) {
        // Each lookup first records its ID in id, so the final message names the first missing
        // view. For example, if edtContent through ivRight are found and tvContent is absent, it
        // names tvContent.
        int id = R.id.edtContent;
        EditText edtContent = (EditText) ViewBindings.findChildViewById(rootView, R.id.edtContent);
        if (edtContent != null) {
            id = R.id.flContent;
            RelativeLayout flContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.flContent);
            if (flContent != null) {
                id = R.id.ivLeft;
                // ivLeft must be an InterestTypeTagView; a plain ImageView with this ID fails the
                // cast.
                InterestTypeTagView ivLeft = (InterestTypeTagView) ViewBindings.findChildViewById(rootView, R.id.ivLeft);
                if (ivLeft != null) {
                    id = R.id.ivRight;
                    ImageView ivRight = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivRight);
                    if (ivRight != null) {
                        id = R.id.tvContent;
                        TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvContent);
                        if (tvContent != null) {
                            id = R.id.tvMust;
                            TextView tvMust = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMust);
                            if (tvMust != null) {
                                id = R.id.tvRightText;
                                TextView tvRightText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvRightText);
                                if (tvRightText != null) {
                                    id = R.id.tvTitle;
                                    // tvTitle must be an AutoLinkTextView. A plain TextView with
                                    // this ID fails with ClassCastException.
                                    AutoLinkTextView tvTitle = (AutoLinkTextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                                    if (tvTitle != null) {
                                        id = R.id.vContentRightLine;
                                        // vContentRightLine is held as a plain View, so any view
                                        // type with this ID passes.
                                        View vContentRightLine = ViewBindings.findChildViewById(rootView, R.id.vContentRightLine);
                                        if (vContentRightLine != null) {
                                            return new CommonEditLineBinding(rootView, edtContent, flContent, ivLeft, ivRight, tvContent, tvMust, tvRightText, tvTitle, vContentRightLine);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here. getResourceName converts the recorded ID into its
        // readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
