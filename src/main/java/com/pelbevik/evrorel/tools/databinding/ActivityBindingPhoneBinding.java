/*
 * Binds the root LinearLayout and ten child views of the activity_binding_phone layout to public
 * final fields: two FancyButtons, an EditText, a LoginPhonoView, two LinearLayouts and four
 * TextViews. inflate produces the view tree and hands it to bind. bind resolves each id in turn
 * and either builds the binding from all ten references or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.LoginPhonoView;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityBindingPhoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FancyButton btnSend;

    @NonNull
    public final FancyButton btnSendCode;

    @NonNull
    public final EditText etCode;

    /**
     * A custom view from the app's ui.views package. bind only checks that a view with this id
     * exists and can be cast to LoginPhonoView; nothing about its contents is checked.
     */
    @NonNull
    public final LoginPhonoView lpvPhone;

    @NonNull
    public final LinearLayout lyCode;

    @NonNull
    public final LinearLayout lyPhone;

    @NonNull
    public final TextView tvAnewSendCode;

    @NonNull
    public final TextView tvCode;

    @NonNull
    public final TextView tvPhoneTip1;

    @NonNull
    public final TextView tvTip;

    /**
     * Private, and called only from bind after every reference has passed its null check, so no
     * field of a constructed binding is ever null.
     */
    private ActivityBindingPhoneBinding(@NonNull LinearLayout rootView, @NonNull FancyButton btnSend,
            @NonNull FancyButton btnSendCode, @NonNull EditText etCode,
            @NonNull LoginPhonoView lpvPhone, @NonNull LinearLayout lyCode,
            @NonNull LinearLayout lyPhone, @NonNull TextView tvAnewSendCode,
            @NonNull TextView tvCode, @NonNull TextView tvPhoneTip1, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.btnSend = btnSend;
        this.btnSendCode = btnSendCode;
        this.etCode = etCode;
        this.lpvPhone = lpvPhone;
        this.lyCode = lyCode;
        this.lyPhone = lyPhone;
        this.tvAnewSendCode = tvAnewSendCode;
        this.tvCode = tvCode;
        this.tvPhoneTip1 = tvPhoneTip1;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindingPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindingPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached, with parent used only for layout params. It is added to
        // parent only when attachToParent is true, which then requires a non-null parent, or
        // addView throws.
        View root = inflater.inflate(R.layout.activity_binding_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindingPhoneBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.btnSend;
            FancyButton btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.btnSendCode;
            FancyButton btnSendCode = ViewBindings.findChildViewById(rootView, id);
            if (btnSendCode == null) {
                break missingId;
            }

            id = R.id.etCode;
            EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            // The view with this id must be a LoginPhonoView or a subclass. The generic lookup
            // casts on assignment, so any other widget type here throws ClassCastException and
            // never reaches the missing-id path.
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

            // Unlike the other ids here, this one is snake_case, so the field tvPhoneTip1 does not
            // match its id by text. Search for tv_phone_tip1 when tracing this view in the layout.
            id = R.id.tv_phone_tip1;
            TextView tvPhoneTip1 = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneTip1 == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed. The root cast throws ClassCastException
            // if the layout's root is not a LinearLayout.
            return new ActivityBindingPhoneBinding((LinearLayout) rootView, btnSend, btnSendCode,
                    etCode, lpvPhone, lyCode, lyPhone, tvAnewSendCode, tvCode, tvPhoneTip1, tvTip);
        }
        // Turns the failing int id into its full resource name so the exception message identifies
        // the view. For example, a missing etCode is reported by its package-qualified id/etCode
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
