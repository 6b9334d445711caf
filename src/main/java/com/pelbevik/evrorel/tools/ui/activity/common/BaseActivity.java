package com.pelbevik.evrorel.tools.ui.activity.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbevik.evrorel.domain.events.EventFirstLocate;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetManager;
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView;
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.SheetState;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有界面的基类：首次启动/首次显示回调、状态栏、Intent参数读取、加载框、提示。
 * It is registered on the event bus from its first start until onDestroy, so a subclass's
 * handlers run only after its onCreate has built the views they use.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set once any screen has been created; stays true for the life of the process.
     */
    public static boolean isActivityLaunched = false;

    /**
     * This screen, for inner classes and helpers that need an Activity (activity and context
     * are the same object, under the names some screens use).
     */
    public Activity mActivity;
    protected Activity activity;
    protected Context context;

    private boolean started = false;
    private int resumeCount = 0;
    /**
     * Where this screen is in its lifecycle: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed.
     */
    private int activityStatus = 0;
    private Dialog loadingDialog;
    private boolean loadingCancelable = true;

    /**
     * The BaseActivity behind a context, unwrapping ContextWrappers; null when there is none.
     */
    public static BaseActivity fromContext(Context context) {
        while (context != null) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                break;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        return null;
    }

    /**
     * Starts the screen; a context that is not an Activity starts it in a new task.
     */
    public static void launchActivity(Context context, Class<?> cls) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as launchActivity, under the name the screens' start helpers use.
     */
    public static void launch(Context context, Class<?> cls) {
        launchActivity(context, cls);
    }

    /**
     * True when the context is an activity that is finishing or destroyed, or is null.
     * A context with no activity behind it (the application) is never finished.
     */
    public static boolean isFinished(Context context) {
        if (context == null) {
            return true;
        }
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /**
     * True once this screen is finishing or destroyed.
     */
    public boolean isFinished() {
        return isFinished(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        activity = this;
        context = this;
        isActivityLaunched = true;
        activityStatus = 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setStatusBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setStatusBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityStatus = 2;
        if (!started) {
            started = true;
            EventUtil.register(this);
            onFirstStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityStatus = 3;
        resumeCount++;
        if (isFirstResume()) {
            onFirstResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityStatus = 4;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityStatus = 5;
    }

    @Override
    protected void onDestroy() {
        activityStatus = 6;
        dismissLoading();
        EventUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * 首次onStart时调用一次
     */
    protected void onFirstStart() {
    }

    /**
     * 子类在自己的onResume处理完之后调用；默认无操作
     */
    protected void afterResume() {
    }

    /**
     * 首次onResume时调用一次，在子类onResume的super之内
     */
    protected void onFirstResume() {
    }

    /**
     * 设置状态栏，setContentView之后调用；默认不改动主题的状态栏
     */
    protected void setStatusBar() {
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    /**
     * True only during the first onResume.
     */
    public boolean isFirstResume() {
        return resumeCount == 1;
    }

    /**
     * True once the screen has resumed at least once.
     */
    public boolean isHaveResumed() {
        return resumeCount > 0;
    }

    /**
     * 根据控件ID得到控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public BaseActivity getActivity() {
        return this;
    }

    /**
     * Copies the query parameters of the intent's data URI into string extras of the same names,
     * so a link such as ...?EXTRE_WEB_URL_STRING=... reads like a launch with those extras.
     */
    protected void initEvrorelQuery() {
        Uri data = getIntent().getData();
        // Opaque URIs (mailto:...) have no query part to read.
        if (data == null || data.isOpaque()) {
            return;
        }
        for (String name : data.getQueryParameterNames()) {
            getIntent().putExtra(name, data.getQueryParameter(name));
        }
    }

    public String getIntentString(String key, String defValue) {
        String value = getIntent().getStringExtra(key);
        return value == null ? defValue : value;
    }

    public int getIntentInteger(String key, int defValue) {
        return getIntent().getIntExtra(key, defValue);
    }

    public long getIntentLong(String key, long defValue) {
        return getIntent().getLongExtra(key, defValue);
    }

    public boolean getIntentBoolean(String key, boolean defValue) {
        return getIntent().getBooleanExtra(key, defValue);
    }

    public double getIntentDouble(String key, double defValue) {
        return getIntent().getDoubleExtra(key, defValue);
    }

    public float getIntentFloat(String key, float defValue) {
        return getIntent().getFloatExtra(key, defValue);
    }

    public byte getIntentByte(String key, byte defValue) {
        return getIntent().getByteExtra(key, defValue);
    }

    public String formatStr(int resId, Object... args) {
        return getString(resId, args);
    }

    public String formatStr(String format, Object... args) {
        return String.format(format, args);
    }

    /**
     * Data is loaded only while the screen is alive.
     */
    protected boolean canLoadData() {
        return !isFinished(this);
    }

    public void showLoading() {
        showLoading("");
    }

    /**
     * 显示加载框；已显示时只更新文字。A finishing screen shows nothing.
     */
    public void showLoading(final String text) {
        if (isFinished(this)) {
            return;
        }
        // callers may report from a worker thread (the track import's progress listener)
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading(text);
                }
            });
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.CustomDialog);
            loadingDialog.setContentView(R.layout.default_loading);
        }
        loadingDialog.setCancelable(loadingCancelable);
        TextView textView = loadingDialog.findViewById(R.id.loading_text);
        if (textView != null) {
            textView.setText(text);
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.setOnCancelListener(null);
            loadingDialog.show();
        }
    }

    /**
     * As showLoading(text); cancelListener hears the user cancelling the dialog.
     */
    public void showLoading(final String text, final DialogInterface.OnCancelListener cancelListener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading(text, cancelListener);
                }
            });
            return;
        }
        showLoading(text);
        if (loadingDialog != null) {
            loadingDialog.setOnCancelListener(cancelListener);
        }
    }

    /**
     * Shows the loading dialog again even when the user has cancelled it, with the new text.
     */
    public void forceShowLoading(String text) {
        dismissLoading();
        showLoading(text);
    }

    /**
     * 更新加载进度；text already carries the progress.
     */
    public void updateLoading(String text, int progress) {
        showLoading(text);
    }

    public void setProgressLoadingCancelable(boolean cancelable) {
        loadingCancelable = cancelable;
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the dialog unless the screen is finishing (a dialog on a dead window throws).
     */
    public void safeShowDialog(Dialog dialog) {
        if (dialog != null && !isFinished(this)) {
            dialog.show();
        }
    }

    public void showContentView() {
        setContentVisibility(View.VISIBLE);
    }

    public void hideContentView() {
        setContentVisibility(View.INVISIBLE);
    }

    private void setContentVisibility(int visibility) {
        ViewGroup root = findViewById(android.R.id.content);
        if (root != null && root.getChildCount() > 0) {
            root.getChildAt(0).setVisibility(visibility);
        }
    }

    public void showToast(String text, boolean ifLong) {
        showToast(text, ifLong, Gravity.NO_GRAVITY);
    }

    public void showToastInfo(String text, boolean ifLong) {
        showToast(text, ifLong, Gravity.NO_GRAVITY);
    }

    public void showToastInfo(int resId, boolean ifLong) {
        showToast(getString(resId), ifLong, Gravity.NO_GRAVITY);
    }

    public void showCenterToastInfo(String text, boolean ifLong) {
        showToast(text, ifLong, Gravity.CENTER);
    }

    public void showTopToastInfo(String text, boolean ifLong) {
        showToast(text, ifLong, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    private void showToast(String text, boolean ifLong, int gravity) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast toast = Toast.makeText(getApplicationContext(), text, ifLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != Gravity.NO_GRAVITY) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    /**
     * Gives every screen at least one subscriber method; EventBus rejects registering a class
     * that has none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventFirstLocate eventFirstLocate) {
    }

    private BottomSheetManager bottomSheetManager;

    /**
     * 底部面板管理器，首次使用时建在内容视图上
     */
    public BottomSheetManager getBottomSheetManager() {
        if (bottomSheetManager == null) {
            bottomSheetManager = new BottomSheetManager((ViewGroup) findViewById(android.R.id.content));
        }
        return bottomSheetManager;
    }

    public BottomSheetView getCurrentBottomSheet() {
        return bottomSheetManager == null ? null : bottomSheetManager.getCurrentSheet();
    }

    public boolean isBottomSheetDismissing() {
        return bottomSheetManager != null && bottomSheetManager.isDismissing();
    }

    public boolean showBottomSheet(BottomSheetView sheet) {
        return showBottomSheet(sheet, null);
    }

    public boolean showBottomSheet(BottomSheetView sheet, Bundle data) {
        return getBottomSheetManager().show(sheet, data);
    }

    public void dismissCurrentBottomSheet() {
        dismissCurrentBottomSheet(null, null);
    }

    public void dismissCurrentBottomSheet(Bundle result) {
        dismissCurrentBottomSheet(result, null);
    }

    public void dismissCurrentBottomSheet(Bundle result, Runnable callback) {
        if (bottomSheetManager != null) {
            bottomSheetManager.dismissCurrent(result, callback);
        }
    }

    public boolean dismissBottomSheet(BottomSheetView sheet) {
        return bottomSheetManager != null && bottomSheetManager.dismiss(sheet);
    }

    public void dismissAllBottomSheets() {
        if (bottomSheetManager != null) {
            bottomSheetManager.dismissAll();
        }
    }

    /**
     * 顶层底部面板状态变化
     */
    public void onTopBottomSheetStatusChanged(SheetState state, BottomSheetView sheet) {
    }

    @Override
    public void onBackPressed() {
        if (bottomSheetManager != null && bottomSheetManager.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
