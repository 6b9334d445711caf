package com.pelbevik.evrorel.tools.qrcode.view;

import com.google.zxing.ResultPointCallback;
import com.google.zxing.ResultPoint;

/**
 * Callback which forwards received possible {@link ResultPoint}s to the
 * {@link ViewfinderView} for display.
 * 
 */
public final class PossibleResultPointForwarder implements ResultPointCallback {

  private final ViewfinderView view;

  public PossibleResultPointForwarder(ViewfinderView view) {
    this.view = view;
  }

  /**
   * Each point goes straight to the view, which keeps it only until its next draw.
   */
  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    view.addPossibleResultPoint(point);
  }

}
