/*
 * Binds the activity_create_team layout. inflate creates the tree and passes its root to bind,
 * which finds ten child views by id, takes the root itself as the container, and hands everything
 * to the private constructor. A missing id stops bind with a NullPointerException naming it, so a
 * returned binding has every field set. The root must be a ResizeLayout, and that same object
 * serves as both getRoot and rlContainer.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;

public final class ActivityCreateTeamBinding implements ViewBinding {

    /**
     * Private handle on the top view, exposed only through getRoot.
     */
    @NonNull
    private final ResizeLayout rootLayout;

    @NonNull
    public final CheckBox cbSyncDynamic;

    @NonNull
    public final EditText etDescribe;

    @NonNull
    public final EditText etTeamName;

    @NonNull
    public final ImageView ivPhoto;

    @NonNull
    public final LinearLayout llDescContainer;

    /**
     * Not a child view: bind assigns the root here, so it is the same object getRoot returns, and
     * a change made through one shows in the other.
     */
    @NonNull
    public final ResizeLayout rlContainer;

    @NonNull
    public final TextView tvBtnPhoto;

    @NonNull
    public final TextView tvDescLength;

    @NonNull
    public final TextView tvInputTeamDesc;

    @NonNull
    public final TextView tvInputTeamName;

    @NonNull
    public final TextView tvTeamNameLength;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private ActivityCreateTeamBinding(@NonNull ResizeLayout rootView, @NonNull CheckBox cbSyncDynamic,
            @NonNull EditText etDescribe, @NonNull EditText etTeamName, @NonNull ImageView ivPhoto,
            @NonNull LinearLayout llDescContainer, @NonNull ResizeLayout rlContainer,
            @NonNull TextView tvBtnPhoto, @NonNull TextView tvDescLength, @NonNull TextView tvInputTeamDesc,
            @NonNull TextView tvInputTeamName, @NonNull TextView tvTeamNameLength) {
        this.rootLayout = rootView;
        this.cbSyncDynamic = cbSyncDynamic;
        this.etDescribe = etDescribe;
        this.etTeamName = etTeamName;
        this.ivPhoto = ivPhoto;
        this.llDescContainer = llDescContainer;
        this.rlContainer = rlContainer;
        this.tvBtnPhoto = tvBtnPhoto;
        this.tvDescLength = tvDescLength;
        this.tvInputTeamDesc = tvInputTeamDesc;
        this.tvInputTeamName = tvInputTeamName;
        this.tvTeamNameLength = tvTeamNameLength;
    }

    @Override
    @NonNull
    public ResizeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityCreateTeamBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateTeamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false; the parent, when given, only shapes the layout params.
        View root = inflater.inflate(R.layout.activity_create_team, parent, false);
        // The view is added by hand and only when asked; a true flag with a null parent fails
        // here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateTeamBinding bind(@NonNull View rootView) {
        // Kept outside the block so the failing id survives the break.
        int id;
        missingId: {
            id = R.id.cbSyncDynamic;
            CheckBox cbSyncDynamic = ViewBindings.findChildViewById(rootView, id);
            if (cbSyncDynamic == null) {
                break missingId;
            }

            id = R.id.etDescribe;
            EditText etDescribe = ViewBindings.findChildViewById(rootView, id);
            if (etDescribe == null) {
                break missingId;
            }

            id = R.id.etTeamName;
            EditText etTeamName = ViewBindings.findChildViewById(rootView, id);
            if (etTeamName == null) {
                break missingId;
            }

            id = R.id.ivPhoto;
            ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }

            id = R.id.llDescContainer;
            LinearLayout llDescContainer = ViewBindings.findChildViewById(rootView, id);
            if (llDescContainer == null) {
                break missingId;
            }

            // Taken from the root rather than looked up, so no id check applies; the cast throws
            // ClassCastException if the root is not a ResizeLayout.
            ResizeLayout rlContainer = (ResizeLayout) rootView;

            id = R.id.tvBtnPhoto;
            TextView tvBtnPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnPhoto == null) {
                break missingId;
            }

            id = R.id.tvDescLength;
            TextView tvDescLength = ViewBindings.findChildViewById(rootView, id);
            if (tvDescLength == null) {
                break missingId;
            }

            id = R.id.tvInputTeamDesc;
            TextView tvInputTeamDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvInputTeamDesc == null) {
                break missingId;
            }

            id = R.id.tvInputTeamName;
            TextView tvInputTeamName = ViewBindings.findChildViewById(rootView, id);
            if (tvInputTeamName == null) {
                break missingId;
            }

            id = R.id.tvTeamNameLength;
            TextView tvTeamNameLength = ViewBindings.findChildViewById(rootView, id);
            if (tvTeamNameLength == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null; the root is cast again for the
            // first argument.
            return new ActivityCreateTeamBinding((ResizeLayout) rootView, cbSyncDynamic, etDescribe,
                    etTeamName, ivPhoto, llDescContainer, rlContainer, tvBtnPhoto, tvDescLength,
                    tvInputTeamDesc, tvInputTeamName, tvTeamNameLength);
        }
        // Example: if etTeamName is absent, cbSyncDynamic and etDescribe pass, the third lookup
        // breaks with id set to R.id.etTeamName, and its resource name goes into the message; the
        // later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
