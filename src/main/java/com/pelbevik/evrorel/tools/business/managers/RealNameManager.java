/*
 * Caches the current user's real-name information in a static field so that repeated checks avoid
 * the network. queryRealName answers from the cache when it is filled and otherwise calls UserAPI,
 * caching only a successful, non-null result. clearCache empties the cache so the next query goes
 * back to the server. checkRealName builds on queryRealName: it shows a loading message, runs the
 * given action when information exists, offers to open the identity authentication screen when it
 * does not, and shows a toast on error.
 */
package com.pelbevik.evrorel.tools.business.managers;

import android.app.Activity;
import androidx.annotation.Nullable;

import com.pelbevik.android.entity.output.RealNameInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.money.IdentityAuthenticationActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

import app.toast.ToastManager;

public class RealNameManager {
    /**
     * Shared by every caller and has no expiry. Only clearCache resets it.
     */
    private static RealNameInfo cachedRealName;

    public static void queryRealName(Activity activity, final HttpCallback<RealNameInfo> callback) {
        // On a cache hit both callbacks run at once on the calling thread, with error code 0 and
        // no error, just as a successful request would report. A null callback is allowed.
        if (cachedRealName != null) {
            if (callback != null) {
                callback.onBeforeUIThread();
                callback.onAfterUIThread(cachedRealName, 0, null, null);
            }
        } else {
            UserAPI.queryRealName(activity, new HttpCallback<RealNameInfo>() {
                @Override
                public void onBeforeUIThread() {
                    if (callback != null) {
                        callback.onBeforeUIThread();
                    }
                }

                @Override
                public void onAfterUIThread(@Nullable RealNameInfo obj, int errorCode, @Nullable String errorDesc, @Nullable Exception error) {
                    // Failed or empty responses are not cached, so the next query tries the server
                    // again.
                    if (errorCode == 0 && obj != null) {
                        cachedRealName = obj;
                    }
                    if (callback != null) {
                        callback.onAfterUIThread(obj, errorCode, errorDesc, error);
                    }
                }
            });
        }
    }

    public static void clearCache() {
        cachedRealName = null;
    }

    /**
     * The runnable runs only when the query succeeds and returns information; on every other
     * outcome it is dropped.
     */
    public static void checkRealName(final BaseActivity activity, final Runnable runnable) {
        queryRealName(activity, new HttpCallback<RealNameInfo>() {
            @Override
            public void onBeforeUIThread() {
                activity.showLoading("正在获取身份认证信息");
            }

            @Override
            public void onAfterUIThread(@Nullable RealNameInfo obj, int errorCode, @Nullable String errorDesc, @Nullable Exception error) {
                activity.dismissLoading();
                // Error code 0 with a null result means the user has no real-name information,
                // which leads to the prompt. A non-zero code only shows a failure toast.
                if (errorCode == 0) {
                    if (obj != null) {
                        runnable.run();
                    } else {
                        MessageDialog.showTwoButtonDialog(activity, "身份认证", "您尚未进行身份认证，是否去认证？", "去认证", "暂不认证", new ButtonDialog.ButtonListener() {
                            @Override
                            public void ok() {
                                IdentityAuthenticationActivity.start(activity, false);
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    }
                } else {
                    ToastManager.showText("身份认证信息获取失败", false);
                }
            }
        });
    }
}
