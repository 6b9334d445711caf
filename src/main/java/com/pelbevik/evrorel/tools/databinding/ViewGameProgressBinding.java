/*
 * Holds typed references to the views of the view_game_progress layout so callers can reach them
 * without repeated lookups. Either inflate method creates the layout through a LayoutInflater,
 * adds it to a parent only when asked, and passes the new root to bind. bind can also be called
 * directly on a view already inflated from that layout. bind looks up each of the seventeen child
 * views by id and builds the binding only if all are present; otherwise it throws, naming the
 * first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvovex.circleprogressbarlib.CircleProgressBar;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;

public final class ViewGameProgressBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to LinearLayout; getRoot returns it, and in the inflate path
     * it is what gets added to a parent.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnStartGame;

    @NonNull
    public final CircleProgressBar cpbPersonalSchedule;

    @NonNull
    public final LinearLayout llCompleteScore;

    /**
     * Typed RelativeLayout; if the layout's view with this id is of another type, the assignment
     * in bind fails with ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final RelativeLayout llGradeMedal;

    @NonNull
    public final ShapeRelativeLayout rlSportRecordConfig;

    @NonNull
    public final TextView tvCompleteScore;

    @NonNull
    public final TextView tvGradeTitle;

    @NonNull
    public final TextView tvMoreSportRecordConfig;

    @NonNull
    public final TextView tvRank;

    @NonNull
    public final TextView tvRankType;

    @NonNull
    public final TextView tvSlideSee;

    @NonNull
    public final TextView tvSportRecordConfig;

    @NonNull
    public final TextView tvTargetDesc;

    @NonNull
    public final TextView tvTargetTitle;

    @NonNull
    public final TextView tvUnfinishedGame;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final View vLine;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found; the constructor only stores the references.
     */
    private ViewGameProgressBinding(@NonNull LinearLayout rootView, @NonNull Button btnStartGame,
            @NonNull CircleProgressBar cpbPersonalSchedule, @NonNull LinearLayout llCompleteScore,
            @NonNull RelativeLayout llGradeMedal, @NonNull ShapeRelativeLayout rlSportRecordConfig,
            @NonNull TextView tvCompleteScore, @NonNull TextView tvGradeTitle,
            @NonNull TextView tvMoreSportRecordConfig, @NonNull TextView tvRank,
            @NonNull TextView tvRankType, @NonNull TextView tvSlideSee,
            @NonNull TextView tvSportRecordConfig, @NonNull TextView tvTargetDesc,
            @NonNull TextView tvTargetTitle, @NonNull TextView tvUnfinishedGame,
            @NonNull TextView tvUnit, @NonNull View vLine) {
        this.rootView = rootView;
        this.btnStartGame = btnStartGame;
        this.cpbPersonalSchedule = cpbPersonalSchedule;
        this.llCompleteScore = llCompleteScore;
        this.llGradeMedal = llGradeMedal;
        this.rlSportRecordConfig = rlSportRecordConfig;
        this.tvCompleteScore = tvCompleteScore;
        this.tvGradeTitle = tvGradeTitle;
        this.tvMoreSportRecordConfig = tvMoreSportRecordConfig;
        this.tvRank = tvRank;
        this.tvRankType = tvRankType;
        this.tvSlideSee = tvSlideSee;
        this.tvSportRecordConfig = tvSportRecordConfig;
        this.tvTargetDesc = tvTargetDesc;
        this.tvTargetTitle = tvTargetTitle;
        this.tvUnfinishedGame = tvUnfinishedGame;
        this.tvUnit = tvUnit;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGameProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes get no layout params from a container and
        // nothing is attached; the caller must add getRoot() somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGameProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for
        // parent's type without attaching; inflating with true would return parent instead of the
        // layout root, and bind needs the root.
        View root = inflater.inflate(R.layout.view_game_progress, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGameProgressBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be reported by name.
        int id;
        // Each lookup that returns null breaks out of this block, skipping the return and falling
        // to the throw below with id still set to the view that failed. For example, if tvRank is
        // absent, the eight lookups before it succeed, id is R.id.tvRank when the break happens,
        // the message names that resource, and the eight views after it are never searched.
        missingId: {
            id = R.id.btnStartGame;
            // findChildViewById searches the views beneath rootView, so these ids are matched
            // against its children rather than the root itself.
            Button btnStartGame = ViewBindings.findChildViewById(rootView, id);
            if (btnStartGame == null) {
                break missingId;
            }

            id = R.id.cpbPersonalSchedule;
            CircleProgressBar cpbPersonalSchedule = ViewBindings.findChildViewById(rootView, id);
            if (cpbPersonalSchedule == null) {
                break missingId;
            }

            id = R.id.llCompleteScore;
            LinearLayout llCompleteScore = ViewBindings.findChildViewById(rootView, id);
            if (llCompleteScore == null) {
                break missingId;
            }

            id = R.id.llGradeMedal;
            RelativeLayout llGradeMedal = ViewBindings.findChildViewById(rootView, id);
            if (llGradeMedal == null) {
                break missingId;
            }

            id = R.id.rlSportRecordConfig;
            ShapeRelativeLayout rlSportRecordConfig = ViewBindings.findChildViewById(rootView, id);
            if (rlSportRecordConfig == null) {
                break missingId;
            }

            id = R.id.tvCompleteScore;
            TextView tvCompleteScore = ViewBindings.findChildViewById(rootView, id);
            if (tvCompleteScore == null) {
                break missingId;
            }

            id = R.id.tvGradeTitle;
            TextView tvGradeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGradeTitle == null) {
                break missingId;
            }

            id = R.id.tvMoreSportRecordConfig;
            TextView tvMoreSportRecordConfig = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreSportRecordConfig == null) {
                break missingId;
            }

            id = R.id.tvRank;
            TextView tvRank = ViewBindings.findChildViewById(rootView, id);
            if (tvRank == null) {
                break missingId;
            }

            id = R.id.tvRankType;
            TextView tvRankType = ViewBindings.findChildViewById(rootView, id);
            if (tvRankType == null) {
                break missingId;
            }

            id = R.id.tvSlideSee;
            TextView tvSlideSee = ViewBindings.findChildViewById(rootView, id);
            if (tvSlideSee == null) {
                break missingId;
            }

            id = R.id.tvSportRecordConfig;
            TextView tvSportRecordConfig = ViewBindings.findChildViewById(rootView, id);
            if (tvSportRecordConfig == null) {
                break missingId;
            }

            id = R.id.tvTargetDesc;
            TextView tvTargetDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetDesc == null) {
                break missingId;
            }

            id = R.id.tvTargetTitle;
            TextView tvTargetTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetTitle == null) {
                break missingId;
            }

            id = R.id.tvUnfinishedGame;
            TextView tvUnfinishedGame = ViewBindings.findChildViewById(rootView, id);
            if (tvUnfinishedGame == null) {
                break missingId;
            }

            id = R.id.tvUnit;
            TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) {
                break missingId;
            }

            id = R.id.vLine;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // The cast runs only after every lookup has succeeded, so a root that is not a
            // LinearLayout shows up as a ClassCastException, not as a missing id.
            return new ViewGameProgressBinding((LinearLayout) rootView, btnStartGame,
                    cpbPersonalSchedule, llCompleteScore, llGradeMedal, rlSportRecordConfig,
                    tvCompleteScore, tvGradeTitle, tvMoreSportRecordConfig, tvRank, tvRankType,
                    tvSlideSee, tvSportRecordConfig, tvTargetDesc, tvTargetTitle, tvUnfinishedGame,
                    tvUnit, vLine);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, keeps the @NonNull promise of bind and both
        // inflate methods.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
