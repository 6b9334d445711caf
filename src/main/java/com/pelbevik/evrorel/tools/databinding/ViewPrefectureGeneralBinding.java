/*
 * Binds the general item layout, whose root is a PrefectureItemView. The binding exposes that root
 * a second time as lyItem, so the two fields refer to the same object. Construction always goes
 * through bind, reached directly or after inflate builds the view and optionally attaches it to
 * parent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureItemView;

public final class ViewPrefectureGeneralBinding implements ViewBinding {
  @NonNull
  private final PrefectureItemView rootView;

  /**
   * Same instance as getRoot(); no separate child lookup is done for it.
   */
  @NonNull
  public final PrefectureItemView lyItem;

  private ViewPrefectureGeneralBinding(@NonNull PrefectureItemView rootView,
      @NonNull PrefectureItemView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public PrefectureItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrefectureGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrefectureGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView afterward lets parent supply layout
    // params while keeping attachment optional. A true flag therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.view_prefecture_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrefectureGeneralBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PrefectureItemView lyItem = (PrefectureItemView) rootView;

    return new ViewPrefectureGeneralBinding((PrefectureItemView) rootView, lyItem);
  }
}
