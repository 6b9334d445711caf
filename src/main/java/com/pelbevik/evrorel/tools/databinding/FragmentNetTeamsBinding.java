/*
 * Binds the views of the fragment_net_teams layout to six typed final fields. inflate loads the
 * layout and passes its root to bind. bind looks up each child id in turn and builds the binding
 * only when all six are found; otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

public final class FragmentNetTeamsBinding implements ViewBinding {
    /**
     * The layout's top view, reachable through getRoot. bind sets it by casting its argument.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Declared as EvrorelRecyclerView, so the layout's rvListView must be that class or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final EvrorelRecyclerView rvListView;

    @NonNull
    public final ImageView teamNotFound;

    @NonNull
    public final LinearLayout teamNotFoundContainer;

    @NonNull
    public final TextView tip;

    @NonNull
    public final TextView tvAddTeam;

    @NonNull
    public final TextView tvCreateTeam;

    /**
     * Called only by bind once every view is found, so all arguments are non-null.
     */
    private FragmentNetTeamsBinding(@NonNull RelativeLayout rootView,
            @NonNull EvrorelRecyclerView rvListView, @NonNull ImageView teamNotFound,
            @NonNull LinearLayout teamNotFoundContainer, @NonNull TextView tip,
            @NonNull TextView tvAddTeam, @NonNull TextView tvCreateTeam) {
        this.rootView = rootView;
        this.rvListView = rvListView;
        this.teamNotFound = teamNotFound;
        this.teamNotFoundContainer = teamNotFoundContainer;
        this.tip = tip;
        this.tvAddTeam = tvAddTeam;
        this.tvCreateTeam = tvCreateTeam;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNetTeamsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNetTeamsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's own root, which bind
        // needs. The parent, when given, only shapes the root's layout params.
        View root = inflater.inflate(R.layout.fragment_net_teams, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNetTeamsBinding bind(@NonNull View rootView) {
        // Records the id being searched, so a break leaves it set to the missing view's id.
        int id;
        // Any failed lookup breaks out of this block to the throw below. Checks run in field
        // order, so rvListView is reported before team_not_found when both are absent.
        missingId: {
            id = R.id.rvListView;
            EvrorelRecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
            if (rvListView == null) {
                break missingId;
            }

            // Snake_case ids map to the camel-case fields; the lookup always uses the layout id as
            // written.
            id = R.id.team_not_found;
            ImageView teamNotFound = ViewBindings.findChildViewById(rootView, id);
            if (teamNotFound == null) {
                break missingId;
            }

            id = R.id.team_not_found_container;
            LinearLayout teamNotFoundContainer = ViewBindings.findChildViewById(rootView, id);
            if (teamNotFoundContainer == null) {
                break missingId;
            }

            id = R.id.tip;
            TextView tip = ViewBindings.findChildViewById(rootView, id);
            if (tip == null) {
                break missingId;
            }

            id = R.id.tvAddTeam;
            TextView tvAddTeam = ViewBindings.findChildViewById(rootView, id);
            if (tvAddTeam == null) {
                break missingId;
            }

            id = R.id.tvCreateTeam;
            TextView tvCreateTeam = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateTeam == null) {
                break missingId;
            }

            // The root is cast rather than looked up. A root that is not a RelativeLayout throws
            // ClassCastException only after all six lookups succeed.
            return new FragmentNetTeamsBinding((RelativeLayout) rootView, rvListView, teamNotFound,
                    teamNotFoundContainer, tip, tvAddTeam, tvCreateTeam);
        }
        // getResourceName gives the id's full name, of the form package:type/entry, ending for
        // instance in id/tip when tip was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
