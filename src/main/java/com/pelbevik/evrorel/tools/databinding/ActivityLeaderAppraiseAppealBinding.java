/*
 * Binds the views of the activity_leader_appraise_appeal layout: a ScrollView root with an
 * EditText, a RecyclerView, a TextView and one included layout. The included block is not kept as
 * a View; bind wraps it in its own ItemLeaderAppraiseBinding, so callers reach its children
 * through inAppraise. All views are resolved in one pass in bind, and both inflate overloads end
 * there.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityLeaderAppraiseAppealBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final EditText edtAppealReason;
    /**
     * Binding of the included layout, built in bind from the view found under R.id.inAppraise
     * rather than a plain view reference.
     */
    @NonNull
    public final ItemLeaderAppraiseBinding inAppraise;
    @NonNull
    public final RecyclerView rvUploadCert;
    @NonNull
    public final TextView tvCommit;

    private ActivityLeaderAppraiseAppealBinding(@NonNull ScrollView rootView,
            @NonNull EditText edtAppealReason, @NonNull ItemLeaderAppraiseBinding inAppraise,
            @NonNull RecyclerView rvUploadCert, @NonNull TextView tvCommit) {
        this.rootView = rootView;
        this.edtAppealReason = edtAppealReason;
        this.inAppraise = inAppraise;
        this.rvUploadCert = rvUploadCert;
        this.tvCommit = tvCommit;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLeaderAppraiseAppealBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLeaderAppraiseAppealBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; the root is added to parent afterwards only when
        // asked, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.activity_leader_appraise_appeal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLeaderAppraiseAppealBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its ID for the error message.
        int id;
        missingId: {
            id = R.id.edtAppealReason;
            EditText edtAppealReason = ViewBindings.findChildViewById(rootView, id);
            if (edtAppealReason == null) {
                break missingId;
            }

            id = R.id.inAppraise;
            // Fetched as a plain View because only its wrapping binding is stored; a null here
            // breaks out before ItemLeaderAppraiseBinding.bind is reached.
            View inAppraise = ViewBindings.findChildViewById(rootView, id);
            if (inAppraise == null) {
                break missingId;
            }
            // Runs before rvUploadCert and tvCommit are searched, so this nested bind happens even
            // if a later view turns out to be missing.
            ItemLeaderAppraiseBinding binding_inAppraise = ItemLeaderAppraiseBinding.bind(inAppraise);

            id = R.id.rvUploadCert;
            RecyclerView rvUploadCert = ViewBindings.findChildViewById(rootView, id);
            if (rvUploadCert == null) {
                break missingId;
            }

            id = R.id.tvCommit;
            TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
            if (tvCommit == null) {
                break missingId;
            }

            // Requires a ScrollView root; the nested binding, not the raw included view, goes into
            // inAppraise.
            return new ActivityLeaderAppraiseAppealBinding((ScrollView) rootView, edtAppealReason,
                    binding_inAppraise, rvUploadCert, tvCommit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
