/*
 * Lists recommended apps with an icon, name, subtitle and a status button that downloads, pauses,
 * resumes, installs or opens the app. loadData shows the list saved in SharedPreferences at once
 * and fetches a fresh one in the background; appsCallback saves the fresh list and swaps in a new
 * adapter. Each getView works out a row's AppAction from the installed-app checks and
 * AppDownloadManager's file info, and the row's AppClickListener acts on it. Download events only
 * call refreshList, so every row recomputes its state on redraw.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbevik.download.log.DownloadLogger;
import com.pelbevik.download.model.DownloadFileInfo;
import com.pelbevik.evrorel.softwarecenter.manager.AppDownloadManager;
import com.pelbevik.evrorel.softwarecenter.manager.InstalledApps;
import com.pelbevik.evrorel.softwarecenter.model.AppInfo;
import com.pelbevik.evrorel.softwarecenter.model.Apps;
import com.pelbevik.evrorel.softwarecenter.ui.activity.AppDetailActivity;
import com.pelbevik.evrorel.softwarecenter.utils.DownloadListener;
import com.pelbevik.evrorel.tools.utils.AppInfoUtil;
import com.pelbevik.evrorel.statistics.DownloadStatistics;
import com.pelbevik.evrorel.tools.R;
import app.config.AppConfig;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.async.BackgroundExecutor;
import com.pelbevik.evrorel.tools.utils.async.ResultCallback;
import com.pelbevik.evrorel.tools.utils.image.AsyncImageLoader;
import com.pelbevik.evrorel.tools.utils.image.IAsyncImageCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class RecommendedProductsActivity extends TemplateActivity {
	
	Activity activity;
	private AppDownloadManager app;
	/**
	 * logDebug writes only while this is true.
	 */
	private boolean debug = false;
	private View loadingView = null;//加载进度视图
	private View noAppsView = null;
	ListView appsListView;
	AppListAdapter adapter;

	/** 获取Apps结果回调 **/
	private ResultCallback<Apps> appsCallback = new ResultCallback<Apps>(true) {
		@Override
		public void run(Apps apps) {
			// A fresh list is saved before it is shown, so the next launch can show it from the
			// cache. A null result only reveals the empty view.
			if (apps != null) {
				List<AppInfo> list = apps.getAppinfoList();
				saveApps(list);
				// The old adapter's image loader is released before the adapter is replaced.
				if (adapter != null)
					adapter.releaseImageLoader();
				adapter = new AppListAdapter(activity);
				adapter.setApps(apps.getAppinfoList());
				appsListView.setAdapter(adapter);
				updateEmptyView();
			}else{
				noAppsView.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * 快速双击事件处理，延时1000ms
	 *
	 */
	class AppClickListener implements View.OnClickListener{
		
		/**
		 * Holds the row's holder rather than an action, so a click uses the action from that row's
		 * most recent bind.
		 */
		private AppInfo appInfo;
		private AppViewHolder holder;
		
		public AppClickListener(AppInfo appInfo,AppViewHolder holder ){
			this.appInfo = appInfo;
			this.holder = holder;
		}

		@Override
		public void onClick(final View v) {
			String pkg = appInfo.getPkg();
			// Disabling the view for 1000 ms drops repeated taps, so one double tap cannot, for
			// example, start and then pause a download.
			v.setClickable(false);
			v.postDelayed(new Runnable() {
				@Override
				public void run() {
					v.setClickable(true);
				}
			}, 1000);
			if (holder.action == AppAction.RUN) {
					InstalledApps.open(activity, pkg);
			} else {
				if (holder.action == AppAction.DOWN) {
					// A statistic is recorded only when a download starts, not when it resumes.
					app.start(appInfo.getApkurl());
					DownloadStatistics.record(pkg);
				} else if (holder.action == AppAction.PAUSE) {
					app.pause(appInfo.getApkurl());
				} else if (holder.action == AppAction.RESUME) {
					app.resume(appInfo.getApkurl());
				} else if (holder.action == AppAction.INSTALL) {
					DownloadFileInfo file = app.getDownloadFileInfo(appInfo.getApkurl());
					// Installs only while the manager still has the file's info.
					if (file != null)
						AppInfoUtil.installApk(activity, new java.io.File(file.getFilePath()));
				}
			}
		}
		
	}
	
	/**
	 * 保存Apps
	 * 
	 * @param list
	 *            要保存到本地的数据
	 */
	private void saveApps(List<AppInfo> list) {
		// A null or empty list leaves the earlier save untouched.
		if (list == null || list.size() == 0)
			return;
		
		SharedPreferences sharedPreferences = activity.getSharedPreferences("APPS", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Clearing first is needed because loadSavedApps reads keys until the first gap. If an
		// earlier save had 5 apps and this one has 3, keys "3" and "4" would otherwise be read
		// back as well.
		editor.clear();
		String key = null;
		for (int i = 0; i < list.size(); i++) {
			key = "" + i;
			String value = list.get(i).toSave();
            editor.putString(key, value);
        }
		editor.commit();
	}
	
	/**
	 * 加载本地保存的Apps
	 * 
	 * @return 本地保存的APPS
	 */
	final List<AppInfo> loadSavedApps() {

		// Reads keys "0", "1", … until getString returns its "null" default. Values that
		// AppInfo.newAppInfo cannot parse are skipped, but the index still moves on. A stored
		// value that is literally "null" also ends the loop.
		List<AppInfo> list = new Vector<AppInfo>();
		SharedPreferences sharedPreferences = activity.getSharedPreferences("APPS", Context.MODE_PRIVATE);
		int index = 0;
		String key = null;
		while (true) {
			key = "" + index;
			String value = sharedPreferences.getString(key, "null");
			if ("null".equals(value)) {
				break;
			} else {
				AppInfo refreshUserInfo = AppInfo.newAppInfo(value);
				if (refreshUserInfo != null) {
					list.add(refreshUserInfo);
				}
			}
			index++;
		}

		Apps.filterApps(list);
		return list;
	}

		/**
		 * 应用状态,初始化时，状态为DOWN，只有DOWN一种状态时，点击是下载应用，
		 * RESUME 下载停止时，状态为RESUME，点击时继续下载
		 * PAUSE 下载中，状态为PAUSE，点击时暂停下载 INSTALL 下载完成，状态为INSTALL，点击是安装应用
		 * RUN 应用已安装，状态为RUN，点击是打开应用
		 * 
		 * 
		 */
		enum AppAction {
			DOWN, PAUSE, RESUME, INSTALL, RUN;
		}

		/**
		 * 应用列表适配器
		 * 
		 */
		class AppListAdapter extends BaseAdapter {
			private Context context;
			private List<AppInfo> apps;
			private LayoutInflater inflater;
			private AsyncImageLoader imageLoader;

			/**
			 * The list starts empty so getCount works before setApps; setApps then keeps the given
			 * list itself, not a copy.
			 */
			public AppListAdapter(Context context) {
				this.context = context;
				apps = new ArrayList<AppInfo>();
				inflater = LayoutInflater.from(this.context);
				imageLoader = new AsyncImageLoader();

			}

			public void setApps(List<AppInfo> apps) {
				this.apps = apps;
			}

			/**
			 * A linear scan that returns the first app with an equal apk URL, or null.
			 */
			public AppInfo findByApkUrl(String url) {
				if (apps != null) {
					for (AppInfo appInfo : apps) {
						if (appInfo.getApkurl().equals(url)) {
							return appInfo;
						}
					}
				}
				return null;
			}

			@Override
			public int getCount() {
				return apps.size();
			}

			@Override
			public Object getItem(int position) {
				return apps.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows are reused, but a new holder is built on every bind.
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.soft_center_item_appinfo, null);
				}
				final AppViewHolder holder = new AppViewHolder(convertView);
				final AppInfo appInfo = (AppInfo) getItem(position);

				//防止图片显示错误，先设置Tag
				holder.iconView.setTag(appInfo.getIcon());
				// Because of these tags, the icon callback finds only a view still showing this
				// URL. A recycled row now showing another app is not found and is left alone.
				holder.progressBar.setTag(appInfo.getApkurl());

				// When loadBitmap returns a bitmap it is set at once; otherwise the callback sets
				// it later by finding the view through its URL tag.
				Bitmap b = imageLoader.loadBitmap(appInfo.getIcon(),new IAsyncImageCallback() {
					@Override
					public void onImageBitmapLoaded(String imageUrl,Bitmap bitmapDrawable, String tag) {
						// 按Tag找到对应的图标视图
						View iconView = appsListView.findViewWithTag(imageUrl);
						if(iconView instanceof ImageView)
							((ImageView) iconView).setImageBitmap(bitmapDrawable);
					}
					
					@Override
					public void onImageBitmapLoadFailed(String imageUrl, String tag) {
						
					}
				},100, 10 * 1000);
				if(b!=null){
					holder.iconView.setImageBitmap(b);
				}
				
				holder.nameView.setText(appInfo.getName());

				if (TextUtils.isEmpty(appInfo.getSubtitle()) )
					holder.versionView.setText("");
				else {
					holder.versionView.setText(Html
							.fromHtml(appInfo.getSubtitle()));
				}

				// Both views are reset on each bind, because a recycled row may still show the
				// last app's progress.
				holder.statusView.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.GONE);

				// 已安装
				boolean hasInstalled = InstalledApps.isInstalled(appInfo.getPkg());
				// RUN is chosen only when the app is installed and has no upgrade. In every other
				// case the download file info decides the action.
				if (hasInstalled
						&& !InstalledApps.isUpgradable(appInfo.getPkg(),
								appInfo.getVersioncode())) {
					// 已是最新版本
					holder.statusView.setImageResource(R.drawable.down_run);
					holder.action = AppAction.RUN;
				} else {
					DownloadFileInfo fileInfo = app.getDownloadFileInfo(appInfo.getApkurl());
					if (fileInfo == null) {
						if (hasInstalled)
							holder.statusView
									.setImageResource(R.drawable.down_update);
						else
							holder.statusView
									.setImageResource(R.drawable.down_start);
						holder.action = AppAction.DOWN;
					} else {
						// The +1 keeps the division safe when the total is 0. Loaded 50 of 100
						// gives 5000/101 = 49, and a full 100 of 100 gives 99. The 100L keeps the
						// product in long.
						int value = (int) (fileInfo.getLoadedSize() * 100L / (fileInfo
								.getTotalSize() + 1L));

						// 下载完成
						if (fileInfo.getStatus() == 3) {
							if (hasInstalled)
								holder.statusView
										.setImageResource(R.drawable.down_update);
							else
								holder.statusView
										.setImageResource(R.drawable.down_install);
							holder.action = AppAction.INSTALL;
						// 等待或下载中
						} else if (fileInfo.getStatus() == 1
								|| fileInfo.getStatus() == 2) {
							holder.progressBar.setVisibility(View.VISIBLE);
							holder.progressBar.setProgress(value);
							holder.statusView
									.setImageResource(R.drawable.down_pause);
							holder.action = AppAction.PAUSE;
						// 已停止
						} else if (fileInfo.getStatus() == 4) {
							holder.progressBar.setVisibility(View.VISIBLE);
							holder.progressBar.setProgress(value);
							holder.statusView
									.setImageResource(R.drawable.down_resume);
							holder.action = AppAction.RESUME;
						} else {
							if (hasInstalled)
								holder.statusView
										.setImageResource(R.drawable.down_update);
							else
								holder.statusView
										.setImageResource(R.drawable.down_start);
							holder.action = AppAction.DOWN;
						}
					}
				}
				// A new listener on each bind captures this row's appInfo and holder.
				holder.statusView.setOnClickListener(new AppClickListener(appInfo, holder));
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AppDetailActivity.start(activity, appInfo.getPkg());
					}
				});
				return convertView;
			}
			protected void releaseImageLoader(){
				imageLoader.release();
			}

		}

		class AppViewHolder {
			View itemView;//列表item布局组件
			ImageView iconView;//app图标
			TextView nameView;//app名称
			TextView versionView;//版本显示
			ImageView statusView;//app状态
			ProgressBar progressBar;//下载进度条
			
			// 该应用状态
			public AppAction action;

			/**
			 * A null view leaves every field null.
			 */
			public AppViewHolder(View view) {
				if (view != null) {
					itemView = view.findViewById(R.id.lyItem);// 应用项
					iconView = (ImageView) view.findViewById(R.id.ivIcon);// 应用图标
					nameView = (TextView) view.findViewById(R.id.tvName);// 应用名称
					versionView = (TextView) view.findViewById(R.id.tvVersion);// 应用版本
					statusView = (ImageView) view.findViewById(R.id.btnStatus);// 应用状态按钮
					progressBar = (ProgressBar) view.findViewById(R.id.pbProgress);// 应用状态进度条			
				}
			}
		}
