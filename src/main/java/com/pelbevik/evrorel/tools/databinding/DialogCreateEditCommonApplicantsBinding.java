/*
 * Binds the dialog_create_edit_common_applicants layout to one final field per required view, 19
 * children plus the RelativeLayout root. inflate builds the view tree, and bind walks the required
 * ids one at a time, then passes the found views to the private constructor in a fixed positional
 * order. The binding keeps no state beyond these references, so it is valid only for the view tree
 * it was built from. When a required view is absent, no binding is returned; the resource name of
 * the first missing id is put into a NullPointerException instead.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.CommonEditLine;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

/**
 * Instances come only from bind, because the constructor is private. Once bind returns, every
 * field holds a non-null view from the same tree.
 */
public final class DialogCreateEditCommonApplicantsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final CheckBox cbAgree;

    @NonNull
    public final EditText etConsigneeAddress;

    @NonNull
    public final LinearLayout llReceivingAddress;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvAgree;

    @NonNull
    public final TextView tvConsigneeAddress;

    @NonNull
    public final CommonEditLine tvConsigneeName;

    @NonNull
    public final CommonEditLine tvConsigneePhone;

    @NonNull
    public final CommonEditLine tvDocumentNum;

    @NonNull
    public final CommonEditLine tvDocumentType;

    @NonNull
    public final CommonEditLine tvEmergencyContact;

    @NonNull
    public final CommonEditLine tvEmergencyContactPhone;

    @NonNull
    public final CommonEditLine tvOutdoorExperience;

    @NonNull
    public final CommonEditLine tvPhone;

    @NonNull
    public final CommonEditLine tvRealName;

    @NonNull
    public final TextView tvReceivingAddress;

    @NonNull
    public final CommonEditLine tvSex;

    @NonNull
    public final TextView tvTip;

    /**
     * Arguments are positional, and ten of them are CommonEditLine, nine of those side by side.
     * Swapping two of them still compiles but links a field to the wrong view, so keep this list
     * in step with the call at the end of bind.
     */
    private DialogCreateEditCommonApplicantsBinding(@NonNull RelativeLayout rootLayout,
            @NonNull Button btnSave, @NonNull CheckBox cbAgree, @NonNull EditText etConsigneeAddress,
            @NonNull LinearLayout llReceivingAddress, @NonNull TitleBar titleBar,
            @NonNull TextView tvAgree, @NonNull TextView tvConsigneeAddress,
            @NonNull CommonEditLine tvConsigneeName, @NonNull CommonEditLine tvConsigneePhone,
            @NonNull CommonEditLine tvDocumentNum, @NonNull CommonEditLine tvDocumentType,
            @NonNull CommonEditLine tvEmergencyContact,
            @NonNull CommonEditLine tvEmergencyContactPhone,
            @NonNull CommonEditLine tvOutdoorExperience, @NonNull CommonEditLine tvPhone,
            @NonNull CommonEditLine tvRealName, @NonNull TextView tvReceivingAddress,
            @NonNull CommonEditLine tvSex, @NonNull TextView tvTip) {
        this.rootLayout = rootLayout;
        this.btnSave = btnSave;
        this.cbAgree = cbAgree;
        this.etConsigneeAddress = etConsigneeAddress;
        this.llReceivingAddress = llReceivingAddress;
        this.titleBar = titleBar;
        this.tvAgree = tvAgree;
        this.tvConsigneeAddress = tvConsigneeAddress;
        this.tvConsigneeName = tvConsigneeName;
        this.tvConsigneePhone = tvConsigneePhone;
        this.tvDocumentNum = tvDocumentNum;
        this.tvDocumentType = tvDocumentType;
        this.tvEmergencyContact = tvEmergencyContact;
        this.tvEmergencyContactPhone = tvEmergencyContactPhone;
        this.tvOutdoorExperience = tvOutdoorExperience;
        this.tvPhone = tvPhone;
        this.tvRealName = tvRealName;
        this.tvReceivingAddress = tvReceivingAddress;
        this.tvSex = tvSex;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogCreateEditCommonApplicantsBinding inflate(@NonNull
            LayoutInflater inflater) {
        // No parent is given, so nothing is attached; the caller places getRoot() in a container
        // later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCreateEditCommonApplicantsBinding inflate(@NonNull
            LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, is used only for layout parameters, since attachToRoot is false.
        // Attaching waits for the check below, and attachToParent must be false whenever parent is
        // null, or addView throws.
        View root = inflater.inflate(R.layout.dialog_create_edit_common_applicants, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCreateEditCommonApplicantsBinding bind(@NonNull View rootView) {
        // Required children are looked up in turn; the first missing one ends the lookup.
        int id;
        missingId: {
            // The lookups run in the same order as the constructor parameters, by field name. A
            // new required view needs a field, a parameter, a step here and an argument in the
            // final call.
            id = R.id.btnSave;
            // The generic result takes the type of the local variable. So if the view with this id
            // is not a Button, the assignment throws a ClassCastException rather than reaching the
            // missing-view path.
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.cbAgree;
            CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
            if (cbAgree == null) {
                break missingId;
            }

            id = R.id.etConsigneeAddress;
            EditText etConsigneeAddress = ViewBindings.findChildViewById(rootView, id);
            if (etConsigneeAddress == null) {
                break missingId;
            }

            id = R.id.llReceivingAddress;
            LinearLayout llReceivingAddress = ViewBindings.findChildViewById(rootView, id);
            if (llReceivingAddress == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvAgree;
            TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
            if (tvAgree == null) {
                break missingId;
            }

            id = R.id.tvConsigneeAddress;
            TextView tvConsigneeAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvConsigneeAddress == null) {
                break missingId;
            }

            id = R.id.tvConsigneeName;
            CommonEditLine tvConsigneeName = ViewBindings.findChildViewById(rootView, id);
            if (tvConsigneeName == null) {
                break missingId;
            }

            id = R.id.tvConsigneePhone;
            CommonEditLine tvConsigneePhone = ViewBindings.findChildViewById(rootView, id);
            if (tvConsigneePhone == null) {
                break missingId;
            }

            id = R.id.tvDocumentNum;
            CommonEditLine tvDocumentNum = ViewBindings.findChildViewById(rootView, id);
            if (tvDocumentNum == null) {
                break missingId;
            }

            id = R.id.tvDocumentType;
            CommonEditLine tvDocumentType = ViewBindings.findChildViewById(rootView, id);
            if (tvDocumentType == null) {
                break missingId;
            }

            id = R.id.tvEmergencyContact;
            CommonEditLine tvEmergencyContact = ViewBindings.findChildViewById(rootView, id);
            if (tvEmergencyContact == null) {
                break missingId;
            }

            id = R.id.tvEmergencyContactPhone;
            CommonEditLine tvEmergencyContactPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvEmergencyContactPhone == null) {
                break missingId;
            }

            id = R.id.tvOutdoorExperience;
            CommonEditLine tvOutdoorExperience = ViewBindings.findChildViewById(rootView, id);
            if (tvOutdoorExperience == null) {
                break missingId;
            }

            id = R.id.tvPhone;
            CommonEditLine tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tvRealName;
            CommonEditLine tvRealName = ViewBindings.findChildViewById(rootView, id);
            if (tvRealName == null) {
                break missingId;
            }

            id = R.id.tvReceivingAddress;
            TextView tvReceivingAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvReceivingAddress == null) {
                break missingId;
            }

            id = R.id.tvSex;
            CommonEditLine tvSex = ViewBindings.findChildViewById(rootView, id);
            if (tvSex == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // This is reached only after all 19 lookups succeed. If the layout's top view is not a
            // RelativeLayout, the cast fails here, after every child has already been found.
            return new DialogCreateEditCommonApplicantsBinding((RelativeLayout) rootView, btnSave,
                    cbAgree, etConsigneeAddress, llReceivingAddress, titleBar, tvAgree,
                    tvConsigneeAddress, tvConsigneeName, tvConsigneePhone, tvDocumentNum,
                    tvDocumentType, tvEmergencyContact, tvEmergencyContactPhone, tvOutdoorExperience,
                    tvPhone, tvRealName, tvReceivingAddress, tvSex, tvTip);
        }
        // Say tvReceivingAddress is found but tvSex is not. Then id equals R.id.tvSex at the break
        // and the message names tvSex, while tvTip is never checked. If several views are missing,
        // only the first in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
