/*
 * Binds the map layer bottom sheet layout and gives typed access to its three image buttons, three
 * recycler lists, scroll container, layer title, base map page view and two layout containers,
 * plus a nested title bar binding. inflate inflates the layout without attaching it, attaches it
 * only on request, and passes the root to bind. bind searches for each of the twelve child ids in
 * a fixed order and wraps the title bar in its own binding. It creates the object through the
 * private constructor only after every lookup succeeds. The first absent id ends the search with
 * an exception that carries its resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.MapLayerSetBaseMapPageView;

public final class BottomSheetMapSuperpositionBinding implements ViewBinding {
  /**
   * Root view; bind requires it to be a RelativeLayout because of the cast before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAddLayer;

  @NonNull
  public final ImageView btnMapSetting;

  @NonNull
  public final ImageView btnOfflineMap;

  @NonNull
  public final RelativeLayout rlLayer;

  @NonNull
  public final LinearLayout rlSuperposition;

  @NonNull
  public final RecyclerView rvOfficialData;

  @NonNull
  public final RecyclerView rvSelfData;

  @NonNull
  public final RecyclerView rvTools;

  @NonNull
  public final ScrollView scrollContainer;

  /**
   * Nested binding built from the titleBar view, not the view itself.
   */
  @NonNull
  public final BottomSheetTitleBarBinding titleBar;

  @NonNull
  public final TextView tvLayerTitle;

  @NonNull
  public final MapLayerSetBaseMapPageView vpBaseMaps;

  /**
   * Private; bind is the only caller, passing views that have each been checked for null.
   */
  private BottomSheetMapSuperpositionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnAddLayer, @NonNull ImageView btnMapSetting,
      @NonNull ImageView btnOfflineMap, @NonNull RelativeLayout rlLayer,
      @NonNull LinearLayout rlSuperposition, @NonNull RecyclerView rvOfficialData,
      @NonNull RecyclerView rvSelfData, @NonNull RecyclerView rvTools,
      @NonNull ScrollView scrollContainer, @NonNull BottomSheetTitleBarBinding titleBar,
      @NonNull TextView tvLayerTitle, @NonNull MapLayerSetBaseMapPageView vpBaseMaps) {
    this.rootView = rootView;
    this.btnAddLayer = btnAddLayer;
    this.btnMapSetting = btnMapSetting;
    this.btnOfflineMap = btnOfflineMap;
    this.rlLayer = rlLayer;
    this.rlSuperposition = rlSuperposition;
    this.rvOfficialData = rvOfficialData;
    this.rvSelfData = rvSelfData;
    this.rvTools = rvTools;
    this.scrollContainer = scrollContainer;
    this.titleBar = titleBar;
    this.tvLayerTitle = tvLayerTitle;
    this.vpBaseMaps = vpBaseMaps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMapSuperpositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, no layout params from a container,
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMapSuperpositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_map_superposition, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMapSuperpositionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Lookups run in the order of the fields; a missing btnAddLayer is reported before any later
      // view, even if several are absent.
      id = R.id.btnAddLayer;
      ImageView btnAddLayer = ViewBindings.findChildViewById(rootView, id);
      if (btnAddLayer == null) {
        break missingId;
      }

      id = R.id.btnMapSetting;
      ImageView btnMapSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnMapSetting == null) {
        break missingId;
      }

      id = R.id.btnOfflineMap;
      ImageView btnOfflineMap = ViewBindings.findChildViewById(rootView, id);
      if (btnOfflineMap == null) {
        break missingId;
      }

      id = R.id.rlLayer;
      RelativeLayout rlLayer = ViewBindings.findChildViewById(rootView, id);
      if (rlLayer == null) {
        break missingId;
      }

      id = R.id.rlSuperposition;
      LinearLayout rlSuperposition = ViewBindings.findChildViewById(rootView, id);
      if (rlSuperposition == null) {
        break missingId;
      }

      id = R.id.rvOfficialData;
      RecyclerView rvOfficialData = ViewBindings.findChildViewById(rootView, id);
      if (rvOfficialData == null) {
        break missingId;
      }

      id = R.id.rvSelfData;
      RecyclerView rvSelfData = ViewBindings.findChildViewById(rootView, id);
      if (rvSelfData == null) {
        break missingId;
      }

      id = R.id.rvTools;
      RecyclerView rvTools = ViewBindings.findChildViewById(rootView, id);
      if (rvTools == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Found as a plain View and then handed to the title bar binding.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Bound before tvLayerTitle and vpBaseMaps are looked up, so the nested bind runs even if
      // one of those later turns out to be missing and the outer bind throws.
      BottomSheetTitleBarBinding binding_titleBar = BottomSheetTitleBarBinding.bind(titleBar);

      id = R.id.tvLayerTitle;
      TextView tvLayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLayerTitle == null) {
        break missingId;
      }

      id = R.id.vpBaseMaps;
      MapLayerSetBaseMapPageView vpBaseMaps = ViewBindings.findChildViewById(rootView, id);
      if (vpBaseMaps == null) {
        break missingId;
      }

      // Every local is non-null at this point; the root cast is the one step left that can fail.
      return new BottomSheetMapSuperpositionBinding((RelativeLayout) rootView, btnAddLayer,
          btnMapSetting, btnOfflineMap, rlLayer, rlSuperposition, rvOfficialData, rvSelfData,
          rvTools, scrollContainer, binding_titleBar, tvLayerTitle, vpBaseMaps);
    }
    // id still holds the value set just before the failed check, for example R.id.vpBaseMaps if
    // only the base map page view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
