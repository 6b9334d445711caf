/*
 * Maps the activity_osm_new_task_name layout, rooted at a ScrollView, to a holder with one final
 * field per required child view. Both inflate overloads inflate the layout and delegate to bind.
 * bind performs twenty-nine id lookups in a fixed order and throws on the first one that fails, so
 * a holder exists only when every field can be filled. Callers then read the public fields
 * directly; nothing here sets listeners or values on the views.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.CustomGridView;
import com.pelbevik.evrorel.tools.ui.widget.LimitByChineseLengthEditText;
import com.pelbevik.evrorel.tools.ui.widget.doubleseekbar.SeekbarTextWithBgFollowView;

public final class ActivityOsmNewTaskNameBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootLayout;

  @NonNull
  public final CheckBox cbDownContour;

  @NonNull
  public final CheckBox cbDownNet;

  @NonNull
  public final CheckBox cbDownNew2018Net;

  @NonNull
  public final CheckBox cbDownNewNet;

  /**
   * The field is declared with the LimitByChineseLengthEditText type, so bind casts the found view
   * to that class. A plain EditText under this id would fail with ClassCastException.
   */
  @NonNull
  public final LimitByChineseLengthEditText etOsmName;

  /**
   * This field name matches its layout id exactly, unlike ids such as level_part or mile_num_size,
   * whose snake_case spelling becomes a camelCase field name.
   */
  @NonNull
  public final CustomGridView gridview;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivVip2018;

  @NonNull
  public final LinearLayout levelPart;

  @NonNull
  public final RelativeLayout lyDownNewTrackNet2018;

  @NonNull
  public final RelativeLayout lyDownNewTrackNetAll;

  @NonNull
  public final RelativeLayout lyDownOldTrackNet;

  @NonNull
  public final TextView mileNumSize;

  @NonNull
  public final TextView osmNameTitle;

  @NonNull
  public final SeekBar sbLoadLevel;

  @NonNull
  public final TextView selMapLevel;

  @NonNull
  public final TextView showLevelTable;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvNetSize;

  @NonNull
  public final TextView tvNew2018NetSize;

  @NonNull
  public final TextView tvNewNetSize;

  @NonNull
  public final TextView tvTifSize;

  @NonNull
  public final TextView txtFinishLevel;

  @NonNull
  public final TextView txtStartLevel;

  /**
   * The view comes from the doubleseekbar package. As with the other custom types, the lookup's
   * cast ties this field to that class or a subclass.
   */
  @NonNull
  public final SeekbarTextWithBgFollowView vTextWithBgFollow;

  /**
   * Parameter order must match the argument order in bind's single constructor call. Many
   * parameters share the TextView type, so swapping two of them would still compile but wire views
   * to the wrong fields.
   */
  private ActivityOsmNewTaskNameBinding(@NonNull ScrollView rootLayout,
      @NonNull CheckBox cbDownContour, @NonNull CheckBox cbDownNet, @NonNull CheckBox cbDownNew2018Net,
      @NonNull CheckBox cbDownNewNet, @NonNull LimitByChineseLengthEditText etOsmName,
      @NonNull CustomGridView gridview, @NonNull ImageView ivDown, @NonNull ImageView ivVip,
      @NonNull ImageView ivVip2018, @NonNull LinearLayout levelPart,
      @NonNull RelativeLayout lyDownNewTrackNet2018, @NonNull RelativeLayout lyDownNewTrackNetAll,
      @NonNull RelativeLayout lyDownOldTrackNet, @NonNull TextView mileNumSize,
      @NonNull TextView osmNameTitle, @NonNull SeekBar sbLoadLevel, @NonNull TextView selMapLevel,
      @NonNull TextView showLevelTable, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tvNetSize,
      @NonNull TextView tvNew2018NetSize, @NonNull TextView tvNewNetSize,
      @NonNull TextView tvTifSize, @NonNull TextView txtFinishLevel, @NonNull TextView txtStartLevel,
      @NonNull SeekbarTextWithBgFollowView vTextWithBgFollow) {
    this.rootLayout = rootLayout;
    this.cbDownContour = cbDownContour;
    this.cbDownNet = cbDownNet;
    this.cbDownNew2018Net = cbDownNew2018Net;
    this.cbDownNewNet = cbDownNewNet;
    this.etOsmName = etOsmName;
    this.gridview = gridview;
    this.ivDown = ivDown;
    this.ivVip = ivVip;
    this.ivVip2018 = ivVip2018;
    this.levelPart = levelPart;
    this.lyDownNewTrackNet2018 = lyDownNewTrackNet2018;
    this.lyDownNewTrackNetAll = lyDownNewTrackNetAll;
    this.lyDownOldTrackNet = lyDownOldTrackNet;
    this.mileNumSize = mileNumSize;
    this.osmNameTitle = osmNameTitle;
    this.sbLoadLevel = sbLoadLevel;
    this.selMapLevel = selMapLevel;
    this.showLevelTable = showLevelTable;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvNetSize = tvNetSize;
    this.tvNew2018NetSize = tvNew2018NetSize;
    this.tvNewNetSize = tvNewNetSize;
    this.tvTifSize = tvTifSize;
    this.txtFinishLevel = txtFinishLevel;
    this.txtStartLevel = txtStartLevel;
    this.vTextWithBgFollow = vTextWithBgFollow;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityOsmNewTaskNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOsmNewTaskNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true, the root is added with
    // addView afterward, so the parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_osm_new_task_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOsmNewTaskNameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Only one failure is ever reported. If, say, both tv2 and tvTifSize are absent, the break
    // happens at tv2 and tvTifSize is never searched for.
    missingId: {
      id = R.id.cbDownContour;
      // The generic lookup is cast to CheckBox by this assignment. The four CheckBox lookups that
      // open the block differ only in their ids.
      CheckBox cbDownContour = ViewBindings.findChildViewById(rootView, id);
      if (cbDownContour == null) {
        break missingId;
      }

      id = R.id.cbDownNet;
      CheckBox cbDownNet = ViewBindings.findChildViewById(rootView, id);
      if (cbDownNet == null) {
        break missingId;
      }

      id = R.id.cbDownNew2018Net;
      CheckBox cbDownNew2018Net = ViewBindings.findChildViewById(rootView, id);
      if (cbDownNew2018Net == null) {
        break missingId;
      }

      id = R.id.cbDownNewNet;
      CheckBox cbDownNewNet = ViewBindings.findChildViewById(rootView, id);
      if (cbDownNewNet == null) {
        break missingId;
      }

      id = R.id.etOsmName;
      LimitByChineseLengthEditText etOsmName = ViewBindings.findChildViewById(rootView, id);
      if (etOsmName == null) {
        break missingId;
      }

      id = R.id.gridview;
      CustomGridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.ivDown;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ivVip2018;
      ImageView ivVip2018 = ViewBindings.findChildViewById(rootView, id);
      if (ivVip2018 == null) {
        break missingId;
      }

      // The layout id level_part feeds the field levelPart. Renaming the id in the layout changes
      // this constant, so this lookup moves with it.
      id = R.id.level_part;
      LinearLayout levelPart = ViewBindings.findChildViewById(rootView, id);
      if (levelPart == null) {
        break missingId;
      }

      id = R.id.lyDownNewTrackNet2018;
      RelativeLayout lyDownNewTrackNet2018 = ViewBindings.findChildViewById(rootView, id);
      if (lyDownNewTrackNet2018 == null) {
        break missingId;
      }

      id = R.id.lyDownNewTrackNetAll;
      RelativeLayout lyDownNewTrackNetAll = ViewBindings.findChildViewById(rootView, id);
      if (lyDownNewTrackNetAll == null) {
        break missingId;
      }

      id = R.id.lyDownOldTrackNet;
      RelativeLayout lyDownOldTrackNet = ViewBindings.findChildViewById(rootView, id);
      if (lyDownOldTrackNet == null) {
        break missingId;
      }

      // The snake_case id mile_num_size maps to the field mileNumSize. The same holds for
      // osm_name_title and sel_map_level just below.
      id = R.id.mile_num_size;
      TextView mileNumSize = ViewBindings.findChildViewById(rootView, id);
      if (mileNumSize == null) {
        break missingId;
      }

      id = R.id.osm_name_title;
      TextView osmNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (osmNameTitle == null) {
        break missingId;
      }

      id = R.id.sbLoadLevel;
      SeekBar sbLoadLevel = ViewBindings.findChildViewById(rootView, id);
      if (sbLoadLevel == null) {
        break missingId;
      }

      id = R.id.sel_map_level;
      TextView selMapLevel = ViewBindings.findChildViewById(rootView, id);
      if (selMapLevel == null) {
        break missingId;
      }

      id = R.id.showLevelTable;
      TextView showLevelTable = ViewBindings.findChildViewById(rootView, id);
      if (showLevelTable == null) {
        break missingId;
      }

      // The lookups for tv1 through tv4 differ only in their ids. Their order here decides which
      // of them is named when more than one is absent.
      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tvNetSize;
      TextView tvNetSize = ViewBindings.findChildViewById(rootView, id);
      if (tvNetSize == null) {
        break missingId;
      }

      id = R.id.tvNew2018NetSize;
      TextView tvNew2018NetSize = ViewBindings.findChildViewById(rootView, id);
      if (tvNew2018NetSize == null) {
        break missingId;
      }

      id = R.id.tvNewNetSize;
      TextView tvNewNetSize = ViewBindings.findChildViewById(rootView, id);
      if (tvNewNetSize == null) {
        break missingId;
      }

      id = R.id.tvTifSize;
      TextView tvTifSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTifSize == null) {
        break missingId;
      }

      id = R.id.txtFinishLevel;
      TextView txtFinishLevel = ViewBindings.findChildViewById(rootView, id);
      if (txtFinishLevel == null) {
        break missingId;
      }

      id = R.id.txtStartLevel;
      TextView txtStartLevel = ViewBindings.findChildViewById(rootView, id);
      if (txtStartLevel == null) {
        break missingId;
      }

      // This is the last of the twenty-nine lookups. Passing this check means every required child
      // was found.
      id = R.id.vTextWithBgFollow;
      SeekbarTextWithBgFollowView vTextWithBgFollow = ViewBindings.findChildViewById(rootView, id);
      if (vTextWithBgFollow == null) {
        break missingId;
      }

      // The root is cast to ScrollView without any lookup. A layout whose root is another type
      // throws ClassCastException here, after all child lookups succeeded.
      return new ActivityOsmNewTaskNameBinding((ScrollView) rootView, cbDownContour, cbDownNet,
          cbDownNew2018Net, cbDownNewNet, etOsmName, gridview, ivDown, ivVip, ivVip2018, levelPart,
          lyDownNewTrackNet2018, lyDownNewTrackNetAll, lyDownOldTrackNet, mileNumSize, osmNameTitle,
          sbLoadLevel, selMapLevel, showLevelTable, tv1, tv2, tv3, tv4, tvNetSize,
          tvNew2018NetSize, tvNewNetSize, tvTifSize, txtFinishLevel, txtStartLevel,
          vTextWithBgFollow);
    }
    // Resolves the id kept from the failed lookup to its resource name. Callers see a
    // NullPointerException for any missing child, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
