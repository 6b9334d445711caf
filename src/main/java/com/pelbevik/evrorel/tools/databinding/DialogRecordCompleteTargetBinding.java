/*
 * Binds the dialog_record_complete_target layout, which holds a title, a background image, a
 * confirm button and two parallel groups named Actual and Target. Each group is a RelativeLayout
 * with an image and title, value and save text views. inflate turns the layout into views and
 * passes the root to bind. bind finds fourteen descendants by id, each a required view, and stores
 * them in final fields. Callers fill the actual and target groups separately through matching
 * fields. If any view cannot be found, bind throws and no binding is returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class DialogRecordCompleteTargetBinding implements ViewBinding {
    /**
     * The outer RelativeLayout. rlActual, rlContent and rlTarget are further RelativeLayouts found
     * inside it by id, not this root.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * The image fields come first in both the constructor and the lookup order: ivActual,
     * ivBackground, ivTarget.
     */
    @NonNull
    public final ImageView ivActual;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final ImageView ivTarget;

    /**
     * rlActual and rlTarget appear to contain the matching iv, tvTitle, tvValue and tvSave fields
     * of their group, but the binding holds every view directly, so callers never need to search
     * inside these containers.
     */
    @NonNull
    public final RelativeLayout rlActual;

    @NonNull
    public final RelativeLayout rlContent;

    @NonNull
    public final RelativeLayout rlTarget;

    @NonNull
    public final ShapeButton sbConfirm;

    /**
     * The Actual text fields come in the order Save, Title, Value, and the Target fields below
     * follow the same order. A caller updating one group can mirror the code for the other.
     */
    @NonNull
    public final TextView tvActualSave;

    @NonNull
    public final TextView tvActualTitle;

    @NonNull
    public final TextView tvActualValue;

    @NonNull
    public final TextView tvTargetSave;

    @NonNull
    public final TextView tvTargetTitle;

    @NonNull
    public final TextView tvTargetValue;

    @NonNull
    public final TextView tvTitle;

    /**
     * Fifteen parameters, all non-null, assigned one to one. Several share a type (three
     * ImageView, three RelativeLayout, seven TextView), so an argument moved out of order still
     * compiles but points a field at the wrong view.
     */
    private DialogRecordCompleteTargetBinding(@NonNull RelativeLayout rootLayout2,
            @NonNull ImageView ivActual2, @NonNull ImageView ivBackground2,
            @NonNull ImageView ivTarget2, @NonNull RelativeLayout rlActual2,
            @NonNull RelativeLayout rlContent2, @NonNull RelativeLayout rlTarget2,
            @NonNull ShapeButton sbConfirm2, @NonNull TextView tvActualSave2,
            @NonNull TextView tvActualTitle2, @NonNull TextView tvActualValue2,
            @NonNull TextView tvTargetSave2, @NonNull TextView tvTargetTitle2,
            @NonNull TextView tvTargetValue2, @NonNull TextView tvTitle2) {
        rootLayout = rootLayout2;
        ivActual = ivActual2;
        ivBackground = ivBackground2;
        ivTarget = ivTarget2;
        rlActual = rlActual2;
        rlContent = rlContent2;
        rlTarget = rlTarget2;
        sbConfirm = sbConfirm2;
        tvActualSave = tvActualSave2;
        tvActualTitle = tvActualTitle2;
        tvActualValue = tvActualValue2;
        tvTargetSave = tvTargetSave2;
        tvTargetTitle = tvTargetTitle2;
        tvTargetValue = tvTargetValue2;
        tvTitle = tvTitle2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogRecordCompleteTargetBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the full form with no parent, leaving the root unattached and without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRecordCompleteTargetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so the call returns the layout root. When requested,
        // attaching to the parent happens afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_record_complete_target, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRecordCompleteTargetBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The fourteen lookups run in field order and end at the first null, with id left holding
        // that view's id. Example: if the three images, the three containers and sbConfirm are
        // found but tvActualSave is absent, the exception names tvActualSave and the six later
        // text views are never searched.
        missingId: {
            id = R.id.ivActual;
            ImageView ivActual = ViewBindings.findChildViewById(rootView, id);
            if (ivActual == null) {
                break missingId;
            }

            id = R.id.ivBackground;
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.ivTarget;
            ImageView ivTarget = ViewBindings.findChildViewById(rootView, id);
            if (ivTarget == null) {
                break missingId;
            }

            id = R.id.rlActual;
            RelativeLayout rlActual = ViewBindings.findChildViewById(rootView, id);
            if (rlActual == null) {
                break missingId;
            }

            id = R.id.rlContent;
            RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
            if (rlContent == null) {
                break missingId;
            }

            id = R.id.rlTarget;
            RelativeLayout rlTarget = ViewBindings.findChildViewById(rootView, id);
            if (rlTarget == null) {
                break missingId;
            }

            id = R.id.sbConfirm;
            // sbConfirm is the only ShapeButton. A view under this id of an unrelated class would
            // fail on assignment to this type.
            ShapeButton sbConfirm = ViewBindings.findChildViewById(rootView, id);
            if (sbConfirm == null) {
                break missingId;
            }

            id = R.id.tvActualSave;
            TextView tvActualSave = ViewBindings.findChildViewById(rootView, id);
            if (tvActualSave == null) {
                break missingId;
            }

            id = R.id.tvActualTitle;
            TextView tvActualTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvActualTitle == null) {
                break missingId;
            }

            id = R.id.tvActualValue;
            TextView tvActualValue = ViewBindings.findChildViewById(rootView, id);
            if (tvActualValue == null) {
                break missingId;
            }

            id = R.id.tvTargetSave;
            TextView tvTargetSave = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetSave == null) {
                break missingId;
            }

            id = R.id.tvTargetTitle;
            TextView tvTargetTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetTitle == null) {
                break missingId;
            }

            id = R.id.tvTargetValue;
            TextView tvTargetValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetValue == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The order must match the constructor's parameter list. The root cast requires the
            // layout's top element to be a RelativeLayout.
            return new DialogRecordCompleteTargetBinding((RelativeLayout) rootView, ivActual,
                    ivBackground, ivTarget, rlActual, rlContent, rlTarget, sbConfirm, tvActualSave,
                    tvActualTitle, tvActualValue, tvTargetSave, tvTargetTitle, tvTargetValue,
                    tvTitle);
        }
        // Converts the int in id into its resource name, so the error points at the view that
        // failed rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
