package com.pelbevik.evrorel.tools.ui.activity.prefecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.evrorel.tools.business.models.prefecture.PrefectureInfo;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTrackInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.ui.activity.CreateLineActivity;
import com.pelbevik.evrorel.tools.ui.activity.LineAttractionsSelectActivity;
import com.pelbevik.evrorel.tools.ui.activity.line.MyLineListActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.RouteMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.GlobalSearchActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSearchActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.SearchSurroundingActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.AltimeterActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.InterestPointClaudDetailActivity;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.activity.LoginActivity640;
import com.pelbevik.evrorel.tools.utils.RegionUtil;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import com.pelbevik.evrorel.tools.ui.activity.outings.CreateOutingServerTest;
import com.pelbevik.evrorel.tools.ui.activity.map.ScenicTrackMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.ScenicTrackListActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity;
import com.pelbevik.evrorel.tools.business.models.ShareData;
import com.pelbevik.evrorel.tools.ui.activity.forum.PostEditActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ScenicSpotSearchDialog;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.evrorel.common.region.RegionManager;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.login.business.proxy.LineExtInfoProxy;
import com.pelbevik.evrorel.tools.business.models.lineinfo.RouteItemDto;
import com.pelbevik.evrorel.tools.business.models.lineinfo.RouteMapSearchParams;
import com.pelbevik.evrorel.tools.business.models.lineinfo.RouteMapSearchResultDto;
import com.pelbevik.android.model.HttpCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import server.Store;

