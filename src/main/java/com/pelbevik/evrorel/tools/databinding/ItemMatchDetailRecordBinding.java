/*
 * Binds a LinearLayout root containing a single MatchDetailRecordItemView, exposed as recordItem.
 * Both inflate overloads inflate the layout and end in bind, which requires that view and throws
 * if it is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.competition.ui.views.MatchDetailRecordItemView;

/**
 * <p>@Description:约赛详情-约赛记录页面子布局绑定类</p>
 * <p>对应布局R.layout.item_match_detail_record</p>
 * @ClassName com.pelbevik.evrorel.tools.databinding.ItemMatchDetailRecordBinding
 */
public final class ItemMatchDetailRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MatchDetailRecordItemView recordItem;

  private ItemMatchDetailRecordBinding(@NonNull LinearLayout rootView,
      @NonNull MatchDetailRecordItemView recordItem) {
    this.rootView = rootView;
    this.recordItem = recordItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchDetailRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchDetailRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_match_detail_record, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchDetailRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.recordItem;
      // Searches the descendants of rootView for this id; a view of another class under it would
      // fail the assignment with ClassCastException.
      MatchDetailRecordItemView recordItem = ViewBindings.findChildViewById(rootView, id);
      if (recordItem == null) {
        break missingId;
      }

      // Cast to LinearLayout; a root of another type throws ClassCastException after the child
      // lookup has already passed.
      return new ItemMatchDetailRecordBinding((LinearLayout) rootView, recordItem);
    }
    // Since recordItem is the only lookup, id here is always R.id.recordItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
