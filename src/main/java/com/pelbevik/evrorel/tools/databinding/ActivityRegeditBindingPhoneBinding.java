/*
 * Binds the activity_regedit_binding_phone layout, with a LinearLayout root, to typed fields for
 * its buttons, text inputs, check box, container layouts and labels. inflate creates the tree from
 * the layout resource and hands the root to bind. bind resolves 19 required ids in a fixed order
 * and only then builds the object, so no field can be null. The first id it cannot find stops the
 * search and raises an exception naming that id. Nothing in this class changes the views; it only
 * gathers references that the calling screen reads and wires up.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.LoginPhonoView;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 绑定手机页面
 */
public final class ActivityRegeditBindingPhoneBinding implements ViewBinding {
    /**
     * Private root returned by getRoot; typed LinearLayout because bind casts the root view to
     * that class.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * btnSend and fbConfirm share the custom round-button type, while btnSendCode below uses the
     * base button class, so the two kinds expose different APIs to callers.
     */
    @NonNull
    public final FancyButtonGreenRound btnSend;

    /**
     * Each public field from here on is final and assigned once by the constructor with the view
     * bind found for the matching id.
     */
    @NonNull
    public final FancyButton btnSendCode;

    @NonNull
    public final CheckBox cbPassword;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final EditText etNewPassword;

    @NonNull
    public final EditText etUserName;

    @NonNull
    public final FancyButtonGreenRound fbConfirm;

    @NonNull
    public final LinearLayout llPassword;

    @NonNull
    public final LinearLayout llUserName;

    /**
     * A custom view from the project's views package; bind only finds it by id and stores it, so
     * any setup it needs is left to the caller.
     */
    @NonNull
    public final LoginPhonoView lpvPhone;

    @NonNull
    public final LinearLayout lyCode;

    @NonNull
    public final LinearLayout lyNewPassword;

    @NonNull
    public final LinearLayout lyPhone;

    @NonNull
    public final TextView tvAnewSendCode;

    @NonNull
    public final TextView tvCode;

    @NonNull
    public final TextView tvPhoneTip1;

    @NonNull
    public final TextView tvPhoneTip3;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTipUserName;

    /**
     * Private; bind is its only caller and invokes it only after every lookup has returned a view,
     * which keeps all 20 references non-null.
     */
    private ActivityRegeditBindingPhoneBinding(@NonNull LinearLayout rootLayout,
            @NonNull FancyButtonGreenRound btnSend, @NonNull FancyButton btnSendCode, @NonNull CheckBox cbPassword,
            @NonNull EditText etCode, @NonNull EditText etNewPassword, @NonNull EditText etUserName,
            @NonNull FancyButtonGreenRound fbConfirm, @NonNull LinearLayout llPassword,
            @NonNull LinearLayout llUserName, @NonNull LoginPhonoView lpvPhone, @NonNull LinearLayout lyCode,
            @NonNull LinearLayout lyNewPassword, @NonNull LinearLayout lyPhone, @NonNull TextView tvAnewSendCode,
            @NonNull TextView tvCode, @NonNull TextView tvPhoneTip1, @NonNull TextView tvPhoneTip3,
            @NonNull TextView tvTip, @NonNull TextView tvTipUserName) {
        this.rootLayout = rootLayout;
        this.btnSend = btnSend;
        this.btnSendCode = btnSendCode;
        this.cbPassword = cbPassword;
        this.etCode = etCode;
        this.etNewPassword = etNewPassword;
        this.etUserName = etUserName;
        this.fbConfirm = fbConfirm;
        this.llPassword = llPassword;
        this.llUserName = llUserName;
        this.lpvPhone = lpvPhone;
        this.lyCode = lyCode;
        this.lyNewPassword = lyNewPassword;
        this.lyPhone = lyPhone;
        this.tvAnewSendCode = tvAnewSendCode;
        this.tvCode = tvCode;
        this.tvPhoneTip1 = tvPhoneTip1;
        this.tvPhoneTip3 = tvPhoneTip3;
        this.tvTip = tvTip;
        this.tvTipUserName = tvTipUserName;
    }

