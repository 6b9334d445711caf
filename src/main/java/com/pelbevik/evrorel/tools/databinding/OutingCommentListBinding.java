/*
 * Binds the views of the outing_comment_list layout to typed final fields, so callers reach them
 * without repeated lookups. Both inflate overloads build a view tree and pass it to bind; a caller
 * that already has a tree can call bind directly. bind searches the root's children for each
 * required id in a fixed order and builds an instance only when every lookup succeeds. The first
 * id with no matching view stops the search and is reported by resource name in a
 * NullPointerException. Each instance holds final references to the one tree it was built from.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;

import mehdi.sakout.fancybuttons.FancyButton;

public final class OutingCommentListBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes the cast root here and as rlContainer, so both hold the
     * same object.
     */
    @NonNull
    private final ResizeLayout rootView;

    @NonNull
    public final FancyButton btnSend;

    @NonNull
    public final LinearLayout editorExpandContainer;

    @NonNull
    public final EditText etComment;

    @NonNull
    public final ImageView ivCommentExpression;

    @NonNull
    public final ImageView ivCommentImage;

    @NonNull
    public final ImageView ivCommentImageDelete;

    @NonNull
    public final ImageView ivCommentPic;

    @NonNull
    public final LinearLayout llCommentPart;

    @NonNull
    public final LinearLayout lyComment;

    /**
     * Holds the ViewStub found at bind time; once a stub is inflated Android removes it from the
     * hierarchy, so this field never refers to the inflated content.
     */
    @NonNull
    public final ViewStub lyEmoticon;

    @NonNull
    public final RelativeLayout rlCommentExtra;

    @NonNull
    public final RelativeLayout rlCommentPicPart;

    /**
     * Not searched for among the children: bind assigns the root view itself here, so this always
     * equals getRoot().
     */
    @NonNull
    public final ResizeLayout rlContainer;

    @NonNull
    public final RelativeLayout rlContains;

    @NonNull
    public final EvrorelRecyclerView rvComment;

    /**
     * Private, so instances come only from bind, after every argument has been found.
     */
    private OutingCommentListBinding(@NonNull ResizeLayout rootView, @NonNull FancyButton btnSend,
            @NonNull LinearLayout editorExpandContainer, @NonNull EditText etComment,
            @NonNull ImageView ivCommentExpression, @NonNull ImageView ivCommentImage,
            @NonNull ImageView ivCommentImageDelete, @NonNull ImageView ivCommentPic,
            @NonNull LinearLayout llCommentPart, @NonNull LinearLayout lyComment,
            @NonNull ViewStub lyEmoticon, @NonNull RelativeLayout rlCommentExtra,
            @NonNull RelativeLayout rlCommentPicPart, @NonNull ResizeLayout rlContainer,
            @NonNull RelativeLayout rlContains, @NonNull EvrorelRecyclerView rvComment) {
        this.rootView = rootView;
        this.btnSend = btnSend;
        this.editorExpandContainer = editorExpandContainer;
        this.etComment = etComment;
        this.ivCommentExpression = ivCommentExpression;
        this.ivCommentImage = ivCommentImage;
        this.ivCommentImageDelete = ivCommentImageDelete;
        this.ivCommentPic = ivCommentPic;
        this.llCommentPart = llCommentPart;
        this.lyComment = lyComment;
        this.lyEmoticon = lyEmoticon;
        this.rlCommentExtra = rlCommentExtra;
        this.rlCommentPicPart = rlCommentPicPart;
        this.rlContainer = rlContainer;
        this.rlContains = rlContains;
        this.rvComment = rvComment;
    }

    /**
     * Narrows the ViewBinding return type to ResizeLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ResizeLayout getRoot() {

        return this.rootView;
    }

    /**
     * With no parent the inflater cannot build the root's layout params for a container, so the
     * caller must size and attach the returned root itself.
     */
    @NonNull
    public static OutingCommentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OutingCommentListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent with attachToRoot false lets the inflater create layout params for
        // that parent without adding the view. inflate then returns the layout root rather than
        // the parent, which is what bind needs.
        View view = inflater.inflate(R.layout.outing_comment_list, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException, so
        // callers that attach must pass a parent.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Throws ClassCastException if rootView is not a ResizeLayout, but only after every lookup
     * before rlContainer has succeeded.
     */
    @NonNull
    public static OutingCommentListBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block with its id still set.
        int id;
        missingId: {
            // Lookup order decides which id is reported: if btnSend and rvComment are both
            // missing, the message names btnSend.
            id = R.id.btnSend;
            FancyButton btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.editor_expand_container;
            LinearLayout editorExpandContainer = ViewBindings.findChildViewById(rootView, id);
            if (editorExpandContainer == null) {
                break missingId;
            }

            id = R.id.etComment;
            EditText etComment = ViewBindings.findChildViewById(rootView, id);
            if (etComment == null) {
                break missingId;
            }

            id = R.id.ivCommentExpression;
            ImageView ivCommentExpression = ViewBindings.findChildViewById(rootView, id);
            if (ivCommentExpression == null) {
                break missingId;
            }

            id = R.id.ivCommentImage;
            ImageView ivCommentImage = ViewBindings.findChildViewById(rootView, id);
            if (ivCommentImage == null) {
                break missingId;
            }

            id = R.id.ivCommentImageDelete;
            ImageView ivCommentImageDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivCommentImageDelete == null) {
                break missingId;
            }

            id = R.id.ivCommentPic;
            ImageView ivCommentPic = ViewBindings.findChildViewById(rootView, id);
            if (ivCommentPic == null) {
                break missingId;
            }

            id = R.id.llCommentPart;
            LinearLayout llCommentPart = ViewBindings.findChildViewById(rootView, id);
            if (llCommentPart == null) {
                break missingId;
            }

            id = R.id.lyComment;
            LinearLayout lyComment = ViewBindings.findChildViewById(rootView, id);
            if (lyComment == null) {
                break missingId;
            }

            id = R.id.lyEmoticon;
            ViewStub lyEmoticon = ViewBindings.findChildViewById(rootView, id);
            if (lyEmoticon == null) {
                break missingId;
            }

            id = R.id.rlCommentExtra;
            RelativeLayout rlCommentExtra = ViewBindings.findChildViewById(rootView, id);
            if (rlCommentExtra == null) {
                break missingId;
            }

            id = R.id.rlCommentPicPart;
            RelativeLayout rlCommentPicPart = ViewBindings.findChildViewById(rootView, id);
            if (rlCommentPicPart == null) {
                break missingId;
            }

            // The root itself is cast here instead of searched for among its children, so this
            // step needs no null check.
            ResizeLayout rlContainer = (ResizeLayout) rootView;

            id = R.id.rlContains;
            RelativeLayout rlContains = ViewBindings.findChildViewById(rootView, id);
            if (rlContains == null) {
                break missingId;
            }

            id = R.id.rvComment;
            EvrorelRecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
            if (rvComment == null) {
                break missingId;
            }

            return new OutingCommentListBinding((ResizeLayout) rootView, btnSend,
                    editorExpandContainer, etComment, ivCommentExpression, ivCommentImage,
                    ivCommentImageDelete, ivCommentPic, llCommentPart, lyComment, lyEmoticon,
                    rlCommentExtra, rlCommentPicPart, rlContainer, rlContains, rvComment);
        }
        // Reached only through a break, so id holds the first required id that came back null;
        // getResourceName turns it into a package:type/name string.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so inflate and bind declare no throws clause and the failure surfaces where
        // the binding is created.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
