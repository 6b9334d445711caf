/*
 * Opens and closes the socket connection and ties the system event managers to it. connect2
 * connects, registers the system listeners only if connect returned true, and then fetches the
 * user's teams until one fetch succeeds. disconnect closes the socket and releases all managers.
 * Both methods are synchronized on the single instance, so a connect and a disconnect never
 * overlap.
 */
package com.pelbevik.evrorel.tools.business.managers.comm;

import androidx.annotation.Nullable;

import com.pelbevik.android.connect.SocketManager;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.business.models.LogInfo;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.LogInfoDB;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;
import app.util.AppContext;

public class SocketConnectManager {
    private static volatile SocketConnectManager instance;
    /**
     * Set only after a successful team query, so a failed query is retried on the next connect2.
     */
    private volatile boolean loaded = false;

    public static SocketConnectManager getInstance() {
        if (instance == null) {
            synchronized (SocketConnectManager.class) {
                if (instance == null) {
                    instance = new SocketConnectManager();
                }
            }
        }
        return instance;
    }

    private SocketConnectManager() {
    }

    //获取团队信息，完成后同步团队成员位置
    private void fetchTeamInfo() {
        if (loaded) {
            return;
        }
        ZTeamProxy.queryMyTeams(new HttpCallback<PageData<ZTeamInfoApp>>() {
            @Override
            public void onAfterUIThread(@Nullable PageData<ZTeamInfoApp> result, int errorCode, @Nullable String
                    errorDesc, @Nullable Exception error) {
                if (errorCode == 0) {
                    loaded = true;
                    // An empty or missing team list still counts as loaded but skips the position
                    // sync.
                    if (result == null || result.getPageDatas() == null || result.getPageDatas().isEmpty()) {
                        return;
                    }
                    ZTeamProxy.syncMyPositions(null);
                }
            }
        });
    }

    /**
     * 断开连接
     */
    public synchronized void disconnect() {
        try {
            SocketManager.getInstance().disConnect();
            // Managers are released only after the socket closes. If disConnect throws, the
            // release is skipped and the exception is written to LogInfoDB and to the floating
            // log.
            SystemEventManager.releaseAllManagers();
            FloatLogUtil.e(AppContext.getContext(), "断开tcp连接");
        } catch (Exception e) {
            LogInfoDB.getInstance().create(new LogInfo(e));
            FloatLogUtil.e(AppContext.getContext(), "断开tcp连接  异常：");
            FloatLogUtil.e(AppContext.getContext(), e.getClass().getSimpleName() + ":" + e.toString());
        }
    }

    /**
     * 连接服务器
     */
    public synchronized void connect2() {
        // The log line and fetchTeamInfo below run even when connect returns false.
        if (SocketManager.getInstance().connect()) {
            SystemEventManager.registerSystemListener();
        }
        FloatLogUtil.e(AppContext.getContext(), "开始tcp连接");

        //获取团队信息，完成后同步团队成员位置
        fetchTeamInfo();
    }
}
