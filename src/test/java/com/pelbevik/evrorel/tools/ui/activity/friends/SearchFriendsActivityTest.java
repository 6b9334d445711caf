/*
 * A Robolectric test of the friend search screen with no server, checking only the empty-search
 * case. open starts the screen through SearchFriendsActivity.start and builds it from the recorded
 * intent. search types into the field and clicks every visible text in the title bar that reads as
 * the search label. The test then idles the main looper so the toast is shown before it is
 * checked.
 */
package com.pelbevik.evrorel.tools.ui.activity.friends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


/**
 * Finding friends: an empty search asks for a name and leaves the screen as it is. (That a name
 * searched for lists the accounts bearing it waits for the result view's layout, see the report.)
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendsActivityTest {

    private static SearchFriendsActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        SearchFriendsActivity.start(app);
        // Under Robolectric, start only records the intent; the recorded intent is taken back here
        // to build the activity with it.
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(SearchFriendsActivity.class, started).setup().get();
    }

    private static void collect(View view, Class<?> type, List<View> into) {
        // An invisible view is skipped together with all of its children, so hidden search labels
        // are never clicked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    /** Types into the title bar's search field and taps "search". */
    private static void search(SearchFriendsActivity screen, String name) {
        ((EditText) screen.findViewById(R.id.etSearchContent)).setText(name);
        List<View> texts = new ArrayList<>();
        collect(screen.findViewById(R.id.titleBar), TextView.class, texts);
        // Every visible match is clicked, so a title bar with two such labels would get two
        // clicks.
        for (View v : texts) {
            if (screen.getString(R.string.search).contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
    }

    @Test
    public void anEmptySearchAsksForAName() {
        SearchFriendsActivity screen = open();
        search(screen, "");
        // Runs the tasks posted to the main looper, so the toast raised by the click is shown
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(screen.getString(R.string.search_user), ShadowToast.getTextOfLatestToast());
        // The contacts section stays visible, so the screen is left as it was.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyContacts).getVisibility());
    }
}
