/*
 * Shows a user's posts in a pull-to-refresh list fed by a paged loader, and for the signed-in user
 * puts locally stored unsent drafts ahead of the server items. setUser builds a new loader and
 * adapter, loads drafts in the background and requests the first page if nothing is loaded yet.
 * The loader callbacks in dataListener copy the loaded items, rebuild the merged list and report a
 * state code to the host. Event-bus handlers for draft create, update and delete are registered
 * only while the view is attached and shown. setUser must run before any refresh or load-more,
 * because those paths use dataLoader and adapter directly.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist;

import app.toast.ToastManager;
import app.util.NetworkUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.domain.events.EventDynamicDraftCreateOrUpdate;
import com.pelbevik.evrorel.domain.events.EventDynamicDraftDeleted;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.DataLoadListener;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.business.models.dynamic.UserDynamicDataLoader;
import com.pelbevik.evrorel.tools.io.db.access.DynamicDraftDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout;
import com.pelbevik.evrorel.tools.ui.activity.adapter.DynamicItemAdapter;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.ListViewStatus;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.XListView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDynamicView extends EvrorelPtrLayout implements XListView.IXListViewListener
{
	private Context context;
	private DynamicItemAdapter adapter;
	private XListView listView;
	/**
	 * Null until setUser, which replaces it with a new loader on every call.
	 */
	public UserDynamicDataLoader dataLoader;
	private PageListener pageListener;
	private HasDataListener hasDataListener;
	private FirstPageListener firstPageListener;
	/**
	 * Tracks window attachment so that updateEventRegistration can combine it with isShown().
	 */
	private boolean attached = false;
	/**
	 * Unsent drafts, shown ahead of server items. loadDrafts fills this list and the draft event
	 * handlers change it.
	 */
	private List<DynamicDraft> drafts = new LinkedList<>();
	/**
	 * Server items. dataChanged replaces this list with the loader's totals, and loadDrafts
	 * extends it with cached posts written by the current user.
	 */
	private List<DynamicInfo> dynamicInfos = new LinkedList<>();
	private long userId;

	public interface PageListener
	{
		public void onLoadStart();

		public void onLoadFinished();
	}

	public interface HasDataListener
	{
		//0:有；1：无；2：接口错误；3：网络错误
		public void onStateChange(int state);
	}

	public interface FirstPageListener
	{
		//加载的是第一页时
		public void isFirsPage();
	}

	public UserDynamicView(Context context)
	{
		this(context, null);
	}

	public UserDynamicView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews()
	{
		// Pull-to-refresh tuning: the header stays visible while refreshing, and a refresh starts
		// after pulling 1.2 times the header height.
		setDurationToClose(200);
		setDurationToCloseHeader(1000);
		setKeepHeaderWhenRefresh(true);
		setRatioOfHeaderHeightToRefresh(1.2f);
		setResistance(2.8f);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(params);

		listView = new XListView(context);
		listView.init();
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setClickable(false);
		// XListView's own pull actions start disabled. This outer layout handles refresh, and
		// loadAPage turns load-more on once a full page arrives.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setDividerHeight(0);
		listView.setXListViewListener(this);
		addView(listView);

		setPtrHandler(new PtrDefaultHandler()
		{
			@Override
			public void onRefreshBegin(PtrFrameLayout frame)
			{
				// When online, the loader's callbacks end the refresh animation. When offline, no
				// callback will arrive, so refreshComplete is called here directly.
				if (NetworkUtils.isUseable())
				{
					if (dataLoader != null)
						dataLoader.reLoadFirstPage();
				}
				else
				{
					// If anything is already listed, only a toast is shown. Otherwise the host
					// gets state 0 or 3, depending on whether the adapter still has rows.
					if (dataLoader.getTotalDatas().size() > 0 || drafts.size() > 0)
					{
						ToastManager.showText(getResources().getString(R.string.network_text_1), false);
					}
					else
					{
						if (hasDataListener != null && adapter != null)
						{
							if (adapter.getCount() > 0)
							{
								hasDataListener.onStateChange(0);
							}
							else
							{
								hasDataListener.onStateChange(3);
							}
						}
						ToastManager.showText(getResources().getString(R.string.network_text_1), false);
					}
					refreshComplete();
				}
			}
		});
	}

	public void loadDrafts()
	{
		// Filled on the background callable and read in the continuation, which runs after that
		// task has completed.
		final List<DynamicInfo> ownInfos = new ArrayList<DynamicInfo>();
		BoltsUtil.excuteInBackground(new Callable<List<DynamicDraft>>()
		{
			@Override
			public List<DynamicDraft> call() throws Exception
			{
				List<DynamicInfo> ls = SpUtils.getCachedDynamics();
				if (ls != null && ls.size() > 0)
				{
					for (DynamicInfo dynamic : ls)
					{
						// Only cached posts whose creator is the signed-in user are kept.
						if (dynamic != null && dynamic.extInfo != null && dynamic.extInfo.creater != null && AuthManager.getInstance().isCurrentUser(dynamic.extInfo.creater.userId))
						{
							ownInfos.add(dynamic);
						}
					}
				}
				return DynamicDraftDB.getInstace().queryUnUpload(null);
			}
		}, new Continuation<List<DynamicDraft>, Object>()
		{
			@Override
			public Object then(Task<List<DynamicDraft>> task) throws Exception
			{
				List<DynamicDraft> results = task.getResult();
				if (!ownInfos.isEmpty())
				{
					// A new list is built instead of appending, so a list that dataChanged took
					// from the loader is not modified in place.
					List<DynamicInfo> merged = new LinkedList<DynamicInfo>(dynamicInfos);
					merged.addAll(ownInfos);
					dynamicInfos = merged;
				}
				drafts.clear();
				// If the query returns null, drafts stays cleared but the list is not rebuilt.
				if (results != null)
				{
					drafts.addAll(results);
					refreshList();
				}
				return null;
			}
		});
	}

	public void reloadIfEmpty()
	{
		if (dataLoader != null && dataLoader.getTotalDatas().isEmpty())
		{
			if (NetworkUtils.isUseable())
			{
				dataLoader.reLoadFirstPage();
			}
			else
			{
				ToastManager.showText(context.getResources().getString(R.string.network_text_1), false);
			}
		}
	}

	public DynamicItemAdapter getAdapter()
	{
		if (adapter != null)
			return adapter;
		return null;
	}

	public UserDynamicDataLoader getDataLoader()
	{
		// Without a loader, returns a fresh one that is not stored, so each call gives a different
		// instance.
		return dataLoader == null ? new UserDynamicDataLoader(userId, dataListener) : dataLoader;
	}

	public XListView getXListView()
	{
		if (listView != null)
			return listView;
		return null;
	}

	private boolean isOwnUser()
	{
		return AuthManager.getInstance().isCurrentUser(userId);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		attached = true;
		updateEventRegistration();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		attached = false;
		updateEventRegistration();
	}

	@Override
	public void setVisibility(int visibility)
	{
		super.setVisibility(visibility);
		updateEventRegistration();
	}

	private void updateEventRegistration()
	{
		// isShown() also checks ancestor visibility, so a view hidden through a parent is
		// unregistered as well.
		if (attached && isShown())
		{
			EventUtil.register(this);
		}
		else
		{
			EventUtil.unregister(this);
		}
	}

	private DataLoadListener dataListener = new DataLoadListener()
	{

		@Override
		public void dataChanged()
		{
			if (adapter != null)
			{
				// Taking the loader's totals drops any cached own posts that loadDrafts merged in
				// earlier.
				dynamicInfos = dataLoader.getTotalDatas();
				if (hasDataListener != null)
				{
					// Reports 0 when drafts or server items exist. Otherwise it reports 1, unless
					// the adapter, which has not been rebuilt yet at this point, still shows rows.
					if (drafts.size() + dynamicInfos.size() > 0)
					{
						hasDataListener.onStateChange(0);
					}
					else
					{
						if (adapter != null && adapter.getCount() > 0)
						{

						}
						else
						{
							hasDataListener.onStateChange(1);
						}
					}
				}
				refreshList();
			}
			if (pageListener != null)
			{
				pageListener.onLoadFinished();
			}
		}

		@Override
		public void loadAPage(int datas)
		{
			refreshComplete();
			listView.stopLoading();
			listView.setStatus(ListViewStatus.Normal);
			int sum = dataLoader.getTotalDatas().size();
			// A page of 10 or more enables load-more. A page of 7, for example, is treated as the
			// last page and disables it.
			if (datas >= 10)
			{
				listView.setPullLoadEnable(true);
			}
			else
			{
				listView.setPullLoadEnable(false);
			}
			if (datas < 1 && drafts.size() < 1 && sum < 1 && hasDataListener != null)
			{
				if (adapter != null && adapter.getCount() > 0)
				{
				}
				else
				{
					hasDataListener.onStateChange(1);
				}
			}
			// An empty page when earlier items exist gives the no_data_text toast instead of a
			// state change.
			if (datas < 1 && sum > 0)
			{
				ToastManager.showText(context.getResources().getString(R.string.no_data_text), false);
			}
		}

		@Override
		public void loadFailed(int datas, String msg)
		{
			refreshComplete();
			listView.stopLoading();
			listView.setStatus(ListViewStatus.Normal);

			// With zero, the server message is shown if present and network_text_0 if not.
			// Otherwise the datas value is appended to the text after a colon.
			if (datas == 0)
			{
				if (TextUtils.isEmpty(msg))
					ToastManager.showText(context.getResources().getString(R.string.network_text_0), false);
				else
					ToastManager.showText(msg, true);
			}
			else if (dataLoader.getTotalDatas().size() >= 1 && drafts.size() >= 1)
			{
				ToastManager.showText(context.getResources().getString(R.string.track_abnormal_text_2) + ":" + datas, false);
			}
			else if (hasDataListener != null)
			{
				if (adapter != null && adapter.getCount() > 0)
				{
					ToastManager.showText(context.getResources().getString(R.string.track_abnormal_text_2) + ":" + datas, false);
				}
				else
				{
					hasDataListener.onStateChange(2);
				}
			}
			if (pageListener != null)
			{
				pageListener.onLoadFinished();
			}
		}

		@Override
		public void loadFinished()
		{
			refreshComplete();
			listView.stopLoading();
			listView.setStatus(ListViewStatus.Normal);
			if (pageListener != null)
			{
				pageListener.onLoadFinished();
			}
		}

		@Override
		public void loadStart(short thisPage)
		{
			listView.setStatus(ListViewStatus.Loading);
			// The full loading indicator appears only while the list is empty.
			if (adapter.getCount() < 1)
			{
				listView.showLoading();
				listView.setSelection(0);
			}
			// onLoadStart fires only for the first page, while no pages have been loaded yet.
			if (pageListener != null && dataLoader.getLoadedPages() == 0)
			{
				pageListener.onLoadStart();
			}
		}
	};

	// Drafts come first; server dynamics that already have a draft are skipped
	private void refreshList()
	{
		List<Object> objects = new LinkedList<Object>();
		// Holds each draft's dynamicServerId. Example: drafts with server ids 5 and 8 and server
		// items 5, 6 and 8 give the rows draft 5, draft 8, item 6.
		Set<Object> dynamicIds = new HashSet<Object>();
		if (drafts != null && !drafts.isEmpty())
		{
			for (DynamicDraft draft : drafts)
			{
				objects.add(draft);
				dynamicIds.add(draft.dynamicServerId);
			}
		}
		if (dynamicInfos != null && !dynamicInfos.isEmpty())
		{
			for (DynamicInfo dynamic : dynamicInfos)
			{
				if (!dynamicIds.contains(dynamic.baseInfo.dynamicId))
					objects.add(dynamic);
			}
		}
		// adapter is created in setUser, so this method must only run after setUser.
		requestLayout();
		adapter.setItems(objects);
	}

	@Override
	public void onRefresh()
	{
		if (NetworkUtils.isUseable())
		{
			dataLoader.reLoadFirstPage();
		}
		else
		{
			ToastManager.showText(context.getResources().getString(R.string.network_text_1), false);
			listView.stopLoading();
		}
	}

	@Override
	public void onLoadMore()
	{
		if (NetworkUtils.isUseable())
		{
			dataLoader.loadNextPage();
		}
		else
		{
			ToastManager.showText(context.getResources().getString(R.string.network_text_1), false);
			listView.stopLoading();
		}
	}

	public void setOnTouchEventListener(XListView.OnTouchEventListener listener){
		listView.setOnTouchEventListener(listener);
	}

	public void setDataLoadListener(PageListener pageListener)
	{
		this.pageListener = pageListener;
	}

	public void setIsHaveDataListener(HasDataListener hasDataListener)
	{
		this.hasDataListener = hasDataListener;
	}

	public void setLoadFirstPageListener(FirstPageListener firstPageListener)
	{
		this.firstPageListener = firstPageListener;
	}

	public void addHeaderView(View view)
	{
		listView.addHeaderView(view);
	}

	/**
	 * The previous loader is destroyed before it is replaced, and userId is set before isOwnUser
	 * reads it.
	 */
	public void setUser(long userId, boolean listenFirstPage)
	{
		if (dataLoader != null)
			dataLoader.destroy();
		this.userId = userId;
		dataLoader = new UserDynamicDataLoader(userId, dataListener);
		if (listenFirstPage)
			dataLoader.setLoadFirstPageListener(new UserDynamicDataLoader.LoadFirstPageListener()
			{
				@Override
				public void isFirsPage()
				{
					if (firstPageListener != null)
					{
						firstPageListener.isFirsPage();
					}
				}
			});
		// Each user gets a fresh adapter, so rows from an earlier user are not kept.
		adapter = new DynamicItemAdapter(context);
		listView.setAdapter(adapter);
		// Drafts are loaded only when viewing the signed-in user's own list.
		if (isOwnUser())
		{
			loadDrafts();
		}
		reloadIfEmpty();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventDynamicDraftCreateOrUpdate event)
	{
		// On update, the draft with the same time value is removed and the new one is appended, so
		// an updated draft moves to the end. If none matches, it is simply added, as on create.
		if (event.isCreate == false)
		{
			Iterator<DynamicDraft> it = drafts.iterator();
			while (it.hasNext())
			{
				DynamicDraft draft = it.next();
				if (draft.time == event.dynamicDraft.time)
				{
					it.remove();
					break;
				}
			}
			drafts.add(event.dynamicDraft);
		}
		else
		{
			drafts.add(event.dynamicDraft);
		}
		refreshList();
		// The state is taken from the adapter count after the rebuild: 0 if there are rows, 1 if
		// there are none.
		if (hasDataListener != null)
		{
			if (adapter != null && adapter.getCount() > 0)
			{
				hasDataListener.onStateChange(0);
			}
			else if (adapter != null && adapter.getCount() == 0)
			{
				hasDataListener.onStateChange(1);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventDynamicDraftDeleted event)
	{
		Iterator<DynamicDraft> it = drafts.iterator();
		while (it.hasNext())
		{
			DynamicDraft d = it.next();
			// Deleted ids are matched against each draft's time, and every match is removed. No
			// state is reported to the host after this rebuild.
			if (event.deletedIds.contains(d.time))
			{
				it.remove();
			}
		}
		refreshList();
	}
}
