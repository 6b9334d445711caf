/*
 * Binds the preview layout to typed references for its RelativeLayout root, a title bar, a
 * progress image view, an image pager and three ViewStub placeholders. inflate builds the tree and
 * hands it to bind. bind takes the root itself as rlImagePart, then finds the six other children
 * by id and throws with the first missing id's name. The stub fields hold the stubs, not the
 * content they inflate.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.adapter.HackyViewPager;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.CheckOriginalImageView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityPreviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView, since bind assigns the cast root to both.
     */
    @NonNull
    public final RelativeLayout rlImagePart;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final CheckOriginalImageView vDownProgress;

    /**
     * Holds the ViewStub; inflating it removes the stub from the hierarchy, so this field keeps
     * pointing at the detached stub rather than the inflated view.
     */
    @NonNull
    public final ViewStub vLoadInMap;

    @NonNull
    public final ViewStub vPagerIndexNum;

    @NonNull
    public final ViewStub vWaterMark;

    @NonNull
    public final HackyViewPager vpImageView;

    /**
     * Private; bind supplies every argument after its lookup succeeded.
     */
    private ActivityPreviewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlImagePart,
            @NonNull TitleBar titleBar, @NonNull CheckOriginalImageView vDownProgress, @NonNull ViewStub vLoadInMap,
            @NonNull ViewStub vPagerIndexNum, @NonNull ViewStub vWaterMark, @NonNull HackyViewPager vpImageView) {
        this.rootView = rootView;
        this.rlImagePart = rlImagePart;
        this.titleBar = titleBar;
        this.vDownProgress = vDownProgress;
        this.vLoadInMap = vLoadInMap;
        this.vPagerIndexNum = vPagerIndexNum;
        this.vWaterMark = vWaterMark;
        this.vpImageView = vpImageView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller places getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached so root stays the layout's top view; a given parent only provides
        // layout parameters until addView.
        View root = inflater.inflate(R.layout.activity_preview, parent, false);
        // If attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPreviewBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        // bind has to run before any stub is inflated, because an inflated stub leaves the
        // hierarchy and its id lookup can then fail.
        missingId: {
            // The root needs no lookup and cannot be missing, but this cast runs first, so a root
            // of another type throws ClassCastException before any child is checked.
            RelativeLayout rlImagePart = (RelativeLayout) rootView;

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.vDownProgress;
            CheckOriginalImageView vDownProgress = ViewBindings.findChildViewById(rootView, id);
            if (vDownProgress == null) {
                break missingId;
            }

            id = R.id.vLoadInMap;
            ViewStub vLoadInMap = ViewBindings.findChildViewById(rootView, id);
            if (vLoadInMap == null) {
                break missingId;
            }

            id = R.id.vPagerIndexNum;
            ViewStub vPagerIndexNum = ViewBindings.findChildViewById(rootView, id);
            if (vPagerIndexNum == null) {
                break missingId;
            }

            id = R.id.vWaterMark;
            ViewStub vWaterMark = ViewBindings.findChildViewById(rootView, id);
            if (vWaterMark == null) {
                break missingId;
            }

            id = R.id.vpImageView;
            HackyViewPager vpImageView = ViewBindings.findChildViewById(rootView, id);
            if (vpImageView == null) {
                break missingId;
            }

            // rootView and rlImagePart are passed the same view, so getRoot and rlImagePart always
            // return one object.
            return new ActivityPreviewBinding((RelativeLayout) rootView, rlImagePart, titleBar, vDownProgress,
                    vLoadInMap, vPagerIndexNum, vWaterMark, vpImageView);
        }
        // Example: if vWaterMark is absent, titleBar through vPagerIndexNum pass, vpImageView is
        // never searched, and the message names the vWaterMark id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
