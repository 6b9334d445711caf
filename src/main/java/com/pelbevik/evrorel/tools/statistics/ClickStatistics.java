/*
 * Finds the views in a tree that carry any of four statistics tags and, using reflection on View's
 * internal listener holder, wraps each one's click listener in a ThrottledClickListener.
 * trackActivity and trackFragment pass a root view to trackViewTree, which posts the walk to the
 * main thread. taggedViews records collected views by hashCode, so a later scan of the same tree
 * skips them. hookClickListener also skips a listener that is already wrapped.
 */
package com.pelbevik.evrorel.tools.statistics;

import android.app.Activity;
import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public class ClickStatistics
{
  /**
   * Entries are keyed by the view's hashCode. The value that put returns shows whether that exact
   * view was collected before.
   */
  private static WeakHashMap<Integer, View> taggedViews = new WeakHashMap();
  
  // Replaces the view's click listener with a throttled, tracking wrapper via reflection
  private static void hookClickListener(View view)
  {
    try
    {
      // getListenerInfo is not public API, so it is looked up and made accessible by reflection.
      // Any failure on this path is caught and only logged.
      Method getListenerInfo = Class.forName("android.view.View").getDeclaredMethod("getListenerInfo", new Class[0]);
      if (!getListenerInfo.isAccessible()) {
        getListenerInfo.setAccessible(true);
      }
      Object listenerInfo = getListenerInfo.invoke(view, new Object[0]);
      Field localField = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnClickListener");
      if (!localField.isAccessible()) {
        localField.setAccessible(true);
      }
      // The field is null when no click listener was set, and the wrapper is still installed
      // around that null.
      View.OnClickListener listener = (View.OnClickListener)localField.get(listenerInfo);
      // Views met again are not wrapped a second time, so throttling and tracking happen only once
      // per click.
      if (listener instanceof ThrottledClickListener) {
        return;
      }
      localField.set(listenerInfo, new ThrottledClickListener(listener));
    }
    catch (Exception e)
    {
      LogUtil.e(e);
    }
  }
  
  public static void trackViewTree(final View rootView)
  {
    // The walk and the hooking are posted to the main thread, which owns the view tree and the
    // map of hooked views.
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        // A fragment without a view passes null; there is nothing to walk.
        if (rootView == null) {
          return;
        }
        // All tagged views are collected first and then hooked one by one.
        Iterator localIterator = ClickStatistics.collectTaggedViews(new ArrayList(), rootView).iterator();
        while (localIterator.hasNext()) {
          ClickStatistics.hookView((View)localIterator.next());
        }
      }
    });
  }
  
  static void hookView(View view)
  {
    hookClickListener(view);
  }
  
  private static List<View> collectTaggedViews(List<View> list, View view)
  {
    if (list == null) {
      list = new ArrayList();
    }
    // The root is checked before its children, so the tree is walked depth-first in pre-order.
    collectIfTagged(list, view);
    if ((view instanceof ViewGroup))
    {
      ViewGroup group = (ViewGroup)view;
      int i = 0;
      while (i < group.getChildCount())
      {
        collectTaggedViews(list, group.getChildAt(i));
        i += 1;
      }
    }
    return list;
  }
  
  public static void trackActivity(Activity activity)
  {
    // The decor view is the window's top view, so every view in the activity's layout is scanned.
    trackViewTree(activity.getWindow().getDecorView());
  }
  
  public static void trackFragment(Fragment fragment)
  {
    // getView is null before the fragment creates its view; trackViewTree then does nothing.
    trackViewTree(fragment.getView());
  }
  
  public static void trackFragment(androidx.fragment.app.Fragment fragment)
  {
    trackViewTree(fragment.getView());
  }
  
  // Adds views carrying statistics tags that have not been collected before
  private static void collectIfTagged(List<View> list, View view)
  {
    // A view is collected only if put returns something other than the view itself. A different
    // view with the same hashCode replaces the old entry and is collected.
    if (((view.getTag(R.id.statistics_page) != null) || (view.getTag(R.id.statistics_section) != null) || (view.getTag(R.id.statistics_event) != null) || (view.getTag(R.id.statistics_target_id) != null)) && (taggedViews.put(Integer.valueOf(view.hashCode()), view) != view))
    {
      LogUtil.e("statistic,add " + view);
      list.add(view);
    }
  }
}
