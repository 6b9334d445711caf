package com.pelbevik.evrorel.tools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.pelbevik.android.entity.input.Pos;
import com.pelbevik.android.entity.input.SiteInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.location.pictures.LocationFileBaseDraft;
import com.pelbevik.evrorel.tools.io.db.access.LocationFileBaseDraftDB;
import com.pelbevik.evrorel.tools.list.itemview.CommentItemView;
import com.pelbevik.evrorel.tools.list.itemview.TrackAlbumDetailItemView;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ChoiceVideoDynamicListActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.SelectArticleListActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.TagSubjectActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.VideoListActivity;
import com.pelbevik.evrorel.tools.ui.activity.forum.ForumArticleDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.forum.PostEditActivity;
import com.pelbevik.evrorel.tools.ui.activity.forum.TravelArticleHistoryListActivity;
import com.pelbevik.evrorel.tools.ui.activity.forum.TravelArticleListActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.CloudInterestPointDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.LocationPicturesUploadManagerActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.VideoMusicSelectActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.HotAlbumListActivity;
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity;
import com.pelbevik.evrorel.tools.ui.dialog.RecentlyViewHistoryDialog;
import com.pelbevik.evrorel.tools.ui.fragment.trackdetail.TrackDownDetailFragment;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicVideoPraiseCollectView;
import com.pelbevik.evrorel.tools.utils.kml.NewKmlUtil;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The community screens beyond a user's own dynamics, against the server replacement: dynamics
 * around a place, related, praised, recommended and commented on their detail; topics and their
 * dynamics; videos and music; a topic written on the post editor and found from the track it names,
 * a track's comments; an album's tracks taken out and remarked, hot albums; a picture the upload
 * manager adds, interest points' files, a track praised.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityServerTest {

    private static final String WEST_LAKE = ",\"site\":{\"siteName\":\"West Lake\",\"cityName\":\"Hangzhou\",\"pos\":{\"latitude\":30.25,\"longitude\":120.15}}";
    private ServerUsers users;
    private Application app;
    private long walker;
    private long hiker;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        app = RuntimeEnvironment.getApplication();
        walker = users.register("walker", "13800138000");
        hiker = users.register("hiker", "13800138001");
        // the start's background work, and the host's graphics set up by a first decode on the main thread
        ServerUsers.poll(() -> App.app.isBgTaskFinished);
        File dot = File.createTempFile("dot", ".png");
        try (FileOutputStream out = new FileOutputStream(dot)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapFactory.decodeFile(dot.getPath());
    }

    @After
    public void stop() {
        users.stop();
    }

    /** A dynamic published by another client of the account (CreateDynamicActivity's request); its id. */
    private long dynamic(String who, String json) throws Exception {
        return users.postAs(who, "dynamic/createDynamic", "dynamic", json).getLongValue("dynamicId");
    }

    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the last step started, opened. */
    private Activity next() throws Exception {
        return open(shadowOf(app).getNextStartedActivity());
    }

    /** Waits until the view shows the text; the view showing it. */
    private static View shows(View root, String text) throws InterruptedException {
        ServerUsers.poll(() -> ServerUsers.find(root, text) != null);
        View found = ServerUsers.find(root, text);
        assertNotNull(text, found);
        return found;
    }

    private static View shows(Activity screen, String text) throws InterruptedException {
        return shows(screen.getWindow().getDecorView(), text);
    }

    /** A tap on the view, as a finger lands on the nearest view that takes clicks. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * The dynamic's text in its detail's first row. Opened by id, that row is empty until the dynamic arrives, and the
     * list may be laid out past it, so the list is swiped back to its top, as a finger does, until the text shows.
     */
    private static void showsDynamic(Activity detail, String text) throws InterruptedException {
        RecyclerView rows = ((EvrorelRecyclerView) detail.findViewById(R.id.rvRecommendList)).recyclerView;
        ServerUsers.poll(() -> {
            rows.scrollBy(0, -300);
            return ServerUsers.find(rows, text) != null;
        });
        shows(rows, text);
    }

    private static Dialog dialogShowing(String text) throws InterruptedException {
        ServerUsers.poll(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ServerUsers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(text, ServerUsers.find(dialog.getWindow().getDecorView(), text));
        return dialog;
    }

    private static void toast(String text) throws InterruptedException {
        ServerUsers.poll(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Scrolls a list down, as a finger does, until the view is on screen. */
    private static View scrollTo(Activity screen, EvrorelRecyclerView list, int id) throws InterruptedException {
        for (int swipes = 0; swipes < 40 && screen.findViewById(id) == null; swipes++) {
            list.recyclerView.scrollBy(0, 300);
            ServerUsers.idle(50);
        }
        assertNotNull(screen.findViewById(id));
        return screen.findViewById(id);
    }

    /** Scrolls a list down, as a finger does, until it shows the text. */
    private static View scrollTo(EvrorelRecyclerView list, String text) throws InterruptedException {
        for (int swipes = 0; swipes < 40 && ServerUsers.find(list, text) == null; swipes++) {
            list.recyclerView.scrollBy(0, 300);
            ServerUsers.idle(50);
        }
        return shows(list, text);
    }

    /** The date and views line of an article's detail, once it shows. */
    private static String views(Activity detail) throws InterruptedException {
        ServerUsers.poll(() -> detail.findViewById(R.id.tvDateAndNums) != null
                && ((TextView) detail.findViewById(R.id.tvDateAndNums)).getText().toString().endsWith("浏览"));
        return ((TextView) detail.findViewById(R.id.tvDateAndNums)).getText().toString();
    }

    private static byte[] zip(String kml) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("track_upload_1.kml"));
            zip.write(kml.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** A public track of account who, three fixes written as the app writes a track's KML and uploaded; its id. */
    private long track(long who, String name) throws Exception {
        List<LineLatlng> line = new ArrayList<>();
        long begin = System.currentTimeMillis() - 600_000;
        for (int i = 0; i < 3; i++) {
            line.add(new LineLatlng(30.25 + i * 0.001, 120.15, 100 + i, 1f, begin + i * 60_000));
        }
        Track track = new Track();
        track.name = name;
        File kml = new File(app.getCacheDir(), name + ".kml");
        assertTrue(NewKmlUtil.generateNewKml(track, kml.getPath(), new SegmentedTrackPoints(null, Collections.singletonList(line)), null, false, true));
        return users.server.store.uploadTrack(who, zip(new String(Files.readAllBytes(kml.toPath()), StandardCharsets.UTF_8)),
                "{\"name\":\"" + name + "\",\"privacy\":0,\"trackTypeId\":8}");
    }

    @Test
    public void dynamicsAroundAPlaceRelatedPraisedRecommendedAndCommented() throws Exception {
        long ridge = dynamic("hiker", "{\"text\":\"Up the ridge\",\"issueTime\":1700000000000,\"tagInfo\":{\"tagName\":\"Peaks\"}" + WEST_LAKE + "}");
        dynamic("hiker", "{\"text\":\"Summit at noon\",\"issueTime\":1700000100000,\"tagInfo\":{\"tagName\":\"Peaks\"}}");
        dynamic("walker", "{\"text\":\"Lunch by the lake\",\"issueTime\":1700000200000" + WEST_LAKE + "}");
        users.signIn("walker");

        // a place's dynamics, as a dynamic's place opens them, and those who were there
        SiteInfo westLake = new SiteInfo(new Pos(30.25, 120.15, 0), "West Lake", "Hangzhou");
        AddressPolmerizationActivity.start(app, westLake, 0);
        Activity place = next();
        shows(place, "Lunch by the lake");
        scrollTo((EvrorelRecyclerView) place.findViewById(R.id.rvDataList), "Up the ridge");
        assertNull(ServerUsers.find(place.getWindow().getDecorView(), "Summit at noon"));
        CheckInRecentlyListActivity.launch(place, westLake, 0, 0);
        Activity visitors = next();
        assertNotNull(ServerUsers.scrollTo(visitors.getWindow().getDecorView(), "walker"));
        assertNotNull(ServerUsers.scrollTo(visitors.getWindow().getDecorView(), "hiker"));

        // the developer switch that shows operators' items (About, tapped three times, opens it)
        Activity develop = open(new Intent(app, DevelopActivity.class));
        View showAll = develop.findViewById(R.id.tbDynamicListShowAll);
        showAll.performClick();
        showAll.performClick();

        // a dynamic's detail: related by its topic, praised, its praises listed
        DynamicDetailActivity.start(app, ridge, false);
        Activity detail = next();
        showsDynamic(detail, "Up the ridge");
        EvrorelRecyclerView list = detail.findViewById(R.id.rvRecommendList);
        detail.findViewById(R.id.llDynamicDetailPraise).performClick();
        shows(detail.findViewById(R.id.llDynamicDetailPraise), "1");
        scrollTo(detail, list, R.id.llPraise).performClick();
        shows(dialogShowing("1人赞了").getWindow().getDecorView(), "walker");
        ShadowDialog.getLatestDialog().dismiss();
        shows(scrollTo(detail, list, R.id.vRelativeRecommendDynamic), "Summit at noon");

        // a comment sent and deleted; an empty one is not sent
        detail.findViewById(R.id.btnSendComment).performClick();
        toast(detail.getString(R.string.app_comment_0));
        ((EditText) detail.findViewById(R.id.etCommentContent)).setText("What a view");
        detail.findViewById(R.id.btnSendComment).performClick();
        View comment = scrollTo(detail, list, R.id.vDynamicComment1);
        shows(comment, "What a view");
        comment.findViewById(R.id.commentLayout).performLongClick();
        tapMenu("删除");
        dialogShowing("确定删除该评论吗？").findViewById(R.id.btnOk).performClick();
        toast("删除成功");
        assertEquals(0, users.postAs("hiker", "dynamic/reqDynamicCommentList", "dynamicId", String.valueOf(ridge)).getIntValue("total"));

        // recommended from the share panel; the detail opened again offers to take it back
        recommend(detail, "推荐");
        toast("推荐成功！");
        DynamicDetailActivity.start(app, ridge, false);
        Activity again = next();
        showsDynamic(again, "Up the ridge");
        recommend(again, "取消推荐");
        toast("已取消推荐！");
    }

    /** The title bar's more menu, its share item, and the share panel's item of this text. */
    private void recommend(Activity detail, String item) throws InterruptedException {
        // a tap within half a second of the last one is taken for the same one
        ServerUsers.idle(600);
        ViewGroup icons = detail.findViewById(R.id.titleBar).findViewById(R.id.lyRightContainer);
        icons.getChildAt(icons.getChildCount() - 1).performClick();
        ListView menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.title_list);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (ServerUsers.find(menu.getAdapter().getView(i, null, menu), detail.getString(R.string.share)) != null) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        // the share panel (a window at the foot of the screen): its second row swiped along to the item
        ServerUsers.poll(() -> shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rvExtraShare) != null);
        RecyclerView extra = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rvExtraShare);
        for (int swipes = 0; swipes < 10 && ServerUsers.find(extra, item) == null; swipes++) {
            extra.scrollBy(300, 0);
            ServerUsers.idle(50);
        }
        tap(shows(extra, item));
    }

    @Test
    public void topicsListTheirDynamics() throws Exception {
        users.server.store.addTagSubject("{\"title\":\"Peaks\",\"content\":\"High places and the ways up\"}");
        dynamic("hiker", "{\"text\":\"Up the ridge\",\"tagInfo\":{\"tagName\":\"Peaks\"}}");
        dynamic("hiker", "{\"text\":\"Summit at noon\",\"tagInfo\":{\"tagName\":\"Peaks\"}}");
        dynamic("hiker", "{\"text\":\"Lakeside\",\"tagInfo\":{\"tagName\":\"Lakes\"}}");
        users.signIn("walker");

        // the topics list, as the hot topics' "more" opens it; a topic's row opens its page by id
        Activity list = open(new Intent(app, TagSubjectListActivity.class));
        shows(list, "#Lakes");
        tap(shows(list, "#Peaks"));
        Activity peaks = next();
        shows(peaks, "High places and the ways up");
        shows(peaks, "话题动态(2)");
        shows(peaks, "Summit at noon");
        scrollTo((EvrorelRecyclerView) peaks.findViewById(R.id.rvDynamicList), "Up the ridge");
        assertNull(ServerUsers.find(peaks.getWindow().getDecorView(), "Lakeside"));

        // a topic opened by its name (a #topic# in a text); one that does not exist shows no header
        TagSubjectActivity.startByName(app, "Lakes");
        shows(next(), "Lakeside");
        TagSubjectActivity.startByName(app, "Deserts");
        Activity none = next();
        ServerUsers.idle(500);
        assertEquals(View.GONE, none.findViewById(R.id.rlTagSubject).getVisibility());
    }

    /** A video dynamic of account who (its one video another client uploaded); its id. */
    private long video(String who, String text, String more) throws Exception {
        long file = users.server.store.uploadFile("hiker".equals(who) ? hiker : walker, new byte[]{1, 2, 3});
        return dynamic(who, "{\"text\":\"" + text + "\",\"files\":[{\"fileId\":" + file + ",\"fileType\":2,\"duration\":12,\"width\":640,\"height\":360}]" + more + "}");
    }

    @Test
    public void videosRecommendedRelatedByVideoAndTopicAndMusic() throws Exception {
        long waterfall = video("hiker", "#Falls# Waterfall", ",\"tagInfo\":{\"tagName\":\"Falls\"}" + WEST_LAKE);
        long rapids = video("hiker", "#Falls# Rapids", ",\"tagInfo\":{\"tagName\":\"Falls\"}");
        long words = dynamic("hiker", "{\"text\":\"No video here\"}");
        // an operator recommends the videos on their detail's share panel (see the dynamics test)
        for (long id : new long[]{waterfall, rapids}) {
            users.postAs("hiker", "dynamic/operateStatus", "sourceType", "1", "status", "2", "type", "1", "idOrUrl", String.valueOf(id));
        }
        users.server.store.addMusic("River song", new byte[]{5, 6}, 90);
        users.server.store.addMusic("Hill song", new byte[]{7}, 60);
        users.signIn("walker");

        // the recommended videos, as the area page's video entry opens them, one per page
        VideoListActivity.launch(app, (DynamicInfo) null);
        Activity recommended = next();
        shows(recommended, "#Falls# Rapids");
        RecyclerViewItems videos = new RecyclerViewItems(recommended.findViewById(R.id.rvVideo));
        assertEquals(2, videos.count());

        // the videos related to one, as its dynamic opens it; then by its topic, tapped in its text
        VideoListActivity.launchById(app, waterfall);
        Activity related = next();
        View description = shows(related, "#Falls# Waterfall");
        assertEquals(2, new RecyclerViewItems(related.findViewById(R.id.rvVideo)).count());
        Spanned spans = (Spanned) ((TextView) description).getText();
        spans.getSpans(0, spans.length(), ClickableSpan.class)[0].onClick(description);
        ServerUsers.poll(() -> ServerUsers.find(related.getWindow().getDecorView(), "#Falls# Rapids") != null);
        // a dynamic that is no video closes the list
        VideoListActivity.launchById(app, words);
        Activity none = next();
        ServerUsers.poll(none::isFinishing);
        assertTrue(none.isFinishing());

        // the grid of recommended videos
        ChoiceVideoDynamicListActivity.start(app, "");
        Activity grid = next();
        shows(grid, "#Falls# Waterfall");

        // music for a video, from the network tab
        Activity music = open(new Intent(app, VideoMusicSelectActivity.class));
        // the tab's view takes the tap
        ((View) shows(music, "网络音乐").getParent()).performClick();
        shows(music, "River song");
        shows(music, "Hill song");
    }

    /** The video's button of this id, in the bar at its foot. */
    private static View videoButton(Activity videos, int id) throws InterruptedException {
        ServerUsers.poll(() -> videos.findViewById(R.id.videoDynamicBottomView) != null);
        return videos.findViewById(R.id.videoDynamicBottomView).findViewById(id);
    }

    /** A tap on the video's button, half a second after the last (a tap within it is taken for the same one). */
    private static void tapVideo(Activity videos, int id) throws InterruptedException {
        ServerUsers.idle(600);
        videoButton(videos, id).performClick();
    }

    /** The page of the video's panel that lists this user, once it does. */
    private static View pageListing(Activity videos, String user) throws InterruptedException {
        View page = shows(videos.findViewById(R.id.viewPagerCollections), user);
        while (!(page instanceof DynamicVideoPraiseCollectView)) {
            page = (View) page.getParent();
        }
        return page;
    }

    @Test
    public void aVideosPraisersAndCollectorsAreListedBesideItsComments() throws Exception {
        long falls = video("hiker", "Falls at dawn", "");
        users.register("ridge", "13800138002");
        users.postAs("ridge", "favorite/addFavorite", "favoriteType", "2", "targetId", String.valueOf(falls));
        // the hiker praises the video; then the walker praises and collects it
        users.signIn("hiker");
        VideoListActivity.launchById(app, falls);
        Activity byHiker = next();
        shows(videoButton(byHiker, R.id.tvPraise), "0");
        tapVideo(byHiker, R.id.tvPraise);
        shows(videoButton(byHiker, R.id.tvPraise), "1");
        users.signOut();
        users.signIn("walker");
        VideoListActivity.launchById(app, falls);
        Activity videos = next();
        shows(videoButton(videos, R.id.tvPraise), "1");
        tapVideo(videos, R.id.tvPraise);
        shows(videoButton(videos, R.id.tvPraise), "2");
        tapVideo(videos, R.id.tvCollect);
        // praised already: a second tap sends nothing
        tapVideo(videos, R.id.tvPraise);

        // the comment button's panel: its praise tab, then its collect tab
        tapVideo(videos, R.id.tvComment);
        TabLayout tabs = videos.findViewById(R.id.tabView);
        // a tab's view takes the tap
        ((View) shows(tabs, "赞(2)").getParent()).performClick();
        View praisers = pageListing(videos, "hiker");
        shows(praisers, "walker");
        assertNull(ServerUsers.find(praisers, "ridge"));
        ((View) shows(tabs, "收藏(2)").getParent()).performClick();
        View collectors = pageListing(videos, "ridge");
        shows(collectors, "walker");
        assertNull(ServerUsers.find(collectors, "hiker"));
    }

    @Test
    public void aVideosCommentTappedInItsPanelIsAnsweredAsAReplyToIt() throws Exception {
        long falls = video("hiker", "Falls at dawn", "");
        users.signIn("hiker");
        com.pelbevik.android.entity.input.CommentInfo remark = new com.pelbevik.android.entity.input.CommentInfo();
        remark.commentContent = "Cold spray here";
        int[] sent = {-1};
        com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi.sendCommentBySocket(falls, remark, (sequence, status, desc, tag) -> sent[0] = status);
        ServerUsers.poll(() -> sent[0] >= 0);
        users.signOut();
        users.signIn("walker");
        VideoListActivity.launchById(app, falls);
        Activity videos = next();
        tapVideo(videos, R.id.tvComment);
        // the hiker's comment in the panel's comment tab, tapped (once) to answer it
        View remarkRow = shows(videos, "Cold spray here");
        ServerUsers.idle(600);
        tap(remarkRow);
        ServerUsers.idle(500);
        View input = videos.findViewById(R.id.vCommentInput);
        ((EditText) input.findViewById(R.id.etCommentContent)).append("Wear a jacket");
        input.findViewById(R.id.btnSend).performClick();
        ServerUsers.poll(() -> {
            try {
                return users.postAs("walker", "dynamic/reqDynamicCommentList", "dynamicId", String.valueOf(falls)).getIntValue("total") == 2;
            } catch (Exception e) {
                return false;
            }
        });
        String reply = users.postAs("walker", "dynamic/reqDynamicCommentList", "dynamicId", String.valueOf(falls))
                .getJSONArray("comments").getJSONObject(0).getJSONObject("commentInfo").getString("commentContent");
        assertTrue(reply, reply.endsWith("Wear a jacket"));
        assertTrue(reply, reply.contains("<@>" + hiker + "_hiker</@>"));
    }

    /** The number of rows a RecyclerView's adapter holds. */
    private static class RecyclerViewItems {
        private final RecyclerView list;

        RecyclerViewItems(RecyclerView list) {
            this.list = list;
        }

        int count() {
            return list.getAdapter().getItemCount();
        }
    }

    @Test
    public void anAlbumsTrackIsRemarkedAndTakenOutAndHotAlbumsAreListed() throws Exception {
        long ridge = track(walker, "Ridge walk");
        long lake = track(hiker, "Lake loop");
        long hills = users.postAs("walker", "updateTrackAlbum", "name", "Hills").getLongValue("albumId");
        // another client of the walker put both tracks in the album (no screen here adds one)
        users.postAs("walker", "addTrackToAlbum", "albumId", String.valueOf(hills), "trackIds", "[" + ridge + "," + lake + "]");
        long lakes = users.postAs("hiker", "updateTrackAlbum", "name", "Lakes").getLongValue("albumId");
        users.postAs("hiker", "addTrackToAlbum", "albumId", String.valueOf(lakes), "trackIds", "[" + lake + "]");
        users.signIn("walker");

        // the walker's album, as My tracks' album tab opens it
        TrackAlbumDetailActivity.startById(app, hills);
        Activity album = next();
        View row = shows(album, "Ridge walk");
        scrollTo((EvrorelRecyclerView) album.findViewById(R.id.lStrackAlbumStrackAlbum), "Lake loop");
        ((EvrorelRecyclerView) album.findViewById(R.id.lStrackAlbumStrackAlbum)).recyclerView.scrollToPosition(0);
        row = shows(album, "Ridge walk");
        while (!(row instanceof TrackAlbumDetailItemView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ivMore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEditMark).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.etText)).setText("Best at dawn");
        ((View) ReflectionHelpers.getField(remark, "okButton")).performClick();
        shows(album, "Best at dawn");
        // the remark cleared: the next edit starts empty
        row.findViewById(R.id.ivMore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEditMark).performClick();
        remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.etText)).setText("");
        ShadowToast.reset();
        ((View) ReflectionHelpers.getField(remark, "okButton")).performClick();
        toast(album.getString(R.string.update_succeed));
        row.findViewById(R.id.ivMore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEditMark).performClick();
        assertEquals("", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etText)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        row.findViewById(R.id.ivMore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOption).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.btnOk).performClick();
        toast(album.getString(R.string.track_delete_text_3));
        assertEquals(1, users.postAs("hiker", "trackList", "type", "1", "id", String.valueOf(hills)).getJSONArray("TrackSimpleInfo").size());
        // another's album offers no edits
        TrackAlbumDetailActivity.startById(app, lakes);
        Activity others = next();
        View lakeRow = shows(others, "Lake loop");
        while (!(lakeRow instanceof TrackAlbumDetailItemView)) {
            lakeRow = (View) lakeRow.getParent();
        }
        assertEquals(View.GONE, lakeRow.findViewById(R.id.ivMore).getVisibility());

        // the hot albums: the public ones
        Activity hot = open(new Intent(app, HotAlbumListActivity.class));
        shows(hot, "Lakes");
        ListView albums = hot.findViewById(R.id.xlist);
        assertEquals(2, ((HeaderViewListAdapter) albums.getAdapter()).getWrappedAdapter().getCount());
    }

    /** Job: hot albums past the first page of ten come when the list is scrolled to its end. */
    @Test
    public void hotAlbumsPastTheFirstPageLoadAtTheListsEnd() throws Exception {
        for (int i = 1; i <= 11; i++) {
            users.postAs("walker", "updateTrackAlbum", "name", "Peak " + i);
        }
        users.signIn("walker");

        Activity hot = open(new Intent(app, HotAlbumListActivity.class));
        ListView albums = hot.findViewById(R.id.xlist);
        ServerUsers.poll(() -> ((HeaderViewListAdapter) albums.getAdapter()).getWrappedAdapter().getCount() == 10);
        assertEquals(10, ((HeaderViewListAdapter) albums.getAdapter()).getWrappedAdapter().getCount());
        // the list scrolled to its end, where it asks for the next page
        ReflectionHelpers.callInstanceMethod(albums, "startLoadMore");
        ServerUsers.poll(() -> ((HeaderViewListAdapter) albums.getAdapter()).getWrappedAdapter().getCount() == 11);
        assertEquals(11, ((HeaderViewListAdapter) albums.getAdapter()).getWrappedAdapter().getCount());
    }

    /** The latest menu a long press showed (PopupList), its item of this text tapped. */
    private void tapMenu(String item) {
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertNotNull(menu);
        ServerUsers.find(menu.getContentView(), item).performClick();
    }

    @Test
    public void anUploadedPictureIsAddedInterestPointFilesAreListedAndDeletedAndATrackIsPraised() throws Exception {
        long spring = users.server.store.uploadFile(walker, new byte[100]);
        long hut = users.server.store.uploadFile(walker, new byte[200]);
        // a point with two attachments, as the point editor uploads one (upipoint)
        users.postAs("walker", "upipoint", "json", "{\"name\":\"Spring\",\"latitude\":30.1,\"longitude\":120.2,\"attchs\":["
                + "{\"fileid\":" + spring + ",\"filetype\":0,\"filesize\":100},{\"fileid\":" + hut + ",\"filetype\":0,\"filesize\":200}]}");
        long lake = track(hiker, "Lake loop");
        long picture = users.server.store.uploadFile(walker, new byte[]{9, 9, 9});
        users.signIn("walker");

        // a picture whose upload reached the file server but not the place (the draft failed after f/upfileSync)
        LocationFileBaseDraft draft = new LocationFileBaseDraft();
        draft.id = 7;
        draft.userId = walker;
        draft.picId = picture;
        draft.latitude = 30.25;
        draft.longtitude = 120.15;
        draft.time = System.currentTimeMillis();
        draft.text = "Lake view";
        draft.state = LocationFileBaseDraft.LocationFileBaseSyncFailed;
        LocationFileBaseDraftDB.getInstace().create(draft);
        LocationPicturesUploadManagerActivity.start(app, 0);
        Activity manager = next();
        ServerUsers.poll(() -> manager.findViewById(R.id.lpuvLocationPictures) != null);
        manager.findViewById(R.id.lpuvLocationPictures).performClick();
        Dialog retry = dialogShowing(manager.getString(R.string.reset_upload));
        retry.findViewById(R.id.tvAction).performClick();
        ServerUsers.poll(() -> LocationFileBaseDraftDB.getInstace().query(7).locationFileBaseId > 0);
        assertEquals(1, users.postAs("hiker", "position/reqCloudFilesByTime", "customerId", String.valueOf(walker)).getJSONArray("files").size());

        // the interest points' files in the data space, as My space opens them
        HisOrInterestPointManagerActivity.launch(app, 1);
        Activity files = next();
        shows(files, "2个 ，300 B");
        // a point's header row opens the point's page
        tap(shows(files, "Spring(300 B)"));
        assertEquals(CloudInterestPointDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap(shows(files, files.getString(R.string.administration)));
        files.findViewById(R.id.btnDelete).performClick();
        toast(files.getString(R.string.select_at_least_one_attachment));
        tap(shows(files, "100 B"));
        files.findViewById(R.id.btnDelete).performClick();
        Dialog delete = dialogShowing(files.getString(R.string.abstractfilelistpreviewdialog_1701866222269_0));
        delete.findViewById(R.id.btnOk).performClick();
        toast(files.getString(R.string.outdoorlistingactivity_1701866223888_4));
        HisOrInterestPointManagerActivity.launch(app, 1);
        Activity after = next();
        shows(after, "1个 ，200 B");
        assertNull(ServerUsers.find(after.getWindow().getDecorView(), "100 B"));

        // another account's track praised on its detail, once
        TrackDownDetailMapActivity.start(app, lake, false);
        Activity detail = next();
        ServerUsers.poll(() -> ReflectionHelpers.getField(detail, "detailFragment") != null);
        TrackDownDetailFragment fragment = ReflectionHelpers.getField(detail, "detailFragment");
        ServerUsers.poll(() -> fragment.mapBottomView != null && ReflectionHelpers.getField(fragment.mapBottomView, "trackInfo") != null);
        // not praised yet: its button shows so; praised, it shows so when the detail is opened again
        int green = detail.getResources().getColor(R.color.btn_green);
        ServerUsers.idle(500);
        assertNotEquals(green, fragment.mapBottomView.praiseText.getCurrentTextColor());
        tap(fragment.mapBottomView.findViewById(R.id.lyPraise));
        toast(detail.getString(R.string.outing_praise_success));
        tap(fragment.mapBottomView.findViewById(R.id.lyPraise));
        toast(detail.getString(R.string.zan_text));
        assertEquals(1, users.postAs("hiker", "gtracknums", "trackId", String.valueOf(lake)).getJSONObject("tNum").getIntValue("praise_count"));
        TrackDownDetailMapActivity.start(app, lake, false);
        Activity again = next();
        ServerUsers.poll(() -> ReflectionHelpers.getField(again, "detailFragment") != null);
        TrackDownDetailFragment reopened = ReflectionHelpers.getField(again, "detailFragment");
        ServerUsers.poll(() -> reopened.mapBottomView != null && reopened.mapBottomView.praiseText.getCurrentTextColor() == green);
        assertEquals(green, reopened.mapBottomView.praiseText.getCurrentTextColor());
        // the track is the newest of what walker recently viewed, a row of the recent list (the home header's recent button)
        Dialog recent = new RecentlyViewHistoryDialog(again);
        recent.show();
        shows(recent.getWindow().getDecorView(), "Lake loop");
        assertEquals(lake, users.postAs("walker", "favorite/reqRecentlyViewedRecord").getJSONArray("recentlyViewedRecord")
                .getJSONObject(0).getJSONObject("data").getLongValue("trackid"));
    }

    @Test
    public void aTopicWrittenOnTheEditorIsFoundFromItsTrackWithItsVersionsAndTheTrackIsCommented() throws Exception {
        long ridge = track(walker, "Ridge walk");
        users.server.store.addPlates(1, "[{\"id\":1,\"name\":\"Outdoors\",\"childPlates\":[{\"id\":11,\"name\":\"Hiking\"},{\"id\":12,\"name\":\"Camping\"}]}]");
        // another writer's article on the same track, published from another client
        users.postAs("hiker", "article/createTravelArticle", "article", "{\"baseInfo\":{\"title\":\"Ridge at dusk\",\"type\":2,\"status\":1,"
                + "\"cityId\":50,\"trackIds\":[" + ridge + "]},\"contents\":[{\"type\":0,\"text\":\"Long shadows\"}]}");
        users.signIn("walker");

        // a new topic, as the publish menu opens the editor: a first article is reviewed
        PostEditActivity.Companion.startWithType(app, 1);
        Activity editor = next();
        shows(editor, "温馨提示：新用户首次发布话题，需审核通过后才会对其他用户公开展示，否则仅可通过链接访问详情；审核时间：发布成功后1个工作日内。");
        View head = ReflectionHelpers.getField(editor, "mPostEditHeadView");
        head.findViewById(R.id.btnSelectPlate).performClick();
        tap(ServerUsers.find(dialogShowing("Hiking").getWindow().getDecorView(), "Hiking"));
        head.findViewById(R.id.tvWhere).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_REGION_ID_INT", 50));
        head.findViewById(R.id.tvRelationTrack).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result_return_track", "[" + ridge + "]"));
        ((EditText) head.findViewById(R.id.etTitle).findViewById(R.id.etEditContent)).setText("Ridge in spring");
        // no text yet: the editor says so
        tap(shows(editor, "发布"));
        toast("您还没有添加正文！");
        RecyclerView content = editor.findViewById(R.id.rvContent);
        for (int swipes = 0; swipes < 20 && editor.findViewById(R.id.etTextEdit) == null; swipes++) {
            content.scrollBy(0, 300);
            ServerUsers.idle(50);
        }
        ((EditText) editor.findViewById(R.id.etTextEdit)).setText("Snow on the pass, flowers below");
        tap(shows(editor, "发布"));
        tap(ServerUsers.find(dialogShowing("发布话题").getWindow().getDecorView(), "发布话题"));
        ServerUsers.poll(editor::isFinishing);
        assertTrue(editor.isFinishing());

        // the track's comments: two written, one deleted; an empty one is not sent
        CommentListActivity.start(app, ridge);
        Activity comments = next();
        EditText input = comments.findViewById(R.id.etComment);
        comments.findViewById(R.id.btnApplySend).performClick();
        toast(comments.getString(R.string.app_comment_0));
        for (String text : new String[]{"Great route", "Windy on top"}) {
            // a second tap within half a second is taken for the same one
            ServerUsers.idle(600);
            input.setText(text);
            comments.findViewById(R.id.btnApplySend).performClick();
            shows(comments, text);
        }
        View row = shows(comments, "Great route");
        while (!(row instanceof CommentItemView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        tapMenu("删除");
        toast("删除成功");
        assertEquals(1, users.postAs("hiker", "gettrackcommentlist", "trackId", String.valueOf(ridge)).getJSONArray("TrackComment").size());

        // the track's articles, as its detail's travel notes entry opens them
        TravelArticleListActivity.start(app, ridge);
        Activity articles = next();
        shows(articles, "Ridge in spring");
        shows(articles, "Ridge at dusk");
        long id = users.postAs("hiker", "gtrackArticles", "trackId", String.valueOf(ridge)).getJSONArray("articleInfos").getJSONObject(0).getLongValue("articleId");
        TravelArticleHistoryListActivity.Companion.launch(app, id);
        Activity versions = next();
        shows(versions, "Android");

        // what the platform recommends, as the found page's community entry opens it
        SelectArticleListActivity.start(app, "");
        Activity recommended = next();
        shows(recommended, "Ridge in spring");
        scrollTo((EvrorelRecyclerView) recommended.findViewById(R.id.recyclerView), "Ridge at dusk");

        // the detail reports its view after ten seconds on screen; opened again it shows it
        ForumArticleDetailActivity.Companion.launch(app, id, false);
        Activity detail = next();
        assertTrue(views(detail).endsWith(" 0 浏览"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ServerUsers.idle(500);
        ForumArticleDetailActivity.Companion.launch(app, id, false);
        Activity again = next();
        assertTrue(views(again).endsWith(" 1 浏览"));
    }

    @Test
    public void aPublishedTopicOpenedAgainOnTheEditorIsUpdated() throws Exception {
        users.server.store.addPlates(1, "[{\"id\":1,\"name\":\"Outdoors\",\"childPlates\":[{\"id\":11,\"name\":\"Hiking\"}]}]");
        // a topic the writer published from another client, filed under a plate, with no cover
        long id = users.postAs("walker", "article/createTravelArticle", "article", "{\"baseInfo\":{\"title\":\"Ridge in spring\",\"type\":1,\"status\":1,"
                + "\"cityId\":50,\"plate\":{\"id\":11,\"name\":\"Hiking\"}},\"contents\":[{\"type\":0,\"text\":\"Snow on the pass\"}]}").getLongValue("articleId");
        users.signIn("walker");

        // opened again on the editor, as the track's detail edits its article
        PostEditActivity.Companion.startWithRelatedPosts(app, id);
        Activity editor = next();
        View head = ReflectionHelpers.getField(editor, "mPostEditHeadView");
        EditText title = head.findViewById(R.id.etTitle).findViewById(R.id.etEditContent);
        ServerUsers.poll(() -> "Ridge in spring".contentEquals(title.getText()));
        title.setText("Ridge in summer");
        tap(shows(editor, "更新"));
        dialogShowing("再想想").findViewById(R.id.btnOk).performClick();
        ServerUsers.poll(editor::isFinishing);
        assertTrue(editor.isFinishing());
        assertEquals("Ridge in summer", users.postAs("walker", "article/queryTravelArticle", "articleId", String.valueOf(id))
                .getJSONObject("travelArticleInfo").getJSONObject("baseInfo").getString("title"));
    }
}
