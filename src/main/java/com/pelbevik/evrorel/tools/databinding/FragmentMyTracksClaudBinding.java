/*
 * Gives callers typed, final references to the views of the fragment_my_tracks_claud layout, so
 * they need no lookups of their own. Either inflate overload loads the layout and hands its root
 * to bind. Code that already holds the root can call bind directly. bind looks up each of the
 * seventeen child views by id and passes them, with the root, to the private constructor. If a
 * lookup finds nothing, binding stops with an exception that names that id, so a binding that is
 * returned holds every view non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.SearchEditNewView;
import com.pelbevik.evrorel.tools.ui.widget.SportTypeSelectView;
import com.pelbevik.evrorel.tools.ui.widget.TrackClaudListView;

public final class FragmentMyTracksClaudBinding implements ViewBinding {
    /**
     * The layout's top view. It is set from the root passed to bind and is reachable only through
     * getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The public final fields let callers use each view directly. Each is set once in the
     * constructor and never reassigned.
     */
    @NonNull
    public final RelativeLayout btnSuperposition;

    @NonNull
    public final CheckBox cbAllSelect;

    @NonNull
    public final ImageView ivAddTrackToMap;

    @NonNull
    public final LinearLayout llFilter;

    @NonNull
    public final SearchEditNewView llSearch;

    @NonNull
    public final TrackClaudListView lvClaud;

    @NonNull
    public final RelativeLayout lyMultipleMenu;

    @NonNull
    public final ShapeButton sbFilter;

    @NonNull
    public final ShapeButton sbNameSort;

    @NonNull
    public final ShapeButton sbRecordTime;

    @NonNull
    public final ShapeButton sbUploaded;

    @NonNull
    public final TextView tvAddTrackToMap;

    @NonNull
    public final ShapeButton vCollection;

    @NonNull
    public final ShapeButton vDelete;

    @NonNull
    public final ShapeButton vDownload;

    @NonNull
    public final SportTypeSelectView vTypeSelect;

    @NonNull
    public final View vTypeSelectOverlay;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so each argument is already
     * known to be non-null. The constructor just stores them.
     */
    private FragmentMyTracksClaudBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout btnSuperposition, @NonNull CheckBox cbAllSelect,
            @NonNull ImageView ivAddTrackToMap, @NonNull LinearLayout llFilter,
            @NonNull SearchEditNewView llSearch, @NonNull TrackClaudListView lvClaud,
            @NonNull RelativeLayout lyMultipleMenu, @NonNull ShapeButton sbFilter,
            @NonNull ShapeButton sbNameSort, @NonNull ShapeButton sbRecordTime,
            @NonNull ShapeButton sbUploaded, @NonNull TextView tvAddTrackToMap,
            @NonNull ShapeButton vCollection, @NonNull ShapeButton vDelete,
            @NonNull ShapeButton vDownload, @NonNull SportTypeSelectView vTypeSelect,
            @NonNull View vTypeSelectOverlay) {
        this.rootView = rootView;
        this.btnSuperposition = btnSuperposition;
        this.cbAllSelect = cbAllSelect;
        this.ivAddTrackToMap = ivAddTrackToMap;
        this.llFilter = llFilter;
        this.llSearch = llSearch;
        this.lvClaud = lvClaud;
        this.lyMultipleMenu = lyMultipleMenu;
        this.sbFilter = sbFilter;
        this.sbNameSort = sbNameSort;
        this.sbRecordTime = sbRecordTime;
        this.sbUploaded = sbUploaded;
        this.tvAddTrackToMap = tvAddTrackToMap;
        this.vCollection = vCollection;
        this.vDelete = vDelete;
        this.vDownload = vDownload;
        this.vTypeSelect = vTypeSelect;
        this.vTypeSelectOverlay = vTypeSelectOverlay;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyTracksClaudBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyTracksClaudBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root that suit the
        // parent's type, while attachToRoot stays false. Attaching is done below with addView.
        // This way bind always receives the layout's own root, not the parent, which inflate would
        // return if it were asked to attach.
        View root = inflater.inflate(R.layout.fragment_my_tracks_claud, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly. When it is false, a null parent is allowed.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyTracksClaudBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names exactly the view that
        // was missing.
        int id;
        // Any lookup that returns null breaks out of this labelled block. The block ends in a
        // return, so the code after it runs only after a failed lookup. Lookups run in field
        // order, so when several views are missing only the first is reported; for example,
        // btnSuperposition is reported before cbAllSelect.
        missingId: {
            id = R.id.btnSuperposition;
            // findChildViewById searches the root's children and their descendants. Its generic
            // result is cast to the declared type at the assignment, so a view with this id but of
            // another class throws ClassCastException here instead of yielding null.
            RelativeLayout btnSuperposition = ViewBindings.findChildViewById(rootView, id);
            if (btnSuperposition == null) {
                break missingId;
            }

            id = R.id.cbAllSelect;
            CheckBox cbAllSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbAllSelect == null) {
                break missingId;
            }

            id = R.id.ivAddTrackToMap;
            ImageView ivAddTrackToMap = ViewBindings.findChildViewById(rootView, id);
            if (ivAddTrackToMap == null) {
                break missingId;
            }

            id = R.id.llFilter;
            LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
            if (llFilter == null) {
                break missingId;
            }

            id = R.id.llSearch;
            SearchEditNewView llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.lvClaud;
            TrackClaudListView lvClaud = ViewBindings.findChildViewById(rootView, id);
            if (lvClaud == null) {
                break missingId;
            }

            id = R.id.lyMultipleMenu;
            RelativeLayout lyMultipleMenu = ViewBindings.findChildViewById(rootView, id);
            if (lyMultipleMenu == null) {
                break missingId;
            }

            id = R.id.sbFilter;
            ShapeButton sbFilter = ViewBindings.findChildViewById(rootView, id);
            if (sbFilter == null) {
                break missingId;
            }

            id = R.id.sbNameSort;
            ShapeButton sbNameSort = ViewBindings.findChildViewById(rootView, id);
            if (sbNameSort == null) {
                break missingId;
            }

            id = R.id.sbRecordTime;
            ShapeButton sbRecordTime = ViewBindings.findChildViewById(rootView, id);
            if (sbRecordTime == null) {
                break missingId;
            }

            id = R.id.sbUploaded;
            ShapeButton sbUploaded = ViewBindings.findChildViewById(rootView, id);
            if (sbUploaded == null) {
                break missingId;
            }

            id = R.id.tvAddTrackToMap;
            TextView tvAddTrackToMap = ViewBindings.findChildViewById(rootView, id);
            if (tvAddTrackToMap == null) {
                break missingId;
            }

            id = R.id.vCollection;
            ShapeButton vCollection = ViewBindings.findChildViewById(rootView, id);
            if (vCollection == null) {
                break missingId;
            }

            id = R.id.vDelete;
            ShapeButton vDelete = ViewBindings.findChildViewById(rootView, id);
            if (vDelete == null) {
                break missingId;
            }

            id = R.id.vDownload;
            ShapeButton vDownload = ViewBindings.findChildViewById(rootView, id);
            if (vDownload == null) {
                break missingId;
            }

            id = R.id.vTypeSelect;
            SportTypeSelectView vTypeSelect = ViewBindings.findChildViewById(rootView, id);
            if (vTypeSelect == null) {
                break missingId;
            }

            id = R.id.vTypeSelectOverlay;
            View vTypeSelectOverlay = ViewBindings.findChildViewById(rootView, id);
            if (vTypeSelectOverlay == null) {
                break missingId;
            }

            // The root itself is cast, not looked up. A root that is not a RelativeLayout fails
            // here, and only after all seventeen lookups have passed.
            return new FragmentMyTracksClaudBinding((RelativeLayout) rootView, btnSuperposition,
                    cbAllSelect, ivAddTrackToMap, llFilter, llSearch, lvClaud, lyMultipleMenu,
                    sbFilter, sbNameSort, sbRecordTime, sbUploaded, tvAddTrackToMap, vCollection,
                    vDelete, vDownload, vTypeSelect, vTypeSelectOverlay);
        }
        // getResourceName turns the numeric id into its full name, of the form package:type/entry,
        // so the message is readable. For example, the name ends in id/llSearch when llSearch was
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never get a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
