/*
 * Holds the fourteen public view fields of the fragment_tag_subject layout, a CoordinatorLayout
 * screen with an app bar, a tab layout, a title bar, image and text views, a comment input and a
 * DecoratorViewPager. inflate builds the tree and passes the root to bind, which resolves thirteen
 * children by id in declaration order. bind takes rlContainer from the root itself, so rlContainer
 * and getRoot return the same object. Any missing child aborts with an exception naming its
 * resource id before the private constructor runs.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CommentInputView;
import com.pelbevik.evrorel.tools.ui.views.SlideHideImageView;
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class FragmentTagSubjectBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final SlideHideImageView ivCreateDynamic;

    @NonNull
    public final ImageView ivReturnTop;

    @NonNull
    public final AutoLoadImageView ivTagSubjectPic;

    /**
     * Same instance as rootView, set by bind from a cast of the root rather than an id lookup.
     * Changes made through either reference affect one view.
     */
    @NonNull
    public final CoordinatorLayout rlContainer;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvCollapse;

    @NonNull
    public final TextView tvLinkText;

    @NonNull
    public final TextView tvParticipateNum;

    @NonNull
    public final TextView tvScreen;

    @NonNull
    public final TextView tvTagSubjectContect;

    @NonNull
    public final CommentInputView vCommentInput;

    @NonNull
    public final DecoratorViewPager viewPagerCollections;

    /**
     * Private, so instances come only from bind, which passes each argument after its null check.
     * rootView and rlContainer receive the same object.
     */
    private FragmentTagSubjectBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull SlideHideImageView ivCreateDynamic,
            @NonNull ImageView ivReturnTop, @NonNull AutoLoadImageView ivTagSubjectPic,
            @NonNull CoordinatorLayout rlContainer, @NonNull TabLayout tabLayout,
            @NonNull TitleBar titleBar, @NonNull TextView tvCollapse, @NonNull TextView tvLinkText,
            @NonNull TextView tvParticipateNum, @NonNull TextView tvScreen,
            @NonNull TextView tvTagSubjectContect, @NonNull CommentInputView vCommentInput,
            @NonNull DecoratorViewPager viewPagerCollections) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.ivCreateDynamic = ivCreateDynamic;
        this.ivReturnTop = ivReturnTop;
        this.ivTagSubjectPic = ivTagSubjectPic;
        this.rlContainer = rlContainer;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.tvCollapse = tvCollapse;
        this.tvLinkText = tvLinkText;
        this.tvParticipateNum = tvParticipateNum;
        this.tvScreen = tvScreen;
        this.tvTagSubjectContect = tvTagSubjectContect;
        this.vCommentInput = vCommentInput;
        this.viewPagerCollections = viewPagerCollections;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTagSubjectBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: the root gets no layout params from a parent and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTagSubjectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, using the parent only for layout params. addView attaches on
        // request, so a true flag needs a non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_tag_subject, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTagSubjectBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. A failed lookup breaks out of the missingId block with
        // id still set to that view's resource id, so the lookups after it never run. For example,
        // with tvCollapse absent, the exception names tvCollapse, and tvLinkText through
        // viewPagerCollections are not searched.
        int id;
        missingId: {
            id = R.id.appBarLayout;
            // findChildViewById returns null when no view under rootView carries the id, and that
            // null triggers the break below.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.ivCreateDynamic;
            SlideHideImageView ivCreateDynamic = ViewBindings.findChildViewById(rootView, id);
            if (ivCreateDynamic == null) {
                break missingId;
            }

            id = R.id.ivReturnTop;
            ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
            if (ivReturnTop == null) {
                break missingId;
            }

            id = R.id.ivTagSubjectPic;
            AutoLoadImageView ivTagSubjectPic = ViewBindings.findChildViewById(rootView, id);
            if (ivTagSubjectPic == null) {
                break missingId;
            }

            // The root view itself is the container.
            CoordinatorLayout rlContainer = (CoordinatorLayout) rootView;

            // The rlContainer cast sits between two lookups. A root that is not a
            // CoordinatorLayout therefore throws ClassCastException after the first four children
            // are found but before tabLayout is searched.
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvCollapse;
            TextView tvCollapse = ViewBindings.findChildViewById(rootView, id);
            if (tvCollapse == null) {
                break missingId;
            }

            id = R.id.tvLinkText;
            TextView tvLinkText = ViewBindings.findChildViewById(rootView, id);
            if (tvLinkText == null) {
                break missingId;
            }

            id = R.id.tvParticipateNum;
            TextView tvParticipateNum = ViewBindings.findChildViewById(rootView, id);
            if (tvParticipateNum == null) {
                break missingId;
            }

            id = R.id.tvScreen;
            TextView tvScreen = ViewBindings.findChildViewById(rootView, id);
            if (tvScreen == null) {
                break missingId;
            }

            id = R.id.tvTagSubjectContect;
            TextView tvTagSubjectContect = ViewBindings.findChildViewById(rootView, id);
            if (tvTagSubjectContect == null) {
                break missingId;
            }

            id = R.id.vCommentInput;
            CommentInputView vCommentInput = ViewBindings.findChildViewById(rootView, id);
            if (vCommentInput == null) {
                break missingId;
            }

            id = R.id.viewPagerCollections;
            DecoratorViewPager viewPagerCollections = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerCollections == null) {
                break missingId;
            }

            // The root is cast again for the rootView parameter. It is the same object already
            // held as rlContainer.
            return new FragmentTagSubjectBinding((CoordinatorLayout) rootView, appBarLayout,
                    ivCreateDynamic, ivReturnTop, ivTagSubjectPic, rlContainer, tabLayout, titleBar,
                    tvCollapse, tvLinkText, tvParticipateNum, tvScreen, tvTagSubjectContect,
                    vCommentInput, viewPagerCollections);
        }
        // getResourceName converts the saved id into its full package:type/entry resource name,
        // which is concatenated into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
