/*
 * Shows a user's dynamic feed in a list, mixing local DynamicDraft objects and DynamicInfo entries
 * in one timeline. setItems wraps each raw object in a DynamicItem, sorts newest first in the
 * background, then swaps the result into the shared items list and refreshes. getView chooses an
 * item view class by the entry's type, shows a date header when the day changes from the row
 * above, and routes clicks to a detail or picture screen. Reads, replacement and removal all work
 * on the same items list, which getCount, getItem and removeDynamic lock.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.util.DateUtil;
import app.util.DateUtil.DateParts;
import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.CloudPicActivity;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.UserDynamicAlbumItemView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.UserDynamicBaseItemView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.UserDynamicGeneralItemView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.UserDynamicInterestPointItemView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.UserDynamicLocPicItemView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.UserDynamicOutingItemView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.UserDynamicSportItemView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.UserDynamicTeamItemView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.UserDynamicTrackItemView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.UserDynamicUrlItemView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

public class DynamicItemAdapter extends BaseAdapter {
	/**
	 * Kept sorted by time, newest first; the other methods lock on this list when they read or
	 * change it.
	 */
	private List<DynamicItem> items = new LinkedList<DynamicItem>();
	private Context context;

	public DynamicItemAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		synchronized (items) {
			return items.size();
		}
	}

	@Override
	public int getViewTypeCount() {
		// getItemViewType returns the raw type, so any type in use must stay between 0 and 9 to
		// fit this count.
		return 10;
	}

	@Override
	public int getItemViewType(int position) {
		// Drafts carry their type directly, while published entries carry it in baseInfo.
		Object data = getItem(position).data;
		if (data instanceof DynamicDraft) {
			return ((DynamicDraft) data).type;
		} else {
			return ((DynamicInfo) data).baseInfo.type;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		UserDynamicBaseItemView view;
		final int viewType = getItemViewType(position);
		// Only types 0–5, 7 and 9 have their own view class; any other type, 6 and 8 included,
		// falls through to the interest point view.
		if (convertView == null) {
			if (viewType == 0) {
				view = new UserDynamicGeneralItemView(context);
			} else if (viewType == 1) {
				view = new UserDynamicTrackItemView(context);
			} else if (viewType == 2) {
				view = new UserDynamicSportItemView(context);
			} else if (viewType == 3) {
				view = new UserDynamicOutingItemView(context);
			} else if (viewType == 4) {
				view = new UserDynamicTeamItemView(context);
			} else if (viewType == 5) {
				view = new UserDynamicAlbumItemView(context);
			} else if (viewType == 7) {
				view = new UserDynamicLocPicItemView(context);
			} else if (viewType == 9) {
				view = new UserDynamicUrlItemView(context);//链接
			} else {
				view = new UserDynamicInterestPointItemView(context);
			}
			convertView = view;
			// The view is its own tag, so the reuse branch below gets the same object back as a
			// UserDynamicBaseItemView.
			view.setTag(convertView);
		} else {
			view = (UserDynamicBaseItemView) convertView.getTag();
		}
		DynamicItem prevItem = null;
		if (position != 0) {
			prevItem = getItem(position - 1);
		}
		final DynamicItem item = getItem(position);
		if (item == null) {
			convertView.setVisibility(View.GONE);
			return convertView;
		}
		convertView.setVisibility(View.VISIBLE);
		// The date is shown on the first row, and on any row whose month or day differs from the
		// row above. For example, two entries on the same day show the date only on the upper one.
		boolean showDate = false;
		if (prevItem != null) {
			if (item.timeKey.month != prevItem.timeKey.month || item.timeKey.day != prevItem.timeKey.day) {
				showDate = true;
			}
		} else {
			showDate = true;
		}
		view.bindItem(item.data, showDate, true);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ButtonUtils.avoidClickRepeatly(v);
				Object obj = item.data;
				if (obj instanceof DynamicDraft) {
					DynamicDetailActivity.startFromView(v, ((DynamicDraft) obj).time, true);
				}
				else if (obj instanceof DynamicInfo) {
					DynamicInfo dynamicInfo = (DynamicInfo)obj;
					// Type 7 entries open the creator's cloud picture screen instead of the entry
					// detail.
					if(viewType == 7){
						CloudPicActivity.start(context, dynamicInfo.extInfo.creater.userId);
					}
					else{
						DynamicDetailActivity.startFromViewWithInfo(v, dynamicInfo);
					}
				}
			}
		});
		return convertView;
	}

	public void setItems(final List<Object> objects) {
		// Wrapping and sorting run off the calling thread; the continuation then replaces the
		// contents in one step.
		BoltsUtil.excuteInBackground(new Callable<List<DynamicItem>>() {
			@Override
			public List<DynamicItem> call() throws Exception {
				List<DynamicItem> items = new LinkedList<DynamicItem>();
				// A null or empty input gives an empty list, which clears the adapter.
				if (objects != null && !objects.isEmpty()) {
					for (Object item : objects) {
						Object obj = item;
						items.add(new DynamicItem(obj));
					}
				}
				// Uses DynamicItem.compareTo, so an item with time 200 sorts ahead of one with
				// time 100.
				Collections.sort(items);
				return items;
			}
		}, new Continuation<List<DynamicItem>, Object>() {
			@Override
			public Object then(Task<List<DynamicItem>> task) throws Exception {
				List<DynamicItem> items = task.getResult();
				if (items != null) {
					DynamicItemAdapter.this.items.clear();
					DynamicItemAdapter.this.items.addAll(items);
					notifyDataSetChanged();
				}
				return null;
			}
		});
	}

	/**
	 * Pairs a raw draft or info object with the timestamp used for sorting and its date parts used
	 * for date headers.
	 */
	private class DynamicItem implements Comparable<DynamicItem> {
		public Object data;
		public DateParts timeKey;
		public long time;

		public DynamicItem(Object data) {
			this.data = data;
			// Objects that are neither type keep time 0, so they sort to the end.
			this.time = 0;
			if (data instanceof DynamicDraft) {
				time = ((DynamicDraft) data).time;
			} else if (data instanceof DynamicInfo) {
				time = ((DynamicInfo) data).baseInfo.issueTime;
			}
			timeKey = DateUtil.getDateParts(time);
		}

		@Override
		public int compareTo(DynamicItem another) {
			// Reversed compare: the larger time counts as smaller, which yields a descending
			// order.
			if (another.time > time) {
				return 1;
			}
			if (another.time < time) {
				return -1;
			}
			return 0;
		}
	}

	@Override
	public DynamicItem getItem(int position) {
		synchronized (items) {
			int size = items.size();
			// Returns null for an empty list or a position at or past the end; getView hides the
			// row in that case.
			if (size > 0 && size > position) {
				return items.get(position);
			}
			return null;
		}
	}

	public void removeDynamic(long dynamicId) {
		synchronized (items) {
			// Only the first DynamicInfo whose id matches is removed; drafts are never matched.
			// The list is refreshed even when nothing was removed.
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).data instanceof DynamicInfo) {
					DynamicInfo item = (DynamicInfo) items.get(i).data;
					if (item != null) {
						if (dynamicId == item.baseInfo.dynamicId) {
							items.remove(i);
							break;
						}
					}
				}
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
