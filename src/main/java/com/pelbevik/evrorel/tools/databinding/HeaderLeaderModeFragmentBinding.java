/*
 * Binds the header_leader_mode_fragment layout, whose views are inflated straight into a
 * caller-supplied parent instead of under a root of their own. inflate adds the layout's views to
 * parent and then binds against parent, so getRoot returns that parent. bind collects an
 * account-assets view, a nested binding for an included block, two LinearLayouts, a RecyclerView
 * and five text views, and throws if any id is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.AccountAssetsView;

public final class HeaderLeaderModeFragmentBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AccountAssetsView aavAccount;

    /**
     * This holds a binding for the included block, not the raw view, so that block's children are
     * reached through this object.
     */
    @NonNull
    public final ViewLeaderClubModeInfoBinding inModeInfo;

    @NonNull
    public final LinearLayout llClaimOuting;

    @NonNull
    public final LinearLayout llOrderManage;

    @NonNull
    public final RecyclerView rvLastApply;

    @NonNull
    public final TextView tvConfirmed;

    @NonNull
    public final TextView tvDone;

    @NonNull
    public final TextView tvOrderNum;

    @NonNull
    public final TextView tvWaitingConfirm;

    @NonNull
    public final TextView tvWaitingConfirmCount;

    private HeaderLeaderModeFragmentBinding(@NonNull View rootView,
            @NonNull AccountAssetsView aavAccount,
            @NonNull ViewLeaderClubModeInfoBinding inModeInfo, @NonNull LinearLayout llClaimOuting,
            @NonNull LinearLayout llOrderManage, @NonNull RecyclerView rvLastApply,
            @NonNull TextView tvConfirmed, @NonNull TextView tvDone, @NonNull TextView tvOrderNum,
            @NonNull TextView tvWaitingConfirm, @NonNull TextView tvWaitingConfirmCount) {
        this.rootView = rootView;
        this.aavAccount = aavAccount;
        this.inModeInfo = inModeInfo;
        this.llClaimOuting = llClaimOuting;
        this.llOrderManage = llOrderManage;
        this.rvLastApply = rvLastApply;
        this.tvConfirmed = tvConfirmed;
        this.tvDone = tvDone;
        this.tvOrderNum = tvOrderNum;
        this.tvWaitingConfirm = tvWaitingConfirm;
        this.tvWaitingConfirmCount = tvWaitingConfirmCount;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no parentless overload and no attach flag. The parent itself becomes the root, so
     * it must be non-null and the views are always attached.
     */
    @NonNull
    public static HeaderLeaderModeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent. bind then searches
        // parent, so the lookups only succeed on the container that received these views.
        inflater.inflate(R.layout.header_leader_mode_fragment, parent);
        return bind(parent);
    }

    @NonNull
    public static HeaderLeaderModeFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so the break path can say which view was not found. Checks
        // run from aavAccount to tvWaitingConfirmCount, and the first missing one is reported.
        missingId: {
            id = R.id.aavAccount;
            AccountAssetsView aavAccount = ViewBindings.findChildViewById(rootView, id);
            if (aavAccount == null) {
                break missingId;
            }

            id = R.id.inModeInfo;
            View inModeInfo = ViewBindings.findChildViewById(rootView, id);
            if (inModeInfo == null) {
                break missingId;
            }
            // The included view is found by id first and then handed to the nested binding. A
            // missing include is reported under inModeInfo before the nested bind is ever called.
            ViewLeaderClubModeInfoBinding binditigViewLeaderClubModeInfoBinding = ViewLeaderClubModeInfoBinding.bind(inModeInfo);

            id = R.id.llClaimOuting;
            LinearLayout llClaimOuting = ViewBindings.findChildViewById(rootView, id);
            if (llClaimOuting == null) {
                break missingId;
            }

            id = R.id.llOrderManage;
            LinearLayout llOrderManage = ViewBindings.findChildViewById(rootView, id);
            if (llOrderManage == null) {
                break missingId;
            }

            id = R.id.rvLastApply;
            RecyclerView rvLastApply = ViewBindings.findChildViewById(rootView, id);
            if (rvLastApply == null) {
                break missingId;
            }

            id = R.id.tvConfirmed;
            TextView tvConfirmed = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmed == null) {
                break missingId;
            }

            id = R.id.tvDone;
            TextView tvDone = ViewBindings.findChildViewById(rootView, id);
            if (tvDone == null) {
                break missingId;
            }

            id = R.id.tvOrderNum;
            TextView tvOrderNum = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderNum == null) {
                break missingId;
            }

            id = R.id.tvWaitingConfirm;
            TextView tvWaitingConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvWaitingConfirm == null) {
                break missingId;
            }

            id = R.id.tvWaitingConfirmCount;
            TextView tvWaitingConfirmCount = ViewBindings.findChildViewById(rootView, id);
            if (tvWaitingConfirmCount == null) {
                break missingId;
            }

            // rootView is passed uncast because the root is typed as a plain View.
            return new HeaderLeaderModeFragmentBinding(rootView, aavAccount, binditigViewLeaderClubModeInfoBinding, llClaimOuting, llOrderManage, rvLastApply, tvConfirmed, tvDone, tvOrderNum, tvWaitingConfirm, tvWaitingConfirmCount);
        }
        // For example, if rvLastApply is absent, id still holds R.id.rvLastApply and the message
        // carries that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
