/*
 * Binds the header_outing_appraise_info layout, rooted in an OutingAppraiseInfoHeaderView, to
 * typed fields for an impression view and scheduling and service text views. Callers either
 * inflate a new tree or bind an existing one, then read the fields. Every field is final and set
 * once in the private constructor, so a binding exists only when each required view was found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.ImpressedView;
import com.pelbevik.evrorel.tools.ui.views.OutingAppraiseInfoHeaderView;

public final class HeaderOutingAppraiseInfoBinding implements ViewBinding {
    @NonNull
    private final OutingAppraiseInfoHeaderView rootView;

    @NonNull
    public final ImpressedView iImpressedView;

    /**
     * This is not a child: bind assigns the cast root here, so this field and getRoot return the
     * same view.
     */
    @NonNull
    public final OutingAppraiseInfoHeaderView llHeadView;

    @NonNull
    public final TextView tvSchedulingAppraise;

    @NonNull
    public final TextView tvServiceAppraise;

    private HeaderOutingAppraiseInfoBinding(@NonNull OutingAppraiseInfoHeaderView rootView,
            @NonNull ImpressedView iImpressedView, @NonNull OutingAppraiseInfoHeaderView llHeadView,
            @NonNull TextView tvSchedulingAppraise, @NonNull TextView tvServiceAppraise) {
        this.rootView = rootView;
        this.iImpressedView = iImpressedView;
        this.llHeadView = llHeadView;
        this.tvSchedulingAppraise = tvSchedulingAppraise;
        this.tvServiceAppraise = tvServiceAppraise;
    }

    @NonNull
    @Override
    public OutingAppraiseInfoHeaderView getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderOutingAppraiseInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderOutingAppraiseInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the root's layout params. The root is added to it
        // afterwards, which is why attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.header_outing_appraise_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderOutingAppraiseInfoBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup so the shared exit below can name whichever view
        // came back null. The order is iImpressedView, then tvSchedulingAppraise, then
        // tvServiceAppraise.
        missingId: {
            id = R.id.iImpressedView;
            ImpressedView iImpressedView = ViewBindings.findChildViewById(rootView, id);
            if (iImpressedView == null) {
                break missingId;
            }

            // The cast runs only after the first lookup succeeds. A root of another class throws
            // ClassCastException rather than the missing-view error.
            OutingAppraiseInfoHeaderView llHeadView = (OutingAppraiseInfoHeaderView) rootView;

            id = R.id.tvSchedulingAppraise;
            TextView tvSchedulingAppraise = ViewBindings.findChildViewById(rootView, id);
            if (tvSchedulingAppraise == null) {
                break missingId;
            }

            id = R.id.tvServiceAppraise;
            TextView tvServiceAppraise = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceAppraise == null) {
                break missingId;
            }

            return new HeaderOutingAppraiseInfoBinding((OutingAppraiseInfoHeaderView) rootView,
                    iImpressedView, llHeadView, tvSchedulingAppraise, tvServiceAppraise);
        }
        // For a missing tvServiceAppraise, the message is the fixed prefix followed by that id's
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
