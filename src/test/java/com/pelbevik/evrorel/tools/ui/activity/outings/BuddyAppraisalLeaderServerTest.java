/*
 * Drives the app's outing screens under Robolectric against a ServerUsers test server made fresh
 * for each test, with the accounts walker and runner registered in start. Each test seeds data
 * through the server, by postAs or the store's publish and sign-up calls, then signs the app in as
 * one account at a time. Screens are either built directly with open, or started by the app and
 * turned from the popped intent into an activity with started. Every screen built either way is
 * recorded and torn down in stop. The helpers wait on the main looper for views, dialogs, toasts
 * and list rows, and scroll lists to reach rows. Results are often confirmed by a second server
 * call whose error message shows the first change reached the server.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.ui.views.OutingRatingView;
import com.pelbevik.evrorel.tools.ui.activity.outings.companion.CompanionOutingListActivity;
import com.pelbevik.evrorel.tools.ui.fragment.BuddyListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The outing side jobs on one server: a find-a-buddy activity posted, found, joined, commented,
 * left and closed; a business outing's date joined with an application; appraisals of an outing
 * by its members, listed for the outing and its leader, answered and appealed; a leader's
 * resume, certification, other guides, income and club; and the outing calendar, outings around a
 * place, the global search, the equipment of a business outing and a team invitation.
 */
