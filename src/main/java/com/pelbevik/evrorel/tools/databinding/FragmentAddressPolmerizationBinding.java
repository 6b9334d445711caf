/*
 * Holds typed references to the fifteen views of fragment_address_polmerization under a
 * CoordinatorLayout root: app bar pieces (AppBarLayout, CollapsingToolbarLayout, Toolbar), a
 * TabLayout, a ViewPager, and several images, layouts and text views. The one-argument inflate
 * delegates to the three-argument one with no parent. That method inflates without attaching, adds
 * the result to the parent itself when asked, and passes the new root to bind. bind resolves each
 * child by id in declaration order and builds the binding only if every one is found; otherwise it
 * throws with the name of the first missing id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;

/**
 * The constructor is private, so instances are made only by bind after all fifteen lookups
 * succeed; no public field is ever null.
 */
public final class FragmentAddressPolmerizationBinding implements ViewBinding {
    /**
     * Typed as CoordinatorLayout so getRoot can return that type without a cast at the call site.
     * bind casts the given view to it only in its final return, so a root of another type fails
     * with ClassCastException after all lookups have already passed.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout addUserPic;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ImageView btnToMap;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final RelativeLayout rlCheckInRecently;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    @NonNull
    public final TextView tvAdderss;

    @NonNull
    public final TextView tvCheckInRecently;

    @NonNull
    public final TextView tvPositionName;

    @NonNull
    public final TextView tvTitleAdderss;

    /**
     * Held as a plain View, so callers get only View methods on it; the lookup accepts whatever
     * view type carries this id in the layout.
     */
    @NonNull
    public final View vTitleLine;

    @NonNull
    public final ViewPager vpPolmerization;

    private FragmentAddressPolmerizationBinding(@NonNull CoordinatorLayout rootView,
            @NonNull LinearLayout addUserPic, @NonNull AppBarLayout appBarLayout,
            @NonNull ImageView btnToMap, @NonNull ImageView ivArrow, @NonNull ImageView ivBg,
            @NonNull RelativeLayout rlCheckInRecently, @NonNull TabLayout tabLayout,
            @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout,
            @NonNull TextView tvAdderss, @NonNull TextView tvCheckInRecently,
            @NonNull TextView tvPositionName, @NonNull TextView tvTitleAdderss,
            @NonNull View vTitleLine, @NonNull ViewPager vpPolmerization) {
        this.rootView = rootView;
        this.addUserPic = addUserPic;
        this.appBarLayout = appBarLayout;
        this.btnToMap = btnToMap;
        this.ivArrow = ivArrow;
        this.ivBg = ivBg;
        this.rlCheckInRecently = rlCheckInRecently;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.tvAdderss = tvAdderss;
        this.tvCheckInRecently = tvCheckInRecently;
        this.tvPositionName = tvPositionName;
        this.tvTitleAdderss = tvTitleAdderss;
        this.vTitleLine = vTitleLine;
        this.vpPolmerization = vpPolmerization;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Passing null as parent means the root is inflated with no parent to build its layout params
     * from, and it is not attached anywhere; the caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static FragmentAddressPolmerizationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false, so the returned view is the layout's
     * own root rather than the parent. Attaching, if requested, happens afterwards through
     * parent.addView. attachToParent true with a null parent fails at addView with a
     * NullPointerException, so that combination needs a non-null parent.
     */
    @NonNull
    public static FragmentAddressPolmerizationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_address_polmerization, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddressPolmerizationBinding bind(@NonNull View rootView) {
        // Keeps the id of the view being looked up so a missing one can be reported by name.
        int id;
        // Each of the fifteen lookups below sets id first and breaks out of this labeled block on
        // null. The final return therefore runs only when every view was found, and the code after
        // the block runs only on a miss.
        missingId: {
            id = R.id.addUserPic;
            LinearLayout addUserPic = ViewBindings.findChildViewById(rootView, id);
            if (addUserPic == null) {
                break missingId;
            }

            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.btnToMap;
            ImageView btnToMap = ViewBindings.findChildViewById(rootView, id);
            if (btnToMap == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ivBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.rlCheckInRecently;
            RelativeLayout rlCheckInRecently = ViewBindings.findChildViewById(rootView, id);
            if (rlCheckInRecently == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.tvAdderss;
            TextView tvAdderss = ViewBindings.findChildViewById(rootView, id);
            if (tvAdderss == null) {
                break missingId;
            }

            id = R.id.tvCheckInRecently;
            TextView tvCheckInRecently = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckInRecently == null) {
                break missingId;
            }

            id = R.id.tvPositionName;
            TextView tvPositionName = ViewBindings.findChildViewById(rootView, id);
            if (tvPositionName == null) {
                break missingId;
            }

            id = R.id.tvTitleAdderss;
            TextView tvTitleAdderss = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleAdderss == null) {
                break missingId;
            }

            id = R.id.vTitleLine;
            View vTitleLine = ViewBindings.findChildViewById(rootView, id);
            if (vTitleLine == null) {
                break missingId;
            }

            id = R.id.vpPolmerization;
            ViewPager vpPolmerization = ViewBindings.findChildViewById(rootView, id);
            if (vpPolmerization == null) {
                break missingId;
            }

            // The cast to CoordinatorLayout is the only check on the root's own type, and it runs
            // after all child lookups have succeeded.
            return new FragmentAddressPolmerizationBinding((CoordinatorLayout) rootView, addUserPic,
                    appBarLayout, btnToMap, ivArrow, ivBg, rlCheckInRecently, tabLayout, toolbar,
                    toolbarLayout, tvAdderss, tvCheckInRecently, tvPositionName, tvTitleAdderss,
                    vTitleLine, vpPolmerization);
        }
        // Lookups stop at the first miss, so if both appBarLayout and tabLayout are absent, only
        // appBarLayout is named in the message. getResourceName turns the int id into a readable
        // name of the form package:type/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
