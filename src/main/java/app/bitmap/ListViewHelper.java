package app.bitmap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Method;

public class ListViewHelper {

	/**
	 * 计算Listview所有条目的总高度
	 * 
	 * @param listView
	 * @return
	 */
	public static int computeListHeight(ListView listView) {
		int totalHeight = 0;
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null || listAdapter.getCount() < 1) {
			return 0;
		}

		int counts = listAdapter.getCount();
		for (int i = 0; i < counts; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			if (listItem == null) {
				continue;
			}
			int ww = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int hh = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			listItem.measure(ww, hh);
			totalHeight += listItem.getMeasuredHeight();
		}

		int top = listView.getPaddingTop();
		int bottom = listView.getPaddingBottom();

		int dividerHeight = listView.getDividerHeight() * (listAdapter.getCount() - 1);

		totalHeight += top + bottom + dividerHeight;

		return totalHeight;
	}

	/**
	 * 把ListView条目总高度设置给ListView（条目过多要滚动的话不要调）
	 * 
	 * @param listView
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null || listAdapter.getCount() < 1) {
			return;
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = computeListHeight(listView);
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/**
	 * 把listview每条的高度相加，设置到listview上
	 * 
	 * @param listView
	 */
	public static void setListViewHeightFromItems(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
			return;

		int sumTotal = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs of size 0, the same as computeListHeight.
			// This method does not call requestLayout.
			listItem.measure(0, 0);
			sumTotal += listItem.getMeasuredHeight();
		}

		int top = listView.getPaddingTop();
		int bottom = listView.getPaddingBottom();

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		// get the params and reset the height
		params.height = sumTotal + top + bottom + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Scroll the list within 'listView' vertically by 'dy'
	 * 
	 * @param listView
	 *            The ListView to scroll; nothing happens if it is null.
	 * @param dy
	 *            The amount of pixels to scroll by vertically
	 */
	public static void scrollListBy(ListView listView, int dy) {
		// trackMotionScroll is reached by reflection with -dy for both of its deltas. If the
		// method cannot be found or fails, nothing happens.
		if (listView == null || dy == 0)
			return;

		Class<?>[] argTypes = new Class[] { int.class, int.class };
		invokeDeclaredMethod(listView, "trackMotionScroll", new Object[] { -dy, -dy }, argTypes);
	}

	/**
	 * Invokes a method on an object, even if it is declared to be private in
	 * the object's class.
	 * 
	 * @param object
	 *            The object the method should be invoked on
	 * @param methodName
	 *            The name of the method to invoke
	 * @param args
	 *            The arguments to pass to the method
	 * @param argTypes
	 *            Must contain the types of the parameters of the method being
	 *            invoked
	 * @return The return value of the invoked method, or null if it returns
	 *         void, if the object is null, or if the method is not found or
	 *         its invocation fails
	 */
	public static Object invokeDeclaredMethod(Object object, String methodName, Object[] args, Class<?>[] argTypes) {
		if (object == null)
			return null;

		Method method = null;
		// Searches from the runtime class up to, but not including, Object. The first class
		// declaring a matching name and parameter types wins, so Object's own methods are never
		// found.
		for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
			try {
				method = clazz.getDeclaredMethod(methodName, argTypes);
				break;
			} catch (Exception e) {
				// method doesn't exist in this class - try the next one
			}
		}

		if (method != null) {
			// Needed so that private or protected methods can be invoked.
			method.setAccessible(true);
			try {
				// Any exception from the call yields null, which cannot be told apart from a void
				// method or one that returns null.
				return method.invoke(object, args);
			} catch (Exception e) {
				// invocation failures are ignored
			}
		}
		return null;
	}

}
