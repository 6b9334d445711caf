package com.pelbevik.evrorel.tools.competition.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.competition.model.MatchInfo;
import com.pelbevik.evrorel.tools.competition.model.MatchSignInRecord;
import com.pelbevik.evrorel.tools.io.db.access.match.MatchSignInRecordDB;
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.MatchSignInStatusUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * A runner's match sign-in tab lists the organisers' two sign-in points; a sign-in made on the
 * device is uploaded and comes back with its rank (second at a point another runner signed first),
 * and the server lists it back; a sign-in at a point the match does not have is refused.
 */
@RunWith(RobolectricTestRunner.class)
// a screen tall enough for both rows of the sign-in list
@Config(qualifiers = "w400dp-h1600dp")
public class MatchSignInServerTest {

    private ServerUsers users;
    private long walker;
    private String lake;
    private List<String> points;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        walker = users.register("walker", "13800138000");
        long runner = users.register("runner", "13800138001");
        long now = System.currentTimeMillis();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        lake = users.server.store.addMatch("{\"eventName\":\"Lake Trail\",\"sportType\":1,\"dataType\":2,\"beginTime\":" + (now - 3_600_000)
                + ",\"endTime\":" + (now + 3_600_000) + ",\"signBeginTime\":" + (now - 3_600_000) + ",\"signEndTime\":" + (now + 3_600_000)
                + ",\"signInRule\":{\"isUseApp\":1,\"signInType\":2,\"sortSignIn\":1,\"upLoadScoreEndTime\":\"" + (now + 3_600_000) + "\"}}");
        users.server.store.joinMatch(walker, lake, "G1", "Full", 1, "A17");
        users.server.store.joinMatch(runner, lake, "G1", "Full", 1, "A18");
        String when = ",\"allowError\":50,\"isContinuousTime\":1,\"startDate\":\"" + day.format(new Date(now - 86_400_000))
                + "\",\"endDate\":\"" + day.format(new Date(now + 86_400_000)) + "\",\"startTime\":\"00:00:00\",\"endTime\":\"23:59:59\"}";
        points = users.server.store.addMatchPoints(lake, "G1", "[{\"name\":\"North Gate\",\"latitude\":30.1,\"longitude\":120.1" + when
                + ",{\"name\":\"Summit\",\"latitude\":30.2,\"longitude\":120.2" + when + "]");
        // the other runner signs in at North Gate first, and once at a point the match does not have
        JSONArray results = users.postAs("runner", "uploadSignIn", "records", "[" + record(runner, points.get(0)) + "," + record(runner, "S99") + "]").getJSONArray("body");
        assertEquals(1, results.getJSONObject(0).getIntValue("scoreRank"));
        assertEquals("签到点不存在", results.getJSONObject(1).getString("errMsg"));
        users.signIn("walker");
    }

    private String record(long userId, String pointId) {
        return "{\"eventId\":\"" + lake + "\",\"groupId\":\"G1\",\"userId\":" + userId + ",\"signInPointId\":\"" + pointId
                + "\",\"signType\":2,\"signTime\":" + System.currentTimeMillis() + "}";
    }

    @After
    public void stop() {
        users.stop();
    }

    @Test
    public void theSignInTabListsThePointsAndTheUploadedSignIn() throws Exception {
        // the match as "my matches" lists it; its row opens the match's screen with it
        Object[] listed = {null};
        MatchRequestProxy.fetchMatchList(null, walker, 0, 0, 1, null, new HttpCallback<PageData<MatchInfo>>() {
            @Override
            public void onAfterUIThread(PageData<MatchInfo> data, int errorCode, String message, Exception e) {
                listed[0] = data;
            }
        });
        ServerUsers.poll(() -> listed[0] != null);
        Application app = RuntimeEnvironment.getApplication();
        MatchInfo match = ((PageData<MatchInfo>) listed[0]).getPageDatas().get(0);
        MatchInfoDetailsActivity.start(app, JsonUtil.getJsonString(match));
        MatchInfoDetailsActivity screen = Robolectric.buildActivity(MatchInfoDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        ServerUsers.poll(() -> pager.getAdapter() != null);
        pager.setCurrentItem(1);
        ServerUsers.idle(200);
        MatchSignInFragment tab = ReflectionHelpers.getField(screen, "matchSignInFragment");
        View view = tab.getView();
        ServerUsers.poll(() -> ServerUsers.find(view, "Summit") != null);
        assertNotNull(ServerUsers.find(view, "North Gate"));
        assertNotNull(ServerUsers.find(view, "Summit"));

        // signed in at North Gate as the point's sign-in button records it (no location fix reaches a point here)
        MatchSignInRecordDB.INSTANCE.createOrUpdate(new MatchSignInRecord(lake, "G1", walker, points.get(0), 2, 0L, 30.1, 120.1, "Full", "North Gate"), true);
        ServerUsers.poll(() -> ServerUsers.find(view, "第2名") != null);
        assertNotNull(ServerUsers.find(view, "第2名"));

        // "刷新成绩": the server lists the sign-in back
        MatchSignInStatusUtil status = ReflectionHelpers.getField(tab, "matchSignInStatusUtil");
        status.reQuerySignInRecords();
        ServerUsers.poll(() -> status.getServerSignInById(points.get(0)) != null);
        assertEquals(2, status.getServerSignInById(points.get(0)).getScoreRank());
        assertEquals(null, status.getServerSignInById(points.get(1)));
    }
}
