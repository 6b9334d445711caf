/*
 * Binds the dialog_neednt_buy_insurance layout: a LinearLayout root with the ImageButton ibClose
 * and the TextViews tvGoToInsuranceMarket and tvKnown. The inflate overloads create the view tree,
 * optionally attach it to a parent, and then call bind. bind looks up the three views in that
 * order and builds the binding only if all of them are present.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogNeedntBuyInsuranceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton ibClose;

    @NonNull
    public final TextView tvGoToInsuranceMarket;

    @NonNull
    public final TextView tvKnown;

    /**
     * The two TextView parameters share a type, so bind must pass tvGoToInsuranceMarket before
     * tvKnown; a swap would compile and bind each field to the other view.
     */
    private DialogNeedntBuyInsuranceBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton ibClose, @NonNull TextView tvGoToInsuranceMarket,
            @NonNull TextView tvKnown) {
        this.rootView = rootView;
        this.ibClose = ibClose;
        this.tvGoToInsuranceMarket = tvGoToInsuranceMarket;
        this.tvKnown = tvKnown;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNeedntBuyInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNeedntBuyInsuranceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root for bind, while a
        // non-null parent still shapes its layout params.
        View root = inflater.inflate(R.layout.dialog_neednt_buy_insurance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNeedntBuyInsuranceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ibClose;
            // ibClose is looked up first, so when it is missing no other lookup runs and the
            // message names ibClose.
            ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
            if (ibClose == null) {
                break missingId;
            }

            id = R.id.tvGoToInsuranceMarket;
            TextView tvGoToInsuranceMarket = ViewBindings.findChildViewById(rootView, id);
            if (tvGoToInsuranceMarket == null) {
                break missingId;
            }

            id = R.id.tvKnown;
            TextView tvKnown = ViewBindings.findChildViewById(rootView, id);
            if (tvKnown == null) {
                break missingId;
            }

            return new DialogNeedntBuyInsuranceBinding((LinearLayout) rootView, ibClose,
                    tvGoToInsuranceMarket, tvKnown);
        }
        // The full resource name, such as "com.pelbevik.evrorel.tools:id/tvKnown", tells which
        // required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
