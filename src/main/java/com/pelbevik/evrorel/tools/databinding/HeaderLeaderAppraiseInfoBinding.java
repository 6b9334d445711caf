/*
 * Binds the header_leader_appraise_info layout, whose root is a LeaderAppraiseInfoHeaderView, to
 * typed fields for an impression view and two text views. inflate builds the tree and delegates to
 * bind, which looks up each required child by id and throws if any is absent. The root is exposed
 * twice, through getRoot and as llHeadView.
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
import com.pelbevik.evrorel.tools.ui.views.LeaderAppraiseInfoHeaderView;

public final class HeaderLeaderAppraiseInfoBinding implements ViewBinding {
    @NonNull
    private final LeaderAppraiseInfoHeaderView rootView;

    @NonNull
    public final ImpressedView iImpressedView;

    /**
     * bind fills this from the cast root rather than from a child lookup, so it is always the same
     * object as rootView.
     */
    @NonNull
    public final LeaderAppraiseInfoHeaderView llHeadView;

    @NonNull
    public final TextView tvGuideOutingTimes;

    @NonNull
    public final TextView tvSatisfaction;

    private HeaderLeaderAppraiseInfoBinding(@NonNull LeaderAppraiseInfoHeaderView rootView,
            @NonNull ImpressedView iImpressedView, @NonNull LeaderAppraiseInfoHeaderView llHeadView,
            @NonNull TextView tvGuideOutingTimes, @NonNull TextView tvSatisfaction) {
        this.rootView = rootView;
        this.iImpressedView = iImpressedView;
        this.llHeadView = llHeadView;
        this.tvGuideOutingTimes = tvGuideOutingTimes;
        this.tvSatisfaction = tvSatisfaction;
    }

    @NonNull
    @Override
    public LeaderAppraiseInfoHeaderView getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderLeaderAppraiseInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderLeaderAppraiseInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.header_leader_appraise_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderLeaderAppraiseInfoBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup jump to one error path. id is set before each
        // lookup, so after a break it names the view that came back null. Because checks run in
        // order, only the first missing view is reported when several are absent.
        missingId: {
            id = R.id.iImpressedView;
            ImpressedView iImpressedView = ViewBindings.findChildViewById(rootView, id);
            if (iImpressedView == null) {
                break missingId;
            }

            // The cast comes after iImpressedView was found, so a missing child is reported before
            // a root of the wrong class raises ClassCastException.
            LeaderAppraiseInfoHeaderView llHeadView = (LeaderAppraiseInfoHeaderView) rootView;

            id = R.id.tvGuideOutingTimes;
            TextView tvGuideOutingTimes = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideOutingTimes == null) {
                break missingId;
            }

            id = R.id.tvSatisfaction;
            TextView tvSatisfaction = ViewBindings.findChildViewById(rootView, id);
            if (tvSatisfaction == null) {
                break missingId;
            }

            return new HeaderLeaderAppraiseInfoBinding((LeaderAppraiseInfoHeaderView) rootView,
                    iImpressedView, llHeadView, tvGuideOutingTimes, tvSatisfaction);
        }
        // getResourceName turns the numeric id into its full package:type/entry name. For example,
        // a missing tvSatisfaction yields a message ending in id/tvSatisfaction.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
