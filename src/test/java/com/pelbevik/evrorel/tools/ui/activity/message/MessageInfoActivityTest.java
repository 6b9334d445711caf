package com.pelbevik.evrorel.tools.ui.activity.message;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The system-notification list, opened as the message centre's system row opens it: it is titled
 * as system notifications and shows the notice the app keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageInfoActivityTest {

    @Test
    public void systemNotificationsAreTitledAsSuchAndListed() throws Exception {
        NoticeMessageDB.getInstace().createOrUpdateMessage(
                new NoticeMessage(1, "Maintenance", "", "The service pauses tonight", 0, 0, 0, null));
        Application app = RuntimeEnvironment.getApplication();
        MessageInfoActivity.start(app, MessageListType.SystemNotification);
        Intent started = shadowOf(app).getNextStartedActivity();
        MessageInfoActivity screen = Robolectric.buildActivity(MessageInfoActivity.class, started).setup().get();
        for (int polls = 0; polls < 25; polls++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = screen.getWindow().getDecorView();
        assertNotNull(findText(root, "系统通知"));
        assertNull(findText(root, "途友推荐"));
        assertNotNull(findText(root, "The service pauses tonight"));
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
