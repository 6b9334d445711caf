/*
 * Binds the activity_location_search layout: a RelativeLayout root plus 22 children, among them
 * three AutoLineLayout containers, two RecyclerViews, three LinearLayouts, a nested
 * RelativeLayout, an ImageView and twelve TextViews. Callers either use one of the two inflate
 * overloads or hand an existing tree to bind, and both paths reach the same lookup sequence. bind
 * resolves each child by id in the alphabetical order of the ids, then passes all 22 to the
 * private constructor in that same order. Because the fields are final and set only there, a
 * binding is either complete or never created.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;

public final class ActivityLocationSearchBinding implements ViewBinding {
  /**
   * The outer RelativeLayout; distinct from the rlRecommended child, which has the same type but
   * is found by its own id.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * AutoLineLayout is this project's own widget class; bind assigns whatever view carries this id
   * to it, so the layout must declare that exact class or a subclass.
   */
  @NonNull
  public final AutoLineLayout allHistoricalRecords;

  @NonNull
  public final AutoLineLayout allPopularSearch;

  @NonNull
  public final AutoLineLayout allRecommended;

  @NonNull
  public final ImageView btnToMap;

  @NonNull
  public final LinearLayout llHotSearch;

  /**
   * A RecyclerView like rvGlobalSearch; only the id each is looked up by tells the two apart, so
   * swapping those ids in the layout would swap which field gets which list.
   */
  @NonNull
  public final RecyclerView lvResult;

  @NonNull
  public final LinearLayout lyEmpty;

  @NonNull
  public final LinearLayout lySearchRecord;

  @NonNull
  public final RelativeLayout rlRecommended;

  @NonNull
  public final RecyclerView rvGlobalSearch;

  @NonNull
  public final TextView tvClearRecord;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvNoHisSearch;

  @NonNull
  public final TextView tvRecommended;

  @NonNull
  public final TextView tvSearchAlbum;

  @NonNull
  public final TextView tvSearchArt;

  @NonNull
  public final TextView tvSearchDynamic;

  @NonNull
  public final TextView tvSearchEquipment;

  @NonNull
  public final TextView tvSearchOuting;

  @NonNull
  public final TextView tvSearchTeam;

  @NonNull
  public final TextView tvSearchTrack;

  @NonNull
  public final TextView tvSearchUser;

  /**
   * Parameters follow the same alphabetical order as the lookups in bind; many share a type, so
   * two swapped TextView arguments would still compile and wire the wrong views to the fields.
   */
  private ActivityLocationSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLineLayout allHistoricalRecords, @NonNull AutoLineLayout allPopularSearch,
      @NonNull AutoLineLayout allRecommended, @NonNull ImageView btnToMap,
      @NonNull LinearLayout llHotSearch, @NonNull RecyclerView lvResult,
      @NonNull LinearLayout lyEmpty, @NonNull LinearLayout lySearchRecord,
      @NonNull RelativeLayout rlRecommended, @NonNull RecyclerView rvGlobalSearch,
      @NonNull TextView tvClearRecord, @NonNull TextView tvEmpty, @NonNull TextView tvNoHisSearch,
      @NonNull TextView tvRecommended, @NonNull TextView tvSearchAlbum,
      @NonNull TextView tvSearchArt, @NonNull TextView tvSearchDynamic,
      @NonNull TextView tvSearchEquipment, @NonNull TextView tvSearchOuting,
      @NonNull TextView tvSearchTeam, @NonNull TextView tvSearchTrack,
      @NonNull TextView tvSearchUser) {
    this.rootView = rootView;
    this.allHistoricalRecords = allHistoricalRecords;
    this.allPopularSearch = allPopularSearch;
    this.allRecommended = allRecommended;
    this.btnToMap = btnToMap;
    this.llHotSearch = llHotSearch;
    this.lvResult = lvResult;
    this.lyEmpty = lyEmpty;
    this.lySearchRecord = lySearchRecord;
    this.rlRecommended = rlRecommended;
    this.rvGlobalSearch = rvGlobalSearch;
    this.tvClearRecord = tvClearRecord;
    this.tvEmpty = tvEmpty;
    this.tvNoHisSearch = tvNoHisSearch;
    this.tvRecommended = tvRecommended;
    this.tvSearchAlbum = tvSearchAlbum;
    this.tvSearchArt = tvSearchArt;
    this.tvSearchDynamic = tvSearchDynamic;
    this.tvSearchEquipment = tvSearchEquipment;
    this.tvSearchOuting = tvSearchOuting;
    this.tvSearchTeam = tvSearchTeam;
    this.tvSearchTrack = tvSearchTrack;
    this.tvSearchUser = tvSearchUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: with no parent, the root's layout params are not built
    // from any container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so this call returns the inflated root, not the parent; bind
    // depends on that, and the parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_location_search, parent, false);
    // Attaching needs a parent; calling with true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block with its id.
    int id;
    missingId: {
      // Lookups run in alphabetical id order, so when several children are missing the reported
      // one is always the alphabetically first, which is the earliest in this sequence.
      id = R.id.allHistoricalRecords;
      AutoLineLayout allHistoricalRecords = ViewBindings.findChildViewById(rootView, id);
      if (allHistoricalRecords == null) {
        break missingId;
      }

      id = R.id.allPopularSearch;
      AutoLineLayout allPopularSearch = ViewBindings.findChildViewById(rootView, id);
      if (allPopularSearch == null) {
        break missingId;
      }

      id = R.id.allRecommended;
      AutoLineLayout allRecommended = ViewBindings.findChildViewById(rootView, id);
      if (allRecommended == null) {
        break missingId;
      }

      id = R.id.btnToMap;
      ImageView btnToMap = ViewBindings.findChildViewById(rootView, id);
      if (btnToMap == null) {
        break missingId;
      }

      id = R.id.llHotSearch;
      LinearLayout llHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (llHotSearch == null) {
        break missingId;
      }

      id = R.id.lvResult;
      RecyclerView lvResult = ViewBindings.findChildViewById(rootView, id);
      if (lvResult == null) {
        break missingId;
      }

      id = R.id.lyEmpty;
      LinearLayout lyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lyEmpty == null) {
        break missingId;
      }

      id = R.id.lySearchRecord;
      LinearLayout lySearchRecord = ViewBindings.findChildViewById(rootView, id);
      if (lySearchRecord == null) {
        break missingId;
      }

      id = R.id.rlRecommended;
      // Looked up through rootView's children like every other entry; it is a separate container
      // from the RelativeLayout root that getRoot returns.
      RelativeLayout rlRecommended = ViewBindings.findChildViewById(rootView, id);
      if (rlRecommended == null) {
        break missingId;
      }

      id = R.id.rvGlobalSearch;
      RecyclerView rvGlobalSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvGlobalSearch == null) {
        break missingId;
      }

      // The twelve TextView lookups start here; a layout lacking only tvSearchUser still performs
      // all 21 earlier lookups before the last one breaks out.
      id = R.id.tvClearRecord;
      TextView tvClearRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvClearRecord == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvNoHisSearch;
      TextView tvNoHisSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvNoHisSearch == null) {
        break missingId;
      }

      id = R.id.tvRecommended;
      TextView tvRecommended = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommended == null) {
        break missingId;
      }

      id = R.id.tvSearchAlbum;
      TextView tvSearchAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchAlbum == null) {
        break missingId;
      }

      id = R.id.tvSearchArt;
      TextView tvSearchArt = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchArt == null) {
        break missingId;
      }

      id = R.id.tvSearchDynamic;
      TextView tvSearchDynamic = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchDynamic == null) {
        break missingId;
      }

      id = R.id.tvSearchEquipment;
      TextView tvSearchEquipment = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEquipment == null) {
        break missingId;
      }

      id = R.id.tvSearchOuting;
      TextView tvSearchOuting = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchOuting == null) {
        break missingId;
      }

      id = R.id.tvSearchTeam;
      TextView tvSearchTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTeam == null) {
        break missingId;
      }

      id = R.id.tvSearchTrack;
      TextView tvSearchTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTrack == null) {
        break missingId;
      }

      id = R.id.tvSearchUser;
      TextView tvSearchUser = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchUser == null) {
        break missingId;
      }

      // The cast demands a RelativeLayout root; with any other root class the call throws
      // ClassCastException even though all 22 children were found.
      return new ActivityLocationSearchBinding((RelativeLayout) rootView, allHistoricalRecords,
          allPopularSearch, allRecommended, btnToMap, llHotSearch, lvResult, lyEmpty, lySearchRecord,
          rlRecommended, rvGlobalSearch, tvClearRecord, tvEmpty, tvNoHisSearch, tvRecommended,
          tvSearchAlbum, tvSearchArt, tvSearchDynamic, tvSearchEquipment, tvSearchOuting,
          tvSearchTeam, tvSearchTrack, tvSearchUser);
    }
    // Only reachable through a break, with id holding the first missing child's id; the exception
    // is a NullPointerException carrying the resource name, so bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
