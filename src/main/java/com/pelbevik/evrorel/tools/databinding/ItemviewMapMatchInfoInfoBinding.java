/*
 * Binds the itemview_map_match_info_info layout, whose RelativeLayout root is exposed twice, by
 * getRoot and as llDatas, next to four required children. bind checks cbLoadData, tvEventName,
 * tvGroupName and vLine in that order, casting the root for llDatas after the first check, and
 * either builds the binding or throws for the first id it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewMapMatchInfoInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbLoadData;

  /**
   * Same object as the root; it is never looked up by id, because the lookups used here search
   * only below the root.
   */
  @NonNull
  public final RelativeLayout llDatas;

  @NonNull
  public final TextView tvEventName;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final View vLine;

  private ItemviewMapMatchInfoInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbLoadData, @NonNull RelativeLayout llDatas, @NonNull TextView tvEventName,
      @NonNull TextView tvGroupName, @NonNull View vLine) {
    this.rootView = rootView;
    this.cbLoadData = cbLoadData;
    this.llDatas = llDatas;
    this.tvEventName = tvEventName;
    this.tvGroupName = tvGroupName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewMapMatchInfoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewMapMatchInfoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_map_match_info_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewMapMatchInfoInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cbLoadData is checked first, so if it is absent that is reported before the llDatas cast
      // tests the root's type.
      id = R.id.cbLoadData;
      CheckBox cbLoadData = ViewBindings.findChildViewById(rootView, id);
      if (cbLoadData == null) {
        break missingId;
      }

      // The root layout itself is the llDatas view.
      RelativeLayout llDatas = (RelativeLayout) rootView;

      id = R.id.tvEventName;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so getRoot() and llDatas are the same
      // object in every binding built here.
      return new ItemviewMapMatchInfoInfoBinding((RelativeLayout) rootView, cbLoadData, llDatas,
          tvEventName, tvGroupName, vLine);
    }
    // id holds whichever of the four looked-up ids failed; the llDatas step never sets it, so
    // llDatas cannot appear in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
