/*
 * Binds the views of layout_step_counter_view to final fields. The RelativeLayout root holds 19
 * required children: three ImageViews, five LinearLayouts, a RelativeLayout, a
 * SportProgressBarView, an AutofitTextView and eight TextViews. The inflate methods create the
 * tree and always pass the root through bind. bind looks the children up in alphabetical order of
 * their IDs and stops at the first missing one with a NullPointerException that names it. Only a
 * fully resolved tree reaches the private constructor, so every field of a returned binding is
 * non-null and belongs to the same root.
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
import com.pelbevik.evrorel.tools.ui.views.SportProgressBarView;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;

public final class LayoutStepCounterViewBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a RelativeLayout; bind casts the incoming view to this type only
     * after all children are found.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivNextDate;

    @NonNull
    public final ImageView ivToToday;

    @NonNull
    public final ImageView ivUpDate;

    @NonNull
    public final LinearLayout llCalories;

    @NonNull
    public final LinearLayout llMileage;

    @NonNull
    public final LinearLayout llSportSteps;

    @NonNull
    public final LinearLayout llSportTypeContainer;

    @NonNull
    public final LinearLayout llTipContainer;

    @NonNull
    public final RelativeLayout rlSportStepContainer;

    /**
     * Typed as SportProgressBarView, so the view at this ID in the layout must be that class or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final SportProgressBarView sportProgressBarView;

    @NonNull
    public final TextView tvCalories;

    @NonNull
    public final TextView tvFillingInfo;

    @NonNull
    public final TextView tvMileage;

    @NonNull
    public final TextView tvSportDate;

    /**
     * Declared as AutofitTextView rather than TextView, so callers can reach that subclass's own
     * methods without a cast; a plain TextView at this ID would make bind fail with
     * ClassCastException.
     */
    @NonNull
    public final AutofitTextView tvSportSteps;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvUnitCalories;

    @NonNull
    public final TextView tvUnitMileage;

    @NonNull
    public final TextView tvUnitStep;

    /**
     * Arguments are positional and follow the same alphabetical order as the fields. Several
     * neighbours share a type, such as tvCalories and tvFillingInfo or llCalories and llMileage,
     * so swapping two of them at the call in bind would still compile but wire the wrong views.
     */
    private LayoutStepCounterViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivNextDate,
                                         @NonNull ImageView ivToToday, @NonNull ImageView ivUpDate,
                                         @NonNull LinearLayout llCalories, @NonNull LinearLayout llMileage,
                                         @NonNull LinearLayout llSportSteps, @NonNull LinearLayout llSportTypeContainer,
                                         @NonNull LinearLayout llTipContainer,
                                         @NonNull RelativeLayout rlSportStepContainer,
                                         @NonNull SportProgressBarView sportProgressBarView,
                                         @NonNull TextView tvCalories, @NonNull TextView tvFillingInfo,
                                         @NonNull TextView tvMileage, @NonNull TextView tvSportDate,
                                         @NonNull AutofitTextView tvSportSteps, @NonNull TextView tvTip,
                                         @NonNull TextView tvUnitCalories, @NonNull TextView tvUnitMileage,
                                         @NonNull TextView tvUnitStep) {
        // Each field is assigned exactly once here and is final, so a binding can never later
        // point at a view from another tree.
        this.rootView = rootView;
        this.ivNextDate = ivNextDate;
        this.ivToToday = ivToToday;
        this.ivUpDate = ivUpDate;
        this.llCalories = llCalories;
        this.llMileage = llMileage;
        this.llSportSteps = llSportSteps;
        this.llSportTypeContainer = llSportTypeContainer;
        this.llTipContainer = llTipContainer;
        this.rlSportStepContainer = rlSportStepContainer;
        this.sportProgressBarView = sportProgressBarView;
        this.tvCalories = tvCalories;
        this.tvFillingInfo = tvFillingInfo;
        this.tvMileage = tvMileage;
        this.tvSportDate = tvSportDate;
        this.tvSportSteps = tvSportSteps;
        this.tvTip = tvTip;
        this.tvUnitCalories = tvUnitCalories;
        this.tvUnitMileage = tvUnitMileage;
        this.tvUnitStep = tvUnitStep;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutStepCounterViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_width and layout_height are not
        // converted into LayoutParams until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutStepCounterViewBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach: with attachToRoot true it would return the
        // parent, and bind would search the parent instead of this root.
        View root = inflater.inflate(R.layout.layout_step_counter_view, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutStepCounterViewBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten just before every lookup, so on a break it holds the ID that returned
        // null. With 19 sequential checks, only the first gap is reported: if tvTip is absent, the
        // 15 lookups before it succeed, the one for tvTip returns null, and tvUnitCalories,
        // tvUnitMileage and tvUnitStep are never searched.
        missingId: {
            id = R.id.ivNextDate;
            ImageView ivNextDate = ViewBindings.findChildViewById(rootView, id);
            if (ivNextDate == null) {
                break missingId;
            }

            id = R.id.ivToToday;
            ImageView ivToToday = ViewBindings.findChildViewById(rootView, id);
            if (ivToToday == null) {
                break missingId;
            }

            id = R.id.ivUpDate;
            ImageView ivUpDate = ViewBindings.findChildViewById(rootView, id);
            if (ivUpDate == null) {
                break missingId;
            }

            id = R.id.llCalories;
            LinearLayout llCalories = ViewBindings.findChildViewById(rootView, id);
            if (llCalories == null) {
                break missingId;
            }

            id = R.id.llMileage;
            LinearLayout llMileage = ViewBindings.findChildViewById(rootView, id);
            if (llMileage == null) {
                break missingId;
            }

            id = R.id.llSportSteps;
            LinearLayout llSportSteps = ViewBindings.findChildViewById(rootView, id);
            if (llSportSteps == null) {
                break missingId;
            }

            id = R.id.llSportTypeContainer;
            LinearLayout llSportTypeContainer = ViewBindings.findChildViewById(rootView, id);
            if (llSportTypeContainer == null) {
                break missingId;
            }

            id = R.id.llTipContainer;
            LinearLayout llTipContainer = ViewBindings.findChildViewById(rootView, id);
            if (llTipContainer == null) {
                break missingId;
            }

            id = R.id.rlSportStepContainer;
            RelativeLayout rlSportStepContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlSportStepContainer == null) {
                break missingId;
            }

            // Views of project classes are found the same way as platform views; only the declared
            // local type differs, and that type decides whether the assignment casts successfully.
            id = R.id.sportProgressBarView;
            SportProgressBarView sportProgressBarView = ViewBindings.findChildViewById(rootView, id);
            if (sportProgressBarView == null) {
                break missingId;
            }

            id = R.id.tvCalories;
            TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
            if (tvCalories == null) {
                break missingId;
            }

            id = R.id.tvFillingInfo;
            TextView tvFillingInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvFillingInfo == null) {
                break missingId;
            }

            id = R.id.tvMileage;
            TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
            if (tvMileage == null) {
                break missingId;
            }

            id = R.id.tvSportDate;
            TextView tvSportDate = ViewBindings.findChildViewById(rootView, id);
            if (tvSportDate == null) {
                break missingId;
            }

            // The local is typed as AutofitTextView to match the field, so the lookup's return
            // value is cast to that class here.
            id = R.id.tvSportSteps;
            AutofitTextView tvSportSteps = ViewBindings.findChildViewById(rootView, id);
            if (tvSportSteps == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tvUnitCalories;
            TextView tvUnitCalories = ViewBindings.findChildViewById(rootView, id);
            if (tvUnitCalories == null) {
                break missingId;
            }

            id = R.id.tvUnitMileage;
            TextView tvUnitMileage = ViewBindings.findChildViewById(rootView, id);
            if (tvUnitMileage == null) {
                break missingId;
            }

            id = R.id.tvUnitStep;
            TextView tvUnitStep = ViewBindings.findChildViewById(rootView, id);
            if (tvUnitStep == null) {
                break missingId;
            }

            // Reached only when all 19 lookups returned non-null; the cast then requires the view
            // passed to bind to be a RelativeLayout, or it throws ClassCastException.
            return new LayoutStepCounterViewBinding((RelativeLayout) rootView, ivNextDate, ivToToday,
                    ivUpDate, llCalories, llMileage, llSportSteps, llSportTypeContainer, llTipContainer,
                    rlSportStepContainer, sportProgressBarView, tvCalories, tvFillingInfo, tvMileage,
                    tvSportDate, tvSportSteps, tvTip, tvUnitCalories, tvUnitMileage, tvUnitStep);
        }
        // getResourceName turns the numeric ID into package:type/entry text, so the message ends
        // in, for example, ":id/tvTip"; the error is thrown as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
