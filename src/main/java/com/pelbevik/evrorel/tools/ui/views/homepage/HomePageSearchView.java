/*
 * Builds the home page's search bar and routes its four buttons through one click handler. The
 * handler first logs the click, then opens search, the publish dialog, the QR scanner or the
 * recent history dialog. Publishing and recent history proceed only after a login check, and
 * scanning only after the camera permission is granted. A SkinCompatBackgroundHelper records the
 * background so applySkin can redraw it when the skin changes. setFlipping lets the host start or
 * stop the hot-word flipper.
 */
package com.pelbevik.evrorel.tools.ui.views.homepage;

import app.util.AppContext;
import app.analytics.keys.UmengReporter;
import app.bitmap.PublishHelper;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.qrcode.activity.CaptureActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSearchActivity;
import com.pelbevik.evrorel.tools.ui.dialog.RecentlyViewHistoryDialog;
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatImageView;

public class HomePageSearchView extends LinearLayout implements View.OnClickListener, SkinCompatSupportable {
	/**
	 * Static, so at most one recent-history dialog exists across all instances. It is cleared on
	 * dismiss, or when the view leaves its window, so another can open.
	 */
	private static Dialog recentlyViewDialog;
	private Context context;
	private SkinCompatBackgroundHelper skinHelper;
	private ImageView releaseButton;

	public HomePageSearchView(Context context) {
		this(context, null);
	}

	/**
	 * Starts or stops the rotating hot-search words; the page stops them while it is paused.
	 */
	public void setFlipping(boolean flipping) {
		ViewFlipper flipper = (ViewFlipper) findViewById(R.id.vfSearchHot);
		if (flipping) {
			flipper.startFlipping();
		} else {
			flipper.stopFlipping();
		}
	}

	@Override
	public void onClick(View v) {// 点击事件
		// Every click is logged before the id switch, including clicks that a login check later
		// blocks.
		BehaviorLogManager.getInstance().trackViewClick(AppContext.fromContext(getContext()), v);
        switch (v.getId()) {
			case R.id.btnSearch:
				UmengReporter.onEventNumAdd("TabHomeSearch");
				LocationSearchActivity.Companion.start(context, 1);
				break;
			case R.id.ivRelease:// 发布
				UmengReporter.onEventNumAdd("TabHomeHeadViewRelease");
				// The dialog opens only when checkLogin returns true; it receives MainActivity's
				// four request codes.
				if (AuthManager.getInstance().checkLogin(context)){
					PublishHelper.showPublishDialog(BaseActivity.fromContext(context), MainActivity.REQUEST_PLUGIN_RESULT_ONE, MainActivity.REQUEST_PLUGIN_RESULT_TWO, MainActivity.REQUEST_PLUGIN_RESULT_THREE, MainActivity.REQUEST_PLUGIN_RESULT_FOUR);
				}
				break;
			case R.id.btnScanQr:
				UmengReporter.onEventNumAdd("TabHomeQRcode");
				// The callback is a Kotlin function type, so the Java lambda returns null in place
				// of Unit; the scanner starts only when granted is true.
				BeansExtensionsKt.requestPermissionThenView(this,Manifest.permission.CAMERA,"相机",false,granted -> {
					if (granted){
						CaptureActivity.start(getContext());
					}
					return null;
				});
				break;

			case R.id.ivRecentlyRecord://最近游玩记录
				/*此按钮要求登录后使用*/
			    if (AuthManager.getInstance().checkLogin(context)) {
					UmengReporter.onEventNumAdd("TabHomeHeadViewRecentlyViewHistory");
					// A second tap while a dialog exists does nothing, since the static field is
					// still set.
					if (recentlyViewDialog == null) {
						recentlyViewDialog = new RecentlyViewHistoryDialog(context);
						recentlyViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								// Frees the static slot so the next tap can create a new dialog.
								recentlyViewDialog = null;
							}
						});
						recentlyViewDialog.show();
					}
				}
				break;
		}
	}

	@Override
	public void setBackgroundResource(@DrawableRes int resid) {
		super.setBackgroundResource(resid);
		// skinHelper is assigned near the end of the constructor, so calls made before that only
		// set the plain background.
		if (skinHelper != null) {
			skinHelper.onSetBackgroundResource(resid);
		}
	}

	public HomePageSearchView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_home_page_search, this);
		setOrientation(HORIZONTAL);
		int padding = getResources().getDimensionPixelSize(R.dimen.dp_7);
		setPadding(padding, padding, padding, padding);
		setTag(R.id.statistics_section, "Search");

		SkinCompatImageView recentlyRecordView = findViewById(R.id.ivRecentlyRecord);
		recentlyRecordView.setOnClickListener(this);
		// The icon is tinted white once, here at construction.
		TintDrawableUtil.tintImageView(recentlyRecordView, R.color.white);

		findViewById(R.id.btnSearch).setOnClickListener(this);
		findViewById(R.id.btnScanQr).setOnClickListener(this);
		releaseButton = findViewById(R.id.ivRelease);
		releaseButton.setOnClickListener(this);
		skinHelper = new SkinCompatBackgroundHelper(this);
		// Reads background attributes from attrs; the one-argument constructor passes null here.
		skinHelper.loadFromAttributes(attrs, 0);
		// Clickable, so touches on empty parts of the bar are consumed by it rather than reaching
		// views behind.
		setClickable(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (recentlyViewDialog != null) {
			if (recentlyViewDialog.isShowing()) {
				// Dismissing also triggers the dismiss listener, which clears the same field.
				recentlyViewDialog.dismiss();
			}
			recentlyViewDialog = null;
		}
	}

	@Override
	public void applySkin() {
		if (skinHelper != null) {
			// Reapplies the recorded background resource from the current skin.
			skinHelper.applySkin();
		}
	}
}
