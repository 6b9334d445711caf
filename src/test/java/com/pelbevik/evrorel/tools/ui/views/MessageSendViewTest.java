/*
 * Opens the private letter screen through its start method and drives its message send view by
 * clicks. Views are found by id, and the emoticon panel and its grid by type through a depth-first
 * search. One test walks the emoticon and more panels. The other types an emoticon code, sends it
 * and types it again, calling ServerUsers.idle with 600 between steps before each check.
 */
package com.pelbevik.evrorel.tools.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.ui.activity.message.PrivateLetterListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The message send view's panels, on the letter screen: the emoticon button opens the emoticons
 * and a tapped one goes into the text, a second tap closes them; the "more" button opens the
 * panel of things to send.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSendViewTest {

    /**
     * Depth-first search that includes view itself; it returns the first view of the given type in
     * pre-order, or null if the subtree holds none.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theEmoticonAndMorePanelsOpen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the letter screen the way the app does, then builds it from the intent that start
        // recorded, so the screen gets exactly the extras start puts in.
        PrivateLetterListActivity.start(caller, 7L, "ridge", 0L);
        PrivateLetterListActivity screen = Robolectric.buildActivity(PrivateLetterListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        View send = screen.findViewById(R.id.messageSendView);

        send.findViewById(R.id.send_emotion).performClick();
        // Runs the looper 200 ms ahead, so delayed work that opens the panel within that time has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        EmoticonView emoticons = first(send, EmoticonView.class);
        assertNotNull(emoticons);
        assertTrue(emoticons.isShown());
        // isShown is true only if the view and every ancestor are visible, so this proves the
        // expand container really appears.
        assertTrue(send.findViewById(R.id.editor_expand_container).isShown());
        GridView page = first(emoticons, GridView.class);
        // Taps the first emoticon of the first grid page; the editor must then hold some text for
        // it.
        page.performItemClick(page.getChildAt(0), 0, 0);
        assertFalse(((EditText) send.findViewById(R.id.editor)).getText().toString().isEmpty());

        // A second tap on the emoticon button closes the expand container again.
        send.findViewById(R.id.send_emotion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(send.findViewById(R.id.editor_expand_container).isShown());

        send.findViewById(R.id.send_more).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The more container itself is visible, and the expand container that holds it is shown.
        assertEquals(View.VISIBLE, send.findViewById(R.id.send_more_container).getVisibility());
        assertTrue(send.findViewById(R.id.editor_expand_container).isShown());
    }

    @Test
    public void anEmoticonCodeTypedAgainAfterSendingShowsAsAPicture() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PrivateLetterListActivity.start(caller, 8L, "ridge", 0L);
        PrivateLetterListActivity screen = Robolectric.buildActivity(PrivateLetterListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        View send = screen.findViewById(R.id.messageSendView);
        EditText editor = send.findViewById(R.id.editor);

        // the emoticon's code typed on the keyboard turns into its picture
        editor.append("[t-smile]");
        ServerUsers.idle(600);
        // Exactly one ImageSpan over the whole text, so the code became a single picture.
        assertEquals(1, editor.getText().getSpans(0, editor.length(), ImageSpan.class).length);

        // sent: the letter is kept and the editor cleared; then the same code typed again
        send.findViewById(R.id.editor_send).performClick();
        ServerUsers.idle(600);
        // A send clears the editor.
        assertTrue(editor.getText().toString().isEmpty());
        editor.append("[t-smile]");
        ServerUsers.idle(600);
        // The text stays the code itself because the picture is a span over it; typing the code a
        // second time must again give exactly one span.
        assertEquals("[t-smile]", editor.getText().toString());
        assertEquals(1, editor.getText().getSpans(0, editor.length(), ImageSpan.class).length);
    }
}
