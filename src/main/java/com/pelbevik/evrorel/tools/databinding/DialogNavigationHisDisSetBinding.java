/*
 * Binds the dialog_navigation_his_dis_set layout: a LinearLayout root holding a
 * FancyButtonGreenRound, an EditText, a RelativeLayout and an AutoLineLayout, each required.
 * inflate builds the view tree, and bind resolves the four children in field order before calling
 * the private constructor, so a returned binding has every field set. The first child that is not
 * found ends bind with a NullPointerException carrying its resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class DialogNavigationHisDisSetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FancyButtonGreenRound btnAddDistance;

    @NonNull
    public final EditText etAddDistance;

    @NonNull
    public final RelativeLayout lyAddDistance;

    @NonNull
    public final AutoLineLayout lyDistances;

    private DialogNavigationHisDisSetBinding(@NonNull LinearLayout rootView,
            @NonNull FancyButtonGreenRound btnAddDistance, @NonNull EditText etAddDistance,
            @NonNull RelativeLayout lyAddDistance, @NonNull AutoLineLayout lyDistances) {
        this.rootView = rootView;
        this.btnAddDistance = btnAddDistance;
        this.etAddDistance = etAddDistance;
        this.lyAddDistance = lyAddDistance;
        this.lyDistances = lyDistances;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNavigationHisDisSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNavigationHisDisSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_navigation_his_dis_set, parent, false);
        // Attaching happens after inflation and before bind, so parent gains the view even when
        // bind then throws. parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNavigationHisDisSetBinding bind(@NonNull View rootView) {
        int id;
        // A break carries the id of the failed lookup to the throw below. If only lyAddDistance is
        // missing, the lookups for btnAddDistance and etAddDistance have already succeeded and id
        // holds R.id.lyAddDistance.
        missingId: {
            id = R.id.btnAddDistance;
            FancyButtonGreenRound btnAddDistance = ViewBindings.findChildViewById(rootView, id);
            if (btnAddDistance == null) {
                break missingId;
            }

            id = R.id.etAddDistance;
            EditText etAddDistance = ViewBindings.findChildViewById(rootView, id);
            if (etAddDistance == null) {
                break missingId;
            }

            id = R.id.lyAddDistance;
            RelativeLayout lyAddDistance = ViewBindings.findChildViewById(rootView, id);
            if (lyAddDistance == null) {
                break missingId;
            }

            id = R.id.lyDistances;
            // lyDistances must be an AutoLineLayout; a view of another class under that id fails
            // the assignment with a ClassCastException instead of the missing-view message.
            AutoLineLayout lyDistances = ViewBindings.findChildViewById(rootView, id);
            if (lyDistances == null) {
                break missingId;
            }

            return new DialogNavigationHisDisSetBinding((LinearLayout) rootView, btnAddDistance,
                    etAddDistance, lyAddDistance, lyDistances);
        }
        // For a missing field, the message reads "Missing required view with ID:
        // com.pelbevik.evrorel.tools:id/etAddDistance".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
