/*
 * Binds a LinearLayout row that pairs a group-name TextView with a RecyclerView, found by id in
 * bind and kept as final fields. Both inflate overloads route through bind, so a missing child
 * surfaces as an exception when the binding is created.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * <p>@Description:线路类型组标题子布局绑定类</p>
 * @ClassName com.pelbevik.evrorel.tools.databinding.ItemLineTypeGorupTextviewBinding
 */
public final class ItemLineTypeGorupTextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLineTypes;

  @NonNull
  public final TextView tvGroupName;

  private ItemLineTypeGorupTextviewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvLineTypes, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.rvLineTypes = rvLineTypes;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLineTypeGorupTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLineTypeGorupTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root's layout params be generated for that parent while
    // still returning the root itself; attaching follows separately.
    View root = inflater.inflate(R.layout.item_line_type_gorup_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLineTypeGorupTextviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order; if rvLineTypes is absent, tvGroupName is never searched and
      // the error names rvLineTypes.
      id = R.id.rvLineTypes;
      RecyclerView rvLineTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvLineTypes == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // Both children exist at this point; the cast to LinearLayout throws ClassCastException for
      // a root of any other type.
      return new ItemLineTypeGorupTextviewBinding((LinearLayout) rootView, rvLineTypes, tvGroupName);
    }
    // getResourceName turns the numeric id into its readable package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
