/*
 * Maps the dialog_create_edit_contacts layout onto fifteen required child views and its
 * RelativeLayout root. Callers use either inflate overload or bind, and all of them end in bind.
 * bind finds each child by id, stops at the first absent one and reports it, and otherwise hands
 * all of them to the private constructor. The fields are final, so one binding stays tied to the
 * view tree it was made from.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.ContactAreaCodeAndPhoneView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

/**
 * Constructed only through bind. Its fields are public and final, so callers read views directly
 * and cannot reassign them.
 */
public final class DialogCreateEditContactsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ContactAreaCodeAndPhoneView cPhoneView;

    @NonNull
    public final EditText etCardNumber;

    @NonNull
    public final EditText etRealName;

    @NonNull
    public final ImageView ivBirthdayCalendar;

    @NonNull
    public final ImageView ivSex;

    @NonNull
    public final RelativeLayout llBirthday;

    @NonNull
    public final RelativeLayout llSex;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvBirthday;

    @NonNull
    public final TextView tvBirthdayTip;

    @NonNull
    public final TextView tvCardNumberTip;

    @NonNull
    public final TextView tvRealNameTip;

    @NonNull
    public final TextView tvSex;

    @NonNull
    public final TextView tvSexTip;

    @NonNull
    public final TextView tvTip;

    /**
     * Parameters match fields by position, and many neighbours share a type: two EditText, two
     * ImageView, two RelativeLayout and a run of six TextView. A swapped pair still compiles, so
     * check the order against the call in bind.
     */
    private DialogCreateEditContactsBinding(@NonNull RelativeLayout rootLayout,
            @NonNull ContactAreaCodeAndPhoneView cPhoneView, @NonNull EditText etCardNumber,
            @NonNull EditText etRealName, @NonNull ImageView ivBirthdayCalendar,
            @NonNull ImageView ivSex, @NonNull RelativeLayout llBirthday,
            @NonNull RelativeLayout llSex, @NonNull TitleBar titleBar, @NonNull TextView tvBirthday,
            @NonNull TextView tvBirthdayTip, @NonNull TextView tvCardNumberTip,
            @NonNull TextView tvRealNameTip, @NonNull TextView tvSex, @NonNull TextView tvSexTip,
            @NonNull TextView tvTip) {
        this.rootLayout = rootLayout;
        this.cPhoneView = cPhoneView;
        this.etCardNumber = etCardNumber;
        this.etRealName = etRealName;
        this.ivBirthdayCalendar = ivBirthdayCalendar;
        this.ivSex = ivSex;
        this.llBirthday = llBirthday;
        this.llSex = llSex;
        this.titleBar = titleBar;
        this.tvBirthday = tvBirthday;
        this.tvBirthdayTip = tvBirthdayTip;
        this.tvCardNumberTip = tvCardNumberTip;
        this.tvRealNameTip = tvRealNameTip;
        this.tvSex = tvSex;
        this.tvSexTip = tvSexTip;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogCreateEditContactsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the inflated root stays detached until the caller adds
        // getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCreateEditContactsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view, while a non-null parent still
        // supplies layout parameters. Attaching is done separately just below, and that step needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_create_edit_contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCreateEditContactsBinding bind(@NonNull View rootView) {
        // Required children are looked up in turn; the first missing one ends the lookup.
        int id;
        missingId: {
            // Lookups go in constructor-parameter order, with id set before each one. Removing one
            // of these assignments would make a failure report the previous view's id instead.
            id = R.id.cPhoneView;
            // If the view with this id is a different class than the local variable, the implicit
            // cast throws a ClassCastException, not the missing-view exception.
            ContactAreaCodeAndPhoneView cPhoneView = ViewBindings.findChildViewById(rootView, id);
            if (cPhoneView == null) {
                break missingId;
            }

            id = R.id.etCardNumber;
            EditText etCardNumber = ViewBindings.findChildViewById(rootView, id);
            if (etCardNumber == null) {
                break missingId;
            }

            id = R.id.etRealName;
            EditText etRealName = ViewBindings.findChildViewById(rootView, id);
            if (etRealName == null) {
                break missingId;
            }

            id = R.id.ivBirthdayCalendar;
            ImageView ivBirthdayCalendar = ViewBindings.findChildViewById(rootView, id);
            if (ivBirthdayCalendar == null) {
                break missingId;
            }

            id = R.id.ivSex;
            ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
            if (ivSex == null) {
                break missingId;
            }

            id = R.id.llBirthday;
            RelativeLayout llBirthday = ViewBindings.findChildViewById(rootView, id);
            if (llBirthday == null) {
                break missingId;
            }

            id = R.id.llSex;
            RelativeLayout llSex = ViewBindings.findChildViewById(rootView, id);
            if (llSex == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvBirthday;
            TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
            if (tvBirthday == null) {
                break missingId;
            }

            id = R.id.tvBirthdayTip;
            TextView tvBirthdayTip = ViewBindings.findChildViewById(rootView, id);
            if (tvBirthdayTip == null) {
                break missingId;
            }

            id = R.id.tvCardNumberTip;
            TextView tvCardNumberTip = ViewBindings.findChildViewById(rootView, id);
            if (tvCardNumberTip == null) {
                break missingId;
            }

            id = R.id.tvRealNameTip;
            TextView tvRealNameTip = ViewBindings.findChildViewById(rootView, id);
            if (tvRealNameTip == null) {
                break missingId;
            }

            id = R.id.tvSex;
            TextView tvSex = ViewBindings.findChildViewById(rootView, id);
            if (tvSex == null) {
                break missingId;
            }

            id = R.id.tvSexTip;
            TextView tvSexTip = ViewBindings.findChildViewById(rootView, id);
            if (tvSexTip == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // The root is cast only after all fifteen children are found, so a non-RelativeLayout
            // root fails here with a ClassCastException.
            return new DialogCreateEditContactsBinding((RelativeLayout) rootView, cPhoneView,
                    etCardNumber, etRealName, ivBirthdayCalendar, ivSex, llBirthday, llSex, titleBar,
                    tvBirthday, tvBirthdayTip, tvCardNumberTip, tvRealNameTip, tvSex, tvSexTip,
                    tvTip);
        }
        // If etRealName were missing, the break would come with id equal to R.id.etRealName, and
        // the views after it would go unchecked. The message names only the first absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
