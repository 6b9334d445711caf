/*
 * Binds the views of layout_personal_schedule to final fields: a LinearLayout root with a Button,
 * a CircleProgressBar, a nested LinearLayout and two TextViews. The inflate methods create the
 * view tree and always route its root through bind. bind checks each required ID in a fixed order
 * and throws at the first one it cannot find, so a binding exists only when all five views are
 * present. Callers then use the public fields directly, and getRoot returns the bound root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvovex.circleprogressbarlib.CircleProgressBar;
import com.pelbevik.evrorel.tools.R;

public final class LayoutPersonalScheduleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnStartGame;

    /**
     * The lookup result is assigned to this library class, so the view declared at this ID in the
     * layout must be a CircleProgressBar or a subclass, or binding fails with ClassCastException.
     */
    @NonNull
    public final CircleProgressBar cpbPersonalSchedule;

    @NonNull
    public final LinearLayout llStartBeforeInfo;

    @NonNull
    public final TextView tvRule;

    @NonNull
    public final TextView tvRuleDesc;

    /**
     * Private, so instances come only from bind, and only after every argument has been checked
     * for null there.
     */
    private LayoutPersonalScheduleBinding(@NonNull LinearLayout rootView, @NonNull Button btnStartGame,
                                          @NonNull CircleProgressBar cpbPersonalSchedule,
                                          @NonNull LinearLayout llStartBeforeInfo, @NonNull TextView tvRule,
                                          @NonNull TextView tvRuleDesc) {
        this.rootView = rootView;
        this.btnStartGame = btnStartGame;
        this.cpbPersonalSchedule = cpbPersonalSchedule;
        this.llStartBeforeInfo = llStartBeforeInfo;
        this.tvRule = tvRule;
        this.tvRuleDesc = tvRuleDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPersonalScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, which leaves the root without parent-derived LayoutParams until
        // it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPersonalScheduleBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, because attaching through it would return the parent
        // instead of the root; parent is still passed so the root gets matching LayoutParams.
        View root = inflater.inflate(R.layout.layout_personal_schedule, parent, false);
        // When attachToParent is true, parent has to be non-null, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPersonalScheduleBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID of the lookup in progress, so breaking out of this block reports
        // exactly the first view that was not found.
        missingId: {
            id = R.id.btnStartGame;
            Button btnStartGame = ViewBindings.findChildViewById(rootView, id);
            if (btnStartGame == null) {
                break missingId;
            }

            id = R.id.cpbPersonalSchedule;
            CircleProgressBar cpbPersonalSchedule = ViewBindings.findChildViewById(rootView, id);
            if (cpbPersonalSchedule == null) {
                break missingId;
            }

            id = R.id.llStartBeforeInfo;
            LinearLayout llStartBeforeInfo = ViewBindings.findChildViewById(rootView, id);
            if (llStartBeforeInfo == null) {
                break missingId;
            }

            id = R.id.tvRule;
            TextView tvRule = ViewBindings.findChildViewById(rootView, id);
            if (tvRule == null) {
                break missingId;
            }

            id = R.id.tvRuleDesc;
            TextView tvRuleDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvRuleDesc == null) {
                break missingId;
            }

            // Runs only if all five lookups returned views; the cast requires the root to be a
            // LinearLayout.
            return new LayoutPersonalScheduleBinding((LinearLayout) rootView, btnStartGame, cpbPersonalSchedule,
                    llStartBeforeInfo, tvRule, tvRuleDesc);
        }
        // If btnStartGame is missing, the message names it and no other lookup runs. If only
        // tvRuleDesc is missing, the first four lookups succeed before the error is raised.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
