/*
 * Wraps the fragment_sport_new_view layout, whose RelativeLayout root holds an ImageButton, an
 * ItemSelectView and a ScrollViewPager. inflate creates the tree and hands the root to bind, which
 * fetches the three children in a fixed order and builds the holder only once all are found.
 * getRoot then returns the whole tree for display.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.ItemSelectView;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.view.ScrollViewPager;

public final class FragmentSportNewViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton ibTaskGift;

    @NonNull
    public final ItemSelectView vDateTypeSelect;

    @NonNull
    public final ScrollViewPager viewPager;

    private FragmentSportNewViewBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton ibTaskGift, @NonNull ItemSelectView vDateTypeSelect,
            @NonNull ScrollViewPager viewPager) {
        this.rootView = rootView;
        this.ibTaskGift = ibTaskGift;
        this.vDateTypeSelect = vDateTypeSelect;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSportNewViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSportNewViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and then adding by hand keeps one path for both cases. With a
        // non-null parent the inflater still applies that parent's layout params to the root. A
        // true flag with a null parent fails with NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_sport_new_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSportNewViewBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so when a lookup returns null and breaks out, id
        // names exactly that view. For example, if ib_task_gift is found but vDateTypeSelect is
        // not, the message carries vDateTypeSelect's resource name and viewPager is never
        // searched.
        missingId: {
            id = R.id.ib_task_gift;
            ImageButton ibTaskGift = ViewBindings.findChildViewById(rootView, id);
            if (ibTaskGift == null) {
                break missingId;
            }

            id = R.id.vDateTypeSelect;
            ItemSelectView vDateTypeSelect = ViewBindings.findChildViewById(rootView, id);
            if (vDateTypeSelect == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed. A root that is not a RelativeLayout
            // throws ClassCastException here.
            return new FragmentSportNewViewBinding((RelativeLayout) rootView, ibTaskGift,
                    vDateTypeSelect, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
