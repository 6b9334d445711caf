/*
 * Runs two Robolectric tests of topic picking against accounts set up through ServerUsers. Before
 * each test, start registers two accounts, signs one in and has the other post three dynamics
 * whose tags give one topic two uses and another one use. The first test opens the search dialog
 * from the tag subject screen, then checks the hot-topic row and the result of a keyword search.
 * The second test builds a TopicSelectDialog directly, searches a name that no dynamic carries and
 * taps the row's create action. Both tests type through searchIn and call ServerUsers.poll before
 * asserting, because the lists fill only after the server replies.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.dynamic.TagInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.ui.activity.TagSubjectListActivity;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The topic dialog shows the topics published dynamics carry, the most used first, finds a topic
 * by part of its name, and creates a topic it does not find.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicSelectServerTest {

    private ServerUsers users;

    @Before
    public void start() throws Exception {
        // A fresh set of accounts for each test; stop ends it after the test.
        users = new ServerUsers();
        users.register("walker", "13800138000");
        users.register("hiker", "13800138001");
        users.signIn("walker");
        // "Ridge walk" is posted twice and "Lake" once, so a most-used-first order must put "Ridge
        // walk" in the first chip and "Lake" in the second, as the hot-topic assertions expect.
        for (String tag : new String[]{"Lake", "Ridge walk", "Ridge walk"}) {
            // The dynamics are posted as hiker while walker stays the signed-in account of the app
            // under test.
            users.postAs("hiker", "dynamic/createDynamic", "dynamic", "{\"text\":\"Out today\",\"tagInfo\":{\"tagName\":\"" + tag + "\"}}");
        }
    }

    @After
    public void stop() {
        users.stop();
    }

    @Test
    public void hotTopicsAreShownAndFoundByName() throws Exception {
        TagSubjectListActivity screen = Robolectric.buildActivity(TagSubjectListActivity.class).setup().get();
        ((SearchEditView) screen.findViewById(R.id.lySearch)).getEtSearchEdit().performClick();
        // Tapping the search field is what opens the dialog, so the latest dialog Robolectric
        // recorded is the topic dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup hot = dialog.findViewById(R.id.allLabels);
        // Two distinct tags were posted, so two chips mean the hot list has fully arrived.
        ServerUsers.poll(() -> hot.getChildCount() == 2);
        assertEquals("Ridge walk", ((TextView) hot.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("Lake", ((TextView) hot.getChildAt(1).findViewById(R.id.text)).getText().toString());

        ListView found = dialog.findViewById(R.id.lvContent);
        // "idge" is a middle part of "Ridge walk" and of no part of "Lake", so exactly one match
        // is expected.
        searchIn(dialog, "idge");
        ServerUsers.poll(() -> found.getAdapter().getCount() > 0);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("Ridge walk", ((TagInfo) found.getAdapter().getItem(0)).tagName);
    }

    @Test
    public void aTopicNotFoundIsCreated() throws Exception {
        // A one-element array, because the lambda can only capture an effectively final local; the
        // listener stores the picked tag in it.
        TagInfo[] picked = {null};
        TopicSelectDialog dialog = new TopicSelectDialog(Robolectric.buildActivity(CreateDynamicActivity.class).setup().get(), 0,
                (position, tag, flag) -> picked[0] = tag, false);
        dialog.show();
        ListView found = dialog.findViewById(R.id.lvContent);
        searchIn(dialog, "Forest");
        // No dynamic carries "Forest", so the row the list shows is expected to hold the create
        // action.
        ServerUsers.poll(() -> found.getAdapter().getCount() > 0);
        View row = found.getAdapter().getView(0, null, found);
        row.findViewById(R.id.tvCreateTags).performClick();
        ServerUsers.poll(() -> picked[0] != null);
        assertTrue(picked[0].id > 0);
        // A server search for the prefix "Fore" must return the new tag first, with the same id
        // the listener received.
        assertEquals(picked[0].id, users.post("dynamic/searchTag", "tagName", "Fore").getJSONArray("tags").getJSONObject(0).getLongValue("id"));
    }

    /**
     * The search field sits inside the title bar label view, so it is looked up within that view.
     */
    private static void searchIn(Dialog dialog, String keyword) {
        ((TextView) ((ViewGroup) dialog.findViewById(R.id.title_bar_label)).findViewById(R.id.etSearchContent)).setText(keyword);
    }
}
