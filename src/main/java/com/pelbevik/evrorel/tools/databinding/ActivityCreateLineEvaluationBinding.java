/*
 * Binds the activity_create_line_evaluation layout to typed references. inflate builds the view
 * tree and hands its root to bind, which looks up each of 24 child views by id and passes them,
 * with the root, into the private constructor. Callers then read the public final fields. None of
 * them is ever reassigned, so one instance stays tied to one inflated tree. Lookups run in the
 * order written, and the first id that cannot be found stops binding with a NullPointerException
 * naming that id, so a partly bound instance is never returned.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.LineEvaluationTrackView;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.DraggableView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root through
 * getRoot.
 */
public final class ActivityCreateLineEvaluationBinding implements ViewBinding {

    /**
     * The top view of the tree, cast from whatever bind received; kept private and exposed only
     * through getRoot.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Each public field below is set once in the constructor from a lookup that bind has already
     * checked for null, so callers can use them without null checks.
     */
    @NonNull
    public final TextView btnReplace;

    @NonNull
    public final CheckBox cbVerifyFinish;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final GifImageView givVerify;

    @NonNull
    public final ImageFilterView ifvAddTrack;

    @NonNull
    public final ImageFilterView ifvBg;

    @NonNull
    public final ImageView ivVerifyFail;

    /**
     * Found by id like the others; the node with this id must be a LineEvaluationTrackView, or the
     * typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LineEvaluationTrackView lvTrackData;

    @NonNull
    public final RelativeLayout rlAddTrack;

    @NonNull
    public final RelativeLayout rlRecommend;

    @NonNull
    public final RelativeLayout rlVerify;

    @NonNull
    public final RelativeLayout rlVerifyFinish;

    @NonNull
    public final DraggableView rvImages;

    @NonNull
    public final ShapeButton sbNegative;

    @NonNull
    public final ShapeButton sbRecommend;

    @NonNull
    public final ShapeButton sbSubmit;

    @NonNull
    public final TextView tvAddTrack;

    @NonNull
    public final TextView tvLineName;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvPic;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVerify;

    @NonNull
    public final TextView tvVerifyFail;

    /**
     * Typed as plain View, so whatever widget carries this id in the layout is accepted without
     * any class check.
     */
    @NonNull
    public final View vLine1;

