/*
 * Binds the views of the fragment_my_tracks_local layout to typed final fields so callers can
 * reach them without their own lookups. The inflate overloads load the layout and pass its root to
 * bind. bind runs twenty-four id lookups, takes lyRoot straight from the root, and hands all
 * twenty-five views to the private constructor. If any lookup fails, bind throws with the missing
 * id's resource name instead of returning, so any binding that exists holds every view non-null.
 * The root is held twice: as the private rootView behind getRoot and as the public lyRoot field,
 * both pointing at the same object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.SearchEditNewView;
import com.pelbevik.evrorel.tools.ui.widget.FolderNameView;
import com.pelbevik.evrorel.tools.ui.widget.SportTypeSelectView;

public final class FragmentMyTracksLocalBinding implements ViewBinding {
    /**
     * The layout's top view, exposed only through getRoot. bind sets it by casting the root it
     * received.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public final field is assigned once by the constructor, so callers can read it directly
     * and it never changes for the life of the binding.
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
    public final LinearLayout llImportAndAdd;

    @NonNull
    public final SearchEditNewView llSearch;

    /**
     * The field name is the camel-case form of the layout id local_track_not_found_container,
     * which bind uses for the lookup.
     */
    @NonNull
    public final LinearLayout localTrackNotFoundContainer;

    /**
     * Declared as RecyclerView, so the view with id lvMyTracks must be a RecyclerView or a
     * subclass; otherwise the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final RecyclerView lvMyTracks;

    @NonNull
    public final RelativeLayout lyMenus;

    /**
     * Refers to the same object as rootView. bind casts the root for it instead of searching, so
     * callers can reach the root either as lyRoot or through getRoot().
     */
    @NonNull
    public final RelativeLayout lyRoot;

    @NonNull
    public final ShapeButton sbAddFolder;

    @NonNull
    public final ShapeButton sbFilter;

    @NonNull
    public final ShapeButton sbImportTrack;

    @NonNull
    public final ShapeButton sbNameSort;

    @NonNull
    public final ShapeButton sbRecordTime;

    @NonNull
    public final ShapeButton sbUploaded;

    @NonNull
    public final TextView tvAddTrackToMap;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final ShapeButton vDeleteTrack;

    @NonNull
    public final FolderNameView vFolderPath;

    @NonNull
    public final ShapeButton vMoveTrack;

    @NonNull
    public final ShapeButton vToMore;

    @NonNull
    public final SportTypeSelectView vTypeSelect;

    @NonNull
    public final View vTypeSelectOverlay;

    @NonNull
    public final ShapeButton vUploadTrack;

    /**
     * Reached only from bind after every lookup has returned a view, so no argument is null. The
     * constructor only stores references and does no work on the views.
     */
    private FragmentMyTracksLocalBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout btnSuperposition, @NonNull CheckBox cbAllSelect,
            @NonNull ImageView ivAddTrackToMap, @NonNull LinearLayout llFilter,
            @NonNull LinearLayout llImportAndAdd, @NonNull SearchEditNewView llSearch,
            @NonNull LinearLayout localTrackNotFoundContainer, @NonNull RecyclerView lvMyTracks,
            @NonNull RelativeLayout lyMenus, @NonNull RelativeLayout lyRoot,
            @NonNull ShapeButton sbAddFolder, @NonNull ShapeButton sbFilter,
            @NonNull ShapeButton sbImportTrack, @NonNull ShapeButton sbNameSort,
            @NonNull ShapeButton sbRecordTime, @NonNull ShapeButton sbUploaded,
            @NonNull TextView tvAddTrackToMap, @NonNull TextView tvTip,
            @NonNull ShapeButton vDeleteTrack, @NonNull FolderNameView vFolderPath,
            @NonNull ShapeButton vMoveTrack, @NonNull ShapeButton vToMore,
            @NonNull SportTypeSelectView vTypeSelect, @NonNull View vTypeSelectOverlay,
            @NonNull ShapeButton vUploadTrack) {
        this.rootView = rootView;
        this.btnSuperposition = btnSuperposition;
        this.cbAllSelect = cbAllSelect;
        this.ivAddTrackToMap = ivAddTrackToMap;
        this.llFilter = llFilter;
        this.llImportAndAdd = llImportAndAdd;
        this.llSearch = llSearch;
        this.localTrackNotFoundContainer = localTrackNotFoundContainer;
        this.lvMyTracks = lvMyTracks;
        this.lyMenus = lyMenus;
        this.lyRoot = lyRoot;
        this.sbAddFolder = sbAddFolder;
        this.sbFilter = sbFilter;
        this.sbImportTrack = sbImportTrack;
        this.sbNameSort = sbNameSort;
        this.sbRecordTime = sbRecordTime;
        this.sbUploaded = sbUploaded;
        this.tvAddTrackToMap = tvAddTrackToMap;
        this.tvTip = tvTip;
        this.vDeleteTrack = vDeleteTrack;
        this.vFolderPath = vFolderPath;
        this.vMoveTrack = vMoveTrack;
        this.vToMore = vToMore;
        this.vTypeSelect = vTypeSelect;
        this.vTypeSelectOverlay = vTypeSelectOverlay;
        this.vUploadTrack = vUploadTrack;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyTracksLocalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyTracksLocalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. If it were true, inflate would return the parent
        // instead of the layout's root, and bind would then search the wrong view. The parent is
        // still passed so the root's layout params are built for it.
        View root = inflater.inflate(R.layout.fragment_my_tracks_local, parent, false);
        // Attaching is done separately. With attachToParent true, parent must be non-null, because
        // addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyTracksLocalBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so after a break it identifies the first view that was
        // not found.
        int id;
        // A null result from any lookup breaks out of this labelled block. The block otherwise
        // ends in a return, so the code after it runs only when a view was missing. Because
        // lookups run in field order, if both llFilter and tvTip are absent, only llFilter is
        // reported.
        missingId: {
            id = R.id.btnSuperposition;
            // findChildViewById searches only below the given root, through its children and their
            // descendants. Its result is cast at the assignment, so a view with this id but
            // another class throws ClassCastException instead of yielding null.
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

            id = R.id.llImportAndAdd;
            LinearLayout llImportAndAdd = ViewBindings.findChildViewById(rootView, id);
            if (llImportAndAdd == null) {
                break missingId;
            }

            id = R.id.llSearch;
            SearchEditNewView llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            // The lookup uses the snake_case layout id; only the field is camel-cased.
            id = R.id.local_track_not_found_container;
            LinearLayout localTrackNotFoundContainer = ViewBindings.findChildViewById(rootView, id);
            if (localTrackNotFoundContainer == null) {
                break missingId;
            }

            id = R.id.lvMyTracks;
            RecyclerView lvMyTracks = ViewBindings.findChildViewById(rootView, id);
            if (lvMyTracks == null) {
                break missingId;
            }

            id = R.id.lyMenus;
            RelativeLayout lyMenus = ViewBindings.findChildViewById(rootView, id);
            if (lyMenus == null) {
                break missingId;
            }

            // lyRoot is the root itself, which findChildViewById would not return because it
            // searches only below the root, so it is taken by a cast. A root of another type
            // throws ClassCastException here, midway through the lookups, before sbAddFolder is
            // checked.
            RelativeLayout lyRoot = (RelativeLayout) rootView;

            id = R.id.sbAddFolder;
            ShapeButton sbAddFolder = ViewBindings.findChildViewById(rootView, id);
            if (sbAddFolder == null) {
                break missingId;
            }

            id = R.id.sbFilter;
            ShapeButton sbFilter = ViewBindings.findChildViewById(rootView, id);
            if (sbFilter == null) {
                break missingId;
            }

            id = R.id.sbImportTrack;
            ShapeButton sbImportTrack = ViewBindings.findChildViewById(rootView, id);
            if (sbImportTrack == null) {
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

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.vDeleteTrack;
            ShapeButton vDeleteTrack = ViewBindings.findChildViewById(rootView, id);
            if (vDeleteTrack == null) {
                break missingId;
            }

            id = R.id.vFolderPath;
            FolderNameView vFolderPath = ViewBindings.findChildViewById(rootView, id);
            if (vFolderPath == null) {
                break missingId;
            }

            id = R.id.vMoveTrack;
            ShapeButton vMoveTrack = ViewBindings.findChildViewById(rootView, id);
            if (vMoveTrack == null) {
                break missingId;
            }

            id = R.id.vToMore;
            ShapeButton vToMore = ViewBindings.findChildViewById(rootView, id);
            if (vToMore == null) {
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

            id = R.id.vUploadTrack;
            ShapeButton vUploadTrack = ViewBindings.findChildViewById(rootView, id);
            if (vUploadTrack == null) {
                break missingId;
            }

            // Casts the root a second time for rootView. The same cast already succeeded for
            // lyRoot, so it cannot fail here, and both fields end up referring to one object.
            return new FragmentMyTracksLocalBinding((RelativeLayout) rootView, btnSuperposition,
                    cbAllSelect, ivAddTrackToMap, llFilter, llImportAndAdd, llSearch,
                    localTrackNotFoundContainer, lvMyTracks, lyMenus, lyRoot, sbAddFolder, sbFilter,
                    sbImportTrack, sbNameSort, sbRecordTime, sbUploaded, tvAddTrackToMap, tvTip,
                    vDeleteTrack, vFolderPath, vMoveTrack, vToMore, vTypeSelect, vTypeSelectOverlay,
                    vUploadTrack);
        }
        // Converts the numeric id left in id into a name of the form package:type/entry. For
        // example, the name ends in id/vUploadTrack if that was the view not found.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException signals the missing view, so bind never returns a binding with
        // unset fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
