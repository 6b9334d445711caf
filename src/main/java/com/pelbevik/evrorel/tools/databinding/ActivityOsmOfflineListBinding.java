/*
 * Wraps the activity_osm_offline_list layout, rooted at a RelativeLayout, in an object with one
 * final field per required child. inflate hands the new tree to bind. bind looks up five children
 * by id and treats the root itself as the sixth view, rlOfflineRoot. Any failed lookup ends in an
 * exception naming the missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class ActivityOsmOfflineListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final FancyButtonGreenRound btnAddOffLineMap;

  @NonNull
  public final ListView lvTasks;

  @NonNull
  public final SearchEditView lySearch;

  /**
   * This field refers to the same RelativeLayout object as rootLayout, because bind assigns both
   * from rootView.
   */
  @NonNull
  public final RelativeLayout rlOfflineRoot;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final LinearLayout vNoDatas;

  private ActivityOsmOfflineListBinding(@NonNull RelativeLayout rootLayout,
      @NonNull FancyButtonGreenRound btnAddOffLineMap, @NonNull ListView lvTasks,
      @NonNull SearchEditView lySearch, @NonNull RelativeLayout rlOfflineRoot,
      @NonNull RelativeLayout rlSearch, @NonNull LinearLayout vNoDatas) {
    this.rootLayout = rootLayout;
    this.btnAddOffLineMap = btnAddOffLineMap;
    this.lvTasks = lvTasks;
    this.lySearch = lySearch;
    this.rlOfflineRoot = rlOfflineRoot;
    this.rlSearch = rlSearch;
    this.vNoDatas = vNoDatas;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityOsmOfflineListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOsmOfflineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_osm_offline_list, parent, false);
    // With attachToParent true, the inflated root is added to the parent here, which needs the
    // parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOsmOfflineListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run btnAddOffLineMap, lvTasks, lySearch, rlSearch, then vNoDatas, so the earliest
    // absent one in that sequence is the one reported.
    missingId: {
      id = R.id.btnAddOffLineMap;
      FancyButtonGreenRound btnAddOffLineMap = ViewBindings.findChildViewById(rootView, id);
      if (btnAddOffLineMap == null) {
        break missingId;
      }

      id = R.id.lvTasks;
      ListView lvTasks = ViewBindings.findChildViewById(rootView, id);
      if (lvTasks == null) {
        break missingId;
      }

      id = R.id.lySearch;
      SearchEditView lySearch = ViewBindings.findChildViewById(rootView, id);
      if (lySearch == null) {
        break missingId;
      }

      // The root is taken directly instead of searched for, because findChildViewById looks only
      // among the root's children and would not return the root itself. No id is checked for it.
      RelativeLayout rlOfflineRoot = (RelativeLayout) rootView;

      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.vNoDatas;
      LinearLayout vNoDatas = ViewBindings.findChildViewById(rootView, id);
      if (vNoDatas == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as rlOfflineRoot, so both
      // fields point at one view.
      return new ActivityOsmOfflineListBinding((RelativeLayout) rootView, btnAddOffLineMap, lvTasks,
          lySearch, rlOfflineRoot, rlSearch, vNoDatas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