    /**
     * Covariant return: callers get the LinearLayout root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Uses a null parent and no attaching, so the root carries no parent-derived layout params.
     */
    @NonNull
    public static ActivityRegeditBindingPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, since addView is then called on it.
     */
    @NonNull
    public static ActivityRegeditBindingPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the inflater derive layout params
        // from parent while still returning the layout's own root to pass to bind.
        View root = inflater.inflate(R.layout.activity_regedit_binding_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout that contains every id below; a missing id leads to
     * NullPointerException, and a root of another class to ClassCastException.
     */
    @NonNull
    public static ActivityRegeditBindingPhoneBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that was not
        // found.
        int id;
        // A null from any lookup breaks to the throw below, so only the first missing id, in this
        // order, is reported.
        missingId: {
            id = R.id.btnSend;
            FancyButtonGreenRound btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.btnSendCode;
            FancyButton btnSendCode = ViewBindings.findChildViewById(rootView, id);
            if (btnSendCode == null) {
                break missingId;
            }

            id = R.id.cbPassword;
            CheckBox cbPassword = ViewBindings.findChildViewById(rootView, id);
            if (cbPassword == null) {
                break missingId;
            }

            id = R.id.etCode;
            EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.etNewPassword;
            EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (etNewPassword == null) {
                break missingId;
            }

            id = R.id.etUserName;
            EditText etUserName = ViewBindings.findChildViewById(rootView, id);
            if (etUserName == null) {
                break missingId;
            }

            id = R.id.fbConfirm;
            FancyButtonGreenRound fbConfirm = ViewBindings.findChildViewById(rootView, id);
            if (fbConfirm == null) {
                break missingId;
            }

            id = R.id.llPassword;
            LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
            if (llPassword == null) {
                break missingId;
            }

            id = R.id.llUserName;
            LinearLayout llUserName = ViewBindings.findChildViewById(rootView, id);
            if (llUserName == null) {
                break missingId;
            }

            id = R.id.lpvPhone;
            LoginPhonoView lpvPhone = ViewBindings.findChildViewById(rootView, id);
            if (lpvPhone == null) {
                break missingId;
            }

            id = R.id.lyCode;
            LinearLayout lyCode = ViewBindings.findChildViewById(rootView, id);
            if (lyCode == null) {
                break missingId;
            }

            id = R.id.lyNewPassword;
            LinearLayout lyNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (lyNewPassword == null) {
                break missingId;
            }

            id = R.id.lyPhone;
            LinearLayout lyPhone = ViewBindings.findChildViewById(rootView, id);
            if (lyPhone == null) {
                break missingId;
            }

            id = R.id.tvAnewSendCode;
            TextView tvAnewSendCode = ViewBindings.findChildViewById(rootView, id);
            if (tvAnewSendCode == null) {
                break missingId;
            }

            id = R.id.tvCode;
            TextView tvCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCode == null) {
                break missingId;
            }

            // The id spelling here (tv_phone_tip1) differs from the field name tvPhoneTip1, so a
            // search for the field name will not find the layout id; the same holds for
            // tv_phone_tip3 below.
            id = R.id.tv_phone_tip1;
            TextView tvPhoneTip1 = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneTip1 == null) {
                break missingId;
            }

            id = R.id.tv_phone_tip3;
            TextView tvPhoneTip3 = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneTip3 == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tvTipUserName;
            TextView tvTipUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvTipUserName == null) {
                break missingId;
            }

            // Runs only when all 19 lookups succeeded; argument order must match the constructor's
            // parameter list exactly, since many neighbouring parameters share a type and a swap
            // would still compile.
            return new ActivityRegeditBindingPhoneBinding((LinearLayout) rootView, btnSend, btnSendCode, cbPassword,
                    etCode, etNewPassword, etUserName, fbConfirm, llPassword, llUserName, lpvPhone, lyCode,
                    lyNewPassword, lyPhone, tvAnewSendCode, tvCode, tvPhoneTip1, tvPhoneTip3, tvTip, tvTipUserName);
        }
        // If, for example, etCode were missing, id would be R.id.etCode and the message would end
        // with a resource name ending in id/etCode.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
