/*
 * Binds the view_global_search_album_data layout: a RelativeLayout root holding a cover image, an
 * avatar image, a spannable name text view and three plain text views. Inflating creates the root
 * and passes it to bind. bind finds each child by id and throws, naming the first one missing.
 * rlAlbumData is not looked up; it is the root itself, so getRoot() and rlAlbumData return the
 * same object.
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
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewGlobalSearchAlbumDataBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AutoLoadImageView ivAlbumCover;

    @NonNull
    public final CircleAvatarImageView ivPhoto;

    /**
     * Same object as rootView; bind sets it by casting the root, not by an id lookup.
     */
    @NonNull
    public final RelativeLayout rlAlbumData;

    @NonNull
    public final SpannableStringTextView tvAlbumName;

    @NonNull
    public final TextView tvAlbumUploader;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTrackNum;

    /**
     * bind passes rootView and rlAlbumData as the same reference.
     */
    private ViewGlobalSearchAlbumDataBinding(@NonNull RelativeLayout rootView,
            @NonNull AutoLoadImageView ivAlbumCover, @NonNull CircleAvatarImageView ivPhoto,
            @NonNull RelativeLayout rlAlbumData, @NonNull SpannableStringTextView tvAlbumName,
            @NonNull TextView tvAlbumUploader, @NonNull TextView tvTime,
            @NonNull TextView tvTrackNum) {
        this.rootView = rootView;
        this.ivAlbumCover = ivAlbumCover;
        this.ivPhoto = ivPhoto;
        this.rlAlbumData = rlAlbumData;
        this.tvAlbumName = tvAlbumName;
        this.tvAlbumUploader = tvAlbumUploader;
        this.tvTime = tvTime;
        this.tvTrackNum = tvTrackNum;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGlobalSearchAlbumDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the result is detached and the root's layout_* attributes yield no
        // layout params; the caller adds getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGlobalSearchAlbumDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the returned view the layout root,
        // which bind relies on, because rlAlbumData is taken from that root.
        View root = inflater.inflate(R.layout.view_global_search_album_data, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGlobalSearchAlbumDataBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be reported by name.
        int id;
        // A null lookup breaks out of this block with id naming that view. If tvTime is absent,
        // the lookups before it succeed, id is R.id.tvTime at the break, and tvTrackNum is
        // skipped.
        missingId: {
            id = R.id.ivAlbumCover;
            AutoLoadImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
            if (ivAlbumCover == null) {
                break missingId;
            }

            id = R.id.ivPhoto;
            CircleAvatarImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }

            // No id is assigned for this step, so it can never produce the missing-view error. If
            // the root is not a RelativeLayout, the cast throws ClassCastException here, before
            // tvAlbumName and the later views are searched.
            RelativeLayout rlAlbumData = (RelativeLayout) rootView;

            id = R.id.tvAlbumName;
            SpannableStringTextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumName == null) {
                break missingId;
            }

            id = R.id.tvAlbumUploader;
            TextView tvAlbumUploader = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumUploader == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTrackNum;
            TextView tvTrackNum = ViewBindings.findChildViewById(rootView, id);
            if (tvTrackNum == null) {
                break missingId;
            }

            // rootView is cast again for the root field, giving the same reference as rlAlbumData.
            return new ViewGlobalSearchAlbumDataBinding((RelativeLayout) rootView, ivAlbumCover,
                    ivPhoto, rlAlbumData, tvAlbumName, tvAlbumUploader, tvTime, tvTrackNum);
        }
        // id holds the last resource assigned, which is always that of the lookup that returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
