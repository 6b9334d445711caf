/*
 * Registers a tribe listener with two kinds of handling. Post-review and card-close pushes become
 * type 7003 notices posted through DynamicNoticeManager. Card-update and message-count pushes
 * become stored flags plus event-bus posts. initialize clears the listener and shutdown installs
 * it, and the singleton is created lazily under the class lock.
 */
package com.pelbevik.evrorel.tools.business.managers.comm;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.api.A29Command;
import com.pelbevik.android.entity.output.A23Req;
import com.pelbevik.android.entity.output.A27Req;
import com.pelbevik.android.listener.ITribeListener;
import com.pelbevik.evrorel.domain.events.EventRedDotAlertChanged;
import com.pelbevik.evrorel.domain.events.EventTribeMessage;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil;
import app.util.AppContext;

/**
 * 部落动态通知管理
 */
public class TribeNoticeManager extends SystemEventManager {

    private static volatile TribeNoticeManager instance;

    private TribeNoticeManager() {
    }

    /**
     * 获取单例对象实例
     *
     * @return 返回单例对象实例
     */
    public static TribeNoticeManager getInstance() {
        synchronized (TribeNoticeManager.class) {
            if (null == instance) {
                instance = new TribeNoticeManager();
            }
        }
        return instance;
    }

    @Override
    public void initialize() {
        ListenerManager.getInstance().setTribeListener(null);
    }

    @Override
    public void shutdown() {
        ListenerManager.getInstance().setTribeListener(new ITribeListener() {
            @Override
            public void onPostReview(A29Command.A29Req userInfo) {
                // The sender name is the app_names string resource and the user and picture ids
                // are 0; the notice goes through DynamicNoticeManager, not this manager.
                NoticeMessage message = new NoticeMessage(7003, userInfo.getArticleTitle(), AppContext.getContext().getString(R.string.app_names), userInfo.getContent(), 0L, userInfo.getArticleId(), 0L, "",userInfo.getTime());
                DynamicNoticeManager.getInstance().postNotice(message);
            }

            @Override
            public void onCardUpdate(A27Req userInfo) {//部落文章更新通知
                // Updates with articleId 0 or below are ignored; otherwise the flag is saved and
                // the event carries the same key, so receivers can tell which red dot changed.
                if (userInfo.articleId > 0L) {
                    SpUtils.setBoolean("KEY_RED_DOT_ALERT_TRIBE_UPDATE", true);
                    EventUtil.post(new EventRedDotAlertChanged("KEY_RED_DOT_ALERT_TRIBE_UPDATE"));//部落文章有更新
                }
            }

            @Override
            public void onCardClose(A23Req userInfo) {
                NoticeMessage message = new NoticeMessage(7003, userInfo.title, AppContext.getContext().getString(R.string.app_names), userInfo.reason, 0L, userInfo.articleId, 0L, "",userInfo.getTime());
                DynamicNoticeManager.getInstance().postNotice(message);
            }

            @Override
            public void onReduxNumberChange() {
                // The flag is saved before EventTribeMessage is posted, so subscribers reacting to
                // the event can already read it.
                MultiProcessPreferenceUtil.saveBoolean("KEY_NEW_FORUM_MSG", true);
                EventUtil.post(new EventTribeMessage());
            }
        });
    }

}
