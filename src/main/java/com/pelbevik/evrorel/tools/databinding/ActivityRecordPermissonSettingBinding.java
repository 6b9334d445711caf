/*
 * Inflates the activity_record_permisson_setting layout and exposes its ScrollView root plus 34
 * child views as public final fields: seven btn TextViews, four ConstraintLayouts, one CheckBox
 * and eleven tv/Des TextView pairs. Both inflate overloads pass the inflated root to bind. bind
 * looks up every child by id in declaration order and hands them to the private constructor. The
 * first id that cannot be found ends the lookup, and bind throws an exception that names it. No
 * binding is ever built with a null field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityRecordPermissonSettingBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which is typed as ScrollView because bind casts the
   * layout's root to that class.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The seven btn fields are all declared as TextView, so any lookup for them returns a TextView
   * or subclass, not a Button type.
   */
  @NonNull
  public final TextView btnAllowLocationSet;

  @NonNull
  public final TextView btnAllowNotify;

  @NonNull
  public final TextView btnBackgroundRunSet;

  @NonNull
  public final TextView btnBatteryWhiteListSet;

  @NonNull
  public final TextView btnBodySensor;

  @NonNull
  public final TextView btnFloatWindow;

  @NonNull
  public final TextView btnToDetail;

  /**
   * Four ConstraintLayout fields, each found by its own id like the TextViews. A view of another
   * class under one of these ids fails at the typed assignment in bind.
   */
  @NonNull
  public final ConstraintLayout lyAllowLocation;

  @NonNull
  public final ConstraintLayout lyBatteryWhiteList;

  @NonNull
  public final ConstraintLayout lyHighPowerConsumption;

  @NonNull
  public final ConstraintLayout lyPowerSavingNoLimit;

  /**
   * The only CheckBox in the binding. Its lookup is typed to CheckBox, so the view under this id
   * must be a CheckBox or subclass.
   */
  @NonNull
  public final CheckBox swbCheckNotify;

  /**
   * From here on the fields come in pairs, each tv field followed by the matching field with the
   * Des suffix. There are eleven pairs, all plain TextViews.
   */
  @NonNull
  public final TextView tvAllowLocation;

  @NonNull
  public final TextView tvAllowLocationDes;

  @NonNull
  public final TextView tvAllowNotify;

  @NonNull
  public final TextView tvAllowNotifyDes;

  @NonNull
  public final TextView tvBackgroundRun;

  @NonNull
  public final TextView tvBackgroundRunDes;

  @NonNull
  public final TextView tvBatteryWhiteList;

  @NonNull
  public final TextView tvBatteryWhiteListDes;

  @NonNull
  public final TextView tvBodySensor;

  @NonNull
  public final TextView tvBodySensorDes;

  @NonNull
  public final TextView tvFloatWindow;

  @NonNull
  public final TextView tvFloatWindowDes;

  @NonNull
  public final TextView tvHighPowerConsumption;

  @NonNull
  public final TextView tvHighPowerConsumptionDes;

  @NonNull
  public final TextView tvNotOpenPowerSavingMode;

  @NonNull
  public final TextView tvNotOpenPowerSavingModeDes;

  @NonNull
  public final TextView tvPowerSavingNoLimit;

  @NonNull
  public final TextView tvPowerSavingNoLimitDes;

  @NonNull
  public final TextView tvTaskLock;

  @NonNull
  public final TextView tvTaskLockDes;

  @NonNull
  public final TextView tvToDetail;

  @NonNull
  public final TextView tvToDetailDes;

  /**
   * Private, so instances come only from bind. Twenty-nine of the 34 child parameters are
   * TextViews, so swapping two of them in a call still compiles but silently binds the wrong
   * views. The argument order in bind must match this list exactly.
   */
  private ActivityRecordPermissonSettingBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnAllowLocationSet, @NonNull TextView btnAllowNotify,
      @NonNull TextView btnBackgroundRunSet, @NonNull TextView btnBatteryWhiteListSet,
      @NonNull TextView btnBodySensor, @NonNull TextView btnFloatWindow,
      @NonNull TextView btnToDetail, @NonNull ConstraintLayout lyAllowLocation,
      @NonNull ConstraintLayout lyBatteryWhiteList,
      @NonNull ConstraintLayout lyHighPowerConsumption,
      @NonNull ConstraintLayout lyPowerSavingNoLimit, @NonNull CheckBox swbCheckNotify,
      @NonNull TextView tvAllowLocation, @NonNull TextView tvAllowLocationDes,
      @NonNull TextView tvAllowNotify, @NonNull TextView tvAllowNotifyDes,
      @NonNull TextView tvBackgroundRun, @NonNull TextView tvBackgroundRunDes,
      @NonNull TextView tvBatteryWhiteList, @NonNull TextView tvBatteryWhiteListDes,
      @NonNull TextView tvBodySensor, @NonNull TextView tvBodySensorDes,
      @NonNull TextView tvFloatWindow, @NonNull TextView tvFloatWindowDes,
      @NonNull TextView tvHighPowerConsumption, @NonNull TextView tvHighPowerConsumptionDes,
      @NonNull TextView tvNotOpenPowerSavingMode, @NonNull TextView tvNotOpenPowerSavingModeDes,
      @NonNull TextView tvPowerSavingNoLimit, @NonNull TextView tvPowerSavingNoLimitDes,
      @NonNull TextView tvTaskLock, @NonNull TextView tvTaskLockDes, @NonNull TextView tvToDetail,
      @NonNull TextView tvToDetailDes) {
    // Every field is final and set once here. References stay fixed for the binding's life, so
    // callers can keep them without re-querying the view tree.
    this.rootView = rootView;
    this.btnAllowLocationSet = btnAllowLocationSet;
    this.btnAllowNotify = btnAllowNotify;
    this.btnBackgroundRunSet = btnBackgroundRunSet;
    this.btnBatteryWhiteListSet = btnBatteryWhiteListSet;
    this.btnBodySensor = btnBodySensor;
    this.btnFloatWindow = btnFloatWindow;
    this.btnToDetail = btnToDetail;
    this.lyAllowLocation = lyAllowLocation;
    this.lyBatteryWhiteList = lyBatteryWhiteList;
    this.lyHighPowerConsumption = lyHighPowerConsumption;
    this.lyPowerSavingNoLimit = lyPowerSavingNoLimit;
    this.swbCheckNotify = swbCheckNotify;
    this.tvAllowLocation = tvAllowLocation;
    this.tvAllowLocationDes = tvAllowLocationDes;
    this.tvAllowNotify = tvAllowNotify;
    this.tvAllowNotifyDes = tvAllowNotifyDes;
    this.tvBackgroundRun = tvBackgroundRun;
    this.tvBackgroundRunDes = tvBackgroundRunDes;
    this.tvBatteryWhiteList = tvBatteryWhiteList;
    this.tvBatteryWhiteListDes = tvBatteryWhiteListDes;
    this.tvBodySensor = tvBodySensor;
    this.tvBodySensorDes = tvBodySensorDes;
    this.tvFloatWindow = tvFloatWindow;
    this.tvFloatWindowDes = tvFloatWindowDes;
    this.tvHighPowerConsumption = tvHighPowerConsumption;
    this.tvHighPowerConsumptionDes = tvHighPowerConsumptionDes;
    this.tvNotOpenPowerSavingMode = tvNotOpenPowerSavingMode;
    this.tvNotOpenPowerSavingModeDes = tvNotOpenPowerSavingModeDes;
    this.tvPowerSavingNoLimit = tvPowerSavingNoLimit;
    this.tvPowerSavingNoLimitDes = tvPowerSavingNoLimitDes;
    this.tvTaskLock = tvTaskLock;
    this.tvTaskLockDes = tvTaskLockDes;
    this.tvToDetail = tvToDetail;
    this.tvToDetailDes = tvToDetailDes;
  }

  /**
   * Returns the same ScrollView that was passed to bind. It is not a new lookup and never null.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordPermissonSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The root then has no parent-derived layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordPermissonSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root. The parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_record_permisson_setting, parent, false);
    // Attaching is done here, after inflation, and before bind. With attachToParent true, parent
    // must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the freshly inflated root. Any missing id in the layout surfaces as the
    // exception from bind rather than as a null field.
    return bind(root);
  }

  @NonNull
  public static ActivityRecordPermissonSettingBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the exception.
    int id;
    // All 34 lookups sit in this labelled block, and each null check breaks out of it. Falling out
    // of the block can only mean a failed lookup, because success returns from inside.
    missingId: {
      // Each step writes id before the lookup, so id always holds the most recent id tried. For
      // example, if btnAllowLocationSet and btnAllowNotify exist but btnBackgroundRunSet does not,
      // the block exits on the third check with id equal to R.id.btnBackgroundRunSet.
      id = R.id.btnAllowLocationSet;
      TextView btnAllowLocationSet = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowLocationSet == null) {
        break missingId;
      }

      id = R.id.btnAllowNotify;
      TextView btnAllowNotify = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowNotify == null) {
        break missingId;
      }

      id = R.id.btnBackgroundRunSet;
      TextView btnBackgroundRunSet = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundRunSet == null) {
        break missingId;
      }

      id = R.id.btnBatteryWhiteListSet;
      TextView btnBatteryWhiteListSet = ViewBindings.findChildViewById(rootView, id);
      if (btnBatteryWhiteListSet == null) {
        break missingId;
      }

      id = R.id.btnBodySensor;
      TextView btnBodySensor = ViewBindings.findChildViewById(rootView, id);
      if (btnBodySensor == null) {
        break missingId;
      }

      id = R.id.btnFloatWindow;
      TextView btnFloatWindow = ViewBindings.findChildViewById(rootView, id);
      if (btnFloatWindow == null) {
        break missingId;
      }

      id = R.id.btnToDetail;
      TextView btnToDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnToDetail == null) {
        break missingId;
      }

      // The lookup's return type comes from the target variable. If the view under this id is not
      // a ConstraintLayout, ClassCastException is thrown at this assignment instead of the
      // NullPointerException below.
      id = R.id.lyAllowLocation;
      ConstraintLayout lyAllowLocation = ViewBindings.findChildViewById(rootView, id);
      if (lyAllowLocation == null) {
        break missingId;
      }

      id = R.id.lyBatteryWhiteList;
      ConstraintLayout lyBatteryWhiteList = ViewBindings.findChildViewById(rootView, id);
      if (lyBatteryWhiteList == null) {
        break missingId;
      }

      id = R.id.lyHighPowerConsumption;
      ConstraintLayout lyHighPowerConsumption = ViewBindings.findChildViewById(rootView, id);
      if (lyHighPowerConsumption == null) {
        break missingId;
      }

      id = R.id.lyPowerSavingNoLimit;
      ConstraintLayout lyPowerSavingNoLimit = ViewBindings.findChildViewById(rootView, id);
      if (lyPowerSavingNoLimit == null) {
        break missingId;
      }

      // The same typed lookup as the others, but for CheckBox. A missing swbCheckNotify id is
      // reported here before any of the tv fields are checked.
      id = R.id.swbCheckNotify;
      CheckBox swbCheckNotify = ViewBindings.findChildViewById(rootView, id);
      if (swbCheckNotify == null) {
        break missingId;
      }

      // Pairs are looked up label first, then its Des partner. With tvAllowLocation present but
      // tvAllowLocationDes absent, the message names tvAllowLocationDes.
      id = R.id.tvAllowLocation;
      TextView tvAllowLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowLocation == null) {
        break missingId;
      }

      id = R.id.tvAllowLocationDes;
      TextView tvAllowLocationDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowLocationDes == null) {
        break missingId;
      }

      id = R.id.tvAllowNotify;
      TextView tvAllowNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowNotify == null) {
        break missingId;
      }

      id = R.id.tvAllowNotifyDes;
      TextView tvAllowNotifyDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowNotifyDes == null) {
        break missingId;
      }

      id = R.id.tvBackgroundRun;
      TextView tvBackgroundRun = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundRun == null) {
        break missingId;
      }

      id = R.id.tvBackgroundRunDes;
      TextView tvBackgroundRunDes = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundRunDes == null) {
        break missingId;
      }

      id = R.id.tvBatteryWhiteList;
      TextView tvBatteryWhiteList = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryWhiteList == null) {
        break missingId;
      }

      id = R.id.tvBatteryWhiteListDes;
      TextView tvBatteryWhiteListDes = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryWhiteListDes == null) {
        break missingId;
      }

      id = R.id.tvBodySensor;
      TextView tvBodySensor = ViewBindings.findChildViewById(rootView, id);
      if (tvBodySensor == null) {
        break missingId;
      }

      id = R.id.tvBodySensorDes;
      TextView tvBodySensorDes = ViewBindings.findChildViewById(rootView, id);
      if (tvBodySensorDes == null) {
        break missingId;
      }

      id = R.id.tvFloatWindow;
      TextView tvFloatWindow = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatWindow == null) {
        break missingId;
      }

      id = R.id.tvFloatWindowDes;
      TextView tvFloatWindowDes = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatWindowDes == null) {
        break missingId;
      }

      id = R.id.tvHighPowerConsumption;
      TextView tvHighPowerConsumption = ViewBindings.findChildViewById(rootView, id);
      if (tvHighPowerConsumption == null) {
        break missingId;
      }

      id = R.id.tvHighPowerConsumptionDes;
      TextView tvHighPowerConsumptionDes = ViewBindings.findChildViewById(rootView, id);
      if (tvHighPowerConsumptionDes == null) {
        break missingId;
      }

      // Lookup order follows the constructor's parameter order, so the earliest missing view in
      // that order is the one reported. Later missing views go unmentioned.
      id = R.id.tvNotOpenPowerSavingMode;
      TextView tvNotOpenPowerSavingMode = ViewBindings.findChildViewById(rootView, id);
      if (tvNotOpenPowerSavingMode == null) {
        break missingId;
      }

      id = R.id.tvNotOpenPowerSavingModeDes;
      TextView tvNotOpenPowerSavingModeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotOpenPowerSavingModeDes == null) {
        break missingId;
      }

      id = R.id.tvPowerSavingNoLimit;
      TextView tvPowerSavingNoLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerSavingNoLimit == null) {
        break missingId;
      }

      id = R.id.tvPowerSavingNoLimitDes;
      TextView tvPowerSavingNoLimitDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerSavingNoLimitDes == null) {
        break missingId;
      }

      id = R.id.tvTaskLock;
      TextView tvTaskLock = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLock == null) {
        break missingId;
      }

      id = R.id.tvTaskLockDes;
      TextView tvTaskLockDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLockDes == null) {
        break missingId;
      }

      id = R.id.tvToDetail;
      TextView tvToDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvToDetail == null) {
        break missingId;
      }

      // The last of the 34 checks. Getting past it means every child was found.
      id = R.id.tvToDetailDes;
      TextView tvToDetailDes = ViewBindings.findChildViewById(rootView, id);
      if (tvToDetailDes == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView. The arguments follow the
      // constructor's order one to one.
      return new ActivityRecordPermissonSettingBinding((ScrollView) rootView, btnAllowLocationSet,
          btnAllowNotify, btnBackgroundRunSet, btnBatteryWhiteListSet, btnBodySensor,
          btnFloatWindow, btnToDetail, lyAllowLocation, lyBatteryWhiteList, lyHighPowerConsumption,
          lyPowerSavingNoLimit, swbCheckNotify, tvAllowLocation, tvAllowLocationDes, tvAllowNotify,
          tvAllowNotifyDes, tvBackgroundRun, tvBackgroundRunDes, tvBatteryWhiteList,
          tvBatteryWhiteListDes, tvBodySensor, tvBodySensorDes, tvFloatWindow, tvFloatWindowDes,
          tvHighPowerConsumption, tvHighPowerConsumptionDes, tvNotOpenPowerSavingMode,
          tvNotOpenPowerSavingModeDes, tvPowerSavingNoLimit, tvPowerSavingNoLimitDes, tvTaskLock,
          tvTaskLockDes, tvToDetail, tvToDetailDes);
    }
    // Reached only after a break. getResourceName turns the int in id into its full resource name,
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying that name is thrown. Callers never get a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
