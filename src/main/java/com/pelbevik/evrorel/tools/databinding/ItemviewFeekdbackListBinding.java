/*
 * Binds the feedback list item layout, which holds a RecyclerView for images, eight TextViews and
 * two plain Views. inflate creates the view tree detached from any parent, optionally attaches it,
 * and passes it to bind. bind finds the eleven required children in field order and then casts the
 * root to RelativeLayout. If any child is missing, construction stops with an exception naming
 * that child's id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewFeekdbackListBinding implements ViewBinding {
  /**
   * Always the RelativeLayout inflated from the layout. It is not one of the eleven children that
   * bind looks up.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvBugType;

  @NonNull
  public final TextView tvBugTypeTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvErrorFile;

  @NonNull
  public final TextView tvErrorTime;

  @NonNull
  public final TextView tvErrorTimeTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  private ItemviewFeekdbackListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvImages, @NonNull TextView tvBugType,
      @NonNull TextView tvBugTypeTitle, @NonNull TextView tvContent,
      @NonNull TextView tvErrorFile, @NonNull TextView tvErrorTime,
      @NonNull TextView tvErrorTimeTitle, @NonNull TextView tvTime,
      @NonNull TextView tvUserName, @NonNull View vLine1, @NonNull View vLine2) {
    this.rootView = rootView;
    this.rvImages = rvImages;
    this.tvBugType = tvBugType;
    this.tvBugTypeTitle = tvBugTypeTitle;
    this.tvContent = tvContent;
    this.tvErrorFile = tvErrorFile;
    this.tvErrorTime = tvErrorTime;
    this.tvErrorTimeTitle = tvErrorTimeTitle;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewFeekdbackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewFeekdbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource is inflated with attachToRoot false, so parent only contributes layout params.
    // Attaching happens below according to the caller's flag, and a true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.itemview_feekdback_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewFeekdbackListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // Each break leaves id set to the view that was not found, and the code after the block turns
    // that id into the error message.
    missingId: {
      // The RecyclerView is only located here. This binding sets no adapter or layout manager on
      // it.
      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvBugType;
      TextView tvBugType = ViewBindings.findChildViewById(rootView, id);
      if (tvBugType == null) {
        break missingId;
      }

      id = R.id.tvBugTypeTitle;
      TextView tvBugTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBugTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvErrorFile;
      TextView tvErrorFile = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorFile == null) {
        break missingId;
      }

      id = R.id.tvErrorTime;
      TextView tvErrorTime = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTime == null) {
        break missingId;
      }

      id = R.id.tvErrorTimeTitle;
      TextView tvErrorTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A missing child is therefore reported
      // before a wrong root type could raise ClassCastException.
      return new ItemviewFeekdbackListBinding((RelativeLayout) rootView, rvImages, tvBugType,
          tvBugTypeTitle, tvContent, tvErrorFile, tvErrorTime, tvErrorTimeTitle, tvTime, tvUserName,
          vLine1, vLine2);
    }
    // For example, if tvErrorFile is absent, the lookups for rvImages through tvContent succeed
    // and the fifth lookup breaks. The message then carries tvErrorFile's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
