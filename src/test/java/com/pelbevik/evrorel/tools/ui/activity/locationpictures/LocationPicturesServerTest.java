/*
 * Server-backed tests for location pictures. Each test starts a fresh ServerUsers server,
 * registers walker and hiker, signs in as walker, and writes three uploads straight into the
 * server's store: walker's privacy 0 upload now, walker's privacy 1 upload a day earlier, and
 * hiker's privacy 0 upload near the first. The app's PositionHttpApi and DynamicApi then make the
 * same requests the screens make. await turns each callback into a return value and keeps its
 * error code in lastCode. The cloud picker test opens SelectCloudImageActivity against the same
 * server.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import static org.junit.Assert.assertEquals;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.CloudPicItemBean;
import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;

import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Location pictures another client uploaded, read as the picture screens read them: the owner's
 * by time (private ones too), the public ones around a place, one picture's detail praised and
 * commented over the long connection, and the owner deleting one of them (another's refused).
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPicturesServerTest {

    /**
     * One day in milliseconds, 86,400,000. The trailing L makes the whole product a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private ServerUsers users;
    /**
     * Ids of walker, of walker's privacy 0 upload, and of hiker's upload. Later requests and
     * assertions use them.
     */
    private long walker;
    private long walkersPublic;
    private long hikers;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        walker = users.register("walker", "13800138000");
        long hiker = users.register("hiker", "13800138001");
        users.signIn("walker");
        long now = System.currentTimeMillis();
        // addPositionFile takes the owner, the file bytes and the metadata JSON, and returns the
        // new file's id.
        walkersPublic = users.server.store.addPositionFile(walker, new byte[]{1, 2, 3}, picture(22.54, 114.05, 0, now));
        users.server.store.addPositionFile(walker, new byte[]{4, 5}, picture(22.60, 114.10, 1, now - DAY));
        hikers = users.server.store.addPositionFile(hiker, new byte[]{6}, picture(22.55, 114.06, 0, now));
    }

    /**
     * Builds the metadata JSON for an upload of fileType 1. The picker test turns the same text
     * into fileType 2 by string replacement, so the "fileType":1 substring must stay exactly as
     * written.
     */
    private static String picture(double lat, double lon, int privacy, long time) {
        return "{\"file\":{\"fileType\":1,\"latitude\":" + lat + ",\"longtitude\":" + lon + "},\"source\":0,\"privacy\":" + privacy
                + ",\"text\":\"view\",\"time\":" + time + "}";
    }

    @After
    public void stop() {
        // Shuts down this test's server so the next test starts a new one.
        users.stop();
    }

    /**
     * Error code of the latest await, read by checks that care only about the code.
     */
    private int lastCode;

    /**
     * got[1] stays null until the callback stores the boxed error code, so polling on it waits for
     * any reply, success or failure. The data and code are then read from the array the callback
     * filled.
     */
    private <T> T await(java.util.function.Consumer<HttpCallback<T>> call) throws InterruptedException {
        Object[] got = {null, null};
        call.accept(new HttpCallback<T>() {
            @Override
            public void onAfterUIThread(T data, int errorCode, String message, Exception e) {
                got[0] = data;
                got[1] = errorCode;
            }
        });
        ServerUsers.poll(() -> got[1] != null);
        lastCode = (Integer) got[1];
        @SuppressWarnings("unchecked") T data = (T) got[0];
        return data;
    }

    private int walkersPictures() throws InterruptedException {
        // Asks for walker's files by time, page 1 with up to 20 items, and counts the items whose
        // type is not 1. After setup this counts walker's two uploads, so the result is 2.
        PageData<CloudPicItemBean> page = await(cb -> PositionHttpApi.requestCloudFilesByTime(null, walker, 0, 0L, new PageInfo((short) 1, (short) 20), 0, cb));
        int pictures = 0;
        for (CloudPicItemBean item : page.getPageDatas()) {
            pictures += item.type == 1 ? 0 : 1;
        }
        return pictures;
    }

    /** What the post editor's cloud picker lists for pictures (isImage) or videos: "p" a picture, "v" a video, each. */
    private String picked(boolean isImage) throws InterruptedException {
        // The picker is opened as the post editor opens it: pictures or videos, up to 9 media,
        // request code 1.
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.pelbevik.evrorel.tools.ui.activity.forum.SelectCloudImageActivity.class)
                .putExtra("KEY_IS_IMAGE", isImage).putExtra("KEY_MEDIA_COUNT", 9).putExtra("KEY_REQUEST_CODE", 1);
        android.app.Activity picker = org.robolectric.Robolectric.buildActivity(com.pelbevik.evrorel.tools.ui.activity.forum.SelectCloudImageActivity.class, intent).setup().get();
        // picItems stays null until the screen has its list from the server, so the loop below
        // waits on that field.
        ServerUsers.poll(() -> org.robolectric.util.ReflectionHelpers.getField(picker, "picItems") != null);
        StringBuilder kinds = new StringBuilder();
        for (CloudPicItemBean item : (java.util.List<CloudPicItemBean>) org.robolectric.util.ReflectionHelpers.getField(picker, "picItems")) {
            // Nested choice: a picture item that is also a video adds "v", any other picture item
            // adds "p", and a non-picture item adds nothing.
            kinds.append(item.isPic() ? item.shiVideo() ? "v" : "p" : "");
        }
        return kinds.toString();
    }

    @Test
    public void theCloudPickerListsPicturesOrVideosAsAsked() throws Exception {
        // Adds a fileType 2 upload for walker. The picker then lists walker's two earlier uploads
        // as "pp" when asked for pictures, and this one alone as "v" when asked for videos.
        users.server.store.addPositionFile(walker, new byte[]{7}, picture(22.56, 114.07, 0, System.currentTimeMillis()).replace("\"fileType\":1", "\"fileType\":2"));
        assertEquals("pp", picked(true));
        assertEquals("v", picked(false));
    }

    @Test
    public void picturesAreListedShownPraisedCommentedAndDeleted() throws Exception {
        assertEquals(2, walkersPictures());

        // Longitude comes before latitude here. Around hiker's spot, walker's privacy 0 upload and
        // hiker's upload are returned, and walker's privacy 1 upload is not. Hiker's upload, which
        // sits exactly at the query point, comes first.
        PageData<PositionFileDetail> around = await(cb -> PositionHttpApi.requestAroundPositionFileInfos(null, 114.06, 22.55, (byte) 1,
                new PageInfo((short) 1, (short) 10), 0, 0L, cb));
        assertEquals(2, around.getPageDatas().size());
        assertEquals(hikers, around.getPageDatas().get(0).base.id);

        // A praise (type 1) and a text comment, both with businessType 2, are sent over the long
        // connection for hiker's picture.
        CommentInfo praise = new CommentInfo();
        praise.type = 1;
        praise.businessType = 2;
        CommentInfo comment = new CommentInfo();
        comment.commentContent = "Lovely light";
        comment.businessType = 2;
        comment.dataId = hikers;
        for (CommentInfo info : new CommentInfo[]{praise, comment}) {
            // The status starts at -1 so the poll waits for a real reply, which is expected to be
            // 0.
            int[] code = {-1};
            DynamicApi.sendCommentBySocket(hikers, info, (sequence, status, desc, tag) -> code[0] = status);
            ServerUsers.poll(() -> code[0] >= 0);
            assertEquals(0, code[0]);
        }
        // The praise sets isZan to 1 and is not counted as a comment, so commentNum is 1.
        PositionFileDetail detail = await(cb -> PositionHttpApi.requestPositionFileInfo(null, hikers, (byte) 1, cb));
        assertEquals(1, detail.isZan);
        assertEquals(1, detail.commentNum);
        assertEquals("hiker", detail.creater.userName);
        PageData<com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo> comments =
                await(cb -> PositionHttpApi.requestPositionComments(null, hikers, new PageInfo((short) 1, (short) 10), cb));
        assertEquals("Lovely light", comments.getPageDatas().get(0).commentInfo.commentContent);

        // Walker sets status 2 on hiker's file and gets code 1, the refusal. On walker's own file
        // the code is 0, and walker's count falls from 2 to 1.
        await((HttpCallback<HttpResult> cb) -> PositionHttpApi.updateCloudFileStatus(null, Arrays.asList(hikers), (byte) 2, cb));
        assertEquals(1, lastCode);
        await((HttpCallback<HttpResult> cb) -> PositionHttpApi.updateCloudFileStatus(null, Arrays.asList(walkersPublic), (byte) 2, cb));
        assertEquals(0, lastCode);
        assertEquals(1, walkersPictures());
    }
}
