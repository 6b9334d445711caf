/*
 * open calls the screen's companion launch with an empty ChatMessage, which only records an
 * activity start on the application. It then builds the activity from that recorded intent, so the
 * screen gets the extras a real launch gives it. rows counts the items in the screen's result list
 * adapter.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.business.models.FriendInfoApp;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Choosing whom to forward a chat message to: a friend searched for is listed, and clearing the
 * search (with no recent chats) leaves no search result listed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatForwardSelectActivityTest {

    private static ChatForwardSelectActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        ChatForwardSelectActivity.Companion.launch(app, new ChatMessage());
        // getNextStartedActivity hands over the intent launch recorded; without it the screen
        // would be built from a bare intent.
        return Robolectric.buildActivity(ChatForwardSelectActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static int rows(ChatForwardSelectActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.rvDatas)).getAdapter().getItemCount();
    }

    @Test
    public void clearingTheSearchLeavesNoSearchResultListed() throws Exception {
        // signed out: the screen looks up the friends of user 0
        FriendInfoDB.getInstance().add(new FriendInfoApp(0, 1, "ridge", 1, 0, "r", "", 0));
        ChatForwardSelectActivity screen = open();
        EditText search = screen.findViewById(R.id.etSearchEdit);
        search.setText("rid");
        // Filtering does not finish synchronously with setText, so the test polls until the
        // adapter holds the two items the search for "rid" yields.
        ServerUsers.poll(() -> rows(screen) == 2);
        assertEquals(2, rows(screen));

        search.setText("");
        // The idle lets the cleared search settle before the empty list and the visible
        // lyChooseFriend area are checked.
        ServerUsers.idle(1000);
        assertEquals(0, rows(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyChooseFriend).getVisibility());
    }
}
