/*
 * Binds the companion-outing search screen. It holds a title bar with back icon and title, a
 * search field, an OutingSearchHeaderHotCitiesView, a recycler list of outings, an initiate button
 * and a ReturnIndicatorFloatBtn, all under a RelativeLayout root. inflate builds the tree from
 * R.layout.activity_companion_outing_search and calls bind, which resolves the eight children by
 * id one after another. bind calls the private constructor only when every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first id not found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.views.ReturnIndicatorFloatBtn;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.views.outing.OutingSearchHeaderHotCitiesView;

public final class ActivityCompanionOutingSearchBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnInitiate;

    @NonNull
    public final ReturnIndicatorFloatBtn cvBtn;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final OutingSearchHeaderHotCitiesView oshhcvCompanion;

    @NonNull
    public final EvrorelRecyclerView rvOutings;

    @NonNull
    public final SearchEditView svSearch;

    /**
     * Found by id like the other views, so it is a descendant of the root rather than the root.
     * ivBack and tvTitle are also searched from the root, not from inside this layout.
     */
    @NonNull
    public final RelativeLayout titleBar;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so every instance comes from bind with all eight views already resolved.
     */
    private ActivityCompanionOutingSearchBinding(
        @NonNull RelativeLayout rootView,
        @NonNull Button btnInitiate,
        @NonNull ReturnIndicatorFloatBtn cvBtn,
        @NonNull ImageView ivBack,
        @NonNull OutingSearchHeaderHotCitiesView oshhcvCompanion,
        @NonNull EvrorelRecyclerView rvOutings,
        @NonNull SearchEditView svSearch,
        @NonNull RelativeLayout titleBar,
        @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnInitiate = btnInitiate;
        this.cvBtn = cvBtn;
        this.ivBack = ivBack;
        this.oshhcvCompanion = oshhcvCompanion;
        this.rvOutings = rvOutings;
        this.svSearch = svSearch;
        this.titleBar = titleBar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCompanionOutingSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attachment, so the root receives no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCompanionOutingSearchBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is false so this returns the layout root itself. The parent, if any, only
        // shapes the root's layout params here.
        View root = inflater.inflate(R.layout.activity_companion_outing_search, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCompanionOutingSearchBinding bind(@NonNull View rootView) {
        // Lookups run in the order written. If btnInitiate and tvTitle were both missing, only
        // btnInitiate would be reported, because the first break ends the block with id still on
        // that value.
        int id;
        missingId: {
            id = R.id.btnInitiate;
            Button btnInitiate = ViewBindings.findChildViewById(rootView, id);
            if (btnInitiate == null) {
                break missingId;
            }

            id = R.id.cvBtn;
            ReturnIndicatorFloatBtn cvBtn = ViewBindings.findChildViewById(rootView, id);
            if (cvBtn == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.oshhcvCompanion;
            // findChildViewById is generic and casts to the declared type at this assignment. A
            // view with this id but another class therefore throws ClassCastException here, rather
            // than giving null and reaching the missing-id message.
            OutingSearchHeaderHotCitiesView oshhcvCompanion = ViewBindings.findChildViewById(rootView, id);
            if (oshhcvCompanion == null) {
                break missingId;
            }

            id = R.id.rvOutings;
            EvrorelRecyclerView rvOutings = ViewBindings.findChildViewById(rootView, id);
            if (rvOutings == null) {
                break missingId;
            }

            id = R.id.svSearch;
            SearchEditView svSearch = ViewBindings.findChildViewById(rootView, id);
            if (svSearch == null) {
                break missingId;
            }

            id = R.id.titleBar;
            RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only at this point, after all eight children were found. A
            // non-RelativeLayout root throws ClassCastException here.
            return new ActivityCompanionOutingSearchBinding((RelativeLayout) rootView, btnInitiate,
                    cvBtn, ivBack, oshhcvCompanion, rvOutings, svSearch, titleBar, tvTitle);
        }
        // Reached only by a break. getResourceName gives the name of the id that failed, for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
