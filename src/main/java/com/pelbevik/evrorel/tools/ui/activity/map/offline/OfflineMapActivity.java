/*
 * Manages Baidu offline map packages per city in two tabs: a list of cities that have packages or
 * downloads, with a name filter, and a whole-country expandable list whose search swaps in a flat
 * result list. Each resume reads all update info from MKOfflineMap and passes it to a background
 * task. SDK state callbacks go through applyUpdateInfo, and item clicks change state on the shared
 * OfflineCityInfo objects. Both paths keep downloadCities sorted and refresh the adapters. The
 * click handler logs state codes 0 to 4 as undefined, downloading, waiting, suspended and
 * finished.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.offline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.pelbevik.evrorel.analytics.Analytics;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.comparator.CityComparator;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.helper.OfflineDownloadHelper;
import com.pelbevik.evrorel.tools.ui.widget.MySearchView;
import com.pelbevik.evrorel.tools.utils.thread.BackgroundExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OfflineMapActivity extends TemplateActivity implements View.OnClickListener, MKOfflineMapListener,
		OfflineCityAdapter.CityItemClickListener {

	private Button allTabButton;
	private Button downloadTabButton;
	private View downloadTab;
	private MySearchView downloadSearchView;
	private ListView downloadListView;
	private View allTab;
	private MySearchView allSearchView;
	private ExpandableListView allListView;
	private ListView searchListView;

	private OfflineCityAdapter downloadAdapter;
	private OfflineCityAdapter searchAdapter;
	WholeCountryAdapter wholeCountryAdapter;

	private OfflineDownloadHelper downloadHelper;

	MKOfflineMap offlineMap = null;

	/**
	 * These are synchronized lists, but looping over one still has to hold that list's own lock,
	 * as the filters and applyUpdateInfo do. downloadCities holds each city at most once, because
	 * contains is checked before every add.
	 */
	List<OfflineCityInfo> downloadCities = Collections.synchronizedList(new ArrayList<OfflineCityInfo>());
	List<OfflineCityInfo> allCities = Collections.synchronizedList(new ArrayList<OfflineCityInfo>());
	List<OfflineCityInfo> selectedCities = Collections.synchronizedList(new ArrayList<OfflineCityInfo>());

	List<List<OfflineCityInfo>> groupedCities = Collections.synchronizedList(new ArrayList<List<OfflineCityInfo>>());

	/**
	 * Set once the first waiting city has been started from applyUpdateInfo, so later update info
	 * never starts another download on its own.
	 */
	private boolean downloadStarted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offlinemap);

		// The helper is built before initViews because all three adapters take it.
		downloadHelper = new OfflineDownloadHelper(handler, this);

		initViews();

		offlineMap = new MKOfflineMap();
		// init registers this activity as the MKOfflineMapListener that receives
		// onGetOfflineMapState.
		offlineMap.init(this);

		Analytics.onEventNumAdd("ActivityOfflineMap");

		// Opens on the download tab by running the same onClick path as a tap.
		downloadTabButton.performClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so city states are read again after the user returns from another
		// screen.
		loadUpdateInfo();
	}

	@Override
	protected void onDestroy() {
		// Releases the offline map engine before the activity itself is torn down.
		if (offlineMap != null) {
			offlineMap.destroy();
		}
		super.onDestroy();
	}

	private void initViews() {
		templateTitleBar.setTitle(getString(R.string.baidu_offline_map));
		templateTitleBar.addBackButton((Activity) this);
		allTabButton = (Button) findView(R.id.btnAll);
		downloadTabButton = (Button) findView(R.id.btnDown);

		downloadTab = findView(R.id.lyTabDown);
		downloadSearchView = (MySearchView) findView(R.id.svDown);
		downloadListView = (ListView) findView(R.id.lvDown);

		allTab = findView(R.id.lyTabAll);
		allSearchView = (MySearchView) findView(R.id.svAll);
		allListView = (ExpandableListView) findView(R.id.lvWholeCountry);
		searchListView = (ListView) findView(R.id.lvSearchResult);

		// The download adapter is not in edit mode; onCityItemClick removes rows from it directly
		// only while it is not editing.
		downloadAdapter = new OfflineCityAdapter(this, this, downloadListView, this, downloadHelper);
		downloadAdapter.setEditable(false);
		downloadListView.setAdapter(downloadAdapter);

		wholeCountryAdapter = new WholeCountryAdapter(this, this, allListView, this, downloadHelper);
		allListView.setAdapter(wholeCountryAdapter);
		// Passing null removes the default expand indicator from the groups.
		allListView.setGroupIndicator(null);

		searchAdapter = new OfflineCityAdapter(this, this, searchListView, this, downloadHelper);
		searchListView.setAdapter(searchAdapter);

		allTabButton.setOnClickListener(this);
		downloadTabButton.setOnClickListener(this);

		downloadSearchView.setSearchListener(new DownloadSearchListener(this));
		allSearchView.setSearchListener(new AllSearchListener(this));

	}

	/**
	 * Keeps cities whose name contains the query, case-sensitive; an empty or missing query hands
	 * the adapter the downloadCities list itself rather than a copy.
	 */
	final void filterDownloadCities() {
		String searchString = downloadSearchView.getInputText();
		if (searchString != null && searchString.length() >= 1) {
			List<OfflineCityInfo> result = new ArrayList<OfflineCityInfo>();
			if (downloadCities != null && !downloadCities.isEmpty()) {
				synchronized (downloadCities) {
					for (OfflineCityInfo city : downloadCities) {
						if (city.getName().contains(searchString)) {
							result.add(city);
						}
					}
				}
			}
			downloadAdapter.setData(result);
		} else {
			downloadAdapter.setData(downloadCities);
		}
	}

	/**
	 * A non-empty query hides the expandable list and shows matching cities from allCities in a
	 * flat list; clearing the query restores the expandable list and empties the result adapter.
	 */
	final void filterAllCities() {
		String searchString = allSearchView.getInputText();
		if (searchString != null && searchString.length() >= 1) {
			searchListView.setVisibility(View.VISIBLE);
			allListView.setVisibility(View.GONE);
			List<OfflineCityInfo> result = new ArrayList<OfflineCityInfo>();
			if (allCities != null && !allCities.isEmpty()) {
				synchronized (allCities) {
					for (OfflineCityInfo city : allCities) {
						if (city.getName().contains(searchString)) {
							result.add(city);
						}
					}
				}
			}
			searchAdapter.setData(result);
		} else {
			searchListView.setVisibility(View.GONE);
			allListView.setVisibility(View.VISIBLE);
			searchAdapter.setData(null);
		}
	}

	/**
	 * 一次性加载所有城市离线地图信息
	 */
	private void loadUpdateInfo() {
		showLoading(getString(R.string.please_wait));
		// The update list is read on the calling thread; only its processing is handed to
		// BackgroundExecutor, together with an UpdateInfoCallback.
		final ArrayList<MKOLUpdateElement> arrUpdate = offlineMap.getAllUpdateInfo();
		BackgroundExecutor.execute(new UpdateInfoTask(this, new UpdateInfoCallback(this, true), arrUpdate));
	}

	/**
	 * Finds the city in allCities whose id matches update.cityID, attaches the element and stops
	 * at the first match. Returns the city only when it is newly added to downloadCities, which
	 * happens when its state is not 0 and it is not yet listed. Otherwise returns null, including
	 * when update is null or no city matches.
	 */
	private OfflineCityInfo applyUpdateInfo(MKOLUpdateElement update) {
		if (update == null || allCities == null) {
			return null;
		}
		OfflineCityInfo newCity = null;
		synchronized (allCities) {
			OfflineCityInfo city = null;
			for (int i = 0; i < allCities.size(); i++) {
				city = allCities.get(i);
				if (update.cityID == city.getCityId()) {
					city.setUpdateElement(update);
					if (city.getState() != 0) {
						if (!downloadCities.contains(city)) {
							if (downloadCities.add(city)) {
								newCity = city;
							}
						}
					}
					// 状态 2 为等待下载，首次遇到时开始下载
					if (!downloadStarted) {
						if (city.getState() == 2) {
							offlineMap.start(city.getCityId());
							downloadStarted = true;
						}
					}
					break;
				}
			}
		}
		return newCity;
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		// Types 0 and 4 both apply the element for the city id passed in state. A newly listed
		// city leads to a sort and refilter so it appears in its place; otherwise the existing
		// rows are only redrawn. Type 0 also redraws the search and whole-country lists.
		switch (type) {
		case 0: {
			MKOLUpdateElement update = offlineMap.getUpdateInfo(state);
			// 处理下载进度更新提示
			// 如果找到新城市
			if (applyUpdateInfo(update) != null) {
				if (downloadCities != null && downloadCities.size() > 1) {
					// Sorting is skipped for zero or one city, where the order cannot change.
					Collections.sort(downloadCities, CityComparator.getInstance());
				}
				filterDownloadCities();
			} else {
				downloadAdapter.notifyDataSetChanged();
			}
			searchAdapter.notifyDataSetChanged();
			wholeCountryAdapter.notifyDataSetChanged();
		}
			break;
		case 4:
			MKOLUpdateElement update = offlineMap.getUpdateInfo(state);
			if (applyUpdateInfo(update) != null) {
				if (downloadCities != null && downloadCities.size() > 1) {
					Collections.sort(downloadCities, CityComparator.getInstance());
				}
				filterDownloadCities();
			} else {
				downloadAdapter.notifyDataSetChanged();
			}
			break;
		//有新离线离线包添加
		case 6:
			// Only logs the number passed in state; the lists are not reloaded here.
			Log.d("OfflineDemo", String.format("add offlinemap num:%d", state));
			break;
		default:
			break;
		}
	}

	public static void start(Activity context) {
		Intent it = new Intent();
		it.setClass(context, OfflineMapActivity.class);
		context.startActivity(it);
	}

	@Override
	public void onCityItemClick(OfflineCityInfo city, boolean removeClicked) {
		// Walks backwards so that removing index i does not shift entries still to be visited.
		if (removeClicked) {
			Log.e("click", "remove");
			if (city.getState() != 0) {
				for (int i = downloadCities.size() - 1; i >= 0; i--) {
					if (downloadCities.get(i).getCityId() == city.getCityId()) {
						Log.e("click", "removeremoveremove");
						downloadCities.remove(i);
						if (!downloadAdapter.isEditing()) {
							downloadAdapter.removeCity(city.getCityId());
						}
					}
				}
			}
			// The package is removed and the city is reset to state 0 even when it was not listed,
			// and then the filtered list is rebuilt.
			offlineMap.remove(city.getCityId());
			city.setState(0);
			filterDownloadCities();
		} else {
			// Steps by current state: 0 starts the download, marks the city waiting (2) and lists
			// it; 1 and 2 pause to 3; 3 resumes to 2; 4 passes the click to OfflineDownloadHelper
			// and replaces the package if a newer one exists.
			switch (city.getState()) {
			case 0:
				Log.e("click", "UNDEFINED");
				offlineMap.start(city.getCityId());
				city.setState(2);
				// 如果找到新城市
				if (!downloadCities.contains(city)) {
					if (downloadCities.add(city)) {
						if (downloadCities != null && downloadCities.size() > 1) {
							Collections.sort(downloadCities, CityComparator.getInstance());
						}
						filterDownloadCities();
					}
				}
				break;
			case 1:
				Log.e("click", "DOWNLOADING");
				offlineMap.pause(city.getCityId());
				city.setState(3);
				break;
			case 4:
				Log.e("click", "FINISHED");

				if (wholeCountryAdapter != null && wholeCountryAdapter.getDownloadHelper() != null) {
					wholeCountryAdapter.getDownloadHelper();
					OfflineDownloadHelper.onFinishedCityClick(city.getCityId());
				}

				if (downloadAdapter != null && downloadAdapter.getDownloadHelper() != null) {
					downloadAdapter.getDownloadHelper();
					OfflineDownloadHelper.onFinishedCityClick(city.getCityId());
				}

				// For a finished city with a newer package, the city is taken out of the list and
				// the SDK, then started again as waiting (2).
				if (city.getUpdateElement().update) {
					for (int i = downloadCities.size() - 1; i >= 0; i--) {
						if (downloadCities.get(i).getCityId() == city.getCityId()) {
							Log.e("click", "removeremoveremove");
							downloadCities.remove(i);
							if (!downloadAdapter.isEditing()) {
								downloadAdapter.removeCity(city.getCityId());
							}
						}
					}

					offlineMap.remove(city.getCityId());
					offlineMap.start(city.getCityId()); // 有新的更新包，做删除旧包以及重新下载最新包的操作
					city.setState(2);
					filterDownloadCities();
				}

				break;
			case 3:
				Log.e("click", "SUSPENDED");
				offlineMap.start(city.getCityId());
				city.setState(2);
				break;
			case 2:
				Log.e("click", "WAITING");
				offlineMap.pause(city.getCityId());
				city.setState(3);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab button shows its own panel, hides the other one and marks itself as the
		// selected button.
		switch (v.getId()) {
		case R.id.btnDown: {
			allTab.setVisibility(View.GONE);
			downloadTab.setVisibility(View.VISIBLE);
			allTabButton.setSelected(false);
			downloadTabButton.setSelected(true);
		}
			break;
		case R.id.btnAll: {
			allTab.setVisibility(View.VISIBLE);
			downloadTab.setVisibility(View.GONE);
			allTabButton.setSelected(true);
			downloadTabButton.setSelected(false);
		}
			break;
		default:
			break;
		}
	}

}
