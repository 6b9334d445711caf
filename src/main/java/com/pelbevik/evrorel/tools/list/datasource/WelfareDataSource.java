/*
 * Loads the platform welfare modules in a single request with no paging: refresh always goes to
 * the network, loadMore returns null and hasMore is false. On success, the first module's help URL
 * is reported through HelpUrlCallback. When there are two or more modules, an extra module of type
 * 7 is inserted as the second item before the list is sent. Offline, or on an error code, the
 * sender gets an empty list and a toast is shown. The returned handle can only mark the request as
 * cancelled, so that a late response is dropped.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.android.entity.input.platformwelfare.PlatformWelfareModule;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.ErrorCodeUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import app.util.AppContext;
import app.util.MainHandler;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WelfareDataSource implements IAsyncDataSource<List<PlatformWelfareModule>> {
    /**
     * Set to true after the first response with error code 0 and never reset, so isLoaded reports
     * whether any load has succeeded.
     */
    private boolean loaded = false;
    /**
     * Optional. A null callback just skips the help URL.
     */
    private HelpUrlCallback helpUrlCallback;

    public WelfareDataSource(HelpUrlCallback helpUrlCallback){
        this.helpUrlCallback = helpUrlCallback;
    }

    @Override
    public RequestHandle refreshData(ResponseSender<List<PlatformWelfareModule>> callback)
            throws Exception {
        return loadFromNetwork(callback);
    }

    public boolean isLoaded() {
        return loaded;
    }

    private RequestHandle loadFromNetwork(final ResponseSender<List<PlatformWelfareModule>> callback) {
        // One flag per request, shared by the handle and the response callback below.
        final AtomicBoolean cancelled = new AtomicBoolean(false);

        RequestHandle task = new RequestHandle() {
            @Override
            public void cancle() {
                // Only sets the flag. The response callback checks it and discards the result.
                cancelled.set(true);
            }

            @Override
            public boolean isRunning() {
                return false;
            }
        };

        // When offline no request is made. The handle is returned at once, and the empty list and
        // toast follow later through the main handler.
        if (!NetworkUtils.isUseable()) {
            // 网络不可用时稍作延迟再回调空数据
            MainHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    callback.sendData(new LinkedList<PlatformWelfareModule>());
                    ToastManager.showText(AppContext.getContext().getString(R.string.network_abnormal_text), false);
                }
            }, 100);
            return task;
        }

        UserAPI.queryPlatformWelfare(null, new HttpCallback<List<PlatformWelfareModule>>(){
            @Override
            public void onAfterUIThread(@Nullable List<PlatformWelfareModule> o, int errorCode, @Nullable String errorDesc,
                    @Nullable Exception e) {
                // A cancelled request sends nothing, not even an empty list.
                if (cancelled.get()) {
                    return;
                }
                if (errorCode == 0) {
                    loaded = true;
                    // Null and empty results both send a new empty list, so the sender never
                    // receives null.
                    if(o == null || o.isEmpty()){
                        callback.sendData(new LinkedList<PlatformWelfareModule>());
                    }else {
                        // Only the first module's help URL is checked, and an empty one is not
                        // reported.
                        if(!TextUtils.isEmpty(o.get(0).helpUrl) && helpUrlCallback != null){
                            helpUrlCallback.onHelpUrl(o.get(0).helpUrl);
                        }
                        // For example, modules A, B, C become A, the type 7 module, B, C, while a
                        // single module stays alone. The list from the response is changed in
                        // place.
                        if (o.size() > 1) {
                            PlatformWelfareModule moduleNavigate = new PlatformWelfareModule();
                            moduleNavigate.type = 7;
                            o.add(1, moduleNavigate);
                        }
                        callback.sendData(o);
                    }
                } else {
                    // Errors still send an empty list, and the toast text comes from ErrorCodeUtil
                    // using both the code and the description.
                    callback.sendData(new LinkedList<PlatformWelfareModule>());
                    ToastManager.showText(ErrorCodeUtil.getErrorMessage(errorDesc, errorCode), true);
                }
            }
        });
        return task;
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<PlatformWelfareModule>> callback)
            throws Exception {
        return null;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    public interface HelpUrlCallback{
        void onHelpUrl(String helpUrl);
    }
}
