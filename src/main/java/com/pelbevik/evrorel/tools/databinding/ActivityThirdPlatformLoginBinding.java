/*
 * Binds the activity_third_platform_login layout, a RelativeLayout root with nine required views:
 * a CircleAvatarImageView, a Button, a CheckBox, four ImageButtons, a LoginBgView and a TitleBar.
 * The inflate overloads inflate the resource and pass its root to bind, which finds the views by
 * ID in declaration order and calls the private constructor only when all nine exist. If one is
 * absent the method throws a NullPointerException naming the first missing ID, so a returned
 * binding never has a null field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.LoginBgView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ActivityThirdPlatformLoginBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircleAvatarImageView avatarView;

    @NonNull
    public final Button btnOtherLogin;

    @NonNull
    public final CheckBox cbLoginProtocol;

    /**
     * These four fields share the ImageButton type; bind tells them apart only by ID, never by
     * position.
     */
    @NonNull
    public final ImageButton ibOneKeyLogin;

    @NonNull
    public final ImageButton ibQQLogin;

    @NonNull
    public final ImageButton ibWBLogin;

    @NonNull
    public final ImageButton ibWXLogin;

    @NonNull
    public final LoginBgView loginBgView;

    @NonNull
    public final TitleBar mTitleBar;

    /**
     * Parameters follow the field order and bind passes its locals in this same order; reordering
     * one side alone would swap views of the same type, such as the four ImageButtons, with no
     * error.
     */
    private ActivityThirdPlatformLoginBinding(@NonNull RelativeLayout rootView,
                                              @NonNull CircleAvatarImageView avatarView,
                                              @NonNull Button btnOtherLogin,
                                              @NonNull CheckBox cbLoginProtocol,
                                              @NonNull ImageButton ibOneKeyLogin,
                                              @NonNull ImageButton ibQQLogin,
                                              @NonNull ImageButton ibWBLogin,
                                              @NonNull ImageButton ibWXLogin,
                                              @NonNull LoginBgView loginBgView,
                                              @NonNull TitleBar mTitleBar) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.btnOtherLogin = btnOtherLogin;
        this.cbLoginProtocol = cbLoginProtocol;
        this.ibOneKeyLogin = ibOneKeyLogin;
        this.ibQQLogin = ibQQLogin;
        this.ibWBLogin = ibWBLogin;
        this.ibWXLogin = ibWXLogin;
        this.loginBgView = loginBgView;
        this.mTitleBar = mTitleBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The RelativeLayout root, returned as its concrete type rather than View.
        return rootView;
    }

    @NonNull
    public static ActivityThirdPlatformLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root gets no layout params from a container and must be
        // placed by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityThirdPlatformLoginBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root; attaching follows only
        // under attachToParent, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_third_platform_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityThirdPlatformLoginBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first writes its ID to id, and a null result breaks out of this block with
        // that ID kept. Example: with avatarView and btnOtherLogin found but cbLoginProtocol
        // absent, id equals R.id.cbLoginProtocol when the break runs.
        missingId:
        {
            id = R.id.avatarView;
            CircleAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.btnOtherLogin;
            Button btnOtherLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnOtherLogin == null) {
                break missingId;
            }

            id = R.id.cbLoginProtocol;
            CheckBox cbLoginProtocol = ViewBindings.findChildViewById(rootView, id);
            if (cbLoginProtocol == null) {
                break missingId;
            }

            id = R.id.ibOneKeyLogin;
            ImageButton ibOneKeyLogin = ViewBindings.findChildViewById(rootView, id);
            if (ibOneKeyLogin == null) {
                break missingId;
            }

            id = R.id.ibQQLogin;
            ImageButton ibQQLogin = ViewBindings.findChildViewById(rootView, id);
            if (ibQQLogin == null) {
                break missingId;
            }

            id = R.id.ibWBLogin;
            ImageButton ibWBLogin = ViewBindings.findChildViewById(rootView, id);
            if (ibWBLogin == null) {
                break missingId;
            }

            id = R.id.ibWXLogin;
            ImageButton ibWXLogin = ViewBindings.findChildViewById(rootView, id);
            if (ibWXLogin == null) {
                break missingId;
            }

            id = R.id.loginBgView;
            LoginBgView loginBgView = ViewBindings.findChildViewById(rootView, id);
            if (loginBgView == null) {
                break missingId;
            }

            id = R.id.mTitleBar;
            TitleBar mTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (mTitleBar == null) {
                break missingId;
            }

            // The root is cast here, after all nine lookups, so a root that is not a
            // RelativeLayout throws ClassCastException only when every child exists.
            return new ActivityThirdPlatformLoginBinding((RelativeLayout) rootView, avatarView,
                    btnOtherLogin, cbLoginProtocol, ibOneKeyLogin, ibQQLogin, ibWBLogin, ibWXLogin,
                    loginBgView, mTitleBar);
        }
        // Reached only by a break; getResourceName turns the saved numeric ID into a readable name
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
