/*
 * Binds the outing_common_declare_item layout, whose root is a LinearLayout, to four typed child
 * fields. inflate creates the tree and hands it to bind. bind looks up the children in declaration
 * order and throws a NullPointerException naming the first missing id. Otherwise it casts the root
 * and returns an immutable holder.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class OutingCommonDeclareItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbSelected;

    @NonNull
    public final ImageView ivTextNext;

    @NonNull
    public final TextView tvTitle;

    /**
     * This is the stub as found at bind time; after the stub is inflated it leaves the hierarchy,
     * so its inflated content must be reached some other way.
     */
    @NonNull
    public final ViewStub vsText;

    private OutingCommonDeclareItemBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbSelected, @NonNull ImageView ivTextNext, @NonNull TextView tvTitle,
            @NonNull ViewStub vsText) {
        this.rootView = rootView;
        this.cbSelected = cbSelected;
        this.ivTextNext = ivTextNext;
        this.tvTitle = tvTitle;
        this.vsText = vsText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {

        return this.rootView;
    }

    @NonNull
    public static OutingCommonDeclareItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root's layout params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OutingCommonDeclareItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only to resolve layout params. Attaching is done below, so the inflater
        // returns the item root and not the parent.
        View view = inflater.inflate(R.layout.outing_common_declare_item, parent, false);
        // If attachToParent is true with a null parent, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * When all four children exist, a root that is not a LinearLayout throws ClassCastException at
     * the final cast.
     */
    @NonNull
    public static OutingCommonDeclareItemBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block with its id still set.
        int id;
        missingId: {
            // If cbSelected and vsText are both missing, only cbSelected is reported, because the
            // search stops at the first miss.
            id = R.id.cbSelected;
            CheckBox cbSelected = ViewBindings.findChildViewById(rootView, id);
            if (cbSelected == null) {
                break missingId;
            }

            id = R.id.ivTextNext;
            ImageView ivTextNext = ViewBindings.findChildViewById(rootView, id);
            if (ivTextNext == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vsText;
            ViewStub vsText = ViewBindings.findChildViewById(rootView, id);
            if (vsText == null) {
                break missingId;
            }

            return new OutingCommonDeclareItemBinding((LinearLayout) rootView, cbSelected,
                    ivTextNext, tvTitle, vsText);
        }
        // Only a break reaches here, so id holds the failing lookup's id, which becomes its
        // resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
