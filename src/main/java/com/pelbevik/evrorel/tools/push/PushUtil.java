/*
 * Fetches offline push messages from the server and saves each one through NoticeMessageDB, and
 * also saves a single message carried in a push's extras. The highest message id received is
 * stored in SpUtils under KEY_LAST_PUSH_MESSAGE_ID and sent with the next request, so each pull
 * asks only for messages after it. onUserChanged resets that id to 0 before pulling. A static
 * requesting flag stops pulls from overlapping, and one lazily created PushReceiverImpl is shared
 * by startReceiver and isReceiving.
 */
package com.pelbevik.evrorel.tools.push;

import app.util.NetworkUtils;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.PushMessageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.HttpTransferCallback;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.lzy.okgo.model.HttpParams;
import com.umeng.message.entity.UMessage;

import java.util.List;
import java.util.Map;

public class PushUtil {

    public static final int DEVICE_TOKEN_TYPE_1 = 1;
    public static final int DEVICE_TOKEN_TYPE_2 = 2;
    public static final int DEVICE_TOKEN_TYPE_3 = 3;
    public static final int DEVICE_TOKEN_TYPE_4 = 4;
    public static final int DEVICE_TOKEN_TYPE_5 = 5;
    public static final int DEVICE_TOKEN_TYPE_6 = 6;

    public @interface DeviceTokenType{}

    // 是否正在请求中
    private static boolean requesting = false;

    /**
     * 请求离线消息
     */
    public static void pullPushMessages() {
        // With no usable network the call returns without queuing anything, so the caller has to
        // invoke it again later.
        if (!NetworkUtils.isUseable()) {
            // 没网
            return;
        }
        // Only one pull runs at a time, and a call made while one is in flight is dropped rather
        // than queued. The flag is cleared again in onAfterUIThread.
        if (requesting) {
            return;
        }
        requesting = true;
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // The last stored id is sent, and 0 is sent when none has been stored yet. onUserChanged
        // also writes 0 so that the next pull starts from the beginning.
        httpParams.put("lastPushMessageId", SpUtils.getLong("KEY_LAST_PUSH_MESSAGE_ID", 0l));
        HttpCallback<List<PushMessageInfo>> callback = new HttpCallback<List<PushMessageInfo>>() {
            @Override
            public void onAfterUIThread(@Nullable List<PushMessageInfo> result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                requesting = false;
                // Only a successful, non-empty list changes the stored id. After an error or an
                // empty list the id stays as it was, so the next pull asks from the same point.
                if (errorCode == 0 && result != null && !result.isEmpty()) {
                    // The maximum msgId is taken, not the first or last one, so list order does
                    // not matter. For example, ids 7, 12, 9 store 12.
                    long lastPushMessageId = result.get(0).msgId;
                    for (PushMessageInfo item : result) {
                        // 保存到本地
                        NoticeMessageDB.getInstace().savePushMessageInfo(item);
                        if (lastPushMessageId < item.msgId) {
                            lastPushMessageId = item.msgId;
                        }
                        LogUtil.w("获取到离线消息：" + item);
                    }
                    // 记录最新一个消息id，再次获取时此id之后
                    SpUtils.setLong("KEY_LAST_PUSH_MESSAGE_ID", lastPushMessageId);
                }
            }
        };
        // transfer turns the raw HttpResult into the typed list by reading its messageList value.
        // It returns null on failure, which the callback treats as no messages.
        OkHttpUtil.postParamsToEvrorel(null, "reqPushMessageList", httpParams, true, new HttpTransferCallback<List<PushMessageInfo>>(callback) {
            @Override
            public List<PushMessageInfo> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    return JsonUtil.readList(result.getValue("messageList"), PushMessageInfo.class);
                }
                return null;
            }
        });
    }

    /**
     * 切换用户：离线消息从头获取（上次消息id属于上个用户）
     */
    public static void onUserChanged() {
        // The reset has to come before the pull, because pullPushMessages reads the stored id when
        // it builds the request.
        SpUtils.setLong("KEY_LAST_PUSH_MESSAGE_ID", 0l);
        pullPushMessages();
    }

    private static PushReceiverImpl pushReceiver;

    /**
     * 启动消息接收器
     */
    public static final void startReceiver() {
        // The receiver is created once and reused, and start() is called on it every time this
        // method runs.
        if (pushReceiver == null) {
            pushReceiver = new PushReceiverImpl();
        }
        pushReceiver.start();
    }

    /**
     * 从推送内容中获取消息结构并保存
     */
    public static final void saveMessageFromExtra(UMessage message) {
        // Only the JSON string under the PushMessageInfo key is used. A null map, a missing or
        // empty value, or a parse that yields null saves nothing. Exceptions are printed and
        // swallowed, so a bad payload never reaches the caller.
        Map<String, String> extra = message.extra;
        if (extra != null) {
            try {
                String messageInfoBody = extra.get("PushMessageInfo");
                if (!TextUtils.isEmpty(messageInfoBody)) {
                    PushMessageInfo pushMessageInfo = JsonUtil.readClass(messageInfoBody, PushMessageInfo.class);
                    if (pushMessageInfo != null) {
                        NoticeMessageDB.getInstace().savePushMessageInfo(pushMessageInfo);
                        LogUtil.d("PushMessageInfo", "intent extra = " + messageInfoBody);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否正在接收推送消息中
     */
    public static boolean isReceiving() {
        // Returns false until startReceiver has created the receiver.
        return pushReceiver != null && pushReceiver.isReceiving();
    }
}
