/*
 * Binds the dialog_recommend_set layout, a settings panel with three CheckBox toggles, each beside
 * two text views, plus a ScrollView and a TitleBar. inflate produces the tree and passes it to
 * bind. bind resolves eleven child views by id in a fixed order and passes them with the root to
 * the private constructor. No step changes any view's state; the object only holds references for
 * callers to wire up listeners or read checked states. A missing view stops binding with a
 * NullPointerException that names it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogRecommendSetBinding implements ViewBinding {
    /**
     * The RelativeLayout root that getRoot returns. It is separate from slidingLayout, which is a
     * child found by its own id.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * The three CheckBox fields are independent views, and reading their checked state is left to
     * callers.
     */
    @NonNull
    public final CheckBox cbEnableAdRecommend;

    @NonNull
    public final CheckBox cbEnableOutingPush;

    @NonNull
    public final CheckBox cbEnablePush;

    @NonNull
    public final ScrollView slidingLayout;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvEnableAdRecommend;

    /**
     * tvEnableAdRecommend and tvEnableAdRecommend2 are two distinct views under separate ids. The
     * same holds for the OutingPush and Push pairs.
     */
    @NonNull
    public final TextView tvEnableAdRecommend2;

    @NonNull
    public final TextView tvEnableOutingPush;

    @NonNull
    public final TextView tvEnableOutingPush2;

    @NonNull
    public final TextView tvEnablePush;

    @NonNull
    public final TextView tvEnablePush2;

    /**
     * Parameters are matched to fields by name suffix: tvEnableAdRecommend3 fills
     * tvEnableAdRecommend and tvEnableAdRecommend22 fills tvEnableAdRecommend2, with the
     * OutingPush and Push pairs following the same pattern. Swapping two arguments of the same
     * type would compile but bind the wrong views.
     */
    private DialogRecommendSetBinding(@NonNull RelativeLayout rootLayout2,
            @NonNull CheckBox cbEnableAdRecommend2, @NonNull CheckBox cbEnableOutingPush2,
            @NonNull CheckBox cbEnablePush2, @NonNull ScrollView slidingLayout2,
            @NonNull TitleBar titleBar2, @NonNull TextView tvEnableAdRecommend3,
            @NonNull TextView tvEnableAdRecommend22, @NonNull TextView tvEnableOutingPush3,
            @NonNull TextView tvEnableOutingPush22, @NonNull TextView tvEnablePush3,
            @NonNull TextView tvEnablePush22) {
        rootLayout = rootLayout2;
        cbEnableAdRecommend = cbEnableAdRecommend2;
        cbEnableOutingPush = cbEnableOutingPush2;
        cbEnablePush = cbEnablePush2;
        slidingLayout = slidingLayout2;
        titleBar = titleBar2;
        tvEnableAdRecommend = tvEnableAdRecommend3;
        tvEnableAdRecommend2 = tvEnableAdRecommend22;
        tvEnableOutingPush = tvEnableOutingPush3;
        tvEnableOutingPush2 = tvEnableOutingPush22;
        tvEnablePush = tvEnablePush3;
        tvEnablePush2 = tvEnablePush22;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogRecommendSetBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root keeps no parent layout params until the caller adds it
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRecommendSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach. The optional addView below does that, so bind is
        // given the layout root and not the parent.
        View root = inflater.inflate(R.layout.dialog_recommend_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRecommendSetBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The order is the three checkboxes, slidingLayout, titleBar, then the six text views in
        // field order. Each step writes id first, so after a break id identifies the failing view.
        // Example: the checkboxes and slidingLayout are found but titleBar is not, so id holds
        // R.id.titleBar and no text view is searched.
        missingId: {
            id = R.id.cbEnableAdRecommend;
            CheckBox cbEnableAdRecommend = ViewBindings.findChildViewById(rootView, id);
            if (cbEnableAdRecommend == null) {
                break missingId;
            }

            id = R.id.cbEnableOutingPush;
            CheckBox cbEnableOutingPush = ViewBindings.findChildViewById(rootView, id);
            if (cbEnableOutingPush == null) {
                break missingId;
            }

            id = R.id.cbEnablePush;
            CheckBox cbEnablePush = ViewBindings.findChildViewById(rootView, id);
            if (cbEnablePush == null) {
                break missingId;
            }

            id = R.id.slidingLayout;
            // The ScrollView is looked up by its id under rootView. The root itself is a
            // RelativeLayout, as the cast below requires.
            ScrollView slidingLayout = ViewBindings.findChildViewById(rootView, id);
            if (slidingLayout == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvEnableAdRecommend;
            TextView tvEnableAdRecommend = ViewBindings.findChildViewById(rootView, id);
            if (tvEnableAdRecommend == null) {
                break missingId;
            }

            id = R.id.tvEnableAdRecommend2;
            TextView tvEnableAdRecommend2 = ViewBindings.findChildViewById(rootView, id);
            if (tvEnableAdRecommend2 == null) {
                break missingId;
            }

            id = R.id.tvEnableOutingPush;
            TextView tvEnableOutingPush = ViewBindings.findChildViewById(rootView, id);
            if (tvEnableOutingPush == null) {
                break missingId;
            }

            id = R.id.tvEnableOutingPush2;
            TextView tvEnableOutingPush2 = ViewBindings.findChildViewById(rootView, id);
            if (tvEnableOutingPush2 == null) {
                break missingId;
            }

            id = R.id.tvEnablePush;
            TextView tvEnablePush = ViewBindings.findChildViewById(rootView, id);
            if (tvEnablePush == null) {
                break missingId;
            }

            id = R.id.tvEnablePush2;
            TextView tvEnablePush2 = ViewBindings.findChildViewById(rootView, id);
            if (tvEnablePush2 == null) {
                break missingId;
            }

            // The argument order must match the constructor exactly, including the un-suffixed and
            // 2-suffixed text views in alternation. The root cast throws if the layout root is not
            // a RelativeLayout.
            return new DialogRecommendSetBinding((RelativeLayout) rootView, cbEnableAdRecommend,
                    cbEnableOutingPush, cbEnablePush, slidingLayout, titleBar, tvEnableAdRecommend,
                    tvEnableAdRecommend2, tvEnableOutingPush, tvEnableOutingPush2, tvEnablePush,
                    tvEnablePush2);
        }
        // Reached only through a break, with id holding the first missing view. getResourceName
        // converts it for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