/**
 * Lines, their evaluations, scenic spots, an area's home page and the searches against the server
 * replacement, with the platform's region file, route dictionary and two spots of 深圳 (18160) put
 * in as its back office would.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesServerTest {

    private static final long SHENZHEN = 18160;
    private ServerUsers users;
    private Store store;
    private Application app;
    private long walker;
    private long ridge;
    private long track;
    private long regionFile;
    private long wutong;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        store = users.server.store;
        app = RuntimeEnvironment.getApplication();
        walker = users.register("walker", "13800138000");
        ridge = users.register("ridge", "13800138001");
        try (InputStream in = app.getAssets().open("regions.txt")) {
            regionFile = store.addRegionFile(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        store.setLineDictionary("{\"title\":\"\",\"typeList\":[{\"id\":1,\"name\":\"徒步\"},{\"id\":2,\"name\":\"登山\"}],"
                + "\"difficultyList\":[{\"id\":1,\"name\":\"轻松\"},{\"id\":2,\"name\":\"困难\"}],\"riskList\":[{\"id\":1,\"name\":\"低风险\"},"
                + "{\"id\":2,\"name\":\"高风险\"}],\"durationList\":[{\"id\":1,\"name\":\"1\"},{\"id\":2,\"name\":\"2\"}]}");
        wutong = store.addScenicSpot("{\"name\":\"梧桐山\",\"cityId\":18160,\"lat\":22.58,\"lon\":114.21,\"open\":1,\"indexType\":0,\"sorts\":\"1\",\"province\":\"广东\"}");
        store.addScenicSpot("{\"name\":\"大梅沙\",\"cityId\":18160,\"lat\":22.59,\"lon\":114.30,\"open\":1,\"indexType\":0,\"sorts\":\"2\",\"province\":\"广东\"}");
        track = store.uploadTrack(walker, new byte[]{1}, "{\"name\":\"梧桐山穿越\",\"privacy\":0,\"totalMileage\":12000,"
                + "\"latStart\":22.57,\"lonStart\":114.20,\"latEnd\":22.59,\"lonEnd\":114.29}");
    }

    @After
    public void stop() {
        users.stop();
    }

    /** The activity the intent names, created and resumed. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the last one started, created and resumed. */
    private <T extends Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits for the visible view of this text. */
    private static View await(View root, String text) throws InterruptedException {
        ServerUsers.poll(() -> ServerUsers.find(root, text) != null);
        View found = ServerUsers.find(root, text);
        assertNotNull(text, found);
        return found;
    }

    /** Whether the text shows on the screen within this page, once shown, its list scrolled until it does. */
    private static boolean onScreen(Fragment page, String text) throws InterruptedException {
        ServerUsers.poll(() -> page.getView() != null);
        View shown = ServerUsers.scrollTo(page.getView(), text);
        if (shown == null) {
            return false;
        }
        // a tall row found below the list's foot is scrolled up into view
        shown.requestRectangleOnScreen(new Rect(0, 0, shown.getWidth(), shown.getHeight()), true);
        ServerUsers.idle(100);
        return shown.getGlobalVisibleRect(new Rect());
    }

    /** A tap on the view, as a finger lands on the nearest view that takes clicks. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The intent as another activity receives it on a device: its extras parcelled, so copies. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String toastAfter(Runnable action) throws InterruptedException {
        ShadowToast.reset();
        action.run();
        ServerUsers.poll(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aLineIsMadeReviewedListedOnTheMapAndAnotherDeleted() throws Exception {
        // a line made on another device, which stays waiting
        users.postAs("walker", "destintion//saveOrUpdateDestinationRoute", "content", "{\"name\":\"大鹏半岛穿越\",\"trackId\":\"" + track
                + "\",\"destinationMergeRouteCities\":[{\"cityId\":18160,\"destinationMergeRouteScenicSpots\":[{\"scenicSpotId\":2}]}]}");
        users.signIn("walker");
        // the track's detail opens the form with the track, its name and its start city
        CreateLineActivity.start(app, track, "梧桐山穿越", (int) SHENZHEN);
        CreateLineActivity form = opened(CreateLineActivity.class);
        ViewGroup difficulties = form.findViewById(R.id.allDifficult);
        ServerUsers.poll(() -> difficulties.getChildCount() == 2);
        // the cover picked from the cloud pictures
        tap(form.findViewById(R.id.lyCover));
        tap(ServerUsers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从云端照片选择"));
        Intent cloud = shadowOf(app).getNextStartedActivity();
        shadowOf(form).receiveResult(cloud, Activity.RESULT_OK, new Intent().putExtra("EXTRA_DATA", (java.io.Serializable) new FileDto(7L, (byte) 0, 0, 0)));
        type(form, R.id.etLineName, "梧桐山到大梅沙");
        View submit = ServerUsers.find(root(form), "提交");
        assertEquals("途径景点还没选择喔", toastAfter(() -> tap(submit)));

        // the spots: both of 深圳 ticked on the selector
        tap(form.findViewById(R.id.llAttractions));
        Intent select = shadowOf(app).getNextStartedActivity();
        LineAttractionsSelectActivity selector = open(LineAttractionsSelectActivity.class, parcelled(select));
        for (String spot : new String[]{"梧桐山", "大梅沙"}) {
            View row = (View) await(root(selector), spot).getParent();
            tap(row.findViewById(R.id.ivSelect));
            ServerUsers.idle(100);
        }
        tap(ServerUsers.find(root(selector), selector.getString(R.string.save)));
        shadowOf(form).receiveResult(select, Activity.RESULT_OK, parcelled(shadowOf(selector).getResultIntent()));
        tap(form.findViewById(R.id.llLineType));
        Dialog types = ShadowDialog.getLatestDialog();
        tap(await(types.getWindow().getDecorView(), "徒步"));
        tap(types.findViewById(R.id.tvConfirm));
        for (String option : new String[]{"轻松", "低风险", "1天", "全选"}) {
            tap(await(root(form), option));
            ServerUsers.idle(50);
        }
        type(form, R.id.etBasicInfo, "从梧桐山北门登山道上山，经好汉坡登顶大梧桐，再沿山脊东行经泰山涧下至大梅沙海滨，全程山路与海岸相连，风景多变，适合有一定体力的徒步爱好者。");
        type(form, R.id.etItinerary, "北门-好汉坡-大梧桐-泰山涧-大梅沙");
        type(form, R.id.etTraffic, "地铁至梧桐山南站，返程大梅沙乘公交");
        tap(submit);
        ServerUsers.poll(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sbKnow) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sbKnow));
        ServerUsers.poll(form::isFinishing);

        // my lines: both wait for review; the reviewers approve the new one
        MyLineListActivity mine = open(MyLineListActivity.class, new Intent(app, MyLineListActivity.class));
        await(root(mine), "梧桐山到大梅沙");
        await(root(mine), "待审核：1");
        store.reviewLine(2, true, null);
        // the waiting one is deleted with a long press
        View waiting = await(root(mine), "大鹏半岛穿越");
        while (waiting.getId() != R.id.rlLineData) {
            waiting = (View) waiting.getParent();
        }
        waiting.performLongClick();
        assertEquals(app.getString(R.string.linelistview_1701866223127_10), toastAfter(() -> tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk))));
        MyLineListActivity again = open(MyLineListActivity.class, new Intent(app, MyLineListActivity.class));
        await(root(again), "梧桐山到大梅沙");
        assertNull(ServerUsers.find(root(again), "大鹏半岛穿越"));

        // the area's lines, as the home page's line button opens them, and the map of 深圳
        LineListActivity.launch(app, SHENZHEN, 0);
        LineListActivity lines = opened(LineListActivity.class);
        await(root(lines), "梧桐山到大梅沙");
        // its type filter: 登山 alone, which the line is not
        tap(lines.findViewById(R.id.flType));
        Dialog typeFilter = ShadowDialog.getLatestDialog();
        tap(await(typeFilter.getWindow().getDecorView(), "登山"));
        tap(typeFilter.findViewById(R.id.tvConfirm));
        java.util.List<?> listed = (java.util.List<?>) ((com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView<?>) lines.findViewById(R.id.rvLineList)).getMvcHelper().getAdapter().getData();
        ServerUsers.poll(listed::isEmpty);
        assertEquals(0, listed.size());
        RouteMapActivity.launch(app, null, SHENZHEN);
        RouteMapActivity map = opened(RouteMapActivity.class);
        // the line sheet half open over the map
        await(((View) map.findViewById(R.id.vLineFilterTitle).getParent()).findViewById(R.id.rvLineList), "梧桐山到大梅沙");
        // the map's own search and cards for the screen around 深圳 (the host's map has no projection of its own)
        RouteMapSearchParams screen = new RouteMapSearchParams.Builder("22.7", "113.9", "22.4", "114.5").build();
        Object[] found = {null, null};
        LineExtInfoProxy.getMapScreenRoutes(null, screen, new HttpCallback<RouteMapSearchResultDto>() {
            @Override
            public void onAfterUIThread(RouteMapSearchResultDto data, int errorCode, String message, Exception e) {
                found[0] = data.getSinglePoints().get(0).getName();
            }
        });
        LineExtInfoProxy.getRouteMapCardList(null, screen, null, new HttpCallback<ArrayList<RouteItemDto>>() {
            @Override
            public void onAfterUIThread(ArrayList<RouteItemDto> data, int errorCode, String message, Exception e) {
                found[1] = data.size() + " " + data.get(0).getLatStart();
            }
        });
        ServerUsers.poll(() -> found[1] != null);
        assertEquals("梧桐山到大梅沙", found[0]);
        assertEquals("1 22.57", found[1]);
    }

    /** The recommended lines over an area's line list (PrefectureHotListView), or null. */
    private static View hotLines(View view) {
        if (view instanceof PrefectureHotListView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = hotLines(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** walker's line through 梧桐山, approved; its id. */
    private long publicLine() throws Exception {
        users.postAs("walker", "destintion//saveOrUpdateDestinationRoute", "content", "{\"name\":\"梧桐山到大梅沙\",\"trackId\":\"" + track
                + "\",\"destinationMergeRouteCities\":[{\"cityId\":18160,\"destinationMergeRouteScenicSpots\":[{\"scenicSpotId\":1}]}]}");
        store.reviewLine(1, true, null);
        return 1;
    }

    /** What the track picker hands back for the track. */
    private static Intent picked(long trackId, String name) {
        DynamicTrackInfo info = new DynamicTrackInfo();
        info.trackId = trackId;
        info.name = name;
        return new Intent().putExtra("result_return_track", info);
    }

    @Test
    public void anEvaluationWithAMatchedTrackIsListedFoundUsefulAndReplied() throws Exception {
        long line = publicLine();
        users.postAs("walker", "route/routeComment", "comment", "{\"routeId\":1,\"recommend\":0,\"content\":\"台阶太多，下山伤膝盖\"}");
        long lotus = store.uploadTrack(ridge, new byte[]{1}, "{\"name\":\"莲花山\",\"privacy\":1,\"latStart\":22.55,\"lonStart\":114.05,\"latEnd\":22.56,\"lonEnd\":114.06}");
        long mine = store.uploadTrack(ridge, new byte[]{1}, "{\"name\":\"我的梧桐山\",\"privacy\":1,\"latStart\":22.571,\"lonStart\":114.201,\"latEnd\":22.591,\"lonEnd\":114.291}");
        users.signIn("ridge");
        CreateLineEvaluationActivity.launch(app, line, "梧桐山到大梅沙");
        CreateLineEvaluationActivity form = opened(CreateLineEvaluationActivity.class);
        type(form, R.id.etContent, "跟着路线走完了，海景很美");
        tap(form.findViewById(R.id.sbRecommend));
        // a track of another place does not match the line; the walked one does
        tap(form.findViewById(R.id.ifvAddTrack));
        shadowOf(form).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, picked(lotus, "莲花山"));
        ServerUsers.poll(() -> form.findViewById(R.id.tvVerifyFail).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, form.findViewById(R.id.tvVerifyFail).getVisibility());
        tap(form.findViewById(R.id.btnReplace));
        shadowOf(form).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, picked(mine, "我的梧桐山"));
        ServerUsers.poll(() -> form.findViewById(R.id.tvVerifyFail).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, form.findViewById(R.id.cbVerifyFinish).getVisibility());
        assertEquals(app.getString(R.string.line_list_activity_82), toastAfter(() -> tap(form.findViewById(R.id.sbSubmit))));

        LineCommentListActivity.Companion.launch(app, line, 1, 1);
        LineCommentListActivity list = opened(LineCommentListActivity.class);
        View row = await(root(list), "跟着路线走完了，海景很美");
        while (row.getId() != R.id.rlComment) {
            row = (View) row.getParent();
        }
        View comment = row;
        tap(comment.findViewById(R.id.sbUseful));
        await(comment, app.getString(R.string.line_list_activity_64, "1"));
        // a reply in the comment dialog, then the replies unfolded
        tap(comment);
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.etText)).setText("请问北门几点开？");
        tap(reply.findViewById(R.id.btnOk));
        // the evaluation's row is drawn again with its reply count
        tap(await(root(list), app.getString(R.string.line_list_activity_66, "1")));
        await(root(list), "请问北门几点开？");
        // walker's evaluation below it
        ((RecyclerView) list.findViewById(R.id.lineCommentListView)).scrollToPosition(1);
        await(root(list), "台阶太多，下山伤膝盖");
    }

    @Test
    public void aFilterWithoutEvaluationsShowsNoneOfTheOthers() throws Exception {
        long line = publicLine();
        users.postAs("walker", "route/routeComment", "comment", "{\"routeId\":1,\"recommend\":1,\"content\":\"一路都是好风景\"}");
        LineCommentListActivity.Companion.launch(app, line, 1, 0);
        LineCommentListActivity list = opened(LineCommentListActivity.class);
        await(root(list), "一路都是好风景");
        // no one found the line bad: the recommending evaluation leaves the list
        tap(list.findViewById(R.id.sbBadReview));
        ServerUsers.poll(() -> ServerUsers.find(root(list), "一路都是好风景") == null);
        assertNull(ServerUsers.find(root(list), "一路都是好风景"));
    }

    @Test
    public void spotsAreListedByTypeDetailedWithTracksAndANewOneIsFound() throws Exception {
        store.setSpotDictionary("[{\"id\":0,\"name\":\"全部景点\"},{\"id\":1,\"name\":\"自然景点\"},{\"id\":2,\"name\":\"名胜古迹\"}]");
        users.signIn("walker");
        // a line's destination opens the city's spots
        ScenicSpotListActivity.Companion.launch(app, SHENZHEN);
        ScenicSpotListActivity spots = opened(ScenicSpotListActivity.class);
        await(root(spots), "梧桐山");
        EvrorelRecyclerView<?> list = spots.findViewById(R.id.rvListView);
        list.recyclerView.scrollToPosition(1);
        await(root(spots), "大梅沙");
        assertEquals(app.getString(R.string.scenic_spot_list_activity_1), toastAfter(() -> tap(spots.findViewById(R.id.sbSearch))));
        // the dictionary's types (one row, scrolled along): historic sites, then nature
        RecyclerView types = spots.findViewById(R.id.rvType);
        types.scrollToPosition(2);
        tap(await(types, "名胜古迹"));
        ServerUsers.poll(() -> ServerUsers.find(list, "梧桐山") == null);
        await(list, "大梅沙");
        types.scrollToPosition(1);
        tap(await(types, "自然景点"));
        ServerUsers.poll(() -> ServerUsers.find(list, "大梅沙") == null);
        assertNull(ServerUsers.find(list, "大梅沙"));
        tap(await(root(spots), "梧桐山"));
        ScenicSpotDetailActivity detail = opened(ScenicSpotDetailActivity.class);
        // no address of its own: the server's address of its point
        await(root(detail), "广东深圳");
        // its tracks: the track that starts near it
        await(root(detail), "梧桐山穿越");
        tap(detail.findViewById(R.id.tvToMap));
        // the spot's tracks on the map, as an area's page opens them
        ScenicTrackMapActivity.launch(app, null, 1, 0);
        ScenicTrackMapActivity tracks = opened(ScenicTrackMapActivity.class);
        await(root(tracks), "梧桐山");

        // a spot made from the spot search of the post editor, found by the next search and on the area's spot list
        ScenicSpotSearchDialog search = new ScenicSpotSearchDialog(spots, spot -> { });
        search.show();
        View searchRoot = search.getWindow().getDecorView();
        ((EditText) searchRoot.findViewById(R.id.etSearchContent)).setText("莲花山");
        ServerUsers.poll(() -> searchRoot.findViewById(R.id.tvCreate) != null);
        tap(searchRoot.findViewById(R.id.tvCreate));
        Dialog create = ShadowDialog.getLatestDialog();
        EventUtil.post(new PostEditActivity.CityHolder(RegionManager.getInstance().queryRegion(SHENZHEN)));
        tap(await(create.getWindow().getDecorView(), "确定"));
        ServerUsers.poll(() -> !search.isShowing());
        ScenicSpotSearchDialog again = new ScenicSpotSearchDialog(spots, spot -> { });
        again.show();
        View againRoot = again.getWindow().getDecorView();
        ((EditText) againRoot.findViewById(R.id.etSearchContent)).setText("莲花");
        ServerUsers.poll(() -> againRoot.findViewById(R.id.tvContent) != null);
        assertNotNull(ServerUsers.find(againRoot, "莲花山"));
        assertNotNull(ServerUsers.find(againRoot, "深圳"));
        again.dismiss();
        ChooseScenicSpotActivity.Companion.launch(app, SHENZHEN, 0);
        ChooseScenicSpotActivity choose = opened(ChooseScenicSpotActivity.class);
        await(root(choose), "莲花山");
    }

    @Test
    public void theSpotsTrackListSharesALinkToThatSpot() throws Exception {
        users.signIn("walker");
        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        // as the spot's track map opens its list: the spot's id and its cover
        ScenicTrackListActivity.Companion.launch(map, "深圳", "[]", wutong, 77L, 1);
        ScenicTrackListActivity list = opened(ScenicTrackListActivity.class);
        ViewGroup titleIcons = ReflectionHelpers.getField(ReflectionHelpers.getField(list, "titleBar"), "rightContainer");
        tap(titleIcons.getChildAt(titleIcons.getChildCount() - 1));
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(InviterFriendActivity.class.getName(), share.getComponent().getClassName());
        ShareData data = (ShareData) share.getSerializableExtra(InviterFriendActivity.EXTRA_SHARE_DATA_KEY);
        assertTrue(data.shareTargetUrl, data.shareTargetUrl.contains("?id=" + wutong + "&"));
    }

    /** The favorite count on the row of the spot in the list, once the row shows. */
    private static TextView favoriteCount(View list, String spot) throws InterruptedException {
        View row = await(list, spot);
        while (row.findViewById(R.id.tvCollectionNum) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.tvCollectionNum);
    }

    @Test
    public void aSpotsRowCountsTheUsersKeepingItAsFavorite() throws Exception {
        users.postAs("ridge", "favorite/addFavorite", "favoriteType", "8", "targetId", String.valueOf(wutong));
        // signed out: the counts show, and a tap on one asks to sign in first
        ScenicSpotListActivity.Companion.launch(app, SHENZHEN);
        ScenicSpotListActivity visit = opened(ScenicSpotListActivity.class);
        EvrorelRecyclerView<?> rows = visit.findViewById(R.id.rvListView);
        assertEquals("1", favoriteCount(rows, "梧桐山").getText().toString());
        rows.recyclerView.scrollToPosition(1);
        TextView beach = favoriteCount(rows, "大梅沙");
        assertEquals("0", beach.getText().toString());
        tap(beach);
        assertEquals(LoginActivity640.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", beach.getText().toString());

        users.signIn("walker");
        ScenicSpotListActivity.Companion.launch(app, SHENZHEN);
        ScenicSpotListActivity spots = opened(ScenicSpotListActivity.class);
        TextView count = favoriteCount(spots.findViewById(R.id.rvListView), "梧桐山");
        tap(count);
        ServerUsers.poll(() -> "2".contentEquals(count.getText()));
        assertEquals("2", count.getText().toString());
    }

    @Test
    public void anAreasHomePageShowsWhatItHoldsItsVisitorsAndItsSearchTabs() throws Exception {
        publicLine();
        users.postAs("walker", "outing/createOuting", "outing", CreateOutingServerTest.outingJson("梧桐山徒步"), "ver", "4");
        store.publishOuting(CreateOutingServerTest.outingJson("梧桐山精品游").replace("\"type\"", "\"sourceType\":2,\"type\""));
        users.postAs("walker", "dynamic/createDynamic", "dynamic", "{\"text\":\"梧桐山顶看日出\",\"site\":{\"cityId\":18160,\"cityName\":\"深圳\",\"siteName\":\"大梧桐\"}}");
        store.addArticle(walker, "梧桐山秋季登山指南", 1, 31, "从北门上山，好汉坡最陡。");
        store.addPrefectureEvent(SHENZHEN, 1, "{\"id\":\"e1\",\"name\":\"梧桐山越野赛\",\"type\":0,\"beginTime\":" + CreateOutingServerTest.day(30, 7) + "}");
        store.addPrefecture(SHENZHEN, 1, "{\"name\":\"深圳\",\"longitude\":114.06,\"latitude\":22.54,\"cityId\":18160,\"cityName\":\"深圳\","
                + "\"sorts\":\"1,3,5,7,8,9,11,10\",\"newsCategorys\":[{\"id\":31,\"name\":\"户外资讯\"}]}");
        // ridge saw 梧桐山 on its detail screen
        users.postAs("ridge", "record/saveRecordActivity", "type", "0", "activity", "1", "targetId", "1");
        users.signIn("walker");

        // the area's page, as the recommendations of the Me tab open it
        PrefectureHomePageActivity.launch(app, 1, SHENZHEN, 2);
        PrefectureHomePageActivity home = opened(PrefectureHomePageActivity.class);
        ServerUsers.idle(3000);
        EvrorelRecyclerView<?> page = home.findViewById(R.id.rlPrefecture);
        // its sections in the order the back office set (each under its title row): spots, lines, free outings, events, news,
        // business outings, dynamics
        String[] sections = {"梧桐山", "梧桐山到大梅沙", "梧桐山徒步", "梧桐山越野赛", "梧桐山秋季登山指南", "梧桐山精品游", "梧桐山顶看日出"};
        for (int i = 0; i < sections.length; i++) {
            page.recyclerView.scrollToPosition(2 * i + 3);
            await(page, sections[i]);
        }
        // the visitors
        page.recyclerView.scrollToPosition(0);
        ServerUsers.poll(() -> page.findViewById(R.id.allVisitingUser) != null);
        tap(page.findViewById(R.id.allVisitingUser));
        VisitingUserActivity visitors = opened(VisitingUserActivity.class);
        await(root(visitors), "ridge");
        // the area's lines from the page's line button, its recommended lines over them
        tap(home.findViewById(R.id.btnPrefectureLine));
        LineListActivity lines = opened(LineListActivity.class);
        ServerUsers.poll(() -> hotLines(root(lines)) != null && ServerUsers.find(hotLines(root(lines)), "梧桐山到大梅沙") != null);
        assertNotNull(ServerUsers.find(hotLines(root(lines)), "梧桐山到大梅沙"));

        // the page's search: all kinds, then by tab
        tap(home.findViewById(R.id.tvSearch));
        PrefectureSearchActivity search = opened(PrefectureSearchActivity.class);
        EditText keyword = search.findViewById(R.id.etSearchContent);
        assertEquals("请输入关键字", toastAfter(() -> keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH)));
        keyword.setText("梧桐");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewPager tabs = search.findViewById(R.id.viewPager);
        // all: each kind under its title; the lines are the second kind
        RecyclerView all = ((ViewGroup) tabs).getChildAt(0).findViewById(R.id.rlList);
        await(all, "梧桐山");
        all.scrollToPosition(3);
        await(all, "梧桐山到大梅沙");
        // the tabs: spots, lines, events, news, business outings, free outings, dynamics
        String[] found = {"梧桐山", "梧桐山到大梅沙", "梧桐山越野赛", "梧桐山秋季登山指南", "梧桐山精品游", "梧桐山徒步", "大梧桐·深圳"};
        for (int tab = 1; tab <= found.length; tab++) {
            tabs.setCurrentItem(tab);
            await(((ViewGroup) tabs).getChildAt(tab), found[tab - 1]);
        }
    }

    @Test
    public void anAreasPageShowsADynamicWithoutPictures() throws Exception {
        users.postAs("walker", "dynamic/createDynamic", "dynamic", "{\"text\":\"梧桐山起雾了\",\"files\":[],\"site\":{\"cityId\":18160,\"cityName\":\"深圳\",\"siteName\":\"大梧桐\"}}");
        store.addPrefecture(SHENZHEN, 1, "{\"name\":\"深圳\",\"longitude\":114.06,\"latitude\":22.54,\"cityId\":18160,\"cityName\":\"深圳\",\"sorts\":\"10,1\"}");
        users.signIn("walker");
        PrefectureHomePageActivity.launch(app, 1, SHENZHEN, 2);
        PrefectureHomePageActivity home = opened(PrefectureHomePageActivity.class);
        // the dynamics in one row above the spots: a text-only one has no cover
        await(home.findViewById(R.id.rlPrefecture), "梧桐山起雾了");
    }

    @Test
    public void anAreaSearchWithoutMatchesSaysSo() throws Exception {
        users.signIn("walker");
        PrefectureSearchActivity.Companion.launch(app, 0, SHENZHEN, 1);
        PrefectureSearchActivity search = opened(PrefectureSearchActivity.class);
        EditText keyword = search.findViewById(R.id.etSearchContent);
        keyword.setText("梧桐");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View all = ((ViewGroup) search.findViewById(R.id.viewPager)).getChildAt(0);
        await(all.findViewById(R.id.rlList), "梧桐山");
        // a word nothing in the area holds: the rows go and the empty view shows
        keyword.setText("莲花山");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View empty = all.findViewById(R.id.rlEmpty);
        ServerUsers.poll(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void aGlobalSearchShowsEachKindInItsTabAndInAll() throws Exception {
        users.postAs("walker", "outing/createOuting", "outing", CreateOutingServerTest.outingJson("梧桐山徒步"), "ver", "4");
        users.postAs("walker", "zteam/createZTeam", "zTeamCreateInfoJsonStr", "{\"name\":\"梧桐山夜爬队\"}");
        users.register("梧桐客", "13800138002");
        users.signIn("ridge");

        // on the test's small screen (320x470dp): the word typed and searched from the keyboard
        GlobalSearchActivity.Companion.launch(app);
        GlobalSearchActivity global = opened(GlobalSearchActivity.class);
        EditText box = global.findViewById(R.id.etSearchEdit);
        box.setText("梧桐");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewPager tabs = global.getViewPager();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) tabs.getAdapter();
        // the track, the outing, the team and the user, each in the All tab and in its own tab, on the screen
        // a user row reads the name with the nickname after it
        String[] found = {"梧桐山穿越", "梧桐山徒步", "梧桐山夜爬队", "梧桐客(梧桐客)"};
        int[] tab = {GlobalSearchActivity.TYPE_TRACK, GlobalSearchActivity.TYPE_OUTING, GlobalSearchActivity.TYPE_TEAM, GlobalSearchActivity.TYPE_USER};
        for (String text : found) {
            assertTrue(text, onScreen(pages.getItem(GlobalSearchActivity.TYPE_All), text));
        }
        for (int i = 0; i < tab.length; i++) {
            tabs.setCurrentItem(tab[i], false);
            assertTrue(found[i], onScreen(pages.getItem(tab[i]), found[i]));
        }
    }

    @Test
    public void searchesShowWordsHotKeysWhatIsNearAndAddresses() throws Exception {
        store.addRecommendWord("{\"id\":1,\"words\":\"梧桐山日出\",\"linkType\":0,\"startTime\":0}");
        store.addRecommendWord("{\"id\":2,\"words\":\"大梅沙露营\",\"linkType\":0,\"startTime\":0}");
        store.addHotKey(1, "深圳湾");
        store.addHotKey(1, "七娘山");
        store.addHotKey(0, "莲花山公园");
        store.addHotKey(0, "仙湖植物园");
        users.postAs("walker", "outing/createOuting", "outing", CreateOutingServerTest.outingJson("梧桐山徒步"), "ver", "4");
        long gate = users.postAs("walker", "upipoint", "json", "{\"name\":\"北门停车场\",\"latitude\":22.57,\"longitude\":114.2}").getLongValue("id");
        long sea = users.postAs("walker", "upipoint", "json", "{\"name\":\"远海\",\"latitude\":10.0,\"longitude\":150.0}").getLongValue("id");
        users.signIn("walker");

        GlobalSearchActivity.Companion.launch(app);
        GlobalSearchActivity global = opened(GlobalSearchActivity.class);
        for (String text : new String[]{"梧桐山日出", "大梅沙露营", "深圳湾", "七娘山"}) {
            await(root(global), text);
        }
        LocationSearchActivity.Companion.start(app, 0);
        LocationSearchActivity places = opened(LocationSearchActivity.class);
        await(root(places), "莲花山公园");
        await(root(places), "仙湖植物园");
        SearchSurroundingActivity.Companion.start(app, 114.2, 22.57);
        SearchSurroundingActivity near = opened(SearchSurroundingActivity.class);
        // the track that starts here, then the outing that gathers nearby, each under its title
        await(root(near), "梧桐山穿越");
        ((RecyclerView) near.findViewById(R.id.rvData)).scrollToPosition(3);
        await(root(near), "梧桐山徒步");

        // addresses: the device's last fix on the altimeter, a cloud point near 深圳, and one at sea no city is near
        Location fix = new Location("gps");
        fix.setLatitude(22.57);
        fix.setLongitude(114.2);
        SpUtils.saveLastLocation(fix);
        AltimeterActivity altimeter = open(AltimeterActivity.class, new Intent(app, AltimeterActivity.class));
        await(root(altimeter), "广东深圳");
        InterestPointClaudDetailActivity.start(app, gate);
        TextView address = opened(InterestPointClaudDetailActivity.class).findViewById(R.id.tv_interest_claud_addr);
        ServerUsers.poll(() -> address.getText().toString().startsWith("广东深圳("));
        assertEquals("广东深圳(", address.getText().toString().substring(0, 5));
        InterestPointClaudDetailActivity.start(app, sea);
        TextView nowhere = opened(InterestPointClaudDetailActivity.class).findViewById(R.id.tv_interest_claud_addr);
        ServerUsers.poll(() -> !nowhere.getText().toString().equals(app.getString(R.string.analysis)) && nowhere.getText().length() > 0);
        assertEquals(LatlonUtil.transToEWNS(10.0, 150.0, true, "   "), nowhere.getText().toString());

        // the next start asks for the newest region file: its id is kept, and the regions the app has stay in use
        RegionUtil.INSTANCE.initData();
        ServerUsers.poll(() -> SpUtils.getLong("RegionFileId", 0) == regionFile);
        assertEquals(regionFile, SpUtils.getLong("RegionFileId", 0));
        assertEquals("深圳", RegionManager.getInstance().queryRegion(SHENZHEN).getName());
    }
}
