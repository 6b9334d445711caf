/*
 * Gives typed access to the views of the activity_map_track_merge layout through eighteen final
 * fields plus a RelativeLayout root. inflate builds the tree and passes its root to bind; bind can
 * also be called on a tree inflated elsewhere. bind searches below the root for each id in a fixed
 * order and stops at the first one it cannot find, so an instance exists only when all eighteen
 * views were found. The fields are never changed after the constructor runs.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.ParentTouchableMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityMapTrackMergeBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot; it is the view handed to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * All public fields are final and come from bind's lookups, so none of them can be null on a
     * constructed instance.
     */
    @NonNull
    public final ParentTouchableMapView bmapView;

    @NonNull
    public final FancyButton btnRefresh1;

    @NonNull
    public final FancyButton btnRefresh2;

    @NonNull
    public final FancyButton btnRefreshIcon;

    @NonNull
    public final ImageView dashedArrow;

    @NonNull
    public final ImageView ivL;

    @NonNull
    public final ImageView ivR;

    @NonNull
    public final LinearLayout llLeft;

    @NonNull
    public final LinearLayout llR;

    @NonNull
    public final RelativeLayout lyMap;

    @NonNull
    public final LinearLayout lyrelatives;

    @NonNull
    public final RelativeLayout rlL;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvDataFullScreen;

    @NonNull
    public final TextView tvFinish1;

    @NonNull
    public final TextView tvFinish2;

    @NonNull
    public final TextView tvStart1;

    @NonNull
    public final TextView tvStart2;

    /**
     * Reachable only from bind, which guarantees each argument is non-null; the argument order
     * matches the order of the lookups.
     */
    private ActivityMapTrackMergeBinding(@NonNull RelativeLayout rootView,
                                         @NonNull ParentTouchableMapView bmapView, @NonNull FancyButton btnRefresh1,
                                         @NonNull FancyButton btnRefresh2, @NonNull FancyButton btnRefreshIcon,
                                         @NonNull ImageView dashedArrow, @NonNull ImageView ivL, @NonNull ImageView ivR,
                                         @NonNull LinearLayout llLeft, @NonNull LinearLayout llR,
                                         @NonNull RelativeLayout lyMap, @NonNull LinearLayout lyrelatives,
                                         @NonNull RelativeLayout rlL, @NonNull TitleBar titleBar,
                                         @NonNull TextView tvDataFullScreen, @NonNull TextView tvFinish1,
                                         @NonNull TextView tvFinish2, @NonNull TextView tvStart1,
                                         @NonNull TextView tvStart2) {
        this.rootView = rootView;
        this.bmapView = bmapView;
        this.btnRefresh1 = btnRefresh1;
        this.btnRefresh2 = btnRefresh2;
        this.btnRefreshIcon = btnRefreshIcon;
        this.dashedArrow = dashedArrow;
        this.ivL = ivL;
        this.ivR = ivR;
        this.llLeft = llLeft;
        this.llR = llR;
        this.lyMap = lyMap;
        this.lyrelatives = lyrelatives;
        this.rlL = rlL;
        this.titleBar = titleBar;
        this.tvDataFullScreen = tvDataFullScreen;
        this.tvFinish1 = tvFinish1;
        this.tvFinish2 = tvFinish2;
        this.tvStart1 = tvStart1;
        this.tvStart2 = tvStart2;
    }

    /**
     * Typed as RelativeLayout instead of View, which narrows the ViewBinding contract, so callers
     * need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root is inflated without layout params taken from a container and
     * is left unattached.
     */
    @NonNull
    public static ActivityMapTrackMergeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; when it is true, parent.addView is
     * called directly on parent.
     */
    @NonNull
    public static ActivityMapTrackMergeBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // which is the view bind must receive; attaching is done separately just below.
        View root = inflater.inflate(R.layout.activity_map_track_merge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Needs rootView to be the merge layout's RelativeLayout root; any of the eighteen ids missing
     * causes a NullPointerException, and a root of another type causes a ClassCastException at the
     * final cast.
     */
    @NonNull
    public static ActivityMapTrackMergeBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one breaks out with its id.
        int id;
        // Each failed lookup breaks out of this block with id still set to the view it was
        // searching for; the only way to finish the block normally is the return at its end.
        missingId:
        {
            id = R.id.bmapView;
            ParentTouchableMapView bmapView = ViewBindings.findChildViewById(rootView, id);
            if (bmapView == null) {
                break missingId;
            }

            id = R.id.btnRefresh1;
            FancyButton btnRefresh1 = ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh1 == null) {
                break missingId;
            }

            id = R.id.btnRefresh2;
            FancyButton btnRefresh2 = ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh2 == null) {
                break missingId;
            }

            id = R.id.btnRefreshIcon;
            FancyButton btnRefreshIcon = ViewBindings.findChildViewById(rootView, id);
            if (btnRefreshIcon == null) {
                break missingId;
            }

            id = R.id.dashedArrow;
            ImageView dashedArrow = ViewBindings.findChildViewById(rootView, id);
            if (dashedArrow == null) {
                break missingId;
            }

            id = R.id.ivL;
            ImageView ivL = ViewBindings.findChildViewById(rootView, id);
            if (ivL == null) {
                break missingId;
            }

            id = R.id.ivR;
            ImageView ivR = ViewBindings.findChildViewById(rootView, id);
            if (ivR == null) {
                break missingId;
            }

            id = R.id.llLeft;
            LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
            if (llLeft == null) {
                break missingId;
            }

            id = R.id.llR;
            LinearLayout llR = ViewBindings.findChildViewById(rootView, id);
            if (llR == null) {
                break missingId;
            }

            id = R.id.lyMap;
            RelativeLayout lyMap = ViewBindings.findChildViewById(rootView, id);
            if (lyMap == null) {
                break missingId;
            }

            id = R.id.lyrelatives;
            LinearLayout lyrelatives = ViewBindings.findChildViewById(rootView, id);
            if (lyrelatives == null) {
                break missingId;
            }

            id = R.id.rlL;
            RelativeLayout rlL = ViewBindings.findChildViewById(rootView, id);
            if (rlL == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvDataFullScreen;
            TextView tvDataFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (tvDataFullScreen == null) {
                break missingId;
            }

            id = R.id.tvFinish1;
            TextView tvFinish1 = ViewBindings.findChildViewById(rootView, id);
            if (tvFinish1 == null) {
                break missingId;
            }

            id = R.id.tvFinish2;
            TextView tvFinish2 = ViewBindings.findChildViewById(rootView, id);
            if (tvFinish2 == null) {
                break missingId;
            }

            id = R.id.tvStart1;
            TextView tvStart1 = ViewBindings.findChildViewById(rootView, id);
            if (tvStart1 == null) {
                break missingId;
            }

            id = R.id.tvStart2;
            TextView tvStart2 = ViewBindings.findChildViewById(rootView, id);
            if (tvStart2 == null) {
                break missingId;
            }

            // Runs only after all eighteen lookups succeeded; the cast of the root is the last
            // check that can fail.
            return new ActivityMapTrackMergeBinding((RelativeLayout) rootView, bmapView, btnRefresh1,
                    btnRefresh2, btnRefreshIcon, dashedArrow, ivL, ivR, llLeft, llR, lyMap, lyrelatives,
                    rlL, titleBar, tvDataFullScreen, tvFinish1, tvFinish2, tvStart1, tvStart2);
        }
        // Resolves the failing id to its full resource name; if btnRefresh2 were missing, id would
        // still hold R.id.btnRefresh2, the name would end in id/btnRefresh2, and none of the later
        // views would be searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
