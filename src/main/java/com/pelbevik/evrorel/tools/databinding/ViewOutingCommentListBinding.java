/*
 * Wraps the view_outing_comment_list layout in an object holding typed references to its ten
 * required child views, among them a button, a recycler view and two relative layouts. inflate
 * places the layout's views straight into a caller-supplied parent and then binds that parent, so
 * the parent acts as the root. bind resolves each required id in a fixed order and builds an
 * instance only if every one is found; otherwise it throws.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ViewOutingCommentListBinding implements ViewBinding {
  /**
   * The view handed to bind. For a binding made by inflate, this is the parent passed in, not a
   * view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeButton btnCommentNow;

  @NonNull
  public final ImageView ivNoDataTip;

  @NonNull
  public final ImageView ivWriteComment;

  @NonNull
  public final RelativeLayout rlComment;

  @NonNull
  public final RelativeLayout rlNotComment;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final TextView tvCommentWithCount;

  @NonNull
  public final TextView tvNoDataTip;

  @NonNull
  public final TextView tvWriteComment;

  @NonNull
  public final View vLine;

  /**
   * Private so instances come only from bind, after each reference has been checked to be
   * non-null.
   */
  private ViewOutingCommentListBinding(@NonNull View rootView,
      @NonNull ShapeButton btnCommentNow, @NonNull ImageView ivNoDataTip,
      @NonNull ImageView ivWriteComment, @NonNull RelativeLayout rlComment,
      @NonNull RelativeLayout rlNotComment, @NonNull RecyclerView rvComment,
      @NonNull TextView tvCommentWithCount, @NonNull TextView tvNoDataTip,
      @NonNull TextView tvWriteComment, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnCommentNow = btnCommentNow;
    this.ivNoDataTip = ivNoDataTip;
    this.ivWriteComment = ivWriteComment;
    this.rlComment = rlComment;
    this.rlNotComment = rlNotComment;
    this.rvComment = rvComment;
    this.tvCommentWithCount = tvCommentWithCount;
    this.tvNoDataTip = tvNoDataTip;
    this.tvWriteComment = tvWriteComment;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached form: the layout is always added to parent, so a parent must be given.
   */
  @NonNull
  public static ViewOutingCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit because the @NonNull annotation does not stop a null argument at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the new views to parent and discards the returned view, since the binding is built
    // over parent.
    inflater.inflate(R.layout.view_outing_comment_list, parent);
    // Lookups therefore search all of parent's children, including any present before this call.
    return ViewOutingCommentListBinding.bind(parent);
  }

  @NonNull
  public static ViewOutingCommentListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so a break leaves it naming the failing view. For
    // example, if btnCommentNow through rlNotComment resolve but rvComment does not, the block
    // exits there and the remaining four ids are never tried.
    missingId: {
      id = R.id.btnCommentNow;
      ShapeButton btnCommentNow = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentNow == null) {
        break missingId;
      }

      id = R.id.ivNoDataTip;
      ImageView ivNoDataTip = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDataTip == null) {
        break missingId;
      }

      id = R.id.ivWriteComment;
      ImageView ivWriteComment = ViewBindings.findChildViewById(rootView, id);
      if (ivWriteComment == null) {
        break missingId;
      }

      id = R.id.rlComment;
      RelativeLayout rlComment = ViewBindings.findChildViewById(rootView, id);
      if (rlComment == null) {
        break missingId;
      }

      id = R.id.rlNotComment;
      RelativeLayout rlNotComment = ViewBindings.findChildViewById(rootView, id);
      if (rlNotComment == null) {
        break missingId;
      }

      id = R.id.rvComment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.tvCommentWithCount;
      TextView tvCommentWithCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentWithCount == null) {
        break missingId;
      }

      id = R.id.tvNoDataTip;
      TextView tvNoDataTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataTip == null) {
        break missingId;
      }

      id = R.id.tvWriteComment;
      TextView tvWriteComment = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteComment == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new ViewOutingCommentListBinding(rootView, btnCommentNow, ivNoDataTip, ivWriteComment,
          rlComment, rlNotComment, rvComment, tvCommentWithCount, tvNoDataTip, tvWriteComment,
          vLine);
    }
    // Runs only after a break; it turns the numeric id into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
