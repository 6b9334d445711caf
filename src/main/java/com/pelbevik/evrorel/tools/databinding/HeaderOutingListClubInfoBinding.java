/*
 * Binds the header_outing_list_club_info layout, rooted in an OutingListClubInfoHeader, to eleven
 * child views: a circular avatar, two image views and eight text views. inflate creates the tree
 * and forwards it to bind, which resolves every child by id in a fixed order and constructs the
 * binding only when all were found. Each image field shares its stem with two text fields, a plain
 * one and a State one. All of these are independent required lookups.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.OutingListClubInfoHeader;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class HeaderOutingListClubInfoBinding implements ViewBinding {
    @NonNull
    private final OutingListClubInfoHeader rootView;

    /**
     * The generic lookup result is assigned to CircleAvatarImageView. A view with this id but
     * another class therefore throws ClassCastException inside bind.
     */
    @NonNull
    public final CircleAvatarImageView alivAvatar;

    @NonNull
    public final ImageView ivJingYingXuKeZheng;

    @NonNull
    public final ImageView ivYingYeZhiZhao;

    @NonNull
    public final TextView tvFullName;

    @NonNull
    public final TextView tvJingYingXuKeZheng;

    @NonNull
    public final TextView tvJingYingXuKeZhengState;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvOutingNum;

    @NonNull
    public final TextView tvSatisfaction;

    @NonNull
    public final TextView tvYingYeZhiZhao;

    @NonNull
    public final TextView tvYingYeZhiZhaoState;

    private HeaderOutingListClubInfoBinding(@NonNull OutingListClubInfoHeader rootView,
            @NonNull CircleAvatarImageView alivAvatar, @NonNull ImageView ivJingYingXuKeZheng,
            @NonNull ImageView ivYingYeZhiZhao, @NonNull TextView tvFullName,
            @NonNull TextView tvJingYingXuKeZheng, @NonNull TextView tvJingYingXuKeZhengState,
            @NonNull TextView tvName, @NonNull TextView tvOutingNum,
            @NonNull TextView tvSatisfaction, @NonNull TextView tvYingYeZhiZhao,
            @NonNull TextView tvYingYeZhiZhaoState) {
        this.rootView = rootView;
        this.alivAvatar = alivAvatar;
        this.ivJingYingXuKeZheng = ivJingYingXuKeZheng;
        this.ivYingYeZhiZhao = ivYingYeZhiZhao;
        this.tvFullName = tvFullName;
        this.tvJingYingXuKeZheng = tvJingYingXuKeZheng;
        this.tvJingYingXuKeZhengState = tvJingYingXuKeZhengState;
        this.tvName = tvName;
        this.tvOutingNum = tvOutingNum;
        this.tvSatisfaction = tvSatisfaction;
        this.tvYingYeZhiZhao = tvYingYeZhiZhao;
        this.tvYingYeZhiZhaoState = tvYingYeZhiZhaoState;
    }

    @NonNull
    @Override
    public OutingListClubInfoHeader getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderOutingListClubInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderOutingListClubInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies the inflated root's layout params. The root is attached just
        // when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.header_outing_list_club_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderOutingListClubInfoBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow field order. A null result breaks out with id still set to the failing
        // lookup, so when several views are absent the earliest in this order is reported.
        missingId: {
            id = R.id.alivAvatar;
            CircleAvatarImageView alivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (alivAvatar == null) {
                break missingId;
            }

            id = R.id.ivJingYingXuKeZheng;
            ImageView ivJingYingXuKeZheng = ViewBindings.findChildViewById(rootView, id);
            if (ivJingYingXuKeZheng == null) {
                break missingId;
            }

            id = R.id.ivYingYeZhiZhao;
            ImageView ivYingYeZhiZhao = ViewBindings.findChildViewById(rootView, id);
            if (ivYingYeZhiZhao == null) {
                break missingId;
            }

            id = R.id.tvFullName;
            TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
            if (tvFullName == null) {
                break missingId;
            }

            // tvJingYingXuKeZheng and tvJingYingXuKeZhengState are separate required ids, so one
            // present without the other still fails.
            id = R.id.tvJingYingXuKeZheng;
            TextView tvJingYingXuKeZheng = ViewBindings.findChildViewById(rootView, id);
            if (tvJingYingXuKeZheng == null) {
                break missingId;
            }

            id = R.id.tvJingYingXuKeZhengState;
            TextView tvJingYingXuKeZhengState = ViewBindings.findChildViewById(rootView, id);
            if (tvJingYingXuKeZhengState == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvOutingNum;
            TextView tvOutingNum = ViewBindings.findChildViewById(rootView, id);
            if (tvOutingNum == null) {
                break missingId;
            }

            id = R.id.tvSatisfaction;
            TextView tvSatisfaction = ViewBindings.findChildViewById(rootView, id);
            if (tvSatisfaction == null) {
                break missingId;
            }

            id = R.id.tvYingYeZhiZhao;
            TextView tvYingYeZhiZhao = ViewBindings.findChildViewById(rootView, id);
            if (tvYingYeZhiZhao == null) {
                break missingId;
            }

            id = R.id.tvYingYeZhiZhaoState;
            TextView tvYingYeZhiZhaoState = ViewBindings.findChildViewById(rootView, id);
            if (tvYingYeZhiZhaoState == null) {
                break missingId;
            }

            // Here the root is not also exposed as a field. It is cast only after all eleven
            // lookups, so a wrong root class surfaces only once every child exists.
            return new HeaderOutingListClubInfoBinding((OutingListClubInfoHeader) rootView,
                    alivAvatar, ivJingYingXuKeZheng, ivYingYeZhiZhao, tvFullName,
                    tvJingYingXuKeZheng, tvJingYingXuKeZhengState, tvName, tvOutingNum,
                    tvSatisfaction, tvYingYeZhiZhao, tvYingYeZhiZhaoState);
        }
        // For example, if only tvOutingNum is absent, the seven lookups before it succeed and id
        // holds R.id.tvOutingNum at the break. The message is then the prefix joined with that
        // id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