// by name, so the buddy activity's job runs first: after the other jobs in the same JVM its started list came up empty at times
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class BuddyAppraisalLeaderServerTest {

    private ServerUsers users;
    /**
     * User ids returned by register, passed to screens, fragments and store calls that take a user
     * id rather than a name.
     */
    private long walker;
    private long runner;
    /**
     * The Robolectric application, used to start screens, read string resources, and reach the
     * list of started intents through shadowOf(app).
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // Each test gets its own server and accounts. register only yields the id here, and tests
        // call signIn themselves before opening screens as a user.
        users = new ServerUsers();
        walker = users.register("walker", "13800138000");
        runner = users.register("runner", "13800138001");
    }

    @After
    public void stop() {
        // the screens are left, so no event of a later test reaches them
        for (int i = opened.size() - 1; i >= 0; i--) {
            // Each controller is driven through pause, stop and destroy in that order, and the
            // loop walks from the newest screen to the oldest.
            opened.get(i).pause().stop().destroy();
        }
        users.stop();
    }

    /** The screens each test opened, as the system created them. */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new ArrayList<>();

    /** The activity created as the system creates it from the intent. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible. The
        // controller is kept in opened so stop can destroy it.
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** A real-name authentication as the identity screen sends it, from another device (so before signing in here). */
    private void authenticate(String name, String realName, String cardNumber, String phone) throws Exception {
        users.postAs(name, "wallet/realNameAuthentication", "info", "{\"name\":\"" + realName + "\",\"cardNumber\":\"" + cardNumber
                + "\",\"phone\":\"" + phone + "\",\"picture_front\":1,\"picture_back\":2,\"picture_handler\":3}");
    }

    /** The activity the app started last, of the given class, created as the system creates it. */
    private <T extends Activity> T started(Class<T> type) throws InterruptedException {
        // The one-element array lets the lambda hand out the intent it popped.
        // getNextStartedActivity removes the intent it returns, so each call here consumes one
        // launch. If some other screen was started first, the class assertion fails.
        Intent[] next = {null};
        ServerUsers.poll(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("nothing started, expected " + type.getSimpleName(), next[0]);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return open(type, next[0]);
    }

    /** A tap on the view, as a finger lands on the nearest view that takes clicks. */
    private static void tap(View view) {
        // Climbs from the given view to the first ancestor with a click listener or clickable
        // flag, so a tap on a row's text reaches the row's handler.
        while (!view.hasOnClickListeners() && !view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Lets a second pass on the main thread's clock (a button that took a tap takes the next after one). */
    private static void afterASecond() {
        // idleFor moves the paused main looper's clock on by one second and runs every task due by
        // then, so a one-second lockout on a button has passed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** A finger's tap on child, a row of list (lists that take their taps from touch events). */
    private static void touch(View list, View child) {
        // The child's left and top are relative to the list, so this is the row's centre in the
        // list's own coordinates. For example, a row at left 0 and width 1080 is hit at x 540.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, so the list's touch handling sees a
        // short tap and not a drag.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits for a visible view showing the text in root, and taps it. */
    private static void tap(View root, String text) throws InterruptedException {
        // The view is looked up afresh for the wait, for the assertion and for the tap, so the tap
        // acts on whatever matches at that moment.
        ServerUsers.poll(() -> ServerUsers.find(root, text) != null);
        assertNotNull("no \"" + text + "\" shown", ServerUsers.find(root, text));
        tap(ServerUsers.find(root, text));
    }

    /**
     * Waits for the text anywhere in the activity's window and returns the matching view, or
     * whatever find gives if it never shows. Callers wrap the result in assertNotNull.
     */
    private static View shown(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        ServerUsers.poll(() -> ServerUsers.find(root, text) != null);
        return ServerUsers.find(root, text);
    }

    /** The dialog showing now, once one shows the text. */
    private static Dialog dialogShowing(String text) throws InterruptedException {
        // The latest dialog must be showing and also hold the text, so a dismissed dialog, or one
        // with other content, does not end the wait.
        ServerUsers.poll(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ServerUsers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        assertNotNull("no dialog with \"" + text + "\"", ServerUsers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Only the latest toast is compared, so the check must follow the action that raises the toast
     * before any other toast replaces it.
     */
    private static void toast(String text) throws InterruptedException {
        ServerUsers.poll(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** A user's buddy list page (0 started, 1 joined), hosted as FindABuddyListFragment's pager hosts it. */
    private BuddyListFragment buddyList(int type, long userId) throws InterruptedException {
        // A fresh companion list serves as the host. initData runs before the transaction, and
        // commitNow attaches the fragment synchronously, so its view exists when refreshDataList
        // loads the first page.
        Activity host = open(CompanionOutingListActivity.class, new Intent(app, CompanionOutingListActivity.class));
        BuddyListFragment list = new BuddyListFragment();
        list.initData(type, userId);
        ((androidx.fragment.app.FragmentActivity) host).getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, list).commitNow();
        list.refreshDataList();
        return list;
    }

    @Test
    public void aBuddyActivityIsPostedJoinedCommentedLeftAndClosed() throws Exception {
        // Both accounts are authenticated through the server before any screen opens: walker for
        // the create menu, and runner before joining.
        authenticate("walker", "王行", "110101199003071233", "13800138000");
        authenticate("runner", "李跑", "440303198805124566", "13800138001");
        // A regular outing of walker's, created through the server, which runner later finds among
        // the city's recommended outings.
        users.postAs("walker", "outing/createOuting", "outing", CreateOutingServerTest.outingJson("梧桐山徒步"));
        users.signIn("walker");
        // the create menu's find-a-partner entry checks the real name first
        Activity companions = open(CompanionOutingListActivity.class, new Intent(app, CompanionOutingListActivity.class));
        // The create menu's dialog is built over the companion list and its find-a-partner row
        // clicked. The screen this starts is then taken from the started list.
        Dialog menu = new CreateCompanionFilterDialog(companions);
        menu.show();
        menu.findViewById(R.id.rlCreateFindAPartner).performClick();
        CreateFindABuddyActivity create = started(CreateFindABuddyActivity.class);
        ((EditText) create.findViewById(R.id.etTitle)).setText("周末梧桐山");
        ((EditText) create.findViewById(R.id.etText)).setText("周六早上七点出发，走泰山涧上梧桐山");
        // the picture slot's menu: a picture of the user's cloud (the server's first file), as the cloud picker hands it back
        users.server.store.addPositionFile(walker, new byte[]{1, 2, 3}, "{\"file\":{\"fileType\":0}}");
        androidx.recyclerview.widget.RecyclerView pictures = create.findViewById(R.id.mDgvDragView);
        ServerUsers.poll(() -> pictures.getChildCount() > 0);
        touch(pictures, pictures.getChildAt(0));
        // The same string is used both to wait for the picture menu's dialog and to tap that
        // entry. The cloud picker it starts for a result is read from the activity's shadow, not
        // from the app's started list.
        tap(dialogShowing(app.getString(R.string.createoutingactivity_1701866224007_34)).getWindow().getDecorView(),
                app.getString(R.string.createoutingactivity_1701866224007_34));
        Intent cloud = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(com.pelbevik.evrorel.tools.ui.activity.forum.SelectCloudImageActivity.class.getName(), cloud.getComponent().getClassName());
        ArrayList<FileDto> picked = new ArrayList<>();
        picked.add(new FileDto(1L, (byte) 0, 0.0, 0.0));
        // receiveResult hands the picked file list, under key EXTRA_DATA, to the creating
        // activity's onActivityResult as a returning picker would.
        shadowOf(create).receiveResult(cloud, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("EXTRA_DATA", picked));
        // The city goes through the real city dialog. The submit button is then polled until it is
        // enabled before being clicked.
        pickCity(create.findViewById(R.id.tvOutingLocation), "广东", "深圳");
        ServerUsers.poll(() -> create.findViewById(R.id.sbSubmit).isEnabled());
        // the rules not agreed to
        create.findViewById(R.id.sbSubmit).performClick();
        toast(app.getString(R.string.createoutingactivity_1701866224002_6));
        ((CheckBox) create.findViewById(R.id.cbAgree)).setChecked(true);
        create.findViewById(R.id.sbSubmit).performClick();
        toast(app.getString(R.string.companion_outing_23));
        // A successful submit moves on to the outing list. started fails unless that is the next
        // launch the app made.
        started(OutingListActivity.class);

        // the creator's own list of started activities
        BuddyListFragment mine = buddyList(0, walker);
        // Type 0 is the creator's started list. The title is scrolled to within the host's window.
        assertNotNull(ServerUsers.scrollTo(mine.requireActivity().getWindow().getDecorView(), "周末梧桐山"));
        users.signOut();

        // another account finds it in the companion list, joins and comments
        users.signIn("runner");
        // A fresh list screen is opened after signing in as runner, so it loads for the new
        // account.
        Activity list = open(CompanionOutingListActivity.class, new Intent(app, CompanionOutingListActivity.class));
        // first the recommended outings of the city
        assertNotNull(inList(list, "梧桐山徒步"));
        // the filter's "with a track": this outing has none
        list.findViewById(R.id.tvFilter).performClick();
        // The filter dialog is taken as the latest dialog straight after the click, with no wait,
        // and its track option and OK button are clicked in turn.
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tvTrack).performClick();
        filter.findViewById(R.id.sbOk).performClick();
        assertNotNull(shown(list, app.getString(R.string.companion_outing_67)));
        // The buddy tab of the search bar is selected before the title is tapped once it shows.
        list.findViewById(R.id.vSearch).findViewById(R.id.tvBuddy).performClick();
        tap(list.getWindow().getDecorView(), "周末梧桐山");
        FindABuddyDetailActivity detail = started(FindABuddyDetailActivity.class);
        assertNotNull(shown(detail, "周六早上七点出发，走泰山涧上梧桐山"));
        detail.findViewById(R.id.btnSignUp).performClick();
        toast(app.getString(R.string.orderlistactivity_1701866223977_0));
        // Joining is checked twice: by the toast, and by the sign-up button's text changing.
        assertEquals(app.getString(R.string.calendarview_1701866226788_5), ((android.widget.TextView) detail.findViewById(R.id.btnSignUp)).getText().toString());
        detail.findViewById(R.id.btnCommentNow).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        // An empty comment is sent first to raise the prompt toast. The same dialog is then filled
        // in and sent again.
        comment.findViewById(R.id.btnOk).performClick();
        toast("请输入评论内容");
        ((EditText) comment.findViewById(R.id.etText)).setText("算我一个");
        comment.findViewById(R.id.btnOk).performClick();
        assertNotNull(shown(detail, "算我一个"));
        users.signOut();

        // the creator sees the member
        users.signIn("walker");
        BuddyListFragment started = buddyList(0, walker);
        tap(started.requireView(), "周末梧桐山");
        FindABuddyDetailActivity own = started(FindABuddyDetailActivity.class);
        // On the creator's own detail the sign-up button turns into member management once the
        // detail loads. That text is polled for before the button is tapped.
        ServerUsers.poll(() -> app.getString(R.string.o_member_manage).contentEquals(((android.widget.TextView) own.findViewById(R.id.btnSignUp)).getText()));
        own.findViewById(R.id.btnSignUp).performClick();
        FindABuddyMemberListActivity members = started(FindABuddyMemberListActivity.class);
        assertNotNull(shown(members, "runner"));
        assertNotNull(shown(members, "13800138001"));
        users.signOut();

        // the member leaves from the joined list
        users.signIn("runner");
        BuddyListFragment joined = buddyList(1, runner);
        // The joined list (type 1) has one activity, so the first view showing the leave text is
        // that row's. A confirmation dialog follows.
        tap(joined.requireView(), app.getString(R.string.companion_outing_33));
        dialogShowing(app.getString(R.string.companion_outing_63)).findViewById(R.id.btnOk).performClick();
        // The row goes only after the server answers, so the list is polled until the title no
        // longer shows.
        ServerUsers.poll(() -> ServerUsers.find(joined.requireView(), "周末梧桐山") == null);
        assertNull(ServerUsers.find(joined.requireView(), "周末梧桐山"));
        users.signOut();

        // the creator closes it
        users.signIn("walker");
        BuddyListFragment again = buddyList(0, walker);
        tap(again.requireView(), app.getString(R.string.companion_outing_32));
        dialogShowing(app.getString(R.string.companion_outing_64)).findViewById(R.id.btnOk).performClick();
        assertNotNull(shown(again.requireActivity(), app.getString(R.string.o_stop_end)));
        // The closing is also checked on the server. Joining buddy activity id 1, the first on
        // this fresh server, now fails with the closed message.
        assertEquals("this buddy activity is closed", users.postAs("runner", "buddyActivity/buddyActivityJoin", "id", "1").getString("errMsg"));
    }

    @Test
    public void aBusinessOutingDateIsJoinedWithAnApplication() throws Exception {
        // The outing JSON is edited as text. A new site is inserted at the head of the sites
        // array, and business fields are inserted before the first "type" key. This gives one free
        // date, id 81, whose startTime is the same as the new site's time.
        long start = CreateOutingServerTest.day(7, 8);
        // a free date of a business outing with two gather sites
        long outingId = users.server.store.publishOuting(CreateOutingServerTest.outingJson("南澳海岸线")
                .replace("\"sites\":[", "\"sites\":[{\"name\":\"南澳墟镇\",\"lat\":22.53,\"lon\":114.48,\"time\":" + start + "},")
                .replace("\"type\"", "\"sourceType\":2,\"state\":0,\"days\":1,\"outingTimeZone\":\"GMT+08:00\",\"dateInfo\":[{\"id\":81,\"startTime\":"
                        + start + ",\"fee\":0.0,\"status\":0}],\"type\""));
        users.signIn("runner");
        // The detail is read back, so the form gets the outing and its first date in the shape the
        // app passes them.
        OutingDetailInfo outing = CreateOutingServerTest.detail(outingId);
        FillInApplyOutingInformationActivity.Companion.start(app, outing, outing.dateInfo.get(0));
        Activity form = started(FillInApplyOutingInformationActivity.class);
        ((EditText) form.findViewById(R.id.etRealName)).setText("李跑");
        ((EditText) form.findViewById(R.id.etCardNumber)).setText("440303198805124566");
        ((CheckBox) form.findViewById(R.id.cbReadStatement)).setChecked(true);
        // no gather site chosen
        form.findViewById(R.id.btnPay).performClick();
        // Paying with no gather site chosen raises a dialog. Its agree button dismisses it before
        // the sites are opened.
        dialogShowing("报名活动需要选择一个集合点").findViewById(R.id.tvAgree).performClick();
        form.findViewById(R.id.tvGatherSites).performClick();
        // the sites' list opened below it: the second site
        android.widget.ListView sites = form.findViewById(R.id.lvGatherSites);
        assertEquals(View.VISIBLE, sites.getVisibility());
        // performItemClick is given the adapter's own view and id for position 1. Position 1 is
        // the site that came with outingJson, since the inserted one sits at position 0.
        sites.performItemClick(sites.getAdapter().getView(1, null, sites), 1, sites.getAdapter().getItemId(1));
        // the pay button takes a second tap half a second after the first
        ServerUsers.idle(600);
        form.findViewById(R.id.btnPay).performClick();
        // a free date: a member at once, and the form closes
        ServerUsers.poll(form::isFinishing);
        assertEquals(true, form.isFinishing());
        // A second join of date 81 through the server is refused as already signed up, which shows
        // the form's join reached the server.
        assertEquals("signed up already", users.postAs("runner", "outing/joinOuting", "outingId", String.valueOf(outingId), "outingDateId", "81",
                "info", "{\"name\":\"李跑\",\"contactPhone\":\"13800138001\"}").getString("errMsg"));
    }

    @Test
    public void aBusinessOutingsPickedGatherSiteShowsOnTheForm() throws Exception {
        long start = CreateOutingServerTest.day(7, 8);
        long outingId = users.server.store.publishOuting(CreateOutingServerTest.outingJson("南澳海岸线")
                .replace("\"sites\":[", "\"sites\":[{\"name\":\"南澳墟镇\",\"lat\":22.53,\"lon\":114.48,\"time\":" + start + "},")
                .replace("\"type\"", "\"sourceType\":2,\"state\":0,\"days\":1,\"outingTimeZone\":\"GMT+08:00\",\"dateInfo\":[{\"id\":81,\"startTime\":"
                        + start + ",\"fee\":0.0,\"status\":0}],\"type\""));
        users.signIn("runner");
        OutingDetailInfo outing = CreateOutingServerTest.detail(outingId);
        FillInApplyOutingInformationActivity.Companion.start(app, outing, outing.dateInfo.get(0));
        Activity form = started(FillInApplyOutingInformationActivity.class);
        form.findViewById(R.id.tvGatherSites).performClick();
        android.widget.ListView sites = form.findViewById(R.id.lvGatherSites);
        sites.performItemClick(sites.getAdapter().getView(1, null, sites), 1, sites.getAdapter().getItemId(1));
        // the picked site's name shows in the field, and is what the form sends
        String shownSite = ((android.widget.TextView) form.findViewById(R.id.tvGatherSites)).getText().toString();
        // The field shows the site name followed by a space and more text, so only the prefix is
        // compared against the detail's site at index 1.
        assertEquals(true, shownSite.startsWith(outing.sites.get(1).name + " "));
    }

    @Test
    public void aBuddyActivitysMoreLinkAddsItsOlderComments() throws Exception {
        // Created through the server, so on this fresh server it has id 1, the id used by the
        // comments and the launch.
        users.postAs("walker", "buddyActivity/createBuddyActivity", "activity",
                "{\"name\":\"周末梧桐山\",\"intro\":\"周六早上七点出发\",\"picIds\":[1],\"destinationCityId\":18160}");
        // eleven comments: the list shows ten a page, newest first
        for (int i = 1; i <= 11; i++) {
            // %02d pads to two digits, so the comments read 评论01 up to 评论11.
            users.postAs("runner", "buddyActivity/addBuddyActivityComment", "id", "1", "content", String.format("评论%02d", i));
        }
        users.signIn("runner");
        FindABuddyDetailActivity.Companion.launch(app, 1L);
        FindABuddyDetailActivity detail = started(FindABuddyDetailActivity.class);
        // At ten a page, newest first, the first page holds comments 11 down to 02. Comment 01
        // only shows after the more link loads the next page.
        assertNotNull(shown(detail, "评论11"));
        View more = detail.findViewById(R.id.tvMoreComment);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // the oldest comment comes below the first page, which stays
        assertNotNull(shown(detail, "评论01"));
        assertNotNull(ServerUsers.find(detail.getWindow().getDecorView(), "评论11"));
        // Once the last comment has loaded, the more link hides.
        assertEquals(View.GONE, more.getVisibility());
    }

    /** A keyword typed into the screen's search box and the keyboard's search key. */
    private static void search(Activity screen, String keyword) {
        EditText box = screen.findViewById(R.id.etSearchContent);
        box.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH runs the box's editor-action listener as the
        // keyboard's search key would.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    }

    /** Waits for the screen's outing list (listId) to hold the outings named, in order ("a;b;"). */
    private static void listed(Activity screen, int listId, String names) throws InterruptedException {
        com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView<?> list = screen.findViewById(listId);
        StringBuilder held = new StringBuilder();
        // Reads the adapter's data rather than its views, joining each OutingBriefInfo's name with
        // a trailing ';'. Two outings give "a;b;", and an empty list gives "". The loop idles 100
        // ms before each of up to 50 reads, about five seconds, and the assertion checks the last
        // read.
        for (int polls = 0; polls < 50 && !names.contentEquals(held); polls++) {
            ServerUsers.idle(100);
            held.setLength(0);
            for (Object o : (java.util.List<?>) list.getMvcHelper().getAdapter().getData()) {
                held.append(((com.pelbevik.android.entity.input.OutingBriefInfo) o).outingName).append(';');
            }
        }
        assertEquals(names, held.toString());
    }

    @Test
    public void businessOutingsAreSearchedByNameAndGatherCity() throws Exception {
        // two business outings, gathering in 深圳 (18160) and in 北京 (50)
        users.server.store.publishOuting(CreateOutingServerTest.outingJson("南澳海岸线").replace("\"type\"", "\"sourceType\":2,\"state\":0,\"startAddressId\":\"440000-18160\",\"type\""));
        users.server.store.publishOuting(CreateOutingServerTest.outingJson("长城穿越").replace("\"type\"", "\"sourceType\":2,\"state\":0,\"startAddressId\":\"110000-50\",\"type\""));
        // the outing tab's "北京出发 / 更多"
        Activity fromBeijing = open(com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingSearchActivity.class,
                new Intent(app, com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingSearchActivity.class).putExtra("cityId", 50L));
        // The screen opened with cityId 50 holds only the outing whose startAddressId ends in 50.
        listed(fromBeijing, R.id.rv, "长城穿越;");
        Activity all = open(com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingSearchActivity.class,
                new Intent(app, com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingSearchActivity.class));
        // Without the extra, both outings are listed, the later-published one first.
        listed(all, R.id.rv, "长城穿越;南澳海岸线;");
        search(all, "南澳");
        listed(all, R.id.rv, "南澳海岸线;");
        search(all, "雪山");
        // A keyword matching neither outing leaves the list empty, which the screen marks with its
        // no-data text.
        assertNotNull(shown(all, "暂无数据"));
    }

    @Test
    public void gatheringsAreSearchedByNameAndCost() throws Exception {
        users.postAs("walker", "outing/createOuting", "outing", CreateOutingServerTest.outingJson("梧桐山徒步").replace("\"type\"", "\"cost\":\"免费\",\"type\""));
        users.postAs("walker", "outing/createOuting", "outing", CreateOutingServerTest.outingJson("七娘山露营").replace("\"type\"", "\"cost\":\"300\",\"type\""));
        // the outing tab's "约伴活动 / 更多"
        Activity search = open(com.pelbevik.evrorel.tools.ui.activity.outings.companion.CompanionOutingSearchActivity.class,
                new Intent(app, com.pelbevik.evrorel.tools.ui.activity.outings.companion.CompanionOutingSearchActivity.class));
        // Before any filter, both gatherings are listed, the later-created one first.
        listed(search, R.id.rvOutings, "七娘山露营;梧桐山徒步;");
        // the filter bar's cost: free
        search.findViewById(R.id.tvMoney).performClick();
        // The free option is tapped inside the cost filter view, and that view's own confirm
        // button applies it.
        tap(search.findViewById(R.id.svMoney), "免费");
        search.findViewById(R.id.svMoney).findViewById(R.id.btnConfirm).performClick();
        listed(search, R.id.rvOutings, "梧桐山徒步;");
        // none free of that name: the list under the screen's headers is empty
        search(search, "七娘山");
        listed(search, R.id.rvOutings, "");
    }

    /** A business outing of leader leaderId starting in days (negative: days ago), as the platform publishes it; its id. */
    private long businessOuting(String name, long leaderId, int days) {
        // Retimes outingJson as text. The day-2 8 o'clock time, and that time plus 36,000,000 ms
        // (ten hours), are swapped for the same pair on the given day, so days -3 gives an outing
        // three days back. sourceType 4 and the leader's id are inserted before the first "type"
        // key.
        long start = CreateOutingServerTest.day(2, 8);
        long moved = CreateOutingServerTest.day(days, 8);
        return users.server.store.publishOuting(CreateOutingServerTest.outingJson(name).replace(String.valueOf(start + 10 * 3600000L),
                String.valueOf(moved + 10 * 3600000L)).replace(String.valueOf(start), String.valueOf(moved))
                .replace("\"type\"", "\"sourceType\":4,\"leaderUserId\":" + leaderId + ",\"state\":0,\"type\""));
    }

    @Test
    public void membersAppraiseAnOutingItsLeaderRepliesAndAppeals() throws Exception {
        // A third account, so that two members can appraise the same outing.
        long hiker = users.register("hiker", "13800138002");
        long outingId = businessOuting("七娘山登顶", walker, -3);
        // The store's signUp makes both accounts members without the join flow. The value it
        // returns for runner is passed to the appraise screen as its order.
        long order = users.server.store.signUp(outingId, runner);
        users.server.store.signUp(outingId, hiker);
        OutingDetailInfo outing;

        // a member appraises the outing of an order: both scores are required
        users.signIn("runner");
        outing = CreateOutingServerTest.detail(outingId);
        // The companion list is only a host activity to start screens from, and it is reused later
        // in this test.
        Activity orders = open(CompanionOutingListActivity.class, new Intent(app, CompanionOutingListActivity.class));
        com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingAppraiseActivity.start(orders, outing, order);
        Activity appraise = started(com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingAppraiseActivity.class);
        // Submitting before any rating is set is refused with a toast, and no appraisal is sent.
        appraise.findViewById(R.id.tvConfirmComment).performClick();
        toast(app.getString(R.string.msg_tips_not_appraise_schedule_yet));
        // the button takes no second tap within a second
        afterASecond();
        ((OutingRatingView) appraise.findViewById(R.id.orvRatingScheduling)).setRating(5);
        ((OutingRatingView) appraise.findViewById(R.id.orvRatingService)).setRating(4);
        ((EditText) appraise.findViewById(R.id.edtComment)).setText("路线安排得很好");
        appraise.findViewById(R.id.tvConfirmComment).performClick();
        toast(app.getString(R.string.appraise_success));
        users.signOut();

        // another member appraises it on the outing's own appraisal screen
        users.signIn("hiker");
        OutingAppraiseActivity.launch(app, CreateOutingServerTest.detail(outingId));
        Activity second = started(OutingAppraiseActivity.class);
        ((OutingRatingView) second.findViewById(R.id.rbvRating)).setRating(3);
        ((EditText) second.findViewById(R.id.etInput)).setText("山顶风很大");
        second.findViewById(R.id.tvSubmit).performClick();
        // sent, the screen closes
        ServerUsers.poll(second::isFinishing);
        toast(app.getString(R.string.appraise_success));
        users.signOut();

        // the outing's appraisals and the leader's
        users.signIn("walker");
        // walker, the outing's leader, reads both appraisals on the outing's list and on the
        // leader's two lists. inList scrolls each list until the text is bound.
        com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.OutingAppraiseInfoListActivity.start(orders, outingId);
        Activity ofOuting = started(com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.OutingAppraiseInfoListActivity.class);
        assertNotNull(inList(ofOuting, "山顶风很大"));
        assertNotNull(inList(ofOuting, "路线安排得很好"));
        com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.LeaderAppraiseInfoListActivity.Launcher.launch(app, walker, 1);
        Activity ofLeader = started(com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.LeaderAppraiseInfoListActivity.class);
        // The header counts one led outing, the one published above with walker as leader.
        assertNotNull(shown(ofLeader, "带队次数：1"));
        assertNotNull(inList(ofLeader, "山顶风很大"));
        assertNotNull(inList(ofLeader, "路线安排得很好"));
        com.pelbevik.evrorel.tools.ui.activity.LeaderOutingAppraiseListActivity.Companion.start(ofLeader, walker);
        Activity leaderList = started(com.pelbevik.evrorel.tools.ui.activity.LeaderOutingAppraiseListActivity.class);
        assertNotNull(inList(leaderList, "山顶风很大"));
        assertNotNull(inList(leaderList, "路线安排得很好"));

        // the leader's evaluations: one answered
        com.pelbevik.evrorel.tools.ui.activity.leader.LeaderEvaluationActivity.Companion.launch(ofLeader, walker);
        Activity evaluations = started(com.pelbevik.evrorel.tools.ui.activity.leader.LeaderEvaluationActivity.class);
        assertNotNull(shown(evaluations, "山顶风很大"));
        View replies = evaluations.findViewById(R.id.rvLeaderEvaluation);
        // The reply link lives in a list row and appears only once rows bind. The first such view
        // in the list is polled for until it is shown.
        ServerUsers.poll(() -> replies.findViewById(R.id.tvReplayComment) != null && replies.findViewById(R.id.tvReplayComment).isShown());
        replies.findViewById(R.id.tvReplayComment).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        // An empty reply is sent first to raise the prompt toast. The same dialog then takes the
        // text.
        reply.findViewById(R.id.btnCommit).performClick();
        toast(app.getString(R.string.app_comment_4));
        ((EditText) reply.findViewById(R.id.etInput)).setText("谢谢，下次带大家走南澳");
        reply.findViewById(R.id.btnCommit).performClick();
        // The answered reply shows after the leader_certification_70 prefix.
        assertNotNull(shown(evaluations, app.getString(R.string.leader_certification_70) + "谢谢，下次带大家走南澳"));

        // the leader appeals one appraisal, once
        com.pelbevik.android.entity.input.AppraiseInfo appraisal = appraisalOf(outingId);
        com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.LeaderAppraiseAppealActivity.Companion.start(orders, appraisal);
        Activity appeal = started(com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.LeaderAppraiseAppealActivity.class);
        ((EditText) appeal.findViewById(R.id.edtAppealReason)).setText("当天天气突变，行程按安全预案调整");
        appeal.findViewById(R.id.tvCommit).performClick();
        // without a picture the appeal asks first, and is sent without one
        tap(dialogShowing("\u60a8\u8fd8\u6ca1\u6709\u4e0a\u4f20\u51ed\u8bc1,\u786e\u8ba4\u8981\u7533\u8bc9\u5417\uff1f").getWindow().getDecorView(), "\u4e0d\u7528\u4e0a\u4f20");
        toast("评价申诉的申请已发送！");
        // A second appeal of the same appraisal id through the server is refused, which shows the
        // screen's appeal reached the server.
        assertEquals("appealed already", users.postAs("walker", "leader/authenticateAppeal", "info",
                "{\"appraiseId\":" + appraisal.appraiseBaseInfo.id + ",\"reason\":\"再申诉\"}").getString("errMsg"));
    }

    /** The newest appraisal of the outing, as the outing's appraisal list reads it. */
    private static com.pelbevik.android.entity.input.AppraiseInfo appraisalOf(long outingId) throws InterruptedException {
        Object[] got = {null};
        com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy.INSTANCE.getAppraiseListByOutingId(outingId,
                new com.pelbevik.android.entity.output.PageInfo(), new com.pelbevik.android.model.HttpCallback<com.pelbevik.evrorel.domain.ReqAppraisedInfoListRes>() {
                    @Override
                    public void onAfterUIThread(com.pelbevik.evrorel.domain.ReqAppraisedInfoListRes res, int errorCode, String message, Exception e) {
                        got[0] = res.getAppraiseInfos().get(0);
                    }
                });
        // The callback writes the first appraisal of the page into the array, and the poll waits
        // for that write before the value is returned.
        ServerUsers.poll(() -> got[0] != null);
        return (com.pelbevik.android.entity.input.AppraiseInfo) got[0];
    }

    @Test
    public void aLeaderKeepsAResume() throws Exception {
        users.signIn("walker");
        // the resume's texts: footprints added, then changed
        com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.MyOutingResumeActivity.start(app, walker);
        Activity resume = started(com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.MyOutingResumeActivity.class);
        ViewGroup rows = resume.findViewById(R.id.llDatas);
        // The resume's rows come from the server after setup, so their count of three is polled
        // for before rows are clicked by index.
        ServerUsers.poll(() -> rows.getChildCount() == 3);
        rows.getChildAt(0).performClick();
        Dialog footprints = ShadowDialog.getLatestDialog();
        ((EditText) footprints.findViewById(R.id.etContact)).setText("走过武功山、鳌太线");
        tap(footprints.getWindow().getDecorView(), app.getString(R.string.save1));
        assertNotNull(shown(resume, "走过武功山、鳌太线"));
        rows.getChildAt(1).performClick();
        Dialog style = ShadowDialog.getLatestDialog();
        ((EditText) style.findViewById(R.id.etContact)).setText("稳，照顾最后一名");
        tap(style.getWindow().getDecorView(), app.getString(R.string.save1));
        assertNotNull(shown(resume, "稳，照顾最后一名"));
        // The footprints row is reopened by tapping its saved text, and its text changed again.
        tap(resume.getWindow().getDecorView(), "走过武功山、鳌太线");
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.etContact)).setText("走过武功山、鳌太线、贡嘎");
        tap(again.getWindow().getDecorView(), app.getString(R.string.save1));
        // read back from the server when the screen opens again
        com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.MyOutingResumeActivity.start(app, walker);
        Activity reopened = started(com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.MyOutingResumeActivity.class);
        assertNotNull(shown(reopened, "走过武功山、鳌太线、贡嘎"));
        assertNotNull(shown(reopened, "稳，照顾最后一名"));

        // an outing of the resume added (its name is required), then deleted
        com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.AddOrEditeOutingResumeActivity.startCreate(app, 0);
        Activity add = started(com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.AddOrEditeOutingResumeActivity.class);
        // Confirming with no name is refused by a toast. The name is then set through its own
        // dialog.
        tap(add.getWindow().getDecorView(), app.getString(R.string.confirm));
        toast("活动名称没有填写");
        add.findViewById(R.id.llOutingName).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.etText)).setText("2019 贡嘎转山");
        name.findViewById(R.id.btnOk).performClick();
        tap(add.getWindow().getDecorView(), app.getString(R.string.confirm));
        ServerUsers.poll(add::isFinishing);
        // An OutingResume with id 1, the first resume on this server, and its name opens the edit
        // screen as an existing entry.
        com.pelbevik.android.entity.input.guideauthentication.OutingResume saved = new com.pelbevik.android.entity.input.guideauthentication.OutingResume();
        saved.id = 1;
        saved.name = "2019 贡嘎转山";
        com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.AddOrEditeOutingResumeActivity.startEdit(app, saved, 1);
        Activity edit = started(com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.AddOrEditeOutingResumeActivity.class);
        edit.findViewById(R.id.btnClearAccount).performClick();
        dialogShowing("是否删除当前信息？").findViewById(R.id.btnOk).performClick();
        ServerUsers.poll(edit::isFinishing);
        // Deleting id 1 again through the server fails, which shows the screen's delete reached
        // the server.
        assertEquals("no such resume of yours", users.postAs("walker", "outing/outingResume/delete", "outingResumeId", "1").getString("errMsg"));
    }

    /** The city dialog opened by a tap on picker: a province, then its city, confirmed. */
    private static void pickCity(View picker, String province, String city) throws InterruptedException {
        picker.performClick();
        // The city dialog is recognised once it shows the text 河北.
        Dialog cities = dialogShowing("河北");
        androidx.recyclerview.widget.RecyclerView provinces = cities.findViewById(R.id.rvLineCitys);
        // Scrolls the province list one position at a time, idling 50 ms after each, until the
        // province's row is bound or the adapter's count is reached.
        for (int i = 0; ServerUsers.find(provinces, province) == null && i < provinces.getAdapter().getItemCount(); i++) {
            provinces.scrollToPosition(i);
            ServerUsers.idle(50);
        }
        tap(cities.getWindow().getDecorView(), province);
        // The city is tapped after its province, within the same dialog window, and the choice
        // confirmed.
        tap(cities.getWindow().getDecorView(), city);
        cities.findViewById(R.id.tvConfirm).performClick();
        // the dialog's dismissal reaches its listener through the main thread's queue
        ServerUsers.idle(100);
    }

    @Test
    public void aLeaderIsCertifiedTakesOtherGuidesAndSeesNoIncome() throws Exception {
        authenticate("walker", "王行", "110101199003071233", "13800138000");
        // a club certified through the club application's pages on another device (its pictures cannot be uploaded from this one)
        assertEquals("the business licence picture is required", users.postAs("walker", "outing/clubAuthentication", "data",
                "{\"nickname\":\"山野俱乐部\",\"companyName\":\"深圳山野户外有限公司\"}").getString("errMsg"));
        // The club is accepted once licence picture id 1 is given. Its company name is read back
        // by the club application screen at the end.
        users.postAs("walker", "outing/clubAuthentication", "data",
                "{\"nickname\":\"山野俱乐部\",\"companyName\":\"深圳山野户外有限公司\",\"busiLicenseCode\":\"91440300\",\"busiLicensePicId\":1}");
        users.signIn("walker");
        // the application: a city and an introduction are required, then the guidelines are agreed to
        com.pelbevik.evrorel.tools.ui.activity.leader.LeaderCertificationActivity.Companion.launch(app, null, 0, 3, null);
        Activity apply = started(com.pelbevik.evrorel.tools.ui.activity.leader.LeaderCertificationActivity.class);
        // The screen fills in the real name posted through authenticate at the start.
        assertNotNull(shown(apply, "王行"));
        // Submitting before a city and introduction are set is refused by a toast.
        apply.findViewById(R.id.sbSubmitAuthenticationInfo).performClick();
        toast(app.getString(R.string.leader_certification_62));
        pickCity(apply.findViewById(R.id.tvLocation), "广东", "深圳");
        ((EditText) apply.findViewById(R.id.etBriefIntroduction)).setText("十年徒步领队，熟悉深圳东部海岸线");
        apply.findViewById(R.id.sbSubmitAuthenticationInfo).performClick();
        // the agree button waits three seconds before it takes a tap
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        apply.findViewById(R.id.sbAwareAndAgree).performClick();
        dialogShowing("领队认证申请已提交").findViewById(R.id.sbConfirm).performClick();

        // the certification as the leader's info reads it, then changed
        com.pelbevik.evrorel.domain.UserLeaderInfoDto info = leaderInfo(walker);
        // leaderInfo reads the certification back through LeaderProxy, so the introduction is
        // checked against the server's copy.
        assertEquals("十年徒步领队，熟悉深圳东部海岸线", info.getIntro());
        com.pelbevik.evrorel.tools.ui.activity.leader.LeaderCertificationActivity.Companion.launch(app, null, 0, 2, info);
        Activity change = started(com.pelbevik.evrorel.tools.ui.activity.leader.LeaderCertificationActivity.class);
        // Launched with the info read back, the screen prefills the introduction. This is polled
        // for before it is overwritten.
        ServerUsers.poll(() -> "十年徒步领队，熟悉深圳东部海岸线".contentEquals(((EditText) change.findViewById(R.id.etBriefIntroduction)).getText()));
        ((EditText) change.findViewById(R.id.etBriefIntroduction)).setText("十年徒步领队，也带溯溪");
        change.findViewById(R.id.sbSubmitAuthenticationInfo).performClick();
        dialogShowing("领队信息修改已提交").findViewById(R.id.sbConfirm).performClick();
        assertEquals("十年徒步领队，也带溯溪", leaderInfo(walker).getIntro());

        // other guides: one without its certificate picture is not sent, two with it are listed
        Activity outing = open(CompanionOutingListActivity.class, new Intent(app, CompanionOutingListActivity.class));
        // The guide dialogs need an activity and are hosted on a fresh companion list.
        com.pelbevik.evrorel.tools.ui.dialog.SelectOtherGuideDialog.loadAndShow(outing);
        Dialog guides = dialogShowing("选择同行导游");
        tap(guides.getWindow().getDecorView(), "新增同行导游");
        Dialog fill = dialogShowing("同行导游信息");
        ((EditText) fill.findViewById(R.id.edtRealName)).setText("张导");
        ((EditText) fill.findViewById(R.id.edtGuideCertNum)).setText("D44030012");
        tap(fill.getWindow().getDecorView(), "保存");
        // A guide with no certificate picture is refused with a toast, and nothing is sent.
        toast("你还未上传导游证照片！");
        // Each pass builds the fill dialog around a CourierInfo whose picId is 1, so the picture
        // is already set. The pass then waits for the dialog to close and for its toast.
        for (String[] guide : new String[][]{{"张导", "D44030012"}, {"刘导", "D44030013"}}) {
            // the certificate picture chosen from the cloud (the server's first file)
            com.pelbevik.android.entity.input.guideauthentication.CourierInfo courier = new com.pelbevik.android.entity.input.guideauthentication.CourierInfo();
            courier.picId = 1;
            Dialog other = new com.pelbevik.evrorel.tools.ui.dialog.FillOtherGuideInfoDialog(outing, courier);
            other.show();
            ((EditText) other.findViewById(R.id.edtRealName)).setText(guide[0]);
            ((EditText) other.findViewById(R.id.edtGuideCertNum)).setText(guide[1]);
            tap(other.getWindow().getDecorView(), "保存");
            // saved, the dialog closes
            ServerUsers.poll(() -> !other.isShowing());
            toast("提交完成！");
        }
        com.pelbevik.evrorel.tools.ui.dialog.SelectOtherGuideDialog.loadAndShow(outing);
        // The selection dialog is awaited by its class rather than by a text, since it is reopened
        // to list the two saved guides.
        ServerUsers.poll(() -> ShadowDialog.getLatestDialog() instanceof com.pelbevik.evrorel.tools.ui.dialog.SelectOtherGuideDialog);
        View listed = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(inList(listed, "张导"));
        // The first guide is matched by name, the second by its certificate-number line.
        assertNotNull(inList(listed, "导游证号码：D44030013"));

        // the leader's income: nothing was ever paid, so none
        Activity incomes = open(com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.AccountIncomesInfoActivity.class,
                new Intent(app, com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.AccountIncomesInfoActivity.class));
        assertNotNull(shown(incomes, "Uh-oh~~您还没有收入哦！"));

        // club mode: the club's information opens in its application to be changed
        Activity club = open(com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.ClubModeActivity.class, new Intent(app, com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.ClubModeActivity.class));
        // A fixed second of idling lets the club screen load before its link is clicked.
        ServerUsers.idle(1000);
        club.findViewById(R.id.llCompleteAuthInfo).performClick();
        Activity clubInfo = started(com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.ClubAuthApplyActivity.class);
        // The company field is polled for before its text is read.
        ServerUsers.poll(() -> clubInfo.findViewById(R.id.edtCompanyName) != null);
        assertEquals("深圳山野户外有限公司", ((EditText) clubInfo.findViewById(R.id.edtCompanyName)).getText().toString());
        // the club's page, as the user's page opens it: its header names the club
        Intent page = new Intent(app, com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.ClubInfoActivity.class);
        // The user id goes into the intent through IntentOptions, as the user's page sets it.
        com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.ClubInfoActivity.IntentOptions.INSTANCE.setUserId(page, walker);
        Activity clubPage = open(com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.ClubInfoActivity.class, page);
        assertNotNull(shown(clubPage, "山野俱乐部"));
    }

    @Test
    public void aLeadersSentCertificatePictureOpensInThePreview() throws Exception {
        authenticate("walker", "王行", "110101199003071233", "13800138000");
        users.signIn("walker");
        // the change of a leader's info, with one outdoor certificate picture sent before (the server's first file)
        com.pelbevik.evrorel.domain.UserLeaderInfoDto info = new com.pelbevik.evrorel.domain.UserLeaderInfoDto();
        // An info with one outdoor certificate, file id 1, makes the screen show that picture plus
        // the add tile, two children in all.
        info.setOutdoorCertificate(new Long[]{1L});
        com.pelbevik.evrorel.tools.ui.activity.leader.LeaderCertificationActivity.Companion.launch(app, null, 0, 2, info);
        Activity change = started(com.pelbevik.evrorel.tools.ui.activity.leader.LeaderCertificationActivity.class);
        androidx.recyclerview.widget.RecyclerView pictures = change.findViewById(R.id.rvOutdoorImages);
        // the picture and the add tile
        ServerUsers.poll(() -> pictures.getChildCount() == 2);
        assertEquals(2, pictures.getChildCount());
        pictures.getChildAt(0).findViewById(R.id.imageview).performClick();
        // The preview's intent is popped from the started list and only its class is checked. No
        // activity is built from it.
        Intent[] next = {null};
        ServerUsers.poll(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("the preview did not start", next[0]);
        assertEquals(com.pelbevik.evrorel.tools.ui.activity.tracks.AbstractFileListPreviewActivity.class.getName(), next[0].getComponent().getClassName());
    }

    private static com.pelbevik.evrorel.domain.UserLeaderInfoDto leaderInfo(long userId) throws InterruptedException {
        Object[] got = {null};
        // Integer.MIN_VALUE marks no answer yet, so the wait ends on whatever error code the
        // callback passes, and got holds whatever data came with it.
        int[] code = {Integer.MIN_VALUE};
        com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy.INSTANCE.leaderInfo(null, userId,
                new com.pelbevik.android.model.HttpCallback<com.pelbevik.evrorel.domain.UserLeaderInfoDto>() {
                    @Override
                    public void onAfterUIThread(com.pelbevik.evrorel.domain.UserLeaderInfoDto data, int errorCode, String message, Exception e) {
                        got[0] = data;
                        code[0] = errorCode;
                    }
                });
        ServerUsers.poll(() -> code[0] != Integer.MIN_VALUE);
        return (com.pelbevik.evrorel.domain.UserLeaderInfoDto) got[0];
    }

    @Test
    public void theRestCalendarAroundSearchEquipmentAndATeamInvitation() throws Exception {
        // the platform's calendar pictures: this year's two and one in each of the three years before
        java.util.Calendar day = java.util.Calendar.getInstance();
        // On the first pass, n runs 2 then 1, setting day-of-year 2 and 1 of this year. Each later
        // pass sets day 1 once, and the year steps back after every pass. That makes five pictures
        // over four years.
        for (int back = 0; back < 4; back++) {
            for (int n = back == 0 ? 2 : 1; n > 0; n--) {
                day.set(java.util.Calendar.DAY_OF_YEAR, n);
                users.server.store.addCalendarFile("{\"text\":\"日签\",\"time\":" + day.getTimeInMillis() + ",\"file\":{\"fileId\":1,\"fileType\":0}}");
            }
            day.add(java.util.Calendar.YEAR, -1);
        }
        // Six goods with ids 1 to 6 become the outing's commodityInfos. A second business outing
        // is published after it.
        long outingId = users.server.store.publishOuting(CreateOutingServerTest.outingJson("梧桐山装备行").replace("\"type\"",
                "\"sourceType\":2,\"state\":0,\"commodityInfos\":[" + goods("登山杖", "冲锋衣", "速干裤", "登山鞋", "头灯", "护膝") + "],\"type\""));
        users.server.store.publishOuting(CreateOutingServerTest.outingJson("马峦山穿越").replace("\"type\"",
                "\"sourceType\":2,\"state\":0,\"type\""));
        // The team is created through the server as walker, and its id is read from the response's
        // ZTeamInfo.
        long team = users.postAs("walker", "zteam/createZTeam", "zTeamCreateInfoJsonStr", "{\"name\":\"梧桐山夜爬队\"}")
                .getJSONObject("ZTeamInfo").getLongValue("id");
        users.signIn("walker");

        // outings gathering near a place: the place's tab of outings around
        com.pelbevik.evrorel.tools.ui.activity.AddressPolmerizationActivity.Companion.start(app,
                new com.pelbevik.android.entity.input.SiteInfo(new com.pelbevik.android.entity.input.Pos(22.53, 113.95, 0f), "深圳湾"), 0);
        Activity place = started(com.pelbevik.evrorel.tools.ui.activity.AddressPolmerizationActivity.class);
        tap(place.getWindow().getDecorView(), "活动");
        View newest = shown(place, "马峦山穿越");
        assertNotNull(newest);
        // The newest outing shows first. Scrolling its list to position 1 brings the equipment
        // outing into view.
        scrollTo(newest, 1);
        assertNotNull(shown(place, "梧桐山装备行"));

        // the global search
        com.pelbevik.evrorel.tools.ui.activity.map.LocationSearchActivity.Companion.start(app, 1);
        Activity search = started(com.pelbevik.evrorel.tools.ui.activity.map.LocationSearchActivity.class);
        ((EditText) search.findViewById(R.id.etSearchContent)).setText("梧桐山");
        tap(search.getWindow().getDecorView(), "搜索");
        assertNotNull(shown(search, "梧桐山装备行"));
        assertNotNull(shown(search, "梧桐山夜爬队"));

        // the business outing's recommended equipment, switched
        BusinessOutingDetailActivity.start(app, outingId);
        Activity detail = started(BusinessOutingDetailActivity.class);
        assertNotNull(shown(detail, "头灯"));
        assertNotNull(shown(detail, "护膝"));
        // Before the switch, the last two goods show. After it, the first and fourth are asserted.
        detail.findViewById(R.id.btnSwitch).performClick();
        assertNotNull(shown(detail, "登山杖"));
        assertNotNull(shown(detail, "登山鞋"));
        // the team's captain invites another user
        com.pelbevik.evrorel.tools.ui.activity.teams.SearchNearestContactsActivity.start(search, team);
        Activity contacts = started(com.pelbevik.evrorel.tools.ui.activity.teams.SearchNearestContactsActivity.class);
        // The screen's first EditText in depth-first order takes the name to search for.
        firstEditText(contacts.getWindow().getDecorView()).setText("runner");
        tap(contacts.getWindow().getDecorView(), app.getString(R.string.search));
        tap(contacts.getWindow().getDecorView(), "邀请");
        toast("邀请已发送");
        users.signOut();

        // the invitation in the sports group messages, agreed
        users.signIn("runner");
        com.pelbevik.evrorel.tools.ui.activity.message.SportsGroupMessageActivity.launch(app);
        Activity messages = started(com.pelbevik.evrorel.tools.ui.activity.message.SportsGroupMessageActivity.class);
        tap(messages.getWindow().getDecorView(), app.getString(R.string.operation));
        tap(dialogShowing("处理入队邀请").getWindow().getDecorView(), "同意");
        toast(app.getString(R.string.validationmessageactivity_1701866223929_9));

        // the outing calendar's pictures, by month
        Activity calendar = open(com.pelbevik.evrorel.tools.ui.views.homepage.CalendarFileInfoListActivity.class, new Intent(app, com.pelbevik.evrorel.tools.ui.views.homepage.CalendarFileInfoListActivity.class));
        androidx.recyclerview.widget.RecyclerView months = calendar.findViewById(R.id.recyclerView);
        ServerUsers.poll(() -> months.getAdapter().getItemCount() > 0);
        // The two pictures of this year fall on day-of-year 1 and 2, both in January. The list is
        // expected to hold one entry.
        assertEquals(1, months.getAdapter().getItemCount());
        assertEquals(false, calendar.isFinishing());
        // the invitation was answered, and its invitee is in the team
        assertEquals("no such invitation waiting", users.postAs("runner", "zteam/handleInviteJoinTeam", "inviteId", "1", "action", "1").getString("errMsg"));
        assertEquals("梧桐山夜爬队", users.postAs("runner", "zteam/queryJoinedZTeamByUserId", "targetUserId", String.valueOf(runner))
                .getJSONArray("ZTeamInfo").getJSONObject(0).getString("name"));
    }

    /** The platform's goods as an outing's recommended equipment (CommodityInfo's fields). */
    private static String goods(String... names) {
        StringBuilder list = new StringBuilder();
        // Joins one JSON object per name, separated by commas, with ids from 1 in argument order
        // and price 99.0 each. For example, goods("a", "b") gives ids 1 and 2. The caller wraps
        // the result in an array.
        for (int i = 0; i < names.length; i++) {
            list.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"name\":\"").append(names[i]).append("\",\"price\":99.0}");
        }
        return list.toString();
    }

    /**
     * The view showing text in one of the activity's lists once loaded (lists of rows taller than
     * the screen are scrolled down a row at a time until it shows).
     */
    private static View inList(Activity activity, String text) throws InterruptedException {
        return inList(activity.getWindow().getDecorView(), text);
    }

    private static View inList(View root, String text) throws InterruptedException {
        // Up to 30 rounds. Each round idles 200 ms, then walks every RecyclerView under root and
        // scrolls it one position at a time, idling 50 ms each, stopping as soon as the text is
        // found. The result is whatever find gives at the end.
        for (int polls = 0; ServerUsers.find(root, text) == null && polls < 30; polls++) {
            ServerUsers.idle(200);
            for (androidx.recyclerview.widget.RecyclerView list : lists(root)) {
                for (int i = 0; ServerUsers.find(root, text) == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                    list.scrollToPosition(i);
                    ServerUsers.idle(50);
                }
            }
        }
        return ServerUsers.find(root, text);
    }

    /**
     * Depth-first collection of every RecyclerView under view, including view itself and lists
     * nested inside other lists.
     */
    private static java.util.List<androidx.recyclerview.widget.RecyclerView> lists(View view) {
        java.util.List<androidx.recyclerview.widget.RecyclerView> found = new ArrayList<>();
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            found.add((androidx.recyclerview.widget.RecyclerView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(lists(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** The list holding row scrolled to position. */
    private static void scrollTo(View row, int position) {
        // Climbs parents until reaching the RecyclerView that holds the row.
        while (!(row instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        ((androidx.recyclerview.widget.RecyclerView) row).scrollToPosition(position);
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // Children are searched in index order, depth first, and the first match found wins; null
        // if the tree holds no EditText.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
