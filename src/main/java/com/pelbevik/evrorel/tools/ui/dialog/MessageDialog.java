/*
 * Builds text message dialogs on top of ButtonDialog and offers static factories for the app's
 * common prompts. Both constructors add the text layout to contentContainer, then set the title,
 * the message and the ButtonListener. Each factory adjusts buttons or a checkbox and shows the
 * dialog only while an Activity is available and not finishing. It returns the dialog either way,
 * except that the load-result factories return nothing. Several ok() callbacks navigate to login,
 * the map screen, the report screen or system settings, and the load-result dialogs first query
 * caches or databases in the background. A static flag, shared by every activity, blocks a second
 * GPS settings dialog while one is attached.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.util.StringFormatUtil;
import app.toast.ToastManager;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.MapAutoCenterInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.TrackPointCache;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.extensions.FuntionsKt;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs;
import com.pelbevik.evrorel.tools.login.activity.LoginActivity640;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.report.ReportInfoActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import com.pelbevik.evrorel.tools.model.GeoSpan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 消息提示对话框
 */
public class MessageDialog extends ButtonDialog {

    // GPS设置对话框是否正在显示，避免重复弹出
    private static boolean isAttached = false;
    /**
     * Assigned by setMessage, which both constructors call, so it is non-null once construction
     * finishes.
     */
    private TextView messageView;


    public MessageDialog(Context context, int title, int message, ButtonListener listener) {
        super(context);
        // setMessage searches contentContainer for the text view, so this layout must be added
        // before the message is set.
        addLayout(R.layout.dialog_show_text);
        setTitle(title);
        // The int title goes to the base class's setTitle(int) overload, while the message id is
        // resolved to text through StringFormatUtil.
        setMessage(StringFormatUtil.getString(message));
        setListener(listener);
    }

    public MessageDialog(Context context, CharSequence title, CharSequence message, ButtonListener listener) {
        super(context);
        addLayout(R.layout.dialog_show_text);
        setTitle(title);
        setMessage(message);
        setListener(listener);
    }

    public void setMessage(CharSequence message) {
        // The view is looked up again on every call, so calling setMessage again replaces the text
        // in the same view.
        messageView = (TextView) contentContainer.findViewById(R.id.tvContent);
        messageView.setText(message);
        // 富文本消息中的链接需要可点击
        if (message instanceof SpannableString) {
            // Only SpannableString instances pass this check; a SpannableStringBuilder or
            // SpannedString message is shown without clickable links.
            TextViewUtil.setMovementMethod(messageView, LinkMovementMethod.getInstance());
        }
    }

    /**
     * Resolves the color resource through the dialog context's resources and applies the resulting
     * color value to one of the base dialog's buttons.
     */
    public void setPositiveTextColor(@ColorRes int resId) {
        cancelButton.setTextColor(getContext().getResources().getColor(resId));
    }

    public void setNegativeTextColor(@ColorRes int resId) {
        okButton.setTextColor(getContext().getResources().getColor(resId));
    }

    /**
     * Colors the single button that ButtonDialog provides alongside the two-button pair.
     */
    public void setNeutralTextColor(@ColorRes int resId) {
        singleButton.setTextColor(getContext().getResources().getColor(resId));
    }

    public TextView getMessageView() {
        // Lets callers style or re-read the message view after a factory has built the dialog.
        return messageView;
    }

