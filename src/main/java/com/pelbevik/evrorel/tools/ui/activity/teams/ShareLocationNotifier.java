/*
 * Keeps one ongoing notification in step with the teams the signed-in user is sharing location to.
 * The show method reads the user's shown teams from the local database and cancels the
 * notification when there is no user or no team. Otherwise it posts a count or a single team name.
 * Both methods use notification id 6, and the static last text stops an unchanged notification
 * from being posted again.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.app.PendingIntent;
import android.content.Intent;

import app.util.AppContext;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.NotificationUtil;

import java.util.List;

public class ShareLocationNotifier {

    private final static String CHANNEL_ID_MEMBER = "ChannalIdMember";
    /**
     * Shared by all calls; null means nothing is shown, so the next show always posts.
     */
    private static String lastShownText = null;

    public static void showLocationNotification() {
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo == null) {
            cancelLocationNotification();
            return;
        }
        List<ZTeamInfoApp> list = ZTeamInfoAppDB.getInstance().queryShowTeam(authInfo.userId);
        if (list.isEmpty()) {
            cancelLocationNotification();
            return;
        }
        String text;
        // With 3 teams the text carries the count 3; with exactly one team it carries that team's
        // name.
        if (list.size() > 1) {
            text = "正在共享位置到" + list.size() + "个队伍";
        } else {
            text = "正在共享位置到：" + list.get(0).name;
        }
        if (text.equals(lastShownText)) {
            return;
        }
        // Tapping the notification opens MyTeamsActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(AppContext.getContext(), 0, new Intent(AppContext.getContext(), MyTeamsActivity.class), 0);
        // 6 为共享位置通知的 id
        NotificationUtil.notifyCommNotification("共享位置", 0L, App.app.getString(R.string.about_2bulu_text_11), text,
                true, false, false, pendingIntent, 6, CHANNEL_ID_MEMBER);
        ShareLocationNotifier.lastShownText = text;
    }

    public static void cancelLocationNotification() {
        NotificationUtil.cancel(6);
        // Clearing the cached text means a later show call posts again even if its text matches
        // the last one.
        ShareLocationNotifier.lastShownText = null;
    }
}