/**
 * activity and appsListView are set before loadData, because loadSavedApps and the adapters use
 * them. The download listener is added here and removed in onDestroy.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_recommended_products);
	activity = this;
	app = AppDownloadManager.getInstance(this);
	appsListView = (ListView) findViewById(R.id.appsList);
	appsListView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(
			activity, R.anim.list_animation));
	loadingView = findViewById(R.id.lyLoading);
	noAppsView = findViewById(R.id.tvNoApps);
	setupTitle();
	loadData();
	app.addListener(downloadListener);

	if (AppConfig.DEBUG) {
		DownloadLogger.enable();
	}
}

@Override
public void onDestroy() {
	super.onDestroy();
	if(adapter!=null)
		adapter.releaseImageLoader();
	// Removes the listener so the manager stops calling refreshList on this destroyed activity.
	app.removeListener(downloadListener);
}


public void showLoading() {
	loadingView.setVisibility(View.VISIBLE);
	noAppsView.setVisibility(View.GONE);
}

/**
 * ListView.getCount reports the adapter's item count, so the empty text shows when there is no
 * adapter or it has no apps.
 */
public void updateEmptyView() {
	loadingView.setVisibility(View.GONE);
	if (appsListView.getCount() < 1) {
		noAppsView.setVisibility(View.VISIBLE);
	} else {
		noAppsView.setVisibility(View.GONE);
	}
}


