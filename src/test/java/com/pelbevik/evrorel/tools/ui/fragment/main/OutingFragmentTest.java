package com.pelbevik.evrorel.tools.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.domain.events.EventLoginFinished;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.CreateOutingServerTest;
import com.pelbevik.evrorel.tools.ui.fragment.homepage.HomePageDynamicDataFragment;
import com.pelbevik.evrorel.tools.ui.fragment.homepage.HomePageNewsDataFragment;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.ui.widget.webview.TitleWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen's tabs: started on the outing tab (as other screens return to it), the main
 * screen shows the outing page in its tab host; the track tab is no page of the host but opens
 * the track screen on top; the home tab shows its head and each of its tabs its own kind.
 */
@RunWith(RobolectricTestRunner.class)
public class OutingFragmentTest {

    private static MainActivity startMainOnTab(int tab) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the permissions a user has granted, so the screen asks for none
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        MainActivity.startMainActivityWithTab(app, tab);
        Intent started = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void theOutingTabShowsTheOutingPage() throws Exception {
        MainActivity main = startMainOnTab(MainActivity.TAB_OUTING);
        Fragment page = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(MainActivity.TAB_OUTING));
        assertTrue(page instanceof OutingFragment);
        assertTrue(page.isVisible());
    }

    @Test
    public void theTrackTabOpensTheTrackScreen() throws Exception {
        MainActivity main = startMainOnTab(MainActivity.TAB_TRACK);
        assertEquals(TabTrackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(String.valueOf(MainActivity.TAB_TRACK)));
    }

    /**
     * The home tab as a signed-in user opens it: its head shows the outings open to join, its
     * dynamics tab the dynamics and its news tab the news, each without the other's kind; a news
     * row opens its page.
     */
    @Test
    public void theHomeTabShowsItsHeadAndItsTabsKinds() throws Exception {
        ServerUsers users = new ServerUsers();
        try {
            long editor = users.register("hiker", "13800138000");
            users.postAs("hiker", "dynamic/createDynamic", "dynamic", "{\"text\":\"Up the ridge\"}");
            long article = users.server.store.addArticle(editor, "Ridge trail open", 1, 4, "The ridge trail is open again.");
            users.server.store.publishOuting(CreateOutingServerTest.outingJson("Lake Loop").replace("\"type\"", "\"sourceType\":2,\"type\""));
            users.signIn("hiker");
            MainActivity main = startMainOnTab(0);
            ServerUsers.idle(1500);
            assertNotNull(ServerUsers.find(main.findViewById(R.id.rvHead), "Lake Loop"));
            TabLayout tabs = main.findViewById(R.id.tabLayout);
            Fragment home = main.getSupportFragmentManager().findFragmentByTag("0");
            tabs.getTabAt(HomePageFragment.TAB_INDEX_DYNAMIC).select();
            ServerUsers.idle(1500);
            View dynamics = page(home, HomePageDynamicDataFragment.class);
            assertNotNull(ServerUsers.find(dynamics, "Up the ridge"));
            // a count of none, a name and a time the code fills show no placeholder words
            assertNull(hint(dynamics));
            assertNull(ServerUsers.find(dynamics, "Ridge trail open"));
            tabs.getTabAt(HomePageFragment.TAB_INDEX_NEWS).select();
            ServerUsers.idle(1500);
            View news = page(home, HomePageNewsDataFragment.class);
            assertNotNull(ServerUsers.find(news, "Ridge trail open"));
            assertNull(ServerUsers.find(news, "Up the ridge"));
            // a news row opens its page on the web screen
            View row = ServerUsers.find(news, "Ridge trail open");
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            row.performClick();
            Intent page = shadowOf(main).getNextStartedActivity();
            assertTrue(page.getStringExtra(CommonWebviewActivity.EXTRA_WEB_URL).endsWith("/app/news/detail?id=" + article));
            assertTrue(Robolectric.buildActivity(CommonWebviewActivity.class, page).setup().get().findViewById(R.id.webView) instanceof TitleWebView);
        } finally {
            users.stop();
        }
    }

    /** A sign-in with the home tab's dynamics shown loads them afresh: they stay listed. */
    @Test
    public void theHomeDynamicsStayListedAfterASignIn() throws Exception {
        ServerUsers users = new ServerUsers();
        try {
            users.register("hiker", "13800138000");
            users.postAs("hiker", "dynamic/createDynamic", "dynamic", "{\"text\":\"Up the ridge\"}");
            users.signIn("hiker");
            MainActivity main = startMainOnTab(0);
            ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(HomePageFragment.TAB_INDEX_DYNAMIC).select();
            ServerUsers.idle(1500);
            Fragment home = main.getSupportFragmentManager().findFragmentByTag("0");
            assertNotNull(ServerUsers.find(page(home, HomePageDynamicDataFragment.class), "Up the ridge"));
            EventUtil.post(new EventLoginFinished());
            ServerUsers.idle(1500);
            assertNotNull(ServerUsers.find(page(home, HomePageDynamicDataFragment.class), "Up the ridge"));
        } finally {
            users.stop();
        }
    }

    /** The hint words a visible, empty text view under view shows, or null. */
    private static CharSequence hint(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).length() == 0 && view.getHeight() > 1) {
            return ((TextView) view).getHint();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CharSequence hint = hint(((ViewGroup) view).getChildAt(i));
            if (hint != null) {
                return hint;
            }
        }
        return null;
    }

    private static View page(Fragment home, Class<?> kind) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }
}
