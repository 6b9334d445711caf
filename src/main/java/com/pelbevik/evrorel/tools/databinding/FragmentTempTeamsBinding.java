/*
 * Binds the fragment_temp_teams layout to twelve typed view fields under a RelativeLayout root:
 * two CheckBoxes, a plain View, a LinearLayout, two ShapeLinearLayouts, two RelativeLayouts and
 * four TextViews. The two inflate overloads build the tree and route its root through bind, which
 * resolves each child by id in field order and builds the holder only when all twelve are present.
 * A failed lookup ends the search at once with an exception naming that id, so the holder exposes
 * no null fields.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeLinearLayout;

public final class FragmentTempTeamsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox cbAllowTempTeam;

    @NonNull
    public final CheckBox cbLoadToMap;

    /**
     * Typed as plain View, so bind accepts any widget class carrying R.id.divider, and callers get
     * only View methods without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout llConnect;

    @NonNull
    public final ShapeLinearLayout llRuyingInterphone;

    @NonNull
    public final ShapeLinearLayout llXingyingHandMic;

    @NonNull
    public final RelativeLayout rlAllowTeam;

    @NonNull
    public final RelativeLayout rlConnectContent;

    @NonNull
    public final TextView tvAllowTempTeam;

    @NonNull
    public final TextView tvConnectedDev;

    @NonNull
    public final TextView tvConnectedDevName;

    @NonNull
    public final TextView tvSwitchDev;

    /**
     * Private constructor whose only caller is bind, which supplies every argument after its null
     * check. rootView is the root cast to RelativeLayout.
     */
    private FragmentTempTeamsBinding(@NonNull RelativeLayout rootView,
            @NonNull CheckBox cbAllowTempTeam, @NonNull CheckBox cbLoadToMap, @NonNull View divider,
            @NonNull LinearLayout llConnect, @NonNull ShapeLinearLayout llRuyingInterphone,
            @NonNull ShapeLinearLayout llXingyingHandMic, @NonNull RelativeLayout rlAllowTeam,
            @NonNull RelativeLayout rlConnectContent, @NonNull TextView tvAllowTempTeam,
            @NonNull TextView tvConnectedDev, @NonNull TextView tvConnectedDevName,
            @NonNull TextView tvSwitchDev) {
        this.rootView = rootView;
        this.cbAllowTempTeam = cbAllowTempTeam;
        this.cbLoadToMap = cbLoadToMap;
        this.divider = divider;
        this.llConnect = llConnect;
        this.llRuyingInterphone = llRuyingInterphone;
        this.llXingyingHandMic = llXingyingHandMic;
        this.rlAllowTeam = rlAllowTeam;
        this.rlConnectContent = rlConnectContent;
        this.tvAllowTempTeam = tvAllowTempTeam;
        this.tvConnectedDev = tvConnectedDev;
        this.tvConnectedDevName = tvConnectedDevName;
        this.tvSwitchDev = tvSwitchDev;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTempTeamsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attach false, so the returned root has no parent and no
        // layout params taken from one. Attaching it is left to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTempTeamsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, and a non-null parent only supplies layout params here.
        // Attachment goes through addView, so bind sees the same root either way. attachToParent
        // true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_temp_teams, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTempTeamsBinding bind(@NonNull View rootView) {
        // id is reassigned before each of the twelve lookups and read only after the labeled block
        // exits by break, so it names the first view found missing. For example, with llConnect
        // absent, the two checkboxes and the divider are found, the fourth lookup fails, and the
        // message carries llConnect's resource name.
        int id;
        missingId: {
            id = R.id.cbAllowTempTeam;
            CheckBox cbAllowTempTeam = ViewBindings.findChildViewById(rootView, id);
            if (cbAllowTempTeam == null) {
                break missingId;
            }

            id = R.id.cbLoadToMap;
            CheckBox cbLoadToMap = ViewBindings.findChildViewById(rootView, id);
            if (cbLoadToMap == null) {
                break missingId;
            }

            id = R.id.divider;
            // Any view type matches here, so only an absent id breaks out.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.llConnect;
            LinearLayout llConnect = ViewBindings.findChildViewById(rootView, id);
            if (llConnect == null) {
                break missingId;
            }

            id = R.id.llRuyingInterphone;
            ShapeLinearLayout llRuyingInterphone = ViewBindings.findChildViewById(rootView, id);
            if (llRuyingInterphone == null) {
                break missingId;
            }

            id = R.id.llXingyingHandMic;
            ShapeLinearLayout llXingyingHandMic = ViewBindings.findChildViewById(rootView, id);
            if (llXingyingHandMic == null) {
                break missingId;
            }

            id = R.id.rlAllowTeam;
            RelativeLayout rlAllowTeam = ViewBindings.findChildViewById(rootView, id);
            if (rlAllowTeam == null) {
                break missingId;
            }

            id = R.id.rlConnectContent;
            RelativeLayout rlConnectContent = ViewBindings.findChildViewById(rootView, id);
            if (rlConnectContent == null) {
                break missingId;
            }

            id = R.id.tvAllowTempTeam;
            TextView tvAllowTempTeam = ViewBindings.findChildViewById(rootView, id);
            if (tvAllowTempTeam == null) {
                break missingId;
            }

            id = R.id.tvConnectedDev;
            TextView tvConnectedDev = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectedDev == null) {
                break missingId;
            }

            id = R.id.tvConnectedDevName;
            TextView tvConnectedDevName = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectedDevName == null) {
                break missingId;
            }

            id = R.id.tvSwitchDev;
            TextView tvSwitchDev = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchDev == null) {
                break missingId;
            }

            // Reached only when all twelve lookups return non-null. The root cast throws
            // ClassCastException if the layout's root is not a RelativeLayout.
            return new FragmentTempTeamsBinding((RelativeLayout) rootView, cbAllowTempTeam,
                    cbLoadToMap, divider, llConnect, llRuyingInterphone, llXingyingHandMic,
                    rlAllowTeam, rlConnectContent, tvAllowTempTeam, tvConnectedDev,
                    tvConnectedDevName, tvSwitchDev);
        }
        // Only the break paths arrive here. getResourceName turns the saved integer id into its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
