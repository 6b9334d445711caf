/*
 * Wraps a click listener so that a click is forwarded only if more than intervalMs (1000 ms) has
 * passed since the last accepted click. It then reports the view to Statistics.trackViewThrottled.
 */
package com.pelbevik.evrorel.tools.statistics;

import android.view.View;

import com.pelbevik.evrorel.tools.business.managers.Statistics;

class ThrottledClickListener
  implements View.OnClickListener
{
  private View.OnClickListener delegate;
  /**
   * This starts at 0, so the first click is always accepted.
   */
  private long lastClickTime = 0L;
  private int intervalMs = 1000;
  
  ThrottledClickListener(View.OnClickListener listener)
  {
    this.delegate = listener;
  }
  
  // Ignores clicks arriving within intervalMs of the last accepted one
  @Override
  public void onClick(View view)
  {
    long l = System.currentTimeMillis();
    // For example, with the last accepted click at 5000 ms, a click at 5800 ms (gap 800) is
    // dropped, and one at 6001 ms (gap 1001) is accepted.
    if (l - this.lastClickTime > this.intervalMs)
    {
      // The time is recorded before the delegate is checked, so with a null delegate accepted
      // clicks still restart the interval.
      this.lastClickTime = l;
      View.OnClickListener listener = this.delegate;
      if (listener != null)
      {
        listener.onClick(view);
        // Tracking happens after the delegate runs, so an exception in the delegate skips it.
        Statistics.trackViewThrottled(view);
      }
    }
  }
}
