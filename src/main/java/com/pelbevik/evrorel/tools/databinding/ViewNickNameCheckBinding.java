/*
 * Binds the view_nick_name_check layout, whose root is a NickNameCheckView holding a ProgressBar,
 * a TextInputLayout, a TextInputEditText and a TextView. inflate builds the tree and optionally
 * adds it to a parent. bind then looks up the four children by id and casts the root. getRoot
 * returns the root typed as NickNameCheckView, so callers can use its own methods without a cast.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.NickNameCheckView;

public final class ViewNickNameCheckBinding implements ViewBinding {
    @NonNull
    private final NickNameCheckView rootView;

    @NonNull
    public final ProgressBar pb;

    @NonNull
    public final TextInputLayout tilClubName;

    @NonNull
    public final TextInputEditText tvClubName;

    @NonNull
    public final TextView tvTitleClubName;

    private ViewNickNameCheckBinding(@NonNull NickNameCheckView rootView, @NonNull ProgressBar pb,
            @NonNull TextInputLayout tilClubName, @NonNull TextInputEditText tvClubName,
            @NonNull TextView tvTitleClubName) {
        this.rootView = rootView;
        this.pb = pb;
        this.tilClubName = tilClubName;
        this.tvClubName = tvClubName;
        this.tvTitleClubName = tvTitleClubName;
    }

    @Override
    @NonNull
    public NickNameCheckView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNickNameCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent; the caller must add getRoot to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNickNameCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_nick_name_check, parent, false);
        if (attachToParent) {
            // The root is added here rather than by the inflater; a null parent with
            // attachToParent true throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNickNameCheckBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child that is missing.
        int id;
        missingId: {
            // pb is checked first, so when several ids are absent and pb is one of them, the
            // exception names pb.
            id = R.id.pb;
            ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
            if (pb == null) {
                break missingId;
            }

            id = R.id.tilClubName;
            TextInputLayout tilClubName = ViewBindings.findChildViewById(rootView, id);
            if (tilClubName == null) {
                break missingId;
            }

            id = R.id.tvClubName;
            TextInputEditText tvClubName = ViewBindings.findChildViewById(rootView, id);
            if (tvClubName == null) {
                break missingId;
            }

            id = R.id.tvTitleClubName;
            TextView tvTitleClubName = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleClubName == null) {
                break missingId;
            }

            // The cast only succeeds when the root passed in is a NickNameCheckView; a view of
            // another class throws ClassCastException.
            return new ViewNickNameCheckBinding((NickNameCheckView) rootView, pb, tilClubName,
                    tvClubName, tvTitleClubName);
        }
        // Converts the int held in id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
