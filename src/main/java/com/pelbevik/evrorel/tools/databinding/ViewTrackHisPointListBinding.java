/*
 * Binds the view_track_his_point_list layout, which has a RelativeLayout root, to typed references
 * for its six required children. Both inflate overloads funnel into bind. bind resolves every
 * child by ID in a fixed order and either returns a complete binding or throws, naming the first
 * ID it could not find. The fields are final, so a binding keeps referring to the views it was
 * built with.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class ViewTrackHisPointListBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    /**
     * Filled from the view whose XML ID is hisPoint_manager; the field name drops the underscore
     * and capitalises the next letter.
     */
    @NonNull
    public final FancyButtonGreenRound hisPointManager;

    @NonNull
    public final ImageView ivGenerateTravels;

    @NonNull
    public final RelativeLayout lyNoHisPoi;

    @NonNull
    public final RecyclerView rvHisPoints;  // 历史点列表

    @NonNull
    public final TextView tvAddPhoto;  // 添加照片文字

    @NonNull
    public final TextView tvNoHisPoi;

    /**
     * Private, so bind is the only way to create an instance. That keeps all seven references
     * non-null, because bind calls this only after every lookup has succeeded.
     */
    private ViewTrackHisPointListBinding(@NonNull RelativeLayout root,
                                       @NonNull FancyButtonGreenRound hisPointManager,
                                       @NonNull ImageView ivGenerateTravels, @NonNull RelativeLayout lyNoHisPoi,
                                       @NonNull RecyclerView rvHisPoints, @NonNull TextView tvAddPhoto,
                                       @NonNull TextView tvNoHisPoi) {
        this.root = root;
        this.hisPointManager = hisPointManager;
        this.ivGenerateTravels = ivGenerateTravels;
        this.lyNoHisPoi = lyNoHisPoi;
        this.rvHisPoints = rvHisPoints;
        this.tvAddPhoto = tvAddPhoto;
        this.tvNoHisPoi = tvNoHisPoi;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewTrackHisPointListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent and does not attach, which leaves it to the caller to add getRoot() to
        // a container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewTrackHisPointListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup,
                                                       boolean isParent) {
        // Inflates against viewGroup but never lets the inflater attach. Attaching is done by
        // addView, and only when isParent is true; in that case viewGroup must not be null.
        View view = inflater.inflate(R.layout.view_track_his_point_list, viewGroup, false);
        if (isParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewTrackHisPointListBinding bind(@NonNull View view) {
        int id;
        // On a null lookup, control breaks out of this block with id holding the failing ID. For
        // example, if rvHisPoints were absent, the lookups for hisPoint_manager, ivGenerateTravels
        // and lyNoHisPoi would succeed, and the error would then name rvHisPoints.
        missingId: {
            // The XML ID hisPoint_manager maps to the hisPointManager field.
            id = R.id.hisPoint_manager;
            FancyButtonGreenRound hisPointManager = ViewBindings.findChildViewById(view, id);
            if (hisPointManager == null) {
                break missingId;
            }

            id = R.id.ivGenerateTravels;
            ImageView ivGenerateTravels = ViewBindings.findChildViewById(view, id);
            if (ivGenerateTravels == null) {
                break missingId;
            }

            id = R.id.lyNoHisPoi;
            RelativeLayout lyNoHisPoi = ViewBindings.findChildViewById(view, id);
            if (lyNoHisPoi == null) {
                break missingId;
            }

            id = R.id.rvHisPoints;
            RecyclerView rvHisPoints = ViewBindings.findChildViewById(view, id);
            if (rvHisPoints == null) {
                break missingId;
            }

            id = R.id.tvAddPhoto;
            TextView tvAddPhoto = ViewBindings.findChildViewById(view, id);
            if (tvAddPhoto == null) {
                break missingId;
            }

            id = R.id.tvNoHisPoi;
            TextView tvNoHisPoi = ViewBindings.findChildViewById(view, id);
            if (tvNoHisPoi == null) {
                break missingId;
            }

            // The cast of the root to RelativeLayout is unchecked, so a tree with any other root
            // type throws a ClassCastException here, even after all six lookups pass.
            return new ViewTrackHisPointListBinding((RelativeLayout) view, hisPointManager, ivGenerateTravels,
                    lyNoHisPoi, rvHisPoints, tvAddPhoto, tvNoHisPoi);
        }
        // Reached only through a break. It resolves the last ID tried into a resource name, for
        // example one ending in id/tvAddPhoto, for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
