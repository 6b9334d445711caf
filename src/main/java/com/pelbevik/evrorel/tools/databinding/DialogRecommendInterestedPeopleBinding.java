/*
 * Binds the dialog_recommend_interested_people layout to typed fields, in the same order of steps
 * as the other bindings. inflate creates the tree and hands it to bind. bind finds six child views
 * in a fixed order, with the refresh image and the list among them, and builds the instance from
 * them. getRoot then gives callers the RelativeLayout to show. The only failure paths are a
 * missing child, which becomes a NullPointerException naming its id, and a root of another type,
 * which fails the cast.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

/**
 * 推荐兴趣人弹框布局
 */
public final class DialogRecommendInterestedPeopleBinding implements ViewBinding {
    /**
     * Holds the same view that was passed to bind. Every public field is a descendant of it.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final TextView btnSkip;

    @NonNull
    public final ImageView ivRefresh;

    @NonNull
    public final RecyclerView rlList;

    @NonNull
    public final ShapeButton sbAccomplish;

    @NonNull
    public final TextView tvInterestedPeople;

    @NonNull
    public final TextView tvInterestedTip;

    private DialogRecommendInterestedPeopleBinding(@NonNull RelativeLayout rootLayout2,
            @NonNull TextView btnSkip2, @NonNull ImageView ivRefresh2,
            @NonNull RecyclerView rlList2, @NonNull ShapeButton sbAccomplish2,
            @NonNull TextView tvInterestedPeople2, @NonNull TextView tvInterestedTip2) {
        rootLayout = rootLayout2;
        btnSkip = btnSkip2;
        ivRefresh = ivRefresh2;
        rlList = rlList2;
        sbAccomplish = sbAccomplish2;
        tvInterestedPeople = tvInterestedPeople2;
        tvInterestedTip = tvInterestedTip2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogRecommendInterestedPeopleBinding inflate(@NonNull LayoutInflater inflater) {
        // The same as calling the full form with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRecommendInterestedPeopleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the layout params here. Adding to it is done by hand
        // afterwards, so a null parent with attachToParent true fails in addView.
        View root = inflater.inflate(R.layout.dialog_recommend_interested_people, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRecommendInterestedPeopleBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run btnSkip, ivRefresh, rlList, sbAccomplish, tvInterestedPeople,
        // tvInterestedTip, and the first null jumps past the return. Example: if only ivRefresh is
        // absent, btnSkip has been found, id equals R.id.ivRefresh, and none of the last four
        // views is searched for.
        missingId: {
            id = R.id.btnSkip;
            TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) {
                break missingId;
            }

            id = R.id.ivRefresh;
            ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
            if (ivRefresh == null) {
                break missingId;
            }

            id = R.id.rlList;
            RecyclerView rlList = ViewBindings.findChildViewById(rootView, id);
            if (rlList == null) {
                break missingId;
            }

            id = R.id.sbAccomplish;
            ShapeButton sbAccomplish = ViewBindings.findChildViewById(rootView, id);
            if (sbAccomplish == null) {
                break missingId;
            }

            id = R.id.tvInterestedPeople;
            TextView tvInterestedPeople = ViewBindings.findChildViewById(rootView, id);
            if (tvInterestedPeople == null) {
                break missingId;
            }

            id = R.id.tvInterestedTip;
            TextView tvInterestedTip = ViewBindings.findChildViewById(rootView, id);
            if (tvInterestedTip == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order, and the root is cast to
            // RelativeLayout, so a layout whose root is another type fails here.
            return new DialogRecommendInterestedPeopleBinding((RelativeLayout) rootView, btnSkip,
                    ivRefresh, rlList, sbAccomplish, tvInterestedPeople, tvInterestedTip);
        }
        // getResourceName turns the int id into a readable name of the form package:id/entry, so
        // the message shows which view is missing rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
