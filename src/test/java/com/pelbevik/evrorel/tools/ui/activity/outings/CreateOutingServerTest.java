/*
 * Tests the outing feature against the local server that ServerUsers runs: the create screen end
 * to end, then the server's own checks on create and edit. Each test starts with a fresh
 * ServerUsers and a registered "walker", and stops it afterwards. The first test creates one
 * outing by a direct post and one through the form, then finds the form's outing in the main
 * screen's outing tab, in the creator's list and on its detail screen. The static helpers (a
 * day-based time, a ready outing form, dialog confirm, detail fetch) are public, so other tests
 * can reuse them.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pelbevik.android.entity.input.GatherSite;
import com.pelbevik.android.entity.input.OutingApplyOption;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.entity.input.OutingSourceType;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.evrorel.domain.events.EventOutingBaseInformationChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi;
import com.pelbevik.evrorel.tools.ui.activity.HtmlEditActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * An outing created on the create screen shows in the outing tab among the city's gatherings, in
 * the creator's own outings and, opened, as the creator's; the member count the form checks
 * refuses too few people.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateOutingServerTest {

    /**
     * Rebuilt before every test, so outings and users never carry over between tests.
     */
    private ServerUsers users;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        // Both tests post as "walker", so it is registered before each one.
        users.register("walker", "13800138000");
    }

    @After
    public void stop() {
        // JUnit runs this even when a test fails, so each ServerUsers is stopped before the next
        // test builds another.
        users.stop();
    }

    /** Midnight plus hour, days from today. */
    public static long day(int days, int hour) {
        // Local time zone: day(2, 8) is 08:00:00.000 on the day after tomorrow; add rolls over
        // month and year ends before the hour is set.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** An outing's form as the app sends it, starting in two days, for another device to create. */
    public static String outingJson(String name) {
        // The end is ten hours later (10 × 3,600,000 ms), so day(2, 8) gives 08:00 to 18:00 of the
        // same day, with the single gather site at the start time.
        long start = day(2, 8);
        return "{\"outingName\":\"" + name + "\",\"startTime\":" + start + ",\"endTime\":" + (start + 10 * 3600000L)
                + ",\"startAddress\":\"广东-深圳\",\"destination\":\"梧桐山\",\"maxJoinNum\":8,\"type\":[12],\"insuranceAutoBuy\":1,"
                + "\"sites\":[{\"name\":\"深圳湾公园南门\",\"lat\":22.52,\"lon\":113.94,\"time\":" + start + "}],"
                + "\"options\":[{\"key\":\"姓名\"},{\"key\":\"手机\"},{\"key\":\"性别\"}]}";
    }

    private static void confirm(Dialog dialog, String text) throws InterruptedException {
        ((EditText) dialog.findViewById(R.id.etText)).setText(text);
        // Enter the text, then OK; the 100 ms idle lets the dialog's handling and any toast run
        // before the caller checks them.
        dialog.findViewById(R.id.btnOk).performClick();
        ServerUsers.idle(100);
    }

    public static OutingDetailInfo detail(long outingId) throws InterruptedException {
        // One-element arrays, because the anonymous callback can only capture effectively final
        // locals.
        Object[] got = {null};
        // Integer.MIN_VALUE marks "no answer yet"; any real errorCode, success or failure, ends
        // the wait.
        int[] code = {Integer.MIN_VALUE};
        OutingApi.getOutingDetail(HttpParamsUtil.getCommonParams(), outingId, OutingSourceType.EVROREL_GATHING, 0L, 0L, 0L, 0, 0L,
                new HttpCallback<OutingDetailInfo>() {
                    @Override
                    public void onAfterUIThread(OutingDetailInfo data, int errorCode, String message, Exception e) {
                        got[0] = data;
                        code[0] = errorCode;
                    }
                });
        ServerUsers.poll(() -> code[0] != Integer.MIN_VALUE);
        return (OutingDetailInfo) got[0];
    }

    @Test
    public void aCreatedOutingShowsInTheTabTheCreatorsListAndItsDetail() throws Exception {
        // The form's outing is later opened as first + 1, which relies on the server giving the
        // next created outing the next id.
        long first = users.postAs("walker", "outing/createOuting", "outing", outingJson("大鹏半岛穿越"), "ver", "4").getLongValue("outingId");
        users.signIn("walker");
        Application app = RuntimeEnvironment.getApplication();
        CreateOutingActivity.start(app);
        // The intent that start() queued is used to build the activity, so the form sees the same
        // extras the app would pass.
        CreateOutingActivity form = Robolectric.buildActivity(CreateOutingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ServerUsers.idle(500);

        // what the base-information dialog posts on OK (its date, address and gather-site pickers are not driven here)
        GatherSite site = new GatherSite(0);
        site.name = "深圳湾公园南门";
        site.lat = 22.52;
        site.lon = 113.94;
        // Eight hours in milliseconds: 8 × 3600 × 1000 = 28,800,000.
        site.time = 8 * 3600 * 1000L;
        ArrayList<OutingApplyOption> options = new ArrayList<>(Arrays.asList(OutingApplyOption.create("姓名"), OutingApplyOption.create("手机")));
        // This event stands in for the base-information dialog's OK. It gives the form its dates
        // (day 3 at 00:00 to day 4 at 18:00), address, name "梧桐山徒步", two apply options and the
        // gather site.
        EventUtil.post(new EventOutingBaseInformationChanged(day(3, 0), day(4, 18), 0, "广东-深圳", "440000-18160", site.name, "梧桐山",
                "梧桐山徒步", null, true, options, new ArrayList<>(Arrays.asList(site)), null, "", "", "", null, 0));
        ServerUsers.idle(200);
        // the type dialog: two types ticked, then its confirm
        form.findViewById(R.id.llOutingType).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ServerUsers.idle(200);
        // The two picks are what the final detail fetch expects back as types 2 and 4.
        ServerUsers.scrollTo(types.getWindow().getDecorView(), "山野").performClick();
        ServerUsers.scrollTo(types.getWindow().getDecorView(), "骑行").performClick();
        types.findViewById(R.id.tvConfirm).performClick();
        ServerUsers.idle(100);
        form.findViewById(R.id.llMemberUpper).performClick();
        // One member is refused with a toast; the next confirm takes whatever dialog is latest
        // after the refusal and sets 8, which the detail screen later shows as "8人".
        confirm(ShadowDialog.getLatestDialog(), "1");
        assertEquals("活动人数不能少于2个人", ShadowToast.getTextOfLatestToast());
        confirm(ShadowDialog.getLatestDialog(), "8");
        // the route editor hands its text back through the intent cache
        form.findViewById(R.id.llRouteDetail).performClick();
        // The cached text must be in place before the result arrives, since the returned Intent
        // carries no extras.
        IntentUtil.cacheIntentStr(HtmlEditActivity.class, "RESULT_HTML", "<p>从深圳湾公园南门乘车至梧桐山北门，沿登山道登顶大梧桐，原路下山。</p>");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent());

        form.findViewById(R.id.btnCreateOuting).performClick();
        // Creation is asynchronous; polling on the toast prefix waits for it, and the exact text
        // is then checked.
        ServerUsers.poll(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("活动发布成功"));
        assertEquals("活动发布成功!", ShadowToast.getTextOfLatestToast());
        // A successful create moves on to inviting friends.
        assertEquals(InviterFriendActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        MainActivity.startMainActivityWithTab(app, MainActivity.TAB_OUTING);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Gives the tab time to load its modules from the server.
        ServerUsers.idle(1500);
        EvrorelRecyclerView<?> tab = main.findViewById(R.id.lvOuting);
        // the gatherings module ("约伴") of the tab's list; its row shows the first one
        StringBuilder gatherings = new StringBuilder();
        // Only rows with companion outings add to the string, each one as "name:outing;". The
        // expected order puts the form's outing before the one posted directly.
        for (Object row : (java.util.List<?>) tab.getMvcHelper().getAdapter().getData()) {
            com.pelbevik.evrorel.tools.list.datasource.TabOutingDataSource.ShowInfo info = (com.pelbevik.evrorel.tools.list.datasource.TabOutingDataSource.ShowInfo) row;
            for (int i = 0; info.getCompanionOutings() != null && i < info.getCompanionOutings().size(); i++) {
                gatherings.append(info.getName()).append(':').append(info.getCompanionOutings().get(i).outingName).append(';');
            }
        }
        assertEquals("约伴:梧桐山徒步;约伴:大鹏半岛穿越;", gatherings.toString());
        // Brings the gatherings row on screen so its views exist for find.
        tab.recyclerView.scrollToPosition(1);
        ServerUsers.idle(200);
        assertNotNull(ServerUsers.find(tab, "梧桐山徒步"));

        // the creator's outings, as the "my outings" lists load them
        Object[] mine = {null};
        OutingApi.getMyOutingBriefInfos(1, new com.pelbevik.android.entity.output.PageInfo(), new HttpCallback<com.pelbevik.evrorel.domain.PageData<com.pelbevik.android.entity.input.OutingBriefInfo>>() {
            @Override
            public void onAfterUIThread(com.pelbevik.evrorel.domain.PageData<com.pelbevik.android.entity.input.OutingBriefInfo> data, int errorCode, String message, Exception e) {
                // Set whatever arrives; the poll below waits for non-null data.
                mine[0] = data;
            }
        });
        ServerUsers.poll(() -> mine[0] != null);
        // Both outings walker created, the posted one and the form's, are on the first page.
        assertEquals(2, ((com.pelbevik.evrorel.domain.PageData<?>) mine[0]).getPageDatas().size());
        // the outing's screen: the creator sees it as its initiator, with the member manager button
        OutingDetailActivity.start(app, first + 1, (byte) 0);
        OutingDetailActivity shown = Robolectric.buildActivity(OutingDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        android.widget.TextView maxJoin = shown.findViewById(R.id.tvMaxJoinNum);
        // The detail loads asynchronously, so the test waits for the member limit to fill in.
        ServerUsers.poll(() -> "8人".contentEquals(maxJoin.getText()));
        assertEquals("8人", maxJoin.getText().toString());
        assertNotNull(ServerUsers.find(shown.getWindow().getDecorView(), "梧桐山徒步"));
        android.widget.TextView manage = shown.findViewById(R.id.tvMemberManage);
        // the button reads 报名/约伴状态获取中... until the creator's status comes
        ServerUsers.poll(() -> shown.getString(R.string.o_member_manage).contentEquals(manage.getText()));
        assertEquals(shown.getString(R.string.o_member_manage), manage.getText().toString());
        // The types ticked in the dialog come back from the server as 2 and 4.
        assertEquals(Arrays.asList(2, 4), detail(first + 1).type);
    }

    @Test
    public void theServerRefusesAnOutingWithoutANameOrAlreadyStartedAndAStrangersEdit() throws Exception {
        // A second user who did not create the outing, for the edit check.
        users.register("ridge", "13900139000");
        // A post not made as any named user gets errCode 5.
        assertEquals(5, users.post("outing/createOuting", "outing", outingJson("x")).getIntValue("errCode"));
        // A name of only a space counts as no name.
        assertEquals("outing name required", users.postAs("walker", "outing/createOuting", "outing", outingJson(" ")).getString("errMsg"));
        JSONObject started = JSONObject.parseObject(outingJson("夜爬"));
        // Starting a minute ago is refused as already started.
        started.put("startTime", System.currentTimeMillis() - 60000);
        assertEquals("the start time has passed", users.postAs("walker", "outing/createOuting", "outing", started.toJSONString()).getString("errMsg"));
        long id = users.postAs("walker", "outing/createOuting", "outing", outingJson("夜爬")).getLongValue("outingId");
        JSONObject edit = users.postAs("ridge", "outing/updateOuting", "outingId", String.valueOf(id), "outing", outingJson("改名"));
        assertEquals("only the creator may change the outing", edit.getString("errMsg"));
        // No outing 999 exists here, and the server answers with errCode 5000.
        assertEquals(5000, users.postAs("walker", "outing/updateOutingScenic", "outingId", "999", "scenic", "梧桐山").getIntValue("errCode"));
        // Plain posts can still read the outing's detail, and the name stays "夜爬" after the
        // refused edit.
        assertNotNull(users.post("outing/reqOutingDetail", "outingId", String.valueOf(id)).getJSONObject("outingDetailInfo"));
        assertEquals("夜爬", users.post("outing/reqOutingDetail", "outingId", String.valueOf(id)).getJSONObject("outingDetailInfo").getString("outingName"));
    }
}
