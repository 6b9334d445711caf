/*
 * Binds the view_track_his_point_list_new layout to typed fields: a RelativeLayout root plus six
 * required children, among them a FlingStopLoadListView and a SlidingLayout. The inflate overloads
 * create the tree and pass it to bind, and bind can also be called on a tree that was inflated
 * elsewhere. bind checks each child in a fixed order and throws on the first missing one, so a
 * returned binding holds only non-null views.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.slidinglayout.SlidingLayout;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.FlingStopLoadListView;

public final class ViewTrackHisPointListNewBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final FancyButtonGreenRound hisPointManager;

    @NonNull
    public final FlingStopLoadListView lvHisPoints;  // 历史点列表

    @NonNull
    public final RelativeLayout lyNoHisPoi;

    @NonNull
    public final SlidingLayout slidingLayout;  //  滑动布局

    @NonNull
    public final TextView tvNoHisPoi;

    // 添加照片文案
    @NonNull
    public final TextView tvAddPhoto;

    /**
     * The parameter order differs from the field declaration order: tvAddPhoto comes before
     * tvNoHisPoi here, matching how bind passes them. Any change to either list must keep the two
     * in step.
     */
    private ViewTrackHisPointListNewBinding(@NonNull RelativeLayout root, @NonNull FancyButtonGreenRound hisPoint_manager, @NonNull FlingStopLoadListView lvHisPoints,
                                              @NonNull RelativeLayout lyNoHisPoi, @NonNull SlidingLayout slidingLayout, @NonNull TextView tvAddPhoto, @NonNull TextView tvNoHisPoi) {
        this.root = root;
        this.hisPointManager = hisPoint_manager;
        this.lvHisPoints = lvHisPoints;
        this.lyNoHisPoi = lyNoHisPoi;
        this.slidingLayout = slidingLayout;
        this.tvAddPhoto = tvAddPhoto;
        this.tvNoHisPoi = tvNoHisPoi;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewTrackHisPointListNewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent and does not attach, so the caller places getRoot() itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewTrackHisPointListNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean isParent) {
        // The inflater never attaches; addView does it, and only when isParent is true. A null
        // viewGroup together with isParent set to true fails at addView.
        View view = inflater.inflate(R.layout.view_track_his_point_list_new, viewGroup, false);
        if (isParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewTrackHisPointListNewBinding bind(@NonNull View view) {
        int id;
        // Breaking out of this block leaves id set to the lookup that failed. For example, if
        // slidingLayout were absent, the three lookups before it would succeed, and the error
        // would name slidingLayout.
        missingId: {
            // The XML ID hisPoint_manager supplies the hisPointManager field.
            id = R.id.hisPoint_manager;
            FancyButtonGreenRound hisPointManger = ViewBindings.findChildViewById(view, id);
            if (hisPointManger == null) {
                break missingId;
            }

            id = R.id.lvHisPoints;
            FlingStopLoadListView lvHisPoints = ViewBindings.findChildViewById(view, id);
            if (lvHisPoints == null) {
                break missingId;
            }

            id = R.id.lyNoHisPoi;
            RelativeLayout lyNoHisPoi = ViewBindings.findChildViewById(view, id);
            if (lyNoHisPoi == null) {
                break missingId;
            }

            id = R.id.slidingLayout;
            SlidingLayout slidingLayout = ViewBindings.findChildViewById(view, id);
            if (slidingLayout == null) {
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

            // The arguments follow the constructor's order, in which tvAddPhoto comes before
            // tvNoHisPoi. Both are TextViews, so a swap would still compile and bind each field to
            // the other view.
            return new ViewTrackHisPointListNewBinding((RelativeLayout) view, hisPointManger, lvHisPoints,
                    lyNoHisPoi, slidingLayout, tvAddPhoto, tvNoHisPoi);
        }
        // Converts the ID left in id into its resource name, so the exception says which view the
        // layout lacks.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
