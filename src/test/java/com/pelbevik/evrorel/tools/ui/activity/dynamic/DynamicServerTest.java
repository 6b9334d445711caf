/*
 * Runs the dynamic screens and APIs against the test server with two registered accounts, walker
 * signed in. Dynamics are created through the create screen or posted directly as hiker. They are
 * then checked through the server's list call, the detail API callback, the long-connection
 * comment sender, another user's page, the search screen's menus and the location-pictures list.
 * Asynchronous steps are waited on with ServerUsers.poll. The helpers find, pick and listed walk
 * the view tree or read the search list.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicLocPicView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * A text dynamic sent from the create screen is in the user's list and its detail, and is praised
 * and commented over the long connection; another user's page lists them under their day; the server
 * takes no empty dynamic or comment.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicServerTest {

    /**
     * A new ServerUsers is made before each test and stopped after it.
     */
    private ServerUsers users;
    private long walker;
    private long hiker;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        walker = users.register("walker", "13800138000");
        hiker = users.register("hiker", "13800138001");
        users.signIn("walker");
    }

    @After
    public void stop() {
        users.stop();
    }

    /**
     * Asks the server for walker's dynamics with showComment "3" and returns the dynamicInfos
     * array. The poll below treats any exception from this call as not ready yet.
     */
    private JSONArray walkersDynamics() throws Exception {
        return users.post("dynamic/reqCustomerDynamicInfoList", "customerId", String.valueOf(walker), "showComment", "3")
                .getJSONArray("dynamicInfos");
    }

    @Test
    public void aPublishedDynamicIsListedPraisedAndCommented() throws Exception {
        CreateDynamicActivity create = Robolectric.buildActivity(CreateDynamicActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.etDynamicText)).setText("Sunrise at the ridge");
        // The send button is found by its visible text, not by id.
        ServerUsers.find(create.getWindow().getDecorView(), create.getString(R.string.string_send)).performClick();
        // The dynamic reaches the server after the click returns, so this polls until exactly one
        // is listed.
        ServerUsers.poll(() -> {
            try {
                return walkersDynamics().size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        JSONObject listed = walkersDynamics().getJSONObject(0);
        assertEquals("Sunrise at the ridge", listed.getJSONObject("baseInfo").getString("text"));

        // The id read from the server list is what the detail call and the socket sends use.
        long id = listed.getJSONObject("baseInfo").getLongValue("dynamicId");
        // the detail screen's own calls (its layout does not open yet): the dynamic, then a praise
        // and a comment over the long connection
        DynamicInfo[] shown = {null};
        // Called with a null first argument since no screen is open; the callback stores the
        // result for the poll.
        DynamicApi.getDynamicInfo(null, id, new HttpCallback<DynamicInfo>() {
            @Override
            public void onAfterUIThread(DynamicInfo data, int errorCode, String message, Exception e) {
                shown[0] = data;
            }
        });
        ServerUsers.poll(() -> shown[0] != null);
        assertEquals("Sunrise at the ridge", shown[0].baseInfo.text);
        // A fresh dynamic is not yet praised by the viewer, so isZan is 0.
        assertEquals(0, shown[0].extInfo.isZan);
        CommentInfo praise = new CommentInfo();
        // type 1 marks this CommentInfo as a praise rather than a text comment.
        praise.type = 1;
        // The first element of the reply is the new count, 1 after one praise.
        assertEquals(1, send(id, praise)[0]);
        CommentInfo comment = new CommentInfo();
        comment.commentContent = "Beautiful";
        assertEquals(1, send(id, comment)[0]);
        comment.commentContent = " ";
        // A blank comment is refused, so send returns null instead of a reply.
        assertEquals(null, send(id, comment));
        // The counts are read back from the server list: one praise and one comment, not counting
        // the refused blank one.
        JSONObject ext = walkersDynamics().getJSONObject(0).getJSONObject("extInfo");
        assertEquals(1, ext.getIntValue("zanNum"));
        assertEquals(1, ext.getIntValue("commentNum"));
    }

    /** A praise or comment sent as the detail screen sends it: the new count and comment id, or null when refused. */
    private static Object[] send(long dynamicId, CommentInfo info) throws InterruptedException {
        // One-element arrays let the callback hand values back. The code starts at -1 so the poll
        // waits until a status of 0 or more arrives.
        Object[][] reply = {null};
        int[] code = {-1};
        DynamicApi.sendCommentBySocket(dynamicId, info, (sequence, status, desc, tag) -> {
            code[0] = status;
            reply[0] = (Object[]) tag;
        });
        ServerUsers.poll(() -> code[0] >= 0);
        // Status 0 means accepted and the tag is the reply array; any other status gives null.
        return code[0] == 0 ? reply[0] : null;
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void anotherUsersPageListsTheirDynamicsUnderTheirDay() throws Exception {
        users.postAs("hiker", "dynamic/createDynamic", "dynamic", "{\"text\":\"Up the ridge before sunrise\"}");
        users.postAs("hiker", "dynamic/createDynamic", "dynamic", "{\"text\":\"Down by the lake\"}");
        Application app = RuntimeEnvironment.getApplication();
        // start is given the application so the intent it queues there can be taken back and used
        // to build the page.
        OtherUserInfoActivity.start(app, hiker);
        Activity page = Robolectric.buildActivity(OtherUserInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        assertNotNull(ServerUsers.scrollTo(root, "Down by the lake"));
        assertNotNull(ServerUsers.scrollTo(root, "Up the ridge before sunrise"));
        // The day heading is matched as the current month number followed by 月, since both
        // dynamics were just posted.
        assertNotNull(ServerUsers.find(root, (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月"));
    }

    /** A tap on the menu row that reads text, in the search's open menu. */
    private static void pick(View root, String text) throws InterruptedException {
        // Waits until the row's text shows, then climbs to the first ancestor with a click
        // listener, because the text view itself may not be the clickable part.
        ServerUsers.poll(() -> ServerUsers.find(root, text) != null);
        View row = ServerUsers.find(root, text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** Waits for the dynamic search's list to hold the dynamics of these texts, in order ("a;b;"). */
    private static void listed(Activity search, String texts) throws InterruptedException {
        // The list is read by reflection from the evrorelRecyclerView field of the search's
        // dynamic view. Its adapter data holds the dynamics in shown order.
        com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView<?> list = org.robolectric.util.ReflectionHelpers.getField(
                ((com.pelbevik.evrorel.tools.ui.activity.search.SearchActivity) search).getDynamicView(), "evrorelRecyclerView");
        StringBuilder held = new StringBuilder();
        // Rebuilds the joined texts after each 100 ms idle, up to 50 times, stopping once they
        // match. Two dynamics give "Lake in the rain;Lake at dawn;", and an empty list gives "".
        for (int polls = 0; polls < 50 && !texts.contentEquals(held); polls++) {
            ServerUsers.idle(100);
            held.setLength(0);
            for (Object d : (java.util.List<?>) list.getMvcHelper().getAdapter().getData()) {
                held.append(((DynamicInfo) d).baseInfo.text).append(';');
            }
        }
        // After the last try the held texts are compared, so a mismatch reports what was actually
        // listed.
        assertEquals(texts, held.toString());
    }

    @Test
    public void theDynamicSearchSortsByPraisesAndFiltersByPictures() throws Exception {
        // This file id goes into the first dynamic's files, making it the only dynamic with a
        // picture.
        long picture = users.server.store.uploadFile(hiker, new byte[]{1});
        long lake = users.postAs("hiker", "dynamic/createDynamic", "dynamic", "{\"text\":\"Lake at dawn\",\"files\":[{\"fileId\":" + picture + ",\"fileType\":0}]}").getLongValue("dynamicId");
        users.postAs("hiker", "dynamic/createDynamic", "dynamic", "{\"text\":\"Lake in the rain\"}");
        CommentInfo praise = new CommentInfo();
        praise.type = 1;
        // One praise on the pictured dynamic puts it first under the praise sort.
        send(lake, praise);
        Application app = RuntimeEnvironment.getApplication();
        Activity search = Robolectric.buildActivity(com.pelbevik.evrorel.tools.ui.activity.search.SearchActivity.class,
                new android.content.Intent(app, com.pelbevik.evrorel.tools.ui.activity.search.SearchActivity.class)
                        .putExtra(com.pelbevik.evrorel.tools.ui.activity.search.SearchActivity.SEARCH_TYPE_KEY, com.pelbevik.evrorel.tools.ui.widget.SearchView.TYPE_DYNAMIC)
                        .putExtra(com.pelbevik.evrorel.tools.ui.activity.search.SearchActivity.EXTRA_SEARCH_CONTENT, "Lake")).setup().get();
        View root = search.getWindow().getDecorView();
        // Before any sort the dynamic posted later is listed first.
        listed(search, "Lake in the rain;Lake at dawn;");
        // the sort menu: the most praised first
        search.findViewById(R.id.tvSortSearch).performClick();
        pick(root, "点赞");
        listed(search, "Lake at dawn;Lake in the rain;");
        // the content menu: with pictures
        search.findViewById(R.id.tvContentSearch).performClick();
        pick(root, "含图片");
        listed(search, "Lake at dawn;");
        ((EditText) search.findViewById(R.id.edtContent)).setText("Forest");
        // "Forest" matches neither dynamic, so the list empties and the no-data text appears.
        ServerUsers.find(root, search.getString(R.string.search)).performClick();
        listed(search, "");
        ServerUsers.poll(() -> ServerUsers.find(root, "暂无数据") != null);
        assertNotNull(ServerUsers.find(root, "暂无数据"));
    }

    @Test
    public void anEmptyDynamicIsRefused() throws Exception {
        // The server answers errCode 1 both for blank text and for files with no text.
        assertEquals(1, users.postAs("hiker", "dynamic/createDynamic", "dynamic", "{\"text\":\" \"}").getIntValue("errCode"));
        assertEquals(1, users.postAs("hiker", "dynamic/createDynamic", "dynamic", "{\"files\":[{\"fileId\":77}]}").getIntValue("errCode"));
        assertEquals(0, walkersDynamics().size());
    }

    @Test
    public void aLocationPicturesDynamicShowsEachPicturesPraiseCount() throws Exception {
        // type 7 with positionFiles carries a per-picture praise count, here 5, which the
        // location-picture view is expected to show.
        users.postAs("hiker", "dynamic/createDynamic", "dynamic", "{\"text\":\"梧桐山的照片\",\"type\":7,"
                + "\"positionFiles\":[{\"base\":{\"id\":1},\"zanNum\":5,\"isZan\":0}]}");
        Application app = RuntimeEnvironment.getApplication();
        // Started from the application and built from the queued intent, as with the user page
        // above.
        DynamicListActivity.launch(app, 0);
        Activity list = Robolectric.buildActivity(DynamicListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = list.getWindow().getDecorView();
        // Polls until a visible DynamicLocPicView exists and contains the count view, since the
        // list fills only after the server answers.
        ServerUsers.poll(() -> find(root, DynamicLocPicView.class) != null
                && find(root, DynamicLocPicView.class).findViewById(R.id.tvPraiseNum) != null);
        TextView praises = find(root, DynamicLocPicView.class).findViewById(R.id.tvPraiseNum);
        assertEquals("5", praises.getText().toString());
    }

    /** The first visible view of this class. */
    private static <T extends View> T find(View view, Class<T> type) {
        // A hidden or gone view and everything under it are skipped, so the match is the first
        // visible one in depth-first order.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
