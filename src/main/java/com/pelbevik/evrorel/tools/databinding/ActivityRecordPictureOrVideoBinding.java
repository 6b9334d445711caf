/*
 * Binds the views of the activity_record_picture_or_video layout to typed fields so callers can
 * reach them without their own id lookups. A caller gets an instance from inflate, which builds
 * the view tree from the layout and passes its root to bind, or calls bind directly on a tree that
 * is already inflated. bind looks up every required child by id in a fixed order and only then
 * calls the private constructor. As a result, each public field is set exactly once to a view
 * inside the tree that getRoot returns. If any id is absent, bind throws instead of returning a
 * partly filled object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.RecordedButton;
import com.pelbevik.evrorel.tools.ui.views.AutoRotateLayout;
import com.otaliastudios.cameraview.CameraView;

/**
 * 录制图片或视频
 */
public final class ActivityRecordPictureOrVideoBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; its type is RelativeLayout because bind casts
     * the root view to that class.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * This and every public field after it is final and assigned only in the constructor, each
     * holding the view bind found under the id of the same spelling (here R.id.autoRotateLayout),
     * so callers can read them but never swap them.
     */
    @NonNull
    public final AutoRotateLayout autoRotateLayout;

    @NonNull
    public final ImageView btnCameraWatermark;

    @NonNull
    public final TextView btnDeleteBack;

    @NonNull
    public final ImageView btnFinish;

    @NonNull
    public final ImageView btnFlash;

    @NonNull
    public final ImageView btnFrontOrBack;

    @NonNull
    public final TextView btnItDone;

    @NonNull
    public final ImageView btnOriginalImage;

    /**
     * The field keeps the exact spelling of R.id.btnRrecordVideo, which bind uses for the lookup;
     * changing the id in the layout means changing it in bind as well.
     */
    @NonNull
    public final RecordedButton btnRrecordVideo;

    /**
     * Typed as the CameraView from the camera library imported above, so the bound object exposes
     * that library's API directly to callers.
     */
    @NonNull
    public final CameraView cvCamera;

    @NonNull
    public final FrameLayout flCamera;

    @NonNull
    public final ImageView ivCameraWatermarkVip;

    @NonNull
    public final ImageView ivGallery;

    @NonNull
    public final ImageView ivOriginalImageVip;

    @NonNull
    public final LinearLayout lyGallery;

    @NonNull
    public final FrameLayout lyRecordType;

    @NonNull
    public final TabLayout tlRecordType;

    @NonNull
    public final TextView tvRecordTime;

    @NonNull
    public final TextView tvVideoNum;

    @NonNull
    public final TextView tvWatermarkNum;

    @NonNull
    public final TextView tvWatermarkValue;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private, so the only way to build an instance is bind, which calls this only after all 23
     * lookups succeed; no field can hold null.
     */
    private ActivityRecordPictureOrVideoBinding(@NonNull RelativeLayout rootLayout,
            @NonNull AutoRotateLayout autoRotateLayout, @NonNull ImageView btnCameraWatermark,
            @NonNull TextView btnDeleteBack, @NonNull ImageView btnFinish, @NonNull ImageView btnFlash,
            @NonNull ImageView btnFrontOrBack, @NonNull TextView btnItDone, @NonNull ImageView btnOriginalImage,
            @NonNull RecordedButton btnRrecordVideo, @NonNull CameraView cvCamera, @NonNull FrameLayout flCamera,
            @NonNull ImageView ivCameraWatermarkVip, @NonNull ImageView ivGallery, @NonNull ImageView ivOriginalImageVip,
            @NonNull LinearLayout lyGallery, @NonNull FrameLayout lyRecordType, @NonNull TabLayout tlRecordType,
            @NonNull TextView tvRecordTime, @NonNull TextView tvVideoNum, @NonNull TextView tvWatermarkNum,
            @NonNull TextView tvWatermarkValue, @NonNull ViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.autoRotateLayout = autoRotateLayout;
        this.btnCameraWatermark = btnCameraWatermark;
        this.btnDeleteBack = btnDeleteBack;
        this.btnFinish = btnFinish;
        this.btnFlash = btnFlash;
        this.btnFrontOrBack = btnFrontOrBack;
        this.btnItDone = btnItDone;
        this.btnOriginalImage = btnOriginalImage;
        this.btnRrecordVideo = btnRrecordVideo;
        this.cvCamera = cvCamera;
        this.flCamera = flCamera;
        this.ivCameraWatermarkVip = ivCameraWatermarkVip;
        this.ivGallery = ivGallery;
        this.ivOriginalImageVip = ivOriginalImageVip;
        this.lyGallery = lyGallery;
        this.lyRecordType = lyRecordType;
        this.tlRecordType = tlRecordType;
        this.tvRecordTime = tvRecordTime;
        this.tvVideoNum = tvVideoNum;
        this.tvWatermarkNum = tvWatermarkNum;
        this.tvWatermarkValue = tvWatermarkValue;
        this.viewPager = viewPager;
    }

    /**
     * Returns the narrower RelativeLayout type rather than View, so callers can use the root's
     * layout class without casting.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Passes a null parent and false, so the returned root is detached and gets no layout params
     * from any parent.
     */
    @NonNull
    public static ActivityRecordPictureOrVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it.
     */
    @NonNull
    public static ActivityRecordPictureOrVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while asking the inflater not to attach lets the inflater build the
        // root's layout params from that parent; attaching is then done by hand below, so bind
        // always receives the layout's own root.
        View root = inflater.inflate(R.layout.activity_record_picture_or_video, parent, false);
        // Attaching happens before bind, so if bind then throws for a missing id, the root has
        // already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so a layout missing a required id fails in the same way
        // whether it was inflated or bound directly.
        return bind(root);
    }

    /**
     * Expects rootView to be the root of this layout, or at least a RelativeLayout holding every
     * id below; any other root class ends in a ClassCastException at the final cast.
     */
    @NonNull
    public static ActivityRecordPictureOrVideoBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id whose
        // lookup failed.
        int id;
        // Each lookup below breaks out of this block on null, skipping the return and landing on
        // the throw, so checking stops at the first absent view and later ids are never looked up.
        missingId: {
            id = R.id.autoRotateLayout;
            // The lookup's generic return type is inferred from the variable, so a view that has
            // this id but is of another class fails with ClassCastException here rather than at
            // the null check.
            AutoRotateLayout autoRotateLayout = ViewBindings.findChildViewById(rootView, id);
            if (autoRotateLayout == null) {
                break missingId;
            }

            id = R.id.btnCameraWatermark;
            ImageView btnCameraWatermark = ViewBindings.findChildViewById(rootView, id);
            if (btnCameraWatermark == null) {
                break missingId;
            }

            id = R.id.btnDeleteBack;
            TextView btnDeleteBack = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteBack == null) {
                break missingId;
            }

            id = R.id.btnFinish;
            ImageView btnFinish = ViewBindings.findChildViewById(rootView, id);
            if (btnFinish == null) {
                break missingId;
            }

            id = R.id.btnFlash;
            ImageView btnFlash = ViewBindings.findChildViewById(rootView, id);
            if (btnFlash == null) {
                break missingId;
            }

            id = R.id.btnFrontOrBack;
            ImageView btnFrontOrBack = ViewBindings.findChildViewById(rootView, id);
            if (btnFrontOrBack == null) {
                break missingId;
            }

            id = R.id.btnItDone;
            TextView btnItDone = ViewBindings.findChildViewById(rootView, id);
            if (btnItDone == null) {
                break missingId;
            }

            id = R.id.btnOriginalImage;
            ImageView btnOriginalImage = ViewBindings.findChildViewById(rootView, id);
            if (btnOriginalImage == null) {
                break missingId;
            }

            id = R.id.btnRrecordVideo;
            RecordedButton btnRrecordVideo = ViewBindings.findChildViewById(rootView, id);
            if (btnRrecordVideo == null) {
                break missingId;
            }

            id = R.id.cvCamera;
            CameraView cvCamera = ViewBindings.findChildViewById(rootView, id);
            if (cvCamera == null) {
                break missingId;
            }

            id = R.id.flCamera;
            FrameLayout flCamera = ViewBindings.findChildViewById(rootView, id);
            if (flCamera == null) {
                break missingId;
            }

            id = R.id.ivCameraWatermarkVip;
            ImageView ivCameraWatermarkVip = ViewBindings.findChildViewById(rootView, id);
            if (ivCameraWatermarkVip == null) {
                break missingId;
            }

            id = R.id.ivGallery;
            ImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
            if (ivGallery == null) {
                break missingId;
            }

            id = R.id.ivOriginalImageVip;
            ImageView ivOriginalImageVip = ViewBindings.findChildViewById(rootView, id);
            if (ivOriginalImageVip == null) {
                break missingId;
            }

            id = R.id.lyGallery;
            LinearLayout lyGallery = ViewBindings.findChildViewById(rootView, id);
            if (lyGallery == null) {
                break missingId;
            }

            id = R.id.lyRecordType;
            FrameLayout lyRecordType = ViewBindings.findChildViewById(rootView, id);
            if (lyRecordType == null) {
                break missingId;
            }

            id = R.id.tlRecordType;
            TabLayout tlRecordType = ViewBindings.findChildViewById(rootView, id);
            if (tlRecordType == null) {
                break missingId;
            }

            id = R.id.tvRecordTime;
            TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordTime == null) {
                break missingId;
            }

            id = R.id.tvVideoNum;
            TextView tvVideoNum = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoNum == null) {
                break missingId;
            }

            id = R.id.tvWatermarkNum;
            TextView tvWatermarkNum = ViewBindings.findChildViewById(rootView, id);
            if (tvWatermarkNum == null) {
                break missingId;
            }

            id = R.id.tvWatermarkValue;
            TextView tvWatermarkValue = ViewBindings.findChildViewById(rootView, id);
            if (tvWatermarkValue == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all lookups returned non-null; the cast ties the root type to what
            // getRoot declares.
            return new ActivityRecordPictureOrVideoBinding((RelativeLayout) rootView, autoRotateLayout,
                    btnCameraWatermark, btnDeleteBack, btnFinish, btnFlash, btnFrontOrBack, btnItDone,
                    btnOriginalImage, btnRrecordVideo, cvCamera, flCamera, ivCameraWatermarkVip, ivGallery,
                    ivOriginalImageVip, lyGallery, lyRecordType, tlRecordType, tvRecordTime, tvVideoNum,
                    tvWatermarkNum, tvWatermarkValue, viewPager);
        }
        // If, for example, btnFlash were absent, id would still hold R.id.btnFlash and
        // getResourceName would yield a full name ending in id/btnFlash, which goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so callers of bind and inflate never need to
        // null-check the result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
