/*
 * Wraps the view tree of the dialog_recommend_interested layout in typed fields. inflate builds
 * the tree from that layout and passes its root to bind, which finds five child views by id and
 * stores them with the root in final fields. Callers may instead call bind on a tree they inflated
 * elsewhere. A tree missing any of the five views makes bind throw instead of returning a partly
 * filled object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class DialogRecommendInterestedBinding implements ViewBinding {
    /**
     * Private so that callers reach the root only through getRoot, which returns this same
     * instance on every call.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final TextView btnSkip;

    @NonNull
    public final RecyclerView rlList;

    @NonNull
    public final ShapeButton sbNext;

    @NonNull
    public final TextView tvInterested;

    @NonNull
    public final TextView tvInterestedTip;

    private DialogRecommendInterestedBinding(@NonNull RelativeLayout rootLayout2,
            @NonNull TextView btnSkip2, @NonNull RecyclerView rlList2,
            @NonNull ShapeButton sbNext2, @NonNull TextView tvInterested2,
            @NonNull TextView tvInterestedTip2) {
        rootLayout = rootLayout2;
        btnSkip = btnSkip2;
        rlList = rlList2;
        sbNext = sbNext2;
        tvInterested = tvInterested2;
        tvInterestedTip = tvInterestedTip2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogRecommendInterestedBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the returned root has no parent layout params and the
        // caller must add it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRecommendInterestedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when a parent is given, so the parent only supplies
        // layout params and bind receives the layout's own root rather than the parent. With
        // attachToParent true the parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_recommend_interested, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRecommendInterestedBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each search, so a break leaves it naming the first view not found, and
        // later views are not searched. Example: btnSkip and rlList are found but sbNext is not,
        // so id holds R.id.sbNext and the message ends with that id's resource name.
        missingId: {
            id = R.id.btnSkip;
            TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) {
                break missingId;
            }

            id = R.id.rlList;
            RecyclerView rlList = ViewBindings.findChildViewById(rootView, id);
            if (rlList == null) {
                break missingId;
            }

            id = R.id.sbNext;
            ShapeButton sbNext = ViewBindings.findChildViewById(rootView, id);
            if (sbNext == null) {
                break missingId;
            }

            id = R.id.tvInterested;
            TextView tvInterested = ViewBindings.findChildViewById(rootView, id);
            if (tvInterested == null) {
                break missingId;
            }

            id = R.id.tvInterestedTip;
            TextView tvInterestedTip = ViewBindings.findChildViewById(rootView, id);
            if (tvInterestedTip == null) {
                break missingId;
            }

            // If rootView is not a RelativeLayout, this cast throws a ClassCastException, even
            // though every lookup has succeeded.
            return new DialogRecommendInterestedBinding((RelativeLayout) rootView, btnSkip, rlList,
                    sbNext, tvInterested, tvInterestedTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
