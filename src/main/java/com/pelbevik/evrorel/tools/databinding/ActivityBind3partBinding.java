/*
 * Binds the root LinearLayout and twelve child views of the activity_bind_3part layout to public
 * final fields: two rounded buttons, four EditTexts, three LinearLayouts and three TextViews.
 * inflate builds the tree and hands it to bind. bind looks up each id in a fixed order and
 * constructs the object only once every lookup has succeeded. A missing id aborts binding with a
 * NullPointerException naming that resource, so once a binding exists, callers can rely on every
 * field being non-null.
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
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class ActivityBind3partBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FancyButtonGreenRound btnLink;

    @NonNull
    public final FancyButtonGreenRound btnRegister;

    @NonNull
    public final EditText etPwd;

    @NonNull
    public final EditText etPwdLink;

    @NonNull
    public final EditText etUserName;

    @NonNull
    public final EditText etUserNameLink;

    @NonNull
    public final LinearLayout lyLink;

    @NonNull
    public final LinearLayout lyLinkAccount;

    @NonNull
    public final LinearLayout lyRregister;

    @NonNull
    public final TextView tvBindTitle;

    @NonNull
    public final TextView tvLink;

    @NonNull
    public final TextView tvUserNameTip;

    /**
     * Private, so instances come only from bind, which passes references that have already been
     * checked for null. Each field then holds the same view object for the binding's whole life.
     */
    private ActivityBind3partBinding(@NonNull LinearLayout rootView, @NonNull FancyButtonGreenRound btnLink,
            @NonNull FancyButtonGreenRound btnRegister, @NonNull EditText etPwd, @NonNull EditText etPwdLink,
            @NonNull EditText etUserName, @NonNull EditText etUserNameLink, @NonNull LinearLayout lyLink,
            @NonNull LinearLayout lyLinkAccount, @NonNull LinearLayout lyRregister,
            @NonNull TextView tvBindTitle, @NonNull TextView tvLink, @NonNull TextView tvUserNameTip) {
        this.rootView = rootView;
        this.btnLink = btnLink;
        this.btnRegister = btnRegister;
        this.etPwd = etPwd;
        this.etPwdLink = etPwdLink;
        this.etUserName = etUserName;
        this.etUserNameLink = etUserNameLink;
        this.lyLink = lyLink;
        this.lyLinkAccount = lyLinkAccount;
        this.lyRregister = lyRregister;
        this.tvBindTitle = tvBindTitle;
        this.tvLink = tvLink;
        this.tvUserNameTip = tvUserNameTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBind3partBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBind3partBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params for
        // the root, while bind runs on the detached view. If attachToParent is true, parent must
        // be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_bind_3part, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBind3partBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // The lookups run in this order, so if both btnLink and tvLink are absent, only btnLink is
        // reported and the later ids are never searched.
        missingId: {
            id = R.id.btnLink;
            // findChildViewById returns null when no view under rootView has this id. Its generic
            // result is cast to the declared type on assignment, so a view of another class with
            // this id throws ClassCastException instead of taking the missing-id path.
            FancyButtonGreenRound btnLink = ViewBindings.findChildViewById(rootView, id);
            if (btnLink == null) {
                break missingId;
            }

            id = R.id.btnRegister;
            FancyButtonGreenRound btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.etPwd;
            EditText etPwd = ViewBindings.findChildViewById(rootView, id);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.etPwdLink;
            EditText etPwdLink = ViewBindings.findChildViewById(rootView, id);
            if (etPwdLink == null) {
                break missingId;
            }

            id = R.id.etUserName;
            EditText etUserName = ViewBindings.findChildViewById(rootView, id);
            if (etUserName == null) {
                break missingId;
            }

            id = R.id.etUserNameLink;
            EditText etUserNameLink = ViewBindings.findChildViewById(rootView, id);
            if (etUserNameLink == null) {
                break missingId;
            }

            id = R.id.lyLink;
            LinearLayout lyLink = ViewBindings.findChildViewById(rootView, id);
            if (lyLink == null) {
                break missingId;
            }

            id = R.id.lyLinkAccount;
            LinearLayout lyLinkAccount = ViewBindings.findChildViewById(rootView, id);
            if (lyLinkAccount == null) {
                break missingId;
            }

            id = R.id.lyRregister;
            LinearLayout lyRregister = ViewBindings.findChildViewById(rootView, id);
            if (lyRregister == null) {
                break missingId;
            }

            id = R.id.tvBindTitle;
            TextView tvBindTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBindTitle == null) {
                break missingId;
            }

            id = R.id.tvLink;
            TextView tvLink = ViewBindings.findChildViewById(rootView, id);
            if (tvLink == null) {
                break missingId;
            }

            id = R.id.tvUserNameTip;
            TextView tvUserNameTip = ViewBindings.findChildViewById(rootView, id);
            if (tvUserNameTip == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned non-null. The root cast then throws
            // ClassCastException if the layout's root is not a LinearLayout, even though every
            // child was found.
            return new ActivityBind3partBinding((LinearLayout) rootView, btnLink, btnRegister, etPwd,
                    etPwdLink, etUserName, etUserNameLink, lyLink, lyLinkAccount, lyRregister,
                    tvBindTitle, tvLink, tvUserNameTip);
        }
        // getResourceName turns the int id into a full name such as package:id/etPwd, so the
        // message identifies the view. The unchecked exception also propagates out of inflate,
        // since inflate calls bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
