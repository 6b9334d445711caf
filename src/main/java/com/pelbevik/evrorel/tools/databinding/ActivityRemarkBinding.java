/*
 * Binds the activity_remark layout, with a RelativeLayout root, to four typed fields: a
 * LinearLayout container, a text input, an image and a text label. inflate builds the tree and
 * passes the root to bind, which looks up the four ids in order and throws on the first one
 * missing. Only after all four lookups succeed does bind call the private constructor and return
 * the object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * 备注界面
 */
public final class ActivityRemarkBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Bound from R.id.content_id; bind's lookups use the layout's snake_case ids, while the fields
     * use camelCase names.
     */
    @NonNull
    public final LinearLayout contentId;

    @NonNull
    public final EditText etRemarkContent;

    @NonNull
    public final ImageView ivRemarkDelete;

    @NonNull
    public final TextView tvRemarkRemainder;

    private ActivityRemarkBinding(@NonNull RelativeLayout rootLayout, @NonNull LinearLayout contentId,
            @NonNull EditText etRemarkContent, @NonNull ImageView ivRemarkDelete, @NonNull TextView tvRemarkRemainder) {
        this.rootLayout = rootLayout;
        this.contentId = contentId;
        this.etRemarkContent = etRemarkContent;
        this.ivRemarkDelete = ivRemarkDelete;
        this.tvRemarkRemainder = tvRemarkRemainder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityRemarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRemarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_remark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRemarkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in this order, and a null breaks out at once, so if et_remark_content
            // and iv_remark_delete were both absent, only et_remark_content would be named.
            id = R.id.content_id;
            LinearLayout contentId = ViewBindings.findChildViewById(rootView, id);
            if (contentId == null) {
                break missingId;
            }

            id = R.id.et_remark_content;
            EditText etRemarkContent = ViewBindings.findChildViewById(rootView, id);
            if (etRemarkContent == null) {
                break missingId;
            }

            id = R.id.iv_remark_delete;
            ImageView ivRemarkDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivRemarkDelete == null) {
                break missingId;
            }

            id = R.id.tv_remark_remainder;
            TextView tvRemarkRemainder = ViewBindings.findChildViewById(rootView, id);
            if (tvRemarkRemainder == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root, matching the type getRoot returns.
            return new ActivityRemarkBinding((RelativeLayout) rootView, contentId, etRemarkContent, ivRemarkDelete,
                    tvRemarkRemainder);
        }
        // Reached only through a break; id then holds the failed lookup's id, which
        // getResourceName turns into a full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
