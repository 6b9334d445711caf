/*
 * Gives typed access to the views of the dialog_my_view_sidebar layout: a NestedScrollView root
 * plus sixteen TextViews, one RelativeLayout and five plain Views found by id. Either inflate
 * overload inflates the layout and passes the result to bind. bind looks up every child in a fixed
 * order and only then calls the private constructor, so an instance exists only when all the views
 * were found. A missing view stops bind at the first gap with a NullPointerException, and a root
 * of another type fails with a ClassCastException.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogMyViewSidebarBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot; it is the same view object passed to bind, narrowed
     * to NestedScrollView by a cast.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Each public field is set once in the constructor, and the checks in bind make sure none is
     * null.
     */
    @NonNull
    public final TextView btnHelp;

    @NonNull
    public final TextView btnScanIt;

    @NonNull
    public final TextView btnSetUp;

    @NonNull
    public final RelativeLayout clContent;

    @NonNull
    public final TextView tvAuthApply;

    @NonNull
    public final TextView tvBrowsingHistory;

    @NonNull
    public final TextView tvExtraDevices;

    @NonNull
    public final TextView tvIdentificationStatus;

    @NonNull
    public final TextView tvIndustryVersion;

    @NonNull
    public final TextView tvMyOrder;

    @NonNull
    public final TextView tvMyQrCode;

    @NonNull
    public final TextView tvMyWallet;

    @NonNull
    public final TextView tvOfflineMap;

    @NonNull
    public final TextView tvOutdoorClassroom;

    @NonNull
    public final TextView tvRanking;

    @NonNull
    public final TextView tvRealNameAuthentication;

    @NonNull
    public final TextView tvUseTutorial;

    /**
     * The vLine fields are typed as plain View, so any view class under those ids is accepted. For
     * the TextView fields, a view of another class under their id fails the assignment in bind
     * with a ClassCastException.
     */
    @NonNull
    public final View vLine;

    @NonNull
    public final View vLine1;

    @NonNull
    public final View vLine2;

    @NonNull
    public final View vLine3;

    @NonNull
    public final View vLine4;

    private DialogMyViewSidebarBinding(@NonNull NestedScrollView rootView, @NonNull TextView btnHelp,
            @NonNull TextView btnScanIt, @NonNull TextView btnSetUp, @NonNull RelativeLayout clContent,
            @NonNull TextView tvAuthApply, @NonNull TextView tvBrowsingHistory, @NonNull TextView tvExtraDevices,
            @NonNull TextView tvIdentificationStatus, @NonNull TextView tvIndustryVersion,
            @NonNull TextView tvMyOrder, @NonNull TextView tvMyQrCode, @NonNull TextView tvMyWallet,
            @NonNull TextView tvOfflineMap, @NonNull TextView tvOutdoorClassroom, @NonNull TextView tvRanking,
            @NonNull TextView tvRealNameAuthentication, @NonNull TextView tvUseTutorial, @NonNull View vLine,
            @NonNull View vLine1, @NonNull View vLine2, @NonNull View vLine3, @NonNull View vLine4) {
        // Parameters are stored in declaration order. Since most share the type TextView, the
        // argument list in bind must match this order exactly: a swapped pair would still compile
        // and bind the wrong views.
        this.rootView = rootView;
        this.btnHelp = btnHelp;
        this.btnScanIt = btnScanIt;
        this.btnSetUp = btnSetUp;
        this.clContent = clContent;
        this.tvAuthApply = tvAuthApply;
        this.tvBrowsingHistory = tvBrowsingHistory;
        this.tvExtraDevices = tvExtraDevices;
        this.tvIdentificationStatus = tvIdentificationStatus;
        this.tvIndustryVersion = tvIndustryVersion;
        this.tvMyOrder = tvMyOrder;
        this.tvMyQrCode = tvMyQrCode;
        this.tvMyWallet = tvMyWallet;
        this.tvOfflineMap = tvOfflineMap;
        this.tvOutdoorClassroom = tvOutdoorClassroom;
        this.tvRanking = tvRanking;
        this.tvRealNameAuthentication = tvRealNameAuthentication;
        this.tvUseTutorial = tvUseTutorial;
        this.vLine = vLine;
        this.vLine1 = vLine1;
        this.vLine2 = vLine2;
        this.vLine3 = vLine3;
        this.vLine4 = vLine4;
    }

    /**
     * Narrows the ViewBinding return type from View to NestedScrollView, so callers can use the
     * scroll view without casting.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the inflater does not apply the layout params declared on the layout's
     * root element.
     */
    @NonNull
    public static DialogMyViewSidebarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMyViewSidebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so LayoutInflater returns the layout's own root rather
        // than parent, which is what bind needs. A non-null parent still supplies the layout
        // params.
        View root = inflater.inflate(R.layout.dialog_my_view_sidebar, parent, false);
        // When attachToParent is true, parent must be non-null, because it receives the addView
        // call.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a view is missing the exception is thrown with the root
        // already inside parent.
        return bind(root);
    }

    /**
     * Requires rootView to be the root of this layout: each required child must be found by id
     * among its descendants, and rootView itself must be a NestedScrollView.
     */
    @NonNull
    public static DialogMyViewSidebarBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that the code after it can read the id of the
        // lookup that failed.
        int id;
        // Any break leaves this block, skips the constructor call and falls through to the throw;
        // only the return exits normally.
        missingId: {
            // Lookups run in field order. If both btnScanIt and tvMyOrder are absent, the break at
            // btnScanIt fires first and the message names btnScanIt only.
            id = R.id.btnHelp;
            TextView btnHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnHelp == null) {
                break missingId;
            }

            id = R.id.btnScanIt;
            TextView btnScanIt = ViewBindings.findChildViewById(rootView, id);
            if (btnScanIt == null) {
                break missingId;
            }

            id = R.id.btnSetUp;
            TextView btnSetUp = ViewBindings.findChildViewById(rootView, id);
            if (btnSetUp == null) {
                break missingId;
            }

            id = R.id.clContent;
            RelativeLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.tvAuthApply;
            TextView tvAuthApply = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthApply == null) {
                break missingId;
            }

            id = R.id.tvBrowsingHistory;
            TextView tvBrowsingHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvBrowsingHistory == null) {
                break missingId;
            }

            id = R.id.tvExtraDevices;
            TextView tvExtraDevices = ViewBindings.findChildViewById(rootView, id);
            if (tvExtraDevices == null) {
                break missingId;
            }

            id = R.id.tvIdentificationStatus;
            TextView tvIdentificationStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvIdentificationStatus == null) {
                break missingId;
            }

            id = R.id.tvIndustryVersion;
            TextView tvIndustryVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvIndustryVersion == null) {
                break missingId;
            }

            id = R.id.tvMyOrder;
            TextView tvMyOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvMyOrder == null) {
                break missingId;
            }

            id = R.id.tvMyQrCode;
            TextView tvMyQrCode = ViewBindings.findChildViewById(rootView, id);
            if (tvMyQrCode == null) {
                break missingId;
            }

            id = R.id.tvMyWallet;
            TextView tvMyWallet = ViewBindings.findChildViewById(rootView, id);
            if (tvMyWallet == null) {
                break missingId;
            }

            id = R.id.tvOfflineMap;
            TextView tvOfflineMap = ViewBindings.findChildViewById(rootView, id);
            if (tvOfflineMap == null) {
                break missingId;
            }

            id = R.id.tvOutdoorClassroom;
            TextView tvOutdoorClassroom = ViewBindings.findChildViewById(rootView, id);
            if (tvOutdoorClassroom == null) {
                break missingId;
            }

            id = R.id.tvRanking;
            TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
            if (tvRanking == null) {
                break missingId;
            }

            id = R.id.tvRealNameAuthentication;
            TextView tvRealNameAuthentication = ViewBindings.findChildViewById(rootView, id);
            if (tvRealNameAuthentication == null) {
                break missingId;
            }

            id = R.id.tvUseTutorial;
            TextView tvUseTutorial = ViewBindings.findChildViewById(rootView, id);
            if (tvUseTutorial == null) {
                break missingId;
            }

            id = R.id.vLine;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.vLine1;
            View vLine1 = ViewBindings.findChildViewById(rootView, id);
            if (vLine1 == null) {
                break missingId;
            }

            id = R.id.vLine2;
            View vLine2 = ViewBindings.findChildViewById(rootView, id);
            if (vLine2 == null) {
                break missingId;
            }

            id = R.id.vLine3;
            View vLine3 = ViewBindings.findChildViewById(rootView, id);
            if (vLine3 == null) {
                break missingId;
            }

            id = R.id.vLine4;
            View vLine4 = ViewBindings.findChildViewById(rootView, id);
            if (vLine4 == null) {
                break missingId;
            }

            // The cast runs only after all twenty-two lookups pass. A wrong root type with every
            // child present therefore yields a ClassCastException, not the missing-view error.
            return new DialogMyViewSidebarBinding((NestedScrollView) rootView, btnHelp, btnScanIt, btnSetUp,
                    clContent, tvAuthApply, tvBrowsingHistory, tvExtraDevices, tvIdentificationStatus,
                    tvIndustryVersion, tvMyOrder, tvMyQrCode, tvMyWallet, tvOfflineMap, tvOutdoorClassroom,
                    tvRanking, tvRealNameAuthentication, tvUseTutorial, vLine, vLine1, vLine2, vLine3, vLine4);
        }
        // getResourceName gives the full name, for example "com.pelbevik.evrorel.tools:id/btnHelp"
        // when btnHelp is absent. The failure then points at the layout rather than at some later
        // use of a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