    /**
     * Private so that bind is the only way to build an instance; it just stores its arguments and
     * relies on bind having rejected every null.
     */
    private ActivityCreateLineEvaluationBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnReplace,
            @NonNull CheckBox cbVerifyFinish, @NonNull EditText etContent, @NonNull GifImageView givVerify,
            @NonNull ImageFilterView ifvAddTrack, @NonNull ImageFilterView ifvBg, @NonNull ImageView ivVerifyFail,
            @NonNull LineEvaluationTrackView lvTrackData, @NonNull RelativeLayout rlAddTrack,
            @NonNull RelativeLayout rlRecommend, @NonNull RelativeLayout rlVerify,
            @NonNull RelativeLayout rlVerifyFinish, @NonNull DraggableView rvImages, @NonNull ShapeButton sbNegative,
            @NonNull ShapeButton sbRecommend, @NonNull ShapeButton sbSubmit, @NonNull TextView tvAddTrack,
            @NonNull TextView tvLineName, @NonNull TextView tvNum, @NonNull TextView tvPic, @NonNull TextView tvTitle,
            @NonNull TextView tvVerify, @NonNull TextView tvVerifyFail, @NonNull View vLine1) {
        this.rootLayout = rootView;
        this.btnReplace = btnReplace;
        this.cbVerifyFinish = cbVerifyFinish;
        this.etContent = etContent;
        this.givVerify = givVerify;
        this.ifvAddTrack = ifvAddTrack;
        this.ifvBg = ifvBg;
        this.ivVerifyFail = ivVerifyFail;
        this.lvTrackData = lvTrackData;
        this.rlAddTrack = rlAddTrack;
        this.rlRecommend = rlRecommend;
        this.rlVerify = rlVerify;
        this.rlVerifyFinish = rlVerifyFinish;
        this.rvImages = rvImages;
        this.sbNegative = sbNegative;
        this.sbRecommend = sbRecommend;
        this.sbSubmit = sbSubmit;
        this.tvAddTrack = tvAddTrack;
        this.tvLineName = tvLineName;
        this.tvNum = tvNum;
        this.tvPic = tvPic;
        this.tvTitle = tvTitle;
        this.tvVerify = tvVerify;
        this.tvVerifyFail = tvVerifyFail;
        this.vLine1 = vLine1;
    }

    /**
     * Returns the same root instance on every call, narrowed to RelativeLayout by the covariant
     * override.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Shorthand for inflating with no parent: the root gets no layout params derived from a parent
     * and stays detached until the caller adds it somewhere.
     */
    @NonNull
    public static ActivityCreateLineEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateLineEvaluationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent with attachToRoot false, so parent only supplies layout params
        // while attaching stays under this method's control.
        View root = inflater.inflate(R.layout.activity_create_line_evaluation, parent, false);
        // The view is attached only here; passing true with a null parent ends in a
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind then checks the new tree and throws if any required id is absent.
        return bind(root);
    }

    /**
     * Works on any already inflated view, not only one from inflate, as long as its tree carries
     * all 24 ids and its top view is a RelativeLayout.
     */
    @NonNull
    public static ActivityCreateLineEvaluationBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so it still holds the last id tried after a break.
        int id;
        // Each lookup stores its id first and breaks out on null; getting past the block is only
        // possible through a break, because a complete run returns from inside it.
        missingId: {
            id = R.id.btnReplace;
            TextView btnReplace = ViewBindings.findChildViewById(rootView, id);
            if (btnReplace == null) {
                break missingId;
            }

            id = R.id.cbVerifyFinish;
            CheckBox cbVerifyFinish = ViewBindings.findChildViewById(rootView, id);
            if (cbVerifyFinish == null) {
                break missingId;
            }

            id = R.id.etContent;
            EditText etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.givVerify;
            GifImageView givVerify = ViewBindings.findChildViewById(rootView, id);
            if (givVerify == null) {
                break missingId;
            }

            id = R.id.ifvAddTrack;
            ImageFilterView ifvAddTrack = ViewBindings.findChildViewById(rootView, id);
            if (ifvAddTrack == null) {
                break missingId;
            }

            id = R.id.ifvBg;
            ImageFilterView ifvBg = ViewBindings.findChildViewById(rootView, id);
            if (ifvBg == null) {
                break missingId;
            }

            id = R.id.ivVerifyFail;
            ImageView ivVerifyFail = ViewBindings.findChildViewById(rootView, id);
            if (ivVerifyFail == null) {
                break missingId;
            }

            id = R.id.lvTrackData;
            LineEvaluationTrackView lvTrackData = ViewBindings.findChildViewById(rootView, id);
            if (lvTrackData == null) {
                break missingId;
            }

            id = R.id.rlAddTrack;
            RelativeLayout rlAddTrack = ViewBindings.findChildViewById(rootView, id);
            if (rlAddTrack == null) {
                break missingId;
            }

            id = R.id.rlRecommend;
            RelativeLayout rlRecommend = ViewBindings.findChildViewById(rootView, id);
            if (rlRecommend == null) {
                break missingId;
            }

            id = R.id.rlVerify;
            RelativeLayout rlVerify = ViewBindings.findChildViewById(rootView, id);
            if (rlVerify == null) {
                break missingId;
            }

            id = R.id.rlVerifyFinish;
            RelativeLayout rlVerifyFinish = ViewBindings.findChildViewById(rootView, id);
            if (rlVerifyFinish == null) {
                break missingId;
            }

            id = R.id.rvImages;
            DraggableView rvImages = ViewBindings.findChildViewById(rootView, id);
            if (rvImages == null) {
                break missingId;
            }

            id = R.id.sbNegative;
            ShapeButton sbNegative = ViewBindings.findChildViewById(rootView, id);
            if (sbNegative == null) {
                break missingId;
            }

            id = R.id.sbRecommend;
            ShapeButton sbRecommend = ViewBindings.findChildViewById(rootView, id);
            if (sbRecommend == null) {
                break missingId;
            }

            id = R.id.sbSubmit;
            ShapeButton sbSubmit = ViewBindings.findChildViewById(rootView, id);
            if (sbSubmit == null) {
                break missingId;
            }

            id = R.id.tvAddTrack;
            TextView tvAddTrack = ViewBindings.findChildViewById(rootView, id);
            if (tvAddTrack == null) {
                break missingId;
            }

            id = R.id.tvLineName;
            TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
            if (tvLineName == null) {
                break missingId;
            }

            id = R.id.tvNum;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tvPic;
            TextView tvPic = ViewBindings.findChildViewById(rootView, id);
            if (tvPic == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvVerify;
            TextView tvVerify = ViewBindings.findChildViewById(rootView, id);
            if (tvVerify == null) {
                break missingId;
            }

            id = R.id.tvVerifyFail;
            TextView tvVerifyFail = ViewBindings.findChildViewById(rootView, id);
            if (tvVerifyFail == null) {
                break missingId;
            }

            id = R.id.vLine1;
            View vLine1 = ViewBindings.findChildViewById(rootView, id);
            if (vLine1 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout, even when
            // every child was found.
            return new ActivityCreateLineEvaluationBinding((RelativeLayout) rootView, btnReplace,
                    cbVerifyFinish, etContent, givVerify, ifvAddTrack, ifvBg, ivVerifyFail, lvTrackData,
                    rlAddTrack, rlRecommend, rlVerify, rlVerifyFinish, rvImages, sbNegative, sbRecommend,
                    sbSubmit, tvAddTrack, tvLineName, tvNum, tvPic, tvTitle, tvVerify, tvVerifyFail, vLine1);
        }
        // Example: if tvPic alone is absent, the break happens with id equal to R.id.tvPic, and
        // getResourceName turns that into a package:type/entry string ending in id/tvPic for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Reusing the label's name for this String is legal because Java keeps labels in a
        // separate namespace from variables.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