private void setupTitle() {
	titleBar.setTitle(getString(R.string.recommendation));
	titleBar.addBackButton(this);
}

// 数据源

private void loadData() {
	logDebug("loadDatas");
	// 异步取新数据
	BackgroundExecutor.execute(new AppsLoadTask(this, appsCallback));
	// 本地取旧数据
	List<AppInfo> savedList = loadSavedApps();
	if (savedList.size() > 0) {
		adapter = new AppListAdapter(activity);
		adapter.setApps(savedList);
		appsListView.setAdapter(adapter);
		updateEmptyView();
	}
}

/**
 * Because of runOnUiThread, this can be called from any thread; the adapter is checked on the
 * calling thread.
 */
final void refreshList() {
	logDebug("refreshList");
	if (adapter != null)
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});

}

private void logDebug(String message) {
	if (debug)
		Log.d("", "SoftwareCenterActivity ===== " + message);

}

/**
 * 下载任务监听
 */
private DownloadListener downloadListener = new DownloadListener() {

	@Override
	public void onFail(String path) {
		refreshList();
	}

	@Override
	public void onSuccess(String url, String path) {
		refreshList();
	}

	@Override
	public void onLoading(String url, String path, int loaded, int total) {
		refreshList();
	}

	@Override
	public void onStopped(String url, String path) {
		refreshList();
	}

};


}
