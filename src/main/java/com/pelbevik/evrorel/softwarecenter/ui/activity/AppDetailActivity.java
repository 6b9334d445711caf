/*
 * Shows the detail screen for one app, whose package name arrives as an Intent extra, and lets the
 * user download, install, upgrade, pause, resume, cancel or open it. On every resume it either
 * shows a detail held in a static per-process cache or shows a loading message and runs
 * LoadAppDetailTask on a background executor, with the result going to an AppDetailLoadCallback.
 * showDetail fills the text, icon and screenshot views and ends with updateButtons. updateButtons
 * chooses which of three buttons and the progress bar to show from the install state, whether an
 * upgrade exists and the download record for the APK URL. A DetailDownloadListener is registered
 * on the download manager in onCreate and removed in onDestroy.
 */
package com.pelbevik.evrorel.softwarecenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbevik.download.model.DownloadInfo;
import com.pelbevik.evrorel.softwarecenter.manager.AppDownloadManager;
import com.pelbevik.evrorel.softwarecenter.manager.InstalledApps;
import com.pelbevik.evrorel.softwarecenter.model.AppDetail;
import com.pelbevik.evrorel.softwarecenter.utils.DownloadListener;
import com.pelbevik.evrorel.tools.R;
import app.util.AppContext;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.widget.ScreenshotView;
import mehdi.sakout.fancybuttons.FancyButton;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.evrorel.map.path.BackgroundExecutor;
import com.pelbevik.evrorel.tools.utils.image.ImageLoader;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AppDetailActivity extends TemplateActivity {
	
	/**
	 * Key that start writes and onCreate reads back to learn which package to show.
	 */
	public static final String EXTRA_APP_PACKAGE_NAME = "extra_app_package_name";

	ImageView icon;
	private TextView nameView;
	private TextView versionView;
	private TextView sizeView;
	private TextView timeView;
	private FancyButton leftButton;
	private FancyButton middleButton;
	private FancyButton rightButton;
	ProgressBar progressBar;
	private View scrollInfoView;
	private View versionAndSizeView;
	private TextView descriptionView;
	private TextView updateTitleView;
	private TextView updateView;
	private ViewGroup iconContainer;
	private View iconView;
	
	/**
	 * Static, so it is shared by every instance of this screen and outlives each one; keys are the
	 * values returned by AppDetail.getPkg().
	 */
	private static ConcurrentHashMap<String, AppDetail> cache = new ConcurrentHashMap<String, AppDetail>();

	/**
	 * Returns null when the package has not been cached, which makes loadDetail start a background
	 * load instead of showing the detail at once.
	 */
	public static synchronized AppDetail getCachedDetail(String packageName) {
		return cache.get(packageName);
	}
	
	/**
	 * A second detail for the same package replaces the first; a null detail throws
	 * NullPointerException at getPkg().
	 */
	public static synchronized void cacheDetail(AppDetail detail) {
		cache.put(detail.getPkg(), detail);
	}
	
	
	
	EvrorelApplication app;
	String packageName = "";
	/**
	 * Stays null until showDetail runs; updateButtons checks for null so it can be called before
	 * any detail is known.
	 */
	AppDetail detail;
	private ImageLoader imageLoader = new ImageLoader();

	public static void start(Context context, String packageName) {
		Intent intent = new Intent();
		intent.setClass(context, AppDetailActivity.class);
		intent.putExtra(EXTRA_APP_PACKAGE_NAME, packageName);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soft_detail);
		
		app = EvrorelApplication.getInstance();
		// Only the package name is read here; the loading itself is left to onResume, which runs
		// after onCreate.
		packageName = getIntent().getStringExtra(EXTRA_APP_PACKAGE_NAME);
		initViews();
		// Paired with removeListener in onDestroy so the manager stops calling back into this
		// screen once it is destroyed.
		AppDownloadManager.getInstance(this).addListener(downloadListener);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// shouldReload returns true, so loadDetail runs on every resume, including the first one
		// after onCreate.
		if(shouldReload()) {
			loadDetail();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppDownloadManager.getInstance(this).removeListener(downloadListener);
		// The same loader serves the icon and every ScreenshotView, so it is released only when
		// the whole screen goes away.
		imageLoader.release();
	}
	
	/**
	 * The install state can change while the screen is away (the app installed or removed), so
	 * the detail is shown again on every resume; a cached detail is shown without loading.
	 */
	private boolean shouldReload() {
		return true;
	}

	private void initViews() {
		icon = (ImageView)getViewById(R.id.ivIcon);
		nameView = (TextView)getViewById(R.id.tvName);
		versionView = (TextView)getViewById(R.id.tvVersion);
		sizeView = (TextView)getViewById(R.id.tvSize);
		timeView = (TextView)getViewById(R.id.tvTime);
		
		leftButton = (FancyButton)getViewById(R.id.btnLeft);
		middleButton = (FancyButton)getViewById(R.id.btnMid);
		rightButton = (FancyButton)getViewById(R.id.btnRight);
		
		progressBar = (ProgressBar)getViewById(R.id.pbProgress);
		
		scrollInfoView = findViewById(R.id.lyScrollInfo);
		versionAndSizeView = findViewById(R.id.lyVersionAndSize);
		descriptionView = (TextView)getViewById(R.id.tvDescription);
		updateTitleView = (TextView)getViewById(R.id.tvUpdateTitle);
		updateView = (TextView)getViewById(R.id.tvUpdate);
		
		iconView = getViewById(R.id.lyIconView);
		iconContainer = (ViewGroup)getViewById(R.id.lyIconContainer);
		
		titleBar.setTitle(getString(R.string.two_bulu));
		titleBar.addBackButton(this);
	}
	
	private void loadDetail() {
		final AppDetail cachedDetail = getCachedDetail(packageName);
		
		if(cachedDetail != null) {
			showDetail(cachedDetail);
		} else {
			// The loading message stays up until the callback handles the result; the UI thread is
			// not blocked.
			showLoading(getString(R.string.down_app_info));
			final AppDetailLoadCallback httpHandler = new AppDetailLoadCallback(this, true);
			BackgroundExecutor.execute(new LoadAppDetailTask(this, httpHandler));
		}
		
	}

	void showDetail(AppDetail detail) {
		this.detail = detail;
		
		// The icon is loaded asynchronously; IconLoadCallback receives the image once it arrives.
		imageLoader.loadImage(detail.getIcon(), new IconLoadCallback(this), 300, 90000);
		
		// An empty or null version name hides the version, size and time rows together; otherwise
		// each row is filled as label, " : ", value.
		if(TextUtils.isEmpty(this.detail.getVersionname())) {
			versionAndSizeView.setVisibility(View.GONE);
			timeView.setVisibility(View.GONE);
		} else {
			versionAndSizeView.setVisibility(View.VISIBLE);
			timeView.setVisibility(View.VISIBLE);
			
			versionView.setText(getString(R.string.version) + " : " + detail.getVersionname());
			sizeView.setText(getString(R.string.size) + " : " + FileUtil.getSizeStr(detail.getSize()));
			timeView.setText(getString(R.string.time) + " : " + detail.getPublishTime());
		}
		
		nameView.setText(detail.getName());
		scrollInfoView.setVisibility(View.VISIBLE);
		
		// The subtitle is parsed as HTML, so markup in it is rendered instead of shown as text.
		descriptionView.setText(Html.fromHtml(detail.getSubtitle()));
		
		// Update notes appear only when the version code is above 1 and a description exists; for
		// example, version code 1 hides the notes even when text is present.
		if(detail.getVersioncode() > 1 && !TextUtils.isEmpty(detail.getVersionDiscription())) {
			updateTitleView.setVisibility(View.VISIBLE);
			updateView.setVisibility(View.VISIBLE);
			updateView.setText(Html.fromHtml(detail.getVersionDiscription()));
		}
		
		// Cleared first because showDetail runs on every resume; without this, each resume would
		// append another set of screenshots.
		iconContainer.removeAllViews();
		List<String> iconCuts = detail.getScreenCuts();
		if(iconCuts != null && iconCuts.size() > 0) {
			iconView.setVisibility(View.VISIBLE);
			for(String path: iconCuts) {
				// Full http or https URLs are used as they are; any other path is treated as
				// relative to a fixed base URL.
				if(URLUtil.isNetworkUrl(path)) {
					iconContainer.addView(new ScreenshotView(this, path, imageLoader));
				} else {
					iconContainer.addView(new ScreenshotView(this, "http://app-upgrade.example/" + path, imageLoader));
				}
			}
		}
		
		// Runs last because the button choice reads this.detail, which was set at the top of this
		// method.
		updateButtons();
		
	}
	
	/**
	 * Every call first hides all three buttons (INVISIBLE keeps their space in the layout) and
	 * removes the progress bar (GONE), then shows exactly one layout. This lets it be called again
	 * after any download event without leftover state.
	 */
	final void updateButtons() {
		leftButton.setVisibility(View.INVISIBLE);
		middleButton.setVisibility(View.INVISIBLE);
		rightButton.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.GONE);
		
		if(detail != null) {
			// Installed and up to date gives a single Enter button. Any other case consults the
			// download record.
			boolean isInstalled = InstalledApps.isInstalled(detail.getPkg());
			
			// 已安装且无需升级，只显示进入按钮
			if(isInstalled && !InstalledApps.isUpgradable(detail.getPkg(), detail.getVersioncode())) {
				
				middleButton.setVisibility(View.VISIBLE);
				middleButton.setText(getString(R.string.enter));
				middleButton.setOnClickListener(new OpenLatestAppListener(this));
				
			} else {
				// The download record is looked up by the APK URL, not by the package name.
				DownloadInfo downloadInfo = AppDownloadManager.getInstance(this).getDownloadInfo(detail.getApkurl());
				// With no download record, an installed app shows Upgrade plus Enter and a missing
				// app shows a single Free download button.
				if(downloadInfo == null) {
					
					if(isInstalled) {

					// --------------------------------- 已安装，未下载
						leftButton.setVisibility(View.VISIBLE);
						leftButton.setText(getString(R.string.upgrade));
						leftButton.setOnClickListener(new StartUpgradeListener(this));
						
						rightButton.setVisibility(View.VISIBLE);
						rightButton.setText(getString(R.string.enter));
						rightButton.setOnClickListener(new OpenBeforeUpgradeListener(this));
						
					} else {
						// --------------------------------- 未安装，未下载
						middleButton.setVisibility(View.VISIBLE);
						middleButton.setText(getString(R.string.free_down));
						middleButton.setOnClickListener(new StartDownloadListener(this));
					}
				} else {
					// Percent done, with 1 added to the total so a total of 0 cannot divide by
					// zero. For example, 50 of 100 bytes gives 5000 / 101 = 49, and a total of 0
					// gives 0.
					int progress = (int)(downloadInfo.getDownloadedSize() * 100L / (downloadInfo.getTotalSize() + 1L));
					
					// Status 3 is the finished branch. An installed app gets Upgrade, which
					// installs this file, plus Enter; a missing app gets a single Install button.
					if(downloadInfo.getStatus() == 3) {
					// --------------------------------- 下载完成
						if(isInstalled) {

						// --------------------------------- 已安装
							leftButton.setVisibility(View.VISIBLE);
							leftButton.setText(getString(R.string.upgrade));
							leftButton.setOnClickListener(new InstallUpgradeListener(this, downloadInfo));
							
							rightButton.setVisibility(View.VISIBLE);
							rightButton.setText(getString(R.string.enter));
							rightButton.setOnClickListener(new OpenDownloadedAppListener(this));
							
						} else {
							// --------------------------------- 未安装
							middleButton.setVisibility(View.VISIBLE);
							middleButton.setText(getString(R.string.installation));
							middleButton.setOnClickListener(new InstallDownloadedListener(this, downloadInfo));
						}
					} else if(downloadInfo.getStatus() == 1 || downloadInfo.getStatus() == 2) {
					// --------------------------------- 下载中
						progressBar.setVisibility(View.VISIBLE);
						// Statuses 1 and 2 show the progress bar with Pause and Cancel.
						progressBar.setProgress(progress);
						
						leftButton.setVisibility(View.VISIBLE);
						leftButton.setText(getString(R.string.pause));
						leftButton.setOnClickListener(new PauseDownloadListener(this));
						
						rightButton.setVisibility(View.VISIBLE);
						rightButton.setText(getString(R.string.cancel));
						rightButton.setOnClickListener(new CancelDownloadListener(this));
						
					} else if(downloadInfo.getStatus() == 4) {
					// --------------------------------- 暂停
						progressBar.setVisibility(View.VISIBLE);
						// Same layout as the running case, but the left button resumes and the
						// right uses the paused-cancel listener.
						progressBar.setProgress(progress);
						
						leftButton.setVisibility(View.VISIBLE);
						leftButton.setText(getString(R.string.continue1));
						leftButton.setOnClickListener(new ResumeDownloadListener(this));
						
						rightButton.setVisibility(View.VISIBLE);
						rightButton.setText(getString(R.string.cancel));
						rightButton.setOnClickListener(new CancelPausedDownloadListener(this));
						
					} else {
					// --------------------------------- 其它
						if(isInstalled) {

						// --------------------------------- 已安装
							leftButton.setVisibility(View.VISIBLE);
							// Any other status offers a retry: Upgrade plus Enter when installed,
							// or Free download when not.
							leftButton.setText(getString(R.string.upgrade));
							leftButton.setOnClickListener(new RetryUpgradeListener(this));
							
							rightButton.setVisibility(View.VISIBLE);
							rightButton.setText(getString(R.string.enter));
							rightButton.setOnClickListener(new OpenOnRetryListener(this));
							
						} else {
							// --------------------------------- 未安装
							middleButton.setVisibility(View.VISIBLE);
							middleButton.setText(getString(R.string.free_down));
							middleButton.setOnClickListener(new RetryDownloadListener(this));
						}
					}
					
					
				}
			}
		}
	}
	
	
	
	/**
	 * Initialized when the instance is constructed, so it already exists when onCreate registers
	 * it.
	 */
	private DownloadListener downloadListener = new DetailDownloadListener(this);
	
}