    /**
     * 显示提示对话框
     *
     * @param listener 回调函数
     */
    public static MessageDialog showTextDialog(Context context, CharSequence title, CharSequence message, ButtonListener listener) {
        MessageDialog dialog = new MessageDialog(context, title, message, listener);
        // The dialog is always created, but show() runs only if an Activity can be obtained from
        // the context and is not finishing; otherwise the caller gets back an unshown dialog.
        Activity activity = FuntionsKt.getActivity(context);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 显示提示对话框
     *
     * @param listener 回调函数
     */
    public static MessageDialog showTextResDialog(Context context, int title, int message, ButtonListener listener) {
        // Resource ids are resolved with context.getString and passed to the CharSequence
        // constructor, so the context must carry the app's resources.
        MessageDialog dialog = new MessageDialog(context,
                context.getString(title),
                context.getString(message), listener);
        Activity activity = FuntionsKt.getActivity(context);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static MessageDialog showTextDialogWithoutNeutral(Context context, CharSequence title, CharSequence message, ButtonListener listener) {
        MessageDialog dialog = new MessageDialog(context, title, message, listener);
        // The cast picks the CharSequence overload of setSingleButton, passing null as the
        // single-button text.
        dialog.setSingleButton((CharSequence) null);
        Activity activity = FuntionsKt.getActivity(context);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static MessageDialog showTextResDialogWithoutNeutral(Context context, int title, int message, ButtonListener listener) {
        MessageDialog dialog = new MessageDialog(context,
                context.getString(title),
                context.getString(message), listener);
        dialog.setSingleButton((CharSequence) null);
        Activity activity = FuntionsKt.getActivity(context);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 显示带checkbox的提示对话框
     *
     * @param cbtextResId      checkbox文本
     * @param checkedListener  选中状态改变监听器
     * @param positiveResId    确定按钮显示文本
     * @param negativeResId    取消按钮显示文本
     * @param listener         回调函数
     */
    public static MessageDialog showCheckBoxResDialog(Context context, int title, int message, int cbtextResId, int positiveResId, int negativeResId, ButtonListener listener, CompoundButton.OnCheckedChangeListener checkedListener) {
        MessageDialog dialog = new MessageDialog(context,
                context.getString(title),
                context.getString(message), listener);
        // Replaces the default button texts with the given positive and negative labels before the
        // checkbox is added.
        dialog.setButtons(context.getString(positiveResId),
                context.getString(negativeResId));
        // The dialog keeps no checkbox state of its own; callers learn the state only through
        // checkedListener.
        dialog.setCheckBox(cbtextResId, checkedListener);
        Activity activity = FuntionsKt.getActivity(context);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static MessageDialog showLoginDialog(final Activity activity) {
        // Confirming opens LoginActivity640 with the activity as the launch context, and
        // cancelling does nothing beyond the base dialog's handling.
        return showTwoButtonResDialog(activity, R.string.login_prompt, R.string.tips_msg_enter_beidou_function, R.string.login2, R.string.cancel, new ButtonListener() {
            @Override
            public void ok() {
                LoginActivity640.launch(activity, false, true);
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * 显示带checkbox的提示对话框
     *
     * @param cbtextResId      checkbox文本
     * @param checkedListener  选中状态改变监听器
     * @param positiveResId    确定按钮显示文本
     * @param negativeResId    取消按钮显示文本
     * @param listener         回调函数
     */
    public static MessageDialog showCheckBoxDialog(Context context, CharSequence title, CharSequence message, CharSequence cbtextResId, CharSequence positiveResId, CharSequence negativeResId, ButtonListener listener, CompoundButton.OnCheckedChangeListener checkedListener) {
        MessageDialog dialog = new MessageDialog(context,
                title,
                message, listener);
        dialog.setButtons(positiveResId,
                negativeResId);
        // Here the checkbox text is a CharSequence despite the parameter name, so it goes to the
        // CharSequence overload of setCheckBox.
        dialog.setCheckBox(cbtextResId, checkedListener);
        Activity activity = FuntionsKt.getActivity(context);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 显示一个带俩个按钮的提示对话框
     *
     * @param positiveResId 第一个按钮显示文本
     * @param negativeResId 第二个按钮显示文本
     * @param listener      回调函数
     */
    public static MessageDialog showTwoButtonDialog(Context context, CharSequence title, CharSequence message, CharSequence positiveResId, CharSequence negativeResId, ButtonListener listener) {
        MessageDialog dialog = new MessageDialog(context,
                title,
                message, listener);
        // Unlike the single-button factories, this sets both button labels and leaves the single
        // button as the base dialog configured it.
        dialog.setButtons(positiveResId, negativeResId);
        Activity activity = FuntionsKt.getActivity(context);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 显示一个带俩个按钮的提示对话框
     *
     * @param positiveResId 第一个按钮显示文本
     * @param negativeResId 第二个按钮显示文本
     * @param listener      回调函数
     */
    public static MessageDialog showTwoButtonResDialog(Context context, int title, int message, int positiveResId, int negativeResId, ButtonListener listener) {
        MessageDialog dialog = new MessageDialog(context,
                context.getString(title),
                context.getString(message), listener);
        dialog.setButtons(context.getString(positiveResId),
                context.getString(negativeResId));
        Activity activity = FuntionsKt.getActivity(context);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 显示提示对话框
     *
     * @param title         提示标题
     * @param message       提示消息
     * @param oneResId      按钮显示文本
     * @param messageListener 回调函数
     */
    public static MessageDialog showSingleButtonDialog(Context context, CharSequence title, CharSequence message, CharSequence oneResId, ButtonListener messageListener) {
        MessageDialog dialog = new MessageDialog(context,
                title,
                message, messageListener);
        dialog.setSingleButton(oneResId);
        Activity activity = FuntionsKt.getActivity(context);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 显示提示对话框
     *
     * @param title         提示标题
     * @param message       提示消息
     * @param oneResId      按钮显示文本
     * @param messageListener 回调函数
     */
    public static MessageDialog showSingleButtonResDialog(Context context, int title, int message, int oneResId, ButtonListener messageListener) {
        // This goes through the int constructor, so the message is resolved by StringFormatUtil
        // and the title by setTitle(int), while only the button text uses context.getString.
        MessageDialog dialog = new MessageDialog(context, title,
                message, messageListener);
        dialog.setSingleButton((CharSequence) context.getString(oneResId));
        Activity activity = FuntionsKt.getActivity(context);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 显示登录提示对话框
     */
    public static MessageDialog showLoginPromptDialog(final Context context) {
        // Same login flow as showLoginDialog, but it accepts any Context and uses its own prompt
        // text and button labels.
        MessageDialog dialog = new MessageDialog(context, context.getString(R.string.prompt), context.getString(R.string.login_text_1), new ButtonListener() {
            @Override
            public void ok() {
                LoginActivity640.launch(context, false, true);
            }

            @Override
            public void cancel() {
            }
        });
        dialog.setButtons(context.getString(R.string.login_text_2), context.getString(R.string.login_text_3));
        Activity activity = FuntionsKt.getActivity(context);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 显示加载成功后的提示对话框
     */
    public static void showJoinTeamDialog(final Context context) {
        // The returned dialog is discarded, so callers cannot dismiss it; confirming opens the
        // main tab screen through start3.
        showTextDialog(context, "加载队伍", "已成功加载该队伍到地图上。立即跳转到主界面去查看队员位置？", new ButtonListener() {
            @Override
            public void ok() {
                TabTrackActivity.start3(context);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 显示加载成功的提示对话框
     */
    public static void showLoadInterestPointsDialog(final Activity activity, @NonNull Collection<Long> datas) {
        // An empty collection shows no dialog at all.
        if (datas.isEmpty()) {
            return;
        }
        showTextDialog(activity, "加载兴趣点", "成功加载" + datas.size() + "个兴趣点到地图上。立即跳转到地图主界面去查看所加载的兴趣点？", new ButtonListener() {
            @Override
            public void ok() {
                // The collection is captured by reference, so the query runs with whatever ids it
                // holds when the user confirms, not when the dialog was shown.
                final Collection<Long> ids = datas;
                // The Callable loads the selected interest points, and the Continuation reads them
                // back through task.getResult() to decide how to open the map.
                BoltsUtil.excuteInBackground(new Callable<List<InterestPoint>>() {
                    @Override
                    public List<InterestPoint> call() throws Exception {
                        return InterestPointDB.getInstace().getSelectedList(ids);
                    }
                }, new Continuation<List<InterestPoint>, Object>() {
                    @Override
                    public Object then(Task<List<InterestPoint>> task) throws Exception {
                        // This local list shadows the datas parameter and holds the query results,
                        // not the requested ids.
                        List<InterestPoint> datas = task.getResult();
                        MapAutoCenterInfo mapCenterInfo = null;
                        // A null or empty result leaves mapCenterInfo null, so the map opens
                        // without centering; for example, three loaded points become a
                        // three-element LatLng list for MapAutoCenterInfo.
                        if (datas != null && !datas.isEmpty()) {
                            List<LatLng> points = new ArrayList<LatLng>(datas.size());
                            for (InterestPoint po : datas) {
                                points.add(po.getLatLng());
                            }
                            // The preference is only switched on when at least one point was
                            // found, so an empty result leaves the overlay setting as it was.
                            if (!MapOverlayPrefs.isInterestPointLoadEnabled()) { // 自动打开兴趣点开关
                                MapOverlayPrefs.setInterestPointLoad(true);
                            }
                            mapCenterInfo = new MapAutoCenterInfo(points);
                        }

                        if (mapCenterInfo != null) { // 跳转地图中心
                            TabTrackActivity.startWithCenterInfo(activity, mapCenterInfo);
                        } else {
                            TabTrackActivity.start3(activity);
                        }
                        return null;
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
    }


    /**
     * 显示轨迹加载完成的提示框
     *
     * @param trackIds 加载的轨迹ID
     */
    public static void showLoadTracksDialog(final BaseActivity activity, @NonNull final HashSet<Integer> trackIds) {
        if (trackIds.isEmpty()) {
            return;
        }
        showTextDialog(activity, "加载轨迹", "成功加载" + (trackIds.size()) + "个轨迹到地图上。立即跳转到地图主界面去查看所加载的轨迹？", new ButtonListener() {
            @Override
            public void ok() {
                // The loading indicator stays up across the background work and is closed first
                // thing in the continuation, before either branch runs.
                activity.showLoading("");
                BoltsUtil.excuteInBackground(new Callable<GeoSpan>() {
                    @Override
                    public GeoSpan call() throws Exception {
                        // The span is created lazily, so it stays null when no track yields a
                        // single point, and the continuation then skips navigation entirely.
                        GeoSpan geoSpan = null;
                        for (Integer trackId : trackIds) {
                            // A non-null cache entry is used on its own and the continue skips the
                            // database, even if its lists are empty; for example, a cached empty
                            // list adds nothing and no database lookup happens for that track.
                            List<List<LatLng>> trackPoints = TrackPointCache.getInstance().getTrackPoints(trackId);
                            if (trackPoints != null) {
                                for (List<LatLng> latLngs : trackPoints) {
                                    for (LatLng latLng : latLngs) {
                                        if (geoSpan == null) {
                                            geoSpan = new GeoSpan();
                                        }
                                        geoSpan.add(latLng);
                                    }
                                }
                                continue;
                            }
                            // For uncached tracks, the track row supplies the points file path,
                            // and a missing track or an empty point list adds nothing to the span.
                            Track track = TrackDB.getInstace().getTrack(trackId);
                            if (track != null) {
                                List<LineLatlng> datas = TrackPointDB.getInstace().getTrackPointsByLocalId(trackId, track.getLinePointsFilePath());
                                if (datas != null && !datas.isEmpty()) {
                                    if (geoSpan == null) {
                                        geoSpan = new GeoSpan();
                                    }
                                    for (LineLatlng ll : datas) {
                                        // Only the gpsLatlng field of each stored point feeds the
                                        // span.
                                        geoSpan.add(ll.gpsLatlng);
                                    }
                                }
                            }
                        }
                        return geoSpan;
                    }
                }, new Continuation<GeoSpan, Object>() {
                    @Override
                    public Object then(Task<GeoSpan> task) throws Exception {
                        // Dismissed before the result is inspected, so the indicator closes
                        // whether or not any points were found.
                        activity.dismissLoading();
                        MapAutoCenterInfo mapCenterInfo = null;
                        GeoSpan geoSpan = task.getResult();
                        if (geoSpan != null) {
                            // Instead of passing every point, two corners built from the span's
                            // min and max latitude and longitude are passed to MapAutoCenterInfo.
                            List<LatLng> latLngs = new ArrayList<LatLng>(2);
                            latLngs.add(new LatLng(geoSpan.minLat, geoSpan.minLon, false));
                            latLngs.add(new LatLng(geoSpan.maxLat, geoSpan.maxLon, false));

                            // The track overlay is enabled only when there is a span to show.
                            if (!MapOverlayPrefs.isTrackLoadEnabled()) { // 自动打开轨迹开关
                                MapOverlayPrefs.setTrackLoadEnabled(true);
                            }
                            mapCenterInfo = new MapAutoCenterInfo(latLngs);
                            // 跳转地图中心
                            TabTrackActivity.startWithCenterInfo(activity, mapCenterInfo);
                        }
                        return null;
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });

    }

    /**
     * 举报对话框
     *
     * @param type     举报的类型
     */
    public static MessageDialog showReportDialog(final Context context, final long targetId, final long activityId, final int type) {
        // Each known type code picks a label that is used in both the title and the question. For
        // example, type 20 yields the title 举报活动, and any code not listed falls through to the
        // final label.
        String title = null;
        if (type == 13) {
            title = "用户";
        } else if (type == 20) {
            title = "活动";
        } else if (type == 51) {
            title = "活动评论";
        } else if (type == 21) {
            title = "动态";
        } else if (type == 55) {
            title = "帖子评论";
        } else if (type == 53) {
            title = "轨迹评论";
        } else if (type == 56) {
            title = "位置图片（视频）";
        } else {
            title = "动态评论";
        }
        MessageDialog dialog = new MessageDialog(context, "举报" + title, "确定举报该" + title + "?", new ButtonListener() {
            @Override
            public void ok() {
                // targetId, activityId and type are forwarded unchanged to the report screen.
                ReportInfoActivity.start(context, targetId, activityId, type);
            }

            @Override
            public void cancel() {
            }
        });
        // Report and cancel labels replace the default button texts.
        dialog.setButtons(context.getString(R.string.report), context.getString(R.string.cancel));
        Activity activity = FuntionsKt.getActivity(context);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Nullable
    public static MessageDialog showGpsTipDialog(Activity activity) {
        // Without an activity no dialog can be shown, so a toast is used instead and null is
        // returned, matching the @Nullable annotation.
        if (activity == null) {
            ToastManager.showText("gps未开启或者定位模式没有选择gps", false);
        } else {
            return showGpsSettingDialog(activity, R.string.gps_toast_text);
        }
        return null;
    }

    public static MessageDialog showGpsSettingDialog(final Activity activity, int resid) {
        // A null callback is allowed because both listener methods below check for it.
        return showGpsSettingDialogWithCallback(activity, resid, null);
    }

    public static MessageDialog showGpsSettingDialogWithCallback(final Activity activity, int resid, final ButtonListener callback) {
        // Returns null without showing anything when the activity is unusable or another GPS
        // settings dialog is currently attached to a window.
        if (activity == null || activity.isFinishing() || isAttached) {
            return null;
        }
        // An anonymous subclass hooks the window callbacks so the static flag follows the dialog's
        // real attachment rather than the show() call.
        MessageDialog mDialog = new MessageDialog(activity, R.string.prompt, resid, new ButtonListener() {
            @Override
            public void ok() {
                // The settings request is made before the caller's ok() runs, so the callback
                // fires right after the request is issued.
                IntentUtil.setGPS(activity, 10007);
                if (callback != null) {
                    callback.ok();
                }
            }

            @Override
            public void cancel() {
                if (callback != null) {
                    callback.cancel();
                }
            }
        }) {
            @Override
            public void onAttachedToWindow() {//在对话框attach到窗口时该方法被调用
                super.onAttachedToWindow();
                // The flag is static, so a GPS dialog attached in any activity blocks new ones
                // until it detaches.
                isAttached = true;
            }

            @Override
            public void onDetachedFromWindow() {//在对话框从窗口移去时该方法被调用
                super.onDetachedFromWindow();
                // Cleared on detach, which lets the next showGpsSettingDialogWithCallback call
                // proceed.
                isAttached = false;
            }
        };
        // The activity is used directly here, not resolved through FuntionsKt, and its finishing
        // state is checked again just before show().
        if (!activity.isFinishing()) {
            mDialog.show();
        }
        return mDialog;
    }

    public static MessageDialog showNetworkSettingsDialog(final Activity context) {
        // Title, message and the settings label are fixed strings, and only the cancel label comes
        // from resources.
        return showTwoButtonDialog(context, "网络设置提示", "网络连接不可用,是否进行设置?", "设置", StringFormatUtil.getString(R.string.cancel), new ButtonListener() {
            @Override
            public void ok() {
                Intent intent = null;
                //判断手机系统的版本  即API大于10 就是3.0或以上版本
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    // On older releases an explicit component pointing at the settings app's
                    // wireless screen is used with the VIEW action instead of the settings action
                    // constant.
                    intent = new Intent();
                    ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                    intent.setComponent(component);
                    intent.setAction("android.intent.action.VIEW");
                }
                // Both branches hand their intent to IntentUtil.startActivity with the same
                // activity.
                IntentUtil.startActivity(context, intent);
            }

            @Override
            public void cancel() {

            }
        });
    }
}
